/*
 * Backs a RecyclerView list of live classes split into sections: a tutor-service row, then
 * upcoming (booked), currently live and playback sections, each preceded by a divider row and a
 * header row. setData flattens the three data lists into itemTypeList, one view-type code per row,
 * and records the adapter position where each section's data rows begin; the bind methods subtract
 * that start index from the position to find the bean. When there is neither live nor upcoming
 * data, an empty-state block with a button takes the place of the upcoming rows. appendPlayBack
 * and removePlayBack edit itemTypeList and the playback list together and send targeted
 * notifications, so the two must stay in step. Every row's views are built in code inside the
 * inner ViewHolder classes, and user actions go out through ActionListener.
 */
package com.talvalio.mine.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.PorterDuff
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
import com.talvalio.model.LiveProductionPlayback
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.zalrabex.billing.utils.CommonUtils
import jp.wasabeef.glide.transformations.CropTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

//新的课堂直播适配器
class KMineLivePNewAdp(val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object

    /**
     * Held by reference, not copied: setData stores the caller's list and appendPlayBack later
     * adds into it with addAll, so the caller's list grows along with the adapter.
     */
    private var playBackList: MutableList<LiveProductionPlayback.DataBean>? = null //回放数据
    private var livingList: MutableList<LiveProductionPlayback.DataBean>? = null //正在直播数据
    private var aboutList: MutableList<LiveProductionPlayback.DataBean>? = null //预约数据
    /**
     * One view-type code per adapter row, in display order; getItemCount and getItemViewType read
     * straight from it, so its size is the row count. Example: two upcoming, one live and three
     * playback items give [101,100,1020,1022,1022,100,1030,1031,100,1040,1041,1041,1041].
     */
    private val itemTypeList = arrayListOf<Int>() //item类型
    /**
     * Nullable and called with ?. everywhere, so no action reaches anyone until setListener has
     * been called.
     */
    private var listener: ActionListener? = null
    /**
     * Adapter position of the first data row of a section, or -1 when no rows were set up for it;
     * bind and remove methods return early on -1. For the example above, aboutStartIndex is 3,
     * livingStartIndex 7 and playBackStartIndex 10.
     */
    private var aboutStartIndex = -1 //预约列表起始索引位置
    private var livingStartIndex = -1 //正在直播列表起始索引位置
    private var playBackStartIndex = -1 //回放列表起始索引位置


    /**
     * 直播课堂点击事件监听
     */
    interface ActionListener {
        fun onShare(bean: LiveProductionPlayback.DataBean) //分享
        fun onDelete(bean: LiveProductionPlayback.DataBean, position: Int) //删除
        fun onAboutClick(bean: LiveProductionPlayback.DataBean) //预约上课
        fun onLivingClick(bean: LiveProductionPlayback.DataBean) //正在直播
        fun onPlayBackClick(bean: LiveProductionPlayback.DataBean) //回放上课
        fun onNoAboutClick() //无预约
        fun onTutorClick() //导师服务
        /**
         * enableVip is the VIP checkbox's isSelected read at click time; holder is passed along,
         * and its toggleSelectIcon flips the checkbox in place. position is the adapter position
         * captured when the row was bound.
         */
        fun onVipClick(bean: LiveProductionPlayback.DataBean, position: Int, enableVip: Boolean, holder: VHPlayBack) //VIP权限切换
        /**
         * openPlayBack is the switch's isSelected read at click time, true when the row currently
         * shows playback as open; the holder's updateSwitchState flips the switch and the status
         * text in place.
         */
        fun onSwitchClick(bean: LiveProductionPlayback.DataBean, position: Int, openPlayBack: Boolean, holder: VHPlayBack) //回放开启/关闭切换
    }


    /**
     * Rebuilds the whole row layout from the three lists and refreshes everything with
     * notifyDataSetChanged. Order is fixed: tutor row, then either the empty-state block or the
     * upcoming section, then live, then playback. Null and empty lists are treated alike and add
     * no rows; a start index is assigned only for a section that gets rows.
     */
    fun setData(aboutList: MutableList<LiveProductionPlayback.DataBean>?,
                livingList: MutableList<LiveProductionPlayback.DataBean>?,
                playBackList: MutableList<LiveProductionPlayback.DataBean>?) {
        // The lists are stored as given, so later changes the caller makes to them are seen by the
        // bind methods.
        this.livingList = livingList
        this.aboutList = aboutList
        this.playBackList = playBackList

        // Clearing first makes a second call replace the rows instead of appending a duplicate
        // layout after the first.
        if (itemTypeList.isNotEmpty()) {
            itemTypeList.clear()
        }

        //导师服务
        itemTypeList.add(101)

        //无正在直播、无即将开播时
        if ((livingList == null || livingList.isEmpty()) && (aboutList == null || aboutList.isEmpty())) {
            // Empty state: added only when both the live and upcoming lists are null or empty, so
            // a non-empty playback list does not suppress it. These three rows have no bean behind
            // them; only the button row is bound.
            itemTypeList.add(100) //分割线
            itemTypeList.add(1020) //即将开播头部
            itemTypeList.add(1021) //无即将开播内容
        }

        aboutList?.let {
            //有预约数据
            if (it.isNotEmpty()) {
                itemTypeList.add(100) //分割线
                itemTypeList.add(1020) //即将开播头部
                // Taken after the divider and header are added, so it points at the first data
                // row; with the tutor row, divider and header in place it is 3.
                aboutStartIndex = itemTypeList.size
                it.forEach { _ ->
                    itemTypeList.add(1022) //预约数据
                }
            }
        }

        livingList?.let {
            //有正在直播数据
            if (it.isNotEmpty()) {
                itemTypeList.add(100) //分割线
                itemTypeList.add(1030) //正在直播头部
                // Same scheme, and its value depends on what came before: with two upcoming rows
                // at 3 and 4, the divider and header take 5 and 6, so this becomes 7.
                livingStartIndex = itemTypeList.size
                it.forEach { _ ->
                    itemTypeList.add(1031) //正在直播数据
                }
            }
        }


        playBackList?.let {
            //有回放数据
            if (it.isNotEmpty()) {
                itemTypeList.add(100) //分割线
                itemTypeList.add(1040) //网课回放头部
                // Playback is added last here, which appendPlayBack relies on when it puts further
                // playback rows at the very end of itemTypeList.
                playBackStartIndex = itemTypeList.size
                it.forEach {
                    itemTypeList.add(1041) //网课回放
                }
            }
        }

        // A full refresh without item animations; every visible holder is rebound.
        notifyDataSetChanged()
    }


    fun setListener(listener: ActionListener?) {
        this.listener = listener
    }


    /**
     * Adds a page of playback items to the end, first adding a divider and header when no playback
     * list is held, then reports only the new rows as inserted. Example: with 13 rows and a held
     * playback list, appending 2 inserts rows 13 and 14; with 4 rows and no playback list,
     * appending 2 inserts a divider, header and two items as rows 4 to 7, with playBackStartIndex
     * 6. Null or empty input returns without any change.
     */
    fun appendPlayBack(dataBeanList: MutableList<LiveProductionPlayback.DataBean>?) {
        if (dataBeanList.isNullOrEmpty()) {
            return
        }
        // Captured before anything is added, so the inserted range also covers a newly added
        // divider and header.
        val startPosition = itemTypeList.size
        // The held list is extended in place; when it is the list given to setData, the caller's
        // list gains the new items too.
        if (playBackList != null) {
            playBackList!!.addAll(dataBeanList)
        }
        else {
            //无网课回放数据时，创建回放数据容器并添加头部，更新起始索引位置
            itemTypeList.add(100) //分割线
            itemTypeList.add(1040) //网课回放头部
            playBackStartIndex = itemTypeList.size
            // The incoming list itself becomes the held playback list, so later appends add into
            // it.
            playBackList = dataBeanList
        }
        dataBeanList.forEach {
            itemTypeList.add(1041) //网课回放
        }
        // Count is new size minus old size, e.g. 15 − 13 = 2 when two items join an existing
        // section.
        notifyItemRangeInserted(startPosition, itemTypeList.size - startPosition)
    }


    /**
     * 清空所有数据
     */
    fun clearAll() {
        if (itemTypeList.isNotEmpty()) {
            itemTypeList.clear()
        }
        // With every start index at -1 the bind methods return early until setData runs again; the
        // three data lists themselves are kept.
        aboutStartIndex = -1
        livingStartIndex = -1
        playBackStartIndex = -1
        notifyDataSetChanged()
    }


    /**
     * 移除回放数据
     */
    fun removePlayBack(liveId: Int, position: Int) {
        // Removes a row only when position maps into the playback list and the bean found there
        // has the given liveId, so a position that no longer points at that item removes nothing.
        // E.g. with playBackStartIndex 10, position 11 maps to playback index 1.
        if (playBackStartIndex == -1) return
        val realPosition = position - playBackStartIndex
        playBackList?.apply {
            if (!isNullOrEmpty() && realPosition >= 0 && realPosition < size) {
                val bean = get(realPosition)
                if (bean.liveId == liveId) {
                    removeAt(realPosition)
                    //动画更新
                    val itemCount = itemTypeList.size - position
                    // The data item and its type code are removed together so that positions
                    // computed from playBackStartIndex still line up; itemCount was counted from
                    // position to the old end before this removal.
                    itemTypeList.removeAt(position)
                    notifyItemRemoved(position)
                    // Rebinding the rows from position onward refreshes the adapter positions
                    // captured by their click listeners, which now sit one lower.
                    notifyItemRangeChanged(position, itemCount)
                }
            }
        }
    }


    override fun getItemCount(): Int = itemTypeList.size

    /**
     * Returns the stored code for the row; 1021 is returned only when itemTypeList is empty.
     */
    override fun getItemViewType(position: Int): Int {
        return if (itemTypeList.isNotEmpty()) {
            itemTypeList[position]
        }
        else 1021 // 默认返回无预约类型
    }

    /**
     * Maps each type code to a holder whose views are built in its constructor; 100 and any code
     * not listed fall through to VHSplit. Header holders (1020, 1030, 1040) and VHSplit are never
     * bound afterwards, so all their content is fixed here.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            101 -> {
                //网课导师服务
                VHTutor(RelativeLayout(mContext))
            }
            1020 -> {
                //即将开播头部
                VHAboutTab(LinearLayout(mContext))
            }
            1021 -> {
                //无即将开播内容
                VHLiveNoAbout(LinearLayout(mContext))
            }
            1022 -> {
                //即将开播
                VHAbout(LinearLayout(mContext))
            }
            1030 -> {
                //正在直播头部
                VHLivingTab(LinearLayout(mContext))
            }
            1031 -> {
                //正在直播
                VHLiving(LinearLayout(mContext))
            }
            1040 -> {
                //网课回放头部装载容器
                VHPlayBackTab(LinearLayout(mContext))
            }
            1041 -> {
                //网课回放装载容器
                VHPlayBack(LinearLayout(mContext))
            }
            else -> VHSplit(LinearLayout(mContext))
        }
    }


    /**
     * Only rows with data or click targets are bound: the tutor row, the empty-state button and
     * the three data types; dividers and headers fall through with nothing to do.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            101 -> {
                //网课导师服务
                bindTutorItem(holder)
            }
            1021 -> {
                //无即将开播内容
                bindNoAboutItem(holder)
            }
            1022 -> {
                //绑定 即将开播item 位置
                bindAboutItem(holder, position)
            }
            1031 -> {
                //绑定 正在直播item 位置
                bindLivingItem(holder, position)
            }
            1041 -> {
                //绑定 回放item 位置
                bindPlayBackItem(holder, position)
            }
        }
    }


    /**
     * 网课导师服务
     */
    private fun bindTutorItem(holder: RecyclerView.ViewHolder) {
        // The cast holds because onCreateViewHolder pairs type 101 with VHTutor and this method is
        // reached only for type 101.
        val vhTutor = holder as VHTutor
        vhTutor.container.setOnClickListener {
            // A click is dropped whenever CommonUtils.isFastClickA(500) returns true; the
            // empty-state button uses the same guard, the data rows do not.
            if (!CommonUtils.isFastClickA(500)) {
                listener?.onTutorClick()
            }
        }
    }


    /**
     * 绑定 即将开播item
     */
    private fun bindAboutItem(holder: RecyclerView.ViewHolder, position: Int) {
        // -1 means setData found no upcoming rows, so there is nothing to look up.
        if (aboutStartIndex == -1) return
        //去除非预约item 获取绑定预约数据的索引位置
        val realPosition = position - aboutStartIndex
        // A position outside the list leaves the holder as it was instead of throwing.
        aboutList?.apply {
            if (!isNullOrEmpty() && realPosition >= 0 && realPosition < size) {
                val itemData = get(realPosition)
                val vhAbout = holder as VHAbout
                val classTitle = itemData.name ?: ""
                val scanHaveJoinNumber = itemData.clientNum
                val url = itemData.coverUrl ?: ""
                val password = itemData.livePassword
                // The lock icon shows only for a non-empty livePassword, with null treated as
                // empty; both branches set visibility because a recycled holder keeps the previous
                // item's state.
                if (TextUtils.isEmpty(password ?: "")) {
                    //未加密
                    vhAbout.lockIcon.visibility = View.GONE
                }
                else {
                    vhAbout.lockIcon.visibility = View.VISIBLE
                }
                //图片加载
                ImageLoader2.load(mContext, vhAbout.cover, vhAbout.width, vhAbout.height,
                        CropTransformation.CropType.TOP, url, vhAbout.cornerRadius,
                        RoundedCornersTransformation.CornerType.ALL, vhAbout.width, R.drawable.zhanwei_juxing)
                //设置预约人数
                vhAbout.countText.text = "已有${scanHaveJoinNumber}人预约"

                //设置直播名称
                vhAbout.infoText.text = classTitle

                //设置预约待上课开始时间
                val subTitleBuilder = StringBuilder()
                // Subtitle is the formatted date, then "/" and the branch name when present: a
                // positive pre_time with branch B gives "<date>/B", a zero pre_time with B gives
                // "/B", and neither gives an empty subtitle.
                subTitleBuilder.append("")
                val preTime = itemData.pre_time
                // Only a positive timestamp is formatted, once in full for the subtitle and once
                // as HH:mm for the time badge; timeText is written only in this branch.
                if (preTime > 0L) {
                    val dateTime = CommonUtils.formatTimestamp(preTime, "MM月dd日 HH:mm")
                    subTitleBuilder.append(dateTime)
                    val time = CommonUtils.formatTimestamp(preTime, "HH:mm")
                    vhAbout.timeText.text = time
                }
                //待上课所属机构
                val branchName = itemData.branchName ?: ""
                if (branchName.isNotEmpty()) {
                    //有所属机构
                    subTitleBuilder.append("/")
                    subTitleBuilder.append(branchName)
                }

                //设置待上课副标题
                vhAbout.subtitleText.text = subTitleBuilder


                // The lambda captures this row's bean, so the click reports the item bound here
                // until the holder is rebound.
                vhAbout.itemView.setOnClickListener {
                    listener?.onAboutClick(itemData)
                }
            }
        }
    }


    /**
     * 绑定 正在直播item
     */
    private fun bindLivingItem(holder: RecyclerView.ViewHolder, position: Int) {
        // Same lookup as for upcoming rows, offset by livingStartIndex instead; -1 means no live
        // rows exist.
        if (livingStartIndex == -1) return
        //去除非正在直播item 获取绑定正在直播数据的索引位置
        val realPosition = position - livingStartIndex
        // Out-of-range positions leave the holder untouched.
        livingList?.apply {
            if (!isNullOrEmpty() && realPosition >= 0 && realPosition < size) {
                val itemData = get(realPosition)
                val vhLiving = holder as VHLiving
                val classTitle = itemData.name ?: ""
                itemData.userName
                val scanShareNumber = itemData.clientNum
                val url = itemData.coverUrl ?: ""
                val password = itemData.livePassword
                // Lock icon visible only when livePassword is non-empty; both branches are needed
                // for recycled holders.
                if (TextUtils.isEmpty(password ?: "")) {
                    //未加密
                    vhLiving.lockIcon.visibility = View.GONE
                }
                else {
                    vhLiving.lockIcon.visibility = View.VISIBLE
                }
                //图片加载
                ImageLoader2.load(mContext, vhLiving.cover, vhLiving.width, vhLiving.height,
                        CropTransformation.CropType.TOP, url, vhLiving.cornerRadius,
                        RoundedCornersTransformation.CornerType.ALL, vhLiving.width, R.drawable.zhanwei_juxing)
                //设置正在直播人数
                vhLiving.countText.text = "${scanShareNumber}人正在观看"
                //设置直播名称
                vhLiving.titleText.text = classTitle
                //设置直播开始时间
                val subTitleBuilder = StringBuilder()
                subTitleBuilder.append("")
                val startTime = itemData.startTime
                // The start time is added only when positive; otherwise the subtitle holds just
                // "/branch", or nothing without a branch.
                if (startTime > 0L) {
                    val dateTime = CommonUtils.formatTimestamp(startTime, "MM月dd日 HH:mm")
                    subTitleBuilder.append(dateTime)
                }
                //所属机构
                val branchName = itemData.branchName ?: ""
                if (branchName.isNotEmpty()) {
                    //有所属机构
                    subTitleBuilder.append("/")
                    subTitleBuilder.append(branchName)
                }

                //设置副标题
                vhLiving.subtitleText.text = subTitleBuilder


                // The whole row is the click target and reports the bean captured at bind time.
                vhLiving.itemView.setOnClickListener {
                    listener?.onLivingClick(itemData)
                }
            }
        }
    }


    /**
     * 绑定 回放类型item
     */
    private fun bindPlayBackItem(holder: RecyclerView.ViewHolder, position: Int) {
        // Offset by playBackStartIndex; -1 means no playback section has been set up.
        if (playBackStartIndex == -1) return
        //去除非网课回放item 获取绑定网课回放数据的索引位置
        val realPosition = position - playBackStartIndex
        playBackList?.apply {
            if (!isNullOrEmpty() && realPosition >= 0 && realPosition < size) {
                val itemData = get(realPosition)
                val vh = holder as VHPlayBack
                //权限控制
                val clientTypeId = itemData.mCpId
                // Enabled only for mCpId 11 or 15. updateSwitchState reads this flag to decide
                // whether vipBar becomes visible, so it has to be set before updateSwitchState is
                // called further down.
                vh.vipBar.isEnabled = clientTypeId == 11 || clientTypeId == 15 //仅这两种类型可修改VIP权限
                //数据设置
                val classTitle = itemData.name ?: ""
                val scanTotalNumber = itemData.clientNum
                val url = itemData.coverUrl ?: ""
                val password = itemData.livePassword
                // playIcon carries the lock drawable and is shown only for a non-empty
                // livePassword, null counting as empty.
                if (TextUtils.isEmpty(password ?: "")) {
                    //密码是空 直接播放
                    vh.playIcon.visibility = View.GONE
                }
                else {
                    vh.playIcon.visibility = View.VISIBLE
                }
                //图片加载
                ImageLoader2.load(mContext, vh.cover, vh.width, vh.height,
                        CropTransformation.CropType.TOP, url, vh.cornerRadius,
                        RoundedCornersTransformation.CornerType.ALL, vh.width, R.drawable.zhanwei_juxing)
                //设置网课回放的累计观看人数
                val countBuilder = StringBuilder()
                // clientNum is appended as-is, giving text such as "12人看过直播".
                countBuilder.append(scanTotalNumber)
                countBuilder.append("人看过直播")
                vh.countText.text = countBuilder

                //设置网课回放名称
                vh.nameText.text = classTitle

                //设置上课时间 /机构
                val classInfo = itemData.branchName ?: ""
                // With branch B the line reads "<date>/B"; unlike the other sections the start
                // time is formatted whatever its value.
                val branchInfo = if (!TextUtils.isEmpty(classInfo)) "/${classInfo}" else ""
                val classStartTime = itemData.startTime
                val formattedClassTime = CommonUtils.formatTimestamp(classStartTime, "MM月dd日 HH:mm") + branchInfo
                vh.timeText.text = formattedClassTime


                //设置课程时长
                val classDurationTime = "${itemData.duration}分钟"
                // duration is shown unconverted with "分钟" after it, e.g. 45 becomes "45分钟".
                vh.durationText.text = classDurationTime

                //设置回放开启状态
                val showState = itemData.isShow
                // Stored as the opposite of the wanted state because updateSwitchState flips it:
                // isShow 1 stores false, the flip makes it true and shows "回放已开启" with the share
                // icon; any other value ends false with "回放已关闭" and vipBar and share hidden.
                vh.switchView.isSelected = showState != 1
                vh.updateSwitchState()


                //设置vip权限的选中状态
                val vipState = itemData.isVipPlay
                // Same pre-inversion: after toggleSelectIcon the checkbox is selected exactly when
                // isVipPlay is 1.
                vh.selectIcon.isSelected = vipState != 1
                vh.toggleSelectIcon()

                // Only the cover image opens playback; the manage bar beneath it has its own
                // targets.
                vh.cover.setOnClickListener {
                    listener?.onPlayBackClick(itemData)
                }
                vh.switchView.setOnClickListener {
                    // Read at click time, so it reflects any flip made since binding; true means
                    // the row currently shows playback as open.
                    val openState = vh.switchView.isSelected
                    listener?.onSwitchClick(itemData, position, openState, vh)
                }
                vh.vipBar.setOnClickListener {
                    // Read at click time; true means the checkbox currently shows the item as
                    // VIP-only.
                    val enableVip = vh.selectIcon.isSelected
                    listener?.onVipClick(itemData, position, enableVip, vh)
                }
                vh.shareIcon.setOnClickListener {
                    listener?.onShare(itemData)
                }
                vh.deleteIcon.setOnClickListener {
                    // position is the bind-time adapter position, the same kind removePlayBack
                    // takes together with a liveId.
                    listener?.onDelete(itemData, position)
                }
            }
        }
    }


    /**
     * 无预约数据绑定
     */
    private fun bindNoAboutItem(holder: RecyclerView.ViewHolder) {
        // Cast holds because only type 1021 reaches here, and onCreateViewHolder builds
        // VHLiveNoAbout for it.
        val vhAbout = holder as VHLiveNoAbout
        vhAbout.button.setOnClickListener {
            // Guarded like the tutor row, so quick repeated taps may be dropped.
            if (!CommonUtils.isFastClickA(500)) {
                listener?.onNoAboutClick()
            }
        }
    }


    /**
     * 导师服务
     */
    inner class VHTutor(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {
        /**
         * The trailing group with the red label and arrow; bindTutorItem puts the click handler
         * here, not on the whole row.
         */
        lateinit var container: LinearLayout

        init {
            val dimens = ParamsUtil.getInstance()
            val viewFactory = CreateViewUtil.instance
            // Only the container below uses this map, so it holds just the right and end rules.
            val rules = HashMap<Int, Int>()

            // Root row, full width and 100 tall from getHeightPx, on a white background.
            dimens.applyMarginLayoutParams(
                    dimens.typePlain, itemV, dimens.matchParent,
                    dimens.getHeightPx(100f), dimens.undefinedValue, dimens.undefinedValue,
                    dimens.undefinedValue, dimens.undefinedValue
            )
            itemV.setBackgroundColor(Color.WHITE)

            val tutorTitle =
                    viewFactory.createSingleLineText(mContext, ThemeColors.colorBlue, dimens.scaleHeight(34f), null)
            tutorTitle.text = mContext.getString(R.string.basetxt_teachinantship2212)
            dimens.applyDefaultLayoutParams(
                    dimens.typeRelative, tutorTitle, dimens.wrapContent, dimens.matchParent,
                    dimens.getWidthPx(30f), dimens.undefinedValue
            )
            // Zeroing both absolute and relative padding and the font padding lets the text centre
            // within the row height; most text views below repeat this pattern.
            tutorTitle.setPadding(0, 0, 0, 0)
            tutorTitle.setPaddingRelative(0, 0, 0, 0)
            tutorTitle.includeFontPadding = false
            tutorTitle.gravity = Gravity.CENTER_VERTICAL

            itemV.addView(tutorTitle)


            container = LinearLayout(mContext)
            container.orientation = LinearLayout.HORIZONTAL
            container.gravity = Gravity.CENTER_VERTICAL

            // Right and end are both set so the group sits at the trailing edge in left-to-right
            // and right-to-left layouts alike.
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            dimens.setRelativeRules(
                    container, dimens.wrapContent, dimens.matchParent, dimens.getWidthPx(170f),
                    dimens.undefinedValue, dimens.getWidthPx(30f), dimens.undefinedValue, rules
            )
            itemV.addView(container)


            val textView =
                    viewFactory.createSingleLineText(mContext, ThemeColors.colorRed, dimens.scaleHeight(24f), TextUtils.TruncateAt.END)
            dimens.applyDefaultLayoutParams(
                    dimens.typeLinear, textView, dimens.wrapContent, dimens.matchParent,
                    dimens.undefinedValue, dimens.undefinedValue
            )
            textView.gravity = Gravity.CENTER_VERTICAL
            textView.text = mContext.getString(R.string.tutor_function)
            textView.setPadding(0, 0, 0, 0)
            textView.setPaddingRelative(0, 0, 0, 0)
            textView.includeFontPadding = false
            container.addView(textView)


            // Arrow icon 25 by 25 from getHeightPx, after the label inside the same horizontal
            // group.
            val icon = AppCompatImageView(mContext)
            dimens.applyDefaultLayoutParams(
                    dimens.typeLinear, icon, dimens.getHeightPx(25f), dimens.getHeightPx(25f),
                    dimens.getWidthPx(7f), dimens.undefinedValue
            )
            icon.setImageResource(R.drawable.jiantou_more)
            container.addView(icon)
        }
    }


    /**
     * 即将开播装载容器头部
     */
    inner class VHAboutTab(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        /**
         * Static header: a 100-tall blue title "即将开播" over a 1-tall cream line; nothing here is
         * rebound.
         */
        init {
            val dimens = ParamsUtil.getInstance()
            val viewFactory = CreateViewUtil.instance

            itemV.orientation = LinearLayout.VERTICAL
            dimens.applyMarginLayoutParams(
                    dimens.typeLinear, itemV, dimens.matchParent, dimens.wrapContent, dimens.undefinedValue,
                    dimens.undefinedValue, dimens.undefinedValue, dimens.undefinedValue
            )
            itemV.setBackgroundColor(Color.WHITE)

            val aboutTitle =
                    viewFactory.createTextView(mContext, ThemeColors.colorBlue, dimens.scaleHeight(34f))
            aboutTitle.text = "即将开播"
            dimens.applyDefaultLayoutParams(
                    dimens.typeLinear, aboutTitle, dimens.matchParent, dimens.getHeightPx(100f),
                    dimens.getWidthPx(30f), dimens.undefinedValue
            )
            aboutTitle.gravity = Gravity.CENTER_VERTICAL
            itemV.addView(aboutTitle)

            val line = View(mContext)
            line.setBackgroundColor(ThemeColors.colorCream)
            // The line's last value is 20 from getHeightPx, where the live header uses 30.
            dimens.applyMarginLayoutParams(
                    dimens.typeLinear, line, dimens.matchParent, dimens.getHeightPx(1f),
                    dimens.undefinedValue, dimens.undefinedValue, dimens.undefinedValue, dimens.getHeightPx(20f)
            )

            itemV.addView(line)
        }

    }


    /**
     * 无即将开播内容装载容器
     */
    inner class VHLiveNoAbout(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        /**
         * Stacks the image, the tip text and the button, centred horizontally.
         */
        private lateinit var container: LinearLayout
        lateinit var button: AppCompatTextView

        init {
            val dimens = ParamsUtil.getInstance()
            val viewFactory = CreateViewUtil.instance

            itemV.orientation = LinearLayout.VERTICAL
            dimens.applyMarginLayoutParams(
                    dimens.typeLinear, itemV, dimens.matchParent, dimens.wrapContent, dimens.undefinedValue,
                    dimens.undefinedValue, dimens.undefinedValue, dimens.undefinedValue
            )
            itemV.setBackgroundColor(Color.WHITE)

            container = LinearLayout(mContext)
            container.orientation = LinearLayout.VERTICAL
            container.gravity = Gravity.CENTER_HORIZONTAL

            dimens.applyDefaultLayoutParams(
                    dimens.typeLinear, container, dimens.matchParent, dimens.wrapContent, dimens.undefinedValue,
                    dimens.undefinedValue
            )

            itemV.addView(container)

            // Empty-state illustration, 220 by 220 from getHeightPx.
            val noAbout = AppCompatImageView(mContext)
            dimens.applyDefaultLayoutParams(
                    dimens.typeLinear, noAbout, dimens.getHeightPx(220f), dimens.getHeightPx(220f),
                    dimens.undefinedValue, dimens.getHeightPx(20f)
            )
            noAbout.setImageResource(R.drawable.kong_wuneirong)
            container.addView(noAbout)

            val noAboutTips =
                    viewFactory.createSingleLineText(mContext, ThemeColors.colorTextGray, dimens.scaleHeight(24f), TextUtils.TruncateAt.END)
            dimens.applyDefaultLayoutParams(
                    dimens.typeLinear, noAboutTips, dimens.matchParent, dimens.wrapContent,
                    dimens.undefinedValue, dimens.undefinedValue
            )
            noAboutTips.gravity = Gravity.CENTER
            noAboutTips.setPadding(0, 0, 0, 0)

            noAboutTips.setPaddingRelative(0, 0, 0, 0)
            noAboutTips.includeFontPadding = false
            noAboutTips.text = "暂时还没有需要上的网课"

            container.addView(noAboutTips)

            // The only view bindNoAboutItem touches; it gets the click handler there.
            button =
                    viewFactory.createSingleLineText(mContext, ThemeColors.colorSlateLight, dimens.scaleHeight(34f), null)
            dimens.applyMarginLayoutParams(
                    dimens.typeLinear, button, dimens.getWidthPx(240f), dimens.getHeightPx(74f), dimens.undefinedValue,
                    dimens.getHeightPx(20f), dimens.undefinedValue, dimens.getHeightPx(60f)
            )
            button.setPadding(0, 0, 0, 0)
            button.setPaddingRelative(0, 0, 0, 0)
            button.includeFontPadding = false
            button.text = "上网课"
            // Text colour and background both change with the pressed state, between
            // colorSlateLight and colorSlate.
            button.setTextColor(
                    CommonUtils.createPressedColorList(ThemeColors.colorSlateLight, ThemeColors.colorSlate)
            )
            button.background = CommonUtils.createPressedDrawableWithStroke(
                    Color.WHITE, 0xCCFFFFFF.toInt(), dimens.scaleWidth(8f),
                    dimens.getWidthPx(2f), ThemeColors.colorSlateLight, ThemeColors.colorSlate
            )
            button.gravity = Gravity.CENTER
            container.addView(button)
        }
    }


    inner class VHLiveAbout : RecyclerView.ViewHolder(View(mContext))


    /**
     * 预约装载容器
     */
    inner class VHAbout(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        /**
         * Properties initialise in declaration order, so dimens must stay above width, height and
         * cornerRadius, which read it.
         */
        private val dimens = ParamsUtil.getInstance()

        /**
         * Read by bindAboutItem when loading the cover and by the outline provider below.
         */
        val width = dimens.getWidthPx(690f)
        val height = dimens.getHeightPx(276f)
        val cornerRadius = dimens.getWidthPx(8f)

        lateinit var cover: AppCompatImageView

        lateinit var timeText: AppCompatTextView

        lateinit var countText: AppCompatTextView

        lateinit var lockIcon: AppCompatImageView //密码锁 密码状态显示

        lateinit var infoText: AppCompatTextView

        lateinit var subtitleText: AppCompatTextView

        init {
            val viewFactory = CreateViewUtil.instance
            val rules = HashMap<Int, Int>()

            dimens.applyDefaultLayoutParams(
                    dimens.typePlain, itemV, dimens.matchParent, dimens.wrapContent, dimens.undefinedValue,
                    dimens.undefinedValue
            )
            itemV.orientation = LinearLayout.VERTICAL
            itemV.setBackgroundColor(Color.WHITE)

            // This local RelativeLayout named cover shadows the image field cover: this.cover is
            // the image, the bare name is the frame holding all overlays.
            val cover = RelativeLayout(mContext)
            dimens.applyMarginLayoutParams(
                    dimens.typeLinear, cover, width, height,
                    dimens.getWidthPx(30f), dimens.undefinedValue, dimens.getWidthPx(30f), dimens.undefinedValue
            )
            itemV.addView(cover)

            this.cover = AppCompatImageView(mContext)
            dimens.applyDefaultLayoutParams(
                    dimens.typeRelative, this.cover, dimens.matchParent, dimens.matchParent,
                    dimens.undefinedValue, dimens.undefinedValue
            )
            this.cover.scaleType = ImageView.ScaleType.CENTER_CROP
            this.cover.cropToPadding = true
            // The outline is a rounded rect sized from the width and height fields rather than the
            // view's measured size, and clipToOutline clips the image to it.
            this.cover.clipToOutline = true
            this.cover.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, width, height, cornerRadius.toFloat())
                }
            }
            cover.addView(this.cover)


            // Time badge at the frame's top start on the bg_yuyue background; bindAboutItem fills
            // it with HH:mm.
            timeText = viewFactory.createSingleLineText(mContext, Color.WHITE, dimens.scaleHeight(28f), null)
            dimens.applyDefaultLayoutParams(
                    dimens.typeLinear, timeText, dimens.getHeightPx(130f),
                    dimens.getHeightPx(50f), dimens.undefinedValue, dimens.undefinedValue
            )
            timeText.setPadding(dimens.getHeightPx(20f), 0, 0, 0)
            timeText.setPaddingRelative(dimens.getHeightPx(20f), 0, 0, 0)
            timeText.includeFontPadding = false
            timeText.gravity = Gravity.CENTER_VERTICAL
            timeText.setBackgroundResource(R.drawable.bg_yuyue)
            cover.addView(timeText)


            countText = viewFactory.createSingleLineText(mContext, Color.WHITE, dimens.scaleHeight(20f), null)
            // Right and end go into the shared map and stay there for every later setRelativeRules
            // call in this constructor.
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            dimens.setRelativeRules(
                    countText, dimens.wrapContent, dimens.wrapContent, dimens.undefinedValue,
                    dimens.getHeightPx(20f), dimens.getWidthPx(30f), dimens.undefinedValue, rules
            )
            countText.setPadding(0, 0, 0, 0)
            countText.setPaddingRelative(0, 0, 0, 0)
            countText.includeFontPadding = false
            countText.setShadowLayer(4f, 0f, 2f, 0x80000000.toInt())
            cover.addView(countText)

            //密码锁状态显示
            lockIcon = AppCompatImageView(mContext)
            lockIcon.setImageResource(R.drawable.live_suo_bai)
            // Re-putting the same keys leaves the map unchanged; the lock sits right-aligned, 115
            // below the top.
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            dimens.setRelativeRules(
                    lockIcon, dimens.getWidthPx(22f),
                    dimens.getWidthPx(24f), dimens.undefinedValue, dimens.getHeightPx(115f),
                    dimens.getWidthPx(20f), dimens.undefinedValue, rules
            )
            cover.addView(lockIcon)


            val subTitleLin = LinearLayout(mContext)
            subTitleLin.orientation = LinearLayout.VERTICAL
            subTitleLin.gravity = Gravity.CENTER_VERTICAL
            // Added on top of the right and end entries still in the map, so this call receives
            // bottom, right and end rules together.
            rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE //往下
            dimens.setRelativeRules(
                    subTitleLin, dimens.matchParent, dimens.wrapContent, dimens.getWidthPx(30f),
                    dimens.undefinedValue, dimens.getWidthPx(45f), dimens.getHeightPx(50f), rules
            )
            cover.addView(subTitleLin)

            // Title text, filled with the bean's name by bindAboutItem; it sits above the subtitle
            // in the bottom block.
            infoText = viewFactory.createTextView(mContext, Color.WHITE, dimens.scaleHeight(34f))
            dimens.applyDefaultLayoutParams(
                    dimens.typeLinear, infoText, dimens.matchParent, dimens.wrapContent,
                    dimens.undefinedValue, dimens.undefinedValue
            )
            infoText.setPadding(0, 0, 0, 0)
            infoText.setPaddingRelative(0, 0, 0, 0)
            infoText.includeFontPadding = false
            infoText.setShadowLayer(4f, 0f, 2f, 0x80000000.toInt())
            subTitleLin.addView(infoText)

            subtitleText = viewFactory.createTextView(mContext, Color.WHITE, dimens.scaleHeight(28f))
            dimens.applyDefaultLayoutParams(
                    dimens.typeLinear, subtitleText, dimens.matchParent, dimens.wrapContent, dimens.undefinedValue,
                    dimens.getHeightPx(9f)
            )
            subtitleText.setPadding(0, 0, 0, 0)
            subtitleText.setPaddingRelative(0, 0, 0, 0)
            subtitleText.includeFontPadding = false
            subtitleText.setShadowLayer(4f, 0f, 2f, 0x80000000.toInt())
            subTitleLin.addView(subtitleText)

            //分割线
            val split = View(mContext)
            // A blank 20-tall spacer below the frame, inside the same row.
            dimens.applyDefaultLayoutParams(
                    dimens.typeLinear, split, dimens.matchParent, dimens.getHeightPx(20f),
                    dimens.undefinedValue, dimens.undefinedValue
            )

            itemV.addView(split)
        }

    }


    /**
     * 正在直播 Tab头标题
     */
    inner class VHLivingTab(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        /**
         * Static header "正在上课" with a cream line under it; not rebound.
         */
        init {
            val dimens = ParamsUtil.getInstance()
            val viewFactory = CreateViewUtil.instance

            itemV.orientation = LinearLayout.VERTICAL
            dimens.applyMarginLayoutParams(
                    dimens.typeLinear, itemV, dimens.matchParent, dimens.wrapContent, dimens.undefinedValue,
                    dimens.undefinedValue, dimens.undefinedValue, dimens.undefinedValue
            )
            itemV.setBackgroundColor(Color.WHITE)
            val livingTitle =
                    viewFactory.createTextView(mContext, ThemeColors.colorBlue, dimens.scaleHeight(34f))
            livingTitle.text = "正在上课"
            dimens.applyDefaultLayoutParams(
                    dimens.typeLinear, livingTitle, dimens.matchParent, dimens.getHeightPx(100f), dimens.getWidthPx(30f),
                    dimens.undefinedValue
            )
            livingTitle.gravity = Gravity.CENTER_VERTICAL
            itemV.addView(livingTitle)

            val line = View(mContext)
            line.setBackgroundColor(ThemeColors.colorCream)
            dimens.applyMarginLayoutParams(
                    dimens.typeLinear, line, dimens.matchParent, dimens.getHeightPx(1f),
                    dimens.undefinedValue, dimens.undefinedValue, dimens.undefinedValue, dimens.getHeightPx(30f)
            )
            itemV.addView(line)
        }
    }


    /**
     * 正在直播 装载容器
     */
    inner class VHLiving(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        /**
         * Declared before width, height and cornerRadius because those initialisers read it.
         */
        private val dimens = ParamsUtil.getInstance()

        val width = dimens.getWidthPx(690f)
        val height = dimens.getHeightPx(276f)
        val cornerRadius = dimens.getWidthPx(8f)

        lateinit var cover: AppCompatImageView
        /**
         * Fixed "直播中" badge set here; bindLivingItem never changes it.
         */
        lateinit var statusText: AppCompatTextView

        lateinit var countText: AppCompatTextView // 正在直播人数显示
        lateinit var lockIcon: AppCompatImageView
        lateinit var titleText: AppCompatTextView //直播名称
        lateinit var subtitleText: AppCompatTextView // 开始时间 / 机构名称

        init {
            val viewFactory = CreateViewUtil.instance
            val rules = HashMap<Int, Int>()

            dimens.applyDefaultLayoutParams(
                    dimens.typePlain, itemV, dimens.matchParent, dimens.wrapContent,
                    dimens.undefinedValue, dimens.undefinedValue
            )
            itemV.orientation = LinearLayout.VERTICAL
            itemV.setBackgroundColor(Color.WHITE)

            // Local frame named cover shadows the image field; this.cover is the image inside it.
            val cover = RelativeLayout(mContext)
            dimens.applyMarginLayoutParams(
                    dimens.typeLinear, cover, width, height,
                    dimens.getWidthPx(30f), dimens.undefinedValue, dimens.getWidthPx(30f), dimens.undefinedValue
            )
            itemV.addView(cover)

            this.cover = AppCompatImageView(mContext)
            dimens.applyDefaultLayoutParams(
                    dimens.typeRelative, this.cover, dimens.matchParent, dimens.matchParent,
                    dimens.undefinedValue, dimens.undefinedValue
            )
            this.cover.scaleType = ImageView.ScaleType.CENTER_CROP
            this.cover.cropToPadding = true
            this.cover.clipToOutline = true
            // Clips the image to a rounded rect of the holder's width and height, as in VHAbout.
            this.cover.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, width, height, cornerRadius.toFloat())
                }
            }
            cover.addView(this.cover)

            statusText = viewFactory.createSingleLineText(mContext, Color.WHITE, dimens.scaleHeight(28f), null)
            dimens.applyDefaultLayoutParams(
                    dimens.typeLinear, statusText, dimens.getHeightPx(130f),
                    dimens.getHeightPx(50f), dimens.undefinedValue, dimens.undefinedValue
            )
            statusText.setPadding(dimens.getHeightPx(10f), 0, 0, 0)
            statusText.setPaddingRelative(dimens.getHeightPx(10f), 0, 0, 0)
            statusText.includeFontPadding = false
            statusText.gravity = Gravity.CENTER_VERTICAL
            statusText.setBackgroundResource(R.drawable.bg_yuyue)
            statusText.text = "直播中"
            cover.addView(statusText)


            // Viewer count, filled by bindLivingItem with "N人正在观看".
            countText = viewFactory.createSingleLineText(mContext, Color.WHITE, dimens.scaleHeight(20f), null)
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            dimens.setRelativeRules(
                    countText, dimens.wrapContent, dimens.wrapContent, dimens.undefinedValue,
                    dimens.getHeightPx(20f), dimens.getWidthPx(30f), dimens.undefinedValue, rules
            )
            countText.setPadding(0, 0, 0, 0)
            countText.setPaddingRelative(0, 0, 0, 0)
            countText.includeFontPadding = false
            countText.setShadowLayer(4f, 0f, 2f, 0x80000000.toInt())
            cover.addView(countText)

            lockIcon = AppCompatImageView(mContext)
            lockIcon.setImageResource(R.drawable.live_suo_bai)
            // Same right and end keys as for countText; the map already holds them.
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            dimens.setRelativeRules(
                    lockIcon, dimens.getWidthPx(22f), dimens.getWidthPx(24f), dimens.undefinedValue,
                    dimens.getHeightPx(115f), dimens.getWidthPx(20f), dimens.undefinedValue, rules
            )
            cover.addView(lockIcon)


            val subTitleLin = LinearLayout(mContext)
            subTitleLin.orientation = LinearLayout.VERTICAL
            subTitleLin.gravity = Gravity.CENTER_VERTICAL
            // The map now holds bottom, right and end, so all three reach this call.
            rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE //往下
            dimens.setRelativeRules(
                    subTitleLin, dimens.matchParent, dimens.wrapContent, dimens.getWidthPx(30f),
                    dimens.undefinedValue, dimens.getWidthPx(45f), dimens.getHeightPx(50f), rules
            )
            cover.addView(subTitleLin)

            titleText = viewFactory.createTextView(mContext, Color.WHITE, dimens.scaleHeight(34f))
            dimens.applyDefaultLayoutParams(
                    dimens.typeLinear, titleText, dimens.matchParent, dimens.wrapContent,
                    dimens.undefinedValue, dimens.undefinedValue
            )
            titleText.setPadding(0, 0, 0, 0)
            titleText.setPaddingRelative(0, 0, 0, 0)
            titleText.includeFontPadding = false
            titleText.setShadowLayer(4f, 0f, 2f, 0x80000000.toInt())
            subTitleLin.addView(titleText)

            subtitleText = viewFactory.createTextView(mContext, Color.WHITE, dimens.scaleHeight(28f))
            dimens.applyDefaultLayoutParams(
                    dimens.typeLinear, subtitleText, dimens.matchParent, dimens.wrapContent, dimens.undefinedValue,
                    dimens.getHeightPx(9f)
            )
            subtitleText.setPadding(0, 0, 0, 0)
            subtitleText.setPaddingRelative(0, 0, 0, 0)
            subtitleText.includeFontPadding = false
            subtitleText.setShadowLayer(4f, 0f, 2f, 0x80000000.toInt())
            subTitleLin.addView(subtitleText)

            //分割线
            val split = View(mContext)
            // Blank 20-tall spacer under the frame.
            dimens.applyDefaultLayoutParams(
                    dimens.typeLinear, split, dimens.matchParent, dimens.getHeightPx(20f),
                    dimens.undefinedValue, dimens.undefinedValue
            )

            itemV.addView(split)
        }

    }


    /**
     * 网课回放Tab头标题
     */
    inner class VHPlayBackTab(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        /**
         * Static header "网课回放" with no line under it, unlike the other two headers.
         */
        init {
            val dimens = ParamsUtil.getInstance()
            val viewFactory = CreateViewUtil.instance

            itemV.orientation = LinearLayout.VERTICAL
            dimens.applyMarginLayoutParams(
                    dimens.typeLinear, itemV, dimens.matchParent, dimens.wrapContent, dimens.undefinedValue,
                    dimens.undefinedValue, dimens.undefinedValue, dimens.undefinedValue
            )
            itemV.setBackgroundColor(Color.WHITE)
            val livingTitle =
                    viewFactory.createTextView(mContext, ThemeColors.colorBlue, dimens.scaleHeight(34f))
            livingTitle.text = "网课回放"
            dimens.applyDefaultLayoutParams(
                    dimens.typeLinear, livingTitle, dimens.matchParent, dimens.getHeightPx(100f), dimens.getWidthPx(30f),
                    dimens.undefinedValue
            )
            livingTitle.gravity = Gravity.CENTER_VERTICAL
            itemV.addView(livingTitle)
        }
    }


    /**
     * Holder for playback rows: a rounded cover with overlays (badge image, view count, lock icon,
     * title, time, duration) and a manage bar with the show/hide switch, status text, VIP
     * checkbox, share and delete icons. The switch and checkbox keep their state in isSelected,
     * which updateSwitchState and toggleSelectIcon flip.
     */
    inner class VHPlayBack(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        /**
         * Assigned in init, before the views that use them are built; bindPlayBackItem also passes
         * them to ImageLoader2.load.
         */
        val width: Int
        val height: Int
        val cornerRadius: Int

        lateinit var cover: ShapeableImageView

        lateinit var countText: AppCompatTextView
        lateinit var playIcon: AppCompatImageView

        lateinit var nameText: AppCompatTextView

        lateinit var timeText: AppCompatTextView

        lateinit var durationText: AppCompatTextView
        /**
         * After binding, isSelected is true when the row shows playback as open.
         */
        lateinit var switchView: AppCompatImageView

        lateinit var statusText: AppCompatTextView // 回放状态文字
        /**
         * isEnabled doubles as the VIP-permission flag set in bindPlayBackItem, and
         * updateSwitchState reads it to decide visibility.
         */
        lateinit var vipBar: LinearLayout // vip bar
        lateinit var selectIcon: AppCompatImageView // 选择图标
        lateinit var shareIcon: AppCompatImageView // 分享图标
        lateinit var deleteIcon: AppCompatImageView // 删除图标

        init {
            val dimens = ParamsUtil.getInstance()
            val viewFactory = CreateViewUtil.instance
            val rules = HashMap<Int, Int>()

            width = dimens.getWidthPx(690f)
            height = dimens.getHeightPx(276f)
            cornerRadius = dimens.getWidthPx(8f)

            itemV.orientation = LinearLayout.VERTICAL
            dimens.applyDefaultLayoutParams(
                    dimens.typePlain, itemV, dimens.matchParent, dimens.wrapContent,
                    dimens.undefinedValue, dimens.undefinedValue
            )
            itemV.setBackgroundColor(Color.WHITE)

            val cover = RelativeLayout(mContext)
            dimens.applyMarginLayoutParams(
                    dimens.typeLinear, cover, width, height,
                    dimens.getWidthPx(30f), dimens.undefinedValue, dimens.getWidthPx(30f), dimens.undefinedValue
            )
            itemV.addView(cover)

            // Rounded through its ShapeAppearanceModel with cornerRadius on every corner, instead
            // of an outline provider.
            this.cover = ShapeableImageView(mContext)
            dimens.applyDefaultLayoutParams(
                    dimens.typeRelative, this.cover, width, height,
                    dimens.undefinedValue, dimens.undefinedValue
            )
            this.cover.scaleType = ImageView.ScaleType.CENTER_CROP
            this.cover.shapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setAllCornerSizes(cornerRadius.toFloat())
                    .build()
            cover.addView(this.cover)

            // Badge image drawn from the start of a 130 by 49 box at the frame's top start.
            val imageView = AppCompatImageView(mContext)
            dimens.applyDefaultLayoutParams(
                    dimens.typeRelative, imageView, dimens.getHeightPx(130f), dimens.getHeightPx(49f),
                    dimens.undefinedValue, dimens.undefinedValue
            )
            imageView.scaleType = ImageView.ScaleType.FIT_START
            cover.addView(imageView)
            imageView.setImageResource(R.drawable.list_huifang)


            countText = viewFactory.createSingleLineText(mContext, Color.WHITE, dimens.scaleHeight(20f), null)
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            dimens.setRelativeRules(
                    countText, dimens.wrapContent, dimens.wrapContent, dimens.undefinedValue,
                    dimens.getHeightPx(20f), dimens.getWidthPx(20f), dimens.undefinedValue, rules
            )
            countText.setPadding(0, 0, 0, 0)
            countText.setPaddingRelative(0, 0, 0, 0)
            countText.includeFontPadding = false
            countText.setShadowLayer(4f, 0f, 2f, 0x80000000.toInt())
            cover.addView(countText)

            playIcon = AppCompatImageView(mContext)
            // The lock drawable is set both here and again after the view is added.
            playIcon.setImageResource(R.drawable.live_suo_bai)
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            dimens.setRelativeRules(
                    playIcon, dimens.getWidthPx(22f), dimens.getWidthPx(24f), dimens.undefinedValue,
                    dimens.getHeightPx(115f), dimens.getWidthPx(20f), dimens.undefinedValue, rules
            )
            cover.addView(playIcon)
            playIcon.setImageResource(R.drawable.live_suo_bai)

            val subTitleLin = LinearLayout(mContext)
            subTitleLin.orientation = LinearLayout.VERTICAL
            subTitleLin.gravity = Gravity.CENTER_VERTICAL
            // Joins the right and end entries already in the map, so this call receives all three.
            rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE //往下
            dimens.setRelativeRules(
                    subTitleLin, dimens.matchParent, dimens.wrapContent, dimens.getWidthPx(30f),
                    dimens.undefinedValue, dimens.getWidthPx(45f), dimens.getHeightPx(50f), rules
            )
            cover.addView(subTitleLin)

            nameText = viewFactory.createTextView(mContext, Color.WHITE, dimens.scaleHeight(34f))
            dimens.applyDefaultLayoutParams(
                    dimens.typeLinear, nameText, dimens.matchParent, dimens.wrapContent,
                    dimens.undefinedValue, dimens.undefinedValue
            )
            nameText.setPadding(0, 0, 0, 0)
            nameText.setPaddingRelative(0, 0, 0, 0)
            nameText.includeFontPadding = false
            nameText.setShadowLayer(4f, 0f, 2f, 0x80000000.toInt())
            subTitleLin.addView(nameText)

            timeText = viewFactory.createTextView(mContext, Color.WHITE, dimens.scaleHeight(28f))
            dimens.applyDefaultLayoutParams(
                    dimens.typeLinear, timeText, dimens.matchParent, dimens.wrapContent, dimens.undefinedValue,
                    dimens.getHeightPx(9f)
            )
            timeText.setPadding(0, 0, 0, 0)
            timeText.setPaddingRelative(0, 0, 0, 0)
            timeText.includeFontPadding = false
            timeText.setShadowLayer(4f, 0f, 2f, 0x80000000.toInt())
            subTitleLin.addView(timeText)


            val durationBar = LinearLayout(mContext)
            durationBar.orientation = LinearLayout.HORIZONTAL
            durationBar.gravity = Gravity.CENTER_VERTICAL
            // Bottom, right and end are re-put; they are all already present in the map.
            rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            dimens.setRelativeRules(
                    durationBar, dimens.wrapContent, dimens.wrapContent, dimens.undefinedValue,
                    dimens.undefinedValue, dimens.getWidthPx(9f), dimens.getHeightPx(26f), rules
            )
            cover.addView(durationBar)

            val shape = AppCompatImageView(mContext)
            shape.setImageResource(R.drawable.sanjiao)
            dimens.applyDefaultLayoutParams(
                    dimens.typeLinear, shape, dimens.getHeightPx(22f), dimens.getHeightPx(30f),
                    dimens.undefinedValue, dimens.undefinedValue
            )
            // Tints the triangle white to match the duration text.
            shape.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
            durationBar.addView(shape)

            durationText = viewFactory.createTextView(mContext, Color.WHITE, dimens.scaleHeight(24f))
            dimens.applyDefaultLayoutParams(
                    dimens.typeLinear, durationText, dimens.wrapContent,
                    dimens.wrapContent, dimens.getWidthPx(19f), dimens.undefinedValue
            )
            durationText.setPadding(0, 0, 0, 0)
            durationText.setPaddingRelative(0, 0, 0, 0)
            durationText.includeFontPadding = false
            durationText.setShadowLayer(4f, 0f, 2f, 0x80000000.toInt())
            durationBar.addView(durationText)


            // Manage bar below the cover, full width and 100 tall, holding the switch, status
            // text, VIP bar and icons.
            val manageBar = RelativeLayout(mContext)
            dimens.applyMarginLayoutParams(
                    dimens.typeLinear, manageBar, dimens.matchParent,
                    dimens.getHeightPx(100f), dimens.getWidthPx(30f),
                    dimens.undefinedValue, dimens.getWidthPx(30f), dimens.undefinedValue
            )
            itemV.addView(manageBar)

            switchView = AppCompatImageView(mContext)
            dimens.applyDefaultLayoutParams(
                    dimens.typeRelative, switchView, dimens.getHeightPx(80f),
                    dimens.getHeightPx(56f), dimens.undefinedValue, dimens.getHeightPx(22f)
            )
            // Built by CreateViewUtil from the two switch images; the row's open state itself is
            // kept in isSelected.
            val selectorDrawable = viewFactory.createSelectorDrawable(mContext, R.drawable.switch_guanbi, R.drawable.switch_kaiqi)
            switchView.setImageDrawable(selectorDrawable)
            manageBar.addView(switchView)

            // Switch width plus a 5-unit gap, passed as the status text's start offset so the text
            // begins just past the switch.
            val openPlaybackWidth = dimens.getHeightPx(80f) + dimens.getWidthPx(5f)
            statusText = viewFactory.createSingleLineText(mContext, 0xFF9B9B9B.toInt(), dimens.scaleHeight(28f), null)
            // RelativeLayout rules point at siblings by id, so statusText gets a runtime id, its
            // hash code, which vipBar's RIGHT_OF and END_OF entries reference.
            statusText.id = statusText.hashCode()
            dimens.applyDefaultLayoutParams(
                    dimens.typeRelative, statusText, dimens.wrapContent, dimens.matchParent,
                    openPlaybackWidth, dimens.undefinedValue
            )
            statusText.gravity = Gravity.CENTER_VERTICAL
            statusText.setPadding(0, 0, 0, 0)
            statusText.setPaddingRelative(0, 0, 0, 0)
            statusText.includeFontPadding = false
            manageBar.addView(statusText)

            vipBar = LinearLayout(mContext)
            vipBar.orientation = LinearLayout.HORIZONTAL
            vipBar.gravity = Gravity.CENTER_VERTICAL
            // The map still holds the bottom, right and end entries put earlier in this
            // constructor when these two are added.
            rules[RelativeLayout.RIGHT_OF] = statusText.id
            rules[RelativeLayout.END_OF] = statusText.id
            dimens.setRelativeRules(
                    vipBar, dimens.wrapContent, dimens.getHeightPx(50f),
                    dimens.getWidthPx(40f), dimens.getHeightPx(25f), dimens.undefinedValue, dimens.undefinedValue, rules
            )
            manageBar.addView(vipBar)
            // Starts hidden; updateSwitchState decides its visibility on every bind.
            vipBar.visibility = View.GONE

            selectIcon = AppCompatImageView(mContext)
            dimens.applyDefaultLayoutParams(
                    dimens.typeLinear, selectIcon, dimens.getHeightPx(31f),
                    dimens.getHeightPx(31f), dimens.undefinedValue, dimens.undefinedValue
            )
            // Checkbox images; bindPlayBackItem and toggleSelectIcon set its state through
            // isSelected.
            val iconSelectorDrawable = viewFactory.createSelectorDrawable(mContext, R.drawable.quan_weixuan, R.drawable.duigou_lan)
            selectIcon.setImageDrawable(iconSelectorDrawable)
            vipBar.addView(selectIcon)

            val vipText = viewFactory.createSingleLineText(mContext, 0xFF9B9B9B.toInt(), dimens.scaleHeight(24f), null)
            dimens.applyDefaultLayoutParams(
                    dimens.typeLinear, vipText, dimens.wrapContent,
                    dimens.matchParent, dimens.getWidthPx(15f), dimens.undefinedValue
            )
            vipText.gravity = Gravity.CENTER_VERTICAL
            vipText.setPadding(0, 0, 0, 0)
            vipText.setPaddingRelative(0, 0, 0, 0)
            vipText.includeFontPadding = false
            vipText.text = "仅VIP可看"
            vipBar.addView(vipText)

            deleteIcon = AppCompatImageView(mContext)
            deleteIcon.setImageResource(R.drawable.shanchu)
            rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            // Called without margin values; by now the shared map also holds the RIGHT_OF and
            // END_OF entries.
            dimens.setRelativeParams(
                    deleteIcon, dimens.getHeightPx(42f), dimens.getHeightPx(42f), rules
            )
            deleteIcon.setColorFilter(0xFF828796.toInt(), PorterDuff.Mode.SRC_ATOP)
            val padding3 = dimens.getHeightPx(3f)
            // Padding of 3 shrinks the drawn icon inside its 42 box.
            deleteIcon.setPadding(padding3, padding3, padding3, padding3)
            deleteIcon.setPaddingRelative(padding3, padding3, padding3, padding3)
            manageBar.addView(deleteIcon)

            // Delete icon's 42 size plus a 36 gap, used as the end offset so the share icon, also
            // right-aligned, sits on the start side of the delete icon.
            val shareIconEnd = dimens.getWidthPx(36f) + dimens.getHeightPx(42f)
            shareIcon = AppCompatImageView(mContext)
            shareIcon.setImageResource(R.drawable.fenxiang)
            rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            dimens.setRelativeRules(
                    shareIcon, dimens.getHeightPx(45f), dimens.getHeightPx(45f),
                    dimens.undefinedValue, dimens.undefinedValue,
                    shareIconEnd, dimens.undefinedValue, rules
            )
            shareIcon.setColorFilter(0xFF828796.toInt(), PorterDuff.Mode.SRC_ATOP)
            val padding6 = dimens.getHeightPx(6f)
            // Padding of 6 shrinks the share glyph inside its 45 box.
            shareIcon.setPadding(padding6, padding6, padding6, padding6)
            shareIcon.setPaddingRelative(padding6, padding6, padding6, padding6)
            manageBar.addView(shareIcon)


            //分割线
            val split = View(mContext)
            // Blank 20-tall spacer ending the row.
            dimens.applyDefaultLayoutParams(
                    dimens.typeLinear, split, dimens.matchParent, dimens.getHeightPx(20f),
                    dimens.undefinedValue, dimens.undefinedValue
            )

            itemV.addView(split)
        }


        /**
         * 切换回放开启/关闭状态
         */
        fun updateSwitchState() {
            // Flips isSelected and styles the row from the value it had before the flip:
            // previously true gives the closed look, previously false the open look. Because it
            // toggles rather than sets, bindPlayBackItem stores the inverse first.
            val openState = switchView.isSelected
            switchView.isSelected = !openState
            val color: Int
            val text: String
            if (openState) {
                //开关关闭
                color = 0xFFD8D8D8.toInt()
                // When closed, the VIP bar and share icon are hidden whatever the permission.
                vipBar.visibility = View.GONE
                shareIcon.visibility = View.GONE
                text = "回放已关闭"
            }
            else {
                //开关开启
                color = 0xFF9B9B9B.toInt()
                // Shown only when vipBar is enabled, that is for the mCpId values accepted in
                // bindPlayBackItem.
                vipBar.visibility = if (vipBar.isEnabled) View.VISIBLE else View.GONE
                shareIcon.visibility = View.VISIBLE
                text = "回放已开启"
            }

            statusText.setTextColor(color)
            statusText.text = text
        }


        /**
         * 切换vip 权限可见状态 icon
         */
        fun toggleSelectIcon() {
            // A plain flip of isSelected: two calls restore the original state, so each call must
            // match exactly one intended change.
            val enable = selectIcon.isSelected
            selectIcon.isSelected = !enable
        }
    }


    /**
     * 分割线
     */
    inner class VHSplit(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {

        /**
         * Fixed 20-tall strip in colorBgLight, used for type 100 dividers and any unrecognised
         * type.
         */
        init {
            val dimens = ParamsUtil.getInstance()

            itemV.orientation = LinearLayout.VERTICAL
            dimens.applyMarginLayoutParams(
                    dimens.typeLinear, itemV, dimens.matchParent, dimens.getHeightPx(20f),
                    dimens.undefinedValue, dimens.undefinedValue, dimens.undefinedValue, dimens.undefinedValue
            )
            itemV.setBackgroundColor(ThemeColors.colorBgLight)

        }

    }

}
