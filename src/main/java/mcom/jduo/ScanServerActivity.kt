/*
 * Builds a scanning screen entirely in code, since getLayoutId returns 0 and createContentView
 * supplies the view tree. The tree is a CameraPreview and a ScanView filling the root, a title bar
 * with an album button, a tip banner and a hidden decoding panel. Live results reach scanCallback,
 * which onResume registers on cp before cp.start(); it plays a sound, calls cp.setFlash(false) and
 * opens the result popup. The album path goes pick (request 11), then square crop into one fixed
 * temp file (request 6709), then a background decode with three fallbacks, then the same popup.
 * Closing the popup in either way finishes the activity.
 */
package mcom.jduo

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import cn.bertsir.zbar.CameraPreview
import cn.bertsir.zbar.Qr.ScanResult
import cn.bertsir.zbar.Qr.Symbol
import cn.bertsir.zbar.QrConfig
import cn.bertsir.zbar.ScanCallback
import cn.bertsir.zbar.utils.GetPathFromUri
import cn.bertsir.zbar.utils.QRUtils
import cn.bertsir.zbar.view.ScanView

import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ColorPalette
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.soundcloud.android.crop.Crop
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtil
import mcom.jduo.view.QrCodeResultPopup

import java.io.File

/**
 * 功能描述：客服扫码页面
 *
 */
@Route(path = "/jduo/ScanServerActivity")
class ScanServerActivity : BaseActivity(), ScaleGestureDetector.OnScaleGestureListener, View.OnClickListener {

    /**
     * 照明控制
     */
    private lateinit var cp: CameraPreview
    private lateinit var sv: ScanView

    /**
     * 选取图片
     */
    private lateinit var btnAlbum: AppCompatTextView

    /**
     * 解码布局
     */
    private lateinit var llScanDecoding: LinearLayout

    /**
     * 其他
     */
    private lateinit var mScaleGestureDetector: ScaleGestureDetector
    /**
     * Created in initView and released in onDestroy, so onDestroy needs initView to have run or
     * the lateinit access throws.
     */
    private lateinit var soundPool: SoundPool
    /**
     * Holds the same fixed path that getCropTempPath returns. onActivityResult rebuilds that path
     * itself rather than reading this field.
     */
    private lateinit var uriCropFile: Uri

    /**
     * Sets the static Symbol fields that the scanning library reads. It also locks to portrait
     * only when the current orientation is landscape, so a portrait start requests nothing.
     */
    override fun initSystem() {
        super.initSystem()

        // 保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        val mConfiguration = resources //获取设置的配置信息
        val ori = mConfiguration.configuration.orientation //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // These values are written to shared static fields, so they affect any other user of
        // Symbol in the process.
        Symbol.scanType = 1
        Symbol.scanFormat = 13
        Symbol.doubleEngine = true

        // Screen size is measured once here; later size changes are not written back to Symbol.
        Symbol.screenWidth = QRUtils.getInstance().getScreenWidth(this)
        Symbol.screenHeight = QRUtils.getInstance().getScreenHeight(this)
    }

    override fun getLayoutId(): Int = 0

    /**
     * Builds every view by hand. It must run before initView, initData and initViews, which touch
     * the lateinit views cp, sv, btnAlbum and llScanDecoding assigned here.
     */
    override fun createContentView(): View? {
            val paramsUtil = ParamsUtil.getInstanceLazy()
            val createViewUtil = CreateViewUtil.getInstanceLazy()
            // One map is reused for all views and never cleared. Each later apply call therefore
            // receives the earlier entries too; for example, llScanDecoding gets CENTER_IN_PARENT
            // plus BELOW, CENTER_VERTICAL and ALIGN_PARENT_RIGHT.
            val mParams = HashMap<Int, Int>()

            val mRootLayout = RelativeLayout(activityContext)
            mRootLayout.layoutParams = ViewGroup
                    .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT)
            mRootLayout.setBackgroundColor(0)

            // 实例化CameraPreview
            cp = CameraPreview(activityContext)
            // Ids come from hashCode so that relative rules such as BELOW can point at a view; the
            // same pattern is used for sv, commonLayout and llScanDecoding.
            cp.id = cp.hashCode()
            paramsUtil.applyLayout(
                    paramsUtil.getModeRelative(),
                    cp,
                    paramsUtil.getMatchParent(),
                    paramsUtil.getMatchParent(),
                    paramsUtil.getNoMargin(),
                    paramsUtil.getNoMargin())
            mRootLayout.addView(cp)

            // 实例化ScanView
            sv = ScanView(activityContext)
            sv.id = sv.hashCode()
            paramsUtil.applyLayout(
                    paramsUtil.getModeRelative(),
                    sv,
                    paramsUtil.getMatchParent(),
                    paramsUtil.getMatchParent(),
                    paramsUtil.getNoMargin(),
                    paramsUtil.getNoMargin())
            mRootLayout.addView(sv)

            val titleLayout = CommonTitleLayout(activityContext)
            titleLayout.titleTv.text = activityContext.getString(R.string.capture_show_title)
            // 选择图片
            btnAlbum = createViewUtil.createSingleLineTextView(activityContext, ColorPalette.getColorBlueGray(), paramsUtil.scaleHeight(28f), null)
            // Pins the album button to the right edge of the title bar, vertically centred, with a
            // scaled 30 end margin.
            mParams[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            mParams[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            // ALIGN_PARENT_END only exists from API 17, so older devices rely on
            // ALIGN_PARENT_RIGHT alone.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mParams[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            paramsUtil.applyRelativeLayoutRules(btnAlbum, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(),
                    paramsUtil.getNoMargin(), paramsUtil.getNoMargin(),
                    paramsUtil.scaleWidthInt(30f), paramsUtil.getNoMargin(), mParams)
            btnAlbum.text = activityContext.getString(R.string.scan_album)
            titleLayout.addView(btnAlbum)
            // The title layout is wrapped before it is added, and the wrapper's id is what the tip
            // banner is placed BELOW.
            val commonLayout = createViewUtil.createTitledLayout(activityContext, titleLayout)
            commonLayout.id = commonLayout.hashCode()
            mRootLayout.addView(commonLayout)


            // 扫码条提示
            val mTipTv = createViewUtil.createSingleLineTextView(activityContext, -0x1, paramsUtil.scaleHeight(36f), null)
            // Places the banner under the title wrapper; it is full width and a scaled 100 tall.
            mParams[RelativeLayout.BELOW] = commonLayout.getId()
            paramsUtil.applyRelativeSizeRules(mTipTv, paramsUtil.getMatchParent(), paramsUtil.scaleHeightInt(100f), mParams)
            mTipTv.setBackgroundColor(0xff4990e2.toInt())
            mTipTv.gravity = Gravity.CENTER
            mTipTv.text = activityContext.getString(R.string.customer_services_check_qrcode)
            mRootLayout.addView(mTipTv)

            //decode提示
            llScanDecoding = LinearLayout(activityContext)
            llScanDecoding.id = llScanDecoding.hashCode()
            llScanDecoding.orientation = LinearLayout.VERTICAL
            llScanDecoding.gravity = Gravity.CENTER
            // Focusable and clickable, so while visible the panel takes touches in its own area
            // instead of passing them to the views beneath.
            llScanDecoding.isFocusable = true
            llScanDecoding.isClickable = true
            mParams[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
            // A square of scaled 260 by 260 with rounded corners of scaled 10, centred in the
            // root.
            paramsUtil.applyRelativeSizeRules(llScanDecoding, paramsUtil.scaleHeightInt(260f), paramsUtil.scaleHeightInt(260f), mParams)
            llScanDecoding.background = GradientDrawable().apply {
                cornerRadius = paramsUtil.scaleHeight(10f)
                setColor(0xc1333333.toInt())
            }
            mRootLayout.addView(llScanDecoding)

            val mLoadingScan = ProgressBar(activityContext)
            // The spinner look comes from the pb_loading_scan drawable set as the indeterminate
            // drawable.
            mLoadingScan.isIndeterminate = false
            mLoadingScan.indeterminateDrawable = ContextCompat.getDrawable(activityContext, R.drawable.pb_loading_scan)
            paramsUtil.applyLayout(paramsUtil.getModeLinear(), mLoadingScan, paramsUtil.scaleHeightInt(80f), paramsUtil.scaleHeightInt(80f), paramsUtil.getNoMargin(), paramsUtil.getNoMargin())
            llScanDecoding.addView(mLoadingScan)

            val mDecodeTv = createViewUtil.createSingleLineTextView(activityContext, -0x1, paramsUtil.scaleHeight(24f), TextUtils.TruncateAt.END)
            paramsUtil.applyLayout(paramsUtil.getModeLinear(), mDecodeTv, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getNoMargin(), paramsUtil.scaleHeightInt(19f))
            mDecodeTv.text = activityContext.getString(R.string.scan_decoding)
            llScanDecoding.addView(mDecodeTv)

            // Starts hidden. decodePickedImage shows it and hideDecodingLayout hides it again.
            llScanDecoding.visibility = View.GONE

            return mRootLayout
        }

    /**
     * Sets up the beep pool, styles sv and creates the pinch detector. The detector must exist
     * before onTouchEvent fires, since that method uses it unconditionally.
     */
    override fun initView() {
        // 加载声音资源
        val AbuildVersion = Build.VERSION.SDK_INT
        if (AbuildVersion >= Build.VERSION_CODES.LOLLIPOP) {
            val attributes = AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_SYSTEM)
                    .build()

            // SoundPool.Builder needs API 21, so older devices use the deprecated constructor in
            // the else branch.
            soundPool = SoundPool.Builder()
                    .setMaxStreams(10)//传入音频数量

                    .setAudioAttributes(attributes)//设置音频流的合适的属性
                    .build()
        } else {
            /**
             * 第一个参数：int maxStreams：SoundPool对象的最大并发流数
             * 第二个参数：int streamType：AudioManager中描述的音频流类型
             * 第三个参数：int srcQuality：采样率转换器的质量。目前没有效果。使用0作为默认值。
             */
            soundPool = SoundPool(10, AudioManager.STREAM_SYSTEM, 5)
        }
        //load 返回一个soundID
        soundPool.load(activityContext, QrConfig.getDing_path(), 1)

        // Styling only. The scanning itself is started in initViews with sv.startScan().
        sv.setType(1)
        sv.setCornerColor(0xff5489ff.toInt())
        sv.setLineSpeed(3000)
        sv.setLineColor(0xff5499ff.toInt())
        mScaleGestureDetector = ScaleGestureDetector(activityContext, this)
    }

    /**
     *- 功能描述：onScale
     *- 函数名称：onScale
     *- 参　　数：detector
     *- 返 回 值：boolean
     *- 异　　常：
     *
     */
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // toInt truncates toward zero, so a factor of 1.4 passes 1 to setZoom and 0.8 passes 0.
        val scale = detector.scaleFactor.toInt()
        cp.setZoom(scale)
        // Returning false tells the detector not to reset its baseline, so scaleFactor keeps
        // growing from the start of the pinch rather than per event.
        return false
    }

    override fun initData() {
        // 选择图片
        btnAlbum.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Taps that CommonUtils flags with 500 are dropped before dispatch. Only btnAlbum has a
        // branch.
        if (CommonUtils.isClickTooFrequent(500)) {
            return
        }

        when (v) {
            btnAlbum -> applyFullscreen()
            else -> {
            }
        }
    }

    /**
     *- 功能描述：applyFullscreen
     *- 函数名称：applyFullscreen
     *- 参　　数：
     *- 返 回 值：void
     *- 异　　常：
     *
     */
    private fun applyFullscreen() {
        //设置intent的Action属性
        val intent = Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        //设置intent的data和Type属性。
        intent.type = "image/*"//查看类型
        //跳转到相册
        val wrapperIntent = Intent.createChooser(intent,
                getString(cn.bertsir.zbar.R.string.select_scan_pic))
        // Request code 11 must match the first branch in onActivityResult.
        startActivityForResult(wrapperIntent, 11)
    }

    override fun initViews() {
        sv.startScan()
    }

    /**
     * Registers the callback and calls cp.start() on every resume; onPause undoes this with
     * cp.stop().
     */
    override fun onResume() {
        super.onResume()
        //开启扫描回调和相机预览
        cp.setScanCallback(scanCallback)
        cp.start()
        sv.onResume()
    }

    override fun onPause() {
        super.onPause()
        //结束回调和相机预览
        cp.stop()
        sv.onPause() //扫描动画的暂停
    }

    /**
     *- 功能描述：showResultDialog
     *- 函数名称：showResultDialog
     *- 参　　数：
     *- 返 回 值：void
     *- 异　　常：
     *
     */
    private fun showResultDialog(scanResult: ScanResult) {
        // The cast assumes the BaseActivity context is an AppCompatActivity; any other type throws
        // ClassCastException.
        val qrCodeResultDialog = QrCodeResultPopup(activityContext as AppCompatActivity)
        qrCodeResultDialog.setReady(false)
        // Both dismissing and confirming finish the activity, so each result ends the screen.
        qrCodeResultDialog.setDismissListener(object : QrCodeResultPopup.DismissListener {
            override fun onDismiss() {
                finish()
            }
        })
        qrCodeResultDialog.setSureListener(object : QrCodeResultPopup.SureListener {
            override fun onSure(dialog: QrCodeResultPopup) {
                finish()
            }
        })
        qrCodeResultDialog.show()
        // The content is passed after show(), so the popup is already on screen when the check
        // begins.
        qrCodeResultDialog.checkQrCode(scanResult.content)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled picks or crops fall through to super and change nothing.
        if (resultCode == Activity.RESULT_OK) {
            //根据返回码应用不同的逻辑
            when (requestCode) {
                //相册数据
                11 ->
                    //获取选择照片的数据视图
                    //从相册返回的数据
                    if (data != null) {
                        //从相册返回的数据
                        val mImageUri = data.data
                        //启动图片裁剪
                        startCrop(mImageUri)
                    }
                // 6709 is the request code Crop.start uses. The crop output path is fixed, so it is
                // rebuilt here from getCropTempPath.
                6709 ->
                    decodePickedImage(Uri.parse("file:///" + getCropTempPath()))
                else -> {
                }
            }
        }

        // Runs for every request code and result, after the local handling.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     *- 功能描述：startCrop
     *- 函数名称：startCrop
     *- 参　　数：
     *- 返 回 值：void
     *- 异　　常：
     *
     */
    private fun startCrop(mImageUri: Uri?) {
        //启动图片裁剪
        uriCropFile = Uri.parse("file:///" + getCropTempPath())

        // Crop.start launches the crop screen with request code 6709, which onActivityResult
        // handles in its second branch.
        Crop.of(mImageUri, uriCropFile).asSquare().start(this)
    }

    /**
     *- 功能描述：getCropTempPath
     *- 函数名称：getCropTempPath
     *- 参　　数：
     *- 返 回 值：String
     *- 异　　常：
     *
     */
    private fun getCropTempPath(): String {
        // The path is fixed, so every call returns the same file. That lets startCrop,
        // onActivityResult and deleteTempFile agree without passing it around, but a new crop
        // overwrites the last one.
        val file = Environment.getExternalStorageDirectory()
        val mCropTempPath = file.absolutePath + File.separator + "qrCropTemp.jpg"
        return mCropTempPath
    }

    //解析图片
    private fun decodePickedImage(imageUri: Uri?) {

        // Resolved before the thread starts. An empty or null path is reported on the worker as
        // get_pic_fail.
        val mPickPath = GetPathFromUri
                .getPath(this, imageUri)
        // Shown at once. Every later branch, whether success, failure or exception, calls
        // hideDecodingLayout, except the empty-path toast branch, which leaves the panel visible.
        llScanDecoding.visibility = View.VISIBLE
        // The image path is resolved on the UI thread. The first two decoder calls run on this
        // worker thread, and the third runs inside runOnUiThread.
        Thread(Runnable {
            try {
                if (TextUtils.isEmpty(mPickPath)) {
                    runOnUiThread {
                        ToastUtil.showToast(activityContext.getString(R.string.get_pic_fail))
                    }
                } else {
                    // The first decoder is tried first. The second runs only when the first
                    // returned empty, so result2 is null whenever s has content.
                    val s = QRUtils.getInstance().decodeQRcode(mPickPath)
                    val result2 = if (TextUtils.isEmpty(s)) QRUtils.getInstance().decodeQRcodeByZxing(mPickPath) else null

                    runOnUiThread(Runnable {
                        if (!TextUtils.isEmpty(s)) {
                            hideDecodingLayout()
                            // QR results from either of the first two decoders are tagged type 1;
                            // a barcode from decodeBarcode is tagged type 2.
                            val rawResult = ScanResult()
                            rawResult.content = s
                            rawResult.type = 1
                            // The temp crop is deleted only on a successful decode. Failed
                            // attempts leave it for the next crop to overwrite.
                            deleteTempFile(getCropTempPath())
                            showResultDialog(rawResult)
                            return@Runnable
                        }
                        if (!TextUtils.isEmpty(result2)) {
                            hideDecodingLayout()
                            val rawResult = ScanResult()
                            rawResult.content = result2
                            rawResult.type = 1
                            deleteTempFile(getCropTempPath())
                            showResultDialog(rawResult)
                            return@Runnable
                        }

                        try {
                            // Reached only when both QR decoders returned empty. Its exceptions
                            // are caught here on the UI thread, because the outer catch only
                            // covers the worker.
                            val result3 = QRUtils.getInstance().decodeBarcode(mPickPath)
                            if (!TextUtils.isEmpty(result3)) {
                                hideDecodingLayout()
                                val rawResult = ScanResult()
                                rawResult.content = result3
                                rawResult.type = 2
                                deleteTempFile(getCropTempPath())
                                showResultDialog(rawResult)
                            } else {
                                ToastUtil.showToast(activityContext.getString(R.string.decode_fail))
                                hideDecodingLayout()
                            }
                        } catch (e: Exception) {
                            ToastUtil.showToast(activityContext.getString(R.string.decode_exception))
                            hideDecodingLayout()
                            e.printStackTrace()
                        }
                    })
                }
            } catch (e: Exception) {
                // Catches only failures on the worker thread, such as in the first two decoders.
                // The toast and hide must be posted back because views cannot be touched off the
                // UI thread.
                runOnUiThread(Runnable {
                    ToastUtil.showToast(activityContext.getString(R.string.decode_exception))
                    hideDecodingLayout()
                })
            }
        }).start()
    }

    /**
     *- 功能描述：deleteTempFile
     *- 函数名称：deleteTempFile
     *- 参　　数：
     *- 返 回 值：void
     *- 异　　常：
     *
     */
    private fun deleteTempFile(filePath: String) {
        // A missing path or a directory is left alone. The delete result is only logged, not acted
        // on.
        val fileTemp = File(filePath)
        if (fileTemp.exists()) {
            if (fileTemp.isFile) {
                // 删除裁切图片的路径
                val result = fileTemp.delete()
                Log.i("Scan", "Scan Del:$result")
            }
        }
    }

    /**
     * 隐藏解码布局
     */
    private fun hideDecodingLayout() {
        // Must be called on the UI thread; every caller here is either inside runOnUiThread or
        // already on it.
        try {
            llScanDecoding.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Every activity-level touch goes to the pinch detector and is always reported as consumed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        mScaleGestureDetector.onTouchEvent(event)
        return true
    }


    /**
     * Calls cp.setFlash(false) and cp.stop() again, even though onPause has already stopped it,
     * and then frees the sound pool. No sound can be played after this point.
     */
    override fun onDestroy() {
        super.onDestroy()
        cp.setFlash(false)
        cp.stop()
        soundPool.release()
    }

    //开始变焦
    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        // Returning true lets the detector go on with the gesture; false would suppress every
        // onScale call.
        return true
    }

    //结束变焦
    override fun onScaleEnd(detector: ScaleGestureDetector) {

    }

    /**
     * Initialised with the instance, so it already exists when onResume hands it to cp.
     */
    private val scanCallback = object : ScanCallback {
        override fun onScanResult(result: ScanResult) {
            // Plays sound ID 1 at full left and right volume, with priority 0, no loop and normal
            // rate.
            soundPool.play(1, 1f, 1f, 0, 0, 1f)
            cp.setFlash(false)
            showResultDialog(result)
        }
    }

    /**
     * Empty, so it adds no shared members.
     */
    companion object {
    }

}
