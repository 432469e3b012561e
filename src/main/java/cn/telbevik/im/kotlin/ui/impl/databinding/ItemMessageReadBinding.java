/*
 * Holds typed references for the message-read list item under a ConstraintLayout root: an
 * ImageView avatarPic, a TextView name, a LinearLayout nameContainer and a TextView time. The
 * inflate overloads build the tree and call bind. bind finds the four views by id in that order
 * and throws a NullPointerException naming the first one missing.
 */
package cn.telbevik.im.kotlin.ui.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.telbevik.im.kotlin.ui.impl.R;

public final class ItemMessageReadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarPic;

  @NonNull
  public final TextView name;

  /**
   * Looked up by its own id, separately from name; bind does not check that name sits inside it.
   */
  @NonNull
  public final LinearLayout nameContainer;

  @NonNull
  public final TextView time;

  private ItemMessageReadBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarPic,
      @NonNull TextView name, @NonNull LinearLayout nameContainer, @NonNull TextView time) {
    this.rootView = rootView;
    this.avatarPic = avatarPic;
    this.name = name;
    this.nameContainer = nameContainer;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageReadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root rather than parent, which
    // bind needs.
    View root = inflater.inflate(R.layout.item_message_read, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageReadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup so that, after a break, it names the first missing view.
    // For example, if name and time are both absent, name is reported.
    missingId: {
      id = R.id.avatar_pic;
      ImageView avatarPic = rootView.findViewById(id);
      if (avatarPic == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_container;
      LinearLayout nameContainer = rootView.findViewById(id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException, even after
      // every lookup has succeeded.
      return new ItemMessageReadBinding((ConstraintLayout) rootView, avatarPic, name, nameContainer,
          time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
