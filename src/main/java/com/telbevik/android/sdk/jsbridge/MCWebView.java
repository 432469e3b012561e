/*
 * Extends the WebView so page script and native code can call each other. Native objects are
 * scanned for MCJavascriptInterface methods, and each match is stored as an Action under a
 * "namespace.name" key. InnerJavascriptInterface is exposed to script as _mcbridge and shares the
 * mCalls list. Each native-to-script call gets an increasing id, a stored OnReturnValue and a
 * message passed to window._handleMessageFromNative. Calls made before dispatchStartupQueue are
 * queued and sent in order once it runs, and replies come back through returnValue, which finds
 * the callback by id on the main thread.
 */
package com.telbevik.android.sdk.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.telbevik.android.sdk.jsbridge.trace.JSAndNativeCall;
import com.telbevik.android.sdk.jsbridge.trace.MethodMonitorBuilder;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支持JsBridge扩展协议的X5 WebView;
 * <p>
 * JavaScriptInterface使用例子：
 * <p>
 * MCWebView wrapAppWebView = findViewById(R.id.wv_view);
 * wrapAppWebView.addJavascriptObject(new JavaScriptInterfacePlugin
 * (), null);
 * <p>
 * 假如我们需要在js中添加一个auth的命名空间，增加这个命名空间下的一个authLogin方法。
 * <p>
 * <p>
 * 我们构建我们的等下需要注册的对象类,对象方法必须要要有@MCJavascriptInterface注解，
 * name是我们需要给这个对象方法在js的一个名称，如name="h5ToAppLogin"
 * public class JSCallback {
 *
 * {@code @MCJavascriptInterface(name = "h5ToAppLogin")} public void
 * loginCallback(MCParameter parameter) {
 * //parameter包含了js注册的方法和参数
 * parameter.getData()//返回给js的数据
 * parameter.complete(返回给js的数据)//js如果不同登陆页面传回，则complete调用
 * }
 * }
 * <p>
 * 在WebView注册这个对象的时候可以这么写
 * wrapAppWebView.addJavascriptObject(new JSCallback(),"auth");
 */
public class MCWebView extends WebView {
    /**
     * Used by runOnMainThread to post work to the UI thread when a call comes from another thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Registered native handlers, keyed by "namespace.name", or by the bare name when the
     * namespace is empty. Registering the same key again replaces the earlier handler, and
     * removeJavascriptObject and hasNativeMethod read these same keys.
     */
    final Map<String, Action> actions = new LinkedHashMap<>();
    /**
     * On every scroll, all of these are notified, in the order they were added, after the single
     * listener set through setOnScrollChangeListener.
     */
    private List<com.telbevik.android.sdk.jsbridge.OnScrollChangeListener> onScrollChangeListeners = new ArrayList<>();
    private com.telbevik.android.sdk.jsbridge.OnScrollChangeListener onScrollChangeListener;
    /**
     * Pending native-to-script callbacks, keyed by the CallInfo id. An entry stays until a
     * returnValue reply for that id arrives with complete set to true.
     */
    private SparseArray<OnReturnValue> callbacks = new SparseArray<>();
    /**
     * Observers told the timing and response of each answered native-to-script call. init hands
     * this same list instance to InnerJavascriptInterface.
     */
    private List<JSAndNativeCall> mCalls = new ArrayList<>();

    public MCWebView(Context context) {
        super(context);
        // Both constructors run the same setup, so a view inflated from XML is configured the same
        // way as one built in code.
        init();
    }

    public MCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Read by closePage. When it is null, closePage behaves as if closing had been allowed.
     */
    private JavascriptCloseWindowListener javascriptCloseWindowListener;
    /**
     * Set once in init to the app files directory plus "/webcache". It is used as the app cache
     * path, and clearCache deletes it.
     */
    private String cacheDirPath;
    /**
     * java和js接口类，可用于调用统一的入口
     */
    private InnerJavascriptInterface innerJavascriptInterface;
    private WebChromeClientWrapper webChromeClientWrapper;

    /**
     * 调用js方法时的id，通过id记录对应的回调
     */
    int callID = 0;


    /**
     * Order matters here: innerJavascriptInterface must exist before it is registered, and
     * webChromeClientWrapper must exist before addWebChromeClient delegates to it.
     */
    @Keep
    private void init() {
        cacheDirPath = getContext().getFilesDir().getAbsolutePath() + "/webcache";
        innerJavascriptInterface = new InnerJavascriptInterface(this, mCalls);
        WebSettings webSetting = this.getSettings();
        webSetting.setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        // 2: 兼容模式，混合的脚本等主动内容不加载
        webSetting.setMixedContentMode(2);
        // File access, the app cache and HTTP caching are all turned off, yet cacheDirPath is
        // still set as the app cache path, which is the folder clearCache later removes.
        webSetting.setAllowFileAccess(false);
        webSetting.setAppCacheEnabled(false);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAppCachePath(cacheDirPath);
        webSetting.setUseWideViewPort(true);
        webChromeClientWrapper = new WebChromeClientWrapper();
        // oldJsWebChromeClient is a field initializer, so it is already built when the constructor
        // calls init. This makes the built-in dialog handlers the first client added to the
        // wrapper.
        addWebChromeClient(oldJsWebChromeClient);
        // The wrapper is handed to the underlying WebView on attach and cleared on detach. Before
        // the first attach, this class has set no chrome client on super.
        this.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                MCWebView.super.setWebChromeClient(webChromeClientWrapper);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                MCWebView.super.setWebChromeClient(null);
            }
        });
        // The built-in handlers are registered right after, under the _mcjsb namespace.
        super.addJavascriptInterface(innerJavascriptInterface, "_mcbridge");
        addInternalJavascriptObject();
    }


    /**
     * Static, so it belongs to no single view; it also copies the flag into the shared
     * Constant.DEBUG.
     */
    public static void setWebContentsDebuggingEnabled(boolean flag) {
        WebView.setWebContentsDebuggingEnabled(flag);
        Constant.DEBUG = flag;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener != null) {
            onScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
        for (com.telbevik.android.sdk.jsbridge.OnScrollChangeListener scrollChangeListener : onScrollChangeListeners) {
            scrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Null is ignored. Adding the same listener twice makes it fire twice per scroll.
     */
    public void addOnScrollChangeListener(com.telbevik.android.sdk.jsbridge.OnScrollChangeListener onScrollChangeListener) {
        if (onScrollChangeListener != null) {
            this.onScrollChangeListeners.add(onScrollChangeListener);
        }
    }

    /**
     * Replaces only the single listener, and null clears it. Listeners added through
     * addOnScrollChangeListener are kept.
     */
    public void setOnScrollChangeListener(com.telbevik.android.sdk.jsbridge.OnScrollChangeListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    /**
     * Only methods declared on the object's own class are scanned, since getDeclaredMethods skips
     * inherited ones. A method qualifies when its annotation name is non-empty and it takes either
     * no parameter or one parameter that can hold an MCParameter. Other methods are skipped
     * silently, a null object does nothing, and a null namespace means no prefix.
     */
    public void addJavascriptObject(Object sdk, String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        if (sdk == null) {
            return;
        }
        Method[] methods = sdk.getClass().getDeclaredMethods();
        if (methods != null) {
            for (Method method : methods) {
                MCJavascriptInterface annotation = method.getAnnotation(MCJavascriptInterface.class);
                if (annotation != null) {
                    String methodName = annotation.name();
                    if (TextUtils.isEmpty(methodName)) {
                        continue;
                    }
                    Class[] parameterTypes = method.getParameterTypes();
                    boolean hasParameter = parameterTypes != null && parameterTypes.length > 0;
                    if (hasParameter && parameterTypes.length != 1) {
                        //不能带多个参数
                        continue;
                    }
                    // isAssignableFrom checks that the declared type can accept an MCParameter, so
                    // a parameter typed as MCParameter or as Object both qualify.
                    if (hasParameter && !parameterTypes[0].isAssignableFrom(MCParameter.class)) {
                        continue;
                    }
                    // For a parameter declared as MCParameter<User>, genericClass becomes User and
                    // is later used to convert the incoming JSON. A raw type, or one with several
                    // type arguments, leaves it null.
                    Type genericClass = null;
                    if (hasParameter) {
                        Type type = method.getGenericParameterTypes()[0];
                        if (type instanceof ParameterizedType) {
                            Type[] parameters = ((ParameterizedType) type).getActualTypeArguments();
                            if (parameters.length == 1) {
                                // we only deal with generics with one type
                                genericClass = parameters[0];
                            }
                        }
                    }
                    // Example: namespace "auth" with name "h5ToAppLogin" gives the key
                    // "auth.h5ToAppLogin"; with no namespace the key is just "h5ToAppLogin".
                    String key = (TextUtils.isEmpty(namespace) ? "" : namespace + ".") + methodName;
                    actions.put(key, new MethodAction(sdk, method, hasParameter, genericClass));
                }
            }
        }
    }

    /**
     * Observers added here are reported to for every later answered call that was made with a
     * caller callback.
     */
    public void addJSAndNativeCall(JSAndNativeCall obtainCall) {
        mCalls.add(obtainCall);
    }

    /**
     * A null or empty namespace removes only keys without a dot, meaning methods registered with
     * no namespace. Otherwise keys starting with "namespace." are removed, so removing "a" drops
     * "a.x" and "a.b.x" but keeps "ab.x".
     */
    public void removeJavascriptObject(String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        String prefix = TextUtils.isEmpty(namespace) ? null : namespace + ".";
        Iterator<Map.Entry<String, Action>> iterator = actions.entrySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next().getKey();
            if (prefix == null ? key.indexOf('.') < 0 : key.startsWith(prefix)) {
                iterator.remove();
            }
        }
    }

    /**
     * 在java层调用js中的h5方法
     *
     * @param methodName js方法名
     * @param data       调用js方法的参数
     */
    public void callJsMethod(final String methodName, final Object data) {
        // The single argument is wrapped in a one-element array, and the call is made with no
        // caller callback.
        callJsMethod(methodName, new Object[]{data}, null);
    }

    public void callJsMethod(final String methodName, final Object[] data) {
        callJsMethod(methodName, data, null);
    }

    /**
     * 在java层调用js中的h5方法
     *
     * @param methodName js方法名
     * @param data       调用js方法的参数
     */
    public synchronized <T> void callJsMethod(final String methodName, final Object[] data, final OnReturnValue<T> onReturnValue) {
        // Synchronized with dispatchStartupQueue, so each call either sees the bridge as ready and
        // dispatches at once, or is queued before the flush. A call cannot slip between the two.
        final long sourceTime = System.currentTimeMillis();
        final MethodMonitorBuilder methodMonitorBuilder = new MethodMonitorBuilder();
        // A null data array throws NullPointerException here, before any callback is stored.
        methodMonitorBuilder.startTime(sourceTime).type("N").name(methodName).params(new String(data.toString()));

        // The post-increment gives this call the current value, so the very first call gets id 0.
        final CallInfo callInfo = new CallInfo(methodName, callID++, data);
        // A wrapper is stored even when onReturnValue is null; in that case replies are ignored
        // and no monitor is told. The same builder is reused on every reply, so each report
        // carries the latest response and end time.
        callbacks.put(callInfo.getCallbackId(), new OnReturnValue<T>() {
            @Override
            public void onValue(T retValue) {
                if (onReturnValue != null) {
                    onReturnValue.onValue(retValue);
                    long gotResult = System.currentTimeMillis();

                    for (JSAndNativeCall obtainMonitor : mCalls) {
                        obtainMonitor.callBack(MCWebView.this, methodMonitorBuilder.response(retValue).endTime(gotResult).build());
                    }
                }
            }
        });
        // Until dispatchStartupQueue has run, calls are kept in callInfoList in the order they
        // were made.
        if (isBridgeInitCalled) {
            dispatchJavascriptCall(callInfo);
        } else {
            if (callInfoList == null) {
                callInfoList = new ArrayList<>();
            }
            callInfoList.add(callInfo);
        }
    }

    /**
     * 在java调用h5中的方法
     *
     * @param methodName js方法名
     */
    public <T> void callJsMethod(final String methodName, final OnReturnValue<T> onReturnValue) {
        callJsMethod(methodName, new Object[0], onReturnValue);
    }

    public void hasJavascriptMethod(final String handlerName,
                                    final OnReturnValue<Boolean> callback) {
        callJsMethod("_hasJavascriptMethod", new Object[]{handlerName}, callback);
    }

    /**
     * Created lazily for calls made before the bridge is ready, and set back to null once flushed.
     */
    private ArrayList<CallInfo> callInfoList;
    /**
     * Set to true only in dispatchStartupQueue and never reset, not even by loadUrl or reload.
     */
    private boolean isBridgeInitCalled = false;

    /**
     * Marks the bridge as ready and sends every queued call in order; later calls go out directly.
     * Calling it again finds no queue and only keeps the flag set.
     */
    public synchronized void dispatchStartupQueue() {
        isBridgeInitCalled = true;

        if (this.callInfoList != null) {
            for (CallInfo c : this.callInfoList) {
                dispatchJavascriptCall(c);
            }

            this.callInfoList = null;
        }
    }

    /**
     * 通过CallInfo 调用js的方法
     */
    private void dispatchJavascriptCall(CallInfo callInfo) {
        // The text form of callInfo is inserted unquoted, so it must already be a valid script
        // expression.
        final String msg = String.format("window._handleMessageFromNative(%s)", callInfo.toString());
        evaluateJavascriptOnMainThread(msg);
    }

    /**
     * Can be called from any thread. The evaluation itself always runs on the main thread, inline
     * if the caller is already there.
     */
    public void evaluateJavascriptOnMainThread(final String msg) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(msg);
            }
        });
    }

    /**
     * A null result callback means the script's own return value is ignored; answers come back
     * through returnValue instead.
     */
    private void evaluateJavascript(String msg) {
        super.evaluateJavascript(msg, null);
    }

    /**
     * 添加额外的webChromeClient
     */
    public void addWebChromeClient(WebChromeClient webChromeClient) {
        webChromeClientWrapper.addWebChromeClient(webChromeClient);
    }

    /**
     * 设置WebChromeClient接口回调
     */
    private WebChromeClient oldJsWebChromeClient = new WebChromeClient() {
        // When alertBoxBlock is false, confirm is sent at once and the dialog is only
        // informational. When it is true, the page waits until OK is pressed. The dialog cannot be
        // cancelled, and returning true marks the alert as handled here.
        @Override
        public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
            if (!alertBoxBlock) {
                result.confirm();
            }
            new AlertDialog.Builder(getContext()).setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    if (alertBoxBlock) {
                                        result.confirm();
                                    }
                                }
                            }).create().show();

            return true;
        }

        // Uses the same release rule as onJsAlert. When blocking, one shared listener confirms on
        // the positive button and cancels on any other button.
        @Override
        public boolean onJsConfirm(WebView view, final String url, final String message,
                                   final JsResult result) {

            if (!alertBoxBlock) {
                result.confirm();
            }
            DialogInterface.OnClickListener listener =   new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (alertBoxBlock) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            result.confirm();
                        } else {
                            result.cancel();
                        }
                    }

                }
            };

            new AlertDialog.Builder(getContext()).setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok,listener).setNegativeButton(android.R.string.cancel,listener).show();

            return true;
        }

        // When blocking, OK confirms with the edited text and Cancel cancels. When not blocking, a
        // confirm with no text is sent before the dialog appears, so anything typed into it is not
        // returned to the page.
        @Override
        public boolean onJsPrompt(WebView view, String url, String title, String defaultValue,
                                  final JsPromptResult result) {
            if (!alertBoxBlock) {
                result.confirm();
            }
            final EditText editText = new EditText(getContext());
            editText.setText(defaultValue);
            // setSelection needs a length, so moving the cursor to the end is skipped when the
            // default value is null.
            if (defaultValue != null) {
                editText.setSelection(defaultValue.length());
            }
            DialogInterface.OnClickListener listener =   new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int button) {
                    if (alertBoxBlock) {
                        if (button == DialogInterface.BUTTON_POSITIVE) {
                            result.confirm(editText.getText().toString());
                        } else {
                            result.cancel();
                        }
                    }
                }
            };
            new AlertDialog.Builder(getContext()).setTitle(title).setView(editText)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok,listener)
                    .setNegativeButton(android.R.string.cancel, listener).show();
            // The layout is applied after show(). Example: at density 2.0 the margin is 32px and
            // the padding 16px, with the right padding set to the full 32px.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = (int) (16 * getContext().getResources().getDisplayMetrics().density);
            layoutParams.setMargins(margin,0,margin,0);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            editText.setLayoutParams(layoutParams);
            int padding = margin / 2;
            editText.setPadding(padding,padding,margin,padding);

            return true;
        }
    };
    /**
     * True by default, so dialogs keep the page waiting until answered. It is written by
     * disableJavascriptDialogBlock and read in the dialog callbacks, and volatile makes a write
     * from any thread visible to those reads.
     */
    private volatile boolean alertBoxBlock = true;


    /**
     * 是否取消js弹出框的阻塞（取消后弹框出现时立即确认结果）
     */
    public void disableJavascriptDialogBlock(boolean disable) {
        // The meaning is inverted: passing true turns blocking off.
        alertBoxBlock = !disable;
    }

    /**
     * Calling removeJavascriptObject("_mcjsb") would also remove these built-in handlers.
     */
    @Keep
    private void addInternalJavascriptObject() {
        addJavascriptObject(new InternalJavascriptObject(this), "_mcjsb");
    }

    public String getCacheDirPath() {
        return cacheDirPath;
    }

    /**
     * A client set by a caller goes into the wrapper, so it does not replace the wrapper that the
     * attach listener installs on super.
     */
    @Override
    public void setWebChromeClient(WebChromeClient webChromeClient) {
        webChromeClientWrapper.setWebChromeClient(webChromeClient);
    }

    /**
     * closePage asks this listener before going back; an onClose result of false keeps the page
     * open.
     */
    public void setJavascriptCloseWindowListener(JavascriptCloseWindowListener javascriptCloseWindowListener) {
        this.javascriptCloseWindowListener = javascriptCloseWindowListener;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Requires an exact key match, so a namespaced method must be given as "namespace.name".
     */
    public boolean hasNativeMethod(@NonNull String path) {
        return actions.containsKey(path);
    }

    /**
     * On the main looper the task runs inline and finishes before this returns. On any other
     * thread it is posted and runs later, in post order.
     */
    public void runOnMainThread(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Expects JSON with an int "id", a boolean "complete" and an optional "data". Example: {id:3,
     * complete:false, data:1} delivers 1 to call 3 and keeps its callback, and a later {id:3,
     * complete:true} delivers null and removes it. An unknown id is ignored, and a missing id or
     * complete is only logged.
     */
    public void returnValue(final JSONObject ret) throws JSONException {
        if (ret == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    int id = ret.getInt("id");
                    boolean complete = ret.getBoolean("complete");
                    OnReturnValue value = callbacks.get(id);
                    Object data = null;
                    if (ret.has("data")) {
                        data = ret.get("data");
                    }
                    if (value != null) {
                        value.onValue(data);
                        if (complete) {
                            callbacks.remove(id);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * When called from a background thread, the load starts after this method has returned.
     */
    @Override
    public void loadUrl(final String url) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                MCWebView.super.loadUrl(url);
            }
        });
    }

    /**
     * Follows the same main-thread rule as loadUrl(String), and passes the headers through
     * unchanged.
     */
    @Override
    public void loadUrl(final String url, final Map<String, String> additionalHttpHeaders) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                MCWebView.super.loadUrl(url, additionalHttpHeaders);
            }
        });
    }

    @Override
    public void reload() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                MCWebView.super.reload();
            }
        });
    }

    /**
     * Always returns null, and off the main thread the back action runs later. The back action
     * happens only when the context is an Activity and either no listener is set or its onClose
     * returns true.
     */
    public String closePage(Object data) throws JSONException {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if ((javascriptCloseWindowListener == null || javascriptCloseWindowListener.onClose()) && getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
        return null;
    }

    /**
     * Besides the engine cache, this removes all cookies, the two named databases, the cache-dir
     * "/webviewCache" folder and cacheDirPath. If deleting a database fails, the error is logged
     * and the folder cleanup still runs.
     */
    @Override
    public void clearCache(boolean includeDiskFiles) {
        super.clearCache(includeDiskFiles);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        Context context = getContext();
        try {
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        File appCacheDir = new File(cacheDirPath);
        File webviewCacheDir = new File(context.getCacheDir().getAbsolutePath() + "/webviewCache");
        if (webviewCacheDir.exists()) {
            Util.deleteFile(webviewCacheDir);
        }
        if (appCacheDir.exists()) {
            Util.deleteFile(appCacheDir);
        }
    }
}
