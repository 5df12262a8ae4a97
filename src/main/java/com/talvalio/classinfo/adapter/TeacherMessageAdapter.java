/*
 * Lists messages a teacher has sent, each row showing the class name, an avatar, expandable
 * content, a date and a summary of the recipients still pending. The no-read count string is
 * parsed into an int and passed with the message type to setReadStatus. That method picks the
 * status label, its text colour and the selected state of the status icon. Row taps pass the bean
 * to the listener. setItems replaces the list and appendItems extends it in place.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.dorlelor.views.view_common.ExpandableTextView;
import com.talvalio.R;
import com.melvolor.models.LibMessageList;

import java.util.List;

/**
 * 老师端首页消息--列表适配器
 */

public class TeacherMessageAdapter extends RecyclerView.Adapter<TeacherMessageAdapter.TeacherMessageViewHolder> {

    /**
     * Used for inflating rows, loading avatars and reading the status strings.
     */
    private Context context;
    private List<LibMessageList.DataBean> items;
    /**
     * Optional; checked for null when a row is tapped.
     */
    private OnTeacherMessageClickListener listener;

    public TeacherMessageAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public TeacherMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_teacher_class_msg, parent, false);
        return new TeacherMessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TeacherMessageViewHolder holder, int position) {
        bindMessage(holder, position);
    }

    /**
     * Public but also called from onBindViewHolder; with a null or empty list it binds nothing.
     */
    public void bindMessage(@NonNull TeacherMessageViewHolder holder, int position) {
        if (items != null && items.size() > 0) {
            final LibMessageList.DataBean bean = items.get(position);
            //消息类别
            String type = bean.getType();// 公告 "notice"
            // Only notices hide the homework tag, and every other type shows it.
            if (ClickUtil.isSame("notice", type))
                holder.hwTag.setVisibility(View.INVISIBLE);
            else
                holder.hwTag.setVisibility(View.VISIBLE);
            // 所属班级名
            String className = bean.getClass_name();
            if (TextUtils.isEmpty(className))
                className = "";
            holder.msgType.setText(className);
            // 老师用户头像
            String userIcon = bean.getTeacher_headimg();
            if (!TextUtils.isEmpty(userIcon)) {
                ImageLoadUtils.loadCircleImage(context,
                        holder.userIcon, userIcon,
                        holder.userIcon.getWidth(),
                        R.drawable.zhanwei_yuan);
            } else {
                holder.userIcon.setImageResource(R.drawable.zhanwei_yuan);
            }
            // 消息文本
            String msgCont = bean.getContent();
            if (TextUtils.isEmpty(msgCont))
                msgCont = "";
            // Content goes into the ExpandableTextView, which decides how the text is collapsed or
            // expanded.
            holder.expandableContent.setText(msgCont);
            // 发送日期
            String msgDate = ClickUtil.formatTime(String.valueOf(bean.getCreated_at()));
            // An empty formatted date is shown as empty text.
            if (TextUtils.isEmpty(msgDate))
                msgDate = "";
            holder.msgDate.setText(msgDate);
            // 消息阅读状态--根据未读人数和type
            String noReadNum = bean.getNo_read_number();
            // The pending count comes from the server as a string and is parsed here.
            int unreadCount = ClickUtil.parseInt(noReadNum);
            // Both the count and the type decide the label, the colour and the icon state.
            setReadStatus(unreadCount, type, holder.msgStatus, holder.statusTag);
            // 点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClick(bean);
                }
            });
        }
    }

    // 判断阅读状态
    private void setReadStatus(int num, String type, TextView view, ImageView imageView) {
        // 公告
        if (ClickUtil.isSame("notice", type)) {
            // A positive count shows the number followed by a string resource; for example, 3
            // gives "3" plus that text. Zero or less shows the all-received text.
            if (num > 0) {
                view.setText(num + context.getString(R.string.basetxt_people_check1912));
                view.setTextColor(0xff4990e2);

                // The icon is unselected while recipients are still pending and selected once none
                // remain.
                imageView.setSelected(false);
            } else {
                view.setText(context.getString(R.string.basetxt_all_received1212));
                view.setTextColor(0xffda6666);

                imageView.setSelected(true);
            }
        } else { // 作业
            // Non-notice messages use the same thresholds and colours as notices, but with the
            // not-finished and all-completed texts.
            if (num > 0) {
                view.setText(num + context.getString(R.string.basetxt_unfinipeople1712));
                view.setTextColor(0xff4990e2);

                imageView.setSelected(false);
            } else {
                view.setText(context.getString(R.string.basetxt_complemplete1712));
                view.setTextColor(0xffda6666);

                imageView.setSelected(true);
            }
        }

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Caches the row's views once per inflated row, including the child text views of the
     * expandable content.
     */
    class TeacherMessageViewHolder extends RecyclerView.ViewHolder {

        private ImageView userIcon;
        private TextView msgType;
        private ExpandableTextView expandableContent;
        TextView sourceText;
        TextView expandText;
        private TextView msgDate;
        LinearLayout statusLayout;
        private TextView msgStatus;
        private ImageView statusTag;
        private ImageView hwTag;

        public TeacherMessageViewHolder(View itemView) {
            super(itemView);
            userIcon = itemView.findViewById(R.id.iv_user_icon);
            msgType = itemView.findViewById(R.id.tv_msg_type);
            // 消息文本
            expandableContent = itemView.findViewById(R.id.etv_c);
            sourceText = itemView.findViewById(R.id.id_source_textview);
            expandText = itemView.findViewById(R.id.id_expand_textview);
            // 消息日期
            msgDate = itemView.findViewById(R.id.tv_msg_date);
            // 阅读状态
            statusLayout = itemView.findViewById(R.id.ll_msg_status);
            msgStatus = itemView.findViewById(R.id.tv_msg_status);
            statusTag = itemView.findViewById(R.id.iv_msg_status_tag);
            // 消息标志
            hwTag = itemView.findViewById(R.id.iv_hw_tag);
        }

    }


    /**
     * Replaces the list reference and redraws all rows; passing null empties the list.
     */
    public void setItems(List<LibMessageList.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Adds to the current list in place, so setItems must have supplied a non-null list that
     * supports addAll. A null or empty argument does nothing.
     */
    public void appendItems(List<LibMessageList.DataBean> items) {
        if (null != items && items.size() > 0) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void setListener(OnTeacherMessageClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped message bean, whatever its type.
     */
    public interface OnTeacherMessageClickListener {

        void onItemClick(LibMessageList.DataBean bean);
    }
}
