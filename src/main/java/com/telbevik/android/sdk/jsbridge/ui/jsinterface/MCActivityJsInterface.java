/*
 * Exposes dialing, back navigation and closing of the host screen as bridge methods that the page
 * in an MCWebView can call. setup builds one instance and registers it on the web view. The
 * instance keeps only weak references to the Activity and the web view, so each handler reads them
 * again and stops when they are gone. callPhone answers through p.complete after calling
 * startAsync, while navigateBack and navigateClose act without answering.
 */
package com.telbevik.android.sdk.jsbridge.ui.jsinterface;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.telbevik.android.sdk.jsbridge.MCJavascriptInterface;
import com.telbevik.android.sdk.jsbridge.MCParameter;
import com.telbevik.android.sdk.jsbridge.MCWebView;
import com.telbevik.android.sdk.jsbridge.ui.bean.CallPhoneBean;
import com.telbevik.android.sdk.jsbridge.ui.bean.JsResponse;

import java.lang.ref.WeakReference;

/**
 * activity相关
 */
@Keep
public class MCActivityJsInterface {

    /**
     * Both references are weak so that a registered bridge object does not keep the web view or
     * the activity alive.
     */
    private WeakReference<MCWebView> mcWebViewWeakReference;
    private WeakReference<Activity> activityWeakReference;


    public MCActivityJsInterface(@NonNull Activity activity, @NonNull MCWebView webView) {
        this.activityWeakReference = new WeakReference<>(activity);
        this.mcWebViewWeakReference = new WeakReference<>(webView);
    }

    @MCJavascriptInterface(name = "callPhone")
    public void callPhone(final MCParameter<CallPhoneBean> p) {
        CallPhoneBean args = p.args;
        p.startAsync();

        // A missing body or a phone value of 0 gets an error response before the activity is even
        // looked up.
        if (args == null || args.getPhone() == 0L) {
            p.complete(JsResponse.error(new JsResponse.Error(0, "")));
            return;
        }

        Activity activity = activityWeakReference.get();
        if (activity == null) {
            p.complete(JsResponse.error(new JsResponse.Error(0, "")));
            return;
        }
        // A destroyed activity is handled the same way as one that has been collected: the call
        // gets an error response and nothing is started.
        if (activity.isDestroyed()) {
            p.complete(JsResponse.error(new JsResponse.Error(0, "")));
            return;
        }

        long phone = args.getPhone();
        // ACTION_DIAL opens the dialer with the number already filled in, and the user still has
        // to place the call. For example, phone 13800000000 gives the URI tel:13800000000.
        Intent data = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(data);

        p.complete(JsResponse.success());
    }

    //返回上一层
    @MCJavascriptInterface(name = "navigateBack")
    public void navigateBack(final MCParameter p) {
        final MCWebView webView = mcWebViewWeakReference.get();

        final Activity activity = activityWeakReference.get();

        if (webView != null) {
            // The choice between going back and finishing is queued with post, so it runs later on
            // the web view's queue and not inside the bridge call.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // In-page history is used first, and the activity is finished only when no
                    // history is left, so going back from the first page closes the screen.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                }
            });
        }
    }

    //关闭所有
    @MCJavascriptInterface(name = "navigateClose")
    public void navigateClose(final MCParameter p) {
        Activity activity = activityWeakReference.get();
        // Finishes the activity straight away, with no history check and no post.
        if (activity != null) {
            activity.finish();
        }
    }

    public static void setup(@NonNull Activity activity, @NonNull MCWebView webView){
        webView.addJavascriptObject(new MCActivityJsInterface(activity, webView), null);
    }
}
