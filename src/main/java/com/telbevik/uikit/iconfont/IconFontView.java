/*
 * A TextView that loads the icon font resource in its constructor, so the characters set as its
 * text render as glyphs from that font.
 */
package com.telbevik.uikit.iconfont;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.telbevik.uikit.R;

/**
 * A text view whose text is drawn with the icon font (res/font/iconfont), so its characters show
 * as icons.
 */
public class IconFontView extends AppCompatTextView {

    public IconFontView(Context context) {
        this(context, null);
    }

    public IconFontView(Context context, AttributeSet attrs) {
        // Falls back to the platform textViewStyle, so theme text styling still applies before the
        // font is set.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public IconFontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after super, so it overrides any typeface given by XML attributes or style.
        setTypeface(ResourcesCompat.getFont(context, R.font.iconfont));
    }
}
