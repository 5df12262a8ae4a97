/*
 * Shows a modal discount-detail card for one purchase record by adding a full-screen layout to the
 * activity's decor view instead of opening a separate dialog window. The init block builds the
 * whole view tree once. bind copies a NewAccountRecordModel.DataBean into the value views and the
 * image row and returns this, so callers chain bind(...).show(). show attaches the overlay and
 * makes this object the window's Window.Callback, so key and touch events arrive here first;
 * dismiss restores the saved callback and removes the overlay in a posted runnable. The isShow and
 * dismissing flags cover the gap between those steps.
 */
package com.melnodex.modulestu.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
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
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.viewd.ImagePopup
import com.melnodex.modulestu.adpters.DiscountInfoAdp
import com.melnodex.modulestu.models.NewAccountRecordModel
import com.zalrabex.billing.utils.BigDecimalUtils
import com.zalrabex.billing.utils.CommonUtils
import java.math.BigDecimal

/**
 * 优惠列表查看弹窗
 * 1. 优惠类型
 * 2. 总优惠金额
 * 3. 备注
 */
@SuppressLint("ClickableViewAccessibility")
class DiscountInfoD(private val mActivity: Activity) :
    Window.Callback, KeyEvent.Callback {
    /**
     * Callback that was installed before show replaced it with this object. dismiss restores it,
     * or uses the activity itself when it is null, which works because an Activity implements
     * Window.Callback.
     */
    private var originalCallback: Window.Callback? = null

    /**
     * Lets the caller react when the user closes the card by tapping the backdrop or releasing
     * back or escape. A close through onTouchDismiss does not call it.
     */
    interface DismissListener {
        fun onDismiss()
    }

    private val paramsUtil = ParamsUtil.getLazyInstance()
    /**
     * Both come from the activity in init. The overlay is a child of decorView, so it covers the
     * activity's content and needs no window of its own.
     */
    private lateinit var mWindow: Window
    private lateinit var decorView: ViewGroup
    /**
     * Full-screen backdrop. isShowing treats it as shown whenever it still has a parent.
     */
    private lateinit var rootLayout: RelativeLayout
    /**
     * The card that holds every row. The show and hide animations scale this view, not the
     * backdrop.
     */
    private lateinit var contentLayout: LinearLayout
    private lateinit var discountTypeView: AppCompatTextView
    private lateinit var totalDiscountView: AppCompatTextView
    private lateinit var remarkView: AppCompatTextView
    /**
     * Horizontal row of remark images under the remark text, filled through adapter.
     */
    private lateinit var imageRecycler: RecyclerView
    private lateinit var teacherView: AppCompatTextView
    private lateinit var adapter: DiscountInfoAdp
    private var dismissListener: DismissListener? = null

    /**
     * When true, show scales the card in and dismiss scales it out before removal. When false, the
     * overlay is added and removed at once.
     */
    private var animated = false
    /**
     * Set at the start of show and cleared only after the overlay has really been removed. This
     * keeps isShowing true during the posted removal, so a show call in that gap returns early.
     */
    private var isShow = false
    /**
     * True from dismiss until the posted removal runs. Repeated taps or back presses in that
     * window therefore schedule only one removal and one callback restore.
     */
    private var dismissing = false
    /**
     * Becomes true on the last line of init. The backdrop click and the back-key path check it
     * before dismissing.
     */
    private var init = false

    /**
     * Builds the tree in display order: title, then the discount-type, amount, remark and operator
     * rows with thin grey divider views between them, then a bottom spacer. Each row is a
     * horizontal LinearLayout with a fixed label followed by a value view that bind fills later.
     */
    init {
        val viewUtil = CreateViewUtil.getInstance()
        mWindow = mActivity.window
        decorView = mActivity.window.decorView as ViewGroup

        rootLayout = RelativeLayout(mActivity).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Backdrop colour behind the card. Being clickable and focusable lets the backdrop
            // take taps and focus on top of the activity's content.
            setBackgroundColor(-0x3314120e)
            isClickable = true
            isFocusable = true
        }

        contentLayout = LinearLayout(mActivity).apply {
            // The card is clickable too, so a tap inside it is consumed by the card and does not
            // reach rootLayout's dismiss listener.
            isFocusable = true
            isClickable = true
            // This centres the card in the full-screen root.
            paramsUtil.setRelativeRulesOnly(this, paramsUtil.getWidthPx(590f),paramsUtil.getWrapContent(), hashMapOf(RelativeLayout.CENTER_IN_PARENT to RelativeLayout.TRUE))
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER

            background = GradientDrawable().apply {
                // -0x1 is 0xFFFFFFFF, so the card is opaque white, with a corner radius scaled by
                // paramsUtil.
                setColor(-0x1)
                cornerRadius = paramsUtil.scaleWidth(12f)
            }
        }
        rootLayout.addView(contentLayout)

        //弹窗标题
        viewUtil.createTextView(
            mActivity, ThemeColors.getColorBlue(),
            paramsUtil.getScaleHeight(34f)
        ).apply {
            paramsUtil.setLayoutParamsByType(
                paramsUtil.getTypeLinear(), this,
                paramsUtil.getMatchParent(), paramsUtil.getWrapContent(),
                paramsUtil.getWidthPx(15f), paramsUtil.getHeightPx(60f),
                paramsUtil.getWidthPx(15f), paramsUtil.getHeightPx(19f)
            )
            // Padding is zeroed in both absolute and relative form, and font padding is turned
            // off. Only the layout values set just above then space the title.
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            includeFontPadding = false
            gravity = Gravity.CENTER
            text = "优惠详情"
            contentLayout.addView(this)
        }

        // Discount-type row. discountTypeView gets two lines from bind when both a reduction and a
        // discount rate are shown.
        LinearLayout(mActivity).apply row@{
            orientation = LinearLayout.HORIZONTAL
            paramsUtil.setLayoutParamsByType(
                paramsUtil.getTypeLinear(), this,
                paramsUtil.getMatchParent(), paramsUtil.getWrapContent(),
                paramsUtil.getWidthPx(68f), paramsUtil.getHeightPx(30f),
                paramsUtil.getWidthPx(68f), paramsUtil.getUndefinedValue()
            )
            contentLayout.addView(this)

            //优惠类型标题
            viewUtil.createSingleLineText(
                mActivity, -0xafafb0, paramsUtil.getScaleHeight(28f), null
            ).apply {
                text = "优惠类型："
                paramsUtil.setLayoutParamsByType(
                    paramsUtil.getTypeLinear(), this,
                    paramsUtil.getWrapContent(), paramsUtil.getWrapContent(),
                    paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getHeightPx(30f)
                )
                this@row.addView(this)
            }

            //优惠类型展示
            discountTypeView = viewUtil.createTextView(
                mActivity, -0xafafb0, paramsUtil.getScaleHeight(28f)
            ).apply {
                paramsUtil.setLayoutParamsByType(
                    paramsUtil.getTypeLinear(), this,
                    paramsUtil.getWrapContent(), paramsUtil.getWrapContent(),
                    paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getHeightPx(30f)
                )
                this@row.addView(this)
            }
        }


        //分割线
        View(mActivity).apply {
            setBackgroundColor(-0x111112)
            paramsUtil.setLayoutParamsByType(
                paramsUtil.getTypeLinear(), this,
                paramsUtil.getMatchParent(), paramsUtil.getHeightPx(1f),
                paramsUtil.getWidthPx(68f), paramsUtil.getUndefinedValue(), paramsUtil.getWidthPx(68f), paramsUtil.getUndefinedValue()
            )
            contentLayout.addView(this)
        }


        // Amount row. totalDiscountView shows the total saving and the per-lesson price after the
        // discount.
        LinearLayout(mActivity).apply row@{
            orientation = LinearLayout.HORIZONTAL
            paramsUtil.setLayoutParamsByType(
                paramsUtil.getTypeLinear(), this,
                paramsUtil.getMatchParent(), paramsUtil.getWrapContent(),
                paramsUtil.getWidthPx(68f), paramsUtil.getHeightPx(30f),
                paramsUtil.getWidthPx(68f), paramsUtil.getUndefinedValue()
            )
            contentLayout.addView(this)

            //总优惠金额标题
            viewUtil.createSingleLineText(
                mActivity, -0xafafb0, paramsUtil.getScaleHeight(28f), null
            ).apply {
                text = "优惠金额："
                paramsUtil.setLayoutParamsByType(
                    paramsUtil.getTypeLinear(), this,
                    paramsUtil.getWrapContent(), paramsUtil.getWrapContent(),
                    paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getHeightPx(30f)
                )
                this@row.addView(this)
            }

            //总优惠金额展示
            totalDiscountView = viewUtil.createTextView(
                mActivity, -0xafafb0, paramsUtil.getScaleHeight(28f)
            ).apply {
                paramsUtil.setLayoutParamsByType(
                    paramsUtil.getTypeLinear(), this,
                    paramsUtil.getWrapContent(), paramsUtil.getWrapContent(),
                    paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getHeightPx(30f)
                )
                this@row.addView(this)
            }
        }

        //分割线
        View(mActivity).apply {
            setBackgroundColor(-0x111112)
            paramsUtil.setLayoutParamsByType(
                paramsUtil.getTypeLinear(), this,
                paramsUtil.getMatchParent(), paramsUtil.getHeightPx(1f),
                paramsUtil.getWidthPx(68f), paramsUtil.getUndefinedValue(), paramsUtil.getWidthPx(68f), paramsUtil.getUndefinedValue()
            )
            contentLayout.addView(this)
        }

        // Remark row. Its value side is a vertical column holding the remark text above the image
        // row.
        LinearLayout(mActivity).apply row@{
            orientation = LinearLayout.HORIZONTAL
            paramsUtil.setLayoutParamsByType(
                paramsUtil.getTypeLinear(), this,
                paramsUtil.getMatchParent(), paramsUtil.getWrapContent(),
                paramsUtil.getWidthPx(68f), paramsUtil.getHeightPx(30f),
                paramsUtil.getWidthPx(68f), paramsUtil.getUndefinedValue()
            )
            contentLayout.addView(this)

            //备注标题
            viewUtil.createSingleLineText(
                mActivity, -0xafafb0, paramsUtil.getScaleHeight(28f), null
            ).apply {
                text = "备      注："
                paramsUtil.setLayoutParamsByType(
                    paramsUtil.getTypeLinear(), this,
                    paramsUtil.getWrapContent(), paramsUtil.getWrapContent(),
                    paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getHeightPx(30f)
                )
                this@row.addView(this)
            }

            // Zero width with weight 1 gives this column all the row width left after the label.
            // Long remarks then wrap inside the card, and the image row below has a bounded width.
            LinearLayout(mActivity).apply {
                orientation = LinearLayout.VERTICAL
                paramsUtil.setLinearWeightParams(this, 0, paramsUtil.getWrapContent(), 1f)
                this@row.addView(this)
            }.let { remarkLayout ->
                //备注展示
                remarkView = viewUtil.createTextView(
                    mActivity, -11513776, paramsUtil.getScaleHeight(28f)
                ).apply {
                    paramsUtil.setLayoutParamsByType(
                        paramsUtil.getTypeLinear(), this,
                        paramsUtil.getWrapContent(), paramsUtil.getWrapContent(),
                        paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getHeightPx(30f)
                    )
                    remarkLayout.addView(this)
                }

                //备注图片
                imageRecycler = RecyclerView(mActivity).apply {
                    paramsUtil.setLayoutParamsByType(
                        paramsUtil.getTypeLinear(), this,
                        paramsUtil.getMatchParent(), paramsUtil.getWrapContent(),
                        paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getHeightPx(30f)
                    )
                    remarkLayout.addView(this)
                }
            }
        }

        //分割线
        View(mActivity).apply {
            setBackgroundColor(-0x111112)
            paramsUtil.setLayoutParamsByType(
                paramsUtil.getTypeLinear(), this,
                paramsUtil.getMatchParent(), paramsUtil.getHeightPx(1f),
                paramsUtil.getWidthPx(68f), paramsUtil.getUndefinedValue(), paramsUtil.getWidthPx(68f), paramsUtil.getUndefinedValue()
            )
            contentLayout.addView(this)
        }

        // Operator row. teacherView shows info.teacherName, or nothing when it is null.
        LinearLayout(mActivity).apply row@{
            orientation = LinearLayout.HORIZONTAL
            paramsUtil.setLayoutParamsByType(
                paramsUtil.getTypeLinear(), this,
                paramsUtil.getMatchParent(), paramsUtil.getWrapContent(),
                paramsUtil.getWidthPx(68f), paramsUtil.getHeightPx(30f),
                paramsUtil.getWidthPx(68f), paramsUtil.getUndefinedValue()
            )
            contentLayout.addView(this)

            //操作人标题
            viewUtil.createSingleLineText(
                mActivity, -0xafafb0, paramsUtil.getScaleHeight(28f), null
            ).apply {
                text = "操      作："
                paramsUtil.setLayoutParamsByType(
                    paramsUtil.getTypeLinear(), this,
                    paramsUtil.getWrapContent(), paramsUtil.getWrapContent(),
                    paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getHeightPx(30f)
                )
                this@row.addView(this)
            }

            //操作人展示
            teacherView = viewUtil.createTextView(
                mActivity, -0xafafb0, paramsUtil.getScaleHeight(28f)
            ).apply {
                paramsUtil.setLayoutParamsByType(
                    paramsUtil.getTypeLinear(), this,
                    paramsUtil.getWrapContent(), paramsUtil.getWrapContent(),
                    paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getHeightPx(30f)
                )
                this@row.addView(this)
            }
        }

        // Empty spacer that forms the card's bottom margin below the operator row.
        View(mActivity).apply {
            paramsUtil.setLayoutParamsByType(
                paramsUtil.getTypeLinear(), this,
                paramsUtil.getMatchParent(), paramsUtil.getHeightPx(60f),
                paramsUtil.getWidthPx(68f), paramsUtil.getUndefinedValue(), paramsUtil.getWidthPx(68f), paramsUtil.getUndefinedValue()
            )
            contentLayout.addView(this)
        }


        // Horizontal layout that refuses to scroll either way. The images sit in one fixed row
        // that does not react to drags.
        imageRecycler.layoutManager = object : LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }

            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // The adapter must be assigned before setupListeners runs. That method registers the image
        // click listener on the lateinit adapter, and reading it uninitialised would throw.
        adapter = DiscountInfoAdp(mActivity)
        imageRecycler.adapter = adapter
        imageRecycler.addItemDecoration(
            RvItemDividerVH(
                0,
                true,
                false,
                paramsUtil.getWidthPx(14f)
            )
        )

        // Listeners are wired before init becomes true. A backdrop click during construction
        // therefore cannot dismiss.
        setupListeners()
        init = true
    }

    /**
     * True if the backdrop is still attached or isShow is set. This covers both the time on screen
     * and the posted removal that follows dismiss.
     */
    private val isShowing: Boolean
        get() = rootLayout.parent != null || isShow

    /**
     * Scales the card from 0 to 1 on both axes together over 230 ms at a constant rate. The
     * backdrop is already attached and is not animated.
     */
    private fun playShowAnimation() {
        val animatorSet = AnimatorSet()
        val scaleY = ObjectAnimator.ofFloat(contentLayout, "scaleY", 0f, 1f)
        val scaleX = ObjectAnimator.ofFloat(contentLayout, "scaleX", 0f, 1f)
        animatorSet.duration = 230L
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(scaleX).with(scaleY)
        animatorSet.start()
    }

    /**
     * Reverse of playShowAnimation. The overlay stays attached while the card shrinks to nothing
     * and is removed only when the animation ends.
     */
    private fun playHideAnimation() {
        val animatorSet = AnimatorSet()
        val scaleY = ObjectAnimator.ofFloat(contentLayout, "scaleY", 1f, 0f)
        val scaleX = ObjectAnimator.ofFloat(contentLayout, "scaleX", 1f, 0f)
        animatorSet.duration = 230L
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(scaleX).with(scaleY)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The removal runs on a later pass of the main looper. isShow and dismissing are
                // cleared only then, so isShowing and the dismissing guard stay set until the
                // overlay is really gone.
                decorView.post {
                    decorView.removeView(rootLayout)
                    isShow = false
                    dismissing = false
                }
            }
        })

        animatorSet.start()
    }

    /**
     * Schedules removal, with or without the hide animation, and at once hands the window callback
     * back. Events that come after this call no longer reach this object, even while the overlay
     * is still visible.
     */
    private fun dismiss() {
        if (dismissing) {
            return
        }

        if (animated) {
            playHideAnimation()
        } else {
            // The removal is posted here as well, so the no-animation path follows the same order
            // as the animated one: the flags clear only after removeView.
            decorView.post {
                decorView.removeView(rootLayout)
                isShow = false
                dismissing = false
            }
        }
        // Set after scheduling but before any posted runnable can run, because those run only on a
        // later looper pass.
        dismissing = true
        // Restoring right away, rather than in the posted runnable, means the activity gets the
        // next key or touch event even if the hide animation is still running.
        mWindow.callback = originalCallback ?: mActivity
    }


    private fun setupListeners() {
        // Taps that land on the backdrop outside the card close it and notify dismissListener, but
        // only once init has finished.
        rootLayout.setOnClickListener {
            if (init) {
                dismiss()
                dismissListener?.onDismiss()
            }
        }

        // A tap on a remark image opens it at full size through showImage.
        adapter.setOnItemClickListener(object : DiscountInfoAdp.ImageClickListener {
            override fun onItemClick(view: View, position: Int, imgUrl: String) {
                showImage(imgUrl)
            }
        })
    }

    /**
     * Opens the tapped image in an ImagePopup. When the popup closes, the window callback is set
     * back to this object, so back presses and touches are routed here again while the card is
     * still open.
     */
    private fun showImage(imageUrl: String) {
        ImagePopup(mActivity)
            .loadImage(imageUrl)
            .setListener(object : ImagePopup.OnCloseListener {
                override fun onClose() {
                    mWindow.callback = this@DiscountInfoD
                }
            })
            .show()

    }

    //返回按键退出
    private fun onBackDismiss(): Boolean{
        // Back or escape closes the card after init and notifies the listener. It returns true in
        // every case, so the key-up is always reported as handled.
        if (init) {
            dismiss()
            dismissListener?.onDismiss()
        }
        return true;
    }

    //触屏退出
    private fun onTouchDismiss(): Boolean{
        // Reached from dispatchTouchEvent only when no view consumed the touch. It closes the card
        // but does not notify dismissListener.
        dismiss()
        return true
    }

    /**
     * Fills every value view from one record and returns this for chaining. Each view's text or
     * visibility is set on every call, so the same instance can be bound again before it is shown.
     */
    fun bind(info: NewAccountRecordModel.DataBean): DiscountInfoD {
        // Null ids and names become empty strings and null amounts become 0, so the branches below
        // only test for emptiness and zero.
        val discountId = info.disCountId ?: ""
        val discount = info.disCountNumber ?: 0L
        val discountName = info.disCountName ?: ""
        val reduceId = info.reduceId ?: ""
        val reduceAmount = info.reduceAmount ?: 0L
        val reduceName = info.reduceName ?: ""

        // Chooses the discount-type text. A reduceId shows the reduction line, plus a rate line
        // when discountId is also set. With only discountId set, the reduction line is added when
        // reduceAmount is non-zero. With neither id set, only the reduction line or 无优惠 is shown.
        if (discountId.isNotEmpty() || reduceId.isNotEmpty()) {
            if (reduceId.isNotEmpty()) {
                val reduceStr =
                    "减免${CommonUtils.formatCents(reduceAmount)}${UserSession.getInstance().getCurrencyUnit(mActivity)}(${reduceName})"
                if (discountId.isNotEmpty()) {
                    // disCountNumber is divided by 10 and printed with the pattern 0.0 before 折.
                    // For example, 85 shows as 8.5折 and 9 as 0.9折.
                    val discountStr =
                        "${
                            CommonUtils.formatWithPattern(
                                "0.0",
                                (discount / 10.0).toDouble()
                            )
                        }折(${discountName})"
                    discountTypeView.text = "${reduceStr}\n${discountStr}"
                } else {
                    discountTypeView.text = reduceStr
                }
            } else {
                // With no reduceId, a non-zero reduceAmount still puts the reduction line above
                // the rate. For example, reduceAmount 500 with disCountNumber 90 gives the
                // formatCents text for 500 with the currency unit, then 9.0折 on a second line.
                if (reduceAmount != 0L) {
                    val reduceStr =
                        "减免${CommonUtils.formatCents(reduceAmount)}${UserSession.getInstance().getCurrencyUnit(mActivity)}(${reduceName})"
                    val discountStr =
                        "${
                            CommonUtils.formatWithPattern(
                                "0.0",
                                (discount / 10.0).toDouble()
                            )
                        }折(${discountName})"
                    discountTypeView.text = "${reduceStr}\n${discountStr}"
                } else {
                    val discountStr =
                        "${
                            CommonUtils.formatWithPattern(
                                "0.0",
                                (discount / 10.0).toDouble()
                            )
                        }折(${discountName})"
                    discountTypeView.text = discountStr
                }
            }
        } else {
            // With both ids empty, disCountNumber is never shown. Only a non-zero reduceAmount
            // produces text here.
            if (reduceAmount != 0L) {
                val reduceStr =
                    "减免${CommonUtils.formatCents(reduceAmount)}${UserSession.getInstance().getCurrencyUnit(mActivity)}(${reduceName})"
                discountTypeView.text = reduceStr
            } else {
                discountTypeView.text = "无优惠"
            }
        }

        // Null money fields are passed as the string 0.0. The planned price less the price paid is
        // cut to two decimals with ROUND_DOWN, never rounded up. It is shown after 共优惠 with the
        // currency unit.
        val totalClassCount = BigDecimalUtils.subtract(
            (info.planMoney ?: 0.0).toString(),
            (info.actualMoney ?: 0.0).toString(),
            2,
            BigDecimal.ROUND_DOWN
        )

        // 计算每课时优惠后的金额
        val discountMoney = info.actualUnitMoney ?: 0.0

        // 格式化并设置显示内容
        totalDiscountView.text =
            "共优惠${totalClassCount}${
                UserSession.getInstance().getCurrencyUnit(mActivity)
            }（每课时优惠后${
                CommonUtils.formatTwoDecimals(discountMoney)
            }${UserSession.getInstance().getCurrencyUnit(mActivity)}）"


        // A non-empty buyRemark is shown. An empty one hides the text view unless the image branch
        // below brings it back as a placeholder.
        val remarkStr = info.buyRemark ?: ""
        if (remarkStr.isNotEmpty()) {
            remarkView.visibility = View.VISIBLE
            remarkView.text = remarkStr
        } else {
            remarkView.visibility = View.GONE

        }

        // imageUrl is handed to the adapter as one string. With no image and no remark, the remark
        // view is turned back on with 暂无备注, so the remark row always shows something.
        val imgUrl = info.imageUrl
        if (!imgUrl.isNullOrEmpty()) {
            imageRecycler.visibility = View.VISIBLE
            adapter.setImageUrls(imgUrl)
        } else {
            imageRecycler.visibility = View.GONE
            if (remarkStr.isEmpty()) {
                remarkView.visibility = View.VISIBLE
                remarkView.text = "暂无备注"
            }
        }

        teacherView.text = info.teacherName ?: ""

        // Returning this lets a caller write bind(record).show().
        return this
    }


    /**
     * Adds the overlay to the decor view and takes over the window callback. Call bind first,
     * because show does not fill any view.
     */
    fun show() {
        if (isShowing) {
            return
        }

        // Set before addView, so isShowing is already true for the rest of this call.
        isShow = true
        decorView.addView(rootLayout)
        if (animated) {
            playShowAnimation()
        }

        // Focus on the backdrop moves it away from views in the activity's content beneath.
        rootLayout.requestFocus()
        // The current callback is saved before it is replaced. The isShowing guard above stops a
        // second show from saving this object itself, which would leave dismiss unable to restore
        // the activity.
        originalCallback = mWindow.callback
        mWindow.callback = this
    }

    /**
     * The view tree, which includes the overlay, gets the key first. If nothing there consumes it,
     * KeyEvent.dispatch calls this object's onKeyDown, onKeyUp and related methods, tracking state
     * through the decor view's dispatcher state.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (mWindow.superDispatchKeyEvent(event)) {
            return true
        }

        return event.dispatch(this, decorView.keyDispatcherState, this)
    }

    /**
     * Shortcut keys not consumed by the view tree are reported as unhandled through
     * consumeShortcut, which returns false.
     */
    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        if (mWindow.superDispatchKeyShortcutEvent(event)) {
            return true
        }
        return consumeShortcut()
    }

    /**
     * Touches go to the view tree first. The clickable backdrop and card consume taps on them, so
     * onTouchDismiss runs only for touches that no view handled.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (mWindow.superDispatchTouchEvent(event)) {
            return true
        }
        return onTouchDismiss()
    }

    /**
     * Trackball events not consumed by the view tree are reported as unhandled.
     */
    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        if (mWindow.superDispatchTrackballEvent(event)) {
            return true
        }
        return consumeTrackball()
    }

    private fun consumeTrackball(): Boolean {
        return false
    }

    /**
     * Generic motion events not consumed by the view tree are reported as unhandled.
     */
    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        if (mWindow.superDispatchGenericMotionEvent(event)) {
            return true
        }
        return consumeGenericMotion()
    }

    private fun consumeGenericMotion(): Boolean {
        return false
    }

    /**
     * Labels accessibility events with this class name and the activity's package. The event is
     * marked full screen only when the window's attributes are match_parent in both directions.
     * Returning false means no text is added.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = DiscountInfoD::class.java.name
        event.packageName = mActivity.packageName
        val params = mWindow.attributes
        event.isFullScreen = params.width == WindowManager.LayoutParams.MATCH_PARENT && params.height == WindowManager.LayoutParams.MATCH_PARENT
        return false
    }

    /**
     * The panel, menu, search and action-mode callbacks below do nothing and return false or null.
     * While this object holds the window callback, those requests are not passed on to the
     * activity.
     */
    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return false
    }

    /**
     * Window-state notifications are ignored. The activity's own callback is not called while this
     * object is installed, so the activity receives none of them until dismiss restores it.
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

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null;
    }

    override fun onActionModeStarted(mode: ActionMode) {

    }

    override fun onActionModeFinished(mode: ActionMode) {

    }

    override fun onWindowStartingActionMode(
        callback: ActionMode.Callback,
        type: Int
    ): ActionMode? {
        return null
    }

    private fun consumeShortcut(): Boolean {
        return false
    }

    /**
     * Only back and escape are claimed on key-down, and the event is tracked so that the matching
     * key-up can close the card. Other keys return false to KeyEvent.dispatch.
     */
    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // Tracking marks the gesture, so onKeyUp sees isTracking only for a key-up that
            // follows this key-down.
            event!!.startTracking()

            return true
        } else {
            return false
        }
    }

    /**
     * Long presses are not handled, so holding back does nothing until the key is released.
     */
    override fun onKeyLongPress(
        keyCode: Int, event: KeyEvent?
    ): Boolean {
        return false
    }

    override fun onKeyUp(
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        // Closes only on a tracked, uncancelled key-up of back or escape. A key-up without its
        // key-down, or a cancelled gesture, returns false and leaves the card open.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE)
            && event!!.isTracking()
            && !event.isCanceled()) {

            return onBackDismiss()
        } else {
            return false
        }
    }

    /**
     * Repeated-key events are not handled and report false.
     */
    override fun onKeyMultiple(
        keyCode: Int,
        count: Int,
        event: KeyEvent?
    ): Boolean {
        return false
    }
}
