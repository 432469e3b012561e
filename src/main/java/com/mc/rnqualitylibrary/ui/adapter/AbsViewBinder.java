/*
 * Base RecyclerView holder that sends whole-item clicks to onItemClick and leaves view lookup and
 * binding to subclasses through initViews and bindData. A click reports the value last stored with
 * setData, because bind does not assign the data field.
 */
package com.mc.rnqualitylibrary.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbsViewBinder<T> extends RecyclerView.ViewHolder {
    public View rootView;
    public T data;

    public AbsViewBinder(final View itemView) {
        super(itemView);

        this.rootView = itemView;
        // This runs inside the superclass constructor, so a subclass's own field initializers
        // execute afterwards and would overwrite any fields assigned here.
        this.initViews();

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(itemView, data);
            }
        });
    }

    public abstract void initViews();

    public void bind(T data, int position) {
        bindData(data);
    }

    public abstract void bindData(T data);

    public void onItemClick(View v, T data) {
    }

    public final Context getContext() {
        return this.rootView.getContext();
    }

    public final <V extends View> V findView(@IdRes int id) {
        return this.rootView.findViewById(id);
    }

    public final void setData(T data) {
        this.data = data;
    }
}
