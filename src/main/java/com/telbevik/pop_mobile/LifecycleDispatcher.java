/*
 * Fans Glide lifecycle callbacks out to registered Target objects: onStart, onStop and onDestroy
 * each call the same method on every target in the set. Targets are added and removed explicitly,
 * and clear drops them all.
 */
package com.telbevik.pop_mobile;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleDispatcher implements LifecycleListener {

    /**
     * Backed by a WeakHashMap, so targets are held weakly and an entry can disappear once nothing
     * else references its target; membership uses the targets' equals and hashCode.
     */
    public final Set<Target<?>> lifecycleListeners =
        Collections.newSetFromMap(new WeakHashMap<Target<?>, Boolean>());

    @Override
    public void onDestroy() {
        for (Target listener : Util.getSnapshot(lifecycleListeners)) {
            listener.onDestroy();
        }
    }

    @Override
    public void onStart() {
        for (Target listener : Util.getSnapshot(lifecycleListeners)) {
            listener.onStart();
        }
    }

    @Override
    public void onStop() {
        for (Target listener : Util.getSnapshot(lifecycleListeners)) {
            listener.onStop();
        }
    }

    public void clear() {
        lifecycleListeners.clear();
    }

    @NonNull
    public List<Target<?>> getListeners() {
        return Util.getSnapshot(lifecycleListeners);
    }

    public void addListener(@NonNull Target<?> listener) {
        lifecycleListeners.add(listener);
    }

    public void removeListener(@NonNull Target<?> listener) {
        lifecycleListeners.remove(listener);
    }
}
