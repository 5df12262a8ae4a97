/*
 * Renders one row per course-conversion log entry in a RecyclerView, showing the student, a signed
 * amount, the course and teacher, the lesson count, a status label and a date. Each row's views
 * are built in code inside a RelativeLayout when the holder is created, with fixed top margins
 * stacking them into four bands. setLogs swaps in the whole list and redraws everything.
 * onBindViewHolder then fills the holder's views from the entry at that position. It delegates the
 * status label and its colouring to the holder's bindStatus.
 */
package mcom.jduo.adp

import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.UserSession
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.request.model.CourseConvertDetailModel

class CCDetailStuAdp(val mContext: AppCompatActivity): RecyclerView.Adapter<CCDetailStuAdp.VH>() {

    private var logs: List<CourseConvertDetailModel.DataBean.ListLogBean>? = null

    override fun getItemCount(): Int {
        // A null list and an empty list both give zero rows, so the !! below is only reached once
        // the list is known to be non-null.
        return if(logs.isNullOrEmpty()) 0 else logs!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Only one view type exists, so viewType is ignored; the holder's init gives this bare
        // container its layout params and child views.
        return VH(RelativeLayout(mContext))
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        // Guards against a bind arriving after setLogs cleared the list.
        if(logs.isNullOrEmpty()) return

        val mData = logs!![position]
        vh.nameView.text = mData.studentsName ?: ""
        val status = mData.status ?: 0
        // Only statuses 1 and 9 get "+"; for example, status 2 gives "-", and a null status
        // becomes 0 and also gives "-".
        val symbol = if((status == 1) || (status == 9)) "+" else "-"
        vh.priceView.text = "$symbol${CommonUtils.formatTwoDecimals(mData.totalPrice ?: 0.0)}元"

        val courseInfo = UserSession.getInstance().formatCourseTitle(
            mData.category ?: "",
            mData.courseType ?: "",
            mData.courseName ?: "",
            0xFF9B9BA5.toInt())
        // The label is set first and the formatter's result is appended, so the course text
        // follows the label instead of replacing it.
        vh.courseView.text = "课程："
        vh.courseView.append(courseInfo)

        val teacher = mData.teacherName?: ""
        // An empty or null teacher name shows the "none" fallback rather than a bare label.
        vh.teacherView.text = if(teacher.isNotEmpty()) "任课老师：$teacher" else "任课老师：无"
        vh.hoursView.text = "课时：${mData.totalNumber ?: 0}"
        vh.bindStatus(status, mData.payType)
        val time = mData.createAt ?: 0L
        // A zero, missing or negative timestamp leaves the date blank.
        if(time > 0) {
            vh.dateView.text = CommonUtils.formatTimestamp(time, "yyyy-MM-dd HH:mm")
        } else {
            // The date is cleared explicitly because holders are recycled and would otherwise keep
            // the previous row's date.
            vh.dateView.text = ""
        }
    }

    /**
     * Replaces the list reference outright; passing null or an empty list empties the view.
     * notifyDataSetChanged rebinds every visible row, since no per-item diff is made.
     */
    fun setLogs(logs: List<CourseConvertDetailModel.DataBean.ListLogBean>?){
        this.logs = logs
        notifyDataSetChanged()
    }

    /**
     * It is declared inner so the views it builds can use the adapter's mContext.
     */
    inner class VH(itemV: RelativeLayout): RecyclerView.ViewHolder(itemV){

        private val dimens = ParamsUtil.getLazyInstance()

        var nameView: AppCompatTextView
            private set
        var priceView: AppCompatTextView
            private set
        var courseView: AppCompatTextView
            private set
        var teacherView: AppCompatTextView
            private set
        var hoursView: AppCompatTextView
            private set
        /**
         * It stays private because only bindStatus writes it, which keeps the label and its colour
         * span set together.
         */
        private var statusView: AppCompatTextView
        var dateView: AppCompatTextView
            private set

        init {
            val createViewUtil = CreateViewUtil.getInstance()
            // rules shared by the views aligned to the parent's end
            val map = HashMap<Int, Int>()

            // The row has a fixed scaled height of 252. Children are placed by top margin into
            // bands at 30, 94, 142 and 194 in the same scaled units.
            val rlLp0 = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, dimens.getHeightPx(252f))
            itemV.layoutParams = rlLp0
            itemV.setBackgroundColor(-1)

            //标题 学生姓名
            nameView = createViewUtil.createSingleLineText(
                mContext, 0xFF505050.toInt(), dimens.scaleHeight(34f), null)
            dimens.applyDefaultLayoutParams(
                dimens.getTypeRelative(), nameView, dimens.getWrapContent(),
                dimens.getWrapContent(), dimens.getWidthPx(30f), dimens.getHeightPx(30f))
            // Padding is zeroed both ways and font padding is dropped, so the top margin alone
            // sets where the glyphs start.
            nameView.setPadding(0,0,0,0)
            nameView.setPaddingRelative(0,0,0,0)
            nameView.includeFontPadding = false
            itemV.addView(nameView)

            //标题 金额 +18888.88元
            priceView = createViewUtil.createSingleLineText(
                mContext, 0xFF505050.toInt(), dimens.scaleHeight(34f), null)
            // The same map instance is reused by every end-aligned view below, and each one
            // re-puts the same two rules.
            map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            map[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            dimens.setRelativeRules(priceView,
                dimens.getWrapContent(), dimens.getWrapContent(), dimens.getDefaultMargin(),
                dimens.getHeightPx(30f), dimens.getWidthPx(30f), dimens.getDefaultMargin(),
                map)
            priceView.maxLines = 1
            priceView.setPadding(0,0,0,0)
            priceView.setPaddingRelative(0,0,0,0)
            priceView.includeFontPadding = false
            itemV.addView(priceView)

            //课程信息[课程：...         任课老师：...]
            val horiLayout = RelativeLayout(mContext)
            // This nested container holds the course and teacher texts side by side in the band at
            // top margin 94.
            dimens.applyLayoutParams(
                dimens.getTypeRelative(), horiLayout, dimens.getMatchParent(),
                dimens.getWrapContent(), dimens.getWidthPx(30f),
                dimens.getHeightPx(94f), dimens.getWidthPx(30f), dimens.getDefaultMargin())
            itemV.addView(horiLayout)
            //课程
            courseView = createViewUtil.createTextView(
                mContext, 0xFF9B9BA5.toInt(), dimens.scaleHeight(28f), 1, TextUtils.TruncateAt.MIDDLE)
            // It spans the full width but has an end margin of 256, leaving room for the 250-wide
            // teacher view aligned to the end.
            dimens.applyLayoutParams(
                dimens.getTypeRelative(), courseView, dimens.getMatchParent(),
                dimens.getWrapContent(), dimens.getDefaultMargin(), dimens.getDefaultMargin(),
                dimens.getWidthPx(256f), dimens.getDefaultMargin())
            // Auto-size lets the text shrink from the scaled 28 px down to 9 px, in 1 px steps, so
            // that long course titles fit.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(courseView, 9,
                dimens.getHeightPx(28f), 1, TypedValue.COMPLEX_UNIT_PX)
            courseView.gravity = Gravity.CENTER_VERTICAL
            horiLayout.addView(courseView)
            //老师
            teacherView = createViewUtil.createTextView(
                mContext, 0xFF9B9BA5.toInt(), dimens.scaleHeight(28f), 1, TextUtils.TruncateAt.START)
            map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            map[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            dimens.setRelativeRulesOnly(teacherView, dimens.getWidthPx(250f), dimens.getWrapContent(),
                map)
            // End gravity keeps the teacher text flush with the right edge, and START truncation
            // drops the front of long names.
            teacherView.gravity = Gravity.CENTER_VERTICAL.or(Gravity.END)
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(teacherView, 9,
                dimens.getHeightPx(28f), 1, TypedValue.COMPLEX_UNIT_PX)
            horiLayout.addView(teacherView)

            //课时信息 课时：100
            hoursView = createViewUtil.createSingleLineText(
                mContext, 0xFF9B9BA5.toInt(), dimens.scaleHeight(28f), null)
            dimens.applyDefaultLayoutParams(
                dimens.getTypeRelative(), hoursView, dimens.getWrapContent(),
                dimens.getWrapContent(), dimens.getWidthPx(30f), dimens.getHeightPx(142f))
            hoursView.setPadding(0,0,0,0)
            hoursView.setPaddingRelative(0,0,0,0)
            hoursView.includeFontPadding = false
            itemV.addView(hoursView)
            //状态信息 类型: 交学费
            statusView = createViewUtil.createSingleLineText(
                mContext, 0xFF9B9BA5.toInt(), dimens.scaleHeight(28f), null)
            map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            map[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            // Status shares the 142 band with the hours text, on the opposite side.
            dimens.setRelativeRules(statusView, dimens.getWrapContent(), dimens.getWrapContent(),
                dimens.getDefaultMargin(), dimens.getHeightPx(142f), dimens.getWidthPx(30f),
                dimens.getDefaultMargin(), map)
            statusView.maxLines = 1
            statusView.setPadding(0,0,0,0)
            statusView.setPaddingRelative(0,0,0,0)
            statusView.includeFontPadding = false
            itemV.addView(statusView)
            //日期信息 yyyy-MM-dd HH:mm
            dateView = createViewUtil.createSingleLineText(
                mContext, 0xFFCCCCCC.toInt(), dimens.scaleHeight(24f), null)
            map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            map[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            // The date sits in the lowest band at 194, aligned to the end.
            dimens.setRelativeRules(dateView, dimens.getWrapContent(), dimens.getWrapContent(),
                dimens.getDefaultMargin(), dimens.getHeightPx(194f), dimens.getWidthPx(30f),
                dimens.getDefaultMargin(), map)
            dateView.maxLines = 1
            dateView.setPadding(0,0,0,0)
            dateView.setPaddingRelative(0,0,0,0)
            dateView.includeFontPadding = false
            itemV.addView(dateView)
        }

        /**
         * dataType selects the label, and action only matters when dataType is 1. For example, (1,
         * 71) gives the gift label, (1, 3) gives the tuition label, and any unlisted type gives
         * "Undefined".
         */
        fun bindStatus(dataType: Int, action: Int){

            var desc = when(dataType){
                1-> if((action == 7) || (action == 71)) "赠课" else "交学费"
                2-> "退费"
                3-> "自动消课"
                4-> "手动消课"
                5-> "补结转"
                6-> "自动消课待结转"
                7-> "手动消课待结转"
                8-> "退费差额结转"
                9-> "手动修正课消"
                21-> "转科目"
                31-> "课程直接结转"
                32-> "余额直接结转"
                else->"Undefined"
            }
            // Only type 5 gets a distinct colour; every other type uses the same grey as the
            // surrounding text.
            val color = when(dataType){
                5 -> 0xFFF19946.toInt()
                else -> 0xFF9B9BA5.toInt()
            }
            desc = "类型：$desc"
            // The span starts at 3, the length of the "类型：" prefix, so only the description is
            // coloured. For example, "类型：退费" has length 5 and its span covers indices 3 to 5.
            val styleDesc = CommonUtils.applyColorSpan(desc, color, 3, desc.length)
            statusView.text = styleDesc
        }

    }

}
