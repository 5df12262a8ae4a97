/*
 * Shows a modal dialog for granting a student gift lesson hours. It is drawn as a dimmed
 * full-screen overlay added straight into the activity's decor view, not as a separate dialog
 * window. The constructor builds the whole view tree once, setCourseInfo fills the text rows, and
 * setListener receives the chosen lesson type when confirm is pressed. show() attaches the overlay
 * and makes this object the window's Window.Callback, so back keys and unhandled input reach it.
 * dismiss() gives the callback back to the activity and removes the overlay on a later frame,
 * while the showing and dismissPending flags keep either step from running twice.
 */
package com.melnodex.modulestu.views

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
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

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.valtarex.UserSession
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.R
import com.zalrabex.billing.utils.BigDecimalUtils
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardListener
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.ScreenUtils

import java.math.BigDecimal

/**
 * As the window callback, each dispatch method first lets the window's view hierarchy handle the
 * event and only then applies its own fallback; as the key callback it receives back and escape
 * keys the hierarchy left unconsumed.
 */
@SuppressLint("ClickableViewAccessibility")
class GiftLessonPopup(private val mActivity: AppCompatActivity) : KeyEvent.Callback, Window.Callback {
    private var originalCallback: Window.Callback? = null
    
    /**
     * Called with this popup and selectedType when confirm is clicked; when null, the click only
     * dismisses.
     */
    private var sureListener: SureListener? = null
    /**
     * Notified after a back or escape key or a click on the dimmed backdrop; the cancel and
     * confirm buttons and unhandled touches do not notify it.
     */
    private var dismissListener: DismissListener? = null
    /**
     * The activity's window, whose callback show() points at this popup and dismiss() points back
     * at the activity.
     */
    private lateinit var window: android.view.Window
    /**
     * True from show() until the removal posted by dismiss() has run.
     */
    private var showing = false
    private val screenHelper = ParamsUtil.getInstance()
    /**
     * The overlay is added to and removed from this view group, so it draws above all activity
     * content.
     */
    private lateinit var decorView: ViewGroup
    /**
     * Set once dismiss() has posted a removal that has not run yet, so repeated dismiss calls post
     * only one removal.
     */
    private var dismissPending = false
    
    /**
     * Full-screen backdrop; clicks on it that the content card does not take close the popup.
     */
    private lateinit var rootLayout: RelativeLayout
    private lateinit var contentLayout: LinearLayout
    private lateinit var titleView: AppCompatTextView
    private lateinit var giftHoursView: AppCompatTextView
    private lateinit var priceView: AppCompatTextView
    private lateinit var studentNameView: AppCompatTextView
    private lateinit var tuitionView: AppCompatTextView
    private lateinit var buttonRow: LinearLayout
    private lateinit var cancelButton: AppCompatTextView
    private lateinit var sureButton: AppCompatTextView
    private lateinit var freeOption: LinearLayout
    private lateinit var freeRadio: AppCompatImageView
    private lateinit var makeUpOption: LinearLayout
    private lateinit var makeUpRadio: AppCompatImageView
    // 7: free gift lesson, 71: make-up lesson
    private var selectedType = 0
    
    /**
     * Gets the popup itself plus the selected type, 7 for free or 71 for make-up.
     */
    interface SureListener {
        fun onSure(popup: GiftLessonPopup, type: Int)
    }
    
    interface DismissListener {
        fun onDismiss()
    }
    
    /**
     * Builds the tree in display order: title, four info rows split by dividers, the gift type
     * selector, the hint and the button row. Every lateinit field is assigned here, so the public
     * methods are usable right after construction.
     */
    init {
        val helper = CreateViewUtil.getInstance()
        val params = HashMap<Int, Int>()
        window = mActivity.getWindow()
        decorView = mActivity.getWindow().getDecorView() as ViewGroup
        
        rootLayout = RelativeLayout(mActivity)
        rootLayout.setLayoutParams(
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        // Semi-transparent black dims the activity behind the card.
        rootLayout.setBackgroundColor(0x99000000.toInt())
        // Being clickable makes the backdrop consume touches, so they never reach activity views
        // beneath it, and it routes taps to its dismiss listener.
        rootLayout.setClickable(true)
        rootLayout.setFocusable(true)

        contentLayout = LinearLayout(mActivity)
        contentLayout.setId(contentLayout.hashCode())
        contentLayout.setFocusable(true)
        // A clickable card consumes taps on its own area, so tapping inside it does not fire the
        // backdrop's dismiss listener.
        contentLayout.setClickable(true)
        // CENTER_IN_PARENT keeps the card centred in the backdrop; its width is scaled from a 590
        // design unit by ParamsUtil.
        params[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        screenHelper.setRelativeRulesOnly(
            contentLayout,
            screenHelper.getWidthPx(590f),
            screenHelper.wrapContent,
            params
        )
        contentLayout.setOrientation(LinearLayout.VERTICAL)
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL)
        
        // White fill with corners scaled by scaleWidth(12f) gives the card its rounded background.
        val bgDrawable = GradientDrawable()
        bgDrawable.setColor(0xFFFFFFFF.toInt())
        bgDrawable.setCornerRadius(screenHelper.scaleWidth(12f))
        contentLayout.setBackground(bgDrawable)
        contentLayout.setFocusable(true)
        contentLayout.setFocusableInTouchMode(true)
        contentLayout.setPadding(0, 0, 0, 0)
        contentLayout.setPaddingRelative(0, 0, 0, 0)
        
        // The card is attached first; its children are then appended in the order they appear on
        // screen.
        rootLayout.addView(contentLayout)
        
        titleView = helper.createTextView(mActivity, 0xFF505050.toInt(), screenHelper.scaleHeight(34f))
        screenHelper.applyLayoutParams(
            screenHelper.getTypeLinear(),
            titleView,
            screenHelper.matchParent,
            screenHelper.wrapContent,
            screenHelper.getWidthPx(13f),
            screenHelper.getHeightPx(60f),
            screenHelper.getWidthPx(13f),
            screenHelper.UndefinedValue()
        )
        titleView.setGravity(Gravity.CENTER)
        contentLayout.addView(titleView)
        
        giftHoursView = helper.createTextView(mActivity, 0xFF505050.toInt(), screenHelper.scaleHeight(28f))
        // Each info row has a fixed scaled height of 100 and side margins of 60, the same margins
        // the dividers use, so text and lines align.
        screenHelper.applyLayoutParams(screenHelper.getTypeLinear(), giftHoursView, screenHelper.matchParent, screenHelper.getHeightPx(100f), screenHelper.getWidthPx(60f), screenHelper.getHeightPx(8f), screenHelper.getWidthPx(60f), screenHelper.UndefinedValue())
        giftHoursView.setGravity(Gravity.CENTER_VERTICAL)
        contentLayout.addView(giftHoursView)
        
        val divider1 = View(mActivity)
        divider1.setBackgroundColor(0xFFEEEEEE.toInt())
        screenHelper.applyLayoutParams(screenHelper.getTypeLinear(), divider1, screenHelper.matchParent, screenHelper.getHeightPx(1f), screenHelper.getWidthPx(60f), screenHelper.UndefinedValue(), screenHelper.getWidthPx(60f), screenHelper.UndefinedValue())
        contentLayout.addView(divider1)
        
        priceView = helper.createTextView(mActivity, 0xFF505050.toInt(), screenHelper.scaleHeight(28f))
        screenHelper.applyLayoutParams(screenHelper.getTypeLinear(), priceView, screenHelper.matchParent, screenHelper.getHeightPx(100f), screenHelper.getWidthPx(60f), screenHelper.UndefinedValue(), screenHelper.getWidthPx(60f), screenHelper.UndefinedValue())
        priceView.setGravity(Gravity.CENTER_VERTICAL)
        contentLayout.addView(priceView)
        
        val divider2 = View(mActivity)
        divider2.setBackgroundColor(0xFFEEEEEE.toInt())
        screenHelper.applyLayoutParams(screenHelper.getTypeLinear(), divider2, screenHelper.matchParent, screenHelper.getHeightPx(1f), screenHelper.getWidthPx(60f), screenHelper.UndefinedValue(), screenHelper.getWidthPx(60f), screenHelper.UndefinedValue())
        contentLayout.addView(divider2)
        
        studentNameView = helper.createTextView(mActivity, 0xFF505050.toInt(), screenHelper.scaleHeight(28f))
        screenHelper.applyLayoutParams(screenHelper.getTypeLinear(), studentNameView, screenHelper.matchParent, screenHelper.getHeightPx(100f), screenHelper.getWidthPx(60f), screenHelper.UndefinedValue(), screenHelper.getWidthPx(60f), screenHelper.UndefinedValue())
        studentNameView.setGravity(Gravity.CENTER_VERTICAL)
        contentLayout.addView(studentNameView)
        
        val divider3 = View(mActivity)
        divider3.setBackgroundColor(0xFFEEEEEE.toInt())
        screenHelper.applyLayoutParams(screenHelper.getTypeLinear(), divider3, screenHelper.matchParent, screenHelper.getHeightPx(1f), screenHelper.getWidthPx(60f), screenHelper.UndefinedValue(), screenHelper.getWidthPx(60f), screenHelper.UndefinedValue())
        contentLayout.addView(divider3)
        
        tuitionView = helper.createTextView(mActivity, 0xFF505050.toInt(), screenHelper.scaleHeight(28f))
        screenHelper.applyLayoutParams(screenHelper.getTypeLinear(), tuitionView, screenHelper.matchParent, screenHelper.getHeightPx(100f), screenHelper.getWidthPx(60f), screenHelper.UndefinedValue(), screenHelper.getWidthPx(60f), screenHelper.UndefinedValue())
        tuitionView.setGravity(Gravity.CENTER_VERTICAL)
        contentLayout.addView(tuitionView)
        
        val divider4 = View(mActivity)
        divider4.setBackgroundColor(0xFFEEEEEE.toInt())
        screenHelper.applyLayoutParams(screenHelper.getTypeLinear(), divider4, screenHelper.matchParent, screenHelper.getHeightPx(1f), screenHelper.getWidthPx(60f), screenHelper.UndefinedValue(), screenHelper.getWidthPx(60f), screenHelper.UndefinedValue())
        contentLayout.addView(divider4)
        
        // Horizontal row with a label and two radio-style options; only the option containers get
        // click listeners, so taps on the label do nothing.
        val giftTypeRow = LinearLayout(mActivity)
        giftTypeRow.setOrientation(LinearLayout.HORIZONTAL)
        giftTypeRow.setGravity(Gravity.CENTER_VERTICAL)
        screenHelper.applyDefaultLayoutParams(screenHelper.getTypeLinear(), giftTypeRow, screenHelper.matchParent, screenHelper.getHeightPx(100f), screenHelper.UndefinedValue(), screenHelper.UndefinedValue())
        contentLayout.addView(giftTypeRow)
        
        val giftTypeLabel = helper.createSingleLineText(mActivity, 0xFF505050.toInt(), screenHelper.scaleHeight(28f), null)
        screenHelper.applyDefaultLayoutParams(screenHelper.getTypeLinear(), giftTypeLabel, screenHelper.wrapContent, screenHelper.wrapContent, screenHelper.getWidthPx(60f), screenHelper.UndefinedValue())
        giftTypeLabel.setText("赠课类型：")
        giftTypeRow.addView(giftTypeLabel)
        
        freeOption = LinearLayout(mActivity)
        freeOption.setOrientation(LinearLayout.HORIZONTAL)
        freeOption.setGravity(Gravity.CENTER_VERTICAL)
        screenHelper.applyDefaultLayoutParams(screenHelper.getTypeLinear(), freeOption, screenHelper.wrapContent, screenHelper.wrapContent, screenHelper.getWidthPx(10f), screenHelper.UndefinedValue())
        giftTypeRow.addView(freeOption)
        
        freeRadio = AppCompatImageView(mActivity)
        freeRadio.setScaleType(ImageView.ScaleType.FIT_CENTER)
        // The selector drawable switches image with the view's selected state, which only
        // updateSelection sets, keeping the two icons mutually exclusive.
        freeRadio.setImageDrawable(helper.createSelectorDrawable(mActivity, R.drawable.quan_weixuan, R.drawable.quan_yixuan_dian))
        screenHelper.applyDefaultLayoutParams(screenHelper.getTypeLinear(), freeRadio, screenHelper.getWidthPx(30f), screenHelper.getWidthPx(30f), screenHelper.UndefinedValue(), screenHelper.UndefinedValue())
        freeOption.addView(freeRadio)
        
        val freeLabel = helper.createSingleLineText(mActivity, 0xFF505050.toInt(), screenHelper.scaleHeight(28f), null)
        freeLabel.setGravity(Gravity.CENTER_VERTICAL)
        screenHelper.applyDefaultLayoutParams(screenHelper.getTypeLinear(), freeLabel, screenHelper.wrapContent, screenHelper.wrapContent, screenHelper.getWidthPx(16f), screenHelper.UndefinedValue())
        freeLabel.setText("免费")
        freeOption.addView(freeLabel)
        
        makeUpOption = LinearLayout(mActivity)
        makeUpOption.setOrientation(LinearLayout.HORIZONTAL)
        makeUpOption.setGravity(Gravity.CENTER_VERTICAL)
        screenHelper.applyDefaultLayoutParams(screenHelper.getTypeLinear(), makeUpOption, screenHelper.wrapContent, screenHelper.wrapContent, screenHelper.getWidthPx(20f), screenHelper.UndefinedValue())
        giftTypeRow.addView(makeUpOption)
        
        makeUpRadio = AppCompatImageView(mActivity)
        makeUpRadio.setScaleType(ImageView.ScaleType.FIT_CENTER)
        makeUpRadio.setImageDrawable(helper.createSelectorDrawable(mActivity, R.drawable.quan_weixuan, R.drawable.quan_yixuan_dian))
        screenHelper.applyDefaultLayoutParams(screenHelper.getTypeLinear(), makeUpRadio, screenHelper.getWidthPx(30f), screenHelper.getWidthPx(30f), screenHelper.UndefinedValue(), screenHelper.UndefinedValue())
        makeUpOption.addView(makeUpRadio)
        
        val makeUpLabel = helper.createSingleLineText(mActivity, 0xFF505050.toInt(), screenHelper.scaleHeight(28f), null)
        makeUpLabel.setGravity(Gravity.CENTER_VERTICAL)
        screenHelper.applyDefaultLayoutParams(screenHelper.getTypeLinear(), makeUpLabel, screenHelper.wrapContent, screenHelper.wrapContent, screenHelper.getWidthPx(16f), screenHelper.UndefinedValue())
        makeUpLabel.setText("调补")
        makeUpOption.addView(makeUpLabel)
        
        // Explanatory note about make-up hours, shown below the selector in the theme's orange.
        val hintView = helper.createTextView(mActivity, ThemeColors.colorOrange, screenHelper.scaleHeight(26f))
        screenHelper.applyLayoutParams(screenHelper.getTypeLinear(), hintView, screenHelper.matchParent, screenHelper.wrapContent, screenHelper.getWidthPx(60f), screenHelper.UndefinedValue(), screenHelper.getWidthPx(60f), screenHelper.UndefinedValue())
        hintView.setGravity(Gravity.START)
        hintView.setText("提示：学员课时结转错了也无法撤销的这种情况，可以进行调补的操作，调补的课时不会统计到教师课时统计中")
        contentLayout.addView(hintView)
        
        // Transparent spacer between the two buttons
        val dividerDrawable = GradientDrawable()
        // Color 0 is fully transparent, so only the drawable's size matters; the LinearLayout uses
        // its intrinsic width as the gap between the buttons.
        dividerDrawable.setColor(0)
        dividerDrawable.setSize(screenHelper.getWidthPx(40f), screenHelper.getHeightPx(68f))
        
        buttonRow = LinearLayout(mActivity)
        buttonRow.setId(buttonRow.hashCode())
        buttonRow.setOrientation(LinearLayout.HORIZONTAL)
        buttonRow.setGravity(Gravity.CENTER_HORIZONTAL)
        screenHelper.applyLayoutParams(screenHelper.getTypeLinear(), buttonRow, screenHelper.matchParent, screenHelper.wrapContent, screenHelper.UndefinedValue(), screenHelper.getHeightPx(24f), screenHelper.UndefinedValue(), screenHelper.getHeightPx(60f))
        buttonRow.setDividerDrawable(dividerDrawable)
        // SHOW_DIVIDER_MIDDLE puts the transparent spacer only between cancel and confirm, not at
        // the row's ends.
        buttonRow.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE)
        contentLayout.addView(buttonRow)
        
        cancelButton = AppCompatTextView(mActivity)
        cancelButton.setId(cancelButton.hashCode())
        val cancelText = mActivity.getString(R.string.cancel)
        // Cancel is added first, so it sits on the left; style type 1 gives it the outlined look.
        buttonRow.addView(styleButton(cancelButton, cancelText, 1, screenHelper.getWidthPx(180f)))
        
        sureButton = AppCompatTextView(mActivity)
        sureButton.setId(sureButton.hashCode())
        val sureText = mActivity.getString(R.string.base_sure)
        buttonRow.addView(styleButton(sureButton, sureText, 0, screenHelper.getWidthPx(180f)))
        // These state-list colors and background replace what styleButton set for type 0, so
        // confirm's final look comes from these two lines.
        sureButton.setTextColor(CommonUtils.createColorStateList(-1, ThemeColors.colorMask, ThemeColors.colorTextGray))
        sureButton.setBackground(CommonUtils.createThreeStateDrawableAlt(-7958593, -7958614, -1118482, screenHelper.scaleWidth(8f)))
        sureButton.setEnabled(true)
        
        // Listeners touch every view field, so this call must come after all views are built.
        setupListeners()
        // Free (7) is the default choice, selected before the popup is first shown.
        updateSelection(7)
        selectedType = 7
    }
    
    // type 0: filled primary button, otherwise outlined button
    private fun styleButton(view: AppCompatTextView, text: String, type: Int, width: Int): AppCompatTextView {
        val helper = ParamsUtil.getInstance()
        // Type 0 gets a filled pressed-state drawable; any other value gets a white drawable with
        // a 2-unit stroke in the same colours.
        val drawable = if (type == 0) {
            CommonUtils.createPressedDrawable(0xFF868FBF.toInt(), 0xFF868FAA.toInt(), helper.scaleWidth(8f))
        } else {
            CommonUtils.createPressedDrawableWithStroke(0xFFFFFFFF.toInt(), 0xFFF1F1F1.toInt(), helper.scaleWidth(8f), helper.getWidthPx(2f), 0xFF868FBF.toInt(), 0xFF868FAA.toInt())
        }
        
        // Text colour contrasts with the fill: white on the filled button, the stroke colour on
        // the outlined one.
        val btnColor = if (type == 0) 0xFFFFFFFF.toInt() else 0xFF868FBF.toInt()
        helper.applyDefaultLayoutParams(helper.getTypeLinear(), view, width, helper.getHeightPx(68f), helper.UndefinedValue(), helper.UndefinedValue())
        view.setSingleLine()
        view.setMaxLines(1)
        view.setGravity(Gravity.CENTER)
        view.setTextColor(btnColor)
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, helper.scaleHeight(34f))
        view.setText(text)
        view.setBackground(drawable)
        
        // View.setForeground on a plain view only exists from API 23, so older devices get no
        // ripple.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setForeground(RippleDrawable(ColorStateList.valueOf(btnColor), null, null))
        }
        
        return view
    }
    
    // Removes the overlay on the next frame and hands window callbacks back to the activity
    private fun dismiss() {
        if (dismissPending) {
            return
        }
        // Removal runs in a posted runnable, so the click or key event in progress finishes
        // dispatching before its view tree is detached; showing and dismissPending are cleared
        // only then.
        decorView.post(Runnable {
            decorView.removeView(rootLayout)
            showing = false
            dismissPending = false
        })
        // Set right after posting so a second dismiss in the same frame returns early.
        dismissPending = true
        // The activity gets its callback back at once rather than on the posted frame, so the very
        // next input event already goes to the activity.
        window.setCallback(originalCallback ?: mActivity)
    }
    
    private fun setupListeners() {
        // Scroll the overlay so the content stays above the soft keyboard
        KeyboardListener.get(mActivity).addListener(object : KeyboardListener.OnKeyboardChangeListener {
            // Scrolls the backdrop up by how far the centred card's bottom would pass the keyboard
            // top. Example: screen 1920, card 800, keyboard 900 gives topSpace 560, keyboardTop
            // 1020 and overlap 560 - (1020 - 800) = 340, so the content moves up 340 px.
            override fun onKeyboardShow(height: Int) {
                val contentHeight = contentLayout.getHeight()
                val screenHeight = ScreenUtils.getScreenHeight(mActivity)
                val topSpace = (screenHeight - contentHeight) / 2
                val keyboardTop = screenHeight - height
                val overlap = topSpace - (keyboardTop - contentHeight)
                // When the card already clears the keyboard, overlap is zero or negative, e.g.
                // keyboard 400 gives 560 - (1520 - 800) = -160, and a fixed scaled 100-unit scroll
                // is used instead.
                val scrollY = if (overlap <= 0) screenHelper.getHeightPx(100f) else overlap
                // Posted so the scroll applies after the current layout pass.
                rootLayout.post(Runnable { rootLayout.scrollTo(0, scrollY) })
            }
            
            override fun onKeyboardHide() {
                // Scrolling back to 0 returns the card to the centre.
                rootLayout.post(Runnable { rootLayout.scrollTo(0, 0) })
            }
            
            override fun onKeyboardHeightChange(height: Int) {}
        })
        
        // Reached only by taps outside the card; hides any soft keyboard, dismisses and then
        // notifies dismissListener.
        rootLayout.setOnClickListener { view ->
            KeyboardUtils.hideKeyboard(mActivity)
            dismiss()
            dismissListener?.onDismiss()
        }
        
        // Taps that CommonUtils.isFastClick(500) flags are ignored here and on the other option
        // and both buttons.
        freeOption.setOnClickListener { view ->
            if (!CommonUtils.isFastClick(500)) {
                updateSelection(7)
            }
        }
        
        makeUpOption.setOnClickListener { view ->
            if (!CommonUtils.isFastClick(500)) {
                updateSelection(71)
            }
        }
        
        // Cancel dismisses without calling either listener.
        cancelButton.setOnClickListener { view ->
            if (!CommonUtils.isFastClick(500)) {
                dismiss()
            }
        }
        
        sureButton.setOnClickListener { view ->
            if (!CommonUtils.isFastClick(500)) {
                // The listener runs before dismiss, while the overlay is still attached, and
                // receives the current selection.
                sureListener?.onSure(this, selectedType)
                dismiss()
            }
        }
    }
    
    /**
     * Both the parent link and the flag stay set until the removal posted by dismiss() runs, so
     * show() in that gap does nothing.
     */
    private fun isShowing(): Boolean {
        return rootLayout.getParent() != null || showing
    }
    
    /**
     * Path for back and escape: dismisses and, unlike cancel, notifies dismissListener.
     */
    private fun handleBackPress() {
        dismiss()
        dismissListener?.onDismiss()
    }
    
    /**
     * Returning false leaves generic motion events unhandled once the view hierarchy has passed on
     * them; the shortcut and trackball fallbacks below work the same way.
     */
    private fun handleGenericMotion(): Boolean {
        return false
    }
    
    private fun handleShortcut(): Boolean {
        return false
    }
    
    private fun handleTrackball(): Boolean {
        return false
    }
    
    /**
     * A touch no view in the window consumed closes the popup and counts as handled;
     * dismissListener is not notified.
     */
    private fun handleOutsideTouch(): Boolean {
        dismiss()
        return true
    }
    
    /**
     * After construction, selectedType changes only here, keeping the stored value and the two
     * radio icons in step; a value other than 7 or 71 clears both icons.
     */
    private fun updateSelection(type: Int) {
        selectedType = type
        freeRadio.setSelected(type == 7)
        makeUpRadio.setSelected(selectedType == 71)
    }
    
    /**
     * Fills the text rows and returns this for chaining; the title text comes from
     * UserSession.formatCourseTitle.
     */
    fun setCourseInfo(category: String, courseType: String, subName: String, hours: Int, value: String, stuName: String): GiftLessonPopup {
        titleView.setText(UserSession.getInstance().formatCourseTitle(category, courseType, subName))
        giftHoursView.setText("赠课课时：${hours}")
        // Course value is hours times the per-hour value string, computed by
        // BigDecimalUtils.multiply with scale argument 2.
        val priceBd = BigDecimalUtils.multiply(hours.toString(), value.toString(), 2)
        // ROUND_DOWN truncates anything past two decimals toward zero, e.g. 136.509 becomes
        // 136.50, before conversion to double for formatting.
        val priceAmount = BigDecimal(priceBd).setScale(2, BigDecimal.ROUND_DOWN).toDouble()
        priceView.setText("课程价值：${CommonUtils.formatTwoDecimals(priceAmount)}元")
        studentNameView.setText("学生姓名：${stuName}")
        // The tuition row is fixed at zero whatever the inputs.
        tuitionView.setText("收学费：0元")
        return this
    }
    
    /**
     * Replaces any earlier listener and returns this for chaining.
     */
    fun setListener(listener: SureListener): GiftLessonPopup {
        sureListener = listener
        return this
    }
    
    // Attaches the overlay to the decor view and takes over the window callbacks
    fun show() {
        // Calling show() twice, or before a pending removal has run, returns here so the overlay
        // is never added twice.
        if (isShowing()) {
            return
        }
        showing = true
        // Added to the decor view at full size, the overlay covers all activity content.
        decorView.addView(rootLayout)
        // Focus moves into the overlay so key events pass through its views first.
        rootLayout.requestFocus()
        // From here the window routes input to this object's dispatch methods instead of the
        // activity's.
        originalCallback = window.callback
        window.setCallback(this)
    }
    
    /**
     * For back and escape it starts tracking and returns true, so the matching key-up arrives
     * marked as tracked; other keys stay unhandled.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event!!.startTracking()
            return true
        }
        return false
    }
    
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Only a tracked, uncancelled release closes the popup, so a key-up whose key-down went
        // elsewhere, or a cancelled press, is ignored.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) && event!!.isTracking() && !event.isCanceled()) {
            handleBackPress()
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
     * Views get the key first; only when they don't consume it does KeyEvent.dispatch route it to
     * onKeyDown or onKeyUp here, using the decor view's dispatcher state that tracking relies on.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(event)) {
            return true
        }
        return event.dispatch(this, decorView.getKeyDispatcherState(), this)
    }
    
    /**
     * These remaining callbacks are empty or return false or null, so menus, panels, search and
     * action modes are not handled while the popup owns the window.
     */
    override fun onActionModeFinished(pActionMode: ActionMode) {}
    
    override fun onActionModeStarted(pActionMode: ActionMode) {}
    
    override fun onAttachedToWindow() {}
    
    override fun onContentChanged() {}
    
    override fun onCreatePanelMenu(featureId: Int, pMenu: Menu): Boolean {
        return false
    }
    
    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }
    
    override fun onDetachedFromWindow() {}
    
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
    
    override fun onWindowAttributesChanged(pLayoutParams: WindowManager.LayoutParams) {}
    
    override fun onWindowFocusChanged(hasFocus: Boolean) {}
    
    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback): ActionMode? {
        return null
    }
    
    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }
    
    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        if (window.superDispatchGenericMotionEvent(pMotionEvent)) {
            return true
        }
        return handleGenericMotion()
    }
    
    /**
     * Labels the event with this class and the activity's package, and reports full screen when
     * both window dimensions are -1, which is MATCH_PARENT; returning false adds no text to the
     * event.
     */
    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        pAccessibilityEvent.setClassName(GiftLessonPopup::class.java.getName())
        pAccessibilityEvent.setPackageName(mActivity.getPackageName())
        val attrs = window.getAttributes()
        val fullScreen = attrs.width == -1 && attrs.height == -1
        pAccessibilityEvent.setFullScreen(fullScreen)
        return false
    }
    
    /**
     * Touches go to the window's views first; the clickable full-screen backdrop consumes most of
     * them, so handleOutsideTouch sees only what it leaves.
     */
    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(pMotionEvent)) {
            return true
        }
        return handleOutsideTouch()
    }
    
    /**
     * Trackball events follow the same rule: views first, then the fallback that leaves them
     * unhandled.
     */
    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(pMotionEvent)) {
            return true
        }
        return handleTrackball()
    }
    
    /**
     * Shortcut keys go to the views first and otherwise stay unhandled.
     */
    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(pKeyEvent)) {
            return true
        }
        return handleShortcut()
    }
}
