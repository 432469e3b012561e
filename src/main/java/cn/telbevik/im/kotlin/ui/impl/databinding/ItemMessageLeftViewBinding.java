/*
 * Holds typed references for the left-side message row under a LinearLayout root: a TextView
 * avatar, an ImageView avatarPic, a FrameLayout messageBody and a TextView name. The inflate
 * overloads build the tree and call bind. bind finds the four views by id in that order and throws
 * a NullPointerException naming the first one missing.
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

public final class ItemMessageLeftViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView avatar;

  @NonNull
  public final ImageView avatarPic;

  /**
   * A FrameLayout container; bind only checks that it exists and adds nothing to it.
   */
  @NonNull
  public final FrameLayout messageBody;

  @NonNull
  public final TextView name;

  private ItemMessageLeftViewBinding(@NonNull LinearLayout rootView, @NonNull TextView avatar,
      @NonNull ImageView avatarPic, @NonNull FrameLayout messageBody, @NonNull TextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarPic = avatarPic;
    this.messageBody = messageBody;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageLeftViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageLeftViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root rather than parent, which
    // bind needs.
    View root = inflater.inflate(R.layout.item_message_left_view, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageLeftViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup so that, after a break, it names the first missing view.
    // For example, if avatar_pic and name are both absent, avatar_pic is reported.
    missingId: {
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

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException, even after all
      // four lookups have succeeded.
      return new ItemMessageLeftViewBinding((LinearLayout) rootView, avatar, avatarPic, messageBody,
          name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
