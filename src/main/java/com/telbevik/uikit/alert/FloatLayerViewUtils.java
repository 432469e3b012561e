/*
 * Shows one title-and-message overlay at a time over an activity's window and removes it again. A
 * lazily created shared instance keeps the overlay view and a showing flag; showFloatLayerView
 * returns early while the flag is set, so a new overlay appears only after detachFloatLayerView
 * has removed the old one and cleared the flag. The view is added to the window's decor view, full
 * width, with a top margin and an entry animation.
 */
package com.telbevik.uikit.alert;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.telbevik.uikit.R;

/**
 * 蒙层
 */
public class FloatLayerViewUtils {
    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built object;
     * the instance fields below are shared by all callers without locking.
     */
    public volatile static FloatLayerViewUtils instance;
    public boolean showing;//是否显示
    public FloatLayerView floatLayerView;//蒙层视图

    public static FloatLayerViewUtils getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (FloatLayerViewUtils.class) {
                if (instance == null) {
                    instance = new FloatLayerViewUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 获取页面根布局
     *
     * @return 根布局
     */
    public final FrameLayout getActivityRoot(Activity activity) {
        if (activity == null) {
            return null;
        }

        FrameLayout activityRoot = null;
        // The decor view's class is chosen by the window; if it is not a FrameLayout the cast
        // throws, the error is logged and null is returned, making showFloatLayerView give up.
        try {
            activityRoot = (FrameLayout) activity.getWindow().getDecorView();
        } catch (Exception e) {
            Log.i("activityRoot:", e + "");
            activityRoot = null;
        }

        return activityRoot;
    }

    /**
     * 移除蒙层
     */
    public void detachFloatLayerView() {
        try {
            if (null != floatLayerView) {

                ViewGroup group = (ViewGroup) floatLayerView.getParent();
                if (null != group) {
                    group.removeView(floatLayerView);
                }
                // Clearing the reference makes the next show build a new view from the next
                // activity instead of reusing one bound to the old activity's context.
                floatLayerView = null;
            }
        } catch (Exception e) {
            Log.i("detachView:", e + "");
        } finally {
            // In finally so the flag is cleared even when removal throws; otherwise every later
            // show call would return early.
            showing = false;
        }
    }

    /**
     * 添加浮层
     */
    public void showFloatLayerView(Activity activity, String title, String content) {
        if (showing) {
            return;
        }

        // A view survives here only from an earlier call that found no root, since a successful
        // show blocks further calls until detach clears it; such a view keeps the context it was
        // first built with.
        if (floatLayerView == null) {
            floatLayerView = new FloatLayerView(activity);
        }

        floatLayerView.setVisibility(View.VISIBLE);
        floatLayerView.setTextTitle(title);

        floatLayerView.setTextContent(content);
        // Detach from any previous parent first, because adding a view that already has a parent
        // throws IllegalStateException.
        ViewGroup group = (ViewGroup) floatLayerView.getParent();
        if (null != group) {
            group.removeView(floatLayerView);
        }
        group = getActivityRoot(activity);
        // Returns without setting showing, so a later call is free to try again.
        if (null == group) {
            return;
        }
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.float_layer_anim_in);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pushes the overlay down from the top of the decor view by the amount dip2px derives from
        // 30; the width spans the window and the height fits the text.
        params.topMargin = Utils.dip2px(activity, 30);//偏移量

        group.addView(floatLayerView, params);
        if (null != anim) {
            floatLayerView.startAnimation(anim);
        }

        showing = true;
    }

}
