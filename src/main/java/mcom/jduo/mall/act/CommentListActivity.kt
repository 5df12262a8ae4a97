/*
 * Shows every comment on one goods item in a pull-to-refresh list built in code. initLoadingData
 * reads the goods id from the intent, initViews builds the title bar and the RecyclerView wrapped
 * in a refresh content and a refresh layout, and onReady starts an automatic refresh.
 * Pull-to-refresh and load-more both go through loadComments. It sends the goods id and the paging
 * key lastCommentId, replaces or appends the adapter data, and ends whichever refresh state is
 * active through updateRefreshState. lastCommentId is the only paging state, and the refresh
 * handler clears it so the request starts again from the first page.
 */
package mcom.jduo.mall.act

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorlelor.utils.log.LogUtils2
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDivider
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.ToastUtils
import com.valtarex.ThemeColors
import mcom.jduo.R
import mcom.jduo.mall.adp.CommentAdapter
import mcom.jduo.mall.api.MallApi
import mcom.jduo.mall.bean.GoodsCommentModel
import java.util.HashMap

class CommentListActivity : BaseActivity(), View.OnClickListener {
    /**
     * Scales sizes and applies layout params for every view built here; layoutHelper below creates
     * the root container and the refresh wrappers.
     */
    private val dimenHelper = ParamsUtil.getLazyInstance()
    private val layoutHelper = CreateViewUtil.getInstance()
    lateinit var rootV: LinearLayout
    lateinit var rootTitle: BaseLinearLayout
    lateinit var backIv: ImageView
    lateinit var ivRight: BaseImageView
    /**
     * Created in initViews and used by onReady and by every network callback, so it must already
     * exist when onReady calls autoRefresh on it.
     */
    private lateinit var refreshRoot: SmartRefreshLayout
    private lateinit var rvCommentList: RecyclerView
    private lateinit var commentAdapter: CommentAdapter
    /**
     * The content wrapper around the list; showContent and showNoData are called on it to switch
     * between the rows and the empty view.
     */
    private lateinit var refreshC: DuoRefreshContent

    private val countMap = HashMap<Int, Int>()

    /**
     * Read from the intent extra "id". loadComments dereferences it with !!, so a missing extra
     * makes the first load throw NullPointerException.
     */
    private var goodsId: String? = null;
    /**
     * Read from the extra "GoodsName", and empty when that extra is absent.
     */
    private var goodsName: String = "";
    /**
     * Paging key sent as PageId. Empty means the first page. After each non-empty page it holds
     * the id of that page's first item, or empty when that id is null. The refresh listener resets
     * it to empty.
     */
    private var lastCommentId = "";

    /**
     * No layout resource id is given here; the whole view tree comes from createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun createContentView(): View {
        // A vertical layout, so the title bar added by initTitleBar sits above the refresh layout
        // that initViews appends afterwards.
        rootV = layoutHelper.createVerticalLayout(activityContext);
        return rootV;
    }

    override fun onReady() {
        // Fires the refresh listener set in setupListeners, which clears lastCommentId and loads
        // the first page.
        refreshRoot.autoRefresh();
    }

    /**
     * Builds a vertical header: a thin full-width line of Dimens.lineHeight, then a
     * CommonTitleLayout 88 scaled units tall with the fixed title, and adds it to rootV before the
     * list.
     */
    private fun initTitleBar() {
        rootTitle = BaseLinearLayout(activityContext)
        rootTitle.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        rootTitle.setBackgroundColor(ThemeColors.getColorCardWhite())
        rootTitle.setOrientation(LinearLayout.VERTICAL)
        //添加分割线
        val divier = View(activityContext)
        dimenHelper.applyDefaultLayoutParams(dimenHelper.getTypeLinear(), divier, dimenHelper.getMatchParent(), Dimens.lineHeight, dimenHelper.getUndefinedValue(), dimenHelper.getUndefinedValue())
        // Each view gets an id taken from its own hashCode, so it has an id without any resource
        // id.
        divier.setId(divier.hashCode())
        rootTitle.addView(divier)

        val titleBar = CommonTitleLayout(activityContext)
        titleBar.setId(titleBar.hashCode())
        dimenHelper.applyDefaultLayoutParams(dimenHelper.getTypeLinear(), titleBar, dimenHelper.getMatchParent(), dimenHelper.scaleHeight(88F).toInt(), dimenHelper.getUndefinedValue(), dimenHelper.getUndefinedValue())
        titleBar.titleTv.setText("全部评价")
        rootTitle.addView(titleBar)
        backIv = titleBar.backIv

        // The share icon is added to the title bar with padding and an image, but left GONE, so
        // this screen shows no right-side action.
        ivRight = titleBar.addRightIv()
        val ivRightPadding = dimenHelper.scaleHeight(8F).toInt()
        ivRight.setPadding(ivRightPadding, ivRightPadding, ivRightPadding, ivRightPadding)
        ivRight.setImageResource(R.drawable.iv_fenxiang_mall)
        ivRight.setVisibility(View.GONE)

        rootV.addView(rootTitle)
    }

    /**
     * initTitleBar runs first so the header is the first child of rootV and the list below it
     * fills the rest.
     */
    override fun initViews() {
        initTitleBar()

        //评价列表
        rvCommentList = RecyclerView(activityContext)
        rvCommentList.setId(rvCommentList.hashCode())
        rvCommentList.setLayoutManager(LinearLayoutManager(activityContext))
        commentAdapter = CommentAdapter(activityContext)
        rvCommentList.setAdapter(commentAdapter)
        rvCommentList.addItemDecoration(RvItemDivider(-921103, false, false, false, true, dimenHelper.getHeightPx(1f), false, true, dimenHelper.getWidthPx(30f)))
        // The list is wrapped twice: refreshC switches between the rows and the no-data view, and
        // refreshRoot adds pull-to-refresh and load-more around refreshC.
        refreshC = layoutHelper.createRefreshContent(activityContext, rvCommentList);
        refreshC.setId(refreshC.hashCode())
        refreshRoot = layoutHelper.createRefreshLayout(activityContext, refreshC);
        refreshRoot.setId(refreshRoot.hashCode())
        refreshRoot.setEnableRefresh(true)
        // Load-more stays enabled. Only an empty load-more page, which calls setNoMoreData(true),
        // stops further loads, and a later refresh lifts that through resetNoMoreData.
        refreshRoot.setEnableLoadMore(true)
        dimenHelper.applyDefaultLayoutParams(dimenHelper.getTypeLinear(), refreshRoot, dimenHelper.getMatchParent(), dimenHelper.getMatchParent(), dimenHelper.getUndefinedValue(), dimenHelper.getUndefinedValue())
        rootV.addView(refreshRoot);

        // Starts in the content state, so the empty list shows until the first response arrives.
        refreshC.showContent()
        // Called last because it registers a listener on commentAdapter and on refreshRoot, which
        // exist only after the lines above.
        setupListeners()
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // With a null intent both fields keep their defaults, so goodsId stays null.
        intent?.let {
            goodsId = it.getStringExtra("id")
            goodsName = it.getStringExtra("GoodsName") ?: ""
            LogUtils2.d("商品Id：" + goodsId)
        }
    }

    /**
     * 加载评价数据
     */
    private fun loadComments(isLoadMase: Boolean) {
        // isLoadMase false means a refresh and true means load-more; it decides whether rows are
        // replaced or appended and how an empty result is shown.
        val body = HashMap<String, String>()
        // Throws NullPointerException when no id extra was passed.
        body.put("GoodsId", goodsId!!)
        body.put("PageId", lastCommentId)
        // The first lambda handles a response and the second a failure with a code and message.
        // Both call updateRefreshState first, so the refresh header or load-more footer stops
        // whatever the outcome.
        MallApi.getGoodsComments(body, {
            updateRefreshState()
            if (it.code == 0) {
                LogUtils2.d("获取评论列表成功了")
                if (it.data != null) {
                    val dataList = it.data!!.list
                    // On refresh, a non-empty page replaces the adapter data, and a null or empty
                    // page switches to the empty state.
                    if (!isLoadMase) {
                        if (dataList != null && dataList.isNotEmpty()) {
                            refreshC.showContent()
                            // Example: a page whose first item has id "c9" makes the next
                            // load-more send PageId "c9". A null id sends "", the same key the
                            // refresh handler uses.
                            lastCommentId = dataList.first().id ?: ""
                            LogUtils2.d("获取到的数量为:" + dataList.size)
                            commentAdapter.setData(dataList)
                        } else {
                            showEmptyState()
                        }
                    } else {
                        // On load-more, a non-empty page is appended. A null or empty list marks
                        // the footer as having no more data and leaves lastCommentId unchanged.
                        if (dataList != null && dataList.isNotEmpty()) {
                            lastCommentId = dataList.first().id ?: ""
                            commentAdapter.addData(dataList)
                        } else {
                            refreshRoot.setNoMoreData(true)
                        }
                    }
                } else {
                    // When data is null, a refresh clears the list to the empty state but a
                    // load-more keeps the rows already shown. Both cases show a toast.
                    if (!isLoadMase) {
                        showEmptyState()
                    }
                    ToastUtils.show("返回数据为空")
                }
            } else {
                // A non-zero code is handled like null data, except that the toast shows the
                // server message.
                if (!isLoadMase) {
                    showEmptyState()
                }
                ToastUtils.show(it.message)
            }
        }, { code: Int, msg: String ->
            updateRefreshState()
            // A failed request only ends the refresh state and shows msg. The rows and
            // lastCommentId stay as they were.
            ToastUtils.show(msg)
        })
    }

    /**
     * Ends the operation matching the current state. In any other state both finishRefresh and
     * finishLoadMore are called.
     */
    private fun updateRefreshState() {
        // Refreshing also calls resetNoMoreData, so a footer marked "no more" by an earlier
        // load-more can load again once the list has been reloaded from the first page.
        when (refreshRoot.state) {
            RefreshState.Refreshing -> {
                refreshRoot.finishRefresh()
                refreshRoot.resetNoMoreData()
            }

            RefreshState.Loading -> {
                refreshRoot.finishLoadMore()
            }
            else -> {
                refreshRoot.finishRefresh()
                refreshRoot.finishLoadMore()
            }
        }
    }

    /**
     * 设置下拉刷新、加载更多和列表项点击监听
     */
    private fun setupListeners() {
        refreshRoot.setOnRefreshListener { refreshLayout ->
            //下拉刷新
            lastCommentId = ""
            loadComments(false)
        }
        refreshRoot.setOnLoadMoreListener { refreshLayout -> // 加载更多
            loadComments(true)
        }

        commentAdapter.setOnItemClickListener(object : CommentAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, itemData: GoodsCommentModel.ItemBean) {
            }
        })
    }

    /**
     * Clears the adapter as well as showing the no-data view, so no old rows remain when a later
     * refresh switches back to the content.
     */
    private fun showEmptyState() {
        refreshC.showNoData()
        commentAdapter.setData(null)
    }

    override fun onClick(v: View?) {

    }
}
