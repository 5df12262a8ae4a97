/*
 * Lists the resources of a schedule as numbered rows showing a name and a description.
 * setResources replaces the list and redraws it. bindHolder fills each row from the resource at
 * the same position, giving the number, texts and colours on every bind.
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

import com.talvalio.R;
import com.melvolor.models.LibScheduleData;

import java.util.List;

/**
 * 班级主页-课表资源列表
 */
public class ScheduleResourceAdapter extends RecyclerView.Adapter {
	private Context context;
	private List<LibScheduleData.DataBean.ResourceBean> resources;

	public ScheduleResourceAdapter(Context context) {
		this.context = context;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		bindHolder((CourseDetailHolder)holder, position);
	}

	@NonNull
	public CourseDetailHolder createHolder(@NonNull ViewGroup parent, int viewType) {
		return new CourseDetailHolder(LayoutInflater.from(context).inflate(R.layout.item_course_detail, parent, false));
	}

	public void bindHolder(@NonNull CourseDetailHolder holder, int position) {
		bindResource(holder, position);
	}

	private void bindResource(CourseDetailHolder holder, int position) {

		if (resources != null && resources.size() > 0) {
			//序号
			String numStr = "";
			// Rows are numbered from one: position 0 shows "1" and position 4 shows "5".
			numStr += String.valueOf(position + 1);
			holder.numberText.setText(numStr);
			LibScheduleData.DataBean.ResourceBean resourceBean = resources.get(position);
			//名称
			String nameStr = resourceBean.getName();
			// A null or empty name or description is shown as blank text.
			nameStr = TextUtils.isEmpty(nameStr) ? "" : nameStr;
			holder.nameText.setText(nameStr);

			//图标，更多
			holder.moreIcon.setVisibility(View.GONE);
			//描述
			String descStr = resourceBean.getC_desc();
			descStr = TextUtils.isEmpty(descStr) ? "" : descStr;
			holder.descText.setText(descStr);

			//文字颜色
			holder.nameText.setTextColor(context.getResources().getColor(R.color.black_4a));
			holder.descText.setTextColor(context.getResources().getColor(R.color.gray_9b));
			holder.numberText.setTextColor(context.getResources().getColor(R.color.gray_9b));
		}

	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so no rows exist until setResources is called.
		return resources == null ? 0 : resources.size();
	}

	public void setResources(List<LibScheduleData.DataBean.ResourceBean> data) {
		this.resources = data;
		notifyDataSetChanged();
	}

	// ViewHolder
	class CourseDetailHolder extends RecyclerView.ViewHolder {

		private TextView numberText;
		private TextView nameText;
		private TextView descText;
		private ImageView moreIcon;

		public CourseDetailHolder(View itemView) {
			super(itemView);
			numberText = itemView.findViewById(R.id.tv_pnum);
			nameText = itemView.findViewById(R.id.tv_name);
			descText = itemView.findViewById(R.id.tv_desc);
			moreIcon = itemView.findViewById(R.id.iv_more);
		}
	}

}
