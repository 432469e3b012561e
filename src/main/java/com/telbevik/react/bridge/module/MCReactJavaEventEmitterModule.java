/*
 * Lets JavaScript, through a module named MCRNEventEmitter, publish named events to native
 * listeners. getConstants hands JS the event-name strings, and postMessage forwards each event and
 * its payload to the shared MCRNBroadCastManager.
 */
package com.telbevik.react.bridge.module;

import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.telbevik.react.bridge.utils.MCRNBroadCastManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 统一通知管理
 */
public class MCReactJavaEventEmitterModule extends ReactContextBaseJavaModule {

    public MCReactJavaEventEmitterModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "MCRNEventEmitter";
    }

    @Override
    public Map<String, Object> getConstants() {
        // Keys are the constant names JS sees and values are the event strings that reach the
        // broadcast manager, so native receivers must match the values, not the keys.
        Map<String, Object> constants = new HashMap<>();
        constants.put("COMPONENT_DID_CREATE", "MCRN.ComponentDidCreate");
        constants.put("COMPONENT_DID_APPEAR", "MCRN.ComponentDidAppear");
        constants.put("COMPONENT_DID_DISAPPEAR", "MCRN.ComponentDidDisappear");
        constants.put("COMPONENT_RECEIVE_RESULT", "MCRN.ComponentReceiveResult");
        constants.put("COMPONENT_DID_DESTROY", "MCRN.ComponentDidDestroy");
        constants.put("WEAK_SOCKET", "MCRN.WeakSocket");
        constants.put("MCRN_ROUTE_INFO", "MCRN_ROUTE_INFO");
        return constants;
    }

    @ReactMethod
    public void postMessage(String eventName, ReadableMap params){

        Bundle bundle;
        // A null payload becomes an empty Bundle, so post always gets a non-null Bundle; otherwise
        // the map is converted by Arguments.toBundle.
        if (params != null) {
            bundle = Arguments.toBundle(params);
        } else {
            bundle = new Bundle();
        }
        MCRNBroadCastManager.getInstance().post(eventName, bundle);
    }
}
