/*
 * Stores the result of a roaming-message fetch under key in the fragment's message map and clears
 * the fragment's fetching flag, on both success and error. A null, empty or failed result stores
 * an empty list, so the key is present after either callback.
 */
package com.melnodex.model_main.fragments

import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.zalrabex.bl.log.Logger

class RoamMessageCallback(private val key:String, private val fragment:MainFragmentMessage) : V2TIMValueCallback<List<V2TIMMessage>?> {

    /**
     * 获取消息成功
     */
    override fun onSuccess(t: List<V2TIMMessage>?) {
        Logger.infoTag("MainFragmentMessage","获取漫游消消息完成 $key")
        // The messages are copied into a new mutable list rather than storing the SDK list itself.
        var msgList:MutableList<V2TIMMessage> = mutableListOf<V2TIMMessage>()
        if(t != null && t.isNotEmpty()) {
            msgList.addAll(t!!)

        }
        MainFragmentMessage.getComicMessages(fragment)[key] = msgList
        MainFragmentMessage.setComicFetching(fragment, false)
        Logger.infoTag("MainFragmentMessage","获取漫游消消息完成 ${MainFragmentMessage.getComicMessages(fragment).size} $key")
    }

    /**
     * 获取消息失败
     */
    override fun onError(code: Int, msg: String?) {
        Logger.infoTag("MainFragmentMessage","获取漫游消息${code}具体错误${msg}")
        MainFragmentMessage.getComicMessages(fragment)[key] = mutableListOf()
        MainFragmentMessage.setComicFetching(fragment, false)
    }
}
