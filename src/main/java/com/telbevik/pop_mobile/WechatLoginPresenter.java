/*
 * Drives a WeChat sign-in screen through the view hm0. b hands requestWeChatLogin to
 * LoginUtils.loginByWx, and the wxCode it receives is sent to MCApiServiceUtils.loginByWeChat with
 * onLoginResult as the callback. A successful login may refresh the stored WeChat nickname and
 * avatar URL through onWeChatInfoResult, which shows them and saves them with a timestamp; a reads
 * the stored pair back. Login then continues either to a bind step or to the post-login intercept,
 * depending on whether a ticket came back.
 */
package com.telbevik.pop_mobile;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.telbevik.loginlibrary.bean.RegisterResultBean;
import com.telbevik.loginlibrary.bean.WeChatInfoResultBean;
import com.telbevik.loginlibrary.global.AnalysisUtils;
import com.telbevik.loginlibrary.global.Global;
import com.telbevik.loginlibrary.network.BaseResponse;
import com.telbevik.loginlibrary.utils.InterceptUtils;
import com.telbevik.loginlibrary.utils.LoginUtils;
import com.telbevik.loginlibrary.utils.MCApiServiceUtils;
import com.telbevik.loginlibrary.utils.MCAuth;
import com.telbevik.loginlibrary.utils.MCLogUtils;
import com.telbevik.loginlibrary.utils.MCSharedPreferencesUtil;

public class WechatLoginPresenter implements gm0 {
    public Context context;
    public hm0 view;
    public Handler handler;
    public WechatLoginPresenter(Context context, hm0 view){
        this.context = context;
        this.view = view;

        // A message whose obj is a Bitmap goes to view.l; any other obj is logged as a failed
        // avatar download. Returning false lets Handler.handleMessage run after this callback as
        // well.
        handler = new Handler((Message msg) -> {
            if (msg.obj instanceof Bitmap) {
                Bitmap bitmap = (Bitmap) msg.obj;
                this.view.l(bitmap);
            } else {
                MCLogUtils.e("下载头像失败");
            }
            return false;
        });
    }
    /**
     * Shows the nickname and avatar URL cached by onWeChatInfoResult; each one is skipped when it
     * is missing or empty.
     */
    @Override
    public void a() {
        String nickname = MCSharedPreferencesUtil.getString(context, "WXNickname");
        if (!TextUtils.isEmpty(nickname)) {
            view.k(nickname);
        }
        String headImgUrl = MCSharedPreferencesUtil.getString(context, "WXHeadImgUrl");
        if (!TextUtils.isEmpty(headImgUrl)) {
            view.o(headImgUrl);
        }
    }
    public void onWeChatInfoResult(BaseResponse<WeChatInfoResultBean> response) {
        // Only ret 0 counts as success; a null response or any other ret leaves the view and the
        // stored values untouched.
        if (response != null && response.getRet() == 0) {
            MCLogUtils.e("WechatLoginPresenter", "onClick: =========>成功了" );
            view.k(response.getData().getNickname());
            view.o(response.getData().getHeadimgurl());
            MCSharedPreferencesUtil.putString("WXHeadImgUrl", response.getData().getHeadimgurl());
            MCSharedPreferencesUtil.putString("WXNickname", response.getData().getNickname());
            // This timestamp is what onLoginResult compares against its 30-day window before
            // fetching the info again.
            MCSharedPreferencesUtil.putLong(Global.getContext(), "WXUpdateTime", System.currentTimeMillis());
        }

    }
    /**
     * 处理登录结果
     *
     * @param response 登录结果
     */
    public void onLoginResult(BaseResponse<RegisterResultBean> response) {
        if (response != null && response.getRet() == 0) {
            MCLogUtils.e("WechatLoginPresenter", "onClick: =========>成功了" );
            AnalysisUtils.getInstance().analysisResultPageLoginRequest(response, 1,
                    false, null);

            // A refresh is considered only when an oauth code came back.
            if (response.getData().getOauth_code() != null) {
                // A missing timestamp reads as 0, so the difference below is far beyond the window
                // and a refresh is requested.
                Long wxUpdateTimestamp = MCSharedPreferencesUtil.getLong(Global.getContext(), "WXUpdateTime", 0L);
                // 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms, which exceeds the int range; the
                // long literals keep the product from overflowing.
                Long thirtyDays = 30L * 24L * 60L * 60L * 1000L; // 30天
                // For example, an update stored 31 days ago passes this check and triggers
                // getWeChatInfo, while one stored 29 days ago does not.
                if (System.currentTimeMillis() - wxUpdateTimestamp >= thirtyDays) {
                    MCLogUtils.e("==============>更新微信头像和昵称");
                    MCApiServiceUtils.getWeChatInfo(response.getData().getOauth_code(), this::onWeChatInfoResult);
                }
            }
            // An empty ticket routes to bindOneLogin with the oauth code; otherwise the response
            // data goes to InterceptUtils.loginIntercept.
            if (TextUtils.isEmpty(response.getData().getTicket())) {
                MCAuth.getInstance().bindOneLogin(context, 1, response.getData().getOauth_code());
            } else {
                MCLogUtils.e("WechatLoginPresenter", "onClick: =========>微信登录成功了" );
                InterceptUtils.loginIntercept(context, response.getData(), 1);
            }
        }
    }


    /**
     * 微信授权成功
     */
    private void requestWeChatLogin(String wxCode) {
        MCApiServiceUtils.loginByWeChat(wxCode, this::onLoginResult);
    }

    @Override
    public void b() {
        LoginUtils.loginByWx(this::requestWeChatLogin);
    }

    /**
     * Delegates to LoginUtils.isWeixinAvilible with the presenter's stored context.
     */
    @Override
    public boolean c() {
        return LoginUtils.isWeixinAvilible(context);
    }
}
