/*
 * Builds a bridge method's argument by converting the JSON text to the given type and pairing the
 * result with the completion handler.
 */
package com.telbevik.android.sdk.jsbridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Type;

class ParameterFactory {
    @NonNull
    public static MCParameter<Object> create(@Nullable String json, @Nullable Type type, @NonNull CompletionHandler callback) {
        MCParameter<Object> result = new MCParameter<>(Converter.convertJson2Bean(json, type), callback);
        return (result);
    }
}
