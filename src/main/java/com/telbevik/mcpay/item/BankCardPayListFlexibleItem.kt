/*
 * Renders one row of a payment-method list inside a FlexibleAdapter. The integer view type picks
 * which of four sections of one shared layout is shown: a selectable card row with a
 * rounded-corner background (type 0), a notice row (type 1), a second card row style with a
 * divider (type 2), or a row whose text takes clicks (type 3). Each item stores its data when it
 * is built, and bindViewHolder reads that data on every bind, so a change made through setPayCard
 * appears only after the row is bound again. Taps go back to the caller through the itemClick
 * lambda, which receives the position stored in the item. The nested holder looks up every child
 * view once and hands the views out through getters.
 */
package com.telbevik.mcpay.item

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telbevik.mcpay.R
import com.telbevik.mcpay.bean.PayInitBean
import eu.davidea.flexibleadapter.items.IFlexible
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.viewholders.FlexibleViewHolder

/**
 * Types 0 and 2 read payCard with !! while binding, so those types need a non-null card. The two
 * shortest constructors leave payCard null, so they only suit types 1 and 3 unless setPayCard is
 * called before the first bind.
 */
class BankCardPayListFlexibleItem : AbstractFlexibleItem<BankCardPayListFlexibleItem.BindBankCardListHolder> {
    private val context: Context
    /**
     * Chooses the bind branch. Any value other than 0 to 3 matches no branch and leaves every
     * section as the recycled holder last had it.
     */
    private var viewType = 0
    /**
     * Index supplied by the caller. It picks the corner background and is the argument passed to
     * itemClick. It is separate from the adapter position handed to bindViewHolder, which is
     * ignored.
     */
    private var position = 0
    /**
     * Size of the card group. The short constructors set it to -1, so the test position ==
     * itemCount - 1 compares against -2 and never matches.
     */
    private val itemCount: Int
    /**
     * Text for the type 1 row. The first constructor fills it from its bankPromote argument.
     */
    private var tips: String? = null
    private var payCard: PayInitBean.PayInitBaseBean.PayCardBean? = null
    private val itemClick: (Int) -> Unit
    /**
     * Kept only for getBankPromote, because bindViewHolder never reads it. The first constructor
     * sets it to an empty string.
     */
    private var bankPromote: String? = null

    /**
     * Builds a row with no card and no working click: position and itemCount are -1, and the
     * lambda does nothing.
     */
    constructor(context: Context, type: Int, bankPromote: String) : this(
        context,
        type,
        -1,
        -1,
        bankPromote,
        null,
        {},
        ""
    ) {
    }

    /**
     * Builds a row with a click callback but no card or tips. This suits type 3, whose click does
     * not look at payCard.
     */
    constructor(
        context: Context,
        type: Int,
        position: Int,
        moreClick: (Int) -> Unit
    ) : this(context, type, position, -1, "", null, moreClick, "") {
    }

    /**
     * Builds a card row with empty tips. The bean is non-null here, which the !! reads in types 0
     * and 2 depend on.
     */
    constructor(
        context: Context,
        type: Int,
        clickPosition: Int,
        itemCount: Int,
        banksBean: PayInitBean.PayInitBaseBean.PayCardBean,
        itemClick: (Int) -> Unit,
        bankPromote: String?
    ) : this(
        context,
        type,
        clickPosition,
        itemCount,
        "",
        banksBean,
        itemClick,
        bankPromote
    ) {
    }

    constructor(
        context: Context,
        type: Int,
        position: Int,
        itemCount: Int,
        tips: String?,
        payCard: PayInitBean.PayInitBaseBean.PayCardBean?,
        itemClick: (Int) -> Unit,
        bankPromote: String?
    ) : super() {
        this.context = context
        viewType = type
        this.position = position
        this.itemCount = itemCount
        this.tips = tips
        this.payCard = payCard
        this.itemClick = itemClick
        this.bankPromote = bankPromote
    }

    /**
     * Identity equality paired with one hash shared by every instance still keeps the
     * equals/hashCode contract. Equal items always hash alike, and two distinct rows never compare
     * equal, even when they carry the same card.
     */
    override fun equals(o: Any?): Boolean {
        return this === o
    }

    override fun hashCode(): Int {
        return BankCardPayListFlexibleItem::class.java.hashCode()
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_bank_card_pay_layout
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<*>>
    ): BindBankCardListHolder {
        return BindBankCardListHolder(view, adapter)
    }

    /**
     * Fills the holder from this item's fields. The position parameter shadows nothing used here:
     * the branches read this.position. Each card branch and the type 3 branch sets its click
     * listener again, so a recycled holder does not keep the previous item's callback.
     */
    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>?,
        holder: BindBankCardListHolder?,
        position: Int,
        payloads: List<Any?>?
    ) {
        var mView: ImageView?
        if (viewType == 0) {
            //已绑定银行卡
            holder?.getBindItemLayout()?.setVisibility(View.VISIBLE)
            // Every section's visibility is set, not only the one shown. All types share one
            // layout, so this holder may last have shown another type.
            holder?.getTipsLayout()?.setVisibility(View.GONE)
            holder?.getItemLayout()?.setVisibility(View.GONE)
            holder?.getItemLine()?.setVisibility(View.GONE)
            holder?.getMoreLayout()?.setVisibility(View.GONE)
            holder?.getBindNameTv()?.setText(payCard?.channelTypeName)
            // The background depends on the row's place in the group. A group with itemCount 1
            // gets the fully rounded shape. Otherwise position 0 gets top corners, position
            // itemCount - 1 gets bottom corners, and every other row gets the middle shape. For
            // itemCount 3, that gives 0 → top, 1 → middle, 2 → bottom.
            if (itemCount == 1) {
                holder?.getBindItemLayout()?.setBackgroundResource(R.drawable.pay_bg_shape_ffffff_radius_8)
            } else if (this.position == 0) {
                holder?.getBindItemLayout()?.setBackgroundResource(R.drawable.pay_other_top_corner_bg)
            } else if (this.position == itemCount - 1) {
                holder?.getBindItemLayout()?.setBackgroundResource(R.drawable.pay_other_bottom_corner_bg)
            } else {
                holder?.getBindItemLayout()?.setBackgroundResource(R.drawable.pay_other_cen_corner_bg)
            }
            // Loads the card image cropped to a circle and shows the default image while the load
            // runs.
            mView = holder?.getBindIcon()
            mView?.let {
                Glide.with(context).load(payCard?.img)
                    .apply(
                        RequestOptions.bitmapTransform(CircleCrop()).placeholder(
                            R.mipmap.default_img
                        )
                    ).into(it)
            }
            // onCardItemClick ignores the tap unless the card is marked available.
            holder?.getBindItemLayout()?.setOnClickListener { view -> onCardItemClick(this, view) }
            if (!TextUtils.isEmpty(payCard?.promote)) {
                holder?.getBindRecommendTv()?.visibility = View.VISIBLE
                holder?.getBindRecommendTv()?.setText(payCard?.promote)
            } else {
                holder?.getBindRecommendTv()?.visibility = View.GONE
            }

            // A checked card shows the amount to pay. An unchecked card shows its tips instead,
            // and the view is hidden when those tips are empty.
            if (payCard?.isChecked == 1) {
                holder?.getBindAmountTv()?.visibility = View.VISIBLE
                if (TextUtils.isEmpty(payCard?.payMoney)) {
                    val money = "支付 ¥${payCard?.payMoney}"
                    holder?.getBindAmountTv()?.setText(highlightAmount(money))
                } else {
                    // If payMoney already contains $, ¥ or ￥, it is shown as is after the label.
                    // Otherwise ¥ is prepended: 12.50 becomes 支付 ¥12.50, and highlightAmount
                    // colours ¥12.50.
                    if (payCard?.payMoney?.contains("$") == true || payCard?.payMoney?.contains(
                            "¥"
                        ) == true || payCard?.payMoney?.contains("￥") == true
                    ) {
                        val money = "支付 ${payCard?.payMoney}"
                        holder?.getBindAmountTv()?.setText(highlightAmount(money))
                    } else {
                        val money = "支付 ¥${payCard?.payMoney}"
                        holder?.getBindAmountTv()?.setText(highlightAmount(money))
                    }
                }
            } else {
                if (TextUtils.isEmpty(payCard?.tips)) {
                    holder?.getBindAmountTv()?.visibility = View.GONE
                } else {
                    holder?.getBindAmountTv()?.visibility = View.VISIBLE
                }
                holder?.getBindAmountTv()?.setText(payCard?.tips)
            }
            // The !! throws if payCard is null. Only the name colour changes with availability;
            // the amount text is the same grey either way.
            if (!payCard!!.isAvailable) {
                //不可用
                holder?.getBindNameTv()?.setTextColor(Color.parseColor("#BFBFBF"))
                holder?.getBindAmountTv()?.setTextColor(Color.parseColor("#BFBFBF"))
            } else {
                holder?.getBindNameTv()?.setTextColor(Color.parseColor("#262626"))
                holder?.getBindAmountTv()?.setTextColor(Color.parseColor("#BFBFBF"))
            }
            // The icon's selected state follows isChecked == 1.
            holder?.getBindSelectIcon()
                ?.setSelected(payCard != null && payCard!!.isChecked == 1)
        } else if (viewType == 1) {
            //提示信息
            holder?.getBindItemLayout()?.setVisibility(View.GONE)
            // Only the notice section is shown. Its text view is hidden when tips is null or
            // empty.
            holder?.getTipsLayout()?.setVisibility(View.VISIBLE)
            holder?.getItemLayout()?.setVisibility(View.GONE)
            holder?.getItemLine()?.setVisibility(View.GONE)
            holder?.getMoreLayout()?.setVisibility(View.GONE)
            if (!TextUtils.isEmpty(tips)) {
                holder?.getActivityTv()?.visibility = View.VISIBLE
                holder?.getActivityTv()?.setText(tips)
            } else {
                holder?.getActivityTv()?.visibility = View.GONE
            }
        } else if (viewType == 2) {
            //银行卡
            if (this.position == 0) {
                // Same corner rule as type 0 but without the single-item case, so a lone row at
                // position 0 takes the top-corner shape.
                holder?.getItemLayout()?.setBackgroundResource(R.drawable.pay_other_top_corner_bg)
            } else if (this.position == itemCount - 1) {
                holder?.getItemLayout()?.setBackgroundResource(R.drawable.pay_other_bottom_corner_bg)
            } else {
                holder?.getItemLayout()?.setBackgroundResource(R.drawable.pay_other_cen_corner_bg)
            }
            holder?.getBindItemLayout()?.setVisibility(View.GONE)
            holder?.getTipsLayout()?.setVisibility(View.GONE)
            holder?.getItemLayout()?.setVisibility(View.VISIBLE)
            // Unlike type 0, this type shows the divider line.
            holder?.getItemLine()?.setVisibility(View.VISIBLE)
            holder?.getMoreLayout()?.setVisibility(View.GONE)

            mView = holder?.getItemIcon()
            mView?.let {
                Glide.with(context).load(payCard?.img)
                    .apply(
                        RequestOptions.bitmapTransform(CircleCrop()).placeholder(
                            R.mipmap.default_img
                        )
                    ).into(it)
            }
            holder?.getItemNameTv()?.setText(payCard?.channelTypeName)
            if (!TextUtils.isEmpty(payCard?.promote)) {
                holder?.getItemRecommendTv()?.visibility = View.VISIBLE
                holder?.getItemRecommendTv()?.setText(payCard?.promote)
            } else {
                holder?.getItemRecommendTv()?.visibility = View.GONE
            }
            // onSecondaryCardClick applies the same availability check as onCardItemClick.
            holder?.getItemLayout()
                ?.setOnClickListener { view -> onSecondaryCardClick(this, view) }
            holder?.getItemSelectIcon()?.setSelected(payCard != null && payCard!!.isChecked == 1)
            // !! again needs a non-null payCard. The colours follow the same rule as type 0.
            if (!payCard!!.isAvailable) {
                //不可用
                holder?.getItemNameTv()?.setTextColor(Color.parseColor("#BFBFBF"))
                holder?.getItemAmountTv()?.setTextColor(Color.parseColor("#BFBFBF"))
            } else {
                holder?.getItemNameTv()?.setTextColor(Color.parseColor("#262626"))
                holder?.getItemAmountTv()?.setTextColor(Color.parseColor("#BFBFBF"))
            }
            // The amount text follows the type 0 rules: a checked card shows the payable amount
            // with its currency highlighted, and an unchecked card shows its tips.
            if (payCard != null && payCard!!.isChecked == 1) {
                holder?.getItemAmountTv()?.visibility = View.VISIBLE
                if (TextUtils.isEmpty(payCard!!.payMoney)) {
                    val money = "支付 ¥${payCard!!.payMoney}"
                    holder?.getItemAmountTv()?.setText(highlightAmount(money))
                } else {
                    if (payCard!!.payMoney.contains("$") || payCard!!.payMoney.contains("¥") || payCard!!.payMoney.contains(
                            "￥"
                        )
                    ) {
                        val money = "支付 ${payCard!!.payMoney}"
                        holder?.getItemAmountTv()?.setText(highlightAmount(money))
                    } else {
                        val money = "支付 ¥${payCard!!.payMoney}"
                        holder?.getItemAmountTv()?.setText(highlightAmount(money))
                    }
                }
            } else {
                if (TextUtils.isEmpty(payCard?.tips)) {
                    holder?.getItemAmountTv()?.visibility = View.GONE
                } else {
                    holder?.getItemAmountTv()?.visibility = View.VISIBLE
                }
                holder?.getItemAmountTv()?.setText(payCard?.tips)
            }
        } else if (viewType == 3) {
            //更多
            holder?.getBindItemLayout()?.setVisibility(View.GONE)
            holder?.getTipsLayout()?.setVisibility(View.GONE)
            holder?.getItemLayout()?.setVisibility(View.GONE)
            holder?.getItemLine()?.setVisibility(View.GONE)
            holder?.getMoreLayout()?.setVisibility(View.VISIBLE)
            // This row always takes the bottom-corner shape.
            holder?.getMoreLayout()?.setBackgroundResource(R.drawable.pay_other_bottom_corner_bg)
            // Only the text view takes clicks, and they reach itemClick without any availability
            // check.
            holder?.getMoreTv()?.setOnClickListener { view -> onMoreItemClick(this, view) }
        }
    }

    //从货币符号起到结尾标红
    fun highlightAmount(amount: String): SpannableString {
        // Colours the text from the first currency sign to the end of the string. ¥ is searched
        // first, then ￥, then $, and only the first kind found is used. With no sign, the string
        // comes back unstyled. For example, 支付 $5 has $ at index 3 and length 5, so indices 3 to 5
        // turn red.
        val spannableString = SpannableString(amount)
        if (amount.contains("¥")) {
            val amountHighlight =
                ForegroundColorSpan(Color.parseColor("#F03100"))
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking the colour.
            // That has little effect here, since SpannableString text cannot be edited afterwards.
            spannableString.setSpan(
                amountHighlight,
                amount.indexOf("¥"),
                amount.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else if (amount.contains("￥")) {
            val amountHighlight =
                ForegroundColorSpan(Color.parseColor("#F03100"))
            spannableString.setSpan(
                amountHighlight,
                amount.indexOf("￥"),
                amount.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else if (amount.contains("$")) {
            val amountHighlight =
                ForegroundColorSpan(Color.parseColor("#F03100"))
            spannableString.setSpan(
                amountHighlight,
                amount.indexOf("$"),
                amount.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }

    /**
     * Ignores taps on unavailable cards and on rows with no card. Otherwise it reports the stored
     * position.
     */
    private fun onCardItemClick(item: BankCardPayListFlexibleItem, view: View) {
        if (item.payCard?.isAvailable == true) {
            item.itemClick(item.position)
        }
    }

    private fun onSecondaryCardClick(item: BankCardPayListFlexibleItem, view: View) {
        if (item.payCard?.isAvailable == true) {
            item.itemClick(item.position)
        }
    }

    /**
     * Reports the stored position with no card check, since a type 3 row may carry no card.
     */
    private fun onMoreItemClick(item: BankCardPayListFlexibleItem, view: View) {
        item.itemClick(item.position)
    }

    /**
     * As an inner class, the holder keeps a reference to the item whose createViewHolder made it,
     * even when it is later bound to other items.
     */
    inner class BindBankCardListHolder(view: View?, adapter: FlexibleAdapter<*>?) :
        FlexibleViewHolder(view, adapter) {
        /**
         * Each view is found once in init. A view stays null if the layout lacks its id or the
         * passed view is null; the safe calls in bindViewHolder then skip it.
         */
        private val tipsLayout: ConstraintLayout?
        private val itemLayout: ConstraintLayout?
        private val bindItemLayout: ConstraintLayout?
        private val moreLayout: ConstraintLayout?
        private val activityTv: TextView?
        private val itemIcon: ImageView?
        private val itemNameTv: TextView?
        private val itemAmountTv: TextView?
        private val itemRecommendTv: TextView?
        private val itemSelectIcon: ImageView?
        private val itemLine: TextView?
        private val bindIcon: ImageView?
        private val bindSelectIcon: ImageView?
        private val bindNameTv: TextView?
        private val bindAmountTv: TextView?
        private val bindRecommendTv: TextView?
        private val moreTv: TextView?

        init {
            tipsLayout = view?.findViewById(R.id.bankCardTipsLayout)
            itemLayout = view?.findViewById(R.id.bankCardItemLayout)
            bindItemLayout = view?.findViewById(R.id.bindBankCardItemLayout)
            moreLayout = view?.findViewById(R.id.bankCardItemMoreLayout)
            activityTv = view?.findViewById(R.id.bankCardActivityTv)
            itemIcon = view?.findViewById(R.id.bankCardItemIv)
            itemNameTv = view?.findViewById(R.id.bankCardItemNameTv)
            itemAmountTv = view?.findViewById(R.id.bankCardItemAmountTv)
            itemRecommendTv = view?.findViewById(R.id.bankCardItemRecommendTv)
            itemSelectIcon = view?.findViewById(R.id.bankCardItemSelectIv)
            itemLine = view?.findViewById(R.id.bankCardItemLine)
            bindIcon = view?.findViewById(R.id.bindBankCardItemIv)
            bindSelectIcon = view?.findViewById(R.id.bindBankCardItemSelectIv)
            bindNameTv = view?.findViewById(R.id.bindBankCardItemNameTv)
            bindAmountTv = view?.findViewById(R.id.bindBankCardItemAmountTv)
            bindRecommendTv = view?.findViewById(R.id.bindBankCardItemRecommendTv)
            moreTv = view?.findViewById(R.id.bankCardItemMoreTv)
        }

        fun getActivityTv(): TextView? {
            return activityTv
        }

        fun getItemAmountTv(): TextView? {
            return itemAmountTv
        }

        fun getItemIcon(): ImageView? {
            return itemIcon
        }

        fun getItemLayout(): ConstraintLayout? {
            return itemLayout
        }

        fun getItemLine(): TextView? {
            return itemLine
        }

        fun getMoreLayout(): ConstraintLayout? {
            return moreLayout
        }

        fun getMoreTv(): TextView? {
            return moreTv
        }

        fun getItemNameTv(): TextView? {
            return itemNameTv
        }

        fun getItemRecommendTv(): TextView? {
            return itemRecommendTv
        }

        fun getItemSelectIcon(): ImageView? {
            return itemSelectIcon
        }

        fun getTipsLayout(): ConstraintLayout? {
            return tipsLayout
        }

        fun getBindAmountTv(): TextView? {
            return bindAmountTv
        }

        fun getBindIcon(): ImageView? {
            return bindIcon
        }

        fun getBindItemLayout(): ConstraintLayout? {
            return bindItemLayout
        }

        fun getBindNameTv(): TextView? {
            return bindNameTv
        }

        fun getBindRecommendTv(): TextView? {
            return bindRecommendTv
        }

        fun getBindSelectIcon(): ImageView? {
            return bindSelectIcon
        }
    }

    /**
     * Returns the value given at construction, which is empty for the first constructor.
     */
    fun getBankPromote(): String? {
        return bankPromote
    }

    fun getViewType(): Int {
        return viewType
    }

    /**
     * Replaces the card, and the change is read at the next bind. Passing null makes a later bind
     * of type 0 or 2 throw at the !! reads.
     */
    fun setPayCard(payCard: PayInitBean.PayInitBaseBean.PayCardBean?) {
        this.payCard = payCard
    }
}
