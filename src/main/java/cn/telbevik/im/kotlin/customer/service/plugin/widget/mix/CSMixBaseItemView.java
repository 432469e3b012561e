/*
 * Abstract base for mix list items: subclasses supply the layout and the binding, while this class
 * makes the whole item clickable. A click first hands the data's action string to a listener set
 * from outside, then reports the data's track string to the plugin singleton. The listener and the
 * update callback are plain mutable fields that callers set after construction. Any click or call
 * to action() expects getData to hold a BaseMix.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.widget.mix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.telbevik.im.kotlin.customer.service.plugin.MCCustomerServicePlugin;
import cn.telbevik.im.kotlin.customer.service.plugin.model.mix.BaseMix;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemBaseView;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class CSMixBaseItemView<T extends BaseMix<?>> extends ListItemBaseView<T> {

   /**
    * Receives the action string from action(); while it is null, a click only runs the track
    * upload.
    */
   private Function1<? super String,Unit> actionListener;
   private Function0<Unit> updateMixCall;

   public CSMixBaseItemView(Context context) {
      this(context, (AttributeSet)null);
   }

   public CSMixBaseItemView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   /**
    * Invokes the listener only when both the data's action string and the listener are non-null;
    * subclasses also call this from the click handlers on their inner views.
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
      // The action runs before the track upload, so a listener that throws stops the upload for
      // that click.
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

   public final Function1<String,Unit> getActionListener() {
      return (Function1<String,Unit>)this.actionListener;
   }

   public final Function0<Unit> getUpdateMixCall() {
      return this.updateMixCall;
   }

   public final void setActionListener(Function1<? super String,Unit> actionListener) {
      this.actionListener = actionListener;
   }

   public final void setUpdateMixCall(Function0<Unit> updateMixCall) {
      this.updateMixCall = updateMixCall;
   }
}
