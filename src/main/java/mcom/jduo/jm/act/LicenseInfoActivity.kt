/*
 * Lets a user choose company or personal franchise, upload a business license photo and enter the
 * operating entity's name, type and address, then passes that data on in a JmAuthBean to the next
 * screen. The whole view tree is built in code. initLoadingData reads the intent extras and
 * creates the loading dialog, photo picker and COS uploader. initData must run after it, because
 * it reads jmAuthBean and binds listeners on cameraAlbumManager. A photo goes from album or camera
 * through PicCropActivity, back through onActivityResult to the picker's edit listener, then into
 * a COS upload, whose URL feeds an OCR request that fills the three fields; onClick validates
 * jmType, licenseUrl and the fields and copies them into the bean.
 */
package mcom.jduo.jm.act

import android.content.Intent
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.bean.JmAuthBean
import com.valtarex.upload.CosManager
import com.valtarex.image.GlideOptions
import com.valtarex.managers.PhotoPicker
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.view_dialog.LoadingDialog
import com.valtarex.views.viewd.OptionDialog
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText
import com.dorlelor.views.view_common.picture_cropping.PicCropActivity
import mcom.jduo.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** 营业执照信息页面 */
@Route(path = "/jduo/LicenseInfoAct")
class LicenseInfoActivity : BaseActivity(), View.OnClickListener {
    /**
     * Returns 0, with the screen's views built in code by createContentView.
     */
    override fun getLayoutId(): Int = 0
    fun onCreateExtra() {}

    private lateinit var llCompany: LinearLayout
    private lateinit var ivCompany: AppCompatImageView
    private lateinit var llPersonal: LinearLayout
    private lateinit var ivPersonal: AppCompatImageView
    private lateinit var ivLicense: AppCompatImageView
    private lateinit var etName: ClearEditText
    private lateinit var etType: ClearEditText
    private lateinit var etAddress: ClearEditText
    private lateinit var btnNext: AppCompatTextView
    private lateinit var loadingV: LoadingDialog
    private lateinit var cameraAlbumManager: PhotoPicker
    private lateinit var cosManager: CosManager
    /**
     * Comes from the "JmAuthBean" intent extra. It prefills the form in initData and is filled in
     * and forwarded by the next button; it stays null if the extra is absent.
     */
    private var jmAuthBean: JmAuthBean? = null

    /**
     * 0 means the company option (llCompany) and 1 means the personal option (llPersonal); only
     * jmType 0 triggers the required-field checks in onClick.
     */
    private var jmType = 0
    private var fromPage = ""
    /**
     * URL of the uploaded license image. An empty string means no license is available, which
     * blocks a company submission; it is set from the bean, a successful upload, or cleared by a
     * failed upload.
     */
    private var licenseUrl = ""

    /**
     * Builds title, a 1px divider, then a scroll view whose weight 1 with height 0 makes it take
     * all remaining height. Inside it are the tip row, the type selector row, the form and the
     * next button. It creates every lateinit view field except loadingV, cameraAlbumManager and
     * cosManager, so it must run before initData touches them.
     */
    override fun createContentView(): View {
        val params = ParamsUtil.getInstance()
        val createView = CreateViewUtil.getInstance()
        val parentLayout = createView.createVerticalLayout(activityContext)
        // 标题
        val title = CommonTitleLayout(activityContext)
        title.titleTv.text = getString(R.string.license_title)
        parentLayout.addView(createView.createTitledLayout(activityContext, title))
        // 分割线
        val viewLine1 =  View(activityContext)
        viewLine1.setBackgroundColor(0xFFF1F1F1.toInt())
        params.applyDefaultLayoutParams(params.typeLinear, viewLine1, params.matchParent, params.getHeightPx(1f), params.undefinedValue, params.undefinedValue)
        parentLayout.addView(viewLine1)
        // 整体sv
        val sv = NestedScrollView(activityContext)
        params.setLinearWeightParams(sv, params.matchParent, 0, 1f)
        parentLayout.addView(sv)
        // 容器
        val contentLayout = LinearLayout(activityContext)
        params.applyDefaultLayoutParams(params.typePlain, contentLayout, params.matchParent, params.matchParent, params.undefinedValue, params.undefinedValue)
        contentLayout.setBackgroundColor(ThemeColors.colorBgLight)
        contentLayout.orientation = LinearLayout.VERTICAL
        sv.addView(contentLayout)
        // 提示
        val llTip = LinearLayout(activityContext)
        llTip.orientation = LinearLayout.HORIZONTAL
        params.applyDefaultLayoutParams(params.typeLinear, llTip, params.matchParent, params.wrapContent, params.undefinedValue, params.undefinedValue)
        contentLayout.addView(llTip)
        val ivTip = AppCompatImageView(activityContext)
        ivTip.setImageResource(R.drawable.tishi_cheng)
        params.applyDefaultLayoutParams(params.typeLinear, ivTip, params.getHeightPx(24f), params.getHeightPx(30f), params.getWidthPx(36f), params.getHeightPx(30f))
        llTip.addView(ivTip)
        val tvTip = createView.createTextView(activityContext, 0xFFF19946.toInt(), params.scaleHeight(26f))
        params.setMarginLayoutParams(params.typeLinear, tvTip, params.matchParent, params.wrapContent, params.getWidthPx(13f), params.getHeightPx(32f), params.getWidthPx(30f), params.getHeightPx(24f))
        tvTip.text = getString(R.string.license_tip)
        llTip.addView(tvTip)

        val llType = LinearLayout(activityContext)
        llType.orientation = LinearLayout.HORIZONTAL
        params.applyDefaultLayoutParams(params.typeLinear, llType, params.matchParent, params.getHeightPx(100f), params.undefinedValue, params.undefinedValue)
        llType.setBackgroundColor(0xFFFFFFFF.toInt())
        contentLayout.addView(llType)

        // Each option half is 374 wide, with a 2-wide divider between them, and the whole half is
        // the click target, not just the icon.
        llCompany = LinearLayout(activityContext)
        llCompany.orientation = LinearLayout.HORIZONTAL
        llCompany.gravity = Gravity.CENTER
        params.applyDefaultLayoutParams(params.typeLinear, llCompany, params.getWidthPx(374f), params.matchParent, params.undefinedValue, params.undefinedValue)
        llType.addView(llCompany)
        ivCompany = AppCompatImageView(activityContext)
        // Both icons use the same unselected/selected drawable pair; updateTypeSelection switches
        // them through isSelected.
        ivCompany.setImageDrawable(createView.createSelectorDrawable(activityContext, R.drawable.quan_weixuan, R.drawable.quan_yixuan_dian))
        params.applyDefaultLayoutParams(params.typeLinear, ivCompany, params.getHeightPx(38f), params.getHeightPx(38f), params.undefinedValue, params.undefinedValue)
        llCompany.addView(ivCompany)
        val tvCompany = createView.createTextView(activityContext, 0xFF505050.toInt(), params.scaleHeight(32f))
        tvCompany.text = "公司加盟"
        params.applyDefaultLayoutParams(params.typeLinear, tvCompany, params.wrapContent, params.matchParent, params.getWidthPx(15f), params.undefinedValue)
        tvCompany.gravity = Gravity.CENTER_VERTICAL
        llCompany.addView(tvCompany)

        val llLine = View(activityContext)
        llLine.setBackgroundColor(0xFFDDDDDD.toInt())
        // Vertical margins of 26 on top and bottom keep the divider shorter than the 100-high row.
        params.setMarginLayoutParams(params.typeLinear, llLine, params.getWidthPx(2f), params.matchParent, params.undefinedValue, params.getHeightPx(26f), params.undefinedValue, params.getHeightPx(26f))
        llType.addView(llLine)

        llPersonal = LinearLayout(activityContext)
        llPersonal.orientation = LinearLayout.HORIZONTAL
        llPersonal.gravity = Gravity.CENTER
        params.applyDefaultLayoutParams(params.typeLinear, llPersonal, params.getWidthPx(374f), params.matchParent, params.undefinedValue, params.undefinedValue)
        llType.addView(llPersonal)
        ivPersonal = AppCompatImageView(activityContext)
        ivPersonal.setImageDrawable(createView.createSelectorDrawable(activityContext, R.drawable.quan_weixuan, R.drawable.quan_yixuan_dian))
        params.applyDefaultLayoutParams(params.typeLinear, ivPersonal, params.getHeightPx(38f), params.getHeightPx(38f), params.undefinedValue, params.undefinedValue)
        llPersonal.addView(ivPersonal)
        val tvPersonal = createView.createTextView(activityContext, 0xFF505050.toInt(), params.scaleHeight(32f))
        tvPersonal.text = "个人加盟"
        params.applyDefaultLayoutParams(params.typeLinear, tvPersonal, params.wrapContent, params.matchParent, params.getWidthPx(15f), params.undefinedValue)
        tvPersonal.gravity = Gravity.CENTER_VERTICAL
        llPersonal.addView(tvPersonal)

        // 分割线
        val viewLine2 =  View(activityContext)
        viewLine2.setBackgroundColor(0xFFF1F1F1.toInt())
        params.applyDefaultLayoutParams(params.typeLinear, viewLine2, params.matchParent, params.getHeightPx(2f), params.undefinedValue, params.undefinedValue)
        contentLayout.addView(viewLine2)
        // 表单
        val llForm = LinearLayout(activityContext)
        llForm.orientation = LinearLayout.VERTICAL
        llForm.gravity = Gravity.CENTER_HORIZONTAL
        params.applyDefaultLayoutParams(params.typeLinear, llForm, params.matchParent, params.wrapContent, params.undefinedValue, params.undefinedValue)
        llForm.setBackgroundColor(0xFFFFFFFF.toInt())
        contentLayout.addView(llForm)

        val tvUpTitle = createView.createSingleLineText(activityContext, 0xFF505050.toInt(), params.scaleHeight(34f), TextUtils.TruncateAt.END)
        params.setMarginLayoutParams(params.typeLinear, tvUpTitle, params.matchParent, params.wrapContent, params.getWidthPx(30f), params.getHeightPx(31f), params.getWidthPx(30f), params.getHeightPx(20f))
        tvUpTitle.text = getString(R.string.license_up_title)
        tvUpTitle.gravity = Gravity.CENTER
        llForm.addView(tvUpTitle)
        ivLicense = AppCompatImageView(activityContext)
        // A 386 by 235 box with 182 side margins, centred in the form; tapping it opens the photo
        // source dialog.
        params.setMarginLayoutParams(params.typeLinear, ivLicense, params.getWidthPx(386f), params.getWidthPx(235f), params.getWidthPx(182f), params.undefinedValue, params.getWidthPx(182f), params.getHeightPx(13f))
        ivLicense.setImageResource(R.drawable.add_zhizhao)
        llForm.addView(ivLicense)

        // The three edit fields are created here, then styled and wrapped by createInputRow, so
        // the fields keep the instances that initData, the OCR callback and onClick read.
        etName = ClearEditText(activityContext)
        llForm.addView(createInputRow(params, createView, getString(R.string.license_tab1), etName, getString(R.string.license_hint1)))
        llForm.addView(createDivider(params))
        etType = ClearEditText(activityContext)
        llForm.addView(createInputRow(params, createView, getString(R.string.license_tab2), etType, getString(R.string.license_hint2)))
        llForm.addView(createDivider(params))
        etAddress = ClearEditText(activityContext)
        // The address row reuses license_hint2, the same hint as the type row.
        llForm.addView(createInputRow(params, createView, getString(R.string.license_tab3), etAddress, getString(R.string.license_hint2)))

        btnNext = createView.createSingleLineText(activityContext, 0xFFFFFFFF.toInt(), params.scaleHeight(30f), null)
        params.setMarginLayoutParams(params.typeLinear, btnNext, params.matchParent, params.getHeightPx(88f), params.getWidthPx(30f), params.getHeightPx(43f), params.getWidthPx(30f), params.getHeightPx(43f))
        btnNext.gravity = Gravity.CENTER
        // Pressed and normal colours differ only slightly, giving feedback on touch; the button
        // itself is enabled even before the form is valid.
        btnNext.background = CommonUtils.createPressedDrawable(0xFF868FBF.toInt(), 0xFF868FAA.toInt(), 0f)
        btnNext.text = getString(R.string.base_next)
        contentLayout.addView(btnNext)

        return parentLayout
    }


    /**
     * Puts a label on the left and the given edit field filling the rest of a 100-high row, with
     * 30 side margins. The field is right-aligned, single-line, with a done IME action and a clear
     * icon. Padding is zeroed and font padding turned off on both views so their text lines up
     * vertically within the row.
     */
    private fun createInputRow(params: ParamsUtil, createView: CreateViewUtil, label: String, edit: ClearEditText, hint: String): LinearLayout {
        val row = LinearLayout(activityContext)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        params.setMarginLayoutParams(params.typeLinear, row, params.matchParent, params.getHeightPx(100f), params.getWidthPx(30f), params.undefinedValue, params.getWidthPx(30f), params.undefinedValue)

        val tvLabel = createView.createSingleLineText(activityContext, 0xFF353340.toInt(), params.scaleHeight(34f), null)
        params.setMarginLayoutParams(params.typeLinear, tvLabel, params.wrapContent, params.matchParent, params.undefinedValue, params.undefinedValue, params.getWidthPx(13f), params.undefinedValue)
        tvLabel.gravity = Gravity.CENTER_VERTICAL
        tvLabel.setPadding(0, 0, 0, 0)
        tvLabel.setPaddingRelative(0, 0, 0, 0)
        tvLabel.includeFontPadding = false
        tvLabel.text = label
        row.addView(tvLabel)

        params.applyDefaultLayoutParams(params.typeLinear, edit, params.matchParent, params.getHeightPx(100f), params.undefinedValue, params.undefinedValue)
        edit.setBackgroundColor(0xFFFFFFFF.toInt())
        edit.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(28f))
        edit.setTextColor(0xFF73737D.toInt())
        edit.setHintTextColor(ThemeColors.colorTextGray)
        edit.maxLines = 1
        edit.isSingleLine = true
        edit.imeOptions = EditorInfo.IME_ACTION_DONE
        createView.setCursorDrawable(edit)
        edit.hint = hint
        edit.setClearDrawable(ContextCompat.getDrawable(activityContext, R.drawable.clear_input))
        edit.setCloseIconWidth(params.getWidthPx(23f))
        edit.compoundDrawablePadding = params.getWidthPx(9f)
        edit.setPadding(0, 0, 0, 0)
        edit.setPaddingRelative(0, 0, 0, 0)
        edit.includeFontPadding = false
        row.addView(edit)
        return row
    }

    /**
     * A 1-high grey line indented 30 on the left, placed between input rows.
     */
    private fun createDivider(params: ParamsUtil): View {
        val divider =  View(activityContext)
        divider.setBackgroundColor(0xFFF1F1F1.toInt())
        params.applyDefaultLayoutParams(params.typeLinear, divider, params.matchParent, params.getHeightPx(1f), params.getWidthPx(30f), params.undefinedValue)
        return divider
    }

    /**
     * Prefills the form from the bean's contractInfo. A null isPersonal falls back to 0 (company),
     * and null text fields become empty strings. Without a bean, company is selected and the form
     * stays empty. Listeners are bound in both cases.
     */
    override fun initData() {
        val authBean = jmAuthBean
        if (authBean != null) {
            val contractInfo = authBean.contractInfo
            jmType = contractInfo.isPersonal ?: 0
            updateTypeSelection()
            // The image is only loaded, and licenseUrl only set, for a non-empty stored URL, so an
            // existing license counts as already uploaded for the company check.
            val licenseImage = contractInfo.licenseImage ?: ""
            if (!TextUtils.isEmpty(licenseImage)) {
                licenseUrl = licenseImage
                Glide.with(this).load(licenseUrl)
                    .apply(GlideOptions.placeholderOptions(R.drawable.add_zhizhao)).into(ivLicense)
            }
            etName.setText(contractInfo.operateEntity ?: "")
            etType.setText(contractInfo.operateEntityType ?: "")
            etAddress.setText(contractInfo.operateEntityAddr ?: "")
        } else {
            jmType = 0
            updateTypeSelection()
        }
        bindListeners()
    }

    /**
     * Sets up state that initData and the listeners depend on. It registers with EventBus here,
     * and onDestroy unregisters.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        EventBus.getDefault().register(this)
        loadingV = LoadingDialog(activityContext)
        cameraAlbumManager = PhotoPicker(activityContext)
        cosManager = CosManager(activityContext)
        // init is given the bucket name before any upload in uploadLicense uses cosManager.
        cosManager.init(activityContext, "YOUR_COS_BUCKET")
        if (intent != null) {
            fromPage = intent.getStringExtra("FromPage") ?: ""
            // A missing or null extra leaves jmAuthBean null, and the next button then shows the
            // data-lost toast instead of navigating.
            jmAuthBean = intent.getSerializableExtra("JmAuthBean") as JmAuthBean?
        }
    }

    /**
     * All activity results, including the crop result from startCrop, are handed to the picker,
     * which reports them through the listeners set in bindListeners.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        cameraAlbumManager.handleActivityResult(activityContext, requestCode, resultCode, data)
    }

    /**
     * Album and camera results both go to cropping first, and only the edited (cropped) path is
     * uploaded. A null path becomes an empty string rather than being skipped.
     */
    private fun bindListeners() {
        llCompany.setOnClickListener(this)
        llPersonal.setOnClickListener(this)
        ivLicense.setOnClickListener(this)
        btnNext.setOnClickListener(this)

        cameraAlbumManager.setAlbumReturnListener(object : PhotoPicker.AlbumReturnListener {
            override fun onPathReturned(returnPath: String?) {
                startCrop(returnPath ?: "")
            }
        })
        cameraAlbumManager.setCameraReturnListener(object : PhotoPicker.CameraReturnListener {
            override fun onPathReturned(returnPath: String?) {
                startCrop(returnPath ?: "")
            }
        })
        cameraAlbumManager.setEditReturnListener(object : PhotoPicker.EditReturnListener {
            override fun onPathReturned(returnPath: String?) {
                uploadLicense(returnPath ?: "")
            }
        })
    }

    /**
     * Clicks that the helper reports as too close to a previous one (500 passed) are ignored
     * entirely.
     */
    override fun onClick(v: View?) {
        if (!CommonUtils.isFastClickA(500)) {
            if (v == llCompany) {
                jmType = 0
                updateTypeSelection()
            } else if (v == llPersonal) {
                jmType = 1
                updateTypeSelection()
            } else if (v == ivLicense) {
                showPickDialog()
            } else if (v == btnNext) {
                val companyName = etName.text.toString()
                val companyType = etType.text.toString()
                val companyAddress = etAddress.text.toString()
                // Only a company submission needs a license and all three fields. The checks run
                // in order and stop at the first failure with a toast naming the missing field. A
                // personal submission skips them and forwards whatever is entered, including an
                // empty licenseUrl.
                if (jmType == 0) {
                    if (TextUtils.isEmpty(licenseUrl)) {
                        ToastUtils.show(activityContext.getString(R.string.license_hint3))
                        return
                    }
                    if (TextUtils.isEmpty(companyName)) {
                        ToastUtils.show(activityContext.getString(R.string.please_input_str) + activityContext.getString(R.string.license_tab1))
                        return
                    }
                    if (TextUtils.isEmpty(companyType)) {
                        ToastUtils.show(activityContext.getString(R.string.please_input_str) + activityContext.getString(R.string.license_tab2))
                        return
                    }
                    if (TextUtils.isEmpty(companyAddress)) {
                        ToastUtils.show(activityContext.getString(R.string.please_input_str) + activityContext.getString(R.string.license_tab3))
                        return
                    }
                }
                // The values are written to the bean's top-level fields, while initData prefills
                // from bean.contractInfo.
                val authBean = jmAuthBean
                if (authBean != null) {
                    authBean.licenseImage = licenseUrl
                    authBean.operateEntity = companyName
                    authBean.operateEntityType = companyType
                    authBean.operateEntityAddr = companyAddress
                    authBean.jmType = jmType
                    // Opens the principal info screen with JumpType "JmAuth" and the updated bean;
                    // this screen stays open until the "EB_JmAuthFinish" event arrives.
                    val postcard =
                        ARouter.getInstance().build("/jduo/AFranchisePrincipalInfoActivity").withString("JumpType", "JmAuth")
                    postcard.withSerializable("JmAuthBean", authBean).navigation()
                } else {
                    ToastUtils.show("数据丢失！")
                }
            }
        }
    }

    /**
     * Shows the loading dialog, uploads the cropped file under a key built from "License", and
     * handles the two callback outcomes. The callbacks switch to the UI thread before touching
     * views; the licenseUrl assignment happens before that switch.
     */
    private fun uploadLicense(filePath: String) {
        loadingV.show()
        val filePutKey = cosManager.buildKey("License")
        cosManager.uploadFile(filePath, filePutKey, null, object : CosManager.CosCallback {
            override fun onSuccess(url: String?) {
                licenseUrl = url ?: ""
                this@LicenseInfoActivity.runOnUiThread {
                    Glide.with(this@LicenseInfoActivity).load(licenseUrl)
                        .apply(GlideOptions.placeholderOptions(R.drawable.add_zhizhao)).into(ivLicense)
                    loadingV.dismiss()
                    // The OCR request runs only after a successful upload, because it needs the
                    // new licenseUrl.
                    recognizeLicenseOcr()
                }
            }

            override fun onFailure(errCode: String?, msg: String?) {
                // A failed upload clears licenseUrl even if an earlier image is still shown, so a
                // company submission will ask for a new upload.
                licenseUrl = ""
                this@LicenseInfoActivity.runOnUiThread {
                    loadingV.dismiss()
                    ToastUtils.show(activityContext.getString(R.string.basetxt_uploadfailed2218))
                }
            }
        })
    }

    /**
     * Sends the current licenseUrl under "Urls". When code is 0 with non-null data, it replaces
     * all three fields, overwriting anything typed, and treats null values as empty. Otherwise it
     * toasts the server message. The error callback toasts its message, and all paths dismiss the
     * loading dialog.
     */
    private fun recognizeLicenseOcr() {
        loadingV.show()
        val params: MutableMap<String, Any> = HashMap()
        params["Urls"] = licenseUrl
        ApiClient.getBizLicenseOCR(params, { response ->
            loadingV.dismiss()
            if (response.code == 0) {
                val data = response.data
                if (data != null) {
                    etName.setText(data.name ?: "")
                    etType.setText(data.type ?: "")
                    etAddress.setText(data.address ?: "")
                }
            } else {
                ToastUtils.show(response.message)
            }
        }) { _, msg ->
            loadingV.dismiss()
            ToastUtils.show(msg)
        }
    }

    /**
     * Offers album and camera options plus a cancel option. The chosen option is matched by
     * comparing its text to the same string resources, so any text that matches neither does
     * nothing.
     */
    private fun showPickDialog() {
        val optionDialog = OptionDialog(activityContext)
        optionDialog.setTitle(getString(R.string.basetxt_please__upload4527))
            .setOptions(listOf(getString(R.string.basetxt_choose_l_album2321), getString(R.string.basetxt_photograph106)))
            .setCancelOptions(listOf(getString(R.string.cancel)))
            .setMaskColor(0x60000000)
            .setOptionSelectListener(object : OptionDialog.OptionSelectListener {
                override fun onOptionSelected(view: View, optionText: String, dialog: OptionDialog) {
                    if (optionText == getString(R.string.basetxt_photograph106)) {
                        cameraAlbumManager.openCamera()
                    } else if (optionText == getString(R.string.basetxt_choose_l_album2321)) {
                        cameraAlbumManager.openAlbum()
                    }
                }
            })
            .show()
    }

    /**
     * Exactly one icon is selected for jmType 0 or 1. Any other value would leave both unselected.
     */
    private fun updateTypeSelection() {
        ivCompany.isSelected = jmType == 0
        ivPersonal.isSelected = jmType == 1
    }

    /**
     * whScale 1.6425532 matches 386 divided by 235, the width and height given to ivLicense.
     * Request code 10112 comes back through onActivityResult to the picker.
     */
    private fun startCrop(picPath: String) {
        val intent = Intent(activityContext, PicCropActivity::class.java)
        intent.putExtra("picUrl", picPath)
        intent.putExtra("whScale", 1.6425532f)
        startActivityForResult(intent, 10112)
    }

    /**
     * Unregisters before super.onDestroy, and the uploader is released last.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        cosManager.release()
    }

    /**
     * Runs on the main thread for every String posted on the default bus, but only
     * "EB_JmAuthFinish" closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        if (event == "EB_JmAuthFinish") {
            finish()
        }
    }
}
