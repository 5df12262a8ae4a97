/*
 * Shows course categories as bordered cards that can be collapsed or expanded, each with a header
 * row and a nested list of that category's courses. A header tap on a collapsed card sets its
 * isExpand flag and asks the listener to load courses. The card redraws only when expandCategory
 * stores the courses for its position and rebinds that one row. setCategories clears every expand
 * flag and every stored course list. Course taps in a nested CourseInfoAdp are sent to the same
 * listener, and each VH builds its whole card in code.
 */
package mcom.jduo.course.adp

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.model.CourseCategoryList.DataBean
import com.valtarex.model.CourseSubBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.R

class CourseSettingAdp(private val mContext: AppCompatActivity) : RecyclerView.Adapter<CourseSettingAdp.VH>() {
    /**
     * Row data; null and empty lists both give zero rows, and onBindViewHolder returns early in
     * both cases.
     */
    private var categories: List<DataBean>? = null
    private var listener: OnCourseSelectListener? = null

    val activity: AppCompatActivity get() = mContext
    private var categoryName = ""
    private var subCourses: List<CourseSubBean>? = null
    private var selectedPosition = -1
    /**
     * Course lists keyed by adapter position and filled only by expandCategory; setCategories
     * clears it so a new category list never shows courses stored for an old position.
     */
    private val coursesByPosition = HashMap<Int, List<CourseSubBean>?>()

    @SuppressLint("NotifyDataSetChanged")
    fun setCategories(categories: List<DataBean>?) {
        this.categories = categories
        coursesByPosition.clear()
        if (!categories.isNullOrEmpty()) {
            for (bean in categories) {
                bean.isExpand = false
            }
        }
        notifyDataSetChanged()
    }

    fun setListener(listener: OnCourseSelectListener?) {
        this.listener = listener
    }

    override fun getItemCount(): Int = if (categories.isNullOrEmpty()) 0 else categories!!.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val items = categories ?: return
        if (items.isEmpty()) return
        val item = items[position]
        // The click handler below uses this value as read at bind time, so each toggle acts on the
        // state of the last bind, not on the bean's current flag.
        val expand = item.isExpand
        val name = item.name ?: ""
        holder.titleView.text = name
        if (expand) {
            holder.recyclerView.visibility = View.VISIBLE
            // Arrow at 180 degrees means expanded and 0 means collapsed; this overrides the 180
            // set in VH init on every bind.
            holder.arrowView.rotation = 180f
        } else {
            holder.recyclerView.visibility = View.GONE
            holder.arrowView.rotation = 0f
        }
        // Each row gets the courses expandCategory stored for it; an empty list is
        // handed on as null.
        run {
            val courses = coursesByPosition[position]
            holder.infoAdapter.setItems(if (courses.isNullOrEmpty()) null else courses)
        }
        // The listener is replaced on every bind, so a recycled holder always acts on the item and
        // position it was last bound to.
        holder.headerLayout.setOnClickListener {
            if (expand) {
                item.isExpand = false
                // Rebinding only this row hides its list and turns the arrow back, while the
                // stored courses stay in coursesByPosition.
                notifyItemRangeChanged(position, 1)
            } else {
                // The sub list is shown once the listener has loaded it and called expandCategory
                item.isExpand = true
                listener?.onCategoryExpand(holder, name)
            }
        }
    }

    /**
     * There is one view type, and the root LinearLayout gets its layout params and all children in
     * VH init.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = VH(LinearLayout(mContext))

    /**
     * Finds the first category whose name matches, treating two empty names as equal, and stores
     * the courses at its index. It then rebinds that row, which shows them if the header tap
     * already set isExpand. Example: with categories [A, B], expandCategory("B", list) stores list
     * at position 1 and rebinds row 1. With no match, or with null or empty categories, nothing
     * changes.
     */
    fun expandCategory(category: String, courses: List<CourseSubBean>?) {
        val items = categories ?: return
        if (items.isEmpty()) return
        for (bean in items) {
            if (CommonUtils.isEqualOrBothEmpty(category, bean.name)) {
                // indexOf uses equals, so with two equal beans the first one's position is used.
                val position = items.indexOf(bean)
                categoryName = category
                subCourses = courses
                selectedPosition = position
                coursesByPosition[position] = courses
                notifyItemRangeChanged(position, 1)
                break
            }
        }
    }

    interface OnCourseSelectListener {
        fun onCategoryExpand(holder: VH, category: String)
        fun onCourseClick(course: CourseSubBean)
    }

    /**
     * Card tree: root vertical LinearLayout, then bordered layoutCate, then header RelativeLayout
     * holding title and arrow, followed by the nested RecyclerView.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        lateinit var headerLayout: RelativeLayout
            private set
        lateinit var titleView: AppCompatTextView
            private set
        lateinit var arrowView: AppCompatImageView
            private set
        lateinit var recyclerView: RecyclerView
            private set
        lateinit var infoAdapter: CourseInfoAdp
            private set

        init {
            val c = ParamsUtil.getInstance()
            val u = CreateViewUtil.getInstance()
            val map = HashMap<Int, Int>()

            itemV.orientation = LinearLayout.VERTICAL
            c.applyLayoutParams(c.typePlain, itemV, c.matchParent(), c.wrapContent(), c.undefinedValue(), c.undefinedValue())

            val layoutCate = LinearLayout(mContext)
            layoutCate.orientation = LinearLayout.VERTICAL
            c.applyLayoutParamsWithMargins(c.typeLinear(), layoutCate, c.matchParent(), c.wrapContent(), c.getWidthPx(30f), c.getHeightPx(20f), c.getWidthPx(30f), c.getHeightPx(10f))
            itemV.addView(layoutCate)
            // Padding equal to the stroke width keeps the header and list inside the drawn border
            // instead of over it.
            val layoutCateW = c.getWidthPx(1f)
            layoutCate.setPaddingRelative(layoutCateW, layoutCateW, layoutCateW, layoutCateW)
            layoutCate.setPadding(layoutCateW, layoutCateW, layoutCateW, layoutCateW)
            val borderLayOut = GradientDrawable()
            borderLayOut.setStroke(1 * layoutCateW, 0xffdfdfdf.toInt())
            layoutCate.background = borderLayOut

            headerLayout = RelativeLayout(mContext)
            headerLayout.gravity = Gravity.CENTER_VERTICAL
            c.applyLayoutParams(c.typeLinear(), headerLayout, c.matchParent(), c.getHeightPx(87f), c.undefinedValue(), c.undefinedValue())

            val pressedColor = 0xFFF1F8FF
            val borderColor = 0xFFC5D7E5

            headerLayout.background = CommonUtils.createPressedDrawableWithStroke(
                pressedColor.toInt(), pressedColor.toInt(), 0f, 1 * layoutCateW, borderColor.toInt(), borderColor.toInt()
            )

            layoutCate.addView(headerLayout)

            titleView = u.createTextView(mContext, 0xFF505050.toInt(), c.scaleHeight(34f))
            // The larger end margin leaves space at the end, where the arrow is placed.
            c.applyLayoutParamsWithMargins(c.typeRelative(), titleView, c.matchParent(), c.matchParent(), c.getWidthPx(30f), c.undefinedValue(), c.getWidthPx(65f), c.undefinedValue())
            titleView.gravity = Gravity.CENTER_VERTICAL
            // Text sizes go from 9 px up to the scaled 34 size in 1 px steps, so long category
            // names shrink to fit the header.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                titleView, 9, c.getHeightPx(34f), 1, TypedValue.COMPLEX_UNIT_PX
            )
            headerLayout.addView(titleView)
            arrowView = AppCompatImageView(mContext)
            // Pins the arrow to the parent's end and centres it vertically; both END and RIGHT are
            // set for the same edge.
            map[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            map[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            c.setRelativeRules(
                arrowView, c.getWidthPx(30f), c.getWidthPx(30f),
                c.undefinedValue(), c.undefinedValue(), c.getWidthPx(30f), c.undefinedValue(), map
            )
            arrowView.setImageResource(R.drawable.xiangshangjiantou)
            arrowView.setColorFilter(0xFF95B6D6.toInt())
            headerLayout.addView(arrowView)
            arrowView.rotation = 180f

            recyclerView = RecyclerView(mContext)
            c.applyLayoutParams(c.typeLinear(), recyclerView, c.matchParent(), c.wrapContent(), c.undefinedValue(), c.undefinedValue())
            layoutCate.addView(recyclerView)
            // With scrolling turned off both ways, the nested list takes its content height and
            // scroll gestures go to the outer list.
            recyclerView.layoutManager = object : LinearLayoutManager(mContext) {
                override fun canScrollVertically(): Boolean {
                    return false
                }

                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            infoAdapter = CourseInfoAdp(mContext)
            recyclerView.adapter = infoAdapter

            recyclerView.addItemDecoration(
                RvItemDividerVH(
                    0xFFF1F1F1.toInt(), false, true,
                    c.getHeightPx(1f), false, true, c.getWidthPx(30f)
                )
            )
            // Hidden until onBindViewHolder sees an expanded item.
            recyclerView.visibility = View.GONE
            infoAdapter.setClickListener(object : CourseInfoAdp.OnCourseClickListener {
                override fun onCourseClick(itemData: CourseSubBean) {
                    // The adapter's listener is read on each click, so a listener set after this
                    // holder was created still gets course taps.
                    listener?.onCourseClick(itemData)
                }
            })
        }
    }
}
