/*
 * Holds one list of NavButton under the name button. @Keep stops shrinking tools from removing or
 * renaming the class and its members, so mapping by field name keeps working. toString prints the
 * list inside "ExtButton{button=...}".
 */
package com.telbevik.android.sdk.jsbridge.ui.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ExtButton {

    private List<NavButton> button;

    public List<NavButton> getButton() {
        return button;
    }

    public void setButton(List<NavButton> button) {
        this.button = button;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("ExtButton{")
                .append("button=")
                .append(this.button)
                .append("}")
                .toString();
    }
}
