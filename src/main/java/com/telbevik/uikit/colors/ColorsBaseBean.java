/*
 * Holds one palette as 26 immutable colour ints, filled once through the constructor and read
 * directly as public fields.
 */
package com.telbevik.uikit.colors;

import androidx.annotation.ColorInt;

/**
 * The 26 colours of a palette, in the order of the palettes' constructors.
 */
public class ColorsBaseBean {
    /**
     * Final public fields, so a palette is fixed once built and readers access the values without
     * getters.
     */
    @ColorInt public final int nColorPrimary, nConfirmBtnColor, nColorAccent, nErrorColor, nWarnColor, nNormalColor,
            nPrimaryText, btnFirstText, fatalError, error, lightGreen, undefinedOrder, mainMaterialOrange,
            normalTextColor, primaryTextColor, lightTextColor, lightTextColorAlpha50, contentTextColor,
            contentTextColorAlpha40, normalIconColor, normalLineColor, normalDraftColor, pullToUpGlobalBkgColor,
            messageOrAssistModeBgBottomColor, messageOrAssistModeBgBottomSmallColor, parityColor;

    /**
     * Each parameter is assigned to the field of the same name. All 26 are plain ints, so the
     * compiler cannot catch two arguments passed in swapped positions, and callers must follow
     * this exact order, with nColorPrimary first and parityColor last.
     */
    public ColorsBaseBean(int nColorPrimary, int nConfirmBtnColor, int nColorAccent, int nErrorColor, int nWarnColor,
                          int nNormalColor, int nPrimaryText, int btnFirstText, int fatalError, int error,
                          int lightGreen, int undefinedOrder, int mainMaterialOrange, int normalTextColor,
                          int primaryTextColor, int lightTextColor, int lightTextColorAlpha50, int contentTextColor,
                          int contentTextColorAlpha40, int normalIconColor, int normalLineColor, int normalDraftColor,
                          int pullToUpGlobalBkgColor, int messageOrAssistModeBgBottomColor,
                          int messageOrAssistModeBgBottomSmallColor, int parityColor) {
        // The assignments mirror the parameter list one to one; adding a colour means adding a
        // field, a parameter and an assignment together.
        this.nColorPrimary = nColorPrimary;
        this.nConfirmBtnColor = nConfirmBtnColor;
        this.nColorAccent = nColorAccent;
        this.nErrorColor = nErrorColor;
        this.nWarnColor = nWarnColor;
        this.nNormalColor = nNormalColor;
        this.nPrimaryText = nPrimaryText;
        this.btnFirstText = btnFirstText;
        this.fatalError = fatalError;
        this.error = error;
        this.lightGreen = lightGreen;
        this.undefinedOrder = undefinedOrder;
        this.mainMaterialOrange = mainMaterialOrange;
        this.normalTextColor = normalTextColor;
        this.primaryTextColor = primaryTextColor;
        this.lightTextColor = lightTextColor;
        this.lightTextColorAlpha50 = lightTextColorAlpha50;
        this.contentTextColor = contentTextColor;
        this.contentTextColorAlpha40 = contentTextColorAlpha40;
        this.normalIconColor = normalIconColor;
        this.normalLineColor = normalLineColor;
        this.normalDraftColor = normalDraftColor;
        this.pullToUpGlobalBkgColor = pullToUpGlobalBkgColor;
        this.messageOrAssistModeBgBottomColor = messageOrAssistModeBgBottomColor;
        this.messageOrAssistModeBgBottomSmallColor = messageOrAssistModeBgBottomSmallColor;
        this.parityColor = parityColor;
    }
}
