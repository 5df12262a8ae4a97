/*
 * Singleton Chronometer tick listener that does nothing on each tick.
 */
package com.melnodex.modulestu

import android.widget.Chronometer

object ChronometerTickListener : Chronometer.OnChronometerTickListener {
    override fun onChronometerTick(chronometer: Chronometer?) {}
}
