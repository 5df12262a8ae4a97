/*
 * A bottom dialog for choosing an address one level at a time, with one tab and one
 * NetAddressContent page per level. Picking an item in a tab drops every later tab, stores the
 * item's id and requests its child items. A non-empty response adds a new tab; an empty one marks
 * the last level. tabNames and contents hold one entry per tab, and selectedPositions and
 * selectedNames hold one per tab with a pick, all aligned by index. Confirm works only once the
 * last level is reached and passes back the picked names. Preset names let the dialog pick levels
 * by itself as responses arrive.
 */
package com.valtarex.views.net_address;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valtarex.R;
import com.valtarex.api.UserApiClient;
import com.valtarex.baseview.BaseApplication;
import com.valtarex.views.x_tablayout.XTabLayout;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.bl.utils.ToastUtil;
import com.zalrabex.bl.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class NetAddressDialog extends Dialog implements View.OnClickListener {
    /**
     * Decides whether the back key and outside touches dismiss the dialog; setCancelable keeps
     * both in step.
     */
    private boolean cancelable = true;
    private Context context;

    private TextView cancelView, sureView;
    private LinearLayout dataLayout;
    private XTabLayout tabLayout;
    private ViewPager viewPager;
    private ProgressBar loadingBar;
    private AddressPagerAdapter pagerAdapter;
    private OnAddressSelectedListener selectedListener;

    /**
     * Tab titles, one per tab; the newest tab shows the placeholder until an item in it is picked.
     */
    private List<String> tabNames;
    /**
     * Picked row index per tab; it can be one shorter than tabNames while the newest tab has no
     * pick.
     */
    private List<Integer> selectedPositions;
    private List<String> selectedNames;
    private List<NetAddressContent> contents;

    /**
     * Keeps the data area hidden until the first response that is not stale.
     */
    private boolean firstLoad;

    /**
     * Id whose child items the next request fetches; 1 is used for the first level.
     */
    private int selectedId = 1;

    /**
     * True when no deeper level follows, either because a response was empty or because three tabs
     * exist; it gates both confirm and further requests.
     */
    private boolean lastLevel = false;

    /**
     * Set while a request is running, so requestData never starts a second one.
     */
    private boolean requesting;

    /**
     * The id sent with the running request.
     */
    private int requestedId;

    /**
     * Names to pick automatically, one per level; dropped once the user picks an item by hand.
     */
    private ArrayList<String> presetNames;

    public NetAddressDialog(Context context) {
        super(context, R.style.NetAddressDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_simple_net_address_duo);

        // Views must be bound before initData sets the pager adapter and before setListeners
        // attaches to them; firstLoad is set before the first request.
        setupWindow();
        bindViews();
        initData();
        setListeners();

        firstLoad = true;
        requestData();
    }

    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.NetAddressAnim);
        }
        setCanceledOnTouchOutside(cancelable);
    }

    private void bindViews() {
        cancelView = findViewById(R.id.tvCancel);
        sureView = findViewById(R.id.tvSure);
        dataLayout = findViewById(R.id.lData);
        tabLayout = findViewById(R.id.tabTL);
        viewPager = findViewById(R.id.vpData);
        loadingBar = findViewById(R.id.pbLoading);

        // Only the loading bar shows until the first response arrives.
        dataLayout.setVisibility(View.INVISIBLE);
        loadingBar.setVisibility(View.VISIBLE);
    }

    private void initData() {
        tabNames = new ArrayList<>();
        selectedPositions = new ArrayList<>();
        selectedNames = new ArrayList<>();
        contents = new ArrayList<>();

        pagerAdapter = new AddressPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * The pager rereads its count and positions, the tab layout is bound to it again and the last
     * tab is selected. The offscreen limit equals the tab count so every page stays attached; with
     * 3 tabs the limit is 3 and tab 2 is selected.
     */
    private void refreshTabs() {
        pagerAdapter.notifyDataSetChanged();
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(tabNames.size());
        XTabLayout.Tab tabAt = tabLayout.getTabAt(tabNames.size() - 1);
        if (tabAt != null)
            tabAt.select();
    }

    private void setListeners() {
        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A tab that has a pick scrolls its list to that row; the newest tab, with no pick
                // yet, keeps its scroll.
                NetAddressContent currentContent = contents.get(position);
                if (selectedPositions == null)
                    return;
                if (selectedPositions.size() > position) {
                    currentContent.setScrollToPosition(selectedPositions.get(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Shared by every page; curTab tells which level the click came from.
     */
    private NetAddressAdapter.OnItemSelectedListener itemListener = new NetAddressAdapter.OnItemSelectedListener() {
        @Override
        public void onItemSelected(int curTab, String name, int id, int sPosition) {
            // A pick by hand ends the preset walk, and this clears the caller's list too, because
            // setPresetNames does not copy it.
            if (presetNames != null) {
                if (presetNames.size() > 0)
                    presetNames.clear();
                presetNames = null;
            }

            selectedId = id;
            // The tab title becomes the picked name.
            tabNames.set(curTab, name);
            Logger.logInfo("netAddress", "curTab:" + curTab + "  name:" + name +
                    "  id:" + id + "  sPosition:" + sPosition);

            if (contents == null || contents.size() <= 0)
                return;

            NetAddressContent adapterContent = contents.get(curTab);
            NetAddressAdapter dataAdapter = adapterContent.getDataAdapter();
            if (selectedPositions != null) {
                //tab修改了数据源，刷新旧的数据源
                if (selectedPositions.size() > curTab) {
                    int oldPosition = selectedPositions.get(curTab);
                    if (dataAdapter != null) {
                        dataAdapter.setSelected(oldPosition, false);
                        dataAdapter.setSelected(sPosition, true);
                    }
                    selectedPositions.set(curTab, sPosition);
                    selectedNames.set(curTab, name);
                } else {
                    // A first pick in this tab appends; tabs are filled in order, so the lists
                    // stay aligned with tab indexes.
                    selectedPositions.add(sPosition);
                    selectedNames.add(name);

                    if (dataAdapter != null) {
                        dataAdapter.setSelected(sPosition, true);
                    }
                }
            } else {
                selectedPositions.add(sPosition);
                selectedNames.add(name);

                if (dataAdapter != null) {
                    dataAdapter.setSelected(sPosition, true);
                }
            }


            //隐藏当前tab之后的数据源
            int tabSize = tabNames.size();
            Log.d("netAddress", "tabSize:" + tabSize + "   curTab:" + curTab);
            if (curTab + 1 < tabSize) {
                lastLevel = false;

                // Later tabs are removed from last to curTab+1. A selection entry is removed only
                // when it is the trailing one at index i. With tabs [A,B,C], all picked, and a
                // pick in tab 0: i=2 removes entry 2 (size 3), then i=1 removes entry 1 (size 2).
                // If tab 2 had no pick, size 2 skips i=2 and removes at i=1.
                for (int i = tabSize - 1; i > curTab; i--) {
                    tabNames.remove(i);
                    contents.remove(i);
                    if (selectedPositions.size() == i + 1) {
                        selectedPositions.remove(i);
                        selectedNames.remove(i);
                    }
                }
            }

            refreshTabs();
            // Three tabs is the deepest level, so no request follows a pick in tab 2.
            if (tabNames.size() >= 3) {
                lastLevel = true;
            }

            Log.e("netAddress", "---dataSelectPosition:" + selectedPositions.toString() + "  tabs:" +
                    tabNames.toString() + "  dataSelectName:" + selectedNames + "  isLastData:"
                    + lastLevel);

            if (!lastLevel) {
                requestData();
            }
        }
    };

    /**
     * Adds a placeholder title and a new page whose listener index is the new tab's index; this
     * must run before refreshTabs so the pager sees it.
     */
    private void addTab() {
        tabNames.add(context.getString(R.string.please_select_str));

        NetAddressContent content = new NetAddressContent(context);
        content.setSelectListener(tabNames.size() - 1, itemListener);
        contents.add(content);
    }

    private void requestData() {
        // Calls made while a request is running are not sent now. The running one is sent again
        // for the newest id when it returns.
        if (requesting)
            return;

        requesting = true;
        // Remembers which id this request was sent for, so a response can be recognised as stale.
        requestedId = selectedId;
        loadingBar.setVisibility(View.VISIBLE);

        UserApiClient.INSTANCE.getNetAddressList(selectedId, this::onDataLoaded, this::onDataError);
    }

    private void onDataLoaded(NetAddressModel addressModel) {
        requesting = false;
        loadingBar.setVisibility(View.GONE);
        // A stale response means the pick changed while the request ran; the result is dropped and
        // the current id is requested. Example: a request for id 5 runs, the user picks id 9 and
        // requestData returns early; when 5's response arrives, 5 != 9, so 9 is requested.
        if (requestedId != selectedId) {
            if (!lastLevel)
                requestData();
            return;
        }

        // The first response that is not stale shows the data area, even when it is empty or null.
        if (firstLoad) {
            dataLayout.setVisibility(View.VISIBLE);
            firstLoad = false;
        }

        if (addressModel != null) {
            List<NetAddressModel.DataBean> data = addressModel.getData();

            if (data != null && data.size() > 0) {
                // Child items exist, so a new tab is filled with them and the preset, if any, is
                // tried on it.
                lastLevel = false;

                addTab();
                if (tabNames == null || tabNames.size() < 1)
                    return;
                contents.get(tabNames.size() - 1)
                        .setData(data);
                refreshTabs();

                restorePresetSelection(data);
            } else {
                // No child items: the current pick is the last level and confirm is allowed.
                lastLevel = true;
            }
        } else {
            // A null model only shows a toast; lastLevel is left unchanged.
            ToastUtil.showToast(BaseApplication.Companion.getAppContext()
                    .getString(R.string.base_volley_data_null));
        }
    }

    private void onDataError(int code, String display) {
        requesting = false;
        loadingBar.setVisibility(View.GONE);
        // Same stale check as onDataLoaded; otherwise the server's display text is shown.
        if (requestedId != selectedId) {
            if (!lastLevel)
                requestData();
            return;
        }

        ToastUtil.showToast(display);
    }

    /**
     * Looks for the preset name at the newest tab's index in the new data and picks it the way a
     * click would. With preset [X,Y,Z] and one tab, it looks for X. On a match the tab is renamed,
     * scrolled and marked, and the next level is requested unless three tabs exist. This repeats
     * on each response until the preset runs out or a name is not found.
     */
    private void restorePresetSelection(List<NetAddressModel.DataBean> dataList) {
        if (presetNames == null || presetNames.size() <= 0)
            return;

        int presetSize = presetNames.size();
        int tabSize = tabNames.size();
        int lastTabIndex = tabSize - 1;
        // Stops when there are more tabs than preset names, or once the last level is reached.
        if (tabSize > presetSize || lastLevel)
            return;

        String presetLastName = presetNames.get(lastTabIndex);
        int totalSize = dataList.size();
        for (int i = 0; i < totalSize; i++) {
            NetAddressModel.DataBean dataBean = dataList.get(i);
            if (TextUtils.equals(presetLastName, dataBean.getName())) {
                selectedPositions.add(i);
                selectedNames.add(dataBean.getName());

                selectedId = dataBean.getId();
            }
        }
        // No matching name leaves fewer picks than tabs, so the newest tab is left for the user.
        if (selectedPositions.size() < tabSize)
            return;

        tabNames.set(lastTabIndex, presetLastName);
        refreshTabs();

        NetAddressContent content = contents.get(lastTabIndex);
        content.setScrollToPosition(selectedPositions.get(lastTabIndex));

        NetAddressAdapter dataAdapter = content.getDataAdapter();
        if (dataAdapter != null)
            dataAdapter.setSelected(selectedPositions.get(lastTabIndex), true);

        // The third level is the deepest, so the walk stops here without a request.
        if (tabNames.size() >= 3) {
            lastLevel = true;
            return;
        }

        requestData();
    }

    /**
     * Takes effect on the next response; call it before that response arrives so the first level
     * can use it.
     */
    public void setPresetNames(ArrayList<String> names) {
        presetNames = names;
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key dismisses only when cancelable and skips super.onKeyDown in both
                // cases.
                if (cancelable)
                    dismissDialog();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void setCancelable(boolean flag) {
        cancelable = flag;
        setCanceledOnTouchOutside(cancelable);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while CommonUtils.isFastClick(500) reports true.
        if (CommonUtils.isFastClick(500))
            return;

        if (v == cancelView) {
            dismissDialog();
        } else if (v == sureView) {
            // Confirm needs at least one picked name and the last level; the listener gets the
            // selectedNames list itself after the dialog is dismissed.
            if (selectedNames == null || selectedNames.size() <= 0)
                return;
            if (!lastLevel)
                return;
            dismissDialog();

            if (selectedListener != null)
                selectedListener.onAddressSelected(selectedNames);
        }
    }

    public NetAddressDialog setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        selectedListener = listener;
        return this;
    }

    public interface OnAddressSelectedListener {
        void onAddressSelected(List<String> names);
    }

    /*************************************
     * Utils
     *******************************************/
    public static String joinNames(List<String> names, String split) {
        // Joins with the separator only between items: ["A","B","C"] with "-" gives "A-B-C"; a
        // null or empty list gives "".
        StringBuilder stringBuilder = new StringBuilder();

        if (names == null || names.size() <= 0) {
            stringBuilder.append("");
        } else {
            int size = names.size();
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    stringBuilder.append(names.get(0));
                } else {
                    stringBuilder.append(split)
                            .append(names.get(i));
                }
            }
        }
        return stringBuilder.toString();
    }

    public static String[] takeThreeNames(List<String> names) {
        // Always returns three entries padded with "": ["A","B"] gives ["A","B",""]; any names
        // past the third are dropped.
        String[] strings = new String[3];

        if (names == null || names.size() <= 0) {
            strings[0] = "";
            strings[1] = "";
            strings[2] = "";
        } else {
            int size = names.size();
            if (size >= 3) {
                strings[0] = names.get(0);
                strings[1] = names.get(1);
                strings[2] = names.get(2);
            } else if (size >= 2) {
                strings[0] = names.get(0);
                strings[1] = names.get(1);
                strings[2] = "";
            } else {
                strings[0] = names.get(0);
                strings[1] = "";
                strings[2] = "";
            }
        }

        return strings;
    }

    /**
     * Pages are the NetAddressContent views in contents, and titles come from tabNames, so both
     * lists must stay aligned.
     */
    class AddressPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return tabNames.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabNames.get(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(contents.get(position));
            return contents.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returns a page's current index, or POSITION_NONE for removed pages, so
            // notifyDataSetChanged destroys pages that were dropped.
            int index = contents.indexOf(object);
            return index >= 0 ? index : POSITION_NONE;
        }
    }
}
