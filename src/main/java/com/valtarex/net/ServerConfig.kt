/*
 * Subclass of BaseApiConfig with one shared instance, created on first access, and a fixed appt
 * value.
 */
package com.valtarex.net

import com.valtarex.api.BaseApiConfig

/**
 * 网页地址用到的服务端配置：主机取 BaseApiConfig.getBaseUrl，appt 为客户端类型。
 */
class ServerConfig : BaseApiConfig() {

    companion object {
        /**
         * Renames the property getter so it does not clash with the getInstance function below.
         */
        @get:JvmName("instanceValue")
        val instance: ServerConfig by lazy { ServerConfig() }

        @JvmStatic
        fun getInstance(): ServerConfig = instance
    }

    /** 客户端类型，与 buildCommonQueryString 里的 appt 相同 */
    fun appt(): String = "teacher"
}
