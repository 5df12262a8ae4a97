/*
 * Builds a list of exactly three comment rows from its own item layout and attaches only a
 * long-click handler to each row. The handler reports the row view and the position captured at
 * bind time to the OnCommentListLongClickListener set through setLongClickListener. The holder
 * finds the avatar, info block and text views, but the adapter never fills them.
 */
package com.talvalio.homework.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalio.R;

/**
 * Descripton:点评列表的adapter
 */

public class CompleteHwCommentListAdapter extends RecyclerView.Adapter<CompleteHwCommentListAdapter.CommentListViewHolder> {

    private Context context;

    private OnCommentListLongClickListener longClickListener;

    public CompleteHwCommentListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public CommentListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new CommentListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_complete_hw_comment_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentListViewHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(final CommentListViewHolder holder, final int position) {
        // Replaced on every bind, so a recycled holder reports its newest position and not the one
        // it had before.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With a listener the press is consumed by returning true; without one, false lets
                // the view fall back to its default long-press behaviour.
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(holder.itemView, position);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Fixed at three rows whatever data exists.
        return 3;
    }

    public void setLongClickListener(OnCommentListLongClickListener listener) {
        this.longClickListener = listener;
    }

    //item的长按监听
    public interface OnCommentListLongClickListener {
        /**
         * Gets the full row view and its position, as captured when the row was bound.
         */
        void onItemLongClick(View v, int pos);
    }

    class CommentListViewHolder extends RecyclerView.ViewHolder {

        private TextView userName, commentTime, commentContent;

        private ImageView avatar;

        private LinearLayout infoLayout;

        /**
         * The lookups run once when the holder is created; the found views stay unchanged by this
         * adapter.
         */
        public CommentListViewHolder(View itemView) {
            super(itemView);

            avatar = (ImageView) itemView.findViewById(R.id.iv_user_icon);
            infoLayout = (LinearLayout) itemView.findViewById(R.id.ll_comment_info);
            userName = (TextView) itemView.findViewById(R.id.tv_user_name);
            commentTime = (TextView) itemView.findViewById(R.id.tv_comment_time);
            commentContent = (TextView) itemView.findViewById(R.id.tv_comment_content);

        }
    }
}
