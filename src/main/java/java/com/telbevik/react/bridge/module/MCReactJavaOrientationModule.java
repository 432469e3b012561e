/*
 * Lets JavaScript pass an orientation value, together with the current activity, to an
 * MCReactJavaOrientationModuleImpl, which also supplies the module's name and constants.
 */
package java.com.telbevik.react.bridge.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.telbevik.react.bridge.module.MCReactJavaOrientationModuleImpl;

import java.util.Map;

/**
 * desc  :   方向模式
 */

public class MCReactJavaOrientationModule extends ReactContextBaseJavaModule {

    private MCReactJavaOrientationModuleImpl moduleImpl = new MCReactJavaOrientationModuleImpl();

    public MCReactJavaOrientationModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public Map<String, Object> getConstants() {
        return moduleImpl.getConstants();
    }

    @Override
    public String getName() {
        return moduleImpl.getName();
    }

    @ReactMethod
    public void setOrientation(int orientation) {
        // getCurrentActivity can return null when no activity is attached, so the impl may receive
        // a null activity.
        moduleImpl.setOrientation(orientation, getCurrentActivity());
    }
}
