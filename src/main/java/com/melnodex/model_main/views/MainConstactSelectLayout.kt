/*
 * Builds a contact-selection screen in code: a themed title bar, then three overlapping children
 * anchored below it, namely a vertical RecyclerView fed by FragMainConstactSlcAdp, an ErrorLayout
 * that shows an empty message, and a join panel that starts hidden. Every constructor calls
 * initView, so all lateinit fields are assigned before any other method can run. Callers read adp,
 * rv, klm and backIv directly and switch the overlays with hideLlCRoot, hideEmptyState or
 * llCRoot's visibility. A tap on the join button passes a 500 ms repeat check and then routes
 * through ARouter.
 */
package com.melnodex.model_main.views

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.ChatDetailItemDecoration
import com.valtarex.views.ErrorLayout
import com.valtarex.views.KLinearLayoutManager
import com.valtarex.views.NCommonTitleLayout
import com.melnodex.model_main.R
import com.melnodex.model_main.adapter.FragMainConstactSlcAdp
import com.zalrabex.billing.utils.CommonUtils

class MainConstactSelectLayout : BaseRelativeLayout, View.OnClickListener {
    /**
     * Assigned in initView and public, so an owner can fill the list without touching the view
     * tree.
     */
    lateinit var adp: FragMainConstactSlcAdp
    lateinit var rv: RecyclerView
    lateinit var klm: KLinearLayoutManager
    lateinit var llCRoot: BaseLinearLayout
    private lateinit var tvTeacherName: AppCompatTextView
    private lateinit var btnJoin: AppCompatTextView
    private lateinit var errV: ErrorLayout
    /**
     * Taken from the title bar so the owner can attach its own back handling.
     */
    lateinit var backIv: ImageView

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    fun hide() {
        this.visibility = GONE
    }

    fun show() {
        this.visibility = VISIBLE
    }

    /**
     * Hides only the join panel; hideEmptyState also hides the error view.
     */
    fun hideLlCRoot() {
        llCRoot.visibility = GONE
    }

    fun initView(mContext: Context) {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val layParamsMap = HashMap<Int, Int>()

        val titleLay = NCommonTitleLayout(mContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),titleLay,
            paramsUtil.getMatchParent(),
            paramsUtil.getWrapContent(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue()
        )
        addView(titleLay)
        titleLay.applyThemeBackground()
        titleLay.setTitle(resources.getString(R.string.contact_title_name))
        backIv = titleLay.titleRl.backIv

        rv = RecyclerView(mContext)
        // The same map is reused for rv, errV and llCRoot, and BELOW is overwritten with the same
        // title id each time, so all three start directly under the title and overlap.
        layParamsMap[RelativeLayout.BELOW] = titleLay.id
        paramsUtil.setRelativeRulesOnly(
            rv,
            paramsUtil.getMatchParent(),
            paramsUtil.getMatchParent(),
            layParamsMap
        )
        klm =
            KLinearLayoutManager(context, RecyclerView.VERTICAL, false)

        rv.layoutManager = klm
        adp = FragMainConstactSlcAdp(mContext)
        rv.adapter = adp
        // The list is added before errV and llCRoot, so in RelativeLayout drawing order those
        // later children paint on top of it while they are visible.
        addView(rv)
        // Spacing between rows is 10 height-scaled units.
        val itemDecoration = ChatDetailItemDecoration(paramsUtil.scaleHeight(10f).toInt(), 1)
        rv.addItemDecoration(itemDecoration)

        errV = ErrorLayout(mContext, 400, 400)
        layParamsMap[RelativeLayout.BELOW] = titleLay.id
        // Unlike rv, the error view has a fixed height of 580 scaled units rather than filling the
        // parent.
        paramsUtil.setRelativeRules(
            errV,
            paramsUtil.getMatchParent(),
            paramsUtil.scaleHeight(580f).toInt(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue(),
            layParamsMap
        )

        addView(errV)
        // The message and icon are set at construction, so the empty state is shown over the list
        // until hideEmptyState is called.
        errV.setMessage("这里什么都没有", ThemeColors.getColorGrayDark(), paramsUtil.getScaledHeight28())
        errV.showIcon()

        val cvu = CreateViewUtil.getInstance()

        // The panel is added last, so once made visible it covers both the list and the error
        // view.
        llCRoot = BaseLinearLayout(mContext)
        layParamsMap[RelativeLayout.BELOW] = titleLay.id
        paramsUtil.setRelativeRulesOnly(
            llCRoot,
            paramsUtil.getMatchParent(),
            paramsUtil.getMatchParent(),
            layParamsMap
        )
        // Vertical with horizontal centering, so the image, two texts and button stack down the
        // middle.
        llCRoot.orientation = LinearLayout.VERTICAL
        llCRoot.gravity = Gravity.CENTER_HORIZONTAL
        addView(llCRoot)

        val imgShow = AppCompatImageView(mContext)
        imgShow.id = imgShow.hashCode()
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),imgShow,paramsUtil.getHeightPx(
                552f
        ),paramsUtil.getHeightPx(432f),paramsUtil.getUndefinedValue(),paramsUtil.getHeightPx(30f)
        )
        imgShow.setImageResource(R.drawable.add_organization_duo)
        imgShow.scaleType = ImageView.ScaleType.FIT_CENTER
        llCRoot.addView(imgShow)

        // Single line, ellipsized at the end, 42 scaled units high; no text is assigned in this
        // class.
        tvTeacherName = cvu.createSingleLineText(
            mContext,
            -8155974,
            paramsUtil.scaleHeight(42f),
            TextUtils.TruncateAt.END
        )
        tvTeacherName.id = tvTeacherName.hashCode()
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),tvTeacherName,paramsUtil.getWrapContent(),paramsUtil.getWrapContent(),paramsUtil.getUndefinedValue(),paramsUtil.getHeightPx(88f)
        )
        llCRoot.addView(tvTeacherName)

        val tvNoOrgTips = cvu.createSingleLineText(
            mContext,
            ThemeColors.getColorTextGray(),
            paramsUtil.scaleHeight(34f),
            TextUtils.TruncateAt.END
        )
        tvNoOrgTips.id = tvNoOrgTips.hashCode()
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),tvNoOrgTips,paramsUtil.getWrapContent(),paramsUtil.getWrapContent(),paramsUtil.getUndefinedValue(),paramsUtil.getHeightPx(23f)
        )
        tvNoOrgTips.text = mContext.getString(R.string.main_no_organization_info_str)
        llCRoot.addView(tvNoOrgTips)

        btnJoin = cvu.createSingleLineText(
            mContext,
            Color.WHITE,
            paramsUtil.scaleHeight(34f),
            TextUtils.TruncateAt.END
        )
        btnJoin.id = btnJoin.hashCode()
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),btnJoin,paramsUtil.getWidthPx(670f),paramsUtil.getWidthPx(88f),paramsUtil.getUndefinedValue(),paramsUtil.getHeightPx(30f)
        )
        // The same two slate colours go to the text colour list and to the background below, so
        // text and border share one pressed and unpressed palette.
        btnJoin.setTextColor(
            CommonUtils.createPressedColorList(
                ThemeColors.getColorSlateLight(),
                ThemeColors.getColorSlate()
            )
        )
        btnJoin.background = CommonUtils.createPressedDrawableWithStroke(
            Color.WHITE,
            ThemeColors.getColorMask(),
            paramsUtil.scaleWidth(8f),
            paramsUtil.getWidthPx(2f),
            ThemeColors.getColorSlateLight(),
            ThemeColors.getColorSlate()
        )
        btnJoin.gravity = Gravity.CENTER
        btnJoin.text = mContext.getString(R.string.base_btn_join_campus)
        llCRoot.addView(btnJoin)
        // The panel starts GONE, and nothing in this class shows it again; callers set
        // llCRoot.visibility themselves.
        llCRoot.visibility = GONE

        // The class is its own listener, and btnJoin is the only view registered with it.
        btnJoin.setOnClickListener(this)
    }

    fun hideEmptyState() {
        llCRoot.visibility = GONE
        errV.hide()
    }

    override fun onClick(v: View?) {
        // Returns early when CommonUtils reports another tap within the 500 ms window, so a double
        // tap opens the route once.
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        if (v == btnJoin) {
            //进入加入校园的界面
            ARouter.getInstance().build("/teach/orgschool")
                .navigation()
        }
    }

}
