/*
 * Shows one student's profile within a school (an info card plus a list of course accounts,
 * classes and orders) and runs the staff actions on that student. Each onStart loads the class
 * list, the student's school status and the course list. The status response fills the name,
 * phone, gender, birth, remark and status fields, and those fields feed every later request and
 * screen jump. Adapter callbacks, the top-right menu, dialogs and date pickers lead either to a
 * request through EducationApi or ApiClient, which on success reloads the course list and
 * sometimes the status, or to another screen through ARouter with ids taken from the fields.
 * Several requests are guarded by boolean flags so a repeat tap is ignored while one is in flight.
 * An EventBus subscription, registered while loading starts and released in onDestroy, lets other
 * screens close or refresh this one.
 */
package com.melnodex.modulestu

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.bean.BaoMingBean
import com.valtarex.divider.RvItemDivider
import com.valtarex.model.CourseSubBean
import com.valtarex.model.NewClassListModel
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.viewd.ConfirmDialog
import com.valtarex.views.viewd.OptionDialog
import com.valtarex.views.viewd.OptionDialog3
import com.valtarex.views.viewd.RemoveStudentDialog
import com.melnodex.modulestu.adpters.SStuDataAdp
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.models.ListSchoolStudentsModel
import com.melnodex.modulestu.models.STchUserModel
import com.melnodex.modulestu.models.StuClueListModel
import com.melnodex.modulestu.models.StuInfoCardModel
import com.melnodex.modulestu.utils.GsonParser
import com.melnodex.modulestu.views.ClueSelectPopup
import com.melnodex.modulestu.views.CourseRefundPopup
import com.melnodex.modulestu.views.RefundDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.library_picker_view.picker.builder.TimePickerBuilder
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.BigDecimalUtils
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.DateUtils
import com.zalrabex.billing.utils.ToastUtils

import java.util.Calendar
import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray

/**
 * ARouter opens this screen by this path; callers are expected to pass "StuId" and "SchoolId"
 * string extras, which initLoadingData copies into studentId and schoolId.
 */
@Route(path = "/stu/SStuDataAct")
class SStuDataActivity : BaseActivity(), View.OnClickListener {
   //学生资料活动界面
    
    private lateinit var btnMore: BaseImageView
    /**
     * Only list on the screen; the adapter renders the info card, the remark, the join time and
     * the course accounts in it.
     */
    private lateinit var rvStuData: RecyclerView
    private lateinit var sStuDataAdp: SStuDataAdp
    /**
     * School status code copied from getStudentSchoolStatus. A value of 3 makes the menu offer
     * lifting a pause and routes class splitting through a confirmation. A value of 1 makes the
     * menu offer lifting the lost mark, and it is the only value for which changeStudentStatus
     * sends 0.
     */
    private var status = 0
    /**
     * Clues found for the student's phone. Only a successful lookup replaces it, and it decides
     * whether the clue popup appears before a course action.
     */
    private var clueList: MutableList<StuClueListModel.DataBean>? = null
    /**
     * Set while updateOutClass is in flight so a second removal request is dropped; cleared in
     * every callback branch.
     */
    private var isRefund = false
    /**
     * Set while deleteStudent is in flight so a repeat confirm does nothing; cleared on success
     * and on failure.
     */
    private var isDeleteStu = false
    /**
     * Set while toggleLostStudent is in flight; both the success and failure callbacks clear it.
     */
    private var isRefresh = false
    private var teachers: ArrayList<STchUserModel>? = null
    /**
     * Set while the teacher list request runs, so a second initReqTeach call returns at once.
     */
    private var isReqTeach = false
    /**
     * Student id from the intent extra "StuId"; sent as UserId in most requests and left empty if
     * the extra is missing.
     */
    private var studentId = ""
    private var schoolId = ""
    /**
     * Id of the clue picked in ClueSelectPopup. It starts empty, survives across actions, and is
     * passed to both the course selection and the enrolment screens.
     */
    private var clueId = ""
    /**
     * Pause reason text. The pause confirm button stores it just before the picker fires its
     * callback, and stopStudent sends it as StopReason.
     */
    private var stopReason = ""
    /**
     * Options for the pause reason picker, filled from the "PauseStudentInfo" config; after any
     * response it holds at least one entry.
     */
    private val listPauseReason: MutableList<String> = ArrayList()
    /**
     * Class ids and names filled in parallel by loadClassList, so the same index refers to the
     * same class in both lists.
     */
    private var listClassId: MutableList<String> = ArrayList()
    private var listClassName: MutableList<String> = ArrayList()
    /**
     * Id of the student's record in this school (data.id of the status response), distinct from
     * studentId and sent as SchoolUserId.
     */
    private var userId = ""
    /**
     * Remark name set by staff. Wherever a display name is needed it wins when non-empty, with
     * userName as the fallback.
     */
    private var remarkUserName = ""
    private var userName = ""
    /**
     * Staff remark on the student; updated from the status response and from the remark editor's
     * result in onActivityResult.
     */
    private var infoRemark = ""
    /**
     * Join time as a "yyyy-MM-dd HH:mm:ss" string; it seeds the join time picker's default and is
     * replaced after a successful update.
     */
    private var joinSchoolTime = ""
    /**
     * Remark gender and birth date override the real gender and birth below in the same way the
     * remark name overrides userName.
     */
    private var remarkGender = ""
    private var gender = ""
    private var remarkBirth = ""
    private var birth = ""
    private var phone = ""

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Starts the teacher list and pause reason requests. Neither result is shown directly: the
     * teacher list is stored in teachers and the reasons feed the pause picker.
     */
    override fun initData() {
        initReqTeach()
        initPauseReason()
    }

    /**
     * Shows the outcome after a refund is accepted; the wording depends on whether the order was
     * paid offline.
     */
    private fun showRefundResult(i: Int, payTypeStr: String) {
        var contentStr = "该费用属于监管账户，财务确认后，学生会原路收到退费"
        var titleStr = "退费已提交财务审核"
        // A non-empty payTypeStr decides by whether it contains "线下" (offline). Only when it is
        // empty does the numeric type decide, and then any value other than 8 counts as offline.
        // For example, payTypeStr "" with i 8 keeps the supervised-account text, while i 3
        // switches to the offline text.
        if (if (payTypeStr.isNotEmpty()) payTypeStr.contains("线下") else i != 8) {
            contentStr = "该费用属于线下支付，请自行将学费退给学生！"
            titleStr = "退费成功"
        }
        val refundDialog = RefundDialog(this)
        refundDialog.setTitleAndContent(titleStr, contentStr)
        refundDialog.show()
    }

    /**
     * Reads the two id extras, using empty strings when they are absent, then registers for
     * EventBus; onDestroy unregisters, so the two calls stay paired.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        intent?.also {
            studentId = it.getStringExtra("StuId")?:""
            schoolId = it.getStringExtra("SchoolId")?:""
        }
        EventBus.getDefault().register(this)
    }

    /**
     * bindEvents dereferences btnMore and sStuDataAdp, lateinit fields assigned only in
     * createContentView, so it must run after the content view is built.
     */
    override fun initView() {
        bindEvents()
    }

    /**
     * Builds the whole screen in code: a vertical root holding a coloured title bar with a more
     * button, and the full-size list below it.
     */
    override fun createContentView(): View {
        val incLy = ParamsUtil.getInstance()
        val incCreate = CreateViewUtil.getInstance()
        val llBase = incCreate.createVerticalLayout(activityContext)
        val ctl = CommonTitleLayout(activityContext)
        llBase.addView(incCreate.createTitledLayout(activityContext, ctl).apply {
            setBackgroundColor(Color.parseColor("#868fbf"))
        })
        ctl.run {
            titleTv.setText(getString(R.string.s_stu_data_str))
            titleTv.setTextColor(Color.WHITE)
            backIv.setImageResource(R.drawable.fanhui_bai)
            // addRightIv returns the view that becomes btnMore; the padding shrinks the icon
            // inside its touch area.
            btnMore = addRightIv()
            btnMore.setPadding(incLy.getHeightPx(10f), incLy.getHeightPx(10f), incLy.getHeightPx(10f), incLy.getHeightPx(10f))
            btnMore.setImageResource(R.drawable.dd_base_gengduo)
        }
        rvStuData = RecyclerView(activityContext).apply {
            id = hashCode()
            overScrollMode = View.OVER_SCROLL_NEVER
        }

        incLy.applyDefaultLayoutParams(incLy.typeLinear, rvStuData, incLy.matchParent, incLy.matchParent, incLy.noMargin, incLy.noMargin)
        llBase.addView(rvStuData)
        rvStuData.layoutManager = LinearLayoutManager(activityContext)
        // The adapter is created here and kept in a field because every loader and callback later
        // pushes data into it.
        sStuDataAdp = SStuDataAdp(activityContext)
        rvStuData.adapter = sStuDataAdp
        rvStuData.addItemDecoration(RvItemDivider(
            0, false, false, false,
            true, incLy.getHeightPx(20f), true
        ))

        return llBase
    }

    /**
     * Connects the more button to onClick and maps each adapter callback to a picker, a dialog, a
     * request or an ARouter jump.
     */
    private fun bindEvents() {
        btnMore.setOnClickListener(this)
        sStuDataAdp.setListener(object : SStuDataAdp.OnEventListener{
            // The primary header action edits the join-school time through the date picker.
            override fun onPrimaryHeaderAction() {
                showJoinTimePicker()
            }

            override fun onSecondaryHeaderAction() {
                // Opens the remark editor for a result with request code 111; onActivityResult
                // accepts a result only when both the request and result codes are 111.
                ARouter.getInstance().build("/stu/SStuEditRemarkAct")
                    .withString("StuSchoolId", schoolId)
                    .withString("StuUserId", studentId)
                    .withString("StuRemark", infoRemark)
                    .navigation(activityContext, 111)
            }

            // Opens the syllabus screen for the tapped course account, passing its pay status and
            // used and total lesson counts as ints and null strings as "".
            override fun onCardAction(
                view: View,
                status: Int,
                item: ListSchoolStudentsModel.DataBean
            ) {
                val accountId = item.accountId ?: ""
                val category = item.category ?: ""
                val courseType = item.courseType ?: ""
                val courseName = item.courseName ?: ""
                val courseId = item.courseId ?: ""
                val payStatus = item.payStatus
                val usedNumber = item.usedNumber
                val totalNumber = item.totalNumber

                ARouter.getInstance().build("/stu/ResetSyllabusAct")
                    .withString("StuId", studentId)
                    .withString("SchoolId", schoolId)
                    .withString("Category", category)
                    .withString("CourseType", courseType)
                    .withString("CourseId", courseId)
                    .withString("CourseSubName", courseName)
                    .withString("StuAccountId", accountId)
                    .withInt("PayStatus", payStatus)
                    .withInt("UsedNum", usedNumber)
                    .withInt("TotalNum", totalNumber)
                    .navigation()
            }

            // Dispatches on the button's label, compared against string resources. A label that
            // matches none of the four resources does nothing.
            override fun onStatusButtonClicked(
                view: View,
                status: Int,
                btnText: String,
                item: ListSchoolStudentsModel.DataBean
            ) {
                when {
                    // Charging and renewal both look up clues by phone first, tagged "SouFei" or
                    // "XuFei"; proceedWithCourse sends these tags on to the course info request.
                    btnText == activityContext.getString(R.string.s_btn_shoufei) -> queryStuByPhone("SouFei", item)
                    btnText == activityContext.getString(R.string.s_btn_fenban) -> {
                        // When the screen's status is 3, splitting classes first asks for
                        // confirmation, because the dialog states that assigning a class ends the
                        // pause.
                        if (this@SStuDataActivity.status == 3) {
                            showSplitClassDialog(item)
                        } else {
                            openResetSyllabus(item)
                        }
                    }

                    btnText == activityContext.getString(R.string.s_btn_continue_reding) -> queryStuByPhone("XuFei", item)
                    btnText == activityContext.getString(R.string.s_btn_delete)-> {
                        // Deleting a course needs a user level above 2; lower levels only get a
                        // warning toast.
                        if (UserSession.getInstance().level > 2) {
                            showDeleteCourseDialog(item)
                        } else {
                            ToastUtils.showWarning("无操作权限，请联系校长负责人")
                        }
                    }
                }
            }

            override fun onCardDetailAction(
                view: View,
                status: Int,
                item: ListSchoolStudentsModel.DataBean
            ) {
                // Display name rule: the remark name if set, otherwise the real name.
                var userNameS = this@SStuDataActivity.remarkUserName
                if (userNameS.isEmpty()) {
                    userNameS = this@SStuDataActivity.userName
                }
                // Collects the account's class ids for the learning record screen, substituting ""
                // for a null id so the list keeps one entry per class.
                val classIds = ArrayList<String>()
                item.classList?.let {
                    for (classBean in it) {
                        classIds.add(classBean.classId ?: "")
                    }
                }

                ARouter.getInstance().build("/stu/SStuLearnRecordAct")
                    .withString("StuId", studentId)
                    .withString("StuAccountId", item.accountId?:"")
                    .withString("StuName", userNameS)
                    .withStringArrayList("ClassIds", classIds)
                    .navigation()
            }

            override fun onClassSelected(item: ListSchoolStudentsModel.ClassBean) {
                ARouter.getInstance().build("/stu/ClassClubMsg")
                    .withString("ClassId", item.classId?:"")
                    .navigation()
            }

            override fun onClassAction(item: ListSchoolStudentsModel.ClassBean) {
                // The class action opens the removal dialog, which collects a reason code and a
                // remark before calling updateOutClass for that class.
                showRemarkDialog(item.classId?:"")
            }

            override fun onOrderToggled(
                item: ListSchoolStudentsModel.OrderBean,
                isChecked: Boolean
            ) {
                // The toggle's checked state is passed as LookRefund, so the financial history
                // screen opens either on refunds or on the normal list.
                ARouter.getInstance().build("/stu/SFinancialHistoryActivity")
                    .withString("SearchStuId", studentId)
                    .withString("SearchStuName", userName)
                    .withBoolean("LookRefund", isChecked)
                    .navigation()
            }
            
            override fun onOrderAction(item: ListSchoolStudentsModel.OrderBean) {
                showOrderEditDialog(item)
            }

            override fun onOrderClicked(item: ListSchoolStudentsModel.OrderBean) {
                showRefundDetail(item)
            }

        })
    }

    /**
     * Opens the refund editor for an order; the popup reports the refunded lessons, the price and
     * a note as strings.
     */
    private fun showOrderEditDialog(item: ListSchoolStudentsModel.OrderBean) {
        val refundPopup = CourseRefundPopup(this).apply { bindOrder(item)
        }
        refundPopup.setSubmitListener(object : CourseRefundPopup.SubmitListener {
            override fun onSubmit(
                txt: View,
                status: String,
                refund: String,
                price: String,
                note: String,
                popup: CourseRefundPopup
            ) {
                // Only the popup's confirm label continues to the confirmation dialog; any other
                // status is ignored.
                when (status) {
                    getString(R.string.base_sure) -> {
                        showRefundConfirm(item, refund, price, note)
                    }
                }
            }
        })
        refundPopup.show()
    }

    /**
     * Asks for final confirmation of a refund. The title states the amount and lesson count and,
     * when present, the penalty kept as carry-over.
     */
    private fun showRefundConfirm(
        item: ListSchoolStudentsModel.OrderBean,
        refund: String,
        price: String,
        note: String
    ) {

        // A missing unit price counts as 0.0, which makes the whole refunded amount show up as a
        // negative penalty rather than failing.
        val singlePrice = item.unitPrice ?: 0.0
        // Full value of the refunded lessons. For example, unit price 50.0 and refund "3" give
        // 150, and a price of "120" then leaves a penalty of 30 in penaltyStr.
        val totalFee = BigDecimalUtils.multiply(singlePrice.toString(), refund, 2, 1)
        val penaltyStr = BigDecimalUtils.subtract(totalFee.toString(), price, 2, 1)

        // The penalty clause is included only when the penalty is not equal to 0; a refund of
        // exactly the full value shows the short question.
        val pureTitleStr = if (!BigDecimalUtils.isEqualTo(penaltyStr, "0")) ("确定要给学生退费" + price + UserSession.getInstance().getPriceUnit(this) + "（" + refund + "课时），违约金" + penaltyStr  + UserSession.getInstance().getPriceUnit(this) + "计入结转吗？")
            else "确定要给学生退费" + price + UserSession.getInstance().getPriceUnit(this) + "（" + refund + "课时）吗？"

        val payType = item.payType ?: 0
        val payStr = item.payTypeStr ?: ""

        // Same offline test as showRefundResult: the text of the pay type wins when present,
        // otherwise any type other than 8 counts as offline.
        val contentStr = if (if (payStr.isNotEmpty()) payStr.contains("线下") else payType != 8) "该费用属于线下支付，请自行将学费退给学生！"
            else "该费用属于监管账户，提交后需财务审核，学生会原路收到退费"

        // The order id becomes AssOrderNo in the refund request; a null id is sent as "".
        val orderId = item.id ?: ""

        val confirm = ConfirmDialog(this).apply {
            setTitle(pureTitleStr)
            setContent(contentStr)
            setContentGravity(Gravity.START)
            setTitleTextSize(50f)
            setContentTextSize(50f)
            setBackgroundColor(0xFFF19946.toInt())
            setButtons(listOf("取消", "确定"), listOf(1, 0))
        }
        confirm.setOnOptionClickListener(object : ConfirmDialog.OnOptionClickListener {
            override fun onOptionClick(view: View, buttonText: String, dialog: ConfirmDialog) {
                // Only the "确定" button label submits; cancelling just closes the dialog.
                if (buttonText == "确定") submitRefund(refund, orderId, price, note, payType, payStr)
            }
        })
        confirm.show()
    }

    /**
     * Submits the refund application. On success it shows the result dialog and reloads the course
     * list; on any error code or failure it only toasts the message.
     */
    private fun submitRefund(refund: String, orderId: String, price: String, note: String, payType: Int, payStr: String) {
        loadingData.show()
        val refundNum = CommonUtils.parseIntSafe(refund)
        val map = mutableMapOf<String, Any>()
        map["RefundNumber"] = refundNum
        map["AssOrderNo"] = orderId
        map["RefundMoney"] = price.toDouble()
        map["RefundRemark"] = note
        EducationApi.addRefundApply(map, {
            loadingData.dismiss()
            if (it.code == 0) {
                // payType and payStr are passed on unchanged so the result dialog applies the same
                // offline test as the confirmation.
                showRefundResult(payType, payStr)
                reloadStudentList()
            } else ToastUtils.show(it.message)
        }, { fail, error ->
            loadingData.dismiss()
            ToastUtils.show(error)
        })
    }

    /**
     * Confirms deleting one course account. The message warns that deleting the student's last
     * course also removes the student from the school.
     */
    private fun showDeleteCourseDialog(item: ListSchoolStudentsModel.DataBean) {
        OptionDialog3(this).apply {
            setMessage("确定要删除该课程吗？\n如删除学员最后一个课程，学员会被自动移除校区")
            setOptions(listOf("取消", "确定删除"), listOf(1, 0))
            setOptionClickListener(object : OptionDialog3.OptionClickListener {
                override fun onOptionClick(v: View, o: String, d: OptionDialog3) {
                    if (o == "确定删除") requestDeleteCourse(item)
                }
            })
            show()
        }
    }


    /**
     * Opens the class assignment screen for one course account, passing the display name, the
     * course fields and the school-user id.
     */
    private fun openResetSyllabus(classInfo: ListSchoolStudentsModel.DataBean) {
        var userNameS = remarkUserName
        if (userNameS.isEmpty()) {
            userNameS = userName
        }

        ARouter.getInstance().build("/stu/ToBrvbarActivity")
            .withString("StuId", studentId)
            .withString("StuName", userNameS)
            .withString("SchoolId", schoolId)
            .withString("StuAccountId", classInfo.accountId?:"")
            .withString("Category", classInfo.category?:"")
            .withString("CourseType", classInfo.courseType?:"")
            .withString("CourseId", classInfo.courseId?:"")
            .withString("CourseSubName", classInfo.courseName?:"")
            .withString("SchoolUserId", userId)
            .navigation()
    }


    /**
     * Looks up the clues attached to the student's phone in this school, then always continues to
     * checkClueAndProceed, whether the lookup succeeds, returns an error code or fails.
     */
    private fun queryStuByPhone(status: String, dataBean: ListSchoolStudentsModel.DataBean) {
        loadingData.show()

        val reqMap = mutableMapOf<String, Any>()
        reqMap["Phone"] = phone
        reqMap["SchoolId"] = schoolId

        EducationApi.listCluesByPhone(reqMap, {
            loadingData.dismiss()
            if (it.code == 0) {
                // Only a successful response replaces clueList; on error or failure the earlier
                // list, possibly null, still decides whether the popup appears.
                this.clueList = it.data as MutableList<StuClueListModel.DataBean>?
                checkClueAndProceed(status, dataBean)
            } else {
                checkClueAndProceed(status, dataBean)
                Logger.d("${it.code} ${it.message}")
            }
        }, { fail, error ->
            loadingData.dismiss()
            checkClueAndProceed(status, dataBean)
            Logger.d("$fail $error")
        })
    }


    /**
     * Toggles the lost mark. The isRefresh guard makes a second call return at once until the
     * first request answers.
     */
    private fun changeStudentStatus() {
        if (isRefresh) return
        isRefresh = true
        loadingData.show()

        // The request sends the opposite of the current state: status 1 sends Status 0, and any
        // other status, including 3, sends 1.
        val str = if (status == 1) 0 else 1
        var userNameS = remarkUserName
        if (userNameS.isEmpty()) {
            userNameS = userName
        }

        val map = mutableMapOf<String, Any>()
        map["UserId"] = studentId
        map["SchoolId"] = schoolId
        map["Status"] = str
        map["UserName"] = userNameS

        EducationApi.toggleLostStudent(map, {
            isRefresh = false
            loadingData.dismiss()
            if (it.code == 0) {
                // On success both the info card (through loadStuStatus) and the course list are
                // reloaded, so the card shows the new status and the menu labels follow it.
                loadStuStatus()
                reloadStudentList()
            } else ToastUtils.show(it.message)
        }, { fail, error ->
            isRefresh = false
            loadingData.dismiss()
            ToastUtils.show(error)
        })
    }


    /**
     * Removes the student from the school. It is guarded by isDeleteStu and closes the screen
     * after a success toast.
     */
    private fun deleteStuRecord() {
        if (isDeleteStu) return
        isDeleteStu = true
        loadingData.show()

        var userNameS = remarkUserName
        if (userNameS.isEmpty()) {
            userNameS = userName
        }

        val map = mutableMapOf<String, Any>()
        map["UserId"] = studentId
        map["SchoolId"] = schoolId
        map["UserName"] = userNameS

        EducationApi.deleteStudent(map, {
            isDeleteStu = false
            loadingData.dismiss()
            if (it.code == 0) {
                ToastUtils.show("删除成功")
                finish()
            } else ToastUtils.show(it.message)
        }, { fail, error ->
            isDeleteStu = false
            loadingData.dismiss()
            ToastUtils.show(error)
        })
    }


    /**
     * Confirmation for deleting the student; only the "确定" label calls deleteStuRecord.
     */
    private fun showRemoveFromSchoolDialog() {
        val dialog = OptionDialog3(activityContext)
        dialog.setMessage("是否确定把该学员移出校区？")
        dialog.setOptions(listOf("取消", "确定"), listOf(1, 0))
        dialog.setOptionClickListener(object : OptionDialog3.OptionClickListener {
            override fun onOptionClick(view: View, option: String, dialogRef: OptionDialog3) {
                if (option == "确定") deleteStuRecord()
            }
        })
        dialog.show()
    }


    /**
     * Sends courseConvertInit for this school and student and closes the screen on success. It is
     * reached only after both reset-progress confirmations.
     */
    private fun requestRemoveFromSchool() {
        loadingData.show()
        val map = mutableMapOf<String, Any>()
        map["SchoolId"] = schoolId
        map["UserId"] = studentId
        ApiClient.courseConvertInit(map, {
            loadingData.dismiss()
            if (it.code == 0) {
                finish()
            } else ToastUtils.show(it.message)
        }, { fail, error ->
            loadingData.dismiss()
            ToastUtils.show(error)
        })
    }


    /**
     * Removes the student from one class through updateOutClass, sending the dialog's reason code
     * as Reason and the remark. A second call is ignored while isRefund is set.
     */
    private fun requestRefundInternal(classId: String, count: Int, remark: String) {
        if (isRefund) return
        isRefund = true
        loadingData.show()
        val body = mutableMapOf<String, Any>()
        body["SchoolUserId"] = userId
        body["ClassId"] = classId
        body["Reason"] = count
        body["Remark"] = remark
        EducationApi.updateOutClass(body, { resp ->
            if (resp.code == 0) {
                isRefund = false
                reloadStudentList()
            } else {
                loadingData.dismiss()
                isRefund = false
                ToastUtils.show(resp.message)
            }
        }, { _, err ->
            loadingData.dismiss()
            isRefund = false
            ToastUtils.show(err)
        })
    }


    /**
     * The dialog closes itself in both callbacks; only a confirmed removal continues to the
     * request, with the tapped class id captured here.
     */
    private fun showRemarkDialog(classId: String) {
        val dialog = RemoveStudentDialog(activityContext)
        dialog.setListener(object : RemoveStudentDialog.OnRemoveListener {
            override fun onRemoveConfirmed(
                reason: Int,
                remark: String,
                dialog: RemoveStudentDialog
            ) {
                dialog.dismiss()
                requestRefundInternal(classId, reason, remark)
            }

            override fun onRemoveCancelled(dialog: RemoveStudentDialog) {
                dialog.dismiss()
            }
        })
        dialog.show()
    }


    /**
     * The clue popup appears only when at least one clue has isEffective of 0 or null. For
     * example, clues with isEffective 1 and 0 show the popup, all 1 skip it, and a null or empty
     * list goes straight on.
     */
    private fun checkClueAndProceed(
        status: String,
        dataBean: ListSchoolStudentsModel.DataBean
    ) {
        val showClue = clueList?.let { clues ->
            if (clues.isEmpty()) false
            else clues.any { (it.isEffective ?: 0) == 0 }
        } ?: false
        if (showClue) showClueSelect(status, dataBean)
        else proceedWithCourse(status, dataBean)
    }


    /**
     * "AddCourse" (from the menu) opens course selection directly. The charge and renewal tags
     * first fetch the course details and then open the enrolment screen.
     */
    private fun proceedWithCourse(status: String, dataBean: ListSchoolStudentsModel.DataBean) {
        if (status == "AddCourse") {
            var userNameS = remarkUserName
            if (userNameS.isEmpty()) {
                userNameS = userName
            }
            // Gender and birth follow the same rule as the name: the remark value wins when
            // non-empty.
            val stuGender = if (remarkGender.isEmpty()) gender else remarkGender
            val stuBirth = if (remarkBirth.isEmpty()) birth else remarkBirth

            ARouter.getInstance().build("/stu/StuSelectCourseAct")
                .withString("SchoolId", schoolId)
                .withString("StuId", studentId)
                .withString("StuName", userNameS)
                .withString("StuPhone", phone)
                .withString("ClueId", clueId)
                .withString("StuGenderNum", stuGender)
                .withString("StuBirth", stuBirth)
                .withString("StuAddName", userNameS)
                .navigation()
        } else {
            requestCourseInfo(status, dataBean)
        }
    }

    /**
     * Reloads the student's course accounts into the adapter. On an error code or a failure the
     * adapter receives null, so stale rows are not left on screen.
     */
    private fun reloadStudentList() {
        loadingData.show()
        val map = mutableMapOf<String, Any>()
        map["SchoolId"] = schoolId
        map["UserId"] = studentId

        EducationApi.listSchoolStudentCourses(map, { resp ->
            loadingData.dismiss()
            if (resp.code == 0) {
                sStuDataAdp.setDataList(resp.data as MutableList<ListSchoolStudentsModel.DataBean>?)
            } else {
                sStuDataAdp.setDataList(null)
                ToastUtils.show(resp.message)
            }
        }, { _, err ->
            sStuDataAdp.setDataList(null)
            loadingData.dismiss()
            ToastUtils.show(err)
        })
    }


    /**
     * Fetches the student's school record and copies it into the fields and into a fresh
     * StuInfoCardModel for the adapter's header card.
     */
    private fun loadStuStatus() {
        loadingData.show()
        val map = mutableMapOf<String, Any>()
        map["SchoolId"] = schoolId
        map["UserId"] = studentId

        EducationApi.getStudentSchoolStatus(map, { resp ->
            loadingData.dismiss()
            // An error code only toasts, leaving every field and the card as they were.
            if (resp.code != 0) {
                ToastUtils.show(resp.message)
                return@getStudentSchoolStatus
            }

            // A success with no data also leaves the fields and the card untouched.
            val data = resp.data ?: return@getStudentSchoolStatus

            val comModel = StuInfoCardModel()
            userId = data.id ?: ""
            remarkUserName = data.userName ?: ""
            infoRemark = data.remark ?: ""
            remarkBirth = data.birthDate ?: ""
            remarkGender = data.sex ?: ""
            // Real name, phone, birth and gender come from the nested user; when it is null these
            // keep their previous values.
            data.user?.also { user ->
                userName = user.name ?: ""
                phone = user.phone ?: ""
                birth = user.birthday ?: ""
                gender = user.sex ?: ""
                // The card's gender falls back to "1" when sex is null, while the gender field
                // itself falls back to "".
                comModel.stuGender = user.sex ?: "1"
                comModel.stuHeadImage = user.headerImage?:""
                comModel.stuBirth = user.birthday?:""
                comModel.studentNumber = user.studentNumber?:""
                comModel.stuPhone = phone
                comModel.stuRegisterStatus = user.status
                comModel.jpUserId = user.jpUserId?:""
                comModel.vipDay = user.vipDay?:0
                comModel.vipEndTime = user.vipEndTime?:""
            }
            // status and joinSchoolTime are refreshed here, and the menu, the class split check
            // and the join time picker read them later.
            status = data.status
            joinSchoolTime = data.createAt ?: ""
            comModel.stuId = studentId
            // The card is built for the student as a whole, so its account id is left empty.
            comModel.stuAccountId = ""
            comModel.stuName = userName
            comModel.stuAtCp = data.appt ?: ""
            comModel.stuJoinSchoolTime = joinSchoolTime
            comModel.stuSchoolStatus = status
            comModel.remark = infoRemark
            comModel.schoolId = schoolId
            comModel.schoolName = data.schoolName ?: ""
            comModel.mechanismId = data.mechanismId ?: ""
            comModel.mechanismName = data.mechanismName ?: ""
            comModel.mechanismNickName = data.mechanismNickName ?: ""
            comModel.stuRemarkName = remarkUserName
            comModel.stuPauseReason = data.stopReason ?: ""
            comModel.stuRemarkGender = remarkGender
            comModel.stuRemarkBirth = remarkBirth

            // The card replaces the adapter's previous one in a single call after all fields are
            // set.
            sStuDataAdp.setInfoCard(comModel)
        }, { _, err ->
            loadingData.dismiss()
            ToastUtils.show(err)
        })
    }


    /**
     * Loads the school's users with RoleType "0" into teachers. Every non-list, null, error or
     * failure outcome sets teachers to null and only logs.
     */
    private fun initReqTeach() {
        if (isReqTeach) return
        isReqTeach = true
        val map = mutableMapOf<String, Any>()
        map["schoolId"] = schoolId
        map["RoleType"] = "0"
        EducationApi.listSchoolUsers(map, { body ->
            isReqTeach = false
            when {
                body.code == 0 -> {
                    if (body.data != null) {
                        if (body.data is ArrayList<*>) {
                            // The response data is re-serialised with Gson and parsed through a
                            // TypeToken so the untyped list becomes a typed list of STchUserModel.
                            teachers = GsonParser<ArrayList<STchUserModel>>(object :
                                TypeToken<ArrayList<STchUserModel>>() {}).parse(Gson().toJson(body.data))
                        } else {
                            teachers = null
                            Logger.d(getString(R.string.base_volley_data_null))
                        }

                    } else {
                        teachers = null
                        Logger.d(getString(R.string.base_volley_data_null))
                    }
                }

                else -> {
                    teachers = null
                    Logger.d(body.message)
                }
            }
        }, { fail, error ->
            teachers = null
            isReqTeach = false
            Logger.d("$fail  $error")
        })
    }


    /**
     * Deletes one course account by its account id and the student id, then reloads the list on
     * success. A failure toast also shows the failure code.
     */
    private fun requestDeleteCourse(classInfo: ListSchoolStudentsModel.DataBean) {
        loadingData.show()
        val map = hashMapOf<String, Any>(
            "AccountId" to (classInfo.accountId ?: ""),
            "UserId" to studentId,
        )

        ApiClient.deleteAccountData(map, {
            loadingData.dismiss()
            if (it.code == 0) {
                reloadStudentList()
            } else ToastUtils.show(it.message)
        }, { fail, msg ->
            loadingData.dismiss()
            ToastUtils.show("$msg  FailCode:$fail")
        })
    }


    /**
     * Fetches the course for the given account's CourseId and, if the data is present, opens
     * enrolment with it; null data toasts "data is null".
     */
    private fun requestCourseInfo(status: String, classInfo: ListSchoolStudentsModel.DataBean) {
        loadingData.show()

        val classMap = mutableMapOf<String, Any>()
        classMap["CourseId"] = classInfo.courseId ?: ""
        ApiClient.getCourseInfo(classMap, {
            loadingData.dismiss()
            when {
                it.code == 0 -> {
                    val courseInfo = it.data
                    if (courseInfo != null) {
                        openStuBaoMing(status, classInfo, courseInfo)
                    } else {
                        ToastUtils.show("data is null")
                    }
                }

                else -> ToastUtils.show(it.message)
            }
        }, { fail, error ->
            loadingData.dismiss()
            ToastUtils.show(error)
        })
    }


    /**
     * Rebuilds the pause reason options from the "PauseStudentInfo" config, which arrives as a
     * JSON array string.
     */
    private fun initPauseReason() {
        if (listPauseReason.isNotEmpty()) listPauseReason.clear()
        val map = hashMapOf<String, Any>("Key" to "PauseStudentInfo")
        ApiClient.getConfig(map, { resp ->
            if (resp.code == 0) {
                if (resp.data != null && resp.data is String) {
                    val jsonReason = resp.data as String
                    val jsonArray = JSONArray(jsonReason)
                    val count = jsonArray.length()
                    if (count > 0) {
                        for (i in 0 until count) {
                            // Each array element is stored through toString, so a non-string
                            // element appears as its JSON text.
                            val reason = jsonArray[i].toString()
                            listPauseReason.add(reason)
                        }
                    } else listPauseReason.add("")
                } else listPauseReason.add("")
            } else listPauseReason.add("")
        }, { _, _ ->
            listPauseReason.add("")
        })
    }


    /**
     * Sets or lifts the pause. The picker sends 1 with the chosen date in seconds, and the menu's
     * lift action sends 0 and 0L. StopReason carries whatever the pause confirm button stored
     * last.
     */
    private fun stopStudent(pause: Int, stopDate: Long) {
        loadingData.show()
        var userNameS = remarkUserName
        if (userNameS.isEmpty()) {
            userNameS = userName
        }

        val map = mutableMapOf<String, Any>()
        map["UserId"] = studentId
        map["SchoolId"] = schoolId
        map["UserName"] = userNameS
        map["StopStatus"] = pause
        map["StopTime"] = stopDate
        map["StopReason"] = stopReason

        EducationApi.toggleStopStudent(map, {
            loadingData.dismiss()
            // On success both the status card and the course list are reloaded, since pausing
            // removes the student from classes.
            if (it.code == 0) {
                loadStuStatus()
                reloadStudentList()
            } else ToastUtils.showWithIcon(it.message, R.drawable.dd_live_tixing)
        }, { fail, error ->
            loadingData.dismiss()
            ToastUtils.show(error)
        })
    }

    /**
     * Refills the school's class ids and names; both lists are cleared first so a repeat call in
     * onStart does not duplicate entries.
     */
    private fun loadClassList() {
        if (listClassId.isNotEmpty()) listClassId.clear()
        if (listClassName.isNotEmpty()) listClassName.clear()
        val map = mutableMapOf<String, Any>()
        map["school_id"] = schoolId
        // CourseId is sent empty, so the request is not narrowed to one course.
        map["CourseId"] = ""

        ApiClient.getClassList(map, {
            if (it.code == 0) {
                val data = it.data as List<NewClassListModel.DataBean>?
                if (data != null && data.isNotEmpty()) {
                    for (item in data) {
                        listClassId.add(item.id?:"")
                        listClassName.add(item.name?:"")
                    }
                }
            } else ToastUtils.show(it.message)
        }, { fail, error ->
            ToastUtils.show(error)
        })
    }


    /**
     * Saves a new join time. The picker passes seconds, which are formatted as "yyyy-MM-dd
     * HH:mm:ss" and sent as JoinSchoolTime.
     */
    private fun submitJoinTime(selectTime: Long) {
        loadingData.show()
        val joinTime = CommonUtils.formatTimestamp(selectTime, "yyyy-MM-dd HH:mm:ss")
        val map = mutableMapOf<String, Any>()
        map["UserId"] = studentId
        map["SchoolId"] = schoolId
        map["JoinSchoolTime"] = joinTime
        EducationApi.updateJoinSchoolTime(map, {
            loadingData.dismiss()
            if (it.code == 0) {
                // On success the field and the adapter are updated in place rather than by
                // reloading the status.
                this@SStuDataActivity.joinSchoolTime = joinTime
                sStuDataAdp.setJoinSchoolTime(joinTime)
            } else ToastUtils.show(it.message)
        }, { fail, error ->
            loadingData.dismiss()
            ToastUtils.show(error)
        })
    }


    /**
     * Asks before splitting classes for a student whose status is 3; confirming continues to the
     * same class assignment screen as the direct path.
     */
    private fun showSplitClassDialog(classInfo: ListSchoolStudentsModel.DataBean) {
        val splitDialog = OptionDialog3(activityContext)
        splitDialog.setMessage("该学员为暂停状态，分班后会自动解除暂停状态，确定要给学员分班吗？")
        splitDialog.setOptions(listOf("取消", "确定"), listOf(1, 0))
        splitDialog.setOptionClickListener(object : OptionDialog3.OptionClickListener {
            override fun onOptionClick(view: View, option: String, dialog: OptionDialog3) {
                if (option == "确定") openResetSyllabus(classInfo)
            }
        })
        splitDialog.show()
    }


    /**
     * Shows a read-only summary of an order whose refund is pending; an order without quitObj
     * shows nothing.
     */
    private fun showRefundDetail(item: ListSchoolStudentsModel.OrderBean) {
        val refundObj = item.quitObj ?: return

        val refundNum = refundObj.refundNumber ?: 0
        val unitPrice = refundObj.actualRefundMoney ?: 0.0
        val fee = refundObj.serviceFeeMoney ?: 0.0

        // The penalty clause appears only when the service fee is above zero. For example, refund
        // 2 lessons, 80.0 returned and fee 0.0 give just the refunded amount and lessons plus the
        // waiting note.
        val str = if (fee > 0.0) {
            val priceStr = CommonUtils.formatTwoDecimals(unitPrice)
            val feeStr = CommonUtils.formatTwoDecimals(fee)
            "退费给学生${priceStr}${UserSession.getInstance().getPriceUnit(this)}($refundNum" + "课时)，违约金" + "${feeStr}${UserSession.getInstance().getPriceUnit(this)}" + "，等待财务确认和退费"
        } else {
            val priceStr = CommonUtils.formatTwoDecimals(unitPrice)
            "退费给学生${priceStr}${UserSession.getInstance().getPriceUnit(this)}($refundNum" + "课时)，等待财务确认和退费"
        }

        val dialog = ConfirmDialog(this)
        dialog.setTitle("退费中")
        dialog.setTitleGravity(Gravity.CENTER)
        dialog.setContent(str)

        dialog.setButtons(
            listOf("确定"),
            listOf(0)
        )

        dialog.show()
    }


    /**
     * Opens a single-choice list of the loaded pause reasons, with the text view's current content
     * passed as the current choice; the pause confirm button later reads this same text view.
     */
    private fun showPauseReasonPicker(edtStopReason: AppCompatTextView) {
        val str = edtStopReason.text.toString()
        CreateViewUtil.getInstance().showSingleSelectWithTextView(
            this,
            listPauseReason,
            str,
            edtStopReason,
            "暂停原因"
        )
    }


    /**
     * Lets staff choose a clue before continuing. The current clueId is passed to the popup, and a
     * selection stores the new id before proceedWithCourse runs.
     */
    private fun showClueSelect(status: String, dataBean: ListSchoolStudentsModel.DataBean) {
        val select = ClueSelectPopup(activityContext)
        val clues = clueList!!
        select.setClueData(clues, clueId)
        select.setSelectListener(object : ClueSelectPopup.SelectListener {
            override fun onSelect(item: StuClueListModel.DataBean) {
                clueId = item.id ?: ""
                proceedWithCourse(status, dataBean)
            }
        })
        select.show()
    }


    /**
     * Builds the enrolment bundle from the student fields, the course account and the fetched
     * course. Missing numbers become 0 or 0.0, missing strings "".
     */
    private fun openStuBaoMing(
        status: String,
        classInfo: ListSchoolStudentsModel.DataBean,
        courseInfo: CourseSubBean
    ) {
        // Name, gender and birth each prefer the remark value when it is non-empty.
        val stuName = if (remarkUserName.isEmpty()) userName else remarkUserName
        val gender = if (this.remarkGender.isEmpty()) this.gender else this.remarkGender
        val birth = if (this.remarkBirth.isEmpty()) this.birth else this.remarkBirth
        val bmInfo = BaoMingBean(
            status,
            schoolId,
            "",
            studentId,
            classInfo.accountId?:"",
            stuName,
            phone,
            infoRemark,
            classInfo.category ?: "",
            classInfo.courseType ?: "",
            courseInfo.id ?: "",
            courseInfo.courseName ?: "",
            courseInfo.courseTime ?: 0L,
            courseInfo.courseNumber ?: 0,
            courseInfo.coursePrice ?: 0.0,
            gender,
            birth, stuName
        )
        // The bundle travels as one serializable extra, with the chosen clue id beside it.
        ARouter.getInstance().build("/stu/StuBaoMingAct")
            .withSerializable("BmInfo", bmInfo)
            .withString("ClueId", clueId)
            .navigation()

    }

    /**
     * Second confirmation for resetting the lesson progress; only "确定" sends the request, which
     * closes the screen on success.
     */
    private fun showResetProgressDialog() {
        val dialog = OptionDialog3(this)
        dialog.setMessage("确定要初始化这个学员的课消进度吗？")
        dialog.setOptions(listOf("取消", "确定"), listOf(1, 0))

        dialog.setOptionClickListener(object : OptionDialog3.OptionClickListener {
                override fun onOptionClick(
                    txt: View,
                    status: String,
                    popup: OptionDialog3
                ) {
                    if (status == "确定") requestRemoveFromSchool()
                }
            })
        dialog.show()
    }

    /**
     * Lets staff pick a new join date between 1 January 2000 and the end of today, starting from
     * the current join time.
     */
    private fun showJoinTimePicker() {
        val incLy = ParamsUtil.getInstance()
        // The upper bound is the end of today, so no later day can be picked.
        val selectedDate = Calendar.getInstance().apply { time = CommonUtils.getDayEnd(Date()) }
        // Calendar months start at 0, so (2000, 0, 1) is 1 January 2000.
        val startDate = Calendar.getInstance().apply { set(2000, 0, 1) }
        val defaultDate = Calendar.getInstance().apply {
            // The stored join time is used as the default only if it contains "-" and parses to a
            // positive value; otherwise the picker starts on now.
            if (joinSchoolTime.isNotEmpty() && joinSchoolTime.contains("-")) {
                val defaultTime = CommonUtils.parseTimeMillis(joinSchoolTime, "yyyy-MM-dd HH:mm:ss")
                if (defaultTime > 0) {
                    val defaultTimeDate = Date()
                    defaultTimeDate.time = defaultTime
                    time = defaultTimeDate
                } else {
                    time = Date()
                }
            } else {
                time = Date()
            }
        }
        val pvTime = TimePickerBuilder(activityContext) { date, _ ->
                var selectDate = date
                val ms = selectDate.time
                // A chosen moment later than now is replaced by the current time, and the result
                // is passed on in seconds. For example, picking today's date, whose time part may
                // lie ahead of the clock, submits now instead.
                if (ms > System.currentTimeMillis()) {
                    selectDate = Date()
                }

                //加入校区时间不允许超过当前时间
                submitJoinTime(selectDate.time / 1000)
            }
            .apply {
                setRangeDate(startDate, selectedDate)
                setDate(defaultDate)
                setCyclic(false)
                setTextColorCenter(Color.parseColor("#505050"))
                setTextColorOut(Color.parseColor("#9b9ba5"))
                setContentTextSize(18)
                setOutSideCancelable(false)
                setGravity(Gravity.CENTER)
                setOutSideColor(Color.parseColor("#ccedebf2"))
                setDividerColor(Color.parseColor("#f1f1f1"))
                setLineSpacingMultiplier(2f)
                setType(booleanArrayOf(true, true, true, false, false, false))
            }.build()


        //自定义布局
        pvTime.setLayoutRes(com.valtarex.R.layout.pickerview_custom_time) { v ->
            val llRoot = v.findViewById<LinearLayout>(com.valtarex.R.id.ll_root).apply {
                // The picker's root card is centred in its frame and given a fixed scaled width
                // rather than filling the screen.
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
                ).apply {
                    width = incLy.pw(590f).toInt()
                }
                background = GradientDrawable().apply {
                    setColor(Color.WHITE)
                    cornerRadius = incLy.pw(12f)
                }
                setPadding(
                    incLy.pw(30f).toInt(), incLy.ph(60f).toInt(),
                    incLy.pw(30f).toInt(), incLy.ph(60f).toInt()
                )
                // Both absolute and relative padding are set with the same values, so either kind
                // of padding resolves to the same insets.
                setPaddingRelative(
                    incLy.pw(30f).toInt(), incLy.ph(60f).toInt(),
                    incLy.pw(30f).toInt(), incLy.ph(60f).toInt()
                )
            }
            // The title is inserted at index 0, which puts it before every child the layout
            // resource already holds.
            llRoot.addView(AppCompatTextView(activityContext).apply {
                incLy.pNoCalLayout(
                    incLy.typeLinear, this, incLy.wrapContent, incLy.wrapContent,
                    incLy.noMargin, incLy.noMargin, incLy.noMargin, incLy.ph(23f).toInt()
                )
                incLy.setScaledTextStyle(this, Color.parseColor("#505050"), 34f)
                isSingleLine = true
                maxLines = 1
                text = "入学时间"
                setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
            }, 0)

            val btnComplete = AppCompatTextView(activityContext).apply {
                incLy.pNoCalLayout(
                    incLy.typeLinear, this, incLy.wrapContent, incLy.wrapContent,
                    incLy.noMargin, incLy.ph(23f).toInt(), incLy.noMargin, incLy.noMargin
                )
                incLy.setScaledTextStyle(this, Color.WHITE, 36f)
                isSingleLine = true
                maxLines = 1
                text = activityContext.getString(com.valtarex.R.string.base_complete)
                background = GradientDrawable().apply {
                    setColor(Color.parseColor("#868fbf"))
                    val btnWidth = incLy.pw(300f).toInt()
                    // The button's height keeps a 68 to 300 ratio to its width. For example, a
                    // width of 300 px gives 68 px and a width of 450 px gives 102 px.
                    setSize(btnWidth, (btnWidth * 68f / 300f).toInt())
                    cornerRadius = incLy.pw(8f)
                }
                gravity = Gravity.CENTER
            }
            // Inserted at index 2 among the root's children; its click hands the selected date to
            // the picker callback and then closes the picker.
            llRoot.addView(btnComplete, 2)

            // 完成按钮：回传选中时间并关闭
            btnComplete.setOnClickListener { pvTime.returnData(); pvTime.dismiss() }
        }
        pvTime.show()
    }

    /**
     * Builds the more-actions menu. Labels and colours are appended in pairs, so the colour at
     * each index belongs to the label at that index.
     */
    private fun showMoreMenu() {
        val listMenu = mutableListOf<String>()
        val colorList = mutableListOf<Int>()
        listMenu.add("备注学员资料")
        colorList.add(0xFF868FBF.toInt())
        listMenu.add("添加课程")
        colorList.add(0xFF868FBF.toInt())
        // The pause and lost entries flip their wording from the current status: 3 offers lifting
        // the pause, and 1 offers lifting the lost mark.
        listMenu.add(if (status == 3) "解除暂停" else "标为暂停")
        colorList.add(0xFF868FBF.toInt())
        listMenu.add(if (status == 1) "解除流失" else "标为流失")
        colorList.add(0xFF868FBF.toInt())

        val userSession = UserSession.getInstance()
        val weight = userSession.level
        // Deletion is always listed, but greyed out for levels of 2 or less; the handler checks
        // the level again before acting.
        listMenu.add("删除学员")
        if (weight > 2) {
            colorList.add(0xFF868FBF.toInt())
        } else {
            colorList.add(0xFF999999.toInt())
        }
        // Resetting lesson progress is listed only above level 1, and it is active only above
        // level 2.
        if (weight > 1) {
            listMenu.add("初始化课消进度")
            if (weight > 2) {
                colorList.add(0xFF868FBF.toInt())
            } else {
                colorList.add(0xFF999999.toInt())
            }
        }
        // The contract entry appears only while the session reports contracts as enabled.
        val isBeianOn = userSession.isContractEnabled()
        if (isBeianOn) {
            listMenu.add("学员合同")
            colorList.add(0xFF868FBF.toInt())
        }

        val menuDialog = OptionDialog(activityContext)
        menuDialog.setOptions(listMenu, colorList)
        menuDialog.setCancelOptions(listOf("取消"))
        menuDialog.setOptionSelectListener(object : OptionDialog.OptionSelectListener {
            override fun onOptionSelected(
                txt: View,
                status: String,
                popup: OptionDialog
            ) {
                // The choice is dispatched by its label text, so these strings must stay identical
                // to the labels added above.
                when (status) {
                    "标为暂停" -> {
                        showPauseDatePicker()
                    }

                    "解除暂停" -> {
                        // Lifting the pause needs no date, so it sends stop status 0 with time 0.
                        stopStudent(0, 0L)
                    }

                    "标为流失" -> {
                        // Both lost-mark entries call the same method; it reads status to decide
                        // which way to toggle.
                        changeStudentStatus()
                    }

                    "解除流失" -> {
                        changeStudentStatus()
                    }

                    "删除学员" -> {
                        if (UserSession.getInstance().level > 2) {
                            showRemoveFromSchoolDialog()
                        } else {
                            ToastUtils.showWarning("无操作权限，请联系校长负责人")
                        }
                    }

                    "备注学员资料" -> {
                        ARouter.getInstance().build("/stu/SStuNameRemarkAct")
                            .withString("SchoolId", schoolId)
                            .withString("StuUserId", studentId)
                            .withString("StuName", userName)
                            .withString("StuRemarkName", remarkUserName)
                            .withString("StuRealBirth", birth)
                            .withString("StuBirth", remarkBirth)
                            .withString("StuRealGender", gender)
                            .withString("StuGender", remarkGender)
                            .navigation()
                    }

                    "添加课程" -> {
                        // An empty DataBean is passed because the "AddCourse" path never reads the
                        // course account.
                        queryStuByPhone("AddCourse", ListSchoolStudentsModel.DataBean())
                    }

                    "初始化课消进度" -> {
                        // This check uses the level captured when the menu was built, whereas the
                        // delete entry reads the session again.
                        if (weight > 2) {
                            showResetProgressConfirm()
                        } else {
                            ToastUtils.showWarning("无操作权限，请联系校长负责人")
                        }
                    }

                    "学员合同" -> {
                        val postcard = ARouter.getInstance().build("/stu/StuHeTongAct")
                            .withString("SchoolId", schoolId)
                            .withString("StuUserId", studentId)
                            .withString("SchoolStuId", userId)
                            .withString("StuName", userName)
                            .withString("StuRemarkName", remarkUserName)
                        // The contract screen receives both the student id and the school-user id,
                        // along with the real and remark names.
                        postcard.navigation()
                    }
                }
            }
        })
        menuDialog.show()
    }

    /**
     * First of two confirmations before resetting lesson progress; the text explains that all
     * lesson and enrolment records are cleared, leaving the progress at 0/0.
     */
    private fun showResetProgressConfirm() {
        val progressConfirmDialog = ConfirmDialog(this)
        val titleStr = "初始化个人课消进度"
        progressConfirmDialog.setTitle(titleStr)
        progressConfirmDialog.setTitleGravity(Gravity.CENTER)
        progressConfirmDialog.setContent("初始化课消进度后，会清空该学员所有的课消与报课记录，课消进度会变成0/0，如该学员的历史课消进度有问题影响数据统计，可以在初始化后，重新报课和手动消课")
        progressConfirmDialog.setButtons(
            listOf("取消", "确定"),
            listOf(1, 0)
        )
        progressConfirmDialog.setOnOptionClickListener(object : ConfirmDialog.OnOptionClickListener {
            override fun onOptionClick(
                view: View,
                buttonText: String,
                dialog: ConfirmDialog
            ) {
                if (buttonText == "确定") showResetProgressDialog()
            }
        })
        progressConfirmDialog.show()
    }

    /**
     * Pause picker with a custom layout that requires a pause reason. The chosen date reaches
     * stopStudent in seconds together with the stored reason.
     */
    private fun showPauseDatePicker() {
        val incLy = ParamsUtil.getInstance()
        // The latest selectable date and the default date are both offsets from today computed by
        // DateUtils.shiftDate.
        val selectedDate = Calendar.getInstance().apply { time = DateUtils.shiftDate(Date(), 1, 30) }
        val weekDate = DateUtils.shiftDate(Date(), 5, 1)

        // The earliest selectable moment is the start of the default date's day, so that whole day
        // stays selectable.
        val startDate = Calendar.getInstance().apply { time = CommonUtils.getDayStart(weekDate) }
        val defaultDate = Calendar.getInstance().apply { time = weekDate }

        // Called only through returnData in the confirm button below, after the reason has been
        // stored.
        val pvTime = TimePickerBuilder(activityContext) { date, _ ->
                //选中事件回调
                stopStudent(1, date.time / 1000)
            }
            .apply {
                setRangeDate(startDate, selectedDate)
                setDate(defaultDate)
                setCyclic(false)
                setTextColorCenter(Color.parseColor("#505050"))
                setTextColorOut(Color.parseColor("#9b9ba5"))
                setContentTextSize(18)
                setOutSideCancelable(false)
                setGravity(Gravity.CENTER)
                setOutSideColor(Color.parseColor("#ccedebf2"))
                setDividerColor(Color.parseColor("#f1f1f1"))
                setLineSpacingMultiplier(2f)
                setType(
                    booleanArrayOf(
                        true,
                        true,
                        true,
                        false,
                        false,
                        false
                    )
                )
            }.build()


        //自定义布局
        pvTime.setLayoutRes(com.valtarex.R.layout.pickerview_custom_time) { v ->
            val llRoot = v.findViewById<LinearLayout>(com.valtarex.R.id.ll_root)
            llRoot.run {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                ).apply { width = incLy.pw(590f).toInt() }
                background = GradientDrawable().apply {
                    setColor(Color.WHITE)
                    cornerRadius = incLy.pw(12f)
                }
                val horizontal = incLy.getWidthPx(30f)
                val vertical = incLy.getHeightPx(60f)
                setPadding(horizontal, vertical, horizontal, vertical)
                setPaddingRelative(horizontal, vertical, horizontal, vertical)
            }

            val llConfirm = LinearLayout(activityContext).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                incLy.pNoCalLayout(
                    incLy.typeLinear, this, incLy.wrapContent, incLy.wrapContent,
                    incLy.noMargin, incLy.noMargin, incLy.noMargin, incLy.getHeightPx(60f)
                )
            }
            // The title, the note and the reason selector are grouped in one column inserted at
            // index 0, ahead of the picker's own content.
            llRoot.addView(llConfirm, 0)
            // 标题
            llConfirm.addView(AppCompatTextView(activityContext).apply {
                incLy.pNoCalLayout(
                    incLy.typeLinear, this, incLy.matchParent, incLy.wrapContent,
                    incLy.noMargin, incLy.noMargin, incLy.noMargin, incLy.getHeightPx(40f)
                )
                incLy.setScaledTextStyle(this, Color.parseColor("#505050"), 34f)
                isSingleLine = true
                maxLines = 1
                text = "选择暂停截止日期"
                setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
                gravity = Gravity.CENTER
            })

            //备注
            llConfirm.addView(AppCompatTextView(activityContext).apply {
                incLy.pNoCalLayout(
                    incLy.typeLinear, this, incLy.wrapContent, incLy.wrapContent,
                    incLy.noMargin, incLy.noMargin, incLy.noMargin, incLy.noMargin
                )
                incLy.setScaledTextStyle(this, Color.parseColor("#9B9BA5"), 28f)
                // The note says the student leaves all classes once paused, which is why
                // stopStudent reloads the course list afterwards.
                text =
                    "标为暂停后，学员会被移出所有班级。到预计结束暂停日期时，会给该学员和课程顾问发推送提醒。"
            })

            //选择暂停原因
            val llReason = LinearLayout(activityContext).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                incLy.pNoCalLayout(
                    incLy.typeLinear, this, incLy.matchParent, incLy.getHeightPx(68f),
                    incLy.noMargin, incLy.getHeightPx(40f), incLy.noMargin, incLy.noMargin
                )
                // The reason row is drawn as a bordered white box, and the whole row is the tap
                // target for the reason picker.
                background = CommonUtils.createPressedDrawableWithStroke(
                    Color.WHITE, Color.WHITE,
                    incLy.pw(4f), incLy.getWidthPx(1f),
                    0xFF9B9BA5.toInt(), 0xFF9B9BA5.toInt()
                )
            }
            llConfirm.addView(llReason)

            val tvReason = AppCompatTextView(activityContext).apply {
                // The reason text takes the row's remaining width through weight 1, leaving room
                // for the arrow icon at the end.
                incLy.setLinearWeightLayoutParams(
                    this, 0, incLy.wrapContent, incLy.getWidthPx(20f),
                    incLy.noMargin, incLy.noMargin, incLy.noMargin, 1f
                )
                incLy.setScaledTextStyle(this, 0xFF505050.toInt(), 34f)
                setHintTextColor(0xFF9B9BA5.toInt())
                hint = "请选择暂停原因"
            }
            llReason.addView(tvReason)

            llReason.addView(AppCompatImageView(activityContext).apply {
                setImageResource(R.drawable.xiala_hui)
                setColorFilter(0xFF9B9BA5.toInt())
                incLy.pNoCalLayout(
                    incLy.typeLinear, this, incLy.getWidthPx(30f), incLy.getWidthPx(30f),
                    incLy.getWidthPx(9f), incLy.noMargin, incLy.getWidthPx(20f), incLy.noMargin
                )
            })

            //按钮总布局
            val llButtons = LinearLayout(activityContext).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_HORIZONTAL
                incLy.pNoCalLayout(
                    incLy.typeLinear, this, incLy.matchParent, incLy.getHeightPx(68f),
                    incLy.noMargin, incLy.getHeightPx(60f), incLy.noMargin, incLy.noMargin
                )
            }
            // The button row goes in at index 2, after the header column and the picker content.
            llRoot.addView(llButtons, 2)

            // 取消按钮
            val btnCancel = AppCompatTextView(activityContext).apply {
                incLy.pNoCalLayout(
                    incLy.typeLinear, this, incLy.getWidthPx(180f), incLy.getHeightPx(68f),
                    incLy.noMargin, incLy.noMargin, incLy.noMargin, incLy.noMargin
                )
                incLy.setScaledTextStyle(this, 0xFF868FBF.toInt(), 34f)
                gravity = Gravity.CENTER
                text = "取消"
                background = CommonUtils.createPressedDrawableWithStroke(Color.WHITE,
                    0x99FFFFFF.toInt(), incLy.pw(8f), incLy.getWidthPx(2f),
                    0xFF868FBF.toInt(), 0xFF868FAA.toInt()
                )
            }
            llButtons.addView(btnCancel)

            // 确定按钮
            val btnConfirm = AppCompatTextView(activityContext).apply {
                incLy.pNoCalLayout(
                    incLy.typeLinear, this, incLy.getWidthPx(180f), incLy.getHeightPx(68f),
                    incLy.getWidthPx(40f), incLy.noMargin, incLy.noMargin, incLy.noMargin
                )
                incLy.setScaledTextStyle(this, Color.WHITE, 34f)
                gravity = Gravity.CENTER
                text = "确定"
                background = CommonUtils.createPressedDrawable(0xFF868FBF.toInt(),
                    0xFF868FAA.toInt(), incLy.pw(8f)
                )
            }
            llButtons.addView(btnConfirm)

            // Taps closer together than the fast-click window are ignored so the reason list
            // cannot open twice.
            llReason.setOnClickListener {
                if (!CommonUtils.isFastClickA(500)) {
                    showPauseReasonPicker(tvReason)
                }
            }
            btnCancel.setOnClickListener { pvTime.dismiss() }
            // Without a selected reason the picker stays open. With one, the reason is saved
            // first, because returnData triggers the callback that sends it.
            btnConfirm.setOnClickListener {
                val reasonStr = tvReason.text.toString()
                if (TextUtils.isEmpty(reasonStr)) {
                    ToastUtils.show("请选择暂停原因")
                    return@setOnClickListener
                }
                this@SStuDataActivity.stopReason = reasonStr
                pvTime.returnData()
                pvTime.dismiss()
            }
        }
        pvTime.show()
    }

    /**
     * Any click arriving within the fast-click window is dropped before the view is checked;
     * otherwise only btnMore reacts.
     */
    override fun onClick(v: View) {
        when {
            CommonUtils.isFastClickA(500) -> return
            v == btnMore -> showMoreMenu()
        }
    }

    override fun onDestroy() {
        // Unregisters before the base teardown, matching the register call in initLoadingData.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Receives plain string events on the main thread. "EB_AddStuFinish" closes this screen,
     * "EB_UpdateStuDataAct" reloads the course list, and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: String) {
        when (message) {
            "EB_AddStuFinish" -> finish()
            "EB_UpdateStuDataAct" -> {
                reloadStudentList()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the remark editor's result, with request and result code 111 and non-null data,
        // updates the remark; a missing "NewRemark" extra clears it to "".
        if (requestCode == 111 && resultCode == 111 && data != null) {
            this.infoRemark = data.getStringExtra("NewRemark") ?: ""
            sStuDataAdp.setRemark(infoRemark)
        }
    }

    /**
     * Runs on every return to the screen, so the class list, the status card and the course list
     * reflect changes made on the screens opened from here.
     */
    override fun onStart() {
        super.onStart()
        loadClassList()
        loadStuStatus()
        reloadStudentList()
    }

    //学生资料活动界面
}
