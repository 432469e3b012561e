/*
 * A list item that shows any View the caller supplies. Its Data holds a timestamp and that View,
 * and updateView clears the item's root FrameLayout and adds the View. A View can have only one
 * parent, so the View is first detached from its current parent. This lets the same instance move
 * between recycled items. onInit binds rootView, so it has to run before updateView.
 */
package cn.telbevik.im.kotlin.ui.impl.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import cn.telbevik.im.kotlin.ui.impl.R;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListBaseData;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemBaseView;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemType;

import kotlin.jvm.internal.Intrinsics;

public final class MessageCustomItemView extends ListItemBaseView<MessageCustomItemView.Data> {
    private FrameLayout rootView;


    public MessageCustomItemView(Context context) {
        super(context);
    }

    @Override
    public void onInit(AttributeSet attrs) {
        super.onInit(attrs);
        View findViewById = findViewById(R.id.root_view);
        // Throws if the inflated layout has no view with this id.
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.root_view)");
        rootView = (FrameLayout) findViewById;
    }

    @Override
    public int getInflateResId() {
        return R.layout.item_message_custom_view;
    }

    @Override
    public void updateView(Data data) {
        FrameLayout frameLayout = rootView;
        if (frameLayout == null) {
            // Throws if onInit has not yet bound rootView.
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
        }
        // Removes the view from the previous binding, so the frame holds exactly one child
        // afterwards.
        frameLayout.removeAllViews();

        FrameLayout frameLayout2 = rootView;
        if (frameLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
        }

        if (data == null) {
            Intrinsics.throwNpe();
        }

        View view = data.getView();
        ViewParent parent = view.getParent();
        // Android throws when a View that already has a parent is added again, so it is detached
        // here, for example from another row that showed it earlier.
        if (parent != null) {
            ((ViewGroup) parent).removeView(data.getView());
        }
        frameLayout2.addView(view);

    }

    public static final class Data extends ListBaseData<Object> {
        private final long time;

        private final View view;

        public final long getTime() {
            return time;
        }

        public final View getView() {
            return view;
        }

        public Data(long time, View view) {
            super();
            Intrinsics.checkParameterIsNotNull(view, "view");
            this.time = time;
            this.view = view;
        }

        @Override
        public String getTypeName() {
            // Reports the name of ListItemType.messageCustomView as this data's type key.
            return ListItemType.messageCustomView.name();
        }
    }


}
