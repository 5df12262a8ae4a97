/*
 * Exposes one theme color, read from ThemeColors.colorCardWhite on each call.
 */
package com.valtarex

/** 应用的主题色：聊天页的状态栏与标签栏底色 */
object AppTheme {
    @JvmStatic
    fun themeColor(): Int = ThemeColors.colorCardWhite
}
