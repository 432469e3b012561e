/*
 * Vertical word index. The words are drawn as equal-height rows, and touching or dragging selects
 * the row under the finger, drawing a filled circle behind it with white text and telling the
 * listener whenever the row changes. Lifting the finger clears the selection 500 ms later, while
 * setTouchIndex selects a word from code without notifying. Row sizes come from onMeasure and
 * onDraw, and touch handling reuses them.
 */
package com.telbevik.mcpay.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.telbevik.mcpay.R;
import com.telbevik.pop_mobile.DisplayUtils;

public class WordsNavigationView extends View {
    /**
     * Null until setWords; drawing and setTouchIndex do nothing while it is null or empty.
     */
    public String[] words = null;
    public int selectedIndex = -1;
    public final Paint textPaint = new Paint();
    public final Paint circlePaint;
    public final Paint redPaint;
    public int usableHeight;
    public float viewWidth;
    public float itemHeight;
    public OnWordChangeListener listener;
    public RectF touchRect;

    public WordsNavigationView(Context context) {
        this(context, null);
    }

    public WordsNavigationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WordsNavigationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextSize(DisplayUtils.spToPx(14.0F));
        textPaint.setAntiAlias(true);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(context.getResources().getColor(R.color.pay_color_15bb5c));

        redPaint = new Paint();
        redPaint.setStyle(Paint.Style.FILL);
        redPaint.setColor(Color.RED);

    }

    public interface OnWordChangeListener {
        void onWordChanged(String word);
    }

    public void setListener(OnWordChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (null == words || words.length <= 0)
            return;
        // Recomputed on every draw and reused by onTouchEvent: a usable height of 1045 px with 19
        // words gives 55 px rows.
        itemHeight = 1f * usableHeight / words.length;
        for (int i = 0; i < words.length; i++) {
            int x = (int) (viewWidth / 2 - textPaint.measureText(words[i]) / 2 + 60);
            Rect rect = new Rect();
            textPaint.getTextBounds(words[i], 0, words[i].length(), rect);
            // The baseline is the row's middle plus half the text height: with 55 px rows and 20
            // px text, row 2 lands at 27.5 + 10 + 110 = 147.
            int y = (int) (itemHeight / 2 + rect.height() / 2f + itemHeight * i);
            if (selectedIndex == i) {
                // The 23 px circle is centred on the text and drawn before it, so the text sits on
                // top; the shared paint's colour is reset for every row.
                canvas.drawCircle(x + textPaint.measureText(words[i]) / 2, y - rect.height() / 2f, 23, circlePaint);
                textPaint.setColor(Color.WHITE);
            } else {
                textPaint.setColor(Color.BLACK);
            }

            canvas.drawText(words[i], x, y, textPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        // The bottom 55 px of the measured height are left out of the rows.
        usableHeight = getMeasuredHeight() - 55;
        if (null == touchRect) {
            touchRect = new RectF();
        }
        touchRect.set(viewWidth, 0, viewWidth - 10, getMeasuredHeight());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Truncating y / itemHeight picks the row: y = 130 with 55 px rows gives index 2.
                // The listener fires only on a change, so dragging within one row calls it once.
                int index = (int) (event.getY() / itemHeight);
                if (index >= 0 && words != null && index < words.length && index != selectedIndex) {
                    selectedIndex = index;
                    if (null != listener) {
                        listener.onWordChanged(words[selectedIndex]);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // The Handler binds to the calling thread's looper, here the UI thread, so the
                // reset runs on it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        selectedIndex = -1;
                        invalidate();
                    }
                }, 500);
                return true;
        }
        return true;
    }

    public void setTouchIndex(String selectedItem) {
        if (null == words || words.length <= 0)
            return;
        for (int i = 0; i < words.length; i++) {
            if (words[i].equals(selectedItem)) {
                // The first matching word is selected; with no match, the selection is left
                // unchanged.
                selectedIndex = i;
                invalidate();
                break;
            }
        }
    }

    public void setWords(String[] mWords) {
        this.words = mWords;
        invalidate();
    }
}
