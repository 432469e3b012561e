/*
 * Holds two private constant identifier strings, one for test and one for production.
 */
package cn.telbevik.rtc.sdk.utils;

public final class IndicatorReportUtilsKt {
    private static final String aid_test = "YOUR_TEST_AID";
    private static final String aid_product = "YOUR_PRODUCT_AID";
}
