/*
 * Extension functions that read and change parts of a TabLayout tab's custom view by looking up
 * each child by id: the title, the image icon, the icon-font text and the badge. Every lookup uses
 * safe calls on customView, so on a tab with no custom view, or one missing that id, getters
 * return null and setters do nothing. Setters return the same tab so calls can be chained.
 */
package com.telbevik.uikit.tab.bar

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.telbevik.uikit.R
import com.telbevik.uikit.badgeview.BadgeViewGroup
import com.telbevik.uikit.iconfont.IconFontView
import com.google.android.material.tabs.TabLayout

fun TabLayout.Tab.getImgIcon(): ImageView? = customView?.findViewById(R.id.ivTabIcon)

fun TabLayout.Tab.getTitle(): CharSequence? = customView?.findViewById<TextView>(R.id.tabTitle)?.text

fun TabLayout.Tab.getBadge(): BadgeViewGroup? = customView?.findViewById(R.id.tabBadge)

/**
 * Both null and the default empty string clear the title, unlike setFontIcon, which skips null.
 */
fun TabLayout.Tab.setTitle(title: String? = ""): TabLayout.Tab {
    customView?.findViewById<TextView>(R.id.tabTitle)?.text = title
    return this
}

fun TabLayout.Tab.setFontIcon(text: String? = ""): TabLayout.Tab {
    // A null icon text leaves the current icon untouched
    if (text != null) {
        customView?.findViewById<IconFontView>(R.id.ifvIconFont)?.text = text
    }
    return this
}

fun TabLayout.Tab.setFontIcon(@StringRes textRes: Int): TabLayout.Tab {
    customView?.findViewById<IconFontView>(R.id.ifvIconFont)?.setText(textRes)
    return this
}

/**
 * Targets ivTabIcon, a different view from the ifvIconFont view that setFontIcon writes.
 */
fun TabLayout.Tab.setImgIcon(@DrawableRes iconRes: Int): TabLayout.Tab {
    customView?.findViewById<ImageView>(R.id.ivTabIcon)?.setImageResource(iconRes)
    return this
}

fun TabLayout.Tab.setImgIcon(drawable: Drawable): TabLayout.Tab {
    customView?.findViewById<ImageView>(R.id.ivTabIcon)?.setImageDrawable(drawable)
    return this
}

/**
 * Expects a View visibility constant such as View.VISIBLE or View.GONE.
 */
fun TabLayout.Tab.setTitleVisibility(visibility: Int): TabLayout.Tab {
    customView?.findViewById<TextView>(R.id.tabTitle)?.visibility = visibility
    return this
}

/**
 * How the dot or number looks is left to BadgeViewGroup, and no function here hides a badge.
 */
fun TabLayout.Tab.showBadgeDot(): TabLayout.Tab {
    customView?.findViewById<BadgeViewGroup>(R.id.tabBadge)?.showDot()
    return this
}

fun TabLayout.Tab.showBadgeNum(number: Int): TabLayout.Tab {
    customView?.findViewById<BadgeViewGroup>(R.id.tabBadge)?.showNumber(number)
    return this
}
