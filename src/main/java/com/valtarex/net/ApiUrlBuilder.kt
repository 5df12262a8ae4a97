/*
 * Singleton ApiConfig subclass for the core endpoints: buildUrl joins the intl host, the path and
 * the base query, and addTokenParams merges the session token into a params map.
 */
package com.valtarex.net

/**
 * 核心接口 URL 构建器。
 */
class ApiUrlBuilder : ApiConfig() {

    companion object {

        // 首次读取时创建实例
        @get:JvmName("instanceOrNew")
        private var instance: ApiUrlBuilder? = null
            get() {
                // The instance is created lazily on first read; @Synchronized get() keeps
                // concurrent first calls from making two instances.
                if (field == null) {
                    field = ApiUrlBuilder()
                }
                return field
            }

        /** 获取 ApiUrlBuilder 单例 */
        @Synchronized
        fun get(): ApiUrlBuilder {
            return instance!!
        }

        @JvmStatic
        fun getInstance(): ApiUrlBuilder = get()
    }

    /** 构造最终请求路径：IntlHost + 接口路径，根据 url 是否含 ? 拼接通用查询参数 */
    fun buildUrl(url: String): String {
        val fullUrl = getIntlHost() + url
        return if (url.contains("?")) {
            "$fullUrl&${buildBaseQuery()}"
        } else {
            "$fullUrl?${buildBaseQuery()}"
        }
    }

    /** 合并 token 到参数 map */
    fun addTokenParams(map: MutableMap<String, Any>): MutableMap<String, Any> {
        map.putAll(getTokenParams())
        return map
    }
}
