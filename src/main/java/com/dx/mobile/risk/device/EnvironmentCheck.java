/*
 * Two boolean queries handed to NativeDispatch.z under selectors 94 and 95.
 */
package com.dx.mobile.risk.device;

public final class EnvironmentCheck {

    public static boolean isSupported() {
        return NativeDispatch.z(94);
    }

    public static boolean matchesAny(String ...models) {
        // The varargs array is wrapped in an Object array so it arrives as one argument.
        return NativeDispatch.z(95, new Object[]{models});
    }
}
