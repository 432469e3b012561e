/*
 * Groups an int type, a parameter Bundle and an IndexPath into one record. The getters and setters
 * only store and return these references. The no-argument constructor leaves the type at 0 and the
 * other two fields null.
 */
package com.telbevik.mclist.bean;

import android.os.Bundle;

public class RawItem {
    private int type;
    private Bundle params;
    private IndexPath indexPath;

    public IndexPath getIndexPath() {
        return indexPath;
    }

    public Bundle getParams() {
        return params;
    }

    public int getType() {
        return type;
    }

    public void setIndexPath(IndexPath indexPath) {
        this.indexPath = indexPath;
    }

    public void setParams(Bundle params) {
        this.params = params;
    }

    public void setType(int type) {
        this.type = type;
    }

    public RawItem(){
        super();
    }

    public RawItem(int type, Bundle params, IndexPath indexPath) {
        super();
        this.type=type;
        this.params = params;
        this.indexPath = indexPath;
    }
}
