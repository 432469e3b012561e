/*
 * Wraps one Bundle of parameters for a single list entry, set at construction or later.
 */
package com.telbevik.mclist.bean;

import android.os.Bundle;

public class Item {
    private Bundle params;

    public Bundle getParams() {
        return params;
    }

    public void setParams(Bundle params) {
        this.params = params;
    }

    public Item() {
        super();
    }

    public Item(Bundle params) {
        super();
        this.params = params;
    }
}
