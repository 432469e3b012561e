/*
 * Builds the body of an update dialog from an UpgradeInfo: it inflates a layout, sizes the card
 * and header image to the screen width, hides the close button for forced upgrades, and wires
 * three click handlers. The close button dismisses through the GlobalDialogCallBack and then stops
 * the task. The update button starts the task, and the error tip opens the upgrade URL in a
 * browser. Listeners read the callback fields only when clicked, so the setters may run after
 * construction.
 */
package com.telbevik.android.upgrade.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telbevik.android.upgrade.R;
import com.telbevik.android.upgrade.bean.UpgradeInfo;
import com.telbevik.pop_mobile.BaseTask;
import com.telbevik.pop_mobile.GlobalDialogCallBack;
import com.telbevik.pop_mobile.GlobalDialogViewCallBack;
import com.telbevik.pop_mobile.ToastUtils;

import java.util.Objects;

/**
 *  Desc:更新Dialog的view主体
 */

public class LocalUpdateDialogView extends LinearLayout {
    private LinearLayout globalLayout;

    private ImageView upgradeHeader;
    //关闭按钮
    private ImageView closeView;
    private TextView downloadErrTip;
    //立即更新
    private TextView upgradeNow;
    private UpgradeInfo upgradeInfo;

    // 更新dialog的回调
    private GlobalDialogCallBack globalDialogCallBack;
    // 更改事件的回调
    private BaseTask viewCallBack;

    /**
     * These two constructors inflate nothing and bind no listeners, so every child view field
     * stays null; only the UpgradeInfo constructors yield a working view.
     */
    public LocalUpdateDialogView(Context context) {
        super(context, null);
    }

    public LocalUpdateDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LocalUpdateDialogView(Context context, UpgradeInfo upgradeInfo) {
        this(context, null, upgradeInfo);
    }

    public LocalUpdateDialogView(Context context, @Nullable AttributeSet attrs, UpgradeInfo upgradeInfo) {
        this(context, attrs, 0, upgradeInfo);
    }

    /**
     * upgradeInfo must not be null, because isForceUpgrade reads its type during construction.
     */
    public LocalUpdateDialogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, UpgradeInfo upgradeInfo) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_local_upgrade_dialog, this, true);
        globalLayout = findViewById(R.id.localGlobalLayout);
        upgradeHeader = findViewById(R.id.localUpgradeHeader);
        closeView = findViewById(R.id.localCloseIv);
        downloadErrTip = findViewById(R.id.localDownloadErrTip);
        upgradeNow = findViewById(R.id.localUpgradeNow);
        // The card is the screen width less 42dp on each side; with 1080px at density 3, dp2px(42)
        // is 126, giving 1080 - 252 = 828px wide and a header (int)(828 * 0.41) = 339px tall.
        int screenPixelWidth = context.getResources().getDisplayMetrics().widthPixels;
        //减去间距
        screenPixelWidth = screenPixelWidth - dp2px(context, 42) * 2;
        LayoutParams params = new LayoutParams(screenPixelWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        globalLayout.setLayoutParams(params);
        ConstraintLayout.LayoutParams headerParams = new ConstraintLayout.LayoutParams(screenPixelWidth, (int) (screenPixelWidth * 0.41));
        upgradeHeader.setLayoutParams(headerParams);
        this.upgradeInfo = upgradeInfo;
        // A forced upgrade removes the close control entirely rather than disabling it.
        if (isForceUpgrade(upgradeInfo)) {
            closeView.setVisibility(View.GONE);
        } else {
            closeView.setVisibility(View.VISIBLE);
        }
        bindListeners();
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (globalDialogCallBack != null) {
                    globalDialogCallBack.dismiss();
                }
                if (viewCallBack != null) {
                    viewCallBack.onStop();
                }
            }
        });
        downloadErrTip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(upgradeInfo.getUrl()));
                // Launches only when some activity can handle the ACTION_VIEW intent, since
                // startActivity with no match throws ActivityNotFoundException; otherwise a toast
                // is shown.
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    Log.e("lin", "======" + intent.resolveActivity(getContext().getPackageManager()).getClassName());
                    getContext().startActivity(Intent.createChooser(intent, "请选择浏览器"));
                } else {
                    ToastUtils.showToast(getContext(), "链接错误或无浏览器");
                }
            }
        });
        upgradeNow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewCallBack != null) {
                    viewCallBack.onStart();
                }
            }
        });
    }

    /**
     * Adding 0.5 before truncating rounds positive results to the nearest pixel, e.g. 42dp at
     * density 2.75 is 115.5 + 0.5 = 116.
     */
    private int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * 升级是否为强制升级
     */
    private boolean isForceUpgrade(UpgradeInfo upgradeInfo) {
        // Only a type equal to the string "0" counts as forced; a null type yields false, since
        // Objects.equals accepts null.
        return Objects.equals(upgradeInfo.getType(), "0");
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
        // The argument must be a BaseTask at runtime or the cast throws ClassCastException; null
        // passes the cast and leaves both buttons without a task.
        viewCallBack = (BaseTask) callBack;
    }

}
