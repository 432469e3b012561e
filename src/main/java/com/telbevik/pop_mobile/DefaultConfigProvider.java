/*
 * An enum with a single constant, giving one shared ConfigProvider with no behaviour.
 */
package com.telbevik.pop_mobile;

/**
 * The provider ConfigHolder starts with.
 */
public enum DefaultConfigProvider implements ConfigProvider {
    INSTANCE
}
