/*
 * Holds direct references to the views of the audio call screen so callers need no repeated
 * lookups. Either inflate overload builds the view tree from R.layout.activity_audio_call and
 * hands it to bind. bind finds ten child views by id in a fixed order and passes them, with the
 * root, to the private constructor. A binding is created only when every lookup succeeds;
 * otherwise bind throws before any object exists, so every public field is non-null once a binding
 * exists.
 */
package cn.telbevik.im.kotlin.ui.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import cn.telbevik.im.kotlin.ui.impl.R;

public final class ActivityAudioCallBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as ConstraintLayout because bind casts the
   * given view to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accept;

  @NonNull
  public final TextView avatar;

  @NonNull
  public final TextView duration;

  /**
   * A ConstraintLayout Group: visibility set on it applies to the views it references.
   */
  @NonNull
  public final Group groupReceiver;

  @NonNull
  public final Group groupSender;

  @NonNull
  public final TextView hangup;

  @NonNull
  public final TextView mute;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView reject;

  @NonNull
  public final TextView speaker;

  private ActivityAudioCallBinding(@NonNull ConstraintLayout rootView, @NonNull TextView accept,
      @NonNull TextView avatar, @NonNull TextView duration, @NonNull Group groupReceiver,
      @NonNull Group groupSender, @NonNull TextView hangup, @NonNull TextView mute,
      @NonNull TextView name, @NonNull TextView reject, @NonNull TextView speaker) {
    this.rootView = rootView;
    this.accept = accept;
    this.avatar = avatar;
    this.duration = duration;
    this.groupReceiver = groupReceiver;
    this.groupSender = groupSender;
    this.hangup = hangup;
    this.mute = mute;
    this.name = name;
    this.reject = reject;
    this.speaker = speaker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root rather than the parent, which
    // is what bind expects; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_audio_call, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioCallBinding bind(@NonNull View rootView) {
    // When a view is missing, `id` still holds the id that was not found.
    int id;
    // Every failed lookup breaks out of this block to the throw below; only a run where all ten
    // succeed reaches the return.
    missingId: {
      id = R.id.accept;
      TextView accept = rootView.findViewById(id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.avatar;
      TextView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = rootView.findViewById(id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.group_receiver;
      Group groupReceiver = rootView.findViewById(id);
      if (groupReceiver == null) {
        break missingId;
      }

      id = R.id.group_sender;
      Group groupSender = rootView.findViewById(id);
      if (groupSender == null) {
        break missingId;
      }

      id = R.id.hangup;
      TextView hangup = rootView.findViewById(id);
      if (hangup == null) {
        break missingId;
      }

      id = R.id.mute;
      TextView mute = rootView.findViewById(id);
      if (mute == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.reject;
      TextView reject = rootView.findViewById(id);
      if (reject == null) {
        break missingId;
      }

      id = R.id.speaker;
      TextView speaker = rootView.findViewById(id);
      if (speaker == null) {
        break missingId;
      }

      // The cast assumes the given view is itself a ConstraintLayout; any other root type fails
      // here with a ClassCastException even when all children were found.
      return new ActivityAudioCallBinding((ConstraintLayout) rootView, accept, avatar, duration,
          groupReceiver, groupSender, hangup, mute, name, reject, speaker);
    }
    // Lookups run accept, avatar, duration and onward, so if avatar and mute are both absent only
    // avatar is reported, with a name such as "<package>:id/avatar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
