/*
 * Shows a modal signature pad by adding a dimmed full-screen overlay straight into the host
 * activity's decor view instead of opening a separate window. The constructor builds the overlay,
 * a centered panel with a highlighted title, a framed SignatureView with a hint image, and cancel
 * and confirm buttons, then binds their listeners. show() adds the overlay and makes this object
 * the window's callback, so touch and key events pass through the dispatch overrides here before
 * the views see them. dismiss() hands the callback back to the activity and removes the overlay on
 * a later post. Confirming encodes the drawing as PNG bytes for the SaveListener.
 */
package mcom.jduo.contract

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.ActionMode
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.sign.SignatureView
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import java.io.ByteArrayOutputStream
import mcom.jduo.R

@SuppressLint("ClickableViewAccessibility")
class SignatureDialog(private val activity: Activity) : KeyEvent.Callback, Window.Callback {
    private var originalCallback: Window.Callback? = null
    /**
     * The activity's own window; show() swaps its callback to this object and dismiss() restores
     * the activity.
     */
    private val window: Window
    private val dimens: ParamsUtil
    /**
     * Receives the PNG bytes after a confirm click; it is called before dismiss() starts.
     */
    interface SaveListener{
        fun onSaved(signatureData:ByteArray)
    }

    /**
     * Called right after dismiss() when the backdrop is tapped or BACK or ESCAPE is released; the
     * cancel button does not call it.
     */
    interface CancelListener {
        fun onCancel()
    }

    /**
     * Root view of the activity window; the overlay is added to and removed from it directly.
     */
    private val decorView: ViewGroup
    private val overlay: RelativeLayout
    private val panel: LinearLayout
    private val signatureView: SignatureView
    private val tipImage: AppCompatImageView
    private val cancelButton: AppCompatTextView
    private val confirmButton: AppCompatTextView
    private var saveListener: SaveListener? = null
    private var cancelListener: CancelListener? = null
    /**
     * Set in show() before the overlay is added and cleared only in removeOverlay(); isShowing()
     * checks it together with the overlay's parent.
     */
    private var attached = false
    /**
     * Becomes true only at the end of init; overlay clicks and back presses return early while it
     * is false.
     */
    private var ready = false
    /**
     * True from dismiss() until the posted removeOverlay() runs, so repeated dismiss calls during
     * the exit animation or before the removal do nothing.
     */
    private var dismissing = false
    /**
     * Chooses the scale animations in show() and dismiss(); when false the overlay appears at once
     * and its removal is just posted.
     */
    private var animated: Boolean = false
    /**
     * Returns this so the call can be chained after the constructor.
     */
    fun setSaveListener(saveListener: SaveListener): SignatureDialog {
        this.saveListener = saveListener
        return this
    }

    init {
        dimens = ParamsUtil.lazyInstance
        val createViewUtil = CreateViewUtil.getInstance()
        val rules = HashMap<Int, Int>()
        window = activity.window
        decorView = activity.window.decorView as ViewGroup
        overlay = RelativeLayout(activity)
        overlay.setLayoutParams(FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        overlay.setBackgroundColor(-0x1114120e)
        // Clickable so taps on the dimmed area are consumed here and reach the overlay's click
        // listener rather than the activity's views underneath.
        overlay.setClickable(true)
        overlay.setFocusable(true)

        panel = LinearLayout(activity)
        panel.setId(panel.hashCode())
        panel.setFocusable(true)
        // The panel consumes its own taps, so touching inside it never reaches the overlay's
        // listener and never dismisses.
        panel.setClickable(true)
        // The same rules map is reused for tipImage below, which is likewise centered in its
        // parent.
        rules.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        dimens.setRelativeRules(panel,  dimens.getWidthPx(658f), dimens.getWrapContent(), dimens.undefinedValue,dimens.undefinedValue,dimens.undefinedValue,dimens.undefinedValue, rules)

        panel.setOrientation(LinearLayout.VERTICAL)
        panel.setGravity(Gravity.CENTER)
        overlay.addView(panel)

        val backgroundDrawable = GradientDrawable()
        backgroundDrawable.setColor(-0x1)
        backgroundDrawable.setCornerRadius(dimens.scaleWidth(12f).toFloat())
        panel.setBackground(backgroundDrawable)

        val titleView = createViewUtil.createSingleLineText(activity, -0xafafb0, dimens.scaleHeight(34f), TextUtils.TruncateAt.END)
        titleView.setGravity(Gravity.CENTER)
        dimens.applyLayoutParams(dimens.typeLinear, titleView, dimens.matchParent, dimens.getWrapContent() , dimens.getWidthPx(30f), dimens.getHeightPx(60f),dimens.getWidthPx(30f),  dimens.undefinedValue)
        val str="同意合同，请签约人进行手写签名"
        // Highlight the word "签约人" within the title
        val start = str.indexOf("签约人", 0, false)
        // The end index adds the word's length of 3; in this title indexOf returns 6, so the span
        // covers indices 6, 7 and 8.
        val end = start + 3
        titleView.setText(CommonUtils.applyColorSpan(str, -0xcccccd , start, end))
        panel.addView(titleView)

        // Framed box holding the drawing surface, with the hint image stacked on top of it.
        val layout = RelativeLayout(activity)
        dimens.applyLayoutParams(dimens.typeLinear, layout, dimens.matchParent,dimens.getHeightPx(291f),  dimens.getWidthPx(42f), dimens.getHeightPx(50f),dimens.getWidthPx(42f), dimens.undefinedValue)
        layout.setBackground(CommonUtils.createPressedDrawableWithStroke(-1,-1, dimens.scaleWidth(8f), dimens.getWidthPx(1f),-3750202,-3750202))
        panel.addView(layout)
        signatureView = SignatureView(activity)
        dimens.applyDefaultLayoutParams(dimens.typeRelative, signatureView, dimens.matchParent, dimens.matchParent,dimens.undefinedValue, dimens.undefinedValue)
        // Stroke width ranges between these two scaled values while drawing, with black ink.
        signatureView.setMinWidth(dimens.scaleHeight(2f))
        signatureView.setMaxWidth(dimens.scaleHeight(3f))
        signatureView.setVelocityFilterWeight(0.1f)
        signatureView.setPenColor(Color.BLACK)
        layout.addView(signatureView)
        // Hint shown over the empty pad until the first stroke hides it.
        tipImage = AppCompatImageView(activity)
        rules.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        dimens.setRelativeRulesOnly(tipImage, dimens.getWidthPx(266f), dimens.getWidthPx(57f), rules)

        tipImage!!.setImageResource(R.drawable.qianming_tip)
        layout.addView(tipImage)

        // Horizontal row holding cancel and confirm, with equal top and bottom spacing.
        val buttonRow = LinearLayout(activity)
        buttonRow.setOrientation(LinearLayout.HORIZONTAL)
        buttonRow.setGravity(Gravity.CENTER)
        dimens.applyLayoutParams(dimens.typeLinear, buttonRow, dimens.matchParent,dimens.getWrapContent(), dimens.undefinedValue, dimens.getHeightPx(60f),dimens.undefinedValue,  dimens.getHeightPx(60f))

        panel.addView(buttonRow)
        cancelButton = createViewUtil.createSingleLineText(activity, -0x797041, dimens.scaleHeight(34f), TextUtils.TruncateAt.END)
        dimens.applyDefaultLayoutParams(dimens.typeLinear, cancelButton, dimens.getWidthPx(180f), dimens.getHeightPx(68f), dimens.undefinedValue, dimens.undefinedValue)
        cancelButton.setGravity(Gravity.CENTER)
        cancelButton.setText(activity.getString(R.string.cancel))
        cancelButton.setBackground(CommonUtils.createPressedDrawableWithStroke(-1,-1, dimens.scaleWidth(8f), dimens.getWidthPx(2f),-0x797041,-0x797041))
        buttonRow.addView(cancelButton)


        confirmButton = createViewUtil.createSingleLineText(activity, -0x1, dimens.scaleHeight(34f), null)
        // The left margin separates confirm from the cancel button beside it.
        dimens.applyDefaultLayoutParams(dimens.typeLinear, confirmButton, dimens.getWidthPx(180f), dimens.getHeightPx(68f), dimens.getWidthPx(40f), dimens.undefinedValue)
        confirmButton.setBackground(CommonUtils.createPressedDrawable(-0x797041, -0x797056, dimens.scaleWidth( 8f)))
        confirmButton.setText(activity.getString(R.string.base_sure))
        confirmButton.setGravity(Gravity.CENTER)
        buttonRow.addView(confirmButton)

        // Listeners are bound last because they touch every view built above; ready turns true
        // only after that.
        bindListeners()
        ready = true
    }

    /**
     * Shrinks the panel from full size to zero on both axes over 230 ms, then removes the overlay.
     */
    private fun animateOut() {
        val animatorSet = AnimatorSet()
        val scaleYAnimator = ObjectAnimator.ofFloat(panel, "scaleY", 1.0f, 0.0f)
        val scaleXAnimator = ObjectAnimator.ofFloat(panel, "scaleX", 1.0f, 0.0f)
        animatorSet.setDuration(230)
        animatorSet.setInterpolator(LinearInterpolator())
        animatorSet.play(scaleXAnimator).with(scaleYAnimator)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The removal is posted so it runs after the animation callback returns.
                decorView.post(Runnable {
                    removeOverlay()
                })
            }
        })
        animatorSet.start()
    }

    /**
     * Starts closing the dialog; the overlay stays attached until removeOverlay() runs, but the
     * activity gets window events back at once.
     */
    private fun dismiss() {
        if (dismissing) return
        if (animated) {
            animateOut()
        } else {
            // Posting defers the removal until the current click or key dispatch has returned.
            decorView.post(Runnable {
                removeOverlay()
            })
        }
        // Set after the exit starts so later calls return early; removeOverlay() clears it.
        dismissing = true
        // Hand window events back to the activity
        window.callback = originalCallback ?: activity
    }

    /**
     * Resets both flags so the same instance can be shown again.
     */
    private fun removeOverlay() {
        decorView.removeView(overlay)
        attached = false
        dismissing = false
    }

    private fun bindListeners() {
        overlay.setOnClickListener { view ->
            handleOverlayClick(view)
        }

        signatureView.setOnSignedListener(object : SignatureView.OnSignedListener{
            override fun onSignStroke() {
                // Only this callback changes the hint's visibility, so once hidden it stays hidden
                // for this instance.
                tipImage.setVisibility(View.GONE)
            }

            override fun onSignStart() {
            }

            override fun onSignEnd() {
            }
        })
        cancelButton.setOnClickListener { view ->
            handleCancelClick(view)
        }
        confirmButton.setOnClickListener { view ->
            handleConfirmClick(view)
        }
    }

    private fun handleOverlayClick(view: View) {
        // Tapping the backdrop cancels: it dismisses and then notifies the cancel listener, if one
        // is set.
        if (!ready) return
        dismiss()
        if (cancelListener != null) cancelListener!!.onCancel()
    }

    private fun handleCancelClick(view: View) {
        // Returns when CommonUtils.isFastClickA(500) reports a repeated click; otherwise it only
        // dismisses, with no listener call.
        if (CommonUtils.isFastClickA(500)) return
        dismiss()
    }

    private fun handleConfirmClick(view: View) {
        if (CommonUtils.isFastClickA(500))return
        // When getSignatureBitmap returns a bitmap it is encoded as PNG into memory; PNG is
        // lossless, so the quality value of 100 has no effect.
        val bitmap = signatureView.getSignatureBitmap()
        if (bitmap != null) {
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            val byteArray: ByteArray = stream.toByteArray()
            if (saveListener != null) saveListener!!.onSaved(byteArray)
        } else
            ToastUtils.show("签名保存失败!")
        // The dialog closes whether saving succeeded or not.
        dismiss()
    }

    private fun isShowing(): Boolean {
        // Still true during the exit animation, so show() does nothing until the overlay is really
        // removed.
        return overlay.getParent() != null || attached
    }

    private fun handleBackPress() {
        if (!ready)  return

        dismiss()
        if (cancelListener != null) cancelListener!!.onCancel()
    }

    /**
     * Returns true so the unconsumed touch counts as handled and does not fall through.
     */
    private fun handleTouchOutside(): Boolean {
        dismiss()
        return true
    }

    /**
     * Grows the panel from zero to full size on both axes over 230 ms; it also restores the scale
     * left at zero by an earlier animateOut.
     */
    private fun animateIn() {
        val animatorSet = AnimatorSet()
        val scaleYAnimator = ObjectAnimator.ofFloat(panel, "scaleY", 0.0f, 1.0f)
        val scaleXAnimator = ObjectAnimator.ofFloat(panel, "scaleX", 0.0f, 1.0f)
        animatorSet.setDuration(230)
        animatorSet.setInterpolator(LinearInterpolator())
        animatorSet.play(scaleXAnimator).with(scaleYAnimator)
        animatorSet.start()
    }

    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        // Gives the view hierarchy the first chance; consumeGenericMotion returns false, so
        // unhandled events stay unhandled.
        return if (window.superDispatchGenericMotionEvent(event)) {
            true
        } else {
            consumeGenericMotion()
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyEvent(event)) {
            true
        } else {
            // Unhandled keys go to this object's onKeyDown and onKeyUp, using the decor view's
            // dispatcher state so key tracking works.
            event.dispatch(this, decorView.keyDispatcherState, this)
        }
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(event)) {
            true
        } else consumeShortcut()
    }

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = SignatureDialog::class.java.name
        event.packageName = activity.packageName
        val attributes = window.attributes
        // A width and height of -1 are MATCH_PARENT, so the event is marked full screen only when
        // the window fills both axes.
        event.isFullScreen = attributes.width == -1 && attributes.height == -1
        // Returning false means no text was added to the event.
        return false
    }

    // Touches not consumed by the window's views dismiss the dialog
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // The overlay fills the screen and is clickable, so this fallback runs only for touches
        // the view hierarchy does not consume.
        return if (window.superDispatchTouchEvent(event)) {
            true
        } else {
            handleTouchOutside()
        }
    }

    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(event)) {
            true
        } else consumeTrackball()
    }

    override fun onActionModeFinished(mode: ActionMode) {}

    override fun onActionModeStarted(mode: ActionMode) {}

    override fun onAttachedToWindow() {}

    override fun onContentChanged() {}

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onDetachedFromWindow() {}

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Starting tracking and returning true makes the matching key-up arrive as tracked, which
        // onKeyUp requires.
        return if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event!!.startTracking()
            true
        } else {
            false
        }
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Acts only on a tracked, uncanceled release of BACK or ESCAPE, so a press that began
        // before show() or was canceled is ignored.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) && event!!.isTracking && !event.isCanceled) {
            handleBackPress()
            return true
        }
        return false
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onPanelClosed(featureId: Int, menu: Menu) {}

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {}

    override fun onWindowFocusChanged(hasFocus: Boolean) {}

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    private fun consumeTrackball(): Boolean {
        return false
    }

    private fun consumeShortcut(): Boolean {
        return false
    }

    private fun consumeGenericMotion(): Boolean {
        return false
    }

    fun show() {
        // Returns early while the overlay is attached or still being removed, so the overlay is
        // never added twice.
        if (isShowing()) return
        // Set before addView so isShowing() already reports true during the rest of this call.
        attached = true
        decorView.addView(overlay)
        if (animated) {
            animateIn()
        }
        // Taking focus lets key events reach this window content while the dialog is shown.
        overlay.requestFocus()
        // Route the activity window's events through this dialog while shown
        originalCallback = window.callback
        window.setCallback(this)
    }


}
