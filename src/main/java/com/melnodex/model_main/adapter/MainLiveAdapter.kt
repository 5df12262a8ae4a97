/*
 * Builds a fixed two-row feed. Position 0 is a header with a title row, a rotating banner with
 * text overlays and a two-column grid backed by LiveCourseAdapter; position 1 is a music-game
 * section with a title over a list backed by RhythmGameAdapter. All views are built in code inside
 * the view holders' init blocks, sized through ParamsUtil scaling so dimensions follow the screen
 * size. Binding only gives the banner its images, and the nested adapters receive no data from
 * this class.
 */
package com.melnodex.model_main.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.valtarex.ColorPalette
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.dorlelor.views.banner.Banner
import com.valtarex.views.banner.transformer.ZoomTransformer
import com.melnodex.model_main.R
import com.melnodex.model_main.views.FMFLiveSliderLoader
import com.zalrabex.bl.utils.CommonUtils

class MainLiveAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * 3000 and 3001 stay clear of 0, which super.getItemViewType returns for any position not
     * matched below.
     */
    private val viewTypeBanner = 3000
    private val viewTypeGame = viewTypeBanner + 1

    /**
     * Type is tied to position alone; since getItemCount is fixed at 2, the super branch is never
     * reached.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) return viewTypeBanner
        else if (position == 1) return viewTypeGame
        else return super.getItemViewType(position)
    }

    /**
     * Any other type also gets a MusicGameViewHolder, so every type still yields a holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewtype: Int): RecyclerView.ViewHolder {
        if (viewtype == viewTypeBanner) {
            return LiveHeaderViewHolder(BaseLinearLayout(context))
        } else if (viewtype == viewTypeGame) {
            return MusicGameViewHolder(BaseLinearLayout(context))
        } else return MusicGameViewHolder(BaseLinearLayout(context))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast below holds because position 0 always maps to viewTypeBanner, for which
        // onCreateViewHolder built a LiveHeaderViewHolder.
        when (getItemViewType(position)) {
            viewTypeBanner -> {
                val headerHolder = holder as LiveHeaderViewHolder

                // The banner gets a fixed list of three identical strings on each bind; each entry
                // goes to FMFLiveSliderLoader, the image loader set on the banner in the holder.
                val data = listOf("ceshi", "ceshi", "ceshi")
                headerHolder.banner.setImages(data)
            }
            // Nothing to bind: the game section's title and nested list are fully set up in its
            // holder's init.
            viewTypeGame -> {
            }
        }
    }

    /**
     * The count is constant, so the feed always holds exactly the header and the game section.
     */
    override fun getItemCount(): Int {
        return 2
    }

    /**
     * Declared inner so its init can build views from the adapter's context.
     */
    inner class MusicGameViewHolder(itemV: BaseLinearLayout) : RecyclerView.ViewHolder(itemV) {
        private lateinit var titleView: AppCompatTextView
        private lateinit var recyclerView: RecyclerView
        private lateinit var adapter: RhythmGameAdapter

        init {
            val paramsUtil = ParamsUtil.getInstance()
            val createViewUtil = CreateViewUtil.getInstanceLazy()
            // The row fills the parent's width and wraps its height, so its height comes from the
            // title plus the nested list.
            paramsUtil.apply { applyLayout(modePlain, itemV, matchParent, wrapContent,  noMargin, noMargin)}
            itemV.setBackgroundColor(Color.WHITE)
            itemV.setOrientation(LinearLayout.VERTICAL)

            // Text size uses the float scaleHeight, while layout sizes use the Int variants.
            titleView = createViewUtil.createSingleLineText(context, ColorPalette.colorBlueGray, paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
            titleView.id = titleView.hashCode()
            // Margin arguments alternate between scaleWidthInt and scaleHeightInt, so horizontal
            // spacing follows screen width and vertical spacing follows screen height.
            paramsUtil.apply { applyLayoutWithMargins(modeLinear, titleView,wrapContent, wrapContent,scaleWidthInt(30f),scaleHeightInt(40f),scaleWidthInt(30f),scaleHeightInt(5f)) }
            titleView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
            itemV.addView(titleView)

            titleView.text = "音乐游戏"

            recyclerView = RecyclerView(context)
            recyclerView.id = recyclerView.hashCode()
            paramsUtil.apply { applyLayout(modeLinear, recyclerView,  matchParent, wrapContent, noMargin, noMargin)}
            itemV.addView(recyclerView)

            // With vertical scrolling off, the wrap-content nested list lays out in place and the
            // outer feed does the scrolling.
            recyclerView.layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            // RhythmGameAdapter is created without data, and nothing in this class fills it.
            adapter = RhythmGameAdapter(context)
            recyclerView.adapter = adapter
        }
    }

    /**
     * Header section, stacked vertically: a title row with the m_tab_more label and arrow on the
     * right, the banner area, then a two-column LiveCourseAdapter grid.
     */
    inner class LiveHeaderViewHolder(itemV: BaseLinearLayout) : RecyclerView.ViewHolder(itemV) {
        private lateinit var titleView: AppCompatTextView
        private lateinit var moreLayout: BaseLinearLayout
        private lateinit var recyclerView: RecyclerView
        /**
         * Left public because onBindViewHolder sets the banner's images.
         */
        lateinit var banner: Banner
        private lateinit var bannerContainer: BaseRelativeLayout
        private lateinit var countView: AppCompatTextView
        private lateinit var foreShowLayout: BaseLinearLayout
        private lateinit var adapter: LiveCourseAdapter

        init {
            val paramsUtil = ParamsUtil.getInstance()
            val createViewUtil = CreateViewUtil.getInstanceLazy()
            paramsUtil.apply { applyLayout(modePlain, itemV, matchParent, wrapContent,  noMargin, noMargin)}
            itemV.setBackgroundColor(Color.WHITE)
            itemV.setOrientation(LinearLayout.VERTICAL)

            val liveV = BaseRelativeLayout(context)
            // The title row is a RelativeLayout 102 scaled units tall, so the title and moreLayout
            // can share the row, one pinned left and one pinned right.
            paramsUtil.apply { applyLayout(paramsUtil.modeLinear, liveV, matchParent,scaleHeightInt(102f),noMargin, noMargin) }
            itemV.addView(liveV)

            titleView = createViewUtil.createSingleLineText(context, ColorPalette.colorBlueGray, paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
            titleView.id = titleView.hashCode()
            paramsUtil.apply {
                // The title spans the row but keeps a right margin of 110 scaled width units,
                // leaving room for moreLayout on the right edge.
                applyLayoutWithMargins(modeRelative, titleView, matchParent, scaleHeightInt(102f),
                        scaleWidthInt(30f),noMargin,
                        scaleWidthInt(110f),noMargin)
            }
            titleView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
            titleView.gravity= Gravity.CENTER_VERTICAL
            liveV.addView(titleView)

            titleView.text = "直播陪练"

            // One map is reused for every relative-layout call below, and entries are only added,
            // never removed, so each later call receives every key put before it as well as its
            // own; putting ALIGN_PARENT_RIGHT again just overwrites the same value.
            var layoutRuleMap = HashMap<Int,Int>()

            moreLayout = BaseLinearLayout(context)
            moreLayout.id = moreLayout.hashCode()
            moreLayout.orientation = LinearLayout.HORIZONTAL
            moreLayout.gravity = Gravity.CENTER_VERTICAL
            layoutRuleMap.put(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE)
            // Pinned to the right edge and as tall as the row; the wrap-content width lets the
            // text and arrow decide how much room it takes.
            paramsUtil.apply { applyRelativeSizeRules(moreLayout, wrapContent,matchParent, layoutRuleMap)}
            liveV.addView(moreLayout)
            moreLayout.background = CommonUtils.createPressedBackground(Color.WHITE,ColorPalette.colorAlphaBlack,0f)

            var moreTextView = createViewUtil.createSingleLineText(context, ColorPalette.colorLightSilver, paramsUtil.scaleHeight(24f), TextUtils.TruncateAt.END)
            paramsUtil.apply { applyLayout(paramsUtil.modeLinear, moreTextView, wrapContent, wrapContent, scaleWidthInt(30f),noMargin) }
            moreTextView.text = context.getString(R.string.m_tab_more)
            moreLayout.addView(moreTextView)

            var arrowView = AppCompatImageView(context)
            // FIT_END scales the arrow to fit its 20-unit square and aligns it to the right and
            // bottom.
            arrowView.scaleType = ImageView.ScaleType.FIT_END
            paramsUtil.apply { applyLayoutWithMargins(modeLinear, arrowView,scaleHeightInt(20f),scaleHeightInt(20f),
                    scaleWidthInt(3f),noMargin,
                    scaleWidthInt(30f),noMargin)}
            arrowView.setImageResource(R.drawable.to_right_arrow)
            moreLayout.addView(arrowView)

            bannerContainer = BaseRelativeLayout(context)
            bannerContainer.id = bannerContainer.hashCode()
            // The banner area is 270 scaled height units tall, with a 20-unit bottom margin before
            // the grid.
            paramsUtil.apply { applyLayoutWithMargins(paramsUtil.modeLinear, bannerContainer, matchParent, paramsUtil.scaleHeightInt(270f), noMargin, noMargin, noMargin, paramsUtil.scaleHeightInt(20f)) }
            itemV.addView(bannerContainer)

            banner = Banner(context)
            banner.id = banner.hashCode()
            paramsUtil.apply { applyLayout(modeRelative, banner, matchParent, matchParent, noMargin, noMargin)}
            // The banner fills its container; views added to bannerContainer after it are drawn on
            // top, so the mask and text overlays sit over the images.
            bannerContainer.addView(banner)
            banner.setDelayTime(5000)
            banner.setBannerStyle(0)
            banner.setImageLoader(FMFLiveSliderLoader())
            // setBannerAnimation takes the transformer's class rather than an instance.
            banner.setBannerAnimation(ZoomTransformer::class.java)

            var bannerHeight = paramsUtil.scaleHeightInt(270f)

            var bannerMask = AppCompatImageView(context)
            layoutRuleMap.put(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE)
            paramsUtil.apply {
                // Mask width keeps a 260:270 ratio to the banner height: for a scaled height of
                // 540 the width is 540 * 260 / 270 = 520, truncated by toInt.
                applyRelativeSizeRules(bannerMask, (bannerHeight * 260f / 270f).toInt(), bannerHeight,
                        layoutRuleMap)
            }
            // Set as a background rather than an image, so the drawable stretches to the mask's
            // full bounds.
            bannerMask.background=ContextCompat.getDrawable(context,R.drawable.notice_mengban)
            bannerContainer.addView(bannerMask)

            countView = createViewUtil.createSingleLineText(context, Color.WHITE, paramsUtil.scaleHeight(64f), TextUtils.TruncateAt.END)
            // countView needs a distinct id because the + label below is placed with LEFT_OF and
            // ALIGN_BOTTOM against it.
            countView.id = countView.hashCode()
            paramsUtil.apply {
                layoutRuleMap.put(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE)
                applyRelativeLayoutRules(countView, wrapContent, wrapContent, noMargin, scaleHeightInt(72f), scaleWidthInt(80f), noMargin, layoutRuleMap)
            }
            countView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
            // The width cap of 143 scaled units plus textScaleX 0.9, which narrows each glyph to
            // 90%, keep the number inside the overlay; text wider than that gets the END
            // truncation passed to createSingleLineText.
            countView.maxWidth = paramsUtil.scaleWidthInt(143f)
            countView.textScaleX=0.9f
            bannerContainer.addView(countView)
            // The count shown is a fixed value set here, not taken from bound data.
            countView.setText("20")

            var addView = createViewUtil.createSingleLineText(context, Color.WHITE, paramsUtil.scaleHeight(48f), TextUtils.TruncateAt.END)

            paramsUtil.apply {
                // The + sits left of the count and their bottom edges line up, so the 48-unit text
                // rests on the same line as the 64-unit number.
                layoutRuleMap.put(RelativeLayout.LEFT_OF, countView.getId())
                layoutRuleMap.put(RelativeLayout.ALIGN_BOTTOM, countView.getId())
                applyRelativeLayoutRules(addView, wrapContent, wrapContent, noMargin, noMargin, scaleWidthInt(6f),
                        scaleHeightInt(13f),
                        layoutRuleMap)
            }
            // With style NORMAL the DEFAULT_BOLD face is used as given, so the + still renders
            // bold.
            addView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
            bannerContainer.addView(addView)
            addView.setText("+")

            foreShowLayout = BaseLinearLayout(context)
            foreShowLayout.id = foreShowLayout.hashCode()
            foreShowLayout.orientation = LinearLayout.HORIZONTAL
            foreShowLayout.gravity = Gravity.CENTER_VERTICAL
            layoutRuleMap.put(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE)
            paramsUtil.apply {
                applyRelativeLayoutRules(foreShowLayout, wrapContent,wrapContent, noMargin,scaleHeightInt(163f),scaleWidthInt(50f),noMargin, layoutRuleMap)
            }
            bannerContainer.addView(foreShowLayout)

            var foreTextView = createViewUtil.createSingleLineText(context, Color.WHITE, paramsUtil.scaleHeight(24f), TextUtils.TruncateAt.END)
            paramsUtil.apply {
                applyLayoutWithMargins(paramsUtil.modeLinear, foreTextView, wrapContent,wrapContent,scaleWidthInt(18f), scaleHeightInt(18f), noMargin, scaleHeightInt(18f)) }
            foreTextView.text = context.getString(R.string.live_fore_show)
            foreShowLayout.addView(foreTextView)

            var foreArrowView = AppCompatImageView(context)
            foreArrowView.scaleType = ImageView.ScaleType.FIT_END
            paramsUtil.apply {
                // Same arrow drawable as in the title row, here in a 24-unit square.
                applyLayoutWithMargins(paramsUtil.modeLinear, foreArrowView, scaleHeightInt(24f),scaleHeightInt(24f), noMargin, scaleHeightInt(24f), scaleWidthInt(18f), scaleHeightInt(18f))}
            foreArrowView.setImageResource(R.drawable.to_right_arrow)
            // SRC_ATOP tints the arrow white to match the white text over the banner; the
            // title-row arrow keeps its own colours.
            foreArrowView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
            foreShowLayout.addView(foreArrowView)


            recyclerView = RecyclerView(context)
            recyclerView.id = recyclerView.hashCode()
            // No overscroll glow or scrollbar on the grid, since the outer feed does the
            // scrolling.
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
            recyclerView.isVerticalScrollBarEnabled = false
            paramsUtil.apply {
                applyLayoutWithMargins(modeLinear, recyclerView, matchParent, wrapContent, scaleWidthInt(10f),
                        noMargin,
                        scaleWidthInt(10f),
                        noMargin)
            }
            itemV.addView(recyclerView)

            // Two columns with vertical scrolling off, so the grid grows to its full height inside
            // the header.
            recyclerView.layoutManager = object : GridLayoutManager(context, 2) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            // LiveCourseAdapter is created without data, and nothing in this class fills it.
            adapter = LiveCourseAdapter(context)
            recyclerView.adapter = adapter
        }
    }
}
