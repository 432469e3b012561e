/*
 * Drives the change-password screen. submitPassword disables the button, shows loading and sends
 * the second entry with the ticket; onSetPsdSuccess then restores the button and loading and, on
 * ret 0, passes the ticket back through MCAuth. The rule checks read the first entry from the view
 * on every call, so they always test what is on screen now. The ticket waits in a field between
 * submit and callback, so a second submit before the first returns replaces it.
 */
package com.telbevik.pop_mobile;

import android.content.Context;

import com.telbevik.loginlibrary.bean.LoginResultBean;
import com.telbevik.loginlibrary.bean.RegisterResultBean;
import com.telbevik.loginlibrary.ifc.view.IMCBaseView;
import com.telbevik.loginlibrary.network.BaseResponse;
import com.telbevik.loginlibrary.ui.fragment.SetNewPsdFragment;
import com.telbevik.loginlibrary.utils.MCApiServiceUtils;
import com.telbevik.loginlibrary.utils.MCAuth;
import com.telbevik.loginlibrary.utils.MCLogUtils;

/**
 * 修改密码：
 * 设置成功后通过MCAuth回调ticket
 */
public class ChangePsdPresenterImpl implements ChangePsdPresenter {
    private static final String TAG = "ChangePsdPresenter";
    private ChangePsdView mSetPsdView;
    private IMCBaseView mBaseView;
    private String mTicket;

    /**
     * The context is not kept.
     */
    public ChangePsdPresenterImpl(Context mContext, ChangePsdView setPsdView, IMCBaseView baseView) {
        mSetPsdView = setPsdView;
        mBaseView = baseView;
    }

    @Override
    public void submitPassword(final String ticket) {
        mSetPsdView.setLoginEnable(false);
        mBaseView.showLoading();
        // Saved so the success callback can return the ticket through MCAuth.
        mTicket = ticket;
        // The second entry is sent; matching with the first entry is checked separately in
        // isPsdEqual.
        MCApiServiceUtils.setPassword(mSetPsdView.getSecondPsd(), ticket, this::onSetPsdSuccess);
    }

    @Override
    public void onSetPsdSuccess(BaseResponse<RegisterResultBean> baseResponse) {
        // Runs before the ret check, so the button and the loading state come back on failure too.
        mSetPsdView.setLoginEnable(true);
        mBaseView.hideLoading();
        // A null response or any nonzero ret only restores the UI, and nothing is reported through
        // MCAuth.
        if (baseResponse != null && baseResponse.getRet() == 0) {
                MCLogUtils.e(TAG, "onClick: =========>成功了");
            LoginResultBean bean = new LoginResultBean();
            bean.setTicket(mTicket);
            // The ticket sent back is the one passed in, not one from the response.
            MCAuth.getInstance().sendUpdateSuccess(bean);
        }
    }

    @Override
    public boolean checkAllRules() {
        // The check that both entries match is not included here.
        return checkNoBlank() && checkLength() && checkLetterAndNum();
    }

    @Override
    public boolean checkNoBlank() {
        // The empty check comes after containsBlank, so that helper gets the empty string too.
        return !SetNewPsdFragment.containsBlank(mSetPsdView.getFirstPsd()) && mSetPsdView.getFirstPsd().length() != 0;
    }

    @Override
    public boolean checkLength() {
        // Length 6 to 20, inclusive at both ends.
        return mSetPsdView.getFirstPsd().length() >= 6 && mSetPsdView.getFirstPsd().length() <= 20;
    }

    @Override
    public boolean checkLetterAndNum() {
        // Like the other rule checks, this tests only the first entry.
        return SetNewPsdFragment.hasMixedCharTypes(mSetPsdView.getFirstPsd());
    }

    @Override
    public boolean isPsdEqual() {
        // Two empty entries do not count as matching.
        return mSetPsdView.getFirstPsd().length() > 0 && mSetPsdView.getSecondPsd().length() > 0
                && mSetPsdView.getFirstPsd().equals(mSetPsdView.getSecondPsd());
    }
}
