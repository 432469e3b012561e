/*
 * Balance-channel row drawn from one PayCardBean: the name in one of two colours by availability,
 * the balance when available or the tips when not, and a selected mark when isChecked is 1. A tap
 * goes to the listener only when the card is available, so an unavailable row takes taps but does
 * nothing. The item never changes the selection itself; updateData swaps the bean and the adapter
 * must rebind to show it.
 */
package com.telbevik.mcpay.item;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbevik.mcpay.R;
import com.telbevik.mcpay.bean.PayInitBean;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * 余额支付Item: the balance channel, its balance or tips, and whether it is chosen; a tap on an
 * available balance reaches the listener.
 */
public class PayChannelCardFlexibleItem extends AbstractFlexibleItem<PayChannelCardFlexibleItem.BalanceViewHolder> {

    public PayInitBean.PayInitBaseBean.PayCardBean payCard;
    public OnBalanceClickListener listener;

    public PayChannelCardFlexibleItem(PayInitBean.PayInitBaseBean.PayCardBean payCard) {
        this.payCard = payCard;
    }

    public interface OnBalanceClickListener {
        void onBalanceCardClicked();
    }

    public static class BalanceViewHolder extends FlexibleViewHolder {
        public final TextView nameText;
        public final TextView amountText;
        public final ImageView selectedIcon;

        public BalanceViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            nameText = view.findViewById(R.id.payBalanceNameTv);
            amountText = view.findViewById(R.id.payBalanceAmountTv);
            selectedIcon = view.findViewById(R.id.payBalanceSelIv);
        }
    }

    public void setListener(OnBalanceClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only replaces the reference; the shown row keeps the old values until the adapter rebinds
     * this item.
     */
    public void updateData(PayInitBean.PayInitBaseBean.PayCardBean payCard) {
        this.payCard = payCard;
    }

    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_pay_channel_balance_layout;
    }

    @Override
    public BalanceViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new BalanceViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, BalanceViewHolder holder, int position, List<Object> payloads) {
        holder.nameText.setText(payCard.getChannelTypeName());
        // Availability drives three things at once: this text colour, the amount text below and
        // whether taps pass on.
        holder.nameText.setTextColor(Color.parseColor(payCard.isAvailable() ? "#262626" : "#BFBFBF"));
        holder.amountText.setText(payCard.isAvailable() ? payCard.getBalanceMoney() : payCard.getTips());
        // Any isChecked other than 1, such as 0 or 2, shows as not selected.
        holder.selectedIcon.setSelected(payCard.getIsChecked() == 1);
        holder.itemView.setOnClickListener(v -> {
            // Availability is read at tap time, so after updateData the new bean decides even
            // before a rebind.
            if (listener != null && payCard.isAvailable()) {
                listener.onBalanceCardClicked();
            }
        });
    }
}
