/*
 * Binds message beans into RecyclerView rows that show the teacher's avatar and name, a status
 * label, the class and course, the content and the time. Each row branches on the message type:
 * "notice" rows report taps on the status label through onStatusClick with the bean and its
 * bind-time position, and every other type shows an arrow and a tag image and reports whole-row
 * taps through onItemClick. The list held by the adapter is the one passed to setItems, and
 * appendItems extends it in place. After a notice is confirmed, a caller can pass the same id and
 * position to markRead, which flips that bean to read and redraws only that row; countUnread
 * counts the beans whose read flag is "0".
 */
package com.talvalio.classinfo.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talvalio.R;
import com.melvolor.models.LibMessageList;

import java.util.List;

/**
 * 消息列表
 */

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MessageViewHolder> {

    /**
     * Used both for inflating rows and as the context for image loading.
     */
    private Context context;
    /**
     * Stays null until setItems is called; getItemCount reports a null list as zero rows.
     */
    private List<LibMessageList.DataBean> items;
    /**
     * Optional; each click handler checks it for null before calling it, so taps before
     * setListener do nothing.
     */
    private MessageItemListener listener;

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_list, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MessageViewHolder holder, final int position) {
        // Returns without binding when there is no data, which getItemCount already reports as
        // zero rows.
        if (items == null || items.size() <= 0)
            return;
        // The bean and position are captured here so the click handlers below refer to this row
        // even after the holder is scrolled away.
        final LibMessageList.DataBean bean = items.get(position);
        // 老师头像
        String userPhoto = bean.getTeacher_headimg();
        if (!TextUtils.isEmpty(userPhoto)) {
            // Passes the view's current width, which is 0 if the row has not been laid out yet.
            ImageLoadUtils.loadCircleImage(context,
                    holder.teacherIcon, userPhoto,
                    holder.teacherIcon.getWidth(),
                    R.drawable.zhanwei_yuan);
        } else {
            // Setting the placeholder explicitly replaces any avatar left over from a recycled
            // holder.
            holder.teacherIcon.setImageResource(R.drawable.zhanwei_yuan);
        }
        // 老师姓名
        String teacherName = bean.getTeacher_name();
        if (!TextUtils.isEmpty(teacherName)) {
            if (!teacherName.endsWith(""))
                teacherName += AppConfig.context.getResources().getString(R.string.basetxt_teacher76);

        } else {
            // A null or empty name is shown as empty text.
            teacherName = "";
        }
        holder.teacherName.setText(teacherName);
        //消息状态
        boolean isRead = !ClickUtil.isSame("0", bean.getRead());
        // 消息类别
        String type = bean.getType();
        // Only type "notice" takes this branch; any other type goes to the homework branch below.
        if (ClickUtil.isSame(type, "notice")) {// 公告
            holder.rightArrow.setVisibility(View.INVISIBLE);
            // The read flag decides the label: read notices show the received text, and unread
            // ones show the text asking for a receipt.
            if (isRead)
                holder.msgStatusText.setText(AppConfig.context.getResources().getString(R.string.basetxt_received89));
            else
                holder.msgStatusText.setText(AppConfig.context.getResources().getString(R.string.basetxt_pleaseeceipt2215));

            // Notice colours come from getTipColor, while the homework branch uses getStatusColor.
            holder.msgStatusText.setTextColor(getTipColor(isRead));

            holder.hwTag.setVisibility(View.INVISIBLE);
            // Clears any row listener a recycled homework holder left behind, so tapping a notice
            // row does nothing.
            holder.itemView.setOnClickListener(null);
            // 确认图标点击
            holder.msgStatusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 公告--确认已读
                    if (listener != null)
                        listener.onStatusClick(bean, position);
                }
            });
        } else {
            holder.rightArrow.setVisibility(View.VISIBLE);

            if (isRead)
                holder.msgStatusText.setText(AppConfig.context.getResources().getString(R.string.basetxt_completed99));
            else
                holder.msgStatusText.setText(AppConfig.context.getResources().getString(R.string.basetxt_not_completed1312));

            holder.msgStatusText.setTextColor(getStatusColor(isRead));

            holder.hwTag.setVisibility(View.VISIBLE);
            // Clears the status-label listener a recycled notice holder may carry.
            holder.msgStatusText.setOnClickListener(null);
            // 判断是不是拓展训练
            if (ClickUtil.isSame(type, "vipwork"))
                holder.hwTag.setImageResource(R.drawable.msg_tuozhantigoa);
            else
                holder.hwTag.setImageResource(R.drawable.msg_zuoye);
            // 作业--跳转
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                // Homework rows report the whole row tap, not the status label.
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClick(bean);
                }
            });
        }
        // 消息未读标志
        holder.msgStatusTag.setSelected(isRead);
        // 消息标志
        if (isRead) {// 已读
            // The unread marker is visible only while the message is unread.
            holder.msgTag.setVisibility(View.INVISIBLE);
        } else {
            holder.msgTag.setVisibility(View.VISIBLE);
        }
        // 消息所属课程班级名
        String className = bean.getClass_name();
        String courseName = bean.getCourse_name();
        if (TextUtils.isEmpty(courseName))
            courseName = "";
        // For example, class "Class 3" and course "Math" give "Class 3 Math"; an empty class name
        // gives "Math"; both empty give "".
        String classInfo = (TextUtils.isEmpty(className) ? "" : className + " ") + courseName;
        holder.msgSource.setText(classInfo);
        // 消息
        String msgCont = bean.getContent();
        if (TextUtils.isEmpty(msgCont))
            msgCont = "";
        holder.msgContent.setText(msgCont);
        // 消息时间
        String date = ClickUtil.formatTime(String.valueOf(bean.getCreated_at()));
        // created_at is turned into a string with String.valueOf before ClickUtil.formatTime
        // formats it.
        holder.msgTime.setText(date);

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Looks up each row's child views once when the row is inflated, so binds reuse them.
     */
    class MessageViewHolder extends RecyclerView.ViewHolder {

        private ImageView teacherIcon;
        private TextView teacherName;
        private ImageView msgTag;
        private TextView msgSource;
        private TextView msgContent;
        private ImageView rightArrow;
        private TextView msgTime;
        private TextView msgStatusText;
        private ImageView msgStatusTag;
        private ImageView hwTag;

        public MessageViewHolder(View itemView) {
            super(itemView);

            teacherIcon = itemView.findViewById(R.id.iv_teacher_icon);
            teacherName = itemView.findViewById(R.id.tv_teacher_name);

            msgTag = itemView.findViewById(R.id.iv_msg_tag);
            msgSource = itemView.findViewById(R.id.tv_msg_source);
            msgContent = itemView.findViewById(R.id.tv_msg_c);

            rightArrow = itemView.findViewById(R.id.iv_right_arrow);

            msgTime = itemView.findViewById(R.id.tv_msg_time);
            msgStatusText = itemView.findViewById(R.id.tv_msg_status_text);
            msgStatusTag = itemView.findViewById(R.id.tv_msg_status_tag);
            hwTag = itemView.findViewById(R.id.iv_hw_tag);
        }


    }


    /**
     * Replaces the list reference and redraws every row; passing null empties the list.
     */
    public void setItems(List<LibMessageList.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Adds the new beans to the current list in place, so setItems must already have supplied a
     * non-null list that supports addAll. A null or empty argument changes nothing.
     */
    public void appendItems(List<LibMessageList.DataBean> items) {
        if (null != items && items.size() > 0) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Checks that the bean at this position still has msgId before marking it, so a position from
     * an older list does not mark a different message. The position must be within the list.
     */
    public void markRead(String msgId, int position) {
        if (items != null && items.size() > 0) {
            LibMessageList.DataBean bean = items.get(position);
            String id = bean.getMsg_id();
            if (id.equals(msgId)) {
                // "1" is not "0", so the next bind treats this bean as read.
                bean.setRead("1");
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Walks the whole list and counts the beans whose read flag is "0"; a null or empty list gives
     * 0.
     */
    public int countUnread() {
        int unread = 0;
        if (items != null && items.size() > 0) {
            for (int i = 0, l = items.size(); i < l; i++) {
                LibMessageList.DataBean bean = items.get(i);
                // 如果是未读
                if (ClickUtil.isSame("0", bean.getRead()))
                    unread++;
            }
        }
        return unread;
    }


    public void setListener(MessageItemListener listener) {
        this.listener = listener;
    }

    /**
     * Notice rows report through onStatusClick with the row position, and all other rows report
     * through onItemClick.
     */
    public interface MessageItemListener {

        void onItemClick(LibMessageList.DataBean bean);

        void onStatusClick(LibMessageList.DataBean bean, int position);
    }

    /**
     * Returns 0xffe5675c for read items and 0xff8c8a99 for unread ones.
     */
    private int getStatusColor(boolean isRead) {
        return isRead ? 0xffe5675c : 0xff8c8a99;
    }

    /**
     * Returns the same read colour as getStatusColor, but 0xff4a90e2 for unread notices.
     */
    private int getTipColor(boolean isRead) {
        return isRead ? 0xffe5675c : 0xff4a90e2;
    }
}
