/*
 * Builds a fixed list of four live-course cards entirely in code. Each LiveCourseViewHolder lays
 * out its whole card once in its init block: a rounded cover image with a matching rounded
 * overlay, a tag, a viewer count and an icon placed against the cover through RelativeLayout
 * rules, then a bold title and a price row beneath it. bindItem afterwards only writes text into
 * the four exposed text views, and it writes the same fixed strings for every position.
 */
package com.melnodex.model_main.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.valtarex.ColorPalette
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_main.R
import com.zalrabex.bl.utils.CommonUtils

/**
 * 直播课列表适配器
 */
class LiveCourseAdapter(mContext: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Held so that the inner view holder class can build its views with this context.
     */
    val context: Context = mContext

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createItemHolder is the only source of holders for this adapter.
        bindItem(holder as LiveCourseViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemHolder(parent, viewType)
    }

    /** 创建ViewHolder */
    fun createItemHolder(parent: ViewGroup, viewType: Int): LiveCourseViewHolder {
        // The holder builds all child views on a fresh BaseRelativeLayout, and nothing is inflated
        // from XML.
        val holder = LiveCourseViewHolder(BaseRelativeLayout(context))
        return holder
    }

    /** 绑定布局 */
    fun bindItem(vh: LiveCourseViewHolder, position: Int) {
        // position is not read, so every row shows these same four strings.
        vh.viewerCountView.setText("156人正在观看")
        vh.titleView.setText("小甜甜的演唱会")
        vh.priceView.setText("200 金币")
        vh.originalPriceView.setText("168 金币")
    }

    override fun getItemCount(): Int {
        // A constant count, so the list always has four cards.
        return 4
    }

    inner class LiveCourseViewHolder(itemV: BaseRelativeLayout) : RecyclerView.ViewHolder(itemV) {

        /**
         * Layout helpers are fetched once per holder, and every size in init goes through
         * paramsUtil's scaling calls.
         */
        private val paramsUtil: ParamsUtil = ParamsUtil.getInstanceLazy()
        private val createViewUtil: CreateViewUtil = CreateViewUtil.getInstanceLazy()
        /**
         * These are read by bindItem and are assigned in init, which completes before any bind can
         * reach them.
         */
        lateinit var viewerCountView: AppCompatTextView
        lateinit var titleView: AppCompatTextView
        lateinit var priceView: AppCompatTextView
        lateinit var originalPriceView: AppCompatTextView
        private lateinit var coverImage: AppCompatImageView
        private lateinit var liveTag: AppCompatImageView
        private lateinit var coachIcon: AppCompatImageView
        private lateinit var priceRow: BaseLinearLayout

        /**
         * rule_outterall is never cleared in this block, so each put only overwrites its own key.
         * Every key put for an earlier view is still present when the map is passed for a later
         * one, so check the full set of keys before adding or reordering views.
         */
        init {
            // one rule map is shared by all child views
            val rule_outterall: HashMap<Int, Int> = HashMap()

            var width: Int = 0
            var height: Int = 0

            /** 列表外边距 */
            width = paramsUtil.scaleWidthInt(345f)
            // width holds the scaled 345 card width until the live-tag section reuses the
            // variable, and the cover height is derived from it.
            val layoutParams = androidx.recyclerview.widget.RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The fixed scaled width replaces the MATCH_PARENT passed to the constructor.
            layoutParams.width = width
            layoutParams.leftMargin = paramsUtil.scaleWidthInt(10f)
            layoutParams.rightMargin = paramsUtil.scaleWidthInt(10f)
            itemV.layoutParams = layoutParams
            // Pressed-state background from CommonUtils, given white, the alpha-black palette
            // colour and a 0f radius.
            itemV.background = CommonUtils.createPressedBackground(Color.WHITE,
                    ColorPalette.colorAlphaBlack, 0f)

            /** 封面图 */
            coverImage = AppCompatImageView(context)
            // The id comes from hashCode so that later RelativeLayout rules can point at this
            // view, and a view needs its id before another view's rule refers to it.
            coverImage.id = coverImage.hashCode()
            coverImage.scaleType = ImageView.ScaleType.CENTER_CROP
            // Keeps a 345:192 aspect ratio. For example, a width of 690 gives a height of 690 *
            // 192 / 345 = 384.
            height = ((width * 192 / 345f).toInt())
            paramsUtil.applyLayout(
                    paramsUtil.modeRelative, coverImage, width, height,
                    paramsUtil.noMargin, paramsUtil.noMargin)
            itemV.addView(coverImage)
            // Clips the image to a rounded rectangle with radius scaleWidth(8f), computed from the
            // view's current size each time the outline is requested.
            coverImage.setOutlineProvider(object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, paramsUtil.scaleWidth(8f))
                }
            })
            coverImage.setClipToOutline(true)
            coverImage.setImageResource(R.drawable.zhanwei_juxing)

            /** 蒙板 */
            val coverMask = View(context)
            // Aligning all four edges to the cover makes the mask span it exactly, so the
            // wrap-content sizes passed below do not decide its size.
            rule_outterall.put(RelativeLayout.ALIGN_TOP, coverImage.id)
            rule_outterall.put(RelativeLayout.ALIGN_RIGHT, coverImage.id)
            rule_outterall.put(RelativeLayout.ALIGN_LEFT, coverImage.id)
            rule_outterall.put(RelativeLayout.ALIGN_BOTTOM, coverImage.id)
            paramsUtil.applyRelativeSizeRules(
                    coverMask, paramsUtil.wrapContent,
                    paramsUtil.wrapContent, rule_outterall)
            val coverMaskDrawable = GradientDrawable()
            coverMaskDrawable.setColor(ColorPalette.colorOverlay)
            // Same radius as the cover's outline, so the overlay's corners match the clipped
            // image.
            coverMaskDrawable.cornerRadius = paramsUtil.scaleWidth(8f)
            coverMask.background = coverMaskDrawable
            itemV.addView(coverMask)

            /** 直播中标签 */
            liveTag = AppCompatImageView(context)
            liveTag.id = liveTag.hashCode()
            liveTag.scaleType = ImageView.ScaleType.FIT_START
            rule_outterall.put(RelativeLayout.ALIGN_TOP, coverImage.id)
            rule_outterall.put(RelativeLayout.ALIGN_LEFT, coverImage.id)
            // From here width holds the tag width, and height keeps a 122:46 ratio. For example, a
            // width of 244 gives 244 * 46 / 122 = 92.
            width = paramsUtil.scaleWidthInt(61f * 2)
            height = ((width * 46f / 122f).toInt())
            paramsUtil.applyRelativeSizeRules(
                    liveTag, width, height, rule_outterall)
            itemV.addView(liveTag)
            liveTag.setImageResource(R.drawable.list_zhibozhong)

            /** 观看人数 */
            viewerCountView = createViewUtil.createSingleLineText(
                    context, Color.WHITE, paramsUtil.scaleHeight(20f),
                    TextUtils.TruncateAt.END)
            viewerCountView.id = viewerCountView.hashCode()
            rule_outterall.put(RelativeLayout.ALIGN_TOP, coverImage.id)
            rule_outterall.put(RelativeLayout.ALIGN_RIGHT, coverImage.id)
            paramsUtil.applyRelativeLayoutRules(
                    viewerCountView, paramsUtil.wrapContent, paramsUtil.wrapContent,
                    paramsUtil.noMargin, paramsUtil.scaleHeightInt(10f),
                    paramsUtil.scaleWidthInt(10f), paramsUtil.noMargin, rule_outterall)
            // Draws a shadow around the white text with a 4-pixel blur and no offset, in the
            // transparent-black palette colour.
            viewerCountView.setShadowLayer(4f, 0f, 0f,
                    ColorPalette.colorTransparentBlack)
            itemV.addView(viewerCountView)

            /** 陪练图标 */
            coachIcon = AppCompatImageView(context)
            coachIcon.id = coachIcon.hashCode()
            coachIcon.scaleType = ImageView.ScaleType.FIT_END
            rule_outterall.put(RelativeLayout.ALIGN_BOTTOM, coverImage.id)
            rule_outterall.put(RelativeLayout.ALIGN_RIGHT, coverImage.id)
            width = paramsUtil.scaleWidthInt(55f)
            // Nearly square at 55:54. A width of 110 gives 110 * 54 / 55 = 108.
            height = (width * 54f / 55f).toInt()
            paramsUtil.applyRelativeLayoutRules(
                    coachIcon, width, height,
                    paramsUtil.noMargin, paramsUtil.noMargin,
                    paramsUtil.scaleWidthInt(10f), paramsUtil.scaleHeightInt(10f),
                    rule_outterall)
            itemV.addView(coachIcon)
            coachIcon.setImageResource(R.drawable.live_peilian)

            /** 直播课标题 */
            titleView = createViewUtil.createSingleLineText(
                    context, 0xFF353340.toInt(), paramsUtil.scaleHeight(28f),
                    TextUtils.TruncateAt.END)
            titleView.id = titleView.hashCode()
            // BELOW the cover places the title under the image, and the align keys still held in
            // the map also reach this view.
            rule_outterall.put(RelativeLayout.BELOW, coverImage.id)
            paramsUtil.applyRelativeLayoutRules(
                    titleView, paramsUtil.wrapContent, paramsUtil.wrapContent,
                    paramsUtil.noMargin, paramsUtil.scaleHeightInt(14f),
                    paramsUtil.noMargin, paramsUtil.noMargin, rule_outterall)
            titleView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
            itemV.addView(titleView)

            /** 现价 */
            priceView = createViewUtil.createSingleLineText(
                    context, 0xFF5D5C66.toInt(), paramsUtil.scaleHeight(24f),
                    TextUtils.TruncateAt.END)
            priceView.id = priceView.hashCode()
            // The price sits under the title, and its id is needed next because priceRow is placed
            // RIGHT_OF it.
            rule_outterall.put(RelativeLayout.BELOW, titleView.id)
            paramsUtil.applyRelativeLayoutRules(
                    priceView, paramsUtil.wrapContent, paramsUtil.wrapContent,
                    paramsUtil.noMargin, paramsUtil.scaleHeightInt(9f),
                    paramsUtil.noMargin, paramsUtil.scaleHeightInt(50f), rule_outterall)
            itemV.addView(priceView)

            /** VIP价容器 */
            priceRow = BaseLinearLayout(context)
            priceRow.id = priceRow.hashCode()
            priceRow.orientation = LinearLayout.HORIZONTAL
            priceRow.gravity = Gravity.CENTER_VERTICAL
            rule_outterall.put(RelativeLayout.BELOW, titleView.id)
            // With BELOW the title and RIGHT_OF the price, the row lines up beside the price text.
            rule_outterall.put(RelativeLayout.RIGHT_OF, priceView.id)
            paramsUtil.applyRelativeLayoutRules(
                    priceRow, paramsUtil.wrapContent, paramsUtil.wrapContent,
                    paramsUtil.scaleWidthInt(10f), paramsUtil.scaleHeightInt(13f),
                    paramsUtil.noMargin, paramsUtil.noMargin, rule_outterall)
            itemV.addView(priceRow)

            /** vip标识 */
            val vipIcon = AppCompatImageView(context)
            // Children of priceRow are laid out by the LinearLayout, so they take modeLinear
            // params and need no rules or ids.
            vipIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            paramsUtil.applyLayout(
                    paramsUtil.modeLinear, vipIcon,
                    paramsUtil.scaleHeightInt(22f), paramsUtil.scaleHeightInt(22f),
                    paramsUtil.noMargin, paramsUtil.noMargin)
            vipIcon.setImageResource(R.drawable.vip_available)
            priceRow.addView(vipIcon)

            /** VIP价 */
            originalPriceView = createViewUtil.createSingleLineText(
                    context, 0xFF353340.toInt(), paramsUtil.scaleHeight(20f),
                    TextUtils.TruncateAt.END)
            originalPriceView.id = originalPriceView.hashCode()
            // Added after vipIcon, so the horizontal row shows the icon first and this text to its
            // right, offset by the scaled 6f margin argument.
            paramsUtil.applyLayout(
                    paramsUtil.modeLinear, originalPriceView,
                    paramsUtil.wrapContent, paramsUtil.wrapContent,
                    paramsUtil.scaleWidthInt(6f), paramsUtil.noMargin)
            priceRow.addView(originalPriceView)
        }
    }
}
