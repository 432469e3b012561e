package com.telbevik.android.sdk.analysis;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Chainable params/extra collector of an event; the event takes paramMap itself, not a copy.
 */
public class MCAnalysisParamBuilder {

    public final Map<String, Object> paramMap;

    public MCAnalysisParamBuilder() {
        this(new LinkedHashMap<>());
    }

    public MCAnalysisParamBuilder(Map<String, Object> paramMap) {
        this.paramMap = paramMap;
    }

    /**
     * Null values are skipped, so they never overwrite a value already set for the key.
     */
    public MCAnalysisParamBuilder param(String key, Object value) {
        if (value != null) paramMap.put(key, value);
        return this;
    }

    public MCAnalysisParamBuilder param(String key, String value) {
        return param(key, (Object) value);
    }

    public MCAnalysisParamBuilder param(String key, int value) {
        return param(key, (Object) value);
    }

    public MCAnalysisParamBuilder param(String key, long value) {
        return param(key, (Object) value);
    }

    public MCAnalysisParamBuilder param(String key, double value) {
        return param(key, (Object) value);
    }

    public MCAnalysisParamBuilder param(String key, boolean value) {
        return param(key, (Object) value);
    }

    public MCAnalysisParamBuilder params(Map<String, ?> values) {
        if (values != null) paramMap.putAll(values);
        return this;
    }
}
