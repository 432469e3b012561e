/*
 * Common contract for React-backed refresh views: start the content, size it, attach it, and later
 * unmount it.
 */
package com.telbevik.mclist.refresh;

import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;

public interface RefreshBaseLayout {
    void setContentView(ReactInstanceManager mReactInstanceManager, String mModuleName, Bundle mParams);

    void setContentSize(int height, int width);

    void attachContent();

    void destroyContentView();
}
