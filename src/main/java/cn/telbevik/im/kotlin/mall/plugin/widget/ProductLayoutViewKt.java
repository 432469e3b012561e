/*
 * Holds a single private int constant, RECYCLE_TYPE_PRODUCT_FORMAT, set to 1.
 */
package cn.telbevik.im.kotlin.mall.plugin.widget;

public final class ProductLayoutViewKt {
    private static final int RECYCLE_TYPE_PRODUCT_FORMAT = 1;
}
