/*
 * Runs the settings screen behind the "/mine/setting" route, reading user state from the
 * UserInfoUtil singleton into views and writing changes back to it. onReady needs the views bound
 * in initData. It fills labels and switches, starts a background cache-size read, requests the
 * school list and only then attaches listeners. Taps navigate to other ARouter routes, open
 * confirm dialogs that lead to WeChat unbinding or logout, clear the cache on a worker thread, or
 * open a campus picker. The picker's choice is posted to the server and, on success, copied into
 * UserInfoUtil. A String EventBus event, received between initView and onDestroy, refreshes the
 * WeChat bind label.
 */
package com.brivotra.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ColorPalette
import com.valtarex.UserInfoUtil
import com.valtarex.api.UserApiClient
import com.valtarex.api.RequestClient
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.storage.StorageKeys
import com.valtarex.utils.WeChatLoginUtil
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.dialog.DialogBuilder
import com.library_picker_view.picker.listener.OnOptionsSelectListener
import com.library_picker_view.picker.view.OptionsPickerView
import com.brivotra.R
import com.brivotra.models.UserJoinSchoolListModel
import com.brivotra.request.TeacherRequest
import com.zalrabex.bl.log.Logger
import com.dorlelor.utils.common.FileUtils
import com.zalrabex.billing.utils.Dimens
import app.display.LayoutUtils
import com.zalrabex.bl.utils.ToastUtil
import com.zalrabex.bl.utils.CommonUtils
import java.io.File
import java.math.BigDecimal
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 系统设置
 */
@Route(path = "/mine/setting")
class SettingActivity : BaseActivity(), View.OnClickListener {
    /**
     * Every view field is lateinit and assigned in initData. Reading one before that throws
     * UninitializedPropertyAccessException, so onReady, onStart, refreshBindStatus and the click
     * handlers all depend on initData having run.
     */
    private lateinit var vSysStatusBar: View
    private lateinit var ivBack: ImageView
    private lateinit var rlMajorCampus: RelativeLayout
    //专业校区
    private lateinit var tvCampusName: TextView
    //播放开关
    private lateinit var switchPlay: SwitchCompat
    //消息提醒开关
    private lateinit var switchNotice: SwitchCompat
    //微信绑定状态
    private lateinit var rlWXBindStatus: RelativeLayout
    //微信绑定状态
    private lateinit var tvWXBindStatus: TextView
    //手机绑定状态
    private lateinit var rlPhoneBindStatus: RelativeLayout
    //手机号
    private lateinit var tvBindPhone: TextView
    //修改密码
    private lateinit var rlChangePW: RelativeLayout
    //校区头认证
    private lateinit var rlCampusHeadAuth: RelativeLayout
    //清除缓存
    private lateinit var rlClearCache: RelativeLayout
    private lateinit var tvCacheNum: TextView
    //关于
    private lateinit var rlAbout: RelativeLayout
    //退出登录
    private lateinit var btnLoginOut: TextView

    /**
     * Joined schools from loadSchools. It stays null until a code-0 response arrives. Its order is
     * the order of the picker's single wheel, so a picker row index maps directly to an item here.
     */
    private var schoolList: List<UserJoinSchoolListModel.DataBean>? = null
    /**
     * Rebuilt on each showCampusPicker call. The finish button's click handler reads this field,
     * so it acts on the picker currently being shown.
     */
    private lateinit var campusPicker: OptionsPickerView<String>

    override fun createContentView(): View {
        return View(getActivityContext())
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    /**
     * Registration here is undone in onDestroy, and onMessageEvent only receives events between
     * the two.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
    }

    /**
     * Binds every lateinit view, sets the hint shown while the campus label is empty, and paints
     * the WeChat bind label once.
     */
    override fun initData() {
        vSysStatusBar= findViewById(R.id.vSysStatusBar)
        ivBack= findViewById(R.id.ivBack)
        rlMajorCampus= findViewById(R.id.rlMajorCampus)
        tvCampusName= findViewById(R.id.tvCampusName)
        switchPlay= findViewById(R.id.switchPlay)
        switchNotice= findViewById(R.id.switchNotice)
        rlWXBindStatus= findViewById(R.id.rlWXBindStatus)
        tvWXBindStatus= findViewById(R.id.tvWXBindStatus)
        rlPhoneBindStatus= findViewById(R.id.rlPhoneBindStatus)
        tvBindPhone= findViewById(R.id.tvBindPhone)
        rlChangePW= findViewById(R.id.rlChangePW)
        rlCampusHeadAuth= findViewById(R.id.rl_campus_head_auth)
        rlClearCache= findViewById(R.id.rlClearCache)
        tvCacheNum= findViewById(R.id.tvCacheNum)
        rlAbout= findViewById(R.id.rlAbout)
        btnLoginOut = findViewById(R.id.btnLoginOut)

        tvCampusName.hint = getString(R.string.please_select_str)
        LayoutUtils.setLinearLayoutSize(vSysStatusBar, -1, Dimens.statusBarHeight)
        refreshBindStatus()
    }

    /**
     * 刷新微信绑定状态
     */
    private fun refreshBindStatus() {

        // The label reads bound whenever the stored WeChat open id is non-empty. This runs from
        // initData, after a successful unbind and on the EventBus event, so each path re-reads
        // UserInfoUtil.
        if (UserInfoUtil.getInstance().userWxOpenId.isNotEmpty()) {
            tvWXBindStatus.text = getString(R.string.setting_wx_bind)
            tvWXBindStatus.setTextColor(ColorPalette.colorTextGray)
        } else {
            tvWXBindStatus.setTextColor(ColorPalette.colorPaleRed)
            tvWXBindStatus.text = getString(R.string.setting_wx_unbind)
        }
    }

    override fun onReady() {
        val userInfoUtil = UserInfoUtil.getInstance()
        // The campus head auth row shows only when the stored role id is the empty string. Any
        // role id, including one set by switchSchool, hides it the next time onReady runs.
        if (userInfoUtil.userRoleId == "") {
            rlCampusHeadAuth.setVisibility(View.VISIBLE)
        } else {
            rlCampusHeadAuth.setVisibility(View.GONE)
        }

        tvCampusName.text = userInfoUtil.userMechanismName

        val notificationManagerCompat = NotificationManagerCompat.from(this)
        // Mirrors the system notification setting. The listener attached in bindClickListeners has
        // an empty body, so flipping this switch changes neither that setting nor any stored
        // value.
        switchNotice.isChecked = notificationManagerCompat.areNotificationsEnabled()
        switchPlay.isChecked = userInfoUtil.isVideoPlayWithNoWifi
        //读取缓存大小
        clearCache(0)
        loadSchools()
        // Listeners are attached after isChecked is set above, so these initial assignments do not
        // write back to UserInfoUtil through switchPlay's listener.
        bindClickListeners()
    }

    /**
     * Re-reads the phone on every start, so returning from the bindPhone route shows whatever
     * UserInfoUtil holds at that moment.
     */
    override fun onStart() {
        super.onStart()
        tvBindPhone.text = UserInfoUtil.getInstance().userPhone
    }

    /**
     * 加载学校列表
     */
    private fun loadSchools() {
        // This is asynchronous: until the response arrives, schoolList stays null and tapping the
        // campus row shows the no-school toast. A non-zero code only logs the code and message;
        // failures go to SchoolListFailHandler.
        val params = mapOf("userId" to UserInfoUtil.getInstance().userId)

        TeacherRequest.getSchoolList(params, object : RequestClient.SuccessCallback<UserJoinSchoolListModel> {
            override fun responseSuccess(model: UserJoinSchoolListModel) {
                if (model.code == 0) {
                    schoolList = model.data
                } else {
                    Logger.logError("${model.code}${model.message}")
                }
            }
        }, SchoolListFailHandler)
    }

    /**
     * Each listed view routes to onClick, which tells them apart by identity in its when.
     * switchPlay saves every toggle straight into UserInfoUtil without any request.
     */
    private fun bindClickListeners() {
        ivBack.setOnClickListener(this)
        rlMajorCampus.setOnClickListener(this)
        rlWXBindStatus.setOnClickListener(this)
        rlPhoneBindStatus.setOnClickListener(this)
        rlChangePW.setOnClickListener(this)
        rlCampusHeadAuth.setOnClickListener(this)
        rlClearCache.setOnClickListener(this)
        rlAbout.setOnClickListener(this)
        btnLoginOut.setOnClickListener(this)
        //播放开关
        switchPlay.setOnCheckedChangeListener { switchButton, isChecked ->
            UserInfoUtil.getInstance().isVideoPlayWithNoWifi = isChecked
        }
        //消息开关
        switchNotice.setOnCheckedChangeListener { switchButton, isChecked ->

        }
    }

    /**
     * When CommonUtils.isFastClick(500) is true no branch runs, so no dialog, picker or route
     * opens for that tap.
     */
    override fun onClick(v: View) {
        if (CommonUtils.isFastClick(500)) return

        when (v) {
            ivBack -> finish()

            rlMajorCampus -> {
                // Covers both a null list (request pending or failed) and an empty one;
                // showCampusPicker repeats the same check.
                if (schoolList == null || schoolList!!.isEmpty()) {
                    ToastUtil.showToast(getString(R.string.user_no_join_school))
                } else {
                    // The current label text becomes the picker's preselected row if it matches a
                    // school name.
                    val name = tvCampusName.text.toString()
                    showCampusPicker(getActivityContext(), name, schoolList, object : OnOptionsSelectListener {
                        override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                            // options1 is the row on the single wheel. It indexes schoolList
                            // directly because nameList was built in the same order.
                            switchSchool(options1)
                        }
                    })
                }
            }

            rlWXBindStatus -> {
                if (UserInfoUtil.getInstance().userWxOpenId.isNotEmpty()) {
                    //提示是否解绑
                    showUnbindWeChatDialog()
                } else {
                    // getActivityContext must be an AppCompatActivity here, or the cast throws.
                    WeChatLoginUtil.instance.loginWeChat(getActivityContext() as AppCompatActivity, "WeChatBind")
                }
            }

            // This row and the next three only open other ARouter routes; no state on this screen
            // changes in onClick.
            rlPhoneBindStatus -> {
                ARouter.getInstance().build("/mine/setting/bindPhone").navigation()
            }

            rlChangePW -> {
                ARouter.getInstance().build("/mine/setting/resetPW").navigation()
            }

            rlCampusHeadAuth -> {
                ARouter.getInstance().build("/jduo/AFranchiseListActivity").navigation()
            }

            rlClearCache -> {
                clearCache(1)
            }

            rlAbout -> {
                ARouter.getInstance().build("/mine/AboutAct").navigation()
            }

            btnLoginOut -> {
                showLogoutDialog()
            }
        }
    }

    /**
     * 是否解绑微信
     */
    private fun showUnbindWeChatDialog() {
        // Only an item whose label equals the confirm string calls unbindWeChat; choosing cancel
        // does nothing here.
        val surrStr = getActivityContext().getString(R.string.base_sure)
        val cancel = getActivityContext().getString(R.string.cancel)
        val builder = DialogBuilder(getActivityContext() as AppCompatActivity)
        builder.setTitle(getActivityContext().getString(R.string.setting_wx_unbind_tips))
        builder.setItems(listOf(cancel, surrStr), listOf(1, 0))
                builder.setItemListener(object : DialogBuilder.OnOptionClickListener {
            override fun onItemClick(view: View, option: String, dialogBuilder: DialogBuilder) {
                if (option == surrStr) {
                    unbindWeChat()
                }
            }
        })
        builder.show()
    }

    /**
     * 解绑微信
     */
    private fun unbindWeChat() {
        // The unbind request carries only the current user id.
        val map = linkedMapOf<String, Any>()
        map["UserId"] = UserInfoUtil.getInstance().userId

        UserApiClient.unbindWeixin(map, object : RequestClient.SuccessCallback<BaseNetModel<*>> {
            override fun responseSuccess(model: BaseNetModel<*>) {
                if (model.code == 0) {
                    // Clearing the stored open id first lets refreshBindStatus flip the label to
                    // unbound. A non-zero code leaves both untouched and shows the server message
                    // instead.
                    UserInfoUtil.getInstance().userWxOpenId = ""
                    refreshBindStatus()
                    ToastUtil.showToast(getString(R.string.wechat_unbind_success))
                } else {
                    ToastUtil.showToast(model.message)
                }
            }
        }, UnbindFailHandler)
    }


    /**
     * Uses the same confirm pattern as showUnbindWeChatDialog, and the confirm item leads to
     * logout.
     */
    private fun showLogoutDialog() {
        val surrStr = getActivityContext().getString(R.string.base_sure)
        val cancel = getActivityContext().getString(R.string.cancel)
        val builder = DialogBuilder(getActivityContext() as AppCompatActivity)
        builder.setTitle(getActivityContext().getString(R.string.quit_app_sure))
        builder.setItems(listOf(cancel, surrStr), listOf(1, 0))
                builder.setItemListener(object : DialogBuilder.OnOptionClickListener {
            override fun onItemClick(view: View, option: String, dialogBuilder: DialogBuilder) {
                if (option == surrStr) {
                    logout()
                }
            }
        })
        builder.show()
    }

    /**
     * 退出登录
     */
    private fun logout() {
        // 删除存储的用户信息
        UserInfoUtil.getInstance().clearUserInfoAndNotify()

        // Order matters: stored user info is cleared and the logout action is dispatched before
        // navigating, so listeners and the splash route see the cleared state.
        CallBackUtil.getInstanceLazy().dispatchMessage(StorageKeys.logoutAction, 0, 0, 0, "")

        // CLEAR_TASK with NEW_TASK removes every activity in the task, this one included, so back
        // cannot return here; finish is called as well.
        ARouter.getInstance().build("/start/splash")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation()
        finish()
    }

    /**
     * 切换学校
     */
    private fun switchSchool(index: Int) {
        // index must lie within schoolList. It comes from the picker built from that same list,
        // which is why the !! is reached only when the list is non-empty.
        val item = schoolList!![index]
        val params = mapOf("schoolId" to item.SchoolId, "mechanismId" to item.MechanismId)

        TeacherRequest.setMainSchool(params, object : RequestClient.SuccessCallback<BaseNetModel<*>> {
            override fun responseSuccess(model: BaseNetModel<*>) {

                // Only on code 0 are the label and the seven role, school and mechanism fields
                // copied from the chosen item. The label shows the school name, while onReady
                // shows the mechanism name.
                if (model.code == 0) {//切换成功
                    tvCampusName.text = item.SchoolName
                    val userInfo = UserInfoUtil.getInstance()
                    userInfo.userRoleId = item.RoleId
                    userInfo.userRoleName = item.RoleName
                    userInfo.userSchoolName = item.SchoolName
                    userInfo.userSchoolId = item.SchoolId
                    userInfo.userMechanismId = item.MechanismId
                    userInfo.userMechanismName = item.MechanismName
                    userInfo.userMechanismNickName = item.MechanismNickName
                } else {
                    ToastUtil.showToast(model.message)
                }
            }
        }, SchoolSwitchFailHandler)
    }

    /**
     * 选择专业校区
     */
    private fun showCampusPicker(context: Context, selected: String, list: List<UserJoinSchoolListModel.DataBean>?, listener: OnOptionsSelectListener) {
        // The null or empty guard keeps the picker from being built with no rows; the listener
        // passed in is what receives the selection.
        if (null == list || list.isEmpty()) {
            ToastUtil.showToast(getString(R.string.user_no_join_school))
            return
        }

        val scaleUtil = ParamsUtil.getInstanceLazy()
        val nameList = mutableListOf<String>()
        for (i in 0 until list.size) {
            nameList.add(list[i].SchoolName)
        }

        var index = 0
        // Preselection example: with names [A, B, C] and selected "B" the index is 1, while an
        // empty or unmatched label keeps 0, the first school.
        if (selected.isNotEmpty() && nameList.contains(selected)) {
            index = nameList.indexOf(selected)
        }

        campusPicker = com.library_picker_view.picker.builder.OptionsPickerBuilder(context, listener)
                .setLayoutRes(com.valtarex.R.layout.pickerview_custom_single_simple, object : com.library_picker_view.picker.listener.CustomListener {
                    override fun customLayout(v: View?) {

                        val llRoot = v!!.findViewById<LinearLayout>(com.valtarex.R.id.ll_root)

                        // The root becomes a white rounded card 590 scaled units wide, centered in
                        // its FrameLayout parent.
                        val mParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
                        mParams.width = scaleUtil.scaleWidth(590f).toInt()
                        llRoot.layoutParams = mParams
                        val drawable = GradientDrawable()
                        drawable.setColor(Color.WHITE)
                        drawable.cornerRadius = scaleUtil.scaleWidth(12f)
                        llRoot.background = drawable
                        llRoot.setPadding(scaleUtil.scaleWidth(30f).toInt(), scaleUtil.scaleHeight(60f).toInt(), scaleUtil.scaleWidth(30f).toInt(), scaleUtil.scaleHeight(60f).toInt())
                        // On API 17 and later the same values are also set as start/end padding,
                        // which only differs from left/right in right-to-left layouts.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            llRoot.setPaddingRelative(scaleUtil.scaleWidth(30f).toInt(), scaleUtil.scaleHeight(60f).toInt(), scaleUtil.scaleWidth(30f).toInt(), scaleUtil.scaleHeight(60f).toInt())
                        }
                        val tvTitle = AppCompatTextView(context)
                        scaleUtil.applyLayoutWithMargins(scaleUtil.getModeLinear(),
                                tvTitle, scaleUtil.getWrapContent(), scaleUtil.getWrapContent(),
                                scaleUtil.getNoMargin(), scaleUtil.getNoMargin(), scaleUtil.getNoMargin(), scaleUtil.scaleHeight(23f).toInt())
                        scaleUtil.setTextStyleScaled(tvTitle, Color.parseColor(""), 34f)
                        tvTitle.setSingleLine(true)
                        tvTitle.setMaxLines(1)
                        tvTitle.text = context.getString(R.string.select_primary_campus)
                        tvTitle.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
                        // The title is inserted at position 0, above whatever the layout already
                        // holds.
                        llRoot.addView(tvTitle, 0)

                        // 完成按钮
                        val tvFinish = AppCompatTextView(context)
                        scaleUtil.applyLayoutWithMargins(scaleUtil.getModeLinear(),
                                tvFinish, scaleUtil.getWrapContent(), scaleUtil.getWrapContent(),
                                scaleUtil.getNoMargin(),
                                scaleUtil.scaleHeight(23f).toInt(),
                                scaleUtil.getNoMargin(), scaleUtil.getNoMargin())
                        scaleUtil.setTextStyleScaled(tvFinish, Color.WHITE, 36f)
                        tvFinish.setSingleLine(true)
                        tvFinish.setMaxLines(1)
                        tvFinish.text = context.getString(com.valtarex.R.string.base_complete)
                        val drawable1 = GradientDrawable()
                        drawable1.setColor(Color.parseColor(""))
                        val width = scaleUtil.scaleWidth(300f).toInt()
                        // The button keeps a 300:68 shape: a scaled width of 600 px gives a height
                        // of 600 × 68 / 300 = 136 px.
                        drawable1.setSize(width, (width * 68f / 300f).toInt())
                        drawable1.cornerRadius = scaleUtil.scaleWidth(8f)
                        tvFinish.background = drawable1
                        tvFinish.gravity = Gravity.CENTER
                        // Index 2 counts the title already inserted at 0, so the button goes after
                        // the title and the layout's first original child.
                        llRoot.addView(tvFinish, 2)
                        // returnData passes the wheel's current row to the listener, which calls
                        // switchSchool, and then the picker closes. setOutSideCancelable(true)
                        // lets a tap outside close it without passing through this handler.
                        tvFinish.setOnClickListener {
                            campusPicker.returnData()
                            campusPicker.dismiss()
                        }
                    }
                })
                .setTextColorCenter(Color.parseColor(""))
                .setTextColorOut(Color.parseColor(""))
                .setContentTextSize(18)
                .setOutSideCancelable(true)
                .setCyclic(false)
                .setGravity(Gravity.CENTER)
                .setOutSideColor(Color.parseColor("#ccedebf2"))
                .setDividerColor(Color.parseColor(""))
                .setLineSpacingMultiplier(2f)
                .build<String>()
        campusPicker.setPicker(nameList)
        campusPicker.setSelectOptions(index)
        campusPicker.show()
    }

    /**
     * True while a cache read or clear runs. Calls that arrive meanwhile are ignored rather than
     * queued, so tapping clear during the initial size read does nothing.
     */
    private var cacheBusy = false

    /**
     * 读取缓存大小（0）或清除缓存（1）
     */
    private fun clearCache(type: Int) {
        // Type 0 measures and type 1 deletes; both run off the UI thread and post results back
        // with runOnUiThread. Any other value runs neither branch and just resets cacheBusy.
        if (cacheBusy) return
        cacheBusy = true
        Thread {
            try {
                when (type) {
                    0 -> {//初始进入后台读取缓存文件
                        // 缓存文件内的缓存
                        val cacheFile = FileUtils.getCacheFolder(getActivityContext(), "DTCache")
                        val cacheFileSize = FileUtils.getFolderSize(cacheFile)
                        Logger.logInfo("localm", "缓存文件内的缓存：$cacheFileSize")
                        val cachePath = FileUtils.rootPath + File.separator + "DTCache"

                        var cachePathSize = cacheFileSize.toDouble()
                        if (FileUtils.exists(cachePath)) {
                            cachePathSize += FileUtils.getFolderSize(File(cachePath))
                        }
                        val dataSize = formatBytes(cachePathSize)
                        Logger.logInfo("localm", "" + dataSize + "" + cachePathSize)
                        runOnUiThread {
                            // The label turns red when anything is cached and grey at zero.
                            if (cachePathSize > 0) {//缓存大于0时高亮显示
                                tvCacheNum.setTextColor(ColorPalette.colorPaleRed)
                            } else {
                                tvCacheNum.setTextColor(ColorPalette.colorTextGray)
                            }
                            tvCacheNum.text = dataSize
                        }
                    }

                    1 -> {//点击清除，移除缓存文件
                        //移除缓存目录文件
                        val cacheFile = FileUtils.getCacheFolder(getActivityContext(), "DTCache")
                        // The !! throws if no cache folder is returned. The catch below then takes
                        // it, the label keeps its old size and the rootPath folder is not deleted.
                        FileUtils.delete(cacheFile!!.path)

                        //继续清除缓存根目录下的缓存
                        val cachePath = FileUtils.rootPath + File.separator + "DTCache"
                        if (FileUtils.exists(cachePath)) {
                            FileUtils.delete(cachePath)
                        }
                        // After clearing, the label shows formatBytes(0.0), which gives "0.00",
                        // without re-measuring.
                        val dataSize = formatBytes(0.0)
                        runOnUiThread {
                            tvCacheNum.setTextColor(ColorPalette.colorTextGray)
                            tvCacheNum.text = dataSize
                        }
                    }
                }

            } catch (e: Exception) {
                // Failures are only printed, and the UI keeps its previous text.
                e.printStackTrace()
            } finally {
                // Runs on every exit path, so one failed run does not block later reads or clears.
                cacheBusy = false
            }
        }.start()
    }

    /**
     * 按1024进位换算字节数
     */
    private fun formatBytes(bytes: Double): String {
        // Divides by 1024 until the value drops below 1024, then returns it rounded to two
        // decimals. 500 gives "500.00"; 1536 becomes 1.5 after one division, giving "1.50";
        // 3145728 becomes 3 after two, giving "3.00".
        var bytesOrg = bytes
        val bcs: BigDecimal
        val returnValue: String
        if (bytesOrg / 1024 < 1) {
            bcs = BigDecimal(bytesOrg)
            // setScale(2, 4) rounds to two decimals with BigDecimal's ROUND_HALF_UP, applied to
            // the exact binary value the double holds.
            return bcs.setScale(2, 4).toPlainString() + ""//BYTE
        } else {
            bytesOrg /= 1024.0
        }
        if (bytesOrg / 1024 < 1) {
            bcs = BigDecimal(bytesOrg)
            returnValue = bcs.setScale(2, 4).toPlainString()
            return returnValue + ""//KB
        } else {
            bytesOrg /= 1024.0
        }
        if (bytesOrg / 1024 < 1) {
            bcs = BigDecimal(bytesOrg)
            returnValue = bcs.setScale(2, 4).toPlainString()
            return returnValue + ""//MB
        } else {
            bytesOrg /= 1024.0
        }
        if (bytesOrg / 1024 < 1) {
            bcs = BigDecimal(bytesOrg)
            returnValue = bcs.setScale(2, 4).toPlainString()
            return returnValue + ""//GB
        } else {
            bytesOrg /= 1024.0
        }
        // After four divisions the value stays in this last step however large it is; both
        // branches format it the same way.
        return if (bytesOrg < 1) {
            bcs = BigDecimal(bytesOrg)
            returnValue = bcs.setScale(2, 4).toPlainString()
            returnValue + ""//TB
        } else {
            bcs = BigDecimal(bytesOrg)
            returnValue = bcs.setScale(2, 4).toPlainString()
            returnValue + ""//TB
        }
    }

    /**
     * Closes the screen directly without calling super.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Unregistering before super.onDestroy stops EventBus from delivering further events to this
     * screen.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Receives every String event posted on the default bus on the main thread. Only
     * "EB_ResetWeChatBindStatus" is acted on, re-reading the open id into the bind label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        if (event == "EB_ResetWeChatBindStatus") {//微信绑定状态
            refreshBindStatus()
        }
    }
}
