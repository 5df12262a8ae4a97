/*
 * Gives the chat screen its event names and codes as functions that forward to MsgTypes and
 * MsgConstants, so each value is read from those objects on every call. Several of them share one
 * value: slcNotice and menuCopy both return MsgConstants.code6000. teacherGroupPrefix returns the
 * class prefix, the same value as MsgTypes.msgPrefix. A change in MsgTypes or MsgConstants
 * therefore moves every function here that points at it.
 */
package com.melnodex.model_message.config

import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.constants.MsgTypes

/**
 * 聊天页（MsgNGroupActivity）接收的事件名与消息码，与发出它们的输入框、消息条目和菜单所用的
 * MsgTypes / MsgConstants 值相同。
 */
object MsgConfig {
    /** 每个聊天页的关闭事件名前缀，后接页面的 hashCode */
    fun callbackKeyPrefix(): String = MsgConstants.finishGroupChatEventName

    /** 底部输入、消息条目点击、输入面板功能项的事件名 */
    fun inputTag(): String = MsgTypes.tagKey
    fun itemClickTag(): String = MsgTypes.receiverKey
    fun panelTag(): String = MsgTypes.functionTag

    /** 输入事件：文字发送、@ 提及（打开选人页）、定位搜索到的消息、点击头像 */
    fun typeText(): Int = MsgTypes.typeText
    /**
     * Returns MsgTypes.typeMention, which is MsgConstants.code6000, the same number menuCopy
     * returns.
     */
    fun slcNotice(): Int = MsgTypes.typeMention
    /**
     * Passes through MessageKeyTable.getKeyMsgRemove, which returns MsgConstants.code6004.
     */
    fun searchLocate(): Int = MsgTypes.MessageKeyTable.getKeyMsgRemove()
    /**
     * Returns MsgConstants.code5004 through MessageKeys.actionSend, the code MessageKeys marks as
     * an avatar click.
     */
    fun userClick(): Int = MsgTypes.messageKeys.actionSend()

    /** 条目事件：长按、重发、长按头像 */
    fun longClick(): Int = MsgTypes.messageKeys.actionMenu()
    fun resendClick(): Int = MsgTypes.messageKeys.actionResend()
    fun typeAtUser(): Int = MsgTypes.messageKeys.actionOtherLongPress()

    /** 消息类型 */
    fun typeAudio(): Int = MsgTypes.keyTable.typeAudio
    fun typeImage(): Int = MsgTypes.keyTable.typeImage
    fun typeVideo(): Int = MsgTypes.keyTable.typeVideo
    fun typeNetZone(): Int = MsgTypes.keyTable.netZoneType
    fun typeLiveShare(): Int = MsgTypes.keyTable.liveShareType
    fun typeHomeworkPublish(): Int = MsgTypes.keyTable.hwToStuType
    fun typeHomeworkSubmit(): Int = MsgTypes.keyTable.hwNeedCmmtType
    fun typeHomeworkCorrect(): Int = MsgTypes.keyTable.hwCmmtOverType
    fun typeShopOrder(): Int = MsgTypes.keyTable.shopOrderType
    fun typeRefundOrder(): Int = MsgTypes.keyTable.shopOrderAltType
    fun typePayForOther(): Int = MsgTypes.keyTable.daiFuType
    fun typeSmallLiveOpen(): Int = MsgTypes.keyTable.smallLiveType
    /**
     * This is the only message type here taken straight from MsgConstants; the others come from
     * keyTable.
     */
    fun typeSmallLiveClose(): Int = MsgConstants.code1501

    /** 长按菜单的操作，同消息管理（MsgGroupManager）读取的 munuType */
    fun menuCopy(): Int = MsgConstants.code6000
    /**
     * Delete, forward and resend are the KeyTable codes 2, 3 and 1, while copy is code6000.
     */
    fun menuDelete(): Int = MsgTypes.keyTable.menuDelete
    fun menuForward(): Int = MsgTypes.keyTable.menuForward
    fun menuResend(): Int = MsgTypes.keyTable.menuResend

    /** 会话 id 前缀：学校群、班级群、机构群（非班级） */
    fun schoolGroupPrefix(): String = MsgConstants.schoolPrefix
    /**
     * Returns the class prefix, and noClassGroupPrefix returns the mech prefix; these are the same
     * values KeyTable's getBanTag and getHiddenTag return.
     */
    fun teacherGroupPrefix(): String = MsgConstants.classPrefix
    fun noClassGroupPrefix(): String = MsgConstants.mechPrefix
}
