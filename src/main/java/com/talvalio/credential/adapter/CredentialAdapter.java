/*
 * Feeds the credential list a fixed count of 15 rows, each built in code by CredentialViewHolder,
 * and forwards any row tap to one listener without its position.
 */
package com.talvalio.credential.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorlelor.utils.common.ScreenUtils;
import com.talvalio.credential.viewholder.CredentialViewHolder;

/**
 * 描述:奖励列表适配器
 */

public class CredentialAdapter extends RecyclerView.Adapter {
    private Context context;
    private CredentialAdapter.OnItemClickListener itemClickListener;
    private int screenWidth;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createHolder.
        bindHolder((CredentialViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CredentialAdapter(Context context) {
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    @NonNull
    public CredentialViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // The row root is a bare LinearLayout; the holder sets its size, background and children.
        LinearLayout baseLayout = new LinearLayout(context);
        CredentialViewHolder viewHolder = new CredentialViewHolder(context, baseLayout);
        return viewHolder;
    }

    public void bindHolder(@NonNull CredentialViewHolder viewHolder, int position) {
        // A new listener is attached on each bind; with no item listener set, taps do nothing.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick();
                }
            }
        });
    }

    public void setItemClickListener(CredentialAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // Row count is fixed and does not depend on any data.
        return 15;
    }

    //条目点击接口
    public interface OnItemClickListener {
        /**
         * Called with no arguments, so the receiver cannot tell which row was tapped.
         */
        void onItemClick();
    }
}
