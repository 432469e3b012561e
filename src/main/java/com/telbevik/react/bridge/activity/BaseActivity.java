/*
 * Turns the Activity's resume, pause and destroy into appear, disappear and destroy events of its
 * route on MCEventEmitter. Only subclasses implementing IMCCurrentRouter send them; for others
 * route() is null and the callbacks just call super.
 */
package com.telbevik.react.bridge.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.telbevik.react.bridge.bean.MCRouterBean;
import com.telbevik.react.bridge.inter.IMCCurrentRouter;
import com.telbevik.react.bridge.utils.MCEventEmitter;

/**
 * Base of the RN page hosts: tells the page's RN instance when the page appears, disappears and is
 * destroyed, as MCReactFragment does for embedded pages.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private MCRouterBean route() {
        // A null current router skips the event in the same way.
        return this instanceof IMCCurrentRouter ? ((IMCCurrentRouter) this).getCurrentRouter() : null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MCRouterBean route = route();
        if (route != null) {
            MCEventEmitter.getInstance().emitComponentDidAppear(route.getViewId(), route.getBundleName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MCRouterBean route = route();
        if (route != null) {
            MCEventEmitter.getInstance().emitComponentDidDisappear(route.getViewId(), route.getBundleName());
        }
    }

    @Override
    protected void onDestroy() {
        // The destroy event goes out after the superclass's teardown, and it also carries the
        // route's path.
        super.onDestroy();
        MCRouterBean route = route();
        if (route != null) {
            MCEventEmitter.getInstance().emitComponentDidDestroy(route.getViewId(), route.getPath(), route.getBundleName());
        }
    }
}
