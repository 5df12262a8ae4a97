/*
 * Shows a list of NewHomeworkBean entries as rounded cover images whose sizes all come from the
 * screen width. The constructor works out every width, margin and radius once, and each new holder
 * applies the spacer and margin sizes to its views. Binding picks the image width from the list
 * length and shows or hides the edge spacers by position. Nothing is shown until setBeans supplies
 * a list, and setListener receives the tapped bean.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talvalio.R;
import com.dorlelor.cm.models.LibFragMainOne;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * The pixel sizes below are plain fields read by the inner holder class, so they must be set
 * before any holder exists; the constructor guarantees this.
 */
public class BannerAdAdapter extends RecyclerView.Adapter<BannerAdAdapter.BannerViewHolder> {
    private Context context;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> beans;
    private OnItemClickListener listener;
    private int singleWidth;
    private int multiWidth;
    private int itemPadding;
    private int edgeMargin;
    private int innerMargin;
    private int cornerRadius;

    public BannerAdAdapter(Context context) {
        this.context = context;
        // Worked example with screenWidth 1080: singleWidth = (int)(1080 * 0.94667) = 1022,
        // multiWidth = 979, offset = (1080 - 1022) / 2 = 29, edgeMargin = (int)(29 * 0.75) = 21,
        // innerMargin = 8.
        final int screenWidth = AppState.screenWidth;
        singleWidth = (int) (screenWidth * 0.94667d);
        multiWidth = (int) (screenWidth * 0.90667d);
        final int offset = (screenWidth - singleWidth) / 2;
        edgeMargin = (int) (offset * 0.75);
        // edgeMargin + innerMargin equals offset, so a lone item's spacer, margin, image, margin
        // and spacer add up to about the screen width.
        innerMargin = offset - edgeMargin;
        cornerRadius = DensityUtils.dp2px(context, 4f);
        itemPadding = DensityUtils.dp2px(context, 10f);
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BannerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_adp_ntfa_tfad, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        // Returns without binding while there is no data, even though getItemCount already reports
        // zero in that case.
        if (beans == null || beans.size() <= 0) {
            return;
        }
        final int itemWidth;
        int itemHeight;
        // A single entry uses the wider size with both spacers shown. With several entries, only
        // the first keeps its left spacer and only the last keeps its right one. Because every
        // branch sets both visibilities, a recycled holder never keeps a stale state.
        if (beans.size() <= 1) {
            itemWidth = singleWidth;
            holder.leftView.setVisibility(View.VISIBLE);
            holder.rightView.setVisibility(View.VISIBLE);
        } else {
            itemWidth = multiWidth;
            if (position == 0) {
                holder.leftView.setVisibility(View.VISIBLE);
                holder.rightView.setVisibility(View.GONE);
            } else if (position == beans.size() - 1) {
                holder.rightView.setVisibility(View.VISIBLE);
                holder.leftView.setVisibility(View.GONE);
            } else {
                holder.rightView.setVisibility(View.GONE);
                holder.leftView.setVisibility(View.GONE);
            }
        }

        // The height follows the chosen width, for example 1022 * 0.317647 gives 324 and 979 gives
        // 310.
        itemHeight = (int) (itemWidth * 0.317647);
        ClickUtil.setViewSize(holder.imageView, itemWidth, itemHeight);

        final LibFragMainOne.DataBean.NewHomeworkBean bean = beans.get(position);
        if (bean == null) return;
        String coverUrl = bean.getCover_url();
        ImageLoadUtils.loadCroppedRounded(context, holder.imageView, coverUrl, cornerRadius, RoundedCornersTransformation.CornerType.ALL, itemWidth, R.drawable.zhanwei_juxing);

        // The bean is captured at bind time, and the listener is read only when the tap happens,
        // so a listener set after binding still receives clicks.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    /**
     * Stores the given list reference and rebinds every item, which also re-decides the spacer
     * layout for the new length.
     */
    public void setBeans(List<LibFragMainOne.DataBean.NewHomeworkBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }


    class BannerViewHolder extends RecyclerView.ViewHolder {
        private View leftView;
        private View rightView;
        private ImageView imageView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            leftView = itemView.findViewById(R.id.v_tfad_left);
            imageView = itemView.findViewById(R.id.iv_tfad_icon);
            rightView = itemView.findViewById(R.id.v_tfad_right);

            // The spacers are edgeMargin wide and itemPadding tall, and the image has innerMargin
            // at the sides and itemPadding above and below.
            ClickUtil.setViewSize(leftView, edgeMargin, itemPadding);
            ClickUtil.setViewSize(rightView, edgeMargin, itemPadding);
            ClickUtil.setMargins(imageView, innerMargin, itemPadding, innerMargin, itemPadding);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(LibFragMainOne.DataBean.NewHomeworkBean bean);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
