/*
 * Base for incoming message rows. It inflates one shared left-side layout with an avatar, a name
 * and a body FrameLayout, then inflates each subclass's own body layout into that frame. onInit
 * binds these views, inflates the body, calls the onMessageInit hook, and calls the superclass
 * onInit last. Subclasses can therefore find body views in their hook and use them in their own
 * onInit after calling super. Each bind through updateChildView marks the message read, shows the
 * sender's name, and lets the subclass fill the body in updateMessageBody.
 */
package cn.telbevik.im.kotlin.ui.impl.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbevik.im.kotlin.ui.impl.R;
import cn.telbevik.im.kotlin.ui.impl.utils.IMUI;
import cn.telbevik.rtc.sdk.database.entities.MessageEntity;
import cn.telbevik.rtc.sdk.net.router.Message;

import kotlin.jvm.internal.Intrinsics;

public abstract class MessageLeftItemView extends MessageItemView {
    private ImageView avatarPic;
    private TextView avatar;
    private TextView name;
    private FrameLayout messageBody;

    public MessageLeftItemView(Context context) {
        super(context);
    }

    /**
     * Uses the sender's name within the group from IMUI first, and falls back to the name stored
     * on the message when that lookup returns null.
     */
    private final void updateName() {
        TextView nameView = name;
        if (nameView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("name");
        }
        // 获取群昵称
        IMUI imui = IMUI.INSTANCE;
        MessageData data = getData();
        Intrinsics.checkExpressionValueIsNotNull(data, "data");
        String gId = data.getRawData().getGId();
        String senderName = imui.getGroupUserName$im_ui_release(gId, data.getRawData().getSenderId());
        if (senderName == null) {
            senderName = data.getRawData().getSenderName();
        }
        nameView.setText(senderName);

    }

    @Override
    public void onInit(AttributeSet attrs) {
        View avatarPicView = findViewById(R.id.avatar_pic);
        Intrinsics.checkExpressionValueIsNotNull(avatarPicView, "findViewById(R.id.avatar_pic)");
        avatarPic = (ImageView) avatarPicView;
        View avatarView = findViewById(R.id.avatar);
        Intrinsics.checkExpressionValueIsNotNull(avatarView, "findViewById(R.id.avatar)");
        avatar = (TextView) avatarView;
        View nameView = findViewById(R.id.name);
        Intrinsics.checkExpressionValueIsNotNull(nameView, "findViewById(R.id.name)");
        name = (TextView) nameView;
        View messageBodyView = findViewById(R.id.message_body);
        Intrinsics.checkExpressionValueIsNotNull(messageBodyView, "findViewById(R.id.message_body)");
        messageBody = (FrameLayout) messageBodyView;
        Context context = getContext();
        int messageMessageResId = getMessageMessageResId();
        FrameLayout frameLayout = messageBody;
        if (frameLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("messageBody");
        }
        // With a non-null root, View.inflate attaches the inflated body layout as a child of
        // messageBody.
        View.inflate(context, messageMessageResId, frameLayout);
        // Runs after the body exists, so a subclass looking up views through getMessageBody()
        // finds them; called earlier, those lookups would return null.
        onMessageInit(attrs);
        // The superclass setup runs last, after the views here and those bound in the subclass
        // hook are in place.
        super.onInit(attrs);

    }

    /**
     * Empty by default; subclasses override it to bind views inside the inflated body.
     */
    @Override
    public void onMessageInit(AttributeSet attrs) {
    }

    @Override
    public void updateChildView() {
        Message message = Message.INSTANCE;
        MessageData messageData = getData();
        if (messageData == null) {
            Intrinsics.throwNpe();
        }
        MessageEntity rawData = messageData.getRawData();
        Intrinsics.checkExpressionValueIsNotNull(rawData, "data!!.rawData");
        // Every bind of this row marks its message as read, so showing an incoming message counts
        // as reading it.
        message.markMessageAsRead(rawData);
        updateName();
        updateMessageBody();
    }

    @Override
    public final int getInflateResId() {
        return R.layout.item_message_left_view;
    }

    @Override
    public ImageView getAvatarPic() {
        // Throws if called before onInit has bound the view; the same holds for the getters below.
        ImageView imageView = avatarPic;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("avatarPic");
        }
        return imageView;
    }

    @Override
    public TextView getAvatar() {
        TextView textView = avatar;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("avatar");
        }
        return textView;
    }

    @Override
    public FrameLayout getMessageBody() {
        FrameLayout frameLayout = messageBody;
        if (frameLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("messageBody");
        }
        return frameLayout;
    }
}
