/*
 * Builds, entirely in code, a full-window overlay on top of the Activity's decor view that shows a
 * USB device's connection status and lists mounted UsbDevice entries, each with its own action
 * button. The constructor builds the whole view tree once. attach() adds the root layout to the
 * decor view and makes this object the window callback, so key, touch and trackball events pass
 * through its dispatch methods. hide() schedules removal of the root and gives the callback back
 * to the one that was installed before attach(). setDeviceState pushes device data into the header and into DeviceAdapter, and
 * clicks are forwarded to the listener interfaces declared at the end of the class.
 */
package com.lormerex.soundexam.gp

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.hardware.usb.UsbDevice
import android.os.Build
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
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lormerex.soundexam.R
import com.lormerex.soundexam.util.CommonUtils
import com.lormerex.soundexam.util.ItemDividerLinear
import com.lormerex.soundexam.util.ViewFactory
import com.lormerex.soundexam.util.ViewLayoutHelper

/**
 * Touch handling goes through dispatchTouchEvent and click listeners rather than performClick
 * overrides, which is why the accessibility lint check is suppressed for the class.
 */
@SuppressLint("ClickableViewAccessibility")
class DrumStatusD constructor(mActivity: Activity) : KeyEvent.Callback,
    Window.Callback {
    private val layoutHelper: ViewLayoutHelper =
        ViewLayoutHelper.getInstance()
    /**
     * The window of the given Activity, and its decor view, are captured once in init; every later
     * attach and hide works on these same two objects.
     */
    private lateinit var window: Window
    private lateinit var decorView: ViewGroup
    /**
     * The full-screen overlay. It is the only view that attach() adds and that the hide paths
     * remove, so all other views live and die with it.
     */
    private lateinit var rootLayout: RelativeLayout
    private lateinit var panelLayout: LinearLayout
    private lateinit var detectButton: AppCompatTextView
    private lateinit var statusRow: LinearLayout
    private lateinit var statusIcon: AppCompatImageView
    private lateinit var statusText: AppCompatTextView
    private lateinit var hintText: AppCompatTextView
    private lateinit var deviceNameText: AppCompatTextView
    private lateinit var actionButton: AppCompatTextView
    /**
     * Created in init before bindListeners runs. The null checks below guard every use of it.
     */
    private var adapter: DeviceAdapter? = null
    private val activity: Activity = mActivity
    private var dismissListener: OnDismissListener? = null
    private var deviceListener: OnDeviceActionListener? = null
    private var detectListener: OnDetectListener? = null
    /**
     * Picks between the 230 ms scale animation and immediate, posted removal in attach() and
     * hide(). Nothing in the shown code assigns it.
     */
    private var animated = false
    private var shown = false
    /**
     * Set by hide() and cleared only inside the posted removal Runnable, so repeated hide calls
     * made before removal runs are ignored.
     */
    private var dismissing = false
    /**
     * Set before addView in attach() and cleared in the removal Runnable. Together with
     * rootLayout.parent, it feeds isAttached.
     */
    private var attached = false
    private var previousCallback: Window.Callback? = null

    init {
        val viewFactory: ViewFactory = ViewFactory.instance
        val rules = HashMap<Int, Int>()
        // Window and decor view are read from the Activity immediately, so the Activity must
        // already have a window when this object is constructed.
        window = activity.window
        decorView = window.decorView as ViewGroup
        rootLayout = RelativeLayout(mActivity)
        rootLayout.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        rootLayout.setBackgroundColor(0xCC000000.toInt())
        // A clickable root receives taps on the area around the panel; the click listener
        // installed in bindListeners turns those taps into a dismiss.
        rootLayout.isClickable = true
        rootLayout.isFocusable = true
        panelLayout = LinearLayout(mActivity)
        panelLayout.id = panelLayout.hashCode()
        // Making the panel clickable lets it consume taps on itself, so a tap inside the panel
        // never reaches rootLayout's dismiss listener.
        panelLayout.isFocusable = true
        panelLayout.isClickable = true
        // This map is reused later, so entries added here stay in it.
        rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        layoutHelper.applyRelativeLayoutWithRules(
            panelLayout,
            layoutHelper.scaleHeight(820.0f),
            layoutHelper.scaleWidth(525.0f),
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            rules
        )
        panelLayout.orientation = LinearLayout.VERTICAL
        panelLayout.gravity = Gravity.CENTER_HORIZONTAL
        val panelBackground = GradientDrawable()
        panelBackground.setColor(Color.WHITE)
        panelBackground.cornerRadius = layoutHelper.scaleWidthValue(20.0f)
        panelLayout.background = panelBackground
        rootLayout.addView(panelLayout)
        val headerLayout = RelativeLayout(mActivity)
        layoutHelper.applyLayoutByTypeDefault(
            layoutHelper.getLinearType(),
            headerLayout,
            layoutHelper.getMatchParent(),
            layoutHelper.getWrapContent(),
            layoutHelper.noMargin,
            layoutHelper.scaleWidth(60.0f)
        )
        panelLayout.addView(headerLayout)
        val titleText = viewFactory.createSingleLineTextView(
            mActivity,
            0xFF505050.toInt(),
            layoutHelper.scaleWidthValue(34.0f),
            null
        )
        layoutHelper.applyRelativeLayout(
            titleText,
            layoutHelper.getMatchParent(),
            layoutHelper.getWrapContent(),
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.noMargin
        )
        titleText.gravity = Gravity.CENTER
        titleText.text = "连接"
        headerLayout.addView(titleText)
        // A "检测 >" link on the right of the header. It stays hidden (GONE) until
        // setDetectVisible(true), and clicking it forwards to detectListener and then hides the
        // overlay.
        detectButton = viewFactory.createSingleLineTextView(
            mActivity,
            0xFF4A90E2.toInt(),
            layoutHelper.scaleWidthValue(34.0f),
            TextUtils.TruncateAt.END
        )
        detectButton.text = "检测 >"
        layoutHelper.applyRelativeLayout(
            detectButton,
            layoutHelper.getWrapContent(),
            layoutHelper.getWrapContent(),
            layoutHelper.scaleHeight(53.0f)
        )
        headerLayout.addView(detectButton)
        detectButton.visibility = View.GONE
        statusRow = LinearLayout(mActivity)
        statusRow.orientation = LinearLayout.HORIZONTAL
        statusRow.gravity = Gravity.CENTER_VERTICAL
        // By this point rules still holds CENTER_IN_PARENT from the panel, so the map passed for
        // statusRow has three entries: CENTER_IN_PARENT, CENTER_VERTICAL and ALIGN_PARENT_RIGHT.
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        layoutHelper.applyRelativeLayoutWithRules(
            statusRow,
            layoutHelper.getWrapContent(),
            layoutHelper.getWrapContent(),
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.scaleHeight(53.0f),
            layoutHelper.noMargin,
            rules
        )
        headerLayout.addView(statusRow)
        statusIcon = AppCompatImageView(mActivity)
        statusIcon.setImageResource(R.drawable.rhythm_yilianjie)
        layoutHelper.applyLayoutByTypeDefault(
            layoutHelper.getLinearType(),
            statusIcon,
            layoutHelper.scaleWidth(32.0f),
            layoutHelper.scaleWidth(32.0f),
            layoutHelper.noMargin,
            layoutHelper.noMargin
        )
        statusRow.addView(statusIcon)
        statusText = viewFactory.createSingleLineTextView(
            mActivity,
            0xFF353340.toInt(),
            layoutHelper.scaleWidthValue(28.0f),
            null
        )
        layoutHelper.applyLayoutByTypeDefault(
            layoutHelper.getLinearType(),
            statusText,
            layoutHelper.getWrapContent(),
            layoutHelper.getWrapContent(),
            layoutHelper.scaleHeight(16.0f),
            layoutHelper.noMargin
        )
        statusText.gravity = Gravity.CENTER
        statusText.text = "已连接"
        statusRow.addView(statusText)
        // hintText is configured here but is not added to any parent in this constructor.
        hintText = viewFactory.createSingleLineTextView(
            mActivity,
            0xFF505050.toInt(),
            layoutHelper.scaleWidthValue(28.0f),
            null
        )
        layoutHelper.applyLayoutByTypeDefault(
            layoutHelper.getLinearType(),
            hintText,
            layoutHelper.getMatchParent(),
            layoutHelper.getWrapContent(),
            layoutHelper.noMargin,
            layoutHelper.scaleWidth(40.0f)
        )
        hintText.gravity = Gravity.CENTER
        hintText.text = "请选择智能哑鼓垫并连接"
        // deviceRow, with its name label and action button, is built and styled here, but only
        // deviceList is added to panelLayout below.
        val deviceRow = LinearLayout(mActivity)
        deviceRow.orientation = LinearLayout.HORIZONTAL
        deviceRow.gravity = Gravity.CENTER_VERTICAL
        layoutHelper.applyLayoutByType(
            layoutHelper.getLinearType(),
            deviceRow,
            layoutHelper.getMatchParent(),
            layoutHelper.scaleWidth(80.0f),
            layoutHelper.scaleHeight(83.0f),
            layoutHelper.scaleWidth(25.0f),
            layoutHelper.scaleHeight(83.0f),
            layoutHelper.noMargin
        )
        deviceRow.setPadding(layoutHelper.scaleHeight(30.0f), 0, layoutHelper.scaleHeight(6.0f), 0)
        deviceRow.setPaddingRelative(layoutHelper.scaleHeight(30.0f), 0, layoutHelper.scaleHeight(6.0f), 0)
        val deviceRowBackground = GradientDrawable()
        deviceRowBackground.setColor(Color.WHITE)
        deviceRowBackground.setStroke(
            layoutHelper.scaleWidth(1.0f),
            0xFFCCD2D8.toInt()
        )
        deviceRowBackground.cornerRadius = layoutHelper.scaleWidthValue(8.0f)
        deviceRow.background = deviceRowBackground
        deviceNameText = viewFactory.createSingleLineTextView(
            mActivity,
            0xFF505050.toInt(),
            layoutHelper.scaleWidthValue(24.0f),
            null
        )
        // A width of 0 with weight 1.0 lets the name take all of the row's width that the
        // fixed-size action button leaves.
        layoutHelper.applyLinearWeight(
            deviceNameText,
            0,
            layoutHelper.getMatchParent(),
            1.0f
        )
        deviceNameText.gravity = Gravity.CENTER_VERTICAL
        deviceRow.addView(deviceNameText)
        actionButton = viewFactory.createSingleLineTextView(
            mActivity,
            Color.WHITE,
            layoutHelper.scaleWidthValue(28.0f),
            null
        )
        layoutHelper.applyLayoutByTypeDefault(
            layoutHelper.getLinearType(),
            actionButton,
            layoutHelper.scaleHeight(161.0f),
            layoutHelper.scaleWidth(70.0f),
            layoutHelper.scaleHeight(6.0f),
            layoutHelper.noMargin
        )
        actionButton.text = "断开"
        actionButton.gravity = Gravity.CENTER
        deviceRow.addView(actionButton)
        // The ContextThemeWrapper applies the XLRecyclerViewBarVertical style to the RecyclerView
        // being created.
        val deviceList = RecyclerView(
            ContextThemeWrapper(
                mActivity,
                R.style.XLRecyclerViewBarVertical
            )
        )
        deviceList.setBackgroundColor(0xFFF8F8F8.toInt())
        layoutHelper.setRoundBackground(
            deviceList,
            0xFFF8F8F8,
            layoutHelper.scaleWidthValue(8.0f),
            false
        )
        val layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        deviceList.layoutManager = layoutManager
        deviceList.addItemDecoration(
            ItemDividerLinear(
                mActivity,
                0.5f,
                0xFFE8E8E8.toInt()
            )
        )
        adapter = DeviceAdapter(mActivity)
        deviceList.adapter = adapter
        layoutHelper.applyLinearLayoutMargins(
            deviceList,
            layoutHelper.getMatchParent(),
            layoutHelper.scaleWidth(325.0f),
            layoutHelper.scaleHeight(53.0f),
            layoutHelper.scaleWidth(40.0f),
            layoutHelper.scaleHeight(53.0f),
            layoutHelper.noMargin
        )
        panelLayout.addView(deviceList)
        // The starting colour matches the connected branch of setDeviceState, which also sets the
        // "断开" label written above.
        setActionButtonColor(0xFFFF8748.toInt())
        // Listeners are bound only after every view and the adapter exist, because bindListeners
        // dereferences the lateinit views and the adapter.
        bindListeners()
        shown = true
    }

    /**
     * True once attach() has run or while the root still has a parent. This covers the gap between
     * hide() and its posted removal, during which attach() returns early instead of adding the
     * root a second time.
     */
    private val isAttached: Boolean
        get() = rootLayout.parent != null || attached

    /**
     * Back or Escape path. It hides the overlay and then notifies dismissListener, if one is set.
     */
    private fun dismissOnBack() {
        if (shown) {
            hide()
            dismissListener?.onDismiss()
        }
    }

    /**
     * Reached when no view consumed a touch. The overlay is hidden and the touch is reported as
     * handled.
     */
    private fun onTouchDismiss(): Boolean {
        hide()
        return true
    }

    /**
     * The three fallbacks return false, so generic motion, key shortcut and trackball events that
     * the views did not consume are reported as unhandled.
     */
    private fun onGenericMotionFallback(): Boolean {
        return false
    }

    private fun onKeyShortcutFallback(): Boolean {
        return false
    }

    private fun onTrackballFallback(): Boolean {
        return false
    }

    /**
     * Scales the panel from 0 to 1 on both axes at the same time over 230 ms, at a constant rate.
     * It does not touch any state flags.
     */
    private fun animateShow() {
        val animatorSet = AnimatorSet()
        val scaleYAnimator =
            ObjectAnimator.ofFloat(panelLayout, "scaleY", *floatArrayOf(0.0f, 1.0f))
        val scaleXAnimator =
            ObjectAnimator.ofFloat(panelLayout, "scaleX", *floatArrayOf(0.0f, 1.0f))
        animatorSet.duration = 230L
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(scaleXAnimator).with(scaleYAnimator)
        animatorSet.start()
    }

    /**
     * The reverse of animateShow. Only when the animation ends is the removal posted and the
     * attached and dismissing flags cleared, so the panel shrinks fully before the root leaves the
     * decor view.
     */
    private fun animateHide() {
        val animatorSet = AnimatorSet()
        val scaleYAnimator =
            ObjectAnimator.ofFloat(panelLayout, "scaleY", *floatArrayOf(1.0f, 0.0f))
        val scaleXAnimator =
            ObjectAnimator.ofFloat(panelLayout, "scaleX", *floatArrayOf(1.0f, 0.0f))
        animatorSet.duration = 230L
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(scaleXAnimator).with(scaleYAnimator)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Posting defers removeView to a later message, so the view tree does not change
                // inside the animator's end callback.
                decorView.post(object : Runnable {
                    override fun run() {
                        decorView.removeView(rootLayout)
                        attached = false
                        dismissing = false
                    }
                })
            }
        })
        animatorSet.start()
    }

    /**
     * All dismiss paths end here: the root click, the detect and action buttons, the adapter's
     * connect action, Back or Escape, and unconsumed touches.
     */
    private fun hide() {
        // A second call before the posted removal runs does nothing. This prevents a second
        // removal and a second restore of the callback.
        if (dismissing) return
        if (animated) {
            animateHide()
        } else {
            // Removal is posted rather than done directly, because hide() is often called from
            // inside a click or touch dispatch on this same view tree.
            decorView.post(object : Runnable {
                override fun run() {
                    decorView.removeView(rootLayout)
                    attached = false
                    dismissing = false
                }
            })

        }
        // Assigned after the post call but before the Runnable can run, because the Runnable
        // executes on a later turn of the main looper.
        dismissing = true
        // 交还原先的窗口事件回调
        this.window.callback = previousCallback ?: activity
    }

    /**
     * Call after construction to show the overlay. A call while it is already attached, or while a
     * removal is still pending, returns at once.
     */
    fun attach() {
        if (isAttached) return
        attached = true
        decorView.addView(rootLayout)
        if (animated) {
            animateShow()
        }
        // Requesting focus on the focusable root lets key events reach the overlay's view tree.
        rootLayout.requestFocus()
        // 接管窗口事件回调，以便处理返回键和触摸关闭
        previousCallback = window.callback
        window.callback = this
    }

    /**
     * Each dispatch method first offers the event to the window's view hierarchy through
     * superDispatch*. Only an event that is not consumed goes on to this class's fallback.
     */
    override fun dispatchGenericMotionEvent(motionEvent: MotionEvent): Boolean {
        return if (window.superDispatchGenericMotionEvent(motionEvent)) {
            true
        } else onGenericMotionFallback()
    }

    /**
     * An unconsumed key goes through KeyEvent.dispatch, with this object as the KeyEvent.Callback
     * and the decor view's dispatcher state, which ends in onKeyDown or onKeyUp below.
     */
    override fun dispatchKeyEvent(keyEvent: KeyEvent): Boolean {
        return if (window.superDispatchKeyEvent(keyEvent)) {
            true
        } else keyEvent.dispatch(
            this,
            decorView.keyDispatcherState,
            this
        )
    }

    override fun dispatchKeyShortcutEvent(keyEvent: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(keyEvent)) {
            true
        } else onKeyShortcutFallback()
    }

    /**
     * Describes the window to accessibility services using this class's name and the Activity's
     * package. Full screen is reported only when both window attribute sizes equal -1, which is
     * MATCH_PARENT. Returning false reports that no event text was added.
     */
    override fun dispatchPopulateAccessibilityEvent(accessibilityEvent: AccessibilityEvent): Boolean {
        accessibilityEvent.className = javaClass.name
        accessibilityEvent.packageName = activity.packageName
        val layoutParams = window.attributes
        accessibilityEvent.isFullScreen = layoutParams.width == -1 && layoutParams.height == -1
        return false
    }

    /**
     * Touches that land on clickable views, including the root and the panel, are consumed by
     * superDispatchTouchEvent. Only a touch that nothing consumed reaches onTouchDismiss.
     */
    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTouchEvent(motionEvent)) {
            true
        } else onTouchDismiss()
    }

    override fun dispatchTrackballEvent(motionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(motionEvent)) {
            true
        } else onTrackballFallback()
    }

    /**
     * Apart from onWindowAttributesChanged, which is passed on to the previous callback, the
     * remaining Window.Callback members have empty bodies or return false or null, so menus,
     * panels, search and action modes get no handling while this object is the callback.
     */
    override fun onActionModeFinished(actionMode: ActionMode) {

    }

    override fun onActionModeStarted(actionMode: ActionMode) {
    }

    override fun onAttachedToWindow() {

    }

    override fun onContentChanged() {

    }

    override fun onCreatePanelMenu(panelId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(panelId: Int): View? {
        return null
    }

    override fun onDetachedFromWindow() {

    }

    /**
     * Back and Escape start tracking on key down and report it handled. That makes
     * event.isTracking true when the matching key up arrives.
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
     * Dismisses only for a tracked, uncancelled Back or Escape release. A key up with no matching
     * key down seen here falls through and returns false.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (event!!.isTracking && !event.isCanceled) {
                dismissOnBack()
                return true
            }
        }
        return false
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onPanelClosed(featureId: Int, menu: Menu) {
    }

    override fun onPreparePanel(featureId: Int, preview: View?, menu: Menu): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(params: WindowManager.LayoutParams) {
        (previousCallback ?: activity).onWindowAttributesChanged(params)
    }

    override fun onWindowFocusChanged(focused: Boolean) {
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(
        callback: ActionMode.Callback,
        type: Int
    ): ActionMode? {
        return null
    }

    /**
     * Despite its name, this sets the colour of the full-screen root behind the panel. It returns
     * this so calls can be chained.
     */
    fun setPanelBackgroundColor(color: Int): DrumStatusD {
        rootLayout.setBackgroundColor(color)
        return this
    }

    fun setDetectListener(listener: OnDetectListener): DrumStatusD {
        detectListener = listener
        return this
    }

    /**
     * Updates the list and header in one call. For example, with connected=false and a device
     * whose productName is null, deviceNameText becomes empty, the status row shows "未连接" and
     * becomes visible, the button reads "连接", and the adapter rebuilds its rows so none is marked
     * connected.
     */
    fun setDeviceState(
        connectedDevice: UsbDevice?,
        connected: Boolean,
        mountDevs: List<UsbDevice>
    ): DrumStatusD {
        if (adapter != null) {
            adapter!!.setDevices(mountDevs)
            adapter!!.setSelectedDevice(connectedDevice, connected)
        }
        // A null device and a device with a null productName both produce an empty string.
        val deviceName = if (connectedDevice?.productName != null) {
            connectedDevice.productName
        } else {
            ""
        }
        deviceNameText.text = deviceName
        if (connected) {
            statusIcon.setImageResource(R.drawable.rhythm_yilianjie)
            statusText.text = "已连接"
            actionButton.text = "断开"
            // The status row is visible only in the disconnected state.
            statusRow.visibility = View.GONE
            setActionButtonColor(0xFFFF8748.toInt())
        } else {
            statusIcon.setImageResource(R.drawable.tanhao_cheng)
            statusText.text = "未连接"
            actionButton.text = "连接"
            statusRow.visibility = View.VISIBLE
            setActionButtonColor(0xFF868FBF.toInt())
        }
        return this
    }

    fun setDeviceListener(listener: OnDeviceActionListener): DrumStatusD {
        deviceListener = listener
        return this
    }

    fun setDetectVisible(visible: Boolean) {
        if (visible) {
            detectButton.visibility = View.VISIBLE
        } else {
            detectButton.visibility = View.GONE
        }
    }

    /**
     * A fun interface, so callers can pass a lambda. It receives this overlay so the handler can
     * act on it.
     */
    fun interface OnDetectListener {
        fun onDetect(drumStatus: DrumStatusD?)
    }

    /**
     * The root click is guarded by the shown flag and ends with the dismiss notification. The
     * detect button notifies its listener before hiding.
     */
    private fun bindListeners() {
        rootLayout.setOnClickListener {
            if (shown) {
                hide()
                if (dismissListener != null) {
                    dismissListener!!.onDismiss()
                }
            }
        }
        detectButton.setOnClickListener {
            // The handler body runs only when CommonUtils.isRapidClick(500) returns false.
            if(!CommonUtils.isRapidClick(500)){
                if (detectListener != null) {
                    detectListener!!.onDetect(this)
                }
                hide()
            }
        }
        // The header action button only hides the overlay; its label is read but not forwarded to
        // any listener.
        actionButton.setOnClickListener {
            if(!CommonUtils.isRapidClick(500)){
                val actionText = actionButton.text.toString()
                hide()
            }
        }
        if (adapter != null) {
            adapter!!.setItemListener(object : OnDeviceItemListener {
                override fun onRowClick(view: View?, device: UsbDevice?) {
                }

                // btnText is the row button's current label, as set by onBindViewHolder. The
                // overlay hides only when deviceListener is set and the label equals "连接"; other
                // labels leave it open.
                override fun onActionClick(btnText: String, device: UsbDevice) {
                    if (deviceListener != null) {
                        deviceListener!!.onDeviceAction(btnText, this@DrumStatusD, device)
                        // 点击“连接”后关闭弹框
                        if (CommonUtils.equalsNullable("连接", btnText)) {
                            hide()
                        }
                    }
                }
            })
        }
    }

    /**
     * A new rounded GradientDrawable is built on each call, so colour changes never alter a
     * drawable shared with another view.
     */
    private fun setActionButtonColor(color: Int) {
        val actionBackground = GradientDrawable()
        actionBackground.setColor(color)
        actionBackground.cornerRadius = layoutHelper.scaleWidthValue(8.0f)
        actionButton.background = actionBackground
    }

    /**
     * Receives the pressed row's label, this overlay and that row's device. The overlay itself
     * does not change any connection state.
     */
    fun interface OnDeviceActionListener {
        fun onDeviceAction(actionText: String, drumStatus: DrumStatusD?, connectedDevice: UsbDevice)
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    /**
     * Shows the device list given to setDevices and marks at most the rows that match
     * selectedDevice while connected is true.
     */
    private class DeviceAdapter(private val context: Context) :
        RecyclerView.Adapter<DeviceAdapter.ContentViewHolder>() {
        /**
         * The list reference is kept as given, not copied. Changes made to it later by the caller
         * appear only after another setDevices call.
         */
        private var devices: List<UsbDevice>? = null
        private var selectedDevice: UsbDevice? = null
        private var connected = false
        private var itemListener: OnDeviceItemListener? = null

        /**
         * A null list yields 0 rows, so onBindViewHolder is never asked for a position before
         * setDevices supplies a list.
         */
        override fun getItemCount(): Int {
            return devices?.size ?: 0
        }

        /**
         * Binds one row's label, its icon visibility and its button label and style, and installs
         * click handlers that capture this row's device.
         */
        override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
            val device = devices!![position]
            // manufacturerName and productName require API 21. Below that level nameText is not
            // set in this method.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                var mName = device.manufacturerName
                var pName = device.productName
                val vendorId = device.vendorId
                val productId = device.productId
                // An empty or null name falls back to the numeric id. For example, a null
                // manufacturerName with vendorId 1234 shows "1234".
                if (TextUtils.isEmpty(mName)) {
                    mName = "" + vendorId
                }
                if (TextUtils.isEmpty(pName)) {
                    pName = "" + productId
                }
                holder.nameText.text = "制造商：$mName 产品:$pName"
            }
            if (selectedDevice != null) {
                // The device name is compared. Only the listed device with the same deviceName as
                // the selected device is shown as connected, with the icon visible and a filled "断开"
                // button.
                if (selectedDevice!!.deviceName == device.deviceName && connected) {
                    holder.iconView.visibility = View.VISIBLE
                    holder.actionText.text = "断开"
                    styleFilledButton(holder.actionText, 0xFF868FBF.toInt())
                } else {
                    holder.iconView.visibility = View.GONE
                    holder.actionText.text = "连接"
                    styleOutlinedButton(holder.actionText, 0xFF868FBF.toInt())
                }
            } else {
                holder.iconView.visibility = View.GONE
                holder.actionText.text = "连接"
                styleOutlinedButton(holder.actionText, 0xFF868FBF.toInt())
            }
            holder.itemView.setOnClickListener {
                if (itemListener!= null) {
                    itemListener!!.onRowClick(it, device)
                }
            }
            // The label is read at click time, so the listener receives whatever onBindViewHolder
            // last wrote to this row.
            holder.actionText.setOnClickListener {
                if(!CommonUtils.isRapidClick(500)){
                    val text = holder.actionText.text.toString()
                    if (itemListener!= null) {
                        itemListener!!.onActionClick(text, device)
                    }
                }
            }
        }

        /**
         * Every row has the same layout; the view type is ignored, and ContentViewHolder builds
         * the row's children.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
            val contentView = LinearLayout(context)
            return ContentViewHolder(contentView)
        }

        /**
         * Filled style: the colour fills the background and the text is white.
         */
        private fun styleFilledButton(button: AppCompatTextView, color: Int) {
            val actionBackground = GradientDrawable()
            actionBackground.setColor(color)
            button.setTextColor(Color.WHITE)
            actionBackground.cornerRadius = ViewLayoutHelper.getInstance().scaleWidthValue(8.0f)
            button.background = actionBackground
        }

        /**
         * Outlined style: a 1 px stroke in the given colour over a white fill, with text in the
         * same colour.
         */
        private fun styleOutlinedButton(button: AppCompatTextView, color: Int) {
            val actionBackground = GradientDrawable()
            actionBackground.setStroke(1, color)
            button.setTextColor(color)
            actionBackground.setColor(0xFFFFFFFF.toInt())
            actionBackground.cornerRadius = ViewLayoutHelper.getInstance().scaleWidthValue(8.0f)
            button.background = actionBackground
        }

        /**
         * Stores the values only. The following setDevices call in setDeviceState is what triggers
         * the rebind that shows them.
         */
        fun setSelectedDevice(selectedDevice: UsbDevice?, connected: Boolean) {
            this.selectedDevice = selectedDevice
            this.connected = connected
        }

        fun setItemListener(listener: OnDeviceItemListener?) {
            itemListener = listener
        }

        /**
         * notifyDataSetChanged rebinds every row, which also applies any selection set earlier.
         */
        fun setDevices(devices: List<UsbDevice>?) {
            this.devices = devices
            notifyDataSetChanged()
        }

        /**
         * Built once per created row. The three views are fixed here and only updated in
         * onBindViewHolder.
         */
        inner class ContentViewHolder(rootView: LinearLayout) :
            RecyclerView.ViewHolder(rootView) {
            lateinit var iconView: AppCompatImageView
            lateinit var nameText: TextView
            lateinit var actionText: AppCompatTextView

            init {
                val viewFactory = ViewFactory.instance
                val layoutHelper =  ViewLayoutHelper.getInstance()

                val layoutParams = HashMap<Int, Int>()
                layoutHelper.applyLinearLayoutMargins(
                    rootView,
                    layoutHelper.getMatchParent(),
                    layoutHelper.scaleWidth(106.0f),
                    layoutHelper.noMargin,
                    layoutHelper.noMargin,
                    layoutHelper.noMargin,
                    layoutHelper.noMargin
                )
                rootView.orientation = LinearLayout.HORIZONTAL
                rootView.gravity = Gravity.CENTER_VERTICAL
                val sidePadding = layoutHelper.scaleHeight(32.0f)
                rootView.setPadding(sidePadding, 0, sidePadding, 0)

                // The status icon is placed first in the row. onBindViewHolder sets its visibility
                // according to the selection.
                iconView = AppCompatImageView(context)
                iconView.setImageResource(R.drawable.rhythm_yilianjie)
                layoutHelper.applyLayoutByType(
                    layoutHelper.getLinearType(),
                    iconView,
                    layoutHelper.scaleWidth(32.0f),
                    layoutHelper.scaleWidth(32.0f),
                    layoutHelper.noMargin,
                    layoutHelper.noMargin,
                    layoutHelper.scaleHeight(20.0f),
                    layoutHelper.noMargin
                )
                rootView.addView(iconView)

                nameText = TextView(context)
                nameText.id = nameText.hashCode()
                // Wrap width with weight 1.0 makes the name expand to fill the row between the
                // icon and the action button.
                val textParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1.0f
                )
                textParams.setMargins(0, 0, 0, 0)
                nameText.layoutParams = textParams
                layoutHelper.setTextColorAndScaledSize(nameText, 0xFF505050.toInt(), 34.0f)
                rootView.addView(nameText)

                actionText = viewFactory.createSingleLineTextView(
                    context,
                    Color.WHITE,
                    layoutHelper.scaleWidthValue(28.0f),
                    null
                )
                layoutHelper.applyLinearLayoutMargins(
                    actionText,
                    layoutHelper.scaleHeight(160.0f),
                    layoutHelper.scaleWidth(60.0f),
                    layoutHelper.noMargin,
                    layoutHelper.noMargin,
                    layoutHelper.noMargin,
                    layoutHelper.noMargin
                )
                // A default label that onBindViewHolder always replaces, on every SDK level, with
                // "断开" or "连接".
                actionText.text = "断开"
                actionText.gravity = Gravity.CENTER
                rootView.addView(actionText)
            }
        }
    }

    /**
     * The adapter's internal callbacks. bindListeners supplies one implementation whose onRowClick
     * does nothing and whose onActionClick forwards to OnDeviceActionListener.
     */
    interface OnDeviceItemListener {
        fun onRowClick(view: View?, device: UsbDevice?)
        fun onActionClick(actionText: String, device: UsbDevice)
    }
}
