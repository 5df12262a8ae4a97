/*
 * Lists the applications returned by EducationApi.listJoinClassApplications in a RecyclerView
 * built in code, with a NoDataView in the same RelativeLayout for the empty and error states.
 * onStart calls loadApplyList, and its response goes to onListLoaded or onListError. Each row
 * action either opens the add-student route with the item's details or sends a refuse request that
 * reloads the list on success. initView has to run after createContentView, because it sets a
 * listener on the adapter created there. An EventBus string event closes the screen. It is
 * registered in initLoadingData and unregistered in onDestroy.
 */
package com.melnodex.modulestu

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.NoDataView
import com.melnodex.modulestu.adpters.ApplyForStudentAdapter
import com.melnodex.modulestu.models.SApplyForListModel
import com.melnodex.modulestu.api.EducationApi
import com.zalrabex.billing.utils.ToastUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/stu/SApplyJoinActivity")
class SApplyJoinActivity : BaseActivity() {

    /**
     * These three lateinit fields are assigned only in createContentView. Touching them before
     * that throws.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var listAdapter: ApplyForStudentAdapter
    private lateinit var noDataView: NoDataView

    override fun getLayoutId(): Int = 0

    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val viewUtil = CreateViewUtil.getInstance()

        val root = viewUtil.createVerticalLayout(mContext)
        root.addView(
            viewUtil.createTitledLayoutWithText(
                mContext,
                mContext.getString(R.string.s_student_apple)
            )
        )

        val contentLayout = BaseRelativeLayout(mContext)
        paramsUtil.setViewParams(
            paramsUtil.typeLinear,
            contentLayout,
            paramsUtil.matchParent, paramsUtil.matchParent,
            paramsUtil.noMargin, paramsUtil.noMargin
        )
        root.addView(contentLayout)

        recyclerView = RecyclerView(mContext)
        // RelativeLayout children need an id, and the view's hash code supplies one without an ids
        // resource.
        recyclerView.id = recyclerView.hashCode()
        paramsUtil.setViewParams(
            paramsUtil.typeRelative,
            recyclerView,
            paramsUtil.matchParent, paramsUtil.matchParent,
            paramsUtil.noMargin, paramsUtil.noMargin
        )
        recyclerView.setBackgroundColor(ThemeColors.getColorBgLight())
        contentLayout.addView(recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        listAdapter = ApplyForStudentAdapter(mContext)
        recyclerView.adapter = listAdapter
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                // Only the first row gets a top gap. Position 0 gets getHeightPx(30f) on top,
                // while position 3, or -1 for a row no longer in the adapter, gets 0.
                outRect.set(0, if (position == 0) paramsUtil.getHeightPx(30f) else 0, 0, 0)
            }
        })

        // This view is added after recyclerView with the same match-parent size, so when it is
        // visible it covers the list.
        noDataView = NoDataView(mContext)
        noDataView.id = noDataView.hashCode()
        paramsUtil.setViewParams(
            paramsUtil.typeRelative,
            noDataView,
            paramsUtil.matchParent, paramsUtil.matchParent,
            paramsUtil.noMargin, paramsUtil.noMargin
        )
        contentLayout.addView(noDataView)
        noDataView.visibility = View.GONE

        return root
    }

    override fun initViews() {}

    override fun initView() {
        // The flag chooses the action: true opens the add-student form and false sends the refuse
        // request.
        listAdapter.listener = object : ApplyForStudentAdapter.OnItemActionListener {
            override fun onItemAction(isContactStudent: Boolean, action: View, position: Int, item: SApplyForListModel.DataBean) {
                if (isContactStudent) {
                    requestAddStuAct(item)
                } else {
                    submitJoinRequest(item)
                }
            }
        }
    }

    private fun requestAddStuAct(item: SApplyForListModel.DataBean) {
        // Null fields on the item become empty strings, so every extra is always present for the
        // target screen.
        ARouter.getInstance().build("/stu/SStuAddInfoAct")
            .withString("FromPage", "QCAddStu")
            .withString("StuPhone", item.studentPhone ?: "")
            .withString("AddCpId", item.appt ?: "")
            .withString("JoinSchoolId", item._id ?: "")
            .withString("SchoolId", item.schoolId ?: "")
            .withBoolean("ShowClient", false)
            .navigation()
    }

    private fun loadApplyList() {
        val params = LinkedHashMap<String, String>()
        // The request takes the school and teacher from UserSession, so this call depends on a
        // signed-in session.
        params["schoolId"] = UserSession.getInstance().schoolId
        params["PageId"] = ""
        params["TeacherId"] = UserSession.getInstance().teacherId
        EducationApi.listJoinClassApplications(
            params,
            { data -> onListLoaded(data) },
            { _, message -> onListError(message) }
        )
    }

    private fun onListLoaded(data: SApplyForListModel) {
        // A non-zero code shows the empty view, clears the rows and shows the server's message.
        if (data.code != 0) {
            noDataView.visibility = View.VISIBLE
            listAdapter.setData(null)
            ToastUtil.show(data.message)
            return
        }
        val items = data.data
        // A success with null or empty data shows the empty view but no toast.
        if (items.isNullOrEmpty()) {
            noDataView.visibility = View.VISIBLE
            listAdapter.setData(null)
            return
        }
        noDataView.visibility = View.GONE
        listAdapter.setData(items)
    }

    private fun onListError(message: String?) {
        // Unlike the non-zero-code path, this leaves the adapter's rows in place under the
        // now-visible empty view.
        noDataView.visibility = View.VISIBLE
        ToastUtil.show(message)
    }

    private fun submitJoinRequest(item: SApplyForListModel.DataBean) {
        val params = LinkedHashMap<String, String>()
        params["Id"] = item._id ?: ""
        params["TeacherId"] = UserSession.getInstance().teacherId
        // Only the item's id and the teacher id are sent, and a failure only shows a toast.
        EducationApi.refuseJoinClassApplication(
            params,
            { result -> onSubmitDone(result) },
            { _, message -> ToastUtil.show(message) }
        )
    }

    private fun onSubmitDone(result: BaseNetModel<*>) {
        if (result.code == 0) {
            // On success the whole list is fetched again, so the refused entry disappears once the
            // server leaves it out.
            loadApplyList()
        } else {
            ToastUtil.show(result.message)
        }
    }

    override fun initLoadingData() {
        super.initLoadingData()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Unregistering here pairs with the register call in initLoadingData, so this activity
        // stops getting events once it is destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        // Any other string event is ignored.
        if (event == "EB_AddStuFinish") {
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // The list reloads each time the screen becomes visible, including on return from the
        // add-student screen.
        loadApplyList()
    }
}
