/*
 * Shows one class's timetable entries in a list and opens a student roster popup for a chosen
 * entry. newInstance packs the class, teacher and school values into the fragment arguments, and
 * initView reads them back into fields. createContentView builds the views in code and creates the
 * adapter. Because initView's setupAdapterListener uses adapter!!, createContentView must run
 * before it. loadData and onVisible both reach loadTimetable, which the isLoading flag guards and
 * which either fills the adapter or shows the no-data view.
 */
package com.melnodex.modulestu.fragments

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.baseview.BaseFragment
import com.valtarex.loading.LoadingLayout
import com.valtarex.model.ClassTableStuListBean
import com.valtarex.model.QueryClassTimeTableModel
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshLayout
import com.valtarex.views.view_dialog.LoadingDialog
import com.melnodex.modulestu.adpters.ClassTimetableListAdp
import com.melnodex.modulestu.views.PageTransitionPopup
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import java.util.HashMap

/**
 * 班级课表列表Frag
 */
class FragClassTimetableList : BaseFragment() {
    
    companion object Factory {
        /**
         * The keys written here must match the ones initView reads; surNum is stored as an int,
         * and initView reads it back with 0 as the default.
         */
        fun newInstance(
            classId: String,
            className: String,
            teacherId: String,
            teacherName: String,
            schoolId: String,
            category: String,
            courseType: String,
            surNum: Int
        ): FragClassTimetableList {
            val frag = FragClassTimetableList()
            val bundle = Bundle()
            bundle.putString("ClassId", classId)
            bundle.putString("ClassName", className)
            bundle.putString("TeacherId", teacherId)
            bundle.putString("TeacherName", teacherName)
            bundle.putString("SchoolId", schoolId)
            bundle.putString("Category", category)
            bundle.putString("CourseType", courseType)
            bundle.putInt("SurNum", surNum)
            frag.arguments = bundle
            return frag
        }
    }


    private lateinit var recyclerView: RecyclerView
    private lateinit var refreshLayout: DuoRefreshLayout
    private lateinit var loadingLayout: LoadingLayout
    private lateinit var loadingDialog: LoadingDialog
    private var adapter: ClassTimetableListAdp? = null

    /**
     * Kept so that onVisible can reapply the mode after the adapter's items are replaced.
     */
    private var isEditMode = false
    /**
     * Set when a timetable request starts and cleared in both the success and failure callbacks,
     * so only one request is in flight at a time.
     */
    private var isLoading = false
    private var classId = ""
    private var className = ""
    private var teacherId = ""
    private var teacherName = ""
    private var schoolId = ""
    private var category = ""
    private var courseType = ""
    private var surNum = 0




    /**
     * The layout id is 0 because the whole view tree comes from createContentView.
     */
    override fun getLayoutId(): Int = 0

    fun onHide() {
    }

    override fun loadData() {
        super.loadData()
        loadTimetable()
    }

    /**
     * 设置编辑模式
     */
    fun setEditMode(editMode: Boolean) {
        // The mode is stored even while adapter is still null, so a later onVisible still applies
        // it.
        isEditMode = editMode
        adapter?.setEditMode(editMode)
    }

    override fun onVisible() {
        // 刷新时保持编辑状态
        adapter!!.setEditMode(isEditMode)
        // Reloads on every visibility change, and adapter!! needs createContentView to have run
        // first.
        loadTimetable()
    }

    /**
     * 加载课表列表数据
     */
    private fun loadTimetable() {
        // A call made while a request is pending returns at once and is not queued, so that reload
        // is lost.
        if (isLoading) return
        isLoading = true
        loadingLayout.startAnim()

        val params = HashMap<String, Any>()
        params["ClassId"] = classId
        params["StartDate"] = "2019-01-01"
        // The range runs from the fixed start date to today, formatted as yyyy-MM-dd on the device
        // clock.
        params["EndDate"] = CommonUtils.formatTimeLocale("yyyy-MM-dd", System.currentTimeMillis())
        params["Status"] = "3" // 状态

        ApiClient.queryClassTimeTableNoPage(params, { bean ->
            isLoading = false
            loadingLayout.stopAnim()
            
            // Only code 0 counts as success; null or empty data then clears the list and shows the
            // no-data view.
            if (bean.code == 0) {
                val classTimetableList = bean.data
                if (classTimetableList == null || classTimetableList.isEmpty()) {
                    // 没有课表数据
                    adapter!!.setItems(null)
                    refreshLayout.showNoData()
                    return@queryClassTimeTableNoPage
                }
                
                refreshLayout.showContent()
                adapter!!.setItems(classTimetableList)
            } else {
                // Any other code is handled like empty data and shows no message, unlike the
                // failure callback.
                adapter!!.setItems(null)
                refreshLayout.showNoData()
            }
        }, { code, message ->
            isLoading = false
            loadingLayout.stopAnim()
            // On a network failure the list is cleared, the no-data view is shown and the error
            // message is shown to the user.
            adapter!!.setItems(null)
            refreshLayout.showNoData()
            ToastUtils.show(message)
        })
    }

    /**
     * 加载课表的学员名单
     */
    private fun loadClassTable(classTableId: String) {
        // The dialog is dismissed in both callbacks, so every outcome hides it.
        loadingDialog.show()
        val params = HashMap<String, Any>()
        params["ClassTableId"] = classTableId

        ApiClient.listStudentByClassTable(params, { bean ->
            loadingDialog.dismiss()
            if (bean.code == 0) {
                val studentList = bean.data
                // studentList may be null here; showClassTableView turns that into an empty list.
                showClassTableView(studentList)
            } else {
                ToastUtils.show(bean.message)
            }
        }, { code, message ->
            loadingDialog.dismiss()
            ToastUtils.show(message)
        })
    }

    /**
     * 设置适配器监听
     */
    private fun setupAdapterListener() {
        adapter!!.setListener(object : ClassTimetableListAdp.OnItemActionListener {
            override fun onAdjust(data: QueryClassTimeTableModel.DataBean) {
                // 调课
                val schoolId = data.schoolId ?: ""
                ARouter.getInstance().build("/stu/ChangeCourseSchedule").withString("SchoolId", schoolId)
                    .withSerializable("ClassTableData", data)
                    .navigation()
            }

            override fun onCancel(data: QueryClassTimeTableModel.DataBean) {
                // 查看名单
                val classTableId = data.id ?: ""
                loadClassTable(classTableId)
            }
        })
    }

    /**
     * 显示学员名单弹窗
     */
    private fun showClassTableView(stuList: List<ClassTableStuListBean.DataBean>?) {
        val popup = PageTransitionPopup(getHostContext())
        popup.setData(stuList ?: ArrayList())
        popup.show()
    }

    override fun createContentView(): View {
        val pu = ParamsUtil.getLazyInstance()
        val ciu = CreateViewUtil.getInstance()
        val baseContainer = ciu.createRelativeLayout(getHostContext())

        recyclerView = RecyclerView(getHostContext())
        // 0xfff8f8f8 is an opaque ARGB light grey; toInt is needed because the literal exceeds
        // Int.MAX_VALUE.
        recyclerView!!.setBackgroundColor(0xfff8f8f8.toInt())

        refreshLayout = DuoRefreshLayout(getHostContext())
        refreshLayout!!.setContentView(recyclerView)
        // -0x1 is 0xFFFFFFFF as an int, which is opaque white.
        refreshLayout!!.setNoDataBackground(-0x1)
        pu.applyDefaultLayoutParams(
            pu.typeRelative,
            refreshLayout,
            pu.matchParent,
            pu.matchParent,
            pu.undefinedValue,
            pu.undefinedValue
        )
        // refreshLayout is added before loadingLayout, so the loading overlay is drawn above the
        // list in the RelativeLayout.
        baseContainer.addView(refreshLayout)

        loadingLayout = LoadingLayout(getHostContext())
        pu.applyDefaultLayoutParams(
            pu.typeRelative,
            loadingLayout,
            pu.matchParent,
            pu.matchParent,
            pu.undefinedValue,
            pu.undefinedValue
        )
        baseContainer.addView(loadingLayout)
        // The overlay starts hidden until a load begins.
        loadingLayout!!.visibility = View.GONE
        
        refreshLayout!!.showContent()

        // 禁止下拉刷新和上拉加载
        refreshLayout!!.setRefreshEnable(false)
        refreshLayout!!.setLoadMoreEnable(false)

        recyclerView!!.layoutManager = LinearLayoutManager(getHostContext())
        // This is the only place the adapter is created, and every adapter!! elsewhere relies on
        // it.
        adapter = ClassTimetableListAdp(getHostContext())
        recyclerView!!.adapter = adapter

        return baseContainer
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        loadingDialog = LoadingDialog(getHostContext())

        // 获取传递的参数
        if (arguments != null) {
            // Missing keys fall back to empty strings, so the fields are never null.
            classId = arguments!!.getString("ClassId") ?: ""
            className = arguments!!.getString("ClassName") ?: ""
            teacherId = arguments!!.getString("TeacherId") ?: ""
            teacherName = arguments!!.getString("TeacherName") ?: ""
            schoolId = arguments!!.getString("SchoolId") ?: ""
            category = arguments!!.getString("Category") ?: ""
            courseType = arguments!!.getString("CourseType") ?: ""
            surNum = arguments!!.getInt("SurNum", 0)
        }

        // The listener can be attached here because createContentView has already created the
        // adapter.
        setupAdapterListener()
    }

}
