/*
 * Joins three child adapters into one RecyclerView list: a start-live header row, then the living,
 * other-live and replay segments in that order. Apart from the header, the outer adapter holds no
 * rows of its own. It maps each outer position to a segment and to a position inside it, lets the
 * child adapter create and bind the holder, and forwards each child callback to the single
 * ActionListener. updatePlaybackData replaces all segments at once.
 */
package com.talvalio.mine.adapter

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.talvalio.R
import com.talvalio.model.LiveProductionPlayback.DataBean
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil

/**
 * Detail: 个人中心-我的直播列表（KMineLiveProFrag）：主播的开播入口一行，然后直播中、其他直播、回放三段；
 * 三段的行由 KMineLivingAdp、KMineLiveAboutOfAdp、KMineLivePlaybackAdp 建与绑定。
 */
class KMineLiveProAdp(val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val livingAdp = KMineLivingAdp(mContext)
    private val otherAdp = KMineLiveAboutOfAdp(mContext)
    private val replayAdp = KMineLivePlaybackAdp(mContext)
    /**
     * With 1 the header and the segments are shown; any other value makes getItemCount return 0.
     */
    private var type = 0
    private var listener: ActionListener? = null

    interface ActionListener {
        fun onStartLiveClick() //发布预告
        fun onCheckLiveStartClick() //开播前检查
        fun onShareClick(itemData: DataBean)
        fun onDeleteClick(itemData: DataBean, position: Int)
        fun onVipClick(itemData: DataBean, position: Int, isVipPlay: Boolean, vh: KMineLivePlaybackAdp.VH)
        fun onSwitchClick(itemData: DataBean, position: Int, isOn: Boolean, vh: KMineLivePlaybackAdp.VH)
        fun onPreviewClick(itemData: DataBean) //直播中
        fun onReplayClick(itemData: DataBean) //回放
        fun onWatchClick(itemData: DataBean) //其他直播
    }

    /**
     * The child adapters report to this class, not to the screen. Each callback here hands the
     * same item on to listener, which is read at click time and so may be set or changed later.
     */
    init {
        livingAdp.setListener(object : KMineLivingAdp.OnItemClickListener {
            override fun onItemClick(item: DataBean) {
                listener?.onPreviewClick(item)
            }
        })
        otherAdp.setListener(object : KMineLiveAboutOfAdp.ItemClickListener {
            override fun onItemClick(item: DataBean?) {
                // The other-live adapter may report a null item; such an item is dropped, not
                // forwarded.
                if (item != null) listener?.onWatchClick(item)
            }
        })
        replayAdp.setOnItemActionListener(object : KMineLivePlaybackAdp.ItemActionListener {
            override fun onPlay(bean: DataBean) {
                listener?.onReplayClick(bean)
            }

            override fun onShare(bean: DataBean) {
                listener?.onShareClick(bean)
            }

            override fun onDelete(bean: DataBean, mPosition: Int) {
                listener?.onDeleteClick(bean, mPosition)
            }

            override fun onSwitchChanged(bean: DataBean, mPosition: Int, isSelected: Boolean, holder: KMineLivePlaybackAdp.VH) {
                listener?.onSwitchClick(bean, mPosition, isSelected, holder)
            }

            override fun onVipClick(bean: DataBean, mPosition: Int, isVideoOpen: Boolean, holder: KMineLivePlaybackAdp.VH) {
                listener?.onVipClick(bean, mPosition, isVideoOpen, holder)
            }
        })
    }

    fun setListener(listener: ActionListener?) {
        this.listener = listener
    }

    /** type 1: 是主播，展示开播入口与各段；其他: 不是主播，列表为空 */
    fun updatePlaybackData(type: Int, playable: List<DataBean>? = null, other: List<DataBean>? = null, replays: List<DataBean>? = null) {
        this.type = type
        livingAdp.setDataList(playable)
        otherAdp.setData(other?.toMutableList())
        replayAdp.setData(replays?.toMutableList())
        notifyDataSetChanged()
    }

    /** position 是回放段内的位置（删除回调给的） */
    fun removeReplay(liveId: Int, position: Int) {
        // The outer positions of every replay after the removed one move down by one, so the whole
        // outer list is redrawn.
        replayAdp.removeItem(liveId, position)
        notifyDataSetChanged()
    }

    /**
     * Number of rows before the living segment: 1 for the header when type is 1, otherwise 0.
     */
    private fun headCount() = if (type == 1) 1 else 0

    override fun getItemCount(): Int =
        if (type == 1) 1 + livingAdp.itemCount + otherAdp.itemCount + replayAdp.itemCount else 0

    override fun getItemViewType(position: Int): Int {
        // Example with type 1, 2 living, 3 other and 4 replays (10 rows): position 0 is the header
        // (type 0), positions 1 and 2 are living (1), 3 to 5 are other (2), and 6 to 9 are replays
        // (3).
        var local = position - headCount()
        if (local < 0) return 0
        if (local < livingAdp.itemCount) return 1
        local -= livingAdp.itemCount
        return if (local < otherAdp.itemCount) 2 else 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> VHStart(LinearLayout(mContext))
        // The outer view type only chooses which child builds the holder; each child is asked for
        // its view type 0.
        1 -> livingAdp.onCreateViewHolder(parent, 0)
        2 -> otherAdp.onCreateViewHolder(parent, 0)
        else -> replayAdp.onCreateViewHolder(parent, 0)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Same example: position 7 gives local 6, other 4, and replay index 4 - 3 = 1, the second
        // replay.
        val local = position - headCount()
        val other = local - livingAdp.itemCount
        // Binding dispatches on the holder's class. VHStart matches no branch and needs no
        // binding, because its two buttons never change.
        when (holder) {
            is KMineLivingAdp.VH -> livingAdp.onBindViewHolder(holder, local)
            is KMineLiveAboutOfAdp.VH -> otherAdp.onBindViewHolder(holder, other)
            is KMineLivePlaybackAdp.VH -> replayAdp.onBindViewHolder(holder, other - otherAdp.itemCount)
        }
    }

    /** 开播入口：发布预告、我要开播 */
    inner class VHStart(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        /**
         * As an inner class the header can reach the outer adapter's listener and mContext. Its
         * height comes from ParamsUtil's getHeightPx(100f), and each button gets width 0 with
         * weight 1, so the two split the row in half.
         */
        init {
            val pu = ParamsUtil.getLazyInstance()
            itemV.orientation = LinearLayout.HORIZONTAL
            itemV.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pu.getHeightPx(100f))
            val start = button(R.string.basetxt_notice66)
            // listener is read when the button is tapped, so a listener set after the header was
            // built still gets the click.
            start.setOnClickListener { listener?.onStartLiveClick() }
            val check = button(R.string.basetxt_i_want_ve_live1912)
            check.setOnClickListener { listener?.onCheckLiveStartClick() }
            itemV.addView(start, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
            itemV.addView(check, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        }

        private fun button(text: Int) = AppCompatTextView(mContext).apply {
            gravity = Gravity.CENTER
            setText(text)
            setTextColor(ThemeColors.colorBlue)
        }
    }
}
