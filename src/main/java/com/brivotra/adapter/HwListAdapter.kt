/*
 * Builds and fills the rows of a RecyclerView list of homework entries, drawing each row entirely
 * in code rather than from XML. Each row groups entries under a title taken from the part of
 * `performanceTime` before the first space. It shows course and lesson text, and then shows either
 * a pending state or the submission time, review status and a row of stars. The adapter keeps a
 * reference to the caller's list: `setDataList` stores it, and `appendData` adds to that same
 * list. Each bind installs a click handler that forwards the row's position and model to the
 * optional `OnItemClickListener`, ignoring clicks that come too close together.
 */
package com.brivotra.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.valtarex.ColorPalette
import com.valtarex.load_img.LoadImageUtils
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.brivotra.R
import com.brivotra.models.MineHwListModel
import com.zalrabex.bl.utils.CommonUtils

class HwListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the caller's list itself, not a copy; a null list reports zero items.
     */
    private var dataList: MutableList<MineHwListModel.DataBean>? = null


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast cannot fail because onCreateViewHolder only ever returns HwViewHolder.
        bindItem(holder as HwViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHwViewHolder(parent, viewType)
    }

    /**
     * `viewType` is ignored, so the list has exactly one row layout and every holder is built the
     * same way.
     */
    fun createHwViewHolder(parent: ViewGroup, viewType: Int): HwViewHolder {
        return HwViewHolder(BaseLinearLayout(context))
    }

    fun setDataList(dataList: MutableList<MineHwListModel.DataBean>?) {
        // Triggers a full rebind, so header visibility, which depends on each row's previous item,
        // is recomputed for every row.
        this.dataList = dataList
        notifyDataSetChanged()
    }

    fun appendData(hwData: List<MineHwListModel.DataBean>) {
        val list = dataList
        // Appends are dropped while no list has been set, so `setDataList` must be called first;
        // an empty batch skips the needless full refresh.
        if (list == null || hwData.isEmpty()) return
        // Mutates the list that was passed to setDataList, so the caller sees the new items too.
        list.addAll(hwData)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        val list = dataList
        if (list == null || list.isEmpty()) {
            return 0
        }
        return list.size
    }

    /**
     * Builds one row as a vertical stack: a thick top divider, a group title, a thin divider, then
     * a pressable `headLayout`. That layout holds the cover, text lines, score area and a bottom
     * divider, all positioned by relative rules. Which of these show is decided per item in
     * `bindItem`.
     */
    inner class HwViewHolder(itemV: BaseLinearLayout) : RecyclerView.ViewHolder(itemV) {
        val titleText: AppCompatTextView
        val bottomDivider: View
        val topDivider: View
        val coverImage: AppCompatImageView
        val playIcon: AppCompatImageView
        val classNameText: AppCompatTextView
        val classInfoText: AppCompatTextView
        val submitTimeText: AppCompatTextView
        val statusText: AppCompatTextView
        val scoreText: AppCompatTextView
        val scoreContainer: BaseLinearLayout
        val starLayout: BaseLinearLayout

        init {
            val params = ParamsUtil.instanceLazy
            val createViewUtil = CreateViewUtil.instanceLazy
            params.applyLayout(params.getTypePlain(), itemV, params.getMatchParent(), params.getWrapContent(), params.getNoMargin(), params.getNoMargin())
            itemV.setBackgroundColor(Color.WHITE)
            itemV.orientation = LinearLayout.VERTICAL

            val horizontalPadding = params.scaleWidthInt(30f)

            topDivider = View(context)
            // Each view that a relative rule anchors to needs an id; hashCode gives each view its
            // own value without resource ids.
            topDivider.id = topDivider.hashCode()
            params.applyLayout(params.getModeLinear(), topDivider, params.getMatchParent(), params.scaleHeightInt
            (20f), params.getNoMargin(), params.getNoMargin())
            topDivider.setBackgroundColor(ColorPalette.colorPaleYellow)
            itemV.addView(topDivider)

            titleText = createViewUtil.createSingleLineTextView(context, ColorPalette.colorBlueGray,
                params.scaleHeight(34f), TextUtils.TruncateAt.END)
            titleText.id = titleText.hashCode()
            params.applyLayout(params.getModeLinear(), titleText, params.getMatchParent(), params.scaleHeightInt(100f)
                , params.getNoMargin(), params.getNoMargin())
            titleText.gravity = Gravity.CENTER_VERTICAL
            titleText.setPadding(horizontalPadding, 0, horizontalPadding, 0)
            // Sets the same values as start/end padding, so the title keeps its insets whatever
            // the layout direction.
            titleText.setPaddingRelative(horizontalPadding, 0, horizontalPadding, 0)
            itemV.addView(titleText)

            bottomDivider = View(context)
            bottomDivider.id = bottomDivider.hashCode()
            params.applyLayout(params.getModeLinear(), bottomDivider, params.getMatchParent(), params
                .scaleHeightInt(1f), params.getNoMargin(), params.getNoMargin())
            bottomDivider.setBackgroundColor(ColorPalette.colorPaleYellow)
            itemV.addView(bottomDivider)

            val headLayout = BaseRelativeLayout(context)
            params.applyLayout(params.getModeLinear(), headLayout, params.getMatchParent(), params.scaleHeightInt(261f),
                params.getNoMargin(), params.getNoMargin())
            // Gives the content area a white background with a pressed-state color, so touching
            // the row gives feedback.
            headLayout.background = CommonUtils.createPressedBackground(Color.WHITE, ColorPalette.colorAlphaBlack, 0f) as Drawable?
            itemV.addView(headLayout)

            coverImage = AppCompatImageView(context)
            coverImage.id = coverImage.hashCode()
            // This single map is reused for every relative child below and never cleared, so each
            // later view is passed all rules put so far; a put with an existing key replaces that
            // key's anchor.
            var paramsMap = HashMap<Int, Int>()
            params.applyLayout(params.getModeRelative(), coverImage, params.scaleHeightInt(200f), params
                .scaleHeightInt(200f), params.scaleWidthInt(30f), params.scaleHeightInt(30f))
            coverImage.scaleType = ImageView.ScaleType.CENTER_CROP
            headLayout.addView(coverImage)

            playIcon = AppCompatImageView(context)
            playIcon.id = playIcon.hashCode()
            // The play icon is anchored to the cover's top-left corner and then offset, so it sits
            // over the cover image.
            paramsMap.put(RelativeLayout.ALIGN_TOP, coverImage.id)
            paramsMap.put(RelativeLayout.ALIGN_LEFT, coverImage.id)
            params.applyRelativeLayoutRules(playIcon, params.scaleHeightInt(79f), params.scaleHeightInt(79f), params
                .scaleHeightInt(60.5f), params.scaleHeightInt(60.5f), params.getNoMargin(), params.getNoMargin(),
                paramsMap)
            playIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            playIcon.setImageResource(R.drawable.bofang_shipin)
            headLayout.addView(playIcon)

            classNameText = createViewUtil.createSingleLineTextView(context, ColorPalette.colorBlueGray,
                params.scaleHeight(34f), TextUtils.TruncateAt.END)
            classNameText.id = classNameText.hashCode()
            // The three text lines and the status line all sit right of the cover and differ only
            // in the offset argument (29, 89, 135, 193 before scaling), which stacks them
            // vertically.
            paramsMap.put(RelativeLayout.RIGHT_OF, coverImage.id)
            params.applyRelativeLayoutRules(classNameText, params.getWrapContent(), params.getWrapContent(), params
                .scaleWidthInt(20f), params.scaleHeightInt(29f), params.scaleWidthInt(30f), params.getNoMargin(),
                paramsMap)
            classNameText.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
            headLayout.addView(classNameText)

            classInfoText = createViewUtil.createSingleLineTextView(context, ColorPalette.colorTextGray,
                params.scaleHeight(28f), TextUtils.TruncateAt.END)
            classInfoText.id = classInfoText.hashCode()
            paramsMap.put(RelativeLayout.RIGHT_OF, coverImage.id)
            params.applyRelativeLayoutRules(classInfoText, params.getWrapContent(), params.getWrapContent(), params
                .scaleWidthInt(20f), params.scaleHeightInt(89f), params.scaleWidthInt(30f), params.getNoMargin
            (), paramsMap)
            headLayout.addView(classInfoText)

            submitTimeText = createViewUtil.createTextView(context, ColorPalette.colorBlueGray,
                params.scaleHeight(28f), 2, TextUtils.TruncateAt.END)
            submitTimeText.id = submitTimeText.hashCode()
            paramsMap.put(RelativeLayout.RIGHT_OF, coverImage.id)
            params.applyRelativeLayoutRules(submitTimeText, params.getWrapContent(), params.getWrapContent(), params
                .scaleWidthInt(20f), params.scaleHeightInt(135f), params.scaleWidthInt(30f), params.getNoMargin
            (), paramsMap)
            submitTimeText.setLineSpacing(0f, 1.2f)
            headLayout.addView(submitTimeText)

            // Opaque light gray, shared by the status and score texts.
            val statusColor = 0xFFCCCCCC.toInt()
            statusText = createViewUtil.createSingleLineTextView(context, statusColor, params.scaleHeight(24f),
                TextUtils.TruncateAt.END)
            statusText.id = statusText.hashCode()
            paramsMap.put(RelativeLayout.RIGHT_OF, coverImage.id)
            params.applyRelativeLayoutRules(statusText, params.getWrapContent(), params.getWrapContent(), params
                .scaleWidthInt(20f), params.scaleHeightInt(193f), params.scaleWidthInt(30f), params.getNoMargin
            (), paramsMap)
            headLayout.addView(statusText)

            scoreText = createViewUtil.createSingleLineTextView(context, statusColor, params.scaleHeight(24f),
                TextUtils.TruncateAt.END)
            scoreText.id = scoreText.hashCode()
            // Places the review label on the same baseline row as the status text, right after it.
            paramsMap.put(RelativeLayout.RIGHT_OF, statusText.id)
            paramsMap.put(RelativeLayout.ALIGN_BOTTOM, statusText.id)
            params.applyRelativeSizeRules(scoreText, params.getWrapContent(), params.getWrapContent(), paramsMap)
            headLayout.addView(scoreText)

            scoreContainer = BaseLinearLayout(context)
            scoreContainer.id = scoreContainer.hashCode()
            paramsMap.put(RelativeLayout.RIGHT_OF, coverImage.id)
            params.applyRelativeLayoutRules(scoreContainer, params.getWrapContent(), params.getWrapContent(), params
                .scaleWidthInt(19f), params.scaleHeightInt(143f), params.getNoMargin(), params.getNoMargin(),
                paramsMap)
            scoreContainer.orientation = LinearLayout.HORIZONTAL
            scoreContainer.gravity = Gravity.CENTER_VERTICAL
            headLayout.addView(scoreContainer)

            // These two children are added hidden, and the holder keeps no field for either, so
            // `bindItem` never shows them.
            val imageNopass = AppCompatImageView(context)
            imageNopass.scaleType = ImageView.ScaleType.FIT_CENTER
            params.applyLayout(params.getModeLinear(), imageNopass, params.scaleHeightInt(42f), params
                .scaleHeightInt(42f), params.getNoMargin(), params.getNoMargin())
            imageNopass.setImageResource(R.drawable.hw_nopass)
            scoreContainer.addView(imageNopass)
            imageNopass.visibility = View.GONE

            val textFinished = createViewUtil.createSingleLineTextView(context, ColorPalette.colorPaleRed
                , params.scaleHeight(28f), TextUtils.TruncateAt.END)
            params.applyLayoutWithMargins(params.getModeLinear(), textFinished, params.getWrapContent(), params
                .getWrapContent(), params.scaleWidthInt(9f), params.getNoMargin(), params.scaleWidthInt(25f), params
                .getNoMargin())
            textFinished.text = context.getString(R.string.congratulations_to_pass)
            scoreContainer.addView(textFinished)
            textFinished.visibility = View.GONE

            // Filled with star images by `addStars` on each bind that has a teacher review.
            starLayout = BaseLinearLayout(context)
            starLayout.id = starLayout.hashCode()
            params.applyLayout(params.getModeLinear(), starLayout, params.getWrapContent(), params.getWrapContent(),
                params.getNoMargin(), params.getNoMargin())
            starLayout.orientation = LinearLayout.HORIZONTAL
            starLayout.gravity = Gravity.CENTER_VERTICAL
            scoreContainer.addView(starLayout)


            val divider = View(context)
            divider.setBackgroundColor(ColorPalette.colorPaleYellow)
            // ALIGN_PARENT_BOTTOM takes no anchor view.
            paramsMap.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
            params.applyRelativeLayoutRules(divider, params.getMatchParent(), params.scaleHeightInt(1f), params
                .scaleWidthInt(29f), params.getNoMargin(), params.getNoMargin(), params.getNoMargin(), paramsMap)
            headLayout.addView(divider)

        }
    }

    /**
     * Sets every visibility on both sides of each branch because holders are recycled; a view left
     * untouched would keep the state from a previous item.
     */
    fun bindItem(vh: HwViewHolder, position: Int) {
        val list = dataList
        // Guards against binding before a list is set or after it is emptied.
        if (list == null || list.isEmpty()) return
        val model = list.get(position)
        val performanceTime = model.performanceTime ?: ""
        val spaceIndex = performanceTime.indexOf(" ")
        // The text before the first space (or the whole string when there is none) is the key that
        // groups rows under one title, so "A B" and "A C" share the title "A".
        val yearDate = if (spaceIndex >= 0) performanceTime.substring(0, spaceIndex) else performanceTime

        // 判断是否需要显示顶部时间
        if (position == 0) {
            vh.titleText.visibility = View.VISIBLE
            vh.bottomDivider.visibility = View.VISIBLE
            vh.titleText.text = yearDate
            vh.topDivider.visibility = View.GONE
        } else {
            val preModel = list.get(position - 1)
            val prePerformanceTime = preModel.performanceTime ?: ""
            val preSpaceIndex = prePerformanceTime.indexOf(" ")
            val preYearDate = if (preSpaceIndex >= 0) prePerformanceTime.substring(0, preSpaceIndex) else prePerformanceTime
            // Example: keys "P" and "P" hide the title block; keys "P" then "Q" show it, with the
            // top divider splitting the two groups.
            if (preYearDate == yearDate) {
                vh.titleText.visibility = View.GONE
                vh.bottomDivider.visibility = View.GONE
                vh.topDivider.visibility = View.GONE
            } else {
                vh.titleText.visibility = View.VISIBLE
                vh.bottomDivider.visibility = View.VISIBLE
                vh.titleText.text = yearDate
                vh.topDivider.visibility = View.VISIBLE
            }
        }

        //课程名
        val className = model.className ?: ""
        vh.classNameText.text = className
        //课次
        val courseName = model.courseName ?: ""
        val classCurrent = model.classCurrent
        // Builds the lesson line as course name, a space, then `classCurrent` wrapped between two
        // localized strings.
        vh.classInfoText.text = courseName + " " + (context.getString(R.string.mine_di_str)) + classCurrent + context
            .getString(R.string.mine_ke_str)

        // Despite its name, this holds `submitTime`, which is both the pending/submitted switch
        // and the text shown in the status line.
        val statusText = model.submitTime ?: ""
        // 提交时间为空，待提交作业
        if (statusText.isEmpty()) {
            // A pending item shows a local placeholder cover with no play icon, plus a prompt text
            // instead of the score area.
            vh.playIcon.visibility = View.GONE
            vh.coverImage.setImageResource(R.drawable.hw_wsc)
            vh.submitTimeText.visibility = View.VISIBLE
            vh.submitTimeText.text = context.getString(R.string.mine_look_hw_detail)

            vh.scoreContainer.visibility = View.GONE
            vh.statusText.visibility = View.GONE
            vh.scoreText.visibility = View.GONE
            vh.scoreText.text = ""
        } else {
            vh.playIcon.visibility = View.VISIBLE
            // 取作业封面
            val coverUrl = model.coverUrl ?: ""
            // The placeholder drawable covers the cover view until the remote image loads.
            LoadImageUtils.instance.loadImage(context, vh.coverImage, coverUrl, vh.coverImage.width,
                R.drawable.zhanwei_fang)
            vh.submitTimeText.visibility = View.GONE

            vh.statusText.visibility = View.VISIBLE
            vh.scoreText.visibility = View.VISIBLE
            vh.statusText.text = statusText
            val scoreTime = model.teacherTime ?: ""
            // Submitted items split on `teacherTime`: empty means not yet reviewed, so the stars
            // are hidden and only the not-reviewed label shows.
            if (scoreTime.isEmpty()) {
                // 老师没有评分
                vh.scoreContainer.visibility = View.GONE
                vh.scoreText.text = context.getString(R.string.mine_hw_wdp)
            } else {
                vh.scoreContainer.visibility = View.VISIBLE
                val score = model.teacherScore
                // Caps gold stars at 5 so there are always five stars in total for scores 0 to 5.
                // Example: score 3 gives 3 gold and 2 gray; score 8 gives 5 gold and 0 gray; score
                // -1 gives 0 gold (the loop is skipped) and 6 gray.
                var goldStarCount = score
                if (goldStarCount > 5) goldStarCount = 5
                val grayStarCount = 5 - goldStarCount
                addStars(vh.starLayout, goldStarCount, grayStarCount)
                vh.scoreText.text = context.getString(R.string.mine_hw_ydp)
            }

        }

        // The handler captures the position and model from this bind. Because every data change
        // calls notifyDataSetChanged, rows are rebound and the captured values are refreshed.
        vh.itemView.setOnClickListener(View.OnClickListener {
            // Returns early when `CommonUtils.isClickTooFrequent(500)` reports a click too close
            // to the previous one, so a double tap dispatches once.
            if (CommonUtils.isClickTooFrequent(500)) return@OnClickListener
            // Nothing is dispatched while no listener is set.
            listener?.onItemClick(position, model)
        })
    }

    /**
     * 向layout填入金星和银星作为分数展示
     */
    private fun addStars(targetLayout: BaseLinearLayout, goldenStarCount: Int, silverStarCount: Int) {
        // Rebuilds the stars from scratch on each call: a recycled layout still holds the previous
        // item's stars, so the old children are cleared first.
        val params = ParamsUtil.instanceLazy
        if (targetLayout.childCount > 0) targetLayout.removeAllViews()
        // Gold stars are added before gray ones, so in the horizontal layout the earned stars come
        // first; both kinds get the same size and spacing.
        if (goldenStarCount > 0) {
            for (i in 0 until goldenStarCount) {
                val star = AppCompatImageView(context)
                params.applyLayoutWithMargins(params.getModeLinear(), star, params.scaleWidth(28f).toInt(), params
                    .scaleWidth(28f).toInt(), params.scaleWidth(2f).toInt(), params.getNoMargin(), params.scaleWidth
                (2f).toInt(), params.getNoMargin())
                star.setImageResource(R.drawable.star_selected)
                targetLayout.addView(star)
            }
        }
        // A non-positive count adds nothing, so a score of 5 or more leaves only gold stars.
        if (silverStarCount > 0) {
            for (i in 0 until silverStarCount) {
                val star = AppCompatImageView(context)
                params.applyLayoutWithMargins(params.getModeLinear(), star, params.scaleWidth(28f).toInt(), params
                    .scaleWidth(28f).toInt(), params.scaleWidth(2f).toInt(), params.getNoMargin(), params.scaleWidth
                (2f).toInt(), params.getNoMargin())
                star.setImageResource(R.drawable.star_unseleceted)
                targetLayout.addView(star)
            }
        }
    }

    /**
     * Read at click time, not at bind time, so a listener set after binding still gets clicks from
     * rows already on screen.
     */
    private var listener: OnItemClickListener? = null

    fun setListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, hwModel: MineHwListModel.DataBean)
    }
}
