/*
 * Shows a chat conversation in a RecyclerView by turning each MsgChatItemModel into one of several
 * custom message layouts. getItemViewType reads each model's raw type and isSelf flag and maps
 * them to a display code. RecyclerView hands that code to onCreateViewHolder, which builds the
 * matching layout and wraps it in a dedicated holder class. onBindViewHolder then recomputes the
 * same code, casts the holder back to that class and binds the model. All rows come from one
 * mutable list field, which setMessages replaces and addMessage appends to; both trigger a full
 * notifyDataSetChanged.
 */
package com.melnodex.model_message.adapters

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import com.telrano.module_im.models.MsgChatItemModel
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.constants.MsgTypes
import com.melnodex.model_message.views.MsgAudioLayout
import com.melnodex.model_message.views.MsgHWCmmtOverLayout
import com.melnodex.model_message.views.MsgHWNeedCmmtLayout
import com.melnodex.model_message.views.MsgHWToStuLayout
import com.melnodex.model_message.views.MsgImageLayout
import com.melnodex.model_message.views.MsgLeaveCheckLayout
import com.melnodex.model_message.views.MsgLeaveStatusLayout
import com.melnodex.model_message.views.MsgLoadLayout
import com.melnodex.model_message.views.MsgLocalSystemLayout
import com.melnodex.model_message.views.MsgTxtLayout
import com.melnodex.model_message.views.MsgVideoLayout
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.log.Logger

/**
 * showAvatar is handed unchanged to every message layout this adapter builds except the loading
 * layout, so one setting applies to all chat rows it creates.
 */
class MsgChatAdapter constructor(private val context: Context
                                 ,private var showAvatar:Boolean): RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * Backing list for every row: getItemCount reads its size, and each position indexes it
     * directly. setMessages replaces this reference rather than copying the list, so afterward the
     * caller's list and this field are the same object.
     */
    private var messages = ArrayList<MsgChatItemModel>()

    /**
     * Chooses the view class from the display code returned by getItemViewType, not from the
     * model's raw type. Paired codes share one layout class and differ only in the int passed
     * second: holders named Left receive 0 and holders named Right receive 1. Any code without a
     * branch of its own gets a loading layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // One helper instance is fetched per call and used to size whichever layout the chosen
        // branch creates, always with its matchParent width and wrapContent height values.
        var paramsLinear = ParamsUtil.getModePlain()
        return when (viewType) {
            //教师展示作业
            MsgConstants.code11000 -> {
                val txtLeft = MsgHWToStuLayout(context, 0,showAvatar)
                paramsLinear.setSize(txtLeft, paramsLinear.matchParent, paramsLinear.wrapContent)
                HwToStuLeftHolder(txtLeft)
            }
            MsgConstants.code11001 -> {
                val txtRight = MsgHWToStuLayout(context,1,showAvatar)
                paramsLinear.setSize(txtRight, paramsLinear.matchParent, paramsLinear.wrapContent)
                HwToStuRightHolder(txtRight)
            }
            //教师给学生提交作业
            MsgConstants.code11010 -> {
                val txtLeft = MsgHWNeedCmmtLayout(context,0,showAvatar)
                paramsLinear.setSize(txtLeft, paramsLinear.matchParent, paramsLinear.wrapContent)
                HwNeedCmmtLeftHolder(txtLeft)
            }
            MsgConstants.code11011 -> {
                val txtRight = MsgHWNeedCmmtLayout(context,1,showAvatar)
                paramsLinear.setSize(txtRight, paramsLinear.matchParent, paramsLinear.wrapContent)
                HwNeedCmmtRightHolder(txtRight)
            }
            //教师作业批注完成
            MsgConstants.code11020 -> {
                val txtLeft = MsgHWCmmtOverLayout(context, 0,showAvatar)
                paramsLinear.setSize(txtLeft, paramsLinear.matchParent, paramsLinear.wrapContent)
                HwCmmtOverLeftHolder(txtLeft)
            }
            MsgConstants.code11021 -> {
                val txtRight = MsgHWCmmtOverLayout(context, 1,showAvatar)
                paramsLinear.setSize(txtRight, paramsLinear.matchParent, paramsLinear.wrapContent)
                HwCmmtOverRightHolder(txtRight)
            }
            //文本
            MsgConstants.code10010 -> {
                val txtLeft = MsgTxtLayout(context, 0,showAvatar)
                paramsLinear.setSize(txtLeft, paramsLinear.matchParent, paramsLinear.wrapContent)
                TxtLeftHolder(txtLeft)
            }
            MsgConstants.code10011 -> {
                val txtRight = MsgTxtLayout(context, 1,showAvatar)
                paramsLinear.setSize(txtRight, paramsLinear.matchParent, paramsLinear.wrapContent)
                TxtRightHolder(txtRight)
            }
            //图片
            MsgConstants.code10030 -> {
                val imageLeft = MsgImageLayout(context, 0,showAvatar)
                paramsLinear.setSize(imageLeft, paramsLinear.matchParent, paramsLinear.wrapContent)
                ImageLeftHolder(imageLeft)
            }
            MsgConstants.code10031 -> {
                val imageRight = MsgImageLayout(context, 1,showAvatar)
                paramsLinear.setSize(imageRight, paramsLinear.matchParent, paramsLinear.wrapContent)
                ImageRightHolder(imageRight)
            }
            //视频
            MsgConstants.code10040 -> {
                val videoLeft = MsgVideoLayout(context, 0,showAvatar)
                paramsLinear.setSize(videoLeft, paramsLinear.matchParent, paramsLinear.wrapContent)
                VideoLeftHolder(videoLeft)
            }
            MsgConstants.code10041 -> {
                val videoRight = MsgVideoLayout(context, 1,showAvatar)
                paramsLinear.setSize(videoRight, paramsLinear.matchParent, paramsLinear.wrapContent)
                VideoRightHolder(videoRight)
            }
            //音频
            MsgConstants.code10020 -> {
                val audioLeft = MsgAudioLayout(context, 0,showAvatar)
                paramsLinear.setSize(audioLeft, paramsLinear.matchParent, paramsLinear.wrapContent)
                AudioLeftHolder(audioLeft)
            }
            MsgConstants.code10021 -> {
                val audioRight = MsgAudioLayout(context, 1,showAvatar)
                paramsLinear.setSize(audioRight, paramsLinear.matchParent, paramsLinear.wrapContent)
                AudioRightHolder(audioRight)
            }
            //请假单
            MsgTypes.keyTable.leaveCheckLeft -> {
                val audioLeft = MsgLeaveCheckLayout(context, 0,showAvatar)
                paramsLinear.setSize(audioLeft, paramsLinear.matchParent, paramsLinear.wrapContent)
                LeaveCheckLeftHolder(audioLeft)
            }
            MsgTypes.keyTable.leaveCheckRight -> {
                val audioRight = MsgLeaveCheckLayout(context, 1,showAvatar)
                paramsLinear.setSize(audioRight, paramsLinear.matchParent, paramsLinear.wrapContent)
                LeaveCheckRightHolder(audioRight)
            }
            //请假单状态
            MsgConstants.code12000 -> {
                val audioLeft = MsgLeaveStatusLayout(context, 0,showAvatar)
                paramsLinear.setSize(audioLeft, paramsLinear.matchParent, paramsLinear.wrapContent)
                LeaveStatusLeftHolder(audioLeft)
            }
            MsgConstants.code12001 -> {
                val audioRight = MsgLeaveStatusLayout(context, 1,showAvatar)
                paramsLinear.setSize(audioRight, paramsLinear.matchParent, paramsLinear.wrapContent)
                LeaveStatusRightHolder(audioRight)
            }
            //系统
            999 -> {
                val layout = MsgLocalSystemLayout(context,showAvatar)
                paramsLinear.setSize(layout, paramsLinear.matchParent, paramsLinear.wrapContent)
                LocalSystemHolder(layout)
            }
            1301 -> {
                val layout = MsgLocalSystemLayout(context,showAvatar)
                paramsLinear.setSize(layout, paramsLinear.matchParent, paramsLinear.wrapContent)
                LocalSystemHolder(layout)
            }
            //加载
            MsgTypes.keyTable.loadType -> {
                // Loading rows are built without showAvatar because MsgLoadLayout takes only the
                // context.
                val loadLayout = MsgLoadLayout(context)
                paramsLinear.setSize(loadLayout, paramsLinear.matchParent, paramsLinear.wrapContent)
                LoadHolder(loadLayout)
            }
            // code3002 rows also get the loading layout. Whether it is visible is decided later,
            // in onBindViewHolder, from the model's status.
            MsgConstants.code3002 -> {
                val loadLayout = MsgLoadLayout(context)
                paramsLinear.setSize(loadLayout, paramsLinear.matchParent, paramsLinear.wrapContent)
                LoadHolder(loadLayout)
            }
            else -> {
                val loadLayout = MsgLoadLayout(context)
                paramsLinear.setSize(loadLayout, paramsLinear.matchParent, paramsLinear.wrapContent)
                LoadHolder(loadLayout)
            }
        }
    }

    /**
     * Binds the model at position to the holder built for it. The method recomputes the display
     * code and casts the holder to the class onCreateViewHolder made for that code. The cast
     * throws ClassCastException if the two methods ever disagree. Each layout's bind receives both
     * the model and its position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Skips binding only when the list is empty. A non-empty list still indexes messages
        // directly, so position must be below messages.size.
        if (itemCount > 0) {
            val model = messages[position]
            // Logs on every bind, so it runs once for each row that is bound or rebound.
            Logger.logInfo("我调用了 LOAD" + itemCount+"当前位置"+position)
            // This must equal the code RecyclerView used when it created the holder. The result
            // depends only on the model's type and isSelf, so it matches as long as neither has
            // changed since the row was created.
            val type = getItemViewType(position)

            if (type == MsgConstants.code11000) {
                val view = holder as HwToStuLeftHolder
                (view.itemView as MsgHWToStuLayout).bind(model, position)
            } else if (type == MsgConstants.code11001) {
                val view = holder as HwToStuRightHolder
                (view.itemView as MsgHWToStuLayout).bind(model, position)
            } else if (type == MsgConstants.code11010) {
                val view = holder as HwNeedCmmtLeftHolder
                (view.itemView as MsgHWNeedCmmtLayout).bind(model, position)
            } else if (type == MsgConstants.code11011) {
                val view = holder as HwNeedCmmtRightHolder
                (view.itemView as MsgHWNeedCmmtLayout).bind(model, position)
            } else if (type == MsgConstants.code11020) {
                val view = holder as HwCmmtOverLeftHolder
                (view.itemView as MsgHWCmmtOverLayout).bind(model, position)
            } else if (type == MsgConstants.code11021) {
                val view = holder as HwCmmtOverRightHolder
                (view.itemView as MsgHWCmmtOverLayout).bind(model, position)
            } else if (type == MsgConstants.code10010) {
                val view = holder as TxtLeftHolder
                (view.itemView as MsgTxtLayout).bind(model, position)
            } else if (type == MsgConstants.code10011) {
                val view = holder as TxtRightHolder
                (view.itemView as MsgTxtLayout).bind(model, position)
            } else if (type == MsgConstants.code10030) {
                val view = holder as ImageLeftHolder
                (view.itemView as MsgImageLayout).bind(model, position)
            } else if (type == MsgConstants.code10031) {
                val view = holder as ImageRightHolder
                (view.itemView as MsgImageLayout).bind(model, position)
            } else if (type == MsgConstants.code10040) {
                val view = holder as VideoLeftHolder
                (view.itemView as MsgVideoLayout).bind(model, position)
            } else if (type == MsgConstants.code10041) {
                val view = holder as VideoRightHolder
                (view.itemView as MsgVideoLayout).bind(model, position)
            } else if (type == MsgConstants.code10020) {
                val view = holder as AudioLeftHolder
                (view.itemView as MsgAudioLayout).bind(model, position)
            } else if (type == MsgConstants.code10021) {
                val view = holder as AudioRightHolder
                (view.itemView as MsgAudioLayout).bind(model, position)
            } else if (type == MsgTypes.keyTable.leaveCheckLeft) {
                val view = holder as LeaveCheckLeftHolder
                (view.itemView as MsgLeaveCheckLayout).bind(model, position)
            } else if (type == MsgTypes.keyTable.leaveCheckRight) {
                val view = holder as LeaveCheckRightHolder
                (view.itemView as MsgLeaveCheckLayout).bind(model, position)
            } else if (type == MsgConstants.code12000) {
                val view = holder as LeaveStatusLeftHolder
                (view.itemView as MsgLeaveStatusLayout).bind(model, position)
            } else if (type == MsgConstants.code12001) {
                val view = holder as LeaveStatusRightHolder
                (view.itemView as MsgLeaveStatusLayout).bind(model, position)
            } else if (type == 999) {
                val view = holder as LocalSystemHolder
                (view.itemView as MsgLocalSystemLayout).bind(model, position)
            } else if (type == 1301) {
                val view = holder as LocalSystemHolder
                (view.itemView as MsgLocalSystemLayout).bind(model, position)
            } else if (type == 1000) {
                val view = holder as LocalSystemHolder
                (view.itemView as MsgLocalSystemLayout).bind(model, position)
            } else if (type == MsgTypes.keyTable.loadType) {
                val view = holder as LoadHolder
                view.itemView as MsgLoadLayout
            } else if (type == MsgConstants.code3002) {
                val view = holder as LoadHolder
                // The loading row shows its indicator only while status is below 100. For example,
                // a status of 40 calls show(), while 100 or more calls hide(). The holder keeps
                // the same layout, so a rebind after the status changes is what switches it.
                if (model != null && model.status < 100) {
                    (view.itemView as MsgLoadLayout).show()
                } else {
                    (view.itemView as MsgLoadLayout).hide()
                }
            } else {
                val view = holder as LoadHolder
                view.itemView as MsgLoadLayout
            }
        }
    }

    /**
     * Returns the live backing list itself, not a copy. Adding or removing through it changes what
     * the adapter shows but sends no notification, so the caller has to notify the adapter
     * afterward.
     */
    fun getMessages():ArrayList<MsgChatItemModel>{
        return messages
    }

    /**
     * Appends at the end, then refreshes the whole list with notifyDataSetChanged, so every
     * visible row is rebound rather than only the new one.
     */
    fun addMessage(model:MsgChatItemModel) {
        messages.add(model)
        notifyDataSetChanged()
    }

    /**
     * Returns null for any position at or beyond the end instead of throwing. Only that upper
     * bound is checked, so position must not be negative.
     */
    fun getMessage(position: Int) :MsgChatItemModel? {
        if(position<itemCount) {
            return messages[position]
        }else  {
            return null
        }
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    /**
     * Maps the model's raw type and isSelf flag to a display code. For each paired type, isSelf
     * equal to 0 selects the first code of the pair, which onCreateViewHolder gives a Left holder.
     * Any other isSelf value selects the second code and a Right holder. For example, raw type
     * code1003 with isSelf 1 yields code10031, which is built as an MsgImageLayout with argument 1
     * inside ImageRightHolder.
     */
    override fun getItemViewType(position: Int): Int {
        // An empty list or a position past the end returns 0 rather than indexing past the end of
        // messages.
        if(itemCount>0 && position<messages.size) {
            val tModel = messages[position]
            val isSelf = tModel.isSelf
            val type = tModel.type
            // Each branch below assigns mType, so this starting value never reaches the return
            // inside this block.
            var mType = 0
            if (type == MsgConstants.code1100) {
                if (isSelf == 0) {
                    //教师展示作业给学生
                    mType = MsgConstants.code11000
                } else
                    mType = MsgConstants.code11001
            } else if (type == MsgConstants.code1101) {
                if (isSelf == 0) {
                    //教师批注作业
                    mType = MsgConstants.code11010
                } else {
                    mType = MsgConstants.code11011
                }
            } else if (type == MsgConstants.code1102) {
                if (isSelf == 0) {
                    //教师批注作业完成
                    mType = MsgConstants.code11020
                } else {
                    mType = MsgConstants.code11021
                }
            } else if (type == MsgConstants.code1001Alt) {
                if (isSelf == 0) {
                    //文本
                    mType = MsgConstants.code10010
                } else {
                    mType = MsgConstants.code10011
                }
            } else if (type == MsgConstants.code1501) {
                if (isSelf == 0) {
                    //文本
                    mType = MsgConstants.code10010
                } else {
                    mType = MsgConstants.code10011
                }
            } else if (type == MsgConstants.code1500) {
                if (isSelf == 0) {
                    //文本
                    mType = MsgConstants.code10010
                } else {
                    mType = MsgConstants.code10011
                }
            } else if (type == MsgConstants.code1003) {
                if (isSelf == 0) {
                    //图片
                    mType = MsgConstants.code10030
                } else {
                    mType = MsgConstants.code10031
                }
            } else if (type == MsgConstants.code1004) {
                if (isSelf == 0) {
                    //视频
                    mType = MsgConstants.code10040
                } else {
                    mType = MsgConstants.code10041
                }
            } else if (type == MsgConstants.code1002) {
                if (isSelf == 0) {
                    //音频
                    mType = MsgConstants.code10020
                } else {
                    mType = MsgConstants.code10021
                }
            } else if (type == MsgConstants.code1201) {
                if (isSelf == 0) {
                    //请假单
                    mType = MsgTypes.keyTable.leaveCheckLeft
                } else {
                    mType = MsgTypes.keyTable.leaveCheckRight
                }
            } else if (type == MsgConstants.code1200) {
                if (isSelf == 0) {
                    //请假单的状态更新
                    mType = MsgConstants.code12000
                } else {
                    mType = MsgConstants.code12001
                }
            } else if (type == 999) {
                //本地的系统消息
                mType = 999
            } else if (type == 1301) {
                // 999, 1301, loadType and code3002 pass through unchanged and ignore isSelf. The
                // layouts built for them take no left/right argument.
                mType = 1301
            } else if (type == MsgTypes.keyTable.loadType) {
                mType = MsgTypes.keyTable.loadType
            } else if (type == MsgConstants.code3002) {
                mType = MsgConstants.code3002
            } else {
                // Any raw type not listed above is shown as text and split on isSelf the same way,
                // so an unrecognised type appears as a text row rather than a loading row.
                if (isSelf == 0)
                //文本
                    mType = MsgConstants.code10010
                else
                    mType = MsgConstants.code10011
            }
            return mType
        }else
            return 0
    }

    /**
     * Adopts the caller's list by reference and redraws everything. Later edits the caller makes
     * to that list reach the adapter without any notification until the next notify call.
     */
    fun setMessages(typeList:ArrayList<MsgChatItemModel>) {
        messages = typeList
        notifyDataSetChanged()
    }

    /**
     * Each holder class adds nothing but a distinct type for one layout and side. onBindViewHolder
     * relies on these distinct types in its casts, which fail if a holder was built for a
     * different code.
     */
    class HwToStuLeftHolder(itemView: MsgHWToStuLayout) : RecyclerView.ViewHolder(itemView)
    class HwToStuRightHolder(itemView: MsgHWToStuLayout) : RecyclerView.ViewHolder(itemView)


    class HwNeedCmmtLeftHolder(itemView: MsgHWNeedCmmtLayout) : RecyclerView.ViewHolder(itemView)
    class HwNeedCmmtRightHolder(itemView: MsgHWNeedCmmtLayout) : RecyclerView.ViewHolder(itemView)


    class HwCmmtOverLeftHolder(itemView: MsgHWCmmtOverLayout) : RecyclerView.ViewHolder(itemView)
    class HwCmmtOverRightHolder(itemView: MsgHWCmmtOverLayout) : RecyclerView.ViewHolder(itemView)


    class TxtLeftHolder(itemView: MsgTxtLayout) : RecyclerView.ViewHolder(itemView)
    class TxtRightHolder(itemView: MsgTxtLayout) : RecyclerView.ViewHolder(itemView)
    class ImageLeftHolder(itemView: MsgImageLayout) : RecyclerView.ViewHolder(itemView)
    class ImageRightHolder(itemView: MsgImageLayout) : RecyclerView.ViewHolder(itemView)
    class VideoLeftHolder(itemView: MsgVideoLayout) : RecyclerView.ViewHolder(itemView)
    class VideoRightHolder(itemView: MsgVideoLayout) : RecyclerView.ViewHolder(itemView)
    class AudioLeftHolder(itemView: MsgAudioLayout) : RecyclerView.ViewHolder(itemView)
    class AudioRightHolder(itemView: MsgAudioLayout) : RecyclerView.ViewHolder(itemView)
    class LeaveCheckLeftHolder(itemView: MsgLeaveCheckLayout) : RecyclerView.ViewHolder(itemView)
    class LeaveCheckRightHolder(itemView: MsgLeaveCheckLayout) : RecyclerView.ViewHolder(itemView)
    class LeaveStatusLeftHolder(itemView: MsgLeaveStatusLayout) : RecyclerView.ViewHolder(itemView)
    class LeaveStatusRightHolder(itemView: MsgLeaveStatusLayout) : RecyclerView.ViewHolder(itemView)
    class LocalSystemHolder(itemView: MsgLocalSystemLayout) : RecyclerView.ViewHolder(itemView)
    class LoadHolder(itemView: MsgLoadLayout) : RecyclerView.ViewHolder(itemView)
}
