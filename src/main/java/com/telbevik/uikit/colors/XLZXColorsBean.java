package com.telbevik.uikit.colors;

import android.graphics.Color;

import androidx.annotation.ColorInt;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * XLZX 色组
 */
public final class XLZXColorsBean extends ColorsBaseBean {

    /**
     * Instantiates a new Xlzx colors bean, using the default color for every argument whose bit is set in the mask.
     *
     * @param mask   bit n set means argument n takes its default color
     * @param marker unused marker
     */
    public XLZXColorsBean(@ColorInt int primaryColor, @ColorInt int primaryColorDark, @ColorInt int primaryColorLight, @ColorInt int wrongColor, @ColorInt int moneyColor, @ColorInt int secondaryMoney, @ColorInt int green, @ColorInt int blue, @ColorInt int warning, @ColorInt int modalWindowBox, @ColorInt int importantInformationText, @ColorInt int useful, @ColorInt int textStrong, @ColorInt int textSecondaryEffect, @ColorInt int textSecondary, @ColorInt int textSupportEffect, @ColorInt int textSupport, @ColorInt int assisTextEffect, @ColorInt int assisText, @ColorInt int prompt, @ColorInt int noticeMark, @ColorInt int white, @ColorInt int cover, @ColorInt int coverEffect, @ColorInt int white20, @ColorInt int cardEmphasizesColor, int mask, DefaultConstructorMarker marker) {
        // Each bit of the mask matches one color argument in order: bit 0 (1) is primaryColor and
        // bit 25 (0x2000000) is cardEmphasizesColor. When a bit is set, the passed value is
        // ignored and the hex default is parsed. The defaults are tied to argument position, not
        // to the argument name, so reordering arguments moves the defaults as well.
        this((mask & 1) != 0 ? Color.parseColor("#1890FF") : primaryColor,
                (mask & 2) != 0 ? Color.parseColor("#005BFF") : primaryColorDark,
                (mask & 4) != 0 ? Color.parseColor("#1890FF") : primaryColorLight,
                (mask & 8) != 0 ? Color.parseColor("#FFF1F0") : wrongColor,
                (mask & 0x10) != 0 ? Color.parseColor("#FFF2E8") : moneyColor,
                (mask & 0x20) != 0 ? Color.parseColor("#F6FFED") : secondaryMoney,
                (mask & 0x40) != 0 ? Color.parseColor("#FFF7E6") : green,
                (mask & 0x80) != 0 ? Color.parseColor("#FFFFFF") : blue,
                (mask & 0x100) != 0 ? Color.parseColor("#F5222D") : warning,
                (mask & 0x200) != 0 ? Color.parseColor("#FA541C") : modalWindowBox,
                (mask & 0x400) != 0 ? Color.parseColor("#52C41A") : importantInformationText,
                (mask & 0x800) != 0 ? Color.parseColor("#096DD9") : useful,
                (mask & 0x1000) != 0 ? Color.parseColor("#FA8C16") : textStrong,
                (mask & 0x2000) != 0 ? Color.parseColor("#262626") : textSecondaryEffect,
                (mask & 0x4000) != 0 ? Color.parseColor("#FFFFFF") : textSecondary,
                (mask & 0x8000) != 0 ? Color.parseColor("#595959") : textSupportEffect,
                (mask & 0x10000) != 0 ? Color.parseColor("#99FFFFFF") : textSupport,
                (mask & 0x20000) != 0 ? Color.parseColor("#8C8C8C") : assisTextEffect,
                (mask & 0x40000) != 0 ? Color.parseColor("#66FFFFFF") : assisText,
                (mask & 0x80000) != 0 ? Color.parseColor("#BFBFBF") : prompt,
                (mask & 0x100000) != 0 ? Color.parseColor("#D9D9D9") : noticeMark,
                (mask & 0x200000) != 0 ? Color.parseColor("#F5F5F5") : white,
                (mask & 0x400000) != 0 ? Color.parseColor("#191919") : cover,
                (mask & 0x800000) != 0 ? Color.parseColor("#99000000") : coverEffect,
                (mask & 0x1000000) != 0 ? Color.parseColor("#BF000000") : white20,
                (mask & 0x2000000) != 0 ? Color.parseColor("#E8E8E8") : cardEmphasizesColor);
    }

    /**
     * Instantiates a new Xlzx colors bean.
     *
     * @param primaryColor             品牌色
     * @param primaryColorDark         the primary color dark
     * @param primaryColorLight        the primary color light
     * @param wrongColor               错误色
     * @param moneyColor               金额
     * @param secondaryMoney           the secondary money
     * @param green                    the green
     * @param blue                     the blue
     * @param warning                  警告色
     * @param modalWindowBox           the modal window box
     * @param importantInformationText 重要信息文本
     * @param useful                   有效文本
     * @param textStrong               the text strong
     * @param textSecondaryEffect      the text secondary effect
     * @param textSecondary            the text secondary
     * @param textSupportEffect        the text support effect
     * @param textSupport              the text support
     * @param assisTextEffect          the assis text effect
     * @param assisText                the assis text
     * @param prompt                   the prompt
     * @param noticeMark               the notice mark
     * @param white                    the white
     * @param cover                    the cover
     * @param coverEffect              the cover effect
     * @param white20                  the white 20
     * @param cardEmphasizesColor      the card emphasizes color
     */
    public XLZXColorsBean(@ColorInt int primaryColor, @ColorInt int primaryColorDark, @ColorInt int primaryColorLight, @ColorInt int wrongColor, @ColorInt int moneyColor, @ColorInt int secondaryMoney, @ColorInt int green, @ColorInt int blue, @ColorInt int warning, @ColorInt int modalWindowBox, @ColorInt int importantInformationText, @ColorInt int useful, @ColorInt int textStrong, @ColorInt int textSecondaryEffect, @ColorInt int textSecondary, @ColorInt int textSupportEffect, @ColorInt int textSupport, @ColorInt int assisTextEffect, @ColorInt int assisText, @ColorInt int prompt, @ColorInt int noticeMark, @ColorInt int white, @ColorInt int cover, @ColorInt int coverEffect, @ColorInt int white20, @ColorInt int cardEmphasizesColor) {
        // The arguments go to ColorsBaseBean by position, in the order declared here. The names
        // differ from McColorsBean, but each slot must still match the base class's parameter at
        // that position.
        super(primaryColor, primaryColorDark, primaryColorLight, wrongColor, moneyColor, secondaryMoney, green, blue, warning, modalWindowBox, importantInformationText, useful, textStrong, textSecondaryEffect, textSecondary, textSupportEffect, textSupport, assisTextEffect, assisText, prompt, noticeMark, white, cover, coverEffect, white20, cardEmphasizesColor);
    }

    /**
     * Instantiates a new Xlzx colors bean with all default colors.
     */
    public XLZXColorsBean() {
        // 67108863 is 0x3FFFFFF, which covers all 26 color bits, so every argument takes its
        // default and the zeros are ignored.
        this(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 67108863, null);
    }
}
