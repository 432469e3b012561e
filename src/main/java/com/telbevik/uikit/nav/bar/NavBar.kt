/*
 * Builds a navigation bar from an inflated layout with a title, a subtitle, a start icon, two end
 * icons and two end text buttons. Construction inflates the layout, reads the NavBar styleable
 * attributes once, then applies text, sizes, colours and visibility to the child views and wires
 * up click handling. Each click target forwards to a nullable listener property that is read only
 * when the click happens, so listeners may be assigned at any time after construction. Setters and
 * container getters let callers change the bar after it is built.
 */
package com.telbevik.uikit.nav.bar

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.telbevik.uikit.R
import com.telbevik.uikit.iconfont.IconFontView

class NavBar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * Inflating with this as root attaches the layout's views to the NavBar and returns the NavBar
     * itself, so every findViewById below searches this view's own children; the lazy block runs
     * once, on the first field read during construction.
     */
    private val viewHolder by lazy {
        LayoutInflater.from(context).inflate(R.layout.custom_component_nav_bar, this)
    }

    /**
     * These lookups run as property initialisers before the init block, so all children exist by
     * the time attributes are applied.
     */
    private val tvTitle: TextView = viewHolder.findViewById(R.id.tvTitle)
    private val clNavBar: ConstraintLayout =
        viewHolder.findViewById<ConstraintLayout>(R.id.clNavBar)
    private val clTitle: ConstraintLayout = viewHolder.findViewById<ConstraintLayout>(R.id.clTitle)
    private val tvSubtitle: TextView = viewHolder.findViewById(R.id.tvSubtitle)
    private val clSubtitle: ConstraintLayout =
        viewHolder.findViewById<ConstraintLayout>(R.id.clSubtitle)
    private val tvStartIcon: IconFontView = viewHolder.findViewById(R.id.tvStartIcon)
    private val clStartIcon: ConstraintLayout =
        viewHolder.findViewById<ConstraintLayout>(R.id.clStartIcon)
    private val tvEndIcon1: IconFontView = viewHolder.findViewById(R.id.tvEndIcon1)
    private val tvEndIcon2: IconFontView = viewHolder.findViewById(R.id.tvEndIcon2)
    private val clEndIcon1: ConstraintLayout =
        viewHolder.findViewById<ConstraintLayout>(R.id.clEndIcon1)
    private val clEndIcon2: ConstraintLayout =
        viewHolder.findViewById<ConstraintLayout>(R.id.clEndIcon2)
    private val tvEndBtn1: TextView = viewHolder.findViewById<TextView>(R.id.tvEndBtn1)
    private val tvEndBtn2: TextView = viewHolder.findViewById<TextView>(R.id.tvEndBtn2)
    /**
     * A null listener means the matching click is ignored.
     */
    var onStartIconClickListener: OnStartIconClickListener? = null
    var onEndIcon1ClickListener: OnEndIcon1ClickListener? = null
    var onEndIcon2ClickListener: OnEndIcon2ClickListener? = null
    var onEndText1ClickListener: OnEndText1ClickListener? = null
    var onEndText2ClickListener: OnEndText2ClickListener? = null
    var onTitleClickListener: OnTitleClickListener? = null
    var onSubtitleClickListener: OnSubtitleClickListener? = null

    /**
     * Each click target has its own single-method interface, and each receives the clicked view:
     * the container for the title, subtitle and icons, and the text view itself for the two end
     * text buttons.
     */
    interface OnStartIconClickListener {
        fun onStartIconClick(view: View)
    }

    interface OnEndIcon1ClickListener {
        fun onEndIcon1Click(view: View)
    }

    interface OnEndIcon2ClickListener {
        fun onEndIcon2Click(view: View)
    }

    interface OnEndText1ClickListener {
        fun onEndText1Click(view: View)
    }

    interface OnEndText2ClickListener {
        fun onEndText2Click(view: View)
    }

    interface OnTitleClickListener {
        fun onTitleClick(view: View)
    }

    interface OnSubtitleClickListener {
        fun onSubtitleClick(view: View)
    }

    init {
        val typedArray =
            viewHolder.context.obtainStyledAttributes(attributeSet, R.styleable.NavBar, defStyleAttr, 0)

        // A missing string attribute yields null, which leaves the title empty below.
        val title = typedArray.getString(R.styleable.NavBar_title)
        // getDimension returns pixels, which is why the sizes are later applied with
        // COMPLEX_UNIT_PX rather than being scaled a second time.
        val titleSize = typedArray.getDimension(
            R.styleable.NavBar_titleSize,
            this.resources.getDimension(R.dimen.font_size_xl)
        )
        // Visibility attributes are codes passed through visibility(); with the defaults, the
        // title and start icon are visible (0), end icon 1 and end text 1 are invisible (1), and
        // the subtitle, end icon 2 and end text 2 are gone (2).
        val titleVisibility = typedArray.getInt(R.styleable.NavBar_titleVisibility, 0)

        val subtitle = typedArray.getString(R.styleable.NavBar_subtitle)
        val subtitleSize = typedArray.getDimension(
            R.styleable.NavBar_subtitleSize,
            this.resources.getDimension(R.dimen.font_size_hint)
        )
        val subtitleVisibility = typedArray.getInt(R.styleable.NavBar_subtitleVisibility, 2)

        val startIconVisibility = typedArray.getInt(R.styleable.NavBar_startIconVisibility, 0)
        val startIconFontStr = typedArray.getString(R.styleable.NavBar_startIcon)
        val endIcon1Title = typedArray.getString(R.styleable.NavBar_endIcon1)
        val endIcon1Visibility = typedArray.getInt(R.styleable.NavBar_endIcon1Visibility, 1)
        val endIcon2Title = typedArray.getString(R.styleable.NavBar_endIcon2)
        val endIcon2Visibility = typedArray.getInt(R.styleable.NavBar_endIcon2Visibility, 2)
        val endText1 = typedArray.getString(R.styleable.NavBar_endText1)
        val endText1Color = typedArray.getColor(
            R.styleable.NavBar_endText1Color,
            ContextCompat.getColor(viewHolder.context, R.color.primary_color)
        )
        val endText1Visibility = typedArray.getInt(R.styleable.NavBar_endText1Visibility, 1)
        val endText2 = typedArray.getString(R.styleable.NavBar_endText2)
        val endText2Color = typedArray.getColor(
            R.styleable.NavBar_endText2Color,
            ContextCompat.getColor(viewHolder.context, R.color.primary_color)
        )
        val endText2Visibility = typedArray.getInt(R.styleable.NavBar_endText2Visibility, 2)
        // Every attribute is read before recycle, since a TypedArray must not be used after it is
        // returned.
        typedArray.recycle()

        //设置背景色
        if (this.background != null) {
            // The outer view's constructor has already read any background from the attributes;
            // copying it also draws it on the inner bar.
            clNavBar.background = this.background
        }

        tvTitle.text = title
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
        clTitle.visibility = visibility(titleVisibility)

        tvSubtitle.text = subtitle
        tvSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleSize)
        clSubtitle.visibility = visibility(subtitleVisibility)

        // Only the start icon is given the icon font typeface in this class.
        tvStartIcon.typeface = ResourcesCompat.getFont(viewHolder.context, R.font.iconfont)
        // Null or blank values keep the layout's own text, so an icon is replaced only when a
        // non-blank string is supplied.
        if (startIconFontStr != null && !(startIconFontStr.isBlank())) {
            tvStartIcon.text = startIconFontStr
        }
        if (endIcon1Title != null && !(endIcon1Title.isBlank())) {
            tvEndIcon1.text = endIcon1Title
        }

        if (endIcon2Title != null && !endIcon2Title.isBlank()) {
            tvEndIcon2.text = endIcon2Title
        }
        clStartIcon.visibility = visibility(startIconVisibility)
        clEndIcon1.visibility = visibility(endIcon1Visibility)
        clEndIcon2.visibility = visibility(endIcon2Visibility)

        tvEndBtn1.text = endText1
        tvEndBtn2.text = endText2
        tvEndBtn1.setTextColor(endText1Color)
        tvEndBtn2.setTextColor(endText2Color)
        tvEndBtn1.visibility = visibility(endText1Visibility)
        tvEndBtn2.visibility = visibility(endText2Visibility)

        // Each lambda reads its listener property at click time rather than capturing it now, so a
        // listener set after construction still receives clicks.
        clTitle.setOnClickListener {
            onTitleClickListener?.onTitleClick(it)
        }

        clSubtitle.setOnClickListener {
            onSubtitleClickListener?.onSubtitleClick(it)
        }

        clStartIcon.setOnClickListener {
            onStartIconClickListener?.onStartIconClick(it)
        }

        clEndIcon1.setOnClickListener {
            onEndIcon1ClickListener?.onEndIcon1Click(it)
        }

        clEndIcon2.setOnClickListener {
            onEndIcon2ClickListener?.onEndIcon2Click(it)
        }

        tvEndBtn1.setOnClickListener {
            onEndText1ClickListener?.onEndText1Click(it)
        }

        tvEndBtn2.setOnClickListener {
            onEndText2ClickListener?.onEndText2Click(it)
        }
    }

    // Maps the attribute value (0 visible, 1 invisible, 2 gone) to a View visibility
    fun visibility(flag: Int): Int {
        // For example, a titleVisibility of 2 maps to View.GONE, while an unknown code such as 5
        // falls through to View.VISIBLE.
        return when (flag) {
            1 -> View.INVISIBLE
            2 -> View.GONE
            else -> View.VISIBLE
        }
    }

    /**
     * Unlike the icon setters, the title and subtitle setters apply any string, including a blank
     * one.
     */
    fun setTitle(title: String) {
        tvTitle.text = title
    }

    fun setSubtitle(subTitle: String) {
        tvSubtitle.text = subTitle
    }

    /**
     * A blank string is ignored and the current icon text stays, which matches the attribute
     * handling in init.
     */
    fun setStartIcon(iconFontStr: String) {
        if (!iconFontStr.isBlank()) {
            tvStartIcon.text = iconFontStr
        }
    }

    fun setEndIcon1(iconFontStr: String) {
        if (!iconFontStr.isBlank()) {
            tvEndIcon1.text = iconFontStr
        }
    }

    fun setEndIcon2(iconFontStr: String) {
        if (!iconFontStr.isBlank()) {
            tvEndIcon2.text = iconFontStr
        }
    }

    /**
     * Expects a resolved colour int, not a colour resource id.
     */
    fun setEndText1Color(@ColorInt color: Int) {
        tvEndBtn1.setTextColor(color)
    }

    fun setEndText2Color(@ColorInt color: Int) {
        tvEndBtn2.setTextColor(color)
    }

    /**
     * Because unit comes first and has a default, the DIP default applies only when f is passed by
     * name. For example, setTitleSize(f = 18f) sets 18dp, while
     * setTitleSize(TypedValue.COMPLEX_UNIT_SP, 18f) sets 18sp.
     */
    fun setTitleSize(unit: Int = TypedValue.COMPLEX_UNIT_DIP, f: Float) {
        tvTitle.setTextSize(unit, f)
    }

    fun setSubtitleSize(unit: Int = TypedValue.COMPLEX_UNIT_DIP, f: Float) {
        tvSubtitle.setTextSize(unit, f)
    }

    /**
     * Takes a View visibility constant directly, not the 0/1/2 attribute codes. Passing 2 here
     * does not mean View.GONE, so convert codes with visibility() first.
     */
    fun setTitleVisibility(visibility: Int) {
        clTitle.visibility = visibility
    }

    fun setSubtitleVisibility(visibility: Int) {
        clSubtitle.visibility = visibility
    }

    /**
     * Returns the live container, so any change the caller makes affects the bar on screen.
     */
    fun geSubtitleContainer(): ConstraintLayout {
        return clSubtitle
    }

    fun getStartContainer(): ConstraintLayout {
        return clStartIcon
    }

    /**
     * Setting a click listener directly on this container replaces the one installed in init,
     * after which onTitleClickListener no longer fires.
     */
    fun getTitleContainer(): ConstraintLayout {
        return clTitle
    }

}
