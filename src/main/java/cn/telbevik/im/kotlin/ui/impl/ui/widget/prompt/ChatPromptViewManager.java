/*
 * Supplies the prompt popup view for PromptViewHelper. inflateView builds a PromptView, and
 * bindData fills it with the content strings and passes item clicks on to the manager's listener.
 */
package cn.telbevik.im.kotlin.ui.impl.ui.widget.prompt;

import android.app.Activity;
import android.view.View;

public class ChatPromptViewManager extends PromptViewHelper.PromptViewManager {

    public ChatPromptViewManager(Activity activity, String[] content, Location location) {
        super(activity, content, location);
    }

    @Override
    public View inflateView() {
        return new PromptView(activity);
    }

    @Override
    public void bindData(View view, String[] content) {
        if (view instanceof PromptView) {
            PromptView promptView = (PromptView) view;
            promptView.setContentArray(content);
            promptView.setOnItemClickListener(new PromptView.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The listener is read when the click happens, so one set after binding still
                    // gets clicks; with none set, the click is ignored.
                    PromptViewHelper.OnItemClickListener listener = ChatPromptViewManager.this.onItemClickListener;
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
        }
    }
}
