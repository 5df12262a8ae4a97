/*
 * Builds a settings screen entirely in code with two rows: one opens the "/jduo/StarsGoodsAct"
 * route through ARouter, the other is an image-based toggle for the school's star SMS-verification
 * flag. initData loads the flag through EducationApi.getStarSmsStatus and shows it as switchView's
 * selected state. A toggle click sends the inverted value through updateStarSmsStatus and changes
 * the view only when the reply code is 0. The lateinit views are assigned in createContentView, so
 * initListeners and every callback rely on it having run first. Each request shows loadingData,
 * and both its success and failure callbacks hide it again.
 */
package mcom.jduo.star

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.bean.PortCommonBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.brivotra.R
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.api.EducationApi

@Route(path = "/jduo/StarsSetAct")
class StarsSetAct() : BaseActivity(), View.OnClickListener {
    fun getStatusBarColor(): Int {
        return 0
    }

    /**
     * onClick matches the clicked view against settingsLayout and switchView to choose between
     * navigating and toggling.
     */
    private lateinit var settingsLayout: LinearLayout
    /**
     * Its isSelected flag is the screen's only record of the toggle state. applySwitchState and
     * onToggleSuccess are the only places that write it.
     */
    private lateinit var switchView: AppCompatImageView
    private lateinit var rootLayout: LinearLayout

    override fun createContentView(): View? {
        val paramsUtil = ParamsUtil.getInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        rootLayout = createViewUtil.createVerticalLayout(this)
        rootLayout.setBackgroundColor(0xFFFFFFFF.toInt())
        val titleLayout = CommonTitleLayout(this)
        titleLayout.titleTv.text = "设置"
        rootLayout.addView(createViewUtil.createTitledLayout(this, titleLayout))

        settingsLayout = LinearLayout(this)
        settingsLayout.orientation = LinearLayout.HORIZONTAL
        settingsLayout.gravity = Gravity.CENTER_VERTICAL
        // The same params variable is reassigned from typeLinear before each child is sized, so
        // every row and icon gets linear-layout parameters.
        var params = paramsUtil.typeLinear
        paramsUtil.applyDefaultLayoutParams(
            params,
            settingsLayout,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(100f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        settingsLayout.setBackgroundColor(0xFFFFFFFF.toInt())
        createViewUtil.setRippleBackground(settingsLayout, 0xFFFFFFFF.toInt(), 0xFFF1F1F1.toInt())
        rootLayout.addView(settingsLayout)

        val tv = createViewUtil.createSingleLineText(
            this,
            0xFF505050.toInt(),
            paramsUtil.scaleHeight(34f),
            null
        )
        // A width of 0 with weight 1 lets the label take all free width in the row, which pushes
        // the arrow icon to the right edge.
        paramsUtil.setLinearWeightLayoutParams(
            tv,
            0,
            paramsUtil.matchParent,
            paramsUtil.getWidthPx(30f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            1f
        )
        tv.gravity = Gravity.CENTER_VERTICAL
        settingsLayout.addView(tv)
        tv.text = "兑换品设置"

        val iconsize = paramsUtil.getHeightPx(26f)
        val arrowView = AppCompatImageView(this)
        params = paramsUtil.typeLinear
        // The arrow is a square of iconsize on both sides, with a right margin matching the
        // label's left inset.
        paramsUtil.applyLayoutParams(
            params,
            arrowView,
            iconsize,
            iconsize,
            paramsUtil.getWidthPx(3f),
            paramsUtil.undefinedValue,
            paramsUtil.getWidthPx(30f),
            paramsUtil.undefinedValue
        )
        arrowView.setImageResource(R.drawable.arrow_right)
        arrowView.setColorFilter(0xFFAFAFAF.toInt())
        settingsLayout.addView(arrowView)

        rootLayout.addView(createDivider())
        val switchLayout = LinearLayout(this)
        switchLayout.orientation = LinearLayout.HORIZONTAL
        switchLayout.gravity = Gravity.CENTER_VERTICAL
        params = paramsUtil.typeLinear
        paramsUtil.applyDefaultLayoutParams(
            params,
            switchLayout,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(100f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        switchLayout.setBackgroundColor(0xFFFFFFFF.toInt())
        createViewUtil.setRippleBackground(switchLayout, 0xFFFFFFFF.toInt(), 0xFFF1F1F1.toInt())
        rootLayout.addView(switchLayout)

        val smsLabel = createViewUtil.createSingleLineText(
            this,
            0xFF505050.toInt(),
            paramsUtil.scaleHeight(34f),
            null
        )
        // Same weighting as the first row, so the switch image sits at the right end of its row.
        paramsUtil.setLinearWeightLayoutParams(
            smsLabel,
            0,
            paramsUtil.matchParent,
            paramsUtil.getWidthPx(30f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            1f
        )
        smsLabel.gravity = Gravity.CENTER_VERTICAL
        switchLayout.addView(smsLabel)
        smsLabel.text = "扣除星星需短信验证"

        switchView = AppCompatImageView(this)
        params = paramsUtil.typeLinear
        paramsUtil.applyLayoutParams(
            params,
            switchView,
            paramsUtil.getHeightPx(98f),
            paramsUtil.getHeightPx(64f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.getWidthPx(30f),
            paramsUtil.undefinedValue
        )
        switchView.setImageDrawable(
            createViewUtil.createSelectorDrawable(this, R.drawable.switch_guanbi, R.drawable.switch_kaiqi)
        )
        switchLayout.addView(switchView)

        rootLayout.addView(createDivider())
        return rootLayout
    }

    /**
     * Returns a one-pixel-high line with a left inset. A fresh divider is created for each call
     * because a view can have only one parent.
     */
    private fun createDivider(): View {
        val helper = ParamsUtil.getInstance()
        val divider = View(this)
        divider.setBackgroundColor(-921103)
        helper.pNoCalLayout(
            helper.typeLinear,
            divider,
            helper.matchParent,
            helper.getHeightPx(1.0f),
            helper.getWidthPx(30.0f),
            helper.undefinedValue, helper.undefinedValue, helper.undefinedValue
        )
        return divider
    }

    override fun initData() {
        loadSwitchState()
    }

    override fun initView() {
        initListeners()
    }

    override fun initLoadingData() {
        super.initLoadingData()
    }

    override fun onClick(view: View?) {
        // Ignore repeated clicks within 500 ms
        if (CommonUtils.isFastClickA(500)) return

        // Views other than the two registered rows match no branch and are ignored.
        when (view) {
            settingsLayout -> ARouter
                .getInstance()
                .build("/jduo/StarsGoodsAct")
                .navigation()
            switchView -> toggleSwitch()
        }
    }

    private fun initListeners() {
        settingsLayout.setOnClickListener(this)
        switchView.setOnClickListener(this)
    }

    private fun loadSwitchState() {
        // The spinner stays visible until applySwitchState or showLoadError hides it.
        loadingData.showLoading()
        val session = UserSession.getInstance()
        val params: MutableMap<String, Any> = HashMap()
        params["SchoolId"] = session.schoolId
        EducationApi.getStarSmsStatus(params, { applySwitchState(it) }, { s, e -> showLoadError(s,e) })
    }

    private fun applySwitchState(result: PortCommonBean) {
        loadingData.hideLoading()
        if (result.code == 0) {
            // A missing data object or flag counts as 0. Only an exact 1 turns the toggle on, so a
            // value of 2, for example, shows as off.
            val state = result.data?.isStarSms ?: 0
            switchView.isSelected = (state == 1)
        } else {
            // On a non-zero code the switch keeps whatever state it already had.
            ToastUtils.show(result.message)
        }
    }

    private fun showLoadError(s: Int,e: String) {
        ToastUtils.show(e)
        loadingData.hideLoading()
    }

    private fun toggleSwitch() {
        loadingData.showLoading()
        val session = UserSession.getInstance()
        // For example, a selected switch gives current 1, and 1 xor 1 sends IsStarSms 0. An
        // unselected switch sends 1.
        val current = if (switchView.isSelected) 1 else 0
        val newState = current xor 1
        val params: MutableMap<String, Any> = HashMap()
        params["SchoolId"] = session.schoolId
        params["IsStarSms"] = newState
        // current is captured before the request, so the success handler sets the opposite of the
        // state at click time rather than re-reading the view.
        EducationApi.updateStarSmsStatus(params, { onToggleSuccess(current == 1, it) }, { s, e-> showToggleError(s,e) })
    }

    private fun onToggleSuccess(wasOn: Boolean, result: BaseNetModel<*>) {
        loadingData.hideLoading()
        if (result.code == 0) {
            // The view flips only after the server accepts the change. A rejected update leaves it
            // unchanged, and the server message is shown instead.
            switchView.isSelected = !wasOn
        } else {
            ToastUtils.show(result.message)
        }
    }

    /**
     * On a request failure the error text is shown and the switch keeps its previous state.
     */
    private fun showToggleError(s: Int,e: String) {
        ToastUtils.show(e)
        loadingData.hideLoading()
    }
}
