/*
 * Provides the steps that run after a login, a third-party login needing a bound phone, or a
 * forgot-password request. Each entry point first calls checkAgreeStatus. The login and bind-phone
 * flows then build a ProcessHandler from the bean's process list, the caller's intercept code and
 * the bean itself, and call checkProcess to carry on. The forgot-password flow instead opens
 * LoginActivity page 14 and passes it the bean and the downgrade flag.
 */
package com.telbevik.loginlibrary.utils;

import android.content.Context;
import android.text.TextUtils;

import com.telbevik.loginlibrary.bean.BindResultBean;
import com.telbevik.loginlibrary.bean.LoginResultBean;
import com.telbevik.loginlibrary.bean.PageParams;
import com.telbevik.loginlibrary.bean.RegisterResultBean;
import com.telbevik.loginlibrary.ui.activity.LoginActivity;

public class InterceptUtils {
    private static final String TAG = "InterceptUtils";

    /**
     * 登录流程
     */
    public static void loginIntercept(Context context, RegisterResultBean bean, int interceptCode){
            // Logged at error level on every call, although it marks the success path.
            MCLogUtils.e(TAG, "onClick: =========>成功了");
            String phone = bean.getPhone();
            // The phone number is saved only when non-empty, so a blank value never overwrites a
            // phone that was stored earlier.
            if (!TextUtils.isEmpty(phone)) {
                MCSharedPreferencesUtil.putString("phone", phone);
                /**
                 * 保存手机号相关信息
                 */
            }

            /**
             *  判断协议有没有同意
             */
            checkAgreeStatus(context);
            // The bean serves both as the source of the process list and as the result handed to
            // the handler, so checkProcess sees the same data the list came from.
            ProcessHandler handler = new ProcessHandler.Builder().
                    setProcessList(bean.getProcess()).
                    setInterceptLoginType(interceptCode).
                    setLoginResultBean(bean).build();
            handler.checkProcess(context);

    }


    /**
     * 第三方登录绑定手机号流程
     *
     * @param context
     * @param bean
     */
    public static void thirdPartyBindPhoneIntercept(Context context, LoginResultBean bean, int interceptCode){

        checkAgreeStatus(context);
        BindResultBean result = new BindResultBean();
        result.setTicket(bean.getTicket());

        // Built the same way as in loginIntercept, but from a LoginResultBean.
        ProcessHandler handler = new ProcessHandler.Builder().
                setProcessList(bean.getProcess()).
                setInterceptLoginType(interceptCode).
                setLoginResultBean(bean).build();
        handler.checkProcess(context);
    }


    /**
     * 忘记密码流程
     */
    public static void forgetPsdIntercept(Context context, RegisterResultBean bean, boolean isDowngrade){
        checkAgreeStatus(context);
        // LoginActivity reads the params under the keys "bean" and "isDowngrade", so both names
        // must match on that side.
        PageParams params = new PageParams();
        params.add("bean", bean);
        params.add("isDowngrade", isDowngrade);
        LoginActivity.startLoginPage(context, 14, params,false);
    }


    /**
     * 检查协议同意状态
     * @param context
     */
    private static void checkAgreeStatus(Context context){
    }

}
