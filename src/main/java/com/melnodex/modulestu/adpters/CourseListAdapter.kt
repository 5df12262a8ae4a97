/*
 * Lists the courses of one student, one row per CourseStudentsBean, and is embedded inside each
 * student row by StudentListAdapter. setCourses replaces the list and redraws every row.
 * getItemCount and bindItemViewHolder both treat a null list like an empty one. Each row has a
 * title line with the course name, a current/max count and an optional badge. Below it is a class
 * line whose text, colour span and status icon depend on the course status. Taps are filtered
 * through CommonUtils.isClickTooFrequent and passed to an optional OnCourseClickListener.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.valtarex.ColorPalette
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.melnodex.modulestu.R
import com.melnodex.modulestu.models.StuListModel
import com.zalrabex.bl.utils.CommonUtils

/**
 * 学员列表嵌套课列表
 */
class CourseListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setCourses is called. A null list and an empty list both mean no rows.
     */
    private var courses: List<StuListModel.DataBean.CourseStudentsBean>? = null

    /**
     * Optional. A tap with no listener set does nothing.
     */
    private var itemClickListener: OnCourseClickListener? = null

    interface OnCourseClickListener {
        /**
         * Carries no position or course, so the receiver only learns that some course in this list
         * was tapped.
         */
        fun onCourseClick()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItemViewHolder(holder as CourseViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    /**
     * parent and viewType are unused; CourseViewHolder builds its vertical layout itself.
     */
    fun createItemViewHolder(parent: ViewGroup, viewType: Int): CourseViewHolder {
        val itemView = BaseLinearLayout(context)
        return CourseViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        // courses?.isEmpty() is null for a null list, and null != false is true, so null and empty
        // both return 0 here. The size line after this check therefore only runs for a non-empty
        // list.
        if (courses?.isEmpty() != false) {
            return 0
        }
        return courses?.size ?: 0
    }

    fun setCourses(courses: List<StuListModel.DataBean.CourseStudentsBean>?) {
        // The reference is stored as given. notifyDataSetChanged rebinds all rows, because no
        // per-item change is computed.
        this.courses = courses
        notifyDataSetChanged()
    }

    fun bindItemViewHolder(vh: CourseViewHolder, position: Int) {
        // Same null-or-empty test as getItemCount. It guards the !! on the next line, because past
        // this check the list is non-null.
        if (courses?.isEmpty() != false) {
            return
        }
        val course = courses!![position]
        // The prefix joins two string resources, so the label and its colon both come from
        // resources.
        val courseStr = this.context.getString(R.string.course_str1) + this.context.getString(R.string.base_colon)
        // A null courseName becomes empty text, and current and max are appended as they are. For
        // example, current 3 and max 10 end the title with " 3/10".
        vh.titleView.text = courseStr.plus(course.courseName ?: "")
                .plus(" ")
                .plus(course.current)
                .plus("/")
                .plus(course.max)

        // Refund is checked before price, so it takes precedence: refundMoney 50 with price 0
        // shows yituifei, not shiting. With neither condition the badge is GONE and takes no space
        // in the line. Every branch sets visibility because the holder may be reused.
        if (course.refundMoney > 0) {
            vh.badgeView.visibility = View.VISIBLE
            vh.badgeView.setImageResource(R.drawable.yituifei)
        } else if (course.price <= 0) {
            vh.badgeView.visibility = View.VISIBLE
            vh.badgeView.setImageResource(R.drawable.shiting)
        } else {
            vh.badgeView.visibility = View.GONE
        }

        // 班级名称
        val classStr = this.context.getString(R.string.class_str1) + this.context.getString(R.string.base_colon)
        val className = course.className ?: ""
        // Status 1 ignores className and shows the s_stu_category_nc string instead. Status 2, 3
        // and any other value show the class name. Each branch sets statusIconView's visibility,
        // so a reused holder never keeps a stale icon.
        if (course.status == 1) {
            vh.statusIconView.visibility = View.GONE
            val str = classStr + this.context.getString(R.string.s_stu_category_nc)
            // The span covers only the appended text: it runs from classStr.length to str.length,
            // so the label keeps the view's own colour. For example, a 3-character label followed
            // by 3 characters of text colours characters 3 up to 6.
            val stringSpan = CommonUtils.applyColorSpan(str, ColorPalette.colorPaleRed,
                    classStr.length, str.length)
            vh.classNameView.text = stringSpan
        } else if (course.status == 2) {
            vh.statusIconView.visibility = View.GONE
            val classText = classStr.plus(className)
            vh.classNameView.text = classText
        } else if (course.status == 3) {
            // 已结课
            vh.statusIconView.visibility = View.VISIBLE
            // Only status 3 makes the icon visible, and it sets the yijieke image.
            vh.statusIconView.setImageResource(R.drawable.yijieke)
            val classText = classStr.plus(className)
            vh.classNameView.text = classText
        } else {
            vh.statusIconView.visibility = View.GONE
            val classText = classStr.plus(className)
            vh.classNameView.text = classText
        }
        vh.itemView.setOnClickListener {
            // The frequency check runs first. A tap that CommonUtils.isClickTooFrequent(500)
            // reports as too frequent is dropped even when a listener is set.
            if (!CommonUtils.isClickTooFrequent(500) && itemClickListener != null) {
                itemClickListener!!.onCourseClick()
            }
        }
    }

    fun setItemClickListener(listener: OnCourseClickListener) {
        itemClickListener = listener
    }

    /**
     * Builds a vertical item with two horizontal lines: title and badge on top, class name and
     * status icon below. The holder only creates and sizes the views. bindItemViewHolder sets all
     * content and visibility.
     */
    inner class CourseViewHolder(itemV: BaseLinearLayout) : RecyclerView.ViewHolder(itemV) {

        lateinit var titleView: AppCompatTextView
            private set

        lateinit var badgeView: AppCompatImageView
            private set

        lateinit var classNameView: AppCompatTextView
            private set

        lateinit var statusIconView: AppCompatImageView
            private set

        init {
            val params = ParamsUtil.instanceLazy
            val createUtil = CreateViewUtil.instanceLazy

            // RecyclerView.ViewHolder绑定的itemView
            itemV.setOrientation(LinearLayout.VERTICAL)
            // wrapContent height lets the item grow with its two lines, and the nested list in
            // StudentListAdapter is wrapContent too.
            params.applyLayout(params.modePlain, itemV, params.matchParent, params.wrapContent,
                    params.noMargin, params.noMargin)

            // 课程line
            val courseLine = BaseLinearLayout(context)
            courseLine.setOrientation(LinearLayout.HORIZONTAL)
            courseLine.setGravity(Gravity.CENTER_VERTICAL)
            params.applyLayout(params.modeLinear, courseLine, params.matchParent, params.wrapContent,
                    params.noMargin, params.scaleHeightInt(20f))
            itemV.addView(courseLine)

            // 课程name
            titleView = createUtil.createSingleLineTextView(context,
                    ColorPalette.colorBlueGray,
                    params.scaleHeight(28f),
                    TextUtils.TruncateAt.END)
            titleView.id = titleView.hashCode()
            params.applyLayout(params.modeRelative, titleView,
                    params.wrapContent, params.wrapContent,
                    params.noMargin, params.noMargin)
            // The badge is added after the title in the same horizontal line, so it follows the
            // title text directly.
            courseLine.addView(titleView)

            // 课程添加标记
            badgeView = AppCompatImageView(context)
            badgeView.id = badgeView.hashCode()
            badgeView.scaleType = ImageView.ScaleType.FIT_CENTER
            params.applyLayout(params.modeLinear, badgeView,
                    params.scaleHeightInt(90f),
                    params.scaleHeightInt(40f),
                    params.scaleWidthInt(6f),
                    params.noMargin)
            courseLine.addView(badgeView)

            // 班级line
            val classLine = BaseLinearLayout(context)
            classLine.setOrientation(LinearLayout.HORIZONTAL)
            classLine.setGravity(Gravity.CENTER_VERTICAL)
            params.applyLayoutWithMargins(params.modeLinear, classLine,
                    params.matchParent, params.wrapContent,
                    params.noMargin, params.scaleHeightInt(20f),
                    params.noMargin, params.scaleHeightInt(20f))
            itemV.addView(classLine)

            // 班级名称
            classNameView = createUtil.createSingleLineTextView(context,
                    ColorPalette.colorTextGray, params.scaleHeight(24f), TextUtils.TruncateAt.END)
            classNameView.id = classNameView.hashCode()
            params.applyLayout(params.modeLinear, classNameView, params.wrapContent, params.wrapContent,
                    params.noMargin, params.noMargin)
            classLine.addView(classNameView)

            // 班级状态图标
            statusIconView = AppCompatImageView(context)
            statusIconView.id = statusIconView.hashCode()
            statusIconView.scaleType = ImageView.ScaleType.FIT_CENTER
            // Sized like the badge, but with a smaller second dimension (36 against 40).
            params.applyLayout(params.modeLinear, statusIconView, params.scaleHeightInt(90f),
                    params.scaleHeightInt(36f),
                    params.scaleWidthInt(6f),
                    params.noMargin)
            classLine.addView(statusIconView)
        }
    }
}
