/*
 * Caps the measured height of a RecyclerView at maxHeight pixels, taken from the
 * MaxHeightRecyclerView_maxHeight attribute or from setMaxHeight. A value of zero or less means no
 * cap.
 */
package com.telbevik.uikit.alert;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.telbevik.uikit.R;

public class MaxHeightRv extends RecyclerView {

    public int maxHeight;

    public final void initAttrs(Context context, AttributeSet attrs) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // The current field value, 0, is the default when the attribute is absent. match_parent
        // and wrap_content come back as negative constants, which onMeasure treats as no cap.
        maxHeight = typedArray.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, maxHeight);
        typedArray.recycle();
    }

    public MaxHeightRv(Context context) {
        // Attributes are not read here, so the cap stays 0 until setMaxHeight is called.
        super(context);
    }

    public MaxHeightRv(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public MaxHeightRv(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    /**
     * Does not request a layout, so a new cap applies only at the next measure pass.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        if (maxHeight > 0) {
            // The parent's height spec is replaced entirely. For example, if a parent offers
            // exactly 300 px and maxHeight is 600, the list may still measure up to 600 px.
            int maxSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            super.onMeasure(widthSpec, maxSpec);
        } else {
            super.onMeasure(widthSpec, heightSpec);
        }
    }

}
