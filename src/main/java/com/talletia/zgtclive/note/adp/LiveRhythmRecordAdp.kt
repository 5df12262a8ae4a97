/*
 * Shows score records as cards, each with a cover thumbnail, a share icon aligned to the cover's
 * bottom and a nested vertical list of students fed to `LiveRhythmRecordStuAdp`. Every view is
 * built in the `VH` constructor, and binding only loads the cover, hands over the student list and
 * rewires clicks. All clicks go out through `RecordListener`. The share icon calls `onItemClick`
 * and a student row calls `onStuClick`, both after a 500 ms fast-click check. A tap on the whole
 * card calls `onItemViewClick` with its screen position.
 */
package com.talletia.zgtclive.note.adp

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valtarex.image.GlideOptions
import com.valtarex.image.ImageLoader2
import com.valtarex.model.LiveRhythmMusicRecordBean.ListBean
import com.valtarex.model.LiveRhythmMusicRecordBean.StuListBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import com.talletia.zgtclive.R
import java.util.HashMap

/**
 * 乐谱记录适配器
 */
class LiveRhythmRecordAdp(val context: Context) : RecyclerView.Adapter<LiveRhythmRecordAdp.VH>() {
    private var items: List<ListBean>? = null
    private var listener: RecordListener? = null
    override fun getItemCount(): Int {
        // Null and empty are both counted as zero rows.
        return if (items.isNullOrEmpty()) 0 else items!!.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val list = items
        if (list.isNullOrEmpty()) return
        val bean = list[position]
        val musicImage = bean.musicImage ?: ""
        if (musicImage.isNotEmpty()) {
            // The raw image value is turned into a thumbnail URL before Glide loads it.
            val url = ImageLoader2.instance.thumbnailUrl(musicImage)
            Glide.with(context)
                .load(url)
                .apply(GlideOptions.placeholderOptions(R.drawable.zhanwei_juxingv))
                .into(holder.cover)
        } else {
            // With no image, any pending Glide request is cleared and the drawable removed, so a
            // recycled holder does not keep the previous row's cover.
            Glide.with(context).clear(holder.cover)
            holder.cover.setImageDrawable(null)
        }

        val stuList = bean.trainRecordStuList
        holder.stuAdapter.setStuList(stuList)
        // Handlers are set on every bind so they capture this row's bean; the share click is
        // fast-click filtered but the card click is not.
        holder.shareIcon.setOnClickListener { if (!CommonUtils.isFastClickA(500)) listener?.onItemClick(bean) }
        holder.itemView.setOnClickListener {
            listener?.let {
                val loc = IntArray(2)
                // Fills `loc` with the card's top-left corner in screen coordinates (`loc[0]` is
                // x, `loc[1]` is y), read at click time.
                holder.itemView.getLocationOnScreen(loc)
                it.onItemViewClick(holder.itemView, bean, position, loc)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Each holder gets a bare `RelativeLayout`; `VH` adds all of its children.
        return VH(RelativeLayout(context))
    }

    /**
     * Declared `inner` so the student click handler can read the adapter's current `listener` when
     * a click happens, meaning a later `setListener` still takes effect.
     */
    inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {
        val cover: AppCompatImageView
        val shareIcon: AppCompatImageView
        val stuAdapter: LiveRhythmRecordStuAdp

        init {
            val p = ParamsUtil.getLazyInstance()
            val v = CreateViewUtil.getInstance()

            val tagsHashMap = HashMap<Int, Int>()
            val marginH: Int = p.getHeightPx(83f)
            val itemRvLp = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Relative and absolute margins are set to the same value, so the card is inset
            // equally on both sides in either layout direction.
            itemRvLp.marginStart = marginH
            itemRvLp.leftMargin = marginH
            itemRvLp.marginEnd = marginH
            itemRvLp.rightMargin = marginH
            itemV.layoutParams = itemRvLp
            itemV.background = CommonUtils.createPressedDrawable(Color.WHITE, Color.WHITE, p.scaleWidth(8f))

            cover = AppCompatImageView(context)
            // `RelativeLayout` rules refer to views by id, so the cover needs one before the share
            // icon can align to it.
            cover.id = cover.hashCode()
            p.applyLayoutParams(
                p.getTypeRelative(),
                cover,
                p.getHeightPx(267f),
                p.getWidthPx(341f),
                p.getHeightPx(30f),
                p.getWidthPx(30f),
                p.getUndefinedValue(),
                p.getWidthPx(30f)
            )
            itemV.addView(cover)

            shareIcon = AppCompatImageView(context)
            // `ALIGN_BOTTOM` is mapped to the cover's id and passed to `setRelativeRules`, which
            // lines the share icon's bottom up with the cover's bottom.
            tagsHashMap[RelativeLayout.ALIGN_BOTTOM] = cover.id
            p.setRelativeRules(
                shareIcon,
                p.getHeightPx(274f),
                p.getHeightPx(58f),
                p.getHeightPx(30f),
                p.getUndefinedValue(),
                p.getUndefinedValue(),
                p.getUndefinedValue(),
                tagsHashMap
            )
            shareIcon.setImageResource(R.drawable.jiangfenshu_fenxiang)
            itemV.addView(shareIcon)

            val stuRv = RecyclerView(context)
            p.applyLayoutParams(
                p.getTypeRelative(),
                stuRv,
                p.getMatchParent(),
                p.getWrapContent(),
                p.getHeightPx(330f),
                p.getWidthPx(30f),
                p.getHeightPx(30f),
                p.getWidthPx(30f)
            )
            itemV.addView(stuRv)
            stuRv.layoutManager = LinearLayoutManager(context)
            stuAdapter = LiveRhythmRecordStuAdp(context)
            stuRv.adapter = stuAdapter
            // Installed once per holder rather than per bind; the student bean comes from the
            // nested adapter.
            stuAdapter.setOnItemClickListener(object : LiveRhythmRecordStuAdp.OnItemClickListener {
                override fun onItemClick(stuData: StuListBean) {
                    if (!CommonUtils.isFastClickA(500)) {
                        listener?.onStuClick(stuData)
                    }
                }
            })
        }
    }

    fun setItems(items: List<ListBean>?) {
        this.items = items
        // Replaces the list reference and rebinds every row; no per-item change is computed.
        notifyDataSetChanged()
    }

    fun setListener(listener: RecordListener?) {
        this.listener = listener
    }

    interface RecordListener {
        fun onItemViewClick(view: View, itemData: ListBean, position: Int, location: IntArray)
        fun onItemClick(itemData: ListBean)
        fun onStuClick(stuData: StuListBean)
    }
}
