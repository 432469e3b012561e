package com.telbevik.android.sdk.analysis;

import androidx.annotation.NonNull;

/**
 * Fills the exposure event of the list item at position (at least its spm).
 */
public interface MCAnalysisExposureListener {
    void onItemExposure(@NonNull MCAnalysisViewEventBuilder builder, int position);
}
