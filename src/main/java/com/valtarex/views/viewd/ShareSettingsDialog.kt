/*
 * Builds a share-settings panel entirely in code and shows it as an overlay on top of the host
 * activity's decor view, rather than in a separate window. The constructor creates every view,
 * picks one of two layouts from the screen's proportions, sets the default selections and wires
 * click handlers that update three state fields: visibility (public or encrypted with a password),
 * whether saving is allowed, and the target channel. While shown, the class replaces the activity
 * window's callback with itself, so back and escape keys, and touches the window does not consume,
 * close the panel. Confirm validates the password and reports everything through ConfirmListener,
 * then dismisses, which removes the overlay and hands the window callback back to the activity.
 */
package com.valtarex.views.viewd

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Color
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

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.valtarex.R
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.SeparatedEditText
import com.valtarex.views.amount.SetAmountControlV
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.ToastUtil

import java.util.concurrent.TimeUnit

/**
 * Implements Window.Callback so that show() can install it as the activity window's callback, and
 * KeyEvent.Callback so that dispatchKeyEvent can route unconsumed keys to its own onKeyDown and
 * onKeyUp. The lint suppression covers the touch handling in dispatchTouchEvent, which closes the
 * panel without calling performClick.
 */
@SuppressLint("ClickableViewAccessibility")
class ShareSettingsDialog(private val mActivity: AppCompatActivity) : KeyEvent.Callback,
    Window.Callback {
    private var originalCallback: Window.Callback? = null
    /**
     * Shared helper that converts the design sizes used below (such as 80.0f or 650.0f) into
     * pixels and applies layout params and relative rules; every size in the constructor goes
     * through it.
     */
    private val layoutHelper = ParamsUtil.getLazyInstance()
    /**
     * The host activity's window; show() and dismiss() swap its callback, and the dispatch methods
     * forward events to its superDispatch methods first.
     */
    private val window: Window = mActivity.window
    /**
     * The overlay is added directly to this decor view, so the panel draws above the activity
     * content without a separate window.
     */
    private val decorView: ViewGroup = mActivity.window.decorView as ViewGroup
    /**
     * Called by the confirm button with the collected settings; when null, confirm still validates
     * and dismisses but reports nothing.
     */
    private var confirmListener: ConfirmListener? = null
    /**
     * Invoked after dismissal on every cancel path (overlay tap, cancel button, back or escape)
     * when it is non-null.
     */
    private var cancelListener: CancelListener? = null
    /**
     * When true, show() fades the panel in and dismiss() removes the overlay only after the exit
     * animation ends.
     */
    private var animate = false
    /**
     * Set in show() before the overlay is attached and cleared only inside the posted removal, so
     * isShowing stays true for the whole interval in which a second overlay must not be added.
     */
    private var showing = false
    /**
     * Guards dismiss() against running twice while a removal is still pending; reset together with
     * showing once the overlay has been removed.
     */
    private var dismissing = false
    private lateinit var overlay: RelativeLayout
    private lateinit var dialogContainer: RelativeLayout
    /**
     * Save-permission choice passed to ConfirmListener as permission: 1 means yes and 0 means no,
     * as set by selectChoice.
     */
    private var choice = 0
    /**
     * Holds the share password only while encrypted mode is selected; it is reset to empty on
     * switching to public and reread from the input on confirm.
     */
    private var password = ""
    /**
     * Target channel reported on confirm: 1 for the message option, 2 for the WeChat option, as
     * set in selectChannel.
     */
    private var channel = 0
    private lateinit var publicOptionLayout: LinearLayout
    private lateinit var publicIcon: AppCompatImageView
    private lateinit var encryptOptionLayout: LinearLayout
    private lateinit var encryptIcon: AppCompatImageView
    private lateinit var passwordInput: SeparatedEditText
    private lateinit var passwordTip: AppCompatTextView
    private lateinit var expireControl: SetAmountControlV
    private lateinit var yesOptionLayout: LinearLayout
    private lateinit var yesIcon: AppCompatImageView
    private lateinit var noOptionLayout: LinearLayout
    private lateinit var noIcon: AppCompatImageView
    private lateinit var messageOptionLayout: LinearLayout
    private lateinit var messageIcon: AppCompatImageView
    private lateinit var wechatOptionLayout: LinearLayout
    private lateinit var wechatIcon: AppCompatImageView
    private lateinit var cancelButton: AppCompatTextView
    private lateinit var confirmButton: AppCompatTextView

    /**
     * Builds the whole view tree in one pass: the full-screen overlay, the dialog container, then
     * each row in top-to-bottom order, followed by the default selections and click wiring. Every
     * row has two placements; the first branch of each if/else is used when isLandscape is true,
     * the second otherwise.
     */
    init {
        val createViewUtil = CreateViewUtil.getInstance()
        val map = HashMap<Int, Int>()
        val screenWidth = ScreenUtils.getScreenWidth(mActivity)
        // True when the reported screen height is greater than the width; this single flag picks
        // the layout for every row below.
        val isLandscape = ScreenUtils.getScreenHeight(mActivity) > screenWidth
        overlay = RelativeLayout(mActivity)
        val overlayParams = FrameLayout.LayoutParams(-1, -1)
        overlay.setLayoutParams(overlayParams)
        // The overlay fills the decor view with a solid tint and is clickable and focusable, so it
        // receives both the taps outside the panel and the focus requested in show().
        overlay.setBackgroundColor(-856953358)
        overlay.setClickable(true)
        overlay.setFocusable(true)
        // The container is clickable as well, so taps inside the panel are consumed by it and
        // never reach the overlay's dismiss-and-cancel click handler.
        dialogContainer = RelativeLayout(mActivity).apply {
            isFocusable = true
            isClickable = true
        }

        // First layout: the container is centred in the overlay, inset by 80 design units on both
        // sides, with a white rounded background. Second layout: it is pinned to the bottom with a
        // fixed 650-unit height and a plain white background.
        if (isLandscape) {
            map[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
            layoutHelper.setRelativeRules(
                dialogContainer, layoutHelper.matchParent,
                layoutHelper.wrapContent, layoutHelper.getWidthPx(80.0f),
                layoutHelper.undefinedValue, layoutHelper.getWidthPx(80.0f),
                layoutHelper.undefinedValue, map
            )
            // A GradientDrawable is used because a plain colour cannot carry the 12-unit corner
            // radius.
            val bg = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = layoutHelper.scaleWidth(12.0f)
            }
            dialogContainer.background = bg
        } else {
            map[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            layoutHelper.setRelativeRules(
                dialogContainer, layoutHelper.matchParent,
                layoutHelper.getHeightPx(650.0f), layoutHelper.undefinedValue,
                layoutHelper.undefinedValue, layoutHelper.undefinedValue,
                layoutHelper.undefinedValue, map
            )
            dialogContainer.setBackgroundColor(Color.WHITE)
        }
        // The container must be a child of the overlay before show() runs, because show() attaches
        // only the overlay.
        overlay.addView(dialogContainer)

        // 标题
        val title = createViewUtil.createSingleLineText(
            mActivity, -11908534,
            layoutHelper.scaleHeight(34.0f), null
        )
        title.setPadding(0, 0, 0, 0)
        title.setPaddingRelative(0, 0, 0, 0)
        title.setIncludeFontPadding(false)
        title.text = "分享形式"
        // The title spans the full width in the first layout; in the second it wraps its text and
        // is offset by 296 units from the left edge.
        if (isLandscape) {
            layoutHelper.applyDefaultLayoutParams(
                layoutHelper.typeRelative, title,
                layoutHelper.matchParent, layoutHelper.wrapContent,
                layoutHelper.getWidthPx(40.0f), layoutHelper.getHeightPx(60.0f)
            )
        } else {
            layoutHelper.applyDefaultLayoutParams(
                layoutHelper.typeRelative, title,
                layoutHelper.wrapContent, layoutHelper.wrapContent,
                layoutHelper.getWidthPx(296.0f), layoutHelper.getHeightPx(60.0f)
            )
        }
        dialogContainer.addView(title)

        // 公开选项行
        val publicRow = RelativeLayout(mActivity)
        // Rows sit at fixed vertical offsets inside the container (for example 136 and 60 units
        // for this row) instead of being stacked, so changing one row's height or offset means
        // updating the rows below it.
        if (isLandscape) {
            layoutHelper.applyRelativeLayoutParams(
                layoutHelper.typeRelative, publicRow,
                layoutHelper.matchParent, layoutHelper.getHeightPx(42.0f),
                layoutHelper.getWidthPx(40.0f), layoutHelper.getHeightPx(136.0f),
                layoutHelper.getWidthPx(40.0f), layoutHelper.undefinedValue
            )
        } else {
            layoutHelper.applyRelativeLayoutParams(
                layoutHelper.typeRelative, publicRow,
                layoutHelper.matchParent, layoutHelper.getHeightPx(42.0f),
                layoutHelper.getWidthPx(532.0f), layoutHelper.getHeightPx(60.0f),
                layoutHelper.getWidthPx(295.0f), layoutHelper.undefinedValue
            )
        }
        dialogContainer.addView(publicRow)

        // This clickable group holds the icon and label; its click handler switches the panel to
        // public mode.
        publicOptionLayout = LinearLayout(mActivity)
        publicOptionLayout.orientation = LinearLayout.HORIZONTAL
        publicOptionLayout.gravity = Gravity.CENTER_VERTICAL
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.typeRelative, publicOptionLayout,
            layoutHelper.wrapContent, layoutHelper.getHeightPx(42.0f),
            layoutHelper.undefinedValue, layoutHelper.undefinedValue
        )
        publicRow.addView(publicOptionLayout)

        publicIcon = AppCompatImageView(mActivity)
        publicIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.typeLinear, publicIcon,
            layoutHelper.getHeightPx(40.0f), layoutHelper.getHeightPx(40.0f),
            layoutHelper.undefinedValue, layoutHelper.undefinedValue
        )
        // The icon drawable shows its second image when the view is selected and its first
        // otherwise, so selecting or clearing publicIcon.isSelected is all that is needed to
        // change its look.
        publicIcon.setImageDrawable(
            createViewUtil.createSelectedStateDrawable(
                ContextCompat.getDrawable(
                    mActivity,
                    R.drawable.quan_weixuan
                ), ContextCompat.getDrawable(mActivity, R.drawable.yuan_yixuan)
            )
        )
        publicOptionLayout.addView(publicIcon)

        val publicLabel = createViewUtil.createSingleLineText(
            mActivity, -11908534,
            layoutHelper.scaleHeight(28.0f), null
        )
        publicLabel.setPadding(0, 0, 0, 0)
        publicLabel.setPaddingRelative(0, 0, 0, 0)
        publicLabel.setIncludeFontPadding(false)
        publicLabel.text = "公开"
        publicLabel.gravity = Gravity.CENTER
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.typeLinear, publicLabel,
            layoutHelper.wrapContent, layoutHelper.matchParent,
            layoutHelper.getWidthPx(10.0f), layoutHelper.undefinedValue
        )
        publicOptionLayout.addView(publicLabel)

        val publicHint = createViewUtil.createSingleLineText(
            mActivity, -6579301,
            layoutHelper.scaleHeight(24.0f), null
        )
        publicHint.setPadding(0, 0, 0, 0)
        publicHint.setPaddingRelative(0, 0, 0, 0)
        publicHint.setIncludeFontPadding(false)
        publicHint.text = "任何人访问都可查看"
        publicHint.gravity = Gravity.CENTER
        // Rules go into the shared map; ALIGN_PARENT_END is added only from API 17, the level that
        // introduced it, with ALIGN_PARENT_RIGHT covering older devices.
        map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            map[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        layoutHelper.setRelativeRulesOnly(
            publicHint, layoutHelper.wrapContent,
            layoutHelper.matchParent, map
        )
        publicRow.addView(publicHint)

        // 加密选项行
        val encryptRow = RelativeLayout(mActivity)
        if (isLandscape) {
            layoutHelper.applyRelativeLayoutParams(
                layoutHelper.typeRelative, encryptRow,
                layoutHelper.matchParent, layoutHelper.getHeightPx(42.0f),
                layoutHelper.getWidthPx(40.0f), layoutHelper.getHeightPx(210.0f),
                layoutHelper.getWidthPx(40.0f), layoutHelper.undefinedValue
            )
        } else {
            layoutHelper.applyRelativeLayoutParams(
                layoutHelper.typeRelative, encryptRow,
                layoutHelper.matchParent, layoutHelper.getHeightPx(42.0f),
                layoutHelper.getWidthPx(532.0f), layoutHelper.getHeightPx(130.0f),
                layoutHelper.getWidthPx(295.0f), layoutHelper.undefinedValue
            )
        }
        dialogContainer.addView(encryptRow)

        // Same structure as the public option; clicking this group switches the panel to encrypted
        // mode.
        encryptOptionLayout = LinearLayout(mActivity)
        encryptOptionLayout.orientation = LinearLayout.HORIZONTAL
        encryptOptionLayout.gravity = Gravity.CENTER_VERTICAL
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.typeRelative, encryptOptionLayout,
            layoutHelper.wrapContent, layoutHelper.getHeightPx(42.0f),
            layoutHelper.undefinedValue, layoutHelper.undefinedValue
        )
        encryptRow.addView(encryptOptionLayout)

        encryptIcon = AppCompatImageView(mActivity)
        encryptIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.typeLinear, encryptIcon,
            layoutHelper.getHeightPx(40.0f), layoutHelper.getHeightPx(40.0f),
            layoutHelper.undefinedValue, layoutHelper.undefinedValue
        )
        encryptIcon.setImageDrawable(
            createViewUtil.createSelectedStateDrawable(
                ContextCompat.getDrawable(
                    mActivity,
                    R.drawable.quan_weixuan
                ), ContextCompat.getDrawable(mActivity, R.drawable.yuan_yixuan)
            )
        )
        encryptOptionLayout.addView(encryptIcon)

        val encryptLabel = createViewUtil.createSingleLineText(
            mActivity, -11908534,
            layoutHelper.scaleHeight(28.0f), null
        )
        encryptLabel.setPadding(0, 0, 0, 0)
        encryptLabel.setPaddingRelative(0, 0, 0, 0)
        encryptLabel.setIncludeFontPadding(false)
        encryptLabel.text = "加密"
        encryptLabel.gravity = Gravity.CENTER
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.typeLinear, encryptLabel,
            layoutHelper.wrapContent, layoutHelper.matchParent,
            layoutHelper.getWidthPx(10.0f), layoutHelper.undefinedValue
        )
        encryptOptionLayout.addView(encryptLabel)

        // 密码输入框
        passwordInput = SeparatedEditText(mActivity)
        passwordInput.setPadding(0, 0, 0, 0)
        passwordInput.setPaddingRelative(0, 0, 0, 0)
        passwordInput.setIncludeFontPadding(false)
        // Input type 2 is InputType.TYPE_CLASS_NUMBER, so the keyboard offers digits.
        passwordInput.inputType = 2
        passwordInput.setSpacing(layoutHelper.getWidthPx(15.0f))
        passwordInput.setBorderColor(-2565928)
        passwordInput.setCursorColor(-9196033)
        passwordInput.setShowCursor(true)
        passwordInput.setTextColor(-11513776)
        passwordInput.setHintTextColor(-5263441)
        // The six-character limit matches the exact-length check in the confirm handler, which
        // rejects anything shorter.
        passwordInput.setMaxLength(6)
        passwordInput.setPassword(false)
        passwordInput.setType(3)
        passwordInput.setCursorWidth(layoutHelper.getWidthPx(5.0f))
        map[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            map[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        layoutHelper.setRelativeRulesOnly(
            passwordInput, layoutHelper.getWidthPx(275.0f),
            layoutHelper.getHeightPx(40.0f), map
        )
        passwordInput.hint = "输入分享密码"
        encryptRow.addView(passwordInput)

        // Shown while public mode is selected and hidden while the password input is visible; both
        // start in the public-mode state set near the end of the constructor.
        passwordTip = createViewUtil.createSingleLineText(
            mActivity, -6579301,
            layoutHelper.scaleHeight(24.0f), null
        )
        passwordTip.setPadding(0, 0, 0, 0)
        passwordTip.setPaddingRelative(0, 0, 0, 0)
        passwordTip.setIncludeFontPadding(false)
        passwordTip.text = "需输入分享密码才可查看"
        passwordTip.gravity = Gravity.CENTER
        map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            map[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        layoutHelper.setRelativeRulesOnly(
            passwordTip, layoutHelper.wrapContent,
            layoutHelper.matchParent, map
        )
        encryptRow.addView(passwordTip)

        // 有效期行
        val expireRow = RelativeLayout(mActivity)
        if (isLandscape) {
            layoutHelper.applyRelativeLayoutParams(
                layoutHelper.typeRelative, expireRow,
                layoutHelper.matchParent, layoutHelper.getHeightPx(60.0f),
                layoutHelper.getWidthPx(40.0f), layoutHelper.getHeightPx(313.0f),
                layoutHelper.getWidthPx(20.0f), layoutHelper.undefinedValue
            )
        } else {
            layoutHelper.applyRelativeLayoutParams(
                layoutHelper.typeRelative, expireRow,
                layoutHelper.matchParent, layoutHelper.getHeightPx(60.0f),
                layoutHelper.getWidthPx(296.0f), layoutHelper.getHeightPx(210.0f),
                layoutHelper.getWidthPx(295.0f), layoutHelper.undefinedValue
            )
        }
        dialogContainer.addView(expireRow)

        val expireLabel = createViewUtil.createSingleLineText(
            mActivity, -11908534,
            layoutHelper.scaleHeight(34.0f), null
        )
        expireLabel.setPadding(0, 0, 0, 0)
        expireLabel.setPaddingRelative(0, 0, 0, 0)
        expireLabel.setIncludeFontPadding(false)
        expireLabel.text = "有效期"
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.typeRelative, expireLabel,
            layoutHelper.wrapContent, layoutHelper.matchParent,
            layoutHelper.undefinedValue, layoutHelper.undefinedValue
        )
        expireLabel.gravity = Gravity.CENTER_VERTICAL
        expireRow.addView(expireLabel)

        // The expiry stepper counts days; confirm converts its value to seconds before reporting
        // it.
        expireControl = SetAmountControlV(mActivity)
        map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            map[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        layoutHelper.setRelativeRules(
            expireControl, layoutHelper.wrapContent,
            layoutHelper.wrapContent, layoutHelper.undefinedValue,
            layoutHelper.undefinedValue, layoutHelper.getWidthPx(75.0f),
            layoutHelper.undefinedValue, map
        )
        expireControl.setCanInputNum(true)
        // The value range is 1 to 999 days and the starting value is 7, so an unchanged panel
        // reports 7 days.
        expireControl.setMaxValue(999)
        expireControl.setMinValue(1)
        expireControl.setColors(-7958593, -1907998)
        // layoutChildren receives the stepper's overall size and inner widths in pixels, converted
        // through the helper like every other size here.
        expireControl.layoutChildren(
            layoutHelper.getWidthPx(182.0f),
            layoutHelper.getHeightPx(60.0f), layoutHelper.getWidthPx(55.0f),
            layoutHelper.getWidthPx(70.0f)
        )
        expireControl.setNumSize(layoutHelper.scaleHeight(28.0f))
        expireControl.setNumColor(-10592674)
        expireControl.setValue(7)
        expireRow.addView(expireControl)

        // The fixed-width unit label sits at the right edge of the row, with the stepper placed 75
        // units in from that edge.
        val dayLabel = createViewUtil.createSingleLineText(
            mActivity, -10592674,
            layoutHelper.scaleHeight(24.0f), null
        )
        dayLabel.setPadding(0, 0, 0, 0)
        dayLabel.setPaddingRelative(0, 0, 0, 0)
        dayLabel.setIncludeFontPadding(false)
        dayLabel.text = "天"
        map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            map[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        layoutHelper.setRelativeRulesOnly(
            dayLabel, layoutHelper.getWidthPx(50.0f),
            layoutHelper.matchParent, map
        )
        dayLabel.gravity = Gravity.CENTER_VERTICAL
        expireRow.addView(dayLabel)

        // 是否保存问题
        val saveQuestion = createViewUtil.createSingleLineText(
            mActivity, -11908534,
            layoutHelper.scaleHeight(34.0f), null
        )
        saveQuestion.setPadding(0, 0, 0, 0)
        saveQuestion.setPaddingRelative(0, 0, 0, 0)
        saveQuestion.setIncludeFontPadding(false)
        saveQuestion.text = "是否允许保存"
        saveQuestion.gravity = Gravity.CENTER_VERTICAL
        if (isLandscape) {
            layoutHelper.applyRelativeLayoutParams(
                layoutHelper.typeRelative, saveQuestion,
                layoutHelper.wrapContent, layoutHelper.getHeightPx(80.0f),
                layoutHelper.getWidthPx(40.0f), layoutHelper.getHeightPx(417.0f),
                layoutHelper.undefinedValue, layoutHelper.undefinedValue
            )
        } else {
            layoutHelper.applyRelativeLayoutParams(
                layoutHelper.typeRelative, saveQuestion,
                layoutHelper.wrapContent, layoutHelper.getHeightPx(80.0f),
                layoutHelper.getWidthPx(296.0f), layoutHelper.getHeightPx(295.0f),
                layoutHelper.undefinedValue, layoutHelper.undefinedValue
            )
        }
        dialogContainer.addView(saveQuestion)

        // 是/否选项
        val yesNoRow = LinearLayout(mActivity)
        yesNoRow.orientation = LinearLayout.HORIZONTAL
        yesNoRow.gravity = Gravity.CENTER_VERTICAL
        if (isLandscape) {
            layoutHelper.applyRelativeLayoutParams(
                layoutHelper.typeRelative, yesNoRow,
                layoutHelper.wrapContent, layoutHelper.getHeightPx(80.0f),
                layoutHelper.getWidthPx(321.0f), layoutHelper.getHeightPx(417.0f),
                layoutHelper.undefinedValue, layoutHelper.undefinedValue
            )
        } else {
            layoutHelper.applyRelativeLayoutParams(
                layoutHelper.typeRelative, yesNoRow,
                layoutHelper.wrapContent, layoutHelper.getHeightPx(80.0f),
                layoutHelper.getWidthPx(752.0f), layoutHelper.getHeightPx(295.0f),
                layoutHelper.undefinedValue, layoutHelper.undefinedValue
            )
        }
        dialogContainer.addView(yesNoRow)

        yesOptionLayout = LinearLayout(mActivity)
        yesOptionLayout.orientation = LinearLayout.HORIZONTAL
        yesOptionLayout.gravity = Gravity.CENTER_VERTICAL
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.typeLinear, yesOptionLayout,
            layoutHelper.wrapContent, layoutHelper.matchParent,
            layoutHelper.undefinedValue, layoutHelper.undefinedValue
        )
        yesNoRow.addView(yesOptionLayout)

        yesIcon = AppCompatImageView(mActivity)
        yesIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.typeLinear, yesIcon,
            layoutHelper.getHeightPx(40.0f), layoutHelper.getHeightPx(40.0f),
            layoutHelper.undefinedValue, layoutHelper.undefinedValue
        )
        // Unlike the other icons, these use createSelectorDrawable with resource ids; they still
        // switch images through isSelected.
        yesIcon.setImageDrawable(
            createViewUtil.createSelectorDrawable(
                mActivity, R.drawable.quan_weixuan,
                R.drawable.quan_yixuan_dian
            )
        )
        yesOptionLayout.addView(yesIcon)

        val yesLabel = createViewUtil.createSingleLineText(
            mActivity, -11908534,
            layoutHelper.scaleHeight(28.0f), null
        )
        yesLabel.gravity = Gravity.CENTER_VERTICAL
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.typeLinear, yesLabel,
            layoutHelper.wrapContent, layoutHelper.matchParent,
            layoutHelper.getWidthPx(10.0f), layoutHelper.undefinedValue
        )
        yesLabel.text = "是"
        yesOptionLayout.addView(yesLabel)

        noOptionLayout = LinearLayout(mActivity)
        noOptionLayout.orientation = LinearLayout.HORIZONTAL
        noOptionLayout.gravity = Gravity.CENTER_VERTICAL
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.typeLinear, noOptionLayout,
            layoutHelper.wrapContent, layoutHelper.matchParent,
            layoutHelper.undefinedValue, layoutHelper.undefinedValue
        )
        yesNoRow.addView(noOptionLayout)

        noIcon = AppCompatImageView(mActivity)
        noIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        // The 69-unit start offset on the no icon is what separates the no option from the yes
        // option.
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.typeLinear, noIcon,
            layoutHelper.getHeightPx(40.0f), layoutHelper.getHeightPx(40.0f),
            layoutHelper.getWidthPx(69.0f), layoutHelper.undefinedValue
        )
        noIcon.setImageDrawable(
            createViewUtil.createSelectorDrawable(
                mActivity, R.drawable.quan_weixuan,
                R.drawable.quan_yixuan_dian
            )
        )
        noOptionLayout.addView(noIcon)

        val noLabel = createViewUtil.createSingleLineText(
            mActivity, -11908534,
            layoutHelper.scaleHeight(28.0f), null
        )
        noLabel.gravity = Gravity.CENTER_VERTICAL
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.typeLinear, noLabel,
            layoutHelper.wrapContent, layoutHelper.matchParent,
            layoutHelper.getWidthPx(10.0f), layoutHelper.undefinedValue
        )
        noLabel.text = "否"
        noOptionLayout.addView(noLabel)

        // 分享至标题
        val shareToLabel = createViewUtil.createSingleLineText(
            mActivity, -11908534,
            layoutHelper.scaleHeight(34.0f), null
        )
        shareToLabel.setPadding(0, 0, 0, 0)
        shareToLabel.setPaddingRelative(0, 0, 0, 0)
        shareToLabel.setIncludeFontPadding(false)
        shareToLabel.text = "分享至"
        if (isLandscape) {
            layoutHelper.applyRelativeLayoutParams(
                layoutHelper.typeRelative, shareToLabel,
                layoutHelper.matchParent, layoutHelper.wrapContent,
                layoutHelper.getWidthPx(40.0f), layoutHelper.getHeightPx(530.0f),
                layoutHelper.undefinedValue, layoutHelper.undefinedValue
            )
        } else {
            layoutHelper.applyRelativeLayoutParams(
                layoutHelper.typeRelative, shareToLabel,
                layoutHelper.wrapContent, layoutHelper.wrapContent,
                layoutHelper.getWidthPx(296.0f), layoutHelper.getHeightPx(395.0f),
                layoutHelper.undefinedValue, layoutHelper.undefinedValue
            )
        }
        dialogContainer.addView(shareToLabel)

        // 渠道行
        val channelRow = LinearLayout(mActivity)
        channelRow.orientation = LinearLayout.HORIZONTAL
        channelRow.gravity = Gravity.CENTER
        channelRow.setBackgroundColor(-1)
        if (isLandscape) {
            layoutHelper.applyDefaultLayoutParams(
                layoutHelper.typeRelative, channelRow,
                layoutHelper.matchParent, layoutHelper.getHeightPx(140.0f),
                layoutHelper.undefinedValue, layoutHelper.getHeightPx(604.0f)
            )
        } else {
            layoutHelper.applyDefaultLayoutParams(
                layoutHelper.typeRelative, channelRow,
                layoutHelper.wrapContent, layoutHelper.getHeightPx(80.0f),
                layoutHelper.getWidthPx(752.0f), layoutHelper.getHeightPx(390.0f)
            )
        }
        dialogContainer.addView(channelRow)

        // 消息选项
        messageOptionLayout = LinearLayout(mActivity)
        // In the first layout each channel option stacks its label under the icon; in the second
        // the label sits to the right of the icon with a 16-unit gap.
        if (isLandscape) {
            messageOptionLayout.orientation = LinearLayout.VERTICAL
            messageOptionLayout.gravity = Gravity.CENTER_HORIZONTAL
            layoutHelper.applyDefaultLayoutParams(
                layoutHelper.typeLinear, messageOptionLayout,
                layoutHelper.wrapContent, layoutHelper.wrapContent,
                layoutHelper.undefinedValue, layoutHelper.undefinedValue
            )
        } else {
            messageOptionLayout.orientation = LinearLayout.HORIZONTAL
            messageOptionLayout.gravity = Gravity.CENTER_VERTICAL
            layoutHelper.applyDefaultLayoutParams(
                layoutHelper.typeLinear, messageOptionLayout,
                layoutHelper.wrapContent, layoutHelper.matchParent,
                layoutHelper.undefinedValue, layoutHelper.undefinedValue
            )
        }
        channelRow.addView(messageOptionLayout)

        messageIcon = AppCompatImageView(mActivity)
        messageIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.typeLinear, messageIcon,
            layoutHelper.getHeightPx(90.0f), layoutHelper.getHeightPx(80.0f),
            layoutHelper.undefinedValue, layoutHelper.undefinedValue
        )
        messageIcon.setImageDrawable(
            createViewUtil.createSelectedStateDrawable(
                ContextCompat.getDrawable(
                    mActivity,
                    R.drawable.xiaoxi_weixuan
                ), ContextCompat.getDrawable(mActivity, R.drawable.xiaoxi_yixuan)
            )
        )
        messageOptionLayout.addView(messageIcon)

        val messageLabel = createViewUtil.createSingleLineText(
            mActivity, -8222826,
            layoutHelper.scaleHeight(28.0f), null
        )
        messageLabel.setPadding(0, 0, 0, 0)
        messageLabel.setPaddingRelative(0, 0, 0, 0)
        messageLabel.setIncludeFontPadding(false)
        messageLabel.text = "消息"
        messageLabel.gravity = Gravity.CENTER
        if (isLandscape) {
            layoutHelper.applyDefaultLayoutParams(
                layoutHelper.typeLinear, messageLabel,
                layoutHelper.wrapContent, layoutHelper.wrapContent,
                layoutHelper.undefinedValue, layoutHelper.getHeightPx(20.0f)
            )
        } else {
            layoutHelper.applyDefaultLayoutParams(
                layoutHelper.typeLinear, messageLabel,
                layoutHelper.wrapContent, layoutHelper.wrapContent,
                layoutHelper.getWidthPx(16.0f), layoutHelper.undefinedValue
            )
        }
        messageOptionLayout.addView(messageLabel)

        // 微信选项
        wechatOptionLayout = LinearLayout(mActivity)
        if (isLandscape) {
            wechatOptionLayout.orientation = LinearLayout.VERTICAL
            wechatOptionLayout.gravity = Gravity.CENTER_HORIZONTAL
            layoutHelper.applyDefaultLayoutParams(
                layoutHelper.typeLinear, wechatOptionLayout,
                layoutHelper.wrapContent, layoutHelper.wrapContent,
                layoutHelper.getWidthPx(114.0f), layoutHelper.undefinedValue
            )
        } else {
            wechatOptionLayout.orientation = LinearLayout.HORIZONTAL
            wechatOptionLayout.gravity = Gravity.CENTER_VERTICAL
            layoutHelper.applyDefaultLayoutParams(
                layoutHelper.typeLinear, wechatOptionLayout,
                layoutHelper.wrapContent, layoutHelper.wrapContent,
                layoutHelper.getWidthPx(43.0f), layoutHelper.undefinedValue
            )
        }
        channelRow.addView(wechatOptionLayout)

        wechatIcon = AppCompatImageView(mActivity)
        wechatIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.typeLinear, wechatIcon,
            layoutHelper.getHeightPx(90.0f), layoutHelper.getHeightPx(80.0f),
            layoutHelper.undefinedValue, layoutHelper.undefinedValue
        )
        wechatIcon.setImageDrawable(
            createViewUtil.createSelectedStateDrawable(
                ContextCompat.getDrawable(
                    mActivity,
                    R.drawable.weixin_weixuan
                ), ContextCompat.getDrawable(mActivity, R.drawable.weixin_yixuan)
            )
        )
        wechatOptionLayout.addView(wechatIcon)

        val wechatLabel = createViewUtil.createSingleLineText(
            mActivity, -8222826,
            layoutHelper.scaleHeight(28.0f), null
        )
        wechatLabel.setPadding(0, 0, 0, 0)
        wechatLabel.setPaddingRelative(0, 0, 0, 0)
        wechatLabel.setIncludeFontPadding(false)
        wechatLabel.text = "微信"
        wechatLabel.gravity = Gravity.CENTER
        if (isLandscape) {
            layoutHelper.applyDefaultLayoutParams(
                layoutHelper.typeLinear, wechatLabel,
                layoutHelper.wrapContent, layoutHelper.wrapContent,
                layoutHelper.undefinedValue, layoutHelper.getHeightPx(20.0f)
            )
        } else {
            layoutHelper.applyDefaultLayoutParams(
                layoutHelper.typeLinear, wechatLabel,
                layoutHelper.wrapContent, layoutHelper.wrapContent,
                layoutHelper.getWidthPx(16.0f), layoutHelper.undefinedValue
            )
        }
        wechatOptionLayout.addView(wechatLabel)

        // 分割线（横屏）
        if (isLandscape) {
            val divider = View(mActivity)
            divider.setBackgroundColor(-921103)
            layoutHelper.applyRelativeLayoutParams(
                layoutHelper.typeRelative, divider,
                layoutHelper.matchParent, layoutHelper.getHeightPx(1.0f),
                layoutHelper.getWidthPx(30.0f), layoutHelper.getHeightPx(769.0f),
                layoutHelper.getWidthPx(30.0f), layoutHelper.undefinedValue
            )
            dialogContainer.addView(divider)
        }

        // 按钮行
        val buttonRow = LinearLayout(mActivity)
        buttonRow.orientation = LinearLayout.HORIZONTAL
        buttonRow.gravity = Gravity.CENTER
        if (isLandscape) {
            layoutHelper.applyRelativeLayoutParams(
                layoutHelper.typeRelative, buttonRow,
                layoutHelper.matchParent, layoutHelper.getHeightPx(68.0f),
                layoutHelper.undefinedValue, layoutHelper.getHeightPx(810.0f),
                layoutHelper.undefinedValue, layoutHelper.getHeightPx(60.0f)
            )
            buttonRow.setBackgroundColor(-1)
        } else {
            layoutHelper.applyRelativeLayoutParams(
                layoutHelper.typeRelative, buttonRow,
                layoutHelper.matchParent, layoutHelper.getHeightPx(120.0f),
                layoutHelper.undefinedValue, layoutHelper.getHeightPx(530.0f),
                layoutHelper.undefinedValue, layoutHelper.undefinedValue
            )
            buttonRow.setBackgroundColor(-460552)
        }
        dialogContainer.addView(buttonRow)

        cancelButton = createViewUtil.createSingleLineText(
            mActivity, -7958593,
            layoutHelper.scaleHeight(34.0f), null
        )
        cancelButton.gravity = Gravity.CENTER
        cancelButton.setPadding(0, 0, 0, 0)
        cancelButton.setPaddingRelative(0, 0, 0, 0)
        cancelButton.setIncludeFontPadding(false)
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.typeLinear, cancelButton,
            layoutHelper.getWidthPx(180.0f), layoutHelper.getHeightPx(68.0f),
            layoutHelper.undefinedValue, layoutHelper.undefinedValue
        )
        // The cancel button draws an outlined shape with a pressed state and uses matching pressed
        // text colours, so it needs no separate touch feedback.
        cancelButton.background =
            CommonUtils.createPressedDrawableWithStroke(
                -1, -218103809,
                layoutHelper.scaleWidth(8.0f), layoutHelper.getWidthPx(2.0f),
                -7958593, -7958614
            )
        cancelButton.setTextColor(
            CommonUtils.createPressedColorList(
                -7958593,
                -7958614
            )
        )
        cancelButton.text = "取消"
        buttonRow.addView(cancelButton)

        confirmButton = createViewUtil.createSingleLineText(
            mActivity, -1,
            layoutHelper.scaleHeight(34.0f), null
        )
        confirmButton.gravity = Gravity.CENTER
        confirmButton.setPadding(0, 0, 0, 0)
        confirmButton.setPaddingRelative(0, 0, 0, 0)
        confirmButton.setIncludeFontPadding(false)
        layoutHelper.applyDefaultLayoutParams(
            layoutHelper.typeLinear, confirmButton,
            layoutHelper.getWidthPx(180.0f), layoutHelper.getHeightPx(68.0f),
            layoutHelper.getWidthPx(40.0f), layoutHelper.undefinedValue
        )
        // The confirm button uses a filled pressed-state background rather than the outlined one
        // used for cancel.
        confirmButton.background =
            CommonUtils.createPressedDrawable(
                -7958593, -7958614,
                layoutHelper.scaleWidth(8.0f)
            )
        confirmButton.setTextColor(
            CommonUtils.createPressedColorList(
                -1,
                -218103809
            )
        )
        confirmButton.text = "确定"
        buttonRow.addView(confirmButton)

        // 初始状态设置
        publicIcon.isSelected = true
        encryptIcon.isSelected = false
        passwordTip.visibility = View.VISIBLE
        passwordInput.visibility = View.GONE
        messageIcon.isSelected = true
        wechatIcon.isSelected = false

        // Must run after yesIcon and noIcon have been created, because selectChoice writes to both
        // lateinit fields.
        selectChoice(1)
        // Listeners are bound only after every option layout and button exists; calling this
        // earlier would touch uninitialised lateinit fields.
        bindClickListeners()

        // Resets the state fields to match the visible defaults: save allowed, empty password,
        // message channel.
        choice = 1
        password = ""
        channel = 1
    }

    /**
     * Used only for back and escape; dismisses first and then notifies cancelListener, so the
     * listener runs while the overlay removal is still queued.
     */
    private fun cancel() {
        dismiss()
        cancelListener?.onCancel()
    }

    /**
     * Returning true marks the touch as handled, so the event goes no further after the panel
     * starts to close.
     */
    private fun dismissOnTouch(): Boolean {
        dismiss()
        return true
    }

    /**
     * Sets the two icons from the same value, so 1 selects yes and 0 selects no; any other value
     * clears both.
     */
    private fun selectChoice(newChoice: Int) {
        choice = newChoice
        yesIcon.isSelected = newChoice == 1
        noIcon.isSelected = choice == 0
    }

    /**
     * The "Alpha" property name makes ObjectAnimator call the container's setAlpha over 230 ms at
     * a constant rate; only the container fades, not the tinted overlay.
     */
    private fun animateFadeIn() {
        val fadeIn = ObjectAnimator.ofFloat(dialogContainer, "Alpha", 0.0f, 1.0f)
        fadeIn.setDuration(230L)
        fadeIn.interpolator = LinearInterpolator()
        fadeIn.start()
    }

    /**
     * Returns early when the tapped option is already selected; otherwise it selects it, clears
     * the other and records the channel, 1 for message or 2 for WeChat.
     */
    private fun selectChannel(isMessage: Boolean) {
        if (isMessage) {
            if (messageIcon.isSelected) {
                return
            }
            messageIcon.isSelected = true
            wechatIcon.isSelected = false
            channel = 1
        } else {
            if (wechatIcon.isSelected) {
                return
            }
            messageIcon.isSelected = false
            wechatIcon.isSelected = true
            channel = 2
        }
    }

    /**
     * Switching to public hides the input, shows the tip and clears the stored password. Switching
     * to encrypted shows the input and copies its current text, so digits typed earlier reappear
     * in password. Tapping the option that is already selected does nothing.
     */
    private fun selectVisibility(isPublic: Boolean) {
        if (isPublic) {
            if (publicIcon.isSelected) {
                return
            }
            publicIcon.isSelected = true
            encryptIcon.isSelected = false
            passwordTip.visibility = View.VISIBLE
            passwordInput.visibility = View.GONE
            password = ""
        } else {
            if (encryptIcon.isSelected) {
                return
            }
            publicIcon.isSelected = false
            encryptIcon.isSelected = true
            passwordTip.visibility = View.GONE
            passwordInput.visibility = View.VISIBLE
            val passwordText = passwordInput.text
            // An empty or null input is stored as an empty string, never null.
            password = if (!TextUtils.isEmpty(passwordText)) passwordText.toString() else ""
        }
    }

    /**
     * Runs the same 230 ms animation as the fade-in, but the overlay is removed and the flags
     * reset only when onAnimationEnd fires, so isShowing stays true until then.
     */
    private fun animateDismiss() {
        val fadeOut = ObjectAnimator.ofFloat(dialogContainer, "Alpha", 0.0f, 1.0f)
        fadeOut.setDuration(230L)
        fadeOut.interpolator = LinearInterpolator()
        fadeOut.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                // Removal is posted to the decor view, so the view is not changed from inside the
                // animator callback.
                decorView.post {
                    decorView.removeView(overlay)
                    showing = false
                    dismissing = false
                }
            }
        })
        fadeOut.start()
    }

    /**
     * Closes the panel. Removal is posted, so it runs after the current click or key dispatch
     * finishes instead of detaching views while they are handling input. The window callback goes
     * back to the activity at once, so input arriving before the posted removal runs already
     * reaches the activity. A second call before the removal completes returns at the dismissing
     * check.
     */
    private fun dismiss() {
        if (dismissing) {
            return
        }
        if (animate) {
            animateDismiss()
        } else {
            decorView.post {
                decorView.removeView(overlay)
                showing = false
                dismissing = false
            }
        }
        // Set after the removal is queued; this is still effective because the posted runnable
        // cannot run before this method returns.
        dismissing = true
        window.callback = originalCallback ?: mActivity
    }

    /**
     * Every option handler runs only when CommonUtils.isFastClickA(500) returns false; the overlay
     * and cancel handlers skip that check and always close the panel.
     */
    private fun bindClickListeners() {
        // Only taps outside the container reach the overlay, since the clickable container
        // consumes taps inside it.
        overlay.setOnClickListener {
            dismiss()
            if (cancelListener != null) {
                cancelListener!!.onCancel()
            }
        }
        publicOptionLayout.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                selectVisibility(true)
            }
        }
        yesOptionLayout.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                selectChoice(1)
            }
        }
        noOptionLayout.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                selectChoice(0)
            }
        }
        encryptOptionLayout.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                selectVisibility(false)
            }
        }
        messageOptionLayout.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                selectChannel(true)
            }
        }
        wechatOptionLayout.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                selectChannel(false)
            }
        }
        cancelButton.setOnClickListener {
            dismiss()
            if (cancelListener != null) {
                cancelListener!!.onCancel()
            }
        }
        // When encrypted mode is selected, the password is reread from the input and must be
        // exactly 6 characters; otherwise a toast asking for six digits is shown and the panel
        // stays open. Public mode always sends an empty password.
        confirmButton.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                if (encryptIcon.isSelected) {
                    val passwordText = passwordInput.text
                    password = if (!TextUtils.isEmpty(passwordText)) passwordText.toString() else ""
                    if (password.length != 6) {
                        ToastUtil.show("请输入六位密码")
                        return@setOnClickListener
                    }
                } else {
                    password = ""
                }
                // Expiry is sent in seconds: the default 7 days becomes 7 × 86400 = 604800.
                // channel and choice go out as the channel and permission arguments, and the
                // dialog passes itself as the last argument.
                if (confirmListener != null) {
                    confirmListener!!.onConfirm(
                        password,
                        TimeUnit.DAYS.toSeconds(expireControl.getValue().toLong()),
                        channel, choice, this
                    )
                }
                // Dismissal follows the callback, so the listener sees the panel still attached.
                dismiss()
            }
        }
    }

    /**
     * True from the moment show() sets showing until the posted removal finishes; checking the
     * parent as well covers an overlay that is still attached.
     */
    private val isShowing: Boolean
        get() = overlay.parent != null || showing

    /**
     * Returns this so the call can be chained before show().
     */
    fun setListener(listener: ConfirmListener): ShareSettingsDialog {
        confirmListener = listener
        return this
    }

    /**
     * Does nothing while isShowing is true. Otherwise it attaches the overlay as the top child of
     * the decor view and gives it focus. It then installs this object as the window callback, so
     * the window routes key, touch and other events here until dismiss() restores the activity.
     */
    fun show() {
        if (isShowing) {
            return
        }
        showing = true
        decorView.addView(overlay)
        if (animate) {
            animateFadeIn()
        }
        overlay.requestFocus()
        originalCallback = window.callback
        window.callback = this
    }

    /**
     * Each dispatch method gives the window's view hierarchy the first chance to consume the event
     * and falls back only when it does not; here the fallback reports the motion as unhandled.
     */
    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchGenericMotionEvent(pMotionEvent)) {
            true
        } else {
            handleGenericMotion()
        }
    }

    /**
     * Unconsumed keys are passed to onKeyDown and onKeyUp on this object, using the decor view's
     * dispatcher state so that startTracking and isTracking work across the key-down and key-up
     * pair.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyEvent(event)) {
            true
        } else event.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(pKeyEvent)) {
            true
        } else {
            handleKeyShortcut()
        }
    }

    /**
     * Fills in the accessibility event as the Dialog class does: class and package names, plus
     * full-screen when both window dimensions are -1, the value of MATCH_PARENT. Returning false
     * lets the event proceed without claiming it was fully populated.
     */
    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        pAccessibilityEvent.className = ShareSettingsDialog::class.java.name
        pAccessibilityEvent.packageName = mActivity.packageName
        val layoutParams = window.attributes
        val isFullScreen = layoutParams.width == -1 && layoutParams.height == -1
        pAccessibilityEvent.isFullScreen = isFullScreen
        return false
    }

    /**
     * A touch the view hierarchy leaves unconsumed closes the panel without calling
     * cancelListener, unlike the overlay click and the cancel button.
     */
    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTouchEvent(pMotionEvent)) {
            true
        } else {
            dismissOnTouch()
        }
    }

    /**
     * Trackball events not taken by the window are reported as unhandled.
     */
    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(pMotionEvent)) {
            true
        } else {
            handleTrackball()
        }
    }

    /**
     * Back and escape are tracked on key down, which onKeyUp requires before it cancels; every
     * other key returns false and is left to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event!!.startTracking()
            return true
        }
        return false
    }

    /**
     * Long presses are left unhandled.
     */
    override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    /**
     * Cancels only on the release of a tracked, uncanceled back or escape press, so a press that
     * began before show() installed this callback, or one the system canceled, does not close the
     * panel.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE)
            && event!!.isTracking && !event.isCanceled
        ) {
            cancel()
            true
        } else {
            false
        }
    }

    /**
     * Repeated-key events are left unhandled.
     */
    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent): Boolean {
        return false
    }

    /**
     * While this object is the window callback, the activity's own versions of these callbacks are
     * not called; for example, window focus changes and menu or panel events do not reach the
     * activity until dismiss() restores it.
     */
    override fun onActionModeFinished(pActionMode: ActionMode) {}
    override fun onActionModeStarted(pActionMode: ActionMode) {}
    override fun onAttachedToWindow() {}
    override fun onContentChanged() {}
    /**
     * Returning false means no panel menu is created while the overlay is shown.
     */
    override fun onCreatePanelMenu(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    /**
     * Returning null means no custom panel view is supplied while the overlay is shown.
     */
    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onDetachedFromWindow() {}
    /**
     * Menu item selections are reported as unhandled while this object is the window callback.
     */
    override fun onMenuItemSelected(featureId: Int, pMenuItem: MenuItem): Boolean {
        return false
    }

    /**
     * Returning false keeps menus from opening while the overlay is shown.
     */
    override fun onMenuOpened(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onPanelClosed(featureId: Int, pMenu: Menu) {}
    /**
     * Returning false means panels are not displayed while the overlay is shown.
     */
    override fun onPreparePanel(featureId: Int, view: View?, pMenu: Menu): Boolean {
        return false
    }

    /**
     * Search requests are reported as unhandled while the overlay is shown, in both callback
     * forms.
     */
    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(pSearchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(pLayoutParams: WindowManager.LayoutParams) {}
    override fun onWindowFocusChanged(hasFocus: Boolean) {}
    /**
     * Returning null starts no action mode while the overlay is shown, in both forms of this
     * callback.
     */
    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback, pType: Int): ActionMode? {
        return null
    }

    /**
     * Fallback for generic motion events the window did not consume; reports them as unhandled.
     */
    private fun handleGenericMotion(): Boolean {
        return false
    }

    /**
     * Fallback for key shortcuts the window did not consume; reports them as unhandled.
     */
    private fun handleKeyShortcut(): Boolean {
        return false
    }

    /**
     * Fallback for trackball events the window did not consume; reports them as unhandled.
     */
    private fun handleTrackball(): Boolean {
        return false
    }

    /**
     * Declared as a fun interface so callers can pass a lambda to setListener. permission receives
     * the save choice (1 yes, 0 no), channel is 1 for message or 2 for WeChat, and password is
     * empty in public mode and six characters in encrypted mode.
     */
    fun interface ConfirmListener {
        fun onConfirm(
            password: String?,
            expireSeconds: Long,
            channel: Int,
            permission: Int,
            dialog: ShareSettingsDialog?
        )
    }

    /**
     * Notified after the panel starts to close through the overlay tap, the cancel button, or back
     * or escape.
     */
    interface CancelListener {
        fun onCancel()
    }
}
