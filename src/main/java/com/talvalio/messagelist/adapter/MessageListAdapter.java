/*
 * Binds LibMessageList.DataBean items into message rows showing the teacher avatar and name, a
 * read status, the class and course source, the content and the time. Rows of type "notice" are
 * not clickable as a whole; only their status text is, and it reports the item and its position
 * through onItemClickAt so the caller can confirm receipt and then call markRead. Every other type
 * is treated as homework: the whole row reports the item through onItemClick. setData replaces the
 * list; appendData adds to it and needs setData to have been called first.
 */
package com.talvalio.messagelist.adapter;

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

public class MessageListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Holds the caller's list by reference; appendData and markRead change that same list.
     */
    private List<LibMessageList.DataBean> dataList;
    /**
     * May be null, in which case row clicks do nothing.
     */
    private ItemClickListener itemClickListener;

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return createItemViewHolder(parent, viewType);
    }

    @NonNull
    public MessageViewHolder createItemViewHolder(@NonNull ViewGroup viewHolder, int viewType) {
        // Inflates against the parent for layout params, but without attaching, because
        // RecyclerView attaches the view itself.
        return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message_list, viewHolder, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((MessageViewHolder) holder, position);
    }

    public void bindItem(@NonNull MessageViewHolder holder, int position) {
        // getItemCount is 0 when the list is null, so this guard only matters if the list is
        // emptied without a notify call.
        if (dataList != null && dataList.size() > 0) {
            final LibMessageList.DataBean item = dataList.get(position);
            String teacher_headimg = item.getTeacher_headimg();
            // With no avatar URL the same round placeholder drawable passed to the loader is shown
            // directly.
            if (!TextUtils.isEmpty(teacher_headimg)) {
                ImageLoadUtils.loadCircleImage(context, holder.teacherIcon, teacher_headimg, holder.teacherIcon.getWidth(), R.drawable.zhanwei_yuan);
            } else {
                holder.teacherIcon.setImageResource(R.drawable.zhanwei_yuan);
            }
            String teacher_name = item.getTeacher_name();
            if (!TextUtils.isEmpty(teacher_name)) {
                // The suffix is added only when missing; for example "Wang" becomes "Wang" plus
                // the suffix, while a name already ending in it is left as is, and an empty name
                // shows as "".
                String teacherSuffix = AppConfig.context.getResources().getString(R.string.basetxt_teacher76);
                if (!teacher_name.endsWith(teacherSuffix)) {
                    teacher_name = teacher_name + teacherSuffix;
                }
            } else {
                teacher_name = "";
            }
            holder.teacherName.setText(teacher_name);
            // Only the string "1" counts as read; any other value is treated as unread.
            boolean isRead = ClickUtil.isEqual("1", item.getRead());
            String type = item.getType();
            // Notice rows: arrow hidden, the status reads "received" or "please confirm", and the
            // colours come from getUnreadTextColor.
            if(ClickUtil.isEqual(type, "notice")) {
                holder.rightArrow.setVisibility(View.INVISIBLE);
                if(isRead){
                    holder.statusText.setText(AppConfig.context.getResources().getString(R.string.basetxt_received89));
                }else{
                    holder.statusText.setText(AppConfig.context.getResources().getString(R.string.basetxt_pleaseeceipt2215));
                }
                holder.statusText.setTextColor(getUnreadTextColor(isRead));
                holder.hwTag.setVisibility(View.INVISIBLE);
                // Rows are recycled, so a holder that last showed a homework row must lose its row
                // click here.
                holder.itemView.setOnClickListener(null);
                holder.statusText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            // Passes the position from bind time, which markRead expects as its
                            // index.
                            itemClickListener.onItemClickAt(item, position);
                        }
                    }
                });
            }else{
                // Non-notice rows: arrow shown, status reads completed or not completed, with a
                // homework tag icon.
                holder.rightArrow.setVisibility(View.VISIBLE);
                if(isRead){
                    holder.statusText.setText(AppConfig.context.getResources().getString(R.string.basetxt_completed99));
                }else{
                    holder.statusText.setText(AppConfig.context.getResources().getString(R.string.basetxt_not_completed1312));
                }
                holder.statusText.setTextColor(getReadTextColor(isRead));
                holder.hwTag.setVisibility(View.VISIBLE);
                // Clears the listener a recycled notice row may have left on the status text and
                // makes it non-clickable.
                holder.statusText.setOnClickListener(null);
                holder.statusText.setClickable(false);
                // "vipwork" gets its own tag icon; every other non-notice type gets the default
                // homework icon.
                if(ClickUtil.isEqual(type, "vipwork")){
                    holder.hwTag.setImageResource(R.drawable.msg_tuozhantigoa);
                }else{
                    holder.hwTag.setImageResource(R.drawable.msg_zuoye);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(item);
                        }
                    }
                });
            }
            // The selected state follows the read flag, so a state-based drawable can show read
            // and unread differently.
            holder.statusTag.setSelected(isRead);

            // The unread marker appears only for unread messages.
            if (isRead) {
                holder.msgTag.setVisibility(View.INVISIBLE);
            } else {
                holder.msgTag.setVisibility(View.VISIBLE);
            }

            String class_category = item.getClass_category();
            String class_name = item.getClass_name();
            String course_name = item.getCourse_name();
            if (TextUtils.isEmpty(class_category)) { class_category = ""; }
            if (TextUtils.isEmpty(course_name)) { course_name = ""; }
            // No separator is inserted after the category; for example category "A", class "B",
            // course "C" gives "AB C", and with no class it gives "AC".
            String msgSource = class_category + (TextUtils.isEmpty(class_name) ? "" : (class_name + " ")) + course_name;
            holder.msgSource.setText(msgSource);

            String content = item.getContent();
            if (TextUtils.isEmpty(content)) { content = ""; }
            holder.msgContent.setText(content);

            // The creation value is turned into a string and formatted by ClickUtil.formatTime
            // before display.
            String format_time = String.valueOf(item.getCreated_at());
            String showTime = ClickUtil.formatTime(format_time);
            holder.msgTime.setText(showTime);
        }
    }

    /**
     * Marks one item read only if the id at index matches msgId, so a stale index leaves the list
     * unchanged; index must be in range and the stored msg_id non-null.
     */
    public void markRead(String msgId, int index) {
        if (dataList != null && dataList.size() > 0) {
            LibMessageList.DataBean item = dataList.get(index);
            String msg_id = item.getMsg_id();
            if (msg_id.equals(msgId)) {
                item.setRead("1");
                notifyItemChanged(index);
            }
        }
    }


    @Override
    public int getItemCount() {
        // Row count follows the list directly; null shows no rows.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * 设置数据用于展示
     *
     * @param dataList 数据
     */
    public void setData(List<LibMessageList.DataBean> dataList) {
        // Stores the reference without copying and redraws every row.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Empty or null input is ignored; otherwise setData must already have supplied a list that
     * supports addAll.
     */
    public void appendData(List<LibMessageList.DataBean> data) {
        if(data != null && data.size() > 0){
            dataList.addAll(data);
            // Redraws every row rather than only the inserted range.
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the row's child views once per inflated layout.
     */
    class MessageViewHolder extends RecyclerView.ViewHolder{
        private ImageView teacherIcon;             // 老师头像
        private TextView teacherName;              // 老师姓名
        private ImageView msgTag;                  // 消息标记
        private ImageView hwTag;                  // 作业类型标记
        private TextView msgSource;                // 消息来源【班级/课程名称】
        private TextView msgContent;               // 消息内容
        private ImageView rightArrow;             // 右侧箭头
        private TextView msgTime;                  // 消息时间
        private TextView statusText;               // 是否已阅 文字显示
        private ImageView statusTag;               // 是否已阅  显示

        public MessageViewHolder(View itemView) {
            super(itemView);
            teacherIcon = (ImageView) itemView.findViewById(R.id.iv_teacher_icon);
            teacherName = (TextView) itemView.findViewById(R.id.tv_teacher_name);
            msgTag = (ImageView) itemView.findViewById(R.id.iv_msg_tag);
            msgSource = (TextView) itemView.findViewById(R.id.tv_msg_source);
            msgContent = (TextView) itemView.findViewById(R.id.tv_msg_c);
            rightArrow = (ImageView) itemView.findViewById(R.id.iv_right_arrow);
            msgTime = (TextView) itemView.findViewById(R.id.tv_msg_time);
            statusText = (TextView) itemView.findViewById(R.id.tv_msg_status_text);
            statusTag = (ImageView) itemView.findViewById(R.id.tv_msg_status_tag);
            hwTag = (ImageView) itemView.findViewById(R.id.iv_hw_tag);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * onItemClick is used by non-notice rows, onItemClickAt by the notice status text together
     * with the row index.
     */
    public interface ItemClickListener{
        void onItemClick(LibMessageList.DataBean dataBean);
        void onItemClickAt(LibMessageList.DataBean dataBean, int index);
    }

    /**
     * Status colour pair for non-notice rows, chosen by the read flag.
     */
    private int getReadTextColor(boolean isRead) {
        if(isRead) { return -14124302; }
        return -7566695;
    }

    /**
     * Status colour pair for notice rows, chosen by the read flag.
     */
    private int getUnreadTextColor(boolean isRead) {
        if(isRead) { return -1743012; }
        return -11890462;
    }
}
