/*
 * Decides which list items in a visible range should report an exposure, skipping items already
 * reported in the previous pass. For each position it asks the ItemViewFinder for the view, builds
 * a disabled exposure builder and lets the listener fill it. It starts the builder only when its
 * spm is non-empty and new. The keys from this pass replace the old ones, so repeats are filtered
 * only against the immediately preceding call.
 */
package com.telbevik.android.sdk.analysis;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedList;
import java.util.List;

class AnalysisExposureCore {
    public final MCAnalysisExposureListener listener;
    public List<String> lastExposureKeys;

    public AnalysisExposureCore(@NonNull MCAnalysisExposureListener listener) {
        this.listener = listener;
    }

    public void exposure(int firstVisibleItemPosition, int lastVisibleItemPosition, @NonNull ItemViewFinder itemViewFinder) {
        Log.debug("AnalysisExposure firstVisibleItemPosition=%s, lastVisibleItemPosition=%s, 一次曝光逻辑开始", firstVisibleItemPosition, lastVisibleItemPosition);
        // A negative bound returns before lastExposureKeys is touched, so the previous keys stay
        // in effect.
        if (firstVisibleItemPosition < 0) {
            Log.debug("AnalysisExposure firstVisibleItemPosition < 0");
            return;
        }
        if (lastVisibleItemPosition < 0) {
            Log.debug("AnalysisExposure lastVisibleItemPosition < 0");
            return;
        }
        Log.debug("AnalysisExposure 上一次曝光的数据Keys=%s ", lastExposureKeys);
        List<String> nowKeys = new LinkedList<>();
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            View itemView = itemViewFinder.find(firstVisibleItemPosition, lastVisibleItemPosition, i);
            if (itemView == null) {
                Log.debug("AnalysisExposure 忽略index=%s itemView为空的 曝光事件", i);
                continue;
            }
            // The builder starts disabled, so an item whose listener sets no spm, or a repeat,
            // never emits.
            MCAnalysisViewEventBuilder eventBuilder = MCAnalysisExposure.newExposureEventBuilder(itemView).setEnabled(false);
            listener.onItemExposure(eventBuilder, i);
            String spm = eventBuilder.getSpm();
            if (!TextUtils.isEmpty(spm)) {
                // The key is added even when the item is skipped as a repeat, so an item that
                // stays on screen is filtered again next time. Example: previous keys [a,b] and
                // items a and c now: only c starts, and the keys become [a,c].
                nowKeys.add(spm);
                if (lastExposureKeys != null && lastExposureKeys.contains(spm)) {
                    Log.debug("AnalysisExposure 忽略重复曝光%s", spm);
                    continue;
                }
                eventBuilder.setEnabled(true);
                eventBuilder.start();
            } else {
                Log.debug("AnalysisExposure 忽略spm为空的 曝光事件");
            }
        }
        lastExposureKeys = nowKeys;
        Log.debug("AnalysisExposure firstVisibleItemPosition=%s, lastVisibleItemPosition=%s, 一次曝光逻辑结束", firstVisibleItemPosition, lastVisibleItemPosition);
    }

    /**
     * Maps adapter position i, within the given bounds, to its item view, or returns null when it
     * has no view.
     */
    public interface ItemViewFinder {
        @Nullable
        View find(int firstVisibleItemPosition, int lastVisibleItemPosition, int i);
    }
}
