/*
 * Shows a captured picture from the file path passed in the intent and offers close, retake and
 * send. onCreate reads the path, makes the status bar transparent, then builds a title bar, a
 * black square frame holding a GL image view, and a bottom row of two buttons inside one
 * RelativeLayout. The image is decoded by Glide and handed to the GL view. Close and send both
 * return to PicAndCameraTurnActivity with codes 100 and 200, send also carrying the path; retake
 * only finishes. loadPath must run before loadImage, because the Glide request reads path.
 */
package com.dalnorel

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

import java.io.File

import org.wysaid.library.R
import org.wysaid.view.ImageGLSurfaceView

class PicShowActivity : AppCompatActivity() {
    private val TAG = "PicShowActivity"

    /**
     * Parent of the title bar, the image frame and the action row, all placed by rules and margins
     * computed in code.
     */
    private var root: RelativeLayout? = null
    private var titleLayout: NCommonTitleLayout? = null

    private var glView: ImageGLSurfaceView? = null
    private var cameraIcon: ImageView? = null
    private var shareIcon: ImageView? = null

    /**
     * Filled by loadPath before loadImage reads it, and sent back unchanged by the send button.
     */
    private var path: String = ""

    fun loadPath() {
        var paramsUtil = ParamsUtil.instance
        path = paramsUtil.nullToEmpty(intent.getStringExtra("path"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        loadPath()
        // Content now starts at the very top of the screen, which is why the image frame is pushed
        // down by statusBarHeight plus the title height.
        applyTransparentStatus(this)

        root = RelativeLayout(this)
        root?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setContentView(root)

        var paramsUtil = ParamsUtil.instance
        var ruleMap = HashMap<Int, Int>()

        titleLayout = NCommonTitleLayout(this)
        // ruleMap is empty here, so the title bar takes the default top-left position of a
        // RelativeLayout child.
        paramsUtil.setRelativeRules(titleLayout!!,
            paramsUtil.getMatchParent(),
            paramsUtil.getWrapContent(),
            ruleMap
        )
        root?.addView(titleLayout)
        titleLayout?.setBackgroundColor(0xFFFFFFFF.toInt())
        titleLayout?.titleRl?.backIv?.setImageResource(R.drawable.libv_msg_guanbi)

        // setupActions works out the frame's bottom again from screen width and title and status
        // bar heights instead of reading the frame's layout, so both must stay in step.
        loadImage()
        setupActions()

        titleLayout?.titleRl?.backIv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent = Intent(this@PicShowActivity, PicAndCameraTurnActivity::class.java)
                // With CLEAR_TOP and SINGLE_TOP, a PicAndCameraTurnActivity already in the task is
                // brought forward, activities above it are removed and it gets this intent through
                // onNewIntent instead of being recreated.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                // Code 100 marks the close button; send uses 200 and adds the path.
                intent.putExtra("code", 100)
                startActivity(intent)
                finish()
            }

        })
    }

    // 设置为透明状态栏
    private fun applyTransparentStatus(activity: Activity) {
        // Below KitKat nothing is changed and the status bar keeps its default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window = activity.window
                val decorView = window.decorView
                //两个flag要结合使用，表示让应用的主体内容占用系统状态栏的空间
                val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                decorView.systemUiVisibility = option
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for the statusBarColor set next to
                // take effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.TRANSPARENT
            } else {
                val window = activity.window
                val attributes = window.attributes
                // KitKat has no statusBarColor, so the translucent status flag is used instead; it
                // also lets content reach under the bar.
                val flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                attributes.flags = attributes.flags or flagTranslucentStatus
                window.attributes = attributes
            }
        }
    }

    private fun loadImage() {
        var paramsUtil = ParamsUtil.instance
        var ruleMap = HashMap<Int, Int>()

        val frame = FrameLayout(this)
        // A square of screen width on each side, pushed down by statusBarHeight plus the title
        // height so it starts just below the title bar.
        paramsUtil.setRelativeLayout(
            frame,
            paramsUtil.getScreenWidth(),
            paramsUtil.getScreenWidth(),
            paramsUtil.getUnsetMargin(),
            Constants.statusBarHeight + paramsUtil.getTitleHeight(),
            paramsUtil.getUnsetMargin(),
            paramsUtil.getUnsetMargin(),
            ruleMap
        ) // 处理其中glview
        frame.setBackgroundColor(Color.BLACK)
        root?.addView(frame)

        glView = ImageGLSurfaceView(this)
        paramsUtil.layoutFrame(
            glView!!,
            paramsUtil.getMatchParent(),
            paramsUtil.getMatchParent(),
            paramsUtil.getUnsetMargin(),
            paramsUtil.getUnsetMargin(),
            paramsUtil.getUnsetMargin(),
            paramsUtil.getUnsetMargin()
        )
        frame.addView(glView)

        // 加载图片呈现到glview上
        Glide.with(this)
            .asBitmap()
            .load(File(path))
            .apply(
                RequestOptions().skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .dontAnimate()
            )
            .into(object : CustomViewTarget<View, Bitmap>(frame) {
                // Glide sizes the request from the frame given to CustomViewTarget; the memory
                // cache is skipped, only the decoded resource is cached on disk, and no fade is
                // applied before the bitmap goes straight to the GL view.
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    glView?.setImageBitmap(resource)
                }

                override fun onResourceCleared(placeholder: Drawable?) {

                }

                // Failures are silent: nothing is shown or logged and the GL view receives no
                // bitmap.
                override fun onLoadFailed(errorDrawable: Drawable?) {

                }

            })
    }

    private fun setupActions() {
        var paramsUtil = ParamsUtil.instance
        var ruleMap = HashMap<Int, Int>()

        // The frame's top offset plus its height, that is, the distance in pixels from the top of
        // the screen to the bottom of the square image.
        val top = paramsUtil.getTitleHeight() + Constants.statusBarHeight + paramsUtil.getScreenWidth() // 处理其中glview

        // 处理下边的按钮布局
        var marginTop = (paramsUtil.getScreenHeight() - top - paramsUtil.scaleHeight(140f)) / 2
        // Example: screen height 1920, top 1290 and a scaled row height of 140 give (1920 - 1290 -
        // 140) / 2 = 245; a screen shorter than top plus the row would give a negative value,
        // which is clamped to 0.
        if (marginTop < 0) {
            marginTop = 0
        }

        val action = LinearLayout(this)
        action.orientation = LinearLayout.HORIZONTAL
        action.gravity = Gravity.CENTER_HORIZONTAL
        // The row is anchored to the bottom of the root, and its height matches one icon.
        ruleMap[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        paramsUtil.setRelativeLayout(
            action,
            paramsUtil.getMatchParent(),
            paramsUtil.scaleHeight(140f),
            paramsUtil.getUnsetMargin(),
            paramsUtil.getUnsetMargin(),
            paramsUtil.getUnsetMargin(),
            marginTop,
            ruleMap
        ) // 处理其中内部按钮
        root?.addView(action)

        cameraIcon = ImageView(this)
        paramsUtil.layoutLinear(
            cameraIcon!!,
            paramsUtil.scaleHeight(140f),
            paramsUtil.scaleHeight(140f),
            paramsUtil.getUnsetMargin(),
            paramsUtil.getUnsetMargin(),
            paramsUtil.getUnsetMargin(),
            paramsUtil.getUnsetMargin()
        )
        cameraIcon?.setImageResource(R.drawable.libv_chongpai)
        cameraIcon?.scaleType = ImageView.ScaleType.FIT_CENTER
        action.addView(cameraIcon)

        shareIcon = ImageView(this)
        // Same size as the camera icon; unlike it, it receives a scaled 100 as its first margin
        // argument.
        paramsUtil.layoutLinear(
            shareIcon!!,
            paramsUtil.scaleHeight(140f),
            paramsUtil.scaleHeight(140f),
            paramsUtil.scaleHeight(100f),
            paramsUtil.getUnsetMargin(),
            paramsUtil.getUnsetMargin(),
            paramsUtil.getUnsetMargin()
        )
        shareIcon?.setImageResource(R.drawable.libv_fasong_shipin)
        shareIcon?.scaleType = ImageView.ScaleType.FIT_CENTER
        action.addView(shareIcon)

        cameraIcon?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Retake only closes this screen and returns to the activity below it, with no
                // code or path.
                finish()
            }
        })

        shareIcon?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent = Intent(this@PicShowActivity, PicAndCameraTurnActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                // Code 200 marks sending, and the intent carries the same path this screen was
                // opened with.
                intent.putExtra("code", 200)
                intent.putExtra("path", path)
                startActivity(intent)
                finish()
            }

        })
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }
}
