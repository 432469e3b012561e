/*
 * Custom view that draws one string shrunk to fit a given number of lines inside its padded area,
 * and truncates it with an ellipsis when even the minimum size is too large. initAttributes reads
 * the XML attributes and prepares the shared paint during construction. onDraw then searches for a
 * text size, rebuilds layouts with that paint and centers the result. The text, size limit and
 * line count are public fields that are read on every draw.
 */
package com.telbevik.uikit.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.telbevik.uikit.R;

public class FixedTextView extends View {

    public int maxLines;
    public int textColor;
    public float minTextSize;
    public String text;
    public TextPaint textPaint;

    public FixedTextView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public FixedTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public FixedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FixedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FixedTextView);

        maxLines = typedArray.getInt(R.styleable.FixedTextView_ftvMaxLine, 1);
        textColor = typedArray.getColor(R.styleable.FixedTextView_ftvTextColor, Color.parseColor("#333333"));
        // A value of -1 means no minimum size was set; onDraw then treats the size as having no
        // lower bound and never truncates.
        minTextSize = typedArray.getDimension(R.styleable.FixedTextView_ftvMinTextSize, -1);
        text = typedArray.getString(R.styleable.FixedTextView_ftvText);

        typedArray.recycle();

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        // This size is only a starting value; onDraw sets the paint's size again before any text
        // is laid out.
        textPaint.setTextSize(minTextSize);
        textPaint.setStyle(Paint.Style.FILL);

    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text == null) {
            return;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        int textWidth = (int)Math.floor(width - getPaddingLeft() - getPaddingRight());
        int textHeight = (int)Math.floor(height - getPaddingTop() - getPaddingBottom());
        int singleLineHeight = (int)Math.floor(textHeight / maxLines);

        // The search starts at the content height in pixels, or at the minimum if that is larger,
        // and shrinks from there.
        float textSize = Math.max(minTextSize, textHeight);

        StaticLayout staticLayout;
        while (true) {
            textPaint.setTextSize(textSize);
            staticLayout = new StaticLayout(text, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
            // Each pass shrinks the size by 0.1 after building the layout, so the fit check below
            // judges the size just tried while textSize already holds the next one.
            textSize -= 0.1f; // 每次缩小0.1

            // With a minimum set, the loop stops once the next size would fall to it, even if the
            // text still overflows; without one, it runs until the text fits in maxLines.
            if (minTextSize != -1 && textSize <= minTextSize) {
                break;
            }

            if (staticLayout.getLineCount() <= maxLines) {
                break;
            }

        }

        // Truncation happens only when the minimum was reached and the last layout still has too
        // many lines.
        if (minTextSize != -1 && textSize <= minTextSize && staticLayout.getLineCount() > maxLines) {
            int lineCount = staticLayout.getLineCount();
            // Index of the line at the bottom of the content area, kept between 1 and maxLines;
            // characters are dropped until the line count is at most this index.
            int lastLineIndex = Math.max(1, Math.min(maxLines, staticLayout.getLineForVertical(textHeight)));

            int endIndex = text.length();
            // Characters are removed from the end one at a time, with the layout rebuilt each
            // time, until it spans at most lastLineIndex lines; the final layout then drops one
            // more character and appends an ellipsis.
            do {
                endIndex--;
                staticLayout = new StaticLayout(text.substring(0, endIndex), textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
                lineCount = staticLayout.getLineCount();
                if (lineCount <= lastLineIndex) {
                    break;
                }
            }while (true);

            staticLayout = new StaticLayout(
                    text.substring(0, endIndex - 1) + "…",
                    textPaint,
                    textWidth,
                    Layout.Alignment.ALIGN_NORMAL,
                    1, 0, false);
        }

        float translateX = getPaddingLeft();
        Rect bounds = new Rect();
        String displayText = staticLayout.getText().toString();
        textPaint.getTextBounds(displayText, 0, displayText.length(), bounds);
        // When the measured text is narrower than the content width, half of the spare width is
        // added to the left padding to center it horizontally.
        if (bounds.width() < textWidth) {
            double w =  Math.floor(textWidth - bounds.width()) / 2;
            translateX = (float) (getPaddingLeft() + w);
        }
        // Vertical centering: with a height of 100, padding of 10 on top and bottom and a layout
        // 60 high, textHeight is 80 and the text starts at 10 + (80 - 60) / 2 = 20.
        float translateY = getPaddingTop() + (textHeight - staticLayout.getHeight()) / 2.0f;
        canvas.translate(translateX, translateY);
        staticLayout.draw(canvas);
    }
}
