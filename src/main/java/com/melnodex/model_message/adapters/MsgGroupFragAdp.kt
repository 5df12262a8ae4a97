/*
 * Turns a list of chat messages into rows of a RecyclerView, picking a left or right layout for
 * each message from its type and its isSelf flag. getItemViewType maps each item to a view-type
 * code, onCreateViewHolder builds the matching layout and holder for that code, and
 * onBindViewHolder works out the code again and casts the holder back to fill it. The three
 * when-blocks must agree code for code: a holder made under one code is cast on bind to the class
 * that code names. The adapter shares three pieces of state: chatItems, selectMode (read when
 * views are created) and showSender (applied when views are bound).
 */
package com.melnodex.model_message.adapters

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.telrano.module_im.models.MsgChatItemModel
import com.valtarex.utils.ParamsUtil
import com.melnodex.model_message.constants.MsgTypes
import com.melnodex.model_message.views.MsgAudioLayout
import com.melnodex.model_message.views.MsgChatBaseLayout
import com.melnodex.model_message.views.MsgDaiFuLayout
import com.melnodex.model_message.views.MsgHWCmmtOverLayout
import com.melnodex.model_message.views.MsgHWNeedCmmtLayout
import com.melnodex.model_message.views.MsgHWToStuLayout
import com.melnodex.model_message.views.MsgImageLayout
import com.melnodex.model_message.views.MsgLeaveCheckLayout
import com.melnodex.model_message.views.MsgLeaveStatusLayout
import com.melnodex.model_message.views.MsgLiveShareLayout
import com.melnodex.model_message.views.MsgLoadLayout
import com.melnodex.model_message.views.MsgLocalSystemLayout
import com.melnodex.model_message.views.MsgNetZoneLayout
import com.melnodex.model_message.views.MsgShopOrderLayout
import com.melnodex.model_message.views.MsgSmallLiveLayout
import com.melnodex.model_message.views.MsgTxtLayout
import com.melnodex.model_message.views.MsgVideoLayout
import com.zalrabex.bl.log.Logger

/**
 * Every view built here is created in code rather than inflated, so the context passed in is the
 * one given to each layout's constructor.
 */
class MsgGroupFragAdp(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list replaces the old one outright and redraws every row, so callers must
     * pass a fresh or fully updated list. Changing the current list in place skips the setter, and
     * the adapter then has to be notified some other way.
     */
    var chatItems: ArrayList<MsgChatItemModel> = java.util.ArrayList()
        set(typeList) {
            field = typeList
            // Without this full refresh, the RecyclerView would keep showing rows from the old
            // list, and positions could point past the end of the new one.
            this.notifyDataSetChanged()
        }
    /**
     * Passed into each layout's constructor in onCreateViewHolder and read nowhere else in the
     * adapter. The adapter itself does not push a later change to views that were already created.
     */
    var selectMode = false
    /**
     * Set through showNoRegistSender and passed to each chat layout in onBindViewHolder. Changing
     * it does not notify the adapter, so a visible row picks up the new value only when it is next
     * bound.
     */
    private var showSender = false

    /**
     * chatItems is declared non-null, so the elvis fallback never applies here and the count is
     * simply the list size.
     */
    override fun getItemCount() = (chatItems?.size ?: 0)

    /**
     * Maps an item to a view-type code in two steps: the message type picks a family, and isSelf
     * picks the side within it. For example, an image item with isSelf 0 gives imageLeft, and with
     * isSelf 1 (or any other non-zero value) gives imageRight. Kotlin's when takes the first
     * branch that matches, so if two keyTable constants ever shared a value, the earlier row would
     * win.
     */
    override fun getItemViewType(position: Int): Int {
        // Guards against a position past the end of the list, which can happen when the list is
        // swapped between layout passes. Those positions fall through to the 0 below.
        if (itemCount > 0 && position < chatItems.size) {
            val itemModel = chatItems[position]
            // Only the value 0 means the left side. Every other value, including unexpected ones,
            // selects the right side.
            val selfMsg = itemModel.isSelf
            val itemType = itemModel.type
            // isSelf 为 0 时使用左侧布局，否则使用右侧布局
            return when {
                itemType == MsgTypes.keyTable.hwToStuType -> if (selfMsg == 0) MsgTypes.keyTable.hwToStuLeft else MsgTypes.keyTable.hwToStuRight
                itemType == MsgTypes.keyTable.hwNeedCmmtType -> if (selfMsg == 0) MsgTypes.keyTable.hwNeedCmmtLeft else MsgTypes.keyTable.hwNeedCmmtRight
                itemType == MsgTypes.keyTable.hwCmmtOverType -> if (selfMsg == 0) MsgTypes.keyTable.hwCmmtOverLeft else MsgTypes.keyTable.hwCmmtOverRight
                // Both shop-order message types keep their own codes here, but onCreateViewHolder
                // and onBindViewHolder treat each alt code exactly like the plain shop-order code
                // on the same side.
                itemType == MsgTypes.keyTable.shopOrderType -> if (selfMsg == 0) MsgTypes.keyTable.shopOrderLeft else MsgTypes.keyTable.shopOrderRight
                itemType == MsgTypes.keyTable.shopOrderAltType -> if (selfMsg == 0) MsgTypes.keyTable.shopOrderAltLeft else MsgTypes.keyTable.shopOrderAltRight
                itemType == MsgTypes.keyTable.daiFuType -> if (selfMsg == 0) MsgTypes.keyTable.daiFuLeft else MsgTypes.keyTable.daiFuRight
                itemType == MsgTypes.keyTable.netZoneType -> if (selfMsg == 0) MsgTypes.keyTable.netZoneLeft else MsgTypes.keyTable.netZoneRight
                itemType == MsgTypes.keyTable.liveShareType -> if (selfMsg == 0) MsgTypes.keyTable.liveShareLeft else MsgTypes.keyTable.liveShareRight
                itemType == MsgTypes.keyTable.smallLiveType -> if (selfMsg == 0) MsgTypes.keyTable.smallLiveLeft else MsgTypes.keyTable.smallLiveRight
                // The seven text message types (A to G) all collapse onto the same two text codes,
                // so they share one pool of recycled text views.
                itemType == MsgTypes.keyTable.txtTypeA -> if (selfMsg == 0) MsgTypes.keyTable.txtLeft else MsgTypes.keyTable.txtRight
                itemType == MsgTypes.keyTable.txtTypeB -> if (selfMsg == 0) MsgTypes.keyTable.txtLeft else MsgTypes.keyTable.txtRight
                itemType == MsgTypes.keyTable.txtTypeC -> if (selfMsg == 0) MsgTypes.keyTable.txtLeft else MsgTypes.keyTable.txtRight
                itemType == MsgTypes.keyTable.txtTypeD -> if (selfMsg == 0) MsgTypes.keyTable.txtLeft else MsgTypes.keyTable.txtRight
                itemType == MsgTypes.keyTable.txtTypeE -> if (selfMsg == 0) MsgTypes.keyTable.txtLeft else MsgTypes.keyTable.txtRight
                itemType == MsgTypes.keyTable.txtTypeF -> if (selfMsg == 0) MsgTypes.keyTable.txtLeft else MsgTypes.keyTable.txtRight
                itemType == MsgTypes.keyTable.txtTypeG -> if (selfMsg == 0) MsgTypes.keyTable.txtLeft else MsgTypes.keyTable.txtRight
                itemType == MsgTypes.keyTable.imageType -> if (selfMsg == 0) MsgTypes.keyTable.imageLeft else MsgTypes.keyTable.imageRight
                itemType == MsgTypes.keyTable.videoType -> if (selfMsg == 0) MsgTypes.keyTable.videoLeft else MsgTypes.keyTable.videoRight
                itemType == MsgTypes.keyTable.audioType -> if (selfMsg == 0) MsgTypes.keyTable.audioLeft else MsgTypes.keyTable.audioRight
                itemType == MsgTypes.keyTable.leaveCheckType -> if (selfMsg == 0) MsgTypes.keyTable.leaveCheckLeft else MsgTypes.keyTable.leaveCheckRight
                itemType == MsgTypes.keyTable.leaveStatusType -> if (selfMsg == 0) MsgTypes.keyTable.leaveStatusLeft else MsgTypes.keyTable.leaveStatusRight
                // Local system messages have no left or right variant: the raw type is returned as
                // the view type, and both 999 and 1301 get the same local-system layout.
                itemType == 999 -> { 999 }//本地系统消息
                itemType == 1301 -> { 1301 }//本地系统消息
                // The load and load-progress types are also returned unchanged, without looking at
                // isSelf. Both end up with a MsgLoadLayout row.
                itemType == MsgTypes.keyTable.loadType -> MsgTypes.keyTable.loadType
                itemType == MsgTypes.keyTable.loadProgressType -> MsgTypes.keyTable.loadProgressType
                else -> if (selfMsg == 0) MsgTypes.keyTable.txtLeft else MsgTypes.keyTable.txtRight //默认其他类型，按成未知类型处理为文本类型
            }
        }
        // Reached only when the position is out of range. Code 0 matches no named branch in
        // onCreateViewHolder, so a MsgLoadVH would be built for it.
        return 0
    }

    /**
     * Only stores the flag. Callers that need rows already on screen to change must also refresh
     * the adapter.
     */
    fun showNoRegistSender(showSender: Boolean) {
        this.showSender = showSender
    }

    /**
     * RecyclerView hands over a holder that onCreateViewHolder built for
     * getItemViewType(position). Recomputing the code here therefore picks the branch whose cast
     * matches that holder, provided chatItems has not changed since the holder was chosen.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With an empty list there is nothing to bind, so the holder is left as it is.
        if (itemCount > 0) {
            (holder.itemView as? MsgChatBaseLayout)?.showNoRegist(showSender)

            // Read before the view-type check, so a position outside chatItems would throw here.
            // The bounds check in getItemViewType does not protect this line.
            val itemModel = chatItems[position]
            // Logs the item count and position on every bind, which runs once for each row
            // scrolled into view.
            Logger.log("我调用了 LOAD${itemCount}当前位置$position")
            // Produces the same code that chose the holder class, which is what makes the
            // unchecked casts below hold.
            val itemViewType = getItemViewType(position)
            when {
                // Each branch follows the same pattern: cast the holder to its side-specific
                // class, cast its itemView to the concrete layout, and call bind with the item and
                // its position. Adding a new type means adding a matching row here, in
                // getItemViewType and in onCreateViewHolder; otherwise a cast here fails with a
                // ClassCastException.
                itemViewType == MsgTypes.keyTable.hwToStuLeft -> (holder as MsgHWToStuVHL).itemView.apply { (this as MsgHWToStuLayout).bind(itemModel, position) }
                itemViewType == MsgTypes.keyTable.hwToStuRight -> (holder as MsgHWToStuVHR).itemView.apply { (this as MsgHWToStuLayout).bind(itemModel, position) }
                itemViewType == MsgTypes.keyTable.hwNeedCmmtLeft -> (holder as MsgHWNeedCmmtVHL).itemView.apply { (this as MsgHWNeedCmmtLayout).bind(itemModel, position) }
                itemViewType == MsgTypes.keyTable.hwNeedCmmtRight -> (holder as MsgHWNeedCmmtVHR).itemView.apply { (this as MsgHWNeedCmmtLayout).bind(itemModel, position) }
                itemViewType == MsgTypes.keyTable.hwCmmtOverLeft -> (holder as MsgHWCmmtOverVHL).itemView.apply { (this as MsgHWCmmtOverLayout).bind(itemModel, position) }
                itemViewType == MsgTypes.keyTable.hwCmmtOverRight -> (holder as MsgHWCmmtOverVHR).itemView.apply { (this as MsgHWCmmtOverLayout).bind(itemModel, position) }
                // The plain and alt shop-order codes share one holder class and one layout per
                // side, so the bind call cannot tell them apart except through the item itself.
                itemViewType == MsgTypes.keyTable.shopOrderLeft || itemViewType == MsgTypes.keyTable.shopOrderAltLeft -> (holder as MsgShopOrderVHL).itemView.apply { (this as MsgShopOrderLayout).bind(itemModel, position) }
                itemViewType == MsgTypes.keyTable.shopOrderRight || itemViewType == MsgTypes.keyTable.shopOrderAltRight -> (holder as MsgShopOrderVHR).itemView.apply { (this as MsgShopOrderLayout).bind(itemModel, position) }
                itemViewType == MsgTypes.keyTable.daiFuLeft -> (holder as MsgDaiFuVHL).itemView.apply { (this as MsgDaiFuLayout).bind(itemModel, position) }
                itemViewType == MsgTypes.keyTable.daiFuRight -> (holder as MsgDaiFuVHR).itemView.apply { (this as MsgDaiFuLayout).bind(itemModel, position) }
                itemViewType == MsgTypes.keyTable.netZoneLeft -> (holder as MsgNetZoneVHL).itemView.apply { (this as MsgNetZoneLayout).bind(itemModel, position) }
                itemViewType == MsgTypes.keyTable.netZoneRight -> (holder as MsgNetZoneVHR).itemView.apply { (this as MsgNetZoneLayout).bind(itemModel, position) }
                itemViewType == MsgTypes.keyTable.liveShareLeft -> (holder as MsgLiveShareVHL).itemView.apply { (this as MsgLiveShareLayout).bind(itemModel, position) }
                itemViewType == MsgTypes.keyTable.liveShareRight -> (holder as MsgLiveShareVHR).itemView.apply { (this as MsgLiveShareLayout).bind(itemModel, position) }
                itemViewType == MsgTypes.keyTable.smallLiveLeft -> (holder as MsgSmallLiveVHL).itemView.apply { (this as MsgSmallLiveLayout).bind(itemModel, position) }
                itemViewType == MsgTypes.keyTable.smallLiveRight -> (holder as MsgSmallLiveVHR).itemView.apply { (this as MsgSmallLiveLayout).bind(itemModel, position) }
                itemViewType == MsgTypes.keyTable.txtLeft -> (holder as MsgChatTxtLVH).itemView.apply { (this as MsgTxtLayout).bind(itemModel, position) }
                itemViewType == MsgTypes.keyTable.txtRight -> (holder as MsgChatTxtRVH).itemView.apply { (this as MsgTxtLayout).bind(itemModel, position) }
                itemViewType == MsgTypes.keyTable.imageLeft -> (holder as MsgImgVHL).itemView.apply { (this as MsgImageLayout).bind(itemModel, position) }
                itemViewType == MsgTypes.keyTable.imageRight -> (holder as MsgImgVHR).itemView.apply { (this as MsgImageLayout).bind(itemModel, position) }
                itemViewType == MsgTypes.keyTable.videoLeft -> (holder as MsgVideoVHL).itemView.apply { (this as MsgVideoLayout).bind(itemModel, position) }
                itemViewType == MsgTypes.keyTable.videoRight -> (holder as MsgVideoVHR).itemView.apply { (this as MsgVideoLayout).bind(itemModel, position) }
                itemViewType == MsgTypes.keyTable.audioLeft -> (holder as MsgAudioVHL).itemView.apply { (this as MsgAudioLayout).bind(itemModel, position) }
                itemViewType == MsgTypes.keyTable.audioRight -> (holder as MsgAudioVHR).itemView.apply { (this as MsgAudioLayout).bind(itemModel, position) }
                itemViewType == MsgTypes.keyTable.leaveCheckLeft -> (holder as MsgLeaveCheckVHL).itemView.apply { (this as MsgLeaveCheckLayout).bind(itemModel, position) }
                itemViewType == MsgTypes.keyTable.leaveCheckRight -> (holder as MsgLeaveCheckVHR).itemView.apply { (this as MsgLeaveCheckLayout).bind(itemModel, position) }
                itemViewType == MsgTypes.keyTable.leaveStatusLeft -> (holder as MsgLeaveStatusVHL).itemView.apply { (this as MsgLeaveStatusLayout).bind(itemModel, position) }
                itemViewType == MsgTypes.keyTable.leaveStatusRight -> (holder as MsgLeaveStatusVHR).itemView.apply { (this as MsgLeaveStatusLayout).bind(itemModel, position) }
                // The codes 999, 1301 and 1000 all bind to MsgLocalSystemLayout, which has no side
                // variant, through the single MsgLocalSystemVH holder.
                itemViewType == 999 -> (holder as MsgLocalSystemVH).itemView.apply { (this as MsgLocalSystemLayout).bind(itemModel, position) }
                itemViewType == 1301 -> (holder as MsgLocalSystemVH).itemView.apply { (this as MsgLocalSystemLayout).bind(itemModel, position) }
                // Binding under 1000 casts to MsgLocalSystemVH, so a view created for 1000 must be
                // that holder class for this line to succeed.
                itemViewType == 1000 -> (holder as MsgLocalSystemVH).itemView.apply { (this as MsgLocalSystemLayout).bind(itemModel, position) }
                // A plain load row only has its type confirmed by the cast. No item data is bound
                // to it.
                itemViewType == MsgTypes.keyTable.loadType -> {
                    (holder as MsgLoadVH).itemView.apply {
                        // Unused local. Its only effect is the cast, which throws if the view is
                        // not a MsgLoadLayout.
                        val loadView = (this as MsgLoadLayout)
                    }
                }
                itemViewType == MsgTypes.keyTable.loadProgressType -> {
                    (holder as MsgLoadVH).itemView.apply {
                        val loadView = (this as MsgLoadLayout)
                        // status acts as a progress value here: below 100 the loader stays
                        // visible, and 100 or more hides it. For example, status 40 calls show(),
                        // while status 100 or 120 calls hide().
                        if (itemModel.status < 100) {
                            loadView.show()
                        } else {
                            loadView.hide()
                        }
                    }
                }
                else -> {
                    (holder as MsgLoadVH).itemView.apply {
                        // Any code not listed above is treated as a load row, matching the
                        // fallback in onCreateViewHolder, so the cast to MsgLoadVH holds for those
                        // codes.
                        val loadView = (this as MsgLoadLayout)
                    }
                }
            }
        }
    }

    /**
     * Builds a fresh view for each view-type code. The number passed after the context is the
     * side, 0 for left and 1 for right, and it must agree with the holder class chosen in the same
     * row. selectMode is read once, at creation time.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // One shared ParamsUtil instance sets every new row to full width and content height, so
        // rows fill the list horizontally and size to their content vertically.
        val params = ParamsUtil.lazyInstance
        return when {
            // apply sizes the new layout and returns it, then run wraps it in the holder class
            // whose cast onBindViewHolder performs for the same code.
            viewType == MsgTypes.keyTable.hwToStuLeft -> MsgHWToStuLayout(context, 0, selectMode).apply { params.setViewSize(this, params.matchParent, params.wrapContent) }.run { MsgHWToStuVHL(this) }
            viewType == MsgTypes.keyTable.hwToStuRight -> MsgHWToStuLayout(context, 1, selectMode).apply { params.setViewSize(this, params.matchParent, params.wrapContent) }.run { MsgHWToStuVHR(this) }
            viewType == MsgTypes.keyTable.hwNeedCmmtLeft -> MsgHWNeedCmmtLayout(context, 0, selectMode).apply { params.setViewSize(this, params.matchParent, params.wrapContent) }.run { MsgHWNeedCmmtVHL(this) }
            viewType == MsgTypes.keyTable.hwNeedCmmtRight -> MsgHWNeedCmmtLayout(context, 1, selectMode).apply { params.setViewSize(this, params.matchParent, params.wrapContent) }.run { MsgHWNeedCmmtVHR(this) }
            viewType == MsgTypes.keyTable.hwCmmtOverLeft -> MsgHWCmmtOverLayout(context, 0, selectMode).apply { params.setViewSize(this, params.matchParent, params.wrapContent) }.run { MsgHWCmmtOverVHL(this) }
            viewType == MsgTypes.keyTable.hwCmmtOverRight -> MsgHWCmmtOverLayout(context, 1, selectMode).apply { params.setViewSize(this, params.matchParent, params.wrapContent) }.run { MsgHWCmmtOverVHR(this) }
            // Either shop-order code on the left builds the same layout and holder, so the plain
            // and alt codes produce identical rows.
            viewType == MsgTypes.keyTable.shopOrderLeft || viewType == MsgTypes.keyTable.shopOrderAltLeft -> MsgShopOrderLayout(context, 0, selectMode).apply { params.setViewSize(this, params.matchParent, params.wrapContent) }.run { MsgShopOrderVHL(this) }
            viewType == MsgTypes.keyTable.shopOrderRight || viewType == MsgTypes.keyTable.shopOrderAltRight -> MsgShopOrderLayout(context, 1, selectMode).apply { params.setViewSize(this, params.matchParent, params.wrapContent) }.run { MsgShopOrderVHR(this) }
            viewType == MsgTypes.keyTable.daiFuLeft -> MsgDaiFuLayout(context, 0, selectMode).apply { params.setViewSize(this, params.matchParent, params.wrapContent) }.run { MsgDaiFuVHL(this) }
            viewType == MsgTypes.keyTable.daiFuRight -> MsgDaiFuLayout(context, 1, selectMode).apply { params.setViewSize(this, params.matchParent, params.wrapContent) }.run { MsgDaiFuVHR(this) }
            viewType == MsgTypes.keyTable.netZoneLeft -> MsgNetZoneLayout(context, 0, selectMode).apply { params.setViewSize(this, params.matchParent, params.wrapContent) }.run { MsgNetZoneVHL(this) }
            viewType == MsgTypes.keyTable.netZoneRight -> MsgNetZoneLayout(context, 1, selectMode).apply { params.setViewSize(this, params.matchParent, params.wrapContent) }.run { MsgNetZoneVHR(this) }
            viewType == MsgTypes.keyTable.liveShareLeft -> MsgLiveShareLayout(context, 0, selectMode).apply { params.setViewSize(this, params.matchParent, params.wrapContent) }.run { MsgLiveShareVHL(this) }
            viewType == MsgTypes.keyTable.liveShareRight -> MsgLiveShareLayout(context, 1, selectMode).apply { params.setViewSize(this, params.matchParent, params.wrapContent) }.run { MsgLiveShareVHR(this) }
            viewType == MsgTypes.keyTable.smallLiveLeft -> MsgSmallLiveLayout(context, 0, selectMode).apply { params.setViewSize(this, params.matchParent, params.wrapContent) }.run { MsgSmallLiveVHL(this) }
            viewType == MsgTypes.keyTable.smallLiveRight -> MsgSmallLiveLayout(context, 1, selectMode).apply { params.setViewSize(this, params.matchParent, params.wrapContent) }.run { MsgSmallLiveVHR(this) }
            // The text layout also serves any message type that getItemViewType did not recognise,
            // because unknown types fall back to the text codes.
            viewType == MsgTypes.keyTable.txtLeft -> MsgTxtLayout(context, 0, selectMode).apply { params.setViewSize(this, params.matchParent, params.wrapContent) }.run { MsgChatTxtLVH(this) }
            viewType == MsgTypes.keyTable.txtRight -> MsgTxtLayout(context, 1, selectMode).apply { params.setViewSize(this, params.matchParent, params.wrapContent) }.run { MsgChatTxtRVH(this) }
            viewType == MsgTypes.keyTable.imageLeft -> MsgImageLayout(context, 0, selectMode).apply { params.setViewSize(this, params.matchParent, params.wrapContent) }.run { MsgImgVHL(this) }
            viewType == MsgTypes.keyTable.imageRight -> MsgImageLayout(context, 1, selectMode).apply { params.setViewSize(this, params.matchParent, params.wrapContent) }.run { MsgImgVHR(this) }
            viewType == MsgTypes.keyTable.videoLeft -> MsgVideoLayout(context, 0, selectMode).apply { params.setViewSize(this, params.matchParent, params.wrapContent) }.run { MsgVideoVHL(this) }
            viewType == MsgTypes.keyTable.videoRight -> MsgVideoLayout(context, 1, selectMode).apply { params.setViewSize(this, params.matchParent, params.wrapContent) }.run { MsgVideoVHR(this) }
            viewType == MsgTypes.keyTable.audioLeft -> MsgAudioLayout(context, 0, selectMode).apply { params.setViewSize(this, params.matchParent, params.wrapContent) }.run { MsgAudioVHL(this) }
            viewType == MsgTypes.keyTable.audioRight -> MsgAudioLayout(context, 1, selectMode).apply { params.setViewSize(this, params.matchParent, params.wrapContent) }.run { MsgAudioVHR(this) }
            viewType == MsgTypes.keyTable.leaveCheckLeft -> MsgLeaveCheckLayout(context, 0, selectMode).apply { params.setViewSize(this, params.matchParent, params.wrapContent) }.run { MsgLeaveCheckVHL(this) }
            viewType == MsgTypes.keyTable.leaveCheckRight -> MsgLeaveCheckLayout(context, 1, selectMode).apply { params.setViewSize(this, params.matchParent, params.wrapContent) }.run { MsgLeaveCheckVHR(this) }
            viewType == MsgTypes.keyTable.leaveStatusLeft -> MsgLeaveStatusLayout(context, 0, selectMode).apply { params.setViewSize(this, params.matchParent, params.wrapContent) }.run { MsgLeaveStatusVHL(this) }
            viewType == MsgTypes.keyTable.leaveStatusRight -> MsgLeaveStatusLayout(context, 1, selectMode).apply { params.setViewSize(this, params.matchParent, params.wrapContent) }.run { MsgLeaveStatusVHR(this) }
            // The local-system layout takes no side argument, since these rows are not bound to
            // either side.
            viewType == 999 -> MsgLocalSystemLayout(context, selectMode).apply { params.setViewSize(this, params.matchParent, params.wrapContent) }.run { MsgLocalSystemVH(this) }
            viewType == 1301 -> MsgLocalSystemLayout(context, selectMode).apply { params.setViewSize(this, params.matchParent, params.wrapContent) }.run { MsgLocalSystemVH(this) }
            // The load codes build a MsgLoadLayout with no selectMode and no side, and so does the
            // else branch for any unlisted code.
            viewType == MsgTypes.keyTable.loadType -> MsgLoadLayout(context).apply { params.setViewSize(this, params.matchParent, params.wrapContent) }.run { MsgLoadVH(this) }
            viewType == MsgTypes.keyTable.loadProgressType -> MsgLoadLayout(context).apply { params.setViewSize(this, params.matchParent, params.wrapContent) }.run { MsgLoadVH(this) }
            else -> MsgLoadLayout(context).apply { params.setViewSize(this, params.matchParent, params.wrapContent) }.run { MsgLoadVH(this) }
        }
    }

    /**
     * Left and right holders wrap the same layout class. The separate classes only tie each holder
     * to the side the layout was built with, which the casts in onBindViewHolder then check.
     */
    class MsgChatTxtLVH constructor(itemView: MsgTxtLayout) : RecyclerView.ViewHolder(itemView)
    class MsgChatTxtRVH constructor(itemView: MsgTxtLayout) : RecyclerView.ViewHolder(itemView)

    /**
     * These holders add nothing to RecyclerView.ViewHolder. All per-row state lives in the layout
     * views they wrap.
     */
    class MsgSmallLiveVHL constructor(itemView: MsgSmallLiveLayout) : RecyclerView.ViewHolder(itemView)
    class MsgSmallLiveVHR constructor(itemView: MsgSmallLiveLayout) : RecyclerView.ViewHolder(itemView)
    class MsgLiveShareVHL constructor(itemView: MsgLiveShareLayout) : RecyclerView.ViewHolder(itemView)
    class MsgLiveShareVHR constructor(itemView: MsgLiveShareLayout) : RecyclerView.ViewHolder(itemView)
    class MsgNetZoneVHL constructor(itemView: MsgNetZoneLayout) : RecyclerView.ViewHolder(itemView)
    class MsgNetZoneVHR constructor(itemView: MsgNetZoneLayout) : RecyclerView.ViewHolder(itemView)
    class MsgDaiFuVHL constructor(itemView: MsgDaiFuLayout) : RecyclerView.ViewHolder(itemView)
    class MsgDaiFuVHR constructor(itemView: MsgDaiFuLayout) : RecyclerView.ViewHolder(itemView)
    /**
     * Serve both the plain and the alt shop-order codes on their side.
     */
    class MsgShopOrderVHL constructor(itemView: MsgShopOrderLayout) : RecyclerView.ViewHolder(itemView)
    class MsgShopOrderVHR constructor(itemView: MsgShopOrderLayout) : RecyclerView.ViewHolder(itemView)
    class MsgHWCmmtOverVHL constructor(itemView: MsgHWCmmtOverLayout) : RecyclerView.ViewHolder(itemView)
    class MsgHWCmmtOverVHR constructor(itemView: MsgHWCmmtOverLayout) : RecyclerView.ViewHolder(itemView)
    class MsgHWNeedCmmtVHL constructor(itemView: MsgHWNeedCmmtLayout) : RecyclerView.ViewHolder(itemView)
    class MsgHWNeedCmmtVHR constructor(itemView: MsgHWNeedCmmtLayout) : RecyclerView.ViewHolder(itemView)
    /**
     * The left holder is created with side 0 and the right with side 1 in onCreateViewHolder.
     */
    class MsgHWToStuVHL constructor(itemView: MsgHWToStuLayout) : RecyclerView.ViewHolder(itemView)
    class MsgHWToStuVHR constructor(itemView: MsgHWToStuLayout) : RecyclerView.ViewHolder(itemView)
    //资源类Holder
    class MsgImgVHL constructor(itemView: MsgImageLayout) : RecyclerView.ViewHolder(itemView)
    /**
     * The image, video and audio holders follow the same left/right pairing, each fixed to one
     * concrete layout type.
     */
    class MsgImgVHR constructor(itemView: MsgImageLayout) : RecyclerView.ViewHolder(itemView)
    class MsgVideoVHL constructor(itemView: MsgVideoLayout) : RecyclerView.ViewHolder(itemView)
    class MsgVideoVHR constructor(itemView: MsgVideoLayout) : RecyclerView.ViewHolder(itemView)
    class MsgAudioVHL constructor(itemView: MsgAudioLayout) : RecyclerView.ViewHolder(itemView)
    class MsgAudioVHR constructor(itemView: MsgAudioLayout) : RecyclerView.ViewHolder(itemView)

    /**
     * 请假类
     */
    class MsgLeaveCheckVHL constructor(itemView: MsgLeaveCheckLayout) : RecyclerView.ViewHolder(itemView)
    /**
     * The leave-check pair wraps MsgLeaveCheckLayout, which onCreateViewHolder builds with side 1
     * for this right-hand holder.
     */
    class MsgLeaveCheckVHR constructor(itemView: MsgLeaveCheckLayout) : RecyclerView.ViewHolder(itemView)

    /**
     * The leave-status holders follow the same left/right pairing as the leave-check holders
     * above.
     */
    class MsgLeaveStatusVHL constructor(itemView: MsgLeaveStatusLayout) : RecyclerView.ViewHolder(itemView)
    class MsgLeaveStatusVHR constructor(itemView: MsgLeaveStatusLayout) : RecyclerView.ViewHolder(itemView)

    /**
     * 加载占位
     */
    class MsgLoadVH constructor(itemView: MsgLoadLayout) : RecyclerView.ViewHolder(itemView)

    /**
     * Shared by the 999 and 1301 codes. onBindViewHolder also casts to it for code 1000.
     */
    class MsgLocalSystemVH constructor(itemView: MsgLocalSystemLayout) : RecyclerView.ViewHolder(itemView)
}
