/*
 * Top-anchored dialog that shows extra navigation buttons in a grid and hands the tapped NavButton
 * to a MoreClickListener.OnItemClickListener. Builder gathers the context, the button list and the
 * listener. The constructor inflates the layout, then setData picks a layout manager by button
 * count, installs the adapter and sets the content view. Tapping the close image or any cell
 * dismisses the dialog.
 */
package com.telbevik.android.sdk.jsbridge.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevik.android.sdk.jsbridge.ui.bean.NavButton;

import java.util.List;

class ExtButtonDialog extends Dialog {

    private Context context;

    private RecyclerView recyclerView;
    private ExtAdapter extAdapter;

    private View contentView;
    private TextView textView;
    private ImageView imageView;

    private RecyclerView.LayoutManager layoutManager;

    private List<NavButton> navButtonList;
    /**
     * Receives the tapped button only after the dialog has already been dismissed.
     */
    private MoreClickListener.OnItemClickListener onItemClickListener;

    public ExtButtonDialog(Builder builder) {
        super(builder.context, R.style.MC_JsBridge_DialogStyle);
        this.context = builder.context;
        navButtonList = builder.navButtonList;
        onItemClickListener = builder.onItemClickListener;
        // initViews must run first, because setData uses the recycler view it looks up and sets
        // the view it inflates as the content.
        initViews();
        setData();
    }

    private void initViews() {
        // Inflated with a null parent, so the root's own layout params are not applied; onCreate
        // sets the window size instead.
        contentView = LayoutInflater.from(context).inflate(R.layout.mc_jsbridge_ui_ext_buttons, null);

        textView = contentView.findViewById(R.id.mc_bridge_ui_tv_title);
        imageView = contentView.findViewById(R.id.mc_bridge_ui_iv_title);
        recyclerView = contentView.findViewById(R.id.mc_bridge_ui_rv);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExtButtonDialog.this.dismiss();
            }
        });
    }

    private void setData() {
        if (navButtonList != null && navButtonList.size() > 0) {
            // Up to 8 buttons fill a vertical grid of 4 columns; for example, 6 buttons make a row
            // of 4 and a row of 2. With 9 or more, the grid turns into 2 horizontal rows that
            // scroll sideways.
            if (navButtonList.size() <= 8) {
                extAdapter = new ExtAdapter(getContext(), navButtonList, true);
                layoutManager = new GridLayoutManager(context, 4);
            } else {
                extAdapter = new ExtAdapter(getContext(), navButtonList, true);
                layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false);
            }
            recyclerView.setAdapter(extAdapter);
            recyclerView.setLayoutManager(layoutManager);
            extAdapter.notifyDataSetChanged();

            extAdapter.setOnItemClickListener(new ExtAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    ExtButtonDialog.this.dismiss();
                    if (position > navButtonList.size() - 1) {
                        return;
                    }
                    NavButton navButton = navButtonList.get(position);
                    if (navButton != null && onItemClickListener != null) {
                        onItemClickListener.onItemClick(itemView, navButton);
                    }
                }
            });
        }
        // The content view is set even for an empty list, so the dialog still shows its title
        // views and close image.
        setContentView(contentView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getWindow can return null. When there is a window, it is stretched to full width at the
        // top of the screen, sized to its content and given the library's animation style.
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.gravity = Gravity.TOP;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(layoutParams);
            getWindow().setWindowAnimations(R.style.MC_JsBridge_Anim);
        }
    }


    public static class Builder {
        private Context context;
        private List<NavButton> navButtonList;
        private MoreClickListener.OnItemClickListener onItemClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder buttons(List<NavButton> navButtonList) {
            this.navButtonList = navButtonList;
            return this;
        }

        public Builder onItemClickListener(MoreClickListener.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        public ExtButtonDialog create() {
            // Only a null list is rejected; an empty list still creates a dialog with no cells.
            if (navButtonList == null) {
                throw new IllegalArgumentException("Buttons不能为空!");
            }
            return new ExtButtonDialog(this);
        }
    }

}
