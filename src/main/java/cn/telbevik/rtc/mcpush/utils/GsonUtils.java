/*
 * Wraps one shared Gson instance for turning objects into JSON and back. The Class overload suits
 * plain types, while the Type overload lets callers pass a generic type, such as a parameterised
 * list, that a Class object cannot express.
 */
package cn.telbevik.rtc.mcpush.utils;

import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;

import java.lang.reflect.Type;

public final class GsonUtils {

    @NotNull
    public static final GsonUtils INSTANCE = new GsonUtils();

    private static final Gson gson = new Gson();

    public final <T> T fromJson(@NotNull String json, @NotNull Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public final String toJson(Object object) {
        return gson.toJson(object);
    }

    public final <T> T fromJson(@NotNull String json, @NotNull Type clazz) {
        return gson.fromJson(json, clazz);
    }

    private GsonUtils() {
    }
}
