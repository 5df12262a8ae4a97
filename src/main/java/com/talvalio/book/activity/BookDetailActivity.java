/*
 * Shows one textbook's detail screen and, when the book is locked, an unlock panel in its place.
 * onCreate reads the book id and title from the intent, binds views, builds the tab pager and asks
 * BookManager for the detail while a loading dialog is shown. The detail callback fills names,
 * description and covers, then uses is_lock and unlock to choose between the detail layout and the
 * unlock panel. Unlocking is done either by scanning, after camera permission, through ScanHandler
 * (whose result comes back through onActivityResult and switches the panel to success or failure),
 * or by opening the related goods page. onDestroy detaches the detail callback and cancels any
 * pending load.
 */
package com.talvalio.book.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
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
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.dorlelor.views.view_common.ExpandableTextView;
import com.dorlelor.views.view_common.NewNestedLayout;
import com.dorlelor.views.view_common.tablayout.MTabLayout;
import com.talvalio.R;
import com.talvalio.ScanHandler;
import com.talvalio.book.fragment.BookTabFragment;
import com.talvalio.malls.AddressNavigator;
import com.talvalio.manager_common.BookManager;
import com.melvolor.models.LibTeachTextBookDetail;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 书籍详情
 */

public class BookDetailActivity extends BaseFActivity implements View.OnClickListener {
    /**
     * Set to this in initIntentData; initViews builds the dialog and ScanHandler from it, so
     * initIntentData must run first.
     */
    private AppCompatActivity activity;
    private BookManager detailManager;
    private LoadingDialogHelper loadingDialog;
    /**
     * Starts the scan and reports the unlock outcome through the callback set in initListeners.
     */
    private ScanHandler unlockHelper;
    //title
    private LinearLayout titleRoot;
    private View statusBar;
    private RelativeLayout titleBar;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    //head
    private NewNestedLayout detailLayout;
    private RelativeLayout headContent;
    private ImageView bookCover;
    private ImageView lockTag;
    private TextView bookTitleView;
    private TextView bookDescView;
    //tab
    private LinearLayout tabContainer;
    private MTabLayout tabLayout;
    private RelativeLayout contentLayout;
    private ViewPager contentPager;
    private ExpandableTextView descText;
    private TextView id_source_textview;
    private TextView id_expand_textview;

    /**
     * Its length fixes how many tab fragments initTabs creates; it has two entries.
     */
    private String[] tabTitles;

    private List<BookTabFragment> tabFragments = new ArrayList<>();
    //open lock view
    private RelativeLayout unlockRoot;
    private LinearLayout bookMsgLayout;
    private ImageView unlockBookCover;
    private TextView unlockBookTitle;
    private TextView unlockBookDesc;
    private LinearLayout successLayout;
    private TextView successName;
    private LinearLayout failLayout;
    private TextView failName;
    private LinearLayout failHelpLayout;
    private RelativeLayout bottomContent;
    private LinearLayout openLockRoot;
    private LinearLayout openLockShop;
    private LinearLayout openLockLayout;
    private TextView openLockText1;
    private TextView openLockText2;
    private TextView toStudyView;
    private TextView unlockFailReason;

    /**
     * Stays 0 when the intent carries no "bookId" extra; it is sent as a string both to the detail
     * request and to every tab fragment.
     */
    private int bookId;
    private String bookName;
    private String title = "";
    /**
     * 0 means the book has no related goods, so showLockedView hides the shop entry; otherwise it
     * is the id opened by the shop click.
     */
    private int relationGoodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        // The order matters: initViews needs the title, initTabs needs tabTitles and bookId, and
        // initListeners must register the detail callback before loadBookDetail starts the
        // request.
        initIntentData();
        initViews();
        initTabs();
        initListeners();
        loadBookDetail();
    }

    public void initIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            // A missing extra gives 0, which is still sent to the server as "0".
            bookId = intent.getIntExtra("bookId", 0);
        }
        activity = this;
        tabTitles = new String[]{getString(R.string.basetxt_heel_practice1312), getString(R.string.basetxt_teaching_audio1412)};
    }

    public void initViews() {
        detailManager = new BookManager();
        loadingDialog = new LoadingDialogHelper(activity);
        unlockHelper = new ScanHandler(activity);
        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = (View) findViewById(R.id.v_statusbar);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        detailLayout = (NewNestedLayout) findViewById(R.id.nnl_detail);
        headContent = (RelativeLayout) findViewById(R.id.rl_head_content);
        bookCover = (ImageView) findViewById(R.id.iv_book);
        lockTag = (ImageView) findViewById(R.id.iv_lock_tag);
        bookTitleView = (TextView) findViewById(R.id.tv_book_title);
        bookDescView = (TextView) findViewById(R.id.tv_book_desc);
        descText = (ExpandableTextView) findViewById(R.id.etv_c);
        id_source_textview = (TextView) findViewById(R.id.id_source_textview);
        id_expand_textview = (TextView) findViewById(R.id.id_expand_textview);
        tabContainer = (LinearLayout) findViewById(R.id.ll_tab);
        tabLayout = (MTabLayout) findViewById(R.id.mtl_tab);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        contentPager = (ViewPager) findViewById(R.id.vp_content);
        // Hidden until the loaded detail decides whether the book content or the unlock panel is
        // shown.
        detailLayout.setVisibility(View.INVISIBLE);
        //open lock view
        unlockRoot = (RelativeLayout) findViewById(R.id.rl_unlock_root);
        bookMsgLayout = (LinearLayout) findViewById(R.id.ll_book_msg);
        unlockBookCover = (ImageView) findViewById(R.id.iv_unlock_book);
        unlockBookTitle = (TextView) findViewById(R.id.tv_unlock_book_title);
        unlockBookDesc = (TextView) findViewById(R.id.tv_unlock_book_desc);
        successLayout = (LinearLayout) findViewById(R.id.ll_success);
        successName = (TextView) findViewById(R.id.tv_success_name);
        failLayout = (LinearLayout) findViewById(R.id.ll_fail);
        failName = (TextView) findViewById(R.id.tv_fail_name);
        failHelpLayout = (LinearLayout) findViewById(R.id.ll_fail_help);
        bottomContent = (RelativeLayout) findViewById(R.id.rl_bottom_content);
        // Both the unlock panel and its open-lock area start gone; showLockView and showLockedView
        // reveal them.
        unlockRoot.setVisibility(View.GONE);
        openLockRoot = (LinearLayout) findViewById(R.id.ll_open_lock_root);
        openLockShop = (LinearLayout) findViewById(R.id.ll_open_lock_shop);
        openLockLayout = (LinearLayout) findViewById(R.id.ll_open_lock);
        openLockText1 = (TextView) findViewById(R.id.tv_open_lock_txt1);
        openLockText2 = (TextView) findViewById(R.id.tv_open_lock_txt2);
        toStudyView = (TextView) findViewById(R.id.tv_to_study);
        openLockRoot.setVisibility(View.GONE);

        unlockFailReason = (TextView) findViewById(R.id.tv_unlock_fail_reason);
        // Used when the intent has no title, or an empty one.
        if (TextUtils.isEmpty(title)) {
            title = activity.getString(R.string.basetxt_detailxtbook2312);
        }
        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.fanhuijiantou,
                titleText, title, rightText, null, rightIcon, 0, statusBar, AppState.statusBarHeight);
        statusBar.setBackgroundColor(UiUtils.defaultColor);
        titleBar.setBackgroundColor(UiUtils.defaultColor);
    }

    private void initTabs() {
        // Clearing first keeps a repeated call from adding a second set of fragments.
        if (tabFragments != null && tabFragments.size() > 0) {
            tabFragments.clear();
        }
        //布局
        tabLayout.setTitle(tabTitles);
        //Fragment
        for (int i = 0; i < tabTitles.length; i++) {
            // Each fragment gets its tab index and the book id, so tabs can be created before the
            // detail arrives.
            tabFragments.add(BookTabFragment.newInstance(i, String.valueOf(bookId)));
        }
        // The adapter reads straight from tabFragments, so the list must not change while the
        // pager is showing it.
        contentPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabFragments.get(position);
            }

            @Override
            public int getCount() {
                return tabFragments.size();
            }
        });
        //tab is clicked，viewpager toggle
        tabLayout.setOnItemClickListener(new MTabLayout.TabClickListener() {
            @Override
            public void onItemClick(int index) {
                // Tab clicks move the pager, and the page listener below moves the tab indicator
                // back, keeping the two in step.
                contentPager.setCurrentItem(index);
            }
        });
        //viewpager slide，tab toggle
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
                tabLayout.setScrollProgress(index, positionOffset);
            }

            @Override
            public void onPageSelected(int index) {
                tabLayout.setSelectTab(index);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on the second tab (index 1) rather than the first.
        contentPager.setCurrentItem(1);
    }

    public void initListeners() {
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        failHelpLayout.setOnClickListener(this);
        openLockLayout.setOnClickListener(this);
        openLockShop.setOnClickListener(this);
        toStudyView.setOnClickListener(this);
        // Both outcomes dismiss the dialog opened in loadBookDetail, so a failed load does not
        // leave it showing.
        detailManager.setTextBookDetailCallback(new BookManager.TextBookDetailCallback() {
            @Override
            public void onDetail(LibTeachTextBookDetail.DataBean data) {
                loadingDialog.dismiss();
                showBookDetail(data);
            }

            @Override
            public void onError(String errorMsg) {
                loadingDialog.dismiss();
                ToastUtils.showToast(errorMsg);
            }
        });
        // On failure the error is shown as a toast and also kept in unlockFailReason before the
        // failure panel is shown.
        unlockHelper.setCallback(new ScanHandler.ResultCallback() {
            @Override
            public void onSuccess() {
                showUnlockSuccess();
            }

            @Override
            public void onFailure(String errorMsg) {
                ClickUtil.showIconToast(activity, R.drawable.jiesuoshibai, errorMsg, null, 14);
                unlockFailReason.setText(errorMsg);
                showUnlockFailure();
            }
        });
    }

    /**
     * A null result changes nothing, so the detail stays invisible and the unlock panel stays
     * gone.
     */
    private void showBookDetail(LibTeachTextBookDetail.DataBean resultBean) {
        if (resultBean != null) {
            // Stored before showLockView runs, because showLockedView reads it to decide whether
            // the shop entry appears.
            relationGoodsId = resultBean.getRelation_goods_id();
            bookName = resultBean.getName();
            // An empty name keeps the intent title here, but bookName becomes "", which
            // showLockView(false) then copies into the title.
            if (TextUtils.isEmpty(bookName)) {
                bookName = "";
            } else {
                titleText.setText(bookName);
            }
            bookTitleView.setText(bookName);
            unlockBookTitle.setText(bookName);
            successName.setText(bookName);
            failName.setText(bookName);
            int isLock = resultBean.getIs_lock();
            int unlock = resultBean.getUnlock();
            // Three cases: is_lock 1 with unlock 1 shows the unlocked tag and the content; is_lock
            // 1 with any other unlock value shows the locked tag and the unlock panel; any other
            // is_lock shows the free tag and the content.
            if (isLock == 1) {
                if (unlock == 1) {//已解锁
                    lockTag.setImageResource(R.drawable.yijiesuo);
                    showLockView(false);
                } else {//未解锁
                    lockTag.setImageResource(R.drawable.weijiesuo);
                    showLockView(true);
                }
            } else {//免费
                lockTag.setImageResource(R.drawable.mianfei);
                showLockView(false);
            }
            String description = resultBean.getDescription();
            if (TextUtils.isEmpty(description)) {
                description = "";
            }
            bookDescView.setText(description);
            descText.setText(description);
            unlockBookDesc.setText(description);

            // A cover is loaded only for a non-empty URL; otherwise both image views keep what
            // they already show.
            String cover_url = resultBean.getCover_url();
            if (TextUtils.isEmpty(cover_url)) {
            } else {
                ImageLoadUtils.loadImage(this, bookCover, cover_url, bookCover.getWidth(), R.drawable.zhanwei_juxingv);
            }

            if (TextUtils.isEmpty(cover_url)) {
            } else {
                ImageLoadUtils.loadImage(this, unlockBookCover, cover_url, unlockBookCover.getWidth(), R.drawable.zhanwei_juxingv);
            }

        }
    }

    /**
     * The dialog opened here is closed by either branch of the detail callback.
     */
    private void loadBookDetail() {
        loadingDialog.showMessage(activity.getString(R.string.basetxt_floading_tag1));
        detailManager.loadTextBookDetail(String.valueOf(bookId));
    }

    @Override
    public void onClick(View v) {
        // A single 500 ms debounce covers every click target handled below.
        if (ClickUtil.isFastClick(500)) return;
        if (v == leftIcon) {//back left icon
            finish();
        } else if (v == toStudyView) {//重新加载详情
            loadBookDetail();
        } else if (v == openLockLayout) {//扫码
            // Scanning begins only once camera permission is granted; a denial just shows a
            // warning.
            SoulPermission.getInstance().checkAndRequestPermission("android.permission.CAMERA", new CheckRequestPermissionListener() {
                @Override
                public void onPermissionOk(Permission permission) {
                    unlockHelper.startScan();
                }

                @Override
                public void onPermissionDenied(Permission permission) {
                    ToastUtils.showWarning(getString(R.string.basetxt_no_cameissions2121));
                }
            });
        } else if (v == openLockShop) {
            // Opens the goods page for relationGoodsId; the button is visible only when that id is
            // not 0.
            AddressNavigator.openGoodsDetail(this, "buybook", String.valueOf(relationGoodsId), 0);
        } else if (v == failHelpLayout) {//返回解锁
            // Returns from the failure panel to the locked panel so the user can try again.
            showLockedView();
        }

    }

    /**
     * true hides the content and shows the unlock panel in its locked state; false shows the
     * content and puts the book name in the title.
     */
    private void showLockView(boolean isUnlock) {
        if (isUnlock) {
            detailLayout.setVisibility(View.INVISIBLE);
            unlockRoot.setVisibility(View.VISIBLE);
            showLockedView();
        } else {
            detailLayout.setVisibility(View.VISIBLE);
            unlockRoot.setVisibility(View.GONE);
            titleText.setText(bookName);
        }
    }

    /**
     * Swaps the book info for the success message and shows toStudyView, which reloads the detail
     * when clicked.
     */
    private void showUnlockSuccess() {
        bookMsgLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
        failLayout.setVisibility(View.GONE);
        bottomContent.setVisibility(View.VISIBLE);
        openLockRoot.setVisibility(View.GONE);
        toStudyView.setVisibility(View.VISIBLE);
        titleText.setText(activity.getString(R.string.basetxt_unlock_success1412));
    }

    /**
     * The bottom area is hidden here, so the only way forward is failHelpLayout, which goes back
     * to the locked panel.
     */
    private void showUnlockFailure() {
        bookMsgLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);
        bottomContent.setVisibility(View.GONE);
        titleText.setText(activity.getString(R.string.basetxt_unlock_failure1412));
    }

    /**
     * Resets the panel to its locked state: book info visible, success and failure hidden, reload
     * button hidden.
     */
    private void showLockedView() {
        bookMsgLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
        bottomContent.setVisibility(View.VISIBLE);
        openLockRoot.setVisibility(View.VISIBLE);
        toStudyView.setVisibility(View.GONE);
        // With no related goods only the scan entry is shown, in one colour set; with goods both
        // entries show and the scan entry uses a second colour set.
        if (relationGoodsId == 0) {
            openLockLayout.setVisibility(View.VISIBLE);
            openLockShop.setVisibility(View.GONE);
            openLockLayout.setBackgroundColor(0xffda6666);
            openLockText1.setTextColor(0xffffffff);
            openLockText2.setTextColor(0xffffffff);
        } else {
            openLockLayout.setVisibility(View.VISIBLE);
            openLockShop.setVisibility(View.VISIBLE);
            openLockLayout.setBackgroundColor(0xfff9f9f9);
            openLockText1.setTextColor(0xff4a4a4a);
            openLockText2.setTextColor(0xff4a4a4a);
        }
        titleText.setText(activity.getString(R.string.basetxt_commodetails1712));
    }

    @Override
    protected void onDestroy() {
        // The callback is cleared before cancelling, so a late response cannot reach this
        // activity's views after it is destroyed.
        if (detailManager != null) {
            detailManager.setTextBookDetailCallback(null);
            detailManager.cancelTextBookDetail();
            detailManager.release();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ScanHandler gets every activity result, so it must sort out its own request codes.
        unlockHelper.handleScanResult(requestCode, resultCode, data);
    }
}
