/*
 * Shows one chat's message list above an edit bar and runs voice recording for that chat, with
 * every view built in code by createContentView. initArgs reads the chat type and id first, and
 * initView then sets the adapter flags and calls setupListeners, which ties the edit bar's sound
 * callbacks to RecordSoundManager and adds a scroll listener that asks MsgGroupManager for an
 * older page. Outside code supplies data through loadMessages, addMessage, removeMessage and the
 * update methods; the last three find rows through findMessageById, whose extraP index they then
 * use as the adapter position. Paging state is shared through cursorTime, hasMore and canLoadMore,
 * and EventBus stays registered from initArgs until onDestroy.
 */
package com.melnodex.model_message.fragments

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.telrano.module_im.models.MsgChatItemModel
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseFragment
import com.valtarex.model.EBUserUnRegist
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.KLinearLayoutManager
import com.dorlelor.views.common_sound_edit.RecordListener
import com.dorlelor.views.common_sound_edit.RecordSoundManager
import com.dorlelor.views.common_sound_edit.RecordSoundShowLayout
import com.melnodex.model_message.R
import com.melnodex.model_message.adapters.MsgGroupFragAdp
import com.melnodex.model_message.constants.MsgTypes
import com.melnodex.model_message.listener.DeviceActionListener
import com.melnodex.model_message.group_event.MsgGroupManager
import com.melnodex.model_message.models.MsgSlcNoticeItemModel
import com.melnodex.model_message.models.UpIMModel
import com.melnodex.model_message.views.MsgEditLayout
import com.melnodex.model_message.views.MsgImageLayout
import com.melnodex.model_message.views.MsgRecycleView
import com.melnodex.model_message.views.MsgVideoLayout
import com.google.gson.Gson
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.ToastUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// 群聊消息Fragment
open class MsgNGroupFragment: BaseFragment() {

    /**
     * Supplies every layout param and size conversion used in createContentView.
     */
    private val sizeHelper = ParamsUtil.getLazyInstance()

    // 声明消息项容器布局 根布局
    private lateinit var rootFragView: RelativeLayout
    // 消息列表视图
    private lateinit var recyclerView: MsgRecycleView
    // 列表布局管理器
    private lateinit var linearLayoutManager: KLinearLayoutManager
    // 消息列表适配器
    private lateinit var adapter: MsgGroupFragAdp
    // 文本消息编辑框
    private lateinit var editLayout: MsgEditLayout

    // 录音时 中间浮动动画界面
    private lateinit var recordVoiceAnim: RecordSoundShowLayout

    // 录音管理
    lateinit var recordSoundManager: RecordSoundManager

    // 分页时间
    var cursorTime = 0L
        /**
         * Paging cursor sent with dispatchPullRefresh; only loadMessages sets it, and no pull is
         * sent while it is 0 or less.
         */
        private set
    // 最后一次请求加载的分页时间
    private var lastLoadTime = 0L

    private var isSoundRecordingAllowed = false

    // 标记是否存在特殊群组
    private var isSpecialGroupType = false

    // 标记当前聊天窗口类型
    var groupType = 0
        /**
         * Read from arguments; 2 turns on the adapter's selectMode and 1 allows the
         * unregistered-sender display; also passed into MsgEditLayout, UpIMModel and the pull
         * request.
         */
        private set

    // 标记当前聊天窗口的id
    var groupId = ""
        /**
         * An empty string when the argument is missing; compared against adminUserId, the
         * group/peer prefixes and the userId of unregister events.
         */
        private set

    // 当前用户状态
    private var userStatus: Int = -1

    // 用户是否已注销
    private var userUnRegist = false

    // 正在滑动状态
    var isScrolling: Boolean = false

    // 刷新时第一个Item底部所在位置
    var refreshOffset: Int = 0

    // 是否还有更多未加载
    var hasMore: Boolean = false
        /**
         * Taken from hasUnLoaded in loadMessages; the scroll listener requests an older page only
         * while it is true.
         */
        private set
    /**
     * When groupId equals this value, initView hides the edit bar.
     */
    private var adminUserId = "admin456"

    /**
     * Registers with EventBus before reading arguments, so onMessageEvent can fire as soon as this
     * runs; createContentView hands groupType and groupId to MsgEditLayout, so this must run
     * first. A missing UserStatus reads as -1, and without a bundle every field keeps its default.
     */
    override fun initArgs() {
        EventBus.getDefault().register(this)
        val bundle = arguments
        if (bundle!=null){
            groupType = bundle.getInt("groupType")
            groupId = bundle.getString("groupId") ?: ""
            userStatus = bundle.getInt("UserStatus",-1)
            // Cleared before the checks, so only type 1 with status 2 ends up true and type 2
            // never does.
            userUnRegist = false
            if (groupType == 2){
                isSpecialGroupType = true
            }else if (groupType == 1 && userStatus == 2){
                userUnRegist = true
            }
            Logger.debug("ddMsg","groupType:" + groupType + "  userStatus:" + userStatus + "  mUserUnRegist:" + userUnRegist)
        }
    }

    private var gson = Gson()

    /**
     * Appends one incoming message, adds a time label where needed and keeps the list pinned to
     * the bottom only if it already was; a null message does nothing, and any exception is printed
     * and swallowed.
     */
    fun addMessage(msgChatItemModel: MsgChatItemModel?){
        if (msgChatItemModel!=null){
            try {
                val groupData: ArrayList<MsgChatItemModel> = adapter.chatItems
                //查找当前List位置 当前显示的末尾位置
                val lastVisPos = linearLayoutManager.findLastVisibleItemPosition()
                //是否需要置底
                var isScrollToBtm = false
                // The check runs before the append. Example: 20 items with the last visible index
                // 19 gives 20 == 19 + 1, so the list follows the new message; if the user has
                // scrolled up to index 12, it does not.
                if (adapter.itemCount == lastVisPos + 1) {
                    isScrollToBtm = true
                }
                // The first message in an empty list always gets a time label.
                if (groupData.isEmpty()) {
                    val systemCompareTime = "" + msgChatItemModel.dataTime
                    msgChatItemModel.systemTxt = CommonUtils.getTimeByYMDHM(systemCompareTime)
                } else {
                    //拿到上一条消息  设置时间系统txt
                    val lastIndex = groupData.lastOrNull()
                    if (lastIndex != null) {
                        // Skips the gap check when the last row is a time label or a loading row,
                        // so such a row never causes a label to be added.
                        if (lastIndex.type != MsgTypes.MessageKeyTable.getTypeSystemTime() && lastIndex.type != MsgTypes.MessageKeyTable.getTypeLoading()) {
                            val lastCompareTime = lastIndex.dataTime
                            val nextCompareTime = msgChatItemModel.dataTime
                            // Example: last dataTime 1000 and new dataTime 1181 gives a label;
                            // 1180 does not, since the gap must be more than 180.
                            if (nextCompareTime - lastCompareTime > 180) {
                                val systemCompareTime = "" + nextCompareTime
                                msgChatItemModel.systemTxt = CommonUtils.getTimeByYMDHM(systemCompareTime)
                            }
                        }
                    }
                }

                groupData.add(msgChatItemModel)

                // Runs after the current frame and searches from the first visible index to the
                // end for a row whose id matches the new message's; a negative first-visible index
                // (nothing laid out) starts the search at 0.
                recyclerView.post {

                    //  先判定当前存不存在此条消息 如果存在那么更新全部
                    val index = linearLayoutManager.findFirstVisibleItemPosition()
                    var exists = false
                    val size = groupData.size
                    var i = if (index < 0) 0 else index

                    if (i < size) {
                        while (i < size) {
                            if (CommonUtils.isEqualOrBothEmpty(msgChatItemModel.id, groupData[i].id)) {
                                exists = true
                                break
                            }
                            i++
                        }
                    }

                    // A match refreshes the whole list; otherwise only an insertion is reported.
                    if (exists){
                        adapter.notifyDataSetChanged()
                    }else{
                        adapter.notifyItemInserted(groupData.size)
                    }
                    if (isScrollToBtm){
                        linearLayoutManager.smoothScrollToPosition(recyclerView,null,adapter.itemCount - 1)
                    }
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * Uses the extraP that findMessageById has just written for the match as the row index; type
     * is not read.
     */
    fun removeMessage(id: String,type: Int){
        try {
            val item = findMessageById(id)
            if (item != null){
                if (item.extraP < 0){
                    return
                }

                if (CommonUtils.isEqualOrBothEmpty(item.id,id)){
                    Logger.info("删除状态 $id 位置 ${item.extraP}")
                    val data: ArrayList<MsgChatItemModel> = adapter.chatItems
                    recyclerView.post {
                        if (data.isNotEmpty()){
                            // Checks the index again inside the posted block because the list may
                            // have shrunk before it runs.
                            if (item.extraP < data.size){
                                adapter.notifyItemRemoved(item.extraP)
                                // Rebinds every row from the removed index to the end so their
                                // positions stay consistent with the list.
                                adapter.notifyItemRangeChanged(item.extraP,data.size - item.extraP)
                                data.removeAt(item.extraP)
                            }
                        }
                    }
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    // 更新作业上传状态
    fun updateSendHwStatus(teacherId: String){
        // Applies only when the id is non-empty and equals the logged-in user's id.
        if (teacherId.isNotEmpty() && teacherId == UserSession.getInstance().userId){
            editLayout.setSendHwStatus(true)
        }
    }

    /**
     * Returns a fresh empty list before createContentView has created the adapter, instead of
     * throwing on the lateinit field.
     */
    fun getMessages(): ArrayList<MsgChatItemModel>{
        if (::adapter.isInitialized) {
            return adapter.chatItems
        }
        return ArrayList()
    }

    /**
     * Scans in order and writes each scanned item's index into extraP until the first id match,
     * judged by isEqualOrBothEmpty. Example: ids [a, b, c] searched for b sets a.extraP=0 and
     * b.extraP=1, then returns b. Items after the match keep their old extraP. An empty list or
     * any exception, including an uninitialized adapter, returns null.
     */
    fun findMessageById(msgId: String): MsgChatItemModel?{
        try {
            val data: ArrayList<MsgChatItemModel> = adapter.chatItems
            if (data.isEmpty()){
                return null
            }
            var i = 0
            val len = data.size
            if (i < len){
                while (i < len){
                    val value: MsgChatItemModel = data[i]
                    value.extraP = i
                    if (CommonUtils.isEqualOrBothEmpty(msgId,value.id)){
                        return value
                    }
                    i++
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        return null
    }

    // 第一个可见条目的位置
    fun getFirstPosition(): Int = linearLayoutManager.findFirstVisibleItemPosition()

    /**
     * Returns 0 until the adapter exists.
     */
    fun getItemCount(): Int {
        if (::adapter.isInitialized) {
            return adapter.itemCount
        }
        return 0
    }

    /**
     * 初始化录音
     */
    fun initRecordSound() {
        recordSoundManager = RecordSoundManager.getInstance()
        //设置录音和动画聚合 ； 绑定界面
        recordSoundManager.setShowLayout(recordVoiceAnim)

        //设置写入数据的 录音需要的监听
        recordSoundManager.setRecordListener(object : RecordListener{

            override fun onRecordStart() {
                Logger.info("录音开始")
            }

            override fun onRecordError(err: String, errorCode: Int, obj: Bundle?) {
                Logger.info("录音错误${err}")
            }

            override fun onRecordFinish(outPath: String, obj: Bundle?) {
                // The elapsed time is read when the finish callback fires and sent as durtion
                // together with the file path and this chat's id and type.
                val duration = recordSoundManager.elapsedSeconds
                Logger.info("录音完成${outPath}录制时间${duration}")
                //封装模型
                val imUpModel = UpIMModel()
                imUpModel.upLoadPath = outPath
                imUpModel.durtion = duration.toLong()
                imUpModel.groupId = groupId
                imUpModel.groupType = groupType
                MsgGroupManager.getInstance().dispatchLocalImage(imUpModel)
            }

        })
    }

    /**
     * 设置监听和初始化内容
     */
    private fun setupListeners() {

        //设置编辑点击语音的回掉
        editLayout.setSoundTouchListener(object : DeviceActionListener {
            // Jumps without animation to the last row, aligned to the top.
            override fun onSelectDevice(string: String) {
                //置底
                linearLayoutManager.scrollToPositionWithOffset(adapter.itemCount - 1, 0)
            }

            // Hides and resets the overlay, then stops recording. Example: elapsedSeconds 1 always
            // stops with true and shows the too-short toast; 2 or more lets editLayout.cancel
            // decide.
            override fun onCancel() {
                recordVoiceAnim.dismiss()
                recordVoiceAnim.resetAnimation()
                //录音时长过短时提示录音时间太短
                if (recordSoundManager != null) {
                    if (recordSoundManager.elapsedSeconds > 1) {
                        recordSoundManager.stopRecord(editLayout.cancel)
                    } else {
                        recordSoundManager.stopRecord(true)
                        ToastUtils.show(baseActivity.resources.getString(R.string.basetxt_the_re_short3121))
                    }
                }
            }

            // Shows the overlay, then starts the recording and a countdown of 60 * 1000 = 60000.
            override fun onPlay(string: String) {
                recordVoiceAnim.show()
                recordVoiceAnim.setStatus(baseActivity.resources.getString(R.string.sound_status_cancel_txt))
                if (recordSoundManager != null) {
                    recordSoundManager.startRecord()
                    recordSoundManager.startCountDown((60 * 1000).toLong())
                }
            }

            // onRemove and onRename both pass editLayout.cancel to setHideCountdown; they differ
            // only in the status text shown.
            override fun onRemove(string: String) {
                //刷新录音
                recordSoundManager.setHideCountdown(editLayout.cancel)

                recordVoiceAnim.setStatus(baseActivity.resources.getString(R.string.sound_status_cancel_txt))
            }

            override fun onRename(string: String) {

                recordSoundManager.setHideCountdown(editLayout.cancel)
                recordVoiceAnim.setStatus(baseActivity.resources.getString(R.string.sound_btn_press_cancel_txt))

            }

            override fun onRefresh() {
                linearLayoutManager.scrollToPositionWithOffset(adapter.itemCount - 1, 0)
            }

        })

        // Sets recordSoundManager before any sound callback can read the lateinit field.
        initRecordSound()

        //设置滚动监听
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener(){

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                Logger.info("存在滚动$newState")

                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING){
                    isScrolling = true
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    if (isScrolling){
                        isScrolling = false

                        //获取第一个Item位置
                        val position = linearLayoutManager.findFirstVisibleItemPosition()
                        //第一个可见位置为列表顶部
                        if (position == 0){
                            val firstItem = linearLayoutManager.findViewByPosition(position)
                            //确认第一个View是到顶状态
                            if (firstItem != null && firstItem.top == 0){
                                //换取第一个view的底部所在位置
                                refreshOffset = firstItem.bottom
                                Logger.info("刷新位置在$refreshOffset")
                                val hasMore = hasMore
                                val canLoadBottomMore = canLoadMore
                                if (hasMore){
                                    // A pull needs hasMore, no pull already in flight (canLoadMore
                                    // false) and a positive cursor. Setting canLoadMore true
                                    // blocks repeats until loadMessages clears it. The request is
                                    // sent only if row 0 is a loading row, which is set to status
                                    // 0 and redrawn first.
                                    if (!canLoadBottomMore && cursorTime > 0){
                                        canLoadMore = true
                                        //将相关位置更新为加载条目  请求时间切片
                                        val item = adapter.chatItems.firstOrNull()
                                        if (item != null && item.type == MsgTypes.MessageKeyTable.getTypeLoading()){
                                            item.status = 0
                                            adapter.notifyItemChanged(0)
                                            MsgGroupManager.getInstance().dispatchPullRefresh(cursorTime,groupId,groupType)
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
        // Called last, after all listeners are set, with the add and remove message keys and zero
        // or empty values for the rest.
        CallBackUtil.getInstanceLazy().sendMessage(
            baseActivity,
            MsgTypes.MessageKeyTable.getKeyMsgAdd(),
            MsgTypes.MessageKeyTable.getKeyMsgRemove(),
            0,
            0,
            ""
        )
    }

    // 标记是否正在加载更多
    var canLoadMore = true

    /**
     * 重置输入框状态
     */
    fun resetEditState(){
        editLayout.clearNotice()
    }

    fun setUserToEdit(item: MsgSlcNoticeItemModel?){
        editLayout.setUserToEdit(item)
    }

    /**
     * Stores the paging state at once but defers the list swap and scroll through Dimens.post. A
     * null list keeps the current rows; an empty list replaces them but skips the scroll.
     * Direction 0 or any unlisted value goes to the bottom, 2 puts scrollToIndex at the top, and
     * -1 with scrollToIndex 19 places row 20 at refreshOffset pixels from the top.
     */
    fun loadMessages(
        items: ArrayList<MsgChatItemModel>?,
        scrollToIndex: Int,
        scrollDirection: Int,
        lastCursorTime: Long,
        loadLastTime: Long,
        hasUnLoaded: Boolean, // Has more to load
        allowSound: Boolean
    ) {
        canLoadMore = false
        this.hasMore = hasUnLoaded
        this.isSoundRecordingAllowed = allowSound
        this.cursorTime = lastCursorTime
        this.lastLoadTime = loadLastTime
        Logger.info("当前需要刷新的方向是 $scrollDirection 位置在 $scrollToIndex")

        Dimens.post {
            if (items != null){
                adapter.chatItems = items
                if (items.size > 0){
                    when(scrollDirection){
                        0-> {
                            linearLayoutManager.scrollToPositionWithOffset(adapter.itemCount - 1, 0)
                        }
                        -1->{
                            linearLayoutManager.scrollToPositionWithOffset(scrollToIndex + 1, refreshOffset)
                        }
                        2->{
                            linearLayoutManager.scrollToPositionWithOffset(scrollToIndex, 0)
                        }
                        else->{
                            linearLayoutManager.scrollToPositionWithOffset(adapter.itemCount - 1, 0)
                        }
                    }
                }
            }else{
                Logger.info("当前列表获取数据为空")
            }
        }
    }

    /**
     * Does nothing before the fragment has a view or when the list is empty.
     */
    fun scrollToBottom(){
        if (view != null){
            val count = adapter.itemCount
            if (count > 0 ){
                linearLayoutManager.scrollToPositionWithOffset(count - 1, 0)
            }
        }
    }

    fun clearEditText() {
        editLayout.focusEditText()
    }

    /**
     * Stores the new status on the matched row and redraws only that row on the next frame; value
     * is not read.
     */
    fun updateStatus(status: Int, msgId: String, value: Int){
        try {
            //更新全局
            val item = findMessageById(msgId)
            if (item != null){
                if (item.extraP < 0){
                    return
                }
                if (CommonUtils.isEqualOrBothEmpty(item.id,msgId)){
                    Logger.info("更新状态 ${status} 更新位置 ${item.extraP}")
                    item.status = status

                    //刷新指定索引
                    recyclerView.post {
                        adapter.notifyItemChanged(item.extraP)
                    }
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Same lookup and redraw as updateStatus, but writes playStatus.
     */
    fun updatePlayStatus(status: Int,msgId: String,value: Int){
        try {
            //更新全局
            val item = findMessageById(msgId)
            if (item != null){
                if (item.extraP < 0){
                    return
                }
                if (CommonUtils.isEqualOrBothEmpty(item.id,msgId)){
                    Logger.info("更新播放状态 ${status} 更新位置 ${item.extraP} 当前的整体状态 ${item.status}")
                    item.playStatus = status

                    //刷新指定索引
                    recyclerView.post {
                        adapter.notifyItemChanged(item.extraP)
                    }
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * The status argument carries the progress. The visible row view is updated directly without
     * an adapter notify; an off-screen row has no view here, so only the model changes.
     */
    fun updateUploadProgress(status: Int,msgId: String,value: Int){
        try {
            //更新全局
            val item = findMessageById(msgId)
            if (item != null){
                if (item.extraP < 0){
                    return
                }
                if (CommonUtils.isEqualOrBothEmpty(msgId,item.id)){
                    Logger.info("上传状态 ${status} 更新位置 ${item.extraP}")
                    item.progress = status
                    //查找当前可见Item范围
                    //更新视频或图片的上传进度
                    val childAt = linearLayoutManager.findViewByPosition(item.extraP)
                    if (childAt is MsgVideoLayout){
                        childAt.setProgress(status)
                    }else if (childAt is MsgImageLayout){
                        childAt.setProgress(status)
                    }
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Returns 0 because the view tree comes from createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Order matters: the root RelativeLayout holds a vertical content column, the record overlay
     * is added to the root after that column so it is drawn on top, and the manager and adapter
     * are attached last, so the lateinit fields exist only once this returns.
     */
    override fun createContentView(): View {
        val mutableMap = HashMap<Int,Int>()
        // 创建顶部根布局（相对布局）
        rootFragView = RelativeLayout(baseActivity).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundColor(resources.getColor(R.color.color_f8))
        }

        // 创建内容布局
        val baseLay = LinearLayout(baseActivity).apply {
            orientation = LinearLayout.VERTICAL
            sizeHelper.applyDefaultLayoutParams(
                sizeHelper.typeRelative,
                this,
                sizeHelper.matchParent,
                sizeHelper.matchParent,
                sizeHelper.defaultMargin,
                sizeHelper.defaultMargin
            )
        }
        // 应用到根布局作为rootFragView的子控件
        rootFragView.addView(baseLay)

        // 初始化成员变量
        recyclerView = MsgRecycleView(baseActivity)
        // Height 0 with weight 1 lets the list take whatever height the edit bar leaves.
        sizeHelper.setLinearWeightParams(recyclerView,sizeHelper.matchParent, 0, 1f).also {
            // 设置默认属性
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        }

        // 将recyclerView添加到根布局中
        baseLay.addView(recyclerView)

        // RecyclerView 性能优化核心设置
        recyclerView.apply {
            // Turning off change animations keeps the frequent single-row notifies from status and
            // progress updates from flashing.
            setHasFixedSize(true) // Item大小固定，优化测量
            itemAnimator?.changeDuration = 0L // 禁用变更动画（避免闪烁）
            (itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        }

        // 初始化editLayout并添加到baseLay
        editLayout = MsgEditLayout(baseActivity,groupType,groupId)
        sizeHelper.applyDefaultLayoutParams(
            sizeHelper.typeLinear,
            editLayout,
            sizeHelper.matchParent,
            sizeHelper.wrapContent,
            sizeHelper.defaultMargin,
            sizeHelper.defaultMargin
        ).also { editLayout.setMinimumHeight(sizeHelper.getHeightPx(120f)) }
        baseLay.addView(editLayout)

        //创建录制动画相关
        recordVoiceAnim = RecordSoundShowLayout(baseActivity)
        // Centres the 340-by-340 scaled overlay within the root.
        mutableMap[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        sizeHelper.setRelativeRulesOnly(
            recordVoiceAnim,
            sizeHelper.getWidthPx(340f),
            sizeHelper.getWidthPx(340f),
            mutableMap
        )
        rootFragView.addView(recordVoiceAnim)

        sizeHelper.setCustomBackground(
            recordVoiceAnim,
            ThemeColors.colorTranslucent,
            0,
            sizeHelper.scaledWidth8,
            sizeHelper.scaledWidth8,
            sizeHelper.scaledWidth8,
            sizeHelper.scaledWidth8,
            0f,
            false
        )
        // Starts the overlay in its reset state before any recording.
        recordVoiceAnim.resetAnimation()

        // 线性布局管理器（实例变量）
        linearLayoutManager = KLinearLayoutManager(
            context, RecyclerView.VERTICAL, false
        )

        recyclerView.layoutManager = linearLayoutManager
        adapter = MsgGroupFragAdp(baseActivity)
        recyclerView.adapter = adapter

        return rootFragView
    }

    /**
     * Needs the adapter and editLayout from createContentView. Clears the edit notice when groupId
     * starts with neither the group prefix nor the peer prefix, then wires the listeners.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        adapter.selectMode = isSpecialGroupType
        editLayout.visibility = if (groupId == adminUserId) View.GONE else View.VISIBLE
        Logger.warn("ddMsg","setUserUnRegist:" + userUnRegist)
        adapter.showNoRegistSender(userUnRegist)
        if (!(CommonUtils.startsWithSafe(MsgTypes.MessageKeyTable.getGroupPrefix(),
            groupId) || CommonUtils.startsWithSafe(
            MsgTypes.MessageKeyTable.getPeerPrefix(),
            groupId))){
            resetEditState()
        }
        setupListeners()
    }

    override fun initData() {

    }

    /**
     * Matches the registration in initArgs, so events stop reaching this fragment once it is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    // 处理用户注销事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: EBUserUnRegist) {
        if ("EB_UserUnRegist" != messageEvent.event)
            return
        if (groupType != 1)
            return
        if (messageEvent.userId != groupId)
            return
        if (userStatus == 2)
            return
        userStatus = 2
        userUnRegist = true
        adapter.showNoRegistSender(true)
        adapter.notifyDataSetChanged()
    }

    /**
     * Passes the mention straight to the edit bar.
     */
    fun insertMention(uid: String, name: String) {
        editLayout.mentionUser(uid, name)
    }
}
