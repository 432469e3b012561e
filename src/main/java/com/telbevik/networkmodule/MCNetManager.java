/*
 * Global network settings, held in one static NetConfig. A caller builds the config with its
 * chained setters, each of which returns the same object, and passes it to init. Readers such as
 * NetworkGenerator check netConfig for null, because it stays null until init runs.
 */
package com.telbevik.networkmodule;

import com.google.gson.Gson;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The network module's settings, set once by init: timeouts (seconds), debug, the Gson of the
 * services, the log level and the default domain.
 */
public class MCNetManager {

    /**
     * Public and mutable: a later init replaces the config, while services built earlier keep the
     * values they read when they were built.
     */
    public static NetConfig netConfig;

    public static void init(NetConfig config) {
        netConfig = config;
    }

    public static class NetConfig {
        /**
         * These 30-second defaults apply when the caller does not set a timeout.
         */
        public long connectTimeOut = 30;
        public long readTimeOut = 30;
        public boolean isDebug;
        public Gson gson;
        public HttpLoggingInterceptor.Level httpLoggingLevel;
        public String globalDomain;

        public NetConfig connectTimeout(long seconds) {
            connectTimeOut = seconds;
            return this;
        }

        public NetConfig readTimeout(long seconds) {
            readTimeOut = seconds;
            return this;
        }

        public NetConfig debug(boolean debug) {
            isDebug = debug;
            return this;
        }

        public NetConfig gson(Gson gson) {
            this.gson = gson;
            return this;
        }

        public NetConfig httpLoggingLevel(HttpLoggingInterceptor.Level level) {
            httpLoggingLevel = level;
            return this;
        }

        public NetConfig globalDomain(String domain) {
            globalDomain = domain;
            return this;
        }
    }
}
