/*
 * Builds a full-screen capture screen in code: a title bar with close and camera-switch buttons, a
 * square camera preview, and a bottom PicAndRecordLayout with a timer label and a hint label. The
 * control's listener drives everything else. onStop takes a photo through capturePhoto, which
 * saves it and opens PicShowActivity. onCountdownFinished starts a recording and onRecordFinished
 * ends it, after which PVideoShowActivity opens unless the clip is too short. The recording and
 * stopPending fields are shared by startRecording, stopRecording and RecordStartListener, so a
 * stop that arrives before the start is confirmed is still carried out. Closing or pressing back
 * hands code 100 to PicAndCameraTurnActivity.
 */
package com.dalnorel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.SensorManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import java.util.HashMap

import org.wysaid.library.R
import org.wysaid.view.CameraGLSurfaceView
import org.wysaid.view.CameraRecordGLSurfaceView

/**
 * The activity owns one CameraRecordGLSurfaceView for both photos and video. It hands the view to
 * the camera library on resume and releases it on pause.
 */
class PicAndCameraActivity : AppCompatActivity() {

    private lateinit var rootLayout: RelativeLayout
    private lateinit var titleLayout: NCommonTitleLayout
    private lateinit var cameraView: CameraRecordGLSurfaceView
    private lateinit var timeText: TextView
    private lateinit var hintText: TextView
    private lateinit var recordLayout: PicAndRecordLayout
    /**
     * Created lazily by enableOrientation and then reused on every later resume, so at most one
     * listener exists per activity.
     */
    private var orientationListener: PicAndCameraActivity.OrientationListener? = null
    /**
     * Set to true only on the UI thread once RecordStartListener reports a successful start, and
     * back to false in endRecordingOK. stopRecording ends the recording only while this is true.
     */
    private var recording = false
    /**
     * Records a stop that came in while recording was still false. RecordStartListener acts on it
     * after a confirmed start, and startRecording clears it before each new start.
     */
    private var stopPending = false
    private val logTag = "PicAndCameraActivity"
    /**
     * Both mode flags come from the launching intent and default to true when an extra is absent.
     * If needRecord is false, the record callbacks do nothing except reset the labels; if needPic
     * is false, onStop takes no photo.
     */
    private var needRecord = true
    private var needPic = true
    /**
     * Assigned fresh in each startRecording call and read again in endRecordingOK, so it always
     * names the latest clip.
     */
    private var videoPath = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe calls and the elvis operator fall back to true when there is no intent at all,
        // as well as when the extra is missing.
        needRecord = getIntent()?.getBooleanExtra("isNeedRecord",true)?:true
        needPic = getIntent()?.getBooleanExtra("isNeedPic",true)?:true
        // Runs before setContentView so the window flags apply from the first frame.
        setFullScreen(this)
        //布局
        rootLayout = RelativeLayout(this)
        val paramsRoot = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        rootLayout!!.layoutParams = paramsRoot
        setContentView(rootLayout)

        //init
        val iP = ParamsUtil.instance
        // The map is empty, so the title layout gets no placement rules and sits at the top-left
        // of rootLayout.
        val rules = HashMap<Int, Int>()
        titleLayout = NCommonTitleLayout(this)
        iP.setRelativeRules(titleLayout, iP.getMatchParent(), iP.getWrapContent(), rules)
        rootLayout!!.addView(titleLayout)
        titleLayout.setBackgroundColor(0xffffffff.toInt())
        titleLayout.titleRl?.backIv?.setImageResource(R.drawable.libv_msg_guanbi)
        val fanzhuanIv = titleLayout.titleRl?.addRightIv()
        fanzhuanIv?.setImageResource(R.drawable.libv_fanzhuanjingtou)
        titleLayout.setTitle("小视频")

        // Order matters. The preview is added before the controls, so RelativeLayout draws the
        // controls above it. Both calls must also finish before any click listener can touch the
        // lateinit cameraView.
        initCameraView()
        initControls()

        fanzhuanIv?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                cameraView.switchCamera()
            }
        })
        titleLayout.titleRl?.backIv?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // FLAG_ACTIVITY_CLEAR_TOP together with FLAG_ACTIVITY_SINGLE_TOP brings an
                // existing PicAndCameraTurnActivity forward through onNewIntent instead of
                // creating a new one. Code 100 makes it finish as well.
                val intent= Intent(this@PicAndCameraActivity, PicAndCameraTurnActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra("code",100)
                startActivity(intent)
                finish()

            }
        })
    }


    /**
     * The back key does the same as the close icon. Returning true consumes the event, so the
     * default back handling never runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val intent = Intent(this, PicAndCameraTurnActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra("code",100)
            startActivity(intent)
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /* 设置全屏显示 */
    private fun setFullScreen(activity: Activity) {
        // On Lollipop and newer, content is laid out under a transparent status bar. On KitKat the
        // status bar is made translucent instead, and older versions are left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val decorView = activity.window.decorView
                val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                decorView.systemUiVisibility = option
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                activity.window.statusBarColor = Color.TRANSPARENT
            } else {
                val window = activity.window
                val attributes = window.attributes
                val flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                attributes.flags = attributes.flags or flagTranslucentStatus
                window.attributes = attributes
            }
        }
    }

    /**
     * Creates the square preview frame and the camera view inside it, and sets the record and
     * picture sizes before the camera starts on resume.
     */
    private fun initCameraView() {
        val iP = ParamsUtil.instance
        val rules = HashMap<Int, Int>()
        //相机界面
        val preview = FrameLayout(this)
        preview.setBackgroundColor(0xff000000.toInt())
        // Both sides are the screen width, giving a square frame. It is pushed down by the title
        // height plus Constants.titleBarHeight so it starts just under the title bar.
        iP.setRelativeLayout(
                preview, iP.getScreenWidth(), iP.getScreenWidth(),
                iP.getUnsetMargin(), iP.getTitleHeight() + Constants.titleBarHeight,
                iP.getUnsetMargin(), iP.getUnsetMargin(), rules)
        rootLayout.addView(preview)

        cameraView = CameraRecordGLSurfaceView(this)
        iP.layoutFrame(
                cameraView, iP.getMatchParent(), iP.getMatchParent(),
                iP.getUnsetMargin(), iP.getUnsetMargin(), iP.getUnsetMargin(), iP.getUnsetMargin())
        preview.addView(cameraView)

        cameraView.presetCameraForward(true)
        // A 1080 by 1080 recording size matches the square preview's aspect ratio.
        cameraView.presetRecordingSize(1080, 1080)

        cameraView.setZOrderOnTop(false)
        // setZOrderMediaOverlay(true) places the GL surface above the window's other media
        // surfaces while keeping it under the window's own views.
        cameraView.setZOrderMediaOverlay(true)

        cameraView.setPictureSize(1080,1080,true)//重要
    }

    /**
     * Lays out the record control and the two labels as a block below the preview, then connects
     * the control's callbacks to recording and capture.
     */
    private fun initControls() {
        val iP = ParamsUtil.instance
        val rules = HashMap<Int, Int>()
        ////高度
        val hP = iP.getTitleHeight() + Constants.titleBarHeight + iP.getScreenWidth() + iP.scaleHeight(200F) +
                iP.scaleHeight(20F) + iP.scaleHeight(68F)
        // rP is half the leftover height and is used as a bottom margin, which centres the control
        // block in the space under the preview. For example, a 2000-pixel screen with hP of 1800
        // gives rP = 100. If hP is larger than the screen, the result is negative and is clamped
        // to 0.
        var rP = (iP.getScreenHeight() - hP) / 2
        if(rP < 0) rP = 0
        recordLayout = PicAndRecordLayout(this)
        // The same rules map is reused for the following views. Entries are only ever added, so
        // every later view also gets ALIGN_PARENT_BOTTOM.
        rules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        iP.setRelativeLayout(recordLayout, iP.getMatchParent(), iP.scaleHeight(200F),
                iP.getUnsetMargin(), iP.getUnsetMargin(), iP.getUnsetMargin(), rP, rules)
        rootLayout.addView(recordLayout)
        //时间
        timeText = TextView(this)
        rules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        rules.put(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        iP.setRelativeLayout(timeText, iP.scaleHeight(150F), iP.scaleHeight(68F),
                iP.getUnsetMargin(), iP.getUnsetMargin(), iP.getUnsetMargin(),
                rP + iP.scaleHeight(200F) + iP.scaleHeight(20F), rules)
        timeText.setText("")
        timeText.setTextColor(0xffffffff.toInt())
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, iP.scaleHeightF(40F))
        timeText.gravity = Gravity.CENTER
        rootLayout.addView(timeText)
        iP.setRoundBackground(timeText, 0xff868fbf.toInt(), 0f, true)
        // The timer stays hidden until the first onProgress call, and onRecordFinished hides it
        // again.
        timeText.visibility = View.GONE
        hintText = TextView(this)
        rules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        rules.put(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        iP.setRelativeLayout(hintText, iP.getMatchParent(), iP.scaleHeight(68F),
                iP.getUnsetMargin(), iP.getUnsetMargin(), iP.getUnsetMargin(),
                rP + iP.scaleHeight(200F) + iP.scaleHeight(20F), rules)
        hintText.setText("轻触拍照，长按摄像")
        hintText.setTextColor(0xff505050.toInt())
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42F)
        hintText.gravity = Gravity.CENTER
        rootLayout.addView(hintText)
        // The hint only makes sense when both tap and record are possible, so with a single mode
        // it stays hidden.
        if(needRecord && needPic) {
            hintText.visibility = View.VISIBLE
        }else {
            hintText.visibility = View.GONE
        }
        // The limit is passed to PicAndRecordLayout in the same units that getCurrentTime reports
        // and that onProgress shows with the ″ sign.
        recordLayout.setMaxTime(60)
        // needRecord is also passed to the layout itself. Each callback checks the mode flags
        // again before it starts or stops anything.
        recordLayout.setTouchCallback(needRecord, object : PicAndRecordLayout.RecordListener{
            override fun onStop() {
                if(needPic) {
                    capturePhoto()
                }
            }
            override fun onCountdownFinished() {
                if(needRecord) {
                    // The control's own progress starts first, then the hint is hidden, and then
                    // the camera recording is requested.
                    recordLayout.start()
                    hintText.visibility = View.GONE
                    startRecording()
                }
            }
            override fun onRecordFinished() {
                if(needRecord) {
                    recordLayout.stop()
                    stopRecording()
                }
                timeText.visibility = View.GONE
                if(needRecord && needPic) {
                    hintText.visibility = View.VISIBLE
                }
            }
            // Views are updated only through runOnUiThread because onProgress may arrive off the
            // main thread.
            override fun onProgress(time: Int) {
                runOnUiThread(object : Runnable{
                    override fun run() {
                        timeText.visibility = View.VISIBLE
                        timeText.setText("${time}″")
                    }
                })
            }
        })
    }

    private fun showPicture(path:String) {
            val intent = Intent(this,PicShowActivity::class.java)
            intent.putExtra("path",path)
            startActivity(intent)
    }

    private fun showVideo(path:String){
            val intent = Intent(this,PVideoShowActivity::class.java)
            intent.putExtra("path",path)
            startActivity(intent)
    }

    /**
     * takeShot delivers the bitmap in a callback. Saving and recycling happen right there, and
     * only view and intent work is posted to the UI thread.
     */
    private fun capturePhoto() {
        cameraView.takeShot(object : CameraGLSurfaceView.TakePictureCallback{
            override fun takePictureOK(bitmap: Bitmap?) {
                if(bitmap != null) {
                    val path = org.wysaid.myUtils.ImageUtil.saveBitmap(bitmap)
                    // The bitmap is not used after it is saved, so it is recycled at once to free
                    // its pixel memory.
                    bitmap.recycle()
                    Log.i(logTag, "拍照完成 ${path}")

                    this@PicAndCameraActivity.runOnUiThread(object : Runnable {
                        override fun run() {
                            timeText.setText("拍照完成")
                            // The media scanner broadcast with a file URI makes the new picture
                            // visible to gallery apps before the preview screen opens.
                            sendBroadcast(Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.parse("file://" + path)))
                            showPicture(path)
                        }
                    })
                }else {
                    this@PicAndCameraActivity.runOnUiThread(object : Runnable {
                        override fun run() {
                            timeText.setText("拍照失败")
                        }
                    })
                }
            }
        },false)
    }

    private fun enableOrientation() {
        if (orientationListener == null) {
            orientationListener = OrientationListener(this)
        }
        // enable() is called on every resume, while the instance is created only the first time.
        orientationListener?.enable()
    }
    private fun disableOrientation() {
        orientationListener?.disable()
    }

    override fun onResume() {
        super.onResume()
        enableOrientation()
        cameraView.onResume()
    }

    /**
     * The camera view is released before its own onPause so the GL surface stops using the camera.
     * A null callback means nothing waits for the release to finish.
     */
    override fun onPause() {
        super.onPause()
        disableOrientation()
        // The cast names the callback type of release; there is nothing to wait for here.
        cameraView.release(null as CameraGLSurfaceView.ReleaseOKCallback?)
        cameraView.onPause()
    }

    /**
     * The isRecording guard ignores a second start while one is running. Each clip gets a
     * timestamped name under ImageUtil.getPath(), so earlier files are never overwritten.
     */
    private fun startRecording() {
        if(!cameraView.isRecording()) {
            Log.i(logTag, "Start recording...")
            stopPending = false
            cameraView.setClearColor(0.0f, 0.0f, 0.0f, 0.0f)
            videoPath = "${org.wysaid.myUtils.ImageUtil.getPath()}/rec_${System.currentTimeMillis()}.mp4"
            Log.i(logTag,"保存文件的地址是 "+videoPath)
            // Starting is asynchronous. The result arrives later in RecordStartListener, which is
            // the only place that sets recording to true.
            cameraView.startRecording(videoPath, PicAndCameraActivity.RecordStartListener(
                    this)
            )
        }
    }

    private fun stopRecording() {
        // stopRecording ends only a confirmed recording; a stop arriving while the start is still
        // pending is remembered and carried out once the start succeeds.
        if (recording) {
            cameraView.setClearColor(0.0f, 0.0f, 0.0f, 0.0f)
            cameraView.endRecording(
                    object : CameraRecordGLSurfaceView.EndRecordingCallback{
                        override fun endRecordingOK() {
                            Log.i(logTag, "End recording OK")
                            // recording is cleared on the callback's thread, before the UI-thread
                            // check below runs.
                            recording = false
                            this@PicAndCameraActivity.runOnUiThread(object : Runnable {
                                override fun run() {
                                    // Clips shorter than 5 only show a toast and are not
                                    // previewed. For example, getCurrentTime of 3 gives the toast,
                                    // while 12 opens PVideoShowActivity with videoPath.
                                    if (recordLayout!!.getCurrentTime() < 5) {
                                        Toast.makeText(this@PicAndCameraActivity, "录制时间太短了", Toast.LENGTH_LONG).show()
                                    } else {
                                        showVideo(videoPath)
                                    }
                                }
                            })
                        }
                    }
            )
        } else {
            stopPending = true
        }
    }

    /**
     * The listener maps raw sensor degrees to one of four rotations and rewrites timeText only
     * when the rotation changes.
     */
    inner class OrientationListener(context: Context) : OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {

        private var rotation: Int = 0
        private var lastRotation: Int = 0

        override fun onOrientationChanged(orientation: Int) {
            // ORIENTATION_UNKNOWN, reported when the device lies flat, keeps the previous
            // rotation, so the comparison below sees no change.
            if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
                rotation = degreesToRotation(orientation)
            }
            if (lastRotation != rotation) {
                lastRotation = rotation
                // Rotations 0 and 180 share one label, and 90 and 270 share the other. Each update
                // is posted to the UI thread because sensor callbacks may arrive on another
                // thread.
                if (lastRotation == 0) {
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            timeText!!.setText("竖屏")
                        }
                    })
                } else if (lastRotation == 180) {
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            timeText!!.setText("竖屏")
                        }
                    })
                } else if (lastRotation == 90) {
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            timeText!!.setText("横屏")
                        }
                    })
                } else if (lastRotation == 270) {
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            timeText!!.setText("横屏")
                        }
                    })
                }
            }
        }

        // 将角度转成屏幕旋转的角度
        private fun degreesToRotation(degrees: Int): Int {

            // Buckets are centred on the four right angles. For example, 30 and 330 map to 0, 100
            // maps to 90, 200 maps to 180, and 300 maps to 270.
            return if (degrees > 315 || degrees <= 45) {
                0
            } else if (46 <= degrees && 135 >= degrees) {
                90
            } else if (136 <= degrees && 225 >= degrees) {
                180
            } else if (226 <= degrees && 315 >= degrees) {
                270
            } else {
                -1
            }
        }
    }

    /**
     * A nested class that holds the activity explicitly and updates its private fields through
     * that reference.
     */
    class RecordStartListener(private val activity: PicAndCameraActivity) : CameraRecordGLSurfaceView.StartRecordingCallback {
        override fun startRecordingOver(success: Boolean) {
            if (success)
                activity.runOnUiThread {
                    activity.recording = true
                    // Setting recording before checking stopPending lets stopRecording take its
                    // ending branch here instead of marking the stop as pending again.
                    if (activity.stopPending) activity.stopRecording()
                }
            // Logged for both outcomes. After a failed start, recording stays false, so a later
            // stop only sets stopPending.
            Log.i(activity.logTag, "开始录制啦 " + success)
        }
    }
}
