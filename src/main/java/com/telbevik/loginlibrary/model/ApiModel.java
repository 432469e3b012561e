/*
 * Lazily created singleton, reached only through Companion.getInstance(), that wraps the
 * account-binding requests in MCApiServiceUtils. Every ticket-based call first rejects an empty
 * ticket with a toast and sends nothing. bindAuth hands every response straight to the caller.
 * checkBindAuth turns the result into navigation to a LoginActivity page, and unBindAuth calls
 * back only on success. Both of those handle errors in the same order: ret 0 is success, ret 20000
 * opens a dialog, then the server's error text, then a generic toast.
 */
package com.telbevik.loginlibrary.model;

import android.content.Context;
import android.text.TextUtils;

import com.telbevik.loginlibrary.bean.AuthResultBean;
import com.telbevik.loginlibrary.bean.PageParams;
import com.telbevik.loginlibrary.global.Global;
import com.telbevik.loginlibrary.ui.activity.LoginActivity;
import com.telbevik.loginlibrary.utils.MCApiServiceUtils;
import com.telbevik.loginlibrary.utils.MCSignUtils;
import com.telbevik.loginlibrary.utils.MCToastUtils;
import com.telbevik.loginlibrary.utils.UIUtils;
import com.telbevik.pop_mobile.RequestCallback;
import com.telbevik.loginlibrary.ifc.InterfaceImpl.CallBackStatus;
import com.telbevik.uikit.alert.MCDialog;

public final class ApiModel {

    /**
     * volatile, so the double-checked locking in getInstance never lets another thread see a
     * half-built instance.
     */
    private static volatile ApiModel instance = null;

    private ApiModel() {
    }

    public static final Companion Companion = new Companion();

    /**
     * Passes the ticket and callback through unchanged, with none of the empty-ticket check the
     * other methods do.
     */
    public final void autoTokenAuth(String ticket, RequestCallback<AuthResultBean> callback) {
        MCApiServiceUtils.autoTokenAuth(ticket, callback);
    }

    public final void bindAuth(Context context, String ticket, String captcha_token, String username, String password, final CallBackStatus callBack) {
        if (TextUtils.isEmpty(ticket)) {
            MCToastUtils.showToast("ticket不能为空，请先登录！");
            return;
        }
        // An app ID is sent only when a captcha token is present; with no token APPID stays an
        // empty string.
        String APPID = "";
        if (!TextUtils.isEmpty(captcha_token)) {
            APPID = MCSignUtils.getDxAppId();
        }
        // The callback gets every response, failures included, with no toast or filtering here.
        MCApiServiceUtils.bindAuth(APPID, captcha_token, ticket, username, password, response -> callBack.callBackStatus(response));
    }

    public final void checkBindAuth(final Context context, String ticket) {
        if (TextUtils.isEmpty(ticket)) {
            MCToastUtils.showToast("ticket不能为空，请先登录！");
            return;
        }
        MCApiServiceUtils.checkBindAuth(ticket, response -> {
            if (response != null && response.getRet() == 0) {
                if (response.getData() != null) {
                    AuthResultBean authResultBean = (AuthResultBean) response.getData();
                    AuthResultBean authResultBean1 = (AuthResultBean) response.getData();
                    // is_bind and email come from the same data object; a null or unexpected
                    // is_bind such as "2" falls through to the generic toast.
                    String is_bind = authResultBean != null ? authResultBean.getIs_bind() : null;
                    String email = authResultBean1 != null ? authResultBean1.getEmail() : null;
                    // "1": already bound, open the unbind page; "0": open registration
                    if (!TextUtils.isEmpty(is_bind) && TextUtils.equals(is_bind, "1")) {
                        // Request code 123 with keyFlag un_bind and the bound email, opened from
                        // the caller's context.
                        LoginActivity.startLoginPage(context, 123, new PageParams().add("keyFlag", "un_bind").add("un_bind_name", email), false);
                    } else if (!TextUtils.isEmpty(is_bind) && TextUtils.equals(is_bind, "0")) {
                        // Opens from Global.getContext() rather than the caller's context, with
                        // request code 122 and is_skip false.
                        LoginActivity.startLoginPage(Global.getContext(), 122, new PageParams().add("keyFlag", "register").add("is_skip", false), false);
                    } else {
                        MCToastUtils.showToast("服务开小差了，请稍后再试");
                    }
                } else {
                    MCToastUtils.showToast("服务开小差了，请稍后再试");
                }
            } else if (response != null && response.getRet() == 20000) {
                MCDialog.newBuilder(context).message("" + response.getError()).button(UIUtils.grayButton(context).text("知道了").onClickListener((dialog, i) -> {
                })).show();
            } else if (response != null && !TextUtils.isEmpty(response.getError())) {
                MCToastUtils.showToast(response.getError());
            } else {
                MCToastUtils.showToast("服务开小差了，请稍后再试");
            }
        });
    }

    public final void unBindAuth(final Context context, String ticket, final CallBackStatus callBack) {
        if (TextUtils.isEmpty(ticket)) {
            MCToastUtils.showToast("ticket不能为空，请先登录！");
            return;
        }
        MCApiServiceUtils.unBindAuth(ticket, response -> {
            if (response != null && response.getRet() == 0) {
                MCToastUtils.showToast("Auth 账号解绑成功");
                // callBack runs only on ret 0; on any failure the caller is never called back.
                callBack.callBackStatus(response);
            } else if (response != null && response.getRet() == 20000) {
                MCDialog.newBuilder(context).message("" + response.getError()).button(UIUtils.grayButton(context).text("知道了").onClickListener((dialog, i) -> {
                })).show();
            } else if (response != null && !TextUtils.isEmpty(response.getError())) {
                MCToastUtils.showToast(response.getError());
            } else {
                MCToastUtils.showToast("服务开小差了，请稍后再试");
            }
        });
    }

    public static final class Companion {
        public final ApiModel getInstance() {
            // The outer check skips locking once the instance exists. The inner check, under the
            // lock, stops two threads that both saw null from each creating an instance.
            if (ApiModel.instance == null) {
                synchronized (ApiModel.class) {
                    if (ApiModel.instance == null) {
                        ApiModel.instance = new ApiModel();
                    }
                }
            }
            return ApiModel.instance;
        }

        private Companion() {
        }
    }
}
