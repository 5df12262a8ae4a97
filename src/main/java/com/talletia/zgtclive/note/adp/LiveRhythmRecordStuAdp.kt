/*
 * Shows one row per student practice record in a RecyclerView, building every row in code rather
 * than from XML. setStuList stores the list and refreshes all rows. onBindViewHolder then reads
 * each record's student name, status, score and time, and chooses which of the row's overlapping
 * views are visible. Consecutive rows for the same student show the name only once. A listener set
 * with setOnItemClickListener receives the record when the score-and-arrow area of a matched row
 * is tapped.
 */
package com.talletia.zgtclive.note.adp

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.model.LiveRhythmMusicRecordBean
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.zalrabex.billing.utils.CommonUtils
import com.talletia.zgtclive.R

class LiveRhythmRecordStuAdp(mContext:Context): RecyclerView.Adapter<LiveRhythmRecordStuAdp.VH>() {
    val context = mContext;
    /**
     * Keeps a reference to the list passed to setStuList, with no copy; a null list and an empty
     * list both give zero rows.
     */
    private var stuList:MutableList<LiveRhythmMusicRecordBean.StuListBean>? = null;
    private var listener:OnItemClickListener?=null;
    /**
     * Implemented by callers to react to a tap on a matched row; the record passed is the bean
     * that was bound to that row.
     */
    interface OnItemClickListener{
        fun onItemClick(itemData: LiveRhythmMusicRecordBean.StuListBean)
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
                val name=itemData.studentName?:"";
                holder.nameView.text=name;
                // The name is hidden when it equals the previous row's name, so consecutive
                // records of one student read as a group; names A, A, B show at rows 0 and 2 only.
                // Null names compare as empty strings, so two adjacent null names also hide the
                // second. Both branches set visibility explicitly because a recycled holder may
                // still carry GONE from another row.
                if (position>0){
                    val last_studentName=it[position-1].studentName?:"";
                    if (last_studentName == name){
                        holder.nameView.visibility=View.GONE;
                    }else{
                        holder.nameView.visibility=View.VISIBLE;
                    }
                }else{
                    holder.nameView.visibility=View.VISIBLE;
                }
                val status=itemData.status?:0;
                // A null trainScore gives 0; otherwise the value's toInt result is shown followed
                // by the literal suffix, so a score of 85 displays as 85 plus that suffix.
                val score=itemData.trainScore?.toInt()?:0;
                // Status 1 shows the completion time and the score with the arrow, and hides the
                // other three labels. Any other value, including a null status read as 0, hides
                // the time and the arrow and shows the unmatched label.
                if (status==1){//匹配
                    holder.timeView.visibility=View.VISIBLE;
                    holder.arrowLayout.visibility=View.VISIBLE;
                    holder.unmatchedView.visibility=View.GONE;
                    holder.playedView.visibility=View.GONE;
                    holder.unfinishedView.visibility=View.GONE;
                    // Time and score text are written only for status 1. In other rows they keep
                    // whatever a recycled holder held, but that text stays hidden because timeView
                    // and arrowLayout are GONE.
                    holder.timeView.text=itemData.successTime?:""
                    holder.scoreView.text="$score" + "分"
                }else{
                    holder.timeView.visibility=View.GONE;
                    holder.arrowLayout.visibility=View.GONE;
                    holder.unmatchedView.visibility=View.VISIBLE;
                    //未匹配
                    if(status==2){//已播放
                        holder.playedView.visibility=View.VISIBLE;
                        holder.unfinishedView.visibility=View.GONE;
                    }else{
                        holder.playedView.visibility=View.GONE;
                        holder.unfinishedView.visibility=View.VISIBLE;
                    }
                };
                // The listener is attached on every bind, so it reports the record of the row as
                // it is now bound. arrowLayout is GONE unless status is 1, so only matched rows
                // can fire it. The listener field is read at tap time, so a listener set after
                // binding still receives clicks.
                holder.arrowLayout.setOnClickListener {
                    listener?.onItemClick(itemData);
                }
            }
        }

    };
    /**
     * parent and viewType are ignored because there is a single row type; each holder builds its
     * own RelativeLayout tree from the adapter's context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val rlLayout=RelativeLayout(context);
        return VH(rlLayout);
    };
    /**
     * Replaces the list and rebinds every row. The adapter reads the caller's list directly, so
     * later changes to that list appear only after another notify call.
     */
    fun setStuList(list:MutableList<LiveRhythmMusicRecordBean.StuListBean>?){
        stuList=list;
        notifyDataSetChanged();
    };
    fun setOnItemClickListener(listener1:OnItemClickListener?){
        listener=listener1;
    };
    /**
     * An inner class, so it can use the adapter's context. Its children overlap on purpose:
     * timeView and both badges are given the same offset argument, and so are arrowLayout and
     * unmatchedView. onBindViewHolder keeps only one view of each group visible.
     */
    inner class VH(itemV: RelativeLayout): RecyclerView.ViewHolder(itemV) {
        val nameView:AppCompatTextView;
        val timeView:AppCompatTextView;
        val unmatchedView:AppCompatTextView;
        val scoreView:AppCompatTextView;
        val arrowLayout:LinearLayout;
        val unfinishedView:AppCompatTextView;
        val playedView:AppCompatTextView;
        init {
            val paramsUtil=ParamsUtil.lazyInstance;
            val vf=CreateViewUtil.instance;
            // The row height is computed once and reused as the height of the name, time and
            // unmatched labels, so their vertical centering matches the row.
            val itemHeight=paramsUtil.getWidthPx(60f);
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typePlain,itemV,
                    paramsUtil.matchParent,itemHeight,paramsUtil.defaultMargin,paramsUtil.defaultMargin);
            val textSize=paramsUtil.scaleWidth(30f);
            nameView=vf.createTextView(context,0xFF505050.toInt(),textSize,1);
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeRelative,nameView,
                    paramsUtil.getHeightPx(220f),itemHeight,paramsUtil.defaultMargin,paramsUtil.defaultMargin);
            nameView.gravity=Gravity.CENTER_VERTICAL;
            // Auto-size shrinks long names from textSize down to 9 in steps of 1. The final 0 is
            // TypedValue.COMPLEX_UNIT_PX, so these bounds are pixels.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(nameView,9,textSize.toInt(),1,0);
            itemV.addView(nameView);
            //完成时间
            val timeStartMargin=paramsUtil.getHeightPx(220f);
            val tmLeftRightMargin=paramsUtil.getHeightPx(180f);
            val tmBtnTopMargin=paramsUtil.getWidthPx(12f);
            timeView=vf.createTextView(context,0xFF505050.toInt(),textSize,1);
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeRelative,timeView,
                    tmLeftRightMargin,itemHeight,timeStartMargin,paramsUtil.defaultMargin);
            timeView.gravity=Gravity.CENTER_VERTICAL;
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(timeView,9,textSize.toInt(),1,0);
            itemV.addView(timeView);
            //未完成
            unfinishedView=vf.createTextView(context,0xFFEC8080.toInt(),
                    paramsUtil.scaleWidth(24f),1);
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeRelative,unfinishedView,
                    paramsUtil.getHeightPx(93f),paramsUtil.getWidthPx(36f),timeStartMargin,tmBtnTopMargin);
            unfinishedView.gravity=Gravity.CENTER;
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(unfinishedView,9,paramsUtil.getWidthPx(24f),1,0);
            unfinishedView.background=CommonUtils.createPressedDrawable(0xFFFFE3E3.toInt(),0xFFFFE3E3.toInt(),0f);
            unfinishedView.text="未完成";
            itemV.addView(unfinishedView);
            //已播放
            playedView=vf.createTextView(context,0xFF53C578.toInt(),
                    paramsUtil.scaleWidth(24f),1);
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeRelative,playedView,
                    paramsUtil.getHeightPx(93f),paramsUtil.getWidthPx(36f),timeStartMargin,tmBtnTopMargin);
            playedView.gravity=Gravity.CENTER;
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(playedView,9,paramsUtil.getWidthPx(24f),1,0);
            playedView.background=CommonUtils.createPressedDrawable(0xFFDCF1E3.toInt(),0xFFDCF1E3.toInt(),0f);
            playedView.text="已播放";
            itemV.addView(playedView);
            //得分和箭头
            val scoreStartMargin=paramsUtil.getHeightPx(400f);

            // arrowLayout groups the score and the arrow so that one click target covers both; it
            // is given matchParent for both width and height.
            arrowLayout=LinearLayout(context);
            arrowLayout.orientation=LinearLayout.HORIZONTAL;
            arrowLayout.gravity=Gravity.CENTER_VERTICAL;
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeRelative,arrowLayout,
                    paramsUtil.matchParent,paramsUtil.matchParent,scoreStartMargin,paramsUtil.defaultMargin);
            itemV.addView(arrowLayout);
            // scoreView is created with the shorter createTextView call and gets no auto-size,
            // unlike the other labels, so it keeps its wrapContent width inside arrowLayout.
            scoreView=vf.createTextView(context,0xFF6478DC.toInt(),textSize);
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear,scoreView,
                    paramsUtil.wrapContent,paramsUtil.matchParent,paramsUtil.defaultMargin,paramsUtil.defaultMargin);
            scoreView.gravity=Gravity.CENTER_VERTICAL;
            arrowLayout.addView(scoreView);
            val arrowImg=AppCompatImageView(context);
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear,arrowImg,
                    paramsUtil.getWidthPx(24f),paramsUtil.getWidthPx(24f),paramsUtil.getHeightPx(3f),paramsUtil.defaultMargin);
            arrowImg.setImageResource(R.drawable.right_arrow_blue);
            // The colour filter tints the arrow drawable with the same colour value used for
            // scoreView's text.
            arrowImg.setColorFilter(0xFF6478DC.toInt());
            arrowLayout.addView(arrowImg);
            //未智能比对
            unmatchedView=vf.createTextView(context,0xFFEC8080.toInt(),textSize,1);
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeRelative,unmatchedView,
                    paramsUtil.getHeightPx(200f),itemHeight,scoreStartMargin,paramsUtil.defaultMargin);
            unmatchedView.gravity=Gravity.CENTER_VERTICAL;
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(unmatchedView,9,textSize.toInt(),1,0);
            unmatchedView.text="未智能比对";
            itemV.addView(unmatchedView);
        }
    }
}
