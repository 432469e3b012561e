/*
 * Static helpers that take a CameraX image analyzer but never read it: applyTargetMatrix does
 * nothing, getAnalyzerRotation always returns 0 and getAnalyzerTargetSize always returns null, so
 * callers must handle a null size.
 */
package com.telbevik.pop_mobile;

import android.graphics.Matrix;
import android.util.Size;

import androidx.annotation.Nullable;
import androidx.camera.core.ExperimentalAnalyzer;
import androidx.camera.core.ImageAnalysis;

public final class AnalyzerUtils {
    @ExperimentalAnalyzer
    public static void applyTargetMatrix(ImageAnalysis.Analyzer analyzer, @Nullable Matrix matrix) {
    }

    @ExperimentalAnalyzer
    public static int getAnalyzerRotation(ImageAnalysis.Analyzer analyzer) {
        return 0;
    }

    @Nullable
    @ExperimentalAnalyzer
    public static Size getAnalyzerTargetSize(ImageAnalysis.Analyzer analyzer) {
        return null;
    }
}
