/*
 * Dialog listener that passes its stored file list to the activity's removeSchoolFiles only when
 * the tapped option text equals confirmText; other options are ignored.
 */
package mcom.jduo.activitys

import android.view.View
import com.valtarex.views.viewd.OptionDialog3

class DirectoryPickCallback internal constructor(private val confirmText: String, private val activity: MyDropBoxActivity, private val files: List<String>) : OptionDialog3.OptionClickListener {
    override fun onOptionClick(view: View, optionText: String, dialog: OptionDialog3) {
        if (optionText == confirmText) {
            activity.removeSchoolFiles(files)
        }
    }
}
