/*
 * Lazily created process-wide MCUIUtils instance, reached through the static Companion's
 * getInstance.
 */
package com.telbevik.uikit.textview;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MCUIUtils {
    /**
     * Volatile, so that a thread seeing a non-null value from the unsynchronized first check also
     * sees a fully constructed object.
     */
    public static volatile MCUIUtils instance;

    public MCUIUtils() {
    }

    public MCUIUtils(DefaultConstructorMarker marker) {
        this();
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * 获取单例
         */
        public final MCUIUtils getInstance() {
            // Double-checked locking: the outer check skips the lock once the instance exists, and
            // the inner check under the class lock stops two threads that both saw null from
            // creating two instances.
            if (instance == null) {
                synchronized (MCUIUtils.class) {
                    if (instance == null) {
                        instance = new MCUIUtils(null);
                    }
                    Unit unitInstance = Unit.INSTANCE;
                }
            }
            return instance;
        }
    }


    public final void getSizeHeight() {
    }

    public final void test() {

    }
}
