/*
 * Holds typed references to the views of the chat room fragment layout so that callers avoid
 * repeated lookups. Either inflate overload builds the layout's view tree and passes it to bind.
 * bind finds each of the twelve child views by id and constructs the holder only once all of them
 * are present. Otherwise it throws a NullPointerException naming the first id it could not find.
 * The instance keeps the RelativeLayout root for getRoot, plus one final public field per child,
 * each set once in the private constructor and never reassigned.
 */
package cn.telbevik.im.kotlin.ui.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.telbevik.im.kotlin.ui.impl.R;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.MessageInputAreaComponent;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.MessageListView;

public final class FragmentChatRoomBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is private and reached only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView audioCall;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout bulletinContainer;

  @NonNull
  public final FrameLayout customViewContainer;

  @NonNull
  public final FrameLayout inputTips;

  /**
   * Typed as the project's own widget class, so bind's lookup needs the layout to declare that
   * class (or a subclass) under this id. A view of another class under the same id fails with
   * ClassCastException at the assignment in bind.
   */
  @NonNull
  public final MessageInputAreaComponent messageInputComponent;

  @NonNull
  public final MessageListView messageList;

  @NonNull
  public final ImageView more;

  @NonNull
  public final FrameLayout muteTip;

  @NonNull
  public final TextView roomName;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final RelativeLayout titleBar;

  private FragmentChatRoomBinding(@NonNull RelativeLayout rootView, @NonNull ImageView audioCall,
      @NonNull ImageView back, @NonNull FrameLayout bulletinContainer,
      @NonNull FrameLayout customViewContainer, @NonNull FrameLayout inputTips,
      @NonNull MessageInputAreaComponent messageInputComponent,
      @NonNull MessageListView messageList, @NonNull ImageView more, @NonNull FrameLayout muteTip,
      @NonNull TextView roomName, @NonNull TextView subtitle, @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.audioCall = audioCall;
    this.back = back;
    this.bulletinContainer = bulletinContainer;
    this.customViewContainer = customViewContainer;
    this.inputTips = inputTips;
    this.messageInputComponent = messageInputComponent;
    this.messageList = messageList;
    this.more = more;
    this.muteTip = muteTip;
    this.roomName = roomName;
    this.subtitle = subtitle;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes have no parent to resolve against during
   * inflation, so callers add the returned root to a container themselves.
   */
  @NonNull
  public static FragmentChatRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attaching, so inflate returns this layout's root
    // rather than parent, which is what bind needs. A non-null parent still supplies layout params
    // for the root.
    View root = inflater.inflate(R.layout.fragment_chat_room, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it. The
    // root is added before bind runs, so a missing id still throws after the root is already in
    // the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree already inflated from this layout, for example one a fragment inflated
   * itself. rootView must be a RelativeLayout or the cast in the final constructor call throws
   * ClassCastException.
   */
  @NonNull
  public static FragmentChatRoomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the id before its lookup, so a break out of this block leaves id holding
    // the first view not found. Lookups run in the order listed: if both back and more are absent,
    // back is the one reported.
    missingId: {
      id = R.id.audio_call;
      ImageView audioCall = rootView.findViewById(id);
      if (audioCall == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bulletin_container;
      FrameLayout bulletinContainer = rootView.findViewById(id);
      if (bulletinContainer == null) {
        break missingId;
      }

      id = R.id.custom_view_container;
      FrameLayout customViewContainer = rootView.findViewById(id);
      if (customViewContainer == null) {
        break missingId;
      }

      id = R.id.input_tips;
      FrameLayout inputTips = rootView.findViewById(id);
      if (inputTips == null) {
        break missingId;
      }

      id = R.id.message_input_component;
      MessageInputAreaComponent messageInputComponent = rootView.findViewById(id);
      if (messageInputComponent == null) {
        break missingId;
      }

      id = R.id.message_list;
      MessageListView messageList = rootView.findViewById(id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = rootView.findViewById(id);
      if (more == null) {
        break missingId;
      }

      id = R.id.mute_tip;
      FrameLayout muteTip = rootView.findViewById(id);
      if (muteTip == null) {
        break missingId;
      }

      id = R.id.room_name;
      TextView roomName = rootView.findViewById(id);
      if (roomName == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view.
      return new FragmentChatRoomBinding((RelativeLayout) rootView, audioCall, back,
          bulletinContainer, customViewContainer, inputTips, messageInputComponent, messageList,
          more, muteTip, roomName, subtitle, titleBar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
