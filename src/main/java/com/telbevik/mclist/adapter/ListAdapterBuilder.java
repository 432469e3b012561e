/*
 * Fluent helper that creates one ListAdapter and forwards each setter to it, returning itself so
 * calls chain. prepare() builds the adapter's rows from values already set, so data and list
 * header and footer heights must be set before it, and calling it again rebuilds the rows. build()
 * returns the same adapter instance every time.
 */
package com.telbevik.mclist.adapter;

import android.content.Context;
import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.telbevik.mclist.bean.Section;

import java.util.List;

public class ListAdapterBuilder {

    private static final String TAG = "ListAdapterBuilder";
    private ListAdapter mAdapter;

    public ListAdapterBuilder(ReactInstanceManager reactInstanceManager, Context mContext) {
        mAdapter = new ListAdapter(reactInstanceManager, mContext);
    }

    /**
     * No copy is made: values set after build() still change the adapter already handed out.
     */
    public ListAdapter build() {
        return mAdapter;
    }

    /**
     * Reads data, heights and header or footer bundles once; later setter calls do not rebuild
     * rows unless prepare() runs again.
     */
    public ListAdapterBuilder prepare() {
        mAdapter.prepareListRawItemData();
        return this;
    }

    public ListAdapterBuilder setData(List<Section> data){
        mAdapter.setData(data);
        return this;
    }

    public ListAdapterBuilder setItemHeight(int height){
        mAdapter.setItemHeight(height);
        return this;
    }

    public ListAdapterBuilder setItemModuleName(String itemModuleName){
        mAdapter.setItemModuleName(itemModuleName);
        return this;
    }

    public ListAdapterBuilder setItemWidth(int width){
        mAdapter.setItemWidth(width);
        return this;
    }

    public ListAdapterBuilder setListFooterData(Bundle listFooterData){
        mAdapter.setListFooterData(listFooterData);
        return this;
    }

    /**
     * Likewise, a footer row is added only for a positive height.
     */
    public ListAdapterBuilder setListFooterHeight(int listFooterHeight){
        mAdapter.setListFooterHeight(listFooterHeight);
        return this;
    }

    public ListAdapterBuilder setListFooterModuleName(String listFooterModuleName){
        mAdapter.setListFooterModuleName(listFooterModuleName);
        return this;
    }

    public ListAdapterBuilder setListHeaderData(Bundle listHeaderData){
        mAdapter.setListHeaderData(listHeaderData);
        return this;
    }

    /**
     * A height of 0 or less means prepare() adds no list header row.
     */
    public ListAdapterBuilder setListHeaderHeight(int listHeaderHeight){
        mAdapter.setListHeaderHeight(listHeaderHeight);
        return this;
    }

    public ListAdapterBuilder setListHeaderModuleName(String listHeaderModuleName){
        mAdapter.setListHeaderModuleName(listHeaderModuleName);
        return this;
    }

    public ListAdapterBuilder setSectionFooterHeight(int sectionFooterHeight){
        mAdapter.setSectionFooterHeight(sectionFooterHeight);
        return this;
    }

    public ListAdapterBuilder setSectionFooterModuleName(String sectionFooterModuleName){
        mAdapter.setSectionFooterModuleName(sectionFooterModuleName);
        return this;
    }

    public ListAdapterBuilder setSectionHeaderHeight(int sectionHeaderHeight){
        mAdapter.setSectionHeaderHeight(sectionHeaderHeight);
        return this;
    }

    public ListAdapterBuilder setSectionHeaderModuleName(String sectionHeaderModuleName){
        mAdapter.setSectionHeaderModuleName(sectionHeaderModuleName);
        return this;
    }

}
