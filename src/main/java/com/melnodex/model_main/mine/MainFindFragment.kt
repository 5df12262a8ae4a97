/*
 * Builds a titled card and a pull-to-refresh list entirely in code, then attaches an adapter and a
 * load-more handler. createPlaceholderView creates the whole view tree and keeps rootRefresh,
 * rvContent and noData in lateinit fields. initViews and loadData read those fields, so they must
 * run after createPlaceholderView or they throw. Load-more is answered by a timer that ends the
 * loading state after 500 ms without fetching anything, and refresh does nothing.
 */
package com.melnodex.model_main.mine

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.valtarex.ColorPalette
import com.valtarex.baseview.BaseScanFragment
import com.valtarex.decoration.ItemDividerDecoration
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.NoDataView
import com.dorlelor.views.view_common.RefreshRootLayout
import com.melnodex.model_main.R
import com.melnodex.model_main.adapter.MainLiveAdapter
import com.zalrabex.billing.utils.Dimens

/**
 * 发现
 */
class MainFindFragment : BaseScanFragment() {

    private lateinit var rootRefresh: RefreshRootLayout
    private lateinit var rvContent: RecyclerView
    private val layoutHelper = ParamsUtil.getInstanceLazy()
    private lateinit var noData: NoDataView
    private lateinit var fragMainFindAdp: MainLiveAdapter

    /**
     * Returns 0 because the view tree comes from createPlaceholderView instead of a layout
     * resource.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun createPlaceholderView(): View? {
        val viewUtil = CreateViewUtil.getInstanceLazy()
        // The root is a vertical layout. The card with its divider and title sits on top, and the
        // refresh area fills the rest.
        val v = viewUtil.createVerticalLayout(hostActivity)

        val cardLayout = LinearLayout(hostActivity)
        cardLayout.id = cardLayout.hashCode()
        cardLayout.setBackgroundColor(ColorPalette.getColorCardBackground())
        cardLayout.orientation = LinearLayout.VERTICAL
        val glp = layoutHelper.modeRelative
        layoutHelper.applyLayout(glp, cardLayout, layoutHelper.matchParent, layoutHelper.wrapContent, layoutHelper.noMargin, layoutHelper.noMargin)
        v.addView(cardLayout)

        val divider = View(hostActivity)
        layoutHelper.applyLayout(layoutHelper.modeLinear, divider,
                layoutHelper.matchParent, Dimens.dividerHeight,
                layoutHelper.noMargin, layoutHelper.noMargin
        )
        divider.id = divider.hashCode()
        cardLayout.addView(divider)

        // Text size scales from 36f and the row height below from 88f, both through the same
        // helper used for every dimension here.
        val titleText = viewUtil.createSingleLineText(hostActivity, ColorPalette.getColorBlueGray(), layoutHelper.scaleHeight(36f), TextUtils.TruncateAt.END)
        layoutHelper.applyLayout(
                layoutHelper.modeLinear, titleText,
                layoutHelper.matchParent, layoutHelper.scaleHeightInt(88f),
                layoutHelper.noMargin, layoutHelper.noMargin
        )
        titleText.gravity = Gravity.CENTER
        titleText.text = hostActivity.getString(R.string.btm_fourth_item_name)
        cardLayout.addView(titleText)

        rootRefresh = RefreshRootLayout(hostActivity)
        rootRefresh.id = rootRefresh.hashCode()
        val llp = layoutHelper.modeLinear
        layoutHelper.applyLayout(llp, rootRefresh, layoutHelper.matchParent, layoutHelper.matchParent, layoutHelper.noMargin, layoutHelper.noMargin)
        v.addView(rootRefresh)
        // Pull-to-load is switched off here, although loadData still installs a load-more
        // listener.
        rootRefresh.setPullLoadEnable(false)
        // rlInPull holds both rvContent and noData at full size in one RelativeLayout, so the
        // no-data view occupies the same area as the list.
        val rlInPull = viewUtil.createRelativeLayout(hostActivity)
        val plp = layoutHelper.modePlain
        layoutHelper.applyLayout(plp, rlInPull, layoutHelper.matchParent, layoutHelper.matchParent, layoutHelper.noMargin, layoutHelper.noMargin)
        rootRefresh.addView(rlInPull)
        rvContent = RecyclerView(hostActivity)
        rvContent.id = rvContent.hashCode()
        rvContent.overScrollMode = View.OVER_SCROLL_NEVER
        val rlp = layoutHelper.modeRelative
        layoutHelper.applyLayout(rlp, rvContent, layoutHelper.matchParent, layoutHelper.matchParent, layoutHelper.noMargin, layoutHelper.noMargin)
        rlInPull.addView(rvContent)

        rvContent.layoutManager = LinearLayoutManager(hostActivity)
        noData = NoDataView(hostActivity)
        noData.id = noData.hashCode()
        val rlp1 = layoutHelper.modeRelative
        layoutHelper.applyLayout(rlp1, noData, layoutHelper.matchParent, layoutHelper.matchParent, layoutHelper.noMargin, layoutHelper.noMargin)
        rlInPull.addView(noData)
        // Starts hidden so the list is what shows at first.
        noData.visibility = View.GONE
        return v
    }

    override fun initParams() {
        setUserVisible(true)
    }


    override fun initViews(view: View, savedInstanceState: Bundle?) {
        fragMainFindAdp = MainLiveAdapter(hostActivity)
        rvContent.adapter = fragMainFindAdp
        // The gap between items comes from this decoration, with its size scaled from 20f like the
        // other dimensions.
        val divider = ItemDividerDecoration(4294506744.toInt(), false, false, false, true, layoutHelper.scaleHeightInt(20f), false)
        rvContent.addItemDecoration(divider)
    }

    override fun loadData() {
        rootRefresh.setOnLoadingListener(object : RefreshRootLayout.OnLoadingListener {
            override fun onLoadMore() {
                // Posting on rootRefresh queues DelayedReloadTask on that view's UI thread. It
                // ends the load-more state half a second later and loads nothing.
                rootRefresh.postDelayed(DelayedReloadTask(rootRefresh), 500)
            }

            // Pull-to-refresh is accepted but has no effect.
            override fun onRefresh() {}
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
