/*
 * Dialog option callback that calls changeClueStatus(true) on the clue-detail activity, but only
 * when the clicked option's text exactly equals expectedText.
 */
package mcom.jduo.leads.act

import android.view.View
import com.valtarex.views.viewd.OptionDialog3

class OptionSelectListener(private val expectedText: String, private val activity: EditClueDetailAct) : OptionDialog3.OptionClickListener {
    override fun onOptionClick(view: View, optionText: String, dialog: OptionDialog3) {
        if (optionText == expectedText) {
            activity.changeClueStatus(true)
        }
    }
}
