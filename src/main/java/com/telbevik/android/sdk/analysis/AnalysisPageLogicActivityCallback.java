/*
 * Feeds activity lifecycle events into the shared page logic. On create it registers one shared
 * fragment callback on each FragmentActivity, unless that activity's annotation opts out. It then
 * creates the page record and, when view-event logic exists, wraps the window's callback. On start
 * it starts and then traces the page, and on stop it stops it. On destroy it unregisters the
 * fragment callback, drops the page and unbinds the decor view from the view-event logic. Resume,
 * pause and save-state events are ignored.
 */
package com.telbevik.android.sdk.analysis;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/**
 * MCAnalysisPageLogic的pageStatus管理，根据activity的生命周期回调，管理page的push和pop，具体创建action， 还需要{@link MCAnalysisPageFactory}创建
 */
class AnalysisPageLogicActivityCallback implements Application.ActivityLifecycleCallbacks {

    /**
     * Only gates debug logging here; it is not copied to fragmentCallback, whose own flag stays
     * separate.
     */
    public boolean logEnabled = false;
    public final MCAnalysisPageLogic pageLogic;
    /**
     * A single instance is shared by every FragmentActivity. It is built in the constructor with
     * the same page logic and view-event logic, so fragment pages land in the same store as
     * activity pages.
     */
    public final AnalysisPageLogicFragmentCallback fragmentCallback;
    /**
     * May be null; then no window callback is wrapped on create and no decor view is unbound on
     * destroy.
     */
    public final MCAnalysisViewEventLogic viewEventLogic;

    public AnalysisPageLogicActivityCallback(@NonNull MCAnalysisPageLogic pageLogic, @Nullable MCAnalysisViewEventLogic logic) {
        this.fragmentCallback = new AnalysisPageLogicFragmentCallback(pageLogic, logic);
        this.pageLogic = pageLogic;
        this.viewEventLogic = logic;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        //fragment的callback注册
        if (activity instanceof FragmentActivity) {
            // A missing annotation counts as defaults, so fragments are tracked and registration
            // is recursive.
            MCAnalysisPageFragmentActivity annotation = activity.getClass().getAnnotation(MCAnalysisPageFragmentActivity.class);
            boolean needRegisterFragmentCallback = needFragmentCallback(annotation);
            if (logEnabled) {
                Log.debug("AnalysisPageLogicActivityCallback onActivityCreated needRegisterFragmentCallback=%s", needRegisterFragmentCallback);
            }
            // The recursive flag makes the FragmentManager also report child fragments nested
            // inside this activity's fragments.
            if (needRegisterFragmentCallback) {
                ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallback, isRecursiveFragment(annotation));
            }
        }
        // Runs after fragment registration, and the page record is created whether or not
        // view-event logic exists.
        pageLogic.onPageCreate(activity);
        if (viewEventLogic != null) {
            final Window window = activity.getWindow();
            if (window != null) {
                if (logEnabled) {
                    Log.debug("AnalysisPageLogicActivityCallback onActivityCreated my callback, page=%s", activity.getClass().getCanonicalName());
                }
                // The wrapper is installed only when a callback is already set; with a null
                // callback nothing is installed for this activity's window.
                Window.Callback cb = window.getCallback();
                if (cb != null) {
                    // The original callback is handed to the wrapper, so the wrapper stands
                    // between the window and it, and it also gets the activity, page logic and
                    // view-event logic.
                    cb = new AnalysisWindowCallbackWrapper(cb, activity, pageLogic, viewEventLogic);
                    window.setCallback(cb);
                }
            } else {
                if (logEnabled) {
                    Log.debug("AnalysisPageLogicActivityCallback onActivityCreated window is null, page=%s", activity.getClass().getCanonicalName());
                }
            }
        } else {
            if (logEnabled) {
                Log.debug("AnalysisPageLogicActivityCallback onActivityCreated analysisViewEventLogic is null, page=%s", activity.getClass().getCanonicalName());
            }
        }
    }

    /**
     * Example: no annotation gives true, and an annotation with recursive() false gives false.
     */
    public final boolean isRecursiveFragment(@Nullable MCAnalysisPageFragmentActivity annotation) {
        return annotation == null || annotation.recursive();
    }

    /**
     * Example: no annotation gives true, and ignoreFragments() true gives false, so no fragment of
     * that activity is tracked.
     */
    public final boolean needFragmentCallback(@Nullable MCAnalysisPageFragmentActivity annotation) {
        return annotation == null || !annotation.ignoreFragments();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Trace runs on every start, not only the first, so an activity that is started again
        // after a stop is traced again.
        pageLogic.onPageStart(activity);
        pageLogic.onPageTrace(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Only stop is forwarded; pause and resume never reach the page logic.
        pageLogic.onPageStop(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        //fragment取消注册
        if (activity instanceof FragmentActivity) {
            // The annotation is read again from the same class, so this decision matches the one
            // made on create and unregistration pairs with registration.
            boolean needUnregisterFragmentCallback = needFragmentCallback(activity.getClass().getAnnotation(MCAnalysisPageFragmentActivity.class));
            if (logEnabled) {
                Log.debug("AnalysisPageLogicActivityCallback onActivityDestroyed needRegisterFragmentCallback=%s", needUnregisterFragmentCallback);
            }
            if (needUnregisterFragmentCallback) {
                ((FragmentActivity) activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentCallback);
            }
        }
        // Drops the page record, so later lookups for this activity return null.
        pageLogic.onPageDestroy(activity);
        if (viewEventLogic != null) {
            final Window window = activity.getWindow();
            if (window != null) {
                // Clears the page binding on the decor view so views of the destroyed activity no
                // longer resolve to its page.
                final View decorView = window.getDecorView();
                if (decorView != null) {
                    viewEventLogic.unBindPage(decorView);
                } else {
                    if (logEnabled) {
                        Log.debug("AnalysisPageLogicActivityCallback onActivityDestroyed decorView is null");
                    }
                }
            } else {
                if (logEnabled) {
                    Log.debug("AnalysisPageLogicActivityCallback onActivityDestroyed window is null");
                }
            }
        } else {
            if (logEnabled) {
                Log.debug("AnalysisPageLogicActivityCallback onActivityDestroyed analysisViewEventLogic is null");
            }
        }
    }

}
