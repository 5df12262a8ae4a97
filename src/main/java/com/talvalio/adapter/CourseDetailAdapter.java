/*
 * Shows a numbered list of course entries, each with its name and a video count, and highlights
 * the entries whose isSelect flag is set. The caller supplies the list with setItems, marks the
 * current entry by id with selectItem, and hears about taps through OnItemClickListener. A tap
 * only reports the position and id, so the highlight changes only when the caller then calls
 * selectItem. Selection is stored on the list's own beans, and both binding and selectItem read
 * and write those flags.
 */
package com.talvalio.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalio.R;
import com.melvolor.models.LibVideoCourseDetail;

import java.util.List;

public class CourseDetailAdapter extends RecyclerView.Adapter<CourseDetailAdapter.ItemViewHolder> {
    private Context context;
    private List<LibVideoCourseDetail.DataBean.ItemsBean> items;

    public CourseDetailAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_course_detail_c, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int i) {
        // Nothing is bound when the list is null or empty; getItemCount returns 0 in that case, so
        // rows are not requested anyway.
        if (items != null && items.size() > 0) {
            final LibVideoCourseDetail.DataBean.ItemsBean item = items.get(i);
            // Numbers are shown from 1, so position 0 displays "1" and position 4 displays "5".
            holder.positionText.setText(String.valueOf(i + 1));
            String name = item.getName();
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            holder.nameText.setText(name);
            // A negative count is clamped, so a count of -2 is shown as 0.
            int videoCount = item.getVideo_count();
            if (videoCount < 0) {
                videoCount = 0;
            }
            // With a count of 5 the text is the basetxt_common63 string, a space, "5", a space,
            // then the video_num string.
            String countText = context.getString(R.string.basetxt_common63) + " "
                    + String.valueOf(videoCount) + " " + context.getString(R.string.video_num);
            holder.countText.setText(countText);
            // Colours are set in both branches because holders are recycled and would otherwise
            // keep the colours of the row they showed before. Selected rows use one colour for all
            // three texts, while other rows use one shade for position and name and another for
            // the count.
            if (item.isSelect()) {
                holder.positionText.setTextColor(0xffe5675c);
                holder.nameText.setTextColor(0xffe5675c);
                holder.countText.setTextColor(0xffe5675c);
            } else {
                holder.positionText.setTextColor(0xff4a4a4a);
                holder.nameText.setTextColor(0xff4a4a4a);
                holder.countText.setTextColor(0xff9b9b9b);
            }
            // The click passes the position captured at bind time and the item's id; it does not
            // change any selection flag itself.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(i, item.getId());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (items != null) {
            count = items.size();
        }
        return count;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView positionText;
        private TextView nameText;
        private TextView countText;
        private ImageView tbdIcon;
        private ImageView finishIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            positionText = itemView.findViewById(R.id.tv_p);
            nameText = itemView.findViewById(R.id.tv_title);
            countText = itemView.findViewById(R.id.tv_num);
            tbdIcon = itemView.findViewById(R.id.iv_tbd);
            finishIcon = itemView.findViewById(R.id.iv_finish);
        }
    }

    /**
     * Stores the list reference, so later selectItem calls flip flags on the caller's beans; every
     * row is redrawn.
     */
    public void setItems(List<LibVideoCourseDetail.DataBean.ItemsBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Sets the flag on every item whose id equals id and clears it on the rest, so duplicate ids
     * are all highlighted and an unknown id leaves none highlighted. Null or empty lists are
     * ignored without a redraw.
     */
    public void selectItem(int id) {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                LibVideoCourseDetail.DataBean.ItemsBean item = items.get(i);
                if (id == item.getId()) {
                    item.setSelect(true);
                } else {
                    item.setSelect(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    /********************** OnItemClickListener **********************/
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int i, int id);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    /********************** OnItemClickListener **********************/
}
