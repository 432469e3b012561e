/*
 * Robolectric tests of the login library's pages against the PassportServer returned by
 * Passport.configure. Each test opens a page by number through Passport.open, fills it with
 * Passport.type, tap and typeKeys, and then reads what the server recorded. That record covers
 * issued codes, call parameters, tickets, passwords and bindings. setUp installs a LoginListener
 * on MCAuth that keeps the last successful result, and assertLoggedIn checks that result against
 * the page, the server and the saved preferences. Toasts are read through ShadowToast, with
 * ShadowNullTextToast added as a shadow.
 */
package com.telbevik.loginlibrary.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.react.bridge.JavaOnlyMap;

import com.telbevik.android.upgrade.Await;
import com.telbevik.loginlibrary.Passport;
import com.telbevik.loginlibrary.R;
import com.telbevik.loginlibrary.ShadowNullTextToast;
import com.telbevik.loginlibrary.bean.AuthResultBean;
import com.telbevik.loginlibrary.bean.LoginResultBean;
import com.telbevik.loginlibrary.bean.OneLoginReqBean;
import com.telbevik.loginlibrary.bean.PageParams;
import com.telbevik.loginlibrary.global.Global;
import com.telbevik.loginlibrary.model.ApiModel;
import com.telbevik.loginlibrary.ui.fragment.AuthManagerFragment;
import com.telbevik.loginlibrary.ui.fragment.ImgVerifyCodeDialogFragment;
import com.telbevik.loginlibrary.ui.fragment.SetNewPsdFragment;
import com.telbevik.loginlibrary.ui.fragment.SmsLoginFragment;
import com.telbevik.loginlibrary.ui.fragment.SmsVerifyFragment;
import com.telbevik.loginlibrary.utils.MCAuth;
import com.telbevik.loginlibrary.utils.MCSharedPreferencesUtil;
import com.telbevik.pop_mobile.LoginListener;
import com.telbevik.pop_mobile.utils.PassportUtils;
import com.telbevik.loginlibrary.widgets.PhoneCode;
import com.telbevik.loginlibrary.widgets.PhoneCodeInlineView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import server.passport.PassportServer;

/** The login pages, each opened by its code as the library opens it, used as a user uses them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class LoginActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private PassportServer server;
    /**
     * The listener sets this, and it stays null until a login succeeds in the current test.
     */
    private LoginResultBean loggedIn;

    @Before
    public void setUp() throws Exception {
        // The server returned here is the one the pages talk to.
        server = Passport.configure();
        // onClose does nothing, so only a success is recorded.
        MCAuth.getInstance().setLoginListener(new LoginListener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onSuccess(LoginResultBean result) {
                loggedIn = result;
            }
        });
    }

    private void enterCode(LoginActivity page, String phone) throws Exception {
        // The code is typed only once the server has issued one for this phone, and the latest
        // code goes into the field's inner EditText.
        Passport.await(() -> server.lastCode(phone) != null);
        ((PhoneCodeInlineView) page.findViewById(R.id.et_vertify_code)).getEditText().setText(server.lastCode(phone));
    }

    private void assertLoggedIn(LoginActivity page, String phone) throws Exception {
        Passport.await(() -> loggedIn != null);
        // A login counts only when the page finishes, the ticket is valid on the server, and both
        // the ticket and the phone are saved in MCSharedPreferencesUtil.
        assertTrue(page.isFinishing());
        assertTrue(server.isTicketValid(loggedIn.getTicket()));
        assertEquals(loggedIn.getTicket(), MCSharedPreferencesUtil.getString("ticket"));
        assertEquals(phone, MCSharedPreferencesUtil.getString("phone"));
    }

    @Test
    public void smsPageShowsItsMessages() throws Exception {
        LoginActivity page = Passport.open(8, null);
        // "1380000" has only seven digits, so the tap is refused with the format toast, which is
        // checked with no wait.
        Passport.type(page, R.id.et_phone, "1380000");
        Passport.tap(page, R.id.tv_get_vertify_code);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

        String phone = Passport.newPhone();
        Passport.type(page, R.id.et_phone, phone);
        Passport.tap(page, R.id.tv_get_vertify_code);
        Passport.await(() -> server.lastCode(phone) != null);
        // The wrong code is whichever of 0000 and 1111 differs from the real one, so it can never
        // match by chance.
        String wrong = server.lastCode(phone).equals("0000") ? "1111" : "0000";
        ((PhoneCodeInlineView) page.findViewById(R.id.et_vertify_code)).getEditText().setText(wrong);
        Passport.tap(page, R.id.tv_login);
        Passport.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        Passport.tap(page, R.id.iv_agree); // the user unticks the agreement
        Passport.tap(page, R.id.tv_login);
        // This toast is also read with no wait, so the refusal happens on the tap itself.
        assertEquals("请阅读并勾选相关协议", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementLinkAndHelpOpenTheirWebPages() throws Exception {
        String url = server.url() + "/agreement/user";
        // init gives the library the server URL and a map from agreement title to URL, which the
        // agreement row of page 4 links to.
        PassportUtils.INSTANCE.init(app, JavaOnlyMap.of("baseUrl", server.url(), "agreements", JavaOnlyMap.of("用户协议", url)));
        LoginActivity page = Passport.open(4, null);
        TextView row = page.findViewById(R.id.tv_item_agreement);
        Spanned text = (Spanned) row.getText();
        // The first ClickableSpan is called directly, and the activity it starts is built so its
        // WebView URL can be read.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(row);
        MCWebViewActivity web = Robolectric.buildActivity(MCWebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(url, web.webView.getUrl());

        // The top-right text must open Global.QA_URL.
        Passport.tap(page, R.id.mRightTv);
        web = Robolectric.buildActivity(MCWebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(Global.QA_URL, web.webView.getUrl());
    }

    @Test
    public void codeAskedAgainNeedsTheImageCode() throws Exception {
        String phone = Passport.newPhone();
        // The phone comes in through PageParams, so nothing is typed.
        LoginActivity page = Passport.open(8, new PageParams().add("phone", phone));
        Passport.tap(page, R.id.tv_get_vertify_code);
        // The voice option is tapped only after the first send has turned the code button GONE.
        Passport.await(() -> page.findViewById(R.id.tv_get_vertify_code).getVisibility() == android.view.View.GONE);
        Passport.tap(page, R.id.tv_voice_verify);
        // Confirming the voice dialog asks for a second code, and that second send brings up the
        // image-code dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        Passport.await(() -> page.getSupportFragmentManager().findFragmentByTag("imgVerifyDialog") != null);
        ImgVerifyCodeDialogFragment image = (ImgVerifyCodeDialogFragment) page.getSupportFragmentManager().findFragmentByTag("imgVerifyDialog");
        // Submitting an empty image code toasts the prompt instead of sending.
        Passport.tap(image.getView(), R.id.tvSubmit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        Passport.await(() -> server.imageCode(phone) != null);
        // The image code the server issued is typed key by key into PhoneCode's codeInput.
        Passport.typeKeys(((PhoneCode) image.getView().findViewById(R.id.phone_code)).codeInput, server.imageCode(phone));
        Passport.tap(image.getView(), R.id.tvSubmit);
        Passport.await(() -> page.getSupportFragmentManager().findFragmentByTag("imgVerifyDialog") == null);
        // Index 1 is the second sendAuthCode call for this phone, and it must carry voice "1".
        assertEquals("1", Passport.calls("/oauth/slider/sendAuthCode", phone).get(1).params.getString("voice"));
    }

    @Test
    public void smsVerifyPageSendsTheCodeAndLogsIn() throws Exception {
        String phone = Passport.newPhone();
        server.addUser(phone, "abc12345");
        LoginActivity page = Passport.open(8, new PageParams().add("phone", phone));
        // Tapping getIdentifyCode leads to SmsVerifyFragment and a code issued by the server.
        Passport.tap(page, R.id.getIdentifyCode);
        Passport.await(() -> page.getCurrentFragment() instanceof SmsVerifyFragment && server.lastCode(phone) != null);
        // Unrelated text on the clipboard must not disturb the code entry.
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("", "some unrelated long text"));
        // No login button is tapped, so typing the full code alone has to finish the login.
        Passport.typeKeys(((PhoneCode) page.findViewById(R.id.pc_sms_verify)).codeInput, server.lastCode(phone));
        assertLoggedIn(page, phone);
    }

    @Test
    public void smsVerifyPageAsksForTheImageCodeWhenTheCodeIsAskedAgain() throws Exception {
        String phone = Passport.newPhone();
        LoginActivity page = Passport.open(8, new PageParams().add("phone", phone));
        Passport.tap(page, R.id.getIdentifyCode);
        Passport.await(() -> page.getCurrentFragment() instanceof SmsVerifyFragment && server.lastCode(phone) != null);
        Thread.sleep(600); // past the check's fast-click window
        Passport.tap(page, R.id.tv_voice_verify);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        // Reaching the image-code dialog is the whole check here.
        Passport.await(() -> page.getSupportFragmentManager().findFragmentByTag("imgVerifyDialog") != null);
    }

    @Test
    public void passwordLoginAsksForTheHumanCheckAfterWrongPasswords() throws Exception {
        String phone = Passport.newPhone();
        server.addUser(phone, "abc12345");
        LoginActivity page = Passport.open(4, new PageParams().add("phone", phone));
        // Three wrong passwords are tried. lastLoginTime is reset before each tap, and each round
        // waits for its own loginByPwd call, so the count goes 1, 2, 3.
        for (int i = 0; i < 3; i++) {
            Passport.type(page, R.id.et_psd, "wrong" + i + "99");
            ((com.telbevik.loginlibrary.ui.fragment.PsdLoginFragment) page.getCurrentFragment()).lastLoginTime = 0;
            Passport.tap(page, R.id.tv_psd_login);
            int attempt = i + 1;
            Passport.await(() -> Passport.calls("/oauth/slider/loginByPwd", phone).size() == attempt);
        }
        Passport.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        Passport.type(page, R.id.et_psd, "abc12345");
        ((com.telbevik.loginlibrary.ui.fragment.PsdLoginFragment) page.getCurrentFragment()).lastLoginTime = 0;
        Passport.tap(page, R.id.tv_psd_login);
        // The fourth try uses the right password and must bring up a PassPortHkDialog, whose text
        // the server exposes as lastCheckText.
        Passport.await(() -> ShadowDialog.getLatestDialog() instanceof cn.telbevik.rtc.machine.verify.ui.PassPortHkDialog
                && server.lastCheckText() != null);
        Dialog check = ShadowDialog.getLatestDialog();
        // Typing the check text has to complete the login with no further tap.
        Passport.typeKeys(check.findViewById(R.id.et_code), server.lastCheckText());
        assertLoggedIn(page, phone);
        // Index 4 is the fifth loginByPwd call, the one after the check (three wrong, one right,
        // then this), and its captcha_token must not be empty.
        assertNotEquals("", Passport.calls("/oauth/slider/loginByPwd", phone).get(4).params.getString("captcha_token"));
    }

    @Test
    public void forgotPasswordSetsANewOneAndLogsIn() throws Exception {
        String phone = Passport.newPhone();
        server.addUser(phone, "old12345");
        LoginActivity page = Passport.open(12, new PageParams().add("phone", phone));
        Passport.tap(page, R.id.tv_get_vertify_code);
        enterCode(page, phone);
        // After the code, tv_bottom_next has to lead to SetNewPsdFragment.
        Passport.tap(page, R.id.tv_bottom_next);
        Passport.await(() -> page.getCurrentFragment() instanceof SetNewPsdFragment);
        Passport.type(page, R.id.et_first_psd, "new12345");
        Passport.type(page, R.id.et_second_psd, "new12345");
        Passport.tap(page, R.id.tv_login);
        assertLoggedIn(page, phone);
        // The server must now hold the new password for the phone.
        assertEquals("new12345", server.password(phone));
    }

    @Test
    public void bindPhonePageBindsTheWeChatAccount() throws Exception {
        String phone = Passport.newPhone();
        server.addUser(phone, "abc12345");
        // Page 7 gets an auth code and type 1, and the bind must attach that code to the phone
        // under "weixin".
        LoginActivity page = Passport.open(7, new PageParams().add("authcode", "wx-code-7").add("type", 1));
        Passport.type(page, R.id.et_phone, phone);
        Passport.tap(page, R.id.tv_get_vertify_code);
        enterCode(page, phone);
        Passport.tap(page, R.id.bn_bind_phone);
        assertLoggedIn(page, phone);
        assertEquals(phone, server.boundPhone("weixin", "wx-code-7"));
        // The first code request for the phone already carried the auth code as oauth_code.
        assertEquals("wx-code-7", Passport.calls("/oauth/slider/sendAuthCode", phone).get(0).params.getString("oauth_code"));
    }

    @Test
    public void bindPhonePageBindsTheAlipayAccount() throws Exception {
        String phone = Passport.newPhone();
        server.addUser(phone, "abc12345");
        // The flow is the same as the previous test but with type 2, checked under "alipay".
        LoginActivity page = Passport.open(11, new PageParams().add("authcode", "zfb-code-11").add("type", 2));
        Passport.type(page, R.id.et_phone, phone);
        Passport.tap(page, R.id.tv_get_vertify_code);
        enterCode(page, phone);
        Passport.tap(page, R.id.bn_bind_phone);
        assertLoggedIn(page, phone);
        assertEquals(phone, server.boundPhone("alipay", "zfb-code-11"));
    }

    @Test
    public void authAccountIsBoundAndUnbound() throws Exception {
        String phone = Passport.newPhone();
        // A ticket is issued and saved first, so authBind runs for a user who is already logged
        // in.
        String ticket = server.issueTicket(phone);
        MCSharedPreferencesUtil.putString("ticket", ticket);
        server.addAuthAccount("zhang.san", "pw123456", "zhang.san@corp.example");
        AuthResultBean[] bound = new AuthResultBean[1];
        // authBind starts the login page, and its result is stored in bound.
        MCAuth.getInstance().authBind(result -> bound[0] = result, "binding");
        LoginActivity page = Passport.startedLoginPage();
        Passport.tap(page, R.id.tvAuthLogin);
        // An empty account name is refused with a toast before any request is made.
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        Passport.type(page, R.id.etAuthAccount, "zhang.san");
        Passport.type(page, R.id.etAuthPassword, "pw123456");
        Passport.tap(page, R.id.tvAuthLogin);
        Passport.await(() -> bound[0] != null);
        // The bind is confirmed by is_bind "1" together with the server's record.
        assertEquals("1", bound[0].getIs_bind());
        assertEquals("zhang.san", server.boundAuthAccount(phone));

        assertTrue(page.isFinishing());

        // checkBindAuth with the same ticket must open the page holding AuthManagerFragment, which
        // shows the third value given to addAuthAccount in rightTv.
        ApiModel.Companion.getInstance().checkBindAuth(page, ticket);
        Passport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        LoginActivity manager = Passport.startedLoginPage();
        assertTrue(manager.getCurrentFragment() instanceof AuthManagerFragment);
        assertEquals("zhang.san@corp.example", ((android.widget.TextView) manager.findViewById(R.id.rightTv)).getText().toString());
        Passport.tap(manager, R.id.unBindLayout);
        // Confirming with 是 unbinds, and the test waits until the server has dropped the binding
        // and the page is finishing.
        Passport.tapDialogText("是");
        Passport.await(() -> server.boundAuthAccount(phone) == null && manager.isFinishing());
    }

    @Test
    public void oneKeyEntranceFallsBackToSmsLogin() {
        OneLoginReqBean bean = new OneLoginReqBean();
        // Page 2 with auth type 1 must have fallen back to SmsLoginFragment once the main looper
        // has run through 400 ms.
        bean.setAuthType(1);
        LoginActivity page = Passport.open(2, new PageParams().add("bean", bean));
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(page.getCurrentFragment() instanceof SmsLoginFragment);
    }

    @Test
    public void weChatAndAlipayPagesSayWhyTheySignNobodyIn() throws Exception {
        // Page 1 must toast instead of opening WeChat, since no WeChat package is installed.
        LoginActivity page = Passport.open(1, null);
        Passport.tap(page, R.id.re_wx_login);
        assertEquals("您还未安装微信，请使用其他登录方式", ShadowToast.getTextOfLatestToast());

        // Installing a package under Alipay's package name lets page 16's Alipay entry try, and
        // that attempt must end in the failure toast.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(app.getPackageManager()).installPackage(alipay);
        LoginActivity.startLoginPage(page, 16, null, false);
        ShadowLooper.idleMainLooper();
        Passport.tap(page, R.id.re_zfb_login);
        Passport.await(() -> "支付宝授权失败，请使用其他登录方式".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loadingClosedBeforeItsPageComesUpFinishesThatPage() {
        // The loading is hidden before its activity is created, so that activity must finish as
        // soon as it is set up.
        MCAuth.getInstance().showMCLoading();
        MCAuth.getInstance().hideMCLoading();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(loading.isFinishing());
    }

    @Test
    public void cameraPhotoReachesTheWebPagesFileInput() throws Exception {
        // Await.freshFileProvider is called before the camera path builds a file Uri.
        Await.freshFileProvider();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        // A camera activity that resolves, plus the CAMERA permission, lets the chooser start the
        // capture.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent open = new Intent(app, MCWebViewActivity.class).putExtra("url", server.url() + "/agreement/user");
        MCWebViewActivity web = Robolectric.buildActivity(MCWebViewActivity.class, open).setup().get();
        ShadowEnvironment.setExternalStorageDirectory(web.getExternalFilesDir(null).toPath().resolve("../../..").normalize());
        Uri[][] picked = new Uri[1][];

        // The chooser callback stores the picked Uris, and item 0 of the dialog is tapped to take
        // the capture path.
        web.webChromeClient.onShowFileChooser(web.webView, uris -> picked[0] = uris, null);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult toCamera = shadowOf(web).getNextStartedActivityForResult();
        // The capture returns RESULT_OK with no data, so the first picked Uri must be the file Uri
        // of cameraFile.
        shadowOf(web).receiveResult(toCamera.intent, Activity.RESULT_OK, null);

        assertEquals(Uri.fromFile(web.webChromeClient.cameraFile), picked[0][0]);
    }
}
