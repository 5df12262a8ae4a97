/*
 * Builds one fixed-height slide for the live banner: a center-cropped cover under a translucent
 * dark layer, white shadowed title and info lines, and a gradient bar holding an icon and an
 * appointment count. init creates every child view once, stacks them inside subLayout and keeps
 * the cover and text views in fields. bindData, called per slide by FMFLiveSliderLoader, only
 * writes to those fields, so one banner instance can be rebound without rebuilding its views.
 */
package com.melnodex.model_main.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_main.R
import com.zalrabex.bl.base.AppContext

class FMFLiveSliderBanner(context: Context) : BaseRelativeLayout(context) {

    /**
     * Each of these is assigned once in init, which is why they can be non-null without lateinit;
     * bindData depends on that.
     */
    private var coverIv: AppCompatImageView
    private var titleTv: AppCompatTextView
    private var infoTv: AppCompatTextView
    private var bottomLayout: BaseLinearLayout
    private var appointTv: AppCompatTextView

    init {
        // The height-scaled offsets used below (53, 113 and 175, plus the bar height of 50,
        // reaching 225) all fit inside this 270 design height.
        val sh = ParamsUtil.instance.scaleHeightInt(270F)
        //整个布局实体
        val subLayout = BaseRelativeLayout(context)
        ParamsUtil.instance.applyLayout(ParamsUtil.instance.modePlain, subLayout,
                ParamsUtil.instance.matchParent, sh, ParamsUtil.instance.noMargin, ParamsUtil.instance.noMargin)
        subLayout.setBackgroundColor(Color.TRANSPARENT)
        addView(subLayout)
        coverIv = AppCompatImageView(context)
        // The view's id is set to its own hashCode, so it gets an id without a resource.
        coverIv.id = coverIv.hashCode()
        coverIv.scaleType = ImageView.ScaleType.CENTER_CROP
        ParamsUtil.instance.applyLayout(ParamsUtil.instance.modeRelative, coverIv,
                ParamsUtil.instance.matchParent, ParamsUtil.instance.matchParent, ParamsUtil.instance.noMargin, ParamsUtil.instance.noMargin)
        subLayout.addView(coverIv)

        val coverShadow = View(AppContext.mContext)
        // 0x33000000 is black at alpha 0x33 (about 20%); it is added after coverIv, so it draws
        // over the cover and keeps the white text readable.
        coverShadow.setBackgroundColor(0x33000000)
        ParamsUtil.instance.applyLayout(ParamsUtil.instance.modeRelative, coverShadow,
                ParamsUtil.instance.matchParent, ParamsUtil.instance.matchParent, ParamsUtil.instance.noMargin, ParamsUtil.instance.noMargin)
        subLayout.addView(coverShadow)
        //标题
        titleTv = CreateViewUtil.instance.createSingleLineText(context, Color.WHITE, ParamsUtil.instance.scaleHeight(42F), TextUtils.TruncateAt.END)
        titleTv.id = titleTv.hashCode()
        ParamsUtil.instance.applyLayout(ParamsUtil.instance.modeRelative, titleTv,
                ParamsUtil.instance.wrapContent, ParamsUtil.instance.wrapContent, ParamsUtil.instance.scaleWidthInt(30F), ParamsUtil.instance.scaleHeightInt(53F))
        // 0x80000000 is too large for an Int literal, so it is a Long converted with toInt, giving
        // half-transparent black for the text shadows.
        val color = 0x80000000.toInt()

        titleTv.setShadowLayer(4F, 0F, 2F, color)
        // Width is capped at 459 scaled units; with the TruncateAt.END passed above, longer titles
        // end in an ellipsis instead of widening.
        titleTv.maxWidth=ParamsUtil.instance.scaleWidthInt(459F)
        subLayout.addView(titleTv)

        infoTv = CreateViewUtil.instance.createSingleLineText(context, Color.WHITE, ParamsUtil.instance.scaleHeight(28F), TextUtils.TruncateAt.END)
        infoTv.id = infoTv.hashCode()
        ParamsUtil.instance.applyLayout(ParamsUtil.instance.modeRelative, infoTv,
                ParamsUtil.instance.wrapContent, ParamsUtil.instance.wrapContent, ParamsUtil.instance.scaleWidthInt(30F), ParamsUtil.instance.scaleHeightInt(113F))
        infoTv.setShadowLayer(4F, 0F, 2F, color)
        infoTv.maxWidth=ParamsUtil.instance.scaleWidthInt(459F)
        subLayout.addView(infoTv)

        bottomLayout = BaseLinearLayout(context)
        bottomLayout.orientation = LinearLayout.HORIZONTAL
        bottomLayout.gravity = Gravity.CENTER_VERTICAL
        ParamsUtil.instance.applyLayout(ParamsUtil.instance.modeRelative, bottomLayout,
                ParamsUtil.instance.wrapContent, ParamsUtil.instance.scaleHeightInt(50F),
                ParamsUtil.instance.scaleWidthInt(30F), ParamsUtil.instance.scaleHeightInt(175F))
        // The bar's width wraps its content, so this minimum keeps it at least 211 scaled units
        // wide when the count text is short.
        bottomLayout.minimumWidth = ParamsUtil.instance.scaleWidthInt(211F)
        subLayout.addView(bottomLayout)
        // The first two colors are too large for Int literals and go through toInt; 0x353340 has
        // no alpha byte, so its alpha is 0 and the bar fades to transparent on the right.
        bottomLayout.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(0x99656274
                .toInt(), 0x875F5C6E.toInt(), 0x353340.toInt()))
        val cc = ParamsUtil.instance.scaleHeightInt(27F)
        val vv = AppCompatImageView(context)
        vv.scaleType = ImageView.ScaleType.FIT_CENTER
        // Icon width follows a 72:74 ratio of its height, truncated: with cc at 27, 27 * 72 / 74 =
        // 26.27, so 26.
        ParamsUtil.instance.applyLayout(ParamsUtil.instance.modeLinear, vv,
                (cc * 72f / 74f).toInt(), cc, ParamsUtil.instance.scaleWidthInt(9F), ParamsUtil.instance.noMargin)
        bottomLayout.addView(vv)
        vv.setImageResource(R.drawable.slider_yuyue)
        appointTv = CreateViewUtil.instance.createSingleLineText(context, Color.WHITE, ParamsUtil.instance.scaleHeight(20F),
                TextUtils.TruncateAt.END)
        appointTv.id = appointTv.hashCode()
        ParamsUtil.instance.applyLayoutWithMargins(ParamsUtil.instance.modeLinear, appointTv, ParamsUtil.instance.wrapContent, ParamsUtil.instance.wrapContent,
                ParamsUtil.instance.scaleWidthInt(10F), ParamsUtil.instance.noMargin, ParamsUtil.instance.scaleWidthInt(10F), ParamsUtil.instance.noMargin)
        bottomLayout.addView(appointTv)

    }

    /**
     * Called from FMFLiveSliderLoader.displayImage for each slide.
     */
    fun bindData(data: Any) {
        coverIv.setImageResource(R.drawable.zhanwei_juxing)
        titleTv.text = "Kotaro 小甜甜的演唱会"
        infoTv.text = "2月24日 19:00"
        appointTv.text = "已预约 30 人"
    }

}
