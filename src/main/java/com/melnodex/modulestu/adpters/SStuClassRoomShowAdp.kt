/*
 * Lists SNoClassStuListModel.DataBean entries in a RecyclerView, with each row built in code on a
 * RelativeLayout. Assigning items redraws the whole list. onBindViewHolder shows the avatar and
 * name, then uses signStatus to show exactly one of a status text, a status icon or a star rating.
 * Star taps write the chosen count back into the bean's newFiveStar, and a later bind reads that
 * field again. The bean list itself therefore holds the ratings entered in the list.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.image.ImageLoader2
import com.valtarex.model.SNoClassStuListModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.R
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.view.custom_view.RatingStarView
import java.util.ArrayList
import java.util.HashMap

class SStuClassRoomShowAdp(val context:Context): RecyclerView.Adapter<SStuClassRoomShowAdp.VH>() {

    /**
     * Views refer to each other through RelativeLayout rules, so each anchor view is added to
     * itemV and given an id before a later view names it in a rule.
     */
    inner class VH(itemV:RelativeLayout):RecyclerView.ViewHolder(itemV){

        lateinit var avatarView:AppCompatImageView
        lateinit var nameText:AppCompatTextView

        //星星评分
        lateinit var ratingStarView: RatingStarView
        lateinit var ratingLayout:LinearLayout
        private lateinit var ratingText: AppCompatTextView
        lateinit var statusText:AppCompatTextView
        val statusIcon:AppCompatImageView

        init {
            val paramsUtil = ParamsUtil.getLazyInstance()
            val createViewUtil = CreateViewUtil.getInstance()
            // One map is filled cumulatively and passed to every setRelativeRules call, so each
            // view gets the rules set for the views before it plus its own. Adding, removing or
            // reordering a view changes the rules the later views receive.
            val rules= HashMap<Int,Int>()
          paramsUtil.applyDefaultLayoutParams(paramsUtil.typePlain(), itemV, paramsUtil.matchParent(),
                    paramsUtil.wrapContent(), paramsUtil.undefinedValue(), paramsUtil.undefinedValue())

            avatarView=AppCompatImageView(context).also {
                // The id comes from hashCode so that later rules can point at avatarView.id;
                // RelativeLayout rules need an id on the anchor view.
                it.id=it.hashCode()
                itemV.addView(it)
                // The avatar is square, with both sides taken from getHeightPx(100f).
                paramsUtil.applyMarginLayoutParams(paramsUtil.typeRelative(),it,paramsUtil.getHeightPx(100f),paramsUtil.getHeightPx(100f),
                    paramsUtil.getWidthPx(30f),paramsUtil.getHeightPx(30f),paramsUtil.undefinedValue(),paramsUtil.getHeightPx(30f))
            }

            nameText=createViewUtil.createSingleLineText(context, ThemeColors.getColorBlue(),paramsUtil.scaleHeight(34f),
                TextUtils.TruncateAt.END).also {
                    it.id=it.hashCode()
                    itemV.addView(it)
                // Aligning the name's top and bottom with the avatar gives it the avatar's height,
                // and CENTER_VERTICAL below centres the text inside that height.
                rules[RelativeLayout.ALIGN_BOTTOM] = avatarView.id
                rules[RelativeLayout.ALIGN_TOP] = avatarView.id
                rules[RelativeLayout.RIGHT_OF] = avatarView.id
                paramsUtil.setRelativeRules(it,paramsUtil.wrapContent(),paramsUtil.wrapContent(),paramsUtil.getWidthPx(20f),
                    paramsUtil.undefinedValue(),paramsUtil.undefinedValue(),paramsUtil.undefinedValue(), rules)
                it.gravity=Gravity.CENTER_VERTICAL
            }

            ratingLayout = LinearLayout(context).also {
                it.id=it.hashCode()
                itemV.addView(it)
                it.orientation=LinearLayout.HORIZONTAL
                it.gravity=Gravity.CENTER_VERTICAL

                rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
                rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
                rules[RelativeLayout.ALIGN_TOP] = avatarView.id
                rules[RelativeLayout.ALIGN_BOTTOM] = avatarView.id
                paramsUtil.setRelativeRules(it, paramsUtil.wrapContent(), paramsUtil.wrapContent(),
                    paramsUtil.undefinedValue(),
                    paramsUtil.undefinedValue(),
                    paramsUtil.getWidthPx(30f),
                    paramsUtil.undefinedValue(),
                    rules
                )
                // Hidden from the start, and every branch of onBindViewHolder sets it to GONE
                // again.
                it.visibility=GONE
            }
            ratingText=createViewUtil.createSingleLineText(context, 0xFFEAC5A0.toInt(), paramsUtil.scaleHeight(46f),null).also {
                it.id=it.hashCode()
                ratingLayout.addView(it)
                // The shadow radius is scaled by height, but the vertical offset 4f is a raw pixel
                // value.
                it.setShadowLayer(paramsUtil.scaleHeight(8f), 0f, 4f, 0x66F0AF3C.toInt())

                paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear(), it,paramsUtil.wrapContent(), paramsUtil.wrapContent(), paramsUtil.undefinedValue(), paramsUtil.undefinedValue())


            }
            val iconView=AppCompatImageView(context).also {
                ratingLayout.addView(it)
                paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear(), it,
                    paramsUtil.getHeightPx(68f), paramsUtil.getHeightPx(68f), paramsUtil.getWidthPx(3f), paramsUtil.undefinedValue())
                it.setImageResource(R.drawable.dd_stu_duobi)
                it.scaleType= ImageView.ScaleType.FIT_CENTER
            }

            // statusText and statusIcon share the right side of the row, and onBindViewHolder
            // makes at most one of them visible.
            statusText=createViewUtil.createSingleLineText(context, ThemeColors.getColorOrange(),paramsUtil.scaleHeight(28f),null).also {
                it.id=it.hashCode()
                itemV.addView(it)
                rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
                rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
                paramsUtil.setRelativeRules(it, paramsUtil.wrapContent(), paramsUtil.wrapContent(),
                    paramsUtil.undefinedValue(),
                    paramsUtil.getHeightPx(63f),
                    paramsUtil.getWidthPx(30f),
                    paramsUtil.undefinedValue(),
                    rules
                )
            }
            // Hidden at first; onBindViewHolder shows it only for signStatus 3.
            statusIcon=AppCompatImageView(context).also {
                it.id=it.hashCode()
                itemV.addView(it)
                rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
                rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
                paramsUtil.setRelativeRules(it, paramsUtil.getWidthPx(187f), paramsUtil.getWidthPx(64f),
                    paramsUtil.undefinedValue(),
                    paramsUtil.getHeightPx(48f),
                    paramsUtil.getWidthPx(30f),
                    paramsUtil.undefinedValue(),
                    rules
                )
                it.setImageResource(R.drawable.suitang)
                it.visibility=GONE
            }

            ratingStarView= RatingStarView(context).also {
                it.id=it.hashCode()
                itemV.addView(it)
                // earlier rules stay in the map and are applied together with BELOW
                rules[RelativeLayout.BELOW] = avatarView.id
                paramsUtil.setRelativeRules(it, paramsUtil.getWidthPx(505f), paramsUtil.getWidthPx(65f),
                    paramsUtil.getWidthPx(30f),
                    paramsUtil.undefinedValue(),
                    paramsUtil.undefinedValue(),
                    paramsUtil.getHeightPx(30f),
                    rules
                )
            }

            // A new holder starts with five stars and none selected, until onBindViewHolder sets a
            // count.
            ratingStarView.setStarSize(paramsUtil.getWidthPx(68f), paramsUtil.getWidthPx(64f))
                .setStarSpacing(paramsUtil.getWidthPx(40f))
                .setStarCount(5)
                .setSelectedCount(0)
                .setStarDrawables(
                    ContextCompat.getDrawable(context, R.drawable.xing_xuanzhong),
                    ContextCompat.getDrawable(context, R.drawable.xing_weixuan))
                .build()

        }
    }

    /**
     * Every assignment, including null, redraws all rows through notifyDataSetChanged.
     */
    var items:ArrayList<SNoClassStuListModel.DataBean>?=null
        set(value) {
            field=value
            notifyDataSetChanged()
        }
    override fun getItemCount(): Int {
        // Returns 0 for a null or empty list, otherwise the list size.
        return if (items!=null && items!!.isNotEmpty()) items!!.size else 0
    }

    override fun onBindViewHolder(vh: VH, i: Int) {
        if (items!=null && items!!.isNotEmpty()){
            val bean = items!![i]
            // bean.userName wins, and user.name is used only when userName is null or empty. For
            // example, a null userName with user.name "A" gives the title "A", and a missing user
            // with a null userName gives an empty title.
            val user = bean.user
            val name = bean.userName ?: ""
            var title = name
            if (user!=null){
                val userName = user.name?:""
                if (name.isEmpty()) {
                    title = userName
                }
                val img = user.headerImage ?: ""
                // The width passed is the view's width at bind time, which is 0 for a holder that
                // has not been laid out yet.
                ImageLoader2.getInstanceLazy().loadWithSize(context,vh.avatarView,img,vh.avatarView.width,R.drawable.zhanwei_yuan_duo)
            } else {
                // Without a user the loader is still called, with an empty URL and the same
                // placeholder resource, so every bind goes through loadWithSize.
                ImageLoader2.getInstanceLazy().loadWithSize(context,vh.avatarView,"",vh.avatarView.width,R.drawable.zhanwei_yuan_duo)
            }

            vh.nameText.text=title

            // Every branch sets all four visibilities because holders are recycled. Without this,
            // a row that once showed stars could keep them when reused for a status row.
            when(bean.signStatus){
                //未定义
                0->{
                    vh.ratingStarView.visibility=GONE
                    vh.ratingLayout.visibility=GONE
                    vh.statusIcon.visibility= GONE
                    vh.statusText.visibility= VISIBLE
                    vh.statusText.text="未定义"
                    // The text colour is set in each text branch for the same reason: a recycled
                    // statusText keeps the colour its last bind gave it.
                    vh.statusText.setTextColor(0xFF52A898.toInt())
                }
                //请假
                5-> {
                    vh.ratingStarView.visibility=GONE
                    vh.ratingLayout.visibility=GONE
                    vh.statusIcon.visibility= GONE
                    vh.statusText.visibility= VISIBLE
                    vh.statusText.text="请假"
                    vh.statusText.setTextColor(ThemeColors.getColorOrange())
                }
                //旷课
                2->{
                    vh.ratingStarView.visibility=GONE
                    vh.ratingLayout.visibility=GONE
                    vh.statusIcon.visibility= GONE
                    vh.statusText.visibility= VISIBLE
                    vh.statusText.text="旷课"
                    vh.statusText.setTextColor(ThemeColors.getColorOrange())
                }
                // Status 3 shows only the image icon and no text.
                3->{
                    vh.ratingStarView.visibility=GONE
                    vh.ratingLayout.visibility=GONE
                    vh.statusIcon.visibility= VISIBLE
                    vh.statusText.visibility= GONE
                }
                else->{
                    // Any status other than 0, 2, 3 and 5 lands here, including 1, 4 and unknown
                    // codes, and shows the stars with newFiveStar selected.
                    vh.ratingStarView.visibility=VISIBLE
                    vh.ratingStarView.setSelectedCount(bean.newFiveStar)
                    vh.ratingLayout.visibility=GONE
                    vh.statusIcon.visibility= GONE
                    vh.statusText.visibility= GONE
                }
            }

            // The listener is attached on every bind and for every status, replacing the previous
            // one, so a tap updates the bean bound most recently to this holder.
            vh.ratingStarView.setOnRatingListener { source,count->
                Logger.log("classStatus","checkStarCount:$count")
                onStarRatingChanged(bean,source,count)
            }
        }
    }

    /**
     * Only the count is used; the view argument is ignored. Storing the count in the bean lets a
     * later bind in the else branch pass it to setSelectedCount. For example, a count of 4 stored
     * here shows as 4 selected stars after the row scrolls away and is bound again.
     */
    private fun onStarRatingChanged(itemData: SNoClassStuListModel.DataBean, view: Any?, count: Int) {
        itemData.newFiveStar = count
    }

    /**
     * parent and viewType are unused; each holder gets a new RelativeLayout that VH fills.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(RelativeLayout(context))
    }
}
