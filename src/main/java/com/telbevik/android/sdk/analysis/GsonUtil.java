/*
 * Holds one shared Gson instance and wraps it in helpers that read JSON into generic targets such
 * as List<T>. Both fromJson and fromJsonList go through fromJsonWithType, which asks
 * parameterizedType for the runtime Type before Gson parses the reader.
 */
package com.telbevik.android.sdk.analysis;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.telbevik.analysislibrary.MapDeserializerDoubleAsIntFix;
import com.telbevik.analysislibrary.StringDeserializer;

import java.io.Reader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class GsonUtil {
    /**
     * Serializes null fields instead of dropping them. The custom Map adapter is bound to exactly
     * Map<String, Object> through a TypeToken, so only fields declared with that type use it.
     */
    public static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(String.class, new StringDeserializer())
            .registerTypeAdapter(new TypeToken<Map<String, Object>>() {}.getType(), new MapDeserializerDoubleAsIntFix())
            .serializeNulls()
            .create();

    public static String toJson(Object src) {
        return gson.toJson(src);
    }

    public static Type parameterizedType(final Type raw, final Type... args) {
        // With no type arguments the raw type comes back unchanged, so fromJson(reader, Foo.class)
        // parses as a plain Foo. The owner type is null, which describes a top-level class.
        return (args == null || args.length <= 0) ? raw : new ParameterizedType(){

            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }

            @Override
            public Type getRawType() {
                return raw;
            }
        };
    }

    public static <T> T fromJsonWithType(Reader json, Type rawType, Type... actualTypeArguments) {
        return gson.fromJson(json, parameterizedType(rawType, actualTypeArguments));
    }

    public static <T> T fromJson(Reader json, Class<T> classOfT, Type... actualTypeArguments) {
        return fromJsonWithType(json, classOfT, actualTypeArguments);
    }

    /**
     * For example, fromJsonList(r, User.class) parses against List<User>, so each element is built
     * as a User rather than as Gson's default map.
     */
    public static <T> List<T> fromJsonList(Reader json, Class<T> cls) {
        return fromJsonWithType(json, List.class, cls);
    }
}
