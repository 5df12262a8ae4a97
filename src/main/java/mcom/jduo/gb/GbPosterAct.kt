/*
 * Builds a group-buy poster screen entirely in code, fills it from intent extras and the current
 * user session, and lets the user share the poster image through WeChatShareUtil or save it to the
 * gallery. initLoadingData copies the extras into fields. createContentView and buildPosterViews
 * create every view, then initViews fills the user-specific parts and the QR code, and initData
 * fills the course and school details. Sharing and saving both snapshot posterLayout, so only that
 * fixed-size RelativeLayout ends up in the image. Saving runs on a worker thread guarded by
 * isSaving and reports back through runOnUiThread.
 */
package mcom.jduo.gb

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.valtarex.baseview.BaseActivity
import com.valtarex.UserSession
import com.valtarex.image.GlideOptions
import com.valtarex.net.CloudUrlBuilder
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.WeChatShareUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.bl.utils.FileUriHelper as FileProviderUtil
import com.zalrabex.billing.utils.FileUtils
import com.dorlelor.utils.tools.ImageUtil
import com.dorlelor.utils.tools.ViewShotUtils
import com.zalrabex.billing.utils.JsonUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.billing.utils.StatusBarHelper
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import mcom.jduo.R
import mcom.jduo.gb.bean.GroupBuyBean
import mcom.jduo.gb.bean.GroupBuyBg
import mcom.jduo.gb.bean.GroupBuySchool

/**
 * Registered with ARouter under this path; callers pass the extras TeacherDesc, StudentsIdIn,
 * RecordId, SelectBg and GroupBuyInfo that initLoadingData reads.
 */
@Route(path = "/jduo/GbPosterAct")
class GbPosterAct : BaseActivity(), View.OnClickListener {
    /**
     * Every poster element is a child of this layout and the share row is not, so
     * ViewShotUtils.getViewBitmap(posterLayout) captures the poster without the buttons.
     */
    private lateinit var posterLayout: RelativeLayout
    private lateinit var bgImage: AppCompatImageView
    private lateinit var titleText: AppCompatTextView
    private lateinit var openDateText: AppCompatTextView
    private lateinit var blankText: AppCompatTextView
    private lateinit var priceText: AppCompatTextView
    private lateinit var descText: AppCompatTextView
    private lateinit var teacherAvatar: ShapeableImageView
    private lateinit var teacherNameText: AppCompatTextView
    private lateinit var teacherDescText: AppCompatTextView
    private lateinit var qrCodeImage: AppCompatImageView
    private lateinit var schoolNameText: AppCompatTextView
    private lateinit var schoolAddressText: AppCompatTextView
    /**
     * Starts hidden in initViews; bindData makes it visible only when the parsed school list has
     * more than one entry.
     */
    private lateinit var arrowMark: View
    private lateinit var relationTeacherText: AppCompatTextView
    private lateinit var relationPhoneText: AppCompatTextView
    private lateinit var shareWxLayout: LinearLayout
    private lateinit var sharePyqLayout: LinearLayout
    private lateinit var saveLayout: LinearLayout

    private val sizer = ParamsUtil.getLazyInstance()
    private val uiHelper = CreateViewUtil.getInstance()

    /**
     * Each string extra falls back to an empty string through orEmpty, so later code never sees
     * null here.
     */
    private var teacherDesc = ""
    /**
     * Concatenated with recordId after the base URL to form the QR payload in initViews.
     */
    private var studentsIdIn = ""
    private var recordId = ""
    /**
     * initData fills the course part of the poster only when both of these arrived as serializable
     * extras.
     */
    private var groupBuyBg: GroupBuyBg? = null
    private var groupBuyInfo: GroupBuyBean.DataBean? = null
    /**
     * Set in saveCurrentPoster and cleared in the worker's finally block, so a save tap while a
     * save is running does nothing.
     */
    private var isSaving = false
    /**
     * Computed once per instance and used both as the QR view size and as the generated bitmap
     * size, so the bitmap matches the view pixel for pixel.
     */
    private val qrSize = sizer.getWidthPx(221f)

    /**
     * Returns 0 instead of a layout resource; the whole screen is assembled in createContentView.
     */
    override fun getLayoutId(): Int = 0

    override fun initSystem() {
        super.initSystem()
        StatusBarHelper.setStatusBarMode(this, true)
    }

    /**
     * With a null intent all fields keep their defaults, which leaves initData without data to
     * bind.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            teacherDesc = intent.getStringExtra("TeacherDesc").orEmpty()
            studentsIdIn = intent.getStringExtra("StudentsIdIn").orEmpty()
            recordId = intent.getStringExtra("RecordId").orEmpty()
            groupBuyBg = intent.getSerializableExtra("SelectBg") as GroupBuyBg?
            groupBuyInfo = intent.getSerializableExtra("GroupBuyInfo") as GroupBuyBean.DataBean?
        }
    }

    /**
     * Stacks the title bar and a scroll view. Inside the scroll view, the fixed-size poster sits
     * above a horizontal row of three buttons. Every lateinit view field is assigned here or in
     * buildPosterViews, so initViews and bindData must run after this method.
     */
    override fun createContentView(): View {
        val root = uiHelper.createVerticalLayout(this)
        val commonTitleLayout = CommonTitleLayout(this).apply {
            titleTv.text = ""
        }
        root.addView(uiHelper.createTitledLayout(this, commonTitleLayout))

        val scrollView = NestedScrollView(this).apply {
            sizer.setViewParams(
                sizer.getTypeLinear(),
                this,
                sizer.getMatchParent(),
                sizer.getMatchParent(),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue()
            )
            setBackgroundColor(-526086)
        }
        root.addView(scrollView)

        val contentLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
        }
        sizer.setViewParams(
            sizer.getTypeFrame(),
            contentLayout,
            sizer.getMatchParent(),
            sizer.getMatchParent(),
            sizer.getUndefinedValue(),
            sizer.getUndefinedValue()
        )
        scrollView.addView(contentLayout)

        // Width and height are fixed sizer values, so the captured bitmap has the same size
        // however long the texts are.
        posterLayout = RelativeLayout(this)
        sizer.setViewParams(
            sizer.getTypeLinear(),
            posterLayout,
            sizer.getWidthPx(750f),
            sizer.getWidthPx(1656f),
            sizer.getUndefinedValue(),
            sizer.getUndefinedValue()
        )
        contentLayout.addView(posterLayout)
        // Must run before the share row is added, so the poster sits above the buttons in the
        // vertical content layout.
        buildPosterViews()

        val shareLayout = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_HORIZONTAL
        }
        sizer.setViewParams(
            sizer.getTypeLinear(),
            shareLayout,
            sizer.getMatchParent(),
            sizer.getWidthPx(211f),
            sizer.getUndefinedValue(),
            sizer.getUndefinedValue()
        )
        contentLayout.addView(shareLayout)

        // The three buttons differ only in icon size, icon and spacing; onClick tells them apart
        // by comparing the clicked view with these fields.
        shareWxLayout = createShareButton(sizer.getWidthPx(80f), R.drawable.dd_share_wx, "")
        sizer.setViewParams(
            sizer.getTypeLinear(),
            shareWxLayout,
            sizer.getWrapContent(),
            sizer.getWrapContent(),
            sizer.getUndefinedValue(),
            sizer.getWidthPx(35f)
        )
        shareLayout.addView(shareWxLayout)

        sharePyqLayout = createShareButton(sizer.getWidthPx(82f), R.drawable.share_pyq_center, "")
        sizer.setViewParams(
            sizer.getTypeLinear(),
            sharePyqLayout,
            sizer.getWrapContent(),
            sizer.getWrapContent(),
            sizer.getWidthPx(69f),
            sizer.getWidthPx(34f)
        )
        shareLayout.addView(sharePyqLayout)

        saveLayout = createShareButton(sizer.getWidthPx(98f), R.drawable.save_pic, "")
        sizer.setViewParams(
            sizer.getTypeLinear(),
            saveLayout,
            sizer.getWrapContent(),
            sizer.getWrapContent(),
            sizer.getWidthPx(68f),
            sizer.getWidthPx(26f)
        )
        shareLayout.addView(saveLayout)
        return root
    }

    /**
     * Places each poster element inside posterLayout with RelativeLayout params and
     * sizer-converted offsets, so the layout is absolute rather than relative to sibling views.
     */
    private fun buildPosterViews() {
        // Added first, so it is drawn beneath every later child and acts as the poster background.
        bgImage = AppCompatImageView(this)
        sizer.setViewParams(
            sizer.getTypeRelative(),
            bgImage,
            sizer.getMatchParent(),
            sizer.getMatchParent(),
            sizer.getUndefinedValue(),
            sizer.getUndefinedValue()
        )
        posterLayout.addView(bgImage)

        titleText = uiHelper.createTextView(this, -1, sizer.scaleWidth(48f), 2, TextUtils.TruncateAt.END)
        sizer.setViewParamsWithMargins(
            sizer.getTypeRelative(),
            titleText,
            sizer.getMatchParent(),
            sizer.getWrapContent(),
            sizer.getWidthPx(36f),
            sizer.getWidthPx(78f),
            sizer.getWidthPx(198f),
            sizer.getUndefinedValue()
        )
        // getTypeface loads a new Typeface from assets on each call, and nothing here caches it.
        titleText.typeface = getTypeface("Semibold")
        posterLayout.addView(titleText)

        openDateText = uiHelper.createTextView(this, -13421773, sizer.scaleWidth(34f), 1, TextUtils.TruncateAt.END)
        sizer.setViewParamsWithMargins(
            sizer.getTypeRelative(),
            openDateText,
            sizer.getMatchParent(),
            sizer.getWidthPx(48f),
            sizer.getWidthPx(86f),
            sizer.getWidthPx(300f),
            sizer.getWidthPx(36f),
            sizer.getUndefinedValue()
        )
        openDateText.typeface = getTypeface("Semibold")
        openDateText.gravity = Gravity.CENTER_VERTICAL
        posterLayout.addView(openDateText)

        blankText = uiHelper.createTextView(this, -11513776, sizer.scaleWidth(28f), 1, TextUtils.TruncateAt.END)
        sizer.setViewParamsWithMargins(
            sizer.getTypeRelative(),
            blankText,
            sizer.getMatchParent(),
            sizer.getWidthPx(40f),
            sizer.getWidthPx(68f),
            sizer.getWidthPx(380f),
            sizer.getWidthPx(36f),
            sizer.getUndefinedValue()
        )
        blankText.typeface = getTypeface()
        blankText.gravity = Gravity.CENTER_VERTICAL
        posterLayout.addView(blankText)

        priceText = uiHelper.createTextView(this, -1295834, sizer.scaleWidth(50f), 1, TextUtils.TruncateAt.END)
        sizer.setViewParamsWithMargins(
            sizer.getTypeRelative(),
            priceText,
            sizer.getMatchParent(),
            sizer.getWrapContent(),
            sizer.getWidthPx(64f),
            sizer.getWidthPx(436f),
            sizer.getWidthPx(36f),
            sizer.getUndefinedValue()
        )
        priceText.typeface = getTypeface("Medium")
        posterLayout.addView(priceText)

        descText = uiHelper.createTextView(this, -13421773, sizer.scaleWidth(28f), null, TextUtils.TruncateAt.END)
        sizer.setViewParamsWithMargins(
            sizer.getTypeRelative(),
            descText,
            sizer.getMatchParent(),
            sizer.getWidthPx(300f),
            sizer.getWidthPx(67f),
            sizer.getWidthPx(587f),
            sizer.getWidthPx(67f),
            sizer.getUndefinedValue()
        )
        descText.typeface = getTypeface()
        posterLayout.addView(descText)

        schoolNameText =
            uiHelper.createSingleLineText(this, -13421773, sizer.scaleHeight(28f), TextUtils.TruncateAt.END)
        sizer.setViewParamsWithMargins(
            sizer.getTypeRelative(),
            schoolNameText,
            sizer.getMatchParent(),
            sizer.getWrapContent(),
            sizer.getWidthPx(102f),
            sizer.getWidthPx(1016f),
            sizer.getWidthPx(58f),
            sizer.getUndefinedValue()
        )
        schoolNameText.typeface = getTypeface()
        posterLayout.addView(schoolNameText)

        schoolAddressText =
            uiHelper.createSingleLineText(this, -13421773, sizer.scaleHeight(28f), TextUtils.TruncateAt.END)
        sizer.setViewParamsWithMargins(
            sizer.getTypeRelative(),
            schoolAddressText,
            sizer.getMatchParent(),
            sizer.getWrapContent(),
            sizer.getWidthPx(102f),
            sizer.getWidthPx(1066f),
            sizer.getWidthPx(58f),
            sizer.getUndefinedValue()
        )
        schoolAddressText.typeface = getTypeface()
        posterLayout.addView(schoolAddressText)

        relationTeacherText =
            uiHelper.createSingleLineText(this, -13421773, sizer.scaleHeight(28f), TextUtils.TruncateAt.END)
        sizer.setViewParamsWithMargins(
            sizer.getTypeRelative(),
            relationTeacherText,
            sizer.getMatchParent(),
            sizer.getWrapContent(),
            sizer.getWidthPx(102f),
            sizer.getWidthPx(1114f),
            sizer.getWidthPx(58f),
            sizer.getUndefinedValue()
        )
        relationTeacherText.typeface = getTypeface()
        posterLayout.addView(relationTeacherText)

        relationPhoneText =
            uiHelper.createSingleLineText(this, -13421773, sizer.scaleHeight(28f), TextUtils.TruncateAt.END)
        sizer.setViewParamsWithMargins(
            sizer.getTypeRelative(),
            relationPhoneText,
            sizer.getMatchParent(),
            sizer.getWrapContent(),
            sizer.getWidthPx(102f),
            sizer.getWidthPx(1162f),
            sizer.getWidthPx(58f),
            sizer.getUndefinedValue()
        )
        relationPhoneText.typeface = getTypeface()
        posterLayout.addView(relationPhoneText)

        teacherAvatar = ShapeableImageView(this)
        sizer.setViewParams(
            sizer.getTypeRelative(),
            teacherAvatar,
            sizer.getWidthPx(54f),
            sizer.getWidthPx(54f),
            sizer.getWidthPx(66f),
            sizer.getWidthPx(1382f)
        )
        posterLayout.addView(teacherAvatar)
        // A RelativeCornerSize of 0.5 makes each corner radius half the side, so the 54 by 54
        // avatar is drawn as a circle.
        teacherAvatar.shapeAppearanceModel =
            ShapeAppearanceModel.builder()
                .setAllCornerSizes(RelativeCornerSize(0.5f))
                .build()

        teacherNameText = uiHelper.createSingleLineText(this, -13421773, sizer.scaleHeight(24f), null)
        sizer.setViewParamsWithMargins(
            sizer.getTypeRelative(),
            teacherNameText,
            sizer.getWrapContent(),
            sizer.getWrapContent(),
            sizer.getWidthPx(126f),
            sizer.getWidthPx(1378f),
            sizer.getWidthPx(290f),
            sizer.getUndefinedValue()
        )
        teacherNameText.gravity = Gravity.CENTER_VERTICAL
        teacherNameText.typeface = getTypeface("Medium")
        posterLayout.addView(teacherNameText)

        teacherDescText =
            uiHelper.createSingleLineText(this, -13421773, sizer.scaleHeight(22f), TextUtils.TruncateAt.END)
        sizer.setViewParamsWithMargins(
            sizer.getTypeRelative(),
            teacherDescText,
            sizer.getWrapContent(),
            sizer.getWrapContent(),
            sizer.getWidthPx(126f),
            sizer.getWidthPx(1410f),
            sizer.getWidthPx(290f),
            sizer.getUndefinedValue()
        )
        teacherDescText.gravity = Gravity.CENTER_VERTICAL
        teacherDescText.typeface = getTypeface()
        posterLayout.addView(teacherDescText)

        // Filled with the bitmap from QRUtils in initViews, using qrSize for both dimensions.
        qrCodeImage = AppCompatImageView(this)
        sizer.setViewParams(
            sizer.getTypeRelative(),
            qrCodeImage,
            qrSize,
            qrSize,
            sizer.getWidthPx(467f),
            sizer.getWidthPx(1360f)
        )
        posterLayout.addView(qrCodeImage)

        arrowMark = View(this)
        sizer.setViewParams(
            sizer.getTypeRelative(),
            arrowMark,
            sizer.getWidthPx(20f),
            sizer.getWidthPx(20f),
            sizer.getWidthPx(60f),
            sizer.getWidthPx(1070f)
        )
        arrowMark.setBackgroundColor(-1)
        posterLayout.addView(arrowMark)
    }

    /**
     * Returns an icon stacked over a label, centred horizontally; the icon is a size by size
     * square and the label sits below it, with no click listener attached yet.
     */
    private fun createShareButton(size: Int, iconRes: Int, label: String): LinearLayout {
        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
        }
        val image = AppCompatImageView(this)
        sizer.setViewParams(
            sizer.getTypeLinear(),
            image,
            size,
            size,
            sizer.getUndefinedValue(),
            sizer.getUndefinedValue()
        )
        image.setImageResource(iconRes)
        layout.addView(image)

        val text = uiHelper.createSingleLineText(this, -10066330, sizer.scaleWidth(24f), null)
        text.text = label
        sizer.setViewParams(
            sizer.getTypeLinear(),
            text,
            sizer.getWrapContent(),
            sizer.getWrapContent(),
            sizer.getUndefinedValue(),
            sizer.getWidthPx(23f)
        )
        text.typeface = getTypeface()
        layout.addView(text)
        return layout
    }

    /**
     * Fills the parts that do not depend on the course data, namely the user's avatar and
     * nickname, the description line and the QR code, and then attaches the click listeners.
     */
    override fun initViews() {
        arrowMark.visibility = View.GONE

        val student = UserSession.getInstance()
        Glide.with(this)
            .load(student.getAvatarUrl())
            .apply(GlideOptions.placeholderOptions(R.drawable.zhanwei_yuan_duo))
            .into(teacherAvatar)

        teacherNameText.text = "" + student.getNickName()
        // Uses a fixed default sentence when the caller passed no TeacherDesc.
        teacherDescText.text =
            if (teacherDesc.isEmpty()) "有一个不错的课程快来看看吧！" else teacherDesc

        // The QR payload is the CloudUrlBuilder base URL followed by studentsIdIn and recordId.
        // ErrorCorrectionLevel.L is the lowest ZXing recovery level, which gives the simplest
        // pattern for this much data.
        val qrUrl = CloudUrlBuilder.getInstance().getBaseUrl() + "" + studentsIdIn + "" + recordId
        qrCodeImage.setImageBitmap(
            cn.bertsir.zbar.utils.QRUtils.getInstance().createQRCode(qrUrl, qrSize, qrSize, ErrorCorrectionLevel.L)
        )
        bindClickListeners()
    }

    /**
     * When either serializable extra is missing the poster keeps only what initViews filled, and
     * the course, price and school lines stay blank.
     */
    override fun initData() {
        if (groupBuyBg == null || groupBuyInfo == null) {
            return
        }
        bindData()
    }

    /**
     * Both non-null assertions hold because initData is the only caller and it returns early when
     * either field is null.
     */
    private fun bindData() {
        val background = groupBuyBg!!
        Glide.with(this)
            .load(background.imgUrl.orEmpty())
            .apply(GlideOptions.placeholderOptions(R.drawable.zhanwei_juxingv))
            .into(bgImage)

        // Only a non-empty colour string is parsed; it must be in a form Color.parseColor accepts,
        // otherwise the title keeps the colour it was created with.
        if (background.colorStr.orEmpty().isNotEmpty()) {
            titleText.setTextColor(Color.parseColor(background.colorStr.orEmpty()))
        }

        val bean = groupBuyInfo!!
        titleText.text = bean.courseTitle.orEmpty()

        // startCourseTime is in seconds. A null value counts as 0 and shows the fixed
        // open-when-full text; otherwise it is multiplied by 1000 for the millisecond formatter,
        // so 1000 becomes 1000000.
        val startTime = bean.startCourseTime ?: 0L
        val timeText = when (startTime) {
            0L -> "报满即可开班"
            // This exact value is handled separately and shows no date at all.
            32503651200L -> ""
            else -> CommonUtils.getTimeStrByTimestamp("", startTime * 1000)
        }
        openDateText.text = "" + timeText
        blankText.text = ""
        priceText.text = "" + CommonUtils.formatTwoDecimals(bean.groupPrice ?: 0.0) + ""
        descText.text = bean.desc.orEmpty()

        // schoolIdsData is a JSON array parsed into GroupBuySchool items. An empty string, a null
        // parse result or an empty list leaves both school lines and the arrow as initViews left
        // them.
        val schoolIdsData = bean.schoolIdsData.orEmpty()
        if (schoolIdsData.isNotEmpty()) {
            val schoolList = JsonUtils.parseList(schoolIdsData, GroupBuySchool::class.java)
            if (schoolList != null && schoolList.isNotEmpty()) {
                // With several schools, the first line shows the organisation name in Medium, the
                // arrow becomes visible, and the second line joins every school name.
                if (schoolList.size > 1) {
                    arrowMark.visibility = View.VISIBLE
                    schoolNameText.typeface = getTypeface("Medium")
                    schoolAddressText.setTextColor(-11513776)
                    schoolNameText.text = bean.mechanismName.orEmpty()
                    schoolAddressText.text = schoolList.joinToString("") { it.schoolName.orEmpty() }
                } else {
                    arrowMark.visibility = View.GONE
                    schoolNameText.typeface = getTypeface()
                    schoolAddressText.setTextColor(-13421773)
                    schoolNameText.text = "" + UserSession.getInstance()
                        .formatSchoolName(bean.mechanismName.orEmpty(), schoolList[0].schoolName.orEmpty())
                    schoolAddressText.text = "" + schoolList[0].address.orEmpty()
                }
            }
        }

        relationTeacherText.text = "" + bean.relationName.orEmpty()
        relationPhoneText.text = "" + bean.relationPhone.orEmpty()
    }

    /**
     * "Medium" maps to RobotoMedium.ttf and "Semibold" to RobotoBold.ttf; every other style,
     * including the default, maps to RobotoRegular.ttf.
     */
    private fun getTypeface(style: String = "Regular"): Typeface {
        val fileName =
            when (style) {
                "Medium" -> "RobotoMedium.ttf"
                "Semibold" -> "RobotoBold.ttf"
                else -> "RobotoRegular.ttf"
            }
        return Typeface.createFromAsset(assets, fileName)
    }

    /**
     * Called at the end of initViews, so the buttons only react once the poster content has been
     * filled.
     */
    private fun bindClickListeners() {
        shareWxLayout.setOnClickListener(this)
        sharePyqLayout.setOnClickListener(this)
        saveLayout.setOnClickListener(this)
    }

    /**
     * Each share path runs on the UI thread: it captures posterLayout, writes the bitmap to a PNG
     * through ImageUtil.saveBitmap, hands the result to WeChatShareUtil, and closes the progress
     * dialog. Saving goes to a worker thread instead.
     */
    override fun onClick(view: View) {
        // Returns early whenever CommonUtils.isFastClickA(500) reports true, so a repeated tap
        // inside that window does nothing.
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        when (view) {
            shareWxLayout -> {
                showProgress(false)
                val bitmap = ViewShotUtils.getViewBitmap(posterLayout)
                WeChatShareUtil.instance.shareImage(getActivityContext(), ImageUtil.saveBitmap(bitmap, ".png"))
                cancelProgress()
            }

            sharePyqLayout -> {
                showProgress(false)
                val bitmap = ViewShotUtils.getViewBitmap(posterLayout)
                // Same path as the button above, except that the image goes to
                // shareImageToTimeline instead of shareImage.
                WeChatShareUtil.instance.shareImageToTimeline(getActivityContext(), ImageUtil.saveBitmap(bitmap, ".png"))
                cancelProgress()
            }

            saveLayout -> saveCurrentPoster()
        }
    }

    /**
     * The isSaving check and set happen on the UI thread, so a second tap during a running save
     * returns here.
     */
    private fun saveCurrentPoster() {
        if (isSaving) {
            return
        }
        isSaving = true
        showProgress(false)
        // The snapshot is taken here on the UI thread, before the worker starts, so the worker
        // only handles the finished bitmap and never touches views.
        val bitmap = ViewShotUtils.getViewBitmap(posterLayout)
        Thread { saveBitmapToGallery(bitmap, this) }.start()
    }

    /**
     * The worker function is a companion member, so it reaches the activity only through the
     * explicit parameter.
     */
    companion object {
        // Runs on a worker thread; the result toast is posted back to the UI thread.
        private fun saveBitmapToGallery(bitmap: Bitmap?, activity: GbPosterAct) {
            // Replaced by the compressed bitmap once compression returns, so the finally block
            // recycles whichever bitmap this holds at that point.
            var saveBitmap = bitmap
            var toastText = ""
            try {
                try {
                    saveBitmap = ImageUtil.compressBitmap(saveBitmap, ".png")
                    val fileName = "GroupBuy" +
                        SimpleDateFormat("", Locale.getDefault()).format(System.currentTimeMillis()) + ".png"
                    // A null File from saveStreamToFile becomes an empty path, which the check
                    // below treats as a failed save.
                    val localPath =
                        FileUtils.saveStreamToFile(
                            FileUtils.getPicturePath(activity.getActivityContext()),
                            "DuoTeach",
                            fileName,
                            com.zalrabex.bl.utils.ImageUtil.bmpToByteArray(saveBitmap, false).inputStream()
                        )?.absolutePath ?: ""
                    if (localPath.isNotEmpty()) {
                        val file = File(localPath)
                        Logger.e("GroupBuy", "Save End " + System.currentTimeMillis() + "" + localPath)
                        // Has its own try, so a failure to register the file with the gallery is
                        // only printed and the save still counts as successful with the local
                        // path.
                        try {
                            // insertImage adds the already written file to the system image store
                            // under fileName, with no description.
                            MediaStore.Images.Media.insertImage(
                                activity.getActivityContext().contentResolver,
                                file.absolutePath,
                                fileName,
                                null
                            )
                            // The scan broadcast carries a FileProvider content URI for the same
                            // file rather than a file path.
                            val contentUri = FileProviderUtil.getUriForFile(activity.getActivityContext(), file)
                            val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri)
                            activity.getActivityContext().sendBroadcast(scanIntent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The success message includes the full local path, so the user sees where
                        // the file went.
                        toastText = "保存成功,已保存至$localPath"
                    } else {
                        toastText = ""
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    toastText = ""
                }
            } finally {
                // Recycling here means the bitmap must not be reused after the worker finishes;
                // the isRecycled check stops a second recycle.
                if (saveBitmap != null && !saveBitmap.isRecycled) {
                    saveBitmap.recycle()
                }
                activity.isSaving = false
                // cancelProgress and the toast touch the UI, so they are posted back to the main
                // thread instead of running on the worker.
                activity.runOnUiThread { showSaveResult(activity, toastText) }
            }
        }

        /**
         * Always dismisses the progress dialog and logs the message, even when there is nothing to
         * show.
         */
        private fun showSaveResult(activity: GbPosterAct, toastText: String) {
            activity.cancelProgress()
            Logger.log("GroupBuy", "toastTxt: $toastText")
            // An empty message, from a failed write or an exception, ends here without any toast.
            if (toastText.isEmpty()) {
                return
            }
            if (toastText == "") {
                ToastUtils.show(toastText)
            } else {
                ToastUtils.showWithIcon("", R.drawable.duigou_quan)
            }
        }
    }
}
