/*
 * Builds a centered white dialog over a translucent scrim that fills the window, and shows it by
 * adding the scrim to the activity's decor view. While it is shown, the object puts itself in
 * place of the window's callback. Touch, key, trackball and generic motion events still go first
 * to the window's views, and reach this class only when no view consumes them. A tap on the scrim,
 * a touch no view consumes, a tracked back or escape release, or a confirm tap that passes the
 * fast-click check all call dismiss. dismiss hands the saved callback back at once and removes the
 * scrim on a posted runnable, while the showing and dismissScheduled flags stop repeated calls
 * from adding or removing twice.
 */
package com.valtarex.views.viewd

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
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
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.R
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.zalrabex.bl.base.AppContext
import com.zalrabex.billing.utils.CommonUtils

/**
 * @FileName 【AppName】-SyllabusExplainOverlay
 * @Describe 教学计划说明--弹层
 */
@SuppressLint("ClickableViewAccessibility")
class SyllabusExplainOverlay(private val activity: AppCompatActivity) : KeyEvent.Callback,
    Window.Callback {
    /**
     * Filled by show just before this object becomes the window callback, and handed back by
     * dismiss; if it is null, dismiss installs the activity itself.
     */
    private var originalCallback: Window.Callback? = null

    // =====================================================
    // 定义变量
    // =====================================================
    // 【定义】
    private var showing = false
    /**
     * True from the moment dismiss posts the removal until that runnable runs, so a second dismiss
     * in the same frame (for example a scrim click followed by an unconsumed touch) posts nothing
     * more.
     */
    private var dismissScheduled = false
    private val dimens: ParamsUtil = ParamsUtil.lazyInstance
    private val window: Window = activity.window
    private val decorView = activity.window.decorView as ViewGroup
    /**
     * Full-window scrim; the 0xCC alpha makes it about 80% opaque (204/255). Being clickable and
     * focusable, it consumes touches that miss the dialog and takes focus so key events can reach
     * the window.
     */
    private val overlay = RelativeLayout(activity).apply {
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        setBackgroundColor(0xCCEBEDF2.toInt())
        isClickable = true
        isFocusable = true
    }
    /**
     * Being clickable, the dialog consumes taps inside it, so those taps never reach the scrim's
     * click listener that dismisses.
     */
    private val dialogContainer: BaseLinearLayout = BaseLinearLayout(activity).apply {
        id = hashCode()
        isFocusable = true
        isClickable = true

        // 在遮罩层中居中
        dimens.setRelativeRulesOnly(
            this,
            dimens.getWidthPx(590f),  // 窗口宽度
            dimens.wrapContent,
            hashMapOf(RelativeLayout.CENTER_IN_PARENT to RelativeLayout.TRUE)
        )

        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        // 设置白色圆角背景
        background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = dimens.scaleWidth(12f) // 圆角
        }
    }
    private lateinit var confirmButton: AppCompatTextView

    /**
     * Children are added top to bottom in the vertical container: a centered title, two body
     * paragraphs with 58-unit side margins, and the confirm button.
     */
    init {
        // =====================================================
        // 组装View
        // =====================================================
        overlay.addView(dialogContainer)


        // 添加文本标签
        CreateViewUtil.instance.createTextView(
            activity,
            ThemeColors.colorBlue,
            dimens.scaleHeight(34f),
            null,
            null
        ).apply {
            dimens.applyLayoutParams(
                dimens.typeLinear,
                this,
                dimens.matchParent,
                dimens.wrapContent,
                dimens.defaultMargin,
                dimens.getHeightPx(60f)
            )
            text = activity.getString(R.string.stu_syllabus_explain_tv1)
            gravity = Gravity.CENTER
            dialogContainer.addView(this)
        }


        // 添加文本标签
        CreateViewUtil.instance.createTextView(
            activity,
            ThemeColors.colorBlue,
            dimens.scaleHeight(28f),
            null,
            null
        ).apply {
            dimens.applyDefaultLayoutParams(
                dimens.typeLinear,
                this,
                dimens.matchParent,
                dimens.wrapContent,
                marginStart = dimens.getWidthPx(58f),
                marginTop = dimens.getHeightPx(36f),
                marginEnd = dimens.getWidthPx(58f),
                marginBottom = dimens.defaultMargin
            )
            text = activity.getString(R.string.stu_syllabus_explain_tv2)
            dialogContainer.addView(this)
        }

        // 添加文本标签
        CreateViewUtil.instance.createTextView(
            activity,
            ThemeColors.colorBlue,
            dimens.scaleHeight(28f),
            null,
            null
        ).apply {
            dimens.applyDefaultLayoutParams(
                dimens.typeLinear,
                this,
                dimens.matchParent,
                dimens.wrapContent,
                marginStart = dimens.getWidthPx(58f),
                marginTop = dimens.getHeightPx(36f),
                marginEnd = dimens.getWidthPx(58f),
                marginBottom = dimens.defaultMargin
            )
            text = activity.getString(R.string.stu_syllabus_explain_tv3)
            dialogContainer.addView(this)
        }


        // The text colour and background each switch to their second colour while pressed, and the
        // 145-unit side margins narrow the button inside the 590-unit dialog.
        confirmButton = CreateViewUtil.instance.createSingleLineText(
            activity, Color.WHITE, dimens.scaleHeight(34f), null
        ).apply {
            id = hashCode()
            setTextColor(
                CommonUtils.createPressedColorList(
                    Color.WHITE,
                    ThemeColors.colorMask
                )
            )
            background =
                CommonUtils.createPressedDrawable(
                    0xFF868FBF.toInt(),
                    0xFF868FAA.toInt(),
                    dimens.scaleWidth(8f)
                )
            dimens.applyDefaultLayoutParams(
                dimens.typeLinear,
                this,
                dimens.matchParent,
                dimens.getHeightPx(68f),
                marginStart = dimens.getWidthPx(145f),
                marginTop = dimens.getHeightPx(36f),
                marginEnd = dimens.getWidthPx(145f),
                marginBottom = dimens.getHeightPx(60f)
            )

            gravity = Gravity.CENTER
        }
        confirmButton.text = activity.getString(R.string.stu_syllabus_explain_tv4)
        dialogContainer.addView(confirmButton)


        // Must run after confirmButton is assigned, because reading the lateinit field earlier
        // throws UninitializedPropertyAccessException.
        bindClickListeners()
    }

    // =====================================================
    // 实现窗口事件拦截
    // =====================================================

    private fun bindClickListeners() {
        overlay.setOnClickListener {
            dismiss()
        }
        confirmButton.setOnClickListener {
            // Dismisses only when CommonUtils.isFastClickA(500) returns false; a tap that it
            // reports as true is ignored.
            if (!CommonUtils.isFastClickA(500)) {
                dismiss()
            }
        }
    }

    /**
     * Also true while a posted removal is still pending, because the scrim stays attached until
     * then; a show call made in that gap returns early.
     */
    private fun isShowing(): Boolean = overlay.parent != null || showing

    private fun dismissOnBack() {
        dismiss()
    }

    private fun dismissOnTouch(): Boolean {
        dismiss()
        return true
    }

    /**
     * Each dispatch method follows the same path: superDispatch hands the event to the window's
     * view tree, and only a false result falls through to this class.
     */
    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean =
        window.superDispatchGenericMotionEvent(event) || fallbackGenericMotion()

    /**
     * Unconsumed keys are routed by KeyEvent.dispatch to this object's onKeyDown and onKeyUp. The
     * decor view's dispatcher state carries tracking from the down event to the up event.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean =
        window.superDispatchKeyEvent(event) || event.dispatch(
            this,
            decorView.keyDispatcherState,
            this
        )

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean =
        window.superDispatchKeyShortcutEvent(event) || fallbackKeyShortcut()

    /**
     * Fills in the class name, the package and whether the window's attributes are MATCH_PARENT in
     * both directions, then returns false so the event counts as not consumed.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean =
        run {
            event.className = SyllabusExplainOverlay::class.java.name
            event.packageName = AppContext.instance.packageName
            val params =
                window.attributes
            event.isFullScreen =
                params.width == WindowManager.LayoutParams.MATCH_PARENT && params.height == WindowManager.LayoutParams.MATCH_PARENT
            false
        }

    /**
     * Any touch that no view consumes dismisses the dialog and is reported as handled.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return window.superDispatchTouchEvent(event) || dismissOnTouch()
    }

    override fun dispatchTrackballEvent(event: MotionEvent): Boolean =
        window.superDispatchTrackballEvent(event) || fallbackTrackball()

    /**
     * Returns this for chaining and may be called before or after show, since it only recolours
     * the scrim.
     */
    fun setOverlayColor(@ColorInt color: Int): SyllabusExplainOverlay = apply {
        overlay.setBackgroundColor(color)
    }

    /**
     * The remaining callbacks do nothing or return false or null, so menus, panels, search and
     * action modes are refused while this object holds the window callback.
     */
    override fun onActionModeFinished(mode: ActionMode) = Unit

    override fun onActionModeStarted(mode: ActionMode) = Unit

    override fun onAttachedToWindow() = Unit

    override fun onContentChanged() = Unit

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean = false

    override fun onCreatePanelView(featureId: Int): View? = null

    override fun onDetachedFromWindow() = Unit

    /**
     * Back and escape presses start tracking and report handled, which sets isTracking on the
     * matching up event; event!! assumes a non-null event, as KeyEvent.dispatch supplies.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = if (
        keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE
    ) {
        event!!.startTracking()
        true
    } else false

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean = false

    override fun onKeyMultiple(
        keyCode: Int,
        count: Int,
        event: KeyEvent?,
    ): Boolean = false

    /**
     * Dismisses only on a tracked, uncanceled back or escape release. A release whose down event
     * was consumed elsewhere, or that was canceled, returns false.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean = when {
        keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE -> run {
            when {
                !event!!.isTracking || event.isCanceled -> false
                else -> {
                    dismissOnBack()
                    true
                }
            }
        }

        else -> false
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean = false

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean = false

    override fun onPanelClosed(featureId: Int, menu: Menu) = Unit

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean = false

    override fun onSearchRequested(): Boolean = false

    override fun onSearchRequested(event: SearchEvent): Boolean = false

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) = Unit

    override fun onWindowFocusChanged(hasFocus: Boolean) = Unit

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? = null

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? =
        null


    // =====================================================
    // 显示弹框
    // =====================================================
    fun show() {
        // A second show while the dialog is already visible, or while its removal is still
        // pending, does nothing.
        if (isShowing()) return
        showing = true
        decorView.addView(overlay)
        // Focus on the scrim lets key events reach the window while the dialog is up.
        overlay.requestFocus()
        // The current callback must be saved before it is replaced; with the order swapped, the
        // saved value would be this object and dismiss could never hand control back.
        originalCallback = window.callback
        window.callback = this
    }

    private fun dismiss() {
        // Only the first call in a frame does anything; later calls return until the posted
        // removal has run.
        if (dismissScheduled) return

        // The removal is deferred so the scrim stays attached until the current event dispatch,
        // which may be running inside it, has returned. The flags are cleared only after the view
        // is gone.
        decorView.post {
            decorView.removeView(overlay)
            showing = false
            dismissScheduled = false
        }

        // The callback is handed back right away, so events that arrive before the posted removal
        // runs already go to the activity's callback.
        dismissScheduled = true
        // 把窗口回调交还给 Activity
        window.callback = originalCallback ?: activity
    }

    /**
     * These fallbacks return false, so trackball, generic motion and shortcut events that no view
     * consumes are reported as unhandled.
     */
    private fun fallbackTrackball(): Boolean = false
    private fun fallbackGenericMotion(): Boolean = false
    private fun fallbackKeyShortcut(): Boolean = false
}
