package com.melnodex.model_teach.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_teach.R
import com.melnodex.model_teach.constants.EventConstants
import com.melnodex.model_teach.models.InviteItemModel
import com.zalrabex.billing.utils.CommonUtils
import java.util.ArrayList
import java.util.HashMap

class InviteAdp(val context: Context) : RecyclerView.Adapter<InviteAdp.InviteAdpVH>() {
    private var itemList: ArrayList<InviteItemModel>? = null
    private var mode = 0

    inner class InviteAdpVH(itemV: BaseLinearLayout) : RecyclerView.ViewHolder(itemV) {
        val timeText: AppCompatTextView
        val mineText: BaseTextView
        val inviteText: BaseTextView
        val avatar: BaseImageView
        val nameText: BaseTextView
        val statusText: BaseTextView
        val infoText: BaseTextView
        val acceptButton: BaseTextView
        val refuseButton: BaseTextView
        val cancelButton: BaseTextView
        val cancelLabel: BaseTextView
        val commentText: BaseTextView

        init {
            val pUtil = ParamsUtil.getLazyInstance()
            val createViewUtil = CreateViewUtil.getInstance()
            // one rules map is shared by all relative children, so earlier rules stay set
            val rules: HashMap<Int, Int> = HashMap()
            pUtil.applyDefaultLayoutParams(
                pUtil.typePlain,
                itemV,
                pUtil.matchParent,
                pUtil.WRAPCONTENT,
                pUtil.Undefined_Value,
                pUtil.Undefined_Value
            )
            itemV.orientation = LinearLayout.VERTICAL
            itemV.gravity = Gravity.CENTER_HORIZONTAL

            timeText =
                createViewUtil.createSingleLineText(context, ThemeColors.colorGrayMid, pUtil.scaleHeight(24f).toFloat(), TextUtils.TruncateAt.END)
            timeText.id = timeText.hashCode()
            pUtil.applyFullLayoutParams(pUtil.typeLinear, timeText, pUtil.WRAPCONTENT, pUtil.WRAPCONTENT,
                pUtil.Undefined_Value,
                pUtil.getHeightPx(20f), pUtil.Undefined_Value, pUtil.getHeightPx(30f))
            itemV.addView(timeText)

            val itemContain = BaseLinearLayout(context)
            itemContain.id = itemContain.hashCode()
            itemContain.orientation = LinearLayout.VERTICAL
            pUtil.applyFullLayoutParams(pUtil.typeLinear, itemContain, pUtil.matchParent, pUtil.WRAPCONTENT,
                pUtil.getWidthPx(30f), pUtil.Undefined_Value, pUtil.getWidthPx(30f), pUtil.getHeightPx(30f))
            itemContain.background = CommonUtils.createPressedDrawable(Color.WHITE, Color.WHITE, pUtil.scaleHeight(8f))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                itemContain.elevation = 9f
            }
            itemV.addView(itemContain)

            val topBox = BaseLinearLayout(context)
            topBox.orientation = LinearLayout.HORIZONTAL
            pUtil.applyScaledLayoutParams(pUtil.typeLinear, topBox, pUtil.matchParent, 64, 30, 30, 30, pUtil.Undefined_Value)
            itemContain.addView(topBox)

            mineText = BaseTextView(context)
            pUtil.applyScaledLayoutParams(pUtil.typeLinear, mineText, pUtil.WRAPCONTENT, pUtil.matchParent, pUtil.Undefined_Value,
                pUtil.Undefined_Value, 20, pUtil.Undefined_Value)
            pUtil.setScaledTextStyle(mineText, ThemeColors.colorBlue, 34f)
            mineText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            mineText.gravity = Gravity.CENTER_VERTICAL
            mineText.text = context.getString(R.string.os_invist_mine)
            topBox.addView(mineText)

            inviteText = BaseTextView(context)
            pUtil.applyScaledLayoutParams(pUtil.typeLinear, inviteText, pUtil.WRAPCONTENT, pUtil.matchParent, pUtil.Undefined_Value,
                pUtil.Undefined_Value, 20, pUtil.Undefined_Value)
            pUtil.setScaledTextStyle(inviteText, ThemeColors.colorTextGray, 28f)
            inviteText.gravity = Gravity.CENTER_VERTICAL
            inviteText.text = context.getString(R.string.os_invist_invist)
            topBox.addView(inviteText)

            avatar = BaseImageView(context)
            pUtil.applyFullLayoutParams(pUtil.typeLinear, avatar, pUtil.scaleHeight(64f).toInt(), pUtil.matchParent, pUtil.Undefined_Value,
                pUtil.Undefined_Value, pUtil.scaleWidth(20f).toInt(), pUtil.Undefined_Value)
            avatar.scaleType = ImageView.ScaleType.FIT_CENTER
            avatar.setImageResource(R.drawable.zhanwei_yuan_duo)
            topBox.addView(avatar)

            nameText = BaseTextView(context)
            pUtil.applyScaledLayoutParams(pUtil.typeLinear, nameText, pUtil.WRAPCONTENT, pUtil.matchParent, pUtil.Undefined_Value,
                pUtil.Undefined_Value, 20, pUtil.Undefined_Value)
            pUtil.setScaledTextStyle(nameText, ThemeColors.colorBlue, 34f)
            nameText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            nameText.gravity = Gravity.CENTER_VERTICAL
            topBox.addView(nameText)
            statusText = BaseTextView(context)
            pUtil.applyScaledLayoutParams(pUtil.typeLinear, statusText, pUtil.WRAPCONTENT, pUtil.matchParent, pUtil.Undefined_Value,
                pUtil.Undefined_Value, 20, pUtil.Undefined_Value)
            pUtil.setScaledTextStyle(statusText, ThemeColors.colorTextGray, 28f)
            statusText.gravity = Gravity.CENTER_VERTICAL
            topBox.addView(statusText)

            infoText = BaseTextView(context)
            pUtil.applyScaledLayoutParams(pUtil.typeLinear, infoText, pUtil.matchParent, pUtil.WRAPCONTENT, 30,
                26, 30, pUtil.Undefined_Value)
            pUtil.setScaledTextStyle(infoText, ThemeColors.colorBlue, 34f)
            infoText.gravity = Gravity.START
            infoText.setLineSpacing(pUtil.scaleHeight(10f), 1f)
            infoText.minHeight = pUtil.scaleHeight(93f).toInt()
            itemContain.addView(infoText)

            val separateLine = View(context)
            pUtil.applyScaledLayoutParams(pUtil.typeLinear, separateLine, pUtil.matchParent, 1, 30, 26,
                pUtil.Undefined_Value, pUtil.Undefined_Value)
            separateLine.setBackgroundColor(ThemeColors.colorCream)
            itemContain.addView(separateLine)

            val bottomBox = BaseRelativeLayout(context)
            pUtil.applyScaledLayoutParams(pUtil.typeLinear, bottomBox, pUtil.matchParent, 100, 30,
                pUtil.Undefined_Value, 30, pUtil.Undefined_Value)
            itemContain.addView(bottomBox)

            acceptButton = BaseTextView(context)
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            pUtil.setRelativeRules(acceptButton,pUtil.getHeightPx(140f),pUtil.getHeightPx(60f),
                pUtil.Undefined_Value,pUtil.Undefined_Value,
                pUtil.getHeightPx(140f)+pUtil.getWidthPx(20f),pUtil.Undefined_Value,rules)
            pUtil.setScaledTextStyle(acceptButton,Color.WHITE,24f)
            acceptButton.gravity = Gravity.CENTER
            acceptButton.text = context.getString(R.string.teach_invite_btn_accept)
            acceptButton.setTextColor(CommonUtils.createPressedColorList(Color.WHITE, ThemeColors.colorMask))
            acceptButton.background = CommonUtils.createPressedDrawable(ThemeColors.colorSlateLight,
                ThemeColors.colorSlate,pUtil.scaleHeight(8f))
            bottomBox.addView(acceptButton)

            refuseButton = BaseTextView(context)
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            pUtil.setRelativeRulesOnly(refuseButton,pUtil.getHeightPx(140f),pUtil.getHeightPx(60f),rules)
            pUtil.setScaledTextStyle(refuseButton,Color.WHITE,24f)
            refuseButton.gravity = Gravity.CENTER
            refuseButton.text = context.getString(R.string.teach_invite_btn_refuse)
            refuseButton.setTextColor(CommonUtils.createPressedColorList(ThemeColors.colorSlateLight
                , ThemeColors.colorSlate))
            refuseButton.background = CommonUtils.createPressedDrawableWithStroke(Color.WHITE, ThemeColors.colorMask,
                pUtil.scaleHeight(8f),pUtil.getHeightPx(2f), ThemeColors.colorSlateLight,
                ThemeColors.colorSlate)
            bottomBox.addView(refuseButton)

            cancelButton = BaseTextView(context)
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            pUtil.setRelativeRulesOnly(cancelButton,pUtil.getHeightPx(140f),pUtil.getHeightPx(60f),rules)
            pUtil.setScaledTextStyle(cancelButton,Color.WHITE,24f)
            cancelButton.gravity = Gravity.CENTER
            cancelButton.text = context.getString(R.string.os_invist_cancel)
            cancelButton.setTextColor(CommonUtils.createPressedColorList(Color.WHITE, ThemeColors.colorMask))
            cancelButton.background = CommonUtils.createPressedDrawable(ThemeColors.colorSlateLight,
                ThemeColors.colorSlate,pUtil.scaleHeight(8f))
            bottomBox.addView(cancelButton)

            cancelLabel = BaseTextView(context)
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            pUtil.setRelativeRulesOnly(cancelLabel,pUtil.WRAPCONTENT,pUtil.WRAPCONTENT,rules)
            pUtil.setScaledTextStyle(cancelLabel,ThemeColors.colorGrayMid,28f)
            cancelLabel.gravity = Gravity.CENTER_VERTICAL
            cancelLabel.text = context.getString(R.string.os_invist_cancel)
            cancelLabel.setSingleLine()
            cancelLabel.maxLines = 1
            bottomBox.addView(cancelLabel)

            commentText = BaseTextView(context)
            rules[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rules[RelativeLayout.ALIGN_PARENT_START] = RelativeLayout.TRUE
            }
            rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            pUtil.setRelativeRules(commentText,pUtil.matchParent,pUtil.WRAPCONTENT,pUtil.Undefined_Value,
                pUtil.Undefined_Value,pUtil.getWidthPx(99f),pUtil.Undefined_Value,rules)
            pUtil.setScaledTextStyle(commentText, ThemeColors.colorGrayMid,24f)
            commentText.minHeight = pUtil.scaleHeight(60f).toInt()
            commentText.maxLines = 3
            commentText.ellipsize = TextUtils.TruncateAt.END
            bottomBox.addView(commentText)
        }
    }

    private fun onAcceptClick(adapter: InviteAdp, itemData: InviteItemModel, view: View) {
        CallBackUtil.getInstanceLazy().dispatchMessage(EventConstants.osInviteClickAction,EventConstants.requestCodeThree,adapter.mode,0,itemData)
    }

    private fun onCancelClick(adapter: InviteAdp, itemData: InviteItemModel, view: View) {
        CallBackUtil.getInstanceLazy().dispatchMessage(EventConstants.osInviteClickAction,EventConstants.requestCodeTwo,adapter.mode,0,itemData)
    }

    private fun onRefuseClick(adapter: InviteAdp, itemData: InviteItemModel, view: View) {
        CallBackUtil.getInstanceLazy().dispatchMessage(EventConstants.osInviteClickAction,EventConstants.requestCodeBase,adapter.mode,0,itemData)
    }

    override fun getItemCount(): Int {
        return if (itemList.isNullOrEmpty()) 0 else itemList!!.size
    }

    override fun onBindViewHolder(vh: InviteAdpVH, position: Int) {
        if (itemList.isNullOrEmpty()) return
        val itemData = itemList!![position]
        val name = itemData.MechanismName?:""
        val nick = itemData.MechanismNickName?:""
        val school = itemData.SchoolName?:""

        val nameStr = UserSession.getInstance().buildMechanismLabel(nick,school)
        val principal = context.getString(R.string.principal_str)
        val mechanismStr = name+"\n"+school+" "+principal
        vh.timeText.text = itemData.CreatedAt?:""

        if (mode != 0) { //我发出的邀请
            vh.mineText.visibility = View.VISIBLE
            vh.inviteText.visibility = View.VISIBLE
            vh.refuseButton.visibility = View.GONE
            vh.acceptButton.visibility = View.GONE
            when (itemData.Status) {
                0 -> {
                    vh.commentText.visibility = View.GONE
                    if (itemData.IsBoss == 1) {
                        vh.cancelButton.visibility = View.VISIBLE
                        vh.statusText.text = context.resources.getString(R.string.os_invist_is)
                        vh.infoText.text = mechanismStr
                        vh.cancelLabel.visibility = View.GONE
                    } else {
                        vh.cancelButton.visibility = View.GONE
                        vh.statusText.text = context.resources.getString(R.string.os_invist_join)
                        vh.infoText.text = nameStr
                        vh.cancelLabel.visibility = View.VISIBLE
                        vh.cancelLabel.text = context.getString(R.string.os_invist_wait)
                    }
                }

                1 -> {
                    vh.commentText.visibility = View.VISIBLE
                    vh.cancelButton.visibility = View.GONE
                    vh.commentText.text = ""
                    vh.cancelLabel.visibility = View.VISIBLE
                    if (itemData.IsBoss == 1) {
                        vh.statusText.text = context.resources.getString(R.string.os_invist_is)
                        vh.infoText.text = mechanismStr
                        vh.cancelLabel.text = context.getString(R.string.os_invist_recive)
                    } else {
                        vh.statusText.text = context.resources.getString(R.string.os_invist_join)
                        vh.infoText.text = nameStr
                        vh.cancelLabel.text = context.getString(R.string.os_invist_joined)
                    }
                }

                else -> {
                    vh.commentText.visibility = View.VISIBLE
                    vh.cancelButton.visibility = View.GONE
                    vh.commentText.text = itemData.Comment
                    vh.cancelLabel.visibility = View.VISIBLE
                    if (itemData.IsBoss == 1) {
                        vh.statusText.text = context.resources.getString(R.string.os_invist_is)
                        vh.infoText.text = mechanismStr
                        vh.cancelLabel.text = context.getString(R.string.os_invist_refuesed)
                    } else {
                        vh.statusText.text = context.resources.getString(R.string.os_invist_join)
                        vh.infoText.text = nameStr
                        vh.cancelLabel.text = context.getString(R.string.os_invist_apply_refuse)
                    }
                }
            }
            vh.nameText.text = itemData.ApplyUserName
            ImageLoader2.instance.loadImage(context,vh.avatar,itemData.ApplyHeaderImage)
        } else { //我收到的邀请
            vh.mineText.visibility = View.GONE
            vh.inviteText.visibility = View.GONE
            vh.cancelButton.visibility = View.GONE
            when (itemData.Status) {
                0 -> {
                    if (itemData.IsBoss == 0) {
                        vh.statusText.text = context.resources.getString(R.string.os_invist_you_join)
                        vh.refuseButton.visibility = View.GONE
                        vh.acceptButton.visibility = View.GONE
                        vh.commentText.visibility = View.VISIBLE
                        vh.cancelLabel.visibility = View.VISIBLE
                        vh.commentText.text = ""
                        vh.cancelLabel.text = context.getString(R.string.os_invist_wait)
                        vh.infoText.text = nameStr
                    } else {
                        vh.statusText.text = context.resources.getString(R.string.os_invist_you_is)
                        vh.refuseButton.visibility = View.VISIBLE
                        vh.acceptButton.visibility = View.VISIBLE
                        vh.commentText.visibility = View.GONE
                        vh.cancelLabel.visibility = View.GONE
                        vh.infoText.text = mechanismStr
                    }
                }

                1 -> {
                    vh.refuseButton.visibility = View.GONE
                    vh.acceptButton.visibility = View.GONE
                    vh.commentText.visibility = View.VISIBLE
                    vh.cancelLabel.visibility = View.VISIBLE
                    vh.commentText.text = ""
                    if (itemData.IsBoss == 0) {
                        vh.statusText.text = context.resources.getString(R.string.os_invist_you_join)
                        vh.cancelLabel.text = context.getString(R.string.os_invist_joined)
                        vh.infoText.text = nameStr
                    } else {
                        vh.statusText.text = context.resources.getString(R.string.os_invist_you_is)
                        vh.cancelLabel.text = context.getString(R.string.os_invist_recive)
                        vh.infoText.text = mechanismStr
                    }
                }

                else -> {
                    vh.refuseButton.visibility = View.GONE
                    vh.acceptButton.visibility = View.GONE
                    vh.commentText.visibility = View.VISIBLE
                    vh.cancelLabel.visibility = View.VISIBLE
                    vh.commentText.text = itemData.Comment
                    if (itemData.IsBoss == 0) {
                        vh.statusText.text = context.resources.getString(R.string.os_invist_you_join)
                        vh.cancelLabel.text = context.getString(R.string.os_invist_apply_refuse)
                        vh.infoText.text = nameStr
                    } else {
                        vh.statusText.text = context.resources.getString(R.string.os_invist_you_is)
                        vh.cancelLabel.text = context.getString(R.string.os_invist_refuesed)
                        vh.infoText.text = mechanismStr
                    }
                }
            }
            vh.nameText.text = itemData.InvitedUserName
            ImageLoader2.instance.loadImage(context,vh.avatar,itemData.InvitedHeaderImage)
        }
        vh.acceptButton.setNoDoubleClick { v-> onAcceptClick(this,itemData,v)}
        vh.cancelButton.setNoDoubleClick { v ->onCancelClick(this,itemData,v)}
        vh.refuseButton.setNoDoubleClick { v -> onRefuseClick(this,itemData,v)}
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InviteAdpVH {
        return InviteAdpVH(BaseLinearLayout(context))
    }

    public fun setInviteData(userInfoList: ArrayList<InviteItemModel>, mode: Int) {
        this.mode = mode
        this.itemList = userInfoList
        notifyDataSetChanged()
    }
}
