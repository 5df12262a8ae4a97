/*
 * Shows a list of MsgReLeaveModel rows as single-choice options. Each row is a TypeItem built in
 * code, with a tag image on the left, the model's info text to its right and a divider at the
 * bottom. setTypeList hands over the list and redraws everything. Binding colors the tag image
 * from the model's isSlc flag. A row click flips that flag, then clearSelectionExcept sets isSlc
 * to 0 on every other model and redraws, so after any click at most one row is marked. The
 * selection state lives only in the models.
 */
package com.melnodex.model_message.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.R
import com.melnodex.model_message.models.MsgReLeaveModel

class MsgReLeaveAdp(private val context:Context) : RecyclerView.Adapter<MsgReLeaveAdp.TypeAdpVH>() {
    /**
     * After setTypeList this is the caller's own list object, so isSlc changes made by clicks are
     * seen through the caller's references too.
     */
    private var items = arrayListOf<MsgReLeaveModel>()

    class TypeAdpVH(itemView: TypeItem) : RecyclerView.ViewHolder(itemView)

    @SuppressLint("NotifyDataSetChanged", "ClickableViewAccessibility")
    override fun onBindViewHolder(holder: TypeAdpVH, position: Int) {
        val itemCount = itemCount
        if (itemCount > 0) {
            val model = items[position]
            val itemView = holder.itemView as TypeItem
            // An isSlc of 1 picks one color resource for the tag image and any other value picks
            // the second; this color is the only visual sign of selection.
            if(model.isSlc ==1){
                itemView.tagIv.setImageResource(R.color.color_F19946)
            }else{
                itemView.tagIv.setImageResource(R.color.color_9b9ba5)
            }

            itemView.tchTv.text = model.info
            // Clicking row 2 while row 0 is marked sets row 2 to 1 and row 0 to 0, and the full
            // refresh recolors both. Clicking the row that is already marked sets it to 0, which
            // leaves no row marked.
            itemView.setOnClickListener {
                if(model.isSlc ==1){
                    model.isSlc = 0
                }else{
                    model.isSlc = 1
                }
                clearSelectionExcept(position)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeAdpVH {
        val paramsUtil = ParamsUtil.getInstance()
        val item = TypeItem(context)
        // Every row gets the same fixed height of scaleHeight(150f).
        paramsUtil.setViewSize(item, paramsUtil.matchParent, paramsUtil.scaleHeight(150f).toInt())
        return TypeAdpVH(item)
    }

    override fun getItemCount(): Int {

        return items.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setTypeList(typeList: ArrayList<MsgReLeaveModel>) {
        items = typeList
        notifyDataSetChanged()
    }

    class TypeItem(context: Context) : BaseRelativeLayout(context) {
        lateinit var tagIv: BaseImageView
        lateinit var tchTv: BaseTextView
        lateinit var lineV:View

        init {
            val paramsUtil = ParamsUtil.getInstance()
            // One map is reused for all three children and never cleared, so later calls also get
            // the earlier rules: lineV gets CENTER_VERTICAL and RIGHT_OF tagIv.id besides
            // ALIGN_PARENT_BOTTOM.
            val map = HashMap<Int, Int>()
            tagIv = BaseImageView(context)
            map[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            paramsUtil.setRelativeRules(
                tagIv,
                paramsUtil.scaleHeight(40f).toInt(),
                paramsUtil.scaleHeight(40f).toInt(),
                paramsUtil.scaledWidth30,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                map
            )
            // This is the starting image only; each bind replaces it with one of the two selection
            // colors.
            tagIv.setImageResource(R.color.color_868faa)
            tagIv.scaleType = ImageView.ScaleType.FIT_CENTER
            addView(tagIv)

            val contentLL = BaseLinearLayout(context)
            contentLL.orientation = LinearLayout.VERTICAL
            map[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            map[RelativeLayout.RIGHT_OF] = tagIv.id
            paramsUtil.setRelativeRules(
                contentLL,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.scaledWidth30,
                paramsUtil.undefinedValue,
                paramsUtil.scaleWidth(10f).toInt(),
                paramsUtil.undefinedValue,
                map
            )
            addView(contentLL)

            tchTv = BaseTextView(context)
            paramsUtil.setLinearLayoutParams(
                tchTv,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            paramsUtil.setTextStyle(
                tchTv,
                resources.getColor(R.color.color_5e),
                paramsUtil.scaleHeight(34f).toFloat()
            )
            tchTv.text = ""
            contentLL.addView(tchTv)

            lineV = View(context)
            map[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            paramsUtil.setRelativeRules(
                lineV,
                paramsUtil.matchParent,
                paramsUtil.px2,
                paramsUtil.scaledWidth30,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                map
            )
            lineV.setBackgroundColor(ThemeColors.colorCream)
            addView(lineV)
        }
    }
    @SuppressLint("NotifyDataSetChanged")
    fun clearSelectionExcept(clickedPosition: Int) {
        // Turns the count into a last index. With three items and clickedPosition 1, the loop
        // visits 0, 1 and 2 and resets 0 and 2. An empty list gives -1, skips the loop and still
        // redraws.
        val itemCount = itemCount - 1
        if (itemCount >= 0) {
            var i = 0
            do {
                val nextIndex = i + 1
                if (i != clickedPosition) {
                    // The clicked row keeps the value the click handler has just given it.
                    items[i].isSlc = 0
                }
                i = nextIndex
            } while (i <= itemCount)
        }
        notifyDataSetChanged()
    }
}
