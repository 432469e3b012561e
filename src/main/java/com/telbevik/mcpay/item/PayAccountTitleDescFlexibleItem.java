/*
 * Static heading row with no data of its own; all text comes from the layout, so binding does
 * nothing.
 */
package com.telbevik.mcpay.item;

import android.view.View;

import com.telbevik.mcpay.R;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * 其他支付方式标题Item: the heading of the other channels; the layout holds its text.
 */
public class PayAccountTitleDescFlexibleItem extends AbstractFlexibleItem<FlexibleViewHolder> {

    /**
     * Identity equality, so each instance is its own row even though all render the same.
     */
    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_pay_account_title_layout;
    }

    @Override
    public FlexibleViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        // The holder adds no fields, since nothing in the row is changed after inflation.
        return new FlexibleViewHolder(view, adapter) {
        };
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, FlexibleViewHolder holder, int position, List<Object> payloads) {
    }
}
