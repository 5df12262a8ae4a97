/*
 * Plays one audio file, whose URL and metadata arrive as intent extras, through BassMusicPlayer,
 * and offers play/pause, a seek bar, elapsed and total time labels, a tempo picker, and optional
 * share and save-to-cloud buttons. createContentView builds every view in code and must run before
 * initLoadingData, which reads the extras, sets the share-row visibility and creates the player.
 * initData then calls startPlayback, which registers the load and playback listeners before
 * loading the URL. Those listeners call updatePlayIcon, which keeps the isPlaying flag that the
 * play button checks in step with the player.
 */
package mcom.jduo

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.media.AudioManager
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.baseview.BaseActivity
import com.valtarex.bass.BassMusicPlayer
import com.valtarex.course.ShareHelper
import com.valtarex.model.CreateShareFileModel
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.BigDecimalUtils
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.ToastUtils
import kotlin.math.roundToInt

@Route(path = "/jduo/VarMusicPlayerAct")
class VarMusicPlayerAct : BaseActivity() {

    /**
     * Nullable so every use can go through ?.; it is created only in initLoadingData and freed in
     * onDestroy.
     */
    private var player: BassMusicPlayer? = null
    /**
     * Tracks the icon state and is written only by the play button handler and updatePlayIcon, so
     * it can lag behind the player until a listener callback arrives.
     */
    private var isPlaying = false
    //分享
    private lateinit var llShare: LinearLayout
    private lateinit var btnShare: AppCompatImageView
    private lateinit var btnDropBoxSave: AppCompatImageView
    private lateinit var dbPresenter: ShareHelper
    private lateinit var tvMusicName: AppCompatTextView

    private lateinit var btnPlay: AppCompatImageView
    private lateinit var sbSchedule: SeekBar
    private lateinit var tvCurTime: AppCompatTextView
    private lateinit var tvTotalTime: AppCompatTextView
    private lateinit var btnVar: AppCompatTextView

    /**
     * Taken from the "minTime" extra (default 0) and passed unchanged to both the share model and
     * the cloud-save request.
     */
    private var minTime: Long = 0
    /**
     * Only the value 1 lets the save button show; any other value hides it.
     */
    private var canSave = 0
    /**
     * An empty URL makes initData show a toast and skip playback.
     */
    private var pathUrl: String = ""
    private var fileName: String = ""
    /**
     * Sent only as part of the share model.
     */
    private var cellId = ""
    /**
     * Chooses which of the share and save buttons appear; see initLoadingData.
     */
    private var fromPageTag = ""
    /**
     * Decides whether the window gets FLAG_SECURE.
     */
    private var netDiskType = ""
    /**
     * Filled in initViews with 14 labels, and the picker returns positions in this list.
     */
    private val speedOptions = ArrayList<String>()
    /**
     * Index 5 is the "1.0x" label, so playback starts at normal tempo.
     */
    private var speedIndex = 5

    override fun getLayoutId(): Int = 0

    /**
     * Sets the volume first, then needs pathUrl and player, which initLoadingData sets up.
     */
    override fun initData() {
        setSystemVolume()
        if (pathUrl.isEmpty()) {
            ToastUtils.show("播放地址为空！")
            return
        }
        startPlayback(pathUrl)
    }

    /**
     * Uses llShare, btnShare and btnDropBoxSave, so it fails on uninitialized lateinit fields if
     * createContentView has not run yet.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            // Each missing string extra becomes "" so the later emptiness and equality checks need
            // no null handling.
            pathUrl = intent!!.getStringExtra("pathUrl") ?: ""
            fileName = intent!!.getStringExtra("name") ?: ""
            cellId = intent!!.getStringExtra("cellId") ?: ""
            fromPageTag = intent!!.getStringExtra("fromPageTag") ?: ""
            minTime = intent!!.getLongExtra("minTime", 0)
            canSave = intent!!.getIntExtra("CanSave", 0)
            netDiskType = intent!!.getStringExtra("NetDiskType") ?: ""
        }
        // FLAG_SECURE blocks screenshots and non-secure displays; it is added when NetDiskType is
        // empty or is not one of "0", "2" and "3".
        if (TextUtils.isEmpty(netDiskType)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            when {
                CommonUtils.isEqualOrBothEmpty("0", netDiskType) -> {
                }
                CommonUtils.isEqualOrBothEmpty("2", netDiskType) -> {
                }
                CommonUtils.isEqualOrBothEmpty("3", netDiskType) -> {
                }
                else -> {
                    window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
            }
        }

        // Only the three listed source pages show the share row. "im" shows save only when canSave
        // is 1, "MyDropBoxActivity" shows share only, and "OutWebJump" shows share plus save when
        // canSave is 1.
        if (fromPageTag != "im" && fromPageTag != "MyDropBoxActivity" && fromPageTag != "OutWebJump") {
            llShare.visibility = View.GONE
        } else {
            llShare.visibility = View.VISIBLE
            if (fromPageTag == "im") {
                btnShare.visibility = View.GONE
            } else {
                btnShare.visibility = View.VISIBLE
            }
            if (fromPageTag == "MyDropBoxActivity") {
                btnDropBoxSave.visibility = View.GONE
            } else {
                if (canSave == 1) {
                    btnDropBoxSave.visibility = View.VISIBLE
                } else {
                    btnDropBoxSave.visibility = View.GONE
                }
            }
        }

        // ShareHelper gets this activity, and btnShare hands it the file list for the password
        // dialog.
        dbPresenter = ShareHelper(activityContext, this)
        // The player is initialized here, but loading waits for startPlayback in initData.
        player = BassMusicPlayer()
        player?.init()
    }


    /**
     * Handles the folder picker started by btnDropBoxSave with request code 999.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Only result code 200 counts as a chosen folder; any other result is ignored. A
            // missing "folder" extra passes "" to saveToNetDisk.
            resultCode == 200 && requestCode == 999 -> {
                val outPath = data?.getStringExtra("folder") ?: ""
                saveToNetDisk(outPath)
            }
        }
    }

    override fun initViews() {
        // Strips the last ".mp3", so "song.mp3" shows "song". Any name without that suffix,
        // including "song.MP3", shows an empty title.
        val name = if (fileName.isNotEmpty() && fileName.endsWith(".mp3")) {
            fileName.substring(0, fileName.lastIndexOf(".mp3"))
        } else {
            ""
        }
        tvMusicName.text = name

        // Cleared first so that a repeated initViews call does not duplicate the labels.
        speedOptions.clear()
        // Builds 0.5 + 0.1·i with one decimal for i = 0..13, giving 0.5x to 1.8x. For example, i =
        // 5 gives "速度1.0x".
        for (i in 0..13) {
            speedOptions.add("速度${BigDecimalUtils.add(0.5F.toString(), BigDecimalUtils.multiply("0.1", i.toString(), 1), 1)}x")
        }

        // initViews must run after createContentView, since btnVar and tvMusicName are created
        // there.
        btnVar.text = speedOptions[speedIndex]
        bindListeners()
    }


    /**
     * The player is stopped, unloaded and then released, in that order.
     */
    override fun onDestroy() {
        super.onDestroy()
        player?.stop()
        player?.unload()
        player?.release()
    }

    /**
     * Only the player is paused here; the icon changes if the player reports the pause through its
     * listener.
     */
    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    private fun bindListeners() {
        // Relies on isPlaying rather than on the player. If the flag says playing, it pauses;
        // otherwise it calls play() when the player reports playing and start() when it does not.
        btnPlay.setOnClickListener { v ->
            Log.e("isPlaying", "isPlaying:$isPlaying")

            player?.let { multi ->
                if (isPlaying) {
                    multi.pause()
                    isPlaying = false
                } else {
                    if (multi.isPlaying()) {
                        multi.play()
                    } else {
                        multi.start()
                    }
                    isPlaying = true
                }
                // Also resets isPlaying, so the flag and icon always change together.
                updatePlayIcon(isPlaying)
            }
        }

        sbSchedule.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The fromUser check keeps the progress updates made in onProgress from seeking
                // back into the track.
                if (fromUser) {
                    val positionPercent = progress / 100f
                    val totalTime = player?.getDuration()
                    totalTime?.let {
                        if (it > 0) {
                            // The 0–100 progress is scaled to the duration. For example, progress
                            // 25 with a 200000 duration seeks to 50000. No seek happens while the
                            // duration is unknown or 0.
                            val seekTo = it * positionPercent
                            player?.seekTo(seekTo.toLong())
                        }
                    }
                    Log.e("onProgressChanged", "onProgressChanged:$progress")
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }

        })

        btnDropBoxSave.setOnClickListener {
            if (!CommonUtils.isFastClickA(300)) {
                // Request code 999 is the one onActivityResult matches; isFastClickA(300) drops
                // repeated taps.
                ARouter.getInstance().build("/jduo/MyDropBoxSaveAct")
                    .navigation(activityContext, 999)
            }
        }
        btnShare.setOnClickListener {
            if (!CommonUtils.isFastClickA(300)) {
                val pathList = ArrayList<CreateShareFileModel>()
                // Shares one entry with the same type value 3 that saveToNetDisk sends.
                pathList.add(CreateShareFileModel(cellId, fileName, minTime, pathUrl, 3))
                dbPresenter.showPasswordDialog(pathList)
            }
        }

        // Opens the tempo picker with the current label preselected.
        btnVar.setOnClickListener {
            if (!CommonUtils.isFastClickA(300)) {
                showSpeedPicker()
            }
        }
    }

    private fun showSpeedPicker() {
        // Only the first picker position is used; the other three callback arguments are ignored.
        CreateViewUtil.getInstance().showSingleSelectPicker(activityContext, speedOptions, speedOptions[speedIndex], "选择速度") { options1: Int, _, _, _ ->
            //返回的分别是三个级别的选中位置
            speedIndex = options1
            val tx = speedOptions[speedIndex]
            btnVar.text = tx

            // Computes the same value as the label at this index, so index 8 gives 1.3 for the
            // label "速度1.3x".
            val rate = 0.5f + (speedIndex * 0.1f).toFloat()
            player?.setTempo(rate)

        }
    }

    /**
     * 启动播放
     */
    private fun startPlayback(url: String) {
        // 设置加载监听
        loadingData.show()
        // Both listeners are registered before load(url) so that no load or playback callback is
        // missed.
        player?.setLoadListener(object : BassMusicPlayer.LoadListener {
            override fun onLoadStart() {
            }

            // The total time is shown only when the player reports a positive duration; otherwise
            // the label keeps "00:00".
            override fun onLoaded() {
                loadingData.dismiss()

                runOnUiThread {
                    // 读取总时长
                    val totalTime = player?.getDuration()
                    if (totalTime != null && totalTime > 0) {
                        val totalFormatted = formatTime(totalTime)
                        tvTotalTime.text = totalFormatted
                    }
                }

            }

            // The error message is ignored; the loader is closed and the button goes back to the
            // play icon.
            override fun onLoadFailed(errMsg: String) {
                //加载失败
                loadingData.dismiss()
                updatePlayIcon(false)
            }
        })

        // 设置播放状态监听
        player?.setListener(object : BassMusicPlayer.PlaybackListener {
            override fun onStart() {
                updatePlayIcon(true)
            }

            // Converts the position to a percentage for the 0–100 seek bar. For example, 30000 of
            // 120000 gives 25. Both time labels are refreshed on the UI thread.
            override fun onProgress(currentMs: Long, totalMs: Long) {
                Logger.debug("bass", "curTime:$currentMs  totalTime:$totalMs");
                val angle = (currentMs * 1f / totalMs) * 100
                val progress = angle.roundToInt()
                sbSchedule?.progress = progress
                Logger.debug("bass", "l:$angle  round:$progress");

                runOnUiThread {
                    // 更新播放时间
                    tvCurTime.text = formatTime(currentMs)
                    tvTotalTime.text = formatTime(totalMs)
                }
            }

            override fun onPause() {
                updatePlayIcon(false)
            }

            override fun onResume() {
                updatePlayIcon(true)
            }

            override fun onStop() {
                updatePlayIcon(false)
            }

            // Shows the final position and total time and turns the button back to play.
            override fun onComplete(curTime: Long, totalTime: Long) {
                updatePlayIcon(false)
                runOnUiThread {
                    // 更新播放时间
                    tvCurTime.text = formatTime(curTime)
                    tvTotalTime.text = formatTime(totalTime)
                }
            }
        })

        // Starts loading; playback begins only after the user taps play.
        player?.load(url)
    }

    /**
     * Sets the music stream to a third of its maximum using integer division, so a maximum of 15
     * gives 5. Flag 0 shows no volume UI. Any exception is only printed.
     */
    private fun setSystemVolume() {
        try {
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            // 将音量调至最大音量的1/3
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume / 3, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * A progress dialog is shown before the request and closed in the callback whatever the result
     * code is.
     */
    private fun saveToNetDisk(targetFolder: String) {
        showProgress(false)
        ApiClient.addCloudFile(targetFolder, fileName, pathUrl, 3, minTime) { code, _: String?, _: Any? ->
            cancelProgress()
            // Only code 1 shows the success toast; other codes close the dialog silently.
            if (code == 1) {
                ToastUtils.show("已保存到网盘")
            }
            false
        }
    }

    /**
     * Produces "MM:SS", or "H:MM:SS" when the hour part is above 0; the hour is not padded. For
     * example, 125 gives "02:05" and 3725 gives "1:02:05".
     */
    private fun formatTime(milliseconds: Long): String {
        val str = StringBuilder()
        // Uses 3600 and 60 as divisors directly on the argument.
        val hour = milliseconds / (60 * 60)
        if (hour > 0) {
            str.append(hour)
            str.append(":")
        }
        // Minutes are zero-padded to two digits, and 0 becomes "00:".
        val min = (milliseconds % (60 * 60)) / 60
        if (min > 0) {
            if (min < 10) {
                str.append(0)
                str.append(min)
                str.append(":")
            } else {
                str.append(min)
                str.append(":")
            }
        } else {
            str.append("00:")
        }
        // The remaining seconds are padded the same way, and 0 becomes "00".
        val sec = (milliseconds % (60 * 60)) % 60 / 1
        if (sec > 0) {
            if (sec < 10) {
                str.append(0)
                str.append(sec)
            } else {
                str.append(sec)
            }
        } else {
            str.append("00")
        }
        return str.toString()
    }

    // 更新播放/暂停按钮 UI
    private fun updatePlayIcon(playing: Boolean) {
        // The only place besides the play button that writes isPlaying, so playback callbacks keep
        // the button's toggle logic in step.
        isPlaying = playing
        if (playing) btnPlay.setImageResource(com.melnodex.model_teach.R.drawable.music_player_pause) else btnPlay.setImageResource(com.melnodex.model_teach.R.drawable.music_player_play)
    }

    /**
     * Builds a title bar holding the share row, then a RelativeLayout that places the background,
     * artwork, title, play button, seek row and tempo button at fixed top offsets.
     */
    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val viewutil = CreateViewUtil.getInstance()
        // Shared by all setRelativeRules calls and never cleared, so each later view also receives
        // every rule added for earlier views.
        val rule = HashMap<Int, Int>()

        val root = viewutil.createVerticalLayout(activityContext)
        val commonTitleLayout = CommonTitleLayout(activityContext)
        commonTitleLayout.titleTv.setText(getString(R.string.mine_duo_music))
        // The share row is aligned to the end of the title bar and centered vertically there.
        llShare = LinearLayout(activityContext).also {
            it.orientation = LinearLayout.HORIZONTAL
            it.gravity = Gravity.CENTER_VERTICAL
            rule[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            rule[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rule[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            paramsUtil.setRelativeRules(it, paramsUtil.wrapContent, paramsUtil.matchParent, paramsUtil.defaultMargin, paramsUtil.defaultMargin, paramsUtil.getWidthPx(21f), paramsUtil.defaultMargin, rule)
            commonTitleLayout.addView(it)
        }
        btnDropBoxSave = AppCompatImageView(activityContext).also {
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, it, paramsUtil.getHeightPx(50f), paramsUtil.getHeightPx(48f), paramsUtil.defaultMargin, paramsUtil.defaultMargin)
            it.setImageResource(com.talvalio.R.drawable.dropbox_save2)

            llShare.addView(it)
        }
        btnShare = AppCompatImageView(activityContext).also {
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, it, paramsUtil.getHeightPx(50f), paramsUtil.getHeightPx(50f), paramsUtil.getWidthPx(30f), paramsUtil.defaultMargin)
            it.setImageResource(com.talvalio.R.drawable.duo_share_square)
            val sharePadding = paramsUtil.getHeightPx(3f)
            it.setPadding(sharePadding, sharePadding, sharePadding, sharePadding)
            it.setPaddingRelative(sharePadding, sharePadding, sharePadding, sharePadding)

            llShare.addView(it)
        }
        root.addView(viewutil.createTitledLayout(activityContext, commonTitleLayout))

        val container = RelativeLayout(activityContext)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, container, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.defaultMargin, paramsUtil.defaultMargin)
        container.setBackgroundColor(0xffdee1e5.toInt())
        root.addView(container)

        // Its height comes from the screen width times a fixed ratio, so a 1080 px width gives 263
        // px after truncation.
        val imageBg = ImageView(activityContext).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(R.drawable.music_player_bg)
        }
        val ivBgW = ScreenUtils.getScreenWidth(activityContext)
        val ivBgH = (ivBgW * 0.24440716f).toInt()
        paramsUtil.setRelativeRules(imageBg, ivBgW, ivBgH, paramsUtil.defaultMargin, paramsUtil.getHeightPx(256f), paramsUtil.defaultMargin, paramsUtil.defaultMargin, rule)
        container.addView(imageBg)

        val bgThumb = ImageView(activityContext).apply {
            setImageResource(R.drawable.ic_music_thumb)
        }
        // Adding CENTER_HORIZONTAL here also affects every later view that uses rule.
        rule[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(bgThumb, paramsUtil.getHeightPx(390f), paramsUtil.getHeightPx(390f), paramsUtil.defaultMargin, paramsUtil.getHeightPx(160f), paramsUtil.defaultMargin, paramsUtil.defaultMargin, rule)
        container.addView(bgThumb)

        tvMusicName = viewutil.createSingleLineText(activityContext, 0xff5e5e5e.toInt(), 36f, TextUtils.TruncateAt.END).apply {
            gravity = Gravity.CENTER
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeRelative, this, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.defaultMargin, paramsUtil.getHeightPx(590f))
            container.addView(this)
        }

        btnPlay = AppCompatImageView(activityContext).also {
            it.setImageResource(R.drawable.music_player_play)

            rule[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            paramsUtil.setRelativeRules(it, paramsUtil.getHeightPx(90f), paramsUtil.getHeightPx(90f), paramsUtil.defaultMargin, paramsUtil.getHeightPx(684f), paramsUtil.defaultMargin, paramsUtil.defaultMargin, rule)
            container.addView(it)
        }

        ImageView(activityContext).also {
            it.setImageResource(R.drawable.music_player_bottom)
            rule[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            val ivBottomW = ScreenUtils.getScreenWidth(activityContext)
            val ivBottomH = (ivBottomW * 0.24266666f).toInt()
            paramsUtil.setRelativeSizeRules(it, ivBottomW, ivBottomH, rule)
            container.addView(it)
        }

        // The seek bar is styled in code: a grey track and a blue clipped fill layered together,
        // with a white oval thumb.
        sbSchedule = SeekBar(activityContext, null, android.R.attr.progressBarStyleHorizontal)
        val bg = GradientDrawable().apply {
            setColor(0xffaab3be.toInt()) // 背景色
            cornerRadius = paramsUtil.scaleHeight(3f) // 四角弧度
        }

        // 2. 进度条i
        val progress = GradientDrawable().apply {
            setColor(0xff4a90e2.toInt())
            cornerRadius = paramsUtil.scaleHeight(3f)
        }
        // The fill is clipped from the start edge horizontally, so its level controls how much of
        // the bar is colored.
        val clipDrawable = ClipDrawable(progress, Gravity.START, ClipDrawable.HORIZONTAL)
        // 10000 is ClipDrawable's maximum level, at which the whole fill is drawn.
        clipDrawable.level = 10000


        val layers = arrayOf<Drawable>(bg, clipDrawable)
        val layerDrawable = LayerDrawable(layers)
        // 3. 自定义 Thumb
        val thumb = GradientDrawable().apply {
            setColor(Color.WHITE) // 圆形颜色
            shape = GradientDrawable.OVAL
            val thumbSize = paramsUtil.getHeightPx(26f)
            setSize(thumbSize, thumbSize)
        }
        // Both layers are 6 px high and centered vertically, so the track is thinner than the 26
        // px thumb.
        layerDrawable.setLayerHeight(0, paramsUtil.getHeightPx(6f))
        layerDrawable.setLayerHeight(1, paramsUtil.getHeightPx(6f))
        layerDrawable.setLayerGravity(0, Gravity.CENTER_VERTICAL)
        layerDrawable.setLayerGravity(1, Gravity.CENTER_VERTICAL)
        // A max of 100 matches the percentage math in the seek listener and in onProgress.
        sbSchedule.progressDrawable = layerDrawable
        sbSchedule.max = 100
        sbSchedule.progress = 0
        sbSchedule.thumb = thumb
        // A thumb offset of 0 lets the thumb sit fully on the track at both ends.
        sbSchedule.setThumbOffset(0)
        paramsUtil.applyLinearLayoutParams(paramsUtil.typeLinear, sbSchedule, paramsUtil.getWidthPx(444f), paramsUtil.wrapContent, paramsUtil.getWidthPx(16f), paramsUtil.defaultMargin, paramsUtil.getWidthPx(16f), paramsUtil.defaultMargin)

        tvCurTime = viewutil.createSingleLineText(activityContext, 0xff505050.toInt(), paramsUtil.scaleHeight(28f), null).also {
            it.text = "00:00"
        }
        tvTotalTime = viewutil.createSingleLineText(activityContext, 0xff505050.toInt(), paramsUtil.scaleHeight(28f), null).also {
            it.text = "00:00"
        }
        // The row places the elapsed time, the seek bar and the total time side by side, centered
        // horizontally.
        val llSeekBar = LinearLayout(activityContext).apply {
            this.orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            addView(tvCurTime)
            addView(sbSchedule)
            addView(tvTotalTime)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeRelative, this, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.defaultMargin, paramsUtil.getHeightPx(835f))
            container.addView(this)
        }

        // The tempo button gets its text in initViews, which is why it must exist before initViews
        // runs.
        btnVar = viewutil.createSingleLineText(activityContext, 0xff678dd7.toInt(), paramsUtil.scaleHeight(32f), null).apply {
            gravity = Gravity.CENTER
            rule[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            paramsUtil.setRelativeRules(this, paramsUtil.getWidthPx(300f), paramsUtil.getHeightPx(68f), paramsUtil.defaultMargin, paramsUtil.getHeightPx(925f), paramsUtil.defaultMargin, paramsUtil.defaultMargin, rule)


            // Gives the button a transparent fill with a 2 px border in the same color as its
            // text.
            background = CommonUtils.createPressedDrawableWithStroke(Color.TRANSPARENT, Color.TRANSPARENT, paramsUtil.scaleWidth(8f), paramsUtil.getWidthPx(2f), 0xff678dd7.toInt(), 0xff678dd7.toInt())
            container.addView(this)
        }
        return root
    }
}
