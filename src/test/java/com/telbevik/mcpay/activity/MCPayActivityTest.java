/*
 * Drives the cashier end to end against a local PayServer: each test seeds orders, cards or
 * passwords on the server, opens the cashier the way JS does, taps through it, and checks toasts,
 * dialogs, started activities, request counts and the events sent to JS. Robolectric runs the main
 * looper by hand, so the await helper repeatedly advances it and sleeps briefly while server
 * answers arrive on other threads. The rows helper forces a tall layout so every adapter row
 * exists as a child, and the row helper finds a row by its visible label. A fresh server is made
 * before and closed after each test.
 */
package com.telbevik.mcpay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbevik.mcpay.R;
import com.facebook.react.bridge.JavaOnlyMap;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telbevik.pop_mobile.JsHost;
import com.telbevik.pop_mobile.PayConfig;
import com.telbevik.pop_mobile.reactnative.MCReactJavaMcPayModule;
import com.telbevik.pop_mobile.activity.PaySubActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.pay.PayServer;

/**
 * The cashier against the pay-server stand-in, set up and opened as JS does: McPayModule's initPay
 * and startMCPay, the module that the app's MCRNSCMReactPackage creates in the host's context; the app's pay config then points at the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MCPayActivityTest {
    /**
     * Key of the pay config whose custom_url is pointed at the server in open.
     */
    static final String APP = "pop_customer_android";
    PayServer server;
    /**
     * Replaced on each open call; assertNavigatedTo reads the events of the most recent host.
     */
    JsHost js;
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = new PayServer();
        // Ticket t1 is the one every order and startMCPay call uses, so "123456" is the correct
        // password throughout.
        server.setPassword("t1", "123456");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Steps run in order: the module is initialised, the config gets the server url, a resumed
     * caller activity gives the module somewhere to start the cashier from, and the started intent
     * is then used to build the cashier. It returns only when init data has arrived and more than
     * three rows are laid out.
     */
    PaySubActivity open(String paramKey) throws InterruptedException {
        js = new JsHost();
        MCReactJavaMcPayModule pay = js.module("McPayModule");
        pay.initPay(JavaOnlyMap.of("passportId", "p1", "uid", "u1"));
        PayConfig.getConfig(APP).put("custom_url", server.url());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        js.context.onHostResume(caller);
        pay.startMCPay(JavaOnlyMap.of("paramKey", paramKey, "tickets", "t1", "agentId", "1000"));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        PaySubActivity cashier = Robolectric.buildActivity(PaySubActivity.class, intent).setup().get();
        await(() -> cashier.payInitData != null && rows(cashier).size() > 3);
        return cashier;
    }

    /**
     * Polls done up to a 15 second wall-clock limit; each pass advances main-looper time by 100 ms
     * and sleeps 10 ms so other threads can deliver answers.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /**
     * RecyclerView only creates children for the visible area, so measuring it 20000 px tall lays
     * out every row; the list is rebuilt on each call.
     */
    static List<View> rows(MCPayActivity cashier) {
        RecyclerView rv = cashier.findViewById(R.id.payRv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) rows.add(rv.getChildAt(i));
        return rows;
    }

    /**
     * Returns null when no shown row has that label, which tests use to check that a row is gone.
     */
    static View row(MCPayActivity cashier, int nameId, String name) {
        for (View row : rows(cashier)) {
            TextView text = row.findViewById(nameId);
            if (text != null && text.isShown() && name.contentEquals(text.getText())) return row;
        }
        return null;
    }

    /**
     * Dialog windows are not laid out by Robolectric on their own; this gives the decor view 1080
     * px width and up to 1920 px height so findViewById and clicks work.
     */
    static View laidOut(android.app.Dialog dialog) {
        View decor = dialog.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, 1080, decor.getMeasuredHeight());
        return decor;
    }

    /**
     * Handles both a plain TextView toast and a custom layout that holds its text in the uikit
     * text view.
     */
    static String toast() {
        View view = ShadowToast.getLatestToast().getView();
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        return ((TextView) view.findViewById(com.telbevik.uikit.R.id.text)).getText().toString();
    }

    /**
     * Each server request is an array whose first entry is the call name.
     */
    int calls(String call) {
        int n = 0;
        for (String[] request : server.requests) if (request[0].equals(call)) n++;
        return n;
    }

    /** Taps the pay button once the cashier's double-tap guard (500 ms) has passed. */
    static void pay(MCPayActivity cashier) throws InterruptedException {
        // 510 ms clears the 500 ms guard with a 10 ms margin.
        Thread.sleep(510);
        cashier.findViewById(R.id.payBtnTv).performClick();
    }

    static void choose(MCPayActivity cashier, String name) throws InterruptedException {
        // Clicks the channel's layout, then waits until its selection icon is marked selected.
        row(cashier, R.id.payChannelNameTv, name).findViewById(R.id.payChannelLayout).performClick();
        await(() -> row(cashier, R.id.payChannelNameTv, name).findViewById(R.id.payChannelSelIv).isSelected());
    }

    static void showMore(MCPayActivity cashier) throws InterruptedException {
        // Waits for a channel that only the expanded list contains.
        row(cashier, R.id.paySwitchTv, "更多支付方式").findViewById(R.id.paySwitchTv).performClick();
        await(() -> row(cashier, R.id.payChannelNameTv, "扫码支付") != null);
    }

    static void typePassword(MCPayActivity cashier, String password) {
        // One setText per digit, so the code view gets each digit as a separate input.
        for (char c : password.toCharArray()) cashier.passwordDialog.phoneCodeView.etCode.setText(String.valueOf(c));
    }

    @Test
    public void cashierShowsTheServersOrder() throws Exception {
        // Amount 1250 in cents shows as 12.50 on the button and ¥12.50 in the price row.
        server.createOrder("k1", "t1", "测试订单", 1250, true);
        PaySubActivity cashier = open("k1");

        assertEquals("测试订单", ((TextView) cashier.findViewById(R.id.payTitleTv)).getText().toString());
        assertEquals("确认支付 12.50", ((TextView) cashier.findViewById(R.id.payBtnTv)).getText().toString());
        assertEquals("¥12.50", ((TextView) rows(cashier).get(0).findViewById(R.id.payPriceTv)).getText().toString());
        // The countdown starts at 15 minutes, so it reads 15:00 or 14:xx by the time the check
        // runs.
        assertTrue(((TextView) rows(cashier).get(0).findViewById(R.id.payCountdownTv)).getText().toString().matches("支付剩余时间 1[45]:\\d\\d"));
        assertNotNull(row(cashier, R.id.payBalanceNameTv, "余额支付"));
        assertNotNull(row(cashier, R.id.payChannelNameTv, "微信支付"));
    }

    @Test
    public void channelChoiceAndPasswordPayEndInTheServersAnswer() throws Exception {
        String orderId = server.createOrder("k1", "t1", "测试订单", 1250, true);
        PaySubActivity cashier = open("k1");

        row(cashier, R.id.payChannelNameTv, "支付宝支付").findViewById(R.id.payChannelLayout).performClick();
        await(() -> row(cashier, R.id.payChannelNameTv, "支付宝支付").findViewById(R.id.payChannelSelIv).isSelected());
        // Choosing a channel clears the balance selection, and tapping the balance row sets it
        // again.
        assertFalse(row(cashier, R.id.payBalanceNameTv, "余额支付").findViewById(R.id.payBalanceSelIv).isSelected());
        row(cashier, R.id.payBalanceNameTv, "余额支付").performClick();
        await(() -> row(cashier, R.id.payBalanceNameTv, "余额支付").findViewById(R.id.payBalanceSelIv).isSelected());

        // unpaid: the server's answer stays "processing" for every poll, then the order times out
        pay(cashier);
        assertTrue(cashier.passwordDialog.isShowing());
        typePassword(cashier, "123456");
        // The server keeps answering unpaid, so the cashier polls three times and then closes with
        // the timeout toast.
        await(() -> calls("getPayResult") == 3 && cashier.isFinishing());
        assertEquals("支付超时，请重新支付", toast());

        // paid: the test marks the order paid; the first poll ends in success and the success page
        server.markPaid(orderId);
        // A second cashier on the same order, now marked paid, ends after its first poll.
        PaySubActivity paid = open("k1");
        pay(paid);
        typePassword(paid, "123456");
        await(paid::isFinishing);
        assertEquals("支付成功", toast());
        assertNavigatedTo(server.url() + "success/" + orderId);
    }

    /** The last event the modules sent to JS is EventNavigateTo with url. */
    void assertNavigatedTo(String url) {
        // Each event is a pair of name and payload.
        Object[] last = js.events.get(js.events.size() - 1);
        assertEquals("EventNavigateTo", last[0]);
        assertEquals(JavaOnlyMap.of("url", url), last[1]);
    }

    @Test
    public void wrongPasswordReopensTheDialogThenLocks() throws Exception {
        server.createOrder("k1", "t1", "测试订单", 1250, true);
        PaySubActivity cashier = open("k1");
        pay(cashier);
        typePassword(cashier, "000000");
        // Each wrong password is one requestAdvPay call; the dialog reopens with an empty code and
        // the toast gives the remaining tries.
        await(() -> calls("requestAdvPay") == 1 && cashier.passwordDialog.isShowing());
        assertEquals("支付密码错误，还可以输入2次", toast());
        assertTrue(cashier.passwordDialog.isShowing());
        assertEquals("", cashier.passwordDialog.phoneCodeView.getPhoneCode());

        typePassword(cashier, "111111");
        await(() -> calls("requestAdvPay") == 2 && cashier.passwordDialog.isShowing());
        typePassword(cashier, "222222");
        // After the third failure the lock screen is started from the application context, so it
        // is read from the app's shadow rather than the cashier's.
        await(() -> calls("requestAdvPay") == 3 && shadowOf(app).peekNextStartedActivity() != null);
        Intent locked = shadowOf(app).getNextStartedActivity();
        assertEquals(PasswordErrorDialog.class.getName(), locked.getComponent().getClassName());
        assertEquals("支付密码已锁定，请找回密码", locked.getStringExtra("msg"));
    }

    @Test
    public void smallAmountPasswordFreeIsOfferedAfterPaymentAndSaved() throws Exception {
        String orderId = server.createOrder("k1", "t1", "测试订单", 1250, true);
        server.markPaid(orderId);
        server.offerPasswordFree(orderId);
        PaySubActivity cashier = open("k1");
        pay(cashier);
        typePassword(cashier, "123456");
        // The offer dialog appears after the successful payment; the wait stops once its open
        // button is laid out.
        await(() -> ShadowDialog.getLatestDialog() != null && laidOut(ShadowDialog.getLatestDialog()).findViewById(R.id.smallAmountOpenTv) != null);

        android.app.Dialog offer = ShadowDialog.getLatestDialog();
        laidOut(offer).findViewById(R.id.smallAmountOpenTv).performClick();
        await(() -> calls("setWithoutAmount") == 1 && cashier.isFinishing());
        // Opening saves a level of 20000 on the server for ticket t1.
        assertEquals(20000, server.passwordFreeAmount("t1"));
        assertEquals("开启成功", toast());

        // under the saved level an order pays without the password
        String small = server.createOrder("k3", "t1", "小额订单", 800, true);
        server.markPaid(small);
        // 800 is under the saved 20000, so this payment never builds the password dialog and
        // passwordDialog stays null.
        PaySubActivity free = open("k3");
        pay(free);
        await(free::isFinishing);
        assertEquals(null, free.passwordDialog);
        assertNavigatedTo(server.url() + "success/" + small);

        // a later payment above the level asks for the password; its offer, declined: password-free is turned off again
        String next = server.createOrder("k2", "t1", "第二单", 30000, true);
        server.markPaid(next);
        server.offerPasswordFree(next);
        PaySubActivity second = open("k2");
        pay(second);
        typePassword(second, "123456");
        // Comparing against the first offer makes the wait pick up the new dialog, not the old
        // one.
        await(() -> ShadowDialog.getLatestDialog() != offer && laidOut(ShadowDialog.getLatestDialog()).findViewById(R.id.smallAmountCloseTv) != null);
        laidOut(ShadowDialog.getLatestDialog()).findViewById(R.id.smallAmountCloseTv).performClick();
        await(() -> calls("setWithoutAmount") == 2 && second.isFinishing());
        assertEquals(0, server.passwordFreeAmount("t1"));
        assertEquals("关闭成功", toast());
    }

    @Test
    public void payAppsAnswerCancelAndTheCashierCarriesOn() throws Exception {
        // The PayServer answers the Alipay request here with 6001, which the cashier reports as a
        // cancel.
        server.createOrder("k1", "t1", "测试订单", 1250, false);
        PaySubActivity cashier = open("k1");

        // Alipay: the stand-in answers 6001, a cancel
        row(cashier, R.id.payChannelNameTv, "支付宝支付").findViewById(R.id.payChannelLayout).performClick();
        await(() -> row(cashier, R.id.payChannelNameTv, "支付宝支付").findViewById(R.id.payChannelSelIv).isSelected());
        pay(cashier);
        await(() -> ShadowToast.getLatestToast() != null && "支付取消".equals(toast()));
        // A cancel clears payInProgress so the next channel can be tried.
        assertFalse(cashier.payInProgress);

        // WeChat: its answer reaches WXPayEntryActivity; paid (0) starts polling the server
        com.tencent.mm.opensdk.modelpay.PayResp wx = new com.tencent.mm.opensdk.modelpay.PayResp();
        wx.errCode = 0;
        // The WeChat answer is delivered through a separately built entry activity; errCode 0
        // makes the cashier start polling the server.
        Robolectric.buildActivity(com.telbevik.pop_mobile.wxapi.WXPayEntryActivity.class).create().get().onResp(wx);
        await(() -> calls("getPayResult") >= 1);
        assertTrue(cashier.payInProgress);
        // Stops the polling timer so it does not run on into the next steps.
        cashier.cancelTimer();

        // UnionPay: its result comes back as request 10; one without pay_result is ignored
        row(cashier, R.id.payChannelNameTv, "云闪付").findViewById(R.id.payChannelLayout).performClick();
        await(() -> row(cashier, R.id.payChannelNameTv, "云闪付").findViewById(R.id.payChannelSelIv).isSelected());
        pay(cashier);
        await(() -> shadowOf(cashier).peekNextStartedActivityForResult() != null);
        Intent started = shadowOf(cashier).peekNextStartedActivityForResult().intent;
        // This result carries no pay_result and must be ignored; the real one comes from the
        // UnionPay result activity built with the started intent.
        cashier.onActivityResult(10, Activity.RESULT_OK, new Intent());
        Activity unionPay = Robolectric.buildActivity(com.unionpay.UPPayResultActivity.class, started).setup().get();
        cashier.onActivityResult(10, shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());
        assertEquals("您已取消支付", toast());
        assertFalse(cashier.payInProgress);

        // Wangfujing's recharge answers failed, MSE pay's cancelled; the server's order decides
        showMore(cashier);
        choose(cashier, "王府井支付");
        pay(cashier);
        // A failed recharge answer leaves payInProgress set, since the server's order still
        // decides the outcome.
        await(() -> "支付失败".equals(toast()));
        assertTrue(cashier.payInProgress);
        choose(cashier, "微企付");
        pay(cashier);
        await(() -> !ShadowLog.getLogsForTag("onReceiveResult").isEmpty());
        // The cancel shows up only in the onReceiveResult log, as retCode -2.
        assertTrue(ShadowLog.getLogsForTag("onReceiveResult").get(0).msg.contains("retCode：-2"));
    }

    @Test
    public void otherChannelsExpandAndCollapseInListOrder() throws Exception {
        server.createOrder("k1", "t1", "测试订单", 1250, true);
        PaySubActivity cashier = open("k1");
        View more = row(cashier, R.id.paySwitchTv, "更多支付方式");
        more.findViewById(R.id.paySwitchTv).performClick();
        await(() -> row(cashier, R.id.payChannelNameTv, "扫码支付") != null);
        row(cashier, R.id.paySwitchTv, "收起").findViewById(R.id.paySwitchTv).performClick();
        await(() -> row(cashier, R.id.payChannelNameTv, "扫码支付") == null);

        List<String> names = new ArrayList<>();
        for (View row : rows(cashier)) {
            TextView name = row.findViewById(R.id.payChannelNameTv);
            TextView toggle = row.findViewById(R.id.paySwitchTv);
            if (name != null) names.add(name.getText().toString());
            if (toggle != null) names.add(toggle.getText().toString());
        }
        // After collapsing, the list returns to the first three channels and the expand toggle, in
        // that order.
        assertEquals(List.of("微信支付", "支付宝支付", "云闪付", "更多支付方式"), names);
    }

    @Test
    public void payAdvanceOpensThePageTheSchemeAndTheQrSheet() throws Exception {
        String orderId = server.createOrder("k1", "t1", "测试订单", 1250, false);
        PaySubActivity cashier = open("k1");
        showMore(cashier);

        choose(cashier, "网页支付");
        pay(cashier);
        await(() -> shadowOf(cashier).peekNextStartedActivity() != null);
        // Web pay opens the server's pay page for the order as the intent's data.
        assertEquals(server.url() + "pay/" + orderId, shadowOf(cashier).getNextStartedActivity().getDataString());

        choose(cashier, "数字钱包");
        pay(cashier);
        await(() -> shadowOf(cashier).peekNextStartedActivity() != null);
        assertEquals("wallet://pay?orderId=" + orderId, shadowOf(cashier).getNextStartedActivity().getDataString());

        // the QR sheet waits on polling; closing it stops the polling
        choose(cashier, "扫码支付");
        pay(cashier);
        await(() -> cashier.pollingEnabled);
        View sheet = laidOut(ShadowDialog.getLatestDialog());
        assertNotNull(PayScreensTest.find(sheet, "请使用手机扫码支付 12.50"));
        // Reads the QR image pixels and decodes them with ZXing; the code must hold the same pay
        // url the web channel opens.
        Bitmap code = ((BitmapDrawable) ((ImageView) sheet.findViewById(R.id.ivScanCode)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        assertEquals(server.url() + "pay/" + orderId, new QRCodeReader().decode(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());
        await(() -> calls("getPayResult") >= 1);
        sheet.findViewById(com.telbevik.uikit.R.id.close).performClick();
        // Closing the sheet must clear both the pay-in-progress flag and polling.
        assertFalse(cashier.payInProgress || cashier.pollingEnabled);
    }

    @Test
    public void bankCardRowsAndTheServersShortBalanceDialog() throws Exception {
        String contract = server.addCard("t1", "ICBC", "6222000011112222");
        // 150000 is more than the balance, so paying makes the server answer with the
        // short-balance dialog.
        server.createOrder("k1", "t1", "大额订单", 150000, false);
        PaySubActivity cashier = open("k1");

        // the balance is short: the server's dialog, whose second button opens the recharge page
        pay(cashier);
        await(() -> ShadowDialog.getLatestDialog() != null && PayScreensTest.find(laidOut(ShadowDialog.getLatestDialog()), "去充值") != null);
        PayScreensTest.clickRow(laidOut(ShadowDialog.getLatestDialog()), "去充值");
        assertEquals(server.url() + "recharge", shadowOf(cashier).getNextStartedActivity().getDataString());

        // a bound card row: chosen, then paid with its contract and polled
        String card = "工商银行(**** **** **** 2222)";
        row(cashier, R.id.bindBankCardItemNameTv, card).findViewById(R.id.bindBankCardItemLayout).performClick();
        await(() -> row(cashier, R.id.bindBankCardItemNameTv, card).findViewById(R.id.bindBankCardItemSelectIv).isSelected());
        assertFalse(row(cashier, R.id.payBalanceNameTv, "余额支付").findViewById(R.id.payBalanceSelIv).isSelected());
        pay(cashier);
        await(() -> calls("getPayResult") >= 1);
        cashier.cancelTimer();
        // Takes the last requestAdvPay request; its body must carry the card's contract id.
        String[] advPay = server.requests.stream().filter(r -> r[0].equals("requestAdvPay")).reduce((a, b) -> b).get();
        assertTrue(advPay[1].contains(contract));

        // the new-card row: the server asks to bind the card first
        row(cashier, R.id.bankCardItemNameTv, "添加银行卡支付").findViewById(R.id.bankCardItemLayout).performClick();
        await(() -> row(cashier, R.id.bankCardItemNameTv, "添加银行卡支付").findViewById(R.id.bankCardItemSelectIv).isSelected());
        pay(cashier);
        await(() -> shadowOf(cashier).peekNextStartedActivity() != null);
        assertEquals(AddBankCardActivity.class.getName(), shadowOf(cashier).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void orderTimeoutShowsTheDialogThatOpensThePayPage() throws Exception {
        String orderId = server.createOrder("k1", "t1", "测试订单", 1250, true);
        PaySubActivity cashier = open("k1");
        // Advancing the looper 15 minutes and 5 seconds runs the order countdown past zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15).plusSeconds(5));
        assertEquals("订单已超时", toast());
        // Confirming the timeout dialog sends JS to the order's pay page and closes the cashier.
        PayScreensTest.clickRow(laidOut(ShadowDialog.getLatestDialog()), "确定");
        assertNavigatedTo(server.url() + "pay/" + orderId);
        assertTrue(cashier.isFinishing());
    }
}
