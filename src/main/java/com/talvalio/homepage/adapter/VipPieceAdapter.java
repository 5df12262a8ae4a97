/*
 * Shows VIP section entries as cards with a rounded cover and a title: one row per list element
 * and no empty-state row. onCreateViewHolder and onBindViewHolder delegate to the public
 * createHolder and bindHolder. Clicks hand the whole entry to this class's own OnItemClickListener
 * interface.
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
import com.talvalio.R;
import com.dorlelor.cm.models.LibFragMainOne;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * VIP小节
 */
public class VipPieceAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> items;
    private OnItemClickListener listener;
    /**
     * 4dp in pixels, passed to the image loader together with top-corner rounding.
     */
    private int spacing;
    /**
     * 317dp in pixels, passed to the image loader for every cover.
     */
    private int coverHeight;

    public VipPieceAdapter(Context context) {
        this.context = context;
        this.spacing = DensityUtils.dp2px(context, 4);
        this.coverHeight = DensityUtils.dp2px(context, 317);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public VipPieceHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return new VipPieceHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_frag_main_vip_piece, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only holder factory this adapter uses.
        bindHolder((VipPieceHolder) holder, position);
    }

    public void bindHolder(@NonNull VipPieceHolder holder, int position) {
        if (null != items && items.size() > 0) {
            // Position indexes the list directly, since getItemCount equals its size.
            LibFragMainOne.DataBean.NewHomeworkBean item = items.get(position);

            String cover = item.getCover_url();
            // Loads the cover with only the top corners rounded, passing spacing, coverHeight and
            // a placeholder drawable.
            ImageLoadUtils.loadCroppedRounded(context, holder.icon, cover,
                    spacing, RoundedCornersTransformation.CornerType.TOP, coverHeight,
                    R.drawable.zhanwei_juxing);

            String content = item.getTitle();
            holder.text.setText(content);

            // A new listener on each bind reports the entry currently shown; listener is read at
            // click time, so it may be set later.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onItemClick(item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return null == items ? 0 : items.size();
    }

    public void setItems(List<LibFragMainOne.DataBean.NewHomeworkBean> items) {
        this.items = items;

        notifyDataSetChanged();
    }

    class VipPieceHolder extends RecyclerView.ViewHolder {
        LinearLayout root;
        private ImageView icon;
        private TextView text;

        public VipPieceHolder(View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.ll_root);
            icon = itemView.findViewById(R.id.iv_icon);
            text = itemView.findViewById(R.id.tv_text);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Separate from the OnItemClickListener used by NewHomeworkAdapter: it receives the clicked
     * bean itself, not strings taken from it.
     */
    public interface OnItemClickListener {
        void onItemClick(LibFragMainOne.DataBean.NewHomeworkBean item);
    }
}
