/*
 * Builds the MCList view through the app's JsHost view manager, feeds it three sections of three
 * rows each, and checks what the rows render and which events reach JS. A fake event emitter is
 * returned from the context's getJSModule, so every event the list sends is flattened into a
 * string in the events list. The main test then scrolls by command, draws to get a pinned section
 * header, reattaches the view, and toggles the refresh props. The second test checks that a scroll
 * command on an unattached list leaves the adapter unset.
 */
package com.telbevik.mclist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.telbevik.pop_mobile.JsHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** MCList as the app's package creates it: sections become rows, and the list sends its events to JS. */
@RunWith(RobolectricTestRunner.class)
public class MCListViewManagerTest {
    /**
     * Shared with the anonymous emitter, which appends one string per event, such as "7
     * onRefreshList header".
     */
    private final List<String> events = new ArrayList<>();

    @Test
    @SuppressWarnings("unchecked")
    public void sectionsBecomeRowsAndTheListSendsItsEvents() {
        JsHost js = new JsHost();
        ViewManager<MCListView, ?> manager = js.viewManagers.get("MCList");
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        js.context.onHostResume(activity);
        // Stands in for the JS side: ThemedReactContext below hands this object out for every
        // module type, so all list events land here.
        RCTEventEmitter jsSide = new RCTEventEmitter() {
            @Override
            public void receiveEvent(int tag, String name, WritableMap event) {
                // Format is tag, name, then the refreshType or "section.item" when present; an
                // event for section 1, item 0 on view 7 becomes "7 onFirstVisibleItemChanged 1.0".
                events.add(tag + " " + name + (event.hasKey("refreshType") ? " " + event.getString("refreshType") : "")
                        + (event.hasKey("sectionIndex") ? " " + event.getInt("sectionIndex") + "." + event.getInt("itemIndex") : ""));
            }

            @Override
            public void receiveTouches(String name, WritableArray touches, WritableArray changed) {
            }
        };
        ThemedReactContext context = new ThemedReactContext(js.context, activity) {
            @Override
            public <T extends JavaScriptModule> T getJSModule(Class<T> module) {
                return module.cast(jsSide);
            }
        };
        // Three sections of three rows, titled "section 0".."section 2" with rows "row s.i", so
        // the first two adapter children are section 0's header and its first row.
        JavaOnlyArray sections = new JavaOnlyArray();
        for (int s = 0; s < 3; s++) {
            JavaOnlyArray data = new JavaOnlyArray();
            for (int i = 0; i < 3; i++) {
                data.pushMap(JavaOnlyMap.of("name", "row " + s + "." + i));
            }
            sections.pushMap(JavaOnlyMap.of("title", "section " + s, "data", data));
        }
        // The tag 7 is what every expected event string starts with.
        MCListView list = manager.createView(7, context, new ReactStylesDiffMap(JavaOnlyMap.of(
                "sections", sections, "itemModuleName", "OrderRow", "itemHeight", 100, "itemWidth", 320,
                "sectionHeaderModuleName", "OrderSection", "sectionHeaderHeight", 30, "stickySectionHeadersEnabled", true,
                "refreshHeaderName", "ListRefresh", "refreshHeaderHeight", 50, "refreshFooterHeight", 50)), null, null);
        activity.setContentView(list);
        // Drains posted main-thread work so layout runs and the first-visible event is sent before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rows = list.findViewById(R.id.list_layout);
        ReactRootView header = (ReactRootView) rows.getChildAt(0);
        ReactRootView row = (ReactRootView) rows.getChildAt(1);
        assertEquals("OrderSection", header.getJSModuleName());
        assertEquals("section 0", header.getAppProperties().getString("title"));
        assertEquals("OrderRow", row.getJSModuleName());
        assertEquals("row 0.0", row.getAppProperties().getString("name"));
        // Item index -1 marks the section header itself as the first visible entry.
        assertTrue(events.toString(), events.contains("7 onFirstVisibleItemChanged 0.-1"));

        // Command 0 with section 1, item 0 scrolls there; the first-visible event then reports
        // 1.0.
        manager.receiveCommand(list, 0, JavaOnlyArray.of(JavaOnlyMap.of("sectionIndex", 1, "itemIndex", 0), false));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.toString(), events.contains("7 onFirstVisibleItemChanged 1.0"));
        // Drawing runs the decoration pass that puts the sticky header view next to the
        // RecyclerView, at child 1 of its parent.
        rows.draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
        ReactRootView pinned = (ReactRootView) ((ViewGroup) rows.getParent()).getChildAt(1);
        assertEquals("section 1", pinned.getAppProperties().getString("title"));

        Object refreshHeader = ((com.scwang.smartrefresh.layout.SmartRefreshLayout) list.findViewById(R.id.refresh_layout)).getRefreshHeader();
        // Detaching and reattaching the list must keep the same refresh header object rather than
        // build a new one.
        activity.setContentView(new android.widget.FrameLayout(activity));
        activity.setContentView(list);
        assertSame(refreshHeader, ((com.scwang.smartrefresh.layout.SmartRefreshLayout) list.findViewById(R.id.refresh_layout)).getRefreshHeader());

        // Setting headerRefreshing on then off is what yields the "header" refresh event;
        // footerRefreshing yields both the footer event and onEndReached.
        manager.updateProperties(list, new ReactStylesDiffMap(JavaOnlyMap.of("headerRefreshing", true)));
        manager.updateProperties(list, new ReactStylesDiffMap(JavaOnlyMap.of("headerRefreshing", false)));
        shadowOf(Looper.getMainLooper()).idle();
        manager.updateProperties(list, new ReactStylesDiffMap(JavaOnlyMap.of("footerRefreshing", true)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.toString(), events.contains("7 onRefreshList header"));
        assertTrue(events.toString(), events.contains("7 onRefreshList footer"));
        assertTrue(events.toString(), events.contains("7 onEndReached"));
    }

    @Test
    public void scrollToIndexBeforeTheListIsAttachedDoesNothing() {
        JsHost js = new JsHost();
        ViewManager<MCListView, ?> manager = js.viewManagers.get("MCList");
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        js.context.onHostResume(activity);
        MCListView list = manager.createView(8, new ThemedReactContext(js.context, activity),
                new ReactStylesDiffMap(JavaOnlyMap.of("sections", new JavaOnlyArray(), "itemModuleName", "OrderRow")), null, null);

        // Sent before the list is in any window, with an empty section list; the command must not
        // build an adapter.
        manager.receiveCommand(list, 0, JavaOnlyArray.of(JavaOnlyMap.of("sectionIndex", 1, "itemIndex", 0), true));
        assertNull(list.getAdapter());
    }
}
