/*
 * A title bar inflated from a layout, with a back area on the left, a title and a right-hand text
 * button. The constructor reads isShowBack, titleText and rightText from XML attributes and
 * applies them. A tap on the back area finishes the hosting Activity. The public setters change
 * the bound child views directly.
 */
package com.telbevik.loginlibrary.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbevik.loginlibrary.R;

/**
 * @desc 自定义头部带返回按钮的带右按钮的头部
 */
public class HeaderBar extends FrameLayout {
    public LinearLayout leftLayout;
    public ImageView leftImage;
    public TextView titleView;
    public TextView rightView;
    public RelativeLayout headerLayout;
    public Boolean showBack = true;
    public String titleText = "";
    public String rightText = "";

    public LinearLayout getLeftView() {
        return leftLayout;
    }

    public ImageView getLeftImage() {
        return leftImage;
    }

    /**
     * This is the only constructor, so the bar needs an AttributeSet. Missing text attributes come
     * back as null, and TextView.setText shows null as empty text.
     */
    public HeaderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array;
        array = context.obtainStyledAttributes(attrs, R.styleable.HeaderBar);
        showBack = array.getBoolean(R.styleable.HeaderBar_isShowBack, true);
        titleText = array.getString(R.styleable.HeaderBar_titleText);
        rightText = array.getString(R.styleable.HeaderBar_rightText);
        // The attributes are read into fields before inflation and applied by initHeader. The
        // TypedArray is recycled only after that.
        initHeader(context);
        array.recycle();
    }

    /**
     * Does nothing if the context is not an Activity, for example an application context.
     */
    public static void finishHostActivity(Context mContext, View view) {
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    /**
     * Reads the current text of the view, so it reflects setRightText calls and not the rightText
     * field read from XML.
     */
    public String getRightText() {
        return rightView.getText().toString();
    }

    public TextView getRightView() {
        return rightView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public final void bindViews() {
        leftLayout = (LinearLayout) findViewById(R.id.mLeftIv);
        titleView = findViewById(R.id.mTitleTv);
        rightView = findViewById(R.id.mRightTv);
        leftImage = findViewById(R.id.leftImg);
        headerLayout = (RelativeLayout) findViewById(R.id.rl_main);
    }

    public final void initHeader(Context context) {
        View.inflate(context, R.layout.mc_login_layout_header_bar, this);
        // Views must be bound before the calls below, because those calls use leftLayout,
        // titleView and rightView.
        bindViews();
        setIsShowBack(showBack);
        titleView.setText(titleText);
        rightView.setText(rightText);
        leftLayout.setOnClickListener(view -> finishHostActivity(context, view));
    }

    public void setHeaderBackgroundColor(int color) {
        headerLayout.setBackgroundColor(color);
    }

    public void setIsShowBack(boolean isShowBack) {
        leftLayout.setVisibility(isShowBack ? VISIBLE : GONE);
    }

    public void setLeftImage(int rid) {
        leftImage.setImageResource(rid);
    }

    public void setOnClickRightListener(OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    public void setOnTitleListener(OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }

    public void setRightText(String text) {
        rightView.setText(text);
    }

    public void setShowRight(boolean isShow) {
        rightView.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

}
