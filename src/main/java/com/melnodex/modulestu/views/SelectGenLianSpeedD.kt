/*
 * Builds a dialog in code that shows speed items in a three-column grid, lets the user pick some
 * or all of them, and opens a player route with the chosen items as JSON. setData fills the title,
 * the ids and the adapter. show attaches the overlay and takes over the window callback. Each
 * close path runs dismiss, which hands the callback back and removes the overlay through
 * finishDismiss. The showing and closing flags keep show and dismiss from running twice, and
 * syncSelectAll keeps the select-all check in step with the items.
 */
package com.melnodex.modulestu.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.ActionMode
import android.view.Gravity
import android.view.KeyEvent
import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_ESCAPE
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
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.model.SPreHomeWorkModel.DataBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.R
import com.melnodex.modulestu.adpters.SelectGenLianSpeedAdp
import com.google.gson.Gson
import com.zalrabex.bl.base.AppContext
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.ToastUtils

/**
 * Overlay dialog drawn inside the activity's decor view rather than in a separate window. While
 * shown it replaces the activity as the window callback, so key, touch and accessibility events
 * pass through this class first. Dismissal hands them back to the callback installed before show.
 */
@SuppressLint("ClickableViewAccessibility")
class SelectGenLianSpeedD(mActivity: AppCompatActivity) : KeyEvent.Callback,
    Window.Callback {
    private val activity: AppCompatActivity
    private val layoutHelper: ParamsUtil
    private lateinit var window: Window
    private lateinit var rootView: ViewGroup
    private lateinit var backdrop: RelativeLayout
    private lateinit var panel: LinearLayout
    private lateinit var titleView: AppCompatTextView
    private lateinit var selectAllRow: LinearLayout
    private lateinit var selectAllCheck: ImageView
    private lateinit var selectAllText: AppCompatTextView
    private lateinit var playButton: AppCompatTextView
    private lateinit var closeButton: ImageView
    private lateinit var adapter: SelectGenLianSpeedAdp
    /**
     * When true, show scales the panel in, and dismiss removes the backdrop only after the
     * scale-out animation ends.
     */
    private var animated = false
    /**
     * Set in show and cleared in finishDismiss. Together with the backdrop's parent it forms
     * isShowing, which blocks a second show.
     */
    private var showing = false
    /**
     * Set by dismiss and cleared in finishDismiss, so repeated dismiss calls do nothing while
     * removal is pending.
     */
    private var closing = false
    private var closeListener: OnCloseListener? = null
    /**
     * Saved in show and put back in dismiss; when it is null, the activity is installed instead.
     */
    private var previousCallback: Window.Callback? = null
    /**
     * Sent by playSelected as VideoId and, with videoName, as VideoName; both stay empty until
     * setData runs.
     */
    private var videoId: String = ""
    private var videoName: String = ""

    /**
     * Called after dismiss on a backdrop tap and on a back or escape release. The close button and
     * unconsumed touches dismiss without calling it.
     */
    interface OnCloseListener {
        fun onClose()
    }

    /**
     * Builds the view tree. The backdrop fills the decor view, and the panel is centred in it,
     * holding the white card with the close button below it. The card stacks the title, the grid
     * and a footer, with select-all on the left of the footer and play on the right.
     */
    init {
        layoutHelper = ParamsUtil.instance
        this.activity = mActivity
        val mCreateViewUtil = CreateViewUtil.instance
        // The same map is passed again for the play button, and at that point it still holds the
        // CENTER_IN_PARENT entry added for the panel.
        val rules = HashMap<Int, Int>()
        this.window = activity.window
        // The overlay is added straight to the decor view, so it covers the whole window rather
        // than only the activity's content view.
        this.rootView = activity.window.decorView as ViewGroup

        backdrop = RelativeLayout(mActivity)
        backdrop.layoutParams = FrameLayout.LayoutParams(
            MATCH_PARENT,
            MATCH_PARENT
        )
        backdrop.setBackgroundColor(-1315342)
        // Clickable so that taps on the backdrop reach its click listener instead of the views
        // beneath it. Focusable so that show can give it focus.
        backdrop.isClickable = true
        backdrop.isFocusable = true

        this.panel = LinearLayout(mActivity)
        this.panel.id = this.panel.hashCode()
        // The panel is clickable so that taps on it are consumed there and do not fall through to
        // the backdrop's dismissing listener.
        this.panel.isFocusable = true
        this.panel.isClickable = true
        rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        layoutHelper.setRelativeRulesOnly(
            this.panel,
            layoutHelper.getMatchParent(),
            layoutHelper.getWrapContent(),
            rules
        )
        this.panel.orientation =
            LinearLayout.VERTICAL
        this.panel.gravity =
            Gravity.CENTER
        this.backdrop.addView(this.panel)
        val card = LinearLayout(mActivity)
        card.orientation = LinearLayout.VERTICAL
        layoutHelper.applyLayoutParams(
            layoutHelper.getTypeLinear(),
            card,
            layoutHelper.getWidthPx(690f),
            layoutHelper.getWrapContent(),
            layoutHelper.getWidthPx(30f),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getWidthPx(30f),
            layoutHelper.getUndefinedValue()
        )
        val cardBg = GradientDrawable()
        cardBg.setColor(-1)
        cardBg.cornerRadius = layoutHelper.scaleWidth(8f)
        card.background = cardBg
        this.panel.addView(card)
        this.titleView = mCreateViewUtil.createTextView(
            mActivity,
            -11513776,
            layoutHelper.scaleHeight(34f),
            10,
            TextUtils.TruncateAt.END
        )
        layoutHelper.applyLayoutParams(
            layoutHelper.getTypeLinear(),
            this.titleView,
            layoutHelper.getMatchParent(),
            layoutHelper.getWrapContent(),
            layoutHelper.getWidthPx(40f),
            layoutHelper.getHeightPx(60f),
            layoutHelper.getWidthPx(40f),
            layoutHelper.getHeightPx(30f)
        )
        card.addView(this.titleView)
        // Given a fixed height, so the grid scrolls inside the card when its rows take more room.
        val recyclerView = RecyclerView(mActivity)
        layoutHelper.applyLayoutParams(
            layoutHelper.getTypeLinear(),
            recyclerView,
            layoutHelper.getMatchParent(),
            layoutHelper.getHeightPx(280f),
            layoutHelper.getWidthPx(36f),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getWidthPx(36f),
            layoutHelper.getHeightPx(30f)
        )
        card.addView(recyclerView)
        val footer = RelativeLayout(mActivity)
        layoutHelper.applyLayoutParams(
            layoutHelper.getTypeLinear(),
            footer,
            layoutHelper.getMatchParent(),
            layoutHelper.getWrapContent(),
            layoutHelper.getWidthPx(50f),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getWidthPx(50f),
            layoutHelper.getHeightPx(60f)
        )
        card.addView(footer)
        // The check icon and its label share one click listener on this row; the icon itself has
        // no listener.
        this.selectAllRow = LinearLayout(mActivity)
        layoutHelper.applyLayoutParams(
            layoutHelper.getTypeRelative(),
            this.selectAllRow,
            layoutHelper.getWrapContent(),
            layoutHelper.getWrapContent(),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getUndefinedValue()
        )
        this.selectAllRow.orientation = LinearLayout.HORIZONTAL
        this.selectAllRow.gravity = Gravity.CENTER_VERTICAL
        footer.addView(this.selectAllRow)
        this.selectAllCheck = ImageView(mActivity)
        layoutHelper.applyLayoutParams(
            layoutHelper.getTypeLinear(),
            this.selectAllCheck,
            layoutHelper.getHeightPx(36f),
            layoutHelper.getHeightPx(36f),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getUndefinedValue()
        )
        this.selectAllCheck.scaleType = ImageView.ScaleType.FIT_CENTER
        this.selectAllCheck.setImageDrawable(
            mCreateViewUtil.createSelectorDrawable(
                mActivity,
                R.drawable.fang_weixuan_kong,
                R.drawable.fang_yixuan_kong
            )
        )
        this.selectAllRow.addView(this.selectAllCheck)
        this.selectAllText = mCreateViewUtil.createSingleLineText(
            mActivity,
            -6576949,
            layoutHelper.scaleHeight(28f),
            null
        )
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.getTypeLinear(),
            this.selectAllText,
            layoutHelper.getWrapContent(),
            layoutHelper.getWrapContent(),
            layoutHelper.getWidthPx(13f),
            layoutHelper.getUndefinedValue()
        )
        this.selectAllText.gravity = Gravity.CENTER_VERTICAL
        this.selectAllText.text = "全选"
        this.selectAllRow.addView(this.selectAllText)
        val tempHeight = layoutHelper.getHeightPx(4f)
        val tempWidth = layoutHelper.getWidthPx(10f)
        this.playButton = mCreateViewUtil.createSingleLineText(
            mActivity,
            -6576949,
            layoutHelper.scaleHeight(28f),
            null
        )
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        layoutHelper.setRelativeRulesOnly(
            this.playButton,
            layoutHelper.getWrapContent(),
            layoutHelper.getWrapContent(),
            rules
        )
        this.playButton.gravity = Gravity.CENTER
        this.playButton.text = "播放"
        this.playButton.background = CommonUtils.createPressedDrawableWithStroke(
            0,
            0,
            layoutHelper.scaleWidth(4f),
            layoutHelper.getWidthPx(1f),
            -6576949,
            -6576949
        )
        this.playButton.setPadding(
            tempWidth,
            tempHeight,
            tempWidth,
            tempHeight
        )
        this.playButton.setPaddingRelative(
            tempWidth,
            tempHeight,
            tempWidth,
            tempHeight
        )
        footer.addView(this.playButton)
        this.closeButton = ImageView(mActivity)
        this.closeButton.id = this.closeButton.hashCode()
        layoutHelper.applyLayoutParams(
            layoutHelper.getTypeLinear(),
            this.closeButton,
            layoutHelper.getHeightPx(60f),
            layoutHelper.getHeightPx(60f),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getHeightPx(30f),
            layoutHelper.getUndefinedValue(),
            layoutHelper.getUndefinedValue()
        )
        this.closeButton.setImageResource(R.drawable.dd_base_dd_msg_guanbi)
        // Added to the vertical panel after the card, so the close button sits below the card and
        // not inside it.
        this.panel.addView(this.closeButton)
        // GridSpacingDecoration finds the last row from the layout manager's span count.
        recyclerView.layoutManager = GridLayoutManager(mActivity, 3)
        this.adapter = SelectGenLianSpeedAdp(mActivity)
        recyclerView.adapter = this.adapter
        // Each cell gets the horizontal inset on both sides, and each row but the last gets the
        // vertical gap below it.
        recyclerView.addItemDecoration(
            GridSpacingDecoration(
                layoutHelper.getWidthPx(12f),
                layoutHelper.getHeightPx(30f)
            )
        )
        // The grid's own size does not change with adapter content, which fits its fixed height.
        recyclerView.setHasFixedSize(true)
        // Starts checked; setData recomputes the check from the items.
        this.selectAllCheck.isSelected = true
        // Runs last because it needs the adapter and every view already built, and it sets
        // adapter.listener.
        this.bindListeners()
        this.videoId = ""
        this.videoName = ""
    }

    /**
     * May be called before or after show. It replaces the grid items, keeps id and title for
     * playSelected, then recomputes the check. For example, a list containing one unselected item
     * leaves select-all unchecked.
     */
    fun setData(
        id: String,
        title: String,
        speedList: List<DataBean.GenLian>
    ) {
        this.videoId = id
        this.videoName = title
        this.titleView.text = title
        this.adapter.items = speedList
        this.syncSelectAll()
    }

    /**
     * The guard matters because a second show would save this object as the previous callback, and
     * dismiss could then never return window events to the activity. The overlay is attached and
     * focused before the callback swap. From then on, window events go through dispatchKeyEvent
     * and dispatchTouchEvent below.
     */
    fun show() {
        if (this.isShowing) {
            return
        }
        this.showing = true
        this.rootView.addView(this.backdrop)
        if (this.animated) {
            this.playShowAnimation()
        }
        this.backdrop.requestFocus()
        this.previousCallback = this.window.callback
        this.window.callback = this
    }

    private fun bindListeners() {
        // A tap on the backdrop outside the panel hides the keyboard, dismisses, and notifies the
        // close listener if one is set.
        this.backdrop.setOnClickListener { v: View ->
            KeyboardUtils.hideKeyboard(
                this.activity
            )
            this.dismiss()
            if (this.closeListener != null) {
                this.closeListener!!.onClose()
            }
        }
        // Flips the check and pushes the new state to every item through the adapter.
        this.selectAllRow.setOnClickListener { v: View ->
            val isSelected = this.selectAllCheck.isSelected
            this.selectAllCheck.isSelected = !isSelected
            this.adapter.selectAll(!isSelected)
        }
        // A newly selected item may complete the set, so the check is recomputed by scanning. A
        // deselected item means not all items are selected, so the check is cleared without a
        // scan.
        this.adapter.listener = (object : SelectGenLianSpeedAdp.OnSpeedSelectListener {
            override fun onSpeedToggled(
                position: Int,
                itemData: DataBean.GenLian
            ) {
                if (itemData.isSelect) {
                    this@SelectGenLianSpeedD.syncSelectAll()
                } else {
                    this@SelectGenLianSpeedD.selectAllCheck.isSelected = false
                }
            }
        })
        // Both buttons ignore a tap that CommonUtils.isFastClickA(500) reports as a fast click.
        this.playButton.setOnClickListener { v: View ->
            if (!CommonUtils.isFastClickA(500)) {
                this.playSelected()
            }
        }
        // Dismisses without notifying the close listener.
        this.closeButton.setOnClickListener { v: View -> if (!CommonUtils.isFastClickA(500)) this.dismiss() }
    }

    /**
     * Stays true from show until finishDismiss both removes the backdrop and clears showing;
     * either signal on its own is enough.
     */
    private val isShowing: Boolean
        get() = this.backdrop.parent != null || this.showing

    /**
     * Used for the back and escape keys; it dismisses first, then notifies.
     */
    private fun dismissAndNotify() {
        this.dismiss()
        if (this.closeListener != null) {
            this.closeListener!!.onClose()
        }
    }

    /**
     * If nothing is selected, every item and the check are selected again, so the next show starts
     * from the full set. The window callback is handed back straight away, before the backdrop
     * leaves, so events during removal go to the previous callback. The closing flag turns away
     * later calls until finishDismiss.
     */
    private fun dismiss() {
        if (this.closing) {
            return
        }
        if (this.isNoneSelected()) {
            this.adapter.selectAll(true)
            this.selectAllCheck.isSelected = true
        }
        if (this.animated) {
            this.playHideAnimation()
        } else {
            // Removal is posted to the decor view's queue, so it happens after the current event
            // dispatch or click handler returns.
            this.rootView.post { this.finishDismiss() }
        }
        this.closing = true
        this.window.callback = this.previousCallback ?: this.activity
    }

    /**
     * Last step of every dismiss: detaches the overlay and resets both flags, which lets show run
     * again.
     */
    private fun finishDismiss() {
        this.rootView.removeView(this.backdrop)
        this.showing = false
        this.closing = false
    }

    /**
     * A touch that no view consumed closes the overlay and is reported as handled.
     */
    private fun dismissOnTouch(): Boolean {
        this.dismiss()
        return true
    }

    /**
     * Scales the panel from zero to full size on both axes together, linearly over 230 ms.
     */
    private fun playShowAnimation() {
        val animatorSet = AnimatorSet()
        val scaleYAnim = ObjectAnimator.ofFloat(
            this.panel,
            "scaleY",
            *floatArrayOf(0.0f, 1.0f)
        )
        val scaleXAnim = ObjectAnimator.ofFloat(
            this.panel,
            "scaleX",
            *floatArrayOf(0.0f, 1.0f)
        )
        animatorSet.setDuration(230L)
        animatorSet.setInterpolator(LinearInterpolator())
        animatorSet.play(scaleXAnim).with(scaleYAnim)
        animatorSet.start()
    }

    /**
     * Reverses the show animation. The backdrop stays attached, with the panel shrinking, until
     * the animation ends and a posted finishDismiss removes it.
     */
    private fun playHideAnimation() {
        val animatorSet = AnimatorSet()
        val scaleYAnim = ObjectAnimator.ofFloat(
            this.panel,
            "scaleY",
            *floatArrayOf(1.0f, 0.0f)
        )
        val scaleXAnim = ObjectAnimator.ofFloat(
            this.panel,
            "scaleX",
            *floatArrayOf(1.0f, 0.0f)
        )
        animatorSet.setDuration(230L)
        animatorSet.setInterpolator(LinearInterpolator())
        animatorSet.play(scaleXAnim).with(scaleYAnim)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                this@SelectGenLianSpeedD.rootView.post { this@SelectGenLianSpeedD.finishDismiss() }
            }
        })
        animatorSet.start()
    }

    /**
     * Collects the items whose isSelect is set, in list order. It opens the route with them
     * serialised by Gson as SpeedListJson, an empty HomeworkId and PlayPosition 0. If none are
     * selected, a toast asks the user to pick. The dialog stays open either way.
     */
    private fun playSelected() {
        val selectedList: MutableList<DataBean.GenLian?> =
            mutableListOf<DataBean.GenLian?>()
        val items = this.adapter.items
        if (items != null && !items.isEmpty()) {
            val iterator: Iterator<DataBean.GenLian> = items.iterator()

            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.isSelect) {
                    selectedList.add(item)
                }
            }
        }

        if (!selectedList.isEmpty()) {
            ARouter.getInstance()
                .build("/jduo/GenLianAct")
                .withString("HomeworkId", "")
                .withString("VideoId", this.videoId)
                .withString("VideoName", this.videoName)
                .withString("SpeedListJson", Gson().toJson(selectedList))
                .withInt("PlayPosition", 0)
                .navigation()
        } else {
            ToastUtils.show("请选择要播放的视频")
        }
    }

    // True when the list has items and none of them is selected.
    private fun isNoneSelected(): Boolean {
        val items = this.adapter.items
        if (items != null && !items.isEmpty()) {
            val iterator: Iterator<DataBean.GenLian> = items.iterator()

            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.isSelect) {
                    return false
                }
            }
            return true
        }

        // A null or empty list does not count as none selected, so dismiss leaves it untouched.
        return false
    }

    /**
     * The check is set only when every item is selected, and the first unselected item ends the
     * scan early. A null or empty list clears the check.
     */
    private fun syncSelectAll() {
        val items = this.adapter.items
        if (items != null && !items.isEmpty()) {
            val iterator: Iterator<DataBean.GenLian> = items.iterator()
            var allSelected = true
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (!item.isSelect) {
                    allSelected = false
                    break
                }
            }
            this.selectAllCheck.isSelected = allSelected
        } else {
            this.selectAllCheck.isSelected = false
        }
    }

    /**
     * superDispatch sends the event down the decor view hierarchy, which includes the overlay.
     * Unhandled generic motion stops here instead of reaching the activity.
     */
    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        return if (this.window.superDispatchGenericMotionEvent(event)) {
            true
        } else {
            false
        }
    }

    /**
     * Keys the views do not consume go through KeyEvent.dispatch, with this class as the
     * KeyEvent.Callback, which is how onKeyDown and onKeyUp below receive back and escape. The
     * decor view's dispatcher state records the tracking that onKeyDown starts.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (this.window.superDispatchKeyEvent(event)) {
            return true
        } else {
            val decor = this.rootView
            return event.dispatch(
                this,
                decor.keyDispatcherState,
                this
            )
        }
    }

    /**
     * Shortcuts the views do not handle stop here instead of reaching the activity's menu.
     */
    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        return if (this.window.superDispatchKeyShortcutEvent(event)) {
            true
        } else {
            false
        }
    }

    /**
     * Marks this class as the event source and reports full screen only when the window's width
     * and height are both MATCH_PARENT.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = SelectGenLianSpeedD::class.java.name
        event.packageName = AppContext.app.packageName
        val params = this.window.attributes
        val isFullScreen = params.width == MATCH_PARENT && params.height == MATCH_PARENT
        event.isFullScreen = isFullScreen
        return false
    }

    /**
     * A touch the view hierarchy does not consume dismisses without notifying the listener.
     * Because the backdrop and panel are clickable, taps on them are consumed and never reach this
     * branch.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return if (this.window.superDispatchTouchEvent(event)) {
            true
        } else {
            this.dismissOnTouch()
        }
    }

    /**
     * Trackball events the views do not handle stop here.
     */
    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        return if (this.window.superDispatchTrackballEvent(event)) {
            true
        } else {
            false
        }
    }

    /**
     * The Window.Callback hooks from here on do nothing or decline. So while this callback is
     * installed, the activity gets no menu, panel, search, focus, attach or action-mode callbacks
     * from the window.
     */
    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {
    }

    override fun onContentChanged() {
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }

    override fun onAttachedToWindow() {
    }

    override fun onDetachedFromWindow() {
    }

    override fun onPanelClosed(featureId: Int, menu: Menu) {
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean = false

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean = false

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean = false

    override fun onPreparePanel(featureId: Int, v: View?, menu: Menu): Boolean = false

    override fun onSearchRequested(): Boolean = false

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean = false

    /**
     * Returning null leaves it to the window to start the action mode itself.
     */
    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? = null

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? =
        null

    override fun onActionModeStarted(mode: ActionMode) {
    }

    override fun onActionModeFinished(mode: ActionMode) {
    }

    override fun onCreatePanelView(featureId: Int): View? = null

    /**
     * Back and escape are claimed on key down and tracked, so onKeyUp can tell a completed press
     * from one that was cancelled. All other keys are declined.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KEYCODE_BACK && keyCode != KEYCODE_ESCAPE) {
            return false
        } else {
            event!!.startTracking()
            return true
        }
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean = false

    override fun onKeyMultiple(keyCode: Int, count: Int, event: KeyEvent?): Boolean = false

    /**
     * Dismisses and notifies only when a tracked, uncancelled back or escape key is released. For
     * example, a back press the system cancels does nothing.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return if ((keyCode == KEYCODE_BACK || keyCode == KEYCODE_ESCAPE) && event!!.isTracking() && !event.isCanceled()) {
            this.dismissAndNotify()
            true
        } else {
            false
        }
    }
}
