/*
 * Shows an empty state: a content column at the top holds an image, a message line, an optional
 * second line and an optional button, and an optional hint row with an icon sits near the bottom.
 * The init block builds every view once and leaves the second line, the button and the bottom row
 * hidden. The setters then fill in text and toggle visibility, hiding a part when given null or
 * empty text. Sizes in the content column are derived from the scaled image width botTwo, so they
 * change together with it.
 */
package com.valtarex.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.R
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils

class NoDataView(context: Context) : BaseLinearLayout(context) {

    var iv: AppCompatImageView
        private set
    var tvOne: AppCompatTextView
        private set
    var tvTwo: AppCompatTextView
        private set
    var btn: AppCompatTextView
        private set
    /**
     * Holds bottomText and its icon; it stays hidden until setNoDataBottomText receives non-empty
     * text.
     */
    private var bottomLayout: RelativeLayout
    private var bottomText: AppCompatTextView

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // A clickable view consumes taps on its own blank area, so when it is drawn over other
        // views those taps do not reach them.
        isClickable = true
        isFocusable = true
        setBackgroundColor(ThemeColors.colorBgLight)

        val UNIT = ParamsUtil.lazyInstance
        val rules = HashMap<Int, Int>()

        val linearWPContent = LinearLayout(context)
        UNIT.applyDefaultLayoutParams(
            UNIT.typeLinear,
            linearWPContent,
            UNIT.matchParent,
            UNIT.wrapContent,
            UNIT.undefinedValue,
            UNIT.undefinedValue,
        )
        linearWPContent.gravity = Gravity.CENTER_HORIZONTAL
        linearWPContent.orientation = LinearLayout.VERTICAL

        iv = AppCompatImageView(context)
        // The image is a square with a side of 395 design units scaled by width; botTwoB, 130
        // units scaled by height, goes in the last slot of the image's params.
        val botTwo = UNIT.scaleWidth(395f).toInt()
        val botTwoB = UNIT.scaleHeight(130f).toInt()
        UNIT.applyDefaultLayoutParams(
            UNIT.typeLinear,
            iv,
            botTwo,
            botTwo,
            UNIT.undefinedValue,
            botTwoB,
        )
        iv.setImageResource(R.drawable.kong_wuneirong)
        iv.scaleType = ImageView.ScaleType.CENTER_CROP
        linearWPContent.addView(iv)

        tvOne = AppCompatTextView(context)
        // The text fills the width, with widthPx(138) in the first and third margin slots, so long
        // messages wrap inside that inset for up to five lines before ending in an ellipsis.
        UNIT.setLinearParamsWithMargins(
            UNIT.typeLinear,
            tvOne,
            UNIT.matchParent,
            UNIT.wrapContent,
            UNIT.widthPx(138f),
            UNIT.undefinedValue,
            UNIT.widthPx(138f),
            UNIT.undefinedValue,
        )
        tvOne.gravity = Gravity.CENTER
        tvOne.maxLines = 5
        tvOne.ellipsize = TextUtils.TruncateAt.END
        // The text size is botTwo passed through safeDivide with 32 and the base 395, which ties
        // the font to the image size; the sizes below follow the same pattern with other design
        // numbers.
        tvOne.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, UNIT.safeDivide(botTwo.toFloat(), 32f, 395f)
        )
        tvOne.setTextColor(ThemeColors.colorTextGray)
        tvOne.text = context.getString(R.string.string_nothing)
        linearWPContent.addView(tvOne)

        tvTwo = AppCompatTextView(context)
        UNIT.applyDefaultLayoutParams(
            UNIT.typeLinear,
            tvTwo,
            UNIT.wrapContent,
            UNIT.wrapContent,
            UNIT.undefinedValue,
            UNIT.safeDivide(botTwo.toFloat(), 15f, 395f).toInt(),
        )
        tvTwo.gravity = Gravity.CENTER
        tvTwo.maxLines = 1
        tvTwo.setSingleLine()
        tvTwo.ellipsize = TextUtils.TruncateAt.END
        tvTwo.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            UNIT.safeDivide(botTwo.toFloat(), 24f, 395f),
        )
        tvTwo.setTextColor(ThemeColors.colorBlue)
        linearWPContent.addView(tvTwo)
        // Hidden from the start; setNoDataTwoText shows it only for non-empty text.
        tvTwo.visibility = View.GONE

        // botS becomes the button's font size, botB its height, and botTOne both its top slot
        // value and its horizontal padding, all derived from botTwo with the same base of 395.
        val botS = UNIT.safeDivide(botTwo.toFloat(), 32f, 395f)
        val botB = UNIT.safeDivide(botTwo.toFloat(), 64f, 395f)
        val botTOne = UNIT.safeDivide(botTwo.toFloat(), 30f, 395f)
        btn = AppCompatTextView(context)
        UNIT.applyDefaultLayoutParams(
            UNIT.typeLinear,
            btn,
            UNIT.wrapContent,
            botB.toInt(),
            UNIT.undefinedValue,
            botTOne.toInt(),
        )
        btn.gravity = Gravity.CENTER
        btn.maxLines = 1
        btn.setSingleLine()
        btn.ellipsize = TextUtils.TruncateAt.END
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, botS)
        btn.text = context.getString(R.string.to_other)
        btn.setPadding(botTOne.toInt(), 0, botTOne.toInt(), 0)
        // Text color and background come from the pressed-state helpers in CommonUtils, each given
        // a pair of colors; setNoDataBtnColor and setNoDataBtnBg replace them.
        btn.setTextColor(
            CommonUtils.createPressedColorList(
                ThemeColors.colorSlateLight,
                ThemeColors.colorSlate,
            ),
        )
        btn.background = CommonUtils.createPressedDrawableWithStroke(
            Color.WHITE,
            ThemeColors.colorMask,
            UNIT.safeDivide(botTwo.toFloat(), 8f, 395f),
            UNIT.safeDivide(botTwo.toFloat(), 2f, 395f).toInt(),
            ThemeColors.colorSlateLight,
            ThemeColors.colorSlate,
        )
        linearWPContent.addView(btn)
        btn.visibility = View.VISIBLE
        // The net result is GONE: the button starts hidden until setNoDataBtnText gets non-empty
        // text.
        btn.visibility = View.GONE
        addView(linearWPContent)

        bottomLayout = RelativeLayout(context)
        // Weight 1 with a wrap_content height gives bottomLayout all the vertical space left below
        // the content column. This keeps the column at the top and lets bottomText, aligned to its
        // parent's bottom, sit near the bottom edge of this view, with heightPx(60) as the bottom
        // margin.
        val bottomLPC = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1f,
        )
        bottomLPC.bottomMargin = UNIT.heightPx(60f)
        bottomLPC.leftMargin = UNIT.widthPx(30f)
        bottomLPC.rightMargin = UNIT.widthPx(30f)
        // marginStart and marginEnd exist only from API 17; the left and right margins above carry
        // the same value for older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            bottomLPC.marginStart = UNIT.widthPx(30f)
            bottomLPC.marginEnd = UNIT.widthPx(30f)
        }
        bottomLayout.layoutParams = bottomLPC
        addView(bottomLayout)

        // Equals the icon width imageW (heightPx(23)) plus widthPx(20), and is passed in the
        // text's first margin slot.
        val bottomTopText = UNIT.heightPx(23f) + UNIT.widthPx(20f)
        bottomText = AppCompatTextView(context)
        // RelativeLayout rules refer to siblings by id, so bottomText needs one before bottomImage
        // can align to it.
        bottomText.id = bottomText.hashCode()
        rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        UNIT.setRelativeRules(
            bottomText,
            UNIT.matchParent,
            UNIT.wrapContent,
            bottomTopText,
            UNIT.undefinedValue,
            UNIT.undefinedValue,
            UNIT.undefinedValue,
            rules,
        )
        bottomText.setTextColor(ThemeColors.colorTextGray)
        bottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UNIT.scaleHeight(26f))
        bottomText.gravity = Gravity.START
        bottomText.setLineSpacing(1.1f, 1.1f)
        bottomLayout.addView(bottomText)

        val bottomImage = AppCompatImageView(context)
        val imageW = UNIT.heightPx(23f)
        val imageH = UNIT.heightPx(30f)
        bottomImage.scaleType = ImageView.ScaleType.FIT_CENTER
        // rules still holds ALIGN_PARENT_BOTTOM from the text above
        rules[RelativeLayout.ALIGN_TOP] = bottomText.id
        UNIT.setRelativeRules(
            bottomImage,
            imageW,
            imageH,
            UNIT.undefinedValue,
            UNIT.heightPx(3f),
            UNIT.undefinedValue,
            UNIT.undefinedValue,
            rules,
        )
        bottomImage.setImageResource(R.drawable.tishi_cheng)
        bottomLayout.addView(bottomImage)
        bottomLayout.visibility = View.GONE
    }

    fun setImageResource(@DrawableRes res: Int) {
        iv.setImageResource(res)
    }

    /**
     * Takes a non-null String only; empty text clears and hides the whole bottom row, icon
     * included.
     */
    fun setNoDataBottomText(bottomText: String) {
        if (bottomText.isEmpty()) {
            this.bottomText.text = ""
            bottomLayout.visibility = View.GONE
        } else {
            this.bottomText.text = bottomText
            bottomLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Replaces the stroked pressed-state background with a plain color.
     */
    fun setNoDataBtnBg(background: Int) {
        btn.setBackgroundColor(background)
    }

    fun setNoDataBtnBg(background: StateListDrawable) {
        btn.background = background
    }

    fun setNoDataBtnColor(color: Int) {
        btn.setTextColor(color)
    }

    fun setNoDataBtnColor(color: ColorStateList) {
        btn.setTextColor(color)
    }

    /**
     * Sizes are in pixels; zero or negative values are ignored and the current size is kept, and
     * the other size setters follow the same rule.
     */
    fun setNoDataBtnSize(size: Float) {
        if (size > 0) {
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        }
    }

    /**
     * Null or empty text hides the button; any other text shows it.
     */
    fun setNoDataBtnText(no_data_txt: String?) {
        if (no_data_txt == null || no_data_txt.isEmpty()) {
            btn.text = ""
            btn.visibility = View.GONE
        } else {
            btn.text = no_data_txt
            btn.visibility = View.VISIBLE
        }
    }

    fun setNoDataOneColor(color: Int) {
        tvOne.setTextColor(color)
    }

    fun setNoDataOneSize(size: Float) {
        if (size > 0) {
            tvOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        }
    }

    /**
     * Unlike the second line and the button, tvOne is never hidden; empty input only clears the
     * default string_nothing text.
     */
    fun setNoDataOneText(no_data_txt: String?) {
        if (no_data_txt == null || no_data_txt.isEmpty()) {
            tvOne.text = ""
        } else {
            tvOne.text = no_data_txt
        }
    }

    fun setNoDataTwoColor(color: Int) {
        tvTwo.setTextColor(color)
    }

    fun setNoDataTwoSize(size: Float) {
        if (size > 0) {
            tvTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        }
    }

    fun setNoDataTwoText(no_data_txt: String?) {
        if (no_data_txt == null || no_data_txt.isEmpty()) {
            tvTwo.text = ""
            tvTwo.visibility = View.GONE
        } else {
            tvTwo.text = no_data_txt
            tvTwo.visibility = View.VISIBLE
        }
    }

    /**
     * Replaces any earlier listener; the lambda forwards every click to onBtnClick.
     */
    fun setOnBtnClickListener(onBtnClickListener: OnBtnClickListener) {
        btn.setOnClickListener { onBtnClickListener.onBtnClick() }
    }

    /**
     * The primary constructor's init has already built all views, so these setters only fill them;
     * empty butText or buttomText keeps the button or the bottom row hidden.
     */
    constructor(context: Context, hintText: String, butText: String, buttomText: String) : this(context) {
        setNoDataOneText(hintText)
        setNoDataBtnText(butText)
        setNoDataBottomText(buttomText)
    }

    interface OnBtnClickListener {
        fun onBtnClick()
    }
}
