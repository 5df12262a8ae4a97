/*
 * Shows NewHomeworkBean entries as lesson tiles, each with a rounded cover and a title. The
 * constructor converts the corner size (4dp) and the cover size (164dp) to pixels once. Binding
 * sets the name, loads the cover, and makes the whole item view report content type, content and
 * title to the OnItemClickListener. Data appears only after setBeans.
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

public class VipLessonAdapter extends RecyclerView.Adapter<VipLessonAdapter.VipLessonViewHolder> {
    private Context context;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> beans;
    private OnItemClickListener clickListener;
    private int spacing;
    private int coverHeight;

    public VipLessonAdapter(Context context) {
        this.context = context;
        // This 4dp value is passed to the image loader in the same position where BannerAdAdapter
        // passes its corner radius.
        spacing = DensityUtils.dp2px(context, 4f);
        coverHeight = DensityUtils.dp2px(context, 164f);
    }

    @NonNull
    @Override
    public VipLessonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VipLessonViewHolder(LayoutInflater.from(context).inflate(R.layout.item_vh_vip_lesson, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VipLessonViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Returns early while the list is missing or empty, and skips null entries, leaving the holder
     * unbound.
     */
    private void bindItem(VipLessonViewHolder holder, int position) {
        if (beans == null || beans.size() <= 0) {
            return;
        }
        final LibFragMainOne.DataBean.NewHomeworkBean bean = beans.get(position);
        if (bean == null) return;
        final String coverUrl = bean.getCover_url();
        final String content = bean.getContent();
        final String title = bean.getTitle();
        final String contentType = bean.getContent_type();
        holder.name.setText(title);
        // The cover is rounded on all corners, with coverHeight given as the size argument and a
        // rectangular placeholder shown while loading.
        ImageLoadUtils.loadCroppedRounded(context, holder.cover, coverUrl, spacing, RoundedCornersTransformation.CornerType.ALL, coverHeight, R.drawable.zhanwei_juxing);
        // The listener is attached to the item root, so a tap anywhere on the tile counts. The
        // listener field is read at tap time, which lets setClickListener be called after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(contentType, content, title);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    /**
     * Stores the caller's list reference and rebinds all items.
     */
    public void setBeans(List<LibFragMainOne.DataBean.NewHomeworkBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class VipLessonViewHolder extends RecyclerView.ViewHolder {
        private ImageView cover;
        private TextView name;
        LinearLayout container;

        public VipLessonViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rl_c_root);
            cover = itemView.findViewById(R.id.iv_cover_icon);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
