/*
 * Shows a scrollable row of music score covers, with each row built in code rather than from a
 * layout resource. The caller passes a mutable list to setMusicList and a callback to setListener.
 * onBindViewHolder loads each cover from its URL through ImageLoader2 and forwards taps and long
 * presses to the callback with the item's position. removeItem deletes from that same list in
 * place, because the adapter keeps the caller's list reference without copying it, and then tells
 * the RecyclerView which rows moved.
 */
package com.valtarex.rhythm.adp

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.valtarex.image.ImageLoader2
import com.valtarex.rhythm.bean.MusicStoreListBean
import com.valtarex.utils.ParamsUtil

class RhythmMineMusicScoreAdp(val mContext: Context) : RecyclerView.Adapter<RhythmMineMusicScoreAdp.VH>() {

    /**
     * Null until setMusicList is called; a null or empty list produces zero rows and binding does
     * nothing.
     */
    private var musicList: MutableList<MusicStoreListBean.DataBean>? = null

    private var listener: MusicScoreListener? = null

    interface MusicScoreListener {
        fun onItemClick(item: MusicStoreListBean.DataBean, position: Int, type: Int)
        fun onItemLongClick(view: View, item: MusicStoreListBean.DataBean, i: Int, locationXY: IntArray)
    }

    fun setMusicList(data: MutableList<MusicStoreListBean.DataBean>?) {
        musicList = data
        notifyDataSetChanged()
    }

    fun setListener(callBack: MusicScoreListener?) {
        listener = callBack
    }

    /**
     * Indices at or past the end are ignored. Later rows shift up by one, so their captured
     * positions must be rebound: with 5 items, removing index 1 leaves 4, and rows 1 to 3 (count
     * 3) are refreshed. Removing the last item notifies no range.
     */
    fun removeItem(index: Int) {
        if (musicList != null && index < musicList!!.size) {
            musicList!!.removeAt(index)
            notifyItemRemoved(index)
            val itemCount = if (index < musicList!!.size) musicList!!.size - index else 0
            if (itemCount > 0) {
                notifyItemRangeChanged(index, itemCount)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Every holder starts from a bare LinearLayout, and VH builds the card inside it; viewType
        // is not used.
        return VH(LinearLayout(mContext))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (musicList != null && musicList!!.isNotEmpty()) {
            val item = musicList!![position]
            val imgUrl = item.musicImgUrl ?: ""
            // A null or empty URL skips loading and clears the cover. The width passed is the
            // view's current width, which stays 0 until the view has been laid out.
            if (imgUrl.isNotEmpty()) ImageLoader2.getInstanceLazy().loadWithResPlaceholder(
                mContext, holder.cover, imgUrl, holder.cover.width, 0
            ) else holder.cover.setImageDrawable(null)
            // The position is captured at bind time, so it stays correct only because removeItem
            // rebinds the rows that follow.
            holder.itemView.setOnClickListener {
                // The same position value is passed as both the position and the type argument.
                listener?.onItemClick(item, position, position)
            }
            holder.itemView.setOnLongClickListener {
                if (listener != null) {
                    // The row's on-screen top-left corner lets the listener place something next
                    // to the pressed row.
                    val locationXY = IntArray(2)
                    holder.itemView.getLocationOnScreen(locationXY)
                    listener!!.onItemLongClick(holder.itemView, item, position, locationXY)
                }
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                true
            }
        }
    }

    override fun getItemCount(): Int {
        return if (musicList != null && musicList!!.isNotEmpty()) musicList!!.size else 0
    }

    inner class VH(layout: LinearLayout) : RecyclerView.ViewHolder(layout) {
        private val container: RelativeLayout
        /**
         * Public so onBindViewHolder can load images into it; the view is laid out as a
         * match_parent child filling the RelativeLayout.
         */
        val cover: AppCompatImageView

        init {
            val util = ParamsUtil.getLazyInstance()
            layout.orientation = LinearLayout.VERTICAL
            util.applyDefaultLayoutParams(
                util.typePlain, layout, util.getWidthPx(442f), util.matchParent,
                util.undefined, util.undefined
            )
            container = RelativeLayout(mContext)
            util.applyLayoutParams(
                util.typeLinear, container, util.getWidthPx(442f), util.getWidthPx(590f),
                util.undefined, util.getWidthPx(30f), util.undefined, util.getWidthPx(30f)
            )
            layout.addView(container)

            cover = AppCompatImageView(mContext)
            util.applyLayoutParams(
                util.typeRelative, cover, util.matchParent, util.matchParent,
                util.undefined, util.undefined, util.undefined, util.undefined
            )
            // FIT_CENTER keeps the cover's aspect ratio, so a cover shaped unlike the card leaves
            // empty bands around it.
            cover.scaleType = ImageView.ScaleType.FIT_CENTER
            container.addView(cover)
        }
    }
}
