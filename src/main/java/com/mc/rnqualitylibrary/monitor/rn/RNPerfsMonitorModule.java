package com.mc.rnqualitylibrary.monitor.rn;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.facebook.react.bridge.UIManager;
import com.facebook.react.bridge.UIManagerListener;
import com.facebook.react.uimanager.UIManagerModule;
import com.mc.rnqualitylibrary.eventbus.AppTransgroundEvent;
import com.mc.rnqualitylibrary.eventbus.JSBundleLoadEvent;
import com.mc.rnqualitylibrary.eventbus.JSThreadTaskEvent;
import com.mc.rnqualitylibrary.eventbus.LimitTimeCostReachedEvent;
import com.mc.rnqualitylibrary.eventbus.RecentRenderCountEvent;
import com.mc.rnqualitylibrary.eventbus.ViewTreePerfsEvent;
import com.mc.rnqualitylibrary.utils.SPHelper;
import com.telbevik.android.sdk.util.AppLifeCycle;

import org.greenrobot.eventbus.EventBus;

/**
 * React Native side of the quality monitor. In the app (initInApp): the JS bundle's run time,
 * foreground and background switches, and a limit event after every 6 hours of use, which closes
 * the battery and flow statistics. While started: the JS thread's delay every 2 s, and every 5 s
 * the render batches and the view tree of the current page.
 */
public class RNPerfsMonitorModule extends ReactContextBaseJavaModule implements UIManagerListener {

    public static final long LIMIT_TIME_MS = 6 * 60 * 60 * 1000L;
    private static final String KEY_LIMIT_TIME_COST = "limitTimeCost";
    private static final long JS_PROBE_MS = 2000;
    private static final long RENDER_WINDOW_MS = 5000;

    private static long bundleStart;
    private static long foregroundSince = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;
    private int renders;

    public RNPerfsMonitorModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return "RNPerfsMonitor";
    }

    public static void initInApp(Application application) {
        ReactMarker.addListener((name, tag, instanceKey) -> {
            if (name == ReactMarkerConstants.RUN_JS_BUNDLE_START) {
                bundleStart = SystemClock.elapsedRealtime();
            } else if (name == ReactMarkerConstants.RUN_JS_BUNDLE_END && bundleStart > 0) {
                EventBus.getDefault().postSticky(new JSBundleLoadEvent(SystemClock.elapsedRealtime() - bundleStart));
            }
        });
        AppLifeCycle.getInstance().addListener(new AppLifeCycle.LifeCycleListener() {
            @Override
            public void onForeground() {
                foregroundSince = SystemClock.elapsedRealtime();
                EventBus.getDefault().post(new AppTransgroundEvent(true));
            }

            @Override
            public void onBackground() {
                EventBus.getDefault().post(new AppTransgroundEvent(false));
                if (foregroundSince >= 0) addUsageTime(SystemClock.elapsedRealtime() - foregroundSince);
                foregroundSince = -1;
            }
        });
    }

    /** Adds foreground time; every LIMIT_TIME_MS of it posts LimitTimeCostReachedEvent. */
    public static void addUsageTime(long ms) {
        long sum = SPHelper.getInstance().getItem(KEY_LIMIT_TIME_COST, 0L) + ms;
        if (sum >= LIMIT_TIME_MS) {
            EventBus.getDefault().post(new LimitTimeCostReachedEvent());
            sum -= LIMIT_TIME_MS;
        }
        SPHelper.getInstance().setItem(KEY_LIMIT_TIME_COST, sum);
    }

    private final Runnable jsProbe = new Runnable() {
        @Override
        public void run() {
            final long posted = SystemClock.elapsedRealtime();
            getReactApplicationContext().runOnJSQueueThread(() ->
                    EventBus.getDefault().post(new JSThreadTaskEvent(1, SystemClock.elapsedRealtime() - posted)));
            if (started) handler.postDelayed(this, JS_PROBE_MS);
        }
    };

    private final Runnable renderWindow = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new RecentRenderCountEvent(renders));
            Activity activity = getCurrentActivity();
            if (renders > 0 && activity != null) {
                int[] tree = new int[3];
                measure(activity.getWindow().getDecorView(), 1, tree);
                EventBus.getDefault().post(new ViewTreePerfsEvent(tree[0], tree[1], tree[2], false));
            }
            renders = 0;
            if (started) handler.postDelayed(this, RENDER_WINDOW_MS);
        }
    };

    /** Counts the views under view into tree[0], the widest child list into [1], the depth into [2]. */
    private static void measure(View view, int depth, int[] tree) {
        tree[0]++;
        tree[2] = Math.max(tree[2], depth);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            tree[1] = Math.max(tree[1], group.getChildCount());
            for (int i = 0; i < group.getChildCount(); i++) measure(group.getChildAt(i), depth + 1, tree);
        }
    }

    public void startRNPerfsMonitor() {
        handler.post(() -> {
            if (started) return;
            started = true;
            UIManagerModule uiManager = getReactApplicationContext().getNativeModule(UIManagerModule.class);
            if (uiManager != null) uiManager.addUIManagerEventListener(this);
            handler.post(jsProbe);
            handler.postDelayed(renderWindow, RENDER_WINDOW_MS);
        });
    }

    public void stopRNPerfsMonitor() {
        handler.post(() -> {
            started = false;
            handler.removeCallbacks(jsProbe);
            handler.removeCallbacks(renderWindow);
            UIManagerModule uiManager = getReactApplicationContext().getNativeModule(UIManagerModule.class);
            if (uiManager != null) uiManager.removeUIManagerEventListener(this);
        });
    }

    @Override
    public void willDispatchViewUpdates(UIManager uiManager) {
        renders++;
    }

    @Override public void willMountItems(UIManager uiManager) { }
    @Override public void didMountItems(UIManager uiManager) { }
    @Override public void didDispatchMountItems(UIManager uiManager) { }
    @Override public void didScheduleMountItems(UIManager uiManager) { }
}
