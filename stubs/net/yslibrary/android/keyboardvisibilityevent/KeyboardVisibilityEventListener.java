// Stand-in for the KeyboardVisibilityEvent library (net.yslibrary.android:keyboardvisibilityevent),
// which no registry here serves: only the members the project calls.
package net.yslibrary.android.keyboardvisibilityevent;

public interface KeyboardVisibilityEventListener {
    void onVisibilityChanged(boolean isOpen);
}
