/*
 * Shows a single fixed row inflated from the member privilege layout. getItemCount always returns
 * 1 and binding sets nothing, so the row displays whatever the layout itself contains.
 */
package com.talvalio.mine.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talvalio.R;

/**
 * 会员专属特权Adapter
 */
public class MemberPrivilegeAdapter extends RecyclerView.Adapter {

    private Context context;

    public MemberPrivilegeAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    public PrivilegeViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PrivilegeViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_member_pri, parent, false));
    }

    /**
     * Empty on purpose or not, the row is left exactly as inflated; iconView is never given an
     * image here.
     */
    public void bindViewHolder(@NonNull PrivilegeViewHolder holder, int position) {
    }

    class PrivilegeViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;

        public PrivilegeViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_img);
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at one row, independent of any data.
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((PrivilegeViewHolder) holder, position);
    }
}
