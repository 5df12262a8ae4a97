/*
 * Plain enum constants with no fields, so each tag is told apart only by its name and ordinal.
 */
package com.valtarex.config

/**
 * 发现页各栏目（列表的各类条目）的标识，点击回调据此区分来源。
 */
enum class MainFindVHEnum {
    VHDefault,
    VHAd,
    VHCycle,
    VHFunction,
    VHCurStudy,
    VHHomework,
    VHToday,
    VHTeaching,
    VHLive,
    VHMatch,
    VHMaster,
    VHMusicAlbum,
    VHNewShop,
    VHVipArea,
    VHVipMusic,
    VHWeekStar,
    VHRecommendStudy
}
