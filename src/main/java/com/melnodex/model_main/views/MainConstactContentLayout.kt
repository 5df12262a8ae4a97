/*
 * Builds a contacts screen as a vertical stack: a title block with a title, back icon and tappable
 * search box, then a tab strip, a one-pixel divider and a ViewPager of contact fragments.
 * showMechanism and showFriendTab rebuild the shared tabName and fragList lists, hand them to
 * VPAdpter, and 200 ms later call applyMechanism. applyMechanism stores the model in
 * selectedMechanism and passes it to whichever fragment sits at curSelectViewPn. Page swipes and
 * tab clicks keep curSelectViewPn in step and resend the stored model through refreshSelected. The
 * search box reads selectedMechanism to open the contact search screen.
 */
package com.melnodex.model_main.views

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.R.drawable
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_main.R
import com.melnodex.model_main.fragments.ConstactFragmentConstact
import com.melnodex.model_main.fragments.ConstactFragmentFriend
import com.melnodex.model_main.fragments.ConstactFragmentGroup
import com.melnodex.model_main.fragments.ConstactFragmentStudent
import com.melnodex.model_main.fragments.ConstactFragmentTeacher
import com.melnodex.model_main.models.MainMechanismListItemModel
import com.zalrabex.bl.view.tablayout.MTabLayout

class MainConstactContentLayout(context: Context, var manager: FragmentManager): BaseLinearLayout(context){
    /**
     * Index of the shown page. onPageSelected and tab clicks update it, and applyMechanism and
     * setSelectTab read it. It is never reset when the tab list is rebuilt.
     */
    var curSelectViewPn = 0
    lateinit var vpAdapter: VPAdpter
    /**
     * Last model passed to applyMechanism. It stays null until the first apply, is resent on page
     * changes, and supplies the search box's org_id.
     */
    private var selectedMechanism: MainMechanismListItemModel? = null
    fun hide(){
        visibility = View.GONE
    }

    /**
     * Height of the title block, which holds the title, the back icon and the search box.
     */
    var topSHeight = 0
    lateinit var backIv: BaseImageView
    lateinit var titleRl: BaseRelativeLayout
    lateinit var tchFgmt: ConstactFragmentTeacher
    lateinit var stuFgmt: ConstactFragmentStudent
    lateinit var groupFgmt: ConstactFragmentGroup
    lateinit var constactFgmt: ConstactFragmentConstact
    lateinit var friendFgmt: ConstactFragmentFriend
    /**
     * VPAdpter receives this same ArrayList object, so clearing and refilling it here also changes
     * the adapter's pages. It must stay index-parallel to tabName.
     */
    var fragList = ArrayList<Fragment>()
    /**
     * Tab titles, one per entry of fragList. VPAdpter.getItemId also derives page ids from them.
     */
    var tabName = ArrayList<String>()
    lateinit var mtlTab: MTabLayout
    lateinit var vpMainShop: ViewPager
    init {
        initView(context)
    }
    @SuppressLint("SetTextI18n")
    fun initView(context: Context){
        val paramsUtil = ParamsUtil.getLazyInstance()
        // 传给 setRelativeRules 的规则表
        val pramsMap = HashMap<Int, Int>()
        orientation = VERTICAL
        topSHeight = paramsUtil.scaleHeight(194f).toInt()
        this.titleRl = BaseRelativeLayout(context)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, titleRl,
            paramsUtil.matchParent, topSHeight,
            paramsUtil.undefinedValue,paramsUtil.undefinedValue)
        addView(titleRl)

        //标题
        var titleTv = BaseTextView(context)
        paramsUtil.applyMixedScaledLayout(paramsUtil.typeRelative, titleTv,paramsUtil.matchParent, 88,paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        paramsUtil.setScaledTextStyle(titleTv,resources.getColor(R.color.main_505050),36f)
        titleTv.text = resources.getString(R.string.btm_third_item_name)
        titleTv.gravity = Gravity.CENTER
        this.titleRl.addView(titleTv)

        //返回按钮
        var backContext = this.context
        this.backIv = BaseImageView(backContext)
        paramsUtil.setRelativeRules(backIv,paramsUtil.getHeightPx(56f), paramsUtil.getHeightPx(56f), paramsUtil.scaledWidth30,
            paramsUtil.getHeightPx(16f), paramsUtil.undefinedValue, paramsUtil.undefinedValue, pramsMap)
        backIv.scaleType = ImageView.ScaleType.FIT_CENTER
        this.backIv.setImageResource(drawable.fanhui_c)
        this.titleRl.addView(this.backIv)
        //搜索input
        var searchContet = BaseRelativeLayout(context)
        // 搜索框高度的像素值
        val pixelValue = paramsUtil.scaleHeight(66f).toInt()
        var searchContetParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, // 宽度设置为 MATCH_PARENT
            pixelValue // 像素值
        )
        // 设置左右边距
        searchContetParams.leftMargin = paramsUtil.scaleWidth(30f).toInt()
        searchContetParams.rightMargin = paramsUtil.scaleWidth(30f).toInt()
        // A top margin of 108 plus a height of 66 puts the box's bottom edge at 174 of the
        // 194-unit title block, leaving 20 scaled units below it.
        searchContetParams.topMargin = paramsUtil.scaleHeight(108f).toInt()


        // 应用 LayoutParams 到 searchContet
        searchContet.layoutParams = searchContetParams;
        var border = paramsUtil.scaleHeight(8f)
        var borderWidth = paramsUtil.scaleHeight(1f)
        paramsUtil.setCustomBackground(searchContet,resources.getColor(R.color.main_FFFFFF),
            resources.getColor(R.color.main_F1F1F1), border, border, border, border, borderWidth,false)
        titleRl.addView(searchContet)

        //搜索图标
        var searchBtn = BaseImageView(context)
        var buttonParm=RelativeLayout.LayoutParams(paramsUtil.scaleHeight(37f).toInt(), paramsUtil.scaleHeight(37f).toInt())
        buttonParm.addRule(RelativeLayout.CENTER_VERTICAL)
        buttonParm.leftMargin=paramsUtil.scaleWidth(20f).toInt()
        searchBtn.layoutParams = buttonParm
        searchBtn.setImageResource(R.drawable.dd_main_sousuo)
        searchContet.addView(searchBtn)

        //hint
        var hintTv= BaseTextView(context)
        var hintTvParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT)
        // The left margin is the icon width (37) plus the icon's left margin (20) plus a 20-unit
        // gap, so the hint starts 20 units right of the icon.
        hintTvParams.leftMargin=paramsUtil.scaleHeight(37f).toInt()+paramsUtil.scaleWidth(20f).toInt()+paramsUtil.scaleWidth(20f).toInt()
        hintTvParams.addRule(RelativeLayout.CENTER_VERTICAL)
        hintTv.layoutParams=hintTvParams;
        paramsUtil.setScaledTextStyle(hintTv,resources.getColor(R.color.main_CCCCCC),26f)
        hintTv.text=resources.getString(R.string.contact_search_hint)
        searchContet.addView(hintTv)

        mtlTab = MTabLayout(context)
        mtlTab.setBackgroundColor(ThemeColors.colorDivider)
        paramsUtil.applyMixedScaledLayout(paramsUtil.typeRelative, mtlTab,paramsUtil.matchParent, 88,paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        addView(mtlTab)
        mtlTab.setTextColors(ThemeColors.colorSlateLight, ThemeColors.colorRed)
        mtlTab.setTxtSize(paramsUtil.scaleHeight(34f))
        mtlTab.setIndicatorColor(ThemeColors.colorSlateLight)
        tabName.add(resources.getString(R.string.contact_tab_tch))
        tabName.add(resources.getString(R.string.contact_tab_stu))
        tabName.add(resources.getString(R.string.contact_tab_club))
        tabName.add(resources.getString(R.string.contact_tab_contact))
        // Titles are added in the same order as fragments are added below, so tab i shows page i.
        mtlTab.setTitle(tabName)
        mtlTab.setSelectTab(0)
        mtlTab.setDefaultMargin(15)
        tchFgmt= ConstactFragmentTeacher()
        stuFgmt = ConstactFragmentStudent()
        groupFgmt = ConstactFragmentGroup()
        constactFgmt = ConstactFragmentConstact()
        // The friend fragment is created here but only added to the pager by showFriendTab.
        friendFgmt = ConstactFragmentFriend()
        fragList.add(tchFgmt)
        fragList.add(stuFgmt)
        fragList.add(groupFgmt)
        fragList.add(constactFgmt)


        // 分割线
        val divider = View(context)
        paramsUtil.setLinearLayoutParams(divider, paramsUtil.matchParent, paramsUtil.px1(),
            paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        divider.setBackgroundColor(ThemeColors.colorCream)


        addView(divider)
        //Content
        this.vpMainShop = ViewPager(context)
        // FragmentPagerAdapter tags the fragments it adds using the container's view id, so the
        // pager needs an id before pages are attached.
        this.vpMainShop.setId(R.id.constact_viewpager)
        paramsUtil.applyMixedScaledLayout(paramsUtil.typeLinear,
            this.vpMainShop,paramsUtil.matchParent, paramsUtil.matchParent,paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        this.addView(this.vpMainShop)

        this.vpMainShop.setBackgroundColor(ThemeColors.colorWhite)
        vpAdapter= VPAdpter(manager, fragList)
        this.vpMainShop.adapter = vpAdapter

        this.vpMainShop.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {


            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Forwards the scroll progress so the tab strip follows a finger drag.
                mtlTab.onPageScrolled(position,positionOffset);
            }

            // Runs for both swipes and programmatic setCurrentItem calls. It syncs the tab,
            // records the index, then resends the stored model to the newly shown fragment.
            override fun onPageSelected(position: Int) {
                mtlTab.setSelectTab(position)
                curSelectViewPn = position;
                refreshSelected()
            }
        })
        // A tab click moves the pager. A real page change also runs onPageSelected above during
        // this setter.
        mtlTab.setOnItemClickListener{
            this.vpMainShop.currentItem=it
            if (it !=curSelectViewPn){
                refreshSelected()
            }
            curSelectViewPn=it
        }
        this.vpMainShop.currentItem = 0

        // Only navigates once applyMechanism has stored a model, passing its MechanismId as
        // "org_id".
        searchContet.setNoDoubleClick {
            if (selectedMechanism != null){
                ARouter.getInstance().build("/main/MainSearchConstactActivity").
                withString("org_id",selectedMechanism!!.MechanismId).navigation()

            }
        }

    }

    /**
     * Friend mode shows a single friend page with the tab strip hidden. After 200 ms it applies an
     * empty model, so selectedMechanism becomes non-null here too.
     */
    fun showFriendTab(){
        visibility = View.VISIBLE
        mtlTab.setMode(110)
        mtlTab.setIndicatorColor(0)
        tabName.clear()
        // This also empties the adapter's list, because both share the list object, until
        // updateFragments notifies the pager.
        fragList.clear()
        tabName.add(resources.getString(R.string.contact_tab_friend))
        fragList.add(friendFgmt)
        mtlTab.setTitle(tabName)
        mtlTab.setSelectTab(curSelectViewPn)
        vpAdapter.updateFragments(fragList)
        mtlTab.visibility = View.GONE
        // The call waits 200 ms on the view's message queue, so it runs after the pager has been
        // told to rebuild its pages.
        postDelayed( {
            applyMechanism(MainMechanismListItemModel(), false)
        }, 200)

    }

    /**
     * A role level of 4 for the first school's RoleId gives the order teacher, club, student. Any
     * other level, or a missing RoleId, gives club, student, teacher. Contact is always appended
     * at index 3, the index applyMechanism jumps to.
     */
    fun showMechanism(m: MainMechanismListItemModel, jumpToContact:Boolean){
        visibility = View.VISIBLE
        mtlTab.setMode(111)
        mtlTab.setIndicatorColor(ThemeColors.colorSlateLight)
        mtlTab.visibility = View.VISIBLE
        // This is null when Schools is null or empty, which leaves isManager false.
        var roleId = m.Schools?.firstOrNull()?.RoleId;
        var isManager = false
        if (!TextUtils.isEmpty(roleId)){
            var pos = UserSession.getInstance().getRoleLevel(roleId!!)
            if (pos == 4){
                isManager = true
            }
        }
        tabName.clear()
        fragList.clear()
        if (isManager){
            tabName.add(resources.getString(R.string.contact_tab_tch))
            tabName.add(resources.getString(R.string.contact_tab_club))
            tabName.add(resources.getString(R.string.contact_tab_stu))

            fragList.add(tchFgmt)
            fragList.add(groupFgmt)
            fragList.add(stuFgmt)
        }else{
            tabName.add(resources.getString(R.string.contact_tab_club))
            tabName.add(resources.getString(R.string.contact_tab_stu))
            tabName.add(resources.getString(R.string.contact_tab_tch))

            fragList.add(groupFgmt)
            fragList.add(stuFgmt)
            fragList.add(tchFgmt)
        }
        tabName.add(resources.getString(R.string.contact_tab_contact))
        fragList.add(constactFgmt)
        mtlTab.setTitle(tabName)
        // curSelectViewPn is kept, so the same index stays selected even if a different fragment
        // now sits there.
        mtlTab.setSelectTab(curSelectViewPn)
        vpAdapter.updateFragments(fragList)
        postDelayed( {
            applyMechanism(m,jumpToContact)
        }, 200)
    }

    /**
     * Resends the stored model to the current page. It does nothing before the first
     * applyMechanism.
     */
    fun refreshSelected(){
        if (selectedMechanism != null){
            applyMechanism(selectedMechanism!!, false)
        }
    }

    /**
     * Optionally jumps to page 3, records m, then hands m to the current page's fragment by its
     * concrete type. Fragments of other types are ignored.
     */
    fun applyMechanism(m: MainMechanismListItemModel, jumpToContact:Boolean){
        if (jumpToContact){
            // With smoothScroll false, setCurrentItem dispatches onPageSelected at once, so
            // curSelectViewPn is already 3 when the next line runs. That listener also resends the
            // previous model before m replaces it.
            this.vpMainShop.setCurrentItem(3, false)
        }
        // This reads the current list, so the model goes to the page at that index in the latest
        // tab order.
        var fg = fragList[curSelectViewPn]
        selectedMechanism = m
        if (fg is ConstactFragmentTeacher){
            fg.selectMechanism(m)
        }else if (fg is ConstactFragmentStudent){
            fg.selectMechanism(m)
        }else if (fg is ConstactFragmentGroup){
            fg.selectMechanism(m)
        }else if (fg is ConstactFragmentConstact){
            fg.selectMechanism(m)
        } else if (fg is ConstactFragmentFriend){
            // The friend fragment takes the model through onMechanismSelected rather than
            // selectMechanism.
            fg.onMechanismSelected(m)
        }
    }

    /**
     * Pages come from a fragment list that can be swapped at runtime. Ids are tied to tab titles,
     * and every existing page is discarded whenever the list changes.
     */
    inner class VPAdpter(manager: FragmentManager, list: ArrayList<Fragment>) : FragmentPagerAdapter(manager) {
        private var fragments: ArrayList<Fragment> = list;

        /**
         * Replaces the page list and makes the pager re-query count, items and positions.
         */
        fun updateFragments(list: ArrayList<Fragment>){
            fragments = list
            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
        /**
         * FragmentPagerAdapter reuses an already-added fragment found by a tag built from this id.
         * Keying on the title rather than the position keeps each fragment matched to its own page
         * when showMechanism reorders tabs. This relies on tabName matching fragments index by
         * index.
         */
        override fun getItemId(position: Int): Long {
            return tabName[position].hashCode().toLong()
        }
        /**
         * POSITION_NONE makes the ViewPager drop and re-instantiate every page on
         * notifyDataSetChanged, so a reordered or shortened list takes effect.
         */
        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE
        }
    }
}
