/*
 * Pairs a parameter Bundle with a list of Item objects. The list reference is stored as given, and
 * the no-argument constructor leaves both fields null until the setters run.
 */
package com.telbevik.mclist.bean;

import android.os.Bundle;

import java.util.List;

public class Section {
    private Bundle params;


    private List<Item> mItems;

    public List<Item> getItems() {
        return mItems;
    }

    public Bundle getParams() {
        return params;
    }

    public void setItems(List<Item> mItems) {
        this.mItems = mItems;
    }

    public void setParams(Bundle params) {
        this.params = params;
    }

    public Section(){
        super();
    }

    public Section(Bundle params, List<Item> items) {
        super();
        this.params = params;
        mItems = items;
    }
}
