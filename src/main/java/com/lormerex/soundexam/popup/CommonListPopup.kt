/*
 * Shows a dismissable popup that lists plain strings in a vertically scrolling RecyclerView, with
 * a thin divider between rows. setItems passes the list to the inner adapter and also keeps it
 * here. showAtAnchor uses that list's size to size the popup to the anchor's width and at most six
 * rows, then places it above or below the anchor. When a row is tapped, the adapter calls back
 * into the popup, which notifies ItemSelectListener and then dismisses itself.
 */
package com.lormerex.soundexam.popup

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lormerex.soundexam.R
import com.lormerex.soundexam.util.CustomDividerItemDecoration
import com.lormerex.soundexam.util.ViewFactory
import com.lormerex.soundexam.util.ViewLayoutHelper
import java.util.HashMap

/**
 * CommonListPopup
 * - 可复用的弹出下拉列表（RecyclerView 实现）。
 * - 提供 setItems/setListener/setSize/showAtAnchor(view, orientation) 等方法。
 * - 内部 Adapter 每个条目为 LinearLayout > RelativeLayout > TextView，布局均通过 ViewLayoutHelper 统一管理。
 */
class CommonListPopup(private val activity: AppCompatActivity) : PopupWindow() {

    /**
     * Picks the side of the anchor that showAtAnchor uses: TOP places the popup above it and
     * BOTTOM places it below.
     */
    enum class Orientation { TOP, BOTTOM }

    /**
     * Receives the row's displayed text, its adapter position and the list string bound to that
     * row; the popup dismisses itself right after this call returns.
     */
    interface ItemSelectListener {
        fun onItemSelected(text: String, position: Int, itemData: String)
    }

    private val dimens : ViewLayoutHelper = ViewLayoutHelper.getInstance()
    private val recyclerView: RecyclerView
    private val adapter: CommonPopupAdp
    private var listener: ItemSelectListener? = null
    /**
     * Kept only so showAtAnchor can count rows; it stays null until setItems is called, and null
     * counts as zero rows.
     */
    private var items: List<String>? = null

    // 默认尺寸采用 ViewLayoutHelper 缩放，可通过 setSize 覆盖
    private var popupWidth = dimens.scaleWidth(106f)
    /**
     * popupWidth and popupHeight mirror the PopupWindow size; showAtAnchor reads popupHeight to
     * compute the top placement, so size changes should go through setSize to keep the two in
     * step.
     */
    private var popupHeight = dimens.scaleHeight(108f)

    init {
        // 构造 contentView（RelativeLayout -> RecyclerView），不裁剪子 View
        val root = RelativeLayout(activity).apply {
            dimens.applyLayoutByTypeDefault(dimens.getRelativeType(), this, dimens.getMatchParent(), dimens.getMatchParent(), dimens.noMargin, dimens.noMargin)
            minimumWidth = this@CommonListPopup.width
            clipChildren = false
        }
        recyclerView = RecyclerView(activity).apply {
            dimens.applyLayoutByType(dimens.getRelativeType(), this, dimens.getMatchParent(), dimens.getWrapContent(), dimens.noMargin, dimens.noMargin, dimens.noMargin, dimens.noMargin)
            minimumWidth = this@CommonListPopup.width
        }
        root.addView(recyclerView)
        // Only vertical scrolling is allowed, so rows beyond the popup's fixed height are reached
        // by scrolling.
        recyclerView.layoutManager = object : LinearLayoutManager(activity) {
            override fun canScrollHorizontally(): Boolean = false
            override fun canScrollVertically(): Boolean = true
        }
        // Adds a divider scaleHeight(1f) high between rows; together with the 72 row height this
        // is why showAtAnchor budgets 73 per visible row.
        recyclerView.addItemDecoration(
            CustomDividerItemDecoration(
                0xFFF1F1F1.toInt(),
                dimens.scaleHeight(1.0f)
            )
        )
        adapter = CommonPopupAdp(activity)
        recyclerView.adapter = adapter

        contentView = root
        width = popupWidth
        height = popupHeight
        // Focusable plus outside-touchable, with the background drawable set below, lets a touch
        // outside the popup dismiss it.
        isFocusable = true
        isOutsideTouchable = true
        // setElevation is only available from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) elevation = 13f
        update()
        setBackgroundDrawable(ColorDrawable(0xFFFFFFFF.toInt()))
        animationStyle = R.style.popupAnim

        // adapter 回调：条目被点击时回调并关闭弹窗
        adapter.setListener(object : CommonPopupAdp.ItemClickListener {
            // The listener runs before dismiss, so the caller sees the selection while the popup
            // is still showing.
            override fun onItemClick(text: String, position: Int, itemData: String) {
                listener?.onItemSelected(text, position, itemData)
                dismiss()
            }
        })
    }

    /** 设置下拉数据并刷新适配器 */
    fun setItems(list: List<String>): CommonListPopup {
        items = list
        adapter.setItems(list)
        return this
    }

    /** 设置选项选中监听 */
    fun setListener(l: ItemSelectListener?): CommonListPopup {
        listener = l
        return this
    }

    /** 设置 PopupWindow 的宽高并更新内部引用 */
    fun setSize(width: Int, height: Int): CommonListPopup {
        // Writes both the PopupWindow size and the mirrored fields used for positioning.
        this.width = width
        this.height = height
        this.popupWidth = width
        this.popupHeight = height
        return this
    }

    /**
     * 在 anchorView 的上方或下方显示（带了一点间距）。
     * 逻辑简述：根据 items 数量最多显示 maxVisible 条，然后用它来决定弹窗高度。
     */
    fun showAtAnchor(anchorView: View, orientation: Orientation): CommonListPopup {
        val itemCount = items?.size ?: 0
        val maxVisible = 6
        // Caps the rows at six. With 10 items, visibleCount is 6 and the height is 6 *
        // scaleHeight(73f). With null or empty items, the height is 0. The width is always taken
        // from the anchor.
        val visibleCount = if (itemCount > maxVisible) maxVisible else itemCount
        // 使用 anchor 的宽度作为弹窗宽度，高度由可见条目和条目高度共同决定
        setSize(anchorView.width, visibleCount * dimens.scaleHeight(73f))

        val anchorLocation = IntArray(2)
        anchorView.getLocationInWindow(anchorLocation)
        // Uses measuredHeight, so the anchor must already have been measured for the BOTTOM
        // position to be right.
        val anchorBottom = anchorLocation[1] + anchorView.measuredHeight
        val anchorTop = anchorLocation[1]
        // Spacing is a raw 6 px and is not scaled by ViewLayoutHelper.
        val spacing = 6
        if (orientation == Orientation.TOP) {
            // Relies on setSize having just updated popupHeight. For example, with anchorTop 500,
            // popupHeight 438 and spacing 6, the popup's y is 56.
            showAtLocation(anchorView, Gravity.NO_GRAVITY, anchorLocation[0], anchorTop - popupHeight - spacing)
        } else {
            showAtLocation(anchorView, Gravity.NO_GRAVITY, anchorLocation[0], anchorBottom + spacing)
        }
        return this
    }

    /**
     * 内部 Adapter：每项为 LinearLayout -> RelativeLayout -> TextView
     * - 点击整个 item（包括 TextView）复用 item 的点击监听
     */
    class CommonPopupAdp(val activity: AppCompatActivity) : RecyclerView.Adapter<CommonPopupAdp.VH>() {
        /**
         * Null items give a count of zero, so no row is bound.
         */
        private var items: List<String>? = null
        private var listener: ItemClickListener? = null
        /**
         * Starts at row 0 and is changed only by a click on a different row.
         */
        private var selectedPosition: Int = 0
        private var selectedText: String = ""

        fun setItems(list: List<String>?) {
            this.items = list
            notifyDataSetChanged()
        }

        fun setListener(l: ItemClickListener?) {
            this.listener = l
        }

        override fun getItemCount(): Int = items?.size ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val layout = LinearLayout(activity)
            return VH(layout)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            // A bind only happens when getItemCount is above zero, and that requires items to be
            // non-null.
            val text = items!![position]
            holder.textView.text = text
            // A click on a new row stores its position and rebinds all rows before reporting. A
            // second click on the same row reports again without a rebind.
            holder.itemView.setOnClickListener {
                // 更新选中位置并刷新
                if (selectedPosition != position) {
                    selectedPosition = position
                    notifyDataSetChanged()
                }
                listener?.onItemClick(holder.textView.text.toString(), position, text)
            }
        }

        interface ItemClickListener {
            fun onItemClick(text: String, position: Int, itemData: String)
        }

        /**
         * Declared inner so it can build views with the adapter's activity.
         */
        inner class VH(itemLayout: LinearLayout) : RecyclerView.ViewHolder(itemLayout) {
            val textView: AppCompatTextView
            private val container: RelativeLayout
            init {
                val dim = ViewLayoutHelper.getInstance()
                val factory = ViewFactory.instance
                val theme = HashMap<String, String>()
                itemLayout.orientation = LinearLayout.VERTICAL
                // 根项（LinearLayout）宽度 MATCH_PARENT，高度 WRAP_CONTENT
                dim.applyLayoutByTypeDefault(dim.getTypeView(), itemLayout, dim.getMatchParent(), dim.getWrapContent(), dim.noMargin, dim.noMargin)

                // 固定 item 行高（可调整），container 使用 MATCH_PARENT 宽度以填满 item 宽度
                val fixedItemHeight = dim.scaleHeight(72f).toInt()
                // The container gets a fixed scaled height of 72. Because the root LinearLayout
                // wraps its content, this fixes the height of every row.
                container = RelativeLayout(activity)
                dim.applyLayoutByTypeDefault(dim.getLinearType(), container, dim.getMatchParent(), fixedItemHeight, dim.noMargin, dim.noMargin)
                itemLayout.addView(container)

                // TextView：放置在 container 内，保留左右外边距并为自适应文本预留空间
                val baseTextSize = dim.scaleTextSize(21f)
                textView = factory.createTextView(activity, 0xFF5A607F.toInt(), baseTextSize, 1)
                // 使用 RELATIVE 类型以应用 margin 值
                dim.applyLayoutByType(dim.getRelativeType(), textView, dim.getMatchParent(), dim.getMatchParent(), dim.scaleWidth(18f), dim.noMargin, dim.scaleHeight(18f), dim.noMargin)
                // One line, vertical centring, no padding and no font padding let the text use the
                // full container height.
                textView.setLines(1)
                textView.gravity = Gravity.CENTER_VERTICAL
                textView.setPadding(0, 0, 0, 0)
                textView.setPaddingRelative(0, 0, 0, 0)
                textView.setIncludeFontPadding(false)

                // 单行显示，字号在 minSize 与 baseTextSize 之间自动缩放（单位 px）
                val minSize = 6
                // Shrinks the text uniformly in 1 px steps from baseTextSize down to 6 px until it
                // fits on one line. Using COMPLEX_UNIT_PX lets the scaled pixel values pass
                // through as they are.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, minSize, baseTextSize.toInt(), 1, android.util.TypedValue.COMPLEX_UNIT_PX)

                container.addView(textView)
            }
        }
    }
}
