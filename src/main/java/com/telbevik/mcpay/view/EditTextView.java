/*
 * An edit field that reports backspace presses to a listener instead of deleting text. Its input
 * connection is wrapped so that a one-character deletion from the keyboard becomes a DEL key
 * down/up pair. When a listener is set, the DEL key-down is handed to it and consumed; otherwise
 * the events reach the field as usual.
 */
package com.telbevik.mcpay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextView extends AppCompatEditText {
    public OnDeleteClickListener delKeyEventListener;


    public EditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextView(Context context) {
        super(context);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick();
    }

    public void setDelKeyEventListener(OnDeleteClickListener listener) {
        this.delKeyEventListener = listener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new DelInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    public class DelInputConnection extends InputConnectionWrapper {


        public DelInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Soft keyboards may report a single backspace as deleteSurroundingText(1, 0) rather
            // than as a key event; rewriting it as key events lets sendKeyEvent catch both kinds.
            if (beforeLength == 1 && afterLength == 0) {
                // 这是你需要监听的del事件
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // del 按键按下时交给监听器处理
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL && delKeyEventListener != null) {
                delKeyEventListener.onDeleteClick();
                // Returning true consumes the key-down, so the field itself deletes nothing; the
                // matching key-up still reaches super.
                return true;
            }
            return super.sendKeyEvent(event);
        }

    }

}
