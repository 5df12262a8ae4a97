/*
 * Lists refund records in a RecyclerView, with each fixed-height row built in code. The top line
 * shows course name and refund amount, the middle line shows refund time and student name, and a
 * remark sits at the bottom. setItems replaces the stored list and appendItems adds a batch to it,
 * each followed by a full refresh; getItemCount and bindItem read that same list.
 * onCreateViewHolder goes through newViewHolder to build a RefundViewHolder, whose init positions
 * the five text views. onBindViewHolder casts to that holder and fills each view's text by
 * position.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.valtarex.ColorPalette
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.modulestu.R
import com.melnodex.modulestu.models.RefundRecordModel
import com.zalrabex.billing.utils.CommonUtils

class RefundRecordAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the list passed to setItems by reference. appendItems adds to that same object, so the
     * caller's list grows too.
     */
    private var items: MutableList<RefundRecordModel.DataBean>? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only holders made by newViewHolder pass this cast; any other ViewHolder type throws
        // ClassCastException.
        bindItem(holder as RefundViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // newViewHolder ignores parent and viewType, so all rows share one layout.
        return newViewHolder(parent!!, viewType)
    }

    fun newViewHolder(parent: ViewGroup, viewType: Int): RefundViewHolder {
        val itemV = BaseRelativeLayout(context)
        val vh = RefundViewHolder(itemV)
        return vh
    }

    /**
     * A null or empty list gives zero rows. appendItems adds nothing unless the list stored here
     * is non-null.
     */
    fun setItems(items: MutableList<RefundRecordModel.DataBean>?) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Does nothing when no non-null list has been stored, or when the batch is null or empty.
     * Otherwise it adds every element at the end and redraws all rows, not only the inserted
     * range.
     */
    fun appendItems(items: MutableList<RefundRecordModel.DataBean>?) {
        if (this.items != null && items != null && !items!!.isEmpty()) {
            this.items!!.addAll(items)
            notifyDataSetChanged()
        }
    }


    /**
     * Null and empty both count as zero rows.
     */
    override fun getItemCount(): Int {
        if (items != null && !items!!.isEmpty()) {
            return items!!.size
        }
        return 0
    }

    fun bindItem(vh: RefundViewHolder, position: Int) {
        // The guard keeps the code from indexing a missing list; position comes from RecyclerView
        // and stays below getItemCount.
        if (items != null && !items!!.isEmpty()) {
            val item = items!![position]
            val className = item.courseName ?: ""
            vh.courseName.text = className

            // refundMoney is converted to Double and formatted by formatTwoDecimals, and the yuan
            // label follows directly with no space between.
            val refundFee = CommonUtils.formatTwoDecimals(item.refundMoney.toDouble()) + context.getString(R.string.yuan_str);

            vh.amount.text = refundFee

            // Each detail line is a label, a colon and a value. A null refundTime, refundRemark or
            // userName leaves only the label and colon.
            var s = context.getString(R.string.stu_refund_record_time) + context.getString(R.string.base_colon) + (item.refundTime ?: "");
            vh.refundTime.text = s;

            val reason = item.refundRemark ?: ""
            s = context.getString(R.string.base_remark) + context.getString(R.string.base_colon) + reason
            vh.remark.text = s

            var name = item.userName ?: ""
            // The student line puts the s_stu_setting_stutag label in front of the user name.
            s = context.getString(R.string.s_stu_setting_stutag) + context.getString(R.string.base_colon) + name;
            vh.studentName.text = s;
        }
    }

    /**
     * Declared inner so the init block can use the adapter's context.
     */
    inner class RefundViewHolder(itemV: BaseRelativeLayout) : RecyclerView.ViewHolder(itemV) {
        var courseName: AppCompatTextView
        var amount: AppCompatTextView
        var remark: AppCompatTextView
        var refundTime: AppCompatTextView
        var studentName: AppCompatTextView

        init {
            var paramsUtil = ParamsUtil.instanceLazy
            var viewUtil = CreateViewUtil.instanceLazy

            // The row is a scaled 228 high. The offsets used below (43 and 40, 112 and 110, then
            // 160) all fall inside that height.
            var itemHeight = paramsUtil.scaleHeight(228f).toInt()
            var itemMargin = paramsUtil.scaleWidth(30f).toInt()

            paramsUtil.applyLayout(paramsUtil.modePlain, itemV, paramsUtil.matchParent, itemHeight, paramsUtil.noMargin, paramsUtil.noMargin)
            // rules accumulate in this map and apply to every view laid out after them
            val rules = HashMap<Int, Int>()

            // The amount view is built first because courseName is placed to its left and needs
            // its id for that rule.
            amount = viewUtil.createSingleLineTextView(context, ColorPalette.colorBlueGray, paramsUtil.scaleHeight(42f), TextUtils.TruncateAt.END)
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            paramsUtil.applyRelativeLayoutRules(amount, paramsUtil.wrapContent, paramsUtil.wrapContent,
                    paramsUtil.noMargin, paramsUtil.scaleHeight(43f).toInt(), paramsUtil.scaleWidth(30f).toInt(), paramsUtil.noMargin, rules)
            // Must be assigned before courseName's LEFT_OF rule reads amount.id; moved below, that
            // rule would get View.NO_ID.
            amount.id = amount.hashCode()
            amount.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            itemV.addView(amount)

            courseName = viewUtil.createSingleLineTextView(context, ColorPalette.colorBlueGray, paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
            rules[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
            // LEFT_OF amount keeps a long course name from running under the amount; the end
            // ellipsis trims it instead.
            rules[RelativeLayout.LEFT_OF] = amount.id
            paramsUtil.applyRelativeLayoutRules(courseName, paramsUtil.wrapContent, paramsUtil.wrapContent,
                    paramsUtil.scaleWidth(30f).toInt(), paramsUtil.scaleHeight(40f).toInt(), paramsUtil.scaleWidth(10f).toInt(), paramsUtil.noMargin, rules)
            courseName.id = courseName.hashCode()
            courseName.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            itemV.addView(courseName)

            refundTime = viewUtil.createSingleLineTextView(context, ColorPalette.colorTextGray, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
            // refundTime is placed with plain applyLayout and no rules map, so none of the rules
            // gathered so far apply to it.
            paramsUtil.applyLayout(paramsUtil.modeRelative, refundTime, paramsUtil.wrapContent, paramsUtil.wrapContent, itemMargin, paramsUtil.scaleHeight(112f).toInt())
            // Set before studentName's RIGHT_OF rule reads refundTime.id.
            refundTime.id = refundTime.hashCode()
            itemV.addView(refundTime)

            studentName = viewUtil.createSingleLineTextView(context, ColorPalette.colorTextGray, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            // Placed right of refundTime and aligned to the parent's right, the student name takes
            // the rest of the middle line, and its END gravity pushes the text to the right edge.
            rules[RelativeLayout.RIGHT_OF] = refundTime.id
            paramsUtil.applyRelativeLayoutRules(studentName, paramsUtil.wrapContent, paramsUtil.wrapContent,
                    paramsUtil.scaleWidth(10f).toInt(), paramsUtil.scaleHeight(110f).toInt(), itemMargin, paramsUtil.noMargin, rules)
            studentName.id = studentName.hashCode()
            studentName.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            itemV.addView(studentName)

            remark = viewUtil.createSingleLineTextView(context, ColorPalette.colorTextGray, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
            rules[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
            // The remark sits at offset 160, the third line, and starts at the same itemMargin as
            // refundTime.
            paramsUtil.applyRelativeLayoutRules(remark, paramsUtil.wrapContent, paramsUtil.wrapContent,
                    itemMargin, paramsUtil.scaleHeight(160f).toInt(), paramsUtil.scaleWidth(10f).toInt(), paramsUtil.noMargin, rules)
            remark.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            remark.id = remark.hashCode()
            itemV.addView(remark)
        }
    }
}
