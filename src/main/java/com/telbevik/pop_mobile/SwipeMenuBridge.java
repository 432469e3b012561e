package com.telbevik.pop_mobile;

import androidx.annotation.FloatRange;

import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the menu items for one swipe row and forwards open-percent changes to its layout.
 */
public class SwipeMenuBridge {

    public List<SwipeMenuItem> menuItems;
    public int position;
    public SwipeMenuLayout swipeLayout;

    public SwipeMenuBridge(SwipeMenuLayout swipeLayout) {
        this.swipeLayout = swipeLayout;
        // Position starts at 0 and has no setter here, so callers assign the public field.
        this.position = 0;
        // Two is only the initial capacity; adding more items grows the list.
        this.menuItems = new ArrayList<>(2);
    }

    /**
     * Add menu item.
     *
     * @param menuItem item menu.
     */
    public void addMenuItem(SwipeMenuItem menuItem) {
        this.menuItems.add(menuItem);
    }

    /**
     * Should return the menu item already added.
     *
     * @return list menu item.
     */
    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }

    /**
     * @return position.
     */
    public int getPosition() {
        return position;
    }

    /**
     * Check if there is a menu.
     *
     * @return true or false.
     */
    public boolean hasMenuItems() {
        return !menuItems.isEmpty();
    }

    /**
     * Set swipe open percent.
     * @param openPercent
     */
    public void setSwipeOpenPercent(@FloatRange(from = 0.1,to = 1.0f) float openPercent) {
        // Passed straight through. The annotated range of 0.1 to 1.0 is not checked here.
        swipeLayout.setOpenPercent(openPercent);
    }

}
