/*
 * Shows RInviteItemModel invitation records as cards built in code. Each card holds a creation
 * time, the invitee's avatar and name, a role hint, a description, and either accept/refuse
 * buttons or a status text. setInvitations replaces the list and redraws everything.
 * onBindViewHolder chooses texts and visibility from Status and IsBoss, and routes button taps to
 * OnInviteActionListener with the row's model. The Context is fixed at construction and is used
 * both to build views in VH and to read strings while binding. Only Status 0 with IsBoss not 0
 * shows the buttons; every other combination shows statusView instead.
 */
package com.login.adapter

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
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.bean.login.RInviteItemModel
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.login.R
import com.zalrabex.billing.utils.CommonUtils
import java.util.ArrayList
import java.util.HashMap

class RegisterInviteAdp(mContext : Context) : RecyclerView.Adapter<RegisterInviteAdp.VH>() {

    private var invitations: ArrayList<RInviteItemModel>? = null
    private var listener : OnInviteActionListener? = null

    /**
     * Supplied through the constructor, so no setup call is needed before rows can be created.
     */
    val context : Context = mContext

	/**
	 * The given list reference is stored; later changes to that list reach the screen only after
	 * another notify call.
	 */
	fun setInvitations(userInfoList : ArrayList<RInviteItemModel>){
		invitations = userInfoList
		notifyDataSetChanged()
	}
	/**
	 * A null list gives 0; the empty branch returns the same value that size would.
	 */
	override fun getItemCount(): Int {
        return invitations?.run {
            if (this.isEmpty()) 0 else {
            	this.size
            }
        } ?: 0
	}

	override fun onBindViewHolder(holder: VH, position: Int) {
        invitations?.run {
            if (isEmpty()) return@run
            val itemData = this[position]

            // Null names fall back to empty strings, so the string template below never prints the
            // text "null".
            val mechanismName = itemData.MechanismName ?: ""
            val mechanismNickName = itemData.MechanismNickName ?: ""
            val schoolName = itemData.SchoolName ?: ""

            //参与/组建者 的描述
            val mechannismDesc = UserSession.instance.buildMechanismLabel(mechanismNickName,schoolName)
            // Creator-side description: for example, MechanismName "A" and SchoolName "B" give "A"
            // on one line and "B " plus principal_str on the next. Participant rows use
            // mechannismDesc from UserSession instead.
            val schoolDesc = "$mechanismName\n$schoolName ${context.getString(R.string.principal_str)}"

            holder.timeView.text = itemData.CreatedAt ?: ""

            // Status 0 is the only case that can show the accept/refuse buttons; Status 1 and
            // every other value always hide them and show statusView. Inside each case, IsBoss 0
            // picks the participant wording and any other value picks the creator wording.
            when(itemData.Status){
                0 -> {
                    //是创建者还是参与者
                    if (itemData.IsBoss == 0){
                        //参与者
                        holder.hintView.text = context.resources.getString(R.string.ros_invist_you_join)
                        // Both visibilities are set in every branch because holders are reused
                        // across rows with different Status values.
                        holder.buttonLayout.visibility = View.GONE
                        holder.statusView.visibility = View.VISIBLE
                        holder.statusView.text = context.getString(R.string.ros_invist_wait)
                        holder.messageView.text = mechannismDesc
                    }else{
                        //创建者
                        holder.hintView.text = context.resources.getString(R.string.ros_invist_you_is)
                        // Example: Status 0 with IsBoss 1 shows the buttons and hides statusView,
                        // so this is the only kind of row the user can act on.
                        holder.buttonLayout.visibility = View.VISIBLE
                        holder.statusView.visibility = View.GONE
                        holder.messageView.text = schoolDesc
                    }
                }
                1 -> {
                    //可显示“已加入”
                    holder.buttonLayout.visibility = View.GONE
                    holder.statusView.visibility = View.VISIBLE

                    //是创建者还是参与者
                    if (itemData.IsBoss == 0){
                        //参与者
                        holder.hintView.text = context.resources.getString(R.string.ros_invist_you_join)
                        holder.statusView.text = context.getString(R.string.ros_invist_joined)
                        holder.messageView.text = mechannismDesc
                    }else{
                        //创建者
                        holder.hintView.text = context.resources.getString(R.string.ros_invist_you_is)
                        holder.statusView.text = context.getString(R.string.ros_invist_recive)
                        holder.messageView.text = schoolDesc
                    }
                }
                else ->{
                    //显示“已拒绝”
                    holder.buttonLayout.visibility = View.GONE
                    holder.statusView.visibility = View.VISIBLE
                    holder.hintView.visibility = View.VISIBLE
                    holder.statusView.text = context.getString(R.string.ros_invist_refuesed)
                    if (itemData.IsBoss == 0){
                        //参与者
                        holder.hintView.text = context.resources.getString(R.string.ros_invist_you_join)
                        holder.messageView.text = mechannismDesc
                    }else{
                        //创建者
                        holder.hintView.text = context.resources.getString(R.string.ros_invist_you_is)
                        holder.messageView.text = schoolDesc
                    }
                }
            }

            holder.inviteeNameView.text = itemData.InvitedUserName
            ImageLoader2.instance.loadOrPlaceholder(context,
                holder.avatarView,itemData.InvitedHeaderImage)

            // The listener is replaced on each bind so that a reused holder reports its current
            // itemData. Taps for which isFastClickA(500) returns true are dropped, and nothing
            // happens while no listener is set.
            holder.acceptButton.setOnClickListener {
                if (CommonUtils.isFastClickA(500)){
                    return@setOnClickListener
                }
                listener?.run {
                    onAccept(itemData)
                }
            }

            // Same guard as the accept button; only the callback differs.
            holder.refuseButton.setOnClickListener {
                if (CommonUtils.isFastClickA(500)){
                    return@setOnClickListener
                }
                listener?.run {
                    onRefuse(itemData)
                }
            }
        }
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
		return VH(BaseLinearLayout(context))
	}

	/**
	 * Builds the card tree: a vertical, horizontally centred BaseLinearLayout holds timeView and a
	 * white, raised RelativeLayout. Inside that RelativeLayout, the avatar, name, hint, message,
	 * divider, buttons and status are placed by margins and RelativeLayout rules. Ids come from
	 * hashCode so that rules can refer to sibling views, and one HashMap of rules is reused for
	 * several children.
	 */
	inner class VH : RecyclerView.ViewHolder{

		lateinit var timeView: AppCompatTextView

		lateinit var avatarView: AppCompatImageView

		lateinit var inviteeNameView: AppCompatTextView

		lateinit var hintView : AppCompatTextView

		lateinit var messageView: AppCompatTextView

		lateinit var buttonLayout: BaseLinearLayout

		lateinit var acceptButton: AppCompatTextView

		lateinit var refuseButton: AppCompatTextView

		lateinit var statusView: AppCompatTextView

		constructor(itemV: BaseLinearLayout) : super(itemV) {
			val p = ParamsUtil.lazyInstance
			val c = CreateViewUtil.instance
			val relativeRules = HashMap<Int, Int>()
			p.applyDefaultLayoutParams(p.typePlain, itemV, p.matchParent,
				p.wrapContent, p.undefinedValue, p.undefinedValue)
            itemV.orientation = LinearLayout.VERTICAL
            itemV.gravity = Gravity.CENTER_HORIZONTAL

			timeView = c.createSingleLineText(context, ThemeColors.colorBold,
				p.scaleHeight(24f), TextUtils.TruncateAt.END)

			timeView.id = timeView.hashCode()

			p.applyLayoutParamsWithMargins(p.typeLinear, timeView,
				p.wrapContent, p.wrapContent, p.undefinedValue,
				p.getHeightPx(20f),p.undefinedValue, p.getHeightPx(30f))

			itemV.addView(timeView)

			val contentRelative = RelativeLayout(context)
			p.applyLayoutParamsWithMargins(p.typeLinear, contentRelative,
				p.matchParent, p.wrapContent,p.getWidthPx(30f),
				p.undefinedValue, p.getWidthPx(30f),
				p.getHeightPx(30f))

			contentRelative.background = CommonUtils.createPressedDrawable(Color.WHITE,
				Color.WHITE, p.scaleHeight(8f))
            // The elevation property exists only from Lollipop on, so older devices show just the
            // flat white background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                contentRelative.elevation = 9.0f
            }

			itemV.addView(contentRelative)

			avatarView = AppCompatImageView(context)

			avatarView.id = avatarView.hashCode()

			p.applyDefaultLayoutParams(p.typeRelative, avatarView,
				p.getHeightPx(64f), p.getHeightPx(64f),
				p.getWidthPx(30f), p.getHeightPx(30f))
			avatarView.scaleType = ImageView.ScaleType.CENTER_CROP
			// This drawable stays visible until binding loads the invitee's avatar.
			avatarView.setImageResource(R.drawable.zhanwei_yuan_duo)

			contentRelative.addView(avatarView)

			inviteeNameView = c.createSingleLineText(context, ThemeColors.colorBlue,
                p.scaleHeight(34f), TextUtils.TruncateAt.END)

			inviteeNameView.id = inviteeNameView.hashCode()

			// The name sits to the right of the avatar and takes the avatar's top and bottom
			// edges, so with CENTER_VERTICAL it is centred on the 64-unit avatar.
			relativeRules[RelativeLayout.RIGHT_OF] = avatarView.id
			relativeRules[RelativeLayout.ALIGN_BOTTOM] = avatarView.id
			relativeRules[RelativeLayout.ALIGN_TOP] = avatarView.id
            inviteeNameView.gravity = Gravity.CENTER_VERTICAL
			p.setRelativeRules(inviteeNameView, p.wrapContent, p.wrapContent, p.getWidthPx(24f),
				p.undefinedValue, p.getWidthPx(28f), p.undefinedValue, relativeRules)

			contentRelative.addView(inviteeNameView)

            hintView = c.createSingleLineText(context, ThemeColors.colorTextGray,
            p.scaleHeight(28f), TextUtils.TruncateAt.END)

            hintView.id = hintView.hashCode()

            // These are the same three keys used for the name: ALIGN_TOP and ALIGN_BOTTOM still
            // point at the avatar, and RIGHT_OF is overwritten so the hint follows the name on the
            // same line.
            relativeRules[RelativeLayout.ALIGN_TOP] = avatarView.id
            relativeRules[RelativeLayout.ALIGN_BOTTOM] = avatarView.id
            relativeRules[RelativeLayout.RIGHT_OF] = inviteeNameView.id
            hintView.gravity = Gravity.CENTER_VERTICAL
            p.setRelativeRulesOnly(hintView,p.wrapContent,p.wrapContent,relativeRules)

            contentRelative.addView(hintView)

            messageView = c.createTextView(context, 0xff2e2e2e.toInt(),
                p.scaleHeight(34f), null, TextUtils.TruncateAt.END)

            messageView.id = messageView.hashCode()

            // Placed by margins below the avatar row; maxHeight caps multi-line descriptions such
            // as schoolDesc.
            p.applyLayoutParamsWithMargins(p.typeRelative, messageView,
            p.wrapContent, p.wrapContent, p.getWidthPx(36f), p.getHeightPx(118f),
            p.getWidthPx(36f),p.undefinedValue)

            messageView.maxHeight = p.getHeightPx(120f)

            contentRelative.addView(messageView)

			// A one-unit line that separates the description from the button and status area below
			// it.
			val divider = View(context)
			divider.setBackgroundColor(ThemeColors.colorCream)
			p.applyLayoutParamsWithMargins(p.typeRelative, divider, p.matchParent,
				p.getHeightPx(1f), p.getWidthPx(36f), p.getHeightPx(245f),
				p.undefinedValue, p.getHeightPx(98f))

			contentRelative.addView(divider)

			buttonLayout = BaseLinearLayout(context)

			buttonLayout.id = buttonLayout.hashCode()

			// ALIGN_PARENT_END is added only from API 17 on, where it exists; ALIGN_PARENT_RIGHT
			// covers older versions.
			relativeRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build
                .VERSION_CODES.JELLY_BEAN_MR1){
                relativeRules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
			p.setRelativeRules(buttonLayout, p.wrapContent, p.wrapContent, p.undefinedValue,
				p.getHeightPx(262f), p.getWidthPx(30f), p.getHeightPx(20f), relativeRules)

			buttonLayout.orientation = LinearLayout.HORIZONTAL
			buttonLayout.gravity = Gravity.CENTER_VERTICAL

			contentRelative.addView(buttonLayout)

			acceptButton = c.createSingleLineText(context, Color.WHITE, p.scaleHeight(24f),
				TextUtils.TruncateAt.END)

			acceptButton.id = acceptButton.hashCode()

			p.applyDefaultLayoutParams(p.typeLinear, acceptButton, p.getHeightPx(140f),
				p.getHeightPx(60f), p.getWidthPx(15f), p.undefinedValue)

			acceptButton.setTextColor(CommonUtils.createPressedColorList(Color.WHITE, ThemeColors.colorMask))
			acceptButton.background = CommonUtils.createPressedDrawable(ThemeColors.colorSlateLight,
				ThemeColors.colorSlate, p.scaleHeight(8f))
			acceptButton.text = context.getString(R.string.login_invite_btn_accept)
            acceptButton.gravity = Gravity.CENTER

			buttonLayout.addView(acceptButton)

			refuseButton = c.createSingleLineText(context, ThemeColors.colorSlateLight, p.scaleHeight(24f),
				TextUtils.TruncateAt.END)

			refuseButton.id = refuseButton.hashCode()

			p.applyDefaultLayoutParams(p.typeLinear, refuseButton, p.getHeightPx(140f),
				p.getHeightPx(60f), p.getWidthPx(15f), p.undefinedValue)

			refuseButton.setTextColor(CommonUtils.createPressedColorList(ThemeColors.colorSlateLight, ThemeColors.colorSlate))
			refuseButton.background = CommonUtils.createPressedDrawableWithStroke(Color.WHITE, ThemeColors.colorMask,
				p.scaleHeight(8f), p.getHeightPx(2f), ThemeColors.colorSlateLight,
				ThemeColors.colorSlate)
			refuseButton.text = context.getString(R.string.login_invite_btn_refuse)
            refuseButton.gravity = Gravity.CENTER
            refuseButton.setTypeface(Typeface.DEFAULT_BOLD,Typeface.NORMAL)
            buttonLayout.addView(refuseButton)

			// statusView and buttonLayout share the right edge and nearly the same top offset;
			// every bind branch makes exactly one of them visible, so they never show together.
			statusView = c.createSingleLineText(context, ThemeColors.colorBold,
                p.scaleHeight(28f), TextUtils.TruncateAt.END)

            statusView.id = statusView.hashCode()

			relativeRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build
                .VERSION_CODES.JELLY_BEAN_MR1){
                relativeRules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }

			p.setRelativeRules(statusView, p.wrapContent, p.wrapContent, p.undefinedValue,
				p.getHeightPx(273f), p.getWidthPx(30f), p.getHeightPx(29f), relativeRules)

			contentRelative.addView(statusView)
		}
	}

    /**
     * Passing null detaches the listener, and button taps then do nothing.
     */
    fun setListener(listener: OnInviteActionListener?) {
        this.listener = listener
    }

    /**
     * Both callbacks receive the row's model as it was bound.
     */
    interface OnInviteActionListener{
        fun onAccept(item : RInviteItemModel)
        fun onRefuse(item : RInviteItemModel)
    }
}
