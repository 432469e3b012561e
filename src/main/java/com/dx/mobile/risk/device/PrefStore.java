/*
 * Get, put and contains operations on string keys, each delegated to NativeDispatch under its own
 * selector.
 */
package com.dx.mobile.risk.device;

public class PrefStore {
public static String getPref(String key) {return (String) NativeDispatch.l(91, key);}
public static void putPref(String key, String value) {NativeDispatch.v(92, key, value);}
public static boolean hasPref(String key) {return NativeDispatch.z(93, key);}
}
