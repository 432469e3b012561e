/*
 * Describes one EventBus subscriber method with its event type, thread mode, priority and sticky
 * flag. Equality compares a lazily built string of declaring class, method name and event type. So
 * two instances naming the same method and event type are equal whatever their other settings.
 */
package com.telbevik.pop_mobile;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

public class SubscriberMethodInfo {
    public final Method method;
    public final ThreadMode threadMode;
    public final Class<?> eventType;
    public final int priority;
    public final boolean sticky;
    /** Used for efficient comparison */
    public String methodString;

    public SubscriberMethodInfo(Method method, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.priority = priority;
        this.sticky = sticky;
    }

    /**
     * Builds the key once, for example com.x.Foo#onEvent(java.lang.String for onEvent taking a
     * String. It is synchronized so concurrent equals calls build it only once.
     */
    public final synchronized void buildMethodString() {
        if (methodString == null) {
            StringBuilder builder = new StringBuilder(64);
            builder.append(method.getDeclaringClass().getName());
            builder.append('#').append(method.getName());
            builder.append('(').append(eventType.getName());
            methodString = builder.toString();
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof SubscriberMethodInfo) {
            buildMethodString();
            SubscriberMethodInfo otherSubscriberMethod = (SubscriberMethodInfo)other;
            otherSubscriberMethod.buildMethodString();
            return methodString.equals(otherSubscriberMethod.methodString);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Method.hashCode combines the declaring class and method name, both part of the equality
        // string, so equal instances hash alike.
        return method.hashCode();
    }
}
