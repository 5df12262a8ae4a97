/*
 * Binds a list of items into cards with a title and a rounded, square-placeholder cover whose
 * width is 109dp converted to pixels. Each whole-card tap forwards the item's content type,
 * content and title to the external click listener; unlike the live adapter, the third argument is
 * the title rather than the cover URL. The list is replaced wholesale through setHomeworks, which
 * redraws every row.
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

public class VipMusicAdapter extends RecyclerView.Adapter<VipMusicAdapter.VipMusicViewHolder> {
    private Context context;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> homeworks;
    private OnItemClickListener clickListener;
    private int coverWidth;
    private int cornerRadius;

    public VipMusicAdapter(Context context) {
        this.context = context;
        cornerRadius = DensityUtils.dpToPx(context, 4.0f);
        coverWidth = DensityUtils.dpToPx(context, 109.0f);
    }

    @NonNull
    @Override
    public VipMusicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VipMusicViewHolder(LayoutInflater.from(context).inflate(R.layout.item_vh_vip_music, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VipMusicViewHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(VipMusicViewHolder holder, int position) {
        // An empty or null list binds nothing; null entries are skipped as well, leaving that row
        // with whatever a recycled holder last showed.
        if (homeworks != null && homeworks.size() > 0) {
            LibFragMainOne.DataBean.NewHomeworkBean itemInfo = homeworks.get(position);
            if (itemInfo != null) {
                final String cover_url = itemInfo.getCover_url();
                final String content = itemInfo.getContent();
                final String title = itemInfo.getTitle();
                final String contentType = itemInfo.getContent_type();
                holder.nameView.setText(title);
                ImageLoadUtils.loadCroppedRounded(context, holder.coverView, cover_url, cornerRadius,
                        RoundedCornersTransformation.CornerType.ALL, coverWidth, R.drawable.zhanwei_fang);

                // The listener is re-created on each bind so it captures the current item's
                // values, since holders are reused for other positions.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onItemClick(contentType, content, title);
                        }
                    }
                });

            }
        }
    }

    @Override
    public int getItemCount() {
        return homeworks == null ? 0 : homeworks.size();
    }

    /**
     * Keeps the given reference rather than a copy and triggers a full redraw; passing null shows
     * no rows.
     */
    public void setHomeworks(List<LibFragMainOne.DataBean.NewHomeworkBean> homeworkList) {
        this.homeworks = homeworkList;
        notifyDataSetChanged();
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class VipMusicViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        private ImageView coverView;
        private TextView nameView;

        public VipMusicViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_c);
            coverView = itemView.findViewById(R.id.iv_cover_icon);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
}
