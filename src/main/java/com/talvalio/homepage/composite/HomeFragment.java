/*
 * Shows a home screen that holds two MainFragHomeContent panels, jp and ct, under a shared top
 * bar, and only one panel is visible at a time. onViewCreated finds the views, binds the listeners
 * and then calls selectTab, which needs those views and starts a refresh of the chosen panel.
 * Scroll and top-color callbacks from the selected panel drive the title bar's background alpha
 * and the top background fill. The choice of panel is saved as a project id in ProjectConfig and
 * restored on the next view creation. Lifecycle calls are passed only to the selected panel, and
 * sign status from UserAccountManager shows or hides signIcon.
 */
package com.talvalio.homepage.composite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.config.ProjectConfig;
import com.dorlelor.base.baseview.ListenerFragment;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.StatUtils;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.views.HomeTopBackground;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.homepage.view.MainFragHomeContent;
import com.talvalio.live.test.TestListActivity;
import com.talvalio.manager_common.UserAccountManager;
import com.melvolor.models.IsSignTeacherModel;

/**
 * desc   : 首页
 */
public class HomeFragment extends ListenerFragment implements View.OnClickListener {

    /**
     * Taken from getActivity() in onViewCreated; the test-entry click and the sign-icon navigation
     * start activities from it.
     */
    private Activity activity;

    /**
     * True when jpContent is the current panel; the color, scroll and lifecycle handlers check it
     * before acting.
     */
    private boolean jpSelected;
    /**
     * Pixel distance over which the title bar goes from transparent to fully opaque; it is set
     * only when an activity is attached.
     */
    private int topScrollRange;
    /**
     * Ored with hasUnreadMessages in updateMessageIcon, so either flag alone shows the red-dot
     * icon.
     */
    private boolean hasNewMessage;
    private boolean hasUnreadMessages;
    /**
     * Mirrors the last onHiddenChanged value; onStart skips outListener.onViewStart while it is
     * true.
     */
    private boolean hidden;
    /**
     * Created in onViewCreated; its results arrive through the callback set in bindListeners,
     * which must be in place before onStart calls checkSignStatus.
     */
    private UserAccountManager signCheckManager;

    // 顶部视图
    View statusBarView;
    private HomeTopBackground topBackground;
    private LinearLayout topTitleLayout;
    private ImageView cameraView;
    private ImageView newMsgView;

    // Tab 视图
    private RelativeLayout jpLayout;
    private TextView jpTitle;
    private View jpIndicator;
    private RelativeLayout ctLayout;
    private TextView ctTitle;
    private View ctIndicator;

    // 内容区域
    private MainFragHomeContent ctContent;
    private MainFragHomeContent jpContent;

    private TextView testView;

    //签约
    private ImageView signIcon;

    /**
     * The lint suppression covers inflating with a null parent.
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the root's XML layout params are not applied, which is why
        // MATCH_PARENT params are set by hand below.
        View view = inflater.inflate(R.layout.frag_main_home, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(Color.WHITE);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();

        // 初始化顶部标题栏渐变的滚动范围
        if (activity != null) {
            // Example: a 60 px status bar plus 45 dp at density 3 (135 px) gives a range of 195
            // px.
            topScrollRange = AppState.statusBarHeight + DensityUtils.dp2px(activity, 45.0F);
        }

        signCheckManager = new UserAccountManager();

        // 初始化视图
        topBackground = view.findViewById(R.id.bg_home_top);
        topTitleLayout = view.findViewById(R.id.ll_top_title);
        statusBarView = view.findViewById(R.id.v_sys_status_bar);
        cameraView = view.findViewById(R.id.iv_camera);
        newMsgView = view.findViewById(R.id.iv_new_msg);
        jpLayout = view.findViewById(R.id.rl_jp);
        jpTitle = view.findViewById(R.id.tv_jp);
        jpIndicator = view.findViewById(R.id.v_jp);
        ctLayout = view.findViewById(R.id.rl_ct);
        ctTitle = view.findViewById(R.id.tv_ct);
        ctIndicator = view.findViewById(R.id.v_ct);
        ctContent = (MainFragHomeContent) view.findViewById(R.id.mfc_ct);
        jpContent = (MainFragHomeContent) view.findViewById(R.id.mfc_jp);

        // 隐藏顶部 Tab 容器
        jpLayout.setVisibility(View.GONE);
        ctLayout.setVisibility(View.GONE);

        // 测试入口
        testView = view.findViewById(R.id.tv_test);
        // Default text for the test view; onStart may replace the text and add a click listener
        // for some accounts.
        testView.setText("SOUNDHALL");
        testView.setBackgroundColor(Color.TRANSPARENT);
        testView.setVisibility(View.VISIBLE);

        //签约
        signIcon = view.findViewById(R.id.ivQD);
        signIcon.setVisibility(View.GONE);

        // 设置状态栏高度
        ClickUtil.setViewSize(statusBarView, ViewGroup.LayoutParams.MATCH_PARENT, AppState.statusBarHeight);

        // Listeners are bound before selectTab, which refreshes the chosen panel and could report
        // scroll or color changes.
        bindListeners();
        // Applies message flags that were set before the view existed.
        updateMessageIcon();

        // 设置外部启动监听
        jpContent.setOutFragmentOnStartListener(outListener);
        ctContent.setOutFragmentOnStartListener(outListener);
        // 根据上次保存的入口选择 Tab
        selectTab(ClickUtil.isEqual("11", ProjectConfig.getInstance().getStoredProjectId()));
    }

    /**
     * 切换曲谱入口与乐曲入口
     *
     * @param jp 是否选中曲谱入口
     */
    private void selectTab(boolean jp) {
        // Sets the selection flag, the title selection and the indicator visibility as a matched
        // pair, so exactly one panel looks active.
        jpSelected = jp;
        jpTitle.setSelected(jp);
        jpIndicator.setVisibility(jp ? View.VISIBLE : View.INVISIBLE);
        ctTitle.setSelected(!jp);
        ctIndicator.setVisibility(jp ? View.INVISIBLE : View.VISIBLE);

        jpContent.setVisibility(jp ? View.VISIBLE : View.INVISIBLE);
        ctContent.setVisibility(!jp ? View.VISIBLE : View.INVISIBLE);

        // Each panel gets the negation of its own visibility, so the flag passed is true for the
        // panel being hidden.
        jpContent.onVisibilityChanged(!jp);
        ctContent.onVisibilityChanged(jp);

        // 按当前列表的滚动距离更新标题透明度，并刷新当前内容
        if (jpSelected) {
            // Re-derives the bar alpha from the newly shown panel's own scroll distance, so the
            // bar matches that panel and not the one just left.
            updateTitleAlpha(jpContent.getRollingDistance());
            jpContent.refresh();
        } else {
            updateTitleAlpha(ctContent.getRollingDistance());
            ctContent.refresh();
        }
    }

    /**
     * 更新标题栏透明度
     *
     * @param rollingDistance 滚动距离
     */
    private void updateTitleAlpha(int rollingDistance) {
        // Negative distances leave the background unchanged. Example: distance 100 with range 200
        // gives alpha 0.5 and (int) 127.5 = 127; distance 400 is clamped to 1, giving 255.
        if (rollingDistance >= 0) {
            // 滚动距离不小于 0 时，背景透明度随滚动距离渐变
            float alpha = (float) rollingDistance / topScrollRange;
            alpha = alpha > 1 ? 1 : alpha;

            int colorWithAlpha = ProjectConfig.getInstance().getSettings().getColorWithAlpha((int) (alpha * 255));
            topTitleLayout.setBackgroundColor(colorWithAlpha);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // outListener is inherited from ListenerFragment; onViewStart is signalled only while the
        // fragment is not hidden.
        if (!hidden && outListener != null) {
            outListener.onViewStart();
        }

        // For the listed phone values the test view gets new text and opens TestListActivity;
        // other accounts keep the defaults from onViewCreated.
        String phone = UserManager.getInstance().getPhone();
        if (!TextUtils.isEmpty(phone) && ((ClickUtil.isEqual(phone, "321123") ||
                ClickUtil.isEqual(phone, "321223") || ClickUtil.isEqual(phone, "321323")))) {
            testView.setVisibility(View.VISIBLE);
            testView.setText(getString(com.dorlelor.R.string.tv_test_click));
            testView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity, TestListActivity.class));
                }
            });
        }

        // Sign status is requested on every start, and the callback in bindListeners shows or
        // hides signIcon.
        signCheckManager.checkSignStatus();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!this.hidden) {
            // Showing the fragment again re-checks sign status, because onStart does not run on a
            // hide/show switch.
            signCheckManager.checkSignStatus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with endPage in onPause under the same page key.
        StatUtils.startPage("home_page");
        // 通知当前内容页面恢复
        if (jpSelected) {
            // Only the panel selected at this moment is resumed; selectTab does not forward resume
            // or pause when the panels switch.
            jpContent.onResume();
        } else {
            ctContent.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatUtils.endPage("home_page");
        // 通知当前内容页面暂停
        if (jpSelected) {
            jpContent.onPause();
        } else {
            ctContent.onPause();
        }
    }

    /**
     * Sets click handlers and the per-panel callbacks; each panel's callback acts only while that
     * panel is selected.
     */
    private void bindListeners() {
        jpLayout.setOnClickListener(this);
        ctLayout.setOnClickListener(this);
        cameraView.setOnClickListener(this);
        newMsgView.setOnClickListener(this);
        signIcon.setOnClickListener(this);

        // 当前选中内容的顶部背景色变化时，同步到顶部背景
        jpContent.setOnTopBgColorChangeListener(new MainFragHomeContent.OnTopBgColorListener() {
            @Override
            public void onTopBgColorChanged(String bgColor) {
                // Only non-empty strings starting with '#' are parsed. A parse failure returns 0
                // and is skipped, and so is a color that parses to 0, such as "#00000000".
                if (jpSelected && !TextUtils.isEmpty(bgColor) && bgColor.startsWith("#")) {
                    int colorInt = parseColorSafe(bgColor);
                    if (colorInt != 0) {
                        topBackground.setFillColor(colorInt);
                    }
                }
            }
        });
        // Mirror of the jp handler, gated on ct being selected.
        ctContent.setOnTopBgColorChangeListener(new MainFragHomeContent.OnTopBgColorListener() {
            @Override
            public void onTopBgColorChanged(String bgColor) {
                if (!jpSelected && !TextUtils.isEmpty(bgColor) && bgColor.startsWith("#")) {
                    int colorInt = parseColorSafe(bgColor);
                    if (colorInt != 0) {
                        topBackground.setFillColor(colorInt);
                    }
                }
            }
        });

        // 滚动监听：更新标题栏透明度
        jpContent.setOnContentScrollListener(new MainFragHomeContent.OnContentScrollListener() {
            @Override
            public void onContentScrolled(RecyclerView recyclerView, int dx, int dy, int totalDy) {
                if (jpSelected) {
                    // totalDy is the panel's cumulative scroll offset, as it reports it.
                    updateTitleAlphaFromScroll(recyclerView, totalDy);
                }
            }
        });
        ctContent.setOnContentScrollListener(new MainFragHomeContent.OnContentScrollListener() {
            @Override
            public void onContentScrolled(RecyclerView recyclerView, int dx, int dy, int totalDy) {
                if (!jpSelected) {
                    updateTitleAlphaFromScroll(recyclerView, totalDy);
                }
            }
        });

        signCheckManager.setSignListener(new UserAccountManager.SignCallback() {
            @Override
            public void onSignStatus(IsSignTeacherModel.DataBean bean) {
                // A null bean or isIs() false hides the icon; only a bean with isIs() true shows
                // it.
                if (bean != null) {
                    if (bean.isIs()) {
                        signIcon.setVisibility(View.VISIBLE);
                    } else {
                        signIcon.setVisibility(View.GONE);
                    }
                } else {
                    signIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String message) {
                // A failed check hides the icon and logs the message.
                signIcon.setVisibility(View.GONE);
                LogUtil.d("tag", message);
            }
        });
    }

    /**
     * 根据滚动距离更新标题栏透明度
     */
    private void updateTitleAlphaFromScroll(RecyclerView recyclerView, int totalDy) {
        // 仅当位置 0 的 item 为 Banner 时更新
        RecyclerView.ViewHolder viewHolder =
                recyclerView.findViewHolderForAdapterPosition(0);
        // When adapter position 0 has no attached holder, or its holder is not a BannerHolder,
        // nothing changes and the bar keeps its last color. The alpha math is the same as in
        // updateTitleAlpha.
        if (viewHolder != null && viewHolder instanceof com.talvalio.homepage.holder.BannerHolder) {
            if (totalDy >= 0) {
                float alpha = (float) totalDy / topScrollRange;
                alpha = alpha > 1 ? 1 : alpha;
                int colorWithAlpha = ProjectConfig.getInstance().getSettings().getColorWithAlpha((int) (alpha * 255));
                topTitleLayout.setBackgroundColor(colorWithAlpha);
            }
        }
    }

    /**
     * Returns the ARGB int from Color.parseColor, for example "#FF0000" gives 0xFFFF0000. Any
     * exception is caught and 0 is returned, so callers treat 0 as "no color".
     */
    public int parseColorSafe(String colorHex) {
        int color = 0;
        try {
            color = Color.parseColor(colorHex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }

    @Override
    public void onClick(View v) {
        // The whole click is dropped when ClickUtil.isFastClick(500) reports true.
        if (ClickUtil.isFastClick(500)) {
            return;
        }
        if (v == jpLayout) {
            // The project id is saved before switching, so the next onViewCreated restores this
            // panel.
            trackEvent("11");
            selectTab(true);
        } else if (v == ctLayout) {
            trackEvent("14");
            selectTab(false);
        } else if (v == cameraView) {
            if (outListener != null) {
                // Camera and message clicks do not navigate here; they pass a key string to the
                // host through outListener, if one is set.
                outListener.onViewSelected("camera_scan", false, 0);
            }
        } else if (v == newMsgView) {
            if (outListener != null) {
                outListener.onViewSelected("msg_notice", false, 0);
            }
        } else if (v == signIcon) {
            // Opens the exam sign list with "MainHome" as the source.
            PageNavigator.startExamSignEventList(activity, "MainHome", 0);
        }
    }

    /**
     * 记录当前选中的入口
     */
    public void trackEvent(String projectId) {
        // Only persists the id; onViewCreated reads it back to choose the panel.
        ProjectConfig.getInstance().saveProjectId(projectId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the panel selected at destruction receives onDestroy.
        if (jpSelected) {
            jpContent.onDestroy();
        } else {
            ctContent.onDestroy();
        }
    }

    /**
     * 设置是否有新消息
     */
    public void setHasNewMessage(boolean hasNew) {
        // The flag is stored first, so the icon reflects it even if the view is created later.
        this.hasNewMessage = hasNew;
        updateMessageIcon();
    }

    /**
     * 更新消息图标状态
     * 根据未读消息数和是否有新消息来决定显示哪个图标
     */
    public void updateMessageIcon() {
        // Calls made before the view exists only record the flags. onViewCreated applies them
        // once the view is created.
        if (newMsgView != null) {
            // Either flag alone chooses the red-dot drawable; both must be false for the plain
            // one.
            if (hasNewMessage || hasUnreadMessages) {
                // 有未读消息或新消息：显示红点图标
                newMsgView.setImageResource(R.drawable.npage_xiaoxi_dian);
            } else {
                // 无未读消息且无新消息：显示普通图标
                newMsgView.setImageResource(R.drawable.npage_xiaoxi);
            }
        }
    }

    /**
     * 设置未读消息数
     *
     * @param unreadCount 未读消息数
     */
    public void setUnreadCount(int unreadCount) {
        // Zero or any negative count clears the flag; only counts of 1 or more set it.
        this.hasUnreadMessages = unreadCount > 0;
        updateMessageIcon();
    }

    /**
     * 刷新当前内容
     */
    public void refreshContent() {
        // Refreshes only the visible panel; the hidden one is refreshed when selectTab switches to
        // it.
        if (jpSelected) {
            jpContent.refresh();
        } else {
            ctContent.refresh();
        }
    }
}
