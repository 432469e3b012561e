package com.telbevik.android.sdk.jsbridge.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telbevik.android.sdk.jsbridge.ui.bean.NavButton;

import java.util.List;

class ExtAdapter extends RecyclerView.Adapter<ExtAdapter.ExtViewHolder> {

    private Context context;
    private List<NavButton> navButtonList;
    /**
     * When true, each view holder resizes its cell to wrap its content.
     */
    private boolean more;

    private OnItemClickListener onItemClickListener;

    public ExtAdapter(Context context, List<NavButton> navButtonList, boolean more) {
        this.context = context;
        this.navButtonList = navButtonList;
        this.more = more;
    }

    @Override
    public ExtViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Both branches inflate the same layout; the more flag affects only sizing, which the view
        // holder applies.
        if (more) {
            view = LayoutInflater.from(context).inflate(R.layout.mc_jsbridge_ui_ext_item_view, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.mc_jsbridge_ui_ext_item_view, parent, false);
        }
        return new ExtViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExtViewHolder holder, int position) {
        // A null list or a position past the end leaves the recycled cell as it is.
        if (navButtonList == null || position > navButtonList.size() - 1) {
            return;
        }
        NavButton navButton = navButtonList.get(position);
        if (navButton == null) {
            return;
        }
        holder.textView.setText(navButton.getText());
        try {
            // Color.parseColor throws on a null or unparsable color string; the text then falls
            // back to white.
            holder.textView.setTextColor(Color.parseColor(navButton.getColor()));
        } catch (Exception e) {
            e.printStackTrace();
            holder.textView.setTextColor(Color.WHITE);
        }
        ImageView imageView = holder.imageView;
        String icon = navButton.getIcon();
        // With no icon, binding stops after the text and the image view is not updated.
        if (TextUtils.isEmpty(icon)) {
            return;
        }

        Uri uri = Uri.parse(icon);
        if (MCJsBridgeUtil.IMAGE_RESOURCE.equals(uri.getScheme())) {
            // A result of 0 skips tinting; image tint lists need API 21 (Lollipop) or later.
            int tintColor = Utils.string2color(navButton.getColor(), 0);
            if (tintColor != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imageView.setImageTintList(ColorStateList.valueOf(tintColor));
            }
            try {
                // A host that is not a whole number throws NumberFormatException, and the icon is
                // skipped.
                int resId = Integer.parseInt(uri.getHost());
                if (imageView != null) {
                    Glide.with(imageView).load(resId).into(imageView);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            // Any other string, such as an http URL, goes to Glide, which shows the default
            // drawable while loading and on failure.
            if (imageView != null) {
                try {
                    Glide.with(imageView).load(icon)
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.mcjsbridge_ui_icon_default)
                                    .error(R.drawable.mcjsbridge_ui_icon_default)
                            ).into(imageView);
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return navButtonList == null ? 0 : navButtonList.size();
    }

    class ExtViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout container;
        private ConstraintLayout constraintLayout;
        private ImageView imageView;
        private TextView textView;

        public ExtViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.mc_jsbridge_ui_ext_container);
            constraintLayout = itemView.findViewById(R.id.mc_bridge_ui_ext_cl);
            imageView = itemView.findViewById(R.id.mc_bridge_ui_ext_iv);
            textView = itemView.findViewById(R.id.mc_bridge_ui_ext_tv);

            // This cast requires the RecyclerView to use a GridLayoutManager, whose LayoutParams
            // the container then carries. The cell then wraps its content in both directions
            // instead of keeping the layout's own size.
            if (more) {
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) container.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                container.setLayoutParams(params);
            }

            constraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Clicks are dropped when no listener is set or the position is past the end
                    // of the list.
                    if (position <= navButtonList.size() - 1 && onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }


    /**
     * The listener can be set after the adapter is attached, because the holder reads the field at
     * click time.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }
}
