/*
 * Holds one RecyclerView row and serves child views by id from a lazily created map, so each id is
 * looked up in the row's view at most once until the cache is cleared.
 */
package com.telbevik.uikit.bottomdialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlinx.android.extensions.LayoutContainer;

import java.util.HashMap;

public final class SimpleEasyViewHolder extends RecyclerView.ViewHolder implements LayoutContainer {

    public final View containerView;
    public HashMap _$_findViewCache;

    public SimpleEasyViewHolder(View containerView) {
        super(containerView);
        this.containerView = containerView;
    }

    @Override
    public View getContainerView() {
        return this.containerView;
    }

    /**
     * Returns null when there is no container view.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View)this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View containerView = this.getContainerView();
            if (containerView == null) {
                return null;
            }

            view = containerView.findViewById(i);
            // If the id is not found, null is stored; because a null entry reads as a miss, the
            // search repeats on later calls.
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }

        return view;
    }

    /**
     * Lets a rebound row drop views it looked up earlier.
     */
    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }
}
