/*
 * Builds a message page with a fixed-height title strip, a message list beneath it and a search
 * bar laid over the list's top edge. initView creates these in order: title, then list, then
 * search bar, so the bar is drawn above the list. A scroll listener on the list reads how far the
 * first item has moved and passes that offset to applyScrollOffset. applyScrollOffset fades the
 * title views and shrinks and raises the search bar, using the start and end sizes that initSearch
 * stores in the two-letter fields. setNoReadTv updates the unread count shown beside the title.
 */
package com.melnodex.model_main.views

import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.KLinearLayoutManager
import com.melnodex.model_main.R
import com.melnodex.model_main.adapter.MainMsgAdapter2
import com.melnodex.model_message.views.MsgRecycleView
import com.quanebex.baselibray.views.ConnerShaderView

import java.util.HashMap
import kotlin.math.abs

class MainMsgNLayout : BaseRelativeLayout
{
    constructor(context:Context, attributeSet: AttributeSet?, defStyleAttr:Int)
            :super(context, attributeSet, defStyleAttr)
            { initView(context)}

    constructor(context: Context, attributeSet: AttributeSet?)
            : super(context, attributeSet)
            {initView(context) }

    constructor(context: Context)
            :super(context){initView(context)}

    lateinit var mContext:Context;
    lateinit var titleRl:BaseRelativeLayout;
    lateinit var searchRl:BaseRelativeLayout;
    lateinit var msgNameTv:BaseTextView;
    lateinit var msgNumTv:BaseTextView;
    lateinit var scanIv:BaseImageView;
    lateinit var rv:MsgRecycleView;
    lateinit var csv:ConnerShaderView;
    lateinit var klm:KLinearLayoutManager;
    lateinit var adp: MainMsgAdapter2;
    // Set true once the list leaves the idle state and cleared when it returns to idle, so it
    // stays true while the list is being dragged or is settling.
    var isScroll = false;

    // Written only by initSearch: fields starting with s hold the expanded search bar's margins,
    // height, top and width, and fields starting with e hold the collapsed values that
    // applyScrollOffset moves toward.
    var sl = 0;
    var sr = 0;
    var el = 0;
    var er = 0;
    var sh = 0;
    var eh = 0;
    var st = 0;
    var et = 0;
    var sw = 0;
    var ew = 0;
    fun initView(context: Context){
        this.mContext = context;
        val pu = ParamsUtil.getModePlain();

        val params = HashMap<Int,Int>();

        initTitle(pu,params);

        rv = MsgRecycleView(context);
        rv.overScrollMode = View.OVER_SCROLL_NEVER;
        // The list's top margin uses the same scaled 160 as the title strip's height, so the list
        // starts just below the title.
        pu.applyRelativeLayoutRules(rv,pu.matchParent,pu.matchParent,pu.noMargin,pu.scaleHeightInt(160f),pu.noMargin,pu.noMargin,params);

        klm = KLinearLayoutManager(this.context,RecyclerView.VERTICAL, false);
        rv.layoutManager = klm;
        adp = MainMsgAdapter2(context);
        rv.adapter = adp;

        addView(rv);

        // The search bar is added after the list so that it draws over the list's top edge; it
        // also sets sh, which the scroll listener below needs.
        initSearch(pu,params);


        rv.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if(newState!=RecyclerView.SCROLL_STATE_IDLE)isScroll=true
                if(isScroll&&newState==RecyclerView.SCROLL_STATE_IDLE)isScroll=false
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstVisiblePosition = klm.findFirstVisibleItemPosition()

                // Only while item 0 is on screen does its top edge give a real offset; once it has
                // scrolled off, -sh is passed, which gives a rate of 1 and the fully collapsed
                // state.
                if (firstVisiblePosition == 0) {
                    val firstVisibleChild = klm.findViewByPosition(firstVisiblePosition)
                    if (firstVisibleChild != null) {
                        val top = firstVisibleChild.top;
                        applyScrollOffset(top)
                    }
                }else{
                    applyScrollOffset(0-sh)
                }
            }
        })
    }

    fun initTitle(pu:ParamsUtil,params:HashMap<Int,Int>){
        titleRl = BaseRelativeLayout(mContext);
        pu.applyRelativeLayoutRules(titleRl,pu.matchParent,pu.scaleHeightInt(160f),pu.noMargin
                ,pu.noMargin,pu.noMargin,pu.noMargin,params);
        addView(titleRl);

        val lTv= BaseLinearLayout(mContext);
        lTv.orientation = LinearLayout.HORIZONTAL;
        pu.p1ZoomY(pu.modeRelative,lTv,pu.wrapContent,80,30,40);
        titleRl.addView(lTv);
        msgNameTv = BaseTextView(mContext);
        pu.p1ZoomY(pu.modeLinear,msgNameTv,pu.wrapContent,pu.matchParent,pu.noMargin,pu.noMargin);
        pu.setTextStyleScaled(msgNameTv,resources.getColor(R.color.main_505050),62f);
        msgNameTv.text = resources.getString(R.string.msg_title_msg_tag);
        msgNameTv.gravity = Gravity.CENTER;
        lTv.addView(msgNameTv);

        msgNumTv = BaseTextView(mContext);
        pu.p1ZoomY(pu.modeLinear,msgNumTv,pu.wrapContent,pu.matchParent,20,pu.noMargin);
        pu.setTextStyleScaled(msgNumTv,resources.getColor(R.color.main_9B9BA5),34f);
        msgNumTv.text = resources.getString(R.string.msg_title_msg_num);
        msgNumTv.gravity = Gravity.CENTER;
        lTv.addView(msgNumTv);


        scanIv = BaseImageView(mContext);
        // The right margin clears the contacts icon: that icon spans a scaled 30 width plus 50
        // height from the right edge, so the scan icon sits a further scaled 40 width to its left.
        var rp = RelativeLayout.LayoutParams(pu.scaleHeight(40f).toInt(),pu.scaleHeight(40f).toInt());
        rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        rp.rightMargin = pu.scaleWidth(70f).toInt()+pu.scaleHeight(50f).toInt()
        rp.topMargin = pu.scaleHeight(60f).toInt();
        scanIv.layoutParams = rp;
        scanIv.setImageResource(R.drawable.tch_saoyisao)
        titleRl.addView(scanIv);

        val contactsView = BaseImageView(mContext);
        val rp2 = RelativeLayout.LayoutParams(pu.scaleHeight(50f).toInt(),pu.scaleHeight(50f).toInt());
        rp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        rp2.rightMargin = pu.scaleWidth(30f).toInt();
        rp2.topMargin = pu.scaleHeight(55f).toInt();
        contactsView.layoutParams = rp2;
        contactsView.setImageResource(R.drawable.main_tongxunlu)
        titleRl.addView(contactsView);
        contactsView.setOnClickListener(ContactsClickListener);
    }

    // A count above zero is shown with spaces around it before the label, so 3 gives " 3 "
    // followed by the label; zero or a negative count clears the text, including the label. The
    // call has no effect until msgNumTv has been created.
    fun setNoReadTv(num:Int){
        if(!::msgNumTv.isInitialized)return;
        if(num>0){
            msgNumTv.text = " $num "+resources.getString(R.string.msg_title_msg_num);
        }else{
            msgNumTv.text = "";
        }
    }

    fun initSearch(pu:ParamsUtil,params: HashMap<Int,Int>){

        sl = pu.dimen30;
        sr = sl;
        el = sl;
        // The collapsed bar's right margin leaves room for the title icons, since the end width ew
        // subtracts it from the screen's short side.
        er = pu.scaleHeight(80f).toInt()+pu.scaleWidth(40f).toInt()

        sh = pu.scaleHeightInt(100f);
        eh = pu.scaleHeightInt(80f);

        st = pu.scaleHeightInt(160f);
        et = pu.scaleHeightInt(40f);

        // Widths come from the short side minus both side margins, so the bar keeps the same
        // margins in either orientation.
        sw = pu.shortSide - sl - sr;
        ew = pu.shortSide - el - er;

        searchRl = BaseRelativeLayout(mContext);
        pu.applyRelativeLayoutRules(searchRl,sw,sh,sl,st,sr,
                pu.noMargin,params);
        addView(searchRl);

        // The rounded, shadowed background fills the search bar and is added first, so the icon
        // and hint text sit on top of it.
        csv = ConnerShaderView(context,pu.scaleHeight(8f),pu.scaleHeight(5f),Color.parseColor("#39000000"),0,Color.parseColor("#ffffffff"),0f,0f)
        pu.applyLayout(pu.modeRelative,csv,pu.matchParent,pu.matchParent,pu.noMargin,pu.noMargin);
        searchRl.addView(csv);

        val searchIv = BaseImageView(mContext);
        var rp = RelativeLayout.LayoutParams(pu.scaleHeight(41f).toInt(),pu.scaleHeight(41f).toInt());
        rp.addRule(RelativeLayout.CENTER_VERTICAL);
        rp.leftMargin = pu.scaleWidth(38f).toInt();
        searchIv.layoutParams = rp
        searchIv.setImageResource(R.drawable.dd_main_sousuo);
        searchRl.addView(searchIv);

        val searchTv = BaseTextView(mContext);
        rp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The hint text starts 20 scaled width units right of the icon, since the margin is the
        // icon's left margin plus its width plus that gap.
        rp.leftMargin = pu.scaleHeight(41f).toInt()+pu.scaleWidth(38f).toInt()+pu.scaleWidth(20f).toInt();
        rp.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE)
        searchTv.layoutParams = rp;
        pu.setTextStyleScaled(searchTv,resources.getColor(R.color.main_CCCCCC),34f);
        searchTv.setText(resources.getString(R.string.msg_title_search_hint));
        searchRl.addView(searchTv);

        searchRl.setOnClickListener(SearchClickListener);
    }

    // Fades the title views and shrinks the search bar in step with the list's scroll offset.
    fun applyScrollOffset(y:Int){
        // The rate is the scroll distance as a share of sh. With scaled values sh 100, eh 80, st
        // 160 and et 40, an offset of -50 gives a rate of 0.5. That sets alpha to 0.5, top to
        // 160-120*0.5=100 and height to 100-20*0.5=90, and the width ends halfway between sw and
        // ew.
        val rate = abs(y).toFloat()/sh.toFloat()
        msgNameTv.alpha = 1-rate
        msgNumTv.alpha = 1-rate
        scanIv.alpha = 1-rate

        val top = (st-(st-et)*rate).toInt()
        val height = (sh-(sh-eh)*rate).toInt()
        val width = (sw-rate*(sw-ew)).toInt();
        val rp = searchRl.layoutParams as RelativeLayout.LayoutParams;
        rp.height = height;
        rp.width = width;
        rp.topMargin = top;
        // Setting the layout params again is what makes the view lay itself out with the changed
        // size and margin.
        searchRl.layoutParams = rp;
    }
}
