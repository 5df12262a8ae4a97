/*
 * Acts as the launch screen: it shows a full-screen splash image, clears the local message store,
 * and on onReady asks for storage and phone-state permissions. Once the permissions allow it,
 * checkLoginState picks the next step. That is the guide on the first run, the login screen when
 * the stored user data, id or token is missing, or otherwise a token check that leads to the main
 * screen or back to login. Every navigation finishes this activity, and the permission dialog and
 * the settings screen both loop back into applyFullscreen.
 */
package com.daldavel

import android.content.Intent
import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.api.UserApiClient
import com.valtarex.baseview.BaseActivity
import com.valtarex.dao.MsgLocalDbManager
import com.valtarex.model.UserInfoModel
import com.valtarex.utils.ParamsUtil
import com.valtarex.UserInfoUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.dialog.DialogBuilder
import com.google.gson.Gson
import com.qw.soul.permission.SoulPermission
import com.qw.soul.permission.bean.Permission
import com.qw.soul.permission.bean.Permissions
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener
import com.qw.soul.permission.callbcak.GoAppDetailCallBack
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.ToastUtil

@Route(path = "/start/splash")
class SplashActivity : BaseActivity() {
    private lateinit var backgroundView: BaseImageView
    private lateinit var guideLayout: MGuideLayout

    /**
     * No layout resource is given; the whole view tree is built in createContentView.
     */
    override fun getLayoutId() = 0

    override fun createContentView(): View {
        val params = ParamsUtil.getModePlain()
        val rules = HashMap<Int, Int>()

        // 根容器：全屏白色背景
        val rootLayout = BaseRelativeLayout(activityContext).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(Color.WHITE)
        }

        // 引导页内容（默认隐藏，首次进入app时显示）
        guideLayout = MGuideLayout(activityContext)
        params.setRelativeRulesOnly(guideLayout, params.getMatchParent(), params.getMatchParent(), rules)
        rootLayout.addView(guideLayout)
        // Added first and hidden, so the splash image added next covers it; checkLoginState hides
        // that image when it shows the guide.
        guideLayout.setVisibility(View.GONE)

        // 启动背景图
        backgroundView = BaseImageView(activityContext)
        params.setRelativeRulesOnly(backgroundView, params.getMatchParent(), params.getMatchParent(), rules)
        backgroundView.apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            setImageResource(R.drawable.splash_start)
        }
        rootLayout.addView(backgroundView)

        return rootLayout
    }

    override fun initView() {
        // Clears the local message store each time this screen starts.
        MsgLocalDbManager.instance.clearAll()
    }

    override fun initData() {
        // Both choices mark the guide as seen so later launches skip it, and they differ only in
        // the isLogin flag passed to the login screen.
        guideLayout.setListener(object : MGuideLayout.GuideListener {
            // 新用户注册
            override fun onRegister() {
                UserInfoUtil.getInstance().setGuideStatus()
                goToLogin(false)
            }

            // 已有账号登录
            override fun onLogin() {
                UserInfoUtil.getInstance().setGuideStatus()
                goToLogin(true)
            }
        })
    }

    override fun onReady() {
        applyFullscreen()
    }

    // 申请存储和电话权限，电话权限被拒绝时仍继续进入
    private fun applyFullscreen() {
        val requirePermissions = Permissions.build(
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE"
        )
        SoulPermission.getInstance().checkAndRequestPermissions(requirePermissions, object : CheckRequestPermissionsListener {
            override fun onAllPermissionOk(allPermissions: Array<Permission>) {
                checkLoginState()
            }

            override fun onPermissionDenied(refusedPermissions: Array<Permission>) {
                // Decides by which permissions were refused. Nothing refused, or only
                // READ_PHONE_STATE refused, lets the app go on. Any other refused permission whose
                // shouldRationale is false leads to the dialog that offers app settings; otherwise
                // the dialog asks again. Example: phone-state refused without rationale plus read
                // storage refused with rationale matches neither of the first two cases, and the
                // phone entry is excluded from the any check, so the else branch asks again.
                when {
                    refusedPermissions.isEmpty() -> {
                        checkLoginState()
                    }

                    refusedPermissions.size == 1 && refusedPermissions[0].permissionName == "android.permission.READ_PHONE_STATE" -> {
                        checkLoginState()
                    }
                    refusedPermissions.any {
                        it.permissionName != "android.permission.READ_PHONE_STATE" && !it.shouldRationale()
                    } -> {
                        showStoragePermissionDialog(true)
                    }
                    else -> {
                        showStoragePermissionDialog(false)
                    }
                }
            }
        })
    }

    private fun showStoragePermissionDialog(forever: Boolean) {
        val dialog = DialogBuilder(activityContext as AppCompatActivity).apply {
            setTitle("需要存储权限，用于图片、视频及其他数据的缓存\n不开启存储权限将会关闭${getString(R.string.share_app_name)},确定不开启吗？")
            setTitleGravity(Gravity.CENTER)
            setItems(listOf(getString(R.string.cancel), getString(R.string.base_sure)), listOf(1, 0))
            setDefaultIndex(0)
            setItemListener(object : DialogBuilder.OnOptionClickListener {
                override fun onItemClick(view: View, option: String, dialog: DialogBuilder) {
                    when {
                        // Options are matched by their text. The confirm label finishes the
                        // activity, while cancel opens app settings when the refusal is permanent
                        // or repeats the permission request otherwise.
                        option == getString(R.string.base_sure) -> {
                            finish()
                        }

                        forever -> {
                            openAppSettings()
                        }

                        else -> {
                            applyFullscreen()
                        }
                    }
                }
            })
        }
        dialog.show()
    }

    private fun openAppSettings() {
        SoulPermission.getInstance().goApplicationSettings(object : GoAppDetailCallBack {
            override fun onBackFromAppDetail(data: Intent?) {
                // Coming back from the settings screen re-runs the full permission check, whether
                // or not access was granted there.
                applyFullscreen()
            }
        })
    }

    private fun checkLoginState() {
        // isGuideStatus stays false until a guide choice calls setGuideStatus, so false means the
        // guide has not been finished yet.
        val guideStatus = UserInfoUtil.getInstance().isGuideStatus
        if (!guideStatus){//首次进入app
            // Stored user info is cleared before the guide is shown, so a new user starts without
            // old account data.
            UserInfoUtil.getInstance().clearUserInfoAndNotify();
            backgroundView.setVisibility(View.GONE)
            guideLayout.setVisibility(View.VISIBLE)
        }else{
            val userData = UserInfoUtil.getInstance().userData
            Logger.logInfo("测试要了那个号 ${userData}")
            if (userData.isNotEmpty()){
                val userId = UserInfoUtil.getInstance().userId
                val userToken = UserInfoUtil.getInstance().userImToken
                // Both id and token must be non-empty to try the token check; if either one is
                // empty, a fresh login is needed.
                if (TextUtils.isEmpty(userId)||TextUtils.isEmpty(userToken)){
                    goToLogin(true)
                }else{
                    fetchUserInfo()
                }
            }else{
                goToLogin(true)
            }
        }
    }

    private fun goToMain() {
        ARouter
            .getInstance()
            .build("/jduo/main")
            .navigation()
        // Finishing removes the splash screen, so pressing back on the next screen does not return
        // here.
        finish()
    }

    private fun goToLogin(login: Boolean) {
        ARouter
            .getInstance()
            .build("/login/userLogin")
            .withBoolean("isLogin", login)
            .navigation()
        finish()
    }

    private fun fetchUserInfo() {
        // On success with code 0, the returned user model is saved as JSON into userData and the
        // main screen opens. A non-zero code, or the error callback, shows the message, clears the
        // stored user info and goes to login.
        UserApiClient.verifyToken(
            { user: UserInfoModel ->
                if (user.code == 0) {
                    UserInfoUtil.getInstance().userData = Gson().toJson(user)
                    goToMain()
                } else {
                    ToastUtil.showToast(user.message)
                    UserInfoUtil.getInstance().clearUserInfoAndNotify()
                    goToLogin(true)
                }
            },
            { code: Int, message: String ->
                ToastUtil.showToast("$code $message")
                UserInfoUtil.getInstance().clearUserInfoAndNotify()
                goToLogin(true)
            })
    }
}
