/*
 * Builds a student search screen entirely in code: a status-bar spacer, a row with a rounded
 * search field and a cancel label, and a pull-to-refresh list of results. Pressing the keyboard
 * search key resets paging, stores the typed keyword and calls loadData. Pull-to-refresh also
 * calls loadData, reusing the stored keyword and lastId. loadData sends the school id, page id and
 * name to EducationApi and replaces or appends adapter items, while the loading flag blocks
 * overlapping requests. Tapping a result routes to the student data page with that student's and
 * school's ids.
 */
package com.melnodex.modulestu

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
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDivider
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valtarex.views.view_dialog.LoadingDialog
import com.melnodex.modulestu.adpters.SStuSearchResultAdp
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.models.StuListModel
import com.zalrabex.bl.view.custom_view.ClearEditText
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.ToastUtils

/**
 * 描    述：学生搜索页
 */
@Route(path = "/stu/SStuSearchAct")
class SStuSearchActivity : BaseActivity(), View.OnClickListener {
    private lateinit var etSearchStu: ClearEditText
    private lateinit var btnCancel: AppCompatTextView

    private lateinit var refreshRoot: SmartRefreshLayout
    private lateinit var refreshC: DuoRefreshContent
    private lateinit var rvResult: RecyclerView
    private lateinit var searchResultAdp: SStuSearchResultAdp
    private lateinit var loadingV: LoadingDialog

    /**
     * Set while a request is in flight so that a second loadData call returns at once instead of
     * sending a duplicate request.
     */
    private var loading = false
    /**
     * Updated only when the search key is pressed, so pull-to-refresh repeats the last submitted
     * keyword, not the current text.
     */
    private var keyword = ""
    /**
     * Sent as PageId: empty marks a first-page request, and after a non-empty response it holds
     * the id of that page's first item.
     */
    private var lastId: String = ""

    /**
     * No layout resource id is given here; the view tree is built by createContentView.
     */
    override fun getLayoutId(): Int = 0

    /**
     * All sizes pass through parUtil's scale and px helpers, so the values below are design units
     * rather than raw pixels.
     */
    override fun createContentView(): View = ParamsUtil.getLazyInstance().let { parUtil ->
        val createViewUtil = CreateViewUtil.getInstance()
        createViewUtil.createVerticalLayout(activityContext).apply {
            setBackgroundColor(ThemeColors.getColorDivider())
            // Spacer whose height equals the status bar, so the search row starts below it.
            addView(View(activityContext).apply {
                parUtil.applyDefaultLayoutParams(
                    parUtil.getTypeLinear(),
                    this,
                    parUtil.getMatchParent(),
                    Dimens.statusBarHeight,
                    parUtil.getUndefinedValue(),
                    parUtil.getUndefinedValue()
                )
                // Views created here take their own hash code as their id.
                id = hashCode()
            })
            addView(BaseRelativeLayout(activityContext).apply {
                parUtil.applyDefaultLayoutParams(
                    parUtil.getTypeLinear(),
                    this,
                    parUtil.getMatchParent(),
                    parUtil.scaleHeight(128f).toInt(),
                    parUtil.getUndefinedValue(),
                    parUtil.getUndefinedValue()
                )
                // Search box: 30 left margin plus 604 width ends at 634, where the cancel label
                // starts, and its 116 width matches the box's 116 right margin.
                addView(BaseLinearLayout(activityContext).apply {
                    id = hashCode()
                    parUtil.applyMarginLayoutParams(
                        parUtil.getTypeRelative(),
                        this,
                        parUtil.scaleWidth(604f).toInt(),
                        parUtil.scaleHeight(80f).toInt(),
                        parUtil.scaleWidth(30f).toInt(),
                        parUtil.scaleHeight(24f).toInt(),
                        parUtil.scaleWidth(116f).toInt(),
                        parUtil.getUndefinedValue()
                    )
                    // Light grey fill with 8-unit rounded corners and a 2-unit cream border.
                    background = GradientDrawable().apply {
                        setColor(0xFFF8F8F8.toInt())
                        cornerRadius = parUtil.scaleWidth(8f)
                        setStroke(parUtil.scaleWidth(2f).toInt(), ThemeColors.getColorCream())
                    }
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                    addView(AppCompatImageView(activityContext).apply {
                        scaleType = ImageView.ScaleType.FIT_CENTER
                        parUtil.applyDefaultLayoutParams(
                            parUtil.getTypeLinear(),
                            this,
                            parUtil.getHeightPx(42f),
                            parUtil.getHeightPx(42f),
                            parUtil.getWidthPx(23f),
                            parUtil.getUndefinedValue()
                        )
                        setImageResource(R.drawable.sousuo)
                    })
                    // Search is set as the IME action so that the keyboard shows the key the
                    // editor-action listener checks for.
                    addView(ClearEditText(activityContext).apply {
                        id = hashCode()
                        setBackgroundColor(Color.TRANSPARENT)
                        parUtil.applyMarginLayoutParams(
                            parUtil.getTypeLinear(),
                            this,
                            parUtil.getMatchParent(),
                            parUtil.getMatchParent(),
                            parUtil.getWidthPx(18f),
                            parUtil.getUndefinedValue(),
                            parUtil.getWidthPx(13f),
                            parUtil.getUndefinedValue()
                        )
                        setSingleLine()
                        maxLines = 1
                        setHintTextColor(0xFFAFAFAF.toInt())
                        setTextColor(0xFF505050.toInt())
                        hint = "搜索学员"
                        gravity = Gravity.CENTER_VERTICAL
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, parUtil.scaleHeight(28f))
                        imeOptions = EditorInfo.IME_ACTION_SEARCH
                        setClearDrawable(ContextCompat.getDrawable(activityContext, R.drawable.clear_input))
                        setCloseIconWidth(parUtil.getHeightPx(26f))
                        compoundDrawablePadding = parUtil.getWidthPx(10f)
                        // Right and end padding are both set to 3 units, so the same gap applies
                        // in either layout direction.
                        setPadding(0, 0, parUtil.getWidthPx(3f), 0)
                        setPaddingRelative(0, 0, parUtil.getWidthPx(3f), 0)
                        createViewUtil.setCursorDrawable(this)
                    })
                    // Index 1 is the edit text because the search icon was added first at index 0.
                    etSearchStu = getChildAt(1) as ClearEditText
                })
                // Cancel label shares the box's 24 top offset and 80 height, so both sit on one
                // line.
                addView(createViewUtil.createSingleLineText(
                    activityContext,
                    0xFF505050.toInt(),
                    parUtil.scaleHeight(34f),
                    TextUtils.TruncateAt.END
                ).apply {
                    id = hashCode()
                    text = getString(R.string.cancel)
                    parUtil.applyDefaultLayoutParams(
                        parUtil.getTypeRelative(),
                        this,
                        parUtil.scaleWidth(116f).toInt(),
                        parUtil.scaleHeight(80f).toInt(),
                        parUtil.scaleWidth(634f).toInt(),
                        parUtil.scaleHeight(24f).toInt()
                    )
                    gravity = Gravity.CENTER
                }.also {
                    btnCancel = it
                })
            })
            addView(BaseRelativeLayout(activityContext).apply {
                parUtil.applyDefaultLayoutParams(
                    parUtil.getTypeLinear(),
                    this,
                    parUtil.getMatchParent(),
                    parUtil.getMatchParent(),
                    parUtil.getUndefinedValue(),
                    parUtil.getUndefinedValue()
                )
                // The list is built first because createRefreshContent below wraps it.
                rvResult = RecyclerView(activityContext).apply {
                    layoutManager = LinearLayoutManager(activityContext)
                    adapter = SStuSearchResultAdp(activityContext).also {
                        searchResultAdp = it
                    }
                    addItemDecoration(RvItemDivider(ThemeColors.getColorCream(), false, false, false, true, parUtil.getHeightPx(1f), false))
                }
                refreshRoot = createViewUtil.createRefreshLayout(
                    activityContext,
                    createViewUtil.createRefreshContent(
                        activityContext,
                        rvResult
                    ).also {
                        it.id = it.hashCode()
                        refreshC = it
                    }
                ).apply {
                    id = hashCode()
                    parUtil.applyDefaultLayoutParams(
                        parUtil.getTypeRelative(),
                        this,
                        parUtil.getMatchParent(),
                        parUtil.getMatchParent(),
                        parUtil.getUndefinedValue(),
                        parUtil.getUndefinedValue()
                    )
                    // Load-more is off, so list requests start only from the search key or a
                    // pull-down.
                    setEnableLoadMore(false)
                }
                addView(refreshRoot)
                // The content view is shown at start, so the empty list appears instead of a
                // no-data state.
                refreshC.showContent()
            })
        }
    }

    /**
     * initListeners uses the lateinit views, so it needs createContentView to have run already.
     */
    override fun initView() {
        initListeners()
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // The dialog is created here; the search handler and both loadData callbacks call it.
        loadingV = LoadingDialog(activityContext)
    }

    override fun onReady() {
    }

    private fun initListeners() {
        btnCancel.setOnClickListener(this)
        refreshRoot.setOnRefreshListener {
            loadData()
        }
        // Returns true only for the search action, consuming it; other editor actions return false
        // and keep default handling.
        etSearchStu.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                (v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
                    // Hides the soft keyboard only if the input method is active.
                    if (isActive) hideSoftInputFromWindow(v.applicationWindowToken, 0)
                }
                loadingV.show()
                // Clearing lastId makes loadData take the first-page branch, which replaces the
                // list rather than appending to it.
                lastId = ""
                keyword = etSearchStu.text.toString()
                loadData()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        searchResultAdp.setOnItemClickListener(object : SStuSearchResultAdp.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, itemData: StuListModel.DataBean) {
                openStuData(itemData)
            }
        })
    }

    override fun onClick(v: View?) {
        // Taps that come too close together, per isFastClickA with 500, are ignored.
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        when (v) {
            btnCancel -> finish()
        }
    }

    /**
     * stuId falls back to an empty string when userId is null, and a non-null user object replaces
     * it even if that user's id is null.
     */
    private fun openStuData(bean: StuListModel.DataBean) {
        var stuId = bean.userId ?: ""
        val schoolId = bean.schoolId ?: ""
        // the linked user's id takes precedence over the bean's own user id
        bean.user?.also { stuId = it.id ?: "" }
        // Both ids travel as route string extras under the keys StuId and SchoolId.
        ARouter.getInstance().build("/stu/SStuDataAct")
                .withString("StuId", stuId)
                .withString("SchoolId", schoolId)
                .navigation()
    }

    /**
     * Called by both the search key and pull-to-refresh, and its callbacks settle the refresh
     * indicator in every branch.
     */
    private fun loadData() {
        if (loading) {
            return
        }
        loading = true
        // The school id comes from the user session, not from the screen.
        EducationApi.listSchoolStudentList(mutableMapOf<String, String>().apply {
            put("schoolId", UserSession.getInstance().schoolId)
            put("PageId", lastId)
            put("UserName", keyword)
        }, {
            // The flag and dialog are cleared before the response is examined, so a new request
            // can start even when this one failed.
            loading = false
            loadingV.dismiss()
            if (it.code == 0) {
                val list = it.data
                // An empty lastId marks a first page. Results replace the list, and no results
                // show the no-data view and mark no more data.
                if (lastId.isEmpty()) {
                    if (!list.isNullOrEmpty()) {
                        refreshRoot.finishRefresh()
                        refreshRoot.finishLoadMore()
                        refreshC.showContent()
                        // The list is cast to a mutable list because setItems and addItems take
                        // that type.
                        searchResultAdp.setItems(list as MutableList<StuListModel.DataBean>)
                        // For example, results with ids "7" then "9" set lastId to "7", so the
                        // next pull sends PageId "7" and goes to the append branch.
                        lastId = list.first().id ?: ""
                    } else {
                        refreshRoot.finishRefresh()
                        refreshRoot.finishLoadMoreWithNoMoreData()
                        refreshC.showNoData()
                        searchResultAdp.setItems(null)
                    }
                } else {
                    // A non-empty lastId sends results to the append branch, which adds them after
                    // the existing items.
                    if (!list.isNullOrEmpty()) {
                        refreshRoot.finishRefresh()
                        searchResultAdp.addItems(list as MutableList<StuListModel.DataBean>)
                        lastId = list.first().id ?: ""
                    } else {
                        refreshRoot.finishRefresh()
                        // An empty follow-up page leaves the current items in place and marks that
                        // no more data is available.
                        refreshRoot.finishLoadMoreWithNoMoreData()
                    }
                }
            } else {
                // A non-zero code shows the server message and only stops the refresh, leaving
                // both the list and lastId unchanged.
                ToastUtils.show(it.message)
                refreshRoot.finishRefresh()
            }
        }, { _, it ->
            loading = false
            // On failure the second argument is shown as a toast, and the list and lastId stay as
            // they were.
            loadingV.dismiss()
            ToastUtils.show(it)
            refreshRoot.finishRefresh()
        })
    }

}
