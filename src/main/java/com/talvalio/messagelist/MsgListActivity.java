/*
 * Shows the message list screen: a title bar, a tab strip that is hidden, and a ViewPager holding
 * one message fragment chosen by the kind of user. onCreate fills the tab titles, then initViews
 * finds and styles the views, builds the tabs and pager and calls ChatManager.connect().
 * initListeners then keeps the tabs and pager in step and reacts to the chat identity check by
 * showing or hiding the right-hand text, which opens customer service. onResume and onPause open
 * and close a statistics page under the same key.
 */
package com.talvalio.messagelist;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.callback.BaseViewCallback;
import com.dorlelor.base.baseview.BaseFActivity;
import com.dorlelor.base.baseview.ListenerFragment;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.StatUtils;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.LogUtil;
import com.zalrabex.bl.view.tablayout.MTabLayoutWTag;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.conversation.presenter.ChatManager;
import com.talvalio.messagelist.fragment.StuMsgFragment;
import com.talvalio.messagelist.fragment.SysMsgFragment;
import com.talvalio.messagelist.fragment.TeachMsgFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表界面
 */
public class MsgListActivity extends BaseFActivity implements View.OnClickListener, BaseViewCallback {
    /**
     * Title bar views, looked up in initViews and filled through UiUtils.bindUserItemViews.
     */
    LinearLayout llTitleRoot;
    View statusBarView;
    RelativeLayout titleRootLayout;
    TextView leftText;
    ImageView rightImage;

    TextView titleText;
    ImageView titleImage;
    LinearLayout contentLayout;
    private ImageView leftImage;
    private TextView rightText;
    private MTabLayoutWTag tabLayout;
    private ViewPager viewPager;
    /**
     * Tab labels passed to the tab strip; onCreate leaves exactly one entry, the same string used
     * as the page title.
     */
    private List<String> titles;
    /**
     * Backing list for the pager adapter, which reads it on every getItem/getCount call, so it
     * must be filled before the adapter is set.
     */
    private List<ListenerFragment> fragments = new ArrayList<>();
    private Context context;
    // im
    private ChatManager imHelper;

    /**
     * The stored context is what the right-text click listener passes to PageNavigator.
     */
    private void initContext() {
        context = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_list);

        // Reuses the list if one exists so repeated setup never leaves duplicate titles.
        if (titles != null) {
            titles.clear();
        } else {
            titles = new ArrayList<>();
        }
        titles.add(getString(R.string.basetxt_notice66));
        // Views must be found before initListeners runs, because every listener there is attached
        // to a view that initViews assigns.
        initContext();
        initViews();
        initListeners();
    }

    private void initViews() {
        imHelper = new ChatManager();
        llTitleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleRootLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftImage = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightImage = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleImage = (ImageView) findViewById(R.id.iv_title);

        contentLayout = (LinearLayout) findViewById(R.id.activity_msg_list);

        tabLayout = (MTabLayoutWTag) findViewById(R.id.tab_mtlwt);
        // With a single title and a single page the tab strip has nothing to switch, so it stays
        // hidden.
        tabLayout.setVisibility(View.GONE);
        viewPager = (ViewPager) findViewById(R.id.vp_c);

        // Passes the left, title and right views together with the back drawable, the page title
        // and the status bar height from AppState; null and 0 are passed for the right-side text
        // and image.
        UiUtils.bindUserItemViews(leftText, null, leftImage,
                R.drawable.iv_back_n, titleText,
                getString(R.string.basetxt_notice66),
                rightText, null, rightImage, 0, statusBarView, AppState.statusBarHeight);
        // The status bar strip and the title area get the same colour so they form one band.
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleRootLayout.setBackgroundColor(UiUtils.defaultColor);

        // Tabs are built before the pager so the tab titles exist when page callbacks start
        // arriving.
        initTabs();
        initViewPager();
        imHelper.connect();
    }

    private void initTabs() {
        tabLayout.setTitle(titles);
        tabLayout.setSelectTab(0);
    }

    private void initViewPager() {
        // Clearing first means a repeated call replaces the page instead of adding a second one.
        if(fragments!=null&&fragments.size()>0){
            fragments.clear();
        }
        // Exactly one page is added: StuMsgFragment for a common user, otherwise TeachMsgFragment,
        // so getCount returns 1.
        if(UiUtils.isCommonUser()) {
            fragments.add(new StuMsgFragment());
        }else{
            fragments.add(new TeachMsgFragment());
        }

        viewPager.setAdapter(new FragmentPagerAdapter(this.getSupportFragmentManager()) {
            @Override
            public androidx.fragment.app.Fragment getItem(int position) {
                // The list is typed as ListenerFragment; each element must also be an androidx
                // Fragment for this cast to hold.
                return (Fragment) fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.setCurrentItem(0);
        // The cast below repeats the isCommonUser test used when the fragment was added, so it
        // matches the class actually stored at index 0.
        if(UiUtils.isCommonUser()) {
            ((StuMsgFragment) fragments.get(0)).autoRefresh();
        }else{
            ((TeachMsgFragment) fragments.get(0)).autoRefresh();
        }
    }

    private void initListeners() {
        leftImage.setOnClickListener(this);
        // 标签的点击监听
        tabLayout.setOnItemClickListener(new MTabLayoutWTag.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });

        // 对ViewPager进行监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the tab indicator along with the swipe offset.
                tabLayout.scrollIndicator(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setSelectTab(position);
                // On page 0 only the student fragment is refreshed here; a teacher fragment is
                // refreshed only during initViewPager.
                if(position == 0) {
                    if (UiUtils.isCommonUser()) {
                        ((StuMsgFragment) fragments.get(0)).autoRefresh();
                    }
                }else if(position == 1) {
                    ((SysMsgFragment) fragments.get(1)).autoRefresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The result of the chat identity check drives the right-hand text: on success it is shown
        // and UserManager is marked as a server account, on failure the mark is cleared and the
        // text hidden, and on error the text is hidden while the UserManager flag is left as it
        // was.
        imHelper.setChatAuthListener(new ChatManager.ChatAuthListener() {
            @Override
            public void onSuccess() {
                UserManager.getInstance().setServer(true);
                rightText.setText(getString(R.string.basetxt_i_am_a_service2312));
                rightText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure() {
                UserManager.getInstance().setServer(false);
                rightText.setText("");
                // INVISIBLE rather than GONE keeps the text's space in the title bar.
                rightText.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError(String failMsg) {
                LogUtil.log("tag", "验证客服身份失败 failMsg:" + failMsg);
                rightText.setText("");
                rightText.setVisibility(View.INVISIBLE);
            }
        });

        rightText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens customer service with the source tag "MsgList".
                PageNavigator.startCustomerService(context, "MsgList", 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtil.isFastClick(500) reports as too fast are dropped.
        if (ClickUtil.isFastClick(500)) {return;}

        // Only the back image is registered with this listener, and it closes the screen.
        if (v == leftImage) {
            finish();
        }
    }

    /**
     * The BaseViewCallback methods have empty bodies here.
     */
    @Override
    public void onViewSelected(String tag, boolean isRefreshing, int which) {

    }

    @Override
    public void onViewEvent(String msg, String msgType) {

    }

    @Override
    public void onViewStart() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page statistics start and end under the same "message_page" key, matching onPause.
        StatUtils.startPage("message_page");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatUtils.endPage("message_page");
    }

    /**
     * Empty body.
     */
    public void fragmentOnStart(View v) {
    }
}
