/*
 * Shows a scrolling list of channels built from item_master, each with a cover image, a name and a
 * description, and passes a tapped row's name and id to an optional listener. The rows come from
 * setData, which swaps in the caller's list and redraws every row. Until setData is called the
 * adapter shows no rows.
 */
package com.talvalio.videocourse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvolor.models.LibMasterChannelList;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;

import java.util.List;

/**
 * 大师频道
 */

public class MasterChannelAdapter extends RecyclerView.Adapter<MasterChannelAdapter.ChannelViewHolder> {
    /**
     * Holds the list passed to setData; while it is null, getItemCount reports zero rows.
     */
    private List<LibMasterChannelList.DataBean> data;
    private Context context;
    private OnChannelClickListener listener;

    public MasterChannelAdapter(Context context) {
        this.context = context;
    }

    class ChannelViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView name;
        private TextView desc;
        public ChannelViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_master_icon);
            name = (TextView) itemView.findViewById(R.id.tv_master_name);
            desc = (TextView) itemView.findViewById(R.id.tvmaster_desc);
        }
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_master, parent, false);
        return new ChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    private void bindItem(ChannelViewHolder holder, int position) {
        if (data != null && data.size() > 0) {
            final LibMasterChannelList.DataBean dataBean = data.get(position);

            // A null or empty name or description is shown as empty text. setText runs in both
            // cases, so it overwrites whatever a recycled row showed before.
            String name = dataBean.getName();
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            holder.name.setText(name);

            String desc = dataBean.getDescription();
            if (TextUtils.isEmpty(desc)) {
                desc = "";
            }
            holder.desc.setText(desc);

            String url = dataBean.getCover_url();
            // A present cover URL is loaded with zhanwei_juxing as the placeholder, and an empty
            // URL sets that same placeholder directly, so a recycled row never keeps an earlier
            // cover.
            if (!TextUtils.isEmpty(url)) {
                ImageLoader2.loadImage(context, holder.icon, url, holder.icon.getWidth(), R.drawable.zhanwei_juxing);
            } else {
                holder.icon.setImageResource(R.drawable.zhanwei_juxing);
            }
            // Each bind replaces the click listener left on a recycled row. The listener field is
            // read at tap time, so a listener set after binding still receives the click.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onChannelClick(dataBean.getName(), dataBean.getId());
                    }
                }
            });
        }
    }

    public void setData(List<LibMasterChannelList.DataBean> data) {
        // Keeps the caller's list itself rather than a copy, then redraws every row.
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnChannelClickListener(OnChannelClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the name and id exactly as the tapped channel's getters return them when the row is
     * tapped.
     */
    public interface OnChannelClickListener {
        void onChannelClick(String name, int channelId);
    }
}
