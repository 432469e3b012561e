/*
 * Wraps the custom message item layout, whose only bound view is its FrameLayout root. The inflate
 * overloads create the tree and hand it to bind. bind casts the root and stores the same object in
 * both fields.
 */
package cn.telbevik.im.kotlin.ui.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.telbevik.im.kotlin.ui.impl.R;

public final class ItemMessageCustomViewBinding implements ViewBinding {
  /**
   * Root returned by getRoot. It carries a trailing underscore because the public field below
   * already uses the name rootView, and both hold the same FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final FrameLayout rootView;

  private ItemMessageCustomViewBinding(@NonNull FrameLayout rootView_,
      @NonNull FrameLayout rootView) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemMessageCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the FrameLayout itself; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_message_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageCustomViewBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what stops a null root from being stored in
    // both fields; it throws with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    FrameLayout rootView_ = (FrameLayout) rootView;

    return new ItemMessageCustomViewBinding(rootView_, rootView_);
  }
}
