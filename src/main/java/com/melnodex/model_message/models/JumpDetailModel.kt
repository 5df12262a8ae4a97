/*
 * Serializable data holder for three mutable string fields.
 */
package com.melnodex.model_message.models

import java.io.Serializable

/**
 * Each field is nullable but defaults to an empty string.
 */
data class JumpDetailModel(var JsonType: String? = "" /*问答系统对应的课次type*/,
                           var Id: String? = "" /*笔记id,问答系统类型是课次类型的id*/,
                           var ItemType: String? = "" /*如果是笔记 ，笔记模式*/) : Serializable
