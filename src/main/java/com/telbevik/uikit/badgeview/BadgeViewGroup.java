/*
 * Wraps a target view in a ConstraintLayout and draws a badge TextView whose vertical center sits
 * on the group's top edge. bindTarget puts this group into the target's old slot in its parent and
 * pins the target to all four edges, then copies the target's size once it has been laid out.
 * showDot, showNumber and showText go through showBadge, which sets position and badgeType before
 * applyText. applyText picks cached layout params from those two fields, creates the badge on
 * first use, adds a 50% guideline, and styles the text and background. After the first layout the
 * parent's child clipping is turned off, so the half of the badge above the top edge can be drawn.
 */
package com.telbevik.uikit.badgeview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.telbevik.uikit.R;

/**
 * 用 ConstraintLayout 包裹目标视图，并在其上边缘显示角标
 * <p>
 * 角标以上边缘垂直居中，宽高为 wrap_content（圆点时为固定宽高）
 */

public class BadgeViewGroup extends ConstraintLayout {

    /**
     * POSITION_TOP_CENTER picks the guideline params; this value and any other value pick the
     * top-right params.
     */
    final static int POSITION_TOP_RIGHT = 1;

    final static int POSITION_TOP_CENTER = 2;

    final static int BADGE_TYPE_NUMBER = 1;

    final static int BADGE_TYPE_TEXT = 2;

    /**
     * Dot badges get a fixed badgeWidth square; number and text badges wrap their content.
     */
    final static int BADGE_TYPE_DOT = 0;

    int position = 0;

    int badgeType = BADGE_TYPE_NUMBER;

    private int badgeColor = 0xFFFF5C00;

    private int badgeWidth = 8;

    private int textColor = 0xFFFFFFFF;

    private int maxNumber = 99;

    /**
     * Static, so one stroke width is shared by every instance, and nothing here changes it.
     */
    private static int strokeWidth = 1;

    private int strokeColor = 0xffffffff;

    private boolean stroke = true;

    /**
     * The params last chosen by updateLayoutParams; setBadgeView reuses them for a replacement
     * badge.
     */
    private ConstraintLayout.LayoutParams currentParams;

    private ConstraintLayout.LayoutParams topRightParams;

    private ConstraintLayout.LayoutParams topMiddleParams;

    private TextView badgeView;

    private Guideline guideline;

    public BadgeViewGroup(Context context) {
        super(context);
        addLayoutListener(context);
    }

    /**
     * Cached after the first call; constraining both the top and the bottom to the parent's top
     * centers the badge vertically on that edge.
     */
    private ConstraintLayout.LayoutParams getTopAndMiddle() {
        if (topMiddleParams == null) {
            topMiddleParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            //宽和高属性用wrapcontent
            topMiddleParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            topMiddleParams.bottomToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            // Starts the badge's left edge at the 50% guideline that ensureGuideline adds, so the
            // badge begins at the horizontal middle instead of being centered on it.
            topMiddleParams.leftToRight = R.id.badge_view_guide_line_width_50;
        }
        return topMiddleParams;
    }

    /**
     * This is cached on first use, but its size is set from badgeType on every call, so switching
     * between dot and text resizes the badge.
     */
    private ConstraintLayout.LayoutParams getTopAndRight() {
        if (topRightParams == null) {
            if (badgeType == BADGE_TYPE_DOT) {
                topRightParams = new ConstraintLayout.LayoutParams(dpToPx(badgeWidth), dpToPx(badgeWidth));
            } else {
                topRightParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            }
            topRightParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            topRightParams.bottomToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            // With both the left and the right constrained to the parent's right, the badge is
            // centered on the right edge and so straddles the top-right corner.
            topRightParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            topRightParams.leftToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        }
        topRightParams.width = badgeType == BADGE_TYPE_DOT ? dpToPx(badgeWidth) : ConstraintLayout.LayoutParams.WRAP_CONTENT;
        // Height copies width, giving a square dot or WRAP_CONTENT in both directions.
        topRightParams.height = topRightParams.width;

        return topRightParams;
    }

    private void updateLayoutParams() {

        switch (position) {
            case POSITION_TOP_CENTER:
                currentParams = getTopAndMiddle();
                break;
            default:
                currentParams = getTopAndRight();
                break;
        }
        if (badgeView == null) {
            //创建TextView,默认初始化为最基本的显示 带背景
            TextView tv = new TextView(getContext());
            // The first call creates a bare TextView; later calls only move the existing badge to
            // the newly chosen params.
            addView(badgeView = tv, currentParams);
        } else {
            badgeView.setLayoutParams(currentParams);
        }
    }


    private void ensureGuideline() {
        if (guideline == null) {
            guideline = new Guideline(getContext());
            guideline.setId(R.id.badge_view_guide_line_width_50);
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            // A vertical guideline at half of this group's width; its id is the one
            // getTopAndMiddle anchors to.
            lp.guidePercent = 0.5f;
            lp.orientation = ConstraintLayout.LayoutParams.VERTICAL;
            addView(guideline, lp);
        }
    }


    public BadgeViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        addLayoutListener(context);
    }

    public BadgeViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        addLayoutListener(context);
    }


    /**
     * Only swaps views when the target's parent is another group; if the target is already a child
     * here, only the size update runs.
     */
    public void bindTarget(View targetView) {
        if (targetView == null) {
            return;
        }
        ViewParent parent = targetView.getParent();
        if (parent != null) {
            ViewGroup viewParent = (ViewGroup) parent;
            if (viewParent != this) {
                //强行置换布局
                ViewGroup.LayoutParams lpChild = targetView.getLayoutParams();
                int index = viewParent.indexOfChild(targetView);
                viewParent.removeView(targetView);
                // The group takes the target's index and layout params, so it fills the slot the
                // target left, for example index 2 of a LinearLayout with the same weight or
                // margins.
                viewParent.addView(this, index, lpChild);

                // Copies the target's own params so it keeps its size inside the group, then adds
                // the four edge constraints.
                LayoutParams params = new ConstraintLayout.LayoutParams(lpChild);

                //关键点设置四边约束到父容器
                params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                addView(targetView, params);
            }

        } else {
            // A target with no parent has no slot to take over, so the call fails here.
            throw new RuntimeException("bindTarget targetView应该要有父布局");
        }


        //自身宽高与目标视图一致
        setupSelfLayout(targetView);
    }

    private void setupSelfLayout(View targetView) {
        //通过post添加事务
        targetView.post(new Runnable() {
            @Override
            public void run() {
                System.out.println("BadgeViewGroup parent = " + targetView.getWidth());
                ViewGroup.LayoutParams lp = getLayoutParams();
                lp.width = targetView.getWidth();
                lp.height = targetView.getHeight();
                setLayoutParams(lp);
            }
        });
    }

    /**
     * 首次布局后关闭父容器的子视图裁剪，并打印父容器
     */
    private void addLayoutListener(Context context) {
        // Removes itself after the first call, so clipping is turned off only once.
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ViewParent parent = getParent();
                if (parent != null) {
                    ViewGroup viewGroup = (ViewGroup) parent;
                    // Turns off clipping on this group's parent, so the part of the badge that
                    // sits above the group's top edge is still drawn.
                    viewGroup.setClipChildren(false);
                }
                System.out.println("BadgeViewGroup parent = " + parent);
                removeOnLayoutChangeListener(this);
            }
        });
    }


    public void setPosition(int position) {
        if (this.position == position) {
            return;
        }
        this.position = position;
    }


    public final void setBadgeType(int type) {
        if (this.badgeType == type) {
            return;
        }
        this.badgeType = type;
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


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
        // Must run before the badgeView calls below, since the badge TextView is created here on
        // first use.
        updateLayoutParams();
        ensureGuideline();
        badgeView.setVisibility(VISIBLE);
        badgeView.setText(text);
        badgeView.setTextColor(textColor);
        // A plain float means sp, so the badge text is 10sp whatever its type.
        badgeView.setTextSize(10);
        badgeView.setGravity(Gravity.CENTER);

        // Dots get no padding change; their size comes from the square layout params.
        if (badgeType != BADGE_TYPE_DOT) {
            //设置最小宽度 + 居中
            if (!TextUtils.isEmpty(text) && text.length() == 1) {
                badgeView.setPadding(dpToPx(6), dpToPx(2), dpToPx(6), dpToPx(2));
            } else {
                badgeView.setPadding(dpToPx(5), dpToPx(1), dpToPx(5), dpToPx(1));
            }
        }

        //背景修改
        applyBackground();
    }


    /**
     * 隐藏
     */
    public void hide() {
        // INVISIBLE hides the badge without removing it; the next show call makes it visible
        // again.
        if (badgeView != null) badgeView.setVisibility(INVISIBLE);
    }

    /**
     * 注意 这个必须在 layoutparams 之后
     */
    private void applyBackground() {
        int radius = dpToPx(16);
        int storkeWidth = dpToPx(strokeWidth);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(badgeColor);

        if (stroke) drawable.setStroke(storkeWidth, strokeColor);
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});

        badgeView.setBackground(drawable);
    }

    /**
     * Fields are set before applyText, because updateLayoutParams and getTopAndRight read position
     * and badgeType.
     */
    private void showBadge(final String text, int position, int badgeType) {
        setPosition(position);
        setBadgeType(badgeType);
        applyText(text);
    }

    /**
     * 可以在自定义复杂时这里使用
     */
    public void setBadgeView(TextView badgeView) {
        // A null badge is ignored and the current one stays.
        if (badgeView == null) {
            return;
        }
        if (this.badgeView != null) {
            // The old badge leaves its parent, and the new one takes its place.
            ViewParent parent = this.badgeView.getParent();
            if (parent != null) {
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(this.badgeView);
            }
        }
        // Falls back to the top-right params when no show call has chosen params yet; later show
        // calls style this new view as the badge.
        addView(badgeView, currentParams != null ? currentParams : getTopAndRight());
        this.badgeView = badgeView;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * 设置badge最大值
     */
    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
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

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    /**
     * 设置圆点宽高
     */
    public void setBadgeWith(int badgeWidth) {
        this.badgeWidth = badgeWidth;
    }

    public void showDot() {
        // Each public show method passes POSITION_TOP_RIGHT, so the position stored by setPosition
        // is replaced on every show.
        showBadge("", POSITION_TOP_RIGHT, BADGE_TYPE_DOT);
    }

    public void showNumber(int number) {
        showBadge(formatNumber(number), POSITION_TOP_RIGHT, BADGE_TYPE_NUMBER);
    }

    public void showText(String text) {
        showBadge(text, POSITION_TOP_RIGHT, BADGE_TYPE_TEXT);
    }
}
