/*
 * Shows a loading panel by inflating a layout with a message text and setting the panel's
 * background color. Every constructor calls setupView; without attributes the background is white
 * and the message comes from the common_loading_message string.
 */
package com.telbevik.uikit.defaultview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telbevik.uikit.R;

/**
 * 展示加载信息页面
 */
public class ShowMsgLoading extends LinearLayout {

    public ShowMsgLoading(Context context) {
        super(context);
        setupView(context,"",Color.WHITE);
    }

    public final void setupView(Context context, String loadingMsg,int backColor){
        LayoutInflater.from(context).inflate(R.layout.loading_msg, this);
        TextView loadingText = findViewById(R.id.loading_msg);
        LinearLayout layoutLoading = findViewById(R.id.layoutLoading);
        layoutLoading.setBackgroundColor(backColor);
        // TextUtils.isEmpty treats null as empty, so a missing loadingMsg attribute, for which
        // getString returns null, also takes the string resource.
        if(!TextUtils.isEmpty(loadingMsg)){
            loadingText.setText(loadingMsg);
        }else{
            loadingText.setText(R.string.common_loading_message);
        }
    }

    public ShowMsgLoading(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShowMsgLoading);
        String msg = typedArray.getString(R.styleable.ShowMsgLoading_loadingMsg);
        // The background defaults to white when the attribute is absent, matching the one-argument
        // constructor.
        int backColor = typedArray.getColor(R.styleable.ShowMsgLoading_loadingBackColor,Color.WHITE);
        setupView(context,msg,backColor);
    }

    public ShowMsgLoading(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShowMsgLoading);
        String msg = typedArray.getString(R.styleable.ShowMsgLoading_loadingMsg);
        int backColor = typedArray.getColor(R.styleable.ShowMsgLoading_loadingBackColor,Color.WHITE);
        setupView(context,msg,backColor);
    }
}
