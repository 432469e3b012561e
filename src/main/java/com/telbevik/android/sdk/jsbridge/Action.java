/*
 * One bridge method, which receives argument text and a handler and may return a result.
 */
package com.telbevik.android.sdk.jsbridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

interface Action {
    Object call(@Nullable String args, @NonNull CompletionHandler handler) throws Exception;
}
