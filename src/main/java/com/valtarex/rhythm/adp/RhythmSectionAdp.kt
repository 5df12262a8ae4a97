/*
 * Shows sections as white bordered cards, each with a cover image and, for preset sections, a
 * badge pinned to the top-left corner. The caller supplies a mutable list through setSections and
 * a callback through setListener. Binding loads each cover through ImageLoader2 using the
 * rectangle placeholder drawable. It also switches the badge on or off, and forwards taps and long
 * presses with the position and the row's screen location. removeItem removes from the caller's
 * own list, because only the reference is kept, and then notifies the RecyclerView of the removal
 * and of the rows that shifted.
 */
package com.valtarex.rhythm.adp

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.valtarex.R
import com.valtarex.image.ImageLoader2
import com.valtarex.rhythm.bean.SectionListBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil

class RhythmSectionAdp(val mContext: Context) : RecyclerView.Adapter<RhythmSectionAdp.VH>() {

    /**
     * Null until setSections is called; null or empty gives zero rows.
     */
    private var sections: MutableList<SectionListBean.DataBean>? = null
    private var listener: SectionListener? = null

    interface SectionListener {
        fun onItemClick(item: SectionListBean.DataBean, position: Int)
        fun onItemLongClick(view: View, item: SectionListBean.DataBean, index: Int, locationXY: IntArray)
    }

    fun setSections(data: MutableList<SectionListBean.DataBean>?) {
        sections = data
        notifyDataSetChanged()
    }

    fun setListener(callback: SectionListener?) {
        listener = callback
    }

    /**
     * Positions at or past the end are ignored. After removal, the rows behind it are rebound so
     * their click handlers get the new positions: with 4 items, removing position 0 refreshes rows
     * 0 to 2. Removing the final item notifies no range.
     */
    fun removeItem(position: Int) {
        if (sections != null && position < sections!!.size) {
            sections!!.removeAt(position)
            notifyItemRemoved(position)
            val itemCount = if (position < sections!!.size) sections!!.size - position else 0
            if (itemCount > 0) {
                notifyItemRangeChanged(position, itemCount)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(mContext))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (sections != null && sections!!.isNotEmpty()) {
            val item = sections!![position]
            val imgUrl = item.url ?: ""
            // Without a URL the cover shows the same drawable that serves as the placeholder
            // argument, so a recycled holder never keeps an old cover.
            if (imgUrl.isNotEmpty()) {
                ImageLoader2.getInstanceLazy().loadWithResPlaceholder(
                    mContext, holder.cover, imgUrl, holder.cover.width, R.drawable.zhanwei_juxing
                )
            } else {
                holder.cover.setImageResource(R.drawable.zhanwei_juxing)
            }
            // A null flag counts as 0, and only exactly 1 shows the badge. Both branches must run
            // on every bind because holders are reused.
            val isPreset = item.isPreset ?: 0
            holder.setPresetVisible(isPreset == 1)
            holder.itemView.setOnClickListener {
                // The position captured here stays valid only because removeItem rebinds the rows
                // that follow.
                listener?.onItemClick(item, position)
            }
            holder.itemView.setOnLongClickListener {
                if (listener != null) {
                    // The screen coordinates of the row's top-left corner go to the listener along
                    // with the view.
                    val locationXY = IntArray(2)
                    holder.itemView.getLocationOnScreen(locationXY)
                    listener!!.onItemLongClick(holder.itemView, item, position, locationXY)
                }
                // Returning true consumes the long press, so the tap listener does not fire as
                // well.
                true
            }
        }
    }

    override fun getItemCount(): Int {
        return if (sections == null || sections!!.isEmpty()) 0 else sections!!.size
    }

    inner class VH(layout: LinearLayout) : RecyclerView.ViewHolder(layout) {
        private val container: RelativeLayout
        val cover: AppCompatImageView
        private val presetBadge: AppCompatImageView

        init {
            val util = ParamsUtil.getLazyInstance()
            CreateViewUtil.getInstance()
            layout.orientation = LinearLayout.VERTICAL
            util.applyDefaultLayoutParams(
                util.typePlain, layout,
                util.matchParent, util.wrapContent,
                util.undefined, util.undefined
            )
            container = RelativeLayout(mContext)
            util.applyDefaultLayoutParams(
                util.typeLinear, container,
                util.getHeightPx(622f), util.getWidthPx(160f),
                util.undefined, util.undefined
            )
            container.setBackgroundColor(-0x1)
            layout.addView(container)

            // White fill with a 12-unit corner radius and a scaled 1-unit stroke; this drawable
            // becomes the container's background.
            val bgDrawable = GradientDrawable()
            bgDrawable.setColor(-0x1)
            bgDrawable.cornerRadius = util.scaleWidth(12f)
            bgDrawable.setStroke(util.getWidthPx(1f), 0x99bbc5d1.toInt())
            container.background = bgDrawable

            cover = AppCompatImageView(mContext)
            util.applyLayoutParams(
                util.typeRelative, cover,
                util.getHeightPx(540f), util.getWidthPx(123f),
                util.getHeightPx(26f), util.getWidthPx(28f),
                util.undefined, util.undefined
            )
            cover.scaleType = ImageView.ScaleType.FIT_CENTER
            container.addView(cover)

            presetBadge = AppCompatImageView(mContext)
            // Pin the badge to the top-left (start) corner of the container
            val ruleMap = HashMap<Int, Int>()
            ruleMap[RelativeLayout.ALIGN_PARENT_TOP] = RelativeLayout.TRUE
            ruleMap[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
            // ALIGN_PARENT_START exists only from API 17. Earlier versions rely on
            // ALIGN_PARENT_LEFT alone, which gives the same corner in left-to-right layouts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ruleMap[RelativeLayout.ALIGN_PARENT_START] = RelativeLayout.TRUE
            }
            util.setRelativeRulesOnly(
                presetBadge, util.getWidthPx(84f), util.getWidthPx(37f), ruleMap
            )
            // FIT_START keeps the badge image's aspect ratio and aligns it to the top-left of its
            // bounds, so it sits tight in the corner.
            presetBadge.scaleType = ImageView.ScaleType.FIT_START
            presetBadge.setImageResource(R.drawable.rhythm_yuzhi)
            container.addView(presetBadge)
        }

        /**
         * GONE rather than INVISIBLE takes the badge out of layout. The cover has no rule tied to
         * the badge, so its position does not change.
         */
        fun setPresetVisible(visible: Boolean) {
            if (visible) {
                presetBadge.visibility = View.VISIBLE
            } else {
                presetBadge.visibility = View.GONE
            }
        }
    }
}
