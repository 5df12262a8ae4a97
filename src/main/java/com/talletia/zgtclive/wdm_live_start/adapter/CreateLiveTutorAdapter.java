/*
 * Shows a row of at most three tutor avatars. The owner passes the list to setTutors, which
 * rebinds every row, and registers one OnAddClickListener. onCreateViewHolder inflates a row
 * holding a single image view. onBindViewHolder loads the tutor's head image into that view as a
 * circle, with a round placeholder, and forwards a tap on any row to the listener.
 */
package com.talletia.zgtclive.wdm_live_start.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.models.MyTutorList;

import java.util.List;

public class CreateLiveTutorAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MyTutorList.DataBean> tutors;
    private OnAddClickListener addListener;

    public CreateLiveTutorAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public AvatarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AvatarViewHolder(LayoutInflater.from(context).inflate(R.layout.item_create_live_tutor, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // When the list is null or empty, getItemCount already returns 0, so no row reaches this
        // bind.
        if (tutors != null && tutors.size() > 0) {
            String iconUrl = tutors.get(position).getHead_image();
            ImageLoadUtils.loadCircleImage(context, ((AvatarViewHolder) holder).avatar, iconUrl, ((AvatarViewHolder) holder).avatar.getWidth(), R.drawable.zhanwei_yuan);
            // Every row calls the same callback with no position or tutor, so the owner learns
            // only that the strip was tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addListener != null) {
                        addListener.onAddClick();
                    }
                }
            });
        }
    }


    // 最多显示 3 个
    @Override
    public int getItemCount() {
        // Caps the count at three: a list of five tutors gives 3, a list of two gives 2, and a
        // null or empty list gives 0. Positions past index 2 are therefore never bound.
        return (tutors != null && tutors.size() > 0) ? ((tutors.size() < 3) ? tutors.size() : 3) : 0;
    }

    class AvatarViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;

        public AvatarViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_icon);
        }
    }

    public void setTutors(List<MyTutorList.DataBean> tutors) {
        this.tutors = tutors;
        notifyDataSetChanged();
    }

    public void setAddListener(OnAddClickListener listener) {
        this.addListener = listener;
    }

    public interface OnAddClickListener {
        void onAddClick();
    }
}
