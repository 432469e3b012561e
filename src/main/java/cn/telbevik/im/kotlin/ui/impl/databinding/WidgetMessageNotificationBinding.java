/*
 * Binds the message notification widget layout, in which a LinearLayout root holds an avatar image
 * plus name and message text views. inflate builds the tree from the resource and hands it to
 * bind. bind resolves the three children by id in the order avatar, message, name and throws on
 * the first one missing. notifyRoot comes from no id lookup, so the binding carries two fields
 * that reference a single view.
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
import androidx.viewbinding.ViewBinding;

import cn.telbevik.im.kotlin.ui.impl.R;

public final class WidgetMessageNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView name;

  /**
   * Holds no separate view: a change made through it, such as visibility or padding, also affects
   * the view returned by getRoot.
   */
  @NonNull
  public final LinearLayout notifyRoot;

  private WidgetMessageNotificationBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView message, @NonNull TextView name, @NonNull LinearLayout notifyRoot) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.message = message;
    this.name = name;
    this.notifyRoot = notifyRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMessageNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMessageNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching by hand keeps the inflated root as the
    // value passed to bind.
    View root = inflater.inflate(R.layout.widget_message_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMessageNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run avatar, message, name, and id is set before each one. For example, when avatar
      // and message exist but name is absent, id equals R.id.name when the block exits, and the
      // error names that resource.
      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // The root layout itself is the notification root.
      LinearLayout notifyRoot = (LinearLayout) rootView;

      // The root is cast to LinearLayout here as well; a root of another type would already have
      // failed at the notifyRoot cast.
      return new WidgetMessageNotificationBinding((LinearLayout) rootView, avatar, message, name,
          notifyRoot);
    }
    // Reachable only by a break; getResourceName turns the numeric id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
