/*
 * Feeds WXEntryActivity the intents WeChat sends back, built by the SDK's own MMessageActV2
 * channel and captured from the application's started activities. Setup clears the static
 * WechatHelper api so no test starts with an api registered. The share test places a promise in
 * the static WeixinModule.p. It checks that the promise is resolved and cleared and that the entry
 * activity finishes, and that an answer with no promise waiting still finishes. The login test
 * starts WeChat login from the login page and checks that the auth code reaches the bind-phone
 * page.
 */
package com.telbevik.pop_mobile.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.facebook.react.bridge.JavaOnlyMap;
import com.telbevik.loginlibrary.Passport;
import com.telbevik.loginlibrary.R;
import com.telbevik.loginlibrary.ShadowNullTextToast;
import com.telbevik.loginlibrary.ui.activity.LoginActivity;
import com.telbevik.loginlibrary.ui.fragment.BindPhoneFragment;
import com.telbevik.pop_mobile.JsHost;
import com.telbevik.pop_mobile.WechatHelper;
import com.telbevik.share.WeixinModule;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** WeChat's answers, in the SDK's own intent format, reaching the Activity WeChat opens. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(WechatHelper.class, "api", null); // no share set up by JS
    }

    /** The intent WeChat sends back with resp, made by the SDK's message channel. */
    public static Intent fromWeChat(BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // The response writes its own fields into the bundle; the token key is added alongside
        // them before the channel wraps the bundle into an intent.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // send starts the activity on the application, so the intent is read back from the shadow
        // instead of being delivered.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void shareAnswerResolvesTheWaitingSharePromise() {
        JsHost js = new JsHost();
        js.context.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
        ((WeixinModule) js.module("WXShare")).registerShare("wx0123456789abcdef", "key");
        JsHost.JsPromise promise = new JsHost.JsPromise();
        WeixinModule.p = promise; // a share WeChat has taken
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;

        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp)).create().get();
        assertEquals(JavaOnlyMap.of("code", 0, "msg", "分享成功"), promise.value);
        assertTrue(entry.isFinishing());
        // p is cleared after resolving, so the same promise is settled only once.
        assertNull(WeixinModule.p);

        // an answer with no share waiting (an H5 share) is let go
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // With p now null, a cancel answer still lets the activity finish without resolving
        // anything.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp)).create().get().isFinishing());
    }

    @Test
    @Config(shadows = ShadowNullTextToast.class)
    public void authAnswerGoesOnWithTheLoginPagesWeChatLogin() throws Exception {
        Passport.configure();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        // The WeChat package is installed before the login page opens and its WeChat button is
        // tapped.
        LoginActivity page = Passport.open(1, null);
        Passport.tap(page, R.id.re_wx_login);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-auth-21";
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp)).create().get();
        assertTrue(entry.isFinishing());
        // the passport knows no account for the code: the user binds a phone to it
        Passport.await(() -> {
            // Each check idles the main looper for 100 ms so the login request's main-thread
            // callbacks can run.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return page.getCurrentFragment() instanceof BindPhoneFragment;
        });
        // The auth code from the response is handed to the bind-phone page as its authcode
        // argument.
        assertEquals("wx-auth-21", page.getCurrentFragment().getArguments().getString("authcode"));
    }
}
