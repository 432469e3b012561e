/*
 * Hosts a Tencent X5 web view that loads the page named by the intent's "url" extra and exposes
 * two JavaScript bridges: one returns business info and one returns a WeChat auth code. onCreate
 * wires the views first, then the status bar, then the web view, because the web view's callbacks
 * use the progress bar, error layout and reload button. The loadError flag is shared by the error
 * callbacks and onPageFinished so that a failed load keeps the error overlay up. Permission and
 * activity results are passed on to the WebFileChooser that serves as the chrome client.
 */
package com.telbevik.loginlibrary.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.telbevik.android.sdk.jsbridge.MCParameter;
import com.telbevik.loginlibrary.R;
import com.telbevik.loginlibrary.bean.H5BasinessInfo;
import com.telbevik.loginlibrary.bean.H5WeChatAuthBean;
import com.telbevik.loginlibrary.global.Global;
import com.telbevik.loginlibrary.jsInterface.BusinessInfoJavascriptInterface;
import com.telbevik.loginlibrary.jsInterface.WeChatJavascriptInterface;
import com.telbevik.loginlibrary.utils.LoginUtils;
import com.telbevik.loginlibrary.utils.MCLogUtils;
import com.telbevik.loginlibrary.utils.MCSignUtils;
import com.telbevik.loginlibrary.utils.MCToastUtils;
import com.telbevik.loginlibrary.widgets.HeaderBar;
import com.telbevik.loginlibrary.widgets.MCPWebView;
import com.telbevik.pop_mobile.WebFileChooser;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class MCWebViewActivity extends AppCompatActivity {
    private static final String TAG = "MCWebViewActivity";
    public MCPWebView webView;
    public ProgressBar progressBar;
    public WebFileChooser webChromeClient;
    public LinearLayout errorLayout;
    public Button reloadButton;
    public boolean loadError;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_login_activity_mc_web_view);
        // onSaveInstanceState always stores this flag, so any recreation from saved state closes
        // the activity. finish() only schedules the close, and the setup below still runs.
        if (savedInstanceState != null && savedInstanceState.getBoolean("auto_destroy", false)) {
            finish();
        }
        // Must run before initWebView, because the client callbacks read errorLayout, reloadButton
        // and progressBar.
        bindViews();
        init();
        initWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView is assigned in initWebView, so this relies on onCreate having completed.
        webView.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Timers are resumed here, but onPause only pauses the view itself.
        webView.resumeTimers();
        webView.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Set before the super call so the flag is saved with the rest of the state and read back
        // in onCreate.
        outState.putBoolean("auto_destroy", true);
        super.onSaveInstanceState(outState);
    }

    public final void init() {
        // The light status bar flag needs API 23, so the white bar and dark icons are applied
        // together or not at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public final void bindViews() {
        progressBar = findViewById(R.id.wvProgressBar);
        errorLayout = findViewById(R.id.passportErrorLayout);
        reloadButton = findViewById(R.id.passportReload);
    }

    public final void initWebView() {
        HeaderBar headerBar = findViewById(R.id.headerBar);
        webView = findViewById(R.id.webview);
        // Together with LOAD_NO_CACHE and the disabled app cache, every page is fetched from the
        // network rather than reused.
        webView.clearCache(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAllowFileAccess(true);
        // The suffix is appended with no separator, as in oldUA + appKey + "_Android_SDK_" +
        // SDK_VERSION.
        if (getIntent().getBooleanExtra("isQAUrl", false)){
            String oldUserAgent= webView.getSettings().getUserAgentString();
            StringBuilder userAgentBuilder = new StringBuilder();
            userAgentBuilder.append(oldUserAgent);
            userAgentBuilder.append(MCSignUtils.getAppKey());
            userAgentBuilder.append("_Android_SDK_");
            userAgentBuilder.append(Global.SDK_VERSION);
            webView.getSettings().setUserAgentString(userAgentBuilder.toString());
            Log.e(TAG, "UserAgent: " + userAgentBuilder.toString());
        }
        //JS 获取到当前登录企业信息
        BusinessInfoJavascriptInterface.setup(webView, new BusinessInfoJavascriptInterface.BusinessInfoInterface() {
            @Override
            public void getBusinessInfoCode(final MCParameter parameter) {
                // startAsync marks the call as answered later, although complete follows at once
                // with a fixed H5BasinessInfo(1).
                parameter.startAsync();
                parameter.complete(new H5BasinessInfo(1));
            }
        });
        //JS 获取微信code
        WeChatJavascriptInterface.setup(webView, new WeChatJavascriptInterface.WeChatInterface() {
            @Override
            public void getWechatCode(final MCParameter parameter) {
                // The reply must wait for the WeChat login listener, so the parameter stays open
                // until onGetWXAuthCode calls complete with status 1 and the received code.
                parameter.startAsync();
                LoginUtils.loginByWx(new LoginUtils.OnGetWXAuthCodeListener() {
                    @Override
                    public void onGetWXAuthCode(String str) {
                        MCLogUtils.e(TAG, "WechatCode received");
                        parameter.complete(new H5WeChatAuthBean(1, str));
                    }
                });
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // onPageFinished also fires after a failed load, and the flag stops it from hiding
                // the error overlay that onReceivedError just showed.
                if (!loadError) {
                    errorLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                // Every new navigation starts with the overlay hidden, including the one triggered
                // by the reload button.
                errorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
                errorLayout.setVisibility(View.VISIBLE);
                // The click listener is replaced on each error. Reload clears the flag so the next
                // finished page can hide the overlay, and the flag is then set true below for the
                // current failure.
                reloadButton.setOnClickListener(v -> {
                    webView.reload();
                    loadError = false;
                });
                loadError = true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                // Any SSL error aborts the load instead of proceeding.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(TAG, url);
                // If the base client does not handle the URL, the view loads it itself and returns
                // false.
                if (super.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                errorLayout.setVisibility(View.VISIBLE);
                reloadButton.setOnClickListener(v -> {
                    webView.reload();
                    loadError = false;
                });
                loadError = true;
            }
        });
        webChromeClient = new WebFileChooser(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden. For any other value, for example 45, it is shown and
                // set to 45.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Null or empty titles are ignored, so the header keeps its previous text.
                if (!TextUtils.isEmpty(title)) {
                    headerBar.setTitleText(title);
                }
            }
        };

        webView.setWebChromeClient(webChromeClient);

        // If the extra is absent, null is passed to loadUrl.
        String url = getIntent().getStringExtra("url");
        Log.e(TAG, "load url: " + url);
        webView.loadUrl(url);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this request code is handled, and only the first grant result is checked. If it is
        // granted the file chooser is opened again; otherwise a toast is shown.
        if (requestCode == 512) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (webChromeClient != null) {
                    webChromeClient.openFileChooserImpl();
                }
            } else {
                MCToastUtils.showToast("未开启相机权限，请授权！");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, so the chooser must ignore request codes that are not its
        // own.
        if (webChromeClient != null) {
            webChromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onBackPressed() {
        // Back steps through the web history first and closes the activity only when no history is
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
