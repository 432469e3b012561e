/*
 * Reads and changes the small-amount setting in a loop. load fetches the setting and fills the
 * text and the level list. A pick in SmallAmountPayFlexibleItem calls save, which asks for the
 * password through a PasswordDialog and then calls setWithoutAmount. onSaved shows the outcome and
 * runs load again, so after every save attempt the screen shows what the server returns, whether
 * the save worked or not. passwordDialog holds the latest dialog so its listener can close it.
 */
package com.telbevik.mcpay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevik.mcpay.R;
import com.telbevik.mcpay.bean.PasswordFreeSetBean;
import com.telbevik.mcpay.bean.PayBaseResultBean;
import com.telbevik.mcpay.item.SmallAmountPayFlexibleItem;
import com.telbevik.pop_mobile.PasswordDialog;
import com.telbevik.pop_mobile.PayApi;
import com.telbevik.uikit.alert.MCToastUtil;

import java.util.ArrayList;
import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import kotlin.Unit;

/**
 * 小额免密设置: the current setting (getPasswordFreeSet) and its levels; opening at a level or
 * closing asks for the payment password and saves the amount (setWithoutAmount, 0 = closed).
 */
public class PasswordFreeActivity extends MCPayBaseActivity {

    public String appId;
    public TextView descText;
    public RecyclerView levelList;
    public PasswordDialog passwordDialog;

    public static void start(Activity activity, String appId) {
        Intent intent = new Intent(activity, PasswordFreeActivity.class);
        intent.putExtra("appId", appId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_activity_password_free);
        appId = getIntent().getStringExtra("appId");
        ((TextView) findViewById(R.id.payTitleTv)).setText("小额免密支付");
        findViewById(R.id.payBackIv).setOnClickListener(v -> finish());
        descText = findViewById(R.id.passwordFreeDescTv);
        levelList = findViewById(R.id.passwordFreeRv);
        levelList.setLayoutManager(new LinearLayoutManager(this));
        load();
    }

    public final void load() {
        showLoading(this);
        PayApi.getInstance().getPasswordFreeSet(appId, result -> {
            dismissLoading();
            // On failure the text becomes a retry button and the list is hidden. On success the
            // click listener is removed, so the text stops reloading.
            if (result == null || result.getRet() != 1 || result.getData() == null) {
                descText.setText("加载失败，点击重试");
                descText.setOnClickListener(v -> load());
                levelList.setVisibility(View.GONE);
                return;
            }
            PasswordFreeSetBean.Data data = result.getData();
            descText.setOnClickListener(null);
            // Example: isWithout 1 with withoutMoney 200 shows the title, a line break and "已开启
            // 200"; any other isWithout value shows "未开启".
            descText.setText(data.getWithoutTitle() + "\n" + (data.getIsWithout() == 1 ? "已开启 " + data.getWithoutMoney() : "未开启"));
            // Null levels count as empty, which leaves the list visible but with no rows.
            List<PasswordFreeSetBean.WithoutLevelBean> levels = data.getWithoutLevels() == null ? new ArrayList<>() : data.getWithoutLevels();
            List<IFlexible> items = new ArrayList<>();
            if (!levels.isEmpty()) {
                // Type 0 saves the given amount and any other type saves 0, which closes it: (0,
                // 500) gives save(500) and (1, 500) gives save(0). The lambda returns
                // Unit.INSTANCE because the callback is a Kotlin function.
                items.add(new SmallAmountPayFlexibleItem(levels, (type, amount) -> {
                    save(type == 0 ? amount : 0);
                    return Unit.INSTANCE;
                }));
            }
            levelList.setVisibility(View.VISIBLE);
            levelList.setAdapter(new FlexibleAdapter<>(items));
        });
    }

    public final void save(long amount) {
        // A new dialog is built for each save, and the field is replaced so that onSuccess
        // dismisses this one.
        passwordDialog = new PasswordDialog(this, null, appId, new PasswordDialog.OnPasswordListener() {
            @Override
            public void onSuccess(String password) {
                passwordDialog.dismiss();
                showLoading(PasswordFreeActivity.this);
                // A failed save does not reopen the dialog; onSaved reports the result and
                // reloads.
                PayApi.getInstance().setWithoutAmount(appId, password, amount, result -> onSaved(result));
            }

            @Override
            public void onDismiss() {
            }
        });
        passwordDialog.show();
    }

    public final void onSaved(PayBaseResultBean<String> result) {
        dismissLoading();
        String msg = result != null && result.getError() != null ? result.getError().getMsg() : null;
        // A null result, or a ret other than 1, shows the server message, or "设置失败" when there is
        // none.
        MCToastUtil.showToast(this, result != null && result.getRet() == 1 ? "设置成功" : TextUtils.isEmpty(msg) ? "设置失败" : msg);
        load();
    }
}
