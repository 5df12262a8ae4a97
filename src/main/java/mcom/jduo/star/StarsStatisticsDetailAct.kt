/*
 * Shows one student's star totals and lets the signed-in user add or deduct stars for that
 * student. initLoadingData reads the student's ids, name, avatar and phone from intent extras and
 * builds five history pages. createContentView builds the whole view tree in code. initData then
 * fetches the account summary and the list of goods a deduction can be exchanged for.
 * bindStarStats spreads the per-type counts over the header card. A manual add or deduct goes
 * through a dialog and a request to ApiClient, and on success the summary and the matching history
 * page reload.
 */
package mcom.jduo.star

import android.graphics.Color
import android.graphics.Outline
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.dorlelor.base.AppConfig
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.image.ImageLoader2
import com.valtarex.net.ApiClient
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.view_dialog.LoadingDialog
import com.valtarex.views.x_tablayout.XTabLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils

import mcom.jduo.R
import mcom.jduo.api.EducationApi
import mcom.jduo.request.model.StuInfoModel
import mcom.jduo.star.bean.StarGoodsBean
import mcom.jduo.star.exchange.ExchangeDialog
import mcom.jduo.star.exchange.ScoreAddPopup
import mcom.jduo.star.frag.FragStarsStatisticsDetail

/**
 * Registered with ARouter under this path. The screen reads the SchoolId, UserId, UserName,
 * HeadImage and Phone extras in initLoadingData, and any extra that is absent becomes an empty
 * string.
 */
@Route(path = "/jduo/StarsStatisticsDetailAct")
class StarsStatisticsDetailAct : BaseActivity(), View.OnClickListener {

    /**
     * Avatar inside the title bar pill. The placeholder drawable set in createContentView shows
     * until ImageLoader2 loads headImage in initViews.
     */
    private lateinit var stuIconView: AppCompatImageView
    private lateinit var stuNameView: AppCompatTextView
    /**
     * Shows starNumberTotal exactly as the server sends it. It is not recomputed from the five
     * per-type counters below, so the two can differ if the server's figures do.
     */
    private lateinit var stuTotalStarView: AppCompatTextView
    /**
     * Each of these five counters is written only by bindStarStats. A counter shows 0 whenever its
     * typeId is absent from the response.
     */
    private lateinit var classStarView: AppCompatTextView
    private lateinit var liveStarView: AppCompatTextView
    private lateinit var hwStarView: AppCompatTextView
    private lateinit var addStarView: AppCompatTextView
    private lateinit var subStarView: AppCompatTextView
    /**
     * Both buttons are styled text views made clickable by bindClickListeners. onClick tells them
     * apart by comparing the clicked view with these fields.
     */
    private lateinit var addButton: AppCompatTextView
    private lateinit var subButton: AppCompatTextView
    /**
     * createContentView creates tabOptions and viewPager, and initFragments links them.
     * createContentView must therefore have run before initFragments, or the lateinit access
     * throws.
     */
    private lateinit var tabOptions: XTabLayout
    private lateinit var viewPager: ViewPager

    /**
     * Created in initLoadingData. Each request method except loadStarGoods shows it before calling
     * the server and dismisses it in both the success and the failure callback, so it never stays
     * up after a reply.
     */
    private lateinit var loadingDialog: LoadingDialog

    /**
     * Student identity from the intent. initFragments copies schoolId and userId into every page's
     * bundle, so they must be set before it runs, and later changes would not reach the pages.
     */
    private var schoolId: String = ""
    private var userId: String = ""
    private var userName: String = ""
    private var headImage: String = ""
    /**
     * The student's phone, sent as Phone with a deduction and handed to ExchangeDialog.bind.
     */
    private var phone: String = ""

    /**
     * Goods a deduction can be exchanged for. The value is null until loadStarGoods succeeds and
     * is reset to null on any failure, so a deduct dialog opened before the reply arrives receives
     * null.
     */
    private var starGoods: MutableList<StarGoodsBean.DataBean>? = null
    /**
     * The five pages in tab order. requestAddStar reloads index 3 and requestDeductStar index 4.
     * Those indexes hit the manual add and manual deduct pages only while the order in
     * initFragments stays as it is.
     */
    private lateinit var fragments: MutableList<FragStarsStatisticsDetail>

    /**
     * Writes the account summary into the header. A missing total shows "0". Each entry's number
     * goes to the counter for its typeId, and an unknown typeId is ignored. A repeated typeId
     * overwrites rather than adds. For example, entries ("4", 7), ("1", 2), ("4", 3) give class 3
     * and deducted 2, and live, homework and added show 0.
     */
    private fun bindStarStats(stuInfo: StuInfoModel.DataBean) {
        val totalStarNumber = stuInfo.starNumberTotal
        stuTotalStarView.text = (totalStarNumber ?: 0).toString()

        // Starting each counter at zero means a type missing from this response shows 0 and not
        // the value from an earlier call.
        var classStarCount = 0
        var liveStarCount = 0
        var hwStarCount = 0
        var addStarCount = 0
        var subStarCount = 0

        val starItems = stuInfo.starNumberArr
        if (!starItems.isNullOrEmpty()) {
            for (item in starItems) {
                // A null typeId becomes an empty string, which matches no branch, so the entry is
                // skipped. A null number counts as 0.
                val typeCode = item.typeId ?: ""
                val starCount = item.number ?: 0
                // typeId: 1 deducted, 2 added, 3 live, 4 class, 5 homework
                when (typeCode) {
                    "1" -> subStarCount = starCount
                    "2" -> addStarCount = starCount
                    "3" -> liveStarCount = starCount
                    "4" -> classStarCount = starCount
                    "5" -> hwStarCount = starCount
                }
            }
        }

        // Written after the loop, so every counter is refreshed on each call, even when starItems
        // is null or empty.
        classStarView.text = classStarCount.toString()
        liveStarView.text = liveStarCount.toString()
        hwStarView.text = hwStarCount.toString()
        addStarView.text = addStarCount.toString()
        subStarView.text = subStarCount.toString()
    }

    /**
     * Posts a manual star addition for the student. StarType "2" is the same code bindStarStats
     * reads as added. UserId is the student from the intent, while TUserId and TUserName are the
     * signed-in user from UserSession. Number and TComment come from the popup's confirm callback.
     */
    private fun requestAddStar(value: Int, remark: String, dialog: ScoreAddPopup) {
        loadingDialog.show()
        val session = UserSession.getInstance()
        val params = HashMap<String, Any>()
        params["SchoolId"] = schoolId
        params["UserId"] = userId
        params["StarType"] = "2"
        params["Number"] = value
        params["TUserId"] = session.userId
        params["TUserName"] = session.userName
        params["TComment"] = remark
        ApiClient.addStudentStar(
            params,
            { bean: BaseNetModel<*> ->
                loadingDialog.dismiss()
                // Code 0 means success: the popup closes, then both the header summary and the
                // added-stars page reload. On any other code, or on a network failure, the popup
                // is not dismissed, so the entered value stays there for another try.
                if (bean.code == 0) {
                    ToastUtils.showToast("增加成功")
                    dialog.dismiss()
                    loadStuInfo()
                    // Index 3 is the page built with FragType 2, the added-stars history.
                    fragments[3].loadData()
                    } else {
                        ToastUtils.showToast(bean.message)
                    }
                },
                { _, message ->
                    loadingDialog.dismiss()
                    ToastUtils.showToast(message)
                }
            )
    }

    /**
     * Posts a manual deduction. It sends the same fields as requestAddStar with StarType "1", plus
     * the student's phone, the SMS code and the chosen goods id. The amount, remark, code and
     * goods id all come from ExchangeDialog's confirm callback.
     */
    private fun requestDeductStar(
        value: Int,
        remark: String,
        smsCode: String,
        goodsId: String,
        dialog: ExchangeDialog
    ) {
        loadingDialog.show()
        val session = UserSession.getInstance()
        val params = HashMap<String, Any>()
        params["SchoolId"] = schoolId
        params["UserId"] = userId
        params["StarType"] = "1"
        params["Number"] = value
        params["TUserId"] = session.userId
        params["TUserName"] = session.userName
        params["TComment"] = remark
        params["Phone"] = phone
        params["SmsCode"] = smsCode
        params["StarGoodsId"] = goodsId
        ApiClient.reduceStudentStar(
            params,
            { bean: BaseNetModel<*> ->
                loadingDialog.dismiss()
                // Success closes the dialog, reloads the summary and reloads the deducted-stars
                // page. Otherwise the dialog stays open and the server's message or the failure
                // message is shown as a toast.
                if (bean.code == 0) {
                    ToastUtils.showToast("扣除成功")
                    dialog.dismiss()
                    loadStuInfo()
                    // Index 4 is the page built with FragType 1, the deducted-stars history.
                    fragments[4].loadData()
                    } else {
                        ToastUtils.showToast(bean.message)
                    }
                },
                { _, message ->
                    loadingDialog.dismiss()
                    ToastUtils.showToast(message)
                }
            )
    }

    /**
     * Fetches the goods list for the deduct dialog, with IsShow "1". The school id here comes from
     * UserSession, while the other requests use the schoolId from the intent. No loading dialog or
     * toast is involved; on any failure starGoods simply becomes null.
     */
    private fun loadStarGoods() {
        val session = UserSession.getInstance()
        val params = HashMap<String, Any>()
        params["SchoolId"] = session.schoolId
        params["IsShow"] = "1"
        EducationApi.listStarGoods(
            params,
            { bean: StarGoodsBean ->
                if (bean.code == 0) {
                    // An unchecked cast that stores the response list as is; a null data field
                    // leaves starGoods null.
                    starGoods = bean.data as MutableList<StarGoodsBean.DataBean>?
                    } else {
                        starGoods = null
                    }
                },
                { _, _ -> starGoods = null }
            )
    }

    /**
     * Fetches the student's account and hands its data to bindStarStats. It is called from
     * initData and again after each successful add or deduct, so the header shows the server's
     * figures after a change. A code 0 reply without data shows the app's empty-data message and
     * leaves the counters as they were.
     */
    private fun loadStuInfo() {
        loadingDialog.show()
        val params = HashMap<String, Any>()
        params["SchoolId"] = schoolId
        params["UserId"] = userId
        params["Category"] = ""
        params["CourseType"] = ""
        EducationApi.getStudentAccount(
            params,
            { bean: StuInfoModel ->
                loadingDialog.dismiss()
                if (bean.code == 0) {
                    val data = bean.data
                    if (data != null) {
                        bindStarStats(data)
                    } else {
                        ToastUtils.showToast(AppConfig.dataEmptyMessage)
                    }
                } else {
                    ToastUtils.showToast(bean.message)
                }
            },
            { _, message ->
                loadingDialog.dismiss()
                ToastUtils.showToast(message)
            }
        )
    }

    /**
     * Called from initViews, after createContentView has created both buttons.
     */
    private fun bindClickListeners() {
        addButton.setOnClickListener(this)
        subButton.setOnClickListener(this)
    }

    /**
     * Builds one FragStarsStatisticsDetail per tab. titles and types are parallel arrays: tab i
     * gets FragType types[i]. The tabs therefore run class (4), live (3), homework (5), added (2)
     * and deducted (1), the same codes bindStarStats reads. Adding or reordering a tab means
     * changing both arrays together with the fixed indexes in requestAddStar and
     * requestDeductStar.
     */
    private fun initFragments() {
        val titles = listOf("课堂评分", "直播奖励", "作业评分", "手动增加", "手动扣除")
        val types = intArrayOf(4, 3, 5, 2, 1)
        fragments = ArrayList()
        for (i in titles.indices) {
            val fragment = FragStarsStatisticsDetail()
            val bundle = Bundle()
            bundle.putInt("FragType", types[i])
            bundle.putString("SchoolId", schoolId)
            bundle.putString("UserId", userId)
            fragment.arguments = bundle
            fragments.add(fragment)
        }
        // getItem returns the prebuilt instance, so the pages the adapter shows are the same
        // objects the request methods call loadData on.
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return titles[position]
            }
        }
        // Builds the tabs from the adapter's page titles and keeps the selected tab and the
        // visible page in step.
        tabOptions.setupWithViewPager(viewPager)
    }

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Builds the screen in code. The root column holds a title block with a pill at its end
     * (avatar, name, star icon, total), then a CoordinatorLayout. Inside the coordinator, an
     * AppBarLayout holds a collapsing header and then the tab strip. The header is a tinted band
     * under a rounded card of system and manual counters with the add and deduct buttons. The
     * ViewPager sits beside the app bar. Every lateinit view field the other methods use is
     * assigned here.
     */
    override fun createContentView(): View {
        val rule = ParamsUtil.getInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        val rules = HashMap<Int, Int>()

        val contentRoot = createViewUtil.createVerticalLayout(getActivityContext())
        contentRoot.setBackgroundColor(Color.WHITE)

        val titleBar = CommonTitleLayout(getActivityContext())
        titleBar.backIv.setImageResource(R.drawable.fanhui_bai)

        val infoRow = LinearLayout(getActivityContext())
        infoRow.setOrientation(LinearLayout.HORIZONTAL)
        infoRow.setGravity(Gravity.CENTER_VERTICAL)
        // Rules handed to setRelativeRules: align the pill to the parent's right and vertical
        // center. ALIGN_PARENT_END is added only from API 17, the level that introduced it.
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        rule.setRelativeRules(
            infoRow,
            rule.wrapContent,
            rule.getHeightPx(80.0f),
            rule.UNDEFINED_VALUE,
            rule.UNDEFINED_VALUE,
            rule.getWidthPx(30.0f),
            rule.UNDEFINED_VALUE,
            rules
        )
        // Keeps the pill at least this wide even when the name and total are short.
        infoRow.setMinimumWidth(rule.getWidthPx(313.0f))
        val infoBg = CommonUtils.createPressedDrawable(0xB3FFFFFF.toInt(), 0xCCFFFFFF.toInt(), rule.scaleHeight(40.0f))
        infoRow.setBackground(infoBg)
        titleBar.addView(infoRow)

        stuIconView = AppCompatImageView(getActivityContext())
        stuIconView.setImageResource(R.drawable.zhanwei_yuan)
        rule.applyDefaultLayoutParams(
            rule.typeLinear,
            stuIconView,
            rule.getHeightPx(70.0f),
            rule.getHeightPx(70.0f),
            rule.getWidthPx(5.0f),
            rule.UNDEFINED_VALUE
        )
        infoRow.addView(stuIconView)

        // Name text, filled from the UserName extra in initViews.
        stuNameView = createViewUtil.createSingleLineText(getActivityContext(), 0xFF505050.toInt(), rule.scaleHeight(34.0f), null)
        rule.applyDefaultLayoutParams(
            rule.typeLinear,
            stuNameView,
            rule.wrapContent,
            rule.matchParent,
            rule.getWidthPx(11.0f),
            rule.UNDEFINED_VALUE
        )
        stuNameView.setGravity(Gravity.CENTER_VERTICAL)
        stuNameView.setPadding(0, 0, 0, 0)
        stuNameView.setPaddingRelative(0, 0, 0, 0)
        stuNameView.setIncludeFontPadding(false)
        infoRow.addView(stuNameView)

        val starIcon = AppCompatImageView(getActivityContext())
        starIcon.setImageResource(R.drawable.stars_statistics_icon)
        rule.applyDefaultLayoutParams(
            rule.typeLinear,
            starIcon,
            rule.getHeightPx(44.0f),
            rule.getHeightPx(42.0f),
            rule.getWidthPx(23.0f),
            rule.UNDEFINED_VALUE
        )
        starIcon.setScaleType(ImageView.ScaleType.FIT_CENTER)
        infoRow.addView(starIcon)

        stuTotalStarView = createViewUtil.createSingleLineText(getActivityContext(), 0xFFF09F54.toInt(), rule.scaleHeight(28.0f), null)
        rule.applyLayoutParams(
            rule.typeLinear,
            stuTotalStarView,
            rule.wrapContent,
            rule.matchParent,
            rule.getWidthPx(11.0f),
            rule.UNDEFINED_VALUE,
            rule.getWidthPx(30.0f),
            rule.UNDEFINED_VALUE
        )
        stuTotalStarView.setGravity(Gravity.CENTER_VERTICAL)
        stuTotalStarView.setPadding(0, 0, 0, 0)
        stuTotalStarView.setPaddingRelative(0, 0, 0, 0)
        stuTotalStarView.setIncludeFontPadding(false)
        // A 30px white shadow with no offset draws a soft white glow around the total.
        stuTotalStarView.setShadowLayer(30f, 0f, 0f, Color.WHITE)
        infoRow.addView(stuTotalStarView)

        // The title block's background is the same slate color as the header band below it, so
        // title and band read as one area.
        val infoBlock = createViewUtil.createTitledLayout(getActivityContext(), titleBar)
        infoBlock.setBackgroundColor(ThemeColors.colorSlateLight)
        contentRoot.addView(infoBlock)

        // The coordinator fills the rest of the root column. It lets scrolling in the pager move
        // the app bar.
        val coordinator = CoordinatorLayout(getActivityContext())
        coordinator.setId(coordinator.hashCode())
        rule.applyDefaultLayoutParams(
            rule.typeLinear,
            coordinator,
            rule.matchParent,
            rule.matchParent,
            rule.UNDEFINED_VALUE,
            rule.UNDEFINED_VALUE
        )
        coordinator.setBackgroundColor(Color.WHITE)
        contentRoot.addView(coordinator)

        val appBar = AppBarLayout(getActivityContext())
        // The CoordinatorLayout finds the app bar, the pager's dependency, by this id.
        appBar.setId(appBar.hashCode())
        rule.applyDefaultLayoutParams(
            rule.typePlain,
            appBar,
            rule.matchParent,
            rule.wrapContent,
            rule.UNDEFINED_VALUE,
            rule.UNDEFINED_VALUE
        )
        // Set after applyDefaultLayoutParams, so these CoordinatorLayout params are the ones in
        // effect when the app bar is added to the coordinator.
        val appBarParams = CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT)
        appBar.setLayoutParams(appBarParams)
        // setElevation and setTranslationZ exist only from API 21, hence the check. Both are set
        // to zero here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appBar.setElevation(0f)
            appBar.setTranslationZ(0f)
        }
        coordinator.addView(appBar)

        val collapsing = CollapsingToolbarLayout(getActivityContext())
        val collapsingParams = AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT, AppBarLayout.LayoutParams.MATCH_PARENT)
        // SCROLL lets the header scroll away with the pager's content. EXIT_UNTIL_COLLAPSED stops
        // it at the collapsing layout's minimum height, which is not set here.
        collapsingParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED)
        collapsing.setLayoutParams(collapsingParams)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The collapsing layout draws no title of its own. Everything visible in the header
            // comes from the views added to headerPanel.
            collapsing.setTitleEnabled(false)
        }
        appBar.addView(collapsing)

        val headerPanel = RelativeLayout(getActivityContext())
        val headerParams = CollapsingToolbarLayout.LayoutParams(CollapsingToolbarLayout.LayoutParams.MATCH_PARENT, CollapsingToolbarLayout.LayoutParams.WRAP_CONTENT)
        headerPanel.setLayoutParams(headerParams)
        headerPanel.setGravity(Gravity.CENTER_HORIZONTAL)
        headerPanel.setBackgroundColor(Color.WHITE)
        collapsing.addView(headerPanel)

        // Tinted band behind the upper part of the card. It is added before the card, so the
        // RelativeLayout draws the card on top of it.
        val headerTint = View(getActivityContext())
        rule.applyDefaultLayoutParams(
            rule.typeRelative,
            headerTint,
            rule.matchParent,
            rule.getHeightPx(171.0f),
            rule.UNDEFINED_VALUE,
            rule.UNDEFINED_VALUE
        )
        headerTint.setBackgroundColor(ThemeColors.colorSlateLight)
        headerPanel.addView(headerTint)

        // Rounded card holding all counters and both buttons. Its margins inset it from the sides
        // and place its top over the tinted band.
        val contentCard = LinearLayout(getActivityContext())
        contentCard.setOrientation(LinearLayout.VERTICAL)
        contentCard.setId(contentCard.hashCode())
        rule.applyLayoutParams(
            rule.typeRelative,
            contentCard,
            rule.matchParent,
            rule.wrapContent,
            rule.getWidthPx(30.0f),
            rule.getHeightPx(21.0f),
            rule.getWidthPx(30.0f),
            rule.getHeightPx(40.0f)
        )
        // On API 21 and above the card gets elevation and is clipped to a rounded outline. The
        // outline radius matches the background's corner radius below, so shadow, clip and border
        // line up. From API 28 both shadow colors are also set to gray.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contentCard.setElevation(13f)
            contentCard.setClipToOutline(true)
            contentCard.setOutlineProvider(object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        outline.setRoundRect(0, 0, view.width, view.height, rule.scaleHeight(8.0f))
                    }
                }
            })
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                contentCard.setOutlineAmbientShadowColor(0xFF999999.toInt())
                contentCard.setOutlineSpotShadowColor(0xFF999999.toInt())
            }
        }
        // Background used on every API level: white fill, a one-pixel stroke, and the same corner
        // radius as the outline.
        val cardBg = GradientDrawable()
        cardBg.setColor(Color.WHITE)
        cardBg.setStroke(rule.getHeightPx(1.0f), 0x19979797.toInt())
        cardBg.setCornerRadius(rule.scaleHeight(8.0f))
        contentCard.setBackground(cardBg)
        headerPanel.addView(contentCard)

        val systemTitle = createViewUtil.createSingleLineText(getActivityContext(), 0xFF505050.toInt(), rule.scaleHeight(34.0f), null)
        systemTitle.setText("系统评分")
        rule.applyLayoutParams(
            rule.typeLinear,
            systemTitle,
            rule.matchParent,
            rule.wrapContent,
            rule.getWidthPx(30.0f),
            rule.getHeightPx(40.0f),
            rule.getWidthPx(6.0f),
            rule.UNDEFINED_VALUE
        )
        systemTitle.setPadding(0, 0, 0, 0)
        systemTitle.setPaddingRelative(0, 0, 0, 0)
        systemTitle.setIncludeFontPadding(false)
        systemTitle.setGravity(Gravity.CENTER_VERTICAL)
        systemTitle.setTypeface(Typeface.DEFAULT_BOLD)
        contentCard.addView(systemTitle)

        val systemRow = LinearLayout(getActivityContext())
        systemRow.setOrientation(LinearLayout.HORIZONTAL)
        systemRow.setGravity(Gravity.CENTER_VERTICAL)
        rule.applyLayoutParams(
            rule.typeLinear,
            systemRow,
            rule.matchParent,
            rule.wrapContent,
            rule.getWidthPx(30.0f),
            rule.getHeightPx(40.0f),
            rule.getWidthPx(30.0f),
            rule.UNDEFINED_VALUE
        )
        // weightSum 2 with two columns, each of width 0 and weight 1, gives each column half the
        // row. On a 600px row, each column gets 300px.
        systemRow.setWeightSum(2f)
        contentCard.addView(systemRow)

        val classColumn = LinearLayout(getActivityContext())
        classColumn.setOrientation(LinearLayout.HORIZONTAL)
        classColumn.setGravity(Gravity.CENTER_VERTICAL)
        rule.setLinearWeightParams(classColumn, 0, rule.wrapContent, 1f)
        systemRow.addView(classColumn)

        val classTitle = createViewUtil.createSingleLineText(getActivityContext(), 0xFF9B9BA5.toInt(), rule.scaleHeight(28.0f), null)
        classTitle.setText("课堂评分")
        rule.applyDefaultLayoutParams(
            rule.typeLinear,
            classTitle,
            rule.wrapContent,
            rule.wrapContent,
            rule.UNDEFINED_VALUE,
            rule.UNDEFINED_VALUE
        )
        classTitle.setPadding(0, 0, 0, 0)
        classTitle.setPaddingRelative(0, 0, 0, 0)
        classTitle.setIncludeFontPadding(false)
        classTitle.setGravity(Gravity.CENTER_VERTICAL)
        classColumn.addView(classTitle)

        val classStarIcon = AppCompatImageView(getActivityContext())
        classStarIcon.setImageResource(R.drawable.stars_statistics_icon)
        rule.applyDefaultLayoutParams(
            rule.typeLinear,
            classStarIcon,
            rule.getHeightPx(44.0f),
            rule.getHeightPx(42.0f),
            rule.getWidthPx(21.0f),
            rule.UNDEFINED_VALUE
        )
        classStarIcon.setScaleType(ImageView.ScaleType.FIT_CENTER)
        classColumn.addView(classStarIcon)

        classStarView = createViewUtil.createSingleLineText(getActivityContext(), 0xFF505050.toInt(), rule.scaleHeight(34.0f), TextUtils.TruncateAt.END)
        rule.applyLayoutParams(
            rule.typeLinear,
            classStarView,
            rule.matchParent,
            rule.wrapContent,
            rule.getWidthPx(11.0f),
            rule.UNDEFINED_VALUE,
            rule.getWidthPx(6.0f),
            rule.UNDEFINED_VALUE
        )
        classStarView.setPadding(0, 0, 0, 0)
        classStarView.setPaddingRelative(0, 0, 0, 0)
        classStarView.setIncludeFontPadding(false)
        classStarView.setGravity(Gravity.CENTER_VERTICAL)
        classColumn.addView(classStarView)

        val liveColumn = LinearLayout(getActivityContext())
        liveColumn.setOrientation(LinearLayout.HORIZONTAL)
        // Gravity END pushes the live title, icon and count to the right edge of its half of the
        // row.
        liveColumn.setGravity(Gravity.CENTER_VERTICAL or Gravity.END)
        rule.setLinearWeightParams(liveColumn, 0, rule.wrapContent, 1f)
        systemRow.addView(liveColumn)

        val liveTitle = createViewUtil.createSingleLineText(getActivityContext(), 0xFF9B9BA5.toInt(), rule.scaleHeight(28.0f), null)
        liveTitle.setText("直播奖励")
        rule.applyDefaultLayoutParams(
            rule.typeLinear,
            liveTitle,
            rule.wrapContent,
            rule.wrapContent,
            rule.getWidthPx(6.0f),
            rule.UNDEFINED_VALUE
        )
        liveTitle.setPadding(0, 0, 0, 0)
        liveTitle.setPaddingRelative(0, 0, 0, 0)
        liveTitle.setIncludeFontPadding(false)
        liveTitle.setGravity(Gravity.CENTER_VERTICAL)
        liveColumn.addView(liveTitle)

        val liveStarIcon = AppCompatImageView(getActivityContext())
        liveStarIcon.setImageResource(R.drawable.stars_statistics_icon)
        rule.applyDefaultLayoutParams(
            rule.typeLinear,
            liveStarIcon,
            rule.getHeightPx(44.0f),
            rule.getHeightPx(42.0f),
            rule.getWidthPx(21.0f),
            rule.UNDEFINED_VALUE
        )
        liveStarIcon.setScaleType(ImageView.ScaleType.FIT_CENTER)
        liveColumn.addView(liveStarIcon)

        liveStarView = createViewUtil.createSingleLineText(getActivityContext(), 0xFF505050.toInt(), rule.scaleHeight(34.0f), TextUtils.TruncateAt.END)
        rule.applyLayoutParams(
            rule.typeLinear,
            liveStarView,
            rule.wrapContent,
            rule.wrapContent,
            rule.getWidthPx(11.0f),
            rule.UNDEFINED_VALUE,
            rule.UNDEFINED_VALUE,
            rule.UNDEFINED_VALUE
        )
        liveStarView.setPadding(0, 0, 0, 0)
        liveStarView.setPaddingRelative(0, 0, 0, 0)
        liveStarView.setIncludeFontPadding(false)
        liveStarView.setGravity(Gravity.CENTER_VERTICAL)
        liveColumn.addView(liveStarView)

        // The homework row stands alone. Its counter has width 0 and weight 1, so it takes all the
        // space left after the title and icon.
        val hwRow = LinearLayout(getActivityContext())
        hwRow.setOrientation(LinearLayout.HORIZONTAL)
        hwRow.setGravity(Gravity.CENTER_VERTICAL)
        rule.applyLayoutParams(
            rule.typeLinear,
            hwRow,
            rule.matchParent,
            rule.wrapContent,
            rule.getWidthPx(30.0f),
            rule.getHeightPx(40.0f),
            rule.getWidthPx(30.0f),
            rule.UNDEFINED_VALUE
        )
        contentCard.addView(hwRow)

        val hwTitle = createViewUtil.createSingleLineText(getActivityContext(), 0xFF9B9BA5.toInt(), rule.scaleHeight(28.0f), null)
        hwTitle.setText("作业评分")
        rule.applyDefaultLayoutParams(
            rule.typeLinear,
            hwTitle,
            rule.wrapContent,
            rule.wrapContent,
            rule.UNDEFINED_VALUE,
            rule.UNDEFINED_VALUE
        )
        hwTitle.setPadding(0, 0, 0, 0)
        hwTitle.setPaddingRelative(0, 0, 0, 0)
        hwTitle.setIncludeFontPadding(false)
        hwTitle.setGravity(Gravity.CENTER_VERTICAL)
        hwRow.addView(hwTitle)

        val hwStarIcon = AppCompatImageView(getActivityContext())
        hwStarIcon.setImageResource(R.drawable.stars_statistics_icon)
        rule.applyLayoutParams(
            rule.typeLinear,
            hwStarIcon,
            rule.getHeightPx(44.0f),
            rule.getHeightPx(42.0f),
            rule.getWidthPx(21.0f),
            rule.UNDEFINED_VALUE,
            rule.getWidthPx(11.0f),
            rule.UNDEFINED_VALUE
        )
        hwStarIcon.setScaleType(ImageView.ScaleType.FIT_CENTER)
        hwRow.addView(hwStarIcon)

        hwStarView = createViewUtil.createSingleLineText(getActivityContext(), 0xFF505050.toInt(), rule.scaleHeight(34.0f), TextUtils.TruncateAt.END)
        rule.setLinearWeightParams(hwStarView, 0, rule.wrapContent, 1f)
        hwStarView.setPadding(0, 0, 0, 0)
        hwStarView.setPaddingRelative(0, 0, 0, 0)
        hwStarView.setIncludeFontPadding(false)
        hwStarView.setGravity(Gravity.CENTER_VERTICAL)
        hwRow.addView(hwStarView)

        // One-pixel line separating the system counters from the manual section.
        val divider = View(getActivityContext())
        rule.applyLayoutParams(
            rule.typeLinear,
            divider,
            rule.matchParent,
            rule.getHeightPx(1.0f),
            rule.getWidthPx(30.0f),
            rule.getHeightPx(40.0f),
            rule.getWidthPx(30.0f),
            rule.getHeightPx(30.0f)
        )
        divider.setBackgroundColor(0xFFF1F1F1.toInt())
        contentCard.addView(divider)

        val manualTitle = createViewUtil.createSingleLineText(getActivityContext(), 0xFF505050.toInt(), rule.scaleHeight(34.0f), null)
        manualTitle.setText("手动评分")
        rule.applyDefaultLayoutParams(
            rule.typeLinear,
            manualTitle,
            rule.matchParent,
            rule.wrapContent,
            rule.getWidthPx(30.0f),
            rule.UNDEFINED_VALUE
        )
        manualTitle.setPadding(0, 0, 0, 0)
        manualTitle.setPaddingRelative(0, 0, 0, 0)
        manualTitle.setIncludeFontPadding(false)
        manualTitle.setGravity(Gravity.CENTER_VERTICAL)
        manualTitle.setTypeface(Typeface.DEFAULT_BOLD)
        contentCard.addView(manualTitle)

        // Add row: title, icon, a counter that takes the leftover width through weight 1, then the
        // add button at the row's end.
        val addRow = LinearLayout(getActivityContext())
        addRow.setOrientation(LinearLayout.HORIZONTAL)
        addRow.setGravity(Gravity.CENTER_VERTICAL)
        rule.applyLayoutParams(
            rule.typeLinear,
            addRow,
            rule.matchParent,
            rule.wrapContent,
            rule.getWidthPx(30.0f),
            rule.getHeightPx(40.0f),
            rule.getWidthPx(30.0f),
            rule.UNDEFINED_VALUE
        )
        contentCard.addView(addRow)

        val addTitle = createViewUtil.createSingleLineText(getActivityContext(), 0xFF9B9BA5.toInt(), rule.scaleHeight(28.0f), null)
        addTitle.setText("手动增加")
        rule.applyDefaultLayoutParams(
            rule.typeLinear,
            addTitle,
            rule.wrapContent,
            rule.wrapContent,
            rule.UNDEFINED_VALUE,
            rule.UNDEFINED_VALUE
        )
        addTitle.setPadding(0, 0, 0, 0)
        addTitle.setPaddingRelative(0, 0, 0, 0)
        addTitle.setIncludeFontPadding(false)
        addTitle.setGravity(Gravity.CENTER_VERTICAL)
        addRow.addView(addTitle)

        val addStarIcon = AppCompatImageView(getActivityContext())
        addStarIcon.setImageResource(R.drawable.stars_statistics_icon)
        rule.applyLayoutParams(
            rule.typeLinear,
            addStarIcon,
            rule.getHeightPx(44.0f),
            rule.getHeightPx(42.0f),
            rule.getWidthPx(21.0f),
            rule.UNDEFINED_VALUE,
            rule.getWidthPx(11.0f),
            rule.UNDEFINED_VALUE
        )
        addStarIcon.setScaleType(ImageView.ScaleType.FIT_CENTER)
        addRow.addView(addStarIcon)

        addStarView = createViewUtil.createSingleLineText(getActivityContext(), 0xFF505050.toInt(), rule.scaleHeight(34.0f), TextUtils.TruncateAt.END)
        rule.setLinearWeightParams(addStarView, 0, rule.wrapContent, 1f)
        addStarView.setPadding(0, 0, 0, 0)
        addStarView.setPaddingRelative(0, 0, 0, 0)
        addStarView.setIncludeFontPadding(false)
        addStarView.setGravity(Gravity.CENTER_VERTICAL)
        addRow.addView(addStarView)

        // Text styled as a link that serves as the add button. Its clicks reach onClick through
        // bindClickListeners.
        addButton = createViewUtil.createSingleLineText(getActivityContext(), 0xFF6478DC.toInt(), rule.scaleHeight(28.0f), null)
        addButton.setText("增加")
        rule.applyDefaultLayoutParams(
            rule.typeLinear,
            addButton,
            rule.wrapContent,
            rule.getHeightPx(44.0f),
            rule.getWidthPx(6.0f),
            rule.UNDEFINED_VALUE
        )
        addButton.setGravity(Gravity.CENTER_VERTICAL)
        addRow.addView(addButton)

        // Same structure as the add row, plus a bottom margin that closes off the card.
        val subRow = LinearLayout(getActivityContext())
        subRow.setOrientation(LinearLayout.HORIZONTAL)
        subRow.setGravity(Gravity.CENTER_VERTICAL)
        rule.applyLayoutParams(
            rule.typeLinear,
            subRow,
            rule.matchParent,
            rule.wrapContent,
            rule.getWidthPx(30.0f),
            rule.getHeightPx(40.0f),
            rule.getWidthPx(30.0f),
            rule.getHeightPx(40.0f)
        )
        contentCard.addView(subRow)

        val subTitle = createViewUtil.createSingleLineText(getActivityContext(), 0xFF9B9BA5.toInt(), rule.scaleHeight(28.0f), null)
        subTitle.setText("手动扣除")
        rule.applyDefaultLayoutParams(
            rule.typeLinear,
            subTitle,
            rule.wrapContent,
            rule.wrapContent,
            rule.UNDEFINED_VALUE,
            rule.UNDEFINED_VALUE
        )
        subTitle.setPadding(0, 0, 0, 0)
        subTitle.setPaddingRelative(0, 0, 0, 0)
        subTitle.setIncludeFontPadding(false)
        subTitle.setGravity(Gravity.CENTER_VERTICAL)
        subRow.addView(subTitle)

        val subStarIcon = AppCompatImageView(getActivityContext())
        subStarIcon.setImageResource(R.drawable.stars_statistics_icon)
        rule.applyLayoutParams(
            rule.typeLinear,
            subStarIcon,
            rule.getHeightPx(44.0f),
            rule.getHeightPx(42.0f),
            rule.getWidthPx(21.0f),
            rule.UNDEFINED_VALUE,
            rule.getWidthPx(11.0f),
            rule.UNDEFINED_VALUE
        )
        subStarIcon.setScaleType(ImageView.ScaleType.FIT_CENTER)
        subRow.addView(subStarIcon)

        subStarView = createViewUtil.createSingleLineText(getActivityContext(), 0xFF505050.toInt(), rule.scaleHeight(34.0f), TextUtils.TruncateAt.END)
        rule.setLinearWeightParams(subStarView, 0, rule.wrapContent, 1f)
        subStarView.setPadding(0, 0, 0, 0)
        subStarView.setPaddingRelative(0, 0, 0, 0)
        subStarView.setIncludeFontPadding(false)
        subStarView.setGravity(Gravity.CENTER_VERTICAL)
        subRow.addView(subStarView)

        // Deduct button. Its clicks open ExchangeDialog in onClick.
        subButton = createViewUtil.createSingleLineText(getActivityContext(), 0xFF6478DC.toInt(), rule.scaleHeight(28.0f), null)
        subButton.setText("扣除")
        rule.applyDefaultLayoutParams(
            rule.typeLinear,
            subButton,
            rule.wrapContent,
            rule.getHeightPx(44.0f),
            rule.getWidthPx(6.0f),
            rule.UNDEFINED_VALUE
        )
        subButton.setGravity(Gravity.CENTER_VERTICAL)
        subRow.addView(subButton)

        // The tab strip is added to the app bar after the collapsing header, so it sits directly
        // below the header.
        val tabPadding = rule.getWidthPx(25.0f)
        tabOptions = XTabLayout(getActivityContext())
        tabOptions.setId(tabOptions.hashCode())
        val tabParams = AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT, rule.getHeightPx(88.0f))
        tabOptions.setLayoutParams(tabParams)
        tabOptions.setTabMode(0)
        tabOptions.setBackgroundColor(ThemeColors.colorDivider)
        tabOptions.setHorizontalScrollBarEnabled(false)
        tabOptions.setSelectedTabIndicatorColor(ThemeColors.colorSlateLight)
        tabOptions.setSelectedTabIndicatorHeight(rule.getHeightPx(4.0f))
        tabOptions.setTabTextColors(ThemeColors.colorRed, ThemeColors.colorSlateLight)
        tabOptions.setTabTextSize(rule.scaleHeight(30.0f))
        tabOptions.setTabSelectedTextSize(rule.scaleHeight(30.0f))
        tabOptions.setTabPaddingStart(tabPadding)
        tabOptions.setTabPaddingEnd(tabPadding)
        tabOptions.setTabTextSelectedBold(true)
        tabOptions.setTabDividerWidthWidthText(true)
        tabOptions.setRequestedTabMinWidth(0)
        appBar.addView(tabOptions)

        val scrollBehavior =
            AppBarLayout.ScrollingViewBehavior()
        // The pager is a sibling of the app bar inside the CoordinatorLayout, not a child of it.
        // That is what makes the behavior take effect.
        viewPager = ViewPager(getActivityContext())
        viewPager.setId(viewPager.hashCode())
        val viewPagerParams = CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT)
        // ScrollingViewBehavior places the pager under the AppBarLayout and lets page scrolling
        // collapse the header. An anchor to the app bar as well moved the pager back on every
        // frame against the behavior, so the layout never settled.
        viewPagerParams.setBehavior(scrollBehavior)
        viewPager.setLayoutParams(viewPagerParams)
        viewPager.setBackgroundColor(Color.WHITE)
        // With five pages, a limit of 4 keeps every page within four positions of the current one,
        // which here means all five. Swiping therefore does not tear down a page's view.
        viewPager.setOffscreenPageLimit(4)
        coordinator.addView(viewPager)

        return contentRoot
    }

    /**
     * Both requests start immediately and finish independently; only loadStuInfo shows the loading
     * dialog. This depends on loadingDialog having been created in initLoadingData.
     */
    override fun initData() {
        loadStuInfo()
        loadStarGoods()
    }

    /**
     * Loads headImage into the avatar, with zhanwei_yuan as the placeholder, and shows the name
     * from the intent. It then wires the two buttons.
     */
    override fun initViews() {
        ImageLoader2.getInstanceLazy().loadWithSize(
            getActivityContext(),
            stuIconView,
            headImage,
            stuIconView.width,
            R.drawable.zhanwei_yuan
        )
        stuNameView.text = userName
        bindClickListeners()
    }

    /**
     * Creates the loading dialog, reads the intent extras, then builds the pages. The extras are
     * read first because initFragments copies schoolId and userId into each page's bundle.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        loadingDialog = LoadingDialog(getActivityContext())
        if (intent != null) {
            schoolId = intent.getStringExtra("SchoolId") ?: ""
            userId = intent.getStringExtra("UserId") ?: ""
            userName = intent.getStringExtra("UserName") ?: ""
            headImage = intent.getStringExtra("HeadImage") ?: ""
            phone = intent.getStringExtra("Phone") ?: ""
        }
        initFragments()
    }

    override fun onClick(v: View) {
        // Returns early when CommonUtils.isFastClickA(500) reports a rapid repeat, so a quick
        // double tap is handled once.
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        // Opens the add popup as non-cancelable. The request runs only from its confirm callback,
        // and requestAddStar dismisses the popup only after a successful reply.
        if (v == addButton) {
            ScoreAddPopup(this)
                .setCancelable(false)
                .setListener(object : ScoreAddPopup.ScoreListener {
                    override fun onConfirm(value: Int, remark: String, dialog: ScoreAddPopup) {
                        requestAddStar(value, remark, dialog)
                    }

                    override fun onCancel(dialog: ScoreAddPopup) {
                    }
                })
                .show()
        } else if (v == subButton) {
            // Opens the exchange dialog with the student's phone and the current starGoods, which
            // is still null if loadStarGoods has not finished or has failed.
            ExchangeDialog(getActivityContext())
                .setCancelable(false)
                .bind("手动扣除评分", false, phone)
                .setGoods(starGoods)
                .setOnConfirmListener(object : ExchangeDialog.ConfirmListener {
                    override fun onConfirm(
                        verifyEnabled: Boolean,
                        value: Int,
                        remark: String,
                        smsCode: String,
                        goodsId: String,
                        dialog: ExchangeDialog
                    ) {
                        // The dialog's amount, remark, SMS code and goods id go straight into
                        // requestDeductStar, which dismisses the dialog only on success.
                        requestDeductStar(value, remark, smsCode, goodsId, dialog)
                    }

                    override fun onClose(dialog: ExchangeDialog) {
                    }
                })
                .show()
        }
    }
}
