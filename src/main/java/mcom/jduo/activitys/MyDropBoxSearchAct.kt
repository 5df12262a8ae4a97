/*
 * Activity that searches one of two cloud file stores by keyword and shows the matches in a list
 * that can be refreshed. initLoadingData reads the mode and school from the launching intent.
 * initViews builds the whole view tree in code and wires the listeners. initData uses rvAdp and
 * refreshRoot from initViews and netDiskType from initLoadingData, so it must run after both. The
 * keyboard search action stores keywords and starts a refresh, whose listener calls loadData;
 * loadData picks the paged personal search (netDiskType 0) or the single-shot school search, both
 * feeding the same NetDirListAdapter. Tapping a folder posts an EventBus event and closes the
 * screen, while tapping a file opens a viewer route chosen by its FileType.
 */
package mcom.jduo.activitys

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.model.EBDropBoxDir
import com.valtarex.model.SchoolDropBoxPathBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseTextView
import com.valtarex.views.KLinearLayoutManager
import com.valtarex.views.net_dir.NetDirListAdapter
import com.valtarex.views.net_dir.NetDirListItemModel
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melnodex.model_message.views.SearchLayout
import com.google.gson.Gson
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.ToastUtils
import com.valtarex.ThemeColors
import org.greenrobot.eventbus.EventBus

/**
 * ARouter path for this screen; the launching intent may carry NetDiskType, DropSchoolId and
 * SearchPid, and initLoadingData falls back to 0 or an empty string for any that are missing.
 */
@Route(path = "/jduo/MyDropSearchAct")
class MyDropBoxSearchAct : BaseActivity() {

    /**
     * Created in createRootView and filled by initViews, which adds the search bar and the content
     * column to it, so createRootView must run first.
     */
    private lateinit var rlRootV: RelativeLayout
    /**
     * One adapter serves both modes; school results are converted into
     * NetDirListItemModel.DataListBean before they reach it.
     */
    private lateinit var rvAdp: NetDirListAdapter

    /**
     * 0 selects the personal search with paging; any other value selects the school search, and
     * initData turns load-more off for it.
     */
    private var netDiskType: Int = 0
    /**
     * Set just before each ApiClient call and cleared first thing in both its success and error
     * callbacks; while it is true, both search methods toast and return, and the refresh and
     * editor handlers leave pageId and keywords unchanged.
     */
    private var loading: Boolean = false
    /**
     * Trimmed, non-empty text from the last search action accepted while idle; it is sent as
     * Keywords and also handed to the adapter through setKeyword.
     */
    private var keywords: String = ""
    /**
     * Sent as SchoolId by the school search only.
     */
    private var schoolId: String = ""
    private var searchPid: String = ""

    /** 刷新布局 */
    lateinit var refreshRoot: SmartRefreshLayout
    /** RecycleView */
    lateinit var rv: RecyclerView
    /** 搜索RecyclerView 的布局 */
    lateinit var refreshC: DuoRefreshContent
    /** 搜索结果 **/
    private lateinit var searchTv: BaseTextView

    private val gson: Gson = Gson()
    /**
     * Paging cursor for the personal search: an empty string means the first page, otherwise it
     * holds the _id of the last item received. For example, if the first page ends with an item
     * whose _id is "a9", the next load-more sends PageId "a9".
     */
    var pageId: String = ""

    //点击文件夹得到数据，发出通知
    private fun postDirAndFinish(bean: NetDirListItemModel.DataListBean) {
        // The event carries a tag, the clicked folder and netDiskType so a receiver can tell which
        // store the folder belongs to; finish() follows, so this screen closes after every folder
        // tap.
        val eventBean = EBDropBoxDir("EB_DropBoxSearchDir", bean, netDiskType)
        EventBus.getDefault().post(eventBean)
        finish()
    }

    /**
     * Both the refresh listener and the load-more listener come through here, so the mode decides
     * which request runs and whether paging applies.
     */
    private fun loadData() {
        if (netDiskType == 0) {
            searchNetDisk()
        } else {
            searchSchoolDropBox()
        }
    }

    /**
     * 搜索
     */
    private fun searchNetDisk() {
        // A second trigger while a request is pending is dropped with a toast rather than queued.
        if (loading) {
            ToastUtils.show("正在获取中")
            return
        }
        loading = true
        val paramsMap: HashMap<String, Any> = hashMapOf()
        // An empty PageId asks the server for the first page.
        paramsMap["PageId"] = pageId
        paramsMap["Keywords"] = keywords
        paramsMap["UserId"] = UserSession.instance.userId
        // The first lambda handles any server reply (checked through code, data and message); the
        // second handles a failed request and only receives a message.
        ApiClient.searchMyCloud(paramsMap,
            {
                this.loading = false
                if (it.code == 0) {
                    //数据内容
                    val dataBean: NetDirListItemModel.DataBean? = it.data
                    if (dataBean != null) {
                        val dataList: List<NetDirListItemModel.DataListBean>? = dataBean.List
                        // The label uses the server's CountNum total, not the size of this page; a
                        // count of 0 or below shows the zero text.
                        val countNum: Long = dataBean.CountNum
                        val text: String
                        if (countNum > 0) {
                            searchTv.visibility = View.VISIBLE
                            text = "搜索到" + countNum + "个文件"
                        } else {
                            searchTv.visibility = View.VISIBLE
                            text = "搜索到0个文件"
                        }
                        searchTv.text = text

                        val datas: ArrayList<NetDirListItemModel.DataListBean> = arrayListOf()

                        // An empty pageId marks a first-page load. The refresh listener clears it
                        // before calling loadData, and load-more keeps it, so this test separates
                        // refresh from load-more.
                        if (pageId == "") {
                            refreshRoot.finishRefresh()
                            // Clears any earlier no-more-data state, so a new search can page
                            // again after the last search ran out.
                            refreshRoot.resetNoMoreData()
                            if (dataList != null && dataList.isNotEmpty()) {
                                datas.addAll(dataList)
                            }
                            refreshC.showContent()
                            //没有数据时下一页的id为空
                            val nextPageId: String =
                                if (datas.isEmpty()) "" else datas[datas.size - 1]._id
                            if (nextPageId == "") {
                                pageId = ""
                            }
                            pageId = nextPageId

                            rvAdp.setKeyword(keywords)
                            // Replaces the whole list. The keyword is set first in this branch and
                            // in the append branch alike.
                            rvAdp.setItems(datas)
                        } else {
                            // For load-more, a non-empty page is appended and moves the cursor on.
                            // An empty page ends paging through finishLoadMoreWithNoMoreData,
                            // which stays in force until a first-page success calls
                            // resetNoMoreData.
                            if ((dataList != null) && (dataList.isNotEmpty())) {
                                datas.addAll(dataList)
                                refreshRoot.finishLoadMore()
                                rvAdp.setKeyword(keywords)
                                rvAdp.appendItems(datas)

                                val nextPageId = datas[datas.size - 1]._id
                                if (nextPageId == "") {
                                    pageId = ""
                                }
                                pageId = nextPageId
                            } else {
                                refreshRoot.finishLoadMore()
                                refreshRoot.finishLoadMoreWithNoMoreData()
                            }
                        }
                    } else {
                        // Reply succeeded but carried no data: on a first page the list shows
                        // empty and the count label is hidden; on load-more paging just stops and
                        // the shown items stay.
                        if (pageId == "") {
                            refreshRoot.finishRefresh()
                            refreshRoot.resetNoMoreData()
                            refreshC.showEmpty()
                            searchTv.visibility = View.GONE
                            ToastUtils.show("数据内容已丢失")
                        } else {
                            refreshRoot.finishLoadMore()
                            refreshRoot.finishLoadMoreWithNoMoreData()
                        }
                    }
                } else {
                    // Server reported an error: a first page falls back to the empty view, while
                    // load-more only stops its spinner and keeps the current items and cursor.
                    if (pageId == "") {
                        refreshRoot.finishRefresh()
                        refreshRoot.resetNoMoreData()
                        refreshC.showEmpty()
                        searchTv.visibility = View.GONE
                    } else {
                        refreshRoot.finishLoadMore()
                    }
                    ToastUtils.show(it.message)
                }
            }, { _, message ->
                this.loading = false
                // Request failed: handled the same way as a server error, with the message shown
                // before the views are updated.
                ToastUtils.show(message)
                if (pageId == "") {
                    refreshRoot.finishRefresh()
                    refreshRoot.resetNoMoreData()
                    refreshC.showEmpty()
                    searchTv.visibility = View.GONE
                } else {
                    refreshRoot.finishLoadMore()
                }
            })
    }

    /**
     * 搜索课堂云盘
     */
    private fun searchSchoolDropBox() {
        // School search is single-shot: it has no PageId, sends Pid as an empty string, and always
        // replaces the list.
        if (loading) {
            ToastUtils.show("正在获取中")
            return
        }
        loading = true
        val paramsMap: HashMap<String, Any> = hashMapOf()
        paramsMap["UserId"] = UserSession.instance.userId
        paramsMap["SchoolId"] = schoolId
        paramsMap["Pid"] = ""
        paramsMap["Keywords"] = keywords
        ApiClient.searchSchoolFile(paramsMap,
            {
                this.loading = false
                // Called on every reply without a check, because this mode only ever refreshes;
                // load-more is disabled for it in initData.
                refreshRoot.finishRefresh()
                //数据内容
                if (it.code == 0) {
                    val dataBean: SchoolDropBoxPathBean.DataBean? = it.data
                    if (dataBean != null) {
                        refreshC.showContent()

                        searchTv.visibility = View.VISIBLE

                        rvAdp.setKeyword(keywords)
                        var text = ""
                        val dataList = dataBean.list
                        // Here the count label comes from the size of the returned list, because
                        // no total is read from this response.
                        if (dataList.isNullOrEmpty()) {
                            text = "搜索到0个文件"
                            rvAdp.setItems(null)
                        } else {
                            val size = dataList.size
                            text = "搜索到${size}个文件"
                            val datas: ArrayList<NetDirListItemModel.DataListBean> =
                                arrayListOf()
                            // Each school item is copied field by field into the personal-cloud
                            // bean shape; null fields become an empty string or 0, so the adapter
                            // and the click handler never see nulls from this path.
                            for (value in dataList) {
                                //数据内容
                                val bean = NetDirListItemModel.DataListBean()
                                bean._id = value.fsId ?: ""
                                bean.Name = value.name ?: ""
                                bean.Url = value.url ?: ""
                                bean.UserId = value.userId ?: ""
                                bean.Status = value.status ?: 0
                                bean.FileSize = value.fileSize ?: 0
                                bean.Pid = value.pid ?: ""
                                val isDir = value.isDir ?: 0
                                bean.IsDir = isDir
                                // Folders get FileType 7 whatever the server sent; the click
                                // handler checks IsDir before FileType, so a folder posts the
                                // event instead of opening a viewer.
                                if (isDir == 1) {
                                    bean.FileType = 7
                                } else {
                                    bean.FileType = value.fileType ?: 0
                                }
                                bean.CreateAt = value.createTime ?: ""
                                bean.FavNumber = value.favNumber ?: 0
                                bean.Source = value.source ?: 0
                                bean.IsFav = value.isFav ?: 0
                                bean.From = value.from ?: ""
                                bean.FromDirId = value.fromDirId ?: ""
                                bean.FromName = value.fromName ?: ""
                                bean.Path = value.path ?: ""
                                bean.SchoolId = value.schoolId ?: ""
                                datas.add(bean)
                            }
                            rvAdp.setItems(datas)
                        }
                        searchTv.text = text
                    } else {
                        refreshC.showEmpty()
                        rvAdp.setItems(null)
                        searchTv.visibility = View.GONE
                    }
                } else {
                    refreshC.showEmpty()
                    rvAdp.setItems(null)
                    searchTv.visibility = View.GONE
                    ToastUtils.show(it.message)
                }
            }, { _, message ->
                this.loading = false
                refreshRoot.finishRefresh()
                refreshC.showEmpty()
                rvAdp.setItems(null)
                searchTv.visibility = View.GONE
                ToastUtils.show(message)
            })
    }

    override fun createRootView(): View {
        // Full-screen white container; rlRootV must exist before initViews adds children to it.
        rlRootV = RelativeLayout(this)
        val layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rlRootV.layoutParams = layoutParams
        rlRootV.setBackgroundColor(ThemeColors.getColorWhite())
        return rlRootV
    }

    /**
     * No layout resource id is given; the view tree comes from createRootView and initViews.
     */
    override fun getLayoutId() = 0

    override fun initData() {
        // Load-more is turned on in initViews and then set here by mode, so only the personal
        // search (type 0) pages.
        rvAdp.setViewMode(netDiskType)
        if (netDiskType == 0) {
            refreshRoot.setEnableLoadMore(true)
        } else {
            refreshRoot.setEnableLoadMore(false)
        }
    }

    override fun initViews() {
        val paramsUtil: ParamsUtil = ParamsUtil.lazyInstance
        //上面的搜索框
        val searchLayout = SearchLayout(activityContext)
        val searchLayoutId: Int = searchLayout.hashCode()
        searchLayout.id = searchLayoutId
        // The search bar sits below the status bar and is scaleHeight(140f) tall.
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeRelative, searchLayout,
            paramsUtil.matchParent, paramsUtil.scaleHeight(140f).toInt(),
            paramsUtil.undefinedValue, Dimens.statusBarHeight)
        rlRootV.addView(searchLayout)
        searchLayout.searchET.hint = "请输入文件名"


        //输入框下面的内容
        val uiContent = LinearLayout(activityContext)
        uiContent.orientation = LinearLayout.VERTICAL
        // The top offset is the status bar height plus the same 140 scaled height, so the content
        // starts right under the search bar; both values must change together.
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeRelative, uiContent,
            paramsUtil.matchParent, paramsUtil.matchParent,
            paramsUtil.undefinedValue, Dimens.statusBarHeight + paramsUtil.scaleHeight(140f).toInt())
        rlRootV.addView(uiContent)

        //搜索结果
        searchTv = BaseTextView(activityContext)
        paramsUtil.apply {
            setLinearLayoutParams(searchTv, matchParent, getHeightPx(100f),
                scaledWidth30, undefinedValue, undefinedValue, undefinedValue)
            // Text colour is an opaque ARGB grey.
            setTextStyle(searchTv, 0xFF505050.toInt(), scaleHeight(34f))
            uiContent.addView(searchTv)
        }

        //创建RecyclerView
        rv = RecyclerView(activityContext)
        val layoutManager = KLinearLayoutManager(activityContext, RecyclerView.VERTICAL, false)
        rv.layoutManager = layoutManager
        rvAdp = NetDirListAdapter(activityContext)
        rvAdp.setSelectCallbackEnabled(true)
        rv.adapter = rvAdp

        //创建SmartRefreshLayout
        refreshC = CreateViewUtil.instance.createRefreshContent(activityContext, rv)
        val refreshContentId: Int = refreshC.hashCode()
        refreshC.id = refreshContentId
        refreshRoot = CreateViewUtil.instance.createRefreshLayout(activityContext, refreshC)
        val refreshRootId: Int = refreshRoot.hashCode()
        refreshRoot.id = refreshRootId
        //是否开启下拉刷新
        refreshRoot.setEnableRefresh(true)
        //是否开启加载更多
        refreshRoot.setEnableLoadMore(true)
        paramsUtil.setLinearLayoutParams(refreshRoot, paramsUtil.matchParent, paramsUtil.matchParent,
            paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue
        )
        uiContent.addView(refreshRoot)
        //初始化的时候先隐藏搜索结果
        searchTv.visibility = View.GONE
        //初始化的时候显示暂无数据
        refreshC.showEmpty()

        searchLayout?.apply {
            searchET.addTextChangedListener(object : TextWatcher {
                // Typing only shows or hides the clear icon by whether the trimmed text is empty;
                // it never starts a search.
                override fun afterTextChanged(editable: Editable?) {
                    editable?.let {
                        val contentText: String = CommonUtils.trimString(it.toString())
                        if (TextUtils.isEmpty(contentText)) {
                            //删除按钮消失
                            hideClearIv()
                        } else {
                            Logger.log("测试数据${contentText}")
                            //删除按钮显示
                            showClearIv()
                        }
                    } ?: hideClearIv()
                }

                override fun beforeTextChanged(s: CharSequence?,
                                               start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int,
                                           before: Int, count: Int) {
                }

            })
            // Only the keyboard search action starts a query. Blank text is ignored but the action
            // is still consumed. While loading, keywords stay the same and autoRefresh still
            // fires, but loadData then just toasts and returns.
            searchET.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideKeyboard(this@MyDropBoxSearchAct)
                    val contentText: String = CommonUtils.trimString(searchET.text.toString())
                    if (!TextUtils.isEmpty(contentText)) {
                        Logger.log("测试数据$contentText")
                        if (!loading) {
                            keywords = contentText
                        }
                        refreshRoot.autoRefresh()
                    }
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
        }
        /**
         * 刷新
         */
        refreshRoot.setOnRefreshListener {
            // pageId is cleared only when idle, so a load-more still in flight keeps a non-empty
            // cursor and its reply takes the append branch.
            if (!loading) {
                pageId = ""
            }
            loadData()
        }
        /**
         * 加载更多
         */
        refreshRoot.setOnLoadMoreListener {
            // Load-more keeps the current pageId, which the personal search sends as the cursor
            // for the next page.
            loadData()
        }
        //文件列表的item点击
        rvAdp.setItemCallback(object : NetDirListAdapter.ItemCallback {
            override fun onItemClicked(pos: Int, bean: NetDirListItemModel.DataListBean) {
                bean.also { dlb ->
                    //文件夹
                    if (dlb.IsDir == 1) {
                        postDirAndFinish(dlb)
                    } else {
                        // Tag passed to every viewer so it can tell which store the file came
                        // from.
                        val from = if (netDiskType == 0) {
                            "MyDropBoxActivity"
                        } else {
                            "SchoolCloud"
                        }
                        val fileType: Int = dlb.FileType
                        // Type codes are compared against constants on MyDropBoxActivity except
                        // for the literal 8; a FileType that matches none of them does nothing on
                        // click.
                        if (fileType == MyDropBoxActivity.imageType) {
                            //图片
                            ARouter.getInstance().build("/jduo/SimpleShowOneImageActivity")
                                .withString("ShowImageUrl", dlb.Url)
                                .withString("from", from).withString("name", dlb.Name)
                                .withLong("FileSize", dlb.FileSize)
                                .withString("cellId", dlb._id)
                                .navigation()
                        } else if (fileType == MyDropBoxActivity.videoType) {
                            //视频
                            ARouter.getInstance().build("/jduo/NVideoPlayerAct")
                                .withString("path", dlb.Url)
                                .withString("from", from)
                                .withString("name", dlb.Name)
                                .withLong("minTime", dlb.FileSize)
                                .withString("cellId", dlb._id)
                                .navigation()
                        } else if (fileType == MyDropBoxActivity.musicType) {
                            //音频
                            ARouter.getInstance().build("/jduo/VarMusicPlayerAct")
                                .withString("pathUrl", dlb.Url)
                                .withString("name", dlb.Name)
                                .withLong("minTime", dlb.FileSize)
                                .withString("cellId", dlb._id)
                                .withString("fromPageTag", from)
                                .withString("NetDiskType", "${netDiskType}")
                                .navigation()
                        } else if (fileType == MyDropBoxActivity.ftpType) {
                            //压缩
                            ARouter.getInstance().build("/appsub/FTPXAct")
                                .withString("zip_url", dlb.Url)
                                .withString("from", from)
                                .withString("name", dlb.Name)
                                .withLong("minTime", dlb.FileSize)
                                .withString("cellId", dlb._id)
                                .withString("NetDiskType", "${netDiskType}")
                                .navigation()
                        } else if (fileType == MyDropBoxActivity.musicPicType) {
                            //这里是五线谱
                            ARouter.getInstance().build("/jduo/MusicBookHWActivity")
                                .withString("AudioUrl", dlb.Url)
                                .withString("fromPageTag", from)
                                .withString("name", dlb.Name)
                                .withLong("minTime", dlb.FileSize)
                                .withString("cellId", dlb._id)
                                .navigation()
                        } else if (fileType == MyDropBoxActivity.pdfType) {
                            // Opens the PDF viewer with the file URL, name, size and id.
                            ARouter.getInstance().build("/appsub/JPPdfAct")
                                .withString("pdfFileUrl", dlb.Url)
                                .withString("from", from)
                                .withString("name", dlb.Name)
                                .withLong("minTime", dlb.FileSize)
                                .withString("cellId", dlb._id)
                                .navigation()
                        } else if (fileType == 8) {
                            // For type 8 the item's Url is sent as MusicStoreId.
                            ARouter.getInstance().build("/jduo/RhythmMusicScoreDetailAct")
                                .withString("MusicStoreId", dlb.Url)
                                .withString("cellId", dlb._id)
                                .withString("from", from)
                                .navigation()
                        }
                    }
                }
            }

            // A long press has no action on this screen.
            override fun onItemLongClicked(
                vh: NetDirListAdapter.VH,
                position: Int,
                dlb: NetDirListItemModel.DataListBean,
            ) {

            }

            // Selection changes need no handling here.
            override fun onSelectionEmptied() = Unit

        })

    }


    /**
     * Reads the mode, school and search-parent extras. A null intent leaves the field defaults, so
     * the screen runs as the personal search (type 0) with an empty school id.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        intent?.let {
            netDiskType = it.getIntExtra("NetDiskType", 0)
            schoolId = it.getStringExtra("DropSchoolId") ?: ""
            searchPid = it.getStringExtra("SearchPid") ?: ""
        }
    }
}
