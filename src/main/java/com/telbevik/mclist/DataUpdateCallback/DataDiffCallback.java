/*
 * Lets DiffUtil compare two lists of RawItem. Two rows count as the same entry when their index
 * paths are equal, or when both paths are null. Two rows have unchanged contents when both have no
 * params, or when their types match and their params print to the same string. A null list counts
 * as size zero.
 */
package com.telbevik.mclist.DataUpdateCallback;

import android.os.Bundle;

import androidx.recyclerview.widget.DiffUtil;

import com.telbevik.mclist.bean.IndexPath;
import com.telbevik.mclist.bean.RawItem;

import java.util.List;

public class DataDiffCallback extends DiffUtil.Callback {
    private static final String TAG = "DataDiffCallback";

    /**
     * Either list may be null. The size methods treat null as empty, so DiffUtil never asks the
     * compare methods for a position in a null list.
     */
    private List<RawItem> mOldDatas, mNewDatas;

    public DataDiffCallback(List<RawItem> mOldDatas, List<RawItem> mNewDatas) {
        this.mOldDatas = mOldDatas;
        this.mNewDatas = mNewDatas;
    }

    @Override
    public int getOldListSize() {
        return mOldDatas != null ? mOldDatas.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return mNewDatas != null ? mNewDatas.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        RawItem old = mOldDatas.get(oldItemPosition);
        RawItem newBean = mNewDatas.get(newItemPosition);
        IndexPath oldIndex = old.getIndexPath();
        IndexPath newIndex =newBean.getIndexPath();
        if (oldIndex == null && newIndex == null) {
            return true;
        }
        if (oldIndex == null || newIndex == null) {
            return false;
        }
        return oldIndex.equals(newIndex);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition){
        RawItem old = mOldDatas.get(oldItemPosition);
        RawItem newBean = mNewDatas.get(newItemPosition);
        Bundle oldParams = old.getParams();
        Bundle newParams = newBean.getParams();
        // When both rows have no params the types are not compared, so two such rows always count
        // as unchanged.
        if (oldParams == null && newParams == null) {
            return true;
        }

        if (old.getParams() == null || newBean.getParams() == null) {
            return false;
        }

        // Comparing printed strings lets two separate Bundle objects with equal entries match,
        // since Bundle does not override equals.
        String oldParamsStr = old.getParams().toString();
        String newParamsStr = newBean.getParams().toString();
        return old.getType() == newBean.getType() && oldParamsStr.equals(newParamsStr);
    }
}
