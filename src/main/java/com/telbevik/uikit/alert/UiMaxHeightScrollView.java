/*
 * Caps a ScrollView's measured height at maxHeight pixels, read from the
 * MaxHeightScrollView_viewMaxHeight attribute. Every constructor chains into the three-argument
 * one, so the attribute is always read. There is no setter, so outside XML only the public field
 * changes the cap, and it applies at the next measure.
 */
package com.telbevik.uikit.alert;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.telbevik.uikit.R;

public class UiMaxHeightScrollView extends ScrollView {

    public int maxHeight;

    public final void initAttrs(Context context, AttributeSet attrs) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
        // When the attribute is missing, for example with the null attrs from the one-argument
        // constructor, the field keeps its default 0, meaning no cap.
        this.maxHeight = typedArray.getLayoutDimension(R.styleable.MaxHeightScrollView_viewMaxHeight, this.maxHeight);
        typedArray.recycle();
    }

    public UiMaxHeightScrollView(Context context) {
        this(context, null);
    }

    public UiMaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UiMaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            // The parent's height spec is discarded for an AT_MOST limit. With maxHeight 400, the
            // view measures at most 400 px even inside a taller or exact parent.
            int maxSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, maxSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
