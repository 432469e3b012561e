/*
 * Binds a list of NavButton items into grid cells of icon and title, and reports a tapped cell by
 * its position to one listener. Each icon string is either an "imageResource" URI whose host is a
 * drawable id, or any other string handed to the image loader with a default placeholder. The
 * title color comes from the button's color string, with white as the fallback.
 */
package com.telbevik.android.sdk.jsbridge.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevik.android.sdk.jsbridge.ui.bean.NavButton;
import com.telbevik.pop_mobile.ColorUtils;
import com.telbevik.pop_mobile.ImageRequestOptions;

import java.util.List;

public class NavButtonAdapter extends RecyclerView.Adapter<NavButtonAdapter.ButtonViewHolder> {

    /**
     * Null until setOnItemClickListener is called, and taps are ignored until then; it is read at
     * tap time, so it may be set after cells exist.
     */
    private OnItemClickListener clickListener;

    public interface OnItemClickListener {
        void onItemClick(@NonNull View v, int position);
    }

    /**
     * Inner rather than static, so it reads the adapter's compact flag, buttons list and listener
     * directly.
     */
    public class ButtonViewHolder extends RecyclerView.ViewHolder {

        FrameLayout container;
        ConstraintLayout rootLayout;
        ImageView iconView;
        TextView titleView;

        public ButtonViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.mc_jsbridge_ui_ext_container);
            rootLayout = itemView.findViewById(R.id.mc_bridge_ui_ext_cl);
            iconView = itemView.findViewById(R.id.mc_bridge_ui_ext_iv);
            titleView = itemView.findViewById(R.id.mc_bridge_ui_ext_tv);
            // In compact mode the cell wraps its content. The cast assumes the cell's layout
            // params come from a GridLayoutManager, which is what NavButtonDialog sets on the
            // list.
            if (compact) {
                GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) container.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                container.setLayoutParams(lp);
            }
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is checked against the current list size, so a tap on a cell
                    // past the end of the list does nothing.
                    int position = getAdapterPosition(); // gets item position
                    if (position <= buttons.size() - 1 && clickListener != null) {
                        clickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    private boolean compact;
    private Context context;
    private List<NavButton> buttons;

    public NavButtonAdapter(Context context, List<NavButton> buttons, boolean compact) {
        this.context = context;
        this.buttons = buttons;
        this.compact = compact;
    }

    @Override
    public void onBindViewHolder(@NonNull ButtonViewHolder holder, int position) {
        // For example, with 3 buttons, position 3 or more returns and leaves the cell as it was.
        if (buttons == null || position > buttons.size() - 1) {
            return;
        }

        NavButton button = buttons.get(position);
        if (button != null) {
            holder.titleView.setText(button.getText());
            // Color.parseColor throws on a missing or malformed color string, and the title then
            // falls back to white.
            try {
                holder.titleView.setTextColor(Color.parseColor(button.getColor()));
            } catch (Exception e) {
                e.printStackTrace();
                holder.titleView.setTextColor(Color.WHITE);
            }
            ImageView iv = holder.iconView;
            String icon = button.getIcon();

            if (!TextUtils.isEmpty(icon)) {
                Uri uri = Uri.parse(icon);
                if ("imageResource".equals(uri.getScheme())) {
                    // A result of 0 is treated as no color, so the icon's tint is left as it was.
                    int color = ColorUtils.parseColor(button.getColor(), 0);
                    if (color != 0) {
                        iv.setImageTintList(ColorStateList.valueOf(color));
                    }
                    try {
                        // A host that is not a number throws NumberFormatException, and no image
                        // is loaded.
                        int resId = Integer.parseInt(uri.getHost());
                        if (iv != null) com.bumptech.glide.a.D((iv)).load(resId).into(iv);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (iv != null) {
                        try {
                            // Any other string, such as an http URL, goes to the loader with the
                            // default icon as both placeholder and error image. Exceptions thrown
                            // while starting the request are swallowed.
                            com.bumptech.glide.a.D((iv)).load(icon).apply(new ImageRequestOptions()
                                            .placeholder(R.drawable.mcjsbridge_ui_icon_default)
                                            .error(R.drawable.mcjsbridge_ui_icon_default))
                                    .into(iv);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public ButtonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both modes inflate the same item layout; compact sizing is applied afterwards by the
        // holder.
        View v = null;
        if (compact) {
            v = LayoutInflater.from(context).inflate(R.layout.mc_jsbridge_ui_ext_item_view, parent, false);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.mc_jsbridge_ui_ext_item_view, parent, false);
        }
        return new ButtonViewHolder(v);

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, which matches the guard in onBindViewHolder.
        return buttons == null ? 0 : buttons.size();
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.clickListener = listener;
    }
}
