/*
 * Shows a looping frame animation in a square image centred in a RelativeLayout, which callers
 * show and hide through startAnim and stopAnim. The constructor builds the image view, fills the
 * AnimationDrawable with its frames and sets up click handling. Both anim methods depend on that
 * drawable being built first. The layout can also swallow back key presses while backEnabled is
 * false.
 */
package com.valtarex.loading

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.valtarex.R
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.log.Logger
import java.util.HashMap

@SuppressLint("ViewConstructor")
class LoadingLayout(mContext: Context) : RelativeLayout(mContext) {
    val mContext: Context = mContext
    private lateinit var animDrawable: AnimationDrawable
    lateinit var ivAnim: ImageView
    var ivAnimW: Int = 0
    private var disabled = false
    private var backEnabled = true
    init {
        this.mContext = mContext
        val mParams = ParamsUtil.getLazyInstance()

        var map = HashMap<Int, Int>()
        // The image is square: its width and height both take ParamsUtil's height conversion of
        // 200.
        ivAnimW = mParams.getHeightPx(200f)

        ivAnim = ImageView(mContext)
        ivAnim.id = ivAnim.hashCode()
        map.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        mParams.setRelativeRulesOnly(ivAnim, ivAnimW, ivAnimW, map)
        // A clickable image takes the taps made on it, so they do not reach the layout's own click
        // listener.
        ivAnim.isClickable = true
        ivAnim.isFocusable = true
        addView(ivAnim)

        // The drawable must be assigned before loadFrames, which reads this lateinit field and
        // would throw if it were still unset.
        this.animDrawable = AnimationDrawable()
        loadFrames()
        animDrawable!!.isOneShot = false
        ivAnim.setImageDrawable(animDrawable)

        this.setOnClickListener { onLayoutClick(it) }
    }

    /**
     * Each click sets the layout's clickability from disabled. While disabled is false the layout
     * stays clickable and keeps taking touches. Once it is true, the first click turns that off,
     * so later taps go to the views below.
     */
    private fun onLayoutClick(view: View) {
        if (disabled) {
            this.isClickable = false
            this.isFocusable = false
        } else {
            this.isClickable = true
            this.isFocusable = true
        }
    }

    /**
     * Adds sixteen frames of 50 ms each, so one loop lasts 800 ms. getDrawable results are forced
     * non-null, so a missing resource throws here during construction.
     */
    private fun loadFrames() {
        animDrawable.addFrame(ContextCompat.getDrawable(mContext, R.drawable.wdmloading0)!!, 50)
        animDrawable.addFrame(ContextCompat.getDrawable(mContext, R.drawable.wdmloading1)!!, 50)
        animDrawable.addFrame(ContextCompat.getDrawable(mContext, R.drawable.wdmloading2)!!, 50)
        animDrawable.addFrame(ContextCompat.getDrawable(mContext, R.drawable.wdmloading3)!!, 50)
        animDrawable.addFrame(ContextCompat.getDrawable(mContext, R.drawable.wdmloading4)!!, 50)
        animDrawable.addFrame(ContextCompat.getDrawable(mContext, R.drawable.wdmloading5)!!, 50)
        animDrawable.addFrame(ContextCompat.getDrawable(mContext, R.drawable.wdmloading6)!!, 50)
        animDrawable.addFrame(ContextCompat.getDrawable(mContext, R.drawable.wdmloading7)!!, 50)
        animDrawable.addFrame(ContextCompat.getDrawable(mContext, R.drawable.wdmloading8)!!, 50)
        animDrawable.addFrame(ContextCompat.getDrawable(mContext, R.drawable.wdmloading9)!!, 50)
        animDrawable.addFrame(ContextCompat.getDrawable(mContext, R.drawable.wdmloading10)!!, 50)
        animDrawable.addFrame(ContextCompat.getDrawable(mContext, R.drawable.wdmloading11)!!, 50)
        animDrawable.addFrame(ContextCompat.getDrawable(mContext, R.drawable.wdmloading12)!!, 50)
        animDrawable.addFrame(ContextCompat.getDrawable(mContext, R.drawable.wdmloading13)!!, 50)
        animDrawable.addFrame(ContextCompat.getDrawable(mContext, R.drawable.wdmloading14)!!, 50)
        animDrawable.addFrame(ContextCompat.getDrawable(mContext, R.drawable.wdmloading15)!!, 50)
    }

    /**
     * Shows the layout first, then starts the drawable only when it is not already running, so
     * repeated calls are harmless.
     */
    fun startAnim() {
        this.visibility = View.VISIBLE
        Logger.debug("iAnim", "startAnim0")
        if (!animDrawable.isRunning) {
            Logger.debug("iAnim", "startAnim1")
            animDrawable.start()
        }
    }

    fun stopAnim() {
        this.visibility = View.GONE
        Logger.info("iAnim", "stopAnim0")
        if (animDrawable.isRunning) {
            Logger.info("iAnim", "stopAnim1")
            animDrawable.stop()
        }
    }

    /**
     * Consumes the back key only while backEnabled is false. Every other key, and back while it is
     * enabled, goes to normal handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK && !backEnabled) {
            true
        } else super.onKeyDown(keyCode, event)
    }
}
