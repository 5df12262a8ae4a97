/*
 * Builds an organisation detail card and fills it from an OrgDetailItemModel. Five-unit spacers
 * sit above and below a vertical rounded white card, and a shadow view is stretched from the top
 * spacer to the bottom one. Inside the card are a name row, an info row, a heading for teaching
 * types and a LabelsView for those types, in that order. The leader text and the edit icon are
 * created but set GONE. bindModel writes the name, the info text and the labels, and hides the
 * heading when there are no labels.
 */
package com.melnodex.model_teach.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_teach.R
import com.melnodex.model_teach.models.OrgDetailItemModel
import com.quanebex.baselibray.views.ConnerShaderView
import com.dorlelor.views.view_common.flowlayout.LabelsView
import com.zalrabex.bl.view.custom_view.CustomDrawable

class OSOrgDetailItemLayout (context: Context): BaseRelativeLayout(context) {
    var orgNameTv: BaseTextView
    var orgLeaderTv: BaseTextView
    var orgInfoTv: BaseTextView
    var orgInfoEIv: BaseImageView
    var orgTchTypeTv: BaseTextView
    var labelsView: LabelsView
    init {
        val params = ParamsUtil.getInstance()
        // the same rule map is reused for every child, so earlier rules carry over
        val rules = HashMap<Int, Int>()
        val rootLpr = BaseRelativeLayout(context)
        val tagOne = View(context)
        // The spacer needs an id because the shadow's ALIGN_TOP rule points at it.
        tagOne.id = tagOne.hashCode()
        params.setScaledRelativeRules(tagOne, ParamsUtil.getInstance().matchParent, 5,ParamsUtil.getInstance().undefinedValue, ParamsUtil.getInstance().undefinedValue,ParamsUtil.getInstance().undefinedValue,ParamsUtil.getInstance().undefinedValue,rules)
        addView(tagOne)
        val rootLp = BaseLinearLayout(context)
        // Vertical orientation stacks the rows in the order they are added: name row, info row,
        // heading, labels.
        rootLp.orientation = LinearLayout.VERTICAL
        rules[RelativeLayout.BELOW] = tagOne.id
        params.setScaledRelativeRules(rootLp, params.matchParent, params.wrapContent, 30,ParamsUtil.getInstance().undefinedValue, 30,ParamsUtil.getInstance().undefinedValue,rules)
        val scc = params.scaleHeight(8f)
        params.setCustomBackground(rootLp,resources.getColor(R.color.color_white),0,scc,scc,scc,scc,0f,false)
        addView(rootLp)
        // The second spacer sits below the card and marks where the shadow ends.
        val tagTwo = View(context)
        tagTwo.id = tagTwo.hashCode()
        rules[RelativeLayout.BELOW] = rootLp.id
        params.setScaledRelativeRules(tagTwo, params.matchParent, 5,ParamsUtil.getInstance().undefinedValue, ParamsUtil.getInstance().undefinedValue,ParamsUtil.getInstance().undefinedValue,ParamsUtil.getInstance().undefinedValue,rules)
        addView(tagTwo)
        // The name row is a 68-unit-tall child of the linear card with 30-unit margins on the
        // left, top and right.
        params.applyScaledLayoutParams(ParamsUtil.getInstance().typeLinear, rootLpr, params.matchParent, 68, 30, 30, 30, 0)
        rootLp.addView(rootLpr)
        orgNameTv = BaseTextView(context)
        params.setRelativeRulesOnly(orgNameTv, params.wrapContent, params.matchParent, rules)
        params.setScaledTextStyle(orgNameTv, resources.getColor(com.valtarex.R.color.color_50), 34f)
        orgNameTv.gravity = Gravity.CENTER_VERTICAL
        rootLpr.addView(orgNameTv)
        orgLeaderTv = BaseTextView(context)
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        params.setRelativeRulesOnly(orgLeaderTv, params.wrapContent, params.matchParent, rules)
        params.setScaledTextStyle(orgLeaderTv, resources.getColor(com.valtarex.R.color.color_9b9ba5), 24f)
        orgLeaderTv.gravity = Gravity.CENTER_VERTICAL
        orgLeaderTv.text = "负责人"
        rootLpr.addView(orgLeaderTv)
        // The leader text is fully laid out but then set GONE, so it takes no space until
        // something makes it visible again.
        orgLeaderTv.visibility = View.GONE
        val rootRpr = BaseRelativeLayout(context)
        // The info row is 60 units tall and has no top margin, so it sits directly below the name
        // row.
        params.applyScaledLayoutParams(ParamsUtil.getInstance().typeLinear, rootRpr, params.matchParent, 60, 30, ParamsUtil.getInstance().undefinedValue, 30, 0)
        rootLp.addView(rootRpr)
        orgInfoTv = BaseTextView(context)
        params.setRelativeRulesOnly(orgInfoTv, params.wrapContent, params.matchParent, rules)
        params.setScaledTextStyle(orgInfoTv, resources.getColor(com.valtarex.R.color.color_9b9ba5), 28f)
        orgInfoTv.text = resources.getString(R.string.os_modify_info)
        rootRpr.addView(orgInfoTv)
        orgInfoEIv = BaseImageView(context)
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        // phi(30f) gives the icon's square size. CENTER_VERTICAL and ALIGN_PARENT_RIGHT are added
        // to the shared rules so that it sits at the row's right, halfway down.
        params.setRelativeRulesOnly(orgInfoEIv,params.phi(30f), params.phi(30f), rules)
        orgInfoEIv.setImageResource(R.drawable.dd_os_bianji)
        rootRpr.addView(orgInfoEIv)
        orgInfoEIv.visibility = View.GONE
        orgTchTypeTv = BaseTextView(context)
        params.applyMixedScaledLayout(ParamsUtil.getInstance().typeLinear, orgTchTypeTv, params.matchParent, 48, 30, ParamsUtil.getInstance().undefinedValue)
        params.setScaledTextStyle(orgTchTypeTv, resources.getColor(com.valtarex.R.color.color_9b9ba5), 28f)
        orgTchTypeTv.text = resources.getString(R.string.os_detail_tch_type)
        rootLp.addView(orgTchTypeTv)
        // rounded background shared by every label
        val itemPlayer = CustomDrawable()
        itemPlayer.setSolidColor(resources.getColor(R.color.color_f8))
        itemPlayer.setStrokeColor(0)
        val jgw = params.scaleHeight(3f)
        itemPlayer.setRadii(jgw,jgw,jgw,jgw)
        itemPlayer.setStrokeWidth(0f)
        itemPlayer.setDashed(false)
        val labelPadding = params.scaleHeight(5f).toInt()
        labelsView = LabelsView(context)
        // NONE with a maximum of 0 makes the labels display-only, so tapping them selects nothing.
        labelsView.setSelectType(LabelsView.SelectType.NONE)
        labelsView.setMaxSelect(0)
        labelsView.setLabelTextColor(ColorStateList.valueOf(resources.getColor(R.color.color_9b9ba5)))
        labelsView.setLabelTextSize(params.scaleHeight( 24f))
        labelsView.setLabelTextPadding(labelPadding,labelPadding,labelPadding,labelPadding)
        labelsView.setLineMargin(params.scaleHeight( 16f).toInt())
        labelsView.setWordMargin(params.scaleWidth( 20f).toInt())
        labelsView.setLabelBackgroundDrawable(itemPlayer)
        // The margins are left 30, top 20, right 30 and bottom 40. The bottom margin leaves space
        // inside the card under the last line of labels.
        params.applyScaledLayoutParams(ParamsUtil.getInstance().typeLinear, labelsView, params.matchParent, params.wrapContent, 30, 20, 30, 40)
        rootLp.addView(labelsView)
        // shadow spanning from the top spacer to the bottom spacer around the card
        val cyl = ConnerShaderView(context ,params.scaleHeight(8f), params.scaleHeight(5f), Color.parseColor("#39000000"),0,0,0f,0f)
        rules[RelativeLayout.ALIGN_TOP] = tagOne.id
        rules[RelativeLayout.ALIGN_BOTTOM] = tagTwo.id
        // The card's 30 horizontal margin minus the 5 shadow size. At a scale of 1 this gives 25,
        // so the shadow reaches 5 units past each side of the card.
        val huag = (params.scaleWidth(30f) - params.scaleHeight(5f)).toInt()
        params.setRelativeRules(cyl,params.matchParent, params.matchParent, huag,ParamsUtil.getInstance().undefinedValue, huag,ParamsUtil.getInstance().undefinedValue,rules)
        // Added last, so by default it is drawn above the spacers and the card.
        addView(cyl)
    }

    /**
     * Does nothing for a null model, so the earlier values stay shown. The info text is the string
     * resource followed by the nickname. Labels are set first, and the heading is hidden when
     * teaching_category is null or empty.
     */
    fun bindModel(item: OrgDetailItemModel?) {
        if (item != null) {
            orgNameTv.text = item.name
            orgInfoTv.text = resources.getString(R.string.os_modify_info) + item.nickname
            labelsView.setLabels(item.teaching_category)
            if ((item.teaching_category == null) || (item.teaching_category.isNullOrEmpty())) {
                orgTchTypeTv.visibility = View.GONE
            } else {
                orgTchTypeTv.visibility = View.VISIBLE
            }
        }
    }
}
