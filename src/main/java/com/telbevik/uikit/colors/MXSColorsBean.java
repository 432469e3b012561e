/*
 * Builds the MXS palette, a ColorsBaseBean of 26 color ints, by the same mask-and-default scheme
 * as the sibling palettes. Bits in the mask pick, slot by slot, a parsed hex default over the
 * caller's int. The resolved list then goes to the plain constructor and on to ColorsBaseBean
 * unchanged. The no-argument constructor passes zeros and all 26 bits, giving only defaults. Slot
 * order in the three lists and in the superclass must stay identical, since position is the only
 * mapping.
 */
package com.telbevik.uikit.colors;

import android.graphics.Color;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * No fields or methods beyond the constructors; the resolved colors are handed to ColorsBaseBean.
 */
public final class MXSColorsBean extends ColorsBaseBean {

    // Each bit set in defaultMask replaces the matching argument with the theme's default color.
    public MXSColorsBean(int nColorPrimary, int nConfirmBtnColor, int nColorAccent, int nErrorColor, int nWarnColor, int nNormalColor, int nPrimaryText, int btnFirstText, int fatalError, int error, int lightGreen, int undefinedOrder, int mainMaterialOrange, int normalTextColor, int primaryTextColor, int lightTextColor, int lightTextColorAlpha50, int contentTextColor, int contentTextColorAlpha40, int normalIconColor, int normalLineColor, int normalDraftColor, int pullToUpGlobalBkgColor, int messageOrAssistModeBgBottomColor, int messageOrAssistModeBgBottomSmallColor, int parityColor, int defaultMask, DefaultConstructorMarker marker) {
        // normalDraftColor and parityColor both default to "#F4F4F4", and nColorPrimary,
        // lightGreen and undefinedOrder all to "#0DAF52". These are separate string literals, so
        // editing one leaves the others as they are. Example: defaultMask 0x2200000 sets bits 21
        // and 25, so only those two slots become the "#F4F4F4" color and the rest keep the given
        // ints.
        this((defaultMask & 1) != 0 ? Color.parseColor("#0DAF52") : nColorPrimary, (defaultMask & 2) != 0 ? Color.parseColor("#FFFFFF") : nConfirmBtnColor, (defaultMask & 4) != 0 ? Color.parseColor("#FFFFFF") : nColorAccent, (defaultMask & 8) != 0 ? Color.parseColor("#FF5C00") : nErrorColor, (defaultMask & 0x10) != 0 ? Color.parseColor("#5EB94C") : nWarnColor, (defaultMask & 0x20) != 0 ? Color.parseColor("#7585B6") : nNormalColor, (defaultMask & 0x40) != 0 ? Color.parseColor("#FFFFFF") : nPrimaryText, (defaultMask & 0x80) != 0 ? Color.parseColor("#FFFFFF") : btnFirstText, (defaultMask & 0x100) != 0 ? Color.parseColor("#F5222D") : fatalError, (defaultMask & 0x200) != 0 ? Color.parseColor("#F5222D") : error, (defaultMask & 0x400) != 0 ? Color.parseColor("#0DAF52") : lightGreen, (defaultMask & 0x800) != 0 ? Color.parseColor("#0DAF52") : undefinedOrder, (defaultMask & 0x1000) != 0 ? Color.parseColor("#FA6400") : mainMaterialOrange, (defaultMask & 0x2000) != 0 ? Color.parseColor("#262626") : normalTextColor, (defaultMask & 0x4000) != 0 ? Color.parseColor("#FFFFFF") : primaryTextColor, (defaultMask & 0x8000) != 0 ? Color.parseColor("#595959") : lightTextColor, (defaultMask & 0x10000) != 0 ? Color.parseColor("#99FFFFFF") : lightTextColorAlpha50, (defaultMask & 0x20000) != 0 ? Color.parseColor("#8C8C8C") : contentTextColor, (defaultMask & 0x40000) != 0 ? Color.parseColor("#66FFFFFF") : contentTextColorAlpha40, (defaultMask & 0x80000) != 0 ? Color.parseColor("#BFBFBF") : normalIconColor, (defaultMask & 0x100000) != 0 ? Color.parseColor("#D9D9D9") : normalLineColor, (defaultMask & 0x200000) != 0 ? Color.parseColor("#F4F4F4") : normalDraftColor, (defaultMask & 0x400000) != 0 ? Color.parseColor("#191919") : pullToUpGlobalBkgColor, (defaultMask & 0x800000) != 0 ? Color.parseColor("#99000000") : messageOrAssistModeBgBottomColor, (defaultMask & 0x1000000) != 0 ? Color.parseColor("#BF000000") : messageOrAssistModeBgBottomSmallColor, (defaultMask & 0x2000000) != 0 ? Color.parseColor("#F4F4F4") : parityColor);
    }

    /**
     * No defaults are applied; a 0 argument is stored as a fully transparent color.
     */
    public MXSColorsBean(int nColorPrimary, int nConfirmBtnColor, int nColorAccent, int nErrorColor, int nWarnColor, int nNormalColor, int nPrimaryText, int btnFirstText, int fatalError, int error, int lightGreen, int undefinedOrder, int mainMaterialOrange, int normalTextColor, int primaryTextColor, int lightTextColor, int lightTextColorAlpha50, int contentTextColor, int contentTextColorAlpha40, int normalIconColor, int normalLineColor, int normalDraftColor, int pullToUpGlobalBkgColor, int messageOrAssistModeBgBottomColor, int messageOrAssistModeBgBottomSmallColor, int parityColor) {
        super(nColorPrimary, nConfirmBtnColor, nColorAccent, nErrorColor, nWarnColor, nNormalColor, nPrimaryText, btnFirstText, fatalError, error, lightGreen, undefinedOrder, mainMaterialOrange, normalTextColor, primaryTextColor, lightTextColor, lightTextColorAlpha50, contentTextColor, contentTextColorAlpha40, normalIconColor, normalLineColor, normalDraftColor, pullToUpGlobalBkgColor, messageOrAssistModeBgBottomColor, messageOrAssistModeBgBottomSmallColor, parityColor);
    }

    /**
     * 0x3ffffff selects all 26 slots, so the result is the complete MXS default palette; the
     * trailing null is only the unused marker.
     */
    public MXSColorsBean() {
        this(0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0, 0x3ffffff, null);
    }
}
