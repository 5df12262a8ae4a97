/*
 * Lays out messages between two plain spacer views: position 0 is a top spacer of topHeight, the
 * last position is a bottom spacer of bottomHeight, and positions in between are MainMsgItemLayout
 * rows. Row taps and long presses dispatch the row's FMMAMsgModel through CallBackUtil, with taps
 * throttled by isFastClickA(500). context must be assigned before any holder is created.
 */
package com.melnodex.model_main.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.model_main.constant.MainConstants
import com.melnodex.model_main.models.FMMAMsgModel
import com.melnodex.model_main.views.MainMsgItemLayout
import com.zalrabex.billing.utils.CommonUtils

class FragMainMsgAdp : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Builds every item view and is passed with long-press messages; reading it before assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    private var messages: ArrayList<FMMAMsgModel>? = null
    private var topHeight = 0
    private var bottomHeight = 0

    class CSchoolClassTopVH(v: View) :ViewHolder (v)
    class CSchoolClassBtmVH(v: View) : ViewHolder(v)
    class MainMsgVH(itemView: MainMsgItemLayout) : ViewHolder(itemView)

    override fun getItemCount(): Int {
        /**
         * With messages null there are still two items, the top and bottom spacers, so no message
         * row is bound and messages!! is never reached; with a list, the count is its size and the
         * spacers take its first and last positions.
         */
        return if (messages == null) 2 else messages!!.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (position==0) 0 else if (position == itemCount - 1) 1 else 2
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (itemCount > 0) {
            if (getItemViewType(position) == 0) {
                val topVH = holder as CSchoolClassTopVH
            } else if (getItemViewType(position) == 1) {
                val btmVH = holder as CSchoolClassBtmVH
                val itemView = btmVH.itemView
                val layoutParams = itemView.layoutParams
                // Unlike the top spacer, the bottom spacer's height is reapplied on bind, and
                // layoutParams are reassigned only when the height differs, which avoids a
                // needless relayout request.
                if (layoutParams.height != bottomHeight) {
                    layoutParams.height = bottomHeight
                    itemView.layoutParams = layoutParams
                }
            } else {
                val viewHolder = holder as MainMsgVH
                val itemView = viewHolder.itemView as MainMsgItemLayout
                // Rows read messages at the adapter position itself, so for a list of 4 the rows
                // at positions 1 and 2 show entries 1 and 2.
                val model = messages!![position]
                itemView.bindData(model, position)
                itemView.setOnClickListener { v ->
                    if (!CommonUtils.isFastClickA(500)) {
                        CallBackUtil.instance.dispatchMessage(MainConstants.msgItemClickName, MainConstants.eventCodeOne, 0, 0, model)
                    }
                }
                itemView.setOnLongClickListener { v ->
                    CallBackUtil.instance.sendMessage(context, MainConstants.messageFagEventName, MainConstants.eventCodeTwo, 0, 0, model)
                    true
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (viewType == 0) {
            val itemView = View(context)
            // The spacer height is taken from topHeight when the holder is created.
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topHeight)
            return CSchoolClassTopVH(itemView)
        } else if (viewType == 1) {
            val itemView = View(context)
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomHeight)
            return CSchoolClassBtmVH(itemView)
        }
        val paramsUtil = ParamsUtil.lazyInstance
        val itemView = MainMsgItemLayout(context)
        paramsUtil.setViewSize(itemView, paramsUtil.matchParent, paramsUtil.wrapContent)
        return MainMsgVH(itemView)
    }
}
