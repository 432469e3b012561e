/*
 * Shows a product card on the left side of the chat list. onMessageInit finds the
 * ProductLayoutView in the body inflated from the left product layout. updateMessageBody then
 * gives it the MCProductInfo that MCMallPlugin.parseData stored on the message's BusinessEntity.
 * The nested Data supplies the type name that createView maps to this view.
 */
package cn.telbevik.im.kotlin.mall.plugin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.telbevik.im.kotlin.mall.plugin.R;
import cn.telbevik.im.kotlin.mall.plugin.model.MCProductInfo;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.MessageItemView;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.MessageLeftItemView;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListBaseData;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemBaseView;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemType;
import cn.telbevik.rtc.sdk.database.entities.BusinessEntity;
import cn.telbevik.rtc.sdk.database.entities.MessageEntity;

import kotlin.jvm.internal.Intrinsics;

public final class MessageProductLeftItemView extends MessageLeftItemView {

    /**
     * Set in onMessageInit; before that it is null, and updateMessageBody throws instead of
     * binding.
     */
    private ProductLayoutView product;

    public MessageProductLeftItemView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void onMessageInit(AttributeSet attrs) {
        super.onMessageInit(attrs);
        // The left product layout must contain a ProductLayoutView with id product, or this check
        // or the cast fails.
        View findViewById = getMessageBody().findViewById(R.id.product);
        Intrinsics.checkNotNullExpressionValue(findViewById, "getMessageBody().findViewById(R.id.product)");
        this.product = (ProductLayoutView) findViewById;
    }

    @Override
    public int getMessageMessageResId() {
        return R.layout.item_message_product_left_view;
    }

    @Override
    public void updateMessageBody() {
        ListItemBaseView listItemBaseView = this.product;
        if (listItemBaseView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("product");
        }
        ListBaseData data = (MessageItemView.MessageData) getData();
        Intrinsics.checkNotNullExpressionValue(data, "data");
        // Follows the data to its MessageEntity and BusinessEntity; a missing entity binds null,
        // and parsed data that is not an MCProductInfo fails the cast.
        BusinessEntity businessEntity = (BusinessEntity) ((MessageEntity) data.getRawData()).getParsedContent();
        listItemBaseView.setData(businessEntity == null ? null : (MCProductInfo) businessEntity.getParsedData());
    }

    public static final class Data extends MessageItemView.MessageData {
        public Data(MessageEntity message) {
            super(message);
            Intrinsics.checkNotNullParameter(message, "message");
        }

        @Override
        public String getTypeName() {
            // Must equal the name createView checks for the left product view.
            return ListItemType.messageLeftProduct.name();
        }
    }
}
