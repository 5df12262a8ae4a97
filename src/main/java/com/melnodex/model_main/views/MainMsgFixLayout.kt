/*
 * Builds the message tab in code: a 160-unit title bar with a title, an unread-count label and
 * contacts and scan icons, then a search card, then a pull-to-refresh DuoRefreshLayout that hosts
 * a MsgRecycleView fed by FragMainFixMsgAdp. initView stores mContext first, because initTitleBar
 * and initSearchBar both read it, and it builds the list last because the refresh layout is placed
 * below searchRl's id. The geometry fields sl through ew are all computed in initSearchBar, but
 * only sl, sr, st, sh and sw are used for searchRl's own layout. Tapping the contacts icon or the
 * search card routes through ARouter, and setNoReadTv rewrites the count label.
 */
package com.melnodex.model_main.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.KLinearLayoutManager
import com.valtarex.views.smartrefresh.DuoRefreshLayout
import com.melnodex.model_main.R
import com.melnodex.model_main.adapter.FragMainFixMsgAdp
import com.melnodex.model_message.views.MsgRecycleView
import com.zalrabex.billing.utils.CommonUtils
import com.quanebex.baselibray.views.ConnerShaderView

class MainMsgFixLayout : BaseRelativeLayout {
    lateinit var adp: FragMainFixMsgAdp
    lateinit var rv: MsgRecycleView
    lateinit var klm: KLinearLayoutManager
    var scroll = false
    lateinit var refreshRoot: DuoRefreshLayout
    lateinit var mContext: Context
    lateinit var titleRl: BaseRelativeLayout
    lateinit var msgNameTv: BaseTextView
    lateinit var msgNumTv: BaseTextView
    lateinit var scanIv: BaseImageView
    lateinit var searchRl: BaseRelativeLayout
    lateinit var csv: ConnerShaderView
    /**
     * Plain public ints written once in initSearchBar; the values each one gets are traced there.
     */
    var sl: Int = 0
    var sr: Int = 0
    var el: Int = 0
    var er: Int = 0
    var sh: Int = 0
    var eh: Int = 0
    var st: Int = 0
    var et: Int = 0
    var sw: Int = 0
    var ew: Int = 0


    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    /**
     * Guarded by the 500 ms repeat check, so rapid taps on the contacts icon open one screen.
     */
    private fun openContacts(v: View) {
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        ARouter.getInstance().build("/main/MainConstactActivity")
            .navigation()
    }

    private fun openSearch(view: View) {
        ARouter.getInstance().build("/msg/search")
            .navigation()
    }

    /**
     * Needs mContext set first. When initView calls it, layParamsMap is still empty, so titleRl
     * gets no relative rule and sits at the top edge.
     */
    fun initTitleBar(paramsUtil: ParamsUtil, layParamsMap: HashMap<Int, Int>) {
        titleRl = BaseRelativeLayout(mContext)
        paramsUtil.setRelativeRules(
            titleRl,
            paramsUtil.getMatchParent(),
            paramsUtil.getHeightPx(160f),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue(),
            layParamsMap
        )
        addView(titleRl)

        val msgInfoLayout = BaseLinearLayout(mContext)
        msgInfoLayout.orientation = LinearLayout.HORIZONTAL
        paramsUtil.applyMixedScaledLayout(
            paramsUtil.getTypeRelative(),msgInfoLayout,
            paramsUtil.getWrapContent(),
            80,30,40,
        )
        titleRl.addView(msgInfoLayout)

        msgNameTv = BaseTextView(mContext)
        paramsUtil.applyMixedScaledLayout(
            paramsUtil.getTypeLinear(),msgNameTv,
            paramsUtil.getWrapContent(),
            paramsUtil.getMatchParent(),
            paramsUtil.getUndefinedValue(),paramsUtil.getUndefinedValue()
        )
        paramsUtil.setScaledTextStyle(msgNameTv, ThemeColors.getColorBlue(), 62f)
        msgNameTv.text = resources.getString(R.string.msg_title_msg_tag)
        msgNameTv.gravity = Gravity.CENTER
        msgInfoLayout.addView(msgNameTv)

        msgNumTv = BaseTextView(mContext)
        paramsUtil.applyMixedScaledLayout(
            paramsUtil.getTypeLinear(),msgNumTv,
            paramsUtil.getWrapContent(),
            paramsUtil.getMatchParent(),
            20,paramsUtil.getUndefinedValue()
        )
        paramsUtil.setScaledTextStyle(msgNumTv, resources.getColor(R.color.main_9B9BA5), 34f)
        msgNumTv.text = resources.getString(R.string.msg_title_msg_num)
        msgNumTv.gravity = Gravity.CENTER
        msgInfoLayout.addView(msgNumTv)

        //通讯录
        val aboutIv = BaseImageView(mContext)
        // Right margin = 60 width units + 56 height units, which reserves room for the scan icon
        // (44 wide at a 30 margin); with equal scales the gap between the two icons is 116 − 74 =
        // 42.
        var params = RelativeLayout.LayoutParams(
            paramsUtil.getHeightPx(56f),
            paramsUtil.getHeightPx(56f)
        )
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        params.rightMargin = paramsUtil.getWidthPx(60f) + paramsUtil.getHeightPx(56f)
        aboutIv.layoutParams = params
        aboutIv.setImageResource(R.drawable.main_tongxunlu)
        titleRl.addView(aboutIv)
        //扫一扫
        scanIv = BaseImageView(mContext)
        params = RelativeLayout.LayoutParams(
            paramsUtil.getHeightPx(44f),
            paramsUtil.getHeightPx(44f)
        )
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        params.rightMargin = paramsUtil.getWidthPx(30f)
        scanIv.layoutParams = params
        scanIv.setImageResource(R.drawable.tch_saoyisao)

        titleRl.addView(scanIv)

        aboutIv.setOnClickListener { v ->
            openContacts(v)
        }
    }

    fun initSearchBar(paramsUtil: ParamsUtil, layParamsMap: HashMap<Int, Int>) {
        // With every scale at 1 and a margin of 30 on a shortSide of 1080: sw = 1080 − 30 − 30 =
        // 1020 and ew = 1080 − 30 − (80 + 40) = 930, so the ew set is narrower by the extra right
        // margin.
        val margin = paramsUtil.getScaledWidth30()
        sl =  margin
        sr =  margin
        el =  margin
        er =  paramsUtil.scaleHeight(80f).toInt() + paramsUtil.scaleWidth(40f).toInt()
        sh =  paramsUtil.getHeightPx(100f)
        eh =  paramsUtil.getHeightPx(80f)
        // st equals the title bar's 160-unit height, so the card's top margin puts it directly
        // below the title even though the map holds no BELOW rule yet.
        st =  paramsUtil.getHeightPx(160f)
        et =  paramsUtil.getHeightPx(40f)
        sw =  paramsUtil.shortSide - sl - sr
        ew =  paramsUtil.shortSide - el - er
        searchRl = BaseRelativeLayout(mContext)
        paramsUtil.setRelativeRules(
            searchRl,
            sw,
            sh,
            sl,
            st,
            sr,
            paramsUtil.getUndefinedValue(),
            layParamsMap
        )
        addView(searchRl)

        // The shaded card fills searchRl and is added first, so the icon and hint draw on top of
        // it.
        csv = ConnerShaderView(
            context,
            paramsUtil.scaleHeight(8f),
            paramsUtil.scaleHeight(5f),
            Color.parseColor("#39000000"), 0, Color.parseColor("#ffffffff"), 0f, 0f
        )
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeRelative(),csv,paramsUtil.getMatchParent(),
            paramsUtil.getMatchParent(),
            paramsUtil.getUndefinedValue(),paramsUtil.getUndefinedValue()
        );
        searchRl.addView(csv)

        val imgCamera = BaseImageView(mContext)
        var params = RelativeLayout.LayoutParams(
            paramsUtil.scaleHeight(41f).toInt(),
            paramsUtil.scaleHeight(41f).toInt()
        )
        params.addRule(RelativeLayout.CENTER_VERTICAL)
        params.leftMargin = paramsUtil.scaleWidth(38f).toInt()
        imgCamera.layoutParams = params
        imgCamera.setImageResource(R.drawable.dd_main_sousuo)
        searchRl.addView(imgCamera)

        var textSearch = BaseTextView(mContext)
        params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // Left margin = icon size 41 + icon margin 38 + gap 20, so the hint starts 20 units to the
        // right of the magnifier icon (99 units in total at scale 1).
        params.leftMargin =
            paramsUtil.scaleHeight(41f).toInt() + paramsUtil.scaleWidth(38f).toInt() + paramsUtil.scaleWidth(
                20f
            ).toInt()
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        textSearch.layoutParams = params
        paramsUtil.setScaledTextStyle(textSearch, resources.getColor(R.color.main_CCCCCC), 34f)
        textSearch.text = resources.getString(R.string.msg_title_search_hint)
        searchRl.addView(textSearch)

        // The whole card is the tap target and the hint is a plain label, so search input happens
        // on the routed screen.
        searchRl.setOnClickListener { v ->
            openSearch(v)
        }
    }

    fun initView(mContext: Context) {
        this.mContext = mContext
        val paramsUtil = ParamsUtil.getLazyInstance()
        val layParamsMap = HashMap<Int, Int>()

        initTitleBar(paramsUtil, layParamsMap)

        initSearchBar(paramsUtil, layParamsMap)

        rv = MsgRecycleView(mContext)
        rv.overScrollMode = View.OVER_SCROLL_NEVER
        // The map is still empty here; only the refresh layout below receives the BELOW rule.
        paramsUtil.setRelativeRulesOnly(
            rv,
            paramsUtil.getMatchParent(),
            paramsUtil.getMatchParent(),
            layParamsMap
        )

        klm =
            KLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rv.layoutManager = klm
        adp = FragMainFixMsgAdp(mContext)
        rv.adapter = adp

        refreshRoot = DuoRefreshLayout(mContext)
        refreshRoot.id = refreshRoot.hashCode()
        // The list is handed to the refresh layout as its content instead of being added to this
        // view directly.
        refreshRoot.setContentView(rv)
        // The first key written into the map places the refresh area under the card; with scale 1
        // that starts at 160 + 100 = 260 units.
        layParamsMap[RelativeLayout.BELOW] = searchRl.id
        paramsUtil.setRelativeRulesOnly(
            refreshRoot,
            paramsUtil.getMatchParent(),
            paramsUtil.getMatchParent(),
            layParamsMap
        )
        refreshRoot.setNoDataTextOne("暂无消息")
        refreshRoot.setNoDataBackground(Color.WHITE)
        refreshRoot.setNoDataTextOneColor(ThemeColors.getColorTextGray())
        addView(refreshRoot)

        // Starts in the content state; the no-data text and colours set above only apply if the
        // refresh layout switches to its empty state later.
        refreshRoot.showContent()

    }

    fun setNoReadTv(noReaded : Int) {
        // The check makes a call a no-op if msgNumTv has not been assigned yet.
        if(this::msgNumTv.isInitialized) {
            // For example, 5 gives " 5 " followed by the label, while 0 or a negative count clears
            // the text entirely, including the default label set in initTitleBar.
            if(noReaded > 0) {
                msgNumTv.text = " " + noReaded + " " + resources.getString(R.string.msg_title_msg_num)
            } else {
                msgNumTv.text = ""
            }
        }
    }
}
