/*
 * Builds a vertically stacked screen entirely in code: a top block with a horizontal list, a
 * caption bar and an image, then white label/value rows, a course header, a tab strip, and a
 * ViewPager of CourseFragment pages. Construction runs initView, which creates each child in order
 * and ends with populateContent, so headAdp, mtlTab and vpMainShop are assigned before
 * populateContent uses them. Tab strip and pager stay in step through curSelectViewPn, and a
 * selection change calls refreshDemo on the chosen fragment. As a nested-scrolling parent it
 * accepts any nested scroll start and clamps its own vertical offset to 0..topHeight.
 */
package com.melnodex.model_teach.views

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.OverScroller
import android.widget.RelativeLayout
import androidx.core.view.NestedScrollingParent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.valtarex.R
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.HeadRecycleView
import com.valtarex.views.KLinearLayoutManager
import com.melnodex.model_teach.adapters.OSSmallHomeTopAdp
import com.melnodex.model_teach.fragments.CourseFragment
import com.melnodex.model_teach.models.OSAddPicModel
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.bl.view.tablayout.MTabLayout

class SchoolSmallHomeLayout(context: Context,manager: FragmentManager): BaseLinearLayout(context),NestedScrollingParent{
    /**
     * Created in initView; computeScroll dereferences it with !!, so it relies on init having run
     * initView first.
     */
    private var scroller:OverScroller?=null
    /**
     * Together with the two fling limits below, holds the density-scaled value read from
     * ViewConfiguration in initView.
     */
    private var touchSlop:Int = 0
    private var maxFlingVelocity: Int=0
    private var minFlingVelocity: Int=0
    /**
     * These three lateinit views are assigned in initView before populateContent runs; touching
     * them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var headAdp:OSSmallHomeTopAdp
    lateinit var mtlTab:MTabLayout
    lateinit var vpMainShop:ViewPager

    /**
     * Reset to 0 each time onNestedScrollAccepted is called.
     */
    var typeOra:Int = 0
    var touchDirection:Int=0
    /**
     * Upper bound for the vertical clamp in scrollTo; it equals the literal 500 passed as the top
     * block's height in initView.
     */
    var topHeight = 500
    internal var mTopViewHeight:Int=100
    /**
     * Cleared at the start of populateContent, while courseFramentList is not, so the fragment
     * list only grows; list index equals pager page index.
     */
    var tabNameList= ArrayList<String>()
    var courseFramentList = ArrayList<CourseFragment>()
    /**
     * Index of the selected page; both the page listener and the tab click listener write it, and
     * notifyCurrentFragment reads it.
     */
    var curSelectViewPn:Int=0
    var manager = manager

    init {
        initView(context)
    }

    /**
     * Returning 0 reports no active nested scroll axis, even though onStartNestedScroll accepts
     * every request.
     */
    override fun getNestedScrollAxes(): Int {
        return 0
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {

    }


    /**
     * Accepting every nested scroll lets onNestedScrollAccepted, onNestedPreScroll and
     * onNestedFling receive the child's events.
     */
    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean {
            return true
    }
    override fun onStopNestedScroll(child: View) {

    }
    /**
     * Each frame, while the scroller still yields an offset, its current Y goes through the
     * clamping scrollTo, and invalidate schedules the next frame; the loop ends once
     * computeScrollOffset returns false.
     */
    override fun computeScroll() {
        super.computeScroll()
        val scroller: OverScroller = scroller!!
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.currY)
            invalidate()
        }
    }



    /**
     * Fills placeholder data: 0..20 is inclusive, so the header list gets 21 models, and 0..10
     * gives 11 tab titles and 11 fragments, one fragment per title.
     */
    fun populateContent(){
        var arrs = ArrayList<OSAddPicModel>()
        for(i in 0..20){
            arrs.add(OSAddPicModel(i,"","机器人"+i,"第"+i+"句话"))
        }
        headAdp.setItems(arrs)
        tabNameList.clear()
        for(i in 0..10){
            tabNameList.add("类型"+i)
            courseFramentList.add(createCourseFragment())
        }
        mtlTab.setTitle(tabNameList)
        mtlTab.setSelectTab(0)
        // Pages are served straight from courseFramentList by position, so getCount tracks that
        // list's size.
        vpMainShop.adapter = object :FragmentPagerAdapter(manager){
            override fun getItem(position: Int): Fragment {
                return courseFramentList.get(position)
            }

            override fun getCount(): Int {
                return courseFramentList.size
            }

        }
        // onPageScrolled forwards the fractional offset so the tab strip can follow the swipe;
        // onPageSelected stores the new index before refreshing, because notifyCurrentFragment
        // reads curSelectViewPn.
        vpMainShop.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                mtlTab.onPageScrolled(position,positionOffset)
            }

            override fun onPageSelected(position: Int) {
                mtlTab.setSelectTab(position)
                curSelectViewPn=position
                notifyCurrentFragment()
            }
        })
        // A tab click moves the pager, and the current fragment is refreshed only when the clicked
        // index differs from the stored selection.
        mtlTab.setOnItemClickListener(object : MTabLayout.OnItemClickListener{
            override fun onItemClick(position: Int) {
                vpMainShop.setCurrentItem(position)
                if(position!=curSelectViewPn){
                    notifyCurrentFragment()
                }
                curSelectViewPn=position
            }

        })
    }

    /**
     * Appends one white horizontal row to p: a label of fixed width scaleHeight(170) and a value
     * text filling the rest. It returns the value view so a caller can change it later; initView
     * ignores the result.
     */
    fun addInfoRow(pu:ParamsUtil,p:BaseLinearLayout,text:String,contentTxt:String):BaseTextView{
        var llTemp = BaseLinearLayout(context)
        llTemp.orientation=LinearLayout.HORIZONTAL
        pu.setLinearLayoutParams(llTemp,pu.getMatchParent(),pu.getWrapContent(),pu.getUndefinedValue(),pu.getUndefinedValue(),pu.getUndefinedValue(),pu.getUndefinedValue())
        llTemp.setBackgroundColor(Color.WHITE)
        p.addView(llTemp)

        var btText = BaseTextView(context)
        pu.applyDefaultLayoutParams(pu.getTypeLinear(),btText,pu.scaleHeight(170f).toInt(),pu.getWrapContent(),pu.getUndefinedValue(),pu.getUndefinedValue())
        pu.setScaledTextStyle(btText,this.resources.getColor(R.color.color_50),34f)
        btText.text=text
        llTemp.addView(btText)

        var tv = BaseTextView(context)
        pu.applyDefaultLayoutParams(pu.getTypeLinear(),tv,pu.getMatchParent(),pu.getWrapContent(),pu.getUndefinedValue(),pu.getUndefinedValue())
        pu.setScaledTextStyle(tv,this.resources.getColor(R.color.color_50),28f)
        tv.text=contentTxt
        llTemp.addView(tv)

        return tv
    }

    /**
     * Adds children in display order, top block, info rows, course header, tabs, pager, because
     * LinearLayout stacks them vertically in the order they are added.
     */
    fun initView(mContext: Context){
        orientation=LinearLayout.VERTICAL
        scroller = OverScroller(mContext)
        touchSlop= ViewConfiguration.get(mContext).scaledTouchSlop
        maxFlingVelocity= ViewConfiguration.get(mContext).scaledMaximumFlingVelocity
        minFlingVelocity= ViewConfiguration.get(mContext).scaledMinimumFlingVelocity

        var pu = ParamsUtil.getLazyInstance()

        // One map is shared by both setRelativeRules calls and mutated with apply, so rules
        // accumulate: the caption receives ALIGN_PARENT_BOTTOM, and the image receives that rule
        // plus ALIGN_PARENT_RIGHT.
        var commonRules = HashMap<Int,Int>()
        var layTop=BaseRelativeLayout(mContext)
        pu.setLinearLayoutParams(layTop,pu.shortSide,500,pu.getUndefinedValue(),pu.getUndefinedValue(),pu.getUndefinedValue(),pu.getUndefinedValue())
        addView(layTop)

        var rvHead = HeadRecycleView(mContext)
        // The header list is given shortSide for both width and height.
        pu.pLayoutParamsRelative(rvHead,pu.shortSide,pu.shortSide,pu.getUndefinedValue(),pu.getUndefinedValue(),pu.getUndefinedValue(),pu.getUndefinedValue())
        rvHead.layoutManager = KLinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false).setScrollEnabled(false)
        headAdp = OSSmallHomeTopAdp(mContext)
        rvHead.adapter=headAdp
        layTop.addView(rvHead)

        var tvTest = BaseTextView(mContext)
        pu.setRelativeRules(tvTest,pu.getMatchParent(),pu.scaleHeight(88f).toInt(),pu.getUndefinedValue(),pu.getUndefinedValue(),pu.getUndefinedValue(),pu.getUndefinedValue(),commonRules.apply { this[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE })
        tvTest.setPadding(pu.scaleWidth(30f).toInt(),0,pu.scaleWidth(30f).toInt(),0)
        pu.setScaledTextStyle(tvTest,this.resources.getColor(R.color.color_white),34f)
        tvTest.text="测试"
        tvTest.gravity=Gravity.CENTER_VERTICAL
        tvTest.setBackgroundColor(this.resources.getColor(com.melnodex.model_teach.R.color.color_black_alpha60))
        layTop.addView(tvTest)

        var ivRight = BaseImageView(mContext)
        pu.setRelativeRules(ivRight,pu.scaleHeight(75f).toInt(),pu.scaleHeight(75f).toInt(),pu.getUndefinedValue(),pu.getUndefinedValue(),pu.scaleWidth(30f).toInt(),pu.scaleHeight(30f).toInt(),commonRules.apply { this[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE; this[RelativeLayout.ALIGN_PARENT_RIGHT]=RelativeLayout.TRUE })
        ivRight.scaleType=ImageView.ScaleType.FIT_CENTER
        ivRight.setBackgroundColor(CommonUtils.randomTransparentColor())
        layTop.addView(ivRight)

        var llSchoolIntro=BaseLinearLayout(context)
        llSchoolIntro.orientation=LinearLayout.VERTICAL
        pu.setLinearLayoutParams(llSchoolIntro,pu.getMatchParent(),pu.getWrapContent(),pu.getUndefinedValue(),pu.getUndefinedValue(),pu.getUndefinedValue(),pu.getUndefinedValue())
        var padding60 = pu.scaleWidth(30f).toInt()
        llSchoolIntro.setPadding(padding60,padding60,padding60,padding60)
        llSchoolIntro.setBackgroundColor(Color.WHITE)
        addView(llSchoolIntro)

        addInfoRow(pu,llSchoolIntro,this.resources.getString(com.melnodex.model_teach.R.string.os_add_s_area_tag),"示例市示例区示例路1号示例大厦1层101号")
        addInfoRow(pu,llSchoolIntro,this.resources.getString(com.melnodex.model_teach.R.string.os_add_s_area_tag),"黄金商圈位置，交通便利，教室宽敞明亮整\n洁干净，师资力量雄厚，都是专业音乐学院\n毕业老师")
        addInfoRow(pu,llSchoolIntro,this.resources.getString(com.melnodex.model_teach.R.string.os_add_s_area_tag),"12345678901")


        var tvCourse = BaseTextView(context)
        pu.applyDefaultLayoutParams(pu.getTypeLinear(),tvCourse,pu.getMatchParent(),pu.scaleHeight(93f).toInt(),pu.getUndefinedValue(),pu.scaleHeight(20f).toInt())
        pu.setScaledTextStyle(tvCourse,this.resources.getColor(R.color.color_50),34f)
        tvCourse.text="课程（12）"
        tvCourse.gravity=Gravity.CENTER_VERTICAL
        tvCourse.setPadding(pu.getScaledWidth30(),0,pu.getScaledWidth30(),0)
        tvCourse.setBackgroundColor(Color.WHITE)
        addView(tvCourse)

        mtlTab = MTabLayout(mContext)
        pu.applyMixedScaledLayout(pu.getTypeLinear(),mtlTab,pu.getMatchParent(),88,pu.getUndefinedValue(),pu.getUndefinedValue())
        addView(mtlTab)

        mtlTab.setTextColors(this.resources.getColor(com.melnodex.model_teach.R.color.color_868fbf),this.resources.getColor(com.melnodex.model_teach.R.color.color_af))
        mtlTab.setTxtSize(pu.scaleHeight(34f))

        vpMainShop = ViewPager(mContext)
        // FragmentPagerAdapter adds its fragments into the container by view id, so the pager
        // needs an id other than NO_ID; hashCode supplies one at runtime.
        vpMainShop.id=vpMainShop.hashCode()
        pu.applyMixedScaledLayout(pu.getTypeLinear(),vpMainShop,pu.getMatchParent(),pu.getMatchParent(),pu.getUndefinedValue(),pu.getUndefinedValue())
        addView(vpMainShop)

        // Runs last because it configures headAdp, mtlTab and vpMainShop, which are all created
        // above.
        populateContent()
    }


    /**
     * Each page gets its own fragment instance, with an empty string stored under "mData" in its
     * arguments.
     */
    fun createCourseFragment(): CourseFragment {
        var courseFragment = CourseFragment()
        var dataBundle = Bundle()
        dataBundle.putSerializable("mData","")//不需要data
        courseFragment.arguments=dataBundle
        return courseFragment
    }
    /**
     * curSelectViewPn must be a valid index into courseFramentList, or get throws
     * IndexOutOfBoundsException.
     */
    fun notifyCurrentFragment(){
            courseFramentList.get(curSelectViewPn).refreshDemo(curSelectViewPn)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Only logs the child's vertical fling velocity; returning false leaves the fling to the
     * child.
     */
    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        Logger.log("子控件快速滑动"+velocityY)

        return false
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        super.onNestedPreScroll(target, dx, dy, consumed)
    }
    /**
     * Runs after onStartNestedScroll returns true, at the start of each accepted nested scroll.
     */
    override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {
        typeOra=0
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }
    /**
     * Clamps the vertical offset to 0..topHeight, and the horizontal offset passes through
     * unchanged. With topHeight 500, y=-20 becomes 0, y=650 becomes 500 and y=300 stays 300. When
     * the clamped value equals the current scrollY, super is skipped, so no redundant scroll
     * happens.
     */
    override fun scrollTo(x: Int, y: Int) {
        var clampedY = if (y < 0) 0 else y
        if (y > topHeight) {
            clampedY = topHeight
        }
        if (clampedY != getScrollY()) {
            super.scrollTo(x, clampedY)
        }
    }
}
