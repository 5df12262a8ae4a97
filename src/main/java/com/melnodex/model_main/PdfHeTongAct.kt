/*
 * Shows one contract PDF and, when the contract is still unconfirmed, lets the student confirm it.
 * createContentView reads the intent extras and builds the title, page area and sign button.
 * initViews then puts a RemotePDFViewPager into the page area; it downloads the file and reports
 * back through the DownloadFile.Listener methods below. onSuccess attaches a PDFPagerAdapter over
 * the downloaded file, and onDestroy closes it.
 */
package com.melnodex.model_main

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.valtarex.net.ApiClient
import com.valtarex.views.CommonTitleLayout
import com.zalrabex.billing.utils.ToastUtils
import es.voghdev.pdfviewpager.library.RemotePDFViewPager
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter
import es.voghdev.pdfviewpager.library.remote.DownloadFile
import org.greenrobot.eventbus.EventBus

/**
 * 学员合同的 PDF（UnsignedHeTongAct、StuHeTongAct 打开）：下载后分页显示；
 * contractStatus 为 1（校区未确认）时底部按钮确认签署（ConfirmSignContract），成功后发 EB_StuContractSigned 并关闭。
 */
@Route(path = "/jduo/PdfHeTongAct")
class PdfHeTongAct : BaseActivity(), DownloadFile.Listener {

    private var pdfFileUrl = ""
    private var contractId = ""
    private var contractStatus = 0
    private lateinit var flPages: FrameLayout
    private lateinit var tvPage: AppCompatTextView
    private lateinit var btnSign: AppCompatTextView
    private var pagerAdapter: PDFPagerAdapter? = null

    override fun getLayoutId(): Int = 0

    override fun createContentView(): View {
        pdfFileUrl = intent.getStringExtra("pdfFileUrl") ?: ""
        contractId = intent.getStringExtra("contractId") ?: ""
        // Missing extras fall back to an empty url, an empty id and status 0, which hides the sign
        // button.
        contractStatus = intent.getIntExtra("contractStatus", 0)
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val title = CommonTitleLayout(this)
        title.titleTv.text = intent.getStringExtra("contractName") ?: ""
        root.addView(title)
        flPages = FrameLayout(this)
        // Height 0 with weight 1 lets the page area take all height left between the title and the
        // button.
        root.addView(flPages, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        tvPage = AppCompatTextView(this)
        // The page label sits in the top-end corner of the page area.
        flPages.addView(tvPage, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        btnSign = AppCompatTextView(this)
        btnSign.gravity = Gravity.CENTER
        btnSign.setTextColor(Color.WHITE)
        // The hex literal is too large for Int, so it is a Long and is turned into the ARGB Int
        // here.
        btnSign.setBackgroundColor(0xff868fbf.toInt())
        btnSign.text = getString(R.string.base_sure)
        btnSign.visibility = if (contractStatus == 1) View.VISIBLE else View.GONE
        btnSign.setOnClickListener { sign() }
        // Fixed height of 150 pixels, not scaled to the screen.
        root.addView(btnSign, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 150))
        return root
    }

    override fun initViews() {
        // With no url, no pager is added, so the download callbacks never run and the page area
        // stays empty.
        if (pdfFileUrl.isEmpty()) {
            ToastUtils.show("pdf url is empty")
            return
        }
        // Index 0 puts the pager under the page label, because a FrameLayout draws later children
        // on top; onSuccess reads the pager back from this index.
        flPages.addView(RemotePDFViewPager(this, pdfFileUrl, this), 0)
    }

    private fun sign() {
        val params: MutableMap<String, Any> = HashMap()
        params["contractId"] = contractId
        // Code 0 means the contract was confirmed: other screens are told through the event, and
        // this one closes. Any other code, or a failed request, shows the server's message.
        ApiClient.confirmSignContract(params, { model ->
            if (model.code == 0) {
                EventBus.getDefault().post("EB_StuContractSigned")
                finish()
            } else {
                ToastUtils.show(model.message)
            }
        }, { _, message -> ToastUtils.show(message) })
    }

    override fun onSuccess(url: String, destinationPath: String) {
        val pages = flPages.getChildAt(0) as RemotePDFViewPager
        // The adapter opens the file by the url's last path segment, e.g. ".../docs/c12.pdf" gives
        // "c12.pdf".
        pagerAdapter = PDFPagerAdapter(this, url.substring(url.lastIndexOf('/') + 1))
        pages.adapter = pagerAdapter
        // The label starts at page 1 of the adapter's page count, e.g. "1/4".
        tvPage.text = "1/" + pagerAdapter!!.count
    }

    override fun onFailure(e: Exception) {
        ToastUtils.show(e.message)
    }

    override fun onProgressUpdate(progress: Int, total: Int) {}

    override fun onDestroy() {
        super.onDestroy()
        // The adapter exists only after a successful download, hence the null check.
        pagerAdapter?.close()
    }
}
