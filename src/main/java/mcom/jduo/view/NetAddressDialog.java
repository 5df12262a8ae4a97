/*
 * A bottom dialog for picking an address one level at a time, with one tab per level over a
 * ViewPager. onCreate sets up the window and views, then loadData fetches the children of
 * selectedId; onDataLoaded adds a tab whose page lists them. Picking an item stores it, drops
 * deeper tabs and loads the next level while only one tab exists. tabTitles, pageContents,
 * selectedPositions and selectedNames are parallel lists indexed by tab, and confirm passes
 * selectedNames to the SelectCallback once isLastLevel is set. Names from setPresetNames are
 * re-picked level by level as data arrives.
 */
package mcom.jduo.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valtarex.R;
import com.valtarex.baseview.BaseApplication;
import com.valtarex.net.ApiClient;
import com.valtarex.views.net_address.NetAddressAdapter;
import com.valtarex.views.net_address.NetAddressContent;
import com.valtarex.views.net_address.NetAddressModel;
import com.valtarex.views.x_tablayout.XTabLayout;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.CommonUtils;
import com.zalrabex.billing.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址dialog。
 */
public class NetAddressDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private boolean cancelable=true;
    /**
     * Together with loadingId and requestSeq, guards loadData; requestSeq numbers each request so
     * only the newest response is handled.
     */
    private boolean isLoading;
    private int loadingId;
    private int requestSeq;
    /**
     * Set in onCreate and cleared by the first successful response, which is when the data layout
     * first becomes visible; a failed load leaves it hidden.
     */
    private boolean pendingShow;
    private TextView cancelButton;
    private TextView sureButton;
    private LinearLayout dataLayout;
    private ProgressBar progressBar;
    private XTabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> tabTitles;
    private List<NetAddressContent> pageContents;
    private List<Integer> selectedPositions;
    /**
     * Id whose children loadData requests: 1 for the first level, then the id of each picked item.
     */
    private int selectedId = 1;
    private List<String> selectedNames;
    /**
     * True once a pick can be confirmed: set when two tabs exist after a pick, when a level has no
     * children, or when restoring presets reaches a second tab.
     */
    private boolean isLastLevel = false;
    private AddressPagerAdapter pagerAdapter;
    private SelectCallback selectCallback;
    /**
     * Names from an earlier selection, one per level; cleared and set to null on the first manual
     * pick so they are not applied again.
     */
    private ArrayList<String> presetNames;

    public NetAddressDialog(Context context) {
        super(context, R.style.NetAddressDialog);
        this.context = context;
    }

    /**
     * 更新标签tab title并刷新显示。
     */
    private void updateTabs() {
        // The adapter refresh comes before setupWithViewPager, which builds the tabs from the
        // adapter's titles. The offscreen limit equals the tab count so every level's page stays
        // alive, and selecting the last tab shows the newest level.
        pagerAdapter.notifyDataSetChanged();
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(tabTitles.size());
        XTabLayout.Tab tab = tabLayout.getTabAt(tabTitles.size() - 1);
        //选中显示最后一个：
        if (tab != null) {
            tab.select();
        }
    }

    /**
     * 新增一个标签页：
     */
    private void addTab() {
        tabTitles.add( context.getString(R.string.please_select_str));
        NetAddressContent content = new NetAddressContent(context);
        // The page's listener index is its tab index, which onItemSelected receives as curTab.
        content.setSelectListener(tabTitles.size() - 1, itemSelectListener);
        pageContents.add(content);
    }

    private NetAddressAdapter.OnItemSelectedListener itemSelectListener = new NetAddressAdapter.OnItemSelectedListener() {
        @Override
        public void onItemSelected(int curTab, String name, int id, int sPosition) {
            if (presetNames != null) {
                if (presetNames.size() > 0) {
                    //手动选择时，保存的数据就丢弃了：
                    presetNames.clear();
                }
                //置空，不再使用。谨防异常重复多调用：
                presetNames = null;
            }
            // The picked id becomes the parent for the next loadData, and the tab title changes to
            // the picked name.
            selectedId = id;
            tabTitles.set(curTab, name);
            Logger.info("netAddress", "curTab:" + curTab + "  name:" + name + "  id:" + id + "  sPosition:" + sPosition);
            if (pageContents != null && pageContents.size() > 0) {
                NetAddressContent addressContent = pageContents.get(curTab);
                NetAddressAdapter dataAdapter = addressContent.getDataAdapter();

                //当前标签及当前选中索引：
                //判断是当前标签有没有选中项,如果有，则去掉选中状态，再设置为本次选中item项的选中状态：

                if (selectedPositions != null && selectedPositions.size() > 0) {
                    // The tab already has a pick, so its old position is deselected and replaced:
                    // positions [3, 2] and a new pick at 5 in tab 0 give [5, 2], with the names
                    // updated the same way.
                    int can=selectedPositions.size();
                    if (can> curTab) {
                        int curPosition = selectedPositions.get(curTab);
                        if (dataAdapter != null) {
                            dataAdapter.setSelected(curPosition, false);
                            dataAdapter.setSelected(sPosition, true);
                        }
                        //存入当前最新一次选中索引：
                        selectedPositions.set(curTab, sPosition);

                        //存入当前最新一次选中name
                        selectedNames.set(curTab, name);
                    } else {
                        //如 1 2 3 ，当前是3，有新的一个absent , 即在第4个时选择：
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
                //刷新：更新tabs
                int tabSize = tabTitles.size();
                Log.d("netAddress", "tabSize:" + tabSize + "   curTab:" + curTab);
                //之前建立的标签个数，与selectPosition个数，就相差一个当前选中之前操作的所有项信息。
                //且当前标签页 有选中过，即至少有过一次选中操作，且当前标尾标签的索引 < 最大标签的个数索引 : 此即有发生切换标签选中项的情况：
                if (curTab + 1 < tabSize) {
                    isLastLevel = false;
                    //移除未确定的最新一级，加载索引及数据（后续会添加未选中的一级标签页），更新标签，即有可能一开始选了1，而后才选2,即可有多个未确定的标签页
                    for (int index = tabSize - 1; index > curTab; index--) {
                        tabTitles.remove(index);
                        pageContents.remove(index);
                        if (selectedPositions.size() == index + 1) {
                            //移除被列入已选的，如 1 2 3 那么 <=选中项个数，即超出选中项的，即可以移除。
                            //最后切换前半段选中项的情况：
                            selectedPositions.remove(index);
                            selectedNames.remove(index);
                        }
                    }
                }

                updateTabs();
                //刷新下一个页面后，要判断一下，是否还有层级：
                isLastLevel = tabTitles.size() >= 2;
                Log.e("netAddress", "---dataSelectPosition:" + selectedPositions.toString() + "  tabs:" + tabTitles.toString() + "  dataSelectName:" + selectedNames + "  isLastData:" + isLastLevel);
                if (!isLastLevel) {
                    loadData();
                }
            }
        }
    };

    /**
     * 初始化标签列表，保存当前选中索引、选中名字等:
     */
    private void initAdapters() {
        // Fresh empty lists on each onCreate; the pager adapter reads tabTitles and pageContents
        // directly, so both change together and updateTabs follows.
        tabTitles = new ArrayList<>();
        selectedPositions = new ArrayList<>();
        selectedNames = new ArrayList<>();
        pageContents = new ArrayList<>();
        pagerAdapter = new AddressPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * 设置自动显示窗口：
     */
    private void setupWindow() {
        // Anchors the dialog at the bottom at full width with its own animation, and applies
        // cancelable to outside touches.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.NetAddressAnim);
        }
        setCanceledOnTouchOutside(cancelable);
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        //滑动页面后，要滚动到替换的地方：
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping to a tab scrolls its list to that tab's pick, if it has one.
                NetAddressContent content = pageContents.get(position);
                if (selectedPositions != null && selectedPositions.size() > position) {
                    content.setScrollToPosition(selectedPositions.get(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 拆分，取前两项；
     */
    public static String[] firstTwoOf(List<String> list) {
        // Always returns two entries, padding with empty strings: ["A"] gives ["A", ""], and null
        // or an empty list gives two empty strings.
        String[] array = new String[2];
        if (list != null && list.size() > 0) {
            if (list.size() >= 2) {
                array[0] = list.get(0);
                array[1] = list.get(1);
            } else {
                array[0] = list.get(0);
                array[1] = "";
            }
        } else {
            array[0] = "";
            array[1] = "";
        }
        return array;
    }

    /**
     * 将list用指定的分隔符分隔，并返回新的字符串
     *
     * @param list 要分隔的list
     * @param sep  分隔符
     * @return 返回分隔后的新字符串
     */
    public static String join(List<String> list, String sep) {
        // Example: ["A", "B", "C"] with "-" gives "A-B-C"; null or an empty list gives an empty
        // string.
        StringBuilder builder = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int i = 0, len = list.size(); i < len; i++) {
                if (i == 0) {
                    builder.append(list.get(0));
                } else {
                    builder.append(sep).append(list.get(i));
                }
            }
        } else {
            builder.append("");
        }
        return builder.toString();
    }


    /**
     * 恢复上一次选择：
     *
     * @param dataBeans 当前显示的数据,即上一次选中的下一级数据。
     */
    private void restoreSelection(List<NetAddressModel.DataBean> dataBeans) {
        // Runs after each level loads and matches presetNames at the newest tab's index against
        // the loaded names. With presets ["A", "B"], the first load has one tab, finds "A" at
        // position 3, records it and its id, and loads that item's children; the second load finds
        // "B", sets the tab title and marks the last level.
        if (presetNames != null && presetNames.size() > 0) {
            //即有保存上次数据，则自动恢复选择：
            int ssize = presetNames.size();//上次选中个数，比如上次是1 2 3，ssize  = 3
            int sTabSize = tabTitles.size();
            int currentLastPosition = sTabSize - 1;  //当前最后一个位置的索引：
            // Skipped once the tabs outnumber the presets or the level is already final.
            if (sTabSize <= ssize && !isLastLevel) {
                //当前选中最后一个标签的索引位置,参照上次选中该位置的name：
                String endName = presetNames.get(currentLastPosition);
                //保存当前数据，并设置标签名：
                int s = 0;
                // Each matching name is appended, so a name repeated in the data adds more than
                // one entry.
                for (int len = dataBeans.size(); s < len; s++) {
                    NetAddressModel.DataBean bean = dataBeans.get(s);
                    if (TextUtils.equals(endName, bean.getName())) {
                        //选中
                        selectedPositions.add(s);
                        selectedNames.add(bean.getName());
                        selectedId = bean.getId();
                    }
                }
                //判断选中后，选中位置的个数与当前的标签个数：
                if (selectedPositions.size() < sTabSize) {
                    //什么也不做，直接等待用户选择。
                    return;
                }
                //更新标签，和展示数据：
                tabTitles.set(currentLastPosition, endName);
                // Reaching here means the newest tab has a recorded pick, so the lookups at
                // currentLastPosition below are in range.
                updateTabs();
                NetAddressContent addressContent = pageContents.get(currentLastPosition);
                addressContent.setScrollToPosition(selectedPositions.get(currentLastPosition));
                NetAddressAdapter addressAdapter = addressContent.getDataAdapter();
                if (addressAdapter != null) {
                    addressAdapter.setSelected(selectedPositions.get(currentLastPosition), true);
                }
                if (tabTitles != null && tabTitles.size() < 2) {
                    //只有一个标签页，自动加载第二个数据：
                    loadData();
                    isLastLevel = false;
                } else {
                    //已到末级：
                    isLastLevel = true;
                }
            }
        }
    }

    /**
     * 加载数据。
     */
    private void loadData() {
        // A call for the same id while it is pending is dropped; a call for another id replaces
        // the pending one, whose response is then ignored. Only the two callbacks clear the flag.
        if (isLoading && loadingId == selectedId) {
            return;//数据加载中，不允许重复加载。
        }
        isLoading = true;
        loadingId = selectedId;
        final int requestId = ++requestSeq;
        progressBar.setVisibility(View.VISIBLE);
        // Example: loads for ids 10 and then 11 get requestIds 1 and 2; if id 10's response
        // arrives after the second call it is dropped, while id 11's clears isLoading.
        ApiClient.INSTANCE.getNetAddress(selectedId, netAddressModel -> {
            if (requestId == requestSeq) {
                onDataLoaded(netAddressModel);
            }
        }, (errorCode, msg) -> {
            if (requestId == requestSeq) {
                onDataFailed(errorCode, msg);
            }
        });
    }

    /**
     * 查找主要控件。
     */
    private void findViews() {
        cancelButton = findViewById(R.id.tvCancel);
        sureButton = findViewById(R.id.tvSure);
        dataLayout = findViewById(R.id.lData);
        tabLayout = findViewById(R.id.tabTL);
        viewPager = findViewById(R.id.vpData);
        progressBar = findViewById(R.id.pbLoading);
        //默认控件隐藏，避免出现突兀动画感。
        dataLayout.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void onDataLoaded(NetAddressModel netAddressModel) {
        isLoading = false;
        progressBar.setVisibility(View.GONE);
        if (pendingShow) {
            dataLayout.setVisibility(View.VISIBLE);
            pendingShow = false;
        }
        //加载数据成功，
        if (netAddressModel != null) {
            // An empty or null list means the picked item has no children, so the current pick
            // becomes final; otherwise a new tab is added and filled before restoreSelection runs
            // on it.
            List<NetAddressModel.DataBean> netAddressDatas = (List<NetAddressModel.DataBean>) netAddressModel.getData();
            if (netAddressDatas == null || netAddressDatas.size() <= 0) {
                //没有下一级数据：
                isLastLevel = true;
            } else {
                isLastLevel = false;
                addTab();
                if (tabTitles != null && tabTitles.size() >= 1) {
                    NetAddressContent netAddressContent = pageContents.get(tabTitles.size() - 1);
                    netAddressContent.setData(netAddressDatas);
                    updateTabs();
                    //自动恢复上次的选择：
                    restoreSelection(netAddressDatas);
                }
            }
        } else {
            //数据为空
            ToastUtils.show(BaseApplication.Companion.getInstance().getString(R.string.base_volley_data_null));
        }
    }

    /**
     * Clears the loading flag so the same id can be requested again, and shows the message; no tab
     * is added.
     */
    private void onDataFailed(int errorCode, String msg) {
        isLoading = false;
        progressBar.setVisibility(View.GONE);
        ToastUtils.show(msg);
    }

    /**
     * 点击回调：
     */
    public interface SelectCallback {
        void onSelected(List<String> selectedNames);
    }

    /**
     * 设置回调
     */
    public NetAddressDialog setSelectCallback(SelectCallback callback) {
        this.selectCallback = callback;
        return this;
    }


    public void dismissDialog() {
        this.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Any click is ignored while CommonUtils.isFastClickA(500) returns true.
        if (CommonUtils.isFastClickA(500)) {
            return;
        }
        if (v == cancelButton) {
            dismissDialog();
        } else if (v == sureButton) {
            // Confirm does nothing until a pick exists and isLastLevel is set; after dismiss, the
            // callback receives the dialog's own selectedNames list.
            if (selectedNames != null && selectedNames.size() > 0) {
                if (isLastLevel) {
                    //只有已选到最底层时才确认：
                    dismissDialog();
                    if (selectCallback != null) {
                        selectCallback.onSelected(selectedNames);
                    }
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_simple_net_address_duo);
        //设置窗口：
        setupWindow();
        //查询控件
        findViews();
        //初始化适配器
        initAdapters();
        //绑定按钮/viewpager事件
        bindListeners();
        //标记待显示：
        pendingShow = true;
        //具体数据在load之后去显示：
        //默认显示第一级数据
        loadData();
    }


    /**
     * 后退时，取消。
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back bypasses the superclass and always returns false; it dismisses only when cancelable
        // is true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //按返回键，直接取消
            if (cancelable) {
                dismissDialog();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setCancelable(boolean isCancel) {
        // Stores the flag, which setupWindow applies again in onCreate, and mirrors it to outside
        // touches; super.setCancelable is not called.
        this.cancelable = isCancel;
        setCanceledOnTouchOutside(isCancel);
    }

    //页签管理：
    class AddressPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is the NetAddressContent view itself, so the returned object is the view
            // and isViewFromObject compares identity.
            container.addView(pageContents.get(position));
            return pageContents.get(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // A page removed from pageContents is dropped, so a later page at its index is shown.
            int index = pageContents.indexOf(object);
            return index >= 0 ? index : POSITION_NONE;
        }
    }

    /**
     * 设置保存数据：
     */
    public void setPresetNames(ArrayList<String> onNum) {
        // Stores the list itself; the first manual pick calls clear() on it, so the caller's list
        // is emptied too.
        this.presetNames = onNum;
    }
}
