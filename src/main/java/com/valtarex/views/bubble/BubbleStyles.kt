/*
 * Hands out rounded solid-colour chat bubble drawables through one lazily created shared instance.
 * Each call builds a new GradientDrawable, so no two views share one drawable's state. The corner
 * radius is 12 design units scaled by ParamsUtil.
 */
package com.valtarex.views.bubble

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.valtarex.utils.ParamsUtil

/**
 * 聊天气泡的底色：别人的消息、自己的消息、自己发出的媒体与通知类消息、@ 到我的消息，
 * 各一种圆角纯色，文字在上面都看得清。
 */
class BubbleStyles private constructor() {

    private fun bubble(color: Int): Drawable = GradientDrawable().apply {
        setColor(color)
        cornerRadius = ParamsUtil.instance.scaleWidth(12f)
    }

    fun normalBackground(): Drawable = bubble(0xffffffff.toInt())

    fun ownBackground(): Drawable = bubble(0xffd9ecff.toInt())

    fun highlightBackground(): Drawable = bubble(0xffffe9d6.toInt())

    fun testBackground(): Drawable = bubble(0xfffff6c2.toInt())

    companion object {
        val instance: BubbleStyles by lazy { BubbleStyles() }
    }
}
