/*
 * Plays one video, optionally preceded by an ad, inside a screen built entirely in code: a black
 * vertical column with a title bar and a row of Dropbox-save and share buttons, above a TCPlayer
 * that fills the rest. initLoadingData copies the intent extras into fields and creates the
 * ShareHelper. initView uses from and canSave to choose which buttons show, wires their clicks and
 * schedules playback one second later. initViews sets the title, the player's vertical offset and
 * the player listeners. Saving goes through a folder picker with request code 999 and ends in an
 * ApiClient call, while the lifecycle hooks pause, release and cancel the delayed start.
 */
package mcom.jduo

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dorlelor.utils.ClickUtils
import com.dorlelor.utils.log.LogUtils2
import com.dorlelor.views.view_common.TCPlayer
import com.talvalio.R
import com.valtarex.baseview.BaseActivity
import com.valtarex.course.ShareHelper
import com.valtarex.model.CreateShareFileModel
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.ToastUtil

/**
 * Description: 视频点的播放页面
 */
@Route(path = "/jduo/NVideoPlayerAct")
class NVideoPlayerActivity : BaseActivity() {
    private lateinit var titleRoot: LinearLayout
    private lateinit var tvTitle: TextView
    private lateinit var llShare: LinearLayout
    private lateinit var btnShare: AppCompatImageView
    private lateinit var btnDropBoxSave: AppCompatImageView
    /**
     * Read from the "minTime" extra (0 when absent) and passed unchanged into both the share model
     * and the cloud save call.
     */
    private var minTime: Long = 0
    /**
     * Only the value 1 lets the Dropbox save button appear, and only for the sources that allow it
     * in initView. A missing "CanSave" extra reads as 0.
     */
    private var canSave = 0//是否可以保存到dropbox
    private lateinit var dbPresenter: ShareHelper     //dropbox专用
    private lateinit var playerV: TCPlayer
    private var videoName = "" //视频名
    private var cellId = "" //云文件列表ID
    private var from = ""
    private var videoPath = ""
    private var adUrl = "" //广告地址
    /**
     * Kept as a field so that onDestroy can remove the same instance that initView posted.
     */
    private val playRunnable = Runnable { playVideo() }
    override fun getLayoutId(): Int = 0

    override fun createContentView(): View {
        //声明 页面根布局
        val llRootView: LinearLayout

        //====工具类
        val mDimens = ParamsUtil.lazyInstance
        val mViewUtil = CreateViewUtil.instance
        // Collects RelativeLayout rules for the share row; the whole map is handed to
        // setRelativeRules in one call.
        val setRules = HashMap<Int, Int>() //children设置的layout_rules属性Map

        //页面根布局
        llRootView = mViewUtil.createVerticalLayout(activityContext)
        llRootView.setBackgroundColor(Color.BLACK)

        //标题
        val titleLayout = CommonTitleLayout(activityContext)
        tvTitle = titleLayout.titleTv
        // Equal 158-unit start and end margins keep the centred title clear of the share row at
        // the right edge, and a name that is too long is cut in the middle.
        mDimens.applyLayoutParams(
            mDimens.typeRelative, tvTitle,
            mDimens.matchParent, mDimens.matchParent,
            mDimens.getWidthPx(158f),
            mDimens.undefinedValue,
            mDimens.getWidthPx(158f),
            mDimens.undefinedValue
        )
        tvTitle.gravity = Gravity.CENTER
        tvTitle.setSingleLine()
        tvTitle.maxLines = 1
        tvTitle.setLines(1)
        tvTitle.ellipsize = TextUtils.TruncateAt.MIDDLE
        tvTitle.text = "视频播放"


        //====分享按钮
        //分享按钮初始化
        llShare = LinearLayout(activityContext)
        llShare.orientation = LinearLayout.HORIZONTAL
        llShare.gravity = Gravity.CENTER_VERTICAL


        // ALIGN_PARENT_END exists only from API 17, so it is added conditionally;
        // ALIGN_PARENT_RIGHT below is set on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setRules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        setRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        setRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        //设置分享按钮布局
        mDimens.setRelativeRules(
            llShare,
            mDimens.wrapContent, mDimens.matchParent,
            mDimens.undefinedValue, mDimens.undefinedValue,
            mDimens.getWidthPx(21f), mDimens.undefinedValue, setRules
        )
        titleLayout.addView(llShare)


        btnDropBoxSave = AppCompatImageView(activityContext)
        mDimens.applyDefaultLayoutParams(
            mDimens.typeLinear, btnDropBoxSave,
            mDimens.getHeightPx(50f), mDimens.getHeightPx(48f),
            mDimens.undefinedValue, mDimens.undefinedValue
        )
        btnDropBoxSave.setImageResource(R.drawable.dropbox_save2)
        llShare.addView(btnDropBoxSave)
        // The button starts hidden. initView shows it only when canSave is 1 and the source
        // allows it.
        btnDropBoxSave.setVisibility(View.GONE)

        //分享按钮
        //======分享控件初始化
        btnShare = AppCompatImageView(activityContext)
        mDimens.applyDefaultLayoutParams(
            mDimens.typeLinear, btnShare,
            mDimens.getHeightPx(50f), mDimens.getHeightPx(50f),
            mDimens.getWidthPx(30f), mDimens.undefinedValue
        )
        btnShare.setImageResource(R.drawable.duo_share_square)
        val btnPadding = mDimens.getHeightPx(3f)
        btnShare.setPadding(btnPadding, btnPadding, btnPadding, btnPadding)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            btnShare.setPaddingRelative(btnPadding, btnPadding, btnPadding, btnPadding)
        }
        //添加分享控件
        llShare.addView(btnShare)


        //======= end 分享按钮初始化
        titleRoot = mViewUtil.createTitledLayout(activityContext, titleLayout)
        llRootView.addView(titleRoot)

        //播放器
        playerV = TCPlayer(getActivityContext())
        mDimens.applyLayoutParams(
            mDimens.typeLinear, playerV,
            mDimens.matchParent, mDimens.matchParent,
            mDimens.undefinedValue, mDimens.undefinedValue, mDimens.undefinedValue, mDimens.undefinedValue
        )
        llRootView.addView(playerV)
        return llRootView
    }

    /**
     * Depends on from and canSave, so both must be filled in by initLoadingData before this runs.
     * "im" hides share and shows save when canSave is 1; "MyDropBoxActivity" shows share only;
     * "SchoolCloud" hides both inside a visible row; "OutWebJump" shows share, and shows save
     * according to canSave. Any other source makes the row INVISIBLE, so it still keeps its space.
     */
    override fun initView() {
        if (from == "im" || from == "MyDropBoxActivity" || from == "SchoolCloud" || from == "OutWebJump") {
            //需要显示分享按钮
            llShare.visibility = View.VISIBLE
            if (from == "im" || from == "SchoolCloud") {
                btnShare.visibility = View.GONE
            } else {
                btnShare.visibility = View.VISIBLE
            }
            if (from == "MyDropBoxActivity" || from == "SchoolCloud") {
                btnDropBoxSave.visibility = View.GONE
            } else {
                if (canSave == 1)
                    btnDropBoxSave.visibility = View.VISIBLE
                else
                    btnDropBoxSave.visibility = View.GONE
            }
        } else
            llShare.visibility = View.INVISIBLE

        // Opens the folder picker with request code 999, and the chosen folder comes back through
        // onActivityResult. A click that the 300 ms throttle flags as too fast is dropped.
        btnDropBoxSave.setOnClickListener {
            if (!CommonUtils.isFastClickA(300))
                ARouter.getInstance().build("/jduo/MyDropBoxSaveAct")
                    .navigation(activityContext, 999)

        }
        //分享按钮点击事件
        btnShare.setOnClickListener {
            // Wraps the current video in a single-entry list; the last argument here is 1, the
            // same value that saveToFolder passes to addCloudFile.
            val files = java.util.ArrayList<CreateShareFileModel>()
            files.add(CreateShareFileModel(cellId, videoName, minTime, videoPath, 1))
            dbPresenter.showPasswordDialog(files)
        }
        // Playback starts one second after setup; onDestroy removes this runnable so it cannot
        // fire after the player is released.
        playerV.postDelayed(playRunnable, 1000)

    }

    /**
     * 播放视频
     */
    private fun playVideo() {
        try {
            // An ad takes priority: when adUrl is set, it plays first with the ad flag true. The
            // completion listener then clears adUrl and calls back here, so the real video plays
            // on the second pass.
            if (!TextUtils.isEmpty(adUrl)) {
                //有广告
                playerV.play(adUrl, getString(R.string.basetxt_advertisement136), true)
            } else {
                if (!TextUtils.isEmpty(videoPath))
                    playerV.play(videoPath, videoName, false)
                else {
                    LogUtils2.e("tag", "视频地址为空")
                    ToastUtil.show(getString(R.string.basetxt_the_vids_empty2621))
                    playerV.showPlayError()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 初始化播放控件
     */
    private fun setupPlayer() {
        playerV.setIsNeedBatteryListen(false)    //  去掉电池监听
        playerV.setIsNeedNetChangeListen(false)  //  去掉网络切换 监听
        // Hands the player the path and name before any play call; playVideo later passes them
        // again.
        playerV.setVideoData(videoPath, videoName)
        playerV.setOnCompletionListener { _, isAd ->
            LogUtils2.i("msgmsg", "播放完成----")
            if (isAd) {
                adUrl = ""
                playVideo()
            } else {
                //不是广告--播放完成
                if (!playerV.playMode) {
                    //播放完成自动退出全屏
                    playerV.switchScreenMode(true, true)
                }
            }
        }
        //设置播放器的所有按钮点击事件
        playerV.setOnViewClickListener(object : TCPlayer.OnViewClickListener {
            //      播放的暂停和继续    isPlayMode当前视频是否播放中
            override fun onPlayPauseClick(isPlayMode: Boolean) {
                if (!ClickUtils.isFastClick(300))
                    // Flips playMode against the state the player reported; taps that ClickUtils
                    // flags as within 300 ms are ignored.
                    playerV.playMode = !isPlayMode
            }

            override fun onReplayClick() {
                // Replay happens only when a path is known. Because it goes through playVideo, an
                // ad still pending in adUrl would play first.
                if (!TextUtils.isEmpty(videoPath)) playVideo()
            }

            //          打开评论的点击事件
            override fun onCommentClick() {
                if (!ClickUtils.isFastClick(500)) {
                }
            }

            //        显示直播列表
            override fun onLiveListClick() {
                if (!ClickUtils.isFastClick(500)) {

                }
            }

            //      竖屏就开启横屏 横屏走手机重力感应
            override fun onFullscreenClick() {
                playerV.switchScreenMode(false, true)
            }

            override fun onNextClick() {
                if (!ClickUtils.isFastClick(500)) {

                }
            }
        })
        // Resets a shared static flag on Dimens each time the player is set up.
        Dimens.playerRestricted = false
        //播放器界面点击事件
        playerV.setOnPlayerCreatedListener(object : TCPlayer.OnPlayerCreatedListener {

            //  视频播放了才能点击的 事件
            override fun onPlayingViewClick() {
                if (!ClickUtils.isFastClick(500)) {


                }
            }

            //      全屏的 事件
            override fun onFullscreenChanged(isFullScreen: Boolean) {
                // Full screen hides the whole title block so the player takes the screen, and it
                // flips the fullscreen button state; the next button is disabled in both modes.
                if (isFullScreen) {
                    titleRoot.visibility = View.GONE
                    //全屏
                    playerV.setFullscreenBtnStatus(false)
                    playerV.setNextBtn2Status(false)
                } else {
                    titleRoot.visibility = View.VISIBLE
                    playerV.setFullscreenBtnStatus(true)
                    playerV.setNextBtn2Status(false)
                }
            }

            // 视频界面点击事件
            override fun onVideoViewClick() {
                if (!ClickUtils.isFastClick(500)) {


                }
            }
        })

    }

    override fun initViews() {
        tvTitle.text = videoName
        val lazyInstance = ParamsUtil.lazyInstance
        val realHeight = lazyInstance.gCurLongSide()
        val titleHeight = lazyInstance.px88()
        val menuHeight = Dimens.menuHeight
        // The player's vertical offset is the screen's long side minus the title and menu heights;
        // for example, a long side of 2000 with 100 for the title and 120 for the menu gives 1780.
        val moveY = realHeight - titleHeight - menuHeight
        playerV.setMoveY(moveY)

        //初始化播放控件
        setupPlayer()
    }

    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            // A missing extra becomes an empty string, and a missing minTime or CanSave becomes 0,
            // so later code never sees null here.
            videoPath = intent.getStringExtra("path") ?: ""
            videoName = intent.getStringExtra("name") ?: ""
            cellId = intent.getStringExtra("cellId") ?: ""
            from = intent.getStringExtra("from") ?: ""
            minTime = intent.getLongExtra("minTime", 0)
            canSave = intent.getIntExtra("CanSave", 0)
            LogUtils2.log("fromtag:$from")
        }
        //dropbox初始化
        dbPresenter = ShareHelper(activityContext, this)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the save picker (request 999) that carry result code 200 trigger a
        // save; an absent "folder" extra becomes an empty folder id.
        if (requestCode == 999) {
            if (resultCode == 200) {
                val tag = data?.getStringExtra("folder") ?: ""
                saveToFolder(tag)
            }
        }
    }

    override fun onDestroy() {
        // Cancels the delayed start first, so a player released here is not asked to play if the
        // screen closes within the first second.
        playerV.removeCallbacks(playRunnable)
        playerV.release()
        super.onDestroy()
    }

    /**
     * In landscape, Back returns the player to portrait and is consumed. Back pressed in portrait,
     * and every other key, falls through to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        //点击退出键
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            //先判断onKeyDown是不是横屏
            if (activityContext.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //手动变竖屏
                playerV.switchToPortrait()
                //处理好后返回true就不继续执行了
                return true
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // Playback stops whenever the screen leaves the foreground; no matching resume call is
        // made here.
        playerV.pause()
    }

    //  存到
    fun saveToFolder(folderId: String) {
        // A progress indicator covers the upload. The callback cancels it whatever the outcome,
        // and only a first argument of 1 shows the success toast.
        showProgress(false)
        ApiClient.addCloudFile(folderId, videoName, videoPath, 1, minTime) { i, s, _ ->
            cancelProgress()
            if (i == 1) {
                ToastUtil.show("已保存到网盘")
            }
            false
        }
    }
}
