/*
 * Gson deserializer that turns a JSON object into plain Java maps, lists and values by walking the
 * tree recursively: objects become LinkedTreeMaps, arrays become ArrayLists, and primitives become
 * Boolean, String, Long or Double. Numbers with no fractional part come back as Long instead of
 * Double, e.g. 3 and 3.0 both become 3L while 3.5 stays a Double. JSON null values yield null, and
 * so does a top-level element that is not an object.
 */
package com.telbevik.analysislibrary;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LinkedTreeMap;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MapDeserializerDoubleAsIntFix implements JsonDeserializer<Map<String, Object>> {
    @Override
    public Map<String, Object> deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
        return deserialize2Map(element);
    }

    /**
     * Dispatches on the element kind; the recursion back through the map and list helpers is what
     * reaches nested structures at any depth.
     */
    private Object deserialize(JsonElement element) {
        if (element == null) {
            return null;
        }
        if (element.isJsonArray()) {
            return deserialize2List(element);
        }
        if (element.isJsonObject()) {
            return deserialize2Map(element);
        }
        if (element.isJsonPrimitive()) {
            return deserialize2Primitive(element);
        }
        return null;
    }

    private Map<String, Object> deserialize2Map(JsonElement element) {
        if (element == null) {
            return null;
        }
        Map<String, Object> map = null;
        if (element.isJsonObject()) {
            // Gson's LinkedTreeMap keeps the keys in the order they appear in the JSON.
            map = new LinkedTreeMap<>();
            JsonObject jsonObject = element.getAsJsonObject();
            Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
            for (Map.Entry<String, JsonElement> entry : entrySet) {
                map.put(entry.getKey(), deserialize(entry.getValue()));
            }
        }
        return map;

    }

    private List<Object> deserialize2List(JsonElement element) {
        if (element == null) {
            return null;
        }
        List<Object> list = null;
        if (element.isJsonArray()) {
            list = new ArrayList<>();
            JsonArray jsonArray = element.getAsJsonArray();
            Iterator<JsonElement> elementIterator = jsonArray.iterator();
            while (elementIterator.hasNext()) {
                list.add(deserialize(elementIterator.next()));
            }
        }
        return list;
    }

    private Object deserialize2Primitive(JsonElement element) {
        if (element == null) {
            return null;
        }
        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            }
            if (primitive.isString()) {
                return primitive.getAsString();
            }
            if (primitive.isNumber()) {
                Number num = primitive.getAsNumber();
                // Comparing the double and long views detects whole numbers: for 2.0 both are 2,
                // so a Long is returned; for 2.5 the long view is 2, so the Double 2.5 is kept.
                if (num.doubleValue() == num.longValue()) {
                    return num.longValue();
                } else {
                    return num.doubleValue();
                }
            }
        }
        return null;
    }
}
