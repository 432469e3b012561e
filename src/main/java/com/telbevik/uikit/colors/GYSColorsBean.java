/*
 * Builds the GYS palette, a ColorsBaseBean of 26 color ints. A mask selects, per slot, between a
 * caller value and a hex default. The masked constructor resolves every slot. The plain
 * constructor forwards the resolved values unchanged to ColorsBaseBean. The no-argument
 * constructor calls the masked one with zeros and all 26 bits set, giving the pure default
 * palette. Parameter order is the contract that ties the three together, since each value, bit and
 * superclass slot is matched only by position.
 */
package com.telbevik.uikit.colors;

import android.graphics.Color;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Final and without its own members; it exists only to supply GYS defaults to ColorsBaseBean.
 */
public final class GYSColorsBean extends ColorsBaseBean {

    // Each bit set in defaultMask replaces the matching argument with the theme's default color.
    public GYSColorsBean(int nColorPrimary, int nConfirmBtnColor, int nColorAccent, int nErrorColor, int nWarnColor, int nNormalColor, int nPrimaryText, int btnFirstText, int fatalError, int error, int lightGreen, int undefinedOrder, int mainMaterialOrange, int normalTextColor, int primaryTextColor, int lightTextColor, int lightTextColorAlpha50, int contentTextColor, int contentTextColorAlpha40, int normalIconColor, int normalLineColor, int normalDraftColor, int pullToUpGlobalBkgColor, int messageOrAssistModeBgBottomColor, int messageOrAssistModeBgBottomSmallColor, int parityColor, int defaultMask, DefaultConstructorMarker marker) {
        // Worked case: defaultMask 0x300 sets bits 8 and 9, so fatalError parses "#F5222D" and
        // error parses "#FA541C", while the other 24 slots keep the caller's ints. In this palette
        // the nErrorColor, nWarnColor, nNormalColor and nPrimaryText defaults are pale tints, and
        // fatalError, error, lightGreen and mainMaterialOrange hold the saturated colors. A change
        // to one family does not reach the other.
        this((defaultMask & 1) != 0 ? Color.parseColor("#1890FF") : nColorPrimary, (defaultMask & 2) != 0 ? Color.parseColor("#005BFF") : nConfirmBtnColor, (defaultMask & 4) != 0 ? Color.parseColor("#1890FF") : nColorAccent, (defaultMask & 8) != 0 ? Color.parseColor("#FFF1F0") : nErrorColor, (defaultMask & 0x10) != 0 ? Color.parseColor("#FFF2E8") : nWarnColor, (defaultMask & 0x20) != 0 ? Color.parseColor("#F6FFED") : nNormalColor, (defaultMask & 0x40) != 0 ? Color.parseColor("#FFF7E6") : nPrimaryText, (defaultMask & 0x80) != 0 ? Color.parseColor("#FFFFFF") : btnFirstText, (defaultMask & 0x100) != 0 ? Color.parseColor("#F5222D") : fatalError, (defaultMask & 0x200) != 0 ? Color.parseColor("#FA541C") : error, (defaultMask & 0x400) != 0 ? Color.parseColor("#52C41A") : lightGreen, (defaultMask & 0x800) != 0 ? Color.parseColor("#096DD9") : undefinedOrder, (defaultMask & 0x1000) != 0 ? Color.parseColor("#FA8C16") : mainMaterialOrange, (defaultMask & 0x2000) != 0 ? Color.parseColor("#262626") : normalTextColor, (defaultMask & 0x4000) != 0 ? Color.parseColor("#FFFFFF") : primaryTextColor, (defaultMask & 0x8000) != 0 ? Color.parseColor("#595959") : lightTextColor, (defaultMask & 0x10000) != 0 ? Color.parseColor("#99FFFFFF") : lightTextColorAlpha50, (defaultMask & 0x20000) != 0 ? Color.parseColor("#8C8C8C") : contentTextColor, (defaultMask & 0x40000) != 0 ? Color.parseColor("#66FFFFFF") : contentTextColorAlpha40, (defaultMask & 0x80000) != 0 ? Color.parseColor("#BFBFBF") : normalIconColor, (defaultMask & 0x100000) != 0 ? Color.parseColor("#D9D9D9") : normalLineColor, (defaultMask & 0x200000) != 0 ? Color.parseColor("#F5F5F5") : normalDraftColor, (defaultMask & 0x400000) != 0 ? Color.parseColor("#191919") : pullToUpGlobalBkgColor, (defaultMask & 0x800000) != 0 ? Color.parseColor("#99000000") : messageOrAssistModeBgBottomColor, (defaultMask & 0x1000000) != 0 ? Color.parseColor("#BF000000") : messageOrAssistModeBgBottomSmallColor, (defaultMask & 0x2000000) != 0 ? Color.parseColor("#E8E8E8") : parityColor);
    }

    /**
     * No mask here: every int, including 0, is stored as given by ColorsBaseBean.
     */
    public GYSColorsBean(int nColorPrimary, int nConfirmBtnColor, int nColorAccent, int nErrorColor, int nWarnColor, int nNormalColor, int nPrimaryText, int btnFirstText, int fatalError, int error, int lightGreen, int undefinedOrder, int mainMaterialOrange, int normalTextColor, int primaryTextColor, int lightTextColor, int lightTextColorAlpha50, int contentTextColor, int contentTextColorAlpha40, int normalIconColor, int normalLineColor, int normalDraftColor, int pullToUpGlobalBkgColor, int messageOrAssistModeBgBottomColor, int messageOrAssistModeBgBottomSmallColor, int parityColor) {
        super(nColorPrimary, nConfirmBtnColor, nColorAccent, nErrorColor, nWarnColor, nNormalColor, nPrimaryText, btnFirstText, fatalError, error, lightGreen, undefinedOrder, mainMaterialOrange, normalTextColor, primaryTextColor, lightTextColor, lightTextColorAlpha50, contentTextColor, contentTextColorAlpha40, normalIconColor, normalLineColor, normalDraftColor, pullToUpGlobalBkgColor, messageOrAssistModeBgBottomColor, messageOrAssistModeBgBottomSmallColor, parityColor);
    }

    /**
     * 0x3ffffff covers bits 0 through 25, so each of the 26 zeros is replaced and the GYS defaults
     * fill every slot. The null marker is ignored.
     */
    public GYSColorsBean() {
        this(0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0, 0x3ffffff, null);
    }


}
