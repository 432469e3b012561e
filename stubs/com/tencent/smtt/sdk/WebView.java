/* Stand-in for Tencent X5 (TBS, not served here): on Android's own WebView. */
package com.tencent.smtt.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * The X5 web view as a frame around a system WebView: loading, history, scripts and the two
 * clients go to that view; the clients hear its events with this view and X5-shaped arguments.
 */
public class WebView extends FrameLayout {
    private final android.webkit.WebView view;
    private final WebSettings settings;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The XML attributes reach only this frame; the inner system view is built from the
        // context alone.
        view = new android.webkit.WebView(context);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        settings = new WebSettings(view.getSettings());
        view.setWebViewClient(new ViewClient());
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    /** The system WebView that does the work. */
    public android.webkit.WebView getSystemWebView() {
        return view;
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void loadUrl(String url) {
        view.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        view.loadUrl(url, additionalHttpHeaders);
    }

    public String getUrl() {
        return view.getUrl();
    }

    public void reload() {
        view.reload();
    }

    public boolean canGoBack() {
        return view.canGoBack();
    }

    public void goBack() {
        view.goBack();
    }

    public void onResume() {
        view.onResume();
    }

    public void onPause() {
        view.onPause();
    }

    public void resumeTimers() {
        view.resumeTimers();
    }

    public void destroy() {
        view.destroy();
    }

    public void clearCache(boolean includeDiskFiles) {
        view.clearCache(includeDiskFiles);
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJavascriptInterface(Object object, String name) {
        view.addJavascriptInterface(object, name);
    }

    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        view.evaluateJavascript(script, resultCallback);
    }

    public void setWebViewClient(WebViewClient client) {
        webViewClient = client;
    }

    public void setDownloadListener(DownloadListener listener) {
        view.setDownloadListener(listener == null ? null : listener::onDownloadStart);
    }

    public void setWebChromeClient(WebChromeClient client) {
        webChromeClient = client;
        view.setWebChromeClient(client == null ? null : new ChromeClient());
    }

    private final class ViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView v, String url) {
            return webViewClient != null && webViewClient.shouldOverrideUrlLoading(WebView.this, url);
        }

        @Override
        public void onPageStarted(android.webkit.WebView v, String url, Bitmap favicon) {
            if (webViewClient != null) {
                webViewClient.onPageStarted(WebView.this, url, favicon);
            }
        }

        @Override
        public void onPageFinished(android.webkit.WebView v, String url) {
            if (webViewClient != null) {
                webViewClient.onPageFinished(WebView.this, url);
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(android.webkit.WebView v, int errorCode, String description, String failingUrl) {
            if (webViewClient != null) {
                webViewClient.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedError(android.webkit.WebView v, WebResourceRequest request, WebResourceError error) {
            if (webViewClient != null) {
                webViewClient.onReceivedError(WebView.this, new com.tencent.smtt.export.external.interfaces.WebResourceRequest() {
                    @Override
                    public Uri getUrl() {
                        return request.getUrl();
                    }

                    @Override
                    public boolean isForMainFrame() {
                        return request.isForMainFrame();
                    }
                }, new com.tencent.smtt.export.external.interfaces.WebResourceError() {
                    @Override
                    public int getErrorCode() {
                        return error.getErrorCode();
                    }

                    @Override
                    public CharSequence getDescription() {
                        return error.getDescription();
                    }
                });
            }
        }

        @Override
        public void onReceivedSslError(android.webkit.WebView v, SslErrorHandler handler, SslError error) {
            if (webViewClient == null) {
                handler.cancel();
                return;
            }
            webViewClient.onReceivedSslError(WebView.this, new com.tencent.smtt.export.external.interfaces.SslErrorHandler() {
                @Override
                public void proceed() {
                    handler.proceed();
                }

                @Override
                public void cancel() {
                    handler.cancel();
                }
            }, new com.tencent.smtt.export.external.interfaces.SslError() {
                @Override
                public int getPrimaryError() {
                    return error.getPrimaryError();
                }

                @Override
                public String getUrl() {
                    return error.getUrl();
                }
            });
        }
    }

    private static com.tencent.smtt.export.external.interfaces.JsPromptResult x5(JsResult result) {
        return new com.tencent.smtt.export.external.interfaces.JsPromptResult() {
            @Override
            public void confirm(String value) {
                ((JsPromptResult) result).confirm(value);
            }

            @Override
            public void confirm() {
                result.confirm();
            }

            @Override
            public void cancel() {
                result.cancel();
            }
        };
    }

    private final class ChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(android.webkit.WebView v, int newProgress) {
            webChromeClient.onProgressChanged(WebView.this, newProgress);
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView v, String title) {
            webChromeClient.onReceivedTitle(WebView.this, title);
        }

        @Override
        public void onReceivedIcon(android.webkit.WebView v, Bitmap icon) {
            webChromeClient.onReceivedIcon(WebView.this, icon);
        }

        @Override
        public boolean onJsAlert(android.webkit.WebView v, String url, String message, JsResult result) {
            return webChromeClient.onJsAlert(WebView.this, url, message, x5(result));
        }

        @Override
        public boolean onJsConfirm(android.webkit.WebView v, String url, String message, JsResult result) {
            return webChromeClient.onJsConfirm(WebView.this, url, message, x5(result));
        }

        @Override
        public boolean onJsPrompt(android.webkit.WebView v, String url, String message, String defaultValue, JsPromptResult result) {
            return webChromeClient.onJsPrompt(WebView.this, url, message, defaultValue, x5(result));
        }

        @Override
        public boolean onJsBeforeUnload(android.webkit.WebView v, String url, String message, JsResult result) {
            return webChromeClient.onJsBeforeUnload(WebView.this, url, message, x5(result));
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage m) {
            // The level of the system ConsoleMessage is not passed on; the client sees only the
            // text, the source and the line.
            return webChromeClient.onConsoleMessage(new com.tencent.smtt.export.external.interfaces.ConsoleMessage() {
                @Override
                public String message() {
                    return m.message();
                }

                @Override
                public String sourceId() {
                    return m.sourceId();
                }

                @Override
                public int lineNumber() {
                    return m.lineNumber();
                }
            });
        }

        @Override
        public boolean onCreateWindow(android.webkit.WebView v, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return webChromeClient.onCreateWindow(WebView.this, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onCloseWindow(android.webkit.WebView v) {
            webChromeClient.onCloseWindow(WebView.this);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            webChromeClient.onGeolocationPermissionsShowPrompt(origin, callback::invoke);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            webChromeClient.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onShowCustomView(View v, CustomViewCallback callback) {
            webChromeClient.onShowCustomView(v, callback::onCustomViewHidden);
        }

        @Override
        public void onHideCustomView() {
            webChromeClient.onHideCustomView();
        }

        @Override
        public boolean onShowFileChooser(android.webkit.WebView v, android.webkit.ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
            // Only the accept types and the capture flag are passed on; the mode, title, filename
            // hint and createIntent of the system params are dropped.
            return webChromeClient.onShowFileChooser(WebView.this, filePathCallback::onReceiveValue, new WebChromeClient.FileChooserParams() {
                @Override
                public String[] getAcceptTypes() {
                    return params.getAcceptTypes();
                }

                @Override
                public boolean isCaptureEnabled() {
                    return params.isCaptureEnabled();
                }
            });
        }
    }
}
