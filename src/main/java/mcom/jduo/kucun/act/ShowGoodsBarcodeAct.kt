/*
 * Shows the product unique-code images whose URLs arrive in the launching intent, and saves a
 * chosen image to the device gallery. initLoadingData reads the "BarcodeUrlList" extra into
 * barcodeUrls. createContentView builds the whole view tree in code and creates adp, and initViews
 * then hands the list to adp and wires the click listeners. A save shows the loading dialog and
 * downloads the image on a plain background thread. It then inserts the image into MediaStore and
 * posts back to the UI thread, which dismisses the dialog, asks the media scanner to index the
 * file and shows a toast.
 */
package mcom.jduo.kucun.act

import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDivider
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.bl.utils.FileUriHelper
import com.dorlelor.utils.tools.LogFile
import com.zalrabex.billing.utils.FileUtils
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.billing.utils.StatusBarHelper
import java.io.File
import java.io.FileNotFoundException
import mcom.jduo.R
import mcom.jduo.kucun.adp.ShowGoodsBarcodeAdp

@Route(path = "/jduo/ShowGoodsBarcodeAct")
class ShowGoodsBarcodeAct : BaseActivity(), View.OnClickListener {

    private lateinit var ivBack: AppCompatImageView
    private lateinit var tvTitle: AppCompatTextView
    private lateinit var adp: ShowGoodsBarcodeAdp
    /**
     * Stays null until initLoadingData runs, and stays null if the intent has no "BarcodeUrlList"
     * extra; it is handed to adp unchanged either way.
     */
    private var barcodeUrls: ArrayList<String> ? = null

    override fun createContentView(): View {

            val helper = ParamsUtil()
            val viewUtil = CreateViewUtil.getInstance()

            val sizeMap: MutableMap<Int, Int> = HashMap()

            val content = LinearLayout(this)
            helper.setRootParams(content, helper.matchParent(), helper.matchParent())
            content.orientation = LinearLayout.VERTICAL
            content.setBackgroundColor(Color.WHITE)


            // Spacer as tall as the system status bar, so the title bar starts below it.
            val statusBar = View(activityContext)
            statusBar.setBackgroundColor(0xfffcfcfc.toInt())
            val statusHeight = ScreenUtils.getStatusBarHeight(activityContext)
            helper.setParams(helper.linearLayoutType(), statusBar, helper.matchParent(), statusHeight, helper.noMargin(), helper.noMargin())
            content.addView(statusBar)

        val titleSizeBase = 56f
        // Back icon size plus a 40-unit width gap, passed twice as the title's margins so the
        // centred title text keeps clear of the back icon symmetrically.
        val topHeight = helper.scaleHeightInt(titleSizeBase) + helper.scaleWidthInt(40f)
        val top = RelativeLayout(this)
        // The bar's own height is a fixed 94 scaled units and does not depend on topHeight.
        helper.setParams(helper.linearLayoutType(), top, helper.matchParent(), helper.scaleHeightInt(94f), helper.noMargin(), helper.noMargin())
        top.setBackgroundColor(0xfffcfcfc.toInt())
        content.addView(top)

        ivBack = AppCompatImageView(this)
        val back = ivBack

        back.scaleType = ImageView.ScaleType.FIT_CENTER
        helper.setParams(helper.relativeLayoutType(), back, helper.scaleHeightInt(titleSizeBase), helper.scaleHeightInt(titleSizeBase), helper.scaleWidthInt(30f), helper.scaleHeightInt(19f))
        back.setImageResource(R.drawable.fanhui_c)
        top.addView(back)


        tvTitle = viewUtil.createEllipsizedTextView(this, 0xff5e5e5e.toInt(), helper.scaleTextSize(36f), 2, TextUtils.TruncateAt.END)
        val title = tvTitle

        title.gravity = Gravity.CENTER
        title.text = "商品唯一码"
        helper.setParamsWithMargins(helper.relativeLayoutType(), title, helper.matchParent(), helper.matchParent(), topHeight, helper.noMargin(), topHeight, helper.noMargin())
        top.addView(title)


        val topLine = View(activityContext)
        topLine.setBackgroundColor(0xfff1f1f1.toInt())
        helper.setParams(helper.linearLayoutType(), topLine, helper.matchParent(), helper.scaleHeightInt(1f), helper.noMargin(), helper.noMargin())
        content.addView(topLine)



        // Hint row above the list: an icon followed by the long-press-to-save instruction text.
        val btnLayout = LinearLayout(this)
        btnLayout.orientation = LinearLayout.HORIZONTAL
        btnLayout.gravity = Gravity.START
        helper.setParamsWithMargins(helper.linearLayoutType(), btnLayout, helper.matchParent(), helper.wrapContent(), helper.scaleWidthInt(16.0f + 59.0f), helper.scaleHeightInt(15.0f * 2), helper.scaleWidthInt(15.0f * 2), helper.scaleHeightInt(15.0f * 2))
        content.addView(btnLayout)

        val iconView = AppCompatImageView(this)
        iconView.setImageResource(R.drawable.tishi_cheng)
        helper.setParams(helper.linearLayoutType(), iconView, helper.scaleHeightInt(24.0f), helper.scaleHeightInt(16.0f + 14.0f), helper.noMargin(), helper.scaleHeightInt(1.0f))
        iconView.scaleType = ImageView.ScaleType.FIT_CENTER
        btnLayout.addView(iconView)

        val mLeftTv =  viewUtil.createTextView(this, 0xff9b9ba5.toInt(), helper.scaleTextSize(12.0f + 14.0f)).apply {
            helper.setParams(helper.linearLayoutType(), this, helper.wrapContent(), helper.wrapContent(), helper.scaleWidthInt(14.0f), helper.scaleHeightInt(4.0f))
            gravity = Gravity.START
            text = "请长按保存商品唯一码图片到相册"
        }
        btnLayout.addView(mLeftTv)


        val recyclerView = RecyclerView(this)
        // Weight 1 with wrap_content makes the list fill whatever vertical space remains under the
        // fixed header rows.
        helper.setWeightParams(recyclerView, helper.matchParent(), helper.wrapContent(), 1f)
        content.addView(recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // adp is lateinit and first assigned here, so initViews and bindListeners must run after
        // createContentView or they throw.
        adp = ShowGoodsBarcodeAdp(this)
        recyclerView.adapter = adp
        // Divider decoration between items, using a 30-unit scaled height.
        recyclerView.addItemDecoration(RvItemDivider(0, false, false,
                false,  true, helper.scaleHeightInt(15.0f * 2), true))

        return content
    }

    /**
     * Calls the base class version directly, bypassing this class's override, so barcodeUrls is
     * not read from the intent by this call.
     */
    fun onPreCreate() {
        super.initLoadingData()
    }


    override fun initViews() {

        // May pass null when the intent carried no URL list.
        adp.setList(barcodeUrls)



        bindListeners()
    }

    private fun bindListeners() {
        ivBack.setOnClickListener(this)

        adp.setOnBarcodeSelectListener(object : ShowGoodsBarcodeAdp.OnBarcodeSelectListener {
            override fun onBarcodeSelected(codeImageUrl: String?) {
                if (CommonUtils.isFastClickA(500))return

                // A null URL becomes an empty string, which startSaveBarcode rejects with a toast
                // instead of starting a download.
                startSaveBarcode(codeImageUrl.orEmpty())
            }

        })


    }

    override fun initSystem() {
        super.initSystem()
        StatusBarHelper.setStatusBarMode(this, true)
    }


    /**
     * Runs on the UI thread. The dialog shown here is dismissed only by onImageDownloaded or
     * onDownloadFailed, and both are posted back through runOnUiThread.
     */
    private fun startSaveBarcode(codeImageUrl: String) {
        if (codeImageUrl.isEmpty()) {
            ToastUtils.show("商品唯一码 图片地址为空!")
            return
        }

        loadingData.show()      // 显示等待弹框
        // The download blocks, so it runs off the main thread; the thread keeps a reference to
        // this activity until it finishes.
        Thread {
            downloadBarcodeImage(codeImageUrl,this)
        }.start()

    }

    /**
     * getStringArrayListExtra yields null when the extra is missing.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            barcodeUrls = intent.getStringArrayListExtra("BarcodeUrlList")

        }

    }

    override fun getLayoutId(): Int {
          return 0
    }


    companion object {
        /**
         * 下载图片，并保存到相册。调用成功将弹出提示
         * @param codeImageUrl 图片地址
         */
        private  fun downloadBarcodeImage(codeImageUrl: String, act: ShowGoodsBarcodeAct) {


            // 下载图片并保存到File
            val fileDir = "DuoTeach" + File.separator + "GoodsCode"
            // The millisecond timestamp keeps each saved name distinct, so repeated saves do not
            // overwrite earlier files.
            val fileName = "GoodsCode" + System.currentTimeMillis() + ".png"
            // Blocking download into the app root path plus fileDir; a null or empty returned path
            // is treated as failure.
            val filePath = LogFile.downloadFile(codeImageUrl, FileUtils.getRootPath(act.activityContext),
                    fileDir, fileName)
            if (filePath == null || filePath.isEmpty()) {
                // 图片下载或保存失败
                act.runOnUiThread { onDownloadFailed(act) }
                return
            }

            val file = File(filePath)

            // 保存到相册
            var insertedImage: String? = null
            try {
                // Copies the file into the gallery and returns the new content URI as a string, or
                // null. A caught FileNotFoundException leaves it null, which onImageDownloaded
                // reports as a failed save.
                insertedImage = MediaStore.Images.Media.insertImage(act.getContentResolver(), file.absolutePath,fileName, null)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }


            // Dialog, toast and broadcast work must happen on the main thread.
            act.runOnUiThread {
                onImageDownloaded(act, insertedImage, file)
            }

        }

        /**
         * 通知媒体库扫描已保存到相册的图片
         */
        private fun onImageDownloaded(act: ShowGoodsBarcodeAct, insertedImage: String?, resultFile: File) {

            // Dismissed before any branch, so the dialog closes whether the save succeeded or not.
            act.loadingData.dismiss()     // 隐藏

            // A null or empty URI means the gallery insert did not produce an entry.
            if (insertedImage == null || insertedImage.isEmpty()) {
                // 保存失败
                ToastUtils.show("保存失败")
                return
            }


            val proj: Array<String> = arrayOf(MediaStore.Images.Media.DATA)
            // Looks up the DATA column, the file path, of the inserted gallery row, so the scan
            // broadcast targets the gallery copy rather than the downloaded file.
            val cursor: Cursor? = act.getContentResolver().query(Uri.parse(insertedImage), proj, null, null, null)
            if (cursor != null) {
                val actual_image_column_index: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                cursor.moveToFirst()
                val img_path: String = cursor.getString(actual_image_column_index)
                cursor.close()
                val scanIntent = Intent()
                scanIntent.action = Intent.ACTION_MEDIA_SCANNER_SCAN_FILE
                val contentUri: Uri = Uri.fromFile(File(img_path))
                scanIntent.data = contentUri
                act.sendBroadcast(scanIntent)
            } else {
                // When the query returns no cursor, the scan is requested for the originally
                // downloaded file instead.
                val uri: Uri = FileUriHelper.getUriForFile(act, resultFile)
                act.sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri))
            }

            // 显示成功弹框
            ToastUtils.show("保存成功")

        }

        /**
         * 图片下载或者保存失败后的回调
         */
        private fun onDownloadFailed(act: ShowGoodsBarcodeAct) {
            // Same cleanup as the success path: close the dialog, then tell the user the save
            // failed.
            act.loadingData.dismiss()
            ToastUtils.show("保存失败")

        }
    }

    /**
     * Clicks that CommonUtils.isFastClickA(500) flags are dropped; the back icon finishes the
     * activity and any other view is ignored.
     */
    override fun onClick(v: View?) {
        if (CommonUtils.isFastClickA(500))return
      when(v) {
          ivBack-> finish()
          else -> {}
      }
    }


}
