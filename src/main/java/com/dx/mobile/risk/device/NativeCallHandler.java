/*
 * Acts as a dynamic proxy handler that forwards every invocation to NativeDispatch selector 67,
 * passing itself, the proxy, the method and the arguments, and returns that call's result
 * unchanged.
 */
package com.dx.mobile.risk.device;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import javax.microedition.khronos.egl.EGL;

public class NativeCallHandler implements InvocationHandler {
    public final EGL egl;
    public final RiskSdkImpl delegate;

    public NativeCallHandler(EGL egl, RiskSdkImpl delegate) {
        this.egl = egl;
        this.delegate = delegate;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        return NativeDispatch.l(67, this, proxy, method, args);
    }
}
