/*
 * Shows the signed-in user's classes in a pull-to-refresh list that merges two sources. A refresh
 * runs as a chain. First the presenter loads the teacher classes. Its listener then requests the
 * ordinary class list from ApiClient, whether or not that first load worked. The handler turns
 * teacher classes into the same model and puts them ahead of the ordinary ones in the adapter. The
 * loading flag covers the whole chain, and tapping an item opens a different page depending on
 * which source it came from.
 */
package mcom.jduo.activitys

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.melvolor.models.LibTeacherClassList
import com.talvalio.PageNavigator
import com.talvalio.classinfo.presenter.ClassDetailPresenter
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.model.NewClassListModel
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.NoDataView
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.brivotra.R
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.adp.MineClassAdapter

/**
 * Other screens open this activity through ARouter by this path.
 */
@Route(path = "/jduo/MineClassAct")
class JDMineClassActivity : BaseActivity() {

    private lateinit var refreshRoot: SmartRefreshLayout
    private lateinit var refreshC: DuoRefreshContent
    private lateinit var rvClassList: RecyclerView
    private lateinit var mineClassAdapter: MineClassAdapter
    private lateinit var classDataManger: ClassDetailPresenter
    /**
     * While true, each onResume triggers a refresh; the empty-state button sets it before
     * navigating away to class creation.
     */
    private var needRefresh = false
    /**
     * Set when a refresh starts and cleared only in handleClassList or handleClassListError, so
     * overlapping pulls do not start a second chain.
     */
    private var loading = false
    /**
     * Holds the teacher classes from the latest successful presenter call; a failed call or a null
     * list leaves them unchanged, so the next merge reuses them.
     */
    private var teacherClasses: MutableList<LibTeacherClassList.DataBean> = mutableListOf()

    override fun initLoadingData() {
        super.initLoadingData()
    }

    fun setNeedRefresh(refresh: Boolean) {
        needRefresh = refresh
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            refreshRoot.autoRefresh()
        }
    }

    /**
     * Builds the whole view tree in code: a vertical root with a title bar, then a refresh layout
     * that wraps the state container, which in turn wraps the RecyclerView. The lateinit fields
     * assigned here must exist before initData, bindListeners or onResume touch them.
     */
    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        classDataManger = ClassDetailPresenter()

        val root = createViewUtil.createVerticalLayout(activityContext)
        root.addView(
            createViewUtil.createTitledLayoutWithText(
                activityContext,
                getString(R.string.mine_class)
            )
        )

        rvClassList = RecyclerView(activityContext).apply {
            // Each view takes its identity hash as its id, so it gets an id without a layout
            // resource.
            id = hashCode()
            layoutManager = LinearLayoutManager(activityContext)
            mineClassAdapter = MineClassAdapter(activityContext)
            adapter = mineClassAdapter
            addItemDecoration(
                RvItemDividerVH(
                    -921103,
                    false,
                    true,
                    paramsUtil.getHeightPx(20f),
                    false
                )
            )
        }

        refreshC = createViewUtil.createRefreshContent(activityContext, rvClassList).apply {
            setNoDataTextOne("暂无班级")
            setNoDataBtn("去建班排课")
            id = hashCode()
        }

        refreshRoot = createViewUtil.createRefreshLayout(activityContext, refreshC).apply {
            id = hashCode()
            setEnableRefresh(true)
            // Only pull-to-refresh is enabled, and despite its name, loadMore is driven by the
            // refresh listener.
            setEnableLoadMore(false)
        }

        paramsUtil.typeLinear.run {
            paramsUtil.applyDefaultLayoutParams(
                this,
                refreshRoot,
                paramsUtil.matchParent,
                paramsUtil.matchParent,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
        }
        root.addView(refreshRoot)

        // Starts in the content state so the empty view does not appear before the first load
        // finishes.
        refreshC.showContent()
        return root
    }

    override fun autoRefresh() {
        refreshRoot.autoRefresh()
    }

    /**
     * Only the three listed role ids get the class-creation label on the empty-state button; every
     * other role gets the other label set here.
     */
    override fun initData() {
        when (UserSession.getInstance().roleId) {
            "5cc56ffdac91293a5331795e", "5cc56ecbde45a72315cc1aa3", "5cdbb8b13c9b134ccac140d7" -> refreshC.setNoDataBtn(
                "去建班排课"
            )

            else -> refreshC.setNoDataBtn("")
        }
        bindListeners()
    }

    /**
     * The screen has no layout resource because createContentView supplies the view.
     */
    override fun getLayoutId() = 0

    private fun bindListeners() {
        refreshC.setonBtnClickListener(object : NoDataView.OnBtnClickListener {
            override fun onBtnClick() {
                setNeedRefresh(true)
                ARouter.getInstance().build("/course/SlcClassCourseAct").navigation()
            }
        })

        // Both a manual pull and autoRefresh start the two-step load here.
        refreshRoot.setOnRefreshListener {
            loadMore()
        }

        mineClassAdapter.setOnItemClickListener(object : MineClassAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, itemData: NewClassListModel.DataBean) {
                // Items flagged isJp were built from teacher classes and open the teacher class
                // detail. All other items go to the class message page with their id passed as
                // ClassId.
                if (itemData.isJp) {//教培
                    PageNavigator.startTeacherClassDetail(
                        activityContext,
                        "class",
                        0,
                        itemData.id
                    )
                } else {
                    //普通班级
                    val path = "/stu/ClassClubMsg"
                    ARouter.getInstance().build(path)
                        .withString("ClassId", itemData.id)
                        .navigation()
                }

            }
        })
        // Both outcomes continue to the ordinary class request. A failed teacher-class load
        // therefore still produces a list, built from the previous teacher classes plus fresh
        // ordinary ones.
        classDataManger.setClassListListener(object : ClassDetailPresenter.ClassListListener {
            override fun onSuccess(requestDataList: List<LibTeacherClassList.DataBean>?) {
                if (requestDataList != null) {
                    teacherClasses.clear()
                    teacherClasses.addAll(requestDataList)
                }
                loadClassList()
            }

            override fun onFailed(failMsg: String) {
                loadClassList()
            }
        })
    }

    /**
     * Calls made while a load is in flight are ignored.
     */
    private fun loadMore(){
        if (!loading) {
            loading=true
            classDataManger.loadClassList()
        }
    }

    /**
     * Second step of the chain, reached only from the presenter listener; the school and user ids
     * come from the current session.
     */
    private fun loadClassList() {
        val session = UserSession.getInstance()
        val requestParams = mutableMapOf<String, Any>().apply {
            put("school_id", session.schoolId)
            put("user_id", session.userId)
            put("CourseId", "")
        }
        ApiClient.getClassList(
            requestParams,
            { model ->
                handleClassList(model)
            },
            { errorCode, errorMsg ->
                handleClassListError(errorCode, errorMsg)
            }
        )
    }
    /**
     * On code 0, each teacher class becomes a DataBean flagged isJp. The ordinary classes from the
     * response are appended after them, so teacher classes always come first in the adapter.
     */
    private fun handleClassList(model:NewClassListModel){
        loading=false
        if (model.code == 0) {
            refreshRoot.finishRefresh()
            val list = mutableListOf<NewClassListModel.DataBean>()
            //获取教培数据 组装数据

            if (teacherClasses.isNotEmpty()) {
                for (classBean in teacherClasses) {
                    val dataItem = NewClassListModel.DataBean().apply {
                        isJp =true
                        // The numeric teacher-class id is turned into a string to fit the ordinary
                        // model, and the click handler passes it on as is.
                        id = classBean.id.toString()
                        name = classBean.name
                        nextClassTime = NewClassListModel.DataBean.NextClassTimeBean().apply {
                            packName = classBean.category_name
                            // The teacher class's current and max counts are stored in packNumber
                            // and classHour.
                            packNumber = classBean.current
                            classHour = classBean.max
                            startTime = classBean.start_date
                            endTime = classBean.end_date

                            //text
                            val monthDay =
                                CommonUtils.formatTimestamp(classBean.start_date, "MM-dd")
                            val dayOfWeek = CommonUtils.getWeekdayNameCnShort(
                                CommonUtils.getWeekdayOfString(classBean.start_date.toString())
                            )
                            val timeRange =
                                CommonUtils.formatTimeHHmm(classBean.start_date.toString()) + "-" + CommonUtils.formatTimeHHmm(
                                    classBean.end_date.toString()
                                )
                            // The label reads the month-day of start_date, then the short weekday
                            // in parentheses, then the start and end times joined by a hyphen.
                            text = "$monthDay ($dayOfWeek) $timeRange"
                        }

                        // Teacher details come from the current session, not from the class
                        // record.
                        teacher = NewClassListModel.DataBean.TeacherBean().apply {
                            id = UserSession.getInstance().teacherId
                            name = UserSession.getInstance().userName
                        }
                    }
                    list.add(dataItem)
                }
            }
            // 添加普通班级数据
            model.data?.let { list.addAll(it) }

            // The empty-state check uses the merged list, so either source alone is enough to show
            // content.
            if (list.isNotEmpty()) {
                refreshC.showContent()
            } else {
                refreshC.showNoData()
            }
            //刷新界面
            mineClassAdapter.setData(list)

        } else {
            // The adapter data is left unchanged here; the no-data view shows only when it is empty.
            refreshRoot.finishRefresh()
            if (mineClassAdapter.itemCount == 0) refreshC.showNoData()
            // The server's message is shown as a toast.
            ToastUtils.showToast(model.message)
        }
    }

    /**
     * A transport-level failure is handled like a nonzero code: the adapter keeps its items and
     * errorMsg is shown, while errorCode is not used.
     */
    private fun handleClassListError(errorCode: Int, errorMsg: String) {
        loading=false
        refreshRoot.finishRefresh()
        if (mineClassAdapter.itemCount == 0) refreshC.showNoData()
        ToastUtils.showToast(errorMsg)
    }

}
