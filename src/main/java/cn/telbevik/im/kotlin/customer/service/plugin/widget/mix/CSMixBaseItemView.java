package cn.telbevik.im.kotlin.customer.service.plugin.widget.mix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.telbevik.im.kotlin.customer.service.plugin.MCCustomerServicePlugin;
import cn.telbevik.im.kotlin.customer.service.plugin.model.mix.BaseMix;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemBaseView;

import com.telbevik.pop_mobile.ResultCallback;
import com.telbevik.pop_mobile.Unit;
import com.telbevik.pop_mobile.VoidCallback;

/**
 * Base for mix list rows. A click on the row runs the item's action, then uploads the item's track
 * string if it has one.
 */
public abstract class CSMixBaseItemView<T extends BaseMix<?>> extends ListItemBaseView<T> {

   private ResultCallback<? super String,Unit> actionListener;
   private VoidCallback<Unit> updateMixCall;

   public CSMixBaseItemView(Context context) {
      this(context, (AttributeSet)null);
   }

   public CSMixBaseItemView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   /**
    * Does nothing when the item has no action or no listener is set. getData() must be non-null by
    * the time this is called.
    */
   public void action() {
      String action = ((BaseMix)this.getData()).getAction();
      if (action != null && this.actionListener != null) {
         this.actionListener.invoke(action);
      }
   }

   @Override
   public void onInit(AttributeSet attrs) {
      super.onInit(attrs);
      // Row-level listener. Clicks consumed by a child view with its own listener run only that
      // child's handler, so the track upload here is skipped for them.
      this.setOnClickListener((OnClickListener)(new OnClickListener() {
         @Override
         public final void onClick(View view) {
            CSMixBaseItemView.this.action();
            String track = ((BaseMix)CSMixBaseItemView.this.getData()).getTrack();
            if (track != null) {
               MCCustomerServicePlugin.INSTANCE.traceExistUpload(track);
            }

         }
      } ));
   }

   public final ResultCallback<String,Unit> getActionListener$customerservice_release() {
      return (ResultCallback<String,Unit>)this.actionListener;
   }

   public final VoidCallback<Unit> getUpdateMixCall$customerservice_release() {
      return this.updateMixCall;
   }

   /**
    * Owned by the list that binds this row. Null means actions are ignored.
    */
   public final void setActionListener$customerservice_release(ResultCallback<? super String,Unit> actionListener) {
      this.actionListener = actionListener;
   }

   public final void setUpdateMixCall$customerservice_release(VoidCallback<Unit> updateMixCall) {
      this.updateMixCall = updateMixCall;
   }
}
