/*
 * Lets the user browse a personal, campus or public dropbox and pick files, then returns the
 * chosen file ids to the caller under "SelectedFiles". The view tree is built in code. A title
 * dropdown opens an overlay of three tabs, and the tab in use is tracked by the title's text. Each
 * refresh goes through reloadList, which picks either the paged net-dir request or the single
 * school request. Results reach HwFuJianAdp through onListLoaded or showSchoolFiles. Opening a
 * folder pushes it onto the NetDirTitleLayout breadcrumb and sets currentPid, and the breadcrumb
 * callback does the reverse; both then refresh so the list follows the folder.
 */
package mcom.jduo.activitys

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.model.SchoolDropBoxBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.net_dir.NetDirCallback
import com.valtarex.views.net_dir.NetDirListItemModel
import com.valtarex.views.net_dir.NetDirTitleLayout
import com.valtarex.views.net_dir.NetDirTitleModel
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils

import mcom.jduo.R
import mcom.jduo.adp.HwFuJianAdp

/**
 * Registered under this ARouter path. Callers may pass "OldFiles" and "SchoolId" extras and read
 * the "SelectedFiles" list from the result.
 */
@Route(path = "/jduo/HWFuJianAct")
class HWFuJianAct : BaseActivity(), View.OnClickListener {

    /**
     * No layout resource id is given; the view tree comes from createContentView instead.
     */
    override fun getLayoutId(): Int = 0

    /**
     * Filled from the "SchoolId" extra and sent as SchoolId by loadSchoolFiles when filterType is
     * empty.
     */
    private var schoolId = ""
    /**
     * Written only by updateFilterTabs; read by initViews and loadSchoolFiles.
     */
    private var filterType = ""
    /**
     * Id of the folder being listed, empty for the root; sent as Pid by both list requests.
     */
    private var currentPid = ""
    /**
     * Paging cursor for the personal list: the _id of the last item received, sent as PageId. It
     * is cleared on every refresh so the first page is fetched again.
     */
    private var pageId = ""

    private lateinit var llTitle: LinearLayout
    private lateinit var tvTitle: AppCompatTextView
    private lateinit var ivTitle: AppCompatImageView
    private lateinit var btnSure: AppCompatTextView

    private lateinit var llContent: LinearLayout
    private lateinit var ntCatalog: NetDirTitleLayout
    private lateinit var refresh: SmartRefreshLayout
    private lateinit var refreshC: DuoRefreshContent
    private lateinit var adapter: HwFuJianAdp

    private lateinit var llSelect: LinearLayout
    private lateinit var llPersonal: LinearLayout
    private lateinit var tvPersonal: AppCompatTextView
    private lateinit var ivPersonal: AppCompatImageView
    private lateinit var llCampus: LinearLayout
    private lateinit var tvCampus: AppCompatTextView
    private lateinit var ivCampus: AppCompatImageView
    private lateinit var llPublic: LinearLayout
    private lateinit var tvPublic: AppCompatTextView
    private lateinit var ivPublic: AppCompatImageView

    /**
     * File ids to show as already selected, read from the "OldFiles" extra; null when the extra is
     * absent.
     */
    private var oldFiles: ArrayList<String>? = null


    override fun createContentView(): View {
        val pu = ParamsUtil.getLazyInstance()
        val cvu = CreateViewUtil.getInstance()
        // Rule map handed to the ParamsUtil relative-layout helpers for the title bar views.
        val kv = HashMap<Int, Int>()

        val lv = cvu.createVerticalLayout(activityContext)
        lv.setBackgroundColor(ThemeColors.getColorWhite())

        val ctl = CommonTitleLayout(activityContext)
        llTitle = LinearLayout(this)
        llTitle.orientation = LinearLayout.HORIZONTAL
        llTitle.gravity = Gravity.CENTER_VERTICAL
        // Centers the title dropdown horizontally inside CommonTitleLayout.
        kv.put(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        pu.setRelativeRulesOnly(llTitle, pu.getWrapContent(), pu.getMatchParent(), kv)
        ctl.addView(llTitle)

        tvTitle = cvu.createSingleLineText(this, -11513776, pu.scaleHeight(34f), null)
        pu.applyDefaultLayoutParams(pu.getTypeLinear(), tvTitle, pu.getWrapContent(), pu.getMatchParent(), pu.getUndefinedValue(), pu.getUndefinedValue())
        tvTitle.gravity = Gravity.CENTER_VERTICAL
        tvTitle.setText(getString(R.string.dropbox_personal))
        llTitle.addView(tvTitle)

        ivTitle = AppCompatImageView(this)
        ivTitle.scaleType = ImageView.ScaleType.FIT_CENTER
        pu.applyDefaultLayoutParams(pu.getTypeLinear(), ivTitle, pu.getHeightPx(22f), pu.getHeightPx(13f), pu.getWidthPx(10f), pu.getUndefinedValue())
        ivTitle.setImageResource(R.drawable.xiala_hei)
        ivTitle.setColorFilter(-11513776)
        llTitle.addView(ivTitle)

        // Confirm button; initViews and the item click listener enable it only while some file ids
        // are selected.
        btnSure = cvu.createSingleLineText(activityContext, -1, pu.scaleHeight(26f), null)
        btnSure.setText(getString(R.string.base_sure))
        btnSure.gravity = Gravity.CENTER
        kv.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        kv.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        kv.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        pu.setRelativeRules(btnSure, pu.getWidthPx(120f), pu.getHeightPx(54f), pu.getUndefinedValue(), pu.getUndefinedValue(), pu.getWidthPx(30f), pu.getUndefinedValue(), kv)
        // Text color and background both depend on view state, so enabling or disabling the button
        // also changes its look.
        btnSure.setTextColor(CommonUtils.createColorStateList(
            -1, ThemeColors.getColorMask(), ThemeColors.getColorTextGray()))
        btnSure.background = CommonUtils.createThreeStateDrawable(
            ThemeColors.getColorSlateLight(), ThemeColors.getColorSlate(),
            ThemeColors.getColorGrayLight(), pu.scaleHeight(4f))
        ctl.addView(btnSure)
        lv.addView(cvu.createTitledLayout(activityContext, ctl))

        // Stacks llContent and the tab overlay. llSelect is added later, so it draws above the
        // list and covers it when visible.
        val rl = RelativeLayout(this)
        pu.applyDefaultLayoutParams(pu.getTypeLinear(), rl, pu.getMatchParent(), pu.getMatchParent(), pu.getUndefinedValue(), pu.getUndefinedValue())
        lv.addView(rl)

        llContent = LinearLayout(this)
        llContent.orientation = LinearLayout.VERTICAL
        pu.applyDefaultLayoutParams(pu.getTypeRelative(), llContent, pu.getMatchParent(), pu.getMatchParent(), pu.getUndefinedValue(), pu.getUndefinedValue())
        rl.addView(llContent)

        val mhp = pu.getWidthPx(30f)
        val tipTv = cvu.createTextView(activityContext, -6579291, pu.scaleHeight(28f))
        pu.applyDefaultLayoutParams(pu.getTypeLinear(), tipTv, pu.getMatchParent(), pu.getHeightPx(99f), pu.getUndefinedValue(), pu.getUndefinedValue())
        tipTv.setPadding(mhp, 0, mhp, 0)
        tipTv.setPaddingRelative(mhp, 0, mhp, 0)
        tipTv.includeFontPadding = false
        tipTv.setBackgroundColor(ThemeColors.getColorCardWhite())
        tipTv.gravity = Gravity.CENTER_VERTICAL
        tipTv.setText(getString(R.string.hw_fujian_tip))
        llContent.addView(tipTv)

        // Must run after llContent exists because it adds the breadcrumb and list to it; calling
        // it here keeps the order tip, breadcrumb, list.
        initCatalog()

        // Semi-transparent overlay holding the dropbox type choices
        llSelect = LinearLayout(this)
        llSelect.orientation = LinearLayout.VERTICAL
        pu.applyDefaultLayoutParams(pu.getTypeRelative(), llSelect, pu.getMatchParent(), pu.getMatchParent(), pu.getUndefinedValue(), pu.getUndefinedValue())
        llSelect.setBackgroundColor(0x66_00_00_00)
        // A clickable overlay takes touches on its dimmed area, so they do not reach the list
        // underneath.
        llSelect.isClickable = true
        llSelect.isFocusableInTouchMode = true
        rl.addView(llSelect)
        // Fills llSelect with the tab rows, so llSelect must be created first.
        initFilterTabs()

        return lv

    }

    /**
     * Replaces the breadcrumb root with an empty one, returns to it and hides the bar. It also
     * clears currentPid so the next load lists the top level. Used at startup and before each tab
     * switch.
     */
    private fun resetCatalog() {
        val root = NetDirTitleModel()
        root.setPid("")
        root.setName("")
        ntCatalog.setRootData(root)
        currentPid = ""
        ntCatalog.goToRoot()
        ntCatalog.visibility = View.GONE
    }

    private fun initCatalog() {
        val pu = ParamsUtil.getLazyInstance()
        val cvu = CreateViewUtil.getInstance()

        ntCatalog = NetDirTitleLayout(this)
        pu.applyLayoutParams(pu.getTypeLinear(), ntCatalog, pu.getMatchParent(), pu.getHeightPx(100f), pu.getWidthPx(30f), pu.getUndefinedValue(), pu.getWidthPx(30f), pu.getUndefinedValue())
        llContent.addView(ntCatalog)

        val contentView = RecyclerView(activityContext)
        refreshC = cvu.createRefreshContent(this, contentView)
        // Pull-to-refresh wrapper around the RecyclerView content. Its refresh and load-more
        // listeners are attached in bindListeners.
        refresh = cvu.createRefreshLayoutWithFlags(activityContext, refreshC, true)
        pu.applyDefaultLayoutParams(pu.getTypeLinear(), refresh, pu.getMatchParent(), pu.getMatchParent(), pu.getUndefinedValue(), pu.getUndefinedValue())
        llContent.addView(refresh)

        contentView.layoutManager = LinearLayoutManager(this)
        adapter = HwFuJianAdp(this)
        contentView.adapter = adapter
        // Adds a one-pixel divider between rows, with a 30-unit inset.
        contentView.addItemDecoration(RvItemDividerVH(-921103, false, true, pu.getHeightPx(1f), true, true, pu.getWidthPx(30f)))

        // Needs ntCatalog assigned above, since it sets the breadcrumb root and hides the bar.
        resetCatalog()
        refreshC.setNoDataTextOne("")
        refreshC.showContent()

    }

    /**
     * Builds the three overlay rows, each a label that takes the spare width, a check icon and,
     * after the first two, a divider. Which row is highlighted is set later by updateFilterTabs.
     */
    private fun initFilterTabs() {
        val pu = ParamsUtil.getLazyInstance()
        val cvu = CreateViewUtil.getInstance()
        var dv: View

        val mhp = pu.getWidthPx(30f)

        llPersonal = LinearLayout(this)
        llPersonal.orientation = LinearLayout.HORIZONTAL
        llPersonal.gravity = Gravity.CENTER_VERTICAL
        pu.applyDefaultLayoutParams(pu.getTypeLinear(), llPersonal, pu.getMatchParent(), pu.getHeightPx(88f), pu.getUndefinedValue(), pu.getUndefinedValue())
        llPersonal.setBackgroundColor(-1)
        llPersonal.setPadding(mhp, 0, mhp, 0)
        llPersonal.setPaddingRelative(mhp, 0, mhp, 0)
        llSelect.addView(llPersonal)

        tvPersonal = cvu.createSingleLineText(this, -11513776, pu.scaleHeight(28f), null)
        // Zero width with weight 1 lets the label take all free space and pushes the check icon to
        // the row's end.
        pu.setLinearWeightParams(tvPersonal, 0, pu.getMatchParent(), 1f)
        tvPersonal.gravity = Gravity.CENTER_VERTICAL
        tvPersonal.setText(getString(R.string.dropbox_personal))
        llPersonal.addView(tvPersonal)

        ivPersonal = AppCompatImageView(this)
        pu.applyDefaultLayoutParams(pu.getTypeLinear(), ivPersonal, pu.getHeightPx(40f), pu.getHeightPx(40f), pu.getUndefinedValue(), pu.getUndefinedValue())
        ivPersonal.setImageResource(R.drawable.duigou)
        ivPersonal.setColorFilter(-10192676)
        llPersonal.addView(ivPersonal)

        dv = View(this)
        dv.setBackgroundColor(-921103)
        pu.applyDefaultLayoutParams(pu.getTypeLinear(), dv, pu.getMatchParent(), pu.getHeightPx(1f), pu.getUndefinedValue(), pu.getUndefinedValue())
        llSelect.addView(dv)


        llCampus = LinearLayout(this)
        llCampus.orientation = LinearLayout.HORIZONTAL
        llCampus.gravity = Gravity.CENTER_VERTICAL
        pu.applyDefaultLayoutParams(pu.getTypeLinear(), llCampus, pu.getMatchParent(), pu.getHeightPx(88f), pu.getUndefinedValue(), pu.getUndefinedValue())
        llCampus.setBackgroundColor(-1)
        llCampus.setPadding(mhp, 0, mhp, 0)
        llCampus.setPaddingRelative(mhp, 0, mhp, 0)
        llSelect.addView(llCampus)

        tvCampus = cvu.createSingleLineText(this, -11513776, pu.scaleHeight(28f), null)
        pu.setLinearWeightParams(tvCampus, 0, pu.getMatchParent(), 1f)
        tvCampus.gravity = Gravity.CENTER_VERTICAL
        tvCampus.setText(getString(R.string.dropbox_campus))
        llCampus.addView(tvCampus)

        ivCampus = AppCompatImageView(this)
        pu.applyDefaultLayoutParams(pu.getTypeLinear(), ivCampus, pu.getHeightPx(40f), pu.getHeightPx(40f), pu.getUndefinedValue(), pu.getUndefinedValue())
        ivCampus.setImageResource(R.drawable.duigou)
        ivCampus.setColorFilter(-10192676)
        llCampus.addView(ivCampus)

        dv = View(this)
        dv.setBackgroundColor(-921103)
        pu.applyDefaultLayoutParams(pu.getTypeLinear(), dv, pu.getMatchParent(), pu.getHeightPx(1f), pu.getUndefinedValue(), pu.getUndefinedValue())
        llSelect.addView(dv)


        llPublic = LinearLayout(this)
        llPublic.orientation = LinearLayout.HORIZONTAL
        llPublic.gravity = Gravity.CENTER_VERTICAL
        pu.applyDefaultLayoutParams(pu.getTypeLinear(), llPublic, pu.getMatchParent(), pu.getHeightPx(88f), pu.getUndefinedValue(), pu.getUndefinedValue())
        llPublic.setBackgroundColor(-1)
        llPublic.setPadding(mhp, 0, mhp, 0)
        llPublic.setPaddingRelative(mhp, 0, mhp, 0)
        llSelect.addView(llPublic)

        tvPublic = cvu.createSingleLineText(this, -11513776, pu.scaleHeight(28f), null)
        pu.setLinearWeightParams(tvPublic, 0, pu.getMatchParent(), 1f)
        tvPublic.gravity = Gravity.CENTER_VERTICAL
        tvPublic.setText(getString(R.string.dropbox_public))
        llPublic.addView(tvPublic)

        ivPublic = AppCompatImageView(this)
        pu.applyDefaultLayoutParams(pu.getTypeLinear(), ivPublic, pu.getHeightPx(40f), pu.getHeightPx(40f), pu.getUndefinedValue(), pu.getUndefinedValue())
        ivPublic.setImageResource(R.drawable.duigou)
        ivPublic.setColorFilter(-10192676)
        llPublic.addView(ivPublic)

    }


    /**
     * Preselects the caller's files, picks the title, enables confirm, syncs the tabs and finally
     * attaches the listeners.
     */
    override fun initViews() {
        oldFiles?.let {
            if (!it.isEmpty()) {
                adapter.addSelectedFileIds(it)
            }
        }

        // On the first call filterType still holds its initial empty value, so the first branch
        // runs and the personal title is shown.
        if (filterType == "") {
            tvTitle.setText(getString(R.string.dropbox_personal))
        } else if (filterType == "") {
            tvTitle.setText(getString(R.string.dropbox_campus))
        } else {
            tvTitle.setText(getString(R.string.dropbox_public))
        }
        // The == true maps a null list to false. For example, oldFiles null gives a disabled
        // button, while ["a"] gives an enabled one.
        btnSure.isEnabled = oldFiles?.isNotEmpty() == true

        // updateFilterTabs reads tvTitle, so the title must be set before this call.
        updateFilterTabs()

        bindListeners()
    }

    private fun bindListeners() {
        btnSure.setOnClickListener(this)
        btnSure.setOnClickListener(this)
        llTitle.setOnClickListener(this)
        llPersonal.setOnClickListener(this)
        llCampus.setOnClickListener(this)
        llPublic.setOnClickListener(this)

        // Tab switches and folder navigation call autoRefresh, which also ends up here. Clearing
        // pageId therefore makes every reload start at the first page.
        refresh.setOnRefreshListener {
            pageId = ""
            reloadList()
        }
        // Load-more reuses the stored pageId cursor; reloadList enables it only for the personal
        // list.
        refresh.setOnLoadMoreListener {
            loadPublicFiles()
        }

        // The breadcrumb reports navigation with type 1, and other types are ignored. An empty id
        // means the root was chosen, so the bar is hidden and the pid cleared; otherwise the
        // breadcrumb's current pid becomes the folder to list.
        ntCatalog.setCallback(object : NetDirCallback {
            override fun onResult(type: Int, id: String?, o: Any?) {
                if (type == 1) {
                    if (id == "") {
                        ntCatalog.visibility = View.GONE
                        currentPid = ""
                    } else {
                        currentPid = ntCatalog.curPid
                        if (currentPid.isEmpty()) {
                            currentPid = ""
                        }
                    }
                    // Reloads the list for the folder just chosen; this goes through the refresh
                    // listener, which resets paging.
                    refresh.autoRefresh()
                }
            }
        })

        // A click on a folder opens it. A click on a file re-evaluates the confirm button from the
        // adapter's selected ids.
        adapter.setItemClickListener(object : HwFuJianAdp.ItemClickListener {
            override fun onItemClick(itemData: NetDirListItemModel.DataListBean?) {
                // A null item is dropped before any field is read.
                if (itemData == null) return
                // File type 7 marks a folder
                if(itemData.FileType == 7){
                    enterFolder(itemData)
                }else{
                    val list = adapter.getSelectedFileIds()
                    btnSure.isEnabled = list.isNotEmpty()
                }
            }
        })
    }

    override fun onClick(v: View?) {

        // When CommonUtils.isFastClickA(500) reports a quick repeat, the click is dropped, so a
        // double tap cannot, for example, finish the activity twice.
        if(CommonUtils.isFastClickA(500)){
            return
        }

        // Returns the adapter's selected ids to the caller with RESULT_OK and closes the screen.
        if(v == btnSure){
            val selected = adapter.getSelectedFileIds()
            val intent = Intent()
            intent.putStringArrayListExtra("SelectedFiles", selected)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }else if(v == llTitle){
            // Toggles the tab overlay; the dropdown arrow turns 180 degrees while the overlay is
            // open.
            if (llSelect.visibility == View.VISIBLE) {
                llSelect.visibility = View.GONE
                ivTitle.rotation = 0f
            } else {
                llSelect.visibility = View.VISIBLE
                ivTitle.rotation = 180f
            }

        }else if(v == llPersonal){
            // A tab switch first returns to the root, then sets the title that updateFilterTabs
            // and reloadList read, and only then refreshes. Without the title change the old
            // source would be reloaded.
            resetCatalog()
            tvTitle.setText(getString(R.string.dropbox_personal))
            updateFilterTabs()
            refresh.autoRefresh()
        }else if(v == llCampus){
            resetCatalog()
            tvTitle.setText(getString(R.string.dropbox_campus))
            updateFilterTabs()
            refresh.autoRefresh()
        }else if(v == llPublic){
            resetCatalog()
            tvTitle.setText(getString(R.string.dropbox_public))
            updateFilterTabs()
            refresh.autoRefresh()
        }
    }

    /**
     * Back closes an open tab overlay first; only a second press leaves the activity.
     */
    override fun onBackPressed() {
        if (llSelect.visibility == View.VISIBLE) {
            llSelect.visibility = View.GONE
            ivTitle.rotation = 0f
            return
        }
        super.onBackPressed()
    }

    /**
     * Reads the launch extras. A missing SchoolId becomes an empty string, while a missing
     * OldFiles leaves oldFiles null.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        intent?.let {
            oldFiles = it.getStringArrayListExtra("OldFiles")
            schoolId = it.getStringExtra("SchoolId") ?: ""
        }
    }

    /**
     * Gives the base class a way to start a pull-to-refresh on this screen's list.
     */
    override fun autoRefresh() {
        refresh.autoRefresh()
    }


    // The personal dropbox is paged and supports load-more; the others load in one request
    private fun reloadList() {
        // The source is chosen by comparing the title with the localized personal string, not by
        // filterType.
        if (tvTitle.text.toString() == getString(R.string.dropbox_personal)) {
            refresh.setEnableLoadMore(true)
            loadPublicFiles()
        } else {
            refresh.setEnableLoadMore(false)
            loadSchoolFiles()
        }
    }

    /**
     * Closes the overlay and highlights the row whose label matches the current title. For
     * example, a campus title colors the campus label with the accent color and shows only the
     * campus check icon. Each branch also writes filterType.
     */
    private fun updateFilterTabs() {
        llSelect.visibility = View.GONE
        ivTitle.rotation = 0f

        val title = tvTitle.text.toString()
        if (title == getString(R.string.dropbox_personal)) {
            filterType = ""
            tvPersonal.setTextColor(-10192676)
            ivPersonal.visibility = View.VISIBLE
            tvCampus.setTextColor(-11513776)
            ivCampus.visibility = View.GONE
            tvPublic.setTextColor(-11513776)
            ivPublic.visibility = View.GONE
        } else if (title == getString(R.string.dropbox_campus)) {
            filterType = ""
            tvPersonal.setTextColor(-11513776)
            ivPersonal.visibility = View.GONE
            tvCampus.setTextColor(-10192676)
            ivCampus.visibility = View.VISIBLE
            tvPublic.setTextColor(-11513776)
            ivPublic.visibility = View.GONE
        } else {
            filterType = ""
            tvPersonal.setTextColor(-11513776)
            ivPersonal.visibility = View.GONE
            tvCampus.setTextColor(-11513776)
            ivCampus.visibility = View.GONE
            tvPublic.setTextColor(-10192676)
            ivPublic.visibility = View.VISIBLE
        }
    }


    /**
     * Pushes the folder onto the breadcrumb, shows the bar and makes the folder the one to list. A
     * missing id or name becomes an empty string.
     */
    private fun enterFolder(bean: NetDirListItemModel.DataListBean) {
        ntCatalog.visibility = View.VISIBLE
        val model = NetDirTitleModel().apply {
            setPid(bean._id ?: "")
            setName(bean.Name ?: "")
        }
        ntCatalog.addDir(model)
        currentPid = bean._id ?: ""
        // Refreshes through the refresh listener, which clears pageId and calls reloadList.
        refresh.autoRefresh()
    }


    /**
     * Loads a school dropbox folder in one request with no paging. The SchoolId sent is schoolId
     * when filterType is empty and "1" otherwise.
     */
    private fun loadSchoolFiles() {
        val f = if (filterType == "") schoolId else "1"

        val params = HashMap<String, Any>()
        params["UserId"] = UserSession.getInstance().getUserId()
        params["SchoolId"] = f
        params["Pid"] = currentPid
        params["Sort"] = 0
        // An empty type list is sent as the file type filter.
        params["FileTypeList"] = intArrayOf()

        if (filterType == "") {
            // The user type is parsed as a number, and below 3 the accessPermission field is
            // added. For example, "2" adds it and "3" does not.
            if (CommonUtils.parseInt(UserSession.getInstance().getUserType()) < 3) {
                params["accessPermission"] = "all_teachers"
            }
        }

        ApiClient.getSchoolDropBoxFiles(params,
            { model ->
                refresh.finishRefresh()
                // Both are finished because this request can be started from either a refresh or a
                // load-more.
                refresh.finishLoadMore()
                if (model.code == 0) {
                    showSchoolFiles(model.data)
                } else {
                    // On a non-zero code the list is emptied, the no-data view is shown and the
                    // server message is shown as a toast.
                    adapter.setData(null)
                    refreshC.showNoData()
                    ToastUtils.show(model.message)
                }
            },
            { _, msg ->
                refresh.finishRefresh()
                refresh.finishLoadMore()
                // A failed request clears the list in the same way and shows the error message.
                adapter.setData(null)
                refreshC.showNoData()
                ToastUtils.show(msg)
            })
    }


    /**
     * Requests one page of the personal net-dir list, starting after pageId in folder currentPid.
     * Success with code 0 passes the data on; any failure shows a toast and passes null, so
     * onListLoaded still ends the refresh or load-more.
     */
    private fun loadPublicFiles() {
        val params = HashMap<String, Any>()
        params["UserId"] = UserSession.getInstance().getUserId()
        params["PageId"] = pageId
        params["Pid"] = currentPid
        params["Sort"] = 0
        params["FileTypeList"] = intArrayOf()

        ApiClient.getNetDirList(params,
            { model ->
                if (model.code == 0) {
                    onListLoaded(model.data)
                } else {
                    ToastUtils.show(model.message)
                    onListLoaded(null)
                }
            },
            { _, msg ->
                ToastUtils.show(msg)
                onListLoaded(null)
            })
    }



    /**
     * Handles both refresh and load-more results by checking the refresh layout's state. A refresh
     * replaces the adapter data, and a load-more appends to it. If the layout is neither
     * refreshing nor loading, the result is dropped.
     */
    private fun onListLoaded(data: NetDirListItemModel.DataBean?) {
        if (refresh.state == RefreshState.Refreshing) {
            refresh.finishRefresh()
            // Clears an earlier "no more data" mark so load-more works again after a new first
            // page.
            refresh.resetNoMoreData()
            if (data != null) {
                val list = data.List
                if (list == null || list.isEmpty()) {
                    refreshC.showNoData()
                } else {
                    // Moves the cursor to the last item. If the page ends with id "x", the next
                    // load-more sends PageId "x".
                    pageId = list.last()._id ?: ""
                    refreshC.showContent()
                }
                // Also runs for an empty list, so rows from the previous source or folder are
                // cleared.
                adapter.setData(list)
            } else {
                refreshC.showNoData()
                adapter.setData(null)
            }
        } else if (refresh.state == RefreshState.Loading) {
            refresh.finishLoadMore()
            if (data != null) {
                val list = data.List
                if (list == null || list.isEmpty()) {
                    // An empty or missing page ends paging; no pageId is changed.
                    refresh.finishLoadMoreWithNoMoreData()
                } else {
                    pageId = list.last()._id ?: ""
                    adapter.appendData(list)
                }
            } else {
                refresh.finishLoadMoreWithNoMoreData()
            }
        }
    }

    /**
     * Converts school dropbox entries into the net-dir item model so one adapter and one click
     * listener serve both sources. Null fields fall back to empty strings or zero.
     */
    private fun showSchoolFiles(list: List<SchoolDropBoxBean.DataBean>?) {
        if (list == null || list.isEmpty()) {
            adapter.setData(null)
            refreshC.showNoData()
        } else {
            refreshC.showContent()
            val models = mutableListOf<NetDirListItemModel.DataListBean>()
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val bean = iterator.next()

                val model = NetDirListItemModel.DataListBean().apply {
                    _id = bean.fsId ?: ""
                    Name = bean.name ?: ""
                    Url = bean.url ?: ""
                    UserId = bean.userId ?: ""
                    Status = bean.status ?: 0
                    FileSize = bean.fileSize ?: 0L
                    Pid = bean.pid ?: ""
                    // An entry with isDir 1 gets FileType 7, so the item click listener opens it
                    // as a folder instead of treating it as a file.
                    val isDir = bean.isDir ?: 0
                    IsDir = isDir
                    if (isDir == 1) {
                        FileType = 7
                    } else {
                        FileType = bean.fileType ?: 0
                    }
                    CreateAt = bean.createTime ?: ""
                }
                models.add(model)
            }
            adapter.setData(models)
        }
    }

}
