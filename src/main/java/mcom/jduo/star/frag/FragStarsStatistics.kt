/*
 * Shows a paged list of students and their star values for one school, with a header row that
 * shows the student count. The views are built in code by createContentView: a header row, a
 * divider, and a refresh layout that wraps a RecyclerView. initView then reads the CPId argument
 * and attaches the refresh, load-more and item-click listeners. Each refresh clears the paging
 * cursor (pageId plus starNumberTotal) before loadStatistics calls EducationApi.listSchoolStars.
 * The callbacks stop the running animation, replace or append items, move the cursor forward and
 * update the count text.
 */
package mcom.jduo.star.frag

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserSession
import com.valtarex.baseview.BaseFragment
import com.valtarex.divider.RvItemDivider
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout as RefreshEvent
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.api.EducationApi
import mcom.jduo.star.adp.StarsStatisticsAdp
import mcom.jduo.star.bean.StuStarModel

class FragStarsStatistics : BaseFragment() {
    private lateinit var tvStuNum: AppCompatTextView
    private lateinit var refreshRoot: SmartRefreshLayout
    private lateinit var refreshC: DuoRefreshContent
    private lateinit var adpList: StarsStatisticsAdp

    /**
     * Together with pageId this forms the paging cursor. Both values are copied from the last item
     * of the previous page, and an empty pageId marks a first-page load.
     */
    private var starNumberTotal = 0
    /**
     * Set while a request is in flight, so extra refresh or load-more triggers are dropped until a
     * callback clears it.
     */
    private var loading = false
    private var cpId = ""
    private var pageId = ""

    override fun getLayoutId() = 0

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // A missing argument becomes an empty string, which is then sent as CpId.
        cpId = arguments?.getString("CPId") ?: ""
        // initListeners uses refreshRoot and adpList, which are lateinit. createContentView must
        // have run first, or accessing them throws.
        initListeners()
    }

    override fun onResume() {
        super.onResume()
        // autoRefresh fires the refresh listener, so the list reloads from the first page on every
        // resume and every time the fragment becomes visible.
        refreshRoot.autoRefresh()
    }

    override fun onVisible() {
        refreshRoot.autoRefresh()
    }

    override fun createContentView(): View {
        val pu = ParamsUtil.getLazyInstance()
        val cu = CreateViewUtil.getInstance()
        val ll = cu.createVerticalLayout(hostActivity())

        //region 学生
        val llStu = LinearLayout(hostActivity()).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            pu.applyDefaultLayoutParams(
                pu.typeLinear,
                this,
                pu.matchParent,
                pu.getHeightPx(100.0f),
                pu.undefinedValue,
                pu.undefinedValue
            )
            setBackgroundColor(-0x1)
        }
        ll.addView(llStu)

        llStu.addView(cu.createSingleLineText(hostActivity(), -0xb5b5b6, pu.scaleHeight(34.0f), null).apply {
            text = "学员"
            pu.pNoCalLayout(
                pu.typeLinear,
                this,
                pu.wrapContent,
                pu.matchParent,
                pu.getWidthPx(28.0f),
                pu.undefinedValue,
                pu.getWidthPx(6.0f),
                pu.undefinedValue
            )
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            includeFontPadding = false
            gravity = Gravity.CENTER_VERTICAL
        })

        // Weight 1 makes this text take the spare width, which pushes the star label to the end of
        // the row. Its text comes only from updateStudentCount.
        tvStuNum = cu.createSingleLineText(hostActivity(), -0xafafb0, pu.scaleHeight(28.0f), null).apply {
            pu.setLinearWeightParams(this, pu.wrapContent, pu.matchParent, 1.0f)
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            includeFontPadding = false
            gravity = Gravity.CENTER_VERTICAL
            llStu.addView(this)
        }

        llStu.addView(cu.createSingleLineText(hostActivity(), -0x505051, pu.scaleHeight(28.0f), null).apply {
            text = "星星值"
            pu.pNoCalLayout(
                pu.typeLinear,
                this,
                pu.wrapContent,
                pu.matchParent,
                pu.getWidthPx(6.0f),
                pu.undefinedValue,
                pu.getWidthPx(30.0f),
                pu.undefinedValue
            )
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            includeFontPadding = false
            gravity = Gravity.CENTER_VERTICAL
        })
        //endregion

        ll.addView(View(hostActivity()).apply {
            setBackgroundColor(-0xe0e0f)
            pu.applyDefaultLayoutParams(
                pu.typeLinear,
                this,
                pu.matchParent,
                pu.getHeightPx(1.0f),
                pu.undefinedValue,
                pu.undefinedValue
            )
        })

        // The RecyclerView sits inside the refresh content, which sits inside refreshRoot. The let
        // returns refreshRoot, so the refresh layout is what gets added to ll.
        ll.addView(RecyclerView(hostActivity()).let { rv ->
            refreshRoot = cu.createRefreshLayoutWithFlags(
                hostActivity(),
                cu.createRefreshContent(hostActivity(), rv).also {
                    refreshC = it.apply {
                        // This is the text shown whenever showNoData is called after an empty or
                        // failed first page.
                        setNoDataTextOne("还没有学员")
                    }
                },
                true
            ).apply {
                pu.applyDefaultLayoutParams(
                    pu.typeLinear,
                    this,
                    pu.matchParent,
                    pu.matchParent,
                    pu.undefinedValue,
                    pu.undefinedValue
                )
            }

            rv.layoutManager = LinearLayoutManager(hostActivity())
            adpList = StarsStatisticsAdp(hostActivity()).apply { rv.adapter = this }
            rv.addItemDecoration(
                RvItemDivider(
                    -0xe0e0f,
                    false,
                    false,
                    false,
                    true,
                    pu.getHeightPx(1.0f),
                    true,
                    true,
                    pu.getWidthPx(30.0f)
                )
            )

            refreshRoot
        })
        refreshRoot.setEnableRefresh(true)
        refreshRoot.setEnableLoadMore(true)
        // Before the first load returns, the empty list is shown instead of the no-data text.
        refreshC.showContent()
        return ll
    }

    private fun initListeners() {
        refreshRoot.setOnRefreshListener { onRefreshAction(it) }
        refreshRoot.setOnLoadMoreListener { onLoadMoreAction(it) }
        adpList.setListener(ItemClickListener())
    }

    private fun onRefreshAction(it: RefreshEvent) {
        // Clearing the cursor makes the next successful result replace the whole list instead of
        // appending to it.
        pageId = ""
        starNumberTotal = 0
        loadStatistics()
    }

    private fun onLoadMoreAction(it: RefreshEvent) {
        // The cursor is kept, so the request continues after the last loaded student.
        loadStatistics()
    }

    private fun loadStatistics() {
        if (loading)
            return
        loading = true
        val session = UserSession.getInstance()
        EducationApi.listSchoolStars(
            HashMap<String, Any>().apply {
                this["SchoolId"] = session.schoolId
                this["UserName"] = ""
                this["PageId"] = pageId
                this["StarNumberTotal"] = starNumberTotal
                this["CpId"] = cpId
            },
            { result -> onStatisticsLoaded(result) },
            { code, msg -> onStatisticsError(code, msg) }
        )
    }

    private fun onStatisticsError(code: Int, msg: String) {
        loading = false
        //刷新完成
        when {
            // Only the animation that is running gets finished. Ending a refresh also clears any
            // earlier no-more-data state, so load-more works again.
            refreshRoot.state == RefreshState.Refreshing -> {
                refreshRoot.finishRefresh()
                refreshRoot.resetNoMoreData()
            }
            refreshRoot.state == RefreshState.Loading -> refreshRoot.finishLoadMore()
        }
        //出错
        if (pageId.isEmpty()) {
            // Only a failed first page clears the list. A failed later page keeps the items
            // already shown.
            adpList.setItems(null)
            refreshC.showNoData()
        }
        ToastUtils.show(msg)
        // The count is recomputed from the adapter, so it matches whatever list is left.
        updateStudentCount()
    }

    private fun onStatisticsLoaded(result: StuStarModel) {
        loading = false
        //刷新完成
        when {
            refreshRoot.state == RefreshState.Refreshing -> {
                refreshRoot.finishRefresh()
                refreshRoot.resetNoMoreData()
            }
            refreshRoot.state == RefreshState.Loading -> refreshRoot.finishLoadMore()
        }
        // A code of 0 counts as success. Any other code shows the server message and handles the
        // list the same way the error path does.
        when (result.code) {
            0 -> {
                //加载成功
                val data = result.data
                when {
                    // For example, a refresh that returns 20 items replaces the list and moves the
                    // cursor to item 20. A load-more that returns nothing while pageId is
                    // non-empty ends with no more data. An empty first page shows the no-data
                    // view.
                    !data.isNullOrEmpty() -> {
                        if (pageId.isEmpty()) {
                            refreshC.showContent()
                            adpList.setItems(data)
                        } else
                            adpList.addItems(data)
                        //断点
                        pageId = data.last().id ?: ""
                        // A last item with a null id sets pageId back to empty. The next load-more
                        // would then be treated as a first page and would replace the list.
                        starNumberTotal = data.last().starNumberTotal ?: 0
                    }
                    pageId.isEmpty() -> {
                        adpList.setItems(null)
                        refreshC.showNoData()
                    }
                    else -> refreshRoot.finishLoadMoreWithNoMoreData()
                }
            }
            else -> {
                if (pageId.isEmpty()) {
                    adpList.setItems(null)
                    refreshC.showNoData()
                }
                ToastUtils.show(result.message)
            }
        }
        updateStudentCount()
    }

    private fun updateStudentCount() {
        // itemCount counts only the items the adapter holds, not a server total.
        tvStuNum.text = "（ 共 ${adpList.itemCount} 人 ）"
    }

    /**
     * Declared as a nested class rather than an inner one, so it holds no reference to the
     * fragment. It only forwards the clicked student's fields to the detail screen.
     */
    class ItemClickListener internal constructor() : StarsStatisticsAdp.OnStudentClickListener {
        override fun onStudentClick(
            schoolId: String,
            userId: String,
            userName: String,
            headerImage: String,
            phone: String
        ) {
            // Each field is passed as a string extra under its own key. Note that headerImage is
            // sent under the key HeadImage.
            ARouter.getInstance().build("/jduo/StarsStatisticsDetailAct")
                .withString("SchoolId", schoolId)
                .withString("UserId", userId)
                .withString("UserName", userName)
                .withString("HeadImage", headerImage)
                .withString("Phone", phone)
                .navigation()
        }
    }

}
