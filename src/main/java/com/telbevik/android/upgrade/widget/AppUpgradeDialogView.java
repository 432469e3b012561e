/*
 * Upgrade prompt view built from DialogParams. It shows an UpgradeInfo's title and description,
 * and it displays download progress pushed in through setDialogType and completion through
 * setCloseEnabled. Tapping upgrade either opens an installed app store at applicationId's listing
 * or calls handleUpgrade, which hands the UpgradeInfo and this view to the
 * AppUpgradeDialogViewCallBack. Closing goes through the GlobalDialogCallBack set by
 * GlobalDialogActivity. A type of "0" marks a forced upgrade, which hides the close button and
 * keeps the dialog open while the download runs.
 */
package com.telbevik.android.upgrade.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.telbevik.android.upgrade.AppUpgradeDialogViewCallBack;
import com.telbevik.android.upgrade.R;
import com.telbevik.android.upgrade.bean.DialogParams;
import com.telbevik.android.upgrade.bean.UpgradeInfo;
import com.telbevik.pop_mobile.AppLog;
import com.telbevik.pop_mobile.InstalledAppChecker;
import com.telbevik.pop_mobile.GlobalDialogCallBack;
import com.telbevik.pop_mobile.GlobalDialogViewCallBack;
import com.telbevik.pop_mobile.ToastUtils;

import java.util.Locale;
import java.util.Objects;

public class AppUpgradeDialogView extends UpgradeBaseDialogView {
    public Context context;
    public AppUpgradeDialogViewCallBack upgradeCallBack;
    public GlobalDialogCallBack globalDialogCallBack;
    public DialogParams params;
    /**
     * Taken from params. The constructor reads it without a null check, so params and its
     * UpgradeInfo must both be present.
     */
    public UpgradeInfo upgradeInfo;
    /**
     * When true, the close button is hidden even for a recommended upgrade.
     */
    public boolean forceHideClose;
    /**
     * Turns on the app-store lookup for store-range upgrades in the upgrade click.
     */
    public boolean completeJumpAppMarket;
    /**
     * Package whose listing the chosen app store opens.
     */
    public String applicationId;

    /**
     * view
     */
    public LinearLayout dialogContainer = null;
    public ImageView headerImage = null;

    /**
     * Hidden at start. handleUpgrade shows it only for forced upgrades, so progress is visible
     * while the dialog stays open.
     */
    public ConstraintLayout progressLayout = null;
    public ProgressBar downloadProgressBar = null;
    public TextView downloadProgressText = null;
    public ImageView closeButton = null;
    public TextView downloadErrorTip = null;
    public TextView upgradeNowButton = null;
    public TextView titleView = null;
    public TextView descView = null;
    public TextView downloadTipsView = null;

    /**
     * Only the constructors that take DialogParams inflate the layout and bind the view fields;
     * this one and the next only call super.
     */
    public AppUpgradeDialogView(Context context) {
        super(context, null);
    }

    public AppUpgradeDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AppUpgradeDialogView(Context context, DialogParams params) {
        this(context, (AttributeSet) null, params);
    }

    public AppUpgradeDialogView(Context context, @Nullable AttributeSet attrs,DialogParams params) {
        this(context, attrs, 0,params);
    }

    public AppUpgradeDialogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr,DialogParams params){
        super(context, attrs, defStyleAttr);
        this.context = context;

        // attachToRoot is true, so the layout becomes this view's child before the findViewById
        // calls below run.
        LayoutInflater.from(context)
                .inflate(R.layout.layout_app_upgrade_dialog, this, true);

        dialogContainer = (LinearLayout) findViewById(R.id.llDialogConteiner);
        headerImage = (ImageView) findViewById(R.id.ivUpgradeHeader);
        progressLayout = (ConstraintLayout) findViewById(R.id.clUpgradeProgress);
        downloadProgressBar = (ProgressBar) findViewById(R.id.pbDownloadProgress);
        downloadProgressText = (TextView) findViewById(R.id.tvDownloadProgress);
        closeButton = (ImageView) findViewById(R.id.ivClose);
        downloadErrorTip = (TextView) findViewById(R.id.tvDownloadErrTip);
        upgradeNowButton = (TextView) findViewById(R.id.tvUpgradeNow);
        titleView = (TextView) findViewById(R.id.tvUpgradeTitle);
        descView  = (TextView) findViewById(R.id.tvUpgradeDesc);
        downloadTipsView  = (TextView) findViewById(R.id.tvDownloadTips);

        // The dialog width is the screen width minus 42dp on each side. At 1080px and density
        // 2.75, 42dp is 116px, which gives 1080 - 232 = 848px.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int dialogWidth = screenWidth - dpToPx(context,42)*2;
        dialogContainer.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        // The header height is 41% of the dialog width: 0.41 * 848 = 347.68, truncated to 347px.
        headerImage.setLayoutParams(new ConstraintLayout.LayoutParams(dialogWidth, (int)(0.41*dialogWidth)));
        this.params = params;
        if (params != null) {
            upgradeInfo = params.getUpgradeInfo();
            forceHideClose = params.isForceHideClose();
            completeJumpAppMarket = params.isCompleteJumpAppMarket();
            applicationId = params.getApplicationId();
        }
        // The progress area starts hidden at 0% until a forced upgrade begins downloading.
        progressLayout.setVisibility(GONE);
        downloadProgressBar.setProgress(0);
        downloadProgressText.setText("0%");
        // The listeners are attached before the texts are filled; they read upgradeInfo and the
        // flags only when clicked.
        setClickListeners();
        // A null or empty title falls back to a fixed default. An empty description leaves the
        // layout's own text in place.
        if (!TextUtils.isEmpty(upgradeInfo.getTitle())) {
            titleView.setText(upgradeInfo.getTitle());
        }
        else {
            titleView.setText("程序更新");
        }
        if (!TextUtils.isEmpty(upgradeInfo.getDescription())) {
            descView.setText(upgradeInfo.getDescription());
        }
        // Close is hidden when the caller forces it or when the type is "0"; otherwise it is
        // shown.
        if (forceHideClose) {
            closeButton.setVisibility(GONE);
        }
        else if (shouldHideClose(upgradeInfo)) {
            closeButton.setVisibility(GONE);
        }
        else {
            closeButton.setVisibility(VISIBLE);
        }
    }

    /**
     * 显示安装按钮
     */
    public void showInstallButton() {
        // Relabels the upgrade button to an install label and hides the progress area. The
        // button's click handling stays the same.
        upgradeNowButton.setText("一键安装");
        progressLayout.setVisibility(GONE);
    }

    /**
     * 安装包下载完成可设置是否可关闭此弹窗
     */
    @Override
    public void setCloseEnabled(boolean enable) {
        // Marks the download as finished by switching the tip to the success string in the app
        // style colour.
        downloadTipsView.setText(context.getString(R.string.download_success));
        downloadTipsView.setTextColor(ContextCompat.getColor(context, R.color.app_style_color));
    }

    /**
     * 通过更新的百分比进度控制弹窗的状态
     */
    @Override
    public void setDialogType(int type) {
        AppLog.Companion.logDebug("${Upgrade.UpgradeTag.TAG} -> MCUpgrade：progress：$progress");
        downloadTipsView.setText(context.getString(R.string.downloading));
        downloadTipsView.setTextColor(ContextCompat.getColor(context, R.color.app_style_color));
        // The int is a percent: 37 sets the bar to 37 and the text to "37%".
        downloadProgressBar.setProgress(type);
        // The percent sign is passed as an argument because a literal % in the format string would
        // have to be escaped as %%.
        String progress = String.format(Locale.getDefault(), "%d%s", type, "%");
        downloadProgressText.setText(progress);
    }


    /**
     * A forced upgrade keeps the dialog and shows the progress bar. Any other upgrade dismisses
     * first, which finishes the host activity, and then calls onUpgrade with this view, so
     * upgradeCallBack must already be set.
     */
    public final void handleUpgrade() {
        if (shouldHideClose(upgradeInfo)){
            progressLayout.setVisibility(VISIBLE);
        }
        else {
            if (globalDialogCallBack != null) {
                globalDialogCallBack.onDismiss();
            }
        }
        upgradeCallBack.onUpgrade(upgradeInfo, this);
    }

    public final void setClickListeners(){
        //关闭按钮点击事件
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no GlobalDialogCallBack was set, tapping close does nothing.
                if (globalDialogCallBack != null) {
                    globalDialogCallBack.onDismiss();
                }
            }});

        //下载更新失败提示 打开系统浏览器
        downloadErrorTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens upgradeInfo's url in a browser.
                openBrowser();
            }});

        //立即升级
        upgradeNowButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // app_range 0 means store delivery and 1 means in-app download. Any other value,
                // including the default -1, does nothing on tap.
                switch (upgradeInfo.getApp_range()) {
                    case 0:
                        // With the store-jump flag, a fixed list of app-store packages is checked
                        // in order, and the first installed one opens applicationId's listing. If
                        // none is installed, the in-app upgrade runs instead.
                        if (completeJumpAppMarket) {
                            InstalledAppChecker appMarketHelper = new InstalledAppChecker();
                            if (appMarketHelper.isInstalled(context, "com.huawei.appmarket")) {
                                appMarketHelper.openAppMarket(context, applicationId, "com.huawei.appmarket");
                            }
                            else if (appMarketHelper.isInstalled(context, "com.hihonor.appmarket")) {
                                appMarketHelper.openAppMarket(context, applicationId, "com.hihonor.appmarket");
                            }
                            else if (appMarketHelper.isInstalled(context, "com.xiaomi.market")) {
                                appMarketHelper.openAppMarket(context, applicationId, "com.xiaomi.market");
                            }
                            else if (appMarketHelper.isInstalled(context, "com.oppo.market")) {
                                appMarketHelper.openAppMarket(context, applicationId, "com.oppo.market");
                            }
                            else if (appMarketHelper.isInstalled(context, "com.heytap.market")) {
                                appMarketHelper.openAppMarket(context, applicationId, "com.heytap.market");
                            }
                            else if (appMarketHelper.isInstalled(context, "com.oppo.store")) {
                                appMarketHelper.openAppMarket(context, applicationId, "com.oppo.store");
                            }
                            else if (appMarketHelper.isInstalled(context, "com.bbk.appstore")) {
                                appMarketHelper.openAppMarket(context, applicationId, "com.bbk.appstore");
                            }
                            else if (appMarketHelper.isInstalled(context, "com.tencent.android.qqdownloader")) {
                                appMarketHelper.openAppMarket(context, applicationId, "com.tencent.android.qqdownloader");
                            }
                            else {
                                handleUpgrade();
                            }
                        }
                        else {
                            // Without the flag, a store-range upgrade takes the same in-app path
                            // as range 1.
                            handleUpgrade();
                        }
                        break;
                    case 1:
                        handleUpgrade();
                        break;
                }
            }
        });
    }

    @SuppressLint("QueryPermissionsNeeded")
    public final void openBrowser() {
        // 创建一个意图，用于启动浏览器
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(upgradeInfo.getUrl()));
        // 检查是否有应用程序可以处理这个意图
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // 创建一个选择器意图，用于选择合适的浏览器应用程序
            Intent chooser = Intent.createChooser(intent, "请选择浏览器");
            context.startActivity(chooser);
        } else {
            // 如果没有找到可处理的应用程序，给出提示
            ToastUtils.show(context, "链接错误或无浏览器");
        }
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 42dp at density 2.75 is 115.5 +
     * 0.5 = 116px.
     */
    public final int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(dp * density + 0.5f);
    }

    /**
     * Objects.equals makes a null type count as not forced instead of throwing.
     */
    public final boolean shouldHideClose(UpgradeInfo upgradeInfo) {
        // type为"0"时表示强更
        return Objects.equals(upgradeInfo.getType(), "0");
    }

    /**
     * Set by GlobalDialogActivity; its onDismiss clears the showing flag and finishes that
     * activity.
     */
    public void setGlobalDialogCallBack(GlobalDialogCallBack globalDialogCallBack){
        this.globalDialogCallBack = globalDialogCallBack;
    }

    /**
     * Casts the shared callback, so the caller must pass an AppUpgradeDialogViewCallBack or this
     * throws ClassCastException; a null value passes the cast unchanged.
     */
    public void setGlobalDialogViewCallBack(GlobalDialogViewCallBack tf){
        this.upgradeCallBack = (AppUpgradeDialogViewCallBack) tf;
    }
}
