/*
 * The base for list rows and widgets. It builds the view once in the constructor, shows data on
 * each setData call, and keeps removed child views for reuse. Pools are keyed by view class or by
 * an int type and hand views back last in, first out. An empty pool asks genTypedView, which gives
 * null unless overridden.
 */
package cn.telbevik.im.kotlin.ui.impl.ui.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of every list row and widget: inflates {@link #getInflateResId()} into itself, calls
 * {@link #onInit(AttributeSet)}, and shows its data through {@link #updateView(Object)}. Child
 * views taken off with recycleView are kept by class or by type number and handed out again by
 * getTypedView, which builds new ones through genTypedView.
 */
public abstract class ListItemBaseView<D> extends FrameLayout {
    private D data;
    private int position;
    /**
     * Class keys and Integer keys share one map and never equal each other.
     */
    private final Map<Object, List<View>> recycled = new HashMap<>();

    public ListItemBaseView(Context context) {
        this(context, null);
    }

    public ListItemBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int resId = getInflateResId();
        if (resId != 0) {
            inflate(context, resId, this);
        }
        // onInit runs inside this constructor, before a subclass's own field initializers.
        // Subclass views must therefore be set up here, as with lateinit fields.
        onInit(attrs);
    }

    public abstract int getInflateResId();

    public void onInit(AttributeSet attrs) {
    }

    public abstract void updateView(D data);

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
        // updateView runs on every set, even when the same data is set again.
        updateView(data);
    }

    public int getPosition() {
        return position;
    }

    public ListItemBaseView<D> setPosition(int position) {
        this.position = position;
        return this;
    }

    /** Takes every child off the parent and keeps it for getTypedView(Class). */
    public void recycleView(ViewGroup parent) {
        // Always removes index 0 until the parent is empty, keying each child by its runtime
        // class.
        while (parent.getChildCount() > 0) {
            View child = parent.getChildAt(0);
            parent.removeViewAt(0);
            pool(child.getClass()).add(child);
        }
    }

    /** Takes every child off the parent and keeps it for getTypedView(type). */
    public void recycleView(ViewGroup parent, int type) {
        while (parent.getChildCount() > 0) {
            View child = parent.getChildAt(0);
            parent.removeViewAt(0);
            pool(type).add(child);
        }
    }

    /** Sends clicks on the child view with this id to {@link #clicked(int)}. */
    public void registerOnClickListener(int id) {
        // Every registered id reaches the single clicked hook, and subclasses branch on it.
        findViewById(id).setOnClickListener(v -> clicked(id));
    }

    public void clicked(int id) {
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getTypedView(Class<V> viewType) {
        List<View> views = pool(viewType);
        // Reuses the last pooled view, or falls back to genTypedView, which may give null.
        return views.isEmpty() ? (V) genTypedView(viewType) : (V) views.remove(views.size() - 1);
    }

    public View getTypedView(int type) {
        List<View> views = pool(type);
        return views.isEmpty() ? genTypedView(type) : views.remove(views.size() - 1);
    }

    public View genTypedView(Class<? extends View> viewType) {
        return null;
    }

    public View genTypedView(int type) {
        return null;
    }

    /**
     * Creates the list on first use of a key, so callers never see null.
     */
    private List<View> pool(Object key) {
        List<View> views = recycled.get(key);
        if (views == null) {
            views = new ArrayList<>();
            recycled.put(key, views);
        }
        return views;
    }
}
