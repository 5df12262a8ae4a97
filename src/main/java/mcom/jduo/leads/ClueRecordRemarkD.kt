/*
 * Shows an in-window popup over the host activity: a card with a title, a scrollable list of clue
 * records and a close button below it, all added to the activity's decor view instead of a
 * separate dialog window. Callers build it, configure it with the chainable setTabType and
 * setData, then call show and later dismiss. While it is showing, the object replaces the window's
 * Window.Callback with itself, so every input event first goes through the view hierarchy and only
 * unhandled ones reach this class. dismiss puts the previous callback back before the scale-out
 * animation ends. A nested adapter renders a separate list of tracking-status entries.
 */
package mcom.jduo.leads

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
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
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.bean.leads.ClueRecordRemarkBean
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.R
import com.melnodex.modulestu.models.StuTrackMListModel
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.DateUtils
import mcom.jduo.leads.adp.ClueRecordRemarkAdp

/**
 * Implements KeyEvent.Callback as well as Window.Callback so that dispatchKeyEvent can pass itself
 * to KeyEvent.dispatch, which then routes key events to onKeyDown and onKeyUp here.
 */
@SuppressLint("ClickableViewAccessibility")
class ClueRecordRemarkD(private val activity: Activity) : KeyEvent.Callback, Window.Callback {
    /**
     * Captured in show just before this object takes over as the window callback. dismiss restores
     * it and falls back to the activity when it is null, because Activity is itself a
     * Window.Callback.
     */
    private var originalCallback: Window.Callback? = null

    interface DismissListener {
        fun onDismiss()
    }

    private var dismissListener: DismissListener? = null
    /**
     * Both flags are fixed at false, so the background-click path in bindListeners and the
     * back-key path in handleBackKey do nothing. The close button and unhandled touches still
     * dismiss.
     */
    private val cancelable = false
    private val backCancelable = false


    /**
     * showing is set in show before the view is attached and cleared only after the hide animation
     * has removed it. dismissing blocks repeated dismiss calls during the 230 ms scale-out.
     */
    private var showing = false
    private var dismissing = false

    private lateinit var window: Window
    private lateinit var decorView: ViewGroup
    private lateinit var rootLayout: RelativeLayout
    private lateinit var contentLayout: LinearLayout
    private lateinit var titleView: AppCompatTextView
    private lateinit var adapter: ClueRecordRemarkAdp
    private lateinit var closeButton: ImageView
    private val layoutHelper = ParamsUtil.lazyInstance

    /**
     * Builds the whole view tree once, in this order: a full-screen root, a centred column, a card
     * holding the title and list, and the close button under the card. bindListeners runs last
     * because it needs closeButton to exist.
     */
    init {
        val factory = CreateViewUtil.instance
        val rules = HashMap<Int, Int>()

        window = activity.getWindow()
        decorView = activity.getWindow().decorView as ViewGroup

        rootLayout = RelativeLayout(activity)
        rootLayout.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        rootLayout.setBackgroundColor(-856953358)
        // A clickable, focusable full-screen root takes touches on the tinted background, so they
        // don't fall through to the activity's views underneath.
        rootLayout.isClickable = true
        rootLayout.isFocusable = true

        contentLayout = LinearLayout(activity)
        contentLayout.id = contentLayout.hashCode()
        contentLayout.orientation = LinearLayout.VERTICAL
        contentLayout.isFocusable = true
        contentLayout.isClickable = true
        contentLayout.gravity = Gravity.CENTER_HORIZONTAL
        // The rules map makes the column centred in the root, both vertically and horizontally.
        rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        layoutHelper.setRelativeRulesOnly(contentLayout, layoutHelper.matchParent, layoutHelper.wrapContent, rules)
        rootLayout.addView(contentLayout)

        val details = LinearLayout(activity)
        details.orientation = LinearLayout.VERTICAL
        details.gravity = Gravity.CENTER_HORIZONTAL
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.typeLinear,
            details,
            layoutHelper.getWidthPx(583.0f),
            layoutHelper.getHeightPx(645.0f),
            layoutHelper.undefinedValue,
            layoutHelper.undefinedValue
        )
        // The same colour is passed for both arguments, so pressing the card shows no visual
        // change.
        details.background = CommonUtils.createPressedDrawable(-1, -1, layoutHelper.scaleWidth(12.0f))
        contentLayout.addView(details)
        // 头部
        titleView = AppCompatTextView(activity)
        titleView.setTextColor(-11513776)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleHeight(34.0f))
        titleView.setLines(1)
        titleView.gravity = Gravity.CENTER
        layoutHelper.applyMarginLayoutParams(
            layoutHelper.typeLinear,
            titleView,
            layoutHelper.matchParent,
            layoutHelper.wrapContent,
            layoutHelper.getWidthPx(40.0f),
            layoutHelper.getHeightPx(60.0f),
            layoutHelper.getWidthPx(40.0f),
            layoutHelper.getHeightPx(40.0f)
        )
        details.addView(titleView)

        // 内容
        val recyclerView = RecyclerView(activity)
        // A height of 0 with weight 1 makes the list fill the card height left over after the
        // title and its margins, so long lists scroll inside the fixed card size.
        layoutHelper.setLinearWeightLayoutParams(
            recyclerView,
            layoutHelper.matchParent,
            0,
            layoutHelper.getWidthPx(40.0f),
            layoutHelper.undefinedValue,
            layoutHelper.getWidthPx(40.0f),
            layoutHelper.getHeightPx(60.0f),
            1.0f
        )
        details.addView(recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = ClueRecordRemarkAdp(activity)
        recyclerView.setAdapter(adapter)
        recyclerView.addItemDecoration(RvItemDividerVH(0, false, true, layoutHelper.getHeightPx(45.0f), false))

        //底部
        closeButton = ImageView(activity)
        closeButton.scaleType = ImageView.ScaleType.FIT_CENTER
        // The close button is added to the column, not the card, so it sits below the card and
        // scales together with it in both animations.
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.typeLinear, closeButton,
            layoutHelper.getWidthPx(58.0f),
            layoutHelper.getHeightPx(58.0f),
            layoutHelper.undefinedValue,
            layoutHelper.getHeightPx(40.0f)
        )
        closeButton.setImageResource(R.drawable.ic_cancle_up)
        contentLayout.addView(closeButton)
        bindListeners()
    }

    /**
     * Shrinks the column on both axes from 1 to 0 over 230 ms. The removal is posted to decorView
     * instead of done inside onAnimationEnd, so the view tree is changed outside the animation
     * callback. Resetting both flags there is what allows a later show to attach the root again.
     */
    private fun hideWithAnimation() {
        val animatorSet = AnimatorSet()
        val animScaleY: ObjectAnimator = ObjectAnimator.ofFloat(contentLayout, "scaleY", *floatArrayOf(1.0f, 0.0f))
        val animScaleX: ObjectAnimator = ObjectAnimator.ofFloat(contentLayout, "scaleX", *floatArrayOf(1.0f, 0.0f))
        animatorSet.setDuration(230)
        animatorSet.setInterpolator(LinearInterpolator())
        animatorSet.play(animScaleX).with(animScaleY)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                decorView.post {
                    decorView.removeView(rootLayout)
                    showing = false
                    dismissing = false
                }
            }
        })
        animatorSet.start()
    }

    /**
     * Only these two click paths and handleBackKey notify dismissListener. A direct dismiss call
     * or the touch-outside path runs the same hide animation without that notification.
     */
    private fun bindListeners() {
        rootLayout.setOnClickListener {
            if (cancelable) {
                dismiss()
                dismissListener?.onDismiss()
            }
        }
        closeButton.setOnClickListener {
            dismiss()
            dismissListener?.onDismiss()
        }
    }

    /**
     * Checks the parent as well as the flag, because addView on a view that still has a parent
     * throws. This covers the case where dismiss has started but the posted removal hasn't run
     * yet.
     */
    private fun isShowingOrAttached(): Boolean {
        return rootLayout.parent != null || showing
    }

    private fun handleBackKey() {
        if (backCancelable) {
            dismiss()
            dismissListener?.onDismiss()
        }
    }

    /**
     * Returns true so the event counts as handled after the dismiss starts.
     */
    private fun onTouchOutside(): Boolean {
        dismiss()
        return true
    }

    /**
     * Grows the column from zero to full size over 230 ms. It scales about the view's default
     * pivot, its centre, so the card appears to expand from the middle of the screen.
     */
    private fun showWithAnimation() {
        val animatorSet = AnimatorSet()
        val animScaleY: ObjectAnimator = ObjectAnimator.ofFloat(contentLayout, "scaleY", *floatArrayOf(0.0f, 1.0f))
        val animScaleX: ObjectAnimator = ObjectAnimator.ofFloat(contentLayout, "scaleX", *floatArrayOf(0.0f, 1.0f))
        animatorSet.setDuration(230)
        animatorSet.setInterpolator(LinearInterpolator())
        animatorSet.play(animScaleX).with(animScaleY)
        animatorSet.start()
    }

    /**
     * Every dispatch override follows one pattern: the window's superDispatch method first offers
     * the event to the view hierarchy, and only if no view takes it does the fallback here decide.
     * For generic motion the fallback returns false.
     */
    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        if (window.superDispatchGenericMotionEvent(event)) {
            return true
        }
        return consumeGenericMotion()
    }

    /**
     * Passing decorView's keyDispatcherState lets startTracking in onKeyDown be matched with
     * isTracking in onKeyUp for the same key press.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(event)) {
            return true
        }
        return event.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(event)) {
            return true
        }
        return consumeKeyShortcut()
    }

    /**
     * Fills the accessibility event with this class name and the activity's package. It is marked
     * full-screen only when the window width and height are both -1, which is MATCH_PARENT.
     * Returning false leaves the event otherwise unpopulated.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = ClueRecordRemarkD::class.java.getName()
        event.packageName = activity.getPackageName()
        val params = window.attributes
        event.isFullScreen = params.width == -1 && params.height == -1
        return false
    }

    /**
     * Because the full-screen root is clickable, most touches end in the hierarchy. This branch
     * only runs when superDispatchTouchEvent reports the touch as unhandled.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(event)) {
            return true
        }
        // 未被窗口消费的触摸事件会关闭弹窗
        return onTouchOutside()
    }

    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(event)) {
            return true
        }
        return consumeTrackball()
    }

    /**
     * The window callback goes back to its previous owner right away, while the shrink animation
     * is still playing, so input stops reaching this object from this point on. A second call made
     * before the posted removal runs returns early.
     */
    fun dismiss() {
        if (dismissing) {
            return
        }
        hideWithAnimation()
        dismissing = true
        window.callback = originalCallback ?: activity
    }

    private fun consumeGenericMotion(): Boolean {
        return false
    }

    override fun onActionModeFinished(mode: ActionMode?) {

    }

    override fun onActionModeStarted(mode: ActionMode?) {

    }

    override fun onAttachedToWindow() {

    }

    override fun onContentChanged() {

    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {

        return null
    }

    override fun onDetachedFromWindow() {

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Tracking the down event lets onKeyUp tell a
        // full press from a cancelled one.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event.startTracking()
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
     * Handles Back and Escape only on a tracked, uncancelled release. It returns true even when
     * handleBackKey does nothing, so the press is reported as handled and goes no further.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (event.isTracking() && !event.isCanceled()) {
                handleBackKey()
                return true
            }
        }
        return false
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, menu: Menu?): Boolean {
        return false
    }

    override fun onPanelClosed(featureId: Int, menu: Menu?) {

    }

    override fun onPreparePanel(featureId: Int, v: View?, menu: Menu): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams?) {

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {

    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback?): android.view.ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback?, type: Int): android.view.ActionMode? {
        return null
    }

    private fun consumeKeyShortcut(): Boolean {
        return false
    }

    private fun consumeTrackball(): Boolean {
        return false
    }

    /**
     * Hands the list to the adapter and returns this, so it can be chained with setTabType before
     * show.
     */
    fun setData(data: List<ClueRecordRemarkBean.DataBean>): ClueRecordRemarkD {
        adapter.setRecords(data)
        return this
    }

    /**
     * A type of 1 titles the popup as communication records; any other value titles it as remark
     * information. In both cases the raw type is passed to the adapter as its viewMode.
     */
    fun setTabType(type: Int): ClueRecordRemarkD {
        if (1 == type) {
            titleView.text = "沟通记录"
        } else {
            titleView.text = "备注信息"
        }
        adapter.viewMode = type
        return this
    }

    /**
     * Order matters here. The flag is set and the root attached before the animation starts, and
     * focus is requested so key events target the popup. The current callback is saved before it
     * is replaced, so dismiss can restore it. A second show while attached or showing returns
     * immediately.
     */
    fun show() {
        if (isShowingOrAttached()) {
            return
        }
        showing = true
        decorView.addView(rootLayout)
        showWithAnimation()
        rootLayout.requestFocus()
        originalCallback = window.callback
        window.callback = this
    }

    // 标记列表
    class TrackMessageAdp : RecyclerView.Adapter<TrackMessageAdp.VH>() {
        private var context: Context? = null
        private var data: List<StuTrackMListModel.DataBean>? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            return VH(RelativeLayout(parent.context))
        }

        /**
         * Each row shows the status text, the mark time formatted with DateUtils.pattern, and the
         * teacher's name. A missing time is formatted from 0, and missing text or a missing name
         * becomes an empty string.
         */
        override fun onBindViewHolder(holder: VH, position: Int) {
            if (data == null || data!!.isEmpty()) {
                return
            }
            val item = data!![position]
            val status = item.status
            val type = status?.toInt() ?: 0
            val textContent = item.statusContent ?: ""
            val markMills = item.markTime ?: 0L
            val markTime = DateUtils.formatMillis(DateUtils.pattern, markMills)
            val handlerName = item.followTeacher ?: ""
            holder.titleView.text = "状态：$textContent"
            holder.timeView.text = "标记时间：$markTime    操作老师：$handlerName"
            // Row 0 gets one highlight colour on all three texts, and other rows get theme
            // colours. Both branches set every colour because holders are recycled, so a reused
            // first-row holder must not keep the highlight.
            if (0 == position) {
                holder.titleView.setTextColor(-943802)
                holder.timeView.setTextColor(-943802)
                holder.statusView.setTextColor(-943802)
            } else {
                holder.titleView.setTextColor(ThemeColors.colorBlue)
                holder.timeView.setTextColor(ThemeColors.colorTextGray)
                holder.statusView.setTextColor(ThemeColors.colorTextGray)
            }
            val remark = item.content ?: ""
            // With no remark, the status box is hidden and the method returns before setting its
            // text. The visible branch sets VISIBLE again for the same recycling reason.
            if (TextUtils.isEmpty(remark)) {
                holder.statusView.visibility = View.GONE
                return
            }
            holder.statusView.text = remark
            holder.statusView.visibility = View.VISIBLE
        }

        override fun getItemCount(): Int {
            return if (data == null) 0 else data!!.size
        }

        fun getContext(): Context? {
            return context
        }

        /**
         * Builds each row in code. The root is a full-width RelativeLayout holding a vertical
         * column centred vertically with equal side margins. The column stacks a single-line title
         * and time, both truncated at the end, above a padded status box.
         */
        inner class VH : RecyclerView.ViewHolder {
            lateinit var titleView: AppCompatTextView
                private set
            lateinit var timeView: AppCompatTextView
                private set
            lateinit var statusView: AppCompatTextView
                private set

            constructor(itemRoot: RelativeLayout) : super(itemRoot) {
                val context = itemRoot.context
                val helper = ParamsUtil.lazyInstance
                val factory = CreateViewUtil.instance
                val rules = HashMap<Int, Int>()

                helper.applyDefaultLayoutParams(helper.typePlain, itemRoot, helper.matchParent, helper.wrapContent, helper.undefinedValue, helper.undefinedValue)
                val details = LinearLayout(context)
                details.orientation = LinearLayout.VERTICAL
                rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
                helper.setRelativeRules(details, helper.matchParent, helper.wrapContent,
                    helper.getWidthPx(30.0f), helper.undefinedValue,
                    helper.getWidthPx(30.0f), helper.undefinedValue, rules)
                itemRoot.addView(details)

                titleView = factory.createSingleLineText(context, ThemeColors.colorBlue, helper.scaleHeight(28.0f), TextUtils.TruncateAt.END)
                helper.applyDefaultLayoutParams(helper.typeLinear, titleView, helper.matchParent, helper.wrapContent, helper.undefinedValue,
                    helper.getHeightPx(30.0f))
                details.addView(titleView)
                timeView = factory.createSingleLineText(context, ThemeColors.colorTextGray, helper.scaleHeight(24.0f), TextUtils.TruncateAt.END)
                helper.applyDefaultLayoutParams(helper.typeLinear, timeView, helper.matchParent, helper.wrapContent, helper.undefinedValue,
                    helper.getHeightPx(20.0f))
                details.addView(timeView)

                val hPadding: Int = helper.getWidthPx(10.0f)
                val vPadding: Int = helper.getHeightPx(10.0f)
                statusView = factory.createTextView(context, ThemeColors.colorTextGray, helper.scaleWidth(24.0f))
                helper.applyMarginLayoutParams(
                    helper.typeLinear, statusView, helper.matchParent, helper.wrapContent, helper.undefinedValue
                    , helper.getHeightPx(20.0f), helper.undefinedValue, helper.undefinedValue
                )
                // Both calls set the same padding on all sides, so the left and right insets match
                // in both layout directions.
                statusView.setPadding(hPadding, vPadding, hPadding, vPadding)
                statusView.setPaddingRelative(hPadding, vPadding, hPadding, vPadding)
                statusView.background = CommonUtils.createPressedDrawable(-460552, -460552, helper.scaleWidth(4.0f))
                details.addView(statusView)
            }
        }
    }
}
