/*
 * String keys for a text slot's icon field, matching the cases that CSMixTextView.updateText maps
 * to drawables.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.widget.mix;

public final class CSMixTextViewKt {

   public static final String ARROW_B_GREEN = "xjt-lv";
   public static final String ARROW_B_GREY = "xjt-hui";
   public static final String ARROW_R_GREEN = "yjt-lv";
   public static final String ARROW_R_GREY = "yjt-hui";

}
