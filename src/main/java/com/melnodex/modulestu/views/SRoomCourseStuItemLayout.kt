/*
 * Builds a student list section: a 20-unit spacer, then a vertical container that holds one header
 * row and a RecyclerView of students. The constructor builds the header through createInfoRow,
 * keeps the header's right-hand text in classTv and attaches a StuAdapter to rv. After
 * construction, bindModel writes a head count into classTv and hands the same list to the adapter,
 * which rebinds every row. Each row is an OrgOItem, filled by StuAdapter.bindItem with name,
 * gender, age and avatar.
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

import com.valtarex.UserInfoUtil
import com.valtarex.load_img.LoadImageUtils
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.KLinearLayoutManager
import com.melnodex.modulestu.R
import com.melnodex.modulestu.models.SStuClassModel
import com.melnodex.modulestu.models.SStuInClassModel
import com.zalrabex.bl.base.BaseConfig

class SRoomCourseStuItemLayout : BaseRelativeLayout {

    /**
     * Student list, created and added under the header row in the constructor.
     */
    lateinit var rv: RecyclerView

    private lateinit var adapter: StuAdapter

    /**
     * Right-hand text of the header row, returned by createInfoRow and rewritten on every
     * bindModel call.
     */
    lateinit var classTv: TextView

    constructor(context: Context): super(context){
        var pu = ParamsUtil.getInstance()

        // This class only adds rules to this map and never clears it, so every rule put here or in
        // createInfoRow is still in the map for each later layout call that receives it.
        var params = hashMapOf<Int, Int>()
        var grayV = View(context)
        // The id is taken from hashCode so that the BELOW rule on infoLL can point at this spacer.
        grayV.id = grayV.hashCode()
        pu.applyRelativeLayoutScaled(grayV, pu.matchParent, 20, pu.noMargin, pu.noMargin, pu.noMargin, pu.noMargin, params)
        addView(grayV)

        var infoLL = BaseLinearLayout(context)
        infoLL.orientation = LinearLayout.VERTICAL
        infoLL.gravity = Gravity.CENTER_HORIZONTAL

        // These rules stay in the same map that is then passed to
        // createInfoRow.
        params.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        params.put(RelativeLayout.BELOW, grayV.id)
        pu.applyRelativeLayoutRules(infoLL, pu.matchParent, pu.wrapContent, pu.noMargin, pu.noMargin, pu.noMargin, pu.noMargin, params)

        infoLL.setBackgroundColor(resources.getColor(R.color.color_white))
        addView(infoLL)

        // hasBtm is true, so the header row gets a divider line; the trailing text is only initial
        // and is replaced by bindModel.
        var classNameTV = createInfoRow(context, pu, params, infoLL,
                pu.scaleHeight(34f), resources.getColor(R.color.color_50), resources.getString(R.string.s_stu_setting_stutag), true,
                pu.scaleHeight(28f), resources.getColor(R.color.color_9b9ba5), "共")
        classTv = classNameTV

        rv = RecyclerView(context)
        rv.id = rv.hashCode()
        pu.applyLinearLayout(rv, pu.matchParent, pu.wrapContent, pu.noMargin, pu.noMargin, pu.noMargin, pu.noMargin)

        // The list is vertical and not reversed, and scrolling is locked on its layout manager.
        var lm = KLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false).setScrollLocked(true)
        rv.layoutManager = lm
        adapter = StuAdapter(context)
        rv.adapter = adapter
        // Added after createInfoRow has added the header, so the list comes below the header in
        // the vertical container.
        infoLL.addView(rv)
    }

    /**
     * Adds a row of 100 scaled units to contentLL, with the name text on the left, a hidden arrow,
     * the content text on the right and an optional bottom divider, and returns the content text
     * so the caller can update it. The caller's params map is changed: CENTER_VERTICAL,
     * ALIGN_PARENT_RIGHT and, with hasBtm, ALIGN_PARENT_BOTTOM are added and stay in it after
     * return.
     */
    fun createInfoRow(context: Context,
                      pu: ParamsUtil,
                      params: HashMap<Int, Int>,
                      contentLL: BaseLinearLayout,

                      nameSize: Float,
                      nameColor: Int,
                      nameTxt: String,
                      hasBtm: Boolean,

                      contentSize: Float,
                      contentColor: Int,
                      contentTxt: String
    ): BaseTextView{
        var rlTop = RelativeLayout(context)

        pu.applyLayoutHeightScaled(pu.modeLinear, rlTop, pu.matchParent, 100, pu.noMargin, pu.noMargin)

        rlTop.setBackgroundColor(resources.getColor(R.color.color_white))
        contentLL.addView(rlTop)

        var nameTV = BaseTextView(context)
        // nameTV gets whatever rules params holds on entry; from the constructor these are
        // CENTER_IN_PARENT and BELOW.
        pu.applyRelativeLayoutRules(nameTV, pu.wrapContent, pu.matchParent,
                pu.scaleWidth(30f).toInt(), pu.noMargin, pu.noMargin, pu.noMargin, params)

        pu.setTextStyle(nameTV, nameColor, nameSize)
        nameTV.text = nameTxt
        nameTV.gravity = Gravity.CENTER
        rlTop.addView(nameTV)

        val rightArrow = BaseImageView(context)

        // These two rules stay in params, so contentTV and the divider are also laid out with
        // them.
        params.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        params.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        pu.applyRelativeLayoutScaled(rightArrow, 28, 28, 15, pu.noMargin, 30, pu.noMargin, params)

        rightArrow.scaleType = ImageView.ScaleType.FIT_CENTER
        rightArrow.setImageResource(R.drawable.dd_ccs_youjiantou)
        rlTop.addView(rightArrow)

        // GONE keeps the arrow in the row but takes up no space, so contentTV sits at the right
        // edge.
        rightArrow.visibility = View.GONE

        var contentTV = BaseTextView(context)

        params.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        pu.applyRelativeLayoutRules(contentTV, pu.wrapContent, pu.matchParent,
                pu.noMargin, pu.noMargin, pu.scaleWidth(30f).toInt(), pu.noMargin, params)

        pu.setTextStyle(contentTV, contentColor, contentSize)

        contentTV.text = contentTxt
        contentTV.gravity = Gravity.CENTER
        rlTop.addView(contentTV)

        // The divider is added last and pinned to the bottom of the row, 1 scaled unit high and
        // inset 30 on the left.
        if (hasBtm){
            var btmV = View(context)
            params.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)

            pu.applyRelativeLayoutRules(btmV, pu.matchParent, pu.scaleHeight(1f).toInt(),
                    pu.scaleWidth(30f).toInt(), pu.noMargin, pu.noMargin, pu.noMargin, params)

            btmV.setBackgroundColor(resources.getColor(R.color.color_f1))
            rlTop.addView(btmV)
        }
        return contentTV
    }

    /**
     * The count text comes from the list size: with 3 students it reads "共 3 人", and with a null
     * or empty list it reads "暂无".
     */
    fun bindModel(userl: SStuInClassModel){
        if (userl.inClassStuList != null && userl.inClassStuList!!.size > 0) {
            classTv.text = "共 " + userl.inClassStuList!!.size + " 人"
        } else {
            classTv.text = "暂无"
        }

        // A null list is passed on as is; setStuList swaps it for an empty list.
        adapter.setStuList(userl.inClassStuList)
    }

    /**
     * Open so that subclasses can override createItemHolder and bindItem and change how rows are
     * made and filled.
     */
    open class StuAdapter(private val context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>(){

        private var stuList: ArrayList<SStuClassModel>? = null
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            bindItem(holder as ItemHolder, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

            return createItemHolder(parent!!, viewType)
        }

        /**
         * Null becomes an empty list, so getItemCount returns 0. Any other list is kept by
         * reference, so the caller's later edits show once the adapter is notified again.
         */
        fun setStuList(stuList:ArrayList<SStuClassModel>?){
            if (stuList == null) {
                this.stuList = ArrayList<SStuClassModel>()
            }else{
                this.stuList = stuList
            }

            // Rebinds every visible row, because only the whole list is replaced here.
            notifyDataSetChanged()
        }

        open fun createItemHolder(parent: ViewGroup, viewType: Int) : ItemHolder{
            return ItemHolder(OrgOItem(context))
        }

        override fun getItemCount(): Int {
            return if (stuList != null) stuList!!.size else 0
        }

        /**
         * Gender text comes from getGenderType, followed by the age, "岁" and four spaces. Example:
         * a type of 1 and an Age of 12 give "男12岁    ", and a type other than 1 or 2 gives "12岁
         * ".
         */
        open fun bindItem(vh: ItemHolder, position: Int){
            if(itemCount > 0) {
                var model = (stuList!!)[position]
                var item = vh.itemView as OrgOItem

                item.nameTv.text = model.Name

                var msgStr =
                if(UserInfoUtil.getInstance().getGenderType(model.Sex) == 1) "男" else if(UserInfoUtil.getInstance().getGenderType(model.Sex) == 2) "女" else ""

                msgStr += model.Age.toString() + "岁" + ("    ")

                item.msgTv.text = msgStr

                val url = model.HeaderImage
                // Rows are reused, so the default avatar must be set again when there is no URL.
                // Otherwise a row would keep the image from an earlier student.
                if (url != null && url.isNotEmpty()) {
                    LoadImageUtils.instance.loadPlaceholderImage(BaseConfig.appContext,
                            item.headIv, url)
                } else {
                    item.headIv.setImageResource(com.valtarex.R.drawable.zhanwei_yuan_duo)//默认头像
                }

            }
        }
    }

    /**
     * Holds an OrgOItem as its itemView; bindItem casts itemView back to OrgOItem.
     */
    class ItemHolder(itemView:OrgOItem): RecyclerView.ViewHolder(itemView){

    }

    /**
     * One student row: a 30-unit spacer, a 100-unit area with a 30-unit inset on each side, and a
     * 1-unit divider. The area has the avatar on the left, msgTagTv on the right, and nameTv above
     * msgTv between them.
     */
    class OrgOItem(context:Context): BaseRelativeLayout(context){

        lateinit var headIv: ImageView
        lateinit var msgTagTv: TextView
        lateinit var nameTv: TextView
        lateinit var msgTv: TextView

        lateinit var btmV: View

        init {
            var pu = ParamsUtil.getInstance()
            var params = hashMapOf<Int, Int>()
            var v = View(context)
            pu.applyLayoutHeightScaled(pu.modeRelative, v, pu.matchParent, 30, pu.noMargin, pu.noMargin)

            addView(v)

            var infoRL = BaseRelativeLayout(context)
            // The height matches the avatar's 100 scaled units, so the avatar fills the area from
            // top to bottom.
            var lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pu.scaleHeight(100f).toInt())
            lp.leftMargin = pu.scaleWidth(30f).toInt()
            lp.rightMargin = pu.scaleWidth(30f).toInt()
            lp.topMargin = pu.scaleHeight(30f).toInt()
            infoRL.layoutParams = lp
            addView(infoRL)

            headIv = ImageView(context)
            // The id lets nameTv and msgTv be placed RIGHT_OF the avatar.
            headIv.id = headIv.hashCode()
            pu.applyLayout(pu.modeRelative, headIv, pu.scaleHeight(100f).toInt(), pu.scaleHeight(100f).toInt(), pu.noMargin, pu.noMargin)

            headIv.scaleType = ImageView.ScaleType.FIT_CENTER
            headIv.setImageResource(R.drawable.zhanwei_yuan_duo)
            infoRL.addView(headIv)

            msgTagTv = TextView(context)
            // The id lets nameTv and msgTv be placed LEFT_OF this tag so the texts stop before it.
            msgTagTv.id = msgTagTv.hashCode()

            //align right
            params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            params.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)

            pu.applyRelativeSizeRules(msgTagTv, pu.wrapContent, pu.matchParent, params)
            msgTagTv.gravity = Gravity.CENTER_VERTICAL
            // bindItem does not write to this view, so it keeps this empty text.
            msgTagTv.text = ""

            pu.setTextStyle(msgTagTv, resources.getColor(R.color.color_9b9ba5), 28f)
            infoRL.addView(msgTagTv)

            nameTv = TextView(context)
            nameTv.id = nameTv.hashCode()
            var rlp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            rlp.addRule(RelativeLayout.RIGHT_OF, headIv.id)
            rlp.addRule(RelativeLayout.LEFT_OF, msgTagTv.id)
            rlp.leftMargin = pu.scaleWidth(20f).toInt()
            nameTv.layoutParams = rlp
            pu.setTextStyleScaled(nameTv, resources.getColor(com.valtarex.R.color.color_50), 34f)
            infoRL.addView(nameTv)

            msgTv = TextView(context)
            msgTv.id = msgTv.hashCode()

            var _rlp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            _rlp.addRule(RelativeLayout.RIGHT_OF, headIv.id)
            _rlp.addRule(RelativeLayout.LEFT_OF, msgTagTv.id)
            // msgTv is pinned to the bottom of the area, while nameTv has no vertical rule and
            // stays at the top.
            _rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            _rlp.leftMargin = pu.scaleWidth(20f).toInt()
            msgTv.layoutParams = _rlp
            pu.setTextStyleScaled(msgTv, resources.getColor(com.valtarex.R.color.color_9b9ba5), 28f)
            infoRL.addView(msgTv)

            btmV = View(context)
            // This divider gets no position rule relative to infoRL within this RelativeLayout.
            pu.applyLayoutHeightScaled(pu.modeRelative, btmV, pu.matchParent, 1, pu.noMargin, 160)

            btmV.setBackgroundColor(resources.getColor(com.valtarex.R.color.color_f1))
            addView(btmV)
        }
    }
}
