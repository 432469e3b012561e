/*
 * A RelativeLayout that inflates a fixed overlay layout into itself when it is built, and exposes
 * that layout's title and content text views so callers can fill them in.
 */
package com.telbevik.android.scanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 浮层的View，展示一个 title 和 显示内容
 */
public class FloatLayerView extends RelativeLayout {
    /**
     * Holds the value returned by inflate with attachToRoot true, which is this view itself rather
     * than the root of the inflated layout.
     */
    public RelativeLayout layerView;

    public TextView titleView;

    public TextView contentView;

    public final Context context;

    public FloatLayerView(@NonNull Context context) {
        this(context, null);
    }

    public FloatLayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatLayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateLayout();
    }

    public final void inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(context);
        layerView = (RelativeLayout)inflater.inflate(R.layout.scanner_float_layer_view, this, true);
        // These lookups find children only after inflation has attached them; before that, both
        // fields are null and the two setters below would throw.
        titleView = findViewById(R.id.textViewTitle);
        contentView = findViewById(R.id.textViewContent);
    }

    public void setTextContent(String content) {
        contentView.setText(content);
    }

    public void setTextTitle(String title) {
        titleView.setText(title);
    }
}
