/*
 * Immutable name/value pair for the Apache HTTP interface; the constructor rejects a null name
 * with IllegalArgumentException, while value may be null.
 */
package com.telbevik.pop_mobile;

public class NameValuePair implements org.apache.http.NameValuePair {
    public final String name;
    public final String value;

    public NameValuePair(String name, String value) {
        if (name == null) {
            throw new IllegalArgumentException("Name may not be null");
        }
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getValue() {
        return this.value;
    }
}
