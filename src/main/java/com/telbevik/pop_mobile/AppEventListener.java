/*
 * Contract for attach and detach notifications, each given a non-null Glide lifecycle listener.
 */
package com.telbevik.pop_mobile;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.LifecycleListener;

public interface AppEventListener {
    void onAttach(@NonNull LifecycleListener event);
    void onDetach(@NonNull LifecycleListener event);
}
