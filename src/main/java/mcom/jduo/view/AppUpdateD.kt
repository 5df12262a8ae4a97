/*
 * Shows an update prompt inside the activity by adding a dimmed full-screen RelativeLayout to the
 * activity's decor view, with no separate dialog window. The constructor builds every view, and
 * callers chain setDownloadUrl, setUpdateInfo and setCancelable before calling show(). show()
 * registers a broadcast receiver and installs this object as the window's Window.Callback, so key,
 * touch and other window events pass through it first. The confirm button starts
 * AppVersionUpdateService, and broadcasts on the configured update action drive the progress bar.
 * Back, Escape, the cancel button and unconsumed touches lead to cancel() or dismiss(), which
 * remove the overlay, unregister the receiver and restore the previous callback.
 */
package mcom.jduo.view

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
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

import com.dorlelor.config.ProjectConfig
import com.dorlelor.config.UpdateState
import com.dorlelor.utils.ClickUtil
import com.dorlelor.utils.common.ToastUtils
import com.dorlelor.views.view_common.HPBWithNumber
import com.talvalio.services.AppVersionUpdateService
import com.valtarex.ColorPalette
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.zalrabex.bl.base.BaseConfig
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ScreenSize

import mcom.jduo.R

/**
 * The view tree is built in code in init, and this object implements both KeyEvent.Callback and
 * Window.Callback so it can stand in for the activity's window callback while the prompt is
 * attached.
 */
@SuppressLint("ClickableViewAccessibility")
class AppUpdateD(private val mActivity: AppCompatActivity) : KeyEvent.Callback, Window.Callback {
    private var window: Window
    private var decorView: ViewGroup
    private var root: RelativeLayout
    private var dialogContent: BaseLinearLayout
    private var promptText: AppCompatTextView
    private var infoText: AppCompatTextView
    private var progressBar: HPBWithNumber
    private var cancelButton: AppCompatTextView
    private var confirmButton: AppCompatTextView

    /**
     * showing is set by show() and cleared only once the posted removal in dismiss() has run, so
     * it covers the time before root actually has a parent.
     */
    private var showing: Boolean = false
    /**
     * dismissing blocks a second dismiss() from running before the posted removal runs. Without it
     * the receiver would be unregistered twice.
     */
    private var dismissing: Boolean = false
    /**
     * originalCallback holds the window callback that was active before show(), so that dismiss()
     * can put it back.
     */
    private var originalCallback: Window.Callback? = null
    private val handler: Handler
    /**
     * receiver is assigned only in registerReceiver(), which only show() calls, so dismiss()
     * depends on show() having run first.
     */
    private lateinit var receiver: MyReceiver
    /**
     * cancelable is set to true at the end of init, and setCancelable can change it.
     */
    private var cancelable: Boolean = false

    private val sizer: ParamsUtil = ParamsUtil.getInstance()

    init {
        // The same rules map is passed to every applyRelativeSizeRules call below and is never
        // cleared, so each call sees every entry added before it.
        val rules: HashMap<Int, Int> = HashMap()
        val screenWidth = ScreenSize.getWidth(mActivity)
        // The dialog is three quarters of the screen width; a 1080 px screen gives 810 px.
        val dialogWidth = (screenWidth * 0.75f).toInt()

        this.window = this.mActivity.window
        this.decorView = this.mActivity.window.decorView as ViewGroup
        this.root = RelativeLayout(this.mActivity)
        this.root.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // In ARGB, alpha 0x60 is 96/255, about 38% opaque black, which dims the activity behind
        // the dialog.
        this.root.setBackgroundColor(0x60000000)
        // Making root clickable and focusable lets it take touches and focus, so taps do not fall
        // through to the activity's views underneath.
        this.root.isClickable = true
        this.root.isFocusable = true

        this.dialogContent = BaseLinearLayout(this.mActivity)
        this.dialogContent.id = this.dialogContent.hashCode()
        this.dialogContent.isFocusable = true
        this.dialogContent.isClickable = true
        rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        sizer.applyRelativeSizeRules(this.dialogContent, dialogWidth, sizer.wrapContent, rules)
        this.dialogContent.orientation = LinearLayout.VERTICAL
        this.dialogContent.gravity = Gravity.CENTER_HORIZONTAL
        val drawable = GradientDrawable()
        drawable.setColor(Color.WHITE)
        drawable.cornerRadius = sizer.scaleWidth(8f)
        this.dialogContent.background = drawable
        this.root.addView(this.dialogContent)

        this.promptText = AppCompatTextView(this.mActivity)
        this.promptText.id = this.promptText.hashCode()
        sizer.applyLayout(sizer.modeLinear, this.promptText, sizer.wrapContent, sizer.scaleHeightInt(90f), sizer.noMargin, sizer.noMargin)
        this.promptText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleHeight(36f))
        this.promptText.gravity = Gravity.CENTER
        this.promptText.setSingleLine()
        this.promptText.maxLines = 1
        this.promptText.text = this.mActivity.getString(R.string.version_update_prompt)
        val textColor = 0xFF333333.toInt()
        this.promptText.setTextColor(textColor)
        this.dialogContent.addView(this.promptText)

        val divLine = View(this.mActivity)
        divLine.setBackgroundColor(0xFF9B9B9B.toInt())
        sizer.applyLayoutWithMargins(sizer.modeLinear, divLine, sizer.matchParent, sizer.scaleHeightInt(2f), sizer.scaleWidthInt(30f), sizer.noMargin, sizer.scaleWidthInt(30f), sizer.noMargin)
        this.dialogContent.addView(divLine)

        this.infoText = AppCompatTextView(this.mActivity)
        this.infoText.id = this.infoText.hashCode()
        // The info area has a fixed height of scaleHeightInt(360f). Longer text scrolls inside it
        // through the ScrollingMovementMethod set below instead of making the dialog taller.
        sizer.applyLayoutWithMargins(sizer.modeLinear, this.infoText, sizer.matchParent, sizer.scaleHeightInt(360f), sizer.scaleWidthInt(30f), sizer.scaleHeightInt(9f), sizer.scaleWidthInt(30f), sizer.scaleHeightInt(9f))
        this.infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleHeight(28f))
        this.infoText.setTextColor(textColor)
        this.infoText.setHintTextColor(textColor)
        this.infoText.hint = mActivity.getString(R.string.app_need_update_info)
        this.infoText.setVerticalScrollBarEnabled(true)
        this.infoText.setVerticalFadingEdgeEnabled(true);
        this.dialogContent.addView(this.infoText)
        infoText.movementMethod = ScrollingMovementMethod.getInstance();


        this.progressBar = HPBWithNumber(this.mActivity)
        this.progressBar.id = this.progressBar.hashCode()
        sizer.applyLayoutWithMargins(sizer.modeLinear, this.progressBar, sizer.matchParent, sizer.scaleHeightInt(30f), sizer.scaleWidthInt(30f), sizer.noMargin, sizer.scaleWidthInt(30f), sizer.noMargin)
        this.dialogContent.addView(this.progressBar)
        // INVISIBLE keeps the bar's space in the layout, so the dialog does not change height when
        // progress starts to show.
        this.progressBar.visibility = View.INVISIBLE

        val buttonParent = RelativeLayout(this.mActivity)
        buttonParent.id = buttonParent.hashCode()
        sizer.applyLayoutWithMargins(sizer.modeLinear, buttonParent, sizer.matchParent, sizer.scaleHeightInt(96f), sizer.scaleWidthInt(30f), sizer.noMargin, sizer.scaleWidthInt(30f), sizer.noMargin)
        this.dialogContent.addView(buttonParent)

        // Each button is 30% of the screen width. On a 1080 px screen the two buttons take 648 px
        // of the 810 px dialog, less 60 px of side margins.
        val buttonWidth = (screenWidth * 0.3f).toInt()
        this.cancelButton = AppCompatTextView(this.mActivity)
        this.cancelButton.id = this.cancelButton.hashCode()
        // The START and END rules are added only on API 17 and above, where they exist. LEFT and
        // RIGHT are always added as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rules[RelativeLayout.ALIGN_PARENT_START] = RelativeLayout.TRUE
        }
        rules[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
        sizer.applyRelativeSizeRules(this.cancelButton, buttonWidth, sizer.scaleHeightInt(96f), rules)
        this.cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleHeight(36f))
        this.cancelButton.gravity = Gravity.CENTER
        this.cancelButton.setSingleLine()
        this.cancelButton.maxLines = 1
        this.cancelButton.text = this.mActivity.getString(R.string.cancel)
        this.cancelButton.setTextColor(CommonUtils.createPressedColorStateList(
                0xFF999999.toInt(),
                0xFFDDDDDD.toInt()))
        buttonParent.addView(this.cancelButton)

        this.confirmButton = AppCompatTextView(this.mActivity)
        this.confirmButton.id = this.confirmButton.hashCode()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        sizer.applyRelativeSizeRules(
                this.confirmButton,
                buttonWidth,
                sizer.scaleHeightInt(96f),
                rules)
        this.confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleHeight(36f))
        this.confirmButton.gravity = Gravity.CENTER
        this.confirmButton.setSingleLine()
        this.confirmButton.maxLines = 1
        this.confirmButton.text = this.mActivity.getString(R.string.base_sure)
        this.confirmButton.setTextColor(CommonUtils.createPressedColorStateList(
                ColorPalette.getColorCyan(),
                ColorPalette.getColorGrayBlue()))
        buttonParent.addView(this.confirmButton)

        this.setupClickListeners()

        // The no-argument Handler uses the looper of the thread running the constructor, so
        // receiver updates are posted back to that thread.
        this.handler = Handler()
        cancelable = true
    }

    fun setDownloadUrl(updateDownloadUrl: String): AppUpdateD {
        // The URL is kept in the shared UpdateState object, not in this dialog.
        UpdateState.updateUrl = updateDownloadUrl
        return this
    }

    fun setUpdateInfo(updateInfo: String): AppUpdateD {
        infoText.text = updateInfo
        return this
    }

    fun setCancelable(cancelable: Boolean): AppUpdateD {
        this.cancelable = cancelable
        return this
    }

    private val isShown: Boolean
        get() = root.parent != null || showing

    /**
     * The order matters: the receiver is registered before the overlay is added, and the current
     * window callback is saved before this object replaces it.
     */
    fun show() {
        if (isShown)
            return
        showing = true
        this.registerReceiver()
        decorView.addView(root)
        root.requestFocus()
        originalCallback = window.callback
        window.callback = this
    }

    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(view: View) {
        }
    }


    private  fun setupClickListeners() {
        // The empty listener lets root consume clicks, so touches on the dimmed area do nothing
        // and are not handled by views under the overlay.
        this.root.setOnClickListener(NoOpClickListener)
        this.cancelButton.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // Clicks rejected by CommonUtils.isClickTooFrequent(500) are ignored.
                if (!CommonUtils.isClickTooFrequent(500))
                    cancel()
            }
        })

        this.confirmButton.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                if (!CommonUtils.isClickTooFrequent(500))
                    // While UpdateState.isUpdating is set, a toast is shown instead of starting
                    // the service again.
                    if (!UpdateState.isUpdating) {
                        startUpdateService()
                    } else {
                        ToastUtils.showToast(mActivity.getString(R.string.basetxt_appupdate_tag1))
                    }

            }        })
    }


    /**
     * When cancelable is true, this only clears isUpdateCanceled and shows a toast, and the dialog
     * stays up. When it is false, isUpdateCanceled is set and the dialog is dismissed.
     */
    private fun cancel() {
        if (cancelable) {
            UpdateState.isUpdateCanceled = false
            ToastUtils.showToast(mActivity.getString(R.string.basetxt_appupdate_tag))
        } else {
            UpdateState.isUpdateCanceled = true
            this.dismiss()
        }
    }

    private fun startUpdateService() {
        val intent = Intent(this.mActivity, AppVersionUpdateService::class.java)
        this.mActivity.startService(intent)
    }

    inner class MyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // The view update is posted to the handler, not done inside onReceive, and any
            // exception is printed so it never escapes.
            handler.post(object : Runnable {
                override fun run() {
                    try {
                        if (intent != null) {
                            val action = intent.action
                            // If the intent has no progress extra, the value is 0, and that shows
                            // the bar at zero.
                            val progress = intent.getIntExtra("progress", 0)
                            if (ClickUtil.isActionMatch(action, ProjectConfig.getInstance().settings.updateAction)) {
                                // Only values from 0 to 99 show the bar. For example, 100 or -1
                                // hide it, and 42 shows it at 42.
                                if (0 > progress || progress > 99) {
                                    this@AppUpdateD.progressBar.visibility = View.INVISIBLE
                                } else {
                                    this@AppUpdateD.progressBar.visibility = View.VISIBLE
                                    this@AppUpdateD.progressBar.progress = progress
                                }
                            }
                        }
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }

                }
            })
        }
    }


    private fun registerReceiver() {
        this.receiver = MyReceiver()
        val filter = IntentFilter()
        // The receiver listens only on the update action from ProjectConfig settings. onReceive
        // checks the same action again with ClickUtil.isActionMatch.
        filter.addAction(ProjectConfig.getInstance().settings.updateAction)
        this.mActivity.registerReceiver(this.receiver, filter)
    }

    /**
     * Removing root is posted to the decor view's queue, while unregistering the receiver and
     * restoring the callback happen at once. showing and dismissing are reset only after the
     * removal has run.
     */
    private fun dismiss() {
        if (dismissing) {
            return
        }
        this.decorView.post(object:Runnable{
            override fun run() {
                this@AppUpdateD.decorView.removeView(this@AppUpdateD.root)
                this@AppUpdateD.showing = false
                this@AppUpdateD.dismissing = false
            }
        })
        dismissing = true
        this.mActivity.unregisterReceiver(receiver)
        // If no callback was saved, the activity itself is installed, since an Activity is a
        // Window.Callback.
        this.window.callback = this.originalCallback ?: this.mActivity

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back and Escape start tracking and are consumed on key down. Other keys return false and
        // are left unhandled.
        when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                event!!.startTracking()
                return true
            }
        }
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // Cancel runs only if tracking began in onKeyDown and the event was not canceled, so a
            // key-up whose down happened before show() does nothing.
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> if (event!!.isTracking && !event.isCanceled) {
                onBackPressed()
                return true
            }
        }
        return false
    }

    private fun onBackPressed() {
        cancel()
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The decor view hierarchy gets the event first. Only keys it leaves unhandled go to
        // KeyEvent.dispatch, which calls onKeyDown and onKeyUp here and uses the decor view's
        // dispatcher state for tracking.
        if (this.window.superDispatchKeyEvent(event)) {
            return true
        }
        return event.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        // Shortcuts go to the views first. If they do not handle it, handleKeyShortcut returns
        // false and the shortcut stays unhandled.
        if (this.window.superDispatchKeyShortcutEvent(pKeyEvent)) {
            return true
        }
        return this.handleKeyShortcut()
    }

    // A touch that the window does not consume dismisses the dialog
    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        if (this.window.superDispatchTouchEvent(pMotionEvent)) {
            return true
        }
        return this.dismissFromTouch()
    }

    /**
     * This dismisses without checking cancelable and without setting UpdateState.isUpdateCanceled,
     * and it always reports the touch as consumed.
     */
    private fun dismissFromTouch(): Boolean {
        this.dismiss()
        return true
    }

    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        // Trackball events go to the views first; whatever they leave is reported as unhandled.
        if (this.window.superDispatchTrackballEvent(pMotionEvent)) {
            return true
        }
        return this.handleTrackball()
    }

    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        // Generic motion events go to the views first; whatever they leave is reported as
        // unhandled.
        if (this.window.superDispatchGenericMotionEvent(pMotionEvent)) {
            return true
        }
        return this.handleGenericMotion()
    }

    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        // The event gets this class's name and the package name from BaseConfig.mContext. It is
        // marked full screen only if the window's width and height are both MATCH_PARENT.
        pAccessibilityEvent.className = javaClass.name
        pAccessibilityEvent.packageName = BaseConfig.mContext.packageName
        val layoutParams = this.window.attributes
        pAccessibilityEvent.isFullScreen =
        layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT && layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT

        // Returning false means no text is added to the accessibility event.
        return false
    }

    /**
     * Because originalCallback is not consulted while the dialog is shown, these panel, menu,
     * search and action-mode callbacks decide for the window. Returning null or false means none
     * of those are offered until dismiss() restores the saved callback.
     */
    override fun onCreatePanelView(pFeatureId: Int): View? {
        return null
    }

    override fun onCreatePanelMenu(pFeatureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onPreparePanel(pFeatureId: Int, pView: View, pMenu: Menu): Boolean {
        return false
    }

    override fun onMenuOpened(pFeatureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onMenuItemSelected(pFeatureId: Int, pMenuItem: MenuItem): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(pLayoutParams: WindowManager.LayoutParams) {}

    override fun onContentChanged() {}

    override fun onWindowFocusChanged(pHasWindowFocus: Boolean) {}

    override fun onAttachedToWindow() {}

    override fun onDetachedFromWindow() {}

    override fun onPanelClosed(pFeatureId: Int, pMenu: Menu) {}

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(pSearchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback, pType: Int): ActionMode? {
        return null
    }

    override fun onActionModeStarted(pActionMode: ActionMode) {}

    override fun onActionModeFinished(pActionMode: ActionMode) {}

    /**
     * handleKeyShortcut, handleTrackball and handleGenericMotion each return false, so any event
     * the views leave unhandled stays unhandled.
     */
    private fun handleKeyShortcut(): Boolean {
        return false
    }

    private fun handleTrackball(): Boolean {
        return false
    }

    private fun handleGenericMotion(): Boolean {
        return false
    }

}
