/*
 * Shows a "mine" page built from one inflated layout that holds two view trees: an app-bar header
 * with stu-prefixed views and three switchable lists, and a scrollable tree with teach-prefixed
 * counters and menu entries. updateLayoutForLogin makes exactly one tree visible, chosen by
 * UiUtils.isCommonUser(). onViewCreated finds the views, creates the loaders, presenters and
 * adapters, and then calls bindListeners, which attaches click handling and the callbacks that
 * fill the views when requests answer. Every start or unhide reselects the layout, refills user
 * and VIP info, and calls loadData for the current branch. The VIP card bounce is started on
 * resume or unhide and cancelled on pause. State shared across these paths includes currentTab,
 * adBean (read by both ad images and the ad click) and isAnchor (set by a callback and read by the
 * teachLive click).
 */
package com.talvalio.homepage.composite;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.NonNull;
import com.google.android.material.appbar.AppBarLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.ListenerFragment;
import com.dorlelor.config.ProjectConfig;
import com.dorlelor.models.LocalNBMusicModel;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.StatUtils;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.classinfo.presenter.ClassInfoModel;
import com.talvalio.homepage.adapter.ClassListAdapter;
import com.talvalio.homepage.adapter.LearnListAdapter;
import com.talvalio.homepage.adapter.LiveListAdapter;
import com.talvalio.homepage.courseware.MineLoader;
import com.talvalio.homepage.view.MineStuTabSubstrate;
import com.talvalio.homepage.view.StuTabRecyclerView;
import com.talvalio.homepage.view.TimelineDecoration;
import com.talvalio.homepage.view.TimelineItemDecoration;
import com.talvalio.localcache.LocalMusicDao;
import com.talvalio.localcache.LocalMusicDao2;
import com.talvalio.login.auth.IdentityVerifier;
import com.talvalio.malls.presenter.CartPresenter;
import com.talvalio.manager_common.BookManager;
import com.quanebex.baselibray.models.BaseNetModel;
import com.melvolor.models.CartsNumModel;
import com.melvolor.models.LibStuClassList;
import com.dorlelor.cm.models.LocalMusicModel;
import com.melvolor.models.MainMineAdModel;
import com.melvolor.models.MineStuLearnModel;
import com.melvolor.models.MineStuLiveModel;
import com.melvolor.models.UserIsAnchor;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.talletia.zgtclive.router.LiveRouter;
import com.talletia.zgtclive.live.request.LiveRequestManager;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 首页"我的"Tab,根据用户身份在学生布局和老师布局之间切换
 */

public class MainMineFragment extends ListenerFragment implements View.OnClickListener {

    //老师根布局
    private RelativeLayout rlTeachMineView;

    //nsv
    private NestedScrollView scrollView;

    /**
     * Supplies the number shown in teachMyClassNum through its CountListener; it is only loaded on
     * the non-common-user branch of loadData.
     */
    private BookManager bookManager;
    //判断是否为主播
    private boolean isAnchor;

    /**
     * Pixel value converted from 82dp in initDimensions; passed as the target size when both
     * circular avatars are loaded.
     */
    private int avatarSize;           //头像尺寸
    /**
     * 20dp in pixels; used as avatar padding while VIP time remains, and subtracted from the
     * screen width to get adWidth.
     */
    private int avatarPadding;        //头像内边距
    /**
     * 2dp in pixels; the VIP card bounce amplitude, the amount the avatar padding shrinks for
     * non-VIP users, and half of the ad corner radius.
     */
    private int animOffset;           //动画偏移量
    /**
     * Set in onViewCreated and used as the Context for every dimension, string, image, database
     * and navigation call; it is null before that.
     */
    private Activity mActivity;

    /**
     * Answers whether the user is an anchor; its callback only updates isAnchor, which decides
     * where a teachLive click goes.
     */
    private LiveRequestManager liveStartModel;
    /**
     * Loads the count for teachMyShopcartNum; a null result and an error both show 0.
     */
    private CartPresenter cartPresenter;
    /**
     * Non-null only while a bounce may still be running; startVipAnimation and onPause cancel it,
     * reset the card's translation and null it, so a new animator never runs on top of an old one.
     */
    private ObjectAnimator stuVipAnimator;
    /**
     * Same lifecycle as stuVipAnimator, but for teachVipCard on the non-common-user branch.
     */
    private ObjectAnimator teachVipAnimator;

    /**
     * Remembers the selected stu list across hide, show and restart, because updateLayoutForLogin
     * reselects the tab from this value; it starts at LEARN.
     */
    private TabType currentTab = TabType.LEARN;
    /**
     * Assigned only in onViewCreated, so onResume keeps sending the sToT event on every resume
     * after a role change until the view is created again.
     */
    private String principalUserType;

    /**
     * Inflated with a null parent, so the root gets no layout params from the XML; match-parent
     * params are set explicitly before returning.
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_main_mine, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Opaque ARGB colour painted behind both view trees.
        view.setBackgroundColor(0xffecf0f3);
        return view;
    }

    /**
     * Order matters here: mActivity must be set before initDimensions and the adapters use it, and
     * the models and views must exist before bindListeners registers callbacks and listeners on
     * them.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = getActivity();
        //参数初始化
        initDimensions();
        // Created once per view and reused by every loadData call; their result callbacks are
        // attached later in bindListeners.
        liveStartModel = new LiveRequestManager();
        cartPresenter = new CartPresenter();
        bookManager = new BookManager();
        adModel = new MineLoader();
        classListModel = new ClassInfoModel();
        //认证信息
        userModel = new IdentityVerifier();

        // Its visibility is toggled against rlTeachMineView in updateLayoutForLogin, and its
        // collapse offset drives the stuTopTitle fade.
        stuAppBar = view.findViewById(R.id.stu_abl);
        //top控件
        stuUserIcon = view.findViewById(R.id.stu_user_icon);
        stuUserName = view.findViewById(R.id.stu_user_name);
        stuUserId = view.findViewById(R.id.stu_user_id);
        //vip卡片
        stuVipCard = view.findViewById(R.id.stu_vip_card);
        stuVipInfo = view.findViewById(R.id.stu_vip_info);
        stuBecomeVipTag = view.findViewById(R.id.stu_become_vip_tag);
        stuVipDate = view.findViewById(R.id.stu_vip_date);
        stuVipDateTag = view.findViewById(R.id.stu_vip_date_tag);
        //中部菜单
        stuMiddleTab = view.findViewById(R.id.stu_middle_tab);
        stuHaveDownload = view.findViewById(R.id.stu_have_download);
        stuMineOrder = view.findViewById(R.id.stu_mine_order);
        stuMineCoin = view.findViewById(R.id.stu_mine_coin);
        stuMineCollect = view.findViewById(R.id.stu_mine_collect);
        //广告
        stuMineAd = view.findViewById(R.id.stu_mine_ad);

        //toolbar
        toolbar = view.findViewById(R.id.toolbar);
        stuTopTitle = view.findViewById(R.id.stu_top_title);
        stuStatusBar = view.findViewById(R.id.stu_sys_status_bar);
        stuSetting = view.findViewById(R.id.stu_setting);
        stuNewMsg = view.findViewById(R.id.stu_new_msg);
        stuMiddleTitle = view.findViewById(R.id.stu_middle_title);

        //在底部的layout相关
        stuTabLearn = view.findViewById(R.id.stu_tab_learn);   //我的学习
        stuTabClass = view.findViewById(R.id.stu_tab_class);   //我的课程
        stuTabLive = view.findViewById(R.id.stu_tab_live);   //我的直播
        //下划线
        stuTabSubstrate = view.findViewById(R.id.stu_tab_substrate);
        //我学习的rv
        stuLearnRecycler = view.findViewById(R.id.stu_rv_learn);
        //我的课程rv
        stuClassRecycler = view.findViewById(R.id.stu_rv_class);
        //我的直播rv
        stuLiveRecycler = view.findViewById(R.id.stu_rv_live);

        //-----------------------老师的样式------------------------
        //老师根布局
        rlTeachMineView = view.findViewById(R.id.rl_teach_mine_view);
        scrollView = view.findViewById(R.id.teach_nsv);
        //第一部分
        //顶部的top初始化
        teachUserIcon = view.findViewById(R.id.teach_user_icon);
        teachUserName = view.findViewById(R.id.teach_user_name);
        teachUserId = view.findViewById(R.id.teach_user_id);
        //vip卡片
        teachVipCard = view.findViewById(R.id.teach_vip_card);
        teachVipInfo = view.findViewById(R.id.teach_vip_info);
        teachBecomeVipTag = view.findViewById(R.id.teach_become_vip_tag);
        teachVipDate = view.findViewById(R.id.teach_vip_date);
        teachVipDateTag = view.findViewById(R.id.teach_vip_date_tag);
        //中部菜单
        teachMiddleTab = view.findViewById(R.id.teach_middle_tab);
        teachMyClass = view.findViewById(R.id.teach_my_class);
        teachMyClassNum = view.findViewById(R.id.teach_my_class_num);
        teachMyDownload = view.findViewById(R.id.teach_my_download);
        teachMyDownloadNum = view.findViewById(R.id.teach_my_download_num);
        teachMyShopcart = view.findViewById(R.id.teach_my_shopcart);
        teachMyShopcartNum = view.findViewById(R.id.teach_my_shopcart_num);
        //广告
        teachMineAd = view.findViewById(R.id.teach_mine_ad);

        //第二部分
        teachLive = view.findViewById(R.id.teach_live);
        teachWallet = view.findViewById(R.id.teach_wallet);
        teachOrder = view.findViewById(R.id.teach_order);
        teachLookedCourse = view.findViewById(R.id.teach_looked_course);
        teachCampus = view.findViewById(R.id.teach_campus);


        //toolbar
        teachTopTitle = view.findViewById(R.id.teach_top_title);
        teachStatusBar = view.findViewById(R.id.teach_sys_status_bar);
        teachSetting = view.findViewById(R.id.teach_setting);
        teachNewMsg = view.findViewById(R.id.teach_new_msg);
        teachMiddleTitle = view.findViewById(R.id.teach_middle_title);

        // Both status bar placeholders span the full width and take AppState.statusBarHeight as
        // their height.
        ClickUtil.setSize(stuStatusBar, ViewGroup.LayoutParams.MATCH_PARENT, AppState.statusBarHeight);
        ClickUtil.setSize(teachStatusBar, ViewGroup.LayoutParams.MATCH_PARENT, AppState.statusBarHeight);

        // Both ad images take the size from initDimensions; for example, a 1080px screen at 3x
        // density gives 1080 - 60 = 1020 wide and (int)(1020 * 0.2056338) = 209 tall.
        ClickUtil.setSize(teachMineAd, adWidth, adHeight);
        ClickUtil.setLayoutSize(stuMineAd, adWidth, adHeight);
        //默认设置未显示
        teachMineAd.setVisibility(View.GONE);
        stuMineAd.setVisibility(View.GONE);

        //设置学习tab中间虚线显示
        stuLearnRecycler.setShowIndicator(true);
        stuLiveRecycler.setShowIndicator(true);

        // Each list gets its own LinearLayoutManager and adapter, and the adapters get items only
        // from the MineLoader and ClassInfoModel callbacks.
        stuLearnRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        learnAdapter = new LearnListAdapter(mActivity);
        stuLearnRecycler.setAdapter(learnAdapter);
        // The learn list uses TimelineItemDecoration and the live list uses TimelineDecoration;
        // the class list has no decoration.
        stuLearnRecycler.addItemDecoration(new TimelineItemDecoration(mActivity));

        stuClassRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        classAdapter = new ClassListAdapter(mActivity);
        stuClassRecycler.setAdapter(classAdapter);

        stuLiveRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        liveAdapter = new LiveListAdapter(mActivity);
        stuLiveRecycler.setAdapter(liveAdapter);
        stuLiveRecycler.addItemDecoration(new TimelineDecoration(mActivity));

        //监听设置
        bindListeners();
        // Read after the listeners are bound; onResume compares the current type against this
        // snapshot.
        principalUserType = UserManager.getInstance().getPrincipalUserType();

        // Always hidden, and bindListeners attaches no click listener to it.
        stuMineCollect.setVisibility(View.GONE);
    }

    //界面参数初始化
    private void initDimensions() {
        // Must run after mActivity is set; all results are pixels. scrollRange is the distance
        // over which the title backgrounds fade from transparent to full alpha.
        int screenWidth = ScreenUtils.getScreenWidth(mActivity);                    //屏幕宽度
        animOffset = DensityUtils.dp2px(mActivity, 2.0F);       //界面偏移量,用于动画
        avatarPadding = DensityUtils.dp2px(mActivity, 20.0F);   //头像的内边距
        int toolbarHeight = DensityUtils.dp2px(mActivity, 44.0F);     //toolbar的原始高度
        avatarSize = DensityUtils.dp2px(mActivity, 82.0F);      //头像大小
        //折叠时的高度变化
        scrollRange = toolbarHeight + AppState.statusBarHeight;
        //广告位的宽度和高度
        adWidth = screenWidth - avatarPadding;
        // Height is a fixed fraction of the width; for example, adWidth 1020 gives (int)209.75 =
        // 209.
        adHeight = (int) (adWidth * 0.2056338F);
    }

    /**
     * Runs the full refresh on every start: choose the layout, fill user info, tell the host the
     * view started, then request the data.
     */
    @Override
    public void onStart() {
        super.onStart();
        //更新登录信息,显示不同的界面布局
        updateLayoutForLogin();
        //更新用户信息
        updateUserInfo();
        // hidden is the flag kept by onHiddenChanged, so a fragment that starts while hidden does
        // not report onViewStart.
        if (!hidden && outListener != null) {
            outListener.onViewStart();
        }
        loadData();
    }

    //加载界面数据
    private void loadData() {
        // The ad is requested on both branches, because the same result fills the stu and teach ad
        // images.
        if (adModel != null) {
            adModel.loadAd();
        }
        //获取用户的认证信息
        userModel.startVerify();
        // Common users get the three stu lists; all others get anchor status, cart count and class
        // count. Every result arrives later through the callbacks set in bindListeners.
        if (UiUtils.isCommonUser()) {
            adModel.loadLearn();
            adModel.loadLive();
            classListModel.loadClassList();
        } else {
            //判断当前用户是不是主播
            liveStartModel.requestAnchorInfo();
            //此处更新购物车界面数量
            cartPresenter.loadCartCount();
            //页面中间我的课堂所带的数字
            bookManager.loadBaseModel();
        }
    }

    //更新用户信息
    private void updateUserInfo() {
        //填充上方的VIP信息
        UserManager manager = UserManager.getInstance();
        // A positive value shows the privilege text and the remaining-time label; 0 or a negative
        // value shows the become-VIP prompt. Both view trees are filled whichever one is visible.
        int leftVip = manager.getVipSurplus();
        if (leftVip > 0) {
            //vip有效
            String vipDateValue = leftVip + mActivity.getString(R.string.vip_out_of_date);
            stuVipInfo.setText(mActivity.getString(R.string.look_my_privilege));
            stuBecomeVipTag.setVisibility(View.INVISIBLE);
            stuVipDate.setText(vipDateValue);
            stuVipDate.setVisibility(View.VISIBLE);
            stuVipDateTag.setVisibility(View.VISIBLE);


            teachVipInfo.setText(mActivity.getString(R.string.look_my_privilege));
            teachBecomeVipTag.setVisibility(View.INVISIBLE);
            teachVipDate.setText(vipDateValue);
            teachVipDate.setVisibility(View.VISIBLE);
            teachVipDateTag.setVisibility(View.VISIBLE);

            // VIP users get the full padding, for example 60px at 3x density; others get
            // avatarPadding - animOffset, for example 60 - 6 = 54px, so their avatar draws
            // slightly larger.
            int p = avatarPadding;
            stuUserIcon.setPadding(p, p, p, p);
            teachUserIcon.setPadding(p, p, p, p);
        } else {
            //vip无效
            stuVipInfo.setText(mActivity.getString(R.string.become_vip));
            stuBecomeVipTag.setVisibility(View.VISIBLE);
            stuVipDate.setVisibility(View.INVISIBLE);
            stuVipDateTag.setVisibility(View.INVISIBLE);

            teachVipInfo.setText(mActivity.getString(R.string.become_vip));
            teachBecomeVipTag.setVisibility(View.VISIBLE);
            teachVipDate.setVisibility(View.INVISIBLE);
            teachVipDateTag.setVisibility(View.INVISIBLE);

            int p = avatarPadding - animOffset;
            stuUserIcon.setPadding(p, p, p, p);
            teachUserIcon.setPadding(p, p, p, p);
        }

        //填充用户头像
        String headImg = manager.getHeadImg();
        // The same image URL is loaded into both avatars at avatarSize, with the same placeholder
        // resource.
        ImageLoadUtils.loadCircleImage(mActivity, stuUserIcon, headImg, avatarSize, R.drawable.zhanwei_yuan);
        ImageLoadUtils.loadCircleImage(mActivity, teachUserIcon, headImg, avatarSize, R.drawable.zhanwei_yuan);
        //填充用户名字
        String nickName = manager.getNickName();
        // The stu header shows getNickName while the teach header shows getName, so the two can
        // differ.
        stuUserName.setText(nickName);
        String name = manager.getName();
        teachUserName.setText(name);

        //填充ID
        String userIdStr = UiUtils.getUserDisplayId();
        stuUserId.setText(userIdStr);
        teachUserId.setText(userIdStr);

        //老师这边的下载数量
        if (!UiUtils.isCommonUser()) {
            // The teach download count adds up two local stores; a null or empty list adds
            // nothing, for example 3 items and null give 3.
            List<LocalNBMusicModel> NoteList = LocalMusicDao2.getInstance(mActivity).queryAllByUser();
            List<LocalMusicModel> tsList = LocalMusicDao.getInstance(mActivity).loadUserDownloads();
            int num = 0;
            if (NoteList != null && NoteList.size() > 0) {
                num += NoteList.size();
            }
            if (tsList != null && tsList.size() > 0) {
                num += tsList.size();
            }
            teachMyDownloadNum.setText(String.valueOf(num));
        }
    }

    //Fragment隐藏与显示的回调
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flag is stored before the refresh so the check in onStart sees the current state.
        this.hidden = hidden;
        // Showing a hidden fragment does not run onStart or onResume, so this repeats their
        // refresh and restarts the animation.
        if (!this.hidden) {
            //更新登录信息,显示不同的界面布局
            updateLayoutForLogin();
            //相关更新
            updateUserInfo();
            //进行数据加载
            loadData();
            //单独执行一下动画
            startVipAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and is ended by the matching endPage in onPause.
        StatUtils.startPage("me_page");
        // ClickUtil.isEqual compares the snapshot with the current type; on a mismatch the host
        // receives the event sToT with the value ok.
        if (!ClickUtil.isEqual(principalUserType, UserManager.getInstance().getPrincipalUserType())) {
            if (outListener != null) {
                //切换tab
                outListener.onViewEvent("sToT", "ok");
            }
        }
        //启动VIP动画
        startVipAnimation();
    }

    //启动vip动画
    private void startVipAnimation() {
        // Only the card of the current layout is animated. Any previous animator is cancelled,
        // dropped and its translation reset first, so restarts from both onResume and
        // onHiddenChanged begin at rest.
        if (UiUtils.isCommonUser()) {
            if (stuVipAnimator != null) {
                stuVipAnimator.cancel();
                stuVipAnimator = null;
                stuVipCard.clearAnimation();
                //移除位移
                stuVipCard.setTranslationY(0.0F);
            }
            // Keyframes 0, -offset, 0, +offset, 0 over 2300 ms. A repeat count of 3 with RESTART
            // gives 4 runs, about 9.2 s in total, each ending at 0.
            stuVipAnimator = ObjectAnimator.ofFloat(stuVipCard, "translationY", 0.0F, -animOffset, 0.0F, animOffset, 0.0F);
            stuVipAnimator.setRepeatCount(3);
            stuVipAnimator.setDuration(2300L);
            stuVipAnimator.setRepeatMode(ObjectAnimator.RESTART);
            stuVipAnimator.setInterpolator(new LinearInterpolator());
            stuVipAnimator.start();
        } else {
            // Mirrors the stu branch for teachVipCard when the user is not a common user.
            if (teachVipAnimator != null) {
                teachVipAnimator.cancel();
                teachVipAnimator = null;
                teachVipCard.clearAnimation();
                //移除位移
                teachVipCard.setTranslationY(0.0F);
            }
            teachVipAnimator = ObjectAnimator.ofFloat(teachVipCard, "translationY", 0.0F, -animOffset, 0.0F, animOffset, 0.0F);
            teachVipAnimator.setRepeatCount(3);
            teachVipAnimator.setDuration(2300L);
            teachVipAnimator.setRepeatMode(ObjectAnimator.RESTART);
            teachVipAnimator.setInterpolator(new LinearInterpolator());
            teachVipAnimator.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatUtils.endPage("me_page");
        // Both animators are cancelled whatever the user type, and the cards are put back at
        // translation 0 so neither stays offset while paused.
        if (stuVipAnimator != null) {
            stuVipAnimator.cancel();
            stuVipAnimator = null;
            stuVipCard.clearAnimation();
            stuVipCard.setTranslationY(0.0F);
        }
        if (teachVipAnimator != null) {
            teachVipAnimator.cancel();
            teachVipAnimator = null;
            teachVipCard.clearAnimation();
            teachVipCard.setTranslationY(0.0F);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

//监听=====================================================================================================================

    private void bindListeners() {

        //top模块
        teachSetting.setOnClickListener(this);
        // Every clickable view routes to onClick, which tells them apart by reference.
        teachNewMsg.setOnClickListener(this);
        teachUserIcon.setOnClickListener(this);
        teachVipCard.setOnClickListener(this);

        //中间菜单
        teachMyClass.setOnClickListener(this);
        teachMyDownload.setOnClickListener(this);
        teachMyShopcart.setOnClickListener(this);
        teachMineAd.setOnClickListener(this);

        //第二部分
        teachLive.setOnClickListener(this);
        teachWallet.setOnClickListener(this);
        teachOrder.setOnClickListener(this);
        teachLookedCourse.setOnClickListener(this);
        teachCampus.setOnClickListener(this);

        //学生的top模块
        stuSetting.setOnClickListener(this);
        stuNewMsg.setOnClickListener(this);
        stuUserIcon.setOnClickListener(this);
        stuVipCard.setOnClickListener(this);

        //中间菜单和广告
        stuHaveDownload.setOnClickListener(this);
        stuMineOrder.setOnClickListener(this);
        stuMineCoin.setOnClickListener(this);
        stuTabLearn.setOnClickListener(this);
        stuTabClass.setOnClickListener(this);
        stuTabLive.setOnClickListener(this);

        stuMineAd.setOnClickListener(this);

        // Teach header fade: scrollY over scrollRange, clamped to 0..1, becomes an alpha of 0..255
        // for the project colour; for example, scrollY 51 with scrollRange 204 gives 0.25 and
        // alpha 63.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Ignored for common users, whose header fade is driven by the app bar listener
                // below.
                if (!UiUtils.isCommonUser()) {
                    //只有老师走的这里
                    float percent = ((float) scrollY) / ((float) scrollRange);
                    if (percent > 1.0F) {
                        percent = 1.0F;
                    } else if (percent < 0F) {
                        percent = 0F;
                    }
                    int alpha = (int) (percent * 255F);
                    int sysStatusBarColor = ProjectConfig.getInstance().getSettings().getColorWithAlpha(alpha);
                    teachTopTitle.setBackgroundColor(sysStatusBarColor);
                }
            }
        });

        // AppBarLayout reports 0 when expanded and negative offsets while collapsing, so the
        // absolute value is the distance; for example, -102 over 204 gives 0.5, which becomes
        // alpha 127.
        stuAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (UiUtils.isCommonUser()) {
                    float percent = Math.abs(((float) verticalOffset) / ((float) scrollRange));
                    if (percent < 0F) {
                        percent = 0F;
                    } else if (percent > 1.0F) {
                        percent = 1.0F;
                    }
                    int alpha = (int) (percent * 255F);

                    int sysStatusBarColor = ProjectConfig.getInstance().getSettings().getColorWithAlpha(alpha);
                    stuTopTitle.setBackgroundColor(sysStatusBarColor);
                }
            }
        });


        // Only status 1 marks an anchor; a null model or a failure resets the flag to false, which
        // sends a teachLive click to anchor auth.
        liveStartModel.setAnchorListener(new LiveRequestManager.AnchorCallback() {
            @Override
            public void onSuccess(UserIsAnchor.DataBean model) {
                if (model != null) {
                    int status = model.getStatus();
                    isAnchor = status == 1;
                } else {
                    isAnchor = false;
                }
            }

            @Override
            public void onFailure(String msg) {
                isAnchor = false;
            }
        });
        //购物车
        cartPresenter.setCartCountListener(new CartPresenter.CartCountCallback() {
            @Override
            public void onCartNum(CartsNumModel.DataBean bannerModel) {
                if (bannerModel != null) {
                    teachMyShopcartNum.setText(String.valueOf(bannerModel.getCart_amount()));
                } else {
                    teachMyShopcartNum.setText("0");
                }
            }

            @Override
            public void onMessage(String msg) {
                teachMyShopcartNum.setText("0");
            }
        });

        //我的课堂数量
        bookManager.setBaseModelCallback(new BookManager.CountListener() {
            @Override
            public void onModel(BaseNetModel model) {

                // Expects getData() to hold a Double, which is truncated to int; for example, 4.0
                // shows 4 and 4.7 shows 4.
                int num = (int) ((Double) model.getData()).doubleValue();

                teachMyClassNum.setText(String.valueOf(num));
            }

            @Override
            public void onError(String msg) {

                teachMyClassNum.setText("0");

            }
        });

        adModel.setAdCallback(new MineLoader.AdCallback() {
            @Override
            public void onAdLoaded(MainMineAdModel.DataBean model) {
                // Kept for the ad click. A null bean or is_show 0 hides both images; otherwise
                // both load the same URL with corner radius 2 * animOffset and width adWidth.
                adBean = model;
                if (adBean != null) {
                    if (adBean.getIs_show() == 0) {
                        stuMineAd.setVisibility(View.GONE);
                        teachMineAd.setVisibility(View.GONE);
                    } else {
                        stuMineAd.setVisibility(View.VISIBLE);
                        teachMineAd.setVisibility(View.VISIBLE);

                        String imgUrl = adBean.getImg_address();

                        ImageLoadUtils.loadCroppedRounded(mActivity, stuMineAd, imgUrl, animOffset * 2, RoundedCornersTransformation.CornerType.ALL,
                                adWidth, R.drawable.zhanwei_juxing);
                        ImageLoadUtils.loadCroppedRounded(mActivity, teachMineAd, imgUrl, animOffset * 2, RoundedCornersTransformation.CornerType.ALL,
                                adWidth, R.drawable.zhanwei_juxing);
                    }
                } else {
                    stuMineAd.setVisibility(View.GONE);
                    teachMineAd.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdError(String msg) {

                //关闭所有
                LogUtil.log("tag", msg);
                // Clearing the bean makes ad clicks do nothing after a failed load.
                adBean = null;
                stuMineAd.setVisibility(View.GONE);
                teachMineAd.setVisibility(View.GONE);
            }
        });
        //Tab学习
        adModel.setLearnCallback(new MineLoader.LearnCallback() {
            @Override
            public void onLearnLoaded(List<MineStuLearnModel.DataBean> models) {
                // A successful load replaces the adapter items, and an error passes null instead
                // of leaving the old items in place.
                learnAdapter.setItems(models);
            }

            @Override
            public void onLearnError(String msg) {
                LogUtil.log("tag", msg);
                learnAdapter.setItems((List<MineStuLearnModel.DataBean>) null);
            }
        });
        //Tab直播
        adModel.setLiveCallback(new MineLoader.LiveCallback() {
            @Override
            public void onLiveLoaded(List<MineStuLiveModel.DataBean> models) {
                liveAdapter.setItems(models);
            }

            @Override
            public void onLiveError(String msg) {
                LogUtil.log("tag", msg);
                liveAdapter.setItems((List<MineStuLiveModel.DataBean>) null);
            }
        });
        //Tab课程
        classListModel.setListener(new ClassInfoModel.ClassListListener() {

            @Override
            public void onSuccess(List<LibStuClassList.DataBean> classes) {
                classAdapter.setClasses(classes);
            }

            @Override
            public void onError(String msg) {
                classAdapter.setClasses((List<LibStuClassList.DataBean>) null);
            }
        });
        //Tab学习的点击
        learnAdapter.setListener(new LearnListAdapter.OnLearnClickListener() {
            @Override
            public void onLearnClick(MineStuLearnModel.DataBean data) {
                //学习状态
                int statusId = data.getStatus_id();
                //获取ID
                String pointId = data.getId();
                // status_id picks the target: 1 opens the learn live page; 2 opens an audio course
                // for type_id "2" or a video course for "1", but only when both type and id are
                // non-empty; 3 opens a meeting. Any other value does nothing.
                if (statusId == 1) {
                    PageNavigator.toLearnLive(mActivity, "MainMine", 0, String.valueOf(pointId), String.valueOf(0));
                } else if (statusId == 2) {
                    String liveType = data.getType_id();
                    if (!TextUtils.isEmpty(liveType) && !TextUtils.isEmpty(pointId)) {
                        if (ClickUtil.isEqual(liveType, "2")) {
                            PageNavigator.toAudioCourse(mActivity, "MainMine", String.valueOf(pointId), 0);
                        } else if (ClickUtil.isEqual(liveType, "1")) {
                            PageNavigator.toVideoCourse(mActivity, "MainMine", String.valueOf(pointId), String.valueOf(
                                    data.getCourse_id()), 0, false);
                        }
                    }
                } else if (statusId == 3) {
                    PageNavigator.toLearnMeeting(mActivity, "MainMine", 0, String.valueOf(pointId));
                }
            }
        });
        //Tab课程的点击
        classAdapter.setListener(new ClassListAdapter.OnClassClickListener() {
            @Override
            public void onClassClick(LibStuClassList.DataBean data) {
                String className = data.getClass_name();
                String classId = data.getClass_id();
                // Opens the class message page with the clicked row's class name and id.
                PageNavigator.startStuClassMsg(mActivity, "myClass", 0, className, classId, true);
            }
        });
        //Tab直播的点击
        liveAdapter.setListener(new LiveListAdapter.OnLiveClickListener() {
            @Override
            public void onLiveClick(MineStuLiveModel.DataBean data) {
                // Status 1 maps to type 1 and every other status maps to 2.
                int type = 2;
                if (data.getStatus_id() == 1) {
                    type = 1;
                }
                LiveRouter.openLiveAfterPermission(mActivity, data.getLive_id(), type, data.getCover_url());
            }
        });
    }

    @Override
    public void onClick(View view) {
        //防止快速重复点击
        if (ClickUtil.isFastClick(500)) {
            return;
        }
        // Stu and teach views that lead to the same page share one branch.
        if (view == teachSetting || view == stuSetting) {
            PageNavigator.toSetting(mActivity, "mine",0);
        } else if (view == teachNewMsg || view == stuNewMsg) {
            PageNavigator.toMessage(mActivity, "mainOneNew",0);
        } else if (view == stuUserIcon || view == teachUserIcon) {
            PageNavigator.toUserInfo(mActivity, "mine",0);
        } else if (view == teachVipCard || view == stuVipCard) {
            PageNavigator.toVip(mActivity, "mine",0);
        } else if (view == stuHaveDownload || view == teachMyDownload) {
            // The download page opens only after both storage permissions are granted; a denial
            // shows a toast and stays on this page.
            SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE), new CheckRequestPermissionsListener() {
                @Override
                public void onAllPermissionOk(Permission[] permission) {
                    PageNavigator.toDownload(mActivity, "mine",0);
                }

                @Override
                public void onPermissionDenied(Permission[] permission) {
                    //需要权限
                    ToastUtils.showToast(mActivity.getString(com.talletia.zgtclive.R.string.permission_no_need_storage));
                }
            });
        } else if (view == stuMineOrder || view == teachOrder) {//我的订单

            PageNavigator.toMyOrder(mActivity, "mine",0);
        } else if (view == stuMineCoin || view == teachWallet) {
            PageNavigator.startCoinPurse(mActivity, "mine", 0, false);//我的优币
        } else if (view == teachMyClass) {
            PageNavigator.startTeacherClassList(mActivity, "mine",0);
        } else if (view == teachMyShopcart) {
            PageNavigator.openMallShopCart(mActivity, "mine",0);
        } else if (view == teachLive) {
            // Holds the answer from the latest anchor request and is false until one arrives, so
            // an early click opens anchor auth.
            if (isAnchor) {
                PageNavigator.toLiveCenter(mActivity, "mine",0);
            } else {
                PageNavigator.startAnchorAuth(mActivity, "mine", 0, "", "");
            }
        } else if (view == teachLookedCourse) {
            PageNavigator.toLookedCourse(mActivity, "mine",0);
        } else if (view == teachCampus) {
            PageNavigator.toCampus(mActivity, "mine",0);
        } else if (view == stuTabLearn) {
            // Each tab click stores the enum along with selecting the index, so the choice
            // survives the next updateLayoutForLogin.
            currentTab = TabType.LEARN;
            selectTab(0);
        } else if (view == stuTabClass) {
            currentTab = TabType.CLASS;
            selectTab(1);
        } else if (view == stuTabLive) {
            currentTab = TabType.LIVE;
            selectTab(2);
        } else if (view == stuMineAd || view == teachMineAd) {
            //跳转
            if (adBean != null) {
                // Uses the bean from the latest successful ad load; while it is null the click is
                // ignored.
                PageNavigator.routeAdPage(mActivity, adBean.getContent_type(), adBean.getContent(), adBean.getImg_address());
            }
        }
    }

//=====================================================================================================================

    //界面tab的样式控制
    private void selectTab(int selectedTabIndex) {
        // Indexes 0 to 2 select one tab and show only its list; -1, used for the teach layout,
        // deselects every tab and hides all three lists. The substrate receives the raw index,
        // including -1.
        stuTabSubstrate.setTabPosition(selectedTabIndex);
        stuTabLearn.setSelected(selectedTabIndex == 0);
        stuTabClass.setSelected(selectedTabIndex == 1);
        stuTabLive.setSelected(selectedTabIndex == 2);
        stuLearnRecycler.setVisibility(selectedTabIndex == 0 ? View.VISIBLE : View.GONE);
        stuClassRecycler.setVisibility(selectedTabIndex == 1 ? View.VISIBLE : View.GONE);
        stuLiveRecycler.setVisibility(selectedTabIndex == 2 ? View.VISIBLE : View.GONE);
    }

    //认证信息
    private IdentityVerifier userModel;
    //hidden = true为界面隐藏
    private boolean hidden;
    //折叠时的滑动范围
    private int scrollRange;

    //控制广告位尺寸
    private int adWidth, adHeight;
    //广告
    private MineLoader adModel;
    //广告数据的显示
    private MainMineAdModel.DataBean adBean;
    //Tab内容
    private LearnListAdapter learnAdapter;
    private ClassListAdapter classAdapter;
    /**
     * Each adapter is filled only by its loader callback and cleared with null on error.
     */
    private LiveListAdapter liveAdapter;
    //课程表
    private ClassInfoModel classListModel;

    private AppBarLayout stuAppBar;
    //top部分
    private ImageView stuUserIcon;
    private TextView stuUserName, stuUserId;
    private ImageView stuNewMsg, stuSetting;
    private RelativeLayout stuVipCard;
    private TextView stuVipInfo, stuVipDate;
    private ImageView stuBecomeVipTag, stuVipDateTag;

    /**
     * Its background alpha follows the app bar collapse offset.
     */
    private LinearLayout stuTopTitle;
    //下面是tab部分
    LinearLayout stuMiddleTab;
    private LinearLayout stuHaveDownload, stuMineOrder, stuMineCoin;
    LinearLayout stuMineCollect;
    private TextView stuTabLearn, stuTabClass, stuTabLive;
    private MineStuTabSubstrate stuTabSubstrate;
    /**
     * selectTab keeps at most one of these visible.
     */
    private StuTabRecyclerView stuLearnRecycler, stuClassRecycler, stuLiveRecycler;
    //广告
    private ImageView stuMineAd;

    Toolbar toolbar;
    View stuStatusBar;
    TextView stuMiddleTitle;

    //--------------------------------------老师样式部分--------------------------------------
    //头像
    private ImageView teachUserIcon;
    private TextView teachUserName, teachUserId;
    private ImageView teachNewMsg, teachSetting;
    /**
     * Bounced by teachVipAnimator and opens the VIP page when clicked.
     */
    private RelativeLayout teachVipCard;
    private TextView teachVipInfo, teachVipDate;
    private ImageView teachBecomeVipTag, teachVipDateTag;
    //中部部分
    LinearLayout teachMiddleTab;
    private LinearLayout teachMyClass, teachMyDownload, teachMyShopcart;
    /**
     * Filled from the class count callback, the local download sum in updateUserInfo and the cart
     * callback respectively.
     */
    private TextView teachMyClassNum, teachMyDownloadNum, teachMyShopcartNum;
    private ImageView teachMineAd;
    //第二部分
    private RelativeLayout teachLive, teachWallet, teachOrder;
    private RelativeLayout teachLookedCourse, teachCampus;
    //toolbar部分
    private LinearLayout teachTopTitle;
    TextView teachMiddleTitle;
    View teachStatusBar;


    /**
     * Shows exactly one root. For common users it maps currentTab to LEARN 0, CLASS 1 or LIVE 2
     * (LEARN is the default); otherwise it passes -1 to selectTab.
     */
    private void updateLayoutForLogin() {
        int currentTabIndex = 0;
        if (UiUtils.isCommonUser()) {
            rlTeachMineView.setVisibility(View.GONE);
            stuAppBar.setVisibility(View.VISIBLE);
            switch (currentTab) {
                case CLASS:
                    currentTabIndex = 1;
                    break;
                case LIVE:
                    currentTabIndex = 2;
                    break;
                default:
                    break;
            }
            selectTab(currentTabIndex);
        } else {
            rlTeachMineView.setVisibility(View.VISIBLE);
            stuAppBar.setVisibility(View.GONE);
            selectTab(-1);
        }
    }

    /**
     * Converted to a selectTab index only in updateLayoutForLogin, while onClick sets the enum and
     * the index together.
     */
    private enum TabType {
        LEARN, CLASS, LIVE
    }

    //小红点
    private boolean hasNewMsg, hasUnreadCount;

    /**
     * 设置是否有新消息
     *
     * @param hasNewMsg 是否有
     */
    public void setHasNewMsg(boolean hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
        updateNewMsgIcon();
    }

    /**
     * teachNewMsg is selected when either flag is set; stuNewMsg is not touched. The null check
     * lets the setters run before the view exists, and the stored flags take effect on the next
     * setter call.
     */
    public void updateNewMsgIcon() {
        if (teachNewMsg != null) {
            teachNewMsg.setSelected(hasNewMsg || hasUnreadCount);
        }
    }

    /**
     * 设置未读数量
     *
     * @param count 数量
     */
    public void setUnreadCount(int count) {
        // Any count above 0 sets the flag, and 0 or a negative count clears it.
        hasUnreadCount = count > 0;
        updateNewMsgIcon();
    }
}
