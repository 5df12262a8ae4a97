/*
 * Previews a recorded video before it is sent: a white title bar with a close icon, a black square
 * player one screen width tall just under it, and a retake/send button row centred in the space
 * left below. onCreate reads the path from the intent first, because initVideoView and the send
 * button both use videoPath. Close and send reopen PicAndCameraTurnActivity with code 100 or 200,
 * and send also passes the path back, while retake only finishes.
 */
package com.dalnorel

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import org.wysaid.library.R
import org.wysaid.view.VideoPlayerGLSurfaceView
import java.io.File

class PVideoShowActivity : AppCompatActivity() {

    private var rootLayout : RelativeLayout? = null
    private var titleLayout : NCommonTitleLayout? = null

    private var videoView : VideoPlayerGLSurfaceView? = null

    private var retakeIv : ImageView? = null
    private var sendIv : ImageView? = null

    private val logTag = "PVideoShowActivity"

    /**
     * Stays empty until loadVideoPath runs in onCreate.
     */
    private var videoPath: String = ""

    //加载视频路径
    fun loadVideoPath() {
        // A missing extra goes through nullToEmpty, so the field stays a non-null String.
        videoPath = ParamsUtil.instance.nullToEmpty(intent.getStringExtra("path"))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //加载视频路径
        loadVideoPath()

        // Inside this block the implicit receiver is the ParamsUtil instance, so layout helpers
        // are called unqualified and the activity has to be written as this@PVideoShowActivity.
        ParamsUtil.instance.apply {
            setImmersiveStatusBar(this@PVideoShowActivity)

            rootLayout = RelativeLayout(this@PVideoShowActivity)
            rootLayout?.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setContentView(rootLayout)

            val rules = HashMap<Int, Int>()

            titleLayout = NCommonTitleLayout(this@PVideoShowActivity)
            setRelativeRules(titleLayout!!, getMatchParent(), getWrapContent(), rules)
            rootLayout?.addView(titleLayout)
            titleLayout?.setBackgroundColor(Color.WHITE)
            titleLayout?.titleRl?.backIv?.setImageResource(R.drawable.libv_msg_guanbi)

            initVideoView()
            initControlButtons()

            //返回键
            titleLayout?.titleRl?.backIv?.setOnClickListener {
                startActivity(Intent(this@PVideoShowActivity, PicAndCameraTurnActivity::class.java).apply {
                    // With CLEAR_TOP and SINGLE_TOP, an existing PicAndCameraTurnActivity in the
                    // task is brought forward and the screens above it are cleared, so it gets
                    // this intent instead of a new instance being made.
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    putExtra("code", 100)
                })
                finish()
            }
        }
    }


    /**
     * Lets content draw under the status bar: on API 21 and up through layout flags and a
     * transparent bar colour, on API 19 and 20 through the translucent status flag, and not at all
     * below 19.
     */
    private fun setImmersiveStatusBar(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window: Window = activity.window
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //设置状态栏颜色
                window.statusBarColor = Color.TRANSPARENT;
            } else {
                val window: Window = activity.window
                val layoutParams: WindowManager.LayoutParams = window.attributes
                layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                window.attributes = layoutParams
            }
        }
    }

    private fun initVideoView() {
        val block = ParamsUtil.instance
        val rules = HashMap<Int, Int>()

        FrameLayout(this).apply {
            // Square with each side as wide as the screen, pushed down by the title height plus
            // the status bar height so it starts just under the title: a title of 120 and a status
            // bar of 60 give a top margin of 180.
            block.setRelativeLayout(this, block.getScreenWidth(), block.getScreenWidth(), block.getUnsetMargin(), block.getTitleHeight() + Constants.statusBarHeight, block.getUnsetMargin(), block.getUnsetMargin(), rules)
            setBackgroundColor(Color.BLACK)
            rootLayout?.addView(this)

            videoView = VideoPlayerGLSurfaceView(this@PVideoShowActivity)
            block.layoutFrame(videoView!!, block.getMatchParent(), block.getMatchParent(), block.getUnsetMargin(), block.getUnsetMargin(), block.getUnsetMargin(), block.getUnsetMargin())
            addView(videoView)

            // PreparedListener starts playback once the file is prepared.
            videoView?.setVideoUri(Uri.fromFile(File(videoPath)), PreparedListener(), PlaybackListener())
        }
    }

    private fun initControlButtons() {
        val block = ParamsUtil.instance
        val rules = HashMap<Int, Int>()

        val topHeight = block.getTitleHeight() + Constants.statusBarHeight + block.getScreenWidth()

        // Half the height left under the video once the button row is taken out, used as the row's
        // bottom margin so the row is centred in that gap: a screen of 1920 with title 120, status
        // 60, width 1080 and row 140 gives (1920 - 1260 - 140) / 2 = 260.
        val remainHeight = (block.getScreenHeight() - topHeight - block.scaleHeight(140f * 1.0f)) / 2

        // On screens too short for the video plus the row, the margin is clamped to 0 and the row
        // stays on the bottom edge.
        val hiddenHeight = if (remainHeight < 0) 0 else remainHeight

        LinearLayout(this@PVideoShowActivity).apply buttonLayout@{
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_HORIZONTAL
            rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            block.setRelativeLayout(
                this, block.getMatchParent(), block.scaleHeight(140f * 1.0f), block.getUnsetMargin(), block.getUnsetMargin(), block.getUnsetMargin(), hiddenHeight, rules)
            rootLayout?.addView(this)

            retakeIv = ImageView(this@PVideoShowActivity).apply {
                block.layoutLinear(this, block.scaleHeight(140f * 1.0f), block.scaleHeight(140f * 1.0f), block.getUnsetMargin(), block.getUnsetMargin(), block.getUnsetMargin(), block.getUnsetMargin())
                setImageResource(R.drawable.libv_chongpai)
                scaleType = ImageView.ScaleType.FIT_CENTER
                this@buttonLayout.addView(this)
            }

            sendIv = ImageView(this@PVideoShowActivity).apply {
                // The scaled 100 in the first margin slot is the only gap between the two buttons.
                block.layoutLinear(this, block.scaleHeight(140f * 1.0f), block.scaleHeight(140f * 1.0f), block.scaleHeight(100f * 1.0f), block.getUnsetMargin(), block.getUnsetMargin(), block.getUnsetMargin())
                setImageResource(R.drawable.libv_fasong_shipin)
                scaleType = ImageView.ScaleType.FIT_CENTER
                this@buttonLayout.addView(this)
            }
        }

        // Retake just closes the preview and passes nothing back.
        retakeIv?.setOnClickListener {
            finish()
        }
        sendIv?.setOnClickListener {
            // Send hands the path back with code 200, using the same flags as the close button.
            startActivity(Intent(this@PVideoShowActivity, PicAndCameraTurnActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("code", 200)
                putExtra("path", videoPath)
            })
            finish()
        }
    }


    /**
     * The player is paused and resumed along with the activity, and onDestroy releases it.
     */
    override fun onResume() {
        super.onResume()
        videoView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        videoView?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoView?.release()
    }
}
