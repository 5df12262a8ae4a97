/*
 * Builds a clue-picking dialog as a plain view tree laid over the host activity's decor view, with
 * no Dialog or separate window. show() attaches that tree and makes this object the activity
 * window's callback, so key, touch and other window events pass through it first. dismiss() hands
 * the callback back at once, but removes the views later on a posted task. The showing and
 * dismissing flags cover the gap between the two. The adapter reports selection changes back here
 * to enable the confirm button and to open a clue's detail page.
 */
package com.melnodex.modulestu.views

import android.annotation.SuppressLint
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
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.R
import com.valtarex.ThemeColors
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.utils.ParamsUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melnodex.modulestu.adpters.SelectClueAdp
import com.melnodex.modulestu.models.StuClueListModel
import com.zalrabex.billing.utils.CommonUtils

@SuppressLint("ClickableViewAccessibility")
class ClueSelectPopup(activity: AppCompatActivity) : KeyEvent.Callback, Window.Callback {

    /**
     * Set by show() and cleared only when the posted removal runs, so isShowing() stays true until
     * the view has really gone.
     */
    private var showing = false
    /**
     * Blocks repeated dismiss() calls from posting more than one removal while one is pending.
     */
    private var dismissing = false
    private var dismissListener: DismissListener? = null
    private var selectListener: SelectListener? = null
    /**
     * Host activity; its window and decor view hold the overlay, and it is the fallback callback
     * when none was saved.
     */
    private val ma: AppCompatActivity
    private lateinit var window: Window
    private lateinit var decorView: ViewGroup
    private lateinit var rootView: RelativeLayout
    private lateinit var dialogView: LinearLayout
    private lateinit var titleTV: AppCompatTextView
    private lateinit var clueListView: RecyclerView
    private lateinit var cancelText: AppCompatTextView
    private lateinit var confirmText: AppCompatTextView
    private lateinit var clueAdapter: SelectClueAdp
    /**
     * Becomes true only at the end of init, so dismissAndNotify() does nothing if a click or key
     * arrives while views are still being built.
     */
    private var initialized = false
    /**
     * Window callback that was active before show(), restored by dismiss() so the activity gets
     * its events back.
     */
    private var previousCallback: Window.Callback? = null

    fun interface DismissListener {
        fun onDismiss()
    }

    fun interface SelectListener {
        fun onSelect(itemData: StuClueListModel.DataBean)
    }

    init {
        ma = activity
        val paramsUtil = ParamsUtil.getLazyInstance()
        val roleMap = HashMap<Int, Int>()
        window = ma.window
        decorView = ma.window.decorView as ViewGroup

        //  根布局
        rootView = RelativeLayout(ma)
        rootView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Full-screen backdrop behind the dialog; being clickable, it takes touches outside the
        // dialog and turns them into a dismiss.
        rootView.setBackgroundColor(-0xe14120e)
        rootView.isClickable = true
        rootView.isFocusable = true

        //  弹框主体布局
        dialogView = LinearLayout(ma)
        // Views get ids from their hash codes so RelativeLayout rules such as CENTER_IN_PARENT can
        // point at them.
        dialogView.id = dialogView.hashCode()
        dialogView.orientation = LinearLayout.VERTICAL
        //  设置居中
        roleMap[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        paramsUtil.setRelativeRulesOnly(
            dialogView, paramsUtil.getWidthPx(630f), paramsUtil.getWrapContent(), roleMap
        )
        //  圆角
        val dialogBkg = GradientDrawable()
        dialogBkg.setColor(-0x1)
        dialogBkg.cornerRadius = paramsUtil.scaleWidth(12f)
        dialogView.background = dialogBkg
        rootView.addView(dialogView)
        //  设置点击事件不透传
        dialogView.isFocusable = true
        dialogView.isClickable = true

        //  标题
        titleTV = AppCompatTextView(ma)
        titleTV.id = titleTV.hashCode()
        paramsUtil.setMarginLayoutParams(
            paramsUtil.getTypeLinear(),
            titleTV,
            paramsUtil.getMatchParent(),
            paramsUtil.getWrapContent(),
            paramsUtil.getWidthPx(40f),
            paramsUtil.getHeightPx(60f),
            paramsUtil.getWidthPx(40f),
            paramsUtil.getHeightPx(30f)
        )
        titleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28f))
        titleTV.setTextColor(-0xafafb0)
        dialogView.addView(titleTV)

        //  线索列表
        val clueListLayout = SmartRefreshLayout(ma)
        clueListLayout.id = clueListLayout.hashCode()
        // Refresh and load-more are turned off, so the SmartRefreshLayout only adds over-scroll
        // bounce and drag around the list.
        clueListLayout.setEnableRefresh(false)
        clueListLayout.setEnableLoadMore(false)
        clueListLayout.setEnableOverScrollBounce(true)
        clueListLayout.setEnableOverScrollDrag(true)
        paramsUtil.setMarginLayoutParams(
            paramsUtil.getTypeLinear(),
            clueListLayout,
            paramsUtil.getMatchParent(),
            paramsUtil.getHeightPx(280f),
            paramsUtil.getWidthPx(40f),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getWidthPx(40f),
            paramsUtil.getUndefinedValue()
        )
        dialogView.addView(clueListLayout)
        clueListLayout.isFocusable = true
        clueListLayout.isClickable = true
        clueListView = RecyclerView(ma)
        clueListView.id = clueListView.hashCode()
        clueListView.overScrollMode = View.OVER_SCROLL_NEVER
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypePlain(),
            clueListView,
            paramsUtil.getMatchParent(),
            paramsUtil.getMatchParent(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue()
        )
        clueListLayout.addView(clueListView)

        //  按钮栏
        val buttonContainer = LinearLayout(ma)
        buttonContainer.orientation = LinearLayout.HORIZONTAL
        buttonContainer.gravity = Gravity.CENTER
        paramsUtil.setMarginLayoutParams(
            paramsUtil.getTypeLinear(),
            buttonContainer,
            paramsUtil.getMatchParent(),
            paramsUtil.getHeightPx(68f),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getHeightPx(50f),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getHeightPx(60f)
        )
        dialogView.addView(buttonContainer)
        //  取消
        cancelText = AppCompatTextView(ma)
        cancelText.id = cancelText.hashCode()
        cancelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(34f))
        cancelText.setTextColor(
            CommonUtils.createPressedColorList(-0x797041, -0x66797041)
        )
        cancelText.gravity = Gravity.CENTER
        cancelText.setSingleLine()
        cancelText.maxLines = 1
        cancelText.ellipsize = TextUtils.TruncateAt.END
        cancelText.text = activity.getString(R.string.cancel)
        cancelText.background = CommonUtils.createPressedDrawableWithStroke(
            -0x1, -0xe0e0f, paramsUtil.scaleWidth(8f),
            paramsUtil.getWidthPx(2f), -0x797041, -0x797056
        )
        // Cancel gets a right margin of 40 width units to set it apart from confirm.
        paramsUtil.setLinearLayoutParams(
            cancelText,
            paramsUtil.getWidthPx(180f),
            paramsUtil.getMatchParent(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getWidthPx(40f),
            paramsUtil.getUndefinedValue()
        )
        buttonContainer.addView(cancelText)
        //  确定
        confirmText = AppCompatTextView(ma)
        confirmText.id = confirmText.hashCode()
        confirmText.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(34f))
        confirmText.setTextColor(
            CommonUtils.createColorStateList(
                -0x1,
                ThemeColors.getColorMask(),
                -0x64645b
            )
        )
        confirmText.gravity = Gravity.CENTER
        confirmText.setSingleLine()
        confirmText.maxLines = 1
        confirmText.ellipsize = TextUtils.TruncateAt.END
        confirmText.text = activity.getString(R.string.base_sure)
        confirmText.background = CommonUtils.createThreeStateDrawable(
            ThemeColors.getColorSlateLight(), ThemeColors.getColorSlate(),
            -0x111112, paramsUtil.scaleHeight(8f)
        )
        paramsUtil.setLinearWeightParams(
            confirmText, paramsUtil.getWidthPx(180f), paramsUtil.getMatchParent(), 0f
        )
        buttonContainer.addView(confirmText)

        //  标题内容写入
        val clueTxt = activity.getString(R.string.clue_tip1)
        val selectedClueTxt = activity.getString(R.string.clue_tip2)
        // Only the second string is recolored: the span runs from the end of the first string to
        // the end of the joined title. For example, lengths 4 and 6 give a span over characters 4
        // to 10.
        val clueTitle = clueTxt + selectedClueTxt
        titleTV.text = CommonUtils.applyColorSpan(
            clueTitle, -0x64645b,
            clueTxt.length, clueTitle.length
        )

        //  线索列表 recyclerview
        clueListView.layoutManager = LinearLayoutManager(activity)
        clueAdapter = SelectClueAdp(activity)
        clueListView.adapter = clueAdapter
        clueListView.addItemDecoration(
            RvItemDividerVH(
                0, left = false,
                top = true, spacing = paramsUtil.getHeightPx(10f)
            )
        )
        //  确定按钮不可点击
        confirmText.isEnabled = false
        //  事件绑定
        bindListeners()
        initialized = true
    }

    /**
     * 事件绑定
     */
    private fun bindListeners() {
        //  根布局点击，消失
        rootView.setOnClickListener { dismissAndNotify() }
        //  取消点击
        cancelText.setOnClickListener {
            // Returns early when CommonUtils.isFastClickA(300) reports a too-quick repeat, so a
            // double tap does not dismiss twice.
            if (CommonUtils.isFastClickA(300)) return@setOnClickListener
            // Cancel closes without calling the dismiss listener; only the backdrop and the
            // back/escape key go through dismissAndNotify().
            dismiss()
        }
        //  确定点击
        confirmText.setOnClickListener {
            if (CommonUtils.isFastClickA(300)) return@setOnClickListener
            // Needs the adapter to return a non-null selection, which the enabled state of this
            // button is meant to guarantee.
            selectListener?.onSelect(clueAdapter.getSelectedClue()!!)
            dismiss()
        }
        clueAdapter.listener = (object : SelectClueAdp.OnClueSelectListener {
            override fun onClueCleared() {
                // Re-checks the selected id after the adapter clears a selection, disabling
                // confirm when it is now empty.
                confirmText.isEnabled = clueAdapter.selectedClueId.isNotEmpty()
            }

            override fun onClueChosen(itemData: StuClueListModel.DataBean) {
                //  跳转线索详情
                ARouter.getInstance()
                    .build("/jduo/LookClueDetailAct")
                    .withString("ClueId", itemData.id ?: "")
                    .navigation()
            }
        })
    }

    /**
     * 尝试消失
     */
    fun dismiss() {
        if (dismissing) return
        // Removal is posted to the decor view, so it runs after the current event dispatch ends
        // and not while the tree is handling a touch or key.
        decorView.post { dismissOverlay() }
        dismissing = true
        // The callback is restored right away, not in the posted task, so events that arrive
        // before removal already go to the previous callback or the activity.
        window.callback = previousCallback ?: ma
    }

    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        // The view tree gets each event first; the local handler runs only when no view consumed
        // it.
        if (window.superDispatchGenericMotionEvent(pMotionEvent)) return true
        return handleGenericMotion()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(event)) return true
        // Unconsumed keys go through KeyEvent.dispatch with the decor view's dispatcher state,
        // which calls onKeyDown/onKeyUp below and keeps track of long presses.
        return event.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(pKeyEvent)) return true
        return handleKeyShortcut()
    }

    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        // Reports this class and the activity package, and marks the event full screen only when
        // the window is MATCH_PARENT in both directions; returning false adds no text.
        pAccessibilityEvent.className = ClueSelectPopup::class.java.name
        pAccessibilityEvent.packageName = ma.packageName
        val layoutParams = window.attributes
        val fullscreen = layoutParams.width == WindowManager.LayoutParams.MATCH_PARENT && layoutParams.height == WindowManager.LayoutParams.MATCH_PARENT
        pAccessibilityEvent.isFullScreen = fullscreen
        return false
    }

    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(pMotionEvent)) return true
        // A touch that no view consumed closes the popup and is reported as handled.
        return dismissOnTouch()
    }

    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(pMotionEvent)) return true
        return handleTrackball()
    }

    /**
     * 是否显示中
     */
    fun isShowing(): Boolean {
        // True from show() until the posted removal has run, even while a dismiss is pending, so
        // show() during that gap does nothing.
        return rootView.parent != null || showing
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // Starts tracking so the matching key-up counts as a complete back/escape press and
            // not a stray release.
            event!!.startTracking()
            return true
        }
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (!(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE)) return false
        // Only a tracked, uncanceled release of back or escape closes the popup and notifies the
        // dismiss listener; other keys return false and are not consumed.
        if (event!!.isTracking && !event.isCanceled) {
            dismissAndNotify()
            return true
        }
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyMultiple(pKeyCode: Int, pRepeatCount: Int, pKeyEvent: KeyEvent?): Boolean {
        return false
    }

    /**
     * 设置已选线索，列表
     */
    fun setClueData(clueList: List<StuClueListModel.DataBean>, curSelectClueId: String): ClueSelectPopup {
        //  已选线索
        clueAdapter.updateSelectedClueId(curSelectClueId)
        //  列表
        clueAdapter.clues = clueList
        //  确定按钮状态
        confirmText.isEnabled = clueAdapter.selectedClueId.isNotEmpty()
        // Returns this so the call can be chained with show().
        return this
    }

    fun setSelectListener(selectListener: SelectListener?) {
        this.selectListener = selectListener
    }

    /**
     * 显示弹框
     */
    fun show() {
        // A second show() while attached or pending removal is ignored, so the view is never added
        // twice and the saved callback is not overwritten with this object.
        if (isShowing()) return
        showing = true
        decorView.addView(rootView)
        // Focus moves to the backdrop so key events reach this tree and not the views underneath.
        rootView.requestFocus()
        // The current callback is saved before the swap; from here until dismiss() every window
        // event comes to this object.
        previousCallback = window.callback
        window.callback = this
    }

    /**
     * While this object is the window callback, the empty or false-returning callbacks below are
     * not passed on, so the activity gets no action-mode, panel, menu, search, attach or focus
     * callbacks until dismiss().
     */
    override fun onActionModeFinished(pActionMode: ActionMode) {

    }

    override fun onActionModeStarted(pActionMode: ActionMode) {

    }

    override fun onAttachedToWindow() {

    }

    override fun onContentChanged() {

    }

    override fun onCreatePanelMenu(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onDetachedFromWindow() {

    }

    override fun onMenuItemSelected(featureId: Int, pMenuItem: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onPanelClosed(featureId: Int, pMenu: Menu) {

    }

    override fun onPreparePanel(featureId: Int, view: View?, pMenu: Menu): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(pSearchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(pLayoutParams: WindowManager.LayoutParams) {

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {

    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    /**
     * 消失处理
     */
    private fun dismissAndNotify() {
        // Does nothing if init has not finished; otherwise it dismisses first and then calls the
        // optional dismiss listener.
        if (!initialized) return
        dismiss()
        dismissListener?.onDismiss()
    }

    /**
     * 消失
     */
    private fun dismissOverlay() {
        // Runs from the post in dismiss(); it clears both flags only after the view is removed,
        // which ends the pending state that isShowing() reports.
        decorView.removeView(rootView)
        showing = false
        dismissing = false
    }

    /**
     * 触碰消失
     */
    private fun dismissOnTouch(): Boolean {
        dismiss()
        return true
    }

    /**
     * Generic motion, key shortcuts and trackball events that no view consumed are left unhandled.
     */
    private fun handleGenericMotion(): Boolean {
        return false
    }

    private fun handleKeyShortcut(): Boolean {
        return false
    }

    private fun handleTrackball(): Boolean {
        return false
    }
}
