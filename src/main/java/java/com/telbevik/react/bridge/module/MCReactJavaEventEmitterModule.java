/*
 * Registers a React Native module that passes JavaScript messages to an
 * MCReactJavaEventEmitterModuleImpl, which also supplies the module's name and constants.
 */
package java.com.telbevik.react.bridge.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.telbevik.react.bridge.module.MCReactJavaEventEmitterModuleImpl;

import java.util.Map;

/**
 * desc  :   RN与Java层的消息交互中心
 */

public class MCReactJavaEventEmitterModule extends ReactContextBaseJavaModule {

    private MCReactJavaEventEmitterModuleImpl moduleImpl = new MCReactJavaEventEmitterModuleImpl();

    public MCReactJavaEventEmitterModule(ReactApplicationContext reactContext) {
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
    public void postMessage(String handlerKey, ReadableMap message) {
        // handlerKey and the JS map are passed to the impl unchanged.
        moduleImpl.postMessage(handlerKey, message);
    }
}
