/*
 * Gson deserializer that always produces a non-null String: JSON null becomes an empty string, a
 * JSON string gives its text, and a number, boolean, array or object gives its JSON text.
 */
package com.telbevik.analysislibrary;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

public class StringDeserializer implements JsonDeserializer<String> {

    private static final boolean DEBUG = false;

    @Override
    public String deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
        String result;
        if (jsonElement.isJsonNull()) {
            result = "";
        } else if (jsonElement.isJsonPrimitive()) {
            JsonPrimitive jsonPrimitive = jsonElement.getAsJsonPrimitive();
            if (jsonPrimitive.isString()) {
                // getAsString returns the unquoted text, while toString in the other branches
                // keeps the JSON form, e.g. true becomes "true" and an object such as {"a":1}
                // becomes that same text.
                result = jsonPrimitive.getAsString();
            } else {
                result = jsonElement.toString();
            }
        } else if (jsonElement.isJsonArray()) {
            result = jsonElement.toString();
        } else if (jsonElement.isJsonObject()) {
            result = jsonElement.toString();
        } else {
            result = jsonElement.toString();
        }
        return result;
    }
}
