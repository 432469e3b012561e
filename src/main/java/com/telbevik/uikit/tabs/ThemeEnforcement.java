/*
 * Verifies that a context's theme defines required attributes before styled attributes are read,
 * and fails with an IllegalArgumentException otherwise. obtainStyledAttributes runs the AppCompat
 * check and then reads the component's attributes. checkAppCompatTheme narrows the generic check
 * to the colorPrimary attribute, and checkThemeAttributes builds the error message around the
 * theme name it is given.
 */
package com.telbevik.uikit.tabs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;
import androidx.appcompat.R;

/**
 * A utility class to enforce the use of an AppCompat theme and obtain non-special styleable
 * attribute arrays.
 *
 */
public final class ThemeEnforcement {

    /**
     * The presence of colorPrimary in the theme is the marker used to decide that the theme
     * descends from an AppCompat theme.
     */
    public static final int[] APPCOMPAT_CHECK_ATTRS = {androidx.appcompat.R.attr.colorPrimary};

    /** Checks the current activity theme is compatible with AppCompat. */
    public static void checkAppCompatTheme(@NonNull Context context) {
        checkThemeAttributes(context, APPCOMPAT_CHECK_ATTRS,
                "Theme.AppCompat");
    }

    public static void checkThemeAttributes(
            @NonNull Context originalContext,
            @NonNull int[] themeAttrsToCheck,
            String expectedThemeType) {

        // A theme missing any one of the listed attributes fails the whole check.
        if (!hasAllAttributes(originalContext, themeAttrsToCheck)) {
            throw new IllegalArgumentException("The style on this component requires your app theme "
                            + "to be "
                            + expectedThemeType
                            + " (or a descendant).");
        }
    }

    public static boolean hasAllAttributes(
            @NonNull Context context, @NonNull int[] themeAttrsToCheck) {

        // The TypedArray is indexed in the same order as the attribute array, and it is recycled
        // on both the early false path and the true path; an empty attribute array returns true.
        TypedArray ta = context.obtainStyledAttributes(themeAttrsToCheck);
        for (int i = 0; i < themeAttrsToCheck.length; i++) {
            if (!ta.hasValue(i)) {
                ta.recycle();
                return false;
            }
        }
        ta.recycle();
        return true;
    }

    /**
     * Obtain the non-special styleable attributes for a component, enforcing that the
     * correct theme is being used.
     */
    @NonNull
    public static TypedArray obtainStyledAttributes(
            @NonNull Context context,
            AttributeSet attrs,
            @NonNull @StyleableRes int[] styleableResId,
            @AttrRes int defStyleAttr,
            @StyleRes int defStyleRes) {
        // The check comes first, so an incompatible theme throws before any attributes are read;
        // the caller owns the returned TypedArray and must recycle it.
        ThemeEnforcement.checkAppCompatTheme(context);

        return context.obtainStyledAttributes(attrs, styleableResId, defStyleAttr, defStyleRes);
    }
}
