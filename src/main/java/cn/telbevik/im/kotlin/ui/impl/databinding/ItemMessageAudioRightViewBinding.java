/*
 * Holds typed references for the right-side audio message layout, whose root LinearLayout also
 * serves as the audio container. The inflate overloads build the tree and call bind. bind takes
 * the root itself as audioContainer and looks up only audio_play_sign and audio_time. It throws a
 * NullPointerException naming the first missing id.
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

public final class ItemMessageAudioRightViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root returned by getRoot, since bind assigns the root to both.
   */
  @NonNull
  public final LinearLayout audioContainer;

  @NonNull
  public final ImageView audioPlaySign;

  @NonNull
  public final TextView audioTime;

  private ItemMessageAudioRightViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout audioContainer, @NonNull ImageView audioPlaySign,
      @NonNull TextView audioTime) {
    this.rootView = rootView;
    this.audioContainer = audioContainer;
    this.audioPlaySign = audioPlaySign;
    this.audioTime = audioTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageAudioRightViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageAudioRightViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root rather than parent, which
    // bind then treats as the container.
    View root = inflater.inflate(R.layout.item_message_audio_right_view, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageAudioRightViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // No lookup is needed because the container is the root view. A root that is not a
      // LinearLayout fails here with ClassCastException before any id is checked.
      LinearLayout audioContainer = (LinearLayout) rootView;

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

      // The root is passed twice, once as the root and once as audioContainer.
      return new ItemMessageAudioRightViewBinding((LinearLayout) rootView, audioContainer,
          audioPlaySign, audioTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
