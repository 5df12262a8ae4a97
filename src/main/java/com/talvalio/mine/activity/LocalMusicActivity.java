/*
 * Shows a title bar with a back arrow above a two-page pager of LocalMusicFragment instances, one
 * per title, with an MTabLayout tab strip kept in step with the pager. onCreate only calls
 * initViews, which binds the views, styles the title bar and builds the titles, then calls
 * initPager and finally initListeners. That order matters because the pager needs the titles and
 * the listeners need the views and the pager. Selecting a page only moves the tab highlight; each
 * fragment is given its title when created, and nothing is loaded from this screen.
 */
package com.talvalio.mine.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorlelor.base.baseview.BaseFActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.views.view_common.tablayout.MTabLayout;
import com.talvalio.R;
import com.talvalio.mine.fragment.LocalMusicFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/mine/LocalMusic")
public class LocalMusicActivity extends BaseFActivity implements View.OnClickListener
{
    private LinearLayout rootLayout, titleRoot;
    private View statusBar;
    private RelativeLayout titleBarLayout, searchLayout;
    private ImageView leftIcon, rightIcon;
    private TextView titleText, leftText, rightText;

    private List<String> titles;
    /**
     * Indexed by pager position and built in initPager from titles, so both lists share order and
     * length.
     */
    private List<LocalMusicFragment> fragments = new ArrayList<>();
    private MTabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_music);
        initViews();
    }

    private void initViews()
    {
        rootLayout = (LinearLayout) findViewById(R.id.activity_local_music);
        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleBarLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        searchLayout = (RelativeLayout) findViewById(R.id.rl_sousuo);
        tabLayout = (MTabLayout) findViewById(R.id.mi_tab);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        // Forced visible from code, whatever the layout declares.
        tabLayout.setVisibility(View.VISIBLE);

        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText, getString(R.string.basetxt_local_music1112), rightText,
                getString(R.string.basetxt_batch_magement1612), rightIcon, 0, statusBar,
                AppState.globalIntD);
        // INVISIBLE hides the batch-management text but, unlike GONE, keeps the space it takes in
        // the title bar.
        rightText.setVisibility(View.INVISIBLE);
        statusBar.setBackgroundColor(UiUtils.defaultColor);
        titleBarLayout.setBackgroundColor(UiUtils.defaultColor);

        // The titles must exist before initPager, which sizes both the tabs and the fragment list
        // from them.
        titles = new ArrayList<>();
        titles.add(getString(R.string.basetxt_teachiterial176));
        titles.add(getString(R.string.basetxt_music56));

        initPager();

        initListeners();
    }

    private void initPager()
    {
        tabLayout.setTitle(titles);

        for (int i = 0; i < titles.size(); i++)
        {
            // Position i gets the i-th title, so tab 0 and page 0 share the first title.
            fragments.add(LocalMusicFragment.newInstance(titles.get(i)));
        }
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager())
        {
            @Override
            public int getCount()
            {
                // The count follows the fragment list, two entries here, so it must be filled
                // before setAdapter.
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position)
            {
                return fragments.get(position);
            }
        };

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // Page 0 is selected directly on the tab because the page-change listener is only added
        // later in initListeners.
        tabLayout.setSelectTab(0);
    }

    private void initListeners()
    {
        leftIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                // Passes the fractional position to the tabs, e.g. dragging a quarter of the way
                // from page 0 toward page 1 gives (0, 0.25).
                tabLayout.setScrollProgress(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position)
            {
                // Only the tab highlight changes; no data load is triggered from here.
                tabLayout.setSelectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });

        tabLayout.setOnItemClickListener(new MTabLayout.TabClickListener()
        {
            @Override
            public void onItemClick(int position)
            {
                // When the position differs, this fires onPageSelected above, keeping the tab
                // highlight in sync.
                viewPager.setCurrentItem(position);
            }
        });
    }

    @Override
    public void onClick(View view)
    {
        // Clicks flagged by ClickUtil.isFastClick(500) are ignored; after that only leftIcon is
        // acted on, closing the screen.
        if (ClickUtil.isFastClick(500))
            return;
        if (view == leftIcon)
        {
            finish();
        }
    }
}
