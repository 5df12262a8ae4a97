/*
 * A confirmation screen for a new class: it takes a PostCreateClassModel from the launching
 * intent, shows its course, teacher, consultant, members and timetable, and lets the user set a
 * class name before submitting. initView reads the model, and initData builds the whole view tree
 * in code under the root from createContentView, creating both adapters. onReady then calls
 * refreshLists, which flattens the model's nested timetable maps into one list sorted by start
 * time, feeds the adapters and shows the first and last dates. The submit button is enabled only
 * after a non-empty name comes back through onActivityResult. submitClass posts everything through
 * EducationApi.addClass and, on code 0, opens the completion screen and finishes.
 */
package com.melnodex.modulestu

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ColorPalette
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.KGridLayoutManager
import com.valtarex.views.KLinearLayoutManager
import com.valtarex.views.NCommonTitleLayout
import com.melnodex.modulestu.adpters.SCMemberInClassAdp
import com.melnodex.modulestu.adpters.SCTTListAdp
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.models.ClassTimeTableModel
import com.melnodex.modulestu.models.PostCreateClassModel
import com.melnodex.modulestu.models.PostTToServerModel
import com.zalrabex.bl.base.BaseConfig
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtil

//!!!  新建课程确认
@Route(path = "/stu/ClassReSureAct")
class SClassReSureActivity : BaseActivity() {
    /**
     * Set only in initView when the extra has the right type. Otherwise it stays null, every ?.
     * read below yields null, and string templates print the word "null".
     */
    private var postCreatClass: PostCreateClassModel? = null
    lateinit var rootLayout: RelativeLayout
    lateinit var contentLayout: BaseLinearLayout
    lateinit var classNameTv: BaseTextView
    lateinit var addRoomTv: BaseTextView
    lateinit var sTimeTv: BaseTextView
    lateinit var eTimeTv: BaseTextView
    lateinit var nameTv: BaseTextView
    lateinit var tchTv: BaseTextView
    lateinit var consultantTv: BaseTextView
    /**
     * Created in addMemberRow during initData. refreshLists uses it, so onReady must run after
     * initData or this lateinit access throws.
     */
    lateinit var memberAdapter:SCMemberInClassAdp
    lateinit var memberRecycler: RecyclerView

    /**
     * Created in addTimeTableRow. Like memberAdapter, it must exist before refreshLists runs.
     */
    lateinit var ttListAdapter: SCTTListAdp
    lateinit var ttRecycler: RecyclerView
    lateinit var pkNameTv: BaseTextView
    /**
     * Kept in ascending StartTime order by refreshLists. submitClass reads it, and it is also
     * handed to the model as pkList.
     */
    private val classTimeTables = ArrayList<ClassTimeTableModel>()
    /**
     * Set before a request and cleared in both API callbacks, so repeated taps cannot send a
     * second addClass while one is pending.
     */
    private var isSubmitting = false


    override fun createContentView(): View {
        // Empty root; every child is added later in initData, starting with the title bar.
        rootLayout = RelativeLayout(getActivityContext())
        val layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootLayout.setBackgroundColor(ColorPalette.colorLightGray)
        rootLayout.layoutParams = layoutParams
        return rootLayout
    }

    /**
     * Read by the name row's click listener so the name screen opens with the currently chosen
     * name.
     */
    fun getCreateClassModel():PostCreateClassModel?{
        return postCreatClass;
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView() {
        // The `is` check rejects both a missing extra (null) and an object of any other type.
        val data = intent.getSerializableExtra("postCreatClass")
        if (data is PostCreateClassModel) {
            this.postCreatClass = data
            data.clearFour()
        }

    }

    override fun initData() {
        val util = ParamsUtil.getInstance()

        // A single rule map is shared by every layout helper below. Rules put into it are never
        // removed, so each later view receives all rules added so far unless a key is overwritten.
        val arrayMap = HashMap<Int, Int>()

        //顶部栏
        val titleLayout = NCommonTitleLayout(getActivityContext())
        util.applyRelativeSizeRules(
            titleLayout,
            util.matchParent,
            util.wrapContent,
            arrayMap
        )

        rootLayout.addView(titleLayout)
        titleLayout.titleRl.titleTv.text = resources.getString(R.string.s_class_resure_title)
        // The title bar's action text doubles as the submit button, wired to submitClass below.
        addRoomTv = titleLayout.buildAddRoomTv()
        addRoomTv.text = resources.getString(R.string.s_class_member_next)

        // 容器
        val scrollLayout = NestedScrollView(getActivityContext()).apply {
            // Places the scroll container under the title bar. The title must already have its id
            // by this point.
            arrayMap.put(
                RelativeLayout.BELOW,
                titleLayout.id
            )
            arrayMap.put(
                RelativeLayout.CENTER_VERTICAL,
                RelativeLayout.TRUE
            )
            util.applyRelativeLayoutScaled(
                this,
                util.matchParent,
                util.matchParent,
                util.noMargin,
                util.noMargin,
                util.noMargin,
                util.noMargin,
                arrayMap
            )
            setBackgroundColor(resources.getColor(R.color.color_f8))
        }
        rootLayout.addView(scrollLayout)

        contentLayout = BaseLinearLayout(getActivityContext()).apply {
            orientation = LinearLayout.VERTICAL
            util.applyFrameLayout(
                this,
                util.matchParent,
                util.matchParent,
                util.noMargin,
                util.noMargin,
                util.noMargin,
                util.noMargin
            )
        }
        scrollLayout.addView(contentLayout)

        //请选择课程名称
        val cnameLayout = createSelectRow(
            getActivityContext(),
            util,
            arrayMap,
            contentLayout,
            util.scaleHeight(34f),
            ColorPalette.colorBlueGray,
            resources.getString(R.string.s_stu_class_name),
            true,
            util.scaleHeight(28f),
            ColorPalette.colorTextGray,
            resources.getString(R.string.s_class_name_hint),
            100,
            20,
            true
        )
        cnameLayout.setBackgroundColor(ColorPalette.colorWhite)
        //存个变量，用来后续显示上一个选择
        classNameTv = cnameLayout.findViewWithTag("content")

        cnameLayout.setNoDoubleClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Request code 7001 is matched in onActivityResult, which reads the "backName"
                // extra returned by the name screen.
                ARouter.getInstance().build("/stu/ClassNameSet")
                    .withString("postName", getCreateClassModel()?.className)
                    .navigation(getActivityContext() as Activity, 7001)
            }
        })

        //课程 老师 顾问
        addNameRow(util, arrayMap, contentLayout)
        // Each divider is inset by dimen30 on the left and right, and sits between the sections in
        // the order they are added.
        addDivider(util, util.dimen30!!, util.noMargin!!, util.dimen30!!, util.noMargin!!, contentLayout)

        //班级成员
        addMemberRow(util, arrayMap, contentLayout)
        addDivider(util, util.dimen30!!, util.noMargin!!, util.dimen30!!, util.noMargin!!, contentLayout)

        //时间条
        addTimeRow(util, arrayMap, contentLayout)
        addDivider(util, util.dimen30!!, util.noMargin!!, util.dimen30!!, util.noMargin!!, contentLayout)

        //课表预览 
        addTimeTableRow(util, arrayMap, contentLayout)

        // Each click calls submitClass, which itself returns early while a request is in flight.
        addRoomTv.setNoDoubleClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                submitClass()
            }
        })

        // Starts disabled even if the incoming model already has a className. Only a non-empty
        // name returned for request 7001 enables it.
        util.applyDisabledStyle(addRoomTv)

    }

    //时间条
    fun addTimeRow(
        util: ParamsUtil,
        arrayMap: HashMap<Int, Int>,
        contentLayout: BaseLinearLayout
    ) {
        // Holds the start and end date lines. Their text is filled in onReady after the timetable
        // is sorted.
        val rowLayout = BaseLinearLayout(getActivityContext()).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_VERTICAL
            contentLayout.addView(this)
            util.applyLinearLayout(
                this,
                util.matchParent,
                util.wrapContent,
                util.noMargin,
                util.noMargin,
                util.noMargin,
                util.noMargin
            )
            setBackgroundColor(resources.getColor(R.color.color_white))
        }
        sTimeTv = BaseTextView(getActivityContext()).apply {
            rowLayout.addView(this)
            val baseMargin =util.scaleHeight(20f).toInt()
            util.applyLinearLayout(
                this,
                util.wrapContent,util.wrapContent, util.dimen30!!, baseMargin, util.noMargin!!, util.noMargin!!
            )
            util.setTextStyle(this, ColorPalette.colorTextGray, util.dimen28)
            gravity= Gravity.CENTER_VERTICAL
        }

        eTimeTv = BaseTextView(getActivityContext()).apply {
            rowLayout.addView(this)
            val baseMargin = util.scaleHeight(20f).toInt()
            // Same scaled 20 as the top margin, used as a bottom margin so the row has equal
            // padding above and below.
            val baseMargin2 = util.scaleHeight(20f).toInt()
            util.applyLinearLayout(
                this,
                util.wrapContent,util.wrapContent, util.dimen30!!, baseMargin,
                util.noMargin!!, baseMargin2
            )
            util.setTextStyle(this, ColorPalette.colorTextGray, util.dimen28 )
            gravity= Gravity.CENTER_VERTICAL
        }

    }


    fun addDivider(
        util: ParamsUtil,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        container: BaseLinearLayout
    ) {
        val line = View(getActivityContext())
        container.addView(line)
        // A scaled height of 1 gives a hairline across the full container width, minus the given
        // margins.
        util.applyLinearLayout(line, util.matchParent, util.scaleHeight(1f).toInt(), left, top, right, bottom)
        line.setBackgroundColor(resources.getColor(R.color.color_f1))
    }

    //课程 老师 顾问
    fun addNameRow(
        util: ParamsUtil,
        arrayMap: HashMap<Int, Int>,
        contentLayout: BaseLinearLayout
    ) {
        // The 20-unit top margin separates this block from the class-name row above it.
        val rowLayout = BaseLinearLayout(getActivityContext()).apply {
            orientation = LinearLayout.VERTICAL
            util.applyLinearLayout(
                this,
                util.matchParent,
                util.wrapContent,
                util.noMargin,
                util.scaleHeight(20f).toInt(),
                util.noMargin,
                util.noMargin
            )
            setBackgroundColor(resources.getColor(R.color.color_white))
            contentLayout.addView(this)
        }
        nameTv = BaseTextView(getActivityContext()).apply {
            rowLayout.addView(this)
            util.applyLinearLayout(
                this,
                util.wrapContent,util.scaleHeight(100f).toInt(), util.dimen30!!, util.noMargin!!, util.noMargin!!, util.noMargin!!
            )
            util.setTextStyle(this, ColorPalette.colorBlueGray, util.dimen34)
            gravity= Gravity.CENTER_VERTICAL
        }
        tchTv = BaseTextView(getActivityContext()).apply {
            rowLayout.addView(this)
            util.applyLinearLayout(
                this,
                util.wrapContent,util.wrapContent, util.dimen30!!, util.noMargin!!, util.noMargin!!, util.noMargin!!
            )
            util.setTextStyle(this, ColorPalette.colorTextGray, util.dimen28 )
            gravity= Gravity.CENTER_VERTICAL
        }
        consultantTv = BaseTextView(getActivityContext()).apply {
            rowLayout.addView(this)
            util.applyLinearLayout(
                this,
                util.wrapContent,util.wrapContent, util.dimen30!!, util.scaleHeight(4f).toInt(), util.noMargin!!,util.scaleHeight(20f).toInt()
            )
            util.setTextStyle(this, ColorPalette.colorTextGray, util.dimen28)
            gravity= Gravity.CENTER_VERTICAL
        }

        // Course name followed by courseMaxNum and the lesson-unit text. With no model this shows
        // "null /null 课时".
        nameTv.text = "${postCreatClass?.courseName} /${postCreatClass?.courseMaxNum} 课时"
        tchTv.text = "${resources.getString(R.string.s_rcc_tch_name)}: ${postCreatClass?.slcTch?.name}"
        consultantTv.text =
            "${resources.getString(R.string.s_class_member_consultant)}: ${CommonUtils.defaultIfEmpty(postCreatClass?.slcGW?.name, "无")}"
    }

    fun addMemberRow(
        util: ParamsUtil,
        arrayMap: HashMap<Int, Int>,
        contentLayout: BaseLinearLayout
    ) {
        val rowLayout = LinearLayout(getActivityContext()).apply {
            orientation = LinearLayout.VERTICAL
            util.applyLinearLayout(
                this,
                util.matchParent,
                util.wrapContent,
                util.noMargin,
                util.noMargin,
                util.noMargin,
                util.noMargin
            )
            setBackgroundColor(resources.getColor(R.color.color_white))
            contentLayout.addView(this)
        }
        BaseTextView(getActivityContext()).apply {
            rowLayout.addView(this)
            util.applyLinearLayout(
                this,
                util.wrapContent,
                util.scaleHeight(100f).toInt(),
                util.scaleWidth(30f).toInt(),
                util.noMargin!!,
                util.noMargin!!,
                util.noMargin!!
            )
            util.setTextStyle(this, ColorPalette.colorBlueGray, util.scaleHeight(34f))
            gravity = Gravity.CENTER
            // The member count falls back to 0 when classStu is null.
            text = resources.getString(R.string.s_stu_setting_stutag)+"共 ${postCreatClass?.classStu?.size?:0} 人"

        }


        memberRecycler = RecyclerView(getActivityContext()).apply {
            // The view's hash code serves as its id, giving the recycler an id without a resource.
            id = hashCode()
            rowLayout.addView(this)
            util.applyLinearLayout(
                this,
                util.matchParent,
                util.wrapContent,
                util.noMargin,
                util.noMargin,
                util.noMargin,
                util.scaleHeight(20f).toInt()
            )
            // A two-column grid. Scrolling is handed to the outer NestedScrollView through
            // setScrollLocked(true).
            layoutManager = KGridLayoutManager(getActivityContext(), 2).setScrollLocked(true)
        }

        memberAdapter = SCMemberInClassAdp(getActivityContext(),3)
        memberRecycler.adapter = memberAdapter

    }

    //课表预览
    fun addTimeTableRow(
        util: ParamsUtil,
        arrayMap: HashMap<Int, Int>,
        contentLayout: BaseLinearLayout
    ) {

        val rowLayout = BaseLinearLayout(getActivityContext()).apply {
            orientation = LinearLayout.VERTICAL
            util.applyLinearLayout(
                this,
                util.matchParent,
                util.wrapContent,
                util.noMargin,
                util.noMargin,
                util.noMargin,
                util.noMargin
            )
            setBackgroundColor(resources.getColor(R.color.color_white))
            contentLayout.addView(this)
        }

        val name = resources.getString(R.string.s_stu_tt_name)
        val pkNameRow = createSelectRow(
            getActivityContext(),
            util,
            arrayMap,
            rowLayout,
            util.scaleHeight(34f),
            ColorPalette.colorIconGray,
            name,
            false,
            util.scaleHeight(28f),
            ColorPalette.colorTextGray,
            "",
            100,
            0,
            false
        )
        pkNameRow.setBackgroundColor(ColorPalette.colorWhite)
        // Kept so the timetable name row's value text can be reached later. It starts empty
        // because "" is passed as contentTxt.
        pkNameTv = pkNameRow.findViewWithTag("content")
        pkNameRow.right

        ttRecycler = RecyclerView(getActivityContext()).apply {
            id = hashCode()
            rowLayout.addView(this)
            // Keeps the timetable area at least 380 scaled units tall, even when the list is short
            // or empty.
            minimumHeight = util.scaleHeight(380f).toInt()
            util.applyLinearLayout(
                this,
                util.matchParent,
                util.wrapContent,
                util.noMargin,
                util.noMargin,
                util.noMargin,
                util.noMargin
            )
            layoutManager = KLinearLayoutManager(getActivityContext(), RecyclerView.VERTICAL, false).setScrollLocked(true)
        }
        // Starts empty; refreshLists supplies the sorted timetable.
        ttListAdapter = SCTTListAdp(getActivityContext())
        ttRecycler.adapter = ttListAdapter
    }

    //     返回生成 布局
    fun createSelectRow(
        context: Context, util: ParamsUtil, arrayMap: HashMap<Int, Int>,
        contentLayout: BaseLinearLayout, nameSize: Float, nameColor: Int, nameTxt: String,
        showLine: Boolean,
        contentSize: Float,
        contentColor: Int,
        contentTxt: String,
        rowHeight: Int,
        marignTop: Int,
        slctShow: Boolean
    ): BaseRelativeLayout {

        val cnameLayout = BaseRelativeLayout(context).apply {
            contentLayout.addView(this)
            // rowHeight and marignTop are raw values passed to applyLayoutHeightScaled. For
            // example, the class-name row passes 100 and 20, and the timetable row passes 100 and
            // 0.
            util.applyLayoutHeightScaled(
                util.modeLinear,
                this,
                util.matchParent,
                rowHeight,
                util.noMargin,
                marignTop
            )
            setBackgroundColor(resources.getColor(R.color.color_white))

        }

        val nameTxView = BaseTextView(context).apply {
            cnameLayout.addView(this)
            util.applyRelativeLayoutRules(
                this,
                util.wrapContent,
                util.matchParent,
                util.scaleWidth(30f).toInt(),
                util.noMargin,
                util.noMargin,
                util.noMargin,
                arrayMap
            )
            util.setTextStyle(this, nameColor, nameSize)
            text = nameTxt
            gravity = Gravity.CENTER
        }
//right
        val rightImageView = BaseImageView(context).apply {
            // Both rules stay in the shared map for every view laid out
            // after this one.
            arrayMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            arrayMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            util.applyRelativeLayoutScaled(
                this,
                28,
                28,
                RelativeLayout.CENTER_VERTICAL,
                util.noMargin,
                30,
                util.noMargin,
                arrayMap
            )
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(R.drawable.dd_ccs_youjiantou)
            cnameLayout.addView(this)
            // slctShow only toggles the arrow. GONE removes it from layout, while the value text
            // stays LEFT_OF its id.
            if (slctShow) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        BaseTextView(context).apply {
            tag = "content"
            // Overwrites any earlier LEFT_OF in the shared map, so each row's value text points at
            // its own arrow.
            arrayMap[RelativeLayout.LEFT_OF] = rightImageView.id
            util.applyRelativeLayoutRules(
                this,
                util.wrapContent,
                util.matchParent,
                util.noMargin,
                util.noMargin,
                util.scaleWidth(30f).toInt(),
                util.noMargin,
                arrayMap
            )
            util.setTextStyle(this, contentColor, contentSize)
            text = contentTxt
            gravity = Gravity.CENTER
            cnameLayout.addView(this)
        }

//分割线
        if (showLine) {
            View(context).apply {
                arrayMap[RelativeLayout.ALIGN_PARENT_BOTTOM] = id
                util.applyRelativeLayoutRules(
                    this,
                    util.matchParent,
                    util.scaleHeight(1f).toInt(),
                    util.scaleWidth(30f).toInt(),
                    util.noMargin,
                    util.noMargin,
                    util.noMargin,
                    arrayMap
                )
                cnameLayout.addView(this)
                setBackgroundColor(resources.getColor(R.color.color_f1))
            }
        }


        return cnameLayout
    }

    /**
     * refreshLists must run first so classTimeTables is sorted. The end line uses the last entry's
     * StartTime, not its EndTime. Lessons starting on the 1st, 8th and 15th of a month show the
     * 1st and the 15th. With no lessons, only the two labels appear.
     */
    override fun onReady() {
        refreshLists()
        if (classTimeTables.isNotEmpty()) {
            val first = classTimeTables.first()
            val last = classTimeTables.last()

            // The formatter comes from a different utils package than the imported CommonUtils,
            // hence the full name. It formats the timestamp as year, month and day.
            val sTimeStr = com.zalrabex.billing.utils.CommonUtils.formatTimestamp(first.StartTime, "yyyy年MM月dd日")
            val eTimeStr = com.zalrabex.billing.utils.CommonUtils.formatTimestamp(last.StartTime, "yyyy年MM月dd日")
            sTimeTv.text = "${getStringRes(R.string.s_stu_class_s_name)} $sTimeStr"
            eTimeTv.text = "${getStringRes(R.string.s_stu_class_e_name)} $eTimeStr"
        }else{
            sTimeTv.text = "${getStringRes(R.string.s_stu_class_s_name)}"
            eTimeTv.text = "${getStringRes(R.string.s_stu_class_e_name)}"
        }
    }

    //根据传入的课表 按开始时间排序生成
    fun refreshLists() {
        classTimeTables.clear()

        val ttMaps = postCreatClass?.classTTMap?.values
        ttMaps?.forEach { map ->
            if (map == null || map.isEmpty()) {
                return@forEach
            }
            map.values.forEach { model ->
                val startTime = model.StartTime

                //插入排序
                if (classTimeTables.isNotEmpty()) {
                    // Finds the first entry whose StartTime is equal to or later than the new one
                    // and inserts before it, else appends. With starts [100, 200, 300], a new 200
                    // gets index 1, giving [100, 200(new), 200, 300]. A new 400 finds no index and
                    // is appended. Equal start times therefore end up with the latest-added first.
                    var index = -1
                    for (i in 0 until classTimeTables.size) {
                        if (startTime <= classTimeTables[i].StartTime) {
                            index = i
                            break
                        }
                    }
                    if (index >= 0) {
                        classTimeTables.add(index, model)
                    } else {
                        classTimeTables.add(model)
                    }

                } else {
                    classTimeTables.add(model)
                }
            }

        }
        // Members go straight from the model, while the timetable adapter gets the sorted list, so
        // both previews match what submitClass sends.
        memberAdapter.setModels(postCreatClass?.classStu)
        ttListAdapter.setClassTimeTables(classTimeTables)
        // Writes the sorted list back to the model, which navigateToCreateOver passes on to the
        // completion screen.
        postCreatClass?.pkList=classTimeTables
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 7001) {
            // BaseConfig.requestCode is compared against resultCode here. It is the same value
            // this screen sets in navigateToCreateOver.
            if (resultCode == BaseConfig.requestCode) {
                if (data != null) {
                    // A missing extra gives null, which clears the model's name and the shown
                    // text, and leaves the button disabled.
                    val name = data.getStringExtra("backName")
                    Logger.logInfo("name" + name)
                    postCreatClass?.className = name
                    classNameTv.text = name
                    val util = ParamsUtil.getInstance()
                    // TextUtils.isEmpty treats both null and "" as empty, so only a real name
                    // enables submission.
                    if (!TextUtils.isEmpty(name)) {
                        util.applyEnabledStyle(addRoomTv)
                    } else {
                        util.applyDisabledStyle(addRoomTv)
                    }
                }
            }
        }else if(requestCode== 1101){
            // A matching result for request 1101 closes this screen as well.
            if(resultCode==BaseConfig.requestCode){
                finish()
            }
        }
    }

    fun setSubmitting(state: Boolean) {
        isSubmitting = state
    }

    //创建新班级 排课走网络请求
    fun submitClass() {
        if (isSubmitting) return
        setSubmitting(true)
        showProgress(true)
        val paramsMap = HashMap<String, Any>()
        paramsMap.put("mechanism_id", UserInfoUtil.getInstance().userMechanismId)
        paramsMap.put("school_id", UserInfoUtil.getInstance().userSchoolId)
        // nullToEmpty keeps each model field present in the map even when it is unset.
        paramsMap.put("name", ParamsUtil.getInstance().nullToEmpty(postCreatClass?.className))
        paramsMap.put("course_id", ParamsUtil.getInstance().nullToEmpty(postCreatClass?.courseId))
        paramsMap.put("teacher_id", ParamsUtil.getInstance().nullToEmpty(postCreatClass?.slcTch?._id))
        paramsMap.put("consultant_id", ParamsUtil.getInstance().nullToEmpty(postCreatClass?.slcGW?._id))
        paramsMap.put("category", ParamsUtil.getInstance().nullToEmpty(postCreatClass?.categoryName))

        val studentList = postCreatClass?.classStu
        val courseStudents_idList = ArrayList<String?>()
        // course_students_id is added only when there is at least one member. Entries can still be
        // null when a member has no CourseStudentsId.
        if (studentList != null && studentList.isNotEmpty()) {
            for (i in 0 until studentList.size) {
                courseStudents_idList.add(studentList[i].CourseStudentsId)
            }
            paramsMap.put("course_students_id", courseStudents_idList)
        }

        val ttModelList = ArrayList<PostTToServerModel>();
        // Copies each timetable entry field by field into the upload model, in the same start-time
        // order.
        classTimeTables.forEach {
            val pModel = PostTToServerModel()
            pModel.ClassRoomId = it.ClassRoomId
            pModel.Date = it.Date
            pModel.StartTime = it.StartTime
            pModel.EndTime = it.EndTime
            pModel.ClassId = it.ClassId
            pModel.ClassRoomName = it.ClassRoomName
            pModel.Category = it.Category
            pModel.TeacherName = it.TeacherName
            pModel.TeacherId = it.TeacherId
            pModel.WeekP = it.WeekP
            pModel.CurPage = it.CurPage
            ttModelList.add(pModel)
        }

        paramsMap.put("ClassTimeTable", ttModelList)


        EducationApi.addClass(paramsMap, { data ->
            setSubmitting(false)
            cancelProgress()
            // Only code 0 counts as success. Any other code shows the server message and leaves
            // the screen open for another try.
            if (data.code == 0) {
                navigateToCreateOver()
            } else {
                ToastUtil.showToast("" + data.message)
            }

        }, { code, msg ->
            setSubmitting(false)
            // Network or transport failure: the code and message are logged and the message is
            // shown, and the user can submit again.
            Logger.logError("getMechanismDetail:$code  $msg")
            ToastUtil.showToast(msg.toString())
            cancelProgress()
        })

    }

    // 跳转到创建完成页
    private fun navigateToCreateOver() {
        // 携带数据
        ARouter.getInstance()
            .build("/stu/ClassCreateOver")  // 路由路径
            .withSerializable("postCreatClass", postCreatClass)  // 变量
            .navigation(getActivityContext())  // 从当前Activity跳转
        // Sets the same result code this screen itself checks, so a caller can react to a finished
        // creation.
        setResult(BaseConfig.requestCode, Intent())
        finish()
    }


    override fun finish() {
        super.finish()

    }


}
