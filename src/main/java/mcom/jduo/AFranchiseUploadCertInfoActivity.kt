/*
 * Runs a three-step screen where the user supplies a photo of the ID card's front, one of its
 * national-emblem side, and one of themselves holding the card, then passes the three resulting
 * URLs on according to jumpType. createContentView builds the whole view tree in code. initViews
 * then shows only the first card, pre-fills any images already in the incoming JmAuthBean and
 * wires the listeners. Each picture follows one chain: option dialog, camera or album through
 * PhotoPicker, PicCropActivity, upload through CosManager, and for the first two steps an ID-card
 * recognition call before the URL is kept. The shared currentStep field decides which card,
 * overlay and path field every callback touches. It is set in initViews and changes only in
 * onClick, and only after the current step's path is non-empty.
 */
package mcom.jduo

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.talvalio.PageNavigator
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.bean.JmAuthBean
import com.valtarex.upload.CosManager
import com.valtarex.image.ImageLoader2
import com.valtarex.managers.PhotoPicker
import com.valtarex.net.AccountApi
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.viewd.OptionDialog
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.ToastUtils
import com.dorlelor.views.view_common.picture_cropping.PicCropActivity
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import mcom.jduo.api.EducationApi
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * ARouter route that other pages use to open this activity; the extras it expects are the keys
 * read in initLoadingData.
 */
@Route(path = "/jduo/AFranchiseUploadCertInfoActivity")
/**
 * 加盟流程-上传证件图片
 */
class AFranchiseUploadCertInfoActivity : BaseActivity(), View.OnClickListener {
    // header components
    private lateinit var backIcon: ImageView
    /**
     * Title text taken from CommonTitleLayout; nextButton is added into that same title layout
     * rather than into the page body.
     */
    private lateinit var titleTextView: TextView
    /**
     * Single action button: it advances ONE to TWO to THREE, and on THREE hands off through
     * proceedToNextPage. On reaching THREE its label becomes text_commit for CompleteInfo and
     * AnchorCompleteInfo, and stays base_next otherwise.
     */
    private lateinit var nextButton: AppCompatTextView

    // step indicator components
    private lateinit var ordinalOneImage: AppCompatImageView
    /**
     * The three image/text pairs form the step row; refreshStepIndicators changes only their
     * enabled and selected states, never their content.
     */
    private lateinit var ordinalOneText: AppCompatTextView
    private lateinit var ordinalTwoImage: AppCompatImageView
    private lateinit var ordinalTwoText: AppCompatTextView
    private lateinit var ordinalThreeImage: AppCompatImageView
    private lateinit var ordinalThreeText: AppCompatTextView

    // content layout
    private lateinit var uploadContainer: BaseRelativeLayout

    // card 1: ID card photo
    private lateinit var cardPicLayout: BaseLinearLayout
    private lateinit var cardPicImage: AppCompatImageView
    private lateinit var uploadPicButton: AppCompatImageView
    /**
     * Overlay shown from the moment the edit listener fires until the upload fails or the
     * recognition call is made; it sits above uploadPicButton in the same container.
     */
    private lateinit var picLoadingLayout: BaseLinearLayout

    // card 2: National card (国徽面)
    private lateinit var cardNationalLayout: BaseLinearLayout
    private lateinit var nationalCardImage: AppCompatImageView
    private lateinit var uploadNationalButton: AppCompatImageView
    /**
     * Same role as picLoadingLayout, for the emblem-side card of step TWO.
     */
    private lateinit var nationalLoadingLayout: BaseLinearLayout

    // card 3: Hand-held card (手持证件照)
    private lateinit var cardHandLayout: BaseLinearLayout
    private lateinit var handCardImage: AppCompatImageView
    private lateinit var uploadHandButton: AppCompatImageView
    /**
     * Same role for step THREE; it is hidden directly in the upload callbacks because this step
     * skips recognition.
     */
    private lateinit var handLoadingLayout: BaseLinearLayout

    // page parameters
    private var jumpType: String = "JoinFranchise"
    /**
     * These defaults, including jumpType's above, survive only when intent is null.
     * initLoadingData replaces a missing extra with an empty string, so a missing JumpType gives
     * "" rather than "JoinFranchise", and proceedToNextPage then takes its final branch to
     * AFranchiseAreaInfoActivity.
     */
    private var mechanismName: String = ""
    private var mechanismId: String = ""
    /**
     * Used only when starting anchor auth after a successful submit; selectCpId is also forwarded
     * to the area-info page.
     */
    private var cpNumId: String = "11"
    private var selectCpId: String = "jp"

    // passed from previous page
    private var inputName: String = ""
    /**
     * inputName and inputCertNum come from the earlier page. They are sent as UserName and IdCard
     * in submitCertInfo, or forwarded as extras to the area-info page.
     */
    private var inputCertNum: String = ""
    /**
     * When present, its contractInfo pre-fills the three images. In the JmAuth flow its three
     * id-card fields are overwritten with the new URLs before it is passed on.
     */
    private var authBean: JmAuthBean? = null

    // form data
    private var idCardFacePath: String = ""
    /**
     * All three hold remote URLs, not local files. Each is set from authBean in initViews or after
     * a successful upload, and for the first two only after recognition returns 200. An empty
     * value blocks Next on its step.
     */
    private var idCardBackPath: String = ""
    private var handCardPath: String = ""

    // helpers
    private lateinit var cameraAlbumManager: PhotoPicker
    /**
     * Initialized with a bucket name in initLoadingData, asked isUploading before Next is
     * honoured, and released in onDestroy.
     */
    private lateinit var cosManager: CosManager
    /**
     * Computed once in createContentView from 14 height units and reused for every rounded image
     * load.
     */
    private var cornerRadius: Int = 0
    /**
     * Slide distance for card transitions: the incoming card starts this many pixels to the right,
     * and the outgoing one ends the same distance to the left.
     */
    private var screenWidth: Int = 0
    private var isTestUser: Boolean = true

    // step tracking
    private var currentStep: UploadStep = UploadStep.ONE

    /**
     * Order matches the on-screen order of the cards. The current value also picks the crop ratio
     * and which overlay and path every asynchronous callback updates.
     */
    private enum class UploadStep { ONE, TWO, THREE }

    override fun getLayoutId(): Int = 0

    /**
     * Sets up helpers and reads extras. cameraAlbumManager and cosManager are lateinit, so
     * bindListeners, onClick, onActivityResult or onDestroy would fail if they ran before this
     * method assigned them.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        // Registration pairs with the unregister in onDestroy and lets onMessageEvent receive the
        // finish events.
        EventBus.getDefault().register(this)

        screenWidth = ScreenUtils.getScreenWidth(activityContext)

        cameraAlbumManager = PhotoPicker(activityContext)
        cosManager = CosManager(activityContext)
        cosManager.init(activityContext, "example-bucket-0000000000")

        isTestUser = UserSession.getInstance().testUserFlag == "1"

        if (intent != null) {
            jumpType = intent.getStringExtra("JumpType") ?: ""
            mechanismName = intent.getStringExtra("CurMineMechanismName") ?: ""
            mechanismId = intent.getStringExtra("CurMechanismId") ?: ""
            cpNumId = intent.getStringExtra("SelectCpNumId") ?: ""
            selectCpId = intent.getStringExtra("SelectCpId") ?: ""
            inputName = intent.getStringExtra("InputName") ?: ""
            inputCertNum = intent.getStringExtra("InputCertNum") ?: ""
            // A missing extra gives null. That skips pre-filling in initViews and makes the JmAuth
            // branch show its data-lost toast instead of navigating.
            authBean = intent.getSerializableExtra("JmAuthBean") as JmAuthBean?
        }
    }

    fun afterInit() {}

    /**
     * Builds the root vertical layout: the title bar carrying nextButton, then uploadContainer,
     * which initContentViews fills. It must run before initViews, because it assigns every
     * lateinit view that initViews and bindListeners read.
     */
    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        val ruleParams = HashMap<Int, Int>()

        cornerRadius = paramsUtil.getHeightPx(14f)

        val rootLayout = createViewUtil.createVerticalLayout(activityContext)

        // header
        val titleLayout = CommonTitleLayout(activityContext)
        rootLayout.addView(createViewUtil.createTitledLayout(activityContext, titleLayout))

        titleTextView = titleLayout.titleTv
        // Each created view gets its own hashCode as id, so it carries a non-default id; the same
        // pattern repeats for the other views below.
        titleTextView.setId(titleTextView.hashCode())
        titleTextView.text = getString(R.string.franchise_title_three)

        backIcon = titleLayout.backIv
        backIcon.setId(backIcon.hashCode())

        nextButton = createViewUtil.createSingleLineText(activityContext, Color.WHITE, paramsUtil.scaleHeight(26f), null)
        nextButton.setId(nextButton.hashCode())
        // Rules pin nextButton vertically centred at the right of the title layout.
        // ALIGN_PARENT_END only exists from API 17, hence the version check around it.
        ruleParams.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        ruleParams.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            ruleParams.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        }
        paramsUtil.setRelativeParamsMargins(nextButton, paramsUtil.getWrapContent(), paramsUtil.getHeightPx(54f),
            paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(),
            paramsUtil.getWidthPx(30f), paramsUtil.getUndefinedValue(), ruleParams)
        // Sets both the TextView and the View minimum width to 120 width units, so neither
        // measurement path lets the button shrink below that.
        nextButton.setMinWidth(paramsUtil.getWidthPx(120f))
        nextButton.setMinimumWidth(paramsUtil.getWidthPx(120f))
        val paddingH = paramsUtil.getWidthPx(15f)
        nextButton.setPadding(paddingH, 0, paddingH, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            nextButton.setPaddingRelative(paddingH, 0, paddingH, 0)
        }
        // Text colour and background both come from three-colour CommonUtils state helpers, so the
        // button's look follows its view state without code here.
        nextButton.setTextColor(CommonUtils.createColorStateList(
            Color.WHITE, ThemeColors.colorMask, ThemeColors.colorTextGray
        ))

        val nextBgDrawable = CommonUtils.createThreeStateDrawable(
            ThemeColors.colorSlateLight, ThemeColors.colorSlate, ThemeColors.colorGrayLight,
            paramsUtil.scaleWidth(4f)
        )
        nextButton.setBackground(nextBgDrawable)
        nextButton.setText(getString(R.string.base_next))
        nextButton.setGravity(Gravity.CENTER)
        titleLayout.addView(nextButton)

        // upload content container
        uploadContainer = BaseRelativeLayout(activityContext)
        uploadContainer.setId(uploadContainer.hashCode())
        // uploadContainer fills the remaining space of the root and holds the scrolling content
        // built by initContentViews.
        paramsUtil.setViewParams(paramsUtil.getTypeRelative(), uploadContainer, paramsUtil.getMatchParent(),
            paramsUtil.getMatchParent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        rootLayout.addView(uploadContainer)

        // Must run here: it assigns the card, step-indicator and overlay fields that initViews
        // reads next.
        initContentViews()

        return rootLayout
    }

    /**
     * Shows only the step-one card; the other two stay GONE until onClick slides them in. It then
     * pre-fills from authBean, resets the step row and binds listeners.
     */
    override fun initViews() {
        cardPicLayout.setVisibility(View.VISIBLE)
        cardNationalLayout.setVisibility(View.GONE)
        cardHandLayout.setVisibility(View.GONE)

        if (authBean != null) {
            val contractInfo = authBean!!.contractInfo

            // Null and empty values both leave the placeholder and an empty path, so that step
            // still needs an upload. A non-empty value counts as already uploaded and lets Next
            // pass without a new upload.
            val idCardFace = contractInfo.getIdCardFace() ?: ""
            if (idCardFace.length > 0) {
                idCardFacePath = idCardFace
                ImageLoader2.instance.loadRounded(activityContext, cardPicImage, idCardFacePath,
                    cornerRadius, RoundedCornersTransformation.CornerType.ALL)
            }

            val idCardRear = contractInfo.getIdCardRear() ?: ""
            if (idCardRear.length > 0) {
                idCardBackPath = idCardRear
                ImageLoader2.instance.loadRounded(activityContext, nationalCardImage, idCardBackPath,
                    cornerRadius, RoundedCornersTransformation.CornerType.ALL)
            }

            val idCardInHand = contractInfo.getIdCardInHand() ?: ""
            if (idCardInHand.length > 0) {
                handCardPath = idCardInHand
                ImageLoader2.instance.loadRounded(activityContext, handCardImage, handCardPath,
                    cornerRadius, RoundedCornersTransformation.CornerType.ALL)
            }
        }

        // Resetting before refreshStepIndicators makes the row start with step one enabled and
        // selected.
        currentStep = UploadStep.ONE
        refreshStepIndicators()

        // Bound last, after every listened-to view and cameraAlbumManager exist.
        bindListeners()
    }

    /**
     * Fills uploadContainer with a scroll view holding, top to bottom: the step row, the stacked
     * card container and the requirements block.
     */
    private fun initContentViews() {
        val paramsUtil = ParamsUtil.getLazyInstance()
        uploadContainer.setBackgroundColor(ThemeColors.colorBgLight)

        val scrollView = NestedScrollView(activityContext)
        // The scroll view passes 116 height units as its last margin argument, leaving that space
        // inside uploadContainer around the scrolled content.
        paramsUtil.setLayoutParamsMargins(paramsUtil.getTypeRelative(), scrollView,
            paramsUtil.getMatchParent(), paramsUtil.getMatchParent(),
            paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue(), paramsUtil.getHeightPx(116f))
        uploadContainer.addView(scrollView)

        val scrollContainer = BaseLinearLayout(activityContext)
        scrollContainer.setOrientation(LinearLayout.VERTICAL)
        paramsUtil.setViewParams(paramsUtil.getTypeFrame(), scrollContainer, paramsUtil.getMatchParent(),
            paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        scrollView.addView(scrollContainer)

        // step indicator row
        val stepIndicatorRow = BaseLinearLayout(activityContext)
        // Horizontal row, 88 units tall: three weight-1 items separated by two fixed 11 by 15
        // arrow images.
        stepIndicatorRow.setOrientation(LinearLayout.HORIZONTAL)
        stepIndicatorRow.setGravity(Gravity.CENTER_VERTICAL)
        stepIndicatorRow.setBackgroundColor(Color.WHITE)
        paramsUtil.setViewParams(paramsUtil.getTypeLinear(), stepIndicatorRow, paramsUtil.getMatchParent(),
            paramsUtil.getHeightPx(88f), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        scrollContainer.addView(stepIndicatorRow)

        // step 1: ID card photo
        ordinalOneImage = AppCompatImageView(activityContext)
        ordinalOneImage.setId(ordinalOneImage.hashCode())
        ordinalOneText = AppCompatTextView(activityContext)
        ordinalOneText.setId(ordinalOneText.hashCode())
        stepIndicatorRow.addView(createOrdinalItem(paramsUtil, ordinalOneImage,
            R.drawable.up_pic_one_select, R.drawable.up_pic_one_select,
            ordinalOneText, getString(R.string.id_card_photo)))

        // arrow between steps
        val arrowIcon1 = AppCompatImageView(activityContext)
        arrowIcon1.setScaleType(ImageView.ScaleType.FIT_CENTER)
        arrowIcon1.setImageResource(R.drawable.sanjiao)
        paramsUtil.setViewParams(paramsUtil.getTypeLinear(), arrowIcon1, paramsUtil.getHeightPx(11f),
            paramsUtil.getHeightPx(15f), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        stepIndicatorRow.addView(arrowIcon1)

        // step 2: National card
        ordinalTwoImage = AppCompatImageView(activityContext)
        ordinalTwoImage.setId(ordinalTwoImage.hashCode())
        ordinalTwoText = AppCompatTextView(activityContext)
        ordinalTwoText.setId(ordinalTwoText.hashCode())
        stepIndicatorRow.addView(createOrdinalItem(paramsUtil, ordinalTwoImage,
            R.drawable.up_pic_two_select, R.drawable.up_pic_two_unselect,
            ordinalTwoText, getString(R.string.national_id_card_face)))

        // arrow between steps
        val arrowIcon2 = AppCompatImageView(activityContext)
        arrowIcon2.setScaleType(ImageView.ScaleType.FIT_CENTER)
        arrowIcon2.setImageResource(R.drawable.sanjiao)
        paramsUtil.setViewParams(paramsUtil.getTypeLinear(), arrowIcon2, paramsUtil.getHeightPx(11f),
            paramsUtil.getHeightPx(15f), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        stepIndicatorRow.addView(arrowIcon2)

        // step 3: Hand-held card
        ordinalThreeImage = AppCompatImageView(activityContext)
        ordinalThreeImage.setId(ordinalThreeImage.hashCode())
        ordinalThreeText = AppCompatTextView(activityContext)
        ordinalThreeText.setId(ordinalThreeText.hashCode())
        stepIndicatorRow.addView(createOrdinalItem(paramsUtil, ordinalThreeImage,
            R.drawable.up_pic_third_select, R.drawable.up_pic_third_unselect,
            ordinalThreeText, getString(R.string.hand_id_card)))

        // card container
        val cardContainer = BaseRelativeLayout(activityContext)
        // RelativeLayout, so the three card layouts are stacked at the same spot. Later-added
        // children draw above earlier ones, so the pic card added last is on top. Visibility and
        // the slide animations decide which one is seen.
        cardContainer.setBackgroundColor(Color.WHITE)
        paramsUtil.setViewParams(paramsUtil.getTypeLinear(), cardContainer, paramsUtil.getMatchParent(),
            paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getHeightPx(10f))
        scrollContainer.addView(cardContainer)

        // hand-held card layout
        cardContainer.addView(createHandCardView())

        // national card layout
        cardContainer.addView(createNationalCardView())

        // ID card photo layout
        cardContainer.addView(createPicCardView())

        // requirements view
        scrollContainer.addView(createRequirementsView())
    }

    /**
     * Width 0 with weight 1 makes the three items share, equally, whatever width the two arrows
     * leave. The icon is 28 by 28 units, and the label is 24 scaled units with a colour keyed only
     * on state_selected.
     */
    private fun createOrdinalItem(paramsUtil: ParamsUtil, iconView: AppCompatImageView, selectedDrawable: Int, unselectedDrawable: Int, textView: AppCompatTextView, label: String): BaseLinearLayout {
        val item = BaseLinearLayout(activityContext)
        item.setGravity(Gravity.CENTER)
        item.setOrientation(LinearLayout.HORIZONTAL)
        val itemParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
        itemParams.weight = 1f
        item.layoutParams = itemParams

        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER)
        // The icon reacts to both enabled and selected; the text reacts only to selected.
        iconView.setImageDrawable(createOrdinalDrawable(unselectedDrawable, selectedDrawable))
        paramsUtil.setViewParams(paramsUtil.getTypeLinear(), iconView, paramsUtil.getHeightPx(28f),
            paramsUtil.getHeightPx(28f), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        item.addView(iconView)

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(24f))
        textView.setTextColor(CommonUtils.createDisabledColorList(android.R.attr.state_selected,
            -7566695, -1743012))
        textView.setSingleLine()
        textView.setMaxLines(1)
        textView.text = label
        paramsUtil.setLayoutParamsMargins(paramsUtil.getTypeLinear(), textView,
            paramsUtil.getWrapContent(), paramsUtil.getWrapContent(),
            paramsUtil.getWidthPx(4f), paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue(), paramsUtil.getHeightPx(2f))
        item.addView(textView)

        return item
    }

    /**
     * StateListDrawable uses the first state set that matches, so order matters. Enabled plus
     * selected gives the selected drawable, enabled alone the unselected one, and the empty set
     * matches everything else. A disabled icon therefore shows up_pic_duigou. On step TWO, for
     * example, ordinalOneImage is disabled and shows up_pic_duigou, ordinalTwoImage shows
     * up_pic_two_select, and ordinalThreeImage shows up_pic_third_unselect.
     */
    private fun createOrdinalDrawable(unselectedDrawable: Int, selectedDrawable: Int): StateListDrawable {
        val drawable = StateListDrawable()
        drawable.addState(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_selected),
            ContextCompat.getDrawable(activityContext, selectedDrawable))
        drawable.addState(intArrayOf(android.R.attr.state_enabled),
            ContextCompat.getDrawable(activityContext, unselectedDrawable))
        drawable.addState(intArrayOf(),
            ContextCompat.getDrawable(activityContext, R.drawable.up_pic_duigou))
        return drawable
    }

    // ========== Hand-held card layout ==========

    private fun createHandCardView(): BaseLinearLayout {
        // Builds the step THREE card, 498 units high: title, a 304 by 350 image box with bg_heng,
        // the shouchi placeholder filling it, a centred 100 by 100 camera button, then the hidden
        // loading overlay.
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        val ruleParams = HashMap<Int, Int>()

        cardHandLayout = BaseLinearLayout(activityContext)
        cardHandLayout.setId(cardHandLayout.hashCode())
        cardHandLayout.setOrientation(LinearLayout.VERTICAL)
        cardHandLayout.setGravity(Gravity.CENTER_HORIZONTAL)
        paramsUtil.setViewParams(paramsUtil.getTypeRelative(), cardHandLayout, paramsUtil.getMatchParent(),
            paramsUtil.getHeightPx(498f), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())

        val titleText = createViewUtil.createSingleLineText(activityContext, ThemeColors.colorBlue,
            paramsUtil.scaleHeight(32f), TextUtils.TruncateAt.END)
        titleText.setText(getString(R.string.please_upload_hand_id_card))
        paramsUtil.setViewParams(paramsUtil.getTypeLinear(), titleText, paramsUtil.getWrapContent(),
            paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getHeightPx(40f))
        cardHandLayout.addView(titleText)

        val imageContainer = BaseRelativeLayout(activityContext)
        imageContainer.setBackgroundResource(R.drawable.bg_heng)
        // 304 by 350 is the box proportion that cropPicture matches for step THREE: 304 / 350 ≈
        // 0.8685714.
        paramsUtil.setViewParams(paramsUtil.getTypeLinear(), imageContainer, paramsUtil.getHeightPx(304f),
            paramsUtil.getHeightPx(350f), paramsUtil.getUndefinedValue(), paramsUtil.getHeightPx(40f))
        cardHandLayout.addView(imageContainer)

        handCardImage = AppCompatImageView(activityContext)
        handCardImage.setId(handCardImage.hashCode())
        handCardImage.setImageResource(R.drawable.shouchi)
        paramsUtil.setViewParams(paramsUtil.getTypeRelative(), handCardImage, paramsUtil.getMatchParent(),
            paramsUtil.getMatchParent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        imageContainer.addView(handCardImage)

        uploadHandButton = AppCompatImageView(activityContext)
        uploadHandButton.setId(uploadHandButton.hashCode())
        uploadHandButton.setImageResource(R.drawable.shangchuan_xiangji)
        ruleParams.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        paramsUtil.setRelativeParams(uploadHandButton, paramsUtil.getHeightPx(100f), paramsUtil.getHeightPx(100f), ruleParams)
        imageContainer.addView(uploadHandButton)

        // Added after the button and 120 units square against the button's 100, so when visible it
        // fully covers the button. Being clickable, it takes taps meant for the button during an
        // upload.
        handLoadingLayout = createLoadingOverlay()
        handLoadingLayout.setId(handLoadingLayout.hashCode())
        imageContainer.addView(handLoadingLayout)
        handLoadingLayout.setVisibility(View.GONE)

        return cardHandLayout
    }

    // ========== National card layout ==========

    private fun createNationalCardView(): BaseLinearLayout {
        // Builds the step TWO card: same structure as the hand card, 472 units high, with a 480 by
        // 300 image box and the guohuimian placeholder.
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        val ruleParams = HashMap<Int, Int>()

        cardNationalLayout = BaseLinearLayout(activityContext)
        cardNationalLayout.setId(cardNationalLayout.hashCode())
        cardNationalLayout.setOrientation(LinearLayout.VERTICAL)
        cardNationalLayout.setGravity(Gravity.CENTER_HORIZONTAL)
        paramsUtil.setViewParams(paramsUtil.getTypeRelative(), cardNationalLayout, paramsUtil.getMatchParent(),
            paramsUtil.getHeightPx(472f), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())

        val titleText = createViewUtil.createSingleLineText(activityContext, ThemeColors.colorBlue,
            paramsUtil.scaleHeight(32f), TextUtils.TruncateAt.END)
        titleText.setText(getString(R.string.please_upload_id_card_national))
        paramsUtil.setViewParams(paramsUtil.getTypeLinear(), titleText, paramsUtil.getWrapContent(),
            paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getHeightPx(40f))
        cardNationalLayout.addView(titleText)

        val imageContainer = BaseRelativeLayout(activityContext)
        imageContainer.setBackgroundResource(R.drawable.bg_heng)
        // 480 / 300 = 1.6, the crop ratio cropPicture uses for steps ONE and TWO.
        paramsUtil.setViewParams(paramsUtil.getTypeLinear(), imageContainer, paramsUtil.getHeightPx(480f),
            paramsUtil.getHeightPx(300f), paramsUtil.getUndefinedValue(), paramsUtil.getHeightPx(40f))
        cardNationalLayout.addView(imageContainer)

        nationalCardImage = AppCompatImageView(activityContext)
        nationalCardImage.setId(nationalCardImage.hashCode())
        nationalCardImage.setImageResource(R.drawable.guohuimian)
        paramsUtil.setViewParams(paramsUtil.getTypeRelative(), nationalCardImage, paramsUtil.getMatchParent(),
            paramsUtil.getMatchParent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        imageContainer.addView(nationalCardImage)

        uploadNationalButton = AppCompatImageView(activityContext)
        uploadNationalButton.setId(uploadNationalButton.hashCode())
        uploadNationalButton.setImageResource(R.drawable.shangchuan_xiangji)
        ruleParams.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        paramsUtil.setRelativeParams(uploadNationalButton, paramsUtil.getHeightPx(100f), paramsUtil.getHeightPx(100f), ruleParams)
        imageContainer.addView(uploadNationalButton)

        nationalLoadingLayout = createLoadingOverlay()
        nationalLoadingLayout.setId(nationalLoadingLayout.hashCode())
        imageContainer.addView(nationalLoadingLayout)
        nationalLoadingLayout.setVisibility(View.GONE)

        return cardNationalLayout
    }

    // ========== Pic card layout ==========

    private fun createPicCardView(): BaseLinearLayout {
        // Builds the step ONE card with the zhaopianmian placeholder. It is added last to
        // cardContainer, so it draws above the other two.
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        val ruleParams = HashMap<Int, Int>()

        cardPicLayout = BaseLinearLayout(activityContext)
        cardPicLayout.setId(cardPicLayout.hashCode())
        cardPicLayout.setOrientation(LinearLayout.VERTICAL)
        cardPicLayout.setGravity(Gravity.CENTER_HORIZONTAL)
        paramsUtil.setViewParams(paramsUtil.getTypeRelative(), cardPicLayout, paramsUtil.getMatchParent(),
            paramsUtil.getHeightPx(472f), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())

        val titleText = createViewUtil.createSingleLineText(activityContext, ThemeColors.colorBlue,
            paramsUtil.scaleHeight(32f), TextUtils.TruncateAt.END)
        titleText.setText(getString(R.string.please_upload_id_card_photo))
        paramsUtil.setViewParams(paramsUtil.getTypeLinear(), titleText, paramsUtil.getWrapContent(),
            paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getHeightPx(40f))
        cardPicLayout.addView(titleText)

        val imageContainer = BaseRelativeLayout(activityContext)
        imageContainer.setBackgroundResource(R.drawable.bg_heng)
        paramsUtil.setViewParams(paramsUtil.getTypeLinear(), imageContainer, paramsUtil.getHeightPx(480f),
            paramsUtil.getHeightPx(300f), paramsUtil.getUndefinedValue(), paramsUtil.getHeightPx(40f))
        cardPicLayout.addView(imageContainer)

        cardPicImage = AppCompatImageView(activityContext)
        cardPicImage.setId(cardPicImage.hashCode())
        cardPicImage.setImageResource(R.drawable.zhaopianmian)
        paramsUtil.setViewParams(paramsUtil.getTypeRelative(), cardPicImage, paramsUtil.getMatchParent(),
            paramsUtil.getMatchParent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        imageContainer.addView(cardPicImage)

        uploadPicButton = AppCompatImageView(activityContext)
        uploadPicButton.setId(uploadPicButton.hashCode())
        uploadPicButton.setImageResource(R.drawable.shangchuan_xiangji)
        ruleParams.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        paramsUtil.setRelativeParams(uploadPicButton, paramsUtil.getHeightPx(100f), paramsUtil.getHeightPx(100f), ruleParams)
        imageContainer.addView(uploadPicButton)

        picLoadingLayout = createLoadingOverlay()
        picLoadingLayout.setId(picLoadingLayout.hashCode())
        imageContainer.addView(picLoadingLayout)
        picLoadingLayout.setVisibility(View.GONE)

        return cardPicLayout
    }

    // ========== Loading overlay ==========

    private fun createLoadingOverlay(): BaseLinearLayout {
        // A new overlay is created for each card, so hiding one never affects another. It is a
        // 120-unit centred square with 10-unit rounded corners over translucent black, holding a
        // spinner and the uploading label.
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        val ruleParams = HashMap<Int, Int>()

        val overlay = BaseLinearLayout(activityContext)
        overlay.setOrientation(LinearLayout.VERTICAL)
        overlay.setGravity(Gravity.CENTER)
        // Clickable and focusable so it consumes touches while shown instead of letting them reach
        // the camera button below.
        overlay.setClickable(true)
        overlay.setFocusable(true)

        val overlayBg = GradientDrawable()
        overlayBg.setCornerRadius(paramsUtil.scaleHeight(10f))
        overlayBg.setColor(0x99000000.toInt())
        overlay.setBackground(overlayBg)

        ruleParams.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        paramsUtil.setRelativeParams(overlay, paramsUtil.getHeightPx(120f), paramsUtil.getHeightPx(120f), ruleParams)

        val progressBar = ProgressBar(activityContext)
        progressBar.setIndeterminate(false)
        progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(activityContext, R.drawable.pb_upload_id_card))
        paramsUtil.setViewParams(paramsUtil.getTypeLinear(), progressBar, paramsUtil.getHeightPx(40f),
            paramsUtil.getHeightPx(40f), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        overlay.addView(progressBar)

        val uploadingText = createViewUtil.createSingleLineText(activityContext, Color.WHITE,
            paramsUtil.scaleHeight(22f), TextUtils.TruncateAt.END)
        uploadingText.setText(getString(R.string.basetxt_upload612))
        paramsUtil.setViewParams(paramsUtil.getTypeLinear(), uploadingText, paramsUtil.getWrapContent(),
            paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getHeightPx(13f))
        overlay.addView(uploadingText)

        return overlay
    }

    // ========== Requirements view ==========

    private fun createRequirementsView(): LinearLayout {
        // White block padded by 40 units holding a title, two explanatory texts and a row of four
        // example items: norm, missing border, blur and strong flash.
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()

        val requirementsLayout = LinearLayout(activityContext)
        requirementsLayout.setOrientation(LinearLayout.VERTICAL)
        requirementsLayout.setBackgroundColor(Color.WHITE)
        requirementsLayout.setPadding(paramsUtil.getWidthPx(40f), paramsUtil.getHeightPx(40f),
            paramsUtil.getWidthPx(40f), paramsUtil.getHeightPx(40f))
        // Repeats the same values as relative padding, so start and end match left and right in
        // either layout direction.
        requirementsLayout.setPaddingRelative(paramsUtil.getWidthPx(40f), paramsUtil.getHeightPx(40f),
            paramsUtil.getWidthPx(40f), paramsUtil.getHeightPx(40f))
        paramsUtil.setLayoutParamsMargins(paramsUtil.getTypeLinear(), requirementsLayout,
            paramsUtil.getMatchParent(), paramsUtil.getWrapContent(),
            paramsUtil.getUndefinedValue(), paramsUtil.getHeightPx(10f),
            paramsUtil.getUndefinedValue(), paramsUtil.getHeightPx(20f))

        val requirementTitleText = createViewUtil.createSingleLineText(activityContext, ThemeColors.colorBlue,
            paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
        requirementTitleText.setText(getString(R.string.id_card_upload_requirements))
        paramsUtil.setViewParams(paramsUtil.getTypeLinear(), requirementTitleText, paramsUtil.getWrapContent(),
            paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        requirementsLayout.addView(requirementTitleText)

        val downloadSampleTextView = createViewUtil.createTextView(activityContext, ThemeColors.colorBlue,
            paramsUtil.scaleHeight(28f))
        downloadSampleTextView.setText(getString(R.string.id_card_upload_requirements_desc))
        paramsUtil.setViewParams(paramsUtil.getTypeLinear(), downloadSampleTextView, paramsUtil.getWrapContent(),
            paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getHeightPx(36f))
        requirementsLayout.addView(downloadSampleTextView)

        val sampleIdPhotoTextView = createViewUtil.createSingleLineText(activityContext, 0xFF5D5C66.toInt(),
            paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        sampleIdPhotoTextView.setText(getString(R.string.taken_the_sample))
        paramsUtil.setViewParams(paramsUtil.getTypeLinear(), sampleIdPhotoTextView, paramsUtil.getWrapContent(),
            paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getHeightPx(36f))
        requirementsLayout.addView(sampleIdPhotoTextView)

        val requirementsItemsRow = LinearLayout(activityContext)
        requirementsItemsRow.setOrientation(LinearLayout.HORIZONTAL)
        paramsUtil.setViewParams(paramsUtil.getTypeLinear(), requirementsItemsRow, paramsUtil.getMatchParent(),
            paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getHeightPx(23f))
        requirementsLayout.addView(requirementsItemsRow)

        requirementsItemsRow.addView(createRequirementItem(R.drawable.biaozhun, getString(R.string.norm)))
        requirementsItemsRow.addView(createRequirementItem(R.drawable.queshi, getString(R.string.missing_border)))
        requirementsItemsRow.addView(createRequirementItem(R.drawable.mohu, getString(R.string.photo_blur)))
        requirementsItemsRow.addView(createRequirementItem(R.drawable.shanguang, getString(R.string.flash_strong)))

        return requirementsLayout
    }

    /**
     * Width 0 with weight 1 makes the four items split the row equally. Each stacks a 124 by 80
     * width-unit icon over a single-line label truncated at the end.
     */
    private fun createRequirementItem(iconRes: Int, description: String): LinearLayout {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()

        val item = LinearLayout(activityContext)
        item.setOrientation(LinearLayout.VERTICAL)
        item.setGravity(Gravity.CENTER)
        val itemParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
        itemParams.weight = 1f
        item.layoutParams = itemParams

        val iconView = AppCompatImageView(activityContext)
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER)
        iconView.setImageResource(iconRes)
        paramsUtil.setViewParams(paramsUtil.getTypeLinear(), iconView, paramsUtil.getWidthPx(124f),
            paramsUtil.getWidthPx(80f), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        item.addView(iconView)

        val label = createViewUtil.createSingleLineText(activityContext, ThemeColors.getColorGrayDark(),
            paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        label.setText(description)
        paramsUtil.setViewParams(paramsUtil.getTypeLinear(), label, paramsUtil.getWrapContent(),
            paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getHeightPx(18f))
        item.addView(label)

        return item
    }

    // ========== Logic and interactions ==========

    private fun bindListeners() {
        // Every click goes through onClick. The album and camera listeners both lead to
        // cropPicture, and the edit listener receives the path that is then uploaded.
        backIcon.setOnClickListener(this)
        nextButton.setOnClickListener(this)
        uploadPicButton.setOnClickListener(this)
        uploadNationalButton.setOnClickListener(this)
        uploadHandButton.setOnClickListener(this)

        cameraAlbumManager.setAlbumReturnListener(object : PhotoPicker.AlbumReturnListener {
            override fun onPathReturned(imagePath: String?) {
                // A null path is passed on as an empty string and still opens the crop screen.
                cropPicture(imagePath ?: "")
            }
        })

        cameraAlbumManager.setCameraReturnListener(object : PhotoPicker.CameraReturnListener {
            override fun onPathReturned(imagePath: String?) {
                cropPicture(imagePath ?: "")
            }
        })

        cameraAlbumManager.setEditReturnListener(object : PhotoPicker.EditReturnListener {
            override fun onPathReturned(imagePath: String?) {
                // The overlay to show is chosen by currentStep at the moment the result arrives,
                // not by which camera button was tapped.
                if (currentStep == UploadStep.ONE) picLoadingLayout.setVisibility(View.VISIBLE)
                else if (currentStep == UploadStep.TWO) nationalLoadingLayout.setVisibility(View.VISIBLE)
                else handLoadingLayout.setVisibility(View.VISIBLE)
                uploadImageToCos(imagePath ?: "")
            }
        })
    }

    /**
     * Resulting states. ONE: step one enabled and selected, the others enabled. TWO: step one
     * disabled, step two enabled and selected, step three enabled. THREE: steps one and two
     * disabled, step three enabled and selected. Completed steps thus fall to the up_pic_duigou
     * state.
     */
    private fun refreshStepIndicators() {
        ordinalOneImage.setEnabled(currentStep == UploadStep.ONE)
        ordinalOneImage.setSelected(currentStep == UploadStep.ONE)
        ordinalOneText.setSelected(currentStep == UploadStep.ONE)

        ordinalTwoImage.setEnabled(currentStep != UploadStep.THREE)
        ordinalTwoImage.setSelected(currentStep == UploadStep.TWO)
        ordinalTwoText.setSelected(currentStep == UploadStep.TWO)

        ordinalThreeImage.setEnabled(true)
        ordinalThreeImage.setSelected(currentStep == UploadStep.THREE)
        ordinalThreeText.setSelected(currentStep == UploadStep.THREE)
    }

    override fun onClick(v: View?) {
        // Clicks are handled only when CommonUtils.isFastClickA(500) returns false; otherwise the
        // tap is dropped.
        if (!CommonUtils.isFastClickA(500)) {
            if (v === backIcon) {
                finishPage()
            } else if (v === uploadPicButton || v === uploadNationalButton || v === uploadHandButton) {
                showPickImageDialog()
            } else if (v === nextButton) {
                // Next is held back while an upload is in progress. Otherwise the step check
                // below runs directly.
                if (cosManager.isUploading()) {
                    ToastUtils.show("图片上传中...")
                    return
                }
                // Each branch requires the current step's URL before advancing. There is no step
                // back; the back icon and back key finish the page.
                when (currentStep) {
                    UploadStep.ONE -> {
                        if (TextUtils.isEmpty(idCardFacePath)) {
                            ToastUtils.show(getString(com.talvalio.R.string.please_upload_id_card_photo))
                            return
                        }
                        // The incoming card gets offsets screenWidth to 0 and the outgoing card 0
                        // to -screenWidth, both with 150 as the second argument, so the new card
                        // enters from the right while the old one leaves left.
                        CommonUtils.animateTranslateShow(cardNationalLayout, 150,
                            screenWidth, 0f)
                        CommonUtils.animateTranslateHide(cardPicLayout, 150,
                            0f, -screenWidth.toFloat())
                        currentStep = UploadStep.TWO
                        refreshStepIndicators()
                    }
                    UploadStep.TWO -> {
                        if (TextUtils.isEmpty(idCardBackPath)) {
                            ToastUtils.show(getString(com.talvalio.R.string.please_upload_id_card_national))
                            return
                        }
                        CommonUtils.animateTranslateShow(cardHandLayout, 150,
                            screenWidth, 0f)
                        CommonUtils.animateTranslateHide(cardNationalLayout, 150,
                            0f, -screenWidth.toFloat())
                        currentStep = UploadStep.THREE
                        refreshStepIndicators()
                        // On the submit flows the next tap on THREE calls the server directly, so
                        // the label switches to text_commit.
                        if (jumpType == "CompleteInfo" || jumpType == "AnchorCompleteInfo") {
                            nextButton.setText(activityContext.getString(R.string.text_commit))
                        } else {
                            nextButton.setText(activityContext.getString(R.string.base_next))
                        }
                    }
                    UploadStep.THREE -> {
                        if (TextUtils.isEmpty(handCardPath)) {
                            ToastUtils.show(getString(com.talvalio.R.string.please_upload_hand_id_card))
                            return
                        }
                        // Reached only with all three URLs non-empty, since steps ONE and TWO
                        // could not be passed otherwise.
                        proceedToNextPage()
                    }
                }
            }
        }
    }

    /**
     * Three routes by jumpType. CompleteInfo and AnchorCompleteInfo submit to the server. JmAuth
     * writes the URLs into authBean and opens RenZInfoActivity. Any other value, including "",
     * forwards the inputs and three URLs to AFranchiseAreaInfoActivity. The last two branches do
     * not finish this page; it closes later through back or an EB_FranchiseFinish or
     * EB_JmAuthFinish event.
     */
    private fun proceedToNextPage() {
        if (jumpType == "CompleteInfo" || jumpType == "AnchorCompleteInfo") {
            submitCertInfo()
        } else if (jumpType == "JmAuth") {
            if (authBean != null) {
                authBean!!.idCardFace = idCardFacePath
                authBean!!.idCardRear = idCardBackPath
                authBean!!.idCardInHand = handCardPath
                ARouter.getInstance().build("/jduo/RenZInfoActivity").withString("FromPage", "JmAuth")
                    .withSerializable("JmAuthBean", authBean!!).navigation()
            } else {
                ToastUtils.show("数据丢失！")
            }
        } else {
            ARouter.getInstance().build("/jduo/AFranchiseAreaInfoActivity")
                .withString("JumpType", jumpType)
                .withString("CurMineMechanismName", mechanismName)
                .withString("CurMechanismId", mechanismId)
                .withString("SelectCpId", selectCpId)
                .withString("InputName", inputName)
                .withString("InputCertNum", inputCertNum)
                .withString("CertPic", idCardFacePath)
                .withString("CertNational", idCardBackPath)
                .withString("CertHand", handCardPath)
                .navigation()
        }
    }

    /**
     * Sends the user, name, ID number, three image URLs and token in insertion order. Success is
     * code 0, unlike the 200 checked by recognizeIdCard. On success the posted EB_FranchiseFinish
     * also reaches this activity's own onMessageEvent. Other codes show the server message and
     * leave the page on step THREE for a retry.
     */
    private fun submitCertInfo() {
        val userId = UserSession.getInstance().userId
        val map = LinkedHashMap<String?, Any?>()
        map.put("UserId", userId)
        map.put("UserName", inputName)
        map.put("IdCard", inputCertNum)
        map.put("CertImages", idCardFacePath)
        map.put("CertImageBack", idCardBackPath)
        map.put("HoldCertImage", handCardPath)
        map.put("JpToken", UserSession.getInstance().jpToken)
        EducationApi.uploadTeacherIdCard(map, { response ->
            if (response!!.code == 0) {
                EventBus.getDefault().post("EB_FranchiseFinish")

                if (jumpType == "AnchorCompleteInfo") {
                    // Anchor flow goes to anchor auth with selectCpId and cpNumId; every other
                    // submit flow goes to the committed page with the same jumpType.
                    PageNavigator.startAnchorAuth(activityContext, "AnchorCompleteInfo", 0, selectCpId, cpNumId)
                } else {
                    ARouter.getInstance().build("/jduo/AFranchiseCommittedActivity")
                        .withString("JumpType", jumpType).navigation()
                }
                finish()
            } else {
                ToastUtils.show(response.message)
            }
        }, { errorCode, errorMsg -> ToastUtils.show(errorMsg) })
    }

    /**
     * Back and the back icon both close the page outright, whatever the current step.
     */
    private fun finishPage() {
        finish()
    }

    /**
     * Every result, including the crop request 10112 started in cropPicture, is forwarded to
     * cameraAlbumManager along with its request and result codes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        cameraAlbumManager.handleActivityResult(activityContext, requestCode, resultCode, data)
    }

    /**
     * Options are matched by their displayed text: the photograph string opens the camera, and the
     * album string opens the album. The cancel option matches neither branch and starts nothing.
     */
    private fun showPickImageDialog() {
        val optionDialog = OptionDialog(activityContext)
        optionDialog.setTitle(getString(R.string.basetxt_please__upload4527))
            .setOptions(listOf(getString(R.string.basetxt_choose_l_album2321),
                getString(R.string.basetxt_photograph106)))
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

    private fun cropPicture(imagePath: String) {
        // Width-to-height ratios matching the image boxes: 304 / 350 ≈ 0.8685714 for the hand-held
        // card, and 480 / 300 = 1.6 for the front and emblem cards.
        val ratio = if (currentStep == UploadStep.THREE) 0.8685714f else 1.6f
        val intent = Intent(activityContext, PicCropActivity::class.java).apply {
            putExtra("picUrl", imagePath)
            putExtra("whScale", ratio)
        }
        startActivityForResult(intent, 10112)
    }

    /**
     * Uploads under a key built from "Auth". Both callbacks switch to the UI thread because they
     * touch views. Steps ONE and TWO continue to recognition, while THREE stores and shows the URL
     * at once.
     */
    private fun uploadImageToCos(imagePath: String) {
        val uploadFolder = cosManager.buildKey("Auth")
        cosManager.uploadFile(imagePath, uploadFolder, null, object : CosManager.CosCallback {
            override fun onSuccess(tencentPath: String?) {
                runOnUiThread {
                    // A null returned path becomes an empty string; on steps ONE and TWO it still
                    // goes to recognition.
                    val url = tencentPath ?: ""
                    if (currentStep == UploadStep.ONE) {
                        uploadIdCard(url)
                    } else if (currentStep == UploadStep.TWO) {
                        uploadIdCard(url)
                    } else {
                        handCardPath = url
                        ImageLoader2.instance.loadRounded(activityContext, handCardImage, handCardPath,
                            cornerRadius, RoundedCornersTransformation.CornerType.ALL)
                        handLoadingLayout.setVisibility(View.GONE)
                    }
                }
            }

            // Hides the current step's overlay and leaves its path unchanged, so Next stays
            // blocked unless a pre-filled value exists.
            override fun onFailure(errorMsg: String?, errorFilePath: String?) {
                runOnUiThread {
                    ToastUtils.show(errorMsg ?: "")
                    when (currentStep) {
                        UploadStep.ONE -> picLoadingLayout.setVisibility(View.GONE)
                        UploadStep.TWO -> nationalLoadingLayout.setVisibility(View.GONE)
                        UploadStep.THREE -> handLoadingLayout.setVisibility(View.GONE)
                    }
                }
            }
        })
    }

    /**
     * Hides the overlay before the recognition request is made, so no overlay shows while
     * recognition runs. On code 200 showCardImage stores the URL. Any other code or an error shows
     * a toast and leaves the old path in place.
     */
    private fun uploadIdCard(tempPath: String) {
        if (currentStep == UploadStep.ONE) {
            picLoadingLayout.setVisibility(View.GONE)
        } else if (currentStep == UploadStep.TWO) {
            nationalLoadingLayout.setVisibility(View.GONE)
        }

        val params = LinkedHashMap<String, Any>()
        params.put("idCardImageUrl", tempPath)
        AccountApi.recognizeIdCard(params, { response ->
            val code = response.code
            if (code == 200) {
                showCardImage(tempPath)
            } else {
                ToastUtils.show(response.message)
            }
        }, { errorCode, errorMsg -> ToastUtils.show(errorMsg) })
    }

    /**
     * Does nothing on step THREE, whose path is set directly in uploadImageToCos.
     */
    private fun showCardImage(imagePath: String) {
        if (currentStep == UploadStep.ONE) {
            idCardFacePath = imagePath
            ImageLoader2.instance.loadRounded(activityContext, cardPicImage, idCardFacePath,
                cornerRadius, RoundedCornersTransformation.CornerType.ALL)
            picLoadingLayout.setVisibility(View.GONE)
        } else if (currentStep == UploadStep.TWO) {
            idCardBackPath = imagePath
            ImageLoader2.instance.loadRounded(activityContext, nationalCardImage, idCardBackPath,
                cornerRadius, RoundedCornersTransformation.CornerType.ALL)
            nationalLoadingLayout.setVisibility(View.GONE)
        }
    }

    /**
     * Handles the back key the same way as the back icon.
     */
    override fun onBackPressed() {
        finishPage()
    }

    /**
     * Receives every String posted on the default EventBus; only these two tokens close the page,
     * and other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: String) {
        if (message == "EB_FranchiseFinish" || message == "EB_JmAuthFinish") finish()
    }

    /**
     * Unregisters and releases cosManager before super.onDestroy, matching the register and init
     * in initLoadingData.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        cosManager.release()
        super.onDestroy()
    }
}
