/*
 * Each function returns a DbConstants request code, so a panel item's tag and its request code
 * come from one shared value.
 */
package com.valtarex.config

/**
 * 聊天输入面板的功能项：每项的请求码（面板点击事件的消息码，也是打开相应页面时的请求码），
 * 与输入面板（MsgEditLayout）给各项设置的 DbConstants 请求码相同。
 */
object ToolConfig {
    /** 相册 */
    fun albumTag(): Int = DbConstants.loginRequestCode
    /** 拍摄 */
    fun videoTag(): Int = DbConstants.registerRequestCode
    fun fileTag(): Int = DbConstants.verifyRequestCode
    /**
     * Returns the SMS-sending request code.
     */
    fun photoTag(): Int = DbConstants.sendSmsRequestCode
    /** 网盘 */
    fun netDiskTag(): Int = DbConstants.queryRequestCode
    /** 网课直播 */
    fun liveTag(): Int = DbConstants.imSigRequestCode
    /** 布置作业 */
    fun homeworkTag(): Int = DbConstants.urlRequestCode
}
