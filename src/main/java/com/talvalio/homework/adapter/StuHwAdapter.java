/*
 * Shows a student's homework notice list. setData stores the caller's list of
 * LibClassNoticeNoRead.DataBean and refreshes the RecyclerView. Each bound row shows the sender
 * name, time, circular avatar, class name and a source line, and tapping a row passes that row's
 * bean to the registered StuHwClickListener. The list is held by reference, so later changes to it
 * appear only after setData or another notify call.
 */
package com.talvalio.homework.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talvalio.R;
import com.melvolor.models.LibClassNoticeNoRead;

import java.util.List;

/**
 * 学生作业通知列表
 */
public class StuHwAdapter extends RecyclerView.Adapter<StuHwAdapter.StuHwViewHolder> {

    private Context context;
    private StuHwClickListener clickListener;
    /**
     * Null until setData is called; getItemCount then reports 0, so no row is bound.
     */
    private List<LibClassNoticeNoRead.DataBean> dataList;

    public StuHwAdapter(Context context) {
        this.context = context;
    }

    @Override
    public StuHwViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StuHwViewHolder(LayoutInflater.from(context).inflate(R.layout.item_stu_hw, parent, false));
    }

    @Override
    public void onBindViewHolder(StuHwViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Returns without touching the holder when the list is empty or the bean is null, so the
     * recycled row keeps whatever it showed last.
     */
    private void bindItem(StuHwViewHolder holder, int position) {
        if (dataList != null && dataList.size() > 0) {
            final LibClassNoticeNoRead.DataBean item = dataList.get(position);
            if (item == null) {
                return;
            }
            String user_name = item.getUser_name();
            holder.userName.setText(user_name);
            String create_time = item.getCreate_time();
            holder.createTime.setText(create_time);
            String head_img = item.getHead_img();
            // The requested size is the avatar's current width, which is 0 until the view has been
            // laid out.
            ImageLoadUtils.loadCircleImage(context, holder.avatar, head_img, holder.avatar.getWidth(), 0);
            String class_name = item.getClass_name();
            if (TextUtils.isEmpty(class_name)) {
                class_name = "";
            }
            holder.className.setText(class_name);
            // Each non-empty part of the source line gets a trailing space and empty parts are
            // dropped. For example, category "Math", no semester and lesson "3" give "Math 3 ",
            // trailing space included.
            String category = item.getCategory();
            if (TextUtils.isEmpty(category)) {
                category = "";
            } else {
                category += " ";
            }
            String semester_number = item.getSemester_number();
            if (TextUtils.isEmpty(semester_number)) {
                semester_number = "";
            } else {
                semester_number += " ";
            }
            String lesson_number = item.getLesson_number();
            if (TextUtils.isEmpty(lesson_number)) {
                lesson_number = "";
            } else {
                lesson_number += " ";
            }
            String sourceStr = category + semester_number + lesson_number;
            holder.sourceText.setText(sourceStr);
            // The listener is set again on every bind and captures this row's bean, so a recycled
            // view reports the item it shows now. clickListener is read at click time, so a
            // listener set later still takes effect.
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

    class StuHwViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private ImageView avatar;
        private TextView userName;
        private TextView createTime;
        private TextView className;
        private TextView sourceText;

        public StuHwViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatar = itemView.findViewById(R.id.iv_user_icon);
            userName = itemView.findViewById(R.id.tv_user_name);
            createTime = itemView.findViewById(R.id.tv_msg_date);
            className = itemView.findViewById(R.id.tv_class_name);
            sourceText = itemView.findViewById(R.id.tv_hw_from);
        }
    }

    /**
     * Stores the list reference without copying and rebinds every row; passing null empties the
     * list.
     */
    public void setData(List<LibClassNoticeNoRead.DataBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setClickListener(StuHwClickListener stuHwClickListener) {
        this.clickListener = stuHwClickListener;
    }

    public interface StuHwClickListener {
        void onItemClick(LibClassNoticeNoRead.DataBean item);
    }
}
