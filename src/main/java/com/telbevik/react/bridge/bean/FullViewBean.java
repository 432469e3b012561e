/*
 * Gson target for a route's nativeConfig JSON. Absent keys leave the fields false.
 */
package com.telbevik.react.bridge.bean;

public class FullViewBean {
    public boolean fullScreen;
    public boolean isTextBlack;
    public boolean animation;
}
