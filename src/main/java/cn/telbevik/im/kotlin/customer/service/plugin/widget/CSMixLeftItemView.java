/*
 * Shows an incoming mixed-content message by placing a CSMixView inside the left-side bubble from
 * MessageLeftItemView, using the item_message_mix_view layout. onMessageInit must run before
 * updateMessageBody, because it fills mixView from the message body and updateMessageBody then
 * passes the bound message entity to that view. The nested Data class wraps a MessageEntity and
 * carries a fixed type name for this view.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.telbevik.im.kotlin.customer.service.plugin.MCCustomerServicePlugin;
import cn.telbevik.im.kotlin.customer.service.plugin.R;
import cn.telbevik.im.kotlin.customer.service.plugin.widget.mix.CSMixView;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.MessageItemView;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.MessageLeftItemView;
import cn.telbevik.rtc.sdk.database.entities.MessageEntity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CSMixLeftItemView extends MessageLeftItemView {

    /**
     * Stays null until onMessageInit sets it, and updateMessageBody checks it before use.
     */
    private CSMixView mixView;

    @Override
    public void onMessageInit(final AttributeSet attrs) {
        super.onMessageInit(attrs);
        final View findViewById = getMessageBody().findViewById(R.id.mix_view);
        // Kotlin's Intrinsics throws IllegalStateException if the message body has no view with id
        // mix_view, so a wrong layout fails at init rather than at bind time.
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "getMessageBody().findViewById(R.id.mix_view)");
        mixView = (CSMixView) findViewById;
    }

    @Override
    public int getMessageMessageResId() {
        return R.layout.item_message_mix_view;
    }

    public CSMixLeftItemView(final Context context) {
        super(context);
    }

    @Override
    public void updateMessageBody() {
        final CSMixView cSMixView = mixView;
        if (cSMixView == null) {
            // Reading mixView before onMessageInit has set it throws
            // UninitializedPropertyAccessException.
            Intrinsics.throwUninitializedPropertyAccessException("mixView");
        }
        final MessageItemView.MessageData messageData = (MessageItemView.MessageData) getData();
        // With no bound data the view gets null; otherwise the raw data is cast to MessageEntity,
        // and any other raw type throws ClassCastException.
        cSMixView.setData(messageData != null ? (MessageEntity) messageData.getRawData() : null);
    }


    public static final class Data extends MessageData {

        public static final Companion Companion = new Companion(null);

        public Data(final MessageEntity messageEntity) {
            super(messageEntity);
        }

        @Override
        public String getTypeName() {
            return Data.Companion.getType();
        }

        public static final class Companion {

            private Companion() {
            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }

            public final String getType() {
                return type;
            }
        }

        /**
         * Set once when Data is loaded, as the plugin's businessId followed by _ServiceMixLeft;
         * for an id X this gives X_ServiceMixLeft, which differs from the right-side name.
         */
        public static final String type = MCCustomerServicePlugin.INSTANCE.businessId() + "_ServiceMixLeft";

    }

}
