package cn.telbevik.im.kotlin.mall.plugin.model;

import com.telbevik.pop_mobile.xu0;

/**
 * Holds only the format tag read first from a mall business JSON to choose the full model.
 */
public class MallBusinessData {
    private final String bformat;

    public MallBusinessData(String bformat) {
        // A null bformat throws here.
        xu0.g(bformat, "bformat");
        this.bformat = bformat;
    }

    public final String getBformat() {
        return bformat;
    }
}
