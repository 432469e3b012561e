/*
 * Binds the right-side message item layout to typed fields. inflate builds the view tree from the
 * layout resource and passes it to bind, which looks up each required child by id and hands the
 * root and all six children to the private constructor. Callers then read the views straight from
 * the fields without further lookups. If any child is absent, bind throws instead of returning a
 * partial binding.
 */
package cn.telbevik.im.kotlin.ui.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.telbevik.im.kotlin.ui.impl.R;

public final class ItemMessageRightViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout alignContainer;

  @NonNull
  public final TextView avatar;

  @NonNull
  public final ImageView avatarPic;

  @NonNull
  public final FrameLayout messageBody;

  @NonNull
  public final ImageView sendFailSign;

  @NonNull
  public final TextView unreadCount;

  /**
   * Private, so every instance comes from bind, either directly or through inflate.
   */
  private ItemMessageRightViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout alignContainer, @NonNull TextView avatar, @NonNull ImageView avatarPic,
      @NonNull FrameLayout messageBody, @NonNull ImageView sendFailSign,
      @NonNull TextView unreadCount) {
    this.rootView = rootView;
    this.alignContainer = alignContainer;
    this.avatar = avatar;
    this.avatarPic = avatarPic;
    this.messageBody = messageBody;
    this.sendFailSign = sendFailSign;
    this.unreadCount = unreadCount;
  }

  /**
   * Narrows ViewBinding's View return type to the concrete LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageRightViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root takes no layout params from any parent and is
    // added nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageRightViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes resolve against it; attaching is
    // done by hand below because an inflater told to attach returns the parent rather than the
    // inflated root, and bind needs the root.
    View root = inflater.inflate(R.layout.item_message_right_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageRightViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id first, so a break leaves id naming exactly the view that was
    // missing. For example, if align_container and avatar are found but avatar_pic is not, id
    // equals R.id.avatar_pic when the block exits.
    missingId: {
      id = R.id.align_container;
      FrameLayout alignContainer = rootView.findViewById(id);
      if (alignContainer == null) {
        break missingId;
      }

      id = R.id.avatar;
      TextView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_pic;
      ImageView avatarPic = rootView.findViewById(id);
      if (avatarPic == null) {
        break missingId;
      }

      id = R.id.message_body;
      FrameLayout messageBody = rootView.findViewById(id);
      if (messageBody == null) {
        break missingId;
      }

      id = R.id.send_fail_sign;
      ImageView sendFailSign = rootView.findViewById(id);
      if (sendFailSign == null) {
        break missingId;
      }

      id = R.id.unread_count;
      TextView unreadCount = rootView.findViewById(id);
      if (unreadCount == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new ItemMessageRightViewBinding((LinearLayout) rootView, alignContainer, avatar,
          avatarPic, messageBody, sendFailSign, unreadCount);
    }
    // Reached only through a break; the numeric id becomes its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
