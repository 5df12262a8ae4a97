package com.valtarex.views.smartrefresh

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.NoDataView
import com.valtarex.views.smartrefresh.b.d_2
import com.valtarex.views.smartrefresh.constant.b_2
import com.valtarex.views.smartrefresh.footer.ClassicsFooter

/**
 * Wraps a SmartRefreshLayout that holds a DuoRefreshHeader, a ClassicsFooter and a
 * DuoRefreshContent. All public calls delegate to one of these.
 */
open class DuoRefreshLayout: RelativeLayout {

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
            it.J(true)
            it.K(false)
            it.C(true)
            it.E(false)
            it.b(true)
            val header = DuoRefreshHeader(context)
            // The header height here matches the height DuoRefreshHeader gives itself.
            it.T(header, RelativeLayout.LayoutParams.MATCH_PARENT, paramsUtil.getHeightPx(100f))
            it.Q(
                ClassicsFooter(context)
                .v(b_2.a)
                .u(0)
                .t(0))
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
        // The parent of this view is refreshLayout, not this RelativeLayout. For that reason it
        // takes TYPE_PLAIN params instead of TYPE_RELATIVE.
        content = DuoRefreshContent(context).let{
            it.id = it.hashCode()
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.TYPE_PLAIN,
                it,
                paramsUtil.MATCH_PARENT,
                paramsUtil.MATCH_PARENT,
                paramsUtil.DEFAULT_MARGIN,
                paramsUtil.DEFAULT_MARGIN
            )
            refreshLayout.addView(it)
            it
        }
    }

    fun setRefreshEnable(enableRefresh: Boolean){
        refreshLayout.I(enableRefresh)
    }

    fun setLoadMoreEnable(enableLoadMore: Boolean){
        refreshLayout.D(enableLoadMore)
    }

    fun setRefreshListener(listener: d_2){
        refreshLayout.N(listener)
    }

    fun setLoadMoreListener(listener: com.valtarex.views.smartrefresh.b.b_2){
        refreshLayout.M(listener)
    }

    fun finishRefresh(){
        refreshLayout.r()
    }

    fun finishLoadMore(){
        refreshLayout.o()
    }

    /**
     * s is called before B. Keep this order.
     */
    fun autoRefresh(){
        refreshLayout.s()
        refreshLayout.B()
    }

    fun showContent(){
        content.showContent()
    }

    /**
     * The no-data view is shown inside refreshLayout, and it shows even when no content view has
     * been set.
     */
    fun showNoData(){
        content.showNoData()
    }

    fun resetNoMoreData(){
        refreshLayout.l()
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

    /**
     * This replaces any earlier content view and makes the new one visible.
     */
    fun setContentView(contentView: ViewGroup){
        content.setContentView(contentView)
    }

    /**
     * F and G always receive the same flag, so this one switch sets both.
     */
    fun setOverScroll(enable: Boolean){
        refreshLayout.F(enable)
        refreshLayout.G(enable)
    }
}
