/*
 * Shows one course's detail screen. The course id comes from the launching Intent, and the screen
 * has a header with cover, name and category, an item list below, and a title bar that fades in as
 * the content scrolls. onCreate calls initData, initViews, initListeners and loadData in that
 * order, because each step uses objects the previous one created. Loading is chained: the detail
 * callback starts the item-list request on both success and error. Only the list callbacks dismiss
 * the loading dialog. The share fields filled by showDetail are read later by the share dialog,
 * and onDestroy cancels both requests.
 */
package com.talvalio.videocourse;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseFActivity;
import com.dorlelor.helper.LoadingDialogHelper;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.dorlelor.views.view_common.CourseNestedLayout;
import com.dorlelor.views.view_dialog.ShareDialog;
import com.talvalio.R;
import com.talvalio.PageNavigator;
import com.talvalio.videocourse.adapter.TeachAItemAdapter;
import com.talvalio.videocourse.manager.CourseRequester;
import com.talletia.zgtclive.room.DialogHelper;
import com.melvolor.models.LibTeachADetail;
import com.melvolor.models.LibTeachAItemList;

import java.util.List;

/**
 * A课程详情页面
 */
public class TeachADetailActivity extends BaseFActivity implements View.OnClickListener {

    private CourseNestedLayout nestedLayout;
    private RelativeLayout headContent;
    private ImageView courseImage;
    private TextView courseName;
    private TextView joinNum;
    private TextView courseType;
    private LinearLayout tabLayout;
    private RelativeLayout contentLayout;

    private LinearLayout titleRootLayout;
    private View statusBarView;
    private RelativeLayout titleRoot;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;

    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataTextOne;
    private TextView noDataTextTwo;
    private TextView noDataButton;

    private RecyclerView recyclerView;
    private TeachAItemAdapter adapter;

    private int titleBarHeight;//标题栏的高度
    private int contentTopOffset;//内容和偏移高度
    private LoadingDialogHelper loadingDialog;

    /**
     * Stays 0 when the Intent or its "TeachAId" extra is missing, and is sent to both requests as
     * a string such as "0".
     */
    private int teachAId;
    /**
     * A non-empty value here is what makes the share icon visible in showDetail.
     */
    private String shareUrl;
    private String shareTitle;

    private String shareDesc;
    private String shareCover;

    private CourseRequester presenter;

    private DialogHelper liveHelper;

    /**
     * Set in initData, which must run before initViews because that method passes it as the
     * context for the helpers, layout manager and adapter.
     */
    private TeachADetailActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teach_a_detail);
        initData();
        initViews();
        initListeners();
        loadData();
    }

    private void initData() {
        // 44dp is converted to pixels for the current screen; at a density of 3.0 this is about
        // 132 px.
        titleBarHeight = DensityUtils.dp2px(this, 44.0F);
        Intent intent = getIntent();
        if (intent != null) {
            teachAId = intent.getIntExtra("TeachAId", 0);
        }
        activity = this;
    }

    private void initViews() {
        presenter = new CourseRequester();

        liveHelper = new DialogHelper(activity);
        loadingDialog = new LoadingDialogHelper(activity);
        nestedLayout = findViewById(R.id.cnl_root);
        headContent = findViewById(R.id.rl_head_content);
        courseImage = findViewById(R.id.iv_img);
        courseName = findViewById(R.id.tv_course_name);
        joinNum = findViewById(R.id.tv_join_num);
        courseType = findViewById(R.id.tv_course_type);
        tabLayout = findViewById(R.id.ll_tab);
        contentLayout = findViewById(R.id.rl_content);

        titleRootLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleRoot = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);

        noDataLayout = findViewById(R.id.ll_no_data_new);
        noDataImage = findViewById(R.id.iv_no_data_new);
        noDataTextOne = findViewById(R.id.tv_no_data_one);
        noDataTextTwo = findViewById(R.id.tv_no_data_two);
        noDataButton = findViewById(R.id.tv_no_data_btn);
        // Kept hidden until showItemList receives a null or empty list.
        noDataLayout.setVisibility(View.GONE);
        noDataLayout.setBackgroundColor(Color.WHITE);
        noDataImage.setImageResource(R.drawable.kong_wuneirong);

        recyclerView = findViewById(R.id.rv_c);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new TeachAItemAdapter(activity);
        recyclerView.setAdapter(adapter);

        // The bar height plus AppState.statusBarHeight is handed to the nested layout as its title height.
        contentTopOffset = titleBarHeight + AppState.statusBarHeight;

        // Wires the back and share icons and the status bar view with AppState.statusBarHeight.
        // The title starts as an empty string that showDetail replaces with the course name.
        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText, "", rightText, null, rightIcon, R.drawable.jpfenxiang,statusBarView, AppState.statusBarHeight);
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleRoot.setBackgroundColor(UiUtils.defaultColor);

        nestedLayout.setTitleH(contentTopOffset);
    }

    public void initListeners() {
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        nestedLayout.setOnViewScrollListener(new CourseNestedLayout.OnViewScrollListener() {
            @Override
            public void onViewScroll(int scrollY) {
                // Opacity grows linearly with scroll over the nested layout's top height. For
                // example, scrollY 100 with a top height of 400 gives 63.75, cast to 63 out of
                // 255.
                float alpha = scrollY / (float) nestedLayout.getTopHeight() * 255;
                statusBarView.setBackgroundColor(Color.argb((int) alpha, 37, 37, 47));
                titleRoot.setBackgroundColor(Color.argb((int) alpha, 37, 37, 47));
                // The small title appears only once the large course name has scrolled above the
                // bar, so the name never shows in both places at once.
                if(scrollY>=courseName.getBottom()){
                    titleText.setVisibility(View.VISIBLE);
                }
                else{
                    titleText.setVisibility(View.INVISIBLE);
                }
            }
        });

        presenter.setTeachDetailCallback(new CourseRequester.TeachDetailCallback() {
            @Override
            public void onSuccess(LibTeachADetail.DataBean data) {
                // 详情返回后再请求条目列表
                presenter.loadTeachSongList(String.valueOf(teachAId));
                // The list request is issued before the header is filled, so both loads overlap
                // with the UI update.
                showDetail(data);
            }

            @Override
            public void onError(String message) {
                // The list is still requested after a detail failure because only the list
                // callbacks dismiss the loading dialog; skipping this would leave the dialog on
                // screen.
                presenter.loadTeachSongList(String.valueOf(teachAId));
                ToastUtils.show(message);
            }
        });
        presenter.setTeachSongListCallback(new CourseRequester.TeachSongListCallback() {
            @Override
            public void onSuccess(LibTeachAItemList.DataBean data) {
                loadingDialog.dismiss();
                showItemList(data);
            }

            @Override
            public void onError(String message) {
                // The dialog is dismissed here too, so a failed list load does not block the
                // screen; the existing list and empty state stay as they were.
                loadingDialog.dismiss();
                ToastUtils.show(message);
            }
        });
        adapter.setOnItemClickListener(new TeachAItemAdapter.OnTeachItemClickListener() {
            @Override
            public void onItemClick(int pos, LibTeachAItemList.DataBean.ListBean item) {
                // Passes the tapped position and the item's teaching id, with the fixed "vcDetail"
                // and 0 arguments, to the play screen.
                PageNavigator.startTeachAPlay(activity,"vcDetail",0,pos,item.getTeaching_id());
            }
        });
    }

    private void loadData() {
        // Shown before the first request and closed only by the item-list callbacks at the end of
        // the chain.
        loadingDialog.showMessage(getString(R.string.basetxt_floading_tag1));
        presenter.loadTeachDetail(String.valueOf(teachAId));
    }

    private void showDetail(LibTeachADetail.DataBean data) {
        if (data != null) {
            //分享
            shareUrl = data.getShare_url();
            if (!TextUtils.isEmpty(shareUrl)) {
                rightIcon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the icon's space in the title bar, so the layout does not shift
                // when no share URL is returned.
                rightIcon.setVisibility(View.INVISIBLE);
            }
            shareTitle = data.getTitle();
            // The description is always empty; only the URL, title and cover come from the
            // response.
            shareDesc = "";
            shareCover = data.getTeaching_cover();
            String name = data.getTitle();
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            courseName.setText(name);
            titleText.setText(name);
            // The join count is always cleared; the response data is not used for it.
            String join = "";
            joinNum.setText(join);
            String type = data.getCategory_name();
            if (TextUtils.isEmpty(type)) {
                type = "";
            }
            courseType.setText(type);
            String cover = data.getTeaching_cover();
            // With an empty cover nothing is loaded and the view keeps whatever drawable it
            // already had.
            if (!TextUtils.isEmpty(cover)) {
                ImageLoadUtils.loadImage(activity, courseImage, cover, courseImage.getWidth(), R.drawable.zhanwei_fang);
            }
        }
    }

    private void showItemList(LibTeachAItemList.DataBean data) {
        if (data != null) {
            List<LibTeachAItemList.DataBean.ListBean> list = data.getList();
            // A non-empty list replaces the adapter data. A null or empty list clears the adapter
            // and shows the empty state. A null data object only shows a toast and leaves the
            // previous list untouched.
            if (list != null && list.size() > 0) {
                adapter.setData(list);
                noDataLayout.setVisibility(View.GONE);
            } else {
                adapter.setData((List<LibTeachAItemList.DataBean.ListBean>)null);
                noDataLayout.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtils.showTip(activity.getString(R.string.basetxt_get_data_null));
        }
    }

    @Override
    public void onClick(View v) {
        // When ClickUtil.isFastClick(500) reports a repeat, the click is dropped, so a double tap
        // cannot finish the screen twice or open two share dialogs.
        if(ClickUtil.isFastClick(500)){
            return;
        }
        if (v == leftIcon) {
            finish();
        } else if (v == rightIcon) {
            showShareDialog();
        }
    }

    private void showShareDialog() {
        ShareDialog dialog = new ShareDialog(activity);
        dialog.setOnShareClickListener(new ShareDialog.OnShareClickListener() {
            @Override
            public void onShareClick(String type) {
                // The same check guards the share targets inside the dialog.
                if(ClickUtil.isFastClick(500)){
                    return;
                }
                // Uses the share fields from the latest showDetail call; if the detail never
                // loaded they are still null, but the share icon is then not shown.
                PageNavigator.startToShare(activity, type, shareUrl, shareTitle, shareDesc, shareCover, 0);
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Both requests are cancelled before the superclass teardown; the null check covers a
        // teardown where the requester was never created.
        if (presenter != null) {
            presenter.cancelTeachDetail();
            presenter.cancelTeachSongList();
        }
        super.onDestroy();
    }
}
