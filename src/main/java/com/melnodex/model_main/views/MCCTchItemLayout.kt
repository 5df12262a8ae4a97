/*
 * Builds one list row for a teacher item in code: an avatar on the left, a message tag icon on the
 * right, and the name centred vertically between them. A second text line is created but kept
 * hidden. The constructor builds the views and attaches click handlers once. bindData stores the
 * model and school id, shows the message tag only when the item has an _id, and loads the avatar
 * or falls back to the placeholder. The click handlers read the stored data when tapped, so they
 * act on the most recent bind.
 */
package com.melnodex.model_main.views

import android.content.Context
import android.view.View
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
import com.melnodex.model_main.models.MCCCSTchItemModel
import com.zalrabex.bl.base.AppContext

class MCCTchItemLayout(context: Context) : BaseRelativeLayout(context) {

    lateinit var headIv: BaseImageView

    lateinit var nameTv: TextView
    lateinit var msgTv: TextView
    lateinit var msgTagIv: BaseImageView

    /**
     * Holds the school id from the last bindData and starts empty.
     */
    var schoolId = ""
    /**
     * Starts as an empty model rather than null, so the click handlers can read _id and Status
     * before any bind without null checks on data.
     */
    var data: MCCCSTchItemModel = MCCCSTchItemModel()

    init {

        val lightPxUtil = ParamsUtil.lazyInstance
        val padingTopView = View(context)
        lightPxUtil.applyMixedScaledLayout(
            lightPxUtil.typeRelative,
            padingTopView,
            lightPxUtil.matchParent,
            30,
            lightPxUtil.undefinedValue,
            lightPxUtil.undefinedValue,
        )
        addView(padingTopView)

        val mainRl = BaseRelativeLayout(context)
        val mainRlLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            lightPxUtil.scaleHeight(100f).toInt()
        )
        mainRlLayoutParams.leftMargin = lightPxUtil.scaleWidth(30f).toInt()
        mainRlLayoutParams.rightMargin = lightPxUtil.scaleWidth(30f).toInt()
        mainRlLayoutParams.topMargin = lightPxUtil.scaleHeight(30f).toInt()
        mainRl.layoutParams = mainRlLayoutParams
        addView(mainRl)

        headIv = BaseImageView(context)
        // Ids come from hashCode so the RIGHT_OF and LEFT_OF rules on the text views can point at
        // the avatar and the tag icon. Each id must be set before those rules are added.
        headIv.id = headIv.hashCode()
        lightPxUtil.applyDefaultLayoutParams(
            lightPxUtil.typeRelative, headIv,
            lightPxUtil.scaleHeight(100f).toInt(), lightPxUtil.scaleHeight(100f).toInt(),
            lightPxUtil.undefinedValue, lightPxUtil.undefinedValue
        )
        headIv.setScaleType(ImageView.ScaleType.FIT_CENTER)
        headIv.setImageResource(com.valtarex.R.drawable.zhanwei_yuan_duo)
        mainRl.addView(headIv)

        msgTagIv = BaseImageView(context)
        msgTagIv.id = msgTagIv.hashCode()

        // The tag icon is pinned to the right edge and centred vertically. Both dimensions are
        // scaled by width.
        val msgIvLayoutParams = RelativeLayout.LayoutParams(
            lightPxUtil.scaleWidth(40f).toInt(),
            lightPxUtil.scaleWidth(30f).toInt()
        )
        msgIvLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        msgIvLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
        msgTagIv.layoutParams = msgIvLayoutParams
        msgTagIv.scaleType = ImageView.ScaleType.FIT_CENTER
        msgTagIv.setImageResource(R.drawable.siliao)
        mainRl.addView(msgTagIv)

        nameTv = TextView(context)
        nameTv.id = nameTv.hashCode()
        val nameTvLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        nameTvLayoutParams.addRule(RelativeLayout.RIGHT_OF, headIv.id)
        nameTvLayoutParams.addRule(RelativeLayout.LEFT_OF, msgTagIv.id)
        // The name is centred vertically, so with msgTv hidden the single text line sits level
        // with the avatar and the icon.
        nameTvLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        nameTvLayoutParams.leftMargin = lightPxUtil.scaleWidth(20f).toInt()
        nameTv.layoutParams = nameTvLayoutParams
        lightPxUtil.setScaledTextStyle(nameTv, resources.getColor(R.color.main_505050), 34f)
        mainRl.addView(nameTv)

        msgTv = TextView(context)
        msgTv.id = msgTv.hashCode()
        val msgTvLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        msgTvLayoutParams.addRule(RelativeLayout.RIGHT_OF, headIv.id)
        msgTvLayoutParams.addRule(RelativeLayout.LEFT_OF, msgTagIv.id)
        msgTvLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        msgTvLayoutParams.leftMargin = lightPxUtil.scaleWidth(20f).toInt()
        msgTv.layoutParams = msgTvLayoutParams
        lightPxUtil.setScaledTextStyle(msgTv, resources.getColor(R.color.main_9B9BA5), 28f)
        mainRl.addView(msgTv)
        // msgTv keeps the same layout rules but is GONE. bindData only clears its text and never
        // makes it visible.
        msgTv.visibility = View.GONE

        val mainBottomLine = View(context)
        lightPxUtil.applyMixedScaledLayout(
            lightPxUtil.typeRelative, mainBottomLine,
            lightPxUtil.matchParent, 1, lightPxUtil.undefinedValue,
            160
        )
        mainBottomLine.setBackgroundColor(resources.getColor(R.color.main_F1F1F1))
        addView(mainBottomLine)

        if (schoolId.isEmpty()) {
            // Tapping the whole inner row opens the message group for the stored item when its _id
            // is non-empty, passing 1 and the Status, or -1 when Status is null.
            mainRl.setNoDoubleClick {
                if (!data._id.isEmpty()) {
                    RouteNavigator.openMsgGroup(data._id, 1, data.Status ?: -1)
                }
            }
        } else {
            // In this branch, the tag icon opens the message group without checking _id, and the
            // avatar opens school class data instead.
            msgTagIv.setNoDoubleClick {
                RouteNavigator.openMsgGroup(
                    data._id,
                    1,
                    data.Status ?: -1
                )
            }
            headIv.setNoDoubleClick {
                if (schoolId.isNotEmpty())
                    RouteNavigator.openSchoolClassData(schoolId, data._id)
            }
        }
    }

    fun bindData(data: MCCCSTchItemModel, schoolId: String) {
        this.schoolId = schoolId
        this.data = data
        nameTv.text = data.name
        msgTv.text = ""
        // An empty _id means no conversation can be opened, so the tag icon is hidden. Otherwise
        // it is made visible again, which matters when bindData is called again with a different
        // item.
        val canMsg = !data._id.isEmpty()
        if (!canMsg) {
            msgTagIv.visibility = View.GONE
        } else {
            msgTagIv.visibility = View.VISIBLE
        }
        val headerImage = data.header_image
        // A null or empty header_image shows the placeholder directly. Otherwise the loader
        // receives the placeholder resource and the drawable currently shown. It uses the
        // application context from AppContext rather than the view's own context.
        if (headerImage.isNullOrEmpty()) {
            headIv.setImageResource(com.valtarex.R.drawable.zhanwei_yuan_duo)
        } else {
            ImageLoader2.instance.loadWithDrawablePlaceholder(
                AppContext.mContext,
                headIv,
                headerImage!!,
                com.valtarex.R.drawable.zhanwei_yuan_duo,
                headIv.drawable
            )
        }
    }
}
