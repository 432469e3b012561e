/*
 * Keeps one registry per package name in a static map, creating a DefaultTaskHost the first time a
 * name is requested. getInstance resolves the name from the context and then delegates to
 * getInstanceFor.
 */
package com.telbevik.pop_mobile;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public abstract class PackageScopedRegistry implements TaskHost {
    public static final Map<String, PackageScopedRegistry> instances = new HashMap<>();
    public static final Object lock = new Object();

    public abstract void attach(TaskCallback callback);

    public static PackageScopedRegistry getInstance(Context context) {
        // Uses the application context when there is one, and otherwise the given context.
        Context appContext = context.getApplicationContext();
        if(appContext != null) {
            context = appContext;
        }
        String packageName = context.getPackageName();
        return getInstanceFor(context, packageName);
    }

    public static PackageScopedRegistry getInstanceFor(Context context, String packageName) {
        // Holding lock over both the lookup and the put means concurrent callers asking for the
        // same name get the same instance.
        synchronized(lock) {
            PackageScopedRegistry instance;
            if((instance = PackageScopedRegistry.instances.get(packageName)) == null) {
                instance = new DefaultTaskHost(context, packageName);
                PackageScopedRegistry.instances.put(packageName, instance);
            }
            return instance;
        }
    }
}
