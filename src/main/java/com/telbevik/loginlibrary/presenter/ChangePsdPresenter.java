package com.telbevik.loginlibrary.presenter;

import android.content.Context;

import com.telbevik.loginlibrary.bean.LoginResultBean;
import com.telbevik.loginlibrary.bean.RegisterResultBean;
import com.telbevik.loginlibrary.ifc.presenter.ISetNewPsdPresenter;
import com.telbevik.loginlibrary.ifc.view.IMCBaseView;
import com.telbevik.loginlibrary.ifc.view.ISetNewPsdView;
import com.telbevik.loginlibrary.network.BaseResponse;
import com.telbevik.loginlibrary.ui.fragment.SetNewPsdFragment;
import com.telbevik.loginlibrary.utils.MCApiServiceUtils;
import com.telbevik.loginlibrary.utils.MCAuth;
import com.telbevik.loginlibrary.utils.MCLogUtils;

/**
 * 修改密码：
 * 设置成功后通过MCAuth回调ticket
 */
public class ChangePsdPresenter implements ISetNewPsdPresenter {
    private static final String TAG = "ChangePsdPresenter";
    private ISetNewPsdView mSetPsdView;
    private IMCBaseView mBaseView;
    private String mTicket;

    /**
     * The context is not kept.
     */
    public ChangePsdPresenter(Context mContext, ISetNewPsdView setPsdView, IMCBaseView baseView) {
        mSetPsdView = setPsdView;
        mBaseView = baseView;
    }

    @Override
    public void setPsd(final String ticket) {
        mSetPsdView.setButtonClickable(false);
        mBaseView.showLoading();
        // Saved so the success callback can return the ticket through MCAuth.
        mTicket = ticket;
        // The second entry is sent; matching with the first entry is checked separately in
        // isRuleTwoPsdEquallyEnable.
        MCApiServiceUtils.setPassword(mSetPsdView.getSecondPsd(), ticket, this::onSetPsdSuccess);
    }

    @Override
    public void onSetPsdSuccess(BaseResponse<RegisterResultBean> baseResponse) {
        mSetPsdView.setButtonClickable(true);
        mBaseView.hideLoading();
        if (baseResponse != null && baseResponse.getRet() == 0) {
                MCLogUtils.e(TAG, "onClick: =========>成功了");
            LoginResultBean bean = new LoginResultBean();
            bean.setTicket(mTicket);
            // The ticket sent back is the one passed in, not one from the response.
            MCAuth.getInstance().sendUpdateSuccess(bean);
        }
    }

    @Override
    public boolean isSetPsdButtonEnable() {
        // The check that both entries match is not included here.
        return isRuleNoBlankEnable() && isRuleLengthEnable() && isRuleLetterAndNumEnable();
    }

    @Override
    public boolean isRuleNoBlankEnable() {
        // The empty check comes after containSpace, so that helper gets the empty string too.
        return !SetNewPsdFragment.containSpace(mSetPsdView.getPsd()) && mSetPsdView.getPsd().length() != 0;
    }

    @Override
    public boolean isRuleLengthEnable() {
        // Length 6 to 20, inclusive at both ends.
        return mSetPsdView.getPsd().length() >= 6 && mSetPsdView.getPsd().length() <= 20;
    }

    @Override
    public boolean isRuleLetterAndNumEnable() {
        return SetNewPsdFragment.containLetterNumSymbol(mSetPsdView.getPsd());
    }

    @Override
    public boolean isRuleTwoPsdEquallyEnable() {
        // Two empty entries do not count as matching.
        return mSetPsdView.getPsd().length() > 0 && mSetPsdView.getSecondPsd().length() > 0
                && mSetPsdView.getPsd().equals(mSetPsdView.getSecondPsd());
    }
}
