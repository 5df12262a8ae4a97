package com.valtarex.baseview

import android.util.Log
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** 统一网络响应包装模型，承载 code/data 与多种字段别名兼容。 */
open class BaseNetModel<T> : Serializable {

    /** 业务状态码。 */
    var code: Int = 0
        set(code) {
            field = code
            Log.i("tag", "code 被设置了一次$code")
        }

    /** 泛型业务数据体。 */
    var data: T? = null

    /** 服务端时间戳。 */
    var time: Long = 0

    // Raw values as sent by the server. Each getter below falls back to the other raw value, so
    // reading one of two empty fields returns "" instead of calling the other getter forever.
    @SerializedName("msg")
    private var msgRaw: String = ""

    @SerializedName("message")
    private var messageRaw: String = ""

    /** 消息字段（别名），为空时取 message。 */
    var msg: String
        get() {
            return if (msgRaw.isEmpty()) messageRaw else msgRaw
        }
        set(msg) {
            msgRaw = msg
        }

    /** 消息字段，为空时取 msg。 */
    var message: String
        get() {
            return if (messageRaw.isEmpty()) msgRaw else messageRaw
        }
        set(message) {
            messageRaw = message
        }

    /** 业务 token。 */
    var token: String = ""

    @SerializedName("error")
    private var errorRaw: String? = ""

    @SerializedName("err")
    private var errRaw: String? = ""

    /** 错误文案字段，为空时取 err。 */
    var error: String?
        get() {
            return if (errorRaw.isNullOrEmpty()) errRaw else errorRaw
        }
        set(error) {
            errorRaw = error
        }

    /** 错误文案字段（别名），为空时取 error。 */
    var err: String?
        get() {
            return if (errRaw.isNullOrEmpty()) errorRaw else errRaw
        }
        set(err) {
            errRaw = err
        }

    override fun toString(): String {
        return "BaseNetModel{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", token='" + token + '\'' +
                ", data=" + data +
                '}'
    }
}
