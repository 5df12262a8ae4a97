/*
 * Header bar holding a search box and a sort button, with a dropdown of two sort choices and a
 * mask view placed below it. The chosen sort id ("0" for time, "1" for name) is stored in
 * preferences under prefKey. setCompareTv reads the id back, updates the label and the dropdown,
 * and can notify the callback with action 1. A click on the search box sends action 2. In normal
 * mode the sort button toggles the dropdown. After enterSortMode the search box is hidden and each
 * sort-button click flips the stored id between the two values.
 */
package com.valtarex.views.net_dir;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtarex.R;
import com.valtarex.utils.ParamsUtil;
import app.display.PrefsHelper;
import com.zalrabex.bl.base.AppContext;
import com.zalrabex.billing.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//网盘文件搜索部分
public class NetSearchLayout extends RelativeLayout {
    /**
     * Preference key for the stored sort id. When no value is stored, reading it gives "0".
     */
    private final String prefKey = "NetDirSlc";

    private Context context;

    private ParamsUtil helper;

    private LinearLayout headerLayout;

    private LinearLayout searchBox;

    private LinearLayout sortButton;

    private RecyclerView listView;

    private View maskView;

    private LinearLayoutManager layoutManager;

    private SortAdapter adapter;

    /**
     * Shared rule map that is added to and never cleared. headerLayout and listView receive it
     * empty, BELOW is added before maskView, and each SortViewHolder adds CENTER_IN_PARENT.
     */
    private HashMap<Integer, Integer> layoutRules   = new HashMap<>();

    private int normalColor = 0xFF505050, selectedColor = 0xFFF19946;

    /**
     * Stays "" until the runnable posted by setCompareTv copies the stored id into it.
     */
    private String selectedId="";//当前排序id

    /**
     * Holds 100. It sizes the header and is reused to offset the dropdown list by the header's
     * height.
     */
    private int listHeightDp;//头部高度

    /**
     * setCompareTv indexes entries 0 and 1 directly, so both must exist before it runs.
     */
    public List<NetDirTitleModel> sortItems = new ArrayList<>();//搜索结果筛选条件

    /**
     * Set only by enterSortMode. Once set, it changes how sort clicks and setCompareTv behave.
     */
    private boolean sortMode;//是否不展示搜索框（默认否）

    /**
     * While true, the dropdown cannot be opened and search clicks are ignored.
     */
    private boolean editing;//是否正在编辑

    private NetDirCallback callback;

    public NetSearchLayout(Context context) {
        super(context);
        this.context = context;
        // Set before initViews, because the header and the list both read it.
        listHeightDp = 100;
        helper = ParamsUtil.Companion.getLazyInstance();

        initViews();
    }
    //初始化搜索结果烈出筛选条件
    private void initSortItems() {
        // Cleared first, so calling this again does not duplicate the two entries.
        sortItems.clear();
        NetDirTitleModel time = new NetDirTitleModel();
        time.setPid("0");
        time.setName("按时间排序");
        sortItems.add(time);
        NetDirTitleModel name = new NetDirTitleModel();
        name.setPid("1");
        name.setName("按名称排序");
        sortItems.add(name);
        // Refreshes the label from preferences without notifying the callback.
        setCompareTv(false);
    }

    TextView sortLabel;

    ImageView sortArrow;

    //初始化搜索框
    private void initSearchBar() {
        // searchBar
        searchBox = new LinearLayout(context);
        searchBox.setGravity(Gravity.CENTER_VERTICAL);
        // With weight 1 the search box fills the width the weight-0 sort button leaves.
        searchBox.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, helper.getHeightPx(66)));
        ((LinearLayout.LayoutParams)searchBox.getLayoutParams()).leftMargin = helper.getScaledWidth30();

        // 设置 weight = 1
        ((LinearLayout.LayoutParams)searchBox.getLayoutParams()).weight = 1;

        helper.setStrokeBackground(searchBox,
                0, 0xFFF1F1F1, helper.getHeightPx(8), helper.getHeightPx(2), false);
        headerLayout.addView(searchBox);
        // 搜索
        ImageView icon = new ImageView(context);
        helper.setLinearLayoutParams(icon, helper.getHeightPx(34), helper.getHeightPx(34),
                helper.getHeightPx(20), helper.getUndefinedValue(), helper.getHeightPx(20), helper.getUndefinedValue());
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        icon.setImageResource(R.drawable.dd_nd_sousuo);
        searchBox.addView(icon);

        TextView searchHintView = new TextView(context);
        helper.setLinearLayoutParams(searchHintView, helper.getWrapContent(), helper.getWrapContent(),
                helper.getUndefinedValue(), helper.getUndefinedValue(), helper.getUndefinedValue(), helper.getUndefinedValue());
        helper.setTextStyle(searchHintView, 0xFF9B9BA5, helper.getHeightPx(28));
        // Only a hint label, not an input field. Clicks on the box go to the callback as action 2.
        searchHintView.setText("请输入文件名");
        searchBox.addView(searchHintView);
        // 排序按钮
        sortButton = new LinearLayout(context);
        sortButton.setGravity(Gravity.CENTER_VERTICAL);
        sortButton.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, helper.getHeightPx(66)));
        ((LinearLayout.LayoutParams)sortButton.getLayoutParams()).leftMargin = helper.getScaledWidth30();
        ((LinearLayout.LayoutParams)sortButton.getLayoutParams()).rightMargin = helper.getScaledWidth30();
        // 设置weight=0
        ((LinearLayout.LayoutParams)sortButton.getLayoutParams()).weight = 0;

        headerLayout.addView(sortButton);

        // 名称
        sortLabel = new TextView(context);
        // Matches the default id "0" until the posted setCompareTv runnable runs.
        sortLabel.setText("按时间排序");
        helper.setLinearLayoutParams(sortLabel, helper.getWrapContent(), helper.getWrapContent(),
                helper.getUndefinedValue(), helper.getUndefinedValue(), helper.getUndefinedValue(), helper.getUndefinedValue());
        helper.setTextStyle(sortLabel, 0xFF9B9BA5, helper.getHeightPx(28));
        sortButton.addView(sortLabel);

        // 排序图标
        sortArrow = new ImageView(context);
        helper.setLinearLayoutParams(sortArrow, helper.getHeightPx(16), helper.getHeightPx(10),
                helper.getHeightPx(4), helper.getUndefinedValue(), helper.getUndefinedValue(), helper.getUndefinedValue());

        sortArrow.setScaleType(ImageView.ScaleType.FIT_CENTER);
        sortArrow.setImageResource(R.drawable.dd_nd_xiala);
        sortButton.addView(sortArrow);
    }

    private void initList() {
        // RecycleView
        listView = new RecyclerView(context);
        // The list needs an id so the mask's BELOW rule can refer to it.
        listView.setId(listView.hashCode());
        helper.setRelativeRules(listView,
                helper.getMatchParent(), helper.getWrapContent(),
                helper.getUndefinedValue(), helper.getHeightPx(listHeightDp), helper.getUndefinedValue(), helper.getUndefinedValue(),
                layoutRules);
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        listView.setLayoutManager(layoutManager);
        adapter = new SortAdapter();
        listView.setAdapter(adapter);

        listView.setBackgroundColor(0xFFFCFCFC);

        addView(listView);

        // 蒙层
        maskView = new View(context);
        // Places the mask directly under the dropdown list.
        layoutRules.put(RelativeLayout.BELOW, listView.getId());
        helper.setRelativeRules(maskView,
                helper.getMatchParent(), helper.getWrapContent(),
                helper.getUndefinedValue(), helper.getUndefinedValue(), helper.getUndefinedValue(), helper.getUndefinedValue(),
                layoutRules);

        addView(maskView);

        // 排序列表
        initSortItems();
    }

    private void hideList() {
        // The list and the mask are always hidden and shown together.
        listView .setVisibility(GONE);
        maskView .setVisibility(GONE);
    }

    private void initViews() {

        // headerLayout
        headerLayout = new LinearLayout(context);
        headerLayout.setGravity(Gravity.CENTER_VERTICAL);
        helper.setRelativeRules(headerLayout,
                helper.getMatchParent(), helper.getHeightPx(listHeightDp),
                helper.getUndefinedValue(), helper.getUndefinedValue(), helper.getUndefinedValue(), helper.getUndefinedValue(),
                layoutRules);

        headerLayout.setBackgroundColor(0xFFFCFCFC);

        addView(headerLayout);

        // 搜索框
        initSearchBar();

        // The list and mask are added after the header, so they draw over it when visible.
        initList();

        // Listeners are attached only here, because sortButton, maskView and searchBox exist only
        // after both init methods have run.
        sortButton.setOnClickListener(this::onSortClick);

        maskView.setOnClickListener(this::onMaskClick);

        searchBox.setOnClickListener(this::onSearchClick);
    }

    private void onSortClick(View view) {
        // In sort mode "1" becomes "0", and any other value, including "" or "0", becomes "1".
        if(sortMode){
            //在两种排序方式间切换
            if(CommonUtils.isEqualOrBothEmpty(selectedId,"1")){
                PrefsHelper.getInstance(AppContext.context).putValue(prefKey, "0");
            }else {
                PrefsHelper.getInstance(AppContext.context).putValue(prefKey, "1");
            }
            // Passing true re-reads the new id and notifies the callback.
            setCompareTv(true);
        } else {
            // A visible list always closes, but opening is blocked while editing.
            if(listView.getVisibility() == VISIBLE) {
                // 隐藏
                hideList();
            } else {
                if(!editing){
                    // 展开
                    showList();
                }
            }
        }
    }

    private void onMaskClick(View view) {
        hideList();
    }

    private void onSearchClick(View view) {
        // The click is skipped when CommonUtils.isFastClickB(500) flags it as a fast repeat.
        if(!CommonUtils.isFastClickB(500)){
            if(!editing){
                if(callback!= null){
                    callback.onAction(2, "", null);
                }
            }
        }
    }

    private void showList() {
        listView .setVisibility(VISIBLE);
        maskView .setVisibility(VISIBLE);
    }

    public String getSlcId() {
        return selectedId;
    }

    public void setCallBack(NetDirCallback callback){
        this.callback = callback;
    }

    /*
     * 比较选中与筛选
     * isExc 是否执行过滤事件
     */
    public void setCompareTv(final boolean isExc) {
        // Runs later on the UI thread, so getSlcId called right after still returns the previous
        // id.
        post(new Runnable() {
            @Override
            public void run() {
                selectedId = PrefsHelper.getInstance(AppContext.context).getString(prefKey, "0");
                // "1" selects the name entry, and any other value falls back to the time entry.
                if(CommonUtils.isEqualOrBothEmpty(selectedId,"1")){
                    sortLabel.setText(sortItems.get(1).getName());//按名称排序
                    // The arrow image changes only in sort mode. Normal mode keeps the dropdown
                    // arrow.
                    if (sortMode)sortArrow.setImageResource(R.drawable.paixu_mingcheng);
                } else {
                    sortLabel.setText(sortItems.get(0).getName());//按时间排序
                    if (sortMode)sortArrow.setImageResource(R.drawable.paixu_shijian);
                }
                // In normal mode the dropdown is rebound so the check mark follows the new id.
                if (!sortMode)adapter.notifyDataSetChanged();
                // The callback fires only when isExc is true. The startup call from initSortItems
                // passes false.
                if(callback!= null && isExc) callback.onAction(1, "", null);
                // The dropdown is hidden after every refresh, including a choice made from the
                // list.
                hideList();
            }
        });
    }

    public void setEditSatus(boolean editing) {
        this.editing = editing;
    }

    public void enterSortMode() {
       sortMode = true;
       searchBox.setVisibility(GONE);
       // Enlarges sortArrow to 28x28 so it fits the sort-mode icons set by setCompareTv.
       helper.setLinearLayoutParams(sortArrow, helper.getHeightPx(28), helper.getHeightPx(28),
               helper.getHeightPx(4), helper.getUndefinedValue(), helper.getUndefinedValue(),
               helper.getUndefinedValue());
       headerLayout.setBackgroundColor(0xFCFCFC);
    }

    class SortAdapter extends RecyclerView.Adapter<SortViewHolder> {
        public SortAdapter() {
        }
        @Override
        public void onBindViewHolder(SortViewHolder holder, int position) {
            if(getItemCount() > 0){
                NetDirTitleModel model = sortItems.get(position);
                holder.nameView.setText(model.getName());

                // Only the entry whose pid equals selectedId is highlighted and checked.
                if(CommonUtils.isEqualOrBothEmpty(selectedId,model.getPid())){
                    holder.nameView.setTextColor(selectedColor);
                    holder.checkView.setVisibility(VISIBLE);
                } else {
                    holder.nameView.setTextColor(normalColor);
                    holder.checkView.setVisibility(INVISIBLE);
                }
                holder.contentLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the tapped pid first, so the posted setCompareTv run reads the
                        // new choice.
                        PrefsHelper.getInstance(AppContext.context).putValue(prefKey, model.getPid());
                        setCompareTv(true);
                    }
                });
            }
        }

        @Override
        public SortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SortViewHolder(new RelativeLayout(context));
        }

        @Override
        public int getItemCount() {
            return sortItems!=null?sortItems.size():0;
        }

    }

    class SortViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout contentLayout;

        private TextView nameView;

        private ImageView checkView;

        public SortViewHolder(RelativeLayout contentView) {
            super(contentView);
            // Each row spans the full width and is 80 high.
            contentView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    helper.getHeightPx(80)));

            // 分割线
            View lineView = new View(context);
            helper.setRelativeRulesOnly(lineView,
                    helper.getMatchParent(), helper.getHeightPx(2),
                    layoutRules);
            lineView.setBackgroundColor(0xFFF1F1F1);
            contentView.addView(lineView);

            contentLayout = new LinearLayout(context);
            contentLayout.setGravity(Gravity.CENTER);
            // CENTER_IN_PARENT is put before contentLayout's params are set, so the name and check
            // mark sit centred in the row.
            layoutRules.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            helper.setRelativeRulesOnly(contentLayout,
                    helper.getWrapContent(), helper.getMatchParent(),
                    layoutRules);
            contentView.addView(contentLayout);

            // 目录名称
            nameView = new TextView(context);
            helper.setLinearLayoutParams(nameView, helper.getWrapContent(), helper.getWrapContent(),
                    helper.getUndefinedValue(), helper.getUndefinedValue(), helper.getHeightPx(20), helper.getUndefinedValue());
            helper.setTextStyle(nameView, selectedColor, helper.getHeightPx(28));
            contentLayout.addView(nameView);

            // 勾号
            checkView = new ImageView(context);
            helper.setLinearLayoutParams(checkView, helper.getHeightPx(28), helper.getHeightPx(14),
                    helper.getUndefinedValue(), helper.getUndefinedValue(), helper.getUndefinedValue(), helper.getUndefinedValue());
            checkView.setImageResource(R.drawable.dd_nd_duigou_cheng);
            contentLayout .addView(checkView);
        }
    }
}
