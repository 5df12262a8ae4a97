/*
 * Shows a modal list picker by attaching a dimmed full-screen overlay to the activity's decor
 * view, instead of opening a dialog window; the overlay holds a centered card with a title, a
 * scrolling list and a confirm button. The constructor builds the whole view tree once, and
 * callers then chain setCpList, setSelectedCpId and setTabName, set listeners, and call show.
 * While shown, the popup replaces the window's Window.Callback with itself so unconsumed touches
 * and Back or Escape keys can close it, and dismiss puts the previous callback back. Selection
 * state lives in SelectCPAdp, and the confirm button reads it from there and reports it through
 * SelectListener.
 */
package com.valtarex.views.viewd

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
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
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.R
import com.valtarex.ThemeColors
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zalrabex.billing.utils.CommonUtils

@SuppressLint("ClickableViewAccessibility")
class SelectCPPopup(private val mActivity: AppCompatActivity) : KeyEvent.Callback, Window.Callback {
    /**
     * Callback that was installed before show replaced it. It stays null until the first show, and
     * in that case dismiss restores the activity itself.
     */
    private var originalCallback: Window.Callback? = null

    /**
     * Rule map handed to ParamsUtil for each child in turn. Entries are added and never removed,
     * so when the confirm button is laid out it holds three rules: CENTER_IN_PARENT,
     * CENTER_HORIZONTAL and ALIGN_PARENT_BOTTOM.
     */
    private val cacheParams = HashMap<Int, Int>()

    private var mOverlay: RelativeLayout
    private var window: Window
    private var decorView: ViewGroup
    private var cancelable: Boolean = false

    /**
     * showing is set in show and cleared only when the posted removal in dismiss runs. dismissing
     * covers the gap between a dismiss call and that removal, so a second call does nothing.
     */
    private var showing = false
    private var dismissing = false

    private lateinit var mContainer: BaseRelativeLayout
    private lateinit var titleView: AppCompatTextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: SelectCPAdp
    private lateinit var confirmButton: AppCompatTextView
    private var selectedCpId: String = ""
    private var dismissListener: DismissListener? = null
    private var selectListener: SelectListener? = null

    private var cpList: List<SelectCPModel>? = null

    init {
        window = mActivity.window
        decorView = window.decorView as ViewGroup
        mOverlay = RelativeLayout(mActivity)
        val llParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        mOverlay.layoutParams = llParams
        mOverlay.setBackgroundColor(-236196366)
        // Being clickable, the overlay consumes touches outside the card, and its click listener
        // decides whether they close the popup.
        mOverlay.isClickable = true
        mOverlay.isFocusable = true
        // Centered card sized 590 by 709 design units through ParamsUtil. It is clickable too, so
        // taps inside it are consumed before they can reach the overlay's dismissing listener.
        mContainer = BaseRelativeLayout(mActivity).apply {
            // Inside apply, hashCode() resolves to the view being built, so each child's id is its
            // own hash code.
            id = hashCode()
            cacheParams[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE

            ParamsUtil.getInstance().setRelativeRulesOnly(
                this,
                ParamsUtil.getInstance().getWidthPx(590f),
                ParamsUtil.getInstance().getHeightPx(709f),
                cacheParams
            )

            background = GradientDrawable().apply {
                setColor(0xffffffff.toInt())
                cornerRadius = ParamsUtil.getInstance()
                    .scaleWidth(12f)
            }
            mOverlay.addView(this)
            isFocusable = true
            isClickable = true
        }

        // The rule map is shared and keeps earlier entries
        titleView = AppCompatTextView(mActivity).apply {
            id = hashCode()
            cacheParams[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE

            ParamsUtil.getInstance().setRelativeRules(
                this,
                ParamsUtil.getInstance().WrapContent,
                ParamsUtil.getInstance().WrapContent,
                ParamsUtil.getInstance().getWidthPx(15f),
                ParamsUtil.getInstance().getHeightPx(56f),
                ParamsUtil.getInstance().getWidthPx(15f),
                ParamsUtil.getInstance().undefinedValue,
                cacheParams
            )

            setTextSize(TypedValue.COMPLEX_UNIT_PX, ParamsUtil.getInstance().scaleHeight(34f))
            setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
            setTextColor(ThemeColors.colorBlue)
            setSingleLine()
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            mContainer.addView(this)
        }

        // Refresh and load-more are off, so this layout only adds overscroll bounce and drag
        // around the list; the RecyclerView turns off its own overscroll effect.
        val smartRefreshLayout = SmartRefreshLayout(mActivity).apply {
            id = hashCode()
            setEnableRefresh(false)
            setEnableLoadMore(false)
            setEnableOverScrollBounce(true)
            setEnableOverScrollDrag(true)
        }

        recyclerView = RecyclerView(mActivity).apply {
            id = hashCode()
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            layoutManager = LinearLayoutManager(mActivity)
            // Inside apply, a bare adapter means RecyclerView.adapter, so the popup's field must
            // be named through this@SelectCPPopup. The next line then hands that same instance to
            // the RecyclerView.
            this@SelectCPPopup.adapter = SelectCPAdp(mActivity)
            adapter = this@SelectCPPopup.adapter
            addItemDecoration(
                RvItemDividerVH(
                    ThemeColors.colorCream,
                    false,
                    true,
                    ParamsUtil.getInstance().getHeightPx(1f),
                    true,
                    true,
                    ParamsUtil.getInstance().getWidthPx(30f),
                    false,
                    0
                )
            )
            smartRefreshLayout.addView(this)
        }

        // The list fills the card except for 134 design units above and 170 below. This leaves
        // room for the title, and for the 68-unit-high confirm button with its 60-unit offset from
        // the bottom (128 in all).
        ParamsUtil.getInstance().setMarginLayoutParams(
            ParamsUtil.getInstance().Relative,
            smartRefreshLayout,
            ParamsUtil.getInstance().matchParent,
            ParamsUtil.getInstance().matchParent,
            ParamsUtil.getInstance().undefinedValue,
            ParamsUtil.getInstance().getHeightPx(134f),
            ParamsUtil.getInstance().undefinedValue,
            ParamsUtil.getInstance().getHeightPx(170f)
        )
        mContainer.addView(smartRefreshLayout)
        smartRefreshLayout.isFocusable = true
        smartRefreshLayout.isClickable = true

        confirmButton = AppCompatTextView(mActivity).apply {
            id = hashCode()
            // The card's CENTER_IN_PARENT entry is still in the shared map, so the button is laid
            // out with it alongside the two rules added here.
            cacheParams[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            cacheParams[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE

            ParamsUtil.getInstance().setRelativeRules(
                this,
                ParamsUtil.getInstance().matchParent,
                ParamsUtil.getInstance().getHeightPx(68f),
                ParamsUtil.getInstance().getWidthPx(145f),
                ParamsUtil.getInstance().undefinedValue,
                ParamsUtil.getInstance().getWidthPx(145f),
                ParamsUtil.getInstance().getHeightPx(60f),
                cacheParams
            )

            setTextSize(TypedValue.COMPLEX_UNIT_PX, ParamsUtil.getInstance().scaleHeight(36f))
            setTextColor(CommonUtils.createPressedColorList(0xffffffff.toInt(), ThemeColors.colorMask))
            gravity = Gravity.CENTER
            setSingleLine()
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            text = mActivity.getString(R.string.base_sure)

            background = CommonUtils.createPressedDrawable(
                ThemeColors.colorSlateLight, ThemeColors.colorSlate,
                ParamsUtil.getInstance().scaleHeight(8f)
            )
            mContainer.addView(this)
        }

        // Must run after every view exists, because the listeners are attached to mOverlay and
        // confirmButton.
        setListeners()

        // This is the only assignment after the declaration, so every constructed popup can be
        // closed by Back, Escape or a tap on the overlay.
        cancelable = true
        selectedCpId = ""
    }


    /**
     * Restores the window callback at once but removes the overlay on a later main-thread pass
     * through decorView.post. Until that runnable runs, isShowing still reports true, so show
     * returns early, and dismissing makes repeat calls return early. Only handleBack and the
     * overlay click notify dismissListener; this method itself does not.
     */
    private fun dismiss() {
        if (dismissing) return
        decorView.post {
            decorView.removeView(mOverlay)
            showing = false
            dismissing = false
        }
        dismissing = true
        window.callback = originalCallback ?: mActivity
    }

    /**
     * Closes the popup whatever cancelable holds, and reports the touch as consumed.
     */
    private fun dismissOnTouch(): Boolean {
        dismiss()
        return true
    }

    private fun handleBack() {
        if (cancelable) {
            dismiss()
            dismissListener?.onDismiss()
        }
    }

    fun setDismissListener(dismissListener: DismissListener?) {
        this.dismissListener = dismissListener
    }


    /**
     * A touch reaches dismissOnTouch only when no view in the hierarchy consumed it. Touches on
     * the clickable overlay or card are consumed by those views instead.
     */
    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTouchEvent(pMotionEvent)) true else dismissOnTouch()
    }

    /**
     * True from show until the posted removal in dismiss runs, either because the overlay is still
     * attached or because showing is still set.
     */
    private fun isShowing(): Boolean {
        return mOverlay.parent != null || showing
    }

    /*
     * 设置点击监听
     */
    private fun setListeners() {

        //在蒙层上点击布局消失
        mOverlay.setOnClickListener {
            // Back presses and overlay taps share this cancelable check, and both notify
            // dismissListener after closing.
            if (cancelable) {
                dismiss()
                dismissListener?.onDismiss()
            }
        }

        confirmButton.setOnClickListener {
            // When CommonUtils.isFastClickA(300) returns true, the tap is dropped without
            // selecting or closing.
            if (CommonUtils.isFastClickA(300)) {
                return@setOnClickListener
            }
            // The index and model come from the adapter's current selection, so the model may be
            // null. The popup then closes without calling dismissListener.
            selectListener?.onSelect(adapter.getSelectedIndex(), adapter.selectedModel)
            dismiss()
        }
    }

    /*
     * 显示当前布局
     */
    fun show() {
        if (isShowing()) return
        showing = true
        decorView.addView(mOverlay)
        mOverlay.requestFocus()
        // The old callback must be saved before this popup is installed. Otherwise
        // originalCallback would point to the popup itself, and dismiss could not hand control
        // back to the activity.
        originalCallback = window.callback
        window.callback = this
    }

    /**
     * Keys the view tree leaves unconsumed are dispatched to this object's KeyEvent.Callback
     * methods. They use the decor view's dispatcher state, so that startTracking in onKeyDown is
     * matched in onKeyUp.
     */
    override fun dispatchKeyEvent(pEvent: KeyEvent): Boolean {
        return if (window.superDispatchKeyEvent(pEvent)) true else pEvent.dispatch(
            this,
            decorView.keyDispatcherState,
            this
        )
    }

    /**
     * Shortcut, trackball and generic motion events that the view tree does not consume are
     * reported as unhandled instead of being forwarded to the activity.
     */
    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(pKeyEvent)) true else notHandledShortcut()
    }

    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(pMotionEvent)) true else notHandledTrackball()
    }

    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchGenericMotionEvent(pMotionEvent)) true else notHandledGeneric()
    }

    private fun notHandledTrackball(): Boolean {
        return false
    }

    private fun notHandledShortcut(): Boolean {
        return false
    }

    private fun notHandledGeneric(): Boolean {
        return false
    }

    /**
     * Fills the event with this class name, the package, and a full-screen flag taken from the
     * window's width and height attributes, then returns false.
     */
    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        pAccessibilityEvent.className = SelectCPPopup::class.java.name
        pAccessibilityEvent.packageName = mActivity.packageName
        val attrs = window.attributes
        pAccessibilityEvent.isFullScreen =
            attrs.width == ViewGroup.LayoutParams.MATCH_PARENT && attrs.height == ViewGroup.LayoutParams.MATCH_PARENT
        return false
    }

    /**
     * These Window.Callback methods replace the activity's own while the popup is installed. The
     * activity's panel, menu, focus, attach and action-mode callbacks are therefore not called
     * until dismiss restores it.
     */
    override fun onCreatePanelView(pFeatureId: Int): View? {
        return null
    }

    override fun onCreatePanelMenu(pFeatureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onPreparePanel(pFeatureId: Int, pView: View?, pMenu: Menu): Boolean {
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

    override fun onWindowFocusChanged(hasFocus: Boolean) {}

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
     * Called after Back, Escape or an overlay tap closes the popup, but not after confirming.
     */
    interface DismissListener {

        /*
         * 消失
         */
        fun onDismiss()
    }

    /**
     * Receives the adapter's selected index and model when the confirm button is tapped.
     */
    interface SelectListener {

        /*
         * 确定
         */
        fun onSelect(index: Int, cpModel: SelectCPModel?)
    }

    /**
     * Back and Escape are claimed on key-down and tracked, which is what lets onKeyUp recognise
     * the matching release.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK
            || keyCode == KeyEvent.KEYCODE_ESCAPE
        ) {
            event.startTracking()
            true
        } else {
            false
        }
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK
            || keyCode == KeyEvent.KEYCODE_ESCAPE
        ) {
            // A release counts only if its key-down was tracked here and the press was not
            // canceled. A Back release whose press started elsewhere therefore does nothing.
            if (event.isTracking && !event.isCanceled) {
                handleBack()
                return true
            }
        }
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent): Boolean {
        return false
    }

    /**
     * Stores the list for the lookup in setSelectedCpId and passes it to the adapter. Call this
     * before setSelectedCpId, or the lookup finds nothing.
     */
    fun setCpList(classList: MutableList<SelectCPModel>): SelectCPPopup {
        cpList = classList
        adapter.setCpList(classList)
        return this
    }

    fun setSelectListener(mCallback: SelectListener?) {
        selectListener = mCallback
    }

    fun setTabName(tabName: String): SelectCPPopup {
        titleView.text = tabName
        return this
    }

    /**
     * Scans the whole list without stopping, so the last matching cpId wins: for ids a, b, a and
     * curCPId a, the index is 2. With no list, an empty list or no match, the adapter is given -1.
     */
    fun setSelectedCpId(curCPId: String): SelectCPPopup {
        selectedCpId = curCPId
        var selectIndex = -1
        if (cpList?.isNotEmpty() == true) {
            cpList?.run {
                repeat(size) {
                    if (this[it].cpId == curCPId) {
                        selectIndex = it
                    }
                }
            }
        }
        adapter.selectItem(selectIndex)
        return this
    }
}
