/*
 * Builds the CRM palette as a ColorsBaseBean holding 26 color ints. Construction runs in two
 * steps. The masked constructor chooses, slot by slot, between the caller's int and a default
 * parsed from a hex string. It then passes the chosen values to the plain constructor, which
 * passes them to ColorsBaseBean in the same order. The no-argument constructor starts that chain
 * with zeros and an all-slots mask, so it yields only defaults. The three parameter lists and the
 * bit values must stay in step, because nothing but position ties a default to its slot.
 */
package com.telbevik.uikit.colors;

import android.graphics.Color;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Holds no state beyond what ColorsBaseBean stores; the constructors differ only in how the 26
 * values are chosen.
 */
public final class CRMColorsBean extends ColorsBaseBean {
    /**
     * The trailing 0 before the mask is the parityColor placeholder. 0x3ffffff equals 2^26 − 1,
     * which sets bits 0 through 25, so all 26 placeholders, parityColor included, are replaced by
     * CRM defaults. The null is the unused marker.
     */
    public CRMColorsBean() {
        this(0, 0, 0, 0, 0,
                0, 0, 0, 0, 0,
                0, 0, 0, 0, 0,
                0, 0, 0, 0, 0,
                0, 0, 0, 0, 0,
                0, 0x3ffffff, null);
    }

    // Each bit set in defaultMask replaces the matching argument with the theme's default color.
    public CRMColorsBean(int nColorPrimary, int nConfirmBtnColor, int nColorAccent, int nErrorColor, int nWarnColor,
                         int nNormalColor, int nPrimaryText, int btnFirstText, int fatalError, int error,
                         int lightGreen, int undefinedOrder, int mainMaterialOrange, int normalTextColor,
                         int primaryTextColor, int lightTextColor, int lightTextColorAlpha50,
                         int contentTextColor, int contentTextColorAlpha40, int normalIconColor,
                         int normalLineColor, int normalDraftColor,
                         int pullToUpGlobalBkgColor, int messageOrAssistModeBgBottomColor,
                         int messageOrAssistModeBgBottomSmallColor, int parityColor,
                         int defaultMask, DefaultConstructorMarker marker) {
        // Each default is parsed only when its bit is set. With defaultMask 0x1 only nColorPrimary
        // becomes "#3072F6" and the rest keep the caller's ints. With defaultMask 0 nothing is
        // parsed and the call behaves like the plain constructor. Bits above 0x2000000 are never
        // tested, so they have no effect. Several slots share a default string; for instance
        // nColorPrimary, nColorAccent, lightGreen and undefinedOrder all parse "#3072F6". Editing
        // one of those strings does not change the others.
        this(((defaultMask & 1) != 0 ? Color.parseColor("#3072F6") : nColorPrimary),
                ((defaultMask & 2) != 0 ? Color.parseColor("#6595F7") : nConfirmBtnColor),
                ((defaultMask & 4) != 0 ? Color.parseColor("#3072F6") : nColorAccent),
                ((defaultMask & 8) != 0 ? Color.parseColor("#30C790") : nErrorColor),
                ((defaultMask & 0x10) != 0 ? Color.parseColor("#FD615B") : nWarnColor),
                ((defaultMask & 0x20) != 0 ? Color.parseColor("#FF9600") : nNormalColor),
                ((defaultMask & 0x40) != 0 ? Color.parseColor("#FFC300") : nPrimaryText),
                ((defaultMask & 0x80) != 0 ? Color.parseColor("#FFFFFF") : btnFirstText),
                ((defaultMask & 0x100) != 0 ? Color.parseColor("#FD615B") : fatalError),
                ((defaultMask & 0x200) != 0 ? Color.parseColor("#FD615B") : error),
                ((defaultMask & 0x400) != 0 ? Color.parseColor("#3072F6") : lightGreen),
                ((defaultMask & 0x800) != 0 ? Color.parseColor("#3072F6") : undefinedOrder),
                ((defaultMask & 0x1000) != 0 ? Color.parseColor("#FF9600") : mainMaterialOrange),
                ((defaultMask & 0x2000) != 0 ? Color.parseColor("#333333") : normalTextColor),
                ((defaultMask & 0x4000) != 0 ? Color.parseColor("#FFFFFF") : primaryTextColor),
                ((defaultMask & 0x8000) != 0 ? Color.parseColor("#666666") : lightTextColor),
                ((defaultMask & 0x10000) != 0 ? Color.parseColor("#99FFFFFF") : lightTextColorAlpha50),
                ((defaultMask & 0x20000) != 0 ? Color.parseColor("#999999") : contentTextColor),
                ((defaultMask & 0x40000) != 0 ? Color.parseColor("#66FFFFFF") : contentTextColorAlpha40),
                ((defaultMask & 0x80000) != 0 ? Color.parseColor("#FFFFFF") : normalIconColor),
                ((defaultMask & 0x100000) != 0 ? Color.parseColor("#CCCCCC") : normalLineColor),
                ((defaultMask & 0x200000) != 0 ? Color.parseColor("#F5F5F5") : normalDraftColor),
                ((defaultMask & 0x400000) != 0 ? Color.parseColor("#FFFFFF") : pullToUpGlobalBkgColor),
                ((defaultMask & 0x800000) != 0 ? Color.parseColor("#99000000") : messageOrAssistModeBgBottomColor),
                ((defaultMask & 0x1000000) != 0 ? Color.parseColor("#BF000000") : messageOrAssistModeBgBottomSmallColor),
                ((defaultMask & 0x2000000) != 0 ? Color.parseColor("#EEEEEE") : parityColor));
    }

    /**
     * Entry point for callers that already hold every color. No mask and no parsing are involved,
     * so values reach ColorsBaseBean exactly as given.
     */
    public CRMColorsBean(int nColorPrimary, int nConfirmBtnColor, int nColorAccent, int nErrorColor, int nWarnColor,
                         int nNormalColor, int nPrimaryText, int btnFirstText, int fatalError, int error,
                         int lightGreen, int undefinedOrder, int mainMaterialOrange, int normalTextColor,
                         int primaryTextColor, int lightTextColor, int lightTextColorAlpha50,
                         int contentTextColor, int contentTextColorAlpha40, int normalIconColor,
                         int normalLineColor, int normalDraftColor,
                         int pullToUpGlobalBkgColor, int messageOrAssistModeBgBottomColor,
                         int messageOrAssistModeBgBottomSmallColor, int parityColor) {
        // The order here must match the ColorsBaseBean constructor's parameters one to one, since
        // all 26 are ints and a swap would not fail to compile.
        super(nColorPrimary, nConfirmBtnColor, nColorAccent, nErrorColor, nWarnColor,
                nNormalColor, nPrimaryText, btnFirstText, fatalError, error,
                lightGreen, undefinedOrder, mainMaterialOrange, normalTextColor,
                primaryTextColor, lightTextColor, lightTextColorAlpha50,
                contentTextColor, contentTextColorAlpha40, normalIconColor,
                normalLineColor, normalDraftColor,
                pullToUpGlobalBkgColor, messageOrAssistModeBgBottomColor,
                messageOrAssistModeBgBottomSmallColor, parityColor);
    }
}
