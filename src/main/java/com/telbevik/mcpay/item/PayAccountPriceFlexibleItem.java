/*
 * Cashier row that shows the amount due with a currency sign and a one-second countdown to the
 * order's expiry. The first bind creates a single CountDownTimer kept in countDownTimer; later
 * binds only refresh the amount and leave that timer running, so it lives until cancelCountdown
 * clears it. The remaining time is computed from the server expiry in seconds against the local
 * clock corrected by the configured offset. The running timer writes into the holder it was first
 * bound to, and cancelCountdown is the only way to stop it.
 */
package com.telbevik.mcpay.item;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.telbevik.mcpay.R;
import com.telbevik.mcpay.bean.PayInitBean;
import com.telbevik.pop_mobile.PayConfig;
import com.telbevik.pop_mobile.TimeFormatUtils;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * 收银台金额Item: the amount to pay and the time left until the order expires (expireTime, server
 * seconds); the listener hears the milliseconds left each second and -1 when the time is up.
 */
public class PayAccountPriceFlexibleItem extends AbstractFlexibleItem<PayAccountPriceFlexibleItem.PriceViewHolder> {

    public PayInitBean.PayInitBaseBean data;
    public OnCountdownListener countdownListener;
    public CountDownTimer countDownTimer;

    public PayAccountPriceFlexibleItem(PayInitBean.PayInitBaseBean data) {
        this.data = data;
    }

    public interface OnCountdownListener {
        void onCountdown(long payTime);
    }

    public static class PriceViewHolder extends FlexibleViewHolder {
        public final TextView priceText;
        public final TextView timeText;

        public PriceViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            priceText = view.findViewById(R.id.payPriceTv);
            timeText = view.findViewById(R.id.payCountdownTv);
        }
    }

    public void setCountdownListener(OnCountdownListener listener) {
        this.countdownListener = listener;
    }

    /**
     * Replaces the data for the next bind; a running timer keeps counting to the old expiry,
     * because bind returns early while countDownTimer is set.
     */
    public void updateData(PayInitBean.PayInitBaseBean data) {
        this.data = data;
    }

    /**
     * Clearing the field lets the next bind start a fresh timer from the current data's expiry.
     */
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_pay_account_price_layout;
    }

    @Override
    public PriceViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new PriceViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, PriceViewHolder holder, int position, List<Object> payloads) {
        String money = data.getPayMoney() == null ? "" : data.getPayMoney();
        // A symbol is prefixed only when none of ¥, ￥ or $ is present: "12.50" gets the first
        // config's symbol in front, while "¥12.50" stays as it is.
        if (!money.contains("¥") && !money.contains("￥") && !money.contains("$")) {
            money = PayConfig.getMoneySymbol(PayConfig.getFirstConfigKey()) + money;
        }
        holder.priceText.setText(money);
        if (countDownTimer != null) {
            return;
        }
        // Seconds left times 1000: an expiry of 1000 against a corrected now of 940 gives 60000
        // ms, a one-minute countdown.
        long left = (data.getExpireTime() - (System.currentTimeMillis() / 1000 + PayConfig.getTimeOffset())) * 1000;
        // An expiry of 0 or less hides the time and creates no timer, so such an order never
        // reports -1.
        if (data.getExpireTime() <= 0) {
            holder.timeText.setVisibility(View.GONE);
            return;
        }
        holder.timeText.setVisibility(View.VISIBLE);
        // A past expiry gives a negative left, clamped to 0 so the timer finishes at once and
        // reports -1.
        countDownTimer = new CountDownTimer(Math.max(left, 0), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                holder.timeText.setText("支付剩余时间 " + TimeFormatUtils.formatTime("mm:ss", millisUntilFinished));
                if (countdownListener != null) {
                    countdownListener.onCountdown(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                holder.timeText.setText("订单已超时");
                if (countdownListener != null) {
                    countdownListener.onCountdown(-1);
                }
            }
        }.start();
    }
}
