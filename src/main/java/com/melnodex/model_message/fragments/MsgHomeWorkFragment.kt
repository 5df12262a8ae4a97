/*
 * Shows a class's homework list inside a pull-to-refresh layout. createContentView builds the
 * RecyclerView, its refresh wrappers and the adapter, and initView attaches the refresh listener.
 * loadData and onVisible both call autoRefresh, which fires that listener and so reaches
 * loadHomeworkList. That method sends the class id and the student id to
 * MsgRequestService.getHomeWorkList. Both callbacks end the refresh, clear the loading flag, and
 * switch between the no-data view and the list. Tapping an item routes to "/msg/MsgClassHWStatus",
 * carrying that item's fields as extras.
 */
package com.melnodex.model_message.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseFragment
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melnodex.model_message.R
import com.melnodex.model_message.adapters.MsgHWFragAdp
import com.melnodex.model_message.json.MsgRequestService
import com.melnodex.model_message.models.MsgHWListModel
import com.zalrabex.billing.utils.ToastUtils

//班级作业列表
open class MsgHomeWorkFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return 0
    }

    private lateinit var refreshContent: DuoRefreshContent
    private lateinit var refreshRoot: SmartRefreshLayout
    private lateinit var adapter: MsgHWFragAdp
    private lateinit var recyclerView: RecyclerView
    /**
     * Stops requests from overlapping: it is set before a request starts and cleared in both
     * callbacks, so a refresh fired while one is pending sends nothing.
     */
    private var loading = false

    override fun initArgs() {
        if (arguments != null) {
            // A missing "groupId" key gives "", so the request then sends an empty ClassId.
            classId = arguments!!.getString("groupId") ?: ""
        }
    }

    /**
     * Sent as the ClassId request parameter.
     */
    private var classId = ""

    override fun loadData() {
        // autoRefresh is used instead of calling loadHomeworkList directly, so the header animates
        // and the request goes through the listener set in initView.
        refreshRoot.autoRefresh()
    }

    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getInstance()
        val viewUtil = CreateViewUtil.getInstance()
        recyclerView = RecyclerView(mContext)
        // recyclerView is wrapped by refreshContent, which switches between the list and the
        // no-data message, and that in turn is wrapped by refreshRoot.
        refreshContent = viewUtil.createRefreshContent(mContext, recyclerView)
        refreshRoot = viewUtil.createRefreshLayout(mContext, refreshContent)
        paramsUtil.setViewParamsWithMargins(
            paramsUtil.typePlain,
            refreshRoot,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        // Load-more is off because each request returns the whole list and sends no page
        // parameters.
        refreshRoot.setEnableLoadMore(false)
        refreshContent.setNoDataTextOne(mContext.getString(R.string.msg_no_hw))
        refreshContent.setNoDataBackground(Color.WHITE)
        refreshContent.setNoDataTextOneColor(ThemeColors.colorTextGray)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        adapter = MsgHWFragAdp(mContext)
        recyclerView.adapter = adapter
        return refreshRoot
    }

    override fun initView(view: View, bundle: Bundle?) {
        refreshRoot.setOnRefreshListener {
            loadHomeworkList()
        }
        adapter.setListener(HomeworkClickListener())
    }

    override fun onVisible() {
        super.onVisible()
        // The list reloads every time the fragment becomes visible; if a request is still pending,
        // the loading flag drops this one.
        refreshRoot.autoRefresh()
    }

    private fun loadHomeworkList() {
        if (loading) return
        loading = true
        // LinkedHashMap keeps the parameters in the order they are put.
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["ClassId"] = classId
        params["StudentsId"] = UserSession.getInstance().getStudentsId()
        MsgRequestService.getHomeWorkList(
            params,
            {
                refreshRoot.finishRefresh()
                loading = false
                // Code 0 means success. A null or empty data list shows the no-data view, but that
                // value, null included, is still handed to the adapter.
                if (it.code == 0) {
                    val dataBean = it.data
                    if (dataBean == null || dataBean.isEmpty()) {
                        refreshContent.showNoData()
                    } else {
                        refreshContent.showContent()
                    }
                    adapter.setItems(dataBean)
                } else {
                    // With a non-zero code, the server message is shown and the list is cleared
                    // with null.
                    ToastUtils.show(it.message)
                    refreshContent.showNoData()
                    adapter.setItems(null)
                }
            },
            { _, message ->
                ToastUtils.show(message)
                // The failure callback ignores its first argument and then follows the same
                // clearing path as a non-zero code.
                loading = false
                refreshRoot.finishRefresh()
                refreshContent.showNoData()
                adapter.setItems(null)
            })
    }

    /**
     * A nested, non-inner class, so it holds no fragment reference and builds the route only from
     * the clicked item.
     */
    class HomeworkClickListener : MsgHWFragAdp.ItemClickListener {
        override fun onItemClick(itemData: MsgHWListModel.DataBean) {
            // Null strings become "" and null numbers become 0; for example, an item with
            // classHour null sends ClassHour 0. Note the renamed keys: packId is sent as PkId and
            // courseName as CourseSubName.
            ARouter.getInstance().build("/msg/MsgClassHWStatus")
                .withString("ClassId", itemData.classId ?: "")
                .withString("ClassName", itemData.className ?: "")
                .withString("HomeworkId", itemData.homeworkId ?: "")
                .withString("CourseType", itemData.courseType ?: "")
                .withString("Category", itemData.category ?: "")
                .withString("PkId", itemData.packId ?: "")
                .withString("PkName", itemData.packName ?: "")
                .withInt("ClassHour", itemData.classHour ?: 0)
                .withInt("PkNum", itemData.packNumber ?: 0)
                .withString("HomeworkContent", itemData.homeworkContent ?: "")
                .withString("StudyContent", itemData.studyContent ?: "")
                .withString("CourseId", itemData.courseId ?: "")
                .withString("CourseSubName", itemData.courseName ?: "")
                .navigation()
        }
    }
}
