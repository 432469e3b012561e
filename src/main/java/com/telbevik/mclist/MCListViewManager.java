/*
 * Exposes the native list to React Native as the component named MCList. Each JS prop goes to the
 * view's adapter builder, to its refresh header or footer builder, or to the view itself, and
 * sizes are converted from DIP to pixels first. The sections prop stores the first data set on the
 * builder. Once an adapter exists, the same prop replaces the adapter's data and reports the
 * change through a DiffUtil pass. One command, scrollToIndex, turns a section and item index path
 * into an adapter position and scrolls there. Three direct events are exported.
 */
package com.telbevik.mclist;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.telbevik.mclist.DataUpdateCallback.DataDiffCallback;
import com.telbevik.mclist.DataUpdateCallback.MCListUpdateCallback;
import com.telbevik.mclist.bean.IndexPath;
import com.telbevik.mclist.bean.RawItem;
import com.telbevik.mclist.utils.DataConvertUtil;
import com.facebook.infer.annotation.Assertions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MCListViewManager extends ViewGroupManager<MCListView> {

    private static final String TAG = "MCList";
    /**
     * Overwritten on every createViewInstance call, so it holds the context of the most recently
     * created view.
     */
    private ThemedReactContext mReactContext;
    /**
     * Read from the ReactApplication's host in createViewInstance and handed to each new
     * MCListView.
     */
    private ReactInstanceManager mReactInstanceManager;
    @Override
    public String getName() {
        // JS looks up the native component by this returned name.
        return TAG;
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
        Map<String, Integer> map = new HashMap<>();
        map.put("scrollToIndex", 0);
        return map;
    }

    @Override
    public @Nullable Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        MapBuilder.Builder<String, Object> builder = MapBuilder.builder();
        builder.put("onEndReached", MapBuilder.of("registrationName", "onEndReached"));
        builder.put("onRefreshList", MapBuilder.of("registrationName", "onRefreshList"));
        builder.put("onFirstVisibleItemChanged",
                MapBuilder.of("registrationName", "onFirstVisibleItemChanged"));
        return builder.build();
    }


    @ReactProp(name = "sections")
    public void setData(MCListView parent, ReadableArray array){
        Log.d(TAG, "setData: " + array.toArrayList().toString());
        List<RawItem> rawItems = null;
        if (parent.getAdapter() == null) {
            parent.getAdapterBuilder().setData(new DataConvertUtil().getDataFrom(array));
        } else {
            // Captured before setData so the diff has the rows from before the update to compare
            // against.
            rawItems = parent.getAdapter().getRawItems();
            parent.getAdapter().setData(new DataConvertUtil().getDataFrom(array));
            // Runs before getRawItems is read, so newRawItems is taken after this step has
            // processed the new sections.
            parent.getAdapter().prepareListRawItemData();
            List<RawItem> newRawItems = parent.getAdapter().getRawItems();
            // The true flag turns on move detection, so reordered rows arrive through onMoved
            // rather than as a removal plus an insertion.
            final DiffUtil.DiffResult diffResult =DiffUtil.calculateDiff(
                    new DataDiffCallback(rawItems, newRawItems), true);
            final ListUpdateCallback diffCallback = new MCListUpdateCallback(parent.getAdapter());
            diffResult.dispatchUpdatesTo(diffCallback);
        }

    }

    @ReactProp(name = "extraData")
    public void setExtraData(MCListView parent, ReadableMap map){
        Log.d(TAG, "setExtraData: ");
        if(map == null){
            return;
        }
        Bundle extra = new DataConvertUtil().getBundleFromMap(map);
        Bundle indexPathBundle = extra.getBundle("indexPath");
        String sectionIndex = indexPathBundle.getString("sectionIndex");
        String itemIndex = indexPathBundle.getString("itemIndex");
        if (parent.getAdapter() == null || parent.getAdapter().getData() == null) {
            return;
        }
        if (sectionIndex != null && itemIndex != null) {
            // The strings are parsed as integers, so "2" and "5" give IndexPath(2, 5). A
            // non-numeric string throws NumberFormatException.
            IndexPath indexPath = new IndexPath(Integer.valueOf(sectionIndex), Integer.valueOf(itemIndex));
            parent.notifyVisibleDataChanged(indexPath);
        } else {
            parent.notifyVisibleDataChanged();
        }
    }

    @ReactProp(name = "footerRefreshing")
    public void setFooterRefreshing(MCListView parent, boolean isRefreshing){
        Log.d(TAG, "setFooterRefreshing: " + isRefreshing);
        if (isRefreshing) {
            parent.scrollToBottom();
            parent.autoRefreshFooter();
        } else {
            parent.finishRefreshFooter();
        }
    }

    @ReactProp(name = "headerRefreshing")
    public void setHeaderRefreshing(MCListView parent, boolean isRefreshing){
        Log.d(TAG, "setHeaderRefreshing: " + isRefreshing);
        if (isRefreshing) {
            parent.scrollToTop();
            parent.autoRefreshHeader();
        } else {
            parent.finishRefreshHeader();
        }
    }

    @ReactProp(name = "itemHeight")
    public void setItemHeight(MCListView parent, float height){
        Log.d(TAG, "setItemHeight: " + height);
        // The DIP value becomes pixels and the cast truncates. For example, 44.3 at density 3
        // gives 132.9, stored as 132.
        parent.getAdapterBuilder().setItemHeight((int) PixelUtil.toPixelFromDIP(height));
    }


    @ReactProp(name = "itemModuleName")
    public void setItemModuleName(MCListView parent, String moduleName){
        Log.d(TAG, "setItemModuleName: " + moduleName);
        parent.getAdapterBuilder().setItemModuleName(moduleName);
    }


    @ReactProp(name = "itemWidth")
    public void setItemWidth(MCListView parent, float width){
        Log.d(TAG, "setItemWidth: " + width);
        int _width = (int)PixelUtil.toPixelFromDIP(width);
        parent.getAdapterBuilder().setItemWidth(_width);
        parent.getRefreshHeaderBuilder().setWidth(_width);
        parent.getRefreshFooterBuilder().setWidth(_width);
    }

    @ReactProp(name = "listFooterData")
    public void setListFooterData(MCListView parent, ReadableMap map){
        // A null map returns early and leaves whatever footer data the builder already holds.
        // Otherwise the map becomes a Bundle.
        if(map == null){
            return;
        }
        Bundle bundle = new DataConvertUtil().getBundleFromMap(map);
        parent.getAdapterBuilder().setListFooterData(bundle);
    }

    @ReactProp(name = "listFooterHeight")
    public void setListFooterHeight(MCListView parent, float mListFooterHeight){
        // Converted to pixels with truncation, the same way as itemHeight.
        parent.getAdapterBuilder().setListFooterHeight((int) PixelUtil.toPixelFromDIP(mListFooterHeight));
    }

    @ReactProp(name = "listFooterName")
    public void setListFooterName(MCListView parent, String moduleName){
        parent.getAdapterBuilder().setListFooterModuleName(moduleName);
    }

    @ReactProp(name = "listHeaderData")
    public void setListHeaderData(MCListView parent, ReadableMap map){
        // A null map returns early and leaves the builder's header data unchanged.
        if(map == null){
            return;
        }
        Bundle bundle = new DataConvertUtil().getBundleFromMap(map);
        parent.getAdapterBuilder().setListHeaderData(bundle);
    }

    @ReactProp(name = "listHeaderHeight")
    public void setListHeaderHeight(MCListView parent, float mListHeaderHeight){
        parent.getAdapterBuilder().setListHeaderHeight((int) PixelUtil.toPixelFromDIP(mListHeaderHeight));
    }

    @ReactProp(name = "listHeaderName")
    public void setListHeaderName(MCListView parent, String moduleName){
        parent.getAdapterBuilder().setListHeaderModuleName(moduleName);
    }

    @ReactProp(name = "refreshFooterData")
    public void setRefreshFooterData(MCListView parent, ReadableMap map){
        // A null map returns early. Otherwise the converted Bundle is stored on the refresh footer
        // builder, not the adapter builder.
        if(map == null){
            return;
        }
        Bundle bundle = new DataConvertUtil().getBundleFromMap(map);
        parent.getRefreshFooterBuilder().setRefreshComponentData(bundle);
    }

    @ReactProp(name = "refreshFooterHeight")
    public void setRefreshFooterHeight(MCListView parent, float refreshFooterHeight){
        Log.d(TAG, "setRefreshFooterHeight: " + refreshFooterHeight);
        // The value goes to the refresh footer builder, separate from listFooterHeight on the
        // adapter builder.
        parent.getRefreshFooterBuilder().setHeight((int) PixelUtil.toPixelFromDIP(refreshFooterHeight));
    }

    @ReactProp(name = "refreshFooterName")
    public void setRefreshFooterName(MCListView parent, String moduleName){
        Log.d(TAG, "setRefreshFooterName: " + moduleName);
        parent.getRefreshFooterBuilder().setModuleName(moduleName);
    }

    @ReactProp(name = "refreshHeaderData")
    public void setRefreshHeaderData(MCListView parent, ReadableMap map){
        // Same null handling as refreshFooterData, but the data goes to the refresh header
        // builder.
        if(map == null){
            return;
        }
        Bundle bundle = new DataConvertUtil().getBundleFromMap(map);
        parent.getRefreshHeaderBuilder().setRefreshComponentData(bundle);
    }

    @ReactProp(name = "refreshHeaderHeight")
    public void setRefreshHeaderHeight(MCListView parent, float refreshHeaderHeight){
        Log.d(TAG, "setRefreshHeaderHeight: " + refreshHeaderHeight);
        // The value goes to the refresh header builder, separate from listHeaderHeight on the
        // adapter builder.
        parent.getRefreshHeaderBuilder().setHeight((int) PixelUtil.toPixelFromDIP(refreshHeaderHeight));
    }

    @ReactProp(name = "refreshHeaderName")
    public void setRefreshHeaderName(MCListView parent, String moduleName){
        Log.d(TAG, "setRefreshHeaderName: " + moduleName);
        parent.getRefreshHeaderBuilder().setModuleName(moduleName);
    }

    @ReactProp(name = "sectionFooterHeight")
    public void setSectionFooterHeight(MCListView parent, float mSectionFooterHeight){
        Log.d(TAG, "setSectionFooterHeight: " + mSectionFooterHeight);
        // Section sizes and module names go to the adapter builder alongside the item settings.
        parent.getAdapterBuilder().setSectionFooterHeight((int) PixelUtil.toPixelFromDIP(mSectionFooterHeight));
    }

    @ReactProp(name = "sectionFooterModuleName")
    public void setSectionFooterModuleName(MCListView parent, String moduleName){
        Log.d(TAG, "setSectionFooterModuleName: " + moduleName);
        parent.getAdapterBuilder().setSectionFooterModuleName(moduleName);
    }

    @ReactProp(name = "sectionHeaderHeight")
    public void setSectionHeaderHeight(MCListView parent, float sectionHeaderHeight){
        Log.d(TAG, "setSectionHeaderHeight: " + sectionHeaderHeight);
        parent.getAdapterBuilder().setSectionHeaderHeight((int) PixelUtil.toPixelFromDIP(sectionHeaderHeight));
    }

    @ReactProp(name = "sectionHeaderModuleName")
    public void setSectionHeaderModuleName(MCListView parent, String moduleName){
        Log.d(TAG, "setSectionHeaderModuleName: " + moduleName);
        parent.getAdapterBuilder().setSectionHeaderModuleName(moduleName);
    }


    @ReactProp(name = "stickySectionHeadersEnabled")
    public void setStickySectionHeadersEnabled(MCListView parent, boolean enabled){
        Log.d(TAG, "setStickySectionHeadersEnabled: " + enabled);
        // Set on the view directly rather than through a builder.
        parent.setStickySectionHeadersEnabled(enabled);
    }

    @Override
    public MCListView createViewInstance(@NonNull ThemedReactContext reactContext) {
        mReactContext = reactContext;
        ReactApplication application;
        if(!(mReactContext.getCurrentActivity().getApplication() instanceof ReactApplication)){
            throw new RuntimeException("请先将 Application 实现 ReactApplication 接口");
        } else {
            application = (ReactApplication) mReactContext.getCurrentActivity().getApplication();
        }
        if(application == null || application.getReactNativeHost().getReactInstanceManager() == null){
            throw new RuntimeException("createViewInstance: ReactInstanceManager 尚未实例化！");
        }
        mReactInstanceManager = application.getReactNativeHost().getReactInstanceManager();
        MCListView list = new MCListView(mReactContext, mReactInstanceManager);
        list.setId(R.id.mc_list_view);
        return list;
    }

    @Override
    public void onDropViewInstance(@NonNull MCListView view) {
        view.destroyAllReactRootViews();
    }

    @Override
    public void receiveCommand(@NonNull MCListView root, int commandId, @Nullable ReadableArray args) {
        Assertions.assertNotNull(root);
        if (commandId == 0) {
            if (args == null) {
                return;
            }
            ReadableMap indexPathMap = args.getMap(0);
            boolean animated = args.getBoolean(1);
            int sectionIndex = -1;
            int itemIndex = -1;
            if (indexPathMap.hasKey("sectionIndex")) {
                sectionIndex = indexPathMap.getInt("sectionIndex");
            }
            if (indexPathMap.hasKey("itemIndex")) {
                itemIndex = indexPathMap.getInt("itemIndex");
            }

            // An adapter is needed because the position is computed from its raw item list.
            if (sectionIndex == -1 || root.getAdapter() == null) {
                return;
            }
            IndexPath indexPath = new IndexPath();
            indexPath.setSectionIndex(sectionIndex);
            if (itemIndex != -1) {
                indexPath.setItemIndex(itemIndex);
            }
            // Maps the two-level index path to a single position in the adapter's raw item list,
            // which the scroll calls take.
            int position = new DataConvertUtil().getPositionFromIndexPath(indexPath, root.getAdapter().getRawItems());
            if (animated) {
                root.smoothScrollToIndex(position);
            } else {
                root.scrollToIndex(position);
            }

        }
    }
}
