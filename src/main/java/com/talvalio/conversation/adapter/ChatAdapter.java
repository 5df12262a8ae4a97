/*
 * A RecyclerView adapter that draws a chat conversation. Each row has one layout holding a time
 * label, a left panel for the other party and a right panel for the current side. Binding shows
 * one of the two panels, loads the avatar, and shows either text or an image. It then wires clicks
 * to an optional listener. The list comes from setData or grows through addMessage, and
 * updateSendStatus later finds an outgoing message by its updated_at string, marks it sent or
 * failed, copies the server's fields into it and redraws that one row.
 */
package com.talvalio.conversation.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.common.TimeUtils;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talvalio.R;
import com.melvolor.models.ChatDetailList;
import com.melvolor.models.SendChatMsg;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {

    /**
     * Smallest difference between toTimestamp values of two neighbouring messages that still hides
     * the time label; the unit is whatever ClickUtil.toTimestamp returns.
     */
    private final int timeGap = 600;

    /**
     * Callbacks fire from both the left and right bubble layouts; only the long-press callback
     * receives the adapter position captured at bind time.
     */
    public interface ChatItemListener {
        void onItemClick(View view, ChatDetailList.DataBean message);

        void onItemLongClick(View view, int position, ChatDetailList.DataBean message);
    }

    /**
     * Holds views for both sides at once, since every row inflates the same layout and bindMessage
     * toggles which panel is visible.
     */
    public class ChatViewHolder extends RecyclerView.ViewHolder {
        private TextView sysText;

        private LinearLayout leftPanel;
        private ImageView leftAvatar;
        TextView leftUserName;
        private RelativeLayout leftMessageLayout;
        private TextView leftMessageText;
        private ImageView leftMessageImage;

        private LinearLayout rightPanel;
        private RelativeLayout sendStatusLayout;
        private ProgressBar sendingProgress;
        private ImageView sendErrorIcon;
        private RelativeLayout rightMessageLayout;
        private TextView rightMessageText;
        private ImageView rightMessageImage;
        private ImageView rightAvatar;

        public ChatViewHolder(View itemView) {
            super(itemView);
            sysText = itemView.findViewById(R.id.tv_chat_sys);
            leftPanel = itemView.findViewById(R.id.leftPanel);
            leftAvatar = itemView.findViewById(R.id.left_avatar);
            leftUserName = itemView.findViewById(R.id.left_user_name);
            leftMessageLayout = itemView.findViewById(R.id.left_chat_message);
            leftMessageText = itemView.findViewById(R.id.left_message_tv);
            leftMessageImage = itemView.findViewById(R.id.left_message_iv);

            rightPanel = itemView.findViewById(R.id.rightPanel);
            sendStatusLayout = itemView.findViewById(R.id.sendStatus);
            sendingProgress = itemView.findViewById(R.id.pb_sending);
            sendErrorIcon = itemView.findViewById(R.id.sendError);
            rightMessageLayout = itemView.findViewById(R.id.right_chat_message);
            rightMessageText = itemView.findViewById(R.id.right_message_tv);
            rightMessageImage = itemView.findViewById(R.id.right_message_iv);
            rightAvatar = itemView.findViewById(R.id.right_avatar);

            // maxBubbleWidth belongs to the enclosing adapter and is set in its constructor,
            // before any holder can be created.
            leftMessageText.setMaxWidth(maxBubbleWidth);
            rightMessageText.setMaxWidth(maxBubbleWidth);

            // Starts with no status shown, so a holder first used for a received message carries
            // no leftover progress or error icon.
            hideSendStatus();
        }

        /**
         * Matches own-send status 1: progress spinner shown, error icon hidden.
         */
        void showSending() {
            sendStatusLayout.setVisibility(View.VISIBLE);
            sendingProgress.setVisibility(View.VISIBLE);
            sendErrorIcon.setVisibility(View.GONE);
        }

        /**
         * Matches own-send status 2: error icon shown, spinner hidden.
         */
        void showSendError() {
            sendStatusLayout.setVisibility(View.VISIBLE);
            sendingProgress.setVisibility(View.GONE);
            sendErrorIcon.setVisibility(View.VISIBLE);
        }

        /**
         * Matches own-send status 0, and is the holder's initial state.
         */
        void hideSendStatus() {
            sendStatusLayout.setVisibility(View.GONE);
            sendingProgress.setVisibility(View.GONE);
            sendErrorIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Kept by reference from setData, so addMessage and updateSendStatus change the caller's list
     * as well.
     */
    private List<ChatDetailList.DataBean> messages;
    private Context context;
    private int screenWidth;
    private int cornerRadius;
    private int avatarSize;
    private int imageSize;
    private int maxBubbleWidth;
    private int maxImageSize;
    private ChatItemListener listener;

    public ChatAdapter(Context context) {
        this.context = context;

        screenWidth = ScreenUtils.getScreenWidth(context);
        cornerRadius = DensityUtils.dp2px(context, 4.0F);
        avatarSize = DensityUtils.dp2px(context, 43.0F);
        imageSize = DensityUtils.dp2px(context, 80.0F);
        // Text bubbles are capped at 65% of the screen; on a 1080 px wide screen that is 702 px.
        maxBubbleWidth = (int) (screenWidth * 0.65);
        maxImageSize = imageSize * 2;

    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ChatViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.adp_item_chat, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewHolder viewHolder, int i) {
        bindMessage(viewHolder, i);
    }

    private void bindMessage(@NonNull final ChatViewHolder vh, final int pn) {
        // Nothing is bound until data exists.
        if (messages == null || messages.size() <= 0) return;
        // Holders are recycled, so the label is reset first; it stays hidden when the message has
        // no created_at.
        vh.sysText.setVisibility(View.GONE);
        final ChatDetailList.DataBean message = messages.get(pn);

        String msgCreateTime = message.getCreated_at();
        // A label appears only when both this and the previous message have a created_at and their
        // gap exceeds timeGap; row 0 never gets one.
        if (!TextUtils.isEmpty(msgCreateTime)) {
            if (pn > 0) {
                ChatDetailList.DataBean lastMessage = messages.get(pn - 1);
                String lastMsgCreateTime = lastMessage.getCreated_at();
                if (!TextUtils.isEmpty(lastMsgCreateTime)) {
                    // With timeGap 600, a difference of 601 shows the formatted time and a
                    // difference of 600 hides it.
                    if (ClickUtil.toTimestamp(msgCreateTime) - ClickUtil.toTimestamp(lastMsgCreateTime) > timeGap) {
                        vh.sysText.setVisibility(View.VISIBLE);
                        vh.sysText.setText(TimeUtils.formatChatTime(ClickUtil.toTimestamp(msgCreateTime)));
                    } else {
                        vh.sysText.setVisibility(View.GONE);
                    }
                } else {
                    vh.sysText.setVisibility(View.GONE);
                }
            } else {
                vh.sysText.setVisibility(View.GONE);
            }
        }

        String messageType = message.getContent_type();
        String msgStr = message.getContent();

        // True means the message belongs to the current side and goes in the right panel, whatever
        // the variable name suggests.
        boolean isServerMessage = isOwnMessage(message.getAnswer_id());
        vh.leftPanel.setVisibility(isServerMessage ? View.GONE : View.VISIBLE);
        vh.rightPanel.setVisibility(isServerMessage ? View.VISIBLE : View.GONE);
        message.getUser_name();
        String avatar = message.getHead_image();
        if (isServerMessage) {
            // Only outgoing messages show a send status: 0 hides it, 1 shows a spinner and 2 shows
            // an error icon.
            int status = message.getOwnSendStatus();
            if (status == 0) {
                vh.hideSendStatus();
            } else if (status == 1) {
                vh.showSending();
            } else if (status == 2) {
                vh.showSendError();
            }
            // Avatars are drawn with rounded corners at avatarSize, with a placeholder drawable
            // while loading or on failure.
            ImageLoadUtils.loadRoundedImage(
                    context, vh.rightAvatar, avatar, cornerRadius, RoundedCornersTransformation.CornerType.ALL, avatarSize, R.drawable.zhanwei_fang);
        } else {
            ImageLoadUtils.loadRoundedImage(
                    context, vh.leftAvatar, avatar, cornerRadius, RoundedCornersTransformation.CornerType.ALL, avatarSize, R.drawable.zhanwei_fang);
        }

        // content type "1" is an image, "0" is text
        if (ClickUtil.isEqual("1", messageType)) {
            if (isServerMessage) {
                vh.rightMessageText.setVisibility(View.GONE);
                vh.rightMessageImage.setVisibility(View.VISIBLE);

                // Content is either an http(s) URL or a local file path. URLs are loaded rounded
                // and bounded by twice imageSize, for example 80 dp at density 3 gives 240 px, so
                // 480 px. Any other string is loaded as a File.
                if (msgStr.startsWith("http://") || msgStr.startsWith("https://")) {
                    ImageLoadUtils.loadRoundedBitmapFitted(context, vh.rightMessageImage, msgStr, cornerRadius, imageSize * 2);
                } else {
                    ImageLoadUtils.loadBitmapFitted(context, vh.rightMessageImage, new File(msgStr), cornerRadius);
                }
            } else {
                vh.leftMessageText.setVisibility(View.GONE);
                vh.leftMessageImage.setVisibility(View.VISIBLE);

                if (msgStr.startsWith("http://") || msgStr.startsWith("https://")) {
                    ImageLoadUtils.loadRoundedBitmapFitted(context, vh.leftMessageImage, msgStr, cornerRadius, imageSize * 2);
                } else {
                    ImageLoadUtils.loadBitmapFitted(context, vh.leftMessageImage, new File(msgStr), cornerRadius);
                }
            }
        } else if (ClickUtil.isEqual("0", messageType)) {
            if (isServerMessage) {
                vh.rightMessageText.setVisibility(View.VISIBLE);
                vh.rightMessageImage.setVisibility(View.GONE);

                vh.rightMessageText.setText(msgStr);
            } else {
                vh.leftMessageText.setVisibility(View.VISIBLE);
                vh.leftMessageImage.setVisibility(View.GONE);

                vh.leftMessageText.setText(msgStr);
            }
        }

        // Listeners are set again on every bind and capture this bind's position and message
        // object.
        vh.leftMessageLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(v, pn, message);

                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    return true;
                }
                // Without a listener the long press is not consumed.
                return false;

            }
        });
        vh.rightMessageLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(v, pn, message);
                    return true;
                }
                return false;
            }
        });
        vh.leftMessageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, message);
                }
            }
        });
        vh.rightMessageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, message);
                }
            }
        });
    }

    // Whether the message was sent by the current side and is shown on the right
    private boolean isOwnMessage(int senderId) {
        // A sender id of 0 marks one side of the conversation. If the current user is the server
        // side, a nonzero id is their own: id 5 goes right and id 0 goes left. Otherwise id 0 goes
        // right and id 5 goes left.
        return UserManager.getInstance().isServer() ? senderId != 0 : senderId == 0;
    }

    @Override
    public int getItemCount() {
        // Zero rows until a list is set, matching the guard in bindMessage.
        return messages == null ? 0 : messages.size();
    }

    /**
     * Replaces the whole list reference and redraws everything, with no diffing.
     */
    public void setData(List<ChatDetailList.DataBean> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    /**
     * messageTime must equal the updated_at string of the locally added message. Every match is
     * updated, but position keeps only the last match, so only that row is redrawn. Success maps
     * to status 0 and failure to status 2.
     */
    public void updateSendStatus(String messageTime, boolean sendSuccess, SendChatMsg.DataBean newMsg) {
        int position = -1;
        if (messages != null && messages.size() > 0) {
            int lenth = messages.size();
            for (int i = 0; i < lenth; i++) {
                ChatDetailList.DataBean message = messages.get(i);
                if (ClickUtil.isEqual(messageTime, message.getUpdated_at())) {
                    position = i;
                    message.setOwnSendStatus(sendSuccess ? 0 : 2);
                    // With a null newMsg only the status changes; otherwise the server's id,
                    // created_at, content and other fields overwrite the local copy.
                    if (newMsg != null) {
                        message.setCreated_at(newMsg.getCreated_at());
                        message.setApp_version(newMsg.getApp_version());
                        message.setId(newMsg.getId());
                        message.setCommend(newMsg.getCommend());
                        message.setIs_delete(newMsg.getIs_delete());
                        message.setIs_read(newMsg.getIs_read());
                        message.setIs_show(newMsg.getIs_show());
                        message.setMechanism_id(newMsg.getMechanism_id());
                        message.setOs(newMsg.getOs());
                        message.setUser_id(newMsg.getUser_id());
                        message.setAnswer_id(newMsg.getAnswer_id());
                        message.setIp_address(newMsg.getIp_address());
                        message.setContent(newMsg.getContent());
                    }
                }
            }
        }
        LogUtil.d("tag", "send pn:" + position + "  sendTime:" + messageTime + "  isSendSuccess:" + sendSuccess);
        // A value of -1 means no message matched, so nothing is redrawn.
        if (position != -1) {
            notifyItemChanged(position);
        }
    }

    /**
     * Appends to the end and creates the list if none was set. A message already present according
     * to its equals method is skipped.
     */
    public void addMessage(ChatDetailList.DataBean message) {
        LogUtil.d("tag", "addDataToView");
        if (messages == null) {
            messages = new ArrayList<>();
        }
        if (!messages.contains(message)) {
            int position = getItemCount();
            messages.add(position, message);
            notifyItemInserted(position);
        }
    }

    /**
     * Passing null is allowed; every callback checks for a listener first, and long presses then
     * go unconsumed.
     */
    public void setChatItemListener(ChatItemListener listener) {
        this.listener = listener;
    }
}
