/*
 * Reacts to a choice in an option popup: choosing expectedOption passes the typed text to the
 * activity's sendFallbackText, while any other choice only closes the popup.
 */
package com.melnodex.model_message

import android.text.TextUtils
import android.view.View

import com.valtarex.views.viewd.OptionPopup
import com.zalrabex.billing.utils.ToastUtils

class LookOptionConfirmListener(private val expectedOption: String, private val activity: HomeworkLookDetailsAct) : OptionPopup.OptionListener {
    override fun onOptionSelected(view: View?, optionText: String?, etText: String?, dialog: OptionPopup?) {
        if (optionText == expectedOption) {
            // Null or empty text just shows a tip and keeps the popup open, so the !! below never
            // meets null.
            if (TextUtils.isEmpty(etText)) ToastUtils.showTip(activity.activityContext.getString(R.string.hw_detail_tip1))
            else {
                activity.sendFallbackText(etText!!)
                dialog?.dismiss()
            }
        } else {
            dialog?.dismiss()
        }
    }
}
