/*
 * Converts between JSON text and Java values for the bridge. convertJson2Bean turns argument text
 * into a declared parameter type, any2json serialises a value to JSON text, and response2js
 * reshapes a reply so it nests as JSON inside a reply object. All three share one Jackson
 * ObjectMapper that ignores unknown properties and has a problem handler letting String targets
 * accept whole JSON objects or arrays. getRawType picks the class the branches test, and
 * getJacksonType keeps the full generic type for Jackson.
 */
package com.telbevik.android.sdk.jsbridge;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.TreeCodec;
import com.fasterxml.jackson.core.TreeNode;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.deser.DeserializationProblemHandler;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Converter {

    private static final ObjectMapper objectMapper;

    static {
        objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // a JSON object or array expected as String is returned as its raw JSON text
        objectMapper.addHandler(new DeserializationProblemHandler() {
            @Override
            public Object handleUnexpectedToken(DeserializationContext ctxt, Class<?> targetType, JsonToken token, JsonParser p,
                                                String failureMsg) throws IOException {
                // isAssignableFrom admits String and its supertypes, such as Object or
                // CharSequence. The subtree is read through the parser's codec, so a String field
                // given {"a":1} receives the text {"a":1}.
                if (targetType.isAssignableFrom(String.class)) {
                    TreeCodec treeCodec = p.getCodec();
                    TreeNode treeNode  =  null;
                    if (treeCodec != null) {
                        treeNode = treeCodec.readTree(p);
                    }
                    if (treeNode != null) {
                        return treeNode.toString();
                    }
                }
                // Anything else goes to the base handler, which leaves Jackson's usual mismatch
                // error.
                return super.handleUnexpectedToken(ctxt, targetType, token, p, failureMsg);
            }
        });
    }

    @Nullable
    public static String any2json(@Nullable Object object) {
        if (object == null) {
            return null;
        }
        // org.json and Gson trees already print as JSON text, so they skip Jackson.
        if (object instanceof JSONObject || object instanceof JSONArray) {
            return object.toString();
        }
        if (object instanceof JsonObject || object instanceof JsonArray) {
            return object.toString();
        }
        // Any other value goes through Jackson, and a serialisation failure gives null.
        try {
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            return objectMapper.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null or empty text gives null, and a null type returns the text unchanged. Otherwise the raw
     * class picks the branch: the text itself for String-compatible types, null for Void, org.json
     * trees for JSONObject or JSONArray, and Jackson for the rest; a parse failure gives null.
     */
    @Nullable
    public static Object convertJson2Bean(@Nullable String objectAsJsonString, @Nullable Type type) {
        if (objectAsJsonString == null || objectAsJsonString.length() == 0) {
            return null;
        }
        if (type == null) {
            return objectAsJsonString;
        }
        final Class<?> rawType = getRawType(type);
        // This also catches type variables, because getRawType maps them to Object, so a parameter
        // of type T receives the raw text.
        if (rawType.isAssignableFrom(String.class) || rawType.isAssignableFrom(Object.class)) {
            // method including Object or String as an argument type in java
            return objectAsJsonString;
        }
        if (rawType.isAssignableFrom(Void.class)) {
            // method including no argument in java
            return null;
        }
        if (rawType.isAssignableFrom(JSONObject.class)) {
            try {
                return new JSONObject(objectAsJsonString);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        if (rawType.isAssignableFrom(JSONArray.class)) {
            try {
                return new JSONArray(objectAsJsonString);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        // The full generic type is kept, so List<Foo> yields Foo elements rather than maps.
        try {
            JavaType javaType = getJacksonType(type);
            return objectMapper.readValue(objectAsJsonString, javaType);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Round-trips the value through Jackson so beans and maps become JSONObject and lists become
     * JSONArray. Scalars fail both parses and come back unchanged: 5 serialises to 5 and returns
     * 5, and the string {"a":1} serialises quoted, so it stays a string.
     */
    @Nullable
    public static Object response2js(@Nullable Object object) {
        if (object == null) {
            return null;
        }
        try {
            String objectAsJsonString = objectMapper.writeValueAsString(object);
            try {
                return new JSONObject(objectAsJsonString);
            } catch (JSONException e) {
                try {
                    return new JSONArray(objectAsJsonString);
                } catch (JSONException e2) {
                    return object;
                }
            }
        } catch (JsonProcessingException e) {
            return object;
        }
    }

    /**
     * Reduces a reflected Type to the class that convertJson2Bean's branches test.
     */
    private static Class<?> getRawType(Type type) {
        if (type instanceof Class) {
            return (Class) type;
        } else if (type instanceof ParameterizedType) {
            return (Class) ((ParameterizedType) type).getRawType();
        } else if (type instanceof GenericArrayType) {
            // A zero-length array of the component's raw class yields the array class, so
            // List<String>[] gives List[].class.
            return Array.newInstance(getRawType(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        } else if (type instanceof TypeVariable) {
            return Object.class;
        } else if (type instanceof WildcardType) {
            // A wildcard uses its first upper bound, so ? extends Number gives Number.
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        } else {
            String className = type == null ? "null" : type.getClass().getName();
            throw new IllegalArgumentException("Expected a Class, ParameterizedType, or GenericArrayType, but <" + type + "> is of type " + className);
        }
    }

    private static JavaType getJacksonType(Type type) {
        return TypeFactory.defaultInstance().constructType(type);
    }

}
