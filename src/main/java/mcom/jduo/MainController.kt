/*
 * Runs the main screen of the activity. It holds three tab fragments, each restored by its tag or
 * created new. It registers callbacks with CallBackUtil and IMManager, and those callbacks update
 * the first tab's badge, open a delete-chat dialog, refresh one user or the whole message list,
 * and react to IM login and session events. registerCallbacks must run before any of these events
 * can arrive, and unregisterCallbacks removes the same keys and the "MainAct" listener. The
 * isPaused and pendingRefresh flags, set by the lifecycle methods, decide whether list refreshes
 * happen.
 */
package mcom.jduo

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import androidx.fragment.app.FragmentManager
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserInfoUtil
import com.valtarex.dao.MsgLocalDbManager
import com.valtarex.storage.StorageKeys
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.GDLocationUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.view_dialog.NewCommonDialog
import com.melnodex.model_main.constants.MainConstants
import com.melnodex.model_main.mine.MainMessageFragment
import com.melnodex.model_main.mine.TeachHomeFragment
import com.melnodex.model_main.models.FMMAMsgModel
import com.melnodex.model_main.views.VerImgTxtLayout
import com.melnodex.model_message.R
import com.melnodex.model_message.manager.MsgGroupManager
import com.melnodex.model_message.constants.MsgConstants
import com.telrano.module_im.manager.IMManager
import com.tencent.imsdk.TIMMessage
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.ToastUtil
import mcom.jduo.mine.MineFragment

class MainController internal constructor(private val activity: JDMainActivity, val rootView: View) {

    /**
     * The fragments are assigned only in initFragments, which can leave one unset, so every
     * callback checks isInitialized before touching it.
     */
    lateinit var mainFragmentMessage:MainMessageFragment
    lateinit var mainFragmentTeach: TeachHomeFragment
    lateinit var mainFragmentMine:MineFragment
    /**
     * Set only by setNeedRefresh. While it is true, onResume skips its own message-list refresh.
     */
    private var pendingRefresh = false
    /**
     * True from onStop until the next onResume, and the IM list-reload event is ignored during
     * that time.
     */
    private var isPaused = false
    /**
     * Filled by the alt-code event just before the dialog opens, and read by the dialog's delete
     * button.
     */
    var currentMsg: FMMAMsgModel?=null

    /**
     * A fresh dialog is built on every showDeleteDialog call, so onBackPressed must check that it
     * has been initialized.
     */
    private lateinit var deleteItemDialog:NewCommonDialog

    /**
     * The badge update casts the first child of this layout, so only a VerImgTxtLayout in slot 0
     * gets the count.
     */
    val contentLayout: BaseLinearLayout = activity.applyFullscreen()

    private val context: Context = activity.getActivityContext()
    private val fragmentManager: FragmentManager = activity.supportFragmentManager

    // 3) 刷新页面
    fun refresh() {

        // The result is thrown away, and the line only reads the singleton before the fragments
        // are set up.
        MsgGroupManager.instance
        initFragments()
    }

    fun setNeedRefresh() {
        this.pendingRefresh = true
    }

    // 4) 注册接口
    fun registerCallbacks() {
        // The 10006 branch below sends this same key, so a forced logout also runs the shared
        // handler.
        CallBackUtil.instanceLazy.register(StorageKeys.logoutAction, ImCallbackHandler.INSTANCE)

        val msgInstance = CallBackUtil.instanceLazy
        msgInstance.registerWithContext(
            context,
            MainConstants.mainMessageFragEventName,
            object : Handler.Callback {
                override fun handleMessage(msg: Message): Boolean {
                    val what = msg.what
                    // msg.arg1 carries the new count, and any other kind of first child is left
                    // unchanged.
                    if (what == MainConstants.mainMessageFragEventCode) {
//                        这里可以不做渲染过程，直接使用更新的方式
                        val firstCh = contentLayout.getChildAt(0)
                        if (firstCh is VerImgTxtLayout) {
                            firstCh.updateTostNum(msg.arg1)
                        }
                    } else if (what == MainConstants.mainMsgEventAltCode) {
                        // The delete dialog opens only when obj is an FMMAMsgModel, which is
                        // stored first so the delete button knows which chat to clear.
                        if (msg.obj != null){
                            if (msg.obj is FMMAMsgModel){
                                val renderImModel = msg.obj as FMMAMsgModel?
                                currentMsg = renderImModel!!
                                showDeleteDialog()
                            }
                        }

                    }

                    return false
                }
            })

//        下面的代码是用来解决单独更新一个user的问题
        CallBackUtil.instanceLazy.register(
            MsgConstants.flushMainListEventName,
            Handler.Callback { message ->
                Logger.logInfo("收到一个刷新单个用户的信息")
                if (message != null) {
                    if (message.obj != null) {
                        // obj must be a String, or the cast throws. The refresh is skipped if the
                        // message fragment does not exist yet.
                        val uIds = message.obj as String
                        if (::mainFragmentMessage.isInitialized){
                            Logger.logInfo("收到一个刷新单个用户的信息"+uIds)
                            mainFragmentMessage.refreshUser(uIds)
                        }
                    }
                }
                false
            })


        //        关于通信的回调
        IMManager.instance.addListener(
            "MainAct",
            Handler.Callback { msg ->
                when (msg.what) {
                    2007 -> {
                        if (msg.obj != null) {
                            val tmsg=msg.obj is TIMMessage
                        }
                    }

                    10005 -> ToastUtil.showToast("用户TOKEN过期")
                    // The steps run in order: clear the user data, broadcast logoutAction so
                    // ImCallbackHandler logs out of IM, open the splash route with NEW_TASK and
                    // CLEAR_TASK to empty the back stack, then finish this activity.
                    10006 -> {
                        ToastUtil.showToast("用户在别地登录")
//                                    重新清理信息信息，并跳转到首页
                        UserInfoUtil.instanceLazy.clearUserInfoAndNotify()
                        CallBackUtil.instanceLazy
                            .sendMessage(StorageKeys.logoutAction, 0, 0, 0, "")

                        ARouter.getInstance().build("/start/splash").withFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        ).navigation()

                        finishActivity()

                    }
                    10007, 10008 -> {
                    }
                    100001 -> Logger.logInfo("通信登录完成")
                    // The login with obj runs 1000 ms later. The try only guards the posting, so a
                    // failing cast inside DelayedLoginRunnable is not caught here.
                    10003 -> {
                        try {
                            if (msg.obj != null) {
                                rootView.postDelayed(DelayedLoginRunnable(msg), 1000)
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            ToastUtil.showToast("已注销用户")
                        }
                    }
                    // arg2 is passed on to refresh. The call is posted so it runs after the
                    // current UI work, when the fragment may have become initialized.
                    10004 -> {
                        //当收到此通知的时候，页面的列表需要重新加载
                        Logger.logInfo("收到一个刷新列表的命令 来自"+msg.arg2+"isPuase"+isPaused)
                        if (contentLayout != null && !isPaused) {
                            contentLayout.post(Runnable {
//                                      判断变量是否被实现 存在一种情况被启动 fragment的view 还未实现 需要刷新该变亮
                                if (::mainFragmentMessage.isInitialized) {
                                    mainFragmentMessage.refresh(msg.arg2)
                                }
                            })
                        }

                    }
                    // Each event of this kind posts another retry 5000 ms out, so two close events
                    // give two login attempts.
                    100002 -> if (contentLayout != null) {
                        contentLayout.postDelayed(
                            ReconnectRunnable,
                            5000
                        )
                    }
                }
                false
            })
        // The user cache is loaded before the IM login is started with the stored token.
        MsgLocalDbManager.instance.loadUserCache()

        val imToken = UserInfoUtil.instanceLazy.userImToken
        IMManager.instance.login2(imToken)
    }

    fun getIsPausedState(): Boolean {
        return isPaused
    }



    /**
     * The list refreshes with 1 only when no refresh is pending and tab 0 is selected. With
     * pendingRefresh false and selectedIndex 2, nothing refreshes.
     */
    fun onResume() {

        isPaused = false

        Logger.logInfo("当前是否需要执行 ${pendingRefresh}  "+activity.selectedIndex)
        if (!pendingRefresh && activity.selectedIndex == 0) {
            if (::mainFragmentMessage.isInitialized){
                mainFragmentMessage.refresh(1)
            }
        }

        // A non-empty currentPeer means a chat page is still marked open, so it is left on return
        // to this screen.
        if(MsgGroupManager.instance.currentPeer.isNotEmpty()) {
            MsgGroupManager.instance.leavePage(MsgGroupManager.instance.currentPeer)
        }
    }

    // 8) 页面释放
    fun unregisterCallbacks() {
        // All steps share one try, so an exception in any of them skips the steps after it,
        // including stopping location.
        try {
            Logger.logInfo("即将注销所有回调接口")
            CallBackUtil.instanceLazy.unregisterWithContext(context, MainConstants.mainMessageFragEventName)
            CallBackUtil.instanceLazy.unregister(StorageKeys.logoutAction)
            CallBackUtil.instanceLazy.unregister(MsgConstants.flushMainListEventName)
            IMManager.instance.removeListener("MainAct")

            GDLocationUtil.instanceLazy.stopLocation()
            GDLocationUtil.instanceLazy.destroyLocation()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    fun onDestroyView() {

    }

    fun onStop() {
        isPaused = true
    }

    /**
     * Each tab is looked up by a key built from the context and its tab key. A found fragment of
     * the right type is reused, and none found means a new one is made. A found fragment of
     * another type leaves the field unset. Nothing here adds the fragments to the manager.
     */
    private fun initFragments() {

        val fm = fragmentManager
        if (!::mainFragmentMessage.isInitialized) {
            // 另一种恢复Fragment的方式是根据Tag获取Fragment。使用这种方式恢复，Fragment类型与Tag一一对应。
            // 先根据Tag尝试获取Fragment实例。
            val fr = fm.findFragmentByTag(CallBackUtil.instanceLazy.buildKey(context, StorageKeys.firstTab))
            if (fr == null) {
                // 如果找不到对应Tag的fragment,就创建。
                mainFragmentMessage = MainMessageFragment()
            } else if (fr is MainMessageFragment) {
                // 如果找到了，并且跟指定的Tag对应类型一致，就使用该Fragment实例。
                mainFragmentMessage = fr
            }

        }

        if (!::mainFragmentTeach.isInitialized) {
            // 另一种恢复Fragment的方式是根据Tag获取Fragment。使用这种方式恢复，Fragment类型与Tag一一对应。
            // 先根据Tag尝试获取Fragment实例。
            val fr = fm.findFragmentByTag(CallBackUtil.instanceLazy.buildKey(context, StorageKeys.secondTab))
            if (fr == null) {
                // 如果找不到对应Tag的fragment,就创建。
                mainFragmentTeach = TeachHomeFragment()
            } else if (fr is TeachHomeFragment) {
                // 如果找到了，并且跟指定的Tag对应类型一致，就使用该Fragment实例。
                mainFragmentTeach = fr
            }

        }

        if (!::mainFragmentMine.isInitialized) {
            // 另一种恢复Fragment的方式是根据Tag获取Fragment。使用这种方式恢复，Fragment类型与Tag一一对应。
            // 先根据Tag尝试获取Fragment实例。
            val fr = fm.findFragmentByTag(CallBackUtil.instanceLazy.buildKey(context, StorageKeys.thirdTab))
            if (fr == null) {
                // 如果找不到对应Tag的fragment,就创建。
                mainFragmentMine = MineFragment()
            } else if (fr is MineFragment) {
                // 如果找到了，并且跟指定的Tag对应类型一致，就使用该Fragment实例。
                mainFragmentMine = fr
            }

        }
    }

    /**
     * A single shared object, so every retry that is posted reuses the same Runnable and reads the
     * current stored token.
     */
    internal object ReconnectRunnable : Runnable {
        override fun run() {
            ToastUtil.showToast("通信登录失败,即将重连")
            val imToken = UserInfoUtil.instanceLazy.userImToken
            IMManager.instance.login2(imToken)
        }
    }

    /**
     * Keeps the Message so that obj is read and cast to String only when the delay ends.
     */
    private class DelayedLoginRunnable(private val message: Message) : Runnable {
        override fun run() {
            IMManager.instance.login2(message.obj as String)
        }
    }
    /**
     * Sizes come from scaleHeight. For example, 180f scaled becomes the width of each button and
     * 68f their height, with dimen30 as the margin between them.
     */
    fun showDeleteDialog(){
        val paramsUtil = ParamsUtil.instanceLazy
        deleteItemDialog= NewCommonDialog(context)
        deleteItemDialog.setTouchDisabled(false)
        deleteItemDialog.addTextView(activity.getColor2(R.color.color_50),paramsUtil.scaleHeight(34f),"删除改聊天后，消息记录将清空")

        val bottomRow=deleteItemDialog.addRow(paramsUtil.scaleHeight(60f).toInt(),paramsUtil.scaleHeight(68f).toInt())

        val cancelTv=deleteItemDialog.addBaseTextView(bottomRow,paramsUtil.scaleHeight(180f).toInt(),paramsUtil.scaleHeight(68f).toInt(),paramsUtil.noMargin,activity.getColor2(R.color.color_868fbf),paramsUtil.scaleHeight(34f),"取消")
        paramsUtil.setBackgroundStrokeStyle(cancelTv,0,activity.getColor2(R.color.color_868fbf),paramsUtil.dimen8,paramsUtil.dimen2,false)

        val okTv=deleteItemDialog.addBaseTextView(bottomRow,paramsUtil.scaleHeight(180f).toInt(),paramsUtil.scaleHeight(68f).toInt(),paramsUtil.dimen30,activity.getColor2(R.color.color_white),paramsUtil.scaleHeight(34f),"删除")
        paramsUtil.setBackgroundCornerStyle(okTv,activity.getColor2(R.color.color_868fbf),0,paramsUtil.dimen8,paramsUtil.dimen8,paramsUtil.dimen8,paramsUtil.dimen8,0f,false)

        deleteItemDialog.show()

        // If currentMsg is null, the click only dismisses the dialog. Otherwise the peer's history
        // is cleared, and 200 ms later the conversation list reloads with 1.
        okTv.setOnClickListener {
            deleteItemDialog.dismiss()
            currentMsg?.let {
                MsgGroupManager.instance.clearPeerHistory(it.imType,it.imId)

                rootView.postDelayed(Runnable {
//                      判断变量是否被实现 存在一种情况被启动 fragment的view 还未实现 需要刷新该变亮
                    if (::mainFragmentMessage.isInitialized) {
                        mainFragmentMessage.refreshConversationList(1)
                    }
                },200)
            }
        }

        cancelTv.setOnClickListener {
            deleteItemDialog.dismiss()
        }
    }

    fun finishActivity() {
        activity.finish()
    }



    /**
     * Shared through INSTANCE. It clears user info and logs out of IM whenever logoutAction is
     * sent.
     */
    private class ImCallbackHandler : Handler.Callback {

        override fun handleMessage(message: Message): Boolean {
            UserInfoUtil.instanceLazy.clearUserInfoAndNotify()
            IMManager.instance.logout2("")
            return false
        }

        companion object {
            val INSTANCE = ImCallbackHandler()
        }

    }

    /**
     * Returns true, consuming the back press, only when a dialog has been built and is showing.
     */
    fun onBackPressed():Boolean{
        if (::deleteItemDialog.isInitialized){
            if (deleteItemDialog.isShowing){
                deleteItemDialog.dismiss()
                return true
            }
        }
        return false
    }
}
