/*
 * Single-method contract for emitting an event of a given type with a WritableMap payload.
 */
package com.telbevik.react.bridge.inter;

import com.facebook.react.bridge.WritableMap;

public interface IMCEmitEvent {
    void emitEvent(String type, WritableMap map);
}
