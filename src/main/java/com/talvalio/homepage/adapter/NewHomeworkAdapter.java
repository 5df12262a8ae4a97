/*
 * Shows new homework entries as cards with a cover, title and subtitle: one row per list element
 * and no empty-state row. onCreateViewHolder and onBindViewHolder delegate to the public
 * createHolder and bindHolder, which can also be called directly with a NewHomeworkHolder. Clicks
 * report the entry's content type and content to a shared OnItemClickListener.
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

public class NewHomeworkAdapter extends RecyclerView.Adapter {
    private Context context;

    private List<LibFragMainOne.DataBean.NewHomeworkBean> items;
    private OnItemClickListener listener;

    /**
     * 174dp converted to pixels once and passed to the image loader for every cover.
     */
    private int coverHeight;

    public NewHomeworkAdapter(Context context) {
        this.context = context;

        this.coverHeight = DensityUtils.dp2px(context, 174);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public NewHomeworkHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewHomeworkHolder(LayoutInflater.from(context)
            .inflate(R.layout.item_adp_nofa_newhomework, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only holder factory this adapter uses.
        bindHolder((NewHomeworkHolder) holder, position);
    }

    public void bindHolder(@NonNull NewHomeworkHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(NewHomeworkHolder holder, int position) {
        // A null element is skipped, so that row's views and click listener are left untouched on
        // this bind.
        if (null != items && items.size() > 0) {
            LibFragMainOne.DataBean.NewHomeworkBean item = items.get(position);
            if (null != item) {
                String cover = item.getCover_url();
                String url = item.getContent();
                String title = item.getTitle();
                String subtitle = item.getSubtitle1();
                String type = item.getContent_type();

                holder.nameText.setText(title);
                holder.classText.setText(subtitle);

                ImageLoadUtils.loadImage(context, holder.cover, cover, coverHeight,
                        R.drawable.zhanwei_juxing);

                // The click passes content_type and content as the first two arguments, and the
                // third is always an empty string. type and url are captured at bind time, while
                // listener is read at click time.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != listener) {
                            listener.onItemClick(type, url, "");
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows; no placeholder row is ever added.
        return null == items ? 0 : items.size();
    }

    public void setItems(List<LibFragMainOne.DataBean.NewHomeworkBean> items) {
        this.items = items;

        notifyDataSetChanged();
    }

    /**
     * Inner holder that looks up the cover image and the two text views once, for bindItem to
     * fill.
     */
    class NewHomeworkHolder extends RecyclerView.ViewHolder {
        private ImageView cover;

        private TextView nameText;
        private TextView classText;

        public NewHomeworkHolder(View itemView) {
            super(itemView);

            cover = itemView.findViewById(R.id.iv_cover);
            nameText = itemView.findViewById(R.id.tv_name_user);
            classText = itemView.findViewById(R.id.tv_name_class);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
