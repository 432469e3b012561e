/*
 * Shows an outgoing image message on top of MessageRightItemView. onMessageInit finds the
 * ImageView inside the message body. onInit adds a click handler that previews the local file, or
 * the original remote URL when there is no local path. updateMessageBody casts the parsed message
 * content to an ImageEntity, stores it for that handler, and passes it with the view to
 * MessageViewUpdateUtil. The ImageView is also offered as the long-press target.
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

 public final class MessageImageRightItemView extends MessageRightItemView {

        private ImageView image;

        private ImageEntity imageEntity;


        public MessageImageRightItemView(Context context) {
            super(context);
        }


        @Override
        public void onInit(AttributeSet attrs) {
            // Must run first: image has to be bound by onMessageInit once the parent's setup
            // returns, or the check below throws.
            super.onInit(attrs);
            ImageView imageView = this.image;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("image");
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View it) {
                    String imgPath;
                 ImageEntity imageEntity =   MessageImageRightItemView.this.imageEntity;
                 // imageEntity is set only in updateMessageBody, so a tap before the first bind
                 // throws.
                 if(imageEntity==null){
                     Intrinsics.throwUninitializedPropertyAccessException("imageEntity");
                 }
                    String path = imageEntity .getPath();
                    if (path != null) {
                        imgPath = path;
                    } else {
                        // 没有本地图片，就用网络图片
                        ImageEntity imageEntity2 =   MessageImageRightItemView.this.imageEntity;
                        if(imageEntity2==null){
                            Intrinsics.throwUninitializedPropertyAccessException("imageEntity");
                        }
                        imgPath =imageEntity2. getImage().getOrigUrl();
                    }
                    // A null local path combined with a null original URL leaves the click with no
                    // effect.
                    if (imgPath != null) {
                        ImagePreview.getInstance().setContext(MessageImageRightItemView.this.getContext()).setImage(imgPath).start();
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
            // The cast throws ClassCastException if this row is bound to a message whose parsed
            // content is not an ImageEntity.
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
            // Loading the picture into the view is delegated here.
            messageViewUpdateUtil.updateImage(imageEntity, imageView);
        }

        @Override
        public int getMessageMessageResId() {
            return R.layout.item_message_image_right_view;
        }


        /**
         * Makes the picture itself the long-press target; calling this before onMessageInit has
         * bound image throws.
         */
        @Override
        public View getLongClickView() {
            ImageView imageView = this.image;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("image");
            }
            return imageView;
        }

    public static final class Data extends  MessageItemView.MessageData {


        public Data(MessageEntity message) {
            super(message);
            Intrinsics.checkParameterIsNotNull(message, "message");
        }

        @Override
        public String getTypeName() {
            // Reports the name of ListItemType.messageRightImage as this data's type key.
            return ListItemType.messageRightImage.name();
        }
    }

    }
