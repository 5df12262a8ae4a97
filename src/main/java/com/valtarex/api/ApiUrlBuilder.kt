/*
 * Builds full request URLs and parameter maps for the API clients through one lazily created
 * shared instance, with creation run under the companion's lock. buildUrl joins the inherited base
 * URL, the path and the common query string. addCommonParams puts the token entry into the
 * caller's map.
 */
package com.valtarex.api

class ApiUrlBuilder : BaseApiConfig() {

    companion object InstanceHolder {
        private var instance: ApiUrlBuilder? = null

        private var delTeacherQueryPath = "/v1.0.0/educational/class/DelTeacherQuery"

        private val ensureInstance: ApiUrlBuilder?
            get() {
                if (instance == null)
                    instance = ApiUrlBuilder()
                return instance
            }

        val getInstance: ApiUrlBuilder
            @Synchronized get() = ensureInstance!!

        val getDelTeacherQueryPath: String
            get() = delTeacherQueryPath
    }

    fun buildUrl(url: String): String {
        val sb = StringBuilder()

        sb.append(getBaseUrl())
        sb.append(url)
        // A path that already has a query gets the common parameters after & and any other path
        // gets them after ?, so x?id=1 becomes base + x?id=1&sys=android...
        if (url.contains("?")) {
            sb.append("&")
            sb.append(buildCommonQueryString())
        } else {
            sb.append("?")
            sb.append(buildCommonQueryString())
        }

        return sb.toString()
    }

    fun addCommonParams(map: MutableMap<String, Any>): MutableMap<String, Any> {
        map.putAll(getTokenParams())
        return map
    }

}
