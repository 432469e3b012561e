/*
 * MCPayActivity calls these overrides for its app-specific actions. Pay URLs, schemes and plain
 * URLs all go through openUrl. The success page and a dialog's URL go through navigateTo, which
 * only emits an event, so the page change itself happens in JS.
 */
package com.telbevik.pop_mobile.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.telbevik.mcpay.activity.MCPayActivity;
import com.telbevik.pop_mobile.reactnative.MCReactJavaMcPayModule;
import com.telbevik.uikit.alert.ButtonItem;
import com.telbevik.uikit.alert.MCDialog;
import com.telbevik.uikit.alert.MCToastUtil;

/**
 * The app's cashier: pay pages, schemes and links open outside the app; the success page and the
 * URL of an expired order's dialog go to JS, and both close the cashier.
 */
public class PaySubActivity extends MCPayActivity {

    @Override
    public void openSuccessUrl(String successUrl) {
        // The event is emitted before finish, and the cashier closes whether or not JS acts on the
        // event.
        navigateTo(successUrl);
        finish();
    }

    /** The app's pages are RN's: the URL goes to JS as EventNavigateTo, as jsi/PayControl does. */
    private void navigateTo(String url) {
        WritableMap data = Arguments.createMap();
        // The target travels under the key "url" of the event map.
        data.putString("url", url);
        MCReactJavaMcPayModule.sendEventToRN("EventNavigateTo", data);
    }

    @Override
    public void showDialog(String title, String msg, String url) {
        // The single button navigates when the dialog came with a URL and closes the cashier
        // either way, so an empty URL only closes it.
        MCDialog.newBuilder(this)
                .title(new ButtonItem().text(title).textSize(18))
                .message(new ButtonItem().text(msg))
                .button(new ButtonItem().text("确定").textColor(Color.parseColor("#595959"))
                        .onClickListener((dialog, which) -> {
                            if (!TextUtils.isEmpty(url)) {
                                navigateTo(url);
                            }
                            finish();
                        }))
                .show();
    }

    @Override
    public void openPayUrl(String url) {
        // Pay pages and schemes both go to openUrl, so they leave the app the same way.
        openUrl(url);
    }

    @Override
    public void openScheme(String url) {
        openUrl(url);
    }

    @Override
    public void openUrl(String url) {
        try {
            // When no app can handle the URI, ActivityNotFoundException becomes a toast naming the
            // URL, and the cashier stays open.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            MCToastUtil.showToast(this, "无法打开 " + url);
        }
    }
}
