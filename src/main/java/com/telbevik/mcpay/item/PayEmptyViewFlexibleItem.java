/*
 * Provides a placeholder row for the checkout list that only inflates item_pay_empty_view_layout.
 * bindViewHolder sets nothing, so the row shows whatever its layout defines. The holder looks up
 * emptyTv, but no code here writes to it.
 */
package com.telbevik.mcpay.item;

import android.view.View;
import android.widget.TextView;

import com.telbevik.mcpay.R;
import eu.davidea.flexibleadapter.items.IFlexible;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * 收银台空视图Item
 */
public class PayEmptyViewFlexibleItem extends AbstractFlexibleItem<PayEmptyViewFlexibleItem.PayAccountTitleViewHolder> {


    public static class PayAccountTitleViewHolder extends FlexibleViewHolder {
        public TextView emptyText;

        public PayAccountTitleViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            emptyText = view.findViewById(R.id.emptyTv);
        }
    }

    @Override
    public boolean equals(Object o) {
        // Identity equality keeps each empty-view instance distinct in the adapter.
        return this == o;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_pay_empty_view_layout;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, PayAccountTitleViewHolder holder, int position, List<Object> payloads) {

    }

    @Override
    public PayAccountTitleViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new PayAccountTitleViewHolder(view, adapter);
    }
}
