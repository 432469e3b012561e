/*
 * Builds the native modules and view managers that the app's ReactNativeHost packages would give
 * the bridge, outside any JavaScript engine, so tests can call them directly. The constructor
 * reads the host's package list by reflection, passes each created module through add, and stores
 * view managers by name; module then hands modules out by name. While no catalyst instance is set,
 * everything a module sends to JavaScript lands in events. JsPromise takes the place of the
 * promise JavaScript would await.
 */
package com.telbevik.pop_mobile;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.uimanager.ViewManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Plays the JS side: takes the packages of the host that MainApplication built, creates their
 * modules and view managers in a ReactApplicationContext as the bridge does (refusing a module
 * with two @ReactMethods of one name, as RN's JavaModuleWrapper does), and hands them to tests.
 */
public final class JsHost {
    /**
     * Every module and view manager created here shares this context. A test may later give it a
     * catalyst instance, which sends getJSModule back to the superclass path.
     */
    public final ReactApplicationContext context;
    /**
     * Keyed by getName, in the order the packages created the modules.
     */
    public final Map<String, NativeModule> modules = new LinkedHashMap<>();
    /**
     * A later manager with the same name replaces an earlier one.
     */
    public final Map<String, ViewManager> viewManagers = new LinkedHashMap<>();
    /** What the modules sent to JS (an event emitter's name and data), in order. */
    public final List<Object[]> events = new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * Uses the host of the application Robolectric created, so that application must implement
     * ReactApplication or the cast fails.
     */
    public JsHost() {
        this(((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost());
    }

    @SuppressWarnings("unchecked")
    public JsHost(ReactNativeHost host) {
        // The proxy answers a call on any JavaScriptModule interface by appending the call's
        // argument array to events, so emit("A", data) records {"A", data}.
        context = new ReactApplicationContext(RuntimeEnvironment.getApplication()) {
            @Override
            public <T extends JavaScriptModule> T getJSModule(Class<T> type) {
                // no JS runs here: without a test's own instance, JS's side records each call
                return hasCatalystInstance() ? super.getJSModule(type) : type.cast(Proxy.newProxyInstance(
                        type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> events.add(args)));
            }
        };
        try {
            // getPackages is protected on ReactNativeHost, so it is looked up on that class and
            // made accessible before it is invoked on the app's host.
            Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
            getPackages.setAccessible(true);
            for (ReactPackage pkg : (List<ReactPackage>) getPackages.invoke(host)) {
                // A Turbo package creates modules by name, so each module its info provider lists
                // is requested; other packages create all their modules in one call.
                if (pkg instanceof TurboReactPackage) {
                    TurboReactPackage turbo = (TurboReactPackage) pkg;
                    for (ReactModuleInfo info : turbo.getReactModuleInfoProvider().getReactModuleInfos().values()) {
                        add(turbo.getModule(info.name(), context));
                    }
                } else {
                    for (NativeModule module : pkg.createNativeModules(context)) {
                        add(module);
                    }
                }
                for (ViewManager manager : pkg.createViewManagers(context)) {
                    viewManagers.put(manager.getName(), manager);
                }
            }
        } catch (ReflectiveOperationException e) {
            // A reflection failure means the host is not shaped as expected, and it is reported as
            // a test failure.
            throw new AssertionError(e);
        }
    }

    private void add(NativeModule module) {
        Set<String> names = new HashSet<>();
        for (Method m : module.getClass().getMethods()) {
            if (m.isAnnotationPresent(ReactMethod.class) && !names.add(m.getName())) {
                throw new IllegalStateException("Java Module " + module.getName() + " method name already registered: " + m.getName());
            }
        }
        if (modules.put(module.getName(), module) != null && !module.canOverrideExistingModule()) {
            throw new IllegalStateException("Native module " + module.getName() + " registered twice");
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends NativeModule> T module(String name) {
        NativeModule m = modules.get(name);
        if (m == null) {
            throw new AssertionError("no module " + name + " in " + modules.keySet());
        }
        return (T) m;
    }

    /** A promise as JS holds it: what it settled with. */
    public static final class JsPromise implements Promise {
        /**
         * Every overload sets settled, which tests poll when a module answers from another thread.
         * Fields an overload does not take keep their earlier values, and no WritableMap argument
         * is ever stored.
         */
        public Object value;
        public String code;
        public String message;
        public Throwable error;
        public boolean settled;

        @Override public void resolve(Object v) { value = v; settled = true; }
        @Override public void reject(String c, String m) { code = c; message = m; settled = true; }
        @Override public void reject(String c, Throwable t) { code = c; error = t; settled = true; }
        @Override public void reject(String c, String m, Throwable t) { code = c; message = m; error = t; settled = true; }
        @Override public void reject(Throwable t) { error = t; settled = true; }
        @Override public void reject(Throwable t, WritableMap u) { error = t; settled = true; }
        @Override public void reject(String c, WritableMap u) { code = c; settled = true; }
        @Override public void reject(String c, Throwable t, WritableMap u) { code = c; error = t; settled = true; }
        @Override public void reject(String c, String m, WritableMap u) { code = c; message = m; settled = true; }
        @Override public void reject(String c, String m, Throwable t, WritableMap u) { code = c; message = m; error = t; settled = true; }
        @Override @Deprecated public void reject(String m) { message = m; settled = true; }
    }
}
