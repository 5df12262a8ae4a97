/*
 * Builds a chat screen entirely in code: a RelativeLayout root holds an input bar pinned to the
 * bottom, a message RecyclerView above it, a hidden overlay and a centred recording panel. Message
 * lists arrive through loadMessages, which replaces the whole list and picks a scroll target, and
 * through addMessage, which appends one item and may attach a time label. Per-message updates
 * first locate the row with findMessage, which writes the row's index into extraP for the caller
 * to use. Scrolling to the very top dispatches a pull-refresh through MsgGroupManager, gated by
 * hasMore, startSeq and loadIdle. Touch callbacks from the edit bar drive the shared
 * RecordSoundManager, and a finished recording is handed to MsgGroupManager as an upload model.
 */
package com.melnodex.model_message.chat

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.telrano.module_im.manager.IMManager
import com.telrano.module_im.models.MsgChatItemModel
import com.valtarex.ColorPalette
import com.valtarex.baseview.BaseScanFragment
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
import com.melnodex.model_message.group_event.MsgGroupManager
import com.melnodex.model_message.constants.MsgTypes
import com.melnodex.model_message.models.UpIMModel
import com.melnodex.model_message.views.MsgEditLayout
import com.melnodex.model_message.views.MsgImageLayout
import com.melnodex.model_message.views.MsgRecycleView
import com.melnodex.model_message.views.MsgVideoLayout
import com.google.gson.Gson
import com.tencent.imsdk.TIMConversationType
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtil

/**
 * 聊天界面Fragment
 */
class ChatFragment2 : BaseScanFragment() {
    lateinit var rootLayout: RelativeLayout//根布局
    lateinit var adapter: MsgChatAdapter//聊天列表数据
    lateinit var recyclerView: MsgRecycleView//聊天列表
    lateinit var layoutManager: KLinearLayoutManager//线性布局管理器
    lateinit var editLayout: MsgEditLayout//编辑输入框
    lateinit var placeholderLayout: RelativeLayout//占位区域
    lateinit var soundShowLayout: RecordSoundShowLayout//声波布局
    lateinit var recordSoundManager: RecordSoundManager//录音管理器

    private var isGroup: Boolean = false//是否是群组
    private var groupType: Int = 0//群组类型
    private var groupId: String = ""//群组Id
    /**
     * Set true by the scroll listener on drag or settle, and consumed at the next idle state, so
     * the top-of-list check only runs after a real scroll.
     */
    private var refreshing: Boolean = false//是否发生过滚动
    /**
     * The bottom edge in pixels of row 0, captured when the list rests at the top; loadMessages
     * uses it as the scroll offset for direction -1.
     */
    private var refreshPosition: Int = 0//刷新的位置
    private val gson = Gson()//序列化对象
    private var hasMore: Boolean = false//是否还有更多
    private var hasPrevious: Boolean = false//是否存在之前的数据
    /**
     * The top sequence from the latest loadMessages call; it is passed to dispatchPullRefresh, and
     * a pull is only sent while it is above zero.
     */
    private var startSeq: Long = 0//起始位置
    private var endSeq: Long = 0//结束位置
    /**
     * Set false by loadMessages and set true by the scroll listener when it dispatches a pull, so
     * within this class at most one pull follows each load. It starts true, so no pull is sent
     * before the first load.
     */
    private var loadIdle: Boolean = true//是否正在加载数据
    /**
     * 存放已经找到过的View
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * rootLayout is assigned only here, and initViews adds every child to it, so this must run
     * before initViews.
     */
    override fun createPlaceholderView(): View {
        rootLayout = RelativeLayout(hostActivity)
        var rootLayoutLp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootLayout.layoutParams = rootLayoutLp
        rootLayout.setBackgroundColor(resources.getColor(R.color.color_f8))
        return rootLayout
    }

    /**
     *初始化参数
     */
    override fun initParams() {
        // A missing groupType key reads as 0 and a missing groupId becomes "". isGroup is only
        // ever set to true here, and the adapter built in initViews reads it, so this must run
        // first.
        var bundle = arguments
        if (bundle != null) {
            this.groupType = bundle.getInt("groupType")
            this.groupId = bundle.getString("groupId") ?: ""
            if (IMManager.getInstance()
                    .toConversationType(groupType) == TIMConversationType.Group
            ) {
                this.isGroup = true
            }
        }
    }

    /**
     *初始化视图
     */
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // The same rule map is reused without clearing, so later views also get the earlier rules:
        // the placeholder receives ALIGN_PARENT_BOTTOM and ABOVE, and the sound panel receives
        // those two plus CENTER_IN_PARENT.
        var paramsUtil = ParamsUtil.getInstanceLazy()
        var giveLps = HashMap<Int, Int>()
        editLayout = MsgEditLayout(hostActivity, groupType, groupId)
        //底部
        giveLps.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        paramsUtil.applyRelativeSizeRules(
            editLayout,
            paramsUtil.getMatchParent(),
            paramsUtil.getWrapContent(),
            giveLps
        )
        editLayout.minimumHeight = paramsUtil.scaleHeightInt(120f)
        rootLayout.addView(editLayout)
        //列表
        recyclerView = MsgRecycleView(hostActivity)
        var viewLp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Keeps the list in the space above the input bar so the last rows are not covered by it.
        viewLp.addRule(RelativeLayout.ABOVE, editLayout.id)
        recyclerView.layoutParams = viewLp
        layoutManager = KLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        adapter = MsgChatAdapter(hostActivity, isGroup)
        recyclerView.adapter = adapter
        rootLayout.addView(recyclerView)
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false//关闭条目变化动画
        //占位
        placeholderLayout = BaseRelativeLayout(hostActivity)
        giveLps.put(RelativeLayout.ABOVE, editLayout.id)
        paramsUtil.applyRelativeSizeRules(
            placeholderLayout,
            paramsUtil.getMatchParent(),
            paramsUtil.getMatchParent(),
            giveLps
        )
        rootLayout.addView(placeholderLayout)
        placeholderLayout.setBackgroundColor(0x60FFFFFF)
        placeholderLayout.visibility = View.GONE
        //声波
        soundShowLayout = RecordSoundShowLayout(hostActivity)
        giveLps.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        paramsUtil.applyRelativeSizeRules(
            soundShowLayout,
            paramsUtil.scaleWidthInt(340f),
            paramsUtil.scaleWidthInt(340f),
            giveLps
        )
        rootLayout.addView(soundShowLayout)
        paramsUtil.setBackgroundCornerStyle(
            soundShowLayout,
            ColorPalette.getColorCoral(),
            0,
            paramsUtil.getDimen8(),
            paramsUtil.getDimen8(),
            paramsUtil.getDimen8(),
            paramsUtil.getDimen8(),
            0f,
            false
        )
        // The panel is created hidden and is only shown from onPlay when recording starts.
        soundShowLayout.dismiss()
        //录音按钮触摸监听
        editLayout.setSoundTouchListener(object : DeviceActionListener {

            // A press starts recording: the panel shows the cancel hint, then recording and a
            // countdown of 60 * 1000L begin on the shared manager.
            override fun onPlay(from: String) {
                if (soundShowLayout != null) {
                    soundShowLayout.show()
                    soundShowLayout.setStatus(hostActivity.resources.getString(R.string.sound_status_cancel_txt))
                }
                if (recordSoundManager != null) {
                    recordSoundManager.startRecord()
                    recordSoundManager.startCountDown(60 * 1000L)
                }
            }

            // On release the panel is reset and hidden. When more than one second has elapsed,
            // editLayout.cancel is passed to stopRecord. Otherwise stopRecord(true) is called and
            // the too-short toast is shown. For example, 1 elapsed second takes the toast path and
            // 2 seconds take the cancel-flag path. The countdown is stopped in every case.
            override fun onCancel() {
                if (soundShowLayout != null) {
                    soundShowLayout.resetAnimation()
                    soundShowLayout.dismiss()
                }
                if (recordSoundManager != null) {
                    if (recordSoundManager.getElapsedSeconds() > 1) {
                        recordSoundManager.stopRecord(editLayout.cancel)
                    } else {
                        recordSoundManager.stopRecord(true)
                        ToastUtil.show(hostActivity.resources.getString(R.string.basetxt_the_re_short3121))
                    }
                    recordSoundManager.stopCountDown()
                }
            }

            // Both this and onRename forward editLayout.cancel to setHideCountdown; they differ
            // only in the status text shown on the panel.
            override fun onRemove(from: String) {
                recordSoundManager.setHideCountdown(editLayout.cancel)
                if (soundShowLayout != null) {
                    soundShowLayout.setStatus(hostActivity.resources.getString(R.string.sound_status_cancel_txt))
                }
            }

            override fun onRename(error: String) {
                recordSoundManager.setHideCountdown(editLayout.cancel)
                if (soundShowLayout != null) {
                    soundShowLayout.setStatus(hostActivity.resources.getString(R.string.sound_btn_press_cancel_txt))
                }
            }

            // Jumps to the last row with no offset, so the newest message sits at the top of the
            // view.
            override fun onSelectDevice(from: String) {
                layoutManager.scrollToPositionWithOffset(adapter.itemCount - 1, 0)
            }

            override fun onRefresh() {
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(adapter.itemCount - 1, 0)
                }
            }
        })
        // Must run after soundShowLayout is created, because the manager is given that panel.
        initRecordSound()
        // At the idle state after a scroll, this checks whether row 0 is visible with its top edge
        // exactly at 0. If so, it stores row 0's bottom edge. When hasMore is set, loadIdle is
        // false, startSeq is above zero and the first message has type code3002, it resets that
        // row's status to 0, redraws it and asks MsgGroupManager for older messages.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                Logger.logInfo("存在滚动$newState")
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    setRefreshing(true)
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isRefreshing()) {
                        setRefreshing(false)
                        val firstVisibleItemPosition: Int =
                            layoutManager.findFirstVisibleItemPosition()
                        if (firstVisibleItemPosition == 0) {
                            val view = layoutManager.findViewByPosition(firstVisibleItemPosition)
                            if (view != null) {
                                if (view.top == 0) {
                                    // Example: if row 0 ends at 96 px, refreshPosition becomes 96,
                                    // and a following direction -1 load places its target row 96
                                    // px from the top.
                                    setRefreshPosition(view.bottom)
                                    Logger.logInfo("刷新位置在" + getRefreshPosition())
                                    if (hasMoreMessages()) {
                                        if (!isLoadIdle() && getStartSeq() > 0) {
                                            // Flips the flag before dispatching, so further
                                            // top-of-list scrolls send nothing until loadMessages
                                            // runs again.
                                            setLoadIdle(true)
                                            val model = isHostAdapter().getMessages().firstOrNull()
                                            model?.let {
                                                if (it.type == MsgConstants.code3002) {
                                                    it.status = 0
                                                    isHostAdapter().notifyItemChanged(0)
                                                    MsgGroupManager.getInstanceLazy()
                                                        .dispatchPullRefresh(
                                                            getStartSeq(),
                                                            isHostParamsId(),
                                                            isGroupVisible()
                                                        )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        // Sent last, after every view and the recorder have been set up.
        CallBackUtil.getInstanceLazy().sendMessage(
            hostActivity,
            MsgConstants.groupFragEventName,
            MsgConstants.code5001, 0, 0, ""
        )
    }

    /**
     * These accessors expose fragment state to the callbacks and posted runnables; isGroupVisible
     * returns groupType and isHostParamsId returns groupId.
     */
    fun isGroupVisible(): Int {
        return groupType
    }

    fun isHostParamsId(): String {
        return groupId
    }

    fun isHostAdapter(): MsgChatAdapter {
        return adapter
    }

    fun isHostRecyclerView(): MsgRecycleView {
        return recyclerView
    }

    fun isHostLayoutManager(): KLinearLayoutManager {
        return layoutManager
    }

    fun setRefreshing(refreshing: Boolean) {
        this.refreshing = refreshing
    }

    fun isRefreshing(): Boolean {
        return refreshing
    }

    fun setRefreshPosition(position: Int) {
        this.refreshPosition = position
    }

    fun getRefreshPosition(): Int {
        return refreshPosition
    }

    fun isHostEditLayout(): MsgEditLayout {
        return editLayout
    }

    fun isHostSoundShowLayout(): RecordSoundShowLayout {
        return soundShowLayout
    }

    /**
     * Scans the adapter's list in order and writes each visited index into extraP, so the matching
     * model carries its own current position. It returns the first model whose id matches by
     * isEqualOrBothEmpty. An empty msgId therefore matches the first model with an empty id. It
     * returns null for an empty list, for no match, or when an exception is caught.
     */
    fun findMessage(msgId: String): MsgChatItemModel? {
        try {
            val models = adapter.getMessages()
            if (models.isEmpty()) {
                return null
            }
            for (j in 0 until models.size) {
                val msg = models[j]
                msg.extraP = j
                if (CommonUtils.isEqualOrBothEmpty(msgId, msg.id)) {
                    return msg
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     *更新上传进度
     */
    fun updateUploadProgress(uploadProgress: Int, msgId: String, msgLevel: Int) {
        // The progress is stored on the model, and the visible row is updated directly without a
        // rebind if it is a MsgVideoLayout or MsgImageLayout. findViewByPosition gives null for
        // rows that are not laid out, and then only the model changes.
        try {
            val msg = findMessage(msgId)
            if (msg != null) {
                if (msg.extraP < 0) {
                    return
                }
                if (CommonUtils.isEqualOrBothEmpty(msgId, msg.id)) {
                    Logger.logInfo("上传状态 " + uploadProgress + " 更新位置 " + msg.extraP)
                    msg.progress = uploadProgress
                    val view: View? = layoutManager.findViewByPosition(
                        msg.extraP
                    )
                    if (view != null && view is MsgVideoLayout) {
                        view.setProgress(uploadProgress)
                    } else if (view != null && view is MsgImageLayout) {
                        view.setProgress(uploadProgress)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     *更新播放状态
     */
    fun updatePlayStatus(status: Int, msgId: String, msgLevel: Int) {
        // Stores the play status and posts a single-row change at extraP. The index is read when
        // the runnable runs, not when it is posted.
        try {
            val msg = findMessage(msgId)
            if (msg != null) {
                if (msg.extraP < 0) {
                    return
                }
                if (CommonUtils.isEqualOrBothEmpty(msg.id, msgId)) {
                    Logger.logInfo(
                        "更新播放状态 " + status + " 更新位置 " + msg.extraP + " 当前的整体状态 " +
                                msg.status
                    )
                    msg.playStatus = status
                    recyclerView.post(Runnable {
                        isHostAdapter().notifyItemChanged(msg.extraP)
                    })
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 更新状态
     */
    fun updateStatus(status: Int, msgId: String, msgLevel: Int) {
        // Works like updatePlayStatus but writes the overall status field.
        try {
            val msg = findMessage(msgId)
            if (msg != null) {
                if (msg.extraP < 0) {
                    return
                }
                if (CommonUtils.isEqualOrBothEmpty(msg.id, msgId)) {
                    Logger.logInfo("更新状态 " + status + " 更新位置 " + msg.extraP)
                    msg.status = status
                    recyclerView.post(Runnable {
                        isHostAdapter().notifyItemChanged(msg.extraP)
                    })
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     *删除指定消息
     */
    fun removeMessage(msgId: String, msgLevel: Int) {
        try {
            // The index found here is used later by the posted runnable below.
            val msg = findMessage(msgId)
            if (msg != null) {
                if (msg.extraP < 0) {
                    return
                }
                if (CommonUtils.isEqualOrBothEmpty(msg.id, msgId)) {
                    Logger.logInfo("删除状态 " + msgId + " 位置 " + msg.extraP)
                    val models = adapter.getMessages()
                    // The item leaves the list on the posted runnable, right before the adapter is
                    // notified. Rows from the removed index to the end are rebound so their
                    // positions shift. For example, removing index 3 from 10 leaves 9 items, and
                    // rows 3 to 8 (count 6) are rebound.
                    recyclerView.post(Runnable {
                        models.removeAt(msg.extraP)
                        isHostAdapter().notifyItemRemoved(msg.extraP)
                        isHostAdapter().notifyItemRangeChanged(msg.extraP, models.size - msg.extraP)
                    })
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     *添加聊天记录
     */
    fun addMessage(model: MsgChatItemModel?) {
        // atBottom is decided before the append: it is true when the last visible position is
        // itemCount - 1. For example, with 20 items and last visible 19 it is true, and with last
        // visible 15 it is false. With 0 items and no visible row (-1) it is also true.
        if (model == null) {
            return
        }
        try {
            if (adapter != null) {
                val models = adapter.getMessages()
                val lastVisible: Int = layoutManager.findLastVisibleItemPosition()
                var atBottom = false
                if (adapter.getItemCount() == lastVisible + 1) {
                    atBottom = true
                }
                // The first message in an empty list always gets a formatted time label.
                if (models.isEmpty()) {
                    // This is fully qualified because a different CommonUtils is already imported
                    // for id comparison.
                    val formatTime = com.zalrabex.billing.utils.CommonUtils.getTimeByYMDHM(model.dataTime.toString() + "")
                    model.systemTxt = formatTime
                } else {
                    val msg = models.lastOrNull()
                    if (msg != null) {
                        // When the previous item is neither a system-time row nor a code3002 row,
                        // a label is added once the dataTime gap exceeds 180. For example, 1000
                        // then 1200 gives a gap of 200 and adds a label, while 1000 then 1100
                        // gives 100 and adds none.
                        if (msg.type != MsgTypes.MessageKeyTable.getTypeSystemTime() &&
                            msg.type != MsgConstants.code3002
                        ) {
                            val lastTime = msg.dataTime
                            val thisTime = model.dataTime
                            if (thisTime - lastTime > (3 * 60)) {
                                val formatTime =
                                    com.zalrabex.billing.utils.CommonUtils.getTimeByYMDHM(thisTime.toString() + "")
                                model.systemTxt = formatTime
                            }
                        }
                    }
                }
                // The model joins the list at once, so a findMessage call made before the posted
                // runnable runs already sees it.
                models.add(model)
                // On the UI thread this searches by id from the first visible row to the end. A
                // match triggers a full notifyDataSetChanged, and otherwise an insert is reported.
                recyclerView.post(Runnable {
                    var exits = false
                    var startVisible = layoutManager.findFirstVisibleItemPosition()
                    if (startVisible < 0) {
                        startVisible = 0
                    }
                    if (startVisible < models.size) {
                        var i = startVisible
                        while (i < models.size) {
                            var msg = models.get(i)
                            if (CommonUtils.isEqualOrBothEmpty(model.id, msg.id)) {
                                exits = true
                                break
                            }
                            i++
                        }
                    }
                    if (exits) {
                        isHostAdapter().notifyDataSetChanged()
                    } else {
                        isHostAdapter().notifyItemInserted(models.size)
                    }
                    // The list follows new messages only if the user was already at the bottom, so
                    // reading older history is not interrupted.
                    if (atBottom) {
                        layoutManager.smoothScrollToPosition(
                            isHostRecyclerView(),
                            null,
                            isHostAdapter().getItemCount() - 1
                        )
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hasMoreMessages(): Boolean {
        return hasMore
    }

    fun getStartSeq(): Long {
        return startSeq
    }

    fun setLoadIdle(loadIdle: Boolean) {
        this.loadIdle = loadIdle
    }

    fun isLoadIdle(): Boolean {
        return loadIdle
    }

    /**
     *加载消息
     */
    fun loadMessages(
        models: ArrayList<MsgChatItemModel>?,
        position: Int,
        direction: Int,
        topSeq: Long,
        lastSeq: Long,
        more: Boolean,
        previous: Boolean
    ) {
        // Clearing this makes the next top-of-list scroll eligible to dispatch a pull.
        loadIdle = false
        this.hasMore = more
        this.hasPrevious = previous
        this.startSeq = topSeq
        this.endSeq = lastSeq
        Logger.logInfo("当前需要刷新的方向是 " + direction + " 位置在 " + position)
        rootLayout.post(Runnable {
            if (models != null) {
                isHostAdapter().setMessages(models)
                if (models.size > 0) {
                    if (direction == -1) {
                        layoutManager.scrollToPositionWithOffset(
                            position + 1,
                            getRefreshPosition()
                        )
                    } else if (direction == 0) {
                        layoutManager.scrollToPositionWithOffset(isHostAdapter().itemCount - 1, 0)
                    } else if (direction == 2) {
                        layoutManager.scrollToPositionWithOffset(position, 0)
                    } else {
                        layoutManager.scrollToPositionWithOffset(isHostAdapter().itemCount - 1, 0)
                    }
                }
            } else {
                Logger.logInfo("当前列表获取数据为空")
            }
        })
    }

    /**
     *初始化录音管理器
     */
    fun initRecordSound() {
        // The manager comes from getInstance, and each call replaces its layout and listener with
        // this fragment's.
        this.recordSoundManager = RecordSoundManager.getInstance()
        recordSoundManager.setShowLayout(soundShowLayout)
        recordSoundManager.setRecordListener(object : RecordListener {
            override fun onRecordStart() {
                Logger.logInfo("录音开始")
            }

            // The elapsed seconds become the duration, and the file path plus this chat's group id
            // and type are sent through dispatchLocalImage. Errors are only logged.
            override fun onRecordFinish(outPath: String, param: Bundle?) {
                val recordTime = recordSoundManager.getElapsedSeconds()
                Logger.logInfo("录音完成${outPath}录制时间${recordTime}")
                val upIMModel = UpIMModel()
                upIMModel.upLoadPath = outPath
                upIMModel.durtion = recordTime.toLong()
                upIMModel.setGroupId(isHostParamsId())
                upIMModel.setGroupType(isGroupVisible())
                MsgGroupManager.getInstanceLazy().dispatchLocalImage(upIMModel)
            }

            override fun onRecordError(err: String, errCode: Int, param: Bundle?) {
                Logger.logInfo("录音错误${err}")
            }
        })
    }

    /**
     *获取布局id
     */
    override fun getLayoutId(): Int {
        // Returns 0; the view tree here is built in code by createPlaceholderView and initViews.
        return 0
    }

    /**
     * 通过id搜索视图缓存
     */
    override fun <T : View> findCachedView(id: Int): T? {
        // On a miss this looks the id up under getView() and caches the result. When the fragment
        // has no view it returns null without caching. A null lookup is stored as null, so the
        // next call searches again. The result is cast unchecked to T, so asking for the wrong
        // type fails where the value is used.
        if (viewCache == null) {
            this.viewCache = HashMap<Int, View?>()
        }
        var view: View? = viewCache?.get(id)
        if (view == null) {
            val rootView = getView() ?: return null
            view = rootView.findViewById(id)
            viewCache?.put(id, view)
        }
        return view as T?
    }

    /**
     * 加载数据
     */
    override fun loadData() {
    }

    override fun clearViewCache() {
        if (null != viewCache) {
            viewCache?.clear()
        }
    }

    /**
     * Clearing the cache keeps views from a destroyed hierarchy from being returned once the view
     * is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
