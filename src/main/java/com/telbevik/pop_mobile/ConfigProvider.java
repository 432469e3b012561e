package com.telbevik.pop_mobile;

/**
 * The configuration source that ConfigHolder holds; declares no methods.
 */
public interface ConfigProvider {
}
