/*
 * Drives the payment module's card, settings and password pages under Robolectric against a local
 * PayServer. Each page is built from the intent the previous page started, and the tests check
 * both the visible text and the state the server recorded. setUp registers the app with the
 * server's URL and sets ticket t1 and its password before any page is built, so every page acts as
 * user t1. The helpers read visible text from view trees, click rows by label or buttons by id,
 * and type into the latest PasswordDialog. calls counts server requests by name, which proves a
 * step ran exactly once.
 */
package com.telbevik.mcpay.activity;

import static com.telbevik.mcpay.activity.MCPayActivityTest.await;
import static com.telbevik.mcpay.activity.MCPayActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telbevik.mcpay.R;
import com.telbevik.pop_mobile.PayConfig;
import com.telbevik.pop_mobile.PayConfig2;
import com.telbevik.pop_mobile.PasswordDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.pay.PayServer;

/**
 * The bank-card, password and settings pages against the pay-server stand-in, started as the code
 * starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class PayScreensTest {
    /**
     * Shares MCPayActivityTest's app source, so both test classes register the same application
     * with PayConfig2.
     */
    static final String APP = MCPayActivityTest.APP;
    PayServer server;
    final Application app = RuntimeEnvironment.getApplication();
    Activity caller;

    @Before
    public void setUp() throws Exception {
        server = new PayServer();
        // Runs before any page is built, so the requests those pages make go to this test's
        // server.
        new PayConfig2.Builder().context(app).appSource(APP).mode(server.url()).init();
        PayConfig.setTickets("t1");
        // The server checks typed passwords against this value for the same ticket set just above,
        // which is why every typePassword call in the tests uses 123456.
        server.setPassword("t1", "123456");
        // A bare host activity that the pages' static start helpers are called from. The intents
        // it starts are read back by next.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // A fresh server per test means no cards, SMS codes or recorded requests carry over
        // between tests.
        server.close();
    }

    <T extends Activity> T next(Class<T> cls) {
        // Pops the oldest started intent and fails if it targets another class. It then builds
        // that activity through setup with the intent, so the extras reach onCreate. If nothing
        // was started it throws, which is why tests await peekNextStartedActivity first wherever a
        // page starts asynchronously.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Collects the non-empty text of every shown leaf TextView, depth-first in child order. That
     * order lets a test slice the rows lying between two labels.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            if (group instanceof androidx.recyclerview.widget.RecyclerView) {
                // A RecyclerView binds item views only when laid out. Forcing a 1080 by 20000
                // pixel layout binds every row of these short lists, so they can be read. Calling
                // texts therefore also lays out lists before a later click.
                group.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
                group.layout(0, 0, 1080, 20000);
            }
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
        } else if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        return out;
    }

    /**
     * Returns the first TextView, depth-first, whose text equals text exactly, shown or not, or
     * null when none matches.
     */
    static View find(View root, String text) {
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        } else if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        return null;
    }

    /**
     * The text must be present. Rows put their click listener on a container rather than on the
     * label, so the loop climbs parents until it reaches a view that has a listener.
     */
    static void clickRow(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /**
     * A view is tested before its children. A hidden view, or one without a listener, that carries
     * the same id is skipped. Returns whether any click happened.
     */
    static boolean clickShown(View view, int id) {
        if (view.getId() == id && view.isShown() && view.hasOnClickListeners()) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickShown(((ViewGroup) view).getChildAt(i), id)) return true;
            }
        }
        return false;
    }

    static void typePassword(String password) {
        // Enters one character per setText call, as keystrokes would arrive. No confirm button is
        // pressed, so the tests rely on the dialog acting once the code is complete.
        PasswordDialog dialog = (PasswordDialog) ShadowDialog.getLatestDialog();
        for (char c : password.toCharArray()) dialog.phoneCodeView.etCode.setText(String.valueOf(c));
    }

    /**
     * Counts recorded requests whose first element is the call name. For example, one
     * verifyPassword request gives 1.
     */
    int calls(String call) {
        int n = 0;
        for (String[] request : server.requests) if (request[0].equals(call)) n++;
        return n;
    }

    @Test
    public void boundCardsListAndUnbind() throws Exception {
        // One bound card for t1 ending in 2222. The list should show it masked as **** **** ****
        // 2222 under its bank's name.
        server.addCard("t1", "ICBC", "6222000011112222");
        Intent intent = new Intent(app, AddBankCardListActivity.class).putExtra("appId", APP).putExtra("tickets", "t1");
        AddBankCardListActivity list = Robolectric.buildActivity(AddBankCardListActivity.class, intent).setup().get();
        View root = list.getWindow().getDecorView();
        // The list loads from the server asynchronously, so the masked number is awaited before
        // anything is clicked.
        await(() -> texts(root).contains("**** **** **** 2222"));
        assertTrue(texts(root).contains("工商银行"));

        clickShown(root, R.id.addBankCardItemLayout);
        BankManageActivity manage = next(BankManageActivity.class);
        // Called only for its layout side effect, so the unbind row exists before clickShown
        // searches for it.
        texts(manage.getWindow().getDecorView());
        clickShown(manage.getWindow().getDecorView(), R.id.addBankCardUnBindLayout);
        typePassword("123456");
        // Unbinding needs the password. The page finishes once the server accepts it, and the
        // server's card count then confirms the removal.
        await(() -> manage.isFinishing());
        assertEquals("解绑成功", toast());
        assertEquals(0, server.cardCount("t1"));
    }

    @Test
    public void bindingACardFromTheBankListThroughItsSmsCode() throws Exception {
        BindBankCardListActivity.BindBankCardListLauncher.INSTANCE.start(caller, BindBankCardListActivity.class, APP, 1, "1000");
        BindBankCardListActivity banks = next(BindBankCardListActivity.class);
        View root = banks.getWindow().getDecorView();
        await(() -> texts(root).contains("查看更多银行"));
        // Before expanding, the slice running from the first bank to the "more" row must hold
        // exactly two bank names, in this order. Filtering on the 银行 suffix drops any other labels
        // in between.
        assertEquals(List.of("工商银行", "建设银行"), texts(root).subList(texts(root).indexOf("工商银行"), texts(root).indexOf("查看更多银行")).stream().filter(t -> t.endsWith("银行")).collect(java.util.stream.Collectors.toList()));
        // Expanding adds further banks, such as 农业银行, to the same list.
        clickRow(root, "查看更多银行");
        await(() -> texts(root).contains("农业银行"));

        clickRow(root, "工商银行");
        // Picking a bank starts the add-card page asynchronously, so the start is awaited before
        // next pops it.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        AddBankCardActivity add = next(AddBankCardActivity.class);
        ((EditText) add.findViewById(R.id.addCardNoEdt)).setText("6222000033334444");
        ((EditText) add.findViewById(R.id.addCardNameEdt)).setText("张三");
        ((EditText) add.findViewById(R.id.addCardIdNoEdt)).setText("110101199001011234");
        ((EditText) add.findViewById(R.id.addCardPhoneEdt)).setText("13800001234");
        // Next asks for the payment password, and accepting it leads on to the SMS page.
        add.findViewById(R.id.addCardNextTv).performClick();
        typePassword("123456");
        await(() -> shadowOf(app).peekNextStartedActivity() != null);

        SMSVerificationCodeActivity sms = next(SMSVerificationCodeActivity.class);
        // The phone typed on the add page shows masked, keeping the first three and last four
        // digits.
        assertEquals("138 **** 1234", ((TextView) sms.findViewById(R.id.tvPhone)).getText().toString());
        ((EditText) sms.findViewById(R.id.etCode)).setText(server.smsCode("t1"));
        sms.findViewById(R.id.tvSure).performClick();
        // Confirming the server's code must send exactly one verifyContractCode request and close
        // the SMS page.
        await(() -> calls("verifyContractCode") == 1 && sms.isFinishing());
        assertEquals(1, server.cardCount("t1"));
        // A successful bind closes the whole chain of pages, the bank list included.
        assertTrue(add.isFinishing() && banks.isFinishing());
    }

    @Test
    public void settingsSupportedBanksAndPasswordFreeLevels() throws Exception {
        PaymentSettingActivity.start(caller, APP);
        PaymentSettingActivity settings = next(PaymentSettingActivity.class);
        View root = settings.getWindow().getDecorView();
        // The settings rows come from the server, so they are awaited before being checked or
        // clicked.
        await(() -> texts(root).contains("小额免密支付"));
        assertTrue(texts(root).contains("支付密码"));

        clickRow(root, "小额免密支付");
        PasswordFreeActivity free = next(PasswordFreeActivity.class);
        View freeRoot = free.getWindow().getDecorView();
        // The amount choices load asynchronously. 500.00 is selected first, then the row that
        // turns the feature on is clicked.
        await(() -> texts(freeRoot).contains("500.00"));
        clickRow(freeRoot, "500.00");
        clickRow(freeRoot, "开启小额免密");
        typePassword("123456");
        // The server holds the amount in cents, so 500.00 becomes 50000. The page's description
        // must then end with the chosen amount.
        await(() -> server.passwordFreeAmount("t1") == 50000
                && ((TextView) free.findViewById(R.id.passwordFreeDescTv)).getText().toString().endsWith("已开启 500.00"));

        Intent intent = new Intent(app, SupportBankActivity.class).putExtra("appId", APP).putExtra("tickets", "t1");
        SupportBankActivity support = Robolectric.buildActivity(SupportBankActivity.class, intent).setup().get();
        // texts lays out the list, which is what makes its four rows readable. The count is
        // awaited before the exact order is checked.
        await(() -> texts(support.findViewById(R.id.supportBankRv)).size() == 4);
        assertEquals(List.of("工商银行", "建设银行", "农业银行", "招商银行"), texts(support.findViewById(R.id.supportBankRv)));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        // Opens the SMS page in code-reset mode. The masked phone arrives from the server, so it
        // is awaited.
        SMSVerificationCodeActivity.startForCode(caller, APP);
        SMSVerificationCodeActivity sms = next(SMSVerificationCodeActivity.class);
        await(() -> "138 **** 1234".contentEquals(((TextView) sms.findViewById(R.id.tvPhone)).getText()));
        ((EditText) sms.findViewById(R.id.etCode)).setText(server.smsCode("t1"));
        // A correct code leads on to the password-set page.
        sms.findViewById(R.id.tvSure).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);

        PasswordSetActivity set = next(PasswordSetActivity.class);
        // The same six digits are entered twice, the second entry confirming the first.
        for (String password : new String[]{"654321", "654321"}) {
            for (char c : password.toCharArray()) set.codeView.etCode.setText(String.valueOf(c));
        }
        // The reset is done once the server holds the new password and the SMS page has closed.
        await(() -> "654321".equals(server.password("t1")) && sms.isFinishing());
    }

    @Test
    public void paymentPasswordIsChangedFromTheSettingsPage() throws Exception {
        PaymentSettingActivity.start(caller, APP);
        PaymentSettingActivity settings = next(PaymentSettingActivity.class);
        await(() -> texts(settings.getWindow().getDecorView()).contains("支付密码"));
        clickRow(settings.getWindow().getDecorView(), "支付密码");

        PayPasswordSettingActivity page = next(PayPasswordSettingActivity.class);
        // Changing the password requires the current one first.
        clickRow(page.getWindow().getDecorView(), "修改支付密码");
        typePassword("123456");
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        PasswordSetActivity set = next(PasswordSetActivity.class);
        for (String password : new String[]{"654321", "654321"}) {
            for (char c : password.toCharArray()) set.codeView.etCode.setText(String.valueOf(c));
        }
        await(() -> "654321".equals(server.password("t1")) && set.isFinishing());
        // The old password must be verified exactly once on the way to the set page.
        assertEquals(1, calls("verifyPassword"));
    }
}
