/*
 * Tab strip built on the Material TabLayout that paints its background from a color resource,
 * hides the selection indicator and gives each tab created through newTab the same custom layout.
 * The shorter constructors all delegate down to the three-argument one, so this styling is applied
 * however the view is created.
 */
package com.telbevik.uikit.tab.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.telbevik.uikit.R;
import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TabBar extends TabLayout {
    public TabBar(Context context) {
        this(context,null);
    }

    public TabBar(Context context,AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // Default-argument constructor: bit 2 of the mask drops attrs, bit 4 drops defStyle.
    public TabBar(Context context,AttributeSet attrs ,int defStyle, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyle);
    }

    public TabBar(Context context,AttributeSet attrs ,int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.text_color_revert));
        // A color of 0 is fully transparent, which leaves the selected-tab indicator invisible.
        setSelectedTabIndicatorColor(0);
    }

    @Override
    public Tab newTab() {

        Tab tab = super.newTab();

        View view = tab.setCustomView(R.layout.item_tab_bar).getCustomView();
        // Fails fast with an exception if setting the custom layout left the tab without a view.
        Intrinsics.checkNotNull(view);


        return tab;
    }
}
