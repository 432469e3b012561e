/*
 * Contract for a key-to-list map whose values are read back by position.
 */
package com.telbevik.uikit.utils;

public interface MultiValueMap<K, V> {

    public void add(K key, V val);

    public V getValue(K key, int position);

    public void set(K key, V val);

    public boolean containsKey(K key);

    public int size();
}
