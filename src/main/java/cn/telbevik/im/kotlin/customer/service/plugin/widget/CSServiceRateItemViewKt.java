/*
 * Holds a single private int constant, RECYCLER_TYPE_RATE_TAG, set to 1.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.widget;

public final class CSServiceRateItemViewKt {
    private static final int RECYCLER_TYPE_RATE_TAG = 1;
}
