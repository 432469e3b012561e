/*
 * Builds the CGGJ palette, a ColorsBaseBean whose 26 color slots come either from caller values or
 * from fixed hex defaults. The no-argument constructor passes 26 zeros and a mask with every slot
 * bit set, so the masked constructor replaces each zero with its parsed default. The masked
 * constructor picks each slot with a ternary and passes the 26 results, in the same order, to the
 * plain constructor, which forwards them unchanged to ColorsBaseBean. Argument position is the
 * only link between a value, its mask bit and its superclass slot, so reordering any one list puts
 * colors in the wrong slots.
 */
package com.telbevik.uikit.colors;

import android.graphics.Color;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Adds no fields or methods of its own; every color it holds goes through the ColorsBaseBean
 * constructor.
 */
public final class CGGJColorsBean extends ColorsBaseBean {

    // Each bit set in defaultMask replaces the matching argument with the theme's default color.
    public CGGJColorsBean(int nColorPrimary, int nConfirmBtnColor, int nColorAccent, int nErrorColor, int nWarnColor, int nNormalColor, int nPrimaryText, int btnFirstText, int fatalError, int error, int lightGreen, int undefinedOrder, int mainMaterialOrange, int normalTextColor, int primaryTextColor, int lightTextColor, int lightTextColorAlpha50, int contentTextColor, int contentTextColorAlpha40, int normalIconColor, int normalLineColor, int normalDraftColor, int pullToUpGlobalBkgColor, int messageOrAssistModeBgBottomColor, int messageOrAssistModeBgBottomSmallColor, int parityColor, int defaultMask, DefaultConstructorMarker marker) {
        // Bit n (value 1 << n) controls argument n+1, from 1 for nColorPrimary to 0x2000000 for
        // parityColor, so only the low 26 bits count. For example, defaultMask 0x2008 sets bits 3
        // and 13: nErrorColor becomes the parse of "#F95B2A", normalTextColor the parse of
        // "#222222", and the other 24 arguments pass through as given. Color.parseColor runs only
        // for set bits, on every construction. Eight-digit strings such as "#99FFFFFF" put alpha
        // first. The marker argument is never read.
        this((defaultMask & 1) != 0 ? Color.parseColor("#FFBE00") : nColorPrimary, (defaultMask & 2) != 0 ? Color.parseColor("#FFFFFF") : nConfirmBtnColor, (defaultMask & 4) != 0 ? Color.parseColor("#FFFFFF") : nColorAccent, (defaultMask & 8) != 0 ? Color.parseColor("#F95B2A") : nErrorColor, (defaultMask & 0x10) != 0 ? Color.parseColor("#FF9C00") : nWarnColor, (defaultMask & 0x20) != 0 ? Color.parseColor("#42BD7F") : nNormalColor, (defaultMask & 0x40) != 0 ? Color.parseColor("#FFFFFF") : nPrimaryText, (defaultMask & 0x80) != 0 ? Color.parseColor("#FFFFFF") : btnFirstText, (defaultMask & 0x100) != 0 ? Color.parseColor("#FE4448") : fatalError, (defaultMask & 0x200) != 0 ? Color.parseColor("#FE4448") : error, (defaultMask & 0x400) != 0 ? Color.parseColor("#42BD7F") : lightGreen, (defaultMask & 0x800) != 0 ? Color.parseColor("#FF9C00") : undefinedOrder, (defaultMask & 0x1000) != 0 ? Color.parseColor("#FF9C00") : mainMaterialOrange, (defaultMask & 0x2000) != 0 ? Color.parseColor("#222222") : normalTextColor, (defaultMask & 0x4000) != 0 ? Color.parseColor("#FFFFFF") : primaryTextColor, (defaultMask & 0x8000) != 0 ? Color.parseColor("#666666") : lightTextColor, (defaultMask & 0x10000) != 0 ? Color.parseColor("#99FFFFFF") : lightTextColorAlpha50, (defaultMask & 0x20000) != 0 ? Color.parseColor("#999999") : contentTextColor, (defaultMask & 0x40000) != 0 ? Color.parseColor("#66FFFFFF") : contentTextColorAlpha40, (defaultMask & 0x80000) != 0 ? Color.parseColor("#BFBFBF") : normalIconColor, (defaultMask & 0x100000) != 0 ? Color.parseColor("#B1B1B1") : normalLineColor, (defaultMask & 0x200000) != 0 ? Color.parseColor("#F5F5F5") : normalDraftColor, (defaultMask & 0x400000) != 0 ? Color.parseColor("#191919") : pullToUpGlobalBkgColor, (defaultMask & 0x800000) != 0 ? Color.parseColor("#99000000") : messageOrAssistModeBgBottomColor, (defaultMask & 0x1000000) != 0 ? Color.parseColor("#BF000000") : messageOrAssistModeBgBottomSmallColor, (defaultMask & 0x2000000) != 0 ? Color.parseColor("#E5E5E5") : parityColor);
    }

    /**
     * Applies no defaults. A 0 passed here stays 0, which as an ARGB int is fully transparent
     * black.
     */
    public CGGJColorsBean(int nColorPrimary, int nConfirmBtnColor, int nColorAccent, int nErrorColor, int nWarnColor, int nNormalColor, int nPrimaryText, int btnFirstText, int fatalError, int error, int lightGreen, int undefinedOrder, int mainMaterialOrange, int normalTextColor, int primaryTextColor, int lightTextColor, int lightTextColorAlpha50, int contentTextColor, int contentTextColorAlpha40, int normalIconColor, int normalLineColor, int normalDraftColor, int pullToUpGlobalBkgColor, int messageOrAssistModeBgBottomColor, int messageOrAssistModeBgBottomSmallColor, int parityColor) {
        super(nColorPrimary,nConfirmBtnColor,nColorAccent,nErrorColor,nWarnColor,nNormalColor, nPrimaryText, btnFirstText, fatalError, error, lightGreen, undefinedOrder, mainMaterialOrange, normalTextColor, primaryTextColor, lightTextColor, lightTextColorAlpha50, contentTextColor, contentTextColorAlpha40, normalIconColor, normalLineColor, normalDraftColor, pullToUpGlobalBkgColor, messageOrAssistModeBgBottomColor, messageOrAssistModeBgBottomSmallColor, parityColor);
    }

    /**
     * 0x3ffffff has the low 26 bits set, one per slot, so every zero placeholder is replaced and
     * the result is the full default CGGJ palette. The null fills the marker, which is never read.
     */
    public CGGJColorsBean() {
        this(0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0, 0x3ffffff, null);
    }


}
