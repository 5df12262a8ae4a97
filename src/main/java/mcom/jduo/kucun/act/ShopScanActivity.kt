/*
 * Reads a goods code from the camera preview, or from a picture picked in the gallery, and hands
 * it to onCodeRead. onCodeRead acts on the ScanType extra and then closes the screen.
 * initLoadingData reads ScanType and ScanOrderId. onResume attaches the callback and starts the
 * camera each time, and onPause stops it. A gallery pick comes back through onActivityResult under
 * request code 11, where the picture is decoded as a QR code and, failing that, as a bar code.
 */
package mcom.jduo.kucun.act

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import cn.bertsir.zbar.CameraPreview
import cn.bertsir.zbar.ScanCallback
import cn.bertsir.zbar.utils.GetPathFromUri
import cn.bertsir.zbar.utils.QRUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ColorPalette
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtil
import mcom.jduo.R

/**
 * 商品扫码页面: reads a goods' unique code from the camera, or from a picture chosen in the album.
 * ScanType "GoodsManager" (the stock list, an inbound order) opens the goods of the code for stock
 * in or out, with the order's ScanOrderId; "ChuKu" (an order's outbound) returns the code as
 * CodeContent.
 */
@Route(path = "/jduo/ShopScanAct")
class ShopScanActivity : BaseActivity(), View.OnClickListener {

    /**
     * Empty when the extra is missing, which matches no branch in onCodeRead, so a read code only
     * closes the screen.
     */
    private var scanType = ""
    private var scanOrderId = ""

    private lateinit var cp: CameraPreview
    private lateinit var btnAlbum: AppCompatTextView

    /**
     * Camera results go straight to onCodeRead, the same path the album decode takes.
     */
    private val scanCallback = ScanCallback { result -> onCodeRead(result.content) }

    override fun getLayoutId(): Int = 0

    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getInstance()
        val rootLayout = RelativeLayout(this)
        cp = CameraPreview(this)
        paramsUtil.applyLayout(paramsUtil.getModeRelative(), cp, paramsUtil.getMatchParent(), paramsUtil.getMatchParent(),
                paramsUtil.getNoMargin(), paramsUtil.getNoMargin())
        rootLayout.addView(cp)

        val titleLayout = CommonTitleLayout(this)
        titleLayout.titleTv.text = getString(R.string.capture_show_title)
        btnAlbum = CreateViewUtil.getInstance().createSingleLineText(this, ColorPalette.getColorBlueGray(), paramsUtil.scaleHeight(28f))
        // -1 is RelativeLayout's TRUE for rules with no anchor, so the album button sits at the
        // title's right edge, vertically centred.
        val rules = hashMapOf(RelativeLayout.CENTER_VERTICAL to -1, RelativeLayout.ALIGN_PARENT_RIGHT to -1)
        paramsUtil.applyRelativeLayoutRules(btnAlbum, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(),
                paramsUtil.getNoMargin(), paramsUtil.getNoMargin(), paramsUtil.scaleWidthInt(30f), paramsUtil.getNoMargin(), rules)
        btnAlbum.text = getString(R.string.scan_album)
        titleLayout.addView(btnAlbum)
        rootLayout.addView(CreateViewUtil.getInstance().createTitledLayout(this, titleLayout))
        return rootLayout
    }

    override fun initLoadingData() {
        super.initLoadingData()
        scanType = intent.getStringExtra("ScanType") ?: ""
        scanOrderId = intent.getStringExtra("ScanOrderId") ?: ""
    }

    override fun initData() {
        btnAlbum.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause's stop, so the camera runs only while the screen is in front and
        // restarts on each return, such as after the picker closes.
        cp.setScanCallback(scanCallback)
        cp.start()
    }

    override fun onPause() {
        super.onPause()
        cp.stop()
    }

    override fun onClick(v: View) {
        // Taps that isClickTooFrequent(500) flags are dropped before the picker can be opened.
        if (CommonUtils.isClickTooFrequent(500)) return
        if (v == btnAlbum) {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            intent.type = "image/*"
            // 11 is the request code that onActivityResult checks for.
            startActivityForResult(Intent.createChooser(intent, getString(cn.bertsir.zbar.R.string.select_scan_pic)), 11)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, another request code or a null result returns without any message.
        if (requestCode != 11 || resultCode != Activity.RESULT_OK || data == null) return
        val path = GetPathFromUri.getPath(this, data.data)
        // When no file path comes from the picked uri, the toast get_pic_fail is shown and nothing
        // is decoded.
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showToast(getString(R.string.get_pic_fail))
            return
        }
        // a QR code first, then a bar code
        var code = QRUtils.getInstance().decodeQRcode(path)
        if (TextUtils.isEmpty(code)) code = QRUtils.getInstance().decodeBarcode(path)
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(getString(R.string.decode_fail))
        } else {
            onCodeRead(code)
        }
    }

    private fun onCodeRead(code: String) {
        when (scanType) {
            "GoodsManager" -> ARouter.getInstance().build("/jduo/GoodsManagerAct")
                    .withString("Barcode", code)
                    .withString("ScanOrderId", scanOrderId)
                    .navigation()
            "ChuKu" -> setResult(Activity.RESULT_OK, Intent().putExtra("CodeContent", code))
        }
        // Runs for every ScanType. With "ChuKu" the result is set first so the caller receives
        // CodeContent. With "GoodsManager" the goods screen has already been opened. Any other
        // type sets no result.
        finish()
    }
}
