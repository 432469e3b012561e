/*
 * Builds the parts of a login screen in code, meant to sit in a RelativeLayout: a close icon, a
 * "problems" link, a large title, a switch-number link, an under-18 notice and an OtherLoginView.
 * Each private builder creates one view, styles it, and positions it with rules and dp margins
 * that AbScreenUtils.dp2px converts to pixels. Two settings are read from Global: isForceLogin
 * decides whether the close icon shows, and QA_ENTRANCE_VISIBLE decides whether the problems link
 * shows. isAnalysisClass returns true unconditionally.
 */
package com.telbevik.loginlibrary.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbevik.loginlibrary.R;
import com.telbevik.loginlibrary.global.Global;
import com.telbevik.loginlibrary.widgets.OtherLoginView;

public class ConfigUtils {
    private static final String TAG = "ConfigUtils";

    public static void finishShanYanAuth() {
    }

    public static boolean isAnalysisClass() {
        return true;
    }

    /**
     * Pinned top-left at 16dp in from the left and 10dp down. It is GONE rather than INVISIBLE
     * when login is forced, so it takes no space and cannot be tapped.
     */
    private static ImageView getIvClose(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.passport_img_close));
        imageView.setVisibility(Global.isForceLogin ? View.GONE : View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(AbScreenUtils.dp2px(context, 16), AbScreenUtils.dp2px(context, 10), 0, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    /**
     * Pinned top-right, mirroring the close icon's 10dp top and 16dp side margins, with 14sp black
     * text. It is shown only when Global.QA_ENTRANCE_VISIBLE is true.
     */
    private static TextView getTvQA(Context context) {
        TextView tvQA = new TextView(context);
        tvQA.setText("遇到问题");
        tvQA.setTextColor(context.getResources().getColor(R.color.common_black));
        tvQA.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, AbScreenUtils.dp2px(context, 10), AbScreenUtils.dp2px(context, 16), 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tvQA.setLayoutParams(layoutParams);
        tvQA.setVisibility(Global.QA_ENTRANCE_VISIBLE ? View.VISIBLE : View.GONE);
        return tvQA;
    }

    /**
     * Shows the caller's text as a 32sp fake-bold title, aligned top-left with a 25dp left and
     * 64dp top margin.
     */
    private static TextView getTvBindPhone(Context context, String s) {
        TextView tvBind = new TextView(context);
        tvBind.setText(s);
        tvBind.setTextColor(Color.parseColor("#333333"));
        tvBind.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        tvBind.getPaint().setFakeBoldText(true);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(AbScreenUtils.dp2px(context, 25), AbScreenUtils.dp2px(context, 64), 0, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tvBind.setLayoutParams(layoutParams);
        return tvBind;
    }

    /**
     * Centered horizontally. With no vertical rule, the 275dp top margin is measured from the
     * parent's top edge. The text takes Global.THEME_COLOR.
     */
    private static TextView getTvSwitchPhone(Context context) {
        TextView tvSwitch = new TextView(context);
        tvSwitch.setText("切换号码");
        tvSwitch.setTextColor(Global.THEME_COLOR);
        tvSwitch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, AbScreenUtils.dp2px(context, 275), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvSwitch.setLayoutParams(layoutParams);
        return tvSwitch;
    }

    /**
     * Spans the parent's width from 18dp in and sits 414dp from the top. The icon on its left is
     * spaced 12dp from the text, converted with UIUtils.dip2px rather than AbScreenUtils.
     */
    private static TextView getTvSwitchTips(Context context) {
        /**
         * 未满18岁用户登录需得监护人同意
         */
        TextView tvTips = new TextView(context);
        tvTips.setText("未满18岁用户登录需得监护人同意");
        tvTips.setTextColor(Color.parseColor("#8c8c8c"));
        tvTips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvTips.setCompoundDrawablesWithIntrinsicBounds(R.drawable.passport_tips_icon, 0, 0, 0);
        tvTips.setCompoundDrawablePadding(UIUtils.dip2px(12));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(AbScreenUtils.dp2px(context, 18), AbScreenUtils.dp2px(context, 414), 0, 0);
        tvTips.setLayoutParams(layoutParams);
        return tvTips;
    }

    /**
     * Aligned to the parent's bottom with a 60dp bottom margin; the 4 is passed to OtherLoginView
     * unchanged.
     */
    private static OtherLoginView getOtherLoginView(Context context) {
        OtherLoginView otherLoginView = new OtherLoginView(context, null, 4);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, AbScreenUtils.dp2px(context, 60));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        otherLoginView.setLayoutParams(layoutParams);
        return otherLoginView;
    }
}
