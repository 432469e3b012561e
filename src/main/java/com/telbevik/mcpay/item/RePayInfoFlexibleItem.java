/*
 * Shows a partial-repayment summary: an optional countdown, the pay amount, the order, debt and
 * balance amounts, and an explanation text. The countdown state is shared across binds.
 * countDownStartTime is fixed at the first bind that has a positive payTimeStamp, so each rebind
 * starts a new RePayCountDownTimer from the time still left. Each started timer is recorded in
 * countDownTimers, and unbindViewHolder cancels them through cancelAllTimers. Every amount that
 * lacks a $, ¥ or ￥ sign gets the symbol that PayConfig returns for appId.
 */
package com.telbevik.mcpay.item;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbevik.mcpay.R;
import com.telbevik.mcpay.bean.PartiallyRepayBean;
import com.telbevik.pop_mobile.PayConfig;
import kotlin.jvm.internal.Intrinsics;
import eu.davidea.flexibleadapter.items.IFlexible;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * 代客支付信息
 */
public final class RePayInfoFlexibleItem extends AbstractFlexibleItem<RePayInfoFlexibleItem.RePayInfoViewHolder> {

    /**
     * Passed to PayConfig.getMoneySymbol to prefix amounts that carry no currency sign.
     */
    public final String appId;

    public final PartiallyRepayBean payBean;

    /**
     * Keyed by the time view's hashCode, or 0 when there is no time view, so rebinding the same
     * holder replaces its entry instead of adding a new one.
     */
    public SparseArray<CountDownTimer> countDownTimers;

    /**
     * elapsedRealtime of the first bind that had a countdown; 0 means no countdown has started.
     * elapsedRealtime is not moved by wall-clock changes.
     */
    private long countDownStartTime;


    /**
     * Every view field stays null when the holder is built with a null view, which is why
     * bindViewHolder checks each view before using it.
     */
    public final class RePayInfoViewHolder extends FlexibleViewHolder {


        public TextView amountText;
        public TextView explainText;
        public TextView payMoneyText;
        public TextView debtText;
        public TextView balanceText;
        public TextView timeText;
        /**
         * The countdown last started for this holder; the next bind cancels it before starting
         * another.
         */
        public CountDownTimer timer;

        public RePayInfoViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);

            amountText = view == null ? null : (TextView) view.findViewById(R.id.rePayAmountTv);
            timeText = view == null ? null : (TextView) view.findViewById(R.id.waitRePayTimeTv);
            payMoneyText = view == null ? null : (TextView) view.findViewById(R.id.rePayMoneyValueTv);
            debtText = view == null ? null : (TextView) view.findViewById(R.id.rePayDebtValueTv);
            balanceText = view == null ? null : (TextView) view.findViewById(R.id.rePayBalanceValueTv);
            explainText = view == null ? null : (TextView) view.findViewById(R.id.rePayExplainValueTv);
        }


        public final CountDownTimer getTimer() {
            return timer;
        }

        public final TextView getAmountText() {
            return amountText;
        }

        public final TextView getBalanceText() {
            return balanceText;
        }

        public final TextView getDebtText() {
            return debtText;
        }

        public final TextView getExplainText() {
            return explainText;
        }

        public final TextView getPayMoneyText() {
            return payMoneyText;
        }

        public final TextView getTimeText() {
            return timeText;
        }

        public final void setTimer(CountDownTimer countDownTimer) {
            timer = countDownTimer;
        }
    }

    public RePayInfoFlexibleItem(String appId, PartiallyRepayBean payBean) {
        super();
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(payBean, "payBean");
        this.appId = appId;
        this.payBean = payBean;
        this.countDownTimers = new SparseArray<>();
    }

    public boolean equals(Object other) {
        return this == other;
    }

    public int getLayoutRes() {
        return R.layout.item_repay_layout;
    }

    public  void bindViewHolder(FlexibleAdapter<IFlexible> adapter, RePayInfoViewHolder viewHolder, int position, List<Object> payloads) {
        // Cancelling first keeps a rebound holder from having two countdowns writing its time
        // text.
        CountDownTimer countDownTimer = viewHolder != null ? viewHolder.getTimer() : null;
        if (countDownTimer != null) {
            countDownTimer = viewHolder.getTimer();
            Intrinsics.checkNotNull(countDownTimer);
            countDownTimer.cancel();
        }
        long payTimeStamp = this.payBean.getPayTimeStamp();
        // Set only once, so later binds measure from the original start.
        if (payTimeStamp > 0 && this.countDownStartTime == 0L) {
            this.countDownStartTime = SystemClock.elapsedRealtime();
        }
        TextView view = null;
        if(payTimeStamp > 0){
            view = viewHolder != null ? viewHolder.getTimeText() : null;
            if(view != null) {
                view.setVisibility(View.VISIBLE);
            }

            // Reached only when payTimeStamp > 0; checkNotNull throws if the adapter passed no
            // holder.
            Intrinsics.checkNotNull(viewHolder);
            // With payTimeStamp 900000 and a rebind 60000 ms after the start, the new timer runs
            // 840000 ms and first shows 14:00. Once the deadline has passed the value is zero or
            // negative, and CountDownTimer then finishes as soon as it starts.
            countDownTimer = new RePayCountDownTimer(payTimeStamp - (SystemClock.elapsedRealtime() - this.countDownStartTime), viewHolder, this);
            countDownTimer.start();
            viewHolder.setTimer(countDownTimer);
            SparseArray<CountDownTimer> countDownMap = this.countDownTimers;
            Intrinsics.checkNotNull(countDownMap);
            view = viewHolder.getTimeText();

            // Records the timer so that unbinding can cancel it.
            countDownMap.put(view!=null ? view.hashCode() : 0, viewHolder.getTimer());
        }
        else{
            // With no positive payTimeStamp the time view is hidden and no timer runs.
            view = viewHolder != null ? viewHolder.getTimeText() : null;
            if(view != null) {
                view.setVisibility(View.GONE);
            }
        }

        Object temp = this.payBean.getAdvPayBean().getResultData().getPayMoney();
        String payMoney = (String)temp;
        boolean isDollar = false;
        // The amount is treated as already carrying a currency sign if it contains $, ¥ or ￥; an
        // empty value never does.
        if (!TextUtils.isEmpty(payMoney) && (StringsKt.contains(payMoney, "$", false) || StringsKt.contains(payMoney, "¥", false) || StringsKt.contains(payMoney, "￥", false))) {
            isDollar = true;
        }

        if (isDollar) {
            view = viewHolder != null ? viewHolder.getAmountText() : null;
            if(view != null) {
                view.setText(buildAmountSpan(payMoney));
            }
        } else {
             // For example, "30.00" becomes the appId's symbol followed by "30.00", and
             // buildAmountSpan then shrinks that symbol.
             Object currencySymbol = PayConfig.getMoneySymbol(this.appId);
            String amount = currencySymbol + payMoney;
            view = viewHolder != null ? viewHolder.getAmountText() : null;
            if(view != null) {
                view.setText(buildAmountSpan(amount));
            }
        }

        // The order money is written into payMoneyText as plain text, without spans.
        Object temp2 = this.payBean.getAdvPayBean().getResultData().getOrderMoney();
        String orderMoney =  (String)temp2;
        boolean isDollar2 = false;
        if (!TextUtils.isEmpty(orderMoney) && (StringsKt.contains(orderMoney, "$", false) || StringsKt.contains(orderMoney, "¥", false) || StringsKt.contains(orderMoney, "￥", false))) {
            isDollar2 = true;
        }

         if (isDollar2) {
            view = viewHolder != null ? viewHolder.getPayMoneyText() : null;
            if(view != null){
                view.setText(orderMoney);
            }
        } else {
            Object currencySymbol = PayConfig.getMoneySymbol(this.appId);
            String amount = currencySymbol + orderMoney;
             view = viewHolder != null ? viewHolder.getPayMoneyText() : null;
            if(view != null) {
                view.setText(amount);
            }
        }

        Object temp3 = this.payBean.getAdvPayBean().getResultData().getDebtMoney();
        String debtMoney = (String)temp3;

        boolean isDollar3 = false;
        if (!TextUtils.isEmpty(debtMoney) && (StringsKt.contains(debtMoney, "$", false) || StringsKt.contains(debtMoney, "¥", false) || StringsKt.contains(debtMoney, "￥", false))) {
            isDollar3 = true;
        }

         // The debt line is prefixed "+ ", e.g. "$3" shows as "+ $3".
         if (isDollar3) {
            debtMoney = "+ " + debtMoney;
            view = viewHolder != null ? viewHolder.getDebtText() : null;
            if(view != null) {
                view.setText(debtMoney);
            }
        } else {
            String currencySymbol = PayConfig.getMoneySymbol(this.appId);
            debtMoney = "+ " + currencySymbol + debtMoney;
            view = viewHolder != null ? viewHolder.getDebtText() : null;
            if(view != null) {
                view.setText(debtMoney);
            }
        }

        Object temp4 = this.payBean.getAdvPayBean().getResultData().getBalanceMoney();
        String balanceMoney =  (String)temp4;


        boolean isDollar4 = false;
        if (!TextUtils.isEmpty(balanceMoney) && (StringsKt.contains(balanceMoney, "$", false) || StringsKt.contains(balanceMoney, "¥", false) || StringsKt.contains(balanceMoney, "￥", false))) {
            isDollar4 = true;
        }

        // The balance line is prefixed "- ", e.g. "2.00" shows as "- ", then the configured
        // symbol, then "2.00".
        if (isDollar4) {
            balanceMoney = "- " + balanceMoney;
            view = viewHolder != null ? viewHolder.getBalanceText() : null;
            if(view != null) {
                view.setText(balanceMoney);
            }
        } else {
             String currencySymbol = PayConfig.getMoneySymbol(this.appId);
            balanceMoney = "- " + currencySymbol + balanceMoney;
            view = viewHolder != null ? viewHolder.getBalanceText() : null;
            if(view != null) {
                view.setText(balanceMoney);
            }
        }
         // agentPayDesc is shown as given, with no formatting.
         view = viewHolder != null ? viewHolder.getExplainText() : null;
        if(view != null) {
            view.setText(this.payBean.getAdvPayBean().getResultData().getAgentPayDesc());
        }
    }

    /**
     * Cancels every recorded timer, including ones started for other holders; the entries stay in
     * the map afterwards.
     */
    public final void cancelAllTimers() {
        if(this.countDownTimers != null) {
            Intrinsics.checkNotNull(this.countDownTimers);
            if(countDownTimers.size()>0) {
                Intrinsics.checkNotNull(this.countDownTimers);
                int size = countDownTimers.size();

                for (int i = 0; i < size; ++i) {
                    SparseArray<CountDownTimer> countDownMap = this.countDownTimers;
                    Intrinsics.checkNotNull(countDownMap);
                    SparseArray<CountDownTimer> keyMap = this.countDownTimers;
                    Intrinsics.checkNotNull(keyMap);
                    CountDownTimer timer = countDownMap.get(keyMap.keyAt(i));
                    Intrinsics.checkNotNullExpressionValue(timer, "countDownMap!!.get(countDownMap!!.keyAt(i))");
                    timer.cancel();
                }
            }
        }
    }

    /**
     * Tests for ¥, then ￥, then $. Everything up to and including the first matching sign is
     * shrunk to 70%, and the whole text is made bold (33 is SPAN_EXCLUSIVE_EXCLUSIVE, style 1 is
     * bold). In "¥30.00" only the "¥" at index 0 is shrunk. Text with no sign gets no spans at
     * all.
     */
    public final SpannableString buildAmountSpan(String fullAmount) {
        SpannableString spannableString = new SpannableString((CharSequence)fullAmount);
        if (StringsKt.contains((CharSequence)fullAmount, "¥", false)) {
            spannableString.setSpan(new RelativeSizeSpan(0.7F), 0, StringsKt.indexOf((CharSequence)fullAmount, "¥", 0, false) + 1, 33);
            spannableString.setSpan(new StyleSpan(1), 0, fullAmount.length(), 33);
        } else if (StringsKt.contains((CharSequence)fullAmount, "￥", false)) {
            spannableString.setSpan(new RelativeSizeSpan(0.7F), 0, StringsKt.indexOf((CharSequence)fullAmount, "￥", 0, false) + 1, 33);
            spannableString.setSpan(new StyleSpan(1), 0, fullAmount.length(), 33);
        } else if (StringsKt.contains((CharSequence)fullAmount, "$", false)) {
            spannableString.setSpan(new RelativeSizeSpan(0.7F), 0, StringsKt.indexOf((CharSequence)fullAmount, "$", 0, false) + 1, 33);
            spannableString.setSpan(new StyleSpan(1), 0, fullAmount.length(), 33);
        }

        return spannableString;
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, RePayInfoViewHolder viewHolder, int position) {
        // Cancels all this item's timers, not just this holder's; the next bind starts a fresh
        // timer from countDownStartTime.
        super.unbindViewHolder((FlexibleAdapter) adapter, viewHolder, position);
        cancelAllTimers();
    }

    public static final RePayInfoCallback getCallback(RePayInfoFlexibleItem item) {
         item.getClass();
         return null;
    }

    @Override
    public RePayInfoViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new RePayInfoViewHolder(view,adapter);
    }

    public interface RePayInfoCallback {
    }

    /**
     * Every instance returns the class's hash. This agrees with identity equals, because an equal
     * object is the same instance and so has the same hash.
     */
    public int hashCode() {
        int hashCode = RePayInfoFlexibleItem.class.hashCode();
        return hashCode;
    }
}
