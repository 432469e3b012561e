/*
 * Stand-in for the FloatWindow library (com.github.yhaolpz:FloatWindow, not served here): a view
 * shown over the app in a window of its own through WindowManager, kept by tag. Width and height
 * are pixels (or a share of the screen width), x/y its offset from the top left.
 */
package com.yhao.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FloatWindow {
    private static final String DEFAULT_TAG = "default_float_window_tag";
    private static final Map<String, IFloatWindow> windows = new ConcurrentHashMap<>();

    private FloatWindow() {
    }

    public static B with(Context context) {
        return new B(context.getApplicationContext());
    }

    public static IFloatWindow get() {
        return get(DEFAULT_TAG);
    }

    public static IFloatWindow get(String tag) {
        return windows.get(tag);
    }

    public static void destroy() {
        destroy(DEFAULT_TAG);
    }

    /** Removes the window for good; a tag with no window (already destroyed) is left alone. */
    public static void destroy(String tag) {
        Window window = (Window) windows.remove(tag);
        if (window == null) return;
        window.remove();
        if (window.b.listener != null) window.b.listener.onDismiss();
    }

    public static final class B {
        final Context context;
        View view;
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int x;
        int y;
        /**
         * Stored but never read in this stub, so the view stays where it was placed and cannot be
         * dragged or slid, unlike the library, whose move types make the window movable by touch.
         */
        int moveType;
        /**
         * Also never read here: this stub neither shows nor hides windows as the app goes to or
         * from the background, which the library does according to this flag.
         */
        boolean desktopShow;
        String tag = DEFAULT_TAG;
        ViewStateListener listener;

        B(Context context) {
            this.context = context;
        }

        public B setView(View view) {
            this.view = view;
            return this;
        }

        public B setWidth(int width) {
            this.width = width;
            return this;
        }

        /** A share of the screen width (screenType 0) or height (1). */
        public B setWidth(int screenType, float ratio) {
            this.width = (int) (screenSize(screenType) * ratio);
            return this;
        }

        public B setHeight(int height) {
            this.height = height;
            return this;
        }

        public B setX(int x) {
            this.x = x;
            return this;
        }

        public B setY(int y) {
            this.y = y;
            return this;
        }

        public B setMoveType(int moveType) {
            this.moveType = moveType;
            return this;
        }

        public B setDesktopShow(boolean show) {
            this.desktopShow = show;
            return this;
        }

        public B setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public B setViewStateListener(ViewStateListener listener) {
            this.listener = listener;
            return this;
        }

        /** Makes the window (not yet shown); a tag already in use throws. */
        public void build() {
            if (view == null) throw new IllegalArgumentException("View has not been set!");
            if (windows.containsKey(tag)) throw new IllegalArgumentException("FloatWindow of this tag has been added, Please set a new tag for the new FloatWindow");
            windows.put(tag, new Window(this));
        }

        private int screenSize(int screenType) {
            android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
            return screenType == 0 ? dm.widthPixels : dm.heightPixels;
        }
    }

    private static final class Window implements IFloatWindow {
        final B b;
        private boolean showing;

        Window(B b) {
            this.b = b;
        }

        private WindowManager windowManager() {
            return (WindowManager) b.context.getSystemService(Context.WINDOW_SERVICE);
        }

        @Override
        public void show() {
            if (showing) return;
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(b.width, b.height,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            lp.gravity = Gravity.TOP | Gravity.START;
            lp.x = b.x;
            lp.y = b.y;
            // No overlay permission is checked or requested before the view is added, unlike the
            // library, which asks for it first.
            windowManager().addView(b.view, lp);
            showing = true;
            if (b.listener != null) b.listener.onShow();
        }

        @Override
        public void hide() {
            if (!remove()) return;
            if (b.listener != null) b.listener.onHide();
        }

        boolean remove() {
            if (!showing) return false;
            showing = false;
            windowManager().removeView(b.view);
            return true;
        }

        @Override
        public boolean isShowing() {
            return showing;
        }

        @Override
        public View getView() {
            return b.view;
        }
    }
}
