/*
 * Builds a purchase panel as an overlay view inside the host activity's decor view, not as a
 * separate dialog window. The caller sets the school and pack ID and registers a PurchaseListener
 * before calling show(), because show() starts the price request and that request reads packId.
 * While the panel is shown, this object replaces the window's Window.Callback, so back and escape
 * keys and unhandled touches reach it first; dismiss() puts the previous callback back. Each
 * change to the quantity fetches the price again. Confirming hands the last fetched name and price
 * to the listener and then closes the panel.
 */
package com.valtarex.views.viewd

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
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.valtarex.R
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BuyCourseShopNumV
import com.zalrabex.bl.base.AppContext
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.ToastUtils
import com.valtarex.views.view_dialog.LoadingDialog

@SuppressLint("ClickableViewAccessibility")
class PurchaseDialog(private val activity: AppCompatActivity) : KeyEvent.Callback,
	Window.Callback {
    /**
     * Holds the callback that show() replaces, so that dismiss() can restore it. It stays null
     * until the first show().
     */
    private var originalCallback: Window.Callback? = null

    /**
     * Set once in init from the activity. The overlay is attached to and detached from decorView,
     * and the window's superDispatch methods route events through the views that are shown.
     */
    private lateinit var window: Window
	private lateinit var decorView: ViewGroup
    private lateinit var rootLayout: RelativeLayout
    private lateinit var contentLayout: BaseLinearLayout
	private lateinit var titleView: AppCompatTextView
	private lateinit var shopNumView: BuyCourseShopNumV

    private lateinit var wechatRow: LinearLayout
    private lateinit var wechatIcon: AppCompatImageView
    private lateinit var alipayRow: LinearLayout
    private lateinit var alipayIcon: AppCompatImageView

	private lateinit var priceView: AppCompatTextView
	private lateinit var confirmButton: AppCompatTextView

	private var listener: PurchaseListener? = null
	private var dismissListener: DismissListener? = null
	/**
	 * showing is set in show() and cleared only when the posted removal runs. dismissing blocks
	 * repeated dismiss() calls until that removal has run. loading rejects a new price request
	 * while one is still in flight.
	 */
	private var showing = false
	private var dismissing = false
	private var loading = false

	private val params = ParamsUtil.getLazyInstance()

    private var payType: Int = -1
	private var schoolName: String = ""
	private var schoolId: String = ""
	private var packId: String = ""
	private var packName: String = ""
	/**
	 * Filled in by the last successful price response and passed unchanged to onConfirm. It stays
	 * an empty string until a response has arrived.
	 */
	private var packPrice: String = ""

	init {
		// Helper that creates styled views
		val helper = CreateViewUtil.getInstance()
		// One rule map is shared by several views. Entries are only ever added, never removed, so
		// each later view receives the keys put in for earlier views as well. For example,
		// CENTER_IN_PARENT is still in the map when priceLabel is laid out.
		val parentId = HashMap<Int, Int>()

		// Window and its decor view
		val window = activity.window
		this.window = window
		this.decorView = window.decorView as ViewGroup

		// Root overlay view
        rootLayout = RelativeLayout(activity).apply {
            layoutParams = FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT,
			)
            setBackgroundColor(-0x67000000) // Black with transparency
            // A clickable overlay takes taps on the dimmed area and runs the dismiss listener from
            // bindListeners. Making it focusable lets show() give it focus.
            isClickable = true
            isFocusable = true
		}

		// Content panel with rounded background
        contentLayout = BaseLinearLayout(AppContext.mContext).apply {
            // The ID comes from the object's hash code. This gives the view an ID without an XML
            // resource, and RelativeLayout rules need that ID to refer to the view.
            id = hashCode()
			isFocusable = true
			// The panel is clickable, so it consumes taps inside itself and those taps do not
			// reach rootLayout's dismiss listener.
			isClickable = true

            parentId[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
            params.setRelativeRulesOnly(
				this,
				params.getWidthPx(590f),
				params.getWrapContent(),
				parentId,
			)

			orientation = LinearLayout.VERTICAL

			val background = GradientDrawable().apply {
				setColor(Color.WHITE)
				cornerRadius = params.scaleWidth(12f).toFloat()
			}
			this.background = background
		}
        rootLayout.addView(contentLayout)

		// Header: school name
        titleView = helper.createSingleLineText(
            activity,
            0xFF5E5E5E.toInt(),
            params.scaleHeight(34f),
			TextUtils.TruncateAt.END,
		)
		titleView.id = titleView.hashCode()
        params.applyLayoutParams(
            params.getTypeLinear(),
            titleView,
            params.getWrapContent(),
            params.getWrapContent(),
            params.getWidthPx(35f),
            params.getHeightPx(60f),
            params.getWidthPx(3f),
            params.getUndefinedValue(),
        )
		contentLayout.addView(titleView)

        // Purchase duration row (label + count + unit)
        val planRow = LinearLayout(activity).apply {
			id = hashCode()
            params.applyDefaultLayoutParams(
                params.getTypeLinear(),
                this,
                params.getWrapContent(),
                params.getHeightPx(60f),
                params.getWidthPx(35f),
                params.getHeightPx(58f),
            )
			orientation = LinearLayout.HORIZONTAL
			gravity = Gravity.CENTER_VERTICAL
		}
        contentLayout.addView(planRow)

        // "购买时间：" label
        val planLabel = helper.createSingleLineText(activity, 0xFF5E5E5E.toInt(), params.scaleHeight(34f), null)
        planLabel.includeFontPadding = true
        params.applyDefaultLayoutParams(
            params.getTypeLinear(),
            planLabel,
            params.getWrapContent(),
            params.getWrapContent(),
            params.getUndefinedValue(),
            params.getUndefinedValue(),
        )
		planLabel.text = "购买时间："
		planRow.addView(planLabel)

        // Shop number widget (quantity selector)
        shopNumView = BuyCourseShopNumV(activity).apply {
			id = hashCode()
            params.applyDefaultLayoutParams(
                params.getTypeLinear(),
                this,
                params.getWidthPx(180f),
                params.getHeightPx(60f),
                params.getUndefinedValue(),
                params.getUndefinedValue(),
            )
		}

		planRow.addView(shopNumView)

		// Unit label "年"
		val unitLabel = helper.createSingleLineText(activity, 0xFF5E5E5E.toInt(), params.scaleHeight(34f), null)
		unitLabel.includeFontPadding = true
        params.applyDefaultLayoutParams(
            params.getTypeLinear(),
            unitLabel,
            params.getWrapContent(),
            params.getWrapContent(),
            params.getWidthPx(11f),
            params.getUndefinedValue(),
        )
		unitLabel.text = "年"
		planRow.addView(unitLabel)

        // Payment method label
        val paymentLabel = helper.createSingleLineText(activity, 0xFF5E5E5E.toInt(), params.scaleHeight(34f), null)
        paymentLabel.includeFontPadding = true
        params.applyDefaultLayoutParams(
            params.getTypeLinear(),
            paymentLabel,
            params.getWrapContent(),
            params.getWrapContent(),
            params.getWidthPx(35f),
            params.getHeightPx(60f),
        )
		paymentLabel.text = "支付方式："
		contentLayout.addView(paymentLabel)

        // Payment method rows
        val paymentRow = LinearLayout(activity).apply {
			id = hashCode()
            params.applyDefaultLayoutParams(
                params.getTypeLinear(),
                this,
                params.getWrapContent(),
                params.getWrapContent(),
                params.getHeightPx(40f),
                params.getWidthPx(33f),
            )
			orientation = LinearLayout.HORIZONTAL
			gravity = Gravity.CENTER_VERTICAL
		}
		contentLayout.addView(paymentRow)

        // Selected-state drawable for toggles
        val checkStateDrawable = helper.createSelectedStateDrawable(
            ContextCompat.getDrawable(activity, R.drawable.quan_weixuan),
            ContextCompat.getDrawable(activity, R.drawable.yuan_yixuan),
        )

		// WeChat option
        wechatRow = LinearLayout(activity).apply {
			id = hashCode()
            params.applyLayoutParams(
                params.getTypeLinear(),
                this,
                params.getWrapContent(),
                params.getWrapContent(),
                params.getUndefinedValue(),
                params.getUndefinedValue(),
                params.getWidthPx(60f),
                params.getUndefinedValue(),
            )
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        paymentRow.addView(wechatRow)
        wechatIcon = AppCompatImageView(activity).apply {
            id = hashCode()
            params.applyDefaultLayoutParams(
                params.getTypeLinear(),
                this,
                params.getHeightPx(40f),
                params.getHeightPx(40f),
                params.getUndefinedValue(),
                params.getUndefinedValue(),
            )
            setImageDrawable(checkStateDrawable)
        }
        wechatRow.addView(wechatIcon)
        val wechatLabel = helper.createSingleLineText(activity, ThemeColors.colorTextGray, params.scaleHeight(34f), null)
        wechatLabel.includeFontPadding = true
        params.applyDefaultLayoutParams(
            params.getTypeLinear(),
            wechatLabel,
            params.getWrapContent(),
            params.getWrapContent(),
            params.getWidthPx(18f),
            params.getUndefinedValue(),
        )
        wechatLabel.text = "微信支付"
        wechatRow.addView(wechatLabel)

		// Alipay option
        alipayRow = LinearLayout(activity). apply {
			id = hashCode()
            params.applyDefaultLayoutParams(
                params.getTypeLinear(),
                this,
                params.getWrapContent(),
                params.getWrapContent(),
                params.getUndefinedValue(),
                params.getUndefinedValue(),
            )
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        paymentRow.addView(alipayRow)
        alipayIcon = AppCompatImageView(activity). apply {
            id = hashCode()
            params.applyDefaultLayoutParams(
                params.getTypeLinear(),
                this,
                params.getHeightPx(40f),
                params.getHeightPx(40f),
                params.getUndefinedValue(),
                params.getUndefinedValue(),
            )
            setImageDrawable(checkStateDrawable)
        }
        alipayRow.addView(alipayIcon)
        val alipayLabel = helper.createSingleLineText(activity, ThemeColors.colorTextGray, params.scaleHeight(34f), null)
        alipayLabel.includeFontPadding = true
        params.applyDefaultLayoutParams(
            params.getTypeLinear(),
            alipayLabel,
            params.getWrapContent(),
            params.getWrapContent(),
            params.getWidthPx(18f),
            params.getUndefinedValue(),
        )
        alipayLabel.text = "支付宝"
        alipayRow.addView(alipayLabel)

		// Divider
		val divider = View(activity)
		divider.setBackgroundColor(ThemeColors.colorCream)
        params.applyLayoutParams(
            params.getTypeLinear(),
            divider,
            params.getMatchParent(),
            params.getHeightPx(1f),
            params.getWidthPx(30f),
            params.getHeightPx(40f),
            params.getWidthPx(30f),
            params.getUndefinedValue(),
        )
		contentLayout.addView(divider)

		// Fee row (labeled price + confirm)
        val feeRow = RelativeLayout(activity)
		params.applyLayoutParams(
		    params.getTypeLinear(),
	        feeRow,
	        params.getMatchParent(),
	        params.getHeightPx(70f),
	        params.getWidthPx(35f),
	        params.getHeightPx(40f),
	        params.getWidthPx(40f),
            params.getHeightPx(40f),
		)
		contentLayout.addView(feeRow)

		// Price label
        val priceLabel = helper.createSingleLineText(activity, 0xFF5E5E5E.toInt(), params.scaleHeight(34f), null)
		priceLabel.id = priceLabel.hashCode()
		parentId[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
		priceLabel.includeFontPadding = true
        params.setRelativeRulesOnly(
            priceLabel,
            params.getWrapContent(),
            params.getWrapContent(),
            parentId,
        )
		priceLabel.text = "费用："
		feeRow.addView(priceLabel)

		// Price value + currency
        priceView = helper.createSingleLineText(activity, ThemeColors.colorOrange, params.scaleHeight(34f), null)
		priceView.id = priceView.hashCode()
		parentId[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
		parentId[RelativeLayout.RIGHT_OF] = priceLabel.id
		priceView.includeFontPadding = true
        params.setRelativeRulesOnly(
            priceView,
            params.getWrapContent(),
            params.getWrapContent(),
            parentId,
        )
		feeRow.addView(priceView)

		// Confirm button
        confirmButton = helper.createSingleLineText(activity, 0xFFFFFFFF.toInt(), params.scaleHeight(34f), null)
		confirmButton.id = confirmButton.hashCode()
		parentId[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
		parentId[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
		// ALIGN_PARENT_END is added only on API 17 and above, next to ALIGN_PARENT_RIGHT, so
		// right-to-left layouts can also place the button at the end.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			parentId[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
		}
        params.setRelativeRulesOnly(
            confirmButton,
            params.getWidthPx(180f),
            params.getHeightPx(68f),
            parentId,
        )
		// The text color and the background each switch by view state through CommonUtils helpers,
		// so the button looks different when pressed or disabled.
		confirmButton.setTextColor(CommonUtils.createColorStateList(
            0xFFFFFFFF.toInt(),
            ThemeColors.colorMask,
            ThemeColors.colorTextGray,
		))
		confirmButton.text = "确定支付"
		confirmButton.gravity = Gravity.CENTER
        confirmButton.background = CommonUtils.createThreeStateDrawable(
            ThemeColors.colorSlateLight,
            ThemeColors.colorSlate,
            ThemeColors.colorGrayLight,
            params.scaleWidth(8f),
		)
		feeRow.addView(confirmButton)

        // Only the second payment option is visible, and its icon starts out selected. Nothing
        // here changes which option is selected afterwards.
        wechatRow.visibility = View.GONE
        alipayIcon.isSelected = true
        confirmButton.isEnabled = true
		bindListeners()
	}

	/**
	 * Requests the price for packId at the current quantity and shows a loading dialog until the
	 * reply comes. A code-0 reply with data updates packName, packPrice and the price text. Any
	 * other reply, or a network error, shows a toast and closes the panel. While one request is in
	 * flight, further calls return at once. For example, pressing increment twice quickly sends
	 * only the first quantity, and the price shown matches that quantity.
	 */
	private fun loadPackPrice() {

        if (loading)
            return
        loading = true

        val loadingDialog = LoadingDialog(activity)
        loadingDialog.show()

        // 构建请求体
        val params = HashMap<String, Any>()
        params["PackId"] = packId
        params["BuyNum"] = shopNumView.getValue()

        // 使用封装的 ApiClient 发送请求
        ApiClient.getPackPrice(
            map = params,
            successListener = { response ->

                loading = false
                loadingDialog.dismiss()

                if (response.code == 0) {

                    val packData = response.data

                    if (packData != null) {

                        packName = packData.name ?: ""
                        packPrice = packData.price ?: ""

                        // The shown text is the price string followed by the session's unit. For
                        // example, a price of "98" is shown as "98" plus whatever getPriceUnit
                        // returns.
                        val price = packPrice + UserSession.getInstance().getPriceUnit(activity)
                        priceView.text = price

                    } else {
                        ToastUtils.showToast(activity.getString(R.string.base_volley_data_null))
                        dismiss()
                    }
                } else {
                    ToastUtils.showToast(response.message)
                    dismiss()
                }
            },
            errorListener = { errorCode, errorMessage ->
                loadingDialog.dismiss()
                loading = false
                ToastUtils.showToast(errorMessage)
                dismiss()
            },
        )
    }

	/**
	 * Wires all interaction and is called once at the end of init, after every view exists.
	 * Tapping the dimmed area closes the panel and also notifies dismissListener. All three
	 * quantity callbacks lead to the same price reload.
	 */
	private fun bindListeners() {
		// Click outside to close
		rootLayout.setOnClickListener {
            KeyboardUtils.hideKeyboard(activity)
			dismiss()
			dismissListener?.onDismiss()
		}
        shopNumView.setActionListener(object : BuyCourseShopNumV.OnValueChangeListener {
            override fun onIncremented(value: Int) {
                loadPackPrice()
            }

            override fun onDecremented(value: Int) {
                loadPackPrice()
            }

            override fun onValueCommitted(value: Int) {
                loadPackPrice()
            }
        })
		confirmButton.setOnClickListener {
			// The click is acted on only when isFastClick(500) returns false, which filters out a
			// rapid second tap so onConfirm does not run twice.
			if (!CommonUtils.isFastClick(500)) {
				shopNumView.hideKeyboard()
                // The name and price are whatever the last successful load stored, or empty
                // strings if no load has succeeded. The quantity is read live from the selector.
                listener?.onConfirm(packName, packPrice, shopNumView.getValue(), this)
				dismiss()
			}
		}
	}

	/**
	 * Counts the panel as showing while it is still attached after a dismiss. This way a show()
	 * call made before the posted removal has run is ignored, and the view is never added a second
	 * time.
	 */
	private fun isShowing(): Boolean = rootLayout.parent != null || showing

	fun setSchool(showSchoolStr: String, schoolId: String) {
		this.schoolName = showSchoolStr
		this.schoolId = schoolId
		titleView.text = "购买校区：$showSchoolStr"
	}

	fun setPackId(packId: String) {
		this.packId = packId
	}

	fun setListener(listener: PurchaseListener): PurchaseDialog {
		this.listener = listener
		return this
	}

	/**
	 * The order matters: the overlay is attached and focused, then the current callback is saved
	 * and replaced, then the price is loaded. The early return on a second call keeps this object
	 * from saving itself as the original callback.
	 */
	fun show() {
		if (isShowing()) return
		showing = true
		decorView.addView(rootLayout)
		rootLayout.requestFocus()
		originalCallback = window.callback
		window.callback = this
		loadPackPrice()
	}

	/**
	 * Removing the view is posted to the decor view's queue, so it happens after the current touch
	 * or key dispatch finishes instead of during it. The window callback is restored right away,
	 * so later events go back to the previous handler even while the view is still attached.
	 */
	private fun dismiss() {
		if (dismissing) return
        decorView.post {
            decorView.removeView(rootLayout)
            showing = false
            dismissing = false
        }
		dismissing = true
		// If no callback was saved, the activity itself is installed, since an activity implements
		// Window.Callback.
		window.callback = originalCallback ?: activity
	}

	/**
	 * Reached only from onKeyUp, after a tracked back or escape press. It closes the panel and
	 * then notifies dismissListener, the same as a tap outside.
	 */
	private fun onBackPressed() {
			dismiss()
			dismissListener?.onDismiss()
	}

	/**
	 * Gets the pack name and price from the last load, the chosen quantity, and this panel, which
	 * dismiss() closes right after onConfirm returns.
	 */
	interface PurchaseListener {
		fun onConfirm(name: String, price: String, size: Int, dlg: PurchaseDialog)
	}

	interface DismissListener {
		fun onDismiss()
	}

	// Remaining window callbacks do nothing
	override fun onWindowAttributesChanged(v: WindowManager.LayoutParams?) {}
	/**
	 * While this object is the window callback, these events no longer reach the activity. For
	 * example, the activity sees no focus changes or menu creation until dismiss() restores its
	 * callback.
	 */
	override fun onContentChanged() {}
	override fun onWindowFocusChanged(hasFocus: Boolean) {}
	override fun onAttachedToWindow() {}
	override fun onDetachedFromWindow() {}
	override fun onPanelClosed(panel: Int, menu: Menu) {}
	override fun onMenuItemSelected(panel: Int, mi: MenuItem): Boolean { return false }
	override fun onMenuOpened(panel: Int, menu: Menu): Boolean { return false }
	override fun onSearchRequested(): Boolean { return false }
	override fun onSearchRequested(searchEvent: SearchEvent): Boolean { return false }
	override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? { return null }
	override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? { return null }
	override fun onActionModeStarted(mode: ActionMode) {}
	override fun onActionModeFinished(mode: ActionMode) {}
	override fun onCreatePanelMenu(panel: Int, menu: Menu): Boolean { return false }
	override fun onPreparePanel(panel: Int, view: View?, menu: Menu): Boolean { return false }
	override fun onCreatePanelView(featureId: Int): View? { return null }

	// Touches not consumed by the window close the dialog
	private fun dismissOnTouch(): Boolean {
			dismiss()
		return true
	}

	/**
	 * Returning false reports the event as unhandled.
	 */
	private fun handleGenericMotion(): Boolean { return false }
	private fun handleTrackball(): Boolean { return false }
	private fun handleShortcut(): Boolean { return false }

	/**
	 * Starting to track the press is what makes event.isTracking true in onKeyUp. Returning true
	 * claims the press, so back and escape are handled on release.
	 */
	override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
			event.startTracking();
			return true
		}
		return false
	}

	override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
		return false
	}

	/**
	 * Acts only on a tracked release that was not canceled. A release whose press began before
	 * this panel took the callback is therefore ignored.
	 */
	override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
			if (event.isTracking && !event.isCanceled) {
				onBackPressed()
				return true
			}
		}
		return false
	}

	override fun onKeyMultiple(keyCode: Int, count: Int, event: KeyEvent?): Boolean {
		return false
	}

	override fun dispatchGenericMotionEvent(ev: MotionEvent): Boolean {
		if (window.superDispatchGenericMotionEvent(ev)) {
			return true
		}
		return handleGenericMotion()
	}

	/**
	 * Views get the key first. If none handles it, KeyEvent.dispatch calls this object's onKeyDown
	 * and onKeyUp, using the decor view's dispatcher state, which startTracking relies on.
	 */
	override fun dispatchKeyEvent(event: KeyEvent): Boolean {
		if (window.superDispatchKeyEvent(event)) return true
		return event.dispatch(this, decorView.keyDispatcherState, this)
	}

	override fun dispatchKeyShortcutEvent(ev: KeyEvent): Boolean {
		if (window.superDispatchKeyShortcutEvent(ev)) {
			return true
		}
		return handleShortcut()
	}

    /**
     * Fills in the event's class name, package name and full-screen flag; the flag is true only
     * when the window's layout width and height are both MATCH_PARENT. Returning false means no
     * text is added.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
		event.className = javaClass.name
		event.packageName = AppContext.mContext.packageName
        val lp = window.attributes
		val fullScreen = lp.width == WindowManager.LayoutParams.MATCH_PARENT && lp.height == WindowManager.LayoutParams.MATCH_PARENT
		event.setFullScreen(fullScreen)
        return false
    }

	/**
	 * Touches go through the window's views first, so the panel and its controls respond normally.
	 * Only touches that nothing consumes close the panel.
	 */
	override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
		if (window.superDispatchTouchEvent(ev)) {
			return true
		}
		return dismissOnTouch()
	}

	/**
	 * When the views leave a trackball event unhandled, handleTrackball returns false, so the
	 * event is reported as unhandled.
	 */
	override fun dispatchTrackballEvent(ev: MotionEvent): Boolean {
		if (window.superDispatchTrackballEvent(ev)) {
			return true
		}
		return handleTrackball()
	}
}
