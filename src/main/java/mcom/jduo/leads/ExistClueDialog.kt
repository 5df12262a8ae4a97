/*
 * Shows a modal overlay inside the host activity's own window instead of a separate dialog window:
 * a full-screen mask with a centred white panel that holds a message, a fixed-height list of
 * existing clue rows and one confirm button. show() adds the mask to the decor view and installs
 * this object as the window's Window.Callback. Every touch, key, trackball and generic-motion
 * event then goes through window.superDispatch* first and only falls back to the handlers here
 * when the view tree leaves it unhandled. dismiss() restores the earlier callback at once and
 * removes the mask on a later pass of the decor view's queue, with shown and dismissing guarding
 * against repeated calls. Mask clicks and back/escape both dismiss and then notify the listener;
 * the confirm button only dismisses, and list rows open clue details through ARouter.
 */
package mcom.jduo.leads

import android.annotation.SuppressLint
import android.graphics.Color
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
import com.valtarex.ThemeColors
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.utils.ParamsUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melnodex.modulestu.models.StuClueListModel
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.R
import mcom.jduo.leads.adp.PhoneRepeatClueAdp

@SuppressLint("ClickableViewAccessibility")
class ExistClueDialog(private val activity: AppCompatActivity) : Window.Callback, KeyEvent.Callback {
    /**
     * Captured in show() just before this object replaces the window callback; dismiss() puts it
     * back, or falls back to the activity when it is null.
     */
    private var originalCallback: Window.Callback? = null

    // --- 窗口与容器 ---
    private val window: Window = activity.window // 当前 Activity 的 Window（用于 superDispatch*）
    /**
     * The overlay is attached to the decor view rather than the content view, so it covers the
     * whole window; the cast is needed because addView/removeView come from ViewGroup.
     */
    private val decorView: ViewGroup = activity.window.decorView as ViewGroup // 装饰视图，用于挂载遮罩
    /**
     * Clickable and focusable so that taps landing on the mask reach its click listener and show()
     * can move focus onto it.
     */
    private val rootLayout = RelativeLayout(activity) // 全屏遮罩
    private val dialogPanel = LinearLayout(activity) // 白色内容面板（在遮罩上居中）

    // --- 业务视图 ---
    private val messageView = AppCompatTextView(activity) // 提示文字
    private val recyclerView: RecyclerView // 列表
    private val adapter: PhoneRepeatClueAdp // 列表适配器
    private val confirmButton = AppCompatTextView(activity) // 底部单按钮

    // --- 状态 ---
    private var shown = false               // 是否已加入 DecorView
    private var dismissing = false          // 防重复关闭
    /**
     * Stays true from show() until the posted removeRootView() runs, so a show() issued after
     * dismiss() but before removal returns early instead of adding the view a second time.
     */
    val isShowing: Boolean
        get() = rootLayout.parent != null || shown // 统一看是否已添加到容器
    private var listener: OnConfirmListener? = null // 对外回调

    /**
     * onConfirm runs right after dismiss() is requested; the mask is still attached at that moment
     * because the removal is posted.
     */
    interface OnConfirmListener {
        fun onConfirm() // 点击遮罩或按返回键关闭时回调
    }
    /**
     * Set only at the end of init, after bindListeners(); the mask-click and back-key paths check
     * it before dismissing.
     */
    private var ready = false // UI 构建与监听是否完成

    /**
     * Builds the view tree top-down (mask, panel, message, scroll container, list, button row,
     * button) and then wires the adapter and listeners; every size and margin is a design value
     * passed through ParamsUtil's width/height helpers.
     */
    init {
        val param = ParamsUtil.instance
        val rules = HashMap<Int, Int>()

        // --- 根遮罩 ---
        rootLayout.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootLayout.setBackgroundColor(-0xe14120e) // 遮罩背景
        rootLayout.isClickable = true
        rootLayout.isFocusable = true

        // --- 内容面板（居中）---
        dialogPanel.id = dialogPanel.hashCode()
        dialogPanel.orientation = LinearLayout.VERTICAL
        rules[RelativeLayout.CENTER_IN_PARENT] = ViewGroup.LayoutParams.MATCH_PARENT
        // Fixed design width of 630 and wrap-content height, so the panel grows with the message,
        // list container and button row stacked inside it.
        param.setRelativeRulesOnly(dialogPanel, param.getWidthPx(630f), param.wrapContent, rules)
        dialogPanel.background = GradientDrawable().apply { setColor(Color.WHITE); cornerRadius = param.scaleWidth(12f).toFloat() }
        rootLayout.addView(dialogPanel)
        dialogPanel.isFocusable = true
        dialogPanel.isClickable = true // 阻断点击穿透

        // --- 提示文字 ---
        messageView.id = messageView.hashCode()
        param.applyMarginLayoutParams(param.typeLinear, messageView, param.matchParent, param.wrapContent, param.getWidthPx(40f), param.getHeightPx(60f), param.getWidthPx(40f), param.getHeightPx(30f))
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, param.scaleHeight(28f).toFloat())
        messageView.setTextColor(-0xafafb0)
        dialogPanel.addView(messageView)
        messageView.text = "该账号在线索库中已经存在"

        // --- RecyclerView 容器（带边距）---
        val recyclerContainer = SmartRefreshLayout(activity)
        recyclerContainer.id = recyclerContainer.hashCode()
        // Refresh and load-more are off and only overscroll bounce and drag stay on, so this
        // container adds elastic scrolling around the list and nothing else.
        recyclerContainer.setEnableRefresh(false)
        recyclerContainer.setEnableLoadMore(false)
        recyclerContainer.setEnableOverScrollBounce(true)
        recyclerContainer.setEnableOverScrollDrag(true)
        // Fixed height of 280, so a long clue list scrolls inside the panel rather than stretching
        // it.
        param.applyMarginLayoutParams(param.typeLinear, recyclerContainer, param.matchParent, param.getHeightPx(280f), param.getWidthPx(40f), param.undefinedValue, param.getWidthPx(40f), param.undefinedValue)
        dialogPanel.addView(recyclerContainer)
        recyclerContainer.isFocusable = true
        recyclerContainer.isClickable = true

        // --- RecyclerView ---
        recyclerView = RecyclerView(activity)
        recyclerView.id = recyclerView.hashCode()
        // The list's own overscroll effect is turned off so that only the container's bounce is
        // visible.
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        param.applyDefaultLayoutParams(param.typePlain, recyclerView, param.matchParent, param.matchParent, param.undefinedValue, param.undefinedValue)
        recyclerContainer.addView(recyclerView)

        // --- 底部按钮容器 ---
        val buttonContainer = LinearLayout(activity)
        buttonContainer.orientation = LinearLayout.HORIZONTAL
        buttonContainer.gravity = Gravity.CENTER
        param.applyMarginLayoutParams(param.typeLinear, buttonContainer, param.matchParent, param.getHeightPx(68f), param.undefinedValue, param.getHeightPx(50f), param.undefinedValue, param.getHeightPx(60f))
        dialogPanel.addView(buttonContainer)

        // --- 确定按钮 ---
        confirmButton.id = confirmButton.hashCode()
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, param.scaleHeight(34f).toFloat())
        confirmButton.setTextColor(CommonUtils.createColorStateList(-0x1, ThemeColors.colorMask, -0x64645b))
        confirmButton.gravity = Gravity.CENTER
        confirmButton.setSingleLine()
        confirmButton.setMaxLines(1)
        confirmButton.ellipsize = TextUtils.TruncateAt.END
        confirmButton.text = activity.getString(R.string.base_sure)
        confirmButton.background = CommonUtils.createThreeStateDrawable(ThemeColors.colorSlateLight, ThemeColors.colorSlate, -0x111112, param.scaleHeight(8f))
        param.applyDefaultLayoutParams(param.typeLinear, confirmButton, param.getWidthPx(180f), param.matchParent, param.undefinedValue, param.undefinedValue)
        buttonContainer.addView(confirmButton)

        // --- 列表与适配器 ---
        recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = PhoneRepeatClueAdp(activity)
        recyclerView.adapter = adapter
        // Row spacing comes from the item decoration rather than from margins in the adapter's
        // rows.
        recyclerView.addItemDecoration(RvItemDividerVH(0, false, true, param.getHeightPx(10f)))

        // 初始化完成（按钮始终可点击）
        confirmButton.isEnabled = true

        // 绑定所有事件监听
        bindListeners()
        ready = true
    }

    /**
     * Runs once from init; the adapter's row listener is a fresh ClueDetailOpener that holds no
     * reference back to this overlay.
     */
    private fun bindListeners() {
        // 遮罩点击关闭
        rootLayout.setOnClickListener {
            if (!ready) return@setOnClickListener
            onMaskClick(it)
        }

        // 确定按钮
        confirmButton.setOnClickListener { v ->
            if (CommonUtils.isFastClickA(300)) return@setOnClickListener
            onConfirmClick(v)
        }

        // 列表项回调 -> 跳转线索详情（ARouter）
        adapter.listener = ClueDetailOpener()
    }

    /**
     * Runs from the posted task in dismiss(); it clears both flags so that a later show() can
     * attach the overlay again.
     */
    private fun removeRootView() {
        decorView.removeView(rootLayout)
        shown = false
        dismissing = false
    }

    private fun onMaskClick(v: View?) {
        dismiss()
        listener?.onConfirm()
    }

    private fun onConfirmClick(v: View?) {
        dismiss()
    }

    /**
     * Reached from onKeyUp for a tracked, uncancelled back or escape press.
     */
    private fun onBackDismiss() {
        if (!ready) return
        dismiss()
        listener?.onConfirm() // 与遮罩点击语义一致
    }

    /**
     * Reached only when no view in the window consumed the touch; returning true marks the event
     * as handled.
     */
    private fun onTouchDismiss(): Boolean {
        dismiss()
        return true
    }

    /**
     * The dismissing flag makes a second call a no-op until removeRootView() resets it. The
     * removal is posted, so it runs after the current event has finished dispatching.
     */
    fun dismiss() {
        if (dismissing) return
        decorView.post { removeRootView() }
        dismissing = true
        // Input goes back to the callback that was in place before show() immediately, before
        // the view is removed.
        window.callback = originalCallback ?: activity // 释放 Callback 劫持
    }

    // --- Window.Callback 转发 ---
    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        // When the view tree does not use the event, the fallback reports it unhandled.
        if (window.superDispatchGenericMotionEvent(event)) return true
        return unhandledGenericMotion()
    }

    /**
     * When no view consumes the key, KeyEvent.dispatch routes it to this object's
     * onKeyDown/onKeyUp/onKeyLongPress using the decor view's DispatcherState; that shared state
     * is what lets startTracking() on the down show up as isTracking on the matching up.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(event)) return true
        return event.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(event)) return true
        return unhandledKeyShortcut()
    }

    /**
     * Fills in the class name, the package and a full-screen flag, which is true only when both
     * window dimensions are MATCH_PARENT; returning false adds no text of its own.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = ExistClueDialog::class.java.name
        event.packageName = activity.packageName
        val attrs = window.attributes
        event.isFullScreen = attrs.width == ViewGroup.LayoutParams.MATCH_PARENT && attrs.height == ViewGroup.LayoutParams.MATCH_PARENT
        return false
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(event)) return true
        return onTouchDismiss()
    }

    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(event)) return true
        return unhandledTrackball()
    }

    private fun unhandledTrackball(): Boolean = false
    /**
     * While this object is the window callback, these remaining callbacks do nothing or return
     * false/null, and the activity's own versions of them are not called until dismiss() restores
     * the callback.
     */
    override fun onActionModeFinished(mode: ActionMode) {}
    override fun onActionModeStarted(mode: ActionMode) {}
    override fun onAttachedToWindow() {}
    override fun onContentChanged() {}
    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean = false
    override fun onCreatePanelView(featureId: Int): View? = null
    override fun onDetachedFromWindow() {}
    /**
     * Back and escape start tracking and are consumed so that the matching up reaches onKeyUp
     * marked as tracked; every other key returns false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event!!.startTracking()
            return true
        }
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean = false
    override fun onKeyMultiple(keyCode: Int, count: Int, event: KeyEvent?): Boolean = false
    /**
     * Only a tracked press that was not cancelled dismisses; an untracked or cancelled up falls
     * through and returns false.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (event!!.isTracking && !event.isCanceled) {
                onBackDismiss()
                return true
            }
        }
        return false
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean = false
    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean = false
    override fun onPanelClosed(featureId: Int, menu: Menu) {}
    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean = false
    private fun unhandledGenericMotion(): Boolean = false
    private fun unhandledKeyShortcut(): Boolean = false
    override fun onSearchRequested(): Boolean = false
    override fun onSearchRequested(searchEvent: SearchEvent): Boolean = false
    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {}
    override fun onWindowFocusChanged(hasFocus: Boolean) {}
    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? = null
    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? = null

    // 设置列表数据
    fun setClues(clues: List<StuClueListModel.DataBean>): ExistClueDialog {
        // The list is copied into a new mutable list before it reaches the adapter; returning this
        // allows chaining with show().
        adapter.setStudents(clues.toMutableList())
        return this
    }

    // 行回调 -> 打开线索详情
    class ClueDetailOpener : PhoneRepeatClueAdp.ClueClickListener {

        /**
         * Navigates to the clue detail route and passes the row's id as the "ClueId" string extra;
         * the overlay itself is not dismissed here.
         */
        override fun onClueClick(clue: StuClueListModel.DataBean) {
            val clueId = clue.id
            ARouter.getInstance().build("/jduo/LookClueDetailAct").withString("ClueId", clueId).navigation()
        }
    }

    // 显示弹窗（仅加到 DecorView，不加入 Back 栈）
    fun show() {
        // The flag is set before the view is added, and the current callback is saved before being
        // replaced, so dismiss() can restore whatever was installed at this moment.
        if (this.isShowing) return
        shown = true
        decorView.addView(rootLayout)
        rootLayout.requestFocus()
        originalCallback = window.callback
        window.callback = this // 劫持输入事件分发
    }
}
