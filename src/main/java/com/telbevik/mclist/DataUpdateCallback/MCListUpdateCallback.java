/*
 * Forwards each update from a DiffUtil result to the wrapped ListAdapter as the matching
 * RecyclerView range notification, logging it first. Positions and counts pass through unchanged,
 * so they must refer to the adapter's current item list.
 */
package com.telbevik.mclist.DataUpdateCallback;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ListUpdateCallback;

import com.telbevik.mclist.adapter.ListAdapter;

public class MCListUpdateCallback implements ListUpdateCallback {
    private static final String TAG = "MCListUpdateCallback";
    @NonNull
    private final ListAdapter mAdapter;

    public MCListUpdateCallback(@NonNull ListAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onInserted(int position, int count) {
        Log.d(TAG, "onInserted: position " + position + " count " + count);
        mAdapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        Log.d(TAG, "onRemoved: position " + position + " count " + count);
        mAdapter.notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        Log.d(TAG, "onMoved: fromPosition " + fromPosition + " toPosition " + toPosition);
        mAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, @Nullable Object payload) {
        Log.d(TAG, "onChanged: position " + position + " count " + count);
        mAdapter.notifyItemRangeChanged(position, count, payload);
    }

}
