/*
 * Lists a lead's records in one of two forms chosen by viewMode: follow-up records when it is 1,
 * remark records otherwise. setRecords copies the given items into the adapter's own list and
 * refreshes everything. onBindViewHolder then reads different bean fields for each mode into the
 * same three text views built by VH. Changing viewMode does not refresh anything, so it should be
 * set before setRecords or be followed by a refresh. Each row stacks the content, a
 * communication-mode line and a time-and-teacher line vertically.
 */
package mcom.jduo.leads.adp

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.bean.leads.ClueRecordRemarkBean
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils

/**
 * 线索的 - 跟进记录、留言备注记录
 */
@SuppressLint("NotifyDataSetChanged")
class ClueRecordRemarkAdp(val context: Context) : RecyclerView.Adapter<ClueRecordRemarkAdp.VH>() {
    // 线索的 - 跟进记录、留言备注记录
    private var records = mutableListOf<ClueRecordRemarkBean.DataBean>()
    //记录类型 - 1是跟进，其他是留言备注
    var viewMode = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(context))
    }
    override fun getItemCount(): Int {
        return records.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (records.isEmpty())  {
            return
        }

        // 数据绑定
        val bean = records[position]
        // In follow-up mode, the content is CustomerSaid and the mode line shows
        // formatCommMode(CommMode). The bottom line joins CommDate, formatted as "yyyy-MM-dd
        // HH:mm", to ReplyTeacher with one space between them.
        if(viewMode == 1){
            holder.modeView.visibility = View.VISIBLE
            holder.contentView.text = bean.CustomerSaid
            holder.modeView.text = formatCommMode(bean.CommMode)
            val tipText = CommonUtils.formatTimestamp(bean.CommDate, "yyyy-MM-dd HH:mm") + " " + bean.ReplyTeacher
            holder.timeView.text = tipText
        }else{
            // Remark mode hides the mode line and also clears its text. Content and the bottom
            // line come from Content, RemarksDate and RemarksTeacher instead.
            holder.modeView.visibility = View.GONE
            holder.contentView.text = bean.Content
            holder.modeView.text = ""
            val tipText = CommonUtils.formatTimestamp(bean.RemarksDate, "yyyy-MM-dd HH:mm") + " " + bean.RemarksTeacher
            holder.timeView.text = tipText
        }
    }

    /**
     * The items are added to the adapter's own list, so later changes to the list that was passed
     * in do not show until setRecords is called again. An empty list leaves the adapter with no
     * rows.
     */
    fun setRecords(recordList: List<ClueRecordRemarkBean.DataBean>) {
        if(records.isNotEmpty()) records.clear()
        if(recordList.isNotEmpty()) records.addAll(recordList)
        notifyDataSetChanged()
    }

    //格式化沟通方式
    private fun formatCommMode(commMode : Int) : String{
        // Codes 1, 2 and 3 map to phone, WeChat and face-to-face. Any other code, such as 0 or 4,
        // yields an empty string, so the mode line stays blank.
        return when (commMode) {
            1 -> "电话"
            2 -> "微信"
            3 -> "面谈"
            else -> ""
        }
    }
    /**
     * Row view: a white vertical LinearLayout whose height wraps its content, so long content
     * makes a taller row.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        val contentView: AppCompatTextView
        val modeView: AppCompatTextView
        val timeView: AppCompatTextView

        init {
            val paramsUtil = ParamsUtil.getInstance()
            // Takes the adapter's context explicitly, to build the child views.
            val adapterContext = this@ClueRecordRemarkAdp.context
            val params = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            with(itemV) {
                layoutParams = params
                setBackgroundColor(Color.WHITE)
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.START

                // No line limit is set, so the content wraps onto as many lines as it needs. The
                // View-level and TextView-level minimum heights are both set to getHeightPx(40f),
                // so a row with empty text still keeps some height.
                contentView = AppCompatTextView(adapterContext).apply {
                    paramsUtil.applyLayoutParams(
                        paramsUtil.typeLinear,
                        this,
                        paramsUtil.matchParent,
                        paramsUtil.wrapContent,
                        paramsUtil.defaultMargin,
                        paramsUtil.defaultMargin,
                        paramsUtil.defaultMargin,
                        paramsUtil.defaultMargin
                    )
                    minimumHeight = paramsUtil.getHeightPx(40f)
                    minHeight = paramsUtil.getHeightPx(40f)
                    gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    setTextColor(0xFF505050.toInt())
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        paramsUtil.scaleHeight(28f)
                    )
                }
                addView(contentView)

                // The mode line and the time line share one style: a fixed height from
                // getHeightPx(33f), gray text scaled from 24f, a single line ending in an
                // ellipsis, and one margin taken from getHeightPx(4f) instead of the default.
                modeView = AppCompatTextView(adapterContext).apply {
                    paramsUtil.applyLayoutParams(
                        paramsUtil.typeLinear,
                        this,
                        paramsUtil.matchParent,
                        paramsUtil.getHeightPx(33f),
                        paramsUtil.defaultMargin,
                        paramsUtil.getHeightPx(4f),
                        paramsUtil.defaultMargin,
                        paramsUtil.defaultMargin
                    )
                    gravity = Gravity.CENTER_VERTICAL
                    setTextColor(0xFF999999.toInt())
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        paramsUtil.scaleHeight(24f)
                    )
                    setLines(1)
                    isSingleLine = true
                    ellipsize = TextUtils.TruncateAt.END
                }
                addView(modeView)

                timeView = AppCompatTextView(adapterContext).apply {
                    paramsUtil.applyLayoutParams(
                        paramsUtil.typeLinear,
                        this,
                        paramsUtil.matchParent,
                        paramsUtil.getHeightPx(33f),
                        paramsUtil.defaultMargin,
                        paramsUtil.getHeightPx(4f),
                        paramsUtil.defaultMargin,
                        paramsUtil.defaultMargin
                    )
                    gravity = Gravity.CENTER_VERTICAL
                    setTextColor(0xFF999999.toInt())
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        paramsUtil.scaleHeight(24f)
                    )
                    setLines(1)
                    isSingleLine = true
                    ellipsize = TextUtils.TruncateAt.END
                }
                addView(timeView)
            }
        }
    }
}
