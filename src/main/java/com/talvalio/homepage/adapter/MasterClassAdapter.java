/*
 * Shows a list of NewHomeworkBean entries as cards, each with a rounded cover image, a title and a
 * one-line subtitle. The owner passes the data with setItems and the tap handler with
 * setClickListener, in either order. RecyclerView then calls getItemCount, onCreateViewHolder and
 * onBindViewHolder, and bindItem copies each entry's fields into the holder's views. A tap sends
 * the entry's content type and content to the listener, with an empty third argument.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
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

/*大师课*/
public class MasterClassAdapter extends RecyclerView.Adapter<MasterClassAdapter.MasterClassHolder> {
    private Context context;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> items;
    private int cornerRadius;
    private int imageHeight;
    private OnItemClickListener listener;

    public MasterClassAdapter(Context context) {
        this.context = context;
        // Radius and height are scaled once here with DensityUtils.dp2px from 4 and 167 for this
        // context, and every bind reuses them.
        cornerRadius = DensityUtils.dp2px(context, 4);//圆角弧度
        imageHeight = DensityUtils.dp2px(context, 167);//图片高度
    }

    @NonNull
    @Override
    public MasterClassHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the row takes the parent's layout params, while RecyclerView
        // adds the row to the list itself.
        return new MasterClassHolder(LayoutInflater.from(context).inflate(R.layout.item_adp_nofa_masterclass, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MasterClassHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(MasterClassHolder holder, int position) {
        // getItemCount reports 0 for a null or empty list, so binding normally never gets here in
        // that case. A null entry below returns without touching the holder's views.
        if (items == null || items.size() <= 0)
            return;
        final LibFragMainOne.DataBean.NewHomeworkBean itemBean = items.get(position);
        if (itemBean == null)
            return;

        final String cover_url = itemBean.getCover_url();//封面图片
        final String content = itemBean.getContent();//跳转内容
        final String name = itemBean.getTitle();//名称
        final String desc = itemBean.getSubtitle1();//一句话描述
        final String type = itemBean.getContent_type();//跳转的页面类型

        //名称
        holder.nameText.setText(name);

        //描述
        holder.contentText.setText(desc);

        //封面图片
        ImageLoadUtils.loadRoundedImage(context, holder.coverImage, cover_url, cornerRadius, RoundedCornersTransformation.CornerType.ALL, imageHeight, R.drawable.zhanwei_juxing);

        //item点击监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when the tap happens, not when the row is bound, so a listener
                // set after binding still gets taps. With none set, a tap does nothing.
                if (listener != null) {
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
        // The caller's own list is kept rather than a copy, and every visible row is rebound.
        // Later edits to that list appear only after another notify.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class MasterClassHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;//封面图
        private TextView nameText;//名称
        private TextView contentText;//内容

        public MasterClassHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_cover_masterclass);
            nameText = (TextView) itemView.findViewById(R.id.tv_name_class_masterclass);
            contentText = (TextView) itemView.findViewById(R.id.tv_content_class_masterclass);
        }
    }
}
