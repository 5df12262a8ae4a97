/*
 * Keeps a process-wide map from string keys to Handler.Callback objects and delivers Message
 * objects to them by calling handleMessage directly on the caller's thread. A key is either a raw
 * string or is built from a Context's hashCode plus a type. register, unregister and sendMessage
 * must therefore get the same Context and type to reach the same entry. Dispatch looks up the key
 * and builds a fresh Message; an unknown key is only logged. clearTagCallbacks walks a
 * comma-separated list of keys backwards and sends an empty message to each one.
 */
package com.valtarex.utils

import android.content.Context
import android.os.Handler
import android.os.Message
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils

class CallBackUtil private constructor() {
    /**
     * Registering a key that is already present replaces its callback. An entry stays, and keeps
     * its callback reachable, until an unregister call removes it.
     */
    private var callbacks = HashMap<String, Handler.Callback>()

    fun register(context: Context, type: String, callback: Handler.Callback) {
        val key = buildKey(context, type)
        callbacks[key] = callback
    }

    fun registerKey(type: String, callback: Handler.Callback) {
        callbacks[type] = callback
    }

    fun getCallback(type: String): Handler.Callback? {
        return if (callbacks.containsKey(type)) callbacks[type]
        else null
    }

    companion object {
        @get:JvmName("instanceValue")
        val instance: CallBackUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CallBackUtil()
        }

        @JvmStatic
        fun getInstance(): CallBackUtil = instance

        @JvmStatic
        fun getInstanceLazy(): CallBackUtil = instance

        @get:JvmName("instanceLazyValue")
        val instanceLazy: CallBackUtil get() = instance
    }

    fun buildKey(context: Context, type: String): String {
        // For a Context whose hashCode is 1234 and type "pay" the key is "1234 pay".
        // dispatchMessage and unregisterKey can reach the same entry by passing that string.
        return "${context.hashCode()} $type"
    }

    fun unregister(context: Context, type: String) {
        try {
            val key = buildKey(context, type)
            if (callbacks.containsKey(key))
                callbacks.remove(key)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun unregisterKey(type:String){
        try {
            if (callbacks.containsKey(type))
                callbacks.remove(type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //发送消息
    fun sendMessage(
        context: Context,
        type: String,
        what: Int,
        arg1: Int,
        arg2: Int,
        obj: Any
    ) {
        val key = buildKey(context, type)
        dispatchMessage(key, what, arg1, arg2, obj)
    }

    fun dispatchMessage(type: String, what: Int, arg1: Int, arg2: Int, obj: Any) {
        val curMessage = Message.obtain()
        curMessage.what = what
        curMessage.arg1 = arg1
        curMessage.arg2 = arg2
        curMessage.obj = obj
        // handleMessage returns a non-null Boolean, so the logging run block executes only when no
        // callback is registered for the key.
        getCallback(type)?.handleMessage(curMessage) ?: run {
            Logger.debug("未找到发送的位置 $type")
        }
    }

    fun dispatchRawMessage(type: String, msg: Message) {

        getCallback(type)?.handleMessage(msg)

    }

    private var tag = "";

    /**
     * 从 tag 列表的最后一项开始，依次向下标不小于 count 的回调发送空消息；count 不小于最后下标时全部发送。
     */
    fun clearTagCallbacks(tag: String, count: Int) {

        if (tag.isNotEmpty() && count > 0) {

            var tags = CommonUtils.splitString(tag, ",")

            if (tags.isNotEmpty()) {

                var max = tags.size - 1;

                var jump = count;

                // Example with tag "a,b,c,d" (last index 3): count 2 dispatches to d, then c.
                // Count 3 or more resets the lower bound to 0 and dispatches to d, c, b, a. Count
                // 0 shows the toast instead.
                if (max <= jump) {
                    jump = 0;
                }

                while (max >= jump) {

                    Logger.log("即将调用清空回调接口 " + tags[max] + "  ")

                    dispatchMessage(tags[max], 0, 0, 0, "")

                    max--;
                }

            } else {
                ToastUtils.show("没有任何结束的标记")
            }

        } else {
            ToastUtils.show("没有任何结束的标记")
        }

    }

}
