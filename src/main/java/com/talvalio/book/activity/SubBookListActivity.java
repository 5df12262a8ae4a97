/*
 * Lists the textbooks of one category, whose id comes from the intent, in a RecyclerView inside a
 * pull-to-refresh layout. Loading happens only in the refresh listener, which calls BookManager;
 * the text-book callback ends the refresh and switches between the list and the empty view.
 * Tapping a book opens its detail page through PageNavigator. The title bar's right icon starts a
 * scan through ScanHandler; its result arrives through onActivityResult, and a successful unlock
 * triggers a refresh if the list is near the top.
 */
package com.talvalio.book.activity;

import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.utils.AppState;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.PageNavigator;
import com.talvalio.ScanHandler;
import com.talvalio.book.adapter.BookListAdapter;
import com.talvalio.manager_common.BookManager;
import com.talvalio.R;
import com.melvolor.models.LibTeachTextBookList;

import java.util.List;

public class SubBookListActivity extends BaseNActivity implements View.OnClickListener {
    private AppCompatActivity activity;
    private BookManager bookManager;
    private ScanHandler unlockHelper;
    private BookListAdapter bookAdapter;
    private String from;
    private String tabName;
    private String id;
    //common
    private int scrollY;
    //title
    private LinearLayout titleRoot;
    private View statusBar;
    private RelativeLayout titleBar;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    //datas
    private RefreshRootLayout refreshLayout;
    private RecyclerView bookList;
    //empty view
    private LinearLayout noDataLayout;
    private ImageView noDataIcon;
    private TextView noDataText1;
    private TextView noDataText2;
    private TextView noDataBtn;

    @Override
    public void initParams() {
        activity = this;
        from = getIntent().getStringExtra("from");
        tabName = getIntent().getStringExtra("tabName");
        id = getIntent().getStringExtra("id");
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_sub_book_list;
    }

    @Override
    public void initView() {
        bookManager = new BookManager();
        unlockHelper = new ScanHandler(activity);
        titleRoot = (LinearLayout) findViewById(com.talvalio.R.id.ll_title_root);
        statusBar = (View) findViewById(com.talvalio.R.id.v_statusbar);
        titleBar = (RelativeLayout) findViewById(com.talvalio.R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(com.talvalio.R.id.iv_left);
        leftText = (TextView) findViewById(com.talvalio.R.id.tv_left);
        rightIcon = (ImageView) findViewById(com.talvalio.R.id.iv_right);
        rightText = (TextView) findViewById(com.talvalio.R.id.tv_right);
        titleText = (TextView) findViewById(com.talvalio.R.id.tv_title);

        //标题栏
        UiUtils.bindUserItemViews(leftText, null, leftIcon, com.talvalio.R.drawable.fanhuijiantou,
                titleText, "" + tabName, rightText, null, rightIcon, com.talvalio.R.drawable.saoma, statusBar, AppState.statusBarHeight);
        //设置颜色，导航栏颜色
        statusBar.setBackgroundColor(UiUtils.defaultColor);
        titleBar.setBackgroundColor(UiUtils.defaultColor);

        //datas
        refreshLayout = (RefreshRootLayout) findViewById(com.talvalio.R.id.rrl_type_books);
        bookList = (RecyclerView) findViewById(com.talvalio.R.id.rv_type_books);
        //no data view
        noDataLayout = (LinearLayout) findViewById(com.talvalio.R.id.ll_no_data_new);
        noDataIcon = (ImageView) findViewById(com.talvalio.R.id.iv_no_data_new);
        noDataText1 = (TextView) findViewById(com.talvalio.R.id.tv_no_data_one);
        noDataText2 = (TextView) findViewById(com.talvalio.R.id.tv_no_data_two);
        noDataBtn = (TextView) findViewById(com.talvalio.R.id.tv_no_data_btn);
        noDataLayout.setVisibility(View.GONE);

        //datas
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        bookList.setLayoutManager(manager);
        bookAdapter = new BookListAdapter(activity);
        bookList.setAdapter(bookAdapter);
    }

    @Override
    public void initListener() {
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // The only place books are requested; it always reloads the full list for the
                // intent's id.
                if (bookManager != null) bookManager.loadTextBooks(id);
            }

            @Override
            public void onLoadMore() {
            }
        });
        bookAdapter.setOnItemClickListener(new BookListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(Boolean isLock, int position, String id, String name, String cover_url) {
                //进入详情
                if (ClickUtil.isFastClick(500)) return;
                PageNavigator.startBookDetail(activity, "typebooks", 0, name, ClickUtil.toInt(id));
            }
        });
        bookList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY += dy;
            }
        });
        bookManager.setTextBookCallback(new BookManager.TextBookCallback() {
            @Override
            public void onTextBooks(List<LibTeachTextBookList.DataBean> datas) {
                // The refresh ends on both success and error so the spinner never stays on.
                refreshLayout.finishRefresh();
                // Both a null list and an empty list clear the adapter and show the empty view.
                if (datas != null && datas.size() > 0) {
                    showEmptyState(false);
                    bookAdapter.setData(datas);
                } else {
                    bookAdapter.setData(null);
                    showEmptyState(true);
                }
            }

            @Override
            public void onError(String errorMsg) {
                refreshLayout.finishRefresh();
                bookAdapter.setData(null);
                showEmptyState(true);
                ToastUtils.showToast(errorMsg);
            }
        });
        // Load-more is turned off, which is why onLoadMore above does nothing.
        refreshLayout.setPullLoadEnable(false);
        unlockHelper.setCallback(new ScanHandler.ResultCallback() {
            @Override
            public void onSuccess() {
                ClickUtil.showIconToast(activity, com.talvalio.R.drawable.duigou, getString(com.talvalio.R.string.basetxt_unlock_ok) + " ", null, 14);
                // After a successful unlock the list is refreshed so the items can reflect the new
                // lock state.
                setImmersiveStatusBar();
            }

            @Override
            public void onFailure(String errorMsg) {
                ClickUtil.showIconToast(activity, com.talvalio.R.drawable.jiesuoshibai, errorMsg, null, 14);
            }
        });
    }

    @Override
    public void initData2() {
        // Because books are requested only in onRefresh, this first load relies on startRefresh
        // reaching that listener while scrollY is still 0.
        setImmersiveStatusBar();
    }

    @Override
    public void onClick(View v) {
        //防抖
        if (ClickUtil.isFastClick(500)) return;
        if (v == leftIcon) {//返回
            finish();
        } else if (v == rightIcon) {//扫码
            unlockHelper.startScan();
        }
    }

    public void setImmersiveStatusBar() {
        // Refreshes only near the top: scrollY 0 or 2 starts a refresh, while 3 or more does not;
        // a null refreshLayout is skipped.
        if (scrollY < 3 && refreshLayout != null) {
            refreshLayout.startRefresh();
        }
    }

    /**
     * 设置缺省状态
     */
    private void showEmptyState(boolean isEmpty) {
        // true hides the list and shows the no-data layout; false does the reverse.
        if (isEmpty) {
            bookList.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            bookList.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to ScanHandler, which is where scan outcomes reach the
        // callback set in initListener.
        unlockHelper.handleScanResult(requestCode, resultCode, data);
    }

    @Override
    public View getLayoutView() {
        // Returns null; the content comes from the resource id in getLayoutId.
        return null;
    }
}
