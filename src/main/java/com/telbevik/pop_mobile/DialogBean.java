/*
 * A plain data holder that describes a dialog. The title and the content share the text-styling
 * fields of TextBean, and there is also a list of buttons and a buttonMode string. TitleBean and
 * ContentBean add nothing to TextBean and only mark the role. ButtonBean adds the code and index
 * that identify a pressed button. PermissionItem is a separate, fixed pair of a name and a
 * description.
 */
package com.telbevik.pop_mobile;

import java.util.List;

/**
 * What AlertDialogUtil shows: a title, an HTML content text and buttons laid out in a "row" or a
 * column.
 */
public class DialogBean {
    private TitleBean title;
    private ContentBean content;
    /**
     * Null until set; no empty list is created.
     */
    private List<ButtonBean> buttons;
    private String buttonMode;

    public TitleBean getTitle() {
        return title;
    }

    public void setTitle(TitleBean title) {
        this.title = title;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public List<ButtonBean> getButtons() {
        return buttons;
    }

    public void setButtons(List<ButtonBean> buttons) {
        this.buttons = buttons;
    }

    public String getButtonMode() {
        return buttonMode;
    }

    public void setButtonMode(String buttonMode) {
        this.buttonMode = buttonMode;
    }

    /** A text with its look; align is "left", "right" or centre. */
    public static class TextBean {
        private String text;
        /**
         * Colour held as text; its parsing happens wherever the dialog reads it.
         */
        private String textColor;
        private boolean bold;
        /**
         * textSize and maxLines are 0 until set, and bold is false.
         */
        private int textSize;
        private String align;
        private int maxLines;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTextColor() {
            return textColor;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

        public boolean isBold() {
            return bold;
        }

        public void setBold(boolean bold) {
            this.bold = bold;
        }

        public int getTextSize() {
            return textSize;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }

        public String getAlign() {
            return align;
        }

        public void setAlign(String align) {
            this.align = align;
        }

        public int getMaxLines() {
            return maxLines;
        }

        public void setMaxLines(int maxLines) {
            this.maxLines = maxLines;
        }
    }

    /**
     * Adds no fields; the type only marks the text as the title.
     */
    public static class TitleBean extends TextBean {
    }

    /**
     * Adds no fields; the type only marks the text as the body.
     */
    public static class ContentBean extends TextBean {
    }

    /** A button: code and index go back to the dialog's callback when it is pressed. */
    public static class ButtonBean extends TextBean {
        /**
         * Together with index, this tells the callback which button was pressed.
         */
        private String code;
        /**
         * 0 until set, so buttons that were never indexed all report 0.
         */
        private int index;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    /** One permission the app asks for, and why. */
    public static class PermissionItem {
        /**
         * Both fields are final and set only in the constructor, so an item cannot change
         * afterwards.
         */
        private final String name;
        private final String description;

        public PermissionItem(String name, String description) {
            this.name = name;
            this.description = description;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }
    }
}
