/*
 * Notices new files in a watched directory and calls a listener once per created file. CREATE sets
 * a pending flag and schedules a check one second later on the main looper; CLOSE_WRITE cancels
 * that check and runs it at once. Whichever runs first clears the flag and fires the listener, so
 * the other does nothing.
 */
package com.telbevik.pop_mobile.utils.screenshot;

import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.telbevik.pop_mobile.utils.LogUtils;

class ScreenShotFileObserver extends FileObserver {
  private static final String TAG = "ScreenShotFileObserver";
  private ScreenshotListener mListener;
  private boolean mScreenShotStart = false;
  private Handler mHandler;
  private Runnable mRunnable;

  public interface ScreenshotListener{
     void onScreenShot();
  }

  public ScreenShotFileObserver(String path){
    super(path,FileObserver.CREATE|FileObserver.CLOSE_WRITE);
    mHandler = new Handler(Looper.getMainLooper());
    mRunnable = new Runnable() {
      @Override
      public void run() {
        processScreenShot();
      }
    };
  }

  private void processScreenShot()
  {
    // A CLOSE_WRITE with no earlier CREATE finds the flag false and is ignored.
    if(mScreenShotStart){
      mScreenShotStart = false;
      if(mListener != null)
        mListener.onScreenShot();
    }
  }

  @Override
  public void onEvent(int i, @Nullable String filename) {
    LogUtils.INSTANCE.d(String.format("---------onEvent:%d-----------", i));
    if(i == FileObserver.CREATE){
      mScreenShotStart = true;
      // Removing before re-posting restarts the one-second wait, so back-to-back CREATE events
      // give one callback.
      mHandler.removeCallbacks(mRunnable);
      mHandler.postDelayed(mRunnable,1000);
    }else if(i == FileObserver.CLOSE_WRITE){
      mHandler.removeCallbacks(mRunnable);
      // This call runs on the observer's event thread, not the main looper, so the listener may be
      // invoked on either thread.
      processScreenShot();
    }
  }

  /**
   * With no listener set, events still clear the flag and are dropped.
   */
  public void setListener(ScreenshotListener listener){
    mListener = listener;
  }
}
