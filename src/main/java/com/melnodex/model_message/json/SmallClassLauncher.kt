/*
 * Runs the steps a user goes through to start a small-class live session. loadSchoolCp fetches the
 * school's franchise entries and turns them into a selection dialog. Confirming that dialog calls
 * handleCpSelected, which checks the user's audit status and then either stops with a toast, opens
 * a refusal dialog or screen, or moves on to the school balance check. The balance check in
 * checkBalance decides whether to block, warn, or go straight to createSmallLive. A successful
 * create opens the room, posts an event and messages the selected users, with the isCreating flag
 * shared across these steps to stop repeat create requests.
 */
package com.melnodex.model_message.json

import android.app.Activity
import android.view.Gravity
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.android.volley.NoConnectionError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.valtarex.R
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.ebbean.EBOpenSmallLive
import com.valtarex.model.CreateSmallLiveBean
import com.valtarex.model.FlowSurModel
import com.valtarex.model.SchoolCPModel
import com.valtarex.net.ApiClient
import com.valtarex.views.viewd.OptionDialog3
import com.valtarex.views.viewd.SelectCPModel
import com.melnodex.model_message.constants.MsgTypes
import com.melnodex.model_message.group_event.MsgGroupManager
import com.melnodex.model_message.oldvolley.AnchorAuthApi
import com.melnodex.model_message.views.LiveDropBoxSelectDialog
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import org.greenrobot.eventbus.EventBus

/**
 * mContext is used for dialogs and string resources, and view is used only to show and cancel the
 * progress indicator in loadSchoolCp.
 */
class SmallClassLauncher(val mContext: Activity, val view: BaseActivity) {

    /**
     * Set to true just before the create request and reset in both its success and error
     * callbacks, so a second create while one is in flight is turned away with a toast.
     */
    private var isCreating = false

    /**
     * 余额不足时弹窗提示。
     */
    private fun showLowBalanceDialog(surplusPromptNum: Long, classId: String, dbFile: String,
                                     selectUserIds: ArrayList<String>) {
        // The amount is formatted from a cent value, and its string length decides where the
        // coloured span ends.
        val strPromptNum = CommonUtils.formatCents(surplusPromptNum)
        val tip = "校区账户已低于${strPromptNum}元，请尽快充值，以免影响正常使用"
        // The span runs from index 5 to 8 plus the amount's length. For a formatted amount of
        // "12.50" (length 5), that is 5 to 13, which in this tip starts at the sixth character and
        // reaches the character just after the amount.
        val tipTextSpan = CommonUtils.applyColorSpan(tip, -943802, 5, 8 + strPromptNum.length)

        val textList = arrayListOf("", "")
        val tagList = arrayListOf(1, 0)
        // The two option labels are paired with tags 1 and 0 in the same order, and the dialog is
        // shown as soon as it is configured.
        OptionDialog3(mContext).apply {
            setTextColor(-11513776)
            setGravity(Gravity.START)
            setTitleText(tipTextSpan.toString())
            setOptions(textList, tagList)
            setOptionClickListener(object : OptionDialog3.OptionClickListener {
                override fun onOptionClick(view: View, optionText: String, optionDialog3: OptionDialog3) {
                    if (optionText == "") {
                        ToastUtils.show("校区余额不足，请先去【教学页】-【校区账户】中充值")
                    } else if (optionText == "") {
                        createSmallLive(classId, dbFile, selectUserIds)
                    }
                }
            })
        }.also {
            it.show()
        }
    }

    /**
     * Shows the audit message as the dialog title and hands the statuses and ids to
     * RefusedDialogListener, which decides where a click navigates.
     */
    private fun showRefusedDialog(
        contentText: String,
        refuseStatus: Int,
        liveStatus: Int,
        cpId: String,
        classId: String,
        cpNumId: String
    ) {
        val textList = arrayListOf("", "")
        val tagList = arrayListOf(1, 0)
        OptionDialog3(mContext).apply {
            setTitleText(contentText)
            setOptions(textList, tagList)
            setOptionClickListener(RefusedDialogListener(liveStatus, refuseStatus, cpNumId, cpId, classId))
        }.also {
            it.show()
        }
    }

    /**
     * A nested class with no reference to the launcher, so it only carries the five values it was
     * built with. Status 2 routes on the refuse reason, while status 3 always opens the
     * certificate upload screen. Any other combination does nothing.
     */
    private class RefusedDialogListener(
        private val liveStatus: Int,
        private val refuseStatus: Int,
        private val cpNumId: String,
        private val cpId: String,
        private val classId: String
    ) : OptionDialog3.OptionClickListener {
        override fun onOptionClick(view: View, optionText: String, optionDialog3: OptionDialog3) {
            if (optionText == "") {
                when (liveStatus) {//审核状态
                    // Under status 2, refuse reasons 1 and 3 open the principal info screen and
                    // reason 2 opens certificate upload. Any other reason does nothing.
                    2 -> when (refuseStatus) {
                        1 -> {
                            ARouter.getInstance().build("/jduo/AFranchisePrincipalInfoActivity")
                                .withString("JumpType", "AnchorCompleteInfo")
                                .withString("SelectCpNumId", cpNumId)
                                .withString("SelectCpId", cpId)
                                .withString("ClassId", classId)
                                .navigation()
                        }
                        2 -> {
                            // Passes the same selection ids and class id as the principal info
                            // route, plus name and certificate number extras.
                            ARouter.getInstance().build("/jduo/AFranchiseUploadCertInfoActivity")
                                .withString("JumpType", "AnchorCompleteInfo")
                                .withString("InputName", "")
                                .withString("InputCertNum", "")
                                .withString("SelectCpNumId", cpNumId)
                                .withString("SelectCpId", cpId)
                                .withString("ClassId", classId)
                                .navigation()
                        }
                        3 -> {
                            ARouter.getInstance().build("/jduo/AFranchisePrincipalInfoActivity")
                                .withString("JumpType", "AnchorCompleteInfo")
                                .withString("SelectCpNumId", cpNumId)
                                .withString("SelectCpId", cpId)
                                .withString("ClassId", classId)
                                .navigation()
                        }
                    }
                    // Unlike status 2, this branch ignores refuseStatus completely.
                    3 -> {
                        ARouter.getInstance().build("/jduo/AFranchiseUploadCertInfoActivity")
                            .withString("JumpType", "AnchorCompleteInfo")
                            .withString("InputName", "")
                            .withString("InputCertNum", "")
                            .withString("SelectCpNumId", cpNumId)
                            .withString("SelectCpId", cpId)
                            .withString("ClassId", classId)
                            .navigation()
                    }
                }
            }
        }
    }

    /**
     * A response with code 0 and data goes on to checkBalance. A non-zero code toasts the server
     * message, missing data toasts a fixed text, and a request failure toasts the error message.
     */
    private fun checkSchoolSurplus(classId: String, dbFile: String, schoolId: String, selectUserIds: ArrayList<String>) {
        val param = HashMap<String, Any>()
        param["SchoolId"] = schoolId
        ApiClient.getFlowSur(param, { model ->
            if (model.code == 0) {
                val data = model.data
                if (data != null) {
                    checkBalance(data, classId, dbFile, selectUserIds)
                } else
                    ToastUtils.show("checkSchoolFlowSurplus  data is null")
            } else
                ToastUtils.show(model.message)
        }, { _, msg ->
            ToastUtils.show(msg)
        })
    }

    /**
     * Every nullable field defaults to 0, so missing data means "not RTC, not passed, no prompt,
     * zero balance", which blocks creation.
     */
    private fun checkBalance(data: FlowSurModel.DataBean, classId: String, dbFile: String,
                             selectUserIds: ArrayList<String>) {
        val isRtcClass = data.isRtcClass ?: 0
        // RTC classes skip all balance rules and create right away.
        if (isRtcClass == 1) {
            createSmallLive(classId, dbFile, selectUserIds)
        } else {
            val surplus = data.surplus ?: 0L
            val isPass = data.isPass ?: 0
            val isSurplusPrompt = data.isSurplusPrompt ?: 0
            val surplusPromptNum = data.surplusPromptNum ?: 0L
            // The blocking rule is checked before the warning rule. For example, with isPass 0 and
            // surplus 0 the user only gets the toast. With isPass 1, isSurplusPrompt 1, surplus
            // 3000 and threshold 5000, the low-balance dialog is shown. With surplus 6000 creation
            // goes ahead.
            if (isPass == 0 && surplus <= 0) {
                ToastUtils.show("校区余额不足，请先去【教学页】-【校区账户】中充值")
            } else if (isSurplusPrompt == 1 && surplus < surplusPromptNum) {
                showLowBalanceDialog(surplusPromptNum, classId, dbFile, selectUserIds)
            } else {
                createSmallLive(classId, dbFile, selectUserIds)
            }
        }
    }

    private fun createSmallLive(classId: String, dbFile: String, selectUserIds: ArrayList<String>) {
        // Only this in-flight guard stops duplicates. A new create is allowed once the previous
        // request's callback has run.
        if (isCreating) {
            ToastUtils.show("小班网课正在创建中")
            return
        }
        isCreating = true
        val params = HashMap<String, Any>()
        params["ClassId"] = classId
        params[""] = ""
        params["FileIds"] = dbFile
        // The selected user list is sent as-is under UserIds. The same list is later used in
        // openLiveRoom to send per-user messages.
        params["UserIds"] = selectUserIds

        ApiClient.createSmallLive(params, { bean ->
            isCreating = false
            // isCreating is already cleared at this point, so a non-zero code or missing data lets
            // the user try again.
            if (bean.code == 0) {
                val dataBean = bean.data
                if (dataBean != null) {
                    openLiveRoom(dataBean, classId, dbFile, selectUserIds)
                } else
                    ToastUtils.show("data is null")
            } else
                ToastUtils.show(bean.message)
        }, { _, msg ->
            isCreating = false
            ToastUtils.show(msg)
        })
    }

    private fun openLiveRoom(dataBean: CreateSmallLiveBean.DataBean, classId: String, dbFile: String,
                             selectUserIds: ArrayList<String>) {
        // Both ids fall back to an empty string when absent. groupId is used for the room route,
        // the event and the messages, while imGroupId goes only into the route and the event.
        val groupId = dataBean.groupId ?: ""
        val groupId2 = dataBean.imGroupId ?: ""//这个是IMgroupId
        // The room screen gets groupId and classId under named keys and the IM group id as a third
        // extra.
        ARouter.getInstance().build("/samllclass/NetClassRoomActivity")
            .withString("groupId", groupId)
            .withString("classId", classId)
            .withString("", groupId2)
            .navigation()

        // The event carries "Open", the group id, the IM group id, and the group id a second time
        // as its fourth argument.
        val openEvent = EBOpenSmallLive("Open", groupId, groupId2, groupId)
        EventBus.getDefault().post(openEvent)

        if (selectUserIds.isNotEmpty()) {
            // Sends one text of the small-live message type per selected user over the group with
            // this groupId, passing 1 as the last argument. The number of messages equals the list
            // size.
            for (userId in selectUserIds) {
                MsgGroupManager.getInstance().sendText(MsgTypes.keyTable.smallLiveType, groupId, userId, 1)
            }
        }
    }

    /**
     * 开启小班网课之前，检测当前用户 - 特许经营者信息审核是否通过。
     */
    fun handleCpSelected(
        data: SelectCPModel?,
        classId: String,
        dbFile: String,
        schoolId: String,
        selectUserIds: ArrayList<String>
    ) {
        // The token and user id are read from the session singleton at call time and sent with the
        // audit status request.
        val mUserSession = UserSession.getInstance()

        val params = HashMap<String, String>().apply {
            put("token", mUserSession.getToken())
            put("user_id", mUserSession.getUserId())
            put("", "")
        }
        // A null response, a non-zero code and missing data each end in a different toast. Only a
        // data bean reaches the audit status switch.
        AnchorAuthApi.requestAnchorStatus(params, { bean ->
            if (bean != null) {
                if (bean.code == 0) {
                    val dataBean = bean.data
                    if (dataBean != null) {
                        dataBean.run {
                            // Status 0 toasts the server message and 1 continues to the balance
                            // check. Statuses 2 and 3 open the refusal dialog, 5 opens the
                            // principal info screen directly, and any other value toasts the raw
                            // status, reason and message.
                            when (live_audit_status) {
                                0 -> {
                                    ToastUtils.show(message)
                                }
                                1 ->
                                    checkSchoolSurplus(classId, dbFile, schoolId, selectUserIds)
                                // The ids come from the franchise entry chosen in the dialog, with
                                // fixed fallbacks when no entry was passed. The same fallbacks are
                                // used in the status 5 route.
                                2 -> showRefusedDialog(message, refuse_reason_status, live_audit_status, data?.cpId ?: "", classId, data?.cpNumId ?: "11")
                                3 -> showRefusedDialog(message, refuse_reason_status, live_audit_status, data?.cpId ?: "", classId, data?.cpNumId ?: "11")
                                5 ->
                                    ARouter.getInstance().build("/jduo/AFranchisePrincipalInfoActivity")
                                        .withString("JumpType", "AnchorCompleteInfo")
                                        .withString("SelectCpNumId", data?.cpNumId ?: "11")
                                        .withString("SelectCpId", data?.cpId ?: "")
                                        .withString("ClassId", classId)
                                        .navigation()
                                else -> ToastUtils.show("liveStatus:$live_audit_status  refuseStatus:$refuse_reason_status  message:$message")
                            }
                        }
                    } else {
                        ToastUtils.show(mContext.getString(R.string.base_volley_data_null))
                    }
                } else ToastUtils.show(bean.message)
            } else ToastUtils.show(mContext.getString(R.string.base_volley_no_data))

        }, { error ->
            showVolleyError(error)
        })
    }

    /**
     * Only no-connection and timeout errors get their own messages, and every other Volley error
     * shares the generic one.
     */
    private fun showVolleyError(error: VolleyError) {
        val errorMsg = when (error) {
            is NoConnectionError -> mContext.getString(R.string.base_volley_no_connection)
            is TimeoutError -> mContext.getString(R.string.base_volley_time_out)
            else -> mContext.getString(R.string.base_volley_error)
        }
        ToastUtils.show(errorMsg)
    }

    fun loadSchoolCp(classId: String, schoolId: String) {
        // An empty school id stops here before any progress indicator or request is started.
        if (schoolId.isEmpty()) {
            ToastUtils.show("schoolId cannot empty!")
            return
        }
        // The progress indicator is cancelled in both the success and error callbacks, so it never
        // stays up after the request ends.
        view.showProgress(false)
        // linkedMapOf keeps the parameters in insertion order, with ShowType fixed at 0.
        val params = linkedMapOf<String, Any>("schoolId" to schoolId, "ShowType" to 0)
        ApiClient.getSchoolCp(params, { model ->
            view.cancelProgress()
            if (model.code == 0) {
                showCpList(model.data, classId, schoolId)
            } else ToastUtils.show(model.message)
        }, { _, msg ->
            view.cancelProgress()
            ToastUtils.show(msg)
        })
    }

    /**
     * Merges cpData entries first and then ddData entries into one list. Null or empty lists are
     * skipped, and each missing field becomes an empty string. If both lists give nothing, a toast
     * replaces the dialog.
     */
    private fun showCpList(data: SchoolCPModel.DataBean?, classId: String, schoolId: String) {
        if (data != null) {
            val filterId = ArrayList<SelectCPModel>()
            data.cpData?.takeIf { it.isNotEmpty() }?.let {
                for (cpData in it) {
                    filterId.add(SelectCPModel(cpData.cpXzImage ?: "", cpData.name ?: "", cpData.cpId ?: "",
                        cpData.cpNumId ?: ""))
                }
            }
            data.ddData?.takeIf { it.isNotEmpty() }?.let {
                for (ddData in it) {
                    filterId.add(SelectCPModel(ddData.cpXzImage ?: "", ddData.name ?: "", ddData.cpId ?: "",
                        ddData.cpNumId ?: ""))
                }
            }
            if (filterId.isNotEmpty()) {
                showCpSelect(classId, filterId, schoolId)
            } else ToastUtils.show("school no join cp")
        } else ToastUtils.show(mContext.getString(R.string.base_volley_data_null))
    }

    /**
     * The dialog gets the merged list along with the class and school ids. On confirm it passes
     * the chosen entry, the file id string (null becomes empty) and the selected user ids on to
     * handleCpSelected.
     */
    private fun showCpSelect(classId: String, data: List<SelectCPModel>, schoolId: String) {
        val selDialog = LiveDropBoxSelectDialog(mContext)
        selDialog.setData(data, classId, schoolId)
        selDialog.setConfirmListener(object : LiveDropBoxSelectDialog.ConfirmListener {
            override fun onConfirm(
                view: View,
                data: SelectCPModel?,
                dbFile: String?,
                selectUserIds: ArrayList<String>,
                dialog: LiveDropBoxSelectDialog
            ) {
                handleCpSelected(data, classId, dbFile ?: "", schoolId, selectUserIds)
            }
        })
        selDialog.show()
    }
}
