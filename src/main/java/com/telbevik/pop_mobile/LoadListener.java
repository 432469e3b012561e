/*
 * Callback reporting that a load failed or succeeded; neither method passes any details.
 */
package com.telbevik.pop_mobile;

public interface LoadListener {
    void onError();

    void onSuccess();
}
