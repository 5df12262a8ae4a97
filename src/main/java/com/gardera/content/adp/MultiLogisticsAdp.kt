/*
 * Shows exactly two parcel rows for a split order. Each row has a title, a shipped or unshipped
 * status, an arrow, a nested list of goods images and a total item count. setData stores the two
 * MapData values and refreshes the whole list. onBindViewHolder uses firstData for position 0 and
 * secondData for any other position. Each row hands that parcel's goods to its own
 * MultiWlChildAdp. Taps on the status-and-arrow area are throttled and then forwarded to the
 * registered listener with the row position.
 */
package com.gardera.content.adp

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.model.GoodsOrderBean.MapData
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.R

class MultiLogisticsAdp(val mContext: AppCompatActivity): RecyclerView.Adapter<MultiLogisticsAdp.VH>() {
    /**
     * When this is null, taps on a row's status area do nothing.
     */
    private var listener: OnItemClickListener? = null
    /**
     * A null value still shows the row title, but with an empty goods list and a count of 0.
     */
    private var firstData: MapData? = null
    private var secondData: MapData? = null

    /**
     * Declared as a fun interface so that callers can pass a lambda to setOnItemClickListener.
     */
    fun interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Builds the whole row in code: a header line, then the nested goods list, then the count
     * line, stacked vertically.
     */
    inner class VH(itemV: LinearLayout): RecyclerView.ViewHolder(itemV) {
        val titleView: AppCompatTextView
        val contentLayout: LinearLayout
        val statusView: AppCompatTextView
        val arrowView: AppCompatImageView
        val childAdapter: MultiWlChildAdp
        val countView: AppCompatTextView
        init {
            val paramsUtil = ParamsUtil()
            val viewUtil = CreateViewUtil.getInstance()
            itemV.orientation = LinearLayout.VERTICAL
            paramsUtil.applyParams(paramsUtil.recyclerType(), itemV, paramsUtil.matchParent(), paramsUtil.wrapContent(), paramsUtil.noMargin(), paramsUtil.noMargin())
            itemV.setBackgroundColor(Color.WHITE)

            //包裹标题 状态，箭头
            val contentL = LinearLayout(mContext)
            contentL.orientation = LinearLayout.HORIZONTAL
            contentL.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.setMargins(paramsUtil.linearType(), contentL, paramsUtil.matchParent(), paramsUtil.heightPx(74f), paramsUtil.widthPx(30f), paramsUtil.heightPx(10f), paramsUtil.widthPx(30f))
            itemV.addView(contentL)
            titleView = viewUtil.createTextView(mContext, -11513776, paramsUtil.textPx(34f), 1, null)
            // Zero width with weight 1 lets the title take the remaining space, which pushes the
            // status and arrow to the row's right end.
            paramsUtil.setWeight(titleView, 0, paramsUtil.matchParent(), 1f)
            titleView.gravity = Gravity.CENTER_VERTICAL
            contentL.addView(titleView)
            // Groups the status text and the arrow; this is the only view that gets the click
            // handler in onBindViewHolder.
            this.contentLayout = LinearLayout(mContext)
            contentLayout.orientation = LinearLayout.HORIZONTAL
            contentLayout.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.setSize(paramsUtil.linearType(), this.contentLayout, paramsUtil.wrapContent(), paramsUtil.matchParent())
            contentL.addView(this.contentLayout)
            statusView = viewUtil.createTextView(mContext, -8155208, paramsUtil.textPx(28f), 1, null)
            paramsUtil.setSize(paramsUtil.linearType(), statusView, paramsUtil.wrapContent(), paramsUtil.matchParent())
            statusView.gravity = Gravity.CENTER_VERTICAL
            this.contentLayout.addView(statusView)
            //箭头
            arrowView = AppCompatImageView(mContext)
            arrowView.scaleType = ImageView.ScaleType.FIT_CENTER
            paramsUtil.setSize(paramsUtil.linearType(), arrowView, paramsUtil.widthPx(22f), paramsUtil.widthPx(22f))
            arrowView.setImageResource(R.drawable.arrow_right)
            // Tints the arrow drawable with a fixed color.
            arrowView.setColorFilter(-7958593)
            contentLayout.addView(arrowView)
            //下方子视图
            val recycler = RecyclerView(mContext)
            paramsUtil.setMargins(paramsUtil.linearType(), recycler, paramsUtil.matchParent(), paramsUtil.wrapContent(), paramsUtil.widthPx(22f), paramsUtil.noMargin(), paramsUtil.widthPx(22f))
            itemV.addView(recycler)
            //总件数
            countView = viewUtil.createTextView(mContext, -9211011, paramsUtil.textPx(26f), 1, TextUtils.TruncateAt.END)
            paramsUtil.setMarginParams(paramsUtil.linearType(), countView, paramsUtil.matchParent(), paramsUtil.wrapContent(), paramsUtil.widthPx(30f), paramsUtil.noMargin(), paramsUtil.widthPx(30f), paramsUtil.heightPx(30f))
            itemV.addView(countView)
            // Default vertical LinearLayoutManager with vertical scrolling turned off, so drags
            // inside the nested list are left to the outer list.
            recycler.layoutManager = object : LinearLayoutManager(mContext) {
                override fun canScrollVertically(): Boolean = false
            }
            // Each holder owns its own child adapter; rebinding only swaps that adapter's items.
            childAdapter = MultiWlChildAdp(mContext)
            recycler.adapter = childAdapter


        }
    }

    /**
     * viewType is ignored, because both rows share the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(mContext))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // The count is reset on every bind and built from the current parcel's goods only.
        var total = 0
        if (position == 0) {
            holder.titleView.text = "包裹1"
            firstData?.let {
                //包裹未发货
                val getData = it
                // A null orderStatus counts as 0. Below 3 means unshipped and hides the arrow; 3
                // or above means shipped and shows it. For example, 2 gives "未发货" with no arrow,
                // and 5 gives "已发货" with the arrow.
                val status = getData.orderStatus ?: 0
                if (status < 3) {
                    holder.arrowView.visibility = View.GONE
                    holder.statusView.setTextColor(-11513776)
                    holder.statusView.text = "未发货"
                } else {
                    holder.arrowView.visibility = View.VISIBLE
                    holder.statusView.setTextColor(-8155208)
                    holder.statusView.text = "已发货"
                }
                val list = it.list
                if (!list.isNullOrEmpty()) {
                    // A null num adds 0. For example, nums 2, null and 3 give a total of 5 and the
                    // text "共5件商品".
                    list.forEach {
                        total += it.num?:0
                    }
                }
                // The list is passed through even when it is null or empty; the child adapter then
                // reports zero items.
                holder.childAdapter.setItems(list)
            } ?: run {
                holder.childAdapter.setItems(null)
            }
            holder.countView.text = "共${total}件商品"
        } else {
            holder.titleView.text = "包裹2"
            secondData?.let {
                //包裹未发货
                val getData = it
                val status = getData.orderStatus ?: 0
                if (status < 3) {
                    holder.arrowView.visibility = View.GONE
                    holder.statusView.setTextColor(-11513776)
                    holder.statusView.text = "未发货"
                } else {
                    holder.arrowView.visibility = View.VISIBLE
                    holder.statusView.setTextColor(-8155208)
                    holder.statusView.text = "已发货"
                }
                val list = it.list
                if (!list.isNullOrEmpty()) {
                    list.forEach {
                        total += it.num?:0
                    }
                }
                holder.childAdapter.setItems(list)
            } ?: run {
                holder.childAdapter.setItems(null)
            }
            holder.countView.text = "共${total}件商品"
        }
        // The listener is replaced on every bind and captures the position from that bind.
        holder.contentLayout.setOnClickListener {
            // Taps for which CommonUtils.isFastClickA(500) returns true are dropped.
            if (!CommonUtils.isFastClickA(500)) {
                listener?.onItemClick(position)
            }
        }
    }

    override fun getItemCount(): Int {
        // Always two rows, whether or not setData has supplied data for them.
        return 2
    }

    fun setData(first: MapData?, second: MapData?) {
        this.firstData = first
        this.secondData = second
        // Rebinds both rows, because either parcel may have changed.
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        // Replaces any previous listener; passing null turns off tap forwarding.
        this.listener = listener
    }

}
