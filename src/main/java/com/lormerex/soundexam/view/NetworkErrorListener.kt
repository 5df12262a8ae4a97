/*
 * Volley error listener that shows one fixed failure toast for every request error; the error,
 * even when null, is never inspected.
 */
package com.lormerex.soundexam.view

import com.android.volley.Response
import com.android.volley.VolleyError
import com.lormerex.soundexam.util.ToastUtil

// 网络错误响应监听
 internal object NetworkErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        ToastUtil.showFailTip("网络请求异常，请联系管理员")
    }
}
