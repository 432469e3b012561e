/*
 * Stores analysis events singly or as a list, loads them with a limit argument, and reports its
 * size.
 */
package com.telbevik.android.sdk.analysis;

import androidx.annotation.Nullable;

import java.util.List;

interface Cache {
    @Nullable
    List<MCAnalysisEvent> load(int limit);

    void save(@Nullable MCAnalysisEvent analysis);

    void save(@Nullable List<MCAnalysisEvent> analysisList);

    int size();
}
