/*
 * Hosts a chat screen built entirely in code: a message list above an input bar, plus a
 * translucent overlay and a centered voice-recording panel, all stacked in one RelativeLayout.
 * Voice gestures from the input bar drive the shared RecordSoundManager, and its finish callback
 * forwards the recorded file as an event. History is read from the local database on a worker
 * thread in pages and merged with the adapter's current list on the UI thread before scrolling.
 * Reaching the very top of the list requests an older page, guarded by the loading flag and the
 * last full-page timestamp.
 */
package com.melnodex.model_message.chat

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.telrano.module_im.manager.IMManager
import com.telrano.module_im.models.MsgChatItemModel
import com.valtarex.ColorPalette
import com.valtarex.baseview.BaseScanFragment
import com.valtarex.dao.MsgDetailDao
import com.valtarex.dao.MsgLocalDbManager
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.KLinearLayoutManager
import com.dorlelor.views.common_sound_edit.RecordListener
import com.dorlelor.views.common_sound_edit.RecordSoundManager
import com.dorlelor.views.common_sound_edit.RecordSoundShowLayout
import com.melnodex.model_message.R
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.adapters.MsgChatAdapter
import com.melnodex.model_message.listener.DeviceActionListener
import com.melnodex.model_message.views.MsgChatBaseLayout
import com.melnodex.model_message.views.MsgEditLayout
import com.melnodex.model_message.views.MsgRecycleView
import com.google.gson.Gson
import com.tencent.imsdk.TIMConversationType
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtil
import org.json.JSONObject

/**
 * Public helpers let callers append, find, update or replace rows by message id once initViews has
 * run.
 */
class ChatFragment : BaseScanFragment() {

    //基本控件
    lateinit var rootLayout: RelativeLayout
    /**
     * All lateinit views below are assigned in initViews; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: MsgChatAdapter
    lateinit var recyclerView: MsgRecycleView
    lateinit var layoutManager: KLinearLayoutManager
    lateinit var editLayout: MsgEditLayout
    lateinit var placeholderLayout: RelativeLayout
    lateinit var recordVoiceAnim: RecordSoundShowLayout

    /**
     * Assigned in initRecordSoundManager, which initViews calls after the input bar listener is
     * attached.
     */
    lateinit var recordSoundManager: RecordSoundManager
    /**
     * True only when initParams maps groupType to a Group conversation; passed to the adapter when
     * it is built.
     */
    private var groupChat = false
    /**
     * Read from the arguments in initParams and handed to the input bar; stays 0 without
     * arguments.
     */
    private var groupType = 0

    //平时是否正在滑动状态
    var isScrolling = false

    //滑动偏移
    var scrollOffset = 0
    /**
     * Blocks a second history load while one is running; set on the caller's thread and cleared by
     * the worker when it ends.
     */
    var loading = false
    private val gson = Gson()
    /**
     * Written only by loadMessages, so it stays empty until the first load, and top-of-list paging
     * is skipped while it is empty.
     */
    var groupId = ""
        private set
    /**
     * Requested time of the last page that came back full; -1 means none yet, and a new request
     * for the same time is dropped.
     */
    var curTime = -1L


    /**
     * Only the empty root is made here; every child is added to it in initViews.
     */
    override fun createPlaceholderView(): View {
        rootLayout = RelativeLayout(hostActivity)
        val mParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootLayout.layoutParams = mParams
        rootLayout.setBackgroundColor(resources.getColor(R.color.color_f8))
        return rootLayout
    }

    /**
     * getInt gives 0 for a missing key, so a missing groupType is passed to the conversation
     * mapping as 0.
     */
    override fun initParams() {
        if (arguments != null) {
            groupType = arguments!!.getInt("groupType")
            if (IMManager.getInstance().toConversationType(groupType) == TIMConversationType.Group) {
                groupChat = true
            }
        }
    }

    /**
     * The input bar is created first because the list and the overlay both position themselves
     * ABOVE its id.
     */
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        //编辑框
        ParamsUtil.getInstance().let { params ->
            //所有子控件共用同一组布局规则
            val rules = hashMapOf<Int, Int>()
            // The input bar receives groupId as it stands at this point, which is empty unless
            // loadMessages already ran.
            editLayout = MsgEditLayout(hostActivity, groupType, groupId).apply {
                // The rules map is mutated rather than copied, so entries pile up: the overlay
                // gets ALIGN_PARENT_BOTTOM plus ABOVE, and the recording panel gets those plus
                // CENTER_IN_PARENT. The -1 value is RelativeLayout.TRUE.
                params.applyRelativeSizeRules(this, params.matchParent, params.wrapContent, rules.apply { put(RelativeLayout.ALIGN_PARENT_BOTTOM, -1) })
                minimumHeight = params.scaleHeightInt(120f)
                rootLayout.addView(this)
            }
            recyclerView = MsgRecycleView(hostActivity).apply {
                val mParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                mParams.addRule(RelativeLayout.ABOVE, editLayout.id)
                layoutParams = mParams
                // Stored on the fragment so the scroll listener, paging and position helpers all
                // use the same manager.
                this@ChatFragment.layoutManager = KLinearLayoutManager(this@ChatFragment.context, LinearLayoutManager.VERTICAL, false)
                setLayoutManager(this@ChatFragment.layoutManager)
                (MsgChatAdapter(hostActivity,groupChat)).apply {
                    // The adapter is kept in a field before being attached, since every public
                    // helper reads the list through it.
                    this@ChatFragment.adapter = this
                    setAdapter(this)
                }
                rootLayout.addView(this)
            }
            placeholderLayout = (BaseRelativeLayout(hostActivity) as RelativeLayout).apply {
                params.applyRelativeSizeRules(this, params.matchParent, params.matchParent, rules.apply { put(RelativeLayout.ABOVE, editLayout.id) })
                rootLayout.addView(this)
                // Semi-transparent white (alpha 0x60) cover over the list; hidden at first and
                // shown only by onSelectDevice.
                this.setBackgroundColor(0x60ffffff)
                visibility = View.GONE
            }
            //录音动画View
            recordVoiceAnim = RecordSoundShowLayout(hostActivity).apply {
                params.applyRelativeSizeRules(this,
                        params.scaleWidthInt(340f), params.scaleWidthInt(340f),
                        rules.apply { put(RelativeLayout.CENTER_IN_PARENT, -1) })
                rootLayout.addView(this)
                params.setBackgroundCornerStyle(this, ColorPalette.colorCoral,
                        0, params.dimen8.toFloat(), params.dimen8.toFloat(),
                        params.dimen8.toFloat(), params.dimen8.toFloat(), 0f, false)
                // Starts hidden; onPlay shows it and onCancel resets and hides it.
                this.dismiss()
            }
        }

        //初始化语音事件
        editLayout.setSoundTouchListener(object : DeviceActionListener {
            // Shows the panel, then starts recording with a 60000 ms (60 s) countdown.
            override fun onPlay(para: String) {
                recordVoiceAnim?.let {
                    it.show()
                    it.setStatus(hostActivity.resources.getString(R.string.sound_status_cancel_txt))
                }
                recordSoundManager?.let {
                    it.startRecord()
                    it.startCountDown(60000)
                }
            }

            // Ends a recording: the panel is reset and hidden first, then the recorder is stopped
            // and its countdown halted.
            override fun onCancel() {
                //重置声音UI
                recordVoiceAnim?.let {
                    //声波重置
                    it.resetAnimation()
                    it.dismiss()
                }
                //完成录音
                recordSoundManager?.let {
                    // Example: at elapsedSeconds 1 the else branch runs, calls stopRecord(true)
                    // and shows the too-short toast; at 2 the input bar's cancel flag is passed
                    // instead.
                    if (it.elapsedSeconds > 1) {
                        it.stopRecord(editLayout.cancel)
                    } else { //时间太短了
                        it.stopRecord(true)
                        ToastUtil.show(hostActivity.resources.getString(R.string.basetxt_the_re_short3121))
                    }
                    //停止录制提示
                    it.stopCountDown()
                }
            }

            // Both this and onRename copy the input bar's cancel flag into the countdown
            // visibility and differ only in the status text shown.
            override fun onRemove(para: String) {
                recordSoundManager.setHideCountdown(editLayout.cancel)
                recordVoiceAnim?.setStatus(hostActivity.resources.getString(R.string.sound_status_cancel_txt))
            }

            override fun onRename(para: String) {
                recordSoundManager.setHideCountdown(editLayout.cancel)
                recordVoiceAnim?.setStatus(hostActivity.resources.getString(R.string.sound_btn_press_cancel_txt))
            }

            // The overlay is made visible here and nowhere else in this class.
            override fun onSelectDevice(result: String) {
                placeholderLayout.visibility = View.VISIBLE

            }

            // Jumps straight to the last row with no offset.
            override fun onRefresh() {
                layoutManager?.let {
                    it.scrollToPositionWithOffset(adapter.itemCount - 1, 0)
                }
            }
        })
        //声音录制组件
        initRecordSoundManager()
        //添加滑动监听管理
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // isScrolling marks that a drag or fling happened, so the idle branch only runs once
            // after real movement.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    isScrolling = true
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isScrolling) {
                    isScrolling = false
                    val pos =this@ChatFragment.layoutManager.findFirstVisibleItemPosition()
                    // Paging starts only when row 0 is the first visible row and its top is
                    // exactly 0, meaning the list is pinned at the top.
                    if (pos==0){
                        val itemView = this@ChatFragment.layoutManager.findViewByPosition(pos)
                        //最顶部
                        if (itemView != null && itemView.top == 0) {
                            this@ChatFragment.layoutManager.findViewByPosition(1)?.let {
                                // The top of row 1 is saved so loadMessages can put that row back
                                // at the same height after older rows are prepended.
                                this@ChatFragment.scrollOffset = it.top
                            }
                            val ref = this@ChatFragment.adapter.getMessage(1)
                            // Row 1's time becomes the anchor of the older page; with no row 1 the
                            // anchor is 0.
                            val time = ref?.dataTime ?: 0L
                            Logger.logInfo("滑动状态 第一个参数" + pos +
                                    "isnew" + isScrolling +
                                    "当前滚动距离" + itemView.top +
                                    "other" + scrollOffset + "时间" + time)
                            //第一条为指定类型且已有群组id时，加载更早的记录
                            val endref = this@ChatFragment.adapter.getMessage(0)
                            // Loads 20 more rows, direction 0, as an older page, only when row 0
                            // has type code3002 and a group id is known.
                            if (endref != null && endref.type == MsgConstants.code3002 && !TextUtils.isEmpty(this@ChatFragment.groupId)) {
                                this@ChatFragment.loadMessages(this@ChatFragment.groupId, 20, time, 0, true)
                            }
                        }

                    }

                }
            }

            // Adds nothing to the base behavior; all paging logic lives in onScrollStateChanged.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

        })
    }

    /**
     * Appends at the end and smooth-scrolls so the new row is in view.
     */
    fun addMessage(msg:MsgChatItemModel){
        adapter.addMessage(msg)
        layoutManager.smoothScrollToPosition(recyclerView,null,adapter.itemCount - 1)
    }

    //查询该值在集合中的索引位置
    fun findMessageIndex(cid: String): Int {
        // Linear scan; returns the first index whose id matches, where two empty ids also count as
        // a match, else -1. Any exception is printed and also gives -1.
        try {
            val ref = adapter.getMessages()
            if (ref.size > 0) {
                ref.forEachIndexed { index, messageItem ->
                    val pid = messageItem.id
                    if (CommonUtils.isEqualOrBothEmpty(cid, messageItem.id)) {
                        // Inside the inline forEachIndexed this return leaves findMessageIndex
                        // itself, not just the lambda.
                        return index
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return -1
    }

    //移除加载内容
    fun refreshMessageLayout(m:MsgChatItemModel){
        // Hides the loading mark on the row currently on screen; an off-screen row or index -1
        // yields no view, so nothing changes.
        try {
            val position = findMessageIndex(m.id)
            val layoutView = layoutManager.findViewByPosition(position)
            if (layoutView != null && layoutView is MsgChatBaseLayout) {
                layoutView.hideLoad()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets the status in place on the first id match only, then rebinds that single row.
     */
    fun updateMessageStatus(cid: String, statusId: Int){
        try {
            val ref = adapter.getMessages()
            if (ref.size > 0) {
                var targetIndex = -1
                for (index in ref.indices) {
                    val messageItem = ref[index]
                    val pid = messageItem.id
                    if (CommonUtils.isEqualOrBothEmpty(cid, messageItem.id)) {
                        // The change is written into the list returned by getMessages;
                        // notifyItemChanged makes the adapter redraw it.
                        ref[index].status = statusId
                        targetIndex = index
                        break
                    }
                }
                if (targetIndex >= 0) {
                    adapter.notifyItemChanged(targetIndex)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Swaps the first row whose id matches m.id for m and rebinds it; with no match or an empty
     * list nothing is notified.
     */
    fun replaceMessage(m: MsgChatItemModel){
        try {
            val ref = adapter.getMessages()
            if (ref.size > 0) {
                val pid = m.id
                var targetIndex =-1
                for (index in ref.indices) {
                    val messageItem = ref[index]
                    Logger.logInfo("正在查询是否需要更新"+messageItem.id+"cccc"+pid)
                    if (CommonUtils.isEqualOrBothEmpty(pid, messageItem.id)) {
                        ref[index] = m
                        targetIndex = index
                        break
                    }
                }

                Logger.logInfo("正在查询是否需要更新 位置"+targetIndex)
                if (targetIndex >= 0) {
                    adapter.notifyItemChanged(targetIndex)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //加载历史聊天信息
    fun loadMessages(groupId:String,count:Int,time:Long,direction:Int,loadOlder:Boolean){
        this.groupId = groupId
        if (this.loading) {
            return
        }
        this.loading = true
        //确定这个不会重复加载数据
        Logger.logInfo("即将加载数据"+count+ "time"+time+"curTime"+curTime)
        // A request repeating the time of the last full page is dropped and the flag released at
        // once.
        if (this.curTime == time) {
            this.loading = false
            return
        }
        // The database query and JSON parsing run off the main thread; any view or adapter work is
        // posted back to rootLayout.
        Thread(Runnable {
            try {
                val ref = MsgLocalDbManager.instance.queryGroupMessages(groupId, count, time, direction)
                if (ref.size > 0) {
                    val messages = ArrayList<MsgChatItemModel>()

                    for (i in ref.indices) {
                        // Each row's stored time, status and self flag override what parseChatItem
                        // read from the saved JSON.
                        val obj = ref[i] as JSONObject
                        Logger.logInfo("获取到的 "+i+" 数据"+obj.toString())
                        val basic = obj.getString(MsgDetailDao.instance.json)
                        val time = obj.getLong(MsgDetailDao.instance.msgTime)
                        val status = obj.getInt(MsgDetailDao.instance.timStatus)
                        val self = obj.getInt(MsgDetailDao.instance.timSelf)
                        val uid = obj.getString(MsgDetailDao.instance.msgUserId)
                        val msgItem = IMManager.getInstance().parseChatItem(basic)
                        //设置数据库中保存的时间、状态以及收发方式
                        msgItem.dataTime = time
                        msgItem.status = status
                        msgItem.isSelf = self
                        Logger.logInfo("获取到的" + msgItem.toString())
                        //获得用户的缓存数据
                        MsgLocalDbManager.instance.getCachedUser(uid)?.let {
                            // Cached user profile fields, when found, overwrite the sender's name,
                            // portrait, gender and grade.
                            msgItem.user.name = it.name
                            msgItem.user.portrait = it.portrait
                            msgItem.user.gender = it.gender
                            msgItem.user.grade = it.grade
                        }

                        messages.add(msgItem)
                    }
                    //一次取出最大限度的数据
                    if (messages.size >= count) {
                        val lastOne = messages[0]
                        val dateTime = lastOne.dataTime
                        curTime = time
                    }
                    // Merge on the UI thread: the new page comes first and existing rows follow,
                    // so loaded history ends up in front; existing code3002 rows are left out and
                    // their user data is refreshed from the cache.
                    rootLayout.post(object : Runnable {
                        override fun run() {
                            //获取现有的数据，合并到一起
                            val cc = adapter.getMessages()
                            if (cc != null && cc.size > 0) {
                                //尽量还使用原先的数据
                                cc.forEach {
                                    if (it.type != MsgConstants.code3002) {
                                        //获得用户的缓存数据
                                        MsgLocalDbManager.instance.getCachedUser(it.user.uid)?.let { cachedUser ->
                                            it.user.name = cachedUser.name
                                            it.user.portrait = cachedUser.portrait
                                            it.user.gender = cachedUser.gender
                                            it.user.grade = cachedUser.grade
                                        }
                                        messages.add(it)
                                    }
                                }
                            }
                            adapter.setMessages(messages)
                            if (loadOlder) {
                                // After an older page of, say, 20 rows, position 20 is the row
                                // that was row 0 before, placed at the saved scrollOffset;
                                // otherwise the list jumps to its last row.
                                layoutManager.scrollToPositionWithOffset(ref.size,  scrollOffset)
                            } else {
                                layoutManager.scrollToPositionWithOffset(adapter.itemCount - 1, 0)
                            }
                        }
                    })
                } else {
                    // With no rows returned, the list is still moved to its last row, offset by
                    // the bottom of row 0 when that view exists.
                    rootLayout.post(object : Runnable {
                        override fun run() {
                            if (adapter.itemCount > 0) {
                                val view = layoutManager.findViewByPosition(0)
                                layoutManager.scrollToPositionWithOffset(adapter.itemCount - 1, view?.bottom ?: 0)
                            }
                        }
                    })
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reached after either branch and after a caught exception; it can run before the
            // posted merge does.
            loading = false
        }).start()
    }


    //初始化声音管理器
    fun initRecordSoundManager() {
        // Uses the shared RecordSoundManager instance and attaches this fragment's panel and
        // listener to it.
        recordSoundManager = RecordSoundManager.getInstance().apply {
            setShowLayout(recordVoiceAnim)
            setRecordListener(object : RecordListener {
                override fun onRecordStart() {
                    Logger.logInfo("录音开始")
                }

                // The finished file path and elapsed seconds go out as a code1002 event to
                // groupFragEventName; this fragment does not send the message itself.
                override fun onRecordFinish(outPath: String, param: Bundle?) {
                    Logger.logInfo("录音完成" + outPath + "录制时间" + recordSoundManager.elapsedSeconds)
                    //发送消息
                    CallBackUtil.getInstance().sendMessage(hostActivity, MsgConstants.groupFragEventName, MsgConstants.code1002,
                            recordSoundManager.elapsedSeconds, 0, outPath)
                }

                // Errors are only logged; the panel and countdown are not reset here.
                override fun onRecordError(err: String, errCode: Int, errBundle: Bundle?) {

                    Logger.logInfo("录音错误" + err)
                }
            })
        }


    }


    /**
     * No layout resource is used; the view tree is built in createPlaceholderView and initViews.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Nothing loads automatically; history arrives only through loadMessages.
     */
    override fun loadData() {

    }


    /**
     * Created on first lookup; maps view ids to views found in the current view tree.
     */
    private var viewCache32: HashMap<Int, View?>? = null

    /**
     * 清除缓存数据
     */
    override fun clearViewCache() {
        // Called from onDestroyView so views from a destroyed tree are not returned once the view
        // is rebuilt.
        viewCache32?.clear()
    }


    /**
     * 从缓存数据中查找控件
     * @see View.findViewById
     */
    override fun <T : View> findCachedView(id: Int): T? {
        // A cached null counts as a miss, so ids not found are searched again on later calls.
        if (viewCache32 == null) {
            viewCache32 = HashMap()
        }
        var v = viewCache32!![id]
        if (v == null) {
            val view = this.view
            if (view == null) {
                return null
            } else {
                v = view.findViewById<View>(id)
                viewCache32!![id] = v
            }
        }
        // Unchecked cast: asking for the wrong view type fails at the caller, not here.
        return v as T?
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears after the base teardown so the next view tree starts with an empty cache.
        clearViewCache()
    }
}
