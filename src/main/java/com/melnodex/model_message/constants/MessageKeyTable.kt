package com.melnodex.model_message.constants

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
