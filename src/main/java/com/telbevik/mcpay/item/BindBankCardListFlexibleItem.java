/*
 * A FlexibleAdapter row in the bindable-bank list, drawn in one of three forms chosen by cardType:
 * 1 shows the tips text, 2 shows a bank's round logo, name and optional tips, 3 shows a fixed
 * label. The three public constructors fill only the fields their form needs and pass the rest as
 * null to one private constructor. bindViewHolder sets visibility first, then text, then attaches
 * a click that calls the stored callback when there is one.
 */
package com.telbevik.mcpay.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.telbevik.mcpay.R;
import com.telbevik.mcpay.bean.BindBankCardBean;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 可绑定银行Item, by card type: 1 the one-key tips, 2 a bank (logo, name, tips), 3 "查看更多银行".
 */
public class BindBankCardListFlexibleItem extends AbstractFlexibleItem<BindBankCardListFlexibleItem.BankViewHolder> {

    public final Context context;
    public final int cardType;
    public final String tips;
    public final BindBankCardBean bank;
    public final Function0<Unit> click;

    /**
     * Form 1 constructor: no bank and no click, so tapping the row does nothing.
     */
    public BindBankCardListFlexibleItem(Context context, int cardType, String tips) {
        this(context, cardType, tips, null, null);
    }

    public BindBankCardListFlexibleItem(Context context, int cardType, BindBankCardBean bank, Function0<Unit> click) {
        this(context, cardType, null, bank, click);
    }

    /**
     * Form 3 constructor: only a click, with no tips and no bank.
     */
    public BindBankCardListFlexibleItem(Context context, int cardType, Function0<Unit> click) {
        this(context, cardType, null, null, click);
    }

    private BindBankCardListFlexibleItem(Context context, int cardType, String tips, BindBankCardBean bank, Function0<Unit> click) {
        this.context = context;
        this.cardType = cardType;
        this.tips = tips;
        this.bank = bank;
        this.click = click;
    }

    public int getCardType() {
        return cardType;
    }

    public static class BankViewHolder extends FlexibleViewHolder {
        public final View layout;
        public final ImageView icon;
        public final TextView nameText;
        public final TextView amountText;
        public final TextView recommendText;

        public BankViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            layout = view.findViewById(R.id.bindBankCardItemLayout);
            icon = view.findViewById(R.id.bindBankCardItemIv);
            nameText = view.findViewById(R.id.bindBankCardItemNameTv);
            amountText = view.findViewById(R.id.bindBankCardItemAmountTv);
            recommendText = view.findViewById(R.id.bindBankCardItemRecommendTv);
        }
    }

    /**
     * Identity equality: two items holding the same bank are still different rows, so the adapter
     * treats only the same instance as the same item.
     */
    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_bind_bank_card_layout;
    }

    @Override
    public BankViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new BankViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, BankViewHolder holder, int position, List<Object> payloads) {
        // Every visibility is reset on each bind because holders are recycled; a holder last used
        // for a bank row with tips would otherwise keep its logo and tips visible on a type 1 row.
        holder.icon.setVisibility(cardType == 2 ? View.VISIBLE : View.GONE);
        // Tips show only for type 2 with a bank whose tips are non-empty; null or an empty string
        // hides them.
        holder.amountText.setVisibility(cardType == 2 && bank != null && !TextUtils.isEmpty(bank.getBankTips()) ? View.VISIBLE : View.GONE);
        holder.recommendText.setVisibility(View.GONE);
        if (cardType == 1) {
            holder.nameText.setText(tips);
        } else if (cardType == 2 && bank != null) {
            holder.nameText.setText(bank.getBankName());
            holder.amountText.setText(bank.getBankTips());
            // The logo is cropped to a circle, and the default image is shown while loading and
            // when the load fails.
            Glide.with(context).load(bank.getBankLogo())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.mipmap.default_img).error(R.mipmap.default_img))
                    .into(holder.icon);
        } else if (cardType == 3) {
            holder.nameText.setText("查看更多银行");
        }
        // A new listener replaces the recycled holder's old one on every bind; a null click leaves
        // the row tappable but inert.
        holder.layout.setOnClickListener(v -> {
            if (click != null) {
                click.invoke();
            }
        });
    }
}
