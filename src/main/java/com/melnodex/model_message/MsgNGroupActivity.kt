/*
 * Hosts a group or class chat screen. It builds its whole view tree in code, shows a message
 * fragment (plus a homework fragment for class groups) in a tabbed ViewPager, and forwards user
 * actions to the shared MsgGroupManager singleton. Intent extras read in initLoadingData set
 * groupId, groupType and callbackKey, and every later step relies on them. initView then registers
 * one manager listener plus CallBackUtil and IM listeners keyed by callbackKey, and finish removes
 * them all. Clicks from the fragment and input panel arrive as Message objects on CallBackUtil tags
 * and are dispatched by their what code. Picker and camera results return through
 * onActivityResult, and a small-live banner follows a status request, IM messages and EventBus
 * events.
 */
package com.melnodex.model_message

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.telrano.module_im.chat.IMManager
import com.telrano.module_im.models.MsgChatItemModel
import com.telrano.module_im.models.MsgUserModel
import com.dorlelor.utils.AppState
import com.valtarex.AppTheme
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseFragment
import com.valtarex.baseview.BaseNetModel
import com.valtarex.config.ToolConfig
import com.valtarex.course.HwPackPicker
import com.valtarex.dao.MsgLocalDbManager
import com.valtarex.ebbean.EBOpenSmallLive
import com.valtarex.model.LocalDbUserModel
import com.valtarex.model.SmallLiveCheckBean
import com.valtarex.model.SmallLiveInfoBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.NCommonTitleLayout
import com.valtarex.views.floating.FloatWindow
import com.valtarex.views.viewd.OptionDialog
import com.valtarex.views.viewd.OptionDialog3
import com.valtarex.views.viewd.UserInfoPopup
import com.melnodex.model_message.config.MsgConfig
import com.melnodex.model_message.fragments.MsgHomeWorkFragment
import com.melnodex.model_message.fragments.MsgNGroupFragment
import com.melnodex.model_message.group_event.MsgGroupManager
import com.melnodex.model_message.listener.UserLoadCallback
import com.melnodex.model_message.models.LocalMsgModel
import com.melnodex.model_message.models.MsgAudioModel
import com.melnodex.model_message.models.MsgChatHWModel
import com.melnodex.model_message.models.MsgClassListItemModel
import com.melnodex.model_message.models.MsgDaIFuBean
import com.melnodex.model_message.models.MsgImageModel
import com.melnodex.model_message.models.MsgLiveShareModel
import com.melnodex.model_message.models.MsgLocalPicModel
import com.melnodex.model_message.models.MsgLongClickModel
import com.melnodex.model_message.models.MsgNetZoneModel
import com.melnodex.model_message.models.MsgRecentItemModel
import com.melnodex.model_message.models.MsgSTchModel
import com.melnodex.model_message.models.MsgShopOrderBean
import com.melnodex.model_message.models.MsgSlcNoticeItemModel
import com.melnodex.model_message.models.MsgTxtModel
import com.melnodex.model_message.models.MsgVideoModel
import com.melnodex.model_message.models.NDownIMModel
import com.melnodex.model_message.models.UpIMModel
import com.melnodex.model_message.json.JsonParser
import com.melnodex.model_message.json.SmallClassLauncher
import com.melnodex.model_message.net.MsgNetRequest
import com.melnodex.model_message.services.NUpServices
import com.melnodex.model_message.views.MsgItemMenuLayout
import com.melnodex.model_message.views.MsgShowImageLayout
import com.melnodex.model_message.views.MsgShowVideoLayout
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.OnPermissionPageCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.dalnorel.PicAndCameraTurnActivity
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.zalrabex.bl.base.AppContext
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.permission.PermissionHelper
import com.zalrabex.billing.utils.BitmapUtils
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.DensityUtils
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.FileUtils
import com.zalrabex.bl.utils.BitmapLoader
import app.display.FileUtil
import com.zalrabex.billing.utils.Md5Utils
import com.zalrabex.billing.utils.StatusBarUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.tablayout.MTabLayout
import com.yanzhenjie.album.AlbumFile
import com.yanzhenjie.album.api.widget.Widget
import java.io.File
import java.util.Locale
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/msg/MsgGroupAct")
class MsgNGroupActivity : BaseActivity() {

    /**
     * Timestamp passed with searchKey to locateSearchMessage so that a search hit can be located
     * in the history. It is 0 when the intent carries none.
     */
    private var localMsgTime: Long = 0
    /**
     * Intent value imGroupType. 2 marks a class group (see initLoadingData), and 1 is the value
     * used when opening a member's page from the user menu. It is copied into every UpIMModel and
     * LocalMsgModel built here.
     */
    private var groupType: Int = 0
    /**
     * First ViewPager page, created in dealVpAndTab. It is null until then, so the manager
     * callbacks reach it through safe calls.
     */
    private var groupFragment: MsgNGroupFragment? = null
    /**
     * Set by a resend click and read by the resend dialog's listener, which checks it for null
     * before building the resend action.
     */
    private var longClickModel: MsgLongClickModel? = null

    /**
     * Guards loadClassInfo against overlapping requests. Both its success and error callbacks
     * clear it.
     */
    private var requesting: Boolean = false
    /**
     * classHour and packNumber are copied from the class info response and fall back to 0 when
     * absent.
     */
    private var classHour: Int = 0
    private var packNumber: Int = 0
    private lateinit var rootV: RelativeLayout
    /**
     * lateinit: only the delete and forward menu actions set it. The forward result in
     * onActivityResult reads it, so that result must follow a forward action.
     */
    private lateinit var curMenuModel: LocalMsgModel
    private lateinit var titleRoot: NCommonTitleLayout
    private lateinit var ivRight: BaseImageView
    private lateinit var contentRoot: BaseLinearLayout
    private lateinit var menuLayout: MsgItemMenuLayout
    private lateinit var llSmallLive: LinearLayout
    private lateinit var mtlTab: MTabLayout
    private lateinit var lineTab: View
    private lateinit var vpContent: ViewPager
    private lateinit var videoView: MsgShowVideoLayout
    private lateinit var showIv: MsgShowImageLayout

    private var isClassGroup: Boolean = false
    private lateinit var openLivePresenter: SmallClassLauncher
    /**
     * Conversation id compared with groupId and with clicked user ids. For it the right icon is
     * hidden and user clicks open nothing.
     */
    private var adminId = "admin456"
    /**
     * Built in initLoadingData from a prefix and this instance's hashCode. Each open page
     * therefore registers its CallBackUtil and IM listeners under its own key.
     */
    private var callbackKey: String = ""
    private var fromPageTag: String = ""
    private var searchKey: String = ""
    private var localMsgId: String = ""
    private var groupId: String = ""
    /**
     * -1 means unknown. It is replaced by the intent value, then by a cached status from
     * UserDbManager when that status is not -1, and is passed to the chat fragment and to pages
     * opened from the user menu.
     */
    private var userStatus: Int = -1
    private var selectedAlbumFiles: ArrayList<AlbumFile> = ArrayList<AlbumFile>()
    /**
     * Output file of the last system video capture. The capture result uploads this path, not the
     * uri returned by the camera app.
     */
    private var recordPath: String = ""
    /**
     * Id of the running small live class. Empty means none, which hides the banner in
     * updateSmallLiveVisibility; a banner click loads info for this id.
     */
    private var smallLiveGroupId: String = ""

    /**
     * Request code for the recent-conversation picker used by the forward menu, matched again in
     * onActivityResult.
     */
    private val recentRequestCode = 3000

    private var peerName: String? = ""
    private var className: String = ""
    private var schoolId: String = ""
    private var teacherId: String = ""
    private var category: String = ""
    private var packId: String = ""

    /**
     * ARouter fills GroupId and SchoolId from the navigation extras; no opener sends them, so
     * initLoadingData fills GroupId from imGroupId and onClassInfoLoaded SchoolId from the class's campus.
     */
    @Autowired
    @JvmField
    var GroupId: String = ""
    @Autowired
    @JvmField
    var SchoolId: String = ""

    lateinit var rootFl: RelativeLayout
    lateinit var titleRl: CommonTitleLayout
    lateinit var bannerNv: KNavigatorView
    lateinit var msgNgFrl: BaseFrameLayout
    lateinit var pager: ViewPager
    lateinit var tabBar: KSlidingTabSimple
    lateinit var rightIv: BaseImageView
    private var dialog: OptionDialog? = null
    private var presenter: CloudLionPresenter? = null
    /**
     * Made in initNoticeGroupView before it is added to any layout.
     */
    lateinit var bannerCv: MsgNGroupDetailCv
    var msgClassDetailMode: MsgClassDetailModel? = null
    var teacherName = ""
    var teamLeaderId = ""
    var inNumber = ""

    /**
     * 检查直播权限后进入网课直播
     */
    private fun requestLivePermission(type: Int, opType: Int, name: String) {
        // A grant leads straight to startPractiseLive. A denial shows a toast. If the user chose
        // not to be asked again, the system permission page is opened, and the live page starts
        // only when that page reports a grant. A partial grant only shows the toast.
        if (!PermissionHelper.hasCameraAndAudio(this)) {
            PermissionHelper.requestCameraAndAudio(this, object : OnPermissionCallback {
                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    ToastUtils.showLong("缺少相关权限，以正常使用网课直播功能")
                    if (doNotAskAgain) {
                        XXPermissions.startPermissionActivity(this@MsgNGroupActivity, permissions, object : OnPermissionPageCallback {
                            override fun onGranted() {
                                startPractiseLive(type, opType, name)
                            }
                        })
                    }
                }

                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (allGranted) {
                        startPractiseLive(type, opType, name)
                    } else {
                        ToastUtils.showLong("缺少相关权限，以正常使用网课直播功能")
                    }
                }
            })
        } else {
            startPractiseLive(type, opType, name)
        }
    }

    /**
     * 有相机和录音权限时开播或进入小班课，否则先申请
     */
    private fun ensurePermissionThen(isLive: Boolean) {
        // Only onGranted is handled, so a denial starts nothing. isLive true opens a live
        // broadcast through the presenter; false loads the small live class info. Both run on the
        // UI thread because the grant callback may arrive off it.
        if (!PermissionHelper.hasCameraAndAudio(this)) {
            PermissionHelper.requestCameraAndAudio(this, object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (allGranted) {
                        if (isLive) {
                            runOnUiThread { startOpenLive() }
                        } else {
                            runOnUiThread { reloadSmallLive() }
                        }
                    }
                }
            })
        } else if (isLive) {
            runOnUiThread { startOpenLive() }
        } else {
            runOnUiThread { reloadSmallLive() }
        }
    }

    private fun startOpenLive() {
        // Needs schoolId, which onClassInfoLoaded fills. Until that response arrives it is the
        // empty default.
        openLivePresenter.loadSchoolCp(groupId, schoolId)
    }

    private fun reloadSmallLive() {
        loadSmallLiveInfo()
    }

    /**
     * 页面关闭时移除所有回调
     */
    private fun releaseCallbacks() {
        // Called from finish. It undoes every registration made in registerMessageCallback using
        // the same keys, including the IM listener key callbackKey + groupId and the group entry
        // in MsgGroupManager.
        MsgGroupManager.getInstance().leavePeer(groupId)
        CallBackUtil.getInstance().unregisterKey(AppContext.checkPermissionTag)
        CallBackUtil.getInstance().unregister(getActivityContext(), MsgConfig.itemClickTag())
        CallBackUtil.getInstance().unregister(getActivityContext(), MsgConfig.panelTag())
        CallBackUtil.getInstance().unregister(getActivityContext(), MsgConfig.inputTag())
        CallBackUtil.getInstance().unregisterKey(callbackKey)
        IMManager.getInstance().removeListener(callbackKey + groupId)
        Logger.info("$callbackKey$groupId 已完全清空回调接口啦")
    }

    private fun buildContentViews(helper: ParamsUtil, rootIdMap: HashMap<Int, Int>) {
        // 小班课
        llSmallLive = LinearLayout(this)
        llSmallLive.orientation = LinearLayout.HORIZONTAL
        llSmallLive.gravity = Gravity.CENTER_VERTICAL
        // Banner height is scaled from 80 design units. The banner starts hidden and is shown by
        // updateSmallLiveVisibility, handleImMessage or onMessageEvent; the click handler is set
        // in setupTabAndSmallLive.
        helper.setLinearParams(helper.linearParentType(), llSmallLive, helper.matchParent(), helper.scaleWidthInt(80f), helper.noMargin(), helper.noMargin())
        llSmallLive.setBackgroundColor(-4129)
        contentRoot.addView(llSmallLive)
        llSmallLive.visibility = View.GONE

        val img = AppCompatImageView(this)
        img.scaleType = ImageView.ScaleType.FIT_CENTER
        img.setImageResource(R.drawable.xiaobanke_shangke)
        helper.setLinearMarginParams(helper.linearParentType(), img, helper.scaleWidthInt(34f), helper.scaleWidthInt(34f), helper.scaleMargin(25f), helper.noMargin(), helper.scaleMargin(15f), helper.noMargin())
        llSmallLive.addView(img)

        val tv = AppCompatTextView(this)
        tv.setTextColor(-943802)
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, helper.scaleTextSize(28f))
        tv.setPadding(0, 0, 0, 0)
        tv.setPaddingRelative(0, 0, 0, 0)
        tv.includeFontPadding = false
        // Zero width with weight 1 makes the text fill the space between the leading icon and the
        // trailing arrow.
        helper.setWeightParams(tv, 0, helper.matchParent(), 1.0f)
        tv.gravity = Gravity.CENTER_VERTICAL
        tv.text = "班级正在上网课，点击进入"
        llSmallLive.addView(tv)

        val arrow = AppCompatImageView(this)
        arrow.scaleType = ImageView.ScaleType.FIT_CENTER
        arrow.setImageResource(R.drawable.arrow_right)
        arrow.setColorFilter(-943802)
        helper.setLinearMarginParams(helper.linearParentType(), arrow, helper.scaleWidthInt(26f), helper.scaleWidthInt(26f), helper.noMargin(), helper.noMargin(), helper.scaleMargin(20f), helper.noMargin())
        llSmallLive.addView(arrow)

        //tab
        mtlTab = MTabLayout(getActivityContext())
        val tabLP = helper.tabParentType()
        // The tab bar uses the theme color, the same color initSystem gives the status bar, and
        // sits directly above the pager inside contentRoot.
        helper.setLinearScaleParams(tabLP, mtlTab, helper.matchParent(), 88, helper.noMargin(), helper.noMargin())
        mtlTab.setTextColors(-7958593, -5263441)
        mtlTab.setTxtSize(helper.scaleTextSize(34f))
        mtlTab.setBackgroundColor(AppTheme.themeColor())
        contentRoot.addView(mtlTab)

        lineTab = View(getActivityContext())
        helper.setViewParams(lineTab, helper.matchParent(), helper.lineHeight(), helper.noMargin(), helper.noMargin(), helper.noMargin(), helper.noMargin())
        lineTab.setBackgroundColor(-921103)
        contentRoot.addView(lineTab)

        // viewPager
        vpContent = ViewPager(getActivityContext())
        // A limit of 2 keeps both possible pages (chat and homework) alive while swiping, so their
        // state survives tab changes.
        vpContent.offscreenPageLimit = 2
        // FragmentPagerAdapter needs the pager to have an id to attach and tag its fragments, and
        // the hashCode is used as that id.
        vpContent.id = vpContent.hashCode()
        val vpLP = helper.linearParentType()
        helper.setLinearScaleParams(vpLP, vpContent, helper.matchParent(), helper.matchParent(), helper.noMargin(), helper.noMargin())
        contentRoot.addView(vpContent)

        videoView = MsgShowVideoLayout(getActivityContext())
        // rootIdMap still holds the rules added in buildTitleAndMenu, so the video and image
        // overlays are placed like contentRoot. They are added after contentRoot and menuLayout
        // and therefore draw above them when made visible.
        helper.setRelativeParams(videoView, helper.matchParent(), helper.matchParent(), rootIdMap)
        rootV.addView(videoView)
        videoView.visibility = View.GONE

        showIv = MsgShowImageLayout(getActivityContext())
        helper.setRelativeParams(showIv, helper.matchParent(), helper.matchParent(), rootIdMap)
        rootV.addView(showIv)
        showIv.visibility = View.GONE
    }

    private fun buildTitleAndMenu(helper: ParamsUtil, rootIdMap: HashMap<Int, Int>) {
        // Must run before buildContentViews. It creates contentRoot, which that method fills, and
        // records the title id in the rule map that places the content below the title.
        titleRoot = NCommonTitleLayout(getActivityContext())
        titleRoot.id = titleRoot.hashCode()
        helper.setRelativeParams(titleRoot, helper.matchParent(), helper.titleHeight(), rootIdMap)
        rootV.addView(titleRoot)
        titleRoot.statusV.visibility = View.GONE
        titleRoot.showBack()
        titleRoot.showRightIv()
        ivRight = titleRoot.getRightIv()

        contentRoot = BaseLinearLayout(getActivityContext())
        contentRoot.orientation = LinearLayout.VERTICAL
        contentRoot.gravity = Gravity.CENTER_HORIZONTAL
        // 内容区位于标题栏下方
        rootIdMap[RelativeLayout.BELOW] = titleRoot.id
        rootIdMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        contentRoot.setBackgroundColor(resources.getColor(R.color.color_f8))
        helper.setRelativeMarginParams(contentRoot, helper.matchParent(), helper.matchParent(), helper.noMargin(), helper.noMargin(), helper.noMargin(), helper.noMargin(), rootIdMap)
        rootV.addView(contentRoot)

        menuLayout = MsgItemMenuLayout(getActivityContext())
        // Reuses the map after the below-title rule was added, so the menu overlay covers the
        // content area but not the title.
        helper.setRelativeParams(menuLayout, helper.matchParent(), helper.matchParent(), rootIdMap)
        rootV.addView(menuLayout)
        // Stays hidden until a long press calls one of its show methods in onHomeworkMessage; its
        // choices come back through onMenuMessage.
        menuLayout.hide()
    }

    private fun navigateToPayOrder(dialBean: MsgDaIFuBean) {
        var orderId = ""
        var schoolId = ""
        var retailMoney = 0.0
        var totalFreight = 0.0
        var totalMoney = 0.0
        val data = dialBean.data
        if (data != null) {
            orderId = data.orderId ?: ""
            schoolId = data.schoolId ?: ""
            retailMoney = data.retailMoney?.toDouble() ?: 0.0
            totalFreight = data.totalFreight?.toDouble() ?: 0.0
            totalMoney = data.totalMoney ?: 0.0
        }
        ARouter.getInstance().build("/jduo/DealDaiFuAct")
            .withString("OrderId", orderId)
            .withString("SchoolId", schoolId)
            .withDouble("RetailMoney", retailMoney)
            .withDouble("TotalFreight", totalFreight)
            .withDouble("TotalMoney", totalMoney)
            .navigation()
    }

    private fun handleLiveShare(liveBean: MsgLiveShareModel) {
        // liveId is parsed to an int for the live page id. A type of 1 maps to page type 1;
        // anything else, including a null type read as 0, maps to 2. The cover URL travels as the
        // name argument.
        val coverId = CommonUtils.toInt(liveBean.liveId ?: "")
        val type = liveBean.type ?: 0
        val targetType = if (type == 1) 1 else 2
        val cover = liveBean.liveCover ?: ""
        requestLivePermission(coverId, targetType, cover)
    }

    private fun handleNetZoneShare(netZoneBean: MsgNetZoneModel) {
        ARouter.getInstance().build("/jduo/DropBoxShareFileAct")
            .withString("FromPage", "DuoChat")
            .withString("ShareId", netZoneBean.content ?: "")
            .navigation()
    }

    private fun handleGalleryImage(uri: Uri) {
        // Reads path, width and height from the first cursor row. A null cursor shows a toast; an
        // empty path or any exception, such as a missing column, ends in the failure toast. On
        // success the image is queued through MsgGroupManager.sendImage with its pixel size.
        try {
            val proj = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT)
            val cursor = getActivityContext().contentResolver.query(uri, proj, null, null, null)
            if (cursor == null) {
                ToastUtils.show("无法获取该机型相册图片")
                return
            }
            cursor.moveToFirst()
            val filePath = cursor.getString(cursor.getColumnIndex(proj[0]))
            val width = cursor.getInt(cursor.getColumnIndex(proj[1]))
            val height = cursor.getInt(cursor.getColumnIndex(proj[2]))
            cursor.close()
            if (!TextUtils.isEmpty(filePath)) {
                Logger.info("即将发送图片到服务器 （" + width + " ," + height + " ) 地址 " + filePath)
                val upIMModel = UpIMModel()
                upIMModel.upLoadPath = filePath
                upIMModel.width = width.toDouble()
                upIMModel.height = height.toDouble()
                upIMModel.groupId = groupId
                upIMModel.groupType = groupType
                MsgGroupManager.getInstance().dispatchLocalTextUpload(upIMModel)
            } else {
                ToastUtils.show("获取图片失败")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.show("获取图片失败")
        }
    }

    private fun showHomeworkDialog() {
        val firstOption = getActivityContext().getString(R.string.send_homework_d1)
        val secondOption = getActivityContext().getString(R.string.send_homework_d2)
        val cancel = getActivityContext().getString(R.string.cancel)
        // Two send-homework options share one color. OptionDialogListener receives both labels so
        // it can tell which was chosen.
        val optionDialog = OptionDialog(this)
        val options = listOf(firstOption, secondOption)
        val colors = arrayOf(-7958593, -7958593)
        optionDialog.setOptions(options, colors.toList())
        optionDialog.setCancelOptions(listOf(cancel), listOf(-7958593))
        optionDialog.setOptionSelectListener(OptionDialogListener(firstOption, this, secondOption))
        optionDialog.show()
    }

    private fun navigateToStuOrder(msgType: Int, dialBean: MsgShopOrderBean) {
        // Both shop order and refund order clicks land here, and msgType tells the order page
        // which one it was. Null data gives empty ids.
        var orderId = ""
        var schoolId = ""
        val data = dialBean.data
        if (data != null) {
            orderId = data.orderId ?: ""
            schoolId = data.schoolId ?: ""
        }
        ARouter.getInstance().build("/jduo/DealStuOrderAct")
            .withString("OrderId", orderId)
            .withString("SchoolId", schoolId)
            .withInt("MsgType", msgType)
            .navigation()
    }

    private fun loadSmallLiveInfo() {
        // The loading dialog is dismissed in both the success and error callbacks.
        showProgress(false)
        val params = HashMap<String, Any>()
        params["GroupId"] = smallLiveGroupId
        ApiClient.getRtcClassBaseInfo(params, { bean -> onSmallLiveInfo(bean) }, { code, message -> onSmallLiveError(code, message) })
    }

    private fun onSmallLiveInfo(liveInfoBean: SmallLiveInfoBean) {
        cancelProgress()
        // A non-zero code shows the server message. A zero code with null data shows a plain
        // toast.
        if (liveInfoBean.code == 0) {
            val data = liveInfoBean.data
            if (data != null) {
                handleSmallLiveInfo(data)
            } else {
                ToastUtils.show("data is null")
            }
        } else {
            ToastUtils.show(liveInfoBean.message)
        }
    }

    private fun onSmallLiveError(code: Int, message: String) {
        cancelProgress()
        ToastUtils.show(message)
    }

    /**
     * 上课中进入网课教室，已结束则进入回放页
     */
    private fun handleSmallLiveInfo(dataBean: SmallLiveInfoBean.DataBean) {
        val mixInfo = dataBean.mixInfo
        if (mixInfo != null) {
            // A missing status counts as 0, so only status 1 enters the live classroom. Every
            // other value opens the finished page with the playback details and hides the banner,
            // because the class is no longer running.
            val status = mixInfo.status ?: 0
            if (status == 1) {
                val groupId = mixInfo.groupId ?: ""
                val classId = mixInfo.classId ?: ""
                val imGroupId = mixInfo.imGroupId ?: ""
                ARouter.getInstance().build("/samllclass/NetClassRoomActivity")
                    .withString("groupId", groupId)
                    .withString("classId", classId)
                    .withString("imGroupId", imGroupId)
                    .navigation()
            } else {
                val iconUrl = mixInfo.headerImage ?: ""
                val playbackUrl = mixInfo.playbackUrl ?: ""
                val startTime = mixInfo.startTime ?: 0L
                val endTime = mixInfo.endTime ?: 0L
                ARouter.getInstance().build("/jduo/SmallLiveFinishAct")
                    .withLong("StartTime", startTime)
                    .withLong("EndTime", endTime)
                    .withString("IconUrl", iconUrl)
                    .withString("PlaybackUrl", playbackUrl)
                    .withString("ClassName", className)
                    .withString("CoverUrl", "")//封面图
                    .navigation()
                if (llSmallLive.visibility != View.GONE) {
                    llSmallLive.visibility = View.GONE
                }
            }
        } else {
            ToastUtils.show("MixInfo is null")
        }
    }

    private fun handleVideoPick(uri: Uri) {
        try {
            // Works like handleGalleryImage but reads duration and MIME type. A null path silently
            // does nothing. The cursor duration is passed on, and only a zero duration makes
            // uploadLocalVideo read it from the file.
            val proj = arrayOf(MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.MIME_TYPE)
            val cursor = getActivityContext().contentResolver.query(uri, proj, null, null, null)
            if (cursor == null) {
                ToastUtils.show("无法获取该机型相册图片")
                return
            }
            cursor.moveToFirst()
            val filePath = cursor.getString(cursor.getColumnIndex(proj[0]))
            val duration = cursor.getLong(cursor.getColumnIndex(proj[1]))
            val mimeType = cursor.getString(cursor.getColumnIndex(proj[2]))
            cursor.close()
            if (filePath != null) {
                Logger.info("选择的项目是 （" + 0 + " ," + 0 + " ) 地址 " + filePath + " 时长" + duration + " 类型 " + mimeType)
                uploadLocalVideo(filePath, duration)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.show("获取视频失败")
        }
    }

    private fun dealVpAndTab() {
        // The chat fragment is always page 0 and receives groupType, groupId and UserStatus in its
        // arguments.
        val titles: MutableList<String> = ArrayList<String>()
        val fragments: MutableList<Fragment> = ArrayList<Fragment>()

        groupFragment = MsgNGroupFragment()
        val bun1 = Bundle()
        bun1.putInt("groupType", groupType)
        bun1.putString("groupId", groupId)
        bun1.putInt("UserStatus", userStatus)
        groupFragment!!.arguments = bun1
        fragments.add(groupFragment!!)

        // 如果是班课就增加
        if (isClassGroup && !CommonUtils.startsWithSafe(MsgConfig.schoolGroupPrefix(), groupId) && !CommonUtils.startsWithSafe(MsgConfig.noClassGroupPrefix(), groupId)) {
            val hwFragment = MsgHomeWorkFragment()
            val bun2 = Bundle()
            bun2.putInt("groupType", groupType)
            bun2.putString("groupId", groupId)
            hwFragment.arguments = bun2
            fragments.add(hwFragment)
            if (!titles.isEmpty()) {
                titles.clear()
            }
            titles.add(getString(R.string.msg_grop_type_grop))
            titles.add(getString(R.string.msg_grop_type_hw))
            mtlTab.setTitle(titles)
            mtlTab.setSelectTab(0)
        } else {
            if (!titles.isEmpty()) {
                titles.clear()
            }
            titles.add("会话")
            mtlTab.setTitle(titles)
            mtlTab.setSelectTab(0)
        }

        val fm: FragmentManager = supportFragmentManager
        vpContent.adapter = object : FragmentPagerAdapter(fm) {
            // The adapter captures the list, so its order fixes the page positions: 0 is chat and
            // 1 is homework.
            override fun getItem(position: Int): Fragment = fragments[position]

            override fun getCount(): Int = fragments.size
        }
        vpContent.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Pager and tab stay in step both ways. Swipes move the tab indicator and selection,
            // and tab clicks set the pager's current item through selectTab.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                mtlTab.onPageScrolled(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                mtlTab.setSelectTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        mtlTab.setOnItemClickListener { pos -> selectTab(pos) }
    }

    /**
     * 重新上传发送失败的消息
     */
    @Synchronized
    private fun dispatchUploadMessage(mcim: MsgChatItemModel?) {
        // Called from onResend after the failed item is removed. The stored JSON content is parsed
        // with the model for its type and fed back into the normal send path on the UI thread; a
        // null item or any other type does nothing. It is synchronized on the activity, so two
        // resends do not interleave.
        val builder = MsgGroupManager.getInstance()
        if (mcim == null) return
        val type = mcim.type
        if (type == MsgConfig.typeVideo()) {
            val vm = builder.gson.fromJson(mcim.content, MsgVideoModel::class.java)
            val upIM = UpIMModel()
            // A video resend reuses the stored url as the upload path and keeps the stored cover
            // and size; the image branch does the same with the image size.
            upIM.durtion = vm.duration
            upIM.groupId = groupId
            upIM.groupType = groupType
            upIM.upLoadPath = vm.url
            upIM.cover = vm.cover
            upIM.width = vm.videoW
            upIM.height = vm.videoH
            runOnUiThread { uploadVideo(upIM) }
        } else if (type == MsgConfig.typeAudio()) {
            val am = builder.gson.fromJson(mcim.content, MsgAudioModel::class.java)
            val upIM = UpIMModel()
            upIM.upLoadPath = am.url
            upIM.durtion = am.duration
            upIM.groupId = groupId
            upIM.groupType = groupType
            runOnUiThread { uploadAudio(upIM) }
        } else if (type == MsgConfig.typeText()) {
            val mchm = builder.gson.fromJson(mcim.content, MsgTxtModel::class.java)
            runOnUiThread { sendText(mchm) }
        } else if (type == MsgConfig.typeImage()) {
            val im = builder.gson.fromJson(mcim.content, MsgImageModel::class.java)
            val um = UpIMModel()
            um.upLoadPath = im.url
            um.width = im.imgW
            um.height = im.imgH
            um.groupId = groupId
            um.groupType = groupType
            runOnUiThread { uploadImage(um) }
        }
    }

    private fun selectTab(pos: Int) {
        vpContent.currentItem = pos
    }

    private fun uploadVideo(upIM: UpIMModel) {
        MsgGroupManager.getInstance().dispatchLocalVideo(upIM)
    }

    private fun loadClassInfo() {
        // Only class groups with a non-empty id request info, and a second call made while one is
        // in flight returns at once.
        if (!TextUtils.isEmpty(groupId) && isClassGroup) {
            if (requesting) return
            requesting = true
            val params = HashMap<String, String>()
            params["class_id"] = groupId
            // On failure only the flag and the loading state are reset, and the title keeps
            // whatever initTitleView set.
            MsgNetRequest.getClassInfo(params, { model -> onClassInfoLoaded(model) }, { code, message ->
                requesting = false
                cancelProgress()
            })
        }
    }

    private fun uploadAudio(upIM: UpIMModel) {
        MsgGroupManager.getInstance().dispatchLocalImage(upIM)
    }

    private fun onClassInfoLoaded(statusBean: BaseNetModel<*>) {
        requesting = false
        cancelProgress()
        if (statusBean.code == 0) {
            // data arrives as a Gson map, so it is serialized back to JSON and parsed into
            // MsgClassListItemModel.
            val dataMap = statusBean.data as LinkedTreeMap<String, Any>
            val dataJson = Gson().toJson(dataMap)
            val jp = JsonParser(MsgClassListItemModel::class.java)
            val classItem = jp.parse(dataJson)
            if (classItem != null) {
                Logger.info("数据正常$classItem")
                // A null or non-zero status keeps the right icon visible and a head count in the
                // title. Status 0 hides the icon and shows the dissolved label instead.
                if (classItem.status == null || classItem.status != 0) {
                    ivRight.visibility = View.VISIBLE
                } else {
                    ivRight.visibility = View.GONE
                }
                schoolId = classItem.schoolId ?: ""
                if (SchoolId.isEmpty()) SchoolId = schoolId
                teacherId = classItem.teacherId ?: ""
                category = classItem.category ?: ""
                packId = classItem.packId ?: ""
                classHour = classItem.classHour ?: 0
                packNumber = classItem.packNumber ?: 0
                // Head count for the title: students, plus the class teacher, plus each consultant
                // with a non-empty id that differs from the teacher. Example: studentsNumber 20,
                // teacher t1, consultants t1, c2 and an empty id gives 20 + 1 (c2) + 1 (teacher) =
                // 22. Without a teacher id the consultants are not counted either.
                var studentCount = classItem.studentsNumber ?: 0
                val consultantArr = classItem.consultantArr
                val teacher = classItem.teacher
                val teacherIdFromClass = teacher?.id ?: ""
                if (!TextUtils.isEmpty(teacherIdFromClass)) {
                    // A teacherId from the class item wins, and the teacher object's id only fills
                    // an empty one.
                    if (teacherId.isEmpty()) {
                        teacherId = teacherIdFromClass
                    }
                    if (consultantArr != null && consultantArr.isNotEmpty()) {
                        for (consTeacher in consultantArr) {
                            val consId = consTeacher.id
                            if (!TextUtils.isEmpty(consId)) {
                                if (CommonUtils.isEqual(consId, teacherIdFromClass)) continue
                                studentCount += 1
                            }
                        }
                    }
                    studentCount += 1
                }
                // The small-live check runs only for teacher-prefixed class groups. groupFragment
                // then receives the resolved teacher id.
                loadSchoolInfo()
                groupFragment?.updateSendHwStatus(teacherId)
                if (classItem.status == null || classItem.status != 0) {
                    titleRoot.setOneTitle(classItem.name + "  (" + studentCount + ")")
                } else {
                    titleRoot.setOneTitle(classItem.name + "  (已解散)")
                }
                val packId = classItem.packId ?: ""
                // An empty packId shows the no-courseware label in the second title line instead
                // of the pack name.
                val packName = if (packId.length > 0) {
                    classItem.packName
                } else {
                    "无课件"
                }
                className = classItem.name ?: ""
                titleRoot.setTwoTitle("( $packName )")
                // Caches the class as a type "2" user keyed by groupId. initTitleView reads this
                // row on the next open to show the name and status before any request returns.
                val localUser = LocalDbUserModel()
                localUser.uid = groupId
                localUser.type = "2"
                localUser.portrait = classItem.headImageUrl ?: ""
                localUser.name = classItem.name ?: ""
                localUser.status = classItem.status ?: -1
                localUser.markName = ""
                MsgLocalDbManager.instance.saveUser(localUser)
            } else {
                Logger.info("数据异常")
            }
        }
    }

    private fun sendText(mchm: MsgTxtModel) {
        MsgGroupManager.getInstance().dispatchLocalText(mchm.text)
    }

    private fun uploadImage(um: UpIMModel) {
        MsgGroupManager.getInstance().dispatchLocalTextUpload(um)
    }

    /**
     * 处理小班课开始/结束的群消息
     */
    private fun handleImMessage(imMsg: V2TIMMessage) {
        // Acts only in teacher-prefixed class groups. For an open event the message content
        // carries the small live group id, which is kept so that a banner click loads that class;
        // a close event only hides the banner.
        val isTchGroup = CommonUtils.startsWithSafe(MsgConfig.teacherGroupPrefix(), groupId)
        val rawContent = IMManager.getInstance().getCustomString(imMsg)
        if (isClassGroup && isTchGroup && rawContent != null) {
            val dMsg = Gson().fromJson(rawContent, MsgChatItemModel::class.java)
            val type = dMsg.type
            val content = dMsg.content
            if (type == MsgConfig.typeSmallLiveOpen()) {
                smallLiveGroupId = content
                if (llSmallLive.visibility != View.VISIBLE) {
                    llSmallLive.visibility = View.VISIBLE
                }
            } else if (type == MsgConfig.typeSmallLiveClose()) {
                if (llSmallLive.visibility != View.GONE) {
                    llSmallLive.visibility = View.GONE
                }
            }
        }
    }

    private fun loadSchoolInfo() {
        // Also called from onRestart, so the banner state is checked again when the user comes
        // back to the page.
        val isTchGroup = CommonUtils.startsWithSafe(MsgConfig.teacherGroupPrefix(), groupId)
        if (isClassGroup && isTchGroup) {
            checkSmallLive()
        }
    }

    private fun onGroupListLoaded(statusBean: BaseNetModel<*>) {
        if (statusBean.code == 0) {
            // The data list is round-tripped through JSON into teacher models, and only its size
            // is used, appended to peerName as a count. An empty list leaves the title alone.
            if (statusBean.data != null && statusBean.data is ArrayList<*>) {
                val list = statusBean.data as ArrayList<*>
                val teachers = JsonParser<ArrayList<MsgSTchModel>>(object : TypeToken<ArrayList<MsgSTchModel>>() {})
                    .parse(Gson().toJson(list)) as ArrayList<*>
                if (teachers.size > 0) {
                    if (titleRoot != null) {
                        setTitles(peerName + " (" + teachers.size + ")", "")
                    }
                }
            }
        } else {
            ToastUtils.show("" + statusBean.message)
        }
    }

    private fun setTitles(oneTile: String?, twoTitle: String) {
        // Teacher-prefixed groups and class groups with no known prefix use the two-line title.
        // School groups, no-class groups and non-class conversations show only the first title and
        // ignore twoTitle.
        if (isClassGroup) {
            if (CommonUtils.startsWithSafe(MsgConfig.teacherGroupPrefix(), groupId)) {
                titleRoot.useTwoTitle()
                titleRoot.setOneTitle(oneTile)
                titleRoot.setTwoTitle(twoTitle)
            } else if (CommonUtils.startsWithSafe(MsgConfig.schoolGroupPrefix(), groupId)) {
                titleRoot.setTitle(oneTile)
            } else if (CommonUtils.startsWithSafe(MsgConfig.noClassGroupPrefix(), groupId)) {
                titleRoot.setTitle(oneTile)
            } else {
                titleRoot.useTwoTitle()
                titleRoot.setOneTitle(oneTile)
                titleRoot.setTwoTitle(twoTitle)
            }
        } else {
            titleRoot.setTitle(oneTile)
        }
    }

    private fun onMechanismError(code: Int, msg: String?) {
        Logger.error("getMechanismDetail:$code  $msg")
        ToastUtils.show(msg.toString())
    }

    private fun updateSmallLiveVisibility() {
        // Shows the banner whenever an id is known and notifies the chat fragment in that case.
        llSmallLive.visibility = if (smallLiveGroupId.length > 0) View.VISIBLE else View.GONE
        if (llSmallLive.visibility == View.VISIBLE) {
            groupFragment?.scrollToBottom()
        }
    }

    private fun setupTabAndSmallLive() {
        // Same condition as in dealVpAndTab: the tab bar and its divider appear only when there
        // are two pages.
        if (isClassGroup && !CommonUtils.startsWithSafe(MsgConfig.schoolGroupPrefix(), groupId) && !CommonUtils.startsWithSafe(MsgConfig.noClassGroupPrefix(), groupId)) {
            mtlTab.visibility = View.VISIBLE
            lineTab.visibility = View.VISIBLE
        } else {
            mtlTab.visibility = View.GONE
            lineTab.visibility = View.GONE
        }
        // isFastClick(500) drops taps that come too close together. A tap checks camera and audio
        // permission and then loads the small live info for smallLiveGroupId.
        llSmallLive.setOnClickListener { view ->
            if (!CommonUtils.isFastClick(500)) {
                ensurePermissionThen(false)
            }
        }
    }

    /**
     * 读取视频尺寸并截取封面后上传
     */
    private fun uploadLocalVideo(vedioPah: String, duration: Long) {
        // Progress is shown on the caller's thread. Metadata and a cover frame are then extracted
        // on a new thread, and hideLoading is posted back through rootV in finally, so it runs
        // even when extraction fails.
        showProgress(false)
        Thread {
            val retriever = MediaMetadataRetriever()
            val upIM = UpIMModel()
            upIM.durtion = duration
            upIM.groupId = groupId
            upIM.groupType = groupType
            upIM.upLoadPath = vedioPah
            var bitmap: Bitmap? = null
            try {
                val thisTime = System.currentTimeMillis()
                retriever.setDataSource(vedioPah)
                val wStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                val xWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                val yHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                val totalTime = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                // A zero duration is read from the file's metadata in milliseconds and stored as
                // whole seconds: "15300" becomes 15300 / 1000 = 15.
                if (duration == 0L) {
                    Logger.info("获取视频时间$totalTime")
                    upIM.durtion = CommonUtils.toInt(totalTime).toLong() / 1000
                }
                // A 90 or 270 rotation swaps the stored size. A 1920 x 1080 video with rotation 90
                // is sent as width 1080 and height 1920.
                if (CommonUtils.toInt(wStr) % 180 == 0) {
                    upIM.width = CommonUtils.toInt(xWidth).toDouble()
                    upIM.height = CommonUtils.toInt(yHeight).toDouble()
                } else {
                    upIM.height = CommonUtils.toInt(xWidth).toDouble()
                    upIM.width = CommonUtils.toInt(yHeight).toDouble()
                }
                // The cover file is named after the MD5 of the video path, so picking the same
                // video again writes the same png.
                val md5 = Md5Utils.md5(vedioPah.toByteArray(Charsets.UTF_8))
                val imgFilePath = FileUtils.makeDir(AppContext.imageDir, AppContext.appDir) + File.separator + "$md5.png"
                bitmap = retriever.frameAtTime
                if (null != bitmap) {
                    FileUtil.saveBitmap(bitmap, imgFilePath)
                }
                val imageFilename = BitmapLoader.getFileName(imgFilePath)
                val sTime = System.currentTimeMillis()
                upIM.cover = imgFilePath
                Logger.info("视频方向$wStr" + "width" + xWidth + "h" + yHeight + "stuSubmitTime" + (sTime - thisTime) + "md5=" + md5 + "名称" + imageFilename + "详情" + upIM)
                // Any exception before this call skips the send, and the exception is only
                // printed.
                MsgGroupManager.getInstance().dispatchLocalVideo(upIM)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    retriever.release()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The retriever and bitmap are released here whether or not the send went through.
                if (null != bitmap && !bitmap.isRecycled) {
                    bitmap.recycle()
                }
                rootV.post { cancelProgress() }
            }
        }.start()
    }

    /**
     * 注册消息收发、下载上传及各类点击回调
     */
    private fun registerMessageCallback() {
        // Relies on groupId, groupType and callbackKey from initLoadingData. Most callbacks
        // forward to groupFragment and are skipped while it is null.
        MsgGroupManager.getInstance().enterPeer(groupType, groupId, object : MsgGroupManager.MsgListener {

            override fun onSendProgress(status: Int, msgId: String, pos: Int) {
                groupFragment?.updateStatus(status, msgId, pos)
            }

            override fun onForward(model: Int, peer: String, data: V2TIMMessage, requestImModel: LocalMsgModel) {
                // The send result goes back to the manager on the main thread through rootV.post.
                rootV.post { MsgGroupManager.getInstance().dispatchSendMsg(model, peer, data, requestImModel) }
            }

            // A resend removes the failed item first, so the new send appears as a fresh entry.
            override fun onMessageResend(iMsg: MsgChatItemModel, pos: Int) {
                Logger.info("重新发送一个消息 $iMsg 位置 $pos")
                groupFragment?.removeMessage(iMsg.id, pos)
                dispatchUploadMessage(iMsg)
            }

            override fun onMessageUpdate(iMsg: MsgChatItemModel, pos: Int) {
                Logger.info("更新状态 $iMsg 更新位置 $pos")
                rootV.post {
                    groupFragment?.updatePlayStatus(iMsg.playStatus, iMsg.id, pos)
                }
            }

            override fun onMessageDelete(iMsg: MsgChatItemModel, pos: Int) {
                Logger.info("删除一个消息 $iMsg 位置 $pos")
                groupFragment?.removeMessage(iMsg.id, pos)
            }

            override fun getMessageList(): ArrayList<MsgChatItemModel> {
                return groupFragment?.getMessages() ?: ArrayList()
            }

            override fun onMessagesLoaded(dList: ArrayList<MsgChatItemModel>?, lCount: Int, cCount: Int, minId: Long, maxId: Long, haveLocal: Boolean, needScroll: Boolean) {
                groupFragment?.loadMessages(dList, lCount, cCount, minId, maxId, haveLocal, needScroll)
            }

            override fun onMessageAdded(mic: MsgChatItemModel) {
                groupFragment?.addMessage(mic)
            }

            override fun onDownloadProgress(imModel: NDownIMModel, pos: Int) {
                Logger.info("收到一个" + imModel + "下载进度 " + pos)
                // Progress is applied only to the video overlay, and only when the overlay shows
                // the same message id and is visible; other downloads are just logged.
                if (imModel.type == MsgConfig.typeVideo()) {
                    val msgId = imModel.msgId
                    val mic = videoView.mic
                    if (CommonUtils.isEqual(msgId, mic?.id)) {
                        runOnUiThread {
                            if (videoView.visibility == View.VISIBLE) {
                                videoView.setDownLoadProgress(imModel.progress)
                            }
                        }
                    }
                }
            }

            override fun getCurrentPosition(): Int {
                return groupFragment?.getFirstPosition() ?: 0
            }

            override fun onUploadAttach(key: String, uimMoldel: UpIMModel) {
                rootV.post { startUpload(key, uimMoldel) }
            }

            override fun onDownloadDone(imModel: NDownIMModel, pos: Int) {
                Logger.info("收到一个" + imModel + "下载进度 " + pos)
                if (imModel.type == MsgConfig.typeVideo()) {
                    val msgId = imModel.msgId
                    val mic = videoView.mic
                    if (CommonUtils.isEqual(msgId, mic?.id)) {
                        runOnUiThread {
                            if (videoView.visibility == View.VISIBLE) {
                                videoView.setDownLoadOver(imModel.status)
                            }
                        }
                    }
                }
                // For audio the item status is updated, and if the manager is waiting to play that
                // message, playback starts from the cached file on the UI thread.
                if (imModel.type == MsgConfig.typeAudio()) {
                    groupFragment?.updateStatus(imModel.status, imModel.msgId, pos)
                    if (MsgGroupManager.getInstance().isMsgCurrent(imModel.msgId)) {
                        runOnUiThread { MsgGroupManager.getInstance().playCurrentAudio(imModel.url, pos, imModel.peer) }
                    }
                }
            }

            override fun onUploadProgress(model: Int, key: String, pos: Int) {
                Logger.info("当前上传$key 当前进度$model 位置在$pos")
                groupFragment?.updateUploadProgress(model, key, pos)
            }
        })

        Logger.info("已创建清空回调接口 $callbackKey")
        // These registrations are removed in releaseCallbacks with the same keys. The callbackKey
        // listener closes this page whenever a message is posted to it, and onRightIconClick
        // passes the key inside fromPageTag to the group info pages.
        CallBackUtil.getInstance().registerKey(callbackKey) { onFinishMessage(it) }
        CallBackUtil.getInstance().registerKey(AppContext.checkPermissionTag) { onVideoRecordMessage(it) }
        CallBackUtil.getInstance().register(getActivityContext(), MsgConfig.itemClickTag()) { onHomeworkMessage(it) }
        CallBackUtil.getInstance().register(getActivityContext(), MsgConfig.panelTag()) { onAlbumMessage(it) }
        CallBackUtil.getInstance().register(getActivityContext(), MsgConfig.inputTag()) { onUserClickMessage(it) }
        // The IM key appends groupId, so this listener is tied to both this instance and this
        // conversation.
        IMManager.getInstance().addListener(callbackKey + groupId) { onImMessage(it) }
    }

    private fun onFinishMessage(msg: Message): Boolean {
        finish()
        return false
    }

    private fun showResendDialog() {
        val listener = object : OptionDialog3.OnOptionClickListener {
            override fun onOptionClick(view: View, item: String, dialog: OptionDialog3) {
                // Only the resend option acts. It needs longClickModel from the resend click and
                // sends a resend menu action for this conversation.
                if (item == "重发" && longClickModel != null) {
                    val mms = LocalMsgModel()
                    mms.peer = groupId
                    mms.groupTye = groupType
                    mms.fromPosition = longClickModel!!.p
                    mms.mc = longClickModel!!
                    mms.munuType = MsgConfig.menuResend()
                    Logger.info("即将重发一条信息: $mms")
                    MsgGroupManager.getInstance().dispatchReceive(mms)
                }
            }
        }
        OptionDialog3(this).setCancelOnTouchOutside(true)
            .setTitle("是否要重新发送这个信息")
            .setOptions(listOf("取消", "重发"), listOf(1, 0))
            .setOnOptionClickListener(listener)
            .show()
    }

    private fun onVideoRecordMessage(msg: Message): Boolean {
        // Only what == 2 on the permission tag starts a capture, and other values are ignored.
        if (msg.what == 2) {
            recordVideo()
        }
        return false
    }

    private fun showUserMenu(userId: String, grade: String?) {
        // An empty id opens nothing. canChat is true only in a class group for a non-student,
        // because a student grade or a non-class conversation each make it false. The teacher
        // group id is passed only when this conversation has the teacher prefix.
        if (userId.length == 0) return
        val canChat = !(UserSession.getInstance().isStudent(grade) || !isClassGroup)
        val teacherGroupId = if (CommonUtils.startsWithSafe(MsgConfig.teacherGroupPrefix(), groupId)) groupId else ""
        val userMenu = UserInfoPopup(this)
        userMenu.showUser(userId, teacherGroupId, canChat)
        userMenu.setActionListener(object : UserInfoPopup.OnUserActionListener {
            override fun onUserAction(userUid: String?, popup: UserInfoPopup?) {
                if (!userUid.isNullOrEmpty()) {
                    // The action opens this same route with the user's id as imGroupId and type 1,
                    // so the new page is not treated as a class group.
                    ARouter.getInstance().build("/msg/MsgGroupAct")
                        .withString("imGroupId", userUid)
                        .withInt("imGroupType", 1)
                        .withInt("userStatus", userStatus)
                        .navigation()
                } else {
                    ToastUtils.show("user id is empty")
                }
            }
        })
        userMenu.show()
    }

    /**
     * 消息列表条目的点击、长按等事件
     */
    private fun onHomeworkMessage(msg: Message): Boolean {
        val what = msg.what
        // Submit and correct both open the homework details with this conversation's id as
        // StudentId.
        if (what == MsgConfig.typeHomeworkSubmit()) {
            val hwModel = msg.obj as MsgChatHWModel
            ARouter.getInstance().build("/msg/HomeworkDetailsActivity")
                .withString("ClassId", hwModel.classId ?: "").withString("HomeworkId", hwModel.homeworkId ?: "").withString("StudentId", groupId)
                .navigation()
        } else if (what == MsgConfig.typeHomeworkCorrect()) {
            val hwModel = msg.obj as MsgChatHWModel
            ARouter.getInstance().build("/msg/HomeworkDetailsActivity")
                .withString("ClassId", hwModel.classId ?: "").withString("HomeworkId", hwModel.homeworkId ?: "").withString("StudentId", groupId)
                .navigation()
        } else if (what == MsgConfig.typeHomeworkPublish()) {
            val mcHW = msg.obj as MsgChatHWModel
            ARouter.getInstance().build("/msg/MsgClassHWStatus")
                .withString("ClassId", mcHW.classId ?: "").withString("ClassName", mcHW.className ?: "")
                .withString("HomeworkId", mcHW.homeworkId ?: "").withString("CourseType", mcHW.courseType ?: "")
                .withString("Category", mcHW.category ?: "").withString("PkId", mcHW.packId ?: "")
                .withString("PkName", mcHW.packName ?: "").withInt("ClassHour", mcHW.classHour)
                .withInt("PkNum", mcHW.packNumber ?: 0).withString("HomeworkContent", mcHW.homeworkContent ?: "")
                .withString("StudyContent", mcHW.studyContent ?: "").withString("CourseSubName", mcHW.courseName ?: "")
                .navigation()
        } else if (what == MsgConfig.typeAudio()) {
            val absItem = msg.obj as MsgChatItemModel
            val gplM = MsgGroupManager.getInstance()
            // Audio content is parsed with MsgVideoModel and only its url is used. arg1 carries
            // the item position.
            val vM = gplM.gson.fromJson(absItem.content, MsgVideoModel::class.java)
            gplM.playAudioUrl(vM.url, absItem, msg.arg1, groupId, 0)
        } else if (what == MsgConfig.typeVideo()) {
            val reBundle = msg.obj as Bundle
            val picLM = reBundle.getSerializable("pic") as MsgLocalPicModel
            val mcim = reBundle.getSerializable("mcim") as MsgChatItemModel
            val mchm = MsgGroupManager.getInstance().gson.fromJson(mcim.content, MsgVideoModel::class.java)
            // Item coordinates are relative to the pager, so the tops of contentRoot and the pager
            // are added to place them in rootV. Example: picL 100, picW 200, picT 50 and picH 100
            // with a combined top of 150 give a centre of (200, 250), and the overlay opens from
            // there with rootV's centre and size.
            val screenTop = contentRoot.top + vpContent.top
            Logger.info("当前数据" + rootV.width + "gao" + rootV.height + 't'.toString() + screenTop)
            picLM.picCX = picLM.picL + picLM.picW / 2
            picLM.picCY = picLM.picT + screenTop + picLM.picH / 2
            picLM.parentCX = rootV.width / 2
            picLM.parentCY = rootV.height / 2
            Logger.info("测试视频卡顿位置1")
            videoView.showPic(picLM, rootV.width, rootV.height)
            videoView.bind(mchm, mcim, msg.arg1, object : MsgShowVideoLayout.DownloadCallback {
                override fun download(url: String, downIMModel: NDownIMModel) {
                    downIMModel.peer = groupId
                    val builder = MsgGroupManager.getInstance()
                    // When the overlay needs the file, the download is tagged with this
                    // conversation and the item position, so onDownloadProgress and
                    // onDownloadFinish can match it back to the visible video.
                    builder.recordPosition(msg.arg1, downIMModel)
                    Logger.info("即将播放视频 即将开启下载服务")
                    builder.startDownloadService(url, downIMModel)
                }
            })
            Logger.info("测试视频卡顿位置2")
        } else if (what == MsgConfig.typeImage()) {
            val picLM = msg.obj as MsgLocalPicModel
            if (showIv != null) {
                val screenTopImg = contentRoot.top + vpContent.top
                Logger.info("当前数据" + rootV.width + "gao" + rootV.height + 't'.toString() + screenTopImg)
                picLM.picCX = picLM.picL + picLM.picW / 2
                picLM.picCY = picLM.picT + screenTopImg + picLM.picH / 2
                picLM.parentCX = rootV.width / 2
                picLM.parentCY = rootV.height / 2
                showIv.showImage(picLM, rootV.width, rootV.height)
            }
        } else if (what == MsgConfig.longClick()) {
            val llm = msg.obj as MsgLongClickModel
            Logger.info("测试长按 $llm")
            // msgChatItemModel is asserted non-null. Text gets the text menu, the listed card
            // types get a limited menu, and everything else gets the full menu; the top is shifted
            // by contentRoot.top into rootV coordinates.
            val type = llm.msgChatItemModel!!.type
            // 这些类型的消息只显示精简菜单
            val isOthers = when (type) {
                MsgConfig.typeLiveShare(), MsgConfig.typeShopOrder(), MsgConfig.typeRefundOrder(), MsgConfig.typePayForOther(),
                MsgConfig.typeHomeworkCorrect(), MsgConfig.typeHomeworkPublish(), MsgConfig.typeHomeworkSubmit() -> true
                else -> false
            }
            if (type == MsgConfig.typeText()) {
                menuLayout.showAbove(llm.top + contentRoot.top, llm.left, llm.width, llm)
            } else if (isOthers) {
                menuLayout.showAbove(llm.top + contentRoot.top, llm.left, llm.width, llm)
            } else {
                menuLayout.showAbove(llm.top + contentRoot.top, llm.left, llm.width, llm)
            }
        } else if (what == MsgConfig.resendClick()) {
            val llm = msg.obj as MsgLongClickModel
            Logger.info("测试重新发送: $llm")
            // Stored for the dialog's listener, which builds the resend action from it.
            longClickModel = llm
            showResendDialog()
        } else if (what == MsgConfig.typeShopOrder() || what == MsgConfig.typeRefundOrder()) {
            navigateToStuOrder(msg.what, msg.obj as MsgShopOrderBean)
        } else if (what == MsgConfig.typePayForOther()) {
            navigateToPayOrder(msg.obj as MsgDaIFuBean)
        } else if (what == MsgConfig.typeSmallLiveOpen()) {
            // Tapping a small live card stores its id and then follows the same permission path as
            // the banner.
            smallLiveGroupId = msg.obj as String
            ensurePermissionThen(false)
        } else if (what == MsgConfig.typeNetZone()) {
            handleNetZoneShare(msg.obj as MsgNetZoneModel)
        } else if (what == MsgConfig.typeLiveShare()) {
            handleLiveShare(msg.obj as MsgLiveShareModel)
        } else if (what == MsgConfig.typeAtUser()) {
            if (msg.obj != null) {
                val user = msg.obj as MsgUserModel
                // Mentions are inserted only in school or teacher-prefixed groups, and never for
                // the current user.
                if ((CommonUtils.startsWithSafe(MsgConfig.schoolGroupPrefix(), groupId) || CommonUtils.startsWithSafe(MsgConfig.teacherGroupPrefix(), groupId)) && !CommonUtils.isEqual(user.uid, UserSession.getInstance().getUserId())) {
                    groupFragment?.insertMention(user.uid, user.name)
                }
            }
        }
        return false
    }

    /**
     * 输入面板上的相册、拍摄、网盘、直播、作业等入口
     */
    private fun onAlbumMessage(msg: Message): Boolean {
        val what = msg.what
        if (what == ToolConfig.albumTag()) {
            if (checkCameraPermission()) {
                Logger.debugTag("ImVideo", "click  MelnoDexTchConfig.albumTag ")
                // Files from the previous pick are cleared, and the picker's choice comes back to
                // onAlbumResult.
                selectedAlbumFiles.clear()
                com.yanzhenjie.album.Album.album(this).multipleChoice()
                    .camera(false)
                    .columnCount(4)
                    .widget(Widget.newLightBuilder(this).title("选择照片或视频").mediaItemCheckSelector(-1, -943802).bucketItemCheckSelector(-1, -943802).build())
                    .onResult { result -> onAlbumResult(result) }
                    .start()
            }
        } else if (what == ToolConfig.videoTag()) {
            if (checkRecordPermission()) {
                Logger.debugTag("ImVideo", "click  MelnoDexTchConfig.vedioTag ")
                // Request code 300 is read in onActivityResult, where the returned path decides
                // between a video send and a photo send.
                startActivityForResult(Intent(this, PicAndCameraTurnActivity::class.java), 300)
            }
        } else if (what != ToolConfig.fileTag() && what != ToolConfig.photoTag()) {
            if (what == ToolConfig.netDiskTag()) {
                ARouter.getInstance().build("/jduo/MineDorboxAct").withString("fromPageTag", "im")
                    .navigation(getActivityContext(), ToolConfig.netDiskTag())
            } else if (what == ToolConfig.liveTag()) {
                ensurePermissionThen(true)
            } else if (what == ToolConfig.homeworkTag()) {
                showHomeworkDialog()
            }
        }
        return false
    }

    private fun onAlbumResult(result: ArrayList<AlbumFile>) {
        // Only the first picked file is used. Its lowercased name decides the type: png, jpg and
        // jpeg are sent as images with the size read from the file, mp4 is uploaded as a video
        // with duration 0 so it is read from metadata, and anything else is rejected with a toast.
        selectedAlbumFiles = result
        if (result != null) {
            val filePath = result[0].path
            if (!CommonUtils.hasSuffix(".png", filePath.lowercase(Locale.getDefault()))) {
                if (!CommonUtils.hasSuffix(".jpg", filePath.lowercase(Locale.getDefault()))) {
                    if (!CommonUtils.hasSuffix(".jpeg", filePath.lowercase(Locale.getDefault()))) {
                        if (CommonUtils.hasSuffix(".mp4", filePath.lowercase(Locale.getDefault()))) {
                            uploadLocalVideo(filePath, 0L)
                            return
                        }
                        ToastUtils.show("不支持的文件格式")
                        return
                    }
                }
            }
            val size = BitmapUtils.getImageSize(filePath)
            val width = size[0]
            val height = size[1]
            if (!TextUtils.isEmpty(filePath)) {
                Logger.info("即将发送图片到服务器 （" + width + " ," + height + " ) 地址 " + filePath)
                val upIMModel = UpIMModel()
                upIMModel.upLoadPath = filePath
                upIMModel.width = width.toDouble()
                upIMModel.height = height.toDouble()
                upIMModel.groupId = groupId
                upIMModel.groupType = groupType
                MsgGroupManager.getInstance().dispatchLocalTextUpload(upIMModel)
            } else {
                ToastUtils.show("获取图片失败")
            }
        }
    }

    /**
     * 公告、搜索定位、文字发送及头像点击
     */
    private fun onUserClickMessage(msg: Message): Boolean {
        val what = msg.what
        if (what == MsgConfig.slcNotice()) {
            // Request code 6078 is handled in onActivityResult, which inserts a returned notice
            // and refreshes the input.
            ARouter.getInstance().build("/msg/MsgSlcNoticeAct").withString("imGroupId", groupId)
                .navigation(getActivityContext(), 6078)
        } else if (what == MsgConfig.searchLocate()) {
            // Uses the searchKey and localMsgTime from the intent to locate the matching message.
            MsgGroupManager.getInstance().loadMYList(groupType, groupId, searchKey, localMsgTime)
        } else if (what == MsgConfig.typeText()) {
            val text = msg.obj as String
            MsgGroupManager.getInstance().dispatchLocalText(text)
        } else if (what == MsgConfig.userClick()) {
            val obj = msg.obj
            if (obj != null && obj is MsgUserModel) {
                Logger.info("测试当前用户ID$obj")
                val uid = obj.uid
                // Clicks on the admin id or an empty uid open nothing, and only an empty uid gets
                // a toast.
                if (!uid.isNullOrEmpty() && !CommonUtils.isEqual(adminId, obj.uid)) {
                    Logger.info("当前点击的用户类型" + obj.grade)
                    // With groupType 1, only the teacher app shows the user menu. Otherwise the
                    // group prefix picks the profile page: no-class groups get a no-class user
                    // page, and school groups get a teacher page scoped to the school. In the
                    // teacher app, class groups get a student or teacher page according to grade.
                    if (groupType == 1) {
                        if (MsgGroupManager.getInstance().isTeacher()) {
                            UserSession.getInstance().isStudent(obj.grade)
                            showUserMenu(uid, obj.grade)
                        } else {
                            UserSession.getInstance().isStudent(obj.grade)
                        }
                    } else {
                        Logger.info("当前点击的用户类型" + obj.grade)
                        if (CommonUtils.startsWithSafe(MsgConfig.noClassGroupPrefix(), groupId)) {
                            ARouter.getInstance().build("/stu/SUserNoClassDataAct")
                                .withString("grade", obj.grade).withString("userID", obj.uid)
                                .navigation()
                        } else if (CommonUtils.startsWithSafe(MsgConfig.schoolGroupPrefix(), groupId)) {
                            ARouter.getInstance().build("/stu/STchClassDataAct")
                                .withString("schoolID", groupId).withString("classID", "")
                                .withString("userID", obj.uid).navigation()
                        } else if (MsgGroupManager.getInstance().isTeacher()) {
                            if (UserSession.getInstance().isStudent(obj.grade)) {
                                ARouter.getInstance().build("/stu/SStuClassDataAct")
                                    .withString("StuUserId", obj.uid).withString("classID", groupId)
                                    .navigation()
                            } else {
                                ARouter.getInstance().build("/stu/STchClassDataAct")
                                    .withString("schoolID", "").withString("classID", groupId)
                                    .withString("userID", obj.uid).navigation()
                            }
                        }
                    }
                } else {
                    if (obj.uid.isNullOrEmpty()) {
                        ToastUtils.show("缺少必要数据")
                    }
                }
            } else {
                ToastUtils.show("未知数据")
            }
        }
        return false
    }

    private fun checkSmallLive() {
        // Asks whether this class has a small live class running. Success stores its group id and
        // updates the banner; failure only logs.
        showProgress(false)
        val params = HashMap<String, Any>()
        params["ClassId"] = groupId
        ApiClient.smallLiveCheck(params, { bean -> onSmallLiveChecked(bean) }, { code, message ->
            cancelProgress()
            Logger.errorTag("tag", message)
        })
    }

    private fun onSmallLiveChecked(bean: SmallLiveCheckBean) {
        cancelProgress()
        if (bean.code == 0) {
            val data = bean.data
            if (data != null) {
                // A missing group id becomes empty, which hides the banner.
                smallLiveGroupId = data.liveId ?: ""
                updateSmallLiveVisibility()
            } else {
                Logger.debugTag("tag", "data is null")
            }
        } else {
            Logger.debugTag("tag", bean.message)
        }
    }

    private fun recordVideo() {
        val intent = Intent("android.media.action.VIDEO_CAPTURE")
        val videoDir = AppContext.videoDir
        FileUtils.makeDir(videoDir, AppContext.appDir)
        val outPath = FileUtils.createFile(System.currentTimeMillis().toString() + ".mp4", videoDir, false, null)
        recordPath = outPath
        val file = File(outPath)
        val uri = Uri.fromFile(file)
        intent.putExtra(
            "output",
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) FileProvider.getUriForFile(getActivityContext(), "com.duoteach.fileprovider", file) else uri
        )
        intent.putExtra("android.intent.extra.durationLimit", 60)
        getActivityContext().startActivityForResult(intent, ToolConfig.videoTag())
    }

    /**
     * 收到 IM 消息，属于当前会话时交给消息管理处理
     */
    private fun onImMessage(msg: Message): Boolean {
        // Only what 2007 with a V2TIMMessage is handled. Group messages match by groupID; when
        // that is empty the sender's userID is used, so one-to-one messages match a conversation
        // whose groupId is the peer's id. Messages for other conversations are ignored.
        if (msg.what == 2007) {
            val obj = msg.obj
            if (obj != null && obj is V2TIMMessage) {
                val imMsg = obj

                Logger.infoTag("imMsg", "收到一条消息：" + msg.what + "  内容是：" + msg.obj)

                Logger.info("收到一条消息：" + msg.what + "  内容是：" + msg.obj)

                var reMsgGroupId = imMsg.groupID
                val userIdFromMsg = imMsg.userID
                if (!reMsgGroupId.isNullOrEmpty() || !userIdFromMsg.isNullOrEmpty()) {
                    if (reMsgGroupId.isNullOrEmpty()) {
                        reMsgGroupId = userIdFromMsg
                    }
                    Logger.debugTag("ImReceive", "收到一条消息： reMsgGroupId:" + reMsgGroupId + "  imGroupId:" + groupId + "  imGroupType:" + groupType + "  what:" + msg.what + "  obj:" + msg.obj)
                    if (CommonUtils.isEqual(reMsgGroupId, groupId)) {
                        // The banner is updated before the manager stores and delivers the
                        // message.
                        handleImMessage(imMsg)
                        MsgGroupManager.getInstance().dispatchReadOnline(imMsg, groupId, groupType)
                    }
                }
            }
        }
        return false
    }

    private fun initTitleView() {
        // Fills the title from the cached user row so that a name shows before any network result.
        // A missing row gives an empty name and leaves userStatus unchanged.
        val model = MsgLocalDbManager.instance.getCachedUser(groupId)
        val name = model?.name ?: ""
        val status = model?.status ?: -1
        if (status != -1) {
            userStatus = status
        }
        setTitles(name, "")
        if (isClassGroup) {
            ivRight.setImageResource(R.drawable.dd_msg_qunzhuye)
        } else {
            ivRight.setImageResource(R.drawable.dd_msg_xueyuanguanli)
        }
        // The admin conversation hides the right icon entirely.
        if (CommonUtils.isEqual(groupId, adminId)) {
            ivRight.visibility = View.GONE
        }
        menuLayout.listener = Handler.Callback { message -> onMenuMessage(message) }
        ivRight.setOnClickListener { view -> onRightIconClick(view) }
    }

    /**
     * 长按菜单：复制、删除、转发
     */
    private fun onMenuMessage(msg: Message): Boolean {
        val what = msg.what
        // Copy only shows a toast here. Delete runs at once through the manager. Forward stores
        // the action and opens the recent-conversation picker, and onActivityResult adds the
        // target and runs it.
        if (what == MsgConfig.menuCopy()) {
            ToastUtils.show("已复制")
        } else if (what == MsgConfig.menuDelete()) {
            ToastUtils.show("删除")
            val llm = msg.obj as MsgLongClickModel
            curMenuModel = LocalMsgModel()
            curMenuModel.peer = groupId
            curMenuModel.groupTye = groupType
            curMenuModel.fromPosition = llm.p
            curMenuModel.mc = llm
            curMenuModel.munuType = MsgConfig.menuDelete()
            val gplM = MsgGroupManager.getInstance()
            gplM.dispatchReceive(curMenuModel)
        } else if (what == MsgConfig.menuForward()) {
            val llm = msg.obj as MsgLongClickModel
            curMenuModel = LocalMsgModel()
            curMenuModel.peer = groupId
            curMenuModel.groupTye = groupType
            curMenuModel.fromPosition = llm.p
            curMenuModel.mc = llm
            curMenuModel.munuType = MsgConfig.menuForward()
            ARouter.getInstance().build("/msg/RecentCon").navigation(getActivityContext(), recentRequestCode)
        }
        return false
    }

    private fun onRightIconClick(v: View) {
        // Taps within 500 ms are dropped. fromPageTag carries the caller's tag and this page's
        // callbackKey, separated by a comma.
        if (CommonUtils.isFastClick(500)) return
        val ft = fromPageTag + "," + callbackKey
        if (isClassGroup) {
            // School and no-class groups and all non-class conversations open the club info page
            // by imGroupId. Other class groups open the class club page by ClassId.
            if (CommonUtils.startsWithSafe(MsgConfig.noClassGroupPrefix(), groupId) || CommonUtils.startsWithSafe(MsgConfig.schoolGroupPrefix(), groupId)) {
                ARouter.getInstance().build("/msg/ClubInfo")
                    .withInt("imGroupType", groupType).withString("imGroupId", groupId)
                    .withString("fromPageTag", ft)
                    .navigation()
            } else {
                ARouter.getInstance().build("/stu/ClassClubMsg")
                    .withInt("imGroupType", groupType).withString("ClassId", groupId)
                    .withString("fromPageTag", ft)
                    .navigation()
            }
        } else {
            ARouter.getInstance().build("/msg/ClubInfo")
                .withInt("imGroupType", groupType).withString("imGroupId", groupId)
                .withString("fromPageTag", ft)
                .navigation()
        }
    }

    private fun startPractiseLive(targetType: Int, pageType: Int, pname: String) {
        // targetType is the live id from the share card, pageType is the mapped type, and pname is
        // the cover URL, each passed under the live page's keys.
        ARouter.getInstance().build("/zgtclive/ZgTcLivePractiseActivity")
            .withInt("zg_tc_livepage_id_key", targetType)
            .withInt("zg_tc_livepage_type_key", pageType)
            .withString("zg_tc_liveCover_url_key", pname)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .navigation(getActivityContext())
    }

    private fun checkCameraPermission(): Boolean {
        // Checks storage access. It returns true at once when access is already held; otherwise it
        // requests access and returns granted as it stands when the method ends.
        var granted = false
        if (!PermissionHelper.hasStorage(this)) {
            PermissionHelper.requestStorage(this, object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    granted = allGranted
                }
            })
        } else {
            granted = true
        }
        return granted
    }

    private fun checkRecordPermission(): Boolean {
        // Same pattern for camera and audio, used before opening the camera page.
        var granted = false
        if (!PermissionHelper.hasCameraAndAudio(this)) {
            PermissionHelper.requestCameraAndAudio(this, object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    granted = allGranted
                }
            })
        } else {
            granted = true
        }
        return granted
    }

    override fun createContentView(): View {
        // rootV is a full-screen RelativeLayout. The title and menu are built before the content
        // views because the latter fill contentRoot and reuse the rule map.
        val helper = ParamsUtil.lazyInstance
        val rootIdHashMap = HashMap<Int, Int>()

        rootV = RelativeLayout(getActivityContext())
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        rootV.setBackgroundColor(-1)
        rootV.layoutParams = params
        rootV.fitsSystemWindows = true

        buildTitleAndMenu(helper, rootIdHashMap)

        buildContentViews(helper, rootIdHashMap)

        return rootV
    }

    override fun initData() {
        dealVpAndTab()
    }

    override fun initView() {
        // 关闭所有通知
        val notificationManager: NotificationManager? = getActivityContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        notificationManager!!.cancelAll()

        // The manager is initialised before initTitleView and registerMessageCallback use it. Chat
        // starts enabled, and checkRelation may turn it off later.
        MsgGroupManager.getInstance().startUploadService(getActivityContext())
        FloatWindow.hide()
        MsgGroupManager.getInstance().isEnabled = true
        // Callbacks are registered last, after the title, tab bar and banner click have been set
        // up.
        initTitleView()
        setupTabAndSmallLive()
        registerMessageCallback()
    }

    override fun initSystem() {
        super.initSystem()
        window.setSoftInputMode(19)
        // The status bar takes the theme color, the same color as the tab bar background.
        StatusBarUtils.Compat.setColor(this, AppTheme.themeColor())
        window.addFlags(128)
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // Registers for EBOpenSmallLive events, and onDestroy unregisters.
        EventBus.getDefault().register(this)
        openLivePresenter = SmallClassLauncher(getActivityContext(), this)
        callbackKey = MsgConfig.callbackKeyPrefix() + "_" + hashCode()
        intent?.let {
            val paramsHelper = ParamsUtil.lazyInstance
            // Missing extras become values through nonNull, so groupId is never null; imGroupType
            // defaults to 0 and userStatus to -1.
            fromPageTag = paramsHelper.nonNull(it.getStringExtra("fromPageTag"))
            searchKey = paramsHelper.nonNull(it.getStringExtra("searchKey"))
            localMsgId = paramsHelper.nonNull(it.getStringExtra("localMsgID"))
            localMsgTime = it.getLongExtra("localMsgTime", 0L)
            groupId = paramsHelper.nonNull(it.getStringExtra("imGroupId"))
            // Openers send the chat's id as imGroupId only; a class's id is its chat group's id.
            if (GroupId.isEmpty()) GroupId = groupId
            groupType = it.getIntExtra("imGroupType", 0)
            userStatus = it.getIntExtra("userStatus", -1)
        }
        // 是否是班课
        if (groupType == 2) {
            isClassGroup = true
        }
        // A chat with oneself is refused and the page finishes, which also releases the callbacks.
        if (UserSession.getInstance().isSelf(groupId)) {
            ToastUtils.show("暂时不能自己和自己聊天")
            finish()
        }
    }

    fun loadImGroupInfo() {
        // Used for no-class groups on resume. It asks the IM SDK for this one group and titles the
        // page with the group name and member count from the first result.
        if (!TextUtils.isEmpty(groupId) && isClassGroup) {
            if (requesting) {
                return
            }
            val list = ArrayList<String>()
            val callback = object : V2TIMValueCallback<List<V2TIMGroupInfoResult>> {
                override fun onSuccess(infoList: List<V2TIMGroupInfoResult>) {
                    requesting = false
                    if (!infoList.isEmpty()) {
                        if (infoList.size > 0) {
                            Logger.error("用户获取 获取一个" + groupId + "群组信息 信息过多 " + infoList)
                        }
                        val groupInfo = infoList[0].groupInfo
                        val groupName = groupInfo.groupName
                        val memberCount = groupInfo.memberCount
                        titleRoot.setTitle(groupName + "  (" + memberCount + ")")
                    } else {
                        Logger.error("用户获取 获取一个" + groupId + "群组信息 数据为空 ")
                    }
                }

                override fun onError(code: Int, desc: String) {
                    Logger.error("用户获取 获取一个" + groupId + "群组信息 失败 " + code + "内容" + desc)
                    requesting = false
                }
            }
            list.add(groupId)
            V2TIMManager.getGroupManager().getGroupsInfo(list, callback)
        }
    }

    fun getMechanismDetail() {
        // The returned list's size becomes the member count in the title through
        // onGroupListLoaded.
        val params = mapOf("SchoolId" to groupId, "RoleType" to "0")
        MsgNetRequest.getMechanismDetail(params, { model -> onGroupListLoaded(model) }, { code, message -> onMechanismError(code, message) })
    }

    override fun finish() {
        // Callbacks are released in finish after the base call. Every path that finishes the page
        // therefore unregisters them, including the callbackKey message and the self-chat check.
        super.finish()
        releaseCallbacks()
    }

    fun startUpload(key: String, uimMoldel: UpIMModel) {
        Logger.info("即将开始上传$uimMoldel")
        // If the upload service is already running, its instance takes the job directly. Otherwise
        // the service is started with the key and model as extras.
        if (NUpServices.getInstance() != null) {
            NUpServices.getInstance()!!.addToQueue(key, uimMoldel)
            return
        }
        val upServiceIntent = Intent(AppContext.context, NUpServices::class.java)
        upServiceIntent.putExtra("key", key)
        upServiceIntent.putExtra("data", uimMoldel)
        startService(upServiceIntent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 300 is the camera page result, and its code extra must be 200. mp4 paths go through
        // uploadLocalVideo, and image paths are sent with a fixed 640 x 640 size because no size
        // is read.
        if (requestCode == 300) {
            if (data != null && data.getIntExtra("code", 0) == 200) {
                val path = data.getStringExtra("path") ?: ""
                Logger.errorTag("TAG", "来自视频$path")
                if (CommonUtils.hasSuffix(".mp4", path)) {
                    uploadLocalVideo(path, 0L)
                } else if (CommonUtils.hasSuffix(".png", path) || CommonUtils.hasSuffix(".jpg", path) || CommonUtils.hasSuffix(".jpeg", path)) {
                    if (!TextUtils.isEmpty(path)) {
                        Logger.info("即将发送图片到服务器 （640 ,640 ) 地址 $path")
                        val upIMModel = UpIMModel()
                        upIMModel.upLoadPath = path
                        upIMModel.width = 640.0
                        upIMModel.height = 640.0
                        upIMModel.groupId = groupId
                        upIMModel.groupType = groupType
                        MsgGroupManager.getInstance().dispatchLocalTextUpload(upIMModel)
                    } else {
                        ToastUtils.show("获取图片失败")
                    }
                }
            }
        } else if (requestCode == ToolConfig.albumTag() && data != null) {
            // Album results are dispatched by the suffix of the lowercased uri path to image or
            // video handling. Other types are ignored.
            val uri = data.data
            if (uri != null) {
                val lowerPath = uri.path?.lowercase(Locale.getDefault())
                Logger.errorTag("TAG", "图片裁剪：" + uri.path)
                if (CommonUtils.hasSuffix(".png", lowerPath) || CommonUtils.hasSuffix(".jpg", lowerPath) || CommonUtils.hasSuffix(".jpeg", lowerPath)) {
                    handleGalleryImage(uri)
                }
                if (CommonUtils.hasSuffix(".mp4", lowerPath)) {
                    handleVideoPick(uri)
                }
            }
        }
        // A chosen net disk file is sent as JSON in a custom message of type 1006 to this
        // conversation.
        if (requestCode == ToolConfig.netDiskTag() && data != null) {
            val backData = data.getSerializableExtra("backData")
            if (backData != null && backData is MsgNetZoneModel) {
                Logger.info("准备发送网盘数据" + backData.name)
                val content = IMManager.getInstance().getGson().toJson(backData)
                MsgGroupManager.getInstance().sendText(1006, content, groupId, groupType)
            }
        }
        // For the system capture the returned uri only confirms an mp4, and the file actually
        // uploaded is recordPath.
        if (requestCode == ToolConfig.videoTag() && data != null) {
            val uri = data.data
            if (uri != null) {
                Logger.errorTag("TAG", "来自视频" + uri.path)
                if (CommonUtils.hasSuffix(".mp4", uri.path)) {
                    if (!recordPath.isNullOrEmpty()) {
                        uploadLocalVideo(recordPath, 0L)
                    }
                }
            }
        }
        // Completes a forward: the chosen conversation becomes the target of the stored menu
        // action. curMenuModel is lateinit, so this relies on the forward menu having run first.
        if (requestCode == recentRequestCode && data != null) {
            val backData = data.getSerializableExtra("backData")
            if (backData != null && backData is MsgRecentItemModel) {
                ToastUtils.show("已转发")
                curMenuModel.toPeer = backData.groupId
                curMenuModel.toPeerType = backData.type
                MsgGroupManager.getInstance().dispatchReceive(curMenuModel)
            }
        }
        if (requestCode == 5050 && data != null && data.data != null) {
            Logger.info("发现有返回值")
        }
        // For the notice page, only resultCode 200 with a user extra inserts a notice. The input
        // is refreshed whatever the result.
        if (requestCode == 6078) {
            if (resultCode == 200 && data != null) {
                val user = data.getSerializableExtra("user")
                if (user != null) {
                    groupFragment?.setUserToEdit(user as MsgSlcNoticeItemModel)
                }
            }
            groupFragment?.resetEditState()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Key code 4 first closes an open image overlay, then an open video overlay, and consumes
        // the key. Otherwise the default handling runs.
        if (4 == keyCode) {
            if (showIv.visibility == View.VISIBLE) {
                showIv.hideView(true)
                return true
            }
            if (videoView.visibility == View.VISIBLE) {
                videoView.startHideAnimation()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EBOpenSmallLive) {
        // Runs on the main thread. The group id is always replaced; tag "Open" shows the banner
        // and any other tag hides it.
        smallLiveGroupId = event.GroupId
        val visibility = llSmallLive.visibility
        if (event.eventTag == "Open") {
            if (visibility != View.VISIBLE) {
                llSmallLive.visibility = View.VISIBLE
            }
        } else if (visibility != View.GONE) {
            llSmallLive.visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        if (videoView.visibility == View.VISIBLE) {
            videoView.stopVideo()
        }
        // AppState.chatPaused is set here and cleared in onResume, and the manager is paused
        // alongside it.
        AppState.chatPaused = true
        MsgGroupManager.getInstance().stopAudio()
    }

    override fun onRestart() {
        super.onRestart()
        Logger.infoTag("MsgN", "onRestart()")
        loadSchoolInfo()
    }

    override fun onResume() {
        super.onResume()
        AppState.chatPaused = false
        // Titles refresh on every resume. No-class groups use the IM group info, school groups use
        // the user cache and then the teacher list, other class groups use the class info request,
        // and plain conversations use the user cache.
        if (isClassGroup) {
            if (CommonUtils.startsWithSafe(MsgConfig.noClassGroupPrefix(), groupId)) {
                loadImGroupInfo()
            } else if (CommonUtils.startsWithSafe(MsgConfig.schoolGroupPrefix(), groupId)) {
                val id = groupId
                MsgGroupManager.getInstance().loadUserInfo(id, CommonUtils.buildDateKey(id, groupType, 0, 0), object : UserLoadCallback {
                    override fun onUserLoaded(key: String, model: LocalDbUserModel?) {
                        // The key is rebuilt from the current groupId and type. A result for any
                        // other key is stale and is only logged.
                        val currentKey = CommonUtils.buildDateKey(groupId, groupType, 0, 0)
                        if (CommonUtils.isEqual(currentKey, key)) {
                            if (model != null) {
                                if (titleRoot != null) {
                                    peerName = model.name
                                    setTitles(peerName, "")
                                    getMechanismDetail()
                                }
                            }
                        } else {
                            Logger.error("用户获取 当前回调的用户结果已过期 当前KEy" + currentKey + " 返回KEY" + key)
                        }
                    }
                }, true)
            } else {
                loadClassInfo()
            }
        } else {
            val id = groupId
            MsgGroupManager.getInstance().loadUserInfo(id, CommonUtils.buildDateKey(id, groupType, 0, 0), object : UserLoadCallback {
                override fun onUserLoaded(key: String, model: LocalDbUserModel?) {
                    val currentKey = CommonUtils.buildDateKey(groupId, groupType, 0, 0)
                    if (CommonUtils.isEqual(currentKey, key)) {
                        if (model != null) {
                            if (titleRoot != null) {
                                titleRoot.setTitle(model.name)
                                // When the peer is a student, the teacher-student relation decides
                                // whether sending stays enabled.
                                if (CommonUtils.isEqual(model.grade, "student")) {
                                    checkRelation(UserSession.getInstance().getUserId(), model.uid)
                                }
                            }
                        }
                    } else {
                        Logger.error("用户获取 当前回调的用户结果已过期 当前KEy" + currentKey + " 返回KEY" + key)
                    }
                }
            }, true)
        }
    }

    override fun onStart() {
        super.onStart()
        Logger.infoTag("MsgN", "onStart()")
    }

    /**
     * 查询师生关系，决定能否发送消息
     */
    fun checkRelation(teachID: String, studId: String) {
        val params = HashMap<String, String>()
        params["StudentId"] = studId
        params["TeacherId"] = teachID
        MsgNetRequest.checkRelation(params, { model ->
            if (model.code == 0) {
                val dataMap = model.data as LinkedTreeMap<String, Boolean>
                // A missing isOK counts as allowed. A non-zero code or a failure only logs and
                // leaves the current chat setting unchanged.
                val isOK = dataMap["isOK"]
                MsgGroupManager.getInstance().isEnabled = isOK ?: true
            } else {
                Logger.error("错误原因 ${model.message} ")
            }
        }, { code, message ->
            Logger.error("错误原因 $code $message")
        })
    }

    // 班级信息，供布置作业与选择课件使用
    fun readCategory(): String = category
    fun readTeacherId(): String = teacherId
    fun readPackId(): String = packId
    fun readClassHour(): Int = classHour
    fun readPackNumber(): Int = packNumber

    /**
     * No layout resource is used; the view tree is built in createContentView.
     */
    override fun getLayoutId() = 0

    /**
     * Root and content of the notice group version of this screen (it was routed as
     * /msg/NoticeGroup): a title with a menu icon, a group banner and a chat/homework pager.
     * Nothing calls them; createContentView and initView build the group chat screen.
     */
    private fun createNoticeGroupContentView(): View {
        rootFl = RelativeLayout(getActivityContext())
        rootFl.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootFl.setBackgroundColor(getColorCompat(R.color.message_theme))
        return rootFl
    }

    private fun initNoticeGroupView() {

        val pu = ParamsUtil.lazyInstance
        val relativeRuleMap = hashMapOf<Int, Int>()

        rightIv = BaseImageView(getActivityContext())
        rightIv.setOnClickListener { showCpDialog() }

        titleRl = CommonTitleLayout(getActivityContext())
        // The hashCode is used as a view id so the RelativeLayout.BELOW rule below can point at
        // the title bar.
        titleRl.id = titleRl.hashCode()
        pu.createDefault(pu.relative, titleRl, pu.matchParent, Dimens.actionBarHeight.toInt(), pu.undefinedValue, ColorCache.get(R.color.colorPrimary))
        rootFl.addView(titleRl)
        titleRl.titleTv.setText("通知课程组")
        titleRl.showLine()
        titleRl.addRight(rightIv)
        // The right menu icon stays hidden until handleClassInfo learns the class type.
        titleRl.setRightStatus(CommonTitleLayout.RIGHT_STATUS_HIDE)

        msgNgFrl = BaseFrameLayout(getActivityContext())
        // relativeRuleMap is reused for later views, so entries set here stay in it unless they
        // are overwritten.
        relativeRuleMap[RelativeLayout.BELOW] = titleRl.id
        pu.setRelativeRules(msgNgFrl, pu.matchParent, pu.matchParent, 0, 0, 0, 0, relativeRuleMap)
        rootFl.addView(msgNgFrl)

        val groupCarrierLl = BaseLinearLayout(getActivityContext())
        msgNgFrl.addView(groupCarrierLl)
        groupCarrierLl.setVertical()
        pu.createDefault(pu.frame, groupCarrierLl, pu.matchParent, pu.matchParent, pu.undefinedValue, pu.undefinedValue)

        bannerCv = MsgNGroupDetailCv(getActivityContext())
        groupCarrierLl.addView(bannerCv)
        // The banner height adds the status bar height to the scaled 360, so the banner's visible
        // part keeps its scaled height under a translucent status bar.
        pu.createDefault(pu.linear, bannerCv, pu.matchParent, pu.scaleHeight(360f).toInt() + titleRl.getStatusBarHeight(), pu.undefinedValue, pu.undefinedValue)
        bannerCv.whenInited = object : MsgNGroupDetailCv.WhenInited {
            override fun afterInit(subViewIns: MsgNGroupDetailCv, activityIns: MsgNGroupActivity) {
                subViewIns.smallLiveLl.setOnClickListener {
                    // groupType is read when the click happens, so it reflects the latest
                    // handleClassInfo result. Only 0 or 1 is ever assigned, so `type == 5` is
                    // false on this path.
                    checkPermission(this@MsgNGroupActivity, this@MsgNGroupActivity.groupType)
                }
                subViewIns.bigLiveLl.setOnClickListener { SweetToast.warning("该功能暂未开通，敬请期待！") }
            }
        }

        pager = VerticalViewPager(getActivityContext())
        // A fragment adapter needs the ViewPager to have an id. The hashCode gives it one.
        pager.id = pager.hashCode()
        groupCarrierLl.addView(pager)
        pu.createDefault(pu.linear, pager, pu.matchParent, pu.matchParent, pu.undefinedValue, pu.undefinedValue)

        tabBar = KSlidingTabSimple(getActivityContext())
        tabBar.setBackgroundColor(Color.WHITE)
        pu.createDefault(pu.relative, tabBar, pu.matchParent, Dimens.tabBarHeight.toInt(), pu.undefinedValue, pu.undefinedValue)
        // This overwrites the BELOW entry set for the title and adds ALIGN_PARENT_TOP to the same
        // shared map.
        relativeRuleMap[RelativeLayout.BELOW] = bannerCv.id
        relativeRuleMap[RelativeLayout.ALIGN_PARENT_TOP] = 0
        pu.setRelativeRules(pager, pu.matchParent, pu.matchParent, 0, pu.scaleHeight(24f).toInt(), 0, 0, relativeRuleMap)
        // In the vertical carrier, views are laid out in the order they are added. The tab bar is
        // added after the pager, so it comes after it.
        groupCarrierLl.addView(tabBar)
        tabBar.resetAutoHeight()
        // Tab titles map to adapter positions. "聊天" is the chat room fragment and "作业" is the
        // homework fragment, so both lists must keep the same order.
        tabBar.itemData = arrayListOf("聊天", "作业")
        // Both fragments are built now from GroupId and SchoolId. ARouter injection must have run
        // before initNoticeGroupView.
        pager.adapter = DealVpAndTabAdapter(
                arrayListOf(
                        MsgChatRoomF(GroupId, SchoolId),
                        MsgGroupHwF(0, false,GroupId, SchoolId)
                ),
                supportFragmentManager
        )
        pager.currentItem = 0
        // setupWithViewPager runs after the adapter is set so the tabs can read the pager's pages.
        tabBar.setupWithViewPager(pager)

        msgNgFrl.setBackgroundColor(Color.WHITE)

        initDialogSize()
    }

    private fun initDialogSize() {
        dialog = OptionDialog(getActivityContext())
        // The dialog width is 80% of the screen width. For example, 1080 px gives 864 px.
        dialog?.setDialogWidth((Dimens.screenWidth.toFloat() * 0.8).toInt())
        dialog?.setButtonHeight(Dimens.wrapContent)
        dialog?.setBackgroundColor(Color.WHITE)
        dialog?.setRadius(DensityUtils.dp2px(getActivityContext(), 10f).toFloat())
    }

    private fun showCpDialog() {
        // initNoticeGroupView already builds the dialog. This rebuilds it only if it is still null.
        if (dialog == null) {
            initDialogSize()
        }
        dialog?.setTextColor(Color.BLACK, Color.BLUE)
        val strLearn = "选择课件"
        val strHw = "布置作业"
        val strings = arrayOf(strLearn, strHw)
        dialog?.setOptions(strings)
        dialog?.setTitleText("请选择")
        dialog?.setTitleTextSize(DensityUtils.sp2px(getActivityContext(), 15f).toFloat())
        dialog?.setButtonTextSize(DensityUtils.sp2px(getActivityContext(), 14f).toFloat())
        dialog?.setTitleColor(Color.BLACK)
        // The listener picks the action by comparing text, so it must get the same strings that
        // were passed to setOptions.
        dialog?.setOptionSelectListener(OptionDialogListener(strLearn, this, strHw))
        dialog?.show()
    }

    private fun requestGroupDetail() {
        if (presenter == null) {
            presenter = CloudLionPresenter(getActivityContext())
        }
        // The launcher is created once and reused on later requests. enterLiveRoom reads it, and
        // it is a lateinit.
        if (!::openLivePresenter.isInitialized) {
            openLivePresenter = SmallClassLauncher(getActivityContext(), this)
        }
        presenter?.GetClassInfoById(GroupId, SchoolId, "")
    }

    /**
     * Stores the class detail, falling back to "" for any null field. ClassType 0 sets groupType 0
     * and hides the menu icon. Any other value sets groupType 1 and shows the icon.
     */
    fun handleClassInfo(classInfo: MsgClassDetailModel) {
        if (classInfo == null) {
            return
        }
        this.msgClassDetailMode = classInfo
        titleRl.titleTv.text = classInfo.ClassNameDetail
        this.teacherId = classInfo.TeacherId ?: ""
        this.teacherName = classInfo.TeacherName ?: ""
        this.teamLeaderId = classInfo.readTeamLeaderId() ?: ""
        this.inNumber = classInfo.InNumber ?: ""

        if (classInfo.ClassType == 0) {
            groupType = 0
            rightIv.visibility = View.GONE
            titleRl.setRightStatus(CommonTitleLayout.RIGHT_STATUS_HIDE)

        } else {
            groupType = 1
            rightIv.visibility = View.VISIBLE
            titleRl.setRightStatus(CommonTitleLayout.RIGHT_STATUS_IMG)

        }

    }

    /**
     * Pages come from a prebuilt list, so getItem returns the same fragment instance for a
     * position each time.
     */
    private class DealVpAndTabAdapter(val fragments: ArrayList<BaseFragment>, fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
    }

    /**
     * Chooses the dialog action by the option's text. Text matching neither option is ignored.
     */
    class OptionDialogListener(private val firstOption: String, private val activity: MsgNGroupActivity, private val secondOption: String) : OptionDialog.OptionSelectListener {
        override fun onOptionSelected(
            view: View,
            optionText: String,
            dialog: OptionDialog
        ) {
            if (optionText == firstOption) {
                // 选择课件
                val picker = HwPackPicker(activity)
                // The arguments are positional. Keep their order in step with
                // HwPackPicker.setIntentParams.
                picker.setIntentParams(false, activity.SchoolId, activity.readCategory()
                    , activity.GroupId, "", activity.readTeacherId(), "", "", activity.readPackId(), "", activity.readClassHour(), activity.readPackNumber())

                picker.loadCanUseList()
            } else if (optionText == secondOption) {
                // 布置作业
                ARouter.getInstance().build("/msg/PostHomeWork").withBoolean("IsEndClass" , false)
                    .withString("ClassId", activity.GroupId)
                    .withString("TeacherId", activity.readTeacherId())
                    .withString("SchoolId", activity.SchoolId)
                    .navigation()
            }
        }

    }

    /**
     * Requests camera and microphone together. `type == 5` selects the live room; any other type
     * selects the course room.
     */
    fun checkPermission(activity: MsgNGroupActivity, type: Int) {
        // 申请摄像头和录音权限
        XXPermissions.with(activity)
            // 申请多个权限
            .permission(Permission.CAMERA)
            .permission(Permission.RECORD_AUDIO)
            .request(CoursePermissionCallback(type == 5, activity))
    }

    /**
     * Writes the outcome into the shared BooleanRef. A partial grant counts as false.
     */
    private class StoragePermissionCallback(private val flag: Ref.BooleanRef,private val activity: MsgNGroupActivity) : OnPermissionCallback {

    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        if (all) {
            flag.element = true
        } else {
            flag.element = false
            ToastUtils.show("缺少存储空间权限，以正常使用选择和使用图片功能")
        }
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        flag.element = false
        ToastUtils.show("缺少存储空间权限，以正常使用选择和使用图片功能")

        // After a permanent denial, the system dialog will not appear again, so the only route
        // left is the app's settings page.
        if (never) {
            // 如果是被永久拒绝就跳转到应用权限系统设置页面
            XXPermissions.startPermissionActivity(activity, permissions, StoragePermissionPageCallback(flag))
        }
    }

}

    /**
     * Same flow as StoragePermissionCallback, with a generic message.
     */
    private class RelatedPermissionCallback(private val flag: Ref.BooleanRef,private val activity: MsgNGroupActivity) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        if (all) {
            flag.element = true
        } else {
            flag.element = false
            ToastUtils.show("缺少相关权限")
        }
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        flag.element = false
        ToastUtils.show("缺少相关权限")
        if (never) {
            // 如果是被永久拒绝就跳转到应用权限系统设置页面
            XXPermissions.startPermissionActivity(activity, permissions, RelatedPermissionPageCallback(flag))
        }
    }

}

    /**
     * On return from settings with the permission granted, resumes startLiveFromPermission with
     * the saved type, code and title. A denial does nothing.
     */
    private class ResumeAfterSettingsCallback(private val activity: MsgNGroupActivity,private val type: Int,private val code: Int,private val title: String): OnPermissionPageCallback {
        override fun onGranted() {
            activity.startPractiseLive(type, code, title)
        }

        override fun onDenied() {

        }

}

    /**
     * Opens a room only when every requested permission is granted. Room entry is posted to the UI
     * thread.
     */
    private class CoursePermissionCallback(private val isLive: Boolean,private val activity: MsgNGroupActivity) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
        if (allGranted) {
            if (isLive) {
                activity.runOnUiThread { enterLiveRoom(activity) }
            } else {
                activity.runOnUiThread { enterCourseRoom(activity) }
            }
        } else {
            ToastUtils.show("缺少相关权限，以正常使用小班网课功能")
        }
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        ToastUtils.show("缺少相关权限，以正常使用小班网课功能")
        if (never) {
            // 如果是被永久拒绝就跳转到应用权限系统设置页面
            XXPermissions.startPermissionActivity(activity, permissions, object : OnPermissionPageCallback {
                override fun onGranted() {
                    if (isLive) {
                        activity.runOnUiThread { enterLiveRoom(activity) }
                    } else {
                        activity.runOnUiThread { enterCourseRoom(activity) }
                    }
                }

                override fun onDenied() {
                    ToastUtils.show("缺少相关权限，以正常使用小班网课功能")
                }
            })
        }
    }

        private fun enterLiveRoom(activity: MsgNGroupActivity) {
            // openLivePresenter is a lateinit set in requestGroupDetail. Reaching this before
            // initData throws UninitializedPropertyAccessException.
            activity.openLivePresenter.loadSchoolCp(activity.GroupId, activity.SchoolId)
        }

        private fun enterCourseRoom(activity: MsgNGroupActivity) {
            activity.reloadSmallLive()
        }
}
}
