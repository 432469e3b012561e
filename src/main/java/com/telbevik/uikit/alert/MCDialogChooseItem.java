/*
 * Renders one row of a choice list for a FlexibleAdapter from an MCDialogChooseBean and keeps the
 * row's checkboxes in step with the adapter's selection. bindViewHolder shows or hides the left
 * and right boxes from the bean, sets both texts and checks the boxes from adapter.isSelected. It
 * also wires a tap on the row that changes the selection according to chooseType. The item stores
 * no selection itself; the adapter holds that state and ItemViewHolder only caches the row's
 * views.
 */
package com.telbevik.uikit.alert;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevik.uikit.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;

public class MCDialogChooseItem extends AbstractFlexibleItem<MCDialogChooseItem.ItemViewHolder> {
    //单选
    public static final int SINGLE_CHOOSE = 201;
    //多选
    public static final int MULTIPLE_CHOOSE = 202;

    public final MCDialogChooseBean bean;

    /**
     * Only SINGLE_CHOOSE gets special handling; any other value, including MULTIPLE_CHOOSE,
     * toggles rows independently.
     */
    public int chooseType;

    /**
     * May be null; it is called after every tap with no arguments, so the receiver reads the
     * adapter to learn what is selected.
     */
    public ChooseItemClick clickListener;

    @Override
    public int getLayoutRes() {
        return R.layout.item_dialog_choose_content;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view);
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter<IFlexible> adapter,
                               final ItemViewHolder holder, int position, List<Object> payloads) {
        // Visibility comes from the bean, but a visible box's checked state comes from the adapter
        // below.
        if (bean.isLeftChooseIcon()) {
            ItemViewHolder.getLeftCheckBox(holder).setVisibility(View.VISIBLE);
        } else {
            ItemViewHolder.getLeftCheckBox(holder).setVisibility(View.GONE);
        }

        if (bean.isRightChooseIcon()) {
            ItemViewHolder.getRightCheckBox(holder).setVisibility(View.VISIBLE);
        } else {
            ItemViewHolder.getRightCheckBox(holder).setVisibility(View.GONE);
        }

        ItemViewHolder.getTopContentView(holder).setText(bean.getTopContent());
        ItemViewHolder.getBottomContentView(holder).setText(bean.getBottomContent());

        // The box shows whether the row is chosen; a tap chooses only this row (single choice)
        // or turns this row over (multiple choice), then tells clickListener.
        ItemViewHolder.getLeftCheckBox(holder).setChecked(adapter.isSelected(position));
        ItemViewHolder.getRightCheckBox(holder).setChecked(adapter.isSelected(position));
        ItemViewHolder.getChooseLayout(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time rather than using position, because the row may have moved
                // since it was bound.
                int pos = holder.getAdapterPosition();
                if (chooseType == SINGLE_CHOOSE) {
                    // In single choice the selection is cleared before the toggle, so tapping the
                    // row that is already chosen clears it and toggles it back on, and it stays
                    // chosen.
                    adapter.clearSelection();
                }
                adapter.toggleSelection(pos);
                // Rebinds every row, so rows unselected by clearSelection also refresh their
                // boxes.
                adapter.notifyDataSetChanged();
                if (clickListener != null) {
                    clickListener.ChooseItemClickCallBack();
                }
            }
        });
    }

    public MCDialogChooseItem(MCDialogChooseBean bean, int chooseType, ChooseItemClick clickListener) {
        this.bean = bean;
        this.chooseType = chooseType;
        this.clickListener = clickListener;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Two MCDialogChooseItem instances compare equal when their beans are equal, and
        // hashCode follows the bean so equal items share a hash.
        if (!(o instanceof MCDialogChooseItem)) return false;
        MCDialogChooseItem other = (MCDialogChooseItem) o;
        // MCDialogChooseBean does not override equals, so this compares bean identity.
        return bean == null ? other.bean == null : bean.equals(other.bean);
    }

    @Override
    public int hashCode() {
        return bean != null ? bean.hashCode() : 0;
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout chooseLayout;
        public final CheckBox leftCheckBox;
        public final CheckBox rightCheckBox;
        public final TextView topContentText;
        public final TextView bottomContentText;
        public ImageView chooseImage;

        public ItemViewHolder(View view) {
            super(view);
            // Views are looked up once per holder and reused on every bind.
            chooseLayout = (ConstraintLayout) view.findViewById(R.id.chooseLayout);
            leftCheckBox = (CheckBox) view.findViewById(R.id.leftCb);
            rightCheckBox = (CheckBox) view.findViewById(R.id.rightCb);
            chooseImage = (ImageView) view.findViewById(R.id.chooseImage);
            topContentText = (TextView) view.findViewById(R.id.topContentTv);
            bottomContentText = (TextView) view.findViewById(R.id.bottomContentTv);
        }

        public static CheckBox getLeftCheckBox(ItemViewHolder holder) {
            return holder.leftCheckBox;
        }

        public static CheckBox getRightCheckBox(ItemViewHolder holder) {
            return holder.rightCheckBox;
        }

        public static TextView getTopContentView(ItemViewHolder holder) {
            return holder.topContentText;
        }

        public static TextView getBottomContentView(ItemViewHolder holder) {
            return holder.bottomContentText;
        }

        public static ConstraintLayout getChooseLayout(ItemViewHolder holder) {
            return holder.chooseLayout;
        }
    }

    /**
     * Item点击事件
     */
    public interface ChooseItemClick {
        /**
         * Fired after the adapter's selection has been updated for the tapped row.
         */
        public void ChooseItemClickCallBack();
    }
}
