/*
 * Binds the unread-messages screen: a title bar with a back image and room name above a TabLayout
 * and a ViewPager, all under a ConstraintLayout root. inflate builds the tree from
 * R.layout.activity_message_unread and passes it to bind. bind looks up the five views in order
 * and constructs the binding only if all of them exist.
 */
package cn.telbevik.im.kotlin.ui.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.telbevik.im.kotlin.ui.impl.R;

import com.google.android.material.tabs.TabLayout;

public final class ActivityMessageUnreadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView roomName;

  @NonNull
  public final TabLayout tabBar;

  @NonNull
  public final RelativeLayout titleBar;

  /**
   * This is the androidx.viewpager ViewPager, so any adapter set on it must be that library's
   * PagerAdapter type.
   */
  @NonNull
  public final ViewPager viewPager;

  private ActivityMessageUnreadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull TextView roomName, @NonNull TabLayout tabBar,
      @NonNull RelativeLayout titleBar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.roomName = roomName;
    this.tabBar = tabBar;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageUnreadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageUnreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view the layout root that bind needs,
    // while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_message_unread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageUnreadBinding bind(@NonNull View rootView) {
    // When a view is missing, `id` still holds the id that was not found.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      // The room member binding uses the same back and room_name ids, but there back is a
      // TextView. Each binding's lookup type must match its own layout, or the assignment throws
      // ClassCastException.
      id = R.id.room_name;
      TextView roomName = rootView.findViewById(id);
      if (roomName == null) {
        break missingId;
      }

      id = R.id.tab_bar;
      TabLayout tabBar = rootView.findViewById(id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityMessageUnreadBinding((ConstraintLayout) rootView, back, roomName, tabBar,
          titleBar, viewPager);
    }
    // A missing view arrives here with id holding its R.id value. For example, with back and
    // room_name present but tab_bar absent, the message names tab_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
