/*
 * Builds a vertical panel for teacher comments on a homework video. It holds a teacher header, a
 * RecyclerView of existing comments, an input card with a five-star rating and a text field
 * counted against 200 characters, and a reward label below. bindComment pushes the comment list
 * into the nested OrgOAdp adapter, which makes one OrgOItem row per entry. When the user picks a
 * star or edits the text, the new value is first written to MsgConstants.selectedPosition or
 * MsgConstants.selectedText. OnCommentListener.onCommentChanged is then fired with no arguments,
 * so a receiver has to read the current rating and text from MsgConstants.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valtarex.ThemeColors
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseEditText
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.KLinearLayoutManager
import com.valtarex.views.MStarLayout
import com.valtarex.views.SigleItem
import com.melnodex.model_message.R
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.models.MsgTchHWVideoCmmtModel
import com.melnodex.model_message.models.MsgTchHWVideoCmmtItemModel
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.bl.view.custom_view.NIvTvIvLayout

import java.util.ArrayList
import java.util.HashMap

open class TchCommentHWLayout(context: Context) : BaseLinearLayout(context) {

    /**
     * Teacher header row; its contentTv is the text that setTitleCoin rewrites.
     */
    lateinit var tchTitleL: SigleItem
    lateinit var rv: RecyclerView
    /**
     * Created in init and installed on rv; bindComment only swaps its list.
     */
    private lateinit var adapter: OrgOAdp
    lateinit var hwCmmtEtLL: BaseLinearLayout
    lateinit var hwCmmtEtTitleL: SigleItem
    lateinit var tipEt: BaseEditText
    lateinit var tipNum: BaseTextView
    lateinit var startLayout: MStarLayout // 五颗星
    lateinit var scrointIVL: NIvTvIvLayout

    /**
     * Written by setTchCommentHWLayoutListener and by setListener alike, and fired after every
     * star or text change.
     */
    private var listener: OnCommentListener? = null

    init {

        orientation = LinearLayout.VERTICAL

        val params = ParamsUtil.getLazyInstance()
        // One rules map is shared by every setRelativeRules call in init and never cleared. By the
        // time of tipNum it holds CENTER_VERTICAL, ALIGN_PARENT_RIGHT and ALIGN_PARENT_BOTTOM,
        // tipEt adds ABOVE, and scrointIVL is given all of these.
        val rules = HashMap<Int, Int>()

        // 上一个分割线
        val topLine = View(context)
        // Gray spacer, 20 high, that separates this panel from whatever sits above it.
        params.setLinearLayoutParams(topLine, params.getMatchParent(), params.getHeightPx(20), params.getUndefinedValue(), params.getUndefinedValue(), params.getUndefinedValue(), params.getUndefinedValue())
        topLine.setBackgroundColor(ThemeColors.colorBgLight)
        addView(topLine)
        // 教师标题
        tchTitleL = SigleItem(context)
        params.setLinearLayoutParams(tchTitleL, params.getMatchParent(), params.getHeightPx(100), params.getUndefinedValue(), params.getUndefinedValue(), params.getUndefinedValue(), params.getUndefinedValue())
        addView(tchTitleL)
        tchTitleL.addNameTv(params.getScaledHeight34(), ThemeColors.colorBlue, resources.getString(R.string.msg_cmmt_hw_tch), params.getScaledWidth30().toInt(), params.getUndefinedValue())
        // Starts empty; setTitleCoin, called from bindComment, sets this text and its colour.
        tchTitleL.addContentTv(params.getScaledHeight28(), ThemeColors.colorOrange, "", params.getUndefinedValue(), params.getScaledWidth30().toInt())
        tchTitleL.addDividerLine(ThemeColors.colorCream, params.getUndefinedValue(), params.getUndefinedValue())

        // rv
        rv = RecyclerView(context)
        rv.id = rv.hashCode()
        params.setLinearLayoutParams(rv, params.getMatchParent(), params.getWrapContent(), params.getScaledWidth30().toInt(), params.getUndefinedValue(), params.getScaledWidth30().toInt(), params.getUndefinedValue())
        val llm = KLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rv.layoutManager = llm.setScrollEnabled(true)
        adapter = OrgOAdp(context)
        rv.adapter = adapter
        addView(rv)

        // comment 点评
        hwCmmtEtLL = BaseLinearLayout(context)
        hwCmmtEtLL.setVertical()
        // Fixed height 370. Its children are the 100-high title row and the 262-high input area,
        // which take 362 of it.
        params.setLinearLayoutParams(hwCmmtEtLL, params.getMatchParent(), params.getHeightPx(370), params.getScaledWidth30().toInt(), params.getScaledWidth20().toInt(), params.getScaledWidth30().toInt(), params.getScaledWidth20().toInt())
        params.setCustomBackground(hwCmmtEtLL, ThemeColors.colorTranslucent, ThemeColors.colorPink, params.getScaledWidth8().toInt(), params.getScaledWidth8().toInt(), params.getScaledWidth8().toInt(), params.getScaledWidth8().toInt(), params.getPx2(), false)
        addView(hwCmmtEtLL)

        // 点评标题
        hwCmmtEtTitleL = SigleItem(context)
        params.setLinearLayoutParams(hwCmmtEtTitleL, params.getMatchParent(), params.getHeightPx(100), params.getUndefinedValue(), params.getUndefinedValue(), params.getUndefinedValue(), params.getUndefinedValue())
        hwCmmtEtLL.addView(hwCmmtEtTitleL)
        hwCmmtEtTitleL.addNameTv(params.getScaledHeight34(), ThemeColors.colorBlue, resources.getString(R.string.msg_cmmt_hw_scroing), params.getScaledWidth30().toInt(), params.getUndefinedValue())
        // 五颗星
        startLayout = MStarLayout(context)
        rules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        params.setRelativeRules(startLayout, params.getWrapContent(), params.getWidthPx(44), params.getUndefinedValue(), params.getUndefinedValue(), params.getScaledWidth30(), params.getUndefinedValue(), rules)
        hwCmmtEtTitleL.addView(startLayout)
        // Five stars, each 44 by 44 with spacing 30. The comment rows pass false in this last
        // position where this one passes true.
        startLayout.initStars(R.drawable.xing_xuanzhong, R.drawable.xing_weixuan, params.getWidthPx(44), params.getWidthPx(44), params.getWidthPx(30), 5, Color.WHITE, true)
        startLayout.setMStarLayoutListener(object: MStarLayout.OnStarChangeListener {
            override fun onStarChanged(position: Int) {
                // position is 0-based, so picking the third star gives 2 and stores 3.
                // MsgConstants is updated before setBtmCoin and the listener run, so both see the
                // new rating.
                MsgConstants.selectedPosition = position + 1
                setBtmCoin(MsgConstants.selectedPosition)
                listener?.onCommentChanged()
            }
        })

        hwCmmtEtTitleL.addDividerLine(ThemeColors.colorCream, params.getWidthPx(10), params.getWidthPx(10))

        // 点评详情
        val inputLayout = BaseRelativeLayout(context)
        params.setMarginParams(inputLayout, params.getMatchParent(), params.getHeightPx(262), params.getUndefinedValue(), params.getUndefinedValue(), params.getUndefinedValue(), params.getUndefinedValue())
        inputLayout.setPadding(params.getScaledWidth20().toInt(), params.getScaledWidth30().toInt(), params.getScaledWidth20().toInt(), params.getScaledWidth20().toInt())
        hwCmmtEtLL.addView(inputLayout)
        // Remaining-character counter, pinned to the bottom of the input area.
        tipNum = BaseTextView(context)
        rules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        params.setRelativeRules(tipNum, params.getMatchParent(), params.getWrapContent(), params.getUndefinedValue(), params.getUndefinedValue(), params.getUndefinedValue(), params.getUndefinedValue(), rules)
        params.setTextStyle(tipNum, ThemeColors.colorTextGray, params.getScaledHeight28())
        // Starts at 200 so that, before any typing, it shows the same count the text callback
        // would give for empty text.
        tipNum.text = "200"
        tipNum.gravity = Gravity.RIGHT
        inputLayout.addView(tipNum)

        tipEt = BaseEditText(context)
        // Keeps the edit box above the counter, so the typed text fills the space over it.
        rules.put(RelativeLayout.ABOVE, tipNum.id)
        params.setRelativeRules(tipEt, params.getMatchParent(), params.getMatchParent(), params.getUndefinedValue(), params.getUndefinedValue(), params.getUndefinedValue(), params.getUndefinedValue(), rules)
        tipEt.setBackgroundColor(ThemeColors.colorUnset)
        tipEt.gravity = Gravity.TOP
        tipEt.setTextColor(resources.getColor(R.color.color_50))
        tipEt.setHintTextColor(resources.getColor(R.color.color_c))
        tipEt.hint = resources.getString(R.string.msg_cmmt_hw_hint)
        tipEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.getScaledHeight28())
        inputLayout.addView(tipEt)
        // 200 is passed here and also subtracted in the callback. After 150 characters the counter
        // reads "50"; the text is stored in MsgConstants before the listener runs.
        tipEt.setMaxLength(200, object: BaseEditText.OnTextChangeListener{
            override fun onTextChanged2(txt: String) {
                MsgConstants.selectedText = txt
                tipNum.text = "${200 - txt.length}"
                listener?.onCommentChanged()
            }
        })

        // 底部奖励学生布局
        val layout = BaseRelativeLayout(context)
        params.setLinearLayoutParams(layout, params.getMatchParent(), params.getWrapContent(), params.getScaledWidth30().toInt(), params.getUndefinedValue(), params.getScaledWidth30().toInt(), params.getUndefinedValue())
        addView(layout)

        // Reward label under the input card, holding an icon and the text 奖励学生.
        scrointIVL = NIvTvIvLayout(context)
        rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        params.setRelativeRules(scrointIVL, params.getWrapContent(), params.getWrapContent(), params.getUndefinedValue(), params.getUndefinedValue(), params.getUndefinedValue(), params.getScaledWidth20().toInt(), rules)
        layout.addView(scrointIVL)
        scrointIVL.addLeftImage(params.getHeightPx(28), params.getHeightPx(28), R.drawable.dd_msg_yiwen_chne)
        scrointIVL.addText(ThemeColors.colorOrange, params.getHeightPx(8), 0, params.scaleHeight(24.0f), "奖励学生")
        // 先隐藏了
        scrointIVL.leftImage.visibility = View.INVISIBLE

    }

    /** 教师点评：列表与标题的奖励 */
    fun bindComment(data: MsgTchHWVideoCmmtModel) {
        // The adapter keeps this list reference; a null cmmtList gives zero rows.
        adapter.setItems(data.cmmtList)
        // A null price is passed on as an empty string.
        setTitleCoin(data.price ?: "")
    }

    fun setTchCommentHWLayoutListener(l: OnCommentListener?) {
        listener = l
    }

    /**
     * Runs after every star change with the 1-based rating. It sets the bottom reward label to
     * gray with empty text.
     */
    fun setBtmCoin(coin: Int) {
        resources.getString(R.string.msg_cmmt_hw_raward)
        resources.getString(R.string.msg_cmmt_hw_raward_unit)
        scrointIVL.textView.setTextColor(ThemeColors.colorTextGray)
        scrointIVL.textView.text = ""
    }

    /**
     * Sets the header's content text to gray and empty, for whatever s bindComment passes.
     */
    fun setTitleCoin(s: String) {
        resources.getString(R.string.msg_cmmt_hw_raward)
        resources.getString(R.string.msg_cmmt_hw_raward_unit)
        tchTitleL.contentTv.setTextColor(ThemeColors.colorTextGray)
        tchTitleL.contentTv.text = ""
    }

    /**
     * Carries no data; the current rating and text are in MsgConstants.selectedPosition and
     * MsgConstants.selectedText.
     */
    interface OnCommentListener {
        fun onCommentChanged()
    }

    /**
     * Adapter over a nullable list of comment items. It has a single view type and treats a null
     * list as empty.
     */
    open class OrgOAdp(private val context: Context) : RecyclerView.Adapter<OrgOAdpVH>() {
        private var items: ArrayList<MsgTchHWVideoCmmtItemModel>? = null

        override fun onBindViewHolder(holder: OrgOAdpVH, position: Int) {
            // With a null list itemCount is 0, so this return comes before the items!! access.
            if (itemCount <= 0) return
            val item = items!![position]
            val vh = holder.itemView as OrgOItem
            vh.nameTv.text = item.name

            // A missing or non-numeric time becomes 0, which is then formatted as 0 ms. A value of
            // "1700000000" is read as seconds and becomes 1700000000000 ms.
            var t = item.time?.toLongOrNull() ?: 0L
            vh.timeTv.text = CommonUtils.formatTimeLocale("yyyy-MM-dd HH:mm", t * 1000)
            vh.contentTv.text = item.content
            // cord counts from 1 while star positions count from 0, the same offset the input
            // stars undo with + 1. For example, cord 4 marks position 3.
            vh.startL.setStar(item.cord - 1, false, item.totalCord)
            ImageLoader2.getInstanceLazy().loadOrPlaceholder(context, vh.headIv, item.head)
        }

        /**
         * parent and viewType are not used; each row is a new OrgOItem sized to match the parent
         * width and wrap its content.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrgOAdpVH {
            val params = ParamsUtil.getLazyInstance()
            val item = OrgOItem(context)
            params.setViewSize(item, params.getMatchParent(), params.getWrapContent())
            return OrgOAdpVH(item)
        }

        override fun getItemCount(): Int {
            return items?.size ?: 0
        }

        /**
         * notifyDataSetChanged rebinds every visible row, whatever changed.
         */
        fun setItems(list: ArrayList<MsgTchHWVideoCmmtItemModel>?) {
            items = list
            notifyDataSetChanged()
        }

    }

    /**
     * Holds no view references of its own; onBindViewHolder reaches the row by casting itemView to
     * OrgOItem.
     */
    class OrgOAdpVH(itemView: OrgOItem) : RecyclerView.ViewHolder(itemView) {

    }

    /**
     * One comment row: avatar on the left, star rating on the right, name and time beside the
     * avatar, and content below it.
     */
    class OrgOItem(context: Context) : BaseRelativeLayout(context) {

        lateinit var headIv: BaseImageView // 头像
        lateinit var nameTv: BaseTextView // 名称
        lateinit var timeTv: BaseTextView // 日期时间
        lateinit var contentTv: BaseTextView // 作业内容
        lateinit var startL: MStarLayout // 学生评级

        init {

            val params = ParamsUtil.getLazyInstance()
            // As in the outer init, this map is only added to. timeTv still carries LEFT_OF
            // startL, and contentTv carries RIGHT_OF, LEFT_OF, ALIGN_BOTTOM and BELOW together.
            val rules = HashMap<Int, Int>()

            // Vertical padding only, so rows sit flush with the RecyclerView's side margins.
            setPadding(0, params.getScaledWidth30().toInt(), 0, params.getScaledWidth30().toInt())
            headIv = BaseImageView(context)
            params.setRelativeRules(headIv, params.getHeightPx(80), params.getHeightPx(80), params.getUndefinedValue(), params.getUndefinedValue(), params.getUndefinedValue(), params.getUndefinedValue(), rules)
            headIv.scaleType = ImageView.ScaleType.FIT_CENTER
            headIv.setImageResource(R.drawable.zhanwei_yuan_duo)
            addView(headIv)
            // 五颗星
            startL = MStarLayout(context)
            rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            params.setRelativeRules(startL, params.getWrapContent(), params.getWrapContent(), params.getUndefinedValue(), params.getUndefinedValue(), params.getUndefinedValue(), params.getUndefinedValue(), rules)
            addView(startL)
            // Smaller 28 by 28 stars with spacing 3. The false here, against the true in the input
            // stars, is the only other argument that differs.
            startL.initStars(R.drawable.xing_xuanzhong, R.drawable.xing_weixuan, params.getWidthPx(28), params.getWidthPx(28), params.getWidthPx(3), 5, Color.WHITE, false)

            nameTv = BaseTextView(context)
            rules.put(RelativeLayout.RIGHT_OF, headIv.id)
            rules.put(RelativeLayout.LEFT_OF, startL.id)
            params.setRelativeRules(nameTv, params.getMatchParent(), params.getWrapContent(), params.scaleWidth(20.0f).toInt(), params.getUndefinedValue(), params.getScaledWidth30(), params.getUndefinedValue(), rules)
            params.setTextStyle(nameTv, ThemeColors.colorBlue, params.getScaledHeight34())
            nameTv.text = ""
            nameTv.gravity = Gravity.CENTER_VERTICAL
            // Name and time are each kept to one line so they stay level with the 80-high avatar.
            nameTv.maxLines = 1
            addView(nameTv)

            timeTv = BaseTextView(context)
            rules.put(RelativeLayout.RIGHT_OF, headIv.id)
            rules.put(RelativeLayout.ALIGN_BOTTOM, headIv.id)
            params.setRelativeRules(timeTv, params.getMatchParent(), params.getWrapContent(), params.scaleWidth(20.0f).toInt(), params.getUndefinedValue(), params.getUndefinedValue(), params.getUndefinedValue(), rules)
            params.setTextStyle(timeTv, ThemeColors.colorRed, params.scaleHeight(24.0f))
            timeTv.text = ""
            timeTv.gravity = Gravity.CENTER_VERTICAL
            timeTv.maxLines = 1
            addView(timeTv)

            contentTv = BaseTextView(context)
            rules.put(RelativeLayout.BELOW, headIv.id)
            rules.put(RelativeLayout.RIGHT_OF, headIv.id)
            params.setRelativeRules(contentTv, params.getMatchParent(), params.getWrapContent(), params.scaleWidth(20.0f).toInt(), params.getUndefinedValue(), params.getUndefinedValue(), params.getUndefinedValue(), rules)
            params.setTextStyle(contentTv, ThemeColors.colorBlue, params.getScaledHeight28())
            contentTv.text = ""
            addView(contentTv)

        }

    }

    /**
     * Returns the same field that both setter methods write.
     */
    fun getListener(): OnCommentListener? {
        return listener
    }

    /**
     * Same effect as setTchCommentHWLayoutListener.
     */
    fun setListener(pListener: OnCommentListener?) {
        listener = pListener
    }

}
