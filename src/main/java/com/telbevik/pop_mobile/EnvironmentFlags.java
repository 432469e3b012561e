/*
 * Being static final, the value is copied into the classes that read it when they are compiled.
 */
package com.telbevik.pop_mobile;

/**
 * Build switch for ServerEnvironment: true selects the development (ONEBOX) environment as the
 * default, false the online one.
 */
public class EnvironmentFlags {
    public static final boolean USE_ONEBOX = false;
}
