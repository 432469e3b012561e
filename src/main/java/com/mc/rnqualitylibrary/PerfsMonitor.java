/*
 * Hooks React Native quality monitoring into an application through one lazily created instance
 * plus static flags. init stores the application, prepares local settings, installs an OkHttp
 * factory that adds the HTTP monitor interceptor, starts native monitoring and the exception
 * handler, and registers receivers. A React marker listener waits until the instance manager is
 * obtained. It then keeps the manager, adds a dev-menu entry, and on each React context start
 * applies the stored network switch and opens monitoring. Methods that reach the React side skip
 * it while no manager has been captured.
 */
package com.mc.rnqualitylibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.facebook.react.devsupport.interfaces.DevOptionHandler;
import com.facebook.react.modules.network.OkHttpClientFactory;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.mc.rnqualitylibrary.exception.ExceptionHandler;
import com.mc.rnqualitylibrary.monitor.NativePerfsMonitor;
import com.mc.rnqualitylibrary.monitor.network.NetworkManager;
import com.mc.rnqualitylibrary.monitor.network.okhttp.HttpMonitorInterceptor;
import com.mc.rnqualitylibrary.monitor.rn.RNPerfsMonitorModule;
import com.mc.rnqualitylibrary.upload.QianNiaoUploader;
import com.mc.rnqualitylibrary.upload.ReceiverManager;
import com.mc.rnqualitylibrary.upload.SentryUploader;
import com.mc.rnqualitylibrary.utils.FloatWindowManager;
import com.mc.rnqualitylibrary.utils.LogHelper;
import com.mc.rnqualitylibrary.utils.SPHelper;

import java.util.List;

import javax.annotation.Nullable;

import okhttp3.OkHttpClient;

/**
 * 单例对象
 */
public class PerfsMonitor {

    private static final String TAG = "PerfsMonitor";
    private ReactInstanceManager mReactInstanceManager;

    public static boolean isInit = false;
    public boolean showDevEntrance = false;

    private static PerfsMonitor sPerfsMonitor;
    private static int enableSentryEventType;

    private PerfsMonitor() {
    }

    /**
     * Creates the instance on first use, re-checking under the class lock so that threads racing
     * past the first null check build only one.
     */
    public static PerfsMonitor getInstance() {

        if (sPerfsMonitor == null) {
            synchronized (PerfsMonitor.class) {
                if (sPerfsMonitor == null) {
                    sPerfsMonitor = new PerfsMonitor();
                }
            }
        }

        return sPerfsMonitor;
    }

    public Application app;
    private boolean hasReceiverRegister = false;

    /**
     * The application must implement ReactApplication, because the marker listener casts it once
     * the instance manager marker fires. Returns this so configuration calls can be chained.
     */
    public PerfsMonitor init(final Application application) {

        this.app = application;

        // 初始化本地配置管理工具
        SPHelper.getInstance().init(application);

        // 初始化Android端性能埋点统计，有关性能指标的本地存储路径等
        RNPerfsMonitorModule.initInApp(application);

        // The listener stays registered, so every GET_REACT_INSTANCE_MANAGER_END marker re-reads
        // the manager, adds the dev option again and attaches another instance event listener.
        ReactMarker.addListener(new ReactMarker.MarkerListener() {
            @Override
            public void logMarker(ReactMarkerConstants name, @Nullable String tag, int instanceKey) {

                if (name == ReactMarkerConstants.GET_REACT_INSTANCE_MANAGER_END) {
                    mReactInstanceManager = ((ReactApplication) application).getReactNativeHost().getReactInstanceManager();

                    addPerfsMonitorOption(mReactInstanceManager);

                    mReactInstanceManager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
                        @Override
                        public void onReactContextInitialized(ReactContext context) {
                            // 监控网络请求
                            boolean networkMonitorState = SPHelper.getInstance().getItem("networkMonitorState", true);
                            // The stored switch defaults to true, so network monitoring starts
                            // unless it has been turned off and saved.
                            checkNetworkMonitorState(networkMonitorState);

                            // 启动性能监控
                            openQualityMonitor();
                        }
                    });

                }
            }
        });

        // 设置OkHttp拦截器
        OkHttpClientProvider.setOkHttpClientFactory(new OkHttpClientFactory() {
            @Override
            public OkHttpClient createNewNetworkModuleClient() {
                // Every network-module client built through this factory carries the monitor
                // interceptor, using the app field set at the top of init.
                return OkHttpClientProvider
                        .createClientBuilder(app)
                        .addInterceptor(new HttpMonitorInterceptor())
                        .build();
            }
        });

        NativePerfsMonitor.getInstance().init();

        // 初始化RN端统一异常信息捕获
        ExceptionHandler.getInstance().init();

        registerReceiver(application);

        // Set only after all the steps above return, so a throw earlier in init leaves it false.
        isInit = true;

        return this;
    }

    /**
     * Registration happens once; later calls do nothing until unregisterReceiver clears the flag.
     */
    public void registerReceiver(Context context) {

        if (hasReceiverRegister) {
            return;
        }

        ReceiverManager.INSTANCE.init(context);

        hasReceiverRegister = true;
    }

    public void unregisterReceiver(final Context context) {

        if (!hasReceiverRegister) {
            return;
        }

        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread. The flag below is cleared at once, while the
        // actual unregister runs about a second later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ReceiverManager.INSTANCE.unregisterReceiver(context);
            }
        }, 1000);

        hasReceiverRegister = false;
    }

    /**
     * 设置是否展示入口
     * @param showEntrance 是否显示开发者入口
     */
    public PerfsMonitor setShowDevEntrance(boolean showEntrance) {

        this.showDevEntrance = showEntrance;

        return this;
    }

    /**
     * 设置Sentry异常监控平台相关配置数据
     *
     * @param enableEventType 目前支持的上报编码为 0b1111。
     */
    public PerfsMonitor setSentryConfig(int enableEventType, String dsn) {

        // The DSN is stored even when the event type below is rejected.
        SentryUploader.sentryDSN = dsn;

        // Accepts only 0 to 15, the four bits of 0b1111. An out-of-range value is logged and the
        // previous mask stays in effect.
        if (enableEventType < 0 || enableEventType > 15) {
            LogHelper.d(TAG, "不支持的事件类型");
            return this;
        }

        enableSentryEventType = enableEventType;

        LogHelper.d(TAG, "enableSentryEventType" + enableSentryEventType);

        return this;
    }

    /**
     * Stores the id in the uploader's static field, then asks the uploader to refresh its
     * configuration.
     */
    public PerfsMonitor setQianNiaoConfig(String appId) {

        QianNiaoUploader.aid = appId;

        QianNiaoUploader.INSTANCE.refreshConfig();

        return this;
    }

    public boolean isSupportSentryEventType(int eventType) {

        // The mask starts at 0, so every check is false until setSentryConfig succeeds. Example:
        // with mask 0b0101, type 0b0100 gives 4 and returns true, while type 0b0010 gives 0 and
        // returns false.
        int event = eventType & enableSentryEventType;

        return event > 0;
    }

    public void addUrlBlackList(String keyword) {
        NetworkManager.get().addBlackListKeyword(keyword);
    }

    public void addUrlBlackList(List<String> keywords) {
        NetworkManager.get().addBlackListKeywords(keywords);
    }

    private void addPerfsMonitorOption(ReactInstanceManager manager) {

        // The handler reads the mReactInstanceManager field at selection time rather than the
        // manager passed in.
        manager.getDevSupportManager().addCustomDevOption("RN质量监控", new DevOptionHandler() {
            @Override
            public void onOptionSelected() {

                // There is no current context before React has finished starting, so selection
                // only logs and returns.
                if (mReactInstanceManager.getCurrentReactContext() == null) {
                    LogHelper.d(TAG, "ReactInstanceManager 尚未初始化完毕！");
                    return;
                }

                Activity currentActivity = mReactInstanceManager
                        .getCurrentReactContext()
                        .getCurrentActivity();

                if (currentActivity == null) {
                    LogHelper.d(TAG, "currentActivity 为空！");
                    return;
                }

                FloatWindowManager.getInstance().showSettingDialog(currentActivity);

            }
        });

    }

    /**
     * True opens both React and native monitoring, false closes both.
     */
    public void checkPerfsMonitorState(boolean enable) {
        if (enable) {
            openQualityMonitor();
        }
        else {
            closeQualityMonitor();
        }
    }

    public void checkNetworkMonitorState(boolean enable) {
        if (enable) {
            NetworkManager.get().startMonitor();
        }
        else {
            NetworkManager.get().stopMonitor();
        }
    }

    public void closeQualityMonitor() {

        // Only the manager is checked for null; the chain below also expects a current React
        // context and a registered RNPerfsMonitorModule.
        if (mReactInstanceManager != null) {
            // 关闭RN侧性能监控
            mReactInstanceManager
                    .getCurrentReactContext()
                    .getNativeModule(RNPerfsMonitorModule.class)
                    .stopRNPerfsMonitor();
        }

        // 关闭Android侧性能监控
        NativePerfsMonitor.getInstance().stopNativePerfsMonitor();

    }

    public void openQualityMonitor() {

        if (mReactInstanceManager != null) {
            // 开启RN侧性能监控
            mReactInstanceManager
                    .getCurrentReactContext()
                    .getNativeModule(RNPerfsMonitorModule.class)
                    .startRNPerfsMonitor();
        }

        // 开启Android侧的性能监控
        NativePerfsMonitor.getInstance().startNativePerfsMonitor();

    }

    /**
     * Returns null when either the manager or its current context is absent.
     */
    public Activity getCurrentActivity() {

        if (mReactInstanceManager == null || mReactInstanceManager.getCurrentReactContext() == null) {
            return null;
        }

        return mReactInstanceManager.getCurrentReactContext().getCurrentActivity();
    }

    public void showToast(final String content) {
        // Posting to the main Looper lets this be called from any thread. The toast uses the app
        // field, which init sets.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app, content, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
