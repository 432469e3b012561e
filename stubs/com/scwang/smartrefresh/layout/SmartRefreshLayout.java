/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served; the served 2.x is built
 * on the support library): the pull-to-refresh layout. Its first child is the content; the header
 * sits above it and the footer below it. Pulling the content down past the header's height (or
 * autoRefresh) starts refreshing, pulling it up past the footer's height (or autoLoadMore, or
 * reaching the end of the list with auto load more on) starts loading more; the listener is told,
 * and the header or footer stays shown until finishRefresh / finishLoadMore.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshComponent;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;

    private final RefreshKernel kernel = () -> this;
    private final int touchSlop;
    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private int headerHeight = -1;
    private int footerHeight = -1;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableAutoLoadMore = true;
    private RefreshState state = RefreshState.None;
    /** How far the content is moved: down (> 0) while refreshing, up (< 0) while loading. */
    private int offset;
    private float downY;
    private boolean dragging;
    private ValueAnimator animator;
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = this::onContentScrolled;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        return header;
    }

    @Override
    public RefreshFooter getRefreshFooter() {
        return footer;
    }

    @Override
    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        headerHeight = -1;
        addView(header.getView());
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        if (this.footer != null) {
            removeView(this.footer.getView());
        }
        this.footer = footer;
        footerHeight = -1;
        addView(footer.getView());
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        // With no header set, this does nothing, where the library builds a default header when
        // none is given.
        if (state != RefreshState.None || !enableRefresh || header == null) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (state != RefreshState.None || !enableLoadMore || footer == null) {
            return false;
        }
        startLoadMore();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // This finishes at once, where the library first lets the header show for at least 300 ms
        // since the refresh began.
        if (state == RefreshState.Refreshing) {
            finish(header, RefreshState.RefreshFinish);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            finish(footer, RefreshState.LoadFinish);
        }
        return this;
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        header.onStartAnimator(this, Math.max(headerHeight, 0), 2 * Math.max(headerHeight, 0));
        moveTo(Math.max(headerHeight, 0));
        // With no listener, the refresh stays open until finishRefresh, where the library closes
        // it by itself after three seconds when nothing listens.
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        footer.onStartAnimator(this, Math.max(footerHeight, 0), 2 * Math.max(footerHeight, 0));
        moveTo(-Math.max(footerHeight, 0));
        // With no listener, loading stays open until finishLoadMore, where the library closes it
        // by itself after two seconds.
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void finish(RefreshComponent component, RefreshState finished) {
        setState(finished);
        postDelayed(() -> {
            if (state == finished) {
                setState(RefreshState.None);
                moveTo(0);
            }
        }, component.onFinish(this, true));
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        state = newState;
        RefreshComponent component = newState.isFooter() || oldState.isFooter() ? footer : header;
        if (component != null && oldState != newState) {
            component.onStateChanged(this, oldState, newState);
        }
    }

    private void moveTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        // A fixed 250 ms is used, where the library's rebound lasts 300 ms by default.
        animator = ValueAnimator.ofInt(offset, target).setDuration(250);
        animator.addUpdateListener(a -> setOffset((Integer) a.getAnimatedValue(), false));
        animator.start();
    }

    private void setOffset(int value, boolean isDragging) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
        if (offset > 0 && header != null && headerHeight > 0) {
            header.onMoving(isDragging, offset / (float) headerHeight, offset, headerHeight, 2 * headerHeight);
        } else if (offset < 0 && footer != null && footerHeight > 0) {
            footer.onMoving(isDragging, -offset / (float) footerHeight, -offset, footerHeight, 2 * footerHeight);
        }
    }

    /**
     * Only a header or footer set through setRefreshHeader or setRefreshFooter is told apart. A
     * header view inflated from XML counts as content here, where the library recognizes header
     * and footer children itself.
     */
    private View content() {
        if (content == null || content.getParent() != this) {
            content = null;
            for (int i = 0; i < getChildCount() && content == null; i++) {
                View child = getChildAt(i);
                if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                    content = child;
                }
            }
        }
        return content;
    }

    /** The view that scrolls: the content, or the first list or scroll view inside it. */
    private View scrollTarget(View view) {
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = scrollTarget(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private boolean canScroll(int direction) {
        View target = content() == null ? null : scrollTarget(content);
        return target != null && target.canScrollVertically(direction);
    }

    private void onContentScrolled() {
        if (enableAutoLoadMore && enableLoadMore && footer != null && state == RefreshState.None
                && canScroll(-1) && !canScroll(1)) {
            startLoadMore();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content()) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            } else {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            }
        }
        setMeasuredDimension(width, height);
        if (header != null && header.getView().getMeasuredHeight() != headerHeight) {
            headerHeight = header.getView().getMeasuredHeight();
            // The drag limit passed on is twice the height, where the library's default is two and
            // a half times.
            header.onInitialized(kernel, headerHeight, 2 * headerHeight);
        }
        if (footer != null && footer.getView().getMeasuredHeight() != footerHeight) {
            footerHeight = footer.getView().getMeasuredHeight();
            footer.onInitialized(kernel, footerHeight, 2 * footerHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header != null && child == header.getView()) {
                child.layout(0, -child.getMeasuredHeight(), child.getMeasuredWidth(), 0);
            } else if (footer != null && child == footer.getView()) {
                child.layout(0, height, child.getMeasuredWidth(), height + child.getMeasuredHeight());
            } else {
                child.layout(0, 0, width, height);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging && state == RefreshState.None) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && enableRefresh && header != null && !canScroll(-1)) {
                dragging = true;
                setState(RefreshState.PullDownToRefresh);
            } else if (dy < -touchSlop && enableLoadMore && footer != null && !canScroll(1)) {
                dragging = true;
                setState(RefreshState.PullUpToLoad);
            }
            if (dragging) {
                downY = ev.getY();
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN && state == RefreshState.None;
        }
        boolean down = state == RefreshState.PullDownToRefresh || state == RefreshState.ReleaseToRefresh;
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int pulled = (int) ((ev.getY() - downY) * DRAG_RATE);
            if (down) {
                // The pull follows the finger linearly, at half its distance, and stops at twice
                // the header height. The library damps the pull and by default allows two and a
                // half times.
                setOffset(Math.max(0, Math.min(pulled, 2 * headerHeight)), true);
                setState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            } else {
                setOffset(Math.min(0, Math.max(pulled, -2 * footerHeight)), true);
                setState(-offset >= footerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            if (state == RefreshState.ReleaseToRefresh) {
                setState(RefreshState.RefreshReleased);
                header.onReleased(this, headerHeight, 2 * headerHeight);
                startRefresh();
            } else if (state == RefreshState.ReleaseToLoad) {
                setState(RefreshState.LoadReleased);
                footer.onReleased(this, footerHeight, 2 * footerHeight);
                startLoadMore();
            } else {
                setState(down ? RefreshState.PullDownCanceled : RefreshState.PullUpCanceled);
                setState(RefreshState.None);
                moveTo(0);
            }
        }
        return true;
    }
}
