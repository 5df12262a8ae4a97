/*
 * Serializable, mutable value record that tracks one download for a message: sender, message ids,
 * type, address, progress and status.
 */
package com.melnodex.model_message.models

import java.io.Serializable

/**
 * Every field has a default, so a blank instance needs no arguments.
 */
data class DownIMModel(var peer: String = "" /*发送人*/,
                       var ids: java.util.ArrayList<String>? = null /*所有消息*/,
                       var type: Int = 0 /*消息类型*/,
                       var url: String = "" /*网络地址*/,
                       var progress: Int = 0 /*下载进度*/,
                       var status: Int = 0 /*下载状态*/,
                       var curIds: String = "" /*当前id*/) : Serializable
