/*
 * Runs the profile screen registered at route "/mine/mine". initData binds the views and the click
 * listeners, and onClick then sends each tap to another route. Each time the screen starts, it
 * checks the token and, as a separate request, fetches the user's role. Each time it resumes, it
 * redraws the user fields and checks again for pending invitations. All of these share the
 * UserInfoUtil singleton: network callbacks write to it, and refreshUserInfo reads from it.
 */
package com.brivotra

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserInfoUtil
import com.valtarex.api.RequestClient
import com.valtarex.api.UserApiClient
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.load_img.LoadImageUtils
import com.valtarex.model.UserInfoModel
import com.google.gson.Gson
import com.brivotra.request.TeacherRequest
import com.brivotra.request.model.MyRoleModel
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtil
import app.display.LayoutUtils

@Route(path = "/mine/mine")
class MineActivity: BaseActivity(),View.OnClickListener{

    private lateinit var vSysStatusBar: View
    private lateinit var ivBack: ImageView
    private lateinit var ivSetting: ImageView
    private lateinit var tvUserName: TextView
    private lateinit var tvUserDesc: TextView
    private lateinit var ivUserIcon: ImageView
    private lateinit var rlMineClass: RelativeLayout
    private lateinit var tvClassNum: TextView
    private lateinit var rlMineSchedule: RelativeLayout
    private lateinit var rlMineLive: RelativeLayout
    private lateinit var rlMineCoin: RelativeLayout
    private lateinit var tvMineCoin: TextView
    private lateinit var rlMineInvitation: RelativeLayout
    private lateinit var tvInvitationTag: TextView
    private lateinit var rlMineInformation: RelativeLayout
    private lateinit var tvPerfectionInfo: TextView
    private lateinit var rlMineCourseWare: RelativeLayout
    private lateinit var tvCourseWareNum: TextView
    private lateinit var rlMineCampus: RelativeLayout
    private lateinit var tvCampusNum: TextView


    override fun createContentView(): View {

        return View(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mine

    }



    override fun initView() {

    }

    /**
     * Assigns every lateinit view field. Reading any of them before this runs throws
     * UninitializedPropertyAccessException, and that includes the reads in onResume.
     */
    override fun initData() {

        vSysStatusBar = findViewById(R.id.vSysStatusBar)
        ivBack = findViewById(R.id.ivBack)
        ivSetting = findViewById(R.id.ivSetting)

        tvUserName = findViewById(R.id.tvUserName)
        tvUserDesc = findViewById(R.id.tvUserDesc)
        ivUserIcon = findViewById(R.id.ivUserIcon)
        rlMineClass = findViewById(R.id.rlMineClass)
        tvClassNum = findViewById(R.id.tvClassNum)
        rlMineSchedule = findViewById(R.id.rlMineSchedule)
        rlMineLive = findViewById(R.id.rlMineLive)
        rlMineCoin = findViewById(R.id.rlMineCoin)
        tvMineCoin = findViewById(R.id.tvMineCoin)
        rlMineInvitation = findViewById(R.id.rlMineInvitation)
        tvInvitationTag = findViewById(R.id.tvInvitationTag)
        rlMineInformation = findViewById(R.id.rlMineInformation)
        tvPerfectionInfo = findViewById(R.id.tvPerfectionInfo)
        rlMineCourseWare = findViewById(R.id.rlMineCourseWare)
        tvCourseWareNum = findViewById(R.id.tvCourseWareNum)
        rlMineCampus = findViewById(R.id.rlMineCampus)
        tvCampusNum = findViewById(R.id.tvCampusNum)

        // Size the placeholder view to the system status bar height
        LayoutUtils.setLinearLayoutSize(vSysStatusBar,
            -1, Dimens.statusBarHeight)

        // Called only after every lookup, because bindClickListeners dereferences these fields.
        bindClickListeners()

    }

    override fun onReady() {

    }

    /**
     * Registers this activity as the single listener for eleven views, and onClick tells them
     * apart by identity. A new clickable view needs a line here and a branch in onClick, or its
     * taps are silently ignored.
     */
    private fun bindClickListeners() {
        ivBack.setOnClickListener(this)
        ivSetting.setOnClickListener(this)
        rlMineClass.setOnClickListener(this)
        rlMineSchedule.setOnClickListener(this)
        rlMineLive.setOnClickListener(this)
        rlMineCoin.setOnClickListener(this)
        rlMineInvitation.setOnClickListener(this)
        rlMineInformation.setOnClickListener(this)
        ivUserIcon.setOnClickListener(this)
        rlMineCourseWare.setOnClickListener(this)
        rlMineCampus.setOnClickListener(this)
    }



    /**
     * Branches compare with ===, so only the exact registered view instances match, and the first
     * matching branch wins. A view that matches no branch does nothing.
     */
    override fun onClick(v: View) {
        // When CommonUtils.isClickTooFrequent(500) returns true, the tap is dropped before any
        // branch runs. This applies the same way to all eleven views.
        if (CommonUtils.isClickTooFrequent(500)) return
        if (v === ivBack){
            finish()
        }else if (v === ivSetting){
            ARouter.getInstance().build("/mine/setting").navigation()
        }else if (v === rlMineClass){
            ARouter.getInstance().build("/mine/setting/mineClass").navigation()
        }else if (v === rlMineSchedule){
            ARouter.getInstance().build("/mine/mineTimeTable").navigation()
        }else if (v === rlMineLive){
            ARouter.getInstance().build("/mine/mineLive").navigation()
        }else if (v === rlMineCoin){
            ARouter.getInstance().build("/mine/mineCoin").navigation()
        }else if (v === rlMineInvitation){
            ARouter.getInstance().build("/teach/osInvite").navigation()
        }else if (v === rlMineInformation || v === ivUserIcon){
            ARouter.getInstance().build("/mine/mineInfo").navigation()
        }else if (v === rlMineCourseWare){
            ARouter.getInstance().build("/mine/mineUsableCWP").navigation()
        }else if (v === rlMineCampus){
            // The target depends on the stored mechanism id. When it is empty, the
            // "/teach/orgschool" route opens with FromPage set to "MinePage". Otherwise
            // "/teach/OrganizationInfoAct" opens with no extras.
            if (UserInfoUtil.instance.userMechanismId.isEmpty()){
                ARouter.getInstance().build("/teach/orgschool")
                    .withString("FromPage", "MinePage")
                    .navigation()
            }else{
                ARouter.getInstance().build("/teach/OrganizationInfoAct")
                    .navigation()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // On code 0, the whole response model is turned into JSON with Gson and saved through
        // UserInfoUtil before the screen is redrawn. Any other code only shows its message, and
        // transport failures show an error toast. Cached data stays unchanged in both of those
        // cases.
        UserApiClient.verifyToken(
            RequestClient.SuccessCallback<UserInfoModel> {
                if (it.code == 0) {
                    UserInfoUtil.instance.saveUserInfo(Gson().toJson(it))
                    // refreshUserInfo sets view properties, which Android allows only on the main
                    // thread. runOnUiThread runs it at once when already there and posts it
                    // otherwise.
                    runOnUiThread {
                        refreshUserInfo()
                    }
                }else{
                    ToastUtil.showToast(it.message)
                }
            },
            RequestClient.FailCallback { code, message ->
                ToastUtil.showErrorToast(message)
            }
        )
        // Starts right away rather than after the token check, so the two requests have no fixed
        // order.
        fetchMyRole()
    }

    /**
     * Does nothing when no school id is stored. On success it writes the role id and name into
     * UserInfoUtil but does not redraw, so the new role name appears at the next refreshUserInfo
     * call. Errors are only logged.
     */
    private fun fetchMyRole() {
        val userInfo = UserInfoUtil.instance
        val schoolId = userInfo.userSchoolId
        if (schoolId.isEmpty()) return
        val map = mapOf("schoolId" to schoolId, "userId" to userInfo.userId)
        TeacherRequest.getMyRole(
            map,
            RequestClient.SuccessCallback<MyRoleModel> { model ->
                if (model.code == 0) {
                    model.data?.let {
                        // Null role fields become empty strings, so later string concatenation
                        // never prints "null".
                        userInfo.userRoleId = it.roleId ?: ""
                        userInfo.userRoleName = it.roleName ?: ""
                    }
                } else Logger.logError("", model.code.toString() + "" + model.message)
            },
            RequestClient.FailCallback { code, message ->
                Logger.logError("", code.toString() + "" + message)
            }
        )
    }

    /**
     * Runs on every return to the screen, so cached user fields and the invitation badge are
     * rebuilt each time.
     */
    override fun onResume() {
        super.onResume()
        refreshUserInfo()
        fetchInvitationStatus()
    }

    private fun fetchInvitationStatus() {
        val map = HashMap<String, Any>()
        map["ApplyUserId"] = UserInfoUtil.instance.userId
        // Hidden before the request, so a badge from an earlier resume doesn't stay while waiting.
        // After that, only hasPendingInvite returning true shows it, and every other path keeps it
        // hidden.
        tvInvitationTag.visibility = View.GONE
        TeacherRequest.getReceivingList(
            map,
            RequestClient.SuccessCallback<BaseNetModel<*>> { model ->
                if (model.code == 0) {
                    if (model.data != null) {
                        if (TeacherRequest.hasPendingInvite(model.data)) {
                            tvInvitationTag.visibility = View.VISIBLE
                        } else {
                            tvInvitationTag.visibility = View.GONE
                        }
                    } else {
                        tvInvitationTag.visibility = View.GONE
                    }
                } else {
                    Logger.logError(model.code.toString() + "" + model.message)
                    tvInvitationTag.visibility = View.GONE
                }
            },
            RequestClient.FailCallback { code, message ->
                Logger.logError(code.toString() + "" + message)
                tvInvitationTag.visibility = View.GONE
            }
        )
    }

    /**
     * Reads only the cached values in UserInfoUtil and makes no request, so it shows whatever the
     * last save or role fetch left there.
     */
    private fun refreshUserInfo() {

        val userInfo = UserInfoUtil.instance
        tvUserName.text = userInfo.userName
        // Loads a thumbnail of the stored header image, with R.drawable.zhanwei_yuan_duo as the
        // placeholder.
        LoadImageUtils.instance.loadThumbnail(mContext, ivUserIcon, userInfo.userHeaderImage, R.drawable.zhanwei_yuan_duo)
        // Show the "complete your profile" hint while no ID card is stored
        tvPerfectionInfo.visibility = if (userInfo.userIdCard.isEmpty()) View.VISIBLE else View.GONE
        // Example: nickname "A", school "B" and role "T" give "A-B T". With an empty role, the
        // result is "A-B " with a trailing space.
        val userDesc = userInfo.userMechanismNickName + "-" + userInfo.userSchoolName + " " + userInfo.userRoleName
        tvUserDesc.text = userDesc

    }

}
