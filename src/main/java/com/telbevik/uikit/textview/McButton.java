/*
 * Builds a rounded, state-coloured button from a FrameLayout that holds a progress bar, an icon
 * and a label inflated from a layout. The constructor reads styled attributes into public fields,
 * then initView applies them to the child views and installs a background whose colour follows the
 * pressed and enabled states. startLoading and finishLoading swap the label and child visibility,
 * and finishLoading schedules restoreText one second later through a main-looper handler shared by
 * every instance. The original label is kept in extraData under buttonTextKey so that restoreText
 * can put it back after the loading texts have replaced it.
 */
package com.telbevik.uikit.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telbevik.uikit.R;
import com.telbevik.uikit.alert.Utils;

import java.util.HashMap;

public class McButton extends FrameLayout {
    public int defaultColor;
    public int pressedColor;
    public int disabledColor;
    public int radiusSize;
    public int gravity;
    /**
     * Stroke width for the background border. It is -1 when the attribute is absent, and any value
     * not above zero draws no border.
     */
    public int frameSize;
    public int frameColor;
    public String text;
    /**
     * Holds the raw attribute dimension, or -1, until initView turns it into the size passed to
     * TextView.setTextSize. When it is -1, initView uses 16.
     */
    public float textSize;
    public int textColor;
    /**
     * A value of -1 means no icon was configured, and restoreText uses this to decide whether the
     * icon comes back.
     */
    public int iconResId;
    public final int defaultPadding = 16;
    public int minHeight;
    public ProgressBar progressBar;
    public ImageView iconView;
    public TextView textView;
    /**
     * Field initialisers run before the constructor body, so this map already exists when initView
     * stores the label here.
     */
    public HashMap<String, Object> extraData = new HashMap<>();
    public final String buttonTextKey = "buttonText";

    public McButton(Context context) {
        this(context, null);
    }

    public McButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public McButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.MCButtonStyle, defStyleAttr, 0);
        if (attr != null) {
            defaultColor = attr.getColor(R.styleable.MCButtonStyle_normal_color, Color.parseColor("#15BB5C"));
            pressedColor = attr.getColor(R.styleable.MCButtonStyle_pressed_color, Color.parseColor("#109549"));
            disabledColor = attr.getColor(R.styleable.MCButtonStyle_enabled_color, Color.parseColor("#D9D9D9"));
            radiusSize = (int) attr.getDimension(R.styleable.MCButtonStyle_radius_size, Utils.dp2px(context, 22));
            gravity = attr.getInt(R.styleable.MCButtonStyle_android_gravity, Gravity.CENTER);
            // Read as a float and truncated, so a value of 2.7 gives a 2 pixel border.
            frameSize = (int) attr.getFloat(R.styleable.MCButtonStyle_frame_size, -1);
            frameColor = attr.getColor(R.styleable.MCButtonStyle_frame_color, Color.WHITE);
            // text stays null when the layout gives no android:text.
            if (attr.getText(R.styleable.MCButtonStyle_android_text) != null) {
                text = attr.getText(R.styleable.MCButtonStyle_android_text).toString();
            }
            textSize = attr.getDimension(R.styleable.MCButtonStyle_android_textSize, -1);
            textColor = attr.getColor(R.styleable.MCButtonStyle_android_textColor, Color.parseColor("#FFFFFF"));
            iconResId = attr.getResourceId(R.styleable.MCButtonStyle_icon, -1);
            attr.recycle();
        }
        //获取minHeight
        TypedArray mTArray = getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.height}, defStyleAttr, 0);
        if (mTArray != null) {
            // minHeight comes from android:height, falling back to Utils.dp2px for 44. It is
            // applied with setMinimumHeight, so the button can still grow taller.
            minHeight = (int) mTArray.getDimension(0, Utils.dp2px(context, 44));
            mTArray.recycle();
        }
        // Runs last because it reads every field set above.
        initView();
    }


    /**
     * Used for all three background states, where only the fill colour differs. A border is added
     * only when borderWidth is above zero.
     */
    public static GradientDrawable getSolidRectDrawable(int radius, int pressedColor, int borderWidth, int borderColor) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(radius);
        bg.setColor(pressedColor);
        if (borderWidth > 0) {
            bg.setStroke(borderWidth, borderColor);
        }
        bg.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        return bg;
    }


    public final void initView() {
        // Inflating with this as the root attaches the layout's views directly under the button.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mc_image_button_layout, this);
        progressBar = (ProgressBar) view.findViewById(R.id.mcBtnPb);
        iconView = (ImageView) view.findViewById(R.id.mcBtnIv);
        textView = (TextView) view.findViewById(R.id.mcBtnTv);
        textView.setText(text);
        textView.setTextColor(textColor);
        if (textSize > -1) {
            textSize = Utils.px2dip(getContext(), (int) textSize);
        } else {
            textSize = 16;
        }
        textView.setTextSize(textSize);
        setMinimumHeight(minHeight);
        // Does nothing when iconResId is -1, so the icon keeps the visibility the layout gives it.
        setLeftImage(iconResId);
        StateListDrawable bg = getStateListDrawable(getSolidRectDrawable(radiusSize, pressedColor, frameSize, frameColor), getSolidRectDrawable(radiusSize, defaultColor, frameSize, frameColor));
        setBackgroundDrawable(bg);
        // Setting any click listener makes the view clickable, which lets it enter the pressed
        // state that the background selector draws.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        if (extraData != null) {
            extraData.put(buttonTextKey, text);
        }
    }

    public final void restoreText() {
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
        if (iconView != null) {
            iconView.setVisibility(iconResId != -1 ? VISIBLE : GONE);
        }
        // Runs only once something has been stored, so it brings back the label set by initView or
        // setText rather than a loading text.
        if (textView != null && extraData != null && extraData.size() > 0) {
            String text = "" + extraData.get(buttonTextKey);
            textView.setText(text);
        }
    }

    public void finishLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(INVISIBLE);
        }
        if (iconView != null) {
            iconView.setVisibility(VISIBLE);
        }
        if (textView != null) {
            textView.setText("加载完成");
        }

        // The shared main-looper handler resets the button one second after "加载完成" is shown.
        // A later startLoading within that second cancels the pending callback.
        mainHandler.removeCallbacks(restoreRunnable);
        mainHandler.postDelayed(restoreRunnable, 1000);
    }

    public StateListDrawable getStateListDrawable(Drawable pressedDrawable, Drawable enableDrawable) {
        StateListDrawable selector = new StateListDrawable();
        // A StateListDrawable picks the first matching state set. Pressed-and-enabled must
        // therefore come before enabled, and the empty set added last catches every remaining
        // state, which is disabled.
        selector.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, pressedDrawable);
        selector.addState(new int[]{android.R.attr.state_enabled}, enableDrawable);
        GradientDrawable disableDrawable = getSolidRectDrawable(radiusSize, disabledColor, frameSize, frameColor);
        //match default
        selector.addState(new int[]{}, disableDrawable);
        return selector;
    }

    public void setLeftImage(int resId) {
        if (resId == -1) {
            return;
        }
        if (progressBar != null) {
            progressBar.setVisibility(INVISIBLE);
        }
        if (iconView != null) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageResource(resId);
        }
    }

    /**
     * Static and bound to the main looper, so delayed restores from any instance run on the UI
     * thread. Callbacks are removed per runnable, so one button never cancels another button's
     * restore.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Each button has its own runnable, which gives removeCallbacks a stable target. The runnable
     * keeps a reference to its button until it runs or is removed.
     */
    private final Runnable restoreRunnable = new Runnable() {
        @Override
        public void run() {
            restoreAfterLoading(McButton.this);
        }
    };

    public static void restoreAfterLoading(McButton button) {
        button.restoreText();
    }

    public TextView getTextView() {
        return textView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }


    /**
     * Returns the stored label, not what the TextView shows, so it still gives the original text
     * during loading.
     */
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        if (textView != null) {
            textView.setText(text);
        }
        // Updating extraData too means a later restoreText shows this new text instead of the old
        // one.
        if (extraData != null) {
            extraData.put(buttonTextKey, this.text);
        }
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        if (textView != null) {
            textView.setTextColor(textColor);
        }
    }

    public void setTextSize(int size) {
        // TextView.setTextSize(float) reads the value in scaled pixels, and the int is stored in
        // textSize so the field matches what was applied.
        this.textSize = size;
        if (textView != null) {
            textView.setTextSize(textSize);
        }
    }

    public void startLoading() {
        // These are the loading visuals. finishLoading undoes them, and one second later
        // restoreText hides the progress bar and shows the icon only if one was configured.
        mainHandler.removeCallbacks(restoreRunnable);
        if (progressBar != null) {
            progressBar.setVisibility(VISIBLE);
        }
        if (iconView != null) {
            iconView.setVisibility(GONE);
        }
        // Replaces only the visible label. The original stays in text and extraData for
        // restoreText.
        if (textView != null) {
            textView.setText("正在加载");
        }

    }

}
