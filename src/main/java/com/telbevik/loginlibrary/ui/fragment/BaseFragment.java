/*
 * Base for the login fragments. It closes the hosting activity after telling MCAuth that the user
 * left on their own and logging the exit. It also handles back presses: when Global.isForceLogin
 * is set, the user must press back twice within 2000 ms to leave.
 */
package com.telbevik.loginlibrary.ui.fragment;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.telbevik.loginlibrary.global.AnalysisUtils;
import com.telbevik.loginlibrary.global.Global;
import com.telbevik.loginlibrary.utils.MCAuth;
import com.telbevik.loginlibrary.utils.MCToastUtils;

public class BaseFragment extends Fragment {
    /**
     * Static, so one timestamp is shared by every fragment instance. Zero means no earlier press,
     * so the first press never counts as a double press.
     */
    public static long lastBackPressTime = 0;

    public void exitPage() {
        if (getActivity() == null) {
            return;
        }
        closeLoginPage();
    }

    public final void closeLoginPage() {
        if (getActivity() != null) {
            // 用户自己点击退出登录页，也要告诉鉴权
            MCAuth.getInstance().closeLoginByUserSelf();
            AnalysisUtils.getInstance().analysisLeaveSDKPage(1);
            getActivity().finish();
        }
    }

    /**
     * If activity has set Global.isForceLogin, double click back button
     * can exit page.
     */
    public boolean handleDoubleBackExit() {
        if (getActivity() == null) {
            return true;
        }
        // Every branch returns true, so the caller always treats the back press as handled.
        // Example: presses at 10000 and 11500 ms differ by 1500, which is under 2000, so the
        // second one finishes the activity and sends the broadcast. If the second press came at
        // 12500 instead, it would only show the toast and restart the window.
        if (Global.isForceLogin) {
            // 强制登录，双击返回可退出
            if (System.currentTimeMillis() - lastBackPressTime < 2000L) {
                // double click back, finish activity
                MCAuth.getInstance().closeLoginByUserSelf();
                AnalysisUtils.getInstance().analysisLeaveSDKPage(1);
                getActivity().finish();
                getActivity().sendBroadcast(new Intent(Global.DOUBLE_BACK_TO_FINISH_PAGE));
                return true;
            }
            MCToastUtils.showToast("再按一次退出应用");
            lastBackPressTime = System.currentTimeMillis();
            return true;
        } else {
            closeLoginPage();
            return true;
        }
    }
}
