/*
 * Builds and runs the evaluation report screen for one class record: a left panel lists the
 * selected student's report items, and a right panel lists the class's students and their
 * evaluation state. Intent extras supply the class record id and the starting student id.
 * loadStudents fills the student adapter, and loadStudentReport fills the report adapter for
 * whatever studentId holds, which a student-row click or the refresh label changes or reloads.
 * Adapter callbacks and buttons either reload data, open EvaluationDetailsAct, or post a
 * SocketMessageBean on the default EventBus and close the screen. Ending the evaluation calls
 * endClassEvaluation, with a confirm dialog first when the student adapter reports that not
 * everyone is rated.
 */
package com.lormerex.soundexam.view

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Response
import com.android.volley.VolleyError
import com.lormerex.soundexam.ApiRequests
import com.lormerex.soundexam.R
import com.lormerex.soundexam.adapter.EvaluationReportAdapter
import com.lormerex.soundexam.adapter.EvaluationStudentAdapter
import com.lormerex.soundexam.base.BaseActivity
import com.lormerex.soundexam.base.BaseRelativeLayout
import com.lormerex.soundexam.bean.NewUserDataBean
import com.lormerex.soundexam.bean.SocketMessageBean
import com.lormerex.soundexam.bean.StudentReportListBean
import com.lormerex.soundexam.custom.ConfirmDialog
import com.lormerex.soundexam.util.CustomDividerItemDecoration
import com.lormerex.soundexam.util.Logger
import com.lormerex.soundexam.util.ToastUtil
import com.lormerex.soundexam.util.ViewFactory
import com.lormerex.soundexam.util.ViewLayoutHelper
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus

/**
 * Builds its whole view tree in code, and registers itself as the click listener for all five
 * clickable views so that onClick can dispatch on the view identity.
 */
class EvaluationReportAct : BaseActivity(), View.OnClickListener {

    private lateinit var rootLayout: RelativeLayout
    private lateinit var topTabLayout: RelativeLayout
    private lateinit var backButton: AppCompatImageView
    private lateinit var finishButton: AppCompatImageView
    lateinit var finishText: AppCompatTextView
    lateinit var nextText: AppCompatTextView
    lateinit var studentNameText: AppCompatTextView
    lateinit var scoreText: AppCompatTextView
    lateinit var studentAdapter: EvaluationStudentAdapter
    lateinit var reportAdapter: EvaluationReportAdapter

    /**
     * Last report list received from the server, which is also what reportAdapter shows; it stays
     * null until the first successful report response with a list.
     */
    var studentReportList: List<StudentReportListBean.DataBean>? = null
    var studentList: List<NewUserDataBean.DataBean>? = null
    /**
     * Id of the student whose reports are shown. It starts from the "studentId" extra, is replaced
     * on each student-row click, and is sent with report requests, detail intents and posted
     * events.
     */
    var studentId: String = ""
    /**
     * Sent as "evalClassRecordId" with every server request made here; it is read once from the
     * intent.
     */
    private var classRecordId: String = ""

    /**
     * Each dialog is created on its first show and then reused; its texts and callback are set
     * again on every show.
     */
    private var exitDialog: ConfirmDialog? = null
    private var unfinishedDialog: ConfirmDialog? = null

    private val gson = Gson()
    private val layoutHelper = ViewLayoutHelper.getInstance()

    private val viewFactory = ViewFactory.instance

    /**
     * Shared scratch map of RelativeLayout rules: each view's rules are written in right before
     * the layout helper call that receives this map.
     */
    private val layoutRules = HashMap<Int, Int>()

    // region init
    // 创建渐变背景
    private fun createGradientDrawable(): GradientDrawable {
        // Header background: a left-to-right linear gradient whose corner radius is 20 design
        // units passed through the width scaling.
        return GradientDrawable().apply {
            // 0xff4098ff is a Long literal because it is larger than Int.MAX_VALUE, so toInt() is
            // needed to get the ARGB Int; 0x0FF1F1FD already fits in an Int.
            colors = intArrayOf(0xff4098ff.toInt(), 0x0FF1F1FD)
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
            gradientType = GradientDrawable.LINEAR_GRADIENT
            val cornerRadius = layoutHelper.scaleWidthValue(20f)
            // Android reads this array as x/y radius pairs for top-left, top-right, bottom-right
            // and bottom-left, so these values round the top-left and bottom-right corners and
            // leave the other two square.
            cornerRadii = floatArrayOf(
                cornerRadius, cornerRadius, 0f, 0f,
                cornerRadius, cornerRadius, 0f, 0f
            )
        }
    }

    // 初始化左侧报告区域
    private fun initReportSection() {
        // 创建左侧容器
        val leftContainer: RelativeLayout = BaseRelativeLayout(activityContext)
        // Margins follow the order left, top, right, bottom. The panel spans x 118 to 1035 and y
        // 222 to 924 in design units, which leaves a 41-unit gap before the right panel at x 1076.
        layoutHelper.applyRelativeLayoutWithRules(
            leftContainer,
            layoutHelper.scaleWidth(917f), layoutHelper.scaleHeight(702f),
            layoutHelper.scaleWidth(118f), layoutHelper.scaleHeight(222f),
            layoutHelper.noMargin, layoutHelper.noMargin, layoutRules
        )
        layoutHelper.applyUniformRoundBackground(
            leftContainer,
            0xffffffff,
            0xff4098ff.toInt(),
            layoutHelper.scaleWidthValue(20f),
            layoutHelper.scaleWidthValue(2f),
            false
        )
        rootLayout.addView(leftContainer)

        // 报告标题栏
        val headerLayout: BaseRelativeLayout = BaseRelativeLayout(activityContext)
        // The header is 110 design units tall, so the report list below starts 20 units under it
        // because its top margin is 130.
        layoutHelper.applyRelativeRules(
            headerLayout,
            layoutHelper.getMatchParent(), layoutHelper.scaleHeight(110f), layoutRules
        )
        leftContainer.addView(headerLayout)
        headerLayout.background = createGradientDrawable()

// 学生姓名
        studentNameText = viewFactory.createSingleLineTextView(
            activityContext,
            Color.WHITE,
            layoutHelper.scaleWidthValue(38f),
            TextUtils.TruncateAt.END
        )
        // The same inset is used later as right padding on the refresh label, so both header texts
        // sit 48 scaled units from their edges.
        val paddingPx = layoutHelper.scaleWidth(48f)
        studentNameText.setPadding(paddingPx, 0, 0, 0)
        // Vertically centres the name in the 110-unit header.
        layoutRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        layoutHelper.applyRelativeRules(
            studentNameText,
            layoutHelper.getWrapContent(), layoutHelper.getWrapContent(), layoutRules
        )
        headerLayout.addView(studentNameText)

// 刷新按钮
        scoreText = viewFactory.createSingleLineTextView(
            activityContext,
            0xff499dff.toInt(),
            layoutHelper.scaleWidthValue(40f),
            TextUtils.TruncateAt.END
        )
        scoreText.gravity = Gravity.CENTER_VERTICAL
        layoutRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        layoutRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        scoreText.setPadding(0, 0, paddingPx, 0)
        layoutHelper.applyRelativeRules(
            scoreText,
            layoutHelper.getWrapContent(), layoutHelper.getMatchParent(), layoutRules
        )
        // The label reads "refresh"; in onClick, tapping it reloads both the student list and the
        // current student's reports.
        scoreText.setText("刷新")
        headerLayout.addView(scoreText)
        // 报告列表
        val reportRecyclerView = RecyclerView(activityContext)
        reportRecyclerView.layoutManager = LinearLayoutManager(activityContext)
        reportRecyclerView.addItemDecoration(
            CustomDividerItemDecoration(
                0xffdee1ef.toInt(),
                layoutHelper.scaleHeight(1f)
            )
        )
        // This call takes no rules map. Matching the parent's width with 50 left and 40 right
        // margins keeps the list inside the panel's rounded border.
        layoutHelper.applyRelativeLayoutWithRules(
            reportRecyclerView,
            layoutHelper.getMatchParent(), layoutHelper.getWrapContent(),
            layoutHelper.scaleWidth(50f), layoutHelper.scaleHeight(130f),
            layoutHelper.scaleWidth(40f), layoutHelper.noMargin
        )
        leftContainer.addView(reportRecyclerView)
        reportAdapter = EvaluationReportAdapter(activityContext)
        reportRecyclerView.adapter = reportAdapter


    }

    // 初始化右侧学生列表
    private fun initStudentListSection() {
        // 创建右侧容器
        val rightContainer: RelativeLayout = BaseRelativeLayout(activityContext)
        // The right panel shares the left panel's top of 222 and height of 702, so the two panels
        // line up; it is 728 units wide, starting at x 1076.
        layoutHelper.applyRelativeLayoutWithRules(
            rightContainer,
            layoutHelper.scaleWidth(728f), layoutHelper.scaleHeight(702f),
            layoutHelper.scaleWidth(1076f), layoutHelper.scaleHeight(222f),
            layoutHelper.noMargin, layoutHelper.noMargin, layoutRules
        )
        layoutHelper.applyUniformRoundBackground(
            rightContainer,
            0xffffffff,
            0xff4098ff.toInt(),
            layoutHelper.scaleWidthValue(20f),
            layoutHelper.scaleWidthValue(2f),
            false
        )
        rootLayout.addView(rightContainer)

        // 学生列表
        val studentRecyclerView = RecyclerView(activityContext)
        studentRecyclerView.layoutManager = LinearLayoutManager(activityContext)
        studentRecyclerView.addItemDecoration(
            CustomDividerItemDecoration(
                0xfff1f1f1.toInt(),
                layoutHelper.scaleHeight(1f)
            )
        )

        layoutRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        // Aligned right with a 115-unit right margin, the 546-unit list leaves 728 − 546 − 115 =
        // 67 units on its left inside the panel.
        layoutHelper.applyRelativeLayoutWithRules(
            studentRecyclerView,
            layoutHelper.scaleWidth(546f), layoutHelper.getWrapContent(),
            layoutHelper.noMargin, layoutHelper.scaleHeight(30f),
            layoutHelper.scaleWidth(115f), layoutHelper.noMargin, layoutRules
        )
        rightContainer.addView(studentRecyclerView)

        studentAdapter = EvaluationStudentAdapter(activityContext)
        // The student adapter reports selection and evaluation state through these callbacks; they
        // drive the header name, the report list and the "next" button.
        studentAdapter.setListener(object : EvaluationStudentAdapter.StudentActionListener {
            override fun onItemClick(
                key: String,
                position: Int,
                dataBean: NewUserDataBean.DataBean
            ) {
                // A row click switches the screen to that student: the header shows the text
                // returned by selectByStudentId, and the report list is refetched for the new id.
                studentId = dataBean.studentId
                studentNameText.text = studentAdapter.selectByStudentId(studentId)
                loadStudentReport()

            }

            override fun onEvaluatingBound(
                key: String,
                position: Int,
                dataBean: NewUserDataBean.DataBean
            ) {
                // Shows the "next" button, labelled "Next: " plus the bound student's name;
                // tapping it sends that adapter's current bean through finishWithStudent.
                nextText.visibility = View.VISIBLE
                nextText.text = "下一位："+dataBean.studentName
            }

            override fun onNoSelection() {
                nextText.visibility = View.GONE
            }

            // When everyone has been evaluated, the "next" button is hidden and its text becomes
            // "end current student", with the selected state set.
            override fun onAllEvaluated() {
                nextText.visibility = View.GONE
               nextText. setText("结束当前同学")
                nextText.isSelected = true
            }

            override fun onStartEvaluation(
                key: String,
                position: Int,
                dataBean: NewUserDataBean.DataBean
            ) {
                // Starting an evaluation from a row posts code 1005 with that student's id and
                // closes this screen.
                finishWithStudent(dataBean)
            }
        })
        studentRecyclerView.adapter = studentAdapter

    }
    //endregion

    // region logic

    // 初始化顶部栏
    private fun initTopBar() {
        topTabLayout = RelativeLayout(activityContext)
        layoutHelper.applyLayoutByTypeDefault(
            layoutHelper.getRelativeType(), topTabLayout,
            layoutHelper.getMatchParent(), layoutHelper.scaleHeight(140f),
            layoutHelper.noMargin, layoutHelper.noMargin
        )
        rootLayout.addView(topTabLayout)

        val wh = layoutHelper.getMinScaledSize(60f)

        backButton = AppCompatImageView(activityContext)
        backButton.scaleType = ImageView.ScaleType.FIT_CENTER
        layoutRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        layoutHelper.applyRelativeLayoutWithRules(
            backButton,
            wh, wh,
            layoutHelper.scaleWidth(54f), layoutHelper.noMargin, layoutHelper.noMargin, layoutHelper.noMargin, layoutRules
        )
        backButton.setImageResource(R.drawable.ic_back_blue)
        topTabLayout.addView(backButton)

        val titleTextView = viewFactory.createSingleLineTextView(
            activityContext,
            0xff131523.toInt(),
            layoutHelper.scaleWidthValue(36f),
            TextUtils.TruncateAt.END
        )
        titleTextView.text = "测评"
        layoutRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        layoutHelper.applyRelativeLayoutWithRules(
            titleTextView,
            layoutHelper.getWrapContent(), layoutHelper.getWrapContent(),
            layoutHelper.scaleWidth(150f), layoutHelper.noMargin, layoutHelper.noMargin, layoutHelper.noMargin, layoutRules
        )
        topTabLayout.addView(titleTextView)

        finishButton = AppCompatImageView(activityContext)
        finishButton.scaleType = ImageView.ScaleType.FIT_CENTER
        layoutRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        layoutRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        layoutHelper.applyRelativeLayoutWithRules(
            finishButton,
            wh, wh,
            layoutHelper.noMargin, layoutHelper.noMargin, layoutHelper.scaleWidth(52f), layoutHelper.noMargin, layoutRules
        )
        finishButton.setImageResource(R.drawable.ic_close_white_blue)
        topTabLayout.addView(finishButton)
    }

    // 从服务器加载学生列表
    private fun loadStudents(classRecordId: String) {
        // Only evalClassRecordId carries a value from this screen; classId is sent as an empty
        // string.
        val params = hashMapOf<String, Any>(
            "classId" to "",
            "evalClassRecordId" to classRecordId
        )
        ApiRequests.fetchStudentEvalStatus(
            params,
            Response.Listener {
                // On code 200, the list is stored, given to the adapter, and the header is
                // re-synced to studentId. A missing data or list does nothing, and any other code
                // shows the server's message.
                if (it.code == 200) {
                    it.data?.list?.let { l ->
                        studentList = l
                        // The !! reads the value assigned on the line before from the non-null l.
                        studentAdapter.setStudents(studentList!!)
                        studentNameText.text = studentAdapter.selectByStudentId(studentId)
                    }
                } else {
                    ToastUtil.showFailTip(it.message)
                }
            },
            Response.ErrorListener { ToastUtil.showFailTip("网络请求异常，请联系管理员") })
    }


    // 加载学生报告
    private fun loadStudentReport() {
        // An empty studentId only shows a tip here; the request below is still sent with that
        // empty id.
        if (TextUtils.isEmpty(studentId)) {
            ToastUtil.showNormalTip("学生ID为空")
        }
        // The success path with code 200 and the error listener both dismiss this loading dialog.
        loadingDialog.show()
        val params = hashMapOf<String, Any>(
            "studentId" to studentId,
            "evalClassRecordId" to classRecordId
        )
        ApiRequests.fetchStudentReportList(
            params,
            Response.Listener {
                if (it.code == 200) {
                    loadingDialog.dismiss()
                    it.data?.list?.let { list ->
                        studentReportList = list
                        // Replaces the adapter's items with the new list; a response without data
                        // or list leaves the previous items on screen.
                        reportAdapter.setItems(studentReportList)
                    }

                } else {
                    ToastUtil.showFailTip(it.message)
                }
            },
            object : Response.ErrorListener {
                override fun onErrorResponse(error: VolleyError) {
                    loadingDialog.dismiss()
                    ToastUtil.showFailTip("网络请求异常，请联系管理员")
                }
            })
    }

    /**
     * These are lateinit views, so this has to run after createContentView has assigned them;
     * reading them earlier throws UninitializedPropertyAccessException.
     */
    private fun bindListeners() {
        finishText.setOnClickListener(this)
        scoreText.setOnClickListener(this)
        nextText.setOnClickListener(this)
        backButton.setOnClickListener(this)
        finishButton.setOnClickListener(this)

        // Detail taps do nothing. A "more" tap hands the row position and student to the previous
        // screen through the EventBus and closes this one. A retest tap opens the details screen.
        reportAdapter.setListener(object : EvaluationReportAdapter.ReportActionListener {
            override fun onDetailClick(position: Int, dataBean: StudentReportListBean.DataBean) {

            }

            override fun onMoreClick(position: Int, dataBean: StudentReportListBean.DataBean) {
                // Code 1006 carries the report row position as its value and the current studentId
                // as its text.
                val config = SocketMessageBean(SocketMessageBean.MSG_CODE_1006)
                config.setValue(position)
                config.setText(studentId)
                EventBus.getDefault().post(config)
                finish()
            }

            override fun onRetestClick(position: Int, dataBean: StudentReportListBean.DataBean) {
                // Opens details with the record id and the row position, which is passed on as
                // "examIndex".
                openDetails(dataBean.evalStuprmRecordId, position)
            }
        })
    }

    private fun showExitDialog() {
        // The exit dialog is shared by the back and close buttons. Confirming posts code 1008 and
        // closes the screen, and cancelling only dismisses the dialog.
        if (exitDialog == null) {
            exitDialog = ConfirmDialog(activityContext)
        }
        exitDialog?.setTitle("本次测试还未结束， 确定要返回首页吗？")
        exitDialog?.setMessage("下次进入测评时，可选择是否继续本次测评")
        exitDialog?.setCancelText("取消")
        exitDialog?.setConfirmText("确定")
        exitDialog?.setCallback(object : ConfirmDialog.ConfirmCallback {
            override fun onConfirm() {
                val eventBus = SocketMessageBean(SocketMessageBean.MSG_CODE_1008)
                EventBus.getDefault().post(eventBus)
                finish()
            }

            override fun onCancel() {

            }
        })
        exitDialog?.showDialog()
    }

    /**
     * Shown only when isAllRated() is false; confirming ends the evaluation the same way as the
     * direct path in onFinishClicked.
     */
    private fun showUnfinishedDialog() {
        if (unfinishedDialog == null) {
            unfinishedDialog = ConfirmDialog(activityContext)
        }
        unfinishedDialog?.setTitle("还有学生未进行测评， 要结束本次测评吗？")
        unfinishedDialog?.setMessage("")
        unfinishedDialog?.setCancelText("取消")
        unfinishedDialog?.setConfirmText("确定")
        unfinishedDialog?.setCallback(object : ConfirmDialog.ConfirmCallback {
            override fun onConfirm() {
                submitFinish()
            }

            override fun onCancel() {

            }
        })
        unfinishedDialog?.showDialog()
    }

    /**
     * Posts code 1005 with the student's id and closes the screen. A null bean, which
     * getCurrentBean can pass, yields a null id text through the safe call.
     */
    private fun finishWithStudent(bean: NewUserDataBean.DataBean?) {
        val config = SocketMessageBean(SocketMessageBean.MSG_CODE_1005)
        config.setText(bean?.studentId)
        EventBus.getDefault().post(config)
        finish()
    }

    /**
     * The student name comes from the header text, so it is whatever selectByStudentId last put
     * there.
     */
    private fun openDetails(evalStuprmRecordId: String?, index: Int) {
        val intent = Intent(this@EvaluationReportAct, EvaluationDetailsAct::class.java)
        intent.putExtra("evalStuprmRecordId", evalStuprmRecordId)
        intent.putExtra("studentName", studentNameText.text.toString())
        intent.putExtra("studentId", studentId)
        intent.putExtra("examIndex", index)
        this@EvaluationReportAct.startActivity(intent)
    }

    /**
     * Ends the whole class evaluation on the server. Only a code-200 reply posts code 1007 and
     * closes the screen; any other reply or a network error shows a tip and leaves the screen
     * open.
     */
    private fun submitFinish() {
        val params = hashMapOf<String, Any>(
            "evalClassRecordId" to classRecordId
        )
        ApiRequests.endClassEvaluation(params,
            Response.Listener {
                if (it.code == 200) {
                    it.data
                    val config = SocketMessageBean(SocketMessageBean.MSG_CODE_1007)
                    EventBus.getDefault().post(config)
                    finish()
                } else {
                    ToastUtil.showFailTip(it.message)
                }
            },
            Response.ErrorListener { ToastUtil.showFailTip("网络请求异常，请联系管理员") })
    }

    private fun onFinishClicked() {
        // If every student is rated, the evaluation is submitted at once; otherwise the user must
        // confirm in the unfinished dialog first.
        val isFinish = studentAdapter.isAllRated()
        if (isFinish) {
            submitFinish()
        } else {
            showUnfinishedDialog()
        }
    }

    // endregion

    // region implements

    override fun createContentView(): View {
        // 1. 根容器
        rootLayout = viewFactory.createLayout(activityContext)
        // Build order matters: the top bar, title and both panels are added before the bottom
        // buttons, and the student adapter callbacks created in initStudentListSection refer to
        // nextText, which exists only once this method has finished.
        rootLayout.setBackgroundResource(R.drawable.ic_eaxm_bg)
        initTopBar()
        // 标题图片
        val titleImageView = AppCompatImageView(activityContext)
        titleImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        // Centres the title image horizontally; it starts 123 units down and is 52 tall, so it
        // ends at 175, above the panels at 222.
        layoutRules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        layoutHelper.applyRelativeLayoutWithRules(
            titleImageView,
            layoutHelper.scaleWidth(861f), layoutHelper.scaleHeight(52f),
            layoutHelper.noMargin, layoutHelper.scaleHeight(123f), layoutHelper.noMargin, layoutHelper.noMargin, layoutRules
        )
        titleImageView.setImageResource(R.drawable.ic_report_title)
        rootLayout.addView(titleImageView)

        // 3. 初始化左侧报告区域
        initReportSection()

        // 4. 初始化右侧学生列表
        initStudentListSection()

        // 7. 创建完成文本
        finishText = viewFactory.createSingleLineTextView(
            activityContext,
            0xffffffff.toInt(),
            layoutHelper.scaleWidthValue(34f),
            TextUtils.TruncateAt.END
        )
        finishText.text = "结束当前测评"
        finishText.gravity = Gravity.CENTER
        layoutRules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        // Its top of 948 puts it 24 units below the panels' bottom edge at 222 + 702 = 924.
        layoutHelper.applyRelativeLayoutWithRules(
            finishText,
            layoutHelper.scaleWidth(286f), layoutHelper.scaleHeight(88f),
            layoutHelper.noMargin, layoutHelper.scaleHeight(948f), layoutHelper.noMargin, layoutHelper.noMargin, layoutRules
        )
        layoutHelper.setRoundBackground(
            finishText, 0xff5895fb, layoutHelper.scaleWidthValue(44f), false
        )
        rootLayout.addView(finishText)

        // 8. 创建下一步按钮
        nextText = viewFactory.createSingleLineTextView(
            activityContext,
            0xff4a90e2.toInt(),
            layoutHelper.scaleWidthValue(34f),
            TextUtils.TruncateAt.END
        )
        nextText.text = "下一位"
        nextText.gravity = Gravity.CENTER
        layoutRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        // Placed at the bottom right with a 52-unit right margin, matching the close button's
        // right margin in the top bar.
        layoutHelper.applyRelativeLayoutWithRules(
            nextText,
            layoutHelper.scaleWidth(344f), layoutHelper.scaleHeight(88f),
            layoutHelper.noMargin, layoutHelper.scaleHeight(952f), layoutHelper.scaleWidth(52f), layoutHelper.noMargin, layoutRules
        )
        layoutHelper.applyUniformRoundBackground(
            nextText,
            0xffffffff,
            0xff5895fb.toInt(),
            layoutHelper.scaleWidthValue(44f),
            layoutHelper.scaleWidthValue(3f),
            false
        )
        rootLayout.addView(nextText)
        return rootLayout
    }

    // 读取页面参数
    override fun initViews() {
        // Missing extras become empty strings, so both ids are never null.
        classRecordId = intent.getStringExtra("evalClassRecordId") ?: ""
        studentId = intent.getStringExtra("studentId") ?: ""
    }

    override fun initData() {
        // Only the student list loads here; the report list is loaded from onResume.
        loadStudents(classRecordId)
    }

    override fun initListeners() {
        bindListeners()
    }
    // endregion

    // region activity_overrides

    override val layoutId: Int
        get() = 0

    override fun onResume() {
        // Runs on first display and again on each return, for example after EvaluationDetailsAct
        // closes, so reports are refetched after a retest.
        loadStudentReport()
        super.onResume()
    }

    override fun onDestroy() {
        // Logs the message "report screen destroyed".
        Logger.error("销毁了报告界面")
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        // The when compares the clicked view with each field by equality; Views do not override
        // equals, so this matches the exact instance.
        when (v) {
            finishText -> onFinishClicked()
            backButton, finishButton -> showExitDialog()
            nextText -> {
                // Sends the adapter's current student as the next one to evaluate and closes this
                // screen.
                finishWithStudent(studentAdapter.getCurrentBean())
            }
            scoreText -> {
                // The two requests run independently, so the student list and the report list can
                // refresh in either order.
                loadStudents(classRecordId)
                loadStudentReport()
            }

        }
    }

    override fun onPause() {
        super.onPause()
    }

    // endregion
}
