/*
 * A dynamic proxy handler. record swaps the IWXAPI held in a named field for a proxy backed by a
 * new recorder, and invoke forwards every call to the object that was in the field before. Only
 * sendReq calls are logged, each with the SDK's answer.
 */
package com.telbevik.pop_mobile;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands between the app and the WeChat SDK's API object kept in a field: records each request
 * sendReq is handed and the SDK's answer, and passes every call on to the SDK.
 */
public final class WxApiRecorder implements InvocationHandler {
    /**
     * requests and answers grow together, so index i in each belongs to the same sendReq call.
     */
    public final List<BaseReq> requests = new ArrayList<>();
    public final List<Object> answers = new ArrayList<>();
    private final IWXAPI sdk;

    private WxApiRecorder(IWXAPI sdk) {
        this.sdk = sdk;
    }

    /** Puts a recorder in front of the IWXAPI in field of owner (null for a static field). */
    public static WxApiRecorder record(Class<?> cls, Object owner, String field) throws ReflectiveOperationException {
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        WxApiRecorder recorder = new WxApiRecorder((IWXAPI) f.get(owner));
        f.set(owner, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, recorder));
        return recorder;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // The SDK runs first, so a call that throws is never recorded.
        Object answer = method.invoke(sdk, args);
        if (method.getName().equals("sendReq")) {
            requests.add((BaseReq) args[0]);
            answers.add(answer);
        }
        return answer;
    }
}
