/*
 * Holds the fields all share messages have, through plain getters and setters, and subclasses add
 * the rest. An unset message has open false and every text null. Nothing here checks the values.
 */
package com.telbevik.android.share;

/**
 * The values every share message has; MCShare.share hands a message to the platform its type
 * belongs to.
 */
public abstract class ShareMessage {
    private boolean open;
    private String pic;
    private String url;
    private String title;
    private String desc;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
