/*
 * Forwards X5 WebChromeClient callbacks to a single primary client set with setWebChromeClient
 * and, for many callbacks, to a list of extra clients registered with addWebChromeClient.
 * Callbacks that produce one value (poster, loading view, history, console, new window, quota,
 * geolocation, timeout, file chooser) go only to the primary client, or to the base class when
 * none is set. Notification callbacks (title, icon, progress, focus, custom view, close window)
 * reach the primary client first and then every extra client. JavaScript dialog callbacks stop at
 * the first client that returns true. The primary and the list are independent, so a client placed
 * in both is called twice.
 */
package com.telbevik.android.sdk.jsbridge;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;

import java.util.Iterator;
import java.util.LinkedList;

class WebChromeClientWrapper extends WebChromeClient {

    /**
     * Primary client; null means value-returning callbacks fall back to the WebChromeClient base
     * behaviour. Each setWebChromeClient call replaces it rather than chaining to it.
     */
    private WebChromeClient webChromeClient;
    /**
     * Extra listeners in reverse order of registration, because addWebChromeClient inserts at the
     * head; duplicates are kept and each copy is called. The list is not synchronized and its
     * iterator is fail-fast, so adding a client from inside a callback that is walking the list
     * throws ConcurrentModificationException.
     */
    private LinkedList<WebChromeClient> webChromeClients = new LinkedList<>();

    public WebChromeClientWrapper() {
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        if (webChromeClient != null) {
            return webChromeClient.getDefaultVideoPoster();
        }
        return super.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (webChromeClient != null) {
            return webChromeClient.getVideoLoadingProgressView();
        }
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> valueCallback) {
        if (webChromeClient != null) {
            webChromeClient.getVisitedHistory(valueCallback);
        } else {
            super.getVisitedHistory(valueCallback);
        }
    }

    /**
     * Broadcast pattern: the primary client, when present, is notified first, then each extra
     * client from the most recently added to the oldest. No return value lets one listener stop
     * the others. The other void notification callbacks below follow the same pattern.
     */
    @Override
    public void onCloseWindow(WebView webView) {
        if (webChromeClient != null) {
            webChromeClient.onCloseWindow(webView);
        }
        Iterator<WebChromeClient> iterator = webChromeClients.iterator();
        while (iterator.hasNext()) {
            WebChromeClient chromeClient = iterator.next();
            chromeClient.onCloseWindow(webView);
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (webChromeClient != null) {
            return webChromeClient.onConsoleMessage(consoleMessage);
        }
        return super.onConsoleMessage(consoleMessage);
    }

    /**
     * Only the primary client decides whether a new window is opened; extra clients never see this
     * call, and its boolean result is returned unchanged.
     */
    @Override
    public boolean onCreateWindow(WebView webView, boolean b, boolean b1, Message message) {
        if (webChromeClient != null) {
            return webChromeClient.onCreateWindow(webView, b, b1, message);
        }
        return super.onCreateWindow(webView, b, b1, message);
    }

    /**
     * Unlike the notification callbacks, the quota request goes to exactly one handler, the
     * primary client or otherwise the base class, so quotaUpdater is passed to a single party.
     */
    @Override
    public void onExceededDatabaseQuota(String s, String s1, long l, long l1, long l2, WebStorage.QuotaUpdater quotaUpdater) {
        if (webChromeClient != null) {
            webChromeClient.onExceededDatabaseQuota(s, s1, l, l1, l2, quotaUpdater);
        } else {
            super.onExceededDatabaseQuota(s, s1, l, l1, l2, quotaUpdater);
        }
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        if (webChromeClient != null) {
            webChromeClient.onGeolocationPermissionsHidePrompt();
        } else {
            super.onGeolocationPermissionsHidePrompt();
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissionsCallback geolocationPermissionsCallback) {
        if (webChromeClient != null) {
            webChromeClient.onGeolocationPermissionsShowPrompt(s, geolocationPermissionsCallback);
        } else {
            super.onGeolocationPermissionsShowPrompt(s, geolocationPermissionsCallback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (webChromeClient != null) {
            webChromeClient.onHideCustomView();
        }
        Iterator<WebChromeClient> iterator = webChromeClients.iterator();
        while (iterator.hasNext()) {
            WebChromeClient chromeClient = iterator.next();
            chromeClient.onHideCustomView();
        }
    }

    /**
     * First-true-wins chain: returns true as soon as the primary client or an extra client, newest
     * first, reports it handled the alert, and later clients are skipped. With no primary client
     * and an empty list the result is false and the base class is not consulted. Example: primary
     * returns false and the list is [B, A] with B false and A true, so primary, B and A are called
     * and true is returned.
     */
    @Override
    public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
        if (webChromeClient != null && webChromeClient.onJsAlert(webView, s, s1, jsResult)) {
            return true;
        }
        boolean result = false;
        Iterator<WebChromeClient> iterator = webChromeClients.iterator();
        while (iterator.hasNext()) {
            WebChromeClient chromeClient = iterator.next();
            // The assignment inside the condition keeps result false until some client returns
            // true, at which point the method returns at once, so the final return below can only
            // yield false.
            if (result = chromeClient.onJsAlert(webView, s, s1, jsResult)) {
                return result;
            }
        }
        return result;
    }

    /**
     * Same first-true-wins chain as onJsAlert, applied to the before-unload dialog.
     */
    @Override
    public boolean onJsBeforeUnload(WebView webView, String s, String s1, JsResult jsResult) {
        if (webChromeClient != null && webChromeClient.onJsBeforeUnload(webView, s, s1, jsResult)) {
            return true;
        }
        boolean result = false;
        Iterator<WebChromeClient> iterator = webChromeClients.iterator();
        while (iterator.hasNext()) {
            WebChromeClient chromeClient = iterator.next();
            if (result = chromeClient.onJsBeforeUnload(webView, s, s1, jsResult)) {
                return result;
            }
        }
        return result;
    }

    /**
     * Same first-true-wins chain as onJsAlert, applied to the confirm dialog; once a client
     * returns true, no later client sees the call.
     */
    @Override
    public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
        if (webChromeClient != null && webChromeClient.onJsConfirm(webView, s, s1, jsResult)) {
            return true;
        }
        boolean result = false;
        Iterator<WebChromeClient> iterator = webChromeClients.iterator();
        while (iterator.hasNext()) {
            WebChromeClient chromeClient = iterator.next();
            if (result = chromeClient.onJsConfirm(webView, s, s1, jsResult)) {
                return result;
            }
        }
        return result;
    }

    /**
     * Same first-true-wins chain for prompts; the three strings and jsPromptResult are passed
     * unchanged to each client that is asked.
     */
    @Override
    public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
        if (webChromeClient != null && webChromeClient.onJsPrompt(webView, s, s1, s2, jsPromptResult)) {
            return true;
        }
        boolean result = false;
        Iterator<WebChromeClient> iterator = webChromeClients.iterator();
        while (iterator.hasNext()) {
            WebChromeClient chromeClient = iterator.next();
            if (result = chromeClient.onJsPrompt(webView, s, s1, s2, jsPromptResult)) {
                return result;
            }
        }
        return result;
    }

    @Override
    public boolean onJsTimeout() {
        if (webChromeClient != null) {
            return webChromeClient.onJsTimeout();
        }
        return super.onJsTimeout();
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        if (webChromeClient != null) {
            webChromeClient.onProgressChanged(webView, i);
        }
        Iterator<WebChromeClient> iterator = webChromeClients.iterator();
        while (iterator.hasNext()) {
            WebChromeClient chromeClient = iterator.next();
            chromeClient.onProgressChanged(webView, i);
        }
    }

    /**
     * Here the primary client is called and then the base implementation runs as well, in contrast
     * to the either-or forwarding used for onExceededDatabaseQuota.
     */
    @Override
    public void onReachedMaxAppCacheSize(long l, long l1, WebStorage.QuotaUpdater quotaUpdater) {
        if (webChromeClient != null) {
            webChromeClient.onReachedMaxAppCacheSize(l, l1, quotaUpdater);
        }
        super.onReachedMaxAppCacheSize(l, l1, quotaUpdater);
    }

    @Override
    public void onReceivedIcon(WebView webView, Bitmap bitmap) {
        if (webChromeClient != null) {
            webChromeClient.onReceivedIcon(webView, bitmap);
        }
        Iterator<WebChromeClient> iterator = webChromeClients.iterator();
        while (iterator.hasNext()) {
            WebChromeClient chromeClient = iterator.next();
            chromeClient.onReceivedIcon(webView, bitmap);
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
        if (webChromeClient != null) {
            webChromeClient.onReceivedTitle(webView, s);
        }
        Iterator<WebChromeClient> iterator = webChromeClients.iterator();
        while (iterator.hasNext()) {
            WebChromeClient chromeClient = iterator.next();
            chromeClient.onReceivedTitle(webView, s);
        }
    }

    @Override
    public void onReceivedTouchIconUrl(WebView webView, String s, boolean b) {
        if (webChromeClient != null) {
            webChromeClient.onReceivedTouchIconUrl(webView, s, b);
        }
        Iterator<WebChromeClient> iterator = webChromeClients.iterator();
        while (iterator.hasNext()) {
            WebChromeClient chromeClient = iterator.next();
            chromeClient.onReceivedTouchIconUrl(webView, s, b);
        }
    }

    @Override
    public void onRequestFocus(WebView webView) {
        if (webChromeClient != null) {
            webChromeClient.onRequestFocus(webView);
        }
        Iterator<WebChromeClient> iterator = webChromeClients.iterator();
        while (iterator.hasNext()) {
            WebChromeClient chromeClient = iterator.next();
            chromeClient.onRequestFocus(webView);
        }
    }

    /**
     * The same customViewCallback instance is handed to the primary client and to every extra
     * client.
     */
    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        if (webChromeClient != null) {
            webChromeClient.onShowCustomView(view, customViewCallback);
        }
        Iterator<WebChromeClient> iterator = webChromeClients.iterator();
        while (iterator.hasNext()) {
            WebChromeClient chromeClient = iterator.next();
            chromeClient.onShowCustomView(view, customViewCallback);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        if (webChromeClient != null) {
            return webChromeClient.onShowFileChooser(webView, valueCallback, fileChooserParams);
        }
        return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s1) {
        if (webChromeClient!=null){
            webChromeClient.openFileChooser(valueCallback, s, s1);
        } else {
            super.openFileChooser(valueCallback, s, s1);
        }

    }

    @Keep
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void openFileChooser(ValueCallback valueCallback, String s) {
        if (webChromeClient!=null&&webChromeClient instanceof FileChooser){
            ((FileChooser) webChromeClient).openFileChooser(valueCallback, s);
        }

    }

    @Override
    public void onShowCustomView(View view, int i, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        if (webChromeClient != null) {
            webChromeClient.onShowCustomView(view, i, customViewCallback);
        }
        Iterator<WebChromeClient> iterator = webChromeClients.iterator();
        while (iterator.hasNext()) {
            WebChromeClient chromeClient = iterator.next();
            chromeClient.onShowCustomView(view, i, customViewCallback);
        }
    }

    /**
     * Inserts at the head, so the newest client is notified and asked about dialogs before older
     * ones. This class offers no way to remove a client once added.
     */
    public void addWebChromeClient(@NonNull WebChromeClient client) {
        webChromeClients.addFirst(client);
    }

    /**
     * Passing null clears the primary client; the extra clients are unaffected.
     */
    public void setWebChromeClient(@Nullable WebChromeClient webChromeClient) {
        this.webChromeClient = webChromeClient;
    }
}
