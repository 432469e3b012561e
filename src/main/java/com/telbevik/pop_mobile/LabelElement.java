/*
 * Holds one item of a label layout sent from JS: a text or QR-code command plus the numbers that
 * place and size it. Every value is set once in the constructor and only read afterwards through
 * the getters, and toString spells them all out for logging.
 */
package com.telbevik.pop_mobile;

/**
 * One element of a label that JS describes: its command type ("addText" or "addQRCode"), position,
 * QR cell width and error-correction level, rotation, text scales and value.
 */
public class LabelElement {
    private final String type;
    private final int x;
    private final int y;
    private final int width;
    private final int ecc;
    private final int rotation;
    private final int XScale;
    private final int YScale;
    private final String value;

    /**
     * Nothing is checked here: an unknown type, a null value or negative numbers are stored
     * exactly as given, and every element carries all nine values whatever its type.
     */
    public LabelElement(String type, int x, int y, int width, int ecc, int rotation, int XScale, int YScale, String value) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.width = width;
        this.ecc = ecc;
        this.rotation = rotation;
        this.XScale = XScale;
        this.YScale = YScale;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getEcc() {
        return ecc;
    }

    public int getRotation() {
        return rotation;
    }

    public int getXScale() {
        return XScale;
    }

    public int getYScale() {
        return YScale;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "LabelElement{type=" + type + ", x=" + x + ", y=" + y + ", width=" + width + ", ecc=" + ecc
                + ", rotation=" + rotation + ", XScale=" + XScale + ", YScale=" + YScale + ", value=" + value + "}";
    }
}
