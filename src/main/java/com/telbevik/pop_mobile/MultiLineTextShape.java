/*
 * Renders a React-driven shape node whose text comes from the "lines" array in the frame map. The
 * lines are joined with newlines and drawn once with fill paint and once with stroke paint. The
 * text follows the node's path when one is set; otherwise it is drawn from the origin. applyFont
 * sets alignment from the alignment prop, and size, weight, style and family from the frame's
 * "font" map, before each pass. The React props setAlignment and setFrame feed both values.
 */
package com.telbevik.pop_mobile;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * 多行文本,每行在frame中给出
 */
public class MultiLineTextShape extends ShapeShadowNode {

    //对齐方式 0:left 1：right 2：center
    public int alignment = 0;
    /**
     * Map from React holding "lines" (array of strings) and an optional "font" map. Without it,
     * nothing is drawn.
     */
    public ReadableMap frame;


    @Override
    public void drawLines(Canvas canvas, Paint paint, float scale) {
        if (frame == null) {
            return;
        }
        // Combines the caller's scale with the node opacity. A result of 0.01 or less counts as
        // invisible, and drawing is skipped.
        float mScale = scale * opacity;
        if (mScale <= 0.01f) {
            return;
        }
        if (!frame.hasKey("lines")) {
            return;
        }
        ReadableArray lines = frame.getArray("lines");
        if (lines == null || lines.size() == 0) {
            return;
        }
        // Every path past this point reaches finishCanvasChanges, so canvas changes are always
        // paired. The earlier returns happen before anything begins.
        beginCanvasChanges(canvas);
        String[] stringArray = new String[lines.size()];
        for (int i=0; i<stringArray.length; i++) {
            stringArray[i] = lines.getString(i);
        }
        String line = TextUtils.join("\n", stringArray);

        if (setupFillPaint(paint, mScale)) {
            applyFont(paint);
            // Without a path, the baseline is placed at -ascent so the text top sits at y 0. An
            // ascent of -11 puts the baseline at 11.
            if (path == null) {
                canvas.drawText(line, 0, -paint.ascent(), paint);
            } else {
                canvas.drawTextOnPath(line, path, 0, 0, paint);
            }
        }
        // The stroke pass runs after the fill pass, so the outline is drawn over the filled text.
        if (setupStrokePaint(paint, mScale)) {
            applyFont(paint);
            if (path == null) {
                canvas.drawText(line, 0, -paint.ascent(), paint);
            } else {
                canvas.drawTextOnPath(line, path, 0, 0, paint);
            }
        }

        // The shadow is applied to the paint after both text passes.
        if (shadowOpacity > 0) {
            paint.setShadowLayer(
                    shadowRadius,
                    shadowOffsetX,
                    shadowOffsetY,
                    shadowColor
            );
        }
        finishCanvasChanges(canvas);
        markUpdateSeen();
    }

    /**
     * Alignment values outside 0 to 2 leave the paint's current alignment unchanged.
     */
    public final void applyFont(Paint paint) {
        switch (alignment) {
            case 0:
                paint.setTextAlign(Paint.Align.LEFT);
                break;
            case 1:
                paint.setTextAlign(Paint.Align.RIGHT);
                break;
            case 2:
                paint.setTextAlign(Paint.Align.CENTER);
                break;

        }

        // The defaults only take effect when a font map exists. Without one, size and typeface
        // stay as the paint already had them.
        float fontSize = 12;
        String fontFamily = null;
        boolean italic = false;
        boolean bold = false;
        if (frame != null && frame.hasKey("font")) {
            ReadableMap font = frame.getMap("font");
            if (font != null) {
                if (font.hasKey("fontSize")) {
                    fontSize = (float)font.getDouble("fontSize");
                }
                if (font.hasKey("fontWeight")) {
                    // Only the exact string "bold" counts, so a weight such as "700" stays normal.
                    // "italic" is handled the same way below.
                    bold = "bold".equals(font.getString("fontWeight"));
                }
                if (font.hasKey("fontStyle")) {
                    italic = "italic".equals(font.getString("fontStyle"));

                }
                fontFamily = font.getString("fontFamily");
                int fontStyle = Typeface.NORMAL;
                // Uses the inherited scale field, not drawLines' scale argument. A fontSize of 14
                // with scale 2 gives 28.
                paint.setTextSize(fontSize * scale);
                if (bold && italic) {
                    fontStyle = Typeface.BOLD_ITALIC;
                } else if (bold) {
                    fontStyle = Typeface.BOLD;
                } else if (italic) {
                    fontStyle = Typeface.ITALIC;
                }
                // Combines the flags into one Typeface style, so bold italic becomes BOLD_ITALIC.
                paint.setTypeface(Typeface.create(fontFamily, fontStyle));
            }
        }

    }


    @ReactProp(name = "alignment", defaultInt = 0)
    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    @ReactProp(name = "frame")
    public void setFrame(ReadableMap frame) {
        this.frame = frame;
    }
}
