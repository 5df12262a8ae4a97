/*
 * Shows a campus's member teachers in a RecyclerView, one row per entry in the list given to
 * setTeachers, each with an avatar and a name. The row count comes straight from that list and is
 * zero when the list is null; each bind reads the entry at the same position. A tap passes the
 * teacher's user id, as a string, to the listener set through setListener.
 */
package com.talvalio.campus.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talvalio.R;
import com.melvolor.models.LibCampusTeacherList;

import java.util.List;

/**
 * 所属学校，成员老师列表适配器
 */

public class TeacherListAdapter extends RecyclerView.Adapter<TeacherListAdapter.TeacherViewHolder> {

    private Context context;
    private List<LibCampusTeacherList.DataBean> teachers;

    public TeacherListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public TeacherViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TeacherViewHolder(LayoutInflater.from(context).inflate(R.layout.item_campus_teacher_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TeacherViewHolder holder, int position) {
        // The visible case must also be set explicitly, because holders are recycled, and a holder
        // last used for the final row would otherwise keep its divider hidden.
        if (position == getItemCount() - 1) {
            // INVISIBLE still reserves the divider's space, so the last row keeps the same height
            // as the others.
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        if (teachers != null && teachers.size() > 0) {
            final LibCampusTeacherList.DataBean teacher = teachers.get(position);

            String name = teacher.getName();
            // TextUtils.isEmpty is true for both null and "", so a null name is shown as empty
            // text.
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            holder.nameView.setText(name);

            String avatarPath = teacher.getHead_image();
            // With no path no image is loaded, and the view shows the placeholder drawable.
            if (!TextUtils.isEmpty(avatarPath)) {
                ImageLoadUtils.loadCircleImage(context, holder.avatar, avatarPath, holder.avatar.getWidth(), R.drawable.zhanwei_yuan);
            } else {
                holder.avatar.setImageResource(R.drawable.zhanwei_yuan);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The id is converted with String.valueOf, so the listener always receives
                        // a String.
                        listener.onTeacherClick(String.valueOf(teacher.getUser_id()));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return teachers == null ? 0 : teachers.size();
    }

    /**
     * Keeps the list by reference and redraws all rows; later changes to the same list need
     * another call before they show.
     */
    public void setTeachers(List<LibCampusTeacherList.DataBean> teachers) {
        this.teachers = teachers;
        notifyDataSetChanged();
    }

    class TeacherViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatar;
        private TextView nameView;
        private TextView periodView;
        private View divider;

        public TeacherViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_user_icon);
            nameView = itemView.findViewById(R.id.tv_user_name);
            periodView = itemView.findViewById(R.id.tv_period);
            divider = itemView.findViewById(R.id.v_line);
        }
    }

    public interface OnTeacherClickListener {
        void onTeacherClick(String teacherId);
    }

    private OnTeacherClickListener listener;

    public void setListener(OnTeacherClickListener listener) {
        this.listener = listener;
    }
}
