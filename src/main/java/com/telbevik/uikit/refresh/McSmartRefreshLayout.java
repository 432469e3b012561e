/*
 * A SmartRefreshLayout that always installs the classic pull-down header in code.
 */
package com.telbevik.uikit.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The pull-to-refresh layout of the native pages, with the classic header.
 */
public class McSmartRefreshLayout extends SmartRefreshLayout {

    public McSmartRefreshLayout(Context context) {
        this(context, null);
    }

    public McSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so it replaces any header that the XML attributes configured.
        setRefreshHeader(new ClassicsHeader(context));
    }
}
