/*
 * Click listener that, on each click, only reads the server-disconnected flag of the
 * WebSocketManager singleton.
 */
package com.lormerex.soundexam.view

import android.view.View
import com.lormerex.soundexam.WebSocketManager

 internal object StopRecordClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        WebSocketManager.getInstance().isServerDisconnected
    }
}
