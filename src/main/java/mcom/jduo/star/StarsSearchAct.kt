/*
 * Search screen for students: it builds its whole view tree in code, takes a query from the
 * keyboard's search key and shows results in a paged list that loads more rows on demand. A search
 * resets the paging cursor (pageId, starNumberTotal), captures the text into userName and calls
 * loadData. loadData sends the query and cursor to EducationApi.listSchoolStars, and the callbacks
 * fill or extend the adapter and move the cursor to the last row received. The requesting flag and
 * requestSeq counter are shared between the search handler and loadData so that only one request
 * runs and only the newest response is applied. The views are lateinit, so createContentView must
 * assign them before setListeners runs, and loadingV must be created in initLoadingData before the
 * first search.
 */
package mcom.jduo.star

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.valtarex.views.view_dialog.LoadingDialog
import com.melnodex.modulestu.R
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText

import mcom.jduo.star.adp.StarsSearchAdp
import mcom.jduo.api.EducationApi

/**
 * Registers this screen under an ARouter path so other screens can open it by route.
 */
@Route(path = "/jduo/StarsSearchAct")
class StarsSearchAct : BaseActivity(), View.OnClickListener {
    private lateinit var etSearchStu: ClearEditText
    private lateinit var btnCancel: AppCompatTextView
    private lateinit var refreshRoot: SmartRefreshLayout
    private lateinit var refreshC: DuoRefreshContent
    private lateinit var rvResult: RecyclerView
    private lateinit var adp: StarsSearchAdp
    private lateinit var loadingV: LoadingDialog
    /**
     * Second half of the paging cursor, copied from the last row of the previous page; 0 asks for
     * the first page.
     */
    private var starNumberTotal: Int = 0
    /**
     * True while a listSchoolStars call is pending; loadData returns early while it is set.
     */
    private var requesting = false
    /**
     * Incremented by every request; each callback compares it with the value it captured, so only
     * the latest request's response updates the screen.
     */
    private var requestSeq = 0
    /**
     * The query captured when the search key was pressed; load-more reuses it even if the field
     * has been edited since.
     */
    private var userName = ""
    /**
     * Empty means the next successful response replaces the list, or shows the empty state;
     * non-empty means rows are appended.
     */
    private var pageId = ""
    /**
     * No layout resource is given; the view tree is built by createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun initData() {

    }

    /**
     * Children are added to the vertical root in display order: spacer, search bar, title,
     * divider, results.
     */
    override fun createContentView(): View {
        val uiFactory = ParamsUtil.getLazyInstance()
        val createView = CreateViewUtil.getInstance()
        val pRoot = createView.createVerticalLayout(activityContext)
        run {
            //屏障
            val viewMt = View(activityContext)
            uiFactory.applyDefaultLayoutParams(uiFactory.typeLinear,
                viewMt, uiFactory.matchParent,
                Dimens.topSpacerHeight, uiFactory.undefinedValue, uiFactory.undefinedValue)
            viewMt.setBackgroundColor(ThemeColors.getColorCardWhite())
            pRoot.addView(viewMt)
        }
        val statusRoot = BaseRelativeLayout(activityContext)
        run {
            //搜索
            uiFactory.applyDefaultLayoutParams(uiFactory.typeLinear,
                statusRoot, uiFactory.matchParent,
                uiFactory.scaleHeight(128f).toInt(),
                uiFactory.undefinedValue, uiFactory.undefinedValue)
            statusRoot.setBackgroundColor(ThemeColors.getColorCardWhite())
            pRoot.addView(statusRoot)

            val statusLayout = BaseLinearLayout(activityContext).apply {
                id = this.hashCode()
            }
            // The input box starts 30 scaled units from the left and is 604 wide, so it ends at
            // 634, which is exactly where the 116-wide cancel button below begins.
            uiFactory.pNoCalLayout(
                uiFactory.typeRelative,
                statusLayout,
                uiFactory.scaleWidth(604f).toInt(),
                uiFactory.scaleHeight(80f).toInt(),
                uiFactory.scaleWidth(30f).toInt(), uiFactory.scaleHeight(24f).toInt(),
                uiFactory.scaleWidth(116f).toInt(), uiFactory.undefinedValue
            )
            val bgDrawable = GradientDrawable().apply {
                setColor(Color.parseColor("#f8f8f8"))
                cornerRadius = uiFactory.scaleWidth(8f)
                setStroke(uiFactory.scaleWidth(2f).toInt(), ThemeColors.getColorCream())
            }

            statusLayout.background = bgDrawable
            statusLayout.orientation = LinearLayout.HORIZONTAL
            statusLayout.gravity = Gravity.CENTER_VERTICAL
            statusRoot.addView(statusLayout)

            val imgSearch = AppCompatImageView(activityContext).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            uiFactory.applyDefaultLayoutParams(uiFactory.typeLinear,
                imgSearch, uiFactory.getHeightPx(37f),
                uiFactory.getHeightPx(36f),
                uiFactory.getWidthPx(23f), uiFactory.undefinedValue)
            imgSearch.setImageResource(R.drawable.sousuo)
            statusLayout.addView(imgSearch)

            // Its text is read only when the search key is pressed, not while the user types.
            etSearchStu = ClearEditText(activityContext).apply {
                id = this.hashCode()
                setBackgroundColor(Color.TRANSPARENT)
                uiFactory.applyDefaultLayoutParams(uiFactory.typeLinear,
                    this, uiFactory.matchParent,
                    uiFactory.matchParent, uiFactory.scaleWidth(23f).toInt(),
                    uiFactory.undefinedValue)
                setSingleLine()
                setMaxLines(1)
                setHintTextColor(Color.parseColor("#afafaf"))
                setTextColor(Color.parseColor("#505050"))
                hint = "搜索学员或手机号"
                gravity = Gravity.CENTER_VERTICAL
                setTextSize(TypedValue.COMPLEX_UNIT_PX, uiFactory.scaleHeight(34f))
                // Makes the keyboard show a search key, which the editor-action listener in
                // setListeners handles.
                imeOptions = EditorInfo.IME_ACTION_SEARCH
                setClearDrawable(ContextCompat.getDrawable(activityContext, R.drawable.clear_input))
                setCloseIconWidth(uiFactory.getHeightPx(26f))
                compoundDrawablePadding = uiFactory.getWidthPx(10f)
                setPadding(0, 0, uiFactory.getWidthPx(3f), 0)
                setPaddingRelative(0, 0, uiFactory.getWidthPx(3f), 0)
            }

            createView.apply {
                setCursorDrawable(etSearchStu)
            }
            statusLayout.addView(etSearchStu)

            // Tapping it is handled in onClick, which closes the screen.
            btnCancel = createView.createSingleLineText(
                activityContext,
                Color.parseColor("#505050"),
                uiFactory.scaleHeight(34f),
                TextUtils.TruncateAt.END
            ).apply {
                id = this.hashCode()
                text = getString(R.string.cancel)
            }
            uiFactory.applyDefaultLayoutParams(uiFactory.typeRelative,
                btnCancel, uiFactory.scaleWidth(116f).toInt(),
                uiFactory.scaleHeight(80f).toInt(),
                uiFactory.scaleWidth(634f).toInt(), uiFactory.scaleHeight(24f).toInt())
            btnCancel.gravity = Gravity.CENTER
            statusRoot.addView(btnCancel)
        }
        run {
            //学员标题
            val tvHistory = createView.createSingleLineText(activityContext,
                Color.parseColor("#505050"),
                uiFactory.scaleHeight(34f),
                null).apply {
            }
            uiFactory.applyDefaultLayoutParams(uiFactory.typeLinear,
                tvHistory, uiFactory.matchParent,
                uiFactory.getHeightPx(100f), uiFactory.undefinedValue, uiFactory.undefinedValue)
            tvHistory.text = "学员"
            tvHistory.gravity = Gravity.CENTER_VERTICAL
            val paddingStart = uiFactory.getWidthPx(30f)
            tvHistory.setPadding(paddingStart, 0, 0 ,0)
            tvHistory.setPaddingRelative(paddingStart, 0, 0 ,0)
            tvHistory.setBackgroundColor(Color.WHITE)
            pRoot.addView(tvHistory)
        }
        run {
            //分割线
            val viewLine = View(activityContext).apply {
                setBackgroundColor(ThemeColors.getColorCream())
                uiFactory.applyDefaultLayoutParams(uiFactory.typeLinear,
                    this, uiFactory.matchParent,
                    uiFactory.getHeightPx(1f), uiFactory.undefinedValue, uiFactory.undefinedValue)
            }
            pRoot.addView(viewLine)
        }
        run {
            //结果
            rvResult = RecyclerView(activityContext).apply {
                setBackgroundColor(ThemeColors.getColorBgLight())
            }
            // The list is wrapped in refreshC, which supplies the no-data view, and that in turn
            // is wrapped in refreshRoot, which supplies the load-more gesture.
            refreshC = createView.createRefreshContent(activityContext, rvResult)
            refreshC.setNoDataBackground(ThemeColors.getColorBgLight())
            refreshC.setNoDataTextOne("未搜索到相关学员")
            refreshRoot = createView.createRefreshLayout(activityContext, refreshC).apply {
                id = this.hashCode()
            }
            uiFactory.applyDefaultLayoutParams(uiFactory.typeLinear,
                refreshRoot, uiFactory.matchParent,
                uiFactory.matchParent, uiFactory.undefinedValue, uiFactory.undefinedValue)
            pRoot.addView(refreshRoot)
            // Only load-more is enabled; a fresh search starts from the keyboard action instead.
            refreshRoot.setEnableRefresh(false)
            refreshRoot.setEnableLoadMore(true)
            // Shows the list area first so the "no results" message does not appear before any
            // search.
            refreshC.showContent()

            rvResult.layoutManager = LinearLayoutManager(activityContext)
            adp = StarsSearchAdp(activityContext)
            rvResult.adapter = adp
            //分割线
            rvResult.addItemDecoration(
                RvItemDividerVH(
                    ThemeColors.getColorCream(),
                    left = false, top = true,
                    spacing = uiFactory.getHeightPx(1f),
                    includeEdge = true, insetStart = true,
                    insetStartSize = uiFactory.getWidthPx(30f)
                )
            )
        }
        return pRoot
    }

    /**
     * Needs every view from createContentView to be assigned, since setListeners uses them.
     */
    override fun initView() {
        setListeners()
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // Created here because the search handler shows it and both loadData callbacks dismiss it.
        loadingV = LoadingDialog(activityContext)
    }

    private fun setListeners() {
        btnCancel.setOnClickListener(this)
        refreshRoot.setOnRefreshListener {
            loadData()
        }
        refreshRoot.setOnLoadMoreListener {
            loadData()
        }
        // Only the search action is consumed; returning false for other actions leaves them to the
        // default handling.
        etSearchStu.setOnEditorActionListener { v, actionId, _->
            when(actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    // 收起键盘
                    val imm = v.context.getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    ) as InputMethodManager
                    // Hides the keyboard only while the input method is active.
                    if (imm.isActive){
                        imm.hideSoftInputFromWindow(
                            v.applicationWindowToken, 0)
                    }
                    //加载
                    loadingV.show()
                    // The steps below reset the paging state: an empty pageId and a total of 0
                    // request the first page and make the response replace the list.
                    userName = etSearchStu.text.toString()
                    adp.setSearchKey(userName)
                    pageId = ""
                    starNumberTotal = 0
                    // Cleared so a request still pending from an earlier search cannot block this
                    // one; the older response is then dropped by the sequence check.
                    requesting = false
                    loadData()
                    // Returning true marks the search action as handled.
                    return@setOnEditorActionListener true
                }
                else -> {
                    return@setOnEditorActionListener false
                }
            }
        }
        adp.setListener(StudentClickListener())
    }

    private fun loadData() {
        // A call made while a request is in flight is dropped, not queued. A new search clears
        // the flag first, and the older response is then ignored.
        if (requesting) {
            return
        }
        requesting = true
        // Captured per request; the callbacks close over it to detect whether a newer request has
        // started.
        val seq = ++requestSeq
        val session = UserSession.getInstance()
        val parameters: MutableMap<String, Any> = HashMap()
        parameters["SchoolId"] = session.schoolId

        parameters["UserName"] = userName
        parameters["PageId"] = pageId
        parameters["StarNumberTotal"] = starNumberTotal
        // CpId is always sent empty.
        parameters["CpId"] = ""

        EducationApi.listSchoolStars(parameters, { model ->
            if (seq != requestSeq) return@listSchoolStars
            loadingV.dismiss()
            requesting = false
            // Ends whichever gesture animation is running; after a refresh, resetNoMoreData turns
            // load-more back on if an earlier page had ended it.
            if(refreshRoot.state == RefreshState.Refreshing) {
                refreshRoot.finishRefresh()
                refreshRoot.resetNoMoreData()
            }else if(refreshRoot.state == RefreshState.Loading) {
                refreshRoot.finishLoadMore()
            }
            // Code 0 is treated as success; any other code is shown as a toast with the server
            // message.
            if (model.code == 0) {
                val list = model.data
                if (list != null && list.isNotEmpty()) {
                    // Example: a new search sends pageId "", so this branch replaces the list; the
                    // cursor then becomes the last row's id, and the next load-more sends that id
                    // and appends.
                    if (pageId.isEmpty()) {
                        refreshC.showContent()
                        adp.setDataList(list)
                    } else {
                        adp.appendData(list)
                    }
                    // The next cursor comes from the last row of this page. A null id becomes "",
                    // which makes the next response replace the list.
                    pageId = list.last().id ?: ""
                    starNumberTotal = list.last().starNumberTotal?: 0
                } else {
                    // An empty first page shows the empty state; an empty later page only tells
                    // the footer there is no more data, keeping the loaded rows.
                    if(pageId.isEmpty()) {
                        adp.setDataList(null)
                        refreshC.showNoData()
                    } else {
                        refreshRoot.finishLoadMoreWithNoMoreData()
                    }
                }
            } else {
                // On an error, the first page falls back to the empty state, while later pages
                // keep the rows already shown.
                if(pageId.isEmpty()) {
                    adp.setDataList(null)
                    refreshC.showNoData()
                }
                ToastUtils.show(model.message)
            }
        }, { _, desc ->
            if (seq != requestSeq) return@listSchoolStars
            loadingV.dismiss()
            requesting = false
            if(refreshRoot.state == RefreshState.Refreshing) {
                refreshRoot.finishRefresh()
                refreshRoot.resetNoMoreData()
            }else if(refreshRoot.state == RefreshState.Loading) {
                refreshRoot.finishLoadMore()
            }
            if (pageId.isEmpty()) {
                adp.setDataList(null)
                refreshC.showNoData()
            }
            ToastUtils.show(desc)
        })
    }

    /**
     * Opens the detail screen for a tapped row and passes the row's fields as string extras; it
     * holds no reference to the activity.
     */
    class StudentClickListener : StarsSearchAdp.SearchClickListener {
        override fun onItemClick(
            schoolId: String,
            userId: String,
            userName: String,
            headImage: String,
            phone: String
        ) {
            ARouter.getInstance().build("/jduo/StarsStatisticsDetailAct")
                .withString("SchoolId", schoolId)
                .withString("UserId", userId)
                .withString("UserName", userName)
                .withString("HeadImage", headImage)
                .withString("Phone", phone)
                .navigation()
        }
    }

    override fun onClick(v: View?) {
        // Clicks for which CommonUtils.isFastClickA(500) returns true are ignored.
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        // Only the cancel button is handled; it closes the screen.
        when(v) {
            btnCancel -> {
                finish()
            }
            else -> {
            }
        }
    }
}
