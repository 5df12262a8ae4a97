/*
 * Shows system messages in a RecyclerView, with a single no-data row when there are none. A
 * viewTypes list kept beside the data decides both the row count and each row's type: one 1001 per
 * message, or a single 1000 when the data is null or empty. setData rebuilds that list before
 * notifying, so data must be supplied through it to keep the two in step. Clicking a message's
 * content area hands its item to the registered SysMsgListener.
 */
package com.talvalio.messagelist.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talvalio.R;
import com.talvalio.homepage.holder.NoDataHolder;
import com.melvolor.models.SysMsgModel;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Desc 系统消息Adapter
 */

public class SysMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference as given to setData.
     */
    private List<SysMsgModel.DataBean> dataList;
    /**
     * Parallel to dataList; its size is the item count reported to RecyclerView.
     */
    private List<Integer> viewTypes = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Corner radius and image size are converted from 4dp and 50dp to pixels once in the
     * constructor and reused for every avatar.
     */
    private int cornerRadius;
    private int imageSize;

    public SysMsgAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        cornerRadius = DensityUtils.dp2px(context, 4.0F);
        imageSize = DensityUtils.dp2px(context, 50.0F);
    }

    // 视图类型: 1001 消息条目, 1000 无数据
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 1001 inflates a message row; any other type, in practice 1000, inflates the no-data row.
        if(viewType == 1001){
            return new SysMsgViewHolder(inflater.inflate(R.layout.item_sys_msg, parent, false));
        }else{
            return new NoDataHolder(context, inflater.inflate(R.layout.layout_no_data_new, parent, false));
        }
    }

    public void setData(List<SysMsgModel.DataBean> data) {
        dataList = data;
        // viewTypes must be rebuilt before notifying, otherwise RecyclerView would read a stale
        // count and types.
        updateViewTypes();
        notifyDataSetChanged();
    }

    private void updateViewTypes(){
        if(viewTypes.size()>0){
            viewTypes.clear();
        }
        // For example 3 messages give [1001, 1001, 1001] and a count of 3; null or empty data
        // gives [1000] and a count of 1.
        if (dataList != null && dataList.size() > 0) {
            int size = dataList.size();
            for (int i = 0; i < size; i++) {
                viewTypes.add(1001);
            }
        }else{
            viewTypes.add(1000);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions map one-to-one onto viewTypes, so the position must be below getItemCount.
        return viewTypes.get(position);
    }

    @Override
    public int getItemCount() {
        return viewTypes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 1000:
                NoDataHolder noDataHolder = (NoDataHolder) holder;
                // Sets the background of the no-data row.
                noDataHolder.setBackgroundColor(-1);
                break;
            case 1001:
                SysMsgViewHolder sysMsgViewHolder = (SysMsgViewHolder) holder;
                // A 1001 row exists only when the data is non-empty, so position indexes dataList
                // directly.
                if (dataList != null && dataList.size() > 0) {
                    final SysMsgModel.DataBean item = dataList.get(position);
                    String created_at = item.getCreated_at();
                    // The creation time is shown as received, without formatting.
                    sysMsgViewHolder.msgTime.setText(created_at);
                    String notice_content = item.getNotice_content();
                    sysMsgViewHolder.msgContent.setText(notice_content);
                    String name = item.getName();
                    sysMsgViewHolder.writerName.setText(name);
                    String head_image = item.getHead_image();
                    // Loads the avatar with the precomputed corner radius and size; an empty URL
                    // shows the square placeholder directly.
                    if(!TextUtils.isEmpty(head_image)){
                        ImageLoadUtils.loadRoundedImage(context, sysMsgViewHolder.writerIcon, head_image, cornerRadius, RoundedCornersTransformation.CornerType.ALL, imageSize, R.drawable.zhanwei_fang);
                    }else{
                        sysMsgViewHolder.writerIcon.setImageResource(R.drawable.zhanwei_fang);
                    }
                    // The listener field is read at click time, so a listener set after binding
                    // still receives clicks.
                    sysMsgViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(listener != null){
                                listener.onItemClick(item);
                            }
                        }
                    });
                }
                break;
        }
    }

    class SysMsgViewHolder extends RecyclerView.ViewHolder {
        private TextView msgTime;
        private LinearLayout contentLayout;
        private ImageView writerIcon;
        private TextView writerName;
        private TextView msgContent;

        SysMsgViewHolder(final View itemView) {
            super(itemView);
            msgTime = (TextView) itemView.findViewById(R.id.tv_msg_time);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.llMsgContent);
            writerIcon = (ImageView) itemView.findViewById(R.id.iv_writer_icon);
            writerName = (TextView) itemView.findViewById(R.id.tv_msg_writer);
            msgContent = (TextView) itemView.findViewById(R.id.tv_msg_content);
        }
    }

    /**
     * May be null, in which case clicks are ignored.
     */
    private SysMsgListener listener;
    public interface SysMsgListener {
        void onItemClick(SysMsgModel.DataBean item);
    }

    public void setListener(SysMsgListener listener){
        this.listener = listener;
    }
}
