/*
 * Builds and configures a bottom-sheet dialog from a fixed layout that holds a title bar, a
 * vertical list or a custom view, and a row of two buttons. The constructor inflates the layout,
 * finds the list and the custom container, and connects the list to one shared adapter and layout
 * manager. Every setter after that looks up a view by id inside the dialog, changes it, and
 * returns the builder so calls can be chained. The title and description setters share two stored
 * strings, so each can choose its line limit from the other. show() displays the dialog and then,
 * after layout, sets the sheet's peek height to its full measured height.
 */
package com.telbevik.uikit.bottomdialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.VERTICAL

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.telbevik.uikit.R

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

class BottomDialogBuilder {
    private val context: Context
    /**
     * Owns every view the builder touches, and all lookups go through its findViewById.
     */
    private var bottomSheetDialog: BaseBottomSheetDialog
    /**
     * Created with no initial items and shared by adapter(), item(), itemTextStr() and items(), so
     * their changes all land in the same list.
     */
    private val adapter = FlexibleAdapter<IFlexible<*>>(null)
    /**
     * Stays hidden until customView() shows it and adds children to it.
     */
    private val customLayout: RelativeLayout
    private val recyclerView: RecyclerView
    /**
     * Kept as a field so rvCanVerticalScroll() can reach it after construction.
     */
    private val layoutManager: ScrollLinearLayoutManager

    /**
     * @property styleRes 设置style
     */
    constructor(context: Context, @StyleRes styleRes: Int) {
        this.context = context
        this.bottomSheetDialog = BaseBottomSheetDialog(context, styleRes)
        this.layoutManager = ScrollLinearLayoutManager(context).also { it.orientation = VERTICAL }
        // The content view must be set before the lookups below, because otherwise they return
        // null and the !! on the next two lines throws.
        this.bottomSheetDialog.setContentView(R.layout.mall_bottom_dialog)
        this.customLayout = this.bottomSheetDialog.findViewById(R.id.customLayout)!!
        this.recyclerView = this.bottomSheetDialog.findViewById(R.id.bottomDialogRv)!!
        this.recyclerView.layoutManager = layoutManager
        this.recyclerView.adapter = adapter
        // Gives the close button a default dismiss action; onCloseClickListener() replaces this
        // listener.
        this.bottomSheetDialog.findViewById<View>(R.id.close)?.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
    }


    /**
     * Passes style 0 on to the dialog constructor.
     */
    constructor(context: Context) : this(context, 0)

    /**
     * Read only by title() and titleDesc() to decide each other's line limit.
     */
    private var titleText = ""
    private var descText = ""

    /**
     * 设置底部背景圆角
     */
    fun bgPartRadius(@ColorInt color: Int, radius: Int): BottomDialogBuilder {
        // The !! throws if the dialog has no sheet container with this id.
        val view = this.bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!

        val drawable = GradientDrawable()
        //上方两个圆角
        val roundRadius = radius * context.resources.displayMetrics.density

        // GradientDrawable reads four x/y radius pairs in the order top-left, top-right,
        // bottom-right, bottom-left, so the first four values round the top corners and the zeros
        // keep the bottom corners square.
        drawable.cornerRadii =
            floatArrayOf(roundRadius, roundRadius, roundRadius, roundRadius, 0f, 0f, 0f, 0f)
        drawable.setColor(color)
        view.background = drawable
        return this
    }

    /**
     * 设置底部背景圆角
     */
    fun bgRadius(@ColorInt color: Int, radius: Int): BottomDialogBuilder {
        val view = this.bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val drawable = GradientDrawable()
        // Unlike bgPartRadius, this rounds all four corners by the same dp-to-px radius.
        drawable.cornerRadius = radius * context.resources.displayMetrics.density
        drawable.setColor(color)
        view.background = drawable
        return this
    }


    /**
     * Makes the list visible before handing it to the caller for direct changes.
     */
    fun recyclerView(fill: (RecyclerView) -> Unit): BottomDialogBuilder {
        this.recyclerView.visibility = VISIBLE
        fill(this.recyclerView)
        return this
    }

    /**
     * 适配器填充
     */
    fun adapter(
        fill: (FlexibleAdapter<IFlexible<*>>) -> Unit
    ): BottomDialogBuilder {
        this.recyclerView.visibility = VISIBLE
        // The lambda receives the shared adapter that is attached to the list.
        fill(adapter)
        return this
    }

    /**
     * 设置弹框标题
     */
    fun title(title: String): BottomDialogBuilder {
        this.bottomSheetDialog.findViewById<TextView>(R.id.title)?.let {
            it.visibility = View.VISIBLE
            it.text = title
        }
        titleText = title
        // The limit is applied only at call time: title("A") followed by titleDesc("B") leaves the
        // title at 2 lines and the description at 1, because titleDesc does not change the title's
        // limit again.
        if (TextUtils.isEmpty(descText))
            this.bottomSheetDialog.findViewById<TextView>(R.id.title)?.maxLines = 2
        else
            this.bottomSheetDialog.findViewById<TextView>(R.id.title)?.maxLines = 1
        return this
    }

    /**
     * 设置标题文字大小
     */
    fun titleTextSize(size: Float):BottomDialogBuilder{
        this.bottomSheetDialog.findViewById<TextView>(R.id.title)?.let {
            // The Kotlin textSize setter calls setTextSize(float), so the size is read in sp.
            it.textSize = size
        }
        return this
    }

    /**
     * 标题设置字体样式
     *参考：Typeface.NORMAL、Typeface.BOLD、Typeface.ITALIC、Typeface.BOLD_ITALIC
     */
    fun titleTextStyle(style:Int):BottomDialogBuilder{
        this.bottomSheetDialog.findViewById<TextView>(R.id.title)?.let {
            it.typeface = Typeface.defaultFromStyle(style)
        }
        return this
    }

    /**
     * 设置标题副标题
     */
    fun titleDesc(desc: String): BottomDialogBuilder {
        this.bottomSheetDialog.findViewById<TextView>(R.id.desc)?.let {
            it.visibility = View.VISIBLE
            it.text = desc
        }
        descText = desc
        // Mirrors title(): two lines when no title has been stored yet, and one line otherwise.
        if (TextUtils.isEmpty(titleText))
            this.bottomSheetDialog.findViewById<TextView>(R.id.desc)?.maxLines = 2
        else
            this.bottomSheetDialog.findViewById<TextView>(R.id.desc)?.maxLines = 1
        return this
    }

    /**
     * 设置标题icon
     */
    fun titleIcon(@DrawableRes iconRes: Int): BottomDialogBuilder {
        this.bottomSheetDialog.findViewById<ImageView>(R.id.icon)?.let {
            it.visibility = View.VISIBLE
            it.setImageResource(iconRes)
        }
        return this
    }

    /**
     * 设置底部弹框模块间距STYLE
     */

    fun padding(left: Int, top: Int, right: Int, bottom: Int): BottomDialogBuilder {
        // The values go straight to setPadding, so they are pixels, not dp.
        this.bottomSheetDialog.findViewById<ConstraintLayout>(R.id.clDlg)?.setPadding(left, top, right, bottom)
        return this
    }

    /**
     * 设置弹框内容部分  strRes
     */
    fun itemTextStr(textStr: String): BottomDialogBuilder {
        this.recyclerView.visibility = VISIBLE
        // Each call appends one more TextViewItem row to the shared adapter.
        this.adapter.addItem(
            TextViewItem(textStr)
        )
        return this
    }

    /**
     * 设置弹框内容部分
     */
    fun item(
        item: IFlexible<*>
    ): BottomDialogBuilder {
        this.recyclerView.visibility = VISIBLE
        this.adapter.addItem(item)
        return this
    }


    fun decorView(): View {
        // Returns the root view of the dialog's window for callers that need to work on it
        // directly.
        return this.bottomSheetDialog.window!!.decorView
    }

    /**
     * 弹框列表
     */
    fun items(items: List<IFlexible<*>>): BottomDialogBuilder {
        this.recyclerView.visibility = VISIBLE
        // updateDataSet replaces the whole list, so items added earlier through item() or
        // itemTextStr() are dropped.
        this.adapter.updateDataSet(items)
        return this
    }

    /**
     * 自定义一个view 设置弹框
     */
    fun customView(view: View): BottomDialogBuilder {
        this.recyclerView.visibility = GONE
        this.customLayout.visibility = VISIBLE
        // Views are appended, not swapped, so repeated calls stack several views in the container.
        this.customLayout.addView(view)
        return this
    }

    /**
     *设置按钮ModuleBg
     */
    fun buttonModuleBg(bg: Drawable): BottomDialogBuilder {
        this.bottomSheetDialog.findViewById<LinearLayout>(R.id.llConfirm)?.background = bg
        return this
    }

    /**
     * 设置模块Module  bg
     */
    fun titleModuleBg(bg: Drawable): BottomDialogBuilder {
        this.bottomSheetDialog.findViewById<ConstraintLayout>(R.id.top)?.background = bg
        return this
    }

    /**
     *  设置按钮点击事件
     * @ param  dismiss 是否隐藏Dialog
     * @ param buttonClick 点击事件
     */
    @JvmOverloads
    fun buttonLeftClick(dismiss: Boolean = true, buttonClick: View.OnClickListener): BottomDialogBuilder {
        // When dismiss is true, the dialog closes before the listener runs; the listener receives
        // the clicked button.
        this.bottomSheetDialog.findViewById<TextView>(R.id.btnLeft)?.setOnClickListener {
            if (dismiss)
                this.bottomSheetDialog.dismiss()
            buttonClick.onClick(it)
        }
        return this
    }

    fun buttonLeft(buttonStr: String): BottomDialogBuilder {
        this.bottomSheetDialog.findViewById<TextView>(R.id.btnLeft)?.visibility = View.VISIBLE
        this.bottomSheetDialog.findViewById<TextView>(R.id.btnLeft)?.text = buttonStr
        if (this.bottomSheetDialog.findViewById<TextView>(R.id.btnRitht)?.visibility == GONE) {
            this.bottomSheetDialog.findViewById<Space>(R.id.space)?.visibility
        }
        return this
    }

    /**
     * 设置按钮背景
     */
    fun buttonLeftBg(bg: Drawable): BottomDialogBuilder {
        this.bottomSheetDialog.findViewById<TextView>(R.id.btnLeft)?.background = bg
        return this
    }


    /**
     *  设置按钮文字颜色
     */
    fun buttonLeftTextColor(color: Int): BottomDialogBuilder {
        this.bottomSheetDialog.findViewById<TextView>(R.id.btnLeft)?.setTextColor(color)
        return this
    }

    /**
     *  设置按钮点击事件
     * @ param  dismiss 是否隐藏Dialog
     * @ param buttonClick 点击事件
     */
    @JvmOverloads
    fun buttonRightClick(dismiss: Boolean = true, buttonClick: View.OnClickListener): BottomDialogBuilder {
        // Same pattern as the left button: optional dismiss first, then the caller's listener with
        // the button view.
        this.bottomSheetDialog.findViewById<TextView>(R.id.btnRitht)?.setOnClickListener {
            if (dismiss)
                this.bottomSheetDialog.dismiss()
            buttonClick.onClick(it)
        }
        return this
    }

    fun buttonRight(buttonStr: String): BottomDialogBuilder {
        this.bottomSheetDialog.findViewById<TextView>(R.id.btnRitht)?.visibility = View.VISIBLE
        this.bottomSheetDialog.findViewById<TextView>(R.id.btnRitht)?.text = buttonStr
        if (this.bottomSheetDialog.findViewById<TextView>(R.id.btnLeft)?.visibility == GONE) {
            this.bottomSheetDialog.findViewById<Space>(R.id.space)?.visibility
        }
        return this
    }

    fun buttonRightBg(bg: Drawable): BottomDialogBuilder {
        this.bottomSheetDialog.findViewById<TextView>(R.id.btnRitht)?.background = bg
        return this
    }

    /**
     * This overload treats height as a fraction of the display height, for example 0.5f on a 2000
     * px display caps the list at 1000 px; the 0f minimum selects the fallback minimum.
     */
    fun maxHeight(height: Float): BottomDialogBuilder {
        this.maxAndMinHeight(height, 0f)
        return this
    }

    /**
     * 最大高度
     */
    fun maxHeight(height: Int): BottomDialogBuilder {
        // This overload treats height as dp and uses a 50 dp minimum.
        this.maxAndMinHeight(height, 50)
        return this
    }

    /**
     * 设置RecyclerView 高度
     */
    fun maxAndMinHeight(maxDp: Int, minDp: Int): BottomDialogBuilder {
        val params = this.recyclerView.layoutParams as ConstraintLayout.LayoutParams
        val density = context.resources.displayMetrics.density
        params.constrainedHeight = true
        // Worked example: maxDp 400, minDp 50 and density 2.0 give a max of 800 px and a min of
        // 100 px. The minOf call keeps the min from going above the max, so maxDp 30 also sets the
        // min to 30 dp.
        params.matchConstraintMaxHeight = (maxDp * density).toInt()
        params.matchConstraintMinHeight = (minOf(minDp, maxDp) * density).toInt()
        this.recyclerView.layoutParams = params
        return this
    }


    /**
     *  最大高度
     *  最小高度
     */

    fun maxAndMinHeight(maxRato: Float, minRato: Float): BottomDialogBuilder {
        val params = this.recyclerView.layoutParams as ConstraintLayout.LayoutParams
        val density = context.resources.displayMetrics.density
        // Display height in pixels; both ratios are multiplied by it.
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val height = display.height
        params.constrainedHeight = true
        var maxPx = (height * maxRato).toInt()
        params.matchConstraintMaxHeight = maxPx
        // A zero minimum selects the fallback: minOf(50, maxPx) times density, so maxPx 1000 at
        // density 2.5 gives a 125 px minimum.
        if (minRato == 0f) {
            params.matchConstraintMinHeight = (minOf(50, maxPx) * density).toInt()
        } else {
            params.matchConstraintMinHeight = (minRato * height).toInt()
        }
        Log.i("maxAndMinHeight", "  $maxPx")
        Log.i("maxAndMinHeight", "  ${(minOf(50, maxPx) * density).toInt()}")
        // Assigning the params back triggers a new layout that uses the changed limits.
        this.recyclerView.layoutParams = params
        return this
    }


    /**
     * 设置dissDialog 监听
     */
    fun onDismissListener(disMissListener: DialogInterface.OnDismissListener): BottomDialogBuilder {
        // Replaces any dismiss listener set earlier on the dialog.
        this.bottomSheetDialog.setOnDismissListener(disMissListener)
        return this
    }

    /**
     * 是否显示x号关闭图片
     */
    fun showCloseImage(boolean: Boolean): BottomDialogBuilder {
        // Toggles only the visibility of the close view; its click listener stays as it is.
        if (boolean)
            this.bottomSheetDialog.findViewById<FrameLayout>(R.id.close)?.visibility = View.VISIBLE
        else
            this.bottomSheetDialog.findViewById<FrameLayout>(R.id.close)?.visibility = View.GONE
        return this
    }

    /**
     *  自定义Close回调
     *  自动关闭Dialog
     */
    fun onCloseClickListener(onClose: (rv:RecyclerView,adapter:FlexibleAdapter<IFlexible<*>>) -> Unit): BottomDialogBuilder {
        // Replaces the constructor's close listener. The callback runs before dismiss, so it still
        // gets the live list and adapter.
        this.bottomSheetDialog.findViewById<View>(R.id.close)?.setOnClickListener {
            onClose(this.recyclerView,this.adapter)
            this.bottomSheetDialog.dismiss()
        }
        return this
    }

    fun getRv(): RecyclerView {
        return this.recyclerView
    }

    /**
     * 隐藏部分按键
     */

    fun hideButtons(): BottomDialogBuilder {
        // Hides the whole button row, including both buttons.
        this.bottomSheetDialog.findViewById<LinearLayout>(R.id.llConfirm)?.visibility = View.GONE
        return this
    }

    /**
     * 隐藏标题栏
     */

    fun hideTitle(): BottomDialogBuilder {
        this.bottomSheetDialog.findViewById<ConstraintLayout>(R.id.top)?.visibility = View.GONE
        return this
    }

    /**
     * 列表数据改变后刷新peekHeight
     */
    fun refreshPeekHeight() {
        // post runs the block after pending layout, so bottomSheet.height is measured. Setting the
        // peek height to that full height makes the sheet open showing all of its content, and
        // calling this again after the data changes remeasures it.
        this.recyclerView.post {
            val bottomSheet = this.bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // The !! throws if the sheet container is missing.
            val sheetBehavior: BottomSheetBehavior<FrameLayout> = BottomSheetBehavior.from<FrameLayout>(bottomSheet!!)
            sheetBehavior.peekHeight = bottomSheet.height
        }
    }

    /**
     * 设置recyclerView背景色
     */
    fun recyclerViewBg(color: Int):BottomDialogBuilder{
        recyclerView.setBackgroundColor(color)
        return this
    }

    fun rvCanVerticalScroll(boolean: Boolean):BottomDialogBuilder{
        // Passes the flag on to the layout manager that owns the list's scrolling.
        layoutManager.setCanVerticalScroll(boolean)
        return this
    }

    /**
     * 显示
     */
    fun show() {
        // The dialog is shown first so its views are attached before refreshPeekHeight posts its
        // measurement.
        this.bottomSheetDialog.show()
        refreshPeekHeight()
    }


    /**
     * Exposes the underlying dialog for callers that need Dialog methods the builder does not
     * wrap.
     */
    fun dialog(): Dialog {
        return this.bottomSheetDialog
    }

    fun dismiss() {
        this.bottomSheetDialog.dismiss()
    }

}
