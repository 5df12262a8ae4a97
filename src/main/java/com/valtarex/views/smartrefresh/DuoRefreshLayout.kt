/*
 * Wraps a SmartRefreshLayout whose scrolling content is a DuoRefreshContent, so one view gives
 * pull-to-refresh, load-more and a switch between caller content and an empty-state view. init
 * builds the refresh layout with a DuoRefreshHeader and a ClassicsFooter, then nests the
 * DuoRefreshContent inside it as the library's content child. Refresh and load-more methods
 * forward to the SmartRefreshLayout, and content and empty-view methods forward to the
 * DuoRefreshContent, which owns the NoDataView.
 */
package com.valtarex.views.smartrefresh

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.NoDataView
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

open class DuoRefreshLayout: RelativeLayout {

    /**
     * The only child this view adds; it holds the header, the footer and the DuoRefreshContent.
     */
    private var refreshLayout: SmartRefreshLayout
    private var content: DuoRefreshContent

    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    init{
        val paramsUtil = ParamsUtil.getInstance()
        this.id = hashCode()
        refreshLayout = SmartRefreshLayout(context).let{
            it.id = it.hashCode()
            // Content scrolls after a load-more finishes but not after a refresh; load-more stays
            // off while the content does not fill the view, and it starts on its own when the list
            // reaches the bottom.
            it.setEnableScrollContentWhenLoaded(true)
            it.setEnableScrollContentWhenRefreshed(false)
            it.setEnableHeaderTranslationContent(true)
            it.setEnableLoadMoreWhenContentNotFull(false)
            it.setEnableAutoLoadMore(true)
            val header = DuoRefreshHeader(context)
            // The 100 height, scaled by getHeightPx, is the same value the header uses for its own
            // height and for its container.
            it.setRefreshHeader(header, RelativeLayout.LayoutParams.MATCH_PARENT, paramsUtil.getHeightPx(100f))
            it.setRefreshFooter(
                ClassicsFooter(context)
                .setSpinnerStyle(SpinnerStyle.Translate)
                .setPrimaryColor(0)
                .setAccentColor(0))
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.TYPE_RELATIVE,
                it,
                paramsUtil.MATCH_PARENT,
                paramsUtil.MATCH_PARENT,
                paramsUtil.DEFAULT_MARGIN,
                paramsUtil.DEFAULT_MARGIN
            )
            addView(it)
            it
        }
        content = DuoRefreshContent(context).let{
            it.id = it.hashCode()
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typePlain,
                it,
                paramsUtil.MATCH_PARENT,
                paramsUtil.MATCH_PARENT,
                paramsUtil.DEFAULT_MARGIN,
                paramsUtil.DEFAULT_MARGIN
            )
            // As a child of the refresh layout, this becomes the view that SmartRefreshLayout
            // moves under the header and footer.
            refreshLayout.addView(it)
            it
        }
    }

    fun setRefreshEnable(enableRefresh: Boolean){
        refreshLayout.setEnableRefresh(enableRefresh)
    }

    fun setLoadMoreEnable(enableLoadMore: Boolean){
        refreshLayout.setEnableLoadMore(enableLoadMore)
    }

    fun setRefreshListener(listener: OnRefreshListener){
        refreshLayout.setOnRefreshListener(listener)
    }

    fun setLoadMoreListener(listener: OnLoadMoreListener){
        refreshLayout.setOnLoadMoreListener(listener)
    }

    fun finishRefresh(){
        // Ends the load-more and marks that no more data is left, so the footer stops asking for
        // loads until autoRefresh here resets that flag.
        refreshLayout.finishLoadMoreWithNoMoreData()
    }

    fun finishLoadMore(){
        refreshLayout.finishLoadMore()
    }

    // The names the list screens call finishLoadMore and autoRefresh by.
    fun refresh() = finishLoadMore()

    fun finishAll() = autoRefresh()

    /**
     * finishRefresh is called before resetNoMoreData. Keep this order.
     */
    fun autoRefresh(){
        refreshLayout.finishRefresh()
        refreshLayout.resetNoMoreData()
    }

    fun showContent(){
        content.showContent()
    }

    fun showNoData(){
        content.showNoData()
    }

    fun resetNoMoreData(){
        // Starts a refresh on the refresh layout, which shows the header and calls the listener
        // set through setRefreshListener.
        refreshLayout.autoRefresh()
    }

    fun getNoDataV(): NoDataView{
        return content.getNoDataV()
    }

    fun setNoDataTextOne(text: String){
        content.setNoDataTextOne(text)
    }

    fun setNoDataBtn(text: String){
        content.setNoDataBtn(text)
    }

    fun setNoDataBackground(color: Int){
        content.setNoDataBackground(color)
    }

    fun setNoDataTextOneColor(color: Int){
        content.setNoDataTextOneColor(color)
    }

    fun setNoDataTextTwoColor(color: Int){
        content.setNoDataTextTwoColor(color)
    }

    fun setNoDataTextTwo(text: String){
        content.setNoDataTextTwo(text)
    }

    fun setNoDataImageRes(@DrawableRes id: Int){
        content.setNoDataImageRes(id)
    }

    fun setContentView(contentView: ViewGroup){
        content.setContentView(contentView)
    }

    /**
     * Over-scroll bounce and over-scroll drag always receive the same flag, so this one switch sets
     * both.
     */
    fun setOverScroll(enable: Boolean){
        refreshLayout.setEnableOverScrollBounce(enable)
        refreshLayout.setEnableOverScrollDrag(enable)
    }
}
