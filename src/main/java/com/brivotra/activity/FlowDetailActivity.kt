/*
 * Shows the detail of one flow record: the screen is built in code and then filled once from a
 * single server response. initLoadingData reads the record id from the Intent. createContentView
 * builds every view, including four detail sections stacked in one RelativeLayout, and initViews
 * hides the optional parts. initData starts loadData, whose success callback hands the record to
 * bindFlowRecord. That method uses itemType and moneyType to pick the icon, title, amount sign,
 * row texts, viewer count and the single visible section. The lateinit view fields and the three
 * list adapters are the state shared by building and binding, so binding works only after
 * createContentView has run.
 */
package com.brivotra.activity

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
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
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.brivotra.R
import com.brivotra.adapter.LiveCostAdp
import com.brivotra.adapter.LiveLinkAdp
import com.brivotra.adapter.LivePlaybackAdp
import com.brivotra.api.MineApi
import com.brivotra.models.FlowRecordInfoModel
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils

/**
 * 流量记录详情页面。
 * 基于 [FlowRecordInfoModel] 数据结构展示，包含通用信息以及充值、网课、连麦和回放的消费详情。
 */
@Route(path = "/mine/FlowDetailActivity")
class FlowDetailActivity : BaseActivity() {

    /** 通过 Intent 传入的流量记录 ID */
    private var recordListId = ""

    // ─── 通用信息区域 View ───────────────────────────────────────────
    private lateinit var ivTypeIcon: AppCompatImageView
    /**
     * Overlay mark drawn on top of ivTypeIcon inside the same RelativeLayout. It starts hidden in
     * initViews, and bindFlowRecord shows it only for moneyType 0 or 1.
     */
    private lateinit var ivMarkMoney: AppCompatImageView
    /**
     * Second overlay mark on the icon. It starts hidden and is shown only for moneyType 2 or 3, so
     * at most one of the two marks is ever visible for a record.
     */
    private lateinit var ivMarkCard: AppCompatImageView
    /**
     * Holds the title chosen from itemType, or an empty string for an unlisted type.
     */
    private lateinit var tvTypeName: AppCompatTextView
    /**
     * Sits right after the title in the header row and holds the user name in parentheses, or
     * nothing when the name is null or empty.
     */
    private lateinit var tvTypePerson: AppCompatTextView
    /**
     * Discount badge, shown only when discount is below 100. For a discount of 85 it holds 8.5
     * formatted with the pattern 0.#, followed by 折.
     */
    private lateinit var tvDiscount: AppCompatTextView
    /**
     * Large amount line whose sign and colour come from moneyType and whose number comes from
     * realMoneyNum.
     */
    private lateinit var tvConsume: AppCompatTextView
    /**
     * Two-part line holding the amount due and the amount saved, with the saved part coloured. It
     * is shown and hidden together with tvDiscount.
     */
    private lateinit var tvDiscountInfo: AppCompatTextView
    /**
     * Shows itemName, or an empty string when it is null.
     */
    private lateinit var tvRoom: AppCompatTextView
    /**
     * First label/value row. Its label, value and visibility are all written per itemType in
     * bindFlowRecord.
     */
    private lateinit var llTab1: LinearLayout
    private lateinit var tvTab1: AppCompatTextView
    private lateinit var tvTab1Content: AppCompatTextView
    /**
     * Second label/value row. It is hidden for itemType 3 and for unlisted types.
     */
    private lateinit var llTab2: LinearLayout
    private lateinit var tvTab2: AppCompatTextView
    private lateinit var tvTab2Content: AppCompatTextView
    /**
     * Third row, whose label is fixed in createContentView. It is hidden in initViews, and
     * bindFlowRecord never changes its visibility.
     */
    private lateinit var llTab3: LinearLayout
    private lateinit var tvTab3: AppCompatTextView
    private lateinit var tvTab3Content: AppCompatTextView

    // ─── 回放消费详情（itemType=3）View ────────────────────────────────
    private lateinit var llLivePlaybackV: LinearLayout
    /**
     * Count header of the playback section, set to the 共 N 人 text built at the end of
     * bindFlowRecord.
     */
    private lateinit var tvLPLookNum: AppCompatTextView
    /**
     * List adapter of the playback section. It is fed the playback user list only for itemType 3.
     */
    private lateinit var adpLivePlayback: LivePlaybackAdp

    // ─── 连麦消费详情（itemType=2）View ───────────────────────────────
    private lateinit var llLiveLinkV: LinearLayout
    /**
     * Count header of the link section, set to the same shared 共 N 人 text.
     */
    private lateinit var tvLLinkNum: AppCompatTextView
    /**
     * List adapter of the link section. It is fed the mix user list only for itemType 2.
     */
    private lateinit var adpLiveLink: LiveLinkAdp

    // ─── 观看消费详情（itemType=1/7）View ─────────────────────────────
    private lateinit var llLiveCostV: LinearLayout
    /**
     * Count header of the viewing section, set to the same shared 共 N 人 text.
     */
    private lateinit var tvLCLookNum: AppCompatTextView
    /**
     * List adapter of the viewing section. It is fed the live info user list for itemType 1 and 7.
     */
    private lateinit var adpLiveCost: LiveCostAdp

    // ─── 充值详情（itemType=0）View ──────────────────────────────────
    private lateinit var llRechargeV: LinearLayout

    /**
     * Reads the record id passed under the key RecordListId. A missing extra, or a null Intent,
     * leaves it as an empty string, and loadData still sends that string to the server.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            recordListId = intent.getStringExtra("RecordListId") ?: ""
        }
    }

    /**
     * Builds the whole screen in code, top to bottom: title bar; header row with icon, title, name
     * and badge; amount, discount and room lines; divider; three label/value rows; spacer; and a
     * RelativeLayout holding the four detail sections. It assigns every lateinit view and adapter
     * field, so initViews and bindFlowRecord fail with an uninitialized-property error if they run
     * before it. Sizes go through ParamsUtil and most text views come from CreateViewUtil.
     */
    override fun createContentView(): View {
        val pa = ParamsUtil.getLazyInstance()
        val viewUtil = CreateViewUtil.getInstance()

        val layoutMain = viewUtil.createVerticalLayout(activityContext)
        layoutMain.setBackgroundColor(Color.WHITE)

        // The title bar with the fixed text 详情 is the first child of the vertical stack.
        layoutMain.addView(viewUtil.createTitledLayoutWithText(activityContext, "详情"))
        // ─── 通用信息区域 ─────────────────────────────────────
        val layoutTitleIcon = LinearLayout(activityContext).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            pa.setViewParams(
                pa.getLinearType(),
                this,
                pa.getMatchParent(),
                pa.getHeightPx(70f),
                pa.undefinedValue,
                pa.getHeightPx(46f)
            )
        }
        layoutMain.addView(layoutTitleIcon)

        // Using a RelativeLayout lets the two marks overlap the square icon instead of being laid
        // out after it in the row.
        val layoutIcon = RelativeLayout(activityContext).apply {
            pa.setViewParams(pa.getLinearType(), this, pa.getHeightPx(70f), pa.getHeightPx(70f), pa.undefinedValue, pa.undefinedValue)
        }
        layoutTitleIcon.addView(layoutIcon)

        ivTypeIcon = AppCompatImageView(activityContext).apply {
            pa.setViewParams(pa.getTypeRelative(), this, pa.getHeightPx(70f), pa.getHeightPx(70f), pa.undefinedValue, pa.undefinedValue)
        }
        layoutIcon.addView(ivTypeIcon)

        // Money mark, set here to its drawable but made visible only by bindFlowRecord.
        ivMarkMoney = AppCompatImageView(activityContext).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            pa.setViewParams(pa.getTypeRelative(), this, pa.getHeightPx(28f), pa.getHeightPx(28f), pa.getHeightPx(42f), pa.getHeightPx(42f))
            setImageResource(R.drawable.flow_mark_money)
        }
        layoutIcon.addView(ivMarkMoney)

        // Card mark, sized a little differently from the money mark but placed in the same overlay
        // block.
        ivMarkCard = AppCompatImageView(activityContext).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            pa.setViewParams(pa.getTypeRelative(), this, pa.getHeightPx(28f), pa.getHeightPx(23f), pa.getHeightPx(42f), pa.getHeightPx(47f))
            setImageResource(R.drawable.flow_mark_card)
        }
        layoutIcon.addView(ivMarkCard)

        // Padding is cleared in both forms, and setPaddingRelative exists only from API 17
        // (JELLY_BEAN_MR1), hence the version check. includeFontPadding=false drops the font's
        // extra top and bottom space so the text sits tight in its row. Most text views below
        // repeat this same setup.
        tvTypeName = viewUtil.createSingleLineText(activityContext, ThemeColors.colorBlue, pa.scaleHeight(34f), null).apply {
            pa.setViewParams(pa.getLinearType(), this, pa.getWrapContent(), pa.getWrapContent(), pa.getWidthPx(15f), pa.undefinedValue)
            setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                setPaddingRelative(0, 0, 0, 0)
            }
            includeFontPadding = false
        }
        layoutTitleIcon.addView(tvTypeName)

        tvTypePerson = viewUtil.createSingleLineText(activityContext, ThemeColors.colorBlue, pa.scaleHeight(34f), null).apply {
            pa.setViewParams(pa.getLinearType(), this, pa.getWrapContent(), pa.getWrapContent(), pa.getWidthPx(15f), pa.undefinedValue)
            setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                setPaddingRelative(0, 0, 0, 0)
            }
            includeFontPadding = false
            typeface = Typeface.SANS_SERIF
        }
        layoutTitleIcon.addView(tvTypePerson)

        // Badge background is a GradientDrawable with a fill colour, a 2-unit stroke and rounded
        // corners, giving a framed tag behind the discount text.
        tvDiscount = viewUtil.createSingleLineText(activityContext, 0xFFC35050.toInt(), pa.scaleHeight(20f), null).apply {
            pa.setViewParams(pa.getLinearType(), this, pa.getWidthPx(64f), pa.getHeightPx(36f), pa.getWidthPx(9f), pa.undefinedValue)
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                setPaddingRelative(0, 0, 0, 0)
            }
            includeFontPadding = false
            background = GradientDrawable().apply {
                setColor(0xFFFDF1EE.toInt())
                setStroke(pa.getWidthPx(2f), 0xFFF6D1D0.toInt())
                cornerRadius = pa.scaleWidth(4f)
            }
        }
        layoutTitleIcon.addView(tvDiscount)

        // Amount text colour is set later by bindFlowRecord to match the credit or debit sign.
        tvConsume = viewUtil.createSingleLineText(activityContext, 0xFF4A4A4A.toInt(), pa.scaleHeight(52f), null).apply {
            pa.setViewParams(pa.getLinearType(), this, pa.getMatchParent(), pa.getWrapContent(), pa.undefinedValue, pa.getHeightPx(24f))
            setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                setPaddingRelative(0, 0, 0, 0)
            }
            includeFontPadding = false
            gravity = Gravity.CENTER
        }
        layoutMain.addView(tvConsume)

        // Unlike its neighbours this view comes from createTextView. It receives a Spannable built
        // in bindFlowRecord rather than plain text.
        tvDiscountInfo = viewUtil.createTextView(activityContext, 0xFF9B9B9B.toInt(), pa.scaleHeight(24f)).apply {
            pa.setViewParams(pa.getLinearType(), this, pa.getMatchParent(), pa.getWrapContent(), pa.undefinedValue, pa.getHeightPx(24f))
            setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                setPaddingRelative(0, 0, 0, 0)
            }
            includeFontPadding = false
            gravity = Gravity.CENTER
        }
        layoutMain.addView(tvDiscountInfo)

        tvRoom = viewUtil.createSingleLineText(activityContext, 0xFF9B9B9B.toInt(), pa.scaleHeight(28f), null).apply {
            pa.setViewParams(pa.getLinearType(), this, pa.getMatchParent(), pa.getWrapContent(), pa.undefinedValue, pa.getHeightPx(25f))
            setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                setPaddingRelative(0, 0, 0, 0)
            }
            includeFontPadding = false
            gravity = Gravity.CENTER
        }
        layoutMain.addView(tvRoom)

        // ─── 时间/方式信息区域 ──────────────────────────────────
        View(activityContext).apply {
            // One-unit grey divider between the summary block and the label/value rows.
            setBackgroundColor(0xFFF1F1F1.toInt())
            pa.setViewParams(pa.getLinearType(), this, pa.getMatchParent(), pa.getHeightPx(1f), pa.undefinedValue, pa.getHeightPx(60f))
        }.also { layoutMain.addView(it) }

        // Vertical container for the three label/value rows, given its spacing on all four sides
        // through setParams.
        val layoutTimeInfo = LinearLayout(activityContext).apply {
            orientation = LinearLayout.VERTICAL
            pa.setParams(
                pa.getLinearType(),
                this,
                pa.getMatchParent(),
                pa.getWrapContent(),
                pa.getWidthPx(30f),
                pa.getHeightPx(34f),
                pa.getWidthPx(30f),
                pa.getHeightPx(34f)
            )
        }
        layoutMain.addView(layoutTimeInfo)

        // Each row pairs a wrap-content label with a match-parent value aligned to the end. The
        // value therefore takes the remaining width and its text sits at the right edge.
        llTab1 = LinearLayout(activityContext).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            pa.setViewParams(pa.getLinearType(), this, pa.getMatchParent(), pa.getWrapContent(), pa.undefinedValue, pa.undefinedValue)
        }
        layoutTimeInfo.addView(llTab1)

        tvTab1 = viewUtil.createSingleLineText(activityContext, 0xFF9B9B9B.toInt(), pa.scaleHeight(28f), null).apply {
            pa.setViewParams(pa.getLinearType(), this, pa.getWrapContent(), pa.getWrapContent(), pa.undefinedValue, pa.undefinedValue)
            setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                setPaddingRelative(0, 0, 0, 0)
            }
            includeFontPadding = false
        }
        llTab1.addView(tvTab1)

        tvTab1Content = viewUtil.createSingleLineText(activityContext, 0xFF9B9B9B.toInt(), pa.scaleHeight(28f), null).apply {
            pa.setViewParams(pa.getLinearType(), this, pa.getMatchParent(), pa.getWrapContent(), pa.getWidthPx(9f), pa.undefinedValue)
            setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                setPaddingRelative(0, 0, 0, 0)
            }
            includeFontPadding = false
            gravity = Gravity.END
        }
        llTab1.addView(tvTab1Content)

        llTab2 = LinearLayout(activityContext).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            pa.setViewParams(pa.getLinearType(), this, pa.getMatchParent(), pa.getWrapContent(), pa.undefinedValue, pa.getHeightPx(17f))
        }
        layoutTimeInfo.addView(llTab2)

        tvTab2 = viewUtil.createSingleLineText(activityContext, 0xFF9B9B9B.toInt(), pa.scaleHeight(28f), null).apply {
            pa.setViewParams(pa.getLinearType(), this, pa.getWrapContent(), pa.getWrapContent(), pa.undefinedValue, pa.undefinedValue)
            setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                setPaddingRelative(0, 0, 0, 0)
            }
            includeFontPadding = false
        }
        llTab2.addView(tvTab2)

        tvTab2Content = viewUtil.createSingleLineText(activityContext, 0xFF9B9B9B.toInt(), pa.scaleHeight(28f), null).apply {
            pa.setViewParams(pa.getLinearType(), this, pa.getMatchParent(), pa.getWrapContent(), pa.getWidthPx(9f), pa.undefinedValue)
            setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                setPaddingRelative(0, 0, 0, 0)
            }
            includeFontPadding = false
            gravity = Gravity.END
        }
        llTab2.addView(tvTab2Content)

        llTab3 = LinearLayout(activityContext).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            pa.setViewParams(pa.getLinearType(), this, pa.getMatchParent(), pa.getWrapContent(), pa.undefinedValue, pa.getHeightPx(17f))
        }
        layoutTimeInfo.addView(llTab3)

        tvTab3 = viewUtil.createSingleLineText(activityContext, 0xFF9B9B9B.toInt(), pa.scaleHeight(28f), null).apply {
            pa.setViewParams(pa.getLinearType(), this, pa.getWrapContent(), pa.getWrapContent(), pa.undefinedValue, pa.undefinedValue)
            setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                setPaddingRelative(0, 0, 0, 0)
            }
            includeFontPadding = false
        }
        llTab3.addView(tvTab3)
        // Row 3's label is written once here, unlike rows 1 and 2, whose labels bindFlowRecord
        // writes for every record.
        tvTab3.text = "连麦总时长："

        tvTab3Content = viewUtil.createSingleLineText(activityContext, 0xFF9B9B9B.toInt(), pa.scaleHeight(28f), null).apply {
            pa.setViewParams(pa.getLinearType(), this, pa.getMatchParent(), pa.getWrapContent(), pa.getWidthPx(9f), pa.undefinedValue)
            setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                setPaddingRelative(0, 0, 0, 0)
            }
            includeFontPadding = false
            gravity = Gravity.END
        }
        llTab3.addView(tvTab3Content)
        // Thick spacer in the theme's light background colour, separating the summary from the
        // detail section below.
        View(activityContext).apply {
            setBackgroundColor(ThemeColors.colorBgLight)
            pa.setViewParams(pa.getLinearType(), this, pa.getMatchParent(), pa.getHeightPx(20f), pa.undefinedValue, pa.undefinedValue)
        }.also{
            layoutMain.addView(it)
        }

        // ─── 回放消费详情（itemType=3）────────────────────────
        val layoutFlowInfo = RelativeLayout(activityContext).apply {
            pa.setViewParams(pa.getLinearType(), this, pa.getMatchParent(), pa.getMatchParent(), pa.undefinedValue, pa.undefinedValue)
        }
        layoutMain.addView(layoutFlowInfo)
        buildLivePlaybackView()
        layoutFlowInfo.addView(llLivePlaybackV)
        // ─── 连麦消费详情（itemType=2）────────────────────────
        buildLiveLinkView()
        layoutFlowInfo.addView(llLiveLinkV)
        // ─── 观看消费详情（itemType=1/7）────────────────────────
        buildLiveCostView()
        layoutFlowInfo.addView(llLiveCostV)
        // ─── 充值详情（itemType=0）───────────────────────────
        buildRechargeView()
        layoutFlowInfo.addView(llRechargeV)
        return layoutMain
    }
    /**
     * Builds the playback section. It holds a header with 观看人 and the count, a divider, a tip row
     * saying repeat viewing by the same person within 48 hours is not charged again, and a user
     * list backed by adpLivePlayback. The root uses relative-layout params because it is placed
     * inside layoutFlowInfo.
     */
    private fun buildLivePlaybackView() {
        val pa = ParamsUtil.getLazyInstance()
        val viewUtil = CreateViewUtil.getInstance()
        llLivePlaybackV = LinearLayout(activityContext).apply {
            setBackgroundColor(Color.WHITE)
            orientation = LinearLayout.VERTICAL
            pa.setViewParams(pa.getTypeRelative(), this, pa.getMatchParent(), pa.getMatchParent(), pa.undefinedValue, pa.undefinedValue)
        }

        // 观看人数标题栏
        val layoutUserTitle = LinearLayout(activityContext).apply {
            orientation = LinearLayout.HORIZONTAL
            pa.setParams(
                pa.getLinearType(),
                this,
                pa.getMatchParent(),
                pa.getHeightPx(100f),
                pa.getWidthPx(30f),
                pa.undefinedValue,
                pa.getWidthPx(30f),
                pa.undefinedValue
            )
        }
        llLivePlaybackV.addView(layoutUserTitle)

        viewUtil.createSingleLineText(activityContext, 0xFF4A4A4A.toInt(), pa.scaleHeight(28f), null).apply {
            text = "观看人"
            pa.setViewParams(pa.getLinearType(), this, pa.getWrapContent(), pa.getWrapContent(), pa.undefinedValue, pa.getHeightPx(36f))
            setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                setPaddingRelative(0, 0, 0, 0)
            }
            includeFontPadding = false
        }.also { layoutUserTitle.addView(it) }

        tvLPLookNum = viewUtil.createSingleLineText(activityContext, 0xFF4A4A4A.toInt(), pa.scaleHeight(28f), null).apply {
            pa.setViewParams(pa.getLinearType(), this, pa.getMatchParent(), pa.getWrapContent(), pa.getWidthPx(9f), pa.getHeightPx(42f))
            setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                setPaddingRelative(0, 0, 0, 0)
            }
            includeFontPadding = false
            gravity = Gravity.END
        }
        layoutUserTitle.addView(tvLPLookNum)

        View(activityContext).apply {
            setBackgroundColor(0xFFF1F1F1.toInt())
            pa.setParams(
                pa.getLinearType(),
                this,
                pa.getMatchParent(),
                pa.getHeightPx(1f),
                pa.getWidthPx(30f),
                pa.undefinedValue,
                pa.getWidthPx(30f),
                pa.undefinedValue
            )
        }.also { llLivePlaybackV.addView(it) }

        // 回放重复观看计费提示栏
        val layoutTips = LinearLayout(activityContext).apply {
            orientation = LinearLayout.HORIZONTAL
            pa.setViewParams(pa.getLinearType(), this, pa.getMatchParent(), pa.getHeightPx(100f), pa.undefinedValue, pa.undefinedValue)
        }
        llLivePlaybackV.addView(layoutTips)

        AppCompatImageView(activityContext).apply {
            pa.setViewParams(pa.getLinearType(), this, pa.getHeightPx(24f), pa.getHeightPx(30f), pa.getWidthPx(30f), pa.getHeightPx(30f))
            setImageResource(R.drawable.tishi_cheng)
            scaleType = ImageView.ScaleType.FIT_CENTER
        }.also { layoutTips.addView(it) }

        viewUtil.createTextView(activityContext, 0xFF9B9B9B.toInt(), pa.scaleHeight(24f)).apply {
            pa.setParams(
                pa.getLinearType(),
                this,
                pa.getMatchParent(),
                pa.getWrapContent(),
                pa.getWidthPx(15f),
                pa.getHeightPx(32f),
                pa.getWidthPx(15f),
                pa.undefinedValue
            )
            setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                setPaddingRelative(0, 0, 0, 0)
            }
            includeFontPadding = false
            text = "同一个人，48小时内重复观看回放视频不再另计费"
        }.also { layoutTips.addView(it) }

        // 回放消费用户列表
        val playbackRecyclerView = RecyclerView(activityContext).apply {
            pa.setViewParams(pa.getLinearType(), this, pa.getMatchParent(), pa.getMatchParent(), pa.undefinedValue, pa.undefinedValue)
            layoutManager = LinearLayoutManager(activityContext)
        }
        adpLivePlayback = LivePlaybackAdp(activityContext)
        playbackRecyclerView.adapter = adpLivePlayback
        // The divider decoration passes false as its last argument here, while the link and
        // viewing lists pass true.
        playbackRecyclerView.addItemDecoration(
            RvItemDividerVH(0, false, true, pa.getHeightPx(30f), false)
        )
        llLivePlaybackV.addView(playbackRecyclerView)
    }

    /**
     * Builds the link section with the same header, divider and list shape as the playback
     * section, minus the tip row. Its header reads 连麦人, and adpLiveLink is filled only for
     * itemType 2.
     */
    private fun buildLiveLinkView() {
        val pa = ParamsUtil.getLazyInstance()
        val viewUtil = CreateViewUtil.getInstance()
        llLiveLinkV = LinearLayout(activityContext).apply {
            setBackgroundColor(Color.WHITE)
            orientation = LinearLayout.VERTICAL
            pa.setViewParams(pa.getTypeRelative(), this, pa.getMatchParent(), pa.getMatchParent(), pa.undefinedValue, pa.undefinedValue)
        }

        // 连麦人数标题栏
        val layoutUserTitle = LinearLayout(activityContext).apply {
            orientation = LinearLayout.HORIZONTAL
            pa.setParams(
                pa.getLinearType(),
                this,
                pa.getMatchParent(),
                pa.getHeightPx(100f),
                pa.getWidthPx(30f),
                pa.undefinedValue,
                pa.getWidthPx(30f),
                pa.undefinedValue
            )
        }
        llLiveLinkV.addView(layoutUserTitle)

        viewUtil.createSingleLineText(activityContext, 0xFF4A4A4A.toInt(), pa.scaleHeight(28f), null).apply {
            text = "连麦人"
            pa.setViewParams(pa.getLinearType(), this, pa.getWrapContent(), pa.getWrapContent(), pa.undefinedValue, pa.getHeightPx(36f))
            setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                setPaddingRelative(0, 0, 0, 0)
            }
            includeFontPadding = false
        }.also { layoutUserTitle.addView(it) }

        tvLLinkNum = viewUtil.createSingleLineText(activityContext, 0xFF4A4A4A.toInt(), pa.scaleHeight(28f), null).apply {
            pa.setViewParams(pa.getLinearType(), this, pa.getMatchParent(), pa.getWrapContent(), pa.getWidthPx(9f), pa.getHeightPx(42f))
            setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                setPaddingRelative(0, 0, 0, 0)
            }
            includeFontPadding = false
            gravity = Gravity.END
        }
        layoutUserTitle.addView(tvLLinkNum)

        // 分割线
        View(activityContext).apply {
            setBackgroundColor(0xFFF1F1F1.toInt())
            pa.setParams(
                pa.getLinearType(),
                this,
                pa.getMatchParent(),
                pa.getHeightPx(1f),
                pa.getWidthPx(30f),
                pa.undefinedValue,
                pa.getWidthPx(30f),
                pa.undefinedValue
            )
        }.also {
            llLiveLinkV.addView(it)
        }

        // Unlike the playback list, this list has an extra 15-unit value in its params.
        val flowRecyclerView = RecyclerView(activityContext).apply {
            pa.setViewParams(pa.getLinearType(), this, pa.getMatchParent(), pa.getMatchParent(), pa.undefinedValue, pa.getHeightPx(15f))
            layoutManager = LinearLayoutManager(activityContext)
        }
        adpLiveLink = LiveLinkAdp(activityContext)
        flowRecyclerView.adapter = adpLiveLink
        flowRecyclerView.addItemDecoration(
            RvItemDividerVH(0, false, true, pa.getHeightPx(30f), true)
        )
        llLiveLinkV.addView(flowRecyclerView)
    }

    /**
     * Builds the viewing section, identical in shape to the link section but headed 观看人. Its
     * adapter adpLiveCost is filled for both itemType 1 and 7.
     */
    private fun buildLiveCostView() {
        val pa = ParamsUtil.getLazyInstance()
        val viewUtil = CreateViewUtil.getInstance()
        llLiveCostV = LinearLayout(activityContext).apply {
            setBackgroundColor(Color.WHITE)
            orientation = LinearLayout.VERTICAL
            pa.setViewParams(pa.getTypeRelative(), this, pa.getMatchParent(), pa.getMatchParent(), pa.undefinedValue, pa.undefinedValue)
        }

        // 观看人数标题栏
        val layoutUserTitle = LinearLayout(activityContext).apply {
            orientation = LinearLayout.HORIZONTAL
            pa.setParams(
                pa.getLinearType(),
                this,
                pa.getMatchParent(),
                pa.getHeightPx(100f),
                pa.getWidthPx(30f),
                pa.undefinedValue,
                pa.getWidthPx(30f),
                pa.undefinedValue
            )
        }
        llLiveCostV.addView(layoutUserTitle)

        viewUtil.createSingleLineText(activityContext, 0xFF4A4A4A.toInt(), pa.scaleHeight(28f), null).apply {
            text = "观看人"
            pa.setViewParams(pa.getLinearType(), this, pa.getWrapContent(), pa.getWrapContent(), pa.undefinedValue, pa.getHeightPx(36f))
            setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                setPaddingRelative(0, 0, 0, 0)
            }
            includeFontPadding = false
        }.also { layoutUserTitle.addView(it) }

        tvLCLookNum = viewUtil.createSingleLineText(activityContext, 0xFF4A4A4A.toInt(), pa.scaleHeight(28f), null).apply {
            pa.setViewParams(pa.getLinearType(), this, pa.getMatchParent(), pa.getWrapContent(), pa.getWidthPx(9f), pa.getHeightPx(42f))
            setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                setPaddingRelative(0, 0, 0, 0)
            }
            includeFontPadding = false
            gravity = Gravity.END
        }
        layoutUserTitle.addView(tvLCLookNum)

        View(activityContext).apply {
            setBackgroundColor(0xFFF1F1F1.toInt())
            pa.setParams(
                pa.getLinearType(),
                this,
                pa.getMatchParent(),
                pa.getHeightPx(1f),
                pa.getWidthPx(30f),
                pa.undefinedValue,
                pa.getWidthPx(30f),
                pa.undefinedValue
            )
        }.also { llLiveCostV.addView(it) }

        val flowRecyclerView = RecyclerView(activityContext).apply {
            pa.setViewParams(pa.getLinearType(), this, pa.getMatchParent(), pa.getMatchParent(), pa.undefinedValue, pa.getHeightPx(15f))
            layoutManager = LinearLayoutManager(activityContext)
        }
        adpLiveCost = LiveCostAdp(activityContext)
        flowRecyclerView.adapter = adpLiveCost
        flowRecyclerView.addItemDecoration(
            RvItemDividerVH(0, false, true, pa.getHeightPx(30f), true)
        )
        llLiveCostV.addView(flowRecyclerView)
    }

    /**
     * Creates the itemType 0 section as a white container with no children. bindFlowRecord shows
     * it for that type and hides it otherwise.
     */
    private fun buildRechargeView() {
        val pa = ParamsUtil.getLazyInstance()
        llRechargeV = LinearLayout(activityContext).apply {
            setBackgroundColor(Color.WHITE)
            pa.setViewParams(pa.getTypeRelative(), this, pa.getMatchParent(), pa.getMatchParent(), pa.undefinedValue, pa.undefinedValue)
        }
    }

    /**
     * Starts the one detail request; the screen is filled only from its success callback.
     */
    override fun initData() {
        loadData()
    }

    /**
     * Hides both marks, all three rows and all four sections so nothing optional shows before data
     * arrives. bindFlowRecord depends on this starting state: it only ever turns marks on, and it
     * never touches row 3. This method reads lateinit fields, so it must run after
     * createContentView.
     */
    override fun initViews() {
        ivMarkMoney.visibility = View.GONE
        ivMarkCard.visibility = View.GONE
        llTab1.visibility = View.GONE
        llTab2.visibility = View.GONE
        llTab3.visibility = View.GONE
        llRechargeV.visibility = View.GONE
        llLiveCostV.visibility = View.GONE
        llLiveLinkV.visibility = View.GONE
        llLivePlaybackV.visibility = View.GONE
    }

    /**
     * Returns 0; this class builds its views in createContentView instead.
     */
    override fun getLayoutId(): Int = 0

    /**
     * Sends the record id under the key AccountListId. A response with code 0 and data is bound.
     * Code 0 with null data shows the shared data-null string, and any other code shows the server
     * message. The failure callback shows its text argument and ignores the numeric one.
     */
    private fun loadData() {
        val params = HashMap<String, String>()
        params["AccountListId"] = recordListId
        MineApi.getFlowRecordDetail(params, { model: FlowRecordInfoModel ->
            if (model.code == 0) {
                val data = model.data
                if (data != null) {
                    bindFlowRecord(data)
                } else {
                    ToastUtils.show(getString(R.string.base_volley_data_null))
                }
            } else {
                ToastUtils.show(model.message)
            }
        }, { i, s ->
            ToastUtils.show(s)
        })
    }

    /**
     * 根据交易类型（itemType）绑定流量记录数据，控制四个详情区块的显示/隐藏。
     *
     * itemType 取值：
     * - 0：充值流量费
     * - 1、7：网课流量费
     * - 2：网课连麦费
     * - 3：回放流量费
     */
    private fun bindFlowRecord(bean: FlowRecordInfoModel.DataBean) {
        // A null or unlisted itemType falls to the else branches. That gives a fallback icon, an
        // empty title, both rows hidden, and all four sections hidden at the end.
        val itemType: Int? = bean.getItemType()
        val iconRes: Int
        val title: String
        when (itemType) {
            0 -> {
                iconRes = R.drawable.flow_icon4
                title = "充值流量费"
            }
            1, 7 -> {
                // Types 1 and 7 share the title and the detail section. They differ only in icon
                // here and, further down, in label wording, where 7 adds a full-width colon.
                iconRes = if (itemType == 7) {
                    R.drawable.flow_icon_xbk
                } else {
                    R.drawable.flow_icon1
                }
                title = "网课流量费"
            }
            2 -> {
                iconRes = R.drawable.flow_icon2
                title = "网课连麦费"
            }
            3 -> {
                iconRes = R.drawable.flow_icon3
                title = "回放流量费"
            }
            else -> {
                iconRes = R.drawable.cp_dlx
                title = ""
            }
        }

        ivTypeIcon.setImageResource(iconRes)
        tvTypeName.text = title

        // 用户名称展示：有数据时拼接括号
        val personName: String = bean.getUserName() ?: ""
        // A null or empty name gives an empty line rather than a bare pair of parentheses.
        val personText: String = if (personName.isNotEmpty()) "($personName)" else ""
        tvTypePerson.text = personText

        // ── 金额和优惠信息 ───────────────────────────────────────────
        val moneyType: Int = bean.getMoneyType() ?: 0
        // Null amounts count as 0. realMoneyNum is the amount shown, while moneyNum is used only
        // to build the discount line.
        val moneyNum: Long = bean.getMoneyNum() ?: 0L
        val realMoneyNum: Long = bean.getRealMoneyNum() ?: 0L
        val moneyText: String
        val moneyColorRes: Int
        // moneyType picks sign, colour and mark. Types 0 and 2 are credits with + in the credit
        // colour; 1 and 3 are debits with - in the darker colour. Types 0/1 use the money mark and
        // 2/3 the card mark. Any other value shows the bare amount with no mark. For example,
        // moneyType 3 with realMoneyNum 850 gives - followed by formatCents(850.0) and shows the
        // card mark.
        if (moneyType == 0) {
            // This method only ever makes a mark visible. Hiding both marks is left to
            // initViews.
            ivMarkMoney.visibility = View.VISIBLE
            moneyText = "+" + CommonUtils.formatCents(realMoneyNum.toDouble())
            moneyColorRes = 0xFF529BA9.toInt()
        } else if (moneyType == 1) {
            ivMarkMoney.visibility = View.VISIBLE
            moneyText = "-" + CommonUtils.formatCents(realMoneyNum.toDouble())
            moneyColorRes = 0xFF505050.toInt()
        } else if (moneyType == 2) {
            ivMarkCard.visibility = View.VISIBLE
            moneyText = "+" + CommonUtils.formatCents(realMoneyNum.toDouble())
            moneyColorRes = 0xFF529BA9.toInt()
        } else if (moneyType == 3) {
            ivMarkCard.visibility = View.VISIBLE
            moneyText = "-" + CommonUtils.formatCents(realMoneyNum.toDouble())
            moneyColorRes = 0xFF505050.toInt()
        } else {
            moneyText = CommonUtils.formatCents(realMoneyNum.toDouble())
            moneyColorRes = 0xFF505050.toInt()
        }

        tvConsume.setTextColor(moneyColorRes)
        tvConsume.text = moneyText

        // 折扣：discount < 100 表示有折扣
        val discount: Int? = bean.getDiscount()
        // A null discount, or any value of 100 or more, hides both the badge and the line. For 85,
        // the badge gets 85 / 10 = 8.5 formatted with 0.#, then 折.
        if (discount != null && discount < 100) {
            tvDiscount.visibility = View.VISIBLE
            tvDiscountInfo.visibility = View.VISIBLE

            val discountLabel = CommonUtils.formatWithPattern("0.#", discount.toDouble() / 10) + "折"
            tvDiscount.text = discountLabel

            // With moneyNum 1000 and realMoneyNum 850, the saved part uses formatCents(150.0). The
            // full line is the due part with formatCents(1000.0), then a comma, then the saved
            // part.
            val discountStr = "已优惠 ${CommonUtils.formatCents((moneyNum - realMoneyNum).toDouble())}元"
            val discountAmount = "应收 ${CommonUtils.formatCents(moneyNum.toDouble())}元，$discountStr"
            val discountColor = 0xFFC35050.toInt()

            // The span starts at discountAmount.length minus discountStr.length, which is exactly
            // where discountStr begins, so only the saved-amount tail is coloured. This holds only
            // while discountStr stays at the very end of discountAmount.
            tvDiscountInfo.text = CommonUtils.applyColorSpan(
                discountAmount,
                discountColor,
                discountAmount.length - discountStr.length,
                discountAmount.length
            )

        } else {
            tvDiscount.visibility = View.GONE
            tvDiscountInfo.visibility = View.GONE
        }

        // 房号/项目名称
        val itemName: String = bean.getItemName() ?: ""
        tvRoom.text = itemName

        // ── 各类型的时间/方式信息 ─────────────────────────────────────
        val liveMixData = bean.getLiveMixData()
        val liveInfoData = bean.getLiveInfoData()
        val livePlaybackData = bean.getLivePlaybackData()
        // Every branch of the next when must assign all four strings before they are used. viewer
        // stays 0 for types with no user list or when the matching data is null.
        var tab1LabelText: String
        var tab2LabelText: String
        var tab1ValueText: String
        var tab2ValueText: String
        var viewer = 0
        when (itemType) {
            0 -> {
                llTab1.visibility = View.VISIBLE
                llTab2.visibility = View.VISIBLE
                tab1LabelText = "充值时间"
                // A null createAt is passed as 0L rather than skipping the time.
                tab1ValueText = CommonUtils.formatTimestamp(
                    bean.getCreateAt() ?: 0L,
                    "yyyy年MM月dd日 HH:mm:ss"
                )
                tab2LabelText = "充值方式"
                tab2ValueText = ""
                // 充值方式映射
                when (moneyType) {
                    1 -> tab2ValueText = "支付宝"
                    2, 4 -> tab2ValueText = "流量卡"
                }
            }
            1, 7 -> {
                if (itemType == 7){
                    llTab1.visibility = View.VISIBLE
                    llTab2.visibility = View.VISIBLE
                    tab1LabelText = "网课时间："
                    tab2LabelText = "网课时长："
                }else{
                    llTab1.visibility = View.VISIBLE
                    llTab2.visibility = View.VISIBLE
                    tab1LabelText = "网课时间"
                    tab2LabelText = "总观看时长"
                }
                // When live info is null, both values are cleared and adpLiveCost keeps its
                // current list, so the count reads 0.
                if (liveInfoData != null) {
                    tab1ValueText = liveInfoData.getStartEndTime().orEmpty()
                    tab2ValueText = "${liveInfoData.getTotalWatchNum()}分钟"

                    val users = liveInfoData.getUserList()
                    // users may be null; isNullOrEmpty turns that into 0, and setUsers receives
                    // the list unchanged, null included.
                    viewer = if (users.isNullOrEmpty()) 0 else users.size
                    adpLiveCost.setUsers(users)
                } else {
                    tab1ValueText = ""
                    tab2ValueText = ""
                }
            }
            2 -> {
                llTab1.visibility = View.VISIBLE
                llTab2.visibility = View.VISIBLE
                tab1LabelText = "网课时间"
                tab2LabelText = "总连麦时长"
                if (liveMixData != null) {
                    tab1ValueText = liveMixData.getStartEndTime().orEmpty()
                    // The value is the mix minutes from the server followed by 分钟. A null number
                    // would be printed as the text null.
                    tab2ValueText = "${liveMixData.getMixNum()}分钟"

                    val users = liveMixData.getUserList()
                    viewer = if (users.isNullOrEmpty()) 0 else users.size

                    adpLiveLink.setUsers(users)
                } else {
                    tab1ValueText = ""
                    tab2ValueText = ""
                }

            }
            3 -> {
                llTab1.visibility = View.VISIBLE
                // Playback uses only row 1, with the duration in minutes; row 2 is hidden.
                llTab2.visibility = View.GONE
                tab1LabelText = "回放时长"
                tab2LabelText = ""
                if (livePlaybackData != null) {
                    tab1ValueText = "${livePlaybackData.getDuration()}分钟"
                    tab2ValueText = ""

                    val users = livePlaybackData.getUserList()
                    viewer = if (users.isNullOrEmpty()) 0 else users.size

                    adpLivePlayback.setUsers(users)
                } else {
                    tab1ValueText = ""
                    tab2ValueText = ""
                }
            }
            else -> {
                llTab1.visibility = View.GONE
                llTab2.visibility = View.GONE
                tab1LabelText = ""
                tab1ValueText = ""
                tab2LabelText = ""
                tab2ValueText = ""
            }

        }

        // 绑定时间/标签文本

        tvTab1.setText(tab1LabelText)
        // Labels and values are written even for hidden rows, so the old text is replaced on every
        // bind.
        tvTab1Content.setText(tab1ValueText)

        tvTab2.setText(tab2LabelText)
        tvTab2Content.setText(tab2ValueText)

        // For viewer 12 the string is 共 12 人, with length 6, and applyRelativeSize enlarges
        // indices 2 to 4, the digits, by 17/14. For 0 the range is 2 to 3. The range relies on the
        // single spaces around the number.
        val s = "共 $viewer 人"
        val viewerText = CommonUtils.applyRelativeSize(s, 17f / 14, 2, s.length - 2)

        // All three count headers get the same text whatever the type, since only the visible
        // section shows it.
        tvLCLookNum.setText(viewerText)
        tvLLinkNum.setText(viewerText)
        tvLPLookNum.setText(viewerText)
        // Exactly one section becomes visible for itemType 0, 1, 7, 2 or 3. Any other value,
        // including null, hides all four, matching the else branches above.
        llRechargeV.visibility = if (itemType == 0) View.VISIBLE else View.GONE
        llLiveCostV.visibility = if (itemType == 1 || itemType == 7) View.VISIBLE else View.GONE
        llLiveLinkV.visibility = if (itemType == 2) View.VISIBLE else View.GONE
        llLivePlaybackV.visibility = if (itemType == 3) View.VISIBLE else View.GONE
    }
}
