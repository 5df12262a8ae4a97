/*
 * Fills column cards from NewHomeworkBean entries, each with a rounded cover, a title, an intro
 * line and two optional descriptions; the second description has an icon beside it. setItems
 * supplies the list and triggers a full rebind, and setClickListener supplies the tap handler. For
 * each position, RecyclerView's onBindViewHolder calls bindItem. bindItem shows or hides the
 * optional views depending on whether each text is empty. A tap passes the content type, the
 * content and the title to the listener.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.dorlelor.views.OnItemClickListener;
import com.talvalio.R;
import com.dorlelor.cm.models.LibFragMainOne;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/*大师专栏*/
public class MasterColumnAdapter extends RecyclerView.Adapter<MasterColumnAdapter.MasterColumnHolder> {
    private Context context;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> items;
    private int cornerRadius;
    private int imageHeight;
    private OnItemClickListener listener;

    public MasterColumnAdapter(Context context) {
        this.context = context;
        cornerRadius = DensityUtils.dp2px(context, 4);//圆角弧度
        // The cover height here is 93, scaled with DensityUtils.dp2px. The radius is 4, scaled the
        // same way.
        imageHeight = DensityUtils.dp2px(context, 93);//图片高度
    }

    @NonNull
    @Override
    public MasterColumnHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MasterColumnHolder(LayoutInflater.from(context).inflate(R.layout.item_adp_nofa_mastercolum, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MasterColumnHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(MasterColumnHolder holder, int position) {
        // When the list is null or empty, getItemCount returns 0, so this path is only a fallback.
        // A null entry is skipped, leaving the views unchanged.
        if (items == null || items.size() <= 0)
            return;
        final LibFragMainOne.DataBean.NewHomeworkBean itemBean = items.get(position);
        if (itemBean == null)
            return;

        final String cover_url = itemBean.getCover_url();//封面图片
        final String content = itemBean.getContent();//跳转内容
        final String name = itemBean.getTitle();//名称
        final String info = itemBean.getSubtitle1();//简介
        final String first = itemBean.getSubtitle2();//第一描述
        final String second = itemBean.getSubtitle3();//第二描述
        final String type = itemBean.getContent_type();//跳转的页面类型

        //名称
        holder.nameText.setText(name);

        //简介
        holder.infoText.setText(info);

        //第一描述
        if (!TextUtils.isEmpty(first)) {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(first);
        } else {
            holder.timeText.setVisibility(View.INVISIBLE);
        }

        //第二描述，有数据时同时显示图标
        if (!TextUtils.isEmpty(second)) {
            holder.showNumText.setVisibility(View.VISIBLE);
            holder.showIcon.setVisibility(View.VISIBLE);
            holder.showNumText.setText(second);
        } else {
            holder.showNumText.setVisibility(View.INVISIBLE);
            holder.showIcon.setVisibility(View.INVISIBLE);
        }


        //封面图片
        ImageLoadUtils.loadRoundedImage(context, holder.coverImage, cover_url, cornerRadius, RoundedCornersTransformation.CornerType.ALL, imageHeight, R.drawable.zhanwei_juxing);

        //item点击监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Unlike the other fields, the title goes through as the third argument. The
                    // listener is read at tap time, and nothing happens if it is null.
                    listener.onItemClick(type, content, name);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List<LibFragMainOne.DataBean.NewHomeworkBean> items) {
        // The list reference is stored as given, and notifyDataSetChanged rebinds every visible
        // row. Changes made to the list later need another notify to show.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class MasterColumnHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;//封面图
        private TextView nameText;//名称
        private TextView infoText;//简介
        private TextView timeText;//第一描述
        private ImageView showIcon;//第二描述旁的图标
        private TextView showNumText;//第二描述

        public MasterColumnHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_cover_mastercolum);
            nameText = (TextView) itemView.findViewById(R.id.tv_name_mastercolum);
            infoText = (TextView) itemView.findViewById(R.id.tv_info_mastercolum);
            timeText = (TextView) itemView.findViewById(R.id.tv_time_mastercolum);
            showIcon = (ImageView) itemView.findViewById(R.id.iv_show_mastercolum);
            showNumText = (TextView) itemView.findViewById(R.id.tv_show_num_mastercolum);

        }
    }
}
