/*
 * Lists courses in a RecyclerView whose rows are built in code, showing name, courseware icon,
 * type, class hours, use count and price. VH lays each row out once, and onBindViewHolder fills it
 * and wires three gestures to the listener through handleItemClick, handleSelectClick and
 * handleItemLongClick. The context property must be assigned before the first onCreateViewHolder,
 * because both row construction and string lookups read it. Row highlighting follows
 * selectedPosition through the row view's selected state.
 */
package com.course.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.course.R
import com.course.request.model.CourseList
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.zalrabex.billing.utils.CommonUtils

class CourseListAdp() : RecyclerView.Adapter<CourseListAdp.VH>() {
    /**
     * Null until assigned; while it is null, getItemCount reports 0 and onBindViewHolder returns
     * at once.
     */
    private var courses: List<CourseList.DataBean>? = null
    private var listener: OnCourseActionListener? = null
    /**
     * onBindViewHolder sets the row at this position to selected; it starts at 0, so the first row
     * is the selected one.
     */
    private var selectedPosition = 0
    /**
     * Reading it before assignment throws UninitializedPropertyAccessException, which the first
     * onCreateViewHolder would do.
     */
    lateinit var context: Context

    interface OnCourseActionListener {
        fun onItemClick(view: View, position: Int, itemData: CourseList.DataBean)

        fun onSelectClick(view: View, position: Int, itemData: CourseList.DataBean)

        fun onItemLongClick(
            view: View,
            position: Int,
            itemData: CourseList.DataBean
        )
    }


    override fun getItemCount(): Int {
        return courses?.size ?: 0
    }

    /**
     * Builds one row: a horizontal top line with the name and icon, a second line with type,
     * hours, count and price placed by relative rules, and a bottom divider.
     */
    inner class VH(root: BaseRelativeLayout) : RecyclerView.ViewHolder(root) {
        val nameView: AppCompatTextView
        val typeView: AppCompatTextView
        val timeView: AppCompatTextView
        val countView: AppCompatTextView
        val priceView: AppCompatTextView
        val coverView: AppCompatImageView

        init {
            val helper = ParamsUtil.instance
            val cu = CreateViewUtil.instance
            val w = helper.matchParent()
            val h = helper.scaleHeight(169f).toInt()
            val offsetX = helper.scaleWidth(30f).toInt()
            // Views get ids from their hash codes so relative rules can point at them. timeView
            // and countView are placed by RIGHT_OF rules that use these ids.
            root.setId(root.hashCode())
            helper.setLinearLayoutParams(
                helper.recyclerType(),
                root,
                w,
                h,
                helper.noMargin(),
                helper.noMargin()
            )
            // The background is built around state_selected, the flag that onBindViewHolder
            // toggles with setSelected.
            root.setBackground(
                CommonUtils.createCustomStateDrawable(
                    android.R.attr.state_selected,
                    Color.WHITE,
                    0x1A000000,
                    0f
                )
            )
            val topLayout = BaseLinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
            }
            helper.setRelativeLayoutParams(
                helper.relativeType(),
                topLayout,
                w,
                helper.wrapContent(),
                offsetX,
                helper.scaleHeight(40f).toInt(),
                offsetX,
                helper.noMargin()
            )
            root.addView(topLayout)
            nameView = cu.createSingleLineText(
                context,
                ThemeColors.colorBlue,
                helper.scaleHeight(34f),
                TextUtils.TruncateAt.END
            )
            nameView.setId(nameView.hashCode())
            helper.setLinearLayoutParams(
                helper.linearType(),
                nameView,
                helper.wrapContent(),
                helper.wrapContent(),
                helper.noMargin(),
                helper.noMargin()
            )
            topLayout.addView(nameView)
            coverView = AppCompatImageView(context)
            coverView.setId(coverView.hashCode())
            val iw = helper.scaleWidth(132f).toInt()
            // Keeps the icon at a 132:36 width-to-height ratio; for example, an iw of 264 px gives
            // an ih of 72.
            val ih = iw * 36f / 132f
            helper.setLinearLayoutParams(
                helper.linearType(),
                coverView,
                iw,
                ih.toInt(),
                helper.scaleWidth(10f).toInt(),
                helper.safeDivide(h.toFloat(), 3f, 169f).toInt()
            )
            coverView.scaleType = ImageView.ScaleType.FIT_START
            topLayout.addView(coverView)
            // the same rule map is shared by the views below, so rules added earlier stay in it
            val rules = HashMap<Int, Int>()
            typeView = cu.createSingleLineText(
                context,
                ThemeColors.colorTextGray,
                helper.scaleHeight(28f),
                TextUtils.TruncateAt.END
            )
            typeView.setId(typeView.hashCode())
            helper.setRelativeLayoutParams(
                helper.relativeType(),
                typeView,
                helper.wrapContent(),
                helper.wrapContent(),
                offsetX,
                helper.scaleHeight(100f).toInt(),
                helper.scaleWidth(10f).toInt(),
                helper.noMargin()
            )
            root.addView(typeView)
            timeView = cu.createSingleLineText(
                context,
                ThemeColors.colorTextGray,
                helper.scaleHeight(28f),
                TextUtils.TruncateAt.END
            )
            timeView.setId(timeView.hashCode())
            // At this point the map holds only RIGHT_OF typeView.
            rules[RelativeLayout.RIGHT_OF] = typeView.id
            helper.setRelativeRules(
                timeView,
                helper.wrapContent(),
                helper.wrapContent(),
                helper.noMargin(),
                helper.scaleHeight(100f).toInt(),
                helper.scaleWidth(10f).toInt(),
                helper.noMargin(),
                rules
            )
            root.addView(timeView)
            priceView = cu.createSingleLineText(
                context,
                ThemeColors.colorTextGray,
                helper.scaleHeight(28f),
                TextUtils.TruncateAt.END
            )
            priceView.setId(priceView.hashCode())
            // When priceView is placed, the map holds RIGHT_OF typeView plus both parent-right
            // rules, where -1 is RelativeLayout.TRUE.
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
            rules[RelativeLayout.ALIGN_PARENT_END] = -1
            helper.setRelativeRules(
                priceView,
                helper.wrapContent(),
                helper.wrapContent(),
                helper.scaleWidth(10f).toInt(),
                helper.scaleHeight(100f).toInt(),
                helper.scaleWidth(30f).toInt(),
                helper.noMargin(),
                rules
            )
            root.addView(priceView)
            countView = cu.createSingleLineText(
                context,
                ThemeColors.colorSlateLight,
                helper.scaleHeight(28f),
                TextUtils.TruncateAt.END
            )
            countView.setId(countView.hashCode())
            // This overwrites RIGHT_OF with timeView, so countView follows timeView and also
            // carries the parent-right rules left from priceView.
            rules[RelativeLayout.RIGHT_OF] = timeView.id
            helper.setRelativeRules(
                countView,
                helper.wrapContent(),
                helper.wrapContent(),
                helper.noMargin(),
                helper.scaleHeight(100f).toInt(),
                helper.noMargin(),
                helper.noMargin(),
                rules
            )
            root.addView(countView)
            val divideV = View(context)
            // The divider gets every rule collected so far plus bottom alignment.
            rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = -1
            helper.setRelativeRules(
                divideV,
                w,
                helper.safeDivide(h.toFloat(), 1f, 169f).toInt(),
                offsetX,
                helper.noMargin(),
                helper.noMargin(),
                helper.noMargin(),
                rules
            )
            root.addView(divideV)
            divideV.setBackgroundColor(ThemeColors.colorCream)
        }
    }

    /**
     * Binds the text, icon and selected state, then replaces the click handlers so they capture
     * this position and course.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        val list = courses ?: return
        if (list.isNotEmpty()) {
            val course = list[position]
            // 更新UI
            holder.nameView.setText(course.name)
            val courseId = course.courseware_packId ?: ""
            // A non-empty courseware_packId picks the kejian icon; a null or empty one picks
            // wukejianbao.
            if (courseId.isNotEmpty()) {
                holder.coverView.setImageResource(R.drawable.kejian)
            } else {
                holder.coverView.setImageResource(R.drawable.wukejianbao)
            }
            holder.typeView.setText(course.course_type)
            val timeText = context.getString(R.string.course_time_str) + " " + course.class_hour
            holder.timeView.setText(timeText)
            val useCount =
                context.getString(R.string.course_use_class_str) + " " + course.class_count
            holder.countView.setText(useCount)
            // The price goes through CommonUtils.formatCents and is followed by the currency unit
            // from UserSession.
            val priceText = CommonUtils.formatCents(course.price)
            val priceDis =
                context.getString(R.string.course_selling_price_str) + " " + priceText + " " + UserSession.instance.getCurrencyUnit(
                    context
                )
            holder.priceView.setText(priceDis)
            holder.itemView.setSelected(selectedPosition == position)
            // Tapping the count text opens the item, tapping anywhere else on the row selects it,
            // and a long press goes to onItemLongClick.
            holder.countView.setOnClickListener {
                handleItemClick(this, position, course, it)
            }
            holder.itemView.setOnClickListener {
                handleSelectClick(this, position, course, it)
            }
            holder.itemView.setOnLongClickListener {
                handleItemLongClick(this, position, course, it)
            }
        }
    }

    /**
     * Uses the context property rather than the parent's, so it must already be set.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(BaseRelativeLayout(context))
    }

    /**
     * Each handler takes the adapter as sender and calls its listener, doing nothing when no
     * listener is set.
     */
    private fun handleItemClick(
        sender: CourseListAdp,
        position: Int,
        course: CourseList.DataBean,
        view: View
    ) {
        // Repeat taps that isFastClickA(500) flags are dropped.
        if (!CommonUtils.isFastClickA(500)) {
            sender.listener?.onItemClick(view, position, course)
        }
    }

    private fun handleSelectClick(
        sender: CourseListAdp,
        position: Int,
        course: CourseList.DataBean,
        view: View
    ) {
        if (!CommonUtils.isFastClickA(500)) {
            sender.listener?.onSelectClick(view, position, course)
        }
    }

    private fun handleItemLongClick(
        sender: CourseListAdp,
        position: Int,
        course: CourseList.DataBean,
        view: View
    ): Boolean {
        // The long press skips the fast-click check, and returning true consumes it, so the row's
        // click listener does not also fire.
        sender.listener?.onItemLongClick(view, position, course)
        return true
    }

}
