/*
 * Base for views built from one layout: the constructor inflates getInflateResId into this frame
 * and then calls onInit, and both run before any subclass field initializer.
 */
package cn.telbevik.rtc.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * A view made from one layout (getInflateResId), set up in onInit and shown with updateView.
 */
public abstract class ItemBaseView<T> extends FrameLayout {

    public ItemBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(getInflateResId(), this);
        onInit(attrs);
    }

    public abstract int getInflateResId();

    public void onInit(AttributeSet attrs) {
    }

    public abstract void updateView(T model);
}
