/*
 * Wraps the mall plugin's ProductLayoutView as a mix item. Binding copies the data's background
 * colour onto that view and hands the product info to its own setData. The inner view has a
 * separate click listener that also calls the shared action().
 */
package cn.telbevik.im.kotlin.customer.service.plugin.widget.mix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.telbevik.im.kotlin.customer.service.plugin.R;
import cn.telbevik.im.kotlin.customer.service.plugin.model.mix.CSProduct;
import cn.telbevik.im.kotlin.mall.plugin.model.MCProductInfo;
import cn.telbevik.im.kotlin.mall.plugin.widget.ProductLayoutView;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemBaseView;

public final class CSMixProductView extends CSMixBaseItemView<CSProduct> {

   private ProductLayoutView rootView;

   public CSMixProductView(Context context) {
      super(context);
   }

   @Override
   public int getInflateResId() {
      return R.layout.item_mix_product_view;
   }

   @Override
   public void onInit(AttributeSet attrs) {
      super.onInit(attrs);
      View view = this.findViewById(R.id.root_view);
      this.rootView = (ProductLayoutView)view;
      ProductLayoutView layoutView = this.rootView;
      // Giving the inner layout its own listener makes it consume taps, so those run action() but
      // skip the track upload done by the base class's click handler.
      layoutView.setOnClickListener((OnClickListener)(new OnClickListener() {
         @Override
         public final void onClick(View v) {
            CSMixProductView.this.action();
         }
      } ));
   }

   @Override
   public void updateView(CSProduct data) {
      ProductLayoutView layoutView = this.rootView;
      layoutView.setBackgroundColor(data != null ? data.getBackground() : null);
      // ProductLayoutView is itself a ListItemBaseView, so the product info is bound by delegating
      // to its setData; null data passes null on.
      ListItemBaseView itemView = this.rootView;
      Object info;
      if (data != null) {
         info = (MCProductInfo)data.getContent();
      } else {
         info = null;
      }

      itemView.setData(info);
   }
}
