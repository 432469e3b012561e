/*
 * Wraps the mall plugin's OrderLayoutView as a mix item. Binding copies the data's background
 * colour onto that view and passes the order info to its own setData. The inner view also gets its
 * own click listener, which calls the shared action().
 */
package cn.telbevik.im.kotlin.customer.service.plugin.widget.mix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.telbevik.im.kotlin.customer.service.plugin.R;
import cn.telbevik.im.kotlin.customer.service.plugin.model.mix.CSOrder;
import cn.telbevik.im.kotlin.mall.plugin.model.MCOrderInfo;
import cn.telbevik.im.kotlin.mall.plugin.widget.OrderLayoutView;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemBaseView;

public final class CSMixOrderView extends CSMixBaseItemView<CSOrder> {

   private OrderLayoutView rootView;

   public CSMixOrderView(Context context) {
      super(context);
   }

   @Override
   public int getInflateResId() {
      return R.layout.item_mix_order_view;
   }

   @Override
   public void onInit(AttributeSet attrs) {
      super.onInit(attrs);
      View view = this.findViewById(R.id.root_view);
      this.rootView = (OrderLayoutView)view;
      OrderLayoutView layoutView = this.rootView;
      // Registering a listener makes the inner layout clickable, so taps on it are handled here
      // and run action() without the base class's track upload.
      layoutView.setOnClickListener((OnClickListener)(new OnClickListener() {
         @Override
         public final void onClick(View v) {
            CSMixOrderView.this.action();
         }
      } ));
   }

   @Override
   public void updateView(CSOrder data) {
      OrderLayoutView layoutView = this.rootView;
      layoutView.setBackgroundColor(data != null ? data.getBackground() : null);
      // The OrderLayoutView is itself a ListItemBaseView, so binding is delegated to its setData;
      // null data passes null through.
      ListItemBaseView itemView = this.rootView;
      Object info;
      if (data != null) {
         info = (MCOrderInfo)data.getContent();
      } else {
         info = null;
      }

      itemView.setData(info);
   }
}
