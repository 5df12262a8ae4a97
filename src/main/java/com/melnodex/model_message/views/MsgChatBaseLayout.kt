/*
 * Lays out and binds one chat message row: a system-text strip on top, a bubble holding subclass
 * content, a status icon beside the bubble, an avatar, a group-only name and a not-registered
 * notice. The init blocks build every child view and wire clicks that forward the bound message,
 * its user or a MsgLongClickModel through CallBackUtil. A caller binds a row with bind. bind
 * records the message and its side, lets the subclass fill contentRl through bindContent, then
 * picks a bubble background, sets the status icon and starts a user lookup. That lookup's result
 * is dropped when its key no longer matches the row. The layout methods and setContentPadding read
 * ortationType and the group flag as they stand when called, so bind and setGroup come first.
 */
package com.melnodex.model_message.views

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.telrano.module_im.models.MsgChatItemModel
import com.telrano.module_im.models.MsgUserModel
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.image.ImageLoader2
import com.valtarex.model.LocalDbUserModel
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.bubble.BubbleStyles
import com.melnodex.model_message.R
import com.melnodex.model_message.listener.UserLoadCallback
import com.melnodex.model_message.constants.MsgTypes
import com.melnodex.model_message.group_event.MsgGroupManager
import com.melnodex.model_message.models.MsgLongClickModel
import com.google.gson.Gson
import com.zalrabex.bl.R as BlR
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils

/**
 * Base for message rows: a subclass supplies bindContent to fill contentRl, while side,
 * background, status icon and user data are handled here.
 */
abstract class MsgChatBaseLayout(context : Context) : BaseRelativeLayout(context) {
    var test = 0
    /**
     * Current spinner animator, kept so startAnimation and stopAnimation can cancel it before
     * replacing or resetting the icon.
     */
    private var animSet : AnimatorSet? = null
    private var group = false
    /**
     * 1 when the bound message's user uid matches the session user, otherwise 0; set in bind and
     * read by each layout method and setContentPadding to pick the right or left side.
     */
    var ortationType : Int = 0
    lateinit var mcim : MsgChatItemModel
    /**
     * Position passed to bind; it goes into the user-lookup key and into the long-click and resend
     * models.
     */
    var position : Int = 0
    /**
     * Rule map shared by every positioning call in this class, keyed by RelativeLayout verbs such
     * as BELOW and valued by an anchor id or RelativeLayout.TRUE; each step puts its keys just
     * before the pu call that consumes it.
     */
    var params : HashMap<Int,Int>
    var pu : ParamsUtil
    var gson : Gson
    //系统消息
    lateinit var systemLayout:BaseLinearLayout
    lateinit var ststemTv: BaseTextView
    //用户消息
    lateinit var contentRootRl:BaseRelativeLayout
    //所有消息
    lateinit var contentRl:BaseLinearLayout
    //加载状态
    lateinit var loadRl:BaseRelativeLayout
    /**
     * Status icon: spinner while pending, exclamation icon on own failures, and also the tap
     * target for a retry.
     */
    lateinit var loadLIv:BaseImageView
    //角色消息 头像
    lateinit var rootHeadIv:BaseImageView
    //群聊时展示名称
    lateinit var rootNameTv:BaseTextView
    //未注册学生
    lateinit var noRegistLayout:LinearLayout
    lateinit var noRegistIv: AppCompatImageView
    lateinit var noRegistTv: AppCompatTextView

    /**
     * Kotlin runs init blocks in declaration order, so params, pu and gson are assigned before the
     * next block builds the children with them.
     */
    init {
       
        params = HashMap<Int,Int>()
        pu = ParamsUtil.instanceLazy
        gson = Gson()

    }

    init {


        //初始化
        systemLayout = BaseLinearLayout(getContext()).apply {
            this.setVertical()
            pu.setRelativeRulesOnly(this, pu.matchParent, pu.wrapContent, params)
        }
        // systemLayout is added first so the views placed BELOW it sit under the system text.
        addView(systemLayout)
        systemLayout.setPadding(0, pu.getWidthPx(30f), 0, pu.getWidthPx(20f))
        ststemTv = BaseTextView(getContext()).apply {
            //默认 顶部展示
            this@MsgChatBaseLayout.pu.setLinearLayoutParams(this, pu.matchParent, pu.wrapContent, pu.undefinedValue, pu.undefinedValue, pu.undefinedValue, pu.undefinedValue)
            pu.setTextStyle(this, ThemeColors.colorGrayMid, pu.scaleWidth(24f))
            text = ""
            setPadding(pu.scaledWidth30, 0, pu.scaledWidth30, 0)
            gravity = Gravity.CENTER
        }
        systemLayout.addView(ststemTv)

        contentRootRl = BaseRelativeLayout(getContext()).apply {

        }
        //初始化布局
        params[RelativeLayout.BELOW] = systemLayout.id
        // The bubble starts below the system strip; its final side and margins are set later by
        // layoutContent.
        pu.setRelativeRules(this@MsgChatBaseLayout.contentRootRl, pu.wrapContent, pu.wrapContent, pu.undefinedValue, pu.undefinedValue, pu.undefinedValue, pu.getHeightPx(13f), params)
        addView(this@MsgChatBaseLayout.contentRootRl)

        contentRl = BaseLinearLayout(getContext()).apply {
            this.setVertical()
           this@MsgChatBaseLayout.pu.pLayoutParamsRelative(this, pu.wrapContent, pu.wrapContent, pu.undefinedValue, pu.undefinedValue, pu.undefinedValue, pu.undefinedValue)

        }
        //初始化内容部分

        contentRootRl.addView(contentRl)


        loadRl = BaseRelativeLayout(getContext()).apply {

        }
        params[RelativeLayout.BELOW] = systemLayout.id
        // Initial placement only; layoutLoad later sets the rules that put the status column
        // beside the bubble.
        pu.setRelativeRulesOnly(loadRl, pu.wrapContent, pu.wrapContent, params)
        addView(loadRl)

        loadLIv = BaseImageView(getContext()).apply {
            params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            pu.setRelativeRules(this, pu.getWidthPx(66f), pu.getWidthPx(66f), pu.undefinedValue, pu.undefinedValue, pu.undefinedValue, pu.undefinedValue, params)
            setPadding(pu.scaledWidth20, pu.scaledWidth20, pu.scaledWidth20, pu.scaledWidth20)
            this.scaleType = ImageView.ScaleType.FIT_CENTER
            // The spinner drawable is the default; updateLoadState swaps it for the failure or
            // pending icon.
            setImageResource(BlR.drawable.dotv_simple_loading)
        }
        loadRl.addView(loadLIv)


        rootHeadIv = BaseImageView(getContext()).apply {
            params[RelativeLayout.BELOW] = systemLayout.id
            pu.setRelativeRulesOnly(this, pu.wrapContent, pu.wrapContent, params)
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(R.drawable.zhanwei_yuan_duo)
        }
        // Size, side and margins of the avatar are set later by layoutHead.
        addView(rootHeadIv)

        rootNameTv = BaseTextView(getContext()).apply {
            // Aligned with the avatar's top; layoutRootName sets this rule again together with
            // side and margins.
            params[RelativeLayout.ALIGN_TOP] = rootHeadIv.id
            pu.setRelativeRules(this, pu.wrapContent, pu.wrapContent, pu.undefinedValue, pu.undefinedValue, pu.undefinedValue, pu.undefinedValue, params)
            pu.setTextStyle(this, ThemeColors.colorTextGray, pu.scaleWidth(24f))
            // Placeholder text, replaced by the user lookup in bind or hidden by layoutRootName
            // outside group chats.
            text = "名字"
        }
        addView(rootNameTv)

        noRegistLayout = LinearLayout(getContext()).apply {
            orientation = LinearLayout.HORIZONTAL
            this.gravity = Gravity.CENTER

        }
        // The notice sits under the bubble and stays hidden until showNoRegist(true).
        params[RelativeLayout.BELOW] = this@MsgChatBaseLayout.contentRootRl.id
        pu.setRelativeRules(noRegistLayout, pu.matchParent, pu.getHeightPx(68f), pu.undefinedValue, pu.undefinedValue, pu.undefinedValue, pu.getHeightPx(13f), params)
        addView(this@MsgChatBaseLayout.noRegistLayout)

        noRegistIv = AppCompatImageView(getContext()).apply {
            this.scaleType = ImageView.ScaleType.FIT_CENTER
            this@MsgChatBaseLayout.pu.applyDefaultLayoutParams(pu.typeLinear, this, pu.getHeightPx(30f), pu.getHeightPx(30f), pu.undefinedValue, pu.undefinedValue)
            setImageResource(R.drawable.dd_msg_msg_tanhao)
            setColorFilter(0xFFBBBBBB.toInt(), PorterDuff.Mode.SRC_ATOP)
        }
        noRegistLayout.addView(noRegistIv)
        noRegistTv = AppCompatTextView(getContext()).apply {

            setTextColor(0xFFAAAAAA.toInt())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, pu.scaleHeight(28f))


            text = "该学生尚未注册，可能收不到你的消息"


            this@MsgChatBaseLayout.pu.applyDefaultLayoutParams(pu.typeLinear, this, pu.wrapContent, pu.matchParent, pu.getWidthPx(10f), pu.undefinedValue)
            gravity = Gravity.CENTER_VERTICAL   //  文字垂直居中
            setPadding(0, (0).toInt(), 0, (0).toInt())

            setPaddingRelative(0, 0, 0, 0)

            ///  关键：忽略系统字体内边距，强制使用紧凑布局
            includeFontPadding = false
        }
        noRegistLayout.addView(noRegistTv)
        // Hidden by default; showNoRegist switches it.
        noRegistLayout.setVisibility(View.GONE)

        // Tapping the avatar forwards the bound user through CallBackUtil, but only when its uid
        // is non-empty.
        rootHeadIv.setNoDoubleClick(View.OnClickListener {

            if (null != this@MsgChatBaseLayout.mcim && null != mcim.user) {
                Logger.debug("点击用户头像mcim.user:" + this@MsgChatBaseLayout.mcim.user)

                if (!this@MsgChatBaseLayout.mcim.user.uid.isNullOrEmpty()) {

                    CallBackUtil.instanceLazy.sendMessage(context, MsgTypes.messageKeys.sendTag(), MsgTypes.messageKeys.actionSend(), 0, 0, this@MsgChatBaseLayout.mcim.user)
                }

            }
        })
        // Long press on the bubble: voice, image, file, location and video messages consume the
        // event without a menu, other types request the floating menu; the listener returns true
        // in every branch, so the long click is always reported as handled.
        contentRootRl.setOnLongClickListener {
            if (null != this@MsgChatBaseLayout.mcim) {
                //长按
                when (this@MsgChatBaseLayout.mcim.type) {
                    MsgTypes.messageKeys.typeVoice(), MsgTypes.messageKeys.typeImage(), MsgTypes.messageKeys.typeFile(), MsgTypes.messageKeys.typeLocation(), MsgTypes.messageKeys.typeVideo() -> return@setOnLongClickListener true
                    else ->
                        showLongClickMenu()
                }

            }
            true
        }

        // The status icon doubles as a retry button: a tap resends only for the user's own message
        // with a negative status, the same case in which updateLoadState shows the exclamation
        // icon.
        loadLIv.setNoDoubleClick(View.OnClickListener {
            if (this@MsgChatBaseLayout.mcim != null) {
                if (this@MsgChatBaseLayout.mcim.isSelf == 1 && this@MsgChatBaseLayout.mcim.status < 0) {
                    resend()
                }
            }
        })

        // Long press on another user's avatar sends that user with the other-long-press action; on
        // own messages nothing is sent, yet the press is still consumed.
        rootHeadIv.setOnLongClickListener {
            if (null != this@MsgChatBaseLayout.mcim) {
                //不是自己
                if (this@MsgChatBaseLayout.mcim.isSelf != 1) {
                    CallBackUtil.instanceLazy.sendMessage(context, MsgTypes.messageKeys.longClickTag(), MsgTypes.messageKeys.actionOtherLongPress(), 0, 0, this@MsgChatBaseLayout.mcim.user)

                }

            }

            true
        }
    }


    var leftUrl = ""

     /**
      * Binds message mcim at position v. ortationType is set before bindContent so the subclass
      * can lay out by side, and mcim is stored first because updateLoadState and the user callback
      * read it.
      */
     fun bind(mcim : MsgChatItemModel, v : Int) {
        try {
            position = v
            this.mcim = mcim
            if (TextUtils.isEmpty(mcim.systemTxt)) {
                ststemTv.visibility = View.GONE
            } else {
                ststemTv.text = mcim.systemTxt
                ststemTv.visibility = View.VISIBLE
            }

            // The side comes from comparing uids, while the background below is chosen from
            // mcim.isSelf; these are separate fields of the message.
            if (isCurrentUser(mcim.user)) {
                ortationType = 1
            } else {
                ortationType = 0
            }

            Logger.info("当前有参数啊" + ortationType + "\n 内容" + mcim)
            bindContent()

            // Session user id, used only for the nId match on other users' progress messages.
            val userId: String = UserSession.instance.getUserId()

            when (mcim.type) {
                // Types 999 and 1301 keep whatever background and status icon the view already has
                // and start no user lookup.
                999, 1301 -> {

                }

                else -> {
                    val isSelf:Int = mcim.isSelf

                    // Own messages of progress, group notice, voice loading, video, location or
                    // file type get style 11, other own messages style 1. Example: an own file
                    // message gives 11, an own plain message gives 1, and another user's message
                    // falls through to the nId check.
                    if ((mcim.type == MsgTypes.messageKeys.typeProgress() || mcim.type == MsgTypes.messageKeys.typeGroupNotice() || mcim.type == MsgTypes.messageKeys.typeVoiceLoading() || mcim.type == MsgTypes.messageKeys.typeVideo() || mcim.type == MsgTypes.messageKeys.typeLocation() || mcim.type == MsgTypes.messageKeys.typeFile()) && isSelf == 1) {

                        setBackgroundByType(11)
                    } else {
                        if (isSelf == 1) {
                            setBackgroundByType(1)

                        } else {
                            // Only other users' progress messages are checked: the content must
                            // contain "nId":" followed by the current user id and its closing
                            // quote, or "nId":"1. A match selects style 22, anything else style 0.
                            var testIf = if ((mcim.type == MsgTypes.messageKeys.typeProgress()) && (mcim.isSelf != 1)) {
                                var temp = "\"nId\":\"" + userId + "\""
                                Logger.info("测试当前的进度" + temp + "测试" + mcim.content)

                                CommonUtils.containsSafe(temp, mcim.content) || CommonUtils.containsSafe("\"nId\":\"1", mcim.content)
                            } else {
                                false
                            }
                            var testBu = if (testIf) {
                                22

                            } else {
                                0
                            }

                            setBackgroundByType(testBu)
                        }
                    }

                    //加载状态
                    updateLoadState(mcim.status)
                    //用户信息
                    MsgGroupManager.instanceLazy.loadUserInfo(mcim.user.uid, CommonUtils.buildDateKey(mcim.user.uid, 1, v, contentRootRl.id), object : UserLoadCallback {


                        // The row can be bound again before this runs, which is what the key
                        // comparison below guards against.
                        override fun onUserLoaded(key: String, model: LocalDbUserModel?) {
                            // The key is rebuilt from the uid and position the row is bound to now
                            // and its bubble id, and compared with the key the loader returns; on a
                            // mismatch the result is only logged and no view is touched.
                            val currentKey = CommonUtils.buildDateKey(this@MsgChatBaseLayout.mcim.user.uid, 1, this@MsgChatBaseLayout.position, contentRootRl.id)
                            if (CommonUtils.isEqualOrBothEmpty(currentKey, key)) {
                                //有效回调  没有默认
                                if (model == null) {
                                    //默认名字

                                    rootNameTv.text = ""
                                    // No user record: the name is cleared and the avatar reset to
                                    // the placeholder, so the row does not keep a previous name or
                                    // avatar.
                                    rootHeadIv.setImageResource(R.drawable.zhanwei_yuan_duo)
                                } else {
                                   // A non-empty markName wins over name; the avatar goes through
                                   // loadOrPlaceholder with the portrait.
                                   var name = if (model.markName.isEmpty()) model.name else model.markName

                                    rootNameTv.text = name
                                    //头像
                                    ImageLoader2.instanceLazy.loadOrPlaceholder(context, rootHeadIv, model.portrait)
                                }
                            } else {
                                //  过期
                                Logger.debug("用户获取 当前回调的用户结果已过期 当前KEy" + currentKey + " 返回KEY" + key)
                            }
                        }
                    }, false)

                }
            }

        }catch (e : Exception){
            // Any failure inside bind, including one thrown by bindContent, is only printed; the
            // row keeps whatever state it had reached.
            e.printStackTrace()

        }

    }

      /**
       * Cancels the animator and clears any view animation, then resets rotation to 0 so the icon
       * is not left at the angle where it stopped.
       */
      private fun stopAnimation() {
          animSet?.cancel()
          loadLIv?.let {
            it.clearAnimation()
            it.rotation = 0f
        }
    }

    private fun startAnimation() {

        // Cancelling first keeps repeated calls from stacking several infinite animators on the
        // same view.
        animSet?.cancel()
        animSet = AnimatorSet()
        // 无限旋转动画（关键在于 repeatCount 和 repeatMode）
        val rotation = ObjectAnimator.ofFloat(loadLIv, "rotation", 0f, 359f).apply {
            repeatCount = ObjectAnimator.INFINITE  // 无限循环
            repeatMode = ObjectAnimator.RESTART    // 每次重新开始
        }

        animSet!!.play(rotation)

        // 设置持续时间
        animSet!!.duration = 2000

        // 播放
        animSet!!.start()
    }

    /**
     * Hides the status icon and stops the spinner; loadRl itself keeps its visibility.
     */
    fun hideLoad() {

        loadLIv?.let {
            it.visibility = View.GONE
            it.rotation = 0f
        }

        stopAnimation()

    }

    /**
     * Places the bubble on the right for own rows and on the left otherwise, and gives contentRl
     * the width l. The 130 gap goes in the right slot for own rows and the left slot for others,
     * and 34 is passed only in group chats. Example: another user's message in a group passes
     * getWidthPx(130), getWidthPx(34), getWidthPx(0).
     */
    fun layoutContent(l : Int) {
        var left = 0f
        var margin = if (group) 34f else 0f
        var right = 130f
        if (ortationType == 1) {
            params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        } else {
            params[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
            right = 0f
            left = 130f

        }
        pu.updateRelativeLayoutParams(contentRootRl, pu.wrapContent, pu.wrapContent, pu.getWidthPx(left), pu.getWidthPx(margin), pu.getWidthPx(right), pu.undefinedValue, params)
        // The same rule map is handed to pu for contentRl as well, including the align rule put
        // just above.
        pu.updateRelativeLayoutParams(contentRl, l, pu.wrapContent, pu.undefinedValue, pu.undefinedValue, pu.undefinedValue, pu.undefinedValue, params)

    }

   /**
    * Inner bubble padding: own rows use 30 left and 43 right, other rows 43 left and 30 right,
    * with 20 top and bottom, all through getWidthPx; isNoPadding removes all four.
    */
   fun setContentPadding(isNoPadding: Boolean) {
       var left = 30f
       var right = 43f
       if (ortationType != 1) {
           right = 30f
           left = 43f
       }
       if (isNoPadding) {
           contentRootRl.setPadding(0, 0, 0, 0)
       } else {
           contentRootRl.setPadding(pu.getWidthPx(left), pu.getWidthPx(20f), pu.getWidthPx(right), pu.getWidthPx(20f))
       }
    }

    /**
     * The avatar is 100 by 100 scaled units on the row's side; the margins passed are 10 and 20
     * for own rows and 20 and 10 for others, in the left and right slots.
     */
    fun layoutHead() {
        var left = 10f
        var right = 20f

        if (ortationType == 1) {
            params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        } else {
            params[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
            right = 10f
            left = 20f
        }
        pu.updateRelativeLayoutParams(rootHeadIv, pu.getWidthPx(100f), pu.getWidthPx(100f), pu.getWidthPx(left), pu.undefinedValue, pu.getWidthPx(right), pu.undefinedValue, params)

    }

     /**
      * The status column goes right of the bubble for others (ortationType 0) and left of it for
      * own rows, and spans the bubble's height through top and bottom alignment with a matchParent
      * height.
      */
     fun layoutLoad() {
        if (ortationType == 0) {

            params[RelativeLayout.RIGHT_OF] = contentRootRl.id
        } else {
            params[RelativeLayout.LEFT_OF] = contentRootRl.id
        }
        params[RelativeLayout.ALIGN_TOP] = contentRootRl.id
        params[RelativeLayout.ALIGN_BOTTOM] = contentRootRl.id

        pu.setRelativeRules(loadRl, pu.wrapContent, pu.matchParent, pu.undefinedValue, pu.undefinedValue, pu.undefinedValue, pu.undefinedValue, params)
    }

    /**
     * Maps status to the icon: negative means failed, 0 to 99 in progress, 100 and above done.
     * Example: status -1 on an own message shows the static exclamation icon that a tap turns into
     * a resend, status 50 shows the rotating spinner, and status 100 hides the icon.
     */
    fun updateLoadState(status : Int) {

        if (status < 0) {
            loadLIv?.let {
                it.visibility = View.VISIBLE

            }
            Logger.info("上传或者下载失败 " + status + " 当前数据:\n " + mcim)
            // Only own failed messages keep the icon; for others, hideLoad overrides the VISIBLE
            // set just above.
            if (mcim.isSelf == 1) {

                loadLIv?.setImageResource(R.drawable.dd_msg_msg_tanhao)
                stopAnimation()
            } else {
                hideLoad()
            }

        }else {
            if (status >= 0 && status < 100) {
                //发送中
                loadLIv?.visibility = View.VISIBLE
                // Another user's voice-loading message at status 0 shows a static icon instead of
                // the spinner, and no animation is started.
                if (mcim.type == MsgTypes.messageKeys.typeVoiceLoading() && status == 0 && mcim.isSelf != 1) {
                    //转文字 没结果
                    loadLIv?.setImageResource(R.drawable.dd_msg_msg_hundian)

                } else {
                    loadLIv?.setImageResource(BlR.drawable.dotv_simple_loading)
                    startAnimation()
                }

            } else {

                loadLIv?.visibility = View.GONE
                hideLoad()
            }
        }
    }

    /**
     * The name shows only in group chats, aligned with the avatar's top and offset 140 from the
     * row's side: right slot for own rows, left slot for others.
     */
    fun layoutRootName() {
        if (group) {
            rootNameTv.visibility = VISIBLE

        } else {
            rootNameTv.visibility = GONE
        }
        var left = 0f
        var right = 140f
        if (ortationType == 1) {
            params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE


        } else {
            params[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE


            right = 0f
            left = 140f
        }
        params[RelativeLayout.ALIGN_TOP] = rootHeadIv.id

        pu.updateRelativeLayoutParams(rootNameTv, pu.wrapContent, pu.wrapContent, pu.getWidthPx(left), pu.undefinedValue, pu.getWidthPx(right), pu.undefinedValue, params)

    }

    //设置未注册学生
    fun showNoRegist(show : Boolean) {
        if (show) {
            noRegistLayout.visibility = View.VISIBLE
        } else {
            noRegistLayout.visibility = View.GONE
        }
    }

    /**
     * setIsGroup and setGroup set the same flag; it must be set before layoutContent and
     * layoutRootName for them to use it.
     */
    fun setIsGroup(g : Boolean) {
        this.group = g
    }

    fun setGroup(group : Boolean) {
        this.group = group
    }

    /**
     * Fills contentRl for the concrete message type; bind calls it after mcim, position and
     * ortationType are set and before the background and status are chosen.
     */
    abstract fun bindContent()

    /**
     * Compares the session user id with the uid through CommonUtils.isEqualOrBothEmpty; a null
     * user passes a null uid, and any exception yields false.
     */
    fun isCurrentUser(user : MsgUserModel?) : Boolean {
        try {
            val userId: String = UserSession.instance.getUserId()


            return CommonUtils.isEqualOrBothEmpty(userId, user?.uid)

        } catch (e : Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Maps style codes to BubbleStyles backgrounds: 11 highlight, 1 own, 22 test, 0 normal; any
     * other code leaves the current background in place.
     */
    fun setBackgroundByType(type : Int) {
        when (type) {
            11 -> contentRootRl?.background = BubbleStyles.instance.highlightBackground()
            1 -> contentRootRl?.background = BubbleStyles.instance.ownBackground()
            22 -> contentRootRl?.background = BubbleStyles.instance.testBackground()
            0 -> contentRootRl?.background = BubbleStyles.instance.normalBackground()
        }
    }

    /**
     * Builds a MsgLongClickModel for the bubble and sends it with the menu action. Its top is this
     * row's top plus the bubble's top inside the row, which places it in the row parent's
     * coordinates; example: row top 400 and bubble top 30 give 430.
     */
    fun showLongClickMenu() {
        if (mcim == null || mcim.user == null) {
            return
        }
        val headTop = this.top
        val contentRootTop = contentRootRl.top
        val menuModel : MsgLongClickModel = MsgLongClickModel()
        menuModel.top = headTop + contentRootTop
        menuModel.left = contentRootRl.left
        menuModel.width = contentRootRl.width
        menuModel.p = position
        menuModel.msgChatItemModel = mcim
        Logger.info("测试长按 $menuModel")
        CallBackUtil.instanceLazy.sendMessage(context, MsgTypes.messageKeys.longClickTag(), MsgTypes.messageKeys.actionMenu(), 0, 0, menuModel)
    }

    //重新发送
    fun resend() {
        // Builds the same model as showLongClickMenu but sends it with the resend action; nothing
        // is resent here, the model only goes out through CallBackUtil.
        if (mcim == null || mcim.user == null) {
            return
        }
        val headTop = this.top
        val contentRootTop = contentRootRl.top
        val menuModel : MsgLongClickModel = MsgLongClickModel()
        menuModel.top = headTop + contentRootTop
        menuModel.left = contentRootRl.left
        menuModel.width = contentRootRl.width
        menuModel.p = position
        menuModel.msgChatItemModel = mcim
        Logger.info("测试重新发送 $menuModel")
        CallBackUtil.instanceLazy.sendMessage(context, MsgTypes.messageKeys.longClickTag(), MsgTypes.messageKeys.actionResend(), 0, 0, menuModel)
    }

    /**
     * Hides the bubble, status column, avatar and name; the system text strip and the
     * not-registered notice keep their visibility.
     */
    fun hideAll() {
        contentRootRl?.let {
            it.visibility = View.GONE
        }

        loadRl?.let {
            it.visibility = View.GONE
        }

        rootHeadIv?.let {
            it.visibility = View.GONE
        }

        rootNameTv?.let {
            it.visibility = View.GONE
        }

    }
}
