/*
 * Shows a list of lesson resources, where each row is a category label followed by the resource
 * name, with a thin divider below. setList replaces the backing list and triggers a full rebind.
 * onCreateViewHolder builds a TypeItem row through createItemHolder, and onBindViewHolder casts
 * the holder to LessonItemHolder and fills it in bindHolder. Binding only works with rows made by
 * this adapter, because bindHolder casts itemView to TypeItem.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.valtarex.ColorPalette
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.melnodex.modulestu.models.LessonsModel

class SPrePareLissionAdp(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced as a whole by setList and never edited in place here; getItemCount and bindHolder
     * both read it.
     */
    private var items: ArrayList<LessonsModel.DataBean.ResourceBean> = ArrayList()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder as LessonItemHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemHolder(parent, viewType)
    }

    fun createItemHolder(parent: ViewGroup, viewType: Int): LessonItemHolder {
        val pp = ParamsUtil.getInstance()
        val llp = TypeItem(context)
        pp.setSize(llp, pp.matchParent, pp.wrapContent)
        // The minimum height is scaled through ParamsUtil, so a row stays at least 114 scaled
        // units tall even when its text is short.
        llp.minimumHeight = pp.scaleHeightInt(114f)
        return LessonItemHolder(llp)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setList(list: ArrayList<LessonsModel.DataBean.ResourceBean>?) {
        // A null list becomes an empty one, so getItemCount returns 0 and nothing is bound.
        items = list ?: ArrayList()
        notifyDataSetChanged()
    }


    class LessonItemHolder(itemView: TypeItem) : RecyclerView.ViewHolder(itemView)

    class TypeItem(context: Context) : BaseRelativeLayout(context) {
        var typeTv: BaseTextView
        var contentTv: BaseTextView
        var btmV: View

        init {
            val pp = ParamsUtil.getInstance()
            // One rules map is shared by both text views. It is still empty when typeTv is laid
            // out and only gains RIGHT_OF afterwards, so the order of these steps decides that
            // only contentTv is anchored to another view.
            val lp = HashMap<Int, Int>()
            val contentLl = BaseLinearLayout(context)
            contentLl.setVertical()
            pp.applyRelativeLayoutRules(contentLl, pp.matchParent, pp.wrapContent, pp.dimen30, pp.noMargin,
                    pp.dimen30, pp.noMargin, lp)
            this.addView(contentLl)

            val contentCont1 = BaseRelativeLayout(context)
            pp.applyLinearLayout(contentCont1, pp.matchParent, pp.wrapContent, pp.noMargin,
                    pp.noMargin, pp.noMargin, pp.noMargin)
            contentLl.addView(contentCont1)

            typeTv = BaseTextView(context)
            pp.applyRelativeLayoutRules(typeTv, pp.wrapContent, pp.wrapContent, pp.noMargin,
                    pp.scaleHeightInt(20f), pp.noMargin, pp.scaleHeightInt(20f), lp)
            pp.setTextStyle(typeTv, ColorPalette.colorBlueGray, pp.scaleHeight(32f))
            val paint1 = typeTv.paint
            paint1.isFakeBoldText = true
            contentCont1.addView(typeTv)
            typeTv.text = ""

            contentTv = BaseTextView(context)
            // Puts the name to the right of the category label inside contentCont1, with a dimen30
            // gap between them.
            lp.put(RelativeLayout.RIGHT_OF, typeTv.id)
            pp.applyRelativeLayoutRules(contentTv, pp.wrapContent, pp.wrapContent, pp.dimen30,
                    pp.scaleHeightInt(20f), pp.noMargin, pp.scaleHeightInt(20f), lp)
            pp.setTextStyle(contentTv, ColorPalette.colorBlueGray, pp.scaleHeight(32f))
            val paint = contentTv.paint
            paint.isFakeBoldText = true
            contentCont1.addView(contentTv)
            contentTv.text = ""

            //底部长条
            btmV = View(context)
            pp.applyLinearLayout(btmV, pp.matchParent, pp.dimen2, pp.noMargin,
                    pp.noMargin, pp.noMargin, pp.noMargin)
            btmV.setBackgroundColor(ColorPalette.colorPaleYellow)
            contentLl.addView(btmV)
        }
    }

    fun bindHolder(holder: LessonItemHolder, position: Int) {
        if (itemCount <= 0) return
        if (itemCount <= 0) return
        val model = items[position]
        val typeItem = holder.itemView as TypeItem
        // The last row hides its divider but keeps the space, since an INVISIBLE view still takes
        // part in layout; with 5 items, position 4 hides it and positions 0 to 3 show it.
        if (position == itemCount - 1) {
            typeItem.btmV.visibility = View.INVISIBLE
        } else {
            typeItem.btmV.visibility = View.VISIBLE
        }
        var typeName = ""
        val flag=model.resource_category_id
        // Category ids 1 to 4 each select a bracketed label. Any other id leaves typeName empty,
        // so only the resource name shows in the row.
        when (flag) {
            1 ->
                typeName = "【板书】"
            2 -> typeName = "【视频】"
            3 -> typeName = "【跟谱】"
            4 -> typeName = "【音频板书】"
        }
        typeItem.typeTv.text = typeName
        typeItem.contentTv.text = model.name
    }
}
