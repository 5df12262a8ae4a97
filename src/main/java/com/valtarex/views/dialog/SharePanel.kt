/*
 * Builds a full-screen dimmed overlay with a title and a row of three share buttons, attaches it
 * straight to the activity's decor view, and while it is shown makes this class the window's
 * callback so key, touch and other window events pass through it. show() adds the overlay and
 * swaps the callback. removeOverlay() restores the earlier callback at once but removes the view
 * on a later post, and the showing and dismissing flags block repeat calls in that gap. Tapping a
 * button reports its share type to the ShareListener and closes the panel, and the listener can
 * then call share() to hand the content to the WeChat or QQ helpers. Back, Escape or a tap on the
 * dimmed area close the panel and call the DismissListener.
 */
package com.valtarex.views.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.valtarex.R
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.QQShareUtil
import com.valtarex.utils.WeChatShareUtil
import com.valtarex.views.BaseLinearLayout
import com.zalrabex.bl.base.BaseConfig
import com.zalrabex.bl.utils.CommonUtils
import java.util.HashMap

@SuppressLint("ClickableViewAccessibility")
class SharePanel(private val mActivity: AppCompatActivity) : Window.Callback, KeyEvent.Callback {
    /**
     * Window callback that was installed before show(). It is put back on removal, with the
     * activity used when it is null.
     */
    private var originalCallback: Window.Callback? = null

    private val layoutUtils: ParamsUtil = ParamsUtil.getModePlain()
    private var listener: ShareListener? = null
    private var dismissListener: DismissListener? = null
    /**
     * Set by show() and cleared only inside the posted removal, so it stays true until the view is
     * really gone.
     */
    private var showing = false
    /**
     * True from the first removeOverlay() call until the posted removal runs, so further calls in
     * between return at once.
     */
    private var dismissing = false

    private val window: Window
    private val decorView: ViewGroup
    private var rootLayout: RelativeLayout
    private var contentLayout: BaseLinearLayout
    private var shareRow: BaseLinearLayout

    /**
     * 是否展示中
     */
    private fun isAttached(): Boolean {
        // Either condition counts. A show() made after removeOverlay() but before the posted
        // removal runs is ignored, because showing is still true.
        return rootLayout.parent != null || showing
    }

    /**
     * 展示弹框
     */
    fun show() {
        // 已展示不管
        if (isAttached()) {
            return
        }

        showing = true

        // As the decor view's last child, the overlay draws above the activity's content.
        decorView.addView(rootLayout)
        // The root is focusable, so it can take focus while the panel is up.
        rootLayout.requestFocus()

        // 捕捉事件
        originalCallback = window.callback
        // From here on, the dispatch and key methods below get the window's events.
        window.callback = this
    }

    /**
     * 移除弹框
     */
    private fun removeOverlay() {
        if (dismissing) {
            return
        }

        // The view is removed on a later pass of the decor view's message queue, and both flags
        // are reset there.
        decorView.post {
            decorView.removeView(rootLayout)
            showing = false
            dismissing = false
        }
        dismissing = true
        // The callback is restored at once, before the view is removed, so events that arrive in
        // the gap go to the earlier callback.
        window.callback = originalCallback ?: mActivity
    }

    /**
     * 初始化
     */
    init {
        val viewUtil = CreateViewUtil.getInstanceLazy()
        val params = HashMap<Int, Int>()
        window = mActivity.window
        decorView = window.decorView as ViewGroup

        // 最外层容器
        rootLayout = RelativeLayout(mActivity).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Translucent black backdrop over the whole window.
            setBackgroundColor(0x90000000.toInt())
            // Being clickable lets taps on the backdrop reach its click listener and keeps them
            // from the views underneath.
            isClickable = true
            isFocusable = true
        }
        // The backdrop tap closes the panel and calls the dismiss listener. It is bound at the end
        // of init.
        fun bindOverlayClick() {
            rootLayout.setOnClickListener {
                removeOverlay()
                dismissListener?.onDismiss()
            }
        }

        // 主页容器
        contentLayout = BaseLinearLayout(BaseConfig.mContext).apply {
            id = hashCode()
            isFocusable = true
            // Clickable content takes taps that land inside the panel but off a button, so they do
            // not reach the backdrop and close it.
            isClickable = true
            orientation = LinearLayout.VERTICAL
            // Rule map handed to applyRelativeSizeRules. CENTER_IN_PARENT centers the content in
            // the backdrop.
            params[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
            layoutUtils.applyRelativeSizeRules(this, layoutUtils.getWrapContent(), layoutUtils.getWrapContent(), params)
            rootLayout.addView(this)
        }

        // 主页标题
        val titleText: AppCompatTextView = viewUtil.createSingleLineTextView(mActivity, 0xFFFFFFFF.toInt(), layoutUtils.scaleHeight(36f), null)
        titleText.setShadowLayer(4f, 0f, 2f, 0xFF000000.toInt())
        titleText.text = mActivity.getString(R.string.dd_share_tab)
        layoutUtils.applyLayout(layoutUtils.getModeLinear(), titleText, layoutUtils.getWrapContent(), layoutUtils.getWrapContent(), layoutUtils.getNoMargin(), layoutUtils.getNoMargin())
        contentLayout.addView(titleText)

        // 构建行间空白
        val shareDivider = GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            setSize(layoutUtils.scaleWidthInt(60f), 45)
        }
        // 构建分享按钮
        shareRow = BaseLinearLayout(BaseConfig.mContext).apply {
            id = this.hashCode()
            orientation = LinearLayout.HORIZONTAL
            // SHOW_DIVIDER_MIDDLE puts the gap only between items, so the three buttons get two
            // gaps.
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            dividerDrawable = shareDivider
            layoutUtils.applyLayout(layoutUtils.getModeLinear(), this, layoutUtils.getWrapContent(), layoutUtils.getWrapContent(), layoutUtils.getNoMargin(), layoutUtils.scaleHeightInt(13f))
            contentLayout.addView(this)
        }

        // 微信朋友圈
        shareRow.addView(createShareItem(R.drawable.dd_share_pyq, mActivity.getString(R.string.dd_share_wxp), "ShareToWeChatTimeline"))
        // 微信聊天
        shareRow.addView(createShareItem(R.drawable.dd_share_wx, mActivity.getString(R.string.dd_share_wxf), "ShareToWeChatSession"))
        // QQ聊天
        shareRow.addView(createShareItem(R.drawable.dd_share_qq, mActivity.getString(R.string.dd_share_qq), "ShareToQQ"))

        // Bound last, after all children are in place.
        bindOverlayClick()
    }

    /**
     * Builds one vertical cell: a square icon scaled from 100, then a one-line label under it. The
     * whole cell is the click target.
     */
    private fun createShareItem(iconRes: Int, label: String, shareType: String): LinearLayout {
        // 创建一个LinearLayout来容纳ImageView和TextView
        val linearLayout = LinearLayout(mActivity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            layoutUtils.applyLayout(layoutUtils.getModeLinear(), this, layoutUtils.getWrapContent(), layoutUtils.getWrapContent(), layoutUtils.getNoMargin(), layoutUtils.scaleHeightInt(50f))
        }
        // ImageView
        val imageView = AppCompatImageView(mActivity).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(iconRes)
            layoutUtils.applyLayout(layoutUtils.getModeLinear(), this, layoutUtils.scaleHeightInt(100f), layoutUtils.scaleHeightInt(100f), layoutUtils.getNoMargin(), layoutUtils.getNoMargin())
        }
        linearLayout.addView(imageView)
        // AppCompatTextView
        val textView = AppCompatTextView(mActivity).apply {
            setSingleLine()
            maxLines = 1
            setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutUtils.scaleHeight(28f))
            setTextColor(0xFFFFFFFF.toInt())
            setShadowLayer(4f, 0f, 2f, 0xFF000000.toInt())
            text = label
            layoutUtils.applyLayout(layoutUtils.getModeLinear(), this, layoutUtils.getWrapContent(), layoutUtils.getWrapContent(), layoutUtils.getNoMargin(), layoutUtils.scaleHeightInt(20f))
        }
        linearLayout.addView(textView)
        // 设置点击监听
        linearLayout.setOnClickListener {
            // No action is taken when CommonUtils.isClickTooFrequent(500) returns true. Otherwise
            // the listener runs before removal and gets this panel, so it can call share() on it.
            if (!CommonUtils.isClickTooFrequent(500)) {
                listener?.onShareSelected(shareType, this@SharePanel)
                removeOverlay()
            }
        }
        return linearLayout
    }

    /**
     * 分享
     */
    fun share(shareType: String, shareTitle: String, shareSummary: String, shareTargetUrl: String, shareImageUrl: String) {
        // Type strings other than the three listed do nothing. The timeline branch does not use
        // shareSummary.
        when(shareType) {
            // 朋友圈
            "ShareToWeChatTimeline" -> WeChatShareUtil.instance.shareWeb(mActivity, shareTitle, shareTargetUrl, shareImageUrl)
            // 微信
            "ShareToWeChatSession" -> WeChatShareUtil.instance.shareWebWithSummary(mActivity, shareTitle, shareSummary, shareTargetUrl, shareImageUrl)
            // QQ
            "ShareToQQ" -> QQShareUtil.instance.shareWebToQQ(mActivity, shareTitle, shareSummary, shareTargetUrl, shareImageUrl)
        }
    }

    /**
     * 监听按键
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // startTracking() marks the down event, so the matching up event arrives with isTracking
        // set. Returning true consumes the down.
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
            // A Back or Escape up event closes the panel only if its down was tracked and the
            // press was not canceled.
            if (event!!.isTracking && !event.isCanceled) {
                dismiss()
                return true
            }
        }
        return false
    }
    /**
     * The dismiss listener is called even when a removal is already pending and removeOverlay()
     * returns early.
     */
    private fun dismiss() {
        removeOverlay()
        dismissListener?.onDismiss()
    }
    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * 分发事件
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The view hierarchy gets the key first. If no view consumes it, KeyEvent.dispatch routes
        // it to this class's onKeyDown and onKeyUp, using the decor view's dispatcher state, which
        // tracking needs.
        if (window.superDispatchKeyEvent(event)) {
            return true
        }
        return event.dispatch(this, decorView.keyDispatcherState, this)
    }
    override fun dispatchKeyShortcutEvent(keyEvent: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(keyEvent)) {
            return true
        }
        return consumeShortcut()
    }
    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        // A touch that no view consumes closes the panel and counts as handled.
        if (window.superDispatchTouchEvent(motionEvent)) {
            return true
        }
        return consumeTouch()
    }
    private fun consumeTouch(): Boolean {
        removeOverlay()
        return true
    }
    override fun dispatchTrackballEvent(motionEvent: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(motionEvent)) {
            return true
        }
        return consumeTrackball()
    }
    override fun dispatchGenericMotionEvent(motionEvent: MotionEvent): Boolean {
        if (window.superDispatchGenericMotionEvent(motionEvent)) {
            return true
        }
        return consumeGenericMotion()
    }
    override fun dispatchPopulateAccessibilityEvent(accessibilityEvent: AccessibilityEvent): Boolean {
        // Fills in class name, package and a full-screen flag, which is true only when the window
        // is MATCH_PARENT in both directions, then returns false.
        accessibilityEvent.className = javaClass.name
        accessibilityEvent.packageName = BaseConfig.mContext.packageName
        val attr = window.attributes
        accessibilityEvent.isFullScreen = attr.width == ViewGroup.LayoutParams.MATCH_PARENT && attr.height == ViewGroup.LayoutParams.MATCH_PARENT
        return false
    }

    /**
     * 消费事件
     */
    private fun consumeShortcut(): Boolean {
        return false
    }
    private fun consumeTrackball(): Boolean {
        return false
    }
    private fun consumeGenericMotion(): Boolean {
        return false
    }
    /**
     * These remaining callbacks do nothing or decline. While the panel is shown, menu, panel,
     * search and action-mode calls are not passed on to the earlier callback.
     */
    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return false
    }
    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }
    override fun onPanelClosed(featureId: Int, menu: Menu) {}
    override fun onCreatePanelView(featureId: Int): View? {return null}
    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
    }
    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return false
    }
    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {}
    override fun onContentChanged() {}
    override fun onWindowFocusChanged(hasFocus: Boolean) {}
    override fun onAttachedToWindow() {}
    override fun onDetachedFromWindow() {}
    override fun onSearchRequested(): Boolean {
        return false
    }
    override fun onSearchRequested(searchEvent: SearchEvent): Boolean {return false}
    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {return null}
    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {return null}
    override fun onActionModeStarted(mode: ActionMode) {}
    override fun onActionModeFinished(mode: ActionMode) {}

    interface ShareListener {
        /**
         * Gets the type string of the tapped button and the panel, so share() can be called on it.
         */
        fun onShareSelected(shareType: String, sharePanel: SharePanel)
    }

    interface DismissListener {
        fun onDismiss()
    }

    /**
     * Replaces any earlier listener and returns this panel, so calls can be chained.
     */
    fun setListener(listener: ShareListener): SharePanel {
        this.listener = listener
        return this
    }

    companion object

}
