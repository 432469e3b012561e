/*
 * Single-method interface that returns a ServiceFactory for a given class.
 */
package com.telbevik.pop_mobile;

public interface ServiceFactoryProvider {
    ServiceFactory getFactory(Class<?> clazz);
}
