/*
 * Draws a divider row whose side padding depends on its data: ten dip on each side by default, and
 * none when the content value is 1.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.widget.mix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.telbevik.im.kotlin.customer.service.plugin.R;
import cn.telbevik.im.kotlin.customer.service.plugin.model.mix.CSDivider;
import cn.telbevik.im.kotlin.ui.impl.ui.UIUtil;

public final class CSMixDividerView extends CSMixBaseItemView<CSDivider> {

   private FrameLayout rootView;

   public CSMixDividerView(Context context) {
      super(context);
   }

   @Override
   public int getInflateResId() {
      return R.layout.item_mix_divider_view;
   }

   @Override
   public void onInit(AttributeSet attrs) {
      super.onInit(attrs);
      View view = this.findViewById(R.id.root_view);
      this.rootView = (FrameLayout)view;
   }

   @Override
   public void updateView(CSDivider data) {
      // dip2px turns the 10 dp default into pixels for the screen density; null data or null
      // content keeps this value.
      int padding = UIUtil.INSTANCE.dip2px(10);
      Integer content;
      if (data != null) {
         content = data.getContent();
      } else {
         content = null;
      }

      // content 1 means a full-width divider without side padding
      if (content != null && content == 1) {
         padding = 0;
      }

      FrameLayout rootView = this.rootView;
      // Only the left and right padding vary; top and bottom are reset to 0 on every update.
      rootView.setPadding(padding, 0, padding, 0);
   }
}
