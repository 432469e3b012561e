/*
 * Single no-argument callback interface; implementers decide what onReload does.
 */
package com.misalia.update.interf;

/**
 * 需要重新加载时的回调
 */
public interface MCUpdateReloadCallback {

    void onReload();
}
