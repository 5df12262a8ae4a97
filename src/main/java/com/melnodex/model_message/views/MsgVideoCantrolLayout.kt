/*
 * Overlays video playback controls: a translucent bottom bar holding a seek bar between
 * elapsed-time and total-time labels. toggle either shows the bar and starts a 5-second countdown
 * that hides it, or hides it and cancels the countdown. needShow records whether the bar is shown,
 * and show and hide keep it in step with visibility. updateTime drops calls that arrive within 100
 * ms of the last accepted one. It posts the rest to the view's queue, where updateProgress turns
 * milliseconds into a percentage and into second counts for the labels.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.R
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.SmsCountDown
import com.zalrabex.bl.view.custom_view.MyProgressSeekBar

class MsgVideoCantrolLayout(context: Context) : RelativeLayout(context) {
    var needShow = false
    var btmLL: BaseRelativeLayout
    var spb: MyProgressSeekBar
    var leftTv: BaseTextView
    var rightTv: BaseTextView
    /**
     * At most one countdown is held; starting a new one cancels and replaces the old one.
     */
    private var countDown: SmsCountDown? = null
    var alldurtion: Long = 0L
    /**
     * Time in ms of the last updateTime call that was let through.
     */
    var cpTime:Long = 0

    init {
        val params = ParamsUtil.getLazyInstance()
        btmLL = BaseRelativeLayout(context)
        val rules = HashMap<Int, Int>()
        rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        params.setRelativeRules(
            btmLL,
            params.matchParent, params.getHeightPx(80f),
            params.scaledWidth30, params.undefinedValue, params.scaledWidth30, params.getHeightPx(
                100f
            ),
            rules
        )
        params.setRoundBackground(btmLL, ThemeColors.colorTranslucent, params.pzoomRadius(), false)
        addView(btmLL)
        // Returning true consumes touches on the bar, so they do not reach the views beneath it.
        btmLL.setOnTouchListener { v, event ->
            consumeTouch(v, event)
        }

        spb = MyProgressSeekBar(context)
        // The same map is extended as each view is added. When it is passed, spb gets bottom plus
        // centre-vertical, leftTv gets the same two, and rightTv also gets align-right.
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        params.setRelativeRules(
            spb,
            params.matchParent, params.getHeightPx(26f),
            params.getWidthPx(100f), params.undefinedValue, params.getWidthPx(100f),
            params.undefinedValue,
            rules
        )
        spb.setThumbImage(R.drawable.jptv_huakuai, 0, 0)
        spb.setCurProgress(0)
        spb.setTrackStyle(params.getHeightPx(4f), params.scaleHeight(2f))
        btmLL.addView(spb)
        leftTv = BaseTextView(context)
        leftTv.gravity = Gravity.CENTER
        params.setRelativeRulesOnly(
            leftTv, params.getWidthPx(100f),
            params.matchParent, rules
        )
        params.setTextStyle(leftTv, ThemeColors.colorWhite, params.scaleHeight(14f))
        leftTv.text = "00:00"
        btmLL.addView(leftTv)
        rightTv = BaseTextView(context)
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rightTv.gravity = Gravity.CENTER
        params.setRelativeRulesOnly(
            rightTv, params.getWidthPx(100f),
            params.matchParent, rules
        )
        params.setTextStyle(rightTv, ThemeColors.colorWhite, params.scaleHeight(14f))
        rightTv.text = "00:00"
        btmLL.addView(rightTv)
    }

    companion object {
        private fun consumeTouch(view: View, event: MotionEvent): Boolean {
            return true
        }

        private fun updateProgress(dur: Long, layout: MsgVideoCantrolLayout, p: Long) {
            // A zero or negative duration skips the whole update. For example, p=30000 and
            // dur=120000 give progress 25, with labels formatted from 30 and 120 seconds.
            if (dur > 0) {
                try {
                    layout.alldurtion = dur
                    var cp = (p.toFloat() / dur * 100).toInt()
                    layout.spb.setCurProgress(cp)
                    var curTm = CommonUtils.formatSeconds((p / 1000).toInt())
                    var alldur = CommonUtils.formatSeconds((dur / 1000).toInt())
                    layout.leftTv.text = curTm;
                    layout.rightTv.text = alldur
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    private fun cancelCountDown() {
        if (countDown != null) {
            countDown?.cancel()
            countDown = null
        }
    }

    private fun startCountDown() {
        if (countDown != null) {
            countDown?.cancel()
            countDown = null
        }
        // Runs 5000 ms with 1000 ms ticks; only onFinish acts, by hiding the bar.
        countDown = SmsCountDown(5 * 1000L, 1000L)
        countDown?.setTickListener(object : SmsCountDown.TickListener {
            override fun onStart() {
                
            }

            override fun onTick(i: Long) {
            }

            override fun onFinish() {
                this@MsgVideoCantrolLayout.hide()
            }
        })
        countDown?.start()
    }

    fun toggle() {
        if (!needShow) {
            show()
            startCountDown()

        } else {
            hide()
            cancelCountDown()
        }

    }

    fun hide() {
        needShow = false
        this@MsgVideoCantrolLayout.visibility = View.GONE
    }

    fun updateTime(p: Long, dur: Long) {
        var ctm = System.currentTimeMillis()
        // If the last accepted call was at 1000 ms, a call at 1080 is dropped and one at 1101 is
        // accepted; a dropped update is never replayed.
        if (ctm - cpTime > 100) {
            cpTime = ctm
            post {
                updateProgress(dur, this@MsgVideoCantrolLayout,p)
            }
        }

    }

    fun show() {
        // Skips the work when the bar is already shown.
        if (!needShow) {
            needShow = true
            this@MsgVideoCantrolLayout.visibility = View.VISIBLE
        }
    }

}
