/*
 * Shows one password rule as an icon plus a label, inflated from its own layout. setEnable
 * switches the icon between the check and uncheck drawables and the label between the app style
 * color and the 8c8c8c color resource, so callers mark a rule met or unmet with one call.
 */
package com.telbevik.loginlibrary.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevik.loginlibrary.R;

public class PsdCheckView extends LinearLayout {

    public Context context;
    public ImageView iconView;
    public TextView  ruleText;

    public PsdCheckView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public PsdCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * 绑定View
     */
    public final void bindViews(View rootView) {
        iconView = rootView.findViewById(R.id.iv_psd_check_rule);
        ruleText = rootView.findViewById(R.id.tv_psd_check_rule);
    }

    public final void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.mc_login_layout_psd_check_view, this);
        bindViews(rootView);
    }

    /**
     * Relies on initView having bound ruleText, which both constructors do before returning.
     */
    public void setRuleName(String ruleName) {
        ruleText.setText(ruleName);
    }

    /**
     * Icon and label color are switched in the same call, so the two never show different states.
     */
    public void setEnable(boolean enable) {
        iconView.setImageDrawable(enable ?
                getResources().getDrawable(R.drawable.icon_check) :
                getResources().getDrawable(R.drawable.icon_uncheck));

        ruleText.setTextColor(enable ?
                getResources().getColor(R.color.app_style_color) :
                getResources().getColor(R.color.p_color_8c8c8c));
    }
}
