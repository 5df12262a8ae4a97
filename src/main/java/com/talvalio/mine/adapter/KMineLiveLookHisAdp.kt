/*
 * Feeds a RecyclerView with a watch-history list of live playback cards and supports an edit mode
 * for selecting many cards at once. Each card is a vertical LinearLayout built in VH init: a
 * fixed-size RelativeLayout carries the rounded cover, VIP mark, check circle, lock, date and
 * duration, and a title line sits below it. editStatus steers both binding and clicks. In EDITING
 * mode the check circle mirrors each DataBean's isSelect and a tap toggles it; otherwise a tap is
 * passed on as an item click. Selection is stored on the beans in the caller's list, which the
 * dataList getter exposes. setEditStatus and selectAll rewrite those flags and redraw the full
 * range.
 */
package com.talvalio.mine.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dorlelor.utils.util_loadimg.ImageLoader2
import com.talvalio.R
import com.brivotra.views.MineLiveLookHistoryEditStatus
import com.talvalio.model.LiveProductionPlayback.DataBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import jp.wasabeef.glide.transformations.CropTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * State that binding depends on is dataList, editStatus and listener; any change to the first two
 * must be followed by a notify call to become visible.
 */
class KMineLiveLookHisAdp : RecyclerView.Adapter<KMineLiveLookHisAdp.VH> {
    val context: Context
    /**
     * 获取数据列表  用于编辑功能
     *
     * @return kotlin.collections.MutableList<com.talvalio.model.LiveProductionPlayback.DataBean> ?
     */
    var dataList: MutableList<DataBean>? = null
        private set

    /**
     * Starts as NONE, so check circles stay hidden until setEditStatus switches to EDITING.
     */
    private var editStatus = MineLiveLookHistoryEditStatus.NONE

    /**
     * 设置当前的编辑状态
     *
     * @param editStatus com.talvalio.mine.view.MineLiveLookHistoryEditStatus
     */
    fun setEditStatus(editStatus: MineLiveLookHistoryEditStatus) {
        // Setting the same status again returns here, so current selections survive a repeated
        // call.
        if (editStatus == this.editStatus) {
            return
        }
        this.editStatus = editStatus

        //处理之前的选中状态
        if (dataList == null || dataList!!.isEmpty()) {
            return
        }
        // Any real change of status clears every isSelect; entering or leaving EDITING therefore
        // always starts with nothing selected.
        for (i in 0 until dataList!!.size) {
            val itemData = dataList!![i]
            itemData.isSelect = false
        }
        // The whole range is rebound so each holder updates the check circle's visibility and
        // state.
        notifyItemRangeChanged(0, dataList!!.size)
    }
    private var listener: LookHisListener? = null

    constructor(context: Context) {
        this.context = context
    }


    /**
     * Stores the caller's list itself, not a copy, and rebinds everything; null gives zero rows.
     */
    fun setData(dataList: MutableList<DataBean>?) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    override fun getItemCount() = dataList?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(context))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // With a null or empty list getItemCount is 0, so this only guards binding while the list
        // is being swapped.
        if (dataList != null && !dataList!!.isEmpty()) {
            val itemData = dataList!![position]
            val title = if (itemData.name == null) "" else itemData.name
            holder.titleView.text = title
            val imgUrl = if (itemData.coverUrl == null) "" else itemData.coverUrl
            // Loaded at the cover's fixed size, cropped from the top and rounded with
            // cornerRadius; the drawable is the placeholder.
            ImageLoader2.load(context, holder.coverView, holder.itemWidth, holder.itemHeight, CropTransformation.CropType.TOP, imgUrl, holder.cornerRadius, RoundedCornersTransformation.CornerType.ALL,
                    holder.itemWidth, R.drawable.zhanwei_juxing)

            //选框
            if (editStatus == MineLiveLookHistoryEditStatus.EDITING) {
                holder.checkView.visibility = View.VISIBLE
                val selected = itemData.isSelect
                holder.checkView.isSelected = selected
            } else {
                holder.checkView.visibility = View.GONE
            }

            //密码
            val password = itemData.livePassword
            // A null password counts as empty, so the lock appears only when livePassword has
            // characters.
            val isEmptyPassword = if (password == null) "".isEmpty() else password!!.isEmpty()
            holder.lockView.visibility = if (isEmptyPassword) View.GONE else View.VISIBLE
            //钻石会员
            val showStatus: Int = itemData.isVipPlay
            // Only the exact value 1 shows the VIP mark; 0, negative or any other number hides it.
            holder.vipView.visibility = if (showStatus == 1) View.VISIBLE else View.GONE
            //播放日期
            val startTime: Long = itemData.startTime
            // startTime is multiplied by 1000, so it is treated as seconds and passed on as
            // milliseconds; 60 becomes 60000.
            holder.dateView.text = CommonUtils.formatTimeLocale("yyyy-MM-dd", startTime * 1000L)

            //播放时长
            val duration: Int = itemData.duration
            // Example: duration 45 gives "45分钟".
            val durationInfo = duration.toString() + "分钟"
            holder.durationView.text = durationInfo
            //点击事件
            holder.itemView.setOnClickListener { v: View? -> handleItemClick(this, itemData, position, v) }
        }
    }

    private fun handleItemClick(adapter: KMineLiveLookHisAdp, itemData: DataBean, position: Int, v: View?) {
        if (adapter.editStatus == MineLiveLookHistoryEditStatus.EDITING) { //更新状态
            val wasSelect = itemData.isSelect
            // The flag is flipped before the listener runs, so the listener sees the new state;
            // notifyItemChanged then redraws only this card's check circle.
            itemData.isSelect = !wasSelect
            if (adapter.listener != null) {
                adapter.listener!!.onItemSelectChanged(position, !wasSelect, itemData)
            }
            adapter.notifyItemChanged(position)
        } else { //点击
            if (adapter.listener != null) {
                // Outside EDITING, including NONE, a tap only forwards the click and changes no
                // selection.
                adapter.listener!!.onItemClick(position, itemData)
            }
        }
    }

    /**
     * 全选和全不选
     *
     * @param selectAll 是否全选
     */
    fun selectAll(selectAll: Boolean) {
        // Returns without redrawing for a null or empty list.
        if (dataList == null || dataList!!.isEmpty()) {
            return
        }
        //处理之前的选中状态
        if (dataList!!.size > 0) {
            for (i in 0 until dataList!!.size) {
                val itemData = dataList!![i]
                // Flags are written whatever editStatus is; outside EDITING they stay hidden
                // because bind hides the check circle.
                itemData.isSelect = selectAll
            }
        }
        notifyItemRangeChanged(0, dataList!!.size)
    }

    fun setListener(listener: LookHisListener?) {
        this.listener = listener
    }

    /**
     * onItemSelectChanged fires only in EDITING mode and onItemClick only outside it, so a single
     * tap never triggers both.
     */
    interface LookHisListener {
        fun onItemClick(position: Int, item: DataBean?)
        fun onItemSelectChanged(position: Int, isSelect: Boolean, item: DataBean?)
    }

    /**
     * Inner so it can use the adapter's context while building the card.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        //尺寸计算工具类
        private val sizeUtil: ParamsUtil = ParamsUtil.getLazyInstance()
        //item的尺寸
        val itemWidth: Int = sizeUtil.getWidthPx(345f)
        /**
         * Both sides come from getWidthPx, so the 345:192 ratio holds at any screen scale.
         */
        val itemHeight: Int = sizeUtil.getWidthPx(192f)
        val cornerRadius: Int = sizeUtil.getWidthPx(8f)
        var coverView: AppCompatImageView
            private set

        //选择
        var checkView: AppCompatImageView
            private set

        //日期
        var dateView: AppCompatTextView
            private set

        //钻石会员
        var vipView: AppCompatImageView
            private set

        //锁
        var lockView: AppCompatImageView
            private set

        //播放时长
        var durationView: AppCompatTextView
            private set

        //标题
        var titleView: AppCompatTextView
            private set
        init {
            val viewUtil13: CreateViewUtil = CreateViewUtil.getInstance()
            val rules = HashMap<Int, Int>()

            itemV.orientation = LinearLayout.VERTICAL
            itemV.gravity = Gravity.CENTER_HORIZONTAL
            sizeUtil.applyDefaultLayoutParams(sizeUtil.typePlain, itemV,
                    sizeUtil.matchParent, sizeUtil.wrapContent,
                    sizeUtil.undefinedValue, sizeUtil.undefinedValue)

            //封面父容器  用于显示标查看状态 vip 锁 时长日期等
            val coverLayout = RelativeLayout(context)
            // The cover container has a fixed size and holds every overlay; the title goes below
            // it in the outer LinearLayout.
            sizeUtil.applyLayoutParamsWithMargins(sizeUtil.typeLinear, coverLayout,
                    itemWidth, itemHeight,
                    sizeUtil.undefinedValue, sizeUtil.undefinedValue,
                    sizeUtil.undefinedValue, sizeUtil.undefinedValue)
            itemV.addView(coverLayout)

            //封面
            coverView = AppCompatImageView(context)
            val coverPrams = sizeUtil.typeRelative
            sizeUtil.applyDefaultLayoutParams(coverPrams, coverView,
                    itemWidth, itemHeight,
                    sizeUtil.undefinedValue, sizeUtil.undefinedValue)
            coverView.scaleType = ImageView.ScaleType.CENTER_CROP
            coverView.cropToPadding = true
            // Outline clipping runs only on LOLLIPOP and above; the image load in onBindViewHolder
            // also passes cornerRadius for rounding.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                coverView.clipToOutline = true
                coverView.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            outline.setRoundRect(0, 0, itemWidth, itemHeight, cornerRadius.toFloat())
                        }
                    }
                }
            }
            coverLayout.addView(coverView)

            //钻石vip
            var allW = sizeUtil.getWidthPx(34f)
            var allH = sizeUtil.getWidthPx(34f)
            vipView = AppCompatImageView(context)
            sizeUtil.applyDefaultLayoutParams(sizeUtil.typeRelative, vipView,
                    allW, allH,
                    sizeUtil.getWidthPx(15f), sizeUtil.getWidthPx(14f))
            vipView.setImageResource(R.drawable.vip_mark)
            coverLayout.addView(vipView)

            //选择状态
            allW = sizeUtil.getWidthPx(40f)
            allH = sizeUtil.getWidthPx(40f)
            checkView = AppCompatImageView(context)
            // This rules map is never cleared, so later views inherit entries: lockView also gets
            // right/end, durationView gets every rule put so far, and dateView gets bottom
            // alignment besides ABOVE.
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] =RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] =RelativeLayout.TRUE
            sizeUtil.setRelativeRules(checkView, allW, allH,
                    sizeUtil.undefinedValue, sizeUtil.getWidthPx(10f),
                    sizeUtil.getWidthPx(10f), sizeUtil.undefinedValue, rules)
            // The selector drawable switches images with the view's selected state, which
            // onBindViewHolder sets from isSelect.
            checkView.setImageDrawable(viewUtil13.createSelectorDrawable(context, R.drawable.quan_weixuan, R.drawable.duigou_cheng))
            coverLayout.addView(checkView)

            //锁
            allW = sizeUtil.getWidthPx(22f)
            allH = sizeUtil.getWidthPx(24f)
            lockView = AppCompatImageView(context)
            lockView.setImageResource(R.drawable.live_suo_bai)
            rules[RelativeLayout.ALIGN_PARENT_BOTTOM] =RelativeLayout.TRUE
            sizeUtil.setRelativeRules(lockView, allW, allH,
                    sizeUtil.getWidthPx(15f), sizeUtil.undefinedValue,
                    sizeUtil.undefinedValue, sizeUtil.getWidthPx(20f), rules)
            coverLayout.addView(lockView)

            //播放时长
            allW = sizeUtil.matchParent
            durationView = viewUtil13.createSingleLineText(context, Color.WHITE, sizeUtil.scaleHeight(28f), null)
            // RelativeLayout rules can refer only to views that have an id, so a runtime id is set
            // here and dateView can be placed above the duration.
            durationView.id = durationView.hashCode()
            rules[RelativeLayout.ALIGN_PARENT_BOTTOM] =RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] =RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] =RelativeLayout.TRUE
            sizeUtil.setRelativeRules(durationView, allW, sizeUtil.wrapContent,
                    sizeUtil.getWidthPx(40f), sizeUtil.undefinedValue,
                    sizeUtil.getWidthPx(10f), sizeUtil.getWidthPx(20f), rules)
            durationView.setPadding(0, 0, 0, 0)
            durationView.setPaddingRelative(0, 0, 0, 0)
            durationView.includeFontPadding = false
            durationView.gravity = Gravity.END
            durationView.setShadowLayer(4f, 0f, 2f, 0x80000000.toInt())
            coverLayout.addView(durationView)

            //播放日期
            allW = sizeUtil.matchParent
            dateView = viewUtil13.createSingleLineText(context, Color.WHITE, sizeUtil.scaleHeight(28f), null)
            dateView.id = dateView.hashCode()
            // Places the date directly above the duration line.
            rules[RelativeLayout.ABOVE] = durationView.id
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] =RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] =RelativeLayout.TRUE
            sizeUtil.setRelativeRules(dateView, allW, sizeUtil.wrapContent,
                    sizeUtil.getWidthPx(40f), sizeUtil.undefinedValue,
                    sizeUtil.getWidthPx(10f), sizeUtil.getWidthPx(10f), rules)
            dateView.setPadding(0, 0, 0, 0)
            dateView.setPaddingRelative(0, 0, 0, 0)
            dateView.includeFontPadding = false
            dateView.gravity = Gravity.END
            dateView.setShadowLayer(4f, 0f, 2f, 0x80000000.toInt())
            coverLayout.addView(dateView)

            //标题
            titleView = viewUtil13.createSingleLineText(context, -0xcaccc0, sizeUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
            sizeUtil.applyLayoutParamsWithMargins(sizeUtil.typeLinear, titleView,
                    sizeUtil.matchParent, sizeUtil.wrapContent,
                    sizeUtil.getWidthPx(4f), sizeUtil.getWidthPx(14f),
                    sizeUtil.getWidthPx(3f), sizeUtil.getHeightPx(10f))
            titleView.setPadding(0, 0, 0, 0)
            titleView.setPaddingRelative(0, 0, 0, 0)
            titleView.includeFontPadding = false
            itemV.addView(titleView)
        }
    }


}
