/*
 * Lists comment rows for a completed homework with a fixed count of two. Each row inflates the
 * comment item layout, and its holder looks up the avatar, info and text views, but binding only
 * attaches a long-click handler. That handler passes the row view and its bind-time position to
 * the listener given to setLongClickListener.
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

public class CompleteHwCommentAdapter extends RecyclerView.Adapter<CompleteHwCommentAdapter.CommentViewHolder> {

    private Context context;

    private OnCommentLongClickListener longClickListener;

    public CompleteHwCommentAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_complete_hw_comment, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(final CommentViewHolder holder, final int position) {
        // Set again on each bind, so the handler reports the position this holder was last bound
        // to.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press; with no listener set it returns false,
                // so the view's default long-click handling can still run.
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
        // The row count is constant and does not depend on any data.
        return 2;
    }

    public void setLongClickListener(OnCommentLongClickListener listener) {
        this.longClickListener = listener;
    }

    //item的长按监听
    public interface OnCommentLongClickListener {
        /**
         * Receives the whole row view rather than a single child view, together with the row
         * position.
         */
        void onItemLongClick(View v, int pos);
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {

        private TextView userName, commentTime, commentContent;

        private ImageView avatar;

        private LinearLayout infoLayout;

        /**
         * Views are looked up once per holder, and nothing in this adapter writes to them.
         */
        public CommentViewHolder(View itemView) {
            super(itemView);

            avatar = (ImageView) itemView.findViewById(R.id.iv_user_icon);
            infoLayout = (LinearLayout) itemView.findViewById(R.id.ll_comment_info);
            userName = (TextView) itemView.findViewById(R.id.tv_user_name);
            commentTime = (TextView) itemView.findViewById(R.id.tv_comment_time);
            commentContent = (TextView) itemView.findViewById(R.id.tv_comment_content);

        }
    }
}
