/*
 * Acts as a SmartRefreshLayout load-more footer whose visible content is a React Native root view.
 * RefreshLayoutBuilder drives it through the RefreshBaseLayout calls in a fixed order.
 * setContentView starts the React component, setContentSize fixes its size, and attachContent adds
 * it as a child. The refresh-library callbacks only log, so the footer's look comes entirely from
 * the React component. destroyContentView unmounts that component.
 */
package com.telbevik.mclist.refresh;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class RefreshFooter extends RelativeLayout implements com.scwang.smartrefresh.layout.api.RefreshFooter, RefreshBaseLayout {
    private static final String TAG = RefreshFooter.class.getSimpleName();

    /**
     * getSpinnerStyle returns this value, and Translate makes the refresh layout move the footer
     * along with the pulled content. The field is public, so it can be changed before the layout
     * reads it.
     */
    public SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;

    /**
     * Created in the constructor and kept for the footer's whole lifetime; every content call
     * works on this one root view.
     */
    private ReactRootView mContentView;

    public RefreshFooter(Context context) {
        super(context);
        this.mContentView = new ReactRootView(context);
    }

    @Override
    public void attachContent() {
        // The footer itself wraps its content, so its height comes from the size that
        // setContentSize put on the child.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mContentView);
    }

    @Override
    public void destroyContentView() {
        if (mContentView != null) {
            Log.d(TAG, "destroyContentView: ");
            // Stops the React component started in setContentView; the root view itself stays
            // attached as a child.
            mContentView.unmountReactApplication();
        }
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Each case only logs the state; states not listed here pass through without any output.
        switch (newState) {
            case None:
                Log.d(TAG, "onStateChanged: None");
                break;
            case PullUpToLoad:
                Log.d(TAG, "onStateChanged: PullUpToLoad");
                break;
            case PullUpCanceled:
                Log.d(TAG, "onStateChanged: PullUpCanceled");
                break;
            case ReleaseToLoad:
                Log.d(TAG, "onStateChanged: ReleaseToLoad");
                break;
            case TwoLevelReleased:
                Log.d(TAG, "onStateChanged: TwoLevelReleased");
                break;
            case LoadReleased:
                Log.d(TAG, "onStateChanged: LoadReleased");
                break;
            case Loading:
                Log.d(TAG, "onStateChanged: Loading");
                break;
            case LoadFinish:
                Log.d(TAG, "onStateChanged: LoadFinish");
                break;
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        Log.d(TAG, "onHorizontalDrag: ");
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
        Log.d(TAG, "onInitialized: ");
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        Log.d(TAG, "onMoving: ");
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {
        Log.d(TAG, "onReleased: ");
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        Log.d(TAG, "onStartAnimator: ");
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        Log.d(TAG, "onFinish: ");
        // Returns 0, so no extra delay is requested before the refresh layout ends its finish
        // animation.
        return 0;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        Log.d(TAG, "setNoMoreData: " + noMoreData);
        // Echoes the flag back to the caller instead of returning a fixed result.
        return noMoreData;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void setContentView(ReactInstanceManager mReactInstanceManager, String mModuleName, Bundle mParams) {
        mContentView.startReactApplication(mReactInstanceManager, mModuleName, mParams);
    }

    @Override
    public void setContentSize(int height, int width) {
        // Height comes first in this method's parameters but second in LayoutParams. For example,
        // setContentSize(120, 300) gives a child 300 pixels wide and 120 pixels tall.
        mContentView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }
}
