package com.talvalio.conversation.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.TimeUtils;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.dorlelor.views.view_common.SwipeMenuLayout;
import com.talvalio.R;
import com.melvolor.models.CustomerConversationList;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Lists conversations, showing avatar, name, last-message time, a preview and an unread marker.
 */
public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ConversationViewHolder> {

    private Context context;
    private List<CustomerConversationList.DataBean> conversations;
    private ConversationClickListener listener;
    private int cornerRadius;
    private int avatarSize;

    public interface ConversationClickListener {
        void onConversationClick(CustomerConversationList.DataBean conversation, int position);

    }

    public ConversationAdapter(Context context) {
        this.context = context;
        // Conversation avatars use a 2 dp corner, smaller than the 4 dp used in chat bubbles.
        cornerRadius = DensityUtils.dp2px(context, 2.0F);
        avatarSize = DensityUtils.dp2px(context, 43.0F);
    }

    @NonNull
    @Override
    public ConversationViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ConversationViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.adp_item_conversation_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ConversationViewHolder viewHolder, final int i) {
        if (conversations == null || conversations.size() <= 0) return;
        final CustomerConversationList.DataBean item = conversations.get(i);

        String messageIcon = item.getHead_image();
        if (!TextUtils.isEmpty(messageIcon))
            ImageLoadUtils.loadRoundedImage(context, viewHolder.userIcon,
                    messageIcon, cornerRadius, RoundedCornersTransformation.CornerType.ALL,
                    viewHolder.userIcon.getWidth(), R.drawable.zhanwei_fang);

        String userName = item.getUser_name();
        // Empty or null values are set as "" rather than skipped, so a recycled holder does not
        // show another row's text.
        userName = TextUtils.isEmpty(userName) ? "" : userName;
        viewHolder.userName.setText(userName);
        String messageTime = item.getCreated_at();
        messageTime = !TextUtils.isEmpty(messageTime) ? TimeUtils.formatConversationTime(ClickUtil.toTimestamp(messageTime)) : "";
        viewHolder.messageDate.setText(messageTime);
        String message = item.getContent();
        message = TextUtils.isEmpty(message) ? "" : message;
        String messageType = item.getContent_type();
        // Image messages show a bracketed picture label instead of their content, which holds an
        // image location.
        if (ClickUtil.isEqual("1", messageType)) {
            message = "[" + context.getString(R.string.picture) + "]";
            viewHolder.lastMessage.setText(message);
        } else {
            viewHolder.lastMessage.setText(message);
        }
        // On the server side the unread marker is shown only when answer_id is 0 and is_read is
        // not 1. On the other side it shows whenever is_read is not 1.
        if (UserManager.getInstance().isServer()) {
            if (item.getAnswer_id() == 0) {
                int hasRead = item.getIs_read();
                viewHolder.readTag.setVisibility(hasRead == 1 ? View.GONE : View.VISIBLE);
            } else {
                viewHolder.readTag.setVisibility(View.GONE);
            }
        } else {
            int hasRead = item.getIs_read();
            viewHolder.readTag.setVisibility(hasRead == 1 ? View.GONE : View.VISIBLE);

        }

        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // i is the position at bind time.
                    listener.onConversationClick(item, i);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return conversations == null ? 0 : conversations.size();
    }

    public void setData(List<CustomerConversationList.DataBean> conversations) {
        this.conversations = conversations;
        notifyDataSetChanged();
    }

    /**
     * Does nothing before setData has supplied a list, or when the incoming list is null or empty.
     * Items are appended into the list given to setData, so the caller's list grows too.
     */
    public void appendData(List<CustomerConversationList.DataBean> conversations) {
        if (this.conversations != null && conversations != null && conversations.size() > 0) {
            this.conversations.addAll(conversations);
            notifyDataSetChanged();
        }
    }

    public void setConversationClickListener(ConversationClickListener listener) {
        this.listener = listener;
    }


    class ConversationViewHolder extends RecyclerView.ViewHolder {
        SwipeMenuLayout swipeLayout;
        Button deleteButton;
        private ImageView userIcon;
        private LinearLayout contentLayout;
        private ImageView readTag;
        private TextView userName;
        private TextView messageDate;
        private TextView lastMessage;

        public ConversationViewHolder(View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.sml_root);
            contentLayout = itemView.findViewById(R.id.ll_content);
            userIcon = itemView.findViewById(R.id.iv_user_icon);
            readTag = itemView.findViewById(R.id.iv_read_tag);

            userName = itemView.findViewById(R.id.tv_user_name);
            messageDate = itemView.findViewById(R.id.tv_message_date);
            lastMessage = itemView.findViewById(R.id.tv_last_message);
            deleteButton = itemView.findViewById(R.id.btn_del);
        }
    }
}
