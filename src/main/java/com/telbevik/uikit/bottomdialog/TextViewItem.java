/*
 * A FlexibleAdapter list item that shows one string in the content TextView of the
 * item_simple_content layout. createViewHolder builds a non-sticky ViewHolder, which finds the
 * TextView once, and bindViewHolder copies the item's string into it. Two items are equal when
 * their strings are equal, and hashCode follows the same string.
 */
package com.telbevik.uikit.bottomdialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevik.uikit.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class TextViewItem extends AbstractFlexibleItem<TextViewItem.ViewHolder> {

    private final String textStr;

    public TextViewItem(String textStr) {
        this.textStr = textStr;
    }

    public String getTextStr() {
        return textStr;
    }

    @Override
    public void bindViewHolder(@NotNull FlexibleAdapter<IFlexible> adapter, @NotNull TextViewItem.ViewHolder holder, int position, @Nullable List<Object> payloads) {
        TextView content = holder.getContent();
        content.setText(textStr);
    }

    @NotNull
    @Override
    public TextViewItem.ViewHolder createViewHolder(@NotNull View view, @NotNull FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view,adapter,false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_simple_content;
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof TextViewItem){
            // Items are compared only by their text, so two items with the same string count as
            // equal.
            return ((TextViewItem) o).textStr.equals(textStr);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing the same string.
        return textStr.hashCode();
    }


    public static final class ViewHolder extends FlexibleViewHolder{

        private final TextView content ;

        public ViewHolder(@NotNull View containerView, @NonNull FlexibleAdapter<?> adapter, boolean stickyHeader) {
            super(containerView, adapter, stickyHeader);
            // Looked up once per holder here, so binding does not search the view tree again.
            content = containerView.findViewById(R.id.content);
        }

        public TextView getContent() {
            return content;
        }
    }

}
