/*
 * Holds a section index and an item index within that section, compared by value. The item index
 * starts at -1, so a path built from a section alone keeps -1 as its item index.
 */
package com.telbevik.mclist.bean;

public class IndexPath {
    private int itemIndex = -1;
    private int sectionIndex;

    public IndexPath(){
        super();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj==null){
            return false;
        }
        // Equal only when both indices match: new IndexPath(2) equals new IndexPath(2, -1) but not
        // new IndexPath(2, 0).
        return obj  instanceof IndexPath && sectionIndex==((IndexPath) obj).sectionIndex && this.itemIndex== ((IndexPath) obj).itemIndex;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public int getSectionIndex() {
        return sectionIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public void setSectionIndex(int sectionIndex) {
        this.sectionIndex = sectionIndex;
    }

    public IndexPath(int sectionIndex) {
        super();
        this.sectionIndex = sectionIndex;
    }

    public IndexPath(int sectionIndex, int itemIndex) {
        super();
        this.sectionIndex = sectionIndex;
        this.itemIndex = itemIndex;
    }
}
