/*
 * Wraps a single int scene. The create factory builds an instance and sets the scene in one call;
 * for example, create(1).getScene() returns 1.
 */
package com.telbevik.android.sdk.jsbridge.ui.bean;

import androidx.annotation.Keep;

@Keep
public class ShareClickResult {
    private int scene;

    public static ShareClickResult create(int scene) {
        ShareClickResult shareClickResult = new ShareClickResult();
        shareClickResult.setScene(scene);
        return shareClickResult;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }
}
