/*
 * Lists account records in a RecyclerView whose rows are built entirely in code: each row is a
 * white RelativeLayout holding five single-line texts for course title, amount, time, remark and
 * student name. setItems replaces the list and appendItems extends it, each followed by a full
 * refresh. VH lays the texts out once per holder, and onBindViewHolder fills them from one
 * NewAccountRecordModel.DataBean at a time, turning null fields into empty text or zero. Sizes and
 * offsets are scaled through ParamsUtil, and the relative rules depend on view ids being set in
 * the right order inside the holder.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.UserSession
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.R
import com.melnodex.modulestu.models.NewAccountRecordModel
import com.zalrabex.billing.utils.CommonUtils

class StuRefundAdp(val context: Context) :
    RecyclerView.Adapter<StuRefundAdp.VH>() {
    /**
     * Null until setItems runs. It holds the caller's list object itself, not a copy, so
     * appendItems grows that same list.
     */
    private var items: MutableList<NewAccountRecordModel.DataBean?>? = null

    /**
     * Replaces the whole list, null included, and redraws every row. A null list makes
     * getItemCount report 0.
     */
    fun setItems(items: MutableList<NewAccountRecordModel.DataBean?>?) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Appends only when setItems already supplied a list and the new batch is non-empty; otherwise
     * nothing changes and no refresh is sent. Example: with items still null, a batch of 10
     * records is dropped and nothing shows until setItems is called.
     */
    fun appendItems(items: MutableList<NewAccountRecordModel.DataBean?>?) {
        if (this.items != null && items != null && !items.isEmpty()) {
            this.items!!.addAll(items)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        // Null and empty both give 0, so RecyclerView has no position to bind in either case.
        return if (items == null || items!!.isEmpty()) 0 else items!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // The root is a bare RelativeLayout that the VH constructor sizes and fills; parent is not
        // used.
        return VH(RelativeLayout(context))
    }

    /**
     * Builds the row once per holder. The five text fields are kept so onBindViewHolder can refill
     * them each time the holder is reused.
     */
    inner class VH : RecyclerView.ViewHolder {
          val courseText: AppCompatTextView
          val timeText: AppCompatTextView
          val moneyText: AppCompatTextView
          val remarkText: AppCompatTextView
          val studentText: AppCompatTextView

        constructor(itemV: RelativeLayout) : super(itemV) {
            val paramsUtil = ParamsUtil.getLazyInstance()
            val viewUtil = CreateViewUtil.getInstance()
            // Side inset reused by several texts, width-scaled from 30 units.
            val sideMargin = paramsUtil.scaleWidth(30f).toInt()

            // The root takes full parent width and content height, with no offsets.
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.getTypePlain(),
                itemV,
                paramsUtil.getMatchParent(),
                paramsUtil.getWrapContent(),
                paramsUtil.getUndefinedValue(),
                paramsUtil.getUndefinedValue()
            )
            itemV.setBackgroundColor(Color.WHITE)

            // 所有子视图共用同一个规则表
            val rules = HashMap<Int, Int>()

            // 1. 金额文本（右侧）
            moneyText =
                viewUtil.createSingleLineText(context, ThemeColors.colorBlue, paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
            // The id must exist before courseText's LEFT_OF and START_OF rules read moneyText.id
            // below; the view's hashCode serves as the id.
            moneyText.id = moneyText.hashCode()
            // 右对齐
            rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            rules.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)  // API 17+
            paramsUtil.setRelativeRules(
                moneyText, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(),
                paramsUtil.getUndefinedValue(),
                paramsUtil.getHeightPx(34f),
                sideMargin,
                paramsUtil.getUndefinedValue(),
                rules
            )
            moneyText.gravity = Gravity.END or Gravity.CENTER_VERTICAL

            itemV.addView(moneyText)

            // 2. 课程文本（左侧，在金额左边）
            courseText = viewUtil.createSingleLineText(
                context,
                ThemeColors.colorBlue,
                paramsUtil.scaleHeight(34f),
                TextUtils.TruncateAt.END
            )
            // 左对齐，并在金额的左边
            rules.put(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
            // Entries are only ever added to rules, never removed, so courseText's call also
            // carries moneyText's right-alignment entries, and each later view inherits everything
            // put before it. Changing an early put changes every view after it.
            rules.put(RelativeLayout.LEFT_OF, moneyText.id)
            rules.put(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
            rules.put(RelativeLayout.START_OF, moneyText.id)
            paramsUtil.setRelativeRules(
                courseText, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(),
                sideMargin,
                paramsUtil.getHeightPx(30f),
                paramsUtil.getWidthPx(10f),
                paramsUtil.getUndefinedValue(),
                rules
            )
            // This id is set after the layout params, unlike moneyText's, and no rule in this
            // holder reads it.
            courseText.setId(courseText.hashCode())

            courseText.gravity = Gravity.START or Gravity.CENTER_VERTICAL


            itemV.addView(courseText)


            // 3. 时间文本（左侧，备注上方）
            timeText = viewUtil.createSingleLineText(
                context,
                ThemeColors.colorTextGray,
                paramsUtil.scaleHeight(28f),
                TextUtils.TruncateAt.END
            )
            // timeText takes nothing from the shared rules map; only its size and the scaled
            // values sideMargin and 104 place it.
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.getTypeRelative(),
                timeText,
                paramsUtil.getWrapContent(),
                paramsUtil.getWrapContent(),
                sideMargin,
                paramsUtil.getHeightPx(104f)
            )
            // Must be set before studentText's RIGHT_OF rule below reads timeText.id.
            timeText.setId(timeText.hashCode())
            itemV.addView(timeText)


            // 4. 学生文本（右侧，备注上方）
            studentText = viewUtil.createSingleLineText(
                context,
                ThemeColors.colorTextGray,
                paramsUtil.scaleHeight(28f),
                TextUtils.TruncateAt.END
            )
            rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            // Places studentText right of timeText while ALIGN_PARENT_RIGHT pins it to the right
            // edge; END gravity right-aligns its text.
            rules.put(RelativeLayout.RIGHT_OF, timeText.id)  // 在时间右边
            // 右对齐
            paramsUtil.setRelativeRules(
                studentText, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(),
                paramsUtil.scaleWidth(10f).toInt(),
                paramsUtil.getHeightPx(105f),
                sideMargin,
                paramsUtil.getUndefinedValue(),
                rules
            )
            studentText.setId(studentText.hashCode())
            studentText.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            itemV.addView(studentText)
            // 5. 备注文本（左侧，底部）
            remarkText = viewUtil.createSingleLineText(
                context,
                ThemeColors.colorTextGray,
                paramsUtil.scaleHeight(28f),
                TextUtils.TruncateAt.END
            )
            // By now rules also holds every earlier entry, including LEFT_OF moneyText and
            // RIGHT_OF timeText, and all of them are passed for remarkText.
            rules.put(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
            paramsUtil.setRelativeRules(
                remarkText, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(),
                sideMargin,
                paramsUtil.getHeightPx(157f),
                paramsUtil.scaleWidth(5f).toInt(),
                paramsUtil.getHeightPx(34f),
                rules
            )
            remarkText.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            remarkText.setId(remarkText.hashCode())
            itemV.addView(remarkText)
        }
    }

    /**
     * A null list entry makes bean!! throw. Each null field is replaced by an empty string or 0.0
     * before use, so the later !! calls on those values cannot throw.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        if (items == null || items!!.isEmpty()) return
        val bean = items!![position]


        val category = if (bean!!.category == null) "" else bean.category
        val courseType = if (bean.courseType == null) "" else bean.courseType
        val courseName = if (bean.courseName == null) "" else bean.courseName
        // Category, course type and course name, each "" when missing, are combined by
        // UserSession.formatCourseTitle into the course line.
        UserSession.getInstance()
            .formatCourseTitle(category!!, courseType!!, courseName!!, -0x64645b)
            .also { holder.courseText.text = it }

        val actualMoney = if (bean.actualMoney == null) 0.0 else bean.actualMoney
        // The amount text is formatTwoDecimals(actualMoney) as a string, followed by the session's
        // money unit. A null actualMoney is formatted as 0.0.
        var money = CommonUtils.formatTwoDecimals(actualMoney!!).toString()
        money += UserSession.getInstance().getMoneyUnit(context)
        holder.moneyText.text = money


        val time = bean.createAt
        // The label resource, then the colon resource, then createAt formatted with the pattern
        // yyyy-MM-dd HH:mm:ss.
        holder.timeText.text =
            context.getString(R.string.stu_refund_record_time) + context.getString(R.string.base_colon) + CommonUtils.formatTimestamp(
                time,
                "yyyy-MM-dd HH:mm:ss"
            )


        var note: String? = bean.buyRemark
        // A null remark leaves only the label and colon.
        if (note == null) note = ""
        holder.remarkText.text =
            context.getString(R.string.base_remark) + context.getString(R.string.base_colon) + note


        var name = bean.studentsName
        // A missing student name likewise shows just the label and colon.
        if (name == null) name = ""
        holder.studentText.text =
            context.getString(R.string.s_stu_setting_stutag) + context.getString(R.string.base_colon) + name
    }
}
