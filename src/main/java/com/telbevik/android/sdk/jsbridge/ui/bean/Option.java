/*
 * Groups a Base, a Title and two NavButton lists named left and right, each of which stays null
 * until set. It has plain getters and setters, and @Keep keeps the field names stable for mapping
 * by name. toString prints all four parts, and a part that is unset shows as null.
 */
package com.telbevik.android.sdk.jsbridge.ui.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class Option {

    private Base base;
    private Title title;
    private List<NavButton> left;
    private List<NavButton> right;

    public Base getBase() {
        return base;
    }

    public List<NavButton> getLeft() {
        return left;
    }

    public List<NavButton> getRight() {
        return right;
    }

    public Title getTitle() {
        return title;
    }

    public void setBase(Base base) {
        this.base = base;
    }

    public void setLeft(List<NavButton> left) {
        this.left = left;
    }

    public void setRight(List<NavButton> right) {
        this.right = right;
    }

    public void setTitle(Title title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "Option{" +
                "base=" + base +
                ", title=" + title +
                ", left=" + left +
                ", right=" + right +
                '}';
    }
}
