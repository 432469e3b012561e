package com.telbevik.pop_mobile;

import androidx.annotation.NonNull;

/**
 * Receives activity attach and detach events; the event argument is never null.
 */
public interface AppEventListener {
    void onAttach(@NonNull ActivityEvent event);
    void onDetach(@NonNull ActivityEvent event);
}
