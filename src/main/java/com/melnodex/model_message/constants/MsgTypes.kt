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

        /** 搜索结果条目点击（打开聊天）的事件名，obj 为 Bundle（imGroupType、imGroupId 等） */
        fun keySearchItemClick(): String = MsgConstants.searchItemClickEventName

        /** 关闭搜索页的事件名前缀，每个搜索页再加 "_" 与自身 hashCode */
        fun keySearchFinish(): String = MsgConstants.finishMessageSearchEventName

        /** 搜索结果分区：联系人、聊天记录 */
        fun searchTypeContact(): String = "contact"
        fun searchTypeChat(): String = "chat"
    }

    /** 页面间回调的事件名与搜索结果的分区类型，见 [com.melnodex.model_message.constants.MessageKeyTable] */
    val MessageKeyTable = com.melnodex.model_message.constants.MessageKeyTable

    /** 在聊天记录中定位一条消息（打开会话并跳到 localMsgTime），与搜索条目点击同一事件 */
    val locateChatMsg: String get() = KeyTable.keySearchItemClick()

    /** 打开群聊的事件名：arg1 为 userStatus，obj 为群 id（String），由群资料页接收 */
    fun getOpenChatType(): String = "MsgOpenGroupChat"

    /** 最近会话条目点击的事件名，obj 为该条会话，由最近会话页接收 */
    fun recentItemClick(): String = MsgConstants.recentAdpItemClickEventName

    /** 联系人搜索页接收条目点击的事件名，与 keyTable.keySearchItemClick 相同 */
    fun searchCallbackKey(): String = KeyTable.keySearchItemClick()
}
