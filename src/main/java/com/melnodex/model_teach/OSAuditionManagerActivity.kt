/*
 * Manages a list of trial classes. The screen is built in code: a title bar holds an add button,
 * and a pull-to-refresh layout wraps a RecyclerView whose adapter reports row actions back here.
 * Refreshing calls loadList, which fetches a slice of classes and moves the page offset to the
 * adapter's item count. Tapping the student count or the end-class action fetches that class's
 * students through loadStudentsForClass, and dispatchStudentPicker then shows either a read-only
 * student dialog or an end-class picker that submits through submitAuditionStudents. Three boolean
 * flags block overlapping requests, and isSubmitting is shared by the student fetch and the
 * end-class submission.
 */
package com.melnodex.model_teach

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.model.MsgPostHWStuModel
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.smartrefresh.DuoRefreshLayout
import com.melnodex.model_teach.adapters.OSAuditionAdp
import com.melnodex.model_teach.models.ClassAuditionListModel
import com.melnodex.model_teach.models.HomeworkListStuModel
import com.melnodex.model_teach.organization.OrganizationApi
import com.melnodex.model_teach.views.ArrowOptionPopup
import com.melnodex.model_teach.views.AuditionEndPopup
import com.melnodex.model_teach.views.AuditionStudentPopup
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils

/**
 * 试听课程管理
 */
@Route(path = "/teach/auditionManage")
class OSAuditionManagerActivity : BaseActivity() {
    /**
     * All of these lateinit views are assigned in createContentView, so any method that touches
     * them before it runs throws UninitializedPropertyAccessException.
     */
    private lateinit var rootLayout: LinearLayout
    private lateinit var addClassroomButton: AppCompatTextView
    private lateinit var refreshLayout: DuoRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: OSAuditionAdp

    /**
     * Guards deleteItem only; it is set before the delete request and cleared in both callbacks.
     */
    private var isRequesting = false
    /**
     * Holds an item offset rather than a page index: it is reset to 0 on refresh and set to the
     * adapter's item count after each successful load.
     */
    private var page = 0
    private var isLoadingList = false
    /**
     * Shared by loadStudentsForClass and submitAuditionStudents, so while either request is in
     * flight, both methods return at once.
     */
    private var isSubmitting = false

    override fun getLayoutId(): Int = 0

    override fun createContentView(): View {
        val param = ParamsUtil.getLazyInstance()
        val view = CreateViewUtil.getInstance()

        rootLayout = view.createVerticalLayout(activityContext)

        // Add classroom button (in title)
        val titleView = CommonTitleLayout(activityContext)
        titleView.titleTv.text = resources.getString(R.string.os_audition_title)

        addClassroomButton = view.createSingleLineText(
            activityContext,
            ThemeColors.getColorOrange(),
            param.scaleHeight(26f),
            TextUtils.TruncateAt.END
        )
        // The id is derived from the object's hash code, giving the view a non-default id without
        // a resource entry; the RecyclerView and refresh layout below do the same.
        addClassroomButton.id = addClassroomButton.hashCode()

        // These rules pin the button to the right edge of the title and centre it vertically; one
        // margin is set to 30 scaled width units and the rest are left undefined.
        val addRule = HashMap<Int, Int>()
        addRule[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        addRule[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        param.setRelativeRules(
            addClassroomButton,
            param.wrapContent,
            param.matchParent,
            param.undefinedValue,
            param.undefinedValue,
            param.getWidthPx(30f),
            param.undefinedValue,
            addRule
        )

        addClassroomButton.gravity = Gravity.CENTER
        addClassroomButton.text = resources.getString(R.string.os_audition_add)

        titleView.addView(addClassroomButton)
        rootLayout.addView(view.createTitledLayout(activityContext, titleView))

        // Content area with refresh layout
        recyclerView = RecyclerView(activityContext)
        recyclerView.id = recyclerView.hashCode()
        recyclerView.setBackgroundColor(0xFFF8F8F8.toInt())
        recyclerView.layoutManager = LinearLayoutManager(activityContext)
        adapter = OSAuditionAdp(activityContext)
        recyclerView.adapter = adapter

        refreshLayout = DuoRefreshLayout(activityContext)
        refreshLayout.id = refreshLayout.hashCode()
        refreshLayout.setContentView(recyclerView)
        refreshLayout.setNoDataTextOne(getString(R.string.school_no_audition_please))
        // Load-more is turned off here, yet a load-more listener is still bound later in
        // bindListeners.
        refreshLayout.setLoadMoreEnable(false)

        param.applyLayoutParams(
            param.typeLinear,
            refreshLayout,
            param.matchParent,
            param.matchParent,
            param.undefinedValue,
            param.undefinedValue
        )
        rootLayout.addView(refreshLayout)

        return rootLayout
    }

    override fun onReady() {
    }

    override fun initData() {
        // This runs after createContentView, so refreshLayout and adapter already exist; listeners
        // are bound only from this point on.
        refreshLayout.showContent()
        bindListeners()
    }

    override fun initLoadingData() {
        super.initLoadingData()
    }

    override fun onStart() {
        super.onStart()
        // Clears the refresh layout's no-more-data state every time the activity becomes visible,
        // including on return from the add or edit screens.
        refreshLayout.resetNoMoreData()
    }

    private fun bindListeners() {
        addClassroomButton.setOnClickListener {
            // Navigation to the add screen happens only when isFastClickA(500) returns false.
            if (!CommonUtils.isFastClickA(500)) {
                ARouter.getInstance()
                    .build("/stu/SClassAuditionAddAct")
                    .navigation()
            }
        }

        refreshLayout.setRefreshListener { loadList(true) }
        refreshLayout.setLoadMoreListener { loadList(false) }

        adapter.setListener(object : OSAuditionAdp.OnAuditionActionListener {
            override fun onItemClick(view: View, position: Int, itemData: ClassAuditionListModel.DataBean) {
                val userSession = UserSession.getInstance()
                // Looks up the role level for the session's current role id. Editing is allowed
                // only when that level equals 4; any other value shows a toast instead. The edit
                // option in showItemMenu repeats the same check.
                val roleType = userSession.getRoleLevel(userSession.getRoleId())
                if (roleType == 4) {
                    ARouter.getInstance()
                        .build("/stu/SClassAuditionEditAct")
                        .withSerializable("auditionParam", itemData)
                        .navigation()
                } else {
                    ToastUtils.show("只有负责人可操作编辑")
                }
            }

            override fun onItemLongClick(itemV: View, position: Int, itemData: ClassAuditionListModel.DataBean) {
                val location = IntArray(2)
                // The row's on-screen coordinates go to showItemMenu so the popup can be placed
                // next to the pressed row.
                itemV.getLocationOnScreen(location)
                showItemMenu(itemData, position, location, itemV)
            }

            override fun onAuditionCountClick(view: View, position: Int, itemData: ClassAuditionListModel.DataBean) {
                // Both count and end-class clicks share one fetch; only the flag decides which
                // dialog dispatchStudentPicker opens afterwards.
                loadStudentsForClass(itemData, false)
            }

            override fun onEndClassClick(view: View, position: Int, itemData: ClassAuditionListModel.DataBean) {
                loadStudentsForClass(itemData, true)
            }
        })
    }

    /**
     * Show popup menu for item operations
     */
    private fun showItemMenu(
        bean: ClassAuditionListModel.DataBean,
        position: Int,
        location: IntArray,
        view: View
    ) {
        val popup = ArrowOptionPopup(this)
        popup.setCancelVisible(false)
        popup.setOptionListener(object : ArrowOptionPopup.OptionClickListener {
            override fun onOptionSelected(optionText: String) {
                when (optionText) {
                    "" -> {
                        val userSession = UserSession.getInstance()
                        val roleType = userSession.getRoleLevel(userSession.getRoleId())
                        if (roleType == 4) {
                            ARouter.getInstance()
                                .build("/stu/SClassAuditionEditAct")
                                .withSerializable("auditionParam", bean)
                                .navigation()
                        } else {
                            ToastUtils.show("只有负责人可操作编辑")
                        }
                    }
                    "" -> deleteItem(position)
                }
            }
        })
        // The row stays selected while the menu is open, and the dismiss listener clears that
        // state however the popup closes.
        popup.setOnDismissListener(PopupWindow.OnDismissListener { deselectItem(view) })

        popup.showNearItem(rootLayout, location)
        view.isSelected = true
    }

    private fun deselectItem(view: View) {
        view.isSelected = false
    }

    /**
     * Show student picker dialog for ending trial class
     */
    private fun showStudentPicker(
        list: List<HomeworkListStuModel.DataBean>?,
        tableId: String
    ) {
        // loadStudentsForClass passes null for an empty list, a server error code or a network
        // failure, so all three end here with a toast and no popup.
        if (list == null) {
            ToastUtils.show("没有试听学员无法下课")
            return
        }

        val popup = AuditionEndPopup(activityContext)
        // Setting the popup non-cancelable means it has to be closed through its own controls; the
        // list is copied into a mutable list before being handed over.
        popup.setCancelable(false)
        popup.setData(list.toMutableList())
        popup.setSelectionListener(object : AuditionEndPopup.SelectionListener {
            override fun onSelected(selected: MutableList<HomeworkListStuModel.DataBean>) {
                submitAuditionStudents(selected, tableId)
            }
        })
        popup.show()
    }

    /**
     * Show student list dialog for viewing audition students
     */
    private fun showAuditionStudentDialog(
        list: List<HomeworkListStuModel.DataBean>?,
        status: String
    ) {
        if (list == null) {
            ToastUtils.show("当前暂无学员")
            return
        }

        val popup = AuditionStudentPopup(activityContext)
        popup.setCancelable(false)
        // The class's status string is passed along with the students, so the popup receives the
        // status of the class it was opened from.
        popup.setStudentList(list, status)
        popup.setOnDeleteListener(object : AuditionStudentPopup.OnDeleteListener {
            override fun onDeleted() {
                // Reload the list from the first page
                loadList(true)
            }
        })
        popup.show()
    }

    /**
     * Delete audition item
     */
    private fun deleteItem(position: Int) {
        if (isRequesting) return
        isRequesting = true

        // The id is read at the position captured when the menu opened. On success, the row at
        // that same position is removed.
        val id = adapter.getIdAt(position)
        val params = LinkedHashMap<String, Any>()
        params[""] = id

        OrganizationApi.deleteAuditionClass(params, { model ->
            isRequesting = false
            if (model.code == 0) {
                ToastUtils.show("")
                adapter.removeItem(position)
            } else {
                ToastUtils.show(model.message)
            }
        }, { statusCode, msg ->
            isRequesting = false
            ToastUtils.show(msg)
        })
    }

    /**
     * Submit audition students with feedback
     */
    private fun submitAuditionStudents(
        list: List<HomeworkListStuModel.DataBean>?,
        tableId: String
    ) {
        if (isSubmitting) return
        isSubmitting = true
        showProgress(true)

        val feedbackList = ArrayList<MsgPostHWStuModel>()

        // A null or empty selection still sends the request, just with an empty StudentsComments
        // list.
        if (list != null && list.isNotEmpty()) {
            for (bean in list) {
                // A null name or id is replaced with an empty string. Each entry gets a rating of
                // 0 and the student's stuSign value as its status.
                val name = bean.name ?: ""
                val id = bean.id ?: ""
                val status = bean.stuSign

                val model = MsgPostHWStuModel()
                model.setStudentsName(name)
                model.setStudentsId(id)
                model.setAccountId("")
                model.setStatus(status)
                model.setNewFiveStar(0)

                // Students with status 3 are left out
                if (status != 3) {
                    feedbackList.add(model)
                }
            }
        }

        val params = LinkedHashMap<String, Any>()
        params["ClassId"] = ""
        params["ClassTableId"] = tableId
        params["TeacherId"] = UserSession.getInstance().getTeacherId()
        params["StudentsComments"] = feedbackList
        params["LessonType"] = "app"

        ApiClient.classEnd(params, { model ->
            isSubmitting = false
            cancelProgress()
            if (model.code == 0) {
                ToastUtils.showSuccess("试听课下课成功")
                // A successful end-class request resets the no-more-data state but does not reload
                // the class list.
                refreshLayout.resetNoMoreData()
            } else {
                ToastUtils.show(model.message)
            }
        }, { statusCode, msg ->
            isSubmitting = false
            cancelProgress()
            ToastUtils.show(msg)
        })
    }

    /**
     * Load audition class list
     */
    private fun loadList(reset: Boolean) {
        // A second call while a load is in flight is simply dropped, even if it is a reset.
        if (isLoadingList) return
        isLoadingList = true

        if (reset) {
            page = 0
        }

        val params = LinkedHashMap<String, Any>()
        params["SchoolId"] = UserSession.getInstance().getSchoolId()
        params["page"] = page
        params["IsShowApp"] = 1

        OrganizationApi.getAuditionClassList(params, { model ->
            isLoadingList = false

            if (model.code == 0) {
                val data = model.data
                // An offset of 0 means a first load. Its result replaces the adapter data, or
                // clears it and shows the no-data view when nothing comes back.
                if (page == 0) {
                    refreshLayout.autoRefresh()
                    if (data != null && data.isNotEmpty()) {
                        refreshLayout.showContent()
                        adapter.setData(data)
                    } else {
                        refreshLayout.showNoData()
                        adapter.setData(null)
                    }
                } else {
                    // For later slices, data is appended. An empty result finishes the refresh
                    // state rather than the load-more state.
                    if (data != null && data.isNotEmpty()) {
                        refreshLayout.finishLoadMore()
                        adapter.appendData(data)
                    } else {
                        refreshLayout.finishRefresh()
                    }
                }
                // The next offset is the number of items the adapter now reports. For example, if
                // the first load leaves 20 items, the next non-reset request sends page 20.
                page = adapter.itemCount
            } else {
                // On a server error or network failure the offset is left unchanged, so the next
                // call asks for the same slice again.
                if (page == 0) {
                    refreshLayout.autoRefresh()
                } else {
                    refreshLayout.finishLoadMore()
                }
                ToastUtils.show(model.message)
            }
        }, { statusCode, msg ->
            isLoadingList = false
            if (page == 0) {
                refreshLayout.autoRefresh()
            } else {
                refreshLayout.finishLoadMore()
            }
            ToastUtils.show(msg)
        })
    }

    /**
     * Load students for a specific class
     */
    private fun loadStudentsForClass(bean: ClassAuditionListModel.DataBean, isEndClass: Boolean) {
        if (isSubmitting) return
        isSubmitting = true
        showProgress(true)

        // The id and status are read before the request, so the callbacks use the values of the
        // row that was tapped.
        val tableId = bean.id
        val status = bean.status

        val params = HashMap<String, Any>()
        params["ClassId"] = ""
        params["ClassTableId"] = tableId

        OrganizationApi.getHomeworkStudentList(params, { model ->
            isSubmitting = false
            cancelProgress()

            if (model.code == 0) {
                val data = model.data
                // Empty data is turned into null, so an empty student list and a failed request
                // reach the dialogs the same way.
                if (data != null && data.isNotEmpty()) {
                    dispatchStudentPicker(data, isEndClass, tableId, status)
                } else {
                    dispatchStudentPicker(null, isEndClass, tableId, status)
                }
            } else {
                // On a server error code, null is dispatched first, so the user sees the dialog's
                // own empty toast and then the server message.
                dispatchStudentPicker(null, isEndClass, tableId, status)
                ToastUtils.show(model.message)
            }
        }, { statusCode, msg ->
            isSubmitting = false
            cancelProgress()
            dispatchStudentPicker(null, isEndClass, tableId, status)
            ToastUtils.show(msg)
        })
    }

    private fun dispatchStudentPicker(
        list: List<HomeworkListStuModel.DataBean>?,
        isEndClass: Boolean,
        tableId: String,
        status: String
    ) {
        // The end-class flow opens the selectable picker, which can submit. The count flow opens
        // the view-only student dialog.
        if (isEndClass) {
            showStudentPicker(list, tableId)
        } else {
            showAuditionStudentDialog(list, status)
        }
    }
}
