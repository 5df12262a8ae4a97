/*
 * Lists FMMAMsgModel messages, rendering every row as a full-width MainMsgItemLayout. Rows turn
 * taps and long presses into messages sent through CallBackUtil. setData swaps in a whole new list
 * and redraws everything. A tap goes out through dispatchMessage under
 * MainConstants.msgItemClickName, and a long press through sendMessage under
 * MainConstants.mainMessageFragEventName, each carrying the row's model.
 */
package com.melnodex.model_main.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.model_main.constants.MainConstants
import com.melnodex.model_main.models.FMMAMsgModel
import com.melnodex.model_main.views.MainMsgItemLayout
import com.google.gson.Gson
import com.zalrabex.bl.utils.CommonUtils

class MainMsgAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var msgList = arrayListOf<FMMAMsgModel>()
    private var selectedIndex = 0
    private val gson = Gson()
    private var itemWidth = ParamsUtil.getInstance().scaleHeightInt(100f)

    /**
     * A null list becomes a fresh empty list; otherwise the caller's list object itself is kept,
     * so later edits to it show up only after a notify call.
     */
    fun setData(list: ArrayList<FMMAMsgModel>?, index: Int) {
        selectedIndex = index
        if (list == null)
            msgList = arrayListOf<FMMAMsgModel>()
        else
            msgList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val paramsUtil = ParamsUtil.getInstance()
        // All three view types build the same full-width, wrap-content row; the types only keep
        // first, last and middle rows in separate recycling pools.
        when (viewType) {
            0 -> {
                val layout = MainMsgItemLayout(context)
                paramsUtil.setSize(layout, paramsUtil.matchParent, paramsUtil.wrapContent)
                return MsgViewHolder(layout)
            }
            1 -> {
                val layout = MainMsgItemLayout(context)
                paramsUtil.setSize(layout, paramsUtil.matchParent, paramsUtil.wrapContent)
                return MsgViewHolder(layout)
            }
            else -> {
                val layout = MainMsgItemLayout(context)

                paramsUtil.setSize(layout, paramsUtil.matchParent, paramsUtil.wrapContent)
                return MsgViewHolder(layout)
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (itemCount > 0) {
            val holder = viewHolder as MsgViewHolder
            val itemLayout = holder.itemView as MainMsgItemLayout
            val itemData = msgList[position]
            itemLayout.bind(itemData, position)
            // Listeners are set again on every bind, so a recycled row reports the model it shows
            // now, not an earlier one.
            itemLayout.setOnClickListener(MsgClickListener(itemData))

            itemLayout.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(v: View?): Boolean {
                    CallBackUtil.getInstanceLazy().sendMessage(context, MainConstants.mainMessageFragEventName,
                            MainConstants.mainMsgEventAltCode, 0, 0, itemData)
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    return true
                }
            })
        }
    }

    override fun getItemCount(): Int {
        return msgList.size
    }

    /**
     * The first check wins: one item gives type 0, two give 0 and 1, and five give 0, 2, 2, 2, 1.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0)
            return 0
        else if (position == itemCount - 1)
            return 1
        else
            return 2
    }

    class MsgClickListener(private val element: FMMAMsgModel) : View.OnClickListener {
        override fun onClick(view: View) {
            // Taps that the CommonUtils check rejects, called with 500, are dropped, so rapid
            // repeats send nothing.
            if (!CommonUtils.isClickTooFrequent(500)) {
                CallBackUtil.getInstanceLazy().dispatchMessage(MainConstants.msgItemClickName, MainConstants.mainMsgEventCode, 0, 0, element)
            }
        }
    }

    class MsgViewHolder(itemView: MainMsgItemLayout) : RecyclerView.ViewHolder(itemView)
}
