/*
 * Builds a screen entirely in code: a tinted header band, a centered top image, and a white panel
 * with rounded top corners holding two image buttons. createContentView assembles the view tree
 * and assigns btnScan and btnInvite, which initViews then wires to onClick, so the views must
 * exist before initViews runs. Tapping the scan image calls scanManager.requestScanPermission(),
 * and tapping the invite image navigates to the "/teach/osInvite" route. initLoadingData registers
 * with EventBus and reads the "FromPage" extra, and onDestroy unregisters. A String event equal to
 * "EB_CreateMechanismFinish" closes the screen.
 */
package com.melnodex.model_teach

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.zalrabex.billing.utils.CommonUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/teach/orgschool")
class OrgSchoolActivity : BaseActivity(), View.OnClickListener {

    /**
     * Both lateinit buttons are assigned only in createContentView; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var btnScan: AppCompatImageView
    private lateinit var btnInvite: AppCompatImageView// 邀请咨询

    /**
     * Stays empty when the intent lacks a "FromPage" extra, because the null from getStringExtra
     * is replaced with "".
     */
    private var fromPage: String = ""

    override fun createContentView(): View? {
        val mParams = ParamsUtil.getInstance()
        val mViewFactory = CreateViewUtil.getInstance()
        // Maps a RelativeLayout rule constant to its value and is handed to setRelativeRulesOnly
        // for the top image.
        val showRule = hashMapOf<Int, Int>()
        val mRootLinearLayout = mViewFactory.createVerticalLayout(mContext)
        val title = mContext.getString(R.string.org_school_title)
        mRootLinearLayout.addView(
            mViewFactory.createTitledLayoutWithText(mContext, title)
        )
        //scrollview
        val nsv = NestedScrollView(mContext)
        // typeLinear matches the vertical root layout this scroll view is added to.
        mParams.applyDefaultLayoutParams(
            mParams.typeLinear,
            nsv,
            mParams.matchParent,
            mParams.matchParent,
            mParams.undefinedValue,
            mParams.undefinedValue
        )
        mRootLinearLayout.addView(nsv)

        // The header band, image and panel are all children of this RelativeLayout, so they
        // overlap, with later children drawn on top.
        val rl = RelativeLayout(mContext)
        mParams.applyDefaultLayoutParams(
            mParams.typeFrame,
            rl,
            mParams.matchParent,
            mParams.matchParent,
            mParams.undefinedValue,
            mParams.undefinedValue
        )
        nsv.addView(rl)
        rl.setBackgroundColor(Color.WHITE)

        // A plain View used as a background band, 560 design units tall, behind the top image.
        val titleTv = View(mContext)
        mParams.applyDefaultLayoutParams(
            mParams.typeRelative,
            titleTv,
            mParams.matchParent,
            mParams.getWidthPx(560f),
            mParams.undefinedValue,
            mParams.undefinedValue
        )
        titleTv.setBackgroundColor(ThemeColors.getColorBgLight())
        rl.addView(titleTv)

        val iv = ImageView(mContext)
        // This switches horizontal centering on for the image.
        showRule[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        mParams.setRelativeRulesOnly(
            iv,
            mParams.getWidthPx(711f),
            mParams.getWidthPx(507f),
            showRule
        )
        iv.scaleType = ImageView.ScaleType.FIT_CENTER
        iv.setImageResource(R.drawable.no_school_top)
        rl.addView(iv)

        //下侧布局
        val linearLayout = LinearLayout(mContext)
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.gravity = Gravity.CENTER_HORIZONTAL
        mParams.applyDefaultLayoutParams(
            mParams.typeRelative,
            linearLayout,
            mParams.matchParent,
            mParams.matchParent,
            mParams.undefinedValue,
            mParams.getWidthPx(429f)
        )
        rl.addView(linearLayout)
        // The panel's white background drawable, with rounded top corners.
        val shape = GradientDrawable()
        shape.setColor(Color.WHITE)
        val cornerRadius = mParams.scaleWidth(40f)
        // cornerRadii takes x/y pairs for top-left, top-right, bottom-right, bottom-left, so the
        // first four values round only the top corners and the zeros keep the bottom square.
        shape.cornerRadii = floatArrayOf(
            cornerRadius, cornerRadius, cornerRadius, cornerRadius,
            0f, 0f, 0f, 0f
        )
        linearLayout.background = shape

        //扫码创建
        btnScan = AppCompatImageView(mContext)
        // Height is 214 + 34 = 248 design units, and the last argument combines two 30-unit
        // spacings into 60.
        mParams.applyDefaultLayoutParams(
            mParams.typeLinear,
            btnScan,
            mParams.getWidthPx(690f),
            mParams.getWidthPx(214f + 34f),
            mParams.undefinedValue,
            mParams.getHeightPx(30f + 30f)
        )
        btnScan.scaleType = ImageView.ScaleType.FIT_CENTER
        btnScan.setImageResource(R.drawable.no_school_saoma)
        linearLayout.addView(btnScan)

        //邀请咨询
        btnInvite = AppCompatImageView(mContext)
        mParams.applyDefaultLayoutParams(
            mParams.typeLinear,
            btnInvite,
            mParams.getWidthPx(690f),
            mParams.getWidthPx(246f),
            mParams.undefinedValue,
            mParams.getHeightPx(30f)
        )
        btnInvite.scaleType = ImageView.ScaleType.FIT_CENTER
        btnInvite.setImageResource(R.drawable.no_school_yaoqing)
        linearLayout.addView(btnInvite)

        return mRootLinearLayout
    }

    override fun getLayoutId(): Int {
        // Returns 0 because the layout is built in createContentView rather than inflated.
        return 0
    }

    fun initListener() {
        bindClickListeners()
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // Registration here is paired with unregister in onDestroy, and EventBus throws if the
        // same subscriber is registered twice.
        EventBus.getDefault().register(this)
        if (intent != null) {
            //获取从哪个页面打开的
            fromPage = intent.getStringExtra("FromPage") ?: ""
        }
    }

    private fun bindClickListeners() {
        btnScan.setOnClickListener(this)
        btnInvite.setOnClickListener(this)
    }


    override fun initViews() {
        initListener()
    }


    override fun onClick(view: View?) {
        // Taps for which CommonUtils.isFastClick(500) returns true are ignored.
        if (!CommonUtils.isFastClick(500)) {
            // Matches the clicked view against the two button fields, and any other view does
            // nothing.
            when (view) {
                btnScan -> {
                    scanManager.requestScanPermission()
                }

                btnInvite -> {
                    ARouter.getInstance().build("/teach/osInvite").navigation()
                }
            }
        }
    }

    override fun onDestroy() {
        // Unregistering stops further events from reaching this finishing activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Every posted String event reaches this method on the main thread, but only the exact
     * "EB_CreateMechanismFinish" value calls finish().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        if (event == "EB_CreateMechanismFinish") {
            finish()
        }
    }
}
