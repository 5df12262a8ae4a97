/*
 * Shows a dimmed full-screen popup that looks up a scanned QR code on the server and displays the
 * returned title and content, or a failure reason. The constructor builds the whole view tree
 * once: a dimming root holding a white panel (title, scrollable content, divider, confirm button),
 * plus a loading box above the panel that starts hidden. checkQrCode reveals the loading box and
 * posts the request, and its callbacks hide the box again through showResult or showFailure. show
 * attaches the root and installs the popup as window callback, and dismiss undoes both. Key events
 * the view tree leaves unhandled come back to onKeyDown and onKeyUp, where back or escape dismiss
 * the popup and notify the dismiss listener.
 */
package mcom.jduo.view

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import android.text.TextUtils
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
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.android.volley.NoConnectionError
import com.android.volley.Response
import com.dorlelor.base.BaseLib
import com.dorlelor.utils.common.LogUtil
import com.valtarex.UserInfoUtil
import com.dorlelor.utils.network.RequestManager2
import com.talvalio.ApiRequests
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.melvolor.models.CheckQRCode
import com.zalrabex.bl.base.BaseConfig
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ScreenSize
import mcom.jduo.R

/**
 * Full-screen overlay added to the activity's decor view rather than a separate window. While
 * shown, it takes over the window callback so it sees key and touch events first. The previous
 * callback is put back on dismiss.
 */
@SuppressLint("ClickableViewAccessibility")
class QrCodeResultPopup(private val mActivity: AppCompatActivity) : KeyEvent.Callback, Window.Callback {
    /**
     * Callback the window had before show. dismiss puts it back, falling back to the activity when
     * it is null.
     */
    private var originalCallback: Window.Callback? = null
    private var mSureListener: SureListener? = null
    private var mDismissListener: DismissListener? = null
    /**
     * Set by show and cleared only when the removal posted by dismiss runs. Together with the
     * root's parent, it makes up isShowing.
     */
    private var mShowing: Boolean = false
    /**
     * True from dismiss until its posted removal runs, so repeated dismiss calls in that gap post
     * only one removal.
     */
    private var mIsDismissing: Boolean = false

    private val mLayoutHelper: ParamsUtil
    private val mMinHeight: Int
    private val mMaxHeight: Int
    private var mCornerSize: Float

    private lateinit var mWindow: Window
    private lateinit var mDecorView: ViewGroup
    private lateinit var mRelativeLayout: RelativeLayout
    private lateinit var mPanel: BaseLinearLayout
    private lateinit var mTitle: AppCompatTextView
    private lateinit var mContent: AppCompatTextView
    private lateinit var mSure: AppCompatTextView

    /**
     * Loading box with a spinner and text, shown over the panel while checkQrCode waits for the
     * server.
     */
    private lateinit var mLinearLayout: LinearLayout

    /**
     * Gates dismissal by background tap and by back or escape. It is false until the constructor
     * finishes and can be changed through setReady.
     */
    private var isReady: Boolean = false

    init {

        mLayoutHelper = ParamsUtil.getInstance()
        mCornerSize = 10.0f
        // Used below to cap the content height.
        val screenSize = ScreenSize.getScreenHeight(BaseConfig.mContext)

        mMinHeight = mLayoutHelper.scaleWidthInt(180f)
        mMaxHeight = mLayoutHelper.scaleWidthInt(300f)
        mCornerSize = mLayoutHelper.scaleWidth(40f)


        // The window and its decor view are kept so show and dismiss can add the root view and
        // swap the window callback.
        mWindow = mActivity.window
        mDecorView = mWindow.decorView as ViewGroup


        mRelativeLayout = RelativeLayout(mActivity)
        mRelativeLayout.setLayoutParams(FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Semi-transparent black dims the activity behind. Being clickable and focusable, the root
        // takes touches that miss the panel and can receive focus in show.
        mRelativeLayout.setBackgroundColor(0x90000000.toInt())
        mRelativeLayout.isClickable = true
        mRelativeLayout.isFocusable = true


        mPanel = BaseLinearLayout(mActivity)
        mPanel.id = mPanel.hashCode()
        // Clickable, so taps on the panel are consumed there and never reach the root's dismiss
        // click listener.
        mPanel.isFocusable = true
        mPanel.isClickable = true
        val sizeRules_mPanel = HashMap<Int, Int>()
        sizeRules_mPanel[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        mLayoutHelper.applyRelativeSizeRules(mPanel, mLayoutHelper.scaleWidthInt(590f),
                mLayoutHelper.wrapContent, sizeRules_mPanel)
        mPanel.orientation = LinearLayout.VERTICAL
        mPanel.gravity = Gravity.CENTER_HORIZONTAL

        val panelBackground = GradientDrawable()
        // -0x1 is 0xFFFFFFFF, opaque white.
        panelBackground.setColor(-0x1)
        panelBackground.cornerRadius = mLayoutHelper.scaleWidth(12f)
        mPanel.background = panelBackground


        mRelativeLayout.addView(mPanel)


        mTitle = AppCompatTextView(mActivity)
        mTitle.id = mTitle.hashCode()
        mLayoutHelper.applyLayout(mLayoutHelper.modeLinear, mTitle,
                mLayoutHelper.wrapContent,
                mLayoutHelper.scaleHeightInt(90f),
                mLayoutHelper.noMargin,
                mLayoutHelper.noMargin)
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutHelper.scaleHeight(36f))
        mTitle.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        mTitle.setSingleLine()
        mTitle.maxLines = 1
        mTitle.text = mActivity.getString(R.string.qrcode_info)
        mTitle.setTextColor(0xff505050.toInt())
        mPanel.addView(mTitle)

        mContent = AppCompatTextView(mActivity)
        mContent.id = mContent.hashCode()
        mLayoutHelper.applyLayoutWithMargins(mLayoutHelper.modeLinear,
                mContent,
                mLayoutHelper.matchParent,
                mLayoutHelper.wrapContent,
                mLayoutHelper.scaleWidthInt(20f),
                mLayoutHelper.noMargin,
                mLayoutHelper.scaleWidthInt(20f),
                mLayoutHelper.scaleHeightInt(20f))
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutHelper.scaleHeight(28f))
        mContent.setTextColor(0xff9b9ba5.toInt())
        // Content is capped at half the screen height, e.g. 960 px on a 1920 px screen. The
        // scrolling movement method set below lets longer text scroll inside that height.
        mContent.maxHeight = (screenSize * 0.5f).toInt()
        mContent.isVerticalScrollBarEnabled = true
        mPanel.addView(mContent)
        mContent.movementMethod = ScrollingMovementMethod.getInstance()

        val view = View(mActivity)
        view.setBackgroundColor(0xfff1f1f1.toInt())
        mLayoutHelper.applyLayout(mLayoutHelper.modeLinear, view,
                mLayoutHelper.matchParent,
                mLayoutHelper.scaleHeightInt(1.5f),
                mLayoutHelper.noMargin,
                mLayoutHelper.noMargin
        )
        mPanel.addView(view)


        mSure = AppCompatTextView(mActivity)
        mSure.id = mSure.hashCode()
        mLayoutHelper.applyLayout(mLayoutHelper.modeLinear,
                mSure,
                mLayoutHelper.matchParent,
                mLayoutHelper.scaleHeightInt(96f),
                mLayoutHelper.noMargin,
                mLayoutHelper.noMargin)
        mSure.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutHelper.scaleHeight(36f))
        mSure.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        mSure.setSingleLine()
        mSure.maxLines = 1
        mSure.text = mActivity.getString(R.string.base_sure)
        mSure.setTextColor(0xff4a90e2.toInt())
        mPanel.addView(mSure)




        // The loading box is added after the panel, so it is drawn above it while visible. Being
        // clickable, taps on it do not fall through to the root's dismiss listener.
        mLinearLayout = LinearLayout(BaseConfig.mContext)
        mLinearLayout.id = mLinearLayout.hashCode()
        mLinearLayout.orientation = LinearLayout.VERTICAL
        mLinearLayout.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        mLinearLayout.isFocusable = true
        mLinearLayout.isClickable = true
        val sizeRules = HashMap<Int, Int>()
        sizeRules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        mLayoutHelper.applyRelativeSizeRules(mLinearLayout,
                mLayoutHelper.scaleHeightInt(260f),
                mLayoutHelper.scaleHeightInt(260f),sizeRules)

        val loadingBackground = GradientDrawable()
        loadingBackground.cornerRadius = mLayoutHelper.scaleHeight(10f)
        loadingBackground.setColor(0xc1333333.toInt())
        mLinearLayout.background = loadingBackground

        mRelativeLayout.addView(mLinearLayout)


        val progressBar = ProgressBar(BaseConfig.mContext)
        progressBar.isIndeterminate = false
        progressBar.indeterminateDrawable = ContextCompat.getDrawable(BaseConfig.mContext, R.drawable.pb_loading_scan)
        mLayoutHelper.applyLayout(mLayoutHelper.modeLinear, progressBar,
                mLayoutHelper.scaleHeightInt(80f),
                mLayoutHelper.scaleHeightInt(80f),
                mLayoutHelper.noMargin,
                mLayoutHelper.noMargin)
        mLinearLayout.addView(progressBar)

        val textView = AppCompatTextView(mActivity)
        mLayoutHelper.applyLayout(mLayoutHelper.modeLinear, textView,
                mLayoutHelper.wrapContent,
                mLayoutHelper.wrapContent,
                mLayoutHelper.noMargin,
                mLayoutHelper.noMargin)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutHelper.scaleHeight(24f))
        textView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        textView.setSingleLine()
        textView.maxLines = 1
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.text = mActivity.getString(R.string.data_loading)
        textView.setTextColor(-0x1)
        mLayoutHelper.applyLayout(mLayoutHelper.modeLinear, textView,
                mLayoutHelper.wrapContent,
                mLayoutHelper.wrapContent,
                mLayoutHelper.noMargin,
                mLayoutHelper.scaleHeightInt(19f)
        )
        mLinearLayout.addView(textView)
        // Stays hidden until checkQrCode starts a request.
        mLinearLayout.visibility = View.GONE
        setupClickListeners()
        isReady = true
    }

    private fun setupClickListeners() {
        // Tapping the dim area outside the panel dismisses, then notifies the dismiss listener,
        // but only while isReady is true.
        mRelativeLayout.setOnClickListener {
            if (isReady) {
                dismiss()
                if (mDismissListener != null) {
                    mDismissListener!!.onDismiss()
                }
            }
        }


        mSure.setOnClickListener {
            // Taps that CommonUtils.isClickTooFrequent(500) flags are dropped before reaching the
            // listener.
            if (CommonUtils.isClickTooFrequent(500)) {
                return@setOnClickListener
            }
            // The sure listener runs before dismiss and receives this popup. On this path the
            // dismiss listener is not called and isReady is not checked.
            if (mSureListener != null) {
                mSureListener!!.onSure(this@QrCodeResultPopup)
            }
            dismiss()
        }
    }

    /**
     * Shows the loading box and posts the scanned text with the user token to
     * app_server_check_qrcode. The response callbacks replace the title and content whether or not
     * the popup is currently shown.
     */
    fun checkQrCode(qrCodeResult:String){
        mLinearLayout.visibility = View.VISIBLE

        val params = HashMap<String, String>()
        val token = UserInfoUtil.getInstance().userToken
        params["token"] = token
        params["code"] = qrCodeResult
        val url = ApiRequests.buildApiUrl("app_server_check_qrcode")

        RequestManager2.getInstance().sendPost("app_server_check_qrcode", params, url, CheckQRCode::class.java,
                Response.Listener<CheckQRCode> { obj ->
                    if (obj != null) {
                        // Code 0 with data shows the result. Code 0 without data, a non-zero code
                        // and a null body each show a failure with its own reason.
                        if (obj.code == 0) {
                            if(obj.data!=null){
                                val title = obj.data.title ?:""
                                // An empty or missing title falls back to the default heading,
                                // e.g. title "" with content "abc" shows the qrcode_info string
                                // over "abc".
                                val finalTitle = if (title.isEmpty()) mActivity.getString(R.string.qrcode_info) else title
                                val content = obj.data.content ?: ""
                                showResult(finalTitle,content)

                            }else{
                                showFailure(BaseLib.GET_DATA_NULL)
                            }

                        } else {
                            showFailure(obj.message)
                        }
                    } else {
                        showFailure(BaseLib.GET_DATA_EMPTY)
                    }
                }, Response.ErrorListener { volleyError ->
            LogUtil.log("tag", "volleyError:" + volleyError)
            // Volley errors are split into no-connection and every other failure, each mapped to
            // its BaseLib reason text.
            if (volleyError is NoConnectionError) {
                showFailure(BaseLib.GET_DATA_NO_CONNECTION)
            } else {
                showFailure(BaseLib.GET_DATA_FAIL)
            }
        })
    }

    /**
     * Hides the loading box so the panel with the new text is visible again.
     */
    private fun showResult(title:String,content:String){
        mLinearLayout.visibility = View.GONE
        mTitle.text = title
        mContent.text = content
    }

    /**
     * Keeps the popup open and shows a fixed heading, then the fail-reason prefix followed by
     * reason, e.g. the server message when code is non-zero.
     */
    private fun showFailure(reason:String){
        mLinearLayout.visibility = View.GONE
        mTitle.text = mActivity.getString(R.string.qrcode_info_get_fail)
        mContent.text = mActivity.getString(R.string.qrcode_info_fail_reason)+reason
    }

    /**
     * With false, background taps and back or escape no longer dismiss. The confirm button and
     * touches routed to dismissAndConsume still do.
     */
    fun setReady(ready: Boolean) {
        isReady = ready
    }

    /**
     * Returns this so the call can be chained after the constructor. setDismissListener returns
     * nothing.
     */
    fun setSureListener(listener: SureListener): QrCodeResultPopup {
        mSureListener = listener
        return this
    }

    fun setDismissListener(dismissListener: DismissListener?) {
        mDismissListener = dismissListener
    }

    interface SureListener {
        fun onSure(popup: QrCodeResultPopup)
    }

    interface DismissListener {
        fun onDismiss()
    }

    /**
     * Counts as showing while the root is attached or while the show flag is set, so show is
     * refused between dismiss and its posted removal.
     */
    private val isShowing: Boolean
        get() = mRelativeLayout.parent != null || mShowing

    /**
     * The early return keeps a second show from saving this popup as originalCallback, which
     * dismiss would later restore. The root is added before focus is requested, and the window
     * callback is captured before being replaced.
     */
    fun show() {
        if (isShowing) {
            return
        }

        mShowing = true
        mDecorView.addView(mRelativeLayout)
        mRelativeLayout.requestFocus()
        originalCallback = mWindow.callback
        mWindow.setCallback(this)
    }

    private fun dismiss() {
        if (mIsDismissing) {
            return
        }
        // Removal is deferred to a later pass of the UI thread. The previous callback is put back
        // at once, so events arriving before the removal already go to it.
        mDecorView.post {
            mDecorView.removeView(mRelativeLayout)
            mShowing = false
            mIsDismissing = false
        }
        mIsDismissing = true
        // The activity implements Window.Callback, so it serves when no previous callback was
        // saved.
        mWindow.setCallback(originalCallback ?: mActivity)
    }

    /**
     * Reached through KeyEvent.dispatch in dispatchKeyEvent when the view tree leaves a key
     * unhandled. Back or escape start tracking so the matching key-up is recognised in onKeyUp,
     * and other keys return false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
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
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                // Only a tracked, uncanceled release dismisses, so a key-up without its tracked
                // key-down is ignored.
                if (event!!.isTracking && !event.isCanceled) {
                    dismissAndNotify()
                    return true
                }
            }
        }
        return false
    }

    /**
     * Shared by back and escape. It does nothing while isReady is false, otherwise it dismisses
     * and then tells the dismiss listener.
     */
    private fun dismissAndNotify() {

        if (isReady) {

            dismiss()
            if (mDismissListener != null) {
                mDismissListener!!.onDismiss()
            }
        }
    }

    override fun onKeyMultiple(pKeyCode: Int, pRepeatCount: Int,
                               pEvent: KeyEvent?): Boolean {
        return false
    }

    private fun consumeShortcutEvent(): Boolean {
        return false
    }

    /**
     * The view tree gets each key first. Only unhandled keys are routed, with the decor view's
     * dispatcher state, to this popup's onKeyDown, onKeyUp and related methods.
     */
    override fun dispatchKeyEvent(pKeyEvent: KeyEvent): Boolean {
        if (mWindow.superDispatchKeyEvent(pKeyEvent)) {
            return true
        }
        return pKeyEvent.dispatch(this, mDecorView.keyDispatcherState, this)
    }

    /**
     * Shortcuts the view tree does not handle are reported as unhandled.
     */
    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        if (mWindow.superDispatchKeyShortcutEvent(pKeyEvent)) {
            return true
        }
        return consumeShortcutEvent()
    }

    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        // touches the window does not consume dismiss the popup
        if (mWindow.superDispatchTouchEvent(pMotionEvent)) {
            return true
        }
        return dismissAndConsume()
    }

    /**
     * Does not check isReady or call the dismiss listener, and always reports the touch as
     * consumed.
     */
    private fun dismissAndConsume(): Boolean {
        dismiss()
        return true
    }

    /**
     * Trackball events go to the view tree and are otherwise reported as unhandled. They are not
     * passed to the previous callback.
     */
    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        if (mWindow.superDispatchTrackballEvent(pMotionEvent)) {
            return true
        }
        return consumeTrackballEvent()
    }

    private fun consumeTrackballEvent(): Boolean {
        return false
    }

    /**
     * Generic motion events are handled the same way as trackball events.
     */
    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        if (mWindow.superDispatchGenericMotionEvent(pMotionEvent)) {
            return true
        }
        return consumeMotionEvent()
    }

    private fun consumeMotionEvent(): Boolean {
        return false
    }

    /**
     * Action mode, attach, detach, content and focus notifications are dropped while this popup is
     * the window callback. None are forwarded to the previous callback.
     */
    override fun onActionModeFinished(pActionMode: ActionMode) {
    }

    override fun onActionModeStarted(pActionMode: ActionMode) {
    }

    override fun onAttachedToWindow() {
    }

    override fun onContentChanged() {
    }

    /**
     * Fills in the class name, the package and whether the window is full-size in both dimensions,
     * then returns false.
     */
    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        pAccessibilityEvent.className = javaClass.name
        pAccessibilityEvent
                .packageName = BaseConfig.mContext.packageName

        val attributes = mWindow.attributes
        pAccessibilityEvent.isFullScreen = attributes.width == ViewGroup.LayoutParams.MATCH_PARENT && attributes.height == ViewGroup.LayoutParams.MATCH_PARENT

        return false
    }

    /**
     * While the popup is installed, panel menus are neither created nor shown, because the panel
     * methods refuse, return null or do nothing.
     */
    override fun onCreatePanelMenu(pFeatureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(pFeatureId: Int): View? {
        return null
    }

    override fun onDetachedFromWindow() {
    }

    override fun onMenuItemSelected(pFeatureId: Int, pItem: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(pFeatureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onPanelClosed(pFeatureId: Int, pMenu: Menu) {
    }

    override fun onPreparePanel(pFeatureId: Int, pView: View, pMenu: Menu): Boolean {
        return false
    }

    /**
     * Both search overloads refuse the request.
     */
    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(pSearchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(pLayoutParams: WindowManager.LayoutParams) {
    }

    override fun onWindowFocusChanged(pHasFocus: Boolean) {
    }

    /**
     * Returning null from both overloads means the popup supplies no action mode of its own.
     */
    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback,
                                            pType: Int): ActionMode? {
        return null
    }

}
