/*
 * Shows a full-screen overlay inside the activity's decor view with a card that lists, page by
 * page, the users tied to one star goods id, plus a close button. The constructor builds the whole
 * view tree once, and showForStarGoods sets the goods id, resets the page cursor and loads the
 * first page. show() attaches the overlay and makes this object the window callback, so keys,
 * touches and other events pass through it first. dismiss() restores the saved callback at once
 * and detaches the overlay on a later main-loop message. The shown and dismissing flags guard
 * against attaching the overlay twice and against queuing the removal twice.
 */
package mcom.jduo.star.exchange

import android.annotation.SuppressLint
import android.graphics.Color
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.UserSession
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.loading.LoadingLayout
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.zalrabex.bl.base.AppContext
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.R
import mcom.jduo.api.EducationApi
import mcom.jduo.star.adp.StarsGoodsUserAdp

/**
 * While shown, each dispatch method first offers the event to the window's normal view hierarchy
 * through its superDispatch call; only events nobody consumed reach this object's own handling.
 */
@SuppressLint("ClickableViewAccessibility")
class ExchangeUserPopup
    (private val activity: AppCompatActivity): KeyEvent.Callback, Window.Callback{
    // Saved in show() just before this object replaces the window callback, and put back in
    // dismiss(); if it is null, the activity itself becomes the callback again.
    private var originalCallback: Window.Callback? = null

    private val layoutUtils = ParamsUtil.getLazyInstance()

    private val window: Window = activity.window
    // Parent that rootLayout is added to in show() and removed from in onDismissed().
    private val decorView: ViewGroup = activity.window.decorView as ViewGroup

    // window content
    private val rootLayout: RelativeLayout
    private val contentLayout:LinearLayout
    // Wraps the users RecyclerView and switches between the list and the no-data view.
    private val refreshContent: DuoRefreshContent
    // Its load-more gesture drives paging through onRefreshRequested.
    private val refreshLayout: SmartRefreshLayout
    // Animated only while the first page loads; later pages use the load-more footer.
    private val loadingLayout: LoadingLayout
    private val closeButton: AppCompatImageView

    // list
    private val userAdapter: StarsGoodsUserAdp

    // Gates dismissal by back key and by tapping the overlay, along with the listener call; the
    // close button and unhandled touches ignore it.
    private var dismissEnabled = true

    // Set by show() and cleared only when the deferred removal runs, so isShowing stays true until
    // the view is really gone.
    private var shown = false
    // True from dismiss() until onDismissed(), so repeated dismiss calls queue only one removal.
    private var dismissing = false

    // Notified after root taps and back presses only; the close button and the touch-outside path
    // do not call it.
    private var dismissListener: DismissListener? = null

    private var starGoodsId:String = ""
    // Paging cursor: empty means the next request is the first page; otherwise it holds the id of
    // the last user received and is sent as PageId.
    private var pageId:String = ""

    // Callback for code that needs to react when the user closes the popup by tapping the overlay
    // or pressing back.
    interface DismissListener {
        fun onDismiss()
    }

    // Tree: rootLayout (full screen) > contentLayout (centered, 590 scaled wide) > white card with
    // the title and a list area where refreshLayout and loadingLayout overlap; the close button
    // sits below the card.
    init {
        val createViewUtil = CreateViewUtil.getInstance()
        val layoutRules = HashMap<Int,Int>()
        // root
        rootLayout = RelativeLayout(activity).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(0xFDEBEDF2.toInt())
            // Clickable so taps on the dimmed area reach onRootClick; focusable so requestFocus()
            // in show() can move focus here.
            isClickable = true
            isFocusable = true
        }
        // content
        contentLayout = LinearLayout(activity).apply {
            id = this.hashCode()
            // Clickable so taps on the card and the gap around the close button are consumed here
            // and do not reach rootLayout's dismiss listener.
            isFocusable = true
            isClickable = true
        }
        // RelativeLayout.TRUE under CENTER_IN_PARENT centers the card in the full-screen root.
        layoutRules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        layoutUtils.setRelativeRulesOnly(contentLayout, layoutUtils.getWidthPx(590f),layoutUtils.getWrapContent(),layoutRules)
        with(contentLayout){
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
        }
        rootLayout.addView(contentLayout)
        // content 012345
        val contentLayoutItem = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
        }
        layoutUtils.applyDefaultLayoutParams(layoutUtils.getTypeLinear(),contentLayoutItem
            ,layoutUtils.getMatchParent(),layoutUtils.getHeightPx(643f)
            ,layoutUtils.getUndefinedValue(),layoutUtils.getUndefinedValue())
        // Same color for pressed and normal states, so the card stays white with 12-scaled corner
        // rounding.
        contentLayoutItem.background = CommonUtils.createPressedDrawable(Color.WHITE,Color.WHITE,layoutUtils.scaleWidth(12f))
        contentLayout.addView(contentLayoutItem)
        // content 012345 [0]
        val usernameTitle = createViewUtil.createSingleLineText(activity,0xFF505050.toInt(),layoutUtils.scaleHeight(34f),null)
        layoutUtils.applyDefaultLayoutParams(layoutUtils.getTypeLinear(),usernameTitle
            ,layoutUtils.getMatchParent(),layoutUtils.getWrapContent()
            ,layoutUtils.getUndefinedValue(),layoutUtils.getHeightPx(60f))
        with(usernameTitle){
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            setPadding(0,0,0,0)
            setPaddingRelative(0,0,0,0)
            includeFontPadding = false
            text = "兑换人"
        }
        contentLayoutItem.addView(usernameTitle)
        // content 012345 [1]
        val goodsItemLayout = RelativeLayout(activity)
        layoutUtils.applyDefaultLayoutParams(layoutUtils.getTypeLinear(),goodsItemLayout
            ,layoutUtils.getMatchParent(),layoutUtils.getMatchParent()
            ,layoutUtils.getUndefinedValue(),layoutUtils.getUndefinedValue())
        contentLayoutItem.addView(goodsItemLayout)
            // The RecyclerView is wrapped twice: by refreshContent for the content and no-data
            // views, then by refreshLayout for load-more.
            val usersRv = RecyclerView(activity)
            refreshContent = createViewUtil.createRefreshContent(activity, usersRv)
            refreshLayout = createViewUtil.createRefreshLayout(activity, refreshContent)
            layoutUtils.applyLayoutParamsWithMargins(layoutUtils.getTypeRelative(), refreshLayout
                , layoutUtils.getMatchParent(), layoutUtils.getMatchParent()
                , layoutUtils.getWidthPx(40f), layoutUtils.getHeightPx(22f)
                , layoutUtils.getWidthPx(40f), layoutUtils.getHeightPx(40f))
            goodsItemLayout.addView(refreshLayout)
            // Pull-down refresh is off; only load-more is on, and each load-more calls loadUsers
            // with the current pageId.
            refreshLayout.setEnableRefresh(false)
            refreshLayout.setEnableLoadMore(true)
            refreshContent.setNoDataBackground(0xFFFFFFFF.toInt())
            // The no-data image is square: both sides are 333 scaled by width, with a 60 scaled
            // top margin.
            val noneViewIvHw = layoutUtils.scaleWidth(333f).toInt()
            val noneViewIvTopMargin = layoutUtils.getHeightPx(60f)
            layoutUtils.applyDefaultLayoutParams(layoutUtils.getTypeLinear(),refreshContent.getNoDataV().iv
            ,noneViewIvHw,noneViewIvHw,layoutUtils.getUndefinedValue(),noneViewIvTopMargin)
            // Starts on the list view until the first response decides between content and
            // no-data.
            refreshContent.showContent()
            loadingLayout = LoadingLayout(activity)
            layoutUtils.applyDefaultLayoutParams(layoutUtils.getTypeRelative(),loadingLayout
            ,layoutUtils.getMatchParent(),layoutUtils.getMatchParent(),layoutUtils.getUndefinedValue(),layoutUtils.getUndefinedValue())
            goodsItemLayout.addView(loadingLayout)
            // Kept gone at first; loadUsers starts and stops its animation for first-page requests
            // only.
            loadingLayout.visibility = View.GONE
        closeButton = AppCompatImageView(activity).apply {
            with(this){
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
        }
        // Square 56-scaled button with a 40 top margin, added to contentLayout after the card so
        // it appears below it.
        layoutUtils.applyDefaultLayoutParams(layoutUtils.getTypeLinear(),closeButton
            ,layoutUtils.getHeightPx(56f),layoutUtils.getHeightPx(56f)
            ,layoutUtils.getUndefinedValue(),layoutUtils.getHeightPx(40f))
        closeButton.setImageResource(R.drawable.ic_cancle_up)
        contentLayout.addView(closeButton)
        usersRv.layoutManager = LinearLayoutManager(activity)
        userAdapter = StarsGoodsUserAdp(activity)
        usersRv.adapter = userAdapter
        // Adds a 1-scaled-height light gray divider between user rows.
        usersRv.addItemDecoration(RvItemDividerVH(0xFFF1F1F1.toInt(),false,
            true,layoutUtils.getHeightPx(1f)
        ))

        // Runs after every view field has been assigned, because the listeners reference
        // closeButton and refreshLayout.
        bindListeners()
        dismissEnabled = true
        starGoodsId = ""
        pageId = ""
    }

    // Returns this so calls can be chained, e.g. with showForStarGoods.
    fun setBackgroundColor(color: Int): ExchangeUserPopup {
        rootLayout.setBackgroundColor(color)
        return this
    }

    // Clears pageId so loadUsers takes the first-page path: loading animation, no-more-data reset
    // and replacing the adapter list. It does not attach the overlay; show() must also be called.
    fun showForStarGoods(goodsId:String): ExchangeUserPopup {
        starGoodsId = goodsId
        pageId = ""
        loadUsers()
        return this
    }

    fun show() {
        // Prevents a second addView of rootLayout while it is still attached or waiting for the
        // deferred removal.
        if (isShowing) return
        shown = true
        decorView.addView(rootLayout)
        rootLayout.requestFocus()
        // Must be read before the next line overwrites it, otherwise dismiss() would restore this
        // popup as its own callback.
        originalCallback = window.callback
        window.callback = this
    }

    private fun dismiss() {
        if (!dismissing) {
            // Removal runs on a later message, after the current event dispatch has returned; the
            // callback is restored right away, so new events go to the activity meanwhile.
            decorView.post {
                onDismissed()
            }
            dismissing = true
            window.callback = originalCallback ?: activity
        }
    }

    private fun bindListeners() {
        rootLayout.setOnClickListener { v -> onRootClick(v) }
        closeButton.setOnClickListener { v -> onCloseClick(v) }
        refreshLayout.setOnLoadMoreListener { event -> onRefreshRequested(event) }
    }

    // Clears both flags so a later show() can attach the overlay again.
    private fun onDismissed() {
        decorView.removeView(rootLayout)
        shown = false
        dismissing = false
    }

    // Counts the overlay as showing while it is attached or while a removal is still pending.
    private val isShowing: Boolean
        get() = rootLayout.parent != null || shown

    // Example: with pageId "" the call sends PageId "", and a reply of users whose last id is
    // "u20" shows the list, replaces the adapter data and sets pageId to "u20". The next load-more
    // sends "u20"; an empty reply then ends load-more with no more data.
    private fun loadUsers(){
        if(pageId.isEmpty()){
            loadingLayout.startAnim()
            refreshLayout.resetNoMoreData()
        }
        val map = HashMap<String, String>()
        map["StarGoodsId"] = starGoodsId
        map["SchoolId"] = UserSession.getInstance().getSchoolId()
        map["PageId"] = pageId
        EducationApi.listGoodsUsers(map,{
            // Stops the animation only on the first page, because startAnim ran only in that case.
            if(pageId.isEmpty()){loadingLayout.stopAnim()}
            if(it.code==0){
                val users = it.data
                if(pageId.isEmpty()){
                    // An empty first page leaves pageId empty, so a later load-more again takes
                    // this first-page branch.
                    if (users.isNullOrEmpty()) {
                        refreshContent.showNoData()
                    } else {
                        refreshContent.showContent()
                        // A null id on the last user resets the cursor to "", so the next load is
                        // treated as a first page.
                        pageId = users.last().id?:""
                    }
                    userAdapter.setUserList(users)
                }else{
                    if (users.isNullOrEmpty()) {
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        refreshLayout.finishLoadMore()
                        pageId = users.last().id?:""
                    }
                }
            }else{
                // A nonzero code shows the no-data view on the first page, or just closes the
                // load-more footer, and then toasts the server message.
                if(pageId.isEmpty()){refreshContent.showNoData()}
                else{refreshLayout.finishLoadMore()}
                ToastUtils.showMessage(it.message)
            }
        }){i,s ->
            if(pageId.isEmpty()){
                loadingLayout.stopAnim()
                refreshContent.showNoData()
            }else{
                refreshLayout.finishLoadMore()
            }
            ToastUtils.showMessage(s)
        }
    }

    // Reached only for taps outside the card, because contentLayout consumes clicks inside it.
    private fun onRootClick(v: View) {
        if (dismissEnabled) {
            dismiss()
            dismissListener?.onDismiss()
        }
    }

    private fun onCloseClick(v: View) {
        // Skips the dismiss when CommonUtils.isFastClickA(500) reports a rapid repeat click.
        if (!CommonUtils.isFastClickA(500)) {
            dismiss()
        }
    }

    private fun onRefreshRequested(event: RefreshLayout) {
        loadUsers()
    }

    private fun onBackPressed(): Boolean {
        if (dismissEnabled) {
            dismiss()
            dismissListener?.onDismiss()
        }
        // Always true, so back is consumed even when dismissEnabled is false and never falls
        // through to the activity.
        return true
    }

    private fun onTouchOutside(): Boolean {
        // Runs for any motion event the view hierarchy left unconsumed, without checking
        // dismissEnabled; repeated calls are absorbed by the dismissing flag.
        dismiss()
        return true
    }

    private fun handleGenericMotion(): Boolean {
        // False reports the event as unhandled once the view hierarchy has declined it.
        return false
    }

    private fun handleKeyShortcut(): Boolean {
        return false
    }

    private fun handleTrackball(): Boolean {
        return false
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Falls back to KeyEvent.dispatch, which routes to onKeyDown/onKeyUp here; the decor
        // view's dispatcher state lets startTracking on down be seen as isTracking on up.
        if (window.superDispatchKeyEvent(event)) return true
        return event.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_BACK) {
            // Tracking the down lets onKeyUp act only on a complete press that was not canceled.
            event.startTracking()
            return true
        }
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_BACK) {
            // An up whose down came before this popup took the callback is not tracked, so it does
            // not dismiss.
            if (event.isTracking && !event.isCanceled) {
                return onBackPressed()
            }
        }
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent): Boolean {
        return false
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(event)) true else handleKeyShortcut()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (window.superDispatchTouchEvent(ev)) true else onTouchOutside()
    }

    override fun dispatchTrackballEvent(ev: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(ev)) true else handleTrackball()
    }

    override fun dispatchGenericMotionEvent(ev: MotionEvent): Boolean {
        return if (window.superDispatchGenericMotionEvent(ev)) true else handleGenericMotion()
    }

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        // Labels the event with this class and the app package, and marks it full screen when both
        // window dimensions are MATCH_PARENT.
        event.className = ExchangeUserPopup::class.java.name
        event.packageName = AppContext.getApp.packageName
        val params = window.attributes
        val isFullScreen =
            params.width == ViewGroup.LayoutParams.MATCH_PARENT && params.height == ViewGroup.LayoutParams.MATCH_PARENT
        event.isFullScreen = isFullScreen
        return false
    }

    // While shown, the calls below are not forwarded to the original callback: menus and panels
    // report nothing created, and the activity gets no focus, attach, content or action-mode
    // notifications.
    override fun onCreatePanelView(featureId: Int) = null

    override fun onCreatePanelMenu(featureId: Int, menu: Menu) = false

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu) = false

    override fun onMenuOpened(featureId: Int, menu: Menu) = false

    override fun onMenuItemSelected(featureId: Int, item: MenuItem) = false

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams?) {}

    override fun onContentChanged() {}

    override fun onWindowFocusChanged(hasFocus: Boolean) {}

    override fun onAttachedToWindow() {}
    override fun onDetachedFromWindow() {}

    override fun onPanelClosed(featureId: Int, menu: Menu) {}

    override fun onSearchRequested() = false
    override fun onSearchRequested(searchEvent: SearchEvent) = false

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    // Both overloads return null instead of an action mode, and the started and finished callbacks
    // below are no-ops.
    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    override fun onActionModeStarted(mode: ActionMode) {}
    override fun onActionModeFinished(mode: ActionMode) {}

}
