/*
 * Builds one row of a classroom list for a student: a header with avatar, name and either a status
 * label or a coin total, then a two-column grid of star ratings framed by divider lines. bindData
 * picks which of these views show from the model's Status and, for a signed-in student, hands the
 * rating list and the coin text view to StarScoreAdapter. The adapter writes the sum of all Score
 * values into that text view, and it writes the sum again whenever a star is tapped. A tap changes
 * Score on the model object itself, so the list held by the caller sees the new value.
 */
package com.melnodex.modulestu.views

import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.valtarex.ColorPalette
import com.valtarex.load_img.LoadImageUtils
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.KGridLayoutManager
import com.valtarex.views.MStarLayout
import com.melnodex.modulestu.R
import com.melnodex.modulestu.models.HWPerformanceParaModel
import com.melnodex.modulestu.models.StuClassRoomShowModel
import com.zalrabex.bl.log.Logger

class StuClassRoomShowLayout(context:Context):BaseRelativeLayout(context) {
    lateinit var userHead:BaseImageView
    lateinit var coinTagIv:BaseImageView
    lateinit var coinTv:BaseTextView
    lateinit var userNameTv:BaseTextView
    lateinit var statasTv:BaseTextView
    lateinit var lineT:View
    lateinit var rv:RecyclerView
    private lateinit var adapter:StarScoreAdapter
    lateinit var lineB:View
    init {
        val lp= ParamsUtil.getInstance()
        // Header row; its height of 160 scaled units is reused below as the grid's top margin.
        val  rl = BaseRelativeLayout(context)
        // applyRelativeLayoutRules clears this map after each use, so each call receives only the
        // keys put just before it.
        var ruleMap=HashMap<Int,Int>()
        lp.applyRelativeLayoutRules(rl,lp.matchParent,lp.scaleWidthInt(160f),lp.dimen30,lp.defaultMargin,lp.dimen30,lp.defaultMargin,ruleMap)
        addView(rl)

        /*----------------- 用户信息部分*/

        userHead = BaseImageView(context)
        // Margins are passed as left, top, right and bottom after the width and height.
        ruleMap.put(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE)
        lp.applyRelativeLayoutRules(userHead,lp.scaleWidthInt(100f),lp.scaleWidthInt(100f),lp.defaultMargin,lp.defaultMargin,lp.defaultMargin,lp.defaultMargin, ruleMap)
        userHead.setImageResource(R.drawable.zhanwei_yuan_duo)
        rl.addView(userHead)

        userNameTv=BaseTextView(context)
        ruleMap.put(RelativeLayout.RIGHT_OF,userHead.id)
        ruleMap.put(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE)
        lp.applyRelativeLayoutRules(userNameTv,lp.wrapContent,lp.wrapContent,lp.scaleWidthInt(10f),lp.defaultMargin,lp.defaultMargin,lp.defaultMargin, ruleMap)
        lp.setTextStyle(userNameTv,ColorPalette.colorLightGray,lp.scaleWidth(34f))
        rl.addView(userNameTv)

        coinTagIv = BaseImageView(context)
        // The icon, coin text and status label all align to the right edge of the header; bindData
        // decides which of them are visible.
        ruleMap.put(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE)
        ruleMap.put(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE)
        lp.applyRelativeLayoutRules(coinTagIv,lp.scaleWidthInt(54f),lp.scaleWidthInt(54f),lp.defaultMargin,lp.defaultMargin,lp.defaultMargin,lp.defaultMargin, ruleMap)
        coinTagIv.setScaleType(ImageView.ScaleType.FIT_CENTER)
        coinTagIv.setImageResource(R.drawable.dd_stu_duobi)
        rl.addView(coinTagIv)
        coinTagIv.visibility=View.INVISIBLE

        coinTv = BaseTextView(context)
        ruleMap.put(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE)
        ruleMap.put(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE)
        // The right margin of 64 is the icon's 54 plus 10, so the text ends just left of the coin
        // icon.
        lp.applyRelativeLayoutRules(coinTv,lp.wrapContent,lp.wrapContent,lp.defaultMargin,lp.defaultMargin,lp.scaleWidthInt(64f),lp.defaultMargin, ruleMap)
        lp.setTextStyle(coinTv,Color.parseColor("#EAC5A0"),lp.scaleWidth(34f))
        // Shown until setData or a star pick writes the summed score.
        coinTv.setText("+0")
        rl.addView(coinTv)
        coinTv.visibility=View.INVISIBLE

        statasTv = BaseTextView(context)
        ruleMap.put(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE)
        ruleMap.put(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE)
        lp.applyRelativeLayoutRules(statasTv,lp.wrapContent,lp.wrapContent,lp.defaultMargin,lp.defaultMargin,lp.defaultMargin,lp.defaultMargin, ruleMap)
        lp.setTextStyle(statasTv, Color.parseColor("#F19946"),lp.scaleWidth(28f))
        statasTv.setText("未签到")
        rl.addView(statasTv)


        lineT = View(context)
        ruleMap.put(RelativeLayout.BELOW,rl.id)
        lp.applyRelativeLayoutRules(lineT, lp.matchParent, lp.dimen2, lp.dimen30, lp.defaultMargin, lp.defaultMargin, lp.defaultMargin, ruleMap)
        lineT.setBackgroundColor(resources.getColor(R.color.color_f1))
        addView(lineT)

        /*---------------星星得分*/
        rv = RecyclerView(context)
        // An id is needed so that lineB can be placed BELOW the grid.
        rv.setId(rv.hashCode())
        // The top margin of 160 equals the header's height, so the grid starts right under it.
        lp.applyRelativeLayoutRules(rv, lp.matchParent, lp.wrapContent, lp.dimen30, lp.scaleWidthInt(160f), lp.dimen30,lp.defaultMargin, ruleMap)
        // Two columns; createItemHolder sizes each cell to half the width between the side
        // margins.
        rv.setLayoutManager(KGridLayoutManager(context, 2).setScrollLocked(true))
        adapter = StarScoreAdapter(context)
        rv.setAdapter(adapter)
        addView(rv)

        lineB = View(context)
        ruleMap.put(RelativeLayout.BELOW,rv.id)
        lp.applyRelativeLayoutRules(lineB, lp.matchParent, lp.dimen2, lp.dimen30, lp.defaultMargin, lp.defaultMargin, lp.defaultMargin, ruleMap)
        lineB.setBackgroundColor(resources.getColor(R.color.color_f1))
        addView(lineB)

    }
    /**
     * Status 2 and 0 show a colored label and hide the grid; 1 shows the coin total and the grid.
     * Any other value changes nothing, so the row keeps the visibility set by an earlier call.
     */
    fun bindData(userl: StuClassRoomShowModel) {
        userNameTv.setText(userl.Name)
        LoadImageUtils.instance.loadPlaceholderImage(context,userHead, userl.HeaderImage)
        if (userl.Status == 2) {
            statasTv.setText("未签到")
            statasTv.setTextColor(Color.parseColor("#F19946"))
            statasTv.visibility = View.VISIBLE
            coinTv.visibility = View.GONE
            coinTagIv.visibility = View.GONE
            lineB.visibility = View.GONE
            lineT.visibility = View.VISIBLE
            rv.visibility = View.GONE
        } else if (userl.Status == 1) {
            statasTv.visibility = View.GONE
            // The icon stays INVISIBLE rather than GONE, so the coin row keeps its space while the grid is shown.
            coinTv.visibility = View.VISIBLE
            coinTagIv.visibility = View.INVISIBLE
            lineT.visibility = View.GONE
            lineB.visibility = View.VISIBLE
            rv.visibility = View.VISIBLE
            // The adapter keeps coinTv and writes the running total into it.
            adapter.setData(userl.cordList, coinTv)
        } else if (userl.Status == 0) {  //0已请假  1已签到   2未签到
            statasTv.setText("已请假")
            statasTv.setTextColor(Color.parseColor("#52A898"))
            statasTv.visibility = View.VISIBLE
            coinTv.visibility = View.GONE
            coinTagIv.visibility = View.GONE
            lineB.visibility = View.GONE
            lineT.visibility = View.VISIBLE
            rv.visibility = View.GONE
        }
    }


    /**
     * The total always covers every item, not only the items on screen.
     */
    open class StarScoreAdapter(private val context:Context) :RecyclerView.Adapter<ScoreViewHolder>(){
        /**
         * Stays null until setData runs; getItemCount then returns 0.
         */
        var items:ArrayList<HWPerformanceParaModel>?=null
            private set
        var tipView:BaseTextView?=null
            private set
        fun setData(list:ArrayList<HWPerformanceParaModel>?,tip:BaseTextView?){
            this.tipView=tip
            // A null list becomes an empty one, so the total shows "+0". With scores 2 and 3 it
            // shows "+5".
            items=list?:ArrayList()
            var tempScore=0
            for(row in items!!) tempScore+=row.Score
            tip?.setText("+"+tempScore.toString())
            this.notifyDataSetChanged()
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScoreViewHolder {
            return createItemHolder(parent,viewType)
        }

        override fun getItemCount(): Int {
            items?.let {
                return it.size
            }
            return 0
        }

        override fun onBindViewHolder(holder: ScoreViewHolder, position: Int) {
            bindItem(holder,position)
        }
        open fun createItemHolder(parent: ViewGroup, viewType: Int):ScoreViewHolder{
            val lp= ParamsUtil.getInstance()
            val itemS= OrgOItem(context)
            // Half of the short screen side after both 30-unit margins are taken off. With a short
            // side of 1080 and dimen30 of 30, each cell is (1080 - 60) / 2 = 510 wide.
            val tempW=(lp.gCurShortSide() - lp.dimen30 * 2)/2
            lp.setSize(itemS,tempW,lp.scaleWidthInt(64f))
            return ScoreViewHolder(itemS)
        }
        open fun bindItem(vh: ScoreViewHolder, position: Int){
            // Skips binding when there are no items.
            if(itemCount>0){
                var score=items!!.get(position)
                var item = vh.itemView as OrgOItem
                item.nameTv.setText(score.Name)
                // Star indexes start at 0, so a Score of 3 selects index 2. MaxScore is passed as
                // the third argument.
                item.mStartL.setStar(score.Score-1,false,score.MaxScore)
                // The listener keeps a reference to this position's model, so a tap updates that
                // model's Score.
                item.mStartL.setMStarLayoutListener(object :MStarLayout.OnStarChangeListener{
                    override fun onStarChanged(curSelectIndex: Int) {
                        Logger.logInfo("当前数据"+curSelectIndex);
                        // Turns the index back into a score: index 1 becomes Score 2.
                        score.Score=curSelectIndex+1
                        var tempScore=0
                        try{
                            // The sum is rebuilt over every item instead of being changed by the
                            // difference, so it stays right after any number of taps.
                            for(i in 0.. itemCount-1){
                                tempScore+=items!!.get(i).Score
                            }
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                        tipView?.setText("+"+tempScore.toString())
                    }
                })
            }
        }
    }
    class ScoreViewHolder(itemView: OrgOItem):RecyclerView.ViewHolder(itemView){

    }
    /**
     * Grid cell with the star row on the right and the name taking the space to its left.
     */
    class OrgOItem(context: Context):BaseRelativeLayout(context){
        lateinit var nameTv:BaseTextView
        lateinit var mStartL:MStarLayout
        init{
            val lp= ParamsUtil.getInstance()
            var ruleMap=HashMap<Int,Int>()
            // Room for three stars: 3 × 48 for the stars, 3 × 20 for the gaps, plus 10.
            val tempesWidth:Int=lp.scaleWidthInt(48f)*3+lp.scaleWidthInt(20f)*3+lp.scaleWidthInt(10f)
            mStartL=MStarLayout(context)
            ruleMap.put(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE)
            lp.applyRelativeLayoutRules(mStartL,tempesWidth,lp.scaleWidthInt(44f),lp.defaultMargin,lp.defaultMargin,lp.defaultMargin,lp.defaultMargin,ruleMap)
            addView(mStartL)
            // Three stars, using the same 48, 44 and 20 sizes as tempesWidth.
            mStartL.initStars(R.drawable.dd_xing_cheng,R.drawable.dd_xing_hui,lp.scaleWidthInt(48f),lp.scaleWidthInt(44f),lp.scaleWidthInt(20f),3,-1,true)

            nameTv= BaseTextView(context)
            // With match-parent width, the name fills everything left of the stars.
            ruleMap.put(RelativeLayout.LEFT_OF,mStartL.id)
            lp.applyRelativeLayoutRules(nameTv,lp.matchParent,lp.scaleWidthInt(44f),lp.defaultMargin,lp.defaultMargin,lp.defaultMargin,lp.defaultMargin,ruleMap)
            lp.setTextStyleScaled(nameTv,resources.getColor(R.color.color_9b9ba5),28f)
            nameTv.setGravity(Gravity.CENTER_VERTICAL)
            // Long names stay on one line so the cell keeps its fixed height of 64.
            nameTv.setMaxLines(1)
            addView(nameTv)
        }
    }
}
