/*
 * Declares four lifecycle-named callbacks, start, stop, pause and resume, each receiving an
 * android.os.Message.
 */
package com.telbevik.pop_mobile;

import android.os.Message;

public interface MessageCallback {

    public void onStart(Message message);
    public void onStop(Message message);
    public void onPause(Message message);
    public void onResume(Message message);

}
