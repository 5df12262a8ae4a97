/*
 * Builds the app's main screen: a container for content fragments above a divider and a bottom bar
 * of three tab buttons, with one fragment visible at a time. The lifecycle hooks create the
 * layout, read the start tab from the intent, prepare the fragments and the delete dialog, and
 * then onReady fetches web config, builds the tabs, shows the selected fragment and registers
 * callbacks. Callbacks registered with CallBackUtil and IMManager drive badge updates, message
 * deletion, list reloads, forced logout and delayed IM re-login, and they are removed in finish
 * and onDestroy. Tab state lives in bottomItems and selectedIndex, which onTabClicked and
 * switchTab keep in step.
 */
package com.melnodex.model_main

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.appcompat.app.AppCompatActivity
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserInfoUtil
import com.valtarex.api.RequestClient
import com.valtarex.baseview.BaseActivity
import com.valtarex.dao.MsgLocalDbManager
import com.valtarex.storage.StorageKeys
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.GDLocationUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.dialog.DialogBuilder
import com.melnodex.model_main.constants.MainConstants
import com.melnodex.model_main.models.BtmBarAllModel
import com.melnodex.model_main.models.BtmBarModel
import com.melnodex.model_main.models.FMMAMsgModel
import com.melnodex.model_main.models.WebConfigModel
import com.melnodex.model_main.mine.MainFindFragment
import com.melnodex.model_main.fragments.MainFragmentMessage
import com.melnodex.model_main.mine.MineFragment
import com.melnodex.model_main.mine.TeachHomeFragment
import com.melnodex.model_main.views.VerImgTxtLayout
import com.telrano.module_im.manager.IMManager
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.group_event.MsgGroupManager
import com.tencent.imsdk.TIMMessage
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.base.BaseFragment
import com.zalrabex.bl.utils.ToastUtil

/**
 *      主页的Activity界面
 */
class MainActivity: BaseActivity() {

    private lateinit var fragmentContainer: BaseRelativeLayout
    private lateinit var bottomLayout: BaseLinearLayout
    private lateinit var messageFragment: MainFragmentMessage
    private lateinit var teachFragment: TeachHomeFragment
    private lateinit var findFragment: MainFindFragment
    private lateinit var mineFragment: MineFragment
    /**
     * Holds the most recent transaction only; showFragment and hideFragment each start and commit
     * their own transaction, so no pending work carries over between calls.
     */
    private lateinit var fragmentTransaction: FragmentTransaction
    /**
     * Set true at the end of onReady and false in onPause, so the resume that directly follows
     * setup skips the message reload, and every later resume performs it.
     */
    private var firstResume: Boolean = false
    /**
     * True between onPause and onResume; the IM list-reload branch reads it through isPaused() to
     * skip reloads while in the background.
     */
    private var paused: Boolean = false
    private var barModel: BtmBarAllModel? = null
    /**
     * Index into bottomItems and the bottom bar children; there are three items, so it stays
     * between 0 and 2.
     */
    private var selectedIndex: Int = 0
    /**
     * Time of the back press that showed the exit toast; starting at 0 makes the first press
     * always count as more than 2000 ms after it.
     */
    private var lastBackPressTime: Long = 0
    /**
     * Set by a second quick back press and read in onDestroy to end the process after the activity
     * is destroyed.
     */
    private var exitRequested: Boolean = false

    /**
     * 被选中的需要删除的消息对象
     */
    var selectedMessage: FMMAMsgModel? = null
    private lateinit var deleteItemDialog: DialogBuilder
    /**
     * Start tab requested by the intent extra "ToMainPage"; only "MainTeach" changes the default
     * tab.
     */
    private var initialTab = ""
    /**
     * Shared by initBottomItems, addBottomViews, onTabClicked and switchTab; position i in this
     * list matches child i of bottomLayout.
     */
    private val bottomItems = ArrayList<BtmBarModel>()

    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.instance
        val layoutCreator = CreateViewUtil.getInstance()
        // The same map is reused for all three views, so each ABOVE entry overwrites the previous
        // one before the next view is sized.
        val layoutParams = HashMap<Int, Int>() //作为布局参数的放置
        val rootView = layoutCreator.createRelativeLayout(activityContext) //整个布局的对象
        bottomLayout = BaseLinearLayout(activityContext)      //底部的Tab布局
        // Ids come from hashCode so that later RelativeLayout.ABOVE rules can refer to this view.
        bottomLayout.id = bottomLayout.hashCode()
        layoutParams[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        // Height is scaled from 110 units; the bar is pinned to the parent bottom.
        paramsUtil.applyRelativeSizeRules(bottomLayout, paramsUtil.matchParent, paramsUtil.scaleHeightInt(110f), layoutParams)
        bottomLayout.orientation = LinearLayout.HORIZONTAL
        bottomLayout.setBackgroundColor(-0x1)
        rootView.addView(bottomLayout)

        val viewWidth = View(activityContext)                //放在底部和Fragment中间的分割线
        viewWidth.id = viewWidth.hashCode()
        viewWidth.setBackgroundColor(0xFFE0E0E0.toInt())
        layoutParams[RelativeLayout.ABOVE] = bottomLayout.id
        // A one-unit-high divider placed above the bottom bar by the ABOVE rule set just before.
        paramsUtil.applyRelativeSizeRules(viewWidth, paramsUtil.matchParent, paramsUtil.scaleHeightInt(1f), layoutParams)
        rootView.addView(viewWidth)

        fragmentContainer = BaseRelativeLayout(activityContext)   //Fragment容器的布局
        fragmentContainer.id = fragmentContainer.hashCode()
        // The container sits above the divider and fills the rest of the height, so fragment
        // content never overlaps the bar.
        layoutParams[RelativeLayout.ABOVE] = viewWidth.id
        paramsUtil.applyRelativeSizeRules(fragmentContainer, paramsUtil.matchParent, paramsUtil.matchParent, layoutParams)
        fragmentContainer.setBackgroundColor(-0x1)
        rootView.addView(fragmentContainer)
        return rootView                                          //返回根布局
    }

    override fun initView() {
        if (intent != null) {
            // A missing extra becomes an empty string, which initBottomItems treats as the first
            // tab.
            initialTab = intent.getStringExtra("ToMainPage") ?: ""
        }
    }

    override fun initData() {
        // Touching the instance makes sure the group manager exists before fragments and callbacks
        // use it.
        MsgGroupManager.instance       //初始化下 做0二次判断，确保存在
        initFragments()            //强行初始化几个Fragment
        // Builds the dialog now so the delete event handler in onReady can show it without
        // creating it.
        showDeleteDialog()  //初始化加载一个删除的dialog 对象
    }

    /**
     * 强行初始Fragment的对象
     *
     */
    private fun initFragments() {

        // Each block first checks the FragmentManager for a fragment under its tag, so after a
        // rebuild by the system the restored instance is reused and a second copy is not added;
        // the isInitialized check keeps repeated calls from replacing a field.
        if (!this::messageFragment.isInitialized) {
            val mMessageFragment = supportFragmentManager.findFragmentByTag(MainConstants.tabAll)
            if (mMessageFragment == null) {
                messageFragment = MainFragmentMessage()
            } else {
                // A fragment found under the tag is taken only if it has the expected type;
                // otherwise the field is left unset.
                if (mMessageFragment is MainFragmentMessage) {
                    Logger.logInfo("", "我竟然在初始化时存在")
                    messageFragment = mMessageFragment
                }
            }
        }

        if (!this::teachFragment.isInitialized) {
            val mSchoolFragment = supportFragmentManager.findFragmentByTag(MainConstants.tabSchool)
            if (mSchoolFragment == null) {
                teachFragment = TeachHomeFragment()
            } else {
                if (mSchoolFragment is TeachHomeFragment) {
                    this.teachFragment = mSchoolFragment
                }
            }
        }


        if (!this::findFragment.isInitialized) {
            val mMineFragment = supportFragmentManager.findFragmentByTag(MainConstants.tabMine)
            if (mMineFragment == null) {
                findFragment = MainFindFragment()
            } else {
                if (mMineFragment is MainFindFragment) {
                    this.findFragment = mMineFragment
                }
            }
        }

        if (!this::mineFragment.isInitialized) {
            val mMineFragment = supportFragmentManager.findFragmentByTag(MainConstants.tabClass)
            if (mMineFragment == null) {
                mineFragment = MineFragment()
            } else {
                if (mMineFragment is MineFragment) {
                    this.mineFragment = mMineFragment
                }
            }
        }

    }

    /**
     * 向服务器请求Web配置信息
     */
    private fun requestWebConfig() {
        val requestParams = LinkedHashMap<String, Any>()
        // Results arrive through the shared WebConfigCallback and FailCallback objects.
        TeacherApi.getWebConfig(requestParams, WebConfigCallback, FailCallback)
    }

    /**
     * Order matters: initBottomItems sets selectedIndex and fills bottomItems, addBottomViews
     * needs those items, and switchTab uses both to show the first fragment.
     */
    override fun onReady() {
        requestWebConfig()
        initBottomItems()
        addBottomViews()
        switchTab()
        firstResume = true                      //首次加载标记
        CallBackUtil.instance.registerKey(StorageKeys.logoutAction, LogoutHandler)
        // Handles two codes on one event name: one updates the badge count on the first tab, the
        // other starts deletion of a conversation.
        CallBackUtil.instance.register(activityContext, MainConstants.mainMessageFragEventName, object : Handler.Callback {
            override fun handleMessage(msg: Message): Boolean {
                val code = msg.what
                if (code == MainConstants.mainMessageFragEventCode) {
                    val indexView = bottomLayout.getChildAt(0)
                    if (indexView is VerImgTxtLayout) {
                        // Child 0 is the first bottom button; arg1 carries the count to display.
                        indexView.updateTostNum(msg.arg1)
                    }
                } else if (code == MainConstants.mainMsgEventAltCode) {    //用户删除消息对象
                    if (msg.obj != null && msg.obj is FMMAMsgModel) {
                        // Stores the message so the delete dialog's listener knows which
                        // conversation to remove when the user confirms.
                        selectedMessage = msg.obj as FMMAMsgModel
                        deleteItemDialog.show()

                    }
                }
                return false
            }
        })

        CallBackUtil.instance.registerKey(MsgConstants.flushMainListEventName, object : Handler.Callback {
            override fun handleMessage(msg: Message): Boolean {
                Logger.logInfo("收到一个刷新单个用户的信息")
                // The payload is taken as a user id string and is ignored until the message
                // fragment exists.
                if (msg?.obj != null && this@MainActivity::messageFragment.isInitialized) {
                    val curId = msg.obj as String
                    Logger.logInfo("收到一个刷新单个用户的信息" + curId)
                    messageFragment.refreshUserInfo(curId)
                }

                return false
            }
        })

        // Registered under the key "MainAct"; unregisterCallbacks removes it with the same key.
        IMManager.getInstance().addListener("MainAct", object : Handler.Callback {

            override fun handleMessage(msg: Message): Boolean {
                when (msg.what) {
                    2007 -> if (msg.obj != null && msg.obj is TIMMessage) {
                        Logger.logInfo("${msg.obj}")
                        val curMsg = msg.obj as TIMMessage
                        // Incoming IM messages of this code are handed back to IMManager for
                        // parsing of their custom data.
                        IMManager.getInstance().parseCustomData(curMsg)
                    }

                    10004 -> {    //刷新列表的命令的时候，只需要刷新当前消息Fragment即可
                        Logger.logInfo("收到一个刷新列表的命令" + " 来自" + msg.arg2 + "isPuase" + isPaused())
                        // Reloads are skipped while the activity is paused; otherwise the reload
                        // is posted through bottomLayout and arg2 is passed through as the reload
                        // source.
                        if (bottomLayout != null && !isPaused()) {   //刷新IM放在主线程执行
                            bottomLayout.post(object : Runnable {
                                override fun run() {
                                    if (this@MainActivity::messageFragment.isInitialized) {
                                        messageFragment.onReloadRequested(msg.arg2)
                                    }
                                }
                            })
                        }
                    }

                    10007 -> {
                    }

                    10008 -> {
                    }

                    10003, 10005 -> ToastUtil.showToast("")

                    10006//用户异地登陆
                    -> {
                        ToastUtil.showToast("用户在别地登录")
                        // Clears local user data, then dispatches logoutAction, which also runs
                        // LogoutHandler and logs out of IM.
                        UserInfoUtil.instance.clearUserInfoAndNotify()
                        CallBackUtil.instance.dispatchMessage(StorageKeys.logoutAction, 0, 0, 0, "")
                        ARouter.getInstance().build("/start/splash")
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
                        this@MainActivity.finish()
                    }

                    100002 ->            //IM重连时 发送延时的消息
                        if (bottomLayout != null) {
                            // Runs RefreshRunnable after 5 * 1000 = 5000 ms; posting it again
                            // before it runs queues the same singleton a second time.
                            bottomLayout.postDelayed(RefreshRunnable, (5 * 1000 + 0L))
                        }
                }
                return false
            }
        })

        //初始化下用户信息列表
        MsgLocalDbManager.instance.loadUserCache()

        //登录重联
        val imToken = UserInfoUtil.instance.userImToken
        // Logs in to IM with the stored token each time the main screen becomes ready.
        IMManager.getInstance().login2(imToken)
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun finish() {
        super.finish()
        // Callbacks are removed as soon as the activity finishes and again in onDestroy; the try
        // block in unregisterCallbacks keeps a failure in either pass from propagating.
        unregisterCallbacks()
    }

    /**
     * 注销所有监听的回调接口
     */
    private fun unregisterCallbacks() {
        // Each removal uses the same name or key it was registered with; any exception is printed
        // and the remaining cleanup steps in the caller still run.
        try {
            Logger.logInfo("即将注销所有回调接口")
            CallBackUtil.instance.unregister(activityContext, MainConstants.mainMessageFragEventName)
            CallBackUtil.instance.unregisterKey(StorageKeys.logoutAction)
            IMManager.getInstance().removeListener("MainAct")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterCallbacks()
        // Location updates are stopped before the location client is destroyed.
        GDLocationUtil.instance.stopLocation()
        GDLocationUtil.instance.destroyLocation()
        if (exitRequested) {
            // Only reached after the double back press in onKeyDown; other destroys, such as
            // rotation or system reclaim, keep the process alive.
            System.exit(0)
        }
    }

    override fun onResume() {
        super.onResume()
        paused = false
        if (!firstResume) {

            // Only the message tab reloads on return, with argument 1; this is skipped on the
            // resume that follows onReady.
            if (selectedIndex == 0 && this::messageFragment.isInitialized) {
                messageFragment.onReloadRequested(1)
            }
        }
        // Leaves any chat peer still marked current, so returning to this screen always clears it.
        if (MsgGroupManager.instance.currentPeer.isNotEmpty()) {
            MsgGroupManager.instance.leavePeer(MsgGroupManager.instance.currentPeer)
        }
    }

    override fun onPause() {
        super.onPause()
        firstResume = false
        paused = true
    }

    /**
     * 初始化底部的按钮信息
     */
    private fun initBottomItems() {
        bottomItems.clear()
        this.barModel = null
        // Example: extra "MainTeach" gives index 1, so the second item is built selected; any
        // other value, including empty, gives 0.
        selectedIndex = if (initialTab.isNotEmpty() && initialTab == "MainTeach") 1 else 0
        var barModel: BtmBarModel        //小modle
        // Each item gets its id as a string ("0", "1", "2"), a label, normal and selected colors,
        // normal and pressed icons, and a selected flag taken from selectedIndex.
        barModel = BtmBarModel("0", resources.getString(R.string.btm_first_item_name)
                , resources.getString(R.string.btm_first_item_name), resources.getColor(R.color.btm_bar_item_nomal),
                resources.getColor(R.color.btm_bar_item_slc), R.drawable.btm_xiaoxi, R.drawable.btm_xiaoxi_anxia,
                "", "", selectedIndex == 0, 0)

        bottomItems.add(barModel)

        barModel = BtmBarModel("1", resources.getString(R.string.btm_second_item_name)
                , resources.getString(R.string.btm_second_item_name), resources.getColor(R.color.btm_bar_item_nomal),
                resources.getColor(R.color.btm_bar_item_slc), R.drawable.btm_jiaoxue, R.drawable.btm_jiaoxue_anxia,
                "", "", selectedIndex == 1, -1)

        bottomItems.add(barModel)

        barModel = BtmBarModel("2", resources.getString(R.string.btm_mine_item_name)
                , resources.getString(R.string.btm_mine_item_name), resources.getColor(R.color.btm_bar_item_nomal),
                resources.getColor(R.color.btm_bar_item_slc), R.drawable.btm_wode, R.drawable.btm_wode_anxia,
                "", "", selectedIndex == 2, -1)
        bottomItems.add(barModel)
        // Wraps the same list object, so later changes to slcStatus in bottomItems are also seen
        // through barModel.
        this.barModel = BtmBarAllModel(22, "", bottomItems)
    }

    /**
     * 添加底部的图标和文字
     */
    private fun addBottomViews() {
        // Clearing first keeps repeated calls from adding a second row of buttons.
        bottomLayout.removeAllViews()
        val parmsUtil = ParamsUtil.instance
        for ((position, model) in bottomItems.withIndex()) {
            val imgTxtBtn = VerImgTxtLayout(activityContext)
            parmsUtil.p1ZoomX(parmsUtil.modeLinear, imgTxtBtn, parmsUtil.matchParent,
                    parmsUtil.matchParent, parmsUtil.noMargin, parmsUtil.noMargin)
            bottomLayout.addView(imgTxtBtn)

            val param = imgTxtBtn.layoutParams
            if (param is LinearLayout.LayoutParams) {
                // Weight 1 on every button splits the bar width equally, for example three buttons
                // each get one third.
                param.weight = 1.0f
            }
            imgTxtBtn.layoutParams = param
            Logger.logInfo("$position")
            imgTxtBtn.setDataToView(model)
            // The stored position is what onTabClicked reads as view.position to find the matching
            // model and child.
            imgTxtBtn.setMPosition(position)
            imgTxtBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    onTabClicked(imgTxtBtn)
                }
            })

        }
    }

    /**
     * 点击了切换图片
     */
    fun onTabClicked(view: VerImgTxtLayout) {
        // Clicking the tab that is already selected does nothing, so its fragment is not shown
        // again.
        if (selectedIndex != view.position) {
            val oldModel = bottomItems[selectedIndex]
            oldModel.slcStatus = false //重置状态
            // The old child is redrawn from its model with slcStatus false before selectedIndex
            // moves, so exactly one button looks selected.
            val child = bottomLayout.getChildAt(selectedIndex)
            if (child is VerImgTxtLayout) {
                child.setDataToView(oldModel)
            }
            selectedIndex = view.position
            val newModel = bottomItems[selectedIndex]
            newModel.slcStatus = true          //设置当前的tab的状态
            view.setDataToView(newModel)
            switchTab()
        }
    }

    /**
     * 切换模块
     */
    private fun switchTab() {
        try {
            // Maps the selected model's id to one fragment and hides the others by their tags; a
            // tag whose fragment was never added is skipped by hideFragment.
            val model = bottomItems[selectedIndex]
            val id = model.id

            if (id == MainConstants.tabAll) {
                showFragment(messageFragment, model.id)
                hideFragment(MainConstants.tabSchool)
                hideFragment(MainConstants.tabClass)
                hideFragment(MainConstants.tabMine)
            } else if (id == MainConstants.tabSchool) {//////////////////教学模块
                showFragment(teachFragment, model.id)
                hideFragment(MainConstants.tabAll)
                hideFragment(MainConstants.tabClass)
                hideFragment(MainConstants.tabMine)
            } else if (id == MainConstants.tabClass) {
                showFragment(mineFragment, model.id)
                hideFragment(MainConstants.tabAll)
                hideFragment(MainConstants.tabSchool)
                hideFragment(MainConstants.tabMine)
            } else if (id == MainConstants.tabMine) {
                showFragment(findFragment, model.id)
                hideFragment(MainConstants.tabAll)
                hideFragment(MainConstants.tabSchool)
                hideFragment(MainConstants.tabClass)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * 显示Fragment
     *
     */
    private fun showFragment(fragment: Fragment, id: String) {
        try {
            // A fragment already registered under the tag is shown again; otherwise the given
            // instance is added to the container under that tag and marked visible if it is a
            // BaseFragment.
            val showFragment = supportFragmentManager.findFragmentByTag(id)
            fragmentTransaction = supportFragmentManager.beginTransaction()
            if (showFragment != null) {
                Logger.logError("", id + "")
                fragmentTransaction.show(showFragment)
            } else {
                // If the instance is already added but not found under this tag, nothing is queued
                // and the empty transaction is committed.
                if (!fragment.isAdded) {
                    Logger.logError("", id + "")
                    fragmentTransaction.add(fragmentContainer.id, fragment, id)
                    if (fragment is BaseFragment) {
                        fragment.setUserVisible(true)
                    }
                }
            }
            // commitAllowingStateLoss lets the switch proceed even after state has been saved, at
            // the cost of the change possibly not being kept in saved state.
            fragmentTransaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun hideFragment(id: String) {
        val cFragment = supportFragmentManager.findFragmentByTag(id)
        if (cFragment != null) {
            Logger.logInfo("", "cFragment$id")
            // Only visible fragments are hidden, so each call adds at most one hide transaction.
            if (!cFragment.isHidden) {
                fragmentTransaction = supportFragmentManager.beginTransaction()
                fragmentTransaction.hide(cFragment)
                fragmentTransaction.commitAllowingStateLoss()
            }
        }
    }

    /**
     * 是否在后台
     */
    fun isPaused(): Boolean {
        return paused
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            val curTime = System.currentTimeMillis()
            // Example: first press at 10000 ms stores 10000, shows the exit toast and consumes the
            // key; a second press at 11500 is 1500 ms later, so exitRequested is set and finish
            // runs; a press at 12500 or later restarts the cycle.
            if (curTime - lastBackPressTime > 2000) {
                exitRequested = false
                lastBackPressTime = curTime
                ToastUtil.showExitToast(getString(R.string.base_exit_tag) + getString(R.string.app_name))
                return true
            } else {
                exitRequested = true
                finish()
            }
        }
        // The quick second press also reaches here, so the default back handling runs after
        // finish.
        return super.onKeyDown(keyCode, event)
    }

    /**
     * A single shared object; when run, it shows a toast and retries IM login with the current
     * stored token.
     */
    private object RefreshRunnable : Runnable {
        override fun run() {
            ToastUtil.showToast("")
            val imToken = UserInfoUtil.instance.userImToken
            IMManager.getInstance().login2(imToken)
        }
    }

    /**
     * 初始化删除消息的dialog
     */
    private fun showDeleteDialog() {
        // Options are matched by their displayed text in the listener, so the strings passed here
        // and those compared there must stay the same resources.
        deleteItemDialog = DialogBuilder(activityContext as AppCompatActivity)
                .setItems(listOf(getString(R.string.cancel), getString(R.string.delete)),
                        listOf(1, 0))
                .setTitle("删除该聊天后，消息记录将清空")
                .setItemListener(object : DialogBuilder.OnOptionClickListener {
                    override fun onItemClick(v: View, optionText: String, dialog: DialogBuilder) {
                        if (optionText == getString(R.string.delete)) {
                            if (selectedMessage != null) {
                                // Removes the conversation from the group manager using the stored
                                // message's type and id.
                                MsgGroupManager.instance.removePeerPlay(selectedMessage!!.imType, selectedMessage!!.imId)
                                // The conversation list is reloaded 200 ms later rather than at
                                // once, and only if the message fragment exists.
                                fragmentContainer.postDelayed(object : Runnable {
                                    override fun run() {
                                        if (this@MainActivity::messageFragment.isInitialized) {
                                            messageFragment.reloadConversations(1)
                                        }
                                    }
                                }, 200L)
                            }
                        } else if (optionText == getString(R.string.cancel)) { }
                    }
                })
    }

    private fun dismissDeleteDialog() {
        // Guarded so it can be called before showDeleteDialog has built the dialog.
        if (this::deleteItemDialog.isInitialized) {
            deleteItemDialog.dismiss()
        }
    }
    ///////////////////实例化下WebConfig请求的回调函数///////////////////////////////////////////////////////////////////

    /**
     * Web配置请求的成功回调函数
     */
    private object WebConfigCallback : RequestClient.SuccessCallback<WebConfigModel?> {
        /**
         * Shared by every request, since it is a singleton object; it passes the parsed response
         * to saveWebConfig.
         */
        override fun responseSuccess(data: WebConfigModel?) {
            val responsModel: WebConfigModel = data as WebConfigModel
            saveWebConfig(responsModel)

        }

        /**
         * 保存服务器返回的Web配置到本地缓存中
         * @param responsModel Web配置的返回对象
         */
        private fun saveWebConfig(responsModel: WebConfigModel) {
            val responseCode = responsModel.code
            // Only code 0 is stored; any other code is logged with the server message and existing
            // values are kept.
            if (responseCode == 0) {
                val webConfig = responsModel.data
                if (webConfig != null) {
                    val infoInstance = UserInfoUtil.instance
                    // Each missing URL or protocol field is stored as an empty string, so no field
                    // stays null in UserInfoUtil.
                    infoInstance.webApplyUrl = webConfig.applyUrl ?: ""
                    infoInstance.setWebAgreementProtocol(webConfig.agreementProtocol ?: "")
                    infoInstance.webCourseWareUrl = webConfig.coursewareUrl ?: ""
                    infoInstance.webCourseWarePackageUrl = webConfig.courseware_package ?: ""
                    infoInstance.webHomeworkUrl = webConfig.homeworkUrl ?: ""
                    infoInstance.webInvitedUrl = webConfig.invitedUrl ?: ""
                    infoInstance.webPrivacyProtocol = webConfig.privacyProtocol ?: ""
                    infoInstance.webSchoolUrl = webConfig.schoolUrl ?: ""
                    infoInstance.webServiceProtocol = webConfig.serviceProtocol ?: ""
                    infoInstance.setWebUploadVideoProtocol(webConfig.uploadVideoProtocol ?: "")
                    infoInstance.setWebUserPayProtocol(webConfig.userPayProtocol ?: "")
                    infoInstance.setWebWithdrawalProtocol(webConfig.withdrawalProtocol ?: "")
                    infoInstance.setNineBeatsPrivacyProtocol(webConfig.nineBeatsPrivacyProtocol ?: "")
                    infoInstance.setNineBeatsServiceProtocol(webConfig.nineBeatsServiceProtocol ?: "")
                    infoInstance.setNineBeatsUploadVideoProtocol(webConfig.nineBeatsUploadVideoProtocol ?: "")
                    infoInstance.setNineBeatsUserPayProtocol(webConfig.nineBeatsUserPayProtocol ?: "")
                }
            } else {
                Logger.logDebug(responseCode.toString() + " " + responsModel.message)
            }
        }
    }

    /**
     * Web配置请求的失败回调函数
     */
    private object FailCallback : RequestClient.FailCallback {
        /**
         * Failures are only logged; stored web config keeps its previous values.
         */
        override fun responseFail(requestCode: Int, errMessage: String?) {
            Logger.logError(requestCode.toString() + "" + errMessage)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        Logger.logInfo("系统回收后重建的一个主页")
    }

    /**
     * Registered under logoutAction in onReady; it clears user data and logs out of IM, returning
     * false.
     */
    private object LogoutHandler : Handler.Callback {

        override fun handleMessage(msg: Message): Boolean {
            UserInfoUtil.instance.clearUserInfoAndNotify()      //清除用户的信息列表
            IMManager.getInstance().logout2("")
            return false
        }
    }
    ///////////////////LogoutHandler////////////////////////////////

}
