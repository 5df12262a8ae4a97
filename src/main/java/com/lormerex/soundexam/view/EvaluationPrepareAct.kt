/*
 * Prepares a class evaluation. It builds the whole screen in code, lets the teacher pick a class
 * and an evaluation stage, requires a microphone check and a drum check, and then hands the exams
 * and a record id to SingRhythmAct. Network callbacks fill classList, stageList, studentList and
 * examList. startTest works as a small state machine: each call does the first missing step (fetch
 * exams, download packaged exams, create the record on the server) and calls itself again when
 * that step succeeds. A record left unfinished on the server can be resumed, which restores the
 * class, the stage and the exams and locks both pickers, and socket messages relayed through
 * EventBus can close the screen.
 */
package com.lormerex.soundexam.view

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Response.ErrorListener
import com.android.volley.Response.Listener
import com.android.volley.VolleyError
import com.lormerex.soundexam.ApiRequests
import com.lormerex.soundexam.BaseNetModel
import com.lormerex.soundexam.R
import com.lormerex.soundexam.WebSocketManager
import com.lormerex.soundexam.adapter.EvaluationStudentAdapter
import com.lormerex.soundexam.base.BaseActivity
import com.lormerex.soundexam.base.BaseLinearLayout
import com.lormerex.soundexam.base.BaseRelativeLayout
import com.lormerex.soundexam.bean.ClassEvaluationBean
import com.lormerex.soundexam.bean.ClassListModel
import com.lormerex.soundexam.bean.EaxmListModel
import com.lormerex.soundexam.bean.EvaluationAddModel
import com.lormerex.soundexam.bean.EvaluationStageModel
import com.lormerex.soundexam.bean.NewUserDataBean
import com.lormerex.soundexam.bean.SocketMessageBean
import com.lormerex.soundexam.bean.UnFinishBean
import com.lormerex.soundexam.custom.ConfirmDialog
import com.lormerex.soundexam.gp.ExamResourceLoader
import com.lormerex.soundexam.gp.GpExamBean
import com.lormerex.soundexam.popup.CommonListPopup
import com.lormerex.soundexam.util.CommonUtils
import com.lormerex.soundexam.util.CustomDividerItemDecoration
import com.lormerex.soundexam.util.Logger
import com.lormerex.soundexam.util.ToastUtil
import com.lormerex.soundexam.util.UserPrefs
import com.lormerex.soundexam.util.ViewFactory
import com.lormerex.soundexam.util.ViewLayoutHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own click listener. onClick dispatches by view identity, so every clickable view
 * must be a field that is already assigned when bindClickListeners runs.
 */
class EvaluationPrepareAct : BaseActivity(), View.OnClickListener {
    /**
     * Filled by loadClassList and stays null until that request succeeds; while it is null,
     * showClassPicker only shows a toast.
     */
    var classList: List<ClassListModel.DataBean>? = null
    lateinit var classNameText: AppCompatTextView
    lateinit var stageNameText: AppCompatTextView
    lateinit var classArrow: AppCompatImageView
    lateinit var stageArrow: AppCompatImageView
    /**
     * Filled by loadStages; while it is null, showStagePicker silently does nothing.
     */
    var stageList: List<EvaluationStageModel.DataBean.StageBean>? = null
    /**
     * Exams of the chosen stage, either fetched by loadExams or parsed from a resumed record's
     * problemJson. startTest fetches them only while this is null or empty.
     */
    var examList: List<EaxmListModel.DataBean.ExamBean>? = null
    /**
     * Students of the selected class; submitEvaluation sends their ids in this list's order.
     */
    var studentList: List<NewUserDataBean.DataBean>? = null

    lateinit var drumStatusText: AppCompatTextView
    /**
     * Request code for the permission dialog, separate from 111 and 222, which onActivityResult
     * uses for the mic and drum screens.
     */
    private val requestCode = 200
    /**
     * All three are requested together, but only RECORD_AUDIO is checked before asking.
     */
    private val permissions = arrayOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * Created once and reused, so each unfinished-record prompt overwrites the texts and callback
     * of the same dialog.
     */
    private var confirmDialog: ConfirmDialog? = null
    val gson: Gson = Gson()
    /**
     * Exam list as JSON. It is sent as evalProblemJson when a record is created, and
     * validateInputs treats an empty value as no stage chosen.
     */
    var problemJson = ""

    /**
     * Exams of type 2 or 3 whose extraData mentions zipUrl. While this list is non-empty,
     * startTest downloads instead of going on.
     */
    private val needDownloadList = ArrayList<EaxmListModel.DataBean.ExamBean>()

    /**
     * Server record of this evaluation. Empty means none has been created or resumed yet, so
     * startTest must submit one before leaving the screen.
     */
    var recordId = ""
    /**
     * Set from the adapter's start callback and passed to SingRhythmAct; it is still empty if the
     * start button is used before any student callback.
     */
    var studentId = ""

    /**
     * Results of downloadExams, forwarded to SingRhythmAct. It is cleared together with
     * needDownloadList whenever the exams are filtered again.
     */
    private val gpExamDownload = ArrayList<GpExamBean>()

    /**
     * Reported back by the mic debug screen; it only decides whether the phone icon shows in the
     * mic pass row.
     */
    private var isPhoneMic = false

    /**
     * 0 means not checked and blocks validateInputs; any positive value counts as passed. Example:
     * a returned state of 2 shows the pass row just as 1 does.
     */
    private var micState = 0
    private var drumState = 0

    //班级信息
    var classId = ""
    /**
     * Content id of the stage chosen in showStagePicker, and the key loadExams sends. It is empty
     * if the picked stage has no id.
     */
    var evalContentId = ""
    private var reservedText = ""
    private lateinit var rootLayout: RelativeLayout
    private lateinit var topTabLayout: RelativeLayout
    private lateinit var btnBack: AppCompatImageView
    private lateinit var btnFinish: AppCompatImageView
    private val layoutScaler = ViewLayoutHelper.getInstance()
    private val viewFactory = ViewFactory.instance
    /**
     * One rule map reused by every relative-layout call in this class; each call site puts the
     * rules it needs right before applying them.
     */
    private val layoutRules = HashMap<Int, Int>()
    private var headerHeight: Float = 0.0f
    lateinit var btnStart: AppCompatTextView
    lateinit var studentAdapter: EvaluationStudentAdapter
    lateinit var llLeft: BaseLinearLayout
    /**
     * Builds the entire view tree in code: the top bar, then the white content card, then the
     * start button, centered horizontally 948 scaled units from the top. rootLayout must exist
     * first because both builders add into it, and the button is added last so it is drawn above
     * the card.
     */
    override fun createContentView(): View {
        val factory = ViewFactory.instance
        headerHeight = layoutScaler.scaleWidthValue(226.0f)
        rootLayout = factory.createLayout(activityContext)
        rootLayout.setBackgroundResource(R.drawable.ic_eaxm_bg)

        buildTopBar()

        buildContentLayout()


        btnStart =
            factory.createSingleLineTextView(activityContext, 0xFFFFFFFF.toInt(), layoutScaler.scaleWidthValue(34.0f), TextUtils.TruncateAt.END)
        btnStart.setText("进入测评")
        btnStart.setGravity(Gravity.CENTER)
        layoutRules.put(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        val exam286Px = layoutScaler.scaleWidth(286.0f)
        val exam88Px = layoutScaler.scaleHeight(88.0f)
        layoutScaler.applyRelativeLayoutWithRules(
            btnStart,
            exam286Px,
            exam88Px,
            layoutScaler.noMargin,
            layoutScaler.scaleHeight(948.0f),
            layoutScaler.noMargin,
            layoutScaler.noMargin,
            layoutRules
        )
        btnStart.setBackground(
            CommonUtils.createButtonDrawable(
                0xFF5895FB,
                0xFF5895FB,
                0xFFCBCBCB,
                layoutScaler.scaleWidthValue(44.0f)
            )
        )
        btnStart.isEnabled = true
        rootLayout.addView(btnStart)
        return rootLayout
    }

    lateinit var llClassRoot: BaseLinearLayout
    lateinit var llStageRoot: BaseLinearLayout
    lateinit var llMic: BaseLinearLayout
    lateinit var llDrum: BaseLinearLayout
    lateinit var llMicPass: BaseLinearLayout
    lateinit var llDrumPass: BaseLinearLayout
    lateinit var tvMicTesting: AppCompatTextView

    lateinit var tvDrumTesting: AppCompatTextView
    lateinit var ivMicPhone: AppCompatImageView
    /**
     * Builds the white card that holds the left settings column and the right student list. llLeft
     * must exist before createStageRow and createMicRow run, because each appends its row to it;
     * the call order therefore sets the vertical order: class, stage, microphone, divider, drum.
     */
    private fun buildContentLayout() {
        val contentRoot = BaseRelativeLayout(activityContext)
        layoutRules.put(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        val exam286Px = layoutScaler.scaleWidth(1554.0f)
        val exam88Px = layoutScaler.scaleHeight(702.0f)
        layoutScaler.applyRelativeLayoutWithRules(
            contentRoot,
            exam286Px,
            exam88Px,
            layoutScaler.noMargin,
            layoutScaler.scaleHeight(167.0f),
            layoutScaler.noMargin,
            layoutScaler.noMargin,
            layoutRules
        )

        layoutScaler.setRoundBackground(
            contentRoot,
            0xFFFFFFFF,
            layoutScaler.scaleWidthValue(20.0f),
            false
        )
        rootLayout.addView(contentRoot)

        llLeft = BaseLinearLayout(activityContext)
        llLeft.setVertical()
        layoutScaler.applyRelativeLayoutWithRules(
            llLeft,
            layoutScaler.getWrapContent(),
            layoutScaler.getWrapContent(),
            layoutScaler.scaleWidth(97.0f),
            layoutScaler.scaleHeight(22.0f),
            layoutScaler.noMargin,
            layoutScaler.noMargin,
            layoutRules
        )
        contentRoot.addView(llLeft)

        //选择测评班级
        llClassRoot = createStageRow("选择测评班级", 1)
        //选择测评阶段
        llStageRoot = createStageRow("选择测评阶段", 2)
        llMic = createMicRow("麦克风",0)

        // Thin horizontal divider between the microphone row and the drum row, 582 units wide to
        // match the selector boxes.
        val line = View(activityContext)
        val lineColor = 0xFFDEE1EF.toInt()
        line.setBackgroundColor(lineColor)
        layoutScaler.applyLinearLayoutMargins(
            line,
            layoutScaler.scaleWidth(582.0f),
            layoutScaler.scaleHeight(1.0f),
            layoutScaler.noMargin,
            layoutScaler.scaleHeight(44.0f),
            layoutScaler.noMargin,
            layoutScaler.noMargin
        )
        llLeft.addView(line)

        //电鼓
        llDrum = createMicRow("电鼓    ",1)

        // Vertical line one unit wide, centered in the card and inset 90 units at top and bottom,
        // separating the settings column from the student list.
        val splitLine = View(activityContext)
        splitLine.setBackgroundColor(lineColor)
        layoutRules.put(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        layoutScaler.applyRelativeLayoutWithRules(
            splitLine,
            layoutScaler.scaleWidth(1.0f),
            layoutScaler.getMatchParent(),
            layoutScaler.noMargin,
            layoutScaler.scaleHeight(90.0f),
            layoutScaler.noMargin,
            layoutScaler.scaleHeight(90.0f),
            layoutRules
        )
        contentRoot.addView(splitLine)


        // Student list on the right, 546 units wide and 115 units in from the card's right edge,
        // with one-unit dividers between rows.
        val recyclerView = RecyclerView(activityContext)
        recyclerView.setLayoutManager(LinearLayoutManager(activityContext))
        val dividerColor = 0xFFF1F1F1.toInt()
        recyclerView.addItemDecoration(
            CustomDividerItemDecoration(
                dividerColor,
                layoutScaler.scaleHeight(1.0f)
            )
        )
        layoutRules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)

        layoutScaler.applyRelativeLayoutWithRules(
            recyclerView,
            layoutScaler.scaleWidth(546.0f),
            layoutScaler.getWrapContent(),
            layoutScaler.noMargin,
            layoutScaler.scaleHeight(30.0f),
            layoutScaler.scaleWidth(115.0f),
            layoutScaler.noMargin,
            layoutRules
        )
        contentRoot.addView(recyclerView)
        val adapter = EvaluationStudentAdapter(activityContext)
        studentAdapter = adapter
        recyclerView.adapter = adapter
        // Of these callbacks, only onStartEvaluation acts. It records the chosen student and then
        // runs the same start flow as the start button.
        adapter.setListener(object : EvaluationStudentAdapter.StudentActionListener {
            override fun onStartEvaluation(
                item: String,
                position: Int,
                dataBean: NewUserDataBean.DataBean
            ) {

                studentId = dataBean.studentId
                startTest()

            }

            override fun onAllEvaluated() {
            }

            override fun onEvaluatingBound(
                item: String,
                position: Int,
                dataBean: NewUserDataBean.DataBean
            ) {

            }

            override fun onItemClick(
                item: String,
                position: Int,
                dataBean: NewUserDataBean.DataBean
            ) {

            }

            override fun onNoSelection() {

            }
        })
        onLayoutBuilt()
    }

    private fun onLayoutBuilt() {
    }

    /**
     * Each call advances by one step, and the asynchronous steps call back into it. Example: with
     * a stage chosen but no exams, the first tap runs loadExams; its success calls startTest
     * again, which downloads packaged exams if needed, then submits the record, and once the
     * record id arrives the last branch validates and opens SingRhythmAct.
     */
    private fun startTest() {
        // Taken only while exams are missing. If evalContentId is empty this branch is skipped,
        // and the later validateInputs call rejects with the stage prompt because problemJson is
        // still empty.
        if (!TextUtils.isEmpty(evalContentId) && (examList == null || examList!!.isEmpty())) {
            loadExams()
            Logger.error("考试检测 -检测考题")
        } else if (needDownloadList.isNotEmpty()) {
            Logger.error("onClick tvStart mNeedDownloadList:" + needDownloadList.size)
            ToastUtil.showWarningTip("测评试题下载中...")
            downloadExams()
            Logger.error("考试检测 -下载考题")
        } else if (TextUtils.isEmpty(recordId)) {
            submitEvaluation()
            Logger.error("考试检测 -新增测评")
        } else {
            // Validated again here because a resumed record already has recordId and reaches this
            // branch without passing through submitEvaluation.
            if (!validateInputs()) {
                return
            }
            Logger.error("把题目传递过去：$problemJson")
            Logger.error("未完成的id：$recordId")

            val intent =
                Intent(this@EvaluationPrepareAct, SingRhythmAct::class.java)
            // validateInputs has rejected a null or empty examList, so the copy here is safe to
            // build; ArrayList makes the list Serializable for the extra.
            intent.putExtra("examList", ArrayList(examList))
            intent.putExtra("evalClassRecordId", recordId)
            intent.putExtra("studentId", studentId)
            intent.putExtra("isPhoneMic", isPhoneMic)
            intent.putExtra("gpExamDownload", gpExamDownload)
            startActivity(intent)
            // The screen closes right after launching, so going back from SingRhythmAct does not
            // return here.
            finishActivity()
            studentAdapter.isAllRated()
        }
    }

    /**
     * Downloads every exam in needDownloadList into the loader's cache directory. Each callback
     * goes through runOnUiThread before it touches the dialog, the lists or startTest.
     */
    private fun downloadExams() {
        val loader = ExamResourceLoader
        loader.downloadExamList(
            loader.getCacheDirPath(this@EvaluationPrepareAct),
            needDownloadList,
            object : ExamResourceLoader.DownloadCallback {
                override fun onStart() {
                    runOnUiThread { loadingDialog.show() }
                }

                override fun onSuccess(result: List<GpExamBean>) {
                    runOnUiThread {
                        loadingDialog.dismiss()
                        // Clearing the list before calling startTest is what lets the next pass
                        // skip the download branch; without it the same exams would be downloaded
                        // again.
                        gpExamDownload.addAll(result)
                        needDownloadList.clear()
                        startTest()
                    }
                }

                override fun onError(errMsg: String) {
                    runOnUiThread {
                        loadingDialog.dismiss()
                        ToastUtil.showFailTip("下载失败：$errMsg")
                    }
                }
            })
    }

    /**
     * Builds a labelled selector: a label above a bordered 582 by 80 box that holds hint text and
     * a down arrow, then appends it to llLeft. clickType 1 binds the text and arrow to the class
     * fields, and any other value binds them to the stage fields.
     */
    private fun createStageRow(name: String, clickType: Int): BaseLinearLayout {
        val root = BaseLinearLayout(activityContext)
        root.setVertical()
        layoutScaler.applyLinearLayoutMarginsWeight(
            root,
            layoutScaler.getWrapContent(),
            layoutScaler.getWrapContent(),
            layoutScaler.noMargin,
            layoutScaler.scaleHeight(40.0f),
            layoutScaler.noMargin,
            layoutScaler.noMargin,
            0f
        )

        val label = viewFactory.createSingleLineTextView(activityContext,0xFF131523.toInt(),layoutScaler.scaleWidthValue(30.0f),TextUtils.TruncateAt.END)
        label.text = name
        layoutScaler.applyLinearLayoutMargins(
            label,
            layoutScaler.getWrapContent(),
            layoutScaler.getWrapContent(),
            layoutScaler.noMargin,
            layoutScaler.noMargin,
            layoutScaler.noMargin,
            layoutScaler.noMargin
        )
        root.addView(label)


        val box = BaseRelativeLayout(activityContext)
        layoutScaler.applyUniformRoundBackground(
            box,
            0L,
            0xFFDEE1EF.toInt(),
            layoutScaler.scaleWidthValue(8.0f),
            layoutScaler.scaleWidthValue(2.0f),
            false
        )
        layoutScaler.applyLinearLayoutMarginsWeight(
            box,
            layoutScaler.scaleWidth(582.0f),
            layoutScaler.scaleHeight(80.0f),
            layoutScaler.noMargin,
            layoutScaler.scaleHeight(20.0f),
            layoutScaler.noMargin,
            layoutScaler.noMargin,
            0f
        )
        root.addView(box)


        val name = viewFactory.createSingleLineTextView(activityContext,0xFF131523.toInt(),layoutScaler.scaleWidthValue(30.0f),TextUtils.TruncateAt.END)
        name.hint = "请选择"
        name.setHintTextColor(0xFF7E84A3.toInt())
        layoutRules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        layoutScaler.applyRelativeLayoutWithRules(
            name,
            layoutScaler.getWrapContent(),
            layoutScaler.getWrapContent(),
            layoutScaler.scaleWidth(24.0f),
            layoutScaler.noMargin,
            layoutScaler.noMargin,
            layoutScaler.noMargin,
            layoutRules
        )
        box.addView(name)


        val arrow = AppCompatImageView(activityContext)
        arrow.setScaleType(ImageView.ScaleType.FIT_CENTER)
        val size30 = layoutScaler.scaleWidth(30.0f)
        layoutRules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        layoutRules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        layoutScaler.applyRelativeLayoutWithRules(
            arrow,
            size30,
            size30,
            layoutScaler.noMargin,
            layoutScaler.noMargin,
            layoutScaler.scaleWidth(25.0f),
            layoutScaler.noMargin,
            layoutRules
        )
        arrow.setImageResource(R.drawable.ic_arrow_down)
        box.addView(arrow)


        if (clickType == 1) {
            classNameText = name
            classArrow = arrow
        } else {
            stageNameText = name
            stageArrow = arrow
        }

        llLeft.addView(root)

        return root
    }


    /**
     * Builds a horizontal check row: a label, a weighted middle group with a green tick, checked
     * text and a phone icon, then red retest text and an arrow. clickType 0 stores the views as
     * the microphone ones; any other value stores them as the drum ones and hides the phone icon.
     */
    private fun createMicRow(name: String, clickType: Int): BaseLinearLayout {
        val root = BaseLinearLayout(activityContext)
        root.setHorizontal()
        root.setGravity(Gravity.CENTER_VERTICAL)
        layoutScaler.applyLinearLayoutMarginsWeight(
            root,
            layoutScaler.scaleWidth(582.0f),
            layoutScaler.getWrapContent(),
            layoutScaler.noMargin,
            layoutScaler.scaleHeight(44.0f),
            layoutScaler.noMargin,
            layoutScaler.noMargin,
            0f
        )

        val label = viewFactory.createSingleLineTextView(activityContext,0xFF131523.toInt(),layoutScaler.scaleWidthValue(30.0f),TextUtils.TruncateAt.END)
        label.text = name
        layoutScaler.applyLinearWeight(
            label,
            layoutScaler.getWrapContent(),
            layoutScaler.getWrapContent(),
            0f
        )
        root.addView(label)

        val row = BaseLinearLayout(activityContext)
        row.setHorizontal()
        row.setGravity(Gravity.CENTER_VERTICAL)
        // Weight 1 gives this group the leftover width, so the retest text and the arrow stay at
        // the right end of the 582-unit row.
        layoutScaler.applyLinearWeight(
            row,
            layoutScaler.getWrapContent(),
            layoutScaler.getWrapContent(),
            1f
        )
        root.addView(row)


        val exam40Px = layoutScaler.scaleHeight(40.0f)
        val micTick = AppCompatImageView(activityContext)
        micTick.setScaleType(ImageView.ScaleType.FIT_CENTER)
        val exam18Px = layoutScaler.scaleWidth(18.0f)
        val exam10Px = layoutScaler.scaleWidth(10.0f)
        layoutScaler.applyLinearLayoutMargins(
            micTick,
            exam40Px,
            exam40Px,
            exam18Px,
            layoutScaler.noMargin,
            exam10Px,
            layoutScaler.noMargin
        )
        micTick.setImageResource(R.drawable.ic_tick_green)
        row.addView(micTick)

        val checked = viewFactory.createSingleLineTextView(activityContext, 0xFF131523.toInt(),layoutScaler.scaleWidthValue(30.0f),TextUtils.TruncateAt.END)
        layoutScaler.applyLinearWeight(
            checked,
            layoutScaler.getWrapContent(),
            layoutScaler.getWrapContent(),
            0f
        )
        checked.setText("已检测")
        row.addView(checked)

        val phoneMic = AppCompatImageView(activityContext)
        phoneMic.setScaleType(ImageView.ScaleType.FIT_CENTER)

        layoutScaler.applyLinearLayoutMargins(
            phoneMic,
            exam40Px,
            exam40Px,
            layoutScaler.scaleWidth(2.0f),
            layoutScaler.noMargin,
            layoutScaler.noMargin,
            layoutScaler.noMargin
        )
        phoneMic.setImageResource(R.drawable.ic_phone_yellow)
        row.addView(phoneMic)

        //检测
        val redo = viewFactory.createSingleLineTextView(activityContext, 0xFFE8493E.toInt(),layoutScaler.scaleWidthValue(30.0f),TextUtils.TruncateAt.END)
        redo.text = "检测"
        layoutScaler.applyLinearWeight(
            redo,
            layoutScaler.getWrapContent(),
            layoutScaler.getWrapContent(),
            0f
        )

        root.addView(redo)

        if (clickType == 0) {
            llMicPass = row
            tvMicTesting = redo
            ivMicPhone = phoneMic
            micStatusText = label
        } else {
            llDrumPass = row
            phoneMic.setVisibility(View.GONE)
            tvDrumTesting = redo
            drumStatusText = label
        }


        val size24 = layoutScaler.scaleHeight(24.0f)
        val arrow = AppCompatImageView(activityContext)
        arrow.setScaleType(ImageView.ScaleType.FIT_CENTER)
        layoutScaler.applyLinearLayoutMargins(
            arrow,
            size24,
            size24,
            layoutScaler.noMargin,
            layoutScaler.noMargin,
            layoutScaler.noMargin,
            layoutScaler.noMargin
        )
        arrow.setImageResource(R.drawable.ic_arrow_girht_red)
        root.addView(arrow)



        llLeft.addView(root)

        return root
    }

    /**
     * Label of the microphone row. It is assigned in createMicRow and gets its own click handler
     * in bindClickListeners.
     */
    lateinit var micStatusText: AppCompatTextView


    /**
     * Top bar 140 units tall holding a back button, a title and a close button; both buttons
     * simply finish the screen.
     */
    private fun buildTopBar() {
        topTabLayout = RelativeLayout(activityContext)
        layoutScaler.applyLayoutByTypeDefault(
            layoutScaler.getRelativeType(),
            topTabLayout,
            layoutScaler.getMatchParent(),
            layoutScaler.scaleHeight(140.0f),
            layoutScaler.noMargin,
            layoutScaler.noMargin
        )
        rootLayout.addView(topTabLayout)
        val exam60Px = layoutScaler.getMinScaledSize(60.0f)
        btnBack = AppCompatImageView(activityContext)
        btnBack.setScaleType(ImageView.ScaleType.FIT_CENTER)
        layoutRules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        val exam54Px = layoutScaler.scaleWidth(54.0f)
        layoutScaler.applyRelativeLayoutWithRules(
            btnBack,
            exam60Px,
            exam60Px,
            exam54Px,
            layoutScaler.noMargin,
            layoutScaler.noMargin,
            layoutScaler.noMargin,
            layoutRules
        )
        btnBack.setImageResource(R.drawable.ic_back_blue)
        topTabLayout.addView(btnBack)

        val title =
            viewFactory.createSingleLineTextView(activityContext, 0xFF131523.toInt(), layoutScaler.scaleWidthValue(36.0f), TextUtils.TruncateAt.END)
        title.text = "测评"
        layoutRules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        val exam150Px = layoutScaler.scaleWidth(150.0f)
        layoutScaler.applyRelativeLayoutWithRules(
            title,
            layoutScaler.getWrapContent(),
            layoutScaler.getWrapContent(),
            exam150Px,
            layoutScaler.noMargin,
            layoutScaler.noMargin,
            layoutScaler.noMargin,
            layoutRules
        )
        topTabLayout.addView(title)

        btnFinish = AppCompatImageView(activityContext)
        btnFinish.setScaleType(ImageView.ScaleType.FIT_CENTER)
        layoutRules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        layoutRules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        val exam52Px = layoutScaler.scaleWidth(52.0f)
        layoutScaler.applyRelativeLayoutWithRules(
            btnFinish,
            exam60Px,
            exam60Px,
            layoutScaler.noMargin,
            layoutScaler.noMargin,
            exam52Px,
            layoutScaler.noMargin,
            layoutRules
        )
        btnFinish.setImageResource(R.drawable.ic_close_white_blue)
        topTabLayout.addView(btnFinish)
    }

    /**
     * This registration is matched by the unregister in onDestroy; the two must stay paired to
     * keep the bus from holding a dead activity.
     */
    override fun initViews() {
        EventBus.getDefault().register(this@EvaluationPrepareAct)
    }

    override val layoutId: Int
        get() = 0

    /**
     * Starts the socket server, asks for the recording permission, checks for an unfinished
     * record, resets both check states to 0, and then starts loading classes and stages. The two
     * state calls touch views made in createContentView, so those views must already exist when
     * this runs.
     */
    override fun initData() {
        WebSocketManager.getInstance().startServer()

        requestRecordPermission() //获取录音权限
        checkUnfinishedRecord() //查询是否有未完成的测评

        setMicState(state = 0)
        setDrumState(state = 0)

        loadClassList()  //获取班级列表
        loadStages() //获取阶段列表
    }

    override fun initListeners() {
        bindClickListeners()
    }


    /**
     * Below API 23 permissions are granted at install time, so nothing is requested.
     */
    private fun requestRecordPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return

        if (ContextCompat.checkSelfPermission(
                activityContext,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(activityContext!!, permissions, requestCode)
        }
    }

    /**
     * Asks the server whether this teacher at this school has an unfinished record. Only code 200,
     * with isExistsUnFinishRecord equal to 1 and a non-empty record id, opens the resume dialog;
     * any other response or an error does nothing.
     */
    private fun checkUnfinishedRecord() {
        val params = HashMap<String, Any>()
        val schoolId = UserPrefs.getInstance().getSchoolId()
        val uuid = UserPrefs.getInstance().getString(UserPrefs.userIdKey, "")
        params.put("schoolId", schoolId)
        params.put("teacherId", uuid)

        ApiRequests.checkUnfinishedClassEval(params, object : Listener<UnFinishBean?> {
            override fun onResponse(response: UnFinishBean?) {
                // The non-null assertion throws if the listener is ever handed a null response.
                if (response!!.code == 200) {
                    val data = response.getData()
                    if (data != null) {
                        val evalClassRecordId = data.evalClassRecordId
                        val isExistsUnFinishRecord = data.isExistsUnFinishRecord
                        if (isExistsUnFinishRecord != null
                            && isExistsUnFinishRecord == 1
                            && !TextUtils.isEmpty(evalClassRecordId)
                        ) {
                            showUnfinishDialog(evalClassRecordId)
                        }
                    }

                    Logger.error("检查是否包含测评" + recordId)
                }
            }
        }, object : ErrorListener {
            override fun onErrorResponse(error: VolleyError?) {
            }
        })
    }

    /**
     * 获取班级列表
     */
    private fun loadClassList() {
        // This endpoint reports success with code 0, unlike the other requests here, which check
        // for 200. Any other code shows the server's message.
        val schoolId = UserPrefs.getInstance().getSchoolId()
        val uuid = UserPrefs.getInstance().getString(UserPrefs.userIdKey, "")
        val params = HashMap<String, Any>()
        params.put("school_id", schoolId)
        params.put("user_id", uuid)
        val token = UserPrefs.getInstance().getString(UserPrefs.userTokenKey, "")
        params.put("token", token)
        params.put("CourseId", "")

        ApiRequests.fetchClassList(params, object : Listener<ClassListModel?> {
            override fun onResponse(response: ClassListModel?) {
                if (response!!.code == 0) {
                    //获取班级列表成功
                    val data = response.getData()
                    if (data != null) {
                        Logger.error("获取班级列表成功" + data.size)
                        classList = data
                    }
                } else {
                    ToastUtil.showFailTip(response.getMessage())
                }
            }
        }, ClassListErrorListener)
    }

    /**
     * Stateless error handler; the other list requests use identical objects with the same toast.
     */
    object ClassListErrorListener : ErrorListener {
        override fun onErrorResponse(error: VolleyError?) {
            ToastUtil.showFailTip("网络请求异常，请联系管理员")
        }
    }


    /**
     * 获取测评阶段列表
     */
    private fun loadStages() {
        val schoolId = UserPrefs.getInstance().getSchoolId()
        val uuid = UserPrefs.getInstance().getString(UserPrefs.userIdKey, "")
        val params = HashMap<String, Any>()
        params.put("subject", 1)
        params.put("pageNumber", -1)
        params.put("perPageNumber", 0)

        ApiRequests.fetchEvalContentList(
            params,
            object : Listener<EvaluationStageModel?> {
                // Success needs code 200; a response without a list leaves stageList unchanged.
                override fun onResponse(response: EvaluationStageModel?) {
                    if (response!!.code == 200) {
                        val data = response.getData()
                        val list = data?.list
                        if (list != null) {
                            stageList = list
                        }
                    } else {
                        ToastUtil.showFailTip(response.getMessage())
                    }
                }
            },
            StageListErrorListener
        )
    }

    object StageListErrorListener : ErrorListener {
        override fun onErrorResponse(error: VolleyError?) {
            ToastUtil.showFailTip("网络请求异常，请联系管理员")
        }
    }


    /**
     * 初始化页面未完成的测评
     */
    private fun loadClassRecordData(recordId: String) {
        // Resumes a record. It restores the record id, class, stage name and exam JSON, rebuilds
        // examList from that JSON, recomputes the downloads, loads the students, and finally locks
        // both pickers, because the record fixes the class and stage.
        val params = HashMap<String, Any>()
        params.put("evalClassRecordId", recordId)

        ApiRequests.fetchUnfinishedClassEval(params, object : Listener<ClassEvaluationBean?> {
            override fun onResponse(response: ClassEvaluationBean?) {
                if (response!!.code == 200) {
                    val data = response.getData()
                    if (data != null) {
                        // Set before loadStudents below, because loadStudents sends the recordId
                        // field and so asks for the students' status within this record.
                        this@EvaluationPrepareAct.recordId = data.evalClassRecordId
                        classNameText.setText(data.className)
                        stageNameText.setText(data.stageName)
                        classId = data.classId
                        problemJson = data.evalProblemJson
                        // The TypeToken keeps the generic list type, so Gson builds ExamBean
                        // objects instead of untyped maps.
                        val type = object : TypeToken<List<EaxmListModel.DataBean.ExamBean?>?>() {
                        }.getType()
                        examList = gson.fromJson<List<EaxmListModel.DataBean.ExamBean>?>(problemJson, type)
                        filterExamsForDownload()
                        loadStudents(classId)
                        //并隐藏两个箭头
                        hideArrows()
                    }
                    Logger.error("网络请求成功了" + data)
                }
            }
        }, object : ErrorListener {
            override fun onErrorResponse(error: VolleyError?) {
            }
        })
    }

    /**
     * Each call overwrites the title, texts and callback of the reused dialog. Confirm resumes the
     * record, and cancel asks the server to abandon it.
     */
    private fun showUnfinishDialog(recordId: String) {
        if (confirmDialog == null) {
            confirmDialog = ConfirmDialog(activityContext)
        }
        confirmDialog?.setTitle("之前有还未完成的评测，\n是否继续？")
        confirmDialog?.setMessage("")
        confirmDialog?.setCancelText("放弃之前评测")
        confirmDialog?.setConfirmText("确定")
        confirmDialog?.setCallback(object : ConfirmDialog.ConfirmCallback {
            override fun onConfirm() {
                loadClassRecordData(recordId)
            }

            override fun onCancel() {
                discardRecord(recordId)
            }
        })
        confirmDialog?.showDialog()
    }

    /**
     * 废弃原来未完成的测评
     */
    private fun discardRecord(recordId: String) {
        // Abandons the record on the server only. Local fields are untouched, so recordId stays
        // empty and a new record will be submitted.
        val params = HashMap<String, Any>()
        params.put("evalClassRecordId", recordId)
        ApiRequests.abandonClassEval(params, object : Listener<BaseNetModel<Any?>?> {
            override fun onResponse(response: BaseNetModel<Any?>?) {
                if (response!!.code == 200) {
                    val data = response.getData()
                    if (data != null) {
                        Logger.error("网络请求成功了" + data)
                    }
                }
            }
        }, object : ErrorListener {
            override fun onErrorResponse(error: VolleyError?) {
            }
        })
    }


    /**
     * 获取班级学生列表
     * @param classId
     */
    private fun loadStudents(classId: String) {
        // recordId is empty unless a record was created or resumed, so a fresh class pick sends an
        // empty evalClassRecordId.
        val params = HashMap<String, Any>()
        params.put("classId", classId)
        params.put("evalClassRecordId", recordId)

        ApiRequests.fetchStudentEvalStatus(params, object : Listener<NewUserDataBean?> {
            override fun onResponse(response: NewUserDataBean?) {
                if (response!!.code == 200) {
                    val data = response.getData()
                    val list = data?.list
                    if (list != null) {
                        studentList = list
                        // Replaces the adapter contents; a response without a list leaves the
                        // previous students in place.
                        studentAdapter.setStudents(list)
                    }
                } else {
                    ToastUtil.showFailTip(response.getMessage())
                }
            }
        }, StudentListErrorListener)
    }

    object StudentListErrorListener : ErrorListener {
        override fun onErrorResponse(error: VolleyError?) {
            ToastUtil.showFailTip("网络请求异常，请联系管理员")
        }
    }


    /**
     * Every view here must already be built; onClick compares the clicked view against these same
     * fields.
     */
    private fun bindClickListeners() {
        llClassRoot.setOnClickListener(this)
        llStageRoot.setOnClickListener(this)
        micStatusText.setOnClickListener(this)
        drumStatusText.setOnClickListener(this)
        llMic.setOnClickListener(this)
        llDrum.setOnClickListener(this)
        btnStart.setOnClickListener(this)
        btnBack.setOnClickListener(this)
        btnFinish.setOnClickListener(this)
    }


    /**
     * 111 comes back from the mic debug screen and 222 from the drum screen. A missing state extra
     * reads as 0, which marks the check as not passed, and cancelled results change nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 111) {

                val checkCode = data.getIntExtra("state", 0)
                isPhoneMic = data.getBooleanExtra("isPhoneMic", false)
                setMicState(checkCode)
            } else if (requestCode == 222) {
                val code = data.getIntExtra("state", 0)
                setDrumState(code)
            }
        }
    }

    /**
     * Matches the clicked view by reference against the fields bound in bindClickListeners; a view
     * with no match is ignored.
     */
    override fun onClick(v: View?) {
        if (v === btnStart) {
            startTest()
        } else if (v === llClassRoot) {
            showClassPicker(llClassRoot)

        } else if (v === llStageRoot) {
            showStagePicker(llStageRoot)

        } else if (v === llMic) { //麦克风调试界面
            val micIntent = Intent(this@EvaluationPrepareAct, MicDebugActivity::class.java)
            startActivityForResult(micIntent, 111)
        } else if (v === llDrum) //电鼓连接测试
        {

            val drumIntent = Intent(this@EvaluationPrepareAct, DrumConnectAct::class.java)
            startActivityForResult(drumIntent, 222)
        } else if (v === micStatusText) {
            setMicState(1)
        } else if (v === drumStatusText) {
            setDrumState(1)

        } else if (v === btnBack) {
            finish()

        } else if (v === btnFinish) {
            finish()
        }
    }

    /**
     * setOnClickListener makes a view clickable again, so calling bindClickListeners after this
     * would undo the lock on both pickers.
     */
    private fun hideArrows() {
        llClassRoot.setClickable(false)
        llStageRoot.setClickable(false)
        classArrow.setVisibility(View.GONE)
        stageArrow.setVisibility(View.GONE)
    }

    /**
     * Creates the record on the server from the current selection, then re-enters startTest with
     * the returned id so the last branch can launch the exam.
     */
    private fun submitEvaluation() {
        if (!validateInputs()) return

        // validateInputs has already rejected a null or empty studentList; a student with a null
        // id still throws here. Example: three students produce a three-element id array in list
        // order.
        val studentIds = Array(studentList!!.size) { "" }
        for (i in studentList!!.indices) {
            studentIds[i] = studentList!![i].studentId!!
        }
        val classId = this.classId
        val schoolId = UserPrefs.getInstance().getSchoolId()
        val evalContentId = this.evalContentId
        val uuid = UserPrefs.getInstance().getString(UserPrefs.userIdKey, "")
        val stageName =
            stageNameText.getText().toString().trim()

        val params = HashMap<String, Any>()
        params.put("classId", classId) //班级id
        params.put("schoolId", schoolId) //机构id
        params.put("evalContentId", evalContentId) //测评内容编号
        params.put("stageName", stageName) //阶段名称
        params.put("studentIdList", studentIds) //学生编号
        params.put("evalProblemJson", problemJson) //题目json
        params.put("teacherId", uuid) //老师id
        val token = UserPrefs.getInstance().getString(UserPrefs.userTokenKey, "")
        params.put("token", token)

        ApiRequests.addClassEval(params, object : Listener<EvaluationAddModel?> {
            override fun onResponse(response: EvaluationAddModel?) {
                if (response!!.code == 200) {
                    val data = response.getData()
                    if (data != null) {
                        // A null id is stored as empty, so recordId never holds null.
                        recordId = data.evalClassrecordId ?: ""


                        startTest() //新增测评成功直接开始测评考试

                        //并隐藏两个箭头
                        hideArrows()
                    }
                } else {
                    ToastUtil.showFailTip(response.getMessage())
                }
            }
        }, SubmitErrorListener)
    }

    object SubmitErrorListener : ErrorListener {
        override fun onErrorResponse(error: VolleyError?) {
            ToastUtil.showFailTip("网络请求异常，请联系管理员")
        }
    }

    /**
     * 校验开始测评的条件
     */
    private fun validateInputs(): Boolean {
        // Checks run in a fixed order, and only the first failure shows a toast: class, students,
        // stage (through problemJson), microphone, drum, then exam count. Example: with a class,
        // students and stage set, micState 1 and drumState 0, the drum prompt shows.
        if (TextUtils.isEmpty(classId)) {
            ToastUtil.showNormalTip("请选择测评班级")
            return false
        }

        if (studentList == null || studentList!!.isEmpty()) {
            ToastUtil.showNormalTip("学员列表为空")
            return false
        }


        if (TextUtils.isEmpty(problemJson)) {
            ToastUtil.showNormalTip("请选择测评阶段")
            return false
        }

        if (micState == 0) {
            ToastUtil.showNormalTip("请检测麦克风")
            return false
        }

        if (drumState == 0) {
            ToastUtil.showNormalTip("请检测电鼓")
            return false
        }

        if (examList == null || examList!!.isEmpty()) {
            ToastUtil.showWarningTip("题库数量为0 请检查题库")
            return false
        }
        return true
    }

    /**
     * Names are added in classList order, so the popup position indexes straight back into
     * classList. A class with a null name throws while the list is built.
     */
    private fun showClassPicker(anchor: BaseLinearLayout) {
        if (classList != null) {
            val classNames: MutableList<String> = ArrayList<String>()
            for (item in classList!!) {

                classNames.add(item.name!!)
            }


            val easyPopup = CommonListPopup(activityContext)
            easyPopup.setItems(classNames)
                .setListener(object : CommonListPopup.ItemSelectListener {
                override fun onItemSelected(item: String, position: Int, option: String) {
                    val id = classList!!.get(position).id
                    if (id != null) {
                        // A class without an id leaves classId empty, which validateInputs later
                        // rejects with the class prompt.
                        classId = id
                    } else {
                        classId = ""
                    }
                    classNameText.setText(item)
                    //获取班级对应的学生列表
                    loadStudents(classId)
                    updateViews()
                }
            })
                .showAtAnchor(anchor, CommonListPopup.Orientation.BOTTOM)
        } else {
            ToastUtil.showNormalTip("班级列表为空")
        }
    }


    /**
     * Uses the same index mapping as the class picker. Picking a stage only sets evalContentId and
     * the label; the exams are fetched later by startTest.
     */
    private fun showStagePicker(anchor: BaseLinearLayout) {
        if (stageList != null) {
            val stageNames: MutableList<String> = ArrayList<String>()
            for (item in stageList!!) {
                val stageName = item.stageName!!

                stageNames.add(stageName)
            }

            val easyPopup = CommonListPopup(activityContext)
            easyPopup.setItems(stageNames)
                .setListener(object : CommonListPopup.ItemSelectListener {
                override fun onItemSelected(item: String, position: Int, option: String) {
                    val contentId = stageList!!.get(position).evalContentId
                    if (contentId != null) {
                        evalContentId = contentId
                    } else {
                        evalContentId = ""
                    }
                    stageNameText.setText(item)
                    updateViews()
                }
            })
                .showAtAnchor(anchor, CommonListPopup.Orientation.BOTTOM)
        }
    }

    private fun updateViews() {
    }


    /**
     * INVISIBLE rather than GONE keeps the pass row's space, so the row does not shift when a
     * check passes. The phone icon is only updated on the passing branch.
     */
    private fun setMicState(state: Int) {
        micState = state
        if (micState > 0) {
            llMicPass.setVisibility(View.VISIBLE)
            tvMicTesting.setText("重新检测")
            if (isPhoneMic) {
                ivMicPhone.setVisibility(View.VISIBLE)
            } else {
                ivMicPhone.setVisibility(View.GONE)
            }
        } else {
            llMicPass.setVisibility(View.INVISIBLE)
            tvMicTesting.setText("检测")
        }
        updateViews()
    }

    /**
     * Same pattern as setMicState without the phone icon; any positive state shows the pass row
     * and the retest text.
     */
    private fun setDrumState(state: Int) {
        drumState = state
        if (drumState > 0) {
            llDrumPass.setVisibility(View.VISIBLE)
            tvDrumTesting.setText("重新检测")
        } else {
            llDrumPass.setVisibility(View.INVISIBLE)
            tvDrumTesting.setText("检测")
        }
        updateViews()
    }

    /**
     * 获取考题列表
     */
    private fun loadExams() {
        // Fetches the exams for evalContentId. A non-empty list is stored, serialised into
        // problemJson and filtered for downloads, and then startTest resumes. An empty or missing
        // list stops the flow with a toast and does not re-enter startTest.
        val params = HashMap<String, Any>()
        params.put("evalContentId", evalContentId)

        ApiRequests.fetchExamList(params, object : Listener<EaxmListModel?> {
            override fun onResponse(response: EaxmListModel?) {
                if (response!!.code == 200) {
                    val data = response.getData()
                    val list = data?.list
                    if (list != null) {
                        if (list.isNotEmpty()) {
                            examList = list
                            problemJson = gson.toJson(list)
                            filterExamsForDownload()
                            startTest()
                        } else {
                            ToastUtil.showFailTip("考题数据为空01")
                        }
                    } else {
                        ToastUtil.showFailTip("考题数据为空02")
                    }
                } else {
                    ToastUtil.showFailTip(response.getMessage())
                }
            }
        }, ExamListErrorListener)
    }

    object ExamListErrorListener : ErrorListener {
        override fun onErrorResponse(error: VolleyError?) {
            ToastUtil.showFailTip("网络请求异常，请联系管理员")
        }
    }


    /**
     * 判断需要下载的
     */
    private fun filterExamsForDownload() {
        // Both lists are cleared first, so a new exam list never keeps downloads from an earlier
        // one. Example: for types 1, 2 and 3 where only the type-2 item's extraData contains
        // zipUrl, one item is queued; a type-3 item with empty extraData is skipped.
        needDownloadList.clear()
        gpExamDownload.clear()
        if (examList != null && !examList!!.isEmpty()) {
            for (item in examList!!) {
                val type = item.problemTypes
                val extraData = item.extraData ?: ""
                if ((type != null && type == 2 || type != null && type == 3) && !extraData.isEmpty() && extraData.contains(
                        "zipUrl"
                    )
                ) {
                    needDownloadList.add(item)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this@EvaluationPrepareAct)
    }

    /**
     * Delivered on the main thread. Both listed message types close the screen, and any other type
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: SocketMessageBean) {
        val code = msg.type
        if (code == SocketMessageBean.MSG_CODE_1007) {
            finishActivity()
        } else if (code == SocketMessageBean.MSG_CODE_1008) {
            finishActivity()
        }
    }

    /**
     * Single exit path used by startTest and by the socket events.
     */
    private fun finishActivity() {
        finish()
    }

    override fun onPause() {
        super.onPause()
    }
}
