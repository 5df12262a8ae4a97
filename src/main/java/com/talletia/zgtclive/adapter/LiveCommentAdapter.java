/*
 * Holds the live room's comment feed and draws each message as one line of text. addMessage
 * appends incoming messages, collapsing runs of type 1. onBindViewHolder first resets the row
 * style, then builds the text from the message type. When a user is attached, it puts a clickable
 * name before the text, and tapping the name sends that user's uid through ImSender. setLandscape
 * swaps the name and content colors and redraws every row.
 */
package com.talletia.zgtclive.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.DensityUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.models.ZgTcLiveMessage;
import com.talletia.zgtclive.manager.ImSender;
import com.talletia.zgtclive.views.ZgTcNTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * describe 评论适配器
 */

public class LiveCommentAdapter extends RecyclerView.Adapter<LiveCommentAdapter.CommentHolder> {
    private Context context;
    /**
     * Starts empty and only grows or replaces its last entry through addMessage.
     */
    private List<ZgTcLiveMessage> messages = new ArrayList<>();
    private int marginLarge;
    private int marginMedium;
    private int marginSmall;
    private int strokeWidth;
    private int rowSpacing;

    private boolean isLandscape;
    private boolean clickableName;

    /**
     * Read inside the name span's updateDrawState at draw time, so a color change shows once rows
     * are redrawn.
     */
    private int nameColor;
    private int contentColor;

    public LiveCommentAdapter(Context context, boolean clickableName) {
        this.context = context;
        marginLarge = DensityUtils.dp2px(context, 15);
        marginMedium = DensityUtils.dp2px(context, 11);
        marginSmall = DensityUtils.dp2px(context, 6);
        strokeWidth = DensityUtils.dp2px(context, 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rowSpacing = strokeWidth;
        } else {
            rowSpacing = 0;
        }

        this.clickableName = clickableName;
        nameColor = this.context.getResources().getColor(R.color.app_white);
        // Both colors start as white until setLandscape picks the orientation's colors.
        contentColor = this.context.getResources().getColor(R.color.app_white);

    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.zgtc_liv_adp_cmmt, parent, false);
        return new CommentHolder(contentView);
    }

    /**
     * 连续的 type 1 消息只保留最新一条
     */
    public void addMessage(ZgTcLiveMessage message) {
        if (messages != null) {
            int size = messages.size();
            // The collapse only applies once the list has at least two entries. With zero or one
            // message stored, a new type 1 is always appended. For example, [1] plus 1 gives [1,
            // 1], and a third type 1 then replaces the last entry.
            if (size > 1) {
                int type = message.getType();
                int lastType = messages.get(messages.size() - 1).getType();
                if (lastType == 1 && type == 1) {
                    messages.remove(messages.size() - 1);
                    messages.add(message);
                    // The replacement keeps the same index, so a change notify rather than an
                    // insert keeps the row count right.
                    notifyItemChanged(messages.size() - 1);
                } else {
                    messages.add(message);
                    notifyItemInserted(messages.size() - 1);
                }
            } else {
                messages.add(message);
                notifyItemInserted(messages.size() - 1);
            }
        }
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, int position) {
        // Holders are recycled, so margins, padding, shadow and color are reset before every bind.
        // The type 9 branch then overrides the color.
        styleHolder(holder);
        try {
            if (messages.size() > 0) {
                ZgTcLiveMessage.ContentBean content = messages.get(position).getContent();//消息内容
                // With no content the row is cleared, not left with its previous bind's text.
                if (content == null) {
                    holder.contentText.setText("");
                    return;
                }
                int type = messages.get(position).getType();
                ZgTcLiveMessage.UserBean user = messages.get(position).getUser();
                // A message without a user (as ZgTcLiveCmmtAdapter allows) shows its text with no
                // name and no click span.
                if (user != null) {
                    ClickUtil.formatGrade(user.getGrade());
                }
                // The level text is cleared and its container hidden in both branches, so no level
                // is ever shown here.
                holder.levelText.setText("");
                String name = user != null ? user.getName() : null;
                String msgContent = "";
                String nameContent;
                // Type 9 shows only the message text in a fixed color, with no name and no click
                // span.
                if (type == 9) {
                    holder.levelContainer.setVisibility(View.INVISIBLE);
                    holder.contentText.setTextColor(0xff62b8a3);
                    String txt = content.getMsg();
                    msgContent = txt;
                    holder.contentText.setText(msgContent);
                } else {
                    holder.levelContainer.setVisibility(View.INVISIBLE);
                    holder.contentText.setTextColor(contentColor);
                    if (type == 1) {
                        // This string comes from the base module's resources through
                        // AppConfig.context, not from this adapter's context.
                        String txt = AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_into_thve_room1816);
                        msgContent = txt;
                    } else if (type == 3) {
                        // A missing gift throws here. The catch below logs it and clears the
                        // row's text.
                        String txt = context.getString(R.string.basetxt_send_out866) + content.getGift().getGift_name();
                        msgContent = " " + txt;
                    } else if (type == 4) {
                        String txt = context.getString(R.string.click_light);
                        msgContent = " " + txt;
                    } else if (type == 2) {
                        msgContent = content.getMsg();
                    } else if (type == 13) {

                        msgContent = content.getMsg();
                    } else {
                        // Unknown types show their number before the text. For example, type 7
                        // with "hi" shows "7 hi".
                        String txt = type + " " + content.getMsg();
                        msgContent = txt;
                    }
                    if (TextUtils.isEmpty(msgContent)) {
                        // An empty text becomes a single space, so the row still gets a line after
                        // the name.
                        msgContent = " ";
                    }
                    if (user == null) {
                        holder.contentText.setText(msgContent);
                        return;
                    }
                    // The span covers the whole prefix, colon and spaces included, so tapping any
                    // part of it counts as tapping the name.
                    nameContent = name + " :   ";
                    SpannableString nameText = new SpannableString(nameContent);
                    final ZgTcLiveMessage.UserBean finalUser = user;
                    ClickableSpan clickSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            ImSender.getInstance().send(4110, finalUser.getUid(), null);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // 此处去除下划线并设置文字颜色
                            ds.setUnderlineText(false);
                            ds.setColor(nameColor);
                        }
                    };
                    nameText.setSpan(clickSpan, 0, nameContent.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The text is cleared first because append would otherwise add to the recycled
                    // row's old text.
                    holder.contentText.setText("");
                    holder.contentText.append(nameText);
                    holder.contentText.append(msgContent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed bind leaves the row blank instead of crashing the list.
            holder.contentText.setText("");
        }
    }

    private void styleHolder(CommentHolder holder) {
        ClickUtil.updateMargins(holder.levelContainer, marginMedium, marginSmall, 10000, 10000);
        ClickUtil.updateMargins(holder.contentText, marginMedium / 2, 10000, 10000, 10000);
        // Half of the medium margin on the left and the full medium margin on the right. The
        // shadow below is a one-pixel translucent black offset.
        holder.contentText.setPadding(marginMedium / 2, 0, marginMedium, 0);
        holder.contentText.setShadowLayer(1f, 1f, 0.5f, 0x59000000);
        holder.contentText.setTextColor(contentColor);
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    public void setLandscape(boolean isLandscape) {
        this.isLandscape = isLandscape;
        if (isLandscape) {
            nameColor = context.getResources().getColor(R.color.zgtc_cmmt_land_name);
            contentColor = context.getResources().getColor(R.color.zgtc_cmmt_land_content);
        } else {
            nameColor = context.getResources().getColor(R.color.zgtc_cmmt_portrait_name);
            contentColor = context.getResources().getColor(R.color.zgtc_cmmt_portrait_content);
        }
        // A full rebind is needed because existing rows and spans already hold the old colors.
        notifyDataSetChanged();
    }

    class CommentHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private RelativeLayout levelContainer;
        private TextView levelText;
        private TextView numberText;
        private ZgTcNTextView contentText;

        public CommentHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            levelContainer = (RelativeLayout) itemView.findViewById(R.id.zgtc_ll_lv);
            levelText = (TextView) itemView.findViewById(R.id.zgtc_tv_lv);
            numberText = (TextView) itemView.findViewById(R.id.zgtc_tv_no);
            contentText = (ZgTcNTextView) itemView.findViewById(R.id.zgtc_tv_content);
            ClickUtil.measureView(numberText);

            numberText.getMeasuredHeight();

            // LinkMovementMethod is what sends taps to the ClickableSpan. Without it the name
            // would not respond.
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
            contentText.setLongClickable(false);
        }
    }
}
