package com.telbevik.uikit.colors;

import android.graphics.Color;

import androidx.annotation.ColorInt;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 默认色组
 */
public final class McColorsBean extends ColorsBaseBean {

    /**
     * Instantiates a new Mc colors bean, using the default color for every argument whose bit is set in the mask.
     *
     * @param mask   bit n set means argument n takes its default color
     * @param marker unused marker
     */
    public McColorsBean(@ColorInt int primaryColor, @ColorInt int primaryColorDark, @ColorInt int primaryColorLight, @ColorInt int money, @ColorInt int secondaryMoney, @ColorInt int line, @ColorInt int rollKeyBoard, @ColorInt int rollKeyBoardDark, @ColorInt int warning, @ColorInt int error, @ColorInt int textSpecial, @ColorInt int usefulText, @ColorInt int textStrong, @ColorInt int textStrongEffect, @ColorInt int textSecondary, @ColorInt int textSecondaryEffect, @ColorInt int textSupport, @ColorInt int textSupportEffect, @ColorInt int textAssist, @ColorInt int textAssistEffect, @ColorInt int textHint, @ColorInt int badgeImportantColor, @ColorInt int white, @ColorInt int cover, @ColorInt int coverEffect, @ColorInt int white20, int mask, DefaultConstructorMarker marker) {
        // Each bit of the mask matches one color argument in order: bit 0 (1) is primaryColor and
        // bit 25 (0x2000000) is white20. When a bit is set, the passed value is ignored and the
        // hex default is parsed. Adding or reordering a color argument shifts every later bit, so
        // callers that build the mask must change with it.
        this((mask & 1) != 0 ? Color.parseColor("#15BB5C") : primaryColor,
                (mask & 2) != 0 ? Color.parseColor("#15BB5C") : primaryColorDark,
                (mask & 4) != 0 ? Color.parseColor("#37DF7E") : primaryColorLight,
                (mask & 8) != 0 ? Color.parseColor("#FF5C00") : money,
                (mask & 0x10) != 0 ? Color.parseColor("#55A6EB") : secondaryMoney,
                (mask & 0x20) != 0 ? Color.parseColor("#FF9D21") : line,
                (mask & 0x40) != 0 ? Color.parseColor("#12A752") : rollKeyBoard,
                (mask & 0x80) != 0 ? Color.parseColor("#E55200") : rollKeyBoardDark,
                (mask & 0x100) != 0 ? Color.parseColor("#F45E33") : warning,
                (mask & 0x200) != 0 ? Color.parseColor("#F45E33") : error,
                (mask & 0x400) != 0 ? Color.parseColor("#00A64B") : textSpecial,
                (mask & 0x800) != 0 ? Color.parseColor("#00A64B") : usefulText,
                (mask & 0x1000) != 0 ? Color.parseColor("#FF9600") : textStrong,
                (mask & 0x2000) != 0 ? Color.parseColor("#262626") : textStrongEffect,
                (mask & 0x4000) != 0 ? Color.parseColor("#FFFFFF") : textSecondary,
                (mask & 0x8000) != 0 ? Color.parseColor("#595959") : textSecondaryEffect,
                (mask & 0x10000) != 0 ? Color.parseColor("#99FFFFFF") : textSupport,
                (mask & 0x20000) != 0 ? Color.parseColor("#8C8C8C") : textSupportEffect,
                (mask & 0x40000) != 0 ? Color.parseColor("#66FFFFFF") : textAssist,
                (mask & 0x80000) != 0 ? Color.parseColor("#BFBFBF") : textAssistEffect,
                (mask & 0x100000) != 0 ? Color.parseColor("#D9D9D9") : textHint,
                (mask & 0x200000) != 0 ? Color.parseColor("#F5F5F5") : badgeImportantColor,
                (mask & 0x400000) != 0 ? Color.parseColor("#FFFFFF") : white,
                (mask & 0x800000) != 0 ? Color.parseColor("#99000000") : cover,
                (mask & 0x1000000) != 0 ? Color.parseColor("#BF000000") : coverEffect,
                (mask & 0x2000000) != 0 ? Color.parseColor("#F5F5F5") : white20);
    }

    /**
     * Instantiates a new Mc colors bean.
     *
     * @param primaryColor        the primary color
     * @param primaryColorDark    the primary color dark
     * @param primaryColorLight   the primary color light
     * @param money               金额品牌色
     * @param secondaryMoney      the secondary money
     * @param line                the line
     * @param rollKeyBoard        the roll key board
     * @param rollKeyBoardDark    the roll key board dark
     * @param warning             the warning
     * @param error               the error
     * @param textSpecial         the text special
     * @param usefulText          the useful text
     * @param textStrong          the text strong
     * @param textStrongEffect    the text strong effect
     * @param textSecondary       the text secondary
     * @param textSecondaryEffect the text secondary effect
     * @param textSupport         the text support
     * @param textSupportEffect   the text support effect
     * @param textAssist          the text assist
     * @param textAssistEffect    the text assist effect
     * @param textHint            the text hint
     * @param badgeImportantColor the badge important color
     * @param white               the white
     * @param cover               the cover
     * @param coverEffect         the cover effect
     * @param white20             the white 20
     */
    public McColorsBean(@ColorInt int primaryColor, @ColorInt int primaryColorDark, @ColorInt int primaryColorLight, @ColorInt int money, @ColorInt int secondaryMoney, @ColorInt int line, @ColorInt int rollKeyBoard, @ColorInt int rollKeyBoardDark, @ColorInt int warning, @ColorInt int error, @ColorInt int textSpecial, @ColorInt int usefulText, @ColorInt int textStrong, @ColorInt int textStrongEffect, @ColorInt int textSecondary, @ColorInt int textSecondaryEffect, @ColorInt int textSupport, @ColorInt int textSupportEffect, @ColorInt int textAssist, @ColorInt int textAssistEffect, @ColorInt int textHint, @ColorInt int badgeImportantColor, @ColorInt int white, @ColorInt int cover, @ColorInt int coverEffect, @ColorInt int white20) {
        // The arguments go to ColorsBaseBean in the same order they are declared here. Swapping
        // two adjacent ints would still compile but would silently assign the wrong colors.
        super(primaryColor, primaryColorDark, primaryColorLight, money, secondaryMoney, line, rollKeyBoard, rollKeyBoardDark, warning, error, textSpecial, usefulText, textStrong, textStrongEffect, textSecondary, textSecondaryEffect, textSupport, textSupportEffect, textAssist, textAssistEffect, textHint, badgeImportantColor, white, cover, coverEffect, white20);
    }

    /**
     * Instantiates a new Mc colors bean with all default colors.
     */
    public McColorsBean() {
        // 67108863 is 0x3FFFFFF, which sets the low 26 bits, one for each color argument. Every
        // argument therefore takes its default, and the zeros passed here are never used. If a
        // color argument is added, this mask needs one more bit, or the new argument keeps 0,
        // which is transparent.
        this(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 67108863, null);
    }
}
