/*
 * Shows article comments in a RecyclerView whose rows are built in code: a name line, the content,
 * and a row holding a like toggle and a reply label. Data lives in an internal list that setData
 * replaces and addData extends. A comment counts as liked from its is_good flag or from the ids
 * passed to setCommentLiked. Taps on like or reply are forwarded, with the row's bean, to the
 * CommentItemListener.
 */
package com.talvalio.column.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvolor.models.LibColumnCommentList;
import com.talvalio.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 专栏文章评论列表：评论人、评论内容、点赞和回复。
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    private final Context context;
    /**
     * The caller's list objects are not kept: addAll copies their elements in, so later changes to
     * a caller's list do not show until setData or addData is called again.
     */
    private final List<LibColumnCommentList.DataBean> data = new ArrayList<>();
    /**
     * Ids of comments liked in this session, on top of the is_good flag from the server.
     */
    private final Set<String> likedIds = new HashSet<>();
    private CommentItemListener listener;

    public interface CommentItemListener {
        void onLikeClick(LibColumnCommentList.DataBean bean);

        void onReplyClick(LibColumnCommentList.DataBean bean);
    }

    public CommentAdapter(Context context) {
        this.context = context;
    }

    public void setCommentItemListener(CommentItemListener listener) {
        this.listener = listener;
    }

    public void setData(List<LibColumnCommentList.DataBean> list) {
        data.clear();
        // A new data set clears the session likes, so only the server's is_good flags and likes
        // made after this call count.
        likedIds.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appending keeps likedIds, so likes made on earlier pages still show after a load-more. A
     * null list adds nothing but still triggers a redraw.
     */
    public void addData(List<LibColumnCommentList.DataBean> list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 点赞成功后标记该评论为已赞
     */
    public void setCommentLiked(String commentId) {
        likedIds.add(commentId);
        notifyDataSetChanged();
    }

    private boolean isLiked(LibColumnCommentList.DataBean bean) {
        // The set stores ids as strings, so the bean id goes through String.valueOf before the
        // lookup: setCommentLiked("15") matches a bean whose id is 15.
        return bean.getIs_good() == 1 || likedIds.contains(String.valueOf(bean.getId()));
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Views are built in code and handed straight to the holder, so binding uses the stored
        // references instead of looking views up.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(15);
        row.setPadding(pad, dp(12), pad, dp(12));
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView nameText = new TextView(context);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        nameText.setTextColor(0xFF868FBF);
        row.addView(nameText);
        TextView contentText = new TextView(context);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        contentText.setTextColor(0xFF333333);
        contentText.setPadding(0, dp(6), 0, dp(6));
        row.addView(contentText);
        LinearLayout actions = new LinearLayout(context);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        TextView likeText = new TextView(context);
        likeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        likeText.setPadding(0, 0, dp(20), 0);
        actions.addView(likeText);
        TextView replyText = new TextView(context);
        replyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        replyText.setTextColor(0xFF868FBF);
        // The reply label never changes, so it is set once here rather than on every bind.
        replyText.setText(R.string.basetxt_comment76);
        actions.addView(replyText);
        row.addView(actions);
        return new CommentViewHolder(row, nameText, contentText, likeText, replyText);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        final LibColumnCommentList.DataBean bean = data.get(position);
        holder.nameText.setText(bean.getUser_name());
        holder.contentText.setText(bean.getContent());
        boolean liked = isLiked(bean);
        holder.likeText.setText(liked ? "\u2665" : "\u2661");
        holder.likeText.setTextColor(liked ? 0xFFE5534B : 0xFF999999);
        // New listeners are set on every bind and capture this row's bean, replacing those from
        // the holder's previous item, so a recycled row reports the comment it now shows. The
        // listener field is read at click time.
        holder.likeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLikeClick(bean);
                }
            }
        });
        holder.replyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReplyClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private int dp(float value) {
        // Converts dp to pixels and truncates: 15 dp at density 1.5 gives 22.5, stored as 22.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView contentText;
        final TextView likeText;
        final TextView replyText;

        CommentViewHolder(View itemView, TextView nameText, TextView contentText, TextView likeText, TextView replyText) {
            super(itemView);
            this.nameText = nameText;
            this.contentText = contentText;
            this.likeText = likeText;
            this.replyText = replyText;
        }
    }
}
