/*
 * Lists students in a RecyclerView and tracks two positions. selectedPosition marks the chosen
 * student with a triangle, and currentPosition marks with an arrow the student to evaluate next.
 * setStudents resets currentPosition and then calls selectFirstUnrated. That call goes through
 * setSelectedPosition, which picks the next unrated student other than the selected one via
 * selectNextUnrated and redraws the list. Rows show evaluation status text (0, 1, 2) and a tick
 * when status is 2. Taps, binding of the arrow row and the "all evaluated" and "no selection"
 * states are reported to a StudentActionListener.
 */
package com.lormerex.soundexam.adapter

import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.lormerex.soundexam.base.BaseLinearLayout
import com.lormerex.soundexam.bean.NewUserDataBean.DataBean
import com.lormerex.soundexam.custom.TriangleView
import com.lormerex.soundexam.util.CommonUtils
import com.lormerex.soundexam.util.Logger
import com.lormerex.soundexam.util.ViewFactory
import com.lormerex.soundexam.util.ViewLayoutHelper

class EvaluationStudentAdapter(mContext:AppCompatActivity): RecyclerView.Adapter<EvaluationStudentAdapter.VH>() {
    private var students: List<DataBean>? = null
    // 选中的学生
    private var selectedPosition = -1
    //只设置当前正在测评的学生
    private var currentPosition = -1
    interface StudentActionListener {
        // 点击学生进行测评
        fun onStartEvaluation(studentId: String,position: Int, bean: DataBean)
        // 绑定正在测评的学生
        fun onEvaluatingBound(studentId: String,position: Int, bean: DataBean)
        // 点击列表条目
        fun onItemClick(studentId: String,position: Int, bean: DataBean)
        // 全部学生已测评
        fun onAllEvaluated()

        fun onNoSelection()
    }

    private var listener: StudentActionListener? = null
    private var emptyText = ""
    val context: AppCompatActivity = mContext
    private var itemHeight = 0

    override fun getItemCount(): Int {
        return students?.size?:0
    }

    /**
     * 选中下一个未测评的学生
     */
    private fun selectNextUnrated() {
        // Example: with statuses [2,0,0] and row 1 selected, row 0 is skipped as rated and row 1
        // as selected, so currentPosition becomes 2. With [2,0], nothing remains, so the listener
        // hears onAllEvaluated even though the selected student is unrated.
        currentPosition = -1
        // Any status other than 2, including null, counts as not yet evaluated.
        for (i in students?.indices?: IntRange.EMPTY) {
            if (i==selectedPosition)continue
            val status = students?.get(i)?.evalStatus
            if (status == null || status != 2) {
                currentPosition = i
                break
            }
        }
        if (currentPosition==-1){
           listener?.onAllEvaluated()
        }
        Logger.error("当前测评："+selectedPosition+"下一个测评："+currentPosition)
    }

    /**
     * 是否所有学生都完成了测评。
     */
    fun isAllRated(): Boolean {
        // A null or empty list has no unrated student, so it returns true.
        for (i in students?.indices?:IntRange.EMPTY) {
            val status = students?.get(i)?.evalStatus
            if (status == null || status != 2) {
                return false
            }
        }
        return true
    }
    /**
     * 把未测评的第一个置为选中。
     * @return 第一个未测评学生的 position；若全部已测评则返回 -1。
     */
    fun selectFirstUnrated(): Int {
        for (i in students?.indices?:IntRange.EMPTY) {
            val status = students?.get(i)?.evalStatus
            if (status == null || status != 2) {
                setSelectedPosition(i)
                return i
            }
        }
        // With every student rated or no list at all, the selection is cleared, which triggers
        // onNoSelection through setSelectedPosition.
        setSelectedPosition(-1)
        return -1
    }
    /**
     * 当前测评的学生列表items
     */
    fun getCurrentBean(): DataBean? {
        // Returns the student under the arrow, which is the next one to evaluate rather than the
        // selected one.
        if (students==null || currentPosition<0)return null
        return students?.get(currentPosition)
    }

    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        val arrowIcon: AppCompatImageView
        val triangle: TriangleView
        val nameView: AppCompatTextView
        val actionLayout: BaseLinearLayout
        val tickIcon: AppCompatImageView
        val statusView: AppCompatTextView
        private val container: RelativeLayout
        init {
            itemV.orientation = LinearLayout.VERTICAL
            val mHelper = ViewLayoutHelper.getInstance()
            val mFactory = ViewFactory.instance
            val mParams = HashMap<Int, Int>()
            mHelper.applyLayoutByTypeDefault(mHelper.getTypeView(), itemV,
                mHelper.getMatchParent(), mHelper.getWrapContent()
                , mHelper.noMargin,mHelper.noMargin)
            var mH =mHelper.scaleHeight(91f)
            // itemHeight is read only here, so setItemHeight affects only holders built after it
            // is called.
            if (itemHeight !=0)mH = itemHeight
            container = RelativeLayout(context)
            mHelper.applyLayoutByTypeDefault(mHelper.getLinearType(), container,
                mHelper.getMatchParent(), mH
                , mHelper.noMargin, mHelper.noMargin)
            itemV.addView(container)
            arrowIcon = AppCompatImageView(context)
            arrowIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            // The shared rule map gains entries over the init block and never loses them. The
            // arrow, the triangle and the name text all get CENTER_VERTICAL, and the action layout
            // later gets ALIGN_PARENT_RIGHT as well.
            mParams.put(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE)

            mHelper.applyRelativeLayoutWithRules(arrowIcon,
                mHelper.scaleWidth(66f), mHelper.scaleHeight(42f)
                , mHelper.noMargin, mHelper.noMargin, mHelper.noMargin, mHelper.noMargin,
                mParams)
            arrowIcon.setImageResource(com.lormerex.soundexam.R.drawable.ic_next_red)
            container.addView(arrowIcon)

            triangle = TriangleView(context)
            triangle.setDirection(2)
            mParams.put(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE)
            triangle.setColor(0xFFFF9938.toInt())
            mHelper.applyRelativeLayoutWithRules(triangle,
                mHelper.scaleWidth(15f), mHelper.scaleHeight(23f)
                , mHelper.scaleWidth(50f), mHelper.noMargin, mHelper.scaleHeight(18f), mHelper.noMargin
                ,mParams)
            container.addView(triangle)

            val mS = mHelper.scaleTextSize(30f)
            nameView = mFactory.createTextView(
                context,0xFF5A607F.toInt(),mS,1)
            mHelper.applyLayoutByType(
                mHelper.getRelativeType(),nameView,
                mHelper.getMatchParent(), mHelper.getMatchParent()
                , mHelper.scaleWidth(88f), mHelper.noMargin
                , mHelper.scaleHeight(18f), mHelper.noMargin)
            nameView.setLines(1)
            nameView.gravity = Gravity.CENTER_VERTICAL
            nameView.setPadding(0,0,0,0)
            nameView.setPaddingRelative(0,0,0,0)
            nameView.setIncludeFontPadding(false)
            // Lets a long name shrink from the scaled 30 text size down to 6 px in 1 px steps, so
            // it stays on its single line.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                nameView,
                6,// 最小文字大小
                mS.toInt(), 1,// 最大文字大小, 步长
                TypedValue.COMPLEX_UNIT_PX // 文字单位
            )
            container.addView(nameView)

            // Groups the tick and the status text at the right edge so one tap target starts an
            // evaluation.
            actionLayout = BaseLinearLayout(context)
            actionLayout.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
            mParams.put(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE)
            mHelper.applyRelativeLayoutWithRules(actionLayout,
                mHelper.getWrapContent(), mHelper.getMatchParent(),
                mHelper.noMargin,
                mHelper.noMargin, mHelper.scaleWidth(45f), mHelper.noMargin, mParams)

            container.addView(actionLayout)
            //已测评
            val size = mHelper.scaleHeight(40f)
            tickIcon = AppCompatImageView(context)
            tickIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            mHelper.applyLinearLayoutMargins(tickIcon,
                size, size
                , mHelper.noMargin, mHelper.noMargin, mHelper.noMargin, mHelper.noMargin)
            tickIcon.setImageResource(com.lormerex.soundexam.R.drawable.ic_tick_green)
            actionLayout.addView(tickIcon)

            statusView = mFactory.createSingleLineTextView(
                context,0xFFE8493E.toInt(),mHelper.scaleWidthValue(30f),TextUtils.TruncateAt.END)
            statusView.text = "测评中"
            mHelper.applyLinearLayoutMargins(statusView,
                mHelper.getWrapContent(), mHelper.getWrapContent()
                ,  mHelper.scaleWidth(14f),mHelper.noMargin
                ,  mHelper.scaleWidth(7f),mHelper.noMargin)
            actionLayout.addView(statusView)




        }
    }

    override fun onCreateViewHolder(
         parent: ViewGroup,
        viewType: Int
    ): VH {
        return VH(LinearLayout(context))
    }

    /**
     * 通过studentIdS 设置当前选中的位置，返回该学生的名字
     */
   fun selectByStudentId(studentIdS: String):String{
       for (i in students?.indices?: IntRange.EMPTY){
           val itemBean = students?.get(i)
           // Matching uses CommonUtils.equalsNullable; on a match the row becomes selected, which
           // also recomputes the arrow row and redraws the list.
           if (CommonUtils.equalsNullable(studentIdS,itemBean?.studentId)) {
               setSelectedPosition(i)
               return itemBean?.studentName?:""
           }
       }
       // No match leaves the selection unchanged, and an empty string is returned. That empty
       // string is the same value a matched student with a null name gives.
       return ""
   }

    override fun onBindViewHolder(
        vh: VH,
        position: Int
    ) {
      val bean = students!![position]
       vh.nameView.setText(bean.studentName)
       // Tick and triangle are hidden first because holders are recycled, and are shown again only
       // for rated or selected rows.
       vh.tickIcon.visibility=View.GONE
       vh.triangle.visibility=View.GONE
       //添加监听事件
       vh.itemView.setOnClickListener {
           // The first argument passed is the displayed name text taken from the view.
           listener?.onItemClick(vh.nameView.text.toString(),position, bean)
       }
       // 0待测评 1正在测评 2已测评
       val status = bean.evalStatus
       // A null or unknown status leaves the status text and color the recycled holder last
       // showed.
       if (status == 0) {
           vh.statusView.setText("待测评 >")
           vh.statusView.setTextColor(0xFFE8493E.toInt())
       } else if (status == 1) {
           vh.statusView.setText("测评中 >")
           vh.statusView.setTextColor(0xFF266FE8.toInt())
       } else if (status == 2) {
           vh.statusView.setText("已测评")
           vh.statusView.setTextColor(0xFF131523.toInt())
           vh.tickIcon.visibility=View.VISIBLE
       }
       //显示选中的那个三角
       if (selectedPosition==position){
           vh.triangle.visibility=View.VISIBLE
           selectedPosition = position
       }
       //显示正在测评的那个箭头
       if (currentPosition==position){
           vh.arrowIcon.visibility=View.VISIBLE
           // Fires on every bind of the arrow row, so each notifyDataSetChanged while that row is
           // on screen calls it again.
           if (listener!=null)listener?.onEvaluatingBound(vh.nameView.text.toString(),position, bean)
       }else{
           vh.arrowIcon.visibility=View.GONE
       }
       //点击事件
       vh.actionLayout.setOnClickListener {
           // status is captured from this bind, so a rated row never starts an evaluation until it
           // is rebound with a new status.
           if (status==null || status != 2) {
               listener?.onStartEvaluation(vh.nameView.text.toString(), position, bean)
           }
       }


    }
    fun setStudents(newStudents: List<DataBean>?) {
        students = newStudents
        // Cleared before selecting so a stale arrow index cannot outlive the old list; it stays -1
        // if every student is already rated.
        currentPosition = -1
        // 初始设定第一个待测的学生
        selectFirstUnrated()
        notifyDataSetChanged()
    }

    fun setItemHeight(height: Int) {
        itemHeight = height
    }

    fun setListener(newListener: StudentActionListener?) {
        listener = newListener
    }
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // A non-negative position recomputes the arrow row only while some student is unrated.
        // Otherwise currentPosition keeps its earlier value. A negative position only notifies the
        // listener.
        if (position>=0) {
            if (!isAllRated()){
                //找出下一个未测评的学生
                selectNextUnrated()
            }
        }else{
            listener?.onNoSelection()
        }
        notifyDataSetChanged()
    }
}
