/*
 * Shows a bottom dialog where the user picks an address one level at a time, with each level as a
 * tab whose page lists the children of the parent id sent to ApiRequests.getNetAddress. onCreate
 * starts with selectedId 1 and calls loadData. Each non-empty response appends a tab through
 * addTab, fills its page and lets autoSelect follow any preset names. A user pick through
 * itemListener records the choice, drops the deeper tabs and fetches the next level. tabTitles,
 * contents, tabSelectPositions and selectedNames are aligned by level index, and the confirm
 * button passes selectedNames to OnSelectFinishListener only after lastData is set.
 */
package com.talvalio.net_address;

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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ToastUtils;
import com.valtarex.views.x_tablayout.XTabLayout;
import com.talvalio.ApiRequests;
import com.talvalio.R;
import com.valtarex.views.net_address.NetAddressModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:地址选择器
 */
public class AddressDialog extends Dialog implements View.OnClickListener {
    private Context context;

    /**
     * Read by onKeyDown for the back key and copied into setCanceledOnTouchOutside.
     */
    private boolean cancelable = true; // 是否可以取消对话框
    private TextView cancelView, sureView;
    private LinearLayout dataLayout;
    private XTabLayout tabLayout;
    private ViewPager viewPager;
    private ProgressBar progressBar;

    /**
     * Starts at 1 for the first, top-level request; each pick or preset match replaces it with the
     * chosen item's id.
     */
    private int selectedId = 1; // 下一次请求所用的上级地址id
    /**
     * Set when a request starts and cleared by its response or error; while it is set, loadData
     * returns without sending anything.
     */
    private boolean loading; // 是否正在加载
    /**
     * Incremented for each request; a callback whose captured number differs from this one is
     * stale and returns at once.
     */
    private int requestId; // 最新请求的序号
    /**
     * Becomes true when a response comes back empty or a pick leaves three or more tabs; the
     * confirm button does nothing until then.
     */
    private boolean lastData = false;  // 是否加载的是最后一级（手机上用的三级联动）

    /**
     * Any user pick sets this to null, which stops autoSelect from choosing further levels.
     */
    private List<String> preselectNames; //可以做默认的选择
    /**
     * Index i holds the row picked on tab i; it is one shorter than tabTitles while the newest tab
     * has no pick yet.
     */
    private List<Integer> tabSelectPositions; //每一级选中的位置
    private List<String> selectedNames;  //每一级选中的名字
    /**
     * Holds the picked name for each chosen level and the hint string for the newest unpicked
     * level.
     */
    private List<String> tabTitles;
    /**
     * One list page per tab, at the same index as tabTitles.
     */
    private List<NetAddressContent> contents;
    private TabPagerAdapter pagerAdapter;

    private boolean firstLoad;//首次加载，初次加载的时候让布局显示，并让progressBar隐藏

    private OnSelectFinishListener callback;


    /**
     * Every page shares this listener; each adapter passes its own tab index as curTab, so the
     * right level is updated.
     */
    private NetAddressAdapter.OnItemSelectListener itemListener = new NetAddressAdapter.OnItemSelectListener() {
        @Override
        public void onItemClick(int curTab, String name, int cId, int sPosition) {

            // A manual pick ends preselection, so later levels are no longer chosen automatically.
            if (preselectNames != null) {
                if (preselectNames.size() > 0) {
                    preselectNames.clear();
                }
                preselectNames = null;
            }
            // The picked id becomes the parent id for the next level's request.
            selectedId = cId;
            tabTitles.set(curTab, name);

            LogUtil.logWithTag("netaddress", "curTab:" + curTab + "  name:" + name + "  id:" + cId + "  sPosition:" + sPosition);

            if (contents != null && contents.size() > 0) {
                NetAddressContent content = contents.get(curTab);
                NetAddressAdapter sAdapter = content.getDataAdapter();
                if (tabSelectPositions != null) {
                    // This tab already has a pick, so the check mark moves from the old row to the
                    // new one and the stored position and name are overwritten.
                    if (tabSelectPositions.size() > curTab) {
                        int oldSelect = tabSelectPositions.get(curTab);
                        if (sAdapter != null) {
                            sAdapter.setItemSelected(oldSelect, false);
                            sAdapter.setItemSelected(sPosition, true);
                        }
                        tabSelectPositions.set(curTab, sPosition);
                        selectedNames.set(curTab, name);
                    } else {
                        // This is the first pick on this tab, which is the newest one, so the
                        // position and name are appended.
                        tabSelectPositions.add(sPosition);
                        selectedNames.add(name);
                        if (sAdapter != null) {
                            sAdapter.setItemSelected(sPosition, true);
                        }
                    }
                } else {
                    tabSelectPositions.add(sPosition);
                    selectedNames.add(name);
                    if (sAdapter != null) {
                        sAdapter.setItemSelected(sPosition, true);
                    }
                }

                int size = tabTitles.size();
                // Picking again on an upper level makes every level below it invalid. For example,
                // with three tabs picked as [2,5,1], a new pick on tab 0 removes i=2 and then i=1,
                // leaving one tab and one pick.
                if (curTab + 1 < size) {
                    lastData = false;
                    for (int i = size - 1; i > curTab; i--) {
                        tabTitles.remove(i);
                        contents.remove(i);
                        // A deeper tab has an entry here only if it was picked, so the entry is
                        // removed only when index i is the last one.
                        if (tabSelectPositions.size() == i + 1) {
                            tabSelectPositions.remove(i);
                            selectedNames.remove(i);
                        }
                    }
                }
                refreshTabs();

                // Three levels are treated as the deepest, so a pick on the third tab makes no
                // further request.
                if (tabTitles.size() >= 3) {
                    lastData = true;
                }
                Log.e("netAddress", "---dataSelectPosition:" + tabSelectPositions.toString() + "  tabs:" + tabTitles.toString() + "  dataSelectName:" + selectedNames + "  isLastData:" + lastData);

                if (!lastData) {
                    // Cleared so that loadData does not drop this request while an earlier one is
                    // still in flight.
                    loading = false;
                    loadData();
                }
            }


        }
    };


    public interface OnSelectFinishListener {
        void onSelected(List<String> addressNames);
    }


    /**
     * Keeps the context for creating the level pages and reading the hint string in addTab.
     */
    public AddressDialog(Context context) {
        super(context, R.style.NetAddressDialog);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_simple_net_address);

        // The order matters: initData attaches the adapter to the pager found by findViews, and
        // loadData needs the lists that initData creates.
        initWindow();
        findViews();
        initData();
        bindListeners();
        firstLoad = true;
        loadData();
    }

    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            // Places the dialog at the bottom at full screen width, with the NetAddressAnim window
            // animation.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.NetAddressAnim);
        }
        setCanceledOnTouchOutside(cancelable);
    }

    private void findViews() {
        cancelView = (TextView) findViewById(R.id.tvCancel);
        sureView = (TextView) findViewById(R.id.tvSure);
        dataLayout = (LinearLayout) findViewById(R.id.lData);
        tabLayout = (XTabLayout) findViewById(R.id.tabTL);
        viewPager = (ViewPager) findViewById(R.id.vpData);
        progressBar = (ProgressBar) findViewById(R.id.pbLoading);

        // The list area stays hidden behind the progress bar until the first response arrives.
        dataLayout.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void initData() {
        tabTitles = new ArrayList<>();
        tabSelectPositions = new ArrayList<>();
        selectedNames = new ArrayList<>();
        contents = new ArrayList<>();
        pagerAdapter = new TabPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
    }


    /**
     * Each page key is the NetAddressContent view itself, taken from contents by index.
     */
    class TabPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        @Nullable
        public CharSequence getPageTitle(int position) {
            String title = tabTitles.get(position);
            return title;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Returns the view as the page key, which isViewFromObject then matches by identity.
            container.addView(contents.get(position));
            return contents.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Pages removed from contents report POSITION_NONE, so notifyDataSetChanged destroys
            // them; pages that remain report their current index.
            int index = contents.indexOf(object);
            return index >= 0 ? index : POSITION_NONE;
        }
    }

    private void refreshTabs() {
        // Binding the tab layout again after the adapter change rebuilds its tabs from
        // getPageTitle, so renamed and removed tabs appear correctly.
        pagerAdapter.notifyDataSetChanged();
        tabLayout.setupWithViewPager(viewPager);
        // 根据大小控制预加载页面的数量
        viewPager.setOffscreenPageLimit(tabTitles.size());
        // 选中最后一个标签
        XTabLayout.Tab lastTab = tabLayout.getTabAt(this.tabTitles.size() - 1);
        if (lastTab != null) {
            lastTab.select();
        }
    }

    private void bindListeners() {
        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // When a level is shown, its list scrolls so the row picked there is at the top; a
                // level without a pick keeps its scroll position.
                NetAddressContent content = contents.get(position);
                if (tabSelectPositions != null && tabSelectPositions.size() > position) {
                    content.setScrollToPosition(tabSelectPositions.get(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Appends a tab with the hint title and an empty page whose rows report the new tab's index;
     * the caller then fills the last page.
     */
    private void addTab() {
        tabTitles.add(context.getString(R.string.hint_select));
        NetAddressContent content = new NetAddressContent(context);
        content.setSelectListener(tabTitles.size() - 1, itemListener);
        contents.add(content);
    }

    /**
     * Only one request runs at a time. A call made while loading is dropped, not queued, except
     * that a pick supersedes the pending request, whose response is then ignored.
     */
    private void loadData() {
        if (!loading) {
            loading = true;
            final int currentRequest = ++requestId;
            progressBar.setVisibility(View.VISIBLE);
            ApiRequests.getNetAddress(selectedId, new Response.Listener<NetAddressModel>() {
                @Override
                public void onResponse(NetAddressModel model) {
                    if (currentRequest != requestId) {
                        return;
                    }

                    loading = false;
                    progressBar.setVisibility(View.GONE);
                    if (firstLoad) {
                        dataLayout.setVisibility(View.VISIBLE);
                        firstLoad = false;
                    }

                    if (model != null) {
                        List<NetAddressModel.DataBean> list = model.getData();
                        // A non-empty list opens a new level; an empty list means the last pick
                        // has no children, so that pick is the final one.
                        if (list != null && list.size() > 0) {
                            lastData = false;
                            addTab();
                            if (tabTitles != null && tabTitles.size() >= 1) {
                                NetAddressContent content = contents.get(tabTitles.size() - 1);
                                content.setData(list);
                                refreshTabs();

                                // Runs after the page is filled, because autoSelect marks a row on
                                // this page and may request the next level.
                                autoSelect(list);
                            }
                        } else {
                            lastData = true;
                        }
                    } else {
                        // A null model only shows a toast; loading is already cleared, so a later
                        // pick can try again.
                        ToastUtils.showToast(AppConfig.dataFailMessage);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (currentRequest != requestId) {
                        return;
                    }
                    loading = false;
                    progressBar.setVisibility(View.GONE);
                    ToastUtils.showToast(ApiRequests.getErrorMessage(error));
                }
            });
        }
    }

    /**
     * Follows preselectNames one level per response, using the newest tab's index to pick the name
     * to look for. For example, with [A, B, C], the first response gives tSize 1. If A is found at
     * row 4, tab 0 gets the title A, row 4 is checked and A's id is requested next. The same then
     * happens for B on tab 1 and C on tab 2.
     */
    private void autoSelect(List<NetAddressModel.DataBean> list) {
        if (preselectNames != null && preselectNames.size() > 0) {
            int pSize = preselectNames.size();
            int tSize = tabTitles.size();
            int lastPosition = tSize - 1;
            // Stops once there are more tabs than names, so any level deeper than the preset is
            // left to the user.
            if (tSize <= pSize && !lastData) {
                String preItemName = preselectNames.get(lastPosition);
                int len = list.size();
                for (int i = 0; i < len; i++) {
                    NetAddressModel.DataBean bean = list.get(i);
                    // Each row whose name equals the wanted name appends its position and name and
                    // sets selectedId.
                    if (TextUtils.equals(preItemName, bean.getName())) {
                        tabSelectPositions.add(i);
                        selectedNames.add(bean.getName());
                        selectedId = bean.getId();
                    }
                }
                // With no match, the tab keeps its hint title and nothing more is loaded
                // automatically.
                if (tabSelectPositions.size() < tSize) {
                    return;
                }
                tabTitles.set(lastPosition, preItemName);
                refreshTabs();
                NetAddressContent curContent = contents.get(lastPosition);
                curContent.setScrollToPosition(tabSelectPositions.get(lastPosition));

                NetAddressAdapter cAdapter = curContent.getDataAdapter();
                if (cAdapter != null) {
                    cAdapter.setItemSelected(tabSelectPositions.get(lastPosition), true);
                }

                // The response handler has already cleared loading, so this request goes out.
                loadData();
            }
        }
    }


    /**
     * 默认选中地址，在调用show()方法之前设置才有效
     *
     * @param preselectNames
     */
    public void setPreselectNames(List<String> preselectNames) {
        this.preselectNames = preselectNames;
    }

    /**
     * 默认选中地址
     *
     * @param provice 省
     * @param city    市
     * @param area    区
     */
    public void setInitialSelection(String provice, String city, String area) {
        // Blank or null parts are skipped, so later names move up; for example, a null city makes
        // the area be matched against the second level.
        List<String> itemNames = new ArrayList<>();
        if (!TextUtils.isEmpty(provice)) {
            itemNames.add(provice);
        }
        if (!TextUtils.isEmpty(city)) {
            itemNames.add(city);
        }
        if (!TextUtils.isEmpty(area)) {
            itemNames.add(area);
        }
        setPreselectNames(itemNames);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // The back key closes the dialog only when cancelable is set, and the method returns false
        // in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cancelable) {
                dismissDialog();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * dialog消失的方法
     */
    public void dismissDialog() {
        dismiss();
    }

    /**
     * 是否可以通过点击空白区域或后退键取消dialog显示
     *
     * @param cancelable
     */
    @Override
    public void setCancelable(boolean cancelable) {
        // Stores the flag for onKeyDown instead of passing it to Dialog.setCancelable, and applies
        // it to outside touches.
        this.cancelable = cancelable;
        setCanceledOnTouchOutside(cancelable);
    }


    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick(500)) {
            return;
        }

        if (v == cancelView) {
            dismissDialog();
        } else if (v == sureView) {
            // Confirm acts only after the deepest level is reached and at least one name is
            // picked; otherwise the tap is ignored.
            if (selectedNames != null && selectedNames.size() > 0 && lastData) {
                // The dialog is dismissed first, and then the listener receives the dialog's own
                // selectedNames list.
                dismissDialog();
                if (callback != null) {
                    callback.onSelected(selectedNames);
                }
            }
        }
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public AddressDialog setOnSelectFinishListener(OnSelectFinishListener listener) {
        this.callback = listener;
        return this;
    }


    /**
     * 把地址名字按分隔符拼接成地址
     */
    public static String joinNames(List<String> selectedNames, String spit) {
        StringBuilder sb = new StringBuilder();
        if (selectedNames != null && selectedNames.size() > 0) {
            int size = selectedNames.size();
            // For example, [A, B, C] with the separator "-" gives "A-B-C", and a null or empty
            // list gives an empty string.
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    sb.append(selectedNames.get(0));
                } else {
                    sb.append(spit);
                    sb.append(selectedNames.get(i));
                }
            }
        } else {
            sb.append("");
        }
        return sb.toString();
    }

    /**
     * 把地址信息list转为固定长度为3的数据，不足的部分填充为“”
     */
    public static String[] padToThree(List<String> selectedAddress) {
        // For example, [A] gives [A, "", ""]; entries after the third are dropped, and a null or
        // empty list gives three empty strings.
        String[] addrs = new String[3];
        if (selectedAddress != null && selectedAddress.size() > 0) {
            int size = selectedAddress.size();
            if (size >= 3) {
                addrs[0] = selectedAddress.get(0);
                addrs[1] = selectedAddress.get(1);
                addrs[2] = selectedAddress.get(2);
            } else if (size >= 2) {
                addrs[0] = selectedAddress.get(0);
                addrs[1] = selectedAddress.get(1);
                addrs[2] = "";
            } else {
                addrs[0] = selectedAddress.get(0);
                addrs[1] = "";
                addrs[2] = "";
            }
        } else {
            addrs[0] = "";
            addrs[1] = "";
            addrs[2] = "";
        }
        return addrs;
    }

}
