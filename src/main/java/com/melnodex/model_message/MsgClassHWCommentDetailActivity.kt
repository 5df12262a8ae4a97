/*
 * Shows one student's homework detail for a class lesson and lets the teacher submit a review. The
 * screen is built in code: a RecyclerView fed by CommentTypeAdapter sits under a title bar, and a
 * hidden full-screen video layout lies on top. onReady calls loadDetail, which fetches and parses
 * the detail. applyDetailInfo then merges homework items with the student's submitted videos on a
 * worker thread and posts the adapter model and button visibility back to the UI thread. The
 * review text and score live in shared MsgConstants fields, which initView clears and the teacher
 * listener reads; submitComment posts them, forwards the returned message through MsgGroupManager
 * and reloads the detail.
 */
package com.melnodex.model_message

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.ColorPalette
import com.valtarex.UserInfoUtil
import com.valtarex.api.ApiUrlBuilder
import com.valtarex.api.RequestClient
import com.valtarex.dao.MsgLocalDbManager
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseTextView
import com.valtarex.views.KLinearLayoutManager
import com.valtarex.views.NCommonTitleLayout
import com.valtarex.views.dialog.SharePanel
import com.melnodex.model_message.adapters.CommentTypeAdapter
import com.melnodex.model_message.group_event.MsgGroupManager
import com.melnodex.model_message.models.MsgHWCourseItemModel
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.KeyboardListener
import com.melnodex.model_message.models.DDMsgHWContentModel
import com.melnodex.model_message.models.HaveCourseWareHwModel
import com.melnodex.model_message.models.MsgHWCListItemSubModel
import com.melnodex.model_message.models.MsgHWCmmtModel
import com.melnodex.model_message.models.MsgHWCourseModel
import com.melnodex.model_message.models.MsgHWDetailInfoModel
import com.melnodex.model_message.models.MsgStuHWVideoModel
import com.melnodex.model_message.models.MsgTchHWVideoCmmtItemModel
import com.melnodex.model_message.models.MsgTchHWVideoCmmtModel
import com.melnodex.model_message.utils.EducationApi
import com.melnodex.model_message.utils.JsonParser
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.views.MsgHWVideoLayout
import com.melnodex.model_message.views.StuHWVideoLayout
import com.melnodex.model_message.views.TchCommentHWLayout
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.tencent.imsdk.TIMConversationType
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtil
import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap

@Route(path = "/msg/ClassHWCommentDetail")
class MsgClassHWCommentDetailActivity : BaseActivity() {

    /**
     * Keeps the soft keyboard hidden when the screen opens and resizes the window when it appears;
     * the KeyboardListener in initData also shifts the list up by the keyboard height.
     */
    override fun initBeforeCreate() {
        super.initBeforeCreate()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun getLayoutId(): Int {
        return 0;
    }

    /**
     * initData adds every child to rootLayout, a lateinit property, so the views can only be built
     * after this has assigned it.
     */
    override fun createContentView(): View {
        rootLayout = RelativeLayout(activityContext)
        val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        rootLayout.setBackgroundColor(ColorPalette.getColorLightGray())
        rootLayout.layoutParams = params
        return rootLayout
    }

    override fun initView() {
        val paramsUtil = ParamsUtil.getInstance()
        classId = paramsUtil.nullToEmpty(intent.getStringExtra("classID"))
        // A missing lesson index falls back to 0, which is sent as ClassCurrent in both the detail
        // request and the review post.
        courseCurrent = intent.getIntExtra("courseCurrent", 0)
        studentId = paramsUtil.nullToEmpty(intent.getStringExtra("userID"))

        // The selected review text and score are global in MsgConstants, so clearing them here
        // stops a previous screen's choice from enabling the button or being submitted.
        MsgConstants.selectedText = ""
        MsgConstants.selectedPosition = 0
    }

    lateinit var rootLayout: RelativeLayout
    lateinit var listView: RecyclerView
    lateinit var adapter: CommentTypeAdapter
    lateinit var addRoomText: BaseTextView
    /**
     * The full-screen player overlay; onPause and onKeyDown check its visibility to pause playback
     * or to close it on back.
     */
    lateinit var videoView: MsgHWVideoLayout
    override fun initData() {
        val paramsUtil = ParamsUtil.getInstance()
        val util = paramsUtil
        val setIds = HashMap<Int, Int>()
        listView = RecyclerView(activityContext)
        listView.id = listView.hashCode()
        // The list fills the parent but its top margin is the title height plus the status bar
        // height, so its first row starts below the title bar.
        util.applyRelativeLayoutRules(listView, util.getMatchParent(), util.getMatchParent()
                , util.getNoMargin(), util.titleHeight() + Dimens.statusBarHeight, util.getNoMargin(), util.getNoMargin(), setIds)
        listView.layoutManager = KLinearLayoutManager(activityContext, RecyclerView.VERTICAL, false)
        adapter = CommentTypeAdapter(activityContext)

        listView.adapter = adapter
        listView.setBackgroundColor(ColorPalette.getColorWhite())
        rootLayout.addView(listView)

        // The title is added after the list, so in the RelativeLayout it is drawn above the list.
        val titleLayout = NCommonTitleLayout(activityContext)
        util.applyRelativeSizeRules(titleLayout as View, util.getMatchParent(), util.getWrapContent(), setIds)
        rootLayout.addView(titleLayout)
        titleLayout.refreshTitleStyle()

        // The title is the name of the cached user found by classId; when nothing is cached, null
        // is passed to setTitle.
        val localDbUser = MsgLocalDbManager.instance.getCachedUser(classId)
        titleLayout.setTitle(localDbUser?.name)
        // The title bar's action button submits the review; it stays hidden until applyDetailInfo
        // finds no teacher review yet.
        addRoomText = titleLayout.buildAddRoomTv()
        addRoomText.text = resources.getString(R.string.m_post_hw_ok)
        addRoomText.visibility = View.GONE

        // Added last so it covers both the list and the title bar when it is made visible.
        videoView = MsgHWVideoLayout(activityContext)
        util.applyRelativeSizeRules(videoView as View, util.getMatchParent(), util.getMatchParent(), setIds)
        rootLayout.addView(videoView)
        videoView.visibility = View.GONE

        // Runs on each review edit. Only a non-empty text together with a score above 0 gives the
        // button pUnProcessedStyle; for example, the text "good" with score 0 still gets
        // pProcessedStyle.
        adapter.setTchListener(object : TchCommentHWLayout.OnCommentListener {
            override fun onCommentChanged() {
                val constants = MsgConstants
                if (!constants.selectedText.isNullOrEmpty() && constants.selectedPosition > 0) {
                    util.pUnProcessedStyle(addRoomText)
                } else {
                    util.pProcessedStyle(addRoomText)
                }
            }
        })

        // A video tap opens the player route with the video URL as its "path" extra; a share tap
        // opens the share panel for that video.
        adapter.setStuListener(object : StuHWVideoLayout.OnHwItemListener {
            override fun onVideoClick(userl: MsgStuHWVideoModel) {
                ARouter.getInstance().build("/jduo/NVideoPlayerAct").withString("path", userl.videoUrl).navigation()
            }

            override fun onShareClick(data: MsgStuHWVideoModel) {
                showShareDialog(data)
            }
        })
        addRoomText.setNoDoubleClick(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        submitComment()
                    }
                })
        // The list is moved up by the reported keyboard height only when that height is positive,
        // and it is moved back to 0 when the keyboard hides.
        KeyboardListener.attach(this).addKeyboardListener(object : KeyboardListener.Callback {
            override fun onKeyboardShown(height: Int) {
                if (height > 0) {
                    listView.translationY = -height.toFloat()
                }
            }

            override fun onKeyboardHidden() {
                listView.translationY = 0f
            }
        })
    }

    /**
     * Builds the share link from the user's web homework URL; when the built URL is empty, no
     * panel is shown. mechanismNickName and courseName come from the last applyDetailInfo, so they
     * are empty until a detail has loaded.
     */
    private fun showShareDialog(model: MsgStuHWVideoModel) {
        val userInfo = UserInfoUtil.getInstance()
        val originalWebHomeworkUrl = userInfo.webHomeworkUrl
        var shareUrl = ApiUrlBuilder.getInstance.buildUrl(originalWebHomeworkUrl)

        if (shareUrl.isNotEmpty()) {
            // The parameters are joined with "&" when the URL already has a query and with "?"
            // otherwise; for example, "base/page?a=1" becomes "base/page?a=1&videoUrl=..." and
            // "base/page" becomes "base/page?videoUrl=...".
            if (shareUrl.contains("?")) {
                shareUrl += "&videoUrl=" + encodeParam(model.videoUrl) + "&playUser=" + encodeParam(model.name) + "&mechNickName=" + encodeParam(mechanismNickName) + "&courseName=" + encodeParam(courseName)
            } else {
                shareUrl += "?videoUrl=" + encodeParam(model.videoUrl) + "&playUser=" + encodeParam(model.name) + "&mechNickName=" + encodeParam(mechanismNickName) + "&courseName=" + encodeParam(courseName)
            }
            // A missing description or icon becomes an empty string; the title is the student's
            // name followed by a fixed suffix.
            val shareContent = model.content ?: "";
            val shareTitle = model.name + "\u7684\u4f5c\u4e1a\u89c6\u9891"
            val shareImageUrl = model.videoIcon ?: "";
            val sharePanel = SharePanel(activityContext as AppCompatActivity)
            sharePanel.setListener(object : SharePanel.ShareListener {
                // The share is sent with whichever channel type the user picks in the panel.
                override fun onShareSelected(shareType: String, dialog: SharePanel) {
                    sharePanel.share(shareType, shareContent, shareTitle, shareUrl, shareImageUrl)
                }
            })
            sharePanel.show()
        }
    }

    /**
     * A null value becomes an empty string before form encoding in UTF-8, so a space becomes "+"
     * and "&" becomes "%26".
     */
    private fun encodeParam(value: String?): String {
        return URLEncoder.encode(value ?: "", "UTF-8")
    }

    override fun onReady() {
        loadDetail()
    }

    private var classId: String = ""
    private var courseCurrent: Int = 0
    private var studentId: String = ""

    /**
     * Shows progress, then requests the detail for this class, lesson and student; the same call
     * is reused after a review is submitted to refresh the screen.
     */
    public fun loadDetail() {
        showProgress(false)
        val paramsMap = mutableMapOf<String, Any>("ClassId" to classId, "ClassCurrent" to courseCurrent, "StudentsId" to studentId)
        EducationApi.getHomeworkDetail(paramsMap, object : RequestClient.SuccessCallback<BaseNetModel<*>> {
            override fun responseSuccess(data: BaseNetModel<*>?) {
                handleDetailResponse(data as BaseNetModel<*>)
            }

            private fun handleDetailResponse(model: BaseNetModel<*>) {
                cancelProgress()
                if (model.code == 0) {
                    // Gson leaves an untyped payload as a LinkedTreeMap, so the map is serialized
                    // back to JSON and parsed into MsgHWDetailInfoModel. Any other payload type
                    // only hides the progress indicator.
                    if (model.data != null && model.data is LinkedTreeMap<*, *>) {
                        val dataMap: LinkedTreeMap<*, *> = model.data as LinkedTreeMap<*, *>;
                        val parser = JsonParser(MsgHWDetailInfoModel::class.java)
                        val parse = parser.parse(Gson().toJson(dataMap))
                        applyDetailInfo(parse)
                    }
                } else {
                    ToastUtil.showToast(model.message)
                }
            }
        }, object : RequestClient.FailCallback {
            override fun responseFail(code: Int, msg: String?) {
                ToastUtil.showErrorToast(msg)
                cancelProgress()
            }
        })
    }

    private var mechanismNickName: String = ""
    private var courseName: String = ""

    /**
     * Works on a new thread; a null detail produces no change. The section order in typeList is
     * course, student videos and then teacher comment.
     */
    private fun applyDetailInfo(detailInfo: MsgHWDetailInfoModel?) {
        Thread {
            if (detailInfo != null) {
                mechanismNickName = detailInfo.MechanismNickName ?: ""
                courseName = detailInfo.CourseName ?: ""
                val userInfo = detailInfo.UserInfo
                val typeList = ArrayList<String>()
                typeList.add(MsgConstants.hwCourseType)
                typeList.add(MsgConstants.stuInfoType)
                typeList.add(MsgConstants.tchCommentType)

                //2、作业资料；
                val hwContentMode = detailInfo.HomeworkJson
                val hwContentList = ArrayList<DDMsgHWContentModel>()
                // An empty HomeworkJson, or one that parses to null or an empty list, leaves the
                // homework list empty.
                if (!TextUtils.isEmpty(hwContentMode)) {
                    val hwCourseHwParser = JsonParser(object : TypeToken<ArrayList<DDMsgHWContentModel>?>() {})
                    val parsedContentList: ArrayList<DDMsgHWContentModel>? = hwCourseHwParser.parse(hwContentMode)
                    if (parsedContentList != null && parsedContentList.size > 0) {
                        hwContentList.addAll(parsedContentList)
                    }
                }
                //1、学生提交的视频；
                val stuHwList: ArrayList<MsgStuHWVideoModel> = ArrayList<MsgStuHWVideoModel>()
                val homeworkStuJson = detailInfo.SubmitContent
                // Each non-null submitted item becomes a video row that carries the student's
                // header image and name from UserInfo and the single SubmitTime of the whole
                // submission.
                if (!homeworkStuJson.isNullOrEmpty()) {
                    val parser = JsonParser(object : TypeToken<ArrayList<MsgHWCListItemSubModel>?>() {})
                    val parseList: ArrayList<MsgHWCListItemSubModel>? = parser.parse(homeworkStuJson)
                    Logger.logInfo("\u63d0\u4ea4\u7684\u6570\u636e " + homeworkStuJson)
                    if (parseList != null && parseList.size > 0) {
                        for (item: MsgHWCListItemSubModel? in parseList) {
                            if (item != null) {
                                stuHwList.add(MsgStuHWVideoModel(item.id, userInfo?.HeaderImage, userInfo?.Name,
                                        detailInfo.SubmitTime, item.title, item.videoUrl, item.coverUrl))
                            }
                        }
                    }
                }
                Logger.logInfo("\u6211\u7684\u6570\u636e1 " + hwContentList)
                Logger.logInfo("\u6211\u7684\u6570\u636e2 " + stuHwList)
                //圈定作业数据
                val hwDataList = ArrayList<HaveCourseWareHwModel>()
                if (hwContentList.size > 0) {
                    for (idx in 0 until hwContentList.size) {
                        val wareHw = HaveCourseWareHwModel()
                        val hwItem = hwContentList.get(idx)
                        wareHw.hwId = hwItem.id ?: ""
                        wareHw.hwJson = hwItem.hw_json ?: ""
                        wareHw.hwTitle = hwItem.name ?: ""
                        wareHw.hwType = hwItem.resource_category_id

                        val intId = CommonUtils.parseDoubleSafe(hwItem.id).toInt()
                        if (stuHwList.size > 0) {
                            for (subIdx in 0 until stuHwList.size) {
                                val subItem = stuHwList.get(subIdx)
                                val iSItemId = CommonUtils.parseDoubleSafe(subItem.id).toInt()
                                if (iSItemId == intId && iSItemId > 0) {
                                    // A time that is not a whole number of type Long gives a
                                    // submitTime of 0.
                                    wareHw.submitTime = subItem.time?.toLongOrNull() ?: 0L
                                    wareHw.hwUploadStatus = "\u5df2\u4e0a\u4f20"
                                }
                            }
                        }
                        hwDataList.add(wareHw);
                    }
                }
                Logger.logInfo("\u6211\u7684\u6570\u636e " + hwDataList)

                val teacherTime = detailInfo.TeacherTime
                val teacherList = ArrayList<MsgTchHWVideoCmmtItemModel>()
                // A non-empty TeacherTime means a review already exists: the button is hidden and
                // one comment row with the fixed value 5 is added, giving light 1. Otherwise the
                // button is shown and light is 0.
                val light = if (!teacherTime.isNullOrEmpty()) {
                    runOnUiThread { addRoomText.visibility = View.GONE }
                    val msgTchHWVideoCmmtItemModel = MsgTchHWVideoCmmtItemModel("", detailInfo.TeacherHeaderImage
                            , detailInfo.TeacherName, detailInfo.TeacherTime
                            , detailInfo.TeacherContent, detailInfo.TeacherScore, 5)
                    teacherList.add(msgTchHWVideoCmmtItemModel)
                    1
                } else {
                    runOnUiThread { addRoomText.visibility = View.VISIBLE }
                    0
                }
                val tchCmmtModel = MsgTchHWVideoCmmtModel("0", "" + detailInfo.TeacherCoin, light, teacherList)

                val studentMsgList = ArrayList<MsgHWCourseItemModel>()
                // The lesson number shown is ClassCurrent + 1, so ClassCurrent 0 appears as lesson
                // 1; studentMsgList is passed empty.
                val courseModel = MsgHWCourseModel("0", detailInfo.CourseName + " \u7b2c" +
                        (detailInfo.ClassCurrent + 1) + "\u8bfe", detailInfo.StudyContent
                        , detailInfo.SubmitTime, "" + detailInfo.Status, "\u5df2\u63d0\u4ea4"
                        , detailInfo.HomeworkContent, studentMsgList, hwDataList)
                val hwDetailInfo = MsgHWCmmtModel(typeList, stuHwList, tchCmmtModel, courseModel)
                // Adapter updates must run on the UI thread because this code runs on the worker
                // thread.
                runOnUiThread { adapter.setData(hwDetailInfo) }

            }
        }.start()
    }

    /**
     * The shared failure handler for the review post; it only shows a toast because submitComment
     * shows no progress indicator.
     */
    private val ToastFailCallback = object : RequestClient.FailCallback {
        override fun responseFail(code: Int, msg: String?) {
            ToastUtil.showErrorToast(msg)
        }
    }

    /**
     * Posts the current MsgConstants text and score as TeacherContent and TeacherScore for this
     * class, lesson and student.
     */
    fun submitComment() {
        val postParams = mutableMapOf<String, Any>("ClassId" to classId, "ClassCurrent" to courseCurrent, "StudentsId" to studentId
                , "TeacherContent" to MsgConstants.selectedText, "TeacherScore" to MsgConstants.selectedPosition)
        EducationApi.submitTeacherReview(postParams, object : RequestClient.SuccessCallback<BaseNetModel<*>> {
            override fun responseSuccess(data: BaseNetModel<*>?) {
                handleSubmitResponse(data as BaseNetModel<*>)
            }

            private fun handleSubmitResponse(model: BaseNetModel<*>) {
                // On code 0 the payload's "content" and "To_Account" values are read. A missing
                // key or a value that is not a String stays empty, and sendComment then rejects
                // it. The detail is reloaded in either case, so the new TeacherTime hides the
                // button.
                if (model.code == 0) {

                    if (model.data != null) {
                        var content = ""
                        var to_account = ""
                        val dataMap: Map<*, *> = model.data as LinkedTreeMap<*, *>;
                        val contentMitId = "content";
                        if (dataMap.containsKey(contentMitId)) {
                            val contentObj = dataMap.get("content");
                            if (contentObj is String) {
                                content = ParamsUtil.getInstance().nullToEmpty(contentObj)
                            }
                            val toAccountObj = dataMap.get("To_Account");
                            if (toAccountObj is String) {
                                to_account = ParamsUtil.getInstance().nullToEmpty(toAccountObj)
                            }
                        }
                        // The message is forwarded as a one-to-one (C2C) conversation.
                        sendComment(content, to_account, TIMConversationType.C2C.value())
                    } else {
                        ToastUtil.showToast("\u8fd4\u56de\u6570\u636e\u4e3a\u7a7a");
                    }
                    loadDetail()
                } else {
                    ToastUtil.showMessageToast("" + model.message)
                }
            }
        }, ToastFailCallback)
    }

    /**
     * Both the text and the recipient must be non-empty; otherwise a toast is shown and nothing is
     * sent.
     */
    private fun sendComment(cmmtText: String, toAccount: String, type: Int) {
        if (cmmtText.isNullOrEmpty() || toAccount.isNullOrEmpty()) {
            ToastUtil.showToast("\u8fd4\u56de\u6570\u636e\u4e2d\u7f3a\u5c11\u53d1\u9001\u4f5c\u4e1a\u7684\u6570\u636e");
            return;
        }
        // The text goes out with the code1102 message code to the account returned by the server.
        MsgGroupManager.getInstance().sendText(MsgConstants.code1102, cmmtText, toAccount, type);
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Playback is paused only while the overlay is visible.
     */
    override fun onPause() {
        super.onPause()
        if (videoView.visibility == View.VISIBLE) {
            videoView.videoPlayer.pause()
        }
    }

    /**
     * Back first closes a visible video overlay with its animation and consumes the key; otherwise
     * the default handling runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // 判断是否按下了返回键
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (videoView.visibility == View.VISIBLE) {
                videoView.dismissWithAnimation()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    //视图缓存
    private var viewCache23: HashMap<Int, View?>? = null
    /**
     * Creates the cache on first use and looks up each id with findViewById only on a miss. A null
     * result is stored too, but get returns null for it, so that id is looked up again on the next
     * call.
     */
    override fun <T : View> findCachedView(id: Int): T? {
        if (viewCache23 == null) viewCache23 = HashMap<Int, View?>()
        var viewRet: View? = viewCache23!!.get(id)
        if (viewRet == null) {
            viewRet = findViewById(id)
            viewCache23!!.put(id, viewRet)
        }
        return viewRet as T?
    }
}
