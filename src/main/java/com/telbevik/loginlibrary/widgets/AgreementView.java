/*
 * A checkbox image next to link text listing the agreements in Global.agreements. Tapping the
 * image flips the shared Global.IS_AGREED flag and redraws the check state, so every view reading
 * that flag sees the same value. Each constructor inflates the layout, builds the HTML text and
 * binds the views through initAgreement.
 */
package com.telbevik.loginlibrary.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbevik.loginlibrary.R;
import com.telbevik.loginlibrary.global.Global;
import com.telbevik.loginlibrary.utils.TextViewLinkSpanUtil;

/**
 * Describe：协议勾选View
 */
public class AgreementView extends RelativeLayout {
    public Context context;

    public ImageView checkImage;

    public StringBuffer agreementText = new StringBuffer();

    public AgreementView(Context context) {
        super(context);
        this.context = context;
        initAgreement();
    }

    public AgreementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAgreement();
    }

    public AgreementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAgreement();
    }

    private void onCheckClick(View view) {
        // Global.IS_AGREED is static, so toggling it here also changes the state read by any other
        // AgreementView or by callers that check it later.
        Global.IS_AGREED = !Global.IS_AGREED;
        updateCheckState(Global.IS_AGREED);
    }

    /**
     * 根据是否同意隐私策略状态进行展示
     */
    public final void updateCheckState(boolean isAgreed) {
        Drawable checkResource;
        if (isAgreed) {
            // Only the selected image is tinted with the theme colour. The unselected state clears
            // any tint left from a previous selected state.
            checkImage.setColorFilter(Global.THEME_COLOR);
            checkResource = context.getResources().getDrawable(R.drawable.img_selected);
        } else {
            checkImage.clearColorFilter();
            checkResource = context.getResources().getDrawable(R.drawable.img_unselected);
        }
        checkImage.setImageDrawable(checkResource);
    }

    /**
     * Must run after inflation, because it looks up views that the inflated layout provides. The
     * initial check state comes from the global flag, not from a field of this view.
     */
    public final void initViews(View view) {
        TextView itemAgreementView = view.findViewById(R.id.tv_item_agreement);
        TextViewLinkSpanUtil.textLinkClick(context, agreementText.toString(), itemAgreementView);
        checkImage = view.findViewById(R.id.iv_agree);
        checkImage.setOnClickListener(view1 -> onCheckClick(view1));
        updateCheckState(Global.IS_AGREED);
    }

    public final void initAgreement() {
        View view = LayoutInflater.from(context).inflate(R.layout.mc_login_item_agreement, this);
        // Builds one HTML string: a fixed lead-in followed by one anchor per agreement. Each title
        // is wrapped in 《》 and each URL goes into href, for example 《Title》 linked to its url.
        // TextViewLinkSpanUtil later turns these anchors into in-app links.
        if (Global.agreements.size() > 0) {
            agreementText.append("我已阅读、理解并同意");
            for (int i = 0; i < Global.agreements.size(); i++) {
                String title = "《" + Global.agreements.get(i).title + "》";
                String htmlStr = String.format("<a href='%s'>%s</a>", Global.agreements.get(i).url, title);
                if (i == 0) {
                    agreementText.append("").append(htmlStr);
                } else {
                    agreementText.append("").append("").append(htmlStr);
                }
            }
        } else {
            // With no agreements the text is empty, so the view shows only the check image.
            agreementText = new StringBuffer();
        }
        initViews(view);
    }

}
