/*
 * Row offering password-free amount levels as a strip of selectable labels with open and decline
 * actions. The constructor picks the starting index from isChecked, bindViewHolder rebuilds one
 * label per level, and taps move the selected index kept on the item, so the choice survives
 * rebinding. The open action reports the selected level's amount through onSelect.
 */
package com.telbevik.mcpay.item;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevik.mcpay.R;
import com.telbevik.mcpay.bean.PasswordFreeSetBean;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 小额免密Item: the password-free levels to choose from (the checked one first chosen); "开启"
 * answers (0, the chosen level's amount), "暂不开启" answers (1, 0).
 */
public class SmallAmountPayFlexibleItem extends AbstractFlexibleItem<SmallAmountPayFlexibleItem.LevelViewHolder> {

    public final List<PasswordFreeSetBean.WithoutLevelBean> levels;
    public final Function2<Integer, Long, Unit> onSelect;
    public int selected;

    public SmallAmountPayFlexibleItem(List<PasswordFreeSetBean.WithoutLevelBean> levels, Function2<Integer, Long, Unit> onSelect) {
        this.levels = levels;
        this.onSelect = onSelect;
        // The last level with isChecked 1 wins, and with none checked selected stays 0; levels
        // checked as 0, 1, 1 pick index 2.
        for (int i = 0; i < levels.size(); i++) {
            if (levels.get(i).getIsChecked() == 1) {
                selected = i;
            }
        }
    }

    public static class LevelViewHolder extends FlexibleViewHolder {
        public final LinearLayout levelLayout;
        public final TextView openText;
        public final TextView closeText;

        public LevelViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            levelLayout = view.findViewById(R.id.smallAmountLevelLayout);
            openText = view.findViewById(R.id.smallAmountOpenTv);
            closeText = view.findViewById(R.id.smallAmountCloseTv);
        }
    }

    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_small_amount_pay_layout;
    }

    @Override
    public LevelViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new LevelViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, LevelViewHolder holder, int position, List<Object> payloads) {
        // Old labels are cleared first, since a recycled holder would otherwise gain a second set.
        holder.levelLayout.removeAllViews();
        for (int i = 0; i < levels.size(); i++) {
            final int index = i;
            TextView level = (TextView) LayoutInflater.from(holder.itemView.getContext())
                    .inflate(R.layout.item_small_amount_level, holder.levelLayout, false);
            level.setText(levels.get(i).getLevelMoney());
            level.setSelected(i == selected);
            level.setOnClickListener(v -> {
                selected = index;
                // Only the views are reselected, with no rebind; this relies on the layout holding
                // exactly the labels added in this loop, in level order.
                for (int j = 0; j < holder.levelLayout.getChildCount(); j++) {
                    holder.levelLayout.getChildAt(j).setSelected(j == index);
                }
            });
            holder.levelLayout.addView(level);
        }
        // Reads selected at tap time, so it reports the last tapped level; with an empty list,
        // get(0) throws.
        holder.openText.setOnClickListener(v -> onSelect.invoke(0, levels.get(selected).getLevelAmount()));
        // Declining always reports an amount of 0.
        holder.closeText.setOnClickListener(v -> onSelect.invoke(1, 0L));
    }
}
