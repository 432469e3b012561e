/*
 * Chains typed puts into one Android Bundle; each add returns this, and a repeated key replaces
 * the earlier value.
 */
package com.telbevik.loginlibrary.bean;

import android.os.Bundle;

import java.io.Serializable;

public class PageParams {
    private Bundle params = new Bundle();

    public PageParams add(String key, int value) {
        params.putInt(key, value);
        return this;
    }

    public PageParams add(String key, String value) {
        params.putString(key, value);
        return this;
    }

    public PageParams add(String key, Serializable value) {
        params.putSerializable(key, value);
        return this;
    }

    public PageParams add(String key, boolean value) {
        params.putBoolean(key, value);
        return this;
    }

    /**
     * Hands out the live Bundle, not a copy, so later add calls on this object still change it.
     */
    public Bundle build() {
        return params;
    }
}
