/*
 * Shows course rows in a RecyclerView, one inflated item_courses layout per entry of a
 * LibVideoCourseList.DataBean list. The caller passes the list to setData, which keeps the
 * reference and redraws every row; getItemCount and bindItem then read that same list. Each bind
 * fills a status badge, name, category, level, class hours and cover image. It also attaches a
 * click handler that reports the item's id and coin value to the listener registered with
 * setOnItemClickListener. Until setData receives a non-null list the adapter has zero rows.
 */
package com.talvalio.videocourse.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talvalio.R;
import com.melvolor.models.LibVideoCourseList;

import java.util.List;

/**
 * 课程适配器
 */
public class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.CourseViewHolder> {

    /**
     * Used to inflate rows and to start image loads; the class-hour suffix string is read from
     * AppConfig.context instead.
     */
    private Context context;
    /**
     * Held by reference, not copied, and read at bind time; a null list means zero rows.
     */
    private List<LibVideoCourseList.DataBean> dataList;//数据集合
    /**
     * May stay null; taps are then ignored.
     */
    private OnCourseClickListener clickListener;//点击事件接口

    public CourseListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent supplies layout params while RecyclerView adds the
        // view itself.
        CourseViewHolder viewHolder = new CourseViewHolder(LayoutInflater.from(context).inflate(
                R.layout.item_courses, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(CourseViewHolder holder, int position) {
        // With a null or empty list nothing is bound.
        if (dataList != null && dataList.size() > 0) {
            final LibVideoCourseList.DataBean item = dataList.get(position);
            //status
            int is_buy = item.getIs_buy();
            int unlock = item.getUnlock();
            // An is_buy of 1 chooses between the yijiesuo and weijiesuo badges by unlock; any
            // other is_buy value, including 0, shows mianfei. For example is_buy 1 with unlock 0
            // gives weijiesuo.
            if (is_buy == 1) {
                //需购买的课程按解锁状态显示
                if (unlock == 1) {
                    holder.statusView.setImageResource(R.drawable.yijiesuo);
                } else {
                    holder.statusView.setImageResource(R.drawable.weijiesuo);
                }
            } else {
                holder.statusView.setImageResource(R.drawable.mianfei);
            }
            //name
            String name = item.getName();
            // A null or empty name becomes "" so a recycled row never keeps the previous item's
            // text; the category below follows the same rule.
            name = TextUtils.isEmpty(name) ? "" : name;
            holder.nameView.setText(name);
            //style
            String style = item.getCategory_name();
            style = TextUtils.isEmpty(style) ? "" : style;
            holder.styleView.setText(style);
            //grade
            int grade = item.getLearning_level();
            int hour = item.getClass_hour();
            // Negative level or hour values are clamped to 0, so a level of -1 shows as "LV 0 ".
            grade = grade < 0 ? 0 : grade;
            hour = hour < 0 ? 0 : hour;
            // The level shows as "LV " plus the value and a trailing space. The next statement
            // prints the hours as the number followed by the basetxt_class_hour106 string, so 12
            // hours gives "12" plus that suffix.
            holder.gradeView.setText(("LV " + grade) + " ");
            //hour
            holder.periodView.setText(hour + AppConfig.context.getResources()
                    .getString(R.string.basetxt_class_hour106));

            // An empty cover URL skips loading and shows the placeholder image.
            String url = item.getList_cover_url();
            if (!TextUtils.isEmpty(url)) {
                // Passes the cover view's current width and the same placeholder drawable that the
                // empty-URL branch sets directly.
                ImageLoadUtils.loadImage(context, holder.coverView, url,
                        holder.coverView.getWidth(), R.drawable.zhanwei_juxing);
            } else {
                holder.coverView.setImageResource(R.drawable.zhanwei_juxing);
            }
            // A new listener replaces the old one on every bind, so the captured item matches the
            // row's current data after recycling.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // Reports the item's id and coin, not its position.
                        clickListener.onItemClick(item.getId(), item.getCoin());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Replaces the whole list and redraws all rows; no per-item change is computed.
     */
    public void setData(List<LibVideoCourseList.DataBean> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    /**
     * May be called before or after setData, because the field is read only at click time.
     */
    public void setOnItemClickListener(OnCourseClickListener listener) {
        clickListener = listener;
    }

    /**
     * Receives the clicked course's id and coin values.
     */
    public interface OnCourseClickListener {
        void onItemClick(int id, int coin);
    }

    /**
     * Looks up the row's views once at creation so every later bind reuses them.
     */
    class CourseViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverView;
        private ImageView statusView;
        private TextView nameView;
        private TextView studyNumView;
        private TextView styleView;
        private TextView gradeView;
        private TextView periodView;

        public CourseViewHolder(View itemView) {
            super(itemView);

            coverView = (ImageView) itemView.findViewById(R.id.iv_courses_icon);
            statusView = (ImageView) itemView.findViewById(R.id.iv_status_tag);
            nameView = (TextView) itemView.findViewById(R.id.tv_courses_name);
            studyNumView = (TextView) itemView.findViewById(R.id.tv_study_num);
            styleView = (TextView) itemView.findViewById(R.id.tv_courses_style);
            gradeView = (TextView) itemView.findViewById(R.id.tv_courses_grade);
            periodView = (TextView) itemView.findViewById(R.id.tv_lesson_period);

        }

    }

}
