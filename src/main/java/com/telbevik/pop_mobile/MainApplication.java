/*
 * Runs once per process: it brings up analytics, quality monitoring, hot-fix storage, login, RTC,
 * push, share and config SDKs, then builds and activates the React Native host of the main bundle.
 * The application stores itself in a static field so the static getters and the notification
 * handler can reach it. getReactNativeHost gives React the host that MCRNBridgeManager activated,
 * so onCreate must have finished before React asks for it. packages() and nativePages() supply
 * what each host is built from.
 */
package com.telbevik.pop_mobile;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import cn.telbevik.rtc.base.RtcBase;
import cn.telbevik.rtc.mcpush.MCPushManager;
import cn.telbevik.rtc.mcpush.ServerEnv;
import cn.telbevik.rtc.mcpush.bean.MCNotificationInfo;
import cn.telbevik.rtc.mcpush.bean.MCPushInfo;
import cn.telbevik.rtc.sdk.utils.CommonUtils;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.soloader.SoLoader;
import com.google.gson.Gson;
import com.mc.rnqualitylibrary.PerfsMonitor;
import com.mc.rnqualitylibrary.PerfsMonitorPackage;
import com.misalia.update.MCUpdatePackage;
import com.telbevik.android.share.MCShare;
import com.telbevik.android.upgrade.util.JSBundleUtils;
import com.telbevik.loginlibrary.utils.MCAuth;
import com.telbevik.mclist.MCListPackage;
import com.telbevik.pop_mobile.activity.NotificationClickActivity;
import com.telbevik.baseservice.base.ConfigFlag;
import com.telbevik.baseservice.config.ConfigSDK;
import com.telbevik.pop_mobile.reactnative.MCRNSCMReactPackage;
import com.telbevik.react.bridge.MCRNBridgeManager;
import com.telbevik.react.bridge.MCRNReactPackage;
import com.telbevik.react.bridge.config.AppConstants;
import com.telbevik.react.bridge.factory.ReactNativeHostFactory;
import com.telbevik.react.storage.MCRNStoragePackage;
import com.telbevik.share.WeixinPackage;
import com.telbevik.pop_mobile.utils.launchminprogram.LaunchMInProgramConstant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The app: starts the SDKs and builds the React Native host of the main bundle through
 * MCRNBridgeManager, with every ReactPackage of the app.
 */
public class MainApplication extends Application implements ReactApplication {

    /** The JS bundle (assets/pop_mobile/index.android.bundle) and the component MainActivity shows. */
    public static final String MAIN_BUNDLE = "pop_mobile";

    /**
     * Set early in onCreate; until then every getter below returns null.
     */
    private static MainApplication instance;

    public static MainApplication getInstance() {
        return instance;
    }

    /**
     * getContext, getAppContext and c return the same application object as getInstance, only
     * typed as Context.
     */
    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context c() {
        return instance;
    }

    /** The quality monitor's Sentry DSN (all event types) and QianNiao app id. */
    static final String QUALITY_SENTRY_DSN = "https://pop_mobile@sentry.reporting.example/1";
    static final String QUALITY_QIANNIAO_AID = "pop_mobile";

    /** A tapped push opens NotificationClickActivity, which hands it to RN and the IM pages. */
    public static final Function3<MCPushInfo, MCNotificationInfo, Boolean, Unit> NOTIFICATION_CLICK = (push, info, anchorGroup) -> {
        // The notification info is serialized when present and the push only when the info is
        // null, so the opened page must handle either shape; FLAG_ACTIVITY_NEW_TASK is needed
        // because this start comes from the application, not an Activity.
        instance.startActivity(new Intent(instance, NotificationClickActivity.class)
                .putExtra("notification", new Gson().toJson(info != null ? info : push))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return Unit.INSTANCE;
    };

    /** Native pages that MCRNRouter.push("Native", path) opens, by path. */
    static Map<String, Class> nativePages() {
        // Returns a fresh empty map on every call; no paths are registered.
        return new HashMap<>();
    }

    /** Every ReactPackage of the app; the host of each bundle creates its modules from these. */
    static List<ReactPackage> packages() {
        // Builds new package instances on every call, and getPackageList below calls it each time,
        // so each host gets its own.
        return new ArrayList<>(Arrays.asList(
                new MCRNReactPackage(),
                new MCRNStoragePackage(),
                new RNPermissionsPackage(),
                new ReactNativeBlobPackage(),
                new PerfsMonitorPackage(),
                new MCUpdatePackage(),
                new MCListPackage(),
                new MCRNSCMReactPackage(),
                new WeixinPackage()));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set right after super.onCreate so the static getters work for all code that runs after
        // it.
        instance = this;
        // Debuggable builds count as debug; this flag then picks the test push server, the stage
        // config and the debug mode of the host created below.
        AppConstants.APP_DEBUG = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // Native libraries must be loadable before React Native starts, so SoLoader is set up
        // before the host exists; false turns off native exopackage mode.
        SoLoader.init(this, false);
        // the login pages' analytics (SDK v1.0): the passport's analytics app, as MCAuth registers it for v2.9.8
        com.telbevik.analysislibrary.MCAnalysis.init(new com.telbevik.analysislibrary.MCAnalysisConfig.Builder()
                .application(this).paramNecessary(new com.telbevik.analysislibrary.MCAnalysisParamNecessary() {
                    @Override public int appId() { return 36; }
                    @Override public String appVersion() { return "2.7.8"; }
                }).build());
        // The guard keeps the monitor from being set up a second time.
        if (!PerfsMonitor.isInit) {
            PerfsMonitor.getInstance().init(this).setSentryConfig(0b1111, QUALITY_SENTRY_DSN).setQianNiaoConfig(QUALITY_QIANNIAO_AID);
        }
        // the hot-fix store of the upgrade modules (the host reads the same store)
        JSBundleUtils.Companion.getInstance().init(this);
        // the login library (passport); the MCLogin module configures it (initPassport)
        MCAuth.getInstance().initInApplication(this);
        RtcBase.INSTANCE.init(this);
        // foreground and current Activity, for the IM web view and its notifications
        CommonUtils.INSTANCE.init(this);
        // WeChat share (MCShare, MCWXShare); JS's WXShare.registerShare registers its own app id
        MCShare.initWX(this, LaunchMInProgramConstant.appId);
        // push: the vendor registers this device and MCPushManager binds its push id on bindPush
        MCPushManager.INSTANCE.preInit(this);
        // Debuggable builds use the test push server, all others production.
        MCPushManager.INSTANCE.initSDK(this, getPackageName(), MAIN_BUNDLE,
                AppConstants.APP_DEBUG ? ServerEnv.test : ServerEnv.prod);
        // Registered after initSDK so that taps on notifications reach NOTIFICATION_CLICK.
        MCPushManager.INSTANCE.registerNotificationClickListener(NOTIFICATION_CLICK);
        // app settings of assets/config.json (name shown in permission requests, money symbol)
        new ConfigSDK.ConfigManager().setApplication(this)
                .setEnv(AppConstants.APP_DEBUG ? ConfigFlag.MC_STAGE : ConfigFlag.MC_PRODUCT).build();
        // The chain registers the application and native pages, installs a factory that asks for
        // Hermes, the old architecture and packages(), creates the main bundle's host with the
        // debug flag, and makes it the active host that getReactNativeHost returns.
        MCRNBridgeManager.getInstance()
                .initApplication(this, nativePages())
                .setFactory(new ReactNativeHostFactory(this) {
                    @Override
                    public Boolean isHermesEnabled() {
                        return true;
                    }

                    @Override
                    public boolean isNewArchEnabled() {
                        return false;
                    }

                    @Override
                    public List<ReactPackage> getPackageList() {
                        return packages();
                    }
                })
                .createHostByFactory(MAIN_BUNDLE, AppConstants.APP_DEBUG)
                .activate(MAIN_BUNDLE);
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        // Returns whichever host is active; after onCreate that is the main bundle's unless other
        // code activates another.
        return MCRNBridgeManager.getInstance().getActivated();
    }
}
