/*
 * Shows an incoming image message on top of MessageLeftItemView. The parent's onInit inflates the
 * body layout and calls onMessageInit, which binds the ImageView; onInit here then adds a click
 * handler. updateMessageBody casts the message's parsed content to an ImageEntity, stores it for
 * the click handler, and passes it with the ImageView to MessageViewUpdateUtil. A click opens
 * ImagePreview with the entity's local path, or with the original remote URL when there is no
 * local path.
 */
package cn.telbevik.im.kotlin.ui.impl.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cc.shinichi.library.ImagePreview;

import cn.telbevik.im.kotlin.ui.impl.R;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemType;
import cn.telbevik.rtc.sdk.database.entities.ImageEntity;
import cn.telbevik.rtc.sdk.database.entities.MessageEntity;

import kotlin.jvm.internal.Intrinsics;

public final class MessageImageLeftItemView extends MessageLeftItemView {

    private ImageView image;

    private ImageEntity imageEntity;


    public MessageImageLeftItemView(Context context) {
        super(context);
    }


    @Override
    public void onInit(AttributeSet attrs) {
        // Must come first: the parent's onInit inflates the body and calls onMessageInit, which
        // assigns image. Without this call the check below throws.
        super.onInit(attrs);
        ImageView imageView = this.image;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("image");
        }
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                String imgPath;
                ImageEntity imageEntity = MessageImageLeftItemView.this.imageEntity;
                // imageEntity is assigned only in updateMessageBody, so a click before the first
                // bind throws here.
                if (imageEntity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("imageEntity");
                }
                String path = imageEntity.getPath();
                if (path != null) {
                    imgPath = path;
                } else {
                    // 没有本地图片，就用网络图片
                    ImageEntity imageEntity2 = MessageImageLeftItemView.this.imageEntity;
                    if (imageEntity2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("imageEntity");
                    }
                    imgPath = imageEntity2.getImage().getOrigUrl();
                }
                // The preview opens only when a path or URL was found; if both are null, the click
                // does nothing.
                if (imgPath != null) {
                    ImagePreview.getInstance().setContext(MessageImageLeftItemView.this.getContext()).setImage(imgPath).start();
                }
            }
        });
    }

    @Override
    public void onMessageInit(AttributeSet attrs) {
        super.onMessageInit(attrs);
        View findViewById = getMessageBody().findViewById(R.id.image);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "getMessageBody().findViewById(R.id.image)");
        image = (ImageView) findViewById;
    }

    @Override
    public void updateMessageBody() {
        MessageData data = getData();
        Intrinsics.checkExpressionValueIsNotNull(data, "data");
        MessageEntity rawData = data.getRawData();
        Object parsedContent = rawData.getParsedContent();
        if (parsedContent == null) {
            Intrinsics.throwNpe();
        }
        // The cast assumes the parsed content is an ImageEntity; any other type throws
        // ClassCastException.
        ImageEntity imageEntity = (ImageEntity) parsedContent;
        this.imageEntity = imageEntity;
        MessageViewUpdateUtil messageViewUpdateUtil = MessageViewUpdateUtil.INSTANCE;
        if (imageEntity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageEntity");
        }
        ImageView imageView = this.image;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("image");
        }
        // Loading the picture into the view is left to MessageViewUpdateUtil.
        messageViewUpdateUtil.updateImage(imageEntity, imageView);
    }

    @Override
    public int getMessageMessageResId() {
        return R.layout.item_message_image_left_view;
    }

    public static final class Data extends MessageData {
        @Override
        public String getTypeName() {
            // Reports the name of ListItemType.messageLeftImage as this data's type key.
            return ListItemType.messageLeftImage.name();
        }

        public Data(MessageEntity message) {
            super(message);
            Intrinsics.checkParameterIsNotNull(message, "message");
        }
    }


}
