/*
 * Shows one time-divider row in a message list. Data carries the time text and reports the
 * messageTimeDivider type name, which IBaseAdapter uses to pick the view type. updateView copies
 * that text into the TextView that onInit looks up, so onInit must run before updateView, or the
 * time field is still null.
 */
package cn.telbevik.im.kotlin.ui.impl.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.telbevik.im.kotlin.ui.impl.R;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListBaseData;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemBaseView;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemType;

public final class MessageTimeDividerItemView extends ListItemBaseView<MessageTimeDividerItemView.Data> {

    public static final class Data extends ListBaseData<Object> {
        private final String time;

        public Data(String time) {
            this.time = time;
        }

        public final String getTime() {
            return time;
        }

        @Override
        public String getTypeName() {
            // The enum constant's name is the key that IBaseAdapter maps to a numeric view type,
            // so every divider row shares one view type.
            return ListItemType.messageTimeDivider.name();
        }
    }

    public MessageTimeDividerItemView(Context context) {
        super(context);
    }

    private TextView time;

    @Override // cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemBaseView
    public void onInit(AttributeSet attrs) {
        super.onInit(attrs);
        View viewById = findViewById(R.id.time);
        this.time = (TextView) viewById;
    }

    @Override // cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemBaseView
    public int getInflateResId() {
        return R.layout.item_message_time_divider_view;
    }

    @Override // cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemBaseView
    public void updateView(Data data) {
        TextView textView = this.time;
        String str = null;
        // A null Data leaves str null, and that null is still passed to setText instead of the
        // update being skipped.
        if (data != null) {
            str = data.getTime();
        }
        textView.setText(str);
    }
}
