/*
 * Lists messages as full-width, content-height MainMsgItemLayout rows, one per FMMAMsgModel.
 * Assigning messages swaps the list and rebinds every row. A tap dispatches the model through
 * CallBackUtil under the item-click name unless isFastClickA(500) reports a fast click; a long
 * press sends it under the message event name and consumes the press.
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
import com.google.gson.Gson
import com.zalrabex.billing.utils.CommonUtils

class FragMainFixMsgAdp(val context: Context) : RecyclerView.Adapter<ViewHolder>() {
    class MainMsgVH(itemView: MainMsgItemLayout) : ViewHolder(itemView)
    internal class CSchoolClassBtmVH(v: View) : ViewHolder(v)
    internal class CSchoolClassTopVH(v: View) : ViewHolder(v)

    private var gson: Gson = Gson()
    private var itemWidth = ParamsUtil.lazyInstance.getHeightPx(100f)
    var messages: ArrayList<FMMAMsgModel>? = ArrayList()
        set(value) {
            /**
             * A null assignment becomes an empty list, so the later messages!! reads do not meet
             * null through this setter.
             */
            field = value ?:ArrayList()
            notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (messages == null) 0 else messages!!.size
    }

    override fun getItemViewType(position: Int): Int {
        // The first position is type 0, the last is 1 and the rest are 2; with 3 messages the
        // types are 0, 2, 1, and with one message it is 0. onCreateViewHolder builds the same
        // holder for every type, so the cast below holds for each of them.
        return if (position==0) 0 else if (position == itemCount - 1) 1 else 2
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (itemCount > 0) {
                val viewHolder = holder as MainMsgVH
                val itemView = viewHolder.itemView as MainMsgItemLayout

                val model = messages!![position]
                itemView.bindData(model, position)
                // Listeners are set again on each bind so a recycled view reports the model of its
                // current position.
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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val paramsUtil = ParamsUtil.lazyInstance
        val itemView = MainMsgItemLayout(context)
        paramsUtil.setViewSize(itemView, paramsUtil.matchParent, paramsUtil.wrapContent)
        return MainMsgVH(itemView)
    }
}
