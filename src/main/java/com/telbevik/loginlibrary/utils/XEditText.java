/*
 * An EditText that lets a listener take over the delete key. Its input connection turns a
 * keyboard's one-character backward delete into DEL key events. When a listener is set, the DEL
 * key-down goes to that listener and not to the editor.
 */
package com.telbevik.loginlibrary.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * @describe 可监听删除键的EditText
 */
public class XEditText extends AppCompatEditText {
    private static final String TAG = "XEditText";
    private OnDelKeyEventListener delKeyEventListener;
    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XEditText(Context context) {
        super(context);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // mutable true is passed through to InputConnectionWrapper along with the editor's own
        // connection.
        return new XInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    public void setDelKeyEventListener(OnDelKeyEventListener listener) {
        delKeyEventListener = listener;
    }

    public interface OnDelKeyEventListener {
        void onDeleteClick();
    }

    /**
     * Non-static inner class, so it reads the outer view's current delKeyEventListener on each key
     * event.
     */
    public class XInputConnection extends InputConnectionWrapper {

        public XInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // backspace may arrive as deleteSurroundingText(1, 0)
            if (beforeLength == 1 && afterLength == 0) {
                return this.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && this.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));

            }

            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only key-down is intercepted. The matching key-up still reaches the editor.
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                // handle backspace here
                if (delKeyEventListener != null) {
                    delKeyEventListener.onDeleteClick();
                    // Returning true without calling super means the editor does not delete the
                    // character. The listener must change the text itself if that is wanted.
                    return true;
                }

            }

            return super.sendKeyEvent(event);
        }

    }

}
