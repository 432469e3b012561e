/*
 * Mirrors the Activity back stack as a list of StackBeans. The callbacks that init registers add
 * one on each creation, through an RN or native adapter, and remove it on destruction. Navigation
 * (go, goBackTo, goToRoot, exitApp) works on a snapshot of pages not yet finishing. It finishes
 * pages from the top down and hands data to the page left showing. Every access to the list locks
 * on the list itself.
 */
package com.telbevik.react.bridge.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.telbevik.react.bridge.adapter.MCNativeStackAdapter;
import com.telbevik.react.bridge.adapter.MCReactStackAdapter;
import com.telbevik.react.bridge.adapter.RouteStackAdapter;
import com.telbevik.react.bridge.bean.MCRouterBean;
import com.telbevik.react.bridge.bean.StackBean;
import com.telbevik.react.bridge.inter.IMCCurrentRouter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The route stack: one StackBean per live Activity, bottom first, kept by the Activity lifecycle
 * callbacks that init registers. RN pages (IMCCurrentRouter) enter with their route, native pages
 * with the key the mapping table gives their class.
 */
public final class AppManagerUtils {

    private static final String TAG = "AppManagerUtils";
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object.
     */
    private static volatile AppManagerUtils sInstance;

    private final List<StackBean> stack = new ArrayList<>();

    private AppManagerUtils() {
    }

    public static AppManagerUtils getInstance() {
        if (sInstance == null) {
            synchronized (AppManagerUtils.class) {
                if (sInstance == null) {
                    sInstance = new AppManagerUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * Call this once: each call registers another callback, and every Activity would then enter
     * the stack twice.
     */
    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The route is read once, at creation; later route changes don't reach this
                // StackBean.
                RouteStackAdapter adapter = activity instanceof IMCCurrentRouter
                        ? new MCReactStackAdapter(activity, ((IMCCurrentRouter) activity).getCurrentRouter())
                        : new MCNativeStackAdapter(activity);
                synchronized (stack) {
                    stack.add(adapter.getStackBean());
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (stack) {
                    // Matched by Activity identity. An Activity missing from the list, such as one
                    // created before init, is ignored.
                    StackBean bean = find(activity);
                    if (bean != null) {
                        stack.remove(bean);
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Callers hold the stack lock. Returns the first bean whose Activity is the same object.
     */
    private StackBean find(Activity activity) {
        for (StackBean bean : stack) {
            if (bean.getActivity() == activity) {
                return bean;
            }
        }
        return null;
    }

    /** The page on top, or null when no Activity is alive. */
    public StackBean peek() {
        synchronized (stack) {
            // The last entry is the most recently created Activity, taken as the top; pages that
            // are finishing count too.
            return stack.isEmpty() ? null : stack.get(stack.size() - 1);
        }
    }

    /** The RN page nearest the top, or null. */
    public StackBean lastDisplayedRNPage() {
        synchronized (stack) {
            // Scans from the top and, unlike the navigation methods, includes pages already
            // finishing.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).isRNPage()) {
                    return stack.get(i);
                }
            }
            return null;
        }
    }

    /** The pages that are not finishing yet, bottom first. */
    private List<StackBean> alive() {
        // A copy taken under the lock, so the loops below can iterate it while destroyed
        // Activities are removed from the real list.
        List<StackBean> pages = new ArrayList<>();
        synchronized (stack) {
            for (StackBean bean : stack) {
                if (!bean.isFinishing()) {
                    pages.add(bean);
                }
            }
        }
        return pages;
    }

    /**
     * Closes the top |step| pages (a step of -1 goes back one page), keeping the bottom one, and
     * hands data to the page that shows then.
     */
    public void go(int step, String componentName, String data) {
        List<StackBean> pages = alive();
        // The bottom page is never closed. Example: 4 pages and step -2 give count 2 and keep
        // index 1, while step -9 gives count 3 and keep 0. One page gives count 0, and only the
        // data is delivered. No pages give count -1 and keep 0, which is out of range, so nothing
        // happens.
        int count = Math.min(Math.abs(step), pages.size() - 1);
        LogUtils.e(TAG, "go " + step + " from " + componentName + ": closing " + count + " of " + pages.size());
        closeAbove(pages, pages.size() - 1 - count, data);
    }

    /**
     * Goes back to the first page of componentName (the path of a native page) and hands it data;
     * nothing happens when no such page is open.
     */
    public void goBackTo(String componentName, String path, String data) {
        List<StackBean> pages = alive();
        for (int i = 0; i < pages.size(); i++) {
            StackBean bean = pages.get(i);
            // Searching from the bottom keeps the oldest match and closes everything above it.
            // componentName is also tried as a path, and the path argument only goes to the log.
            if (TextUtils.equals(bean.getComponentName(), componentName) || TextUtils.equals(bean.getPath(), componentName)) {
                closeAbove(pages, i, data);
                return;
            }
        }
        LogUtils.e(TAG, "goBackTo: no page " + componentName + " " + path);
    }

    /** Closes every RN page of the bundle (every RN page when it is empty). */
    public void goToRoot(String bundleName) {
        List<StackBean> pages = alive();
        for (int i = pages.size() - 1; i >= 0; i--) {
            StackBean bean = pages.get(i);
            // Walks from the top; native pages, and RN pages of other bundles, stay open.
            if (bean.isRNPage() && (TextUtils.isEmpty(bundleName) || TextUtils.equals(bundleName, bean.getBundleName()))) {
                bean.finish(true);
            }
        }
    }

    /** Closes every page. */
    public void exitApp() {
        List<StackBean> pages = alive();
        for (int i = pages.size() - 1; i >= 0; i--) {
            // Goes top down over every alive page, the bottom one included. These finish with
            // false, while the navigation methods finish with true.
            pages.get(i).finish(false);
        }
    }

    private void closeAbove(List<StackBean> pages, int keep, String data) {
        // keep is the index that stays. A keep of -1 would close every page, and one at or past
        // the size closes none and delivers nothing.
        for (int i = pages.size() - 1; i > keep; i--) {
            pages.get(i).finish(true);
        }
        if (keep >= 0 && keep < pages.size()) {
            pages.get(keep).onReceiveResult(data);
        }
    }

    /** The routes of the open pages, bottom first, as RN pages receive them in routesInfo. */
    public JSONArray getRoutesInfo() {
        JSONArray routes = new JSONArray();
        // Pages that are finishing are left out, and a JSONException drops only that page's entry.
        for (StackBean bean : alive()) {
            try {
                JSONObject route = new JSONObject();
                route.put("componentName", bean.getComponentName());
                route.put("path", bean.getPath());
                route.put("viewId", bean.getViewId());
                route.put("bundleName", bean.getBundleName());
                route.put("query", bean.getQuery());
                routes.put(route);
            } catch (JSONException e) {
                LogUtils.e(e);
            }
        }
        return routes;
    }

    /** Records an RN view embedded in a page, so the page passes results on to it too. */
    public void addSubViews(Activity activity, MCRouterBean routerBean) {
        // Ignored when the Activity isn't in the stack, for instance once it has been destroyed.
        synchronized (stack) {
            StackBean bean = find(activity);
            if (bean != null) {
                bean.getSubviews().add(routerBean);
            }
        }
    }
}
