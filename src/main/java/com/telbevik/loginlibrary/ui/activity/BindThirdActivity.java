/*
 * Offers three choices after login: bind WeChat, bind Alipay, or skip. Each bind path first checks
 * that the app is installed, then gets an OAuth code from that app through LoginUtils, then sends
 * the ticket, code and app id to the matching MCApiServiceUtils bind call. Only a response with
 * ret 0 moves on. A successful bind, skip and back all go through next, which asks ProcessHandler
 * for the following step and closes this page.
 */
package com.telbevik.loginlibrary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.telbevik.loginlibrary.R;
import com.telbevik.loginlibrary.ifc.view.IBindThirdView;
import com.telbevik.loginlibrary.utils.LoginUtils;
import com.telbevik.loginlibrary.utils.MCApiServiceUtils;
import com.telbevik.loginlibrary.utils.MCSignUtils;
import com.telbevik.loginlibrary.utils.MCToastUtils;
import com.telbevik.loginlibrary.utils.ProcessHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * The post-login step that offers to bind a WeChat or Alipay account to the account just logged in
 * (ProcessHandler step 3). Binding or skipping goes on to the next step.
 */
public class BindThirdActivity extends AppCompatActivity implements IBindThirdView {

    /**
     * The ticket travels as the "ticket" extra; a non-Activity context needs NEW_TASK before it
     * can start an Activity.
     */
    public static void start(Context context, String ticket) {
        Intent intent = new Intent(context, BindThirdActivity.class).putExtra("ticket", ticket);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_login_activity_bind_third);
        // A missing extra gives a null ticket, which is passed on as is into the bind request.
        showBindThirdAuthWithTicket(getIntent().getStringExtra("ticket"));
    }

    @Override
    public void showBindThirdAuthWithTicket(String ticket) {
        findViewById(R.id.tv_bind_wx).setOnClickListener(v -> {
            if (!LoginUtils.isWeixinAvilible(this)) {
                MCToastUtils.showToast("您还未安装微信，请使用其他方式");
                return;
            }
            // A null or non-zero response leaves the user on this page; nothing else happens here.
            LoginUtils.loginByWx(code -> MCApiServiceUtils.wechatBindByTicket(request(ticket, code), response -> {
                if (response != null && response.getRet() == 0) {
                    next();
                }
            }));
        });
        findViewById(R.id.tv_bind_zfb).setOnClickListener(v -> {
            if (!LoginUtils.isAlipayAvilible(this)) {
                MCToastUtils.showToast("您还未安装支付宝，请使用其他方式");
                return;
            }
            LoginUtils.openAuthScheme(this, "", (resultNo, message, data) -> {
                if (resultNo != LoginUtils.OK) {
                    MCToastUtils.showToast("支付宝授权失败");
                    return;
                }
                // The auth code is read from the result bundle's "auth_code" key, and only after
                // resultNo equals LoginUtils.OK.
                MCApiServiceUtils.alipayBindByTicket(request(ticket, data.getString("auth_code")), response -> {
                    if (response != null && response.getRet() == 0) {
                        next();
                    }
                });
            });
        });
        findViewById(R.id.tv_bind_skip).setOnClickListener(v -> next());
    }

    /**
     * Builds the body both bind calls share; the app id is fetched from MCSignUtils each time a
     * request is built.
     */
    private static Map<String, Object> request(String ticket, String oauthCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("ticket", ticket);
        map.put("oauth_code", oauthCode);
        map.put("app_id", MCSignUtils.getAppId());
        return map;
    }

    /**
     * With no ProcessHandler instance no further step starts, but the page still closes.
     */
    private void next() {
        ProcessHandler handler = ProcessHandler.getInstance();
        if (handler != null) {
            handler.checkProcess(this);
        }
        finish();
    }

    /**
     * Back counts as skipping: it moves on to the next step instead of returning to the previous
     * screen.
     */
    @Override
    public void onBackPressed() {
        next();
    }
}
