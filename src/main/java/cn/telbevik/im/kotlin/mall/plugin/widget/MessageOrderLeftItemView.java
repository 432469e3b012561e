package cn.telbevik.im.kotlin.mall.plugin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.telbevik.im.kotlin.mall.plugin.R;
import cn.telbevik.im.kotlin.mall.plugin.model.MCOrderInfo;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.MessageItemView;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.MessageLeftItemView;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListBaseData;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemBaseView;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemType;
import cn.telbevik.rtc.sdk.database.entities.BusinessEntity;
import cn.telbevik.rtc.sdk.database.entities.MessageEntity;

import com.telbevik.pop_mobile.xu0;

/**
 * Incoming order message bubble; shares its parsed data with the right-hand variant.
 */
public final class MessageOrderLeftItemView extends MessageLeftItemView {

    private OrderLayoutView order;

    public MessageOrderLeftItemView(Context context) {
        super(context);
        xu0.g(context, "context");
    }

    @Override
    public void onMessageInit(AttributeSet attrs) {
        super.onMessageInit(attrs);
        // Layout from getMessageMessageResId must contain an OrderLayoutView with id "order", or
        // the cast or check fails.
        View findViewById = getMessageBody().findViewById(R.id.order);
        xu0.b(findViewById, "getMessageBody().findViewById(R.id.order)");
        this.order = (OrderLayoutView) findViewById;
    }

    @Override
    public int getMessageMessageResId() {
        return R.layout.item_message_order_left_view;
    }

    @Override
    public void updateMessageBody() {
        // Order is set in onMessageInit; reaching here before that throws an
        // uninitialized-property error.
        ListItemBaseView listItemBaseView = this.order;
        if (listItemBaseView == null) {
            xu0.w("order");
        }
        ListBaseData data = (MessageItemView.MessageData) getData();
        xu0.b(data, "data");
        // Reads the order that parseData stored on the entity; a missing entity passes null to the
        // layout.
        BusinessEntity businessEntity = (BusinessEntity) ((MessageEntity) data.getRawData()).getParsedContent();
        listItemBaseView.setData(businessEntity == null ? null : (MCOrderInfo) businessEntity.getParsedData());
    }

    public static final class Data extends MessageItemView.MessageData {
        public Data(MessageEntity message) {
            super(message);
            xu0.g(message, "message");
        }

        @Override
        public String getTypeName() {
            // Must match the type string createView maps to this view.
            return ListItemType.messageLeftOrder.name();
        }
    }
}
