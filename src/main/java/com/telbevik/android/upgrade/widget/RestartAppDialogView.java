/*
 * Builds the body of a restart dialog: it inflates a layout, sizes the card and header to the
 * screen width, shows an optional description and wires a close and a confirm button. The close
 * button dismisses through the GlobalDialogCallBack and then reports onCloseClick. The confirm
 * button only reports onConfirmClick and does not dismiss the dialog itself.
 */
package com.telbevik.android.upgrade.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telbevik.android.upgrade.R;
import com.telbevik.pop_mobile.GlobalDialogCallBack;
import com.telbevik.pop_mobile.GlobalDialogViewCallBack;
import com.telbevik.pop_mobile.RestartDialogViewCallBack;

/**
 *  Desc:重启dialog的view主体
 */

public class RestartAppDialogView extends LinearLayout {
    private LinearLayout globalLayout = null;

    private ImageView upgradeHeader = null;

    private ImageView closeIv = null;

    private TextView upgradeNow = null;

    private TextView descView = null;

    // 更新dialog的回调
    private GlobalDialogCallBack globalDialogCallBack;

    // 更改事件的回调
    private RestartDialogViewCallBack dialogViewCallBack;

    /**
     * These two constructors inflate nothing and bind no listeners, leaving every child view field
     * null.
     */
    public RestartAppDialogView(Context context) {
        super(context, null);
    }

    public RestartAppDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RestartAppDialogView(Context context, String desc) {
        this(context, null, desc);
    }

    public RestartAppDialogView(Context context, @Nullable AttributeSet attrs, String desc) {
        this(context, attrs, 0, desc);
    }

    public RestartAppDialogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, String desc) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_restart_app_dialog, this, true);

        globalLayout = findViewById(R.id.localGlobalLayout);
        upgradeHeader = findViewById(R.id.localUpgradeHeader);
        closeIv = findViewById(R.id.localCloseIv);
        upgradeNow = findViewById(R.id.localUpgradeNow);
        descView = findViewById(R.id.tvUpgradeDesc);

        // The card is the screen width less 42dp on each side, and the header is 0.41 times that
        // width; e.g. 720px at density 2 gives 720 - 168 = 552px wide and a (int)(552 * 0.41) =
        // 226px header.
        int screenPixelWidth = context.getResources().getDisplayMetrics().widthPixels;
        //减去间距
        screenPixelWidth = screenPixelWidth - dp2px(context, 42) * 2;
        LayoutParams params = new LayoutParams(screenPixelWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        globalLayout.setLayoutParams(params);
        ConstraintLayout.LayoutParams headerParams = new ConstraintLayout.LayoutParams(screenPixelWidth, (int) (screenPixelWidth * 0.41));
        upgradeHeader.setLayoutParams(headerParams);

        // A null or empty desc keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
        }

        bindListeners();
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        closeIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (globalDialogCallBack != null) {
                    // Dismisses first, then notifies the view callback, so the callback runs after
                    // the dismiss request.
                    globalDialogCallBack.dismiss();
                }
                if (dialogViewCallBack != null) {
                    dialogViewCallBack.onCloseClick();
                }
            }
        });
        // 点击立即更新
        upgradeNow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogViewCallBack != null) {
                    dialogViewCallBack.onConfirmClick();
                }
            }
        });
    }

    /**
     * Adding 0.5 before truncation rounds positive values to the nearest pixel.
     */
    private int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * 绑定更新dialog的回调
     */
    public void setGlobalDialogCallBack(GlobalDialogCallBack callBack) {
        globalDialogCallBack = callBack;
    }

    /**
     * 绑定dialogView的回调
     */
    public void setGlobalDialogViewCallBack(GlobalDialogViewCallBack callBack) {
        // The argument must be a RestartDialogViewCallBack at runtime or the cast throws
        // ClassCastException; null leaves both buttons without a listener to report to.
        dialogViewCallBack = (RestartDialogViewCallBack) callBack;
    }

}
