/*
 * Holds the two texts, an image address and two checkbox flags for one row of a choice list, with
 * plain setters and getters and no checks. It is Serializable so it can be passed through a Bundle
 * or Intent, and @Keep protects it from shrinking tools.
 */
package com.telbevik.uikit.alert;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MCDialogChooseBean implements Serializable {
    /**
     * Each flag shows or hides one of the two checkboxes in MCDialogChooseItem's row.
     */
    private boolean isLeftChooseIcon;
    private boolean isRightChooseIcon;
    private String topContent;
    private String bottomContent;
    private String imageURL;

    public void setLeftChooseIcon(boolean leftChooseIcon) {
        isLeftChooseIcon = leftChooseIcon;
    }

    public void setRightChooseIcon(boolean rightChooseIcon) {
        isRightChooseIcon = rightChooseIcon;
    }

    public void setTopContent(String topContent) {
        this.topContent = topContent;
    }

    public void setBottomContent(String bottomContent) {
        this.bottomContent = bottomContent;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public boolean isLeftChooseIcon() {
        return isLeftChooseIcon;
    }

    public boolean isRightChooseIcon() {
        return isRightChooseIcon;
    }

    public String getTopContent() {
        return topContent;
    }

    public String getBottomContent() {
        return bottomContent;
    }

    public String getImageURL() {
        return imageURL;
    }
}
