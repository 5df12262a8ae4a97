/*
 * Shows a full-screen overlay on top of an activity's decor view, with the class's current stage
 * number, a bar of progress toward the next stage, a hint line and a close button. The init block
 * builds every view and wires the click listeners. show() then attaches the root layout and
 * installs this object as the window's Window.Callback, so key and touch events reach it before
 * the activity. dismiss() hands the saved callback back and removes the layout later, either from
 * a posted runnable or after a shrink animation. update() fills in the level, the progress and the
 * per-stage hint, and returns this so calls can be chained.
 */
package com.melnodex.modulestu.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import com.dorlelor.base.AppConfig
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.melnodex.modulestu.R
import com.zalrabex.billing.utils.CommonUtils

import java.util.HashMap

@SuppressLint("ClickableViewAccessibility")
class LevelUpDialog(private val activity: Activity) : KeyEvent.Callback, Window.Callback {
    /**
     * Holds the window callback that was in place when show() ran; it stays null until then, and
     * dismiss falls back to the activity in that case.
     */
    private var originalCallback: Window.Callback? = null

    interface DismissListener {
        fun onDismiss()
    }

    private val window: Window = activity.window
    private val decorView: ViewGroup = activity.window.decorView as ViewGroup

    /**
     * Shared helper used for every pixel conversion and every layout-params update below.
     */
    private val layoutHelper = ParamsUtil.lazyInstance
    /**
     * The full-screen backdrop that is added to the decor view; contentLayout is the centered
     * column inside it that holds the card and the close button.
     */
    private val rootLayout = RelativeLayout(activity)
    private val contentLayout = LinearLayout(activity)

    private lateinit var levelText: AppCompatTextView
    private lateinit var progressBar: ProgressBar
    private lateinit var hintText: AppCompatTextView
    private lateinit var closeButton: ImageView

    private var dismissListener: DismissListener? = null
    /**
     * Becomes true only once the init block has finished, so the backdrop-click and back-key
     * handlers ignore anything that arrives earlier.
     */
    private var ready: Boolean = false
    /**
     * showing stays true from show() until the queued removal runs. dismissing stays true from
     * dismiss() until that same removal, and it blocks repeated dismiss calls.
     */
    private var showing: Boolean = false
    private var dismissing: Boolean = false
    /**
     * Fixed at false, so show and dismiss always take their non-animated branches.
     */
    private val animationEnabled: Boolean = false

    /**
     * buildContentView must run first, because bindClickListeners reads closeButton, a lateinit
     * that is only assigned during the build.
     */
    init {
        buildContentView()
        bindClickListeners()
        ready = true
    }

    /**
     * Returns early while the root still has a parent or is flagged as showing; without this guard
     * a second addView of the same view would throw.
     */
    fun show() {
        if (isAttached()) {
            return
        }

        showing = true
        decorView.addView(rootLayout)

        if (animationEnabled) {
            animateShow()
        }

        rootLayout.requestFocus()
        // Route the window's input events through this overlay while it is shown
        originalCallback = window.callback
        // The capture just above has to happen before this assignment, or dismiss would restore
        // this object as its own predecessor.
        window.callback = this
    }

    /**
     * A maxProgress of zero or less becomes 1, so the modulo below never divides by zero and the
     * bar always gets a positive max.
     */
    fun update(maxProgress: Int, level: Int, progress: Int): LevelUpDialog {
        val totalProgress = if (maxProgress <= 0) 1 else maxProgress
        progressBar.max = totalProgress
        hintText.text = "每上 $totalProgress 节课会升 1 阶段"
        levelText.text = level.toString()

        // Example with maxProgress 12: progress 25 gives mod 1, so the bar sits at 1/12. Progress
        // 24 gives mod 0 with progress above 0, so the bar shows full. Progress 0 leaves the bar
        // empty.
        val mod = progress % totalProgress
        if (mod == 0 && progress > 0) {
            progressBar.progress = progressBar.max
        } else {
            progressBar.progress = mod
        }

        return this
    }

    /**
     * The flag is set after the removal is scheduled, and the callback is restored at once.
     * Because the removal is posted, it runs afterwards on the UI thread and clears both flags
     * there.
     */
    private fun dismiss() {
        if (dismissing) {
            return
        }

        if (animationEnabled) {
            animateHide()
        } else {
            // Posting defers the removal to a later turn of the message loop, so the root is not
            // detached in the middle of the click or key dispatch that led here.
            decorView.post {
                decorView.removeView(rootLayout)
                showing = false
                dismissing = false
            }
        }

        dismissing = true
        // Give input handling back to the activity
        window.callback = originalCallback ?: activity
    }

    /**
     * Also true in the gap between dismiss() and the posted removal, so show() called in that gap
     * does nothing.
     */
    private fun isAttached(): Boolean {
        return rootLayout.parent != null || showing
    }

    /**
     * Reached from onKeyUp; it dismisses and then notifies the listener, if one is set.
     */
    private fun handleBackPress() {
        if (!ready) {
            return
        }
        dismiss()
        dismissListener?.onDismiss()
    }

    /**
     * Used only when no view in the window consumed the touch; it dismisses and reports the touch
     * as consumed.
     */
    private fun handleTouchOutside(): Boolean {
        dismiss()
        return true
    }

    /**
     * Because contentLayout is clickable, taps on the card are absorbed there and only taps on the
     * bare backdrop reach the root's listener. The close button returns early when
     * isFastClickA(500) is true, and unlike the backdrop it does not notify the dismiss listener.
     */
    private fun bindClickListeners() {
        rootLayout.setOnClickListener {
            if (!ready) {
                return@setOnClickListener
            }
            dismiss()
            dismissListener?.onDismiss()
        }
        closeButton.setOnClickListener {
            if (CommonUtils.isFastClickA(500)) {
                return@setOnClickListener
            }
            dismiss()
        }
    }

    private fun animateShow() {
        AnimatorSet().apply {
            duration = 230
            interpolator = LinearInterpolator()
            play(ObjectAnimator.ofFloat(contentLayout, "scaleX", 0f, 1f))
                .with(ObjectAnimator.ofFloat(contentLayout, "scaleY", 0f, 1f))
            start()
        }
    }

    private fun animateHide() {
        val animatorSet = AnimatorSet().apply {
            duration = 230
            interpolator = LinearInterpolator()
            play(ObjectAnimator.ofFloat(contentLayout, "scaleX", 1f, 0f))
                .with(ObjectAnimator.ofFloat(contentLayout, "scaleY", 1f, 0f))
        }

        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                decorView.post {
                    decorView.removeView(rootLayout)
                    showing = false
                    dismissing = false
                }
            }
        })

        animatorSet.start()
    }

    private fun setupRootLayout() {
        rootLayout.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        rootLayout.setBackgroundColor(-0x14120e)
        rootLayout.isClickable = true
        rootLayout.isFocusable = true
    }

    private fun setupContentView() {
        contentLayout.id = contentLayout.hashCode()
        contentLayout.isFocusable = true
        contentLayout.isClickable = true
        // CENTER_IN_PARENT centers the column both ways inside the full-screen root.
        val relativeRules = HashMap<Int, Int>().apply {
            put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        }
        layoutHelper.setRelativeRulesOnly(
            contentLayout,
            layoutHelper.matchParent,
            layoutHelper.wrapContent,
            relativeRules
        )
        contentLayout.orientation = LinearLayout.VERTICAL
        contentLayout.gravity = Gravity.CENTER
        rootLayout.addView(contentLayout)
    }

    /**
     * Children are added top to bottom: the card, holding the title, level number, progress bar
     * and hint, and then the close button below the card.
     */
    private fun buildContentView() {
        val viewUtil = CreateViewUtil.instance

        setupRootLayout()
        setupContentView()

        val cardLayout = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            layoutHelper.updateLayoutParamsWithType(
                layoutHelper.typeLinear,
                this,
                width = layoutHelper.getWidthPx(590f),
                height = layoutHelper.getHeightPx(444f),
                marginStart = layoutHelper.getWidthPx(80f),
                marginTop = layoutHelper.defaultMargin,
                marginEnd = layoutHelper.getWidthPx(80f),
                marginBottom = layoutHelper.defaultMargin
            )
            gravity = Gravity.CENTER_HORIZONTAL
            background = GradientDrawable().apply {
                setColor(-0x1)
                cornerRadius = layoutHelper.scaleWidth(12f)
            }
        }
        contentLayout.addView(cardLayout)

        viewUtil.createSingleLineText(
            activity,
            -0xafafb0,
            layoutHelper.scaleHeight(34f),
            TextUtils.TruncateAt.END
        ).apply {
            layoutHelper.updateLayoutParamsWithType(
                layoutHelper.typeLinear,
                this,
                width = layoutHelper.matchParent,
                height = layoutHelper.wrapContent,
                marginStart = layoutHelper.getWidthPx(30f),
                marginTop = layoutHelper.getHeightPx(60f),
                marginEnd = layoutHelper.getWidthPx(30f),
                marginBottom = layoutHelper.defaultMargin
            )
            gravity = Gravity.CENTER
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            includeFontPadding = false
            text = "班级当前阶段"
        }.also { cardLayout.addView(it) }

        // The level text is centered only horizontally, so this top padding alone sets how far the
        // number sits down inside its background image.
        val levelTextPadding = layoutHelper.getHeightPx(30f)
        levelText = viewUtil.createSingleLineText(
            activity,
            -0x180b01,
            layoutHelper.scaleHeight(40f),
            null
        ).apply {
            layoutHelper.updateLayoutParamsWithType(
                layoutHelper.typeLinear,
                this,
                width = layoutHelper.getHeightPx(88f),
                height = layoutHelper.getHeightPx(88f),
                marginStart = layoutHelper.defaultMargin,
                marginTop = layoutHelper.getHeightPx(36f),
                marginEnd = layoutHelper.defaultMargin,
                marginBottom = layoutHelper.getHeightPx(36f)
            )
            setBackgroundResource(R.drawable.jibie_banji_bg)
            includeFontPadding = false
            setPadding(0, levelTextPadding, 0, 0)
            setPaddingRelative(0, levelTextPadding, 0, 0)
            gravity = Gravity.CENTER_HORIZONTAL
            setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            setShadowLayer(1f, 1f, 1f, -0x9f6034)
        }.also { cardLayout.addView(it) }

        progressBar = ProgressBar(
            activity,
            null,
            android.R.attr.progressBarStyleHorizontal
        ).apply {
            layoutHelper.updateLayoutParamsWithType(
                layoutHelper.typeLinear,
                this,
                width = layoutHelper.matchParent,
                height = layoutHelper.getHeightPx(16f),
                marginStart = layoutHelper.getWidthPx(105f),
                marginTop = layoutHelper.defaultMargin,
                marginEnd = layoutHelper.getWidthPx(105f),
                marginBottom = layoutHelper.defaultMargin
            )
            // The background layer always draws at full size. The ScaleDrawable's width of 1f lets
            // the level shrink the bar horizontally, and -1f leaves its height unscaled.
            progressDrawable = LayerDrawable(
                arrayOf<Drawable>(
                    GradientDrawable().apply {
                        cornerRadius = layoutHelper.scaleHeight(8f)
                        setColor(-0xe0e0f)
                    },
                    // Progress layer clipped from the start edge by the drawable level
                    ScaleDrawable(
                        GradientDrawable().apply {
                            setColor(-0x8b522c)
                            cornerRadius = layoutHelper.scaleHeight(8f)
                        },
                        Gravity.START,
                        1f,
                        -1f
                    )
                )
            ).apply {
                // These ids let ProgressBar find the progress layer and set its drawable level
                // from progress over max.
                setId(0, android.R.id.background)
                setId(1, android.R.id.progress)
            }
            // Placeholder max; the end of buildContentView replaces it with the configured lessons
            // per level, while the hint keeps its fixed text until update() is called.
            max = 12
            progress = 0
        }
        cardLayout.addView(progressBar)

        hintText = viewUtil.createSingleLineText(
            activity,
            -0x64645b,
            layoutHelper.scaleHeight(28f),
            TextUtils.TruncateAt.END
        ).apply {
            layoutHelper.updateLayoutParamsWithType(
                layoutHelper.typeLinear,
                this,
                width = layoutHelper.matchParent,
                height = layoutHelper.wrapContent,
                marginStart = layoutHelper.getWidthPx(30f),
                marginTop = layoutHelper.getHeightPx(50f),
                marginEnd = layoutHelper.getWidthPx(30f),
                marginBottom = layoutHelper.defaultMargin
            )
            gravity = Gravity.CENTER
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            includeFontPadding = false
            text = "每上 12 节课会升 1 阶段"
        }.also { cardLayout.addView(it) }

        closeButton = ImageView(activity).apply {
            id = hashCode()
            layoutHelper.updateLayoutParamsWithType(
                layoutHelper.typeLinear,
                this,
                width = layoutHelper.getHeightPx(56f),
                height = layoutHelper.getHeightPx(56f),
                marginStart = layoutHelper.defaultMargin,
                marginTop = layoutHelper.getHeightPx(40f),
                marginEnd = layoutHelper.defaultMargin,
                marginBottom = layoutHelper.defaultMargin
            )
        }
        closeButton.setImageResource(R.drawable.dd_base_dd_msg_guanbi)
        contentLayout.addView(closeButton)

        progressBar.max = AppConfig.getInstance().getLessonsPerLevel()
    }

    /**
     * Each of these three helpers returns false, so generic motion, shortcut and trackball events
     * that the views leave unhandled are reported as not consumed.
     */
    private fun shouldConsumeGenericMotion(): Boolean {
        return false
    }

    private fun shouldConsumeShortcut(): Boolean {
        return false
    }

    private fun shouldConsumeTrackball(): Boolean {
        return false
    }

    override fun onAttachedToWindow() = Unit

    override fun onContentChanged() = Unit

    /**
     * While this object is the window callback, panel, menu, search and action-mode requests are
     * declined here instead of reaching the activity.
     */
    override fun onCreatePanelMenu(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onDetachedFromWindow() = Unit

    /**
     * startTracking on the press makes the matching release arrive with isTracking set, which
     * onKeyUp requires.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event!!.startTracking()
            return true
        }
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, count: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * A release that was not tracked, or that was canceled, falls through to false.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) && event!!.isTracking && !event.isCanceled) {
            handleBackPress()
            return true
        }
        return false
    }

    override fun onMenuItemSelected(featureId: Int, pMenuItem: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onPanelClosed(featureId: Int, pMenu: Menu) = Unit

    override fun onPreparePanel(featureId: Int, pView: View?, pMenu: Menu): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(pSearchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(pLayoutParams: WindowManager.LayoutParams) = Unit

    override fun onWindowFocusChanged(hasFocus: Boolean) = Unit

    override fun onActionModeStarted(pActionMode: ActionMode) = Unit

    override fun onActionModeFinished(pActionMode: ActionMode) = Unit

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback, pType: Int): ActionMode? {
        return null
    }

    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        if (window.superDispatchGenericMotionEvent(pMotionEvent)) {
            return true
        }
        return shouldConsumeGenericMotion()
    }

    /**
     * The view hierarchy gets the key first. If nothing handles it, KeyEvent.dispatch calls this
     * object's onKeyDown or onKeyUp, using the decor view's dispatcher state so that tracking
     * carries from press to release.
     */
    override fun dispatchKeyEvent(pEvent: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(pEvent)) {
            return true
        }
        return pEvent.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(pKeyEvent)) {
            return true
        }
        return shouldConsumeShortcut()
    }

    /**
     * Fills in class name, package and full-screen state from the window attributes, then returns
     * false.
     */
    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        pAccessibilityEvent.className = LevelUpDialog::class.java.name
        pAccessibilityEvent.packageName = activity.packageName
        val layoutParams = window.attributes
        pAccessibilityEvent.isFullScreen =
            layoutParams.width == WindowManager.LayoutParams.MATCH_PARENT &&
                layoutParams.height == WindowManager.LayoutParams.MATCH_PARENT
        return false
    }

    /**
     * Touches that no view consumed dismiss the overlay through handleTouchOutside.
     */
    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(pMotionEvent)) {
            return true
        }
        return handleTouchOutside()
    }

    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(pMotionEvent)) {
            return true
        }
        return shouldConsumeTrackball()
    }
}
