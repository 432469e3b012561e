/*
 * Holds one FlexibleAdapter row and caches child views by id in a lazily created map, so repeated
 * lookups skip findViewById until the cache is cleared.
 */
package com.telbevik.uikit.bottomdialog;

import android.view.View;

import kotlinx.android.extensions.LayoutContainer;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.HashMap;

public final class SimpleViewHolder extends FlexibleViewHolder implements LayoutContainer {

    public final View containerView;
    public HashMap _$_findViewCache;

    /**
     * The adapter and sticky flag go only to FlexibleViewHolder; this class keeps the root view.
     */
    public SimpleViewHolder(View containerView, FlexibleAdapter<?> adapter, boolean sticky) {
        super(containerView, adapter, sticky);
        this.containerView = containerView;
    }

    @Override
    public View getContainerView() {
        return this.containerView;
    }


    /**
     * A cache miss searches the container and stores the result; returns null when there is no
     * container.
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
            // A missing id stores null, which counts as a miss again, so that id is searched on
            // every call.
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }

        return view;
    }

    /**
     * Empties the cache so the next lookups read fresh views from the container.
     */
    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }
}
