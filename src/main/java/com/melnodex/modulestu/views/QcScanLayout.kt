/*
 * Builds a QR-code scanning screen entirely in code: a dark background, a title bar, and below it
 * a vertical column holding a heading, a square scan area, a hint, a prompt row with an order
 * button, and a full-width button. The scan area contains a thin horizontal gradient line, and
 * startTranslation moves that line up and down inside the area without stopping. titleRl,
 * contentLL and lineIv are public vars. transObj exists only after startTranslation has run.
 */
package com.melnodex.modulestu.views

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.CommonTitleLayout
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.bl.view.custom_view.MGradientView

/**
 * All child views are created and added in init, so the order of addView calls is the on-screen
 * order.
 */
class QcScanLayout(context: Context) : BaseRelativeLayout(context) {
    var titleRl: CommonTitleLayout
    var contentLL: BaseLinearLayout
    var lineIv: MGradientView
    /**
     * Reading this before startTranslation throws UninitializedPropertyAccessException.
     */
    lateinit var transObj: ObjectAnimator

    init {
        val helper = ParamsUtil.getLazyInstance()
        val params = HashMap<Int, Int>()
        setBackgroundColor(Color.parseColor("#333333"))
        titleRl = CommonTitleLayout(context)
        // hashCode gives the title bar an id so that contentLL can be placed BELOW it.
        titleRl.id = titleRl.hashCode()
        helper.applyDefaultLayoutParams(
            helper.getTypeRelative(),
            titleRl,
            helper.getMatchParent(),
            helper.scaleHeight(88f).toInt(),
            helper.getUndefinedValue(),
            Dimens.TITLE_TOP
        )
        addView(titleRl)
        contentLL = BaseLinearLayout(context)
        // With this rule, contentLL sits directly under the title bar and fills the rest of the
        // screen.
        params[RelativeLayout.BELOW] = titleRl.id
        contentLL.orientation = LinearLayout.VERTICAL
        helper.setRelativeRules(
            contentLL,
            helper.getMatchParent(),
            helper.getMatchParent(),
            helper.getUndefinedValue(),
            helper.getUndefinedValue(),
            helper.getUndefinedValue(),
            helper.getUndefinedValue(),
            params
        )
        addView(contentLL)
        // upTv is reused for three separate text views; each one is added to contentLL before the
        // variable is reassigned.
        var upTv: TextView = BaseTextView(context)
        helper.setLinearLayoutParams(
            upTv, helper.getMatchParent(),
            helper.getWrapContent(),
            helper.getScaledWidth30(),
            helper.getHeightPx(20f),
            helper.getScaledWidth30(),
            helper.getUndefinedValue()
        )
        helper.setScaledTextStyle(upTv, ThemeColors.getColorWhite(), 34f)
        upTv.run {
            text = "扫码智学一体机上的二维码进行上课"
            gravity = Gravity.CENTER
        }
        contentLL.addView(upTv)
        // The scan area is a square of 546 by 546 height-scaled units; startTranslation uses the
        // same 546 to bound the line's travel, so the two values must change together.
        var qrLayer: RelativeLayout = BaseRelativeLayout(context)
        qrLayer.run {
            helper.setLinearGravityParams(
                this, helper.getHeightPx(546f),
                helper.getHeightPx(546f),
                helper.getUndefinedValue(),
                helper.getHeightPx(60f),
                helper.getUndefinedValue(),
                helper.getUndefinedValue(),
                Gravity.CENTER_HORIZONTAL
            )
        }
        helper.setCustomBackground(qrLayer, 0, ThemeColors.getColorWhite(), 0f, 0f, 0f, 0f, helper.getPx2().toFloat(), false)
        contentLL.addView(qrLayer)
        // Gradient scan line
        lineIv = MGradientView(context)
        // The line matches the frame's width and has a scaled height of 6; startTranslation
        // subtracts this 6 from the frame's 546.
        helper.setRelativeRules(
            lineIv, helper.getMatchParent(), helper.getHeightPx(6f),
            helper.getUndefinedValue(),
            helper.getUndefinedValue(),
            helper.getUndefinedValue(),
            helper.getUndefinedValue(),
            params
        )
        qrLayer.addView(lineIv)
        // Transparent at both ends and opaque in the middle, with stops at 0, 0.5 and 1, so the
        // line fades out toward the frame's sides; the start and end points share y 0.5, which
        // makes the gradient horizontal.
        val colorsArray = intArrayOf(
            Color.parseColor("#00FFFFFF"),
            Color.parseColor("#ff3E5EF6"),
            Color.parseColor("#00FFFFFF")
        )
        lineIv.setGradientPoints(0f, 0.5f, 1f, 0.5f)
        lineIv.setGradientColors(colorsArray, floatArrayOf(0f, 0.5f, 1f))
        upTv = BaseTextView(context)
        helper.setLinearGravityParams(
            upTv,
            helper.getWrapContent(),
            helper.getHeightPx(60f),
            helper.getUndefinedValue(),
            helper.getHeightPx(80f),
            helper.getUndefinedValue(),
            helper.getUndefinedValue(),
            Gravity.CENTER_HORIZONTAL
        )
        helper.setScaledTextStyle(upTv, ThemeColors.getColorGrayMid(), 28f)
        upTv.run {
            setPadding(helper.getScaledWidth30(), helper.getUndefinedValue(), helper.getScaledWidth30(), helper.getUndefinedValue())
            text = "将二维码放入框内，即可自动扫描"
            gravity = Gravity.CENTER
        }
        // Gives the hint a translucent background.
        helper.setSolidStrokeBackground(upTv, Color.parseColor("#60000000"), 0, 0f)
        contentLL.addView(upTv)
        // A horizontal row, centred both ways, that places the prompt text and the order button
        // side by side.
        val buyLayout: LinearLayout = BaseLinearLayout(context)
        buyLayout.run {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            helper.setLinearGravityParams(
                this, helper.getMatchParent(),
                helper.getWrapContent(),
                helper.getUndefinedValue(),
                helper.getHeightPx(110f),
                helper.getUndefinedValue(),
                helper.getUndefinedValue(),
                Gravity.CENTER_HORIZONTAL
            )
        }
        contentLL.addView(buyLayout)

        // Prompt for users without the device
        val replyTv = BaseTextView(context)
        helper.setLinearLayoutParams(
            replyTv,
            helper.getWrapContent(),
            helper.getWrapContent(),
            helper.getUndefinedValue(),
            helper.getUndefinedValue(),
            helper.getUndefinedValue(),
            helper.getUndefinedValue()
        )
        helper.setScaledTextStyle(replyTv, ThemeColors.getColorGrayMid(), 28f)
        replyTv.run {
            text = "没有云智学一体机？"
        }
        buyLayout.addView(replyTv)
        // go buy
        var textCountTv = BaseTextView(context)
        // The order button gets a fixed scaled size of 180 by 60.
        helper.setLinearLayoutParams(
            textCountTv,
            helper.getHeightPx(180f),
            helper.getHeightPx(60f),
            helper.getHeightPx(60f),
            helper.getUndefinedValue(),
            helper.getUndefinedValue(),
            helper.getUndefinedValue()
        )
        helper.setScaledTextStyle(textCountTv, ThemeColors.getColorWhite(), 28f)
        textCountTv.run {
            text = "去订购"
            gravity = Gravity.CENTER
        }
        helper.setSolidStrokeBackground(textCountTv, Color.parseColor("#60868FBF"), 0, 0f)
        buyLayout.addView(textCountTv)

        // Third reuse of upTv: a full-width, button-style text that is 88 scaled units tall.
        upTv = BaseTextView(context)
        helper.setLinearLayoutParams(
            upTv, helper.getMatchParent(),
            helper.getHeightPx(88f),
            helper.getScaledWidth30(),
            helper.getHeightPx(40f),
            helper.getScaledWidth30(),
            helper.getUndefinedValue()
        )
        helper.setScaledTextStyle(upTv, ThemeColors.getColorWhite(), 34f)
        upTv.run {
            text = "直接用手机查看课件"
            gravity = Gravity.CENTER
        }
        // The same scaled radius of 8 is applied to all four corners.
        val payBtnRadiu = helper.getScaledWidth8()
        helper.setCustomBackground(
            upTv,
            0,
            Color.parseColor("#FFFFFFFF"),
            payBtnRadiu,
            payBtnRadiu,
            payBtnRadiu,
            payBtnRadiu,
            helper.getPx2(),
            false
        )
        contentLL.addView(upTv)
    }

    /** Moves the scan line down the QR frame and back, over and over (the scan screen starts it) */
    fun startTranslation() {
        val helper = ParamsUtil.getLazyInstance()
        // The travel ends at the frame height minus the line height, so the line's bottom edge
        // stops at the frame's bottom edge; for example, if the helper returned 546 and 6
        // unchanged, translationY would run from 0 to 540.
        transObj = ObjectAnimator.ofFloat(lineIv, "translationY", 0f, (helper.getHeightPx(546f) - helper.getHeightPx(6f)).toFloat())
        // Each pass takes 2000 ms; with INFINITE repeats and REVERSE mode, the line goes down,
        // comes back up, and keeps going until the animator is cancelled.
        transObj.duration = 2000
        transObj.repeatCount = ObjectAnimator.INFINITE
        transObj.repeatMode = ObjectAnimator.REVERSE
        transObj.start()
    }
}
