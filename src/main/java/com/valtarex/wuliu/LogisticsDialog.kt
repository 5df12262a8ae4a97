/*
 * Builds its own layout in code: a padded column of title, status line and trace rows inside a
 * ScrollView. setCourierInfo fills the title. Except for CourierType 1, it sends OrderId and
 * CourierNumber to ApiClient.getLogisticsRetail. A response with code 0 goes on to
 * setLogisticsInfo; any other code, or a failure, puts its message in the status line.
 * setLogisticsInfo can also be called directly, and setCourierInfo returns the dialog so
 * showDialog can be chained after it.
 */
package com.valtarex.wuliu

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.valtarex.net.ApiClient

/**
 * 一个运单的物流信息弹窗：快递公司、单号、状态和轨迹。轨迹由调用方给出（setLogisticsInfo），
 * 或按订单的快递信息向物流接口查询（setCourierInfo）；自己配送（CourierType 1）没有轨迹可查。
 */
class LogisticsDialog(context: Context) : Dialog(context) {

    private val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val titleView = TextView(context)
    private val stateView = TextView(context)
    private val traceLayout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        // Converts 16 dp to pixels, e.g. a density of 3 gives 48 px on every side.
        val padding = (context.resources.displayMetrics.density * 16).toInt()
        content.setPadding(padding, padding, padding, padding)
        content.addView(titleView)
        content.addView(stateView)
        content.addView(traceLayout)
        setContentView(ScrollView(context).apply { addView(content) },
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /** 按订单的快递信息查询物流；自己配送的只显示配送方式。 */
    fun setCourierInfo(
        courierCompany: String, courierNumber: String, orderId: String,
        courierType: Int, showAllParcels: Boolean, pid: String
    ): LogisticsDialog {
        titleView.text = "$courierCompany（$courierNumber）"
        // Returns before any request is sent, so only the title and this status are shown and the
        // trace list stays empty.
        if (courierType == 1) {
            stateView.text = "商家自己配送"
            return this
        }
        stateView.text = "物流信息查询中…"
        val map = HashMap<String, Any>()
        map["OrderId"] = orderId
        map["CourierNumber"] = courierNumber
        ApiClient.getLogisticsRetail(map, { model ->
            if (model.code == 0) {
                setLogisticsInfo(model.data)
            } else {
                stateView.text = model.message
            }
        }, { _, message ->
            stateView.text = message
        })
        return this
    }

    fun setLogisticsInfo(info: LogisticsInfoBean?) {
        // A null info only changes the status line; trace rows from an earlier call stay in place.
        if (info == null) {
            stateView.text = "暂无物流信息"
            return
        }
        // The company and number from the response replace the title that setCourierInfo set.
        titleView.text = "${info.com.orEmpty()}（${info.nu.orEmpty()}）"
        // Old rows are removed first, so calling this again replaces the list instead of appending
        // to it.
        traceLayout.removeAllViews()
        val traces = info.data.orEmpty()
        // The status is cleared when traces exist, so "querying" text from setCourierInfo does not
        // stay above the rows.
        stateView.text = if (traces.isEmpty()) "暂无物流轨迹" else ""
        for (trace in traces) {
            traceLayout.addView(TextView(context).apply { text = "${trace.time.orEmpty()}\n${trace.context.orEmpty()}" })
        }
    }

    fun showDialog() {
        show()
    }
}
