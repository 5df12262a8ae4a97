/*
 * Builds the discovery page's single list from two sources: a header of sections ordered by the
 * home data's sort_list, followed by the paged recommended-study items. Positions below
 * sections.size map to sections and all later positions map to recommendItems, so every index
 * calculation adds or subtracts sections.size. Each section's MainFindVHEnum ordinal doubles as
 * its view type and is turned back into the enum in onCreateViewHolder. The click listener and
 * distribution flag reach holders only during binding, which is why their setters rebind
 * everything, while pause, resume and release reach the banners through the RecyclerView's
 * attached children.
 */
package mcom.jduo.adp

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dorlelor.cm.models.LibFragMainOne
import com.valtarex.ThemeColors
import com.valtarex.config.MainFindVHEnum
import com.valtarex.image.ImageLoader2
import com.valtarex.model.RecommendStudyListBean
import com.valtarex.utils.ParamsUtil
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import mcom.jduo.R
import mcom.jduo.find.FindItemClickListener
import mcom.jduo.find.FindVH

/**
 * 发现页列表：先按首页数据 sort_list 的顺序排出各栏目（FindVH 中的各 ViewHolder），
 * 再接推荐学习的分页列表。没有对应 ViewHolder 的栏目不显示。
 */
class JPDMainFindAdp(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Pairs a section's view-holder tag with its list from the home data; data is null for the
     * function entry section, which binds from distribution instead.
     */
    private class Section(val tag: MainFindVHEnum, val data: List<LibFragMainOne.DataBean.NewHomeworkBean>?)

    /**
     * Header rows in display order; their count is the offset where recommended items begin.
     */
    private val sections: MutableList<Section> = ArrayList()
    /**
     * Recommended items in load order; adapter position equals sections.size plus the index in
     * this list.
     */
    private val recommendItems: MutableList<RecommendStudyListBean.DataBean> = ArrayList()
    private var listener: FindItemClickListener? = null
    /** 学校是否开通分销，功能入口据此决定是否显示商城 */
    private var distribution: Int = 0

    fun setItemListener(listener: FindItemClickListener?) {
        this.listener = listener
        // Holders receive the listener only in onBindViewHolder, so existing rows must be rebound
        // to pick up the new one.
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDistribution(distribution: Int) {
        this.distribution = distribution
        // VHFunction reads distribution only when bound, so a full rebind is needed for a change
        // to show.
        notifyDataSetChanged()
    }

    /** null 时清空所有栏目 */
    @SuppressLint("NotifyDataSetChanged")
    fun setHomeData(homeData: LibFragMainOne.DataBean?) {
        // Cleared first, so a call with null data, a null sort_list or no known names leaves no
        // sections at all.
        sections.clear()
        // Order follows sort_list exactly; a repeated name yields a repeated section, and unknown
        // names map to null and are dropped. E.g. ["ad", "foo", "cycle"] gives sections [VHAd,
        // VHCycle].
        homeData?.sort_list?.forEach { name ->
            val section = when (name) {
                "cycle" -> Section(MainFindVHEnum.VHCycle, homeData.cycle)
                "ad" -> Section(MainFindVHEnum.VHAd, homeData.ad)
                "resource_type" -> Section(MainFindVHEnum.VHFunction, null)
                "current_learning" -> Section(MainFindVHEnum.VHCurStudy, homeData.current_learning)
                "live_learning" -> Section(MainFindVHEnum.VHLive, homeData.live_learning)
                "master_class" -> Section(MainFindVHEnum.VHMaster, homeData.master_class)
                "new_album" -> Section(MainFindVHEnum.VHMusicAlbum, homeData.new_album)
                "new_goods_recommend" -> Section(MainFindVHEnum.VHNewShop, homeData.new_goods_recommend)
                "match" -> Section(MainFindVHEnum.VHMatch, homeData.match)
                else -> null
            }
            if (section != null) sections.add(section)
        }
        notifyDataSetChanged()
    }

    /** 第一页：整体替换 */
    @SuppressLint("NotifyDataSetChanged")
    fun setRecommendData(data: List<RecommendStudyListBean.DataBean>?) {
        recommendItems.clear()
        if (!data.isNullOrEmpty()) recommendItems.addAll(data)
        notifyDataSetChanged()
    }

    /** 后续页：追加到末尾 */
    fun appendRecommendData(data: List<RecommendStudyListBean.DataBean>?) {
        // Returns early so a zero-length range is never notified.
        if (data.isNullOrEmpty()) return
        // Insertion point is computed before adding: with 3 sections and 10 loaded items the new
        // rows start at position 13.
        val start = sections.size + recommendItems.size
        recommendItems.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }

    /**
     * Returns the adapter's own backing list, not a copy, so callers see later appends and clears.
     */
    fun getRecommendItems(): List<RecommendStudyListBean.DataBean> = recommendItems

    /** 页面隐藏时停止轮播 */
    fun pause(rv: RecyclerView) {
        forEachBanner(rv) { it.stop() }
    }

    fun resume(rv: RecyclerView) {
        forEachBanner(rv) { it.start() }
    }

    fun release(rv: RecyclerView) {
        forEachBanner(rv) { it.destroy() }
    }

    /**
     * Only children currently attached to rv are visited; banners in holders that have been
     * scrolled off and detached are not reached.
     */
    private fun forEachBanner(rv: RecyclerView, action: (com.youth.banner.Banner<*, *>) -> Unit) {
        for (i in 0 until rv.childCount) {
            when (val holder = rv.getChildViewHolder(rv.getChildAt(i))) {
                is FindVH.VHAd -> action(holder.banner)
                is FindVH.VHCycle -> action(holder.banner)
            }
        }
    }

    override fun getItemCount(): Int = sections.size + recommendItems.size

    override fun getItemViewType(position: Int): Int {
        // Header positions use their section tag's ordinal; every later position shares the
        // VHRecommendStudy ordinal.
        return if (position < sections.size) sections[position].tag.ordinal else MainFindVHEnum.VHRecommendStudy.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Reverses the ordinal from getItemViewType back to the enum constant.
        return when (MainFindVHEnum.values()[viewType]) {
            MainFindVHEnum.VHCycle -> FindVH.VHCycle(context, RelativeLayout(context))
            MainFindVHEnum.VHAd -> FindVH.VHAd(context, LinearLayout(context))
            MainFindVHEnum.VHFunction -> FindVH.VHFunction(context, LinearLayout(context))
            MainFindVHEnum.VHCurStudy -> FindVH.VHCurStudy(context, LinearLayout(context))
            MainFindVHEnum.VHLive -> FindVH.VHLive(context, LinearLayout(context))
            MainFindVHEnum.VHMaster -> FindVH.VHMaster(context, LinearLayout(context))
            MainFindVHEnum.VHMusicAlbum -> FindVH.VHMusicAlbum(context, LinearLayout(context))
            MainFindVHEnum.VHNewShop -> FindVH.VHNewShop(context, LinearLayout(context))
            MainFindVHEnum.VHMatch -> FindVH.VHMatch(context, LinearLayout(context))
            MainFindVHEnum.VHRecommendStudy -> RecommendVH(LinearLayout(context))
            else -> FindVH.VHDefault(LinearLayout(context))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions past the header are recommended rows; the cast holds because getItemViewType
        // gives them the VHRecommendStudy type, whose holder is RecommendVH. E.g. with 3 sections,
        // position 5 binds recommendItems[2].
        if (position >= sections.size) {
            (holder as RecommendVH).bind(recommendItems[position - sections.size])
            return
        }
        // Null for the VHFunction section.
        val data = sections[position].data
        when (holder) {
            is FindVH.VHCycle -> {
                holder.setListener(listener)
                holder.setBannerData(data)
            }
            is FindVH.VHAd -> {
                holder.setListener(listener)
                holder.setBannerData(data)
            }
            is FindVH.VHFunction -> {
                holder.setListener(listener)
                holder.loadFunctions(distribution)
            }
            is FindVH.VHCurStudy -> {
                holder.setListener(listener)
                holder.setStudyItems(data)
            }
            is FindVH.VHLive -> {
                holder.setCallback(listener)
                holder.bindData(data)
            }
            is FindVH.VHMaster -> {
                holder.setCallback(listener)
                holder.bindData(data)
            }
            is FindVH.VHMusicAlbum -> {
                holder.setCallback(listener)
                holder.bindData(data)
            }
            is FindVH.VHNewShop -> {
                holder.setCallback(listener)
                holder.bindData(data)
            }
            is FindVH.VHMatch -> {
                holder.setCallback(listener)
                holder.bindData(data)
            }
        }
    }

    /** 推荐学习：左封面右课程名，点击回调 onRecommendStudyClick */
    private inner class RecommendVH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        /**
         * Sizes below are given in design units and converted to pixels by this helper.
         */
        private val sizer = ParamsUtil.getLazyInstance()
        private val coverWidth = sizer.getWidthPx(240f)
        private val coverView = AppCompatImageView(context)
        private val nameView = AppCompatTextView(context)

        init {
            // Fixed row height; the cover is 240 by 140 design units inside it.
            itemV.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, sizer.getWidthPx(180f))
            itemV.orientation = LinearLayout.HORIZONTAL
            itemV.gravity = Gravity.CENTER_VERTICAL
            val padding = sizer.getWidthPx(20f)
            itemV.setPadding(padding, 0, padding, 0)

            coverView.scaleType = ImageView.ScaleType.CENTER_CROP
            itemV.addView(coverView, LinearLayout.LayoutParams(coverWidth, sizer.getWidthPx(140f)))

            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleHeight(30f))
            nameView.setTextColor(ThemeColors.getColorBlue())
            nameView.maxLines = 2
            nameView.ellipsize = TextUtils.TruncateAt.END
            // Zero width with weight 1 lets the name take whatever remains after the cover and its
            // margin.
            val nameParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            nameParams.leftMargin = padding
            itemV.addView(nameView, nameParams)
        }

        fun bind(data: RecommendStudyListBean.DataBean) {
            nameView.text = data.name ?: ""
            ImageLoader2.instance.loadCenterCropRounded(
                context, coverView, data.list_cover_url ?: "", sizer.getWidthPx(8f),
                RoundedCornersTransformation.CornerType.ALL, R.drawable.zhanwei_juxing
            )
            // Reset on every bind so a recycled row reports its current item; listener is read at
            // click time, so a later setItemListener also takes effect here.
            itemView.setOnClickListener { listener?.onRecommendStudyClick(data) }
        }
    }
}
