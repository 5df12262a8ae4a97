/*
 * Shows a list of StuClassRoomShowModel items in a RecyclerView, with one StuClassRoomShowLayout
 * row per model; setModels supplies the list and onBindViewHolder pushes each model into its row.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.models.StuClassRoomShowModel
import com.melnodex.modulestu.views.StuClassRoomShowLayout

class StuClassRoomShowAdapter(private val context: Context) : RecyclerView.Adapter<StuClassRoomShowAdapter.StuClassRoomShowHolder>() {

	private var models = arrayListOf<StuClassRoomShowModel>()

	class StuClassRoomShowHolder(itemView: StuClassRoomShowLayout) : RecyclerView.ViewHolder(itemView)

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StuClassRoomShowHolder {
		val f = ParamsUtil.getModePlain()
		val leafView = StuClassRoomShowLayout(context)
		// Each row is given f's matchParent width and wrapContent height.
		f.setSize(leafView, f.matchParent, f.wrapContent)
		return StuClassRoomShowHolder(leafView)
	}

	override fun getItemCount(): Int {
		return models.size
	}

	/**
	 * Returns the adapter's own list rather than a copy, so edits made through it are not shown
	 * until a notify call or setModels.
	 */
	fun getModels(): ArrayList<StuClassRoomShowModel> {
		return models
	}

	fun setModels(typeList: ArrayList<StuClassRoomShowModel>) {
		// The caller's list is kept as is, not copied; notifyDataSetChanged then rebinds every
		// row.
		models = typeList
		notifyDataSetChanged()
	}

	override fun onBindViewHolder(holder: StuClassRoomShowHolder, position: Int) {
		if (itemCount <= 0) return
		val model = models[position]
		(holder.itemView as StuClassRoomShowLayout).bindData(model)
	}

}
