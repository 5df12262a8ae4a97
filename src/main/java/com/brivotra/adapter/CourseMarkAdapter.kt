/*
 * Shows a list of course entries in a RecyclerView, with each row built in code as a
 * RelativeLayout holding a cover image, a bold title, a class-hours line, an uploader line, an
 * arrow and a bottom divider. Data comes in through setItems, which replaces the list, or
 * addItems, which appends to it, and both redraw every row. A row's views are created once in its
 * holder and filled by bindItem for each position. bindItem also wires the row's click to the
 * listener stored by setOnItemClickListener.
 */
package com.brivotra.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.valtarex.load_img.LoadImageUtils
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.brivotra.R
import com.brivotra.request.model.CourseMarkList
import com.zalrabex.bl.utils.CommonUtils
import org.json.JSONArray
import java.util.HashMap

class CourseMarkAdapter (
    val context: Context ) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until setItems supplies a list; addItems never creates one, so appending only works
     * after setItems.
     */
    private var items : MutableList<CourseMarkList.DataBean>? = null
    /**
     * Read when a click happens, not when the row is bound, so a listener set later also reaches
     * rows already on screen.
     */
    private var listener : OnItemClickListener? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CourseViewHolder).bindItem(position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return holderByChoosedMode(viewGroup,viewType)
    }

    /**
     * Every view type gets the same holder around a fresh RelativeLayout; viewType is not
     * consulted.
     */
    fun holderByChoosedMode(viewGroup: ViewGroup, viewType:Int) : CourseViewHolder {
        return CourseViewHolder(RelativeLayout(context))
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows.
        return items?.size?:0
    }

    fun setItems( items : MutableList<CourseMarkList.DataBean>? ){
        // Keeps the caller's list object itself, so addItems later appends into that same list.
        this.items=items
        notifyDataSetChanged()
    }

    fun addItems(moreItems: List<CourseMarkList.DataBean>? ){
        // Returns without notifying when either list is null or the new batch is empty; otherwise
        // notifyDataSetChanged rebinds all rows, not just the appended range.
        moreItems?:return
        items?:return
        if(moreItems.isNotEmpty()){
            items?.addAll(moreItems)
            notifyDataSetChanged()
        }
    }


    /**
     * Builds the whole row layout once in init; bindItem later only changes text, image and click
     * handling.
     */
    inner class CourseViewHolder(itemView: RelativeLayout):RecyclerView.ViewHolder(itemView) {
        val nameView :AppCompatTextView
        val hoursView :AppCompatTextView
        val authorView :AppCompatTextView
        val coverView :AppCompatImageView

        init {

            val paramsUtil = ParamsUtil.getInstanceLazy()
            val createViewUtil= CreateViewUtil.getInstanceLazy()
            // The row fills the parent's width and is scaleHeight(305) tall.
            paramsUtil.applyLayout(paramsUtil.modePlain,itemView,paramsUtil.matchParent, paramsUtil.scaleHeight(305f).toInt(),paramsUtil.noMargin,paramsUtil.noMargin)
            itemView.setBackgroundColor(Color.WHITE)
            coverView = AppCompatImageView(context)
            paramsUtil.applyLayout(paramsUtil.modeRelative,coverView,paramsUtil.scaleWidth(177f).toInt(), paramsUtil.scaleWidth(244f).toInt(),paramsUtil.scaleWidth(27f).toInt(),paramsUtil.scaleHeight(30f).toInt())
            coverView.scaleType = ImageView.ScaleType.FIT_CENTER
            itemView.addView(coverView)

            // The title wraps to at most 2 lines and ellipsizes at the end, while the hours and
            // uploader lines are single-line.
            nameView = createViewUtil.createTextView(context, Color.parseColor("#505050"),paramsUtil.scaleHeight(34f),2,TextUtils.TruncateAt.END)
            nameView.setTypeface(Typeface.DEFAULT_BOLD,Typeface.NORMAL)
            // All three text views get the same first offset argument, scaleWidth(224), and differ
            // only in the second (29, 181, 223), which stacks them in one column down the row.
            paramsUtil.applyLayoutWithMargins(paramsUtil.modeRelative,nameView,paramsUtil.matchParent,paramsUtil.wrapContent,paramsUtil.scaleWidth(224f).toInt(), paramsUtil.scaleHeight(29f).toInt(),paramsUtil.scaleWidth(30f).toInt(),paramsUtil.noMargin)
            itemView.addView(nameView)

            hoursView = createViewUtil.createSingleLineTextView(context, Color.parseColor("#9b9ba5"),paramsUtil.scaleHeight(28f),TextUtils.TruncateAt.END)
            paramsUtil.applyLayoutWithMargins(paramsUtil.modeRelative,hoursView,paramsUtil.matchParent,paramsUtil.wrapContent,paramsUtil.scaleWidth(224f).toInt(), paramsUtil.scaleHeight(181f).toInt(),paramsUtil.scaleWidth(56f).toInt(),paramsUtil.noMargin)
            itemView.addView(hoursView)

            authorView = createViewUtil.createSingleLineTextView(context, Color.parseColor("#9b9ba5"),paramsUtil.scaleHeight(28f),TextUtils.TruncateAt.END)
            paramsUtil.applyLayoutWithMargins(paramsUtil.modeRelative,authorView,paramsUtil.matchParent,paramsUtil.wrapContent,paramsUtil.scaleWidth(224f).toInt(), paramsUtil.scaleHeight(223f).toInt(),paramsUtil.scaleWidth(56f).toInt(),paramsUtil.noMargin)
            itemView.addView(authorView)

            val arrowView = AppCompatImageView(context)
            paramsUtil.applyLayoutWithMargins(paramsUtil.modeRelative,arrowView,paramsUtil.scaleWidth(25.5f).toInt(), paramsUtil.scaleWidth(25.5f).toInt(),paramsUtil.scaleWidth(694f).toInt()
                ,paramsUtil.scaleHeight(232f).toInt(),paramsUtil.scaleWidth(30.5f).toInt(),paramsUtil.scaleHeight(46.5f).toInt())
            arrowView.scaleType = ImageView.ScaleType.FIT_END
            arrowView.setImageResource(R.drawable.mine_jiantou)
            itemView.addView(arrowView)

            val lineView = View(context)
            lineView.setBackgroundColor(Color.parseColor("#f1f1f1"))
            // The rule map pins the divider to the bottom of the row via ALIGN_PARENT_BOTTOM.
            val rule12 = HashMap<Int,Int>()
            rule12[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            paramsUtil.applyRelativeLayout(lineView,paramsUtil.matchParent,paramsUtil.scaleHeight(2f).toInt(),paramsUtil.scaleWidth(30f).toInt(),paramsUtil.noMargin,paramsUtil.noMargin,paramsUtil.noMargin,rule12)
            itemView.addView(lineView)
        }

    }
    interface OnItemClickListener{
        fun onItemClick( view: View, position: Int, item : CourseMarkList.DataBean )
    }

    /**
     * Declared as a holder extension inside the adapter so it can reach items, context and
     * listener.
     */
    fun CourseViewHolder.bindItem(position: Int){
        // With no items, the holder keeps whatever it showed before.
        if (items.isNullOrEmpty()) return
        val item = items!![position]
        nameView.text = item.name?:""
        val builder = StringBuilder()
        val hoursTitle = context.getString(R.string.course_time_str)+context.getString(R.string.base_colon)
        // Holds JSON array text, and the hourId of each object is joined with "/". For example,
        // [{"hourId":1},{"hourId":3}] gives "1/3", and a missing hourId gives 0 through optInt.
        // Empty text leaves only the title.
        val classHourArr = item.classHourArr?:""
        if( classHourArr.isNotEmpty() ){
            var hourArr = JSONArray(classHourArr)
            for( i in 0 until hourArr.length() ){
                val hourObject = hourArr.optJSONObject(i)
                builder.append(hourObject.optInt("hourId"))
                // The separator goes only between entries, never after the last.
                if( i<hourArr.length()-1){
                    builder.append("/")
                }
            }
        }
        hoursView.text = hoursTitle+builder.toString()
        val authorTitle = context.getString(R.string.upload_str)+context.getString(R.string.base_colon)
        val authorName = item.authorName?:""
        authorView.text = authorTitle+authorName

        // A null cover URL becomes an empty string, and the loader gets the placeholder drawable
        // alongside it.
        val coverUrl = ( item.coverImgUrl?.let { it } ?: "" )
        LoadImageUtils.instance.loadImage(context,coverView,coverUrl,coverView.width,R.drawable.zhanwei_juxingv)

        // The handler is replaced on every bind so it carries this row's position and item. A
        // click is forwarded only when isClickTooFrequent(500) returns false.
        itemView.setOnClickListener(View.OnClickListener{
            if(!CommonUtils.isClickTooFrequent(500)){
                listener?.onItemClick(it,position,item)
            }

        })

    }

    /**
     * Passing null stops click delivery.
     */
    fun setOnItemClickListener( listener : OnItemClickListener? ){
        this.listener = listener
    }

}
