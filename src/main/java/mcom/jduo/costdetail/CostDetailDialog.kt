/*
 * Shows an order's cost breakdown as an overlay that is built in code and added to the activity's
 * decor view, rather than as a real Dialog. The init block builds the panel and keeps references
 * to the rows and amount texts, which bind later fills from a JmOrderDetailBean. show attaches the
 * overlay and makes this object the window callback, so key, touch and accessibility events pass
 * through it first. dismiss hands the callback back to the activity and removes the overlay in a
 * posted runnable. A tap outside the panel or the back key dismisses and notifies the confirm
 * listener, while the close icon only dismisses.
 */
package mcom.jduo.costdetail

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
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
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.valtarex.model.JmOrderDetailBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.BigDecimalUtils
import com.zalrabex.billing.utils.CommonUtils

import java.util.HashMap

import mcom.jduo.R

/**
 * Implements Window.Callback so it can stand in for the activity as the window's callback, and
 * KeyEvent.Callback so KeyEvent.dispatch can route back and escape presses to onKeyDown and
 * onKeyUp here.
 */
@SuppressLint("ClickableViewAccessibility")
class CostDetailDialog(private val activity: Activity) : Window.Callback, KeyEvent.Callback {
    private var originalCallback: Window.Callback? = null

    private val usUtil = ParamsUtil.getLazyInstance()
    /**
     * The decor view is the overlay's parent, and its keyDispatcherState is used for key tracking
     * in dispatchKeyEvent.
     */
    private val container: ViewGroup = activity.window.decorView as ViewGroup
    /**
     * Every lateinit view below is assigned in init, so bind and show always find them set.
     */
    private lateinit var rootLayout: LinearLayout
    private lateinit var panel: LinearLayout
    private lateinit var closeButton: AppCompatImageView
    private lateinit var placeRow: LinearLayout
    private lateinit var joinPriceText: AppCompatTextView
    private lateinit var buyRow: LinearLayout
    private lateinit var buyTitle: AppCompatTextView
    private lateinit var hardAndSoftText: AppCompatTextView
    private lateinit var hardDesc: AppCompatTextView
    private lateinit var softRow: LinearLayout
    private lateinit var softTotalText: AppCompatTextView
    private lateinit var softDesc: AppCompatTextView
    private lateinit var dueText: AppCompatTextView
    private lateinit var arrearsRow: LinearLayout
    private lateinit var arrearsText: AppCompatTextView
    /**
     * Called after dismiss on an outside tap or back key; while null, those paths only dismiss.
     */
    private var confirmListener: OnConfirmListener? = null
    /**
     * True from the start of show until removeFromContainer runs, so isShowing still reports true
     * while a posted removal is pending.
     */
    private var adding = false
    /**
     * Set once dismiss has scheduled removal, so repeated taps or keys before the posted removal
     * runs do not schedule it twice.
     */
    private var dismissing: Boolean = false
    /**
     * Chooses the scale-animation path in both show and dismiss.
     */
    private var animated: Boolean = false
    /**
     * Set as the last step of init; the confirming paths act only when it is true.
     */
    private var initialized: Boolean = false
    /**
     * The activity's window, whose callback show replaces with this and dismiss restores to the
     * activity.
     */
    private val window: Window = activity.window

    /**
     * Fills the texts and row visibilities from the order and returns this, so it can be chained
     * before show. It may be called again while shown, because each call overwrites every text.
     */
    fun bind(itemData: JmOrderDetailBean): CostDetailDialog {
        val joinPrice = itemData.joinPrice
        val joinYear = itemData.joinYear
        val hardAndSoftPrice = itemData.hardAndSoftPrice
        val nowTvSoftPrice = itemData.nowTvSoftPrice
        val tvMonths = itemData.months
        val oldTvBuyMonth = itemData.buyTvMonths
        val buyNum = itemData.buyNum
        val oldBuyNum = itemData.oldBuyNum

        val hardPrice = itemData.hardPrice
        val softPrice = itemData.softPrice
        val price = itemData.price
        val isAllowArrears = itemData.isAllowArrears
        val arrearsAmount = itemData.arrearsAmount
        val dueAmount = itemData.dueAmount


        // Each amount goes through CommonUtils.formatCents with a 元 suffix; the rows only display
        // the result and never sum it.
        joinPriceText.text = CommonUtils.formatCents(joinPrice) + "元" //第一部分

        hardAndSoftText.text = CommonUtils.formatCents(hardAndSoftPrice) + "元"


        //下单方式
        when (itemData.placeOrder ?: "") {
            "BackStagePlace", "SelfPlace" -> {
                placeRow.visibility = View.GONE
                softRow.visibility = View.GONE
                softDesc.visibility = View.GONE
            }
            "Renewal", "Join" -> {
                placeRow.visibility = View.VISIBLE
                // For example, a Join order with nowTvSoftPrice 0 shows placeRow but hides both
                // soft rows, while a value of 1 shows them.
                if (nowTvSoftPrice <= 0) {
                    softRow.visibility = View.GONE
                    softDesc.visibility = View.GONE
                } else {
                    softRow.visibility = View.VISIBLE
                    softDesc.visibility = View.VISIBLE
                }
            }
        }

        // The per-unit text is formatted first, and BigDecimalUtils multiplies that string by
        // buyNum. With buyNum 3 the line reads "每台采购费<per>元，3台应收<product>元".
        val per = CommonUtils.formatCents(hardPrice)
        val hardTotal = BigDecimalUtils.multiply(buyNum.toString(), per, 2)
        val desc =
            "每台采购费" + per + "元，" + buyNum + "台应收" + hardTotal + "元"
        hardDesc.setText(desc)


        // The formatted system fee is shared by the soft total row and its description, so both
        // always show the same figure.
        val nStr = CommonUtils.formatCents(nowTvSoftPrice)
        val content = "$nStr" + "元"
        softTotalText.setText(content)

        val desc2 = "$oldBuyNum" + "台的云智学系统使用费，共应收$nStr" + "元"

        softDesc.setText(desc2)

        // The total is taken straight from dueAmount and is not recomputed from the rows above.
        val total = CommonUtils.formatCents(dueAmount) + "元" //总计
        dueText.text = total


        // Only the exact value 1 shows the arrears row; any other value hides it.
        if (isAllowArrears == 1) {
            arrearsRow.visibility = View.VISIBLE
            val content = CommonUtils.formatCents(arrearsAmount) + "元"
            arrearsText.text = content
        } else {
            arrearsRow.visibility = View.GONE
        }
        return this
    }

    /**
     * Builds the tree root → panel (title, join row, buy row, hard description, soft row, soft
     * description, dashed divider, total row, arrears row, spacer) and places the close icon under
     * the panel inside root. The property initializers above run first, so usUtil and container
     * are ready here.
     */
    init {
        val tempViewMap = HashMap<String, Any>()
        val createViewUtil: CreateViewUtil = CreateViewUtil.getInstance()

        rootLayout = LinearLayout(activity)
        rootLayout.orientation = LinearLayout.VERTICAL
        rootLayout.gravity = Gravity.CENTER
        rootLayout.layoutParams =
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            )
        // The root matches the decor view in both directions, so this background covers the whole
        // activity while the overlay is shown.
        rootLayout.setBackgroundColor(-0x70708)
        // A clickable root consumes taps on the backdrop, so they go to the confirm listener and
        // not to the activity content beneath.
        rootLayout.isClickable = true
        rootLayout.isFocusable = true

        panel = LinearLayout(activity)
        panel.id = panel.hashCode()
        // A clickable panel consumes taps inside it, so only taps outside the panel reach the
        // root's confirm handler.
        panel.isFocusable = true
        panel.isClickable = true
        usUtil.applyLayoutParams(
            usUtil.typeLinear,
            panel,
            usUtil.getWidthPx(690f),
            usUtil.wrapContent,
            usUtil.undefinedValue,
            usUtil.undefinedValue,
            usUtil.undefinedValue,
            usUtil.undefinedValue
        )
        panel.orientation = LinearLayout.VERTICAL
        panel.gravity = Gravity.CENTER
        rootLayout.addView(panel)

        val panelBg = GradientDrawable()
        panelBg.setColor(Color.WHITE)
        panelBg.cornerRadius = usUtil.scaleWidth(12f).toFloat()
        panel.background = panelBg

        val textTitle = createViewUtil.createSingleLineText(activity, -0xafafb0, usUtil.scaleHeight(34f), null)
        usUtil.applyLayoutParams(
            usUtil.typeLinear, textTitle,
            usUtil.matchParent,
            usUtil.wrapContent,
            usUtil.getWidthPx(30f), usUtil.getHeightPx(40f), usUtil.getWidthPx(30f), usUtil.getHeightPx(27f))
        textTitle.text = "费用明细"
        panel.addView(textTitle)

        placeRow = LinearLayout(activity)
        placeRow.orientation = LinearLayout.HORIZONTAL
        placeRow.gravity = Gravity.CENTER_VERTICAL
        usUtil.applyLayoutParams(
            usUtil.typeLinear, placeRow,
            usUtil.matchParent, usUtil.wrapContent, usUtil.getWidthPx(30f), usUtil.undefinedValue, usUtil.getWidthPx(30f), usUtil.getHeightPx(30f))
        panel.addView(placeRow)

        val placeOrder = createViewUtil.createSingleLineText(activity, -0x666667, usUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        usUtil.applyDefaultLayoutParams(usUtil.typeLinear, placeOrder, usUtil.wrapContent, usUtil.wrapContent, usUtil.undefinedValue, usUtil.undefinedValue)
        placeOrder.text = activity.getString(R.string.contract_cost1)
        placeRow.addView(placeOrder)


        // A zero width with weight 1 lets each amount text take the rest of its row, and END
        // gravity right-aligns the amount against its label.
        joinPriceText = createViewUtil.createSingleLineText(activity, -0xe66ba, usUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        usUtil.setLinearWeightParams(joinPriceText, 0, usUtil.wrapContent, 1f)
        joinPriceText.gravity = Gravity.END
        placeRow.addView(joinPriceText)


        buyRow = LinearLayout(activity)
        buyRow.orientation = LinearLayout.HORIZONTAL
        buyRow.gravity = Gravity.CENTER_VERTICAL
        usUtil.applyLayoutParams(
            usUtil.typeLinear, buyRow,
            usUtil.matchParent, usUtil.wrapContent, usUtil.getWidthPx(30f), usUtil.undefinedValue, usUtil.getWidthPx(30f), usUtil.getHeightPx(30f))
        panel.addView(buyRow)


        buyTitle = createViewUtil.createSingleLineText(activity, -0x666667, usUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        usUtil.applyDefaultLayoutParams(usUtil.typeLinear, buyTitle, usUtil.wrapContent, usUtil.wrapContent, usUtil.undefinedValue, usUtil.undefinedValue)
        buyTitle.text = "新购一体机采购费"
        buyRow.addView(buyTitle)

        hardAndSoftText = createViewUtil.createSingleLineText(activity, -0xe66ba, usUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        usUtil.setLinearWeightParams(hardAndSoftText, 0, usUtil.wrapContent, 1f)
        hardAndSoftText.gravity = Gravity.END
        buyRow.addView(hardAndSoftText)


        // These padding values are shared by hardDesc and softDesc so both description boxes look
        // the same.
        val hardPad = usUtil.getWidthPx(30f)
        val vPad = usUtil.getHeightPx(20f)
        val tvDp = usUtil.scaleHeight(24f).toFloat()
        hardDesc = createViewUtil.createTextView(activity, -0x99999a, tvDp)
        usUtil.applyLayoutParams(
            usUtil.typeLinear, hardDesc,
            usUtil.matchParent, usUtil.wrapContent, usUtil.getWidthPx(30f), usUtil.getHeightPx(5f), usUtil.getWidthPx(30f), usUtil.getHeightPx(30f))
        hardDesc.setPadding(hardPad, vPad, hardPad, vPad)
        hardDesc.setPaddingRelative(hardPad, vPad, hardPad, vPad)
        hardDesc.background = CommonUtils.createPressedDrawable(-0x70708, -0x70708, usUtil.scaleWidth(4f))
        panel.addView(hardDesc)

        softRow = LinearLayout(activity)
        softRow.orientation = LinearLayout.HORIZONTAL
        softRow.gravity = Gravity.CENTER_VERTICAL
        usUtil.applyLayoutParams(
            usUtil.typeLinear, softRow,
            usUtil.matchParent, usUtil.wrapContent, usUtil.getWidthPx(30f), usUtil.undefinedValue, usUtil.getWidthPx(30f), usUtil.getHeightPx(30f))
        panel.addView(softRow)

        val softDue = createViewUtil.createSingleLineText(activity, -0x666667, usUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        usUtil.applyDefaultLayoutParams(usUtil.typeLinear, softDue, usUtil.wrapContent, usUtil.wrapContent, usUtil.undefinedValue, usUtil.undefinedValue)
        softDue.text = activity.getString(R.string.contract_cost2)
        softRow.addView(softDue)

        softTotalText = createViewUtil.createSingleLineText(activity, -0xe66ba, usUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        usUtil.setLinearWeightParams(softTotalText, 0, usUtil.wrapContent, 1f)
        softTotalText.gravity = Gravity.END
        softRow.addView(softTotalText)

        softDesc = createViewUtil.createTextView(activity, -0x99999a, usUtil.scaleHeight(24f).toFloat())
        usUtil.applyLayoutParams(
            usUtil.typeLinear, softDesc,
            usUtil.matchParent, usUtil.wrapContent, usUtil.getWidthPx(30f), usUtil.getHeightPx(5f), usUtil.getWidthPx(30f), usUtil.getHeightPx(30f))
        softDesc.setPadding(hardPad, vPad, hardPad, vPad)
        softDesc.setPaddingRelative(hardPad, vPad, hardPad, vPad)
        softDesc.background = CommonUtils.createPressedDrawable(-0x70708, -0x70708, usUtil.scaleWidth(4f))
        panel.addView(softDesc)


        val divider = View(activity)
        usUtil.applyLayoutParams(
            usUtil.typeLinear, divider,
            usUtil.matchParent,
            usUtil.getHeightPx(3f),
            usUtil.getWidthPx(40f),
            usUtil.getHeightPx(6f),
            usUtil.getWidthPx(40f),
            usUtil.undefinedValue)
        // The divider is drawn on a software layer for its dashed line stroke, which uses 6 px
        // dashes and 6 px gaps.
        divider.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        val dash = GradientDrawable()
        dash.shape = GradientDrawable.LINE
        dash.setStroke(usUtil.getHeightPx(2f), -0x2d271e, 6f, 6f)
        divider.background = dash
        panel.addView(divider)


        val totalRow = LinearLayout(activity)
        totalRow.orientation = LinearLayout.HORIZONTAL
        totalRow.gravity = Gravity.CENTER_VERTICAL
        usUtil.applyLayoutParams(
            usUtil.typeLinear, totalRow,
            usUtil.matchParent, usUtil.wrapContent, usUtil.getWidthPx(30f), usUtil.getHeightPx(30f), usUtil.getWidthPx(30f), usUtil.getHeightPx(30f))
        panel.addView(totalRow)


        val totalTitle = createViewUtil.createSingleLineText(activity, -0x666667, usUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        usUtil.applyDefaultLayoutParams(usUtil.typeLinear, totalTitle, usUtil.wrapContent, usUtil.wrapContent, usUtil.undefinedValue, usUtil.undefinedValue)
        totalTitle.text = activity.getString(R.string.contract_cost3)
        totalRow.addView(totalTitle)


        dueText = createViewUtil.createSingleLineText(activity, -0xe66ba, usUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        usUtil.setLinearWeightParams(dueText, 0, usUtil.wrapContent, 1f)
        dueText.gravity = Gravity.END
        totalRow.addView(dueText)

        arrearsRow = LinearLayout(activity)
        arrearsRow.orientation = LinearLayout.HORIZONTAL
        arrearsRow.gravity = Gravity.CENTER_VERTICAL
        usUtil.applyLayoutParams(
            usUtil.typeLinear,
            arrearsRow,
            usUtil.matchParent,
            usUtil.wrapContent,
            usUtil.getWidthPx(30f),
            usUtil.undefinedValue,
            usUtil.getWidthPx(30f),
            usUtil.getHeightPx(30f))
        panel.addView(arrearsRow)

        val arrearsTitle =
            createViewUtil.createSingleLineText(activity, -0x666667, usUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        usUtil.applyDefaultLayoutParams(
            usUtil.typeLinear,
            arrearsTitle,
            usUtil.wrapContent,
            usUtil.wrapContent,
            usUtil.undefinedValue,
            usUtil.undefinedValue)
        arrearsTitle.text = activity.getString(R.string.contract_cost5)
        arrearsRow.addView(arrearsTitle)

        arrearsText =
            createViewUtil.createSingleLineText(activity, -0xe66ba, usUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        usUtil.setLinearWeightParams(arrearsText, 0, usUtil.wrapContent, 1f)
        arrearsText.gravity = Gravity.END
        arrearsRow.addView(arrearsText)

        // A blank strip that adds space at the bottom of the panel.
        val night = View(activity)
        usUtil.applyLayoutParams(
            usUtil.typeLinear, night,
            usUtil.matchParent,
            usUtil.getHeightPx(10f), usUtil.getWidthPx(30f), usUtil.undefinedValue, usUtil.getWidthPx(30f), usUtil.undefinedValue)
        panel.addView(night)


        // The close icon is a child of root, not of panel, so it sits below the white card and is
        // not scaled by the panel animations.
        closeButton = AppCompatImageView(activity)
        closeButton.setImageResource(R.drawable.dd_base_dd_msg_guanbi)
        closeButton.setColorFilter(-0x666667)
        usUtil.applyDefaultLayoutParams(
            usUtil.typeLinear, closeButton,
            usUtil.getWidthPx(56f), usUtil.getWidthPx(56f), usUtil.undefinedValue, usUtil.getHeightPx(40f))
        rootLayout.addView(closeButton)
        // Listeners are bound before initialized is set. A click cannot arrive before show adds
        // the views anyway.
        bindClickListeners()
        initialized = true
    }

    /**
     * A tap on the root backdrop confirms; the close icon only dismisses.
     */
    private fun bindClickListeners() {
        rootLayout.setOnClickListener { onConfirmClick(it) }
        closeButton.setOnClickListener { onCloseClick(it) }
    }

    /**
     * Dismisses before notifying, so the listener runs with the overlay already closing and the
     * activity callback back in place.
     */
    private fun onConfirmClick(view: View) {
        if (initialized) {
            dismiss()
            confirmListener?.onConfirm()
        }
    }

    /**
     * Ignored when CommonUtils.isFastClick(500) reports a fast repeat, so a quick double tap does
     * not trigger dismiss twice.
     */
    private fun onCloseClick(view: View) {
        if (!CommonUtils.isFastClick(500)) {
            dismiss()
        }
    }

    /**
     * Checks both the parent link and adding, so show cannot add root again while it is attached
     * or waiting for removal. Adding a view that already has a parent would throw.
     */
    private fun isShowing(): Boolean {
        val z = rootLayout.parent != null || adding
        return z
    }


    /**
     * Back-key path with the same dismiss-then-notify order as onConfirmClick.
     */
    private fun confirm2() {
        if (initialized) {
            dismiss()
            confirmListener?.onConfirm()
        }
    }


    /**
     * The view is removed in a posted runnable, so it is not detached in the middle of the click
     * or key dispatch that triggered the dismiss. The window callback goes back to the activity at
     * once, so later events skip this object even before removal.
     */
    private fun dismiss() {
        if (dismissing) {
            return
        }
        if (animated) {
            animateOut()
        } else {
            container.post { removeFromContainer() }
        }
        dismissing = true
        window.callback = originalCallback ?: activity
    }

    /**
     * Shrinks the panel to zero on both axes at the same time, in 230 ms with linear timing.
     * Removal is posted only when the animation ends, so the overlay stays attached until then.
     */
    private fun animateOut() {
        val animatorSet = AnimatorSet()
        val scaleYAnimator = ObjectAnimator.ofFloat(panel, "scaleY", 1.0f, 0.0f)
        val scaleXAnimator = ObjectAnimator.ofFloat(panel, "scaleX", 1.0f, 0.0f)
        animatorSet.duration = 230
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(scaleXAnimator).with(scaleYAnimator)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                container.post { removeFromContainer() }
            }
        })
        animatorSet.start()
    }

    /**
     * Clears both flags after detaching, which lets show run again.
     */
    private fun removeFromContainer() {
        container.removeView(rootLayout)
        adding = false
        dismissing = false
    }

    /**
     * Returns at once if the overlay is already showing. Otherwise it attaches root and, if
     * animated is set, scales the panel in.
     */
    fun show() {
        if (isShowing()) {
            return
        }
        adding = true
        container.addView(rootLayout)
        if (animated) {
            animateIn()
        }
        // Root is focusable, so requesting focus here sends key events into the overlay's views.
        rootLayout.requestFocus()
        // From here on the window delivers input to this object instead of the activity, until
        // dismiss restores the activity as callback.
        originalCallback = window.callback
        window.callback = this
    }

    /**
     * Grows the panel from zero to full size on both axes together, in 230 ms with linear timing.
     */
    private fun animateIn() {
        val animatorSet = AnimatorSet()
        val scaleYAnimator = ObjectAnimator.ofFloat(panel, "scaleY", 0.0f, 1.0f)
        val scaleXAnimator = ObjectAnimator.ofFloat(panel, "scaleX", 0.0f, 1.0f)
        animatorSet.duration = 230
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(scaleXAnimator).with(scaleYAnimator)
        animatorSet.start()
    }

    /**
     * Reports the touch as consumed so the window does not treat it as unhandled.
     */
    private fun onTouchOutside(): Boolean {
        dismiss()
        return true
    }

    /**
     * The view tree gets the key first. If no view consumes it, KeyEvent.dispatch calls this
     * object's onKeyDown and onKeyUp, using the decor view's dispatcher state so startTracking and
     * isTracking work across the down and up events.
     */
    override fun dispatchKeyEvent(keyEvent: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(keyEvent)) {
            return true
        }
        return keyEvent.dispatch(this, container.keyDispatcherState, this)
    }

    /**
     * Shortcuts reach only the view tree; the fallback returns false.
     */
    override fun dispatchKeyShortcutEvent(keyEvent: KeyEvent): Boolean {
        return window.superDispatchKeyShortcutEvent(keyEvent) || handleShortcut()
    }

    /**
     * Any touch the view tree leaves unconsumed is treated as a touch outside and dismisses the
     * overlay without notifying the listener.
     */
    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(motionEvent)) {
            return true
        }
        return onTouchOutside()
    }

    /**
     * Trackball and generic motion events go to the view tree only; the fallbacks never consume.
     */
    override fun dispatchTrackballEvent(motionEvent: MotionEvent): Boolean {
        return window.superDispatchTrackballEvent(motionEvent) || handleTrackball()
    }

    override fun dispatchGenericMotionEvent(motionEvent: MotionEvent): Boolean {
        return window.superDispatchGenericMotionEvent(motionEvent) || handleGenericMotion()
    }

    /**
     * Fills in the class name, the package, and a full-screen flag that is true only when the
     * window's width and height are both MATCH_PARENT (-1). Returning false adds no text of its
     * own.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = CostDetailDialog::class.java.getName()
        event.packageName = activity.packageName
        val params = window.attributes
        val fillParent = params.width == -1 && params.height == -1
        event.isFullScreen = fillParent
        return false
    }

    /**
     * Consumes only back and escape. Starting tracking here is what lets onKeyUp tell a full press
     * from a stray key-up.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ESCAPE) {
            return false
        }
        event!!.startTracking()
        return true
    }

    /**
     * A back or escape release that was tracked and not cancelled confirms through confirm2. Other
     * keys return false.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (event!!.isTracking && !event.isCanceled) {
                confirm2()
                return true
            }
        }
        return false
    }

    /**
     * Repeated and long-press keys are never consumed.
     */
    override fun onKeyMultiple(keyCode: Int, count: Int, keyEvent: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }


    /**
     * Returns no panel views or menus, so the window shows no options menu while this object is
     * its callback.
     */
    override fun onCreatePanelView(featureId: Int): View? = null

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean = false

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean  = false

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean = false

    override fun onMenuItemSelected(featureId: Int, menuItem: MenuItem): Boolean = false

    /**
     * While the overlay is shown, the window sends these notifications here instead of to the
     * activity, and they are dropped.
     */
    override fun onWindowAttributesChanged(windowParams: WindowManager.LayoutParams) {
    }


    override fun onContentChanged() {}

    override fun onWindowFocusChanged(hasFocus: Boolean) {}

    override fun onAttachedToWindow() {}

    override fun onDetachedFromWindow() {}

    override fun onPanelClosed(featureId: Int, menu: Menu) {}

    /**
     * Search requests are refused while the overlay is shown.
     */
    override fun onSearchRequested(): Boolean  = false

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean  = false

    /**
     * Returns no action mode, so no view can start one while this object is the window callback.
     */
    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode?  = null

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode?  = null

    override fun onActionModeStarted(mode: ActionMode) {}

    override fun onActionModeFinished(mode: ActionMode) {}

    /**
     * Gets one call after the overlay starts dismissing on an outside tap or back key.
     */
    interface OnConfirmListener {
        fun onConfirm()
    }

    /**
     * Fallbacks for the motion and shortcut dispatch methods; they always return false.
     */
    private fun handleGenericMotion(): Boolean = false
    private fun handleShortcut(): Boolean = false
    private fun handleTrackball(): Boolean = false
}
