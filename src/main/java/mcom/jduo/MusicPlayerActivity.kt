/*
 * Plays one audio file whose location, name and options arrive as intent extras, and builds the
 * whole screen in code: a title row, artwork, a play button and a seek bar between elapsed and
 * total time labels. createContentView must run first, because the later steps touch its lateinit
 * views. initLoadingData reads the extras and sets which share and save buttons show, and
 * initViews shows the trimmed name and binds the listeners. onReady sets the volume and starts a
 * MusicPlayer whose callbacks drive the icon, seek bar and labels. playStart is written both by
 * the button click and by those callbacks, and the save button picks a folder and uploads through
 * ApiClient.
 */
package mcom.jduo

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.baseview.BaseActivity
import com.valtarex.course.ShareHelper
import com.valtarex.model.CreateShareFileModel
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.melnodex.model_teach.organization.MusicPlayer
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.view.custom_view.PlayerListener
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.ToastUtils

import java.util.ArrayList
import java.util.HashMap

@Route(path = "/jduo/MusicPlayerActivity")
class MusicPlayerActivity : BaseActivity() {
    /**
     * Read from the "CanSave" extra, default 0; only the value 1 lets the save button show, and
     * never when the page was opened from MyDropBoxActivity.
     */
    private var canSave: Int = 0
    private lateinit var tvCurTime: AppCompatTextView
    private lateinit var tvTotalTime: AppCompatTextView
    /**
     * Audio source from the "pathUrl" extra; when it is empty, onReady shows a toast and no player
     * is created.
     */
    private var pathUrl: String = ""
    private lateinit var tvMusicName: AppCompatTextView
    /**
     * Raw name from the "name" extra; initViews strips ".mp3" only for display, while share and
     * save send this value unchanged.
     */
    private var songName: String = ""
    private lateinit var btnPlay: AppCompatImageView
    /**
     * Stays null until startPlayerByPath runs, so the play button and seek bar do nothing before
     * then.
     */
    private var player: MusicPlayer? = null
    private var destroyed: Boolean = false
    /**
     * True while the icon shows pause; the click handler flips it and updatePlayPauseBtn
     * overwrites it from player callbacks.
     */
    private var playStart: Boolean = false
    /**
     * Long extra "minTime", default 0, passed unchanged into the share model and addCloudFile.
     */
    private var minTime: Long = 0
    private lateinit var sbSchedule: SeekBar
    private lateinit var btnDropBoxSave: AppCompatImageView
    private lateinit var btnShare: AppCompatImageView
    private lateinit var llShare: LinearLayout

    /**
     * mapRelLayout is never cleared, so each applyRelativeParams call receives every rule added so
     * far. The top image gets the right/end and vertical-centre rules set for llShare, thumbIv and
     * playBtn add CENTER_HORIZONTAL, and ivPlayBottom also gets ALIGN_PARENT_BOTTOM.
     */
    override fun createContentView(): View {
        val lazy = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        val mapRelLayout = HashMap<Int, Int>()
        val contentView = createViewUtil.createVerticalLayout(activityContext)
        val titleV = CommonTitleLayout(activityContext)
        titleV.titleTv.text = getString(R.string.mine_duo_music)
        llShare = LinearLayout(activityContext)
        llShare.orientation = LinearLayout.HORIZONTAL
        llShare.gravity = Gravity.CENTER_VERTICAL
        // ALIGN_PARENT_END exists only from API 17, so it is added there; ALIGN_PARENT_RIGHT below
        // covers every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mapRelLayout[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        mapRelLayout[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        mapRelLayout[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        lazy.applyRelativeParams(llShare, lazy.getWrapContent(), lazy.getMatchParent(), lazy.getUndefinedValue(), lazy.getUndefinedValue(), lazy.getWidthPx(21f), lazy.getUndefinedValue(), mapRelLayout)
        titleV.addView(llShare)

        val dropboxbtn = AppCompatImageView(activityContext)
        lazy.applyDefaultLayoutParams(lazy.getTypeLinear(), dropboxbtn, lazy.getHeightPx(50f), lazy.getHeightPx(48f), lazy.getUndefinedValue(), lazy.getUndefinedValue())
        dropboxbtn.setImageResource(com.talvalio.R.drawable.dropbox_save2)
        llShare.addView(dropboxbtn)
        btnDropBoxSave = dropboxbtn

        val sharebtn = AppCompatImageView(activityContext)
        lazy.applyDefaultLayoutParams(lazy.getTypeLinear(), sharebtn, lazy.getHeightPx(50f), lazy.getHeightPx(50f), lazy.getWidthPx(30f), lazy.getUndefinedValue())
        sharebtn.setImageResource(com.talvalio.R.drawable.duo_share_square)
        // Three scaled pixels of padding on each side; on API 17 and later the same value is also
        // set as relative padding.
        val padding = lazy.getHeightPx(3f)
        sharebtn.setPadding(padding, padding, padding, padding)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            sharebtn.setPaddingRelative(padding, padding, padding, padding)
        }
        llShare.addView(sharebtn)
        btnShare = sharebtn
        contentView.addView(createViewUtil.createTitledLayout(activityContext, titleV))

        val bg = RelativeLayout(activityContext)
        lazy.applyDefaultLayoutParams(lazy.getTypeLinear(), bg, lazy.getMatchParent(), lazy.getMatchParent(), lazy.getUndefinedValue(), lazy.getUndefinedValue())
        bg.setBackgroundColor(0xFFDEE1E5.toInt())
        contentView.addView(bg)

        val ivPlayTop = ImageView(activityContext)
        ivPlayTop.scaleType = ImageView.ScaleType.FIT_CENTER     // 设置拉伸居中显示
        ivPlayTop.setImageResource(R.drawable.music_player_bg)
        val topWidth = ScreenUtils.getScreenWidth(activityContext)
        // Height is a fixed fraction of the screen width: on a 1080 px screen, 1080 × 0.24440716 ≈
        // 263.96, truncated by toInt to 263.
        lazy.applyRelativeParams(ivPlayTop, topWidth, (topWidth * 0.24440716f).toInt(),
                lazy.getUndefinedValue(), lazy.getHeightPx(256f), lazy.getUndefinedValue(), lazy.getUndefinedValue(), mapRelLayout)
        bg.addView(ivPlayTop)

        val thumbIv = ImageView(activityContext)
        thumbIv.setImageResource(R.drawable.ic_music_thumb)
        // Putting CENTER_HORIZONTAL again for playBtn only overwrites the same key, so the map
        // keeps one entry.
        mapRelLayout[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        lazy.applyRelativeParams(thumbIv, lazy.getHeightPx(390f), lazy.getHeightPx(390f), lazy.getUndefinedValue(), lazy.getHeightPx(160f), lazy.getUndefinedValue(), lazy.getUndefinedValue(), mapRelLayout)
        bg.addView(thumbIv)

        // Single line, cut with an ellipsis at the end when the name is too long.
        tvMusicName = createViewUtil.createSingleLineText(activityContext, 0xFF5E5E5E.toInt(), 36f, TextUtils.TruncateAt.END)
        tvMusicName.gravity = Gravity.CENTER
        lazy.applyDefaultLayoutParams(lazy.getTypeRelative(), tvMusicName, lazy.getMatchParent(), lazy.getWrapContent(), lazy.getUndefinedValue(), lazy.getHeightPx(590f))
        bg.addView(tvMusicName)

        val playBtn = AppCompatImageView(activityContext)
        playBtn.setImageResource(R.drawable.music_player_play)
        btnPlay = playBtn
        mapRelLayout[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        lazy.applyRelativeParams(playBtn, lazy.getHeightPx(90f), lazy.getHeightPx(90f), lazy.getUndefinedValue(), lazy.getHeightPx(684f), lazy.getUndefinedValue(), lazy.getUndefinedValue(), mapRelLayout)
        bg.addView(playBtn)

        val ivPlayBottom = ImageView(activityContext)
        ivPlayBottom.setImageResource(R.drawable.music_player_bottom)
        mapRelLayout[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        val bottomWidth = ScreenUtils.getScreenWidth(activityContext)
        // Same width-based sizing as the top image: 1080 × 0.24266666 ≈ 262.08, giving 262 px.
        lazy.applyRelativeSizeParams(ivPlayBottom, bottomWidth, (bottomWidth * 0.24266666f).toInt(), mapRelLayout)
        bg.addView(ivPlayBottom)

        //region 播放进度条
        sbSchedule = SeekBar(activityContext, null, android.R.attr.progressBarStyleHorizontal)
        val grayDrawable = GradientDrawable()
        grayDrawable.setColor(0xFFAAB3BE.toInt())
        grayDrawable.cornerRadius = lazy.scaleHeight(3f)
        val orangeDrawable = GradientDrawable()
        orangeDrawable.setColor(0xFF4A90E2.toInt())
        orangeDrawable.cornerRadius = lazy.scaleHeight(3f)
        // A ClipDrawable's level runs from 0 to 10000 and sets how much of the blue layer is drawn
        // from the start edge; 10000 draws it all.
        val orangeClipDrawable = ClipDrawable(orangeDrawable, Gravity.START, ClipDrawable.HORIZONTAL)
        //画素 根据当前progress计算矩形的宽度
        orangeClipDrawable.level = 10000
        val layerDrawable = LayerDrawable(arrayOf<Drawable>(grayDrawable, orangeClipDrawable))
        val thumbDrawable = GradientDrawable()
        // -0x1 is 0xFFFFFFFF, an opaque white thumb.
        thumbDrawable.setColor(-0x1)
        thumbDrawable.shape = GradientDrawable.OVAL
        val thumbSize = lazy.getHeightPx(26f)
        thumbDrawable.setSize(thumbSize, thumbSize)

        // setLayerHeight and setLayerGravity exist only from API 23, so below that the 6 px track
        // height and vertical centring are not applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layerDrawable.setLayerHeight(0, lazy.getHeightPx(6f))
            layerDrawable.setLayerHeight(1, lazy.getHeightPx(6f))
            layerDrawable.setLayerGravity(0, Gravity.CENTER_VERTICAL)
            layerDrawable.setLayerGravity(1, Gravity.CENTER_VERTICAL)
        }
        sbSchedule.progressDrawable = layerDrawable
        // A max of 100 makes progress a percentage; onProgress writes this scale and the seek
        // listener divides by 100 to get a fraction.
        sbSchedule.max = 100
        sbSchedule.progress = 0
        sbSchedule.thumb = thumbDrawable
        sbSchedule.thumbOffset = 0
        // Fixed scaled width between the two time labels, with equal side margins of 16.
        lazy.applyLayoutParams(lazy.getTypeLinear(), sbSchedule, lazy.getWidthPx(444f), lazy.getWrapContent(), lazy.getWidthPx(16f), lazy.getUndefinedValue(), lazy.getWidthPx(16f), lazy.getUndefinedValue())
        tvCurTime = createViewUtil.createSingleLineText(activityContext, 0xFF505050.toInt(), lazy.scaleHeight(28f), null)
        tvCurTime.text = "00:00"
        tvTotalTime = createViewUtil.createSingleLineText(activityContext, 0xFF505050.toInt(), lazy.scaleHeight(28f), null)
        tvTotalTime.text = "00:00"
        val linearLayout = LinearLayout(activityContext)
        linearLayout.orientation = LinearLayout.HORIZONTAL
        linearLayout.gravity = Gravity.CENTER
        linearLayout.addView(tvCurTime)
        linearLayout.addView(sbSchedule)
        linearLayout.addView(tvTotalTime)
        lazy.applyDefaultLayoutParams(lazy.getTypeRelative(), linearLayout, lazy.getMatchParent(), lazy.getWrapContent(), lazy.getUndefinedValue(), lazy.getHeightPx(835f))
        bg.addView(linearLayout)
        //endregion

        return contentView
    }

    /**
     * Each string extra falls back to an empty string, so missing extras never leave these fields
     * null.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            pathUrl = intent.getStringExtra("pathUrl").orEmpty()
            songName = intent.getStringExtra("name").orEmpty()
            cellId = intent.getStringExtra("cellId").orEmpty()
            fromPageTag = intent.getStringExtra("fromPageTag").orEmpty()
            minTime = intent.getLongExtra("minTime", 0)
            canSave = intent.getIntExtra("CanSave", 0)
        }
        // For "im", share is hidden and save follows canSave. For "MyDropBoxActivity", share shows
        // and save is hidden. For "OutWebJump", share shows and save follows canSave. Any other
        // tag hides the whole row.
        if (fromPageTag == "im" || fromPageTag == "MyDropBoxActivity" || fromPageTag == "OutWebJump") {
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
        } else {
            llShare.visibility = View.GONE
        }
        // The share click handler uses this lateinit field, so it must be set before a share tap
        // is handled.
        dbPresenter = ShareHelper(activityContext, this)
    }

    /**
     * Strips the text from the first ".mp3" onward, but only when the name ends with ".mp3":
     * "song.mp3" shows "song", while "song.MP3" or "song.wav" shows an empty title.
     */
    override fun initViews() {
        val musicName: String
        if (songName.isNotEmpty() && songName.endsWith(".mp3")) {
            val pos = songName.indexOf(".mp3")
            musicName = songName.substring(0, pos)
        } else {
            musicName = ""
        }
        tvMusicName.text = musicName
        bindListeners()
    }

    private var fromPageTag: String = ""
    private var cellId: String = ""
    private lateinit var dbPresenter: ShareHelper

    private fun bindListeners() {
        btnPlay.setOnClickListener {
            Log.e("isPlaying", "isPlaying:" + playStart)
            // A tap before the player exists is ignored; otherwise the icon is switched at once
            // rather than waiting for a callback.
            player?.let {
                if (playStart) {
                    playStart = false
                    it.pause()
                } else {
                    playStart = true
                    it.play()
                }
                updatePlayPauseBtn(playStart)
            }
        }

        sbSchedule.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags seek, so progress set from onProgress never loops back into a
                // seek; for example, 25 seeks to fraction 0.25.
                if (fromUser) {
                    player?.seekToFraction(progress / 100.0f)
                    Log.e("onProgressChanged", "onProgressChanged:" + progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })

        btnDropBoxSave.setOnClickListener {
            // When isFastClickA(300) returns true, the tap is ignored.
            if (!CommonUtils.isFastClickA(300)) {
                // Request code 999 is the one onActivityResult checks before saving.
                ARouter.getInstance().build("/jduo/MyDropBoxSaveAct")
                        .navigation(activityContext, 999)
            }
        }
        btnShare.setOnClickListener {
            if (!CommonUtils.isFastClickA(300)) {
                val shareList = ArrayList<CreateShareFileModel>()
                // One-item list; the trailing 3 is the same value passed to addCloudFile.
                shareList.add(CreateShareFileModel(cellId, songName, minTime, pathUrl, 3))
                dbPresenter.showPasswordDialog(shareList)
            }
        }
    }

    /**
     * The value held in day is whole hours and is written only when above 0; hour holds the
     * minutes within the hour, and minute holds the seconds, each padded to two digits. For
     * example, 3,725,000 ms gives "1:02:05", 65,000 ms gives "01:05" and 0 gives "00:00".
     */
    private fun formatTime(time: Long): String {
        val sb = StringBuilder()
        val day = time / (60 * 60 * 1000)
        if (day > 0) {
            sb.append(day).append(":")
        }
        //单位：毫秒
        val hour = time % (60 * 60 * 1000)/ (60 * 1000)
        if (hour > 0) {
            if (hour < 10) {
                sb.append(0).append(hour).append(":")
            } else {
                sb.append(hour).append(":")
            }
        } else {
            sb.append("00:")
        }
        val minute = time % (60 * 1000) / 1000
        if (minute > 0) {
            if (minute < 10) {
                sb.append(0).append(minute)
            } else {
                sb.append(minute)
            }
        } else {
            sb.append("00")
        }
        return sb.toString()
    }

    /**
     * Volume is set before playback starts; with an empty path only the toast runs.
     */
    override fun onReady() {
        setVolume()
        when {
            pathUrl.isEmpty() -> {
                ToastUtils.show("播放地址为空！")
            }
            else -> {
                startPlayerByPath(pathUrl)
            }
        }
    }

    /**
     * Each call builds a new looping MusicPlayer. The listener is attached before setSource and
     * play, so callbacks raised by starting playback reach updatePlayPauseBtn.
     */
    private fun startPlayerByPath(path: String) {
        loadingData.dismiss()
        player = MusicPlayer(activityContext, false)
        player!!.setLooping(true)
        player!!.setListener(object : PlayerListener {
            override fun onStart(url: String) {
                updatePlayPauseBtn(true)
            }

            override fun onCompletion(url: String) {
                updatePlayPauseBtn(false)
                Logger.info("播放完成1")
            }

            override fun onError(err: String, code: Int, url: String, bundle: Bundle?) {
                updatePlayPauseBtn(false);
                Log.e("playerError", "playerError" + err + code + url);

            }

            override fun onBuffering(url: String) {
                // The loading dialog shown here is dismissed by the next onProgress.
                loadingData.show()
            }

            override fun onPause(url: String) {
                updatePlayPauseBtn(false)
            }

            override fun onStop(url: String) {

            }

            // Percentage from position and duration: 30,000 of 120,000 ms gives 25.0, which rounds
            // to 25. With a zero duration the float division yields infinity or NaN, which rounds
            // to Int.MAX_VALUE or 0, and the SeekBar clamps that to its 0–100 range.
            override fun onProgress(progress: Long, durtion: Long) {
                var l = 1.0f * progress / durtion * 100
                var sp = Math.round(l)
                Log.e("playerLoadProgress", "progress:" + progress + "durtion:" + durtion + "%:" + sp + "l:" + l)
                sbSchedule.progress = sp


                // The labels and the loading dismissal are posted to the UI thread.
                runOnUiThread {
                    loadingData.dismiss()
                    tvCurTime.text = formatTime(progress)
                    tvTotalTime.text = formatTime(durtion)
                }
            }

            override fun onBufferingUpdate(progress: Int) {
                Log.e("playerLoadProgress", "secondProgress" + progress);
            }

        })
        player!!.setSource(path)
        player!!.play()
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player when the activity is destroyed; a null player, when playback never
        // started, is skipped.
        player?.release()
        destroyed = true
    }

    override fun onPause() {
        super.onPause()
        // playStart is not changed here; the icon changes only if the player reports onPause.
        player?.pause()
    }

    /**
     * Sets the music stream to a third of its maximum using integer division, so a maximum of 15
     * gives 5; flags 0 shows no volume UI. Any exception is printed and ignored.
     */
    private fun setVolume() {
        try {
            val mAudioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            //获取最大音量
            val maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume / 3, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both the playStart flag and the icon follow the given state, keeping the click toggle
     * consistent with player callbacks.
     */
    private fun updatePlayPauseBtn(play: Boolean) {
        this.playStart = play
        if (playStart) {
            btnPlay.setImageResource(com.melnodex.model_teach.R.drawable.music_player_pause)
        } else {
            btnPlay.setImageResource(com.melnodex.model_teach.R.drawable.music_player_play)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the folder picker's request 999 with result 200 saves; a missing "folder" extra
        // leaves an empty folder id.
        if (requestCode == 999 && resultCode == 200) {
            var pId: String = ""
            if (data != null) {
                val folder = data.getStringExtra("folder")
                if (folder != null) {
                    pId = folder
                }
            }
            //保存到dropbox
            saveToFolder(pId)
        }
    }

    /**
     * Shows progress, then uploads name, path, type 3 and minTime. The callback always cancels
     * progress but shows the success toast only when code is 1.
     */
    fun saveToFolder(folderId: String) {
        showProgress(false)
        ApiClient.addCloudFile(folderId, songName, pathUrl, 3, minTime) { code, data, msg ->
            run {
                cancelProgress()
                if (code == 1) {
                    ToastUtils.show("已保存到网盘")
                }
                false
            }
        }
    }
}
