/*
 * Shows a small rounded badge, either a plain dot or a number or text label, whose background is
 * built in code instead of loaded from an image. Each constructor calls init, which reads color,
 * max number and type from XML attributes when given and registers a global layout listener that
 * calls showBadge again with the current text and type. showDot, showNumber and showText pass type
 * 0, 1 and 2 to showBadge, which stores the type and then runs applyText and applyBackground. The
 * setters only store values, so a change shows at the next showBadge call or the next layout pass.
 */
package com.telbevik.uikit.badgeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.telbevik.uikit.R;

/**
 * 角标视图: 不需要切图, 背景直接在代码中生成设置
 */
public class BadgeView extends AppCompatTextView {

    /**
     * Taken in every constructor right after super, before init registers its layout listener on
     * it.
     */
    private ViewTreeObserver treeObserver;

    private int defaultColor = 0xFFFF5C00;

    private int textSize = 10;

    private int badgeWidth = 8;

    private int textColor = 0xFFFFFFFF;

    private int defaultMaxNumber = 99;

    private int strokeWidth = 1;

    private int strokeColor = 0xffffffff;

    private boolean stroke = true;

    private int maxNumber;

    private int badgeColor;

    public BadgeView(Context context) {
        super(context);
        treeObserver = getViewTreeObserver();
        init(context, null);
    }


    /**
     * 进行初始化
     */
    private void init(Context context, AttributeSet attrs) {
        //自定义属性
        if (attrs != null) {
            //通过 attrs 拿属性集合
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BadgeView);
            // Falls back to defaultColor when the attribute is missing, as the no-attrs branch
            // below does.
            badgeColor = array.getColor(R.styleable.BadgeView_badgeColor, defaultColor);

            maxNumber = array.getInt(R.styleable.BadgeView_maxNums, defaultMaxNumber);

            badgeType = array.getInt(R.styleable.BadgeView_badgeType, 0);
            array.recycle();
        } else {
            badgeColor = defaultColor;
            maxNumber = defaultMaxNumber;
            badgeType = 0;
        }

        // Runs on every global layout pass, so the badge is restyled with its current text and
        // type each time the tree lays out.
        treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //初始化控件大小
                showBadge((String) getText(), badgeType);
            }
        });
    }

    /**
     * Caps the shown count at maxNumber, for example 120 with a max of 99 gives "99+", while 99
     * gives "99"; numbers at or below the cap, negatives included, are shown as they are.
     */
    private String formatNumber(int num) {
        //显示
        int xNums = maxNumber;
        if (num > xNums) {
            return xNums + "+";
        } else {
            return String.valueOf(num);
        }
    }

    /**
     * 根据 text  设置布局参数
     */
    private void applyText(String text) {
        setVisibility(VISIBLE);
        setText(text);
        // Calls super because this class overrides setTextColor to only store the color; this line
        // is where the stored color is actually applied.
        super.setTextColor(textColor);
        setTextSize(textSize);
        setGravity(Gravity.CENTER);

        // Any type other than 0 (dot) is sized by padding around wrap-content text; a single
        // character gets wider padding (6dp by 2dp) than longer or empty text (5dp by 1dp).
        if (badgeType != 0) {
            //设置最小宽度 + 居中
            if (!TextUtils.isEmpty(text) && text.length() == 1) {
                setPadding(dpToPx(6), dpToPx(2), dpToPx(6), dpToPx(2));
            } else {
                setPadding(dpToPx(5), dpToPx(1), dpToPx(5), dpToPx(1));
            }
        } else {
            //设置宽高
            ViewGroup.LayoutParams lp = getLayoutParams();
            int size = dpToPx(badgeWidth);
            if (lp == null) {
                setLayoutParams(new ViewGroup.LayoutParams(size, size));
            } else if (lp.height != size || lp.width != size) {
                lp.height = size;
                lp.width = size;
                setLayoutParams(lp);
            }
        }
        //背景修改
        applyBackground();
    }

    /**
     * Holds 0 for dot, 1 for number and 2 for text, the values showDot, showNumber and showText
     * pass.
     */
    int badgeType = BadgeViewGroup.BADGE_TYPE_NUMBER;

    /**
     * 注意 这个必须在 layoutparams 之后
     */
    private void applyBackground() {
        GradientDrawable drawable = new GradientDrawable();
        int numbers = 16;
        int radius = dpToPx(numbers);
        int storkeWidth = dpToPx(strokeWidth);

        drawable.setColor(badgeColor);
        if (stroke) drawable.setStroke(storkeWidth, strokeColor);
        // Eight values give an x and a y radius for each of the four corners, all 16dp.
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});

        setBackground(drawable);
    }

    private int dpToPx(int dp) {
        // Converts with the screen density and truncates, so 5dp at density 1.5 gives 7 pixels,
        // not 8.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void showBadge(final String text, int badgePosition) {
        setBadgeType(badgePosition);
        applyText(text);
    }

    public BadgeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        treeObserver = getViewTreeObserver();
        init(context, attrs);
    }

    public BadgeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        treeObserver = getViewTreeObserver();
        init(context, attrs);
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }


    /**
     * 设置badge背景色
     *
     * @param badgeColor 颜色
     */
    public void setPopColor(int badgeColor) {
        this.badgeColor = badgeColor;
    }

    /**
     * 设置badge边框
     *
     * @param stroke 是否描边
     */
    public void setStroke(boolean stroke) {
        this.stroke = stroke;
    }

    /**
     * 设置badge描边颜色
     *
     * @param strokeColor 描边颜色
     */
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }


    /**
     * 设置badge 文本颜色
     *
     * @param textColor 颜色
     */
    @Override
    public void setTextColor(@ColorInt int textColor) {
        // Stores the color without calling super; applyText applies it on the next showBadge.
        this.textColor = textColor;
    }

    /**
     * 设置badge最大值
     */
    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    /**
     * 设置圆点宽高
     */
    public void setBadgeWith(int badgeWidth) {
        this.badgeWidth = badgeWidth;
    }

    public final void setBadgeType(int type) {
        if (this.badgeType == type) {
            return;
        }
        this.badgeType = type;
    }

    public void showDot() {
        showBadge("", 0);
    }

    public void showNumber(int number) {
        showBadge(formatNumber(number), 1);
    }

    public void showText(String text) {
        showBadge(text, 2);
    }
}
