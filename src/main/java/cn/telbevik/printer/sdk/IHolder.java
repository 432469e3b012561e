/*
 * Minimal RecyclerView view holder that only wraps the given item view.
 */
package cn.telbevik.printer.sdk;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class IHolder extends RecyclerView.ViewHolder {

    public IHolder(View itemView) {
        super(itemView);
    }
}
