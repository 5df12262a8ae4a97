/*
 * Builds a confirmation screen entirely in code and shows it at an ARouter route.
 * createContentView stacks these views in a vertical LinearLayout: a status-bar spacer, a title
 * bar with a back icon, a divider, a white message panel and an action button. It returns the
 * finished tree and assigns the two clickable views to lateinit fields. bindClickListeners and
 * onClick rely on those fields, so they must run after createContentView or Kotlin throws for an
 * uninitialised property. onClick either closes the screen or opens the stock management route and
 * then closes.
 */
package mcom.jduo.kucun.act

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.StatusBarHelper
import java.util.HashMap
import mcom.jduo.R

/**
 * 加入分润成功页
 */
@Route(path = "/jduo/FenRunCompleteAct")
class FenRunCompleteAct : BaseActivity(), View.OnClickListener {

    /**
     * Assigned only inside createContentView; onClick tells which view was tapped by comparing the
     * source against these references.
     */
    private lateinit var ivBack: AppCompatImageView
    private lateinit var tvTitle: AppCompatTextView
    private lateinit var btnToManager: AppCompatTextView

    override fun createContentView(): View? {
        val layoutHelper = ParamsUtil()
        val createViewUtil = CreateViewUtil.getInstance()
        val assistVar = HashMap<String, Any>()

        val llRootView = LinearLayout(this)
        layoutHelper.applyLayoutParams(llRootView, layoutHelper.matchParent(), layoutHelper.matchParent())
        llRootView.orientation = LinearLayout.VERTICAL
        llRootView.setBackgroundColor(-0x70708)

        // Spacer as tall as the system status bar, so the title bar starts below it; it uses the
        // same background colour as the title bar, so both read as one strip.
        val statusBarView: View = View(activityContext)
        statusBarView.setBackgroundColor(-0x30304)
        val statusBarHeight = ScreenUtils.getStatusBarHeight(activityContext)
        layoutHelper.placeView(
                layoutHelper.defaultGravity(),
                statusBarView,
                layoutHelper.matchParent(),
                statusBarHeight,
                layoutHelper.linear(),
                layoutHelper.linear()
        )
        llRootView.addView(statusBarView)
        // Title text keeps clear of the back button on both sides
        val titleSideMargin = layoutHelper.dp(56.0f) + layoutHelper.dpSide(40.0f)
        val rlTitle = RelativeLayout(this)
        layoutHelper.placeView(
                layoutHelper.defaultGravity(),
                rlTitle,
                layoutHelper.matchParent(),
                layoutHelper.dp(94.0f),
                layoutHelper.linear(),
                layoutHelper.linear()
        )
        rlTitle.setBackgroundColor(-0x30304)

        llRootView.addView(rlTitle)
        ivBack = AppCompatImageView(this)
        ivBack.scaleType = ImageView.ScaleType.FIT_CENTER

        // Back icon is a fixed square of dp(56) by dp(56), scaled with FIT_CENTER so the drawable
        // keeps its aspect ratio inside it.
        val ivBackLp = layoutHelper.relativeGravity()
        layoutHelper.placeView(ivBackLp,
                ivBack,
                layoutHelper.dp(56.0f),
                layoutHelper.dp(56.0f),
                layoutHelper.dpSide(30.0f),
                layoutHelper.dp(19.0f))

        ivBack.setImageResource(R.drawable.fanhui_c)
        rlTitle.addView(ivBack)
        // Ellipsize END means a title too long for the allowed lines is cut with a trailing
        // ellipsis.
        tvTitle = createViewUtil.createTextView(this, -0xa1a1a2, layoutHelper.sp(36.0f), 2, TextUtils.TruncateAt.END)
        tvTitle.gravity = Gravity.CENTER
        tvTitle.text = "校区加入分润系统成功"

        val tvTitleLp = layoutHelper.relativeGravity()
        // The view fills the bar in both directions minus the side margins, and gravity CENTER
        // then centres the text inside that box.
        layoutHelper.placeRelativeView(
                tvTitleLp,
                tvTitle,
                layoutHelper.matchParent(),
                layoutHelper.matchParent(),
                titleSideMargin,
                layoutHelper.linear(),
                titleSideMargin,
                layoutHelper.linear())

        rlTitle.addView(tvTitle)
        val viewLine = View(activityContext)
        viewLine.setBackgroundColor(-0xe0e0f)

        layoutHelper.placeView(layoutHelper.defaultGravity(), viewLine, layoutHelper.matchParent(), layoutHelper.dp(1.0f), layoutHelper.linear(), layoutHelper.linear())
        llRootView.addView(viewLine)

        // Fixed-height white panel; its CENTER gravity centres the icon and both text lines as one
        // group, so extra height becomes equal space above and below.
        val llCenter = LinearLayout(this)

        layoutHelper.placeView(layoutHelper.defaultGravity(), llCenter, layoutHelper.matchParent(), layoutHelper.dp(382.0f))
        llCenter.orientation = LinearLayout.VERTICAL
        llCenter.gravity = Gravity.CENTER
        llCenter.setBackgroundColor(-0x1)
        llRootView.addView(llCenter)
        val ivCenter = AppCompatImageView(this)
        ivCenter.scaleType = ImageView.ScaleType.FIT_CENTER
        layoutHelper.placeView(
                layoutHelper.defaultGravity(),
                ivCenter,
                layoutHelper.dp(80.0f),
                layoutHelper.dp(80.0f))

        ivCenter.setImageResource(R.drawable.join_fenrun_chenggong)
        llCenter.addView(ivCenter)
        // Both message lines span the panel width minus equal side insets and centre each wrapped
        // line, so longer text wraps instead of being cut.
        val tvContent1 = createViewUtil.createTextView(this, -0xafafb0, layoutHelper.sp(34.0f))
        layoutHelper.placeRelativeView(
                layoutHelper.defaultGravity(),
                tvContent1,
                layoutHelper.matchParent(),
                layoutHelper.wrapContent(),
                layoutHelper.dpSide(30.0f),
                layoutHelper.dp(40.0f),
                layoutHelper.dpSide(30.0f))
        tvContent1.text = "恭喜，校区加入线上分润系统成功！"
        tvContent1.gravity = Gravity.CENTER
        llCenter.addView(tvContent1)
        val tvContent2 = createViewUtil.createTextView(this, -0x64645b, layoutHelper.sp(28.0f))
        layoutHelper.placeRelativeView(
                layoutHelper.defaultGravity(),
                tvContent2,
                layoutHelper.matchParent(),
                layoutHelper.wrapContent(),
                layoutHelper.dpSide(30.0f),
                layoutHelper.dp(26.0f),
                layoutHelper.dpSide(30.0f))
        tvContent2.text = "快把您现有库存的商品都贴上条形码后，扫码入库吧"
        tvContent2.gravity = Gravity.CENTER
        llCenter.addView(tvContent2)
        // A text view used as the button; createPressedDrawable gives it one colour at rest and
        // another while pressed, with rounded corners.
        btnToManager = createViewUtil.createTextView(this, -0x1, layoutHelper.sp(34.0f))
        val btnToManagerLp = layoutHelper.defaultGravity()
        layoutHelper.placeRelativeView(
                btnToManagerLp,
                btnToManager,
                layoutHelper.matchParent(),
                layoutHelper.dp(88.0f),
                layoutHelper.dpSide(40.0f),
                layoutHelper.dp(60.0f),
                layoutHelper.dpSide(40.0f))
        btnToManager.text = "进入校区库存管理系统"
        btnToManager.gravity = Gravity.CENTER
        btnToManager.background =
                CommonUtils.createPressedDrawable(-0x797041, -0x797056, layoutHelper.dpRadius(8.0f))
        // Added to the root layout, not to llCenter, so it sits below the fixed-height panel
        // instead of being centred with the message.
        llRootView.addView(btnToManager)
        return llRootView
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun onReady() {
    }

    override fun initViews() {
        // Runs the listener wiring, which needs the views that createContentView created.
        bindClickListeners()
    }

    override fun initSystem() {
        super.initSystem()
        StatusBarHelper.setStatusBarDark(this, true)
    }

    override fun initLoadingData() {
        super.initLoadingData()
    }

    override fun onClick(v: View) {
        // A tap that CommonUtils reports as too soon after the previous one is dropped, so a
        // double tap cannot start the manager page twice.
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        if (v == ivBack) {
            // Back simply closes this screen; no result is passed to the caller.
            finish()
        } else if (v == btnToManager) {
            //进入库存管理页
            ARouter.getInstance().build("/jduo/KuCunManagerAct").navigation()
            // Finishing after navigation removes this page from the back stack, so pressing back
            // on the manager page does not return here.
            finish()
        }
    }

    private fun bindClickListeners() {
        ivBack.setOnClickListener(this)
        btnToManager.setOnClickListener(this)
    }
}
