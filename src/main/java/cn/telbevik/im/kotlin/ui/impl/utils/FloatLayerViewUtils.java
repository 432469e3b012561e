/*
 * Keeps at most one floating notice view attached to an activity's window decor view, through a
 * lazily created process-wide singleton. showFloatLayerView fills in the title and content,
 * attaches the view with an in-animation and sets isShowing. detachFloatLayerView removes the view
 * and clears the flag. While the flag is set, further show calls do nothing, so a detach must come
 * before the next notice can appear.
 */
package cn.telbevik.im.kotlin.ui.impl.utils;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import cn.telbevik.im.kotlin.ui.impl.R;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.FloatLayerView;

import com.telbevik.uikit.alert.Utils;

public class FloatLayerViewUtils {
    /**
     * Double-checked locking: volatile lets threads that skip the lock see the fully built
     * instance.
     */
    private static volatile FloatLayerViewUtils instance;
    private FloatLayerView floatLayerView;
    private boolean isShowing;

    private FrameLayout getActivityRoot(Activity activity) {
        if (activity == null) {
            return null;
        }
        try {
            // When the decor view is not a FrameLayout, the cast failure is caught and logged and
            // null is returned.
            FrameLayout activityRoot = (FrameLayout) (activity).getWindow().getDecorView();
            return activityRoot;
        } catch (Exception ex) {
            Log.i("activityRoot:",ex+"");
            return null;
        }

    }

    public static FloatLayerViewUtils getInstance() {
        if (instance == null) {
            synchronized (FloatLayerViewUtils.class) {
                if (instance == null) {
                    instance = new FloatLayerViewUtils();
                }
            }
        }
        return instance;
    }

    public void detachFloatLayerView() {
        try {
            if (floatLayerView != null) {
                ViewGroup parent = (ViewGroup) floatLayerView.getParent();
                if (parent != null){
                    parent.removeView(floatLayerView);
                }
                // Dropping the reference makes the next show build a new view for whichever
                // activity it is given.
                floatLayerView = null;
            }
        }catch (Exception e){
            Log.i("detachView:",e+"");
        }finally {
            // The finally clears the flag even if removal throws, so a later show is not blocked.
            isShowing = false;
        }
    }

    public void showFloatLayerView(Activity activity, String title, String content) {
        if (isShowing){
            return;
        }
        if (floatLayerView == null) {
            floatLayerView = new FloatLayerView(activity);
        }
        floatLayerView.setVisibility(View.VISIBLE);
        floatLayerView.setTextTitle(title);
        floatLayerView.setTextContent(content);
        ViewGroup parent = (ViewGroup) floatLayerView.getParent();
        if (parent != null) {
            parent.removeView(floatLayerView);
        }
        ViewGroup activityRoot = getActivityRoot(activity);
        if (activityRoot == null) {
            // With no root the view stays detached and isShowing stays false, so a later call can
            // try again.
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.im_float_notify_in);
        // MATCH_PARENT width and WRAP_CONTENT height, placed 30dp below the top of the decor view.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        params.topMargin = Utils.dip2px(activity, 30f);
        activityRoot.addView(floatLayerView, params);
        if (animation!=null){
            floatLayerView.startAnimation(animation);
        }
        isShowing = true;
    }
}
