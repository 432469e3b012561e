/*
 * A relative layout that inflates its own title and content text views as it is built and offers
 * setters for their text. Every constructor funnels into the three-argument one, which stores the
 * context before initViews runs, because inflation reads that stored field.
 */
package com.telbevik.uikit.alert;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbevik.uikit.R;

/**
 * 蒙层布局
 */
public class FloatLayerView extends RelativeLayout {
    public Context context;

    public RelativeLayout layerRoot;//根布局

    public TextView titleView; //标题
    public TextView contentView;//提示文案


    public FloatLayerView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * 初始化布局视图
     */
    public final void initViews() {
        // With attachToRoot true, inflate adds the layout's views into this view and returns this
        // view itself, so layerRoot points at this object rather than a separate child.
        layerRoot = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.float_layer_view, this, true);
        // Looks only among the children just attached; if an id is missing the field stays null
        // and the text setters below would fail with a NullPointerException.
        titleView = (TextView) findViewById(R.id.textViewTitle);
        contentView = (TextView) findViewById(R.id.textViewContent);
    }

    public FloatLayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatLayerView(@NonNull Context context,
                          @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must come before initViews, which inflates using this field; swapping the two lines
        // would inflate with a null context and fail.
        this.context = context;
        initViews();
    }

    /**
     * 设置显示内容
     *
     * @param text 显示内容
     */
    public void setTextContent(String text) {
        contentView.setText(text);
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTextTitle(String title) {
        titleView.setText(title);
    }

}
