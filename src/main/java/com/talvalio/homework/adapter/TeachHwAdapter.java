/*
 * Lists homework messages on the teacher side. setData takes LibTeachMsgList.DataBean items, and
 * each bound row shows the sender with the class name appended in a coloured span, the work text
 * and time, a circular avatar, a cover image, and a tag shown while the item has no comment. A row
 * tap hands its bean to TeachHwClickListener. Binding does nothing while the list is null or
 * empty.
 */
package com.talvalio.homework.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talvalio.R;
import com.melvolor.models.LibTeachMsgList;

import java.util.List;

/**
 * 教师端作业列表
 */
public class TeachHwAdapter extends RecyclerView.Adapter<TeachHwAdapter.TeachHwViewHolder> {

    private Context context;
    private List<LibTeachMsgList.DataBean> dataList;
    private TeachHwClickListener clickListener;

    public TeachHwAdapter(Context context) {
        this.context = context;
    }

    @Override
    public TeachHwViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeachHwViewHolder(LayoutInflater.from(context).inflate(R.layout.item_t_hwnotice, parent, false));
    }

    @Override
    public void onBindViewHolder(TeachHwViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Skips the row entirely when the bean at this position is null, so the recycled view keeps
     * its previous content.
     */
    private void bindItem(TeachHwViewHolder holder, int position) {
        if (dataList != null && dataList.size() > 0) {
            final LibTeachMsgList.DataBean item = dataList.get(position);
            if (item == null) {
                return;
            }
            String user_name = item.getUser_name();
            if (TextUtils.isEmpty(user_name)) {
                user_name = "";
            }
            String class_name = item.getClass_name();

            // setText comes before the append below, so each bind restarts the text and class
            // names never pile up on a reused row. A user name U with class C reads as U(C).
            holder.userName.setText(user_name);
            if (!TextUtils.isEmpty(class_name)) {
                class_name = "(" + class_name + ")";
                // The span covers the whole bracketed string, from 0 to its length, so the
                // brackets take the same colour as the class name.
                SpannableStringBuilder style = ClickUtil.getColorSpan(class_name, -6710887, 0, class_name.length());
                holder.userName.append(style);
            }

            String work_content = item.getWork_content();
            holder.contentText.setText(work_content);
            String work_time = item.getWork_time();
            holder.timeText.setText(work_time);
            String head_img = item.getHead_img();
            ImageLoadUtils.loadCircleImage(context, holder.avatar, head_img, holder.avatar.getWidth(), 0);
            String work_cover = item.getWork_cover();
            // The cover is loaded at a fixed 55 dp converted to pixels, while the avatar above
            // uses its current width, which is 0 before layout.
            ImageLoadUtils.loadImage(context, holder.coverImage, work_cover, DensityUtils.dp2px(context, 55.0F), 0);
            // An is_comment of 0 shows the tag and any other value hides it. Both branches are
            // needed because the view may be reused from a row in the other state.
            if (item.getIs_comment() == 0) {
                holder.verifiedTag.setVisibility(View.VISIBLE);
            } else {
                holder.verifiedTag.setVisibility(View.GONE);
            }
            // Rebound on every bind with this row's bean captured, so recycled views report the
            // item they show now. The listener field is read only when the tap happens.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    class TeachHwViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private ImageView avatar;
        private TextView userName;
        private View verifiedTag;
        private TextView contentText;
        private TextView timeText;
        private ImageView coverImage;

        public TeachHwViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            coverImage = itemView.findViewById(R.id.iv_hw_icon);
            avatar = itemView.findViewById(R.id.iv_user_icon);
            userName = itemView.findViewById(R.id.tv_user_name);
            verifiedTag = itemView.findViewById(R.id.v_user_tag);
            contentText = itemView.findViewById(R.id.tv_msg_content);
            timeText = itemView.findViewById(R.id.tv_msg_date);
        }
    }

    /**
     * Keeps the caller's list by reference and refreshes all rows; passing null makes getItemCount
     * return 0.
     */
    public void setData(List<LibTeachMsgList.DataBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setClickListener(TeachHwClickListener teachHwClickListener) {
        this.clickListener = teachHwClickListener;
    }

    public interface TeachHwClickListener {
        void onItemClick(LibTeachMsgList.DataBean item);
    }
}
