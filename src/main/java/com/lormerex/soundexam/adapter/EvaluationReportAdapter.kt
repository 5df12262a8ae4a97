/*
 * Shows evaluation report rows in a RecyclerView, one row per DataBean, with each row's views
 * built in code instead of inflated from XML. Each VH builds a fixed-height RelativeLayout holding
 * a title, a star rating, a status label, a retest label and a trailing icon. onBindViewHolder
 * then sets the title text. It also decides whether the stars or the status label show, and
 * whether the retest label shows, from the bean's status, star total and problem type. Taps on the
 * row, the icon and the retest label go to the ReportActionListener given to setListener, and
 * setItems replaces the whole list and redraws every row.
 */
package com.lormerex.soundexam.adapter

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.lormerex.soundexam.bean.StudentReportListBean.DataBean
import com.lormerex.soundexam.custom.StarLayout
import com.lormerex.soundexam.util.ViewFactory
import com.lormerex.soundexam.util.ViewLayoutHelper

class EvaluationReportAdapter(mContext:AppCompatActivity) : RecyclerView.Adapter<EvaluationReportAdapter.VH>() {
    val context: AppCompatActivity = mContext
    /**
     * A null list yields a count of zero, so onBindViewHolder is never asked for a row while it is
     * null.
     */
    private var items: List<DataBean>? = null
    private var searchText = ""
    interface ReportActionListener {
        fun onDetailClick(position: Int, bean: DataBean)
        fun onRetestClick(position: Int, bean: DataBean)
        fun onMoreClick(position: Int, bean: DataBean)
    }
    private var listener: ReportActionListener? = null
    /**
     * Zero means rows use the default scaled height of 91; the value is read only when a VH is
     * constructed.
     */
    private var itemHeight = 0
    override fun getItemCount(): Int {
        return items?.size?:0
    }

    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        val titleView: AppCompatTextView
        val starLayout: StarLayout
        val moreIcon: AppCompatImageView
        val statusText: AppCompatTextView
        val retestText: AppCompatTextView
        private val container: RelativeLayout
        init {
            itemV.orientation = LinearLayout.VERTICAL
            val mHelper = ViewLayoutHelper.getInstance()
            val mFactory = ViewFactory.instance
            // One map is passed to every applyRelativeLayoutWithRules call below, and entries put
            // into it stay, so each later view sees every rule added before it.
            val mParams = HashMap<Int, Int>()
            mHelper.applyLayoutByTypeDefault(mHelper.getTypeView(), itemV,
                mHelper.getMatchParent(), mHelper.getWrapContent()
                , mHelper.noMargin,mHelper.noMargin)
            // Row height is fixed on the inner container, while the outer LinearLayout wraps its
            // content around it.
            var mH =mHelper.scaleHeight(91f)
            if (itemHeight !=0)mH = itemHeight
            container = RelativeLayout(context)
            mHelper.applyLayoutByTypeDefault(mHelper.getLinearType(), container,
                mHelper.getMatchParent(), mH
                , mHelper.noMargin, mHelper.noMargin)
            itemV.addView(container)

            val mS = mHelper.scaleTextSize(30f)
            titleView = mFactory.createTextView(
                context,0xFF131523.toInt(),mS,1)
            mHelper.applyLayoutByType(
                mHelper.getRelativeType(),titleView,
                mHelper.getMatchParent(), mHelper.getMatchParent()
                , mHelper.noMargin, mHelper.noMargin
                , mHelper.noMargin, mHelper.noMargin)
            titleView.gravity = Gravity.CENTER_VERTICAL
            container.addView(titleView)

            starLayout = StarLayout(context)
            starLayout.setStar(0)
            starLayout.setType("")
            starLayout.gravity=Gravity.CENTER_VERTICAL
            starLayout.isClickable=false
            // The shared rule map is still empty here, so the star layout gets no
            // vertical-centering rule, unlike the views added after it.
            mHelper.applyRelativeLayoutWithRules(starLayout,
                mHelper.getWrapContent(), mHelper.getWrapContent(),
                mHelper.scaleWidth(231f), mHelper.noMargin, mHelper.noMargin, mHelper.noMargin,
                mParams
            )
            container.addView(starLayout)


            val moreIconS = mHelper.scaleHeight(44f)
            moreIcon = AppCompatImageView(context)
            moreIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            // From here on the map holds CENTER_VERTICAL for the icon and for both labels that
            // follow.
            mParams.put(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE)
            mHelper.applyRelativeLayoutWithRules(
                moreIcon,
                moreIconS, moreIconS
                , mHelper.scaleWidth(599f), mHelper.noMargin, mHelper.noMargin, mHelper.noMargin,
                mParams)
            moreIcon.setImageResource(com.lormerex.soundexam.R.drawable.ic_more_right)
            container.addView(moreIcon)

            statusText = mFactory.createSingleLineTextView(
                context,0xFF333752.toInt(),mHelper.scaleWidthValue(30f),TextUtils.TruncateAt.END)
            // Default text shown while a report has status 0; binding only toggles its visibility
            // and never changes this text.
            statusText.text = "系统评分中"
            mParams.put(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE)
            mHelper.applyRelativeLayoutWithRules(statusText,
                mHelper.getWrapContent(), mHelper.getWrapContent(),
                mHelper.scaleWidth(231f),
                mHelper.noMargin, mHelper.scaleWidth(7f), mHelper.noMargin, mParams)
            container.addView(statusText)

            retestText = mFactory.createSingleLineTextView(
                context,0xFF4A90E2.toInt(),mHelper.scaleWidthValue(30f),TextUtils.TruncateAt.END)
            retestText.text = "重新测试 >"
            mParams.put(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE)
            // The retest label is the only view given ALIGN_PARENT_RIGHT, pinning it to the row's
            // right edge.
            mParams.put(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE)
            mHelper.applyRelativeLayoutWithRules(retestText,
                mHelper.getWrapContent(), mHelper.getWrapContent(),
                mHelper.noMargin,
                mHelper.noMargin, mHelper.noMargin, mHelper.noMargin, mParams)

            container.addView(retestText)


        }
    }

    override fun onCreateViewHolder(
         parent: ViewGroup,
        viewType: Int
    ): VH {
        return VH(LinearLayout(context))
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        // A null evaluationItem becomes -1, which getItemTypeName maps to its fallback name.
        val bean = items!![position]
        val type = bean.evaluationItem ?: -1
        val longName = bean.evaluationItemName
        // The bean's own name wins; the type code is used only when that name is null or empty.
        if (!TextUtils.isEmpty(longName)) {
            vh.titleView.text = longName
        } else {
            vh.titleView.text = getItemTypeName(type)
        }
        val status = bean.status
        // A missing star total counts as 0, both for the stars shown and for the retest threshold
        // below.
        val score = bean.starNumTotal ?: 0
        //0系统评分中
        if (status != null && status == 0) {
            vh.starLayout.visibility = View.GONE
            vh.statusText.visibility = View.VISIBLE
        } else {
            vh.starLayout.visibility = View.VISIBLE
            vh.starLayout.setStar(score)
            vh.statusText.visibility = View.GONE
        }
        // Example: a star total of 2 with retestMinStars 3 gives true, and a total of 4 gives
        // false. If both values are null, 0 <= 0 also gives true. A problem type of 0 or 1 forces
        // true regardless of stars.
        var needRetest = score <= (bean.retestMinStars ?: 0)
        val problemType = bean.problemTypes
        if (problemType != null) {
            if (problemType == 0 || problemType == 1) {
                needRetest = true
            }
        }
        //0系统评分中
        if (status != null && status == 0) {
            vh.retestText.visibility = View.GONE

        } else if (status != null && status == 1) {
            if (needRetest) {
                vh.retestText.visibility = View.VISIBLE

            } else {
                vh.retestText.visibility = View.GONE

            }
        } else if (status != null && status == 2) {
            vh.retestText.visibility = View.VISIBLE

        }
        // The lambdas capture the position and bean at bind time, so a row keeps reporting those
        // values until it is bound again.
        vh.itemView.setOnClickListener {
            listener?.onDetailClick(position,bean)
        }
        vh.moreIcon.setOnClickListener {
            listener?.onRetestClick(position,bean)
        }
        vh.retestText.setOnClickListener {
            listener?.onMoreClick(position,bean)
        }

    }
    fun setItems(newItems: List<DataBean>?) {
        items = newItems
        // Every row is redrawn, since no item-level diff is computed.
        notifyDataSetChanged()
    }

    fun setListener(newListener: ReportActionListener?) {
        listener = newListener
    }

    /**
     * Maps the type codes 0 to 5 to fixed names; any other code, including the -1 used for a null
     * type, returns the fallback text.
     */
    private fun getItemTypeName(typeCode: Int):String {
        when (typeCode) {
            0-> return "技法"
            1-> return "音符视唱"
            2-> return "乐曲片段视唱"
            3-> return "双手槌法"
            4-> return "四肢协调"
            5-> return "乐曲演奏"
        }
        return "未知数据"
    }

}
