/*
 * Renders one payment-channel row in a FlexibleAdapter list from a PayCardBean. The row shows the
 * card icon through Glide, an optional promotion line, the selected marker, a rounded background
 * chosen by the row's place among the rows, and either the payable amount or a tip. The owner
 * supplies position and itemCount at construction or through updateData, and bindCardData uses
 * these stored values, not the adapter's bind position, both to pick the background and to report
 * taps to PayChannelClickListener. bindViewHolder hands all the work to bindCardData, which
 * reaches each view through the holder's static getters.
 */
package com.telbevik.mcpay.item;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.telbevik.mcpay.R;
import com.telbevik.mcpay.bean.PayInitBean;
import com.bumptech.glide.request.RequestOptions;
import eu.davidea.flexibleadapter.items.IFlexible;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * 支付渠道列表Item
 */
public class PayChannelOtherFlexibleItem extends AbstractFlexibleItem<PayChannelOtherFlexibleItem.PayChannelOtherViewHolder> {

    /**
     * Only stored here and returned by getSortOrder; nothing in this class orders rows by it.
     */
    public int sortOrder;

    //卡信息
    public PayInitBean.PayInitBaseBean.PayCardBean payCard;
    //item的位置
    public int position;
    //item的数量
    public int itemCount;

    //点击item
    public PayChannelClickListener clickListener;


    /**
     * Looks up the six row views once per inflated layout, so rebinding only sets their content.
     */
    public static class PayChannelOtherViewHolder extends FlexibleViewHolder {

        public final ConstraintLayout layout;
        public final ImageView icon;
        public final TextView nameText;
        public final TextView amountText;
        public final TextView descText;
        public final ImageView selectedIcon;

        public PayChannelOtherViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            layout = view.findViewById(R.id.payChannelLayout);
            icon = view.findViewById(R.id.payChannelIv);
            nameText = view.findViewById(R.id.payChannelNameTv);
            amountText = view.findViewById(R.id.payChannelAmountTv);
            descText = view.findViewById(R.id.payChannelDescTv);
            selectedIcon = view.findViewById(R.id.payChannelSelIv);
        }

        /**
         * The static getters only return the holder's fields, and bindCardData reaches every view
         * through them.
         */
        public static ImageView getIcon(PayChannelOtherViewHolder holder) {
            return holder.icon;
        }

        public static TextView getDescText(PayChannelOtherViewHolder holder) {
            return holder.descText;
        }

        public static ImageView getSelectedIcon(PayChannelOtherViewHolder holder) {
            return holder.selectedIcon;
        }

        public static ConstraintLayout getLayout(PayChannelOtherViewHolder holder) {
            return holder.layout;
        }

        public static TextView getNameText(PayChannelOtherViewHolder holder) {
            return holder.nameText;
        }

        public static TextView getAmountText(PayChannelOtherViewHolder holder) {
            return holder.amountText;
        }
    }


    /**
     * position and itemCount must describe this row's place among the channel rows, because
     * bindCardData compares them to pick the top, middle or bottom background and reports position
     * on a tap.
     */
    public PayChannelOtherFlexibleItem(PayInitBean.PayInitBaseBean.PayCardBean payCard, int position, int itemCount, int sortOrder) {
        this.payCard = payCard;
        this.position = position;
        this.itemCount = itemCount;
        this.sortOrder = sortOrder;
    }

    /**
     * 更新数据
     */
    public void updateData(PayInitBean.PayInitBaseBean.PayCardBean payCard, int position, int itemCount, int sortOrder) {
        // Replaces all four values in place; the views change only when the adapter next binds
        // this row.
        this.payCard = payCard;
        this.position = position;
        this.itemCount = itemCount;
        this.sortOrder = sortOrder;
    }

    @Override
    public boolean equals(Object o) {
        // Identity equality, so the adapter treats every instance as a distinct item even when two
        // wrap equal cards.
        return this == o;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_pay_channel_other_layout;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, PayChannelOtherViewHolder holder, int position, List<Object> payloads) {
        // The adapter's position argument is not used; bindCardData relies on the stored position
        // field.
        bindCardData(holder, payCard);

    }

    @Override
    public PayChannelOtherViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new PayChannelOtherViewHolder(view, adapter);
    }

    /**
     * Sets every view on each call, so a recycled holder keeps nothing from the card it showed
     * before.
     */
    public final void bindCardData(PayChannelOtherViewHolder holder, PayInitBean.PayInitBaseBean.PayCardBean card) {
        // empty_img shows while the image loads and stays if the load fails.
        Glide.with(PayChannelOtherViewHolder.getIcon(holder).getContext())
                .load(card.getImg())
                .apply(new RequestOptions().placeholder(R.mipmap.empty_img).error(R.mipmap.empty_img))
                .into(PayChannelOtherViewHolder.getIcon(holder));

        // Both branches set visibility, because a recycled holder may still be showing a previous
        // card's promotion.
        if (!TextUtils.isEmpty(card.getPromote())) {
            PayChannelOtherViewHolder.getDescText(holder).setVisibility(View.VISIBLE);
            PayChannelOtherViewHolder.getDescText(holder).setText(card.getPromote());
        } else {
            PayChannelOtherViewHolder.getDescText(holder).setVisibility(View.GONE);
        }

        // Only the value 1 counts as checked; any other value clears the selected state.
        PayChannelOtherViewHolder.getSelectedIcon(holder).setSelected(card.getIsChecked() == 1);

        // With itemCount 3, position 0 gets the top background, 2 the bottom and 1 the centre;
        // with itemCount 1 the single row matches the first test and gets the top background.
        if (position == 0) {
            PayChannelOtherViewHolder.getLayout(holder).setBackgroundResource(R.drawable.pay_other_top_corner_bg);
        } else if (position == itemCount - 1) {
            PayChannelOtherViewHolder.getLayout(holder).setBackgroundResource(R.drawable.pay_other_bottom_corner_bg);
        } else {
            PayChannelOtherViewHolder.getLayout(holder).setBackgroundResource(R.drawable.pay_other_cen_corner_bg);
        }

        // An unavailable card is greyed and shows its tips even when it is checked.
        if (!card.isAvailable()) {
            PayChannelOtherViewHolder.getNameText(holder).setText(card.getChannelTypeName());
            PayChannelOtherViewHolder.getNameText(holder).setTextColor(Color.parseColor("#BFBFBF"));
            PayChannelOtherViewHolder.getAmountText(holder).setText(card.getTips());
            PayChannelOtherViewHolder.getAmountText(holder).setTextColor(Color.parseColor("#BFBFBF"));
        } else {
            PayChannelOtherViewHolder.getNameText(holder).setText(card.getChannelTypeName());
            PayChannelOtherViewHolder.getNameText(holder).setTextColor(Color.parseColor("#262626"));
            //选择状态显示支付金额，非选择状态显示提示文案
            if (card.getIsChecked() == 1) {
                // A payMoney that already holds a currency sign is shown as given, e.g. "$5"
                // becomes "支付 $5"; otherwise ¥ is inserted, so "12.00" becomes "支付 ¥12.00" and an
                // empty value becomes "支付 ¥".
                if (!TextUtils.isEmpty(card.getPayMoney()) &&
                        (card.getPayMoney().contains("$") ||
                                card.getPayMoney().contains("¥") ||
                                card.getPayMoney().contains("￥"))) {
                    String payAmount = "支付 " + card.getPayMoney();
                    PayChannelOtherViewHolder.getAmountText(holder).setText(buildPriceSpan(payAmount));
                } else {
                    String payAmount = "支付 ¥" + card.getPayMoney();
                    PayChannelOtherViewHolder.getAmountText(holder).setText(buildPriceSpan(payAmount));
                }
            } else {
                //显示提示文案
                PayChannelOtherViewHolder.getAmountText(holder).setText(card.getTips());
            }
        }

        // The listener is set again on each bind and reads clickListener only when tapped, so a
        // listener set after binding still receives the click.
        PayChannelOtherViewHolder.getLayout(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onPayChannelClick(position);
                }
            }
        });
    }

    /**
     * Receives the stored position field of the tapped row.
     */
    public interface PayChannelClickListener {
        void onPayChannelClick(int position);
    }

    //从货币符号起的金额部分标红
    public final SpannableString buildPriceSpan(String payAmount) {
        // Signs are tested in the order ¥, ￥, $ and the colour starts at the first occurrence of
        // the first sign found; in "支付 ¥12.00" the ¥ sits at index 3, so "¥12.00" is coloured.
        // Text with no sign is returned without a span.
        SpannableString spannableString = new SpannableString(payAmount);
        if (payAmount.contains("¥")) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F03100")), payAmount.indexOf("¥"), payAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (payAmount.contains("￥")) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F03100")), payAmount.indexOf("￥"), payAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (payAmount.contains("$")) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F03100")), payAmount.indexOf("$"), payAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public static PayChannelClickListener getClickListener(PayChannelOtherFlexibleItem item) {
        return item.clickListener;
    }

    public static int getPosition(PayChannelOtherFlexibleItem item) {
        return item.position;
    }

    public void setClickListener(PayChannelClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public int getSortOrder() {
        return sortOrder;
    }
}
