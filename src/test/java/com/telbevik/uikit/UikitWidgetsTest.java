/*
 * Robolectric checks of the UI kit's TabBar, NavBar and BadgeViewGroup, built in code on an
 * AppCompatActivity. TabExpandKt holds Kotlin extension functions on TabLayout.Tab; Java calls
 * them as static methods that take the tab first.
 */
package com.telbevik.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.telbevik.uikit.badgeview.BadgeViewGroup;
import com.telbevik.uikit.nav.bar.NavBar;
import com.telbevik.uikit.tab.bar.TabBar;
import com.telbevik.uikit.tab.bar.TabExpandKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The bars and the badge of the UI kit. */
@RunWith(RobolectricTestRunner.class)
public class UikitWidgetsTest {
    /**
     * JUnit makes a new test instance for each test, so every test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Test
    public void tabBarShowsTitleAndBadgeAndNavBarTapReachesItsListener() {
        TabBar tabs = new TabBar(activity);
        TabLayout.Tab tab = tabs.newTab();
        TabExpandKt.setTitle(tab, "消息");
        // 120 is above the badge's limit, so the badge shows "99+".
        TabExpandKt.showBadgeNum(tab, 120);
        tabs.addTab(tab);
        BadgeViewGroup badge = TabExpandKt.getBadge(tab);
        assertEquals("消息", TabExpandKt.getTitle(tab).toString());
        // The number's TextView is the second-to-last child of the badge group.
        assertEquals("99+", ((TextView) badge.getChildAt(badge.getChildCount() - 2)).getText().toString());

        NavBar nav = new NavBar(activity);
        nav.setTitle("我的银行卡");
        List<View> taps = new ArrayList<>();
        // The listener receives the clicked view, which must be the title container itself.
        nav.setOnTitleClickListener(taps::add);
        View title = nav.getTitleContainer();
        title.performClick();
        assertEquals("我的银行卡", ((TextView) title.findViewById(R.id.tvTitle)).getText().toString());
        assertSame(title, taps.get(0));
    }

    @Test
    public void badgeViewGroupPutsTheGivenBadgeInPlaceOfItsOwn() {
        BadgeViewGroup group = new BadgeViewGroup(activity);
        new FrameLayout(activity).addView(group);
        // showNumber gives the group its own TextView as child 0, which the test keeps so it can
        // check later that the view was detached.
        group.showNumber(3);
        TextView own = (TextView) group.getChildAt(0);
        TextView given = new TextView(activity);
        // setBadgeView takes the given view in place of the group's own. showText then writes into
        // the given view, not the old one.
        group.setBadgeView(given);
        group.showText("新");
        assertNull(own.getParent());
        assertSame(group, given.getParent());
        assertEquals("新", given.getText().toString());
    }
}
