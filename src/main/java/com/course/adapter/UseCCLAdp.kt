/*
 * Renders a list of course classes as rows built in code inside a RecyclerView. Each row is a
 * BaseRelativeLayout. VH's init creates and positions the row's child views once, and
 * onBindViewHolder fills them from a UseCourseClassList.DataBean. setData swaps the backing list
 * and redraws every row. The context property must be assigned before the RecyclerView asks for
 * its first view holder, because both onCreateViewHolder and VH's init read it.
 */
package com.course.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.course.R
import com.course.request.model.UseCourseClassList
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.zalrabex.billing.utils.CommonUtils

class UseCCLAdp : RecyclerView.Adapter<UseCCLAdp.VH>() {
    /**
     * Assigned from outside the adapter; if it is still unset, the first onCreateViewHolder throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /**
     * Holds the same list reference passed to setData, not a copy, so later changes to that list
     * appear only after another notify call.
     */
    private var dataList: MutableList<UseCourseClassList.DataBean>? = null

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Returns early when there is no list or it is empty; getItemCount reports 0 in both
        // cases, so the RecyclerView does not normally bind rows then.
        val itemData = dataList ?: return
        if (itemData.isEmpty()) return
        val dataBean = itemData[position]
        holder.nameText.text = dataBean.name?:""
        // The trailing space separates the course name from the counter: courseName "Art",
        // classCurrent 3 and classMax 12 give "Art 3/12", while a null or empty name gives "3/12".
        val courseName = if (dataBean.courseName.isNullOrEmpty()) "" else "${dataBean.courseName} "
        holder.countText.text = "${courseName}${dataBean.classCurrent}/${dataBean.classMax}"
        val teacher = dataBean.teacher
        // Every text is written on each bind, including "" when data is missing, so a recycled row
        // never keeps the previous item's values.
        holder.teacherText.text =
            if (teacher != null) "${context.getString(R.string.base_teacher_str)}${context.getString(R.string.base_colon)}${teacher.name?:""}"
            else ""
        val nextClassTime = dataBean.nextClassTime
        if (nextClassTime != null) {
            holder.timeText.text = nextClassTime.text?:""
            holder.roomText.text = nextClassTime.classRoomName?:""
        } else {
            holder.timeText.text = ""
            holder.roomText.text = ""
        }
        // Label and colon come from string resources, followed directly by studentsNumber with no
        // separator.
        holder.studentsText.text = "${context.getString(R.string.student_xy_str)}${context.getString(R.string.base_colon)}${dataBean.studentsNumber}"

    }

    override fun getItemCount(): Int = dataList?.size ?: 0

    /**
     * Replaces the rows; null shows an empty list.
     */
    fun setData(data: MutableList<UseCourseClassList.DataBean>?) {
        dataList = data
        // Redraws every row, since no per-item difference is computed; null data makes
        // getItemCount return 0.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Creates an empty row container; VH's init adds all child views, so no layout resource is
        // inflated.
        return VH(BaseRelativeLayout(context))
    }

    /**
     * An inner class, so its init can read the adapter's context. Each child view is created once
     * per holder and placed with RelativeLayout rules, so binding only has to set text.
     */
    inner class VH(itemView: BaseRelativeLayout) : RecyclerView.ViewHolder(itemView) {
        lateinit var nameText:AppCompatTextView
        lateinit var teacherText:AppCompatTextView
        lateinit var countText:AppCompatTextView
        lateinit var timeText:AppCompatTextView
        lateinit var roomText:AppCompatTextView
        lateinit var studentsText:AppCompatTextView
        init {
            val paramsUtil = ParamsUtil.getInstance()
            val createViewUtil = CreateViewUtil.getInstance()
            // Row height comes from the 223 design value, which is also passed below when the
            // divider thickness is derived.
            val itemHeight = paramsUtil.getHeightPx(223f).toInt()
            paramsUtil.applyDefaultLayoutParams(paramsUtil.paramsTypeGroup, itemView, paramsUtil.matchParent,
                itemHeight, paramsUtil.undefinedValue, paramsUtil.undefinedValue
            )

            val backgroundObj = CommonUtils.createPressedDrawable(Color.WHITE, ThemeColors.colorMask, 0F)
            itemView.background = backgroundObj
            nameText = createViewUtil.createSingleLineText(context,  ThemeColors.colorBlue, paramsUtil.getHeightPx(34f).toFloat(), TextUtils.TruncateAt.END)
            nameText.id = nameText.hashCode()
            paramsUtil.applyLayoutParams(paramsUtil.paramsTypeRelative, nameText, paramsUtil.matchParent, paramsUtil.wrapContent,
                paramsUtil.getWidthPx(30f).toInt(), paramsUtil.getHeightPx(40f).toInt(), paramsUtil.getWidthPx(30f).toInt(), paramsUtil.undefinedValue)
            itemView.addView(nameText)

            // the same rule map is reused, so rules added for one view carry over to the following ones
            val rules = HashMap<Int, Int>()
            teacherText = createViewUtil.createSingleLineText(context,  ThemeColors.colorTextGray, paramsUtil.getHeightPx(28f).toFloat(), TextUtils.TruncateAt.END)
            // teacherText needs an id because the countText and studentsText rules reference it
            // through LEFT_OF, ALIGN_TOP and ALIGN_LEFT.
            teacherText.id = teacherText.hashCode()
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            paramsUtil.setRelativeRules(teacherText, paramsUtil.wrapContent, paramsUtil.wrapContent,
                paramsUtil.getWidthPx(10f).toInt(), paramsUtil.getWidthPx(100f).toInt(),
                paramsUtil.getWidthPx(30f).toInt(), paramsUtil.undefinedValue,
                rules
            )
            itemView.addView(teacherText)

            countText = createViewUtil.createSingleLineText(context,  ThemeColors.colorTextGray, paramsUtil.getHeightPx(28f).toFloat(), TextUtils.TruncateAt.END)
            countText.id = countText.hashCode()
            // After these puts, the map holds ALIGN_PARENT_RIGHT left over from teacherText, plus
            // ALIGN_PARENT_LEFT, LEFT_OF and ALIGN_TOP pointing at teacherText.
            rules[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
            rules[RelativeLayout.LEFT_OF] = teacherText.id
            rules[RelativeLayout.ALIGN_TOP] = teacherText.id
            paramsUtil.setRelativeRules(countText, paramsUtil.wrapContent, paramsUtil.wrapContent,
                paramsUtil.getWidthPx(30f).toInt(), paramsUtil.undefinedValue,
                paramsUtil.undefinedValue, paramsUtil.undefinedValue,
                rules
            )
            itemView.addView(countText)

            timeText = createViewUtil.createSingleLineText(context, ThemeColors.colorTextGray, paramsUtil.getHeightPx(28f).toFloat(), TextUtils.TruncateAt.END)
            timeText.id = timeText.hashCode()
            paramsUtil.applyLayoutParams(paramsUtil.paramsTypeRelative, timeText, paramsUtil.wrapContent, paramsUtil.wrapContent,
                paramsUtil.getWidthPx(30f).toInt(), paramsUtil.getHeightPx(154f).toInt(), paramsUtil.getWidthPx(10f).toInt(), paramsUtil.undefinedValue)
            itemView.addView(timeText)

            roomText = createViewUtil.createSingleLineText(context,  ThemeColors.colorTextGray, paramsUtil.getHeightPx(28f).toFloat(), TextUtils.TruncateAt.END)
            roomText.id = roomText.hashCode()
            // ALIGN_TOP now points at timeText because a HashMap keeps one value per key;
            // ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT and LEFT_OF teacherText stay in the map.
            rules[RelativeLayout.RIGHT_OF] = timeText.id
            rules[RelativeLayout.ALIGN_TOP] = timeText.id
            paramsUtil.setRelativeRules(roomText, paramsUtil.wrapContent, paramsUtil.wrapContent,
                paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.getWidthPx(10f).toInt(), paramsUtil.undefinedValue,
                rules
            )
            itemView.addView(roomText)

            studentsText = createViewUtil.createSingleLineText(context,  ThemeColors.colorTextGray, paramsUtil.getHeightPx(28f).toFloat(), TextUtils.TruncateAt.END)
            studentsText.id = studentsText.hashCode()
            // RIGHT_OF and ALIGN_TOP now reference roomText, replacing the timeText values that
            // were used for roomText.
            rules[RelativeLayout.RIGHT_OF] = roomText.id
            rules[RelativeLayout.ALIGN_TOP] = roomText.id
            rules[RelativeLayout.ALIGN_LEFT] = teacherText.id
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            paramsUtil.setRelativeRules(studentsText, paramsUtil.wrapContent, paramsUtil.wrapContent,
                paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.getWidthPx(30f).toInt(), paramsUtil.undefinedValue,
                rules
            )
            // END gravity pushes the text to the right edge of whatever width these rules give the
            // view.
            studentsText.gravity = Gravity.END
            itemView.addView(studentsText)

            val divideView=View(context)
            divideView.setBackgroundColor(ThemeColors.colorCream)
            // Adds ALIGN_PARENT_BOTTOM to the accumulated rules, which pins the divider to the
            // row's bottom edge.
            rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            // The thickness comes from scaleByRatio with itemHeight, 1.5 and 223, the same 223
            // that produced itemHeight.
            val divideHeight = paramsUtil.scaleByRatio(itemHeight.toFloat(), 1.5f, 223f).toInt()
            paramsUtil.setRelativeRules(divideView, paramsUtil.matchParent, divideHeight,
                paramsUtil.getWidthPx(30f).toInt(), paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue,
                rules
            )
            itemView.addView(divideView)

            val imgArrow=AppCompatImageView(context)
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            paramsUtil.setRelativeRules(imgArrow, paramsUtil.getWidthPx(25f).toInt(), paramsUtil.getWidthPx(25f).toInt(),
                paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.getWidthPx(30f).toInt(), paramsUtil.getHeightPx(63f).toInt(),
                rules
            )
            itemView.addView(imgArrow)
            imgArrow.scaleType=ImageView.ScaleType.FIT_END
            imgArrow.setImageResource(R.drawable.to_right_arrow)
            // The arrow receives the accumulated rules but starts hidden; GONE means it takes no
            // space in the row.
            imgArrow.visibility=View.GONE
        }
    }
}
