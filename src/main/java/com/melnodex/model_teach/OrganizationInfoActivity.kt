/*
 * Shows one organization the session's user has joined: a card with its name, abbreviation and
 * teaching categories, then campus lists laid out by whether that user owns the organization. The
 * whole view tree is built in code by createContentView and its four section builders, which store
 * the views the later methods fill in. Each onResume starts a chain of requests: first the
 * joined-organization list, then the chosen organization's detail, then either the owner's campus
 * list or, for anyone else, the joined campuses plus a request for the organization's other
 * campuses. The loading dialog opened at the start of that chain is dismissed at whichever step
 * the chain ends. Tapping a campus opens an option menu that leads to a QR code screen or a web
 * page, or hides or restores the campus, and a successful hide or restore reruns the whole chain.
 */
package com.melnodex.model_teach

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDivider
import com.valtarex.net.CloudUrlBuilder
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.view_dialog.LoadingDialog
import com.valtarex.views.viewd.OptionDialog
import com.melnodex.model_teach.adapters.InfoMineCampusAdp
import com.melnodex.model_teach.adapters.InfoOtherCampusAdp
import com.melnodex.model_teach.adapters.InfoPrincipalCampusAdp
import com.melnodex.model_teach.models.MineJoinOrganizationListModel
import com.melnodex.model_teach.models.OrganizationDetailModel
import com.melnodex.model_teach.models.SchoolListModel
import com.melnodex.model_teach.organization.OrganizationApi
import com.google.gson.Gson
import com.dorlelor.views.view_common.flowlayout.LabelsView
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Registered with ARouter under this path, so other screens open it by the path string rather than
 * by class.
 */
@Route(path = "/teach/OrganizationInfoAct")
class OrganizationInfoActivity : BaseActivity(), View.OnClickListener {
    /**
     * Organizations the user has joined, as returned by getMyMechanismList; null until the first
     * successful load. The picker's options follow its order. updateCampusSections dereferences it
     * with !!, which holds because that method is only reached after this list was loaded
     * non-empty or the picker checked it was non-empty.
     */
    private var organizations: List<MineJoinOrganizationListModel.DataBean>? = null
    /**
     * Id of the organization on show. It starts as the session's mechanism id in initData and is
     * replaced by a pick in showMechanismPicker. It is sent with the detail and school-list
     * requests and matched against organizations in updateCampusSections.
     */
    private var mechanismId = ""
    /**
     * Detail of the organization on show, or null after a failed or empty detail response; the
     * edit and add-campus clicks do nothing while it is null.
     */
    private var mechanismInfo: OrganizationDetailModel.DataBean.MechanismInfoBean? = null
    /**
     * True only when the detail's user_id is non-empty and equals the session's user id; decides
     * which campus sections updateCampusSections shows.
     */
    private var isOwner = false
    /**
     * Set only while a hide or restore request is in flight, so a second tap cannot send another
     * one; the other requests do not check it.
     */
    private var isLoading = false
    /**
     * Created in initLoadingData; shown when the organization list or a hide request starts, and
     * dismissed at every point where those chains end.
     */
    private lateinit var dataLoading: LoadingDialog

    /**
     * Vertical column inside the scroll view that holds the header card and the three campus
     * sections, in the order they are built.
     */
    private lateinit var rootLayout: BaseLinearLayout
    private lateinit var orgNameView: AppCompatTextView
    private lateinit var orgAbbreviationView: AppCompatTextView
    private lateinit var orgCategoryLabels: LabelsView
    private lateinit var principalTagView: AppCompatTextView
    private lateinit var editOrgButton: AppCompatImageView
    /**
     * Owner-only section listing every campus, hidden ones included.
     */
    private lateinit var principalCampusLayout: BaseLinearLayout
    private lateinit var principalCampusTitle: AppCompatTextView
    private lateinit var addCampusButton: AppCompatTextView
    private lateinit var principalCampusList: RecyclerView
    private lateinit var principalCampusAdapter: InfoPrincipalCampusAdp
    /**
     * Non-owner section listing the campuses of this organization that the user has joined.
     */
    private lateinit var mineCampusLayout: BaseLinearLayout
    private lateinit var mineCampusList: RecyclerView
    private lateinit var mineCampusAdapter: InfoMineCampusAdp
    /**
     * Non-owner section, shown only when the school list still has entries after joined and hidden
     * campuses are filtered out.
     */
    private lateinit var otherCampusLayout: BaseLinearLayout
    private lateinit var otherCampusList: RecyclerView
    private lateinit var otherCampusAdapter: InfoOtherCampusAdp
    /**
     * Title-bar button that opens the organization picker; hidden whenever the organization list
     * fails, has an error code or comes back empty.
     */
    private lateinit var moreButton: AppCompatTextView

    /**
     * Takes the starting organization from the session. An id that matches none of the joined
     * organizations still loads a detail, but updateCampusSections then finds no campus entry for
     * it and shows empty lists.
     */
    override fun initData() {
        mechanismId = UserSession.getInstance().getMechanismId()
    }

    /**
     * Puts every role-dependent view into its hidden, empty state until the detail arrives. It
     * touches lateinit views, so it only works after createContentView has run. The title text set
     * here is overwritten by updateCampusSections once the owner branch runs.
     */
    override fun initView() {
        principalCampusTitle.text = "校区(3个)"
        principalTagView.visibility = View.INVISIBLE
        editOrgButton.visibility = View.INVISIBLE
        principalCampusLayout.visibility = View.GONE
        mineCampusLayout.visibility = View.GONE
        otherCampusLayout.visibility = View.GONE
        setUpListeners()
    }

    /**
     * Reloads on every return to the screen, so coming back from the modify or create-campus
     * screens fetches fresh data.
     */
    override fun onResume() {
        super.onResume()
        loadJoinedOrganizations()
    }

    /**
     * No layout resource id is given; every view this class uses is created in createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * The dialog must exist before onResume calls loadJoinedOrganizations, which shows it.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        dataLoading = LoadingDialog(activityContext)
    }

    /**
     * Builds a vertical root with a title bar and a NestedScrollView, then fills the scroll view's
     * rootLayout through the four section builders. The single params map is handed to the
     * builders that place RelativeLayout children, and it is filled with rules before each
     * setRelativeRules call.
     */
    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        val params = HashMap<Int, Int>()

        val root = createViewUtil.createVerticalLayout(activityContext)

        val titleLayout = CommonTitleLayout(activityContext)
        val titleRoot = createViewUtil.createTitledLayout(activityContext, titleLayout)
        titleRoot.setBackgroundColor(-7958593)
        root.addView(titleRoot)
        titleLayout.titleTv.text = getString(R.string.org_school_title)
        titleLayout.titleTv.setTextColor(Color.WHITE)
        titleLayout.backIv.setImageResource(R.drawable.fanhui_bai)

        moreButton = createViewUtil.createSingleLineText(activityContext, Color.WHITE, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        // Ids taken from hashCode give each view an id that RelativeLayout rules such as LEFT_OF
        // or RIGHT_OF can name.
        moreButton.id = moreButton.hashCode()
        params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        // ALIGN_PARENT_END exists only from API 17, so it is added only there, while
        // ALIGN_PARENT_RIGHT also covers older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            params[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(
            moreButton,
            paramsUtil.getWrapContent(),
            paramsUtil.getWrapContent(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getWidthPx(18.0f),
            paramsUtil.getUndefinedValue(),
            params
        )
        val moreSpacing = paramsUtil.getHeightPx(12.0f)
        moreButton.setPadding(moreSpacing, moreSpacing, moreSpacing, moreSpacing)
        // setPaddingRelative also needs API 17; with the same value on all four sides it gives the
        // same padding as the setPadding call above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            moreButton.setPaddingRelative(moreSpacing, moreSpacing, moreSpacing, moreSpacing)
        }
        moreButton.text = getString(R.string.org_school_btn_qh)
        titleLayout.addView(moreButton)

        // Scroll view fills the space under the title bar and is the only view that scrolls; the
        // lists inside it have their own scrolling turned off.
        val scrollView = NestedScrollView(activityContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),
            scrollView,
            paramsUtil.getMatchParent(),
            paramsUtil.getMatchParent(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue()
        )
        // Turns off the over-scroll edge effect at the ends of the page.
        scrollView.overScrollMode = View.OVER_SCROLL_NEVER
        root.addView(scrollView)

        rootLayout = BaseLinearLayout(activityContext)
        rootLayout.id = rootLayout.hashCode()
        rootLayout.orientation = LinearLayout.VERTICAL
        rootLayout.gravity = Gravity.CENTER_HORIZONTAL
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeFrame(),
            rootLayout,
            paramsUtil.getMatchParent(),
            paramsUtil.getMatchParent(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue()
        )
        // Making the column focusable in touch mode lets the column, rather than a child view,
        // take focus.
        rootLayout.isFocusable = true
        rootLayout.isFocusableInTouchMode = true
        scrollView.addView(rootLayout)

        // The order of these calls is the order of the sections on screen, and each builder also
        // assigns the lateinit fields its section owns.
        buildOrgInfoSection(paramsUtil, createViewUtil, params)
        buildPrincipalCampusSection(paramsUtil, createViewUtil, params)
        buildMineCampusSection(paramsUtil, createViewUtil)
        buildOtherCampusSection(paramsUtil, createViewUtil)

        return root
    }

    /**
     * Builds the header: a coloured band 172 scaled units high with a white rounded card laid over
     * it. The card holds the principal tag, the organization name, the abbreviation row with its
     * edit button, and the category labels. Views inside the card are placed with RelativeLayout
     * rules that name sibling ids, so each anchor is created and given an id before any view that
     * refers to it.
     */
    private fun buildOrgInfoSection(paramsUtil: ParamsUtil, createViewUtil: CreateViewUtil, params: HashMap<Int, Int>) {
        val headerContainer = BaseRelativeLayout(activityContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),
            headerContainer,
            paramsUtil.getMatchParent(),
            paramsUtil.getWrapContent(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue()
        )
        rootLayout.addView(headerContainer)

        val topBackground = View(activityContext)
        topBackground.setBackgroundColor(-7958593)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeRelative(),
            topBackground,
            paramsUtil.getMatchParent(),
            paramsUtil.scaleHeight(172.0f).toInt(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue()
        )
        headerContainer.addView(topBackground)

        // The card is 690 scaled units wide with 30 on each side and is centred. Both views sit at
        // the top of the same RelativeLayout, so the card's top margin of 27 places it over the
        // band.
        val card = BaseRelativeLayout(activityContext).also { view ->
            params[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            paramsUtil.setRelativeRules(
                view,
                paramsUtil.getWidthPx(690.0f),
                paramsUtil.getWrapContent(),
                paramsUtil.scaleWidth(30.0f).toInt(),
                paramsUtil.scaleHeight(27.0f).toInt(),
                paramsUtil.scaleWidth(30.0f).toInt(),
                paramsUtil.getHeightPx(3.0f),
                params
            )
            val cardBackground = GradientDrawable()
            cardBackground.setColor(Color.WHITE)
            cardBackground.cornerRadius = paramsUtil.scaleWidth(8.0f)
            view.background = cardBackground
            // elevation exists only from API 21, so older devices get a flat card.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.elevation = 3f
            }
        }
        headerContainer.addView(card)

        // Tag pinned to the card's right edge. It is hidden with INVISIBLE rather than GONE, so it
        // keeps its space and the name laid out LEFT_OF it does not move when the role changes.
        val principalTag = createViewUtil.createSingleLineText(activityContext, ThemeColors.getColorGrayDark(), paramsUtil.scaleHeight(24.0f), null)
        principalTag.id = principalTag.hashCode()
        params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            params[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        paramsUtil.setRelativeRules(
            principalTag,
            paramsUtil.getWrapContent(),
            paramsUtil.getWrapContent(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getHeightPx(50.0f),
            paramsUtil.getWidthPx(20.0f),
            paramsUtil.getUndefinedValue(),
            params
        )
        principalTag.text = getString(R.string.m_principal_str)
        card.addView(principalTag)
        this.principalTagView = principalTag

        val orgName = createViewUtil.createSingleLineText(activityContext, ThemeColors.getColorBlue(), paramsUtil.scaleHeight(34.0f), TextUtils.TruncateAt.END)
        orgName.id = orgName.hashCode()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            params[RelativeLayout.ALIGN_PARENT_START] = RelativeLayout.TRUE
        }
        params[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
        // Bounding the name on the right by the tag lets a long name end in an ellipsis instead of
        // running under the tag.
        params[RelativeLayout.LEFT_OF] = principalTag.id
        paramsUtil.setRelativeRules(
            orgName,
            paramsUtil.getWrapContent(),
            paramsUtil.getWrapContent(),
            paramsUtil.getWidthPx(30.0f),
            paramsUtil.getHeightPx(40.0f),
            paramsUtil.getWidthPx(3.0f),
            paramsUtil.getUndefinedValue(),
            params
        )
        card.addView(orgName)
        this.orgNameView = orgName

        // Fixed label at 114 scaled units from the card's top; the value view next to it takes its
        // top edge from this label.
        val abbreviationLabel = createViewUtil.createSingleLineText(activityContext, ThemeColors.getColorGrayDark(), paramsUtil.scaleHeight(28.0f), TextUtils.TruncateAt.END)
        abbreviationLabel.id = abbreviationLabel.hashCode()
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeRelative(),
            abbreviationLabel,
            paramsUtil.getWrapContent(),
            paramsUtil.getWrapContent(),
            paramsUtil.getWidthPx(30.0f),
            paramsUtil.getHeightPx(114.0f)
        )
        abbreviationLabel.text = getString(R.string.organization_abbreviation) + getString(R.string.base_colon)
        card.addView(abbreviationLabel)

        // Edit icon at the right of the abbreviation row, shown only to the owner. Like the tag it
        // is INVISIBLE otherwise, so the abbreviation value anchored LEFT_OF it keeps the same
        // width.
        val editButton = AppCompatImageView(activityContext)
        editButton.id = editButton.hashCode()
        params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            params[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        paramsUtil.setRelativeRules(
            editButton,
            paramsUtil.getHeightPx(32.0f),
            paramsUtil.getHeightPx(32.0f),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getHeightPx(110.0f),
            paramsUtil.getWidthPx(30.0f),
            paramsUtil.getUndefinedValue(),
            params
        )
        editButton.setImageResource(R.drawable.dd_os_bianji)
        card.addView(editButton)
        editOrgButton = editButton

        val abbreviationValue = createViewUtil.createSingleLineText(activityContext, ThemeColors.getColorGrayDark(), paramsUtil.scaleHeight(28.0f), TextUtils.TruncateAt.END)
        abbreviationValue.id = abbreviationValue.hashCode()
        // The value sits between the label and the edit button and shares the label's top edge.
        params[RelativeLayout.RIGHT_OF] = abbreviationLabel.id
        params[RelativeLayout.ALIGN_TOP] = abbreviationLabel.id
        params[RelativeLayout.LEFT_OF] = editButton.id
        paramsUtil.setRelativeRules(
            abbreviationValue,
            paramsUtil.getWrapContent(),
            paramsUtil.getWrapContent(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getWidthPx(3.0f),
            paramsUtil.getUndefinedValue(),
            params
        )
        card.addView(abbreviationValue)
        orgAbbreviationView = abbreviationValue

        val categoryLabel = createViewUtil.createSingleLineText(activityContext, ThemeColors.getColorGrayDark(), paramsUtil.scaleHeight(28.0f), TextUtils.TruncateAt.END)
        categoryLabel.id = categoryLabel.hashCode()
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeRelative(),
            categoryLabel,
            paramsUtil.getWrapContent(),
            paramsUtil.getWrapContent(),
            paramsUtil.getWidthPx(30.0f),
            paramsUtil.getHeightPx(168.0f)
        )
        categoryLabel.text = getString(R.string.organization_teach_category) + getString(R.string.base_colon)
        card.addView(categoryLabel)

        // Category chips start 222 scaled units from the card's top, below the category label, and
        // span the card minus 30 on each side. The card wraps its content, so the 40 bottom margin
        // sets the space below the last row of chips.
        val categoryLabels = LabelsView(activityContext)
        categoryLabels.id = categoryLabels.hashCode()
        paramsUtil.applyLayoutParams(
            paramsUtil.getTypeRelative(),
            categoryLabels,
            paramsUtil.getMatchParent(),
            paramsUtil.getWrapContent(),
            paramsUtil.getWidthPx(30.0f),
            paramsUtil.getHeightPx(222.0f),
            paramsUtil.getWidthPx(30.0f),
            paramsUtil.getHeightPx(40.0f)
        )
        // SelectType.NONE leaves the chips as display only, with no selection state.
        categoryLabels.setSelectType(LabelsView.SelectType.NONE)
        categoryLabels.setLabelTextColor(ThemeColors.getColorGrayDark())
        categoryLabels.setLabelTextSize(paramsUtil.scaleHeight(24.0f))
        categoryLabels.setLabelTextPadding(
            paramsUtil.getWidthPx(8.0f),
            paramsUtil.getHeightPx(4.0f),
            paramsUtil.getWidthPx(8.0f),
            paramsUtil.getHeightPx(4.0f)
        )
        categoryLabels.setLineMargin(paramsUtil.getHeightPx(16.0f))
        categoryLabels.setWordMargin(paramsUtil.getWidthPx(20.0f))
        categoryLabels.setLabelBackgroundDrawable(
            CommonUtils.createPressedDrawable(
                -460552,
                -460552,
                paramsUtil.scaleWidth(3.0f)
            )
        )
        card.addView(categoryLabels)
        orgCategoryLabels = categoryLabels
    }

    /**
     * Builds the owner's section: a white rounded box with a 100-unit header row holding the count
     * title and the add-campus button, above a list of every campus. It stays GONE until
     * updateCampusSections finds the user is the owner.
     */
    private fun buildPrincipalCampusSection(paramsUtil: ParamsUtil, createViewUtil: CreateViewUtil, params: HashMap<Int, Int>) {
        this.principalCampusLayout = BaseLinearLayout(activityContext).also { layout ->
            layout.id = layout.hashCode()
            layout.orientation = LinearLayout.VERTICAL
            layout.gravity = Gravity.CENTER_HORIZONTAL
            paramsUtil.applyLayoutParams(
                paramsUtil.getTypeLinear(),
                layout,
                paramsUtil.getWidthPx(690.0f),
                paramsUtil.getWrapContent(),
                paramsUtil.getWidthPx(30.0f),
                paramsUtil.getHeightPx(20.0f),
                paramsUtil.getWidthPx(30.0f),
                paramsUtil.getHeightPx(20.0f)
            )
            layout.background = CommonUtils.createPressedDrawable(Color.WHITE, Color.WHITE, paramsUtil.scaleWidth(8.0f))
        }
        rootLayout.addView(principalCampusLayout)

        val headerLayout = BaseRelativeLayout(activityContext)
        paramsUtil.applyLayoutParams(
            paramsUtil.getTypeLinear(),
            headerLayout,
            paramsUtil.getMatchParent(),
            paramsUtil.getHeightPx(100.0f),
            paramsUtil.getWidthPx(30.0f),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getWidthPx(30.0f),
            paramsUtil.getUndefinedValue()
        )
        principalCampusLayout.addView(headerLayout)

        principalCampusTitle = createViewUtil.createSingleLineText(activityContext, ThemeColors.getColorBlue(), paramsUtil.scaleHeight(34.0f), TextUtils.TruncateAt.END)
        principalCampusTitle.id = principalCampusTitle.hashCode()
        params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(
            principalCampusTitle,
            paramsUtil.getWrapContent(),
            paramsUtil.getWrapContent(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getWidthPx(185.0f),
            paramsUtil.getUndefinedValue(),
            params
        )
        headerLayout.addView(principalCampusTitle)

        // Shown only when the organization's isArea is "Yes"; its text and its stroke change
        // colour while pressed.
        addCampusButton = createViewUtil.createSingleLineText(activityContext, ThemeColors.getColorPink(), paramsUtil.scaleHeight(26.0f), TextUtils.TruncateAt.END)
        addCampusButton.id = addCampusButton.hashCode()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            params[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        paramsUtil.setRelativeRulesOnly(
            addCampusButton,
            paramsUtil.getHeightPx(180.0f),
            paramsUtil.getHeightPx(60.0f),
            params
        )
        addCampusButton.setTextColor(CommonUtils.createPressedColorList(ThemeColors.getColorPink(), ThemeColors.getColorSlate()))
        addCampusButton.background = CommonUtils.createPressedDrawableWithStroke(
            Color.WHITE,
            ThemeColors.getColorMask(),
            paramsUtil.scaleHeight(30.0f),
            paramsUtil.getHeightPx(2.0f),
            ThemeColors.getColorPink(),
            ThemeColors.getColorSlate()
        )
        addCampusButton.gravity = Gravity.CENTER
        addCampusButton.text = "+" + getString(R.string.r_add_campus)
        headerLayout.addView(addCampusButton)

        principalCampusList = RecyclerView(activityContext)
        principalCampusList.id = principalCampusList.hashCode()
        paramsUtil.applyLayoutParams(
            paramsUtil.getTypeLinear(),
            principalCampusList,
            paramsUtil.getMatchParent(),
            paramsUtil.getWrapContent(),
            paramsUtil.getWidthPx(20.0f),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getWidthPx(20.0f),
            paramsUtil.getUndefinedValue()
        )
        principalCampusLayout.addView(principalCampusList)
        // Vertical scrolling is disabled so the list takes its full height inside the
        // NestedScrollView and moves with the page.
        principalCampusList.layoutManager = object : LinearLayoutManager(activityContext) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // setUpListeners routes this adapter's item taps to showCampusMenu.
        principalCampusAdapter = InfoPrincipalCampusAdp(activityContext)
        principalCampusList.adapter = principalCampusAdapter
        principalCampusList.addItemDecoration(
            RvItemDivider(
                ThemeColors.getColorCream(),
                false,
                true,
                false,
                false,
                paramsUtil.getHeightPx(1.0f),
                true
            )
        )
    }

    /**
     * Builds the non-owner's joined-campus section with the same white box and non-scrolling list,
     * but with a plain title row in place of the count header and add button.
     */
    private fun buildMineCampusSection(paramsUtil: ParamsUtil, createViewUtil: CreateViewUtil) {
        this.mineCampusLayout = BaseLinearLayout(activityContext).also { layout ->
            layout.id = layout.hashCode()
            layout.orientation = LinearLayout.VERTICAL
            layout.gravity = Gravity.CENTER_HORIZONTAL
            paramsUtil.applyLayoutParams(
                paramsUtil.getTypeLinear(),
                layout,
                paramsUtil.getWidthPx(690.0f),
                paramsUtil.getWrapContent(),
                paramsUtil.getWidthPx(30.0f),
                paramsUtil.getHeightPx(20.0f),
                paramsUtil.getWidthPx(30.0f),
                paramsUtil.getHeightPx(20.0f)
            )
            layout.background = CommonUtils.createPressedDrawable(Color.WHITE, Color.WHITE, paramsUtil.scaleWidth(8.0f))
        }
        rootLayout.addView(mineCampusLayout)

        val titleView = createViewUtil.createSingleLineText(activityContext, ThemeColors.getColorBlue(), paramsUtil.scaleHeight(34.0f), TextUtils.TruncateAt.END)
        titleView.id = titleView.hashCode()
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),
            titleView,
            paramsUtil.getMatchParent(),
            paramsUtil.getHeightPx(100.0f),
            paramsUtil.getWidthPx(30.0f),
            paramsUtil.getUndefinedValue()
        )
        titleView.gravity = Gravity.CENTER_VERTICAL
        titleView.text = getString(R.string.os_detail_school)
        mineCampusLayout.addView(titleView)

        mineCampusList = RecyclerView(activityContext)
        mineCampusList.id = mineCampusList.hashCode()
        paramsUtil.applyLayoutParams(
            paramsUtil.getTypeLinear(),
            mineCampusList,
            paramsUtil.getMatchParent(),
            paramsUtil.getWrapContent(),
            paramsUtil.getWidthPx(20.0f),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getWidthPx(20.0f),
            paramsUtil.getUndefinedValue()
        )
        mineCampusLayout.addView(mineCampusList)
        mineCampusList.layoutManager = object : LinearLayoutManager(activityContext) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mineCampusAdapter = InfoMineCampusAdp(activityContext)
        mineCampusList.adapter = mineCampusAdapter
        mineCampusList.addItemDecoration(
            RvItemDivider(
                ThemeColors.getColorCream(),
                false,
                true,
                false,
                false,
                paramsUtil.getHeightPx(1.0f),
                true
            )
        )
    }

    /**
     * Builds the non-owner's section for campuses the user has not joined; bindOtherCampuses fills
     * it after its own school-list request.
     */
    private fun buildOtherCampusSection(paramsUtil: ParamsUtil, createViewUtil: CreateViewUtil) {
        this.otherCampusLayout = BaseLinearLayout(activityContext).also { layout ->
            layout.id = layout.hashCode()
            layout.orientation = LinearLayout.VERTICAL
            layout.gravity = Gravity.CENTER_HORIZONTAL
            paramsUtil.applyLayoutParams(
                paramsUtil.getTypeLinear(),
                layout,
                paramsUtil.getWidthPx(690.0f),
                paramsUtil.getWrapContent(),
                paramsUtil.getWidthPx(30.0f),
                paramsUtil.getUndefinedValue(),
                paramsUtil.getWidthPx(30.0f),
                paramsUtil.getHeightPx(20.0f)
            )
            layout.background = CommonUtils.createPressedDrawable(Color.WHITE, Color.WHITE, paramsUtil.scaleWidth(8.0f))
        }
        rootLayout.addView(otherCampusLayout)

        val titleView = createViewUtil.createSingleLineText(activityContext, ThemeColors.getColorBlue(), paramsUtil.scaleHeight(34.0f), TextUtils.TruncateAt.END)
        titleView.id = titleView.hashCode()
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),
            titleView,
            paramsUtil.getMatchParent(),
            paramsUtil.getHeightPx(100.0f),
            paramsUtil.getWidthPx(30.0f),
            paramsUtil.getUndefinedValue()
        )
        titleView.gravity = Gravity.CENTER_VERTICAL
        titleView.text = getString(R.string.os_detail_other)
        otherCampusLayout.addView(titleView)

        otherCampusList = RecyclerView(activityContext)
        otherCampusList.id = otherCampusList.hashCode()
        paramsUtil.applyLayoutParams(
            paramsUtil.getTypeLinear(),
            otherCampusList,
            paramsUtil.getMatchParent(),
            paramsUtil.getWrapContent(),
            paramsUtil.getWidthPx(20.0f),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getWidthPx(20.0f),
            paramsUtil.getUndefinedValue()
        )
        otherCampusLayout.addView(otherCampusList)
        otherCampusList.layoutManager = object : LinearLayoutManager(activityContext) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        otherCampusAdapter = InfoOtherCampusAdp(activityContext)
        otherCampusList.adapter = otherCampusAdapter
        otherCampusList.addItemDecoration(
            RvItemDivider(
                ThemeColors.getColorCream(),
                false,
                true,
                false,
                false,
                paramsUtil.getHeightPx(1.0f),
                true
            )
        )
    }

    /**
     * Routes the three buttons to onClick and each campus list's item taps to showCampusMenu, with
     * the type string deciding the menu. Only the principal list passes the campus's real isHide
     * value; the other two pass 0, and hideStatus is read only for the principal menu.
     */
    private fun setUpListeners() {
        moreButton.setOnClickListener(this)
        editOrgButton.setOnClickListener(this)
        addCampusButton.setOnClickListener(this)
        principalCampusAdapter.setOnItemClickListener(object : InfoPrincipalCampusAdp.OnItemClickListener {
            override fun onItemClick(position: Int, schoolData: MineJoinOrganizationListModel.DataBean.SchoolsBean) {
                showCampusMenu(
                    "PrincipalCampus",
                    schoolData.schoolId ?: "",
                    schoolData.name ?: "",
                    schoolData.isHide
                )
            }
        })
        mineCampusAdapter.setOnItemClickListener(object : InfoMineCampusAdp.OnItemClickListener {
            override fun onItemClick(position: Int, itemData: MineJoinOrganizationListModel.DataBean.SchoolsBean) {
                showCampusMenu(
                    "MineCampus",
                    itemData.schoolId ?: "",
                    itemData.name ?: "",
                    0
                )
            }
        })
        otherCampusAdapter.setOnItemClickListener(object : InfoOtherCampusAdp.OnItemClickListener {
            // Other campuses come from a different model, so their id is read from _id rather than
            // schoolId.
            override fun onItemClick(position: Int, infoData: SchoolListModel.DataBean.SchoolInfoBean) {
                showCampusMenu(
                    "OtherCampus",
                    infoData._id ?: "",
                    infoData.name ?: "",
                    0
                )
            }
        })
    }

    /**
     * Offers one option per joined organization, by nickname, in the same order as organizations,
     * so the picked index maps straight back to an organization. With no organizations it shows a
     * single empty option. For example, organizations with nicknames "East" and null give options
     * "East" and "", and picking index 1 is ignored because that option is empty.
     */
    private fun showMechanismPicker() {
        val options = ArrayList<String>()
        val currentOrganizations = organizations
        if (currentOrganizations == null || currentOrganizations.isEmpty()) {
            options.add("")
        } else {
            for (organization in currentOrganizations) {
                options.add(organization.mechanismNickName ?: "")
            }
        }
        // The shown organization name, or an empty string when no name is shown, is passed to the
        // picker as its default value.
        val defaultValue = if (orgNameView.text.toString().length == 0) "" else orgNameView.text.toString()
        CreateViewUtil.getInstance().showSingleSelectPicker(
            activityContext,
            options,
            defaultValue,
            getString(R.string.select_mechanism_str)
        ) { selectedIndex, _, _, _ ->
            val selectedOrganizations = organizations
            if (selectedOrganizations == null || selectedOrganizations.isEmpty() || options[selectedIndex].length <= 0) {
                return@showSingleSelectPicker
            }
            // A null mechanismId becomes an empty string, and an empty id skips the detail
            // request, leaving the page unchanged. This path does not show the loading dialog.
            mechanismId = selectedOrganizations[selectedIndex].mechanismId ?: ""
            if (mechanismId.length > 0) {
                loadOrganizationDetail()
            }
        }
    }

    /**
     * Taps return early while CommonUtils.isFastClickA(500) reports true; views are then compared
     * by identity to pick the action.
     */
    override fun onClick(view: View) {
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        when {
            view === moreButton -> showMechanismPicker()
            // Opens the modify screen for the organization on show, passing its id, names and
            // region. It needs mechanismInfo, so it does nothing until a detail load has
            // succeeded.
            view === editOrgButton -> {
                if (mechanismInfo != null) {
                    ARouter.getInstance().build("/teach/orgschool/osModify")
                        .withBoolean("modify_type", true)
                        .withString("org_id", mechanismInfo!!._id ?: "")
                        .withString("org_name", mechanismInfo!!.name ?: "")
                        .withString("org_nick_name", mechanismInfo!!.nickname ?: "")
                        .withString("Province", mechanismInfo!!.province ?: "")
                        .withString("City", mechanismInfo!!.city ?: "")
                        .withString("Area", mechanismInfo!!.area ?: "")
                        .navigation()
                }
            }
            // Opens the create-campus screen for this organization with request code 505; when
            // this screen resumes, onResume reloads the campus lists.
            view === addCampusButton -> {
                if (mechanismInfo != null) {
                    ARouter.getInstance().build("/teach/NewOrgCreateCampusAct")
                        .withBoolean("IsCreateOrganization", false)
                        .withString("OrganizationId", mechanismInfo!!._id ?: "")
                        .withString("Province", mechanismInfo!!.province ?: "")
                        .withString("City", mechanismInfo!!.city ?: "")
                        .withString("Area", mechanismInfo!!.area ?: "")
                        .navigation(activityContext, 505)
                }
            }
            else -> return
        }
    }

    /**
     * Start of the load chain: it shows the loading dialog and fetches the user's organizations. A
     * non-empty list shows the picker button and continues to loadOrganizationDetail with the
     * current mechanismId. An empty list, an error code or a failure hides the button, shows a
     * message and ends the chain by dismissing the dialog. organizations is replaced only when the
     * code is 0.
     */
    private fun loadJoinedOrganizations() {
        dataLoading.show()
        val params = LinkedHashMap<String, Any>()
        params["userId"] = UserSession.getInstance().getUserId()
        OrganizationApi.getMyMechanismList(
            params,
            { model ->
                if (model.code == 0) {
                    organizations = model.data
                    if (organizations == null || organizations!!.isEmpty()) {
                        dataLoading.dismiss()
                        moreButton.visibility = View.GONE
                        ToastUtils.show(getString(R.string.base_volley_data_null))
                    } else {
                        moreButton.visibility = View.VISIBLE
                        loadOrganizationDetail()
                    }
                } else {
                    dataLoading.dismiss()
                    moreButton.visibility = View.GONE
                    ToastUtils.show(model.message)
                }
            },
            { _, message ->
                dataLoading.dismiss()
                moreButton.visibility = View.GONE
                ToastUtils.show(message)
            }
        )
    }

    /**
     * Fetches the detail of mechanismId for the current user and passes it to
     * bindOrganizationDetail, or passes null on an error code or failure, which resets the page.
     */
    private fun loadOrganizationDetail() {
        val params = LinkedHashMap<String, Any>()
        params["mechanism_id"] = mechanismId
        params["user_id"] = UserSession.getInstance().getUserId()
        OrganizationApi.getMechanismDetail(
            params,
            { model ->
                if (model.code == 0) {
                    // Round-trips the response through Gson to read it as OrganizationDetailModel;
                    // only JSON fields whose names match that class carry over.
                    bindOrganizationDetail(Gson().fromJson(Gson().toJson(model), OrganizationDetailModel::class.java).data)
                } else {
                    bindOrganizationDetail(null)
                    ToastUtils.show(model.message)
                }
            },
            { _, message ->
                bindOrganizationDetail(null)
                ToastUtils.show(message)
            }
        )
    }

    /**
     * A null detail, or one without mechanism_info, clears the card, drops mechanismInfo, hides
     * the owner-only views and all three sections, and ends the chain. Otherwise it fills the
     * card, works out isOwner and hands over to updateCampusSections, which reads isOwner and so
     * must run after it is set.
     */
    private fun bindOrganizationDetail(detail: OrganizationDetailModel.DataBean?) {
        if (detail == null || detail.mechanism_info == null) {
            dataLoading.dismiss()
            mechanismInfo = null
            orgNameView.text = ""
            orgAbbreviationView.text = ""
            orgCategoryLabels.setLabels(null)
            principalTagView.visibility = View.INVISIBLE
            editOrgButton.visibility = View.INVISIBLE
            principalCampusLayout.visibility = View.GONE
            mineCampusLayout.visibility = View.GONE
            otherCampusLayout.visibility = View.GONE
            return
        }
        mechanismInfo = detail.mechanism_info
        orgNameView.text = mechanismInfo!!.name ?: ""
        orgAbbreviationView.text = mechanismInfo!!.nickname ?: ""
        orgCategoryLabels.setLabels(mechanismInfo!!.teaching_category)
        val ownerId = mechanismInfo!!.user_id ?: ""
        // An empty owner id never counts as a match, so a detail without user_id is shown in
        // non-owner mode.
        isOwner = ownerId.length > 0 && UserSession.getInstance().getUserId() == ownerId
        updateCampusSections()
    }

    /**
     * Finds this organization's entry in organizations and sorts its schools by hidden state into
     * one merged list. The owner gets the principal section with a count title and every campus.
     * Anyone else gets the joined campuses and a call to loadOtherCampuses, where the chain then
     * ends.
     */
    private fun updateCampusSections() {
        var mechanismData: MineJoinOrganizationListModel.DataBean? = null
        // The loop has no break, so if two entries share mechanismId the later one is used. With
        // no match the lists stay empty and displayName is an empty string.
        for (item in organizations!!) {
            if (mechanismId == item.mechanismId) {
                mechanismData = item
            }
        }

        val visibleSchools = ArrayList<MineJoinOrganizationListModel.DataBean.SchoolsBean>()
        val hiddenSchools = ArrayList<MineJoinOrganizationListModel.DataBean.SchoolsBean>()
        val mergedSchools = ArrayList<MineJoinOrganizationListModel.DataBean.SchoolsBean>()
        val displayName = if (mechanismData == null) "" else (mechanismData.mechanismNickName ?: "")
        if (mechanismData != null && mechanismData.schools != null && !mechanismData.schools.isEmpty()) {
            for (school in mechanismData.schools) {
                // Only isHide equal to 1 counts as hidden; 0 or any other value is treated as
                // visible.
                if (school.isHide == 1) {
                    hiddenSchools.add(school)
                } else {
                    visibleSchools.add(school)
                }
            }
        }
        // Visible campuses are listed first, hidden ones after them
        if (!visibleSchools.isEmpty()) {
            mergedSchools.addAll(visibleSchools)
        }
        if (!hiddenSchools.isEmpty()) {
            mergedSchools.addAll(hiddenSchools)
        }

        // The owner branch ends the load chain here, so it dismisses the dialog; the other branch
        // leaves the dialog for bindOtherCampuses to dismiss.
        if (isOwner) {
            dataLoading.dismiss()
            principalTagView.visibility = View.VISIBLE
            editOrgButton.visibility = View.VISIBLE
            principalCampusLayout.visibility = View.VISIBLE
            // The comparison is exact, so any value other than "Yes", null included, hides the add
            // button.
            if (mechanismInfo != null && mechanismInfo!!.isArea != null && mechanismInfo!!.isArea == "Yes") {
                addCampusButton.visibility = View.VISIBLE
            } else {
                addCampusButton.visibility = View.GONE
            }
            mineCampusLayout.visibility = View.GONE
            otherCampusLayout.visibility = View.GONE
            // The count covers visible and hidden campuses together: 2 visible and 1 hidden give
            // the campus string, then " (3", the unit string and ")".
            val title = activityContext.getString(R.string.campus_str) + " (" + mergedSchools.size + activityContext.getString(R.string.ge_str) + ")"
            principalCampusTitle.text = title
            principalCampusAdapter.setData(mergedSchools, displayName)
        } else {
            principalTagView.visibility = View.INVISIBLE
            editOrgButton.visibility = View.INVISIBLE
            principalCampusLayout.visibility = View.GONE
            mineCampusLayout.visibility = View.VISIBLE
            otherCampusLayout.visibility = View.VISIBLE
            if (mechanismInfo != null) {
                mineCampusAdapter.setNickName(mechanismInfo!!.nickname ?: "")
            }
            mineCampusAdapter.setData(mergedSchools, displayName)
            // Joined campuses are passed along so bindOtherCampuses can leave them out of the
            // other list.
            loadOtherCampuses(mergedSchools)
        }
    }

    /**
     * Requests every campus of mechanismId and passes the result, or null on an error code or
     * failure, to bindOtherCampuses together with the joined campuses captured before the request.
     */
    private fun loadOtherCampuses(joinedSchools: List<MineJoinOrganizationListModel.DataBean.SchoolsBean>?) {
        val params = LinkedHashMap<String, Any>()
        params["mechanism_id"] = mechanismId
        OrganizationApi.getSchoolList(
            params,
            { model ->
                if (model.code == 0) {
                    bindOtherCampuses(model.data, joinedSchools)
                } else {
                    bindOtherCampuses(null, joinedSchools)
                    ToastUtils.show(model.message)
                }
            },
            { _, message ->
                bindOtherCampuses(null, joinedSchools)
                ToastUtils.show(message)
            }
        )
    }

    /**
     * End of the non-owner chain, so it dismisses the dialog first, and missing or empty data
     * hides the section. When the user has joined at least one campus, it keeps only entries that
     * have school_info, are not joined and are not hidden. When there are no joined ids it keeps
     * the whole list unfiltered. For example, all campuses A, B (hidden) and C with A joined leave
     * only C.
     */
    private fun bindOtherCampuses(
        allSchools: List<SchoolListModel.DataBean>?,
        joinedSchools: List<MineJoinOrganizationListModel.DataBean.SchoolsBean>?
    ) {
        dataLoading.dismiss()
        if (allSchools == null || allSchools.isEmpty()) {
            otherCampusLayout.visibility = View.GONE
            return
        }
        val joinedSchoolIds = ArrayList<String>()
        if (joinedSchools != null && !joinedSchools.isEmpty()) {
            for (school in joinedSchools) {
                // A joined campus without schoolId is recorded as an empty id.
                joinedSchoolIds.add(school.schoolId ?: "")
            }
        }
        val filteredSchools = ArrayList<SchoolListModel.DataBean>()
        if (!joinedSchoolIds.isEmpty()) {
            for (school in allSchools) {
                val schoolInfo = school.school_info
                if (schoolInfo != null &&
                    !joinedSchoolIds.contains(schoolInfo._id) &&
                    schoolInfo.isHide != 1
                ) {
                    filteredSchools.add(school)
                }
            }
        } else {
            filteredSchools.addAll(allSchools)
        }
        if (filteredSchools.isEmpty()) {
            otherCampusLayout.visibility = View.GONE
        } else {
            otherCampusLayout.visibility = View.VISIBLE
        }
        otherCampusAdapter.setData(filteredSchools)
    }

    /**
     * Builds the options by campus type. A hidden principal campus gets only the restore option,
     * and a visible one gets QR code, web page and delete. A joined campus gets QR code and web
     * page, and any other campus only the web page. The option texts also serve as the keys in the
     * listener's when, so each literal must match in both places, and optionColors needs one entry
     * per option.
     */
    private fun showCampusMenu(type: String, schoolId: String, schoolName: String, hideStatus: Int) {
        val optionTexts = ArrayList<String>()
        val optionColors = ArrayList<Int>()
        val menuColor = -7958593
        if (type == "PrincipalCampus") {
            if (hideStatus == 1) {
                optionTexts.add("恢复该校区")
                optionColors.add(menuColor)
            } else {
                optionTexts.add("校区二维码")
                optionTexts.add("微主页")
                optionTexts.add("删除该校区")
                optionColors.add(menuColor)
                optionColors.add(menuColor)
                optionColors.add(menuColor)
            }
        } else if (type == "MineCampus") {
            optionTexts.add("校区二维码")
            optionTexts.add("微主页")
            optionColors.add(menuColor)
            optionColors.add(menuColor)
        } else {
            optionTexts.add("微主页")
            optionColors.add(menuColor)
        }
        OptionDialog(activityContext)
            .setMaskColor(-856953358)
            .setOptions(optionTexts, optionColors)
            .setCancelOptions(mutableListOf(activityContext.getString(R.string.cancel)))
            .setOptionSelectListener(object : OptionDialog.OptionSelectListener {
                override fun onOptionSelected(view: View, optionText: String, dialog: OptionDialog) {
                    // Delete and restore both go to requestSetCampusHidden with the campus's
                    // current status, which that method flips; any other text, such as an
                    // unmatched option, does nothing.
                    when (optionText) {
                        "校区二维码" ->
                            ARouter.getInstance().build("/teach/CampusQRCodeAct")
                                .withString("SchoolId", schoolId)
                                .withString("SchoolName", schoolName)
                                .navigation()
                        "微主页" -> navigateToCampusWeb(schoolId)
                        "删除该校区", "恢复该校区" -> requestSetCampusHidden(schoolId, hideStatus)
                        else -> {
                        }
                    }
                }
            }).show()
    }

    /**
     * Sends the flipped hide flag for one campus: a restore tap passes hideStatus 1 and sends
     * IsHide 0. On success it reruns loadJoinedOrganizations so every section is rebuilt; on
     * failure it only shows the message. isLoading is cleared on both outcomes, so a later tap can
     * send again.
     */
    private fun requestSetCampusHidden(schoolId: String, hideStatus: Int) {
        if (isLoading) {
            return
        }
        isLoading = true
        dataLoading.show()
        // Toggle: a hidden campus is restored, a visible one is hidden
        val targetStatus = if (hideStatus == 0) 1 else 0
        val params = LinkedHashMap<String, Any>(2)
        params["SchoolId"] = schoolId
        params["IsHide"] = targetStatus
        OrganizationApi.setSchoolHidden(
            params,
            { model ->
                isLoading = false
                dataLoading.dismiss()
                if (model.code == 0) {
                    loadJoinedOrganizations()
                } else {
                    ToastUtils.show(model.message)
                }
            },
            { _, message ->
                isLoading = false
                dataLoading.dismiss()
                ToastUtils.show(message)
            }
        )
    }

    /**
     * Builds the campus web page address from the session's school URL and appends SchoolId, using
     * & if the URL already has a query and ? otherwise. For example, a URL ending in ?a=1 gets
     * &SchoolId=42 for school 42. If the built URL is empty, nothing opens.
     */
    private fun navigateToCampusWeb(schoolId: String) {
        var webUrl = CloudUrlBuilder.getInstance().buildIntlUrl(UserSession.getInstance().getSchoolUrl())
        if (webUrl.length > 0) {
            webUrl = if (webUrl.contains("?")) {
                "$webUrl&SchoolId=$schoolId"
            } else {
                "$webUrl?SchoolId=$schoolId"
            }
            ARouter.getInstance().build("/appsub/MatchWebCommonAct")
                .withString("from", "CampusInfo")
                .withString("actionUrl", webUrl)
                .withString("mName", "校区微主页")
                .navigation()
        }
    }

}
