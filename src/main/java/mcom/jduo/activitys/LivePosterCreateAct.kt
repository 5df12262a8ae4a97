/*
 * Builds, in code, a screen for preparing a live-class poster. The screen has read-only fields for
 * course name, start time and campus, one free-text field, and a horizontal list of poster
 * templates. initLoadingData reads the live's details from the launching intent and appends the
 * token query to an http share link. initViews fills the header and the read-only fields from
 * those values and the user session, and initData requests a created link, the campus name and the
 * template list, with each handler storing its result in a field or the adapter and toasting on
 * failure. Pressing the create button requires a chosen template and routes to
 * /jduo/LivePosterSaveAct with the collected text, the template data and the best available link.
 */
package mcom.jduo.activitys

import android.os.Build
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserInfoUtil
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.image.ImageLoader2
import com.valtarex.model.CreateUrlModel
import com.valtarex.model.PosterTemplateListModel
import com.valtarex.model.SchoolInfoModel
import com.valtarex.net.ApiClient
import com.valtarex.net.CloudUrlBuilder
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.brivotra.R
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.LengthInputFilter
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText
import mcom.jduo.adp.LivePosterTemplateAdp

/**
 * Registered under this route so callers can open it through ARouter. The activity is also the
 * click listener for its own create button.
 */
@Route(path = "/jduo/LivePosterCreateAct")
class LivePosterCreateAct : BaseActivity(), View.OnClickListener {

    /**
     * Header button. onClick acts only when the clicked view is this one.
     */
    private lateinit var btnCreate: AppCompatTextView
    private lateinit var ivIcon: AppCompatImageView
    private lateinit var tvName: AppCompatTextView
    private lateinit var etCourseName: ClearEditText
    private lateinit var etStartTime: ClearEditText
    private lateinit var etSchool: ClearEditText
    private lateinit var etOtherInfo: ClearEditText
    /**
     * Filled only by the template handlers. Its selectedItem decides whether onClick may navigate.
     */
    private lateinit var adapter: LivePosterTemplateAdp

    /**
     * Set in createContentView before the avatar view is laid out. initViews reuses it so the
     * image is loaded at the view's own size.
     */
    private var iconSize: Int = 0

    private var liveId: Int = 0
    private var liveTitle = ""
    /**
     * From the LiveOpenTime extra, default 0. initViews formats it into liveTimeText.
     */
    private var liveOpenTime: Long = 0
    /**
     * Sent as SchoolId to getSchoolInfo, and empty when the extra is missing.
     */
    private var schoolId = ""
    /**
     * The intent's link, with the token query appended in initLoadingData. It is sent to
     * createUrl, and onClick uses it whenever createdUrl is still empty.
     */
    private var shareUrl = ""
    /**
     * Holds the same text shown in the start-time row, so the save screen receives exactly what
     * the user saw.
     */
    private var liveTimeText = ""
    /**
     * Stays empty until a successful createUrl response carries a URL. A click before that, or
     * after a failure, falls back to shareUrl.
     */
    private var createdUrl = ""
    /**
     * Joined mechanism and campus names. It stays empty if school info fails or has not arrived
     * when the button is pressed.
     */
    private var schoolLabel = ""

    /**
     * Returns 0 because the whole view tree is built in code by createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Builds one row: a label at its natural width and the given edit text taking the rest. The
     * row is 88 scaled units tall with 30-unit side margins and sits at topMargin, so the caller
     * places each row absolutely. When editable is false, the field's text can only come from
     * setText calls in this class.
     */
    private fun createFormRow(
        title: String,
        editText: ClearEditText,
        hint: String,
        topMargin: Int,
        editable: Boolean
    ): LinearLayout {
        val params = ParamsUtil.lazyInstance
        val viewUtil = CreateViewUtil.getInstance()
        val row = LinearLayout(this.activityContext)
        row.setOrientation(LinearLayout.HORIZONTAL)
        row.setGravity(Gravity.CENTER_VERTICAL)
        params.applyLayoutParams(
            params.typeRelative,
            row,
            params.matchParent,
            params.getHeightPx(88f),
            params.getWidthPx(30f),
            topMargin,
            params.getWidthPx(30f),
            params.undefinedValue
        )
        val label = viewUtil.createTextView(
            this,
            -6579291,
            params.scaleHeight(28f),
            1,
            null
        )
        params.applyDefaultLayoutParams(
            params.typeLinear,
            label,
            params.wrapContent,
            params.matchParent,
            params.undefinedValue,
            params.undefinedValue
        )
        label.setPadding(0, 0, 0, 0)
        label.setPaddingRelative(0, 0, 0, 0)
        label.setIncludeFontPadding(false)
        label.setGravity(Gravity.CENTER_VERTICAL)
        label.setText(title)
        row.addView(label)
        // Weight 1 lets the edit text absorb whatever width the label leaves, and its END gravity
        // right-aligns the value against the margin.
        params.setLinearWeightParams(
            editText,
            params.wrapContent,
            params.matchParent,
            1.0f
        )
        // A transparent background removes the edit text's own underline, so the views from
        // createDivider are the only separators between rows.
        editText.setBackgroundColor(0)
        editText.setGravity(Gravity.END or Gravity.CENTER_VERTICAL)
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(28f))
        editText.setTextColor(-11513776)
        editText.setHintTextColor(-6579291)
        editText.setMaxLines(1)
        editText.setSingleLine(true)
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE)
        viewUtil.setCursorDrawable(editText)
        editText.setHint(hint)
        editText.setClearDrawable(
            ContextCompat.getDrawable(
                this.activityContext,
                R.drawable.clear_input
            )
        )
        editText.setCloseIconWidth(params.getWidthPx(23f))
        editText.setCompoundDrawablePadding(params.getWidthPx(9f))
        editText.setPadding(0, 0, 0, 0)
        editText.setPaddingRelative(0, 0, 0, 0)
        editText.setIncludeFontPadding(false)
        if (editable) {
            // The only editable row is the free-text one, kept to a single line with a Done
            // action.
            editText.setInputType(InputType.TYPE_CLASS_TEXT)
        } else {
            // Read-only row: no keyboard, no key input
            editText.setInputType(InputType.TYPE_NULL)
            editText.setKeyListener(null)
            editText.setEnabled(false)
        }
        row.addView(editText)
        return row
    }

    /**
     * A 1-unit line with the same side margins as the rows. Callers pass a top margin equal to the
     * row above's top plus its 88-unit height.
     */
    private fun createDivider(topMargin: Int): View {
        val params = ParamsUtil.lazyInstance
        val divider = View(this.activityContext)
        divider.setBackgroundColor(-2565928)
        params.applyLayoutParams(
            params.typeLinear,
            divider,
            params.matchParent,
            params.getHeightPx(1f),
            params.getWidthPx(30f),
            topMargin,
            params.getWidthPx(30f),
            params.undefinedValue
        )
        return divider
    }

    /**
     * Asks the server for a link built from shareUrl, which must already carry the token query.
     * Therefore this must run after initLoadingData.
     */
    private fun fetchPosterUrl() {
        val params = HashMap<String, Any>()
        params.put("Url", shareUrl)
        ApiClient
            .createUrl(
                params,
                { response ->
                    this@LivePosterCreateAct.handleCreateUrlResponse(
                        response
                    )
                },
                { code, message ->
                    this@LivePosterCreateAct.handleCreateUrlError(
                        code,
                        message
                    )
                })
    }

    /**
     * Writes createdUrl only on code 0 with non-null data, mapping a null URL to empty. Any other
     * code just shows the server message.
     */
    private fun handleCreateUrlResponse(response: CreateUrlModel) {
        if (response.code == 0) {
            val data = response.data
            if (data != null) {
                createdUrl = data.getUrl() ?: ""
            }
        } else {
            ToastUtils.show(response.message)
        }
    }

    private fun handleCreateUrlError(errorCode: Int, errorMessage: String?) {
        ToastUtils.show(errorMessage)
    }

    /**
     * Shows progress before requesting. Both the response and the error path call cancelProgress,
     * so the indicator closes either way.
     */
    private fun loadTemplates() {
        this.showProgress(false)
        val params = HashMap<String, Any>()
        ApiClient
            .getPosterTemplate(
                params,
                { response ->
                    this@LivePosterCreateAct.handleTemplatesResponse(
                        response
                    )
                },
                { code, message ->
                    this@LivePosterCreateAct.handleTemplatesError(
                        code,
                        message
                    )
                })
    }

    /**
     * Every branch hands the adapter a value, passing null whenever no list is available, so the
     * list never keeps stale data from an earlier call.
     */
    private fun handleTemplatesResponse(response: PosterTemplateListModel) {
        this.cancelProgress()
        if (response.code == 0) {
            val data = response.data
            if (data != null) {
                val list = data.getList()
                adapter.setData(list)
            } else {
                adapter.setData(null)
            }
        } else {
            adapter.setData(null)
            ToastUtils.show(response.message)
        }
    }

    private fun handleTemplatesError(errorCode: Int, errorMessage: String?) {
        adapter.setData(null)
        this.cancelProgress()
        ToastUtils.show(errorMessage)
    }

    /**
     * Looks up the campus for schoolId. An empty id is still sent as is.
     */
    private fun loadSchoolInfo() {
        val params = HashMap<String, Any>()
        params.put("SchoolId", schoolId)
        ApiClient
            .getSchoolInfo(
                params,
                { response ->
                    this@LivePosterCreateAct.handleSchoolInfoResponse(
                        response
                    )
                },
                { code, message ->
                    this@LivePosterCreateAct.handleSchoolInfoError(
                        code,
                        message
                    )
                })
    }

    /**
     * Null names become empty strings before joining, so joinMechanismAndCampus never receives
     * null. With null data nothing changes and the row keeps its hint.
     */
    private fun handleSchoolInfoResponse(response: SchoolInfoModel) {
        if (response.code == 0) {
            var mechanismNickName: String?
            var schoolName: String?
            val data = response.data
            if (data != null) {
                mechanismNickName = data.getMechanismNickName()
                if (mechanismNickName == null) {
                    mechanismNickName = ""
                }
                schoolName = data.getSchoolName()
                if (schoolName == null) {
                    schoolName = ""
                }
                schoolLabel = UserInfoUtil.getInstance()
                    .joinMechanismAndCampus(mechanismNickName, schoolName)
                etSchool.setText(schoolLabel)
            }
        } else {
            ToastUtils.show(response.message)
        }
    }

    private fun handleSchoolInfoError(errorCode: Int, errorMessage: String?) {
        ToastUtils.show(errorMessage)
    }

    private fun bindClickListener() {
        btnCreate.setOnClickListener(this)
    }

    /**
     * Stacks the title bar above a RelativeLayout in which every child is placed by absolute
     * scaled margins. Inserting a row therefore means moving every top margin below it. It must
     * run before initViews, which uses the lateinit views created here.
     */
    override fun createContentView(): View? {
        val params = ParamsUtil.lazyInstance
        val viewUtil = CreateViewUtil.getInstance()
        val anchorRules = HashMap<Int, Int>()
        val root = viewUtil.createVerticalLayout(this.activityContext)
        val titleLayout = CommonTitleLayout(this.activityContext)
        titleLayout.titleTv.setText("海报生成")
        this.btnCreate = viewUtil.createSingleLineText(
            this,
            -1,
            params.scaleHeight(26f),
            null
        )
        // Vertically centered, aligned to the parent's end
        anchorRules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        anchorRules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        // ALIGN_PARENT_END is only added from API 17 on. Below that, ALIGN_PARENT_RIGHT alone places the button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            anchorRules.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        }
        params.setRelativeRules(
            this.btnCreate,
            params.getWidthPx(120f),
            params.getHeightPx(54f),
            params.undefinedValue,
            params.undefinedValue,
            params.getWidthPx(30f),
            params.undefinedValue,
            anchorRules
        )
        this.btnCreate.setPadding(0, 0, 0, 0)
        this.btnCreate.setPaddingRelative(0, 0, 0, 0)
        this.btnCreate.setIncludeFontPadding(false)
        this.btnCreate.setText("生成海报")
        this.btnCreate.setGravity(Gravity.CENTER)
        this.btnCreate.setTextColor(
            CommonUtils.createColorStateList(
                -1,
                -1711276033,
                -6579291
            )
        )
        this.btnCreate.setBackground(
            CommonUtils.createThreeStateDrawable(
                -7958593,
                -7958614,
                -1118482,
                params.scaleWidth(4f)
            )
        )
        titleLayout.addView(this.btnCreate)
        root.addView(viewUtil.createTitledLayout(this.activityContext, titleLayout))
        // Fills the space under the title. Children are drawn in the order added, so the
        // background image comes first and sits behind the form.
        val formContainer = RelativeLayout(this)
        params.applyDefaultLayoutParams(
            params.typeLinear,
            formContainer,
            params.matchParent,
            params.matchParent,
            params.undefinedValue,
            params.undefinedValue
        )
        root.addView(formContainer)
        val bgImage = AppCompatImageView(this.activityContext)
        bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP)
        params.applyDefaultLayoutParams(
            params.typeRelative,
            bgImage,
            params.matchParent,
            params.matchParent,
            params.undefinedValue,
            params.undefinedValue
        )
        bgImage.setImageResource(mcom.jduo.R.drawable.bg_live_poster)
        formContainer.addView(bgImage)
        val tvTitle = viewUtil.createSingleLineText(
            this,
            -13290688,
            params.scaleHeight(32f),
            null
        )
        params.applyDefaultLayoutParams(
            params.typeRelative,
            tvTitle,
            params.matchParent,
            params.wrapContent,
            params.getWidthPx(32f),
            params.getHeightPx(30f)
        )
        tvTitle.setPadding(0, 0, 0, 0)
        tvTitle.setPaddingRelative(0, 0, 0, 0)
        tvTitle.setIncludeFontPadding(false)
        tvTitle.setText("海报信息")
        formContainer.addView(tvTitle)
        // Both sides use the height scale, so the avatar stays square on any screen ratio.
        this.iconSize = params.getHeightPx(100f)
        this.ivIcon = AppCompatImageView(this)
        ivIcon.setScaleType(ImageView.ScaleType.FIT_CENTER)
        params.applyDefaultLayoutParams(
            params.typeRelative,
            ivIcon,
            this.iconSize,
            this.iconSize,
            params.getWidthPx(30f),
            params.getHeightPx(103f)
        )
        formContainer.addView(ivIcon)
        // Example: the icon starts at 30 width units and is 100 height units wide, so a 50-unit
        // left offset leaves a 20-unit gap between avatar and name.
        val nameLeft = params.getWidthPx(50f) + params.getHeightPx(100f)
        this.tvName = viewUtil.createSingleLineText(
            this,
            -13290688,
            params.scaleHeight(40f),
            TextUtils.TruncateAt.END
        )
        params.applyDefaultLayoutParams(
            params.typeRelative,
            tvName,
            params.matchParent,
            params.wrapContent,
            nameLeft,
            params.getHeightPx(137f)
        )
        tvName.setPadding(0, 0, 0, 0)
        tvName.setPaddingRelative(0, 0, 0, 0)
        tvName.setIncludeFontPadding(false)
        formContainer.addView(tvName)
        this.etCourseName = ClearEditText(this)
        formContainer.addView(
            this.createFormRow(
                "课程名称",
                etCourseName,
                "请输入课程名称",
                params.getHeightPx(239f),
                false
            )
        )
        // Rows step by 89 units: course row at 239 plus 88 gives this divider at 327, and the next
        // row starts one unit lower at 328. The same pattern repeats at 416/417, 505/506 and 594.
        formContainer.addView(this.createDivider(params.getHeightPx(327f)))
        this.etStartTime = ClearEditText(this)
        formContainer.addView(
            this.createFormRow(
                "上课时间",
                etStartTime,
                "请输入上课时间",
                params.getHeightPx(328f),
                false
            )
        )
        formContainer.addView(this.createDivider(params.getHeightPx(416f)))
        this.etSchool = ClearEditText(this)
        formContainer.addView(
            this.createFormRow(
                "所属校区",
                etSchool,
                "请输入所属校区",
                params.getHeightPx(417f),
                false
            )
        )
        formContainer.addView(this.createDivider(params.getHeightPx(505f)))
        this.etOtherInfo = ClearEditText(this)
        formContainer.addView(
            this.createFormRow(
                "其他信息",
                etOtherInfo,
                "可补充输入其他信息(最多20个字)",
                params.getHeightPx(506f),
                true
            )
        )
        formContainer.addView(this.createDivider(params.getHeightPx(594f)))
        // Replaces any filters set on the field with a single LengthInputFilter limited to 40.
        etOtherInfo.setFilters(arrayOf<InputFilter?>(LengthInputFilter(40)))
        val tvTemplateTitle = viewUtil.createSingleLineText(
            this,
            -13290688,
            params.scaleHeight(32f),
            null
        )
        params.applyDefaultLayoutParams(
            params.typeRelative,
            tvTemplateTitle,
            params.matchParent,
            params.wrapContent,
            params.getWidthPx(35f),
            params.getHeightPx(715f)
        )
        tvTemplateTitle.setPadding(0, 0, 0, 0)
        tvTemplateTitle.setPaddingRelative(0, 0, 0, 0)
        tvTemplateTitle.setIncludeFontPadding(false)
        tvTemplateTitle.setText("海报模板选择")
        formContainer.addView(tvTemplateTitle)
        val rvTemplates = RecyclerView(this.activityContext)
        params.applyLayoutParams(
            params.typeRelative,
            rvTemplates,
            params.matchParent,
            params.getHeightPx(295f),
            params.undefinedValue,
            params.getHeightPx(777f),
            params.undefinedValue,
            params.undefinedValue
        )
        formContainer.addView(rvTemplates)
        // Orientation 0 is RecyclerView's horizontal constant, so templates scroll sideways within
        // the fixed 295-unit band.
        rvTemplates.setLayoutManager(LinearLayoutManager(this.activityContext, 0, false))
        this.adapter = LivePosterTemplateAdp(this.activityContext)
        rvTemplates.setAdapter(this.adapter)
        return root
    }

    /**
     * Starts three independent requests. Each handler writes only its own field or the adapter, so
     * they may answer in any order.
     */
    override fun initData() {
        this.fetchPosterUrl()
        this.loadSchoolInfo()
        this.loadTemplates()
    }

    /**
     * Reads liveTitle and liveOpenTime, so initLoadingData must already have filled them, and
     * ivIcon and tvName must already exist from createContentView.
     */
    override fun initViews() {
        val session = UserSession.getInstance()
        val avatarUrl = session.getAvatarUrl()
        val imgLoader = ImageLoader2.getInstanceLazy()
        imgLoader.loadWithSize(this, ivIcon, avatarUrl, iconSize, mcom.jduo.R.drawable.zhanwei_yuan)
        tvName.setText(session.getUserName())
        etCourseName.setText(liveTitle)
        // The pattern yields year, month and day markers followed by 24-hour time. The result is
        // kept in liveTimeText so the save screen gets the same string.
        val timeText = CommonUtils.formatTimestamp(liveOpenTime, "yyyy年MM月dd日 HH:mm")
        liveTimeText = timeText
        etStartTime.setText(timeText)
        this.bindClickListener()
    }

    /**
     * Missing string extras become empty strings and missing numbers become 0, so later code never
     * sees null here.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        if (this.getIntent() != null) {
            liveId = this.getIntent().getIntExtra("LiveId", 0)
            val title = this.getIntent().getStringExtra("LiveTitle")
            liveTitle = if (title == null) "" else title
            liveOpenTime = this.getIntent().getLongExtra("LiveOpenTime", 0)
            val schoolId = this.getIntent().getStringExtra("SchoolId")
            this.schoolId = if (schoolId == null) "" else schoolId
            val shareUrl = this.getIntent().getStringExtra("ShareUrl")
            this.shareUrl = if (shareUrl == null) "" else shareUrl
        }

        // Append the common query parameters to http share links
        if (shareUrl.startsWith("http") && shareUrl.isNotEmpty()) {
            if (shareUrl.contains("?")) {
                shareUrl += "&" + CloudUrlBuilder.getInstance().buildTokenQuery()
            } else {
                shareUrl += "?" + CloudUrlBuilder.getInstance().buildTokenQuery()
            }
        }
    }

    /**
     * Ignores clicks reported as fast by isFastClickA(500). Without a selected template it toasts
     * and stops; otherwise it forwards the collected values. A null background URL or template
     * object is sent as an empty string, and the free text may be empty.
     */
    override fun onClick(view: View) {
        if (!CommonUtils.isFastClickA(500)) {
            if (view == btnCreate) {
                val otherInfo = etOtherInfo.text.toString()
                val selectedItem = adapter.selectedItem
                if (selectedItem == null) {
                    ToastUtils.show("请选择海报模板")
                    return
                }

                val posterBg = selectedItem.getBjUrl() ?: ""
                val posterParams = selectedItem.getMbObj() ?: ""

                // Prefers the server-created link and falls back to the token-extended share link
                // when createUrl has not succeeded.
                val shareUrl = if (createdUrl.isEmpty()) shareUrl else createdUrl
                ARouter.getInstance()
                    .build("/jduo/LivePosterSaveAct")
                    .withString("LiveTitle", liveTitle)
                    .withString("LiveTime", liveTimeText)
                    .withString("LiveSchool", schoolLabel)
                    .withString("LiveDesc", otherInfo)
                    .withString("PosterBg", posterBg)
                    .withString("PosterParams", posterParams)
                    .withString("ShareUrl", shareUrl)
                    .navigation()
            }
        }
    }
}
