/*
 * Builds a vertical block for one school area: a title and an info line at the top, then a leader
 * row with a head image, name, info text and a message icon, then a RecyclerView listing the
 * area's schools through FCCSchoolAdp. bindData stores an MCCConstactItemModel in data, fills the
 * texts and head image, decides whether the message icon shows, and hands schoolList to the
 * adapter. The icon's click listener is set once in init and reads data when tapped, so it always
 * uses the latest bound model. A null model leaves the earlier content in place and only hides the
 * icon.
 */
package com.melnodex.model_main.views

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valtarex.R
import com.valtarex.UserSession
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.KLinearLayoutManager
import com.melnodex.model_main.R.color
import com.melnodex.model_main.adapter.FCCSchoolAdp
import com.melnodex.model_main.common.RouteNavigator
import com.melnodex.model_main.models.MCCConstactItemModel
import com.zalrabex.bl.base.AppContext

import java.util.HashMap

class MCCContactItemLayout(context: Context) : BaseLinearLayout(context) {
    var saTitleTv: BaseTextView
    var saInfoTv: BaseTextView

    /**
     * Holds the spacer and the leader row so both sit together between the title block and the
     * school list.
     */
    var schoolLeader: BaseLinearLayout
    var headIv: ImageView
    var nameTv: TextView
    var msgTv: TextView
    var toMsgIv: BaseImageView
    /**
     * lateinit because they are assigned in init, after the other views; touching them before init
     * finishes would throw.
     */
    lateinit var rv: RecyclerView
    lateinit var klm: KLinearLayoutManager
    lateinit var adp: FCCSchoolAdp

    /**
     * Null until bindData runs, and may be set to null again by bindData(null).
     */
    var data: MCCConstactItemModel? = null

    init {
        val paramsUtil: ParamsUtil = ParamsUtil.getLazyInstance()

        // Vertical order of the children is the order of addView calls: rlMore, schoolLeader, then
        // rv.
        orientation = VERTICAL

        val rlMore =
            RelativeLayout(context)
                .apply {
                    paramsUtil.applyScaledLayoutParams(
                        paramsUtil.getTypeLinear(),
                        this,
                        paramsUtil.getMatchParent(),
                        96,
                        30,
                        paramsUtil.getUndefinedValue(),
                        30,
                        paramsUtil.getUndefinedValue()
                    )
                }
        addView(rlMore)
        saTitleTv = BaseTextView(context)
            .apply {
                paramsUtil.applyMixedScaledLayout(
                    paramsUtil.getTypeRelative(),
                    this,
                    paramsUtil.getMatchParent(),
                    54,
                    paramsUtil.getUndefinedValue(),
                    paramsUtil.getUndefinedValue()
                )
                paramsUtil.setScaledTextStyle(
                    this,
                    resources.getColor(color.main_505050),
                    34F
                )
            }
        rlMore.addView(saTitleTv)
        saInfoTv = BaseTextView(context)
            .apply {
                paramsUtil.applyMixedScaledLayout(
                    paramsUtil.getTypeRelative(),
                    this,
                    paramsUtil.getMatchParent(),
                    42,
                    paramsUtil.getUndefinedValue(),
                    54
                )
                paramsUtil.setScaledTextStyle(
                    this,
                    resources.getColor(color.main_AFAFAF),
                    24F
                )
            }
        rlMore.addView(saInfoTv)
        // Starts hidden; bindData still sets its text, but nothing shown here makes it visible.
        saInfoTv.visibility = View.GONE

        schoolLeader = BaseLinearLayout(context)
            .apply {
                orientation = VERTICAL
                paramsUtil.applyMixedScaledLayout(
                    paramsUtil.getTypeLinear(),
                    this,
                    paramsUtil.getMatchParent(),
                    paramsUtil.getWrapContent(),
                    paramsUtil.getUndefinedValue(),
                    paramsUtil.getUndefinedValue()
                )
            }
        addView(schoolLeader)

        // Blank gap above the leader row inside schoolLeader.
        val middlePad =
            View(context)
                .apply {
                    paramsUtil.applyMixedScaledLayout(
                        paramsUtil.getTypeLinear(),
                        this,
                        paramsUtil.getMatchParent(),
                        30,
                        paramsUtil.getUndefinedValue(),
                        paramsUtil.getUndefinedValue()
                    )
                }
        schoolLeader.addView(middlePad)

        val itemLayout = BaseRelativeLayout(context)
            .apply {
                paramsUtil.applyScaledLayoutParams(
                    paramsUtil.getTypeLinear(),
                    this,
                    paramsUtil.getMatchParent(),
                    100,
                    30,
                    paramsUtil.getUndefinedValue(),
                    30,
                    paramsUtil.getUndefinedValue()
                )
            }
        schoolLeader.addView(itemLayout)



        headIv = ImageView(context).apply {
            // An id lets nameTv and msgTv position themselves with RIGHT_OF this view.
            id = this.hashCode()
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.getTypeRelative(),
                this,
                paramsUtil.scaleHeight(100F).toInt(),
                paramsUtil.scaleHeight(100F).toInt(),
                paramsUtil.getUndefinedValue(),
                paramsUtil.getUndefinedValue()
            )
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(R.drawable.zhanwei_yuan_duo)
        }
        itemLayout.addView(headIv)

        nameTv = TextView(context).apply {
            id = this.hashCode()
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Only RIGHT_OF and MATCH_PARENT width are set, with no LEFT_OF on toMsgIv, so
                // long names can extend under the message icon.
                addRule(RelativeLayout.RIGHT_OF, headIv.id)
                leftMargin = paramsUtil.scaleWidth(20F).toInt()
            }
            paramsUtil.setScaledTextStyle(
                this,
                resources.getColor(color.main_505050),
                34F
            )
        }
        itemLayout.addView(nameTv)

        msgTv = TextView(context).apply {
            id = this.hashCode()
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.RIGHT_OF, headIv.id)
                // nameTv has no vertical rule and sits at the top; this keeps the info line at the
                // bottom of the 100-high row.
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                leftMargin = paramsUtil.scaleWidth(20F).toInt()
            }
            paramsUtil.setScaledTextStyle(
                this,
                resources.getColor(color.main_9B9BA5),
                28F
            )
        }
        itemLayout.addView(msgTv)


        toMsgIv = BaseImageView(context)
            .apply {
                // Centres the icon vertically and pins it to the right edge of the leader row.
                val ruleMap: HashMap<Int, Int> = HashMap()
                ruleMap.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                ruleMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
                paramsUtil.setRelativeRulesOnly(
                    this,
                    paramsUtil.getWidthPx(40F),
                    paramsUtil.getWidthPx(30F),
                    ruleMap
                )
                setImageResource(com.melnodex.model_main.R.drawable.siliao)
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
        itemLayout.addView(toMsgIv)

        rv = RecyclerView(context)
            .apply {
                layoutParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // Indents the school list by the side margin plus half the head image's
                        // scaleHeight(100) size; with both scales at 1 that is 30 + 50 = 80,
                        // lining the list up under the head's centre.
                        leftMargin =
                            paramsUtil.scaleWidth(30F).toInt() + paramsUtil.scaleHeight(50F).toInt()
                        rightMargin = paramsUtil.scaleWidth(30F).toInt()
                    }
            }
        klm =
            KLinearLayoutManager(context, RecyclerView.VERTICAL, false).apply {
                setScrollEnabled(true)
            }
        rv.layoutManager = klm
        adp = FCCSchoolAdp(context)
        rv.adapter = adp
        addView(rv)

        // The listener is attached once here; whether it can fire depends on toMsgIv's visibility,
        // which bindData sets.
        toMsgIv.setNoDoubleClick {
            openLeaderChat(this, it)
        }
    }

    /**
     * Does nothing before a model is bound or after bindData(null). The chat is opened with type 1
     * and status 1 for the leader's id.
     */
    private fun openLeaderChat(tmp: MCCContactItemLayout, view: View) {
        if (tmp.data != null) {
            RouteNavigator.openMsgGroup(tmp.data?.leaderId, 1, 1)
        }
    }

    fun bindData(model: MCCConstactItemModel?) {
        data = model

        // With a null model only the icon is hidden; texts, head image and school list keep
        // whatever the previous bind set.
        if (data != null) {
            saTitleTv.text = model?.schoolAreaName
            saInfoTv.text = model?.schoolInfo

            nameTv.text = model?.leaderName
            msgTv.text = model?.leaderInfo
            // An empty or missing leaderHead falls back to the placeholder, so a rebound row does
            // not keep the previous leader's image.
            if (model?.leaderHead.isNullOrEmpty()) {
                headIv.setImageResource(R.drawable.zhanwei_yuan_duo)
            } else {
                ImageLoader2.getInstanceLazy()
                    .loadWithDrawablePlaceholder(
                        AppContext.mContext,
                        headIv,
                        model?.leaderHead!!,
                        R.drawable.zhanwei_yuan_duo,
                        headIv.drawable
                    )
            }
            // The icon shows only when there is a leaderId and it is not the current user's, so
            // openLeaderChat is reachable only for another, identified leader.
            if (TextUtils.isEmpty(data?.leaderId)) {
                toMsgIv.visibility = View.GONE
            } else {
                if (UserSession.getInstance().isSelf(data?.leaderId ?: null)) {
                    toMsgIv.visibility = View.GONE
                } else {
                    toMsgIv.visibility = View.VISIBLE
                }
            }
            // Passes schoolList as-is, including null, so the adapter decides what an absent list
            // shows.
            adp.setData(model?.schoolList)
        } else {
            toMsgIv.visibility = View.GONE
        }

    }
}
