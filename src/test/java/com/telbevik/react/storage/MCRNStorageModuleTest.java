/*
 * Round-trips strings through the MCRNStorage module. setItem stores values, getItem answers
 * through a JsPromise, and after removing one key or a list of keys, getItem resolves to an empty
 * string rather than null.
 */
package com.telbevik.react.storage;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.JavaOnlyArray;
import com.telbevik.pop_mobile.JsHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MCRNStorageModuleTest {

    /**
     * getItem returns nothing directly; the value is read from the promise straight after the
     * call, so it must resolve synchronously.
     */
    private static String get(MCRNStorageModule storage, String key) {
        JsHost.JsPromise p = new JsHost.JsPromise();
        storage.getItem(key, p);
        return (String) p.value;
    }

    @Test
    public void itemsAreStoredReadBackAndRemoved() {
        MCRNStorageModule storage = new JsHost().module("MCRNStorage");
        storage.setItem("token", "abc");
        storage.setItem("user", "{\"id\":7}");
        storage.setItem("city", "Wuhan");
        assertEquals("abc", get(storage, "token"));
        assertEquals("{\"id\":7}", get(storage, "user"));

        storage.removeItem("token");
        assertEquals("", get(storage, "token"));
        // removeItems takes a JS array of keys and clears each of them in one call.
        storage.removeItems(JavaOnlyArray.of("user", "city"));
        assertEquals("", get(storage, "user"));
        assertEquals("", get(storage, "city"));
    }
}
