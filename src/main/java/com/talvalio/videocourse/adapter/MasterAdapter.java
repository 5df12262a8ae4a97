/*
 * Lists master-class channels from a LibMasterChannelList.DataBean list in a RecyclerView, one
 * item_master layout per entry. setData stores the list and redraws, and getItemCount and bindItem
 * read that same reference. Each bind writes the name, description and cover image. It then wires
 * a click that hands the item's name and id to the listener set through setOnItemClickListener. A
 * null list yields no rows.
 */
package com.talvalio.videocourse.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talvalio.R;
import com.melvolor.models.LibMasterChannelList;

import java.util.List;

/**
 * 大师课适配器
 */
public class MasterAdapter extends RecyclerView.Adapter<MasterAdapter.MasterViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied; a null list means zero rows.
     */
    private List<LibMasterChannelList.DataBean> dataList;//数据集合
    /**
     * Stays null until set, and taps are dropped while it is null.
     */
    private OnMasterItemClickListener clickListener;//点击事件接口

    public MasterAdapter(Context context) {
        this.context = context;
    }

    /**
     * 创建viewHolder
     *
     * @return 自定义MasterViewHolder
     */
    @Override
    public MasterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the inflated view itself.
        MasterViewHolder viewHolder = new MasterViewHolder(LayoutInflater.from(context).inflate(
                R.layout.item_master, parent, false));
        return viewHolder;
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(MasterViewHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(MasterViewHolder holder, int position) {
        // Nothing is bound for a null or empty list.
        if (dataList != null && dataList.size() > 0) {
            final LibMasterChannelList.DataBean item = dataList.get(position);
            //name
            String name = item.getName();
            // Null or empty values become "" here and for the description below, so a recycled row
            // shows blank text instead of the previous item's.
            name = TextUtils.isEmpty(name) ? "" : name;
            holder.nameView.setText(name);
            //desc
            String desc = item.getDescription();
            desc = TextUtils.isEmpty(desc) ? "" : desc;
            holder.descView.setText(desc);
            //icon
            String url = item.getCover_url();
            // With no cover URL nothing is loaded, and the view shows the placeholder image.
            if (TextUtils.isEmpty(url)) {
                holder.iconView.setImageResource(R.drawable.zhanwei_juxing);
            } else {
                // Loads the URL into the icon with the view's current width and the same
                // placeholder that the empty branch sets.
                ImageLoadUtils.loadImage(context, holder.iconView, url,
                        holder.iconView.getWidth(), R.drawable.zhanwei_juxing);
            }
            // Re-attached on every bind so the captured item tracks the row's current data.
            holder.itemView.setOnClickListener(new View.OnClickListener() {//条目点击
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // Passes the item's raw name, which unlike the displayed text is not
                        // converted to "" when null or empty.
                        clickListener.onItemClick(item.getName(), item.getId());
                    }
                }
            });
        }
    }

    /**
     * 返回数据集合长度
     */
    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * 设置数据集合
     */
    public void setData(List<LibMasterChannelList.DataBean> list) {
        // Stores the caller's list without copying it and refreshes every row.
        this.dataList = list;
        notifyDataSetChanged();
    }

    /**
     * 条目点击事件接口
     */
    public interface OnMasterItemClickListener {
        void onItemClick(String name, int id);
    }

    /**
     * 设置条目点击监听
     */
    public void setOnItemClickListener(OnMasterItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * Caches the icon, name and description views, found once in the inflated row.
     */
    class MasterViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private TextView descView;

        public MasterViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_master_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_master_name);
            descView = (TextView) itemView.findViewById(R.id.tvmaster_desc);
        }
    }

}
