/*
 * Top-aligned dialog that lays out the given buttons in a grid and, on a tap, closes itself and
 * forwards the button to the listener. The builder gathers the context, list and listener. The
 * constructor inflates the content view and then fills the grid, so initViews must run before
 * setupButtons. onCreate pins the window to the top at full width and sets the dialog animation
 * style.
 */
package com.telbevik.android.sdk.jsbridge.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevik.android.sdk.jsbridge.ui.bean.NavButton;

import java.util.List;

public class NavButtonDialog extends Dialog {

    private Context context;

    private TextView titleView;
    private ImageView closeView;
    private RecyclerView recyclerView;

    private View contentView;

    private NavButtonAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    private List<NavButton> buttons;
    private MoreButtonHandler.OnButtonClickListener clickListener;

    /**
     * Views are built here rather than in onCreate, so the content is in place before show is
     * called.
     */
    public NavButtonDialog(NavButtonDialogBuilder builder) {
        super(builder.context, R.style.MC_JsBridge_DialogStyle);
        this.context = builder.context;
        this.buttons = builder.buttons;
        this.clickListener = builder.clickListener;
        initViews();
        setupButtons();
    }

    public final void initViews() {
        // Inflated with a null parent; setContentView in setupButtons attaches it to the dialog.
        contentView = LayoutInflater.from(context).inflate(R.layout.mc_jsbridge_ui_ext_buttons, null);

        titleView = contentView.findViewById(R.id.mc_bridge_ui_tv_title);
        closeView = contentView.findViewById(R.id.mc_bridge_ui_iv_title);
        recyclerView = contentView.findViewById(R.id.mc_bridge_ui_rv);

        closeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    public final void setupButtons() {
        // An empty or null list leaves the grid without an adapter, while the title and close
        // button still show.
        if (buttons != null && buttons.size() > 0) {
            // Up to 8 buttons fill a vertical grid of 4 columns; for example, 6 buttons give rows
            // of 4 and 2. With 9 or more, buttons go into a horizontally scrolling grid of 2 rows;
            // for example, 9 buttons give 5 columns. Both use compact cells.
            if (buttons.size() <= 8) {
                adapter = new NavButtonAdapter(getContext(), buttons, true);
                layoutManager = new GridLayoutManager(context, 4);
            } else {
                adapter = new NavButtonAdapter(getContext(), buttons, true);
                layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false);
            }
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(layoutManager);
            adapter.notifyDataSetChanged();
            adapter.setOnItemClickListener(new NavButtonAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull View v, int position) {
                    // dismiss is called before the lookup, so every tap closes the dialog, even
                    // when the entry is null or no listener is set.
                    dismiss();
                    if (position <= buttons.size() - 1) {
                        NavButton button = buttons.get(position);
                        if (button != null && clickListener != null) {
                            clickListener.onButtonClick(v, button);
                        }
                    }
                }
            });
        }
        // Runs whether or not there were buttons, so the title bar with its close button is always
        // the content.
        setContentView(contentView);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because getWindow may return null.
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Pins the dialog to the top of the screen, at full width and as tall as its content.
            lp.gravity = Gravity.TOP;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            getWindow().setAttributes(lp);
            getWindow().setWindowAnimations(R.style.MC_JsBridge_Anim);
        }
    }

    /**
     * Holds the context, list and listener until build passes the builder itself to the dialog's
     * constructor.
     */
    public static class NavButtonDialogBuilder {
        private Context context;
        private List<NavButton> buttons;
        private MoreButtonHandler.OnButtonClickListener clickListener;

        public NavButtonDialogBuilder(Context context) {
            this.context = context;
        }

        public NavButtonDialogBuilder setButtons(List<NavButton> buttons) {
            this.buttons = buttons;
            return this;
        }

        public NavButtonDialogBuilder setClickListener(MoreButtonHandler.OnButtonClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public NavButtonDialog build() {
            // Only null is rejected here. An empty list passes and yields a dialog with no
            // buttons.
            if (buttons == null) {
                throw new IllegalArgumentException("Buttons不能为空!");
            }
            return new NavButtonDialog(this);
        }
    }
}
