/*
 * Shows a modal overlay on the host Activity for picking one class-hour option from a list,
 * without using a system dialog. The constructor builds the whole view tree once and wires the
 * buttons; setHourList fills the title and the adapter, and show() attaches the overlay to the
 * window's decor view and installs this object as the window callback so back, escape and touch
 * events reach it first. Dismissal posts the removal of the overlay to the decor view and hands
 * the callback back to the saved one, or to the Activity. The isShowing and isDismissing flags
 * keep repeated show or dismiss calls from adding or removing the overlay twice.
 */
package com.course.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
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
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.course.R
import com.course.adapter.SelectCourseTimeAdp
import com.course.request.model.ClassHourArrModel
import com.valtarex.ThemeColors
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.zalrabex.billing.utils.CommonUtils

@SuppressLint("ClickableViewAccessibility")
class SelectCourseTimeD(private val mActivity: Activity) : KeyEvent.Callback, Window.Callback {
    /**
     * Window callback that was active before show(); dismiss() restores it so events go back to
     * their previous receiver.
     */
    private var originalCallback: Window.Callback? = null
    private var decorView: ViewGroup? = null
    private var rootLayout: RelativeLayout? = null
    private var dismissListener: OnDismissListener? = null
    private var confirmListener: OnConfirmListener? = null
    private val animateOnShow = false
    /**
     * Declared above the init block so it is already set when init uses it, since Kotlin runs
     * property initializers and init blocks in textual order.
     */
    private val uiHelper = ParamsUtil.lazyInstance
    private var contentLayout: BaseLinearLayout? = null
    private var titleView: AppCompatTextView? = null
    private var buttonLayout: BaseLinearLayout? = null
    /**
     * Set in show() and cleared only when the posted removal runs, so it stays true in the gap
     * between dismiss() and the actual removal.
     */
    private var isShowing = false
    /**
     * Stops a second dismiss() from posting another removal or swapping the callback again before
     * the first removal has run.
     */
    private var isDismissing = false
    private var window: Window? = null
    private var cancelView: AppCompatTextView? = null
    private var sureView: AppCompatTextView? = null
    /**
     * Becomes true only at the end of init, after all views and listeners exist; back-key and
     * outside-tap dismissal both check it.
     */
    private var isReady = false
    private var adapter: SelectCourseTimeAdp? = null
    /**
     * Replaces the overlay color set in init; like the other setters it needs init to have built
     * rootLayout and returns this for chaining.
     */
    fun setBackgroundColor(backgroundColor: Int): SelectCourseTimeD {
        rootLayout!!.setBackgroundColor(backgroundColor)
        return this
    }

    /**
     * Joins every hourId with "、" into the title and passes the same list to the adapter; for
     * hourIds 2 and 4 the title reads "当前课件支持 2、4 课时，请根据您班级的情况选择". An empty list leaves no numbers
     * between the two fixed parts.
     */
    fun setHourList(listData: List<ClassHourArrModel>): SelectCourseTimeD {
        val sb = StringBuilder()
        sb.append("当前课件支持 ")
        for ((index, item) in listData.withIndex()) {
            sb.append(item.hourId)
            // The separator goes only between items, so the last id is not followed by "、".
            if (index < listData.size - 1) {
                sb.append("、")
            }
        }
        sb.append(" 课时，请根据您班级的情况选择")
        titleView!!.text = sb
        adapter!!.setData(listData)
        return this
    }

    fun setOnConfirmListener(listener: OnConfirmListener): SelectCourseTimeD {
        confirmListener = listener
        return this
    }

    /**
     * 显示弹窗（弹窗呈现的操作与是否使用动画无关）
     */
    fun show() {
        // Returns early if the root still has a parent or a dismissal has not yet removed it, so
        // the overlay is never added twice.
        if (isShowingOrAttached) {
            return
        }
        isShowing = true
        decorView!!.addView(rootLayout)

        // 显示动画
        if (animateOnShow) {
            // With animateOnShow false this branch is skipped and the card appears at full size at
            // once.
            showWithAnimation()
        }

        // 请求焦点
        rootLayout!!.requestFocus()

        // listen to events happen on this Dialog
        originalCallback = window!!.callback
        // Runs after the overlay is attached and the old callback saved; from here the window
        // sends key, touch and other callbacks to this object until dismiss() restores them.
        window!!.callback = this
    }

    /**
     * 是否正在显示
     */
    private val isShowingOrAttached: Boolean
        get() = rootLayout!!.parent != null || isShowing

    /**
     * 返回键关闭弹窗，并通知取消监听
     */
    private fun onBackPressedDismiss() {
        // Ignores back presses before init has finished; otherwise it dismisses and reports a
        // cancel to dismissListener when one is set.
        if (isReady) {
            dismiss()
            if (dismissListener != null) {
                dismissListener!!.onCancel()
            }
        }
    }

    /**
     * dismiss将view从Activity的View树上删除，并把Window回调交还Activity
     */
    private fun dismiss() {
        // Returns early while a dismissal is pending, so the removal is scheduled once and the
        // callback is swapped back once.
        if (isDismissing) {
            return
        }
        if (animateOnShow) {
            hideWithAnimation()
        } else {
            // The removal is posted to the decor view's queue, so it runs after the current event
            // dispatch ends; the flags are reset only then.
            decorView!!.post {
                decorView!!.removeView(rootLayout)
                isShowing = false
                isDismissing = false
            }
        }
        // Set after the removal is scheduled; the posted block or the animation end clears it
        // again, so later dismiss() calls are ignored until then.
        isDismissing = true
        // Falls back to the Activity itself when no callback was saved.
        window!!.callback = originalCallback ?: mActivity
    }

    /**
     * Reached from dispatchTouchEvent when no view consumed the touch; it dismisses without
     * calling dismissListener and reports the touch as handled.
     */
    private fun onTouchDismiss(): Boolean {
        dismiss()
        return true
    }

    /**
     * 隐藏动画
     */
    private fun hideWithAnimation() {
        // Mirror of showWithAnimation: it shrinks the card on both axes from 1 to 0 over 230 ms,
        // and only at animation end posts the removal and resets the flags.
        val animatorSet = AnimatorSet()
        val scaleYAnim = ObjectAnimator.ofFloat(contentLayout!!, "scaleY", 1f, 0f)
        val scaleXAnim = ObjectAnimator.ofFloat(contentLayout!!, "scaleX", 1f, 0f)
        animatorSet.setDuration(230).interpolator = LinearInterpolator()
        animatorSet.play(scaleXAnim).with(scaleYAnim)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                decorView!!.post {
                    decorView!!.removeView(rootLayout)
                    isShowing = false
                    isDismissing = false
                }
            }
        })
        animatorSet.start()
    }

    private fun bindClickListeners() {
        // Taps on the area outside the card reach the root; contentLayout is clickable, so taps
        // inside the card stop there and do not dismiss.
        rootLayout!!.setOnClickListener {
            if (isReady) {
                dismiss()
                if (dismissListener != null) {
                    dismissListener!!.onCancel()
                }
            }
        }
        cancelView!!.setOnClickListener {
            // Taps that isFastClickA(500) flags as too quick are dropped; cancel dismisses without
            // calling dismissListener.
            if (!CommonUtils.isFastClickA(500)) {
                dismiss()
            }
        }
        sureView!!.setOnClickListener {
            // Passes the tapped view, the button text, the adapter's selected model and this
            // dialog. The model is asserted non-null, so a tap with no selection throws, and the
            // overlay is not dismissed here.
            if (!CommonUtils.isFastClickA(500)) {
                if (confirmListener != null) {
                    confirmListener!!.onConfirm(it!!, sureView!!.text.toString(), adapter!!.getSelectedModel()!!, this)
                }
            }
        }
    }

    /**
     * 显示动画
     */
    private fun showWithAnimation() {
        // Grows the card from zero to full size on both axes over 230 ms, run together with a
        // linear interpolator.
        val animatorSet = AnimatorSet()
        val scaleYAnim = ObjectAnimator.ofFloat(contentLayout!!, "scaleY", 0f, 1f)
        val scaleXAnim = ObjectAnimator.ofFloat(contentLayout!!, "scaleX", 0f, 1f)
        animatorSet.setDuration(230).interpolator = LinearInterpolator()
        animatorSet.play(scaleXAnim).with(scaleYAnim)
        animatorSet.start()
    }

    ///////////////////////////////////////////////////////////////////////////
    // 布局创建、样式设置、状态维护
    ///////////////////////////////////////////////////////////////////////////
    init {
        // Builds the overlay tree: a full-screen root, a centered card with a title, a
        // non-scrolling hour list and a row of cancel and confirm buttons. It runs before any
        // public method can be called, which the !! accesses there rely on.
        val createViewUtil = CreateViewUtil.instance
        val listMap = HashMap<Int, Int>()
        window = mActivity.window
        // The decor view is the parent the overlay is added to and removed from, and it supplies
        // the key dispatcher state used in dispatchKeyEvent.
        decorView = window!!.decorView as ViewGroup

        // 初始化弹窗视图
        // 跟布局 | 点击非对话框区域--取消对话框
        rootLayout = RelativeLayout(mActivity)
        // FrameLayout params with MATCH_PARENT on both axes make the root cover the whole decor
        // view.
        rootLayout!!.setLayoutParams(FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        rootLayout!!.setBackgroundColor(-0x14120e)
        rootLayout!!.isClickable = true // 禁止点事件传下去
        // Being focusable is what lets requestFocus in show() move focus onto the overlay.
        rootLayout!!.isFocusable = true // 禁止点事件传下去

        // 内容布局
        contentLayout = BaseLinearLayout(mActivity)
        contentLayout!!.id = contentLayout.hashCode()
        contentLayout!!.isFocusable = true // 获取焦点
        contentLayout!!.isClickable = true // 禁止点事件传下去
        // listMap carries one RelativeLayout rule, CENTER_IN_PARENT, so the card, 590 units wide
        // and as tall as its content, sits in the middle of the root.
        listMap[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        uiHelper.setRelativeRulesOnly(contentLayout!!, uiHelper.getWidthPx(590f), uiHelper.wrapContent, listMap)
        contentLayout!!.orientation = LinearLayout.VERTICAL
        contentLayout!!.gravity = Gravity.CENTER
        val drawable = GradientDrawable()
        drawable.setColor(-0x1)
        drawable.cornerRadius = uiHelper.scaleWidth(12f).toFloat()
        contentLayout!!.background = drawable
        rootLayout!!.addView(contentLayout)
        titleView = createViewUtil.createTitleTextView(mActivity, ThemeColors.colorBlue, uiHelper.scaleHeight(34f).toFloat())
        titleView!!.id = titleView.hashCode()
        uiHelper.applyMarginLayoutParams(uiHelper.typeLinear, titleView!!,
                uiHelper.matchParent, uiHelper.wrapContent,
                uiHelper.getWidthPx(30f), uiHelper.getHeightPx(60f), uiHelper.getWidthPx(30f), uiHelper.undefinedValue)
        titleView!!.gravity = Gravity.CENTER
        titleView!!.typeface = Typeface.DEFAULT_BOLD
        contentLayout!!.addView(titleView)
        val rvHours = RecyclerView(mActivity)
        rvHours.id = rvHours.hashCode()
        uiHelper.applyDefaultLayoutParams(uiHelper.typeLinear, rvHours,
                uiHelper.matchParent, uiHelper.wrapContent,
                uiHelper.undefinedValue, uiHelper.getHeightPx(55f))
        contentLayout!!.addView(rvHours)
        // Both scroll directions are turned off, so the hour list cannot scroll and relies on its
        // wrap_content height to show its rows.
        rvHours.layoutManager = object : LinearLayoutManager(mActivity) {
            override fun canScrollVertically(): Boolean {
                return false
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        adapter = SelectCourseTimeAdp(mActivity)
        rvHours.adapter = adapter
        rvHours.addItemDecoration(RvItemDividerVH(0, false, true, uiHelper.getHeightPx(42f), false))

        // 中间间距
        val drawableMiddle = GradientDrawable()
        // A transparent drawable sized 40 by 68 serves only as the divider between the two
        // buttons, spacing them apart.
        drawableMiddle.setColor(0)
        drawableMiddle.setSize(uiHelper.getWidthPx(40f), uiHelper.getHeightPx(68f))
        buttonLayout = BaseLinearLayout(mActivity)
        buttonLayout!!.id = buttonLayout.hashCode()
        buttonLayout!!.orientation = LinearLayout.HORIZONTAL
        uiHelper.applyMarginLayoutParams(uiHelper.typeLinear, buttonLayout!!,
                uiHelper.wrapContent, uiHelper.wrapContent,
                uiHelper.undefinedValue, uiHelper.getHeightPx(55f), uiHelper.undefinedValue, uiHelper.getHeightPx(60f))
        buttonLayout!!.dividerDrawable = drawableMiddle
        // SHOW_DIVIDER_MIDDLE draws that spacer only between children, so the two buttons get one
        // gap and no outer padding.
        buttonLayout!!.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        contentLayout!!.addView(buttonLayout)
        cancelView = createViewUtil.createSingleLineText(mActivity, ThemeColors.colorSlateLight, uiHelper.scaleHeight(34f).toFloat(), null)
        cancelView!!.id = cancelView.hashCode()
        uiHelper.applyDefaultLayoutParams(uiHelper.typeLinear, cancelView!!,
                uiHelper.getWidthPx(180f), uiHelper.getHeightPx(68f),
                uiHelper.undefinedValue, uiHelper.undefinedValue)
        // A pressed-state color list: the cancel text uses colorSlateLight normally and colorSlate
        // while pressed.
        cancelView!!.setTextColor(CommonUtils.createPressedColorList(ThemeColors.colorSlateLight, ThemeColors.colorSlate))
        cancelView!!.background = CommonUtils.createPressedDrawableWithStroke(-0x1, -0xe0e0f, uiHelper.scaleWidth(8f), uiHelper.getWidthPx(2f), -0x797041, -0x797056)
        cancelView!!.text = mActivity.getString(R.string.cancel)
        cancelView!!.gravity = Gravity.CENTER
        buttonLayout!!.addView(cancelView)
        sureView = createViewUtil.createSingleLineText(mActivity, ThemeColors.colorSlateLight, uiHelper.scaleHeight(34f).toFloat(), null)
        sureView!!.id = sureView.hashCode()
        uiHelper.applyDefaultLayoutParams(uiHelper.typeLinear, sureView!!,
                uiHelper.getWidthPx(180f), uiHelper.getHeightPx(68f),
                uiHelper.undefinedValue, uiHelper.undefinedValue)
        sureView!!.setTextColor(CommonUtils.createPressedColorList(-0x1, ThemeColors.colorMask))
        sureView!!.background = CommonUtils.createPressedDrawable(-0x797041, -0x797056, uiHelper.scaleWidth(8f))
        sureView!!.text = mActivity.getString(R.string.base_sure)
        sureView!!.gravity = Gravity.CENTER
        buttonLayout!!.addView(sureView)
        bindClickListeners()

        // 已准备
        isReady = true
    }

    /**
     * Receives onCancel when the overlay closes by back or escape key or by a tap on the root; the
     * cancel button and unconsumed touches do not call it.
     */
    interface OnDismissListener {
        fun onCancel()
    }

    /**
     * Receives the confirm button, its text, the selected hour model and this dialog, so the
     * caller decides what happens after confirming.
     */
    interface OnConfirmListener {
        fun onConfirm(v: View, sureText: String, model: ClassHourArrModel, dialog: SelectCourseTimeD)
    }

    ///////////////////////////////////////////////////////////////////////////
    // 接管Window.Callback来管理Dialog事件
    ///////////////////////////////////////////////////////////////////////////
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Starts tracking BACK and ESCAPE on key down so onKeyUp can tell a full press from a lone
        // key up; event is asserted non-null.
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
            // Acts only on a tracked press that was not canceled, then consumes the key so the
            // Activity does not also handle it.
            if (event!!.isTracking && !event.isCanceled) {
                onBackPressedDismiss()
                return true
            }
        }
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        // Each dispatch method offers the event to the window's view hierarchy first and falls
        // back to a local handler only when no view consumed it.
        return if (window!!.superDispatchGenericMotionEvent(pMotionEvent)) {
            true
        } else onGenericMotionUnhandled()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (window!!.superDispatchKeyEvent(event)) {
            // Unconsumed keys go to this object's onKeyDown and onKeyUp; passing the decor view's
            // dispatcher state lets startTracking and isTracking work across the down and up
            // events.
            true
        } else event.dispatch(this, decorView!!.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        return if (window!!.superDispatchKeyShortcutEvent(pKeyEvent)) {
            true
        } else onShortcutUnhandled()
    }

    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        // Reports this class name and the Activity's package, marks the event full-screen only
        // when the window attributes are MATCH_PARENT on both axes, then returns false.
        pAccessibilityEvent.className = SelectCourseTimeD::class.java.name
        pAccessibilityEvent.packageName = mActivity.packageName
        val params = window!!.attributes
        val isFullScreen = params.width == ViewGroup.LayoutParams.MATCH_PARENT &&
                params.height == ViewGroup.LayoutParams.MATCH_PARENT
        pAccessibilityEvent.isFullScreen = isFullScreen
        return false
    }

    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        // Touches that no view consumed dismiss the overlay and count as handled.
        return if (window!!.superDispatchTouchEvent(pMotionEvent)) {
            true
        } else onTouchDismiss()
    }

    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window!!.superDispatchTrackballEvent(pMotionEvent)) {
            true
        } else onTrackballUnhandled()
    }

    /**
     * This and the following callbacks do nothing or return false or null. While the overlay holds
     * the window callback, menus, panels, search and action modes get no handling, and notices
     * such as focus changes are not passed on to the saved callback.
     */
    override fun onMenuItemSelected(featureId: Int, pMenuItem: MenuItem): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(pLayoutParams: WindowManager.LayoutParams) {}
    override fun onContentChanged() {}
    override fun onWindowFocusChanged(hasFocus: Boolean) {}
    override fun onAttachedToWindow() {}
    override fun onDetachedFromWindow() {}
    override fun onPanelClosed(featureId: Int, pMenu: Menu) {}
    override fun onMenuOpened(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(pSearchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    override fun onActionModeStarted(pActionMode: ActionMode) {}
    override fun onActionModeFinished(pActionMode: ActionMode) {}
    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onCreatePanelMenu(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onPreparePanel(featureId: Int, view: View?, pMenu: Menu): Boolean {
        return false
    }

    /**
     * Fallbacks for unconsumed trackball, generic motion and shortcut events; each one reports the
     * event as unhandled.
     */
    private fun onTrackballUnhandled(): Boolean {
        return false
    }

    private fun onGenericMotionUnhandled(): Boolean {
        return false
    }

    private fun onShortcutUnhandled(): Boolean {
        return false
    }

}
