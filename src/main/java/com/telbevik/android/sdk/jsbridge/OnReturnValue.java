/*
 * A callback that receives each value the script sends back for one native call.
 */
package com.telbevik.android.sdk.jsbridge;

public interface OnReturnValue<T> {
    public void onValue(T t);
}
