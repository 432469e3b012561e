/*
 * Collects key/value pairs for an event into a lazily created map, through chained param overloads
 * for each primitive type, for objects and for whole maps.
 */
package com.telbevik.analysislibrary;

import androidx.collection.ArrayMap;

import java.util.Map;

public class MCAnalysisParamBuilder {

    /**
     * Package-visible and stays null until the first value is stored; when a map is passed to the
     * constructor, puts write into that map itself rather than a copy.
     */
    Map<String, Object> params;

    public MCAnalysisParamBuilder() {

    }

    public MCAnalysisParamBuilder(Map<String, Object> params) {
        this.params = params;
    }

    /**
     * Creates an androidx ArrayMap on first use, so a builder that never receives a value keeps
     * params null.
     */
    private Map<String, Object> getParams() {
        if (this.params == null) {
            this.params = new ArrayMap<>();
        }
        return this.params;
    }

    public MCAnalysisParamBuilder param(String key, String value) {
        // Null and empty strings are dropped, e.g. param("k", "") leaves the map untouched and
        // does not create it.
        if (value != null && value.length() > 0 ) {
            getParams().put(key, value);
        }
        return this;
    }

    public MCAnalysisParamBuilder param(String key, boolean value) {
        // The primitive overloads always store their value, boxed, e.g. param("n", 5) stores an
        // Integer.
        getParams().put(key, value);
        return this;
    }

    public MCAnalysisParamBuilder param(String key, char value) {
        getParams().put(key, value);
        return this;
    }

    public MCAnalysisParamBuilder param(String key, int value) {
        getParams().put(key, value);
        return this;
    }

    public MCAnalysisParamBuilder param(String key, long value) {
        getParams().put(key, value);
        return this;
    }

    public MCAnalysisParamBuilder param(String key, float value) {
        getParams().put(key, value);
        return this;
    }

    public MCAnalysisParamBuilder param(String key, double value) {
        getParams().put(key, value);
        return this;
    }

    public MCAnalysisParamBuilder param(String key, Object value) {
        if (value != null) {
            getParams().put(key, value);
        }
        return this;
    }

    public MCAnalysisParamBuilder params(Map<String, ?> value) {
        // A null map is ignored; otherwise every entry is copied in, and existing keys are
        // overwritten.
        if (value != null) {
            getParams().putAll(value);
        }
        return this;
    }

}
