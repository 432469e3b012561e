/*
 * Reports fragment lifecycle to the shared page logic, as the activity callback does for
 * activities. It also binds each fragment's root view to its page so view-event lookup can find
 * it. A page is created on fragment create and is traced on start only when its view exists and it
 * is not hidden. It is unbound and removed when its view is destroyed, not when the fragment is
 * destroyed.
 */
package com.telbevik.android.sdk.analysis;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * MCAnalysisPageLogic的pageStatus管理，根据fragment的生命周期回调，管理page的push和pop，具体创建action， 还需要{@link MCAnalysisPageFactory}创建
 */
class AnalysisPageLogicFragmentCallback extends FragmentManager.FragmentLifecycleCallbacks {

    /**
     * Only gates logging; it starts false and the activity callback that builds this object never
     * sets it.
     */
    public boolean logEnabled = false;
    public final MCAnalysisPageLogic pageLogic;
    public final MCAnalysisViewEventLogic viewEventLogic;
    public AnalysisPageLogicFragmentCallback(@NonNull MCAnalysisPageLogic pageLogic, @Nullable MCAnalysisViewEventLogic logic) {
        this.pageLogic = pageLogic;
        this.viewEventLogic = logic;
    }

    @Override
    public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
        pageLogic.onPageCreate(f);
    }

    @Override
    public void onFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment f) {
        pageLogic.onPageStart(f);
        // A fragment with no view, or a hidden one, is started but not traced, and no hide or show
        // callback here traces it later.
        if (f.getView() != null && !f.isHidden()) {
            pageLogic.onPageTrace(f);
        }

    }

    @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        if (viewEventLogic != null) {
            if (v != null) {
                // Relies on onFragmentCreated having stored the page earlier; a fragment without
                // configuration has none, so its view stays unbound.
                MCAnalysisEventPage analysisEventPage = pageLogic.getAnalysisEventPage(f);
                if (analysisEventPage != null) {
                    // Tagging the root view lets events from any view inside it find this page by
                    // walking up the parents.
                    viewEventLogic.bindPage(v, analysisEventPage);
                } else {
                    if (logEnabled) {
                        Log.debug("AnalysisPageLogicFragmentCallback onFragmentViewCreated analysisEventPage is null");
                    }
                }
            } else {
                if (logEnabled) {
                    Log.debug("AnalysisPageLogicFragmentCallback onFragmentViewCreated view is null");
                }
            }
        } else {
            if (logEnabled) {
                Log.debug("AnalysisPageLogicFragmentCallback onFragmentViewCreated analysisViewEventLogic is null");
            }
        }
    }

    @Override
    public void onFragmentStopped(@NonNull FragmentManager fm, @NonNull Fragment f) {
        pageLogic.onPageStop(f);
    }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        if (viewEventLogic != null) {
            // If the view is already null, its tag is left as it is.
            View v = f.getView();
            if (v != null) {
                viewEventLogic.unBindPage(v);
            } else {
                if (logEnabled) {
                    Log.debug("AnalysisPageLogicFragmentCallback onFragmentViewCreated view is null");
                }
            }
        } else {
            if (logEnabled) {
                Log.debug("AnalysisPageLogicFragmentCallback onFragmentViewCreated analysisViewEventLogic is null");
            }
        }
        // Removal is tied to view destruction, which is why onFragmentDestroyed does nothing.
        pageLogic.onPageDestroy(f);
    }

    @Override
    public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {

    }
}
