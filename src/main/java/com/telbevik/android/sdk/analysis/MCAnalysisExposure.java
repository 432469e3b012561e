package com.telbevik.android.sdk.analysis;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Exposure (type 8) events of views.
 */
public class MCAnalysisExposure {

    public static MCAnalysisViewEventBuilder newExposureEventBuilder(@NonNull View view) {
        return new MCAnalysisViewEventBuilder(view).type(8);
    }
}
