/*
 * Builds a filter overlay in code and lays it over an activity's content, with a centred card for
 * client, category, grade, student status and two date-range filters. show() attaches the overlay
 * and installs this object as the window callback, so touches, keys and the back key come here
 * first. dismiss() puts the earlier callback back at once and posts the view removal, which
 * removeOverlay finishes by clearing the showing and dismissScheduled flags. Choices are kept in
 * four adapters and two text views that hold "start 至 end" strings. onConfirmClick reads them
 * back, turns the dates into day-bound seconds and passes everything to the FilterListener.
 */
package com.melnodex.modulestu.views

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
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
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.Nullable
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.viewd.DateRangeDialog2
import com.melnodex.modulestu.R
import com.melnodex.modulestu.adpters.FiltrateCpSelectAdp
import com.melnodex.modulestu.adpters.FiltrateSelectAdp
import com.melnodex.modulestu.models.StuClientModel
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

/**
 * The view tree is built once in init and reused for every show and dismiss cycle. Implementing
 * Window.Callback and KeyEvent.Callback lets this object replace the activity's window callback
 * while the overlay is attached.
 */
@SuppressLint("ClickableViewAccessibility")
class FiltrateSelectView(mActivity: AppCompatActivity) : KeyEvent.Callback, Window.Callback {
    /**
     * Holds the window callback that was installed before show(). dismiss() restores it, or the
     * activity when it is null.
     */
    private var originalCallback: Window.Callback? = null
    private val activity: AppCompatActivity = mActivity
    /**
     * Set by show() and cleared only in removeOverlay, so it stays true between dismiss() and the
     * posted removal. isShowing() also checks whether rootLayout still has a parent.
     */
    private var showing = false
    /**
     * Makes repeated back presses or taps, arriving before the posted removal has run, queue a
     * single removal and restore the callback a single time.
     */
    private var dismissScheduled = false
    /**
     * Both lateinit window fields are assigned at the start of init, before any other member can
     * touch them.
     */
    private lateinit var window: Window
    private lateinit var decorView: ViewGroup
    /**
     * Full-screen grey backdrop added to decorView. A click on it that the card does not absorb
     * closes the overlay through onRootClick.
     */
    private var rootLayout: RelativeLayout
    /**
     * White rounded card centred in rootLayout. Each section is appended in turn, so the order of
     * the addView calls in init sets the order of the sections on screen, top to bottom.
     */
    private var contentLayout: LinearLayout
    /**
     * May be null. onConfirmClick then reports nothing but still dismisses.
     */
    private var listener: FilterListener? = null
    //客户选择
    private lateinit var titleView: AppCompatTextView
    private lateinit var cpRecyclerView: RecyclerView
    private lateinit var cpAdapter: FiltrateCpSelectAdp
    //选择分类
    private lateinit var typeRecyclerView: RecyclerView
    private lateinit var typeAdapter: FiltrateSelectAdp
    //选择年级
    private lateinit var gradeRecyclerView: RecyclerView
    private lateinit var gradeAdapter: FiltrateSelectAdp
    //学员状态
    private lateinit var studentRecyclerView: RecyclerView
    private lateinit var studentAdapter: FiltrateSelectAdp
    //时间选择
    private lateinit var enterDateRow: LinearLayout
    /**
     * The selected state of this icon is the flag that marks the "入学时间" filter as active.
     * onConfirmClick reads this flag, not the visibility of the options.
     */
    private lateinit var enterDateCheck: AppCompatImageView
    /**
     * Visible only while enterDateCheck is selected. It holds the value text and arrow, and
     * tapping it opens the range picker.
     */
    private lateinit var enterDateOptions: LinearLayout
    /**
     * Holds either empty text or the "start 至 end" string written by showDateRangePicker. The
     * picker and onConfirmClick both parse it back.
     */
    private lateinit var enterDateText: AppCompatTextView

    private lateinit var birthdayRow: LinearLayout
    private lateinit var birthdayCheck: AppCompatImageView
    private lateinit var birthdayOptions: LinearLayout
    private lateinit var birthdayText: AppCompatTextView
    //底部按钮
    private lateinit var resetButton: AppCompatTextView
    private lateinit var confirmButton: AppCompatTextView
    /**
     * Every lateinit view field is assigned in init before bindListeners runs at its end, because
     * bindListeners attaches handlers to all of them.
     */
    init {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val viewUtil = CreateViewUtil.getInstance()
        val marginsMap = HashMap<Int, Int>()

        //获取父容器
        window = activity.window
        // The decor view is cast to ViewGroup so that rootLayout can be added as its child, on top
        // of the activity's content.
        decorView = activity.window.decorView as ViewGroup
        //初始化rootLayout
        rootLayout = RelativeLayout(activity)
        rootLayout.setLayoutParams(FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        rootLayout.setBackgroundColor(Color.parseColor("#ebedf2"))
        // Being clickable and focusable lets the backdrop consume touches and take the focus that
        // show() requests.
        rootLayout.isClickable = true
        rootLayout.isFocusable = true
        //中间内容弹出区域
        contentLayout = LinearLayout(activity)
        contentLayout.setId(contentLayout.hashCode())
        // Clicks on the card that no child handles are consumed here and never reach rootLayout's
        // listener, which would otherwise dismiss the overlay.
        contentLayout.isFocusable = true
        contentLayout.isClickable = true
        contentLayout.orientation = LinearLayout.VERTICAL
        // marginsMap carries only this rule, which centres the card both ways in rootLayout.
        marginsMap[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        paramsUtil.setRelativeRulesOnly(contentLayout, paramsUtil.getWidthPx(590f), paramsUtil.wrapContent, marginsMap)
        val cardDrawable = GradientDrawable()
        cardDrawable.setColor(Color.WHITE)
        cardDrawable.setCornerRadius(paramsUtil.scaleWidth(12f).toFloat())
        contentLayout.setBackground(cardDrawable)
        rootLayout.addView(contentLayout)

        //标题
        titleView = AppCompatTextView(activity)
        titleView.setId(titleView.hashCode())
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28f).toFloat())
        titleView.setTextColor(ThemeColors.getColorBlue())
        titleView.isSingleLine = true
        titleView.maxLines = 1
        titleView.setEllipsize(TextUtils.TruncateAt.END)
        titleView.text = activity.getString(R.string.s_stu_category_tab0)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, titleView
            , paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.getWidthPx(40f), paramsUtil.getHeightPx(40f))
        contentLayout.addView(titleView)
        //客户列表
        cpRecyclerView = RecyclerView(activity)
        cpRecyclerView.setId(cpRecyclerView.hashCode())
        paramsUtil.applyLayoutParamsWithMargins(paramsUtil.typeLinear, cpRecyclerView
            , paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.getWidthPx(40f)
            , paramsUtil.getHeightPx(25f), paramsUtil.getWidthPx(40f), paramsUtil.undefinedValue)
        // Four-column client grid with scrolling turned off in both directions.
        cpRecyclerView.layoutManager = object : GridLayoutManager(activity, 4) {
            override fun canScrollVertically(): Boolean {
                return false
            }
            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        cpAdapter = FiltrateCpSelectAdp(activity)
        cpRecyclerView.setAdapter(cpAdapter)
        contentLayout.addView(cpRecyclerView)
        // divWidth is the total horizontal gap shared out across a row. divoHeight is the gap
        // above each row except the first.
        val divWidth = paramsUtil.getWidthPx(85f)
        val divoHeight = paramsUtil.getHeightPx(13f)
        cpRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val layoutManager: RecyclerView.LayoutManager? = parent.getLayoutManager()
                // The cast holds because the layout manager set just above is a GridLayoutManager.
                val gridLayoutManager = layoutManager as GridLayoutManager
                val position = parent.getChildAdapterPosition(view)
                val column = gridLayoutManager.spanCount
                val spanSizeLookup = gridLayoutManager.spanSizeLookup
                val spanIndex = spanSizeLookup.getSpanIndex(position, column)
                val spanGroupIndex = spanSizeLookup.getSpanGroupIndex(position, column)
                // Splits divWidth so that neighbours' offsets add up to one full gap and the outer
                // edges get none. With divWidth 84 and 4 columns, span 0 gets left 0 and right 63,
                // span 1 gets 21 and 42, and span 3 gets 63 and 0, so 63 + 21 = 84 between the
                // first two.
                val left = divWidth * spanIndex / column
                val right = divWidth - divWidth * (spanIndex + 1) / column
                // The first row sits flush with the top of the grid, and later rows are pushed
                // down by divoHeight.
                val top = if (spanGroupIndex == 0) 0 else divoHeight
                outRect.set(left, top, right, 0)
            }
        })
        //选择分类
        val typeView = AppCompatTextView(activity)
        typeView.setId(typeView.hashCode())
        typeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28f).toFloat())
        typeView.setTextColor(ThemeColors.getColorBlue())
        typeView.isSingleLine = true
        typeView.maxLines = 1
        typeView.setEllipsize(TextUtils.TruncateAt.END)
        typeView.text = activity.getString(R.string.s_stu_category_tab1)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, typeView
            , paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.getWidthPx(40f), paramsUtil.getHeightPx(40f))
        contentLayout.addView(typeView)
        typeRecyclerView = RecyclerView(activity)
        typeRecyclerView.setId(typeRecyclerView.hashCode())
        paramsUtil.applyLayoutParamsWithMargins(paramsUtil.typeLinear, typeRecyclerView
            , paramsUtil.matchParent, paramsUtil.getHeightPx(62f), paramsUtil.getWidthPx(10f)
            , paramsUtil.getHeightPx(25f), paramsUtil.getWidthPx(10f), paramsUtil.undefinedValue)
        contentLayout.addView(typeRecyclerView)
        // Category, grade and status each use a horizontal list in a fixed-height row of 62 scaled
        // pixels.
        typeRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        typeAdapter = FiltrateSelectAdp(activity)
        typeRecyclerView.setAdapter(typeAdapter)
        //选择年级
        val gradeView = AppCompatTextView(activity)
        gradeView.setId(gradeView.hashCode())
        gradeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28f).toFloat())
        gradeView.setTextColor(ThemeColors.getColorBlue())
        gradeView.isSingleLine = true
        gradeView.maxLines = 1
        gradeView.setEllipsize(TextUtils.TruncateAt.END)
        gradeView.text = activity.getString(R.string.s_stu_category_tab2)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, gradeView
            , paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.getWidthPx(40f), paramsUtil.getHeightPx(40f))
        contentLayout.addView(gradeView)
        gradeRecyclerView = RecyclerView(activity)
        gradeRecyclerView.setId(gradeRecyclerView.hashCode())
        paramsUtil.applyLayoutParamsWithMargins(paramsUtil.typeLinear, gradeRecyclerView
            , paramsUtil.matchParent, paramsUtil.getHeightPx(62f), paramsUtil.getWidthPx(10f)
            , paramsUtil.getHeightPx(25f), paramsUtil.getWidthPx(10f), paramsUtil.undefinedValue)
        contentLayout.addView(gradeRecyclerView)
        gradeRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        gradeAdapter = FiltrateSelectAdp(activity)
        gradeRecyclerView.setAdapter(gradeAdapter)
        //学员状态
        val studentViewm = AppCompatTextView(activity)
        studentViewm.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28f).toFloat())
        studentViewm.setTextColor(ThemeColors.getColorBlue())
        studentViewm.isSingleLine = true
        studentViewm.maxLines = 1
        studentViewm.setEllipsize(TextUtils.TruncateAt.END)
        studentViewm.text = "学员"
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, studentViewm
            , paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.getWidthPx(40f), paramsUtil.getHeightPx(40f))
        contentLayout.addView(studentViewm)
        studentRecyclerView = RecyclerView(activity)
        paramsUtil.applyLayoutParamsWithMargins(paramsUtil.typeLinear, studentRecyclerView
            , paramsUtil.matchParent, paramsUtil.getHeightPx(62f), paramsUtil.getWidthPx(10f)
            , paramsUtil.getHeightPx(25f), paramsUtil.getWidthPx(10f), paramsUtil.undefinedValue)
        contentLayout.addView(studentRecyclerView)
        studentRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        studentAdapter = FiltrateSelectAdp(activity)
        studentRecyclerView.adapter = studentAdapter
        //时间筛选（入学时间、学员生日）
        val timeView = AppCompatTextView(activity)
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28f).toFloat())
        timeView.setTextColor(ThemeColors.getColorBlue())
        timeView.isSingleLine = true
        timeView.maxLines = 1
        timeView.setEllipsize(TextUtils.TruncateAt.END)
        timeView.text = "时间"
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, timeView
            , paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.getWidthPx(40f), paramsUtil.getHeightPx(40f))
        contentLayout.addView(timeView)
        //创建入学时间内容
        enterDateRow = LinearLayout(activity)
        enterDateCheck = AppCompatImageView(activity)
        enterDateOptions = LinearLayout(activity)
        enterDateText = viewUtil.createSingleLineText(activity, Color.parseColor("#9b9ba5"), paramsUtil.scaleHeight(24f).toFloat(), null)
        bindDateRow(enterDateRow, enterDateCheck, enterDateOptions, enterDateText, "入学时间", paramsUtil.getHeightPx(26f))
        //创建生日内容
        birthdayRow = LinearLayout(activity)
        birthdayCheck = AppCompatImageView(activity)
        birthdayOptions = LinearLayout(activity)
        birthdayText = viewUtil.createSingleLineText(activity, Color.parseColor("#9b9ba5"), paramsUtil.scaleHeight(24f).toFloat(), null)
        bindDateRow(birthdayRow, birthdayCheck, birthdayOptions, birthdayText, "学员生日", paramsUtil.getHeightPx(40f))
        //添加分割线
        val dividerLine = View(activity)
        dividerLine.setId(dividerLine.hashCode())
        dividerLine.setBackgroundColor(Color.parseColor("#f1f1f1"))
        paramsUtil.applyLayoutParamsWithMargins(paramsUtil.typeLinear, dividerLine
            , paramsUtil.matchParent, paramsUtil.getHeightPx(1f), paramsUtil.getWidthPx(30f)
            , paramsUtil.getHeightPx(40f), paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue)
        contentLayout.addView(dividerLine)
        //底部按钮区域
        val buttonLayout = BaseLinearLayout(activity)
        buttonLayout.setId(buttonLayout.hashCode())
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL)
        buttonLayout.setGravity(Gravity.CENTER)
        paramsUtil.applyLayoutParamsWithMargins(paramsUtil.typeLinear, buttonLayout
            , paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.undefinedValue
            , paramsUtil.getHeightPx(40f), paramsUtil.undefinedValue, paramsUtil.getHeightPx(40f))
        contentLayout.addView(buttonLayout)

        // The button height is scaled with getWidthPx, the same as the width.
        val bWidth = paramsUtil.getWidthPx(180f)
        val bHeight = paramsUtil.getWidthPx(68f)
        val textSize = paramsUtil.scaleWidth(34f).toFloat()
        //重置按钮
        resetButton = AppCompatTextView(activity)
        resetButton.setId(resetButton.hashCode())
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, resetButton, bWidth, bHeight
            , paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        resetButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        resetButton.setTextColor(CommonUtils.createPressedColorList(ThemeColors.getColorSlateLight(), ThemeColors.getColorSlate()))
        resetButton.setGravity(Gravity.CENTER)
        resetButton.isSingleLine = true
        resetButton.maxLines = 1
        resetButton.setEllipsize(TextUtils.TruncateAt.END)
        resetButton.text = activity.getString(R.string.s_stu_category_btn1)
        resetButton.setBackground(CommonUtils.createPressedDrawableWithStroke(Color.WHITE, ThemeColors.getColorMask()
            , paramsUtil.scaleWidth(8f).toFloat(), paramsUtil.getWidthPx(2f), ThemeColors.getColorSlateLight()
            , ThemeColors.getColorSlate()))
        buttonLayout.addView(resetButton)
        //确定按钮
        confirmButton = AppCompatTextView(activity)
        confirmButton.setId(confirmButton.hashCode())
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, confirmButton, bWidth, bHeight
            , paramsUtil.getWidthPx(40f), paramsUtil.undefinedValue)
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        confirmButton.setTextColor(CommonUtils.createPressedColorList(Color.WHITE, ThemeColors.getColorMask()))
        confirmButton.setGravity(Gravity.CENTER)
        confirmButton.isSingleLine = true
        confirmButton.maxLines = 1
        confirmButton.setEllipsize(TextUtils.TruncateAt.END)
        confirmButton.text = activity.getString(R.string.s_stu_category_btn2)
        confirmButton.setBackground(CommonUtils.createPressedDrawable(ThemeColors.getColorSlateLight(), ThemeColors.getColorSlate(), paramsUtil.scaleHeight(8f).toFloat()))
        buttonLayout.addView(confirmButton)

        //设置选项列表
        val typeArray = ArrayList<String>()
        val wj = activity.getString(R.string.s_stu_category_wj)
        typeArray.add(wj)
        val yj = activity.getString(R.string.s_stu_category_yj)
        typeArray.add(yj)
        val yt = activity.getString(R.string.s_stu_category_yt)
        typeArray.add(yt)
        typeAdapter.setStatusList(typeArray)

        // Same scheme as the categories: gradeID is the position plus one, so nc maps to 1 and hc
        // to 2.
        val gradeArray = ArrayList<String>()
        val nc = activity.getString(R.string.s_stu_category_nc)
        gradeArray.add(nc)
        val hc = activity.getString(R.string.s_stu_category_hc)
        gradeArray.add(hc)
        gradeAdapter.setStatusList(gradeArray)

        // A single option, so stuStatus comes out as its index plus one.
        val studentArray = ArrayList<String>()
        studentArray.add("未注册")
        studentAdapter.setStatusList(studentArray)
        // Both date filters start unchecked and collapsed, the same state onResetClick restores.
        setEnterDateExpanded(false)
        setBirthdayExpanded(false)
        //绑定点击事件
        bindListeners()
    }

    fun setListener(listener: FilterListener?) {
        this.listener = listener
    }

    /**
     * The client grid and its title appear only for two or more clients. Null, empty or
     * single-client input hides both and passes null to the adapter, so a list of one behaves like
     * no list.
     */
    fun setCpData(cpModels: List<StuClientModel>?) {
        if (cpModels == null || cpModels.isEmpty()) {
            titleView.setVisibility(View.GONE)
            cpRecyclerView.setVisibility(View.GONE)
            cpAdapter.setItems(null)
        } else if (cpModels.size > 1) {
            titleView.setVisibility(View.VISIBLE)
            cpRecyclerView.setVisibility(View.VISIBLE)
            cpAdapter.setItems(cpModels.toMutableList())
        } else {
            titleView.setVisibility(View.GONE)
            cpRecyclerView.setVisibility(View.GONE)
            cpAdapter.setItems(null)
        }
    }

    /**
     * Does nothing while isShowing() is true, including the window between dismiss() and the
     * posted removal. The selections are pushed into the adapters on every call.
     */
    fun show(typeID: Int, gradeID: Int, curFiltrateCpId: String) {
        if (isShowing()) return
        showing = true
        // 添加到根视图
        decorView.addView(rootLayout)
        // 设置焦点
        rootLayout.requestFocus()
        // 劫持事件
        originalCallback = window.callback
        window.setCallback(this)
        cpAdapter.setSelectedCpId(curFiltrateCpId)
        // IDs are one-based and adapter indexes zero-based. typeID 1 selects index 0, the wj
        // entry, and onConfirmClick adds the 1 back. typeID 0 passes -1.
        typeAdapter.setSelectedIndex(typeID - 1)
        gradeAdapter.setSelectedIndex(gradeID - 1)
    }
    /**
     * Reached only from dispatchTouchEvent when no view in the window consumed the touch. It
     * dismisses the overlay and reports the touch as handled.
     */
    private fun handleTouch(): Boolean {
        dismiss()// 点击任意位置关闭Dialog
        return true
    }
    /**
     * The icon's selected state and the options' visibility always change together, so either one
     * reflects the other.
     */
    private fun setEnterDateExpanded(selected: Boolean) {
        if (selected) {
            enterDateCheck.setSelected(true)
            enterDateOptions.setVisibility(View.VISIBLE)
        } else {
            enterDateCheck.setSelected(false)
            enterDateOptions.setVisibility(View.GONE)
        }
    }

    private fun setBirthdayExpanded(selected: Boolean) {
        if (selected) {
            birthdayCheck.setSelected(true)
            birthdayOptions.setVisibility(View.VISIBLE)
        } else {
            birthdayCheck.setSelected(false)
            birthdayOptions.setVisibility(View.GONE)
        }
    }

    /**
     * The callback is restored right away, so events after this call go to the previous callback
     * even though rootLayout stays attached until the posted removeOverlay runs.
     */
    private fun dismiss() {
        if (dismissScheduled) return
        // The removal runs on a later pass of the main message loop, after the current event
        // dispatch has returned.
        decorView.post(Runnable { removeOverlay(this@FiltrateSelectView) })
        dismissScheduled = true
        window.setCallback(originalCallback ?: activity)
    }

    /**
     * Builds one date row in contentLayout: on the left, labelLayout with the check icon and
     * label, and on the right, valueLayout with the value text and an arrow. The caller passes in
     * labelLayout, iconView, valueLayout and valueView so it can keep them as fields and bind
     * clicks to them.
     */
    private fun bindDateRow(labelLayout: LinearLayout, iconView: AppCompatImageView, valueLayout: LinearLayout, valueView: AppCompatTextView, labelText: String, topOffset: Int) {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val viewUtil = CreateViewUtil.getInstance()
        val rowLayout = LinearLayout(activity)
        rowLayout.setOrientation(LinearLayout.HORIZONTAL)
        rowLayout.setGravity(Gravity.CENTER_VERTICAL)
        paramsUtil.applyLayoutParamsWithMargins(paramsUtil.typeLinear, rowLayout
            , paramsUtil.matchParent, paramsUtil.getHeightPx(40f), paramsUtil.getWidthPx(40f)
            , topOffset, paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue)
        // The row is appended to contentLayout here, so the order of the bindDateRow calls in init
        // sets the order of the rows.
        contentLayout.addView(rowLayout)
        labelLayout.setOrientation(LinearLayout.HORIZONTAL)
        labelLayout.setGravity(Gravity.CENTER_VERTICAL)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, labelLayout
            , paramsUtil.wrapContent, paramsUtil.matchParent
            , paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        rowLayout.addView(labelLayout)
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, iconView
            , paramsUtil.getHeightPx(40f), paramsUtil.getHeightPx(40f)
            , paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        // The selector takes one of the two drawables depending on the icon's selected state,
        // which setEnterDateExpanded and setBirthdayExpanded switch.
        iconView.setImageDrawable(viewUtil.createSelectorDrawable(activity, R.drawable.quan_weixuan, R.drawable.yuan_yixuan))
        labelLayout.addView(iconView)
        val labelView = viewUtil.createSingleLineText(activity, Color.parseColor("#9b9ba5"), paramsUtil.scaleHeight(28f).toFloat(), null)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, labelView
            , paramsUtil.wrapContent, paramsUtil.matchParent, paramsUtil.getWidthPx(10f), paramsUtil.undefinedValue)
        labelView.setPadding(0, 0, 0, 0)
        labelView.setPaddingRelative(0, 0, 0, 0)
        labelView.setIncludeFontPadding(false)
        labelView.setGravity(Gravity.CENTER_VERTICAL)
        labelView.text = labelText
        labelLayout.addView(labelView)
        valueLayout.setOrientation(LinearLayout.HORIZONTAL)
        valueLayout.setGravity(Gravity.CENTER_VERTICAL)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, valueLayout
            , paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        rowLayout.addView(valueLayout)
        // Weight 1 makes the value text take the free width, which pushes the arrow to the row's
        // end.
        paramsUtil.setLinearWeightParams(valueView, paramsUtil.wrapContent, paramsUtil.matchParent, 1f)
        valueView.setPadding(0, 0, 0, 0)
        valueView.setPaddingRelative(0, 0, 0, 0)
        valueView.setIncludeFontPadding(false)
        valueView.setGravity(Gravity.CENTER_VERTICAL or GravityCompat.END)
        valueView.setHintTextColor(Color.parseColor("#9b9ba5"))
        // The hint shows while the text is empty, before a range is picked or after a reset.
        valueView.setHint("请选择")
        valueLayout.addView(valueView)
        val arrowView = AppCompatImageView(activity)
        arrowView.setScaleType(ImageView.ScaleType.FIT_END)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, arrowView
            , paramsUtil.getHeightPx(26f), paramsUtil.getHeightPx(26f)
            , paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        arrowView.setImageResource(R.drawable.right_arrow_blue)
        arrowView.setColorFilter(Color.parseColor("#afafaf"))
        valueLayout.addView(arrowView)
    }

    /**
     * Opens DateRangeDialog2 seeded from the range already in textView, and writes the chosen
     * range back into the same view.
     */
    private fun showDateRangePicker(title: String, textView: AppCompatTextView) {
        val valueText = textView.text.toString()
        var startTime = 0L
        var endTime = 0L
        // Parsing relies on the format from onRangeSelected: one space on each side of "至". With a
        // 10-character start date, "至" is at index 11, substring(0, 10) is the start date and
        // substring(13) is the end date.
        if (valueText.length > 0 && valueText.contains("至")) {
            val lastIndex = valueText.indexOf("至")
            val startIndex = valueText.substring(0, lastIndex - 1)
            startTime = CommonUtils.parseTimeMillis(startIndex, "yyyy-MM-dd");
            val endIndex = valueText.substring(lastIndex + 2, valueText.length)
            endTime = CommonUtils.parseTimeMillis(endIndex, "yyyy-MM-dd");
        }
        val dialog = DateRangeDialog2(activity)
        dialog.setTitle(title)
        // When the text holds no range, both values passed are 0.
        dialog.setRange(startTime, endTime)
        dialog.setListener(object : DateRangeDialog2.DateRangeListener {
            override fun onRangeSelected(startTime: Long, endTime: Long, dialog: DateRangeDialog2?) {
                val startString = CommonUtils.formatTimestamp(startTime, "yyyy-MM-dd")
                val endString = CommonUtils.formatTimestamp(endTime, "yyyy-MM-dd")
                // The format written here must keep exactly one space on each side of "至", because
                // this method and onConfirmClick both cut the string at lastIndex - 1 and
                // lastIndex + 2.
                val dateText = "$startString 至 $endString"
                textView.setText(dateText)
            }
        })
        dialog.show()
    }
    /**
     * Wires every click once, from init. Each handler ignores a click when
     * CommonUtils.isFastClickA(500) returns true.
     */
    private fun bindListeners() {
        rootLayout.setOnClickListener(this::onRootClick)
        // Tapping the selected client again calls the no-argument setSelectedCpId, and tapping
        // another client selects it. The three FiltrateSelectAdp lists below follow the same
        // toggle pattern with setSelectedIndex.
        cpAdapter.setOnItemClickListener(object : FiltrateCpSelectAdp.CpClickListener {
            override fun onItemClick(position: Int, itemData: StuClientModel) {
                if (!CommonUtils.isFastClickA(500)) {
                    if (cpAdapter.selectedCpId == itemData.CpId) {
                        cpAdapter.setSelectedCpId()
                    } else {
                        cpAdapter.setSelectedCpId(itemData.CpId)
                    }
                }
            }
        })
        typeAdapter.setOnItemClickListener(object : FiltrateSelectAdp.FilterClickListener {
            override fun onItemClick(position: Int) {
                if (!CommonUtils.isFastClickA(500)) {
                    if (typeAdapter.selectedIndex == position) {
                        typeAdapter.setSelectedIndex()
                    } else {
                        typeAdapter.setSelectedIndex(position)
                    }
                }
            }
        })
        gradeAdapter.setOnItemClickListener(object : FiltrateSelectAdp.FilterClickListener {
            override fun onItemClick(position: Int) {
                if (!CommonUtils.isFastClickA(500)) {
                    if (gradeAdapter.selectedIndex == position) {
                        gradeAdapter.setSelectedIndex()
                    } else {
                        gradeAdapter.setSelectedIndex(position)
                    }
                }
            }
        })
        studentAdapter.setOnItemClickListener(object : FiltrateSelectAdp.FilterClickListener {
            override fun onItemClick(position: Int) {
                if (!CommonUtils.isFastClickA(500)) {
                    if (studentAdapter.selectedIndex == position) {
                        studentAdapter.setSelectedIndex()
                    } else {
                        studentAdapter.setSelectedIndex(position)
                    }
                }
            }
        })
        // The row's label part toggles the filter on and off, while the options part, visible only
        // when checked, opens the picker.
        enterDateRow.setOnClickListener(this::onEnterDateCheckClick)
        birthdayRow.setOnClickListener(this::onBirthdayCheckClick)
        enterDateOptions.setOnClickListener(this::onEnterDateOptionClick)
        birthdayOptions.setOnClickListener(this::onBirthdayOptionClick)
        resetButton.setOnClickListener(this::onResetClick)
        confirmButton.setOnClickListener(this::onConfirmClick)
    }
    private fun onRootClick(v: View) {
        dismiss()
    }

    /**
     * Expanding this filter collapses the birthday filter, so at most one date filter is checked
     * at a time. onConfirmClick relies on this when it picks timeType.
     */
    private fun onEnterDateCheckClick(v: View) {
        if (!CommonUtils.isFastClickA(500)) {
            val selected = enterDateCheck.isSelected()
            setEnterDateExpanded(!selected)
            if (!selected) {
                setBirthdayExpanded(false)
            }
        }
    }

    private fun onBirthdayCheckClick(v: View) {
        if (!CommonUtils.isFastClickA(500)) {
            val selected = birthdayCheck.isSelected()
            setBirthdayExpanded(!selected)
            if (!selected) {
                setEnterDateExpanded(false)
            }
        }
    }

    private fun onEnterDateOptionClick(v: View) {
        if (!CommonUtils.isFastClickA(500)) {
            showDateRangePicker("入学时间", enterDateText)
        }
    }

    private fun onBirthdayOptionClick(v: View) {
        if (!CommonUtils.isFastClickA(500)) {
            showDateRangePicker("学员生日", birthdayText)
        }
    }

    /**
     * Sets every selection and both date texts back to their starting state but neither notifies
     * the listener nor dismisses. A confirm after this reports with no time filter.
     */
    private fun onResetClick(v: View) {
        if (!CommonUtils.isFastClickA(500)) {
            cpAdapter.setSelectedCpId()
            typeAdapter.setSelectedIndex()
            gradeAdapter.setSelectedIndex()
            studentAdapter.setSelectedIndex()
            enterDateText.setText("")
            setEnterDateExpanded(false)
            birthdayText.setText("")
            setBirthdayExpanded(false)
        }
    }

    /**
     * Reads back every selection and reports it through the listener, then closes the overlay. It
     * returns early, leaving the overlay open, when a checked date filter has no range.
     */
    private fun onConfirmClick(v: View) {
        if (!CommonUtils.isFastClickA(500)) {
            // Each index is turned back into a one-based ID, the inverse of the subtraction in
            // show().
            val typeID = typeAdapter.selectedIndex + 1
            val gradeID = gradeAdapter.selectedIndex + 1
            val cpID = cpAdapter.selectedCpId
            val cpName = cpAdapter.selectedName
            val stuStatus = studentAdapter.selectedIndex + 1
            var timeType = 0
            var timeStart: Long = 0
            var timeEnd: Long = 0
            if (enterDateCheck.isSelected()) {
                val valueText = enterDateText.text.toString()
                // A checked filter without a "至" range shows a toast and returns before dismiss(),
                // so the user can still pick a range.
                if (valueText.isEmpty() || !valueText.contains("至")) {
                    ToastUtils.show("请选择入学时间筛选范围")
                    return
                }
                // timeType is 1 for the "入学时间" range, 2 for the "学员生日" range, and 0 when neither
                // is checked.
                timeType = 1
                val lastIndex = valueText.indexOf("至")
                val startIndex = valueText.substring(0, lastIndex - 1)
                timeStart = CommonUtils.parseTimeMillis(startIndex, "yyyy-MM-dd");
                val endIndex = valueText.substring(lastIndex + 2, valueText.length)
                timeEnd = CommonUtils.parseTimeMillis(endIndex, "yyyy-MM-dd");
            }
            // Runs after the enrolment block and would overwrite its values, but the check
            // handlers never leave both filters selected.
            if (birthdayCheck.isSelected()) {
                val valueText = birthdayText.text.toString()
                if (valueText.isEmpty() || !valueText.contains("至")) {
                    ToastUtils.show("请选择学员生日筛选范围")
                    return
                }
                timeType = 2
                val lastIndex = valueText.indexOf("至")
                val startIndex = valueText.substring(0, lastIndex - 1)
                timeStart = CommonUtils.parseTimeMillis(startIndex, "yyyy-MM-dd");
                val endIndex = valueText.substring(lastIndex + 2, valueText.length)
                timeEnd = CommonUtils.parseTimeMillis(endIndex, "yyyy-MM-dd");
            }

            // Widens the start to the beginning of its day and the end to the end of its day, then
            // divides milliseconds by 1000, so the listener receives seconds. A value of 0 or
            // below is reported as 0, meaning no bound.
            if (timeStart > 0) {
                timeStart = CommonUtils.getDayStart(Date(timeStart)).time / 1000
            } else {
                timeStart = 0
            }
            if (timeEnd > 0) {
                timeEnd = CommonUtils.getDayEnd(Date(timeEnd)).time / 1000
            } else {
                timeEnd = 0
            }
            if (listener != null) {
                listener!!.onFilterSelected(
                    typeID, gradeID, cpID, cpName, stuStatus,
                    timeType, timeStart, timeEnd
                )
            }
            // Only a click that is not ignored as a fast click closes the overlay.
            dismiss()
        }
    }

    private fun handleKeyShortcut(): Boolean {
        return false
    }

    /**
     * True while rootLayout is attached or the showing flag is still set, which covers the gap
     * before the posted removal.
     */
    private fun isShowing(): Boolean {
        return rootLayout.getParent() != null || showing
    }

    private fun onBackPressed() {
        dismiss()
    }

    private fun handleTrackball(): Boolean {
        return false
    }

    private fun handleGenericMotion(): Boolean {
        return false
    }

    /**
     * typeID, gradeID and stuStatus are adapter indexes plus one. cpID and cpName come from the
     * client adapter's selection. timeType is 0, 1 or 2, and timeStart and timeEnd are day-bound
     * epoch seconds, or 0 when unset.
     */
    interface FilterListener {
        fun onFilterSelected(
            typeID: Int,
            gradeID: Int,
            cpID: String?,
            cpName: String?,
            stuStatus: Int,
            timeType: Int,
            timeStart: Long,
            timeEnd: Long
        )
    }

    //劫持接口
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The view tree gets each key first. Only keys it leaves unhandled reach this object's
        // KeyEvent.Callback methods.
        if (window.superDispatchKeyEvent(event)) {
            return true
        }
        // Passing the decor view's dispatcher state lets startTracking in onKeyDown be recorded,
        // so isTracking in onKeyUp reports true for the same key.
        return event.dispatch(this, decorView.getKeyDispatcherState(), this)
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(event)) {
            return true
        }
        return handleKeyShortcut()
    }

    /**
     * Any touch the view tree does not consume falls through to handleTouch, which dismisses the
     * overlay.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(event)) {
            return true
        }
        return handleTouch()
    }

    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(event)) {
            return true
        }
        return handleTrackball()
    }

    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        if (window.superDispatchGenericMotionEvent(event)) {
            return true
        }
        return handleGenericMotion()
    }

    /**
     * Fills in the class name, package name and full-screen flag, where full screen means both
     * window dimensions are MATCH_PARENT. It returns false.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = FiltrateSelectView::class.java.name
        event.packageName = activity.packageName
        val params = window.attributes
        event.isFullScreen =
            params.width == ViewGroup.LayoutParams.MATCH_PARENT && params.height == ViewGroup.LayoutParams.MATCH_PARENT
        return false
    }

    /**
     * While this object is the window callback, the panel and menu hooks below return fixed values
     * and are not forwarded to originalCallback.
     */
    @Nullable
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
     * Window lifecycle notifications are dropped while the overlay holds the callback, so the
     * activity's own handlers for them are not called.
     */
    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {}

    override fun onContentChanged() {}

    override fun onWindowFocusChanged(hasFocus: Boolean) {}

    override fun onAttachedToWindow() {}

    override fun onDetachedFromWindow() {}

    override fun onPanelClosed(featureId: Int, menu: Menu) {}

    /**
     * Search requests are answered with false here rather than passed on to the activity.
     */
    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean {
        return false
    }

    /**
     * Returning null means this object creates no action mode of its own, and the activity's
     * callback is not consulted.
     */
    @Nullable
    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    @Nullable
    override fun onWindowStartingActionMode(
        callback: ActionMode.Callback,
        type: Int
    ): ActionMode? {
        return null
    }

    override fun onActionModeStarted(mode: ActionMode) {}

    override fun onActionModeFinished(mode: ActionMode) {}

    /**
     * Claims the down event for BACK or ESCAPE and starts tracking it, so that the matching up
     * event can close the overlay.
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
     * Closes the overlay only on a tracked, uncancelled release of a key whose down event was also
     * claimed here.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (event!!.isTracking() && !event.isCanceled()) {
                // 用户按下了返回键或Esc键，关闭弹窗
                onBackPressed()
                return true
            }
        }
        return false
    }

    override fun onKeyMultiple(keyCode: Int, count: Int, event: KeyEvent?): Boolean {
        return false
    }

    companion object {
        // 从父容器移除弹窗
        private fun removeOverlay(menu: FiltrateSelectView) {
            menu.decorView.removeView(menu.rootLayout)
            menu.showing = false
            menu.dismissScheduled = false
        }
    }
}
