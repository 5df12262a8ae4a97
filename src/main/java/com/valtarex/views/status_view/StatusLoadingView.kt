/*
 * Shows a centered loading indicator, an icon above a one-line caption, and spins the icon while
 * the view is attached and its window has focus. Each constructor builds the same nested layout: a
 * full-size RelativeLayout holding a vertical LinearLayout centered in it. Each then creates the
 * rotation animator last, once the icon it targets exists. The animator is the one piece of state
 * the lifecycle methods share: onAttachedToWindow and onWindowFocusChanged start it, and
 * onWindowFocusChanged and onDetachedFromWindow cancel it.
 */
package com.valtarex.views.status_view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.valtarex.R
import com.valtarex.utils.ParamsUtil

class StatusLoadingView : RelativeLayout {
    /**
     * The constructors add only this layout directly to the view; the icon and caption sit inside
     * it, in a LinearLayout.
     */
    private lateinit var contentLayout: RelativeLayout
    private lateinit var loadingIcon: AppCompatImageView
    private lateinit var loadingText: AppCompatTextView
    /**
     * Lateinit, so it must be assigned before any lifecycle callback reads it; each constructor
     * assigns it as its final step.
     */
    private lateinit var rotationAnimator: ObjectAnimator

    /**
     * Builds the layout for instances created in code. All three constructors run the same steps,
     * so a change to sizes, text style or the animator must be made in each to keep the view the
     * same however it is created.
     */
    constructor(context: Context) : super(context) {
        val paramsUtil = ParamsUtil.getInstance()
        contentLayout = RelativeLayout(context)
        val contentParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        contentLayout.layoutParams = contentParams
        this.addView(contentLayout)

        val loadingLayout = LinearLayout(context)
        // Full width and wrapped height, centered in contentLayout, so the icon and text stay in
        // the middle whatever the view's height.
        val loadingLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            .apply {
                addRule(RelativeLayout.CENTER_IN_PARENT)
            }
        loadingLayout.layoutParams = loadingLayoutParams
        loadingLayout.orientation = LinearLayout.VERTICAL
        loadingLayout.gravity = Gravity.CENTER
        contentLayout.addView(loadingLayout)

        loadingIcon = AppCompatImageView(context)
        val loadingIconParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            // Both sides use the same scaleWidth value, so the icon box is square.
            width = paramsUtil.scaleWidth(50.0f).toInt()
            height = paramsUtil.scaleWidth(50.0f).toInt()
        }
        loadingIcon.layoutParams = loadingIconParams
        loadingIcon.setImageResource(R.drawable.refresh_loading)
        loadingLayout.addView(loadingIcon)

        loadingText = AppCompatTextView(context)
        // Full width with equal start and end margins of scaleWidth(15); what remains is the room
        // the single line has before it is cut.
        paramsUtil.applyLinearLayout(loadingText, paramsUtil.matchParent, paramsUtil.wrapContent,
            paramsUtil.scaleWidth(15.0f).toInt(), paramsUtil.noMargin,
            paramsUtil.scaleWidth(15.0f).toInt(), paramsUtil.noMargin)
        paramsUtil.setTextStyleScaled(loadingText, Color.parseColor("#505050"), 23.0f)
        // setSingleLine, maxLines 1 and TruncateAt.END together keep the caption to one line,
        // ending in an ellipsis when the loading string is too long.
        loadingText.setSingleLine(true)
        loadingText.gravity = Gravity.CENTER
        loadingText.maxLines = 1
        loadingText.ellipsize = TextUtils.TruncateAt.END
        loadingText.text = context.getString(R.string.loading)

        loadingLayout.addView(loadingText)

        // One full turn (0° to 360°) every 1000 ms at constant speed. Because 360° and 0° are the
        // same position, each repeat continues with no visible jump. With INFINITE repeats, the
        // only things that stop it are the cancels in onWindowFocusChanged and onDetachedFromWindow.
        rotationAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0f, 360f).apply {
            interpolator = LinearInterpolator()
            duration = 1000
            repeatCount = ObjectAnimator.INFINITE
        }
    }

    /**
     * Used when the view is inflated from XML; the attributes go to RelativeLayout only and are
     * not read here.
     */
    constructor(context: Context, attributes: AttributeSet?): super(context, attributes) {
        val paramsUtil = ParamsUtil.getInstance()
        contentLayout = RelativeLayout(context)
        val contentParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        contentLayout.layoutParams = contentParams
        this.addView(contentLayout)

        val loadingLayout = LinearLayout(context)
        val loadingLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            .apply {
                addRule(RelativeLayout.CENTER_IN_PARENT)
            }
        loadingLayout.layoutParams = loadingLayoutParams
        loadingLayout.orientation = LinearLayout.VERTICAL
        loadingLayout.gravity = Gravity.CENTER
        contentLayout.addView(loadingLayout)

        loadingIcon = AppCompatImageView(context)
        val loadingIconParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            width = paramsUtil.scaleWidth(50.0f).toInt()
            height = paramsUtil.scaleWidth(50.0f).toInt()
        }
        loadingIcon.layoutParams = loadingIconParams
        loadingIcon.setImageResource(R.drawable.refresh_loading)
        loadingLayout.addView(loadingIcon)

        loadingText = AppCompatTextView(context)
        paramsUtil.applyLinearLayout(loadingText, paramsUtil.matchParent, paramsUtil.wrapContent,
            paramsUtil.scaleWidth(15.0f).toInt(), paramsUtil.noMargin,
            paramsUtil.scaleWidth(15.0f).toInt(), paramsUtil.noMargin)
        paramsUtil.setTextStyleScaled(loadingText, Color.parseColor("#505050"), 23.0f)
        loadingText.setSingleLine(true)
        loadingText.gravity = Gravity.CENTER
        loadingText.maxLines = 1
        loadingText.ellipsize = TextUtils.TruncateAt.END
        loadingText.text = context.getString(R.string.loading)

        loadingLayout.addView(loadingText)

        // Kept identical to the first constructor's animator so spin speed does not depend on how
        // the view was created.
        rotationAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0f, 360f).apply {
            interpolator = LinearInterpolator()
            duration = 1000
            repeatCount = ObjectAnimator.INFINITE
        }
    }

    constructor(context: Context, attributes: AttributeSet?, defStyleAttr: Int):
            super(context, attributes, defStyleAttr) {
        val paramsUtil = ParamsUtil.getInstance()
        contentLayout = RelativeLayout(context)
        val contentParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        contentLayout.layoutParams = contentParams
        this.addView(contentLayout)

        val loadingLayout = LinearLayout(context)
        val loadingLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            .apply {
                addRule(RelativeLayout.CENTER_IN_PARENT)
            }
        loadingLayout.layoutParams = loadingLayoutParams
        loadingLayout.orientation = LinearLayout.VERTICAL
        loadingLayout.gravity = Gravity.CENTER
        contentLayout.addView(loadingLayout)

        loadingIcon = AppCompatImageView(context)
        val loadingIconParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            width = paramsUtil.scaleWidth(50.0f).toInt()
            height = paramsUtil.scaleWidth(50.0f).toInt()
        }
        loadingIcon.layoutParams = loadingIconParams
        loadingIcon.setImageResource(R.drawable.refresh_loading)
        loadingLayout.addView(loadingIcon)

        loadingText = AppCompatTextView(context)
        paramsUtil.applyLinearLayout(loadingText, paramsUtil.matchParent, paramsUtil.wrapContent,
            paramsUtil.scaleWidth(15.0f).toInt(), paramsUtil.noMargin,
            paramsUtil.scaleWidth(15.0f).toInt(), paramsUtil.noMargin)
        paramsUtil.setTextStyleScaled(loadingText, Color.parseColor("#505050"), 23.0f)
        loadingText.setSingleLine(true)
        loadingText.gravity = Gravity.CENTER
        loadingText.maxLines = 1
        loadingText.ellipsize = TextUtils.TruncateAt.END
        loadingText.text = context.getString(R.string.loading)
        loadingLayout.addView(loadingText)

        rotationAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0f, 360f).apply {
            interpolator = LinearInterpolator()
            duration = 1000
            repeatCount = ObjectAnimator.INFINITE
        }
    }

    /**
     * Gaining focus starts the spin unless it is already running, so a repeated focus event does
     * not restart the turn from 0°. Losing focus cancels it, which leaves the icon at the angle it
     * had reached. The next start begins again at 0°, so the icon jumps back to its start angle.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            if (!rotationAnimator.isRunning) {
                rotationAnimator.start()
            }
        } else {
            if (rotationAnimator.isRunning) {
                rotationAnimator.cancel()
            }
        }
    }

    /**
     * Handles a view attached to a window that already has focus, where no focus-change event
     * would arrive to start the spin. Without focus yet, the start is left to
     * onWindowFocusChanged.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (hasWindowFocus() && !rotationAnimator.isRunning) {
            rotationAnimator.start()
        }
    }

    override fun onDetachedFromWindow() {
        // Cancelled before super so the endless animator stops updating the icon once the view
        // leaves the window. Cancelling an animator that is not running does nothing, so no
        // isRunning check is needed here.
        rotationAnimator.cancel()
        super.onDetachedFromWindow()
    }
}
