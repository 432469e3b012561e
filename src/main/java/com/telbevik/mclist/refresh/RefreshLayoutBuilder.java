/*
 * Assembles a header or footer refresh view. The constructor picks the view type and keeps the
 * React instance manager. The setters collect the module name, parameters and size. build then
 * applies them to the view in order.
 */
package com.telbevik.mclist.refresh;

import android.content.Context;
import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;

public class RefreshLayoutBuilder {
    private int mHeight;

    public int getHeight() {
        return mHeight;
    }

    public String getModuleName() {
        return mModuleName;
    }

    public void setHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    public void setModuleName(String mModuleName) {
        this.mModuleName = mModuleName;
    }

    public void setRefreshComponentData(Bundle mParams) {
        this.mParams = mParams;
    }

    public void setWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    private RefreshBaseLayout mRefreshBaseLayout;

    private String mModuleName;
    private Bundle mParams;
    private ReactInstanceManager mReactInstanceManager;
    private int mWidth;

    public RefreshLayoutBuilder(Context context, ReactInstanceManager reactInstanceManager, String refreshType) {
        // Only "header" and "footer" select a layout. A null refreshType throws
        // NullPointerException at this switch.
        switch (refreshType) {
            case "header":
                mRefreshBaseLayout = new RefreshHeader(context);
                break;
            case "footer":
                mRefreshBaseLayout = new RefreshFooter(context);
                break;
        }
        this.mReactInstanceManager = reactInstanceManager;
    }

    public RefreshBaseLayout build() {
        // The content is started, then sized, then attached, so addView keeps the size already set
        // on the child. build returns the layout created in the constructor.
        mRefreshBaseLayout.setContentView(mReactInstanceManager, mModuleName, mParams);
        mRefreshBaseLayout.setContentSize(mHeight, mWidth);
        mRefreshBaseLayout.attachContent();
        return mRefreshBaseLayout;
    }
}
