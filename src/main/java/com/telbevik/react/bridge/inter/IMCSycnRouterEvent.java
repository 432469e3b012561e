/*
 * Single-method contract that takes a router event, given only by its name.
 */
package com.telbevik.react.bridge.inter;

public interface IMCSycnRouterEvent {

    void sycnRouterEvent(String eventName);
}
