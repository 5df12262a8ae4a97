/*
 * Shows a list of live-stream playback recordings in a RecyclerView, with every row built in code.
 * Each row has a cover area showing the title, time, duration, view count and a lock badge, and an
 * action row with a replay switch, a VIP-only checkbox, share and delete. setData supplies the
 * list. onCreateViewHolder builds a VH whose init lays out all the views, and onBindViewHolder
 * fills them from a DataBean and sends clicks to the ItemActionListener set through
 * setOnItemActionListener. Listener calls carry the bean and its position at bind time, so
 * removeItem rebinds the rows after a removed one to keep those positions current. The replay and
 * VIP states are shown by first setting the opposite selection and then calling the holder's
 * toggle methods, which flip it.
 */
package com.talvalio.mine.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dorlelor.utils.util_loadimg.ImageLoader2
import com.talvalio.R
import com.talvalio.model.LiveProductionPlayback
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.zalrabex.billing.utils.CommonUtils
import jp.wasabeef.glide.transformations.CropTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class KMineLivePlaybackAdp(val context: Context) : RecyclerView.Adapter<KMineLivePlaybackAdp.VH>() {
    /**
     * Holds the caller's own list, not a copy, so removeItem also removes the entry from the list
     * passed to setData. A null list and an empty list both show no rows.
     */
    private var dataList: MutableList<LiveProductionPlayback.DataBean>? = null

    /**
     * 列表点击事件列表
     */
    private var listener: ItemActionListener? = null

    /**
     * 移除条目
     * remove当前删除的条目, 自身局部更新
     * @param position 当前删除条目的position
     */
    fun removeItem(liveId: Int, position: Int) {
        // The size check rejects positions past the end, and the liveId check makes a stale
        // position a no-op. For example, with 5 items and position 1 whose liveId matches, one
        // item is removed, 4 remain, and rows 1 to 3 are rebound. That rebind matters because each
        // row's click handlers captured mPosition when they were bound.
        dataList?.let {
            if (it.size - 1 >= position && it[position].liveId == liveId) {
                it.removeAt(position)
                notifyItemRemoved(position)
                notifyItemRangeChanged(position, it.size - position)
            }
        }
    }

    /**
     * Returns 0 for a null list and for an empty one, so onBindViewHolder is never asked to bind
     * into a missing list.
     */
    override fun getItemCount(): Int {
        return dataList?.takeIf { it.isNotEmpty() }?.size ?: 0
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // The same null and empty guard as getItemCount, so an index into the list is only read
        // when the adapter reports rows.
        dataList?.takeIf { it.isNotEmpty() }?.let {
            val bean = it[position]
            val mPosition = position

            /**
             * vipLayout是否可用(mCpId为11或15时可用)
             */
            holder.vipLayout.isEnabled = bean.mCpId == 11 || bean.mCpId == 15

            val name = bean.name
            val mName:String = if (name.isNullOrEmpty()) "" else name

            val mClientNum:Int = bean.clientNum.toString()?.let { return@let it.toInt() } ?: 0

            val coverUrl = bean.coverUrl
            val mCoverUrl:String = if (coverUrl.isNullOrEmpty()) "" else coverUrl

            val livePassword = bean.livePassword
            val mLivePassword = if (livePassword.isNullOrEmpty()) "" else livePassword
            // The lock badge only shows when the stream has a non-empty password. The password
            // text itself is never displayed.
            if (TextUtils.isEmpty(mLivePassword)) {
                holder.lockIcon.visibility = View.GONE
            } else {
                holder.lockIcon.visibility = View.VISIBLE
            }

            // Loads the cover at the holder's precomputed size, cropped from the top, with all
            // corners rounded by cornerRadius. The placeholder drawable is used when mCoverUrl is
            // empty.
            ImageLoader2.load(
                context,
                holder.cover,
                holder.width,
                holder.height,
                CropTransformation.CropType.TOP,
                mCoverUrl,
                holder.cornerRadius,
                RoundedCornersTransformation.CornerType.ALL,
                holder.width,
                R.drawable.zhanwei_juxing
            )

            holder.viewCountText.text = mClientNum.toString() + "人看过直播"
            holder.titleText.text = mName

            val mBranchName:String = bean.branchName ?: ""

            // A non-empty branch name is appended after a slash. With branchName "A" the time line
            // reads as the formatted start time followed by "/A"; with null or empty it is the
            // time alone.
            val branchTag: String = if (TextUtils.isEmpty(mBranchName)) "" else "/${mBranchName}"

            holder.timeText.text =
                CommonUtils.formatTimestamp(bean.startTime, "MM月dd日 HH:mm") + branchTag
            holder.durationText.text = "${bean.duration}分钟"
            // Sets the opposite of the wanted state because updateReplayStatus flips it. When
            // isShow is 1 the switch starts false and ends true, taking the "回放已开启" branch; any
            // other value ends false and shows "回放已关闭".
            holder.switchIcon.isSelected = bean.isShow != 1
            holder.updateReplayStatus()
            // Same inverse-then-flip pattern. When isVipPlay is 1 the checkbox ends selected; for
            // any other value it ends unselected.
            holder.checkBox.isSelected = bean.isVipPlay != 1
            holder.toggleCheckBox()

            // Rebinding replaces these listeners, so a recycled holder never keeps callbacks for
            // its previous bean.
            holder.cover.setOnClickListener { listener?.onPlay(bean) }
            holder.switchIcon.setOnClickListener {
                // Passes the switch state as it stands at tap time. The adapter does not flip it
                // here, so the displayed state only changes if the listener acts on the holder.
                val isChecked = holder.switchIcon.isSelected
                listener?.onSwitchChanged(bean, mPosition, isChecked, holder)
            }
            holder.vipLayout.setOnClickListener {
                // Passes the checkbox selection at tap time as the listener's isVideoOpen
                // argument.
                listener?.onVipClick(bean, mPosition, holder.checkBox.isSelected, holder)
            }
            holder.shareButton.setOnClickListener { listener?.onShare(bean) }
            holder.deleteButton.setOnClickListener { listener?.onDelete(bean, mPosition) }
        }
    }

    /**
     * There is a single row type, so viewType is ignored and each row starts as an empty vertical
     * LinearLayout that VH's init fills.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(context))
    }

    /**
     * Rebinds every row. Any listener position captured before this call refers to the old list.
     */
    fun setData(list: MutableList<LiveProductionPlayback.DataBean>?) {
        dataList = list
        notifyDataSetChanged()
    }

    fun setOnItemActionListener(listener: ItemActionListener?) {
        this.listener = listener
    }

    /**
     * Every view and size is created once per holder in init. onBindViewHolder only changes text,
     * visibility, selection and click listeners.
     */
    inner class VH(itemView: LinearLayout) : RecyclerView.ViewHolder(itemView) {

        /**
         * width, height and cornerRadius are scaled pixel sizes that both the cover layout and
         * ImageLoader2 in onBindViewHolder use, so the loaded image matches the view.
         */
        val width:Int
        val height:Int
        val cornerRadius:Int
        val cover: ShapeableImageView //封面图片
        val viewCountText: AppCompatTextView //xx人看过直播
        val lockIcon: AppCompatImageView //加锁图标
        val titleText: AppCompatTextView  //标题
        val timeText: AppCompatTextView //时间
        val durationText: AppCompatTextView  //时长(分钟)
        val switchIcon: AppCompatImageView //开关图标
        private val statusText: AppCompatTextView //回放已开启、已关闭提示
        val vipLayout: LinearLayout
        val checkBox: AppCompatImageView //（勾选图片）
        val deleteButton: AppCompatImageView //删除
        val shareButton: AppCompatImageView //分享

        init {
            val mContext = context
            val paramsUtil = ParamsUtil.getLazyInstance()
            val factory = CreateViewUtil.getInstance()
            // Shared rule map; entries accumulate across the views below
            val rules = HashMap<Int, Int>()

            width = paramsUtil.getWidthPx(690f)
            height = paramsUtil.getHeightPx(276f)
            cornerRadius = paramsUtil.getWidthPx(8f)

            // Root Layout
            itemView.orientation = LinearLayout.VERTICAL
            // The root row fills the parent's width and wraps its height around the cover area and
            // the action area stacked vertically.
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typePlain, itemView,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )

            // Cover Area
            val coverArea = RelativeLayout(mContext)
            // The cover area is the same size as the cover image, with equal left and right
            // margins of 30 scaled width units.
            paramsUtil.applyLayoutParamsWithMargins(paramsUtil.typeLinear, coverArea, width, height,
                paramsUtil.getWidthPx(30f),
                paramsUtil.undefinedValue,
                paramsUtil.getWidthPx(30f),
                paramsUtil.undefinedValue
            )
            itemView.addView(coverArea)

            cover = ShapeableImageView(mContext)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeRelative, cover,
                width, height,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            cover.scaleType = ImageView.ScaleType.CENTER_CROP
            // Rounds the view's own corners with the same radius that the image loader applies, so
            // the placeholder and the loaded image share one shape.
            cover.shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCornerSizes(cornerRadius.toFloat())
                .build()
            coverArea.addView(cover)

            // Replay Icon
            val ivIns = AppCompatImageView(mContext)
            // Added with no alignment rules, so the replay badge sits at the cover's top-left,
            // drawn over the image because it is added after it.
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeRelative, ivIns,
                paramsUtil.getHeightPx(130f),
                paramsUtil.getHeightPx(49f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            ivIns.scaleType = ImageView.ScaleType.FIT_START
            coverArea.addView(ivIns)
            ivIns.setImageResource(R.drawable.list_huifang)

            // View Count
            viewCountText = factory.createSingleLineText(mContext,
                -0x1,
                paramsUtil.scaleHeight(20f),
                null
            )
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            // Places the view count at the cover's top-right, 20 height units down and 20 width
            // units in from the right edge.
            paramsUtil.setRelativeRules(viewCountText,
                paramsUtil.wrapContent,
                paramsUtil.wrapContent,
                paramsUtil.undefinedValue,
                paramsUtil.getHeightPx(20f),
                paramsUtil.getWidthPx(20f),
                paramsUtil.undefinedValue,
                rules
            )
            // Clearing both the absolute and the relative padding, together with dropping font
            // padding, makes the text box hug the glyphs so the margins alone set its position.
            viewCountText.setPadding(0, 0, 0, 0)
            viewCountText.setPaddingRelative(0, 0, 0, 0)
            viewCountText.includeFontPadding = false
            viewCountText.setShadowLayer(4f, 0f, 2f, -0x80000000)
            coverArea.addView(viewCountText)

            // Lock Icon
            lockIcon = AppCompatImageView(mContext)
            lockIcon.setImageResource(R.drawable.live_suo_bai)
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            // Also pinned to the right, but 115 height units down, so the lock sits below the view
            // count rather than on top of it.
            paramsUtil.setRelativeRules(lockIcon,
                paramsUtil.getWidthPx(22f),
                paramsUtil.getWidthPx(24f),
                paramsUtil.undefinedValue,
                paramsUtil.getHeightPx(115f),
                paramsUtil.getWidthPx(20f),
                paramsUtil.undefinedValue,
                rules
            )
            coverArea.addView(lockIcon)
            lockIcon.setImageResource(R.drawable.live_suo_bai)

            // Title Container
            val titleLayout = LinearLayout(mContext)
            titleLayout.orientation = LinearLayout.VERTICAL
            titleLayout.gravity = Gravity.CENTER_VERTICAL
            rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            // The title block stretches across the cover's bottom, with 30 units of space on the
            // left, 45 on the right and 50 above the bottom edge.
            paramsUtil.setRelativeRules(titleLayout,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.getWidthPx(30f),
                paramsUtil.undefinedValue,
                paramsUtil.getWidthPx(45f),
                paramsUtil.getHeightPx(50f),
                rules
            )
            coverArea.addView(titleLayout)

            // Title Text
            titleText = factory.createTextView(mContext,
                -0x1,
                paramsUtil.scaleHeight(34f)
            )
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, titleText,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            titleText.setPadding(0, 0, 0, 0)
            titleText.setPaddingRelative(0, 0, 0, 0)
            titleText.includeFontPadding = false
            titleText.setShadowLayer(4f, 0f, 2f, -0x80000000)
            titleLayout.addView(titleText)

            // Time Text
            timeText = factory.createTextView(mContext,
                -0x1,
                paramsUtil.scaleHeight(28f)
            )
            // The trailing margin argument leaves a 9-unit gap above the time line, separating it
            // from the title.
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, timeText,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.undefinedValue,
                paramsUtil.getHeightPx(9f)
            )
            timeText.setPadding(0, 0, 0, 0)
            timeText.setPaddingRelative(0, 0, 0, 0)
            timeText.includeFontPadding = false
            timeText.setShadowLayer(4f, 0f, 2f, -0x80000000)
            titleLayout.addView(timeText)

            // Duration Row
            val durationLayout = LinearLayout(mContext)
            durationLayout.orientation = LinearLayout.HORIZONTAL
            durationLayout.gravity = Gravity.CENTER_VERTICAL
            rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            // Puts the duration row in the cover's bottom-right corner, 9 width units from the
            // right and 26 height units up.
            paramsUtil.setRelativeRules(durationLayout,
                paramsUtil.wrapContent,
                paramsUtil.wrapContent,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                paramsUtil.getWidthPx(9f),
                paramsUtil.getHeightPx(26f),
                rules
            )
            coverArea.addView(durationLayout)

            val arrowIcon = AppCompatImageView(mContext)
            arrowIcon.setImageResource(R.drawable.sanjiao)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, arrowIcon,
                paramsUtil.getHeightPx(22f),
                paramsUtil.getHeightPx(30f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            // SRC_ATOP tints the arrow drawable white to match the white text beside it.
            arrowIcon.setColorFilter(-0x1, PorterDuff.Mode.SRC_ATOP)
            durationLayout.addView(arrowIcon)

            durationText = factory.createTextView(mContext,
                -0x1,
                paramsUtil.scaleHeight(24f)
            )
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, durationText,
                paramsUtil.wrapContent,
                paramsUtil.wrapContent,
                paramsUtil.getWidthPx(19f),
                paramsUtil.undefinedValue
            )
            durationText.setPadding(0, 0, 0, 0)
            durationText.setPaddingRelative(0, 0, 0, 0)
            durationText.includeFontPadding = false
            durationText.setShadowLayer(4f, 0f, 2f, -0x80000000)
            durationLayout.addView(durationText)

            // Action Area
            val actionLayout = RelativeLayout(mContext)
            // The action row sits below the cover, 100 height units tall, with the same side
            // margins as the cover area.
            paramsUtil.applyLayoutParamsWithMargins(paramsUtil.typeLinear, actionLayout,
                paramsUtil.matchParent,
                paramsUtil.getHeightPx(100f),
                paramsUtil.getWidthPx(30f),
                paramsUtil.undefinedValue,
                paramsUtil.getWidthPx(30f),
                paramsUtil.undefinedValue
            )
            itemView.addView(actionLayout)

            switchIcon = AppCompatImageView(mContext)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeRelative, switchIcon,
                paramsUtil.getHeightPx(80f),
                paramsUtil.getHeightPx(56f),
                paramsUtil.undefinedValue,
                paramsUtil.getHeightPx(22f)
            )
            // The selector shows one drawable for the unselected state and another for the
            // selected one, so flipping isSelected alone redraws the switch.
            switchIcon.setImageDrawable(
                factory.createSelectorDrawable(mContext, R.drawable.switch_guanbi, R.drawable.switch_kaiqi)
            )
            actionLayout.addView(switchIcon)

            // Offsets the status text by the switch width (80 height units) plus a 5-unit gap, so
            // the text starts just past the switch.
            val infoMargin = paramsUtil.getHeightPx(80f) + paramsUtil.getWidthPx(5f)
            statusText = factory.createSingleLineText(mContext,
                -0x646465,
                paramsUtil.scaleHeight(28f),
                null
            )
            // Gives the status text an id so that vipLayout below can be placed RIGHT_OF and
            // END_OF it. Relative rules can only refer to views that have ids.
            statusText.id = statusText.hashCode()
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeRelative, statusText,
                paramsUtil.wrapContent,
                paramsUtil.matchParent,
                infoMargin,
                paramsUtil.undefinedValue
            )
            statusText.gravity = Gravity.CENTER_VERTICAL
            statusText.setPadding(0, 0, 0, 0)
            statusText.setPaddingRelative(0, 0, 0, 0)
            statusText.includeFontPadding = false
            actionLayout.addView(statusText)

            vipLayout = LinearLayout(mContext)
            vipLayout.orientation = LinearLayout.HORIZONTAL
            vipLayout.gravity = Gravity.CENTER_VERTICAL
            rules[RelativeLayout.RIGHT_OF] = statusText.id
            rules[RelativeLayout.END_OF] = statusText.id
            // The VIP row follows the status text at a gap of 40 width units and is 50 height
            // units tall.
            paramsUtil.setRelativeRules(vipLayout,
                paramsUtil.wrapContent,
                paramsUtil.getHeightPx(50f),
                paramsUtil.getWidthPx(40f),
                paramsUtil.getHeightPx(25f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                rules
            )
            actionLayout.addView(vipLayout)
            // Starts hidden. Only updateReplayStatus makes it visible, and only when replay is on
            // and vipLayout is enabled.
            vipLayout.visibility = View.GONE

            checkBox = AppCompatImageView(mContext)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, checkBox,
                paramsUtil.getHeightPx(31f),
                paramsUtil.getHeightPx(31f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            // Like the switch, the checkbox picture depends only on checkBox.isSelected.
            checkBox.setImageDrawable(
                factory.createSelectorDrawable(mContext, R.drawable.quan_weixuan, R.drawable.duigou_lan)
            )
            vipLayout.addView(checkBox)

            val vipText = factory.createSingleLineText(mContext,
                -0x646465,
                paramsUtil.scaleHeight(24f),
                null
            )
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, vipText,
                paramsUtil.wrapContent,
                paramsUtil.matchParent,
                paramsUtil.getWidthPx(15f),
                paramsUtil.undefinedValue
            )
            vipText.gravity = Gravity.CENTER_VERTICAL
            vipText.setPadding(0, 0, 0, 0)
            vipText.setPaddingRelative(0, 0, 0, 0)
            vipText.includeFontPadding = false
            vipText.setText("仅VIP可看")
            vipLayout.addView(vipText)

            deleteButton = AppCompatImageView(mContext)
            deleteButton.setImageResource(R.drawable.shanchu)
            rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            // Vertically centred and flush with the action row's right edge, 42 by 42 height
            // units.
            paramsUtil.setRelativeRulesOnly(deleteButton,
                paramsUtil.getHeightPx(42f),
                paramsUtil.getHeightPx(42f),
                rules
            )
            // -0x7d786a is an opaque grey (0xFF828796) used to tint both the delete and the share
            // icons.
            deleteButton.setColorFilter(-0x7d786a, PorterDuff.Mode.SRC_ATOP)
            val btnPad = paramsUtil.getHeightPx(3f)
            deleteButton.setPadding(btnPad, btnPad, btnPad, btnPad)
            deleteButton.setPaddingRelative(btnPad, btnPad, btnPad, btnPad)
            actionLayout.addView(deleteButton)

            // The share button's right margin equals the delete button's width plus a 36-unit gap,
            // so share sits just left of delete.
            val shareMargin = paramsUtil.getHeightPx(42f) + paramsUtil.getWidthPx(36f)
            shareButton = AppCompatImageView(mContext)
            shareButton.setImageResource(R.drawable.fenxiang)
            rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            paramsUtil.setRelativeRules(shareButton,
                paramsUtil.getHeightPx(45f),
                paramsUtil.getHeightPx(45f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                shareMargin,
                paramsUtil.undefinedValue,
                rules
            )
            shareButton.setColorFilter(-0x7d786a, PorterDuff.Mode.SRC_ATOP)
            val sharePad = paramsUtil.getHeightPx(6f)
            shareButton.setPadding(sharePad, sharePad, sharePad, sharePad)
            shareButton.setPaddingRelative(sharePad, sharePad, sharePad, sharePad)
            actionLayout.addView(shareButton)
        }

        /**
         * 更新回放状态
         */
        fun updateReplayStatus() {
            // Flips the switch and then shows the state it flipped to. For example, a switch that
            // was unselected becomes selected and shows "回放已开启" in grey 0xFF9B9B9B. Calling the
            // method twice returns the row to where it started.
            val isChecked = switchIcon.isSelected
            switchIcon.isSelected = !isChecked
            val statusColor: Int
            val statusMessage: String

            if (!isChecked) {
                // 开启回放
                statusColor = -0x646465
                statusMessage = "回放已开启"

                // When replay is on, the VIP row only appears for rows that onBindViewHolder
                // enabled, which are those with mCpId 11 or 15. Share is always shown in this
                // state.
                if (vipLayout.isEnabled) {
                    vipLayout.visibility = View.VISIBLE
                } else {
                    vipLayout.visibility = View.GONE
                }
                shareButton.visibility = View.VISIBLE
            } else {
                // 关闭回放
                statusColor = -0x272728
                statusMessage = "回放已关闭"

                // Turning replay off hides both the VIP row and the share button and shows the
                // status in a lighter grey, 0xFF D8D8D8.
                vipLayout.visibility = View.GONE
                shareButton.visibility = View.GONE
                
            }
            statusText.setTextColor(statusColor)
            statusText.text = statusMessage
        }

        /**
         * 切换复选框状态
         */
        fun toggleCheckBox() {
            // Only flips the selection. Which drawable appears comes from the selector set in
            // init.
            val isSelected = checkBox.isSelected
            checkBox.isSelected = !isSelected
        }


    }

    /**
     * Every callback receives the row's DataBean. Position-bearing callbacks get mPosition as it
     * was at the last bind, and two of them also get the holder so the receiver can update the
     * row's views directly.
     */
    interface ItemActionListener {
        /**
         * 播放视频
         */
        fun onPlay(bean: LiveProductionPlayback.DataBean)
        /**
         * 分享
         */
        fun onShare(bean: LiveProductionPlayback.DataBean)
        /**
         * 删除
         */
        fun onDelete(bean: LiveProductionPlayback.DataBean, mPosition: Int)
        /**
         * 切换回放状态
         */
        fun onSwitchChanged(bean: LiveProductionPlayback.DataBean, mPosition: Int, isSelected: Boolean, holder: VH)

        /**
         * 点击VIP回放
         */
        fun onVipClick(bean: LiveProductionPlayback.DataBean, mPosition: Int, isVideoOpen: Boolean, holder: VH)
    }



}
