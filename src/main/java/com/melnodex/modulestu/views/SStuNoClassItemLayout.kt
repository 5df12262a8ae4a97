/*
 * Builds a panel listing the students who are in no class: a spacer, then a white vertical column
 * holding a title row, a two-column grid of student cards and a hidden empty-state block. Data
 * enters through setClassList, which passes the list to the OrgOAdp adapter; the adapter binds
 * each model into an OrgOItem card. The card's add button sends an event through CallBackUtil with
 * the row position and model. In init, a single rules map is mutated step by step and reused for
 * several views, including the rows built by buildInfoRow. The adapter is created in init, so
 * setClassList works as soon as the view exists.
 */
package com.melnodex.modulestu.views

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.KGridLayoutManager
import com.melnodex.modulestu.R
import com.melnodex.modulestu.models.SStuClassModel
import com.melnodex.modulestu.constants.StuClassConstants
import com.zalrabex.bl.base.AppContext
import com.zalrabex.billing.utils.CommonUtils

/**
 * 未分班布局
 */
class SStuNoClassItemLayout(context: Context) : BaseRelativeLayout(context){
    /**
     * Shared lazily created ParamsUtil that supplies every scaled size and layout-parameter helper
     * used here.
     */
    var pu: ParamsUtil = ParamsUtil.getLazyInstance()
    /**
     * The white column that holds, top to bottom, the title row, the student grid and the
     * empty-state block, in the order they are added.
     */
    lateinit var contentLL: LinearLayout
    /**
     * The right-hand text of the title row returned by buildInfoRow. It starts as "共"; nothing in
     * this class changes it later.
     */
    lateinit var classTv: TextView
    /**
     * Empty-state block. It is created GONE, and nothing in this class makes it visible, so
     * showing it is up to whoever holds this public field.
     */
    lateinit var noStudent: BaseLinearLayout
    lateinit var rv: RecyclerView
    /**
     * Private, so the list can only reach the grid through setClassList.
     */
    private lateinit var adapter: OrgOAdp

    init {
        val rules = HashMap<Int, Int>()

        val view1 = View(context)
        // Given an id so that the BELOW rule set for contentLL can refer to it.
        view1.id = view1.hashCode()
        // Full-width spacer, 20 scaled units high, at the top of this layout.
        pu.setScaledRelativeRules(
            view1,
            pu.matchParent,
            20,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            rules
        )
        addView(view1)

        contentLL = BaseLinearLayout(context)
        contentLL.orientation = LinearLayout.VERTICAL
        contentLL.gravity = Gravity.CENTER_HORIZONTAL
        // The map is never cleared. contentLL therefore gets CENTER_IN_PARENT plus BELOW the
        // spacer, and buildInfoRow later starts from these same two entries.
        rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        rules[RelativeLayout.BELOW] = view1.id
        pu.setRelativeRules(
            contentLL,
            pu.matchParent,
            pu.wrapContent,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            rules
        )
        contentLL.setBackgroundColor(resources.getColor(R.color.color_white))
        addView(contentLL)

        // The title text is 34 scaled units in color_50; the content text is 28 in color_9b9ba5.
        val titleTextSize = pu.scaleHeight(34f)
        val titleTextColor = resources.getColor(R.color.color_50)
        val textSize = pu.scaleHeight(28f)
        val textColor = resources.getColor(R.color.color_9b9ba5)

        // The cast holds because contentLL was created as a BaseLinearLayout. The row is appended
        // now, before the grid, so it sits above the grid, and the shared rules map is handed on
        // with its entries.
        classTv = buildInfoRow(
            context,
            pu,
            rules,
            contentLL as BaseLinearLayout,
            titleTextSize,
            titleTextColor,
            resources.getString(R.string.s_stu_no_classtag),
            true,
            textSize,
            textColor,
            "共"
        )

        //已有学员
        rv = RecyclerView(context)
        rv.id = rv.hashCode()
        pu.setLinearLayoutParams(
            rv,
            pu.matchParent,
            pu.wrapContent,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue
        )
        // Two columns. Each cell's width is set to half the short side in onCreateViewHolder.
        rv.layoutManager = KGridLayoutManager(context, 2).setScrollLocked(true)
        adapter = OrgOAdp(context)
        rv.adapter = adapter
        contentLL.addView(rv)


        // Built from the app-wide AppContext.mContext rather than the constructor's context, like
        // the image and text views inside it.
        noStudent = BaseLinearLayout(AppContext.mContext)
        noStudent.gravity = Gravity.CENTER_HORIZONTAL.or(Gravity.CENTER_VERTICAL)
        noStudent.orientation = LinearLayout.VERTICAL
        // The height is width-scaled with getWidthPx(268f), even though it is a height.
        pu.applyFrameLayout(
            noStudent,
            pu.matchParent,
            pu.getWidthPx(268f),
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue
        )
        contentLL.addView(noStudent)
        noStudent.setVisibility(GONE)

        val imageView = ImageView(AppContext.mContext)
        // A 96 by 96 width-scaled icon, with getHeightPx(19f) passed in the last spacing slot.
        pu.setLinearLayoutParams(
            imageView, pu.getWidthPx(96f), pu.getWidthPx(
                96f
            ), pu.undefinedValue, pu.undefinedValue, pu.undefinedValue, pu.getHeightPx(19f)
        )
        imageView.setImageResource(R.drawable.dd_stu_meibanji)
        noStudent.addView(imageView)


        //暂无内容
        val textView = CreateViewUtil.getInstance()
            .createTextView(
                AppContext.mContext,
                0xFFB6CBD9.toInt(),
                40f,
                1,
                TextUtils.TruncateAt.END
            );
        // Fixed text meaning that no unassigned students exist yet.
        textView.setText("暂无未分班学员")
        textView.gravity=Gravity.CENTER_HORIZONTAL.or(Gravity.CENTER_VERTICAL)
        noStudent.addView(textView);
    }

    /**
     * 构建信息行组件
     *
     * @param context           上下文对象
     * @param pu                布局辅助类
     * @param params            相对布局规则集合
     * @param contentLL         主体线性布局
     * @param titleTextSize     标题文字大小
     * @param titleTextColor    标题文字颜色
     * @param nameTxt           标题文本内容
     * @param showDivider       是否显示分割线
     * @param textSize          内容文字大小
     * @param textColor         内容文字颜色
     * @param contentTxt        内容文本内容
     * @return                  构建完成的BaseTextView实例
     */
    fun buildInfoRow(
        context: Context,
        pu: ParamsUtil,
        params: HashMap<Int, Int>,
        contentLL: BaseLinearLayout,
        titleTextSize: Float,
        titleTextColor: Int,
        nameTxt: String,
        showDivider: Boolean,
        textSize: Float,
        textColor: Int,
        contentTxt: String
    ): BaseTextView {
        // A 100-unit-high white row, appended to the end of contentLL. The order of calls
        // therefore sets the order of rows.
        val levelLayout = RelativeLayout(context)
        pu.applyMixedScaledLayout(
            pu.getTypeLinear(),
            levelLayout,
            pu.matchParent,
            100,
            pu.undefinedValue,
            pu.undefinedValue
        )
        levelLayout.setBackgroundColor(resources.getColor(R.color.color_white))
        contentLL.addView(levelLayout)

        // Title TextView
        val titleTv = BaseTextView(context)
        // The title gets a scaled left margin of 30, plus whatever rules the shared map holds at
        // this point.
        pu.setRelativeRules(
            titleTv,
            pu.wrapContent,
            pu.matchParent,
            pu.scaleWidth(30f).toInt(),
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            params
        )
        pu.setTextStyle(titleTv, titleTextColor, titleTextSize)
        titleTv.text = nameTxt
        titleTv.setGravity(Gravity.CENTER_VERTICAL or Gravity.CENTER_HORIZONTAL)
        levelLayout.addView(titleTv)

        // Content TextView
        val contentTv = BaseTextView(context)
        // Added to the caller's own map, so the content view keeps every earlier rule plus right
        // alignment. The entry also stays in the map after this method returns.
        params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        // A right margin of 30 mirrors the title's left margin.
        pu.setRelativeRules(
            contentTv,
            pu.wrapContent,
            pu.matchParent,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.scaleWidth(30f).toInt(),
            pu.undefinedValue,
            params
        )
        pu.setTextStyle(contentTv, textColor, textSize)
        contentTv.text = contentTxt
        contentTv.setGravity(Gravity.CENTER_VERTICAL or Gravity.CENTER_HORIZONTAL)
        levelLayout.addView(contentTv)

        // Bottom divider view (optional)
        if (showDivider) {
            val dividerView = View(context)
            // The divider adds bottom alignment to the accumulated rules. It is 1 scaled unit high
            // with a left inset of 30.
            params[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            pu.setRelativeRules(
                dividerView,
                pu.matchParent,
                pu.scaleHeight(1f).toInt(),
                pu.scaleWidth(30f).toInt(),
                pu.undefinedValue,
                pu.undefinedValue,
                pu.undefinedValue,
                params
            )
            dividerView.setBackgroundColor(resources.getColor(R.color.color_f1))
            levelLayout.addView(dividerView)
        }

        // Only the right-hand text view is returned; the title view is not kept anywhere.
        return contentTv
    }

    /**
     * 适配器
     */
    /** The course's students in no class (the class settings page hands them in after each load or move) */
    fun setClassList(list: ArrayList<SStuClassModel>) {
        // Replaces the grid's data and redraws it through the adapter.
        adapter.setClassList(list)
    }

    open class OrgOAdp(private val context: Context) : RecyclerView.Adapter<OrgOAdpVH>() {
        /**
         * Null until the first setClassList call. The caller's list reference is stored as is, not
         * copied.
         */
        private var classList: ArrayList<SStuClassModel>? = null

        fun setClassList(list: ArrayList<SStuClassModel>) {
            classList = list
            // Rebinds every visible cell, since the whole list may have changed.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrgOAdpVH {
            val item = OrgOItem(context)
            val pu = ParamsUtil.getLazyInstance()
            // Half the short side lets two cells fill a row. For example, a short side of 1080 px
            // gives 540 px wide cells, each 262 scaled units high.
            item.layoutParams =
                ViewGroup.LayoutParams(pu.gCurShortSide() / 2, pu.scaleHeight(262f).toInt())
            return OrgOAdpVH(item)
        }

        /**
         * Returns 0 before any list is set, so the grid stays empty.
         */
        override fun getItemCount(): Int = classList?.size ?: 0

        override fun onBindViewHolder(holder: OrgOAdpVH, position: Int) {
            // itemCount is above 0 only when classList is non-null, which lets the !! below hold.
            if (itemCount > 0) {
                val classModel = classList!![position]
                val item = holder.itemView as OrgOItem

                // The name is passed to abbreviate with a limit of 10 and an empty suffix.
                item.nameTv.text = CommonUtils.abbreviate(classModel.Name, 10, "");
                // A Sex value that parses to 1 shows 男; any other value shows 女. For example, Sex
                // "1" and Age 8 give "男 / 8岁   ".
                item.msgTv.text =
                    (if (CommonUtils.parseIntSafe(classModel.Sex) == 1) "男" else "女") + " / " + classModel.Age + "岁" + "   "//性别
                // A null or empty image path shows the static placeholder. Otherwise the loader
                // gets the placeholder and the view's current drawable.
                if (classModel.HeaderImage.isNullOrEmpty()) {
                    item.headIv.setImageResource(com.valtarex.R.drawable.zhanwei_yuan_duo)
                } else {
                    ImageLoader2.getInstanceLazy().loadWithDrawablePlaceholder(
                        AppContext.mContext,
                        item.headIv,
                        classModel.HeaderImage!!,
                        com.valtarex.R.drawable.zhanwei_yuan_duo,
                        item.headIv.drawable
                    )
                }


                // The listener is set again on every bind, replacing the old one, so the captured
                // position and classModel always belong to the row now bound to this recycled
                // view.
                item.addTv.setNoDoubleClick {
                    //添加
                    CallBackUtil.getInstanceLazy().sendMessage(
                        context,
                        StuClassConstants.eventStuClassSettingClick,
                        StuClassConstants.codeOther1006,
                        position,
                        0,
                        classModel
                    )
                }
            }
        }
    }

    /**
     * holder
     */
    class OrgOAdpVH(itemView: OrgOItem) : RecyclerView.ViewHolder(itemView)

    /**
     * item
     */
    class OrgOItem(context: Context) : BaseRelativeLayout(context) {
        lateinit var headIv: ImageView//头像
        lateinit var nameTv: TextView//名字
        lateinit var msgTv: TextView//性别年龄
        lateinit var addTv: BaseTextView//添加按钮

        init {
            // The card is 335 by 245 scaled units, centered in a cell 262 high, which leaves 8.5
            // units above and below it.
            val pu: ParamsUtil = ParamsUtil.getLazyInstance()
            val rules = HashMap<Int, Int>()
            val viewGroup = BaseRelativeLayout(context)
            rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
            pu.setRelativeRulesOnly(
                viewGroup,
                pu.scaleHeight(335f).toInt(),
                pu.scaleHeight(245f).toInt(),
                rules
            )
            // A color_f8 background, with getScaledWidth8 passed for all four corner-style values.
            pu.setCustomBackground(
                viewGroup,
                resources.getColor(R.color.color_f8),
                0,
                pu.getScaledWidth8(),
                pu.getScaledWidth8(),
                pu.getScaledWidth8(),
                pu.getScaledWidth8(),
                0f,
                false
            )
            addView(viewGroup)

            // The header row of the card: 100 scaled units high, with margins of 30 at the top and
            // sides. It holds the avatar and the two text lines.
            val rl1 = BaseRelativeLayout(context)
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                pu.scaleHeight(100f).toInt()
            )
            layoutParams.topMargin = pu.scaleHeight(30f).toInt()
            layoutParams.leftMargin = pu.scaleWidth(30f).toInt()
            layoutParams.rightMargin = pu.scaleWidth(30f).toInt()
            rl1.layoutParams = layoutParams
            viewGroup.addView(rl1)

            headIv = ImageView(context)
            // Ids on the avatar and texts let the RIGHT_OF rules below refer to the avatar.
            headIv.id = headIv.hashCode()
            pu.applyDefaultLayoutParams(
                pu.getTypeRelative(),
                headIv,
                pu.scaleHeight(100f).toInt(),
                pu.scaleHeight(100f).toInt(),
                pu.undefinedValue,
                pu.undefinedValue
            )
            headIv.scaleType = ImageView.ScaleType.FIT_CENTER
            // Shown until onBindViewHolder sets the real image or placeholder.
            headIv.setImageResource(R.drawable.zhanwei_yuan_duo)
            rl1.addView(headIv)

            nameTv = TextView(context)
            nameTv.id = nameTv.hashCode()
            val lp1 = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            // The name sits right of the avatar at the top of the row, while msgTv is aligned to
            // the bottom. Together they stack inside the 100-unit header.
            lp1.addRule(RelativeLayout.RIGHT_OF, headIv.id)
            lp1.leftMargin = pu.scaleWidth(20f).toInt()
            nameTv.layoutParams = lp1
            // Kept to one line so a long name cannot push into the gender and age line.
            nameTv.setSingleLine()
            pu.setScaledTextStyle(nameTv, resources.getColor(com.valtarex.R.color.color_50), 28f)
            rl1.addView(nameTv)

            msgTv = TextView(context)
            msgTv.id = msgTv.hashCode()
            val lp2 = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            lp2.addRule(RelativeLayout.RIGHT_OF, headIv.id)
            lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            lp2.leftMargin = pu.scaleWidth(20f).toInt()
            msgTv.layoutParams = lp2
            pu.setScaledTextStyle(msgTv, resources.getColor(com.valtarex.R.color.color_9b9ba5), 28f)
            rl1.addView(msgTv)


            // The add button is 180 by 60 scaled units, centered horizontally, with a top margin
            // of 26.
            addTv = BaseTextView(context)
            addTv.id = addTv.hashCode()
            val lp3 = RelativeLayout.LayoutParams(
                pu.scaleHeight(180f).toInt(),
                pu.scaleHeight(60f).toInt()
            )
            lp3.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
            lp3.topMargin = pu.scaleHeight(26f).toInt()
            lp3.addRule(RelativeLayout.BELOW, rl1.id)
            addTv.layoutParams = lp3
            pu.setScaledTextStyle(addTv, resources.getColor(com.valtarex.R.color.color_868fbf), 28f)
            addTv.text = "+  " + resources.getString(R.string.s_stu_add)

            // The background is built from color_868fbf and a scaled 2-unit value, and it matches
            // the button's text color.
            pu.setCustomBackground(
                addTv,
                0,
                resources.getColor(R.color.color_868fbf),
                0f,
                0f,
                0f,
                0f,
                pu.scaleHeight(2f),
                true
            )
            addTv.gravity = Gravity.CENTER_VERTICAL or Gravity.CENTER_HORIZONTAL
            viewGroup.addView(addTv)

        }
    }

}
