/*
 * Lists the classes a student belongs to, each row with a cover image, class name, school name and
 * an unread-message tag. A tapped row is reported to a ClassClickListener. setClasses replaces the
 * list and redraws it. bindClass fills each row and attaches a click handler that captures that
 * row's DataBean, so the callback always gets the class shown in that row.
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

import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talvalio.R;
import com.melvolor.models.LibStuClassList;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 学生-我的班级列表
 */

public class StuClassAdapter extends RecyclerView.Adapter {

  private List<LibStuClassList.DataBean> classes;
  private ClassClickListener clickListener;
  private Context context;

private int coverRadius;

  public StuClassAdapter(Context context) {
    this.context = context;
    // The cover corner radius is converted from 4dp to pixels once, for the device's density, and
    // then reused for every row.
    coverRadius = DensityUtils.dp2px(context, 4.0F);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    bindHolder((MyClassHolder) holder, position);
  }

  @NonNull
  public MyClassHolder createHolder(@NonNull ViewGroup parent, int viewType) {
    return new MyClassHolder(LayoutInflater.from(context).inflate(R.layout.item_my_class, parent, false));
  }

  public void bindHolder(@NonNull MyClassHolder holder, int position) {
    bindClass(holder, position);
  }

  private void bindClass(MyClassHolder holder, int position) {
    // The last row's divider is hidden; the else branch restores it because holders are recycled
    // between positions.
    if (position == getItemCount() - 1) {
      holder.divider.setVisibility(View.INVISIBLE);
    } else {
      holder.divider.setVisibility(View.VISIBLE);
    }
    if (classes != null && classes.size() > 0) {

      final LibStuClassList.DataBean classBean = classes.get(position);
      //班级名称
      String classNameStr = classBean.getClass_name();
      classNameStr = TextUtils.isEmpty(classNameStr) ? "" : classNameStr;
      holder.classNameText.setText(classNameStr);

      //新消息
      if (ClickUtil.isEqual("1", classBean.getNo_read())) {//是否新消息，1 为是
        // The tag is also set to hidden in the other branch, so a recycled row never keeps a tag
        // from an earlier class.
        holder.newMsgTag.setVisibility(View.VISIBLE);
      } else {
        holder.newMsgTag.setVisibility(View.GONE);
      }
      //学校名称
      String  schoolNameStr = classBean.getSchool_name();
      schoolNameStr = TextUtils.isEmpty(schoolNameStr) ? "" : schoolNameStr;
      holder.schoolNameText.setText(schoolNameStr);

      //班级封面
      String coverStr = classBean.getClass_cover();
      if (!TextUtils.isEmpty(coverStr)) {
        // The cover is loaded only when a URL exists, with all four corners rounded by coverRadius
        // and zhanwei_fang as the placeholder.
        ImageLoadUtils.loadRoundedImage(context, holder.coverIcon, coverStr, coverRadius, RoundedCornersTransformation.CornerType.ALL, holder.coverIcon.getWidth(), R.drawable.zhanwei_fang);
      }

      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (clickListener != null) {
            // The raw class_name is passed, not the blank-substituted text shown in the row, so it
            // may be null or empty.
            clickListener.onClassClick(String.valueOf(classBean.getClass_id()), classBean.getClass_name());
          }
        }
      });

    }
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so no rows exist until setClasses is called.
    return classes == null ? 0 : classes.size();
  }


  public void setClasses(List<LibStuClassList.DataBean> data) {
    this.classes = data;
    notifyDataSetChanged();
  }


  // ViewHolder
  class MyClassHolder extends RecyclerView.ViewHolder {
    private ImageView coverIcon;
    private ImageView newMsgTag;
    private TextView classNameText;
    private TextView schoolNameText;
    private View divider;

    public MyClassHolder(View itemView) {
      super(itemView);
      coverIcon = itemView.findViewById(R.id.iv_class_icon);
      newMsgTag = itemView.findViewById(R.id.iv_new_msg_tag);
      classNameText = itemView.findViewById(R.id.tv_class_name);
      schoolNameText = itemView.findViewById(R.id.tv_class_desc);
      divider = itemView.findViewById(R.id.v_line);
    }
  }

  //班级点击callback
  public interface ClassClickListener {
    /**
     * Receives the class id as a string, along with the class name.
     */
    void onClassClick(String classId, String className);
  }

  public void setClickListener(ClassClickListener clickListener) {
    this.clickListener = clickListener;
  }
}
