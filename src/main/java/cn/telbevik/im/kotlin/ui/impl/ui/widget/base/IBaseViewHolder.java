/*
 * Holds the row as a ListItemBaseView so the adapter can call setPosition and setData on it
 * without casting.
 */
package cn.telbevik.im.kotlin.ui.impl.ui.widget.base;

import androidx.recyclerview.widget.RecyclerView;

class IBaseViewHolder extends RecyclerView.ViewHolder {
    public ListItemBaseView itemView;

    public IBaseViewHolder(ListItemBaseView listItemBaseView) {
        super(listItemBaseView);
        this.itemView = listItemBaseView;
    }
}
