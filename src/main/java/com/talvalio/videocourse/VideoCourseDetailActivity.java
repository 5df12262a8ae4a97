/*
 * Shows one video course's detail page: a header with cover and statistics, a title bar that fades
 * in while scrolling, and a two-page pager holding an introduction fragment and a catalog
 * fragment. onCreate reads the course id, finds the views, builds the tabs, wires listeners and
 * then requests the detail through CourseRequester. The detail callback fills the header and both
 * fragments and sets needUnlock from the purchase and unlock flags. The join button and catalog
 * taps either open the player or, when needUnlock is set, show an unlock dialog whose confirm
 * action sends an unlock request; a successful unlock reloads the detail. bindListeners must run
 * after initTabs because it uses catalogFragment.
 */
package com.talvalio.videocourse;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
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
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.dorlelor.views.view_common.CourseNestedLayout;
import com.dorlelor.views.view_common.tablayout.MTabLayout;
import com.dorlelor.views.view_dialog.ShareDialog;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.videocourse.fragment.CourseCatalogFragment;
import com.talvalio.videocourse.fragment.CourseIntroFragment;
import com.talvalio.videocourse.manager.CourseRequester;
import com.quanebex.baselibray.models.BaseNetModel;
import com.melvolor.models.LibVideoCourseDetail;
import com.talletia.zgtclive.room.DialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情
 */
public class VideoCourseDetailActivity extends BaseFActivity implements View.OnClickListener {
    private LinearLayout titleRoot;
    private View statusBarView;
    private RelativeLayout titleLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    //标题的高度（不包含状态栏）
    private int titleHeightPx;
    //标题高度（包含状态栏）
    private int titleBarHeight;
    private CourseNestedLayout nestedLayout;
    private RelativeLayout headContent;
    private ImageView coverImage;
    private TextView courseNameText;
    private TextView joinNumText;
    private TextView courseTypeText;
    private TextView classHourText;
    private TextView learnDayText;
    private TextView courseGradeText;
    private TextView joinButton;

    private LinearLayout tabContainer;
    private MTabLayout tabLayout;
    private RelativeLayout contentLayout;
    private ViewPager viewPager;
    private String[] tabTitles;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Sends both the detail request and the unlock request; its two callbacks are set in
     * bindListeners, which onCreate runs before loadCourse so no response can arrive without a
     * callback set.
     */
    private CourseRequester detailPresenter;
    private DialogHelper dialog;
    /**
     * Set in readIntent and passed to the helpers built in initViews, so readIntent has to run
     * first or those helpers would receive null.
     */
    private VideoCourseDetailActivity activity;
    private int lessonDataId;
    //课程id
    private int courseId;
    //课程简介fragment
    private CourseIntroFragment introFragment;
    //课程目录fragment
    private CourseCatalogFragment catalogFragment;
    //课程名称
    private String courseName;
    //目录
    private List<LibVideoCourseDetail.DataBean.ItemsBean> items;
    //本次是否需要解锁
    private boolean needUnlock;
    //金币价格
    private int coinPrice;
    //会员价格
    private int vipCoinPrice;
    private LoadingDialogHelper loadingDialog;

    //分享需要的参数
    private String shareUrl;
    private String shareName;
    private String shareDesc;
    private String shareCover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        // The order of these titles must match the order of the fragments added in initTabs:
        // introduction at index 0, catalog at index 1.
        tabTitles = new String[]{getString(R.string.basetxt_course_duction1912),getString(R.string.basetxt_course_content1412)};
        // The order matters: the views must exist before initTabs, the fragments before
        // bindListeners, and the callbacks before loadCourse fires the request.
        readIntent();
        initViews();
        initTabs();
        bindListeners();
        loadCourse();
    }

    //接收参数
    private void readIntent(){
        // Converts 44 dp to pixels for the bar without the status bar; at a density of 3.0 this is
        // about 132 px.
        titleHeightPx = DensityUtils.dp2px(this, 44.0f);
        Intent intent = getIntent();
        if (intent != null){
            // A missing extra leaves courseId at 0, and the detail request is then sent with "0".
            courseId = intent.getIntExtra("courseId", 0);
        }
        activity = this;
    }

    //初始化控件
    private void initViews(){
        detailPresenter = new CourseRequester();
        dialog = new DialogHelper(activity);
        loadingDialog = new LoadingDialogHelper(activity);

        nestedLayout = (CourseNestedLayout)findViewById(R.id.cnl_root);
        headContent = (RelativeLayout)findViewById(R.id.rl_head_content);
        coverImage = (ImageView)findViewById(R.id.iv_img);
        courseNameText = (TextView)findViewById(R.id.tv_course_name);
        joinNumText = (TextView)findViewById(R.id.tv_join_num);
        courseTypeText = (TextView)findViewById(R.id.tv_course_type);
        classHourText = (TextView)findViewById(R.id.tv_class_hour);
        learnDayText = (TextView)findViewById(R.id.tv_learn_day);
        courseGradeText = (TextView)findViewById(R.id.tv_course_grade);
        joinButton = (TextView)findViewById(R.id.tv_join);

        tabContainer = (LinearLayout)findViewById(R.id.ll_tab);
        tabLayout = (MTabLayout)findViewById(R.id.mtl_tab);
        contentLayout = (RelativeLayout)findViewById(R.id.rl_content);
        viewPager = (ViewPager)findViewById(R.id.vp_content);

        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);//左边返回图标
        leftText = (TextView) findViewById(R.id.tv_left);//左边返回文字
        rightIcon = (ImageView) findViewById(R.id.iv_right);//右边分享图标
        rightText = (TextView) findViewById(R.id.tv_right);//右边文字
        titleText = (TextView) findViewById(R.id.tv_title);//标题

        // Adds the status bar height to the bar height; for example 132 px plus a 72 px status bar
        // gives 204 px.
        titleBarHeight = titleHeightPx + AppState.statusBarHeight;
        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText, "",
                rightText, null, rightIcon,  R.drawable.jpfenxiang, statusBarView, AppState.statusBarHeight);
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleLayout.setBackgroundColor(UiUtils.defaultColor);

        nestedLayout.setTitleH(titleBarHeight);
    }

    //处理tab布局fragment的设置
    private void initTabs(){
        // The list is created at declaration and is never null, so clearing it keeps a repeated
        // call from adding the two pages twice.
        if (fragments != null && fragments.size() > 0){
            fragments.clear();
        }
        tabLayout.setTitle(tabTitles);
        //简介
        introFragment = CourseIntroFragment.newInstance();
        fragments.add(introFragment);
        //目录
        catalogFragment = CourseCatalogFragment.newInstance();
        fragments.add(catalogFragment);
        // The adapter reads the shared fragments list on each call, so position 0 is the
        // introduction and position 1 is the catalog.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()){

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Tab clicks move the pager, and the page listener below moves the tab indicator back, so
        // the two always stay in step.
        tabLayout.setOnItemClickListener(new MTabLayout.TabClickListener() {
            @Override
            public void onItemClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabLayout.setScrollProgress(position,positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setSelectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The page opens on the catalog tab, not on the introduction.
        viewPager.setCurrentItem(1);
    }

    //绑定控件点击监听
    public void bindListeners(){
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        joinButton.setOnClickListener(this);
        nestedLayout.setOnViewScrollListener(new CourseNestedLayout.OnViewScrollListener() {
            @Override
            public void onViewScroll(int scrollY) {
                //滑动改变头部颜色的透明度，滑过课程名称时显示标题文字
                float alpha = (float) scrollY / (float) nestedLayout.getTopHeight() * 255.0f;
                statusBarView.setBackgroundColor(Color.argb((int) alpha, 37, 37, 47));
                titleLayout.setBackgroundColor(Color.argb((int) alpha, 37, 37, 47));
                // The title text appears only once the scroll passes the bottom edge of the course
                // name in the header, so the name never shows twice.
                if (scrollY >= courseNameText.getBottom()) {
                    titleText.setVisibility(View.VISIBLE);
                } else {
                    titleText.setVisibility(View.INVISIBLE);
                }
            }
        });
        //详情回调
        detailPresenter.setVideoCourseDetailCallback(new CourseRequester.VideoCourseDetailCallback() {
            @Override
            public void onSuccess(LibVideoCourseDetail.DataBean data) {
                // The loading dialog opened by loadCourse is closed on both the success path and
                // the error path.
                loadingDialog.dismiss();
                bindCourseDetail(data);
            }

            @Override
            public void onError(String msg) {
                loadingDialog.dismiss();
                ToastUtils.show(msg);
            }
        });
        //目录的点击
        catalogFragment.setOnItemClickListener(new CourseCatalogFragment.OnItemClickListener() {
            // Uses the same needUnlock gate as the join button; itemIndex is not used, and itemId
            // is passed to the player as a string.
            @Override
            public void onItemClick(int itemIndex,int itemId) {
                //立即学习
                if (needUnlock){showUnlockDialog();}else {
                    //不需要解锁
                    PageNavigator.startVideoCoursePlay(activity, "vcDetail", 0, String.valueOf(itemId), String.valueOf(0));
                }
            }
        });
        // The tags "one" and "two" and the last two branches lead to the same two actions; those
        // last branches compare against the same strings that showUnlockDialog and
        // showRechargeDialog pass as button texts.
        dialog.setActionListener(new DialogHelper.DialogActionListener() {
            @Override
            public void onAction(String tag) {
                //解锁
                if (ClickUtil.isEqual(tag,"one")){
                    requestUnlock();
                    //充值
                }else if(ClickUtil.isEqual(tag,"two")){
                    // Opens the coin purse page so the user can top up; the unlock is not retried
                    // automatically.
                    PageNavigator.startCoinPurse(activity, "VideoCourseDetail", 101,true);
                }else if (ClickUtil.isEqual(tag,getString(R.string.basetxt_sure_tag))){
                    //解锁
                    requestUnlock();
                }else if (ClickUtil.isEqual(tag,getString(R.string.basetxt_recharge86))){
                    //充值
                    PageNavigator.startCoinPurse(activity,"VideoCourseDetail",101,true);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        detailPresenter.setBaseCallback(new CourseRequester.BaseCallback() {
            @Override
            public void onSuccess(BaseNetModel netModel) {
                int code = netModel.getCode();
                // Code 0 means the unlock went through, so the detail is loaded again to refresh
                // needUnlock, the prices and the catalog.
                if (code == 0){
                    ToastUtils.show(getString(R.string.basetxt_unlock_ssfully1915));
                    loadCourse();
                }else if(code == 35){
                    //金币不足
                    showRechargeDialog();
                }else {
                    ToastUtils.show(netModel.getMessage());
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.show(message);
            }
        });
    }

    /**
     * Null data leaves the screen and every stored field as they were. Otherwise the header, the
     * share fields, the prices and needUnlock are all replaced from the new data.
     */
    private void bindCourseDetail(LibVideoCourseDetail.DataBean data){
        if (data != null){
            //右上角分享
            shareUrl = data.getLesson_shared_url();
            // INVISIBLE, not GONE, keeps the share icon's space in the bar when there is no URL.
            if (!TextUtils.isEmpty(shareUrl)){
                rightIcon.setVisibility(View.VISIBLE);
            }else {
                rightIcon.setVisibility(View.INVISIBLE);
            }
            shareName = data.getName();
            shareDesc = data.getDescription();
            shareCover = data.getCover_url();

            lessonDataId = data.getId();
            String name = data.getName();
            name = TextUtils.isEmpty(name) ? "" : name;
            courseName = name;
            courseNameText.setText(name);
            //标题
            titleText.setText(name);

            //加入数
            String joinNum = "";
            // The join count is always set to an empty string.
            joinNumText.setText(joinNum);

            //课程分类
            String cateStr = data.getCategory_name();
            cateStr = TextUtils.isEmpty(cateStr) ? "" : cateStr;
            courseTypeText.setText(cateStr);
            //课时
            int classHour = data.getClass_hour();
            // Negative values are clamped to 0, so the text never shows a minus sign.
            classHour = classHour < 0 ? 0 : classHour;
            String classHourStr = classHour +getString(R.string.basetxt_class_hour106);
            // Shrinks to 0.6 the span that starts where the course resource string occurs and ends
            // one character after the hours resource string starts, so the number stays larger
            // than its unit.
            classHourText.setText(ClickUtil.relativeSizeText(classHourStr,0.6f,classHourStr.indexOf(getString(R.string.basetxt_course63)),classHourStr.indexOf(getString(R.string.pickerview_hours))+1));
            //学习时间（天）
            int learnDay = data.getAverage_study_day();
            learnDay = learnDay < 0 ? 0 : learnDay;
            String learnDayStr = learnDay+getString(R.string.basetxt_day33);
            // The smaller span is one character long and starts at the day suffix; for example,
            // with a learnDay of 5 the suffix starts at index 1 and the span is 1 to 2.
            learnDayText.setText(ClickUtil.relativeSizeText(learnDayStr, 0.6f, learnDayStr.indexOf(getString(R.string.basetxt_day33)), learnDayStr.indexOf(getString(R.string.basetxt_day33)) + 1));
            //入门级别
            int gradeNum = data.getLearning_level();
            gradeNum = gradeNum < 0 ? 0 : gradeNum;
            courseGradeText.setText("LV "+gradeNum);

            int hasBuy = data.getIs_buy();
            int unlock = data.getUnlock();
            float price = data.getCoin();
            // Clamps a negative price to 0, then truncates it; a price of 9.9 becomes 9 coins.
            coinPrice = (int) ((float) price < 0 ? 0 : price);
            // The VIP price is truncated but not clamped.
            vipCoinPrice = (int) data.getVip_coin();
            // needUnlock is true only when is_buy is 1 and unlock is not 1; every other
            // combination lets the user open the player directly.
            if (hasBuy == 1){
                //已购买，是否已解锁
                if (unlock == 1){
                    needUnlock = false;
                }else {
                    needUnlock = true;
                }
            }else {
                //没购买不管
                needUnlock = false;
            }
            joinButton.setText(getString(R.string.basetxt_start_learning1412));
            //简介
            String description = data.getDescription();
            // An empty description is replaced by the "no introduction" text, so the introduction
            // page is never blank.
            if (TextUtils.isEmpty(description)){
                description = getString(R.string.basetxt_no_introduction1512);
            }
            if (introFragment != null){
                introFragment.setDescription(description);
            }
            //目录
            items = data.getItems();
            if (catalogFragment != null){
                catalogFragment.setItems(items);
            }
            String coverUrl = data.getCover_url();
            if (!TextUtils.isEmpty(coverUrl)){
                // Passes the view's current width as the target size; without a URL the previous
                // image stays.
                ImageLoadUtils.loadImage(activity,coverImage,coverUrl,coverImage.getWidth(),R.drawable.zhanwei_fang);
            }
        }
    }

    private void loadCourse(){
        // The loading dialog stays up until one of the detail callbacks dismisses it.
        loadingDialog.showMessage(getString(R.string.basetxt_floading_tag1));
        detailPresenter.loadVideoCourseDetail(String.valueOf(courseId));
    }

    @Override
    public void onClick(View v) {
        // Taps within 500 ms of an earlier one are ignored, so one tap cannot start two players or
        // two dialogs.
        if (!ClickUtil.isFastClick(500)){
            if (v == leftIcon){
                finish();
            }else if(v == joinButton){
                //加入学习
                if (needUnlock){
                    //已购买 需要解锁
                    showUnlockDialog();
                }else {
                    //已购买 不用解锁 或者 没有购买
                    if (items != null && items.size() > 0){
                        // Playback starts at the first catalog entry; with a null or empty catalog
                        // the tap does nothing.
                        PageNavigator.startVideoCoursePlay(activity, "coursedetail", 0, String.valueOf(items.get(0).getId()), String.valueOf(0));
                    }
                }
            }else if(v == rightIcon){
                showShareDialog();
            }
        }
    }

    //需要解锁的弹框
    private void showUnlockDialog(){
        // With a positive VIP surplus, the dialog shows vipCoinPrice and a confirm button. Without
        // it, a paid course gets a title and two option texts, the regular price and the member
        // price, and no confirm button. A course with coinPrice 0 shows that price with a confirm
        // button.
        if (dialog != null){
            if (UserManager.getInstance().getVipSurplus() > 0){
                //是会员，判断会员额度
                if (vipCoinPrice > 0){
                    dialog.showDialog(getString(R.string.basetxt_start_learning1412) + "(" + String.valueOf(vipCoinPrice)+ getString(R.string.coin_to_unlock) + ")", null, null, getString(R.string.basetxt_sure_tag), getString(R.string.cancel), true);
                }else {
                    dialog.showDialog(getString(R.string.basetxt_start_learning1412) + "(" + String.valueOf(vipCoinPrice)+ getString(R.string.coin_to_unlock) + ")", null, null, getString(R.string.basetxt_sure_tag), getString(R.string.cancel), true);
                }
            }else {
                //不是会员，直接判断原价
                if (coinPrice > 0){
                    //金币
                    if (vipCoinPrice > 0){
                        dialog.showDialog(getString(R.string.basetxt_unlocki_course1612), getString(R.string.basetxt_start_learning1412) + "(" + String.valueOf(coinPrice)+ getString(R.string.coin_to_unlock) + ")", getString(R.string.basetxt_open_a_member1312) + "(" + String.valueOf(vipCoinPrice) + getString(R.string.coin_to_unlock) + ")", null, getString(R.string.cancel), true);
                    }else {
                        dialog.showDialog(getString(R.string.basetxt_unlocki_course1612), getString(R.string.basetxt_start_learning1412) + "(" + String.valueOf(coinPrice)+ getString(R.string.coin_to_unlock) + ")", getString(R.string.basetxt_open_a_member1312) + "(" + String.valueOf(vipCoinPrice) + getString(R.string.coin_to_unlock) + ")", null, getString(R.string.cancel), true);
                    }
                }else {
                    //免费
                    dialog.showDialog(getString(R.string.basetxt_start_learning1412) + "(" + String.valueOf(coinPrice)+ getString(R.string.coin_to_unlock) + ")", null, null, getString(R.string.basetxt_sure_tag), getString(R.string.cancel), true);
                }
            }
        }
    }

    public void showRechargeDialog() {
        if (dialog != null){
            // Single-button prompt; its recharge label is the tag that onAction matches to open
            // the coin purse.
            dialog.showDialog(getString(R.string.basetxt_insuffiecharge3624), null, null, getString(R.string.basetxt_recharge86), null, true);
        }
    }

    private void requestUnlock(){
        if (detailPresenter != null){
            // Unlocks by course id; the result comes back through the BaseCallback set in
            // bindListeners.
            detailPresenter.loadBaseResult(String.valueOf(courseId));
        }
    }

    private void showShareDialog(){
        ShareDialog sd = new ShareDialog(activity);
        sd.setOnShareClickListener(new ShareDialog.OnShareClickListener() {
            @Override
            public void onShare(String platform) {
                // Ignores platform taps made within 500 ms of an earlier one.
                if (ClickUtil.isFastClick(500)) {return;}
                // Uses the share fields stored by the last bindCourseDetail call; they are null if
                // no detail has arrived yet.
                PageNavigator.startToShare(activity, platform, shareUrl, shareName, shareDesc, shareCover, 0);
            }
        });
        sd.showDialog();
    }

    @Override
    protected void onDestroy() {
        if (detailPresenter != null){
            // Cancels the outstanding detail request before the activity is torn down; the unlock
            // request is not cancelled here.
            detailPresenter.cancelVideoCourseDetail();
        }
        super.onDestroy();
    }
}
