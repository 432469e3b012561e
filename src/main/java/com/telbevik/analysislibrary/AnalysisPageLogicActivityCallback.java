/*
 * Feeds Activity lifecycle events into the page logic. Create, start, stop and destroy are
 * forwarded, while resume, pause and state saving are ignored. For a FragmentActivity it also
 * registers one shared fragment callback so that fragments are tracked the same way, unless the
 * class's MCAnalysisPageFragmentActivity annotation opts out. When view-event logic is present, it
 * wraps each activity's window callback at creation and unbinds the decor view at destruction.
 */
package com.telbevik.analysislibrary;

import com.telbevik.android.sdk.analysis.Log;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

class AnalysisPageLogicActivityCallback implements Application.ActivityLifecycleCallbacks {
    /**
     * One instance is shared by every FragmentActivity; it holds only the two logic objects and no
     * per-activity state.
     */
    private final AnalysisPageLogicFragmentCallback analysisPageLogicFragmentCallback;
    private final MCAnalysisPageLogic analysisPageLogic;
    private final MCAnalysisViewEventLogic analysisViewEventLogic;

    AnalysisPageLogicActivityCallback(MCAnalysisPageLogic analysisPageLogic, MCAnalysisViewEventLogic analysisViewEventLogic) {
        this.analysisPageLogicFragmentCallback = new AnalysisPageLogicFragmentCallback(analysisPageLogic, analysisViewEventLogic);
        this.analysisPageLogic = analysisPageLogic;
        this.analysisViewEventLogic = analysisViewEventLogic;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (activity instanceof FragmentActivity) {
            MCAnalysisPageFragmentActivity fragmentActivity = activity.getClass().getAnnotation(MCAnalysisPageFragmentActivity.class);
            // With no annotation, fragments are tracked and nested child fragments are included;
            // ignoreFragments = true turns fragment tracking off for that activity.
            boolean needRegisterFragmentCallback = needRegisterFragmentCallback(fragmentActivity);
            Log.debug("AnalysisPageLogicActivityCallback onActivityCreated needRegisterFragmentCallback=%s",
                    needRegisterFragmentCallback);
            if (needRegisterFragmentCallback) {
                ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                        analysisPageLogicFragmentCallback, getRecursive(fragmentActivity));
            }
        }
        // Lets the page logic build and cache this activity's page so that the following start can
        // report it.
        analysisPageLogic.onPageCreate(activity);
        if (analysisViewEventLogic != null) {
            Window window = activity.getWindow();
            if (window != null) {
                Log.debug("AnalysisPageLogicActivityCallback onActivityCreated my callback, page=%s",activity.getClass().getCanonicalName());
                // The existing callback is handed to the wrapper; if there is none, the window is
                // left untouched.
                Window.Callback rawCallback = window.getCallback();
                if (rawCallback != null) {
                    //代理了一次，以及拿到了分发点击事件
                    window.setCallback(new AnalysisWindowCallbackWrapper(rawCallback, activity, analysisPageLogic, analysisViewEventLogic));
                }
            } else {
                Log.debug("AnalysisPageLogicActivityCallback onActivityCreated window is null, page=%s",activity.getClass().getCanonicalName());
            }
        } else {
            Log.debug("AnalysisPageLogicActivityCallback onActivityCreated analysisViewEventLogic is null, page=%s",activity.getClass().getCanonicalName());
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        analysisPageLogic.onPageStart(activity);
    }

    /**
     * Left empty because page events come only from start and stop, so coming back from a pause
     * alone reports nothing.
     */
    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        analysisPageLogic.onPageStop(activity);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (activity instanceof FragmentActivity) {
            // The annotation is read again so that unregistering follows the same decision that
            // was made when the callback was registered.
            MCAnalysisPageFragmentActivity sapFragmentActivity = activity.getClass().getAnnotation(MCAnalysisPageFragmentActivity.class);
            boolean needRegisterFragmentCallback = needRegisterFragmentCallback(sapFragmentActivity);
            Log.debug("AnalysisPageLogicActivityCallback onActivityDestroyed needRegisterFragmentCallback=%s",
                    needRegisterFragmentCallback);
            if (needRegisterFragmentCallback) {
                ((FragmentActivity) activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(analysisPageLogicFragmentCallback);
            }
        }
        // Lets the page logic drop this activity; AnalysisPageLogicCenter, for example, removes it
        // from its cache.
        analysisPageLogic.onPageDestroy(activity);
        if (analysisViewEventLogic != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // The decor view is the key used to unbind the whole activity from the view-event
                // logic.
                View decorView = window.getDecorView();
                if (decorView != null) {
                    analysisViewEventLogic.unBindPage(decorView);
                }else {
                    Log.debug("AnalysisPageLogicActivityCallback onActivityDestroyed decorView is null");
                }
            }else {
                Log.debug("AnalysisPageLogicActivityCallback onActivityDestroyed window is null");
            }
        }else {
            Log.debug("AnalysisPageLogicActivityCallback onActivityDestroyed analysisViewEventLogic is null");
        }
    }

    /**
     * Example: no annotation gives true, and ignoreFragments = true gives false.
     */
    private boolean needRegisterFragmentCallback(MCAnalysisPageFragmentActivity sapFragmentActivity) {
        return sapFragmentActivity == null || !sapFragmentActivity.ignoreFragments();
    }

    /**
     * A null annotation defaults to true, so child fragment managers are watched as well.
     */
    private boolean getRecursive(MCAnalysisPageFragmentActivity sapFragmentActivity) {
        return sapFragmentActivity == null || sapFragmentActivity.recursive();
    }
}
