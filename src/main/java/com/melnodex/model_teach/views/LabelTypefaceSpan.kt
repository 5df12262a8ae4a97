/*
 * Applies the same change to the paint used for measuring and to the one used for drawing: the
 * default typeface and no fake bold. As a result, the covered text is laid out and drawn at one
 * width.
 */
package com.melnodex.model_teach.views

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * 标签文字（如"试听学员："）的字体样式：常规字重，不随所在 TextView 的加粗。
 */
class LabelTypefaceSpan : MetricAffectingSpan() {

    override fun updateDrawState(tp: TextPaint) {
        apply(tp)
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        apply(textPaint)
    }

    private fun apply(paint: TextPaint) {
        paint.typeface = Typeface.DEFAULT
        paint.isFakeBoldText = false
    }
}
