/*
 * Shows one student row per pupil of a lesson, each preset with performance scores, and forwards
 * the results to the homework page. initView reads the lesson data and the student list from
 * intent extras, and initData builds the whole layout in code: a title bar, a list and a bottom
 * submit bar. onReady asks EducationApi for the performance categories. bindStuList then gives
 * each student a private copy of those categories and enables the submit bar. Any failure along
 * this path leaves the bar unclickable and pink. On tap, the bar serializes the adapter's models
 * to JSON and navigates to "/msg/PostHomeWork".
 */
package com.melnodex.modulestu

import androidx.recyclerview.widget.RecyclerView
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ColorPalette
import com.valtarex.api.RequestClient
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseTextView
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.KLinearLayoutManager
import com.valtarex.views.view_dialog.NewCommonDialog
import com.melnodex.modulestu.adpters.StuClassRoomShowAdapter
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.json.GsonParser
import com.melnodex.modulestu.models.ClassStuListModel
import com.melnodex.modulestu.models.HWPerformanceParaModel
import com.melnodex.modulestu.models.StuClassRoomShowModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.bl.utils.ToastUtil

/**
 * Registered as an ARouter destination, so callers open it by this path and pass the lesson data
 * as intent extras.
 */
@Route(path = "/stu/ClassRoomPerformance")
class SClassRoomPerformanceActivity : BaseActivity() {
    lateinit var rootFl: RelativeLayout
    lateinit var titleRl: CommonTitleLayout
    lateinit var nameTv: BaseTextView
    lateinit var rv: RecyclerView

    private lateinit var rvAdp: StuClassRoomShowAdapter

    /**
     * classId, courseId, courseCurrent and teacherId are only read from the launching intent and
     * passed on unchanged when navigating to the homework page.
     */
    private var classId: String? = ""
    private var courseId = ""
    private var courseCurrent = 0
    /**
     * Students handed over as JSON; after initView runs with an intent it is non-null, possibly
     * empty.
     */
    private var stuList: ArrayList<ClassStuListModel.DataBean>? = null
    private var teacherId: String? = ""
    /**
     * Created only inside showCoinDialog, so onKeyDown and finish check isInitialized before
     * touching it.
     */
    lateinit var coinDialog: NewCommonDialog

    override fun getLayoutId(): Int {
        return 0
    }

    override fun createContentView(): View {
        rootFl = RelativeLayout(activityContext)
        rootFl.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootFl.setBackgroundColor(ColorPalette.colorLightGray)

        return rootFl
    }

    override fun initView() {
        intent?.let {
            classId = it.getStringExtra("ClassId")
            courseId = it.getStringExtra("courseId") ?: ""
            courseCurrent = it.getIntExtra("courseCurrent", 0)
            teacherId = it.getStringExtra("TeacherId")
            // the today's lesson page hands its students on as JSON
            var sb = GsonParser(object : TypeToken<ArrayList<ClassStuListModel.DataBean>>() {}).fromJson(it.getStringExtra("StuListJson"))

            // The parser result is cast only when it really is an ArrayList; anything else leaves
            // stuList null for the fallback below.
            sb?.let { base ->
                if (base is ArrayList<*>) {
                    stuList = base as ArrayList<ClassStuListModel.DataBean>
                }
            }
            // An empty list instead of null lets bindStuList treat "no students" and "bad JSON"
            // the same way, by disabling submit.
            if (stuList == null) {
                stuList = arrayListOf()
            }
            Logger.logInfo("打印传入的数据 班级 $classId 进度 $courseCurrent 老师 $teacherId \n 学员信息 $stuList")
        }
    }

    override fun initData() {
        val paramsUtil = ParamsUtil.getInstance()
        val roleMap = HashMap<Int, Int>()

        titleRl = CommonTitleLayout(activityContext)
        // Views built in code have no id, and the list's BELOW and ABOVE rules need one, so the
        // hash code serves as the id.
        titleRl.id = titleRl.hashCode()
        paramsUtil.applyLayout(paramsUtil.modeRelative, titleRl, paramsUtil.matchParent, paramsUtil.scaleHeight(88f).toInt(), paramsUtil.noMargin, Dimens.backgroundColor)
        rootFl.addView(titleRl)
        titleRl.titleTv.text = getStringRes(R.string.s_class_room_show_title)
        titleRl.initTitleBar()

        //帮助连接
        val helpIcon = BaseImageView(activityContext)
        // roleMap is never cleared. The help icon gets two rules, the submit bar gets those two
        // plus ALIGN_PARENT_BOTTOM, and the list gets all of them plus BELOW and ABOVE.
        roleMap.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        roleMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        paramsUtil.applyRelativeLayoutRules(helpIcon, paramsUtil.scaleHeightInt(34f), paramsUtil.scaleHeightInt(34f), paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.dimen30, paramsUtil.noMargin, roleMap)
        helpIcon.setImageResource(R.drawable.dd_stu_yiwen)
        titleRl.addView(helpIcon)
        // Hidden, so the coin dialog has no visible way in from this screen.
        helpIcon.visibility = View.GONE

        //完成按钮
        nameTv = BaseTextView(activityContext)
        nameTv.id = nameTv.hashCode()
        roleMap.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        paramsUtil.applyRelativeLayoutRules(nameTv, paramsUtil.matchParent, paramsUtil.scaleHeightInt(98f), paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, roleMap)
        paramsUtil.setTextStyle(nameTv, ColorPalette.colorWhite, paramsUtil.scaleHeight(34f))
        nameTv.text = getStringRes(R.string.s_class_room_show_hw)
        nameTv.gravity = Gravity.CENTER
        rootFl.addView(nameTv)
        nameTv.isClickable = false

        //成员列表页
        rv = RecyclerView(activityContext)
        // Pins the list between the title bar and the submit bar so it scrolls in the space left
        // over.
        roleMap.put(RelativeLayout.BELOW, titleRl.id)
        roleMap.put(RelativeLayout.ABOVE, nameTv.id)
        rv.setPadding(0, 0, 0, 0)
        paramsUtil.applyRelativeLayoutRules(rv, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.scaleHeightInt(30f), roleMap)
        rv.layoutManager = KLinearLayoutManager(activityContext, RecyclerView.VERTICAL, false)
        rvAdp = StuClassRoomShowAdapter(activityContext)
        rv.adapter = rvAdp
        rootFl.addView(rv)

        helpIcon.setOnClickListener {
            showCoinDialog()
        }
        nameTv.setOnClickListener {
            // Captures the adapter's current models, including any scores edited in the list, at
            // the moment of the tap.
            val sb = Gson().toJson(rvAdp.getModels())
            // the lesson ends on the homework page, which reads the lesson's extras this page was given
            ARouter.getInstance().build("/msg/PostHomeWork").with(intent.extras).withBoolean("IsEndClass", true)
                    .withString("StuDataJson", intent.getStringExtra("StuListJson"))
                    .withString("classID", classId).withString("courseId", courseId)
                    .withString("TeacherId", teacherId)
                    .withInt("courseCurrent", courseCurrent)
                    .withString("stuList", sb)
                    .navigation()
        }
        // setOnClickListener makes a view clickable, so this resets the bar to disabled until
        // enableHwSubmit runs after a successful bind.
        nameTv.isClickable = false
    }

    //分数说明弹窗
    fun showCoinDialog() {
        val paramsUtil = ParamsUtil.getInstance()
        // A new dialog is built on every call and replaces the previous reference.
        coinDialog = NewCommonDialog(activityContext)
        coinDialog.addTextView(resources.getColor(R.color.color_50), paramsUtil.scaleHeight(34f), resources.getString(R.string.s_pla_diag_coin_title))
        val messageTv = BaseTextView(activityContext)
        paramsUtil.applyLinearLayout(messageTv, paramsUtil.matchParent, paramsUtil.wrapContent,
                paramsUtil.dimen30, paramsUtil.scaleHeight(40f).toInt(), paramsUtil.dimen30, paramsUtil.noMargin)
        paramsUtil.setTextStyle(messageTv, ColorPalette.colorTextGray, paramsUtil.dimen28)
        messageTv.text = getStringRes(R.string.s_pla_diag_coin_info)
        coinDialog.contentLayout.addView(messageTv)
        val layout = coinDialog.addRow(paramsUtil.scaleHeight(60f).toInt(), paramsUtil.scaleHeight(68f).toInt())
        val okTv = coinDialog.addBaseTextView(layout, paramsUtil.scaleHeight(300f).toInt(), paramsUtil.scaleHeight(68f).toInt(),
                paramsUtil.noMargin, resources.getColor(R.color.color_white), paramsUtil.scaleHeight(34f), resources.getString(R.string.s_pla_diag_know))
        paramsUtil.setBackgroundCornerStyle(okTv, resources.getColor(R.color.color_868fbf), 0, paramsUtil.dimen8.toFloat(), paramsUtil.dimen8.toFloat(), paramsUtil.dimen8.toFloat(), paramsUtil.dimen8.toFloat(), 0f, false)
        okTv.setOnClickListener { coinDialog.dismiss() }

        coinDialog.show()
    }

    //监听返回键
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back first closes an open coin dialog and consumes the key. Only when no dialog is
        // showing does the activity handle back normally.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this::coinDialog.isInitialized) {
                if (coinDialog.isShowing) {
                    coinDialog.dismiss()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun finish() {
        super.finish()
        // Dismisses a still-open dialog so it does not outlive the finishing activity.
        if (this::coinDialog.isInitialized) {
            if (coinDialog.isShowing) {
                coinDialog.dismiss()
            }
        }
    }

    override fun onReady() {
        //表现分类接口
        loadStuList()
    }

    //获取表现项分类
    private fun loadStuList() {
        // The category request takes no parameters.
        val map = mutableMapOf<String, Any>()
        EducationApi.getClassPerformance(map, object : RequestClient.SuccessCallback<BaseNetModel<*>> {
            override fun responseSuccess(param: BaseNetModel<*>) {
                handleModel(param)
            }

            fun handleModel(model: BaseNetModel<*>) {
                var qstList: ArrayList<HWPerformanceParaModel>? = null
                // Only code 0 counts as success. Any other code shows the server message and
                // disables submit.
                if (model.code == 0) {
                    if (model.data != null && model.data is ArrayList<*>) {
                        var sb = model.data as ArrayList<*>
                        // The untyped list is round-tripped through JSON to turn generic maps into
                        // typed HWPerformanceParaModel objects.
                        qstList = GsonParser(object : TypeToken<ArrayList<HWPerformanceParaModel>>() {}).fromJson(Gson().toJson(sb))
                        // An empty category list is handled like a missing one: a toast is shown
                        // and submit stays disabled.
                        if (qstList.size <= 0) {
                            qstList = null
                        }
                    }
                    if (qstList != null && qstList.size > 0) {
                        bindStuList(qstList)
                    } else {
                        ToastUtil.show("无法获取必要参数")
                        disableHwSubmit()
                    }
                } else {
                    ToastUtil.show("${model.message}")
                    disableHwSubmit()
                }
            }
        }, object : RequestClient.FailCallback {
            override fun responseFail(code: Int, error: String) {
                Logger.logError("getMechanismDetail:$code  $error")
                ToastUtil.show("$error")
                disableHwSubmit()
            }
        })
    }

    private fun bindStuList(qst: ArrayList<HWPerformanceParaModel>?) {
        var stuModels = arrayListOf<StuClassRoomShowModel>()
        // Without students, the adapter is left untouched and submit is disabled.
        if (stuList == null || stuList!!.size <= 0) {
            disableHwSubmit()
            return
        }
        stuList?.let {
            val total = it.size
            for (i in 0 until total) {
                val item = it[i]
                var model = StuClassRoomShowModel()
                model.UserId = item.userId
                model.CourseStudentsId = item.courseStudentsId
                model.Name = item.name
                model.HeaderImage = item.headerImage
                model.Birthday = item.birthday
                model.Sex = item.sex
                model.Age = item.age
                model.Status = item.signStatus
                // Each student gets a fresh JSON copy of the categories, so setting Score for one
                // row cannot change the same objects in another row.
                val rowQst = qst?.let { GsonParser(object : TypeToken<ArrayList<HWPerformanceParaModel>>() {}).fromJson(Gson().toJson(it)) }
                if (rowQst != null && rowQst.size > 0) {
                    val qstSize = rowQst.size
                    for (k in 0 until qstSize) {
                        var qstModel = rowQst.get(k)
                        // Scores are preset by attendance. With MaxScore 5, a student whose
                        // signStatus is 1 starts at 5 in that category, and any other status
                        // starts at 0.
                        if (model.Status == 1) {//出勤的学员
                            qstModel.Score = qstModel.MaxScore
                        } else { //未出勤的
                            qstModel.Score = 0
                        }
                    }
                }
                model.cordList = rowQst
                stuModels.add(model)
            }
            // Submit becomes clickable only after the list has been filled.
            rvAdp.setModels(stuModels)
            enableHwSubmit()
        }
    }

    /**
     * Used on every failure path: the bar stops reacting to taps and turns pink.
     */
    fun disableHwSubmit() {
        nameTv.isClickable = false
        nameTv.setBackgroundColor(ColorPalette.colorPink)
    }

    /**
     * The bar accepts taps and turns cyan, which makes the navigation listener from initData
     * reachable.
     */
    fun enableHwSubmit() {
        nameTv.isClickable = true
        nameTv.setBackgroundColor(ColorPalette.colorCyan)
    }
}
