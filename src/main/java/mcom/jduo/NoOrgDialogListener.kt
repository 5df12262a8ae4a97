/*
 * Opens the organisation and campus page, passing a FromPage extra, when the clicked option's text
 * matches the compared literal.
 */
package mcom.jduo

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.views.viewd.OptionDialog3

class NoOrgDialogListener : OptionDialog3.OptionClickListener {
    override fun onOptionClick(v: View, text: String, dialog: OptionDialog3) {
        if (text == ""){
            ARouter.getInstance()
                .build("/teach/orgschool")
                .withString("FromPage","MainFind")
                .navigation()
        }
    }
}
