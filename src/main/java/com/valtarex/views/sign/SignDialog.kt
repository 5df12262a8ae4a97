/*
 * Shows a signature-capture overlay inside an Activity's own window rather than a separate Dialog.
 * The constructor builds a full-screen RelativeLayout holding a centered white card with a title,
 * a bordered SignatureView area with a hint overlay, and three buttons. show() adds that root to
 * the decor view and installs this class as the window's Callback, so key and touch events pass
 * through it first. dismiss() restores the previous callback and removes the root, after a
 * scale-out animation when animated is set. The confirm button turns the drawn signature into PNG
 * bytes for the SubmitListener; showing and dismissing keep repeated show or dismiss calls from
 * acting twice.
 */
package com.valtarex.views.sign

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
import androidx.core.widget.TextViewCompat
import com.valtarex.R
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import java.io.ByteArrayOutputStream

/**
 * Implements both KeyEvent.Callback and Window.Callback: as the window callback it receives events
 * first, and KeyEvent.dispatch can route unconsumed key events back into this class's onKeyDown
 * and onKeyUp.
 */
@SuppressLint("ClickableViewAccessibility")
internal class SignDialog(mActivity: Activity) : KeyEvent.Callback, Window.Callback {
    /**
     * Captured in show() and restored in dismiss(); if it was null, the activity itself is
     * installed as the callback instead.
     */
    private var originalCallback: Window.Callback? = null
    /**
     * Set before the root is added and cleared only when the posted removal runs, so it stays true
     * through the whole dismissal.
     */
    private var showing = false
    /**
     * Blocks a second dismiss from scheduling another removal or animation; it is reset together
     * with showing once the root is gone.
     */
    private var dismissing = false
    private val activity: Activity
    /**
     * Selects the scale animations in show() and dismiss(); when false, the root appears at once
     * and its removal is just posted.
     */
    private var animated = false
    private val layoutHelper: ParamsUtil
    private var decorView: ViewGroup
    private var root: RelativeLayout? = null
    private var dialogContainer: LinearLayout? = null

    private var signatureView: SignatureView? = null
    private var hintContainer: LinearLayout? = null
    private var hintImage: AppCompatImageView? = null
    private lateinit var clearButton: AppCompatTextView
    private lateinit var redoButton: AppCompatTextView
    private lateinit var confirmButton: AppCompatTextView
    /**
     * Becomes true only at the end of init, after setupListeners; root clicks and the back key do
     * nothing before then.
     */
    private var initialized = false
    private var submitListener: SubmitListener? = null

    private var dismissListener: DismissListener? = null
    private val window: Window
    /**
     * Scales the card from 0 to full size on both axes together over 230 ms with linear timing;
     * show() calls it after addView, so the animated view is already attached.
     */
    private fun animateIn() {
        val animatorSet = AnimatorSet()
        val scaleYAnimator =
            ObjectAnimator.ofFloat(dialogContainer, "scaleY", *floatArrayOf(0f, 1f))
        val scaleXAnimator =
            ObjectAnimator.ofFloat(dialogContainer, "scaleX", *floatArrayOf(0f, 1f))
        animatorSet.duration = 230.toLong()
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(scaleXAnimator).with(scaleYAnimator)
        animatorSet.start()
    }

    /**
     * Plays the reverse scale from 1 to 0; the root is removed only when the animation ends, so
     * the card stays visible while shrinking.
     */
    private fun animateOut() {
        val animatorSet = AnimatorSet()
        val scaleYAnimator =
            ObjectAnimator.ofFloat(dialogContainer, "scaleY", *floatArrayOf(1f, 0f))
        val scaleXAnimator =
            ObjectAnimator.ofFloat(dialogContainer, "scaleX", *floatArrayOf(1f, 0f))
        animatorSet.duration = 230.toLong()
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(scaleXAnimator).with(scaleYAnimator)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Removal is posted rather than done inside the animator callback, so the
                // hierarchy is not changed while the animation end is being delivered.
                decorView.post(Runnable {
                    decorView.removeView(root)
                    showing = false
                    dismissing = false
                })
            }
        })
        animatorSet.start()
    }

    /**
     * Dismissing is set after the removal is scheduled, which is fine because the removal runnable
     * is posted and cannot run before this method returns.
     */
    private fun dismiss() {
        if (dismissing) {
            return
        }
        if (animated) {
            animateOut()
        } else {
            decorView.post(Runnable {
                decorView.removeView(root)
                showing = false
                dismissing = false
            })
        }
        dismissing = true
        // The callback is restored at once, so events go back to the activity even while the card
        // is still animating out.
        window.setCallback(originalCallback ?: activity)
    }

    private fun setupListeners() {
        // Fires for taps on the dim backdrop; the card is clickable itself, so taps landing on it
        // are taken by the card and do not reach this listener.
        root?.setOnClickListener(View.OnClickListener {
            if (!initialized) {
                return@OnClickListener
            }
            dismiss()
            if (dismissListener != null) {
                dismissListener!!.onDismiss()
            }
        })
        // The hint disappears as soon as drawing starts; onSignClear leaves it hidden, so after a
        // redo the area stays blank.
        signatureView!!.setOnSignedListener(object : SignatureView.SignStateListener {
            override fun onSignStart() {
                hintContainer!!.visibility = View.GONE
            }

            override fun onSignEnd() {
            }

            override fun onSignClear() {
            }
        })
        // This button closes the dialog without notifying dismissListener, unlike a backdrop tap
        // or the back key.
        clearButton.setOnClickListener(View.OnClickListener {
            if (CommonUtils.isFastClickA(500)) {
                return@OnClickListener
            }
            dismiss()
        })
        redoButton.setOnClickListener(View.OnClickListener {
            if (CommonUtils.isFastClickA(500)) {
                return@OnClickListener
            }
            // Only clears the strokes; the dialog stays open for another try.
            signatureView!!.clear()
        })
        confirmButton.setOnClickListener(View.OnClickListener {
            if (CommonUtils.isFastClickA(500)) {
                return@OnClickListener
            }
            // An empty signature shows a toast and keeps the dialog open, so the user can still
            // sign.
            if (signatureView!!.isEmpty) {
                ToastUtils.show(activity.getString(R.string.stu_hetong_sign6))
                return@OnClickListener
            }
            val bitmap = signatureView!!.signatureBitmap
            if (bitmap != null) {
                val outPutStream = ByteArrayOutputStream()
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outPutStream)
                val bytes = outPutStream.toByteArray()
                // With no submit listener the bytes are dropped, but the dialog is still dismissed
                // below.
                if (submitListener != null) {
                    submitListener!!.onSubmit(bytes)
                }
            } else {
                ToastUtils.show(activity.getString(R.string.stu_hetong_sign6))
            }
            // Reached on both the submit path and the null-bitmap path, so a null bitmap shows a
            // toast and then closes the dialog as well.
            dismiss()
        })
    }

    /**
     * Counts as attached while the root has a parent or showing is still true, which covers the
     * period between dismiss() and the posted removal; show() during that time is ignored.
     */
    private val isAttached: Boolean
        private get() = root?.parent != null || showing

    /**
     * Ignored until init finishes; otherwise closes the dialog and then notifies dismissListener.
     */
    private fun onBackKey() {
        if (!initialized) {
            return
        }
        dismiss()
        if (dismissListener != null) {
            dismissListener!!.onDismiss()
        }
    }

    /**
     * Returns true so the unhandled touch is treated as consumed after closing the dialog.
     */
    private fun onTouchDismiss(): Boolean {
        dismiss()
        return true
    }

    /**
     * Each dispatch method gives the window's view hierarchy the first chance through
     * superDispatch and falls back to a local handler only when nothing consumed the event.
     */
    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchGenericMotionEvent(pMotionEvent)) {
            true
        } else handleGenericMotion()
    }

    /**
     * Unconsumed keys go through KeyEvent.dispatch with the decor view's dispatcher state, which
     * is what makes startTracking in onKeyDown visible as isTracking in onKeyUp.
     */
    override fun dispatchKeyEvent(pKeyEvent: KeyEvent): Boolean {
        return if (window.superDispatchKeyEvent(pKeyEvent)) {
            true
        } else pKeyEvent.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(pKeyEvent)) {
            true
        } else handleKeyShortcut()
    }

    /**
     * Fills in class, package and a full-screen flag from the window size, and returns false, so
     * no event text is added.
     */
    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        pAccessibilityEvent.className = SignDialog::class.java.name
        pAccessibilityEvent.packageName = activity.packageName
        val attributes = window.attributes
        pAccessibilityEvent.isFullScreen =
            attributes.width == ViewGroup.LayoutParams.MATCH_PARENT && attributes.height == ViewGroup.LayoutParams.MATCH_PARENT
        return false
    }

    /**
     * A touch that no view consumes closes the dialog through onTouchDismiss, without notifying
     * dismissListener.
     */
    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTouchEvent(pMotionEvent)) {
            true
        } else onTouchDismiss()
    }

    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(pMotionEvent)) {
            true
        } else handleTrackball()
    }

    /**
     * The remaining Window.Callback methods are empty or return false or null; since the
     * activity's callback is replaced while shown, the activity does not receive these calls in
     * that time.
     */
    override fun onActionModeFinished(pActionMode: ActionMode) {}
    override fun onActionModeStarted(pActionMode: ActionMode) {}
    override fun onAttachedToWindow() {}
    override fun onContentChanged() {}
    override fun onCreatePanelMenu(pFeatureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(pFeatureId: Int): View? {
        return null
    }

    override fun onDetachedFromWindow() {}
    /**
     * Back and Escape presses are tracked and consumed here, so the matching key-up can be
     * recognized as a complete press.
     */
    override fun onKeyDown(pKeyCode: Int, pEvent: KeyEvent?): Boolean {
        if (pKeyCode == KeyEvent.KEYCODE_BACK || pKeyCode == KeyEvent.KEYCODE_ESCAPE) {
            pEvent!!.startTracking()
            return true
        }
        return false
    }

    override fun onKeyLongPress(pKeyCode: Int, pEvent: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyMultiple(pKeyCode: Int, pRepeatCount: Int, pEvent: KeyEvent?): Boolean {
        return false
    }

    /**
     * Acts only on a tracked, non-canceled key-up, so a key-up without its matching key-down does
     * not close the dialog.
     */
    override fun onKeyUp(pKeyCode: Int, pEvent: KeyEvent?): Boolean {
        if (pKeyCode == KeyEvent.KEYCODE_BACK || pKeyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (pEvent!!.isTracking && !pEvent.isCanceled) {
                onBackKey()
                return true
            }
        }
        return false
    }

    override fun onMenuItemSelected(pFeatureId: Int, pItem: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(pFeatureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onPanelClosed(pFeatureId: Int, pMenu: Menu) {}
    override fun onPreparePanel(pFeatureId: Int, pView: View?, pMenu: Menu): Boolean {
        return false
    }

    override fun onSearchRequested(pSearchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(pLayoutParams: WindowManager.LayoutParams) {}
    override fun onWindowFocusChanged(hasFocus: Boolean) {}
    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback, pType: Int): ActionMode? {
        return null
    }

    /**
     * Returns this, so the listener can be set in the same expression that creates the dialog and
     * calls show().
     */
    fun setSubmitListener(submitListener: SubmitListener): SignDialog {
        this.submitListener = submitListener
        return this
    }

    /**
     * The isAttached guard also protects originalCallback: a second show() would otherwise save
     * this dialog as the callback to restore later.
     */
    fun show() {
        if (isAttached) {
            return
        }
        showing = true
        decorView.addView(root)
        if (animated) {
            animateIn()
        }
        // Focus moves to the focusable root so key events have a target inside the overlay.
        root?.requestFocus()
        originalCallback = window.callback
        window.setCallback(this)
    }

    private fun handleTrackball(): Boolean {
        return false
    }

    private fun handleGenericMotion(): Boolean {
        return false
    }

    private fun handleKeyShortcut(): Boolean {
        return false
    }

    /**
     * The bytes are the PNG encoding of the signature; they are passed here only when a bitmap was
     * produced.
     */
    interface SubmitListener {
        fun onSubmit(bytes: ByteArray?)
    }

    interface DismissListener {
        fun onDismiss()
    }

    /**
     * Window and decor view are resolved first, the views are built top to bottom inside the card,
     * and setupListeners runs last because it uses the lateinit buttons assigned above.
     */
    init {
        // This one map is reused for the card and the hint; putting the same center rule again
        // only overwrites the same entry.
        val utilMap: HashMap<Int, Int> = HashMap()
        activity = mActivity
        layoutHelper = ParamsUtil.lazyInstance
        window = activity.getWindow()
        decorView = window.getDecorView() as ViewGroup
        root = RelativeLayout(activity)
        root?.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        root?.setBackgroundColor(-0x1114120e)
        root?.setClickable(true)
        root?.setFocusable(true)
        dialogContainer = LinearLayout(activity)
        dialogContainer?.id=dialogContainer.hashCode()
        dialogContainer?.isFocusable=true
        dialogContainer?.isClickable=true
        utilMap[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        // Centers the card in the backdrop at 658 scaled units wide, with height following its
        // content.
        layoutHelper.setRelativeRules(
            dialogContainer!!,
            layoutHelper.widthPx(658f),
            layoutHelper.wrapContent,
            layoutHelper.undefinedValue,
            layoutHelper.undefinedValue,
            layoutHelper.undefinedValue,
            layoutHelper.undefinedValue,
            utilMap
        )
        dialogContainer?.orientation = LinearLayout.VERTICAL
        dialogContainer?.gravity = Gravity.CENTER
        root?.addView(dialogContainer)
        val colorDrawable = GradientDrawable()
        colorDrawable.setColor(Color.WHITE)
        colorDrawable.cornerRadius = layoutHelper.scaleWidth(12f)
        dialogContainer?.background = colorDrawable
        val createViewUtil = CreateViewUtil.getInstance()
        val title = activity.getString(R.string.stu_hetong_sign1)
        val fontSizeTitle = layoutHelper.scaleHeight(34f)
        var fp = layoutHelper
        var mTxView =
            createViewUtil.createTextView(activity, -0xafafb0, fontSizeTitle)
        mTxView.gravity = Gravity.CENTER
        layoutHelper.applyMarginLayoutParams(
            layoutHelper.typeLinear,
            mTxView,
            layoutHelper.matchParent,
            layoutHelper.wrapContent,
            layoutHelper.widthPx(30f),
            layoutHelper.heightPx(60f),
            layoutHelper.widthPx(30f),
            layoutHelper.undefinedValue
        )
        mTxView.text = title
        dialogContainer?.addView(mTxView)

        // The signing area has a fixed scaled height and a thin rounded border; the signature view
        // fills it, and the hint is added afterwards so it draws on top.
        val signArea = RelativeLayout(activity)
        fp = layoutHelper
        fp.applyMarginLayoutParams(
            fp.typeLinear,
            signArea,
            fp.matchParent,
            fp.heightPx(291f),
            fp.widthPx(42f),
            fp.heightPx(50f),
            fp.widthPx(42f),
            fp.undefinedValue
        )
        signArea.background = CommonUtils.createPressedDrawableWithStroke(
            Color.WHITE,
            Color.WHITE,
            fp.scaleWidth(8f),
            fp.widthPx(1f),
            -0x39393a,
            -0x39393a
        )
        dialogContainer?.addView(signArea)
        signatureView = SignatureView(activity)
        fp.applyDefaultLayoutParams(
            fp.typeRelative,
            signatureView!!,
            fp.matchParent,
            fp.matchParent,
            fp.undefinedValue,
            fp.undefinedValue
        )
        // Stroke width settings are given in scaleHeight units, so line thickness follows the same
        // screen scaling as the layout.
        signatureView?.minWidth = fp.scaleHeight(2f)
        signatureView?.maxWidth = fp.scaleHeight(3f)
        signatureView?.velocityFilterWeight = 0.1f
        signatureView?.penColor = Color.BLACK
        signArea.addView(signatureView)
        // The hint is centered over the blank signing area and hidden by onSignStart once drawing
        // begins.
        hintContainer = LinearLayout(activity)
        hintContainer?.gravity = Gravity.CENTER
        hintContainer?.orientation = LinearLayout.VERTICAL

        utilMap[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        fp.setRelativeRulesOnly(
            hintContainer!!,
            fp.widthPx(266f),
            fp.wrapContent,
            utilMap
        )
        signArea.addView(hintContainer)
        hintImage = AppCompatImageView(activity)
        fp.applyDefaultLayoutParams(
            fp.typeLinear,
            hintImage!!,
            fp.widthPx(40f),
            fp.widthPx(40f),
            fp.undefinedValue,
            fp.undefinedValue
        )
        hintImage?.setImageResource(R.drawable.rhythm_qianming_banzi)
        hintContainer?.addView(hintImage)
        val tvContentFontSize = fp.scaleWidth(24f)
        mTxView =
            createViewUtil.createSingleLineText(activity, Color.LTGRAY, tvContentFontSize, null)
        fp.applyDefaultLayoutParams(
            fp.typeLinear,
            mTxView,
            fp.wrapContent,
            fp.wrapContent,
            fp.undefinedValue,
            fp.widthPx(10f)
        )
        // Padding and font padding are removed so the hint text sits tight under its icon.
        mTxView.setPadding(0, 0, 0, 0)
        mTxView.setPaddingRelative(0, 0, 0, 0)
        mTxView.setIncludeFontPadding(false)
        mTxView.gravity = Gravity.CENTER_VERTICAL
        mTxView.text = activity.getString(R.string.stu_hetong_sign2)
        hintContainer?.addView(mTxView)

        val buttonLayout = LinearLayout(activity)
        buttonLayout.orientation = LinearLayout.HORIZONTAL
        buttonLayout.gravity = Gravity.CENTER
        layoutHelper.applyMarginLayoutParams(
            layoutHelper.typeLinear, buttonLayout, layoutHelper.matchParent, layoutHelper
                .wrapContent,
            layoutHelper.undefinedValue,
            layoutHelper.heightPx(60f),
            layoutHelper.undefinedValue,
            layoutHelper.heightPx(60f)
        )
        dialogContainer?.addView(buttonLayout)
        // A small horizontal inset shared by all three buttons, which keeps auto-sized text off
        // the rounded borders.
        val tempPadding = layoutHelper.widthPx(3f)
        clearButton = createViewUtil.createSingleLineText( //最大显示宽度均匀缩小
            activity,
            -0x797041,
            layoutHelper.scaleHeight(34f),
            TextUtils.TruncateAt.END
        )
        // The clear button uses 34 both as its corner radius and as its largest auto-size text
        // size, the same value used for the other two buttons.
        val clearButtonFontSize = 34f
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.typeLinear,
            clearButton,
            layoutHelper.widthPx(120f),
            layoutHelper.heightPx(68f),
            layoutHelper.undefinedValue,
            layoutHelper.undefinedValue
        )
        clearButton?.gravity = Gravity.CENTER
        clearButton?.text = activity.getString(R.string.stu_hetong_sign3)
        clearButton?.background = CommonUtils.createPressedDrawableWithStroke(
            Color.WHITE,
            Color.WHITE,
            layoutHelper.scaleWidth(clearButtonFontSize),
            layoutHelper.widthPx(2f),
            -0x797041,
            -0x797041
        )
        clearButton?.setPadding(tempPadding, 0, tempPadding, 0)
        clearButton?.setPaddingRelative(tempPadding, 0, tempPadding, 0)
        // Text shrinks in 1-pixel steps from heightPx(34f) down to 9, with unit 0 meaning pixels,
        // so long translated labels fit the fixed 120-unit-wide button.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            clearButton,
            9,
            layoutHelper.heightPx(clearButtonFontSize),
            1,
            0
        )
        buttonLayout.addView(clearButton)

        redoButton = createViewUtil.createSingleLineText( //最大显示宽度均匀缩小
            activity,
            -0x8c8c83,
            layoutHelper.scaleHeight(34f),
            TextUtils.TruncateAt.END
        )
        // Sized like the clear button, with an extra widthPx(30f) argument in the fifth position.
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.typeLinear,
            redoButton,
            layoutHelper.widthPx(120f),
            layoutHelper.heightPx(68f),
            layoutHelper.widthPx(30f),
            layoutHelper.undefinedValue
        )
        redoButton?.gravity = Gravity.CENTER
        redoButton?.text = activity.getString(R.string.stu_hetong_sign4)
        // Like the clear button, uses a stroked background with pressed and normal colors, but
        // with its own text and border colors.
        redoButton?.background = CommonUtils.createPressedDrawableWithStroke(
            Color.WHITE,
            -0x66000001,
            layoutHelper.scaleWidth(34f),
            layoutHelper.widthPx(2f),
            -0x332d25,
            -0x332d25
        )
        redoButton?.setPadding(tempPadding, 0, tempPadding, 0)
        redoButton?.setPaddingRelative(tempPadding, 0, tempPadding, 0)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            redoButton,
            9,
            layoutHelper.heightPx(34f),
            1,
            0
        )
        buttonLayout.addView(redoButton)
        confirmButton = createViewUtil.createSingleLineText( //最大显示宽度均匀缩小
            activity,
            -0x1,
            layoutHelper.scaleHeight(34f),
            null
        )
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.typeLinear,
            confirmButton,
            layoutHelper.widthPx(120f),
            layoutHelper.heightPx(68f),
            layoutHelper.widthPx(30f),
            layoutHelper.undefinedValue
        )
        // The confirm button gets a filled pressed-state drawable instead of a stroked one, with
        // white text on top.
        val btnDrawable = CommonUtils.createPressedDrawable(-0x797041, -0x797056, layoutHelper.scaleWidth(34f))
        confirmButton?.background = btnDrawable
        confirmButton?.text = activity.getString(R.string.stu_hetong_sign5)
        confirmButton?.gravity = Gravity.CENTER
        confirmButton?.setPadding(tempPadding, 0, tempPadding, 0)
        confirmButton?.setPaddingRelative(tempPadding, 0, tempPadding, 0)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            confirmButton,
            9,
            layoutHelper.heightPx(34f),
            1,
            0
        )
        buttonLayout.addView(confirmButton)
        // Listeners are attached only after every view they reference exists; marking initialized
        // afterwards enables backdrop taps and the back key.
        setupListeners()
        initialized = true
    }

}
