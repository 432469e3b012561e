package com.telbevik.loginlibrary.presenter;

import android.content.Context;

import com.telbevik.loginlibrary.bean.RegisterResultBean;
import com.telbevik.loginlibrary.ifc.presenter.ISetPsdPresenter;
import com.telbevik.loginlibrary.ifc.view.IMCBaseView;
import com.telbevik.loginlibrary.ifc.view.ISetPsdView;
import com.telbevik.loginlibrary.network.BaseResponse;
import com.telbevik.loginlibrary.ui.fragment.SetNewPsdFragment;
import com.telbevik.loginlibrary.utils.MCApiServiceUtils;
import com.telbevik.loginlibrary.utils.ProcessHandler;

public class SetPsdPresenter implements ISetPsdPresenter {


    private static final String TAG = "SetPsdPresenter";

    private Context mContext;
    private ISetPsdView mSetPsdView;
    private IMCBaseView mBaseView;

    public SetPsdPresenter(Context context, ISetPsdView setPsdView, IMCBaseView baseView) {
        this.mContext = context;
        this.mSetPsdView = setPsdView;
        this.mBaseView = baseView;
    }

    @Override
    public void setPsd(String ticker) {
        mSetPsdView.setButtonClickable(false);
        mBaseView.showLoading();
        MCApiServiceUtils.setPassword(mSetPsdView.getPsd(), ticker, this::onSetPsdSuccess);
    }

    @Override
    public void onSetPsdSuccess(BaseResponse<RegisterResultBean> response) {
        mSetPsdView.setButtonClickable(true);
        mBaseView.hideLoading();
        // Only ret 0 moves the flow on; any other response just restores the button and hides
        // loading.
        if (response != null && response.getRet() == 0) {
            //设置密码成功,检查后续流程
            ProcessHandler.getInstance().checkProcess(mContext);
        }
    }

    @Override
    public boolean isSetPsdButtonEnable() {
        // All three rules must hold: no space, length 6 to 20, and the letter/number/symbol check.
        return isRuleNoBlankEnable() && isRuleLengthEnable() && isRuleLetterAndNumEnable();
    }

    @Override
    public boolean isRuleNoBlankEnable() {
        return !SetNewPsdFragment.containSpace(mSetPsdView.getPsd());
    }

    @Override
    public boolean isRuleLengthEnable() {
        // Both bounds are inclusive, so 6 and 20 characters pass.
        return mSetPsdView.getPsd().length() >= 6 && mSetPsdView.getPsd().length() <= 20;
    }

    @Override
    public boolean isRuleLetterAndNumEnable() {
        return SetNewPsdFragment.containLetterNumSymbol(mSetPsdView.getPsd());

    }
}
