/*
 * Shows a bank-contract form as a full-screen overlay added straight onto the activity's decor
 * view rather than as a platform Dialog. The init block builds a centered panel with company,
 * name, account and tip texts, an image row and two buttons. Tapping the image row opens an Album
 * picker, and the chosen file is uploaded through CosManager. A successful upload stores the
 * returned URL, which the confirm button hands to ConfirmListener. While shown, the object
 * replaces the window's callback so key and touch events reach it first; dismiss restores the
 * saved callback and removes the overlay.
 */
package mcom.jduo.contract

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.GradientDrawable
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
import com.valtarex.upload.CosManager
import com.valtarex.loading.LoadingLayout
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtil
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.api.widget.Widget
import mcom.jduo.R

/**
 * Implements Window.Callback so it can stand in as the window's callback while attached. It
 * implements KeyEvent.Callback so that event.dispatch in dispatchKeyEvent can call its onKeyDown
 * and onKeyUp.
 */
@SuppressLint("ClickableViewAccessibility")
class ContractBankDialog(private val mActivity: Activity) : KeyEvent.Callback,
    Window.Callback {
    /**
     * Saved in show and restored in dismiss; it stays null until the first show, so dismiss then
     * falls back to the activity itself.
     */
    private var originalCallback: Window.Callback? = null
    private lateinit var cosManager: CosManager
    /**
     * Starts false and is set true at the end of init; it gates the back key and taps on the
     * dimmed background, not the cancel button.
     */
    private var cancelable: Boolean = false
    private val dimens: ParamsUtil = ParamsUtil.getLazyInstance()
    private lateinit var window: Window
    private lateinit var decorView: ViewGroup
    private lateinit var root: RelativeLayout
    private lateinit var panel: LinearLayout
    private lateinit var companyText: AppCompatTextView
    private lateinit var nameText: AppCompatTextView
    private lateinit var accountText: AppCompatTextView
    private lateinit var tipText: AppCompatTextView
    private lateinit var inputText: AppCompatTextView
    private lateinit var cancelButton: AppCompatTextView
    private lateinit var sureButton: AppCompatTextView
    private lateinit var loadingLayout: LoadingLayout
    /**
     * Set in show before the root is added and cleared only inside the posted removal block, so it
     * also covers the moment between a dismiss call and the actual removal.
     */
    private var showing: Boolean = false
    /**
     * Blocks re-entrant dismiss calls from when a dismiss starts until the posted removal has run.
     */
    private var dismissing: Boolean = false
    /**
     * When true, show and dismiss scale the panel in and out; when false, the root is added and
     * removed with no animation.
     */
    private var animate: Boolean = false
    private var confirmListener: ConfirmListener? = null
    private var dismissListener: DismissListener? = null
    /**
     * Stays empty until an upload succeeds; the sure button refuses to confirm while it is empty.
     */
    private lateinit var uploadedUrl: String

    /**
     * Builds the view tree once, so every lateinit view exists before any public method can be
     * called. The loading layout is added to root after the panel so it draws on top of it.
     */
    init {
        val widget = CreateViewUtil.getInstance()
        val ruleMap = HashMap<Int, Int>()

        window = mActivity.window
        decorView = mActivity.window.decorView as ViewGroup
        root = RelativeLayout(mActivity)
        root.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        root.setBackgroundColor(-0x1114120e)
        // A clickable root consumes taps outside the panel, so they trigger its dismiss listener
        // instead of reaching activity views underneath.
        root.isClickable = true
        root.isFocusable = true

        panel = LinearLayout(mActivity)
        panel.id = panel.hashCode()
        // A clickable panel consumes taps made inside it, so those never bubble up to root's
        // dismiss listener.
        panel.isFocusable = true
        panel.isClickable = true
        ruleMap[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        dimens.setRelativeRules(
            panel,
            dimens.widthPx(590f),
            dimens.wrapContent,
            dimens.undefinedValue,
            dimens.undefinedValue,
            dimens.undefinedValue,
            dimens.undefinedValue,
            ruleMap
        )
        panel.orientation = LinearLayout.VERTICAL
        panel.gravity = Gravity.CENTER
        // Rows appear in the order they are added below: title, company, name, account, tip, image
        // row, then the button row.
        root.addView(panel)

        val panelBg = GradientDrawable()
        panelBg.setColor(-0x1)
        panelBg.cornerRadius = dimens.scaleWidth(12f)
        panel.background = panelBg

        val titleText = widget.createTextView(
            mActivity,
            -0x666667,
            dimens.scaleHeight(28f)
        )
        dimens.applyLayoutParams(
            dimens.typeLinear,
            titleText,
            dimens.matchParent,
            dimens.wrapContent,
            dimens.widthPx(57f),
            dimens.heightPx(60f),
            dimens.widthPx(55f),
            dimens.undefinedValue
        )
        // Only the title is fixed here; the company, name, account and tip texts are filled in by
        // setContent.
        titleText.text = mActivity.getString(R.string.contract_bank1)
        panel.addView(titleText)

        companyText = widget.createTextView(
            mActivity,
            -0xafafb0,
            dimens.scaleHeight(28f)
        )
        dimens.applyLayoutParams(
            dimens.typeLinear,
            companyText,
            dimens.matchParent,
            dimens.wrapContent,
            dimens.widthPx(57f),
            dimens.heightPx(30f),
            dimens.widthPx(30f),
            dimens.undefinedValue
        )
        panel.addView(companyText)
        nameText = widget.createTextView(
            mActivity,
            -0xafafb0,
            dimens.scaleHeight(28f)
        )
        dimens.applyLayoutParams(
            dimens.typeLinear,
            nameText,
            dimens.matchParent,
            dimens.wrapContent,
            dimens.widthPx(57f),
            dimens.heightPx(17f),
            dimens.widthPx(30f),
            dimens.undefinedValue
        )
        panel.addView(nameText)
        accountText = widget.createTextView(
            mActivity,
            -0xafafb0,
            dimens.scaleHeight(34f)
        )
        dimens.applyLayoutParams(
            dimens.typeLinear,
            accountText,
            dimens.matchParent,
            dimens.wrapContent,
            dimens.widthPx(57f),
            dimens.heightPx(17f),
            dimens.widthPx(30f),
            dimens.undefinedValue
        )
        panel.addView(accountText)

        tipText = widget.createTextView(
            mActivity,
            -0xe66ba,
            dimens.scaleHeight(28f)
        )
        dimens.applyLayoutParams(
            dimens.typeLinear,
            tipText,
            dimens.matchParent,
            dimens.wrapContent,
            dimens.widthPx(57f),
            dimens.heightPx(24f),
            dimens.widthPx(55f),
            dimens.heightPx(40f)
        )
        // This default is overwritten whenever setContent runs, because setContent always sets
        // tipText.
        tipText.text = mActivity.getString(R.string.contract_bank2)
        panel.addView(tipText)

        // The image row holds a label, the weighted inputText and an arrow icon; tapping inputText
        // opens the picker.
        val inputParent = LinearLayout(mActivity)
        inputParent.orientation = LinearLayout.HORIZONTAL
        inputParent.gravity = Gravity.CENTER
        dimens.applyLayoutParams(
            dimens.typeLinear,
            inputParent,
            dimens.matchParent,
            dimens.wrapContent,
            dimens.widthPx(57f),
            dimens.undefinedValue,
            dimens.widthPx(55f),
            dimens.heightPx(40f)
        )
        panel.addView(inputParent)

        val inputLabel = widget.createTextView(
            mActivity,
            -0xafafb0,
            dimens.scaleHeight(28f)
        )
        dimens.applyDefaultLayoutParams(
            dimens.typeLinear,
            inputLabel,
            dimens.wrapContent,
            dimens.wrapContent,
            dimens.undefinedValue,
            dimens.undefinedValue
        )
        inputLabel.text = mActivity.getString(R.string.contract_bank3)
        inputParent.addView(inputLabel)

        inputText = widget.createTextView(
            mActivity,
            -0x797041,
            dimens.scaleHeight(28f)
        )
        // A zero width with weight 1 makes inputText take whatever width the label and the arrow
        // leave free; Gravity.END pushes its text against the arrow.
        dimens.setLinearWeightParams(
            inputText,
            0,
            dimens.wrapContent,
            1f
        )
        inputText.gravity = Gravity.END
        // The hint stays visible until a successful upload replaces the text. The same string is
        // reused as the toast when confirm is pressed too early.
        inputText.hint = mActivity.getString(R.string.contract_bank4)
        inputParent.addView(inputText)

        val image = AppCompatImageView(mActivity)
        dimens.applyDefaultLayoutParams(
            dimens.typeLinear,
            image,
            dimens.widthPx(30f),
            dimens.widthPx(30f),
            dimens.undefinedValue,
            dimens.undefinedValue
        )
        image.scaleType = ImageView.ScaleType.FIT_END
        image.setImageResource(R.drawable.xiangyoujiantou)
        image.setColorFilter(-0x797041)
        inputParent.addView(image)

        // The button row holding cancel and sure side by side.
        val inputParent1 = LinearLayout(mActivity)
        inputParent1.orientation = LinearLayout.HORIZONTAL
        inputParent1.gravity = Gravity.CENTER
        dimens.applyLayoutParams(
            dimens.typeLinear,
            inputParent1,
            dimens.matchParent,
            dimens.wrapContent,
            dimens.undefinedValue,
            dimens.undefinedValue,
            dimens.undefinedValue,
            dimens.heightPx(60f)
        )
        panel.addView(inputParent1)
        cancelButton = widget.createSingleLineText(
            mActivity,
            -0x797041,
            dimens.scaleHeight(34f),
            TextUtils.TruncateAt.END
        )
        dimens.applyDefaultLayoutParams(
            dimens.typeLinear,
            cancelButton,
            dimens.widthPx(180f),
            dimens.heightPx(68f),
            dimens.undefinedValue,
            dimens.undefinedValue
        )
        cancelButton.gravity = Gravity.CENTER
        cancelButton.text = mActivity.getString(R.string.cancel)
        cancelButton.background = CommonUtils.createPressedDrawableWithStroke(
            -0x1,
            -0x1,
            dimens.scaleWidth(8f),
            dimens.widthPx(2f),
            -0x797041,
            -0x797041
        )
        inputParent1.addView(cancelButton)

        sureButton = widget.createSingleLineText(
            mActivity,
            -0x1,
            dimens.scaleHeight(34f),
            null
        )
        dimens.applyDefaultLayoutParams(
            dimens.typeLinear,
            sureButton,
            dimens.widthPx(180f),
            dimens.heightPx(68f),
            dimens.widthPx(40f),
            dimens.undefinedValue
        )

        sureButton.background = CommonUtils.createPressedDrawable(
            -0x797041, -0x797056, dimens.scaleWidth(8f)
        )
        sureButton.text = mActivity.getString(R.string.base_sure)
        sureButton.gravity = Gravity.CENTER
        inputParent1.addView(sureButton)

        // Fills the whole root and sits above the panel. It starts GONE, and uploadImage drives it
        // with startAnim and stopAnim.
        loadingLayout = LoadingLayout(mActivity)
        dimens.applyDefaultLayoutParams(
            dimens.typeRelative,
            loadingLayout,
            dimens.matchParent,
            dimens.matchParent,
            dimens.undefinedValue,
            dimens.undefinedValue
        )
        root.addView(loadingLayout)
        loadingLayout.visibility = View.GONE
        // Must come after every view is created, because it attaches listeners to the lateinit
        // views.
        setupListeners()
        uploadedUrl = ""
        cancelable = true
    }


    /**
     * Reached from dispatchTouchEvent only when no view consumed the touch. It always returns
     * true, so the touch counts as handled.
     */
    private fun dismissOnTouch(): Boolean {
        dismiss()
        return true
    }

    /**
     * Back or escape path. It does nothing unless cancelable is set, and it notifies
     * dismissListener after dismiss has been scheduled.
     */
    private fun dismissOnBack() {
        if (cancelable) {
            dismiss()
            if (dismissListener != null) {
                dismissListener!!.onDismiss()
            }
        }
    }


    /**
     * Opens a single-choice picker with a camera option and two columns. The result arrives
     * asynchronously, and the path of the first returned item is passed straight to uploadImage.
     */
    private fun pickImage() {
        Album.image(mActivity)
            .singleChoice()
            .camera(true)
            .columnCount(2)
            .widget(Widget.newLightBuilder(mActivity).title("选择照片").mediaItemCheckSelector(-0x1, -0xe66ba).bucketItemCheckSelector(-0x1, -0xe66ba).build())
            .onResult {
                val item = it[0].path
                uploadImage(item)
            }
            .start()
    }

    /**
     * Scales the panel on both axes from 0 to 1 together over 230 ms at a constant rate.
     */
    private fun showAnimation() {
        val animatorSet = AnimatorSet()
        val yAnimator = ObjectAnimator.ofFloat(panel, "scaleY", 0f, 1f)
        val xAnimator = ObjectAnimator.ofFloat(panel, "scaleX", 0f, 1f)
        animatorSet.duration = 230L
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(xAnimator).with(yAnimator)
        animatorSet.start()
    }

    /**
     * Reverses the show animation. The end listener posts the removal to decorView, so the root is
     * detached and both flags are reset only after the animation has finished.
     */
    private fun hideAnimation() {
        val animatorSet = AnimatorSet()
        val yAnimator = ObjectAnimator.ofFloat(panel, "scaleY", 1f, 0f)
        val xAnimator = ObjectAnimator.ofFloat(panel, "scaleX", 1f, 0f)
        animatorSet.duration = 230L
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(xAnimator).with(yAnimator)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                decorView.post {
                    decorView.removeView(root)
                    showing = false
                    dismissing = false
                }
            }
        })
        animatorSet.start()
    }

    /**
     * If a dismiss is already pending, a repeat call returns at once. The window callback is
     * restored immediately, even though the view removal happens later.
     */
    private fun dismiss() {
        if (dismissing) {
            return
        }
        if (animate) {
            hideAnimation()
        } else {
            decorView.post {
                decorView.removeView(root)
                showing = false
                dismissing = false
            }
        }
        // Setting the flag after the post still works, because the posted block runs on a later
        // pass of the UI loop and clears the flag after this assignment.
        dismissing = true
        // Hand window events back to the activity
        window.callback = originalCallback ?: mActivity
    }

    /**
     * Creates and initializes the uploader before any upload can start, then wires the four click
     * paths: background, image row, cancel and sure.
     */
    private fun setupListeners() {
        cosManager = CosManager(mActivity)
        cosManager.init(mActivity, "package-example-YOUR_APP_ID")
        // Only taps outside the panel reach here, because the panel consumes its own taps. This
        // behaves the same as the back-key path.
        root.setOnClickListener {
            if (cancelable) {
                dismiss()
                if (dismissListener != null) {
                    dismissListener!!.onDismiss()
                }
            }
        }

        inputText.setOnClickListener {
            pickImage()
        }

        // Cancel closes the overlay regardless of cancelable. Taps for which
        // CommonUtils.isFastClick(500) returns true are ignored.
        cancelButton.setOnClickListener {
            if (!CommonUtils.isFastClick(500)) {
                dismiss()
            }
        }

        // Confirm needs a non-empty uploadedUrl. The listener is called before dismiss starts, so
        // it runs while the overlay is still attached.
        sureButton.setOnClickListener {
            if (!CommonUtils.isFastClick(500)) {
                if (uploadedUrl.isEmpty()) {
                    ToastUtil.show(mActivity.getString(R.string.contract_bank4))
                } else {
                    confirmListener?.onConfirm(uploadedUrl)
                    dismiss()
                }
            }
        }
    }

    /**
     * Starts the loading animation and uploads the local path under a key built from "Bank". Each
     * callback hops to the UI thread before it touches any views.
     */
    private fun uploadImage(uri: String) {
        loadingLayout.startAnim()
        cosManager.uploadFile(uri,
            cosManager.buildKey("Bank"),
            null,
            object : CosManager.CosCallback {
                // A failure leaves uploadedUrl unchanged, so a URL from an earlier successful
                // upload can still be confirmed.
                override fun onFailure(msg: String?, localPath: String?) {
                    mActivity.runOnUiThread {
                        loadingLayout.stopAnim()
                        ToastUtil.show("上传失败")
                    }
                }

                // A null URL is stored as "", which keeps confirm blocked. For example,
                // onSuccess(null) still swaps the text to the success string, but a tap on sure
                // then shows the hint toast.
                override fun onSuccess(url: String?) {
                    mActivity.runOnUiThread {
                        loadingLayout.stopAnim()
                        uploadedUrl = url ?: ""
                        inputText.text = mActivity.getString(R.string.contract_bank5)
                    }
                }

            }
        )
    }

    /**
     * Returning false reports unhandled trackball events as not consumed; the shortcut and
     * generic-motion helpers below do the same.
     */
    private fun consumeTrackball(): Boolean {
        return false
    }

    private fun consumeKeyShortcut(): Boolean {
        return false
    }

    private fun consumeGenericMotion(): Boolean {
        return false
    }

    /**
     * True while the root is attached or the showing flag is set. This makes show a no-op until a
     * pending dismiss has really removed the root.
     */
    private fun isShowing(): Boolean {
        return root.parent != null || showing
    }

    /**
     * Returns this so calls can be chained, for example with setContent before show.
     */
    fun setConfirmListener(listener: ConfirmListener): ContractBankDialog {
        this.confirmListener = listener
        return this
    }

    /**
     * All views already exist from init, so this can be called before or after show. It overwrites
     * the default tip text.
     */
    fun setContent(
        name: String,
        account: String,
        tip: String,
        company: String
    ): ContractBankDialog {
        nameText.text = name
        accountText.text = account
        tipText.text = tip
        companyText.text = company
        return this
    }

    /**
     * Adds the root as the decor view's top child so it covers the activity's content. It then
     * saves the current window callback and installs this object as the callback.
     */
    fun show() {
        if (isShowing()) {
            return
        } else {
            showing = true
        }

        decorView.addView(root)
        if (animate) {
            showAnimation()
        }
        // The root is focusable, so focus moves off the activity's views while the overlay is up.
        root.requestFocus()
        // Intercept window events while the dialog is attached
        originalCallback = window.callback
        window.callback = this
    }

    /**
     * Back and escape start tracking and are consumed, which lets onKeyUp recognize the matching
     * release; all other keys return false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        var consume = true
        when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                event.startTracking()
            }
            else -> consume = false
        }
        return consume
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    /**
     * Dismisses only on a tracked, uncanceled release. A back press whose down arrived before show
     * was never tracked here, so its release is passed on as unconsumed.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        var consume = true
        when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> if (event.isTracking && !event.isCanceled) {
                dismissOnBack()
            } else {
                consume = false
            }
            else -> consume = false
        }
        return consume
    }

    /**
     * Returns false, so repeated-key events are not consumed.
     */
    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent): Boolean {
        return false
    }

    /**
     * This and the empty callbacks below ignore window lifecycle and panel events while this
     * object is the window callback.
     */
    override fun onWindowAttributesChanged(pLayoutParams: WindowManager.LayoutParams) {
    }

    override fun onContentChanged() {
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }

    override fun onAttachedToWindow() {
    }

    override fun onDetachedFromWindow() {
    }

    override fun onPanelClosed(featureId: Int, pMenu: Menu) {
    }

    /**
     * The menu, panel, search and action-mode hooks below all decline, returning false or null
     * while the overlay is shown.
     */
    override fun onMenuItemSelected(featureId: Int, pMenuItem: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onCreatePanelMenu(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onPreparePanel(featureId: Int, view: View?, pMenu: Menu): Boolean {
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

    override fun onActionModeStarted(pActionMode: ActionMode) {
    }

    override fun onActionModeFinished(pActionMode: ActionMode) {
    }

    /**
     * The view tree gets the key first. If no view consumes it, event.dispatch calls this object's
     * onKeyDown and onKeyUp using the decor view's dispatcher state, which the back-key tracking
     * relies on.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyEvent(event)) {
            true
        } else {
            event.dispatch(this, decorView.keyDispatcherState, this)
        }
    }

    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(pKeyEvent)) {
            true
        } else {
            this.consumeKeyShortcut()
        }
    }

    /**
     * Touches go through the view tree first; because root is full size and clickable, touches
     * landing on it are consumed there. Only touches that no view consumes fall through to
     * dismissOnTouch.
     */
    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTouchEvent(pMotionEvent)) {
            true
        } else {
            this.dismissOnTouch()
        }
    }

    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(pMotionEvent)) {
            true
        } else {
            this.consumeTrackball()
        }
    }

    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchGenericMotionEvent(pMotionEvent)) {
            true
        } else {
            this.consumeGenericMotion()
        }
    }

    /**
     * Fills in the class, the package and the full-screen flag, then returns false, so no text is
     * added to the event.
     */
    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        pAccessibilityEvent.className = ContractBankDialog::class.java.name
        pAccessibilityEvent.packageName = mActivity.packageName
        val layoutParams = window.attributes
        // Full screen only when both window dimensions are MATCH_PARENT; for example, a
        // MATCH_PARENT width with a fixed height gives false.
        val isFullScreen = layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT &&
                layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT
        pAccessibilityEvent.isFullScreen = isFullScreen
        return false
    }

    /**
     * Receives the URL returned by the successful upload, not the local file path.
     */
    interface ConfirmListener {
        fun onConfirm(uri: String)
    }
    /**
     * Notified after a back press or a background tap, and only when cancelable is set.
     */
    interface DismissListener {
        fun onDismiss()
    }
}
