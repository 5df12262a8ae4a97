package com.valtarex.net

/**
 * 云学堂 URL 构建器。
 * 继承 [ApiConfig]，提供国际版 / BGO 主机的请求路径构建。
 */
class CloudUrlBuilder : ApiConfig() {

    companion object {

        // 首次读取时创建实例
        @get:JvmName("instanceOrNew")
        private var instance: CloudUrlBuilder? = null
            get() {
                if (field == null) {
                    field = CloudUrlBuilder()
                }
                return field
            }
        private var resourcePath: String = "/v1.0.0/teaching/myCloud/IsHaveResources"

        /** 获取 CloudUrlBuilder 单例 */
        @Synchronized
        fun get(): CloudUrlBuilder {
            // Never null, since the instance getter fills it on first access.
            return instance!!
        }

        @JvmStatic
        fun getInstance(): CloudUrlBuilder = get()
    }

    /** 构造国际版完整请求路径 */
    fun buildIntlUrl(url: String): String {
        val fullUrl = getIntlHost() + url
        return if (url.contains("?")) {
            "$fullUrl&${buildBaseQuery()}"
        } else {
            "$fullUrl?${buildBaseQuery()}"
        }
    }

    /** 构造 BGO 完整请求路径 */
    fun buildBgoUrl(url: String): String {
        // Same query rule as buildIntlUrl; only the host differs.
        val fullUrl = getBgoHost() + url
        return if (url.contains("?")) {
            "$fullUrl&${buildBaseQuery()}"
        } else {
            "$fullUrl?${buildBaseQuery()}"
        }
    }

    /** H5 页面请求所用的主机（国际版） */
    fun getBaseUrl(): String = getIntlHost()

    fun addTokenParams(map: MutableMap<String, Any>): MutableMap<String, Any> {
        // Changes the caller's map in place; an existing "token" entry is overwritten.
        map.putAll(getTokenParams())
        return map
    }

    /** The same for a read-only map or one with null values: a copy without the nulls, with the token params */
    @JvmName("addTokenParamsTo")
    fun addTokenParams(map: Map<String, Any?>): MutableMap<String, Any> {
        val params = HashMap<String, Any>()
        for ((key, value) in map) if (value != null) params[key] = value
        return addTokenParams(params)
    }

}
