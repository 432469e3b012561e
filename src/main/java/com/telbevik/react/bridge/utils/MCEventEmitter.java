/*
 * Singleton that turns component lifecycle notifications and generic events into WritableMaps and
 * hands them to MCEventEmitterUtils for delivery to JavaScript. Lifecycle events go to the React
 * host of a named bundle. emitEvent instead wraps its payload in a WeakSocket event and sends it
 * to whichever host is currently active.
 */
package com.telbevik.react.bridge.utils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.telbevik.react.bridge.inter.IMCActivityLifecycle;
import com.telbevik.react.bridge.inter.IMCEmitEvent;
import com.telbevik.react.bridge.inter.IMCReceiveResult;

public class MCEventEmitter implements IMCActivityLifecycle, IMCEmitEvent, IMCReceiveResult {
    private static final String TAG = "MCEventEmitter";
    private static MCEventEmitter sEventEmitter = null;

    public static final String MCRN_ROUTE_INFO = "MCRN_ROUTE_INFO";

    public static final String ComponentDidCreate = "MCRN.ComponentDidCreate";

    public static final String ComponentDidDestroy = "MCRN.ComponentDidDestroy";

    public static final String ComponentDidAppear = "MCRN.ComponentDidAppear";

    public static final String ComponentDidDisappear = "MCRN.ComponentDidDisappear";

    public static final String ComponentReceiveResult = "MCRN.ComponentReceiveResult";

    public static final String WeakSocket = "MCRN.WeakSocket";

    /**
     * Creates the instance lazily on the first call; later calls return the same object.
     */
    public static MCEventEmitter getInstance() {
        if (sEventEmitter == null) {
            sEventEmitter = new MCEventEmitter();
        }

        return sEventEmitter;
    }

    private MCEventEmitter() {
    }

    @Override
    public void emitComponentDidAppear(String path, String appName) {

        // JS listeners receive bundleName and viewId, where viewId carries the path argument; the
        // disappear event uses the same shape.
        WritableMap params = Arguments.createMap();
        params.putString("bundleName", appName);
        params.putString("viewId", path);

        MCEventEmitterUtils.getInstance().emit(ComponentDidAppear, params, appName);
    }

    @Override
    public void emitComponentDidDestroy(String path, String appName, String viewId) {

        // Here path is stored under viewId and appName under path. The event goes to the bundle
        // named by the viewId argument, not by appName.
        WritableMap params = Arguments.createMap();
        params.putString("viewId", path);
        params.putString("path", appName);

        MCEventEmitterUtils.getInstance().emit(ComponentDidDestroy, params, viewId);
    }

    @Override
    public void emitComponentDidDisappear(String path, String appName) {

        WritableMap params = Arguments.createMap();
        params.putString("bundleName", appName);
        params.putString("viewId", path);

        MCEventEmitterUtils.getInstance().emit(ComponentDidDisappear, params, appName);
    }

    @Override
    public void emitComponentReceiveResult(String path, String appName, String data) {

        WritableMap params = Arguments.createMap();
        params.putString("bundleName", appName);
        params.putString("viewId", path);
        // data is passed through unparsed, exactly as the string given.
        params.putString("data", data);

        MCEventEmitterUtils.getInstance().emit(ComponentReceiveResult, params, appName);
    }

    @Override
    public void emitEvent(String eventName, WritableMap eventBody) {
        // The caller's event name and body are nested under name and body, so JS code subscribes
        // once to WeakSocket and dispatches on name. With no bundle name given,
        // MCEventEmitterUtils picks the active host.
        WritableMap params = Arguments.createMap();
        params.putString("name", eventName);
        params.putMap("body", eventBody);
        MCEventEmitterUtils.getInstance().emit(WeakSocket, params);
    }

}
