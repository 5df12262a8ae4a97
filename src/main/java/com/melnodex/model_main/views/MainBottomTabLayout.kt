/*
 * Builds one bottom navigation tab in code: an icon above a label, stacked at the bottom centre of
 * a vertical LinearLayout that fills the tab, plus a count badge placed over it. setTabData
 * supplies the label and a state-based icon. setTabStatus toggles the selected state, which both
 * the icon drawable and the label colour list react to. setBadgeCount shows or hides the badge.
 * The icon only changes with selection once setTabData has installed its drawable.
 */
package com.melnodex.model_main.views

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.valtarex.utils.ParamsUtil
import com.melnodex.model_main.models.BottomTabBean
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ScreenUtils

/**
 * The class has only an Activity constructor, not the ones XML inflation uses, so it must be
 * created in code. The annotation silences the lint warning about that.
 */
@SuppressLint("ViewConstructor")
open class MainBottomTabLayout(val mActivity: Activity) : RelativeLayout(mActivity) {

    private lateinit var tabIconIv: AppCompatImageView
    private lateinit var tabNameTv: AppCompatTextView
    private lateinit var badgeTv: AppCompatTextView

    init {
        val lightPxUtil = ParamsUtil.lazyInstance
        val content = LinearLayout(mActivity).apply {
            id = this.hashCode()
            orientation = LinearLayout.VERTICAL
            // BOTTOM gravity pushes the icon and label to the lower edge of the tab, leaving any
            // extra height above them.
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            lightPxUtil.applyDefaultLayoutParams(
                lightPxUtil.typeRelative, this,
                lightPxUtil.matchParent, lightPxUtil.matchParent,
                lightPxUtil.undefinedValue, lightPxUtil.undefinedValue
            )
        }
        addView(content)

        tabIconIv = AppCompatImageView(mActivity).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            lightPxUtil.applyDefaultLayoutParams(
                lightPxUtil.typeLinear, this,
                lightPxUtil.getHeightPx(40f), lightPxUtil.getHeightPx(40f),
                lightPxUtil.undefinedValue, lightPxUtil.undefinedValue
            )
        }
        content.addView(tabIconIv)

        tabNameTv = AppCompatTextView(mActivity).apply {
            lightPxUtil.applyLayout(
                lightPxUtil.typeLinear,
                this,
                lightPxUtil.matchParent,
                lightPxUtil.wrapContent,
                lightPxUtil.undefinedValue,
                lightPxUtil.getWidthPx(5f),
                lightPxUtil.undefinedValue,
                lightPxUtil.getHeightPx(11f),
            )
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_PX, lightPxUtil.scaleHeight(23f))
            // Padding is zeroed in both absolute and relative forms, and font padding is turned
            // off, so the label's height is just its text.
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            includeFontPadding = false
            // The label colour depends on state_selected, so it changes whenever setTabStatus
            // flips isSelected.
            setTextColor(
                CommonUtils.createDisabledColorList(
                    android.R.attr.state_selected,
                    -0x44423b, -0xe66ba
                )
            )
        }
        content.addView(tabNameTv)

        // The badge's horizontal offset is a quarter of the screen width times 0.52. For a 1080 px
        // wide screen that is 270 * 0.52 = 140.4, truncated to 140.
        val curXPos = (ScreenUtils.getScreenWidth(mActivity) / 4f * 0.52F).toInt()
        badgeTv = AppCompatTextView(mActivity).apply {
            lightPxUtil.applyDefaultLayoutParams(
                lightPxUtil.typeRelative, this,
                lightPxUtil.wrapContent, lightPxUtil.getHeightPx(33f), curXPos, lightPxUtil.getHeightPx(6f)
            )
            // Both minimumWidth and minWidth are set to the badge height, so a single digit still
            // gives a badge at least as wide as it is tall.
            minimumWidth = lightPxUtil.getHeightPx(33f)
            minWidth = lightPxUtil.getHeightPx(33f)
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_PX, lightPxUtil.scaleHeight(22f))
            setTextColor(Color.WHITE)
            val paddingValue = lightPxUtil.getWidthPx(6f)
            setPadding(paddingValue, 0, paddingValue, 0)
            setPaddingRelative(paddingValue, 0, paddingValue, 0)
            includeFontPadding = false
        }
        addView(badgeTv)
        // The background is a filled GradientDrawable. Its corner radius, scaled from 17, is about
        // half the 33 used for the badge height, which gives rounded ends.
        badgeTv.background = GradientDrawable().apply {
            setColor(-0x23bbbe)
            cornerRadius = lightPxUtil.scaleHeight(17f).toFloat()
        }
        // The badge stays hidden until setBadgeCount receives a positive count.
        badgeTv.visibility = View.GONE
    }

    /**
     * Order matters here. A StateListDrawable uses the first state set that matches, and the empty
     * IntArray matches every state, so the selected entry must be added first or it would never
     * show.
     */
    private fun createIconDrawable(normalRes: Int, selectedRes: Int): StateListDrawable {
        val drawable = StateListDrawable()
        drawable.addState(intArrayOf(android.R.attr.state_selected), ContextCompat.getDrawable(mActivity, selectedRes))
        drawable.addState(IntArray(0), ContextCompat.getDrawable(mActivity, normalRes))
        return drawable
    }

    /**
     * Counts from 1 to 99 are shown as they are, anything above 99 shows as 99+, and zero or
     * negative counts hide the badge. For example, 150 shows 99+ and 0 hides it.
     */
    fun setBadgeCount(t: Int) {
        if (t > 0) {
            badgeTv.visibility = View.VISIBLE
            val countStr = t.toString()
            badgeTv.text =
                if (t > 99) "99+"
                else countStr
        } else badgeTv.visibility = View.GONE
    }

    fun setTabData(data: BottomTabBean) {
        tabNameTv.text = data.tabName
        tabIconIv.setImageDrawable(createIconDrawable(data.iconNormalRes, data.iconStateRes))
    }

    /**
     * Selection is set on both views because the icon's StateListDrawable and the label's colour
     * list each read state_selected from their own view.
     */
    fun setTabStatus(t: Boolean) {
        tabIconIv.isSelected = t
        tabNameTv.isSelected = t
    }
}
