/*
 * Checks the amount typed into a RefuseDialog for the online deduction on SChargeNowActivity
 * against payAmount and onlineMaxAmount. Only the option equal to optionLeft is checked. A
 * rejection shows a toast and returns before dismiss, so the dialog stays open. An accepted value
 * updates only tvOnlineSelectP.
 */
package com.melnodex.modulestu

import android.text.TextUtils
import android.view.View

import com.valtarex.views.viewd.RefuseDialog
import com.zalrabex.billing.utils.BigDecimalUtils
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtil

class OnlinePayInputListener(
    private val optionLeft: String,
    private val activity: SChargeNowActivity,
    private val amountError: String
) : RefuseDialog.OptionListener {

    override fun onOptionSelected(
        view: View,
        optionText: String,
        etText: String,
        dialog: RefuseDialog
    ) {
        // Other options skip all checks and simply dismiss the dialog.
        if (optionText == optionLeft) {
            if (TextUtils.isEmpty(etText)) {
                ToastUtil.show("请输入抵扣金额")
                return
            }
            // Input equal to or above payAmount or onlineMaxAmount is rejected, and the dialog
            // stays open.
            val inputValue = CommonUtils.parseDoubleSafe(etText)
            if (BigDecimalUtils.isEqual(etText, activity.payAmount) ||
                inputValue > CommonUtils.parseDoubleSafe(activity.payAmount.toString())
            ) {
                ToastUtil.show(amountError)
                return
            }
            // Example: with payAmount 80, onlineMaxAmount 20 and input 20, this check rejects the
            // input through the equality test even though 20 < 80.
            if (BigDecimalUtils.isEqual(etText, activity.onlineMaxAmount.toString()) ||
                inputValue > CommonUtils.parseDoubleSafe(activity.onlineMaxAmount.toString())
            ) {
                ToastUtil.show(amountError)
                return
            }
            val numberValue = CommonUtils.parseDoubleSafe(etText)
            val formatAmount = CommonUtils.formatTwoDecimals(numberValue)
            // Unlike the mark listener, this sets no adapter total; only the label text changes.
            activity.tvOnlineSelectP.text = formatAmount
        }
        dialog.dismiss()

    }
}
