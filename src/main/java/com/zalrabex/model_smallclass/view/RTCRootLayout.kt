/*
 * Builds the root of the small-class RTC screen by stacking layers in one RelativeLayout: video,
 * controls, student list, music, a message banner, viewer management, rhythm sheets and a
 * course-end page. Each later layer draws over the earlier ones. setManage must be called before
 * the rhythm features can act, because their send paths go through the bound manager and do
 * nothing while it is null. The rhythm button on the control layer opens an option dialog that
 * fills the rhythm layer with online students. The rhythm layer's callbacks then turn its results
 * into manager messages. Text shown through setMessageText hides itself again through a shared
 * countdown timer.
 */
package com.zalrabex.model_smallclass.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import com.dorlelor.utils.log.LogUtils2
import com.valtarex.UserSession
import com.valtarex.model.LiveRhythmStuBean
import com.valtarex.model.RhythmPracticeBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.net_dir.NetDirListItemModel
import com.valtarex.views.viewd.OptionDialog
import com.google.gson.Gson
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.model_smallclass.bean.ClassPerson
import com.zalrabex.model_smallclass.manage.RTCPlayManage
import com.talletia.zgtclive.state.AppFlags
import com.talletia.zgtclive.note.LiveRhythmLayout
import com.talletia.zgtclive.views.ZgTcLiveEndLayout

import java.util.ArrayList
import java.util.HashMap

class RTCRootLayout(context: Context) : BaseRelativeLayout(context) {
    /**
     * Last size seen in onLayout, kept so the size is logged only when it changes; starting at 0,
     * the first non-zero layout always logs.
     */
    private var lastWidth = 0
    private var lastHeight = 0

    /**
     * Written by both onLayout (width below height) and onOrientationChanged (orientation code),
     * so whichever of them ran last decides the value.
     */
    private var isPortrait = false

    //当前屏幕方向
    var currentOrientation = 0

    //管理器
    var rtcPlayManage: RTCPlayManage? = null

    //布局大小和边距参数
    val pu = ParamsUtil.getLazyInstance()
    /**
     * Shared rules map handed to ParamsUtil when each child is placed in init.
     */
    val params = HashMap<Int, Int>()

    //预览视图集合
    var mRemoteViewList: MutableList<RTCPlayerLayout> = ArrayList()
    val mRemoteUidList: MutableList<ClassPerson> = ArrayList()
    val mStudentList: MutableList<ClassPerson> = ArrayList()
    var mContext: Context = context

    //播放view视图层
    var rtcPlayKitLayout: RTCPlayKitLayout

    //控制层
    var controlLayerLayout: ControlLayerLayout

    //人员列表层
    var remoteStudentLayout: RemoteStudentLayout

    //音乐层
    var musicLayout: SCMusicControlLayout

    //信息提示
    var tvMessage: AppCompatTextView

    //用户管理
    var rtcUserManageLayout: RTCUserManageLayout

    // 直播节奏
    var liveRhythmLayout: LiveRhythmLayout

    var zgTcLiveEndLayout: ZgTcLiveEndLayout

    //音乐数据
    internal var musicList: List<NetDirListItemModel.DataListBean>? = null

    /**
     * Children are added in z-order, so the video layer stays at the bottom and the course-end
     * page on top. Every layer except the video and control layers starts GONE.
     */
    init {
        val cvu = CreateViewUtil.getInstance()
        mContext = context

        //播放view视图层
        rtcPlayKitLayout = RTCPlayKitLayout(context)
        pu.setRelativeRulesOnly(rtcPlayKitLayout, pu.getMatchParent(), pu.getMatchParent(), params)
        addView(rtcPlayKitLayout)

        //控制层
        controlLayerLayout = ControlLayerLayout(mContext)
        pu.setRelativeRulesOnly(
            controlLayerLayout,
            pu.getMatchParent(),
            pu.getMatchParent(),
            params
        )
        addView(controlLayerLayout)

        //用户列表
        remoteStudentLayout = RemoteStudentLayout(mContext)
        pu.setRelativeRulesOnly(
            remoteStudentLayout,
            pu.getMatchParent(),
            pu.getMatchParent(),
            params
        )
        remoteStudentLayout.visibility = GONE
        addView(remoteStudentLayout)

        //音乐视图层
        musicLayout = SCMusicControlLayout(mContext)
        pu.setRelativeRulesOnly(musicLayout, pu.getMatchParent(), pu.getMatchParent(), params)
        musicLayout.visibility = GONE
        addView(musicLayout)

        //提示消息
        tvMessage = cvu.createSingleLineText(
            mContext, Color.WHITE,
            pu.scaleWidth(28F), TextUtils.TruncateAt.END
        )
        tvMessage.gravity = Gravity.CENTER
        params[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        pu.setRelativeRules(
            tvMessage,
            pu.getWidthPx(560F),
            pu.getHeightPx(90F),
            pu.getUndefinedValue(),
            pu.getHeightPx(40F),
            pu.getUndefinedValue(),
            pu.getUndefinedValue(),
            params
        )
        pu.setRoundBackground(tvMessage, -872415232, pu.scaleWidth(10f), false)
        tvMessage.visibility = GONE
        addView(tvMessage)

        //添加成员
        rtcUserManageLayout = RTCUserManageLayout(mContext)
        pu.setRelativeRulesOnly(
            rtcUserManageLayout,
            pu.getMatchParent(),
            pu.getMatchParent(),
            params
        )
        rtcUserManageLayout.visibility = GONE
        addView(rtcUserManageLayout)

        //发乐谱
        liveRhythmLayout = LiveRhythmLayout(context)
        pu.applyDefaultLayoutParams(
            pu.getTypeRelative(),
            liveRhythmLayout,
            pu.getMatchParent(),
            pu.getMatchParent(),
            pu.getUndefinedValue(),
            pu.getUndefinedValue()
        )
        addView(liveRhythmLayout)
        liveRhythmLayout.visibility = GONE
        liveRhythmLayout.setLiveType(1)

        //课程结束
        zgTcLiveEndLayout = ZgTcLiveEndLayout(context)
        pu.applyDefaultLayoutParams(
            pu.getTypeRelative(),
            zgTcLiveEndLayout,
            pu.getMatchParent(),
            pu.getMatchParent(),
            pu.getUndefinedValue(),
            pu.getUndefinedValue()
        )
        addView(zgTcLiveEndLayout)
        zgTcLiveEndLayout.visibility = GONE

        // Listeners are wired only after every layer exists, since they reach into
        // controlLayerLayout.llRhythm and liveRhythmLayout.
        initListeners()
        isPortrait = true
    }

    private fun logScreenSize() {
        LogUtils2.e("tag", "giftListLayout 是否横屏:" + AppFlags.isFullScreen + "  pw:" + lastWidth + "  ph:" + lastHeight)
    }

    private fun initListeners() {
        // Tapping the banner finishes the activity through the RTCPlayManage singleton, not the
        // bound rtcPlayManage, so it works even before setManage.
        tvMessage.setOnClickListener {
            RTCPlayManage.getInstance().finishActivity()
        }

        // Taps that no child consumes reach the root and toggle the control layer's bottom bar.
        setOnClickListener {
            //隐藏显示
            controlLayerLayout.toggleBottom()
        }
        liveRhythmLayout.setListener(object : LiveRhythmLayout.SubmitListener {
            // Sends each selected item as its own JSON message addressed to its studentId, with a
            // null id sent as an empty string. For example, three items give three
            // sendPracticeMessage calls and then one sent dialog.
            override fun onRhythmSelected(items: List<RhythmPracticeBean>, dismiss: Boolean) {
                val gson = Gson()
                for (item in items) {
                    val sid = item.studentId ?: ""
                    val json = gson.toJson(item)
                    rtcPlayManage?.sendPracticeMessage(json, sid)
                }
                liveRhythmLayout.showSentDialog(dismiss)
            }

            // The toast appears even when no manager is bound and nothing was sent.
            override fun onStudentsAssigned(receiveIds: String, recordId: String) {
                rtcPlayManage?.sendRtcMessage(recordId, receiveIds)
                ToastUtils.show("发送完成")
            }
        })
        controlLayerLayout.llRhythm.setOnClickListener {
            showRhythmDialog()
        }
    }

    fun resetLayers() {
        controlLayerLayout.stopPlayThread()
        liveRhythmLayout.hide()
    }

    private fun showRhythmDialog() {
        val options = listOf("给学生发乐谱", "查看训练记录")
        val colors = listOf(0xFF505050.toInt(), 0xFF505050.toInt())
        // The context given to this layout must be an Activity, or this cast throws.
        val dialog = OptionDialog(mContext as Activity)
        dialog.setMaskColor(0x33EBEDF2)
        dialog.setOptions(options, colors)
        dialog.setCancelOptions(listOf("取消"), listOf(0xFF505050.toInt()))
        dialog.setOptionSelectListener(object : OptionDialog.OptionSelectListener {
            override fun onOptionSelected(view: View, optionText: String, dialog: OptionDialog) {
                // Options are told apart by their text, so these strings must stay equal to the
                // ones in the options list.
                if (optionText == "给学生发乐谱") {
                    // The student list is refreshed before the staff page opens, so the page shows
                    // who is online at the moment of the tap.
                    sendRhythmToOnlineStudents()
                    liveRhythmLayout.showStaffPage()
                } else if (optionText == "查看训练记录") {
                    liveRhythmLayout.showRecordPage()
                }
            }

        })

        dialog.show()
    }

    fun sendRhythmToOnlineStudents() {
        val students = rtcPlayManage?.studentList
        val onlineStudents = mutableListOf<LiveRhythmStuBean.ListBean>()
        // Keeps only students with identityStatus 2 who are online; null names and ids become
        // empty strings. With no manager bound, the rhythm layer receives an empty list.
        students?.forEach { student ->
            if (student.identityStatus == 2 && student.onLine) {
                val bean = LiveRhythmStuBean.ListBean()
                bean.nick_name = student.name ?: ""
                bean.dd_user_id = student.id ?: ""
                onlineStudents.add(bean)
            }
        }
        liveRhythmLayout.setLiveRoomUser(onlineStudents)
    }

    fun logHideControls() {
        LogUtils2.d("计时器-准备隐藏控件啦")
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The size is read after super.onLayout. For example, 1080 wide by 1920 high sets
        // isPortrait true, and the log fires only if either side differs from the last size seen.
        val w = this.measuredWidth
        val h = this.measuredHeight
        LogUtils2.d("重新布局了当前布局宽度:w${w}高度h:${h}")

        isPortrait = w < h

        if (w != lastWidth || lastHeight != h) {
            lastWidth = w
            lastHeight = h
            logScreenSize()
        }
    }

    //显示学生状态面板
    fun showStudentPanel() {
        showRemoteStudent()
    }

    fun playMusicAt(index: Int) {
        musicLayout.showAndPlay(musicList, index)
    }

    //显示远端视图
    fun showRemoteStudent() {
        remoteStudentLayout.visibility = VISIBLE

    }

    fun onOrientationChanged(viewportOrientation: Int) {
        controlLayerLayout.setOrientation(viewportOrientation)
        rtcPlayKitLayout.onOrientationChanged(viewportOrientation)
        currentOrientation = viewportOrientation
        // Any orientation code other than 0 or 8 counts as portrait.
        isPortrait = viewportOrientation != 0 && viewportOrientation != 8
        onLayoutChanged()
    }

    fun setLiveRhythmRoomId(liveRoomId: String) {
        liveRhythmLayout.setLiveRoomId(liveRoomId)
    }

    private fun onLayoutChanged() {
    }

    /**
     * Besides keeping the manager here, binds it to the video and student layers; the login user
     * id is read from UserSession at the time of this call.
     */
    fun setManage(rtcPlayManage: RTCPlayManage) {
        this.rtcPlayManage = rtcPlayManage
        rtcPlayManage.setLoginUserId(UserSession.getInstance().userId)
        rtcPlayManage.bindRemoteStudentLayout(remoteStudentLayout)
        rtcPlayManage.bindRtcPlayKitLayout(rtcPlayKitLayout)
        rtcPlayKitLayout.setManage(rtcPlayManage)
    }

    /**
     * Assigned in the second init block below. Kotlin runs init blocks and property initializers
     * in source order, so the first init block must not touch it.
     */
    var countDownTimer: CountDownTimer

    fun setMessageText(text: String) {
        if (tvMessage != null) {
            tvMessage.visibility = View.VISIBLE
        }
        if (tvMessage != null) {
            tvMessage.text = text
        }
        // Cancel then start restarts the full 5 s window. A message shown 3 s after another
        // therefore stays up until 5 s after the later call.
        countDownTimer.cancel()
        countDownTimer.start()
    }

    init {
        // The tick interval equals the duration, so onTick has nothing to do and only onFinish
        // matters.
        countDownTimer = object : CountDownTimer(5000, 5000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                //当计时结束时，把提示控件隐藏掉
                tvMessage.visibility = GONE
            }
        }
    }

    fun setMusicList(musicList: List<NetDirListItemModel.DataListBean>) {
        this.musicList = musicList
    }
}
