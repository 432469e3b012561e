/*
 * Factory that builds a new CSMixView for the given context and returns it as a plain View.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.widget.mix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class CSMixViewKt {

   public static final View getCSMixView(Context context) {
      return (View)(new CSMixView(context));
   }
}
