/*
 * Shows one image full-screen in a zoomable view over a translucent backdrop, with optional share,
 * save-to-drive and save-original controls. The view tree is built in code by createContentView;
 * initLoadingData then reads the launch extras, registers the save-result receiver and creates the
 * share helper; initView and initData read those fields, so they rely on initLoadingData having
 * run first. Remote images load through Glide and local paths are decoded directly, and the
 * loading overlay is hidden once either finishes or fails. Saving the original goes to
 * BigImageSaveService, whose result comes back as a "SaveSchoolPicAction" broadcast. The drive
 * save goes through a folder picker and comes back through onActivityResult.
 */
package com.melnodex.model_teach

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.valtarex.baseview.BaseActivity
import com.valtarex.course.ShareHelper
import com.valtarex.image.ImageLoader2
import com.valtarex.model.CreateShareFileModel
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.melnodex.model_teach.service.BigImageSaveService
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.FileUtils
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.TouchImageView

/******************************************************************************
 ** 描述：显示图片详情的页面
 ******************************************************************************/
@Route(path = "/teach/SingleShowBigImageAct")
class SingleShowBigImageActivity : BaseActivity(){
    /** 显示图片控件*/
    private lateinit var touchImageView: TouchImageView
    /**最外层布局*/
    private lateinit var rootLayout: RelativeLayout
    /** 分享布局*/
    private lateinit var shareLayout: LinearLayout
    /** 分享按钮 */
    private lateinit var shareButton:AppCompatImageView
    /** 保存至dropBox按钮 */
    private lateinit var dropBoxSaveButton:AppCompatImageView
    /** 加载进度提示布局*/
    private lateinit var loadingLayout: BaseLinearLayout
    /** 加载文字提示*/
    private lateinit var loadingText: AppCompatTextView
    /** 加载原图按钮*/
    private lateinit var loadImageButton:AppCompatImageView
    /**广播接收器，接收保存图片结果的广播 */
    private lateinit var downloadReceiver: BigImageDownloadReceiver
    /** 数据管理类 */
    private lateinit var dbPresenter: ShareHelper
    /** 图片url*/
    private var imageUrl:String = ""
    /** 从哪来*/
    private var from:String = ""
    /**文件大小*/
    private var fileSize:Long = 0
    /** 文件名*/
    private var fileName:String = ""
    /** 数据id */
    private var cellId:String = ""
    /** view的宽高、位置*/
    private var imageX:Int = 0
    /**
     * Together with imageX these come from the ImageXLocation, ImageYLocation, ImageWidth and
     * ImageHeight extras and default to 0; initData passes them to setOriginLocation, height
     * before width.
     */
    private var imageY:Int = 0
    private var imageWidth:Int = 0
    private var imageHeight:Int = 0

    /**
     * Read from the IsUseSave extra; when false, initView hides the load-original button.
     */
    private var useSave:Boolean = false

    /**
     * No layout resource is given here; the whole view tree comes from createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * 隐藏加载原图按钮
     */
    private fun hideLoadImageButton(){
        loadImageButton.visibility = View.GONE
    }

    /********************************************************
     ** 功能：显示加载提示
     ******************************************************** */
    private fun showLoading(text:String){
        loadingLayout.visibility = View.VISIBLE
        loadingText.text = text
    }

    /**
     * 开始保存大图
     */
    private fun startBigImageSave(url:String?){
        // Disabling the button blocks a second save while one is running; the broadcast receiver
        // re-enables it when a result arrives.
        loadImageButton.isEnabled = false
        showLoading(getString(R.string.big_image_saving))
        // If a service instance already exists, the save goes to it directly. Otherwise the
        // service is started with the URL. Its receiveAction must match the action registered in
        // initLoadingData and checked in the receiver.
        BigImageSaveService.getInstance()?.apply {
            enqueueKeyword(url)
        }?:apply {
            activityContext.startService(Intent(activityContext, BigImageSaveService::class.java).apply {
                putExtra("picUrl", url)
                putExtra("receiveAction", "SaveSchoolPicAction")
                putExtra("downloadDir", "DTCache")
                putExtra("downloadTag", "Sp")
            })
        }
    }

    /**
     * 保存文件到网盘
     */
    private fun saveToNetDisk(folders:String){
        // folders is the value the picker returned; it can be empty when the result carried no
        // "folder" extra. The file type 2 here matches the fileType used for the share model in
        // initView.
        showProgress(false)
        ApiClient.addCloudFile(
            folders,
            fileName,
            imageUrl,
            2,
            fileSize
        ){code,_,_->
            cancelProgress()
            // Only code 1 shows a confirmation; any other code just closes the progress dialog
            // with no message.
            when(code){
                1->ToastUtils.showToast("已保存到网盘")
            }
            false
        }
    }


    /**
     * 创建自定义内容布局
     */
    override fun createContentView(): View {
        val params = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        val addRules:HashMap<Int,Int> = HashMap()
        /**创建最外层布局*/
        rootLayout = createViewUtil.createRelativeLayout(activityContext)
        // ARGB colour with alpha 0x99, a partly transparent black backdrop behind the image.
        rootLayout.setBackgroundColor(0x99000000.toInt())
        /** 图片显示控件 */
        touchImageView = TouchImageView(activityContext)
        // Views built in code have no resource id, so the object hash code is used to give each
        // one an id.
        touchImageView.id = touchImageView.hashCode()
        params.applyDefaultLayoutParams(params.getTypeRelative(),touchImageView,params.getMatchParent(),params.getMatchParent(),params.getDefaultMargin(),params.getDefaultMargin())
        rootLayout.addView(touchImageView)
        /** 右侧按钮布局 */
        shareLayout = LinearLayout(activityContext)
        shareLayout.orientation = LinearLayout.VERTICAL
        addRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        addRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        // ALIGN_PARENT_END exists only from API 17, so older devices get only ALIGN_PARENT_RIGHT.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) addRules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        params.setRelativeRules(shareLayout,params.getWrapContent(),params.getWrapContent(),params.getDefaultMargin(),params.getDefaultMargin(),params.getWidthPx(21f),params.getDefaultMargin(),addRules)
        rootLayout.addView(shareLayout)
        shareButton = AppCompatImageView(activityContext)
        params.applyDefaultLayoutParams(params.getTypeLinear(),shareButton,params.getHeightPx(88f),params.getHeightPx(88f),params.getDefaultMargin(),params.getDefaultMargin())
        shareButton.setImageResource(R.drawable.fenxiang_dihui)
        shareLayout.addView(shareButton)
        dropBoxSaveButton = AppCompatImageView(activityContext)
        params.applyDefaultLayoutParams(params.getTypeLinear(),dropBoxSaveButton,params.getHeightPx(88f),params.getHeightPx(88f),params.getDefaultMargin(),params.getHeightPx(21f))
        dropBoxSaveButton.setImageResource(R.drawable.dropbox_save1)
        shareLayout.addView(dropBoxSaveButton)
        /**加载进度显示布局*/
        loadingLayout = BaseLinearLayout(activityContext)
        loadingLayout.id = loadingLayout.hashCode()
        // Making the overlay focusable and clickable lets it take the taps that land on it while
        // it is shown.
        loadingLayout.isFocusable = true
        loadingLayout.isClickable = true
        // A single square size drives the overlay box, the spinner at one third of it, the corner
        // radius and the text size, so all of them scale together.
        val loadingSize = params.getHeightPx(300f)
        addRules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        params.setRelativeRulesOnly(loadingLayout,loadingSize,loadingSize,addRules)
        loadingLayout.orientation = LinearLayout.VERTICAL
        loadingLayout.gravity = Gravity.CENTER
        loadingLayout.background = GradientDrawable().apply{
            setColor(0x80000000.toInt())
            cornerRadius = params.safeDivide(loadingSize.toFloat(),16f,300f)
        }
        rootLayout.addView(loadingLayout)
        /**加载进度动画*/
        val progressBar = ProgressBar(activityContext,null,android.R.attr.progressBarStyleLarge)
        params.applyDefaultLayoutParams(params.getTypeLinear(),progressBar,loadingSize / 3,loadingSize / 3,params.getDefaultMargin(),params.getDefaultMargin())
        progressBar.isIndeterminate = true
        // Tinting the spinner white needs API 21; on older devices it keeps its default colour.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) progressBar.indeterminateTintList = ColorStateList.valueOf(0xFFFFFFFF.toInt())
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) progressBar.indeterminateTintMode = PorterDuff.Mode.SRC_ATOP
        loadingLayout.addView(progressBar)
        /**加载进度提示文字*/
        loadingText = AppCompatTextView(activityContext)
        loadingText.id = loadingText.hashCode()
        params.applyLayoutParams(params.getTypeLinear(),loadingText,params.getWrapContent(),params.getWrapContent(),params.getWidthPx(15f),params.getHeightPx(30f),params.getWidthPx(15f),params.getDefaultMargin())
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX,params.safeDivide(loadingSize.toFloat(),28f,300f))
        // -0x1 is the int 0xFFFFFFFF, opaque white.
        loadingText.setTextColor(-0x1)
        loadingText.setSingleLine()
        loadingText.maxLines = 1
        loadingText.ellipsize = TextUtils.TruncateAt.END
        loadingText.text = activityContext.getString(R.string.big_image_loading)
        loadingLayout.addView(loadingText)
        /**加载原图按钮*/
        loadImageButton = AppCompatImageView(activityContext)
        loadImageButton.id = loadImageButton.hashCode()
        loadImageButton.setImageResource(R.drawable.load_big_image)
        addRules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        addRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) addRules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        params.setRelativeRules(loadImageButton,params.getHeightPx(160f),params.getHeightPx(60f),params.getDefaultMargin(),params.getDefaultMargin(),params.getWidthPx(30f),params.getHeightPx(30f),addRules)
        rootLayout.addView(loadImageButton)
        return rootLayout
    }

    override fun initData() {
        Logger.e("ShowImage","initLoad() mImageUrl:$imageUrl")
        try {
            // With an empty URL nothing loads; initView already finishes the activity in that
            // case.
            if (imageUrl.isNotEmpty()) {
                val screenWidth = ScreenUtils.getScreenWidth(activityContext)
                val screenHeight = ScreenUtils.getScreenHeight(activityContext)
                when {
                    (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) -> {
                        Logger.e("ShowImage", "mImageUrl:$imageUrl    mFileSize:$fileSize")
                        val loadUrl = when{
                            (fileSize in 1..(1024*1024*20)) -> {
                                ImageLoader2.getInstanceLazy().sizedUrl(imageUrl, screenWidth)
                            }
                            imageUrl.contains("?") -> {
                                imageUrl.substring(0,imageUrl.indexOf("?"))
                            }
                            else -> imageUrl
                        }
                        Logger.e("ShowImage", "deal mImageUrl:$loadUrl")
                        // Memory cache is skipped and only the final resource is kept on disk, so
                        // reopening the same URL reads from disk rather than from memory.
                        Glide.with(this).load(loadUrl).apply(
                            RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .dontAnimate()
                        ).listener(object : RequestListener<Drawable> {
                            override fun onResourceReady(resource: Drawable?,
                                                         model: Any?,
                                                         target: Target<Drawable>?,
                                                         dataSource: DataSource?,
                                                         isFirstResource: Boolean): Boolean {
                                Logger.e("ShowImage","onResourceReady  resource:${resource == null}  dataSource:${dataSource == null}  isFirstResource:$isFirstResource")
                                // Only BitmapDrawable results are pushed into the view here.
                                // Because the listener returns false, Glide still delivers every
                                // result into touchImageView through into().
                                if (resource is BitmapDrawable) {
                                    touchImageView.setImageBitmap((resource as BitmapDrawable).bitmap)
                                }
                                loadingLayout.visibility = View.GONE
                                return false
                            }

                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                Logger.e("ShowImage","onLoadFailed  isFirstResource:$isFirstResource")
                                // On failure the overlay is hidden and the view keeps whatever it
                                // showed before; no message is given.
                                loadingLayout.visibility = View.GONE
                                return false
                            }
                        }
                        ).into(touchImageView)
                    }
                    else -> {
                        touchImageView.setImageBitmap(app.display.FileUtil.decodeSampledBitmap(imageUrl, screenWidth, screenHeight))
                        loadingLayout.visibility = View.GONE
                    }
                }
                // This runs on both the remote and local paths, right after the load starts; the
                // Glide load may still be in progress. Note the order: height is passed before
                // width.
                touchImageView.setOriginLocation(imageX, imageY, imageHeight, imageWidth)
            }
        }catch(e:Exception){
            // Any exception during setup is only printed; if it is thrown before the overlay is
            // hidden, the loading overlay stays on screen.
            e.printStackTrace()
        }
    }

    override fun initView() {
        when {
            // A missing or empty ShowImageUrl extra ends the screen at once with a warning.
            imageUrl.isEmpty() -> {
                ToastUtils.showWarning("图片地址为空！")
                this.finish()
            }
            else -> {
                // The load-original button is hidden unless saving is allowed. Its click handler
                // is still attached below.
                if(!useSave) hideLoadImageButton()

                // Only these three from values show the side buttons. All other sources make the
                // column INVISIBLE, so it keeps its space in the layout but cannot be seen.
                if(from == "im"
                        || from == "MyDropBoxActivity"
                        || from == "OutWebJump"){
                    shareLayout.visibility = View.VISIBLE

                    // When opened from MyDropBoxActivity, the save-to-drive button is hidden and
                    // only share remains.
                    if(from == "MyDropBoxActivity"){
                        dropBoxSaveButton.visibility = View.GONE
                    }else{
                        dropBoxSaveButton.visibility = View.VISIBLE
                    }
                }else{
                    shareLayout.visibility = View.INVISIBLE
                }

                dropBoxSaveButton.setOnClickListener {
                    if(CommonUtils.isFastClick(300))
                        return@setOnClickListener

                    // Request code 999 must match the check in onActivityResult, which then calls
                    // saveToNetDisk with the folder that was picked.
                    ARouter.getInstance().build("/jduo/MyDropBoxSaveAct")
                            .navigation(activityContext,999)
                }

                shareButton.setOnClickListener {
                    if(CommonUtils.isFastClick(300))
                        return@setOnClickListener

                    val list = arrayListOf<CreateShareFileModel>()

                    // The share list always holds exactly this one image, built from the extras
                    // read in initLoadingData.
                    list.add(CreateShareFileModel(fileId = cellId, fileName = fileName, fileSize = fileSize, fileUrl = imageUrl, fileType = 2))

                    dbPresenter.showPasswordDialog(list)
                }

                loadImageButton.setOnClickListener {
                    // This button ignores repeat taps within 500 ms, longer than the 300 ms used
                    // for the other buttons.
                    if(CommonUtils.isFastClick(500))
                        return@setOnClickListener

                    if(imageUrl.isNotEmpty())
                        startBigImageSave(imageUrl)
                }
            }
        }
    }

    override fun initSystem() {
        super.initSystem()
        // Hides the status bar so the image covers the whole screen.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // The receiver is registered before the extras are read and is unregistered in onDestroy.
        // Its filter action must stay the same as the receiveAction passed to the service and the
        // action checked in onReceive.
        downloadReceiver = BigImageDownloadReceiver()
        /* 注册下载网络或图片的结果接受广播，直到 onDestroy */
        registerReceiver(downloadReceiver, IntentFilter("SaveSchoolPicAction"))

        // Missing string extras become empty strings and missing numbers become 0 or false, so
        // later code never sees null.
        intent?.apply {
            imageUrl = getStringExtra("ShowImageUrl") ?: ""
            fileSize = getLongExtra("FileSize", 0)
            imageX = getIntExtra("ImageXLocation", 0)
            imageY = getIntExtra("ImageYLocation", 0)
            imageWidth = getIntExtra("ImageWidth", 0)
            imageHeight = getIntExtra("ImageHeight", 0)
            useSave = getBooleanExtra("IsUseSave",false)
            fileName = getStringExtra("name") ?: ""
            cellId = getStringExtra("cellId") ?: ""
            from = getStringExtra("from") ?: ""
        }

        // The listener is never removed, so it runs on every layout pass and keeps the view's
        // recorded size current. Note that it passes height before width.
        touchImageView.viewTreeObserver.addOnGlobalLayoutListener {
            touchImageView.setViewSize(touchImageView.height,touchImageView.width)
        }

        dbPresenter = ShareHelper(activityContext,this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The picker must return exactly 200 as its result code; the standard RESULT_OK (-1) is
        // not accepted. Missing data or a missing folder extra gives an empty folder string.
        if(requestCode == 999 && resultCode == 200 ) {
            val folder = data?.getStringExtra("folder")?: ""
            saveToNetDisk(folder)
        }
    }

    override fun onDestroy() {
        /** 注销下载网络或图片的结果接受广播 */
        unregisterReceiver(downloadReceiver)
        super.onDestroy()
    }

    /**
     * Handles the result of a save started by startBigImageSave. It clears the loading state and
     * reports success or failure with a toast.
     */
    inner class BigImageDownloadReceiver:BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent?) {
            // The handling is wrapped in runOnUiThread because it touches views. Exceptions raised
            // inside are only printed.
            runOnUiThread{
                try {
                    intent?.apply {
                        val action = getAction()
                        // A missing saveStatus extra counts as a failure.
                        val saveStatus = getBooleanExtra("saveStatus",false)
                        when{
                            // Only the save-result action is handled; any other action is ignored.
                            CommonUtils.isEqualOrBothEmpty(action, "SaveSchoolPicAction") -> {
                                loadingLayout.visibility = View.GONE
                                loadImageButton.isEnabled = true
                                // After any result, success or failure, the load-original button
                                // is re-enabled but hidden, so it cannot be used again on this
                                // screen.
                                loadImageButton.visibility = View.GONE
                                if(saveStatus){
                                    ToastUtils.showToast(getString(R.string.big_image_save_success))
                                }else{
                                    ToastUtils.showToast(getString(R.string.big_image_save_fail))
                                }
                            }
                        }
                    }
                }catch(e:Exception){
                    e.printStackTrace()
                }
            }
        }
    }
}
