/*
 * Builds a message screen as a vertical stack: a header holding a title, a count, an icon, a
 * square and a search bar, above a MsgRecycleView fed by MainMsgAdapter2. As a nested-scrolling
 * parent it takes the list's vertical drags in onNestedPreScroll and spends them shrinking or
 * growing the header. It does this by moving the search bar's top margin between sStartY and sEndY
 * and passing the resulting 0..1 progress to applyScrollProgress. A scroll listener on the list
 * gates this through canMoveTop, which becomes true when item 0 is fully visible. On a fling,
 * onNestedPreFling snaps the header fully open or closed according to the sign of the last drag,
 * kept in touchDirection.
 */
package com.melnodex.model_main.views

import android.content.Context
import android.graphics.Color
import androidx.core.view.NestedScrollingParent
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.OverScroller
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.KLinearLayoutManager
import com.melnodex.model_main.R
import com.melnodex.model_main.adapter.MainMsgAdapter2
import com.melnodex.model_message.views.MsgRecycleView
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.CommonUtils
import com.quanebex.baselibray.views.ConnerShaderView
import kotlin.math.abs

/**
 * Every constructor runs initView, so all lateinit views and geometry fields are set before any
 * nested-scroll callback reads them.
 */
class MainMsgLayout: BaseLinearLayout ,NestedScrollingParent{
    lateinit var titleRl:BaseRelativeLayout
    lateinit var msgNameTv:BaseTextView
    lateinit var msgNumTv:BaseTextView
    lateinit var scanIv:BaseImageView
    lateinit var searchRl:BaseRelativeLayout
    lateinit  var  csv: ConnerShaderView
    lateinit var  rv:MsgRecycleView
    lateinit var  klm:KLinearLayoutManager
    private var  scroller:OverScroller? = null
    lateinit var adp:MainMsgAdapter2
    private var touchSlop:Int = 0
    /**
     * Upper bound used only by scrollTo, which clamps y to 0..topHeight.
     */
    var topHeight = 500
    /**
     * Header geometry filled in initView. topSHeight is the expanded header height. sStartY and
     * sEndY are the bar's top margin when expanded and collapsed, and sMoveH is the travel between
     * them. sStartR is the side margin, changeR is the extra right margin at full collapse,
     * sStartH is the expanded bar height, and changeH is the height lost at full collapse.
     */
    var topSHeight = 0
    var sStartY = 0
    var sEndY = 0
    var sMoveH = 0
    var sStartR = 0
    var changeR =0
    var sStartH  = 0
    var changeH = 0
    internal var mTopViewHeight = 100
    private var  maxFlingVelocity:Int = 0
    private var minFlingVelocity:Int =0
    constructor(context:Context):super(context){
        initView(context)
    }
    constructor(context: Context,attributeSet:AttributeSet?):super(context,attributeSet){
        initView(context)
    }
    constructor(context:Context,attributeSet: AttributeSet?,def:Int):super(context,attributeSet,def){
        initView(context)
    }
    /**
     * Creates the whole view tree in code; every size and margin comes from mParams scaling, so
     * pixel values follow ParamsUtil rather than XML.
     */
    fun initView(mContext: Context){
        orientation = VERTICAL
        scroller = OverScroller(mContext)
        val configuration = ViewConfiguration.get(mContext)
        touchSlop =configuration.scaledTouchSlop
        maxFlingVelocity = ViewConfiguration.get(mContext).scaledMaximumFlingVelocity
        minFlingVelocity  = ViewConfiguration.get(mContext).scaledMinimumFlingVelocity
        val  mParams = ParamsUtil.getModePlain()
        topSHeight = mParams.scaleHeight(298f).toInt()
        titleRl = BaseRelativeLayout(mContext)
        val linearLayoutParams = mParams.getModeLinear()
        mParams.applyLayout(linearLayoutParams,titleRl,mParams.getMatchParent(),topSHeight,mParams.getNoMargin(),mParams.getNoMargin())
        addView(titleRl)
        val newLl = BaseLinearLayout(mContext)
        newLl.orientation = LinearLayout.HORIZONTAL
        val rlParams = mParams.getModeRelative()
        mParams.p1ZoomY(rlParams,newLl,mParams.getWrapContent(),80,30,40)
        titleRl.addView(newLl)
        msgNameTv = BaseTextView(mContext)
        val nameParams = mParams.getModeLinear()
        mParams.p1ZoomY(nameParams,msgNameTv,mParams.getWrapContent(),mParams.getMatchParent(),mParams.getNoMargin(),mParams.getNoMargin())
        mParams.setTextStyleScaled(msgNameTv,resources.getColor(R.color.main_505050),62f)
        msgNameTv.text = resources.getString(R.string.msg_title_msg_tag)
        msgNameTv.gravity = Gravity.CENTER
        newLl.addView(msgNameTv)
        msgNumTv = BaseTextView(mContext)
        val numParams = mParams.getModeLinear()
        mParams.p1ZoomY(numParams,msgNumTv,mParams.getWrapContent(),mParams.getMatchParent(),20,mParams.getNoMargin())
        mParams.setTextStyleScaled(msgNumTv,resources.getColor(R.color.main_9B9BA5),34f)
        msgNumTv.text = resources.getString(R.string.msg_title_msg_num)
        msgNumTv.gravity = Gravity.CENTER
        newLl.addView(msgNumTv)
        scanIv = BaseImageView(mContext)
        val imgParams = RelativeLayout.LayoutParams(mParams.scaleHeight(40f).toInt(), mParams.scaleHeight(40f).toInt())
        imgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE)
        imgParams.rightMargin = mParams.scaleWidth(70f).toInt()+mParams.scaleHeight(80f).toInt()
        imgParams.topMargin = mParams.scaleHeight(60f).toInt()
        scanIv.layoutParams = imgParams
        scanIv.setImageResource(R.drawable.dd_main_sousuo)
        titleRl.addView(scanIv)
        val et = BaseImageView(mContext)
        val etParams = RelativeLayout.LayoutParams(mParams.scaleHeight(80f).toInt(),mParams.scaleHeight(80f).toInt())
        etParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE)
        etParams.rightMargin = mParams.scaleWidth(30f).toInt()
        etParams.topMargin = mParams.scaleHeight(40f).toInt()
        et.layoutParams = etParams
        et.setBackgroundColor((CommonUtils.randomColor()))
        titleRl.addView(et)
        // With scaled values of 165 and 35, sMoveH is 130, the distance the bar travels between
        // expanded and collapsed.
        sStartY = mParams.scaleHeight(165f).toInt()

        sEndY = mParams.scaleHeight(35f).toInt()
        sMoveH  = sStartY - sEndY
        sStartR = mParams.scaleWidth(30f).toInt()-mParams.scaleHeight(5f).toInt()
        changeR = mParams.scaleHeight(80f).toInt()+mParams.scaleWidth(40f).toInt()
        sStartH = mParams.scaleHeight(108f).toInt()
        changeH = mParams.scaleHeight(18f).toInt()
        // The bar starts in the expanded state (side margins sStartR, top sStartY, height
        // sStartH), which is the same layout expandHeader restores.
        searchRl = BaseRelativeLayout(mContext)
        val searchParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,sStartH)
        searchParams.leftMargin = sStartR
        searchParams.rightMargin = sStartR
        searchParams.topMargin = sStartY

        searchRl.layoutParams = searchParams
        titleRl.addView(searchRl)
        csv =  ConnerShaderView(context,mParams.scaleHeight(8f),mParams.scaleHeight(5f),Color.parseColor("#39000000"),0,Color.parseColor("#ffffffff"),0f,0f)
        val bnvRelativeParams = mParams.getModeRelative()
        mParams.applyLayout(bnvRelativeParams,csv,mParams.getMatchParent(),mParams.getMatchParent(),mParams.getNoMargin(),mParams.getNoMargin())
        searchRl.addView(csv)
        val searchIv = BaseImageView(mContext)
        val searchIvParams = RelativeLayout.LayoutParams(mParams.scaleHeight(41f).toInt(), mParams.scaleHeight(41f).toInt())
        searchIvParams.addRule(RelativeLayout.CENTER_VERTICAL)
        searchIvParams.leftMargin = mParams.scaleWidth(38f).toInt()
        searchIv.layoutParams = searchIvParams
        searchIv.setImageResource(R.drawable.dd_main_sousuo)
        searchRl.addView(searchIv)
        val tvName = BaseTextView(mContext)
        val tvNameParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        tvNameParams.leftMargin = mParams.scaleHeight(41f).toInt()+mParams.scaleWidth(38f).toInt()+mParams.scaleWidth(20f).toInt()
        tvNameParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE)
        tvName.layoutParams = tvNameParams
        mParams.setTextStyleScaled(tvName,resources.getColor(R.color.main_CCCCCC),34f)
        tvName.text = resources.getString(R.string.msg_title_search_hint)
        searchRl.addView(tvName)
        // MATCH_PARENT inside the vertical LinearLayout gives the list whatever height titleRl
        // leaves, so shrinking titleRl enlarges the list.
        rv = MsgRecycleView(mContext)
        val rvParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        rv.layoutParams = rvParams
        klm = KLinearLayoutManager(context,OrientationHelper.VERTICAL,false)
        rv.layoutManager = klm
        adp = MainMsgAdapter2(mContext)
        rv.adapter = adp
        addView(rv)
        rv.addOnScrollListener(object :RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val p = klm.findFirstCompletelyVisibleItemPosition()
                Logger.logInfo("p===" + p +"status"+newState)
                // States 0 and 1 are RecyclerView's idle and dragging; settling (2) leaves the
                // flag unchanged. The flag is cleared first, so it ends true only when item 0 is
                // fully visible; findFirstCompletelyVisibleItemPosition returns -1 when no item
                // qualifies.
                if (newState == 1 || newState == 0) {
                    canMoveTop = false
                    if (p == 0) {
                        canMoveTop = true
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val p = klm.findFirstCompletelyVisibleItemPosition()
                Logger.logInfo("第一次有数据加入时会调用$p")
                // This path can set the flag but never clears it; clearing waits for the next idle
                // or dragging state change.
                if (p == 0) {
                    canMoveTop = true
                }
            }
        }
        )
        searchRl.setOnClickListener(SearchClickListener)
        et.setOnClickListener(MineClickListener)
    }
    /**
     * Stateless shared listener that opens the search route through ARouter; it ignores the
     * clicked view.
     */
    internal object SearchClickListener:OnClickListener{
        override fun onClick(v: View?) {
            ARouter.getInstance().build("/msg/search").navigation()
        }
    }
    /**
     * Same pattern for the square in the header's top-right corner, opening the mine route.
     */
    internal object MineClickListener:OnClickListener {
        override fun onClick(v: View?) {
            ARouter.getInstance().build("/mine/mine").navigation()
        }
    }
    var  canMoveTop:Boolean = false
    /**
     * Direction counter clamped to -3..3 and reset at the start of every nested gesture; the
     * header only follows the drag once the counter passes 2 or -2.
     */
    var  typeOra:Int = 0
    var  touchDirection = 0
    /**
     * Accepts every nested scroll whatever the axes, so each drag from the list reaches
     * onNestedPreScroll.
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int): Boolean {
        return true
    }

    /**
     * Resetting here makes every new gesture build up three same-direction steps before the header
     * moves.
     */
    override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {
        typeOra = 0
    }

    override fun onStopNestedScroll(target: View) {
    }
    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {
    }

    /**
     * The bar's current top margin stands for the header position; nTop is where it would land
     * after this step, so a positive dy moves it toward sEndY (collapse) and a negative dy toward
     * sStartY.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        val rlparams:RelativeLayout.LayoutParams = searchRl.layoutParams as RelativeLayout.LayoutParams
        val llparams:LinearLayout.LayoutParams = titleRl.layoutParams as LinearLayout.LayoutParams
        val curTop = rlparams.topMargin
        val nTop = curTop-dy
        Logger.logInfo("当前我要消耗滑动"+nTop+"curTop"+curTop+"dy"+dy+"se"+sEndY+"ss"+sStartY+
        "touchslop"+touchSlop+"方向"+nestedScrollAxes+"是否可以滑动"+canMoveTop)
        if(canMoveTop) {
            // Outside the bar's range, or while canMoveTop is false, nothing is consumed and the
            // list scrolls normally.
            if((curTop in sEndY..sStartY) ){
                if(nTop in sEndY..sStartY){
                    touchDirection = dy
                    // Three dy > 0 steps take typeOra through 1, 2 and 3, and only the third moves
                    // the header. After that, a reversal from 3 needs six dy < 0 steps (2, 1, 0,
                    // -1, -2, -3) before the header follows again.
                    if(dy>0){
                        typeOra += 1
                        if(typeOra>3) typeOra = 3
                    }else if(dy<0){
                        typeOra -= 1
                        if(typeOra<(-3)) typeOra = -3
                    }
                    if(typeOra>2||typeOra<(-2)) {
                        touchDirection = dy
                        // Progress is 1 at sStartY and 0 at sEndY; with nTop 100, sEndY 35 and
                        // sMoveH 130 it is 65/130 = 0.5.
                        applyScrollProgress((nTop - sEndY).toFloat() / sMoveH, rlparams, llparams)
                    }
                    // The whole dy is taken from the list even on steps where the counter held the
                    // header still, so the list does not scroll during those steps either.
                    consumed[1]= dy
                }else if(nTop>sStartY){
                    // The drag would push past full expansion. Here curTop <= sStartY, so curCha
                    // <= 0. With curTop 150, sStartY 165 and dy -30: nTop is 180, curCha is -15,
                    // mDx is -15, and consumed[1] becomes -15.
                    val curCha = curTop-sStartY//当前距离停留位置的距离
                    val mDx = dy-curCha//除去当前停留位置消耗剩余的距离

                    Logger.logInfo("当前预计顶部高度"+nTop+"最大高"+sStartY+"当前距离"+curTop+"预计移动的位移"+dy+"需要消耗的位移"+curCha+"剩余的位移"+mDx)
                    // When curTop already equals sStartY, curCha is 0 and nothing is consumed, so
                    // the list gets the entire drag.
                    if(curCha!=0){
                        applyScrollProgress(1f, rlparams, llparams)
                        consumed[1]= curCha

                    }
                }else{
                    // The drag would pass full collapse, so the header snaps to progress 0. With
                    // curTop 40, sEndY 35 and dy 20: curCha is 5, mDx is 15, and consumed[1]
                    // becomes 5.
                    val curCha = curTop-sEndY//当前距离停留位置的距离
                    val mDx = dy-curCha//除去当前停留位置消耗剩余的距离

                    Logger.logInfo("当前预计顶部高度"+nTop+"最小高"+sEndY+"当前距离"+curTop+"预计移动的位移"+dy+"需要消耗的位移"+curCha+"剩余的位移"+mDx)
                    // Likewise, when the bar already sits at sEndY, nothing is consumed and the
                    // list scrolls.
                    if(curCha!=0){
                        applyScrollProgress(0f, rlparams, llparams)
                        consumed[1]= curCha
                    }
                }
            }
        }

        // Runs after this view's share has been written to consumed.
        super.onNestedPreScroll(target, dx, dy, consumed)
    }

    /**
     * Returning false leaves the fling to the list itself.
     */
    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        Logger.logInfo("子控件快速滑动"+velocityY)
        return false
    }

    /**
     * Before the list flings, a header that is not fully collapsed is snapped to an end state, and
     * the fling is withheld from the list.
     */
    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        val topParams:RelativeLayout.LayoutParams = searchRl.layoutParams as RelativeLayout.LayoutParams
        Logger.logInfo("正在快速滑动中" + velocityY+"技术"+topParams.topMargin+"方向"+touchDirection)
        // Fully collapsed: return false so the list performs the fling.
        if(topParams.topMargin == sEndY){
         return false
        }else{
            // snap the header according to the last drag direction
            if(touchDirection>0){
                // Posted so the layout change runs on the UI thread after this callback returns.
                post(object :Runnable{
                    override fun run() {
                        collapseHeader()
                    }

                })
            }else if(touchDirection<0){
                post(object :Runnable{
                    override fun run() {
                        expandHeader()
                    }

                })
            }
            // Consumes the fling even when touchDirection is 0 and no snap was posted.
            return true
        }
    }
    override fun getNestedScrollAxes(): Int {
        return 0
    }

    protected override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Clamps y to 0..topHeight; for example, 600 becomes 500 with the default topHeight. super is
     * only called when the clamped value differs from scrollY.
     */
    override fun scrollTo(x: Int, y: Int) {
        var newY = y
        if (y < 0) {
            newY = 0
        }
        if (y > topHeight) {
            newY = topHeight
        }
        if (newY != scrollY) {
            super.scrollTo(x, newY)
        }
    }

    /**
     * Each frame in which the OverScroller still has an offset, this applies its current y through
     * the clamping scrollTo and invalidates to request the next frame.
     */
    override fun computeScroll() {
        super.computeScroll()
        if (scroller!!.computeScrollOffset()) {
            scrollTo(0, scroller!!.currY)
            invalidate()
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
    }

    protected override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * Gives the same layout as applyScrollProgress at pg 0, except that leftMargin is also reset
     * to sStartR. titleRl ends sMoveH shorter than topSHeight.
     */
    fun collapseHeader() {
        msgNameTv.alpha = 0f
        msgNumTv.alpha = 0f
        scanIv.alpha = 0f
        val rlparams:RelativeLayout.LayoutParams = searchRl.layoutParams as RelativeLayout.LayoutParams
        rlparams.leftMargin = sStartR
        rlparams.rightMargin = sStartR+changeR
        rlparams.topMargin = sEndY
        rlparams.height = sStartH-changeH
        searchRl.layoutParams = rlparams
        val llparams:LinearLayout.LayoutParams = titleRl.layoutParams as LinearLayout.LayoutParams
        llparams.height = topSHeight - sMoveH
        titleRl.layoutParams = llparams
    }

    /**
     * Gives the same layout as applyScrollProgress at pg 1, and also resets leftMargin; this is
     * the state initView builds.
     */
    fun expandHeader() {
        msgNameTv.alpha = 1f
        msgNumTv.alpha = 1f
        scanIv.alpha = 1f
        val rlparams:RelativeLayout.LayoutParams = searchRl.layoutParams as RelativeLayout.LayoutParams
        rlparams.leftMargin = sStartR
        rlparams.rightMargin = sStartR
        rlparams.topMargin = sStartY
        rlparams.height = sStartH
        searchRl.layoutParams = rlparams
        val llparams:LinearLayout.LayoutParams = titleRl.layoutParams as LinearLayout.LayoutParams
        llparams.height = topSHeight
        titleRl.layoutParams = llparams
    }

    /**
     * Interpolates the header linearly, with pg 1 fully expanded and pg 0 fully collapsed. Taking
     * pg 0.5, sMoveH 130 and sEndY 35: top is 100, the three views get alpha 0.5, the right margin
     * grows by half of changeR, the bar loses half of changeH, and titleRl shrinks by 65.
     */
    fun applyScrollProgress(pg:Float,scrollAction:RelativeLayout.LayoutParams,scrollTitle:LinearLayout.LayoutParams){
        val  top = (sMoveH*pg+sEndY).toInt()
        msgNameTv.alpha = pg
        msgNumTv.alpha = pg
        scanIv.alpha = pg
        scrollAction.rightMargin = sStartR+(changeR*(1f-pg)).toInt()
        scrollAction.height = sStartH-(changeH*(1f-pg)).toInt()
        scrollAction.topMargin = top
        // Reassigning the params object makes the view request a new layout so the changed margins
        // and heights take effect.
        searchRl.layoutParams = scrollAction
        scrollTitle.height = topSHeight - (sMoveH*(1f-pg)).toInt()
        titleRl.layoutParams = scrollTitle
    }

}
