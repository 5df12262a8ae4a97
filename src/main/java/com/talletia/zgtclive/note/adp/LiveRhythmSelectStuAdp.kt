/*
 * Lists students as checkable rows for multiple selection, building each row in code. setStuList
 * stores the list and immediately calls selectAll, so every new list starts with all students
 * marked; row taps then toggle one student at a time. Selection is held in two places that are
 * kept in step: the isSelect flag on each bean, and the dd_user_id strings in the public
 * selectedIds list that callers read.
 */
package com.talletia.zgtclive.note.adp

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.model.LiveRhythmStuBean
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.zalrabex.billing.utils.CommonUtils
import com.talletia.zgtclive.R

class LiveRhythmSelectStuAdp(mContext:Context): RecyclerView.Adapter<LiveRhythmSelectStuAdp.VH>() {
    val context = mContext;
    private var stuList:MutableList<LiveRhythmStuBean.ListBean>? = null;
    private var listener:OnItemClickListener?=null;
    /**
     * Holds the ids of selected students, with a null dd_user_id stored as an empty string;
     * callers read this instead of scanning the beans.
     */
    val selectedIds:MutableList<String> = ArrayList();
    interface OnItemClickListener{
        fun onItemClick(itemData: LiveRhythmStuBean.ListBean?)
    };
    override fun getItemCount(): Int {
        stuList?.let {
            if (it.isNotEmpty()){
                return it.size;
            }else{
                return 0;
            }
        }
        return 0;
    };
    override fun onBindViewHolder(holder: VH, position: Int) {
        stuList?.let {
            if (it.isNotEmpty()){
                val itemData=it[position];
                holder.nameView.text=itemData.nick_name?:"";
                val id=itemData.dd_user_id?:"";
                // The icon's selected state is taken from the bean on each bind, so a recycled
                // holder shows the right mark.
                holder.checkIcon.isSelected=itemData.isSelect;
                holder.itemView.setOnClickListener {
                    // The new state is the inverse of the icon's current state, and the bean, the
                    // icon and selectedIds are updated together. Adding only when absent and
                    // removing only when present keeps a toggle from adding duplicates. If an id
                    // is already repeated, though, remove drops just one occurrence.
                    val toSelect=!holder.checkIcon.isSelected;
                    itemData.isSelect=toSelect;
                    holder.checkIcon.isSelected=toSelect;
                    if (toSelect){
                        if (!selectedIds.contains(id)){
                            selectedIds.add(id);
                        }
                    }else{
                        if (selectedIds.contains(id)){
                            selectedIds.remove(id);
                        }
                    };
                    listener?.onItemClick(itemData);
                }
            }
        }

    };
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val rlLayout=RelativeLayout(context);
        return VH(rlLayout);
    };
    fun setStuList(list:MutableList<LiveRhythmStuBean.ListBean>?){
        stuList=list;
        selectAll();
    };
    /**
     * Clears selectedIds, marks every bean selected, appends its id and rebinds all rows. Ids are
     * appended without a contains check, so repeated or null ids give repeated entries: ids a, a,
     * b give selectedIds [a, a, b]. A null or empty list leaves selectedIds empty. This writes
     * isSelect on the caller's beans.
     */
    fun selectAll(){
        if (selectedIds.isNotEmpty()){
            selectedIds.clear();
        }
        stuList?.let {
            if (it.isNotEmpty()){
                for (itemData in it){
                    itemData.isSelect=true;
                    val id=itemData.dd_user_id?:"";
                    selectedIds.add(id);
                }
            }
        }
        notifyDataSetChanged();
    };
    /**
     * Each row has a check icon at the start, the name after it, and a status badge aligned to the
     * end edge.
     */
    inner class VH(itemV: RelativeLayout): RecyclerView.ViewHolder(itemV) {
        val nameView:AppCompatTextView;
        val checkIcon:AppCompatImageView;
        private val statusView:AppCompatTextView;
        init {
            val paramsUtil=ParamsUtil.lazyInstance;
            val vf=CreateViewUtil.instance;
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typePlain,itemV,
                    paramsUtil.matchParent,paramsUtil.getWidthPx(40f),paramsUtil.defaultMargin,paramsUtil.defaultMargin);
            checkIcon=AppCompatImageView(context);
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeRelative,checkIcon,
                    paramsUtil.getWidthPx(40f),paramsUtil.getWidthPx(40f),
                    paramsUtil.getHeightPx(30f),paramsUtil.defaultMargin);
            checkIcon.setImageDrawable(vf.createSelectorDrawable(context,
                    R.drawable.quan_weixuan,R.drawable.yuan_yixuan));
            itemV.addView(checkIcon);
            // The name's start offset is the icon's 40 size argument plus a 40 gap argument,
            // placing the text past the icon area.
            val nameStartMargin=paramsUtil.getWidthPx(40f)+paramsUtil.getHeightPx(40f);
            nameView=vf.createTextView(context,0xFF505050.toInt(),paramsUtil.scaleWidth(28f));
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeRelative,nameView,paramsUtil.wrapContent,paramsUtil.matchParent,nameStartMargin,paramsUtil.defaultMargin);
            nameView.gravity=Gravity.CENTER_VERTICAL;
            itemV.addView(nameView);
            val padding1=paramsUtil.getHeightPx(4f);
            val padding2=paramsUtil.getWidthPx(3f);
            statusView=vf.createTextView(context,0xFFE47C7C.toInt(),paramsUtil.scaleWidth(24f));
            val ruleHashMap=HashMap<Int, Int>();
            // END and RIGHT are both set so the view aligns in
            // right-to-left and left-to-right layouts.
            ruleHashMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE;
            ruleHashMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE;
            ruleHashMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE;
            paramsUtil.setRelativeRules(statusView,paramsUtil.wrapContent,paramsUtil.wrapContent,
                    paramsUtil.defaultMargin,paramsUtil.defaultMargin,paramsUtil.getHeightPx(30f),paramsUtil.defaultMargin,ruleHashMap);
            // padding1 goes on the start and end sides and padding2 on the top and bottom.
            // setPadding runs after setPaddingRelative, so its values are the ones that stay.
            statusView.setPaddingRelative(padding1,padding2,padding1,padding2);
            statusView.setPadding(padding1,padding2,padding1,padding2);
            statusView.background=CommonUtils.createPressedDrawable(0xFFFFE3E3.toInt(),0xFFFFE3E3.toInt(),0f);
            statusView.text="未连接哑鼓垫";
            itemV.addView(statusView);
            statusView.visibility=View.GONE;
        }
    }
}
