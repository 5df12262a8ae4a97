/*
 * Handles the location prompt: one choice starts a location request, the other records the current
 * time as the location save time and loads slider images without locating.
 */
package mcom.jduo

import android.view.View
import com.valtarex.UserSession
import com.valtarex.views.viewd.OptionDialog3

class LocationOptionListener(private val locateText: String, private val activity: MainLiveActivity, private val cancelText: String) : OptionDialog3.OptionClickListener {
    override fun onOptionClick(v: View, text: String, dialog: OptionDialog3) {
        if (text == locateText) {
            activity.requestLocation()
        } else if (text == cancelText) {
            val session = UserSession.getInstance()
            // Seconds, matching the units checkLocationAndLoad compares, so declining suppresses
            // the prompt until the update interval passes again.
            val currentTime = System.currentTimeMillis() / 1000
            session.setLocationSaveTime(currentTime)
            activity.pendingRefresh = false
            activity.mainFragLiveDataManager.loadSliderImages()
        }
    }
}
