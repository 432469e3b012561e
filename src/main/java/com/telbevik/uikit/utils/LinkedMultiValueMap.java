/*
 * Keeps several values per key in a LinkedHashMap of ArrayLists, so keys stay in first-insertion
 * order and each list keeps its add order; size counts keys, not values.
 */
package com.telbevik.uikit.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * LinkedHashMap实现的MultiValueMap.
 */
public class LinkedMultiValueMap<K, V> implements MultiValueMap<K, V> {

    public Map<K, List<V>> map = new LinkedHashMap<>();

    @Override
    public void add(K key, V value) {
        if (key == null) {
            return;
        }
        if (!map.containsKey(key)) {
            map.put(key, new ArrayList<V>());
        }
        List<V> list = map.get(key);
        if (list != null) {
            list.add(value);
        }
    }

    /**
     * 取出对应key中的第几个值
     */
    @Override
    public V getValue(K key, int position) {
        List<V> list = map.get(key);
        // A missing key, or a position at or past the list's end, gives null; a negative position
        // reaches list.get and throws.
        if (list != null && position < list.size()) {
            return list.get(position);
        }
        return null;
    }

    /**
     * 设置key对应的值
     */
    @Override
    public void set(K key, V value) {
        // Removing first discards the key's old values and moves the key to the end of the key
        // order.
        map.remove(key);
        add(key, value);
    }

    /**
     * 是否存在key对应的值
     */
    @Override
    public boolean containsKey(K key) {
        return map.containsKey(key);
    }

    /**
     * 获取map中key的个数
     */
    @Override
    public int size() {
        return map.size();
    }
}
