/*
 * Lets the user set a new status for one lead or a batch of leads by walking a tree of option
 * lists shown in a single RecyclerView. Each level's items live in their own ArrayList:
 * buildRootItems fills the fixed levels, and the date, audition and today's-class lists are built
 * only after their network calls return. Tapping a drillable row goes through handleItemClick,
 * which swaps the adapter's list, sets the adapter's selectedTime key and pushes a breadcrumb;
 * tapping a breadcrumb goes through navigateTo, which swaps lists back without pushing.
 * onSureClick reads the selected row, copies its status and its date or course id into fields
 * chosen by the current list key, and sends them in a single or batch update. Every view is
 * lateinit, so createContentView must run before initViews, initData and any list switching.
 */
package mcom.jduo.leads.act

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.bean.leads.EBCluesBean
import com.valtarex.model.TodaySchoolCourseBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.net_dir.NetDirCallback
import com.valtarex.views.net_dir.NetDirTitleLayout
import com.valtarex.views.net_dir.NetDirTitleModel
import com.melnodex.model_teach.models.ClassAuditionListModel
import com.melnodex.model_teach.organization.OrganizationApi
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.DateUtils
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.R
import mcom.jduo.leads.adp.ResetClueStatusAdp
import mcom.jduo.leads.bean.ResetClueStatusBean
import org.greenrobot.eventbus.EventBus
import java.util.Calendar
import java.util.Date

// 路由：跳转至「修改线索状态」页
@Route(path = "/jduo/ResetClueStatusAct")
class ResetClueStatusAct : BaseActivity(), View.OnClickListener {

    // 是否正在展示子列表（用于控制确定按钮的显隐）
    private var showingSubList: Boolean = false
    // 线索状态码
    private var clueStatus: Int = 0
    // 下次回访时间（时间戳）
    private var nextPhoneTime: Long = 0L
    // 到访时间（时间戳）
    private var visitTime: Long = 0L

    private lateinit var backButton: AppCompatImageView
    private lateinit var titleText: AppCompatTextView
    private lateinit var netDirTitle: NetDirTitleLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var sureButton: AppCompatTextView
    /**
     * Shows whichever level list is current; its selectedTime key tells onSureClick which request
     * field the selected row's date or audiId fills.
     */
    private lateinit var adapter: ResetClueStatusAdp

    // 线索ID列表（批量）
    private var clueIds: ArrayList<String>? = null
    // 跳转来源
    private var from: String = ""
    // 单个线索ID
    private var clueId: String = ""

    // 分层数据列表
    private val rootItems: ArrayList<ResetClueStatusBean> = ArrayList()         // 根节点
    private val followUpItems: ArrayList<ResetClueStatusBean> = ArrayList()     // 有效线索分类
    private val yxFollowItems: ArrayList<ResetClueStatusBean> = ArrayList()     // 有效 - 跟进中
    private val dateItems: ArrayList<ResetClueStatusBean> = ArrayList()         // 有效 - 跟进中 - 可承诺到访
    private val auditionItems: ArrayList<ResetClueStatusBean> = ArrayList()     // 有效 - 跟进中 - 可承诺到访 - 试听课
    private val visitItems: ArrayList<ResetClueStatusBean> = ArrayList()        // 有效 - 跟进中 - 可继续跟进
    private val waitItems: ArrayList<ResetClueStatusBean> = ArrayList()         // 有效 - 跟进中 - 拨打1-2次未接通
    private val attendItems: ArrayList<ResetClueStatusBean> = ArrayList()       // 有效 - 跟进中 - 加入今日随堂试听课
    private val noDemandItems: ArrayList<ResetClueStatusBean> = ArrayList()     // 有效 - 死单
    private val invalidItems: ArrayList<ResetClueStatusBean> = ArrayList()      // 无效线索

    // 试听课程列表
    private val auditionList: ArrayList<ClassAuditionListModel.DataBean> = ArrayList()
    // 当前选中的试听课ID
    private var auditionCourseId: String = ""

    // 显示日期选择器
    private fun showDatePickerFor(bean: ResetClueStatusBean, view: AppCompatTextView) {
        // The text already in the row is passed as the picker's starting value, and the latest
        // selectable date is 20 years from now. The callback writes the formatted day back into
        // the row and stores seconds in bean.date, e.g. 86_400_000 ms becomes 86_400. onSureClick
        // later sends that value as NextPhoneTime.
        val now = view.text.toString()
        val maxDate = DateUtils.addField(Date(), Calendar.YEAR, 20)
        CreateViewUtil.getInstance().showDateRangePicker(
            this, now, "日期", null, maxDate
        ) { date, _ ->
            val timeStr = CommonUtils.formatDateSafe(date, "yyyy-MM-dd")
            view.text = timeStr
            bean.date = date.time / 1000
            bean.dateStr = timeStr
        }
    }

    // 处理单个提交
    private fun submitSingleClue() {
        // Sends the single clueId from the intent together with the fields onSureClick just set;
        // both remark fields are always empty. The loader is dismissed on every path. Code 0 posts
        // the EB_CluesRefreshList event so subscribers reload, then shows a toast and closes the
        // page. Any other code, or a failure, only shows the message, so the user can pick again
        // and resubmit.
        loadingData.show()
        val userInfo = UserSession.instance
        val options1 = HashMap<String, Any>()
        options1["SchoolId"] = userInfo.schoolId
        options1["CluesId"] = clueId
        options1["OperatorId"] = userInfo.userId
        options1["ClueStatus"] = clueStatus
        options1["NextPhoneTime"] = nextPhoneTime
        options1["VisitTime"] = visitTime
        options1["AuditionCourseId"] = auditionCourseId
        options1["RemarkRes"] = ""
        options1["DetailRemark"] = ""
        ApiClient.updateClueStatus(options1,
            success@{ result ->
                loadingData.dismiss()
                if (result.code == 0) {
                    val event = EBCluesBean()
                    event.event = "EB_CluesRefreshList"
                    EventBus.getDefault().post(event)
                    ToastUtils.show("线索标记成功")
                    finish()
                } else {
                    ToastUtils.show(result.message)
                }
            }, failure@{ code, msg ->
                loadingData.dismiss()
                ToastUtils.show(msg)
            })
    }

    // 处理批量提交
    private fun submitBatchClues() {
        // Same request shape and result handling as submitSingleClue, but it sends CluesIds as a
        // list and calls the batch endpoint.
        loadingData.show()
        val userInfo = UserSession.instance
        // This local list shadows the field, hence the explicit this. below. A null or empty
        // ClueIds extra leaves it empty, and the empty list is still sent.
        val clueIds: ArrayList<String> = ArrayList()
        if (!this.clueIds.isNullOrEmpty()) {
            this.clueIds?.let { clueIds.addAll(it) }
        }
        val options1 = HashMap<String, Any>()
        options1["SchoolId"] = userInfo.schoolId
        options1["CluesIds"] = clueIds
        options1["OperatorId"] = userInfo.userId
        options1["ClueStatus"] = clueStatus
        options1["NextPhoneTime"] = nextPhoneTime
        options1["VisitTime"] = visitTime
        options1["AuditionCourseId"] = auditionCourseId
        options1["RemarkRes"] = ""
        options1["DetailRemark"] = ""
        ApiClient.batchUpdateClueStatus(options1,
            success@{ result ->
                loadingData.dismiss()
                if (result.code == 0) {
                    val event = EBCluesBean()
                    event.event = "EB_CluesRefreshList"
                    EventBus.getDefault().post(event)
                    ToastUtils.show("线索标记成功")
                    finish()
                } else {
                    ToastUtils.show(result.message)
                }
            }, failure@{ code, msg ->
                loadingData.dismiss()
                ToastUtils.show(msg)
            })
    }

    // 构建分层数据
    private fun buildRootItems() {
        // Builds the fixed part of the tree. In each bean, dataListTag is the key of the list the
        // row sits in, dataTag is the key of the list it opens (empty for a leaf), stepTag is its
        // depth and status is the code sent as ClueStatus. Only rows with itemTag 1 can be drilled
        // into. Each level is built from parallel name/pid/status lists read by the same index, so
        // those lists must stay the same length.
        if (rootItems.isNotEmpty()) rootItems.clear()

        // Root rows carry statuses 0 and 21, but the confirm button is hidden on the root list, so
        // these codes are never submitted from here.
        val rootNames = listOf("有效线索", "无效线索")
        val rootPids = listOf("YxRoot", "WxRoot")
        val rootStatuses = listOf(0, 21)
        val rootSize = rootNames.size
        if (rootSize > 0) {
            for (i in 0 until rootSize) {
                val bean = ResetClueStatusBean()
                bean.stepPid = rootPids[i]
                bean.stepPidName = rootNames[i]
                bean.stepTag = 0
                bean.dataListTag = "Root"
                bean.dataTag = rootPids[i]
                bean.itemTag = 1
                bean.btnTag = 0
                bean.showStr1 = rootNames[i]
                bean.status = rootStatuses[i]
                rootItems.add(bean)
            }
        }

        if (followUpItems.isNotEmpty()) followUpItems.clear()

        // The two branches under 有效线索; each opens its own list through dataTag YxGj or YxSd.
        val followNames = listOf("跟进中", "死单")
        val followPids = listOf("YxGj", "YxSd")
        val followStatuses = listOf(11, 12)
        val followSize = followNames.size
        if (followSize > 0) {
            for (i in 0 until followSize) {
                val bean = ResetClueStatusBean()
                bean.stepPid = followPids[i]
                bean.stepPidName = followNames[i]
                bean.stepTag = 1
                bean.dataListTag = "YxRoot"
                bean.dataTag = followPids[i]
                bean.itemTag = 1
                bean.btnTag = 0
                bean.showStr1 = followNames[i]
                bean.status = followStatuses[i]
                followUpItems.add(bean)
            }
        }

        if (yxFollowItems.isNotEmpty()) yxFollowItems.clear()

        // The four follow-up branches. All four are drillable: YxGjDf and YxGjSt load data first,
        // while YxGjJx and YxGjWt open the single-row lists built below. The status 0 on 可承诺到访 is
        // not what gets submitted, because its date rows carry 4.
        val subNames = listOf("可承诺到访", "可继续跟进", "拨打1-2次未接通", "加入今日随堂试听课")
        val subPids = listOf("YxGjDf", "YxGjJx", "YxGjWt", "YxGjSt")
        val subStatuses = listOf(0, 3, 14, 15)
        val subSize = subNames.size
        if (subSize > 0) {
            for (i in 0 until subSize) {
                val bean = ResetClueStatusBean()
                bean.stepPid = subPids[i]
                bean.stepPidName = subNames[i]
                bean.stepTag = 2
                bean.dataListTag = "YxGj"
                bean.dataTag = subPids[i]
                bean.itemTag = 1
                bean.btnTag = 0
                bean.showStr1 = subNames[i]
                bean.status = subStatuses[i]
                yxFollowItems.add(bean)
            }
        }

        // dateItems and auditionItems are only emptied here; they are filled later by
        // buildDateItems and buildAuditionItems.
        if (dateItems.isNotEmpty()) dateItems.clear()
        if (auditionItems.isNotEmpty()) auditionItems.clear()
        if (visitItems.isNotEmpty()) visitItems.clear()

        // A single row of type itemTag 4 under 可继续跟进. Its date is set only by the picker through
        // onTimeClick, and onSureClick sends it as NextPhoneTime with status 3.
        val visitBean = ResetClueStatusBean()
        visitBean.stepPid = ""
        visitBean.stepTag = 3
        visitBean.dataListTag = "YxGjJx"
        visitBean.dataTag = ""
        visitBean.itemTag = 4
        visitBean.btnTag = 1
        visitBean.showStr1 = ""
        visitBean.status = 3
        visitItems.add(visitBean)

        if (waitItems.isNotEmpty()) waitItems.clear()

        // The same single-row shape under 拨打1-2次未接通, submitted with status 14 and its picked date
        // as NextPhoneTime.
        val waitBean = ResetClueStatusBean()
        waitBean.stepPid = ""
        waitBean.stepTag = 3
        waitBean.dataListTag = "YxGjWt"
        waitBean.dataTag = ""
        waitBean.itemTag = 4
        waitBean.btnTag = 1
        waitBean.showStr1 = ""
        waitBean.status = 14
        waitItems.add(waitBean)

        // attendItems is filled later by buildAttendItems, once today's classes are loaded.
        if (attendItems.isNotEmpty()) attendItems.clear()
        if (noDemandItems.isNotEmpty()) noDemandItems.clear()

        // One leaf reason under 死单: itemTag 2 makes it selectable but not drillable, and it
        // submits status 10 with no time fields.
        val demandNames = listOf("暂时无需求")
        val demandStatuses = listOf(10)
        val demandSize = demandNames.size
        if (demandSize > 0) {
            for (i in 0 until demandSize) {
                val bean = ResetClueStatusBean()
                bean.stepPid = ""
                bean.stepTag = 2
                bean.dataListTag = "YxSd"
                bean.dataTag = ""
                bean.itemTag = 2
                bean.btnTag = 1
                bean.showStr1 = demandNames[i]
                bean.status = demandStatuses[i]
                noDemandItems.add(bean)
            }
        }

        if (invalidItems.isNotEmpty()) invalidItems.clear()

        // The seven invalid-lead reasons. Each is matched by position with invalidStatuses, so
        // both lists must be reordered together.
        val invalidNames = ArrayList<String>()
        invalidNames.add("空号错号停机")
        invalidNames.add("距离过远")
        invalidNames.add("信息不是父母")
        invalidNames.add("年龄不符")
        invalidNames.add("3次以上未通")
        invalidNames.add("其他原因")
        invalidNames.add("重复线索")

        // Codes are not in sequence: index 5 (其他原因) maps to 9 and index 6 (重复线索) maps to 22, while
        // indexes 0–4 map to 16–20.
        val invalidStatuses = listOf(16, 17, 18, 19, 20, 9, 22)

        val invalidSize = invalidNames.size
        if (invalidSize <= 0) return

        for (i in 0 until invalidSize) {
            val bean = ResetClueStatusBean()
            bean.stepPid = ""
            bean.stepTag = 1
            bean.dataListTag = "WxRoot"
            bean.dataTag = ""
            bean.itemTag = 2
            bean.btnTag = 1
            bean.showStr1 = invalidNames[i]
            bean.status = invalidStatuses[i]
            invalidItems.add(bean)
        }
    }

    // 构建今后 21 天的可到访日期列表，有试听课的日期可继续选择试听课
    private fun buildDateItems(bean: ResetClueStatusBean) {
        // Collects the yyyy-MM-dd date strings of the loaded audition classes, so that any day
        // with at least one class can be marked below.
        val hasOptions = ArrayList<String>()
        if (!this.auditionList.isNullOrEmpty()) {
            val dates = ArrayList<String>()
            for (item in this.auditionList) {
                dates.add(item.date)
            }
            if (dates.isNotEmpty()) {
                hasOptions.addAll(dates)
            }
        }

        if (dateItems.isNotEmpty()) dateItems.clear()

        val today = Date()
        val daysAhead = 21
        // Builds 21 rows, for today through today plus 20 days. Each row shows
        // 【weekday】yyyy-MM-dd, has status 4 and keeps its day in seconds as date.
        for (i in 0 until daysAhead) {
            val date = DateUtils.addField(today, Calendar.DAY_OF_MONTH, i)
            val dayIndex = CommonUtils.getWeekdayIndex(date)
            val weekName = CommonUtils.getWeekdayNameCnShort(dayIndex)
            val dateStr = "【$weekName】"
            val displayDate = DateUtils.formatDate(date, "yyyy-MM-dd")
            var dateStr2 = dateStr + displayDate
            var itemTag = 2
            var dataTag = ""
            var stepPidName = ""
            // A day that has an audition class becomes drillable: itemTag 1, a 试 suffix and
            // dataTag YxGjDfSt, so tapping it opens buildAuditionItems. Every other day is a plain
            // selectable leaf with itemTag 2. For example, if the only class falls on the day at i
            // = 3, only that row is drillable.
            if (hasOptions.isNotEmpty() && hasOptions.contains(displayDate)) {
                dateStr2 = "$dateStr$displayDate" + "试"
                itemTag = 1
                dataTag = "YxGjDfSt"
                stepPidName = dateStr2
            }
            var item = ResetClueStatusBean()
            item.stepPid = "YxGjDf"
            item.stepPidName = stepPidName
            item.stepTag = 3
            item.dataListTag = "YxGjDf"
            item.dataTag = dataTag
            item.itemTag = itemTag
            item.btnTag = 1
            item.showStr1 = dateStr2
            item.status = 4
            item.date = date.time / 1000
            item.dateStr = displayDate
            dateItems.add(item)
        }

        // Dismisses the loader shown in loadAuditionList. It then pushes a breadcrumb for the
        // tapped 可承诺到访 row and shows the dates with the confirm button visible but disabled until
        // a row is selected.
        loadingData.dismiss()
        updateNavTitle(bean.stepPid, bean.stepPidName ?: "")
        showingSubList = true
        adapter.setSelectedTime("YxGjDf")
        adapter.setItems(dateItems)
        updateSureButton(false)
    }

    // 根据当前列表层级更新确定按钮显隐与可用性
    private fun updateSureButton(enabled: Boolean) {
        // On a sub-list the button is shown and its enabled state follows the argument; on a
        // branch list it is hidden and the argument is ignored.
        if (showingSubList) {
            sureButton.visibility = View.VISIBLE
            sureButton.isEnabled = enabled
        } else {
            sureButton.visibility = View.GONE
        }
    }

    // 构建试听课子页 item 列表（仅到校 + 所选日期的试听课）
    private fun buildAuditionItems(bean: ResetClueStatusBean) {
        // Builds the audition sub-list for one tapped date row. It uses three parallel lists
        // (label, time, course id) that must grow together, because they are read back by the same
        // index below.
        loadingData.show()

        val options = ArrayList<String>()
        val times = ArrayList<Long>()
        val ids = ArrayList<String>()

        // The first row is always "visit only": status 4, the tapped date's time in seconds, and
        // an empty audiId. With no matching classes, it is the only row.
        options.add("仅到校，不预约试听")
        times.add(bean.date)
        ids.add("")

        val dateStr = bean.dateStr ?: ""
        // A row's classes are matched by exact string equality between the class date and the
        // row's yyyy-MM-dd dateStr. A blank dateStr skips matching, which leaves only the
        // visit-only row.
        if (dateStr.isNotEmpty()) {
            val filtered = ArrayList<ClassAuditionListModel.DataBean>()
            for (item in auditionList) {
                if (item.date.isNotEmpty() && item.date == dateStr) {
                    filtered.add(item)
                }
            }
            if (filtered.isNotEmpty()) {
                for (item in filtered) {
                    val startTimeStr = CommonUtils.formatTimestamp(item.startTime, "HH:mm")
                    val endTimeStr = CommonUtils.formatTimestamp(item.endTime, "HH:mm")
                    // Each class label reads as its start and end in HH:mm, then its category and
                    // age range; its start time and id go into the other two lists.
                    options.add("$startTimeStr-$endTimeStr ${item.category} ${item.auditionAgeRange}")
                    times.add(item.startTime)
                    ids.add(item.id)
                }
            }
        }

        if (auditionItems.isNotEmpty()) auditionItems.clear()

        val optionsSize = options.size
        if (optionsSize > 0) {
            for (i in 0 until optionsSize) {
                val childBean = ResetClueStatusBean()
                childBean.stepPid = "YxGjDfSt"
                childBean.stepPidName = ""
                childBean.stepTag = 4
                childBean.dataListTag = "YxGjDfSt"
                childBean.dataTag = ""
                childBean.itemTag = 2
                childBean.btnTag = 1
                childBean.showStr1 = options[i]
                // Row 0 (visit only) submits status 4, and any booked class submits status 6.
                // onSureClick sends each row's date as VisitTime and audiId as AuditionCourseId.
                if (i == 0) childBean.status = 4
                else childBean.status = 6
                childBean.date = times[i]
                // Every row keeps the tapped day's date string, including the class rows.
                childBean.dateStr = dateStr
                childBean.audiId = ids[i]
                auditionItems.add(childBean)
            }
        }

        // The loader shown at the start is dismissed here in the same call, because this list
        // needs no request.
        loadingData.dismiss()
        updateNavTitle(bean.stepPid, bean.stepPidName ?: "")
        showingSubList = true
        adapter.setSelectedTime("YxGjDfSt")
        adapter.setItems(auditionItems)
        updateSureButton(false)
    }

    // 根据导航栏 pid 切换至对应数据列表
    private fun navigateTo(pid: String) {
        // Handles breadcrumb taps. It shows an already built list again and pushes no breadcrumb.
        // "Root" also clears the breadcrumb bar and hides it. The date, audition and today's-class
        // lists are shown as they were last built. The showingSubList and button states mirror
        // handleItemClick, so both must be changed together.
        when (pid) {
            "Root" -> {
                netDirTitle.clearList()
                netDirTitle.visibility = View.GONE
                showingSubList = false
                adapter.setSelectedTime("Root")
                adapter.setItems(rootItems)
                updateSureButton(false)
            }
            "YxRoot" -> {
                showingSubList = false
                adapter.setSelectedTime("YxRoot")
                adapter.setItems(followUpItems)
                updateSureButton(false)
            }
            "WxRoot" -> {
                showingSubList = true
                adapter.setSelectedTime("WxRoot")
                adapter.setItems(invalidItems)
                updateSureButton(false)
            }
            "YxGj" -> {
                showingSubList = false
                adapter.setSelectedTime("YxGj")
                adapter.setItems(yxFollowItems)
                updateSureButton(false)
            }
            "YxGjDf" -> {
                showingSubList = true
                adapter.setSelectedTime("YxGjDf")
                adapter.setItems(dateItems)
                updateSureButton(false)
            }
            "YxGjDfSt" -> {
                showingSubList = true
                adapter.setSelectedTime("YxGjDfSt")
                adapter.setItems(auditionItems)
                updateSureButton(false)
            }
            "YxGjJx" -> {
                showingSubList = true
                adapter.setSelectedTime("YxGjJx")
                adapter.setItems(visitItems)
                updateSureButton(true)
            }
            "YxGjWt" -> {
                showingSubList = true
                adapter.setSelectedTime("YxGjWt")
                adapter.setItems(waitItems)
                updateSureButton(true)
            }
            "YxGjSt" -> {
                showingSubList = true
                adapter.setSelectedTime("YxGjSt")
                adapter.setItems(attendItems)
                updateSureButton(false)
            }
            "YxSd" -> {
                showingSubList = true
                adapter.setSelectedTime("YxSd")
                adapter.setItems(noDemandItems)
                updateSureButton(false)
            }
        }
    }

    // 点击确定按钮
    private fun onSureClick() {
        // Row 0 is the default, and the selected row is used only when the index is above 0, so
        // index 0 and any negative index both submit row 0. On the single-row lists YxGjJx and
        // YxGjWt the button is enabled right away, and that single row is what gets submitted.
        var itemData: ResetClueStatusBean? = adapter.getItem(0)
        if (adapter.getSelectedIndex() > 0) {
            itemData = adapter.getItem(adapter.getSelectedIndex())
        }
        if (itemData == null) return

        // All time and course fields are reset on each press, so a value from a list visited
        // earlier cannot leak into this request.
        clueStatus = itemData.status
        nextPhoneTime = 0
        visitTime = 0
        auditionCourseId = ""

        // The current list key decides where the row's date and audiId go. WxRoot and YxSd fall
        // through and send only the status, with zeroed times and an empty course id.
        when (adapter.getSelectedTime()) {
            "YxGjDf" -> visitTime = itemData.date
            "YxGjJx" -> nextPhoneTime = itemData.date
            "YxGjWt" -> nextPhoneTime = itemData.date
            "YxGjSt" -> auditionCourseId = itemData.audiId
            "YxGjDfSt" -> {
                visitTime = itemData.date
                auditionCourseId = itemData.audiId
            }
        }

        // Only a From extra equal to ClueDetail submits the single clueId; any other value,
        // including an empty one, takes the batch path.
        if (this.from == "ClueDetail") submitSingleClue()
        else submitBatchClues()
    }

    // 构建"加入今日随堂试听课"子页 item 列表
    private fun buildAttendItems(courses: List<TodaySchoolCourseBean.DataBean>, bean: ResetClueStatusBean) {
        // Builds one row per class of today, labelled 已上 when the class Status is "2" and 未上
        // otherwise, with the class name and teacher as a second line. Each row submits status 15
        // with the class Id as AuditionCourseId. The caller reaches this only with a non-empty
        // list.
        if (attendItems.isNotEmpty()) attendItems.clear()
        for (item in courses) {
            val startTimeStr = CommonUtils.formatTimestamp(item.StartTime, "HH:mm")
            val endTimeStr = CommonUtils.formatTimestamp(item.EndTime, "HH:mm")
            var prefix = "未上"
            if (item.Status == "2") prefix = "已上"
            val text = "$prefix $startTimeStr-$endTimeStr"
            val detail = "${item.ClassName}（${item.TeacherName}）"

            val childBean = ResetClueStatusBean()
            childBean.stepPid = ""
            childBean.stepPidName = ""
            childBean.stepTag = 3
            childBean.dataListTag = "YxGjSt"
            childBean.dataTag = ""
            childBean.itemTag = 3
            childBean.btnTag = 1
            childBean.showStr1 = text
            childBean.showStr2 = detail
            childBean.status = 15
            childBean.date = item.StartTime
            childBean.dateStr = item.Date
            childBean.audiId = item.Id
            attendItems.add(childBean)
        }

        loadingData.dismiss()
        updateNavTitle(bean.stepPid, bean.stepPidName ?: "")
        showingSubList = true
        adapter.setSelectedTime("YxGjSt")
        adapter.setItems(attendItems)
        updateSureButton(false)
    }

    // 根据 item 类型与 dataTag 跳转至对应列表
    private fun handleItemClick(itemData: ResetClueStatusBean) {
        // Rows whose itemTag is not 1 are ignored here; selection is reported through onSelect
        // instead. YxGjDf and YxGjSt wait for a network call, and YxGjDfSt rebuilds its list,
        // before anything is shown. Each of those paths pushes its own breadcrumb, while every
        // other key switches lists at once. For each branch row the breadcrumb pid is its stepPid,
        // which equals its dataTag, so a later breadcrumb tap reaches the matching case in
        // navigateTo.
        if (itemData.itemTag != 1) return
        when (itemData.dataTag) {
            "YxRoot" -> {
                updateNavTitle(itemData.stepPid, itemData.stepPidName ?: "")
                showingSubList = false
                adapter.setSelectedTime("YxRoot")
                adapter.setItems(followUpItems)
                updateSureButton(false)
            }
            "WxRoot" -> {
                updateNavTitle(itemData.stepPid, itemData.stepPidName ?: "")
                showingSubList = true
                adapter.setSelectedTime("WxRoot")
                adapter.setItems(invalidItems)
                updateSureButton(false)
            }
            "YxGj" -> {
                updateNavTitle(itemData.stepPid, itemData.stepPidName ?: "")
                showingSubList = false
                adapter.setSelectedTime("YxGj")
                adapter.setItems(yxFollowItems)
                updateSureButton(false)
            }
            "YxGjDf" -> {
                loadAuditionList(itemData)
            }
            "YxGjDfSt" -> {
                buildAuditionItems(itemData)
            }
            "YxGjJx" -> {
                updateNavTitle(itemData.stepPid, itemData.stepPidName ?: "")
                showingSubList = true
                adapter.setSelectedTime("YxGjJx")
                adapter.setItems(visitItems)
                updateSureButton(true)
            }
            "YxGjWt" -> {
                updateNavTitle(itemData.stepPid, itemData.stepPidName ?: "")
                showingSubList = true
                adapter.setSelectedTime("YxGjWt")
                adapter.setItems(waitItems)
                updateSureButton(true)
            }
            "YxGjSt" -> {
                loadTodayCourses(itemData)
            }
            "YxSd" -> {
                updateNavTitle(itemData.stepPid, itemData.stepPidName ?: "")
                showingSubList = true
                adapter.setSelectedTime("YxSd")
                adapter.setItems(noDemandItems)
                updateSureButton(false)
            }
        }
    }

    // 将当前 item 同步入导航栏并按需显示
    private fun updateNavTitle(pid: String?, name: String) {
        // The breadcrumb bar is made visible only on the two first-level keys; deeper levels are
        // pushed onto a bar that is already showing. "Root" in navigateTo hides it again.
        if (pid == "YxRoot" || pid == "WxRoot") netDirTitle.visibility = View.VISIBLE
        val dirModel = NetDirTitleModel()
        dirModel.pid = pid ?: ""
        dirModel.name = name
        netDirTitle.addDir(dirModel)
    }

    // 加载试听课列表
    private fun loadAuditionList(itemData: ResetClueStatusBean) {
        // Clears the cached classes and loads audition classes from today through 21 days ahead.
        // Success, a non-zero code and a failure all end in buildDateItems, so the date list
        // always appears. Without loaded classes no day is marked drillable, and buildDateItems
        // dismisses the loader shown here.
        if (auditionList.isNotEmpty()) auditionList.clear()
        loadingData.show()

        val userInfo = UserSession.instance
        val startDate = DateUtils.formatDateOffset("yyyy-MM-dd", Calendar.DAY_OF_MONTH, 0)
        val endDate = DateUtils.formatDateOffset("yyyy-MM-dd", Calendar.DAY_OF_MONTH, 21)

        val options = LinkedHashMap<String, Any>()
        options["SchoolId"] = userInfo.schoolId
        options["StartDate"] = startDate
        options["EndDate"] = endDate
        options["ClassType"] = "shiting"
        options["Status"] = "0"

        OrganizationApi.getAuditionClassList(options,
            success@{ result ->
                if (result.code == 0) {
                    result.data?.let {
                        if (it.isNotEmpty()) auditionList.addAll(it)
                    }
                }
                buildDateItems(itemData)
            }, failure@{ code, msg ->
                buildDateItems(itemData)
            })
    }

    // 加载当日随堂试听课
    private fun loadTodayCourses(itemData: ResetClueStatusBean) {
        // Loads today's classes. An empty result or an error only shows a toast and leaves the
        // current list in place, so the 加入今日随堂试听课 list is shown only when at least one class comes
        // back.
        loadingData.show()
        val userInfo = UserSession.instance
        val date = DateUtils.formatDateOffset("yyyy-MM-dd", Calendar.DAY_OF_MONTH, 0)
        val options = LinkedHashMap<String, Any>()
        options["SchoolId"] = userInfo.schoolId
        options["Date"] = date
        options["IsFollow"] = 1
        options["IsShow"] = 1
        ApiClient.getTodaySchoolCourse(options,
            success@{ result ->
                loadingData.dismiss()
                if (result.code == 0) {
                    val courses = result.data
                    if (!courses.isNullOrEmpty()) buildAttendItems(courses, itemData)
                    else ToastUtils.show("今日没有随堂试听课")
                } else {
                    ToastUtils.show(result.message)
                }
            }, failure@{ code, msg ->
                loadingData.dismiss()
                ToastUtils.show(msg)
            })
    }

    // 绑定点击事件与导航器回调
    private fun bindListeners() {
        backButton.setOnClickListener(this)
        sureButton.setOnClickListener(this)

        // Only callbacks with init equal to 1 and a non-null pid navigate; any other init value is
        // ignored.
        netDirTitle.setCallback(object : NetDirCallback {
            override fun onResult(init: Int, pid: String?, data: Any?) {
                if (init == 1) {
                    pid?.let { navigateTo(it) }
                }
            }
        })

        adapter.setListener(object : ResetClueStatusAdp.ItemActionListener {
            override   fun onSelect(itemData: ResetClueStatusBean) {
                // Selecting a row enables the button only on a sub-list and only when the adapter
                // reports a selected index of 0 or more.
                if (showingSubList && adapter.getSelectedIndex() >= 0) {
                    sureButton.isEnabled = true
                }
            }

            override fun onRemove(itemData: ResetClueStatusBean) {
                // Row taps arrive through onRemove and are routed to handleItemClick, which
                // decides whether the row drills down.
                handleItemClick(itemData)
            }

            override fun onTimeClick(itemData: ResetClueStatusBean, tvShow: AppCompatTextView) {
                showDatePickerFor(itemData, tvShow)
            }
        })
    }

    /** 创建页面视图 */
    override fun createContentView(): View {
        // Builds the page in code as a vertical stack: status-bar spacer, title bar, breadcrumb
        // bar, a list that takes the remaining height, and the confirm button. It assigns every
        // lateinit view and the adapter, which the other setup methods and list handlers depend
        // on.
        val params = ParamsUtil.getLazyInstance()
        val viewUtil = CreateViewUtil.getInstance()

        // 整包作为根布局
        val rootContainer = LinearLayout(this).apply {
            params.applyDefaultLayoutParams(
                params.getTypePlain(),
                this,
                params.getMatchParent(),
                params.getMatchParent(),
                params.getUndefinedValue(),
                params.getUndefinedValue()
            )
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(ThemeColors.colorBgLight)
        }

        // 顶部状态栏占位
        val statusBarView = View(activityContext).apply {
            setBackgroundColor(ThemeColors.colorCardWhite)
        }
        // The spacer is sized to the status bar height, so the white title bar starts just below
        // the system bar.
        val statusBarHeight = ScreenUtils.statusBarHeight(activityContext)
        params.applyDefaultLayoutParams(
            params.getTypeLinear(),
            statusBarView,
            params.getMatchParent(),
            statusBarHeight,
            params.getUndefinedValue(),
            params.getUndefinedValue()
        )
        rootContainer.addView(statusBarView)

        // Both title margins equal the back button's width plus its extra spacing, so the centred
        // title stays clear of the button on the left and stays centred.
        val horizontalMargin = params.getHeightPx(56f) + params.getWidthPx(60f)

        // 构建标题根布局
        val titleRootRelative = RelativeLayout(this).apply {
            params.applyDefaultLayoutParams(
                params.getTypeLinear(),
                this,
                params.getMatchParent(),
                params.getHeightPx(88f),
                params.getUndefinedValue(),
                params.getUndefinedValue()
            )
            setBackgroundColor(ThemeColors.colorCardWhite)
        }
        rootContainer.addView(titleRootRelative)

        // 构建返回按钮
        backButton = AppCompatImageView(this).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            params.applyDefaultLayoutParams(
                params.getTypeRelative(),
                this,
                params.getHeightPx(56f),
                params.getHeightPx(56f),
                params.getWidthPx(30f),
                params.getHeightPx(16f)
            )
            setImageResource(R.drawable.fanhui_c)
        }
        titleRootRelative.addView(backButton)

        // 构建标题
        titleText = viewUtil.createTextView(this, -11513776, params.scaleHeight(36f), 1).apply {
            gravity = Gravity.CENTER
            text = "修改线索状态"
            params.applyLayoutParamsWithMargins(
                params.getTypeRelative(),
                this,
                params.getMatchParent(),
                params.getMatchParent(),
                horizontalMargin,
                params.getUndefinedValue(),
                horizontalMargin,
                params.getUndefinedValue()
            )
            // The title shrinks uniformly from the scaled 36 size down to 9 px in 1 px steps when
            // the text does not fit between the margins.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                this, 9, params.getHeightPx(36f), 1, TypedValue.COMPLEX_UNIT_PX
            )
        }
        titleRootRelative.addView(titleText)

        // 构建顶部导航栏
        netDirTitle = NetDirTitleLayout(this).apply {
            params.applyLayoutParamsWithMargins(
                params.getTypeLinear(),
                this,
                params.getMatchParent(),
                params.getHeightPx(60f),
                params.getWidthPx(30f),
                params.getUndefinedValue(),
                params.getWidthPx(30f),
                params.getUndefinedValue()
            )
            setBackgroundColor(-460552)
        }
        rootContainer.addView(netDirTitle)

        // 构建主列表
        recyclerView = RecyclerView(this).apply {
            // Height 0 with weight 1 lets the list take whatever height the other rows leave.
            params.setLinearWeightParams(
                this,
                params.getMatchParent(),
                0,
                1.0f
            )
            setBackgroundColor(Color.WHITE)
        }
        rootContainer.addView(recyclerView)

        // 构建底部确定按钮
        sureButton = AppCompatTextView(this).apply {
            params.applyDefaultLayoutParams(
                params.getTypeLinear(),
                this,
                params.getMatchParent(),
                params.getHeightPx(88f),
                params.getUndefinedValue(),
                params.getUndefinedValue()
            )
            gravity = Gravity.CENTER
            setTextColor(CommonUtils.createColorStateList(-1, -1, -6710887))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(34f))
            text = "确定修改状态"
            background = CommonUtils.createThreeStateDrawable(-7958593, -7958593, -921103, 0f)
        }
        rootContainer.addView(sureButton)

        // 构建列表管理器并注入适配器
        layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        // The adapter is created here, before initData calls setItems and before bindListeners
        // attaches its listener.
        adapter = ResetClueStatusAdp(activityContext)
        recyclerView.adapter = adapter

        return rootContainer
    }

    /** 初始化数据：构建各层级数据源并展示根列表 */
    override fun initData() {
        // Rebuilds the fixed tree and shows the root list under the "Root" key, which both click
        // handlers use as the top level.
        buildRootItems()
        adapter.setSelectedTime("Root")
        adapter.setItems(rootItems)
    }

    /** 初始化视图、事件监听 */
    override fun initViews() {
        // The root breadcrumb uses pid "Root", so tapping it reaches the "Root" case in
        // navigateTo. The bar and button start hidden and are shown as the user drills down.
        val rootDir = NetDirTitleModel()
        rootDir.pid = "Root"
        rootDir.name = "修改线索状态"
        netDirTitle.setRootData(rootDir)
        netDirTitle.visibility = View.GONE
        sureButton.visibility = View.GONE
        bindListeners()
    }

    /** 初始化加载数据：从 Intent 解析 from / clueId / clueIds */
    override fun initLoadingData() {
        // Reads the From, ClueId and ClueIds extras. Missing strings become empty, while ClueIds
        // may stay null; submitBatchClues handles the null case.
        super.initLoadingData()
        if (intent != null) {
            this.from = intent.getStringExtra("From") ?: ""
            this.clueId = intent.getStringExtra("ClueId") ?: ""
            this.clueIds = intent.getStringArrayListExtra("ClueIds")
        }
    }

    override fun getLayoutId(): Int {
        return 0
    }

    /** 统一点击事件出口 */
    override fun onClick(v: View) {
        // Drops the click when isFastClickA(500) returns true. Views are matched by identity with
        // ===, and clicks from any other view do nothing.
        if (CommonUtils.isFastClickA(500)) return
        if (v === backButton) finish()
        else if (v === sureButton) onSureClick()
    }
}
