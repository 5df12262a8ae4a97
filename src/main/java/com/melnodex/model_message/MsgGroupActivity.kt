/*
 * Hosts the chat screen for one conversation, whose peer id and group type come from the launching
 * intent. It builds its views in code: a title bar, a ViewPager holding a single ChatFragment, and
 * hidden video and image overlays on top. CallBackUtil channels carry requests from the fragment.
 * Send requests are serialized with Gson, stored locally, shown in the list, and then either sent
 * directly (text) or queued on the upload service (audio, image, video). Incoming IM messages for
 * this peer are stored on a worker thread and posted to the fragment on the UI thread. Taps on
 * audio and video check the local download record before playing or starting the download service,
 * and a receiver registered from onResume to onPause applies download progress.
 */
package com.melnodex.model_message

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.appcompat.app.AppCompatActivity
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.telrano.module_im.manager.IMManager
import com.telrano.module_im.models.MsgChatItemModel
import com.telrano.module_im.models.MsgUserModel
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseScanFragment
import com.valtarex.dao.MsgLocalDbManager
import com.valtarex.storage.StorageKeys
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.CommonTitleLayout
import com.melnodex.model_message.chat.ChatFragment
import com.melnodex.model_message.chat.FileMessageFragment
import com.melnodex.model_message.chat.HomeworkGroupFragment
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.group_event.MsgGroupManager
import com.melnodex.model_message.constants.MsgTypes
import com.melnodex.model_message.models.DownIMModel
import com.melnodex.model_message.models.MsgAudioModel
import com.melnodex.model_message.models.MsgImageModel
import com.melnodex.model_message.models.MsgLocalPicModel
import com.melnodex.model_message.models.MsgTxtModel
import com.melnodex.model_message.models.MsgVideoModel
import com.melnodex.model_message.models.UpIMModel
import com.melnodex.model_message.services.DownServices
import com.melnodex.model_message.services.NUpServices
import com.melnodex.model_message.views.MsgShowImageLayout
import com.google.gson.Gson
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMValueCallBack
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.base.BaseConfig
import com.zalrabex.bl.utils.BitmapLoader
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.billing.utils.FileUtils
import com.zalrabex.billing.utils.AppInitializer
import com.zalrabex.billing.utils.Md5Utils
import com.zalrabex.bl.permission.PermissionHelper
import com.hjq.permissions.OnPermissionCallback
import app.display.FileDownloadUtil
import app.display.FileUtil
import com.zalrabex.bl.utils.ToastUtil
import com.zalrabex.billing.utils.Dimens
import com.dorlelor.views.mvideos.CommonVideoPlayer
import com.zalrabex.bl.view.custom_view.MediaPlayerHelper
import java.io.File
import java.io.Serializable

class MsgGroupActivity : BaseActivity() {

    private var logTag = ""
    /**
     * Conversation peer id from the launching intent. It keys every local DB insert, the
     * conversation lookups and the name of the IM listener, and only this class can change it.
     */
    var groupId = ""
        private set
    /**
     * Group type from the "imGroupType" extra, 0 when absent. It is turned into the IM
     * conversation type and is stored as a string in every DB row.
     */
    var groupType = 0
        private set

    //	各个view
    lateinit var rootFl: RelativeLayout
    /**
     * Hosts the chat fragment, and also serves as the handle that worker threads post() through to
     * reach the UI thread.
     */
    lateinit var vpMainShop: ViewPager
    lateinit var contentLL: BaseLinearLayout

    /**
     * Created in initData and registered or unregistered in onResume and onPause, so initData must
     * have run before the first onResume.
     */
    lateinit var receiver: UploadReciver

    /**
     * Full-screen overlay shown only by playVideo. It starts GONE and uses the same below-title
     * rules as the content area.
     */
    lateinit var videoPlayer: CommonVideoPlayer
    /**
     * Overlay for the enlarged picture. It is shown by the image branch of the message channel and
     * hidden again on every onResume.
     */
    lateinit var showIv: MsgShowImageLayout

    /**
     * The only page in the pager. It is assigned in initPager, so any callback that touches it
     * needs onReady to have run first.
     */
    lateinit var groupFrag: ChatFragment
    var gson = Gson()
        private set
    /**
     * Backing list for the pager adapter, where the index equals the page position. initPager
     * clears and refills it.
     */
    val fragments = ArrayList<BaseScanFragment>()

    /**
     * Set by onPageSelected and used by refreshCurrentFragment as an index into fragments, so it
     * must stay below fragments.size.
     */
    var currentPage = 0
    /**
     * Page whose first getItem triggers loadUnreadMessages. getItem sets it to -1, so the unread
     * load fires once per initPager.
     */
    var pendingPosition = 0

    //	有没有正在请求消息
    var loadingHistory = false
    /**
     * Guard for saveMessages. It is set before the worker thread starts and cleared at the end, so
     * overlapping calls return at once instead of inserting the batch twice.
     */
    var syncing = false
    /**
     * Only this class can change it. It is copied into each UpIMModel built for audio and image
     * uploads.
     */
    var sendOriginal = false
        private set

    /**
     * No layout resource is used here; the root view comes from createContentView.
     */
    override fun getLayoutId(): Int = 0

    /**
     * Creates the full-size root that every other view in initData is added to; later views stack
     * above earlier ones.
     */
    override fun createContentView(): View {
            rootFl = RelativeLayout(activityContext)
            val rvll = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            // -0x1 is the ARGB int 0xFFFFFFFF, which is opaque white.
            rootFl.setBackgroundColor(-0x1)
            rootFl.layoutParams = rvll

            // Makes the root take the system-window insets as padding, so the title bar does not
            // sit under the status bar.
            rootFl.fitsSystemWindows = true

            return rootFl
        }


    /**
     * Reads the conversation ids. It has to run before initData and setListener, which use groupId
     * in keys and listener names.
     */
    override fun initView() {
        //		分组Id
        groupId = getIntent().getStringExtra("") ?: ""
        groupType = getIntent().getIntExtra("imGroupType", 0)
        Logger.logInfo("" + groupType + "IMID" + groupId + "" + logTag)
    }

    override fun initData() {

        val tool = ParamsUtil.instance

        val actStayRelativeParams = HashMap<Int, Int>()

        // The permission callback ignores the result, so setup goes on whether or not access is
        // granted.
        PermissionHelper.requestPermissions(this as AppCompatActivity, OnPermissionCallback { _, _ -> })

        receiver = UploadReciver()


        // Starts the upload service once if no instance exists yet, so later startUpload calls can
        // usually queue straight into it.
        if (NUpServices.getInstance() == null) {
            val servicesIntent = Intent(BaseConfig.appContext, NUpServices::class.java)
            startService(servicesIntent)
        }

        AppInitializer.init(this)

        MsgGroupManager.getInstance().loadUserInfo(
                groupId,
                com.zalrabex.billing.utils.CommonUtils.buildDateKey(
                        groupId,
                        groupType,
                        0,
                        activityContext.hashCode()),
                null,
                true)

        //		标题
        val titleLayout = CommonTitleLayout(activityContext)
        // Views built in code have no id, so one is assigned here. The RelativeLayout.BELOW rule
        // at 177 needs it to anchor the content below the title.
        titleLayout.id = titleLayout.hashCode()
        val titleLayoutParams = tool.modeRelative

        tool.applyLayout(titleLayoutParams, titleLayout, tool.matchParent, tool.scaleHeight(88f).toInt(), tool.noMargin, Dimens.titleBackground)

        rootFl.addView(titleLayout)

        // The title shows the cached name for groupId and falls back to an empty title when the
        // local DB has no such user.
        val user = MsgLocalDbManager.instance.getCachedUser(groupId)
        titleLayout.titleTv.setText(if (user == null) "" else user.name)
        titleLayout.initTitleBar()

        titleLayout.lineV.setBackgroundResource(R.color.color_868faa)

        contentLL = BaseLinearLayout(activityContext)
        contentLL.orientation = LinearLayout.VERTICAL

        contentLL.gravity = Gravity.CENTER_HORIZONTAL
        // This rule map is shared by contentLL, videoPlayer and showIv, so all three are laid out
        // below the title bar with the same rules.
        actStayRelativeParams[RelativeLayout.BELOW] = titleLayout.id
        actStayRelativeParams[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        contentLL.setBackgroundColor(resources.getColor(R.color.color_f8))

        tool.applyRelativeLayoutScaled(contentLL, tool.matchParent, tool.matchParent, tool.noMargin, tool.noMargin, tool.noMargin, tool.noMargin, actStayRelativeParams)

        rootFl.addView(contentLL)

        vpMainShop = ViewPager(activityContext)
        // Keeps up to three pages on each side of the current one alive. With the single
        // ChatFragment added in initPager this never evicts anything.
        vpMainShop.offscreenPageLimit = 3
        vpMainShop.id = vpMainShop.hashCode()
        tool.applyLayoutHeightScaled(tool.modeLinear, vpMainShop, tool.matchParent, tool.matchParent, tool.noMargin, tool.noMargin)

        contentLL.addView(vpMainShop)

        //播放器


        videoPlayer = CommonVideoPlayer(activityContext, true, true)

        // The overlays are added after contentLL, so they draw above the chat list when made
        // VISIBLE.
        tool.applyRelativeSizeRules(videoPlayer, tool.matchParent, tool.matchParent, actStayRelativeParams)

        rootFl.addView(videoPlayer)
        videoPlayer.setDoTimeTask(false)
        videoPlayer.visibility = View.GONE

        showIv = MsgShowImageLayout(activityContext)
        tool.applyRelativeSizeRules(showIv, tool.matchParent, tool.matchParent, actStayRelativeParams)
        rootFl.addView(showIv)
        showIv.visibility = View.GONE

        // Listeners are registered only after every view exists, because their callbacks read
        // contentLL, vpMainShop, rootFl and showIv.
        setListener()
    }

    /**
     * The pager is filled here rather than in initData, so the fragment and its unread load start
     * once setup has finished.
     */
    override fun onReady() {
        initPager()
    }

    /**
     * Registers four callback routes: item clicks, play or view requests, send requests from the
     * fragment, and IM events keyed by groupId. finish removes the play/view and send channels and
     * the IM listener by the same names.
     */
    fun setListener() {

        // msg.what selects the action. resultCodeOne opens the gallery picker with the same
        // request code, so the picked image comes back through onActivityResult.
        CallBackUtil.getInstance().register(this, MsgConstants.groupItemClickEventName, Handler.Callback { msg ->

            if (msg != null) {
                if (msg.what == StorageKeys.resultCodeOne) {
                    val picIntentOne = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    //	开启相册功能
                    if (picIntentOne.resolveActivity(activityContext.getPackageManager()) != null) {
                        activityContext.startActivityForResult(picIntentOne, StorageKeys.resultCodeOne)
                    } else {
                        ToastUtil.show("未获取图片成功")
                    }
                } else if (msg.what == StorageKeys.resultCodeTwo) {
                    val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE_SECURE)
                } else if (msg.what != StorageKeys.resultCodeThree) {
                    StorageKeys.resultCodeFour
                }
            }

            false
        })



        CallBackUtil.getInstance().register(this, MsgConstants.groupMsgEventName, Handler.Callback { msg ->
            if (msg != null) {
                if (msg.what == MsgTypes.KeyTable.typeAudio) {//	播放语音
                    val messageItemModel = msg.obj as MsgChatItemModel
                    // The audio payload is parsed with the video model class, and only its url is
                    // passed on to playAudio.
                    val audioModel = gson.fromJson(messageItemModel.content, MsgVideoModel::class.java)
                    playAudio(audioModel.url, messageItemModel)

                } else if (msg.what == MsgTypes.KeyTable.typeVideo) {//	播放视频 获取本地已经下载的文件
                    val messageItemModel = msg.obj as MsgChatItemModel
                    val videoModel = gson.fromJson(messageItemModel.content, MsgVideoModel::class.java)
                    playVideo(videoModel, messageItemModel)
                } else if (msg.what == MsgTypes.KeyTable.typeImage) {//	查看大图
                    // The picture's picL, picT, picW and picH are relative to the pager, while the
                    // overlay animates in rootFl coordinates, so the centres are converted first.
                    val imageItemModel = msg.obj as MsgLocalPicModel
                    if (this::showIv.isInitialized) {
                        val contentTop = contentLL.top
                        val viewPagerTop = vpMainShop.top
                        // This is the pager's vertical offset inside the root. Example: contentLL
                        // top 100 and pager top 0 give goupH 100.
                        val goupH = contentTop + viewPagerTop
                        Logger.logInfo("" + rootFl.width + "" + rootFl.getHeight() + "" + goupH)

                        // Horizontal centre of the tapped picture, e.g. picL 40 and picW 200 give
                        // picCX 140.
                        imageItemModel.picCX = imageItemModel.picL + imageItemModel.picW / 2

                        // Vertical centre moved into root coordinates, e.g. picT 300, goupH 100
                        // and picH 200 give picCY 500.
                        imageItemModel.picCY = imageItemModel.picT + goupH + imageItemModel.picH / 2

                        // Centre of the root. On a 1080x1920 root this is (540, 960), the point
                        // the enlarged image is centred on.
                        imageItemModel.parentCX = rootFl.width / 2

                        imageItemModel.parentCY = rootFl.getHeight() / 2

                        showIv.showImage(imageItemModel, rootFl.width, rootFl.getHeight())

                    }
                }
            }


            false
        })

//	接收来自Fragment的方法
        CallBackUtil.getInstance().register(this, MsgConstants.groupFragEventName, Handler.Callback { msg ->
            if (msg != null) {
                // Every outgoing item is stamped with the current user model built by IMManager.
                val user = IMManager.getInstance().buildUserModel()

                Logger.logInfo("收到的发送类型" + msg.what)
                // Text goes through two layers of JSON: the MsgTxtModel becomes the item content,
                // and the whole item becomes the custom message body. Only text is sent directly;
                // the other types go through the upload service.
                if (msg.what == MsgTypes.KeyTable.typeText) {//	发送一条文本
                    val txt = msg.obj
                            as String
                    val txtModel = MsgTxtModel(txt)
                    val txtStr = gson.toJson(txtModel)
                    val messageItemModel = IMManager.getInstance().buildChatItem(txtStr, MsgTypes.KeyTable.typeText, user)
                    val itemStr = gson.toJson(messageItemModel)
                    val message = IMManager.getInstance().buildC2CCustomMessage(itemStr)
                    //保存到数据数据库
                    val saveInDb = saveSentMessage(itemStr, user, messageItemModel, message)
                    // The message is sent only after the local row and list entry exist, so the
                    // success event (2005) has an item to replace.
                    if (saveInDb) {
                        IMManager.getInstance().sendC2CMessage(groupType, groupId, message)

                    } else {
                        ToastUtil.show("")
                    }

                } else if (msg.what == MsgTypes.KeyTable.typeAudio) {//	发送一条音频
                    val txt = msg.obj
                            as String
                    // arg1 carries the audio length in the sender's units, widened to Long for
                    // MsgAudioModel and again for the upload model.
                    val time = msg.arg1.toLong()
                    val txtModel = MsgAudioModel(txt, time)
                    val txtStr = gson.toJson(txtModel)
                    val messageItemModel = IMManager.getInstance().buildChatItem(txtStr, MsgTypes.KeyTable.typeAudio, user)

                    val itemStr = gson.toJson(messageItemModel)
                    val message = IMManager.getInstance().buildC2CCustomMessage(itemStr)

                    //保存到数据数据库 并且加入到会话的集合中
                    val saveInDb = saveSentMessage(itemStr, user, messageItemModel, message)
                    if (saveInDb) {


                        // Audio has no dimensions, so width and height are 0.0. The path in txt is
                        // what the upload service receives.
                        val baseIMModel = UpIMModel(groupId, groupType, messageItemModel, txt, 0.0, 0.0, "", msg.arg1.toLong(), sendOriginal)

                        startUpload(messageItemModel.id, baseIMModel)

                    } else {
                        ToastUtil.show("")

                    }
                } else if (msg.what == MsgTypes.KeyTable.typeImage) {//	发送一张照片
                    // Filled by onActivityResult: obj is the file path, arg1 the width and arg2
                    // the height, converted here to the Double size fields.
                    val txt = msg.obj as String
                    val picModel = MsgImageModel(txt, msg.arg1.toDouble(), msg.arg2.toDouble())
                    val picStr = gson.toJson(picModel)
                    val messageItemModel = IMManager.getInstance().buildChatItem(picStr, MsgTypes.KeyTable.typeImage, user)
                    val itemStr = gson.toJson(messageItemModel)
                    val message = IMManager.getInstance().buildC2CCustomMessage(itemStr)

                    //保存到数据数据库 并且加入到会话的集合中
                    val saveInDb = saveSentMessage(itemStr, user, messageItemModel, message)
                    if (saveInDb) {
                        val baseIMModel = UpIMModel(groupId, groupType, messageItemModel, picModel.url, picModel.imgW, picModel.imgH, "", msg.arg1.toLong(), sendOriginal)
                        startUpload(messageItemModel.id, baseIMModel)

                    } else {
                        ToastUtil.show("")

                    }

                } else if (msg.what == MsgTypes.KeyTable.typeVideo) {//	发送一条视频
                    // The UpIMModel was built by uploadVideo with path, size, duration and cover
                    // already set; here it only gains the chat item.
                    val baseIMModel = msg.obj as UpIMModel
                    Logger.logInfo("现在要发视频啦" + baseIMModel.toString())
                    val videoModel = MsgVideoModel(
                            baseIMModel.upLoadPath,
                            baseIMModel.width,
                            baseIMModel.height,
                            baseIMModel.durtion,
                            baseIMModel.cover)
                    val videoStr = gson.toJson(videoModel)
                    val messageItemModel = IMManager.getInstance().buildChatItem(videoStr, MsgTypes.KeyTable.typeVideo, user)
                    val itemStr = gson.toJson(messageItemModel)
                    val message = IMManager.getInstance().buildC2CCustomMessage(itemStr)

                    //保存到数据数据库 并且加入到会话的集合中
                    val saveInDb = saveSentMessage(itemStr, user, messageItemModel, message)
                    if (saveInDb) {
                        // The upload model was created before the chat item existed, so the item
                        // is attached now, before queuing under the item's id.
                        baseIMModel.setMcim(messageItemModel)
                        startUpload(messageItemModel.id, baseIMModel)
                    } else {
                        ToastUtil.show("")

                    }

                }

            }
            false
        })


//	接受消息回调
        IMManager.getInstance().addListener(MsgConstants.groupImEventName + groupId, Handler.Callback { msg ->
            if (msg != null) {
                when (msg.what) {
                    // Carries the sent MsgChatItemModel. The fragment swaps it in on the UI thread
                    // through post().
                    2005 -> {
                        Logger.logInfo("发送一条消息成功")
                        val chatItem = msg.obj as MsgChatItemModel
                        if (vpMainShop != null) {
                            Logger.logInfo("发送一条消息成功" + chatItem.toString())
                            vpMainShop.post { groupFrag.replaceMessage(chatItem) }

                        }
                    }
                    2006 -> {
                        Logger.logInfo("发送一条消息失败")
                    }
                    2007 -> {
                        Logger.logInfo("收到一条消息" + msg.what)
                        if (msg.obj != null)
                            Logger.logInfo("收到一条平凡的消息" + msg.obj.toString())
                        // Only TIMMessage objects whose conversation peer matches groupId are
                        // stored and marked read; events for other peers are logged and dropped.
                        if (msg.obj is TIMMessage) {
                            val baseMsg = msg.obj as TIMMessage
                            val conversation = baseMsg.conversation
                            if (CommonUtils.isEqualOrBothEmpty(conversation.peer, groupId)) {
                                addReceivedMessage(baseMsg)
                                markConversationRead()

                            }

                        }
                    }
                    else -> {
                    }
                }
            }
            false
        })
    }


    /**
     * Only HomeworkGroupFragment reacts to a page change; the other fragment types take no action
     * here.
     */
    fun refreshCurrentFragment() {
        val current = fragments[currentPage]
        if (current is HomeworkGroupFragment) {
            (current as HomeworkGroupFragment).notifyChildrenHidden()
        } else if (current is FileMessageFragment) {
        } else if (current is ChatFragment) {

        }
    }


    /**
     * Listeners are removed after super.finish(). Each removal has its own try block, so a failure
     * in the first still lets the IM listener be removed.
     */
    override fun finish() {
        super.finish()
        try {
            CallBackUtil.getInstance().unregister(this, MsgConstants.groupMsgEventName)
            CallBackUtil.getInstance().unregister(this, MsgConstants.groupFragEventName)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            IMManager.getInstance().removeListener(MsgConstants.groupImEventName + groupId)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Handles the gallery pick (resultCodeOne) and the video pick (resultCodeTwo) by querying
     * MediaStore with the returned URI for the file path and metadata.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == StorageKeys.resultCodeOne) {
            //	相册
            try {
                if (data != null) {
                    val uri = data.data

                    if (uri != null) {
                        // The column order matters: index 0 is the file path, 1 the width and 2
                        // the height, as read below.
                        val picProjection = arrayOf(MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.WIDTH, MediaStore.Images.ImageColumns.HEIGHT)
                        Logger.logError("", "" + uri.toString())
                        val cursor = activityContext.getContentResolver().query(uri, picProjection, null, null, null)
                        if (cursor == null) {
                            ToastUtil.show("")
                            return
                        }

                        // Only the first row is read, since a single picked URI maps to one media
                        // row.
                        cursor.moveToFirst()
                        val path = cursor.getString(cursor
                                .getColumnIndex(picProjection[0]))
                        val width = cursor.getInt(cursor
                                .getColumnIndex(picProjection[1]))
                        val height = cursor.getInt(cursor
                                .getColumnIndex(picProjection[2]))


                        // The cursor is closed before sending, so it is not held open while the
                        // send path runs.
                        cursor.close()

                        if (!TextUtils.isEmpty(path)) {

                            Logger.logInfo("即将发送图片到服务器 （" + width + " ," + height + "" + path)
                            // Re-enters the same send channel the fragment uses, with width as
                            // arg1, height as arg2 and the path as obj, matching the typeImage
                            // branch.
                            CallBackUtil.getInstance().sendMessage(this, MsgConstants.groupFragEventName, MsgTypes.KeyTable.typeImage, width, height, path)

                        } else {
                            ToastUtil.show("")

                        }

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtil.show("")
            }

        } else if (requestCode == StorageKeys.resultCodeTwo) {
            //	从视频返回
            if (data != null) {
                val uri = data.data
                if (uri != null) {
                    try {
                        // Column order: 0 is the file path, 1 the duration and 2 the MIME type.
                        // Duration and path go on to uploadVideo.
                        val videoProjection = arrayOf(MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.DURATION, MediaStore.Video.VideoColumns.MIME_TYPE)
                        val cursor = activityContext.getContentResolver().query(uri, videoProjection, null, null, null)
                        if (cursor == null) {
                            ToastUtil.show("")
                            return
                        }


                        cursor.moveToFirst()
                        val path = cursor.getString(cursor.getColumnIndex(videoProjection[0]))
                        val duration = cursor.getLong(cursor.getColumnIndex(videoProjection[1]))
                        val type = cursor.getString(cursor.getColumnIndex(videoProjection[2]))
                        cursor.close()

                        if (path != null) {
                            Logger.logInfo("选择的项目是 （0 ,0 ) 地址 " + path + "" + duration + "" + type)

                            // Only the path and MediaStore duration are passed on. Size and cover
                            // are worked out inside uploadVideo.
                            uploadVideo(path, duration)
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastUtil.show("")
                    }

                }
            }
        }
    }

    /**
     * 读取视频的尺寸并截取封面后交给发送流程
     *
     * @param vedioPah 视频路径
     * @param duration 时长
     */
    fun uploadVideo(vedioPah: String, duration: Long) {
        // Runs on a worker thread because opening the file and grabbing a frame can take a while.
        // The finished model goes back through the send channel as typeVideo.
        Thread(Runnable {
            val retriever = MediaMetadataRetriever()
            val upIMModel = UpIMModel()
            upIMModel.setDurtion(duration)
            upIMModel.setGroupId(groupId)
            upIMModel.setGroupType(groupType)
            upIMModel.setUpLoadPath(vedioPah)
            try {
                val startTime = System.currentTimeMillis()
                retriever.setDataSource(vedioPah)
                val rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                val videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                val videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                // 旋转 90 或 270 度时宽高互换
                if (CommonUtils.parseInt(rotation) % 180 == 0) {
                    upIMModel.setWidth(CommonUtils.parseInt(videoWidth).toDouble())
                    upIMModel.setHeight(CommonUtils.parseInt(videoHeight).toDouble())
                } else {
                    // Example: rotation "90" with a stored size of 1920x1080 gives width 1080 and
                    // height 1920, the size as displayed.
                    upIMModel.setHeight(CommonUtils.parseInt(videoWidth).toDouble())
                    upIMModel.setWidth(CommonUtils.parseInt(videoHeight).toDouble())
                }
                // The cover file is named from the MD5 of the video path, so picking the same
                // video again writes to the same cover file.
                val fileKey = Md5Utils.md5(vedioPah.toByteArray(Charsets.UTF_8))
                val coverDir = BaseConfig.commonPicPath
                val coverName = fileKey + ".png"
                val coverPath = FileDownloadUtil.buildLocalPath(coverName, coverDir, BaseConfig.enabledFlag, null)
                // If no frame can be extracted, no file is written, but the cover path is still
                // set on the model below.
                val frameAtTime = retriever.frameAtTime
                if (frameAtTime != null) {
                    FileUtil.saveBitmap(frameAtTime, coverPath)
                }
                val coverKey = Md5Utils.md5(coverPath.toByteArray(Charsets.UTF_8))
                val endTime = System.currentTimeMillis()
                upIMModel.setCover(coverPath)
                Logger.logInfo("" + rotation + "width" + videoWidth + "" + videoHeight + "time"
                        + (endTime - startTime) + "" + fileKey + "" + coverKey
                        + "" + upIMModel.toString())
                // arg1 and arg2 are 0 because the typeVideo branch reads everything it needs from
                // the UpIMModel in obj.
                CallBackUtil.getInstance().sendMessage(this, MsgConstants.groupFragEventName, MsgTypes.KeyTable.typeVideo, 0, 0, upIMModel)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    // Frees the retriever's native resources whether extraction succeeded or
                    // threw; a failure to release is only printed.
                    retriever.release()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }).start()
    }

    override fun onResume() {
        super.onResume()
        // Every return to the screen closes the enlarged image overlay if it was left open.
        if (this::showIv.isInitialized) {
            showIv.hideView(true)
        }

        val filter = IntentFilter()
        filter.addAction("UpServiceProgress")
        filter.addAction("DownServiceProgress")
        // Android 13 and later need an export flag for runtime receivers. RECEIVER_NOT_EXPORTED
        // limits delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(receiver, filter)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so progress broadcasts are handled only while
        // the screen is in front.
        unregisterReceiver(receiver)
    }


    /**
     * Rebuilds the page list with one ChatFragment and sets pendingPosition to 0, so the first
     * creation of page 0 triggers the unread load.
     */
    fun initPager() {
        fragments.clear()



        groupFrag = ChatFragment()
        val bundle = Bundle()
        bundle.putInt("groupType", groupType)
        groupFrag.setArguments(bundle)
        fragments.add(groupFrag)
        pendingPosition = 0

        // FragmentPagerAdapter calls getItem only when the fragment is not already in the
        // FragmentManager, which is where the one-time unread load hooks in.
        vpMainShop.setAdapter(object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                Logger.logInfo("" + position)
                val ret = fragments[position]
                if (position == pendingPosition) {
                    pendingPosition = -1
                    if (ret is ChatFragment) {
                        loadUnreadMessages()
                    }
                }
                return ret
            }

            override fun getCount(): Int {
                return fragments.size
            }
        })

        vpMainShop.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(arg0: Int) {

            }

            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {
            }

            // Records the selected page before refreshCurrentFragment reads it.
            override fun onPageSelected(position: Int) {
                currentPage = position
                refreshCurrentFragment()
            }
        })
        Logger.logInfo( "测试当前 下一步")
    }


    /**
     * 加载未读消息
     */
    fun loadUnreadMessages() {
        // Skips the call while an earlier unread query is still running. Both IM callbacks clear
        // the flag.
        if (loadingHistory) {
            return
        }
        loadingHistory = true
        val conversation = TIMManager.getInstance().getConversation(
                IMManager.getInstance().toConversationType(groupType), groupId)
        // With a count above zero, that many messages are fetched from the IM SDK and saved. With
        // zero, saveMessages still runs so the fragment loads its first page from the DB.
        val unreadCount = conversation.getUnreadMessageNum()
        //异步查询未读消息
        if (unreadCount > 0) {
            conversation.getMessage(unreadCount.toInt(), null, object : TIMValueCallBack<List<TIMMessage>> {
                override fun onSuccess(messages: List<TIMMessage>) {
                    loadingHistory = false
                    saveMessages(messages, conversation)

                }

                override fun onError(code: Int, desc: String) {
                    loadingHistory = false
                    Logger.logInfo("" + code + "" + desc)
                }
            })
        } else {
            saveMessages(null, conversation)


        }
    }

    /**
     * 将当前会话设置为已读状态
     */
    fun markConversationRead() {
        // Clears the unread state of this conversation. The outcome is only logged.
        TIMManager.getInstance().getConversation(
                IMManager.getInstance().toConversationType(groupType), groupId).setReadMessage(null, object : TIMCallBack {
            override fun onSuccess() {
                Logger.logInfo( "")
            }

            override fun onError(code: Int, desc: String) {
                Logger.logInfo("" + code + "" + desc)
            }
        })
    }

    /**
     * 保存大量消息到数据库中
     *
     * @param messages     消息
     * @param conversation 会话
     */
    fun saveMessages(messages: List<TIMMessage>?, conversation: TIMConversation) {
        // A call made while a batch is being saved returns at once, and its messages are not
        // queued for later.
        if (syncing) {
            return
        }
        syncing = true
        Thread(Runnable {
            try {
                if (messages != null && messages.size > 0) {
                    val count = messages.size
                    for (i in 0..count - 1) {
                        // Null list entries are skipped without stopping the batch.
                        val message = messages[i] ?: continue
                        val messageTime = message.timestamp()
                        val senderId = message.seq
                        val uId = message.rand
                        val contentModel = IMManager.getInstance().parseCustomData(message)
                        val itemModel = IMManager.getInstance().parseChatItem(contentModel)
                        // The local id comes from seq and rand through makeKey, the same way
                        // addReceivedMessage does it, so both paths give one message the same id.
                        val cId = IMManager.getInstance().makeKey(senderId, uId)
                        itemModel.id = cId
                        val user = itemModel.user

                        // History rows are always stored with status 100, whereas
                        // addReceivedMessage stores audio and video with 0.
                        val save = MsgLocalDbManager.instance.insertMessage(
                                groupId, "", "",
                                "" + groupType, user.portrait, user.name, user.uid, user.grade,
                                user.gender, "", 0, 1, itemModel.type, itemModel.content, messageTime, contentModel, senderId, uId,
                                100, itemModel.id)

                        if (save) {

                        } else {
                            Logger.logInfo("" + messages.toString() + "")
                        }
                    }
                    // The conversation is marked read only after a non-empty batch has been
                    // written.
                    conversation.setReadMessage(null, object : TIMCallBack {
                        override fun onSuccess() {
                            Logger.logInfo( "")
                        }

                        override fun onError(code: Int, desc: String) {
                            Logger.logInfo("" + code + "" + desc)
                        }
                    })
                }
                if (vpMainShop != null) {
                    // Asks the fragment on the UI thread to load 20 rows for this conversation
                    // from the DB. This runs even when no messages were saved.
                    vpMainShop.post { groupFrag.loadMessages(groupId, 20, 0, 0, false) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Cleared after the try/catch, so an exception during the batch does not leave the
            // guard set.
            syncing = false
        }).start()

    }


    /**
     * 在发送前预先保存自己发出去的数据
     *
     * @param msgTxt 内容
     * @param user   自己
     * @param ddim   itemmodel
     * @param msg    消息
     * @return 是否成功
     */
    fun saveSentMessage(msgTxt: String, user: MsgUserModel, ddim: MsgChatItemModel, msg: TIMMessage): Boolean {
        // Stores one outgoing message with status 0 and the TIMMessage's timestamp, seq and rand.
        // On success it posts the item to the list marked as self. The returned flag decides
        // whether the caller sends or uploads.
        Logger.logInfo("预先插入的数据" + ddim.toString())
        val save = MsgLocalDbManager.instance.insertMessage(
                groupId, "", "",
                "" + groupType, user.portrait, user.name, user.uid, user.grade,
                user.gender, "", 0, 1, ddim.type, ddim.content, msg.timestamp(), msgTxt, msg.seq, msg.rand, 0, ddim.id)

        if (save) {
            if (vpMainShop != null) {
                vpMainShop.post {
                    Logger.logInfo("" + msg.timestamp() + "cc" + msg.seq + "ccc" + msg.rand + "" + ddim.id + "" + ddim.type)
                    // The item's time and self flag are set on the UI thread just before
                    // addMessage, so the list sorts and aligns it as the user's own message.
                    ddim.dataTime = msg.timestamp()
                    ddim.isSelf = 1
                    groupFrag.addMessage(ddim)

                }
            }
        }
        return save
    }


    /**
     * Calls the running download service directly when there is one. Otherwise it starts the
     * service with the key and model as "key" and "data" extras.
     */
    fun startDownload(key: String, uimMoldel: DownIMModel) {
        if (DownServices.getInstance() != null) {
            DownServices.getInstance().startDownload(key, uimMoldel)
        } else {
            val downIntent = Intent(BaseConfig.appContext, DownServices::class.java)
            downIntent.putExtra("key", key)
            downIntent.putExtra("data", uimMoldel as Serializable)
            startService(downIntent)
        }

    }

    /**
     * Same pattern as startDownload, for the upload queue: items go straight into addToQueue when
     * the service instance exists.
     */
    fun startUpload(key: String, uimMoldel: UpIMModel) {
        Logger.logInfo("即将开始上传" + uimMoldel.toString())
        if (NUpServices.getInstance() != null) {
            NUpServices.getInstance().addToQueue(key, uimMoldel)
        } else {
            val servicesIntent = Intent(BaseConfig.appContext, NUpServices::class.java)
            servicesIntent.putExtra("key", key)
            servicesIntent.putExtra("data", uimMoldel as Serializable)
            startService(servicesIntent)
        }
    }

    /**
     * The local file name comes from the URL under commonVideoPath, and the download record is
     * keyed by the MD5 of the URL. A record plus an existing file plays in the overlay; otherwise
     * only URLs passing the http check start a download.
     */
    fun playVideo(mvm: MsgVideoModel, mic: MsgChatItemModel) {
        Logger.logInfo("" + mvm.url)
        val fileName = BitmapLoader.getFileName(mvm.url)
        val absPath = FileDownloadUtil.buildLocalPath(fileName, BaseConfig.commonVideoPath, BaseConfig.enabledFlag, null)
        val digest = Md5Utils.md5(mvm.url.toByteArray(Charsets.UTF_8))

        val hasDown = MsgLocalDbManager.instance.isDownloaded(digest)
        Logger.logInfo("即将播放视频 本地是否有存在记录" + hasDown)
        if (hasDown) {

            // A download record alone is not enough; the file must still exist on disk before it
            // is played.
            if (FileUtils.exists(absPath)) {
                Logger.logInfo("" + fileName + "" + absPath)

                videoPlayer.setVisibility(View.VISIBLE)
                videoPlayer.setVideoPath(absPath)
                videoPlayer.start()
            } else {
                if (CommonUtils.startsWith("http", mvm.url)) {
                    //	开始下载
                    val downIMModel = DownIMModel()
                    val urls = ArrayList<String>()
                    downIMModel.curIds = mic.id
                    downIMModel.type = mic.type

                    downIMModel.url = mvm.url

                    startDownload(mvm.url, downIMModel)
                } else {
                    ToastUtil.showError("改文件无法进入下载" + mvm.url)

                }
            }
        } else {

            if (CommonUtils.startsWith("http", mvm.url)) {
                //	开始下载
                val uimMoldel = DownIMModel()
                uimMoldel.curIds = mic.id
                uimMoldel.type = mic.type
                uimMoldel.url = mvm.url
                Logger.logInfo("即将播放视频 本地不存在 将开启下载")
                startDownload(mvm.url, uimMoldel)
            } else {
                ToastUtil.showError("改文件无法进入下载" + mvm.url)

            }
        }
    }

    /**
     * Same lookup as playVideo, under commonAudioPath. When the file is present, the item is first
     * swapped in the fragment and then played through the shared MediaPlayerHelper.
     */
    fun playAudio(path: String, mic: MsgChatItemModel) {
        val fileName = BitmapLoader.getFileName(path)
        val absPath = FileDownloadUtil.buildLocalPath(fileName, BaseConfig.commonAudioPath, BaseConfig.enabledFlag, null)
        val digest = Md5Utils.md5(path.toByteArray(Charsets.UTF_8))

        val hasDown = MsgLocalDbManager.instance.isDownloaded(digest)
        if (hasDown) {

            if (FileUtils.exists(absPath)) {//	成功下载
                Logger.logInfo("" + fileName + "" + absPath)

                if (vpMainShop != null) {
                    vpMainShop.post { groupFrag.replaceMessage(mic) }
                }
                // The completion listener does nothing, and the error listener returns false,
                // which lets MediaPlayer go on to its completion callback.
                MediaPlayerHelper.getInstance().play(absPath, MediaPlayer.OnCompletionListener {
                    //播放结束
                }, MediaPlayer.OnErrorListener { mp, what, extra -> false })


            } else {
                Logger.logInfo("" + fileName + "" + absPath)
                if (CommonUtils.startsWith("http", path)) {

                    val uimMoldel = DownIMModel()
                    uimMoldel.curIds = mic.id
                    uimMoldel.type = mic.type
                    uimMoldel.url = path
                    startDownload(path, uimMoldel)
                } else {
                    ToastUtil.showError("" + absPath)

                }
            }
        } else {
            Logger.logInfo("" + fileName + "" + absPath)

            if (CommonUtils.startsWith("http", path)) {

                val uimMoldel = DownIMModel()
                uimMoldel.curIds = mic.id
                uimMoldel.type = mic.type
                uimMoldel.url = path
                startDownload(path, uimMoldel)
            } else {
                ToastUtil.showError("" + absPath)

            }
        }

    }

    /**
     * 保存收到的一条消息并显示到列表中
     *
     * @param message 消息
     */
    fun addReceivedMessage(message: TIMMessage) {
        // Parsing and the DB insert run off the main thread. Only the list update is posted back
        // through the pager.
        Thread(Runnable {
            Logger.logInfo("收到一条消息" + message.toString())
            val messageTime = message.timestamp()
            val seq = message.seq
            val rand = message.rand
            val contentModel = IMManager.getInstance().parseCustomData(message)
            val itemModel = IMManager.getInstance().parseChatItem(contentModel)
            // The id is built from seq and rand the same way as in saveMessages, so the same
            // message gets the same id whichever path stores it.
            itemModel.id = IMManager.getInstance().makeKey(seq, rand)
            val user = itemModel.user
            // 音频和视频以状态0入库
            var status = 100
            if (itemModel.type == MsgTypes.KeyTable.typeAudio || itemModel.type == MsgTypes.KeyTable.typeVideo) {
                status = 0
            }
            val save = MsgLocalDbManager.instance.insertMessage(
                    groupId, "", "",
                    "" + groupType, user.portrait, user.name, user.uid, user.grade,
                    user.gender, "", 0, 1, itemModel.type, itemModel.content, messageTime, contentModel, seq, rand,
                    status, itemModel.id)
            if (!save) {
                Logger.logInfo("" + message.toString() + "")
            } else {
                Logger.logInfo("测试刚插入的数据是" + com.valtarex.dao.MsgDetailDao.instance.queryMessageByLocalId(itemModel.id).toString())
                if (vpMainShop != null) {
                    vpMainShop.post {
                        Logger.logInfo("" + message.timestamp() + "cc" + message.seq + "ccc" + message.rand + "" + itemModel.type + "" + status)
                        itemModel.dataTime = message.timestamp()
                        // The item shown always carries status 100, even when the row was stored
                        // with 0 for audio or video.
                        itemModel.status = 100
                        // The self flag comes from the IM message itself, so the user's own
                        // messages coming back through this path are aligned as self.
                        if (message.isSelf) {
                            itemModel.isSelf = 1
                        } else {
                            itemModel.isSelf = 0
                        }
                        groupFrag.addMessage(itemModel)
                    }
                }
            }
        }).start()
    }


    /**
     * Only broadcasts whose "from" extra equals "down" and that carry a DownIMModel are handled.
     * For audio, status 2 and status -1 both set the list item to 100; video progress is only
     * logged.
     */
    inner class UploadReciver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent?) {
            Logger.logInfo( "收到一个广播")
            if (intent != null) {
                val from = intent.getStringExtra("from") //来自下载 还是上传的

                if (CommonUtils.isEqualOrBothEmpty("down", from)) {
                    val key = intent.getStringExtra("key")//源地址
                    val status = intent.getIntExtra("status", 0)
                    val progress = intent.getFloatExtra("progress", 0f)
                    // The model may be missing from the intent, so the cast is nullable and the
                    // null case is skipped.
                    val imMoldel = intent.getSerializableExtra("data") as DownIMModel?
                    if (imMoldel != null) {
                        val dataId = imMoldel.curIds
                        val type = imMoldel.type
                        // Only audio items change state here, matched in the fragment by the
                        // curIds set in playAudio.
                        if (type == MsgTypes.KeyTable.typeAudio) {
                            Logger.logInfo("收到一个下载音频的广播 正在下载" + from + "" + status + "" + progress)
                            if (status == 2) {
                                //	下载成功
                                if (groupFrag != null) {
                                    groupFrag.updateMessageStatus(dataId, 100)
                                }

                            } else if (status == -1) {
                                //	下载失败
                                if (groupFrag != null) {
                                    groupFrag.updateMessageStatus(dataId, 100)
                                }

                            }
                        } else if (type == MsgTypes.KeyTable.typeVideo) {
                            Logger.logInfo("收到一个下载视频的广播 正在下载" + from + "" + status + "" + progress)


                        }
                    }
                }
            }
        }

    }
}
