/*
 * Checks the amount typed into a RefuseDialog for the mark deduction on SChargeNowActivity and,
 * when it is accepted, writes it back to the activity's label and adapter. Only the option equal
 * to optionLeft is checked. Every rejection shows a toast and returns before dismiss, so the
 * dialog stays open for another try.
 */
package com.melnodex.modulestu

import android.text.TextUtils
import android.view.View

import com.valtarex.views.viewd.RefuseDialog
import com.zalrabex.billing.utils.BigDecimalUtils
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtil

class MarkPayInputListener(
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
        // Any other option skips every check, writes nothing and falls through to dismiss.
        if (optionText == optionLeft) {
            if (TextUtils.isEmpty(etText)) {
                ToastUtil.show("请输入抵扣金额")
                return
            }
            // Input equal to or above payAmount or markMaxAmount is rejected, and the dialog stays open.
            if (BigDecimalUtils.isEqual(etText, activity.payAmount) ||
                CommonUtils.parseDoubleSafe(etText) > CommonUtils.parseDoubleSafe(activity.payAmount)
            ) {
                ToastUtil.show(amountError)
                return
            }
            // Example: with payAmount 50, markMaxAmount 30 and input 40, the first check passes
            // but this one fails because 40 > 30.
            if (BigDecimalUtils.isEqual(etText, activity.markMaxAmount.toString()) ||
                CommonUtils.parseDoubleSafe(etText) >
                CommonUtils.parseDoubleSafe(activity.markMaxAmount.toString())
            ) {
                ToastUtil.show(amountError)
                return
            }

            val formatAmount =
                CommonUtils.formatTwoDecimals(CommonUtils.parseDoubleSafe(etText))
            activity.tvMarkSelectP.text = formatAmount

            // The total is parsed from the formatted string, so the adapter holds the same value
            // the label shows.
            activity.adpMarkPay.totalAmount = CommonUtils.parseDoubleSafe(formatAmount)
        }
        dialog.dismiss()
    }


}
