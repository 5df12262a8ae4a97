/*
 * Plays a single video full screen from the URL in the VideoUrl extra. createContentView builds a
 * black relative root with a MatchPlayer filling it and a back button drawn above it.
 * initLoadingData reads the URL and configures the player, so it needs the player from
 * createContentView. initViews calls prepare, and onReady posts the start 500 ms later on
 * playHandler. finish and onDestroy both remove that pending start and release the player, and
 * onPause pauses playback.
 */
package mcom.jduo.mall.act

import android.graphics.Color
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorlelor.views.mvideos.MatchPlayer
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.R

@Route(path = "/jduo/ShopVideoAct")
class ShopVideoAct : BaseActivity(), View.OnClickListener {
    private lateinit var rootV: RelativeLayout
    private lateinit var player: MatchPlayer
    private lateinit var btnBack: AppCompatImageView

    private var videoUrl: String = ""

    /**
     * Created with the activity on the main thread, so the posted start runs there.
     */
    private val playHandler = Handler()
    /**
     * Reads videoUrl when it runs, not when it is created, so it plays the URL that
     * initLoadingData stored.
     */
    private val startPlayRunnable = Runnable { player.startPlay(videoUrl, "") }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun createContentView(): View {
        val dimenHelper = ParamsUtil.getLazyInstance()

        rootV = CreateViewUtil.getInstance().createRelativeLayout(activityContext)
        rootV.setBackgroundColor(Color.BLACK)

        player = MatchPlayer(activityContext)
        dimenHelper.applyDefaultLayoutParams(dimenHelper.getTypeRelative(), player, dimenHelper.getMatchParent(), dimenHelper.getMatchParent(), dimenHelper.getUndefinedValue(), dimenHelper.getUndefinedValue())
        rootV.addView(player)

        // Added after the player, so it draws above the video.
        btnBack = AppCompatImageView(this)
        btnBack.scaleType = ImageView.ScaleType.FIT_CENTER
        dimenHelper.applyDefaultLayoutParams(dimenHelper.getTypeRelative(), btnBack, dimenHelper.getHeightPx(56F), dimenHelper.getHeightPx(56F), dimenHelper.getWidthPx(22F), dimenHelper.getHeightPx(52F))
        btnBack.setImageResource(R.drawable.ftp_fanhui)
        rootV.addView(btnBack)

        return rootV
    }

    /**
     * Playback begins 500 ms after the screen is ready rather than at once.
     */
    override fun onReady() {
        playHandler.postDelayed(startPlayRunnable, 500)//延迟播放
    }

    override fun initViews() {
        btnBack.setOnClickListener(this)

        // Uses videoUrl as initLoadingData set it; if initViews runs first, prepare receives the
        // empty default.
        player.prepare(videoUrl, 3000)
    }

    /**
     * A missing extra leaves videoUrl as "", and that empty source is what the player receives.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        intent?.let {
            videoUrl = it.getStringExtra("VideoUrl") ?: ""
        }
        // Hides the player's own top menu and fullscreen button, turns off autoplay and skips
        // battery and network listening; playback starts only through startPlayRunnable.
        player.setTopMenuVisible(false)
        player.setFullscreenBtnVisible(false)
        player.setAutoPlayStatus(false)

        player.setIsNeedBatteryListen(false)
        player.setIsNeedNetChangeListen(false)

        player.setVideoSource(videoUrl, "")
    }

    override fun finish() {
        super.finish()
        // Removing the pending start means a finish within 500 ms of onReady does not start
        // playback afterwards.
        playHandler.removeCallbacks(startPlayRunnable)
        player.releasePlayer()
    }

    override fun onClick(v: View?) {
        // Taps within 500 ms of the last one are ignored.
        if (CommonUtils.isFastClick(500)) {
            return
        }
        if (v == btnBack) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        playHandler.removeCallbacks(startPlayRunnable)
        player.releasePlayer()
    }

    /**
     * Pauses the video whenever the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        player.pausePlay()
    }
}
