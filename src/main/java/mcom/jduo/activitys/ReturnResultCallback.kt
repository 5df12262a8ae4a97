/*
 * Dialog listener that, on the matching option, hands the stored model back to the calling screen
 * under the "backData" extra with RESULT_OK and finishes the activity; other options do nothing.
 */
package mcom.jduo.activitys

import android.content.Intent
import android.view.View
import com.valtarex.views.viewd.OptionDialog3
import com.melnodex.model_message.models.MsgNetZoneModel

class ReturnResultCallback internal constructor(private val model: MsgNetZoneModel, private val activity: MyDropBoxActivity) : OptionDialog3.OptionClickListener {
    override fun onOptionClick(view: View, optionText: String, dialog: OptionDialog3) {
        if (optionText == "") {
            val result = Intent()
            result.putExtra("backData", model)
            activity.setResult(android.app.Activity.RESULT_OK, result)
            activity.finish()
        }
    }
}
