/*
 * Wraps a toast's context so that the window manager it hands out forwards every call to the real
 * service through a dynamic proxy, and swallows only BadTokenException. Other services and other
 * exceptions pass through unchanged, and the toast is kept only to name it in the log.
 */
package com.telbevik.uikit.alert;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

/**
 * Context for a toast's view: its window manager drops the BadTokenException that adding the toast
 * window throws once the token is gone (the activity has closed), instead of crashing the app.
 */
public final class SafeToastContext extends ContextWrapper {
    private final Toast toast;

    public SafeToastContext(@NonNull Context base, @NonNull Toast toast) {
        super(base);
        this.toast = toast;
    }

    @Override
    public Context getApplicationContext() {
        // Builds a fresh wrapper around the base's application context on every call, and changes
        // only getSystemService.
        return new ContextWrapper(getBaseContext().getApplicationContext()) {
            @Override
            public Object getSystemService(String name) {
                Object service = super.getSystemService(name);
                if (!Context.WINDOW_SERVICE.equals(name)) {
                    return service;
                }
                // A new proxy is made for each lookup; each call is forwarded by reflection, so
                // the real exception arrives wrapped in InvocationTargetException.
                return Proxy.newProxyInstance(WindowManager.class.getClassLoader(), new Class<?>[]{WindowManager.class},
                        (proxy, method, args) -> {
                            try {
                                return method.invoke(service, args);
                            } catch (InvocationTargetException e) {
                                if (e.getCause() instanceof WindowManager.BadTokenException) {
                                    Log.w("SafeToastContext", "toast not shown: " + toast, e.getCause());
                                    // The failed call returns null instead of throwing.
                                    return null;
                                }
                                // Rethrows the unwrapped cause so that callers see the original
                                // exception type, not the reflection wrapper.
                                throw e.getCause();
                            }
                        });
            }
        };
    }
}
