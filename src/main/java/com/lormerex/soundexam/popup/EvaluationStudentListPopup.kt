/*
 * Shows a dismissable popup that lists NewUserDataBean.DataBean students through
 * EvaluationStudentAdapter, with row height and dividers set here. setItems gives the students to
 * the adapter and also keeps the list for row counting. setStudentId forwards a preselection to
 * the adapter. showAtAnchor sizes the popup to a fixed scaled width and at most six rows, then
 * places it above or below the anchor. When a row is tapped, the adapter calls back here: rows
 * whose evalStatus is 2 are ignored, and any other row is reported to StudentSelectListener before
 * the popup dismisses itself.
 */
package com.lormerex.soundexam.popup

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lormerex.soundexam.R
import com.lormerex.soundexam.adapter.EvaluationStudentAdapter
import com.lormerex.soundexam.bean.NewUserDataBean
import com.lormerex.soundexam.util.CustomDividerItemDecoration
import com.lormerex.soundexam.util.ViewLayoutHelper

/**
 * EvaluationStudentListPopup
 * - 基于 `EvaluationStudentAdapter` 的学生下拉列表弹窗。
 * - 弹窗宽度固定，可在 anchor 底部或顶部显示。
 * - 列表过长时最多显示 6 条并允许上下滑动。
 *
 */
class EvaluationStudentListPopup(private val activity: AppCompatActivity) : PopupWindow() {

    enum class Orientation { TOP, BOTTOM }

    interface StudentSelectListener {
        /**
         * Receives the row name, its position and the student bean; it is not called for students
         * with evalStatus 2.
         */
        fun onItemSelected(text: String, position: Int, dataBean: NewUserDataBean.DataBean)
    }

    private val dimens : ViewLayoutHelper = ViewLayoutHelper.getInstance()
    private val recyclerView: RecyclerView
    private val adapter: EvaluationStudentAdapter
    private var listener: StudentSelectListener? = null
    /**
     * Used only for counting rows in showAtAnchor; null counts as zero.
     */
    private var items: List<NewUserDataBean.DataBean>? = null

    // default sizes use ViewLayoutHelper scale values (can be overridden by setSize)
    private var popupWidth = dimens.scaleWidth(106f)
    /**
     * These fields mirror the PopupWindow size so that the TOP placement can subtract the current
     * height; change them only through setSize.
     */
    private var popupHeight = dimens.scaleHeight(108f)

    init {
        // 构造 contentView（RelativeLayout -> RecyclerView），将 clipChildren 设为 false 以不裁剪子 View
        val root = RelativeLayout(activity).apply {
            dimens.applyLayoutByTypeDefault(dimens.getRelativeType(), this, dimens.getMatchParent(), dimens.getMatchParent(), dimens.noMargin, dimens.noMargin)
            minimumWidth = this@EvaluationStudentListPopup.width
            clipChildren = false
        }
        recyclerView = RecyclerView(activity).apply {
            dimens.applyLayoutByType(dimens.getRelativeType(), this, dimens.getMatchParent(), dimens.getWrapContent(), dimens.noMargin, dimens.noMargin, dimens.noMargin, dimens.noMargin)
            minimumWidth = this@EvaluationStudentListPopup.width
        }
        root.addView(recyclerView)
        recyclerView.layoutManager = object : LinearLayoutManager(activity) {
            override fun canScrollHorizontally(): Boolean = false
            override fun canScrollVertically(): Boolean = true
        }
        // The scaled divider of 1 adds to each 72 row, which gives the 73 per row used in
        // showAtAnchor.
        recyclerView.addItemDecoration(CustomDividerItemDecoration(0xFFF1F1F1.toInt(), dimens.scaleHeight(1f)))
        adapter = EvaluationStudentAdapter(activity)
        // Passes the scaled row height of 72 to the adapter, to match the per-row budget in
        // showAtAnchor.
        adapter.setItemHeight(dimens.scaleHeight(72f))
        recyclerView.adapter = adapter

        contentView = root
        width = popupWidth
        height = popupHeight
        isFocusable = true
        isOutsideTouchable = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) elevation = 13f
        update()
        setBackgroundDrawable(ColorDrawable(0xFFFFFFFF.toInt()))
        animationStyle = R.style.popupAnim

        adapter.setListener(object : EvaluationStudentAdapter.StudentActionListener {
            override fun onItemClick(name: String, position: Int, student: NewUserDataBean.DataBean) {
                // Students with evalStatus == 2 cannot be selected
                val status = student.evalStatus
                // A tap on a student with evalStatus 2 returns early, so no callback fires and the
                // popup stays open.
                if (status != null && status == 2) {
                    return
                }
                listener?.onItemSelected(name, position, student)
                dismiss()
            }

            // The adapter's other callbacks are implemented as no-ops because the popup only
            // reacts to row taps.
            override fun onStartEvaluation(name: String, position: Int, dataBean: NewUserDataBean.DataBean) {
                // not used in popup; keep empty
            }

            override fun onAllEvaluated() {}

            override fun onEvaluatingBound(displayText: String, bindId: Int, studentId: NewUserDataBean.DataBean) {}

            override fun onNoSelection() {}
        })
    }

    fun setItems(list: List<NewUserDataBean.DataBean>?): EvaluationStudentListPopup {
        items = list
        adapter.setStudents(list)
        return this
    }

    fun setListener(l: StudentSelectListener?): EvaluationStudentListPopup {
        listener = l
        return this
    }

    /**
     * 选中指定 studentId
     */
    fun setStudentId(studentId: String): EvaluationStudentListPopup {
        // The adapter resolves the selection from the id string.
        adapter.selectByStudentId(studentId)
        return this
    }

    /** 设置弹窗宽高（单位 px），并记录用于定位 */
    fun setSize(width: Int, height: Int): EvaluationStudentListPopup {
        this.width = width
        this.height = height
        this.popupWidth = width
        this.popupHeight = height
        return this
    }

    /**
     * 在 anchorView 的上方或下方显示弹窗。关键点：
     * 1. 根据 items 数量决定最多显示多少条（最多 6 条），并以此设置弹窗高度；
     * 2. 当条目较多时 RecyclerView 支持上下滑动查看更多项；
     * 3. 行间距通过 CustomDividerItemDecoration 渲染为淡色分割线。
     */
    fun showAtAnchor(anchorView: View, orientation: Orientation): EvaluationStudentListPopup {
        val count = items?.size ?: 0
        val maxVisible = 6
        // For example, 9 students give 6 visible rows and a height of 6 * scaleHeight(73f), while
        // 3 students give 3 * scaleHeight(73f). Unlike CommonListPopup, the width is always
        // scaleWidth(484f) and does not depend on the anchor.
        val visibleCount = if (count > maxVisible) maxVisible else count
        // 弹窗宽度固定为缩放后的 484
        setSize(dimens.scaleWidth(484f) , visibleCount * dimens.scaleHeight(73f))

        val location = IntArray(2)
        // Coordinates come from the anchor's window, and showAtLocation with NO_GRAVITY takes them
        // as offsets in that same window.
        anchorView.getLocationInWindow(location)
        val spacing = 6
        if (orientation == Orientation.TOP) {
            // Uses the popupHeight that setSize just set, so the popup's bottom edge sits 6 px
            // above the anchor's top edge.
            showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1] - popupHeight - spacing)
        } else {
            // Places the popup 6 px below the anchor's measured bottom edge.
            showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1] + anchorView.measuredHeight + spacing)
        }
        return this
    }

}
