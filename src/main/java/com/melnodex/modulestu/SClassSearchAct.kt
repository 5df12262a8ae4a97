/*
 * Builds a class search screen entirely in code: a top bar holding a search field and cancel text,
 * above a RecyclerView wrapped in a DuoRefreshLayout. Pressing the keyboard's search action hides
 * the keyboard, shows a loading dialog, stores the typed keyword and calls requestClassList, which
 * sends the school id and keyword through EducationApi.searchClasses. The reply either fills
 * SClassItemCourseAdp or switches the refresh layout to its no-data view, and tapping a row opens
 * the class route with that row's id. The views and adapter are lateinit fields assigned in
 * createContentView, and the dialog in initLoadingData, so both must run before initViews wires
 * the listeners.
 */
package com.melnodex.modulestu

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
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
import com.valtarex.model.NewClassListModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.smartrefresh.DuoRefreshLayout
import com.valtarex.views.view_dialog.LoadingDialog
import com.melnodex.modulestu.adpters.SClassItemCourseAdp
import com.melnodex.modulestu.api.EducationApi
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText

/**
 * 学生端班级搜索，
 * 通过关键字搜索班级
 */
@Route(path = "/stu/SClassSearchActivity")
class SClassSearchAct : BaseActivity(), View.OnClickListener {

    /**
     * Assigned in createContentView; reading any of these lateinit fields before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var searchInput: ClearEditText
    private lateinit var cancelButton: AppCompatTextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var refreshLayout: DuoRefreshLayout
    /**
     * Created in initLoadingData; shown when a search is submitted and dismissed in both request
     * callbacks.
     */
    private lateinit var loadingView: LoadingDialog
    private lateinit var adapter: SClassItemCourseAdp

    /**
     * Keeps at most one search request outstanding; it is set before the call and cleared in both
     * the success and the failure callback.
     */
    private var requesting: Boolean = false
    /**
     * Copied from the input only when the search action fires, so typing alone never changes what
     * a request sends.
     */
    private var keyword: String = ""
    private var searchToken: String = ""

    override fun initLoadingData() {
        super.initLoadingData()
        loadingView = LoadingDialog(mContext)
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initViews() {
        initListeners()
    }

    /**
     * Sends SchoolId and the stored keyword. While requesting is true a call sends nothing, so a
     * search submitted mid-request only updates keyword, and the dialog shown for it is closed by
     * the earlier request's callback.
     */
    private fun requestClassList() {
        if (!requesting) {
            requesting = true
            // LinkedHashMap keeps SchoolId ahead of Str in iteration order.
            val map: MutableMap<String, Any> = LinkedHashMap()
            map["SchoolId"] = UserSession.getInstance().schoolId
            map["Str"] = keyword
            // Each callback first resets requesting and dismisses the dialog, so the next search
            // can go out whatever the outcome.
            EducationApi.searchClasses(map, { result ->
                requesting = false
                loadingView.dismiss()
                // Code 0 with rows shows the list; code 0 with null or empty data, for example a
                // keyword that matches nothing, clears the adapter and shows the no-data state.
                if (result.code == 0) {
                    val courseBeans = result.data
                    if (courseBeans != null && courseBeans.isNotEmpty()) {
                        refreshLayout.showContent()
                        adapter.setCourses(courseBeans)
                    } else {
                        refreshLayout.showNoData()
                        adapter.setCourses(null)
                    }
                } else {
                    refreshLayout.showNoData()
                    ToastUtils.show(result.message)
                }
            }, { _, message ->
                requesting = false
                loadingView.dismiss()
                refreshLayout.showNoData()
                ToastUtils.show(message)
            })
        }
    }

    private fun initListeners() {
        cancelButton.setOnClickListener(this)
        // Reacts to the search action that createContentView sets through imeOptions; returning
        // true consumes it, and every other action returns false so the default handling still
        // runs.
        searchInput.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//判断是否是"搜索"键
                    // 关闭软键盘
                    val manager: InputMethodManager =
                            v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // The keyboard is hidden only when the input method manager reports itself
                    // active.
                    if (manager.isActive) {
                        manager.hideSoftInputFromWindow(v.applicationWindowToken, 0)
                    }

                    // 搜索操作
                    loadingView.show()
                    searchToken = ""
                    keyword = searchInput.text.toString()
                    requestClassList();
                    return true
                }
                return false
            }
        })
        // ItemClickHandler is a nested class rather than an inner one, so the listener given to
        // the adapter holds no reference to this activity.
        adapter.setClickListener(ItemClickHandler())
    }

    /**
     * Clicks for which CommonUtils.isFastClickA(500) returns true are dropped; of the rest, only
     * the cancel button is handled, and it closes the screen.
     */
    override fun onClick(v: View?) {
        if (!CommonUtils.isFastClickA(500)) {
            if (v == cancelButton) {
                finish()
            }
        }
    }

    override fun initData() {
    }

    /**
     * Builds the whole layout and assigns searchInput, cancelButton, recyclerView, refreshLayout
     * and the adapter, which initListeners relies on.
     */
    override fun createContentView(): View {
        val params: ParamsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil: CreateViewUtil = CreateViewUtil.getInstance()

        val contentLayout = createViewUtil.createVerticalLayout(mContext)
        contentLayout.setBackgroundColor(ThemeColors.colorDivider)

        val dividerView = View(mContext)
        params.applyDefaultLayoutParams(params.typeLinear, dividerView,
                params.matchParent, Dimens.dividerHeight, params.undefinedValue, params.undefinedValue)
        dividerView.id = dividerView.hashCode()
        contentLayout.addView(dividerView)

        val topBar = BaseRelativeLayout(mContext)
        params.applyDefaultLayoutParams(
                params.typeLinear,
                topBar,
                params.matchParent,
                params.scaleHeight(128.0f).toInt(),
                params.undefinedValue,
                params.undefinedValue
        )
        contentLayout.addView(topBar)

        val inputLayout = BaseLinearLayout(mContext)
        inputLayout.id = inputLayout.hashCode()
        params.applyLayoutParams(
            params.typeRelative,
            inputLayout,
            params.scaleWidth(604.0f).toInt(),
            params.scaleHeight(80.0f).toInt(),
            params.scaleWidth(30.0f).toInt(),
            params.scaleHeight(24.0f).toInt(),
            params.scaleWidth(116.0f).toInt(),
            params.undefinedValue
        )
        // Rounded search-box background: a fixed fill, 8-unit corners and a 2-unit colorCream
        // stroke, both sizes scaled by width.
        val inputDrawable = GradientDrawable()
        inputDrawable.setColor(-460552)
        inputDrawable.cornerRadius = params.scaleWidth(8.0f)
        inputDrawable.setStroke(params.scaleWidth(2.0f).toInt(), ThemeColors.colorCream)
        inputLayout.background = inputDrawable
        // The icon and the field sit in one vertically centred row.
        inputLayout.orientation = LinearLayout.HORIZONTAL
        inputLayout.gravity = Gravity.CENTER_VERTICAL

        val searchIcon = AppCompatImageView(mContext)
        searchIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        params.applyDefaultLayoutParams(
            params.typeLinear,
            searchIcon,
            params.getHeightPx(37.0f),
            params.getHeightPx(36.0f),
            params.getWidthPx(23.0f),
            params.undefinedValue
        )
        searchIcon.setImageResource(R.drawable.sousuo)
        inputLayout.addView(searchIcon)

        searchInput = ClearEditText(mContext)
        searchInput.id = searchInput.hashCode()
        searchInput.setBackgroundColor(0)
        params.applyDefaultLayoutParams(
            params.typeLinear,
            searchInput,
            params.matchParent,
            params.matchParent,
            params.scaleWidth(23.0f).toInt(),
            params.undefinedValue
        )
        // Single-line input, so Enter raises the editor action instead of inserting a new line.
        searchInput.setSingleLine()
        searchInput.maxLines = 1
        searchInput.setHintTextColor(-3355444)
        searchInput.setTextColor(-11513776)
        searchInput.hint = "搜索班级名称、编码或教师"
        searchInput.gravity = Gravity.CENTER_VERTICAL
        // The scaled height is already in pixels and is not scaled again as sp.
        searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(32.0f).toFloat())
        // Makes the keyboard offer a search key, the only action onEditorAction handles.
        searchInput.imeOptions = EditorInfo.IME_ACTION_SEARCH
        searchInput.setClearDrawable(ContextCompat.getDrawable(mContext, R.drawable.clear_input))
        searchInput.setCloseIconWidth(params.getHeightPx(26.0f))
        searchInput.compoundDrawablePadding = params.getWidthPx(10.0f)
        searchInput.setPadding(0, 0, params.getWidthPx(3.0f), 0)
        searchInput.setPaddingRelative(0, 0, params.getWidthPx(3.0f), 0)
        createViewUtil.setCursorDrawable(searchInput)
        inputLayout.addView(searchInput)
        topBar.addView(inputLayout)


        // The cancel text lines up with the input box: its 634 offset equals the box's 30 offset
        // plus its 604 width, and its 116 width equals the box's third offset.
        cancelButton = createViewUtil.createSingleLineText(mContext, -11513776, params.scaleHeight(34.0f), TextUtils.TruncateAt.END)
        cancelButton.id = cancelButton.hashCode()
        cancelButton.text = getString(R.string.cancel)
        params.applyDefaultLayoutParams(
            params.typeRelative,
            cancelButton,
            params.scaleWidth(116.0f).toInt(),
            params.scaleHeight(80.0f).toInt(),
            params.scaleWidth(634.0f).toInt(),
            params.scaleHeight(24.0f).toInt()
        )
        cancelButton.gravity = Gravity.CENTER
        topBar.addView(cancelButton)

        recyclerView = RecyclerView(mContext)
        recyclerView.id = recyclerView.hashCode()
        params.applyDefaultLayoutParams(
            params.typeRelative,
            recyclerView,
            params.matchParent,
            params.matchParent,
            params.undefinedValue,
            params.undefinedValue
        )
        recyclerView.setBackgroundColor(ThemeColors.colorBgLight)
        // A plain LinearLayoutManager, so unlike ClassStuLayoutManager this list can scroll.
        recyclerView.layoutManager = LinearLayoutManager(mContext)

        adapter = SClassItemCourseAdp(mContext)
        recyclerView.adapter = adapter

        recyclerView.addItemDecoration(RvItemDividerVH(0, false, true,
            params.getHeightPx(20f),false))

        // Wraps the RecyclerView so that one view can switch between the result list and a no-data
        // message.
        refreshLayout = DuoRefreshLayout(mContext)
        refreshLayout.id = refreshLayout.hashCode()
        refreshLayout.setContentView(recyclerView)
        params.applyLayoutParams(
                params.typeLinear, refreshLayout, params.matchParent, params.matchParent,
                params.undefinedValue, params.undefinedValue, params.undefinedValue, params.undefinedValue)
        val noData = mContext.getString(R.string.no_class_str)
        refreshLayout.setNoDataTextOne(noData)
        refreshLayout.setNoDataBackground(Color.WHITE)
        refreshLayout.setNoDataTextOneColor(ThemeColors.colorTextGray)
        contentLayout.addView(refreshLayout)

        // Pull-to-refresh and load-more are both off, so the list changes only through a submitted
        // search.
        refreshLayout.setRefreshEnable(false)
        refreshLayout.setLoadMoreEnable(false)
        // Set after no_class_str above, so this is the no-data text that stays in effect.
        refreshLayout.setNoDataTextOne("还没有班级")
        return contentLayout
    }

    /**
     * Opens the /stu/ClassClubMsg route through the global ARouter instance, passing the tapped
     * row's id as the ClassId extra.
     */
    class ItemClickHandler : SClassItemCourseAdp.CourseClickListener {
        override fun onItemClick(itemData: NewClassListModel.DataBean) {
            ARouter.getInstance().build("/stu/ClassClubMsg")
                .withString("ClassId", itemData.id)
                .navigation()
        }
    }
}
