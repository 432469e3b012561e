/*
 * Replaces Robolectric's Toast.makeText so that a null text no longer throws. The login library
 * calls it with null and sets the message afterward, and ShadowToast can still read the latest
 * text.
 */
package com.telbevik.loginlibrary;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Toast.makeText(context, null, duration) then setText(message), as the login library shows its
 * messages, works on Android; Robolectric's makeText calls text.toString() and throws.
 */
@Implements(Toast.class)
public class ShadowNullTextToast extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        // Null text is left unset, so the library's following setText supplies the message.
        if (text != null) {
            toast.setText(text);
        }
        return toast;
    }
}
