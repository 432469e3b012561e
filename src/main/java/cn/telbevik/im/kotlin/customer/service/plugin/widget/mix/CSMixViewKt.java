package cn.telbevik.im.kotlin.customer.service.plugin.widget.mix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class CSMixViewKt {

   /**
    * Builds a CSMixView with no attribute set, the same as inflating it without XML attributes.
    */
   public static final View getCSMixView(Context context) {
      // mask 2: the attribute set takes its default value
      return (View)(new CSMixView(context, (AttributeSet)null, 2, null));
   }
}
