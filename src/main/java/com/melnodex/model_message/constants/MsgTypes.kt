package com.melnodex.model_message.constants

/**
 * 消息模块的消息类型与事件名。keyTable 中的 type* 为聊天条目的自定义类型（1001 为文字，与 IMManager 一致），
 * menu* 为消息长按菜单的操作。
 */
object MsgTypes {

    /** 刷新单个用户信息的事件名，obj 为用户 id */
    const val refreshUserInfoEvent = "MsgRefreshUserInfo"

    @JvmField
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

        /** 会话 id 前缀，决定头像角标：班级群、学校群、机构群（不显示角标） */
        fun getBanTag(): String = MsgConstants.classPrefix
        fun getShiTag(): String = MsgConstants.schoolPrefix
        fun getHiddenTag(): String = MsgConstants.mechPrefix
    }

    /** 页面间回调的事件名与搜索结果的分区类型，见 [com.melnodex.model_message.constants.MessageKeyTable] */
    val MessageKeyTable = com.melnodex.model_message.constants.MessageKeyTable

    /** 在聊天记录中定位一条消息（打开会话并跳到 localMsgTime），与搜索条目点击同一事件 */
    val locateChatMsg: String get() = KeyTable.keySearchItemClick()

    /** 作业消息（内容为 MsgChatHWModel 的 JSON，聊天里显示为布置给学生的作业），类型 1100 */
    fun getMessageType(): Int = MsgConstants.code1100

    /** 老师点评作业的消息，类型 1102，与作业点评详情页发送的一致 */
    fun getCommentType(): Int = MsgConstants.code1102

    /** 文字消息，类型 1001 */
    fun getTextType(): Int = MsgConstants.code1001

    /** 打开群聊的事件名：arg1 为 userStatus，obj 为群 id（String），由群资料页接收 */
    fun getOpenChatType(): String = "MsgOpenGroupChat"

    /** 最近会话条目点击的事件名，obj 为该条会话，由最近会话页接收 */
    fun recentItemClick(): String = MsgConstants.recentAdpItemClickEventName

    /** 联系人搜索页接收条目点击的事件名，与 keyTable.keySearchItemClick 相同 */
    fun searchCallbackKey(): String = KeyTable.keySearchItemClick()
}

/**
 * 消息模块页面间回调的事件名，以及搜索结果列表的分区与条目类型
 */
object MessageKeyTable {

    /** 搜索结果里点开会话：由搜索页（keyTable.keySearchItemClick）接收并跳转到聊天页 */
    fun chatPageKey(): String = MsgTypes.keyTable.keySearchItemClick()

    /** SearchMessageModel.sortedList 里的分区名，与 keyTable.searchTypeContact / searchTypeChat 相同 */
    fun contactKey(): String = MsgTypes.keyTable.searchTypeContact()
    fun chatKey(): String = MsgTypes.keyTable.searchTypeChat()

    /** 搜索结果列表的条目类型：联系人分区、聊天记录分区 */
    fun contactViewType(): Int = 1
    fun chatViewType(): Int = 2
}
