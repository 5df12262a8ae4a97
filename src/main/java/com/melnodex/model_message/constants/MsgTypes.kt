package com.melnodex.model_message.constants

/**
 * 消息模块的消息类型与事件名。keyTable 中的 type* 为聊天条目的自定义类型（1001 为文字，与 IMManager 一致），
 * menu* 为消息长按菜单的操作。
 */
object MsgTypes {

    /** 刷新单个用户信息的事件名，obj 为用户 id */
    const val refreshUserInfoEvent = "MsgRefreshUserInfo"

    val keyTable = KeyTable

    object KeyTable {
        const val typeText = 1001
        const val typeImage = 1003
        const val typeAudio = 1002
        const val typeVideo = 1004
        const val typeListHeader = -1
        const val typeListFooter = -2

        /** 移除会话成员的事件名，obj 为用户 id */
        const val typeRemoveUser = "MsgRemoveUser"

        const val menuResend = 1
        const val menuDelete = 2
        const val menuForward = 3
    }
}
