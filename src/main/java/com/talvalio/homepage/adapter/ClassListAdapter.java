/*
 * Shows a student's classes in a RecyclerView, with one no-data row in their place when there are
 * none. setClasses stores the list, rebuilds viewTypes with one class entry per element (or a
 * single no-data entry), then refreshes the whole list. getItemCount and getItemViewType read only
 * viewTypes, so the class list and viewTypes must always be replaced together. Binding a class row
 * fills its name, current course, a teacher/school/schedule line and the first next-start time,
 * and sends clicks on the row's content root to the registered OnClassClickListener.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.utils.common.DensityUtils;
import com.talvalio.R;
import com.talvalio.homepage.holder.NoDataHolder;
import com.melvolor.models.LibStuClassList;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级列表页
 */
public class ClassListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;

    /**
     * Stored as passed in and indexed by adapter position in bindClassHolder; that works because
     * viewTypes holds exactly one entry per element whenever the list is non-empty.
     */
    private List<LibStuClassList.DataBean> classes;
    // 班级列表ViewType
    static final int VIEW_TYPE_CLASS = 411;
    static final int VIEW_TYPE_CLASS_NODATA = 413;

    // ViewType列表
    private List<Integer> viewTypes = new ArrayList<>();

    private OnClassClickListener listener;
    /**
     * Bottom margin given to the no-data row: 10dp converted to pixels once here, for example 30
     * px at a density of 3.
     */
    private int itemGap;

    public ClassListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        this.itemGap = DensityUtils.dp2px(context, 10);
    }

    /**
     * Nothing shows until this is called, because viewTypes starts empty and getItemCount returns
     * 0. Passing null or an empty list yields one no-data row. Later changes to the list need
     * another call, since the row count comes from viewTypes and not from classes.
     */
    public void setClasses(List<LibStuClassList.DataBean> classes) {
        this.classes = classes;

        updateViewTypes(classes);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return viewTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypes.get(position);
    }

    /**
     * Clears and refills viewTypes: for three classes it becomes [411, 411, 411]; for null or an
     * empty list it becomes [413].
     */
    private void updateViewTypes(List<LibStuClassList.DataBean> list) {
        if (viewTypes.size() > 0) {
            viewTypes.clear();
        }

        if (null != list && list.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                viewTypes.add(VIEW_TYPE_CLASS);
            }
        } else { // 空数据
            viewTypes.add(VIEW_TYPE_CLASS_NODATA);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than VIEW_TYPE_CLASS gets the no-data holder.
        if (viewType == VIEW_TYPE_CLASS) {
            return new ClassHolder(inflater.inflate(R.layout.item_mine_stu_class_vh,
                    parent, false));
        } else {
            return new NoDataHolder(context, inflater.inflate(R.layout.layout_no_data_new,
                    parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_CLASS:
                bindClassHolder(holder, position);
                break;

            case VIEW_TYPE_CLASS_NODATA:
                // The cast holds because onCreateViewHolder builds a NoDataHolder for every
                // non-class type.
                NoDataHolder noDataHolder = (NoDataHolder) holder;
                noDataHolder.setBackgroundColor(Color.WHITE);

                LinearLayout layout = noDataHolder.getLayout();
                // The cast requires the layout's params to be RecyclerView.LayoutParams; writing
                // them back with setLayoutParams is what makes the new bottom margin take effect.
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) layout.getLayoutParams();
                params.bottomMargin = itemGap;
                layout.setLayoutParams(params);
                break;

            default:
                break;
        }
    }

    private void bindClassHolder(RecyclerView.ViewHolder holder, int position) {
        ClassHolder h = (ClassHolder) holder;

        if (null != classes && classes.size() > 0) {
            // Position is used directly as the list index, since every row is a class row when the
            // list is non-empty.
            LibStuClassList.DataBean item = classes.get(position);
            String className = item.getClass_name();
            h.className.setText(className);

            // 当前课程
            String currentName = item.getClass_course_name();
            h.currentText.setText(currentName);

            // 描述
            String school = item.getSchool_name();
            // Joins teacher name, school and schedule with a space and a fixed separator character
            // before each later part; a null part appears as the text "null" through string
            // concatenation.
            String desc = item.getTeacher_name() + " \ufe33" + school +
                    " \ufe33" + item.getSchedule();
            h.descText.setText(desc);

            // 显示下次上课时间
            List<LibStuClassList.DataBean.ClassStartTimeBean> nextTimes = item.getClass_start_time();
            // Only the first entry of class_start_time is shown. With no entries the text is made
            // INVISIBLE rather than GONE, so it still keeps its space in the layout.
            if (null != nextTimes && nextTimes.size() > 0) {
                h.nextTimeText.setVisibility(View.VISIBLE);

                // 下次上课时间
                LibStuClassList.DataBean.ClassStartTimeBean nextTime = nextTimes.get(0);
                String time = nextTime.getStart_time();
                String weekDay = nextTime.getWeek_id();

                // Week id and start time are appended straight after the label, with no separator
                // between them.
                String next = context.getString(R.string.next_course_time) + weekDay + time;
                h.nextTimeText.setText(next);
            } else {
                h.nextTimeText.setVisibility(View.INVISIBLE);
            }

            // A new listener is set on every bind, so a recycled row reports the item it now
            // shows. The listener field is read at click time, so setListener may be called after
            // rows are bound.
            h.contentRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onClassClick(item);
                    }
                }
            });
        }
    }

    class ClassHolder extends RecyclerView.ViewHolder {
        private TextView className;
        private RelativeLayout contentRoot;

        private TextView currentText;
        private TextView descText;
        private TextView nextTimeText;

        public ClassHolder(View itemView) {
            super(itemView);

            className = itemView.findViewById(R.id.tv_class_name);
            contentRoot = itemView.findViewById(R.id.rl_content_root);
            currentText = itemView.findViewById(R.id.tv_class_cur);
            descText = itemView.findViewById(R.id.tv_class_desc);
            nextTimeText = itemView.findViewById(R.id.tv_next_time);
        }
    }

    public void setListener(OnClassClickListener listener) {
        this.listener = listener;
    }

    public interface OnClassClickListener {
        void onClassClick(LibStuClassList.DataBean item);
    }
}
