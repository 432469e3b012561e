/*
 * RecyclerView adapter that renders every row as a React Native root view. Sections are flattened
 * by prepareListRawItemData into RawItems, each holding a type code and a Bundle of props; list
 * header and footer rows are added around them when their heights are positive. Each type selects
 * its own module name and height, with one shared width. Setters must run before
 * prepareListRawItemData, and that must run with non-null data before the list asks for a count.
 * Every created root view is tracked so destroyAllCacheViews can unmount them, along with one
 * shared sticky view for the pinned-header decoration.
 */
package com.telbevik.mclist.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.telbevik.mclist.bean.RawItem;
import com.telbevik.mclist.bean.Section;
import com.telbevik.mclist.holder.BaseViewHolder;
import com.telbevik.mclist.utils.DataConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static String TAG = "MCList";

    /**
     * Type codes compared against RawItem.getType(); ITEM_TYPE_HEADER_SECTION marks pinned
     * positions.
     */
    private static final int ITEM_TYPE_ITEM = 0;
    private static final int ITEM_TYPE_HEADER_SECTION = 1;
    private static final int ITEM_TYPE_FOOTER_SECTION = 2;
    private static final int ITEM_TYPE_HEADER_LIST = 3;
    private static final int ITEM_TYPE_FOOTER_LIST = 4;

    private Context mContext;

    /**
     * Every root view made by onCreateViewHolder, kept only so they can all be unmounted together.
     */
    private List<ReactRootView> mCycledViewList;
    /**
     * One root view reused for every pinned header, created lazily by getItemViewCopyAt.
     */
    private ReactRootView mStickyView;

    private int mItemWidth;
    private int mItemHeight;
    private String mItemModuleName;

    private int mSectionHeaderHeight;
    private String mSectionHeaderModuleName;

    private int mSectionFooterHeight;
    private String mSectionFooterModuleName;

    private int mListHeaderHeight;
    private String mListHeaderModuleName;
    private Bundle mListHeaderData;

    private int mListFooterHeight;
    private String mListFooterModuleName;
    private Bundle mListFooterData;

    private List<RawItem> mRawItems;
    private List<Section> data;

    private ReactInstanceManager mReactInstanceManager;

    public ListAdapter(ReactInstanceManager reactInstanceManager, Context context) {
        mCycledViewList = new ArrayList<>();
        mReactInstanceManager = reactInstanceManager;
        this.mContext = context;
    }

    private ReactRootView createReactRootView(int type, Bundle params) {
        return updateReactRootView(null, type, params);
    }

    /**
     * Creates a view when given null, then sets params sized width by type height and starts that
     * type's module; an unknown type such as -1 matches no case, leaving the view unstarted.
     */
    private ReactRootView updateReactRootView(ReactRootView reactRootView, int type, Bundle params) {
        if (null == reactRootView) {
            reactRootView = new ReactRootView(mContext);
        }

        switch (type) {
            case ITEM_TYPE_HEADER_SECTION:
                reactRootView.setLayoutParams(new RecyclerView.LayoutParams(getItemWidth(), getSectionHeaderHeight()));
                reactRootView.startReactApplication(mReactInstanceManager, getSectionHeaderModuleName(), params);
                break;
            case ITEM_TYPE_FOOTER_SECTION:
                reactRootView.setLayoutParams(new RecyclerView.LayoutParams(getItemWidth(), getSectionFooterHeight()));
                reactRootView.startReactApplication(mReactInstanceManager, getSectionFooterModuleName(), params);
                break;
            case ITEM_TYPE_HEADER_LIST:
                reactRootView.setLayoutParams(new RecyclerView.LayoutParams(getItemWidth(), getListHeaderHeight()));
                reactRootView.startReactApplication(mReactInstanceManager, getListHeaderModuleName(), params);
                break;
            case ITEM_TYPE_FOOTER_LIST:
                reactRootView.setLayoutParams(new RecyclerView.LayoutParams(getItemWidth(), getListFooterHeight()));
                reactRootView.startReactApplication(mReactInstanceManager, getListFooterModuleName(), params);
                break;
            case ITEM_TYPE_ITEM:
                reactRootView.setLayoutParams(new RecyclerView.LayoutParams(getItemWidth(), getItemHeight()));
                reactRootView.startReactApplication(mReactInstanceManager, getItemModuleName(), params);
                break;
        }
        return reactRootView;
    }

    /**
     * Unmounts every tracked row view and the sticky view, then drops references; a later
     * getItemViewCopyAt creates a new sticky view.
     */
    public void destroyAllCacheViews() {
        Log.d(TAG, "destroyAllCacheViews: ");
        for (ReactRootView reactRootView : mCycledViewList) {
            if (null != reactRootView) {
                reactRootView.unmountReactApplication();
            }
        }
        mCycledViewList.clear();
        if (null != mStickyView) {
            mStickyView.unmountReactApplication();
            mStickyView = null;
        }
    }

    public List<Section> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if prepareListRawItemData has not built the list.
        return mRawItems.size();
    }

    public int getItemHeight() {
        return mItemHeight;
    }

    public String getItemModuleName() {
        return mItemModuleName;
    }

    /**
     * 根据 position 对应的 View type 生成或复用 Sticky View 并返回
     */
    public ReactRootView getItemViewCopyAt(int position) {
        // The type sets module and height only on first creation; later calls just replace props
        // on the same view.
        int type = getItemViewType(position);
        Bundle params = mRawItems.get(position).getParams();

        if (mStickyView == null) {
            mStickyView = createReactRootView(type, params);
        } else {
            mStickyView.setAppProperties(params);
        }

        return mStickyView;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 when the rows are not built, the position is at or past the end, or the entry
        // is null.
        if (mRawItems != null && mRawItems.size() > position && mRawItems.get(position) != null) {
            return mRawItems.get(position).getType();
        } else {
            return -1;
        }
    }

    public int getItemWidth() {
        return mItemWidth;
    }

    public Bundle getListFooterData() {
        return mListFooterData;
    }

    public int getListFooterHeight() {
        return mListFooterHeight;
    }

    public String getListFooterModuleName() {
        return mListFooterModuleName;
    }

    public Bundle getListHeaderData() {
        return mListHeaderData;
    }

    public int getListHeaderHeight() {
        return mListHeaderHeight;
    }

    public String getListHeaderModuleName() {
        return mListHeaderModuleName;
    }

    public List<RawItem> getRawItems() {
        return mRawItems;
    }

    public int getSectionFooterHeight() {
        return mSectionFooterHeight;
    }

    public String getSectionFooterModuleName() {
        return mSectionFooterModuleName;
    }

    public int getSectionHeaderHeight() {
        return mSectionHeaderHeight;
    }

    public String getSectionHeaderModuleName() {
        return mSectionHeaderModuleName;
    }

    public boolean isPinnedPosition(int position){
        return getItemViewType(position) == ITEM_TYPE_HEADER_SECTION;
    }

    /**
     * With null data nothing changes; e.g. sections giving 5 rows plus header height 100 and
     * footer height 80 yield 7 rows, header at 0 and footer at 6.
     */
    public void prepareListRawItemData() {
        if (null == data) return;

        mRawItems = new DataConvertUtil().getListFromSections(data, this);

        if (getListHeaderHeight() > 0) {
            getRawItems().add(0, new RawItem(ITEM_TYPE_HEADER_LIST, getListHeaderData(), null));
        } else {
            Log.d(TAG, "prepareListRawItemData: "+"没有接收到 List Header 设置的相关参数");
        }

        if (getListFooterHeight() > 0) {
            getRawItems().add(new RawItem(ITEM_TYPE_FOOTER_LIST, getListFooterData(), null));
        } else {
            Log.d(TAG, "prepareListRawItemData: "+"没有接收到 List Footer 设置的相关参数");
        }
    }

    public void setData(List<Section> data) {
        this.data = data;
    }

    public void setItemHeight(int mItemHeight) {
        this.mItemHeight = mItemHeight;
    }

    public void setItemModuleName(String mItemModuleName) {
        this.mItemModuleName = mItemModuleName;
    }

    public void setItemWidth(int mItemWidth) {
        this.mItemWidth = mItemWidth;
    }

    public void setListFooterData(Bundle mListFooterData) {
        this.mListFooterData = mListFooterData;
    }

    public void setListFooterHeight(int mListFooterHeight) {
        this.mListFooterHeight = mListFooterHeight;
    }

    public void setListFooterModuleName(String mListFooterModuleName) {
        this.mListFooterModuleName = mListFooterModuleName;
    }

    public void setListHeaderData(Bundle mListHeaderData) {
        this.mListHeaderData = mListHeaderData;
    }

    public void setListHeaderHeight(int mListHeaderHeight) {
        this.mListHeaderHeight = mListHeaderHeight;
    }

    public void setListHeaderModuleName(String mListHeaderModuleName) {
        this.mListHeaderModuleName = mListHeaderModuleName;
    }

    public void setSectionFooterHeight(int mSectionFooterHeight) {
        this.mSectionFooterHeight = mSectionFooterHeight;
    }

    public void setSectionFooterModuleName(String mSectionFooterModuleName) {
        this.mSectionFooterModuleName = mSectionFooterModuleName;
    }

    public void setSectionHeaderHeight(int mSectionHeaderHeight) {
        this.mSectionHeaderHeight = mSectionHeaderHeight;
    }

    public void setSectionHeaderModuleName(String mSectionHeaderModuleName) {
        this.mSectionHeaderModuleName = mSectionHeaderModuleName;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ReactRootView view = holder.getItemView();

        int type = getItemViewType(position);
        Bundle params = mRawItems.get(position).getParams();

        // A fresh holder has no instance manager until its module starts; RecyclerView reuses
        // holders only for the same view type, so later binds just swap props.
        if (view.getReactInstanceManager() == null) {
            // 首次绑定时启动 React 应用，之后只更新属性
            view = updateReactRootView(view, type, params);
        } else {
            view.setAppProperties(params);
        }
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is unused here; the module starts on first bind, where the position's type is
        // known.
        ReactRootView view = new ReactRootView(mContext);
        mCycledViewList.add(view);
        return new BaseViewHolder(view);
    }

}
