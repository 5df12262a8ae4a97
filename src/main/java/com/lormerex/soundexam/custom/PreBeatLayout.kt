/*
 * Shows a large red number centred in this layout as a count-in of beats, and tells a listener
 * when the count is over. A CountdownTicker created once in init drives the display. Each tick
 * turns the remaining time into a beat number, plays a beat sound if isSound is set, and shows the
 * number. When the ticker finishes, the number is cleared and onPreBeatFinished is called. Callers
 * control the run only through start and stop.
 */
package com.lormerex.soundexam.custom

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.lormerex.soundexam.util.Logger
import com.lormerex.soundexam.util.ViewFactory
import com.lormerex.soundexam.util.ViewLayoutHelper
import com.wqn.musicnotelibrary.NotePlayer

class PreBeatLayout(mContext: AppCompatActivity) : RelativeLayout(mContext), View.OnClickListener {

    var context: AppCompatActivity = mContext
    val pu = ViewLayoutHelper.getInstance()
    val cvu = ViewFactory.instance
    val params = HashMap<Int, Int>()

    var tvNum: AppCompatTextView
    var timerUtils: CountdownTicker

    var onPreBeatListener: PreBeatListener? = null
    var isCountDown = false
    var isSound = true
    var maxNum = 4L

    init {
        tvNum = cvu.createTextView(
            mContext,
            0xffe8493e.toInt(),
            pu.scaleWidthValue(200f),
            3,
            TextUtils.TruncateAt.END
        )
        params.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        pu.applyRelativeLayout(
            tvNum,
            pu.getWrapContent(),
            pu.getWrapContent()
        )
        // The centring rule added after this needs tvNum.layoutParams to be
        // RelativeLayout.LayoutParams, or the cast throws.
        this.addView(tvNum)
        (tvNum.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.CENTER_IN_PARENT)

        // The duration is fixed here from maxNum, which is 4 seconds by default, so changing
        // maxNum later changes only the numbers shown, not how long the count runs.
        timerUtils = CountdownTicker(maxNum * 1000,
            object : CountdownTicker.TickCallback {

                override fun onTick(l: Long) {
                    // Integer division truncates, so with maxNum 4 a tick value of 2600 gives time
                    // 2. That shows beat 3 (4 - 2 + 1), or 2 when counting down.
                    val time = l / 1000
                    Logger.debug("时间：" + time)
                    // Counting down shows the remaining seconds, otherwise the elapsed beat number
                    val num = if (isCountDown) time.toInt() else (maxNum - time).toInt() + 1
                    if (isSound) {
                        // The flag passed to playBeat is true only when the displayed number is 1.
                        NotePlayer.getInstance().playBeat(num == 1)
                    }
                    tvNum.text = num.toString() + ""
                }

                override fun onFinish() {
                    tvNum.setText("")
                    onPreBeatListener?.onPreBeatFinished()
                }
            })
    }

    override fun onClick(view: View) {

    }

    fun start() {
        // Clearing first keeps a stale number from showing until the first tick arrives.
        tvNum.setText("")
        timerUtils.start()
    }

    fun stop() {
        // stop does not notify onPreBeatListener itself.
        tvNum.setText("")
        timerUtils.cancel()
    }

    fun setListener(onPreBeatListener: PreBeatListener) {
        this.onPreBeatListener = onPreBeatListener
    }

    interface PreBeatListener {
        fun onPreBeatFinished()
    }
}
