/*
 * Runs the main screen of JDMainActivity: it owns the message, teach and mine tab fragments, and
 * turns app-wide callbacks and IM listener events into tab badges, dialogs and reloads of the
 * message list. initFragments reuses fragments the FragmentManager already holds under keys built
 * from the activity, and creates them only when none are found. registerCallbacks and
 * unregisterCallbacks pair up the logout key, the message-tab event name and the "MainAct" IM
 * listener tag. onPause and onResume toggle isPuase, which gates IM-triggered reloads, while
 * needReload stops the reload onResume would otherwise run.
 */
package mcom.jduo.main

import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.telrano.module_im.chat.IMManager
import com.valtarex.UserSession
import com.valtarex.config.DbConstants
import com.valtarex.config.ExpressCompanyConfig
import com.valtarex.dao.MsgLocalDbManager
import com.valtarex.utils.GDLocationUtil
import com.valtarex.utils.CallBackUtil
import com.valtarex.views.viewd.OptionDialog3
import com.melnodex.model_main.constant.MainConstants
import com.melnodex.model_main.fragments.MainFragmentMessage
import com.melnodex.model_main.fragments.MainFragmentTeach
import com.melnodex.model_main.models.FMMAMsgModel
import com.melnodex.model_message.constants.MsgTypes
import com.melnodex.model_message.group_event.MsgGroupManager
import com.zalrabex.bl.base.ActivityStack
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.JDMainActivity
import mcom.jduo.R
import mcom.jduo.mine.MineFragment

class MainPageController(
    val act: JDMainActivity,
    val rootV: View,
    private val supportFragmentManager: FragmentManager
) {

    /**
     * Assigned only by initFragments; callbacks can fire before that, so every use outside the
     * getters checks isInitialized first.
     */
    lateinit var mainFragmentMessage: MainFragmentMessage
    lateinit var mainFragmentTeach: MainFragmentTeach
    lateinit var mainFragmentMine: MineFragment

    /**
     * Set in onPause, cleared in onResume; while true, reload events from the IM listener are
     * dropped.
     */
    var isPuase: Boolean = false
        private set
    /**
     * Set only by markRefreshPending and never cleared in this class, so once marked, every later
     * onResume skips its own message-list reload.
     */
    private var needReload = false

    /**
     * Holds the conversation taken from the last message-tab event, so the clear-chat dialog can
     * still reach its imType and imId when an option is clicked.
     */
    private var chatMsgModel: FMMAMsgModel? = null

    fun markRefreshPending() {
        this.needReload = true
    }

    fun closeActivity() {
        act.finish()
    }

    /**
     * 清空会话内容
     */
    private fun showClearChatDialog() {
        // On the matching option, with a model present, the peer is removed through
        // MsgGroupManager, and 200 ms later the conversation list is reloaded with 1 if the
        // message fragment exists by then.
        val mDialog = OptionDialog3(act)
        mDialog.setCancelVisible(true)
            .setTitleText(
                "删除该聊天后，消息记录将清空"
            )
            .setOptions(listOf("", ""), listOf(1, 0))
            .setOptionClickListener(object : OptionDialog3.OptionClickListener {
                override fun onOptionClick(view: View, optionText: String, dialog: OptionDialog3) {
                    if (optionText == "" && chatMsgModel != null) {
                        MsgGroupManager.instance
                            .removePeerPlay(chatMsgModel!!.imType, chatMsgModel!!.imId)
                        rootV.postDelayed({
                            if (::mainFragmentMessage.isInitialized) {
                                // 修改本地 fragment信息
                                mainFragmentMessage.reloadConversations(1)
                            }
                        }, 200)
                    }
                }
            })
            .showDialog()
    }

    /**
     * 登陆在其他设备
     */
    private fun showLoginElsewhereDialog() {
        // Built on the activity currently on top of ActivityStack, not on act, so the dialog shows
        // over whichever screen is visible; it cannot be dismissed, so confirming is the only way
        // out.
        val curAct = ActivityStack.getInstance().currentActivity()
        OptionDialog3(curAct).setTitleText(act.getString(R.string.account_login_other))
            .setOptions(listOf(act.getString(com.course.R.string.base_sure)), listOf(0))
            .setDismissible(false).setGravity(Gravity.CENTER).setDimColor(-0x67000000)
            .setOptionClickListener(object : OptionDialog3.OptionClickListener {
                override fun onOptionClick(view: View, optionText: String, dialog: OptionDialog3) {
                    if (optionText == act.getString(com.course.R.string.base_sure)) {
                        // Order matters: the session is cleared, the logout action is dispatched
                        // (which runs the logoutAction handler from registerCallbacks if it is
                        // still registered), splash opens with NEW_TASK and CLEAR_TASK to empty
                        // the back stack, and only then this activity finishes.
                        UserSession.instance.clearSession()
                        ExpressCompanyConfig.loaded = true
                        Logger.info(
                            "splash",
                            "MelnoDexMainManager 账号已在其他地方登陆，请重新登陆"
                        )
                        CallBackUtil.instance
                            .dispatchMessage(DbConstants.logoutAction, 0, 0, 0, "")
                        ARouter.getInstance().build("/jduo/splash").withString("from", "ToLogin")
                            .withFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                            )
                            .navigation(act)
                        closeActivity()
                        //去掉退出的动画
                        act.overridePendingTransition(0, 0)
                    }
                }
            })
            .showDialog()
    }

    fun registerCallbacks() {
        CallBackUtil.instance.registerKey(DbConstants.logoutAction) {
            UserSession.instance.clearSession()
            IMManager.getInstance().logoutIM2("")
            false
        }
        // what equal to messageFagEventCode sets the badge on tab 0 to arg1; what equal to
        // eventCodeTwo stores an FMMAMsgModel from obj and opens the clear-chat dialog, and an obj
        // of any other type is ignored.
        CallBackUtil.instance.register(act, MainConstants.messageFagEventName) {
            val eventCode = it.what
            if (eventCode == MainConstants.messageFagEventCode) {
                act.setTabBadge(0, it.arg1)
            } else if (eventCode == MainConstants.eventCodeTwo) {
                val msgModel = it.obj
                if (msgModel is FMMAMsgModel) {
                    this.chatMsgModel = msgModel
                    this.showClearChatDialog()
                }
            }
            false
        }
        // obj must be a String user id when it is non-null, because of the unchecked cast; the
        // refresh is dropped if the message fragment is not created yet.
        CallBackUtil.instance.registerKey(MsgTypes.refreshUserInfoEvent) {
            Logger.warn("收到一个刷新单个用户的信息")
            if (it.obj != null) {
                val userId = it.obj as String
                if (::mainFragmentMessage.isInitialized) {
                    Logger.warn("收到一个刷新单个用户的信息:" + userId)
                    mainFragmentMessage.refreshUserInfo(userId)
                }
            }
            false
        }
        // Registered under "MainAct", the same tag unregisterCallbacks removes; each branch is
        // picked by it.what, and codes not listed here are ignored.
        IMManager.getInstance().addListener("MainAct") {
            when (it.what) {
                100001 -> {
                    Logger.warn("通信登录完成")
                }
                10003 -> {
                    try {
                        if (it.obj != null) {
                            // Retries IM login with the token carried in obj after 1 second.
                            rootV.postDelayed({
                                IMManager.getInstance().loginIM(it.obj as String)
                            }, 1000)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastUtils.show("")
                    }
                }
                10004 -> {

                    // arg2 appears in the log and is passed on to onReloadRequested; the reload is
                    // posted to rootV so it runs on the main thread.
                    Logger.warn("收到一个刷新列表的命令 来自" + it.arg2 + "isPuase" + isPuase)
                    if (!isPuase) {
                        rootV.post {
                            if (::mainFragmentMessage.isInitialized) {
                                mainFragmentMessage.onReloadRequested(it.arg2)
                            }
                        }
                    }
                }
                10005 -> {
                    ToastUtils.show("")
                }
                10006 -> {
                    //登陆在其他设备
                    showLoginElsewhereDialog()
                }
                100002 -> {
                    //延迟5秒后重新登录通信
                    rootV.postDelayed({
                        IMManager.getInstance().loginIM(UserSession.instance.imToken)
                    }, 5000)
                }
            }
            false
        }
        // The value is not used; the line only obtains the singleton.
        MsgLocalDbManager.instance
    }

    /**
     * Each slot is filled once: the fragment stored under the tag built from act and valueZero,
     * valueOne or valueTwo is reused when it has the right type, and a new instance is created
     * only when nothing is stored there, so no second copy is made after the activity is
     * recreated. Later calls leave filled slots unchanged.
     */
    private fun initFragments() {
        if (!::mainFragmentMessage.isInitialized) {
            val messageFragmentByTag = supportFragmentManager.findFragmentByTag(
                CallBackUtil.instance
                    .buildKey(act, DbConstants.valueZero)
            )
            if (messageFragmentByTag == null) {
                mainFragmentMessage = MainFragmentMessage()
            } else if (messageFragmentByTag is MainFragmentMessage) {
                mainFragmentMessage = messageFragmentByTag
            }
        }
        if (!::mainFragmentTeach.isInitialized) {
            val conversationFragmentByTag = supportFragmentManager.findFragmentByTag(
                CallBackUtil.instance
                    .buildKey(act, DbConstants.valueOne)
            )
            if (conversationFragmentByTag == null) {
                mainFragmentTeach = MainFragmentTeach()
            } else if (conversationFragmentByTag is MainFragmentTeach) {
                mainFragmentTeach = conversationFragmentByTag
            }
        }
        if (!::mainFragmentMine.isInitialized) {
            val mineFragmentByTag = supportFragmentManager.findFragmentByTag(
                CallBackUtil.instance
                    .buildKey(act, DbConstants.valueTwo)
            )
            if (mineFragmentByTag == null) {
                mainFragmentMine = MineFragment()
            } else if (mineFragmentByTag is MineFragment) {
                mainFragmentMine = mineFragmentByTag
            }
        }
    }

    fun onStart() {
        //仅仅是为了初始化
        MsgGroupManager.instance
        initFragments()
    }

    /**
     * Example: needReload false, tab 0 selected and the fragment created gives
     * onReloadRequested(1); tab 2 selected, or a pending mark, gives no reload.
     */
    fun onResume() {
        isPuase = false
        Logger.warn("当前是否需要执行 $needReload  "+act.curSelectedTab)
        if (!needReload && act.curSelectedTab == 0 && this::mainFragmentMessage.isInitialized) {
            mainFragmentMessage.onReloadRequested(1)
        }
        val msgGroupManager = MsgGroupManager.instance
        // A non-empty currentPeer is left on every resume, so returning to this screen ends the
        // current peer session.
        if (msgGroupManager.currentPeer.isNotEmpty()) {
            msgGroupManager.leavePeer(msgGroupManager.currentPeer)
        }
    }

    /**
     * Each getter runs initFragments first, so it works before onStart and returns the same
     * instance on every call.
     */
    fun getNewsFragment(): Fragment {
        initFragments()
        return mainFragmentMessage
    }

    fun getTeachFragment(): Fragment {
        initFragments()
        return mainFragmentTeach
    }

    fun getMineFragment(): Fragment {
        initFragments()
        return mainFragmentMine
    }

    /** 回调在 registerCallbacks 中登记，消息页自己加载数据，这里没有别的监听与数据 */
    fun initListeners() {}

    fun initData() {}

    fun onPause() {
        isPuase = true
    }

    fun onStop() {}

    /**
     * The steps run in order inside one try, so an exception from any step skips the steps after
     * it and is only printed.
     */
    fun unregisterCallbacks() {
        try {
            Logger.warn("即将注销所有回调接口")
            CallBackUtil.instance.unregister(act, MainConstants.messageFagEventName)
            CallBackUtil.instance.unregisterKey(DbConstants.logoutAction)
            IMManager.getInstance().removeListener("MainAct")
            GDLocationUtil.instance.destroyLocation()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
