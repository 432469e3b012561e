/*
 * Fans each AbsListView scroll callback out to a fixed list of listeners, in the order given to
 * the constructor, so several listeners can sit behind the one listener a list view holds.
 */
package com.telbevik.android.sdk.analysis;

import android.widget.AbsListView;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

class AbsListViewOnScrollListenerWrapper implements AbsListView.OnScrollListener {
    public List<AbsListView.OnScrollListener> listeners;

    public AbsListViewOnScrollListenerWrapper(AbsListView.OnScrollListener... listeners) {
        // A null array leaves listeners null and both callbacks do nothing; a call with no
        // arguments gives an empty list.
        if (null != listeners) {
            this.listeners = new LinkedList<>();
            this.listeners.addAll(Arrays.asList(listeners));
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.listeners != null) {
            for (AbsListView.OnScrollListener listener : listeners) {
                listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (this.listeners != null) {
            for (AbsListView.OnScrollListener listener : listeners) {
                listener.onScrollStateChanged(view, scrollState);
            }
        }
    }
}
