/*
 * Lists homework records in a RecyclerView as white cards showing a course title, pack progress, a
 * fixed caption, up to two lines of homework text, the creation time and a completion status.
 * setItems replaces the data and redraws. VH builds the card in its init, and onBindViewHolder
 * turns each DataBean into display strings, with any null field treated as an empty string or
 * zero. A tap on a card passes the CommonUtils.isFastClickA check and then goes to the
 * ItemClickListener set through setListener.
 */
package com.melnodex.model_message.adapters

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.R
import com.melnodex.model_message.models.MsgHWListModel
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.bl.view.custom_view.NIvTvIvLayout

class MsgHWFragAdp(val mContext: Context) : RecyclerView.Adapter<MsgHWFragAdp.VH>() {

    /**
     * Null until setItems is called; getItemCount and onBindViewHolder treat null as an empty
     * list.
     */
    private var items: List<MsgHWListModel.DataBean>? = null
    /**
     * Optional; while it is null, taps do nothing.
     */
    private var listener: ItemClickListener? = null


    override fun getItemCount(): Int = if (items == null) 0 else items!!.size

    override fun onBindViewHolder(vh: VH, position: Int) {
        if (items == null || items!!.isEmpty()) return
        val item = items!![position]
        val cate = item.category ?: ""
        val style = item.courseType ?: ""
        val title = item.courseName ?: ""

        // The three course fields are combined by UserSession.formatCourseLabel, with the ARGB
        // color 0xff9b9ba5 passed along.
        val titleS = UserSession.getInstance().formatCourseLabel(cate, style, title, 0xff9b9ba5.toInt())
        vh.courseTitleTv.text = titleS
        val packId = item.packId ?: ""
        // With a pack id, the line shows name, lesson number and class hours. For example,
        // packName "Piano", packNumber 3 and classHour 10 give "Piano 3/10", and a missing name or
        // number becomes "" or 0. An empty or null pack id shows msg_hw_no_course instead.
        val packName = if (packId.length > 0) "" + (item.packName ?: "") + " " + (item.packNumber ?: 0) + "/" + (item.classHour ?: 0) else mContext.getString(R.string.msg_hw_no_course)
        vh.packInfoTv.text = packName

        val homeworkS = item.homeworkContent ?: ""
        vh.homeworkTv.text = homeworkS

        val createTimeS = item.createTime ?: ""
        vh.createTimeTv.text = createTimeS

        val count = item.noNumber ?: 0
        // A noNumber above zero, e.g. 2, gives "2 " followed by msg_hw_no_finish; 0, a negative
        // value or null falls to msg_hw_all_finish.
        val statusText = if (count > 0) "" + count + " " + mContext.getString(R.string.msg_hw_no_finish) else mContext.getString(R.string.msg_hw_all_finish)
        vh.statusLayout.textView.text = statusText
        // Set on every bind so a recycled card reports its current item; the closure captures this
        // DataBean.
        vh.itemView.setOnClickListener {
            // A tap for which isFastClickA(500) returns true is dropped before it reaches the
            // listener.
            if (CommonUtils.isFastClickA(500)) return@setOnClickListener
            listener?.onItemClick(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // A bare RelativeLayout; the init of VH sizes it and builds all child views.
        return VH(RelativeLayout(mContext))
    }


    fun setListener(listener: ItemClickListener?) {
        this.listener = listener
    }

    fun setItems(items: List<MsgHWListModel.DataBean>?) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Inner so that it can use the adapter's mContext while building the card.
     */
    inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {

        lateinit var courseTitleTv: BaseTextView
        lateinit var packInfoTv: BaseTextView
        lateinit var homeworkTv: BaseTextView
        lateinit var createTimeTv: BaseTextView
        lateinit var statusLayout: NIvTvIvLayout
        private lateinit var divider: View

        init {
            val pu = ParamsUtil.getLazyInstance()
            // rules is shared by every setRelativeRules call below and is never cleared, so each
            // call gets all rules put before it. The divider, for one, receives CENTER_VERTICAL
            // and ALIGN_PARENT_RIGHT along with BELOW.
            val rules = HashMap<Int, Int>()

            pu.applyDefaultLayoutParams(pu.getTypePlain(), itemV, pu.getMatchParent(), pu.getWrapContent(), pu.getUndefinedValue(), pu.getUndefinedValue())


            val contentBack = LinearLayout(mContext);
            // A generated id lets the divider be placed BELOW this card.
            contentBack.setId(View.generateViewId())
            contentBack.setOrientation(LinearLayout.VERTICAL)
            contentBack.setPadding(pu.getScaledWidth30(), pu.getScaledWidth30(), pu.getScaledWidth30(), pu.getScaledWidth30())
            pu.setRelativeRules(contentBack, pu.getMatchParent(), pu.getWrapContent(), pu.getUndefinedValue(), pu.getUndefinedValue(), pu.getUndefinedValue(), pu.getUndefinedValue(), rules)
            contentBack.setBackgroundColor(mContext.getResources().getColor(R.color.color_white))
            itemV.addView(contentBack)

            courseTitleTv = BaseTextView(mContext)
            pu.setLinearLayoutParams(courseTitleTv, pu.getMatchParent(), pu.getWrapContent(), pu.getUndefinedValue(), pu.getUndefinedValue(), pu.getUndefinedValue(), pu.getUndefinedValue())
            pu.setTextStyle(courseTitleTv, ThemeColors.getColorBlue(), pu.scaleHeight(34f))
            courseTitleTv.setText("")
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so when the title does not fit it shrinks from
            // heightPx(34) down to 9 px in 1 px steps.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(courseTitleTv, 9, pu.heightPx(34f), 1, 0);
            courseTitleTv.setGravity(Gravity.CENTER_VERTICAL)
            contentBack.addView(courseTitleTv)

            packInfoTv = BaseTextView(mContext)
            pu.setLinearLayoutParams(packInfoTv, pu.getMatchParent(), pu.getWrapContent(), pu.getUndefinedValue(), pu.heightPx(22f), pu.getUndefinedValue(), pu.getUndefinedValue())
            pu.setTextStyle(packInfoTv, ThemeColors.getColorTextGray(), pu.scaleHeight(28f))
            packInfoTv.setText("")
            contentBack.addView(packInfoTv)

            val msgTv = BaseTextView(mContext)
            pu.setLinearLayoutParams(msgTv, pu.getMatchParent(), pu.getWrapContent(), pu.getUndefinedValue(), pu.heightPx(26f), pu.getUndefinedValue(), pu.getUndefinedValue())
            pu.setTextStyle(msgTv, 0xff9b9ba5.toInt(), pu.scaleHeight(28f))
            // A fixed caption from post_homework3; it is not kept as a field and never changes on
            // bind.
            msgTv.setText(mContext.getString(R.string.post_homework3))
            contentBack.addView(msgTv)

            homeworkTv = BaseTextView(mContext)
            pu.setLinearLayoutParams(homeworkTv, pu.getMatchParent(), pu.getWrapContent(), pu.getUndefinedValue(), pu.scaleWidth(10f).toInt(), pu.getUndefinedValue(), pu.getUndefinedValue())
            pu.setTextStyle(homeworkTv, 0xff505050.toInt(), pu.scaleHeight(28f))
            homeworkTv.setText("")
            // Homework text is capped at two lines and cut with an ellipsis at the end.
            homeworkTv.setMaxLines(2)
            homeworkTv.setEllipsize(TextUtils.TruncateAt.END)
            contentBack.addView(homeworkTv)

            // One row holding the creation time and, aligned to its right edge, the status.
            val infoRl = BaseRelativeLayout(mContext)
            pu.setLinearLayoutParams(infoRl, pu.getMatchParent(), pu.getWrapContent(), pu.getUndefinedValue(), pu.scaleWidth(10f).toInt(), pu.getUndefinedValue(), pu.getUndefinedValue())
            contentBack.addView(infoRl)

            createTimeTv = BaseTextView(mContext)
            rules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            pu.setRelativeRules(createTimeTv, pu.getMatchParent(), pu.getWrapContent(), pu.getUndefinedValue(), pu.getUndefinedValue(), pu.getUndefinedValue(), pu.getUndefinedValue(), rules)
            pu.setTextStyle(createTimeTv, 0xffcccccc.toInt(), pu.scaleHeight(28f))
            createTimeTv.setText("")
            infoRl.addView(createTimeTv)

            statusLayout = NIvTvIvLayout(mContext)
            rules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            pu.setRelativeRules(statusLayout, pu.getWrapContent(), pu.getWrapContent(), pu.getUndefinedValue(), pu.getUndefinedValue(), pu.getUndefinedValue(), pu.getUndefinedValue(), rules)
            infoRl.addView(statusLayout)
            // The status gets a 24 by 24 heightPx element before its text. The text starts empty,
            // and onBindViewHolder fills it through statusLayout.textView.
            statusLayout.addLeftImage(pu.heightPx(24f), pu.heightPx(24f), R.color.color_white)
            statusLayout.addText(ThemeColors.getColorOrange(), pu.heightPx(8f), 0, pu.scaleHeight(24f), "")

            divider = View(mContext);
            rules.put(RelativeLayout.BELOW, contentBack.getId())
            // A band of heightPx(20) in the divider color under the card, separating it from the
            // next row.
            pu.setRelativeRules(divider, pu.getMatchParent(), pu.heightPx(20f), pu.getUndefinedValue(), pu.getUndefinedValue(), pu.getUndefinedValue(), pu.getUndefinedValue(), rules)
            divider.setBackgroundColor(ThemeColors.getColorDivider())
            itemV.addView(divider)
        }
    }

    /**
     * Receives the tapped row's DataBean, once the fast-click check has let the tap through.
     */
    interface ItemClickListener {
        fun onItemClick(data: MsgHWListModel.DataBean)
    }

}
