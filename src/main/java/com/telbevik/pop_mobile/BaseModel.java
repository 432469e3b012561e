/*
 * A plain holder of popup display fields, written through setters.
 */
package com.telbevik.pop_mobile;

/**
 * Base of PopupModel: the enabled flag, title, subtitle, message and button text that the model
 * copies from its Builder.
 */
public class BaseModel {
    /**
     * The fields are private and this class has no getters, so not even subclasses can read them
     * directly.
     */
    private boolean enabled;
    private String title;
    private String subtitle;
    private String message;
    private String buttonText;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }
}
