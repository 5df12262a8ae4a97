/*
 * Stacks a caller-supplied content view and a full-size NoDataView in one RelativeLayout and
 * switches which of the two is visible. The NoDataView is created in init, so it exists before any
 * content does. setContentView later inserts content beneath it and switches to it. showContent
 * and showNoData flip the two visibilities, and the remaining setters forward text, colors, image
 * and the button listener to whichever NoDataView is current.
 */
package com.valtarex.views.smartrefresh

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.NoDataView

open class DuoRefreshContent: RelativeLayout {

    /**
     * Created in init and replaced only through setNoDataV; every styling setter reaches whatever
     * view this field holds at the time of the call.
     */
    private var noDataView: NoDataView
    private var contentView: ViewGroup? = null

    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    init{
        val paramsUtil = ParamsUtil.getInstance()
        noDataView = NoDataView(context).let {
            it.id = it.hashCode()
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
    }

    /**
     * Does nothing while no content view has been set, so the empty view stays visible until
     * setContentView runs.
     */
    fun showContent(){
        contentView?.apply{
            visibility = VISIBLE
            noDataView.visibility = GONE
        }
    }

    /**
     * Unlike showContent, this works with no content set, since the empty view is shown either
     * way.
     */
    fun showNoData(){
        noDataView.visibility = VISIBLE
        contentView?.apply{
            visibility = GONE
        }
    }

    // The name some screens call showNoData by.
    fun showEmpty() = showNoData()

    fun setContentView(contentView: ViewGroup){
        // Removing the previous content first keeps at most one content child in this layout.
        this.contentView?.let{removeView(it)}
        this.contentView = contentView
        this.contentView?.let{
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            it.layoutParams = layoutParams
            // Index 0 puts the content under the empty view in drawing order, because later
            // children draw on top.
            addView(it, 0)
            showContent()
        }
    }

    fun setNoDataBackground(color: Int){
        noDataView.setBackgroundColor(color)
    }

    fun setNoDataBtn(text: String){
        noDataView.setNoDataBtnText(text)
    }

    fun setNoDataImageRes(@DrawableRes id: Int){
        noDataView.setImageResource(id)
    }

    fun setNoDataTextOne(text: String){
        noDataView.setNoDataOneText(text)
    }

    fun setNoDataTextOneColor(color: Int){
        noDataView.setNoDataOneColor(color)
    }

    fun setNoDataTextTwo(text: String){
        noDataView.setNoDataTwoText(text)
    }

    fun setNoDataTextTwoColor(color: Int){
        noDataView.setNoDataTwoColor(color)
    }

    fun setNoDataOneSize(size: Float){
        noDataView.setNoDataOneSize(size)
    }

    fun setonBtnClickListener(onBtnClickListener: NoDataView.OnBtnClickListener){
        noDataView.setOnBtnClickListener(onBtnClickListener)
    }

    fun getNoDataV(): NoDataView{
        return noDataView
    }

    fun setNoDataV(noDataV: NoDataView){
        // The new view goes to the end of the child list, on top, with its own layout params, or
        // RelativeLayout's wrap-content defaults if it has none; styling applied earlier to the
        // old view is not carried over.
        removeView(noDataView)
        noDataView = noDataV
        addView(noDataV)
    }

}
