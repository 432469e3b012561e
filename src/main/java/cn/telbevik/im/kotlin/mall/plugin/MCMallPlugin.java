/*
 * Plugs mall order and product messages into the chat UI through one shared instance of the base
 * business plugin. sendOrderMessage and sendProductMessage serialize a card to JSON and send it.
 * For incoming messages, parseData reads the bformat field, stores the typed order or product on
 * the message's BusinessEntity and picks a left or right Data object; createView later maps that
 * Data's type name back to the matching view. messageDesc builds the short list preview from the
 * same bformat. Click callbacks sit in static fields shared by all callers until chatRoomClose
 * clears them.
 */
package cn.telbevik.im.kotlin.mall.plugin;

import android.content.Context;

import cn.telbevik.im.kotlin.mall.plugin.model.MCOrderInfo;
import cn.telbevik.im.kotlin.mall.plugin.model.MCProductInfo;
import cn.telbevik.im.kotlin.mall.plugin.model.MallBusinessData;
import cn.telbevik.im.kotlin.mall.plugin.widget.MessageOrderLeftItemView;
import cn.telbevik.im.kotlin.mall.plugin.widget.MessageOrderRightItemView;
import cn.telbevik.im.kotlin.mall.plugin.widget.MessageProductLeftItemView;
import cn.telbevik.im.kotlin.mall.plugin.widget.MessageProductRightItemView;
import cn.telbevik.im.kotlin.ui.impl.ui.MCIMBusinessPlugin;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.MessageItemView;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemBaseView;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemType;
import cn.telbevik.rtc.sdk.database.entities.BusinessEntity;
import cn.telbevik.rtc.sdk.database.entities.MessageEntity;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class MCMallPlugin extends MCIMBusinessPlugin {

    /**
     * The only instance, since the constructor is private; parseData reaches the inherited helpers
     * through it.
     */
    public static final MCMallPlugin INSTANCE = new MCMallPlugin();

    /**
     * Tap handler for product cards; it is static, so each setProductClick call replaces the one
     * handler shared by every view.
     */
    private static Function1<? super MCProductInfo, Unit> productClick;
    private static Function1<? super MCOrderInfo, Unit> orderClick;

    private MCMallPlugin() {}

    @Override
    public void chatRoomClose() {
        // Clears both tap handlers when a chat room closes, so they must be set again for the next
        // room.
        orderClick = null;
        productClick = null;
    }

    @Override
    public ListItemBaseView<MessageItemView.MessageData> createView(String type, Context context) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(context, "context");
        // The four names checked here are exactly those returned by the four Data classes'
        // getTypeName, so every Data that parseData returns finds its view; any other type gets
        // null.
        if (Intrinsics.areEqual(type, ListItemType.messageRightOrder.name())) {
            return new MessageOrderRightItemView(context);
        } else if (Intrinsics.areEqual(type, ListItemType.messageLeftOrder.name())) {
            return new MessageOrderLeftItemView(context);
        } else if (Intrinsics.areEqual(type, ListItemType.messageRightProduct.name())) {
            return new MessageProductRightItemView(context);
        } else if (Intrinsics.areEqual(type, ListItemType.messageLeftProduct.name())) {
            return new MessageProductLeftItemView(context);
        }
        return null;
    }

    @Override
    public String messageDesc(MessageEntity messageModel) {
        Intrinsics.checkNotNullParameter(messageModel, "messageModel");
        // Messages that are not mall messages get null. Mall messages fall back to defaultMessage
        // when bformat is missing or unknown: for example, bformat "coupon" leaves str null and
        // returns the upgrade notice.
        if (currentBusinessMessage(messageModel)) {
            BusinessEntity data = (BusinessEntity) messageModel.getParsedContent();
            String str = null;

            // Null when the entity or its businessData is absent; otherwise the bformat read from
            // the JSON.
            String bformat = data == null ? null : data.getBusinessData() != null ? fromJson(data.getBusinessData(), MallBusinessData.class).getBformat() : null;
            if (bformat != null) {
                // Switches on the hash first, then confirms the exact text with equals, so a
                // different string with the same hash leaves str null.
                switch (bformat.hashCode()) {
                    case -309474065:
                        if (bformat.equals("product")) {
                            str = "[商品]";
                            break;
                        }
                        break;
                    case 106006350:
                        if (bformat.equals("order")) {
                            str = "[订单]";
                            break;
                        }
                        break;
                }
            }
            if (str != null) {
                return str;
            }
        } else {
            return null;
        }

        return defaultMessage();
    }

    public final void sendOrderMessage(String gId, MCOrderInfo orderInfo) {
        Intrinsics.checkNotNullParameter(gId, "gId");
        Intrinsics.checkNotNullParameter(orderInfo, "orderInfo");

        sendMallBusinessMessage(gId, orderInfo);
    }

    public final void sendProductMessage(String gId, MCProductInfo productInfo) {
        Intrinsics.checkNotNullParameter(gId, "gId");
        Intrinsics.checkNotNullParameter(productInfo, "productInfo");

        sendMallBusinessMessage(gId, productInfo);
    }

    private final void sendMallBusinessMessage(String gid, Object params) {
        // params becomes the message's JSON business data, and parseData recognises it only if its
        // bformat reads as "order" or "product".
        sendBusinessMessage(gid, toJson(params));
    }

    @Override
    public MessageItemView.MessageData parseData(MessageEntity messageModel) {
        Intrinsics.checkNotNullParameter(messageModel, "messageModel");
        // Returns no list data for messages that are not mall messages.
        if (!currentBusinessMessage(messageModel)) {
            return null;
        }
        BusinessEntity rawData = (BusinessEntity) messageModel.getParsedContent();
        if (rawData != null) {
            String businessData = rawData.getBusinessData();
            if (businessData != null) {
                // As in messageDesc, a missing bformat yields no item.
                String bformat = MCMallPlugin.INSTANCE.fromJson(businessData, MallBusinessData.class).getBformat();
                if (bformat == null) {
                    return null;
                }
                MessageItemView.MessageData messageData = null;
                switch (bformat.hashCode()) {
                    case 106006350:
                        if (bformat.equals("order")) {
                            BusinessEntity parsedContent = (BusinessEntity) messageModel.getParsedContent();
                            if (parsedContent != null) {
                                // Stores the typed order on the message's BusinessEntity; the
                                // order views read it back with getParsedData and cast it, so this
                                // has to run before they bind.
                                parsedContent.setParsedData(MCMallPlugin.INSTANCE.fromJson(businessData, MCOrderInfo.class));
                            }
                            // A true result from messageSender picks the right-hand card, false
                            // the left-hand one.
                            messageData = MCMallPlugin.INSTANCE.messageSender(messageModel) ?
                                    new MessageOrderRightItemView.Data(messageModel) :
                                    new MessageOrderLeftItemView.Data(messageModel);
                        }
                        break;
                    case -309474065:
                        if (bformat.equals("product")) {
                            BusinessEntity parsedContent = (BusinessEntity) messageModel.getParsedContent();
                            if (parsedContent != null) {
                                // Same as the order branch, but with MCProductInfo, which the
                                // product views cast back.
                                parsedContent.setParsedData(MCMallPlugin.INSTANCE.fromJson(businessData, MCProductInfo.class));
                            }
                            messageData = MCMallPlugin.INSTANCE.messageSender(messageModel) ?
                                    new MessageProductRightItemView.Data(messageModel) :
                                    new MessageProductLeftItemView.Data(messageModel);
                            break;
                        }
                        break;
                }
                // Still null for an unknown bformat, so the caller gets no item.
                return messageData;
            }
        }
        return null;
    }

    @Override
    public String businessId() {
        return "mall_business_id";
    }

    @Override
    public String defaultMessage() {
        // Preview text for mall messages whose bformat is unknown.
        return "不支持此消息类型，请升级商城插件";
    }

    public final Function1<MCProductInfo, Unit> getProductClick() {
        // Unchecked cast from the wildcard type stored by the setter; null until a handler is set,
        // and again after chatRoomClose.
        return (Function1<MCProductInfo, Unit>) productClick;
    }

    public final Function1<MCOrderInfo, Unit> getOrderClick() {
        return (Function1<MCOrderInfo, Unit>) orderClick;
    }

    public final void setProductClick(Function1<? super MCProductInfo, Unit> productClick) {
        MCMallPlugin.productClick = productClick;
    }

    public final void setOrderClick(Function1<? super MCOrderInfo, Unit> orderClick) {
        MCMallPlugin.orderClick = orderClick;
    }
}
