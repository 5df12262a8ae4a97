/*
 * Shows an overlay with a grid of users fetched for a live id, without using a Dialog. show adds a
 * full-screen root view to the activity's decor view and makes this object the window callback, so
 * keys, touches and other input pass through it first. hide restores the earlier callback and
 * removes the root view on a later frame; isShowing and isRemoving block repeated show and hide
 * calls. loadAppointments requests the list and, on success or failure, stops the loading
 * animation and switches between the grid and the empty view.
 */
package com.talvalio.live.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.ActionMode
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.talvalio.ApiRequests
import com.talvalio.R
import com.talvalio.live.adapter.LiveAppointmentPersonAdp
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.loading.LoadingLayout
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.NoDataView
import com.zalrabex.bl.base.AppContext
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.ToastUtils

@SuppressLint("ClickableViewAccessibility")
//已预约人
class LiveAppointmentPersonD(private val activity: AppCompatActivity) : Window.Callback,
    KeyEvent.Callback {
    /**
     * Window callback that was in place before show. hide restores it, and falls back to the
     * activity when it was null.
     */
    private var originalCallback: Window.Callback? = null

    private val sizeAdapter: ParamsUtil

    private var rootView: LinearLayout

    private var cardView: LinearLayout
    private var personList: RecyclerView
    private var emptyView: NoDataView
    private var loadingView: LoadingLayout
    private var adapter: LiveAppointmentPersonAdp

    private var closeButton: AppCompatImageView

    private var window: Window = activity.window
    /**
     * The root view is attached here, above the activity's content, so the overlay covers the
     * whole window.
     */
    private var decorView: ViewGroup = activity.window.decorView as ViewGroup

    /**
     * isShowing covers the span from show until removal. isRemoving stops a second hide from
     * posting another removal before the first one runs.
     */
    private var isShowing = false
    private var isRemoving = false
    /**
     * Root-area taps and the back key dismiss only while this is true; it starts false.
     */
    private var canDismiss = false

    /**
     * Notified only from onRootClicked, after hide.
     */
    private var closeListener: OnCloseListener? = null

    fun show() {
        // Returns early when the root view already has a parent or a show is in progress, so a
        // second call cannot add the view again.
        if (isShown) {
            return
        }
        isShowing = true
        decorView.addView(rootView)
        rootView.requestFocus()
        // The current callback is saved before it is replaced, so hide can put it back. Without
        // the guard above, a repeated show would save this object as the original.
        originalCallback = window.callback
        window.callback = this
    }

    private fun hide() {
        if (isRemoving) {
            return
        }
        // Removal is posted rather than done now, so the view tree stays unchanged while the
        // current click or key event is still being dispatched. The callback, however, is restored
        // at once, so further input goes back to the activity.
        decorView.post { this.removeRootView() }
        isRemoving = true
        window.callback = originalCallback ?: activity
    }

    /**
     * Runs on the posted frame and clears both flags, which lets show work again afterwards.
     */
    private fun removeRootView() {
        decorView.removeView(rootView)
        isShowing = false
        isRemoving = false
    }

    //是否已显示或正在显示
    private val isShown: Boolean
        get() = rootView.parent != null || isShowing

    private fun setListeners() {
        rootView.setOnClickListener { v -> onRootClicked(v) }
        closeButton.setOnClickListener { v -> onCloseClicked(v) }
    }

    private fun onRootClicked(v: View) {
        if (canDismiss) {
            // Hides the soft keyboard before dismissing, then calls the close listener if one was
            // set.
            KeyboardUtils.hideKeyboard(activity)
            hide()
            if (closeListener != null) {
                closeListener!!.onClose()
            }
        }
    }

    private fun onCloseClicked(v: View) {
        // Ignores the tap when CommonUtils.isFastClickA(500) returns true. Unlike a root tap, this
        // path does not depend on canDismiss and does not notify the close listener.
        if (!CommonUtils.isFastClickA(500)) {
            KeyboardUtils.hideKeyboard(activity)
            hide()
        }
    }

    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        // Each dispatch method first offers the event to the window's views through
        // superDispatch*. Only when no view consumes it does the method fall back to a local
        // handler.
        return window.superDispatchGenericMotionEvent(pMotionEvent) || defaultGenericMotion()

    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // When no view takes the key, KeyEvent.dispatch sends it to this object's onKeyDown,
        // onKeyUp and related KeyEvent.Callback methods, using the decor view's dispatcher state
        // for tracking.
        return window.superDispatchKeyEvent(event) || event.dispatch(
            this,
            decorView.keyDispatcherState,
            this
        )
    }

    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        return window.superDispatchKeyShortcutEvent(pKeyEvent) || defaultKeyShortcut()
    }

    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        // Fills in the event as a window would, and reports full screen only when the window's
        // width and height are both MATCH_PARENT. Returning false means no text was added.
        pAccessibilityEvent.className = javaClass.name
        pAccessibilityEvent.packageName = AppContext.instance.packageName
        val params = window.attributes
        val isFullScreen =
            params.width == WindowManager.LayoutParams.MATCH_PARENT && params.height == WindowManager.LayoutParams.MATCH_PARENT
        pAccessibilityEvent.isFullScreen = isFullScreen
        return false
    }

    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        // A touch that no view consumed hides the overlay and is reported as handled. Because
        // rootView and cardView are clickable, taps on them are normally consumed and do not reach
        // this path.
        return window.superDispatchTouchEvent(pMotionEvent) || dismissOnTouch()
    }

    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        return window.superDispatchTrackballEvent(pMotionEvent) || defaultTrackball()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // Tracking the down event lets onKeyUp recognise the matching release as a complete
            // press.
            event!!.startTracking()
            true
        } else {
            false
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // Only a tracked, non-cancelled release of back or escape counts. Such a release is
            // consumed even when canDismiss keeps the overlay open.
            if (event!!.isTracking && !event.isCanceled) {
                handleBack()
                return true
            }
        }
        return false
    }

    /**
     * The remaining Window.Callback methods do nothing and return false or null. Menus, panels,
     * search and action modes are therefore not handled while this object holds the callback.
     */
    override fun onActionModeFinished(pActionMode: ActionMode) {}
    override fun onActionModeStarted(pActionMode: ActionMode) {}
    override fun onAttachedToWindow() {}
    override fun onContentChanged() {}
    override fun onCreatePanelMenu(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onDetachedFromWindow() {}
    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onMenuItemSelected(featureId: Int, pMenuItem: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onPanelClosed(featureId: Int, pMenu: Menu) {}
    override fun onPreparePanel(featureId: Int, view: View?, pMenu: Menu): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(pSearchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(pLayoutParams: WindowManager.LayoutParams) {}
    override fun onWindowFocusChanged(hasFocus: Boolean) {}
    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(
        pCallback: ActionMode.Callback,
        type: Int
    ): ActionMode? {
        return null
    }

    private fun handleBack() {
        if (canDismiss) {
            hide()
        }
    }

    private fun dismissOnTouch(): Boolean {
        // Always reports the touch as handled after starting the hide.
        hide()
        return true
    }

    /**
     * These fallbacks for generic motion, shortcuts and trackball leave the event unhandled.
     */
    private fun defaultGenericMotion(): Boolean {
        return false
    }

    private fun defaultKeyShortcut(): Boolean {
        return false
    }

    private fun defaultTrackball(): Boolean {
        return false
    }


    //加载预约人信息
    fun loadAppointments(liveId: String): LiveAppointmentPersonD {
        // Resets to the list state and starts the loading animation before the request, so a
        // reload hides any earlier empty view.
        emptyView.visibility = View.GONE
        personList.visibility = View.VISIBLE
        loadingView.startAnim()
        // LinkedHashMap keeps token before id in iteration order.
        val params: MutableMap<String, String> = LinkedHashMap()
        params["token"] = UserSession.getInstance().token
        params["id"] = liveId
        ApiRequests.getAppointmentUsers(params, {
            onDataLoaded(it)
        }, {
            onLoadError(it)
        })
        // Returns this, so a caller can chain it, for example loadAppointments(id).show().
        return this
    }

    private fun onDataLoaded(model: AppointmentPersonModel) {
        loadingView.stopAnim()
        // Code 0 is the only success case; any other code clears the list and shows the empty
        // view. For example, code 0 with an empty list shows the empty view, while code 0 with
        // three people fills two grid rows, two then one.
        if (model.getCode() == 0) {
            val list = model.getData()
            if (list.isNullOrEmpty()) {
                emptyView.visibility = View.VISIBLE
                personList.visibility = View.GONE
            } else {
                emptyView.visibility = View.GONE
                personList.visibility = View.VISIBLE
            }
            // An empty or null list is passed through as is; the adapter then reports zero items.
            adapter.setItems(list)
        } else {
            adapter.setItems(null)
            emptyView.visibility = View.VISIBLE
            personList.visibility = View.GONE
        }

    }

    private fun onLoadError(e: VolleyError) {
        loadingView.stopAnim()
        adapter.setItems(null)
        emptyView.visibility = View.VISIBLE
        personList.visibility = View.GONE
        // Shows the error message, or an empty string when the VolleyError has none.
        ToastUtils.show(e.message ?: "")
    }

    init {
        val util = CreateViewUtil.getInstance()
        sizeAdapter = ParamsUtil.getLazyInstance()
        val extra: MutableMap<String?, Any?> = HashMap()
        rootView = LinearLayout(activity)
        rootView.layoutParams =
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        rootView.setBackgroundColor(-0x3314120e)
        // A clickable, focusable backdrop takes taps for onRootClicked and can receive the focus
        // requested in show.
        rootView.isClickable = true
        rootView.isFocusable = true
        rootView.gravity = Gravity.CENTER_HORIZONTAL
        rootView.orientation = LinearLayout.VERTICAL


        val radius = sizeAdapter.scaleWidth(8f)
        cardView = LinearLayout(activity)
        // Uses the view's hash code as its id, so the card has an id set.
        cardView.id = cardView.hashCode()
        cardView.isFocusable = true
        // A clickable card consumes its own taps, so they neither reach rootView's listener nor
        // fall through to dismissOnTouch.
        cardView.isClickable = true
        sizeAdapter.applyLayoutParams(
            sizeAdapter.typeLinear,
            cardView, sizeAdapter.matchParent,
            sizeAdapter.getHeightPx(750f),
            sizeAdapter.getWidthPx(101f),
            sizeAdapter.getHeightPx(258f),
            sizeAdapter.getWidthPx(101f),
            sizeAdapter.getHeightPx(40f)
        )
        cardView.orientation = LinearLayout.VERTICAL
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(Color.WHITE)
        gradientDrawable.cornerRadius = radius
        cardView.background = gradientDrawable
        // The outline repeats the drawable's corner radius, so clipToOutline trims children to the
        // same rounded corners and the elevation shadow follows them. These calls need Lollipop,
        // and the shadow colours need P.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.elevation = 3f
            cardView.clipToOutline = true
            cardView.outlineProvider = object : ViewOutlineProvider() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, radius)
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                cardView.outlineAmbientShadowColor = 0x334f5ea3
                cardView.outlineSpotShadowColor = 0x334f5ea3
            }
        }
        rootView.addView(cardView)
        val title = util.createSingleLineText(
            activity,
            ThemeColors.getColorBlue(),
            sizeAdapter.scaleHeight(34f),
            null
        )
        title.text = "已预约"
        sizeAdapter.applyDefaultLayoutParams(
            sizeAdapter.typeLinear,
            title, sizeAdapter.matchParent, sizeAdapter.wrapContent,
            sizeAdapter.undefinedValue, sizeAdapter.getHeightPx(53f)
        )
        title.gravity = Gravity.CENTER
        cardView.addView(title)

        // The RelativeLayout stacks the list, the empty view and the loading view over the same
        // area. Later children draw on top, so the loading view covers both while it is shown.
        val contentView = RelativeLayout(activity)
        sizeAdapter.applyLayoutParams(
            sizeAdapter.typeLinear,
            contentView, sizeAdapter.matchParent, sizeAdapter.matchParent,
            sizeAdapter.undefinedValue, sizeAdapter.getHeightPx(40f),
            sizeAdapter.undefinedValue, sizeAdapter.undefinedValue
        )
        cardView.addView(contentView)

        personList = RecyclerView(activity)
        sizeAdapter.applyDefaultLayoutParams(
            sizeAdapter.typeRelative,
            personList, sizeAdapter.matchParent, sizeAdapter.matchParent,
            sizeAdapter.undefinedValue, sizeAdapter.undefinedValue
        )
        personList.setBackgroundColor(Color.WHITE)
        contentView.addView(personList)

        emptyView = NoDataView(activity)
        sizeAdapter.applyDefaultLayoutParams(
            sizeAdapter.typeRelative,
            emptyView, sizeAdapter.matchParent, sizeAdapter.matchParent,
            sizeAdapter.undefinedValue, sizeAdapter.undefinedValue
        )
        emptyView.setBackgroundColor(Color.WHITE)
        sizeAdapter.applyDefaultLayoutParams(
            sizeAdapter.typeLinear,
            emptyView.iv, sizeAdapter.getHeightPx(295f), sizeAdapter.getHeightPx(295f),
            sizeAdapter.undefinedValue, sizeAdapter.undefinedValue
        )
        contentView.addView(emptyView)

        loadingView = com.valtarex.loading.LoadingLayout(activity)
        sizeAdapter.applyDefaultLayoutParams(
            sizeAdapter.typeRelative,
            loadingView, sizeAdapter.matchParent, sizeAdapter.matchParent,
            sizeAdapter.undefinedValue, sizeAdapter.undefinedValue
        )
        contentView.addView(loadingView)

        // Two columns; the item decoration below reads spanCount from this manager.
        personList.layoutManager = GridLayoutManager(activity, 2)
        adapter = LiveAppointmentPersonAdp(activity)
        personList.adapter = adapter
        val borderSideWidth = sizeAdapter.getWidthPx(60f)
        val rowSpace = sizeAdapter.getHeightPx(30f)

        //按所在列设置左右间距，首行以外的行加上行间距
        personList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val layoutManager: GridLayoutManager =
                    parent.layoutManager as GridLayoutManager
                val position = parent.getChildAdapterPosition(view)
                val numColumns = layoutManager.spanCount
                val spanSizeLookup: SpanSizeLookup = layoutManager.spanSizeLookup
                // Column and row come from the span lookup rather than plain division. With the
                // default lookup and two columns, position 3 is column 1, row 1.
                val columnIndex = spanSizeLookup.getSpanIndex(position, numColumns)
                val rowIndex = spanSizeLookup.getSpanGroupIndex(position, numColumns)
                // With two columns and borderSideWidth W, column 0 gets left W and right W/2, and
                // column 1 gets left W/2 and right W. The gap between columns (W/2 + W/2)
                // therefore equals each outer edge; for W = 60 px the offsets are 60/30 and 30/60.
                // Every row after the first gets rowSpace on top, and the bottom offset is always
                // 0.
                outRect.set(
                    if (columnIndex == 0) borderSideWidth else borderSideWidth / numColumns,  //左边的divider
                    if (rowIndex == 0) 0 else rowSpace,  //顶部的divider
                    if (columnIndex == 0) borderSideWidth / numColumns else borderSideWidth,  //右边的divider
                    0
                ) //底部的divider
            }
        })

        closeButton = AppCompatImageView(activity)
        // The close button sits below the card in the vertical rootView: centred, 56 height units
        // square and 30 units lower.
        val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            sizeAdapter.getHeightPx(56f),
            sizeAdapter.getHeightPx(56f)
        )
        params.gravity = Gravity.CENTER_HORIZONTAL
        params.topMargin = sizeAdapter.getHeightPx(30f)
        closeButton.layoutParams = params
        closeButton.setImageResource(R.drawable.libv_msg_guanbi)
        rootView.addView(closeButton)

        // Listeners are attached last, after every view field has been assigned.
        setListeners()
    }

    /**
     * Called by onRootClicked after the overlay starts hiding.
     */
    interface OnCloseListener {
        fun onClose()
    }

}
