/*
 * Provides static entry points that each call NativeDispatch with a fixed integer selector, the
 * number in the method's name, followed by the method's arguments in order. Void calls go through
 * v and object results through l, cast to String or Object[]. The single boolean call goes through
 * z and the single int call through i. A result of another type fails with ClassCastException at
 * the cast. The class also declares JNI native methods whose bodies live in a native library. One
 * takes a Context and returns a long, and most of the others take a long as their first argument.
 */
package com.dx.mobile.risk.device;

import android.content.Context;

public class NativeBridge {
    /**
     * Passes two strings with selector 8 and returns nothing, like each runVoid wrapper.
     */
    public static void runVoid8(String first, String second) {
        NativeDispatch.v(8, first, second);
    }

    public static void runVoid9(String first, String second, String third) {
        NativeDispatch.v(9, first, second, third);
    }

    /**
     * A null result passes the String cast and reaches the caller as null; this holds for every
     * fetchString wrapper.
     */
    public static String fetchString10() {
        return (String) NativeDispatch.l(10);
    }

    public static String fetchString11() {
        return (String) NativeDispatch.l(11);
    }

    public static String fetchString12() {
        return (String) NativeDispatch.l(12);
    }

    public static String fetchString13() {
        return (String) NativeDispatch.l(13);
    }

    /**
     * The only boolean selector; z's result is returned without a cast.
     */
    public static boolean checkFlag14(String description) {
        return NativeDispatch.z(14, description);
    }

    public static String fetchString15() {
        return (String) NativeDispatch.l(15);
    }

    public static void runVoid16(String description) {
        NativeDispatch.v(16, description);
    }

    public static void runVoid17(String description) {
        NativeDispatch.v(17, description);
    }

    public static String fetchString18() {
        return (String) NativeDispatch.l(18);
    }

    public static String fetchString19() {
        return (String) NativeDispatch.l(19);
    }

    public static String fetchString20() {
        return (String) NativeDispatch.l(20);
    }

    public static void runVoid21(String first, int second, int third, String fourth) {
        NativeDispatch.v(21, first, second, third, fourth);
    }

    public static String fetchString22() {
        return (String) NativeDispatch.l(22);
    }

    /**
     * One of the few fetch selectors with an argument; policy is forwarded as the only value after
     * the selector.
     */
    public static String fetchString23(String policy) {
        return (String) NativeDispatch.l(23, policy);
    }

    public static String fetchString24() {
        return (String) NativeDispatch.l(24);
    }

    public static String fetchString25() {
        return (String) NativeDispatch.l(25);
    }

    public static String fetchString26() {
        return (String) NativeDispatch.l(26);
    }

    public static String fetchString27() {
        return (String) NativeDispatch.l(27);
    }

    public static String fetchString28() {
        return (String) NativeDispatch.l(28);
    }

    public static String fetchString29() {
        return (String) NativeDispatch.l(29);
    }

    public static String fetchString30() {
        return (String) NativeDispatch.l(30);
    }

    public static String fetchString31() {
        return (String) NativeDispatch.l(31);
    }

    public static String fetchString32(String format) {
        return (String) NativeDispatch.l(32, format);
    }

    public static String fetchString33() {
        return (String) NativeDispatch.l(33);
    }

    /**
     * Forwards host and then path, in that order, after selector 34.
     */
    public static String fetchString34(String host, String path) {
        return (String) NativeDispatch.l(34, host, path);
    }

    public static String fetchString35() {
        return (String) NativeDispatch.l(35);
    }

    public static String fetchString36() {
        return (String) NativeDispatch.l(36);
    }

    public static String fetchString37() {
        return (String) NativeDispatch.l(37);
    }

    public static void runVoid38(String name, String args) {
        NativeDispatch.v(38, name, args);
    }

    public static String fetchString39() {
        return (String) NativeDispatch.l(39);
    }

    public static String fetchString40() {
        return (String) NativeDispatch.l(40);
    }

    public static String fetchString41() {
        return (String) NativeDispatch.l(41);
    }

    public static String fetchString42() {
        return (String) NativeDispatch.l(42);
    }

    public static String fetchString43() {
        return (String) NativeDispatch.l(43);
    }

    public static String fetchString44() {
        return (String) NativeDispatch.l(44);
    }

    public static String fetchString45() {
        return (String) NativeDispatch.l(45);
    }

    public static String fetchString46() {
        return (String) NativeDispatch.l(46);
    }

    public static String fetchString47() {
        return (String) NativeDispatch.l(47);
    }

    /**
     * The only int selector, returned from i without a cast.
     */
    public static int fetchInt48() {
        return NativeDispatch.i(48);
    }

    public static String fetchString49() {
        return (String) NativeDispatch.l(49);
    }

    public static String fetchString50() {
        return (String) NativeDispatch.l(50);
    }

    public static String fetchString51() {
        return (String) NativeDispatch.l(51);
    }

    public static void runVoid52(String left, String right) {
        NativeDispatch.v(52, left, right);
    }

    public static void runVoid53(String first, String second) {
        NativeDispatch.v(53, first, second);
    }

    public static String fetchString54() {
        return (String) NativeDispatch.l(54);
    }

    public static String fetchString55() {
        return (String) NativeDispatch.l(55);
    }

    public static String fetchString56() {
        return (String) NativeDispatch.l(56);
    }

    public static String fetchString57() {
        return (String) NativeDispatch.l(57);
    }

    /**
     * The only array result. cipher and key are forwarded in that order, and anything other than
     * an Object[] from l fails at the cast.
     */
    public static Object[] fetchArray58(String cipher, byte[] key) {
        return (Object[]) NativeDispatch.l(58, cipher, key);
    }

    public static String fetchString59() {
        return (String) NativeDispatch.l(59);
    }

    public static String fetchString60() {
        return (String) NativeDispatch.l(60);
    }

    public static String fetchString61() {
        return (String) NativeDispatch.l(61);
    }

    public static String fetchString62() {
        return (String) NativeDispatch.l(62);
    }

    public static String fetchString63() {
        return (String) NativeDispatch.l(63);
    }

    public static String fetchString64() {
        return (String) NativeDispatch.l(64);
    }

    public static String fetchString65() {
        return (String) NativeDispatch.l(65);
    }

    public static String fetchString66() {
        return (String) NativeDispatch.l(66);
    }

    /**
     * Calling any of these natives before their library is loaded throws UnsatisfiedLinkError.
     */
    public static native String e3d202a(String plainText);

    public static native long e30eee1(Context context);

    public static native void e63ee40(long handle);

    public static native void e9cb1c6(long handle);

    public static native boolean ec77e8b(long handle);

    /**
     * The only native besides e3d202a without a Context or long parameter; it takes two ints and a
     * string.
     */
    public static native void e513ceb(int first, int second, String text);

    public static native void e2d0e2f(long handle, String name, String first, String second);

    public static native void eda9fef(long handle, String key, String value);

    public static native void efa82dd(long handle, String path, String value);

    public static native String ef13fa9(long handle, String path);

    public static native String e643706(long handle, String path, String key);

    public static native String e19e709(long handle, String path, String[] values);

    public static native String e1fe8b6(long handle, String path, String[] values, String extra);

    public static native boolean e922a9b(long handle, String path, String value);

    public static native void e14f7fc(long handle, String path, String[] values);

    public static native void e5ba099(long handle, String path, String[] values, long value);

    public static native String ee29318(long handle, String path, String[] values);
}
