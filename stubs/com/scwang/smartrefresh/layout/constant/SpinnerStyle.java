/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served; the served 2.x is built
 * on the support library): how a header or footer moves; this stand-in moves it with the content.
 */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /**
     * Only Translate here; the library also has Scale, FixedBehind, FixedFront and MatchLayout.
     */
    Translate
}
