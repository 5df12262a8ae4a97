/*
 * Builds a list of course rows entirely in code and binds NewClassListModel.DataBean items into
 * them. Each holder's constructor assembles the row once: a top RelativeLayout with name, code and
 * a rounded tag box, a divider, then a second RelativeLayout with pack, time, teacher and student
 * texts. onBindViewHolder only sets texts and visibility on the references kept in the holder. The
 * list lives in courses, is replaced by setCourses or grown by appendList, and every change ends
 * in notifyDataSetChanged, so all visible rows are rebound. Row taps pass through handleItemClick,
 * which throttles them before calling the optional CourseClickListener.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.model.NewClassListModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils

/**
 * The adapter's own context builds every view, both inside VH and in onCreateViewHolder, rather
 * than the parent's context.
 */
class SClassItemCourseAdp(val context: Context) : RecyclerView.Adapter<SClassItemCourseAdp.VH>() {
    /**
     * Takes a fresh, empty LinearLayout and fills it in init; the public views are assigned
     * exactly once there, which is why their setters are private and why they need no lateinit.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        var nameView: AppCompatTextView private set
        var codeView: AppCompatTextView private set
        private var tagLayout: LinearLayout
        var levelView: AppCompatTextView private set
        var packView: AppCompatTextView private set
        var timeView: AppCompatTextView private set
        var teacherView: AppCompatTextView private set
        var studentsView: AppCompatTextView private set
        init {
            val paramsUtil = ParamsUtil.instanceLazy
            val createViewUtil = CreateViewUtil.instance
            // ruleMap is shared by every setRelativeRules call below and never cleared, so each
            // call also receives the entries put in for earlier views: the parent right/end
            // alignment first set for tagLayout, plus the ALIGN_LEFT added for studentsView.
            val ruleMap = HashMap<Int, Int>()
            with(itemV) {
                orientation = LinearLayout.VERTICAL
                paramsUtil.applyDefaultLayoutParams(paramsUtil.typePlain, this, paramsUtil.matchParent,
                    paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
                setBackgroundColor(Color.WHITE)
            }
            // As a RelativeLayout, nameContainer stacks nothing by itself; the tag box, name and
            // code overlap unless their own layout params or rules keep them apart.
            val nameContainer = RelativeLayout(context).apply {
                paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, this, paramsUtil.matchParent,
                    paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
                itemV.addView(this)
            }
            // tagLayout is pinned to the parent's right, and to its end for right-to-left layouts,
            // and kept at least getWidthPx(80f) wide, so a short level still gets the same box.
            tagLayout=LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL or Gravity.CENTER_HORIZONTAL
                ruleMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
                ruleMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
                paramsUtil.setRelativeRules(this, paramsUtil.wrapContent, paramsUtil.getHeightPx(36f), paramsUtil.undefinedValue,
                    paramsUtil.getHeightPx(32f), paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue, ruleMap)
                minimumWidth = paramsUtil.getWidthPx(80f)
                nameContainer.addView(this)
            }
            // The fill, stroke and rounded corners are built in code for each holder rather than
            // shared from a resource.
            tagLayout.background = GradientDrawable().apply {
                setColor(0xFFF8F8F8.toInt())
                setStroke(paramsUtil.getWidthPx(2f), 0xFFF1F1F1.toInt())
                cornerRadius = paramsUtil.scaleWidth(4f)
            }
            // This bold label in front of the level is not kept in a field, so binding never
            // changes it.
            createViewUtil.createSingleLineText(context, 0xFF9B9BA5.toInt(), paramsUtil.scaleHeight(26f), TextUtils.TruncateAt.END).apply {
                paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, this, paramsUtil.getWidthPx(21f), paramsUtil.matchParent,
                    paramsUtil.undefinedValue, paramsUtil.undefinedValue)
                gravity = Gravity.CENTER
                setPadding(0, 0, 0, 0)
                setPadding(0, 0, 0, 0)
                includeFontPadding = false
                setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                text = ""
                tagLayout.addView(this)
            }
            // levelView is the only tag child updated on bind, where it receives classLevel as
            // text.
            levelView = createViewUtil.createSingleLineText(context, 0xFF9B9BA5.toInt(), paramsUtil.scaleHeight(22f), TextUtils.TruncateAt.END).apply {
                paramsUtil.applyLayoutParams(paramsUtil.typeLinear, this, paramsUtil.wrapContent, paramsUtil.matchParent,
                    paramsUtil.undefinedValue, paramsUtil.getHeightPx(2f), paramsUtil.getWidthPx(2f), paramsUtil.undefinedValue)
                gravity = Gravity.CENTER_VERTICAL
                setPadding(0, 0, 0, 0)
                setPadding(0, 0, 0, 0)
                includeFontPadding = false
                setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                tagLayout.addView(this)
            }
            nameView = createViewUtil.createSingleLineText(context, 0xFF505050.toInt(), paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END).apply {
                paramsUtil.applyLayoutParams(paramsUtil.typeRelative, this, paramsUtil.matchParent, paramsUtil.wrapContent,
                    paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(30f), paramsUtil.undefinedValue, paramsUtil.getHeightPx(30f))
                setPadding(0, 0, 0, 0)
                setPadding(0, 0, 0, 0)
                includeFontPadding = false
                nameContainer.addView(this)
            }
            // On bind codeView becomes GONE when there is no class code, so it then takes no space
            // in nameContainer.
            codeView = createViewUtil.createSingleLineText(context, 0xFFCCCCCC.toInt(), paramsUtil.scaleHeight(24f), TextUtils.TruncateAt.END).apply {
                paramsUtil.applyLayoutParams(paramsUtil.typeRelative, this, paramsUtil.matchParent, paramsUtil.wrapContent,
                    paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(84f), paramsUtil.undefinedValue, paramsUtil.getHeightPx(20f))
                setPadding(0, 0, 0, 0)
                setPadding(0, 0, 0, 0)
                includeFontPadding = false
                setTypeface(Typeface. DEFAULT, Typeface.BOLD)
                nameContainer.addView(this)
            }

            // This divider, getHeightPx(1f) high, is not stored, so nothing touches it after
            // creation.
            View(context).apply {
                setBackgroundColor(0xFFF1F1F1.toInt())
                paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, this, paramsUtil.matchParent,
                    paramsUtil.getHeightPx(1f),paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue)
                itemV.addView(this)
            }
            // middleContainer holds pack and time on the left and teacher and students on the
            // right; like nameContainer, it relies on layout params and rules rather than
            // stacking.
            val middleContainer = RelativeLayout(context).apply {
                paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, this, paramsUtil.matchParent,
                    paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
                itemV.addView(this)
            }
            packView = createViewUtil.createSingleLineText(context, 0xFF9B9BA5.toInt(), paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END).apply {
                paramsUtil.applyDefaultLayoutParams(paramsUtil.typeRelative, this, paramsUtil.wrapContent, paramsUtil.wrapContent,
                    paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(20f))
                setPadding(0, 0, 0, 0)
                setPadding(0, 0, 0, 0)
                includeFontPadding = false
                middleContainer.addView(this)
            }

            timeView = createViewUtil.createSingleLineText(context, 0xFF9B9BA5.toInt(), paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END).apply {
                paramsUtil.applyLayoutParams(paramsUtil.typeRelative, this, paramsUtil.wrapContent, paramsUtil.wrapContent,
                    paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(74f), paramsUtil.undefinedValue, paramsUtil.getHeightPx(30f))
                setPadding(0, 0, 0, 0)
                setPadding(0, 0, 0, 0)
                includeFontPadding = false
                middleContainer.addView(this)
            }
            // The id comes from the view's own hashCode, so studentsView's ALIGN_LEFT rule can
            // refer to teacherView.
            teacherView = createViewUtil.createSingleLineText(context, 0xFF9B9BA5.toInt(), paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END).apply {
                id = hashCode()
                ruleMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
                ruleMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
                paramsUtil.setRelativeRules(this, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.undefinedValue,
                    paramsUtil.getHeightPx(20f), paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue, ruleMap)
                // TextView keeps its own minWidth apart from View's minimumWidth, so both are set
                // to give the teacher column at least getWidthPx(180f).
                minWidth = paramsUtil.getWidthPx(180f)
                minimumWidth = paramsUtil.getWidthPx(180f)
                gravity = Gravity.START
                middleContainer.addView(this)
            }
            studentsView = createViewUtil.createSingleLineText(context, 0xFF9B9BA5.toInt(), paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END).apply {
                id = hashCode()
                // Lines the student count's left edge up with teacherView's, so both right-hand
                // texts start at the same x.
                ruleMap[RelativeLayout.ALIGN_LEFT] = teacherView.id
                ruleMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
                ruleMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
                paramsUtil.setRelativeRules(this, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.undefinedValue,
                    paramsUtil.getHeightPx(74f), paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(30f), ruleMap)
                minWidth = paramsUtil.getWidthPx(180f)
                minimumWidth = paramsUtil.getWidthPx(180f)
                gravity = Gravity.START
                middleContainer.addView(this)
            }
        }

    }

    /**
     * Null is accepted and simply clears the callback, after which taps do nothing.
     */
    private var clickListener: CourseClickListener? = null
    fun setClickListener(listener: CourseClickListener?) { clickListener = listener }

    /**
     * The list reference is stored as given; a null list and an empty list both give zero rows.
     */
    private var courses: List<NewClassListModel.DataBean>? = null
    fun setCourses(list: List<NewClassListModel.DataBean>?) { courses = list;this.notifyDataSetChanged() }

    interface CourseClickListener {
        fun onItemClick(item: NewClassListModel.DataBean)
    }

    /**
     * viewType is ignored, since every row uses the same built layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(context))
    }

    override fun getItemCount():Int {
        return this.courses?.size?:0
    }

    /**
     * With a null or empty list getItemCount returns 0, so bind is not reached then; whenever it
     * runs, position is below courses.size.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        if (!courses.isNullOrEmpty()) {
            val itemData = courses!![position]
            val courseType = itemData.courseType
            val sTail = if (courseType == "") "" else if (courseType == "") "" else ""
            holder.nameView.text = (itemData.name ?: "") + sTail
            val code = itemData.classCode ?: ""
            if (code.isNotEmpty()) {
                holder.codeView.visibility = View.VISIBLE
                holder.codeView.text = code
            } else {
                holder.codeView.visibility = View.GONE
            }
            // A missing classLevel is shown as 0.
            holder.levelView.text = (itemData.classLevel ?: 0).toString()
            val packId = itemData.packId ?: ""
            val packName = itemData.packName ?: ""
            val classHour = itemData.classHour
            val packNumber = itemData.packNumber
            val nextClassTime = itemData.nextClassTime
            // Pack text appears only when useNumber is above 0 and packId is non-empty. For
            // example, packName "Basic", packNumber 3 and classHour 10 give "Basic 3/10", while
            // useNumber 0 gives an empty text. Every branch assigns, so a reused holder never
            // keeps the previous row's pack.
            holder.packView.text = if (itemData.useNumber>0) if(packId.isNotEmpty())"$packName $packNumber/$classHour" else "" else ""
            holder.timeView.text = "${if(nextClassTime==null) "" else nextClassTime.text?:""}"
            holder.teacherView.text = ""+(itemData.teacher?.name?:"")
            holder.studentsView.text = ""+itemData.studentsNumber+""
            // The listener is set again on each bind so that it captures this row's itemData;
            // otherwise a recycled holder would report the item it showed before.
            holder.itemView.setOnClickListener(View.OnClickListener { handleItemClick(this, itemData, it) })
        }
    }

    /**
     * Forwards a tap only when CommonUtils.isFastClickA(500) returns false, so taps it reports as
     * too close together are dropped, and with no listener set nothing happens. appendList below
     * builds courses.orEmpty() + list, so before any setCourses the page becomes the whole list.
     * It ends in a full refresh: for example, 20 rows plus a page of 10 give 30 rows and a full
     * notifyDataSetChanged rather than an insert of 10.
     */
    private fun handleItemClick(adapter:SClassItemCourseAdp,itemData:NewClassListModel.DataBean,v:View?) {
        if(!CommonUtils.isFastClickA(500)) {
            adapter.clickListener?.onItemClick(itemData)
        }
    }

    /** A later page of the list, after the rows already shown. */
    fun appendList(list: List<NewClassListModel.DataBean>) = setCourses(courses.orEmpty() + list)
}
