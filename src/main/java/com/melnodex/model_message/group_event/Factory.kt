package com.melnodex.model_message.group_event

/**
 * 创建 MsgGroupManager 实例
 */
internal val Factory = { MsgGroupManager() }
