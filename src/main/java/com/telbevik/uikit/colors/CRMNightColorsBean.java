/*
 * Builds the CRM night palette, a ColorsBaseBean with the same 26 slots and the same mask scheme
 * as CRMColorsBean. Its defaults match CRMColorsBean in 20 slots. They differ in six:
 * normalTextColor, lightTextColor, contentTextColor, normalLineColor, normalDraftColor and
 * pullToUpGlobalBkgColor. The no-argument constructor sends zeros and a full mask to the masked
 * constructor. The masked constructor resolves each slot and passes the results to the plain
 * constructor, which forwards them to ColorsBaseBean. A new slot would need a matching parameter,
 * bit and default added to all three constructors, and to the superclass, in the same position.
 */
package com.telbevik.uikit.colors;

import android.graphics.Color;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Carries no fields of its own; all 26 colors end up in ColorsBaseBean.
 */
public final class CRMNightColorsBean extends ColorsBaseBean {
    /**
     * The full mask 0x3ffffff means none of the 26 zeros survive; the result is the complete night
     * default set. The null fills the marker parameter, which is never read.
     */
    public CRMNightColorsBean() {
        this(0, 0, 0, 0, 0,
                0, 0, 0, 0, 0,
                0, 0, 0, 0, 0,
                0, 0, 0, 0, 0,
                0, 0, 0, 0, 0,
                0, 0x3ffffff, null);
    }

    // Each bit set in defaultMask replaces the matching argument with the theme's default color.
    public CRMNightColorsBean(int nColorPrimary, int nConfirmBtnColor, int nColorAccent, int nErrorColor, int nWarnColor,
                              int nNormalColor, int nPrimaryText, int btnFirstText, int fatalError, int error,
                              int lightGreen, int undefinedOrder, int mainMaterialOrange, int normalTextColor,
                              int primaryTextColor, int lightTextColor, int lightTextColorAlpha50,
                              int contentTextColor, int contentTextColorAlpha40, int normalIconColor,
                              int normalLineColor, int normalDraftColor,
                              int pullToUpGlobalBkgColor, int messageOrAssistModeBgBottomColor,
                              int messageOrAssistModeBgBottomSmallColor, int parityColor,
                              int defaultMask, DefaultConstructorMarker marker) {
        // Slot selection works as in CRMColorsBean. In the six differing slots, text and line
        // defaults move lighter or darker against a dark draft color: for example normalTextColor
        // parses "#D9D9D9" and normalDraftColor "#0A0A0A". With defaultMask 0x200000 alone, only
        // normalDraftColor is replaced. A caller mixing day and night values must set the mask
        // bits for exactly the slots it wants from this class, since a clear bit keeps the passed
        // int even when it is 0.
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
                ((defaultMask & 0x2000) != 0 ? Color.parseColor("#D9D9D9") : normalTextColor),
                ((defaultMask & 0x4000) != 0 ? Color.parseColor("#FFFFFF") : primaryTextColor),
                ((defaultMask & 0x8000) != 0 ? Color.parseColor("#A6A6A6") : lightTextColor),
                ((defaultMask & 0x10000) != 0 ? Color.parseColor("#99FFFFFF") : lightTextColorAlpha50),
                ((defaultMask & 0x20000) != 0 ? Color.parseColor("#595959") : contentTextColor),
                ((defaultMask & 0x40000) != 0 ? Color.parseColor("#66FFFFFF") : contentTextColorAlpha40),
                ((defaultMask & 0x80000) != 0 ? Color.parseColor("#FFFFFF") : normalIconColor),
                ((defaultMask & 0x100000) != 0 ? Color.parseColor("#595959") : normalLineColor),
                ((defaultMask & 0x200000) != 0 ? Color.parseColor("#0A0A0A") : normalDraftColor),
                ((defaultMask & 0x400000) != 0 ? Color.parseColor("#191919") : pullToUpGlobalBkgColor),
                ((defaultMask & 0x800000) != 0 ? Color.parseColor("#99000000") : messageOrAssistModeBgBottomColor),
                ((defaultMask & 0x1000000) != 0 ? Color.parseColor("#BF000000") : messageOrAssistModeBgBottomSmallColor),
                ((defaultMask & 0x2000000) != 0 ? Color.parseColor("#EEEEEE") : parityColor));
    }

    /**
     * Forwards resolved colors without defaults. Use it when every slot is known; any 0 argument
     * becomes a transparent slot.
     */
    public CRMNightColorsBean(int nColorPrimary, int nConfirmBtnColor, int nColorAccent, int nErrorColor, int nWarnColor,
                              int nNormalColor, int nPrimaryText, int btnFirstText, int fatalError, int error,
                              int lightGreen, int undefinedOrder, int mainMaterialOrange, int normalTextColor,
                              int primaryTextColor, int lightTextColor, int lightTextColorAlpha50,
                              int contentTextColor, int contentTextColorAlpha40, int normalIconColor,
                              int normalLineColor, int normalDraftColor,
                              int pullToUpGlobalBkgColor, int messageOrAssistModeBgBottomColor,
                              int messageOrAssistModeBgBottomSmallColor, int parityColor) {
        // Positions here mirror the masked constructor's output order and the superclass parameter
        // order; shifting one int moves its color into another slot.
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
