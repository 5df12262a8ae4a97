/*
 * Combines a round press button and a circular progress ring into one control that can take a
 * picture or record. With showProgress set, a press starts a countdown: releasing before it ends
 * reports onStop, letting it run out reports onCountdownFinished, and a later release reports
 * onRecordFinished. start() runs a worker thread that counts seconds, reports onProgress and, with
 * a positive maxTime, fills the ring and finishes at the limit; stop() halts it. Nothing here
 * calls start(), so the listener's owner must. The flags running, finished, started and
 * timerFinished are shared by the touch handler, the worker thread and posted UI tasks.
 */
package com.dalnorel

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import androidx.appcompat.widget.AppCompatTextView
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

/**
 * 照相与录像同一个控件
 */
class PicAndRecordLayout(context: Context) : RelativeLayout(context) {

    var centTv: AppCompatTextView // 中心按钮
    var bgCyclePb: MyCycleProgressBar // 显示进度条

    private var listener: RecordListener? = null // 事件监听器
    /**
     * Copied from setTouchCallback; when false, presses skip the countdown and every release
     * reports onStop, and start() neither shows the ring nor finishes by itself.
     */
    private var showProgress: Boolean = false

    /**
     * Written in start() on the calling thread and read by the worker thread, hence volatile.
     */
    @Volatile
    private var startTime = 0L
    /**
     * Whole seconds since start(), truncated, so 3999 ms gives 3; written only by the worker
     * thread and read through getCurrentTime().
     */
    @Volatile
    private var currentTime = 0 // 精确到秒

    private var timer: CountDownHelper? = null // 按下后的倒计时
    /**
     * Zero or less turns off both the ring and the automatic finish, even when showProgress is
     * set.
     */
    private var maxTime = 0 // 单位秒。录像最大时长
    /**
     * Loop flag for the worker; cleared by stop() or by the worker itself once the limit is
     * reached.
     */
    @Volatile
    private var running = false

    init {
        var paramsUtil = ParamsUtil.instance
        var ruleMap = HashMap<Int, Int>()

        bgCyclePb = MyCycleProgressBar(context)
        ruleMap[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(
            bgCyclePb,
            paramsUtil.scaleHeight(200f),
            paramsUtil.scaleHeight(200f),
            ruleMap
        )
        addView(bgCyclePb)
        bgCyclePb.setPaintWidth(paramsUtil.scaleHeight(15f))
        // The arc circle and centre text colours have alpha 00 and are fully transparent; only the
        // progress colour is opaque.
        bgCyclePb.setArcCirclePaintColor(Color.parseColor("#00868fbf"))
        bgCyclePb.setProgressColors(Color.parseColor("#ff868fbf"), 0, 0, false)
        bgCyclePb.setmCurData(0f)
        bgCyclePb.setCentTextPaintColor(Color.parseColor("#00868fbf"))
        // Hidden until start() runs with showProgress set and a positive maxTime.
        bgCyclePb.visibility = View.GONE

        centTv = AppCompatTextView(context)

        // ruleMap still holds the same single CENTER_IN_PARENT rule, so the smaller button sits
        // centred over the ring and, added later, is drawn on top of it.
        ruleMap[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(
            centTv,
            paramsUtil.scaleHeight(160f),
            paramsUtil.scaleHeight(160f),
            ruleMap
        )
        paramsUtil.setStrokeBackground(
            centTv,
            0xFFFFFFFF.toInt(),
            0xFFD8D8D8.toInt(),
            0f,
            paramsUtil.scaleHeightF(30f),
            true
        )
        addView(centTv)

        running = true
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setTouchCallback(showProgress: Boolean, listener: RecordListener?) {
        this.listener = listener
        this.showProgress = showProgress
        centTv.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Both flags are reset on each press so that the outcome of an earlier
                        // gesture cannot steer this release.
                        if (showProgress) {
                            finished = false
                            timerFinished = false
                            startCountdown()
                        }
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        timer?.cancel()
                        // A cancelled gesture ends a recording that has begun but takes no picture.
                        if (event?.action == MotionEvent.ACTION_CANCEL && !timerFinished) return true

                        // 判断用户点击时间
                        if (showProgress) {
                            // True means the press outlasted the countdown, so this release ends a
                            // recording rather than counting as a tap.
                            if (timerFinished) {
                                // 已因达到最大时长自动结束则不再执行录制结束的回调
                                if (!finished) {
                                    listener?.onRecordFinished()
                                }
                            }
                            else {
                                listener?.onStop()
                            }
                        }
                        else {
                            listener?.onStop()
                        }
                    }
                }

                // Consuming every event, DOWN included, is what keeps the UP and CANCEL of the
                // same gesture coming to this listener.
                return true
            }
        })

    }

    // 启动倒计时
    private var timerFinished: Boolean = false
    /**
     * Set by the worker when maxTime is reached and read on release so onRecordFinished is not
     * reported twice; volatile because it crosses threads.
     */
    @Volatile
    private var finished: Boolean = false
    /**
     * A new helper is built on each press and kept in timer so the release branch can cancel it.
     */
    private fun startCountdown() {
        timer = CountDownHelper(1000L, 300L)
        timer?.setListener(object : CountDownHelper.TickListener {
            override fun onStart() {

            }

            // The only callback with an effect: it marks the press as a hold before asking the
            // listener to begin recording.
            override fun onFinish() {
                timerFinished = true

                if (showProgress) {
                    listener?.onCountdownFinished()
                }
            }

            override fun onTick(millisUntilFinished: Long) {

            }

        })
        timer?.start()
    }

    // 设置录像最大时间值
    fun setMaxTime(maxTime: Int) {
        this.maxTime = maxTime
    }

    // 停止录制事件处理
    fun stop() {
        // started is not reset here; the worker clears it when its loop exits, and only then can
        // start() run again.
        running = false
        if (showProgress) {
            bgCyclePb.visibility = View.GONE
        }
        // The interrupt wakes the worker from its 200 ms sleep, so it leaves at once instead of
        // after the next check of running.
        interruptThread()
    }

    // 中断后台线程
    private fun interruptThread() {
        try {
            thread?.interrupt()
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
        thread = null
    }

    /**
     * Blocks a second worker; set in start() and cleared only by the worker when it ends.
     */
    private var started = false
    fun getCurrentTime(): Int {
        return currentTime
    }

    private var thread: Thread? = null
    fun start() {
        if (started) {
            return
        }

        started = true
        running = true
        startTime = System.currentTimeMillis()

        if (showProgress) {
            if (maxTime > 0) {
                bgCyclePb.setmCurData(0f)
                bgCyclePb.visibility = View.VISIBLE
            }
        }

        // A thread left from an earlier run is interrupted before it is replaced.
        if (null != thread) {
            interruptThread()
        }

        thread = Thread(object : Runnable {
            override fun run() {
                try {
                    while (running) {
                        val now = System.currentTimeMillis()
                        currentTime = ((now - startTime) / 1000).toInt()

                        if (showProgress) {
                            if (maxTime > 0) {
                                // Example: maxTime 15 and currentTime 6 give 6 / 15 * 100 = 40;
                                // the division is done in float, so it is not truncated to 0.
                                val percent = currentTime.toFloat() / maxTime * 100

                                // finished is set before running is cleared, so the posted task
                                // sees it and reports onRecordFinished once while the loop stops.
                                if (percent >= 100) {
                                    finished = true
                                    running = false
                                }

                                // Ring updates and onRecordFinished run on the UI thread through
                                // post, whereas onProgress below is called on the worker thread.
                                this@PicAndRecordLayout.post(object : Runnable {
                                    override fun run() {
                                        bgCyclePb.setmCurData(percent)

                                        // 发生录像结束事件
                                        if (finished) {
                                            listener?.onRecordFinished()
                                        }
                                    }
                                })
                            }
                        }

                        // Skipped on the pass that hits the limit, so that second is never sent to
                        // onProgress; the sleep gives about five checks per second.
                        if (running) {
                            listener?.onProgress(currentTime)
                            Thread.sleep(200)
                        }
                    }
                }
                catch (e: Exception) {
                    // An interrupt during sleep arrives here as InterruptedException and ends the
                    // loop.
                    e.printStackTrace()
                }

                // Cleared on the worker thread, which lets start() launch a new run.
                started = false
            }
        })
        thread?.start()
    }


    interface RecordListener {
        fun onStop() // 松开按钮，未进入录制
        fun onProgress(second: Int) // 录制时间，精确到秒
        fun onCountdownFinished() // 倒数结束
        fun onRecordFinished() // 结束录制
    }
}
