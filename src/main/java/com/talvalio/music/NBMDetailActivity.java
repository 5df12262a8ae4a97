/*
 * Shows one music album's details and lets the user buy it with gold. onCreate reads the album id,
 * builds the views, the dialogs and a two-page pager (introduction and track list), then wires the
 * listeners. Each onStart shows a loading dialog and asks AlbumDetailPresenter for the album; its
 * success callback fills the header, the prices and both fragments through bindAlbumInfo.
 * Scrolling CourseNestedLayout fades in the title bar and records whether the header is visible,
 * and that value is handed to each page when it is selected. A purchase goes through a confirm
 * dialog or a picker, depending on the user's VIP surplus, and ends in presenter.buyAlbum, whose
 * callbacks show or hide the price bar.
 */
package com.talvalio.music;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseFActivity;
import com.dorlelor.helper.LoadingDialogHelper;
import com.dorlelor.helper.PickerDialogHelper;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.dorlelor.views.view_common.CourseNestedLayout;
import com.dorlelor.views.view_common.tablayout.MIndicator;
import com.dorlelor.views.view_dialog.ConfirmDialog;
import com.dorlelor.views.view_dialog.ShareDialog;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.music.fragment.AlbumIntroFragment;
import com.talvalio.music.fragment.AlbumMusicFragment;
import com.talvalio.music.presenter.AlbumDetailPresenter;
import com.melvolor.models.MusicAlbumInfoModel;

import java.util.ArrayList;
import java.util.List;

public class NBMDetailActivity extends BaseFActivity implements View.OnClickListener {


    private LoadingDialogHelper loadingDialog;
    private PickerDialogHelper payDialog;
    private ConfirmDialog buyDialog;
    private ShareDialog shareDialog;
    private int titleBarHeight;
    private int contentTopOffset;
    private CourseNestedLayout nestedLayout;
    private RelativeLayout headContent;
    private ImageView bgImage;
    private View shadowView;
    private ImageView iconImage;
    private TextView titleText;
    private TextView categoryText;
    private TextView authorText;
    private View splitView;
    private TextView priceText;
    private TextView buyButton;
    private LinearLayout tabLayout;
    private MIndicator tabIndicator;
    private RelativeLayout contentLayout;
    private ViewPager viewPager;
    private LinearLayout titleRoot;
    private View statusBar;
    private RelativeLayout titleBar;
    private ImageView backButton;
    private TextView backText;
    private ImageView shareButton;
    private TextView shareText;
    private TextView barTitle;

    /**
     * True while the scroll offset is below the top area's height. It is passed to a fragment
     * whenever that fragment's page is selected.
     */
    private boolean isHeaderShown;
    /**
     * Set by bindAlbumInfo, which replaces empty names with an empty string. The share listener
     * and onClick read these values to build their texts.
     */
    private String albumId, albumName, masterName, categoryName, sharedUrl, coverUrl;
    private float price, vipPrice;
    /**
     * Whole gold amounts rounded up. goldPrice and vipGoldPrice are what remains to pay for the
     * album after tracks already bought; the per-music values are passed to the track list.
     */
    private int goldPrice, vipGoldPrice, perMusicPrice, perMusicVipPrice;
    private AlbumDetailPresenter presenter;
    private String[] titles;
    private List<Fragment> fragments;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * The activity itself, set in initArgs. Everything that builds dialogs or reads strings
     * through it must run after initArgs.
     */
    private Context context;

    /**
     * The order matters. initArgs sets context and titleBarHeight, which payDialog and findViews
     * use. findViews must run before setupViewPager and setListeners, because both use the views
     * it finds. buyDialog and shareDialog must exist before setListeners attaches listeners to
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nbmdetail);
        initArgs();
        presenter = new AlbumDetailPresenter();
        loadingDialog = new LoadingDialogHelper(this);
        payDialog = new PickerDialogHelper(context);
        findViews();
        setupViewPager();
        buyDialog = new ConfirmDialog(this);
        buyDialog.setOutsideCancelable(false);
        buyDialog.setConfirmText(context.getString(R.string.buy));
        buyDialog.setCancelText(context.getString(R.string.cancel));
        shareDialog = new ShareDialog(context);
        setListeners();
    }

    /**
     * Reloads the album every time the activity becomes visible again, so the prices and bought
     * state are read afresh, for example after coming back from another page.
     */
    @Override
    protected void onStart() {
        super.onStart();
        loadingDialog.showMessage(context.getString(R.string.basetxt_floading_tag1));
        presenter.loadAlbumInfo(albumId);
    }

    /**
     * albumId stays null when there is no intent or no extra, and onStart still passes it to
     * loadAlbumInfo. Index 0 of titles names the introduction tab and index 1 the track tab.
     */
    private void initArgs() {
        context = this;
        titleBarHeight = DensityUtils.scaleWidth(this, 44);
        Intent intent = getIntent();
        if (intent != null) {
            albumId = intent.getStringExtra("albumId");
        }
        titles = new String[]{getString(R.string.basetxt_album_iduction1812),
                getString(R.string.basetxt_album_content1312)};
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        tabIndicator.setOnItemClickListener(new MIndicator.IndicatorClickListener() {
            @Override
            public void onItemClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Keeps the indicator's underline following the pager while it is dragged.
                tabIndicator.setScrollPosition(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Casts by index: 0 must be AlbumIntroFragment and 1 AlbumMusicFragment, matching
                // the order setupViewPager adds them.
                tabIndicator.setSelectTab(position);
                Fragment fragment = fragments.get(position);
                if (position == 0) {
                    AlbumIntroFragment albumIntroFragment = (AlbumIntroFragment) fragment;
                    albumIntroFragment.setHeaderShown(isHeaderShown);
                } else {
                    AlbumMusicFragment albumMusicFragment = (AlbumMusicFragment) fragment;
                    albumMusicFragment.setHeaderShown(isHeaderShown);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        nestedLayout.setOnViewScrollListener(new CourseNestedLayout.OnViewScrollListener() {
            @Override
            public void onViewScroll(int currY) {
                if (currY >= nestedLayout.getTopHeight()) {
                    isHeaderShown = false;
                } else {
                    isHeaderShown = true;
                }
                // Alpha grows linearly with the scroll. For example, currY 150 over a top height
                // of 300 gives 127.5, truncated to 127, which makes the bars about half opaque.
                float alpha = ((float) currY / nestedLayout.getTopHeight()) * 255;
                statusBar.setBackgroundColor(Color.argb((int) alpha, 0x25, 0x25, 0x2f));
                titleBar.setBackgroundColor(Color.argb((int) alpha, 0x25, 0x25, 0x2f));
                // The bar title appears once the scroll passes the album title's bottom plus the
                // status and title bar heights.
                int top = titleText.getBottom() + contentTopOffset;
                if (currY >= top) {
                    barTitle.setVisibility(View.VISIBLE);
                } else {
                    barTitle.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Every callback dismisses the loading dialog first, so whichever way a request ends, the
        // dialog does not stay on screen.
        presenter.setCallback(new AlbumDetailPresenter.AlbumDetailCallback() {
            @Override
            public void onSuccess(MusicAlbumInfoModel.DataBean bean) {
                loadingDialog.dismiss();
                bindAlbumInfo(bean);
            }

            @Override
            public void onFailure(String msg) {
                loadingDialog.dismiss();
                ToastUtils.show(msg);
            }

            @Override
            public void onBuySuccess() {
                loadingDialog.dismiss();
                setBuyState(true);
                ToastUtils.show(context.getString(R.string.basetxt_purchassuccess1615));
            }

            @Override
            public void onBuyFailure(String msg) {
                loadingDialog.dismiss();
                setBuyState(false);
                // A non-empty failure message is put on its own line under the fixed failure text.
                if (!TextUtils.isEmpty(msg)) {
                    msg = "\n" + msg;
                }
                ToastUtils.show(context.getString(R.string.basetxt_purchasfailure1615) + msg);
            }
        });
        payDialog.setCallback(new PickerDialogHelper.PickerCallback() {
            @Override
            public void onSelected(String tag) {
                // Tag "one" and a tag equal to the buy label both start a purchase behind the
                // loading dialog; tag "two" opens the members exchange page instead.
                if (ClickUtil.isEqual(tag, "one")) {
                    loadingDialog.showMessage(context.getString(R.string.basetxt_in_the_purchase1512));
                    presenter.buyAlbum(albumId);
                } else if (ClickUtil.isEqual(tag, "two")) {
                    PageNavigator.openMembersExchange(context, "nbmDetail", 0, false, "");
                } else if (ClickUtil.isEqual(tag, context.getString(R.string.buy))) {
                    loadingDialog.showMessage(context.getString(R.string.basetxt_in_the_purchase1512));
                    presenter.buyAlbum(albumId);
                }
            }

            @Override
            public void onCancel() {
            }
        });
        buyDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                // Starts the purchase directly; no loading message is shown on this path.
                presenter.buyAlbum(albumId);
            }

            @Override
            public void onCancel() {

            }
        });
        shareDialog.setOnShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void onShare(String flag) {
                // Skipped when ClickUtil.isFastClick(500) reports a rapid repeat. The subtitle
                // joins category and master with a space only when the category is non-empty:
                // category C with master M gives "C M", and an empty category with M gives "M". An
                // empty subtitle or album name falls back to a default string.
                if (!ClickUtil.isFastClick(500)) {
                    String separator = "";
                    if (!TextUtils.isEmpty(categoryName)) {
                        separator = " ";
                    }
                    String tmpName = categoryName + separator + masterName;
                    if (TextUtils.isEmpty(tmpName)) {
                        tmpName = context.getString(R.string.basetxt_nine_paf_music1712);
                    }
                    if (TextUtils.isEmpty(albumName)) {
                        albumName = context.getString(R.string.basetxt_nine_paf_music1712);
                    }
                    PageNavigator.startToShare((Activity) context, flag, sharedUrl, albumName, tmpName, coverUrl, 0);
                }
            }
        });
    }

    /**
     * Null data leaves the screen unchanged. Negative counts are clamped to 0, and a discount
     * outside the open range (0, 1) is treated as 1, meaning no discount.
     */
    private void bindAlbumInfo(MusicAlbumInfoModel.DataBean dataBean) {
        if (dataBean != null) {
            MusicAlbumInfoModel.DataBean.AlbumInfoBean albumInfo = dataBean.getAlbumInfo();
            sharedUrl = albumInfo.getShared_url();
            int isBuyTotal = albumInfo.getIs_buy_album();
            int totalCount = albumInfo.getMusic_count();
            if (totalCount < 0) {
                totalCount = 0;
            }
            int boughtCount = albumInfo.getIs_buy_music();
            if (boughtCount < 0) {
                boughtCount = 0;
            }
            if (isBuyTotal == 1) {
                setBuyState(true);
            } else {
                setBuyState(false);
            }
            String finalPrice = "";
            // The shown price uses vipPrice whenever the user's VIP surplus is above zero, but
            // goldPrice and vipGoldPrice are both kept for the buy dialogs.
            float discount = albumInfo.getDiscount();
            if (discount <= 0 || discount >= 1) {
                discount = 1F;
            }
            price = albumInfo.getPrice();
            vipPrice = albumInfo.getVip_price();
            float showPrice = price;
            if (UserManager.getInstance().getVipSurplus() > 0) {
                showPrice = vipPrice;
            }
            if (totalCount > 0) {
                // the remaining price only covers the tracks not bought yet
                goldPrice = (int) Math.ceil(price * (1 - (float) boughtCount / totalCount) * discount);
                vipGoldPrice = (int) Math.ceil(vipPrice * (1 - (float) boughtCount / totalCount) * discount);
                // Example: price 100, 8 tracks, 2 bought and discount 0.5 give 100 × 0.75 × 0.5 =
                // 37.5, which is shown as 38 gold.
                finalPrice = String.valueOf((int) Math.ceil(showPrice * (1 - (float) boughtCount / totalCount) * discount))
                        + " " +
                        context.getString(R.string.basetxt_gold_end_tag);
                // The per-track price ignores the discount. For example, 100 / 8 = 12.5 rounds up
                // to 13.
                perMusicPrice = (int) Math.ceil(price / totalCount);
                perMusicVipPrice = (int) Math.ceil(vipPrice / totalCount);
            } else {
                // With no tracks every price is 0, which also avoids dividing by zero.
                goldPrice = 0;
                vipGoldPrice = 0;
                finalPrice = String.valueOf(0) + " " +
                        context.getString(R.string.basetxt_gold_end_tag);
                perMusicPrice = 0;
                perMusicVipPrice = 0;
            }
            priceText.setText(finalPrice);
            albumName = albumInfo.getAlbum_name();
            if (TextUtils.isEmpty(albumName)) {
                albumName = "";
            }
            titleText.setText(albumName);
            barTitle.setText(albumName);
            categoryName = albumInfo.getCategory_name();
            if (TextUtils.isEmpty(categoryName)) {
                categoryName = "";
            }
            categoryText.setText(categoryName);
            masterName = albumInfo.getMaster_name();
            if (TextUtils.isEmpty(masterName)) {
                masterName = "";
            }
            authorText.setText(masterName);
            coverUrl = albumInfo.getCover_url();
            if (!TextUtils.isEmpty(coverUrl)) {
                // Image widths are read from the views at bind time. When the cover URL is empty,
                // both images are left untouched.
                ImageLoadUtils.loadImage(context, iconImage, coverUrl, iconImage.getWidth(), R.drawable.zhanwei_fang);
                ImageLoadUtils.loadBlurredImage(context, bgImage, coverUrl, bgImage.getWidth(), 0, 250);
            }
            String content = albumInfo.getDescription();
            if (TextUtils.isEmpty(content)) {
                content = context.getString(R.string.basetxt_no_introduction1512);
            }
            // fragments holds the instances the pager actually created, because instantiateItem
            // keeps the list in sync; writing into a fresh instance would change nothing on
            // screen.
            AlbumIntroFragment introFragment = (AlbumIntroFragment) fragments.get(0);
            introFragment.setIntroduction(content);
            List<MusicAlbumInfoModel.DataBean.MusicBean> list = dataBean.getMusic();
            AlbumMusicFragment albumMusicFragment = (AlbumMusicFragment) fragments.get(1);
            albumMusicFragment.setMusicData(list, albumId, perMusicPrice, perMusicVipPrice, categoryName, masterName);
        }
    }

    /**
     * Bought hides the divider, price and buy button with INVISIBLE, so they keep their space and
     * the header layout does not shift.
     */
    private void setBuyState(boolean isBuyed) {
        if (isBuyed) {
            splitView.setVisibility(View.INVISIBLE);
            priceText.setVisibility(View.INVISIBLE);
            buyButton.setVisibility(View.INVISIBLE);
        } else {
            splitView.setVisibility(View.VISIBLE);
            priceText.setVisibility(View.VISIBLE);
            buyButton.setVisibility(View.VISIBLE);
        }
    }

    private void setupViewPager() {
        tabIndicator.setTitle(titles);
        fragments = new ArrayList<>();
        Fragment intro = AlbumIntroFragment.newInstance(titles[0]);
        Fragment music = AlbumMusicFragment.newInstance(titles[1]);
        fragments.add(intro);
        fragments.add(music);
        // The pager gets the fragment manager from getSupportFragmentManager, so the pages belong
        // to this activity.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After recreation, FragmentPagerAdapter can return a fragment restored by the
                // FragmentManager instead of calling getItem. Storing that instance back keeps
                // fragments pointing at the pages actually shown.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                return fragment;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // The pager opens on the track page at index 1. The page listeners are not attached yet,
        // so the indicator selection is set by hand to match.
        viewPager.setCurrentItem(1);
        tabIndicator.setSelectTab(1);
    }

    /**
     * Besides looking up views, this sets contentTopOffset, the status bar height plus
     * titleBarHeight from initArgs. The nested layout uses it as its title height, and the scroll
     * listener uses it to decide when to show the bar title.
     */
    private void findViews() {
        nestedLayout = (CourseNestedLayout) findViewById(R.id.cnl_root);
        headContent = (RelativeLayout) findViewById(R.id.rl_head_content);
        bgImage = (ImageView) findViewById(R.id.iv_m_bg);
        shadowView = findViewById(R.id.v_m_shadow);
        iconImage = (ImageView) findViewById(R.id.iv_m_icon);
        titleText = (TextView) findViewById(R.id.tv_m_title);
        categoryText = (TextView) findViewById(R.id.tv_m_category);
        authorText = (TextView) findViewById(R.id.tv_m_athor);
        splitView = findViewById(R.id.v_l_split);
        priceText = (TextView) findViewById(R.id.tv_m_price);
        buyButton = (TextView) findViewById(R.id.tv_buy_m);
        tabLayout = (LinearLayout) findViewById(R.id.ll_tab);
        tabIndicator = (MIndicator) findViewById(R.id.mi_tab);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        viewPager = (ViewPager) findViewById(R.id.vp_c);
        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title_root);
        backButton = (ImageView) findViewById(R.id.iv_left);
        backText = (TextView) findViewById(R.id.tv_left);
        shareButton = (ImageView) findViewById(R.id.iv_right);
        shareText = (TextView) findViewById(R.id.tv_right);
        barTitle = (TextView) findViewById(R.id.tv_title);
        contentTopOffset = titleBarHeight + AppState.statusBarHeight;
        UiUtils.bindUserItemViews(backText, null, backButton, R.drawable.fanhuijiantou, barTitle, "",
                shareText, null, shareButton, R.drawable.jpfenxiang, statusBar, AppState.statusBarHeight);
        // Both bars start in the default colour until the first scroll callback replaces it with
        // the fading colour.
        statusBar.setBackgroundColor(UiUtils.defaultColor);
        titleBar.setBackgroundColor(UiUtils.defaultColor);
        nestedLayout.setTitleH(contentTopOffset);
    }

    /**
     * Rapid repeated taps are ignored. Back closes the screen and share opens the share dialog.
     * Buy shows the confirm dialog with vipGoldPrice when the user's VIP surplus is above zero,
     * and the picker otherwise.
     */
    @Override
    public void onClick(View view) {
        if (!ClickUtil.isFastClick(500)) {
            if (view == backButton) {
                finish();
            } else if (view == shareButton) {
                if (shareDialog != null) {
                    shareDialog.showDialog();
                }
            } else if (view == buyButton) {
                if (payDialog != null) {
                    if (UserManager.getInstance().getVipSurplus() > 0) {
                        buyDialog.setTitleText(context.getString(R.string.basetxt_left03) + albumName + context.getString(R.string.basetxt_right03));
                        buyDialog.setContentText(context
                                .getString(R.string.basetxt_buying_m_needs2318) + vipGoldPrice + context
                                .getString(R.string.basetxt_gold_end_tag));
                        buyDialog.showDialog();
                    } else {
                        // The picker's first choice quotes goldPrice and the second quotes
                        // vipGoldPrice. The selection comes back through the PickerCallback set in
                        // setListeners.
                        payDialog.showPicker(context.getString(R.string.basetxt_left03) + albumName + context
                                        .getString(R.string.basetxt_right03),
                                goldPrice + context.getString(R.string.basetxt_gold_coe_album2418),
                                "\u5f00\u901a\u4f1a\u5458(" + vipGoldPrice + "\u91d1\u5e01\u8d2d\u4e70\u4e13\u8f91)", null,
                                context.getString(R.string.cancel), true);
                    }
                }
            }
        }
    }

    /**
     * Dismisses the buy and share dialogs and drops the references, so neither dialog stays
     * attached to a finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (buyDialog != null) {
            buyDialog.dismiss();
            buyDialog = null;
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }
}
