/*
 * Serializable holder of a news card's background, border and text colors plus a flag id, all Int.
 */
package com.melnodex.model_main.models

import java.io.Serializable

data class CardParamsModel(
    // 新闻卡片背景颜色
    var cardBgColor:Int,
    // 新闻卡片边框颜色
    var cardBoundColor:Int,
    // 新闻卡片阅读次数文字颜色
    var cardTxtColor:Int,
    // 新闻卡片标记ID
    var cardFlagID:Int
):Serializable
