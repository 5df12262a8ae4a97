/*
 * Hosts a horizontal list of function entries and relays taps from its FunctionDoorAdp to a single
 * holder-level listener. The adapter listener is installed once in the constructor and reads
 * clickListener at tap time. setClickListener can therefore be called before or after binding, and
 * taps with no listener set are dropped.
 */
package com.talvalio.homepage.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalio.R;
import com.talvalio.model.FunctionDoorModel;

import java.util.ArrayList;

/**
 * @Description 主页功能入口导航
 */
public class ClassTypeViewHolder extends RecyclerView.ViewHolder {

	public RecyclerView functionRecycler;
	public FunctionDoorAdp functionAdapter;

	private OnFunctionClickListener clickListener;

	public ClassTypeViewHolder(Context context, View itemView) {
		super(itemView);

		functionRecycler = itemView.findViewById(R.id.rvFunctionDoor);
		functionRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		functionAdapter = new FunctionDoorAdp(context);
		functionRecycler.setAdapter(functionAdapter);

		// 设置适配器点击监听
		functionAdapter.setOnItemClickListener(new FunctionDoorAdp.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				if (clickListener != null) {
					clickListener.onItemClick(position);
				}
			}
		});
	}

	/**
	 * 绑定功能入口数据
	 */
	public void bindFunctions(ArrayList<FunctionDoorModel> functionList) {
		// Replaces the adapter's list; the holder keeps no reference of its own to the data.
		functionAdapter.setFunctionList(functionList);
	}

	/**
	 * 设置点击监听器
	 */
	public void setClickListener(OnFunctionClickListener listener) {
		this.clickListener = listener;
	}

	/**
	 * 功能入口点击监听接口
	 */
	public interface OnFunctionClickListener {
		void onItemClick(int position);
	}
}
