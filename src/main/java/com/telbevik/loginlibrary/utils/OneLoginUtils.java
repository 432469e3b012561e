/*
 * Sends one-tap login requests and their failures to LoginActivity pages, choosing the page code
 * and its parameters from the OneLoginReqBean.
 */
package com.telbevik.loginlibrary.utils;

import android.content.Context;

import com.telbevik.loginlibrary.bean.OneLoginReqBean;
import com.telbevik.loginlibrary.bean.PageParams;
import com.telbevik.loginlibrary.ui.activity.LoginActivity;

public class OneLoginUtils {
    private static final String TAG = OneLoginUtils.class.getSimpleName();

    /**
     * Opens LoginActivity with page code 2 and passes the bean under the key "bean".
     */
    public static void requestPhoneStatus(Context context, OneLoginReqBean bean) {
        LoginActivity.startLoginPage(context, 2, new PageParams().add("bean", bean), false);
    }

    /**
     * Chooses the fallback by auth type. Type 1 hands off to LoginUtils.downgradeLogin; type 2
     * opens page 7 when the bean's type is 1, and page 11 otherwise, passing the auth code and
     * type; type 3 opens page 12 with the phone number. Any other auth type does nothing.
     */
    private static void shanyanPageFailed(Context context, OneLoginReqBean bean) {
        if (bean.getAuthType() == 1) {
            LoginUtils.downgradeLogin(context);
        }
        else if (bean.getAuthType() == 2) {
            int typeCode = (bean.getType() == 1 ? 7 : 11);
            LoginActivity.startLoginPage(context, typeCode,
                    new PageParams().add("authcode", bean.getOauth_code())
                            .add("type", bean.getType()), false);
        }
        else if (bean.getAuthType() == 3) {
            LoginActivity.startLoginPage(context, 12,
                    new PageParams().add("phone", bean.getPhoneNum()), false);
        }
    }

    public static void handleShanYanPageFailed(final Context context, final OneLoginReqBean bean) {
        shanyanPageFailed(context, bean);
    }

    /**
     * Goes straight to the failure route for the bean; no permission is requested here.
     */
    public static void  requestPermission(final Context context, final OneLoginReqBean bean) {
        handleShanYanPageFailed(context, bean);
    }
}
