/*
 * Robolectric tests of the UI kit's dialogs, bottom sheet, toasts and placeholders as screens
 * build them. Builders are filled and shown, then views are found by their visible text and
 * clicked. Callbacks append to the shared taps list, so each test asserts on what reached the
 * caller. Dialogs built on a RecyclerView are measured and laid out by hand so that their rows
 * exist as children before they are searched.
 */
package com.telbevik.uikit.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevik.uikit.R;
import com.telbevik.uikit.bottomdialog.BottomDialogBuilder;
import com.telbevik.uikit.defaultview.ShowErrorView;
import com.telbevik.uikit.loading.LoadData_changeView_Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The UI kit's dialogs, sheet, toasts and placeholders as the app's screens use them. */
@RunWith(RobolectricTestRunner.class)
public class UikitDialogsTest {
    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    /**
     * Fresh for each test, since JUnit makes a new instance per test.
     */
    private final List<Integer> taps = new ArrayList<>();

    /**
     * Returns the one view under root showing the text. findViewsWithText matches by containment,
     * ignoring case, so the assertion fails when the label is missing or appears more than once.
     */
    private static TextView withText(View root, CharSequence text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals("views showing " + text, 1, found.size());
        return (TextView) found.get(0);
    }

    @Test
    public void dialogShowsTitleMessageAndButtonsAndATapReachesTheCallback() {
        MCDialog dialog = MCDialog.newBuilder(activity).title("支付结果").message("支付成功")
                .button(new ButtonItem().text("取消").id(1))
                .button(new ButtonItem().text("知道了").id(2).onClickListener((d, which) -> taps.add(which)))
                .show();
        // The title is drawn bold; the message only has to be present once.
        assertEquals(Typeface.BOLD, withText(dialog.contentView, "支付结果").getTypeface().getStyle());
        withText(dialog.contentView, "支付成功");

        // Tapping the button passes its id, 2, as which to the listener and then dismisses the
        // dialog. The first button has no listener, so nothing else is recorded.
        withText(dialog.contentView, "知道了").performClick();
        assertEquals(Arrays.asList(2), taps);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void olderAlertCopyShowsItsTextAndCallsBack() {
        // The same builder API from the older com.telbevik.android.alert package. It is created
        // and then shown in a separate step.
        com.telbevik.android.alert.MCDialog dialog = com.telbevik.android.alert.MCDialog.newBuilder(activity)
                .title("分享").message("分享到微信")
                .button(new com.telbevik.android.alert.ButtonItem().text("好").id(5)
                        .onClickListener((d, which) -> taps.add(which)))
                .create();
        dialog.show();
        // This dialog exposes no contentView field, so the search runs over the window's decor
        // view.
        withText(dialog.getWindow().getDecorView(), "分享到微信");
        withText(dialog.getWindow().getDecorView(), "好").performClick();
        assertEquals(Arrays.asList(5), taps);
    }

    @Test
    public void singleChoiceRowTapChoosesOnlyThatRow() {
        List<MCDialogChooseBean> beans = new ArrayList<>();
        for (String name : new String[]{"工商银行", "建设银行"}) {
            MCDialogChooseBean bean = new MCDialogChooseBean();
            bean.setTopContent(name);
            // The right-hand choice icon is switched on so each row carries the R.id.rightCb box
            // checked below.
            bean.setRightChooseIcon(true);
            beans.add(bean);
        }
        MCListDialog dialog = MCListDialog.newBuilder(activity).title("选择银行卡").messageSingleChooseList(beans).show();
        RecyclerView rows = dialog.findViewById(R.id.messageListRv);
        for (String tapped : new String[]{"工商银行", "建设银行"}) {
            // Measure and layout run again before each tap because the previous tap may rebind the
            // rows.
            rows.measure(0, 0);
            rows.layout(0, 0, 600, 600);
            ((View) withText(rows, tapped).getParent()).performClick();
        }
        rows.measure(0, 0);
        rows.layout(0, 0, 600, 600);
        // After both rows are tapped, only the last one stays checked, as a single-choice list
        // requires.
        assertFalse(((CheckBox) rows.getChildAt(0).findViewById(R.id.rightCb)).isChecked());
        assertTrue(((CheckBox) rows.getChildAt(1).findViewById(R.id.rightCb)).isChecked());
    }

    @Test
    public void bottomSheetShowsItsTextsAndTheButtonReachesTheCallback() {
        BottomDialogBuilder sheet = new BottomDialogBuilder(activity).title("扫码支付").itemTextStr("向商家出示付款码")
                .buttonRight("确认").buttonRightClick(true, v -> taps.add(v.getId()));
        sheet.show();
        // dialog() is read only after show().
        Dialog dialog = sheet.dialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.title).getVisibility());
        RecyclerView list = dialog.findViewById(R.id.bottomDialogRv);
        list.measure(0, 0);
        // The list is laid out by hand so its first row exists as a child.
        list.layout(0, 0, 600, 600);
        assertEquals("向商家出示付款码", ((TextView) list.getChildAt(0).findViewById(R.id.content)).getText().toString());

        withText(dialog.getWindow().getDecorView(), "确认").performClick();
        // The callback gets the right button view, so the recorded value is that button's id.
        assertEquals(Arrays.asList(R.id.btnRitht), taps);
        // After the callback runs, the sheet closes.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void toastsShowTheCallersTextWhereAsked() {
        // With a third argument of 1, the toast shows at the top, as the gravity check below
        // confirms.
        MCToastUtil.showToast(activity, "余额不足", 1);
        assertEquals("余额不足", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(Gravity.TOP, ShadowToast.getLatestToast().getGravity());

        MCToastUtil.showFailed(activity, "绑卡失败");
        // showFailed uses a layout whose text sits in R.id.text, unlike the bare TextView of
        // showToast.
        assertEquals("绑卡失败", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void placeholdersShowTheirTextAndReloadReachesTheListener() {
        ShowErrorView error = new ShowErrorView(activity);
        error.btnVisible(true);
        error.setReloadListener(() -> taps.add(0));
        // Without any text of its own, the error view shows the common_error_msg string.
        assertEquals(activity.getString(R.string.common_error_msg), error.infoText.getText().toString());
        // Reload is visible because btnVisible(true) was called; a click calls the listener, which
        // records 0.
        error.reloadButton.performClick();
        assertEquals(Arrays.asList(0), taps);

        LoadData_changeView_Dialog loading = new LoadData_changeView_Dialog(activity, true);
        loading.setLoadingText("正在上传");
        loading.show();
        // Showing the loading dialog must make it Robolectric's latest dialog.
        assertTrue(ShadowDialog.getLatestDialog() == loading && loading.isShowing());
        withText(loading.getWindow().getDecorView(), "正在上传");
    }
}
