package com.valtarex.baseview

import android.util.Log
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

    /** 消息字段（别名），为空时取 message。 */
    var msg: String = ""
        get() {
            return if (field.isEmpty()) message else field
        }
        set(msg) {
            field = msg
        }

    /** 消息字段，为空时取 msg。 */
    var message: String = ""
        get() {
            return if (field.isEmpty()) msg else field
        }
        set(message) {
            field = message
        }

    /** 业务 token。 */
    var token: String = ""

    /** 错误文案字段，为空时取 err。 */
    var error: String? = ""
        get() {
            return if (field.isNullOrEmpty()) err else field
        }
        set(error) {
            field = error
        }

    /** 错误文案字段（别名），为空时取 error。 */
    var err: String? = ""
        get() {
            return if (field.isNullOrEmpty()) error else field
        }
        set(err) {
            field = err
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
