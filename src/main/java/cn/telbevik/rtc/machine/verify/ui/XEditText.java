/*
 * EditText that reports soft-keyboard backspace through OnDelKeyEventListener, even when the field
 * holds no text. onCreateInputConnection wraps the keyboard's connection in XInputConnection. That
 * wrapper turns single-character deletes into DEL key events, and on a DEL key-down it calls the
 * listener in place of normal handling. ImageCodeInputWidget needs this because it keeps its field
 * empty.
 */
package cn.telbevik.rtc.machine.verify.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

public class XEditText extends AppCompatEditText {

    private static final String TAG = "XEditText";
    /**
     * While this is null, DEL keys are passed on and handled as normal.
     */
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

    /**
     * Every connection handed to an input method is wrapped, so the delete interception covers all
     * keyboards.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        return new XInputConnection(connection, true);
    }

    /**
     * Inner (non-static) class so that it can read the outer view's listener.
     */
    public class XInputConnection extends InputConnectionWrapper {
        public XInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        //截获部分软键盘删除事件
        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // A delete of exactly one character before the cursor is turned into a DEL down and up
            // pair, so keyboards that delete text this way still reach sendKeyEvent below.
            if (beforeLength == 1 && afterLength == 0) {
                // 相当于监听到KEYCODE_DEL事件
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }

            // Multi-character or forward deletes go to the wrapped connection unchanged.
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        //截获部分软键盘删除事件
        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            //监听验证码按键触发，如果是删除键，让前一个验证码消除
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                // Only key-down is consumed, so the listener fires once per press; the key-up
                // falls through to the wrapped connection.
                if (XEditText.this.delKeyEventListener != null) {
                    delKeyEventListener.onDeleteClick();
                    return true;
                }
            }

            return super.sendKeyEvent(event);
        }
    }


    /**
     * 回调外部的OnDelKeyEventListener监听回调
     */
    public void setDelKeyEventListener(OnDelKeyEventListener delKeyEventListener) {
        // Replaces any earlier listener; only one is kept.
        this.delKeyEventListener = delKeyEventListener;
    }

    /**
     * Called once per DEL key-down while set, in place of the field's own delete.
     */
    public interface OnDelKeyEventListener {
        void onDeleteClick();
    }

}
