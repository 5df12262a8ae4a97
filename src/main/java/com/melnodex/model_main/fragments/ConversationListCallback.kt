/*
 * Receives one page of the conversation list for MainFragmentMessage. Each non-empty page is
 * appended to the fragment's conversation collection, and while the result reports it is not
 * finished, the fragment is asked for the next page starting at nextSeq. Pages therefore build up
 * over repeated calls until the last page, or any error, triggers dealConversationListOf. seq is
 * used only in log lines.
 */
package com.melnodex.model_main.fragments

import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.zalrabex.bl.log.Logger

class ConversationListCallback(private val seq: Long, private val fragment: MainFragmentMessage): V2TIMValueCallback<V2TIMConversationResult> {

    /**
     * 获取会话成功
     */
    override fun onSuccess(t: V2TIMConversationResult?) {
        Logger.debugTag("MainFragmentMessage","onSuccess getConList:" + seq+"  thread:" + Thread.currentThread().name);
        // A null result neither asks for another page nor calls dealConversationListOf.
        if(t != null){
            val nextSequence = t.nextSeq
            val isFinished =  t.isFinished
            val convList = t.conversationList
            Logger.debugTag("MainFragmentMessage","onSuccess req:" + nextSequence +"  isFinish:" + isFinished);
            if(convList != null && convList.isNotEmpty()) {
                MainFragmentMessage.getConversations(fragment).addAll(convList)
            }
            if(!isFinished){//递归
                MainFragmentMessage.getConversationListOf(fragment,nextSequence)
            }else{//处理
                MainFragmentMessage.dealConversationListOf(fragment)
            }
        }

    }

    /**
     * 获取会话失败
     */
    override fun onError(code: Int, desc: String?) {
        //不再递归
        MainFragmentMessage.dealConversationListOf(fragment)
        Logger.debugTag("MainFragmentMessage","onError getConList:" + seq+"  thread:" + Thread.currentThread().name);
    }
}
