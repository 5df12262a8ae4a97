/*
 * Lists selectable courses as cards showing a name, a type, an unfilled count, a price and a check
 * icon, with at most one row selected. Each card's views are built once in CourseViewHolder's
 * init, and bindItem only changes their text and check state. A row click reports the course and
 * its current check state to the listener. The adapter does not change the selection on a click:
 * selection moves only through selectPosition or setSelectedPosition. selectPosition also
 * refreshes the old and new rows, and getSelectedCourse reads the row chosen that way.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.valtarex.ColorPalette
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.modulestu.R
import com.melnodex.modulestu.models.StuSelectCourseList.DataBean
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.CommonUtils
import com.quanebex.baselibray.views.ConnerShaderView

class SelectCourseAdapter(val context: Context) : RecyclerView.Adapter<SelectCourseAdapter.CourseViewHolder>() {
    /**
     * Null until setCourses runs. The reference is kept as given, so addCourses appends into the
     * caller's own list.
     */
    private var courses: MutableList<DataBean>? = null
    /**
     * Index of the checked row, or -1 for none. lastSelectedPosition holds the previous value so
     * selectPosition can refresh that row too.
     */
    private var selectedPosition = -1
    private var lastSelectedPosition = -1
    var listener: OnCourseClickListener? = null

    interface OnCourseClickListener {
        fun onCourseClick(view: View, position: Int, data: DataBean, selected: Boolean)
    }

    // 新建 ViewHolder 类，存储条目复用的所有视图
    inner class CourseViewHolder(itemV: BaseRelativeLayout): RecyclerView.ViewHolder(itemV) {
        /**
         * Built per holder from the shared CreateViewUtil and ParamsUtil instances, with text
         * sizes scaled from design units.
         */
        val titleView: AppCompatTextView = CreateViewUtil.instanceLazy.createSingleLineTextView(context, ColorPalette.colorBlueGray,
                ParamsUtil.instanceLazy.scaleHeight(34f), TextUtils.TruncateAt.END)
        val typeView: AppCompatTextView = CreateViewUtil.instanceLazy.createSingleLineTextView(context, ColorPalette.colorTextGray,
                ParamsUtil.instanceLazy.scaleHeight(28f), TextUtils.TruncateAt.END)
        private val priceView: AppCompatTextView = CreateViewUtil.instanceLazy.createSingleLineTextView(context, ColorPalette.colorTextGray,
                ParamsUtil.instanceLazy.scaleHeight(28f), TextUtils.TruncateAt.END)
        val countView: AppCompatTextView = CreateViewUtil.instanceLazy.createSingleLineTextView(context, ColorPalette.colorPaleRed,
                ParamsUtil.instanceLazy.scaleHeight(36f), TextUtils.TruncateAt.END)
        val checkView = AppCompatImageView(context)

        init {
            val util = ParamsUtil.instanceLazy
            val viewUtil = CreateViewUtil.instanceLazy
            // One map serves every rules call below and is never cleared, so each call is passed
            // every key set before it. For example, priceView receives CENTER_HORIZONTAL,
            // ALIGN_PARENT_RIGHT, LEFT_OF, ALIGN_TOP and ALIGN_BOTTOM.
            val params = HashMap<Int, Int>()

            // 课程总布局
            util.applyLayout(util.modePlain, itemV, util.matchParent,
                    util.wrapContent, util.noMargin, util.noMargin)
            itemV.setBackgroundColor(Color.WHITE)

            // 课程阴影
            val shadowWidth = util.scaleWidth(690f).toInt()
            // Keeps the card at a 690:259 width-to-height ratio. If scaleWidth(690f) gives 1035
            // px, the height is 1035*259/690 = 388.5, which becomes 388.
            val shadowHeight = (shadowWidth.toFloat() * 259f / 690f).toInt()
            val shadowOffset = util.scaleWidth(3f).toInt()
            val shadowView = ConnerShaderView(context, util.scaleWidth(8f), shadowOffset.toFloat(),
                    0x564F5EA3, 0, 0,
                    0f, 0f)
            params[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            // The shadow is shadowOffset larger than the card on every side, and its top margin is
            // smaller by the same amount. With both centred horizontally, the shadow surrounds the
            // card evenly.
            util.applyRelativeLayoutRules(shadowView, shadowWidth+2*shadowOffset,
                    shadowHeight+2*shadowOffset, util.noMargin, util.scaleHeight(15f).toInt()-shadowOffset,
                    util.noMargin, util.noMargin, params)
            itemV.addView(shadowView)

            // 条目布局
            val courseItem = BaseRelativeLayout(context)
            params[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            util.applyRelativeLayoutRules(courseItem, shadowWidth, shadowHeight,
                    util.scaleWidth(30f).toInt(), util.scaleHeight(15f).toInt(), util.scaleWidth(30f).toInt(),
                    util.scaleHeight(5f).toInt(), params)
            itemV.addView(courseItem)
            // 条目背景
            val courseItemBg = GradientDrawable()
            courseItemBg.setStroke(util.scaleWidth(1f).toInt(), 0x14979797)
            courseItemBg.setColor(Color.WHITE)
            courseItemBg.cornerRadius = util.scaleWidth(8f)
            courseItem.background = courseItemBg

            // 课程名称
            titleView.id = titleView.hashCode()
            util.applyLayoutWithMargins(util.modeRelative,
                    titleView, util.matchParent, util.wrapContent,
                    util.scaleWidth(30f).toInt(), util.scaleHeight(40f).toInt(),
                    util.scaleWidth(80f).toInt(), util.noMargin)
            courseItem.addView(titleView)

            // 课程类型
            typeView.id = typeView.hashCode()
            util.applyLayoutWithMargins(util.modeRelative,
                    typeView, util.matchParent, util.wrapContent,
                    util.scaleWidth(30f).toInt(), util.scaleHeight(100f).toInt(),
                    util.scaleWidth(30f).toInt(), util.noMargin)
            courseItem.addView(typeView)

            // 选中/未选中图标
            checkView.id = checkView.hashCode()
            checkView.scaleType = ImageView.ScaleType.FIT_CENTER
            util.applyLayoutWithMargins(util.modeRelative,
                    checkView, util.scaleWidth(44f).toInt(), util.scaleWidth(44f).toInt(),
                    util.scaleWidth(616f).toInt(), util.scaleHeight(40f).toInt(),
                    util.scaleWidth(30f).toInt(), util.noMargin)
            // The drawable is built from an unselected image and a selected image. bindItem drives
            // this icon only through checkView.isSelected.
            checkView.setImageDrawable(viewUtil.createCheckableDrawable(util.scaleWidth(44f).toInt(),
                    ContextCompat.getDrawable(context, R.drawable.quan_weixuan),
                    ContextCompat.getDrawable(context, R.drawable.yuan_yixuan)))
            courseItem.addView(checkView)

            // 分割线
            val lineView = View(context)
            lineView.setBackgroundColor(ColorPalette.colorPaleYellow)
            util.applyLayoutWithMargins(util.modeRelative, lineView,
                    util.matchParent, util.scaleHeight(1f).toInt(), util.scaleWidth(40f).toInt(),
                    util.scaleHeight(158f).toInt(), util.scaleWidth(40f).toInt(), util.noMargin)
            courseItem.addView(lineView)

            // ￥课程价格
            countView.id = countView.hashCode()
            params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            util.applyRelativeLayoutRules(countView, util.wrapContent, util.wrapContent,
                    util.noMargin, util.scaleHeight(192f).toInt(), util.scaleWidth(30f).toInt(),
                    util.noMargin, params)
            countView.gravity = Gravity.CENTER
            courseItem.addView(countView)

            // 课程价格
            priceView.id = priceView.hashCode()
            // Placed to the left of the price amount and aligned to its top and bottom, so the
            // label and the amount share one row.
            params[RelativeLayout.LEFT_OF] = countView.id
            params[RelativeLayout.ALIGN_TOP] = countView.id
            params[RelativeLayout.ALIGN_BOTTOM] = countView.id
            util.applyRelativeSizeRules(priceView, util.wrapContent, util.wrapContent, params)
            priceView.gravity = Gravity.CENTER
            courseItem.addView(priceView)
            // The label text is fixed here; bindItem only fills countView with the amount.
            priceView.text = context.getString(R.string.course_price_str) + context.getString(R.string.base_colon)
        }
    }

    // 自定义适配器需要实现的方法三：绑定视图数据
    fun bindItem(holder: CourseViewHolder, position: Int) {
        // Nothing is bound for a null or empty list, and getItemCount also reports 0 rows in that
        // case.
        if (null == courses || courses!!.isEmpty())
            return

        val course = courses!![position]
        Logger.logInfo("测试数据" + course.class_hour)
        // For example, name "Piano" with class_hour 12 gives "Piano / 12" followed by the unit
        // string. A null name becomes empty.
        holder.titleView.text = (course.name ?: "") + " / " + course.class_hour + context.getString(R.string.tt_apply_unit)
        holder.typeView.text = (course.course_type ?: "") + "     " + context.getString(R.string.s_stu_category_nc) +
                " " + course.no_class_count + " " + context.getString(R.string.person_str)
        holder.countView.text = context.getString(R.string.price_symbol_str) + com.zalrabex.billing.utils.CommonUtils.formatTwoDecimals(course.price.toDouble())

        // The check state comes only from selectedPosition, so rebinding a recycled holder clears
        // any stale check.
        holder.checkView.isSelected = selectedPosition != -1 &&
                selectedPosition == position
        // The listener captures this bind's position and course and passes the current check
        // state. This lets the receiver tell a select click from a deselect click.
        holder.itemView.setOnClickListener {
            // A click is forwarded only when CommonUtils.isClickTooFrequent(500) returns false and
            // a listener is set.
            if (!CommonUtils.isClickTooFrequent(500) && null != listener) {
                listener?.onCourseClick(it, position, course, holder.checkView.isSelected)
            }
        }
    }

    // 自定义适配器需要实现的方法四：创建 ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseViewHolder {
        return newViewHolder(parent, viewType)
    }

    /**
     * Every row gets the same card layout, whatever the viewType.
     */
    fun newViewHolder(parent: ViewGroup, viewType: Int): CourseViewHolder {
        return CourseViewHolder(BaseRelativeLayout(context))
    }

    // 自定义适配器需要实现的方法二：绑定 ViewHolder
    override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {
        bindItem(holder, position)
    }

    // 获取列表条目个数
    override fun getItemCount(): Int {
        if (null == courses || courses!!.isEmpty())
            return 0
        return courses!!.size
    }

    fun setCourses(source: MutableList<DataBean>?) {
        courses = source
        notifyDataSetChanged()
    }

    fun addCourses(source: MutableList<DataBean>?) {
        // Appends only to a list already given by setCourses. A null or empty source, or no
        // current list, leaves everything as it was.
        if (null == source || courses == null || source.isEmpty()) {
            return
        }
        courses?.addAll(source)
        notifyDataSetChanged()
    }

    /**
     * Stores the index without a refresh, so rows already on screen keep their check icon until
     * they are rebound.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    /**
     * selected is the row's state before the click: true clears the selection, and false makes
     * position the selection. For example, with row 2 selected, selectPosition(5, false) sets last
     * to 2 and selected to 5, then refreshes rows 5 and 2. A following selectPosition(5, true)
     * sets last to 5 and selected to -1, then refreshes row 5.
     */
    fun selectPosition(position: Int, selected: Boolean) {
        if (null == courses || courses!!.isEmpty())
            return

        if (selected) {
            lastSelectedPosition = selectedPosition
            selectedPosition = -1
        } else {
            lastSelectedPosition = selectedPosition
            //选中刷新
            selectedPosition = position
        }
        // Only an in-range position is refreshed. The previous selection is refreshed whenever it
        // was not -1.
        if (position>=0 && position<courses!!.size) {
            notifyItemRangeChanged(position, 1)
        }
        if (lastSelectedPosition != -1) {
            notifyItemRangeChanged(lastSelectedPosition, 1)
        }
    }

    /**
     * Returns null when nothing is selected or the list is null or empty.
     */
    fun getSelectedCourse(): DataBean? {
        if (null == courses || courses!!.isEmpty() || selectedPosition == -1)
            return null
        return courses!![selectedPosition]
    }
}
