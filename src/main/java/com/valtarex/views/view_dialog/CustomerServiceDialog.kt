/*
 * Shows a modal dialog whose only content is a white rounded panel with a spinning loading
 * indicator, and asks the server for a customer service user id. start shows the dialog and sends
 * the request, and the requesting flag stops overlapping requests. A non-empty UserId is passed to
 * the registered Handler.Callback as a Message. Any other result shows a toast. Once a response is
 * handled, the dialog dismisses itself. setCallback returns the dialog for chaining and should be
 * called before start, because the callback is read only when the response arrives.
 */
package com.valtarex.views.view_dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import com.valtarex.R
import com.valtarex.api.RequestClient
import com.valtarex.api.UserApiClient
import com.valtarex.baseview.BaseNetModel
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.google.gson.internal.LinkedTreeMap
import com.library_picker_view.widget.view.BaseDialogView
import com.zalrabex.bl.utils.ToastUtil
import com.zalrabex.bl.view.custom_view.MySimpleCycleProgressBar

class CustomerServiceDialog(@field:SuppressLint("StaticFieldLeak") private val context: Context) : BaseDialogView(context) {
    private var callback: Handler.Callback? = null
    /**
     * True while a request is in flight; both response handlers set it back to false.
     */
    private var requesting = false

    init {
        buildLayout()
    }

    private fun buildLayout() {
        val pm = ParamsUtil.getInstance()
        val dialogParamsMap: MutableMap<String, Any> = HashMap<String, Any>()
        setDismissListener(null)
        initViews()
        val dialogView = BaseLinearLayout(context)

        //init content
        dialogView.setVertical()
        // Panel size comes from the design values 590 and 100, scaled by ParamsUtil, with no
        // margins.
        pm.pLayoutParamsFrame(dialogView, pm.scaleHeight(590f).toInt(), pm.scaleHeightInt(100f),
                pm.noMargin, pm.noMargin, pm.noMargin, pm.noMargin)
        val padding = pm.scaleHeight(37f).toInt()
        val paddingY = pm.scaleHeight(60f).toInt()
        dialogView.setPadding(padding, paddingY, padding, paddingY)
        val round = pm.scaleHeight(12f)
        // White background with all four corners rounded by the same scaled radius.
        pm.pzoomBackground(dialogView, context.resources.getColor(R.color.color_white), 0, round,
                round, round, round, 0f, false)
        this.contentContainer.addView(dialogView)

        //加载中动画
        val progress = MySimpleCycleProgressBar(context)
        pm.pLinearSpace(progress, pm.scaleHeightInt(100f), pm.scaleHeightInt(100f),
                pm.noMargin, pm.noMargin, pm.noMargin, pm.noMargin, Gravity.CENTER)
        dialogView.addView(progress)
        // The spinner starts at once, so the dialog only ever shows a loading state.
        progress.showLoading()
    }

    fun start() {
        show(false)
        this.requestCustomerService()
    }

    fun setCallback(callback: Handler.Callback?): CustomerServiceDialog {
        this.callback = callback
        return this
    }

    fun getCallback(): Handler.Callback? {
        return callback
    }

    fun setRequesting(requesting: Boolean) {
        this.requesting = requesting
    }

    /**
     * 获取客服方法
     */
    fun requestCustomerService() {
        // Calls made while a request is still pending are ignored.
        if (requesting) return
        requesting = true
        val params: MutableMap<String, Any> = HashMap()
        UserApiClient.getCustomerServiceUserId(
                params,
                { obj: Any? ->
                    val baseNetModel = obj as BaseNetModel<*>
                    // The flag is cleared before parsing, so a later call can retry even if the
                    // handling below throws.
                    setRequesting(false)
                    try {
                        if (baseNetModel.code == 0) {
                            val objData = baseNetModel.data
                            // userId starts out empty, so a missing or non-map data field ends in
                            // the toast branch.
                            var userId: String? = ""
                            if (objData != null && objData is LinkedTreeMap<*, *>) {
                                val mapData = baseNetModel.data as LinkedTreeMap<String, Any>
                                userId = if (mapData["UserId"] != null) mapData["UserId"] as String else ""
                            }
                            if (TextUtils.isEmpty(userId)) {
                                ToastUtil.show("未获取到客服，请重试")
                            } else {
                                val handler = getCallback()
                                // Message has what 0 and obj set to the user id; if no callback is
                                // set, the id is dropped.
                                handler?.handleMessage(Message.obtain(null, 0, userId))
                            }
                        } else {
                            // A non-zero code shows the server's message.
                            ToastUtil.show(baseNetModel.message)
                        }
                        this.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
        ) { code: Int, errMsg: String ->
            if (RequestClient.getInstance().isNetworkError(code)) {
                ToastUtil.show(errMsg)
            } else {
                ToastUtil.show("未知错误")
            }
            this.dismiss()
            setRequesting(false)
        }
    }
}
