/*
 * Shows the hand-in status of each student for one homework in one class. createContentView
 * returns a NestedScrollView that holds one RelativeLayout, stacking the list, a no-data view and
 * a loading overlay; both of the last two start hidden. loadData and onVisible each call
 * loadStatusList. It starts the loading animation and requests getClassHWStatusList with ClassId,
 * HomeworkId and IsHand set to 1. It then stops the animation and shows either the list or the
 * no-data view. Tapping a student row opens "/msg/HomeworkDetailsActivity" with the class, the
 * homework and that student's id.
 */
package com.melnodex.model_message.fragments

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseFragment
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.loading.LoadingLayout
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.NoDataView
import com.melnodex.model_message.R
import com.melnodex.model_message.adapters.MsgUserHWFragAdp
import com.melnodex.model_message.json.MsgRequestService
import com.melnodex.model_message.models.ClassHWStatusListModel
import com.zalrabex.billing.utils.ToastUtils

class MsgUserHomeWorkFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return 0
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: MsgUserHWFragAdp
    /**
     * Holds the data from the last successful response and is passed as-is to adapter.setData; it
     * is not changed on the failure paths.
     */
    private var homeworkStatusList: MutableList<ClassHWStatusListModel.DataBean>? = null
    private var classId = ""
    private var homeworkId = ""
    private lateinit var noDataView: NoDataView
    private lateinit var loadingLayout: LoadingLayout

    override fun initArgs() {
        if (arguments != null) {
            // A missing key leaves either id as "", and that empty value is then sent in the
            // request and in the click route.
            classId = arguments!!.getString("ClassId") ?: ""
            homeworkId = arguments!!.getString("HomeworkId") ?: ""
        }
    }

    override fun loadData() {
        loadStatusList()
    }

    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getInstance()
        val viewUtil = CreateViewUtil.getInstance()
        val rules = HashMap<Int, Int>()
        // This scroll view is the root that is returned; the RelativeLayout added below is its
        // single child.
        val scrollView = NestedScrollView(mContext)
        paramsUtil.setViewParams(
            paramsUtil.typePlain,
            scrollView,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        scrollView.setBackgroundColor(ThemeColors.colorBgLight)
        val layout = viewUtil.createRelativeLayout(mContext)
        paramsUtil.setViewParams(
            paramsUtil.typeFrame,
            layout,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        scrollView.addView(layout)
        recyclerView = RecyclerView(mContext)
        recyclerView.setBackgroundColor(ThemeColors.colorBgLight)
        paramsUtil.setViewParams(
            paramsUtil.typeRelative,
            recyclerView,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        // With nested scrolling off, the outer NestedScrollView handles all scrolling and the
        // RecyclerView lays out inside it.
        recyclerView.isNestedScrollingEnabled = false
        layout.addView(recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        adapter = MsgUserHWFragAdp(mContext)
        recyclerView.adapter = adapter
        // Adds a divider decoration whose size argument is getHeightPx(20f); the other arguments
        // are passed as they stand.
        recyclerView.addItemDecoration(
            RvItemDividerVH(
                -460552,
                false,
                true,
                paramsUtil.getHeightPx(20f),
                false
            )
        )
        // Added after recyclerView, so in the RelativeLayout it draws on top of the list; it stays
        // GONE until a response calls for it.
        noDataView = NoDataView(mContext)
        noDataView.setNoDataOneText(mContext.getString(R.string.msg_no_hw_stu))
        paramsUtil.setViewParams(
            paramsUtil.typeRelative,
            noDataView,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        layout.addView(noDataView)
        noDataView.visibility = View.GONE
        // Added last, so the overlay sits above both the list and the no-data view.
        loadingLayout = LoadingLayout(mContext)
        paramsUtil.setViewParams(
            paramsUtil.typeRelative,
            loadingLayout,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        layout.addView(loadingLayout)
        val ivAnim = loadingLayout.ivAnim
        // ivAnim is centered horizontally and sized ivAnimW by ivAnimW, with getHeightPx(200f)
        // passed as one of its position values.
        rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(
            ivAnim,
            loadingLayout.ivAnimW,
            loadingLayout.ivAnimW,
            paramsUtil.undefinedValue,
            paramsUtil.getHeightPx(200f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            rules
        )
        // Hidden here; from then on, loadStatusList drives it through startAnim and stopAnim.
        loadingLayout.visibility = View.GONE
        return scrollView
    }

    override fun initView(view: View, bundle: Bundle?) {
        adapter.setOnItemClickListener(object : MsgUserHWFragAdp.OnItemClickListener {
            override fun onItemClick(itemData: ClassHWStatusListModel.DataBean) {
                // The route uses the fragment's classId and homeworkId as read at click time, and
                // a null studentsId becomes "".
                ARouter.getInstance().build("/msg/HomeworkDetailsActivity")
                    .withString("ClassId", classId)
                    .withString("HomeworkId", homeworkId)
                    .withString("StudentId", itemData.studentsId ?: "")
                    .navigation()
            }
        })
    }

    private fun loadStatusList() {
        // The animation starts before the request, and each of the two callbacks stops it.
        loadingLayout.startAnim()
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["ClassId"] = classId
        params["HomeworkId"] = homeworkId
        // IsHand is sent as 1 on every call.
        params["IsHand"] = 1
        MsgRequestService.getClassHWStatusList(
            params,
            {
                loadingLayout.stopAnim()
                // Code 0 is success. Null or empty data shows the no-data view, yet the list, null
                // included, still goes to the adapter.
                if (it.code == 0) {
                    homeworkStatusList = it.data
                    if (homeworkStatusList == null || homeworkStatusList!!.isEmpty()) {
                        noDataView.visibility = View.VISIBLE
                    } else {
                        noDataView.visibility = View.GONE
                    }
                    adapter.setData(homeworkStatusList)
                } else {
                    // With a non-zero code, the list is cleared, the no-data view is shown and the
                    // server message is toasted.
                    adapter.setData(null)
                    noDataView.visibility = View.VISIBLE
                    ToastUtils.show(it.message)
                }
            },
            { _, message ->
                loadingLayout.stopAnim()
                // On request failure the first callback argument is ignored, and the list is
                // cleared the same way as for a non-zero code.
                adapter.setData(null)
                noDataView.visibility = View.VISIBLE
                ToastUtils.show(message)
            })
    }

    override fun onVisible() {
        super.onVisible()
        // The status list is requested again each time the fragment becomes visible, with no guard
        // against a request that is still pending.
        loadStatusList()
    }
}
