/*
 * Shows a list of tracking entries as a modal overlay drawn straight into the activity's decor
 * view, not in a separate dialog window. The init block builds a dim full-screen layer holding a
 * rounded white card, which has a title and a RecyclerView fed by TrackMessageAdp, with a close
 * icon under the card; setMessages passes the data to the adapter. show() adds the layer, scales
 * the card in and installs this object as the window's callback so key and touch events reach it.
 * dismiss() restores the previous callback and scales the card out, and the layer is removed only
 * when that animation ends. The attached and dismissing flags stop repeated show or dismiss calls
 * from stacking.
 */
package com.melnodex.modulestu.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Outline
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
import android.view.ViewOutlineProvider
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
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.R
import com.melnodex.modulestu.models.StuTrackMListModel
import com.zalrabex.billing.utils.DateUtils
import com.zalrabex.billing.utils.CommonUtils

/**
 * Implements Window.Callback so it can stand in for the activity's callback while shown, and
 * KeyEvent.Callback so key events the views leave unhandled can be dispatched to its own onKeyDown
 * and onKeyUp.
 */
@SuppressLint("ClickableViewAccessibility")
class OSTrackMessageD(private val mActivity: Activity) : KeyEvent.Callback, Window.Callback {
    /**
     * Callback that was on the window when show() ran; dismiss() puts it back and falls back to
     * the activity when it is null.
     */
    private var originalCallback: Window.Callback? = null
    /**
     * Notified after dismissal starts from the close icon, from a tap on the dim layer when
     * cancelable, or from back or escape when dismissOnBack is set; a plain dismiss() call does
     * not notify it.
     */
    interface DismissListener {
        fun onDismiss()
    }

    private val helper: ParamsUtil = ParamsUtil.getLazyInstance()
    private val window: Window = mActivity.window
    private val decorView: ViewGroup = mActivity.window.decorView as ViewGroup
    private val rootLayout: RelativeLayout
    private val contentLayout: LinearLayout
    private val adapter: TrackMessageAdp
    private val closeButton: ImageView
    private var listener: DismissListener? = null
    /**
     * Set at the start of show() and cleared only when the hide animation's posted removal runs;
     * isShowing() also checks the layer's parent, so either signal blocks a second show.
     */
    private var attached = false
    /**
     * Set by dismiss() and cleared together with attached once removal runs, so a second dismiss
     * during the 230 ms hide animation does nothing.
     */
    private var dismissing = false
    /**
     * Gates only taps on the dim background; the close icon dismisses regardless of this flag.
     */
    private var cancelable = false
    /**
     * Gates only the back and escape keys, through dismissIfNeeded.
     */
    private var dismissOnBack = false

    init {
        val creator = CreateViewUtil.getInstance()
        val params = HashMap<Int, Int>()
        rootLayout = RelativeLayout(mActivity)
        rootLayout.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The full-screen layer is clickable and focusable so taps do not fall through to the
        // activity's views beneath it and so it can take focus in show(); its click handler is the
        // tap-outside path.
        rootLayout.setBackgroundColor(-856953358)
        rootLayout.isClickable = true
        rootLayout.isFocusable = true
        contentLayout = LinearLayout(mActivity)
        contentLayout.id = contentLayout.hashCode()
        contentLayout.orientation = LinearLayout.VERTICAL
        // The card column is clickable too, so taps inside it are consumed here and never reach
        // rootLayout's tap-outside handler.
        contentLayout.isFocusable = true
        contentLayout.isClickable = true
        contentLayout.gravity = Gravity.CENTER_HORIZONTAL
        // Centred both ways in the full-screen layer; the column holds the card and, below it, the
        // close icon.
        params[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        helper.setRelativeRulesOnly(contentLayout, helper.getMatchParent(), helper.getWrapContent(), params)
        rootLayout.addView(contentLayout)
        val dialogBody = LinearLayout(mActivity)
        dialogBody.orientation = LinearLayout.VERTICAL
        dialogBody.gravity = Gravity.CENTER_HORIZONTAL
        // The card gets a fixed scaled height of 690, so a long list scrolls inside the
        // RecyclerView and does not grow the card.
        helper.applyLayoutParams(
            helper.getTypeLinear(),
            dialogBody,
            helper.getMatchParent(),
            helper.getHeightPx(690f),
            helper.getWidthPx(30f),
            helper.getUndefinedValue(),
            helper.getWidthPx(30f),
            helper.getUndefinedValue(),
        )
        val background = GradientDrawable()
        // Uses the same scaled radius as the outline below, so the painted background and the
        // clipping shape match.
        background.cornerRadius = helper.scaleHeight(8f).toFloat()
        background.setColor(Color.WHITE)
        dialogBody.background = background
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialogBody.elevation = 13f
            // Clipping to a rounded outline keeps the list rows from drawing over the card's
            // rounded corners; elevation and outlines exist only from Lollipop, hence the version
            // check.
            dialogBody.clipToOutline = true
            dialogBody.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        outline.setRoundRect(0, 0, view.width, view.height, helper.scaleHeight(8f).toFloat())
                    }
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The shadow tint setters exist only from API 28.
                dialogBody.outlineAmbientShadowColor = -872415232
                dialogBody.outlineSpotShadowColor = -872415232
            }
        }
        contentLayout.addView(dialogBody)
        val titleText = creator.createSingleLineText(
            mActivity,
            ThemeColors.getColorBlue(),
            helper.scaleHeight(34f),
            TextUtils.TruncateAt.END
        )
        helper.applyLayoutParams(
            helper.getTypeLinear(),
            titleText,
            helper.getMatchParent(),
            helper.getWrapContent(),
            helper.getUndefinedValue(),
            helper.getHeightPx(59f),
            helper.getUndefinedValue(),
            helper.getUndefinedValue(),
        )
        titleText.text = mActivity.getString(R.string.cule_track_message)
        titleText.gravity = Gravity.CENTER
        dialogBody.addView(titleText)
        // Sized to match its parent, so the list takes the space left under the title inside the
        // fixed-height card and scrolls there.
        val recyclerView = RecyclerView(mActivity)
        helper.applyLayoutParams(
            helper.getTypeLinear(),
            recyclerView,
            helper.getMatchParent(),
            helper.getMatchParent(),
            helper.getUndefinedValue(),
            helper.getHeightPx(34f),
            helper.getUndefinedValue(),
            helper.getUndefinedValue(),
        )
        dialogBody.addView(recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        adapter = TrackMessageAdp(mActivity)
        recyclerView.adapter = adapter
        // Adds a divider decoration between rows, configured with a scaled 30 value.
        recyclerView.addItemDecoration(
            RvItemDividerVH(
                0,
                false,
                true,
                helper.getHeightPx(30f),
                false
            )
        )
        // Added to contentLayout after the card, so the vertical column places the icon below the
        // card.
        closeButton = ImageView(mActivity)
        closeButton.scaleType = ImageView.ScaleType.FIT_CENTER
        helper.applyDefaultLayoutParams(
            helper.getTypeLinear(),
            closeButton,
            helper.getHeightPx(56f),
            helper.getHeightPx(56f),
            helper.getUndefinedValue(),
            helper.getHeightPx(60f)
        )
        closeButton.setImageResource(R.drawable.ic_cancle_up)
        contentLayout.addView(closeButton)
        // Listeners are bound last, after closeButton has been assigned.
        bindClickListeners()
    }

    private fun bindClickListeners() {
        rootLayout.setOnClickListener { v: View? -> onRootClick(v) }
        closeButton.setOnClickListener { v: View? -> onCloseClick(v) }
    }

    /**
     * Taps on the dim layer dismiss only after setCancelable(true); the listener is notified once
     * dismiss() has started the hide animation.
     */
    private fun onRootClick(v: View?) {
        if (cancelable) {
            dismiss()
            if (listener != null) {
                listener!!.onDismiss()
            }
        }
    }

    /**
     * Dismisses unconditionally, then notifies the listener if one is set.
     */
    private fun onCloseClick(v: View?) {
        dismiss()
        if (listener != null) {
            listener!!.onDismiss()
        }
    }

    /**
     * Binds tracking entries to rows whose views are built in code inside VH, with no layout
     * inflation.
     */
    class TrackMessageAdp(val mContext: Context) : RecyclerView.Adapter<TrackMessageAdp.VH>() {
        /**
         * Null until setItems runs; getItemCount then reports 0, so no rows are bound.
         */
        private var items: List<StuTrackMListModel.DataBean>? = null

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): VH {
            return VH(RelativeLayout(mContext))
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            if (items != null && !items!!.isEmpty()) {
                val bean = items!![position]
                val stateNum = bean.status?.toInt() ?: 0
                val stateContent = bean.statusContent

                // A null statusContent shows the label prefix with nothing after it.
                holder.titleText.text =
                    "状态：" + (stateContent ?: "")
                // A missing mark time falls back to 0 ms before formatting, and a missing teacher
                // falls back to an empty name.
                val bigTime = bean.markTime?: 0L
                val timeText = DateUtils.formatMillis(DateUtils.DATE_PATTERN, bigTime)
                val teacherName = bean.followTeacher?: ""
                holder.contentText.text = "标记时间：$timeText    操作老师：$teacherName"

                // The newest entry is highlighted
                if(position == 0){
                    holder.titleText.setTextColor(0xfff19946.toInt())
                    holder.contentText.setTextColor(0xfff19946.toInt())
                    holder.actionButton.setTextColor(0xfff19946.toInt())
                }else{
                    // Rows are recycled, so every row other than the first must reset to the theme
                    // colours; without this, a view that once showed position 0 would keep the
                    // highlight.
                    holder.titleText.setTextColor(ThemeColors.getColorBlue())
                    holder.contentText.setTextColor(ThemeColors.getColorTextGray())
                    holder.actionButton.setTextColor(ThemeColors.getColorTextGray())
                }

                // Null or empty content hides the action text; because views are recycled, the
                // VISIBLE branch has to restore it for rows that do have text.
                val action = bean.content?: ""
                if (TextUtils.isEmpty(action)) {
                    holder.actionButton.visibility = View.GONE
                } else {
                    holder.actionButton.text = action
                    holder.actionButton.visibility = View.VISIBLE
                }
            }
        }

        override fun getItemCount(): Int {
            return if (items == null) 0 else items!!.size
        }

        /**
         * Stores the given list reference and redraws every row; passing null empties the list.
         */
        fun setItems(newItems: List<StuTrackMListModel.DataBean>?) {
            this.items = newItems
            notifyDataSetChanged()
        }

        /**
         * An inner class so it can use the adapter's mContext; it stacks a title, a detail line
         * and an action text vertically inside the RelativeLayout item.
         */
        inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {
            val actionButton: AppCompatTextView
            val contentText: AppCompatTextView
            val titleText: AppCompatTextView

            init {
                val helper = ParamsUtil.getLazyInstance()
                val creator = CreateViewUtil.getInstance()
                val params = HashMap<Int, Int>()
                helper.applyDefaultLayoutParams(
                    helper.getTypePlain(),
                    itemV,
                    helper.getMatchParent(),
                    helper.getWrapContent(),
                    helper.getUndefinedValue(),
                    helper.getUndefinedValue()
                )
                val trackRoot = LinearLayout(mContext)
                trackRoot.orientation = LinearLayout.VERTICAL
                // The stack is centred vertically in the item row, with width-scaled 30 values
                // passed on both sides.
                params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
                helper.setRelativeRules(
                    trackRoot,
                    helper.getMatchParent(),
                    helper.getWrapContent(),
                    helper.getWidthPx(30f),
                    helper.getUndefinedValue(),
                    helper.getWidthPx(30f),
                    helper.getUndefinedValue(),
                    params
                )
                itemV.addView(trackRoot)
                titleText = creator.createSingleLineText(
                    mContext,
                    ThemeColors.getColorBlue(),
                    helper.scaleHeight(28f),
                    TextUtils.TruncateAt.END
                )
                helper.applyDefaultLayoutParams(
                    helper.getTypeLinear(),
                    titleText,
                    helper.getMatchParent(),
                    helper.getWrapContent(),
                    helper.getUndefinedValue(),
                    helper.getHeightPx(30f)
                )
                trackRoot.addView(titleText)
                contentText = creator.createSingleLineText(
                    mContext,
                    ThemeColors.getColorTextGray(),
                    helper.scaleHeight(24f),
                    TextUtils.TruncateAt.END
                )
                helper.applyDefaultLayoutParams(
                    helper.getTypeLinear(),
                    contentText,
                    helper.getMatchParent(),
                    helper.getWrapContent(),
                    helper.getUndefinedValue(),
                    helper.getHeightPx(20f)
                )
                trackRoot.addView(contentText)
                val horizontalPadding = helper.getWidthPx(10f)
                val verticalPadding = helper.getHeightPx(10f)
                // The action text is sized with width-based scaling, unlike the height-scaled
                // title and detail texts.
                actionButton = creator.createTextView(
                    mContext,
                    ThemeColors.getColorTextGray(),
                    helper.scaleWidth(24f),
                )
                helper.applyLayoutParams(
                    helper.getTypeLinear(),
                    actionButton,
                    helper.getMatchParent(),
                    helper.getWrapContent(),
                    helper.getUndefinedValue(),
                    helper.getHeightPx(20f),
                    helper.getUndefinedValue(),
                    helper.getUndefinedValue(),
                )
                actionButton.setPadding(
                    horizontalPadding, verticalPadding, horizontalPadding, verticalPadding
                )
                actionButton.setPaddingRelative(
                    horizontalPadding, verticalPadding, horizontalPadding, verticalPadding
                )
                // The background comes from the pressed-state helper, given the same colour value
                // twice and a width-scaled radius of 4.
                actionButton.background = CommonUtils.createPressedDrawable(
                    -460552,
                    -460552,
                    helper.scaleWidth(4f)
                )
                trackRoot.addView(actionButton)
            }
        }
    }

    /**
     * Shrinks the card column from full size to nothing on both axes at once over 230 ms; the dim
     * layer stays visible until the end.
     */
    private fun animateHide() {
        val animatorSet = AnimatorSet()
        val scaleY = ObjectAnimator.ofFloat(contentLayout, "scaleY", 1f, 0f)
        val scaleX = ObjectAnimator.ofFloat(contentLayout, "scaleX", 1f, 0f)
        animatorSet.duration = 230L
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(scaleX).with(scaleY)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Removal is posted to the decor view so it runs after the animator callback
                // returns; only then are attached and dismissing cleared, which is what lets
                // show() work again.
                decorView.post {
                    decorView.removeView(rootLayout)
                    attached = false
                    dismissing = false
                }
            }
        })
        animatorSet.start()
    }

    /**
     * Mirror of animateHide: the column grows linearly from scale 0 to 1 over 230 ms on both axes,
     * around its centre by default.
     */
    private fun animateShow() {
        val animatorSet = AnimatorSet()
        val scaleY = ObjectAnimator.ofFloat(contentLayout, "scaleY", 0f, 1f)
        val scaleX = ObjectAnimator.ofFloat(contentLayout, "scaleX", 0f, 1f)
        animatorSet.duration = 230L
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(scaleX).with(scaleY)
        animatorSet.start()
    }

    /**
     * Forwards straight to the adapter, so it works before or after show().
     */
    fun setMessages(messages: List<StuTrackMListModel.DataBean>?) {
        adapter.setItems(messages)
    }

    /**
     * Returns this so the call can be chained before show().
     */
    fun setCancelable(cancelable: Boolean): OSTrackMessageD {
        this.cancelable = cancelable
        return this
    }

    /**
     * The early return while shown stops a second call from adding the layer twice or saving this
     * object as originalCallback, which would make dismiss() restore this object.
     */
    fun show() {
        if (isShowing()) {
            return
        }
        // attached is set before addView, so isShowing() already reports true.
        attached = true
        decorView.addView(rootLayout)
        animateShow()
        rootLayout.requestFocus()
        // Route window events through this overlay while it is shown
        originalCallback = window.callback
        window.callback = this
    }

    /**
     * True while the layer is in the decor view or flagged attached; both stay set until the hide
     * animation's posted removal runs.
     */
    private fun isShowing(): Boolean {
        return rootLayout.parent != null || attached
    }

    /**
     * Gated only by dismissing; the window callback is restored immediately, so during the 230 ms
     * hide animation events already go to the previous callback.
     */
    fun dismiss() {
        if (dismissing) {
            return
        }
        animateHide()
        dismissing = true
        window.callback = originalCallback ?: mActivity
    }

    /**
     * Called only from onKeyUp for back and escape; it does nothing unless dismissOnBack is true.
     */
    private fun dismissIfNeeded() {
        if (dismissOnBack) {
            dismiss()
            if (listener != null) {
                listener!!.onDismiss()
            }
        }
    }

    /**
     * Returns true so the unhandled touch is reported as consumed.
     */
    private fun onTouchDismiss(): Boolean {
        dismiss()
        return true
    }

    /**
     * While this object is the window callback, these notifications stop here and are not passed
     * to originalCallback.
     */
    override fun onAttachedToWindow() {}
    override fun onDetachedFromWindow() {}
    /**
     * The views get each key first; when none consumes it, KeyEvent.dispatch calls this object's
     * onKeyDown, onKeyUp, onKeyLongPress or onKeyMultiple, using the decor view's dispatcher state
     * for tracking.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyEvent(event)) {
            true
        } else event.dispatch(this, decorView.keyDispatcherState, this)
    }

    /**
     * Shortcuts the views do not take are reported as unhandled.
     */
    override fun dispatchKeyShortcutEvent(keyEvent: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(keyEvent)) {
            true
        } else handleKeyShortcut()
    }

    private fun handleKeyShortcut(): Boolean {
        return false
    }

    /**
     * A touch that no view consumes dismisses the overlay without checking cancelable or notifying
     * the listener; the clickable full-screen layer consumes taps that land on it before this
     * point.
     */
    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTouchEvent(motionEvent)) {
            true
        } else onTouchDismiss()
    }

    /**
     * Trackball events, like generic motion events below, are reported as unhandled when the views
     * do not take them.
     */
    override fun dispatchTrackballEvent(motionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(motionEvent)) {
            true
        } else handleTrackball()
    }

    private fun handleTrackball(): Boolean {
        return false
    }

    override fun dispatchGenericMotionEvent(motionEvent: MotionEvent): Boolean {
        return if (window.superDispatchGenericMotionEvent(motionEvent)) {
            true
        } else handleGenericMotion()
    }

    private fun handleGenericMotion(): Boolean {
        return false
    }

    /**
     * Fills the event with this class's name, the activity's package and whether the window
     * attributes are MATCH_PARENT (-1) in both dimensions, then returns false.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = OSTrackMessageD::class.java.name
        event.packageName = mActivity.packageName
        val lp = window.attributes
        event.isFullScreen = lp.width == -1 && lp.height == -1
        return false
    }

    /**
     * While the overlay holds the window callback, no panels, menus, search or action modes are
     * offered; each of these methods returns null or false.
     */
    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onPreparePanel(featureId: Int, v: View?, menu: Menu): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {}
    override fun onContentChanged() {}
    override fun onWindowFocusChanged(hasFocus: Boolean) {}

    override fun onPanelClosed(featureId: Int, menu: Menu) {}
    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    override fun onActionModeStarted(mode: ActionMode) {}
    override fun onActionModeFinished(mode: ActionMode) {}
    /**
     * Starting tracking on the down event for back and escape is what makes onKeyUp see isTracking
     * as true; the down event is consumed in that case.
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

    /**
     * Acts only on a tracked, non-canceled up event for back or escape; it returns true even when
     * dismissOnBack is false, so the key is still consumed.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (event!!.isTracking && !event.isCanceled) {
                dismissIfNeeded()
                return true
            }
        }
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return false
    }
}
