/*
 * Shows video courses from item_courses, each row with a status tag, name, category, level, class
 * hours and cover, and reports taps with the course id and coin value. The status tag is chosen
 * for each row from the course's unlock, VIP and coin fields, together with the current user's VIP
 * level read from UserSession at bind time. setData swaps in the caller's list and redraws all
 * rows.
 */
package com.talvalio.videocourse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvolor.models.LibVideoCourseList;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;
import com.valtarex.UserSession;

import java.util.List;

/**
 * 视频课程列表
 */

public class VideoCourseListAdapter extends RecyclerView.Adapter<VideoCourseListAdapter.CourseViewHolder> {
    private List<LibVideoCourseList.DataBean> data;
    private Context context;
    private OnCourseClickListener listener;

    public VideoCourseListAdapter(Context context) {
        this.context = context;
    }

    class CourseViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private ImageView statusTag;
        private TextView nameText;
        private TextView studyNumText;
        private TextView styleText;
        private TextView gradeText;
        private TextView periodText;
        public CourseViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_courses_icon);
            statusTag = itemView.findViewById(R.id.iv_status_tag);
            nameText = itemView.findViewById(R.id.tv_courses_name);
            studyNumText = itemView.findViewById(R.id.tv_study_num);
            styleText = itemView.findViewById(R.id.tv_courses_style);
            gradeText = itemView.findViewById(R.id.tv_courses_grade);
            periodText = itemView.findViewById(R.id.tv_lesson_period);
        }
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_courses, parent, false);
        return new CourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    private void bindItem(CourseViewHolder holder, int position) {
        if (data != null && data.size() > 0) {
            final LibVideoCourseList.DataBean course = data.get(position);

            course.getIs_buy();
            int unlock = course.getUnlock();
            int isVip = course.getIs_vip();
            int vipSub = course.getIs_vip_sub();
            int vipCoin = course.getTeacher_vip_coin();
            int coin = course.getTeacher_coin();
            // ownCoin holds the user's VIP level and is read on every bind, so a change in level
            // shows once the rows are bound again.
            int ownCoin = UserSession.Companion.getInstance().getVipLevel();

            // How the tag is chosen: an unlocked course gets yijiesuo. Otherwise a VIP course gets
            // mianfei when vipSub is 0 and vip_video_list when it is not. A non-VIP course checks
            // vipCoin when ownCoin is above 0 and coin otherwise, and shows weijiesuo when that
            // value is above 0 and mianfei when it is not.
            if (unlock == 1) {
                holder.statusTag.setImageResource(R.drawable.yijiesuo);
            } else {
                if (isVip == 1) {
                    if (vipSub == 0) {
                        holder.statusTag.setImageResource(R.drawable.mianfei);
                    } else {
                        holder.statusTag.setImageResource(R.drawable.vip_video_list);
                    }
                } else {
                    // Example: unlock 0, isVip 0, ownCoin 2, vipCoin 0 and coin 30 gives mianfei,
                    // because with ownCoin above 0 only vipCoin is checked; with ownCoin 0 the
                    // same course gives weijiesuo.
                    if (ownCoin > 0) {
                        if (vipCoin > 0) {
                            holder.statusTag.setImageResource(R.drawable.weijiesuo);
                        } else {
                            holder.statusTag.setImageResource(R.drawable.mianfei);
                        }
                    } else {
                        if (coin > 0) {
                            holder.statusTag.setImageResource(R.drawable.weijiesuo);
                        } else {
                            holder.statusTag.setImageResource(R.drawable.mianfei);
                        }
                    }
                }
            }
            String name = course.getName();
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            holder.nameText.setText(name);

            String category = course.getCategory_name();
            if (TextUtils.isEmpty(category)) {
                category = "";
            }
            holder.styleText.setText(category);

            int learnLevel = course.getLearning_level();
            int hour = course.getClass_hour();
            // Negative hour and level values are clamped to 0, so a level of -1 shows as "LV 0 "
            // and an hour of -3 shows as 0 followed by the class hour string.
            if (hour < 0) {
                hour = 0;
            }
            if (learnLevel < 0) {
                learnLevel = 0;
            }
            holder.gradeText.setText("LV " + learnLevel + " ");
            holder.periodText.setText(hour + context.getResources().getString(R.string.basetxt_class_hour106));

            String url = course.getList_cover_url();
            if (!TextUtils.isEmpty(url)) {
                // A present cover URL is loaded with zhanwei_juxing as the placeholder, and an
                // empty URL sets that placeholder directly, so a recycled row drops the previous
                // cover.
                ImageLoader2.loadImage(context, holder.icon, url, holder.icon.getWidth(), R.drawable.zhanwei_juxing);
            } else {
                holder.icon.setImageResource(R.drawable.zhanwei_juxing);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports getCoin, a field separate from the teacher coin values used to
                        // choose the tag.
                        listener.onCourseClick(course.getId(), course.getCoin());
                    }
                }
            });
        }
    }

    public void setData(List<LibVideoCourseList.DataBean> data) {
        // Keeps the caller's list itself and redraws every row.
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnCourseClickListener(OnCourseClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped course's id and its getCoin value.
     */
    public interface OnCourseClickListener {
        void onCourseClick(int cId, int coin);
    }
}
