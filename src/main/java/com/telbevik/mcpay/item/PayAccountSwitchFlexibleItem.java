/*
 * Toggle row that flips a stored checked flag on each tap, updates its own label and passes the
 * new state to the listener; the flag lives on the item, not the holder, so a rebind shows the
 * last state.
 */
package com.telbevik.mcpay.item;

import android.view.View;
import android.widget.TextView;

import com.telbevik.mcpay.R;
import com.telbevik.mcpay.bean.PayInitBean;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * 更多支付方式开关Item: a tap shows or hides the channels that are not recommended.
 */
public class PayAccountSwitchFlexibleItem extends AbstractFlexibleItem<PayAccountSwitchFlexibleItem.SwitchViewHolder> {

    public PayInitBean.PayInitBaseBean data;
    public OnSwitchListener listener;
    /**
     * Starts false, so the first bind shows the expand label; only a tap changes it.
     */
    public boolean checked;

    public PayAccountSwitchFlexibleItem(PayInitBean.PayInitBaseBean data) {
        this.data = data;
    }

    public interface OnSwitchListener {
        void onSwitchChanged(boolean isChecked);
    }

    public static class SwitchViewHolder extends FlexibleViewHolder {
        public final TextView switchText;

        public SwitchViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            switchText = view.findViewById(R.id.paySwitchTv);
        }
    }

    public void setListener(OnSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_pay_account_switch_layout;
    }

    @Override
    public SwitchViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new SwitchViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, SwitchViewHolder holder, int position, List<Object> payloads) {
        // The label is set from checked on every bind so a recycled holder shows this item's
        // state.
        holder.switchText.setText(checked ? "收起" : "更多支付方式");
        holder.switchText.setOnClickListener(v -> {
            // The label is set right here rather than through a rebind, so by the time the
            // listener runs the flag is already flipped and the text already matches it.
            checked = !checked;
            holder.switchText.setText(checked ? "收起" : "更多支付方式");
            if (listener != null) {
                listener.onSwitchChanged(checked);
            }
        });
    }
}
