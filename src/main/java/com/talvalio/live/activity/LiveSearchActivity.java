/*
 * Drives the live-stream search screen, which starts in one of two modes depending on whether a
 * label arrived in the Intent. With no label, the search box takes focus, the keyboard opens, and
 * recommended labels are loaded. With a label, it is shown as a chip and a search by label id
 * starts at once. Presenter callbacks registered in initData2 switch between three panes (result
 * list, no-data view, recommended labels) and fill the adapter. initView must run before initData2
 * and initListener, because those use searchPresenter and resultAdapter without null checks.
 */
package com.talvalio.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.tools.KeyboardUtils2;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.views.view_common.ClearEditText;
import com.dorlelor.views.view_common.SpaceItemDecoration;
import com.dorlelor.views.view_common.flowlayout.LabelsView;
import com.talvalio.R;
import com.talvalio.live.adapter.SearchResultAdapter;
import com.talvalio.live.presenter.LiveSearchPresenter;
import com.melvolor.models.LiveSearchResultModel;
import com.melvolor.models.RecommendLabelModel;
import com.talletia.zgtclive.router.LiveRouter;

import java.util.List;

/**
 * 直播搜索界面
 */

public class LiveSearchActivity extends BaseNActivity implements View.OnClickListener {

    private Context activityContext;
    private LiveSearchPresenter searchPresenter;
    private SearchResultAdapter resultAdapter;
    /**
     * Pixel width for the clear icon in the search box, computed in initParams from 17 dp and
     * applied in initView.
     */
    private int closeIconSize;

    /**
     * Null when the Intent carries no label; initView and initListener use emptiness of this value
     * to choose free-text mode over label mode.
     */
    private String labelName;// 标签名称
    /**
     * Defaults to 0 when the extra is absent; only sent to the presenter when labelName is
     * non-empty.
     */
    private int labelId;// 标签id

    private View statusBarView;// 占位栏
    private RelativeLayout searchBarLayout;// 搜索栏
    private ClearEditText searchEditText;// 搜索框
    private TextView searchLabelView;// 标签
    private TextView cancelButton;// 取消搜索按钮
    private RelativeLayout searchContentLayout;// 搜索内容
    private RecyclerView resultRecyclerView;// 搜索结果列表
    private LinearLayout noDataLayout;// 无数据提示界面
    private ImageView noDataImage;
    private TextView noDataFirstText;
    private TextView noDataSecondText;
    private TextView noDataButton;// 无数据界面按钮
    private LinearLayout recommendLayout;// 推荐标签界面
    private LabelsView recommendLabelsView;// 推荐标签列表

    @Override
    public void initParams() {
        activityContext = this;
        closeIconSize = DensityUtils.dp2px(activityContext, 17.0F);
        // 获取参数
        Intent intent = getIntent();
        // Without an Intent both fields keep null and 0, so the screen opens in free-text mode.
        if (intent != null) {
            labelName = intent.getStringExtra("LabelName");// 带过来的标签名
            labelId = intent.getIntExtra("LabelId", 0);// 带过来的标签id
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_search;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        // Created here, so the callbacks set in initData2 and the loadLabels call in initListener
        // depend on this method having run first.
        searchPresenter = new LiveSearchPresenter();
        statusBarView = (View) findViewById(R.id.v_status_bar);
        searchBarLayout = findViewById(R.id.rl_search);
        searchEditText = findViewById(R.id.cet_search);
        // Uses the size computed in initParams, so that method must already have run.
        searchEditText.setCloseIconWidth(closeIconSize);
        searchLabelView = findViewById(R.id.tv_search_label);
        // The chip is hidden by default and made visible only when a label is active.
        searchLabelView.setVisibility(View.GONE);
        cancelButton = findViewById(R.id.tv_cancel_search);
        searchContentLayout = findViewById(R.id.rl_search_content);
        resultRecyclerView = findViewById(R.id.rv_search_result);
        noDataLayout = findViewById(R.id.ll_no_data_new);
        noDataImage = findViewById(R.id.iv_no_data_new);
        noDataFirstText = findViewById(R.id.tv_no_data_one);
        noDataSecondText = findViewById(R.id.tv_no_data_two);
        noDataButton = findViewById(R.id.tv_no_data_btn);
        // The no-data pane always shows the same empty-search image and texts, so they are set
        // once here rather than on each empty result.
        noDataImage.setImageResource(R.drawable.kong_kong);
        noDataFirstText.setText(activityContext.getString(R.string.kong_no_search_one));
        noDataSecondText.setText(activityContext.getString(R.string.kong_no_search_two));
        recommendLayout = findViewById(R.id.ll_recommend_view);
        recommendLabelsView = findViewById(R.id.labels_recommend);
        // 设置占位栏高度为状态栏高度
        ClickUtil.setViewSize(statusBarView, ViewGroup.LayoutParams.MATCH_PARENT, AppState.statusBarHeight);
        // 初始化结果列表
        resultRecyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        resultAdapter = new SearchResultAdapter(activityContext);
        resultRecyclerView.setAdapter(resultAdapter);
        resultRecyclerView.addItemDecoration(new SpaceItemDecoration(activityContext, LinearLayout.VERTICAL, 0xFFF3F6F9));
        // 默认设置显示搜索界面
        showSearchResults();
        // Chooses between free-text mode and label mode using the label passed in the Intent.
        if (TextUtils.isEmpty(labelName)) {// 没有带过来的标签名
            //设置提示
            searchEditText.setHint(getString(R.string.live_search_hint));
            //默认获取焦点
            searchEditText.requestFocus();
            //弹出输入法
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Posted half a second later through a Handler bound to the current thread's
                    // looper, so the keyboard opens after this method has returned.
                    KeyboardUtils2.showSoftInput(searchEditText, activityContext);
                }
            }, 500);
        } else {// 带过来的有标签名
            // The chip text is the prefix string plus the name; the focus handler later removes
            // this prefix to turn the chip back into editable text.
            String label = getString(R.string.basetxt_be21) + labelName;
            searchLabelView.setText(label);//设置标签
            searchEditText.setHint("");
            // Focus moves to the bar layout instead of the box, so a later tap on the box gains
            // focus and triggers the chip-to-text conversion in the focus callback.
            searchEditText.clearFocus();
            searchBarLayout.requestFocus();
            searchLabelView.setVisibility(View.VISIBLE);
            //搜索按标签搜索
            if (searchPresenter != null) {
                // The id is sent as a string; results arrive through the search callback
                // registered in initData2.
                searchPresenter.searchByLabel(String.valueOf(labelId));
            }
        }
    }

    /**
     * 显示推荐标签界面
     */
    private void setImmersiveStatusBar() {

        // Shows only the recommended-label pane. This is one of three switches, each of which
        // leaves exactly one of the three panes visible.
        resultRecyclerView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        recommendLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示搜索结果
     */
    private void showSearchResults() {

        // Shows only the result list, which may still be empty; used as the default and as the
        // fallback when labels fail to load.
        resultRecyclerView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        recommendLayout.setVisibility(View.GONE);
    }

    /**
     * 显示无数据界面
     */
    private void showNoData() {

        // Shows only the no-data pane, used when a search returns nothing or fails.
        resultRecyclerView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        recommendLayout.setVisibility(View.GONE);
    }

    @Override
    public void initData2() {

        // Cancel clicks are handled in onClick, which throttles them and finishes the screen.
        cancelButton.setOnClickListener(this);

        // 搜索框获取焦点回调
        searchEditText.setFocusChangeListener(new ClearEditText.OnFocusChangeCallback() {
            @Override
            public void onFocusChanged(View view, boolean hasFocus) {

                // Acts only while the chip is visible, so gaining focus in free-text mode changes
                // nothing.
                if (hasFocus && searchLabelView.getVisibility() == View.VISIBLE) {// 搜索框输入
                    searchLabelView.setVisibility(View.GONE);
                    searchEditText.setHint(getString(R.string.live_search_hint));
                    // 获取标签名称
                    String labelName = searchLabelView.getText().toString();
                    if (!TextUtils.isEmpty(labelName)) {
                        if (labelName.startsWith(getString(R.string.basetxt_be21))) {
                            // Removes only the first character, so it recovers the bare name
                            // exactly when the prefix is one character long; for example, a
                            // one-character prefix plus "Music" gives "Music".
                            labelName = labelName.substring(1, labelName.length());
                        }
                    } else {
                        labelName = "";
                    }
                    // Setting the text fires onAfterInput, which clears the hint because the text
                    // is non-empty.
                    searchEditText.setText(labelName);
                    searchEditText.requestFocus();
                    KeyboardUtils2.showSoftInput(searchEditText, activityContext);
                }
            }
        });

        // 搜索框文本输入回调
        searchEditText.setOnInputListener(new ClearEditText.OnInputListener() {
            @Override
            public void onTextInput(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onBeforeInput(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onAfterInput(Editable s) {

                // The hint shows only while the box is empty, and reappears once the user deletes
                // everything.
                if (s.length() > 0) {
                    searchEditText.setHint("");
                } else {
                    searchEditText.setHint(getString(R.string.live_search_hint));
                }
            }
        });

        // labels推荐标签点击事件
        recommendLabelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // The cast holds because setLabels in the label callback fills the view with
                // DataBean items.
                RecommendLabelModel.DataBean labelData = (RecommendLabelModel.DataBean) data;
                //显示标签
                String labelName = getString(R.string.basetxt_be21) + labelData.getLabel_name();
                searchLabelView.setText(labelName);
                searchEditText.setHint("");
                //清除焦点，收起输入法
                searchEditText.clearFocus();
                KeyboardUtils2.hideSoftInput(searchEditText, activityContext);
                // Focus is parked on the bar, as in label mode in initView, so the next tap on the
                // box turns the chip back into text.
                searchBarLayout.requestFocus();
                searchLabelView.setVisibility(View.VISIBLE);
                //显示搜索界面
                showSearchResults();
                //搜索按标签搜索
                if (searchPresenter != null) {
                    // Label results replace the current list through the search callback.
                    searchPresenter.searchByLabel(String.valueOf(labelData.getId()));
                }
            }
        });

        // 搜索框编辑器（键盘）点击回调
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchContent = searchEditText.getText().toString();
                    if (TextUtils.isEmpty(searchContent.trim())) {
                        ToastUtils.showToast(getString(R.string.basetxt_search_e_empty2921));
                        return true;
                    }
                    // 清除焦点，收起输入法
                    searchEditText.clearFocus();
                    KeyboardUtils2.hideSoftInput(searchEditText, activityContext);
                    // 按搜索框内容搜索
                    if (searchPresenter != null) {
                        searchPresenter.searchByName(searchContent);
                    }
                    return true;
                }
                return false;
            }
        });

        // 推荐标签回调
        searchPresenter.setLabelCallback(new LiveSearchPresenter.LabelCallback() {
            @Override
            public void onSuccess(List<RecommendLabelModel.DataBean> labelList) {
                if (labelList != null && labelList.size() > 0) {
                    // A non-empty label list shows the recommendation pane; a null or empty list
                    // falls back to the result pane.
                    setImmersiveStatusBar();
                    recommendLabelsView.setLabels(labelList, new LabelsView.LabelTextProvider<RecommendLabelModel.DataBean>() {
                        @Override
                        public CharSequence getLabelText(TextView label, int position, RecommendLabelModel.DataBean labelData) {
                            return getString(R.string.basetxt_be21) + labelData.getLabel_name();
                        }
                    });
                } else {
                    showSearchResults();
                }
            }

            @Override
            public void onError(String failMsg) {
                // Label loading failure only logs the message and shows the result pane; the user
                // is not notified.
                showSearchResults();
                LogUtil.log("tag", "推荐标签获取失败 failMsg：" + failMsg);
            }
        });

        // 搜索结果
        searchPresenter.setSearchCallback(new LiveSearchPresenter.SearchCallback() {
            @Override
            public void onSuccess(List<LiveSearchResultModel.DataBean> results) {

                // Null and empty result lists are treated the same: the adapter is cleared and the
                // no-data pane replaces the list.
                if (results != null && results.size() > 0) {
                    // 显示搜索列表
                    showSearchResults();
                    resultAdapter.setResults(results);
                } else {
                    resultAdapter.setResults(null);
                    showNoData();
                }
            }

            @Override
            public void onError(String failMsg) {

                // A failed search shows the message, clears stale results and switches to the
                // no-data pane, like an empty result.
                ToastUtils.showErrorToast(failMsg);
                resultAdapter.setResults(null);
                showNoData();
            }
        });

        // 搜索结果点击回调
        resultAdapter.setOnResultClickListener(new SearchResultAdapter.OnResultClickListener() {
            @Override
            public void onResultClick(LiveSearchResultModel.DataBean result) {

                // 点击某个搜索结果，根据直播状态进入直播
                int status_id = result.getStatus_id();
                // A status of 1 passes mode 1 to the router; every other status, including 0,
                // passes mode 2, with the same live id and cover.
                if (status_id == 1) {// 进入直播界面
                    LiveRouter.openLiveAfterPermission(activityContext, result.getLive_id(), 1, result.getCover_url());
                } else {
                    LiveRouter.openLiveAfterPermission(activityContext, result.getLive_id(), 2, result.getCover_url());
                }
            }
        });
    }

    /**
     * Recommended labels load only in free-text mode; in label mode the screen stays on the result
     * pane and waits for the label search.
     */
    @Override
    public void initListener() {
        // 没有带过来的有标签名
        if (TextUtils.isEmpty(labelName)) {
            // 获取推荐标签
            searchPresenter.loadLabels();
        }
    }

    @Override
    public void onClick(View v) {

        // A click that isFastClick(500) reports as too soon is dropped before any handling.
        if (ClickUtil.isFastClick(500)) return;

        if (v == cancelButton) {// 取消按钮
            // The keyboard is hidden before finish so it does not stay open after the screen
            // closes.
            KeyboardUtils2.hideSoftInput(searchEditText, activityContext);
            finish();
        }
    }
}
