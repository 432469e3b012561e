/*
 * Base for views that live in their own WindowManager overlay window rather than in an activity
 * layout. The constructor builds the LayoutParams once from subclass hooks for flags, width and
 * height. show lazily inflates the layout id returned by setContentView, runs onCreate, adds the
 * view to the window and calls onStart. When dragging is enabled, an inner touch listener moves
 * the window by editing the same LayoutParams. dismiss calls onStop, removes the window and resets
 * state so the next show inflates afresh, while hide only makes the view GONE and keeps the window
 * attached.
 */
package com.mc.rnqualitylibrary.ui.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.facebook.react.uimanager.PixelUtil;
import com.mc.rnqualitylibrary.utils.LogHelper;

/**
 * 封装的 WindowManager 控制类
 */
public abstract class MCFloatView {

    /**
     * Shared by the constructor, subclasses through getParams, and the drag listener, which shifts
     * its x and y.
     */
    private WindowManager.LayoutParams mParams;
    private final WindowManager mWindowManager;
    private View mDecor;
    /**
     * isShowing means the view is added to the window and mCreate means the layout is inflated;
     * dismiss clears both.
     */
    private boolean isShowing = false;
    private boolean mCreate = false;
    private boolean isCanMove = false;
    private Context mContext;

    public MCFloatView(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mParams = new WindowManager.LayoutParams();
        // Overlay window type; on O and later TYPE_APPLICATION_OVERLAY is the type accepted for
        // app overlays.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android O 起悬浮窗使用 TYPE_APPLICATION_OVERLAY
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }else{
            mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        mParams.format = PixelFormat.RGBA_8888;
        // A return of -1 from the hook means the subclass sets no flags, so a default is used.
        if (setLayoutParamsFlag() != -1) {
            mParams.flags = setLayoutParamsFlag();
        } else {
            mParams.flags = 8;
        }

        // With LEFT gravity, x is the offset from the left screen edge and y is the offset from
        // the vertical centre, which is what the drag listener adds to.
        mParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        mParams.width = setWidth();
        mParams.height = setHeight();
        if(setCreateAnimator() != 0){
            mParams.windowAnimations = setCreateAnimator();
        }
    }

    /**
     * On a repeat call the window is already added, so this only undoes hide by making the view
     * visible again; adding the same view twice would fail.
     */
    public void show() {
        if (isShowing) {
            if (mDecor != null) {
                mDecor.setVisibility(View.VISIBLE);
            }
            return;
        }

        if (!mCreate) {
            dispathOnCreate();
        }

        mWindowManager.addView(mDecor, mParams);
        isShowing = true;
        onStart();
    }

    private void dispathOnCreate() {
        if (!mCreate) {
            create();
            mCreate = true;
        }
    }

    private void create() {
        // setContentView must return an Integer layout id; any other object fails this cast.
        mDecor = LayoutInflater.from(getContext()).inflate((Integer)setContentView(), null);
        onCreate(mDecor, mParams);
        // Read only after onCreate, so setCanMove enables dragging only when it is called before
        // or inside onCreate.
        if(isCanMove) {
            mDecor.setOnTouchListener(new FloatOnTouchListener());
        }
    }

    private class FloatOnTouchListener implements View.OnTouchListener{

        private int x;
        private int y;
        private int downX;
        private int downY;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            LogHelper.d("FloatView", "onTouch: " + motionEvent.getRawX() + "-----------"+ motionEvent.getRawY());
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = (int) motionEvent.getRawX();
                    y = (int) motionEvent.getRawY();
                    downX = x;
                    downY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) motionEvent.getRawX();
                    int nowY = (int) motionEvent.getRawY();
                    // Delta from the last event, not from the press: events at raw x 100 then 112
                    // move the window 12 px right and keep 112 for the next step.
                    int movedX = nowX - x;
                    int movedY = nowY - y;
                    x = nowX;
                    y = nowY;
                    mParams.x = mParams.x + movedX;
                    mParams.y = mParams.y + movedY;
                    // 更新悬浮窗控件布局
                    mWindowManager.updateViewLayout(view, mParams);
                    break;
                case MotionEvent.ACTION_UP:
                    int upX = (int) motionEvent.getRawX();
                    int upY = (int) motionEvent.getRawY();
                    // 移动距离很小时视为点击
                    if (Math.abs(upX - downX) < PixelUtil.toPixelFromDIP(5) && Math.abs(upY - downY) < PixelUtil.toPixelFromDIP(5)) {
                        view.performClick();
                        return true;
                    }
                    // 拖动结束时按取消处理，避免触发点击
                    motionEvent.setAction(MotionEvent.ACTION_CANCEL);
                    break;
            }

            // Returning false lets the view's own touch handling also see each event.
            return false;
        }

    }

    /**
     * finally resets the fields even if onStop or the removal throws, so the next show starts with
     * a fresh create.
     */
    public void dismiss() {
        if (mDecor != null && isShowing) {
            try {
                onStop();
                mWindowManager.removeViewImmediate(mDecor);
            } finally {
                mDecor = null;
                isShowing = false;
                mCreate = false;
            }
        }
    }

    public final boolean isShowing() {
        return isShowing;
    }

    /**
     * isShowing stays true, so a later show only makes the view visible again.
     */
    public final void hide() {
        if (mDecor != null) {
            mDecor.setVisibility(View.GONE);
        }
    }

    public final WindowManager.LayoutParams getParams() {
        return mParams;
    }

    public final WindowManager getWindowManager() {
        return mWindowManager;
    }

    /**
     * Valid only between create and dismiss, because mDecor is null outside that span.
     */
    protected final <T extends View> T findViewById(int id) {
        return mDecor.findViewById(id);
    }

    protected final Context getContext() {
        return mContext;
    }

    public void setCanMove(boolean canMove){
        isCanMove = canMove;
    }
    /**
     * 设置显示动画
     */
    private int setCreateAnimator(){
        return -1;
    }

    protected abstract Object setContentView();

    protected void onCreate(View decor, WindowManager.LayoutParams params) {}

    protected void onStart() {}

    protected void onStop() {}

    protected abstract int setWidth();

    protected abstract int setHeight();

    protected int setLayoutParamsFlag(){
        return -1;
    }
}
