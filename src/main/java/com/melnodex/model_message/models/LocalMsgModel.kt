/*
 * Bundles the data for one message-related event in a single serializable object: what arrived or
 * is to be sent, search criteria, unread counts, conversation and group data, a network response
 * and forwarding targets. Every property is a var with a default, so a caller can build an empty
 * instance and set only what its case needs.
 */
package com.melnodex.model_message.models

import com.valtarex.baseview.BaseNetModel
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMMessage
import java.io.Serializable

/**
 * Default values are evaluated on each construction, so um, down and mc are fresh per instance;
 * copy() is shallow, so copies share them and the lists.
 */
data class LocalMsgModel(
        /**
         * 消息监听区域
         */
        //消息类型
        var type: Int = 0 ,


        /**
         * 发给谁的（群聊或者私聊）
         * */
        var peer: String = "",
        //聊天类型
        var groupTye: Int = 0,
        /**
         * 搜索条件
         * */
        var searchKey: String = "",
        var searchTime: Long = 0,
        var noReadList: List<V2TIMMessage>? = null,
        var noReadNum: Int = 0,
        var timConversionExt: TIMConversation? = null,
        var infoList: List<V2TIMGroupInfo>? = null,

        //接口返回的消息
        var response: BaseNetModel<*>? = null,
        //收到的最新的消息
        var rev_msg: V2TIMMessage? = null,
        //发送普通短消息，也可以是表情
        var send_text: String = "",
        /***
         * 自定义消息
         * */
        var send_custom_type: Int = 0,


        /***
         * 要发送的消息
         * */
        var send_msg: V2TIMMessage? = null,

        //消息发送结果码
        var send_result_code: Int = 0,

        /**
         * 聊天置顶
         * */
        var topTime:Long = 0L,
        /**
         * 上传之前的消息
         * */
        var um: UpIMModel = UpIMModel(),
        var down: NDownIMModel = NDownIMModel(),
        /**
         * 要转发给的会话
         * */
        var toPeer: String = "",
        var toPeerType: Int = 0,
        var fromPosition: Int = 0,
        //为主页的穿透处理
        var munuType: Int = 0,
        var mc: MsgLongClickModel = MsgLongClickModel()

) : Serializable
