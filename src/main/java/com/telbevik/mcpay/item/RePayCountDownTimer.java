/*
 * Counts down a repayment deadline in one-second ticks and writes the remaining time as mm:ss into
 * the time view of a RePayInfoFlexibleItem holder. RePayInfoFlexibleItem creates and starts each
 * timer in bindViewHolder, and it also records and cancels them.
 */
package com.telbevik.mcpay.item;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.telbevik.pop_mobile.TimeFormatUtils;

public final class RePayCountDownTimer extends CountDownTimer {

    private final RePayInfoFlexibleItem.RePayInfoViewHolder holder;;

    private final RePayInfoFlexibleItem item;

    public void onTick(long millisUntilFinished) {
        String remainTime = "剩余支付时间：" + TimeFormatUtils.formatTime("mm:ss", millisUntilFinished);
        TextView timeText = this.holder.getTimeText();
        // The holder's time view is null when it was built without a view, so the tick is skipped.
        if(timeText != null) {
            timeText.setText(remainTime);
        }

    }

    public void onFinish() {
        RePayInfoFlexibleItem.getCallback(this.item);
    }

    public RePayCountDownTimer(long millisInFuture, RePayInfoFlexibleItem.RePayInfoViewHolder holder, RePayInfoFlexibleItem item) {
        // A 1000 ms interval gives one tick per second. millisInFuture is the time still left, not
        // the full deadline.
        super(millisInFuture, 1000L);
        this.holder = holder;
        this.item = item;
    }

}
