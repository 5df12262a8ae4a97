/*
 * Draws the pull-to-refresh header that SmartRefreshLayout moves along with the content. While the
 * pull is short it shows a LoadingPoint; once the pull reaches full height it shows the
 * refresh_logo image with a rotating image over it. The library reports drag progress to onMoving,
 * which picks one of the two modes through setLoadingStatus. That method also starts or cancels
 * the rotation animator, and onFinish switches back to the LoadingPoint mode. Both images sit in
 * one centered container, so hiding the container hides both, and the other RefreshHeader
 * callbacks are left empty.
 */
package com.valtarex.views.smartrefresh

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.valtarex.R
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.refresh.LoadingPoint
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class DuoRefreshHeader: RelativeLayout, RefreshHeader {

    /**
     * Turns rotateImage from 0 to 359 degrees each second and repeats until setLoadingStatus
     * cancels it.
     */
    private val rotateAnimator: ObjectAnimator
    private var loadingPoint: LoadingPoint
    private var container: RelativeLayout
    private var logoImage: AppCompatImageView
    private var rotateImage: AppCompatImageView

    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    init{
        val paramsUtil = ParamsUtil.getInstance()
        // One rule map for both views: the loading point also keeps the centering rule
        val rules = HashMap<Int, Int>()
        // This height matches the header height that DuoRefreshLayout passes to setRefreshHeader.
        setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, paramsUtil.getHeightPx(100f)))
        setBackgroundColor(Color.TRANSPARENT)
        container = RelativeLayout(context).let{
            it.id = it.hashCode()
            rules.put(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
            // The container is square, 100 scaled on both sides, and sits centered horizontally at
            // the top because no vertical rule has been added to the map yet.
            paramsUtil.setRelativeRulesOnly(it, paramsUtil.getHeightPx(100f), paramsUtil.getHeightPx(100f), rules)
            addView(it)
            it
        }
        logoImage = AppCompatImageView(context).let{
            it.id = it.hashCode()
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.TYPE_RELATIVE,
                it,
                paramsUtil.MATCH_PARENT,
                paramsUtil.MATCH_PARENT,
                paramsUtil.DEFAULT_MARGIN,
                paramsUtil.DEFAULT_MARGIN
            )
            it.setImageResource(R.drawable.refresh_logo)
            container.addView(it)
            it
        }
        rotateImage = AppCompatImageView(context).let{
            it.id = it.hashCode()
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.TYPE_RELATIVE,
                it,
                paramsUtil.MATCH_PARENT,
                paramsUtil.MATCH_PARENT,
                paramsUtil.DEFAULT_MARGIN,
                paramsUtil.DEFAULT_MARGIN
            )
            // Both images fill the container at the same position, so rotateImage turns over
            // refresh_logo.
            it.setImageResource(R.drawable.refresh_rotate)
            container.addView(it)
            it
        }
        loadingPoint = LoadingPoint(context).let{
            it.id = it.hashCode()
            rules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
            paramsUtil.setRelativeRulesOnly(it, paramsUtil.MATCH_PARENT,  paramsUtil.getHeightPx(100f), rules)
            addView(it)
            it
        }
        rotateAnimator = ObjectAnimator.ofFloat(rotateImage, "rotation", 0f, 359f).also{
            it.interpolator = LinearInterpolator()
            it.duration = 1000
            it.repeatCount = Animation.INFINITE
        }
    }

    override fun getView(): View {
        return this
    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
        // For example, a drag reported at percent 0.4 shows the LoadingPoint and passes it 0.4. At
        // 1.0 or above the LoadingPoint hides and the rotation runs, and dragging back below 1
        // cancels the rotation again.
        if(percent < 1){
            setLoadingStatus(false)
            loadingPoint.setPercent(percent)
        }else{
            setLoadingStatus(true)
        }
    }

    /**
     * true shows the rotating container and hides the LoadingPoint, and false does the reverse;
     * every call sets both visibilities, so the two modes never show together.
     */
    private fun setLoadingStatus(isLoading: Boolean){
        if(isLoading){
            container.visibility = VISIBLE
            loadingPoint.visibility = GONE
            // This runs on every onMoving call past 1, so the check keeps an already running rotation
            // from restarting at 0.
            if(!rotateAnimator.isStarted || !rotateAnimator.isRunning){
                rotateAnimator.start()
            }
        }else{
            container.visibility = GONE
            loadingPoint.visibility = VISIBLE
            // cancel leaves the image at its current angle, and the next start begins again at 0.
            if(rotateAnimator.isRunning){
                rotateAnimator.cancel()
            }
        }
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate moves the header down together with the content as it is pulled, instead of
        // leaving it fixed behind the content.
        return SpinnerStyle.Translate
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // Going back to the LoadingPoint mode stops the rotation when the refresh ends; the
        // returned 0 asks the library for no extra delay before the header closes.
        setLoadingStatus(false)
        return 0
    }

    override fun setPrimaryColors(vararg colors: Int) {

    }

    override fun onHorizontalDrag(percent: Float, offset: Int, height: Int) {

    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {

    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {

    }
}
