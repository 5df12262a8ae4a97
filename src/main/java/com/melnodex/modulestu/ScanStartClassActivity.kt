/*
 * Runs a full-screen barcode scanner and hands the decoded text back to the screen that launched
 * it. createContentView builds the camera preview, scan overlay, title, hint text and bottom
 * button in code. initSystem sets global scanner options on Symbol, and initLoadingData reads
 * course extras from the intent, prepares the beep sound and styles the overlay. The camera
 * receives scanCallback and starts in onResume, stops in onPause, and a decoded result beeps,
 * turns the flash off and finishes with RESULT_OK. Pinch gestures reach scaleDetector through
 * onTouchEvent and set camera zoom, while the bottom button opens the course route or shows a
 * toast depending on courseId.
 */
package com.melnodex.modulestu

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import cn.bertsir.zbar.CameraPreview
import cn.bertsir.zbar.Qr.ScanResult
import cn.bertsir.zbar.Qr.Symbol
import cn.bertsir.zbar.QrConfig
import cn.bertsir.zbar.ScanCallback
import cn.bertsir.zbar.utils.QRUtils
import cn.bertsir.zbar.view.ScanView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.billing.utils.CommonUtils

import java.util.HashMap

@Route(path = "/stu/ScanStartClassActivity")
class ScanStartClassActivity : BaseActivity(), ScaleGestureDetector.OnScaleGestureListener, View.OnClickListener {
    /**
     * Course and pack fields stay empty or zero when the launching intent lacks the matching
     * extra, since each read in initLoadingData falls back to "" or 0.
     */
    private var courseId: String = ""
    private var schoolId: String = ""
    private var schoolName: String = ""
    private var className: String = ""
    private var category: String = ""
    private var packId: String = ""
    private var packName: String = ""
    private var classHour: Int = 0
    private var packNum: Int = 0

    private lateinit var soundPool: SoundPool
    /**
     * -1 means nothing has been loaded yet; onDestroy unloads only after load has replaced it.
     */
    private var beepSoundId: Int = -1

    /**
     * These lateinit views are assigned in createContentView, so any method touching them before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var cameraPreview: CameraPreview
    private lateinit var scanView: ScanView
    private lateinit var phoneStartButton: AppCompatTextView
    private lateinit var scaleDetector: ScaleGestureDetector

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initViews() {

    }

    /**
     * Registered with the camera in onResume, just before the preview starts.
     */
    private val scanCallback: ScanCallback = ScanCallback { result ->
        soundPool.play(1, 1f, 1f, 0, 0, 1f)
        cameraPreview.setFlash(false);
        finishWithResult(result);
    }

    /**
     * Reuses the launching intent as the result, so the caller gets back its own extras plus
     * SCAN_RESULT and ScanCodeType.
     */
    private fun finishWithResult(result: ScanResult) {
        val data = intent
        data.putExtra("SCAN_RESULT", result.content)
        data.putExtra("ScanCodeType", result.type)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun bindClickListener() {
        phoneStartButton.setOnClickListener(this)
    }

    /**
     * Each view gets its hashCode as id so RelativeLayout rules can point to it, and layoutRules
     * is one map reused for both the hint text and the button.
     */
    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        val layoutRules = HashMap<Int, Int>()
        var r: RelativeLayout = RelativeLayout(getActivityContext())
        r.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        r.setBackgroundColor(Color.TRANSPARENT)

        // 摄像头
        cameraPreview = CameraPreview(getActivityContext())
        cameraPreview.setId(cameraPreview.hashCode())
        var rlpCamera = paramsUtil.typeRelative
        paramsUtil.applyDefaultLayoutParams(rlpCamera, cameraPreview, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        r.addView(cameraPreview)

        // 扫描框
        scanView = ScanView(getActivityContext())
        scanView.setId(scanView.hashCode())
        var rlpScanView = paramsUtil.typeRelative
        paramsUtil.applyDefaultLayoutParams(rlpScanView, scanView, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        r.addView(scanView)

        // 标题
        var titleView = CommonTitleLayout(getActivityContext())
        titleView.backIv.setImageResource(R.drawable.fanhui_bai)
        var llTitle: LinearLayout = createViewUtil.createTitledLayout(getActivityContext(), titleView)
        llTitle.id = llTitle.hashCode()
        llTitle.setBackgroundColor(Color.TRANSPARENT)
        r.addView(llTitle)

        // --提示文字
        val tvCode: TextView = createViewUtil.createSingleLineText(getActivityContext(), Color.WHITE, paramsUtil.scaleHeight(34F), null)
        // The hint sits below the title because BELOW points at the id taken from
        // llTitle.hashCode().
        layoutRules[RelativeLayout.BELOW] = llTitle.id
        paramsUtil.setRelativeRulesOnly(tvCode, paramsUtil.matchParent, paramsUtil.getHeightPx(100F), layoutRules)
        tvCode.setPadding(paramsUtil.getWidthPx(30F), 0, paramsUtil.getWidthPx(30F), 0)
        // The relative call with the same values sets start and end padding, which equal left and
        // right in left-to-right layouts.
        tvCode.setPaddingRelative(paramsUtil.getWidthPx(30F), 0, paramsUtil.getWidthPx(30F), 0)
        tvCode.gravity = Gravity.CENTER
        tvCode.text = getActivityContext().getString(R.string.s_stu_scan_tv_code)
        r.addView(tvCode)

        // 底部按钮
        phoneStartButton = createViewUtil.createSingleLineText(getActivityContext(), Color.WHITE, paramsUtil.scaleHeight(34F), TextUtils.TruncateAt.END)
        phoneStartButton.id = phoneStartButton.hashCode()
        // layoutRules still holds the BELOW entry added for the hint, so the button receives both
        // BELOW the title and ALIGN_PARENT_BOTTOM.
        layoutRules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(phoneStartButton, paramsUtil.matchParent, paramsUtil.getHeightPx(88F), paramsUtil.getWidthPx(40F), paramsUtil.undefinedValue, paramsUtil.getWidthPx(40F), paramsUtil.getHeightPx(102F), layoutRules)
        phoneStartButton.gravity = Gravity.CENTER
        // Text colour and background use pressed-state lists, so the button changes look while it
        // is touched.
        phoneStartButton.setTextColor(CommonUtils.createPressedColorList(Color.WHITE, ThemeColors.getColorMask()))
        val drawable: StateListDrawable = CommonUtils.createPressedDrawableWithStroke(Color.TRANSPARENT, Color.TRANSPARENT, paramsUtil.scaleWidth(8F), paramsUtil.getWidthPx(1F), -2105377, -1713381409)
        phoneStartButton.background = drawable
        phoneStartButton.text = getActivityContext().getString(R.string.s_stu_scan_btn_phone)
        r.addView(phoneStartButton)

        return r
    }

    override fun initData() {
        // The button is shown and clickable only when no courseId arrived; otherwise it is hidden
        // and disabled, and the click listener is bound in both cases.
        if (this.courseId == "") {
            phoneStartButton.visibility = View.VISIBLE
            phoneStartButton.isEnabled = true
        } else {
            phoneStartButton.visibility = View.GONE
            phoneStartButton.isEnabled = false
        }
        bindClickListener()
    }

    override fun initSystem() {
        super.initSystem()

        // Keeps the display awake while the camera is scanning.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Changing requestedOrientation from landscape can recreate the activity, so this setup
        // may run again in portrait.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        // Symbol fields are static, so these scanner settings apply to any scan in the process
        // until something overwrites them.
        Symbol.scanType = 1
        Symbol.scanFormat = 13
        Symbol.doubleEngine = true

        // The scanner is given the current screen size in pixels.
        Symbol.screenWidth = QRUtils.getInstance().getScreenWidth(this)
        Symbol.screenHeight = QRUtils.getInstance().getScreenHeight(this)
    }

    override fun initLoadingData() {
        super.initLoadingData()
        if(intent != null) {
            this.courseId = intent.getStringExtra("") ?: ""
            this.schoolId = intent.getStringExtra("SchoolId") ?: ""
            this.schoolName = intent.getStringExtra("SchoolName") ?: ""
            this.className = intent.getStringExtra("ClassName") ?: ""
            this.category = intent.getStringExtra("Category") ?: ""

            this.packId = intent.getStringExtra("PackId") ?: ""
            this.packName = intent.getStringExtra("PackName") ?: ""
            this.classHour = intent.getIntExtra("ClassHour", 0)
            this.packNum = intent.getIntExtra("PackNum", 0)
        }

        // SoundPool.Builder and AudioAttributes exist only from Lollipop; older devices use the
        // deprecated constructor with the same stream type and ten streams.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val attrs = AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_SYSTEM).build()
            soundPool = SoundPool.Builder().setMaxStreams(10).setAudioAttributes(attrs).build()
        } else {
            soundPool = SoundPool(10, AudioManager.STREAM_SYSTEM, 5)
        }

        // Loads the beep asynchronously; the returned id is kept so onDestroy can unload it.
        beepSoundId = soundPool.load(getActivityContext(), QrConfig.getDing_path(), 1)

        // scanView must already exist here, so createContentView has to run before this method.
        scanView.setType(1)
        scanView.setCornerColor(-11236865)
        scanView.setLineSpeed(2000)
        scanView.setLineColor(-11232769)

        // The detector reports back to this activity's onScale methods for the touches forwarded
        // by onTouchEvent.
        scaleDetector = ScaleGestureDetector(getActivityContext(), this)
    }

    override fun onClick(v: View?) {
        // Taps that CommonUtils.isFastClickA(500) flags are dropped before any navigation.
        if (CommonUtils.isFastClickA(500)) {
            return
        }

        when (v) {
            phoneStartButton -> {
                if (this.courseId != "" && this.courseId != "") {
                    // Opens the course route through ARouter with the pack and school details,
                    // then finishes so the scanner does not stay in the back stack.
                    ARouter.getInstance().build("/ftp/PreviousCourse")
                            .withString("classId", "")
                            .withString("", courseId)
                            .withString("", packId)
                            .withString("courseName", packName)
                            .withString("schoolName", schoolName)
                            .withString("className", className)
                            .withInt("maxHour", classHour)
                            .withInt("currentNum", packNum)
                            .navigation()

                    finish();
                } else {
                    // Without a courseId only a toast appears and the scanner stays open.
                    ToastUtils.showToast("请在一体机上查看具体课件内容", R.drawable.dd_live_tixing)
                }
            }
        }
    }

    /**
     * Turns off the flash and stops the camera before freeing the sound pool; release frees all
     * sounds still loaded in it.
     */
    override fun onDestroy() {
        super.onDestroy()
        cameraPreview.setFlash(false);
        cameraPreview.stop()
        if (beepSoundId != -1) {
            soundPool.unload(beepSoundId)
        }
        soundPool.release()
    }

    override fun onPause() {
        super.onPause()
        // Stops the camera whenever the activity leaves the foreground; onResume restarts it.
        cameraPreview.stop()
    }

    override fun onResume() {
        super.onResume()
        cameraPreview.setScanCallback(scanCallback);
        cameraPreview.start()
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // toInt truncates, so a scale factor of 1.6 gives zoom 1 and 0.8 gives 0.
        val zoom = detector.scaleFactor.toInt()
        cameraPreview.setZoom(zoom);
        // Returning false tells the detector the event was not handled, so the factor keeps
        // accumulating from the gesture start instead of resetting on each event.
        return false;
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        // Returning true lets the pinch gesture continue on to onScale.
        return true;
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
    }

    /**
     * Each touch reaching the activity goes to the pinch detector and is reported as consumed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        return true
    }
}
