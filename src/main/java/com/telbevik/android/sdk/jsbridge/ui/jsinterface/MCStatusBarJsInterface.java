/*
 * Declares a changeStatusBar bridge method that calls startAsync and then rejects the call with an
 * error when the weakly held activity is gone or destroyed. setup builds an instance from an
 * activity, a web view and a controller and registers it on the web view. The constructor stores
 * only the activity. JsStatusBarController declares no methods.
 */
package com.telbevik.android.sdk.jsbridge.ui.jsinterface;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.telbevik.android.sdk.jsbridge.MCJavascriptInterface;
import com.telbevik.android.sdk.jsbridge.MCParameter;
import com.telbevik.android.sdk.jsbridge.MCWebView;
import com.telbevik.android.sdk.jsbridge.ui.bean.JsResponse;
import com.telbevik.android.sdk.jsbridge.ui.bean.StatusBarBean;

import java.lang.ref.WeakReference;

/**
 * StatusBar 相关
 */

@Keep
public class MCStatusBarJsInterface {
    public interface JsStatusBarController{

    }

    /**
     * Weak so that the bridge does not keep the activity alive after it closes.
     */
    private WeakReference<Activity> activityWeakReference;
    private JsStatusBarController jsStatusBar;

    public MCStatusBarJsInterface(@NonNull Activity activity, @NonNull MCWebView webView, @NonNull JsStatusBarController jsStatusBar){
        this.activityWeakReference = new WeakReference<>(activity);
    }

    public static void setup(@NonNull Activity activity, @NonNull MCWebView webView, @NonNull JsStatusBarController jsStatusBar){
        webView.addJavascriptObject(new MCStatusBarJsInterface(activity, webView, jsStatusBar), null);
    }

    @MCJavascriptInterface(name = "changeStatusBar")
    public void changeStatusBar(final MCParameter<StatusBarBean> p){
        p.startAsync();

        final Activity activity = activityWeakReference.get();
        // A collected activity and a destroyed one get the same error response.
        if (activity == null){
            p.complete(JsResponse.error(new JsResponse.Error(0, "")));
            return;
        }
        if (activity.isDestroyed()){
            p.complete(JsResponse.error(new JsResponse.Error(0, "")));
            return;
        }



    }
}
