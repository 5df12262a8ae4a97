/*
 * Shows a full-window selection panel over an Activity by adding an overlay view to the window's
 * decor view and temporarily taking over the window's Window.Callback. The constructor builds the
 * whole view tree once through createView. After that, show attaches the tree and installs this
 * object as the callback, and dismiss restores the saved callback and removes the overlay on a
 * later message-loop turn, optionally after a scale animation. While the popup is shown, key and
 * touch events go to the view tree first, and unhandled back, escape or touch events dismiss it.
 * List data and the current selection go to SelectDropBoxAdp, whose item clicks are reported
 * through OnSelectListener.
 */
package mcom.jduo.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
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
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.model.UserJoinSchoolListModel
import com.valtarex.model.UserJoinSchoolListModel.DataBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.ScreenUtils
import mcom.jduo.R
import mcom.jduo.adp.SelectDropBoxAdp

/**
 * Implements both interfaces so the popup can stand in as the window callback and also receive its
 * own onKeyDown and onKeyUp through KeyEvent.dispatch.
 */
@SuppressLint("ClickableViewAccessibility")
class SelectDropBoxPopup(activity: Activity) : Window.Callback, KeyEvent.Callback {
    /**
     * Holds the callback that was installed before show, and dismiss puts it back; when it is
     * null, the activity itself is reinstalled.
     */
    private var originalCallback: Window.Callback? = null
    private var activity: Activity

    /////////////////////////////////////////////////////////////
    // 回调接口
    private var selectListener: OnSelectListener? = null
    /**
     * Optional. It is called after dismiss for overlay clicks, the back button and the back or
     * escape key, but not for item selection or for unhandled touches.
     */
    private var closeListener: OnCloseListener? = null

    /////////////////////////////////////////////////////////////
    private var animationEnabled = false

    /////////////////////////////////////////////////////////////
    private var layoutHelper: ParamsUtil? = null

    /////////////////////////////////////////////////////////////
    // UI 变量
    /////////////////////////////////////////////////////////////
    private lateinit var window: Window
    private lateinit var decorView: ViewGroup
    private lateinit var overlay: RelativeLayout
    private lateinit var panel: LinearLayout
    private lateinit var backButton: AppCompatImageView
    private lateinit var adapter: SelectDropBoxAdp
    /**
     * Set only at the end of createView; overlay clicks and back handling do nothing until it is
     * true.
     */
    private var ready = false
    /**
     * True from show until the overlay removal posted by dismiss has run, so isShowing still
     * reports true while a close is pending.
     */
    private var showing = false
    /**
     * Blocks repeated dismiss calls between scheduling the removal and the moment it completes.
     */
    private var dismissing = false

    ////////////////////////////////////////////////////////////
    override fun onWindowFocusChanged(hasFocus: Boolean) {}
    /**
     * These window events are accepted but never forwarded to originalCallback, so the activity
     * does not see them while the popup is installed.
     */
    override fun onAttachedToWindow() {}
    override fun onDetachedFromWindow() {}
    override fun onPanelClosed(featureId: Int, pMenu: Menu) {}
    override fun onContentChanged() {}

    /**
     * Menu, panel and search hooks below return false or null here instead of reaching the
     * activity's own handlers.
     */
    override fun onMenuOpened(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onMenuItemSelected(featureId: Int, pMenuItem: MenuItem): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(pLayoutParams: WindowManager.LayoutParams) {}

    override fun onActionModeStarted(pActionMode: ActionMode) {}
    override fun onActionModeFinished(pActionMode: ActionMode) {}
    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    /**
     * Starting tracking on key-down lets onKeyUp tell a complete press from a key-up that arrived
     * without its down or was cancelled. Other keys return false and fall through unhandled.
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

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // Only a tracked, uncancelled release closes the popup; a cancelled press leaves it
            // open.
            if (event!!.isTracking && !event.isCanceled) {
                handleBack()
                return true
            }
        }
        return false
    }

    override fun onKeyMultiple(keyCode: Int, count: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(pSearchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onCreatePanelMenu(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onPreparePanel(featureId: Int, view: View?, pMenu: Menu): Boolean {
        return false
    }

    /////////////////////////////////////////////////////////////
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The view hierarchy gets the key first; only if no view consumes it does
        // KeyEvent.dispatch route it to this object's onKeyDown/onKeyUp, using the decor view's
        // dispatcher state for tracking.
        return if (window.superDispatchKeyEvent(event)) {
            true
        } else event.dispatch(this, decorView.keyDispatcherState, this)
    }

    /**
     * Unconsumed shortcuts, trackball and generic motion events end here returning false rather
     * than going to the activity.
     */
    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(pKeyEvent)) {
            true
        } else consumeShortcut()
    }

    /**
     * A touch that no view consumes dismisses the popup without calling closeListener. Panel and
     * overlay are clickable, so this mostly catches touches outside the overlay's tree.
     */
    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTouchEvent(pMotionEvent)) {
            true
        } else dismissOnTouch()
    }

    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(pMotionEvent)) {
            true
        } else consumeTrackball()
    }

    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchGenericMotionEvent(pMotionEvent)) {
            true
        } else consumeGenericMotion()
    }

    /**
     * Describes the popup as this class within the activity's package, and marks the event
     * full-screen only when the window is MATCH_PARENT on both axes. It returns false after
     * filling these fields.
     */
    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        pAccessibilityEvent.packageName = activity.packageName
        pAccessibilityEvent.className = SelectDropBoxPopup::class.java.name
        val params = window.attributes
        val isFullScreen = params.width == WindowManager.LayoutParams.MATCH_PARENT && params.height == ViewGroup.LayoutParams.MATCH_PARENT
        pAccessibilityEvent.isFullScreen = isFullScreen
        return false
    }

    ////////////////////////////////////////////////////////////
// Animations
////////////////////////////////////////////////////////////
    private fun animateOpen() {
        // Grows the panel from zero to full size on both axes together over 230 ms at a constant
        // rate.
        val animSet = AnimatorSet()
        val yAnim = ObjectAnimator.ofFloat(panel, "scaleY", 0f, 1f)
        val xAnim = ObjectAnimator.ofFloat(panel, "scaleX", 0f, 1f)
        animSet.duration = 230
        animSet.interpolator = LinearInterpolator()
        animSet.play(xAnim).with(yAnim)
        animSet.start()
    }

    private fun animateClose() {
        val animSet = AnimatorSet()
        val yAnim = ObjectAnimator.ofFloat(panel, "scaleY", 1f, 0f)
        val xAnim = ObjectAnimator.ofFloat(panel, "scaleX", 1f, 0f)
        animSet.duration = 230
        animSet.interpolator = LinearInterpolator()
        animSet.play(xAnim).with(yAnim)
        animSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The removal is posted rather than done inside the animator callback. Both flags
                // are cleared only once the overlay is detached, so show cannot re-add it in the
                // meantime.
                decorView.post {
                    decorView.removeView(overlay)
                    showing = false
                    dismissing = false
                }
            }
        })
        animSet.start()
    }

    ////////////////////////////////////////////////////////////
    private fun dismiss() {
        // A second call while a removal is pending returns here, so the overlay is never scheduled
        // for removal twice.
        if (dismissing) return
        if (animationEnabled) animateClose() else {
            decorView.post {
                decorView.removeView(overlay)
                showing = false
                dismissing = false
            }
        }
        // Setting the flag after the post is safe on the main thread, because the posted block
        // runs on a later turn of the loop.
        dismissing = true
        // The callback is restored immediately, so events that arrive during the close animation
        // already reach the activity.
        window.callback = originalCallback ?: activity
    }

    /////////////////////////////////////////////////////////////
    // 创建 UI
    private fun createView() {
        // Builds the view tree once: overlay, then panel, then a status-bar spacer, header and
        // list. layoutHelper must be set first because every layout call below goes through it.
        layoutHelper = ParamsUtil.getInstance()
        CreateViewUtil.getInstance()
        val rules = HashMap<Int, Int>()
        window = activity.window
        decorView = activity.window.decorView as ViewGroup
        val hasNav = ScreenUtils.hasNavigationBar(activity)
        val navHeight = ScreenUtils.navigationBarHeight(activity)
        // For example, with a navigation bar 126 px high the value is 126, and without one it is
        // 0.
        val bottomMagin = if (hasNav) navHeight else 0
        val color = window.navigationBarColor

        // 创建遮罩层
        overlay = RelativeLayout(activity)
        overlay.setLayoutParams(FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
        // The overlay takes the window's navigation bar colour, so any strip the panel leaves
        // uncovered matches it.
        overlay.setBackgroundColor(color)
        overlay.isClickable = true
        overlay.isFocusable = true


        //创建面板
        panel = LinearLayout(activity)
        panel.setId(panel.hashCode())
        panel.isFocusable = true
        panel.isClickable = true
        rules[RelativeLayout.ALIGN_PARENT_TOP] = RelativeLayout.TRUE
        // The panel fills the overlay, aligned to the top, with bottomMagin passed in so it can
        // stop short of the navigation bar.
        layoutHelper!!.setRelativeRules(
                panel,
                layoutHelper!!.matchParent,
                layoutHelper!!.matchParent,
                layoutHelper!!.undefinedValue,
                layoutHelper!!.undefinedValue,
                layoutHelper!!.undefinedValue,
                bottomMagin,
                rules
        )
        panel.orientation = LinearLayout.VERTICAL
        overlay.addView(panel)
        panel.setBackgroundColor(ThemeColors.colorBgLight)

        //创建偏移Bar
        val space = View(activity)
        // A status-bar-high strip at the top of the panel, so the header starts below the status
        // bar even though the overlay covers the whole decor view.
        layoutHelper!!.applyDefaultLayoutParams(
                layoutHelper!!.typeLinear,
                space,
                layoutHelper!!.matchParent,
                Dimens.statusBarHeight,
                layoutHelper!!.undefinedValue,
                layoutHelper!!.undefinedValue
        )
        space.setId(space.hashCode())
        space.setBackgroundColor(ThemeColors.colorCardWhite)
        panel.addView(space)

        // 创建标题
        val header = RelativeLayout(activity)
        layoutHelper!!.applyDefaultLayoutParams(
                layoutHelper!!.typeLinear,
                header,
                layoutHelper!!.matchParent,
                layoutHelper!!.scaleHeight(88f).toInt(),
                layoutHelper!!.undefinedValue,
                layoutHelper!!.undefinedValue
        )
        header.setBackgroundColor(ThemeColors.colorCardWhite)
        panel.addView(header)

        // 返回按钮
        backButton = AppCompatImageView(activity)
        layoutHelper!!.applyRelativeLayoutParams(
                layoutHelper!!.typeRelative,
                backButton,
                layoutHelper!!.getWidthPx(56f),
                layoutHelper!!.getWidthPx(56f),
                layoutHelper!!.getWidthPx(30f),
                layoutHelper!!.getHeightPx(16f),
                layoutHelper!!.getWidthPx(10f),
                layoutHelper!!.undefinedValue)
        backButton.setScaleType(ImageView.ScaleType.FIT_CENTER)
        backButton.setImageResource(R.drawable.fanhui_c)
        header.addView(backButton)

        // 标题
        val title = AppCompatTextView(activity)
        title.setTextColor(0xFF505050.toInt())
        // The size is given in raw pixels so the scaled value is used unchanged, with no sp
        // conversion.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper!!.scaleHeight(34f))
        // The title spans the header with 96-unit insets on both sides, keeping its centred text
        // clear of the 56-unit back button.
        layoutHelper!!.applyRelativeLayoutParams(
                layoutHelper!!.typeRelative,
                title,
                layoutHelper!!.matchParent,
                layoutHelper!!.matchParent,
                layoutHelper!!.getWidthPx(96f),
                layoutHelper!!.undefinedValue,
                layoutHelper!!.getWidthPx(96f),
                layoutHelper!!.undefinedValue)
        title.gravity = Gravity.CENTER
        title.text = "选择网盘"
        header.addView(title)

        //内容列表
        val list: RecyclerView = RecyclerView(activity)
        layoutHelper!!.applyDefaultLayoutParams(
                layoutHelper!!.typeLinear,
                list,
                layoutHelper!!.matchParent,
                layoutHelper!!.matchParent,
                layoutHelper!!.undefinedValue,
                layoutHelper!!.undefinedValue
        )
        panel.addView(list)
        // The list takes the rest of the vertical panel below the header and scrolls vertically.
        list.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        adapter = SelectDropBoxAdp(activity)
        list.adapter = adapter

        //绑定事件
        bindListeners()
        ready = true
    }

    /////////////////////////////////////////////////////////////
    private fun bindListeners() {
        // 点击事件
        overlay.setOnClickListener {
            // The overlay consumes touches that the panel does not cover and closes the popup,
            // then notifies closeListener.
            if (ready) {
                dismiss()
                if (closeListener != null) closeListener!!.onClose()
            }
        }
        backButton.setOnClickListener {
            // Clicks that CommonUtils.isFastClickA(500) reports as too fast are ignored.
            if (!CommonUtils.isFastClickA(500)) {
                dismiss()
                if (closeListener != null) closeListener!!.onClose()
            }
        }
        adapter.setOnItemClickListener(object : SelectDropBoxAdp.OnBoxItemSelectListener {
            override fun onItemClick(itemData: UserJoinSchoolListModel.DataBean) {
                //返回给选择器
                if (selectListener != null) selectListener!!.onItemSelected(itemData)
                dismiss()
            }
        })
    }

    /////////////////////////////////////////////////////////////
// Private
/////////////////////////////////////////////////////////////
    private fun isShowing(): Boolean {
        // Checks the attached parent as well as the flag, so a pending removal still counts as
        // showing.
        return overlay.parent != null || showing
    }

    /**
     * Reached only from onKeyUp after a complete back or escape press.
     */
    private fun handleBack() {
        if (ready) {
            dismiss()
            if (closeListener != null) closeListener!!.onClose()
        }
    }

    /////////////////////////////////////////////////////////////
// Consume
/////////////////////////////////////////////////////////////
    private fun dismissOnTouch(): Boolean {
        // Returns true so the unhandled touch counts as consumed.
        dismiss()
        return true
    }

    private fun consumeShortcut(): Boolean {
        return false
    }

    private fun consumeTrackball(): Boolean {
        return false
    }

    private fun consumeGenericMotion(): Boolean {
        return false
    }

    /////////////////////////////////////////////////////////////
// Getters / Setters
/////////////////////////////////////////////////////////////
    fun show() {
        // Does nothing while the overlay is attached or a dismiss is still pending. The current
        // callback is saved before this object replaces it, so dismiss can restore it.
        if (isShowing()) return
        showing = true
        decorView.addView(overlay)
        if (animationEnabled) animateOpen()
        // Focus on the overlay keeps key events inside the popup's tree rather than in views
        // underneath.
        overlay.requestFocus()
        originalCallback = window.callback
        window.callback = this
    }

    /**
     * The setters return this so calls can be chained after construction.
     */
    fun setCloseListener(listener: OnCloseListener?): SelectDropBoxPopup {
        closeListener = listener
        return this
    }

    fun setSelectListener(listener: OnSelectListener): SelectDropBoxPopup {
        selectListener = listener
        return this
    }

    /**
     * The adapter exists from the constructor onward, so this can be called before or after show.
     */
    fun setSelectedSchool(oldSelect: String) {
        adapter.setSelectedId(oldSelect)
    }

    /**
     * Copies the list and adds two blank entries with SchoolId "0" and "1" at the front. For
     * example, [A, B] becomes ["0", "1", A, B], and an empty list gives just the two entries. The
     * caller's list is not modified.
     */
    fun setSchoolData(data: List<DataBean>) {
        val resultData: MutableList<DataBean> = ArrayList()
        resultData.addAll(data)
        val resultData1 = DataBean()
        resultData1.SchoolId = "0"
        resultData.add(0, resultData1)
        val resultData2 = DataBean()
        resultData2.SchoolId = "1"
        resultData.add(1, resultData2)
        adapter.setItems(resultData)
    }

    /**
     * Copies the list so the adapter does not keep the caller's list instance, and adds no extra
     * entries.
     */
    fun setData(data: List<DataBean>) {
        val resultData: MutableList<DataBean> = ArrayList()
        resultData.addAll(data)
        adapter.setItems(resultData)
    }

    interface OnCloseListener {
        fun onClose()
    }

    interface OnSelectListener {
        fun onItemSelected(itemData: DataBean?)
    }

    init {
        this.activity = activity
        // The activity must be assigned before createView, which reads its window and decor view.
        createView()
    }
}
