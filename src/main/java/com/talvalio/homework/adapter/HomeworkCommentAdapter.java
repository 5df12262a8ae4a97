/*
 * Shows a short preview of homework comments: up to three comment rows followed by one extra row
 * that either says there are no comments or offers to see more. Each row's layout holds both a
 * content block and the more text, and bindHolder shows one and hides the other depending on the
 * position. Praise taps and more-row taps go to the OnCommentActionListener. When the caller gets
 * a praise result, it passes it to updateSupport, which edits the matching comment bean in place
 * and redraws that row.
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

import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talvalio.R;
import com.melvolor.models.LibHWCommentPraiseOrNo;
import com.melvolor.models.LibHomeWorkComment;

import java.util.List;

/**
 * Descripton:作品点评
 */
public class HomeworkCommentAdapter extends RecyclerView.Adapter<HomeworkCommentAdapter.CommentItemViewHolder> {

    private Context context;

    /**
     * Null until setComments is called; getItemCount treats null as a single no-comment row.
     */
    private List<LibHomeWorkComment.DataBean> comments;

    /**
     * Package-private and may be null, so every click checks it before calling.
     */
    OnCommentActionListener listener;

    public HomeworkCommentAdapter(Context context) {
        this.context = context;
    }

    public void setComments(List<LibHomeWorkComment.DataBean> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CommentItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CommentItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_weekstard_data_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentItemViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    private void bindHolder(CommentItemViewHolder commentItemViewHolder, int position) {
        // Reached for a null or empty list, where getItemCount is 1, so the only row shows the
        // no-comment message.
        if (comments == null || comments.size() <= 0) {
            commentItemViewHolder.contentLayout.setVisibility(View.GONE);
            commentItemViewHolder.moreText.setVisibility(View.VISIBLE);
            String noComment = context.getString(R.string.basetxt_no_comomment3532);
            commentItemViewHolder.moreText.setText(noComment);
        } else {
            // The last row is always the see-more row. With 5 comments getItemCount is 4, so
            // positions 0 to 2 show comments and position 3 shows the link.
            if (position == getItemCount() - 1) {
                commentItemViewHolder.moreText.setVisibility(View.VISIBLE);
                commentItemViewHolder.contentLayout.setVisibility(View.GONE);
                commentItemViewHolder.moreText.setText(context.getString(R.string.basetxt_see_momments1718));
            } else {
                commentItemViewHolder.moreText.setVisibility(View.GONE);
                commentItemViewHolder.contentLayout.setVisibility(View.VISIBLE);
                // Positions before the last map straight to list indexes, so position 2 shows
                // comments.get(2).
                final LibHomeWorkComment.DataBean comment = comments.get(position);
                if (comment != null) {
                    String name = comment.getUser_name();
                    String iconUrl = comment.getHead_image();
                    String time = comment.getTime();
                    String content = comment.getContent();
                    ImageLoadUtils.loadCircleImage(context, commentItemViewHolder.avatar,
                            iconUrl, commentItemViewHolder.avatar.getWidth(), 0);
                    commentItemViewHolder.contentText.setText(content);
                    commentItemViewHolder.userName.setText(name);
                    commentItemViewHolder.timeText.setText(time);
                    int isSupport = comment.getIs_support();
                    // An is_support value of 1 selects the praise button; any other value leaves
                    // it unselected.
                    commentItemViewHolder.praiseButton.setSelected(isSupport == 1);
                    int praiseCount = comment.getSupport_number();
                    String praiseString = String.valueOf(praiseCount);
                    commentItemViewHolder.praiseCount.setText(praiseString);

                    commentItemViewHolder.praiseButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onPraiseClick(comment);
                            }
                        }
                    });

                }
            }
        }

        // Set on every row, including comment rows where the text is hidden, so both the
        // no-comment text and the see-more text trigger onViewMoreClick.
        commentItemViewHolder.moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onViewMoreClick();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Caps the visible comments at three and adds one row: 2 comments give 3 rows, and 3 or
        // more give 4.
        if (comments != null) {
            if (comments.size() >= 3) {
                //最后一项用于显示查看更多
                return 1 + 3;
            } else {
                //最后一项用于显示查看更多
                return 1 + comments.size();
            }
        } else {
            return 1;
        }
    }

    /**
     * Scans the whole list, not just the rows shown, for comments whose id equals comments_id; if
     * several match, the index of the last match is the one redrawn.
     */
    public void updateSupport(LibHWCommentPraiseOrNo.DataBean data) {
        if (data != null && comments != null && comments.size() > 0) {
            int size = comments.size();
            int commentId = data.getComments_id();
            String type = data.getType();
            int index = -1;
            for (int i = 0; i < size; i++) {
                LibHomeWorkComment.DataBean comment = comments.get(i);
                if (comment.getId() == commentId) {
                    int supportCount = comment.getSupport_number();
                    // The type "add" sets is_support to 1 and raises the count by one, so 7
                    // becomes 8. The type "del" sets it to 0 and lowers the count by one. Any
                    // other type changes nothing but still marks the row for a redraw.
                    if (ClickUtil.isEqual("add", type)) {
                        comment.setIs_support(1);
                        comment.setSupport_number(++supportCount);
                    } else if (ClickUtil.isEqual("del", type)) {
                        comment.setIs_support(0);
                        comment.setSupport_number(--supportCount);
                    }
                    index = i;
                }
            }

            if (index != -1) {
                // The list index equals the adapter position because comment rows start at
                // position 0.
                notifyItemChanged(index);
            }

        }

    }

    public void setListener(OnCommentActionListener listener) {
        this.listener = listener;
    }

    //点评的动作
    public interface OnCommentActionListener {

        /**
         * Called when the no-comment row or the see-more row is tapped.
         */
        void onViewMoreClick();

        /**
         * Receives the bean of the row whose praise button was tapped; the adapter itself does not
         * change the bean here.
         */
        void onPraiseClick(LibHomeWorkComment.DataBean data);
    }

    class CommentItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatar, praiseButton;

        private TextView userName, timeText, praiseCount, moreText, contentText;

        private LinearLayout contentLayout;

        public CommentItemViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_user_icon);
            userName = (TextView) itemView.findViewById(R.id.tv_user_name);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            praiseCount = (TextView) itemView.findViewById(R.id.tv_zan_num);
            praiseButton = (ImageView) itemView.findViewById(R.id.iv_zan);
            contentText = (TextView) itemView.findViewById(R.id.tv_cmt_c);
            moreText = (TextView) itemView.findViewById(R.id.tv_cmt_more);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_content);
        }
    }
}
