/*
 * Shows a three-column grid of teaching categories the user multi-selects, then forwards the
 * chosen names to the next screen through ARouter. initLoadingData reads the entry flow and form
 * values from the intent, and initViews then starts loading. The renewal flow first fetches
 * contract details, builds a JmAuthBean from them, and only then loads the category list; the
 * other flows load the list directly. In both auth flows, categories already on the contract are
 * pre-selected. selectedCategories is shared by the adapter callback, the pre-selection and the
 * confirm button, and it gates whether that button is enabled.
 */
package com.melnodex.model_teach

import android.graphics.Color
import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.R
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.bean.JmAuthBean
import com.valtarex.bean.login.CategoryListModel
import com.valtarex.model.ContractInfoBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.view_dialog.LoadingDialog
import com.melnodex.model_teach.adapters.SelectCategoryAdp
import com.melnodex.model_teach.organization.OrganizationApi
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 选择机构意向分类
 */
@Route(path = "/teach/NewOrgTeachCategoryAct")
class NewOrgTeachCategoryActivity : BaseActivity(), View.OnClickListener {

    private lateinit var rvList: RecyclerView
    private lateinit var btnCancel: AppCompatTextView
    private lateinit var btnSure: AppCompatTextView
    /**
     * Adapter for the category grid; it reports taps through OnCategorySelectListener and is told
     * the new state through setItemSelected.
     */
    private lateinit var listAdp: SelectCategoryAdp
    /**
     * One dialog shared by both network calls; each success and failure callback dismisses it
     * before doing anything else.
     */
    private lateinit var dataLoading: LoadingDialog

    /**
     * Chooses the flow: "JmAuth" and "JmDiyRenewal" take the auth paths, and any other value,
     * including empty, takes the create-campus path.
     */
    private var fromPage = ""
    private var isCreateOrganization = false
    private var organizationName = ""
    private var organizationNickName = ""
    private var province = ""
    private var city = ""
    private var area = ""
    /**
     * For JmAuth this comes from the intent; for JmDiyRenewal it is rebuilt from the contract
     * details in applyContractInfo, replacing any value from the intent.
     */
    private var jmAuthBean: JmAuthBean? = null
    /**
     * Only used by loadContract, as the CpMechanismId request parameter.
     */
    private var contractId = ""
    /**
     * Category names, not ids. The same list object is handed to the JmAuthBean and to the next
     * screen.
     */
    private val selectedCategories = arrayListOf<String>()

    override fun getLayoutId(): Int = 0

    override fun createContentView(): View {
        val paramsUtil: ParamsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil: CreateViewUtil = CreateViewUtil.getInstance()
        // One rule map is reused for every view and is never cleared, so each setRelativeRules
        // call receives all rules added so far. The bottom bar therefore gets CENTER_HORIZONTAL
        // plus ALIGN_PARENT_BOTTOM.
        val map = HashMap<Int, Int>()

        val rlBase = createViewUtil.createRelativeLayout(activityContext)

        // 标题
        val tvTitle = createViewUtil.createSingleLineText(activityContext, -10592674, paramsUtil.scaleHeight(42f), TextUtils.TruncateAt.END)
        // Each view takes its own hashCode as its id, which gives it an id without an ids
        // resource.
        tvTitle.id = tvTitle.hashCode()
        map[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(tvTitle, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.getHeightPx(129f), paramsUtil.undefinedValue, paramsUtil.undefinedValue, map)
        tvTitle.text = activityContext.getString(R.string.select_organization_category)
        rlBase.addView(tvTitle)

        // 分类说明
        val tvTip = createViewUtil.createSingleLineText(activityContext, ThemeColors.colorTextGray, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        tvTip.id = tvTip.hashCode()
        map[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(tvTip, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.getHeightPx(194f), paramsUtil.undefinedValue, paramsUtil.undefinedValue, map)
        tvTip.text = activityContext.getString(R.string.select_organization_category_desc)
        rlBase.addView(tvTip)

        rvList = RecyclerView(activityContext)
        rvList.id = rvList.hashCode()
        map[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(rvList, paramsUtil.wrapContent, paramsUtil.matchParent, paramsUtil.undefinedValue, paramsUtil.getHeightPx(308f), paramsUtil.undefinedValue, paramsUtil.getHeightPx(336f), map)
        rlBase.addView(rvList)
        // Three columns, so spanCount in the decoration below is 3.
        rvList.layoutManager = GridLayoutManager(activityContext, 3)
        listAdp = SelectCategoryAdp(activityContext)
        rvList.adapter = listAdp
        val horizontalSpacing = paramsUtil.getWidthPx(50f)
        val verticalSpacing = paramsUtil.getHeightPx(30f)
        rvList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val gridLayoutManager = parent.layoutManager as GridLayoutManager
                val position = parent.getChildAdapterPosition(view)
                val spanCount = gridLayoutManager.spanCount
                val spanIndex = gridLayoutManager.spanSizeLookup.getSpanIndex(position, spanCount)
                val spanGroupIndex = gridLayoutManager.spanSizeLookup.getSpanGroupIndex(position, spanCount)
                // 相邻两列之间的间距为 horizontalSpacing，首行无顶部间距
                val left = spanIndex * horizontalSpacing / spanCount
                val top = if (spanGroupIndex == 0) 0 else verticalSpacing
                // Worked example with horizontalSpacing 60 and 3 columns: column 0 gets left 0 and
                // right 40, column 1 gets 20 and 20, and column 2 gets 40 and 0. Each gap between
                // neighbours is 40+20 = 60, and the outer edges stay flush. The multiplication
                // comes before the integer division to keep rounding small.
                outRect.set(left, top, horizontalSpacing - (spanIndex + 1) * horizontalSpacing / spanCount, 0)
            }
        })

        // 底部按钮
        val llBottom = BaseLinearLayout(activityContext)
        llBottom.orientation = LinearLayout.HORIZONTAL
        llBottom.gravity = Gravity.CENTER_VERTICAL
        // Adds to the rules already in the shared map rather than replacing them.
        map[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        map[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(llBottom, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.getHeightPx(88f), map)
        rlBase.addView(llBottom)

        btnCancel = createViewUtil.createSingleLineText(activityContext, ThemeColors.colorTextGray, paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
        btnCancel.id = btnCancel.hashCode()
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, btnCancel, paramsUtil.getHeightPx(218f), paramsUtil.getHeightPx(88f), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        btnCancel.gravity = Gravity.CENTER
        btnCancel.background = CommonUtils.createPressedDrawable(-1118482, -856756498, paramsUtil.scaleHeight(8.0f))
        btnCancel.text = activityContext.getString(R.string.cancel)
        llBottom.addView(btnCancel)

        btnSure = createViewUtil.createSingleLineText(activityContext, Color.WHITE, paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
        btnSure.id = btnSure.hashCode()
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, btnSure, paramsUtil.getHeightPx(218f), paramsUtil.getHeightPx(88f), paramsUtil.getWidthPx(40f), paramsUtil.undefinedValue)
        btnSure.gravity = Gravity.CENTER
        // The background depends on state_enabled, so the button's look follows btnSure.isEnabled
        // as the selection changes.
        btnSure.background = CommonUtils.createCustomStateDrawable(android.R.attr.state_enabled, -1118482, ThemeColors.colorSlateLight, paramsUtil.scaleHeight(8.0f))
        btnSure.text = activityContext.getString(R.string.base_sure)
        llBottom.addView(btnSure)
        return rlBase
    }

    override fun initViews() {
        // Stays disabled until at least one category is selected, either by a tap or by
        // pre-selection from the contract.
        btnSure.isEnabled = false
        setListeners()
        loadData()
    }

    fun loadData() {
        // Relies on fromPage having been read from the intent in initLoadingData before initViews
        // runs. Otherwise every entry falls through to the plain category load.
        if (fromPage == "JmDiyRenewal") {
            loadContract()
        } else {
            loadTeachCategories()
        }
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // Registered here and unregistered in onDestroy, so onMessageEvent can close this screen
        // when a later step in the flow finishes.
        EventBus.getDefault().register(this)
        dataLoading = LoadingDialog(activityContext)
        if (intent != null) {
            fromPage = intent.getStringExtra("FromPage") ?: ""
            isCreateOrganization = intent.getBooleanExtra("IsCreateOrganization", false)
            organizationName = intent.getStringExtra("OrganizationName") ?: ""
            organizationNickName = intent.getStringExtra("OrganizationNickName") ?: ""
            province = intent.getStringExtra("Province") ?: ""
            city = intent.getStringExtra("City") ?: ""
            area = intent.getStringExtra("Area") ?: ""
            // A missing extra gives null here. The JmAuth branch of onClick then shows a toast
            // instead of navigating.
            jmAuthBean = intent.getSerializableExtra("JmAuthBean") as JmAuthBean?
            contractId = intent.getStringExtra("ContractId") ?: ""
        }
    }

    private fun setListeners() {
        btnCancel.setOnClickListener(this)
        btnSure.setOnClickListener(this)

        listAdp.setOnCategorySelectListener(object : SelectCategoryAdp.OnCategorySelectListener {
            override fun onItemSelected(position: Int, isSelected: Boolean, itemData: CategoryListModel.DataBean) {
                val category = itemData.name
                // The adapter passes the state before the tap, so the new state is its inverse.
                // The contains checks keep the list free of duplicate names when the same item is
                // toggled again.
                val newSelectedState = !isSelected

                if (newSelectedState) {
                    if (!selectedCategories.contains(category)) {
                        selectedCategories.add(category)
                    }
                } else {
                    if (selectedCategories.contains(category)) {
                        selectedCategories.remove(category)
                    }
                }

                listAdp.setItemSelected(position, newSelectedState)
                // Recomputed after every toggle, so deselecting the last category disables confirm
                // again.
                btnSure.isEnabled = selectedCategories.isNotEmpty()
            }
        })
    }

    override fun onClick(view: View?) {
        // Repeat taps reported by CommonUtils.isFastClick(500) are dropped, which keeps a double
        // tap from opening the next screen twice.
        if (CommonUtils.isFastClick(500)) {
            return
        }
        if (view == btnCancel) {
            finish()
        } else if (view == btnSure) {
            if (fromPage == "JmAuth") { // 加盟 机构认证
                if (jmAuthBean != null) {
                    // Stores the live selection list, not a copy, on the bean before it is
                    // serialized into the route.
                    jmAuthBean!!.teachCategory = selectedCategories
                    val activity = ARouter.getInstance().build("/jduo/LicenseInfoAct").withString("FromPage", "JmAuth")
                    activity.withSerializable("JmAuthBean", jmAuthBean!!).navigation()
                } else {
                    ToastUtils.show("缺少数据！")
                }
            } else if (fromPage == "JmDiyRenewal") { // 加盟 机构续约
                if (jmAuthBean != null) {
                    jmAuthBean!!.teachCategory = selectedCategories
                    // The renewal flow reuses the same license screen and also sends FromPage
                    // "JmAuth", so the next screen does not see the renewal origin.
                    val activity = ARouter.getInstance().build("/jduo/LicenseInfoAct").withString("FromPage", "JmAuth")
                    activity.withSerializable("JmAuthBean", jmAuthBean!!).navigation()
                } else {
                    ToastUtils.show("缺少数据！")
                }
            } else {
                // Any flow other than the two auth ones goes to campus creation.
                // IsCreateOrganization is always sent as true, whatever flag this screen received.
                ARouter.getInstance().build("/teach/NewOrgCreateCampusAct")
                        .withString("FromPage", fromPage)
                        .withBoolean("IsCreateOrganization", true)
                        .withString("OrganizationName", organizationName)
                        .withString("OrganizationNickName", organizationNickName)
                        .withStringArrayList("OrganizationTeachCategory", selectedCategories)
                        .withString("Province", province)
                        .withString("City", city)
                        .withString("Area", area)
                        .navigation()
            }
        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, matching the registration in initLoadingData.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        // Either finish event closes this screen, so it does not stay in the back stack under a
        // completed flow.
        if (event == "EB_CreateMechanismFinish" || event == "EB_JmAuthFinish") {
            finish()
        }
    }

    private fun applyContractInfo(data: ContractInfoBean) {
        // Parses the date with the yyyy-MM-dd pattern into milliseconds, then divides by 1000 to
        // store seconds. A null createTime is passed as an empty string.
        val createdAt = CommonUtils.parseTimeMillis(data.createTime ?: "", "yyyy-MM-dd") / 1000L
        // A null schoolArea becomes an empty string before parseIntSafe converts it.
        val areaCode = CommonUtils.parseIntSafe(data.schoolArea ?: "")
        val addressText = data.address ?: ""
        // A null isPersonal becomes 0.
        val identityType = if (data.isPersonal != null) data.isPersonal!!.toInt() else 0
        this.jmAuthBean = JmAuthBean(
            data,
            data.teachingCategory,
            data.licenseImage ?: "",
            data.operateEntity ?: "",
            data.operateEntityType ?: "",
            data.operateEntityAddr ?: "",
            data.idCard ?: "",
            data.idCardFace ?: "",
            data.idCardRear ?: "",
            data.idCardInHand ?: "",
            createdAt,
            areaCode,
            addressText,
            "",
            identityType
        )
        // The category list loads only after the bean exists, because the pre-selection in
        // loadTeachCategories reads contractInfo from it. This is why the renewal flow makes two
        // requests, one after the other.
        this.loadTeachCategories()
    }

    private fun loadContract() {
        dataLoading.show()

        val params = HashMap<String, Any>()
        // The contract is looked up by the id that came in the ContractId extra.
        params["CpMechanismId"] = this.contractId

        ApiClient.checkContractsDetail(
            params,
            { result ->
                dataLoading.dismiss()
                // Code 0 with data continues the flow. Code 0 without data, or any other code,
                // only shows a toast, so the grid stays empty.
                if (result.code == 0) {
                    val data = result.data
                    if (data != null) {
                        this.applyContractInfo(data)
                        return@checkContractsDetail
                    }
                    ToastUtils.show("data is empty")
                    return@checkContractsDetail
                }

                ToastUtils.show(result.message)
            },
            { code, msg ->
                dataLoading.dismiss()
                // On transport failure only the message is shown, and the list is never requested.
                ToastUtils.show(msg)
            }
        )
    }

    private fun loadTeachCategories() {
        dataLoading.show()
        val params = LinkedHashMap<String, Any>()
        OrganizationApi.getCategoryList(
            params,
            { model ->
                dataLoading.dismiss()
                if (model.code == 0) {
                    val list = model.data
                    // Pre-selection runs only for the two auth flows and only when the contract
                    // lists categories. Items are matched by name against
                    // contractInfo.teachingCategory.
                    if (!list.isNullOrEmpty()) {
                        if (fromPage == "JmAuth") {
                            if (jmAuthBean != null) {
                                // For JmAuth the bean comes from the intent, so contractInfo may
                                // be absent; the safe calls then skip pre-selection.
                                val teachingCategory = jmAuthBean?.contractInfo?.teachingCategory
                                if (teachingCategory != null && teachingCategory.isNotEmpty()) {
                                    for (bean in list) {
                                        val id = bean.name
                                        if (teachingCategory.contains(id)) {
                                            bean.isSelected = true
                                            // The item flag and selectedCategories are set
                                            // together so the grid and the confirm state agree. If
                                            // this load runs again, names may be appended a second
                                            // time.
                                            selectedCategories.add(id)
                                        }
                                    }
                                    btnSure.isEnabled = selectedCategories.isNotEmpty()
                                }
                            }
                        } else if (fromPage == "JmDiyRenewal") {
                            if (jmAuthBean != null) {
                                val teachingCategory = jmAuthBean?.contractInfo?.teachingCategory
                                if (teachingCategory != null && teachingCategory.isNotEmpty()) {
                                    for (bean in list) {
                                        val id = bean.name
                                        if (teachingCategory.contains(id)) {
                                            bean.isSelected = true
                                            selectedCategories.add(id)
                                        }
                                    }
                                    btnSure.isEnabled = selectedCategories.isNotEmpty()
                                }
                            }
                        }
                    }
                    // Items are handed over whether or not pre-selection ran. An empty list clears
                    // the grid, and a null list is passed on as null.
                    listAdp.setItems(list?.toMutableList())
                } else {
                    ToastUtils.show(model.message)
                }
            },
            { code, msg ->
                dataLoading.dismiss()
                ToastUtils.show(msg)
            }
        )
    }
}
