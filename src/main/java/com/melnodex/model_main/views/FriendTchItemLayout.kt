/*
 * Builds one contact row entirely in code: a round head image, a name line and a private-message
 * icon sit in an inner RelativeLayout, with a spacer view and a divider added directly to the
 * outer row. All sizes go through ParamsUtil scaling. bindData stores a ConstactFriendModel in
 * data and fills the views from it. The click listeners are attached once, in init, and read data
 * and schoolId only when tapped, so they always act on the most recently bound model.
 */
package com.melnodex.model_main.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.valtarex.R
import com.valtarex.UserSession
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_main.R.color
import com.melnodex.model_main.common.RouteNavigator
import com.melnodex.model_main.models.ConstactFriendModel
import com.zalrabex.bl.base.AppContext

class FriendTchItemLayout(context: Context) : BaseRelativeLayout(context) {
    var headIv: BaseImageView
    var nameTv: TextView
    var msgTv: TextView
    var msgTagIv: BaseImageView
    /**
     * Read at construction to choose which views get click listeners, and by openSchool, which
     * does nothing while it is empty.
     */
    var schoolId: String = ""
    /**
     * Starts as an empty model so a listener fired before the first bindData still has an object
     * to read.
     */
    var data: ConstactFriendModel = ConstactFriendModel()

    init {
        val paramsUtil: ParamsUtil = ParamsUtil.getLazyInstance()

        val topLine = View(context)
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
        addView(topLine)

        val itemLayout = BaseRelativeLayout(context)
            .apply {
                // The inner row is scaleHeight(100) tall, the same size as the square head image,
                // so the head fills the row's height.
                val params = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    paramsUtil.scaleHeight(100F).toInt()
                )
                params.leftMargin = paramsUtil.scaleWidth(30F).toInt()
                params.rightMargin = paramsUtil.scaleWidth(30F).toInt()
                params.topMargin = paramsUtil.scaleHeight(30F).toInt()
                layoutParams = params
            }
        addView(itemLayout)

        headIv = BaseImageView(context).apply {
            // An id is needed because nameTv and msgTv reference this view in RIGHT_OF rules, and
            // RelativeLayout matches siblings by id.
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
            // Placeholder shown until bindData loads a real image.
            setImageResource(R.drawable.zhanwei_yuan_duo)
        }
        itemLayout.addView(headIv)

        msgTagIv = BaseImageView(context).apply {
            id = this.hashCode()
            layoutParams = LayoutParams(
                paramsUtil.scaleWidth(40F).toInt(),
                paramsUtil.scaleWidth(30F).toInt()
            )
                .apply {
                    // Pinned to the right edge; nameTv and msgTv use LEFT_OF on this view, so
                    // their text ends before the icon instead of running under it.
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    addRule(RelativeLayout.CENTER_VERTICAL)
                }
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(com.melnodex.model_main.R.drawable.siliao)
        }
        itemLayout.addView(msgTagIv)

        nameTv = TextView(context).apply {
            id = this.hashCode()
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.RIGHT_OF, headIv.id)
                addRule(RelativeLayout.LEFT_OF, msgTagIv.id)
                // With msgTv hidden, this keeps the name in the row's vertical centre.
                addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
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
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.RIGHT_OF, headIv.id)
                addRule(RelativeLayout.LEFT_OF, msgTagIv.id)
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
        // Starts hidden; bindData only clears its text and never makes it visible.
        msgTv.visibility = View.GONE

        val bottomLeftLine = View(context)
            .apply {
                paramsUtil.applyMixedScaledLayout(
                    paramsUtil.getTypeRelative(),
                    this,
                    paramsUtil.getMatchParent(),
                    1,
                    paramsUtil.getUndefinedValue(),
                    160
                )
                // The divider has no rule tying it below itemLayout, so its position comes only
                // from the values passed to applyMixedScaledLayout.
                setBackgroundColor(resources.getColor(color.main_F1F1F1))
            }
        addView(bottomLeftLine)

        // This choice is made once, from schoolId's value while init runs; later changes to
        // schoolId do not move the listeners.
        if(schoolId.isEmpty()) {
            // Tapping anywhere in the inner row opens the profile's message group.
            itemLayout.setNoDoubleClick {
                openProfile(this, it)
            }
        }
        else {
            msgTagIv.setNoDoubleClick {
                openChat(this, it)
            }
            headIv.setNoDoubleClick {
                openSchool(this, it)
            }
        }

    }

    /**
     * Skips the account's own entry, so tapping your own row does nothing. A null Status is passed
     * as -1, e.g. Status = null gives openMsgGroup(UserId, 1, -1).
     */
    private fun openProfile(tmp: FriendTchItemLayout, view: View) {
        if(!UserSession.getInstance().isSelf(tmp.data.UserId)) {
            RouteNavigator.openMsgGroup(tmp.data.UserId, 1, tmp.data.Status ?: -1)
        }
    }

    /**
     * There is no self check here; bindData hides msgTagIv for the own account, and a GONE view
     * gets no clicks, so this is reached only for other users.
     */
    private fun openChat(tmp: FriendTchItemLayout, view: View) {
        RouteNavigator.openMsgGroup(tmp.data.UserId, 1, tmp.data.Status ?: -1)
    }

    private fun openSchool(tmp: FriendTchItemLayout, view: View) {
        // With an empty schoolId the tap is ignored.
        if(tmp.schoolId.isNotEmpty()) {
            RouteNavigator.openSchoolClassData(tmp.schoolId, tmp.data.UserId)
        }
    }

    fun bindData(data: ConstactFriendModel) {
        schoolId = schoolId
        this.data = data

        nameTv.text = data.Name
        // Cleared on every bind so text from a previously bound model does not remain on a reused
        // row.
        msgTv.text = ""

        // Hides the message icon on the user's own row, which also turns off openChat for it.
        if(UserSession.getInstance().isSelf(data.UserId)) {
            msgTagIv.visibility = View.GONE
        }
        else {
            msgTagIv.visibility = View.VISIBLE
        }

        // Resetting to the placeholder matters when a row is bound again: without it, a model with
        // no image would keep the previous model's head.
        if (data.HeaderImage.isNullOrEmpty()) {
            headIv.setImageResource(R.drawable.zhanwei_yuan_duo)
        } else {
            // The !! cannot fail here because HeaderImage was checked non-null just above; the
            // current drawable is passed along with the placeholder resource.
            ImageLoader2.getInstanceLazy()
                .loadWithDrawablePlaceholder(AppContext.mContext, headIv, data.HeaderImage!!, R.drawable.zhanwei_yuan_duo, headIv.drawable)
        }
    }
}
