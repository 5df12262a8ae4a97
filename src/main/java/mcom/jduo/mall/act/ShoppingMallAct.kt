/*
 * Shows a store screen. Its category tabs and swipeable pages are built from a category list
 * fetched through MallApi, and a floating cart button carries a count badge. createContentView
 * builds every view in code and assigns the lateinit fields; initView then hides the badge and
 * wires the listeners, and onReady starts both network requests. The category response feeds
 * setupPages, which fills the shared fragments list, gives the tab strip one title per fragment
 * and installs a new pager adapter. After that, the pager and the tab strip keep each other in
 * step through listeners, and an empty or failed category load reveals the no-data view instead.
 */
package mcom.jduo.mall.act

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseFragment
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.NoDataView
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.tablayout.MTabLayout
import mcom.jduo.R
import mcom.jduo.mall.api.MallApi
import mcom.jduo.mall.adp.ShoppingMallFragStateAdp
import mcom.jduo.mall.bean.ShopCategoryBean
import mcom.jduo.mall.frag.FragShoppingMallCategory
import mcom.jduo.mall.frag.FragShoppingMallHome

@Route(path = "/jduo/ShoppingMallAct")
class ShoppingMallAct : BaseActivity(), View.OnClickListener{
    private lateinit var titleView: TextView
    private lateinit var backView: ImageView
    private lateinit var contentLayout: LinearLayout
    private lateinit var tabLayout: MTabLayout
    private lateinit var viewPager: ViewPager
    private lateinit var carButton: AppCompatImageView
    private lateinit var carNumView: AppCompatTextView
    private lateinit var noDataView: NoDataView

    /**
     * Index of the page last settled on by a swipe or a tab tap; setupPages resets it to 0.
     */
    private var currentIndex = 0
    /**
     * One fragment per category, in response order; setupPages clears and refills this same list,
     * and the pager adapter is built on it.
     */
    private val fragments: MutableList<BaseFragment> = mutableListOf()

    override fun getLayoutId(): Int {
        // No layout resource id is given here; the screen's views are created in createContentView
        // instead.
        return 0
    }

    override fun onReady() {
        // The two requests run independently and each callback touches only its own views, so
        // either may finish first.
        loadShopCategories()
        loadCartNum()
    }

    override fun initView() {
        // Reads lateinit fields, so it depends on createContentView having assigned them; reading
        // them earlier throws UninitializedPropertyAccessException. The badge stays hidden until
        // loadCartNum reports a positive count.
        carNumView.visibility = View.GONE
        bindListeners()
    }

    override fun initLoadingData() {
        super.initLoadingData()
    }

    override fun createContentView(): View? {
        val params = ParamsUtil.lazyInstance
        val viewUtil = CreateViewUtil.instance
        // Root column: title bar, a thin divider, then a RelativeLayout filling the rest, which
        // layers the tab/pager column, the cart button, its badge and the no-data view.
        val root = viewUtil.createVerticalLayout(this)

        val titleComponent = CommonTitleLayout(this)
        root.addView(viewUtil.createTitledLayout(this, titleComponent))
        titleView = titleComponent.titleTv
        titleView.text = "批发商城"
        backView = titleComponent.backIv

        val divider = View(this)
        divider.setBackgroundColor(-921103)
        params.applyDefaultLayoutParams(
            params.typeLinear,
            divider,
            params.matchParent,
            params.getHeightPx(1f),
            params.undefinedValue,
            params.undefinedValue
        )
        root.addView(divider)

        val contentRelative = RelativeLayout(this)
        params.applyDefaultLayoutParams(
            params.typeLinear,
            contentRelative,
            params.matchParent,
            params.matchParent,
            params.undefinedValue,
            params.undefinedValue
        )
        root.addView(contentRelative)

        contentLayout = LinearLayout(this)
        contentLayout.orientation = LinearLayout.VERTICAL
        params.applyDefaultLayoutParams(
            params.typeRelative,
            contentLayout,
            params.matchParent,
            params.matchParent,
            params.undefinedValue,
            params.undefinedValue
        )
        contentRelative.addView(contentLayout)

        // Tab strip above the pager; its titles are only supplied later, in setupPages.
        tabLayout = MTabLayout(this)
        tabLayout.setDefaultMargin(params.getWidthPx(30f))
        tabLayout.setTextColors(-7958593, -10658714)
        tabLayout.setIndicatorColor(-7958593)
        tabLayout.setTxtSize(params.scaleHeight(32f))
        params.applyDefaultLayoutParams(
            params.typeLinear,
            tabLayout,
            params.matchParent,
            params.getHeightPx(88f),
            params.undefinedValue,
            params.undefinedValue
        )
        tabLayout.setBackgroundColor(-1)
        contentLayout.addView(tabLayout)

        val divider1 = View(this)
        divider1.setBackgroundColor(-921103)
        params.applyDefaultLayoutParams(
            params.typeLinear,
            divider1,
            params.matchParent,
            params.getHeightPx(1f),
            params.undefinedValue,
            params.undefinedValue
        )
        contentLayout.addView(divider1)

        viewPager = ViewPager(this)
        viewPager.id = viewPager.hashCode()
        params.applyDefaultLayoutParams(
            params.typeLinear,
            viewPager,
            params.matchParent,
            params.matchParent,
            params.undefinedValue,
            params.undefinedValue
        )
        contentLayout.addView(viewPager)

        carButton = AppCompatImageView(this)
        // Ids come from hashCode; the badge's RelativeLayout rules below refer to carButton by
        // this id.
        carButton.id = carButton.hashCode()
        carButton.scaleType = ImageView.ScaleType.FIT_CENTER
        val rules = HashMap<Int, Int>()
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        params.setRelativeRules(
            carButton,
            params.getHeightPx(100f),
            params.getHeightPx(100f),
            params.undefinedValue,
            params.getHeightPx(1066f),
            params.getWidthPx(10f),
            params.undefinedValue,
            rules
        )
        carButton.setImageResource(R.drawable.npage_gouwuche)
        contentRelative.addView(carButton)

        carNumView = viewUtil.createSingleLineText(this, -1, params.scaleHeight(20f), null)
        // The rules map from carButton is reused, so the badge keeps the two parent-edge rules and
        // adds these three, which tie its top and right/end edges to carButton.
        rules[RelativeLayout.ALIGN_TOP] = carButton.id
        rules[RelativeLayout.ALIGN_RIGHT] = carButton.id
        rules[RelativeLayout.ALIGN_END] = carButton.id
        carNumView.gravity = Gravity.CENTER
        val padding = params.getWidthPx(5f)
        carNumView.setPadding(padding, 0, padding, 0)
        carNumView.setPaddingRelative(padding, 0, padding, 0)
        carNumView.includeFontPadding = false
        // Height is fixed and width wraps the text; the min widths below use the same size, so a
        // one-digit count is no narrower than it is tall.
        params.setRelativeRulesOnly(carNumView, params.wrapContent, params.getHeightPx(32f), rules)
        carNumView.minWidth = params.getHeightPx(32f)
        carNumView.minimumWidth = params.getHeightPx(32f)
        carNumView.background = CommonUtils.createPressedDrawable(-2464154, -2464154, params.scaleHeight(16f))
        contentRelative.addView(carNumView)

        noDataView = NoDataView(this)
        params.applyDefaultLayoutParams(
            params.typeRelative,
            noDataView,
            params.matchParent,
            params.matchParent,
            params.undefinedValue,
            params.undefinedValue
        )
        // Added last, so when visible it draws over the tab/pager column and the cart button
        // inside contentRelative.
        contentRelative.addView(noDataView)
        noDataView.visibility = View.GONE

        return root
    }

    private fun loadCartNum() {
        val map = HashMap<String, Any>()
        map["UserId"] = UserSession.instance.currentUserId()
        MallApi.getCartNum(
            map,
            {
                // Worked cases: code 0 with num 7 shows "7", and num 150 shows "99+". Missing data
                // counts as 0 and hides the badge, as do a non-zero code and the failure callback
                // below.
                if (it.code == 0) {
                    val num = it.data?.num ?: 0
                    if (num > 0) {
                        carNumView.visibility = View.VISIBLE
                        var numText = num.toString()
                        if (num > 99) {
                            numText = "99+"
                        }
                        carNumView.text = numText
                    } else {
                        carNumView.visibility = View.GONE
                    }
                } else {
                    carNumView.visibility = View.GONE
                }

            },
            { _, _ ->
                carNumView.visibility = View.GONE
            }
        )
    }

    private fun loadShopCategories() {
        // The indicator is dismissed at the start of both callbacks, so every finished request
        // closes it.
        loadingData.show()
        val map = HashMap<String, Any>()
        map["Page"] = 0
        MallApi.getGoodsCategory(
            map,
            {
                loadingData.dismiss()
                if (it.code == 0) {
                    val tags = it.data?.list
                    // A null data, a null list or an empty list all show the no-data view and
                    // leave any pages already set up untouched.
                    if (tags.isNullOrEmpty()) {
                        noDataView.visibility = View.VISIBLE
                    } else {
                        noDataView.visibility = View.GONE
                        setupPages(tags)
                    }
                } else {
                    // Non-zero code: the server message is toasted and the no-data view shown, the
                    // same as on request failure below.
                    ToastUtils.show(it.message)
                    noDataView.visibility = View.VISIBLE
                }
            },
            { _, message ->
                loadingData.dismiss()
                ToastUtils.show(message)
                noDataView.visibility = View.VISIBLE
            }
        )
    }

    private fun bindListeners() {
        backView.setOnClickListener(this)
        carButton.setOnClickListener(this)

        // Swipes drive the tab strip: scroll offsets move its indicator, and a selected page
        // selects the matching tab.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                tabLayout.onPageScrolled(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                tabLayout.setSelectTab(position)
                currentIndex = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // Tab taps drive the pager. Setting currentItem to a different page also fires
        // onPageSelected above, so both paths end with the same tab and index.
        tabLayout.setOnItemClickListener {
            viewPager.currentItem = it
            currentIndex = it
        }
    }

    private fun setupPages(tags: List<ShopCategoryBean.DataBean.ListBean>) {
        // Clearing first means a second successful load replaces the pages instead of appending to
        // them.
        if (!fragments.isNullOrEmpty()) {
            fragments.clear()
        }
        val tabTitles = mutableListOf<String>()
        var index = 0
        val tagsSize = tags.size
        while (index < tagsSize) {
            val tag = tags[index]
            var tagName = tag.name
            // A null name becomes an empty title, so tabTitles stays index-aligned with fragments.
            if (tagName == null) {
                tagName = ""
            }
            tabTitles.add(tagName)
            // Only the first category gets the home fragment and the rest get category fragments;
            // with three tags the pager gets one home page, two category pages and three titles.
            if (index == 0) {
                fragments.add(FragShoppingMallHome.newInstance(tag))
            } else {
                fragments.add(FragShoppingMallCategory.newInstance(tag))
            }
            index++
        }
        tabLayout.setTitle(tabTitles)
        tabLayout.setSelectTab(0)
        // A new adapter is set on every call, built on the same fragments list.
        viewPager.adapter = ShoppingMallFragStateAdp(supportFragmentManager, fragments)
        viewPager.currentItem = 0
        currentIndex = 0
    }

    override fun onClick(view: View) {
        // Whenever isFastClickA(500) returns true the click is dropped and neither branch below
        // runs.
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        if (view == backView) {
            finish()
        } else if (view == carButton) {
            // Opens the cart screen by its route path, passing "from" set to "ShoppingMall" as a
            // string extra.
            ARouter.getInstance()
                .build("/jduo/MallShopCartActivity")
                .withString("from", "ShoppingMall")
                .navigation()
        }
    }
}
