/*
 * Shows weekly star cards from NewHomeworkBean entries as cover images only, with no text and no
 * rounded corners. setItems provides the list and rebinds everything, and setClickListener
 * provides the tap handler. RecyclerView sizes the list with getItemCount and fills rows through
 * bindItem. A tap hands the entry's content type and content to the listener, with an empty third
 * argument.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.dorlelor.views.OnItemClickListener;
import com.talvalio.R;
import com.dorlelor.cm.models.LibFragMainOne;

import java.util.List;

/*一周之星*/
public class StarWeekAdapter extends RecyclerView.Adapter<StarWeekAdapter.StarWeekHolder> {
    private Context context;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> items;
    private int imageWidth;
    private OnItemClickListener listener;

    public StarWeekAdapter(Context context) {
        this.context = context;
        // A single size of 174, scaled with DensityUtils.dp2px, is computed here. Unlike the other
        // adapters, this one keeps no corner radius, because covers load through plain loadImage.
        imageWidth = DensityUtils.dp2px(context, 174);    //图片尺寸
    }

    @NonNull
    @Override
    public StarWeekHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StarWeekHolder(LayoutInflater.from(context).inflate(R.layout.item_adp_nofa_starweek, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StarWeekHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(StarWeekHolder holder, int position) {
        // When the list is null or empty, the count is 0 and binding is not expected. A null entry
        // returns early, leaving the holder's views as they were.
        if (items == null || items.size() <= 0)
            return;
        final LibFragMainOne.DataBean.NewHomeworkBean itemBean = items.get(position);
        if (itemBean == null)
            return;

        final String cover_url = itemBean.getCover_url();//封面图片
        final String content = itemBean.getContent();//跳转内容
        final String type = itemBean.getContent_type();//跳转的页面类型

        //封面图片
        ImageLoadUtils.loadImage(context, holder.coverImage, cover_url, imageWidth, R.drawable.zhanwei_juxing);

        //item点击监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener field is read on each tap, so setting it after binding still
                    // takes effect. A null listener makes the tap do nothing.
                    listener.onItemClick(type, content, "");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List<LibFragMainOne.DataBean.NewHomeworkBean> items) {
        this.items = items;
        // The given list reference is held directly, and notifyDataSetChanged rebinds every
        // visible row. Later edits to the list need another notify.
        notifyDataSetChanged();
    }

    public void setClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class StarWeekHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;//封面图
        ImageView playIcon;//封面上的播放按钮

        public StarWeekHolder(View itemView) {
            super(itemView);

            coverImage = (ImageView) itemView.findViewById(R.id.iv_cover_starweek);
            playIcon = (ImageView) itemView.findViewById(R.id.iv_cover_play_starweek);
        }
    }
}
