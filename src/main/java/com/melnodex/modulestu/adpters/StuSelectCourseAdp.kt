/*
 * Lists the courses of one course type for picking. Each row is a fixed-height RelativeLayout
 * holding a white rounded card with the course name, the type text and a right arrow.
 * updateCourses sets the type shared by all rows together with the list, then redraws.
 * onBindViewHolder fills a row and wires its click to the OnCourseSelectListener given by
 * setListener. Clicks that CommonUtils.isFastClickA(500) flags are dropped, and nothing is
 * reported while no listener is set.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.model.CourseCategoryList
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.R
import com.zalrabex.billing.utils.CommonUtils

/**
 * 选择课程列表
 */
class StuSelectCourseAdp(val context: Context) :
    RecyclerView.Adapter<StuSelectCourseAdp.VH>() {
    // 课程选择监听器
    interface OnCourseSelectListener {
        /**
         * Receives the bound course, its position at bind time and the type string from the latest
         * updateCourses.
         */
        fun onCourseSelected(course: CourseCategoryList.DataBean?, position: Int, courseType: String)
    }

    private var courses: MutableList<CourseCategoryList.DataBean?>? = null
    private var listener: OnCourseSelectListener? = null
    /**
     * One type string for the whole list: every row shows it and every click reports it.
     */
    private var courseType = ""

    // 更新数据方法
    fun updateCourses(courseType: String, courses: MutableList<CourseCategoryList.DataBean?>) {
        // Type and list are both stored before notifyDataSetChanged, so the rebind that follows
        // shows the new type with the new list.
        this.courseType = courseType
        // The caller's list object is kept, not copied.
        this.courses = courses
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Only null is tested here; an empty list returns a size of 0 anyway.
        return if (courses == null) 0 else courses!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(RelativeLayout(context))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (courses == null || courses!!.isEmpty()) return
        val data = courses!![position]
        // A null entry makes data!! throw.
        holder.nameTv.text = data!!.name
        holder.typeTv.text = courseType

        // The lambda captures this bind's data and position. updateCourses calls
        // notifyDataSetChanged, so rows rebind and the captured values follow the current list.
        holder.itemView.setOnClickListener { v: View? ->
            if (CommonUtils.isFastClickA(500)) return@setOnClickListener
            if (listener != null) {
                listener!!.onCourseSelected(data, position, courseType)
            }
        }
    }

    /**
     * Passing null stops reporting. The click lambdas read listener when they run, so the change
     * applies to the next click.
     */
    fun setListener(listener: OnCourseSelectListener?) {
        this.listener = listener
    }

    /**
     * Builds the card once per holder; only nameTv and typeTv are kept for binding.
     */
    inner class VH : RecyclerView.ViewHolder {
        val nameTv: AppCompatTextView
        val typeTv: AppCompatTextView

        constructor(itemV: RelativeLayout) : super(itemV) {
            val paramsUtil = ParamsUtil.getLazyInstance()
            val viewUtil = CreateViewUtil.getInstance()
            // 所有子视图共用同一个规则表
            val rules = HashMap<Int, Int>()

            // 1. 设置Item根布局尺寸
            val height = paramsUtil.getHeightPx(150f)
            // Each row has a fixed height of 150 height units and full parent width.
            paramsUtil.setViewSize(
                itemV,
                paramsUtil.getMatchParent(),
                height
            )


            // 2. 主容器
            val mainContainer = RelativeLayout(context)

            // This map is only added to. The CENTER_VERTICAL put here is still present for
            // arrowIcon and typeTv, and the arrow's right-alignment entries are passed for typeTv
            // too.
            rules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)  // 垂直居中
            // 确保容器宽高填满父容器
            val start = paramsUtil.getWidthPx(20f)
            val end = paramsUtil.getWidthPx(20f)
            paramsUtil.setRelativeRules(
                mainContainer,
                paramsUtil.getMatchParent(),
                paramsUtil.getMatchParent(),
                start,
                paramsUtil.getUndefinedValue(),
                end,
                paramsUtil.getUndefinedValue(),
                rules
            )

            // 设置圆角背景
            val background = GradientDrawable()
            // Corner radius is scaled from 8 height units; the card fills the row inside the two
            // 20-unit width-scaled insets.
            background.setCornerRadius(paramsUtil.scaleHeight(8f).toFloat())
            background.setColor(Color.WHITE)
            mainContainer.setBackground(background)

            itemV.addView(mainContainer)


            // 4. 右箭头图标（右对齐）
            val arrowIcon = ImageView(context)
            arrowIcon.setScaleType(ImageView.ScaleType.FIT_END)
            rules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            // 适配不同Android版本的右对齐写法
            rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            // ALIGN_PARENT_END exists only from API 17, so older devices rely on
            // ALIGN_PARENT_RIGHT alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rules.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
            }

            arrowIcon.setImageResource(R.drawable.arrow_right)
            // The arrow is 26 by 26 height units, and FIT_END pushes the image toward the end of
            // that box.
            paramsUtil.setRelativeRules(
                arrowIcon,
                paramsUtil.getHeightPx(26f),
                paramsUtil.getHeightPx(26f),
                paramsUtil.getUndefinedValue(),
                paramsUtil.getUndefinedValue(),
                paramsUtil.getWidthPx(30f),
                paramsUtil.getUndefinedValue(),
                rules
            )
            mainContainer.addView(arrowIcon)


            // 3. 课程名称
            nameTv = viewUtil.createSingleLineText(
                context,
                -0xa1a1a2,
                paramsUtil.scaleHeight(34f),
                TextUtils.TruncateAt.END
            )
            val nameRightMargin = paramsUtil.getWidthPx(60f)
            // The id must be set before typeTv's BELOW rule reads nameTv.id.
            nameTv.setId(nameTv.hashCode())
            // Unlike the other children, nameTv gets no rules map; only its sizes and the scaled
            // 30, 30 and 60 values place it.
            paramsUtil.applyLayoutParams(
                paramsUtil.getTypeRelative(),
                nameTv,
                paramsUtil.getMatchParent(),
                paramsUtil.getWrapContent(),
                paramsUtil.getWidthPx(30f),
                paramsUtil.getHeightPx(30f),
                nameRightMargin,
                paramsUtil.getUndefinedValue()
            )
            mainContainer.addView(nameTv)
            // 类型标签（在课程名称下方）
            typeTv = viewUtil.createSingleLineText(
                context,
                -0x64645b,
                paramsUtil.scaleHeight(28f),
                TextUtils.TruncateAt.END
            )
            val typeRightMargin = paramsUtil.getWidthPx(60f)
            // Stacks typeTv under nameTv; it also receives every entry already put into rules.
            rules.put(RelativeLayout.BELOW, nameTv.id)


            paramsUtil.setRelativeRules(
                typeTv, paramsUtil.getMatchParent(),
                paramsUtil.getWrapContent(),
                paramsUtil.getWidthPx(30f),
                paramsUtil.getHeightPx(11f),
                typeRightMargin,
                paramsUtil.getUndefinedValue(),
                rules
            )
            mainContainer.addView(typeTv)
        }
    }
}
