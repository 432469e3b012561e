/*
 * Binds one annotated method to its owner object so the bridge can call it. call makes the method
 * accessible, then invokes it through MethodInvoker either with no argument or with an MCParameter
 * built by ParameterFactory from the JSON, the generic type and the completion handler.
 */
package com.telbevik.android.sdk.jsbridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbevik.pop_mobile.MethodInvoker;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

class MethodAction implements Action {
    @NonNull
    private Object target;
    @NonNull
    private Method method;
    private boolean hasParameter;
    @Nullable
    private Type argType;

    public MethodAction(@NonNull Object target, @NonNull Method method, boolean hasParameter, @Nullable Type argType) {
        this.target = target;
        this.method = method;
        this.hasParameter = hasParameter;
        this.argType = argType;
    }

    @Override
    public Object call(@Nullable String data, @NonNull CompletionHandler callback) throws Exception {
        method.setAccessible(true);
        if (hasParameter) {
            return MethodInvoker.invoke(method,target, ParameterFactory.create(data, argType, callback));
        } else {
            return MethodInvoker.invoke(method, target);
        }
    }
}
