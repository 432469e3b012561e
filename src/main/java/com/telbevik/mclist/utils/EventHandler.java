/*
 * Sends list events from native code to JS. Each public method builds a WritableMap payload and
 * passes it to send. send looks up RCTEventEmitter through the stored context and emits the event
 * for the view id, so the id must be the tag of the list view that JS listens on.
 */
package com.telbevik.mclist.utils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.telbevik.mclist.bean.IndexPath;

/**
 * Sends the list's direct events (exported by MCListViewManager) to the JS view of the given id.
 * Both refresh directions go out as onRefreshList, told apart by "refreshType".
 */
public class EventHandler {
    private final ReactContext mContext;

    public EventHandler(ReactContext context) {
        mContext = context;
    }

    public void sendOnEndReachedEvent(int viewId) {
        send(viewId, "onEndReached", Arguments.createMap());
    }

    public void sendOnFirstVisibleItemChangedEvent(int viewId, IndexPath indexPath) {
        WritableMap map = Arguments.createMap();
        // A null path still sends the event, with an empty map, so JS then sees no sectionIndex or
        // itemIndex keys.
        if (indexPath != null) {
            map.putInt("sectionIndex", indexPath.getSectionIndex());
            map.putInt("itemIndex", indexPath.getItemIndex());
        }
        send(viewId, "onFirstVisibleItemChanged", map);
    }

    public void sendOnRefreshHeaderEvent(int viewId) {
        sendRefresh(viewId, "header");
    }

    public void sendOnRefreshFooterEvent(int viewId) {
        sendRefresh(viewId, "footer");
    }

    private void sendRefresh(int viewId, String type) {
        WritableMap map = Arguments.createMap();
        map.putString("refreshType", type);
        send(viewId, "onRefreshList", map);
    }

    private void send(int viewId, String event, WritableMap map) {
        // The emitter module is fetched from the context on every send rather than kept.
        mContext.getJSModule(RCTEventEmitter.class).receiveEvent(viewId, event, map);
    }
}
