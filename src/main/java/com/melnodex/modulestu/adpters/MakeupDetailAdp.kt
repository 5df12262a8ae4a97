/*
 * Shows a grid of attachments (pictures or videos) with an optional add tile, driven by a
 * viewTypes list kept parallel to affixes. setAffixes appends an add tile while fewer than three
 * attachments exist. setAffixesWithoutAdd shows only the attachments, or just the add tile when
 * there are none. removeAffix edits both lists in step and picks the matching change notification.
 * Binding routes add, delete and preview taps to OnAffixActionListener, and drops taps for which
 * CommonUtils.isFastClickA(500) returns true.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.modulestu.R
import com.melnodex.modulestu.models.MakeupAffix
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.bl.glide.GlideUtils

class MakeupDetailAdp(val mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds one entry per cell. PIC entries match affixes by index and come first, and an ADD
     * entry, when present, is last. getItemCount and getItemViewType read only this list, so it
     * must be rebuilt or edited whenever affixes changes.
     */
    private val viewTypes: ArrayList<Int> = ArrayList()
    /**
     * Kept by reference; removeAffix removes entries from the caller's list.
     */
    private var affixes: MutableList<MakeupAffix>? = null
    private var listener: OnAffixActionListener? = null

    companion object {
        const val ADD = 301;//显示加号
        const val PIC = 303;// 普通照片
    }

    /**
     * With null or empty affixes the result is [ADD], with 2 affixes it is [PIC, PIC, ADD], and
     * with 3 or more it holds only PIC entries, with no add tile.
     */
    private fun buildTypesWithAdd() {
        if (viewTypes.isNotEmpty()) viewTypes.clear()
        if (affixes.isNullOrEmpty()) {
            viewTypes.add(ADD);
        } else {
            if (affixes!!.size >=3) {
                for (affi in affixes!!) {
                    viewTypes.add(PIC);
                }
            } else {
                for (affi in affixes!!) {
                    viewTypes.add(PIC);
                }
                viewTypes.add(ADD);
            }
        }
    }

    /**
     * An empty list still shows the add tile; otherwise only PIC entries are built, whatever the
     * count.
     */
    private fun buildTypesWithoutAdd() {
        if (viewTypes.isNotEmpty()) viewTypes.clear()
        if (affixes.isNullOrEmpty()) {
            viewTypes.add(ADD);
        } else {
            for (affi in affixes!!) {
                viewTypes.add(PIC);
            }
        }

    }

    /**
     * Returns the held list itself, so changes made through it bypass viewTypes until a setter is
     * called again.
     */
    fun getAffixes(): MutableList<MakeupAffix>? {
        return affixes
    }

    fun setAffixes(affixes: MutableList<MakeupAffix>?) {
        this.affixes = affixes;
        buildTypesWithAdd()
        notifyDataSetChanged()
    }

    fun setAffixesWithoutAdd(affixes: MutableList<MakeupAffix>?) {
        this.affixes = affixes;
        buildTypesWithoutAdd()
        notifyDataSetChanged()
    }


    /**
     * Position must index an attachment; removeAt on affixes throws for the add tile's index. For
     * example, removing index 1 from three attachments leaves [PIC, PIC], and ADD is then
     * appended. The cell count stays at 3, so only the range from 1 onward is refreshed. Removing
     * index 0 from [PIC, PIC, ADD] sends a removal plus a range change over the shifted cells. The
     * range change matters because click handlers hold bind-time positions.
     */
    fun removeAffix(position: Int) {
        affixes?.run {
            if (isNotEmpty()) {
                val oSize = size
                this.removeAt(position)
                viewTypes.removeAt(position)
                if (oSize == 3 && !viewTypes.contains(ADD)) {
                    viewTypes.add(ADD)
                    notifyItemRangeChanged(position, oSize - position)
                } else {
                    notifyItemRemoved(position)
                    notifyItemRangeChanged(position, oSize - position)
                }

            }
        }
    }

    override fun getItemCount(): Int {
        return viewTypes.size;
    }

    override fun getItemViewType(position: Int): Int {
        return viewTypes.get(position);
    }

    /**
     * Any viewType other than PIC produces the add tile.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == PIC) {
            return VHPic(BaseRelativeLayout(mContext));
        }
        return AddPicViewHolder(AppCompatImageView(mContext));
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // The add tile only needs a click handler; its image is set once in AddPicViewHolder.
            ADD -> holder.itemView.setOnClickListener {
                if (!CommonUtils.isFastClickA(500)) {
                    listener?.onAddClick();
                }
            }
            PIC -> {
                (holder as VHPic).apply {
                    affixes?.run {
                        if (isNotEmpty()) {
                            // PIC cells precede ADD, so the adapter position indexes affixes
                            // directly.
                            val affix = get(position)
                            val type = affix.FileType;
                            val str = affix.Url;
                            // FileType 2 shows the play icon and the duration strip. Time is split
                            // into minutes and seconds, so 125 gives 2 and 5.
                            if (type == 2) {//视频
                                getPlayView().visibility = View.VISIBLE;
                                getDurationTv().visibility = View.VISIBLE;
                                val timeSec = affix.Time;
                                getDurationTv().text = String.format("", timeSec / 60, timeSec % 60);
                                ImageLoader2.getInstanceLazy().loadWithSize(
                                    mContext,
                                    getPicView(),
                                    str,
                                    500,
                                    R.drawable.zhanwei_fang
                                );
                            } else {//图片
                                getPlayView().visibility = View.GONE;
                                getDurationTv().visibility = View.GONE;
                                // A Url containing "/" is loaded through GlideUtils; any other
                                // value goes through ImageLoader2, sized by the image view's
                                // current width.
                                if (str.contains("/")) {
                                    GlideUtils.load2(
                                        mContext,
                                        getPicView(),
                                        str,
                                        R.drawable.zhanwei_fang
                                    );
                                } else {
                                    ImageLoader2.getInstanceLazy().loadWithResPlaceholder(
                                        mContext, getPicView(), str, getPicView().width, R.drawable.zhanwei_fang
                                    )
                                }
                            }
                            // The delete button follows the same "/" test, so only those
                            // attachments can be removed from this cell.
                            if (str.contains("/")) {
                                getDeleteView().visibility = View.VISIBLE;
                            } else {
                                getDeleteView().visibility = View.GONE;
                            }
                            // The handlers capture this bind's position and affix; removeAffix's
                            // range notifications rebind later cells so they receive updated
                            // values.
                            getDeleteView().setOnClickListener {
                                if (!CommonUtils.isFastClickA(500)) {
                                    listener?.onDeleteClick(it, position, affix);
                                }
                            };
                            itemView.setOnClickListener {
                                if (!CommonUtils.isFastClickA(500)) {
                                    listener?.onPicClick(it, position, affix);
                                }
                            };
                        }
                    }
                }
            }

        }
    }


    /**
     * Builds a square frame 200 width units wide with the picture filling it. A delete button sits
     * at the top right with 7-unit margins, the play icon is centred, and the duration strip runs
     * along the bottom.
     */
    inner class VHPic(itemV: BaseRelativeLayout) : RecyclerView.ViewHolder(itemV) {
        private lateinit var picView: AppCompatImageView
        private lateinit var deleteView: AppCompatImageView
        private lateinit var playView: AppCompatImageView
        private lateinit var durationTv: AppCompatTextView

        init {
            val params = ParamsUtil.getLazyInstance()
            val createUtil = CreateViewUtil.getInstance()
            val size = params.getWidthPx(200f)
            params.applyDefaultLayoutParams(
                params.getTypeFrame(),
                itemV,
                size,
                size,
                params.getUndefinedValue(),
                params.getUndefinedValue()
            )
            picView = AppCompatImageView(mContext)
            // Gives the picture an id taken from its hash code.
            picView.id = picView.hashCode()
            params.applyDefaultLayoutParams(
                params.getTypeRelative(),
                picView,
                size,
                size,
                params.getUndefinedValue(),
                params.getUndefinedValue()
            )
            picView.scaleType = ImageView.ScaleType.CENTER_CROP;
            picView.setImageResource(R.drawable.zhanwei_fang);
            itemV.addView(picView);

            // This one map is reused for the delete button, play icon and duration text, so each
            // later view also receives the rules added before it.
            val paramsRule = HashMap<Int, Int>();
            deleteView = AppCompatImageView(mContext)
            paramsRule[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            paramsRule[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            params.setRelativeRules(
                deleteView,
                params.getWidthPx(34f),
                params.getWidthPx(34f),
                params.getUndefinedValue(),
                params.getWidthPx(7f),
                params.getWidthPx(7f),
                params.getUndefinedValue(),
                paramsRule
            )
            deleteView.scaleType = ImageView.ScaleType.FIT_CENTER
            deleteView.setImageResource(R.drawable.cha_caw)
            itemV.addView(deleteView)


            playView = AppCompatImageView(mContext)
            paramsRule[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
            params.setRelativeRules(
                playView,
                params.getWidthPx(68f),
                params.getWidthPx(68f),
                params.getUndefinedValue(),
                params.getWidthPx(7f),
                params.getWidthPx(7f),
                params.getUndefinedValue(),
                paramsRule
            )
            playView.scaleType = ImageView.ScaleType.FIT_CENTER
            playView.setImageResource(R.drawable.bofang_shipin)
            itemV.addView(playView)

            durationTv = createUtil.createSingleLineText(mContext, Color.WHITE, params.scaleHeight(28f))
            paramsRule[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            paramsRule[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            params.setRelativeRulesOnly(
                durationTv,
                params.getWidthPx(100f),
                params.getHeightPx(44f),
                paramsRule
            )
            durationTv.gravity = Gravity.CENTER
            // ARGB with alpha 0x99 gives a partly see-through black behind the white duration
            // text.
            durationTv.setBackgroundColor(0x99000000.toInt())
            itemV.addView(durationTv)
        }

        fun getDeleteView(): AppCompatImageView {
            return deleteView
        }

        fun getPicView(): AppCompatImageView {
            return picView
        }

        fun getPlayView(): AppCompatImageView {
            return playView
        }

        fun getDurationTv(): AppCompatTextView {
            return durationTv
        }

    }


    /**
     * The add tile is a plain image view, and its side of 158 units is smaller than the 200 used
     * for picture cells.
     */
    private inner class AddPicViewHolder(itemV: AppCompatImageView) :
        RecyclerView.ViewHolder(itemV) {


        init {
            val params = ParamsUtil.getLazyInstance()
            val size = params.getWidthPx(158f)
            params.applyDefaultLayoutParams(
                params.getTypeFrame(),
                itemV,
                size,
                size,
                params.getUndefinedValue(),
                params.getUndefinedValue()
            )
            itemV.scaleType = ImageView.ScaleType.FIT_CENTER
            itemV.setImageResource(R.drawable.tianjia_pic)

        }

    }


    /**
     * Receives taps from the cells. The delete and preview callbacks get the tapped view, the
     * bind-time position and the attachment.
     */
    interface OnAffixActionListener {
        /**增加图片*/
        fun onAddClick();

        /**删除图片*/
        fun onDeleteClick(view: View, position: Int, affix: MakeupAffix);

        /**播放或查看图片*/
        fun onPicClick(view: View, position: Int, affix: MakeupAffix);
    }

    /**
     * Passing null stops all callbacks, since every call site uses a safe call.
     */
    fun setListener(listener: OnAffixActionListener?) {
        this.listener = listener
    }

}
