/*
 * Holds the message module's type codes and event names. KeyTable has the chat item type codes,
 * the view types made from them, the long-press menu codes and the search keys. MsgTypes itself
 * and its MessageKeys expose event names and codes, and many of these point at the same KeyTable
 * or MsgConstants value under other names. MessageKeyTable collects the names for callbacks
 * between pages and the search list's item types. The const values are inlined into the code that
 * uses them, so a change takes effect there only once that code is compiled again.
 */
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
        /**
         * The header and footer types are negative, so they differ from every positive code and
         * view type here.
         */
        const val typeListHeader = -1
        const val typeListFooter = -2

        /** 移除会话成员的事件名，obj 为用户 id */
        const val typeRemoveUser = "MsgRemoveUser"

        /**
         * These are menu operation codes, not message types, even though they live in the same
         * table.
         */
        const val menuResend = 1
        const val menuDelete = 2
        const val menuForward = 3

        /** 聊天条目的类型码（与 IMManager 的类型文字一致），其左右两侧的视图类型为类型码 * 10 与 * 10 + 1 */
        const val audioType = typeAudio
        const val imageType = typeImage
        const val videoType = typeVideo
        const val netZoneType = 1006
        const val liveShareType = 1007
        const val hwToStuType = 1100
        const val hwNeedCmmtType = 1101
        const val hwCmmtOverType = 1102
        const val leaveCheckType = 1200
        const val leaveStatusType = 1201
        const val shopOrderType = 1600
        const val shopOrderAltType = 1601
        const val daiFuType = 1602
        const val smallLiveType = 1603
        const val progressType = 1604

        /** 以文字气泡显示的类型 */
        const val osInviteType = 1401
        const val inviteCodeType = 1402
        const val jumpType = 1403
        const val cardAccountType = 1404
        const val clickViewType = 1405
        /**
         * Lists the seven types drawn as text bubbles: 1001, 1604 and 1401 to 1405.
         */
        const val txtTypeA = typeText
        const val txtTypeB = progressType
        const val txtTypeC = osInviteType
        const val txtTypeD = inviteCodeType
        const val txtTypeE = jumpType
        const val txtTypeF = cardAccountType
        const val txtTypeG = clickViewType

        /**
         * Each view type is the item code times 10 for the left side and times 10 plus 1 for the
         * right. For example, text 1001 gives 10010 and 10011, and audio 1002 gives 10020 and
         * 10021. Because the codes are distinct and only the last digit is 0 or 1, no two view
         * types clash. Every one of them is at least 10010, well above 999, -1 and -2.
         */
        const val txtLeft = typeText * 10
        const val txtRight = typeText * 10 + 1
        const val audioLeft = audioType * 10
        const val audioRight = audioType * 10 + 1
        const val imageLeft = imageType * 10
        const val imageRight = imageType * 10 + 1
        const val videoLeft = videoType * 10
        const val videoRight = videoType * 10 + 1
        const val netZoneLeft = netZoneType * 10
        const val netZoneRight = netZoneType * 10 + 1
        const val liveShareLeft = liveShareType * 10
        const val liveShareRight = liveShareType * 10 + 1
        const val hwToStuLeft = hwToStuType * 10
        const val hwToStuRight = hwToStuType * 10 + 1
        const val hwNeedCmmtLeft = hwNeedCmmtType * 10
        const val hwNeedCmmtRight = hwNeedCmmtType * 10 + 1
        const val hwCmmtOverLeft = hwCmmtOverType * 10
        const val hwCmmtOverRight = hwCmmtOverType * 10 + 1
        const val leaveCheckLeft = leaveCheckType * 10
        const val leaveCheckRight = leaveCheckType * 10 + 1
        const val leaveStatusLeft = leaveStatusType * 10
        const val leaveStatusRight = leaveStatusType * 10 + 1
        const val shopOrderLeft = shopOrderType * 10
        const val shopOrderRight = shopOrderType * 10 + 1
        const val shopOrderAltLeft = shopOrderAltType * 10
        const val shopOrderAltRight = shopOrderAltType * 10 + 1
        const val daiFuLeft = daiFuType * 10
        const val daiFuRight = daiFuType * 10 + 1
        const val smallLiveLeft = smallLiveType * 10
        const val smallLiveRight = smallLiveType * 10 + 1

        /** 列表顶部的加载条目（下拉加载更早的消息）与底部条目 */
        const val loadProgressType = typeListHeader
        const val loadType = typeListFooter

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

        /** 老师群（校区的老师）与班级群的会话 id 前缀 */
        fun getTeacherType(): String = MsgConstants.schoolPrefix
        fun getClassType(): String = MsgConstants.classPrefix
    }

    /** 聊天页的底部输入事件（文字发送、@ 提及）的事件名与消息码 */
    val tagKey: String = MsgConstants.groupBtmCtrlEventName
    const val typeText = KeyTable.typeText
    /**
     * This is MsgConstants.code6000, the same number MsgConfig.menuCopy returns.
     */
    val typeMention: Int = MsgConstants.code6000

    /** 输入面板功能项点击的事件名，消息码为功能项的请求码 */
    val functionTag: String = MsgConstants.groupFragEventName

    /** 消息条目点击的事件名，消息码为条目的类型 */
    val receiverKey: String = MsgConstants.groupItemClickEventName
    /**
     * cmmtType and typeHomeworkCmmt both equal 1102.
     */
    const val daiFuType = KeyTable.daiFuType
    const val cmmtType = KeyTable.hwCmmtOverType
    const val needCmmtType = KeyTable.hwNeedCmmtType
    const val typeHomework = KeyTable.hwToStuType
    const val typeHomeworkCmmt = KeyTable.hwCmmtOverType

    /** 不能发送消息时的提示 */
    val toastMessage: String = MsgConstants.outOfCampusMessage

    /** 班级群的会话 id 前缀 */
    val msgPrefix: String = MsgConstants.classPrefix

    /** 消息条目视图发出的事件名与消息码 */
    @JvmField
    val messageKeys = MessageKeys

    /**
     * sendTag is the input event name, while chatKey and longClickTag both give receiverKey.
     * Clicks and long presses therefore arrive under one event name and are told apart by the
     * codes 5001 to 5004.
     */
    object MessageKeys {
        fun sendTag(): String = tagKey
        fun chatKey(): String = receiverKey
        fun longClickTag(): String = receiverKey
        /** 点击头像 */
        fun actionSend(): Int = MsgConstants.code5004
        /** 长按消息 */
        fun actionMenu(): Int = MsgConstants.code5001
        /** 重发失败的消息 */
        fun actionResend(): Int = MsgConstants.code5002
        /** 长按头像（@ 此人） */
        fun actionOtherLongPress(): Int = MsgConstants.code5003
        fun smallLiveType(): Int = KeyTable.smallLiveType
        fun shopOrderType(): Int = KeyTable.shopOrderType
        /** 退款单：不显示“尽快处理”提示 */
        fun hiddenType(): Int = KeyTable.shopOrderAltType
        /**
         * These map as follows: typeVoice 1002, typeImage 1003, typeVideo 1004, typeFile 1006,
         * typeLocation 1007, typeProgress 1604, typeGroupNotice 1603 (the same as smallLiveType())
         * and typeVoiceLoading 1200.
         */
        fun typeVoice(): Int = KeyTable.audioType
        fun typeImage(): Int = KeyTable.imageType
        fun typeVideo(): Int = KeyTable.videoType
        fun typeFile(): Int = KeyTable.netZoneType
        fun typeLocation(): Int = KeyTable.liveShareType
        fun typeProgress(): Int = KeyTable.progressType
        fun typeGroupNotice(): Int = KeyTable.smallLiveType
        fun typeVoiceLoading(): Int = KeyTable.leaveCheckType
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

    /** 作业点评详情（MsgClassHWCommentDetailActivity）的分区：MsgHWCmmtModel.sortedList 里的名字，及列表的视图类型 */
    val stuKey = MsgConstants.stuInfoType
    val tchKey = MsgConstants.tchCommentType
    val courseKey = MsgConstants.hwCourseType
    /**
     * These are the view types of the student, teacher comment and course sections, in the same
     * order as stuKey, tchKey and courseKey.
     */
    const val stuHwType = 1
    const val tchHwType = 2
    const val courseType = 3
}

/**
 * 消息模块页面间回调的事件名，以及搜索结果列表的分区与条目类型
 */
object MessageKeyTable {

    /** 搜索结果里点开会话：由搜索页（keyTable.keySearchItemClick）接收并跳转到聊天页 */
    fun chatPageKey(): String = MsgTypes.keyTable.keySearchItemClick()

    /** SearchMessageModel.sortedList 里的分区名，与 keyTable.searchTypeContact / searchTypeChat 相同 */
    fun contactKey(): String = MsgTypes.keyTable.searchTypeContact()
    /**
     * Returns "chat", while contactKey returns "contact"; both forward to KeyTable.
     */
    fun chatKey(): String = MsgTypes.keyTable.searchTypeChat()

    /** 搜索结果列表的条目类型：联系人分区、聊天记录分区 */
    fun contactViewType(): Int = 1
    /**
     * These are the view types for the search list only; stuHwType and tchHwType also use the
     * numbers 1 and 2, but in a different list.
     */
    fun chatViewType(): Int = 2

    /** 消息条目点击的事件名（同 MsgTypes.receiverKey），及作业、图片、视频条目的消息码 */
    val sendAction: String get() = MsgTypes.receiverKey
    /**
     * sendAction and videoMsgKey both give the item-click event name. hwDetailKey is 1100,
     * imageKey is 1003, and previewPicKey returns the video code 1004.
     */
    fun videoMsgKey(): String = MsgTypes.receiverKey
    val hwDetailKey: Int = MsgTypes.KeyTable.hwToStuType
    val imageKey: Int = MsgTypes.KeyTable.imageType
    fun previewPicKey(): Int = MsgTypes.KeyTable.videoType

    /** 聊天列表里的时间条目与顶部加载条目的类型 */
    fun getTypeSystemTime(): Int = 999
    /**
     * The time item is 999 and the loading item is -1. Both sit below every ×10 view type, which
     * starts at 10010.
     */
    fun getTypeLoading(): Int = MsgTypes.KeyTable.loadProgressType

    /** 聊天页准备好后通知宿主（底部输入事件名）去定位搜索到的消息 */
    fun getKeyMsgAdd(): String = MsgTypes.tagKey
    /**
     * Returns MsgConstants.code6004, the value MsgConfig.searchLocate also returns.
     */
    fun getKeyMsgRemove(): Int = MsgConstants.code6004

    /** 可以 @ 成员的群：学校群与班级群的会话 id 前缀 */
    fun getGroupPrefix(): String = MsgConstants.schoolPrefix
    /**
     * getGroupPrefix returns the school prefix and getPeerPrefix the class prefix.
     */
    fun getPeerPrefix(): String = MsgConstants.classPrefix
}
