/*
 * Lets the user lay out a class's lessons across the school's enabled classrooms and shows the
 * scheduled and unscheduled lesson counts in the title bar. Classrooms load on every onStart, and
 * each load rebuilds a tabbed ViewPager with one MTFragment page per room. Schedule entries live
 * in scheduleRecord and change only through the public methods recordSchedule, removeSchedule,
 * adjustCounts and resetSchedule. When Next is pressed with no lessons left unscheduled, the
 * record is attached to createClassParam. It is then sent as a timetable reset, sent through
 * addAuditionClass, or passed on to the confirm screen.
 */
package com.melnodex.modulestu

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.model.QueryClassTimeTableModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.NoDataView
import com.valtarex.views.viewd.OptionDialog3
import com.valtarex.views.x_tablayout.XTabLayout
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.fragments.MTFragment
import com.melnodex.modulestu.models.ClassRoomListModel
import com.melnodex.modulestu.models.CreateClassClassesModel
import com.melnodex.modulestu.models.SCreateClassParamModel
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Reached through this route; callers supply the CreateClassParam, FromType and JumpFrom extras
 * that initLoadingData reads.
 */
@Route(path = "/stu/SlcTimeTable")
class SSlcTimeTableActivity : BaseActivity(), View.OnClickListener {

    /** 未排课节数 */
    var unDoNum: Int = 0
        /**
         * Changes only through updateCounts; it starts at ClassHour - PackNumber + 1 and moves
         * opposite to doNum.
         */
        private set
    /**
     * Blocks a second classroom request while one is in flight; both API callbacks reset it.
     */
    private var isLoadingRooms: Boolean = false
    private lateinit var rootView: LinearLayout
    private lateinit var tvTitleStatus: AppCompatTextView
    private lateinit var btnNext: AppCompatTextView
    private lateinit var tabOptions: XTabLayout
    private lateinit var vpPage: ViewPager
    private lateinit var noDataView: NoDataView
    /** 创建班级参数 */
    var createClassParam: SCreateClassParamModel? = null
        /**
         * Read from the intent; when it is null, initData shows the lost-class message and zero
         * counts.
         */
        private set
    /** 课程时间表排课记录 */
    var scheduleRecord: HashMap<String, HashMap<String, QueryClassTimeTableModel.DataBean>> = HashMap()
        /**
         * Outer key maps to an inner map of cellId to timetable bean, where each cellId has the
         * form "key,startTime" built by recordSchedule.
         */
        private set
    /**
     * Guards submitCreateClass against repeated submits until a callback clears it.
     */
    private var isCreating = false

    /**已排课节数*/
    var doNum: Int = 0
        private set
    /**
     * Guards submitResetTable in the same way.
     */
    private var isSubmitting: Boolean = false

    /**
     * The value "ResetClassTable" makes Next call submitResetTable instead of a create flow.
     */
    private var fromType:String = ""
    private var jumpFrom:String = ""
    /**
     * False only when JumpFrom is "StPaiKe"; passed to every room page as "ConCanOld".
     */
    private var conCanOld:Boolean = true

    /**
     * Cleared and refilled from scheduleList on each submitCreateClass.
     */
    private val classTimeTableModels = ArrayList<CreateClassClassesModel>()
    /**
     * Kept in ascending startTime order by collectScheduleList.
     */
    private var scheduleList = ArrayList<QueryClassTimeTableModel.DataBean>()

    /** 每个教室对应的页面 */
    private var fragments = ArrayList<MTFragment>()
    /**
     * Bumped on each setupPager so adapter item ids differ between rebuilds.
     */
    private var pagerGeneration = 0L

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initViews() {
    }

    /**
     * Registers for EventBus here and unregisters in onDestroy; the intent extras must be read
     * before initData uses createClassParam and jumpFrom.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        EventBus.getDefault().register(this)
       if(intent!=null){
           createClassParam = intent.getSerializableExtra("CreateClassParam") as SCreateClassParamModel?
           fromType = intent.getStringExtra("FromType")?:""
           jumpFrom = intent.getStringExtra("JumpFrom")?:""
       }
    }

    private fun loadClassRooms() {
        if(isLoadingRooms){
            return
        }

        isLoadingRooms = true
        showProgress(true)
        val params = java.util.LinkedHashMap<String, Any>()
        params["school_id"] = UserSession.getInstance().schoolId
        params["IsOnlyEnable"] = 1
        EducationApi.listClassrooms(params, { t ->
            isLoadingRooms = false
            cancelProgress()

            if(t.code == 0){
                val list = t.data
                if(list != null && list.isNotEmpty()){
                    noDataView.setVisibility(View.GONE)
                    setupPager(list)
                }else{
                    noDataView.setVisibility(View.VISIBLE)
                }
            }else{
                ToastUtils.showToast(t.message)
                noDataView.setVisibility(View.VISIBLE)
            }
        }, { status, statusMsg ->
            isLoadingRooms = false
            cancelProgress()
            ToastUtils.showToast(statusMsg)
            noDataView.setVisibility(View.VISIBLE)
        })
    }

    /**
     * Dereferences btnNext and noDataView, so it needs createContentView to have built them and
     * initLoadingData to have read the extras.
     */
    override fun initData() {

        conCanOld = jumpFrom != "StPaiKe"

        btnNext.setEnabled(true)
        bindListeners()

        if(createClassParam != null){
            noDataView.setVisibility(View.GONE)
            noDataView.setNoDataOneText(getString(R.string.s_school_no_classroom))

            // Example: ClassHour 20 and PackNumber 5 give 20 - 5 + 1 = 16 unscheduled lessons and
            // 0 scheduled.
            val totalNum = createClassParam?.ClassHour!!// 课时总节数
            val startNum = createClassParam?.PackNumber!!
            val mDoNum = 0
            val mUnDoNum = totalNum- startNum +1

            Logger.info("cpk","totalNum:$totalNum  startNum:$startNum  mUnDoNum:$mUnDoNum  mDoNum:$mDoNum")

            updateCounts(mDoNum, mUnDoNum)

        }else{
            noDataView.setVisibility(View.VISIBLE)
            // With no class parameters there is nothing to count, so both counts are zero.
            noDataView.setNoDataOneText("班级信息丢失")
            updateCounts(0,0)
        }
    }

    /**
     * Next goes through onClick; the empty-state button opens classroom creation, debounced to 500
     * ms.
     */
    private fun bindListeners() {
        btnNext.setOnClickListener(this)
        noDataView.btn.setOnClickListener{v ->
            if (!CommonUtils.isFastClickA(500)) {
                // After a room is added and the user returns, onStart reloads the room list.
                ARouter.getInstance().build("/teach/ClassRoomAdd").navigation()
            }
        }
    }

    /**
     * Builds the whole screen in code: a title bar with the title, the count line and Next, then a
     * content area of tabs, pager and empty-state view.
     */
    override fun createContentView(): View? {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()

        val rules = HashMap<Int, Int>()

        rootView = createViewUtil.createVerticalLayout(activityContext)

        val topLayout = CommonTitleLayout(activityContext)

        val titleLayout = LinearLayout(activityContext)
        titleLayout.orientation = LinearLayout.VERTICAL
        titleLayout.gravity = Gravity.CENTER
        rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(titleLayout, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.getWidthPx(153f), paramsUtil.undefinedValue, paramsUtil.getWidthPx(153f), paramsUtil.undefinedValue, rules)
        topLayout.addView(titleLayout)

        val tvTitle = createViewUtil.createSingleLineText(activityContext, -0xafafb0, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        tvTitle?.gravity = Gravity.CENTER
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), tvTitle, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.getHeightPx(3f))
        tvTitle?.text = getString(R.string.s_slc_time_title)
        titleLayout.addView(tvTitle)

        tvTitleStatus = createViewUtil.createSingleLineText(activityContext, -0x505051, paramsUtil.scaleHeight(24f), TextUtils.TruncateAt.END)
        tvTitleStatus.setId(tvTitleStatus.hashCode())
        tvTitleStatus.gravity = Gravity.CENTER
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), tvTitleStatus, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.getHeightPx(5f))
        tvTitleStatus.text = "( 已排 0 /未排 0 )"
        titleLayout.addView(tvTitleStatus)

        btnNext = createViewUtil.createSingleLineText(activityContext, -0x1, paramsUtil.scaleHeight(26f), null)
        btnNext.setId(btnNext.hashCode())
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        paramsUtil.setRelativeRules(btnNext, paramsUtil.getWidthPx(120f), paramsUtil.getHeightPx(54f), paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue, rules)
        btnNext.setText(getString(R.string.base_next))
        btnNext.setTextColor(CommonUtils.createColorStateList(-0x1, ThemeColors.getColorMask(), ThemeColors.getColorTextGray()))
        btnNext.setBackground(CommonUtils.createThreeStateDrawable(ThemeColors.getColorSlateLight(), ThemeColors.getColorSlate(), ThemeColors.getColorGrayLight(), paramsUtil.scaleHeight(4f)))
        btnNext.setGravity(Gravity.CENTER)
        topLayout.addView(btnNext)

        val titleLt = createViewUtil.createTitledLayout(activityContext, topLayout)
        rootView.addView(titleLt)


        //教室列表 与空状态视图
        val contentLt = RelativeLayout(activityContext)
        // Children of this RelativeLayout are placed by top margin: divider at 0, tabs at 1 with
        // height 88, second divider at 89 and the pager from 90, all in scaled height units.
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), contentLt, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        rootView.addView(contentLt)

        val divider1 = View(activityContext)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeRelative(), divider1, paramsUtil.matchParent, paramsUtil.getHeightPx(1f), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        divider1.setBackgroundColor(-0xe0e0f)
        contentLt.addView(divider1)

        // Used as both tab size values passed to createTabLayout.
        val tabHeight = paramsUtil.scaleHeight(34f)
        tabOptions = createViewUtil.createTabLayout(activityContext, ThemeColors.getColorDivider(), ThemeColors.getColorSlateLight(), paramsUtil.scaleHeight(4f).toInt(), ThemeColors.getColorRed(), ThemeColors.getColorSlateLight(), tabHeight, tabHeight, paramsUtil.getWidthPx(30f))
        tabOptions.setId(tabOptions.hashCode())
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeRelative(), tabOptions, paramsUtil.matchParent, paramsUtil.scaleHeight(88f).toInt(), paramsUtil.undefinedValue, paramsUtil.getHeightPx(1f))
        contentLt.addView(tabOptions)

        val divider2 = View(activityContext)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeRelative(), divider2, paramsUtil.matchParent, paramsUtil.getHeightPx(1f), paramsUtil.undefinedValue, paramsUtil.getHeightPx(89f))
        divider2.setBackgroundColor(-0xe0e0f)
        contentLt.addView(divider2)

        vpPage = ViewPager(activityContext)
        // ViewPager needs an id because FragmentPagerAdapter attaches pages to the container by id
        // and uses it in fragment tags.
        vpPage.setId(vpPage.hashCode())
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeRelative(), vpPage, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.undefinedValue, paramsUtil.getHeightPx(90f))
        contentLt.addView(vpPage)

        //空数据视图
        noDataView = NoDataView(activityContext)
        // Added last and sized to fill, so when visible it covers the tabs and pager.
        noDataView.setId(noDataView.hashCode())
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeRelative(), noDataView, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        noDataView.setNoDataOneText(getString(R.string.s_school_no_classroom))
        noDataView.setImageResource(R.drawable.kong_wuneirong)
        noDataView.setNoDataBtnText("创建教室")
        contentLt.addView(noDataView)

        // Stays hidden until a room load comes back empty or fails.
        noDataView.setVisibility(View.GONE)
        return rootView
    }

    /**
     * Runs on every return to the screen, so room changes made elsewhere show up; isLoadingRooms
     * drops overlapping calls.
     */
    override fun onStart() {
        super.onStart()
        loadClassRooms()
    }

    /**
     * Creates one MTFragment per classroom, with the room bean as "ClassRoomData" and the
     * conCanOld flag; tab titles come from room names in list order.
     */
    private fun setupPager(list: List<ClassRoomListModel.DataBean>) {

        // Old fragment instances are dropped; scheduleRecord lives on the activity, so schedule
        // data survives the rebuild.
        if (fragments.size > 0){
            fragments.clear()
        }

        val titles = ArrayList<String?>()
        for (bean in list) {
            titles.add(bean.name)
            val frag = MTFragment()
            val args = Bundle()
            args.putSerializable("ClassRoomData", bean)
            args.putBoolean("ConCanOld", this@SSlcTimeTableActivity.conCanOld)
            frag.setArguments(args)
            fragments.add(frag)
        }

        // Captured per adapter so that every adapter instance keeps its own generation.
        val generation = ++pagerGeneration
        val adapter: FragmentPagerAdapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): MTFragment {
                return fragments.get(position)
            }

            // Example: generation 2 and position 1 give (2 shl 32) + 1 = 8589934593.
            // FragmentPagerAdapter reuses a fragment only when the tag built from this id matches,
            // so a new generation forces new pages.
            override fun getItemId(position: Int): Long {
                return (generation shl 32) + position
            }

            override fun getCount(): Int {
                return fragments.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return titles.get(position)
            }
        }
        vpPage.setAdapter(adapter)
        // Links tabs to pages, using getPageTitle for the tab labels.
        tabOptions.setupWithViewPager(vpPage)
    }

    /** 更新已排、未排课数量 */
    private fun updateCounts(doNum: Int, unDoNum: Int) {

        // Stores both counts and redraws the title line; every count change in this class goes
        // through here.
        Logger.info("cpk","doNum:${doNum}  unDoNum:${unDoNum}")

        this.doNum = doNum
        this.unDoNum = unDoNum

        // Example: doNum 3 and unDoNum 13 give "( <scheduled label> 3 /<unscheduled label> 13 )".
        val title = "( "+ getString(R.string.s_slc_pked)+ " " +doNum + " /" + getString(R.string.s_slc_no_pk) + " "+ unDoNum + " )"
        val index = title.indexOf("/")
        val index2 = title.length -1
        val string = SpannableString(title)
        // Colors the text from the first "/" up to, but not including, the closing ")", so the
        // unscheduled part shows in orange.
        string.setSpan(ForegroundColorSpan(ThemeColors.getColorOrange()),index,index2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        tvTitleStatus.setText(string)
    }

    override fun onClick(v: View?) {

        // Clicks within 500 ms of the previous one are ignored.
        if(CommonUtils.isFastClickA(500))
            return

        when (v) {
            btnNext -> {
                // Next proceeds only when unDoNum is zero or below; otherwise a toast says the
                // course is not fully scheduled.
                if (unDoNum > 0) {
                    ToastUtils.showToast("课程尚未排满")
                } else {
                    //进行下一步 提交排课
                    createClassParam!!.ClassTimeTable = scheduleRecord
                    // The preceding line sets ClassTimeTable to the same scheduleRecord map. A
                    // reset goes straight to the API, CourseType "3" creates through
                    // addAuditionClass, and any other course type opens the confirm screen with
                    // the parameters serialized.
                    if(fromType=="ResetClassTable"){
                        submitResetTable()
                    }else{
                        if(createClassParam!!.CourseType=="3"){
                            submitCreateClass()
                        }else{
                            ARouter.getInstance()
                                .build("/stu/SCreateClassConfirmAct")
                                .withSerializable("CreateClassParam",createClassParam)
                                .navigation(activityContext)
                        }
                    }
                }
            }
        }
    }

    /**
     * 增加排课记录
     * @param key 记录key
     * @param data 课表内容
     * @return 排课记录cellId 格式:key,开始时间
     */
    fun recordSchedule(key: String, data: QueryClassTimeTableModel.DataBean): String {
        // Example: key "R1" and startTime 900 give cellId "R1,900". A second entry with the same
        // key and start time replaces the first, and the counts are left unchanged.
        val cellId = key + "," + data.startTime
        // Creates the inner map on first use of a key.
        if (scheduleRecord.containsKey(key)) {
            scheduleRecord.get(key)!!.put(cellId, data)
        } else {
            val scheduleData = HashMap<String, QueryClassTimeTableModel.DataBean>()
            scheduleData[cellId] = data
            scheduleRecord.put(key, scheduleData)
        }
        return cellId
    }

    /** 调整已排、未排课数量 */
    fun adjustCounts(deltaGen: Int) {
        // Moves deltaGen lessons from unscheduled to scheduled, or back when deltaGen is negative.
        // Example: 3/13 with deltaGen 2 becomes 5/11.
        val tempDoNum = doNum + deltaGen
        val tempUnDoNum = unDoNum - deltaGen
        updateCounts(tempDoNum, tempUnDoNum)
    }

    /**获取key对应的排课记录*/
    fun getScheduleForKey(key: String): HashMap<String, QueryClassTimeTableModel.DataBean>? {
        // Returns the live inner map, or null when the key was never recorded.
        return if (scheduleRecord.containsKey(key)) {
            scheduleRecord.get(key)
        } else null
    }

    /**删除排课记录*/
    fun removeSchedule(key: String, cellId: String) {
        // Counts change only when the cellId is actually present, so removing an unknown cell does
        // nothing. An emptied inner map stays under its key, and the submit code skips empty maps.
        if (scheduleRecord.containsKey(key)) {
            val hashMap = scheduleRecord.get(key)
            if (hashMap != null && hashMap.containsKey(cellId)) {
                hashMap.remove(cellId)
                Logger.info("cpk","delScheduleRecord  key:${key}  cellId:${cellId}")

                // Removing one cell moves exactly one lesson back from scheduled to unscheduled.
                val deltaGen = 1
                val tempDoNum = doNum - deltaGen
                val tempUnDoNum = unDoNum + deltaGen
                updateCounts(tempDoNum, tempUnDoNum)

            }
        }
    }

    /**重排 清空排课记录*/
    fun resetSchedule() {

        // Drops every entry and restores the starting counts from initData; the pages are not
        // rebuilt here.
        scheduleRecord.clear()

        val totalNum = createClassParam?.ClassHour!!// 课时总节数
        val startNum = createClassParam?.PackNumber!!
        val deltaGen = 0
        val tempDoNum = deltaGen
        // With deltaGen 0, this equals ClassHour - PackNumber + 1, the same start value that
        // initData uses.
        val tempUnDoNum = totalNum - startNum + 1 - deltaGen
        updateCounts(tempDoNum, tempUnDoNum)
    }

    /**
     * Sends the whole schedule for the existing classId through addClassTimeTable; on success a
     * dialog lets the user leave the screen.
     */
    private fun submitResetTable(){
        if(isSubmitting){
            return
        }
        isSubmitting = true
        showProgress(true)

        // Flattens every inner map into one list in HashMap iteration order, so no time order is
        // applied here.
        val scheduleData = ArrayList<QueryClassTimeTableModel.DataBean>()
        if(scheduleRecord.isNotEmpty()){
            for (timeTable in scheduleRecord.values) {
                if (timeTable.isNotEmpty()) {
                    for (dataBean in timeTable.values) {
                        scheduleData.add(dataBean)
                    }
                }
            }
        }

        // Null room ids and dates become "", and null times become 0.
        val classTimeTable = ArrayList<CreateClassClassesModel>()
        if(scheduleData.isNotEmpty()){
            for (list in scheduleData) {
                val BeanModel = CreateClassClassesModel()
                BeanModel.ClassRoomId = list.classRoomId?:""
                BeanModel.Date = list.date?:""
                BeanModel.StartTime = list.startTime ?: 0
                BeanModel.EndTime = list.endTime ?: 0
                classTimeTable.add(BeanModel)
            }
        }

        val params = LinkedHashMap<String, Any>()
        params["ClassId"] = createClassParam!!.classId
        params["ClassTimeTable"] = classTimeTable
        // Both branches and the error callback clear isSubmitting and the progress indicator
        // before showing the outcome.
        EducationApi.addClassTimeTable(params, { data ->
            if(data.code==0){
                isSubmitting = false
                cancelProgress()
                showSuccessDialog()
            }else{
                isSubmitting = false
                cancelProgress()
                ToastUtils.showToast(data.message)
            }
        }, { status, statusMsg ->
            isSubmitting = false
            cancelProgress()
            ToastUtils.showToast(statusMsg)
        })
    }
    /**
     * Creates the class through addAuditionClass, using session ids and fields from
     * createClassParam, with the lessons sorted by start time.
     */
    private fun submitCreateClass() {
        if (isCreating)
            return
        isCreating = true
        showProgress(false)
        // Reads createClassParam.ClassTimeTable, which onClick has just pointed at scheduleRecord.
        collectScheduleList()
        classTimeTableModels.clear()
        if (scheduleList.size > 0) {
            for (sc in scheduleList) {
                val item = CreateClassClassesModel()
                item.ClassRoomId = sc.classRoomId ?: ""
                item.Date = sc.date ?: ""
                item.StartTime = sc.startTime ?: 0
                item.EndTime = sc.endTime ?: 0
                classTimeTableModels.add(item)
            }
        }
        // TeacherName is read from the teacherNmae field of the parameter model.
        val params = HashMap<String, Any>()
        params["MechanismId"] = UserSession.getInstance().mechanismId
        params["SchoolId"] = UserSession.getInstance().schoolId
        params["Name"] = createClassParam!!.name
        params["Category"] = createClassParam!!.category
        params["CourseType"] = createClassParam!!.CourseType
        params["TeacherId"] = createClassParam!!.teacher_id
        params["TeacherName"] = createClassParam!!.teacherNmae

        // The ClassTimeTable key is sent only when at least one lesson exists.
        if (classTimeTableModels.isNotEmpty()) {
            params["ClassTimeTable"] = classTimeTableModels
        }
        params["AuditionAgeRange"] = createClassParam?.AuditionAgeRange?:""
        // On success, opens the audition management route with SINGLE_TOP and CLEAR_TOP, so an
        // existing instance is brought forward and the screens above it are closed.
        EducationApi.addAuditionClass(params, {
            isCreating = false
            cancelProgress()
            if (it != null && it.code == 0) {
                ToastUtils.showToast("创建试听课成功")
                ARouter.getInstance().build("/teach/auditionManage").withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(activityContext)
            } else {
                ToastUtils.showToast("" + it?.message)
            }
        }, { code, msg ->
            isCreating = false
            cancelProgress()
            Logger.debug("doCreateClass:" + code + "  " + msg)
            ToastUtils.showToast(msg)
        })
    }

    /** 按开始时间升序收集排课记录 */
    private fun collectScheduleList() {
        // Insertion sort: each bean goes before the first entry whose startTime is not smaller, or
        // at the end. Null start times count as 0.
        if (scheduleList.isNotEmpty())
            scheduleList.clear()
        // Any null step or an empty map leaves scheduleList empty.
        if (createClassParam != null && createClassParam?.ClassTimeTable != null && createClassParam?.ClassTimeTable!!.size > 0) {
            for (record in createClassParam?.ClassTimeTable!!.values) {
                val scheduleCount = record.size
                if (scheduleCount > 0) {
                    for (dataBean in record.values) {
                        val startTime = dataBean.startTime ?: 0
                        // Stays -1 when every existing entry starts earlier, which means append.
                        var targetIndex = -1
                        if (scheduleList.size > 0) {
                            var i = 0
                            val size = scheduleList.size
                            if (size > 0) {
                                // Example: with [900, 1000], inserting 1000 skips index 0, stops
                                // at index 1 (1000 is not greater than 1000) and gives [900,
                                // 1000(new), 1000]; inserting 1100 finds no index and appends.
                                do {
                                    val index = i++
                                    if (startTime > (scheduleList.get(index).startTime ?: 0)) continue
                                    targetIndex = index
                                    break
                                } while (i < size)
                            }
                            if (targetIndex >= 0) {
                                scheduleList.add(targetIndex,dataBean)
                            } else
                                scheduleList.add(dataBean)
                        } else scheduleList.add(dataBean)
                    }
                }
            }
        }
    }

    /**
     * Success dialog for the reset flow, with one option that closes the screen.
     */
    private fun showSuccessDialog() {
        val dialog = OptionDialog3(activityContext)
        dialog.setCancelable(true)
        dialog.setMaskColor(-0x1114120e)
        dialog.setMessage("班级新增排课成功！")
        dialog.setOptions(arrayListOf("返回"), arrayListOf(0))
        dialog.setOptionClickListener(object : OptionDialog3.OptionClickListener {
            override fun onOptionClick(view: View, optionText: String, dialog: OptionDialog3) {
                if (optionText == "返回") {
                    // Sets result code 333 for the caller, then finishes.
                    setResult(333)
                    finish()
                }
            }

        })
        dialog.show()
    }

    /**
     * Pairs with the register call in initLoadingData, so events stop reaching a destroyed
     * activity.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    /**
     * Delivered on the main thread; only the string "EB_CreateClassFinish" closes this screen, and
     * all other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        if ("EB_CreateClassFinish" == event) {
            finish()
        }
    }

}
