/*
 * Sends the first password entry with a ticket through MCApiServiceUtils.setPassword. On a ret of
 * 0 it builds a LoginResultBean and passes it to LoginUtils.saveAndNotifyLoginInfo. The button and
 * loading state set in submitPassword are undone in onSetPsdSuccess.
 */
package com.telbevik.pop_mobile;

import android.content.Context;

import com.telbevik.loginlibrary.bean.LoginResultBean;
import com.telbevik.loginlibrary.bean.RegisterResultBean;
import com.telbevik.loginlibrary.ifc.view.IMCBaseView;
import com.telbevik.loginlibrary.network.BaseResponse;
import com.telbevik.loginlibrary.utils.LoginUtils;
import com.telbevik.loginlibrary.utils.MCApiServiceUtils;

/**
 * Reuses ChangePsdPresenterImpl but keeps its own view references, so setPsd and onSetPsdSuccess act
 * on the fields set here.
 */
public class SetNewPsdPresenterImpl extends ChangePsdPresenterImpl implements SetNewPsdPresenter {


    private static final String TAG = "SetNewPsdPresenter";

    /**
     * These copies of the constructor arguments are what the overrides use; the parent receives
     * the same objects through super.
     */
    private Context mContext;
    private SetNewPsdView mSetPsdView;
    private IMCBaseView mBaseView;
    private String mTicket;

    public SetNewPsdPresenterImpl(Context context, SetNewPsdView setPsdView, IMCBaseView baseView) {
        super(context, setPsdView, baseView);
        this.mContext = context;
        this.mSetPsdView = setPsdView;
        this.mBaseView = baseView;
    }

    @Override
    public void submitPassword(String ticker) {
        // Disabling the button and showing loading come before the request; onSetPsdSuccess
        // reverses both for any reply, so a null reply also unlocks the page.
        mSetPsdView.setLoginEnable(false);
        mBaseView.showLoading();
        // The ticket is kept because the success callback needs it to build the login result.
        mTicket = ticker;
        // Only getFirstPsd is sent; whether it matches the second entry is not checked in this
        // method.
        MCApiServiceUtils.setPassword(mSetPsdView.getFirstPsd(), ticker, this::onSetPsdSuccess);
    }

    @Override
    public void onSetPsdSuccess(BaseResponse<RegisterResultBean> response) {
        mSetPsdView.setLoginEnable(true);
        mBaseView.hideLoading();
        if (response != null && response.getRet() == 0) {
            //设置密码成功
            LoginResultBean loginData = new LoginResultBean();
            // On success the stored ticket, not anything from the response, is saved as the login
            // ticket, and login is announced with code 8. A failed response is not reported to the
            // view beyond re-enabling the button.
            loginData.setTicket(mTicket);
            LoginUtils.saveAndNotifyLoginInfo(loginData, 8);
        }
    }
}
