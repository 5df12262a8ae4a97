/*
 * A form where a teacher enters study content and homework text, can attach files chosen in
 * another screen, and sends the homework to the server. The whole view tree is built in code:
 * createContentView lays out the rows, and setupInputRow adds each text area with its character
 * counter. initLoadingData reads the launch extras, and initViews disables the confirm button and
 * wires the listeners, so it needs the views from createContentView. In end-of-class mode,
 * confirming first calls the class-end API with one entry per student. Only after that succeeds
 * does it post the homework, then a dialog broadcasts an EventBus event and closes the screen;
 * while resumed in this mode, IM messages for this class's group are also stored.
 */
package com.melnodex.model_message

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.model.MsgPostHWStuModel
import com.valtarex.model.SNoClassStuListModel
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.viewd.ConfirmDialog
import com.valtarex.views.view_dialog.LoadingDialog
import com.melnodex.model_message.group_event.MsgGroupManager
import com.melnodex.model_message.json.JsonParser
import com.telrano.module_im.chat.IMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.StatusBarUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.log.Logger
import org.greenrobot.eventbus.EventBus
import com.google.gson.reflect.TypeToken

/**
 * Registered as an ARouter route, so callers open it by path and must pass the extras that
 * initLoadingData reads.
 */
@Route(path = "/msg/PostHomeWork")
class MsgPostHomeWorkActivity : BaseActivity(), View.OnClickListener {

    /** 是否是下课复习布置的作业 */
    private var isEndClass = false
    /**
     * These ids go into the request bodies; schoolId is only forwarded to the attachment picker.
     */
    private var schoolId = ""
    private var classId = ""
    private var classTableId = ""
    private var teacherId = ""
    /**
     * Raw JSON for the student list. It is parsed once in initLoadingData into stuList, and when
     * it is empty stuList stays null.
     */
    private var stuDataJson = ""
    private var cpId = ""
    private var packId = ""
    private var packName = ""
    private var classHour = 0
    private var packNum = 0

    /**
     * When true, the class-end request sends dkTeacherId and dkReason in place of teacherId.
     * dkStartTime and dkEndTime are sent in both cases and default to 0 when the extras are
     * absent.
     */
    private var isDk = false
    private var dkTeacherId = ""
    private var dkReason = ""
    private var dkStartTime = 0L
    private var dkEndTime = 0L


    /**
     * Students used to build StudentsComments for the class-end call; when it is null or empty, an
     * empty list is sent.
     */
    private var stuList: ArrayList<SNoClassStuListModel.DataBean>? = null

    /**
     * Set only after classEnd returns code 0. If posting the homework then fails, pressing confirm
     * again skips the class-end call and goes straight to submitHomework.
     */
    private var classEndDone = false

    /**
     * File ids returned by the attachment screen. The list is sent back as OldFiles when that
     * screen reopens and is copied into CloudIds; it is null until the first result arrives.
     */
    private var selectedFiles: ArrayList<String>? = null

    /**
     * Assigned in createContentView; reading any of these before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rootV: LinearLayout
    private lateinit var btnSure: AppCompatTextView
    private lateinit var nsvRoot: LinearLayout
    private lateinit var etStudy: AppCompatEditText
    private lateinit var tvStudyNum: AppCompatTextView
    private lateinit var llFuJian: LinearLayout
    private lateinit var tvFuJian: AppCompatTextView
    private lateinit var etHW: AppCompatEditText
    private lateinit var tvHWNum: AppCompatTextView

    /**
     * Created in initLoadingData; shown before each network call and dismissed in both the success
     * and the error callback.
     */
    private lateinit var dataLoading: LoadingDialog
    /**
     * Drives the counters only: each shows this value minus the current text length.
     */
    private val maxLength = 500

    /**
     * Key under which the IM listener is added in onResume and removed in onPause; it is assigned
     * in initViews.
     */
    private var tag = ""

    /**
     * The subclass captures the full generic type ArrayList<DataBean>, so the JSON parser can read
     * the element type at runtime despite type erasure.
     */
    private class StuListTypeToken : TypeToken<ArrayList<SNoClassStuListModel.DataBean>>()

    /**
     * No layout resource is used; the content view comes from createContentView.
     */
    override fun getLayoutId(): Int = 0

    /**
     * Builds a vertical root with a title bar that carries the confirm button at its right. Below
     * it sits a scroll view holding a header, a divider, the study input row, the attachment row,
     * another divider and the homework input row, and rootV is returned.
     */
    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        // This rules map is reused for llFuJian without being cleared. The CENTER_VERTICAL entry
        // set here therefore also applies to that row.
        val relativeRules = HashMap<Int, Int>()
        rootV = createViewUtil.createVerticalLayout(activityContext)
        val titleLayout = CommonTitleLayout(activityContext)
        val titleContainer = createViewUtil.createTitledLayout(activityContext, titleLayout)
        rootV.addView(titleContainer)
        titleLayout.titleTv.text = getString(R.string.m_post_hw_title)

        btnSure = createViewUtil.createSingleLineText(activityContext, Color.WHITE, paramsUtil.scaleHeight(26f), null)
        btnSure.id = btnSure.hashCode()
        relativeRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        relativeRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        relativeRules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(
            btnSure,
            paramsUtil.getWidthPx(120.0f),
            paramsUtil.getHeightPx(54.0f),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getWidthPx(30.0f),
            paramsUtil.getUndefinedValue(),
            relativeRules
        )
        btnSure.setGravity(Gravity.CENTER)
        // The text colour follows the button's state, so disabling it in initViews and
        // updateSubmitButton changes how it looks.
        btnSure.setTextColor(
            CommonUtils.createColorStateList(
                Color.WHITE,
                ThemeColors.colorPressedText(),
                ThemeColors.getColorTextGray()
            )
        )
        btnSure.background = CommonUtils.createStateDrawable(
            ThemeColors.getColorSlateLight(),
            -7958614,
            -1118482,
            paramsUtil.scaleHeight(4.0f)
        )
        btnSure.setText(getString(R.string.base_sure))
        titleLayout.addView(btnSure)

        // A scroll view accepts one direct child, so every row is added to nsvRoot rather than to
        // the scroll view itself.
        val scrollView = NestedScrollView(activityContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),
            scrollView,
            paramsUtil.getMatchParent(),
            paramsUtil.getMatchParent(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue()
        )
        scrollView.setBackgroundColor(ThemeColors.getColorBgLight())

        rootV.addView(scrollView)

        nsvRoot = LinearLayout(activityContext)
        nsvRoot.setOrientation(LinearLayout.VERTICAL)
        paramsUtil.applyFrameLayout(
            nsvRoot,
            paramsUtil.getMatchParent(),
            paramsUtil.getMatchParent(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue()
        )
        scrollView.addView(nsvRoot)


        // White header row with the first caption.
        val autoHeightTv = createViewUtil.createSingleLineText(activityContext, -11513776, paramsUtil.scaleHeight(34f), null)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),
            autoHeightTv,
            paramsUtil.getMatchParent(),
            paramsUtil.getHeightPx(100.0f),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue()
        )
        autoHeightTv.setBackgroundColor(Color.WHITE)
        autoHeightTv.setPadding(paramsUtil.getWidthPx(30.0f), 0, 0, 0)
        autoHeightTv.setPaddingRelative(paramsUtil.getWidthPx(30.0f), 0, 0, 0)
        autoHeightTv.setIncludeFontPadding(false)
        autoHeightTv.setGravity(Gravity.CENTER_VERTICAL)
        autoHeightTv.setText(activityContext.getString(R.string.post_homework1))
        nsvRoot.addView(autoHeightTv)

        val lineView = View(activityContext)
        lineView.setBackgroundColor(-921103)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),
            lineView,
            paramsUtil.getMatchParent(),
            paramsUtil.getHeightPx(1.0f),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue()
        )
        nsvRoot.addView(lineView)

        etStudy = AppCompatEditText(activityContext)
        tvStudyNum = createViewUtil.createSingleLineText(activityContext, -6579291, paramsUtil.scaleHeight(28.0f), null)
        val s = activityContext.getString(R.string.post_homework2)
        // setupInputRow appends its row to nsvRoot itself, so the order of calls sets the vertical
        // order: the study row comes before the attachment row, and the homework row comes last.
        setupInputRow(etStudy, s, tvStudyNum)

        // Attachment row: a label at the start and llFuJian at the end. llFuJian is the click
        // target that opens the file picker.
        val relativeLayout = RelativeLayout(activityContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),
            relativeLayout,
            paramsUtil.getMatchParent(),
            paramsUtil.getHeightPx(100.0f),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getHeightPx(20.0f)
        )
        relativeLayout.setBackgroundColor(Color.WHITE)
        nsvRoot.addView(relativeLayout)

        val tvFuJianLabel = createViewUtil.createSingleLineText(activityContext, -11513776, paramsUtil.scaleHeight(34f), null)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeRelative(),
            tvFuJianLabel,
            paramsUtil.getWrapContent(),
            paramsUtil.getHeightPx(100.0f),
            paramsUtil.getWidthPx(30.0f),
            paramsUtil.getUndefinedValue()
        )
        tvFuJianLabel.setPadding(0, 0, 0, 0)
        tvFuJianLabel.setPaddingRelative(0, 0, 0, 0)
        tvFuJianLabel.setIncludeFontPadding(false)
        tvFuJianLabel.setGravity(Gravity.CENTER_VERTICAL)
        tvFuJianLabel.setText(activityContext.getString(R.string.post_homework3))
        relativeLayout.addView(tvFuJianLabel)

        llFuJian = LinearLayout(activityContext)
        llFuJian.setOrientation(LinearLayout.HORIZONTAL)
        llFuJian.setGravity(Gravity.CENTER_VERTICAL)
        // These rules are added on top of the CENTER_VERTICAL rule left in the map from btnSure.
        relativeRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        relativeRules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(
            llFuJian,
            paramsUtil.getWrapContent(),
            paramsUtil.getMatchParent(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getWidthPx(30.0f),
            paramsUtil.getUndefinedValue(),
            relativeRules
        )
        relativeLayout.addView(llFuJian)

        val appCompatImageView = AppCompatImageView(activityContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),
            appCompatImageView,
            paramsUtil.getHeightPx(30.0f),
            paramsUtil.getHeightPx(30.0f),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue()
        )
        appCompatImageView.setScaleType(ImageView.ScaleType.FIT_CENTER)
        appCompatImageView.setImageResource(R.drawable.fujian)
        llFuJian.addView(appCompatImageView)

        // Shows the default caption until onActivityResult replaces it with a file count.
        tvFuJian = createViewUtil.createSingleLineText(activityContext, -7958593, paramsUtil.scaleHeight(28.0f), null)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),
            tvFuJian,
            paramsUtil.getWrapContent(),
            paramsUtil.getHeightPx(100.0f),
            paramsUtil.getWidthPx(3.0f),
            paramsUtil.getUndefinedValue()
        )
        tvFuJian.setPadding(0, 0, 0, 0)
        tvFuJian.setPaddingRelative(0, 0, 0, 0)
        tvFuJian.setIncludeFontPadding(false)
        tvFuJian.setGravity(Gravity.CENTER_VERTICAL)
        tvFuJian.setText(activityContext.getString(R.string.post_homework4))
        llFuJian.addView(tvFuJian)

        val lineView2 = View(activityContext)
        lineView2.setBackgroundColor(-921103)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),
            lineView2,
            paramsUtil.getMatchParent(),
            paramsUtil.getHeightPx(1.0f),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue()
        )
        nsvRoot.addView(lineView2)

        // Homework row, added last so it sits below the attachment row and its divider.
        etHW = AppCompatEditText(activityContext)
        tvHWNum = createViewUtil.createSingleLineText(activityContext, -6579291, paramsUtil.scaleHeight(28.0f), null)
        setupInputRow(etHW, activityContext.getString(R.string.post_homework5), tvHWNum)
        return rootV
    }


    /**
     * Appends a 400-unit-tall white block to nsvRoot with editText filling it and wordCountTv
     * pinned to the bottom. defaultValue becomes the hint, not the text, so the field starts
     * empty.
     */
    private fun setupInputRow(
        editText: AppCompatEditText,
        defaultValue: String,
        wordCountTv: AppCompatTextView
    ) {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val relativeRules2 = HashMap<Int, Int>()
        val relativeLayout: RelativeLayout = RelativeLayout(activityContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),
            relativeLayout,
            paramsUtil.getMatchParent(),
            paramsUtil.getHeightPx(400.0f),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue()
        )
        relativeLayout.setBackgroundColor(Color.WHITE)
        nsvRoot.addView(relativeLayout)

        // The 50-unit bottom margin on the text area leaves room for the counter, which sits on
        // the parent's bottom edge with a 20-unit margin.
        paramsUtil.applyRelativeLayoutParams(
            paramsUtil.getTypeRelative(),
            editText,
            paramsUtil.getMatchParent(),
            paramsUtil.getMatchParent(),
            paramsUtil.getWidthPx(30.0f),
            paramsUtil.getHeightPx(30.0f),
            paramsUtil.getWidthPx(30.0f),
            paramsUtil.getHeightPx(50.0f)
        )
        // Top gravity keeps typed text at the top of the tall box instead of centred.
        editText.setGravity(Gravity.TOP)
        editText.setTextColor(-11513776)
        editText.setHintTextColor(-5263441)
        editText.setHint(defaultValue)
        editText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, paramsUtil
                .scaleHeight(28.0f)
        )
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE)
        CreateViewUtil.getInstance().setCursorDrawable(editText)
        editText.setPadding(0, 0, 0, 0)
        editText.setPaddingRelative(0, 0, 0, 0)
        editText.setIncludeFontPadding(false)
        relativeLayout.addView(editText)

        relativeRules2[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(
            wordCountTv,
            paramsUtil.getMatchParent(),
            paramsUtil.getWrapContent(),
            paramsUtil.getWidthPx(30.0f),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getWidthPx(30.0f),
            paramsUtil.getHeightPx(20.0f),
            relativeRules2
        )
        wordCountTv.setPadding(0, 0, 0, 0)
        wordCountTv.setPaddingRelative(0, 0, 0, 0)
        wordCountTv.setIncludeFontPadding(false)
        // The field starts empty, so the counter starts at the full 500; the text watchers update
        // it afterwards.
        wordCountTv.setText(maxLength.toString())
        wordCountTv.setGravity(Gravity.END)
        relativeLayout.addView(wordCountTv)
    }

    /**
     * Disables the confirm button before attaching listeners. updateSubmitButton then recomputes
     * the state from the current text, and with both fields empty the button stays disabled.
     */
    override fun initViews() {
        tag = "MsgPostHomeWorkAct"
        btnSure.isEnabled = false
        bindListeners()
        updateSubmitButton()
    }

    fun initEvents() {}

    override fun initSystem() {
        super.initSystem()
        // Keeps the keyboard hidden on entry, and resizes the window when it opens so the scroll
        // view shrinks instead of being covered.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /**
     * Creates the loading dialog and copies the launch extras into fields. A missing string
     * becomes "", a missing number 0 and a missing flag false.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        StatusBarUtils.setStatusBar(this)
        dataLoading = LoadingDialog(activityContext)
        if (intent != null) {
            isEndClass = intent.getBooleanExtra("IsEndClass", false)
            schoolId = intent.getStringExtra("SchoolId") ?: ""
            classId = intent.getStringExtra("ClassId") ?: ""
            classTableId = intent.getStringExtra("ClassTableId") ?: ""
            teacherId = intent.getStringExtra("TeacherId") ?: ""
            stuDataJson = intent.getStringExtra("StuDataJson") ?: ""
            cpId = intent.getStringExtra("CpId") ?: ""
            packId = intent.getStringExtra("PackId") ?: ""
            packName = intent.getStringExtra("PackName") ?: ""
            classHour = intent.getIntExtra("ClassHour", 0)
            packNum = intent.getIntExtra("PackNum", 0)
            isDk = intent.getBooleanExtra("IsDK", false)
            dkTeacherId = intent.getStringExtra("DKTeacherId") ?: ""
            dkReason = intent.getStringExtra("DkReason") ?: ""
            dkStartTime = intent.getLongExtra("DkStartTime", 0L)
            dkEndTime = intent.getLongExtra("DkEndTime", 0L)
        }

        // Parsing is skipped for an empty string, which leaves stuList null. The class-end call
        // then sends an empty StudentsComments list.
        if (stuDataJson.isNotEmpty()) {
            stuList = JsonParser<ArrayList<SNoClassStuListModel.DataBean>>(StuListTypeToken()).parse(
                stuDataJson
            )
        }
    }

    /**
     * Handles the result from the attachment picker opened in onClick with request code 999.
     * Cancelled results or results without data leave the current selection unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 999 && resultCode == Activity.RESULT_OK && data != null) {
            val oldFiles = data.getStringArrayListExtra("SelectedFiles")
            // The stored selection is replaced even when the returned list is null or empty, which
            // clears earlier picks.
            selectedFiles = oldFiles
            // The label shows the count when there is at least one file, otherwise the default
            // text. For example, 3 files shows the post_homework8 text followed by "(3)".
            if (oldFiles != null && oldFiles.isNotEmpty()) {
                val sb = StringBuilder(activityContext.getString(R.string.post_homework8))
                sb.append("(").append(oldFiles.size).append(")")
                tvFuJian.text = sb.toString()
            } else {
                tvFuJian.text = activityContext.getString(R.string.post_homework4)
            }
        }
    }

    /**
     * Handles both the confirm button and the attachment row. Clicks that
     * CommonUtils.isFastClickA(500) reports as too fast are ignored.
     */
    override fun onClick(view: View) {
        if (!CommonUtils.isFastClickA(500)) {
            if (view == btnSure) {
                KeyboardUtils.hideSoftInput(this)

                val studyContent = etStudy.text.toString()
                val homeworkContent = etHW.text.toString()

                // The study field is checked first, so when both are empty only its message is
                // shown.
                if (studyContent.isEmpty()) {
                    ToastUtils.show(activityContext.getString(R.string.post_homework6))
                    return
                }
                if (homeworkContent.isEmpty()) {
                    ToastUtils.show(activityContext.getString(R.string.post_homework7))
                    return
                }

                // End-of-class mode first reports the class end and only then posts the homework;
                // otherwise the homework is posted directly.
                if (isEndClass) {
                    submitEndClassHomework()
                } else {
                    submitHomework()
                }
            } else if (view == llFuJian) {
                // Passes the current selection as OldFiles, so the picker can show earlier picks.
                // Request code 999 routes the result to onActivityResult.
                ARouter.getInstance().build("/jduo/HWFuJianAct")
                    .withString("SchoolId", schoolId)
                    .withStringArrayList("OldFiles", selectedFiles)
                    .navigation(
                        this,
                        999
                    )
            }
        }
    }

    /**
     * The listener lives only while the screen is in the foreground: it is removed here and added
     * again in onResume under the same tag.
     */
    override fun onPause() {
        super.onPause()
        if (isEndClass) {
            IMManager.getInstance().removeListener(tag)
        }
    }

    override fun onResume() {
        super.onResume()
        if (isEndClass) {
            // Handles only messages whose what is 2007 and whose obj is a V2TIMMessage. Among
            // those, only messages whose group id is non-empty and equals classId are saved
            // through MsgGroupManager; the callback returns false for every message.
            IMManager.getInstance().addListener(tag) { msg ->
                if (msg.what == 2007 && msg.obj is V2TIMMessage) {
                    val message = msg.obj as V2TIMMessage
                    Logger.info("收到一条消息：" + msg.what + "  内容是：" + msg.obj)
                    val groupId = message.groupID
                    if (!groupId.isNullOrEmpty() && CommonUtils.isEqualOrBothEmpty(groupId, classId)) {
                        MsgGroupManager.getInstance().saveReceivedMessage(message, classId, 2)
                    }
                }
                false
            }
        }
    }

    /**
     * Dialog callback kept as a nested class that holds the activity explicitly. An option is
     * acted on only when its text equals the confirm label: it then posts the string event
     * "EB_EndClassFinish" to EventBus and closes the screen.
     */
    private class EndClassDialogListener(
        private val sureText: String,
        private val activity: MsgPostHomeWorkActivity
    ) : ConfirmDialog.OnOptionClickListener {
        override fun onOptionClick(
            view: View,
            optionText: String,
            dialog: ConfirmDialog
        ) {
            if (optionText == sureText) {
                // 结束下课
                EventBus.getDefault().post("EB_EndClassFinish")
                activity.finish()
            }
        }

    }

    /**
     * Shows a confirm dialog with a single button labelled base_sure. Because it is not
     * cancelable, that button is the only way to dismiss it, and pressing it closes the screen.
     */
    private fun showFinishDialog() {
        val sure = activityContext.getString(R.string.base_sure)

        val confirmDialog = ConfirmDialog(this)

        confirmDialog.setIcon(R.drawable.yuan_yixuan)
        val contentText = activityContext.getString(R.string.msg_pla_diag_tip)
        confirmDialog.setContent(contentText)
        confirmDialog.setCancelable(false)
        confirmDialog.setContentGravity(Gravity.CENTER)
        confirmDialog.setButtons(arrayListOf(sure), arrayListOf(0))
        confirmDialog.setOnOptionClickListener(
            EndClassDialogListener(
                sure,
                this
            )
        )
        confirmDialog.show()
    }

    /**
     * Posts the homework. On code 0 it shows the finish dialog; on any other code it shows the
     * server message, and on a network error it shows the error text.
     */
    private fun submitHomework() {
        dataLoading.show()

        val studyContent = etStudy.text.toString()
        var homeworkContent = ""
        if (etHW.text.toString().isNotEmpty()) {
            homeworkContent = etHW.text.toString()
        }

        // Status is 3 without attachments and 2 with them. For example, two picked files put both
        // ids into CloudIds and set Status to 2.
        var status = 3
        val cloudIds = ArrayList<String>()
        if (selectedFiles != null && selectedFiles!!.isNotEmpty()) {
            cloudIds.addAll(selectedFiles!!)
            status = 2
        }

        // When this runs at the end of class, SendMethods is "app"; otherwise it is "group".
        var sendType = "group"
        if (isEndClass) {
            sendType = "app"
        }

        // LinkedHashMap keeps the keys in insertion order when the map is serialised.
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["ClassId"] = classId
        params["StudyContent"] = studyContent
        params["HomeworkContent"] = homeworkContent
        params["CloudIds"] = cloudIds
        params["TeacherId"] = teacherId
        params["Status"] = status
        params["SendMethods"] = sendType

        // The loading dialog is dismissed before any message, in both callbacks.
        ApiClient.assignHomeWork(params, { model ->
            dataLoading.dismiss()
            if (model.code == 0) {
                showFinishDialog()
            } else {
                ToastUtils.show(model.message)
            }
        }, { netError, errMsg ->
            dataLoading.dismiss()
            ToastUtils.show(errMsg)
        })
    }

    /**
     * 确认下课，成功后再布置作业
     */
    private fun submitEndClassHomework() {
        // A class end already confirmed by the server is not reported again; only the homework is
        // resent.
        if (classEndDone) {
            submitHomework()
            return
        }
        dataLoading.show()

        // Builds one entry per student, falling back to "" wherever a field is missing.
        val list = ArrayList<MsgPostHWStuModel>()
        if (stuList != null && stuList!!.isNotEmpty()) {
            for (model in stuList!!) {
                // The name comes from userName, then from user.name, then "". A student with a
                // null userName and user.name "Li" gets "Li".
                var userName = if (model.userName != null) model.userName else ""
                var accountId = ""
                val signStatus = model.signStatus
                val newFiveStar = model.newFiveStar

                var stuId = ""
                if (model.user != null) {
                    val name = model.user.name ?: ""
                    if (userName.isEmpty()) userName = name
                    val userId = model.user.id
                    stuId = userId ?: ""
                }
                if (model.account != null) {
                    val id = model.account.accountId
                    if (id != null) accountId = id
                }
                val postModel = MsgPostHWStuModel()
                postModel.studentsName = userName
                postModel.studentsId = stuId
                postModel.accountId = accountId
                postModel.status = signStatus
                postModel.newFiveStar = newFiveStar
                // Students whose signStatus is 3 are left out. Four students with one at status 3
                // produce three entries.
                if (signStatus != 3) {
                    list.add(postModel)
                }
            }
        }

        val params: MutableMap<String, Any> = LinkedHashMap()
        params["ClassId"] = classId
        params["ClassTableId"] = classTableId
        params["TeacherId"] = teacherId
        params["StudentsComments"] = list
        params["CpId"] = cpId
        params["LessonType"] = "app"
        // The TeacherId put above is overwritten here: dkTeacherId together with ReplaceReason
        // when isDk is true, otherwise teacherId.
        if (isDk) {
            params["TeacherId"] = dkTeacherId
            params["ReplaceReason"] = dkReason
        } else {
            params["TeacherId"] = teacherId
        }

        params["StartClassTime"] = dkStartTime
        params["EndClassTime"] = dkEndTime

        // On success it sets classEndDone before calling submitHomework, which shows the loading
        // dialog again for the second request.
        ApiClient.classEnd(params, { model ->
            dataLoading.dismiss()
            if (model.code == 0) {
                classEndDone = true
                submitHomework()
            } else {
                ToastUtils.show(model.message)
            }
        }, { netError, errMsg ->
            dataLoading.dismiss()
            ToastUtils.show(errMsg)
        })
    }

    /**
     * Both click targets share onClick. Each text watcher refreshes its own counter and then the
     * confirm button's enabled state.
     */
    private fun bindListeners() {
        btnSure.setOnClickListener(this)
        llFuJian.setOnClickListener(this)

        etStudy.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                var s = editable.toString()
                if (TextUtils.isEmpty(s)) {
                    s = ""
                }

                // Remaining count shown under the field. For example, 120 typed characters show
                // 380.
                val count = maxLength - s.length

                tvStudyNum.text = "$count"

                updateSubmitButton()
            }
        })
        etHW.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                var s = editable.toString()
                if (TextUtils.isEmpty(s)) {
                    s = ""
                }
                // Same counting as the study field, written to the homework counter.
                val count = maxLength - s.length
                tvHWNum.text = "$count"
                updateSubmitButton()
            }
        })
    }

    /**
     * The button is enabled only when both fields hold at least one character. Any exception while
     * reading the fields is printed, and the button keeps its previous state.
     */
    private fun updateSubmitButton() {
        try {
            val studyContent = etStudy.text.toString()
            val homeworkContent = etHW.text.toString()
            btnSure.isEnabled = !studyContent.isEmpty() && !homeworkContent.isEmpty()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
