/*
 * Lists recommended items from NewHomeworkBean entries as cards, each with a rounded cover image
 * and a title. The data comes in through setItems, which triggers a full rebind, and the tap
 * handler through setClickListener. RecyclerView drives getItemCount, onCreateViewHolder and
 * onBindViewHolder, and bindItem fills each row. A tap sends the entry's content type and content,
 * plus an empty string, to the listener.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.dorlelor.views.OnItemClickListener;
import com.talvalio.R;
import com.dorlelor.cm.models.LibFragMainOne;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class NewRecommendAdapter extends RecyclerView.Adapter<NewRecommendAdapter.NewRecommendHolder> {
    private Context context;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> items;
    private int cornerRadius;
    private int imageHeight;
    private OnItemClickListener listener;

    public NewRecommendAdapter(Context context) {
        this.context = context;
        // Both sizes are computed once from this context with DensityUtils.dp2px: a radius of 4
        // and an image height of 109.
        cornerRadius = DensityUtils.dp2px(context, 4);//图片四个角弧度
        imageHeight = DensityUtils.dp2px(context, 109);//图片高度
    }

    @NonNull
    @Override
    public NewRecommendHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false the row keeps the parent's layout params, and RecyclerView
        // attaches the row itself.
        return new NewRecommendHolder(LayoutInflater.from(context).inflate(R.layout.item_adp_nofa_newrecommd, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NewRecommendHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(NewRecommendHolder holder, int position) {
        // A null or empty list gives a count of 0, so this return is only a fallback. A null entry
        // also returns, without changing the row's views.
        if (items == null || items.size() <= 0)
            return;
        final LibFragMainOne.DataBean.NewHomeworkBean itemBean = items.get(position);
        if (itemBean == null)
            return;

        final String cover_url = itemBean.getCover_url();//封面图片
        final String content = itemBean.getContent();//跳转内容
        final String name = itemBean.getTitle();//名称
        // The content type and the content together go to the listener on tap.
        final String type = itemBean.getContent_type();

        //名称
        holder.nameText.setText(name);

        //封面图片
        ImageLoadUtils.loadRoundedImage(context, holder.coverImage, cover_url, cornerRadius, RoundedCornersTransformation.CornerType.ALL, imageHeight, R.drawable.zhanwei_fang);

        //item点击监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The field is read when the row is tapped, so a listener set after binding
                    // still receives events. When it is null, the tap is ignored.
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
        // The list reference is kept as passed, and every visible row is rebound. Edits the caller
        // makes later show only after the next notify.
        notifyDataSetChanged();
    }

    public void setClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class NewRecommendHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        private ImageView coverImage;//封面图
        private TextView nameText;//名称

        public NewRecommendHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.ll_c_newrecommd);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_cover_newrecommd);
            nameText = (TextView) itemView.findViewById(R.id.tv_name_newrecommd);
        }
    }
}
