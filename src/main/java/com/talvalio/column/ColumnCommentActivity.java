/*
 * Shows the comment list for one content item and lets the user like, reply to and post comments.
 * Refresh and load-more requests go to a ColumnDataManager keyed by contentId. The results come
 * back through listeners that fill the adapter or show the empty state. The reply state
 * (replyMode, replyUserName) is set when a reply is tapped, read when the keyboard's send action
 * fires, and cleared by resetInput after every send and after every action callback. The content
 * area's height is re-applied whenever the root layout changes and the measured screen sizes
 * differ from the cached ones.
 */
package com.talvalio.column;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.tools.KeyboardUtils;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.StatusBarUtil;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.views.view_common.DividerDecoration;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.R;
import com.talvalio.column.adapter.CommentAdapter;
import com.talvalio.column.data.ColumnDataManager;
import com.melvolor.models.LibColumnCommentList;

import java.util.List;

public class ColumnCommentActivity extends BaseNActivity implements View.OnClickListener {
    LinearLayout titleRootLayout;
    View statusBarView;
    RelativeLayout titleBarLayout;
    ImageView userIcon;
    TextView titleText;
    ImageView titleIcon;
    TextView leftText;
    private ImageView leftIcon;
    TextView rightText;
    ImageView rightIcon;
    private String contentId;
    private String columnId;
    private Context context;
    private RelativeLayout contentLayout;
    private RelativeLayout rootLayout;
    private RefreshRootLayout refreshLayout;
    private RecyclerView recyclerView;
    private EditText commentEdit;
    private LinearLayout pushCommentLayout;
    private LinearLayout noDataLayout;
    TextView noDataTextOne;
    TextView noDataTextTwo;
    TextView noDataButton;
    ImageView noDataIcon;
    /**
     * Last applied content and screen sizes, cached so updateContentHeight resizes only on change.
     * They start at 0, so the first call applies whenever any measured size is non-zero.
     */
    private int lastContentHeight;
    private int lastScreenWidth;
    private int lastScreenHeight;

    private CommentAdapter commentAdapter;
    private ColumnDataManager commentDataManager;

    private boolean replyMode;
    private String replyUserName;


    /**
     * Reads contentId and columnId from the launching intent. Either stays null if the intent or
     * the extra is missing. contentId keys every refresh, load-more and post call, and columnId is
     * used only when posting.
     */
    @Override
    public void initParams() {

        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            contentId = intent.getStringExtra("contentId");
            columnId = intent.getStringExtra("columnId");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_column_comment;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    /**
     * Creates the data manager and adapter, binds views, and sets the empty-state texts while
     * keeping the empty-state layout hidden until a refresh reports no data or fails.
     */
    @Override
    public void initView() {
        StatusBarUtil.setTranslucent(this);
        commentDataManager = new ColumnDataManager();

        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBarLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);

        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data_new);
        noDataIcon = (ImageView) findViewById(R.id.iv_no_data_new);
        noDataTextOne = (TextView) findViewById(R.id.tv_no_data_one);
        noDataTextTwo = (TextView) findViewById(R.id.tv_no_data_two);
        noDataButton = (TextView) findViewById(R.id.tv_no_data_btn);
        noDataLayout.setVisibility(View.GONE);
        noDataTextOne.setText(getString(R.string.basetxt_no_comment_yet1415));
        noDataTextTwo.setText(getString(R.string.basetxt_lets_comment1215));

        rootLayout = (RelativeLayout) findViewById(R.id.activity_column_comment);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_c);
        refreshLayout = (RefreshRootLayout) findViewById(R.id.rrl_column_comment);
        recyclerView = (RecyclerView) findViewById(R.id.rv_comment);

        pushCommentLayout = (LinearLayout) findViewById(R.id.ll_push_cmt);
        userIcon = (ImageView) findViewById(R.id.iv_user_icon);
        commentEdit = (EditText) findViewById(R.id.et_comment);
        commentEdit.setHint(getString(R.string.basetxt_say_something1318));

        // Focus is requested on the input bar container rather than the edit box; resetInput
        // requests it again after each send.
        pushCommentLayout.requestFocus();

        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.iv_back_n, titleText, getString(R.string.basetxt_comment76),
                rightText, null, rightIcon, 0, statusBarView, AppState.globalIntD);
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleBarLayout.setBackgroundColor(UiUtils.defaultColor);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        commentAdapter = new CommentAdapter(context);
        recyclerView.setAdapter(commentAdapter);
        recyclerView.addItemDecoration(new DividerDecoration(context, 0.5f, 0xFFE0DBDB));
    }

    @Override
    public void initListener() {
        // Starts the pull-to-refresh animation; the RefreshRootLayout listener registered in
        // initData2 turns a refresh into commentDataManager.refreshComments.
        refreshLayout.startRefresh();

    }

    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);

        // The content height is applied once now and again on every layout pass of the root, such
        // as a window resize. updateContentHeight itself skips the resize when none of the three
        // measured sizes changed.
        updateContentHeight();
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int layoutLeft, int layoutTop, int layoutRight, int layoutBottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                updateContentHeight();
            }
        });

        // Both paging calls pass the refresh layout along with contentId; results arrive through
        // the CommentListListener below, which ends the matching indicator.
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                commentDataManager.refreshComments(contentId, refreshLayout);
            }

            @Override
            public void onLoadMore() {
                commentDataManager.loadMoreComments(contentId, refreshLayout);
            }
        });
        commentDataManager.setCommentListListener(new ColumnDataManager.CommentListListener() {
            @Override
            public void onRefreshSuccess(List<LibColumnCommentList.DataBean> dataList) {
                // The refresh indicator is finished first so it stops even when the list is empty.
                refreshLayout.finishRefresh();
                // A null or empty first page clears the adapter and swaps the list for the empty
                // state. A non-empty page replaces the adapter data and makes the list visible
                // again.
                if (dataList != null && dataList.size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    commentAdapter.setData(dataList);

                } else {
                    commentAdapter.setData((List<LibColumnCommentList.DataBean>) null);
                    noDataLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRefreshFail(String errMsg) {
                refreshLayout.finishRefresh();
                ToastUtils.show(errMsg);
                // A failed refresh shows the empty state but leaves the adapter's previous rows in
                // place behind the hidden list.
                noDataLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

            @Override
            public void onLoadMoreSuccess(List<LibColumnCommentList.DataBean> dataList) {
                refreshLayout.finishLoadMore();
                // Load-more only appends; an empty or null page leaves the list unchanged.
                if (dataList != null && dataList.size() > 0) {
                    commentAdapter.addData(dataList);
                }
            }

            @Override
            public void onLoadMoreFail(String errMsg) {
                refreshLayout.finishLoadMore();
                ToastUtils.show(errMsg);
            }
        });
        commentAdapter.setCommentItemListener(new CommentAdapter.CommentItemListener() {
            @Override
            public void onLikeClick(LibColumnCommentList.DataBean bean) {
                //点赞
                if (ClickUtil.isFastClick(500)) {
                    return;
                }
                int isGood = bean.getIs_good();
                int commentId = bean.getId();
                // A like request is sent only when is_good is not 1; the comment id is sent as a
                // string, and a success result reaches setCommentLiked through the post listener
                // below.
                if (isGood != 1) {
                    //可以点赞
                    commentDataManager.likeComment(String.valueOf(commentId));
                }
            }

            @Override
            public void onReplyClick(LibColumnCommentList.DataBean bean) {
                //回复
                if (ClickUtil.isFastClick(500)) {
                    return;
                }
                // Entering reply mode stores the target's name, focuses the edit box and shows the
                // keyboard. For a user named "amy", the hint becomes "@amy" followed by the
                // basetxt_03 text.
                replyUserName = bean.getUser_name();
                replyMode = true;
                commentEdit.requestFocus();
                commentEdit.setHint("@" + bean.getUser_name() + getString(R.string.basetxt_03));
                KeyboardUtils.showSoftInput(context);
            }
        });
        commentDataManager.setCommentPostListener(new ColumnDataManager.CommentPostListener() {
            @Override
            public void onSuccess(String commentId) {
                //点赞成功
                commentAdapter.setCommentLiked(commentId);
            }

            @Override
            public void onFail(String errMsg) {
                ToastUtils.show(errMsg);
            }
        });
        commentDataManager.setCommentActionListener(new ColumnDataManager.CommentActionListener() {
            @Override
            public void onSuccess() {
                // On success the input is reset and the list restarts its refresh, so fresh data
                // is loaded from the first page.
                resetInput();
                refreshLayout.startRefresh();
            }

            @Override
            public void onFail(String errMsg) {
                // resetInput runs on failure too, so reply mode never outlives a finished action.
                resetInput();
                ToastUtils.show(errMsg);
            }
        });
        commentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's send action is handled; returning false for other actions
                // leaves them to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    final String content = commentEdit.getText().toString();
                    // Empty text shows a toast and returns true, consuming the action so nothing
                    // is posted and the keyboard stays open.
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.show(getString(R.string.basetxt_commen_empty2521));
                        return true;
                    }
                    String postContent;
                    // The reply prefix is added only when reply mode is on and a name was stored.
                    // For example, replying to "amy" with "hi" posts "@amy" plus the basetxt_03
                    // text plus "hi"; otherwise the text is posted as typed.
                    if (replyMode && !TextUtils.isEmpty(replyUserName)) {
                        postContent = "@" + replyUserName + getString(R.string.basetxt_03) + content;
                    } else {
                        postContent = content;
                    }
                    // The post is sent, the keyboard hidden and the input reset right away, before
                    // any result arrives; the action listener then resets again and refreshes or
                    // shows the error.
                    commentDataManager.postComment(contentId, columnId, postContent);
                    KeyboardUtils.hideSoftInput(context, commentEdit);
                    resetInput();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Clicks within 500 ms of the previous guarded click are dropped; of the views registered
        // here, only the back icon closes the screen.
        if (ClickUtil.isFastClick(500)) {
            return;
        }
        if (v == leftIcon) {
            finish();
        }
    }

    /**
     * Returns the input to its plain state: empty text, default hint, reply mode off and no reply
     * target, with focus moved back to the input bar container.
     */
    private void resetInput() {
        commentEdit.getText().clear();
        commentEdit.setHint(getString(R.string.basetxt_say_something1318));
        replyMode = false;
        replyUserName = "";
        pushCommentLayout.requestFocus();
    }


    /**
     * 更新内容框高度
     */
    private void updateContentHeight() {
        // The three sizes are measured on every call and compared with the cached ones. For
        // example, a rotation changes the width and height, so the content layout is resized to
        // MATCH_PARENT by the new content height.
        int contentHeight = ScreenUtils.getContentHeight(context);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        if (lastContentHeight != contentHeight || lastScreenWidth != screenWidth || lastScreenHeight != screenHeight) {
            // The cache is updated before resizing, so if setViewSize throws, the exception is
            // only printed and the same sizes are not retried until one of them changes again.
            this.lastContentHeight = contentHeight;
            this.lastScreenWidth = screenWidth;
            this.lastScreenHeight = screenHeight;
            try {
                ClickUtil.setViewSize(contentLayout, ViewGroup.LayoutParams.MATCH_PARENT, lastContentHeight);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
