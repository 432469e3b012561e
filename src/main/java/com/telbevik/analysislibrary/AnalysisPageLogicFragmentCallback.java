/*
 * Mirrors fragment lifecycle events into the same page logic used for activities, forwarding
 * create, start, stop and destroy. When view-event logic is present, the fragment's root view is
 * bound to its page when the view is created and unbound when it is destroyed. Binding depends on
 * call order: onFragmentCreated must have cached the page before onFragmentViewCreated looks it
 * up.
 */
package com.telbevik.analysislibrary;

import com.telbevik.android.sdk.analysis.Log;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

class AnalysisPageLogicFragmentCallback extends FragmentManager.FragmentLifecycleCallbacks {

    private final MCAnalysisPageLogic analysisPageLogic;
    private final MCAnalysisViewEventLogic analysisViewEventLogic;

    /**
     * analysisViewEventLogic may be null; in that case view binding is skipped and only page
     * events flow.
     */
    AnalysisPageLogicFragmentCallback(MCAnalysisPageLogic analysisPageLogic, @Nullable MCAnalysisViewEventLogic analysisViewEventLogic) {
        this.analysisPageLogic = analysisPageLogic;
        this.analysisViewEventLogic = analysisViewEventLogic;
    }

    @Override
    public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment pageObj, @Nullable Bundle savedInstanceState) {
        analysisPageLogic.onPageCreate(pageObj);
    }

    @Override
    public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment pageObj, @NonNull View v, @Nullable Bundle savedInstanceState) {
        if (analysisViewEventLogic != null) {
            if (v != null) {
                // Null when the factory found no page config for this fragment at creation, so
                // fragments without a config are never bound.
                MCAnalysisEventPage analysisEventPage = analysisPageLogic.getAnalysisEventPage(pageObj);
                if (analysisEventPage != null) {
                    analysisViewEventLogic.bindPage(v, analysisEventPage);
                } else {
                    Log.debug("AnalysisPageLogicFragmentCallback onFragmentViewCreated analysisEventPage is null");
                }
            } else {
                Log.debug("AnalysisPageLogicFragmentCallback onFragmentViewCreated view is null");
            }
        } else {
            Log.debug("AnalysisPageLogicFragmentCallback onFragmentViewCreated analysisViewEventLogic is null");
        }
    }

    @Override
    public void onFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment pageObj) {
        // onPageStart also checks visibility, so a started fragment that is hidden reports
        // nothing.
        analysisPageLogic.onPageStart(pageObj);
    }

    @Override
    public void onFragmentStopped(@NonNull FragmentManager fm, @NonNull Fragment pageObj) {
        analysisPageLogic.onPageStop(pageObj);
    }

    @Override
    public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment pageObj) {
        if (analysisViewEventLogic != null) {
            // The fragment's current root view, the same one that was bound when the view was
            // created.
            View view = pageObj.getView();
            if (view != null) {
                analysisViewEventLogic.unBindPage(view);
            } else {
                Log.debug("AnalysisPageLogicFragmentCallback onFragmentViewCreated view is null");
            }
        } else {
            Log.debug("AnalysisPageLogicFragmentCallback onFragmentViewCreated analysisViewEventLogic is null");
        }
    }

    @Override
    public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment pageObj) {
        // Lets the page logic drop this fragment's cached page.
        analysisPageLogic.onPageDestroy(pageObj);
    }
}
