/*
 * Builds a live-class statistics screen entirely in code and fills it from network calls. initData
 * sets a default range covering the seven full local days before today and a minimum-length
 * option. autoRefresh calls requestStatistics, and its success starts requestHistory, so the
 * summary card and the date-grouped record list refresh together. The filter dialog passes new
 * values through applyFilter into the same request chain, while export and tapping a record start
 * their own calls. One requesting flag is shared by all of these calls, so only one runs at a time
 * and later taps are dropped, not queued.
 */
package com.melnodex.model_teach

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.android.volley.VolleyError
import com.dorlelor.base.AppConfig
import com.talvalio.ApiRequests
import com.talvalio.model.LiveStatisticsModel
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDivider
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.model.LiveExcelModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.NoDataView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valtarex.views.viewd.TipPopup
import com.melnodex.model_teach.adapters.OSLiveHistoryAdp
import com.melnodex.model_teach.adapters.OSLiveUserAdp
import com.melnodex.model_teach.models.LiveHistoryModel
import com.melnodex.model_teach.models.LiveOnLineModel
import com.melnodex.model_teach.organization.OrganizationApi
import com.melnodex.model_teach.views.DateRangeDialog
import com.melnodex.model_teach.views.LiveViewersPopup
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.ToastUtils
import java.util.TimeZone

/**
 * The class handles its own clicks in onClick. The listeners are attached in bindListeners, which
 * initData calls after createContentView has built every view.
 */
@Route(path = "/teach/LiveStatisticsAct")
class LiveStatisticsActivity : BaseActivity(), View.OnClickListener {
    /**
     * Range bounds in Unix seconds, sent as they are with every request. initData derives them
     * from milliseconds divided by 1000, and applyFilter multiplies them by 1000 again to format
     * them.
     */
    private var startTime: Long = 0L
    /**
     * Inclusive end of the range. By default initData sets it to the last second before today's
     * local midnight.
     */
    private var endTime: Long = 0L
    /**
     * Minimum live length filter, sent as live_start_time to the summary and as LiveStartNum to
     * history and export. It starts at 15, next to the label at timeOptionIndex 1.
     */
    private var liveStartNum: Long = 15L
    /**
     * Position in timeOptions whose label tvSelectTime shows and which the dialog receives back.
     * It must stay within the five entries added by initLoadingData.
     */
    private var timeOptionIndex: Int = 1
    private lateinit var tvSelectDate: AppCompatTextView
    private lateinit var tvSelectTime: AppCompatTextView
    private lateinit var btnExport: LinearLayout
    private lateinit var btnFiltrate: LinearLayout
    private lateinit var refreshRoot: SmartRefreshLayout
    private lateinit var tvTotalLiveNum: AppCompatTextView
    private lateinit var tvTotalLiveTime: AppCompatTextView
    private lateinit var tvTotalLiveFlow: AppCompatTextView
    private lateinit var ivFlow: ImageView
    /**
     * Adapter for the per-user rows inside the summary card. bindStatistics replaces its data when
     * a response carries a data block.
     */
    private lateinit var cardAdp: OSLiveUserAdp
    private lateinit var rvRecord: RecyclerView
    /**
     * Adapter for the date-grouped record list. Its item clicks load the viewers of one live
     * session.
     */
    private lateinit var recordAdp: OSLiveHistoryAdp
    private lateinit var noDataV: NoDataView
    /**
     * Duration labels filled in initLoadingData. initData and applyFilter index into this list, so
     * it must be filled before either one runs, or the lookup throws.
     */
    private val timeOptions = mutableListOf<String>()
    /**
     * Reused across responses. updateRecordList clears and rebuilds it in place, then hands this
     * same list to recordAdp.
     */
    private val classifyDataList = ArrayList<LiveHistoryModel.ClassfyData>()
    /**
     * Busy flag shared by requestStatistics, exportExcel and requestOnlineUsers, all of which do
     * nothing while it is true. For the statistics chain it stays true until requestHistory's
     * callback clears it.
     */
    private var requesting = false

    /**
     * Reloads the summary and record list with the current filter values. It is a no-op while any
     * request is still running.
     */
    override fun autoRefresh() {
        requestStatistics()
    }

    /**
     * Builds the whole view tree: a header image, a title bar with the export button, the date and
     * filter rows, then a SmartRefreshLayout holding a NestedScrollView with the summary card,
     * record list and empty view. Fields assigned here are lateinit, so initData, bindListeners
     * and every callback depend on this having run first.
     */
    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val viewUtil = CreateViewUtil.getInstance()
        // rules are shared and accumulate across the views below
        val relativeParams = HashMap<Int, Int>()

        var root = viewUtil.createRelativeLayout(activityContext).apply {
            setBackgroundColor(Color.WHITE)
        }
        var screenWidth = ScreenUtils.getScreenWidth(activityContext)
        // The header image spans the screen width, and its height is 0.7813333 of that width. For
        // example, a 1080 px screen gives 1080 × 0.7813333 ≈ 843.8, truncated to 843 px.
        root.addView(ImageView(activityContext).apply {
            setImageResource(R.drawable.statistics_top_bg)
            scaleType = ImageView.ScaleType.FIT_START
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeRelative,
                this,
                screenWidth,
                (screenWidth * 0.7813333f).toInt(),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
        })

        var topLayout = CommonTitleLayout(activityContext)
        topLayout.backIv.setImageResource(R.drawable.fanhui_bai)
        topLayout.titleTv.setTextColor(Color.WHITE)
        topLayout.titleTv.text = resources.getString(R.string.os_ls_title)
        btnExport = LinearLayout(activityContext)
        btnExport.orientation = LinearLayout.HORIZONTAL
        btnExport.gravity = Gravity.CENTER_VERTICAL
        relativeParams.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        relativeParams.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        // ALIGN_PARENT_END exists only from API 17. It is added there alongside
        // ALIGN_PARENT_RIGHT, and older versions rely on the right rule alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            relativeParams.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        }
        // Places the export button at the title bar's right side. It is wrap_content wide and full
        // height, with a 30-unit scaled side margin.
        paramsUtil.setRelativeRules(btnExport, paramsUtil.wrapContent, paramsUtil.matchParent, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue, relativeParams)
        topLayout.addView(btnExport)

        btnExport.addView(ImageView(activityContext).apply {
            setImageResource(R.drawable.statistics_daochu)
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                this,
                paramsUtil.getHeightPx(43f),
                paramsUtil.getHeightPx(41f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            scaleType = ImageView.ScaleType.FIT_CENTER
        })
        // Label next to the export icon, separated from it by a 13-unit start margin and centred
        // vertically in the full-height button.
        viewUtil.createSingleLineText(activityContext, Color.WHITE, paramsUtil.scaleHeight(28f), null).apply {
            text = resources.getString(R.string.os_export_table)
            gravity = Gravity.CENTER_VERTICAL
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                this,
                paramsUtil.wrapContent,
                paramsUtil.matchParent,
                paramsUtil.getWidthPx(13f),
                paramsUtil.undefinedValue
            )
            btnExport.addView(this)
        }
        // The title bar is wrapped and made transparent, so the header image added earlier stays
        // visible behind it.
        root.addView(viewUtil.createTitledLayout(activityContext, topLayout).apply {
            setBackgroundColor(Color.TRANSPARENT)
        })

        // Vertical positions in the root are set by top margins measured from the status bar
        // height. They are not set by rules relative to the title bar.
        var marginTop = Dimens.statusBarHeight + paramsUtil.getHeightPx(140f)
        val topActionLayout = RelativeLayout(activityContext).apply {
            // A view id is needed so tvSelectTime can be placed BELOW this row. hashCode()
            // supplies the id value.
            id = hashCode()
        }
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeRelative,
            topActionLayout,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            marginTop
        )
        root.addView(topActionLayout)

        tvSelectDate = viewUtil.createSingleLineText(activityContext, Color.WHITE, paramsUtil.scaleHeight(42f), null).apply {
            relativeParams.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            paramsUtil.setRelativeRules(this, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.getWidthPx(1f), paramsUtil.undefinedValue, paramsUtil.getWidthPx(163f), paramsUtil.undefinedValue, relativeParams)
            typeface = Typeface.DEFAULT_BOLD
            // Narrows the date text to 90% of its width while keeping its height.
            scaleX = 0.9f
            setPadding(0, 0, 0, 0)
            // Plain and relative padding are both zeroed on API 17+ so no start or end padding
            // remains. Together with includeFontPadding = false, this keeps the text box tight to
            // the glyphs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                setPaddingRelative(0, 0, 0, 0)
            }
            includeFontPadding = false
            topActionLayout.addView(this)
        }

        btnFiltrate = LinearLayout(activityContext).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            relativeParams.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            relativeParams.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                relativeParams.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
            }
            paramsUtil.setRelativeRules(this, paramsUtil.getWidthPx(130f), paramsUtil.getHeightPx(50f), paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue, relativeParams)
            // The same colour is passed for both states, so the filter button keeps its colour
            // when pressed.
            background = CommonUtils.createPressedDrawable(0xfff0bb00.toInt(), 0xfff0bb00.toInt(), paramsUtil.scaleHeight(25f).toFloat())
            topActionLayout.addView(this)
        }

        btnFiltrate.addView(ImageView(activityContext).apply {
            setImageResource(R.drawable.statistics_filtrate)
            scaleType = ImageView.ScaleType.FIT_CENTER
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                this,
                paramsUtil.getHeightPx(26f),
                paramsUtil.getHeightPx(28f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
        })
        viewUtil.createSingleLineText(activityContext, Color.WHITE, paramsUtil.scaleHeight(24f), null).apply {
            text = "筛选"
            setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                setPaddingRelative(0, 0, 0, 0)
            }
            includeFontPadding = false
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                this,
                paramsUtil.wrapContent,
                paramsUtil.wrapContent,
                paramsUtil.getWidthPx(3f),
                paramsUtil.undefinedValue
            )
            btnFiltrate.addView(this)
        }

        // Shows the chosen duration label on one line, cut with an ellipsis at the end if it is
        // too long.
        tvSelectTime = viewUtil.createSingleLineText(activityContext, 0xfffffffe.toInt(), paramsUtil.scaleHeight(24f), TextUtils.TruncateAt.END).apply {
            // BELOW refers to topActionLayout's id, so this line follows that row whatever its
            // measured height.
            relativeParams.put(RelativeLayout.BELOW, topActionLayout.id)
            paramsUtil.setRelativeRules(this, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(18f), paramsUtil.undefinedValue, paramsUtil.undefinedValue, relativeParams)
            root.addView(this)
        }

        marginTop = Dimens.statusBarHeight + paramsUtil.getHeightPx(274f)
        // Refresh and load-more are switched off, so this layout only hosts the scroll view.
        // Reloads come from autoRefresh and the filter dialog.
        refreshRoot = viewUtil.createEmptyRefreshLayout(activityContext).apply {
            setEnableRefresh(false)
            setEnableLoadMore(false)
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeRelative,
                this,
                paramsUtil.matchParent,
                paramsUtil.matchParent,
                paramsUtil.undefinedValue,
                marginTop
            )
            root.addView(this)
        }

        // A single NestedScrollView scrolls the card, the record list and the empty view as one
        // column.
        var nestedScrollView = NestedScrollView(activityContext).apply {
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typePlain,
                this,
                paramsUtil.matchParent,
                paramsUtil.matchParent,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            refreshRoot.addView(this)
        }

        var contentLayout = LinearLayout(activityContext).apply {
            orientation = LinearLayout.VERTICAL
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeFrame,
                this,
                paramsUtil.matchParent,
                paramsUtil.matchParent,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            nestedScrollView.addView(this)
        }

        var statsLayout = RelativeLayout(activityContext).apply {
            // The card is inset by 30 scaled units on both sides, with a small bottom gap before
            // the record list.
            paramsUtil.applyFullLayoutParams(
                paramsUtil.typeLinear,
                this,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.getWidthPx(30f),
                paramsUtil.undefinedValue,
                paramsUtil.getWidthPx(30f),
                paramsUtil.getHeightPx(5f)
            )
            var statsBg = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = paramsUtil.scaleWidth(16f).toFloat()
            }
            background = statsBg
            // On API 21+, elevation plus clipToOutline with RoundRectOutline give the white card a
            // rounded shadow and clip its children. Both use the same 16-unit scaled radius as
            // statsBg. The shadow colour setters exist only from API 28.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                elevation = 13f
                clipToOutline = true
                outlineProvider = RoundRectOutline(paramsUtil)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    outlineAmbientShadowColor = 0xcc000000.toInt()
                    outlineSpotShadowColor = 0xcc000000.toInt()
                }
            }
            contentLayout.addView(this)
        }

        var bgImageView = ImageView(activityContext).apply {
            setImageResource(R.drawable.statistics_bg1)
            relativeParams.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                relativeParams.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
            }
            // Decorative image pinned to the card's right edge with a 7-unit top margin. The other
            // card rows draw over it because they are added afterwards.
            paramsUtil.setRelativeRules(this, paramsUtil.getHeightPx(287f), paramsUtil.getHeightPx(238f), paramsUtil.undefinedValue, paramsUtil.getHeightPx(7f), paramsUtil.getWidthPx(14f), paramsUtil.undefinedValue, relativeParams)
            statsLayout.addView(this)
        }

        // Rows inside the card are stacked by fixed top margins of 60, 136, 214 and 268 scaled
        // units rather than by relative rules.
        var numLayout = LinearLayout(activityContext).apply {
            id = hashCode()
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeRelative,
                this,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.getWidthPx(26f),
                paramsUtil.getHeightPx(60f)
            )
            statsLayout.addView(this)
        }

        numLayout.addView(View(activityContext).apply {
            // Short vertical gradient bar, 10 by 46 scaled units, drawn left of the total count.
            var gd = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(0xfff9c97c.toInt(), 0xfff19916.toInt()))
            gd.cornerRadius = paramsUtil.scaleHeight(5f).toFloat()
            background = gd
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                this,
                paramsUtil.getHeightPx(10f),
                paramsUtil.getHeightPx(46f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
        })

        // Large bold total line that bindStatistics fills with the session count.
        tvTotalLiveNum = viewUtil.createSingleLineText(activityContext, 0xff17182d.toInt(), paramsUtil.scaleHeight(52f), null).apply {
            setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                setPaddingRelative(0, 0, 0, 0)
            }
            includeFontPadding = false
            typeface = Typeface.DEFAULT_BOLD
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                this,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.getWidthPx(20f),
                paramsUtil.undefinedValue
            )
            numLayout.addView(this)
        }

        var timeLayout = LinearLayout(activityContext).apply {
            id = hashCode()
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeRelative,
                this,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.getWidthPx(60f),
                paramsUtil.getHeightPx(136f)
            )
            statsLayout.addView(this)
        }

        // Duration and flow totals sit side by side, separated by a 20-unit margin. bindStatistics
        // sets both.
        tvTotalLiveTime = viewUtil.createSingleLineText(activityContext, 0xff9b9b9b.toInt(), paramsUtil.scaleHeight(28f), null).apply {
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                this,
                paramsUtil.wrapContent,
                paramsUtil.wrapContent,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            timeLayout.addView(this)
        }

        tvTotalLiveFlow = viewUtil.createSingleLineText(activityContext, 0xff9b9b9b.toInt(), paramsUtil.scaleHeight(28f), null).apply {
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                this,
                paramsUtil.wrapContent,
                paramsUtil.wrapContent,
                paramsUtil.getWidthPx(20f),
                paramsUtil.undefinedValue
            )
            timeLayout.addView(this)
        }

        // Tapping this icon opens an explanatory popup from onClick.
        ivFlow = ImageView(activityContext).apply {
            setImageResource(R.drawable.yiwen)
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                this,
                paramsUtil.getHeightPx(32f),
                paramsUtil.getHeightPx(32f),
                paramsUtil.getWidthPx(15f),
                paramsUtil.undefinedValue
            )
            timeLayout.addView(this)
        }

        // The four header columns use zero widths with weights 1.1, 0.9, 1 and 1, which add up to
        // weightSum 4. On a 400 px row they get 110, 90, 100 and 100 px.
        var headLayout = LinearLayout(activityContext).apply {
            id = hashCode()
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            weightSum = 4f
            paramsUtil.applyFullLayoutParams(
                paramsUtil.typeRelative,
                this,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.getWidthPx(28f),
                paramsUtil.getHeightPx(214f),
                paramsUtil.getWidthPx(28f),
                paramsUtil.undefinedValue
            )
            statsLayout.addView(this)
        }

        viewUtil.createSingleLineText(activityContext, 0xff4a4a4a.toInt(), paramsUtil.scaleHeight(24f), null).apply {
            text = "用户"
            gravity = Gravity.START
            setPadding(paramsUtil.getWidthPx(5f), 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                setPaddingRelative(paramsUtil.getWidthPx(5f), 0, 0, 0)
            }
            paramsUtil.setLinearWeightParams(this, paramsUtil.getWidthPx(0f), paramsUtil.wrapContent, 1.1f)
            headLayout.addView(this)
        }

        viewUtil.createSingleLineText(activityContext, 0xff4a4a4a.toInt(), paramsUtil.scaleHeight(24f), null).apply {
            gravity = Gravity.CENTER
            text = "次数"
            paramsUtil.setLinearWeightParams(this, paramsUtil.getWidthPx(0f), paramsUtil.wrapContent, 0.9f)
            headLayout.addView(this)
        }

        viewUtil.createSingleLineText(activityContext, 0xff4a4a4a.toInt(), paramsUtil.scaleHeight(24f), null).apply {
            gravity = Gravity.CENTER
            text = "流量"
            paramsUtil.setLinearWeightParams(this, paramsUtil.getWidthPx(0f), paramsUtil.wrapContent, 1f)
            headLayout.addView(this)
        }

        viewUtil.createSingleLineText(activityContext, 0xff4a4a4a.toInt(), paramsUtil.scaleHeight(24f), null).apply {
            text = "总时长"
            gravity = Gravity.END
            paramsUtil.setLinearWeightParams(this, paramsUtil.getWidthPx(0f), paramsUtil.wrapContent, 1f)
            headLayout.addView(this)
        }

        // This list sits below the header row inside the card, inset 28 units on each side like
        // the header.
        RecyclerView(activityContext).apply {
            paramsUtil.applyFullLayoutParams(
                paramsUtil.typeRelative,
                this,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.getWidthPx(28f),
                paramsUtil.getHeightPx(268f),
                paramsUtil.getWidthPx(28f),
                paramsUtil.getHeightPx(10f)
            )
            statsLayout.addView(this)
            // Scrolling is disabled in both directions, so the list does not scroll itself inside
            // the NestedScrollView, which scrolls the whole content.
            layoutManager = object : LinearLayoutManager(activityContext) {
                override fun canScrollVertically(): Boolean {
                    return false
                }

                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            cardAdp = OSLiveUserAdp(activityContext)
            adapter = cardAdp
            addItemDecoration(RvItemDivider(0, false, false, false, true, paramsUtil.getHeightPx(30f), true))
        }

        rvRecord = RecyclerView(activityContext).apply {
            setBackgroundColor(Color.WHITE)
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                this,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.undefinedValue,
                paramsUtil.getHeightPx(5f)
            )
            contentLayout.addView(this)
        }
        // Uses the same non-scrolling manager as the card list, for the same reason.
        rvRecord.layoutManager = object : LinearLayoutManager(activityContext) {
            override fun canScrollVertically(): Boolean {
                return false
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        recordAdp = OSLiveHistoryAdp(activityContext)
        rvRecord.adapter = recordAdp
        rvRecord.addItemDecoration(RvItemDividerVH(0, false, true, paramsUtil.getHeightPx(40f), true))

        // Shown in place of rvRecord by showNoData when no grouped records exist.
        noDataV = NoDataView(activityContext).apply {
            setBackgroundColor(Color.WHITE)
            paramsUtil.setLinearParams(
                this,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            contentLayout.addView(this)
        }
        noDataV.setNoDataOneColor(ThemeColors.getColorTextGray())
        noDataV.setNoDataOneText("暂无网课数据")
        noDataV.setImageResource(com.valtarex.R.drawable.kong_wuneirong)
        noDataV.setNoDataBtnText("")
        return root
    }

    override fun getLayoutId(): Int = 0

    /**
     * Shows the record list, sets the default range and labels, and attaches listeners. No request
     * is sent from here.
     */
    override fun initData() {
        showNoData(false)
        val currentTimeMillis = System.currentTimeMillis()
        // start of the current local day
        val todayTimestamp = currentTimeMillis - (TimeZone.getDefault().rawOffset + currentTimeMillis) % 86400000
        Logger.debug("currentTimeMillis：$todayTimestamp")
        // The range starts seven days before today's local midnight. toMillis ends it one second
        // before that midnight, so it covers the seven full days before today and excludes today.
        val fromMillis =todayTimestamp- 7 * 86400000L
        val fromDate = CommonUtils.formatTimestamp(fromMillis, "yyyy.MM.dd")
        startTime = fromMillis / 1000
        val toMillis = todayTimestamp - 1000
        val toDate = CommonUtils.formatTimestamp(toMillis, "yyyy.MM.dd")
        endTime = toMillis / 1000
        // timeOptionIndex 1 selects the second label, so initLoadingData must already have filled
        // timeOptions.
        updateDateText(fromDate, toDate, timeOptions[timeOptionIndex])
        // Listeners are attached only here, once the views and adapters from createContentView
        // exist.
        bindListeners()
    }

    /**
     * Adds the five duration labels. Their positions are what timeOptionIndex and the dialog's
     * returned position refer to.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        timeOptions.add("全部")
        timeOptions.add("15分钟以上")
        timeOptions.add("30分钟以上")
        timeOptions.add("45分钟以上")
        timeOptions.add("60分钟以上")
    }

    /**
     * Returns early when CommonUtils.isFastClickA(300) reports a quick repeat. Otherwise it
     * matches the clicked view against the stored fields, and views not listed do nothing.
     */
    override fun onClick(v: View) {
        if (CommonUtils.isFastClickA(300)) return
        when (v) {
            btnExport -> exportExcel()
            btnFiltrate -> {
                // The dialog opens with the current range and duration, so reopening it shows the
                // last choice. On confirm, applyFilter stores the new values and reloads.
                DateRangeDialog(this)
                    .setAnimated(true)
                    .setDurations(timeOptions)
                    .setInitialValues(startTime, endTime, liveStartNum, timeOptionIndex)
                    .setRangeListener(object : DateRangeDialog.OnRangeSelectedListener {
                        override fun onRangeSelected(startTime: Long, endTime: Long, 时长: Long, 时长位置: Int, dialog: DateRangeDialog) {
                            applyFilter(startTime, endTime, 时长, 时长位置)
                        }
                    }).show()
            }

            ivFlow -> {
                TipPopup(activityContext).setTipText("消耗流量").setDescription("直播清晰度越高、观众越多、连麦越多，流量消耗的就越多。").setButtonText("知道了").setBackgroundColor(0xEEEBEDF2.toInt()).show()
            }
        }
    }

    /**
     * Rewrites both labels together, so callers pass dates that are already formatted plus the
     * chosen duration label.
     */
    private fun updateDateText(startDate: String, endDate: String, timeOption: String) {
        tvSelectDate.text = "$startDate 至 $endDate"
        tvSelectTime.text = "网课时长：$timeOption"
    }

    /**
     * The button copies the URL to the system clipboard as plain text and confirms with a toast.
     * The popup itself does not open the link.
     */
    private fun showExportDialog(excelUrl: String) {
        TipPopup(activityContext).setTipText("")
            .setDescription("复制链接到电脑浏览器，可导出网课统计表格文件")
            .setButtonText("复制链接").setBackgroundColor(0xEEEBEDF2.toInt())
            .setListener(object : TipPopup.OnTipClickListener {
                override fun onClick(v: View) {
                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("Label", excelUrl))
                    ToastUtils.show("已复制到剪切板")
                }
            }).show()
    }

    /**
     * Called from requestOnlineUsers on success. A null list shows an empty popup, and nothing
     * opens when isFastClickA(500) reports a quick repeat.
     */
    private fun showOnlineUsers(list: ArrayList<LiveOnLineModel.DataBean>?) {
        if (!CommonUtils.isFastClickA(500)) {
            val popup = LiveViewersPopup(activityContext)
            popup.setAnimated(false)
            popup.setViewerList(list ?: ArrayList())
            popup.show()
        }
    }

    /**
     * With a null bean the labels show 0 and empty texts, and cardAdp keeps its previous rows.
     * With a list, minutes are summed with null counted as 0, so 30, null and 45 give "75". A null
     * or empty list leaves the total text empty rather than 0.
     */
    private fun bindStatistics(bean: LiveStatisticsModel.DataBean?) {
        var liveCount = 0
        var totalFlux = ""
        var totalMinutes = ""
        if (bean != null) {
            liveCount = bean.total_live_count ?: 0
            totalFlux = bean.total_flux ?: ""
            val list = bean.list
            cardAdp.setData(list)
            if (list != null && list.isNotEmpty()) {
                var minutes = 0L
                for (data in list) {
                    minutes += data.minutes ?: 0L
                }
                totalMinutes = minutes.toString()
            }
        }
        tvTotalLiveNum.text = "共${liveCount}场网课"
        tvTotalLiveFlow.text = "消耗流量：$totalFlux"
        tvTotalLiveTime.text = "总时长：${totalMinutes}分钟"
    }

    /**
     * Stores the dialog's values first, so the next request and the next dialog both see them. It
     * then formats the dates from seconds, updates the labels and reloads. optionIndex must be a
     * valid position in timeOptions.
     */
    private fun applyFilter(start: Long, end: Long, liveStart: Long, optionIndex: Int) {
        startTime = start
        endTime = end
        liveStartNum = liveStart
        timeOptionIndex = optionIndex
        val startTimeStr = if (start > 0L) {
            CommonUtils.formatTimestamp(start * 1000L, "yyyy.MM.dd")
        } else {
            CommonUtils.formatTimestamp(startTime * 1000L, "yyyy.MM.dd")
        }
        val endTimeStr = if (end > 0L) {
            CommonUtils.formatTimestamp(end * 1000L, "yyyy.MM.dd")
        } else {
            CommonUtils.formatTimestamp(endTime * 1000L, "yyyy.MM.dd")
        }
        updateDateText(startTimeStr, endTimeStr, timeOptions[optionIndex])
        requestStatistics()
    }

    /**
     * Toggles between the record list and the empty view. Exactly one of them is visible after
     * each call.
     */
    private fun showNoData(isEmpty: Boolean) {
        if (isEmpty) {
            rvRecord.visibility = View.GONE
            noDataV.visibility = View.VISIBLE
        } else {
            rvRecord.visibility = View.VISIBLE
            noDataV.visibility = View.GONE
        }
    }

    /**
     * Groups records by RealDate in order of first appearance, with a null RealDate treated as
     * empty. For example, dates A, B, A give two groups: A holds the first and third records, B
     * the second. Passing null leaves no groups, which shows the empty view.
     */
    private fun updateRecordList(list: List<LiveHistoryModel.DataBean>?) {
        if (classifyDataList.isNotEmpty()) classifyDataList.clear()
        if (list != null) {
            for (i in 0 until list.size) {
                val realDate = list[i].RealDate ?: ""
                val index = findClassifyIndex(realDate)
                if (index > -1) {
                    classifyDataList[index].list.add(list[i])
                } else {
                    val items = ArrayList<LiveHistoryModel.DataBean>()
                    items.add(list[i])
                    classifyDataList.add(LiveHistoryModel.ClassfyData(items, realDate))
                }
            }
        }
        Logger.debug("mListData:${classifyDataList.size}")
        showNoData(classifyDataList.isEmpty())
        recordAdp.setData(classifyDataList)
    }

    /**
     * Skipped entirely while another request runs. On code 0 it starts requestHistory before
     * binding the summary, leaving requesting set and the progress shown until the history answer
     * arrives. Any other code, a null model or a Volley error clears the flag, hides progress and
     * shows a message.
     */
    private fun requestStatistics() {
        if (!requesting) {
            showProgress(true)
            val param = HashMap<String?, String?>()
            val session = UserSession.getInstance()
            param["token"] = session.token
            param["start_time"] = startTime.toString()
            param["end_time"] = endTime.toString()
            param["live_start_time"] = liveStartNum.toString()
            param["school_id"] = session.schoolId
            requesting = true
            ApiRequests.getSchoolLiveStatistics(param, { model: LiveStatisticsModel? ->
                if (model != null) {
                    if (model.code == 0) {
                        requestHistory()
                        bindStatistics(model.data)
                    } else {
                        requesting = false
                        cancelProgress()
                        ToastUtils.show(model.message)
                    }
                } else {
                    requesting = false
                    cancelProgress()
                    ToastUtils.show(AppConfig.dataEmptyMessage)
                }
            }) { error: VolleyError? ->
                requesting = false
                cancelProgress()
                val msg = ApiRequests.getErrorMessage(error)
                Logger.error("tag", "volleyError:$error")
                ToastUtils.show(msg)
            }
        }
    }

    /**
     * Sends the same range and duration filter as the history call, under the same key names. Only
     * a non-empty excelUrl opens the copy popup. A missing data block or an empty URL produce
     * toasts instead.
     */
    private fun exportExcel() {
        if (requesting) return
        requesting = true
        showProgress(false)
        val param = HashMap<String, Any>()
        param["StartTime"] = startTime
        param["EndTime"] = endTime
        param["LiveStartNum"] = liveStartNum
        param["SchoolId"] = UserSession.getInstance().schoolId
        OrganizationApi.exportLiveExcel(param, { model: LiveExcelModel ->
            requesting = false
            cancelProgress()
            if (model.code == 0) {
                val data = model.data
                if (data != null) {
                    val excelUrl = data.excelUrl ?: ""
                    if (excelUrl.isNotEmpty()) {
                        showExportDialog(excelUrl)
                    } else {
                        ToastUtils.show("导出链接为空！")
                    }
                } else {
                    ToastUtils.show(getString(R.string.base_volley_data_null))
                }
            } else {
                ToastUtils.show(model.message)
            }
        }) { code: Int, msg: String? ->
            requesting = false
            cancelProgress()
            ToastUtils.show(msg)
        }
    }

    /**
     * Called only from requestStatistics on success, while requesting is still true, so it has no
     * guard of its own. Its callbacks are what clear the flag for that chain. Any failure empties
     * the record list through updateRecordList(null).
     */
    private fun requestHistory() {
        val param = HashMap<String, Any>()
        param["StartTime"] = startTime
        param["EndTime"] = endTime
        param["LiveStartNum"] = liveStartNum
        param["SchoolId"] = UserSession.getInstance().schoolId
        OrganizationApi.getLiveRecordList(param, {
            requesting = false
            cancelProgress()
            if (it.code == 0) {
                updateRecordList(it.data)
            } else {
                updateRecordList(null)
                ToastUtils.show(it.message)
            }
        }) { code: Int, msg: String? ->
            requesting = false
            cancelProgress()
            updateRecordList(null)
            ToastUtils.show(msg)
        }
    }

    /**
     * Loads the viewers of one tapped live session. A null LiveId arrives here as 0 and is still
     * sent. Ignored while requesting is set.
     */
    private fun requestOnlineUsers(liveId: Int) {
        if (requesting) return
        requesting = true
        showProgress(false)
        val param = HashMap<String, Any>()
        param["LiveId"] = liveId
        OrganizationApi.getLiveWatchUsers(param, { model: LiveOnLineModel ->
            requesting = false
            cancelProgress()
            if (model.code == 0) {
                showOnlineUsers(model.data)
            } else {
                ToastUtils.show(model.message)
            }
        }) { code: Int, msg: String? ->
            requesting = false
            cancelProgress()
            ToastUtils.show(msg)
        }
    }

    /**
     * The three views route to onClick, and record taps go straight to requestOnlineUsers.
     */
    private fun bindListeners() {
        btnExport.setOnClickListener(this)
        btnFiltrate.setOnClickListener(this)
        ivFlow.setOnClickListener(this)
        recordAdp.setOnItemClickListener(object : OSLiveHistoryAdp.OnItemClickListener {
            override fun onItemClick(itemData: LiveHistoryModel.DataBean) {
                val liveId = itemData.LiveId ?: 0
                requestOnlineUsers(liveId)
            }
        })
    }

    /**
     * Linear scan by exact string match that returns -1 when no group has that date.
     * updateRecordList therefore does one scan per record.
     */
    private fun findClassifyIndex(time: String): Int {
        val size = classifyDataList.size
        if (size > 0) {
            for (i in 0 until size) {
                if (classifyDataList[i].time == time) return i
            }
        }
        return -1
    }

    /**
     * Supplies the rounded outline for the card's shadow and clipping. It is computed from the
     * view's current width and height each time the outline is requested, with the same
     * scaleWidth(16f) radius as statsBg so outline and background corners match.
     */
    private class RoundRectOutline(private val paramsUtil: ParamsUtil) :
        ViewOutlineProvider() {

        override fun getOutline(view: View, outline: Outline) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                outline.setRoundRect(0, 0, view.width, view.height, paramsUtil.scaleWidth(16f).toFloat())
            }
        }
    }
}
