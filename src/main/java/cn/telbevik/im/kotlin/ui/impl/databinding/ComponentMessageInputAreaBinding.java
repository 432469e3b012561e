/*
 * Binds the message input area, rooted in a LinearLayout: a text field, a press-to-talk
 * AudioRecordButton, sendAudio and showAssist image views, and an assist container with picture
 * and call entries. Either inflate overload creates the tree from
 * R.layout.component_message_input_area and hands it to bind. bind looks up nine child views in
 * alphabetical id order and builds the binding only if all of them are found.
 */
package cn.telbevik.im.kotlin.ui.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.telbevik.im.kotlin.ui.impl.R;
import cn.telbevik.im.kotlin.ui.impl.manager.AudioRecordButton;

public final class ComponentMessageInputAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout assistContainer;

  @NonNull
  public final LinearLayout customCall;

  @NonNull
  public final RelativeLayout inputContainer;

  @NonNull
  public final EditText inputMessage;

  /**
   * This field is typed as the app's own AudioRecordButton, so the view at press_talk must be that
   * class or a subclass, or the lookup assignment throws ClassCastException.
   */
  @NonNull
  public final AudioRecordButton pressTalk;

  @NonNull
  public final TextView selectPic;

  @NonNull
  public final ImageView sendAudio;

  @NonNull
  public final ImageView showAssist;

  @NonNull
  public final TextView takePic;

  private ComponentMessageInputAreaBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout assistContainer, @NonNull LinearLayout customCall,
      @NonNull RelativeLayout inputContainer, @NonNull EditText inputMessage,
      @NonNull AudioRecordButton pressTalk, @NonNull TextView selectPic,
      @NonNull ImageView sendAudio, @NonNull ImageView showAssist, @NonNull TextView takePic) {
    this.rootView = rootView;
    this.assistContainer = assistContainer;
    this.customCall = customCall;
    this.inputContainer = inputContainer;
    this.inputMessage = inputMessage;
    this.pressTalk = pressTalk;
    this.selectPic = selectPic;
    this.sendAudio = sendAudio;
    this.showAssist = showAssist;
    this.takePic = takePic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentMessageInputAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentMessageInputAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by the explicit addView
    // below, so the returned root is always this layout's LinearLayout.
    View root = inflater.inflate(R.layout.component_message_input_area, parent, false);
    // Calling with attachToParent true and a null parent fails at addView, so callers that want
    // attachment must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentMessageInputAreaBinding bind(@NonNull View rootView) {
    // When a view is missing, `id` still holds the id that was not found.
    int id;
    // Each of the nine lookups reassigns id before searching, which lets the throw below name
    // exactly the first view not found.
    missingId: {
      id = R.id.assist_container;
      LinearLayout assistContainer = rootView.findViewById(id);
      if (assistContainer == null) {
        break missingId;
      }

      id = R.id.custom_call;
      LinearLayout customCall = rootView.findViewById(id);
      if (customCall == null) {
        break missingId;
      }

      id = R.id.input_container;
      RelativeLayout inputContainer = rootView.findViewById(id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.input_message;
      EditText inputMessage = rootView.findViewById(id);
      if (inputMessage == null) {
        break missingId;
      }

      id = R.id.press_talk;
      AudioRecordButton pressTalk = rootView.findViewById(id);
      if (pressTalk == null) {
        break missingId;
      }

      id = R.id.select_pic;
      TextView selectPic = rootView.findViewById(id);
      if (selectPic == null) {
        break missingId;
      }

      id = R.id.send_audio;
      ImageView sendAudio = rootView.findViewById(id);
      if (sendAudio == null) {
        break missingId;
      }

      id = R.id.show_assist;
      ImageView showAssist = rootView.findViewById(id);
      if (showAssist == null) {
        break missingId;
      }

      id = R.id.take_pic;
      TextView takePic = rootView.findViewById(id);
      if (takePic == null) {
        break missingId;
      }

      // The nine children and the cast root go to the private constructor in parameter order.
      // Adding a view to the layout means adding a field, a lookup and a parameter together.
      return new ComponentMessageInputAreaBinding((LinearLayout) rootView, assistContainer,
          customCall, inputContainer, inputMessage, pressTalk, selectPic, sendAudio, showAssist,
          takePic);
    }
    // Example: if input_message is absent, the three earlier lookups succeed, id holds
    // R.id.input_message, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
