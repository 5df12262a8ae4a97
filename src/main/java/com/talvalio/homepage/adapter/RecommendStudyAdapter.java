/*
 * Lists recommended courses from NewHomeworkBean entries, each card with a rounded cover image and
 * a title. setItems hands in the list and triggers a full rebind, and setClickListener hands in
 * the tap handler. RecyclerView calls getItemCount, onCreateViewHolder and onBindViewHolder, and
 * bindItem writes each entry into its holder. A tap sends the entry's content type and content to
 * the listener, with an empty third argument.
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

/*课程推荐*/
public class RecommendStudyAdapter extends RecyclerView.Adapter<RecommendStudyAdapter.RecommendStudyHolder> {
    private Context context;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> items;
    private int cornerRadius;
    private int imageHeight;
    private OnItemClickListener listener;

    public RecommendStudyAdapter(Context context) {
        this.context = context;
        cornerRadius = DensityUtils.dp2px(context, 4);//圆角弧度
        // The radius (4) and the image height (167) are scaled once with DensityUtils.dp2px and
        // shared by all rows.
        imageHeight = DensityUtils.dp2px(context, 167);//图片高度
    }

    @NonNull
    @Override
    public RecommendStudyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the row takes the parent's layout params, while RecyclerView
        // adds it to the list.
        return new RecommendStudyHolder(LayoutInflater.from(context).inflate(R.layout.item_adp_nofa_recommendstudy, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendStudyHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(RecommendStudyHolder holder, int position) {
        // getItemCount is 0 for a null or empty list, so this return only covers a bind that
        // arrives anyway. A null entry is skipped the same way, with the views left untouched.
        if (items == null || items.size() <= 0)
            return;
        final LibFragMainOne.DataBean.NewHomeworkBean itemBean = items.get(position);
        if (itemBean == null)
            return;

        final String cover_url = itemBean.getCover_url();//封面图片
        final String content = itemBean.getContent();//跳转内容
        final String name = itemBean.getTitle();//名称
        final String type = itemBean.getContent_type();

        //名称
        holder.nameText.setText(name);

        //封面图片
        ImageLoadUtils.loadRoundedImage(context, holder.coverImage, cover_url, cornerRadius, RoundedCornersTransformation.CornerType.ALL, imageHeight, R.drawable.zhanwei_juxing);

        //item点击监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener is read at tap time, not at bind time, so a listener registered
                    // after binding still works. Without one, the tap is dropped.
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
        // The caller's list is stored rather than copied, and all visible rows rebind. Later
        // changes to it need another notify.
        notifyDataSetChanged();
    }

    public void setClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class RecommendStudyHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;//封面图
        private TextView nameText;//名称

        public RecommendStudyHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_cover_recomdstudy);
            nameText = (TextView) itemView.findViewById(R.id.tv_name_class_recomdstudy);
        }
    }
}
