/*
 * Shows one tag per video resource, with a spacer before the first tag and after the last, and
 * tracks the chosen tag through the isSelect flag on each resource bean. setResources supplies the
 * list. Tapping a tag first reports its position and video URL to OnPlayTagClickListener and then
 * calls selectPosition, which callers may also use directly. The selection lives in the beans, so
 * it survives rebinding and is shared with whoever else holds that list.
 */
package com.talvalio.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalio.R;
import com.melvolor.models.LibVideoCourseResource;

import java.util.List;

public class CoursePlayTagAdapter extends RecyclerView.Adapter<CoursePlayTagAdapter.PlayTagViewHolder> {
    private Context context;
    private List<LibVideoCourseResource.DataBean.ResUrlBean> resUrls;

    public CoursePlayTagAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public PlayTagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_course_playtag, parent, false);
        return new PlayTagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlayTagViewHolder holder, int i) {
        // Only position 0 gets the leading spacer and only the last position gets the trailing
        // one; with three tags, 0 shows left, 2 shows right and 1 shows neither. With a single tag
        // the first branch wins, so only the left spacer appears.
        if (i == 0) {
            holder.leftView.setVisibility(View.VISIBLE);
            holder.rightView.setVisibility(View.GONE);
        } else if (i == getItemCount() - 1) {
            holder.leftView.setVisibility(View.GONE);
            holder.rightView.setVisibility(View.VISIBLE);
        } else {
            holder.leftView.setVisibility(View.GONE);
            holder.rightView.setVisibility(View.GONE);
        }
        // Spacer visibility is set even when the list is empty, but bindItem then skips the tag
        // content.
        bindItem(holder, i);
    }

    private void bindItem(PlayTagViewHolder holder, final int position) {
        if (resUrls != null && resUrls.size() > 0) {
            final LibVideoCourseResource.DataBean.ResUrlBean resUrl = resUrls.get(position);
            // The bean's flag is pushed into the view's selected state on every bind, since a
            // recycled view would otherwise keep the state of its previous tag.
            holder.tagText.setSelected(resUrl.isSelect());
            String tagName = resUrl.getName();
            if (TextUtils.isEmpty(tagName)) {
                tagName = "";
            }
            holder.tagText.setText(tagName);
            holder.tagText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener runs before selectPosition, so during the callback the beans
                    // still hold the previous selection.
                    if (listener != null) {
                        listener.onPlayTagClick(position, resUrl.getVideo_url());
                    }
                    selectPosition(position);
                }
            });
        }
    }

    /**
     * 刷新选中item
     *
     * @param p
     */
    public void selectPosition(int p) {
        // Sets the flag only at index p and clears it everywhere else; a p outside the list clears
        // every tag. Null or empty lists are ignored, otherwise every row is redrawn.
        if (resUrls != null && resUrls.size() > 0) {
            for (int i = 0; i < resUrls.size(); i++) {
                LibVideoCourseResource.DataBean.ResUrlBean resUrl = resUrls.get(i);
                if (i == p) {
                    resUrl.setSelect(true);
                } else {
                    resUrl.setSelect(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (resUrls != null) {
            count = resUrls.size();
        }
        return count;
    }

    class PlayTagViewHolder extends RecyclerView.ViewHolder {
        private View leftView;
        private TextView tagText;
        private View rightView;

        public PlayTagViewHolder(View itemView) {
            super(itemView);
            leftView = itemView.findViewById(R.id.v_left);
            tagText = itemView.findViewById(R.id.tv_playtag);
            rightView = itemView.findViewById(R.id.v_right);
        }
    }

    /**
     * Keeps the given list, whose beans selectPosition later updates in place.
     */
    public void setResources(List<LibVideoCourseResource.DataBean.ResUrlBean> resUrls) {
        this.resUrls = resUrls;
        notifyDataSetChanged();
    }

    /********************** OnPlayTagClickListener **********************/
    private OnPlayTagClickListener listener;

    public interface OnPlayTagClickListener {
        void onPlayTagClick(int position, String videoUrl);
    }

    public void setOnPlayTagClickListener(OnPlayTagClickListener listener) {
        this.listener = listener;
    }
    /********************** OnPlayTagClickListener **********************/
}
