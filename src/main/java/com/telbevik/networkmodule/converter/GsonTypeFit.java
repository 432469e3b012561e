/*
 * Gson factory that supplies one adapter, Lenient, for strings, the four number types and
 * booleans, keyed by the target class. Returning null for every other type lets Gson fall back to
 * its own adapters. Lenient reads any scalar token as text and converts that text to the target,
 * so all the conversion rules live in convert.
 */
package com.telbevik.networkmodule.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Lenient Gson reading of the servers' loose JSON: a number, string or boolean field takes any of
 * the three ("12", 12, true), and an empty or unparsable number reads as 0; other types are
 * read as Gson does.
 */
public class GsonTypeFit implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> raw = type.getRawType();
        // Primitive and boxed forms map to the same boxed target, since Gson unboxes the returned
        // value when it sets a primitive field.
        if (raw == String.class) return (TypeAdapter<T>) new Lenient(String.class);
        if (raw == int.class || raw == Integer.class) return (TypeAdapter<T>) new Lenient(Integer.class);
        if (raw == long.class || raw == Long.class) return (TypeAdapter<T>) new Lenient(Long.class);
        if (raw == double.class || raw == Double.class) return (TypeAdapter<T>) new Lenient(Double.class);
        if (raw == float.class || raw == Float.class) return (TypeAdapter<T>) new Lenient(Float.class);
        if (raw == boolean.class || raw == Boolean.class) return (TypeAdapter<T>) new Lenient(Boolean.class);
        return null;
    }

    private static final class Lenient extends TypeAdapter<Object> {
        private final Class<?> target;

        Lenient(Class<?> target) {
            this.target = target;
        }

        @Override
        public void write(JsonWriter out, Object value) throws IOException {
            // Writing keeps each value's native JSON type; only reading is lenient.
            if (value == null) out.nullValue();
            else if (value instanceof Number) out.value((Number) value);
            else if (value instanceof Boolean) out.value((Boolean) value);
            else out.value(value.toString());
        }

        @Override
        public Object read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                // A JSON null stays null for strings but becomes false or 0 for the other targets
                // through convert(""), so a primitive field never receives null.
                return target == String.class ? null : convert("");
            }
            if (token == JsonToken.BEGIN_OBJECT || token == JsonToken.BEGIN_ARRAY) {
                // An object or array found in a scalar field is skipped whole, which keeps the
                // reader in step, and is then treated like null.
                in.skipValue();
                return target == String.class ? null : convert("");
            }
            // nextString also accepts number tokens and returns their text, so 12 and "12" take
            // the same path.
            String text = token == JsonToken.BOOLEAN ? String.valueOf(in.nextBoolean()) : in.nextString();
            return convert(text);
        }

        private Object convert(String text) {
            if (target == String.class) return text;
            // Only "true" in any letter case, or exactly "1", counts as true; "yes" or "2" reads
            // as false.
            if (target == Boolean.class) return "true".equalsIgnoreCase(text) || "1".equals(text);
            double number;
            try {
                // Empty text gives 0, and lowercase "true" and "false" give 1 and 0. Anything
                // Double cannot parse, such as "abc", falls to 0 in the catch.
                number = text.isEmpty() ? 0 : "true".equals(text) ? 1 : "false".equals(text) ? 0 : Double.parseDouble(text);
            } catch (NumberFormatException e) {
                number = 0;
            }
            // The cast truncates toward zero, so "12.9" becomes 12 and "-1.5" becomes -1. Values
            // outside the int range clamp to Integer.MAX_VALUE or MIN_VALUE.
            if (target == Integer.class) return (int) number;
            // Whole-number text is parsed straight to a long, because a double holds integers
            // exactly only up to 2^53: "9007199254740993" keeps its last digit this way, while
            // "12.5" goes through the double and becomes 12.
            if (target == Long.class) return text.matches("-?\\d+") ? Long.parseLong(text) : (long) number;
            if (target == Float.class) return (float) number;
            // Only the Double target is left at this point, so the double is returned unchanged.
            return number;
        }
    }
}
