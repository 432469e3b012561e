/*
 * Starts the app's single React Native screen, naming the main bundle both as the component to
 * show and as the bundle the delegate loads.
 */
package com.telbevik.pop_mobile;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.telbevik.react.bridge.delegate.MCReactActivityDelegate;

/**
 * The launcher: shows the main component of the main bundle.
 */
public class MainActivity extends ReactActivity {

    @Override
    protected String getMainComponentName() {
        return MainApplication.MAIN_BUNDLE;
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // The empty braces only make an anonymous subclass; it overrides nothing.
        return new MCReactActivityDelegate(this, getMainComponentName(), MainApplication.MAIN_BUNDLE) {
        };
    }
}
