/*
 * Binds the system-info message item layout, whose LinearLayout root holds one required TextView.
 * inflate builds the view tree from the layout resource and passes it to bind, which finds that
 * TextView by id and wraps both views in a binding with final fields. If the TextView is absent,
 * bind throws rather than returning.
 */
package cn.telbevik.im.kotlin.ui.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.telbevik.im.kotlin.ui.impl.R;

public final class ItemMessageSysInfoViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sysInfoMessage;

  private ItemMessageSysInfoViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sysInfoMessage) {
    this.rootView = rootView;
    this.sysInfoMessage = sysInfoMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageSysInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageSysInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens separately so that the inflated
    // root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.item_message_sys_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageSysInfoViewBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup in the block, a break always means sys_info_message was absent, and id
    // already holds its value for the error message.
    missingId: {
      id = R.id.sys_info_message;
      TextView sysInfoMessage = rootView.findViewById(id);
      if (sysInfoMessage == null) {
        break missingId;
      }

      return new ItemMessageSysInfoViewBinding((LinearLayout) rootView, sysInfoMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
