/*
 * Builds plain Android views in code with fixed defaults: a white full-size RelativeLayout, text
 * views sized in raw pixels with all padding and font padding removed, and a selected/normal
 * StateListDrawable. One shared instance is created lazily and under synchronization on first
 * access through the companion. Callers set layout params and content on the returned views
 * themselves.
 */
package com.lormerex.soundexam.util

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import kotlin.LazyThreadSafetyMode

class ViewFactory private constructor() {
    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ViewFactory()
        }
    }

    fun createLayout(context: Context): RelativeLayout {
        val relativeLayout = RelativeLayout(context)
        relativeLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        relativeLayout.setBackgroundColor(0xFFffffff.toInt())
        return relativeLayout
    }

    fun createSingleLineTextView(context: Context, color: Int, fontSizePx: Float, ellipsize:TextUtils.TruncateAt?) : AppCompatTextView{
        val textView = AppCompatTextView(context)
        textView.setTextColor(color)
        // COMPLEX_UNIT_PX applies fontSizePx as device pixels with no sp or density scaling, so
        // 24f gives 24-pixel text on every screen.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizePx)
        textView.maxLines = 1
        textView.setSingleLine()
        textView.setPadding(0, 0, 0, 0)
        // Zeroing both absolute and relative padding leaves no start or end padding to take
        // effect.
        textView.setPaddingRelative(0, 0, 0, 0)
        textView.setIncludeFontPadding(false)
        if (ellipsize != null) {
            textView.ellipsize = ellipsize
        }
        return textView
    }

    fun createTextView(context: Context, color: Int, fontSizePx: Float,maxLines:Int? = null,ellipsize:TextUtils.TruncateAt? = null) : AppCompatTextView{
        val textView = AppCompatTextView(context)
        textView.setTextColor(color)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizePx)
        textView.setPadding(0, 0, 0, 0)
        textView.setPaddingRelative(0, 0, 0, 0)
        textView.setIncludeFontPadding(false)
        // A null maxLines or ellipsize keeps the TextView defaults.
        if (maxLines != null) {
            textView.maxLines = maxLines
        }
        if (ellipsize != null) {
            textView.ellipsize = ellipsize
        }
        return textView
    }

    fun createSelectorDrawable(context: Context, @DrawableRes normalRes: Int, @DrawableRes selectedRes: Int) : StateListDrawable{
        val stateListDrawable = StateListDrawable().apply {
            // The selected state must come first because StateListDrawable uses the first matching
            // entry; the empty state set matches every state, so placed first it would always win.
            addState(intArrayOf(android.R.attr.state_selected), ContextCompat.getDrawable(context, selectedRes));
            addState(intArrayOf(), ContextCompat.getDrawable(context, normalRes));
        }
        return stateListDrawable;
    }
}
