/*
 * Shows a teacher's classes as rows with a class name, a school name and a rounded cover image,
 * and reports a row tap as the class id. The constructor converts the 4dp corner radius to pixels
 * once, and every cover load reuses it. Data arrives through setItems, which redraws the whole
 * list, and each bind hides the divider only under the last row.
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

import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talvalio.R;
import com.melvolor.models.LibTeacherClassList;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 老师端我的班级---列表
 */

public class TeacherClassAdapter extends RecyclerView.Adapter<TeacherClassAdapter.ClassViewHolder> {

    private Context context;
    private List<LibTeacherClassList.DataBean> items;
    private OnClassClickListener listener;
    /**
     * Corner radius in pixels, converted once from 4dp in the constructor.
     */
    private int cornerRadius;

    public TeacherClassAdapter(Context context) {
        this.context = context;
        this.cornerRadius = DensityUtils.dpToPx(context, 4.0F);
    }

    @NonNull
    @Override
    public ClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_class_t, parent, false);
        return new ClassViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClassViewHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(ClassViewHolder holder, final int position) {
        // Visibility is set both ways on every bind, so a recycled holder that was once the last
        // row gets its divider back.
        if (position == getItemCount() - 1)
            holder.divider.setVisibility(View.INVISIBLE);
        else
            holder.divider.setVisibility(View.VISIBLE);
        // With no data there are no rows, so this guard only matters if the list changes between
        // counting and binding.
        if (items != null && items.size() > 0) {
            final LibTeacherClassList.DataBean bean = items.get(position);

            String className = bean.getName();
            if (TextUtils.isEmpty(className))
                className = "";
            holder.className.setText(className);

            String schoolName = bean.getSchool_name();
            if (TextUtils.isEmpty(schoolName))
                schoolName = "";
            holder.schoolName.setText(schoolName);
            // 封面,圆角
            String coverUrl = bean.getCover_url();
            if (!TextUtils.isEmpty(coverUrl)) {
                // Rounds all four corners with the precomputed radius; the width passed is 0 if
                // the view has not been laid out yet.
                ImageLoadUtils.loadRoundedImage(context,
                        holder.coverImage, coverUrl,
                        cornerRadius, RoundedCornersTransformation.CornerType.ALL,
                        holder.coverImage.getWidth(), R.drawable.zhanwei_fang);
            } else {
                // The placeholder replaces a cover left over from a recycled holder.
                holder.coverImage.setImageResource(R.drawable.zhanwei_fang);
            }
            // The listener receives only the class id, not the whole bean.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onClassClick(bean.getId());
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Looks up the cover, name, school and divider views once per inflated row.
     */
    class ClassViewHolder extends RecyclerView.ViewHolder {

        private ImageView coverImage;
        private TextView className;
        private TextView schoolName;
        private View divider;

        public ClassViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_class_icon);
            className = itemView.findViewById(R.id.tv_class_name);
            schoolName = itemView.findViewById(R.id.tv_class_desc);
            divider = itemView.findViewById(R.id.v_line);
        }
    }

    /**
     * Replaces the list reference and redraws every row, which also re-decides which row hides its
     * divider.
     */
    public void setItems(List<LibTeacherClassList.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(OnClassClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the id of the class whose row was tapped.
     */
    public interface OnClassClickListener {
        void onClassClick(int classId);
    }
}
