/*
 * Shows charge records in a RecyclerView, one row per ChargeRecordModel.DataBean, with every row
 * view built in code instead of inflated. setRecords swaps in a list and appendRecords grows it,
 * and each change is followed by a full refresh. getItemCount reports the list size, and binding
 * reads the bean at the row position and writes six text views. The holder places those views on a
 * BaseRelativeLayout of fixed scaled height and links them by view ids through RelativeLayout
 * rules. Pay type codes 1 to 4 each pick a string resource, and any other code leaves that line
 * blank.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.valtarex.ColorPalette
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.modulestu.R
import com.melnodex.modulestu.models.ChargeRecordModel
import com.zalrabex.billing.utils.CommonUtils

/**
 * Holds the context used to build the row views and to read every label string during binding.
 */
class ChargeRecordAdapter(val context: Context)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Null until setRecords is given a list. The adapter keeps the caller's list object itself, so
     * appendRecords adds into that same list.
     */
    private var records: MutableList<ChargeRecordModel.DataBean>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row uses the same holder type, and parent and viewType are not used.
        return createChargeRecordViewHolder(parent,viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns ChargeRecordViewHolder.
        bindViewHolder(holder as ChargeRecordViewHolder, position)
    }

    fun createChargeRecordViewHolder(parent: ViewGroup, viewType: Int): ChargeRecordViewHolder {
        // The row is a new BaseRelativeLayout, and the holder's init block sizes it and adds all
        // its child views.
        return ChargeRecordViewHolder(BaseRelativeLayout(context))
    }

    fun setRecords(data: MutableList<ChargeRecordModel.DataBean>?) {
        records = data
        // notifyDataSetChanged rebinds every visible row. When data is null the list shows zero
        // rows.
        notifyDataSetChanged()
    }

    fun appendRecords(data: List<ChargeRecordModel.DataBean>?) {
        // Appending works only after setRecords has supplied a non-null list. If records is still
        // null, or data is null or empty, nothing changes and no refresh is sent.
        if(records != null && data != null && data.isNotEmpty()) {
            records!!.addAll(data)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so bindViewHolder is not reached while records is null.
        if(records == null || records!!.isEmpty()) return 0
        return records!!.size
    }

    fun bindViewHolder(vh: ChargeRecordViewHolder, i: Int) {
        if(records == null || records!!.isEmpty()) return
        val bean = records!![i]
        // Null text fields become an empty string, so a reused row never keeps text from an
        // earlier record. priceTv receives the course name here, and courseNameTv receives the
        // price a few lines below.
        vh.priceTv.text = bean.courseName ?: ""
        val priceStr = CommonUtils.formatTwoDecimals(bean.price.toDouble())+context.getString(R.string.yuan_str)
        vh.courseNameTv.text = priceStr
        // createAt falls back to an empty string, which leaves only the enrollment label and the
        // colon.
        val timeStr = ""+context.getString(R.string.sc_enrollment_time)+context.getString(R.string.base_colon)+
                (bean.createAt ?: "")
        vh.timeTv.text = timeStr

        var payType = ""
        // Codes 1 to 4 map to the four pay type resources. Any other value leaves payType empty.
        when(bean.payType) {
            1 -> {
                payType = context.getString(R.string.sc_paytype_wx)
            }
            2 -> {
                payType = context.getString(R.string.sc_paytype_ali)
            }
            3 -> {
                payType = context.getString(R.string.sc_paytype_bank)
            }
            4 -> {
                payType = context.getString(R.string.sc_paytype_cash)
            }
        }
        // With no mapped pay type only the text is cleared, and the view keeps whatever visibility
        // it had. Only the else branch sets VISIBLE.
        if(payType.isEmpty()) {
            vh.payTypeTv.text = ""
        } else {
            vh.payTypeTv.visibility = View.VISIBLE
            val payTypeStr = ""+context.getString(R.string.sc_paytype_str)+context.getString(R.string.base_colon)+ payType
            vh.payTypeTv.text = payTypeStr
        }

        // studentTv receives the buy remark under the base_remark label.
        val remark = context.getString(R.string.base_remark)+context.getString(R.string.base_colon) + (bean.buyRemark ?: "")
        vh.studentTv.text = remark

        // remarkTv receives the user name under the s_stu_setting_stutag label.
        val remarkStr = context.getString(R.string.s_stu_setting_stutag)+context.getString(R.string.base_colon) + (bean.userName ?: "")
        vh.remarkTv.text = remarkStr
    }

    /**
     * Declared inner so the init block can reach the adapter's context when it creates the text
     * views.
     */
    inner class ChargeRecordViewHolder(itemV: BaseRelativeLayout): RecyclerView.ViewHolder(itemV) {
        val courseNameTv: AppCompatTextView
        val priceTv: AppCompatTextView
        val timeTv: AppCompatTextView
        val payTypeTv: AppCompatTextView
        val remarkTv: AppCompatTextView
        val studentTv: AppCompatTextView

        init {

            val params = ParamsUtil.getInstanceLazy()
            val createViewUtil = CreateViewUtil.getInstanceLazy()

            // The literals are doubled before scaling. For example, 114 * 2f passes 228 to
            // scaleHeight, and the scaled result becomes the fixed row height applied just below.
            val rLineHeight = params.scaleHeight(114 * 2f).toInt()
            val margin = params.scaleWidth(15 * 2f).toInt()

            params.applyLayout(params.modePlain, itemV,
                    params.matchParent, rLineHeight,
                    params.noMargin, params.noMargin)

            courseNameTv = createViewUtil.createSingleLineTextView(context, ColorPalette.colorBlueGray,
                    params.scaleHeight(21*2f), TextUtils.TruncateAt.END)
            // One rules map is shared by all the child views below, so earlier rules stay in it
            val rules = HashMap<Int,Int>()
            rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            params.applyRelativeLayoutRules(courseNameTv,
                    params.wrapContent, params.wrapContent,
                    params.noMargin, params.scaleHeight((21 * 2) + 1f).toInt(),
                    params.scaleWidth(15 * 2f).toInt(), params.noMargin, rules)
            // The id is assigned here, before priceTv's LEFT_OF rule reads it.
            courseNameTv.id = courseNameTv.hashCode()
            // With end gravity the text of courseNameTv lines up against the right edge it is
            // pinned to.
            courseNameTv.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            itemV.addView(courseNameTv)

            priceTv = createViewUtil.createSingleLineTextView(context, ColorPalette.colorBlueGray,
                    params.scaleHeight(17*2f), TextUtils.TruncateAt.END)
            rules.put(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
            // priceTv is placed left of courseNameTv through the id set above.
            rules.put(RelativeLayout.LEFT_OF, courseNameTv.id)
            params.applyRelativeLayoutRules(priceTv,
                    params.wrapContent, params.wrapContent,
                    params.scaleWidth(15*2f).toInt(), params.scaleHeight(20*2f).toInt(),
                    params.scaleWidth(5*2f).toInt(), params.noMargin, rules)
            priceTv.id = priceTv.hashCode()
            priceTv.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            itemV.addView(priceTv)

            timeTv = createViewUtil.createSingleLineTextView(context, ColorPalette.colorTextGray,
                    params.scaleHeight(14*2f), TextUtils.TruncateAt.END)
            // timeTv is laid out with applyLayout instead of the shared rules map, using only the
            // scaled margin and the 56 * 2f offset.
            params.applyLayout(params.modeRelative, timeTv,
                    params.wrapContent, params.wrapContent,
                    margin, params.scaleHeight(56*2f).toInt())
            timeTv.id = timeTv.hashCode()
            itemV.addView(timeTv)

            payTypeTv = createViewUtil.createSingleLineTextView(context, ColorPalette.colorTextGray,
                    params.scaleHeight(14*2f), TextUtils.TruncateAt.END)
            rules.put(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE)
            // payTypeTv follows timeTv, which is why timeTv's id is assigned before this RIGHT_OF
            // rule reads it.
            rules.put(RelativeLayout.RIGHT_OF,timeTv.id)
            params.applyRelativeLayoutRules(payTypeTv,
                    params.wrapContent, params.wrapContent,
                    params.scaleWidth(5 * 2f).toInt(), params.scaleHeight(56 * 2f).toInt(),
                    margin, params.noMargin, rules)
            payTypeTv.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            payTypeTv.id = payTypeTv.hashCode()
            itemV.addView(payTypeTv)

            remarkTv = createViewUtil.createSingleLineTextView(context, ColorPalette.colorTextGray,
                    params.scaleHeight(14*2f), TextUtils.TruncateAt.END)
            // ALIGN_PARENT_RIGHT is already a key in the map, so this put leaves a single entry
            // for it.
            rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            params.applyRelativeLayoutRules(remarkTv,
                    params.wrapContent, params.wrapContent,
                    params.noMargin, params.scaleHeight(80 * 2f).toInt(),
                    margin, params.noMargin, rules)
            remarkTv.id = remarkTv.hashCode()
            remarkTv.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            itemV.addView(remarkTv)

            studentTv = createViewUtil.createSingleLineTextView(context, ColorPalette.colorTextGray,
                    params.scaleHeight(14*2f), TextUtils.TruncateAt.END)
            rules.put(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
            // studentTv is placed left of remarkTv and reads the id assigned to remarkTv just
            // above.
            rules.put(RelativeLayout.LEFT_OF,remarkTv.id)
            params.applyRelativeLayoutRules(studentTv,
                    params.wrapContent, params.wrapContent,
                    margin, params.scaleHeight(80*2f).toInt(),
                    params.scaleWidth(5*2f).toInt(), params.noMargin, rules)
            studentTv.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            studentTv.id = studentTv.hashCode()
            itemV.addView(studentTv)

        }
    }
}
