/*
 * Robolectric tests of the MCRNRouter module's page stack. MCReactActivity pages are built with
 * the intent extras the router reads (componentName, path, viewId, bundleName), one after another,
 * so the newest page is on top. Router calls are judged by which pages end up finishing or which
 * intent is started next. No stack is handed to the router; it must find the live pages itself.
 * The lifecycle test puts JsHost's context into the pop_mobile bridge by reflection, so the events
 * a page emits land in JsHost's record.
 */
package com.telbevik.react.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.OnBackPressedCallback;

import com.telbevik.pop_mobile.JsHost;
import com.telbevik.pop_mobile.MainActivity;
import com.telbevik.react.bridge.activity.MCReactActivity;
import com.telbevik.react.bridge.global.Global;
import com.telbevik.react.bridge.module.MCReactJavaRouterModule;
import com.telbevik.react.bridge.multiInstance.MultiInstanceSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MCRNRouterTest {

    /**
     * Builds an RN page for the component with path "<component>/index" and bundle pop_mobile.
     * When setup is true, the full create/start/resume cycle runs; when false, it stops after
     * create so a test can step the lifecycle by hand.
     */
    private static ActivityController<MCReactActivity> rnPage(String component, String viewId, boolean setup) {
        Intent intent = new Intent().putExtra("componentName", component).putExtra("path", component + "/index")
                .putExtra("viewId", viewId).putExtra("bundleName", "pop_mobile");
        ActivityController<MCReactActivity> page = Robolectric.buildActivity(MCReactActivity.class, intent);
        return setup ? page.setup() : page.create();
    }

    private static ActivityController<MCReactActivity> rnPage(String component, String viewId) {
        return rnPage(component, viewId, true);
    }

    @Test
    public void pushOpensRnPageWithRouteExtrasAndNativePageFromMappingTable() {
        JsHost js = new JsHost();
        MCReactJavaRouterModule router = js.module("MCRNRouter");
        assertEquals("MCRNRouteInfo", router.getConstants().get("MCRN_ROUTE_INFO"));
        // Started intents are read from this activity's shadow, because the router starts new
        // pages from the topmost activity.
        Activity top = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Argument order is component, path, query JSON, viewId, options JSON, bundleName. Each
        // value except the options comes back as an extra of the same name.
        router.push("Detail", "detail/1", "{\"id\":1}", "v1", "{\"animation\":false}", "pop_mobile");
        Intent started = shadowOf(top).getNextStartedActivity();
        assertEquals(MCReactActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Detail", started.getStringExtra("componentName"));
        assertEquals("detail/1", started.getStringExtra("path"));
        assertEquals("{\"id\":1}", started.getStringExtra("query"));
        assertEquals("v1", started.getStringExtra("viewId"));
        assertEquals("pop_mobile", started.getStringExtra("bundleName"));

        // A path found in the mapping table opens the mapped native activity instead of an RN
        // page, and the query string goes into the MCData extra.
        Global.setMappingTable(Collections.singletonMap("settings", MultiInstanceSettingsActivity.class));
        router.push("Native", "settings", "payload", "v2", null, null);
        started = shadowOf(top).getNextStartedActivity();
        assertEquals(MultiInstanceSettingsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("payload", started.getStringExtra("MCData"));
    }

    @Test
    public void goBackClosesTopPageAndGoBackToClosesPagesAboveTarget() {
        MCReactJavaRouterModule router = new JsHost().module("MCRNRouter");
        MCReactActivity home = rnPage("Home", "h").get();
        MCReactActivity list = rnPage("List", "l").get();
        MCReactActivity detail = rnPage("Detail", "d").get();

        // goBack closes only the named page on top; the page below it stays open.
        router.goBack("Detail", null);
        assertTrue(detail.isFinishing());
        assertFalse(list.isFinishing());

        MCReactActivity more = rnPage("More", "m").get();
        // goBackTo finds Home by component and viewId and finishes every page above it, here More
        // and List. Detail was already finishing.
        router.goBackTo("Home", "h", "{\"done\":true}");
        assertTrue(more.isFinishing());
        assertTrue(list.isFinishing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void replaceGoGoToRootAndQuitCloseTheirPages() {
        MCReactJavaRouterModule router = new JsHost().module("MCRNRouter");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MCReactActivity home = rnPage("Home", "h").get();
        MCReactActivity list = rnPage("List", "l").get();
        MCReactActivity detail = rnPage("Detail", "d").get();
        MCReactActivity more = rnPage("More", "m").get();

        // go(-2, "m") steps back two pages counting from the page with viewId m, so More and
        // Detail close and List stays.
        router.go(-2, "m", null);
        assertTrue(more.isFinishing() && detail.isFinishing());
        assertFalse(list.isFinishing());

        // replace starts the new page from the current top, List, and then finishes List. Home
        // below it stays.
        router.replace("Edit", "edit/1", null, "e", null, "pop_mobile");
        assertEquals("Edit", shadowOf(list).getNextStartedActivity().getStringExtra("componentName"));
        assertTrue(list.isFinishing());
        assertFalse(home.isFinishing());

        // goToRoot closes the RN pages of bundle pop_mobile but not the native MainActivity. Only
        // quit finishes that one.
        router.goToRoot("pop_mobile");
        assertTrue(home.isFinishing());
        assertFalse(main.isFinishing());
        router.quit();
        assertTrue(main.isFinishing());
    }

    @Test
    public void pageLifecycleReachesItsBundlesJsAsComponentEvents() throws Exception {
        JsHost js = new JsHost();
        // Created only, so the start, resume and later steps run after the context swap below.
        ActivityController<MCReactActivity> page = rnPage("Form", "f", false);
        // the bundle's JS is running (JsHost's side records what reaches it)
        java.lang.reflect.Field current = com.facebook.react.ReactInstanceManager.class.getDeclaredField("mCurrentReactContext");
        current.setAccessible(true);
        current.set(MCRNBridgeManager.getInstance().get("pop_mobile").getReactInstanceManager(), js.context);
        // These five steps must yield exactly three events in the order listed below, each
        // carrying the page's viewId "f".
        page.start().resume().pause().stop().destroy();
        java.util.List<String> names = new java.util.ArrayList<>();
        // Each recorded event is an array of the event name followed by its params map.
        for (Object[] event : js.events) {
            names.add((String) event[0]);
            assertEquals("f", ((com.facebook.react.bridge.ReadableMap) event[1]).getString("viewId"));
        }
        assertEquals(java.util.Arrays.asList("MCRN.ComponentDidAppear", "MCRN.ComponentDidDisappear", "MCRN.ComponentDidDestroy"), names);
    }

    @Test
    public void preventBackKeepsPageOnBackPress() {
        JsHost js = new JsHost();
        MCReactJavaRouterModule router = js.module("MCRNRouter");
        MCReactActivity page = rnPage("Form", "f").get();
        int[] backs = new int[1];
        // This callback of the test's own counts only the back presses that get past the router's
        // block.
        page.getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                backs[0]++;
            }
        });
        // Resuming makes this page the current activity that preventBack acts on.
        js.context.onHostResume(page);
        // With the block on, the press must be consumed before the dispatcher's callbacks run.
        // After preventBack(false), the same press reaches the counter.
        router.preventBack(true);
        page.onBackPressed();
        assertEquals(0, backs[0]);
        router.preventBack(false);
        page.onBackPressed();
        assertTrue(backs[0] > 0);
    }
}
