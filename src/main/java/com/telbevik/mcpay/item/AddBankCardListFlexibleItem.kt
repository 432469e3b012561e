/*
 * A FlexibleAdapter list item that draws one of three row kinds from the same layout, chosen by
 * viewType: 1 is a title row, 2 a bank card row and 3 an unbind row. bindViewHolder shows the
 * section for its kind and hides the other two. For a card row it also loads the logos with Glide
 * and builds a rounded background from the card's colour strings. Card and unbind rows both call
 * the single itemViewClick lambda passed in, and any other viewType leaves the holder as it was.
 */
package com.telbevik.mcpay.item

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.telbevik.mcpay.R
import com.telbevik.mcpay.bean.BindBankCardBean
import android.graphics.Color
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.telbevik.pop_mobile.DisplayUtils
import eu.davidea.flexibleadapter.items.IFlexible
import com.bumptech.glide.request.RequestOptions

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.viewholders.FlexibleViewHolder

/**
 * position is the caller-given index of the row, kept separately from the adapter's own binding
 * position.
 */
class AddBankCardListFlexibleItem(val context: Context,val viewType:Int, val bankCard: BindBankCardBean?, private val position:Int = -1, private val itemViewClick:()->Unit) : AbstractFlexibleItem<AddBankCardListFlexibleItem.AddBankCardListViewHolder>() {
    /**
     * For rows with no card, such as title or unbind rows; the empty lambda makes their clicks do
     * nothing.
     */
    constructor(context: Context,viewType:Int,position: Int) : this(context,viewType,null,position,{})

    /**
     * Equality is identity, so the adapter treats every instance as distinct even when two hold
     * the same card and type.
     */
    override fun equals(other: Any?): Boolean {
        return this === other
    }

    /**
     * Mixes context, viewType, card and lambda with the usual 31 multiplier; position is left out,
     * which stays consistent because only the same object is equal.
     */
    override fun hashCode(): Int {
        var result = context.hashCode()
        result = 31 * result + viewType
        result = 31 * result + (bankCard?.hashCode() ?: 0)
        result = 31 * result + itemViewClick.hashCode()
        return result
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_add_bank_card_layout
    }

    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<*>>?): AddBankCardListViewHolder {
        return AddBankCardListViewHolder(view,adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>?,
        holder: AddBankCardListViewHolder?,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        // Each branch sets the visibility of the sections it touches because recycled holders keep
        // the last row's state.
        if (viewType == 1) {
            holder?.titleLayout?.visibility = View.VISIBLE
            holder?.itemLayout?.visibility = View.GONE
            holder?.unBindLayout?.visibility = View.GONE
            // Uses the constructor's position, not the adapter's parameter, so only the title item
            // built with 0 shows the description; the default -1 hides it.
            if (this.position == 0) {
                holder?.titleDescTv?.visibility = View.VISIBLE
            } else {
                holder?.titleDescTv?.visibility = View.GONE
            }
        } else if (viewType == 2) {
            holder?.titleLayout?.visibility = View.GONE
            holder?.itemLayout?.visibility = View.VISIBLE
            holder?.unBindLayout?.visibility = View.GONE
            // Small logo is circle-cropped, and default_img is shown while loading and when the
            // load fails.
            holder?.logoIv?.let {
                Glide.with(context)
                    .load(bankCard?.bankLogo)
                    .apply(
                        RequestOptions.bitmapTransform(CircleCrop())
                            .placeholder(R.mipmap.default_img)
                            .error(R.mipmap.default_img)
                    )
                    .into(it)
            }
            holder?.nameTv?.text = bankCard?.bankName
            // Any cardType other than "D" or "C" leaves typeTv with whatever text it already had.
            if ("D" == bankCard?.cardType) {
                holder?.typeTv?.text = "储蓄卡"
            } else if ("C" == bankCard?.cardType) {
                holder?.typeTv?.text = "信用卡"
            }
            holder?.numTv?.text = bankCard?.cardNo
            // Same logo URL as above but drawn uncropped into the larger view.
            holder?.bigLogoIv?.let {
                Glide.with(context)
                    .load(bankCard?.bankLogo)
                    .apply(
                        RequestOptions()
                            .placeholder(R.mipmap.default_img)
                            .error(R.mipmap.default_img)
                    )
                    .into(it)
            }
            // Gradient only when both start and end colours are non-empty; otherwise a solid
            // backgroundColor, or no fill if that is empty too. Color.parseColor throws
            // IllegalArgumentException on a string it cannot parse.
            val shape = if (!TextUtils.isEmpty(bankCard?.startBackgroundColor) && !TextUtils.isEmpty(bankCard?.endBackgroundColor)) {
                GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(
                        Color.parseColor(bankCard?.startBackgroundColor),
                        Color.parseColor(bankCard?.endBackgroundColor)
                    )
                )
            } else {
                GradientDrawable().apply {
                    if (!TextUtils.isEmpty(bankCard?.backgroundColor)) {
                        setColor(Color.parseColor(bankCard?.backgroundColor))
                    }
                }
            }
            // Set after either branch so both the gradient and the solid shape get the same 8dp
            // corners.
            shape.cornerRadius = DisplayUtils.dp2px(8f).toFloat()
            holder?.itemLayout?.background = shape
            // Only the card section is clickable in a card row; the lambda receives no card, so
            // callers identify it through their own closure.
            holder?.itemLayout?.setOnClickListener{i->
                onCardItemClick(this,i)
            }
        } else if (viewType == 3) {
            holder?.titleLayout?.visibility = View.GONE
            holder?.itemLayout?.visibility = View.GONE
            holder?.unBindLayout?.visibility = View.VISIBLE
            holder?.unBindLayout?.setOnClickListener{i->
                onUnBindClick(this,i)
            }
        }
    }

    /**
     * Both handlers ignore the clicked view and just run the item's itemViewClick.
     */
    private fun onCardItemClick(item: AddBankCardListFlexibleItem,view:View){
        item.itemViewClick.invoke()
    }

    private fun onUnBindClick(item: AddBankCardListFlexibleItem,view:View){
        item.itemViewClick.invoke()
    }

    /**
     * Every lookup is nullable, so a null view or a missing id leaves that field null, and the
     * safe calls in bindViewHolder then skip it.
     */
    inner class AddBankCardListViewHolder(view: View?, adapter: FlexibleAdapter<*>?) : FlexibleViewHolder(view, adapter){
        val titleLayout:ConstraintLayout? = view?.findViewById(R.id.addBankCardTitleLayout)
        val titleDescTv:TextView? = view?.findViewById(R.id.addBankCardTitleDescTv)
        val itemLayout:ConstraintLayout? = view?.findViewById(R.id.addBankCardItemLayout)
        val nameTv:TextView? = view?.findViewById(R.id.addBankCardNameTv)
        val typeTv:TextView? = view?.findViewById(R.id.addBankCardTypeTv)
        val numTv:TextView? = view?.findViewById(R.id.addBankCardNumTv)
        val unBindLayout:ConstraintLayout? = view?.findViewById(R.id.addBankCardUnBindLayout)
        val bigLogoIv:ImageView? = view?.findViewById(R.id.addBankCardBigLogoIv)
        val logoIv:ImageView? = view?.findViewById(R.id.addBankCardLogoIv)
    }
}
