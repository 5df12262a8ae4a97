/*
 * Shows accounts as selectable chips, one per account bean plus one blank chip at the end that
 * stands for "no account". Selection is kept as a uid string, and the look of the name view
 * switches on the selected state for both its background and its text color. Clicks do not change
 * the selection here: they are reported to OnAccountSelectListener, and the caller must call
 * setSelectedUid for the highlight to move. setItems and clearItems both reset the selection to
 * empty, which highlights the blank chip.
 */
package com.melnodex.modulestu.adpters

import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.model.NewUserDataBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.bl.view.custom_view.RoundRectDrawable

class SelectAccountAdp(val activity: AppCompatActivity) : RecyclerView.Adapter<SelectAccountAdp.VH>() {

    interface OnAccountSelectListener {
        fun onAccountSelected(selected: NewUserDataBean.DataBean);
        fun onClearSelected();
    }

    private var items: MutableList<NewUserDataBean.DataBean>? = null;
    private var listener: OnAccountSelectListener? = null;
    /**
     * An empty string means no account is chosen, which is the case the trailing blank chip shows
     * as selected.
     */
    private var selectedUid: String = "";

    /**
     * In the selected state the chip is filled with normalColor; otherwise it is white with a
     * normalColor outline. The empty state set must be added last, because StateListDrawable uses
     * the first entry that matches and an empty set matches every state.
     */
    private fun buildStateBackground(radius: Float, strokeWidth: Float, normalColor: Int): StateListDrawable {
        val normal = RoundRectDrawable().apply {
            setFillColor(ThemeColors.colorWhite)
            setStrokeColor(normalColor)
            setRadii(radius, radius, radius, radius)
            setStrokeWidth(strokeWidth);
            setCircular(false);
        };
        val pressed = RoundRectDrawable().apply {
            setFillColor(normalColor);
            setStrokeColor(normalColor);
            setRadii(radius, radius, radius, radius);
            setStrokeWidth(strokeWidth);
            setCircular(false);
        };
        val drawable = StateListDrawable();
        drawable.addState(intArrayOf(android.R.attr.state_selected), pressed);
        drawable.addState(intArrayOf(), normal);
        return drawable;
    }

    /**
     * Empties the stored list in place, which also empties the list object passed to setItems;
     * afterwards only the trailing clear chip remains.
     */
    fun clearItems() {
        selectedUid = "";
        items?.let {
            it.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * The selection is reset here, so setSelectedUid must be called after setItems, not before.
     */
    fun setItems(datas: MutableList<NewUserDataBean.DataBean>?) {
        selectedUid = "";
        this.items = datas;
        notifyDataSetChanged();
    }

    fun setSelectedUid(uid: String) {
        this.selectedUid = uid;
        notifyDataSetChanged();
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LinearLayout(activity);
        return VH(v);
    }

    /**
     * The count is at least 1 even for a null list, because the trailing clear chip is always
     * present.
     */
    override fun getItemCount(): Int {
        var size = items?.size ?: 0;
        // one extra trailing item that clears the selection
        size += 1;
        return size;
    }

    /**
     * Positions 0 to size-1 bind accounts and position size binds the clear chip; with a null or
     * empty list, the single position 0 is the clear chip.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        items?.let {
            if (it.isNotEmpty()) {
                if (position < it.size) {
                    val bean = it[position];
                    holder.nameView.text = bean.name ?: "";
                    val selectedUid = bean.uid;
                    // The local val shadows the field, so this.selectedUid is the adapter's
                    // selection and selectedUid is the bean's uid; CommonUtils.isEqualOrBothEmpty
                    // decides the match.
                    val isSelected = CommonUtils.isEqualOrBothEmpty(this.selectedUid, selectedUid);
                    holder.nameView.setSelected(isSelected);
                    // Only reports the bean; the highlight moves only when the listener calls back
                    // into setSelectedUid.
                    holder.itemView.setOnClickListener { v ->
                        if (!CommonUtils.isFastClickA(500)) {
                            listener?.onAccountSelected(bean);
                        }
                    }
                } else {
                    bindEmptyHolder(holder);
                }
            } else {
                bindEmptyHolder(holder);
            }
        } ?: run {
            bindEmptyHolder(holder);
        }
    }

    /**
     * The clear chip has no text and is selected exactly when selectedUid is empty. For example,
     * right after setItems this chip is the highlighted one.
     */
    fun bindEmptyHolder(holder: VH) {
        val emptyName = "";
        holder.nameView.text = emptyName;
        holder.itemView.setOnClickListener { v ->
            if (!CommonUtils.isFastClickA(500)) {
                listener?.onClearSelected();
            }
        }
        Logger.debug("" + selectedUid);
        holder.nameView.setSelected(TextUtils.isEmpty(selectedUid));
    }

    inner class VH constructor(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {

        lateinit var nameView: AppCompatTextView
            private set

        /**
         * Each holder creates its own ParamsUtil instance instead of using the shared
         * lazyInstance.
         */
        private val sizeHelper: ParamsUtil = ParamsUtil();

        init {
            val createViewUtil = CreateViewUtil.instance;
            // A fixed height of 124 height units, while the width wraps the name plus side
            // padding.
            val rvLp = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, sizeHelper.getHeightPx(124f));
            itemV.layoutParams = rvLp;
            itemV.orientation = LinearLayout.HORIZONTAL;
            itemV.gravity = Gravity.CENTER_VERTICAL;
            val paddings = sizeHelper.getWidthPx(23f);
            // The text color set here and by setTextStyle is replaced by the state-list color at
            // the end of init, which is the one that takes effect.
            nameView = createViewUtil.createSingleLineText(this@SelectAccountAdp.activity, 0xFF868FBF.toInt(), sizeHelper.scaleHeight(34f), null);
            sizeHelper.setTextStyle(nameView, 0xFF868FBF.toInt(), sizeHelper.scaleHeight(34f));
            nameView.gravity = Gravity.CENTER;
            nameView.setPadding(paddings, 0, paddings, 0);
            nameView.setPaddingRelative(paddings, 0, paddings, 0);
            itemV.addView(nameView);
            val tmpColor = 0xFF868FBF.toInt();
            val tmpRadius = sizeHelper.scaleWidth(8f);
            val strokeW = sizeHelper.scaleWidth(2f);
            val bg = this@SelectAccountAdp.buildStateBackground(tmpRadius, strokeW, tmpColor);
            nameView.background = bg;
            val normalColor = tmpColor;
            val selectedColor = Color.WHITE;
            // Selected chips show white text on the filled background, and others show the outline
            // color on white, matching the two drawable states.
            nameView.setTextColor(CommonUtils.createStateColors(android.R.attr.state_selected, normalColor, selectedColor));
        }
    }

    /**
     * Passing null turns off both callbacks; chips still draw, but clicks do nothing.
     */
    fun setOnAccountSelectListener(listener: OnAccountSelectListener?) {
        this.listener = listener;
    }
}
