/*
 * Shows the comment list for one item named by the cmtId extra, and lets the user post a new
 * comment from the input field. The refresh layout's onRefresh asks CompleteHWPresenter to load
 * comments. The presenter's comments callback switches between the list and the empty layout, and
 * its action callback clears the input, refreshes and raises the comment count after a send.
 * Long-pressing a comment opens a popup menu at the last raw touch point, which dispatchTouchEvent
 * records on every event; a vertical drag dismisses that popup. Choosing the report item opens an
 * action sheet of reasons.
 */
package com.talvalio.homework;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.tools.KeyboardUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.views.view_common.PopupMenuHelper;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.dorlelor.views.view_common.SpaceItemDecoration;
import com.dorlelor.views.view_dialog.ActionSheetDialog;
import com.talvalio.R;
import com.talvalio.homework.adapter.CompleteHwCommentListAdapter;
import com.talvalio.homework.presenter.CompleteHWPresenter;
import com.melvolor.models.LibHomeWorkComment;

import java.util.List;

/**
 * Description:显示评论页面
 */
public class ShowCmtActivity extends BaseNActivity implements View.OnClickListener{
    /**
     * Set to this activity in initParams and used wherever the anonymous listeners below need a
     * Context.
     */
    private Context context;

    private CompleteHWPresenter presenter;
    private CompleteHwCommentListAdapter adapter;

    /**
     * Id read from the launching intent and passed unchanged to loadComments and sendComment; it
     * stays null when the intent or the extra is missing.
     */
    private String cmtId;
    /**
     * Starts from the intent's commentNum extra, or 0 when absent, and is incremented once per
     * successful send.
     */
    private int commentNum;

    private int titleHeight;
    private int bottomBarHeight;

    private RelativeLayout rootLayout;
    private LinearLayout titleRootLayout;
    private View statusBarView;
    private RelativeLayout titleLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private RefreshRootLayout refreshLayout;
    private RecyclerView commentList;
    private EditText commentInput;

    private LinearLayout emptyLayout;
    private ImageView emptyIcon;
    private TextView emptyTextOne;
    private TextView emptyTextTwo;
    private TextView emptyTextButton;

    /**
     * Raw screen coordinates of the latest dispatched touch event, overwritten on every event and
     * read by showCommentMenu to place the popup.
     */
    private int touchRawX;
    private int touchRawY;
    /**
     * Y of the last ACTION_DOWN in view coordinates, the baseline for the drag check in
     * dispatchTouchEvent.
     */
    private float touchDownY;

    /**
     * With no intent, cmtId and commentNum keep their field defaults, null and 0.
     */
    @Override
    public void initParams() {
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            cmtId = intent.getStringExtra("cmtId");
            commentNum = intent.getIntExtra("commentNum", 0);
        }

        titleHeight = DensityUtils.dp2px(this, 75.0F);
        bottomBarHeight = DensityUtils.dp2px(this, 61.0F);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_cmt;
    }

    @Override
    public void initView() {
        presenter = new CompleteHWPresenter();

        rootLayout = (RelativeLayout) findViewById(R.id.activity_show_cmt);
        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        refreshLayout = (RefreshRootLayout) findViewById(R.id.rrl_root);
        commentList = (RecyclerView) findViewById(R.id.rv_cmt);
        commentInput = (EditText) findViewById(R.id.et_cmt);

        emptyLayout = (LinearLayout) findViewById(R.id.ll_no_data_new);
        emptyIcon = (ImageView) findViewById(R.id.iv_no_data_new);
        emptyTextOne = (TextView) findViewById(R.id.tv_no_data_one);
        emptyTextTwo = (TextView) findViewById(R.id.tv_no_data_two);
        emptyTextButton = (TextView) findViewById(R.id.tv_no_data_btn);

        // The empty layout starts hidden and is shown only through showEmptyView after a load
        // returns nothing or fails.
        emptyLayout.setVisibility(View.GONE);

        emptyTextOne.setText(getString(R.string.basetxt_no_comment_yet1415));
        emptyTextTwo.setText(getString(R.string.basetxt_lets_comment1215));

        // Only pull-to-refresh is used, and the onLoadMore handler below is empty.
        refreshLayout.setPullLoadEnable(false);

        UiUtils.bindUserItemViews(leftText, null,
                leftIcon, R.drawable.fanhuijiantou, titleText, getCommentTitle(commentNum), rightText,
                null, rightIcon, 0, statusBarView, AppState.statusBarHeight);

        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleLayout.setBackgroundColor(UiUtils.defaultColor);

        commentList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CompleteHwCommentListAdapter(context);
        commentList.setAdapter(adapter);
        // Draws a thin light-grey separator between comment rows.
        commentList.addItemDecoration(new SpaceItemDecoration(context, 0.5f, 0xffd8d8d8));
    }

    public String getCommentTitle(int countNum) {
        String comment_text = getString(R.string.basetxt_hot_comments1212);
        return comment_text;
    }

    @Override
    public void initListener() {
        leftIcon.setOnClickListener(this);

        refreshLayout.setOnLoadingListener(new RefreshRootLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the comments for the same cmtId on each refresh; the null check skips
                // loading while the presenter is unset.
                if (presenter != null) {
                    presenter.loadComments(cmtId);
                }
            }

            @Override
            public void onLoadMore() {

            }
        });

        commentInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the IME send action is handled, and other actions return false so the
                // editor's default handling runs. The text is trimmed first, and an empty result
                // shows a toast instead of sending. In both cases the keyboard is hidden and the
                // action is reported as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String cmtStr = ClickUtil.trimText(commentInput.getText().toString());
                    if (!TextUtils.isEmpty(cmtStr)) {
                        if (presenter != null) {
                            presenter.sendComment(cmtId, cmtStr);
                        }
                    } else {
                        ClickUtil.showToast(context, getString(R.string.basetxt_commen_empty3227));
                    }
                    KeyboardUtils.hideKeyboard(context, commentInput);
                    return true;
                }
                return false;
            }
        });

        // The presenter and adapter are created in initView, so this registration must run after
        // it.
        presenter.setCommentsCallback(new CompleteHWPresenter.CommentsCallback() {
            @Override
            public void onSuccess(List<LibHomeWorkComment.DataBean> beanList) {
                // A non-empty list shows the comment list, while a null or empty one shows the
                // empty layout. Either way stopRefresh then ends the refresh indicator.
                if (beanList != null && beanList.size() > 0) {
                    showEmptyView(false);
                    refreshLayout.setLoadAll(false);
                } else {
                    showEmptyView(true);
                }
                refreshLayout.stopRefresh();
            }

            @Override
            public void onFail(String errMsg) {
                // A failed load is shown the same way as an empty result, and the refresh
                // indicator is stopped here too.
                showEmptyView(true);
                refreshLayout.stopRefresh();
            }
        });
        presenter.setActionCallback(new CompleteHWPresenter.ActionCallback() {
            @Override
            public void onSuccess() {
                // After a successful send the input is emptied and autoRefresh reloads the list so
                // the new comment appears. The count and title are updated afterwards.
                commentInput.getText().clear();
                refreshLayout.autoRefresh();

                commentNum++;
                titleText.setText(getCommentTitle(commentNum));
            }

            @Override
            public void onFail(String msg) {
                // A failed send only shows the presenter's message, so the typed text stays in the
                // input.
                ToastUtils.show(msg);
            }
        });


        // A long press passes the pressed row view and its position to showCommentMenu, which
        // anchors the popup there.
        adapter.setLongClickListener(new CompleteHwCommentListAdapter.OnCommentListLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                showCommentMenu(view, position);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Coordinates are stored for every action before the switch, so a long press that reaches
        // showCommentMenu uses where the finger currently is.
        touchRawX = (int) ev.getRawX();
        touchRawY = (int) ev.getRawY();

        // 获取事件
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A vertical drag of more than 10 pixels from the down point closes any open
                // popup. For example, down at y=200 and a move to y=211 gives 11 and dismisses it,
                // while y=209 gives 9 and leaves it open.
                if (Math.abs(ev.getY() - touchDownY) > 10) {
                    PopupMenuHelper.PopupInfo current = PopupMenuHelper.getInstance(context).getCurrentPopup();
                    if (current != null && current.isShowing()) {
                        PopupMenuHelper.getInstance(context).dismiss(current.getKey());
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                break;

            default:
                break;
        }
        // The event always continues to super, so scrolling and clicks behave normally and this
        // method only observes them.
        return super.dispatchTouchEvent(ev);
    }

    private void showCommentMenu(View itemView, int position) {
        // The menu holds the copy and report labels and is positioned at touchRawX and touchRawY.
        // The click listener matches the chosen label s against the same two string resources, so
        // the items and the comparisons must use identical resources for a choice to be
        // recognised.
        PopupMenuHelper.getInstance(context).builder.setItems(new String[]{getString(R.string.basetxt_copy46), getString(R.string.basetxt_report66)})
                .setAnchor(itemView, position).setTouchPoint(touchRawX, touchRawY)
                .setDividerColor(0xFFD8D8D8).setCornerRadius(DensityUtils.dp2px(context, 5.0F)).setBackgroundColor(0x7F000000)
                .setPressedColor(0x9F000000).setOrientation(1)
                .setOnItemClickListener(new PopupMenuHelper.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int pos, int itemIndex, String s) {
                        if (ClickUtil.isEquals(s, getString(R.string.basetxt_copy46))) {
                            ToastUtils.show(s);
                        } else if (ClickUtil.isEquals(s, getString(R.string.basetxt_report66))) {
                            showReportDialog();
                        }
                    }
                }).show();
    }

    private void showReportDialog() {
        // Report reasons shown as the sheet's main entries, with the single cancel entry passed
        // separately in ss1.
        String[] menuArr = {
                getString(R.string.basetxt_garbagmation1912),
                getString(R.string.basetxt_unfrieontent1815),
                getString(R.string.basetxt_advertssment2212),
                getString(R.string.basetxt_false_deception1512),
                getString(R.string.basetxt_other56)
        };
        String[] ss1 = {getString(R.string.basetxt_cancelreport1712)};
        ActionSheetDialog dialog = new ActionSheetDialog(context, null,
                menuArr, ss1);
        // The listener receives the chosen label and shows it as a toast.
        dialog.setOnItemClickListener(new ActionSheetDialog.OnItemClickListener() {
            @Override
            public void onItemClick(String s) {
                ToastUtils.show(s);
            }
        });
        dialog.show();
    }


    /**
     * Keeps exactly one of the empty layout and the comment list visible at a time.
     */
    private void showEmptyView(boolean showEmpty) {
        if (showEmpty) {
            emptyLayout.setVisibility(View.VISIBLE);
            commentList.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            commentList.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        // Returns early when ClickUtil.isFastClick(500) reports a fast click. Otherwise only the
        // back icon acts, and it closes the activity.
        if (ClickUtil.isFastClick(500)) {
            return;
        }
        if (v == leftIcon) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initData2() {

    }
}
