/*
 * Shows a fixed notice strip: a beige rounded bar with a tick image and orange text saying rating
 * is in progress and the score can be seen once all tests are done. It sets its own RelativeLayout
 * parameters, centered horizontally at the top with a scaled 38 unit top margin. That is the same
 * placement as the pass banner in CheckDrumLinkView.
 */
package com.lormerex.soundexam.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.lormerex.soundexam.R
import com.lormerex.soundexam.util.ViewLayoutHelper

class DoRatingView(mContext: Context) : LinearLayout(mContext) {

    init {
        val scaler = ViewLayoutHelper.getInstance()

        orientation = HORIZONTAL        // 横向排列
        gravity = Gravity.CENTER // 子视图居中显示

        // 背景样式
        val bgDrawable = GradientDrawable().apply {
            setColor(0xfffff2dd.toInt())     // 设置背景颜色为浅米色
            cornerRadius = scaler.scaleWidthValue(8f) //  圆角半径
        }
        background = bgDrawable

        val w = scaler.scaleWidth(548f)
        val h = scaler.scaleHeight(74f)
        //==================================================setLayoutParams
        layoutParams = RelativeLayout.LayoutParams(w, h).apply {
            topMargin = scaler.scaleHeight(38f)
            addRule(RelativeLayout.CENTER_HORIZONTAL)
            addRule(RelativeLayout.ALIGN_PARENT_TOP)
        }

        //==================================================ImageView
        val imageSize = scaler.scaleHeight(50f)
        val image = AppCompatImageView(mContext)
        scaler.applyRelativeLayout(image,
                width = imageSize, height = imageSize,
                leftMargin = (scaler.scaleWidth(29f)))
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        addView(image)
        image.setImageResource(R.drawable.ic_tick_yellow)

        //==================================================TextView
        val text = AppCompatTextView(mContext)
        // Match-parent height with CENTER_VERTICAL gravity centers the text vertically within the
        // 74 unit strip.
        scaler.applyRelativeLayout(text,
                width = scaler.getWrapContent(), height = scaler.getMatchParent(),
                leftMargin = (scaler.scaleWidth(12f)))
        text.gravity = Gravity.CENTER_VERTICAL
        text.setTextColor(0xfff05f28.toInt())
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleTextSize(30f))
        addView(text)
        text.text = "评分中… 全部测完可查看评分"
    }
}
