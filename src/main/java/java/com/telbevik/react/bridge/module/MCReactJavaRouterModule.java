/*
 * Exposes page-navigation calls to React Native JavaScript and forwards them to one
 * MCReactJavaRouterModuleImpl created with the module. The impl also supplies the module name and
 * constants. Most methods pass their arguments through unchanged; preventBack instead pairs its
 * flag with the current activity.
 */
package java.com.telbevik.react.bridge.module;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.telbevik.react.bridge.module.MCReactJavaRouterModuleImpl;

import java.util.Map;

/**
 * desc  :   RN路由交互中心
 */

public class MCReactJavaRouterModule extends ReactContextBaseJavaModule {
    private MCReactJavaRouterModuleImpl moduleImpl = new MCReactJavaRouterModuleImpl();

    public MCReactJavaRouterModule(ReactApplicationContext reactContext) {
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
    public void go(int skipPageCount) {
        moduleImpl.go(skipPageCount);
    }

    @ReactMethod
    public void goBack(@NonNull String originRCTModuleId, @Nullable String callBackFuncName) {
        // originRCTModuleId is marked non-null and callBackFuncName nullable, but these
        // annotations are not checked at runtime here.
        moduleImpl.goBack(originRCTModuleId, callBackFuncName);
    }

    @ReactMethod
    public void goBackTo(String pageName) {
        moduleImpl.goBackTo(pageName);
    }

    @ReactMethod
    public void goToRoot(String tabName) {
        moduleImpl.goToRoot(tabName);
    }

    @ReactMethod
    public void push(String name, String key, String path,
                     String callbackName, String reuseType, String addressingLevel) {
        moduleImpl.push(name, key, path, callbackName, reuseType, addressingLevel);
    }

    @ReactMethod
    public void replace(String name, String key, String path,
                        String callbackName, String reuseType, String addressingLevel) {
        moduleImpl.replace(name, key, path, callbackName, reuseType, addressingLevel);
    }

    @ReactMethod
    public void quit() {
        moduleImpl.quit();
    }

    @ReactMethod
    public void go(int skipPageCount, String src, String callback) {
        moduleImpl.go(skipPageCount, src, callback);
    }

    @ReactMethod
    public void goBackTo(String needReturnPageId, String src,
                         String callbackFunName) {
        moduleImpl.goBackTo(needReturnPageId, src, callbackFunName);
    }

    @ReactMethod
    public void preventBack(boolean enable, String callBackFuncName) {
        // The current activity can be null when none is attached, and it is passed to the impl
        // along with enable.
        moduleImpl.preventBack(enable, getCurrentActivity());
    }
}
