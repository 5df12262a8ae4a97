/*
 * Builds a study and account menu screen in code and sends taps on its rows to other screens by
 * ARouter path. createContentView assembles a title bar, a refresh layout with refresh and
 * load-more off, a nested scroll view and a column of five icon-label-arrow rows with dividers,
 * keeping rows and two value labels in lateinit fields. Those fields are assigned only there, so
 * initData, onClick and onResume depend on it having run first. initData puts the nickname into
 * the title and wires row clicks, and onResume reloads VIP and coin values from UserSession each
 * time the screen returns.
 */
package mcom.jduo.activitys

import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.CommonTitleLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valtarex.views.view_dialog.LoadingDialog
import com.hjq.permissions.OnPermissionCallback
import com.zalrabex.bl.permission.PermissionHelper
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.R

@Route(path = "/jduo/MineStudyFromClientActivity")
class MineStudyFromClientActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned in createContentView; reading any of these lateinit fields earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tvTitle: TextView
    private lateinit var ivBack: ImageView
    private lateinit var llContainer: LinearLayout
    private lateinit var llMineVIP: BaseLinearLayout
    private lateinit var tvMineVip: AppCompatTextView
    private lateinit var llMineCoin: BaseLinearLayout
    private lateinit var tvMineCoin: AppCompatTextView
    private lateinit var llMineLive: BaseLinearLayout
    private lateinit var llMyDownload: BaseLinearLayout
    private lateinit var llMyStudyCourse: BaseLinearLayout
    /**
     * Created in initLoadingData and null until then, so any use needs a null check.
     */
    private var helperView: LoadingDialog? = null

    /**
     * No layout resource id is given; the screen's views are built in code by createContentView.
     */
    override fun getLayoutId(): Int = 0

    /**
     * Builds the right-hand value label used by the VIP and coin rows: one line, ellipsized at the
     * end, filling the row's height and pinned to the right edge of the RelativeLayout it is later
     * added to, with its text aligned to the end and centred vertically.
     */
    private fun createCoinTextView(): AppCompatTextView {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        val rules = HashMap<Int, Int>()

        val tvCoinDetail = createViewUtil.createSingleLineText(activityContext, ThemeColors.colorOrange, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        // ALIGN_PARENT_END exists only from API 17, so it is added just there, while
        // ALIGN_PARENT_RIGHT is always added so older devices also pin the label right.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rules.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        }
        rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        paramsUtil.setRelativeRulesOnly(tvCoinDetail, paramsUtil.wrapContent, paramsUtil.matchParent, rules)
        tvCoinDetail.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        return tvCoinDetail
    }

    /**
     * Builds one row: icon, label, a weighted RelativeLayout slot that holds rightView when given,
     * and a trailing arrow. With no rightView the slot stays empty but still fills the spare
     * width, so the arrow always lands at the row's end.
     */
    private fun createMenuItem(
        icoResId: Int,
        action: String,
        rightView: AppCompatTextView? = null
    ): BaseLinearLayout {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()


        val itemRow = BaseLinearLayout(activityContext)
        itemRow.gravity = Gravity.CENTER_VERTICAL
        itemRow.orientation = LinearLayout.HORIZONTAL//水平
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, itemRow, paramsUtil.matchParent, paramsUtil.scaleHeight(100f).toInt(), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        itemRow.background = CommonUtils.createPressedDrawable(Color.WHITE, ThemeColors.colorCream, 0f)

        val ivIcon = AppCompatImageView(activityContext)
        ivIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, ivIcon, paramsUtil.getHeightPx(30f), paramsUtil.getHeightPx(30f), paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue)
        ivIcon.setImageResource(icoResId)
        itemRow.addView(ivIcon)

        val tvAction = createViewUtil.createSingleLineText(activityContext, ThemeColors.colorBlue, paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
        // Ids come from hashCode, so they are runtime values rather than resource ids and can
        // differ between launches.
        tvAction.id = tvAction.hashCode()
        tvAction.text = action
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, tvAction, paramsUtil.wrapContent, paramsUtil.matchParent, paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue)
        tvAction.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        itemRow.addView(tvAction)

        // Width 0 with weight 1 gives this slot all width left after the icon, label and arrow;
        // e.g. on a 1080 px row where the others take 500 px, the slot gets 580 px less its own
        // margins.
        val centerParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
        centerParams.weight = 1f
        centerParams.rightMargin = paramsUtil.getWidthPx(6f)
        // Start and end margins exist only from API 17, so they are set there, while left and
        // right margins with the same 3 and 6 scaled widths cover every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            centerParams.marginEnd = paramsUtil.getWidthPx(6f)
            centerParams.marginStart = paramsUtil.getWidthPx(3f)
        }
        centerParams.leftMargin = paramsUtil.getWidthPx(3f)
        val rlCenter = BaseRelativeLayout(activityContext)
        rlCenter.layoutParams = centerParams
        itemRow.addView(rlCenter)

        // A View can have only one parent, so each call needs a fresh rightView; passing one that
        // already sits in another row would throw IllegalStateException.
        if (rightView != null) {
            rlCenter.addView(rightView)
        }

        val ivTo = AppCompatImageView(activityContext)
        paramsUtil.setLayoutParamsWithMargins(paramsUtil.typeLinear, ivTo, paramsUtil.getWidthPx(26f), paramsUtil.getHeightPx(26f), paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue)
        ivTo.scaleType = ImageView.ScaleType.FIT_CENTER
        ivTo.setImageResource(com.melnodex.model_main.R.drawable.to_right_arrow)
        itemRow.addView(ivTo)
        return itemRow
    }

    /**
     * Separator added after every row, full width and about 1.1 scaled units tall, in a fixed
     * colour.
     */
    private fun createDivider(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val line = View(activityContext)
        line.setBackgroundColor(-0xe0e0f)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, line, paramsUtil.matchParent, paramsUtil.scaleHeight(1.1f).toInt(), paramsUtil.scaleWidth(30f).toInt(), paramsUtil.undefinedValue)
        return line
    }

    /**
     * Sends all five rows to this activity's onClick; must run after createContentView, since it
     * reads the lateinit row fields.
     */
    private fun setClickListeners() {
        llMineVIP.setOnClickListener(this)
        llMineCoin.setOnClickListener(this)
        llMineLive.setOnClickListener(this)
        llMyDownload.setOnClickListener(this)
        llMyStudyCourse.setOnClickListener(this)
    }

    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()

        val scrollView = createViewUtil.createVerticalLayout(activityContext)
        val layoutTitleBar = CommonTitleLayout(activityContext)
        scrollView.addView(createViewUtil.createTitledLayout(activityContext, layoutTitleBar))
        tvTitle = layoutTitleBar.titleTv
        tvTitle.id = tvTitle.hashCode()
        // This title is replaced in initData by find_mine followed by the user's nickname.
        tvTitle.text = getString(R.string.jd_mine_study)
        ivBack = layoutTitleBar.backIv
        ivBack.id = ivBack.hashCode()

        // Refresh and load-more are both off while over-scroll bounce and drag are on, so the list
        // can be pulled and springs back but never triggers a reload.
        val refreshLayout = SmartRefreshLayout(activityContext)
        refreshLayout.id = refreshLayout.hashCode()
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableOverScrollBounce(true)
        refreshLayout.setEnableOverScrollDrag(true)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, refreshLayout, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        scrollView.addView(refreshLayout)

        val mainScroll = NestedScrollView(activityContext)
        mainScroll.id = mainScroll.hashCode()
        // Each child gets the params type of the parent it goes into: linear for the refresh
        // layout in the root, plain for the scroll view in SmartRefreshLayout, and frame for the
        // column in NestedScrollView, which is a FrameLayout.
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typePlain, mainScroll, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        refreshLayout.addView(mainScroll)

        llContainer = LinearLayout(activityContext)
        llContainer.id = llContainer.hashCode()
        llContainer.orientation = LinearLayout.VERTICAL
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeFrame, llContainer, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        mainScroll.addView(llContainer)

        // Only the VIP and coin rows get value labels, kept in fields so onResume can rewrite
        // them; the live, download and course rows leave their slot empty.
        tvMineVip = createCoinTextView()
        tvMineVip.id = tvMineVip.hashCode()
        llMineVIP = createMenuItem(com.melnodex.model_main.R.drawable.mine_vip, activityContext.getString(com.melnodex.model_main.R.string.mmine_vip), tvMineVip)
        llMineVIP.id = llMineVIP.hashCode()
        llContainer.addView(llMineVIP)
        llContainer.addView(createDivider())

        tvMineCoin = createCoinTextView()
        tvMineCoin.id = tvMineCoin.hashCode()
        llMineCoin = createMenuItem(com.melnodex.model_main.R.drawable.mine_coin, activityContext.getString(com.melnodex.model_main.R.string.mmine_coin), tvMineCoin)
        llMineCoin.id = llMineCoin.hashCode()
        llContainer.addView(llMineCoin)
        llContainer.addView(createDivider())

        llMineLive = createMenuItem(com.melnodex.model_main.R.drawable.mine_live, activityContext.getString(com.melnodex.model_main.R.string.mmine_live))
        llMineLive.id = llMineLive.hashCode()
        llContainer.addView(llMineLive)
        llContainer.addView(createDivider())

        llMyDownload = createMenuItem(com.melnodex.model_main.R.drawable.stu_wodexiazai, activityContext.getString(com.melnodex.model_main.R.string.mine_load))
        llMyDownload.id = llMyDownload.hashCode()
        llContainer.addView(llMyDownload)
        llContainer.addView(createDivider())

        llMyStudyCourse = createMenuItem(com.melnodex.model_main.R.drawable.stu_kangukecheng, activityContext.getString(com.melnodex.model_main.R.string.mine_course_studyed))
        llMyStudyCourse.id = llMyStudyCourse.hashCode()
        llContainer.addView(llMyStudyCourse)
        llContainer.addView(createDivider())

        return scrollView
    }

    override fun onReady() {}

    /**
     * Rows respond to taps only after this call, since setClickListeners is the one place their
     * listener is attached.
     */
    override fun initData() {

        val session = UserSession.instance
        // Plain concatenation with no separator, so any spacing has to come from the string
        // resource or the nickname itself.
        tvTitle.text = activityContext.getString(R.string.find_mine) + session.nickname

        setClickListeners()
    }

    /**
     * Runs the base setup first, then creates the loading dialog kept in helperView.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        helperView = LoadingDialog(activityContext)
    }

    /**
     * Ignores null views and repeated taps that CommonUtils.isFastClickA(500) flags, then matches
     * the view by identity against the row fields and opens that row's route; a view matching no
     * row does nothing.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            if (CommonUtils.isFastClickA(500)) {
                return
            }

            if (v == llMineVIP) {
                ARouter.getInstance().build("/appsub/VipZoneAct").navigation()
            } else if (v == llMineCoin) {
                ARouter.getInstance().build("/appsub/MineCoin").navigation()
            } else if (v == llMineLive) {
                ARouter.getInstance().build("/app/mine/MineLive").navigation()
            } else if (v == llMyDownload) {
                // The download row needs storage permission: if missing it is requested, and the
                // route opens only when every requested permission was granted, otherwise a toast
                // reports the refusal; if already held, the same route opens at once.
                if (!PermissionHelper.hasStoragePermission(this)) {
                    PermissionHelper.requestPermission(this, object : OnPermissionCallback {
                        override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                            if (allGranted) {
                                ARouter.getInstance().build("/appsub/LocalMusic").navigation()
                            } else {
                                ToastUtils.show(activityContext.getString(com.talletia.zgtclive.R.string.permission_no_need_storage))
                            }
                        }
                    } )
                } else {
                    ARouter.getInstance().build("/appsub/LocalMusic").navigation()
                }
            } else if (v == llMyStudyCourse) {    //learning_current
                ARouter.getInstance().build("/appsub/LearningCurrent").navigation()
            }
        }
    }

    /**
     * Runs on every return to the screen, so VIP and coin values changed on the routed screens
     * show here without rebuilding the views.
     */
    override fun onResume() {
        super.onResume()
        val logic = UserSession.instance
        val point = logic.vipSurplus
        // A positive vipSurplus is written out in orange; zero or a negative value switches the
        // label to the gray text colour instead.
        if (point > 0) {
            tvMineVip.text = "" + point.toString() + ""
            tvMineVip.setTextColor(ThemeColors.colorOrange)
        } else {
            tvMineVip.text = ""
            tvMineVip.setTextColor(ThemeColors.colorTextGray)
        }

        val coin = logic.coin
        // The coin count is always written, 0 included, with no colour change.
        tvMineCoin.text = coin.toString()
    }
}
