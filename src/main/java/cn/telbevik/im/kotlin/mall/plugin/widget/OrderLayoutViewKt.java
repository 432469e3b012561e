/*
 * Holds a single private int constant, RECYCLE_TYPE_PRODUCT_PIC, set to 1.
 */
package cn.telbevik.im.kotlin.mall.plugin.widget;

public final class OrderLayoutViewKt {
    private static final int RECYCLE_TYPE_PRODUCT_PIC = 1;
}
