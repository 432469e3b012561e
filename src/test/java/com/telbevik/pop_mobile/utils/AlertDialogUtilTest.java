/*
 * Checks that each AlertDialogUtil dialog reports its clicks to its own callback. It also provides
 * button(), which other tests use to press a dialog button by its text. Two dialogs are shown with
 * different beans and callbacks, and clicking 去开启 in the first must reach only the first callback.
 */
package com.telbevik.pop_mobile.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbevik.uikit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogUtilTest {

    /** The button of a shown AlertDialogUtil dialog that reads text. */
    public static View button(AlertDialog dialog, String text) {
        // Only direct TextView children of the ll_btn container are searched; contentEquals
        // compares with the shown CharSequence even when it is not a String.
        ViewGroup buttons = dialog.findViewById(R.id.ll_btn);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View child = buttons.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child;
            }
        }
        // Fails the calling test with the missing text rather than returning null.
        throw new AssertionError("no button " + text);
    }

    @Test
    public void eachDialogReportsItsButtonsToItsOwnCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        new AlertDialogUtil(activity, AlertDialogUtil.getNotificationDialogBean(),
                (code, index) -> clicks.add("notification " + code + " " + index)).show();
        AlertDialog first = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        new AlertDialogUtil(activity, AlertDialogUtil.getCommonPermissionDialogBean(),
                (code, index) -> clicks.add("permission " + code + " " + index)).show();

        button(first, "去开启").performClick();

        // The first dialog reported code ok and index 1, and showing the second dialog did not
        // replace or trigger its callback.
        assertEquals(Collections.singletonList("notification ok 1"), clicks);
    }
}
