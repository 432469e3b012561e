/*
 * Builds a loading indicator by inflating a layout that holds two icon views: a static ring, and
 * an icon that spins endlessly about its centre. Each constructor goes through setupView. The
 * one-argument form passes zeros, so the layout's own size and colors and an 800 ms turn are kept.
 * The attribute forms first read duration, size and both colors from the LoadingView styleable.
 */
package com.telbevik.uikit.defaultview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbevik.uikit.R;
import com.telbevik.uikit.iconfont.IconFontView;

/**
 * 加载动画
 */
public class LoadingView extends FrameLayout {

    /**
     * 圆环
     */
    public IconFontView circleOutlinedIcon;

    /**
     * 加载动画
     */
    public IconFontView rotateIcon;


    public LoadingView(@NonNull Context context) {
        super(context);
        setupView(context,0,0,0,0);
    }

    /**
     * Zero means "not given" for every argument: size and colors are applied only when non-zero,
     * so a fully transparent color of 0 cannot be set here and the inflated layout's value stays.
     */
    public final void setupView(Context context,float float_size,float float_anim_duration, int icon_circle_outlined_color, int icon_circle_rotate_color){
        LayoutInflater.from(context).inflate(R.layout.layout_loading_view, this);
        circleOutlinedIcon = findViewById(R.id.iconCircleOutlined);
        rotateIcon = findViewById(R.id.iconCircleRotate);
        if(float_size > 0){
            circleOutlinedIcon.setTextSize(float_size);
            rotateIcon.setTextSize(float_size);
        }
        if(icon_circle_outlined_color !=  0){
            circleOutlinedIcon.setTextColor(icon_circle_outlined_color);
        }
        if(icon_circle_rotate_color != 0){
            rotateIcon.setTextColor(icon_circle_rotate_color);
        }
        // Rotation runs from 0 to 360 degrees with both pivots at 0.5 of the view's own size, so
        // the icon turns in place; a repeat count of -1 repeats without end, and fill-after holds
        // the last frame.
        Animation animation = new RotateAnimation(0.0f,360.0f,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setFillAfter(true);
        animation.setRepeatCount(-1);
        // The float duration is truncated to whole milliseconds, so 1200.7 gives 1200; zero or a
        // negative value falls back to 800 ms per turn.
        if(float_anim_duration > 0 ){
            animation.setDuration(Float.valueOf(float_anim_duration).longValue());
        }else{
            animation.setDuration(800);
        }
        // A linear interpolator keeps the angular speed constant, so successive repeats join
        // without an ease at each turn.
        animation.setInterpolator(new LinearInterpolator());
        rotateIcon.startAnimation(animation);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context,attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
        // Defaults of 0 for all four attributes map to the fallbacks in setupView.
        float float_anim_duration = typedArray.getFloat(R.styleable.LoadingView_loadingDuration, 0);
        float float_size = typedArray.getFloat(R.styleable.LoadingView_size, 0);
        int icon_circle_outlined_color = typedArray.getColor(R.styleable.LoadingView_iconCircleOutlined,0);
        int icon_circle_rotate_color = typedArray.getColor(R.styleable.LoadingView_iconCircleRotate,0);
        setupView(context,float_size,float_anim_duration,icon_circle_outlined_color,icon_circle_rotate_color);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
        float float_anim_duration = typedArray.getFloat(R.styleable.LoadingView_loadingDuration, 0);
        float float_size = typedArray.getFloat(R.styleable.LoadingView_size, 0);
        int icon_circle_outlined_color = typedArray.getColor(R.styleable.LoadingView_iconCircleOutlined,0);
        int icon_circle_rotate_color = typedArray.getColor(R.styleable.LoadingView_iconCircleRotate,0);
        setupView(context,float_size,float_anim_duration,icon_circle_outlined_color,icon_circle_rotate_color);
    }
}
