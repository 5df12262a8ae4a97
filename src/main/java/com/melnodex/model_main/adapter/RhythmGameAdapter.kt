/*
 * Builds a two-row game list in code. Each row is a fixed-height card with a rounded square cover
 * on the left, an enter button pinned right and three text lines between them, closed by a
 * divider. GameViewHolder creates and positions every child once in init through RelativeLayout
 * rules kept in one shared map. bindItem then only writes fixed strings into the three exposed
 * text views, the same strings for every position.
 */
package com.melnodex.model_main.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Typeface
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.RelativeLayout
import com.valtarex.ColorPalette
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_main.R
import com.zalrabex.bl.utils.CommonUtils

/**
 * 节奏王者游戏列表适配器
 */
class RhythmGameAdapter(mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val context: Context = mContext

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createItemHolder is the only place holders are made.
        bindItem(holder as GameViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemHolder(parent, viewType)
    }

    /** 创建ViewHolder */
    fun createItemHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
        val holder = GameViewHolder(BaseRelativeLayout(context))
        return holder
    }

    /** 绑定布局 */
    fun bindItem(vh: GameViewHolder, position: Int) {
        // position is not read, so both rows show identical text.
        vh.titleView.setText("节奏王者")
        vh.subtitleView.setText("好玩的节奏练习游戏 ")
        vh.progressView.setText("进度：5-2关   排名：1723位")
    }

    override fun getItemCount(): Int {
        // A constant count of two rows.
        return 2
    }

    inner class GameViewHolder(itemV: BaseRelativeLayout) :
        RecyclerView.ViewHolder(itemV) {

        private val paramsUtil: ParamsUtil = ParamsUtil.getInstanceLazy()
        private val createViewUtil: CreateViewUtil = CreateViewUtil.getInstanceLazy()
        /**
         * These are read by bindItem and are assigned in init, which completes before any bind.
         */
        lateinit var titleView: AppCompatTextView
        lateinit var subtitleView: AppCompatTextView
        lateinit var progressView: AppCompatTextView
        private lateinit var coverImage: AppCompatImageView
        /**
         * Not exposed to bindItem; its label is set once in init.
         */
        private lateinit var enterButton: AppCompatTextView

        init {
            // one rule map is shared by all child views
            val rule_outterall: HashMap<Int, Int> = HashMap()
            var width: Int = 0
            var height: Int = 0
            var view: View? = null

            width = paramsUtil.matchParent
            // Row height is fixed at scaleHeightInt(181f), and the divider's margin further down
            // is set against this value.
            height = paramsUtil.scaleHeightInt(181f)

            /** 列表外部父容器 */
            paramsUtil.applyLayout(
                paramsUtil.modePlain, itemV,
                width, height, paramsUtil.noMargin, paramsUtil.noMargin
            )

            /** 封面 */
            coverImage = AppCompatImageView(context)
            coverImage.id = coverImage.hashCode()
            coverImage.scaleType = ImageView.ScaleType.CENTER_CROP
            // The cover is sized from the height scale on both axes, so it stays square whatever
            // the width scale is.
            width = paramsUtil.scaleHeightInt(120f)
            height = paramsUtil.scaleHeightInt(120f)
            paramsUtil.applyLayout(
                paramsUtil.modeRelative, coverImage, width, height,
                paramsUtil.scaleWidthInt(30f), paramsUtil.scaleHeightInt(30f)
            )
            coverImage.setImageResource(R.drawable.zhanwei_fang)
            itemV.addView(coverImage)
            coverImage.setOutlineProvider(object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // The corner radius is a fifth of the current height. For example, a 240-pixel
                    // cover gets 240 / 5 = 48.
                    var w: Int = view.width
                    var h: Int = view.height
                    outline.setRoundRect(0, 0, w, h, h / 5f)
                }
            })
            coverImage.setClipToOutline(true)

            /** 进入按钮 */
            enterButton = createViewUtil.createSingleLineText(
                context, Color.WHITE, paramsUtil.scaleHeight(34f),
                TextUtils.TruncateAt.END
            )
            enterButton.id = enterButton.hashCode()
            width = paramsUtil.scaleHeightInt(68f)
            height = paramsUtil.scaleHeightInt(68f)
            // Width keeps a 120:68 ratio to the height. For example, a height of 136 gives a width
            // of 136 * 120 / 68 = 240.
            width = (width * 120f / 68f).toInt()
            // Using RelativeLayout.TRUE as the value makes this a parent-alignment rule that pins
            // the button to the row's right edge.
            rule_outterall.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            paramsUtil.applyRelativeLayoutRules(
                enterButton, width, height,
                paramsUtil.noMargin, paramsUtil.scaleHeightInt(27f),
                paramsUtil.scaleWidthInt(30f), paramsUtil.noMargin, rule_outterall
            )
            enterButton.gravity = Gravity.CENTER
            // Both the text and the background switch colours on press, so this text view acts as
            // the row's button.
            enterButton.setTextColor(
                CommonUtils.createPressedColorStateList(
                    Color.WHITE,
                    ColorPalette.colorAlphaBlack
                )
            )
            enterButton.background = CommonUtils.createPressedBackground(
                ColorPalette.colorCyan,
                ColorPalette.colorGrayBlue, paramsUtil.scaleHeight(8f)
            )
            itemV.addView(enterButton)
            enterButton.setText("进入")

            /** 游戏基本信息 */
            titleView = createViewUtil.createSingleLineText(
                context,
                0xFF353340.toInt(), paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END
            )
            titleView.id = titleView.hashCode()
            // The title sits between the cover and the button. LEFT_OF refers to enterButton.id,
            // so the button must be created before this line runs.
            rule_outterall.put(RelativeLayout.RIGHT_OF, coverImage.id)
            rule_outterall.put(RelativeLayout.LEFT_OF, enterButton.id)
            paramsUtil.applyRelativeLayoutRules(
                titleView, paramsUtil.wrapContent, paramsUtil.wrapContent,
                paramsUtil.scaleWidthInt(30f), paramsUtil.scaleHeightInt(30f),
                paramsUtil.scaleWidthInt(5f), paramsUtil.noMargin, rule_outterall
            )
            titleView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
            titleView.gravity = Gravity.START
            itemV.addView(titleView)
            subtitleView = createViewUtil.createSingleLineText(
                context,
                ColorPalette.colorLightSilver, paramsUtil.scaleHeight(26f), TextUtils.TruncateAt.END
            )
            subtitleView.id = subtitleView.hashCode()
            rule_outterall.put(RelativeLayout.RIGHT_OF, coverImage.id)
            rule_outterall.put(RelativeLayout.LEFT_OF, enterButton.id)
            // The three text views differ only in the height-scaled margin argument (30, 81 and
            // 118), which spaces them apart instead of BELOW rules.
            paramsUtil.applyRelativeLayoutRules(
                subtitleView, paramsUtil.wrapContent, paramsUtil.wrapContent,
                paramsUtil.scaleWidthInt(30f), paramsUtil.scaleHeightInt(81f),
                paramsUtil.scaleWidthInt(5f), paramsUtil.noMargin, rule_outterall
            )
            subtitleView.gravity = Gravity.START
            itemV.addView(subtitleView)
            progressView = createViewUtil.createSingleLineText(
                context,
                ColorPalette.colorLightSilver, paramsUtil.scaleHeight(26f),
                TextUtils.TruncateAt.END
            )
            progressView.id = progressView.hashCode()
            // Only RIGHT_OF is put again here, and LEFT_OF from the previous views stays in the
            // map.
            rule_outterall.put(RelativeLayout.RIGHT_OF, coverImage.id)
            paramsUtil.applyRelativeLayoutRules(
                progressView, paramsUtil.wrapContent, paramsUtil.wrapContent,
                paramsUtil.scaleWidthInt(30f), paramsUtil.scaleHeightInt(118f),
                paramsUtil.scaleWidthInt(5f), paramsUtil.noMargin, rule_outterall
            )
            progressView.gravity = Gravity.START
            itemV.addView(progressView)

            /** 分割线 */
            view = View(context)
            view.setBackgroundColor(ColorPalette.colorPaleYellow)
            height = paramsUtil.scaleHeightInt(1f)
            // Pinned to the parent bottom. Its 180 margin plus its 1-unit height equal the 181 row
            // height before scaling.
            rule_outterall.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
            paramsUtil.applyRelativeLayoutRules(
                view, paramsUtil.matchParent, height,
                paramsUtil.scaleWidthInt(28f), paramsUtil.scaleHeightInt(180f),
                paramsUtil.noMargin, paramsUtil.noMargin, rule_outterall
            )
            itemV.addView(view)
        }
    }
}
