/*
 * Builds a full-screen overlay inside the activity's own decor view. The overlay has a tip row
 * with a copy button, a centered two-row grid of upload and folder actions, and a close button.
 * The constructor builds the whole view tree once and wires its click handlers. show() adds the
 * overlay, scales the menu panel in and installs this popup as the window's callback, so key and
 * touch dispatch pass through it. dismiss() restores the previous callback at once, scales the
 * panel out and removes the overlay only after the animation ends. The attached and dismissing
 * flags stop repeated calls from stacking views or animations.
 */
package mcom.jduo.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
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
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.R

/**
 * Implements Window.Callback so it can stand in for the activity's callback while shown. Each
 * dispatch method first lets the window's view hierarchy handle the event through a superDispatch
 * call, and falls back to this popup's own handling only when nothing consumed it.
 */
@SuppressLint("ClickableViewAccessibility")
class UploadPopup(mActivity: Activity) : KeyEvent.Callback, Window.Callback {
    /**
     * Holds the callback the window had when show() last ran; dismiss() puts it back, or the
     * activity when it is null.
     */
    private var originalCallback: Window.Callback? = null
    private val sizer: ParamsUtil = ParamsUtil.getLazyInstance()
    private val activity: Activity = mActivity
    /**
     * When true, a tap on the overlay background dismisses the popup and notifies the close
     * listener. menuPanel is clickable, so taps on the panel itself are consumed there and never
     * reach the root.
     */
    private var closable: Boolean = false
    /**
     * Set in show() before the view is added, and cleared only by the posted removal after the
     * hide animation, so isShowing stays true through the whole hide.
     */
    private var attached: Boolean = false
    /**
     * Blocks a second dismiss() during the hide animation from starting another animation or
     * restoring the callback again.
     */
    private var dismissing: Boolean = false
    private var tabListener: TabListener? = null
    private var closeListener: CloseListener? = null

    private lateinit var window: Window
    private lateinit var decorView: ViewGroup
    private lateinit var rootLayout: RelativeLayout
    private lateinit var menuPanel: LinearLayout
    private lateinit var closeButton: ImageView
    private lateinit var copyButton: AppCompatTextView
    private lateinit var createDirItem: LinearLayout
    private lateinit var uploadImageItem: LinearLayout
    private lateinit var uploadVideoItem: LinearLayout
    private lateinit var uploadAudioItem: LinearLayout
    private lateinit var ftpItem: LinearLayout
    private lateinit var musicPicItem: LinearLayout
    private lateinit var pdfItem: LinearLayout

    /**
     * Builds the root overlay first, then the tip row, then the centered menu panel with its two
     * item rows and the close button. bindClickListeners runs last because it touches lateinit
     * views that must already be assigned.
     */
    init {
        with(CreateViewUtil.getInstance()) {
            val rules = HashMap<Int, Int>()
            window = mActivity.window
            decorView = mActivity.window.decorView as ViewGroup
            rootLayout = RelativeLayout(mActivity).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                setBackgroundColor(-1315342)
                // Being clickable and focusable lets the overlay consume touches over the
                // activity's views beneath it, and lets show() give it focus.
                isClickable = true
                isFocusable = true
            }
            val tipRow = LinearLayout(mActivity)

            // All sizes pass through the sizer's getWidthPx, getHeightPx or scaleHeight rather
            // than being used as raw pixels, so every dimension in this builder follows that
            // helper's scaling.
            sizer.applyDefaultLayoutParams(
                sizer.typeRelative,
                tipRow,
                sizer.matchParent,
                sizer.wrapContent,
                sizer.getWidthPx(30.0f),
                sizer.getHeightPx(140.0f)
            )

            rootLayout.addView(tipRow)

            val imageView = AppCompatImageView(mActivity)
            sizer.applyDefaultLayoutParams(
                sizer.typeLinear,
                imageView,
                sizer.getWidthPx(24.0f),
                sizer.getWidthPx(30.0f),
                sizer.undefinedValue,
                sizer.getHeightPx(9.0f)
            )
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            imageView.setImageResource(R.drawable.tishi_cheng)
            tipRow.addView(imageView)

            val tipText = createTextView(mActivity, -9211011, sizer.scaleHeight(28.0f))
            sizer.applyDefaultLayoutParams(
                sizer.typeLinear,
                tipText,
                sizer.wrapContent,
                sizer.wrapContent,
                sizer.getWidthPx(13.0f),
                sizer.undefinedValue
            )
            // Two-line fixed text naming the same address that copyButton places on the clipboard.
            tipText.text = "电脑访问 netdisk.example \n可在电脑端上传网盘文件"
            tipText.setLineSpacing(1.0f, 1.1f)
            tipText.gravity = Gravity.START
            tipRow.addView(tipText)

            copyButton = createTextView(mActivity, -1, sizer.scaleHeight(26.0f))
            val copyButtonParams =
                LinearLayout.LayoutParams(sizer.getWidthPx(180.0f), sizer.getHeightPx(60.0f))
                    .apply {
                        gravity = Gravity.CENTER_VERTICAL
                        leftMargin = sizer.getWidthPx(5.0f)
                        // setMarginStart exists only from API 17. Older devices get just
                        // leftMargin; newer ones also get a start margin that follows layout
                        // direction.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) setMarginStart(sizer.getWidthPx(5.0f))
                    }

            copyButton.layoutParams = copyButtonParams
            copyButton.text = "复制网址"
            copyButton.gravity = Gravity.CENTER
            // Pressed-state background from two theme colors, with a radius scaled the same way as
            // the text sizes.
            copyButton.background =
                    CommonUtils.createPressedDrawable(ThemeColors.colorSlateLight, ThemeColors.colorSlatePressed, sizer.scaleHeight(30.0f))
            tipRow.addView(copyButton)

            menuPanel = LinearLayout(mActivity).apply {
                orientation = LinearLayout.VERTICAL
                isFocusable = true
                isClickable = true
                gravity = Gravity.CENTER_HORIZONTAL
            }

            // rules holds one rule, CENTER_IN_PARENT, so the panel is centered in rootLayout
            // independently of the tip row placed above it.
            rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
            sizer.setRelativeRulesOnly(menuPanel, sizer.matchParent, sizer.wrapContent, rules)

            rootLayout.addView(menuPanel)
            val itemRows = LinearLayout(mActivity).apply {
                orientation = LinearLayout.VERTICAL
            }

            sizer.applyLinearLayoutParams(
                sizer.typeLinear,
                itemRows,
                sizer.matchParent,
                sizer.wrapContent,
                sizer.getWidthPx(6.0f),
                sizer.undefinedValue,
                sizer.getWidthPx(6.0f),
                sizer.undefinedValue
            )
            menuPanel.addView(itemRows)
            // Color 0 makes this divider an invisible fixed-size gap. The same drawable instance
            // serves as the spacing between items in both rows.
            val shapeDrawable = GradientDrawable().apply {
                setColor(0)
                setSize(sizer.getWidthPx(3.0f), sizer.getHeightPx(13.0f))
            }
            var itemRow = LinearLayout(mActivity).apply {
                orientation = LinearLayout.HORIZONTAL
            }
            sizer.applyDefaultLayoutParams(
                sizer.typeLinear,
                itemRow,
                sizer.matchParent,
                sizer.wrapContent,
                sizer.undefinedValue,
                sizer.undefinedValue
            )
            // weightSum 4 with each item at weight 1. The first row's four items split its width
            // evenly. The second row holds only three, so each still takes a quarter, and the last
            // quarter stays empty at the end.
            itemRow.weightSum = 4.0f
            itemRow.dividerDrawable = shapeDrawable
            // Gaps go only between items, not at the row ends.
            itemRow.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE

            itemRows.addView(itemRow)
            createDirItem = LinearLayout(mActivity)
            createItem(
                createDirItem,
                R.drawable.dd_np_share_xinjian,
                mActivity.getString(R.string.mine_dorpbox_create_dir)
            )
            itemRow.addView(createDirItem)

            uploadImageItem = LinearLayout(mActivity)
            createItem(
                uploadImageItem,
                R.drawable.ic_image_up,
                mActivity.getString(R.string.mine_iamge_upload)
            )
            itemRow.addView(uploadImageItem)
            uploadVideoItem = LinearLayout(mActivity)
            createItem(
                uploadVideoItem,
                R.drawable.ic_video_up,
                mActivity.getString(R.string.mine_video_upload)
            )
            itemRow.addView(uploadVideoItem)
            uploadAudioItem = LinearLayout(mActivity)
            createItem(
                uploadAudioItem,
                R.drawable.ic_audio_up,
                mActivity.getString(R.string.mine_music_upload)
            )
            itemRow.addView(uploadAudioItem)

            // itemRow is reused for the second row; the first row is already held by itemRows, so
            // reassigning the variable does not detach it.
            itemRow = LinearLayout(mActivity).apply {
                orientation = LinearLayout.HORIZONTAL
            }

            sizer.applyLinearLayoutParams(
                sizer.typeLinear,
                itemRow,
                sizer.matchParent,
                sizer.wrapContent,
                sizer.undefinedValue,
                sizer.getHeightPx(60.0f),
                sizer.undefinedValue,
                sizer.undefinedValue
            )
            itemRow.weightSum = 4.0f
            itemRow.dividerDrawable = shapeDrawable
            itemRow.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            itemRows.addView(itemRow)
            ftpItem = LinearLayout(mActivity)
            createItem(
                ftpItem,
                R.drawable.ic_diy_ftp,
                mActivity.getString(R.string.mine_ftp_upload)
            )
            itemRow.addView(ftpItem)
            musicPicItem = LinearLayout(mActivity)
            createItem(
                musicPicItem,
                R.drawable.ic_music_banshu,
                mActivity.getString(R.string.mine_music_pic_upload)
            )
            itemRow.addView(musicPicItem)
            pdfItem = LinearLayout(mActivity)
            createItem(
                pdfItem,
                R.drawable.ic_pdf_up,
                mActivity.getString(R.string.mine_pdf_upload)
            )
            itemRow.addView(pdfItem)

            // The close button sits inside menuPanel below the item rows, so it scales in and out
            // together with the grid.
            closeButton = ImageView(mActivity).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            sizer.applyDefaultLayoutParams(
                sizer.typeLinear,
                closeButton,
                sizer.getHeightPx(56.0f),
                sizer.getHeightPx(56.0f),
                sizer.undefinedValue,
                sizer.getHeightPx(60.0f)
            )
            closeButton.setImageResource(R.drawable.ic_cancle_up)
            menuPanel.addView(closeButton)
            bindClickListeners()
        }
    }

    /**
     * Turns an empty layout into a vertical icon-over-label cell with an equal width share, and
     * wires its click. The caller still has to add the layout to a row. The click hands over the
     * label text, not the icon resource, so listeners must tell items apart by that string.
     */
    private fun createItem(layout: LinearLayout, iconRes: Int, label: String) {
        with(CreateViewUtil.getInstance()) {
            layout.apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                // Width 0 with weight 1 splits the row by weight.
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                    weight = 1.0f
                }
            }
            val imageView = ImageView(activity).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            sizer.applyLinearLayoutParams(
                sizer.typeLinear,
                imageView,
                sizer.getWidthPx(120.0f),
                sizer.getWidthPx(120.0f),
                sizer.getWidthPx(10.0f),
                sizer.undefinedValue,
                sizer.getWidthPx(10.0f),
                sizer.undefinedValue
            )
            imageView.setImageResource(iconRes)
            layout.addView(imageView)

            val msg = createSingleLineText(activity, ThemeColors.colorBlue, sizer.scaleHeight(28.0f), TextUtils.TruncateAt.END)
            sizer.applyDefaultLayoutParams(
                sizer.typeLinear,
                msg,
                sizer.wrapContent,
                sizer.wrapContent,
                sizer.undefinedValue, sizer.getHeightPx(20.0f))
            msg.apply {
                gravity = Gravity.CENTER
                text = label
            }
            layout.addView(msg)

            // When CommonUtils.isFastClickA(500) returns true, the tap is dropped. Otherwise the
            // listener runs first, while the popup is still attached, and the popup dismisses
            // afterwards.
            layout.setOnClickListener {
                if (!CommonUtils.isFastClickA(500)) {
                    tabListener?.onTabSelected(label, this@UploadPopup)
                    dismiss()
                }
            }
        }
    }

    /**
     * Shrinks menuPanel to zero on both axes together over 230 ms at constant speed. Only when the
     * animation ends is the overlay detached and both flags cleared. The removal is posted to the
     * decor view, so it runs on a later pass of the UI thread's message loop rather than inside
     * the animator callback.
     */
    private fun animateHide() {
        val animatorSet = AnimatorSet()
        val animator = ObjectAnimator.ofFloat(menuPanel, "scaleY", 1.0f, 0.0f)
        val animator2 = ObjectAnimator.ofFloat(menuPanel, "scaleX", 1.0f, 0.0f)
        animatorSet.apply {
            duration = 230
            interpolator = LinearInterpolator()
            play(animator2).with(animator)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: Animator) {
                    decorView.post {
                        decorView.removeView(rootLayout)
                        attached = false
                        dismissing = false
                    }
                }
            })
            start()
        }
    }

    /**
     * The background tap closes only when closable is set, while the close button always closes.
     * Both paths dismiss first and then tell the close listener. The copy button shares the same
     * fast-click check as the items and leaves the popup open.
     */
    private fun bindClickListeners() {
        rootLayout.setOnClickListener {
            if (closable) {
                dismiss()
                closeListener?.onClose()
            }
        }
        closeButton.setOnClickListener {
            dismiss()
            closeListener?.onClose()
        }
        copyButton.setOnClickListener {
            if (CommonUtils.isFastClickA(500)) return@setOnClickListener
            // The first string is the clipboard label, and the second is the copied text, matching
            // the address in tipText.
            CommonUtils.copyToClipboard(activity, "DlxDropBox", "netdisk.example")
            ToastUtils.show("已复制到剪贴板")
        }
    }

    /**
     * Checking both the parent and the flag covers the whole span from show() until the posted
     * removal after hiding, so show() cannot add the view a second time mid-animation.
     */
    private val isShowing: Boolean
        get() = rootLayout.parent != null || attached

    /**
     * Used by the Back and Escape keys: dismisses and then notifies the close listener if one is
     * set.
     */
    private fun dismissAndNotify() {
        dismiss()
        if (closeListener != null) closeListener!!.onClose()
    }

    /**
     * Fallback for touches that no view in the window consumed; it dismisses and reports the event
     * as handled.
     */
    private fun dismissOnTouch(): Boolean {
        dismiss()
        return true
    }

    /**
     * Grows menuPanel from scale 0 to full size over 230 ms. No end listener is needed, since
     * show() sets all state before starting it.
     */
    private fun animateShow() {
        val animatorSet = AnimatorSet()
        val animator = ObjectAnimator.ofFloat(menuPanel, "scaleY", 0.0f, 1.0f)
        val animator2 = ObjectAnimator.ofFloat(menuPanel, "scaleX", 0.0f, 1.0f)
        animatorSet.apply {
            duration = 230
            interpolator = LinearInterpolator()
            play(animator2).with(animator)
            start()
        }
    }

    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        if (window.superDispatchGenericMotionEvent(pMotionEvent)) return true
        return handleGenericMotion()
    }

    /**
     * Views in the window get the key first. Only an unconsumed key goes to onKeyDown or onKeyUp
     * here through KeyEvent.dispatch. Passing the decor view's dispatcher state is what lets
     * startTracking on the down event mark the matching up event as tracked.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(event)) return true
        return event.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(pKeyEvent)) return true
        return handleKeyShortcut()
    }

    /**
     * Fills in the class and package names, and marks the event full-screen only when the window
     * attributes' width and height are both -1 (MATCH_PARENT). Returns false, so no text is added
     * to the event.
     */
    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        pAccessibilityEvent.className = UploadPopup::class.java.name
        pAccessibilityEvent.packageName = activity.packageName
        val attributes = window.attributes
        pAccessibilityEvent.isFullScreen = attributes.width == -1 && attributes.height == -1
        return false
    }

    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(pMotionEvent)) return true
        return dismissOnTouch()
    }

    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(pMotionEvent)) return true
        return handleTrackball()
    }

    /**
     * Returns at once while a hide is already running. Otherwise it starts the hide animation,
     * sets the guard and restores the earlier callback immediately, so events during the 230 ms
     * hide already go to the activity.
     */
    fun dismiss() {
        if (dismissing) return
        animateHide()
        dismissing = true
        // Hand window event dispatch back to the callback that was in place before show()
        window.callback = originalCallback ?: activity
    }

    /**
     * The remaining Window.Callback hooks do nothing and report nothing handled. While the popup
     * holds the callback, panels, menus, search and action modes are not served.
     */
    override fun onActionModeFinished(pActionMode: ActionMode) {}
    override fun onActionModeStarted(pActionMode: ActionMode) {}
    override fun onAttachedToWindow() {}
    override fun onContentChanged() {}
    override fun onCreatePanelMenu(featureId: Int, pMenu: Menu): Boolean { return false }
    override fun onCreatePanelView(featureId: Int): View? { return null }
    override fun onDetachedFromWindow() {}

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Tracking the down event is what lets the
        // matching up event close the popup.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event.startTracking()
            return true
        }
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean { return false }
    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent): Boolean { return false }

    /**
     * Closes only on a Back or Escape up event that was tracked and not canceled, which means its
     * down event reached onKeyDown here. An up event without that down falls through as unhandled.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (event.isTracking && !event.isCanceled) {
                dismissAndNotify()
                return true
            }
        }
        return false
    }

    override fun onMenuItemSelected(featureId: Int, pMenuItem: MenuItem): Boolean { return false }
    override fun onMenuOpened(featureId: Int, pMenu: Menu): Boolean { return false }
    override fun onPanelClosed(featureId: Int, pMenu: Menu) {}
    override fun onPreparePanel(featureId: Int, view: View?, pMenu: Menu): Boolean { return false }
    override fun onSearchRequested(): Boolean { return false }
    override fun onSearchRequested(pSearchEvent: SearchEvent): Boolean { return false }
    override fun onWindowAttributesChanged(pLayoutParams: WindowManager.LayoutParams) {}
    override fun onWindowFocusChanged(hasFocus: Boolean) {}
    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback): ActionMode? { return null }
    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback, type: Int): ActionMode? { return null }

    /**
     * Fallbacks for generic motion, shortcut keys and trackball events that the window left
     * unconsumed; all report not handled.
     */
    private fun handleGenericMotion(): Boolean { return false }
    private fun handleKeyShortcut(): Boolean { return false }
    private fun handleTrackball(): Boolean { return false }

    /**
     * Fluent setter, so the listener and closable flag can be chained before show().
     */
    fun setTabListener(listener: TabListener): UploadPopup {
        tabListener = listener
        return this
    }

    fun setClosable(closable: Boolean): UploadPopup {
        this.closable = closable
        return this
    }

    /**
     * Returns early while shown or still hiding. Because of that check, and because dismiss()
     * restores the earlier callback, originalCallback never ends up holding this popup itself.
     * attached is set before addView, so isShowing is true from this point on.
     */
    fun show() {
        if (isShowing) return
        attached = true
        decorView.addView(rootLayout)
        animateShow()
        rootLayout.requestFocus()
        // Route window key and touch events through this popup while it is shown
        originalCallback = window.callback
        window.callback = this
    }

    /**
     * Receives the tapped item's label text and the popup; the popup dismisses right after this
     * call returns.
     */
    interface TabListener {
        fun onTabSelected(tabName: String, popup: UploadPopup)
    }

    /**
     * Called after dismiss() starts from the close button, from a background tap when closable, or
     * from Back or Escape. It is not called for item taps.
     */
    interface CloseListener {
        fun onClose()
    }
}
