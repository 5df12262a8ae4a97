/*
 * Shows a screen, built entirely in code, for picking one promoter from the current school's
 * users, and reports the choice through EventBus. Launch extras read in initLoadingData can carry
 * an earlier selection, which initData hands to the adapter before it starts a refresh. Every
 * refresh calls requestPersons, and both its success and error callbacks end in refreshList.
 * refreshList rebuilds userList as one fixed entry followed by the server users, and performSearch
 * filters that same list locally or requests it again when the keyword is empty. The confirm
 * button posts the adapter's selection together with the launch tags and then closes the screen.
 */
package mcom.jduo.leads.act

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.bean.leads.EBCluesBean
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.models.STchUserModel
import com.melnodex.modulestu.utils.GsonParser
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText
import mcom.jduo.R
import mcom.jduo.leads.adp.SelectPromotionPersonAdp
import org.greenrobot.eventbus.EventBus

/**
 * 选择推广人
 * */
@Route(path = "/jduo/SelectPromotionPersonAct")
class SelectPromotionPersonAct : BaseActivity(), View.OnClickListener {

    private lateinit var backImage: AppCompatImageView
    private lateinit var titleView: AppCompatTextView
    private lateinit var refreshRoot: SmartRefreshLayout
    private lateinit var refreshContent: DuoRefreshContent
    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var searchLayout: LinearLayout
    private lateinit var searchEdit: ClearEditText
    private lateinit var bottomSureView: AppCompatTextView
    private lateinit var adapter: SelectPromotionPersonAdp

    /**
     * Filled from intent extras, or "" when an extra is missing. fromSource and inputTag are not
     * used on this screen; they are only copied into the result event so the receiver can tell
     * which request the answer belongs to.
     */
    private var fromSource = ""
    private var inputTag = ""
    private var oldPersonId = ""
    private var oldPersonName = ""
    private var searchKeyword = ""
    /**
     * Last full list from the server, with the fixed entry in front. performSearch always filters
     * this list, not an earlier search result, so each new keyword searches everything that was
     * loaded.
     */
    private var userList = mutableListOf<STchUserModel>()

    /**
     * Called on every response path with null on failure, so the refresh indicator always stops
     * and the list is always rebuilt from scratch rather than appended to.
     */
    private fun refreshList(array: ArrayList<STchUserModel>?) {
        refreshRoot.finishRefresh()
        if (!userList.isNullOrEmpty()) {
            userList.clear()
        }
        //兼职地推
        val c = STchUserModel()
        // The fixed entry is added before the server data on every rebuild, so it stays first and
        // is shown even when the request fails or returns nothing. Because of it, userList is
        // never empty when the check below runs.
        c._id = "1"
        c.name = "兼职地推"
        userList.add(c)

        // A null or empty server list adds nothing, leaving only the fixed entry.
        if (!array.isNullOrEmpty()) {
            userList.addAll(array)
        }
        if (!userList.isNullOrEmpty()) {
            refreshContent.showContent()
            adapter.setItems(userList)
        } else {
            refreshContent.showNoData()
            adapter.setItems(null)
        }
    }

    /**相关查询*/
    private fun performSearch() {
        //隐藏键盘
        KeyboardUtils.hideSoftInput(searchEdit, activityContext)
        // Clearing focus and moving it to searchLayout takes the cursor out of the field after the
        // keyboard is hidden.
        searchEdit.clearFocus()

        searchLayout.isFocusable = true
        searchLayout.isFocusableInTouchMode = true
        searchLayout.requestFocus()

        // The raw text is used without trimming, so a single space counts as a keyword and does
        // not trigger a reload.
        searchKeyword = searchEdit.text.toString()
        if (searchKeyword.isNotEmpty()) {
            //-----搜索功能实现-----
            val searchList = mutableListOf<STchUserModel>()
            for (model in userList) {
                // Case-sensitive substring match on name: keyword "Li" matches "Li Ming" and "Ali"
                // but not "li". The fixed entry is filtered like any other row.
                if (model.name.contains(searchKeyword)) {
                    searchList.add(model)
                }
            }
            if (searchList.isNotEmpty()) {
                refreshContent.showContent()
                adapter.setItems(searchList)
            } else {
                refreshContent.showNoData()
                adapter.setItems(null)
            }
        } else {//网络请求
            // An empty keyword, for example after the field is cleared, restores the full list by
            // requesting it again instead of reusing userList.
            requestPersons()
        }
    }

    /**
     * Asks for the users of the session's school, with RoleType fixed at "0". The two lambdas pass
     * the response or error straight to the handlers below.
     */
    private fun requestPersons() {
        val userSession = UserSession.getInstance()
        val params = mutableMapOf<String, String>()
        params["schoolId"] = userSession.schoolId
        params["RoleType"] = "0"
        EducationApi.listSchoolUsers(params, { baseNetModel ->
            onRequestSuccess(baseNetModel)
        }, { errorCode, errorMsg ->
            onRequestError(errorCode, errorMsg)
        })
    }

    @Suppress("UNCHECKED_CAST")
    private fun onRequestSuccess(baseNetModel: BaseNetModel<*>) {
        // Only code 0 is treated as success. Any other code shows the server message and leaves
        // just the fixed entry.
        if (baseNetModel.code == 0) {
            // The data must be a list at runtime. Any other shape, or null, is handled like an
            // empty result and shows the "data null" string.
            if (baseNetModel.data != null && baseNetModel.data is ArrayList<*>) {
                val beans = baseNetModel.data as ArrayList<*>
                val parser = GsonParser<ArrayList<STchUserModel>>(object :
                    TypeToken<ArrayList<STchUserModel>>() {})
                // Serializing the untyped list back to JSON and parsing it with the TypeToken
                // turns elements of unknown runtime type into STchUserModel objects.
                val result = parser.parse(Gson().toJson(beans)) as ArrayList<STchUserModel>
                refreshList(result)
            } else {
                refreshList(null)
                ToastUtils.show(getString(R.string.base_volley_data_null))
            }
        } else {
            refreshList(null)
            ToastUtils.show(baseNetModel.message)
        }
    }

    /**
     * errorCode is not used; the list still gets rebuilt, so the fixed entry stays selectable
     * after a failure.
     */
    private fun onRequestError(errorCode: Int, errorMsg: String?) {
        refreshList(null)
        ToastUtils.show(errorMsg)
    }

    /**
     * The refresh listener has to be bound before initData calls autoRefresh, or the first load
     * never reaches requestPersons.
     */
    private fun bindListeners() {
        backImage.setOnClickListener(this)
        bottomSureView.setOnClickListener(this)

        refreshRoot.setOnRefreshListener { refreshLayout: RefreshLayout ->
            onRefreshTriggered(refreshLayout)
        }

        // Clearing the field runs the same path as a search, so an emptied field reloads the list
        // from the server.
        searchEdit.setClearListener {
            onClearSearch()
        }
        // Only the IME search action is consumed; any other action returns false so the default
        // handling still applies.
        searchEdit.setOnEditorActionListener { view: TextView?, actionId: Int, event: KeyEvent? ->
            onEditorAction(view, actionId, event)
        }
    }

    private fun onRefreshTriggered(refreshLayout: RefreshLayout) {
        requestPersons()
    }

    private fun onClearSearch() {
        performSearch()
    }

    private fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch()
            return true
        }
        return false
    }

    /**
     * The whole layout is built here from top to bottom: status bar spacer, title bar, search box,
     * the refreshable list and the confirm button. getLayoutId returns 0 because no XML layout is
     * used.
     */
    override fun createContentView(): View? {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val viewUtil = CreateViewUtil.getInstance()
        val cache = HashMap<String?, View?>()

        val rootLayout = LinearLayout(this)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typePlain,
            rootLayout,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        rootLayout.orientation = LinearLayout.VERTICAL
        rootLayout.setBackgroundColor(ThemeColors.colorBgLight)

        val statusBarView = View(activityContext)
        statusBarView.setBackgroundColor(ThemeColors.colorCardWhite)
        val statusBarHeight = ScreenUtils.getStatusBarHeight(activityContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            statusBarView,
            paramsUtil.matchParent,
            statusBarHeight,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        rootLayout.addView(statusBarView)

        // Used as both left and right margin of the title. The back icon ends at widthPx(30) +
        // heightPx(56), so this margin leaves a widthPx(30) gap after it, and the equal margin on
        // the right keeps the text centered.
        val titleHeight = paramsUtil.getHeightPx(56f) + paramsUtil.getWidthPx(60f)

        //标题栏
        val titleLayout = RelativeLayout(this)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            titleLayout,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(88f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        titleLayout.setBackgroundColor(ThemeColors.colorCardWhite)
        rootLayout.addView(titleLayout)

        backImage = AppCompatImageView(this)
        backImage.scaleType = ImageView.ScaleType.FIT_CENTER
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeRelative,
            backImage,
            paramsUtil.getHeightPx(56f),
            paramsUtil.getHeightPx(56f),
            paramsUtil.getWidthPx(30f),
            paramsUtil.getHeightPx(16f)
        )
        backImage.setImageResource(R.drawable.fanhui_c)
        titleLayout.addView(backImage)

        titleView = viewUtil.createTextView(this, -0xafafb0, paramsUtil.scaleHeight(36f), 1)
        titleView.gravity = Gravity.CENTER
        titleView.text = "选择推广人"
        paramsUtil.applyLayoutParams(
            paramsUtil.typeRelative,
            titleView,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            titleHeight,
            paramsUtil.undefinedValue,
            titleHeight,
            paramsUtil.undefinedValue
        )
        // Lets the title shrink from heightPx(36) down to 9 px in 1 px steps instead of
        // overlapping the margins when the text is long.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            titleView, 9, paramsUtil.getHeightPx(36f),
            1, TypedValue.COMPLEX_UNIT_PX
        )
        titleLayout.addView(titleView)

        //搜索
        searchLayout = LinearLayout(activityContext)
        searchLayout.orientation = LinearLayout.HORIZONTAL
        searchLayout.gravity = Gravity.CENTER_VERTICAL
        // The search box gets margins of widthPx(30) on both sides and heightPx(24) above and
        // below, and it is not part of the scrolling list.
        paramsUtil.applyLayoutParams(
            paramsUtil.typeLinear,
            searchLayout,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(52f),
            paramsUtil.getWidthPx(30f),
            paramsUtil.getHeightPx(24f),
            paramsUtil.getWidthPx(30f),
            paramsUtil.getHeightPx(24f)
        )
        val layoutBg: Drawable = CommonUtils.createPressedDrawableWithStroke(
            Color.WHITE, Color.WHITE,
            paramsUtil.scaleWidth(4f), paramsUtil.getWidthPx(1f),
            -0xf0f10, -0xf0f10
        )
        searchLayout.background = layoutBg
        rootLayout.addView(searchLayout)

        val searchIcon = AppCompatImageView(activityContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            searchIcon,
            paramsUtil.getWidthPx(28f),
            paramsUtil.getHeightPx(28f),
            paramsUtil.getWidthPx(20f),
            paramsUtil.undefinedValue
        )
        searchIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        searchIcon.setImageResource(R.drawable.sousuo)
        searchLayout.addView(searchIcon)

        searchEdit = ClearEditText(activityContext)
        searchEdit.setBackgroundColor(Color.TRANSPARENT)
        // Width 0 with weight 1 makes the field take whatever width the search icon leaves in
        // searchLayout.
        paramsUtil.setLinearWeightLayoutParams(
            searchEdit,
            0,
            paramsUtil.matchParent,
            paramsUtil.getWidthPx(13f),
            paramsUtil.undefinedValue,
            paramsUtil.getWidthPx(10f),
            paramsUtil.undefinedValue,
            1f
        )
        searchEdit.setSingleLine()
        searchEdit.setMaxLines(1)
        searchEdit.setHintTextColor(-0x666667)
        searchEdit.setTextColor(-0x666667)
        searchEdit.hint = "搜索老师姓名"
        searchEdit.gravity = Gravity.CENTER_VERTICAL
        searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(22f))
        // Together with onEditorAction, this makes the keyboard's action key run performSearch.
        searchEdit.imeOptions = EditorInfo.IME_ACTION_SEARCH

        searchEdit.setClearDrawable(
            ContextCompat.getDrawable(
                activityContext,
                com.melnodex.model_main.R.drawable.clear_input
            )
        )
        searchEdit.setCloseIconWidth(paramsUtil.getHeightPx(26f))

        searchEdit.compoundDrawablePadding = paramsUtil.getWidthPx(10f)
        searchEdit.setPadding(0, 0, paramsUtil.getWidthPx(3f), 0)
        searchEdit.setPaddingRelative(0, 0, paramsUtil.getWidthPx(3f), 0)

        //设置光标颜色
        viewUtil.setCursorDrawable(searchEdit)
        searchLayout.addView(searchEdit)


        //列表内容
        recyclerView = RecyclerView(activityContext)
        // The RecyclerView is wrapped first in a DuoRefreshContent, which switches between content
        // and no-data states, and then in the SmartRefreshLayout.
        refreshContent = viewUtil.createRefreshContent(activityContext, recyclerView)
        refreshRoot = viewUtil.createRefreshLayoutWithFlags(activityContext, refreshContent, false)
        // Height 0 with weight 1 lets the list fill the vertical space left between the search box
        // and the confirm button.
        paramsUtil.setLinearWeightParams(refreshRoot, paramsUtil.matchParent, 0, 1f)
        refreshRoot.setEnableScrollContentWhenLoaded(false)
        refreshRoot.setEnableLoadMoreWhenContentNotFull(true)
        // Only pull-to-refresh is enabled; load-more is off because the whole list comes back in
        // one request.
        refreshRoot.setEnableRefresh(true)
        refreshRoot.setEnableLoadMore(false)
        rootLayout.addView(refreshRoot)
        refreshContent.setBackgroundColor(Color.WHITE)
        refreshContent.setNoDataBackground(Color.WHITE)


        //确定
        bottomSureView = AppCompatTextView(activityContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            bottomSureView,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(88f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        bottomSureView.gravity = Gravity.CENTER
        bottomSureView.setTextColor(Color.WHITE)
        bottomSureView.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(34f))
        bottomSureView.text = activityContext.getString(R.string.base_sure)
        bottomSureView.setBackgroundColor(-0x797041)
        rootLayout.addView(bottomSureView)



        layoutManager = LinearLayoutManager(activityContext, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager

        adapter = SelectPromotionPersonAdp(activityContext)
        recyclerView.adapter = adapter

        val space8 = paramsUtil.getHeightPx(1f)
        val divider =
            RvItemDividerVH(-0x222223, false, true, space8, true, true, paramsUtil.getWidthPx(30f))

        recyclerView.addItemDecoration(divider)

        // Shows the empty list in the content state until the first response arrives.
        refreshContent.showContent()

        return rootLayout
    }

    /**
     * The earlier choice is copied into the adapter before loading so that row can show as
     * selected once the list arrives. An empty id leaves the adapter's selection as it is.
     */
    override fun initData() {
        if (!TextUtils.isEmpty(oldPersonId)) {
            adapter.selectedId = oldPersonId
            adapter.selectedName = oldPersonName
        }
        // autoRefresh starts the refresh animation and fires the listener set in bindListeners, so
        // the first load goes through requestPersons like a manual pull.
        refreshRoot.autoRefresh()
    }

    /**
     * Giving searchLayout focus keeps the edit field from taking focus and opening the keyboard
     * when the screen opens.
     */
    override fun initViews() {
        searchLayout.isFocusable = true
        searchLayout.isFocusableInTouchMode = true
        searchLayout.requestFocus()
        bindListeners()
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // Missing extras become "", which initData reads as "no earlier selection".
        if (intent != null) {
            fromSource = intent.getStringExtra("From") ?: ""
            inputTag = intent.getStringExtra("InputTag") ?: ""
            oldPersonId = intent.getStringExtra("OldPersonId") ?: ""
            oldPersonName = intent.getStringExtra("OldPersonName") ?: ""
        }
    }

    override fun onClick(v: View) {
        // When CommonUtils.isFastClickA(500) reports true, the click is dropped, which guards
        // against double taps closing the screen or posting twice.
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        if (v == backImage) {
            finish()
        } else if (v == bottomSureView) {
            // The selection lives in the adapter, so confirming is refused until a row has set
            // selectedId; a preset oldPersonId also counts as a selection.
            if (adapter.selectedId.isEmpty()) {
                ToastUtils.show("请选择推广人")
                return
            }
            //通过EventBus将点击的内容传递回去
            val ebCluesBean = EBCluesBean()
            // inputResult carries the selected id and content1 the display name, under the event
            // name "EB_CluesInputFinish".
            ebCluesBean.event = "EB_CluesInputFinish"
            ebCluesBean.from = fromSource
            ebCluesBean.inputTag = inputTag
            ebCluesBean.inputResult = adapter.selectedId
            ebCluesBean.content1 = adapter.selectedName
            // Posted to the default bus before finish, so any subscriber registered at that moment
            // receives it.
            EventBus.getDefault().post(ebCluesBean)

            finish()
        }

    }

    /**
     * Returning 0 means no layout resource; the view tree comes from createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

}
