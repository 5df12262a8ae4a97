/*
 * Builds an overlay with a "remove" tab that starts a two-step flow for taking a teacher out of a
 * school. Tapping the tab opens a confirmation dialog; confirming calls submitRemoveTeacher, which
 * asks the server whether the teacher can be removed. Code 0 goes straight to
 * removeTeacherFromSchool, while code 50023 first shows a second confirmation. The ids and name
 * come from show() and stay in fields. Those fields are read later by both requests, and
 * RemoveListener hears about the start, end and success of each request.
 */
package com.melnodex.modulestu.views

import android.content.Context
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.valtarex.ColorPalette
import com.valtarex.api.RequestClient
import com.valtarex.baseview.BaseNetModel
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseEditText
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.view_dialog.NewCommonDialog
import com.melnodex.modulestu.R
import com.melnodex.modulestu.api.EducationApi
import com.zalrabex.bl.utils.ToastUtil

class STchRemoveSchoolLayout : BaseRelativeLayout {
    var removeRl: BaseRelativeLayout
    var contentTv: BaseTextView
    var sgIv: View
    /**
     * Set to "" in the constructor and overwritten by show(). Both requests refuse to run while
     * any of the three is null or empty, even though the check request sends only SchoolId and
     * UserId.
     */
    var userId: String?
    var schoolId: String?
    var schoolName: String?
    private var requesting: Boolean = false
    /**
     * Replaced with a new dialog on every showRefuseDialog or showCheckedDialog call. Reading
     * either one before its first show throws UninitializedPropertyAccessException.
     */
    lateinit var refusedDialog: NewCommonDialog
    lateinit var checkedDialog: NewCommonDialog
    /**
     * May be null: every call goes through ?., so the flow still runs without a listener, only
     * without feedback.
     */
    var mLisener: RemoveListener? = null

    constructor(context: Context) : super(context) {
        val mParamsUtils = ParamsUtil.getInstance()
        // 同一组规则依次用于 removeRl、contentTv 和 sgIv
        val rules = HashMap<Int, Int>()
        removeRl = BaseRelativeLayout(context)
        // This one map is passed to all three applyRelativeLayoutRules calls, so contentTv also
        // gets ALIGN_PARENT_RIGHT. Setting the same key again for sgIv leaves the map unchanged.
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        mParamsUtils.applyRelativeLayoutRules(
            removeRl,
            mParamsUtils.scaleHeightInt(272f),
            mParamsUtils.scaleHeightInt(100f),
            mParamsUtils.noMargin,
            mParamsUtils.scaleHeightInt(100f),
            mParamsUtils.dimen20,
            mParamsUtils.noMargin,
            rules
        )
        addView(removeRl)

        contentTv = BaseTextView(context)
        mParamsUtils.applyRelativeLayoutRules(
            contentTv,
            mParamsUtils.matchParent,
            mParamsUtils.matchParent,
            mParamsUtils.noMargin,
            mParamsUtils.scaleHeightInt(14f),
            mParamsUtils.scaleWidthInt(10f),
            mParamsUtils.noMargin,
            rules
        )
        // The fill is colorLightGray, the same colour sgIv uses below, so the small square reads
        // as part of the tab.
        mParamsUtils.setBackgroundStrokeStyle(contentTv, ColorPalette.colorLightGray, ColorPalette.colorAccentYellow, mParamsUtils.dimen8, mParamsUtils.dimen2, false)
        mParamsUtils.setTextStyle(contentTv, ColorPalette.colorSteelBlue, mParamsUtils.dimen28)
        contentTv.text = resources.getString(R.string.s_tch_remove_tt)
        contentTv.setCenter()
        removeRl.addView(contentTv)

        sgIv = View(context)
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        mParamsUtils.applyRelativeLayoutRules(
            sgIv,
            mParamsUtils.scaleHeightInt(20f),
            mParamsUtils.scaleHeightInt(20f),
            mParamsUtils.noMargin,
            mParamsUtils.scaleHeightInt(3.9999998f),
            mParamsUtils.scaleWidthInt(30f),
            mParamsUtils.noMargin,
            rules
        )
        sgIv.setBackgroundColor(ColorPalette.colorLightGray)
        removeRl.addView(sgIv)

        // Turning the 20×20 square by 45° makes it show as a diamond on the tab's edge.
        sgIv.rotation = 45f

        // Returning true consumes every touch that reaches this layout itself, so views beneath it
        // get none. A finger lifted anywhere outside a child that handles the touch hides the
        // overlay.
        setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                hide()
            }
            true
        }
        // The tab only opens the confirmation dialog. No request is sent until the user confirms
        // there.
        removeRl.setNoDoubleClick {
            showRefuseDialog()
        }

        userId = ""
        schoolId = ""
        schoolName = ""
    }

    /**
     * Must be called before the flow starts, because the requests read these fields. A null
     * listener is accepted.
     */
    fun show(userId: String?, schoolId: String?, schoolName: String?, listener: RemoveListener?) {
        this.userId = userId
        this.schoolId = schoolId
        this.schoolName = schoolName
        mLisener = listener
        visibility = View.VISIBLE
    }

    /**
     * Hiding only changes visibility. The stored ids and listener stay and are reused if the tab
     * is tapped again.
     */
    fun hide() {
        visibility = View.GONE
    }

    /**
     * 先检查老师能否移出校区；若仍在未结课班级中任课，再弹框确认
     */
    fun submitRemoveTeacher() {
        // Checked before the requesting flag is set, so a missing parameter shows a toast and
        // never leaves the flag stuck at true.
        if (userId.isNullOrEmpty() || schoolId.isNullOrEmpty() || schoolName.isNullOrEmpty()) {
            ToastUtil.showToast("参数缺失")
            return
        }

        // A second tap while the check is in flight is dropped silently. The flag is cleared in
        // handleResult or in the fail callback, whichever runs.
        if (requesting) {
            return
        }
        requesting = true
        mLisener?.onRequestStart()
        val limitParams = mutableMapOf<String, Any>()
        limitParams["SchoolId"] = schoolId!!
        limitParams["UserId"] = userId!!
        // Success callbacks come through handleResult, which clears the flag. Failures clear it
        // here and show the message.
        EducationApi.checkTeacherDeletable(limitParams, RequestClient.SuccessCallback {
            handleResult(it)
        }, RequestClient.FailCallback { _, msg ->
            requesting = false
            mLisener?.onRequestEnd()
            ToastUtil.showError(msg)
        })
    }

    private fun handleResult(response: BaseNetModel<*>) {
        // The flag is cleared and onRequestEnd fires before the code is examined. For code 0 the
        // listener therefore sees start, end, then a second start/end pair from
        // removeTeacherFromSchool.
        requesting = false
        mLisener?.onRequestEnd()
        // 0 means removable now, 50023 needs a second confirmation, and any other code only shows
        // a toast, leaving the teacher in place.
        when (response.code) {
            0 -> {
                removeTeacherFromSchool()
            }
            50023 -> {
                // 该老师还在未结课的班级中任课，需再次确认
                showCheckedDialog("Ta还在一些未结课班级中担任课程顾问，真的要把Ta移出校区吗？")
            }
            else -> {
                // The server's error text takes priority. message is shown only when error is null
                // or empty.
                if (response.error.isNullOrEmpty()) {
                    ToastUtil.showToast(response.message)
                } else {
                    ToastUtil.showToast(response.error)
                }
            }
        }
    }

    /**
     * Reached either directly from handleResult (code 0) or from the second dialog's confirm
     * button. Unlike the check, it sends SchoolName as well.
     */
    fun removeTeacherFromSchool() {
        if (userId.isNullOrEmpty() || schoolId.isNullOrEmpty() || schoolName.isNullOrEmpty()) {
            ToastUtil.showToast("参数缺失")
            return
        }

        // Comes after the parameter check, so an early return never leaves the listener with a
        // start that has no matching end.
        mLisener?.onRequestStart()
        val limitParams = mutableMapOf<String, Any>()
        limitParams["SchoolId"] = schoolId!!
        limitParams["UserId"] = userId!!
        limitParams["SchoolName"] = schoolName!!
        // onRemoved fires only when the response code is 0. Other codes show error or message the
        // same way handleResult does.
        EducationApi.deleteTeacherSchoolLink(limitParams, RequestClient.SuccessCallback {
            mLisener?.onRequestEnd()
            if (it.code == 0) {
                mLisener?.onRemoved()
            } else {
                if (it.error.isNullOrEmpty()) {
                    ToastUtil.showToast(it.message)
                } else {
                    ToastUtil.showToast(it.error)
                }
            }
        }, RequestClient.FailCallback { _, msg ->
            mLisener?.onRequestEnd()
            ToastUtil.showError(msg)
        })
    }


    /**
     * Builds the first confirmation. Its confirm button leads to submitRemoveTeacher and so to the
     * server check.
     */
    fun showRefuseDialog() {
        val mParamsUtils = ParamsUtil.getInstance()
        refusedDialog = NewCommonDialog(context)
        // The question is shown as the hint of an edit field in the dialog's content area.
        val inputPhoneEdt = BaseEditText(context)
        mParamsUtils.applyLinearLayout(
            inputPhoneEdt,
            mParamsUtils.matchParent,
            mParamsUtils.scaleHeightInt(88f),
            mParamsUtils.noMargin,
            mParamsUtils.noMargin,
            mParamsUtils.noMargin,
            mParamsUtils.noMargin
        )
        inputPhoneEdt.setBackgroundColor(ColorPalette.colorCardBackground)
        inputPhoneEdt.hint = "是否确定要把TA移出校区？"
        inputPhoneEdt.setHintTextColor(ColorPalette.colorTextGray)
        inputPhoneEdt.setPadding(mParamsUtils.dimen20, 0, mParamsUtils.dimen20, 0)
        refusedDialog.contentLayout.addView(inputPhoneEdt)

        // Both buttons go into one row, and the confirm button is placed after cancel with a
        // dimen20 margin.
        val row = refusedDialog.addRow(
            mParamsUtils.scaleHeight(60f).toInt(),
            mParamsUtils.scaleHeight(68f).toInt()
        )

        val btnCancel =
            refusedDialog.addBaseTextView(
                row,
                mParamsUtils.scaleHeight(220f).toInt(),
                mParamsUtils.scaleHeight(68f).toInt(),
                mParamsUtils.noMargin,
                resources.getColor(R.color.color_868fbf),
                mParamsUtils.scaleHeight(34f),
                resources.getString(R.string.cancel)
            )
        val btnSure =
            refusedDialog.addBaseTextView(
                row,
                mParamsUtils.scaleHeight(220f).toInt(),
                mParamsUtils.scaleHeight(68f).toInt(),
                mParamsUtils.dimen20,
                resources.getColor(R.color.color_white),
                mParamsUtils.scaleHeight(34f),
                resources.getString(R.string.s_ccs_ok)
            )
        // Confirm gets a solid color_868fbf fill with no stroke. The 0 colour and 0f width leave
        // the border transparent.
        mParamsUtils.setBackgroundStrokeStyle(
            btnSure,
            resources.getColor(R.color.color_868fbf),
            0,
            mParamsUtils.dimen8,
            0f,
            false
        )
        // Cancel is the reverse: a transparent fill (colour 0) outlined with color_868fbf at
        // dimen2 width.
        mParamsUtils.setBackgroundStrokeStyle(
            btnCancel,
            0,
            resources.getColor(R.color.color_868fbf),
            mParamsUtils.dimen8,
            mParamsUtils.dimen2,
            false
        )
        refusedDialog.show()

        btnCancel.setNoDoubleClick {
            refusedDialog.dismiss()
        }

        // The dialog is dismissed before the request starts, so confirming twice cannot open a
        // second check from this dialog.
        btnSure.setNoDoubleClick {
            refusedDialog.dismiss()
            submitRemoveTeacher()
        }
    }

    /**
     * Shown only for code 50023. nameTxt is displayed as plain text, and confirming skips the
     * server check and deletes the link directly.
     */
    fun showCheckedDialog(nameTxt: String) {
        val mParamsUtils = ParamsUtil.getInstance()
        checkedDialog = NewCommonDialog(context)
        val inputPhoneEdt = BaseTextView(context)
        mParamsUtils.applyLinearLayout(
            inputPhoneEdt,
            mParamsUtils.matchParent,
            mParamsUtils.wrapContent,
            mParamsUtils.noMargin,
            mParamsUtils.noMargin,
            mParamsUtils.noMargin,
            mParamsUtils.noMargin
        )
        inputPhoneEdt.setTextColor(ColorPalette.colorBlueGray)
        inputPhoneEdt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mParamsUtils.getDimen34().toFloat())
        inputPhoneEdt.text = nameTxt
        inputPhoneEdt.setPadding(mParamsUtils.dimen20, 0, mParamsUtils.dimen20, 0)
        checkedDialog.contentLayout.addView(inputPhoneEdt)

        val row = checkedDialog.addRow(
            mParamsUtils.scaleHeight(60f).toInt(),
            mParamsUtils.scaleHeight(68f).toInt()
        )

        val btnCancel =
            checkedDialog.addBaseTextView(
                row,
                mParamsUtils.scaleHeight(220f).toInt(),
                mParamsUtils.scaleHeight(68f).toInt(),
                mParamsUtils.noMargin,
                resources.getColor(R.color.color_868fbf),
                mParamsUtils.scaleHeight(34f),
                resources.getString(R.string.cancel)
            )
        val btnSure =
            checkedDialog.addBaseTextView(
                row,
                mParamsUtils.scaleHeight(220f).toInt(),
                mParamsUtils.scaleHeight(68f).toInt(),
                mParamsUtils.dimen20,
                resources.getColor(R.color.color_white),
                mParamsUtils.scaleHeight(34f),
                resources.getString(R.string.s_ccs_ok)
            )
        mParamsUtils.setBackgroundStrokeStyle(
            btnCancel,
            0,
            resources.getColor(R.color.color_868fbf),
            mParamsUtils.dimen8,
            mParamsUtils.dimen2,
            false
        )
        mParamsUtils.setBackgroundStrokeStyle(
            btnSure,
            resources.getColor(R.color.color_868fbf),
            0,
            mParamsUtils.dimen8,
            0f,
            false
        )
        checkedDialog.show()

        // Goes straight to removeTeacherFromSchool; the check was already answered with 50023.
        btnSure.setNoDoubleClick {
            checkedDialog.dismiss()
            removeTeacherFromSchool()
        }

        btnCancel.setNoDoubleClick {
            checkedDialog.dismiss()
        }
    }

    /**
     * Callers can pair onRequestStart with onRequestEnd to show and hide progress. A single
     * removal can produce two such pairs, one for the check and one for the delete.
     */
    interface RemoveListener {
        /**
         * 移出成功
         */
        fun onRemoved()

        /**
         * 开始请求
         */
        fun onRequestStart()

        /**
         * 请求结束
         */
        fun onRequestEnd()
    }
}
