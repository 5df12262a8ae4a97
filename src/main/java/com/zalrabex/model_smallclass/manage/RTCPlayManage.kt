/*
 * Runs one small-class video room on TRTC's shared instance. fetchSign gets a signature, enters
 * the room and loads the room info. showRoom then splits the users into the main screen list, with
 * the anchor first, and the student list, and points each window at a camera or remote stream. The
 * room listener keeps inRoom, the set of remote users present, which showPerson checks before
 * starting a remote view; it also turns custom command bytes into messages for onRoomMessage. The
 * bind methods and id setters must run before fetchSign, because entering the room and the
 * requests read them; releaseAll drops the engine and the bound views.
 */
package com.zalrabex.model_smallclass.manage

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.valtarex.views.net_dir.NetDirCallback
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.model_smallclass.SmallClassNetApi
import com.zalrabex.model_smallclass.activity.NetClassRoomActivity
import com.zalrabex.model_smallclass.bean.ClassPerson
import com.zalrabex.model_smallclass.bean.SmallClassInfoModel
import com.zalrabex.model_smallclass.bean.message.MuteMessageModel
import com.zalrabex.model_smallclass.view.RTCPlayKitLayout
import com.zalrabex.model_smallclass.view.RTCRootLayout
import com.zalrabex.model_smallclass.view.RTCPlayerLayout
import com.zalrabex.model_smallclass.view.RemoteStudentLayout
import com.zalrabex.model_smallclass.adapter.StudentAdapter
import android.view.View
import java.nio.charset.StandardCharsets

/**
 * The small class's room: signs in to the real-time room (TRTC) under the class's group id, loads
 * who the room's main screen and student list hold (/live/rtcClass_BaseInfo), shows each person's
 * picture in their window as they come and go, and carries the room's messages (mute, end of class,
 * rhythm practice) to the other members. One room at a time, as the classroom screen opens it.
 */
class RTCPlayManage private constructor() {

    /**
     * Room message types are carried in RtcMessageModel.type, and every message goes out on
     * command id 1.
     */
    companion object {
        const val MSG_MUTE = 202
        const val MSG_PRACTICE = 203
        const val MSG_RECORD = 204
        const val MSG_END = 205
        private const val CMD_ID = 1

        /**
         * A single instance serves the app, so its fields hold one room's state. releaseAll clears
         * the engine and views but does not reset mRoomId, groupId or the person lists.
         */
        private val manage = RTCPlayManage()

        @JvmStatic
        fun getInstance(): RTCPlayManage = manage
    }

    private var activity: NetClassRoomActivity? = null
    var rtcRootLayout: RTCRootLayout? = null
        private set
    private var rtcPlayKitLayout: RTCPlayKitLayout? = null
    private var remoteStudentLayout: RemoteStudentLayout? = null
    var trtcCloud: TRTCCloud? = null
        private set
    /**
     * Every remote view is started on TRTC's high-resolution stream.
     */
    val streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG
    private var mRoomId = ""
    val roomId: String get() = mRoomId
    private var groupId = ""
    private var classId = ""
    private var loginUserId = ""
    var pageIndex = 0
    var mixInfo: SmallClassInfoModel.MixInfo? = null
        private set
    /**
     * Holds the main screen's people. showRoom puts the anchor (MixInfo.userId) at index 0, and
     * index i is drawn in rtcPlayKitLayout.remoteViewList[i].
     */
    private val mainUserList: MutableList<ClassPerson> = ArrayList()
    val studentList: MutableList<ClassPerson> = ArrayList()
    /**
     * Holds the raw user list from the last room load, which addUser hands to the invite list.
     */
    private var userLists: List<SmallClassInfoModel.UserList>? = null
    /** The users in the room now, as the room reports them. */
    private val inRoom = LinkedHashSet<String>()
    /**
     * True while the local camera preview runs. pauseAll stops the preview and sets previewPaused
     * only when this is set, and resumeAll restarts only after such a pause.
     */
    private var previewing = false
    private var previewPaused = false
    private var videoRotation = 0
    private var pushedImage: Bitmap? = null
    private var texturePushing = false
    private var netDirCallback: NetDirCallback? = null
    private var bgmPath = ""
    private var bgmId = 0
    private var bgmPosition = 0

    fun bindActivity(activity: NetClassRoomActivity) {
        this.activity = activity
    }

    fun bindRtcRootLayout(layout: RTCRootLayout) {
        rtcRootLayout = layout
    }

    fun bindRtcPlayKitLayout(layout: RTCPlayKitLayout) {
        rtcPlayKitLayout = layout
    }

    fun bindRemoteStudentLayout(layout: RemoteStudentLayout) {
        remoteStudentLayout = layout
        // A student list cell calls back when its player is bound, and the player's tag holds the
        // cell's position in studentList.
        layout.setListener(object : StudentAdapter.OnStudentActionListener {
            override fun onItemClick(position: Int, classPerson: ClassPerson, playerLayout: RTCPlayerLayout) {}
            override fun onItemLongClick(position: Int, view: View, classPerson: ClassPerson, size: Int) {}
            override fun onPlayerBound(playerLayout: RTCPlayerLayout) {
                // A player with no Int tag is left alone. A position past the list's end, for
                // example after the list shrank, is skipped too.
                val position = playerLayout.tag as? Int ?: return
                if (position < studentList.size) showPerson(studentList[position], playerLayout)
            }

            override fun onLastItemBound(position: Int) {}
            override fun onMuteToggled(playerLayout: RTCPlayerLayout, person: ClassPerson, muted: Boolean) {
                // Only turning mute on redraws the person's picture; unmuting does nothing here.
                if (muted) showPerson(person, playerLayout)
            }
        })
    }

    fun setRoomId(roomId: String) {
        mRoomId = roomId
    }

    fun setGroupId(groupId: String) {
        this.groupId = groupId
    }

    fun setClassId(classId: String) {
        this.classId = classId
    }

    fun setLoginUserId(userId: String) {
        loginUserId = userId
    }

    fun isSelf2(userId: String): Boolean = userId == loginUserId

    /**
     * The signed-in user is the teacher when they opened the main screen. Before a room load
     * mixInfo is null, so this is false.
     */
    private fun isTeacher(): Boolean = mixInfo?.userId == loginUserId

    fun getMainUserList(): MutableList<ClassPerson> = mainUserList

    /**
     * Never returns null despite its name: it is the same list that showRoom refills.
     */
    fun getStudentListOrNull(): MutableList<ClassPerson> = studentList

    /**
     * Builds a new list on each call, holding the people showRoom marked because their id equals
     * MixInfo.userId.
     */
    fun getAnchorList(): List<ClassPerson> = mainUserList.filter { it.isMainAnchor }

    /** Asks for the camera and the microphone, which the room needs; without them it says so. */
    fun checkAvPermissions(context: Context) {
        // The notice shows when only part of the permissions is granted or when any is denied. A
        // full grant shows nothing.
        XXPermissions.with(context).permission(Permission.CAMERA).permission(Permission.RECORD_AUDIO)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (!allGranted) ToastUtils.show("缺少相关权限，以正常使用小班网课功能")
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    ToastUtils.show("缺少相关权限，以正常使用小班网课功能")
                }
            })
    }

    /** Gets the user's room signature, then enters the room and loads who it holds. */
    fun fetchSign() {
        val params = hashMapOf<String, Any?>("GroupId" to groupId, "UserId" to loginUserId)
        // The room is entered and the info loaded only when code is 0 and data is present. Any
        // other reply or a request failure shows the server's message.
        SmallClassNetApi.queryUserSig(params, { model ->
            val data = model.data
            if (model.code == 0 && data != null) {
                // enterRoom runs first so that trtcCloud is set before showRoom draws windows,
                // because showPerson does nothing while the engine is null.
                enterRoom(data.userSig)
                loadRoomInfo()
            } else {
                ToastUtils.show(model.message)
            }
        }, { _, message -> ToastUtils.show(message) })
    }

    private fun enterRoom(userSig: String) {
        // Uses TRTC's shared instance, which is why releaseAll must call destroySharedInstance.
        val cloud = TRTCCloud.sharedInstance(activity)
        trtcCloud = cloud
        // The listener is set before entering so that enter and leave events reach inRoom from the
        // start.
        cloud.setListener(roomListener)
        val params = TRTCCloudDef.TRTCParams()
        params.userId = loginUserId
        params.userSig = userSig
        params.strRoomId = mRoomId
        // Joins in the video call scene by the string room id, which setRoomId must have set.
        cloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL)
        // The microphone starts at once, while each camera or remote picture starts later, window
        // by window, in showPerson.
        cloud.startLocalAudio()
    }

    /** Loads the room's main screen and its users, and lays out their windows. */
    fun loadRoomInfo() {
        SmallClassNetApi.queryRtcBaseInfo(hashMapOf<String, Any?>("GroupId" to groupId), { model ->
            val data = model.data
            if (model.code == 0 && data != null) {
                showRoom(data)
            } else {
                ToastUtils.show(model.message)
            }
        }, { _, message -> ToastUtils.show(message) })
    }

    private fun showRoom(data: SmallClassInfoModel.DataBean) {
        // A reply without MixInfo leaves the lists and windows as they were.
        val info = data.mixInfo ?: return
        mixInfo = info
        userLists = data.userList
        val anchorId = info.userId
        mainUserList.clear()
        studentList.clear()
        // Example: users A (the anchor), B and the signed-in C give mainUserList [A] and
        // studentList [B, C]. C is marked self and online even if the room has not yet reported C.
        for (user in data.userList ?: emptyList()) {
            val person = ClassPerson(user.userId, user.name, user.identityStatus)
            person.isSelf = isSelf2(user.userId)
            // The server sends IsMute as 1 for muted, and any other value counts as unmuted.
            person.mute = user.isMute == 1
            // Presence is read from inRoom rather than reset, because room events may arrive
            // before this load.
            person.onLine = person.isSelf || inRoom.contains(user.userId)
            if (user.userId == anchorId) {
                person.isMainAnchor = true
                mainUserList.add(0, person)
            } else {
                studentList.add(person)
            }
        }
        // With no root layout bound, nothing is drawn even though the lists are already filled.
        val root = rtcRootLayout ?: return
        root.controlLayerLayout.setRole(isTeacher())
        root.controlLayerLayout.setSelfMain(isTeacher())
        rtcPlayKitLayout?.rebuildWindows(mainUserList)
        remoteStudentLayout?.setStudents(studentList)
        root.showStudentPanel()
        val kit = rtcPlayKitLayout ?: return
        // People beyond the number of windows in the kit stay without a picture.
        for (i in mainUserList.indices) {
            if (i < kit.remoteViewList.size) showPerson(mainUserList[i], kit.remoteViewList[i])
        }
        // A student also sees their own camera in the separate local preview. If they are not in
        // studentList, the return ends showRoom here.
        if (!isTeacher()) {
            kit.getStudentLocalRootView().visibility = View.VISIBLE
            showPerson(studentList.firstOrNull { it.isSelf } ?: return, kit.getStudentLocalPreviewView())
        }
    }

    /** Shows the person's picture in the window: one's own camera, or a member in the room. */
    private fun showPerson(person: ClassPerson, window: RTCPlayerLayout) {
        val cloud = trtcCloud ?: return
        val view = window.playView ?: return
        // Opens the front camera for oneself. Others are shown only once the room has reported
        // them; otherwise the window stays as it was until a later call draws it.
        if (person.isSelf) {
            cloud.startLocalPreview(true, view)
            previewing = true
            // playUserId lets onUserVideoAvailable find which windows show a user.
            window.setPlayUserId(person.id)
        } else if (inRoom.contains(person.id)) {
            cloud.startRemoteView(person.id, streamType, view)
            window.setPlayUserId(person.id)
        }
    }

    /**
     * The main list is searched first, so an id found in both lists resolves to the main screen's
     * person.
     */
    private fun person(userId: String): ClassPerson? =
        mainUserList.firstOrNull { it.id == userId } ?: studentList.firstOrNull { it.id == userId }

    private fun setOnLine(userId: String, onLine: Boolean) {
        // inRoom is updated even for users not yet in the lists, so a later showRoom can mark them
        // online.
        if (onLine) inRoom.add(userId) else inRoom.remove(userId)
        val person = person(userId) ?: return
        person.onLine = onLine
        // The whole student list is handed over again to refresh the panel, even when the person
        // is on the main screen.
        remoteStudentLayout?.setStudents(studentList)
        rtcRootLayout?.setMessageText(person.name + if (onLine) "进入了教室" else "离开了教室")
    }

    private val roomListener = object : TRTCCloudListener() {
        override fun onRemoteUserEnterRoom(userId: String) {
            setOnLine(userId, true)
        }

        override fun onRemoteUserLeaveRoom(userId: String, reason: Int) {
            setOnLine(userId, false)
            // Stops that user's stream in whatever view it was drawn.
            trtcCloud?.stopRemoteView(userId)
        }

        override fun onUserVideoAvailable(userId: String, available: Boolean) {
            val kit = rtcPlayKitLayout ?: return
            // Walks both the main and the student windows, calling stopRemoteView once for each
            // window that showed a user whose video went away.
            for (window in kit.remoteViewList + (remoteStudentLayout?.remoteViewList ?: emptyList<RTCPlayerLayout>())) {
                if (window.playUserId == userId && !available) trtcCloud?.stopRemoteView(userId)
            }
            val i = mainUserList.indexOfFirst { it.id == userId }
            // When video returns, only main screen people are redrawn here; students are redrawn
            // when their cells rebind.
            if (available && i >= 0 && i < kit.remoteViewList.size) showPerson(mainUserList[i], kit.remoteViewList[i])
        }

        override fun onRecvCustomCmdMsg(userId: String, cmdId: Int, seq: Int, message: ByteArray) {
            // The payload is UTF-8 JSON, matching how sendMessage encodes it. Neither the sender
            // nor the command id is checked.
            onRoomMessage(String(message, StandardCharsets.UTF_8))
        }
    }

    private fun onRoomMessage(json: String) {
        val msg = RtcMessageHelper.parseMessage(json) ?: return
        val receiver = msg.receiverId ?: ""
        // Example: receiverId "u1,u2" reaches only u1 and u2, while an empty receiverId reaches
        // everyone.
        if (receiver.isNotEmpty() && !receiver.split(",").contains(loginUserId)) return
        when (msg.type) {
            MSG_MUTE -> {
                val mute = RtcMessageHelper.gson.fromJson(msg.content?.msg, MuteMessageModel::class.java)
                val sender = msg.user?.uid ?: ""
                // A broadcast mute message updates the sender's own entry. One addressed to this
                // user also switches the local microphone and shows a notice.
                if (receiver.isEmpty()) {
                    setStudentMute(sender, mute.mute)
                } else {
                    if (mute.mute) trtcCloud?.stopLocalAudio() else trtcCloud?.startLocalAudio()
                    setStudentMute(loginUserId, mute.mute)
                    rtcRootLayout?.setMessageText(if (mute.mute) "老师已将你静音" else "老师已取消你的静音")
                }
            }
            MSG_END -> {
                rtcRootLayout?.setMessageText("小班课已结束")
                // Leaving exits the engine room and closes the classroom screen.
                leaveRoom()
            }
            // Practice and record messages both show the same notice here and do nothing else.
            MSG_PRACTICE, MSG_RECORD -> rtcRootLayout?.setMessageText("老师发来了节奏训练")
        }
    }

    /** Sends a room message, as RtcMessageHelper builds it, to the other members. */
    fun sendMessage(json: String) {
        // Sends reliably and in order (the two trues), under command id 1, which the receiving
        // side does not filter on.
        trtcCloud?.sendCustomCmdMsg(CMD_ID, json.toByteArray(StandardCharsets.UTF_8), true, true)
    }

    fun sendPracticeMessage(json: String, studentId: String) {
        // studentId becomes the message's receiverId, so only that student acts on it.
        sendMessage(RtcMessageHelper.buildMessage(json, MSG_PRACTICE, studentId, mRoomId))
    }

    fun sendRtcMessage(recordId: String, receiveIds: String) {
        sendMessage(RtcMessageHelper.buildMessage(recordId, MSG_RECORD, receiveIds, mRoomId))
    }

    /** Mutes or unmutes a member: the server keeps it, and the member's app is told. */
    fun sendMuteMessage(userId: String, mute: Boolean) {
        // The server stores IsMute as 1 or 0. The room message goes out only after the save
        // succeeds, so a failed save leaves both the member and the local list unchanged.
        val params = hashMapOf<String, Any?>("GroupId" to groupId, "UserId" to userId, "IsMute" to if (mute) 1 else 0)
        SmallClassNetApi.setMuteState(params, { model ->
            if (model.code == 0) {
                val body = MuteMessageModel()
                body.roomId = mRoomId
                body.optionType = MSG_MUTE
                body.receiverId = userId
                body.mute = mute
                // The message is addressed to userId, so that member's onRoomMessage takes the
                // branch that switches their microphone.
                sendMessage(RtcMessageHelper.buildMessage(RtcMessageHelper.gson.toJson(body), MSG_MUTE, userId, mRoomId))
                setStudentMute(userId, mute)
            } else {
                ToastUtils.show(model.message)
            }
        }, { _, message -> ToastUtils.show(message) })
    }

    fun setMainUserMute(index: Int, mute: Boolean) {
        // An out-of-range index changes no one, but the main screen is still refreshed.
        if (index in mainUserList.indices) mainUserList[index].mute = mute
        rtcPlayKitLayout?.updateMembers(mainUserList)
    }

    fun setStudentMute(userId: String, mute: Boolean) {
        // Unknown ids are ignored. A known person refreshes both panels, since they may be in
        // either list.
        val person = person(userId) ?: return
        person.mute = mute
        remoteStudentLayout?.setStudents(studentList)
        rtcPlayKitLayout?.updateMembers(mainUserList)
    }

    fun startLocalAudio() {
        trtcCloud?.startLocalAudio()
    }

    fun stopLocalAudio() {
        trtcCloud?.stopLocalAudio()
    }

    fun stopLocalPreviewLocal() {
        trtcCloud?.stopLocalPreview()
        // Clearing previewing makes a later pauseAll do nothing.
        previewing = false
    }

    fun flip() {
        trtcCloud?.switchCamera()
    }

    fun setLandscapeMode(rotation: Int) {
        videoRotation = rotation
    }

    fun setPortraitMode(rotation: Int) {
        videoRotation = rotation
    }

    /** The campus's users of the class, to invite into the room (RTCUserManageLayout). */
    fun addUser() {
        SmallClassNetApi.queryClassUserList(hashMapOf<String, Any?>("ClassId" to classId), { model ->
            val data = model.data
            if (model.code == 0 && data != null) {
                // The invite list gets both the current room users and the class's users. Nothing
                // shows if the root layout is no longer bound.
                val layout = rtcRootLayout?.rtcUserManageLayout ?: return@queryClassUserList
                layout.studentManageAdapter.setUserList(userLists)
                layout.studentManageAdapter.setData(data.userList)
                layout.show()
            } else {
                ToastUtils.show(model.message)
            }
        }, { _, message -> ToastUtils.show(message) })
    }

    fun inviteStudents(userIds: ArrayList<String>) {
        // On success the room info is reloaded so the new members appear.
        SmallClassNetApi.inviteUserJoin(hashMapOf<String, Any?>("GroupId" to groupId, "UserIds" to userIds), { model ->
            if (model.code == 0) loadRoomInfo() else ToastUtils.show(model.message)
        }, { _, message -> ToastUtils.show(message) })
    }

    /** The teacher ends the class: the room closes on the server, and the members are told. */
    fun endClass() {
        SmallClassNetApi.closeRtcRoom(hashMapOf<String, Any?>("GroupId" to groupId), { model ->
            if (model.code == 0) {
                // Sent with no receiver, so every member leaves. It goes out before leaveRoom,
                // because leaving exits the room that carries the message.
                sendMessage(RtcMessageHelper.buildMessage("", MSG_END, "", mRoomId))
                leaveRoom()
            } else {
                ToastUtils.show(model.message)
            }
        }, { _, message -> ToastUtils.show(message) })
    }

    fun leaveRoom() {
        // Exits the engine room but keeps the engine and the bound views, which releaseAll drops.
        trtcCloud?.exitRoom()
        inRoom.clear()
        finishActivity()
    }

    fun finishActivity() {
        activity?.finish()
    }

    fun pauseAll() {
        if (previewing) {
            // Only the local camera stops; remote views and audio keep running.
            trtcCloud?.stopLocalPreview()
            previewPaused = true
        }
    }

    fun resumeAll() {
        if (previewPaused) {
            previewPaused = false
            val kit = rtcPlayKitLayout ?: return
            // One's own window is the main screen slot when the user is on the main list (the
            // teacher), and the student's local preview otherwise.
            val i = mainUserList.indexOfFirst { it.isSelf }
            val window = if (i in kit.remoteViewList.indices) kit.remoteViewList[i] else kit.getStudentLocalPreviewView()
            trtcCloud?.startLocalPreview(true, window.playView)
        }
    }

    fun releaseAll() {
        trtcCloud?.exitRoom()
        // Destroys the shared engine, so the next room gets a fresh one in enterRoom.
        TRTCCloud.destroySharedInstance()
        trtcCloud = null
        inRoom.clear()
        activity = null
        rtcRootLayout = null
        rtcPlayKitLayout = null
        remoteStudentLayout = null
        mixInfo = null
        previewing = false
    }

    /** A picture (a page of a shared file) that the main screen shows in place of the camera. */
    fun pushImage(bitmap: Bitmap) {
        // The image is kept until onImageNotPushed or stopTextureCallback clears it.
        pushedImage = bitmap
    }

    fun onImageNotPushed() {
        pushedImage = null
    }

    fun startGSensorTexture() {
        texturePushing = true
    }

    fun stopTextureCallback() {
        texturePushing = false
        // Stopping the texture also drops any pushed image.
        pushedImage = null
    }

    fun setNetDirCallback(callback: NetDirCallback) {
        netDirCallback = callback
    }

    /** Background music: no audio engine is here, so the track is only kept and its state told back. */
    fun startBgmMusic(id: Int, path: String) {
        // Choosing a track resets the position to 0.
        bgmId = id
        bgmPath = path
        bgmPosition = 0
    }

    fun startBgm() {
        // Reports state 1 with the kept path to the registered callback. Nothing is reported when
        // no callback is set.
        netDirCallback?.onResult(1, bgmPath, null)
    }

    fun pauseBgm() {}

    fun resumeBgm() {
        netDirCallback?.onResult(1, bgmPath, null)
    }

    fun seekBgm(position: Int) {
        bgmPosition = position
    }

    fun stopBgmPlayback() {
        // Clears the path and position, so startBgm and resumeBgm report no track until
        // startBgmMusic sets a new one.
        bgmPath = ""
        bgmPosition = 0
    }
}
