/*
 * Builds a self-service contract renewal screen in code, loads the current contract, lets the user
 * pick a renewal length of one to four years, and submits the renewal. Loading runs as a chain:
 * the contract detail sets the start date and a yearly price, then updateRenewalInfo derives the
 * end date and the total. After that, the TV list for the period is fetched and priced from the
 * tier list returned by a second request. Choosing another length reruns updateRenewalInfo and the
 * whole TV fetch and pricing step. submitRenewal reads back the fields filled along the chain and,
 * on success, opens the next route with the new contract id; an EventBus string event later closes
 * this screen.
 */
package mcom.jduo

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.model.ContractDetailBean
import com.valtarex.model.ContractInfoBean
import com.valtarex.model.TvInfoBean
import com.valtarex.model.TvPriceInfoBean
import com.valtarex.net.ApiClient
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.view_dialog.LoadingDialog
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.DateUtils
import com.zalrabex.billing.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/jduo/DiyRenewalAct")
class DiyRenewalAct : BaseActivity() {
    /**
     * Contract price divided by contract years, set in bindContractInfo; the renewal total is this
     * times renewalYears, rounded up.
     */
    private var pricePerYear = 0.0
    /**
     * Holds data.dueToTimeInt unchanged and is sent as StartTime and JoinTime without conversion,
     * unlike endTimeMillis, which is divided by 1000 before sending.
     */
    private var startTimeMillis: Long = 0
    private var joinTimeMillis: Long = 0
    /**
     * Parsed from the computed end date string in updateRenewalInfo and sent divided by 1000 as
     * DueToTime.
     */
    private var endTimeMillis: Long = 0
    /**
     * Rounded-up renewal price; submitRenewal sends this same value as JoinMoneyInt, TotalAmount
     * and DueAmount, and the per-TV money is not added to it.
     */
    private var totalAmount: Long = 0
    /**
     * TV entries for the renewal period; applyGradientPrices writes money and chargeOrNot into
     * these objects in place, and submitRenewal sends them as OwnTvMessage.
     */
    private var ownTvList: List<TvInfoBean.ListBean>? = null

    private lateinit var tvTitle: TextView
    private lateinit var ivBack:ImageView
    private lateinit var llContent:LinearLayout

    private lateinit var tvStartTime:AppCompatTextView//续约加盟开始时间
    private lateinit var llYear:LinearLayout
    private lateinit var tvRenewalNum:AppCompatTextView//续约时长
    private lateinit var ivRenewalNum:AppCompatImageView//续约箭头
    private lateinit var tvEndTime:AppCompatTextView//续约结束时间
    private lateinit var tvPrice:AppCompatTextView//云智学系统开通费
    private lateinit var btnSure:AppCompatTextView

    /**
     * Created in initLoadingData; every request shows it before the call and hides it in both the
     * success and the error callback.
     */
    private lateinit var loadingV: LoadingDialog
    private var contractInfo: ContractInfoBean? = null
    /**
     * Read from the ContractId extra and sent as CpMechanismId both when loading the detail and
     * when submitting.
     */
    private var contractId = ""
    /**
     * Filled by initData with four labels in year order, so index n stands for n+1 years.
     */
    private var yearOptions: MutableList<String> = ArrayList()
    /**
     * Always between 1 and 4: it starts at 4 and the picker sets it to the selected index plus
     * one, and showYearPicker uses renewalYears - 1 as the preselected index.
     */
    private var renewalYears = 4
    private var dueToTimeStr = ""
    private var mechanismId = ""

    /**
     * The screen is built in code by createContentView, not from a layout resource.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun createContentView(): View {
        val params = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        val root = createViewUtil.createVerticalLayout(getActivityContext())

        val commonTitleLayout = CommonTitleLayout(getActivityContext())
        val titledLayout = createViewUtil.createTitledLayout(getActivityContext(), commonTitleLayout)
        root.addView(titledLayout)

        tvTitle=commonTitleLayout.titleTv
        tvTitle.setId(tvTitle.hashCode())
        tvTitle.text = "自助续约"
        ivBack = commonTitleLayout.backIv
        ivBack.setId(ivBack.hashCode())

        val tipsRow = BaseLinearLayout(getActivityContext())
        tipsRow.orientation = LinearLayout.HORIZONTAL
        tipsRow.gravity = Gravity.START
        params.setParamsWithMargins(
            params.linearType(), tipsRow, params.matchParent(), params.wrapContent(),
            params.widthPx(30f),
            params.heightPx(20f),
            params.zero(),
            params.heightPx(20f)
        )
        root.addView(tipsRow)

        val ivTips = AppCompatImageView(getActivityContext())
        ivTips.scaleType = ImageView.ScaleType.FIT_CENTER
        params.setParams(
            params.linearType(), ivTips,
            params.heightPx(24f),
            params.heightPx(30f),
            params.zero(),
            params.heightPx(3f)
        )
        ivTips.setImageResource(R.drawable.tishi_cheng)
        tipsRow.addView(ivTips)

        val tvTips = createViewUtil.createTextView(
            getActivityContext(), ThemeColors.getColorTextGray(), params.scaleSize(26f), null, null
        )
        params.setParamsWithMargins(
            params.linearType(), tvTips, params.wrapContent(), params.wrapContent(),
            params.widthPx(13f),
            params.zero(),
            params.widthPx(82f),
            params.zero()
        )
        tvTips.text = "如果您续约时有什么特殊要求或变更，可联系加盟部老师人工进行续约"
        tipsRow.addView(tvTips)

        // Left inset shared by the content block so every form row starts at the same offset.
        val marLeft = params.widthPx(30f)
        llContent = LinearLayout(getActivityContext())
        llContent.orientation = LinearLayout.VERTICAL
        llContent.gravity = Gravity.CENTER_HORIZONTAL
        params.setParams(params.linearType(), llContent, params.matchParent(), params.wrapContent(), params.zero(), params.zero())
        llContent.setBackgroundColor(Color.WHITE)
        llContent.setPadding(marLeft, 0, 0, 0)
        llContent.setPaddingRelative(marLeft, 0, 0, 0)
        root.addView(llContent)

        val divider = GradientDrawable()
        divider.setColor(0xFFF1F1F1.toInt())
        divider.setSize(params.widthPx(720f), params.heightPx(3f))
        // SHOW_DIVIDER_MIDDLE draws the divider only between rows, never above the first row or
        // below the last.
        llContent.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE)
        llContent.setDividerDrawable(divider)

        val hlTips1 = AppCompatTextView(this)
        tvStartTime = hlTips1
        tvStartTime.setTextColor(Color.parseColor("#9B9BA5"))
        // addFormRow appends to llContent, so rows appear in call order: start time, the duration
        // row built below, end time, then price.
        addFormRow("续约加盟开始时间", hlTips1)

        val yearRow = LinearLayout(this)
        yearRow.orientation = LinearLayout.HORIZONTAL
        yearRow.gravity = Gravity.CENTER_VERTICAL
        params.setParams(
            params.linearType(), yearRow, params.matchParent(), params.heightPx(100f), params.zero(), params.zero()
        )
        llContent.addView(yearRow)

        val tvTips3 = AppCompatTextView(this)
        tvTips3.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleSize(34f))
        tvTips3.setTextColor(Color.parseColor("#505050"))
        // Weight 1 lets the label take the free width, pushing the year selector to the right
        // edge.
        params.setWeightParams(tvTips3, params.wrapContent(), params.matchParent(), 1f)

        tvTips3.gravity = Gravity.CENTER_VERTICAL
        yearRow.addView(tvTips3)
        tvTips3.text = "续约时长"

        // The whole bordered box, not just the arrow, is the click target wired in bindListeners.
        llYear = LinearLayout(this)
        llYear.orientation = LinearLayout.HORIZONTAL
        llYear.gravity = Gravity.CENTER
        params.setParamsWithMargins(
           params.linearType(), llYear,
            params.widthPx(146f),
            params.heightPx(60f),
            params.widthPx(10f),
            params.zero(),
            params.widthPx(42f),
            params.zero()
        )
        yearRow.addView(llYear)

        val bg1 = GradientDrawable()
        bg1.setStroke(params.widthPx(1f), 0xFFD8D8D8.toInt())
        bg1.setCornerRadius(params.scaleSize(9f))
        llYear.setBackground(bg1)

        tvRenewalNum = AppCompatTextView(this)
        tvRenewalNum.setTextColor(0xFF333333.toInt())
        tvRenewalNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleSize(28f))
        params.setParamsWithMargins(
            params.linearType(), tvRenewalNum, params.wrapContent(), params.matchParent(),
            params.zero(),
            params.zero(),
            params.zero(),
            params.zero()
        )
        tvRenewalNum.gravity = Gravity.CENTER_VERTICAL
        llYear.addView(tvRenewalNum)

        ivRenewalNum = AppCompatImageView(this)
        params.setParams(
            params.linearType(), ivRenewalNum,
            params.widthPx(26f),
            params.widthPx(26f),
            params.widthPx(20f),
            params.zero()
        )
        ivRenewalNum.scaleType = ImageView.ScaleType.FIT_CENTER
        ivRenewalNum.setImageResource(R.drawable.xiala)
        llYear.addView(ivRenewalNum)

        val hlTips11 = AppCompatTextView(this)
        tvEndTime = hlTips11
        tvEndTime.setTextColor(Color.parseColor("#9B9BA5"))
        addFormRow("续约加盟结束时间", hlTips11)

        val hlTips12 = AppCompatTextView(this)
        tvPrice = hlTips12
        tvPrice.setTextColor(Color.parseColor("#F19946"))
        addFormRow("云智学系统开通费", hlTips12)

        val btnSure2 = AppCompatTextView(this)
        btnSure = btnSure2
        btnSure.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleSize(34f))
        btnSure.setTextColor(Color.WHITE)
        params.setLinearParams(
            btnSure, params.matchParent(), params.heightPx(88f),
            params.widthPx(40f),
            params.heightPx(47f),
            params.widthPx(40f),
            params.zero()
        )
        btnSure.gravity = Gravity.CENTER
        btnSure.background = CommonUtils.createPressedDrawable(
            0xFF868FBF.toInt(), 0xFF868FBF.toInt(), params.scaleSize(8f)
        )
        // The button is added to root below the white content block, not inside it.
        root.addView(btnSure)

        btnSure.text = getActivityContext().getString(R.string.base_sure)
        return root
    }

    override fun initData() {
        // Clearing first keeps the list at exactly four entries if initData runs again.
        if (yearOptions.isNotEmpty()) {
            yearOptions.clear()
        }
        yearOptions.add("1年")
        yearOptions.add("2年")
        yearOptions.add("3年")
        yearOptions.add("4年")
        // Needs loadingV, which initLoadingData creates; a successful response starts the rest of
        // the loading chain.
        loadContractDetail()
    }

    override fun initViews() {
        // Clicks that CommonUtils.isFastClickA(500) reports as too quick are dropped, so a double
        // tap opens one picker or sends one request.
        llYear.setOnClickListener { v: View? ->
            if (!CommonUtils.isFastClickA(500)) {
                showYearPicker()
            }
        }
        btnSure.setOnClickListener { v: View? ->
            if (!CommonUtils.isFastClickA(500)) {
                submitRenewal()
            }
        }
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // Pairs with the unregister in onDestroy; onMessageEvent only receives events between the
        // two.
        EventBus.getDefault().register(this)
        loadingV = LoadingDialog(getActivityContext())

        if (intent != null) {
            // A missing intent or extra leaves contractId empty, and the detail request is still
            // sent with it.
            contractId = intent.getStringExtra("ContractId") ?: ""
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun showYearPicker() {
        // Shows the four yearOptions with the current length preselected; the picker returns a
        // zero-based first-column index, so picking the second entry gives option1 1 and
        // renewalYears 2.
        CreateViewUtil.getInstance().showSingleSelectPicker(
            getActivityContext(),
            yearOptions,
            yearOptions[renewalYears - 1],
            "选择年份"
        ) { option1, option2, option3, view ->
            renewalYears = option1 + 1
            // Recomputes the end date and price and refetches the TV list for the new period.
            updateRenewalInfo()
        }
    }

    private fun loadContractDetail() {
        loadingV.showLoading()
        val params: MutableMap<String, Any> = HashMap()
        params["CpMechanismId"] = contractId
        // Code 0 with data continues the chain; any other code, null data or transport error shows
        // a toast and stops it, leaving the fields from the last successful run.
        ApiClient.checkContractsDetail(params, { model: ContractDetailBean ->
            loadingV.hideLoading()
            if (model.code == 0) {
                if (model.data != null) {
                    bindContractInfo(model.data!!)
                } else {
                    ToastUtils.showToast("data is empty")
                }
            } else {
                ToastUtils.showToast(model.message)
            }
        }, { errCode: Int, errMsg: String ->
            loadingV.hideLoading()
            ToastUtils.showToast(errMsg)
        })
    }

    private fun bindContractInfo(data: ContractInfoBean) {
        contractInfo = data
        // Null strings become empty so the later requests and the date math get a non-null value.
        mechanismId = if (data.mechanismId == null) "" else data.mechanismId
        dueToTimeStr = if (data.dueToTime == null) "" else data.dueToTime
        tvStartTime.setText(dueToTimeStr)
        startTimeMillis = data.dueToTimeInt
        joinTimeMillis = CommonUtils.parseTimeMillis(if (data.joinTime == null) "" else data.joinTime, "yyyy-MM-dd")
        // A null joinYear counts as 1 and a null price as 0; for example, joinMoneyInt 600000 over
        // joinYear 3 gives pricePerYear 200000.0.
        val joinYear = if (data.joinYear == null) 1 else data.joinYear
        val joinPrice = if (data.joinMoneyInt == null) 0L else data.joinMoneyInt
        pricePerYear = joinPrice.toDouble() / joinYear
        // Runs with the default of 4 years, so the first screen shows a four-year renewal.
        updateRenewalInfo()
    }

    private fun updateRenewalInfo() {
        // Shows the number followed by the pickerview_year string.
        tvRenewalNum.setText("$renewalYears${getActivityContext().getString(R.string.pickerview_year)}")
        // The end date is the contract due date moved forward by renewalYears in yyyy-MM-dd form;
        // it is both shown and parsed for the requests.
        val endTimeStr = DateUtils.addYears(dueToTimeStr, renewalYears, "yyyy-MM-dd")
        tvEndTime.setText(endTimeStr)
        endTimeMillis = CommonUtils.parseTimeMillis(endTimeStr, "yyyy-MM-dd")
        // Rounded up, so a fractional yearly price is never cut off: pricePerYear 33333.33 times 2
        // is 66666.67, which gives 66667.
        totalAmount = Math.ceil(renewalYears * pricePerYear).toLong()
        tvPrice.setText(CommonUtils.formatCents(totalAmount) + "元")
        // Every change of length refetches, because the TV request depends on the new end time.
        loadTvList()
    }

    private fun loadTvList() {
        loadingV.showLoading()
        val params: MutableMap<String, Any> = HashMap()
        params["MechanismId"] = mechanismId
        params["StartTime"] = startTimeMillis
        // The end time is sent in whole seconds, while StartTime goes as received.
        params["DueToTime"] = endTimeMillis / 1000L
        ApiClient.getTvInfo(params, { model: TvInfoBean ->
            loadingV.hideLoading()
            if (model.code == 0) {
                if (model.data != null) {
                    ownTvList = model.data!!.List
                    // Prices are fetched only after the list arrives, because applyGradientPrices
                    // writes into ownTvList.
                    loadTvPrices()
                } else {
                    ToastUtils.showToast("data is empty")
                }
            } else {
                ToastUtils.showToast(model.message)
            }
        }, { errCode: Int, errMsg: String ->
            loadingV.hideLoading()
            ToastUtils.showToast(errMsg)
        })
    }

    private fun loadTvPrices() {
        loadingV.showLoading()
        val params: MutableMap<String, Any> = HashMap()
        params["MechanismId"] = mechanismId
        // The tier request depends on the mechanism and the session phone, not on the renewal
        // period.
        params["Phone"] = UserSession.getInstance().getPhone()
        ApiClient.getTvPrice(params, { model: TvPriceInfoBean ->
            loadingV.hideLoading()
            if (model.code == 0) {
                if (model.data != null) {
                    applyGradientPrices(model.data!!)
                } else {
                    ToastUtils.showToast("data is empty")
                }
            } else {
                ToastUtils.showToast(model.message)
            }
        }, { errCode: Int, errMsg: String ->
            loadingV.hideLoading()
            ToastUtils.showToast(errMsg)
        })
    }

    private fun applyGradientPrices(tvInfo: TvPriceInfoBean.DataBean) {
        // With no TVs nothing is priced, and submitRenewal then sends an empty list.
        if (ownTvList != null && !ownTvList!!.isEmpty()) {
            val tvCount = ownTvList!!.size
            var unitPrice: Long = 0

            // Use the service price of the first tier whose range contains the TV count
            val gradientPriceList = tvInfo.gradientPriceList
            if (gradientPriceList != null && !gradientPriceList.isEmpty()) {
                val size = gradientPriceList.size
                var i = 0

                while (i < size) {
                    val price = gradientPriceList[i]
                    // A null bound counts as 0; since tvCount is at least 1 here, a tier with a
                    // null maxNum never matches.
                    val minNum = price.minNum ?: 0L
                    val maxNum = price.maxNum ?: 0L
                    // Both bounds are inclusive and the first match wins: with tiers 1–5 at 3000
                    // and 6–10 at 2500, seven TVs use 2500. With no match unitPrice stays 0 and
                    // every TV is charged 0.
                    if (minNum <= tvCount.toLong() && tvCount.toLong() <= maxNum) {
                        unitPrice = price.tvServicePrice ?: 0L
                        break
                    }

                    ++i
                }
            }

            // Charge each TV pro rata by its days, based on a 30-day price
            for (index in 0 until ownTvList!!.size) {
                val tv = ownTvList!![index]
                // Floor of the daily share times days: unitPrice 2500 and 10 days gives 833.33,
                // stored as 833; days of 0 or less give 0.
                tv.Money = if (tv.Days > 0) Math.floor(unitPrice / 30.0 * tv.Days).toLong() else 0L
                tv.ChargeOrNot = false
            }
        }
    }

    private fun submitRenewal() {
        loadingV.showLoading()
        // A null or empty list is sent as a new empty ArrayList, so OwnTvMessage is never null.
        val list = if (ownTvList == null || ownTvList!!.isEmpty()) ArrayList<TvInfoBean.ListBean>() else ownTvList
        val params: MutableMap<String, Any> = HashMap()
        params["CpMechanismId"] = contractId
        // Values are whatever the chain last computed; submitting before the detail request
        // succeeds sends the initial zeros and empty strings.
        params["HelpId"] = ""
        params["DivisionName"] = contractInfo?.divisionName ?: ""
        params["JoinYear"] = renewalYears
        params["JoinTime"] = startTimeMillis
        params["DueToTime"] = endTimeMillis / 1000
        params["JoinMoneyInt"] = totalAmount
        params["OwnTvMessage"] = list!!
        params["TotalAmount"] = totalAmount
        params["DueAmount"] = totalAmount
        params["SignName"] = if (contractInfo == null) "" else (if (contractInfo!!.signName == null) "" else contractInfo!!.signName)
        params["IsSelfRenewal"] = 1
        ApiClient.inviteRenewed(params, { model ->
            loadingV.hideLoading()
            if (model.code == 0) {
                if (model.data != null) {
                    // The response data, as a string, becomes the ContractId passed with FromPage
                    // to /teach/NewOrgTeachCategoryAct; this screen is not finished here.
                    val newContractId = model.data.toString()
                    ARouter.getInstance().build("/teach/NewOrgTeachCategoryAct")
                        .withString("FromPage", "JmDiyRenewal")
                        .withString("ContractId", newContractId)
                        .navigation()
                } else {
                    ToastUtils.showToast("data is empty")
                }
            } else {
                ToastUtils.showToast(model.message)
            }
        }, { errCode: Int, errMsg: String ->
            loadingV.hideLoading()
            ToastUtils.showToast(errMsg)
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        // Any other string event is ignored; on EB_JmAuthFinish this screen posts
        // EB_DiyRenewalFinish for other subscribers and then closes.
        if (event == "EB_JmAuthFinish") {
            EventBus.getDefault().post("EB_DiyRenewalFinish")
            finish()
        }
    }

    /**
     * Builds one row of fixed scaled height, with a label on the left taking the free width and
     * the given value view on the right, and appends it to llContent, so llContent must exist
     * before this is called.
     */
    private fun addFormRow(label: String, valueView: AppCompatTextView) {
        val params=ParamsUtil.getLazyInstance()
        val formRow = LinearLayout(this)
        formRow.orientation = LinearLayout.HORIZONTAL
        formRow.gravity = Gravity.CENTER_VERTICAL
        params.setLinearParams(
            formRow, params.matchParent(), params.heightPx(100f),
            params.zero(),
            params.zero(),
            params.zero(),
            params.zero()
        )
        llContent.addView(formRow)

        val tvLabel = AppCompatTextView(this)
        tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleSize(34f))
        tvLabel.setTextColor(Color.parseColor("#505050"))
        params.setWeightParams(tvLabel, params.wrapContent(), params.matchParent(), 1f)
        tvLabel.gravity = Gravity.CENTER_VERTICAL
        formRow.addView(tvLabel)
        tvLabel.text = label

        // Sets only size and layout on the caller's view, which keeps the colour set by the caller
        // and the text set later by bindContractInfo and updateRenewalInfo.
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleSize(28f))
        params.setLinearParams(
            valueView, params.wrapContent(), params.matchParent(),
            params.widthPx(10f),
            params.zero(),
            params.widthPx(30f),
            params.zero()
        )
        valueView.gravity = Gravity.CENTER_VERTICAL
        formRow.addView(valueView)
    }
}
