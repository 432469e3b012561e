/*
 * A callback that receives an event builder it can read or modify; the page argument is marked
 * deprecated.
 */
package com.telbevik.android.sdk.analysis;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface MCAnalysisEventInterceptor {

    /**
     * @param page 已经废弃
     */
    void intercept(@Deprecated @Nullable MCAnalysisEventPage page, @NonNull MCAnalysisEventBuilder builder);

}
