/*
 * Holds typed references to the four child views of the left-side audio message layout, which has
 * a RelativeLayout root. Both inflate overloads create the tree and pass it to bind. bind looks up
 * audio_container, audio_play_sign, audio_time and read_sign in that order and builds the holder
 * only if each one is found. Otherwise it throws a NullPointerException naming the first id that
 * is missing.
 */
package cn.telbevik.im.kotlin.ui.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.telbevik.im.kotlin.ui.impl.R;

public final class ItemMessageAudioLeftViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout audioContainer;

  @NonNull
  public final ImageView audioPlaySign;

  @NonNull
  public final TextView audioTime;

  /**
   * Only this left-side audio layout has this field; the right-side audio binding has no readSign.
   */
  @NonNull
  public final ImageView readSign;

  private ItemMessageAudioLeftViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout audioContainer, @NonNull ImageView audioPlaySign,
      @NonNull TextView audioTime, @NonNull ImageView readSign) {
    this.rootView = rootView;
    this.audioContainer = audioContainer;
    this.audioPlaySign = audioPlaySign;
    this.audioTime = audioTime;
    this.readSign = readSign;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageAudioLeftViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageAudioLeftViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root, not parent; parent still
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.item_message_audio_left_view, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageAudioLeftViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup so that, after a break, it names the first view not found, in
    // the order audio_container, audio_play_sign, audio_time, read_sign.
    missingId: {
      id = R.id.audio_container;
      LinearLayout audioContainer = rootView.findViewById(id);
      if (audioContainer == null) {
        break missingId;
      }

      id = R.id.audio_play_sign;
      ImageView audioPlaySign = rootView.findViewById(id);
      if (audioPlaySign == null) {
        break missingId;
      }

      id = R.id.audio_time;
      TextView audioTime = rootView.findViewById(id);
      if (audioTime == null) {
        break missingId;
      }

      id = R.id.read_sign;
      ImageView readSign = rootView.findViewById(id);
      if (readSign == null) {
        break missingId;
      }

      // The cast requires the bound tree's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ItemMessageAudioLeftViewBinding((RelativeLayout) rootView, audioContainer,
          audioPlaySign, audioTime, readSign);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
