/*
 * Builds a full-screen overlay by hand inside an activity's decor view. The overlay asks the user
 * to pick a campus and to confirm activation of one course package from a list. The constructor
 * assembles the whole view tree and wires each click to a companion helper. show() attaches the
 * root view and makes this object the window callback, so it intercepts key and touch input.
 * dismiss() posts the removal and hands the callback back to the activity. Callers fill the
 * overlay through showCourses and setSchoolInfo, and receive campus taps and confirmations through
 * ActionListener.
 */
package com.melnodex.model_main.views

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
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
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melnodex.model_main.R
import com.melnodex.model_main.adapter.WaitActivationCourseAdp
import com.melnodex.model_main.models.WaitActivationCourseModel
import com.zalrabex.bl.base.AppContext
import com.zalrabex.billing.utils.CommonUtils

/**
 * Implementing Window.Callback lets an instance replace the activity as the window's callback
 * while shown. Implementing KeyEvent.Callback lets dispatchKeyEvent route unconsumed keys to this
 * object's own onKeyDown and onKeyUp.
 */
@SuppressLint("ClickableViewAccessibility")
class ActivationCourseD(mActivity: AppCompatActivity) : Window.Callback, KeyEvent.Callback {

    /**
     * Stays null until setListener is called; while it is null, campus-row and confirm clicks do
     * nothing.
     */
    private var listener: ActionListener? = null
    /**
     * Invoked after dismiss() only on the back/escape path and the backdrop-tap path, and only
     * when cancelable is true.
     */
    private var dismissListener: DismissListener? = null
    private val activity: AppCompatActivity = mActivity
    private val layoutHelper = ParamsUtil.instance
    /**
     * Defaults to false, so back/escape and backdrop taps are ignored until setCancelable(true).
     * The cancel button closes the overlay regardless.
     */
    private var cancelable = false
    /**
     * Set in show() before the root is attached. Together with the parent check in isShowing, it
     * stops rootLayout from being added twice.
     */
    private var showing = false
    /**
     * True from dismiss() until the posted hideContent runs, so repeated dismiss calls post only
     * one removal.
     */
    private var dismissing = false
    /**
     * Holds the campus id that onConfirm receives, while schoolInfo holds the text shown to the
     * user. Both are empty until setSchoolInfo is called.
     */
    private var schoolId = ""
    private var schoolInfo = ""

    /**
     * Both are taken from the activity in init; decorView is the parent that show() and
     * hideContent attach to and detach from.
     */
    private lateinit var window: Window
    private lateinit var decorView: ViewGroup
    private var previousCallback: Window.Callback? = null

    // 中心内容相关控件
    private lateinit var rootLayout: LinearLayout
    /**
     * The card that holds every visible control, centred inside rootLayout.
     */
    private lateinit var contentLayout: LinearLayout
    /**
     * The whole campus row is the click target that reports the current campus text to the
     * listener.
     */
    private lateinit var schoolRow: RelativeLayout
    private lateinit var schoolNameView: AppCompatTextView
    private lateinit var courseList: RecyclerView
    /**
     * Owns the course rows and the selected index that the confirm click reads.
     */
    private lateinit var adapter: WaitActivationCourseAdp
    private lateinit var cancelButton: AppCompatTextView
    private lateinit var confirmButton: AppCompatTextView

    /**
     * Builds the entire view tree at construction, so every lateinit view exists before any public
     * method can run.
     */
    init {
        val createViewUtil = CreateViewUtil.getInstance()
        // One map is reused for both children of the campus row, so entries accumulate. The arrow
        // inherits CENTER_VERTICAL from the name view and adds the right/end rules.
        val rules = HashMap<Int, Int>()
        activity.let {
            window = it.window
            decorView = it.window.decorView as ViewGroup
            // The backdrop fills the decor view. It is clickable so that taps outside the card
            // reach onRootClick instead of the activity underneath, and focusable so show() can
            // give it focus.
            rootLayout = LinearLayout(it).apply {
                layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                setBackgroundColor(-0x314120e)
                isClickable = true
                isFocusable = true
                gravity = Gravity.CENTER
                orientation = LinearLayout.VERTICAL
            }
            // One corner radius, scaled from 8 design units, is shared by the card and the
            // header's top corners.
            val corner = layoutHelper.scaleWidth(8f).toFloat()
            contentLayout = LinearLayout(it).apply {
                id = hashCode()
                // The card is clickable so that it consumes taps on itself; otherwise those taps
                // would fall through to rootLayout and close the overlay.
                isFocusable = true
                isClickable = true
                layoutHelper.applyFullLayoutParams(layoutHelper.typeLinear(), this, layoutHelper.matchParent(), layoutHelper.wrapContent(), layoutHelper.getWidthPx(30f), layoutHelper.undefined(), layoutHelper.getWidthPx(30f), layoutHelper.undefined())
                orientation = LinearLayout.VERTICAL
                background = GradientDrawable().apply {
                    setColor(Color.WHITE)
                    cornerRadius = corner
                }
                gravity = Gravity.CENTER_HORIZONTAL
                rootLayout.addView(this)
            }
            // Header block of fixed scaled height that holds the title and the two description
            // lines on a tinted background.
            LinearLayout(it).apply headerLayout@{
                gravity = Gravity.CENTER_HORIZONTAL
                orientation = LinearLayout.VERTICAL
                layoutHelper.applyDefaultLayoutParams(layoutHelper.typeLinear(), this, layoutHelper.matchParent(), layoutHelper.getHeightPx(240f), layoutHelper.undefined(), layoutHelper.undefined())
                contentLayout.addView(this)
                background = GradientDrawable().apply {
                    setColor(-0x120a03)
                    // cornerRadii takes four x/y pairs in the order top-left, top-right,
                    // bottom-right, bottom-left. Only the first four values are non-zero, so only
                    // the top corners are rounded and the bottom edge meets the card body
                    // squarely.
                    cornerRadii = floatArrayOf(corner, corner, corner, corner, 0f, 0f, 0f, 0f)
                }
                // 激活课件标题
                createViewUtil.createSingleLineText(it, ThemeColors.colorBlue, layoutHelper.scaleHeight(34f), null).apply {
                    text = "激活课件"
                    layoutHelper.applyDefaultLayoutParams(layoutHelper.typeLinear(), this, layoutHelper.matchParent(), layoutHelper.wrapContent(), layoutHelper.undefined(), layoutHelper.getHeightPx(55f))
                    gravity = Gravity.CENTER
                    setTypeface(Typeface.DEFAULT_BOLD)
                    this@headerLayout.addView(this)
                }
                // 购买描述信息
                createViewUtil.createSingleLineText(it, ThemeColors.colorTextGray, layoutHelper.scaleHeight(26f), null).apply {
                    text = "你购买的一体机选配了课件包"
                    layoutHelper.applyDefaultLayoutParams(layoutHelper.typeLinear(), this, layoutHelper.matchParent(), layoutHelper.wrapContent(), layoutHelper.undefined(), layoutHelper.getHeightPx(26f))
                    gravity = Gravity.CENTER
                    this@headerLayout.addView(this)
                }
                // 购买描述疑问
                createViewUtil.createSingleLineText(it, ThemeColors.colorTextGray, layoutHelper.scaleHeight(26f), null).apply {
                    text = "是否激活课件？"
                    layoutHelper.applyDefaultLayoutParams(layoutHelper.typeLinear(), this, layoutHelper.matchParent(), layoutHelper.wrapContent(), layoutHelper.undefined(), layoutHelper.getHeightPx(5f))
                    gravity = Gravity.CENTER
                    this@headerLayout.addView(this)
                }
            }
            // 课件使用校区标题
            createViewUtil.createSingleLineText(it, ThemeColors.colorBlue, layoutHelper.scaleHeight(34f), null).apply {
                text = "课件使用校区"
                layoutHelper.applyDefaultLayoutParams(layoutHelper.typeLinear(), this, layoutHelper.matchParent(), layoutHelper.wrapContent(), layoutHelper.getWidthPx(35f), layoutHelper.getHeightPx(45f))
                setTypeface(Typeface.DEFAULT_BOLD)
                contentLayout.addView(this)
            }
            // 课件使用校区
            schoolRow = RelativeLayout(it).apply {
                id = hashCode()
                layoutHelper.applyFullLayoutParams(layoutHelper.typeLinear(), this, layoutHelper.matchParent(), layoutHelper.getHeightPx(80f), layoutHelper.getWidthPx(40f), layoutHelper.getHeightPx(14f), layoutHelper.getWidthPx(40f), layoutHelper.getHeightPx(14f))
                contentLayout.addView(this)
            }
            // Single-line text that ends with an ellipsis, so a long campus name never wraps the
            // row.
            schoolNameView = createViewUtil.createSingleLineText(it, ThemeColors.colorTextGray, layoutHelper.scaleHeight(34f), TextUtils.TruncateAt.END).apply {
                id = hashCode()
                rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
                layoutHelper.setRelativeRules(this, layoutHelper.matchParent(), layoutHelper.wrapContent(), layoutHelper.undefined(), layoutHelper.undefined(), layoutHelper.getHeightPx(30f), layoutHelper.undefined(), rules)
                schoolRow.addView(this)
            }
            AppCompatImageView(it).apply {
                scaleType = ImageView.ScaleType.FIT_END
                rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
                rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
                // ALIGN_PARENT_END exists only from API 17, so it is added only there.
                // ALIGN_PARENT_RIGHT keeps the arrow at the right edge on older releases.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
                }
                setImageResource(R.drawable.arrow_right)
                layoutHelper.setRelativeRulesOnly(this, layoutHelper.getHeightPx(26f), layoutHelper.getHeightPx(26f), rules)
                schoolRow.addView(this)
            }
            // One-pixel-high divider between the campus row and the course list.
            View(it).apply {
                setBackgroundColor(-0xe0e0f)
                layoutHelper.applyFullLayoutParams(layoutHelper.typeLinear(), this, layoutHelper.matchParent(), layoutHelper.getHeightPx(1f), layoutHelper.getWidthPx(40f), layoutHelper.getHeightPx(14f), layoutHelper.getWidthPx(40f), layoutHelper.undefined())
                contentLayout.addView(this)
            }

            // 课件列表
            val refreshLayout: SmartRefreshLayout = createViewUtil.createEmptyRefreshLayout(it).apply {
                id = hashCode()
                this.setEnableRefresh(false)
                this.setEnableLoadMore(false)
                this.setEnablePureScrollMode(true)
                this.setEnableLoadMoreWhenContentNotFull(true)
                layoutHelper.applyFullLayoutParams(layoutHelper.typeLinear(), this, layoutHelper.matchParent(), layoutHelper.getHeightPx(315f), layoutHelper.getWidthPx(35f), layoutHelper.getHeightPx(27f), layoutHelper.getWidthPx(27f), layoutHelper.getHeightPx(60f))
                this.background = GradientDrawable().apply {
                    setColor(0xfffafafa.toInt())
                    cornerRadius = layoutHelper.scaleWidth(8f).toFloat()
                }
                contentLayout.addView(this)
            }
            // 课件列表
            courseList = RecyclerView(it).apply {
                id = hashCode()
                layoutHelper.applyDefaultLayoutParams(
                    layoutHelper.typePlain(),
                    this,
                    layoutHelper.matchParent(),
                    layoutHelper.matchParent(),
                    layoutHelper.undefined(),
                    layoutHelper.undefined()
                )
                refreshLayout.addView(this)
            }
            courseList.layoutManager = LinearLayoutManager(it)
            adapter = WaitActivationCourseAdp(it)
            courseList.adapter = adapter
            // Only item spacing is added. The first item gets 30 units on top and the others get
            // 8. Only the last item gets 30 units below. With three items: position 0 gets top 30
            // and bottom 0, position 1 gets top 8 and bottom 0, position 2 gets top 8 and bottom
            // 30. A single item gets 30 on both sides.
            courseList.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val layoutParams = view.layoutParams as RecyclerView.LayoutParams
                    // viewLayoutPosition is the position used in the current layout pass, which is
                    // what spacing has to follow.
                    val position = layoutParams.viewLayoutPosition
                    outRect.set(
                        0,
                        if (position == 0) layoutHelper.getHeightPx(30f) else layoutHelper.getHeightPx(8f),
                        0,
                        if (position == adapter.itemCount - 1) layoutHelper.getHeightPx(30f) else 0
                    )
                }
            })
            // 底部按钮操作
            LinearLayout(it).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                layoutHelper.applyFullLayoutParams(layoutHelper.typeLinear(), this, layoutHelper.wrapContent(), layoutHelper.wrapContent(), layoutHelper.undefined(), layoutHelper.undefined(), layoutHelper.undefined(), layoutHelper.getHeightPx(60f))
                contentLayout.addView(this)
            }.let { contentActionLayout ->
                // 按钮文字大小
                val buttonTextSize = layoutHelper.safeDivide(
                    layoutHelper.scaleWidth(68F),
                    layoutHelper.scaleHeight(34F).toFloat(),
                    layoutHelper.scaleHeight(68f)
                )
                // 取消按钮
                cancelButton = createViewUtil.createSingleLineText(it, Color.WHITE, buttonTextSize, null).apply {
                    id = hashCode()
                    text = it.getString(R.string.cancel)
                    layoutHelper.applyDefaultLayoutParams(
                        layoutHelper.typeLinear(),
                        this,
                        layoutHelper.getWidthPx(180f),
                        layoutHelper.getWidthPx(68f),
                        layoutHelper.undefined(),
                        layoutHelper.undefined()
                    )
                    setTextColor(
                        CommonUtils.createPressedColorList(
                            ThemeColors.colorSlate,
                            ThemeColors.colorSlateLight
                        )
                    )
                    background =
                        CommonUtils.createPressedDrawableWithStroke(
                            Color.WHITE,
                            ThemeColors.colorSlate,
                            layoutHelper.scaleWidth(8f),
                            layoutHelper.getWidthPx(2f),
                            Color.WHITE,
                            ThemeColors.colorSlateLight
                        )
                    gravity = Gravity.CENTER
                    contentActionLayout.addView(this)
                }
                // 激活按钮
                confirmButton = createViewUtil.createSingleLineText(it, Color.WHITE, buttonTextSize, null).apply {
                    id = hashCode()
                    text = it.getString(R.string.base_sure)
                    layoutHelper.applyDefaultLayoutParams(
                        layoutHelper.typeLinear(),
                        this,
                        layoutHelper.getWidthPx(180f),
                        layoutHelper.getWidthPx(68f),
                        layoutHelper.getWidthPx(40f),
                        layoutHelper.undefined()
                    )
                    setTextColor(
                        CommonUtils.createColorStateList(
                            Color.WHITE,
                            ThemeColors.colorMask,
                            ThemeColors.colorTextGray
                        )
                    )
                    background =
                        CommonUtils.createThreeStateDrawableAlt(
                            -0x797041,    // #868fbf
                            -0x797056,     // #868faa
                            -0x111112,  // #eeeeee
                            layoutHelper.scaleWidth(8f)
                        )
                    gravity = Gravity.CENTER
                    contentActionLayout.addView(this)
                }.apply {
                    // The button is explicitly enabled so the enabled background and text colours
                    // apply; nothing in this class disables it.
                    this.isEnabled = true
                }
            }
        }
        // Listeners are bound only after every lateinit view is assigned, because touching an
        // unassigned lateinit property throws.
        bindClickListeners()
        schoolId = ""
        schoolInfo = ""
    }

    /**
     * Each listener forwards to a companion helper, passing this overlay explicitly.
     */
    private fun bindClickListeners() {
        rootLayout.setOnClickListener { onRootClick(this) }
        schoolRow.setOnClickListener { onSchoolClick(this) }
        cancelButton.setOnClickListener { onCancelClick(this) }
        confirmButton.setOnClickListener { onConfirmClick(this) }
    }

    /**
     * 返回键关闭弹窗
     */
    private fun dismissOnBack() {
        // Acts only when cancelable is true; it closes first and then notifies dismissListener.
        if (cancelable) {
            dismiss()
            dismissListener?.onDismiss()
        }
    }

    /**
     * Reports true from show() until hideContent detaches the root, including the gap while a
     * removal is still pending.
     */
    private fun isShowing(): Boolean {
        return rootLayout.parent != null || showing
    }

    /**
     * Reached when the view hierarchy does not consume a touch. It closes the overlay without
     * checking cancelable and returns true so the event counts as handled.
     */
    private fun onTouchOutside(): Boolean {
        dismiss()
        return true
    }

    /**
     * The view is removed on a later pass of the decor view's message queue. The window callback
     * is handed back to the activity immediately, so input goes to the activity even before the
     * overlay disappears.
     */
    fun dismiss() {
        if (dismissing) {
            return
        }
        decorView.post { hideContent(this) }
        dismissing = true
        window.callback = previousCallback ?: activity
    }

    /**
     * Every dispatch method offers the event to the window's view hierarchy first and falls back
     * to a helper only if the hierarchy does not consume it.
     */
    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        return window.superDispatchGenericMotionEvent(pMotionEvent) || onGenericMotionFallback()
    }

    /**
     * Keys the hierarchy does not consume are sent through KeyEvent.dispatch to this object's
     * onKeyDown and onKeyUp. The decor view's dispatcher state keeps down/up tracking consistent.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return window.superDispatchKeyEvent(event) || event.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        return window.superDispatchKeyShortcutEvent(pKeyEvent) || onKeyShortcutFallback()
    }

    /**
     * Fills the class name, package name and full-screen flag into the event. It returns false, so
     * the event is not reported as populated.
     */
    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        pAccessibilityEvent.className = ActivationCourseD::class.java.name
        pAccessibilityEvent.packageName = AppContext.instance.packageName
        val attributes = window.attributes
        pAccessibilityEvent.isFullScreen =
            attributes.width == MATCH_PARENT && attributes.height == MATCH_PARENT
        return false
    }

    /**
     * Touches the hierarchy does not consume close the overlay through onTouchOutside.
     */
    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        return window.superDispatchTouchEvent(pMotionEvent) || onTouchOutside()
    }

    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        return window.superDispatchTrackballEvent(pMotionEvent) || onTrackballFallback()
    }

    /**
     * Action-mode, attachment and content callbacks are empty because the overlay has no own
     * window to react to them.
     */
    override fun onActionModeFinished(pActionMode: ActionMode) {}

    override fun onActionModeStarted(pActionMode: ActionMode) {}

    override fun onAttachedToWindow() {}

    override fun onContentChanged() {}

    /**
     * Panel menus, search and action modes are all refused while the overlay holds the window
     * callback.
     */
    override fun onCreatePanelMenu(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onDetachedFromWindow() {}

    /**
     * Back and Escape are consumed on key down and tracked. startTracking is what lets onKeyUp
     * later see isTracking as true.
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

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Closes only on a tracked, uncancelled Back or Escape release, so a key-up without a matching
     * down is ignored.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) && event!!.isTracking && !event.isCanceled) {
            dismissOnBack()
            return true
        }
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

    override fun onWindowAttributesChanged(pLayoutParams: WindowManager.LayoutParams) {
        (previousCallback ?: activity).onWindowAttributesChanged(pLayoutParams)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {}

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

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
     * 设置激活课件数据
     */
    fun showCourses(wacData: List<WaitActivationCourseModel.DataBean>) {
        // The adapter's selected index is reset to 0 before the list is replaced, so the selection
        // starts fresh on each call.
        adapter.selectedPosition = 0
        adapter.dataList = wacData.toMutableList()
    }

    /**
     * 获取课件使用校区
     */
    fun getSchoolInfo(): String {
        // Returns the campus display text last passed to setSchoolInfo, or an empty string if it
        // has not been called.
        return schoolInfo
    }

    /**
     * 设置课程使用校区
     */
    fun setSchoolInfo(schoolId: String, showSchoolInfo: String) {
        // The id is kept for onConfirm, and the display text is stored and shown in the campus
        // row.
        this.schoolId = schoolId
        this.schoolInfo = showSchoolInfo
        schoolNameView.text = showSchoolInfo
    }

    /**
     * 设置点击事件
     * @param listener ActionListener
     */
    fun setListener(listener: ActionListener): ActivationCourseD {
        // Returns this overlay, so setListener and setCancelable can be chained before show().
        this.listener = listener
        return this
    }

    fun setCancelable(cancelable: Boolean): ActivationCourseD {
        this.cancelable = cancelable
        return this
    }

    /**
     * Does nothing if the overlay is already showing or its root is still attached. Otherwise it
     * adds the root to the decor view, focuses the root so key events reach this window, and then
     * takes over the window callback.
     */
    fun show() {
        if (isShowing()) {
            return
        }
        showing = true
        decorView.addView(rootLayout)
        rootLayout.requestFocus()
        previousCallback = window.callback
        window.callback = this
    }

    /**
     * onSchoolSelected receives the campus text currently shown. onConfirm receives the stored
     * campus id and the selected course. Both receive the overlay so the listener can update it or
     * dismiss it.
     */
    interface ActionListener {
        fun onSchoolSelected(mSchoolText: String, dialog: ActivationCourseD)
        fun onConfirm(schoolId: String, bean: WaitActivationCourseModel.DataBean, dialog: ActivationCourseD)
    }

    interface DismissListener {
        fun onDismiss()
    }

    /**
     * Click handlers live here as helpers that take the overlay explicitly instead of using this.
     */
    companion object {

        // 关闭弹窗
        private fun hideContent(dialog: ActivationCourseD) {
            // Runs from the task that dismiss() posted. Clearing both flags lets a later show()
            // attach the root again.
            dialog.decorView.removeView(dialog.rootLayout)
            dialog.showing = false
            dialog.dismissing = false
        }

        // 切换课件使用校区
        private fun onSchoolClick(dialog: ActivationCourseD) {
            // Clicks are ignored whenever CommonUtils.isFastClickA(500) returns true, or when no
            // listener is set.
            if (!CommonUtils.isFastClickA(500) && dialog.listener != null) {
                val mText = dialog.schoolNameView.text.toString()
                dialog.listener!!.onSchoolSelected(mText, dialog)
            }
        }

        /**
         * 关闭窗口
         */
        private fun onCancelClick(dialog: ActivationCourseD) {
            // Closes without checking cancelable and without calling dismissListener.
            if (!CommonUtils.isFastClickA(500)) {
                dialog.dismiss()
            }
        }

        // 激活选中课件
        private fun onConfirmClick(dialog: ActivationCourseD) {
            if (!CommonUtils.isFastClickA(500) && dialog.listener != null) {
                // Nothing is sent when the adapter reports no selected item.
                dialog.adapter.selectedItem?.let {
                    dialog.listener!!.onConfirm(dialog.schoolId, it, dialog)
                }
            }
        }

        // 关闭弹窗
        private fun onRootClick(dialog: ActivationCourseD) {
            // Backdrop taps close the overlay and notify dismissListener only when cancelable is
            // true.
            if (dialog.cancelable) {
                dialog.dismiss()
                dialog.dismissListener?.onDismiss()
            }
        }
    }
}
