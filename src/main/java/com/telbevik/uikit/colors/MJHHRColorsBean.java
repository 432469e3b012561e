/*
 * Builds the MJHHR palette as a ColorsBaseBean of 26 color ints. The masked constructor replaces
 * an argument with its hex default wherever the mask bit is set. It then passes all 26 values in
 * order to the plain constructor, which forwards them to ColorsBaseBean. The no-argument
 * constructor uses that path with zeros and every bit set, so it yields defaults only. Keeping the
 * parameter lists, bit values and superclass order aligned is required, because all values are
 * ints and nothing else tells them apart.
 */
package com.telbevik.uikit.colors;

import android.graphics.Color;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Defines constructors only; the stored colors live in ColorsBaseBean.
 */
public final class MJHHRColorsBean extends ColorsBaseBean {

    // Each bit set in defaultMask replaces the matching argument with the theme's default color.
    public MJHHRColorsBean(int nColorPrimary, int nConfirmBtnColor, int nColorAccent, int nErrorColor, int nWarnColor, int nNormalColor, int nPrimaryText, int btnFirstText, int fatalError, int error, int lightGreen, int undefinedOrder, int mainMaterialOrange, int normalTextColor, int primaryTextColor, int lightTextColor, int lightTextColorAlpha50, int contentTextColor, int contentTextColorAlpha40, int normalIconColor, int normalLineColor, int normalDraftColor, int pullToUpGlobalBkgColor, int messageOrAssistModeBgBottomColor, int messageOrAssistModeBgBottomSmallColor, int parityColor, int defaultMask, DefaultConstructorMarker marker) {
        // Defaults are matched by position, not by parameter name. For instance, with defaultMask
        // 0x1000 only mainMaterialOrange is replaced, and it receives the parse of "#FFFFFF".
        // nColorPrimary and nConfirmBtnColor both default to "#F27611", and lightGreen and
        // undefinedOrder both to "#89CF27". With mask 0x3 both of the first two slots take
        // "#F27611".
        this((defaultMask & 1) != 0 ? Color.parseColor("#F27611") : nColorPrimary, (defaultMask & 2) != 0 ? Color.parseColor("#F27611") : nConfirmBtnColor, (defaultMask & 4) != 0 ? Color.parseColor("#F74C0A") : nColorAccent, (defaultMask & 8) != 0 ? Color.parseColor("#4D88FF") : nErrorColor, (defaultMask & 0x10) != 0 ? Color.parseColor("#F2AD24") : nWarnColor, (defaultMask & 0x20) != 0 ? Color.parseColor("#36C0C0") : nNormalColor, (defaultMask & 0x40) != 0 ? Color.parseColor("#FFFFFF") : nPrimaryText, (defaultMask & 0x80) != 0 ? Color.parseColor("#FFFFFF") : btnFirstText, (defaultMask & 0x100) != 0 ? Color.parseColor("#F74C0A") : fatalError, (defaultMask & 0x200) != 0 ? Color.parseColor("#F74C0A") : error, (defaultMask & 0x400) != 0 ? Color.parseColor("#89CF27") : lightGreen, (defaultMask & 0x800) != 0 ? Color.parseColor("#89CF27") : undefinedOrder, (defaultMask & 0x1000) != 0 ? Color.parseColor("#FFFFFF") : mainMaterialOrange, (defaultMask & 0x2000) != 0 ? Color.parseColor("#262626") : normalTextColor, (defaultMask & 0x4000) != 0 ? Color.parseColor("#FFFFFF") : primaryTextColor, (defaultMask & 0x8000) != 0 ? Color.parseColor("#595959") : lightTextColor, (defaultMask & 0x10000) != 0 ? Color.parseColor("#99FFFFFF") : lightTextColorAlpha50, (defaultMask & 0x20000) != 0 ? Color.parseColor("#8C8C8C") : contentTextColor, (defaultMask & 0x40000) != 0 ? Color.parseColor("#66FFFFFF") : contentTextColorAlpha40, (defaultMask & 0x80000) != 0 ? Color.parseColor("#BFBFBF") : normalIconColor, (defaultMask & 0x100000) != 0 ? Color.parseColor("#D9D9D9") : normalLineColor, (defaultMask & 0x200000) != 0 ? Color.parseColor("#F5F5F5") : normalDraftColor, (defaultMask & 0x400000) != 0 ? Color.parseColor("#191919") : pullToUpGlobalBkgColor, (defaultMask & 0x800000) != 0 ? Color.parseColor("#99000000") : messageOrAssistModeBgBottomColor, (defaultMask & 0x1000000) != 0 ? Color.parseColor("#BF000000") : messageOrAssistModeBgBottomSmallColor, (defaultMask & 0x2000000) != 0 ? Color.parseColor("#E8E8E8") : parityColor);
    }

    /**
     * Stores exactly what it receives; callers must supply all 26 colors themselves.
     */
    public MJHHRColorsBean(int nColorPrimary, int nConfirmBtnColor, int nColorAccent, int nErrorColor, int nWarnColor, int nNormalColor, int nPrimaryText, int btnFirstText, int fatalError, int error, int lightGreen, int undefinedOrder, int mainMaterialOrange, int normalTextColor, int primaryTextColor, int lightTextColor, int lightTextColorAlpha50, int contentTextColor, int contentTextColorAlpha40, int normalIconColor, int normalLineColor, int normalDraftColor, int pullToUpGlobalBkgColor, int messageOrAssistModeBgBottomColor, int messageOrAssistModeBgBottomSmallColor, int parityColor) {
        super(nColorPrimary, nConfirmBtnColor, nColorAccent, nErrorColor, nWarnColor, nNormalColor, nPrimaryText, btnFirstText, fatalError, error, lightGreen, undefinedOrder, mainMaterialOrange, normalTextColor, primaryTextColor, lightTextColor, lightTextColorAlpha50, contentTextColor, contentTextColorAlpha40, normalIconColor, normalLineColor, normalDraftColor, pullToUpGlobalBkgColor, messageOrAssistModeBgBottomColor, messageOrAssistModeBgBottomSmallColor, parityColor);
    }

    /**
     * Every one of the 26 low mask bits is set, so the zeros never reach ColorsBaseBean; the null
     * marker is not read.
     */
    public MJHHRColorsBean() {
        this(0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0, 0x3ffffff, null);
    }
}
