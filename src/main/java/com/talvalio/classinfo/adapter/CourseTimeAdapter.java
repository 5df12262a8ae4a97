/*
 * Lists a class's course times, one row per CourseBean, each showing a weekday, a start time and a
 * labelled end time. setTimes replaces the list and redraws all rows. onCreateViewHolder and
 * onBindViewHolder forward to the public createHolder and bindHolder, which inflate
 * item_class_time and fill it in.
 */
package com.talvalio.classinfo.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlelor.utils.ClickUtil;
import com.talvalio.R;
import com.melvolor.models.LibTeacherClassDetail;

import java.util.List;

/**
 * 班级主页-课程时间列表
 */

public class CourseTimeAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<LibTeacherClassDetail.DataBean.CourseBean> times;


    public CourseTimeAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      bindHolder((ClassTimeHolder)holder, position);
    }

    @NonNull
    public ClassTimeHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return new ClassTimeHolder(LayoutInflater.from(context).inflate(R.layout.item_class_time, parent, false));
    }

    public void bindHolder(@NonNull ClassTimeHolder holder, int position) {
      // The divider under the last row is hidden so the list ends without a line; the else branch
      // is needed because a recycled holder may have been the last row before.
      if ( position == getItemCount()-1 ){
        holder.divider.setVisibility(View.INVISIBLE);
      }else {
        holder.divider.setVisibility(View.VISIBLE);
      }
      bindTime(holder, position);

    }

    private void bindTime(ClassTimeHolder holder, int position) {

        if (times != null && times.size() > 0) {
          LibTeacherClassDetail.DataBean.CourseBean timesBean = times.get(position);
          //上课时长
          String durationStr = timesBean.getEnd_time();
          // An empty end time leaves the text blank; otherwise the end time is shown after the
          // basetxt_class_time1015 string.
          durationStr = TextUtils.isEmpty(durationStr) ? "" : context.getString(R.string.basetxt_class_time1015)+durationStr;
          holder.durationText.setText(durationStr);
          //上课时间星期几
          String weekStr = ClickUtil.getWeekName(timesBean.getWeek_id());
          holder.weekText.setText(weekStr);
          //上课时间点
          String timeStr = timesBean.getStart_time();
          timeStr = TextUtils.isEmpty(timeStr) ? "" : timeStr;
          holder.timeText.setText(timeStr);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound before setTimes is called.
        return times == null ? 0 : times.size();
    }


    public void setTimes(List<LibTeacherClassDetail.DataBean.CourseBean> data) {
        this.times = data;
        notifyDataSetChanged();
    }


    // ViewHolder
    class ClassTimeHolder extends RecyclerView.ViewHolder {
        private TextView durationText;
        private TextView weekText;
        private TextView timeText;
        private View divider;

        public ClassTimeHolder(View itemView) {
            super(itemView);
            durationText=itemView.findViewById(R.id.tv_duration);
            weekText=itemView.findViewById(R.id.tv_week);
            timeText=itemView.findViewById(R.id.tv_time);
            divider=itemView.findViewById(R.id.v_bml);
        }
    }
}
