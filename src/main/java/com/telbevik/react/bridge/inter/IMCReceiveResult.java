/*
 * Single-method contract for delivering a string result to the component named by component name
 * and view id.
 */
package com.telbevik.react.bridge.inter;

public interface IMCReceiveResult {
    /**
     * 接收路由返回结果
     */
    void emitComponentReceiveResult(String componentName, String viewId, String data);
}
