package com.telbevik.pop_mobile;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleDispatcher implements ActivityEvent {

    /**
     * Weak keys let listeners be collected without explicit removal. The set itself has no
     * synchronization.
     */
    public final Set<LifecycleRequest<?>> lifecycleListeners =
        Collections.newSetFromMap(new WeakHashMap<LifecycleRequest<?>, Boolean>());

    @Override
    public void onDestroy() {
        // Dispatch walks the list from getSnapshot, not the live weak set.
        for (LifecycleRequest listener : SafeListCopier.getSnapshot(lifecycleListeners)) {
            listener.onDestroy();
        }
    }

    @Override
    public void onStart() {
        for (LifecycleRequest listener : SafeListCopier.getSnapshot(lifecycleListeners)) {
            listener.onStart();
        }
    }

    @Override
    public void onStop() {
        for (LifecycleRequest listener : SafeListCopier.getSnapshot(lifecycleListeners)) {
            listener.onStop();
        }
    }

    public void clear() {
        lifecycleListeners.clear();
    }

    @NonNull
    public List<LifecycleRequest<?>> getListeners() {
        // Returns the getSnapshot list rather than the backing set.
        return SafeListCopier.getSnapshot(lifecycleListeners);
    }

    public void addListener(@NonNull LifecycleRequest<?> listener) {
        // A listener added twice is kept once, because storage is a set.
        lifecycleListeners.add(listener);
    }

    public void removeListener(@NonNull LifecycleRequest<?> listener) {
        lifecycleListeners.remove(listener);
    }
}
