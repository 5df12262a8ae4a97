/*
 * Shows a screen with two pages of StuMakeupFrag in a ViewPager under a tab strip, plus a search
 * box and a filter button that act on both pages at once. initLoadingData reads the intent extras,
 * creates the two fragments with their "Tab" argument and attaches the pager adapter.
 * createContentView builds the views in code, and initViews picks the starting page and binds the
 * listeners. The lateinit views must already exist when setupViewPager runs, so createContentView
 * has to be called before initLoadingData. A search submit, a clear or a filter choice is sent to
 * both fragments, so the two pages always share the same search key and status.
 */
package com.melnodex.modulestu

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.x_tablayout.XTabLayout
import com.melnodex.modulestu.fragments.StuMakeupFrag
import com.zalrabex.billing.utils.KeyboardListener
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.bl.view.custom_view.ClearEditText

/**
 * Registered with ARouter under this path, so other modules can open it by route.
 */
@Route(path = "/stu/StuMakeupAct")
class StuMakeupActivity : BaseActivity() {
    private lateinit var tabOptions: XTabLayout
    private lateinit var vpView: ViewPager
    private lateinit var etSearch: ClearEditText
    private lateinit var btnFiltrate: LinearLayout
    private lateinit var tvFiltrate: AppCompatTextView
    /**
     * Created in initLoadingData and kept for the activity's whole life, because search and filter
     * calls reach the fragments through these fields and not through the adapter.
     */
    private lateinit var mWaitFrag: StuMakeupFrag
    private lateinit var mOverFrag: StuMakeupFrag
    /**
     * Must hold as many entries as the fragment list, because getPageTitle indexes it by pager
     * position.
     */
    private lateinit var tabNames: List<String>

    /**
     * Read from the "LookRefund" extra; when true, initViews opens page 1 instead of page 0.
     */
    private var lookRefund = false
    private var extraValue = ""
    private var searchStuName = ""
    /**
     * Holds the filter label shown just before the picker opens and is passed to the picker as the
     * current selection.
     */
    private var filtrateText = ""

    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            extraValue = intent.getStringExtra("") ?: ""
            searchStuName = intent.getStringExtra("SearchStuName") ?: ""
            lookRefund = intent.getBooleanExtra("LookRefund", false)
        }
        tabNames = listOf("", "")

        // The "Tab" argument is the only difference between the two fragments: "Wait" for page 0
        // and "Over" for page 1.
        mWaitFrag = StuMakeupFrag().apply { arguments = Bundle().apply { putString("Tab", "Wait") } }
        mOverFrag = StuMakeupFrag().apply { arguments = Bundle().apply { putString("Tab", "Over") } }
        // Uses vpView and tabOptions, so it throws UninitializedPropertyAccessException if
        // createContentView has not run yet.
        setupViewPager()
    }

    // Hides the soft keyboard and moves focus from the search box to the filter button
    private fun resetSearchFocus() {
        KeyboardUtils.hideSoftInput(etSearch, this)
        // A plain LinearLayout is not focusable, so without these two lines requestFocus fails and
        // focus stays in the search box.
        btnFiltrate.isFocusable = true
        btnFiltrate.isFocusableInTouchMode = true
        btnFiltrate.requestFocus()
        etSearch.clearFocus()
    }

    /**
     * Stacks, from top to bottom, the title bar, a divider one scaled pixel high, the tab strip,
     * the search row and the pager, which takes the rest of the height.
     */
    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        val viewNeedHideByNf = HashMap<Int, Int>()
        val titleLayout = CommonTitleLayout(activityContext)
        titleLayout.titleTv.text = ""
        val root = createViewUtil.createVerticalLayout(activityContext)
        root.addView(createViewUtil.createTitledLayout(activityContext, titleLayout))
        val dividerSize = paramsUtil.scaleHeight(1.0f).toInt()
        val divider = View(activityContext)
        divider.setBackgroundColor(ThemeColors.colorCream)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), divider, paramsUtil.getMatchParent(), dividerSize, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        root.addView(divider)
        tabOptions = createViewUtil.createTabLayout(activityContext, Color.WHITE, ThemeColors.colorSlateLight, paramsUtil.scaleHeight(4.0f).toInt(), ThemeColors.colorRed, ThemeColors.colorSlateLight, paramsUtil.scaleHeight(34.0f), paramsUtil.scaleHeight(34.0f), paramsUtil.getWidthPx(103.0f))
        tabOptions.id = tabOptions.hashCode()
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), tabOptions, paramsUtil.getMatchParent(), paramsUtil.getHeightPx(88.0f), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        root.addView(tabOptions)
        root.addView(createSearchBar())
        vpView = ViewPager(activityContext)
        // ViewPager with a FragmentPagerAdapter needs a real view id, because the adapter adds its
        // fragments to the container by that id.
        vpView.id = vpView.hashCode()
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), vpView, paramsUtil.getMatchParent(), paramsUtil.getMatchParent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        root.addView(vpView)
        return root
    }

    /**
     * Setting currentItem only works once the adapter is attached, and setupViewPager attaches it
     * in initLoadingData.
     */
    override fun initViews() {
        if (lookRefund) {
            vpView.currentItem = 1
        } else {
            vpView.currentItem = 0
        }
        bindListeners()
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initData() {}

    /**
     * Builds one horizontal row. The rounded search box has width 0 and weight 1, so it fills
     * whatever width the wrap_content filter button leaves.
     */
    private fun createSearchBar(): LinearLayout {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        val viewNeedHideByNf = HashMap<Int, Int>()
        val root = LinearLayout(activityContext)
        root.orientation = LinearLayout.HORIZONTAL
        root.gravity = Gravity.CENTER_VERTICAL
        root.setBackgroundColor(-460552)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), root, paramsUtil.getMatchParent(), paramsUtil.getHeightPx(120.0f), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        val searchBox = LinearLayout(activityContext)
        searchBox.orientation = LinearLayout.HORIZONTAL
        searchBox.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.setLinearWeightLayoutParams(searchBox, 0, paramsUtil.getHeightPx(80.0f), paramsUtil.getWidthPx(30.0f), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), 1.0f)
        searchBox.background = GradientDrawable().apply { setColor(Color.WHITE); cornerRadius = paramsUtil.scaleWidth(8.0f) }
        searchBox.isFocusable = true
        searchBox.isFocusableInTouchMode = true
        root.addView(searchBox)
        val searchIcon = AppCompatImageView(activityContext)
        searchIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), searchIcon, paramsUtil.getHeightPx(37.0f), paramsUtil.getHeightPx(36.0f), paramsUtil.getWidthPx(20.0f), paramsUtil.getUndefinedValue())
        searchIcon.setImageResource(com.melnodex.modulestu.R.drawable.sousuo)
        searchBox.addView(searchIcon)
        etSearch = ClearEditText(activityContext)
        // Gives the EditText an id so Android can save and restore its text with the view state.
        etSearch.id = etSearch.hashCode()
        etSearch.setBackgroundColor(Color.TRANSPARENT)
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), etSearch, paramsUtil.getMatchParent(), paramsUtil.getMatchParent(), paramsUtil.getWidthPx(23.0f), paramsUtil.getUndefinedValue(), paramsUtil.getWidthPx(20.0f), paramsUtil.getUndefinedValue())
        // Single-line mode, together with IME_ACTION_SEARCH below, makes the keyboard's action key
        // fire the search action instead of inserting a newline.
        etSearch.setSingleLine()
        etSearch.maxLines = 1
        etSearch.setHintTextColor(-5263441)
        etSearch.setTextColor(-11513776)
        etSearch.hint = ""
        etSearch.gravity = Gravity.CENTER_VERTICAL
        etSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(26.0f))
        etSearch.imeOptions = EditorInfo.IME_ACTION_SEARCH
        etSearch.setClearDrawable(ContextCompat.getDrawable(activityContext, com.melnodex.modulestu.R.drawable.clear_input))
        etSearch.setCloseIconWidth(paramsUtil.getHeightPx(26.0f))
        etSearch.compoundDrawablePadding = paramsUtil.getWidthPx(10.0f)
        etSearch.setPadding(0, 0, paramsUtil.getWidthPx(3.0f), 0)
        etSearch.setPaddingRelative(0, 0, paramsUtil.getWidthPx(3.0f), 0)
        createViewUtil.setCursorDrawable(etSearch)
        searchBox.addView(etSearch)
        btnFiltrate = LinearLayout(activityContext)
        btnFiltrate.orientation = LinearLayout.HORIZONTAL
        btnFiltrate.gravity = Gravity.CENTER_VERTICAL
        viewNeedHideByNf[11] = Color.WHITE
        viewNeedHideByNf[15] = Color.WHITE
        viewNeedHideByNf[21] = Color.WHITE
        // The button is as tall as the row, so touches anywhere in that height open the filter.
        paramsUtil.applyLayoutParams(paramsUtil.getTypeLinear(), btnFiltrate, paramsUtil.getWrapContent(), paramsUtil.getHeightPx(120.0f), paramsUtil.getWidthPx(29.0f), paramsUtil.getUndefinedValue(), paramsUtil.getWidthPx(30.0f), paramsUtil.getUndefinedValue())
        btnFiltrate.setBackgroundColor(Color.TRANSPARENT)
        root.addView(btnFiltrate)
        val filterIcon = AppCompatImageView(activityContext)
        filterIcon.setImageResource(com.melnodex.modulestu.R.drawable.statistics_filtrate)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), filterIcon, paramsUtil.getHeightPx(20.0f), paramsUtil.getHeightPx(21.0f), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
        filterIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        filterIcon.setColorFilter(-10192676, PorterDuff.Mode.SRC_ATOP)
        btnFiltrate.addView(filterIcon)
        tvFiltrate = createViewUtil.createSingleLineText(activityContext, -10192676, paramsUtil.scaleHeight(26.0f), null)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), tvFiltrate, paramsUtil.getWrapContent(), paramsUtil.getMatchParent(), paramsUtil.getWidthPx(7.0f), paramsUtil.getUndefinedValue())
        tvFiltrate.gravity = Gravity.CENTER
        tvFiltrate.setPadding(0, 0, 0, 0)
        tvFiltrate.setPaddingRelative(0, 0, 0, 0)
        tvFiltrate.includeFontPadding = false
        // The starting label comes from a string resource, and showFilterDialog reads this text
        // back as the current selection.
        tvFiltrate.text = activityContext.getString(com.melnodex.modulestu.R.string.filtrate_str)
        btnFiltrate.addView(tvFiltrate)
        return root
    }

    /**
     * Three paths lead to a reload or a focus reset: the keyboard closing, a search submit and a
     * clear. The filter button opens the picker.
     */
    private fun bindListeners() {
        KeyboardListener.observe(this).setListener(object : KeyboardListener.OnKeyboardChangeListener {
            override fun onKeyboardShown(height: Int) {}
            // When the keyboard closes by any means, focus moves off the search box so the cursor
            // does not stay visible there.
            override fun onKeyboardHidden() {
                resetSearchFocus()
            }

            override fun onKeyboardHeightChanged(height: Int) {}
        })
        // Returning true consumes the search action. Any other action returns false and gets the
        // default editor handling.
        etSearch.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                resetSearchFocus()
                // A null or empty text becomes "", so reload never receives null.
                val searchKey = if (etSearch.text.isNullOrEmpty()) "" else etSearch.text.toString()
                mWaitFrag.reload(searchKey)
                mOverFrag.reload(searchKey)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        // Clearing the box also resets both pages to an empty search key, so they do not keep
        // showing filtered results.
        etSearch.setClearListener { resetSearchFocus(); mWaitFrag.reload(""); mOverFrag.reload("") }
        btnFiltrate.setOnClickListener { v: View? -> showFilterDialog() }
    }

    /**
     * The adapter serves a fixed two-item list. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only
     * the visible page reach RESUMED, while the other page stays at most STARTED.
     */
    private fun setupViewPager() {
        val fragments = listOf(mWaitFrag, mOverFrag)
        vpView.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return tabNames[position]
            }
        }
        // Links the tab strip to the pager, so a tap on a tab and a swipe on the pager select the
        // same page.
        tabOptions.setupWithViewPager(vpView)
    }

    private fun showFilterDialog() {
        filtrateText = if (tvFiltrate.text.toString() == "") "" else tvFiltrate.text.toString()
        val options = ArrayList<String>()
        options.add("")
        options.add("")
        options.add("")
        // The callback's first argument is the index of the chosen entry in options, so it falls
        // within 0 to 2 for this three-item list.
        CreateViewUtil.getInstance().showSingleSelectPicker(this, options, filtrateText, "") { options1, option2, options3, v ->
            val tx = options[options1]
            tvFiltrate.text = if (tx == "") "" else tx
            // Map the chosen option to the status code passed to both tabs
            val needIsMakeupType = if (tx == "") 3 else if (tx == "") 2 else 0
            // Both fragments get the same status code, so the two pages stay filtered alike.
            mWaitFrag.setCheckStatus(needIsMakeupType)
            mOverFrag.setCheckStatus(needIsMakeupType)
        }
    }
}
