/*
 * Builds, in code, a white class-detail card: a spacer, rows for class, teacher and consultant, a
 * schedule entry, a non-scrolling course list and two validity rows. createInfoRow builds each
 * labelled row and tags its value TextView "content", which init then looks up to expose classTv,
 * tchTv, gwTv, sTimeTv and eTimeTv for callers to fill. One HashMap of RelativeLayout rules goes
 * into every helper and is never cleared, so rules added for one view stay for every view placed
 * after it, and the order of calls matters. Row taps report through CallBackUtil with a per-row
 * code; setCourses feeds the nested CourseAdapter.
 */
package com.melnodex.modulestu.views

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.KLinearLayoutManager
import com.melnodex.modulestu.R
import com.melnodex.modulestu.constants.StuClassConstants
import com.melnodex.modulestu.models.SStuItemCouseModel

class SStuClassItemLayout(context: Context) :BaseRelativeLayout(context){

    /**
     * Course list placed under the schedule entry; its rows come from adapter, filled through
     * setCourses.
     */
    var rv : RecyclerView
    private val adapter : CourseAdapter
    /**
     * Value TextViews of the class, teacher and consultant rows, found by the "content" tag; each
     * row starts with empty text for callers to set.
     */
    var classTv : TextView
    var tchTv : TextView
    var gwTv : TextView
    /**
     * Value TextViews of the two validity rows, which are built without arrow or divider.
     */
    var sTimeTv : TextView
    var eTimeTv : TextView

    init {
        val mParamsManager = ParamsUtil.getInstance()
        val params = HashMap<Int, Int>()
        //添加header
        val headerV = View(context)
        // Gives the spacer an id from its hash code so mainLL can be placed BELOW it; a view
        // without an id cannot serve as a RelativeLayout anchor.
        headerV.id = headerV.hashCode()
        mParamsManager.applyRelativeLayoutScaled(headerV,mParamsManager.matchParent,20,
            mParamsManager.noMargin,mParamsManager.noMargin,mParamsManager.noMargin,mParamsManager.noMargin,
            params)
        addView(headerV)
        //主View
        val mainLL = BaseLinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
        }
        // CENTER_IN_PARENT and BELOW go into the shared map here and stay there, since nothing
        // removes them, for every later helper call that receives params.
        params[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        params[RelativeLayout.BELOW] = headerV.id
        mParamsManager.applyRelativeLayoutRules(mainLL,mParamsManager.matchParent,mParamsManager.wrapContent,
            mParamsManager.noMargin,mParamsManager.noMargin,mParamsManager.noMargin,mParamsManager.noMargin,
            params)
        // Only the card gets a white background here; the 20-unit spacer above it has none set.
        mainLL.setBackgroundColor(resources.getColor(R.color.color_white))
        addView(mainLL)
        //班级行
        val itemT1 = mParamsManager.scaleHeight(34f)
        val itemC1 = resources.getColor(R.color.color_50)
        val itemT2 = mParamsManager.scaleHeight(28f)
        val itemC2 = resources.getColor(R.color.color_9b9ba5)
        val classRl = createInfoRow(context,mParamsManager,params,mainLL,itemT1,itemC1,
            resources.getString(R.string.s_stu_class_name),true,itemT2, itemC2,"")
        // findViewWithTag searches classRl and its children for the first match; createInfoRow
        // tags only the value TextView, so that view is the one found.
        classTv = classRl.findViewWithTag<BaseTextView>("content")
        //老师行
        val tchRl = createInfoRow(context,mParamsManager,params,mainLL,itemT1,itemC1,
            resources.getString(R.string.s_stu_class_tch),true,itemT2, itemC2,"")
        tchTv = tchRl.findViewWithTag<BaseTextView>("content")
        //顾问行
        val gwRl = createInfoRow(context,mParamsManager,params,mainLL,itemT1,itemC1,
            resources.getString(R.string.s_class_member_consultant),true,itemT2, itemC2,"")
        gwTv = gwRl.findViewWithTag<BaseTextView>("content")
        //课表
        addScheduleEntry(context,mParamsManager,params,mainLL)
        //列表
        rv = RecyclerView(context).apply {
            // Gives the list an id from its hash code, as with headerV.
            id = hashCode()
        }
        mParamsManager.applyLinearLayout(rv,mParamsManager.matchParent,mParamsManager.wrapContent,
            mParamsManager.scaleWidth(30f).toInt(),mParamsManager.noMargin,mParamsManager.scaleWidth(30f).toInt(),mParamsManager.noMargin)
        // The list uses KLinearLayoutManager with setScrollLocked(true) and has a wrap_content
        // height inside mainLL.
        rv.layoutManager = KLinearLayoutManager(context,LinearLayoutManager.VERTICAL,false).setScrollLocked(true)
        adapter = CourseAdapter(context)
        rv.adapter = adapter
        mainLL.addView(rv)
        // Divider between the course list and the validity rows, matching the ones drawn under the
        // upper rows.
        val line1 =View(context)
        mParamsManager.applyLinearLayout(line1,mParamsManager.matchParent,mParamsManager.scaleHeight(1f).toInt(),
            mParamsManager.scaleWidth(30f).toInt(),mParamsManager.noMargin,mParamsManager.noMargin,mParamsManager.noMargin)
        line1.setBackgroundColor(resources.getColor(R.color.color_f1))
        mainLL.addView(line1)
        //有效期行
        sTimeTv = createInfoRow(context,mParamsManager,params,mainLL,itemT2,itemC2,
            resources.getString(R.string.s_stu_class_s_name),false,itemT2, itemC1,"",false).findViewWithTag<BaseTextView>("content")
        eTimeTv = createInfoRow(context,mParamsManager,params,mainLL,itemT2,itemC2,
            resources.getString(R.string.s_stu_class_e_name),false,itemT2, itemC1,"",false).findViewWithTag<BaseTextView>("content")
        //添加点击
        classRl.setNoDoubleClick(View.OnClickListener {
            CallBackUtil.getInstanceLazy().sendMessage(context,StuClassConstants.eventStuClassSettingClick,StuClassConstants.codeMemberIn,0,0,"")
        })
        tchRl.setNoDoubleClick(View.OnClickListener {
            CallBackUtil.getInstanceLazy().sendMessage(context,StuClassConstants.eventStuClassSettingClick,StuClassConstants.codeFinish,0,0,"")
        })
        gwRl.setNoDoubleClick(View.OnClickListener {
            CallBackUtil.getInstanceLazy().sendMessage(context,StuClassConstants.eventStuClassSettingClick,StuClassConstants.codeSlcTt,0,0,"")
        })
    }

    /**
     * Hands the list to the adapter; null becomes an empty list there, so the list then shows no
     * rows.
     */
    fun setCourses(msgs :ArrayList<SStuItemCouseModel>?){
        adapter.setItems(msgs)
    }

    /**
     * Schedule entry: a 100-unit scaled-height row with a label at left and a colored text plus
     * icon at right; tapping it sends codeStuSetting through a plain setOnClickListener rather
     * than setNoDoubleClick.
     */
    fun addScheduleEntry(context: Context, pu :ParamsUtil, params :HashMap<Int,Int>, contentLL : BaseLinearLayout){
        val itemRL = RelativeLayout(context)
        pu.applyLayoutHeightScaled(pu.modeLinear,itemRL,pu.matchParent,100,
            pu.noMargin,pu.noMargin)
        itemRL.setBackgroundColor(resources.getColor(R.color.color_white))
        contentLL.addView(itemRL)
        //内容
        val contentTV = BaseTextView(context)
        pu.applyRelativeLayoutRules(contentTV,pu.wrapContent,pu.matchParent,pu.scaleWidth(30f).toInt(),
            pu.noMargin,pu.noMargin,pu.noMargin,params)
        pu.setTextStyle(contentTV,resources.getColor(R.color.color_50),pu.scaleHeight(34f))
        contentTV.text = resources.getString(R.string.s_stu_course_schedule)
        contentTV.gravity = Gravity.CENTER
        itemRL.addView(contentTV)
        //时间
        val timeTv = BaseTextView(context)
        // ALIGN_PARENT_RIGHT joins the shared map now and stays there for the icon and for every
        // row built after this call.
        params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        pu.applyRelativeLayoutRules(timeTv,pu.wrapContent,pu.matchParent,pu.noMargin,
            pu.noMargin,pu.scaleWidth(30f).toInt(),pu.noMargin,params)
        pu.setTextStyle(timeTv,resources.getColor(R.color.color_868fbf),pu.scaleHeight(28f))
        timeTv.text = resources.getString(R.string.s_stu_tt_name)
        timeTv.gravity = Gravity.CENTER
        itemRL.addView(timeTv)
        //设置图标
        val rightIcV = BaseImageView(context)
        params[RelativeLayout.LEFT_OF]=timeTv.id
        pu.applyRelativeLayoutRules(rightIcV,pu.scaleHeight(56f).toInt(),pu.matchParent,pu.noMargin,
            pu.noMargin,pu.scaleWidth(10f).toInt(),pu.noMargin,params)
        // With scaled 10 of padding on each side of a 56-unit width, FIT_CENTER scales the image
        // to fit the remaining 36 units.
        rightIcV.setPadding(pu.scaleHeight(10f).toInt(),0,pu.scaleHeight(10f).toInt(),0)
        rightIcV.scaleType = ImageView.ScaleType.FIT_CENTER
        rightIcV.setImageResource(R.drawable.dd_c_tt_paikebiao)
        itemRL.addView(rightIcV)
        //点击
        itemRL.setOnClickListener {
            CallBackUtil.getInstanceLazy().sendMessage(context,StuClassConstants.eventStuClassSettingClick,StuClassConstants.codeStuSetting,0,0,"")
        }
    }

    /**
     * Builds one 100-unit row, adds it to contentLL and returns it so the caller can attach a
     * click listener and find the value TextView by its tag; JvmOverloads lets Java callers omit
     * hasArrow, which defaults to true.
     */
    @JvmOverloads
    fun createInfoRow(context: Context, pu :ParamsUtil, params : HashMap<Int,Int>, contentLL :BaseLinearLayout,
                      textSize : Float,textColor : Int,nameTxt : String,hasLine : Boolean, textSize2:Float,textColor2: Int,contentTxt : String,hasArrow : Boolean =true) : BaseRelativeLayout {
        //行底部
        val itemRL = BaseRelativeLayout(context)
        pu.applyLayoutHeightScaled(pu.modeLinear,itemRL,pu.matchParent,100,
            pu.noMargin,pu.noMargin)
        itemRL.setBackgroundColor(resources.getColor(R.color.color_white))
        contentLL.addView(itemRL)
        //名称
        val nameTv = BaseTextView(context)
        pu.applyRelativeLayoutRules(nameTv,pu.wrapContent,pu.matchParent,pu.scaleWidth(30f).toInt(),
            pu.noMargin,pu.noMargin,pu.noMargin,params)
        pu.setTextStyle(nameTv,textColor,textSize)
        nameTv.text = nameTxt
        nameTv.gravity = Gravity.CENTER
        itemRL.addView(nameTv)
        //箭头
        val rightIcV = BaseImageView(context)
        // CENTER_VERTICAL and ALIGN_PARENT_RIGHT enter the shared map here, so they also remain
        // for the value text, the divider and every later row.
        params[RelativeLayout.CENTER_VERTICAL]= RelativeLayout.TRUE
        params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        pu.applyRelativeLayoutScaled(rightIcV,28,28,15,
            pu.noMargin,30,pu.noMargin,params)
        rightIcV.scaleType = ImageView.ScaleType.FIT_CENTER
        rightIcV.setImageResource(R.drawable.dd_ccs_youjiantou)
        itemRL.addView(rightIcV)
        // GONE keeps the arrow in the row but takes no space.
        rightIcV.visibility = if (hasArrow) View.VISIBLE else View.GONE
        //内容
        val contentTV = BaseTextView(context)
        // The tag is the only handle callers use to get this TextView back from the returned row;
        // the name TextView has no tag.
        contentTV.tag = "content"
        // With an arrow the value sits left of it; without one it is aligned to the parent's
        // right.
        if (hasArrow) {
            params[RelativeLayout.LEFT_OF] = rightIcV.id
        } else {
            params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        }
        pu.applyRelativeLayoutRules(contentTV,pu.wrapContent,pu.matchParent,pu.noMargin,
            pu.noMargin,pu.scaleWidth(30f).toInt(),pu.noMargin,params)
        pu.setTextStyle(contentTV,textColor2,textSize2)
        contentTV.text = contentTxt
        contentTV.gravity = Gravity.CENTER
        itemRL.addView(contentTV)
        //分割线
        if (hasLine){
            val line1 =View(context)
            params[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            pu.applyRelativeLayoutRules(line1,pu.matchParent,pu.scaleHeight(1f).toInt(),
                pu.scaleWidth(30f).toInt(),pu.noMargin,pu.noMargin,pu.noMargin,params)
            line1.setBackgroundColor(resources.getColor(R.color.color_f1))
            itemRL.addView(line1)
        }
        return itemRL
    }

    /**
     * Keeps the caller's list reference as given rather than a copy, so later changes to that list
     * reach the screen only after another setItems or notify call.
     */
    open class CourseAdapter(private val context : Context) : RecyclerView.Adapter<CourseViewHolder>() {
        private var items: ArrayList<SStuItemCouseModel>? = null

        override fun getItemCount(): Int {
            // Reports 0 until setItems is first called, while items is still null.
            return if (items != null) items!!.size else 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseViewHolder {
            // Every row is a new OrgOItem; viewType is not read since there is a single row type.
            return CourseViewHolder(OrgOItem(context))
        }

        override fun onBindViewHolder(vh: CourseViewHolder, position: Int) {
            // Matches getItemCount: with zero items nothing is bound, so items!! is reached only
            // once items is set.
            if (itemCount > 0) {
                val item = items!![position]
                val oItem = vh.itemView as OrgOItem
                oItem.nameTv.text = item.name
                oItem.mpTv.text = item.time
            }
        }

        /**
         * Storing an empty list for null keeps getItemCount at 0; notifyDataSetChanged then
         * redraws every row, so going from 3 courses to null leaves 0 rows.
         */
        fun setItems(items: ArrayList<SStuItemCouseModel>?) {
            if (items == null) {
                this.items = ArrayList()
            } else {
                this.items = items
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Holder without fields; onBindViewHolder casts itemView back to OrgOItem to reach its
     * TextViews.
     */
    class CourseViewHolder(itemView: OrgOItem) : RecyclerView.ViewHolder(itemView)

    /**
     * One course row: a 66-unit scaled-height spacer view, the time text right-aligned, and the
     * name text added after it, both in color_50.
     */
    class OrgOItem(context:Context) : BaseRelativeLayout(context){
        var mpTv :BaseTextView
        var nameTv:BaseTextView

        init {
            val mParamsManager = ParamsUtil.getInstance()
            val params = HashMap<Int, Int>()
            //底部
            val header = View(context)
            header.id = header.hashCode()
            mParamsManager.applyRelativeLayoutScaled(header, mParamsManager.matchParent,
                66, mParamsManager.noMargin, mParamsManager.noMargin, mParamsManager.noMargin, mParamsManager.noMargin, params)
            this.addView(header)
            //时间
            mpTv = BaseTextView(context)
            params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            mParamsManager.applyRelativeLayoutScaled(mpTv, mParamsManager.wrapContent, mParamsManager.matchParent,
                mParamsManager.noMargin, mParamsManager.noMargin, mParamsManager.noMargin, mParamsManager.noMargin, params)
            // setTextStyleScaled takes the raw 28f, whereas the outer layout scales with
            // scaleHeight first and then calls setTextStyle.
            mParamsManager.setTextStyleScaled(mpTv, resources.getColor(R.color.color_50), 28f)
            mpTv.gravity = Gravity.CENTER_VERTICAL
            this@OrgOItem.addView(mpTv)
            //名称
            nameTv = BaseTextView(context)
            mParamsManager.applyRelativeLayoutScaled(nameTv, mParamsManager.wrapContent, mParamsManager.wrapContent,
                mParamsManager.noMargin, mParamsManager.noMargin, mParamsManager.noMargin, mParamsManager.noMargin, params)
            mParamsManager.setTextStyleScaled(nameTv, resources.getColor(R.color.color_50), 28f)
            nameTv.gravity = Gravity.CENTER_VERTICAL
            this@OrgOItem.addView(nameTv)

        }
    }

}
