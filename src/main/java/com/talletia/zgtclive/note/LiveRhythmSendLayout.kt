/*
 * Builds, entirely in code, a panel where the user picks students from a list, sets playback
 * options for one score and sends that score to them through ApiClient. The host configures it
 * with setLiveType, setLiveRoomStu or setLiveRoomId, applyMusic and setListener, then calls
 * updateEmptyState to fill the list either from the supplied students or from a server request.
 * Pressing send first asks the server whether earlier scores are finished. If they are not, a
 * confirm dialog must be accepted before startPractice posts the score together with the option
 * flags. Each request starts the loading layer, each callback stops it, and failures are reported
 * by toast.
 */
package com.talletia.zgtclive.note

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.image.ImageLoader2
import com.valtarex.image.GlideOptions
import com.valtarex.loading.LoadingLayout
import com.valtarex.model.LiveRhythmFinishBean
import com.valtarex.model.LiveRhythmSendBean
import com.valtarex.model.LiveRhythmStuBean
import com.valtarex.model.RhythmPracticeBean
import com.valtarex.net.ApiClient
import com.valtarex.rhythm.view.NumberPickerDialog
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.viewd.OptionDialog3
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import com.talletia.zgtclive.R
import com.talletia.zgtclive.room.LiveDataManager
import com.talletia.zgtclive.note.adp.LiveRhythmSelectStuAdp

/**
 * The panel is built in init, so every view field is non-null once construction ends. The !!
 * accesses throughout rely on that.
 */
class LiveRhythmSendLayout(val mContext: Context) : RelativeLayout(mContext), View.OnClickListener {

    /**
     * Callbacks to the host. onCancel fires from the cancel button. onPracticeReady fires only
     * after a successful send whose returned list is non-empty.
     */
    interface OnRhythmActionListener {
        fun onCancel()
        fun onPracticeReady(list: List<RhythmPracticeBean>)
    }

    /**
     * Store the listener before the user can press cancel or send; a null listener makes both
     * events silently do nothing.
     */
    fun setListener(listener: OnRhythmActionListener) {
        this.listener = listener
    }

    /**
     * Only used when liveType equals LIVE_TYPE_NORMAL, where it is sent as RoomId in both the
     * finish check and the send request.
     */
    fun setLiveRoomId(liveRoomId: String) {
        this.liveRoomId = liveRoomId
    }

    /**
     * The list is read only by updateEmptyState on the LIVE_TYPE_NORMAL path, so it must be set
     * before that call.
     */
    fun setLiveRoomStu(useList: List<LiveRhythmStuBean.ListBean?>) {
        liveRoomStu = useList
    }

    /**
     * Decides which id the requests carry and where the student list comes from. The default of 0
     * differs from LIVE_TYPE_NORMAL, so an unset type takes the server-loading path.
     */
    fun setLiveType(liveType: Int) {
        this.liveType = liveType
    }

    /**
     * Sets the score to send and resets the option panel. The speed therefore jumps to the new
     * defaultSpeed, for example 90, even if the user had picked another value for the previous
     * score.
     */
    fun applyMusic(staffId: String, staffImage: String, defaultSpeed: Int) {
        musicId = staffId
        musicImage = staffImage
        this.defaultSpeed = defaultSpeed
        // With an empty image name no load is started, and contentImage keeps whatever it showed
        // before.
        if (musicImage.length > 0) {
            val url = ImageLoader2.instance.thumbnailUrl(musicImage)
            Glide.with(mContext).load(url).apply(GlideOptions.placeholderOptions(R.drawable.zhanwei_juxingv)).into(contentImage!!)
        }
        // Called last so that the reset uses the defaultSpeed assigned just above.
        resetPreparePanel()
    }

    /**
     * For LIVE_TYPE_NORMAL the list comes from setLiveRoomStu and is shown at once. Any other type
     * starts an asynchronous load by LiveId, and onLoadStudents later fills the list and the empty
     * view.
     */
    fun updateEmptyState() {
        if (liveType == LIVE_TYPE_NORMAL) {
            stuAdapter!!.setStuList(liveRoomStu as MutableList<LiveRhythmStuBean.ListBean>?)
            // Both null and an empty list show the empty view, which covers the list area.
            val show = liveRoomStu == null || liveRoomStu!!.isEmpty()
            emptyView!!.visibility = if (show) VISIBLE else GONE
        } else {
            loadStudents()
        }
    }

    override fun onClick(view: View?) {
        // Taps that CommonUtils.isFastClick reports within its 500 interval are ignored, so a
        // double tap cannot start two sends.
        if (CommonUtils.isFastClick(500)) {
            return
        }
        if (view === cancelButton) {
            if (listener != null) {
                listener!!.onCancel()
            }
        } else if (view === sendButton) {
            val ids = stuAdapter!!.selectedIds
            // Both a null and an empty selection stop here with a toast, and no request is made.
            if (ids == null || ids.isEmpty()) {
                ToastUtils.show("请选择要发送的学生")
                return
            }
            sendToStudents()
        } else if (view === speedLayout) {
            showSpeedDialog()
        } else if (view === prepareLayout) {
            // Preparation is a plain on/off flag. Its isSelected state drives the selector image
            // and is read by startPractice as 1 or 0.
            val preparing = prepareImage!!.isSelected
            prepareImage!!.isSelected = !preparing
        } else if (view === metronomeLayout) {
            // metronome holds the state before the toggle. Turning the metronome on (false to
            // true) shows the ring option. Turning it off (true to false) hides the ring option
            // and clears it, so IsRingMetronome can never be sent as 1 while IsMetronome is 0.
            val metronome = metronomeImage!!.isSelected
            metronomeImage!!.isSelected = !metronome
            ringLayout!!.visibility = if (metronome) GONE else VISIBLE
            if (metronome) {
                ringImage!!.isSelected = !metronome
            }
        } else if (view === ringLayout) {
            // Reachable only while ringLayout is visible, which means the metronome is on.
            val rhythm = ringImage!!.isSelected
            ringImage!!.isSelected = !rhythm
        }
    }

    /** 发送前检查选中的学生是否都已完成演奏 */
    private fun sendToStudents() {
        // First step of sending. The server reports whether students are still playing an earlier
        // score, and the reply goes to onFinishResult or onFinishError.
        loadingLayout!!.startAnim()
        val params: MutableMap<String, Any> = HashMap()
        if (liveType == LIVE_TYPE_NORMAL) {
            params["RoomId"] = liveRoomId
        } else {
            params["LiveId"] = LiveDataManager.getInstance().getLiveId()
        }
        params["UserIds"] = stuAdapter!!.selectedIds
        params["MusicId"] = musicId
        // The request carries the current selection and musicId. If the selection changes before
        // the reply, startPractice reads the adapter again and uses the newer ids.
        ApiClient.judgeStudentFinished(params, { result: LiveRhythmFinishBean? -> onFinishResult(result) }, { code: Int, message: String? -> onFinishError(code, message) })
    }

    /** 检查是否有还没演奏完的 */
    private fun onFinishResult(result: LiveRhythmFinishBean?) {
        // Stop the loading layer before branching, because both branches either toast or start a
        // new request with its own loading cycle.
        loadingLayout!!.stopAnim()
        if (result!!.code == 0) {
            // A missing data object or flag counts as 0, so an unknown answer leads to the confirm
            // dialog rather than a direct send.
            val isAllFinish = result.data?.isAllFinish ?: 0
            if (isAllFinish == 1) {
                startPractice()
            } else {
                showConfirmDialog()
            }
        } else {
            ToastUtils.show(result.message)
        }
    }

    private fun onFinishError(code: Int, message: String?) {
        loadingLayout!!.stopAnim()
        ToastUtils.show(message)
    }

    /** 发送乐谱及播放设置给选中的学生 */
    private fun startPractice() {
        // Collects the current option states at the moment of sending. Each image's isSelected
        // becomes 1 or 0, and musicSpeed, a digit string such as "120", is converted by
        // CommonUtils.parseIntSafe.
        loadingLayout!!.startAnim()
        val userIds = stuAdapter!!.selectedIds
        val speed = CommonUtils.parseIntSafe(musicSpeed)
        val isPre = if (prepareImage!!.isSelected) 1 else 0
        val isMetronome = if (metronomeImage!!.isSelected) 1 else 0
        val isRing = if (ringImage!!.isSelected) 1 else 0
        // The same RoomId or LiveId rule as sendToStudents, so both requests address the same
        // room.
        val params: MutableMap<String, Any> = HashMap()
        if (liveType == LIVE_TYPE_NORMAL) {
            params["RoomId"] = liveRoomId
        } else {
            params["LiveId"] = LiveDataManager.getInstance().getLiveId()
        }
        params["MusicId"] = musicId
        params["MusicImage"] = musicImage
        params["UserIds"] = userIds
        params["MusicSpeed"] = speed
        params["IsPreper"] = isPre
        params["IsMetronome"] = isMetronome
        params["IsRingMetronome"] = isRing
        // The reply goes to onStartResult or onStartError. This request can be reached directly or
        // from the confirm dialog.
        ApiClient.sendLiveMusic(params, { result: LiveRhythmSendBean? -> onStartResult(result) }, { code: Int, message: String? -> onStartError(code, message) })
    }

    private fun onStartResult(result: LiveRhythmSendBean?) {
        loadingLayout!!.stopAnim()
        // On code 0 the panel is always reset and every student reselected, even when the returned
        // list is empty and the host is not notified.
        if (result!!.code == 0) {
            val list = result.data
            if (list == null || list.isEmpty()) {
                ToastUtils.show("data is empty")
            } else if (listener != null) {
                listener!!.onPracticeReady(list)
            }
            resetPreparePanel()
            // selectAll prepares the next send to the whole list. The option panel goes back to
            // its defaults at the same time.
            stuAdapter!!.selectAll()
        } else {
            ToastUtils.show(result.message)
        }
    }

    private fun onStartError(code: Int, message: String?) {
        loadingLayout!!.stopAnim()
        ToastUtils.show(message)
    }

    /**
     * Used only for types other than LIVE_TYPE_NORMAL. It always queries by LiveId from
     * LiveDataManager and ignores liveRoomStu.
     */
    private fun loadStudents() {
        loadingLayout!!.startAnim()
        val params: MutableMap<String, Any> = HashMap()
        params["LiveId"] = LiveDataManager.getInstance().getLiveId()
        ApiClient.getLiveStudentList(params, { result: LiveRhythmStuBean? -> onLoadStudents(result) }, { code: Int, message: String? -> onLoadStudentsError(code, message) })
    }

    private fun onLoadStudents(result: LiveRhythmStuBean?) {
        loadingLayout!!.stopAnim()
        // On failure the previous list and empty-view state stay as they were; only a toast is
        // shown.
        if (result!!.code == 0) {
            val list = result.data
            stuAdapter!!.setStuList(list)
            val empty = list == null || list.isEmpty()
            emptyView!!.visibility = if (empty) VISIBLE else GONE
        } else {
            ToastUtils.show(result.message)
        }
    }

    private fun onLoadStudentsError(code: Int, message: String?) {
        loadingLayout!!.stopAnim()
        ToastUtils.show(message)
    }

    /**
     * Defaults shared by applyMusic and a successful send: speed back to defaultSpeed as a string,
     * preparation on, metronome and ring off, and the ring row hidden. This matches the state
     * onClick keeps while the metronome is off.
     */
    private fun resetPreparePanel() {
        musicSpeed = defaultSpeed.toString()
        prepareImage!!.isSelected = true
        metronomeImage!!.isSelected = false
        ringImage!!.isSelected = false
        ringLayout!!.visibility = GONE
    }

    /**
     * Every listener routes to onClick, which tells the views apart by identity. This must run
     * after the views exist, which is why it is the last step of init.
     */
    private fun setClickListeners() {
        cancelButton!!.setOnClickListener(this)
        sendButton!!.setOnClickListener(this)
        speedLayout!!.setOnClickListener(this)
        prepareLayout!!.setOnClickListener(this)
        metronomeLayout!!.setOnClickListener(this)
        ringLayout!!.setOnClickListener(this)
    }

    /** 弹出三位数字选择器，选择乐谱速度（BPM） */
    private fun showSpeedDialog() {
        // Builds exactly three digits for the picker. "60" becomes ["6","0"], then one "0" is
        // inserted at index 0, giving ["0","6","0"]. "5" receives inserts at 0 and then 1, giving
        // ["0","0","5"]. A string longer than three characters skips the padding, and only its
        // first three characters reach the picker.
        val digits: MutableList<String> = ArrayList()
        if (musicSpeed.length > 0) {
            for (c in musicSpeed.toCharArray()) {
                digits.add(c.toString())
            }
            // 不足三位时在前面补0
            val diff = 3 - musicSpeed.length
            if (diff > 0) {
                for (i in 0 until diff) {
                    digits.add(i, "0")
                }
            }
        } else {
            digits.add("0")
            digits.add("0")
            digits.add("0")
        }
        // The cast means this view must be created with an Activity context, or opening the dialog
        // throws ClassCastException. The same holds for showConfirmDialog.
        NumberPickerDialog(mContext as Activity).cancelable(true).setValues(digits[0], digits[1], digits[2]).setOnResultListener(object : NumberPickerDialog.OnResultListener {
            override fun onResult(resultPn: IntArray, resultData: Array<String>, dialog: NumberPickerDialog) {
                // The three picked digits are joined and parsed, so "1","2","0" gives 120 and
                // "0","0","7" gives 7. An all-zero pick falls back to "60", and the stored string
                // then never has leading zeros.
                val speed = (resultData[0] + resultData[1] + resultData[2]).toInt()
                musicSpeed = if (speed <= 0) 60.toString() else speed.toString()
            }
        }).show()
    }

    /** 弹出二次确认弹框，告知有未完成演奏的学生，询问是否强制发送新乐谱 */
    private fun showConfirmDialog() {
        // Shown only when the finish check reports unfinished students. It is the only path that
        // calls startPractice without a fresh finish check.
        val dialog = OptionDialog3(mContext as Activity)
        dialog.setMaskColor(-0x34000000)
        dialog.setGravity(Gravity.CENTER)
        dialog.setMessage("前面乐谱还有学生未完成演奏，是否要发送新的乐谱？")
        // Two options are configured. Their texts and the per-option picType values 1 and 0 are
        // handed to OptionDialog3 as parallel lists of equal length.
        val pre: MutableList<String> = ArrayList()
        pre.add("")
        pre.add("")
        val picType: MutableList<Int> = ArrayList()
        picType.add(1)
        picType.add(0)
        dialog.setOptions(pre, picType)
        dialog.setOnOptionClickListener(object : OptionDialog3.OnOptionClickListener {
            override fun onOptionClick(view: View, optionText: String, optionDialog: OptionDialog3) {
                // An option whose text matches the compared value sends immediately. Any other
                // option only closes the dialog, if OptionDialog3 closes on click, and nothing is
                // sent.
                if (optionText == "") {
                    startPractice()
                }
            }
        })
        dialog.showDialog()
    }

    /**
     * Defaults to empty, so a LIVE_TYPE_NORMAL send made before setLiveRoomId carries an empty
     * RoomId.
     */
    private var liveRoomId: String = ""
    private var liveRoomStu: List<LiveRhythmStuBean.ListBean?>? = null
    private var liveType = 0
    private var listener: OnRhythmActionListener? = null
    /**
     * Kept as a digit string because showSpeedDialog splits it into picker columns. It is
     * converted to a number only in startPractice.
     */
    private var musicSpeed: String = "60" //乐谱速度（BPM）
    private var musicId: String = "" //乐谱ID
    private var musicImage: String = ""
    /**
     * Source for musicSpeed whenever resetPreparePanel runs, and replaced by each applyMusic call.
     */
    private var defaultSpeed = 60 // 默认乐谱速度

    // ==================== UI ====================
    private var cancelButton: AppCompatTextView? = null
    private var sendButton: AppCompatTextView? = null
    private var selectStuHint: AppCompatTextView? = null
    private var emptyView: AppCompatTextView? = null
    private var contentImage: AppCompatImageView? = null
    /**
     * Owns the list data and selection state. Sending reads selectedIds, and after a successful
     * send selectAll is called.
     */
    private var stuAdapter: LiveRhythmSelectStuAdp? = null
    /**
     * Added last to this view with full size, so it draws over the whole panel while visible. Its
     * startAnim and stopAnim calls bracket each request.
     */
    private var loadingLayout: LoadingLayout? = null
    private var speedLayout: LinearLayout? = null
    private var prepareLayout: LinearLayout? = null
    private var prepareImage: AppCompatImageView? = null
    private var metronomeLayout: LinearLayout? = null
    private var metronomeImage: AppCompatImageView? = null
    private var ringLayout: LinearLayout? = null
    private var ringImage: AppCompatImageView? = null

    init {
        val mParamsUtil = ParamsUtil.getLazyInstance()
        val mCreateViewUtil = CreateViewUtil.getInstance()
        val mPaddings: HashMap<Int, Int> = HashMap()

        // 根布局
        val mLayoutAll = RelativeLayout(mContext)
        // The card holding every other element. Sizes are scaled through ParamsUtil, so the
        // numbers are design units rather than pixels.
        mParamsUtil.applyRelativeLayoutParams(mParamsUtil.typeRelative(), mLayoutAll,
                mParamsUtil.matchParent(), mParamsUtil.getWidthPx(640f),
                mParamsUtil.getHeightPx(104f),
                mParamsUtil.getWidthPx(55f), mParamsUtil.getHeightPx(104f),
                mParamsUtil.undefinedValue())
        mLayoutAll.setBackground(CommonUtils.createPressedDrawable(-0x1, -0x1,
                mParamsUtil.scaleWidth(12f)))
        addView(mLayoutAll)

        // 顶部bar（取消 + 提示 + 确定）
        val mLayoutTop = LinearLayout(mContext)
        mLayoutTop.orientation = LinearLayout.HORIZONTAL
        mLayoutTop.gravity = Gravity.CENTER_VERTICAL
        mParamsUtil.applyRelativeLayoutParams(mParamsUtil.typeRelative(), mLayoutTop, mParamsUtil.matchParent(),
                mParamsUtil.getWidthPx(102f), mParamsUtil.getHeightPx(30f),
                mParamsUtil.getWidthPx(6f), mParamsUtil.getHeightPx(60f), mParamsUtil.undefinedValue())
        mLayoutAll.addView(mLayoutTop)

        // 取消按钮
        cancelButton = mCreateViewUtil.createTextView(mContext, 0xFF868FBF.toInt(), mParamsUtil.scaleWidth(26f))
        mParamsUtil.applyDefaultLayoutParams(mParamsUtil.typeLinear(), cancelButton!!,
                mParamsUtil.getHeightPx(112f), mParamsUtil.matchParent(),
                mParamsUtil.undefinedValue(), mParamsUtil.undefinedValue())
        cancelButton!!.gravity = Gravity.CENTER
        cancelButton!!.text = ""
        mLayoutTop.addView(cancelButton)

        // 选择学生提示
        selectStuHint = mCreateViewUtil.createTextView(mContext, 0xFF505050.toInt(), mParamsUtil.scaleWidth(30f))
        mParamsUtil.setLinearWeightLayoutParams(selectStuHint!!, 0, mParamsUtil.matchParent(),
                mParamsUtil.getHeightPx(40f), mParamsUtil.undefinedValue(),
                mParamsUtil.getHeightPx(2f), mParamsUtil.undefinedValue(), 1f)
        selectStuHint!!.gravity = Gravity.CENTER
        selectStuHint!!.text = "选择要发给的学生"
        mLayoutTop.addView(selectStuHint)

        // 确定按钮
        sendButton = mCreateViewUtil.createTextView(mContext, -0x1, mParamsUtil.scaleWidth(26f))
        mParamsUtil.applyDefaultLayoutParams(mParamsUtil.typeLinear(), sendButton!!,
                mParamsUtil.getHeightPx(120f), mParamsUtil.getWidthPx(54f),
                mParamsUtil.undefinedValue(), mParamsUtil.undefinedValue())
        sendButton!!.gravity = Gravity.CENTER
        sendButton!!.text = mContext.getString(R.string.base_sure)
        sendButton!!.setBackground(CommonUtils.createPressedDrawable(-0x797041, -0x797056,
                mParamsUtil.scaleWidth(4f)))
        mLayoutTop.addView(sendButton)

        // 学生列表
        val rvList = RecyclerView(mContext)
        mParamsUtil.applyDefaultLayoutParams(mParamsUtil.typeRelative(), rvList,
                mParamsUtil.getHeightPx(408f), mParamsUtil.getWidthPx(492f),
                mParamsUtil.getHeightPx(40f), mParamsUtil.getWidthPx(108f))
        rvList.setBackground(CommonUtils.createPressedDrawable(-0x70708, -0x70708,
                mParamsUtil.scaleWidth(8f)))
        mLayoutAll.addView(rvList)

        // 空视图
        emptyView = mCreateViewUtil.createTextView(mContext, 0xFF505050.toInt(), mParamsUtil.scaleWidth(30f))
        emptyView!!.gravity = Gravity.CENTER
        mParamsUtil.applyDefaultLayoutParams(mParamsUtil.typeRelative(), emptyView!!,
                mParamsUtil.getHeightPx(408f), mParamsUtil.getWidthPx(492f),
                mParamsUtil.getHeightPx(40f), mParamsUtil.getWidthPx(108f))
        emptyView!!.setBackground(CommonUtils.createPressedDrawable(-0x70708, -0x70708,
                mParamsUtil.scaleWidth(8f)))
        emptyView!!.text = ""
        emptyView!!.isClickable = true
        mLayoutAll.addView(emptyView)
        // Hidden until updateEmptyState or onLoadStudents finds no students.
        emptyView!!.visibility = GONE

        // 中部选项区域
        val mLaySongSet = RelativeLayout(mContext)
        mParamsUtil.applyDefaultLayoutParams(mParamsUtil.typeRelative(), mLaySongSet,
                mParamsUtil.getHeightPx(618f), mParamsUtil.getWidthPx(492f),
                mParamsUtil.getHeightPx(468f), mParamsUtil.getWidthPx(108f))
        mLaySongSet.setBackground(CommonUtils.createPressedDrawable(-0x70708, -0x70708,
                mParamsUtil.scaleWidth(8f)))
        mLayoutAll.addView(mLaySongSet)

        // 播放设置提示
        val tvSetHint = mCreateViewUtil.createTextView(mContext, 0xFF505050.toInt(), mParamsUtil.scaleWidth(24f), 1)
        mParamsUtil.applyRelativeLayoutParams(mParamsUtil.typeRelative(), tvSetHint, mParamsUtil.getHeightPx(618f),
                mParamsUtil.getWidthPx(72f), mParamsUtil.undefinedValue(), mParamsUtil.getWidthPx(6f),
                mParamsUtil.undefinedValue(), mParamsUtil.undefinedValue())
        tvSetHint.gravity = Gravity.CENTER
        tvSetHint.text = "设置好播放选项后，学生端会按照您的设置来播放乐谱"
        mLaySongSet.addView(tvSetHint)

        // 乐谱速度选项
        speedLayout = LinearLayout(mContext)
        speedLayout!!.orientation = LinearLayout.VERTICAL
        speedLayout!!.gravity = Gravity.CENTER_HORIZONTAL
        // The four option rows get vertical offsets 20, 130, 240 and 360 in the same argument
        // position, so they stack inside mLaySongSet with the ring row last.
        mParamsUtil.applyDefaultLayoutParams(mParamsUtil.typeRelative(), speedLayout!!,
                mParamsUtil.getWrapContent(), mParamsUtil.getWrapContent(),
                mParamsUtil.getHeightPx(20f), mParamsUtil.getWidthPx(78f))
        mLaySongSet.addView(speedLayout)

        val ivSpeed = AppCompatImageView(mContext)
        mParamsUtil.applyDefaultLayoutParams(mParamsUtil.typeLinear(), ivSpeed,
                mParamsUtil.getWidthPx(60f), mParamsUtil.getWidthPx(60f),
                mParamsUtil.undefinedValue(), mParamsUtil.undefinedValue())
        ivSpeed.setImageResource(R.drawable.rhythm_sudu)
        speedLayout!!.addView(ivSpeed)

        val tvSpeed = mCreateViewUtil.createTextView(mContext, 0xFFA7A7AC.toInt(), mParamsUtil.scaleWidth(20f))
        mParamsUtil.applyDefaultLayoutParams(mParamsUtil.typeLinear(), tvSpeed,
                mParamsUtil.getWrapContent(), mParamsUtil.getWrapContent(),
                mParamsUtil.undefinedValue(), mParamsUtil.getWidthPx(10f))
        tvSpeed.text = ""
        speedLayout!!.addView(tvSpeed)

        // 预备拍选项
        prepareLayout = LinearLayout(mContext)
        prepareLayout!!.orientation = LinearLayout.VERTICAL
        prepareLayout!!.gravity = Gravity.CENTER_HORIZONTAL
        mParamsUtil.applyDefaultLayoutParams(mParamsUtil.typeRelative(), prepareLayout!!,
                mParamsUtil.getWrapContent(), mParamsUtil.getWrapContent(),
                mParamsUtil.getHeightPx(130f), mParamsUtil.getWidthPx(78f))
        mLaySongSet.addView(prepareLayout)

        prepareImage = AppCompatImageView(mContext)
        mParamsUtil.applyDefaultLayoutParams(mParamsUtil.typeLinear(), prepareImage!!,
                mParamsUtil.getWidthPx(60f), mParamsUtil.getWidthPx(60f),
                mParamsUtil.undefinedValue(), mParamsUtil.undefinedValue())
        // The selector image follows isSelected, so onClick only has to toggle that flag for the
        // icon to change.
        prepareImage!!.setImageDrawable(mCreateViewUtil.createSelectorDrawable(mContext,
                R.drawable.rhythm_yubeipai_duankai, R.drawable.rhythm_yubeipai_dakai))
        prepareLayout!!.addView(prepareImage)

        val tvPrepare = mCreateViewUtil.createTextView(mContext, 0xFFA7A7AC.toInt(), mParamsUtil.scaleWidth(20f))
        mParamsUtil.applyDefaultLayoutParams(mParamsUtil.typeLinear(), tvPrepare,
                mParamsUtil.getWrapContent(), mParamsUtil.getWrapContent(),
                mParamsUtil.undefinedValue(), mParamsUtil.getWidthPx(10f))
        tvPrepare.text = ""
        prepareLayout!!.addView(tvPrepare)

        // 节拍器选项
        metronomeLayout = LinearLayout(mContext)
        metronomeLayout!!.orientation = LinearLayout.VERTICAL
        metronomeLayout!!.gravity = Gravity.CENTER_HORIZONTAL
        mParamsUtil.applyDefaultLayoutParams(mParamsUtil.typeRelative(), metronomeLayout!!,
                mParamsUtil.getWrapContent(), mParamsUtil.getWrapContent(),
                mParamsUtil.getHeightPx(240f), mParamsUtil.getWidthPx(78f))
        mLaySongSet.addView(metronomeLayout)

        metronomeImage = AppCompatImageView(mContext)
        mParamsUtil.applyDefaultLayoutParams(mParamsUtil.typeLinear(), metronomeImage!!,
                mParamsUtil.getWidthPx(60f), mParamsUtil.getWidthPx(60f),
                mParamsUtil.undefinedValue(), mParamsUtil.undefinedValue())
        metronomeImage!!.setImageDrawable(mCreateViewUtil.createSelectorDrawable(mContext,
                R.drawable.rhythm_jiepaiqi_duankai, R.drawable.rhythm_jiepaiqi_dakai))
        metronomeLayout!!.addView(metronomeImage)

        val tvMetronome = mCreateViewUtil.createTextView(mContext, 0xFFA7A7AC.toInt(), mParamsUtil.scaleWidth(20f))
        mParamsUtil.applyDefaultLayoutParams(mParamsUtil.typeLinear(), tvMetronome,
                mParamsUtil.getWrapContent(), mParamsUtil.getWrapContent(),
                mParamsUtil.undefinedValue(), mParamsUtil.getWidthPx(10f))
        tvMetronome.text = ""
        metronomeLayout!!.addView(tvMetronome)

        // 环形节拍器
        ringLayout = LinearLayout(mContext)
        ringLayout!!.orientation = LinearLayout.HORIZONTAL
        ringLayout!!.gravity = Gravity.CENTER_VERTICAL
        mParamsUtil.applyDefaultLayoutParams(mParamsUtil.typeRelative(), ringLayout!!,
                mParamsUtil.getWrapContent(), mParamsUtil.getWidthPx(40f),
                mParamsUtil.getHeightPx(360f), mParamsUtil.getWidthPx(103f))
        mLaySongSet.addView(ringLayout)

        ringImage = AppCompatImageView(mContext)
        mParamsUtil.applyDefaultLayoutParams(mParamsUtil.typeLinear(), ringImage!!,
                mParamsUtil.getWidthPx(40f), mParamsUtil.getWidthPx(40f),
                mParamsUtil.undefinedValue(), mParamsUtil.undefinedValue())
        ringImage!!.setImageDrawable(mCreateViewUtil.createSelectorDrawable(mContext,
                R.drawable.quan_weixuan, R.drawable.yuan_yixuan))
        ringLayout!!.addView(ringImage)

        val tvRing = mCreateViewUtil.createTextView(mContext, 0xFF505050.toInt(), mParamsUtil.scaleWidth(28f))
        mParamsUtil.applyDefaultLayoutParams(mParamsUtil.typeLinear(), tvRing,
                mParamsUtil.getWrapContent(), mParamsUtil.getWrapContent(),
                mParamsUtil.getHeightPx(10f), mParamsUtil.undefinedValue())
        tvRing.gravity = Gravity.CENTER_VERTICAL
        tvRing.text = ""
        ringLayout!!.addView(tvRing)

        // 乐谱图片
        contentImage = AppCompatImageView(mContext)
        // The rule map passed to setRelativeRules pairs CENTER_HORIZONTAL with -0x1, which
        // RelativeLayout treats as TRUE because its value is -1.
        mPaddings!![RelativeLayout.CENTER_HORIZONTAL] = -0x1
        mParamsUtil.setRelativeRules(contentImage!!, mParamsUtil.getWidthPx(213f),
                mParamsUtil.getWidthPx(274f), mParamsUtil.undefinedValue(),
                mParamsUtil.getWidthPx(188f), mParamsUtil.undefinedValue(),
                mParamsUtil.undefinedValue(), mPaddings)
        mLaySongSet.addView(contentImage)

        // Loading
        loadingLayout = LoadingLayout(mContext)
        mParamsUtil.applyDefaultLayoutParams(mParamsUtil.typeRelative(),
                loadingLayout!!, mParamsUtil.matchParent(), mParamsUtil.matchParent(),
                mParamsUtil.undefinedValue(), mParamsUtil.undefinedValue())
        addView(loadingLayout)
        // Hidden at start so it does not cover the panel until the first request.
        loadingLayout!!.visibility = GONE

        // 学生列表 adapter
        val mSpaceWidth = mParamsUtil.getWidthPx(30f)
        rvList.setLayoutManager(LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false))
        stuAdapter = LiveRhythmSelectStuAdp(mContext)
        rvList.setAdapter(stuAdapter)
        // mSpaceWidth is scaled the same way as the layout sizes, so the spacing between list
        // items follows the screen scaling.
        rvList.addItemDecoration(RvItemDividerVH(0, false, true, mSpaceWidth, true))

        setClickListeners()
    }

    companion object {
        /**
         * Any other liveType, including the default 0, selects the LiveId-based requests and
         * server loading of students.
         */
        private const val LIVE_TYPE_NORMAL = 1
    }
}
