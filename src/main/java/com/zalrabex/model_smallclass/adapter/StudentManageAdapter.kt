/*
 * Lists users to pick for a class, each row showing a check icon, an avatar, a name and a role
 * label. setData replaces the rows. setUserList records users already in the class but does not
 * redraw, so it should come before setData or before some other notify call. Each user's
 * selectedState drives the check icon: 1 is locked selected, 2 is selected and removable, and 3
 * (after a deselect) or any other value counts as unselected. Binding forces users found in
 * userLists to state 1. Tapping the icon moves a row between states only while canSelectMore
 * allows it.
 */
package com.zalrabex.model_smallclass.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dorlelor.utils.ClickUtils
import com.dorlelor.utils.util_loadimg.ImageLoader2
import com.talvalio.R
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.model_smallclass.bean.SmallClassInfoModel
import com.zalrabex.model_smallclass.bean.UserListModel

class StudentManageAdapter(context: Context) :
    RecyclerView.Adapter<StudentManageAdapter.VH>() {
    val context: Context
    /**
     * Public and changed in place: binding and icon taps write selectedState straight into these
     * objects.
     */
    val data: ArrayList<UserListModel.User> = ArrayList<UserListModel.User>()
    /**
     * Users already in the class; rows matching them are shown as locked-selected.
     */
    var userLists: List<SmallClassInfoModel.UserList>? = null
        private set

    /**
     * One horizontal row is built in code: check icon, avatar, then a vertical column holding name
     * and role.
     */
    inner class VH(itemView: BaseRelativeLayout) : RecyclerView.ViewHolder(itemView) {
        val checkIcon: BaseImageView
        val avatar: BaseImageView
        val nameText: AppCompatTextView
        val identityText: AppCompatTextView

        init {
            val params: ParamsUtil = ParamsUtil.lazyInstance
            val partRules = HashMap<Int, Int>()
            val viewUtil: CreateViewUtil = CreateViewUtil.getInstance()

            // 根根布局使用RelativeLayout
            params.applyDefaultLayoutParams(
                params.typePlain,
                itemView,
                params.matchParent,
                params.wrapContent,
                params.undefinedValue,
                params.undefinedValue
            )

            // 根布局内容使用横向LinearLayout
            val contentLayout = BaseLinearLayout(context)
            contentLayout.setGravity(android.view.Gravity.CENTER_VERTICAL)
            contentLayout.setHorizontal()

            // One height-scaled margin is reused for both margin slots it fills, so the two stay
            // equal.
            val margin = params.getHeightPx(30f)
            params.setRelativeRules(
                contentLayout,
                params.matchParent,
                params.wrapContent,
                params.undefinedValue,
                margin,
                params.undefinedValue,
                margin,
                partRules
            )

            itemView.addView(contentLayout)

            // 选中图标
            val checkIconWidth = params.getWidthPx(40f)
            checkIcon = BaseImageView(context)
            val paddingStart = params.getWidthPx(36f)
            val paddingEnd = params.getWidthPx(24f)
            val paddingVertical = params.getHeightPx(24f)
            // The padding enlarges the icon's tap area. The view size is the padding plus the
            // icon: at a 1:1 scale that is 36+40+24 = 100 wide and 24*2+40 = 88 high.
            checkIcon.setPadding(paddingStart, paddingVertical, paddingEnd, paddingVertical)
            params.setLinearWeightParams(
                checkIcon,
                paddingStart + checkIconWidth + paddingEnd,
                paddingVertical * 2 + checkIconWidth,
                0f
            )

            contentLayout.addView(checkIcon)

            // 头像
            val avatarWidth = params.getWidthPx(80f)
            avatar = BaseImageView(context)
            params.setLinearLayoutParams(
                avatar,
                avatarWidth,
                avatarWidth,
                params.undefinedValue,
                params.undefinedValue,
                params.undefinedValue,
                params.undefinedValue
            )
            contentLayout.addView(avatar)

            // 右侧文字布局
            val textLayout = BaseLinearLayout(context)
            textLayout.setVertical()
            textLayout.setGravity(android.view.Gravity.CENTER_VERTICAL)
            params.setLinearLayoutParams(
                textLayout,
                params.wrapContent,
                params.wrapContent,
                params.getWidthPx(24f),
                params.undefinedValue,
                params.undefinedValue,
                params.undefinedValue
            )
            contentLayout.addView(textLayout)

            nameText = viewUtil.createSingleLineText(
                context,
                0xFF505050.toInt(),
                params.scaleWidth(32f),
                null
            )
            params.setLinearWeightParams(
                nameText,
                params.wrapContent,
                params.wrapContent,
                0f
            )
            textLayout.addView(nameText)

            identityText = viewUtil.createSingleLineText(
                context,
                0xFF999999.toInt(),
                params.scaleWidth(28f),
                null
            )
            params.setLinearWeightParams(
                identityText,
                params.wrapContent,
                params.wrapContent,
                0f
            )
            textLayout.addView(identityText)
        }
    }

    init {
        this.context = context
    }

    /**
     * A null list empties the adapter instead of failing.
     */
    fun setData(list: List<UserListModel.User>?) {
        data.clear()
        if (list != null) {
            data.addAll(list)
        }
        notifyDataSetChanged()
    }

    fun setUserList(userList: List<SmallClassInfoModel.UserList>?) {
        this.userLists = userList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(BaseRelativeLayout(context))
    }

    override fun getItemCount(): Int {
        return if (data == null) 0 else data.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (position <= data.size - 1) {
            val userData: UserListModel.User = data[position]
            // 设置用户信息
            holder.nameText.setText(userData.name)
            // Status 1 is staff: head teacher when isClassDirector is 1, otherwise course
            // consultant. Status 2 is student. Null or any other value shows unknown.
            if (userData.identityStatus != null && userData.identityStatus == 1) {
                if (userData.isClassDirector == 1) {
                    holder.identityText.setText("班主任")
                } else {
                    holder.identityText.setText("课程顾问")
                }
            } else if (userData.identityStatus != null && userData.identityStatus == 2) {
                holder.identityText.setText("学员")
            } else {
                holder.identityText.setText("未知")
            }
            // getWidth returns 0 until the avatar has been laid out, so a first bind passes 0 as
            // the target size.
            ImageLoader2.load(
                context,
                holder.avatar,
                userData.headerImage,
                holder.avatar.getWidth(),
                R.drawable.zhanwei_yuan
            )
            //将课程列表 中的用户重置为已选状态
            if (isSelectedUser(userData.id)) {
                // Users in userLists are set to 1 whatever their stored state, including 3, so
                // they cannot be deselected. The value stays in data even if userLists changes
                // later.
                data.get(position).selectedState = 1
            }

            // Read after the forced update above. The click handler uses this captured value, and
            // notifyItemChanged rebinds the row so the value is captured again.
            val selectedstate = data.get(position).selectedState
            if (selectedstate != null && selectedstate == 1){
                //已选 不可点击取消
                holder.checkIcon.setImageResource(com.zalrabex.model_smallclass.R.drawable.ic_yixuan_icon_xiaobanke)
            }else if (selectedstate != null && selectedstate == 2){
                   //已选  可点击取消选中
                holder.checkIcon.setImageResource(com.zalrabex.model_smallclass.R.drawable.alnum_check)
            } else{
                //未选  可点击选中
                holder.checkIcon.setImageResource(com.zalrabex.model_smallclass.R.drawable.ic_kexuan_icon_xiaobanke)
            }
            // 设置选中状态
            holder.checkIcon.setOnClickListener(View.OnClickListener { view ->
                if (selectedstate != null && selectedstate == 1){
                    return@OnClickListener
                }
                // State 2 goes to 3, unselected. Any other unlocked state is checked against the
                // cap first and then goes to 2.
                if (selectedstate != null && selectedstate == 2){
                    data.get(position).selectedState = 3
                }else{
                    //最多选中15人
                    if (!canSelectMore()) {
                        ToastUtils.show("最多选中15用户")
                        return@OnClickListener
                    }
                    data.get(position).selectedState = 2
                }
                notifyItemChanged(position)
            })
        }
    }

    // 统计已选用户数，少于15时可继续选择
    private fun canSelectMore(): Boolean {
        var num = 0
        var i=0
        while (i <= data.size-1) {
            val selectedState = data.get(i).selectedState
            Logger.d("======selectedState=====:$selectedState")
            if ((selectedState != null && selectedState == 2) ||
                (selectedState != null && selectedState == 1)
            || (isSelectedUser(data.get(i).id))) {
                num++
            }
            i++
        }
        Logger.d("======本轮检测num:$num")
        return num <15
    }
    
    /**
     * Linear scan that compares ids with ClickUtils.isSameUserId. A null userLists returns false.
     * An empty list gives the empty range 0..-1, so the loop never runs and the result is false.
     */
    private fun isSelectedUser(id: String?): Boolean {
        if (userLists == null)
            return false
        for (i in 0..(userLists!!.size-1)){
            if (ClickUtils.isSameUserId(id, userLists!!.get(i).userId)) {
                return true
            }
        }
        return  false
    }

}
