/*
 * Feeds a RecyclerView with message rows framed by two blank spacer views. getItemViewType maps
 * each position to one of three view types (0 top spacer, 1 bottom spacer, 2 message).
 * onCreateViewHolder builds either a plain View or a MainMsgItemLayout for that type, and
 * onBindViewHolder fills message rows by shifting the position back by one. Clicks and long clicks
 * on a message row are sent as events through CallBackUtil with the bound message attached, each
 * under its own name and code.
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

/**
 * Row layout: position 0 is a top spacer, the last position a bottom spacer, and every other
 * position a message row read from messages at the index before it.
 */
class MainMsgAdapter2(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for the message rows; message i is shown at adapter position i + 1.
     */
    private var messages: ArrayList<FMMAMsgModel>? = arrayListOf()

    private val gson = Gson()

    /**
     * The top spacer takes this height only when its view is created, unlike the bottom spacer,
     * whose height is checked again on every bind.
     */
    private var topSpacerHeight: Int = ParamsUtil.getInstanceLazy().scaleHeightInt(100f)
    private var bottomSpacerHeight: Int = 0

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        when (viewType) {
            0

            -> return TopSpacerHolder(View(context).apply {

                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topSpacerHeight)
            })

            else

            -> if (viewType == 1) {
                return BottomSpacerHolder(View(context).apply {

                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomSpacerHeight)
                })

            } else {

                val params = ParamsUtil.getInstanceLazy()

                return MsgHolder(MainMsgItemLayout(context).apply {

                    params.setSize(this, params.getMatchParent(), params.getWrapContent())
                })
            }
        }
    }

    /**
     * Spacer rows need no data; only the bottom spacer's height is synced, and message rows are
     * bound to their element and given fresh listeners.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        if (itemCount > 0) {

            if (getItemViewType(position) == 0) {

                val holder = viewHolder as TopSpacerHolder

            } else if (getItemViewType(position) == 1) {

                val holder = viewHolder as BottomSpacerHolder

                val itemView = holder.itemView

                val layoutParams = itemView.layoutParams

                // A recycled bottom spacer takes the current bottomSpacerHeight, and its layout
                // params are reassigned only when the height actually differs.
                if (layoutParams.height != bottomSpacerHeight) {

                    layoutParams.height = bottomSpacerHeight
                    itemView.layoutParams = layoutParams
                }

            } else {

                val holder = viewHolder as MsgHolder

                val item = holder.itemView as MainMsgItemLayout
                // Position 0 is the top spacer, so, for example, position 1 reads messages[0].
                val element = messages!![position - 1]
                item.bind(element, position)

                // Listeners are set again on each bind so that a recycled row captures its current
                // element rather than an earlier one.
                item.setOnClickListener {

                    // The click event is sent only when CommonUtils.isClickTooFrequent(500)
                    // returns false, so taps that come in too quickly are dropped.
                    if (!CommonUtils.isClickTooFrequent(500)) {

                        CallBackUtil.getInstanceLazy().dispatchMessage(MainConstants.msgItemClickName, MainConstants.mainMsgEventCode, 0, 0, element)
                    }
                }

                item.setOnLongClickListener {

                    CallBackUtil.getInstanceLazy().dispatchMessage(MainConstants.mainMessageFragEventName, MainConstants.mainMsgEventAltCode, 0, 0, element)

                    // Returning true consumes the long press, so no ordinary click follows it.
                    true
                }
            }
        }
    }

    override fun getItemCount(): Int {

        // Without a list only the two spacer rows are shown
        return if (messages == null) 2 else messages!!.size + 2
    }

    /**
     * With 3 messages itemCount is 5: position 0 gives 0, position 4 gives 1, and positions 1 to 3
     * give 2. With an empty list, positions 0 and 1 are the two spacers.
     */
    override fun getItemViewType(position: Int): Int {

        if (position == 0) {

            return 0

        } else if (position == itemCount - 1) {

            return 1

        } else {

            return 2
        }
    }

    class TopSpacerHolder(v: View) : RecyclerView.ViewHolder(v)
    class BottomSpacerHolder(v: View) : RecyclerView.ViewHolder(v)

    class MsgHolder(itemView: MainMsgItemLayout) : RecyclerView.ViewHolder(itemView)
}
