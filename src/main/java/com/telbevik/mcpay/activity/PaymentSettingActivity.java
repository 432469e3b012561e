/*
 * Shows the payment settings for one app id and opens the matching screen when a row is tapped.
 * onCreate sets the layout, takes the PayApi singleton, runs initViews to read the app id from the
 * launching intent and bind the views, and only then runs loadPaySettings. That order matters
 * because the getPaySettings callback goes to showSettings, which uses the error view and the row
 * container. showSettings shows either the error view or the container; for a good result it fills
 * the container through addSettingItems.
 */
package com.telbevik.mcpay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telbevik.mcpay.R;
import com.telbevik.mcpay.bean.PaySettingsResult;
import com.telbevik.pop_mobile.PayApi;
import com.telbevik.uikit.defaultview.ShowErrorView;

import java.util.List;

public class PaymentSettingActivity extends MCPayBaseActivity {

    public LinearLayout settingsContainer;
    /**
     * Starts empty, but initViews overwrites it with the "appId" extra, which becomes null if the
     * bundle exists but has no such key.
     */
    public String appId = "";
    public PayApi payApi;
    public ShowErrorView errorView;

    private void onBackClick(View view) {
        finish();
    }

    private void showSettings(PaySettingsResult result) {
        // Closes the spinner opened by loadPaySettings before either branch runs, so failures also
        // leave no loading dialog.
        dismissLoading();
        // A result counts as success only when it is non-null, has ret equal to 1 and has non-null
        // data; anything else, a null result included, shows the error view in place of the rows.
        if (result == null || result.getRet() != 1 || result.getData() == null) {
            this.errorView.setVisibility(View.VISIBLE);
            this.settingsContainer.setVisibility(View.GONE);
        } else {
            this.errorView.setVisibility(View.GONE);
            this.settingsContainer.setVisibility(View.VISIBLE);
            addSettingItems(result.getData());
        }
    }

    /**
     * Stores the app id under "appId", the same key initViews reads back.
     */
    public static void start(Activity activity, String appId) {
        Intent intent = new Intent(activity, PaymentSettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("appId", appId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Static accessor that the row click listeners use to pass this screen's app id on to the next
     * screen.
     */
    public static String getAppId(PaymentSettingActivity activity) {
        return activity.appId;
    }

    public final void initViews() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                this.appId = bundle.getString("appId");
            }
        }

        View navBack = findViewById(R.id.payBackIv);
        TextView navTitle     = (TextView) findViewById(R.id.payTitleTv);
        navTitle.setText("\u652f\u4ed8\u8bbe\u7f6e");
        // The back arrow only finishes this activity; no result is returned to the caller.
        navBack.setOnClickListener((view) -> PaymentSettingActivity.this.onBackClick(view));

        this.settingsContainer  = (LinearLayout) findViewById(R.id.llContent);
        this.errorView          = (ShowErrorView) findViewById(R.id.errorView);
    }

    public final void loadPaySettings() {
        showLoading(this);
        payApi.getPaySettings(appId, (result) -> {
            showSettings(result);
        });
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.mc_pay_activity_payment_setting);
        payApi                     = PayApi.getInstance();
        initViews();
        loadPaySettings();
    }

    public final void addSettingItems(List<PaySettingsResult.PaySettingItem> elements) {
        // Clears the old rows first, so calling this again replaces the list instead of adding to
        // it.
        this.settingsContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);

        for (PaySettingsResult.PaySettingItem item : elements) {
            // Null entries are skipped, so the number of rows can be less than the size of the
            // list.
            if (item != null) {
                View v = inflater.inflate(R.layout.mc_pay_item_pay_setting, null);
                TextView titleText = v.findViewById(R.id.tvPaySet);
                titleText.setText(item.getTitle());

                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) 
                    {
                        // Only the ids "password" and "withoutSettings" open a screen; a row with
                        // any other id does nothing when tapped.
                        if ("password".equals(item.getId())) {
                            PayPasswordSettingActivity.start(PaymentSettingActivity.this,getAppId(PaymentSettingActivity.this));
                        } else if ("withoutSettings".equals(item.getId())) {
                            PasswordFreeActivity.start(PaymentSettingActivity.this,getAppId(PaymentSettingActivity.this));
                        }
                    }
                });

                this.settingsContainer.addView(v);
            }
        }
    }
}
