/*
 * Supplies the event-name constants exposed to JS and relays messages from JS to the native
 * broadcast manager. postMessage turns the ReadableMap payload into an Android Bundle and posts it
 * under the given name through MCRNBroadCastManager.
 */
package com.telbevik.react.bridge.module;

import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.telbevik.react.bridge.utils.MCRNBroadCastManager;

import java.util.HashMap;
import java.util.Map;

public class MCReactJavaEventEmitterModuleImpl {
    public static final String NAME = "MCRNEventEmitter";

    /**
     * Builds a new map on each call. The keys are the constant names seen by JS, the values are
     * the event strings, and MCRN_ROUTE_INFO maps to itself.
     */
    public Map<String, Object> getConstants() {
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

    public void postMessage(String name, ReadableMap map) {
        Bundle bundle;
        // A null map still posts, with an empty Bundle, so post always gets a non-null payload.
        if (map != null) {
            bundle = Arguments.toBundle(map);
        } else {
            bundle = new Bundle();
        }
        MCRNBroadCastManager.getInstance().post(name, bundle);
    }

    public String getName() {
        return NAME;
    }
}
