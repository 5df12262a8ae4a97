/*
 * Holds, in a companion object, the event names, integer message codes, type values, string
 * prefixes and table name used by the message module, so callers read them as MsgConstants.X
 * without creating an instance. Most members are read-only vals. selectedText and selectedPosition
 * are vars, so they are process-wide mutable state: any caller can overwrite them, and readers see
 * whatever was written last. audioClickCode is copied from MsgTypes.KeyTable.audioType when the
 * companion is initialized.
 */
package com.melnodex.model_message.constants

/**
 * 消息模块共用的事件名、消息码和共享值
 */
class MsgConstants {

    /**
     * Only adminPasswordAlt is const. The other vals are read through getters at runtime, so they
     * cannot be used where a compile-time constant is required, such as annotation arguments.
     */
    companion object {

        val firstType: Int = 1

        val contactKey = "contact"

        val secondType: Int = 2

        val thirdType: Int = 1
        val fourthType: Int = 2

        val fifthType: Int = 3

        val adminPassword = "admin123"

        private const val adminPasswordAlt = "admin789"

        val adminLiveName = "adminLive"
        val nbLiveName = "NBLive"

        /**
         * Codes come in groups: a four-digit code followed by five-digit codes made by appending
         * one digit, for example 1001 with 10010 and 10011.
         */
        val code1001: Int = 1001
        private val code1000: Int = 1000
        val code1001Alt: Int = 1001
        val code10010: Int = 10010
        val code10011: Int = 10011

        val code1002: Int = 1002
        val code10020: Int = 10020
        val code10021: Int = 10021

        val code1003: Int = 1003
        val code10030: Int = 10030
        val code10031: Int = 10031

        val code1004: Int = 1004
        val code10040: Int = 10040
        val code10041: Int = 10041

        private val code1005: Int = 1005

        val code1100: Int = 1100
        val code11000: Int = 11000
        val code11001: Int = 11001

        val code1101: Int = 1101
        val code11010: Int = 11010
        val code11011: Int = 11011

        val code1102: Int = 1102
        val code11020: Int = 11020
        val code11021: Int = 11021

        val code1200: Int = 1200
        val code12000: Int = 12000
        val code12001: Int = 12001

        val code1201: Int = 1201
        val code12010: Int = 12010
        val code12011: Int = 12011

        val code1500: Int = 1500
        val code1501: Int = 1501

        val code3001: Int = 3001
        val code3002: Int = 3002
        private val code3003: Int = 3003

        /**
         * Events match by string value, so two names with the same text would reach the same
         * receivers.
         */
        val groupFragEventName: String = "MsgGroupFragEvent"

        val code5001 = 5001

        val code5002 = 5002

        val code5003 = 5003

        val code5004 = 5004

        val code6000 = 6000

        val code6001 = 6001

        val code6002 = 6002

        val code6004 = 6004

        val groupMsgEventName: String = "MsgGroupMsgEvent"

        val groupItemClickEventName: String = "MsgGroupItemClickEvent"

        private val updownProgressAction: String = "ACTION_UPDOWN_PROGRESS"

        private val updownProgressActionAlt: String = "ACTION_UPDOWN_PROGRESS"

        val groupBtmCtrlEventName: String = "MsgGroupBtmCotol"

        val flushMainListEventName: String = "MsgFlushMainList"

        val searchItemClickEventName: String = "MsgSearchItemClick"

        val finishMessageSearchEventName: String = "FinishMessageSearch"

        val finishGroupChatEventName: String = "FinishGroupChat"

        val finishGroupInfoEventName: String = "FinishGroupInfo"

        val groupInfoItemClickEventName: String = "GroupInfoItemClick"

        val recentAdpItemClickEventName: String = "MsgRecentAdpItemClick"

        /**
         * The starting values are "" and 0. Nothing here resets them, so they keep the last value
         * written until another write.
         */
        var selectedText: String = ""

        var selectedPosition = 0

        val outOfCampusMessage = "不在同一校区的师生，无法发送消息"

        /**
         * Each prefix ends in an underscore, so appending a value keeps it separate; for example,
         * classPrefix followed by "12" gives "Class_12".
         */
        val classPrefix = "Class_"
        val schoolPrefix = "School_"
        val mechPrefix = "Mech_"

        val chatRecordTable: String = "chat_recode"

        val hwFragClickAction = "MsgHWFragClick"

        val groupCode = 1001

        /**
         * These type tags are plain strings and are compared by exact text, including case.
         */
        val stuInfoType = "STUINFOTYPE"

        val tchCommentType = "TCHCOMMENTTYPE"

        val hwCourseType = "HWCourseTYPE"

        val hwStatusFragClickAction = "MsgHWStatusFragClick"

        /** 语音条目点击的消息码（事件名为 groupItemClickEventName） */
        val audioClickCode: Int = MsgTypes.KeyTable.audioType

        /** 聊天页（MsgGroupActivity）在 IM 管理器上注册的收发回调的名字，后接会话 id */
        val groupImEventName: String = "MsgGroupImEvent"



    }

}
