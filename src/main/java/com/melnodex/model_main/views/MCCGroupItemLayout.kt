/*
 * Builds one group row in code: a head image with a small badge overlaid at its lower right, the
 * group name and a message icon on the right, plus a spacer and a divider on the outer row.
 * bindData stores an MCCTchItemModel, sets the name, loads the head image and sets the badge. A
 * tap on the inner row opens the group's message group with type 2, where the person rows in this
 * package pass 1. The listener is set once in init and reads data when tapped.
 */
package com.melnodex.model_main.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.valtarex.UserSession
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_main.R
import com.melnodex.model_main.common.RouteNavigator
import com.melnodex.model_main.models.MCCTchItemModel
import com.melnodex.model_message.json.TagBadgeHelper

import java.util.HashMap

import kotlin.math.sin

class MCCGroupItemLayout(context: Context) : BaseRelativeLayout(context) {
    var headIv: ImageView
    var headTagIv: BaseImageView
    var nameTv: TextView

    /**
     * Null until the first bindData; openGroupChat ignores taps while it is null.
     */
    var data: MCCTchItemModel? = null

    init {
        val paramsUtil: ParamsUtil = ParamsUtil.getLazyInstance()

        val topPad = View(context)
            .apply {
                paramsUtil.applyMixedScaledLayout(
                    paramsUtil.getTypeRelative(),
                    this,
                    paramsUtil.getMatchParent(),
                    30,
                    paramsUtil.getUndefinedValue(),
                    paramsUtil.getUndefinedValue()
                )
            }
        addView(topPad)

        val itemLayout =
            BaseRelativeLayout(context)
                .apply {
                    val params =
                        LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            paramsUtil.scaleHeight(100F).toInt()
                        )
                    params.leftMargin = paramsUtil.scaleWidth(30F).toInt()
                    params.rightMargin = paramsUtil.scaleWidth(30F).toInt()
                    params.topMargin = paramsUtil.scaleHeight(30F).toInt()
                    layoutParams = params
                }
        addView(itemLayout)


        // Wraps the head image and its badge in one square box so the badge can be placed relative
        // to the head's own bounds rather than the whole row.
        val headIvRl = BaseRelativeLayout(context).apply {
            // Empty rule map: the box takes its default position, the left of the row.
            val ruleMap: HashMap<Int, Int> = HashMap()
            paramsUtil.setRelativeRulesOnly(
                this,
                paramsUtil.getHeightPx(100F),
                paramsUtil.getHeightPx(100F),
                ruleMap
            )
        }
        itemLayout.addView(headIvRl)

        headIv = ImageView(context).apply {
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
        headIvRl.addView(headIv)

        // The badge fills the box's bottom-right corner; it has no image until bindData calls
        // TagBadgeHelper.
        headTagIv = BaseImageView(context)
            .apply {
                val ruleMap: HashMap<Int, Int> = HashMap()
                ruleMap.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
                ruleMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)

                // offset that centres the tag on the round head's edge at its bottom-right diagonal
                val headHalfHeight = paramsUtil.scaleHeight(50F)
                // For a circle of radius r inside its square box, the point on the circle at 45
                // degrees lies r - r*sin(45°) from the right and bottom edges. With r = 50 this is
                // 50/0.7071 - 50 ≈ 20.71, and 20.71 * 0.7071 ≈ 14.64.
                val headPadding = headHalfHeight / sin(Math.PI / 4) - headHalfHeight
                val tagHeight = paramsUtil.scaleHeight(25F).toInt()
                // tagHeight / 2 is integer division: with tagHeight 25 it gives 12, so padding =
                // (14.64 - 12).toInt() = 2. Passing this value twice offsets the tag the same
                // amount from the right and bottom, keeping it on the diagonal.
                val padding = (headPadding * sin(Math.PI / 4) - tagHeight / 2).toInt()
                paramsUtil.setRelativeRules(
                    this,
                    tagHeight,
                    tagHeight,
                    paramsUtil.getUndefinedValue(),
                    paramsUtil.getUndefinedValue(),
                    padding,
                    padding,
                    ruleMap
                )
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
        headIvRl.addView(headTagIv)

        // Kept local because no later code reads it; unlike the person rows, it is never hidden
        // here.
        val msgTagIv = ImageView(context)
            .apply {
                id = this.hashCode()
                layoutParams = LayoutParams(
                    paramsUtil.scaleWidth(40F).toInt(),
                    paramsUtil.scaleWidth(30F).toInt()
                )
                    .apply {
                        addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        addRule(RelativeLayout.CENTER_VERTICAL)
                    }
                scaleType = ImageView.ScaleType.FIT_CENTER
                setImageResource(R.drawable.siliao)
            }
        itemLayout.addView(msgTagIv)

        nameTv = TextView(context).apply {
            id = this.hashCode()
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.RIGHT_OF, headIvRl.id)
                // Keeps the name from running under the message icon on the right.
                addRule(RelativeLayout.LEFT_OF, msgTagIv.id)
                addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                leftMargin = paramsUtil.scaleWidth(20F).toInt()
            }
            paramsUtil.setScaledTextStyle(
                this,
                resources.getColor(R.color.main_505050),
                34F
            )
        }
        itemLayout.addView(nameTv)

        val bottomLineView = View(context)
            .apply {
                paramsUtil.applyMixedScaledLayout(
                    paramsUtil.getTypeRelative(),
                    this,
                    paramsUtil.getMatchParent(),
                    1,
                    paramsUtil.getUndefinedValue(),
                    160
                )
                setBackgroundColor(resources.getColor(R.color.main_F1F1F1))
            }
        addView(bottomLineView)
        // The whole inner row is the tap target, not just the icon.
        itemLayout.setNoDoubleClick {
            openGroupChat(this, it)
        }
    }

    private fun openGroupChat(tmp: MCCGroupItemLayout, view: View) {
        // Needs a bound model and skips a group whose Id isSelf matches; Id is passed as-is with
        // type 2 and status -1.
        if (tmp.data != null && !UserSession.getInstance().isSelf(tmp.data?.Id ?: null)) {
            RouteNavigator.openMsgGroup(tmp.data?.Id, 2, -1)
        }
    }

    fun bindData(data: MCCTchItemModel) {
        this.data = data

        nameTv.text = data.Name
        // Loading goes through loadOrPlaceholder, so a missing HeadImageUrl is handed to the
        // loader instead of being checked here.
        ImageLoader2.getInstanceLazy()
            .loadOrPlaceholder(context, headIv, data.HeadImageUrl)

        // Refreshes the badge on every bind so a reused row shows the badge for the new group's
        // Id, with the same 2 that openGroupChat passes.
        TagBadgeHelper.setTagBadge(headTagIv, data.Id, 2)
    }
}
