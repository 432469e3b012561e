/*
 * Sets a password for a ticket and, on a ret of 0, hands the next step to
 * ProcessHandler.checkProcess. It also tests the entry against three rules: the blank and
 * character-mix tests go to SetNewPsdFragment helpers, and the length test is made here. The
 * button and loading state set in submitPassword are undone in onSetPsdSuccess.
 */
package com.telbevik.pop_mobile;

import android.content.Context;

import com.telbevik.loginlibrary.bean.RegisterResultBean;
import com.telbevik.loginlibrary.ifc.view.IMCBaseView;
import com.telbevik.loginlibrary.network.BaseResponse;
import com.telbevik.loginlibrary.ui.fragment.SetNewPsdFragment;
import com.telbevik.loginlibrary.utils.MCApiServiceUtils;
import com.telbevik.loginlibrary.utils.ProcessHandler;

public class SetPsdPresenterImpl implements SetPsdPresenter {


    private static final String TAG = "SetPsdPresenter";

    private Context mContext;
    private SetPsdView mSetPsdView;
    private IMCBaseView mBaseView;

    public SetPsdPresenterImpl(Context context, SetPsdView setPsdView, IMCBaseView baseView) {
        this.mContext = context;
        this.mSetPsdView = setPsdView;
        this.mBaseView = baseView;
    }

    @Override
    public void submitPassword(String ticker) {
        // Disabled before the request and re-enabled in onSetPsdSuccess for every reply, null
        // included.
        mSetPsdView.setConfirmEnable(false);
        mBaseView.showLoading();
        MCApiServiceUtils.setPassword(mSetPsdView.getPsd(), ticker, this::onSetPsdSuccess);
    }

    @Override
    public void onSetPsdSuccess(BaseResponse<RegisterResultBean> response) {
        mSetPsdView.setConfirmEnable(true);
        mBaseView.hideLoading();
        // Only ret 0 moves the flow on; any other response just restores the button and hides
        // loading.
        if (response != null && response.getRet() == 0) {
            //设置密码成功,检查后续流程
            ProcessHandler.getInstance().checkProcess(mContext);
        }
    }

    /**
     * The && short-circuits, so later checks are skipped once one fails.
     */
    @Override
    public boolean checkAllRules() {
        // All three rules must hold: no space, length 6 to 20, and the letter/number/symbol check.
        return checkNoBlank() && checkLength() && checkLetterAndNum();
    }

    @Override
    public boolean checkNoBlank() {
        // getPsd must not return null, because checkLength calls length on it directly.
        return !SetNewPsdFragment.containsBlank(mSetPsdView.getPsd());
    }

    /**
     * For example "abc12" has 5 characters and fails; "abc123" has 6 and passes.
     */
    @Override
    public boolean checkLength() {
        // Both bounds are inclusive, so 6 and 20 characters pass.
        return mSetPsdView.getPsd().length() >= 6 && mSetPsdView.getPsd().length() <= 20;
    }

    @Override
    public boolean checkLetterAndNum() {
        // The mix rule is wholly delegated; this class does not define which character kinds
        // count.
        return SetNewPsdFragment.hasMixedCharTypes(mSetPsdView.getPsd());

    }
}
