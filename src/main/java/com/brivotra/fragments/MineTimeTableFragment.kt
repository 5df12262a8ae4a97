/*
 * Builds a vertical list in code, adds it to the layout root, and fills it with timetable entries
 * from a teacher request, grouped into one section per date. Both onDaySelected and loadTimetable
 * start a fetch. A loading flag drops any call made while a request is in flight, and both the
 * success and failure callbacks clear it. The response data is turned back into JSON, parsed into
 * item models, and runs of items with the same Date are merged into one section holding a parsed
 * time, a display name and the items. An empty result shows a toast whose text depends on whether
 * a table id was passed.
 */
package com.brivotra.fragments

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.valtarex.UserInfoUtil
import com.valtarex.api.RequestClient
import com.valtarex.baseview.BaseNetModel
import com.valtarex.baseview.BaseScanFragment
import com.valtarex.views.KLinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brivotra.R
import com.brivotra.adapter.MTTListAdp
import com.brivotra.json.GsonParser
import com.brivotra.models.MTTListItemModel
import com.brivotra.models.MineTimeTableListModel
import com.brivotra.request.TeacherRequest
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtil
import kotlinx.android.synthetic.main.mt_lits_fgmt.*

class MineTimeTableFragment : BaseScanFragment() {

    lateinit var recyclerView: RecyclerView
    lateinit var layoutManager: KLinearLayoutManager
    lateinit var adapter: MTTListAdp

    // Seconds since the epoch; it is set to now only when no table id is given, so a call with an
    // id sends the previous value again.
    private var startDate: Long = 0

    override fun getLayoutId(): Int {
        return R.layout.mt_lits_fgmt
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // The list is created in code with RelativeLayout params that match the parent in both
        // directions, then added to rl_root_mt_list.
        recyclerView = RecyclerView(hostActivity)
        var params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        recyclerView.layoutParams = params
        layoutManager = KLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        adapter = MTTListAdp(hostActivity)
        recyclerView.adapter = adapter
        rl_root_mt_list.addView(recyclerView)
        recyclerView.setBackgroundColor(resources.getColor(R.color.color_white))
    }

    // The day is only logged; the empty id makes every call reload starting from the current time.
    fun onDaySelected(day: Int) {
        Logger.logInfo("当天$day")
        loadTimetable("")
    }

    // Ensures only one request runs at a time and is reset in both callbacks.
    private var loading: Boolean = false

    fun loadTimetable(classTimeTableId: String?) {
        // A call made while loading is dropped, not queued.
        if (loading) {
            return
        }
        loading = true
        var map = HashMap<String, Any>()
        map["SchoolId"] = UserInfoUtil.getInstance().userSchoolId
        map["UserId"] = UserInfoUtil.getInstance().userId
        // A null or empty id starts from the current time; for example, 90,500 ms becomes 90,
        // because the integer division truncates.
        if (classTimeTableId.isNullOrEmpty()) {
            startDate = System.currentTimeMillis() / 1000
        } else {
            // isNullOrEmpty returned false, so classTimeTableId is non-null here.
            map["ClassTimeTableId"] = classTimeTableId!!
        }
        map["StartDate"] = startDate
        TeacherRequest.getClassTimeTablePage(
                map, object : RequestClient.SuccessCallback<BaseNetModel<*>> {
            override fun responseSuccess(data: BaseNetModel<*>?) {
                loading = false
                val datas: BaseNetModel<*> = data as BaseNetModel<*>
                // Only code 0 counts as success; any other code shows the server's message.
                if (datas.code == 0) {
                    var list: ArrayList<MTTListItemModel>? = null
                    val datasjson = datas.data
                    // The data must be a list; it is serialized and parsed again with a TypeToken
                    // so that its elements are typed as MTTListItemModel.
                    if (datasjson != null && datasjson is ArrayList<*>) {
                        list = GsonParser(object: TypeToken<ArrayList<MTTListItemModel>>(){}).parse(Gson().toJson(datasjson))
                    }
                    if (list != null && list!!.isNotEmpty()) {

                        val l: ArrayList<MineTimeTableListModel> = ArrayList()
                        val szie = list!!.size
                        for (i in (0 until szie)) {
                            // Only the last section added is compared, so runs of equal dates are
                            // merged; dates A, A, B, A give three sections: [A, A], [B], [A].
                            var lastmodel: MineTimeTableListModel? = null
                            if (l.size > 0) {
                                lastmodel = l.last()
                            }
                            val mode = list!!.get(i)
                            if (mode != null) {
                                // c and s are computed for every item but used only when a new
                                // section is started.
                                val c = CommonUtils.parseTimeMillis(mode.Date, "yyyy-MM-dd")
                                val s = com.zalrabex.billing.utils.CommonUtils.getWeekdayNameCn(CommonUtils.getWeekdayOfString(mode.Date))
                                // Underscores in Date become dots, and the weekday follows in
                                // parentheses after two spaces; a null Date produces the text
                                // null.
                                val name = mode.Date?.replace("_", ".") + "  (" + s + ")"
                                // A match with the previous section's dateId appends the item
                                // there instead of opening a new section.
                                if (lastmodel != null && CommonUtils.isEqualOrBothEmpty(lastmodel?.dateId, mode.Date)) {
                                    lastmodel.itmeList?.add(mode)
                                } else {
                                    val mtm = MineTimeTableListModel()
                                    mtm.time = c
                                    mtm.name = name
                                    mtm.dateId = mode.Date
                                    val listitems: ArrayList<MTTListItemModel> = ArrayList()
                                    listitems.add(mode)
                                    mtm.itmeList = listitems
                                    l.add(mtm)
                                }
                            }
                        }
                        // The adapter is called only when at least one item came back, so an empty
                        // response leaves the list as it was.
                        adapter.setItems(l)
                    } else {
                        // With no id this was a first load, so the toast says nothing is
                        // scheduled; with an id it says the bottom has been reached.
                        if (classTimeTableId.isNullOrEmpty()) {
                            ToastUtil.show("暂无任何排课")
                        } else {
                            ToastUtil.show("已经到底部了")
                        }
                    }
                } else {
                    // Prefixing an empty string makes a null message show as the text null.
                    ToastUtil.show("" + datas.message)
                }
            }
        }, RequestClient.FailCallback { _, message ->
            loading = false
            // The flag is already cleared at this point, so a later call can start a new request.
            ToastUtil.show(message)
        })

    }

    override fun createPlaceholderView(): View? {
        return null
    }

    override fun initParams() {
    }

    override fun loadData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
