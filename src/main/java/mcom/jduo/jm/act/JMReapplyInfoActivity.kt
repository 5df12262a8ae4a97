/*
 * Shows the details of one contract or franchise application fetched from the server, and lets the
 * user start a new application from it. createContentView builds the whole view tree in code and
 * binds every lateinit view field, and initView then wires click handling onto those fields, so it
 * must run after the tree exists. initLoadingData reads the contract id, creates the loading
 * dialog and registers for bus events. initData then requests the detail; a successful response
 * fills the text views, loads four images, and keeps the bean and the image URLs for later clicks.
 * Image taps open a full-screen viewer, the bottom button forwards the stored bean to the next
 * form, and an "EB_JmAuthFinish" bus message closes this screen.
 */
package mcom.jduo.jm.act

import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.GravityCompat
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.valtarex.baseview.BaseActivity
import com.valtarex.bean.JmAuthBean
import com.valtarex.image.GlideOptions
import com.valtarex.model.ContractDetailBean
import com.valtarex.model.ContractInfoBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.view_dialog.LoadingDialog
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered under this route path so other screens can open it through the router; callers put
 * the contract id in the "ContractId" extra, which initLoadingData reads.
 */
@Route(path = "/jduo/JMReapplyInfoActivity")
class JMReapplyInfoActivity : BaseActivity(), View.OnClickListener {

    /**
     * The view fields below are assigned only in createContentView, and reading one before that
     * throws. setContractDetail writes into these same instances, so replacing a view without
     * updating its field would leave the screen blank.
     */
    private lateinit var ivCompanyIcon: AppCompatImageView
    private lateinit var tvCompanyName: AppCompatTextView
    private lateinit var tvCompanyType: AppCompatTextView
    private lateinit var tvCompanyAddress: AppCompatTextView
    private lateinit var tvSignPerson: AppCompatTextView
    private lateinit var tvNum: AppCompatTextView
    private lateinit var ivCard1: AppCompatImageView
    private lateinit var ivCard2: AppCompatImageView
    private lateinit var ivCard3: AppCompatImageView
    private lateinit var tvPrincipal: AppCompatTextView
    private lateinit var tvPhone: AppCompatTextView
    private lateinit var btnReapply: AppCompatTextView
    private lateinit var tvStatus: AppCompatTextView
    private lateinit var tvRefuse: AppCompatTextView
    private lateinit var tvName: AppCompatTextView
    private lateinit var tvNickName: AppCompatTextView
    private lateinit var tvJoinType: AppCompatTextView
    private lateinit var tvJoinZone: AppCompatTextView
    private lateinit var tvJoinTime: AppCompatTextView
    private lateinit var tvJoinStart: AppCompatTextView
    private lateinit var tvJoinEnd: AppCompatTextView
    private lateinit var tvCreateDate: AppCompatTextView
    private lateinit var tvArea: AppCompatTextView
    private lateinit var tvAddress: AppCompatTextView

    /**
     * Created in initLoadingData, then shown and dismissed around the single detail request.
     */
    private lateinit var loadingView: LoadingDialog

    /**
     * No layout resource id is given here; the view tree is returned by createContentView below.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Builds a vertical root holding the title bar, a scrolling body and a fixed bottom button.
     * The helpers createInfo, createLine and createZoomIcon produce the repeated rows, dividers
     * and overlays. Each label/value row takes its value view from a field assigned just before
     * the call, so the field and the view on screen are the same object.
     */
    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil: CreateViewUtil = CreateViewUtil.getInstance()
        val root = HashMap<Int, Int>()
        val rootLayout = createViewUtil.createVerticalLayout(activityContext)
        val title = CommonTitleLayout(activityContext)
        title.titleTv.text = getString(R.string.organization_str)
        rootLayout.addView(createViewUtil.createTitledLayout(activityContext, title))

        val scrollView = NestedScrollView(activityContext)
        // Height 0 with weight 1 gives the scroll view all the height left between the title and
        // the reapply button. The button is added to rootLayout rather than the scrolled body, so
        // it stays at the bottom while the content scrolls.
        paramsUtil.setLinearWeightParams(scrollView, paramsUtil.matchParent, 0, 1.0f)
        rootLayout.addView(scrollView)

        val layout = LinearLayout(activityContext)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typePlain, layout, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        layout.setBackgroundColor(-0x1)
        layout.setOrientation(LinearLayout.VERTICAL)
        scrollView.addView(layout)

        val horizontalPadding = paramsUtil.getWidthPx(30.0f)
        val height = paramsUtil.getHeightPx(30.0f)

        // Top banner for the refusal reason: a multi-line text view spanning the full width,
        // filled in setContractDetail.
        tvRefuse = createViewUtil.createTextView(activityContext, -0xe66ba, paramsUtil.scaleHeight(26.0f))
        tvRefuse.setBackgroundColor(-0x70708)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, tvRefuse, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        tvRefuse.setPadding(horizontalPadding, height, paramsUtil.getWidthPx(16.0f), height)
        tvRefuse.setPaddingRelative(horizontalPadding, height, paramsUtil.getWidthPx(16.0f), height)

        layout.addView(tvRefuse)
        // Status row. The label gets width 0 and weight 1, so it absorbs all spare width and
        // pushes the icon and the status text to the end of the row.
        var infoLayout = LinearLayout(activityContext)
        infoLayout.setOrientation(LinearLayout.HORIZONTAL)
        infoLayout.setGravity(Gravity.CENTER_VERTICAL)
        paramsUtil.applyLayoutParams(paramsUtil.typeLinear, infoLayout, paramsUtil.matchParent, paramsUtil.getHeightPx(100.0f), paramsUtil.getWidthPx(30.0f), paramsUtil.undefinedValue, paramsUtil.getWidthPx(30.0f), paramsUtil.undefinedValue)
        layout.addView(infoLayout)

        val text = createViewUtil.createSingleLineText(activityContext, -0xafafb0, paramsUtil.scaleHeight(34.0f), TextUtils.TruncateAt.END)
        text.setText(getString(R.string.jm_tab11))
        paramsUtil.setLinearWeightParams(text, 0, paramsUtil.matchParent, 1.0f)
        text.setGravity(Gravity.CENTER_VERTICAL)
        infoLayout.addView(text)
        val icon = AppCompatImageView(activityContext)
        icon.setImageResource(R.drawable.exam_tanhao)
        icon.setColorFilter(-0x13aab5)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, icon, paramsUtil.getWidthPx(32.0f), paramsUtil.getWidthPx(32.0f), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        infoLayout.addView(icon)

        // Status value. Its wrap-content width keeps it right after the icon, and
        // setContractDetail sets its text from the numeric status.
        tvStatus = createViewUtil.createSingleLineText(activityContext, -0xafafb0, paramsUtil.scaleHeight(28.0f), null)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, tvStatus, paramsUtil.wrapContent, paramsUtil.matchParent, paramsUtil.getWidthPx(12.0f), paramsUtil.undefinedValue)
        tvStatus.setGravity(Gravity.CENTER_VERTICAL)
        infoLayout.addView(tvStatus)
        // The asv and getStringValue pair is reused for each of the nine label/value rows below.
        // Each new view is stored in its field before it is handed to createInfo, which styles and
        // attaches it.
        var asv = AppCompatTextView(activityContext)
        tvName = asv
        var getStringValue = getString(R.string.jm_tab1)
        layout.addView(createInfo(paramsUtil, createViewUtil, getStringValue, asv))
        layout.addView(createLine(paramsUtil))

        asv = AppCompatTextView(activityContext)
        tvNickName = asv
        getStringValue = getString(R.string.jm_tab2)
        layout.addView(createInfo(paramsUtil, createViewUtil, getStringValue, asv))
        layout.addView(createLine(paramsUtil))

        asv = AppCompatTextView(activityContext)
        tvJoinType = asv
        getStringValue = getString(R.string.jm_tab3)
        layout.addView(createInfo(paramsUtil, createViewUtil, getStringValue, asv))
        layout.addView(createLine(paramsUtil))

        asv = AppCompatTextView(activityContext)
        tvJoinZone = asv
        getStringValue = getString(R.string.jm_tab4)
        layout.addView(createInfo(paramsUtil, createViewUtil, getStringValue, asv))
        layout.addView(createLine(paramsUtil))

        asv = AppCompatTextView(activityContext)
        tvJoinTime = asv
        getStringValue = getString(R.string.jm_tab5)
        layout.addView(createInfo(paramsUtil, createViewUtil, getStringValue, asv))
        layout.addView(createLine(paramsUtil))

        asv = AppCompatTextView(activityContext)
        tvJoinStart = asv
        getStringValue = getString(R.string.jm_tab6)
        layout.addView(createInfo(paramsUtil, createViewUtil, getStringValue, asv))
        layout.addView(createLine(paramsUtil))

        asv = AppCompatTextView(activityContext)
        tvJoinEnd = asv
        getStringValue = getString(R.string.jm_tab7)
        layout.addView(createInfo(paramsUtil, createViewUtil, getStringValue, asv))
        layout.addView(createLine(paramsUtil))

        asv = AppCompatTextView(activityContext)
        tvCreateDate = asv
        getStringValue = getString(R.string.jm_tab8)
        layout.addView(createInfo(paramsUtil, createViewUtil, getStringValue, asv))
        layout.addView(createLine(paramsUtil))

        asv = AppCompatTextView(activityContext)
        tvArea = asv
        getStringValue = getString(R.string.jm_tab9)
        layout.addView(createInfo(paramsUtil, createViewUtil, getStringValue, asv))
        layout.addView(createLine(paramsUtil))

        // This address row uses wrap-content height instead of the fixed 100 that createInfo uses.
        // Its value comes from createTextView rather than a single-line text, so a long address
        // can wrap and the row grows to fit.
        infoLayout = LinearLayout(activityContext)
        infoLayout.setOrientation(LinearLayout.HORIZONTAL)
        paramsUtil.applyLayoutParams(paramsUtil.typeLinear, infoLayout, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.getWidthPx(30.0f), paramsUtil.undefinedValue, paramsUtil.getWidthPx(30.0f), paramsUtil.undefinedValue)
        layout.addView(infoLayout)
        val addressLabel = createViewUtil.createSingleLineText(activityContext, -0xafafb0, paramsUtil.scaleHeight(34.0f), TextUtils.TruncateAt.END)
        paramsUtil.applyLayoutParams(paramsUtil.typeLinear, addressLabel, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.getHeightPx(30.0f), paramsUtil.undefinedValue, paramsUtil.getHeightPx(30.0f))
        addressLabel.setGravity(Gravity.CENTER_VERTICAL)
        addressLabel.setText(getString(R.string.jm_tab10))
        infoLayout.addView(addressLabel)
        tvAddress = createViewUtil.createTextView(activityContext, -0x666667, paramsUtil.scaleHeight(28.0f))
        paramsUtil.applyLayoutParams(paramsUtil.typeLinear, tvAddress, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.getWidthPx(9.0f), paramsUtil.getHeightPx(30.0f), paramsUtil.undefinedValue, paramsUtil.getHeightPx(30.0f))
        tvAddress.setGravity(GravityCompat.END)
        infoLayout.addView(tvAddress)

        // A filled spacer, 20 units high, separating the contract section from the license
        // section.
        val space1 = View(activityContext)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, space1, paramsUtil.matchParent, paramsUtil.getHeightPx(20.0f), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        space1.setBackgroundColor(-0x70708)
        layout.addView(space1)

        // Row for the license image: the label on the start side, with the image and its zoom
        // overlay positioned by relative rules.
        var relativeLayout = RelativeLayout(activityContext)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, relativeLayout, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        layout.addView(relativeLayout)
        val licenseLabel = createViewUtil.createSingleLineText(activityContext, -0xafafb0, paramsUtil.scaleHeight(34.0f), TextUtils.TruncateAt.END)
        // The title is centered vertically in this row.
        root.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        paramsUtil.setRelativeRules(licenseLabel, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.getWidthPx(30.0f), paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, root)
        licenseLabel.setGravity(Gravity.CENTER_VERTICAL)
        licenseLabel.setText(getString(R.string.jm_tab12))
        relativeLayout.addView(licenseLabel)
        // The id must be set before createZoomIcon runs, because the overlay's rules point at
        // image.getId(); without an id the overlay has nothing to anchor to. The view's hash code
        // is used as that id.
        ivCompanyIcon = AppCompatImageView(activityContext)
        ivCompanyIcon.setId(ivCompanyIcon.hashCode())
        paramsUtil.applyLayoutParams(paramsUtil.typeRelative, ivCompanyIcon, paramsUtil.getWidthPx(386.0f), paramsUtil.getWidthPx(235.0f), paramsUtil.getWidthPx(332.0f), paramsUtil.getHeightPx(30.0f), paramsUtil.undefinedValue, paramsUtil.getHeightPx(30.0f))
        relativeLayout.addView(ivCompanyIcon)
        // Added after the image, so the RelativeLayout draws it on top of the image.
        relativeLayout.addView(createZoomIcon(ivCompanyIcon))

        layout.addView(createLine(paramsUtil))
        tvCompanyName = AppCompatTextView(activityContext)
        getStringValue = getString(R.string.jm_tab13)
        layout.addView(createInfo(paramsUtil, createViewUtil, getStringValue, tvCompanyName))
        layout.addView(createLine(paramsUtil))
        tvCompanyType = AppCompatTextView(activityContext)
        getStringValue = getString(R.string.jm_tab14)
        layout.addView(createInfo(paramsUtil, createViewUtil, getStringValue, tvCompanyType))
        layout.addView(createLine(paramsUtil))

        // The same wrapping address pattern as the earlier address row, here for the operating
        // entity's address.
        infoLayout = LinearLayout(activityContext)
        infoLayout.setOrientation(LinearLayout.HORIZONTAL)
        paramsUtil.applyLayoutParams(paramsUtil.typeLinear, infoLayout, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.getWidthPx(30.0f), paramsUtil.undefinedValue, paramsUtil.getWidthPx(30.0f), paramsUtil.undefinedValue)
        layout.addView(infoLayout)
        val companyAddressLabel = createViewUtil.createSingleLineText(activityContext, -0xafafb0, paramsUtil.scaleHeight(34.0f), TextUtils.TruncateAt.END)
        paramsUtil.applyLayoutParams(paramsUtil.typeLinear, companyAddressLabel, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.getHeightPx(30.0f), paramsUtil.undefinedValue, paramsUtil.getHeightPx(30.0f))
        companyAddressLabel.setGravity(Gravity.CENTER_VERTICAL)
        companyAddressLabel.setText(getString(R.string.jm_tab15))
        infoLayout.addView(companyAddressLabel)
        tvCompanyAddress = createViewUtil.createTextView(activityContext, -0x666667, paramsUtil.scaleHeight(28.0f))
        paramsUtil.applyLayoutParams(paramsUtil.typeLinear, tvCompanyAddress, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.getWidthPx(9.0f), paramsUtil.getHeightPx(30.0f), paramsUtil.undefinedValue, paramsUtil.getHeightPx(30.0f))
        tvCompanyAddress.setGravity(GravityCompat.END)
        infoLayout.addView(tvCompanyAddress)

        val space2 = View(activityContext)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, space2, paramsUtil.matchParent, paramsUtil.getHeightPx(20.0f), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        space2.setBackgroundColor(-0x70708)
        layout.addView(space2)

        // Signer and id-number rows, followed directly, with no divider, by the row of three card
        // images.
        tvSignPerson = AppCompatTextView(activityContext)
        getStringValue = getString(R.string.jm_tab25)
        layout.addView(createInfo(paramsUtil, createViewUtil, getStringValue, tvSignPerson))
        layout.addView(createLine(paramsUtil))
        tvNum = AppCompatTextView(activityContext)
        getStringValue = getString(R.string.jm_tab17)
        layout.addView(createInfo(paramsUtil, createViewUtil, getStringValue, tvNum))

        // The three card images share width 200, and their third size arguments step by 226 (67,
        // 293, 519), which is the width plus 26 each time. ivCard3 is taller (206 against 100) and
        // is the only one of the three given the extra trailing value of 30.
        relativeLayout = RelativeLayout(activityContext)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, relativeLayout, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        layout.addView(relativeLayout)
        // Each card image gets a hash-code id for the same reason as ivCompanyIcon, then its own
        // zoom overlay.
        ivCard1 = AppCompatImageView(activityContext)
        ivCard1.setId(ivCard1.hashCode())
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeRelative, ivCard1, paramsUtil.getWidthPx(200.0f), paramsUtil.getWidthPx(100.0f), paramsUtil.getWidthPx(67.0f), paramsUtil.getHeightPx(4.0f))
        relativeLayout.addView(ivCard1)
        relativeLayout.addView(createZoomIcon(ivCard1))
        ivCard2 = AppCompatImageView(activityContext)
        ivCard2.setId(ivCard2.hashCode())
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeRelative, ivCard2, paramsUtil.getWidthPx(200.0f), paramsUtil.getWidthPx(100.0f), paramsUtil.getWidthPx(293.0f), paramsUtil.getHeightPx(4.0f))
        relativeLayout.addView(ivCard2)
        relativeLayout.addView(createZoomIcon(ivCard2))
        ivCard3 = AppCompatImageView(activityContext)
        ivCard3.setId(ivCard3.hashCode())
        paramsUtil.applyLayoutParams(paramsUtil.typeRelative, ivCard3, paramsUtil.getWidthPx(200.0f), paramsUtil.getWidthPx(206.0f), paramsUtil.getWidthPx(519.0f), paramsUtil.getHeightPx(4.0f), paramsUtil.undefinedValue, paramsUtil.getHeightPx(30.0f))
        relativeLayout.addView(ivCard3)
        relativeLayout.addView(createZoomIcon(ivCard3))
        tvPrincipal = AppCompatTextView(activityContext)
        getStringValue = getString(R.string.jm_tab16)
        layout.addView(createInfo(paramsUtil, createViewUtil, getStringValue, tvPrincipal))
        layout.addView(createLine(paramsUtil))
        tvPhone = AppCompatTextView(activityContext)
        getStringValue = getString(R.string.jm_tab18)
        layout.addView(createInfo(paramsUtil, createViewUtil, getStringValue, tvPhone))
        // Bottom action button, added to rootLayout outside the scroll view. Its background is a
        // pressed-state drawable built from two colour values.
        btnReapply = createViewUtil.createSingleLineText(activityContext, -0x1, paramsUtil.scaleHeight(36.0f), null)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, btnReapply, paramsUtil.matchParent, paramsUtil.getHeightPx(115.0f), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        btnReapply.setGravity(Gravity.CENTER)
        btnReapply.setBackground(CommonUtils.createPressedDrawable(-0x797041, -0x797056, 0.0f))
        btnReapply.setText(getString(R.string.jm_reapply))
        rootLayout.addView(btnReapply)

        return rootLayout
    }

    /**
     * Builds one fixed-height label/value row. The label keeps its natural width, while tv gets
     * match-parent width after a gap of 13, so it fills the rest of the row and END gravity
     * right-aligns the value. The passed-in tv is styled in place and added, so the caller's field
     * is the view that later receives the value.
     */
    private fun createInfo(param: ParamsUtil, createViewUtil: CreateViewUtil, title: String, tv: AppCompatTextView): LinearLayout {
        val infoLayout = LinearLayout(activityContext)
        infoLayout.setOrientation(LinearLayout.HORIZONTAL)
        infoLayout.setGravity(Gravity.CENTER_VERTICAL)
        param.applyLayoutParams(param.typeLinear, infoLayout, param.matchParent, param.getHeightPx(100.0f), param.getWidthPx(30.0f), param.undefinedValue, param.getWidthPx(30.0f), param.undefinedValue)

        val text = createViewUtil.createSingleLineText(activityContext, -0xcaccc0, param.scaleHeight(34.0f), null)
        param.applyLayoutParams(param.typeLinear, text, param.wrapContent, param.matchParent, param.undefinedValue, param.undefinedValue, param.undefinedValue, param.undefinedValue)
        text.setGravity(Gravity.CENTER_VERTICAL)
        // Padding is cleared and font padding is disabled, so the single-line label centres
        // vertically by its glyphs within the row height.
        text.setPadding(0, 0, 0, 0)
        text.setPaddingRelative(0, 0, 0, 0)
        text.setIncludeFontPadding(false)
        text.text = title
        infoLayout.addView(text)

        param.applyDefaultLayoutParams(param.typeLinear, tv, param.matchParent, param.matchParent, param.getWidthPx(13.0f), param.undefinedValue)
        tv.setBackgroundColor(-0x1)
        tv.setGravity(Gravity.END or Gravity.CENTER_VERTICAL)
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, param.scaleHeight(28.0f))
        tv.setTextColor(-0x666667)
        infoLayout.addView(tv)
        return infoLayout
    }

    /**
     * A divider one unit high, offset by 30 width units just as the row contents are, so it lines
     * up with the rows rather than the screen edge.
     */
    private fun createLine(param: ParamsUtil): View {
        val line = View(activityContext)
        line.setBackgroundColor(-0xe0e0f)
        param.applyDefaultLayoutParams(param.typeLinear, line, param.matchParent, param.getHeightPx(1.0f), param.getWidthPx(30.0f), param.undefinedValue)
        return line
    }

    /**
     * Creates a 34 by 34 zoom icon for an image that already sits in a RelativeLayout. All three
     * rule entries reference the image's id, so they only take effect once that id is set and both
     * views share the same parent; the two 10-unit values shift the icon from that anchor. The
     * icon is not attached here, and the caller adds it after the image.
     */
    private fun createZoomIcon(image: AppCompatImageView): AppCompatImageView {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val root = HashMap<Int, Int>()
        val icon = AppCompatImageView(activityContext)
        root.put(7, image.getId())
        root.put(19, image.getId())
        root.put(8, image.getId())
        paramsUtil.setRelativeRules(icon, paramsUtil.getWidthPx(34.0f), paramsUtil.getWidthPx(34.0f), paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.getWidthPx(10.0f), paramsUtil.getWidthPx(10.0f), root)
        icon.setImageResource(R.drawable.fangda)
        return icon
    }

    /**
     * These stay empty until a detail response arrives. onClick uses them to choose which URL to
     * show and whether reapplying is possible.
     */
    private var contractId = ""
    /**
     * Set only by setContractDetail. Null means no successful detail response yet, and onClick
     * then shows a toast instead of navigating.
     */
    private var contractInfo: ContractInfoBean? = null
    private var licenseImageUrl = ""
    private var idCardFaceUrl = ""
    private var idCardRearUrl = ""
    private var idCardInHandUrl = ""

    override fun initData() {
        getContractDetail()
    }

    /**
     * Clicks on the four images and the button all go to onClick. This needs createContentView to
     * have run first, because these fields are lateinit.
     */
    override fun initView() {
        ivCompanyIcon.setOnClickListener(this)
        ivCard1.setOnClickListener(this)
        ivCard2.setOnClickListener(this)
        ivCard3.setOnClickListener(this)
        btnReapply.setOnClickListener(this)
    }

    /**
     * Keeps the soft keyboard hidden when the screen opens, and pans the window rather than
     * resizing it if the keyboard does appear.
     */
    override fun initSystem() {
        super.initSystem()
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    /**
     * Must run before initData, because getContractDetail shows loadingView and sends contractId,
     * both set here. The registration here is balanced by the unregister in onDestroy.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        EventBus.getDefault().register(this)
        loadingView = LoadingDialog(activityContext)
        getIntent()?.let {
            // A missing extra leaves the id as an empty string, and that empty value is still sent
            // in the request.
            contractId = it.getStringExtra("ContractId") ?: ""
        }
    }

    /**
     * Shows the dialog, then asks the server for the contract, passing contractId under the key
     * "CpMechanismId". Both the success callback and the error callback dismiss the dialog through
     * the handlers below.
     */
    private fun getContractDetail() {
        loadingView.show()
        val params: MutableMap<String, Any> = HashMap<String, Any>().also { it["CpMechanismId"] = contractId }
        ApiClient.checkContractsDetail(params, { response -> handleContractDetail(response) }) { _, text ->
            handleContractError(text)
        }
    }

    /**
     * Code 0 with data fills the screen. Code 0 with null data, or any non-zero code, only shows a
     * toast, which leaves the fields blank and contractInfo unchanged, so the reapply button keeps
     * refusing.
     */
    private fun handleContractDetail(response: ContractDetailBean) {
        loadingView.dismiss()
        if (response.code == 0) {
            val bean = response.data
            if (bean != null) {
                setContractDetail(bean)
            } else {
                ToastUtils.showToast("data is empty")
            }
        } else {
            ToastUtils.showToast(response.message)
        }
    }

    private fun handleContractError(error: String) {
        loadingView.dismiss()
        ToastUtils.showToast(error)
    }

    /**
     * Copies the bean into the views, mapping every null to an empty string, and remembers the
     * bean and the four image URLs for onClick.
     */
    private fun setContractDetail(bean: ContractInfoBean) {
        contractInfo = bean
        tvRefuse.text = "不通过原因：" + (bean.refuseReason ?: "")
        var status = ""
        // A null status falls back to 0. Both 0 and any value outside 1 to 6 match no branch, so
        // the status view is set to empty text.
        when (bean.status ?: 0) {
            1 -> status = "已通过"
            2 -> status = "未通过"
            3 -> status = "待审核"
            4 -> status = "待交费"
            5 -> status = "已发起"
            6 -> status = "已过期"
        }
        tvStatus.text = status
        tvName.text = bean.mechanismName ?: ""
        tvNickName.text = bean.mechanismNickName ?: ""
        val province = bean.provice ?: ""
        val city = bean.city ?: ""
        val area = bean.area ?: ""
        bean.divisionName
        val joinType = bean.joinType ?: ""
        // Only "area" and "single" produce a label; any other or missing join type shows empty
        // text.
        val strType = if (joinType == "area") "区域加盟" else if (joinType == "single") "单店加盟" else ""
        tvJoinType.text = strType
        // Missing parts keep their separators: province "A", city "B" and a null area give "A B ".
        var strZone = String.format("%s %s %s", province, city, area)
        tvJoinZone.text = strZone
        // A null year is formatted as 0, so the view shows 0 followed by the year suffix.
        var strTime = String.format("%s年", bean.joinYear ?: 0)
        tvJoinTime.text = strTime
        tvJoinStart.text = bean.joinTime ?: ""
        tvJoinEnd.text = bean.dueToTime ?: ""
        tvCreateDate.text = bean.createTime ?: ""
        tvArea.text = bean.schoolArea ?: ""
        tvAddress.text = bean.address ?: ""

        // Each URL is stored before its image is loaded, so a later tap opens the same address
        // that was displayed. An absent URL becomes an empty string for both the image load and
        // the viewer.
        licenseImageUrl = bean.licenseImage ?: ""
        Glide.with(this).load(licenseImageUrl).apply(GlideOptions.placeholderOptions(R.drawable.zhanwei_juxing)).into(ivCompanyIcon)
        tvCompanyName.text = bean.operateEntity ?: ""
        tvCompanyType.text = bean.operateEntityType ?: ""
        tvCompanyAddress.text = bean.operateEntityAddr ?: ""
        tvSignPerson.text = bean.signName ?: ""
        tvNum.text = bean.idCard ?: ""
        tvPrincipal.text = bean.userName ?: ""
        tvPhone.text = bean.contactPhone ?: ""

        idCardFaceUrl = bean.idCardFace ?: ""
        Glide.with(this).load(idCardFaceUrl).apply(GlideOptions.placeholderOptions(R.drawable.zhanwei_juxing)).into(ivCard1)
        idCardRearUrl = bean.idCardRear ?: ""
        Glide.with(this).load(idCardRearUrl).apply(GlideOptions.placeholderOptions(R.drawable.zhanwei_juxing)).into(ivCard2)
        idCardInHandUrl = bean.idCardInHand ?: ""
        // The in-hand card image uses its own placeholder resource, unlike the other three images.
        Glide.with(this).load(idCardInHandUrl).apply(GlideOptions.placeholderOptions(R.drawable.zhanwei_juxingv)).into(ivCard3)
    }

    /**
     * A click is dropped before dispatch whenever CommonUtils.isFastClickA(500) returns true. Each
     * image opens its stored URL, which is still empty if the detail has not loaded yet.
     */
    override fun onClick(v: View?) {
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        if (v == ivCompanyIcon) {
            onImageClick(licenseImageUrl)
        } else if (v == ivCard1) {
            onImageClick(idCardFaceUrl)
        } else if (v == ivCard2) {
            onImageClick(idCardRearUrl)
        } else if (v == ivCard3) {
            onImageClick(idCardInHandUrl)
        } else if (v == btnReapply) {
            // The button forwards a JmAuthBean built from the last loaded bean to the license
            // form, tagged FromPage "JmAuth". teachCategory is copied from teachingCategory
            // explicitly after construction.
            val info = contractInfo
            if (info != null) {
                val bean = JmAuthBean(info)
                bean.teachCategory = info.teachingCategory
                ARouter.getInstance().build("/jduo/LicenseInfoAct").withString("FromPage", "JmAuth").withSerializable("JmAuthBean", bean).navigation()
            } else {
                ToastUtils.showToast("data is empty")
            }
        }
    }

    /**
     * Opens the shared big-image viewer route for url, with IsUseSave set to false.
     */
    private fun onImageClick(url: String) {
        ARouter.getInstance().build("/teach/SingleShowBigImageAct").withString("ShowImageUrl", url).withBoolean("IsUseSave", false).navigation()
    }

    /**
     * Unregisters before super.onDestroy, so no bus event reaches the activity after it is
     * destroyed.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread, so finish() runs there; any other string message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: String) {
        if (msg == "EB_JmAuthFinish") {
            finish()
        }
    }
}
