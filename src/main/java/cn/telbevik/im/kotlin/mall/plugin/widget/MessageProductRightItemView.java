/*
 * Shows a product card on the right side of the chat list. onMessageInit finds the
 * ProductLayoutView in the body inflated from the right product layout. updateMessageBody gives it
 * the MCProductInfo that MCMallPlugin.parseData stored on the message's BusinessEntity.
 * getLongClickView makes that card the long-press target, and the nested Data supplies the type
 * name createView maps here.
 */
package cn.telbevik.im.kotlin.mall.plugin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.telbevik.im.kotlin.mall.plugin.R;
import cn.telbevik.im.kotlin.mall.plugin.model.MCProductInfo;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.MessageItemView;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.MessageRightItemView;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListBaseData;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemBaseView;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemType;
import cn.telbevik.rtc.sdk.database.entities.BusinessEntity;
import cn.telbevik.rtc.sdk.database.entities.MessageEntity;

import kotlin.jvm.internal.Intrinsics;

public final class MessageProductRightItemView extends MessageRightItemView {

    /**
     * Set in onMessageInit; before that it is null, and both getLongClickView and
     * updateMessageBody throw.
     */
    private ProductLayoutView product;

    public MessageProductRightItemView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void onMessageInit(AttributeSet attrs) {
        super.onMessageInit(attrs);
        // The right product layout must contain a ProductLayoutView with id product, or this check
        // or the cast fails.
        View findViewById = getMessageBody().findViewById(R.id.product);
        Intrinsics.checkNotNullExpressionValue(findViewById, "getMessageBody().findViewById(R.id.product)");
        this.product = (ProductLayoutView) findViewById;
    }

    @Override
    public View getLongClickView() {
        // Returns the product card itself as the long-press target, so this only works after
        // onMessageInit.
        ProductLayoutView productLayoutView = this.product;
        if (productLayoutView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("product");
        }
        return productLayoutView;
    }

    @Override
    public int getMessageMessageResId() {
        return R.layout.item_message_product_right_view;
    }

    @Override
    public void updateMessageBody() {
        ListItemBaseView listItemBaseView = this.product;
        if (listItemBaseView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("product");
        }
        ListBaseData data = (MessageItemView.MessageData) getData();
        Intrinsics.checkNotNullExpressionValue(data, "data");
        // A missing BusinessEntity binds null; parsed data that is not an MCProductInfo fails the
        // cast.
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
            // Must equal the name createView checks for the right product view.
            return ListItemType.messageRightProduct.name();
        }
    }
}
