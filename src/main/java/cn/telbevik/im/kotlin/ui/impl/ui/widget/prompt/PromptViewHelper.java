/*
 * Shows the long-press menu in a PopupWindow next to an anchor. setPromptViewManager hooks the
 * manager's item listener, so a tap reaches the helper's listener and then dismisses the popup.
 * createPrompt builds a fresh view through the manager, measures it, and places it where the
 * manager's Location computes. The manager must be set before createPrompt, or nothing shows.
 */
package cn.telbevik.im.kotlin.ui.impl.ui.widget.prompt;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Shows a prompt (the long-press menu) over an anchor view; its manager builds and binds the
 * prompt's view, and a tap on an item reaches the item listener and closes the prompt.
 */
public class PromptViewHelper {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Builds the prompt's view for the given texts and places it at its location.
     */
    public abstract static class PromptViewManager {
        protected final Activity activity;
        protected final String[] content;
        protected final Location location;
        protected OnItemClickListener onItemClickListener;

        public PromptViewManager(Activity activity, String[] content, Location location) {
            this.activity = activity;
            this.content = content;
            this.location = location;
        }

        public abstract View inflateView();

        public abstract void bindData(View view, String[] content);

        /**
         * Builds a new view on every call: inflateView, then bindData with the stored labels.
         */
        public View getPromptView() {
            View view = inflateView();
            bindData(view, content);
            return view;
        }
    }

    private final Activity activity;
    private PromptViewManager promptViewManager;
    private OnItemClickListener onItemClickListener;
    private PopupWindow popupWindow;

    public PromptViewHelper(Activity activity) {
        this.activity = activity;
    }

    public void setPromptViewManager(PromptViewManager promptViewManager) {
        this.promptViewManager = promptViewManager;
        // The helper's listener is read at tap time, so setOnItemClickListener may come before or
        // after this call.
        promptViewManager.onItemClickListener = position -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        };
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void createPrompt(View anchor) {
        // Returns with nothing shown when no manager is set or the activity is finishing.
        if (promptViewManager == null || activity.isFinishing()) {
            return;
        }
        View content = promptViewManager.getPromptView();
        // Measured with no size limit, so the popup takes the content's own size, which the
        // location calculator also needs.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        popupWindow = new PopupWindow(content, content.getMeasuredWidth(), content.getMeasuredHeight(), true);
        // A background is set so that outside touches can dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        int[] anchorLocation = new int[2];
        // The calculator gets screen coordinates, matching the absolute position that
        // showAtLocation expects with NO_GRAVITY.
        anchor.getLocationOnScreen(anchorLocation);
        int[] location = promptViewManager.location.calculateLocation.calculate(anchorLocation, content, anchor);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1]);
    }
}
