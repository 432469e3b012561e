/*
 * Builds and caches five static lookup tables, one per field, that map a font-size key such as
 * "font_size_md" to a two-entry list: a plain integer size at index 0 and the result of
 * Utils.dip2px for a paired value at index 1. Each getter fills its table on the first call, or
 * whenever its field is null or holds no keys, and afterwards returns that same shared instance.
 * The five tables start with identical contents but are separate objects, so changing one leaves
 * the others as they were. Only the MC table has a modifier, and it acts only on a table that
 * getMCSizeHeight has already built.
 */
package com.telbevik.uikit.textview;

import android.content.Context;

import com.telbevik.uikit.alert.Utils;
import com.telbevik.uikit.utils.LinkedMultiValueMap;
import com.telbevik.uikit.utils.MultiValueMap;

/**
 * Every member is static, so each table is shared by all callers for as long as the class is
 * loaded.
 */
public class TextSizeHeightUtils {
    /**
     * mc上的字体尺寸
     */
    public static MultiValueMap<String, Integer> mcSizeHeight;
    /**
     * crm字体的尺寸
     */
    public static MultiValueMap<String, Integer> crmSizeHeight;
    /**
     * xlzx字体的尺寸
     */
    public static MultiValueMap<String, Integer> xlzxSizeHeight;
    /**
     * 供应链的尺寸
     */
    public static MultiValueMap<String, Integer> gylSizeHeight;
    /**
     * mxs字体的尺寸
     */
    public static MultiValueMap<String, Integer> mxsSizeHeight;

    /**
     * The Context is read only while the table is being built, so a later call with a different
     * Context still gets the values computed from the first one.
     */
    public static MultiValueMap<String, Integer> getMCSizeHeight(Context context) {
        // A table that is non-null but holds no keys counts as unbuilt and is replaced with the
        // defaults below.
        if (mcSizeHeight == null || mcSizeHeight.size() == 0) {
            mcSizeHeight = new LinkedMultiValueMap<>();
            // Entries go in pairs per key, size first and then the dip2px value, so "font_size_bt"
            // ends up as [32, dip2px(context, 40.0f)]; this order matters because
            // modifyMCTextSizeHeight reads index 1 as the value to keep.
            mcSizeHeight.add("font_size_sbt", -1);
            mcSizeHeight.add("font_size_sbt", Utils.dip2px(context, -1.0f));
            mcSizeHeight.add("font_size_bt", 32);
            mcSizeHeight.add("font_size_bt", Utils.dip2px(context, 40.0f));
            // Like "font_size_sbt", this key stores -1 at index 0 and whatever dip2px returns for
            // -1.0f at index 1, and callers receive these values unchanged.
            mcSizeHeight.add("font_size_st", -1);
            mcSizeHeight.add("font_size_st", Utils.dip2px(context, -1.0f));
            mcSizeHeight.add("font_size_xl", 18);
            mcSizeHeight.add("font_size_xl", Utils.dip2px(context, 26.0f));
            mcSizeHeight.add("font_size_md", 16);
            mcSizeHeight.add("font_size_md", Utils.dip2px(context, 24.0f));
            mcSizeHeight.add("font_size", 14);
            mcSizeHeight.add("font_size", Utils.dip2px(context, 20.0f));
            // "font_size_sm" holds the same pair as "font_size" but is a separate key, so changing
            // one through modifyMCTextSizeHeight leaves the other unchanged.
            mcSizeHeight.add("font_size_sm", 14);
            mcSizeHeight.add("font_size_sm", Utils.dip2px(context, 20.0f));
            mcSizeHeight.add("font_size_hint", 12);
            mcSizeHeight.add("font_size_hint", Utils.dip2px(context, 16.0f));
            mcSizeHeight.add("font_size_tag", 11);
            mcSizeHeight.add("font_size_tag", Utils.dip2px(context, 14.0f));
        }
        // The cached field itself is returned, not a copy, so anything a caller adds or sets on it
        // is seen by every later caller.
        return mcSizeHeight;
    }

    /**
     * 修改mc的字体大小
     * @param sizeKey  hashmap的key
     * @param textSize 值的大小
     */
    public static void modifyMCTextSizeHeight(String sizeKey, Integer textSize) {
        // A call made before getMCSizeHeight has built the table is dropped silently, and it is
        // not applied when the table is built later.
        if (mcSizeHeight != null && mcSizeHeight.size() > 0) {
            // set replaces the key's whole list with this one value, so the height at index 1 is
            // read first and appended again afterwards.
            Integer height = mcSizeHeight.getValue(sizeKey, 1);
            // Example: with "font_size_md" at [16, h], passing 20 leaves [20, h]; set also removes
            // the key and inserts it again, so the key moves to the end of the table's key order.
            mcSizeHeight.set(sizeKey, textSize);
            // For a key the table lacks, or one whose list has fewer than two entries, height is
            // null, so the key is left holding only the new size and a later getValue(key, 1)
            // returns null.
            if (height != null) {
                mcSizeHeight.add(sizeKey, height);
            }
        }
    }

    /**
     * 获取crm上的尺寸
     */
    public static MultiValueMap<String, Integer> getCRMSizeHeight(Context context) {
        // Same lazy build and identical defaults as getMCSizeHeight, cached in crmSizeHeight, with
        // the Context likewise used only on the first build.
        if (crmSizeHeight == null || crmSizeHeight.size() == 0) {
            crmSizeHeight = new LinkedMultiValueMap<>();
            crmSizeHeight.add("font_size_sbt", -1);
            crmSizeHeight.add("font_size_sbt", Utils.dip2px(context, -1.0f));
            crmSizeHeight.add("font_size_bt", 32);
            crmSizeHeight.add("font_size_bt", Utils.dip2px(context, 40.0f));
            crmSizeHeight.add("font_size_st", -1);
            crmSizeHeight.add("font_size_st", Utils.dip2px(context, -1.0f));
            crmSizeHeight.add("font_size_xl", 18);
            crmSizeHeight.add("font_size_xl", Utils.dip2px(context, 26.0f));
            crmSizeHeight.add("font_size_md", 16);
            crmSizeHeight.add("font_size_md", Utils.dip2px(context, 24.0f));
            crmSizeHeight.add("font_size", 14);
            crmSizeHeight.add("font_size", Utils.dip2px(context, 20.0f));
            crmSizeHeight.add("font_size_sm", 14);
            crmSizeHeight.add("font_size_sm", Utils.dip2px(context, 20.0f));
            crmSizeHeight.add("font_size_hint", 12);
            crmSizeHeight.add("font_size_hint", Utils.dip2px(context, 16.0f));
            crmSizeHeight.add("font_size_tag", 11);
            crmSizeHeight.add("font_size_tag", Utils.dip2px(context, 14.0f));
        }
        return crmSizeHeight;
    }

    /**
     * 获取xlzx上的尺寸
     */
    public static MultiValueMap<String, Integer> getXLZXSizeHeight(Context context) {
        // Same build and caching, kept in xlzxSizeHeight, which modifyMCTextSizeHeight never
        // touches.
        if (xlzxSizeHeight == null || xlzxSizeHeight.size() == 0) {
            xlzxSizeHeight = new LinkedMultiValueMap<>();
            xlzxSizeHeight.add("font_size_sbt", -1);
            xlzxSizeHeight.add("font_size_sbt", Utils.dip2px(context, -1.0f));
            xlzxSizeHeight.add("font_size_bt", 32);
            xlzxSizeHeight.add("font_size_bt", Utils.dip2px(context, 40.0f));
            xlzxSizeHeight.add("font_size_st", -1);
            xlzxSizeHeight.add("font_size_st", Utils.dip2px(context, -1.0f));
            xlzxSizeHeight.add("font_size_xl", 18);
            xlzxSizeHeight.add("font_size_xl", Utils.dip2px(context, 26.0f));
            xlzxSizeHeight.add("font_size_md", 16);
            xlzxSizeHeight.add("font_size_md", Utils.dip2px(context, 24.0f));
            xlzxSizeHeight.add("font_size", 14);
            xlzxSizeHeight.add("font_size", Utils.dip2px(context, 20.0f));
            xlzxSizeHeight.add("font_size_sm", 14);
            xlzxSizeHeight.add("font_size_sm", Utils.dip2px(context, 20.0f));
            xlzxSizeHeight.add("font_size_hint", 12);
            xlzxSizeHeight.add("font_size_hint", Utils.dip2px(context, 16.0f));
            xlzxSizeHeight.add("font_size_tag", 11);
            xlzxSizeHeight.add("font_size_tag", Utils.dip2px(context, 14.0f));
        }
        return xlzxSizeHeight;
    }

    /**
     * 供应链上的字体尺寸
     */
    public static MultiValueMap<String, Integer> getGYLSizeHeight(Context context) {
        // Fills gylSizeHeight with the same pairs, so earlier modifyMCTextSizeHeight calls have no
        // effect on the values built here.
        if (gylSizeHeight == null || gylSizeHeight.size() == 0) {
            gylSizeHeight = new LinkedMultiValueMap<>();
            gylSizeHeight.add("font_size_sbt", -1);
            gylSizeHeight.add("font_size_sbt", Utils.dip2px(context, -1.0f));
            gylSizeHeight.add("font_size_bt", 32);
            gylSizeHeight.add("font_size_bt", Utils.dip2px(context, 40.0f));
            gylSizeHeight.add("font_size_st", -1);
            gylSizeHeight.add("font_size_st", Utils.dip2px(context, -1.0f));
            gylSizeHeight.add("font_size_xl", 18);
            gylSizeHeight.add("font_size_xl", Utils.dip2px(context, 26.0f));
            gylSizeHeight.add("font_size_md", 16);
            gylSizeHeight.add("font_size_md", Utils.dip2px(context, 24.0f));
            gylSizeHeight.add("font_size", 14);
            gylSizeHeight.add("font_size", Utils.dip2px(context, 20.0f));
            gylSizeHeight.add("font_size_sm", 14);
            gylSizeHeight.add("font_size_sm", Utils.dip2px(context, 20.0f));
            gylSizeHeight.add("font_size_hint", 12);
            gylSizeHeight.add("font_size_hint", Utils.dip2px(context, 16.0f));
            gylSizeHeight.add("font_size_tag", 11);
            gylSizeHeight.add("font_size_tag", Utils.dip2px(context, 14.0f));
        }
        return gylSizeHeight;
    }

    /**
     * mxs的字体尺寸
     */
    public static MultiValueMap<String, Integer> getMXSSizeHeight(Context context) {
        // dip2px runs nine times here, once per key, and only while the table is being built.
        if (mxsSizeHeight == null || mxsSizeHeight.size() == 0) {
            mxsSizeHeight = new LinkedMultiValueMap<>();
            mxsSizeHeight.add("font_size_sbt", -1);
            mxsSizeHeight.add("font_size_sbt", Utils.dip2px(context, -1.0f));
            mxsSizeHeight.add("font_size_bt", 32);
            mxsSizeHeight.add("font_size_bt", Utils.dip2px(context, 40.0f));
            mxsSizeHeight.add("font_size_st", -1);
            mxsSizeHeight.add("font_size_st", Utils.dip2px(context, -1.0f));
            mxsSizeHeight.add("font_size_xl", 18);
            mxsSizeHeight.add("font_size_xl", Utils.dip2px(context, 26.0f));
            mxsSizeHeight.add("font_size_md", 16);
            mxsSizeHeight.add("font_size_md", Utils.dip2px(context, 24.0f));
            mxsSizeHeight.add("font_size", 14);
            mxsSizeHeight.add("font_size", Utils.dip2px(context, 20.0f));
            mxsSizeHeight.add("font_size_sm", 14);
            mxsSizeHeight.add("font_size_sm", Utils.dip2px(context, 20.0f));
            mxsSizeHeight.add("font_size_hint", 12);
            mxsSizeHeight.add("font_size_hint", Utils.dip2px(context, 16.0f));
            mxsSizeHeight.add("font_size_tag", 11);
            mxsSizeHeight.add("font_size_tag", Utils.dip2px(context, 14.0f));
        }
        return mxsSizeHeight;
    }
}
