/*
 * Shows a breadcrumb path: a fixed root label, an arrow, then a horizontal RecyclerView that
 * renders dirList. Callers set the root with setRootData and extend the path with addDir, addDirs
 * or setAllData. The getCur* methods read the last crumb and fall back to the root. A click on the
 * root (when allowed) clears the path, and a click on an earlier crumb trims the path back to that
 * crumb. Both clicks report a pid through callback.onAction with action code 1. The adapter reads
 * dirList directly, so every change to the list is followed by notifyDataSetChanged.
 */
package com.valtarex.views.net_dir;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtarex.R;
import com.valtarex.utils.ParamsUtil;
import com.zalrabex.billing.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//路径展示页面
public class NetDirTitleLayout extends LinearLayout {
    private Context context;

    private ParamsUtil helper;

    private TextView rootText;

    private ImageView arrowView;

    private RecyclerView listView;

    private LinearLayoutManager layoutManager;

    private TitleAdapter adapter;

    private HashMap<Integer, Integer> layoutRules   = new HashMap<Integer, Integer>();

    /**
     * The last crumb uses normalColor. The root label and every earlier crumb use selectedColor.
     */
    private int normalColor = 0xFF9B9BA5, selectedColor = 0xFF6478DC;

    //是否允许点击根目录
    private boolean rootCanClick = true;
    //路径列表
    public List<NetDirTitleModel> dirList = new ArrayList<>();

    /**
     * Receives onAction(1, pid, null) from root and crumb clicks. While it is null, clicks change
     * only the display.
     */
    NetDirCallback callback;

    public NetDirTitleLayout(Context context) {
        super(context);
        this.context = context;

        helper = ParamsUtil.Companion.getLazyInstance();

        initViews();
    }
    //增加一个路径
    public void addDir(NetDirTitleModel title){
        // A null title adds nothing and shows a toast instead.
        if(title!=null){
            dirList.add(title);
            if (adapter!=null)adapter.notifyDataSetChanged();
            // After an add the list is never empty, so this branch always shows the arrow.
            if (!dirList.isEmpty()){
                arrowView.setVisibility(VISIBLE);
            }else {
                arrowView.setVisibility(INVISIBLE);
            }
            // Scrolls to the newest crumb. With 3 entries, for example, it scrolls to index 2.
            listView.smoothScrollToPosition(adapter.getItemCount()-1);
        }else {
            ToastUtils.show("无任何数据");
        }
    }
    //获取当前展示路径列表中最后一个路径名称
    public String getCurName(){
        // Lookup order is the last crumb, then the root, then "". The same order is used by
        // getCurPath and getCurPid.
        if (dirList!=null&&!dirList.isEmpty()){
            return dirList.get(dirList.size()-1).getName();
        }
        if (rootModel!=null){
            return rootModel.getName();
        }
        return "";
    }
    //获取当前展示路径列表中最后一个路径
    public String getCurPath(){
        if (dirList!=null&&!dirList.isEmpty()){
            return dirList.get(dirList.size()-1).getPath();
        }
        if (rootModel!=null){
            return rootModel.getPath();
        }
        return "";
    }
    //获取当前展示路径列表中最后一个id
    public String getCurPid(){
        if (dirList!=null&&!dirList.isEmpty()){
            return dirList.get(dirList.size()-1).getPid();
        }
        if (rootModel!=null){
            return rootModel.getPid();
        }
        return "";
    }

    public List<NetDirTitleModel> getDirList(){
        // Returns the live field rather than a copy, so a caller's edits show up after the next
        // notify.
        return dirList;
    }

    //一次性添加
    public void addDirs(ArrayList<NetDirTitleModel> title){
        // A null or empty list shows a toast and leaves dirList untouched.
        if(title!=null&&!title.isEmpty()){
            // New entries are appended in order after the existing crumbs.
            dirList.addAll(title);
            if (adapter!=null)adapter.notifyDataSetChanged();
            if (!dirList.isEmpty()){
                arrowView.setVisibility(VISIBLE);
            }else {
                arrowView.setVisibility(INVISIBLE);
            }
            listView.smoothScrollToPosition(adapter.getItemCount()-1);
        }else {
            ToastUtils.show("无任何数据");
        }
    }

    /**
     * Stays null until setRootData is given a non-null model. The getCur* methods check for null,
     * and goToRoot reads its pid.
     */
    private NetDirTitleModel rootModel;

    public void initViews() {
        setGravity(Gravity.CENTER_VERTICAL);

        // 根目录名称
        rootText = new TextView(context);
        rootText.setGravity(Gravity.CENTER_VERTICAL);
        helper.setLinearLayoutParams(rootText, helper.getWrapContent(), helper.getMatchParent(),
                helper.getUndefinedValue(), helper.getUndefinedValue(), helper.getUndefinedValue(), helper.getUndefinedValue());
        helper.setTextStyle(rootText, selectedColor, helper.getHeightPx(28));
        addView(rootText);

        // 箭头
        arrowView = new ImageView(context);
        // Arrow between the root label and the crumbs. Crumb changes show or hide it, and
        // setRootData hides it.
        helper.setLinearLayoutParams(arrowView, helper.getHeightPx(14), helper.getHeightPx(28),
                helper.getHeightPx(20), helper.getUndefinedValue(), helper.getUndefinedValue(), helper.getUndefinedValue());
        arrowView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        arrowView.setImageResource(R.drawable.dd_nd_youjiantou_hui);
        addView(arrowView);

        // recycleView
        listView = new RecyclerView(context);
        // The crumb list takes the remaining width after the root label and the arrow.
        helper.setLinearLayoutParams(listView, helper.getMatchParent(), helper.getMatchParent(),
                helper.getUndefinedValue(), helper.getUndefinedValue(), helper.getUndefinedValue(), helper.getUndefinedValue());
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        listView.setLayoutManager(layoutManager);
        adapter = new TitleAdapter();
        listView.setAdapter(adapter);

        addView(listView);

        // rootCanClick is read at click time, so setRootCanClick takes effect without rebuilding
        // the views.
        rootText.setOnClickListener(v -> {
            if(rootCanClick){
                goToRoot();
            }
        });
    }
    //一键清楚
    public void clearList(){
        // Same reset as goToRoot, except that no callback is sent.
        dirList.clear();
        adapter.notifyDataSetChanged();
        arrowView.setVisibility(INVISIBLE);
    }
    //回到根目录状态
    public void goToRoot(){
        dirList.clear();
        adapter.notifyDataSetChanged();
        arrowView.setVisibility(INVISIBLE);
        // Reports the root's pid, so the owner can reload the root directory.
        if (callback!=null){
            callback.onAction(1,rootModel.getPid(),null);
        }
    }

    /*
     * 设置所有路径节点
     * @param dir
     */
    public void setAllData(List<NetDirTitleModel> dir){
        // A null or empty list is ignored silently, with no toast as in addDir.
        if (dir!=null&&dir.size()>0){
            // Keeps the caller's list object itself, so later addDir calls also change that list.
            dirList=dir;
            adapter.notifyDataSetChanged();
            if (dir.size()>0){
                arrowView.setVisibility(VISIBLE);
            }else {
                arrowView.setVisibility(INVISIBLE);
            }
            listView.smoothScrollToPosition(adapter.getItemCount()-1);
        }
    }

    /*
     * 设置回调
     */
    public void setCallback(NetDirCallback callback) {
        this.callback = callback;
    }

    /*
     * 根目录下是否允许点事件
     */
    public void setRootCanClick(boolean rootCanClick) {
        this.rootCanClick = rootCanClick;
    }

    /*
     * 设置根目录
     */
    public void setRootData(NetDirTitleModel model){
        if(model!=null){
            rootModel = model;
            // Sets the label and hides the arrow but leaves dirList as it was.
            rootText.setText(model.getName());
            arrowView.setVisibility(INVISIBLE);
        } else {
            ToastUtils.show("缺少数据");
        }
    }

    class TitleAdapter extends RecyclerView.Adapter<TitleViewHolder> {
        public TitleAdapter() {
        }
        @Override
        public void onBindViewHolder(TitleViewHolder holder, int position) {
            if(getItemCount() > 0){
               NetDirTitleModel model = dirList.get(position);
               holder.nameView.setText(model.getName());

                // 最后项颜色相反
                if(position == getItemCount() - 1){
                    holder.nameView.setTextColor(normalColor);
                    holder.arrowView .setVisibility(GONE);
                } else {
                    holder.nameView.setTextColor(selectedColor);
                    holder.arrowView .setVisibility(VISIBLE);
                }

                // A fresh listener on each bind captures the position and model as bound at that
                // moment.
                holder.itemView.setOnClickListener(new ItemClickListener(TitleAdapter.this, position, model));
            }
        }

        @Override
        public TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is a new horizontal LinearLayout, which TitleViewHolder fills with a name
            // and an arrow.
            return new TitleViewHolder(new LinearLayout(context));
        }

        @Override
        public int getItemCount() {
            // A null list is treated as empty.
            return dirList!=null?dirList.size():0 ;
        }

        class ItemClickListener implements OnClickListener{
            final TitleAdapter adapter;
            final int position;
            final NetDirTitleModel model;
            ItemClickListener(TitleAdapter adapter, int position, NetDirTitleModel model){
                this.adapter = adapter;
                this.position = position;
                this.model = model;
            }
            /**
             * The position is compared with the item count at click time, so clicking the last
             * crumb does nothing. post queues the trim to run after the current click event
             * returns.
             */
            @Override
            public void onClick(View v) {
                // 点击最后一个时不做操作
                if(position != adapter.getItemCount() - 1){
                    // 移除点击项右侧所有路径, 并刷新
                    post(new TrimListRunnable(this));
                }
            }
            //移除点击项右侧的所有路径
            class TrimListRunnable implements  Runnable{
                final ItemClickListener clickListener;
                TrimListRunnable(ItemClickListener clickListener){
                    this.clickListener = clickListener;
                }
                @Override
                public void run() {
                    // The pid is read before the list is replaced, so it belongs to the clicked
                    // crumb.
                    String pid=clickListener.model.getPid();
                    if (clickListener.position>=0){
                        ArrayList<NetDirTitleModel> netDirTitleModels = new ArrayList<>();
                        // Copies entries 0 through position inclusive. For example, with 4 crumbs
                        // a click at 1 keeps indices 0 and 1, leaving the clicked crumb last.
                        for(int i=0;i<=clickListener.position;i++){
                            netDirTitleModels.add(dirList.get(i));
                        }
                        // setAllData also shows the arrow and scrolls to the new last crumb.
                        setAllData(netDirTitleModels);
                    }
                    if (callback!=null){
                        // Uses the same action code 1 as goToRoot, but with the clicked crumb's
                        // pid.
                        callback.onAction(1,pid,null);
                    }
                }
            }

        }

    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        private ImageView arrowView;

        public TitleViewHolder(LinearLayout contentView) {
            super(contentView);

            contentView.setOrientation(LinearLayout.HORIZONTAL);
            contentView.setGravity(Gravity.CENTER_VERTICAL);
            // Width wraps the name and arrow, and height matches the RecyclerView's height.
            contentView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT));

            // 目录名称
            nameView = new TextView(context);
            helper.setLinearLayoutParams(nameView, helper.getWrapContent(), helper.getWrapContent(),
                    helper.getHeightPx(20), helper.getUndefinedValue(), helper.getUndefinedValue(), helper.getUndefinedValue());
            helper.setTextStyle(nameView, selectedColor, helper.getHeightPx(28));
            contentView.addView(nameView);

            // 箭头
            arrowView = new ImageView(context);
            // Same size and image as the arrow next to the root label. onBindViewHolder hides it
            // on the last crumb.
            helper.setLinearLayoutParams(arrowView, helper.getHeightPx(14), helper.getHeightPx(28),
                    helper.getHeightPx(20), helper.getUndefinedValue(), helper.getUndefinedValue(), helper.getUndefinedValue());
            arrowView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            arrowView.setImageResource(R.drawable.dd_nd_youjiantou_hui);
            contentView .addView(arrowView);
        }
    }
}
