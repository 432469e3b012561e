/*
 * Exposes a bridge manager to React Native JavaScript and forwards each call to an
 * MCReactJavaBridgeManagerModuleImpl that the constructor builds once from the React context.
 * createBridge passes the JS config and promise to that impl together with the application
 * context. invalidateBridge passes a bridge id straight through.
 */
package java.com.telbevik.react.bridge.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.telbevik.pop_mobile.KotlinChecksKt;
import com.telbevik.react.bridge.module.MCReactJavaBridgeManagerModuleImpl;

import java.io.IOException;

/**
 * desc  :   桥管理器
 */

public final class MCReactJavaBridgeManagerModule extends ReactContextBaseJavaModule {

    private final MCReactJavaBridgeManagerModuleImpl moduleImpl;

    public MCReactJavaBridgeManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        KotlinChecksKt.checkNotNull(reactContext);
        this.moduleImpl = new MCReactJavaBridgeManagerModuleImpl(reactContext);
    }

    @ReactMethod
    public final void createBridge(ReadableMap config, Promise promise) throws IOException {
        // Both arguments go through KotlinChecksKt null checks before the impl is called, and the
        // application context is checked the same way.
        KotlinChecksKt.checkNotNullParameter(config, "config");
        KotlinChecksKt.checkNotNullParameter(promise, "promise");
        MCReactJavaBridgeManagerModuleImpl
                moduleImpl = this.moduleImpl;
        if (null != moduleImpl) {
            ReactApplicationContext reactApplicationContext = this.getReactApplicationContext();
            KotlinChecksKt.checkNotNullExpressionValue(reactApplicationContext, "reactApplicationContext");
            moduleImpl.createBridge(config, promise, reactApplicationContext);
        }
    }

    @Override
    public String getName() {
        MCReactJavaBridgeManagerModuleImpl
                moduleImpl = this.moduleImpl;
        String name = null;
        if (null != moduleImpl) {
            name = moduleImpl.getName();
        }
        KotlinChecksKt.checkNotNull(name);
        return name;
    }

    @ReactMethod
    public final void invalidateBridge(String bridgeId) {
        // Unlike createBridge, bridgeId is passed on without a null check.
        MCReactJavaBridgeManagerModuleImpl
                moduleImpl = this.moduleImpl;
        if (null != moduleImpl) {
            moduleImpl.invalidateBridge(bridgeId);
        }
    }
}
