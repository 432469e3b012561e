package com.telbevik.pop_mobile;

/**
 * Type named by ServiceFactoryProvider; declares no methods.
 */
public interface ServiceFactory {
}
