/*
 * Binds a floating-layer layout whose root CardView holds a title and a content text view. bind
 * takes the root itself as the card, then looks up the two AppCompatTextViews by id and throws if
 * either is absent.
 */
package cn.telbevik.im.kotlin.ui.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cn.telbevik.im.kotlin.ui.impl.R;

public final class FloatLayerViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final AppCompatTextView textViewContent;

  @NonNull
  public final AppCompatTextView textViewTitle;

  private FloatLayerViewBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull AppCompatTextView textViewContent, @NonNull AppCompatTextView textViewTitle) {
    this.rootView = rootView;
    this.card = card;
    this.textViewContent = textViewContent;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatLayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatLayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.float_layer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatLayerViewBinding bind(@NonNull View rootView) {
    // When a view is missing, `id` still holds the id that was not found.
    int id;
    missingId: {
      // The card is the root view rather than a lookup result, so it is never reported missing. A
      // root that is not a CardView fails right here with ClassCastException, before any id is
      // assigned.
      CardView card = (CardView) rootView;

      id = R.id.textViewContent;
      // If both text views are absent, only textViewContent is reported, because it is checked
      // first.
      AppCompatTextView textViewContent = rootView.findViewById(id);
      if (textViewContent == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      AppCompatTextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // rootView and card are the same object, so getRoot() and the card field return one view.
      return new FloatLayerViewBinding((CardView) rootView, card, textViewContent, textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
