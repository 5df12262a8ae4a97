/*
 * Hosts the video windows of a small-class call: a grid of up to four RTCPlayerLayout windows in
 * two rows, an overlay holding one big and one small window, and a self-preview panel that slides
 * in and out with a toggle button. The constructor builds four hidden grid windows. rebuildWindows
 * stops each window's stream, recreates the four windows and fills one per ClassPerson through
 * updateWindow, while toggleBigAndSmall switches between the grid and the big/small overlay. An
 * index into mList is also the index into remoteViewList and the window's tag, and click callbacks
 * use it. onLayout records the size, derives portrait and calls relayoutWindows. setManage must
 * run before mute clicks, rebuilds or image display, because those dereference rtcPlayManage with
 * !!.
 */
package com.zalrabex.model_smallclass.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RelativeLayout
import com.dorlelor.utils.ClickUtils
import com.dorlelor.utils.log.LogUtils2
import com.valtarex.UserSession
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.zalrabex.bl.base.AppContext
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.model_smallclass.R
import com.zalrabex.model_smallclass.bean.ClassPerson
import com.zalrabex.model_smallclass.bean.message.MuteMessageModel
import com.zalrabex.model_smallclass.manage.RtcMessageHelper
import com.zalrabex.model_smallclass.manage.RTCPlayManage
import com.talletia.zgtclive.state.AppFlags

class RTCPlayKitLayout(context: Context) : BaseRelativeLayout(context) {
    val pu = ParamsUtil.getLazyInstance()
    var llLine01: BaseLinearLayout
    var llLine02: BaseLinearLayout
    var rlBigAndSmall: BaseRelativeLayout
    var rlSelfRoot: BaseRelativeLayout
    var selfPreview: RTCPlayerLayout
    var ivSwitch: BaseImageView
    /**
     * Members in display order; index i matches remoteViewList[i] and the tag of the window bound
     * to that member.
     */
    var mList: List<ClassPerson>
    /**
     * Together with lastHeight, holds the last size seen by onLayout; only a change in either
     * value triggers relayoutWindows.
     */
    private var lastWidth = 0
    private var lastHeight = 0
    /**
     * True when the view is taller than wide (set in onLayout) or when onOrientationChanged
     * reports a non-landscape value; it starts true at the end of init.
     */
    private var portrait = false

    //展示大小屏
    private var bigAndSmall = false
    var mContext: Context = context
    var onChildClickListener: RTCPlayerLayout.OnControlListener? = null
    /**
     * Rule map passed to ParamsUtil for every view placed in a RelativeLayout. This class only
     * puts entries into it and never removes any, and the same map is reused for every call.
     */
    val params = HashMap<Int, Int>()
    /**
     * Windows in creation order, so position i is the grid window made by addWindow(i, …) or the
     * window bound by bindPersonToWindow in big/small mode.
     */
    val remoteViewList: MutableList<RTCPlayerLayout> = ArrayList()
    /**
     * Last value passed to onOrientationChanged, stored for callers.
     */
    var currentOrientation = 0
    var rtcPlayManage:RTCPlayManage ?=null
    /**
     * Children are added in this order so that rlBigAndSmall draws above the grid rows and
     * rlSelfRoot draws above both, because later RelativeLayout children draw on top.
     */
    init {
        setBackgroundColor(Color.BLACK)
        CreateViewUtil.getInstance()
        mContext = context
        val rootLayout = BaseLinearLayout(mContext)
        rootLayout.setVertical()
        rootLayout.setGravity(Gravity.CENTER)
        params[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        pu.setRelativeRulesOnly(rootLayout, pu.matchParent, pu.matchParent, params)
        addView(rootLayout)
        //line01
        llLine01 = BaseLinearLayout(mContext)
        llLine01.setBackgroundColor(Color.BLACK)
        llLine01.setGravity(Gravity.CENTER)
        pu.setLinearWeightParams(llLine01, pu.matchParent, pu.wrapContent,0f)
        rootLayout.addView(llLine01)
        //line02
        llLine02 = BaseLinearLayout(mContext)
        llLine02.setGravity(Gravity.CENTER)
        llLine02.setBackgroundColor(Color.BLACK)
        pu.setLinearWeightParams(llLine02, pu.matchParent, pu.wrapContent,0f)
        rootLayout.addView(llLine02)
        //大小屏的布局
        rlBigAndSmall = BaseRelativeLayout(mContext)
        rlBigAndSmall.setGravity(Gravity.CENTER)
        params[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        pu.setRelativeRulesOnly(rlBigAndSmall, pu.matchParent, pu.matchParent, params)
        this.addView(rlBigAndSmall)
        //自己的预览视图

        rlSelfRoot = BaseRelativeLayout(mContext)
        params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        pu.setRelativeRulesOnly(rlSelfRoot, pu.wrapContent, pu.wrapContent, params)
        rlSelfRoot.visibility = View.GONE
        addView(rlSelfRoot)
        ScreenUtils.getScreenWidth(AppContext.getContext())
        // selfWidth is built from the 119 base and selfHeight from the 211 base. They are passed
        // swapped here and in the landscape branch of relayoutWindows, but unswapped in the
        // portrait branch, so the panel's two sides exchange with orientation.
        val selfWidth = pu.getHeightPx(119f)
        val selfHeight = pu.getWidthPx(211f)
        selfPreview = RTCPlayerLayout(mContext,true)
        selfPreview.setBackgroundColor(Color.BLACK)
        selfPreview.setUserName(UserSession.getInstance().nickName)
        params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        pu.setRelativeRulesOnly(selfPreview, selfHeight, selfWidth, params)
        rlSelfRoot.addView(selfPreview)

        ivSwitch = BaseImageView(mContext)
        // Tag 1 means the self panel is slid in; the slide-out animation sets it to 0, and
        // onSwitchClicked reads it to choose the direction.
        ivSwitch.tag = 1
        ivSwitch.setImageResource(R.drawable.ic_botton_right)
        params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        // The 194-based offset uses the same base value as the distance the slide animations move
        // rlSelfRoot, and ivSwitch moves with rlSelfRoot because it is its child.
        pu.setRelativeRules(ivSwitch, pu.getWidthPx(26f), pu.getHeightPx(69f), pu.undefinedValue, pu.undefinedValue,pu.getWidthPx(194f),pu.undefinedValue, params)
        pu.setRoundBackground(ivSwitch, -0xa99c7c, pu.scaleWidth(13f),false)
        rlSelfRoot.addView(ivSwitch)
        bindSwitchClick()
        // Creates the four hidden grid windows before any member data exists; rebuildWindows later
        // makes them visible.
        addInitialWindows()
        mList = ArrayList()
        portrait = true
    }


    /***
     * 因为view位置改变开始布局而导致宽高改变，重新容纳4个布局
     */
    private fun relayoutWindows() {
        // Each grid window gets half the width when there is more than one member. In portrait its
        // height is 9:16, so width 1080 gives 540 wide and 540/9*16 = 960 high. In landscape it is
        // 16:9, so 540/16 = 33 (integer division), times 9 = 297. With one member or none, windows
        // keep the full size.
        var mWidth = width
        var mHeight = height
        LogUtils2.e("tag","giftListLayout 是否横屏:"+AppFlags.isFullScreen+"  pw:"+lastWidth+"  ph:"+lastHeight)
        // In portrait the self panel and its toggle sit at the bottom centre; in landscape they
        // sit centred on the right edge, matching the translationY or translationX used by the
        // slide animations.
        if (portrait) {
            if(mList.size>1) {
                mWidth = width /2
                mHeight = mWidth / 9*16
            }
            params[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            params[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            pu.setRelativeRulesOnly(
                rlSelfRoot,
                pu.wrapContent,
                pu.wrapContent,
                params
            )

            val selfWidth = pu.getHeightPx(119f)
            val selfHeight = pu.getWidthPx(211f)

            params[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            params[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            pu.setRelativeRulesOnly(selfPreview, selfWidth, selfHeight, params)

            params[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            params[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            pu.setRelativeRules(
                ivSwitch,
                pu.getHeightPx(69f),
                pu.getWidthPx(26f),
                pu.undefinedValue,
                pu.undefinedValue,
                pu.undefinedValue,
                pu.getWidthPx(194f), params
            )
        }else {
            if(mList.size>1) {
                mWidth = width /2
                mHeight = mWidth / 16*9
            }
            params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            pu.setRelativeRulesOnly(
                rlSelfRoot,
                pu.wrapContent,
                pu.wrapContent,
                params
            )
            val selfWidth = pu.getHeightPx(119f)
            val selfHeight = pu.getWidthPx(211f)
            params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            pu.setRelativeRulesOnly(selfPreview, selfHeight, selfWidth, params)
            params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            pu.setRelativeRules(ivSwitch, pu.getWidthPx(26f),
                pu.getHeightPx(69f),
                pu.undefinedValue,
                pu.undefinedValue,
                pu.getWidthPx(194f),
                pu.undefinedValue, params)
        }

        // The cast assumes the rows hold only RTCPlayerLayout children, as addWindow guarantees.
        for (i in 0 until llLine01.childCount) {
            val view = llLine01.getChildAt(i)
            val item = view as RTCPlayerLayout
            pu.setLinearWeightParams(item, mWidth, mHeight,0f)
        }
        for (i in 0 until llLine02.childCount) {
            val view = llLine02.getChildAt(i)
            val item = view as RTCPlayerLayout
            pu.setLinearWeightParams(item, mWidth, mHeight,0f)
        }
        LogUtils2.d("控件的宽应当等于:" + mWidth + "高等于：" + mHeight + "是否竖屏:" + (lastWidth < lastHeight))
    }


    /**
     * 屏幕旋转后，修改viewWindow的翻转角度
     */
    private fun updateOrientation() {
        // Pushes the current portrait flag into every window so each can rotate its own rendering.
        val size = remoteViewList.size - 1
        if (size >= 0) {
            for (j in 0..size) {
                remoteViewList[j].setOrientation(portrait)
            }
        }
    }

    //每移除一个窗口，就会相对应的dispose对应的player
    private fun removeAllWindows() {
        // Each window is released before the rows and the overlay are emptied, so every player is
        // disposed while it is still reachable. Clearing remoteViewList afterwards restarts
        // indexing at zero for the next windows.
        for (i in 0 until llLine01.childCount) {
            val view = llLine01.getChildAt(i)
            (view as RTCPlayerLayout).release()
        }
        for (i in 0 until llLine02.childCount) {
            val view = llLine02.getChildAt(i)
            (view as RTCPlayerLayout).release()
        }
        for (i in 0 until rlBigAndSmall.childCount) {
            val view = rlBigAndSmall.getChildAt(i)
            (view as RTCPlayerLayout).release()
        }
        llLine01.removeAllViews()
        llLine02.removeAllViews()
        rlBigAndSmall.removeAllViews()
        remoteViewList.clear()
        LogUtils2.d("已经清理所有窗口")
    }

    /**
     * Prepares a big/small window for one member. A remote member can be minimised and shows a
     * background only if they are the main anchor. For the local user with images, the picture
     * list is shown at the manager's pageIndex. A member who is not big gets the enlarge control.
     * The window is tagged with i and appended to remoteViewList.
     */
    private fun bindPersonToWindow(person: ClassPerson, i: Int, rtcPlayerLayout: RTCPlayerLayout) {
        if(!person.isSelf){
            rtcPlayerLayout.setSmallAble(true)
            if(person.isMainAnchor){
                rtcPlayerLayout.setShowBg(true)
            }else{
                rtcPlayerLayout.setShowBg(false)
            }
        }else{
            if(person.isImage){
                val retList=person.retList
                LogUtils2.d("创建大小屏大小屏的时候:$i"+"是自己并且应该展示图片:"+retList?.size)
                if (retList?.isNotEmpty() == true) {
                    rtcPlayerLayout.setPicList(retList)
                    // The third argument is true only for the small window. The call dereferences
                    // pageIndex with !!, so the manager must be set.
                    rtcPlayerLayout.show(rtcPlayManage?.pageIndex!!,true,!person.isBig)
                }

            }
        }
        if(!person.isBig){
            rtcPlayerLayout.setEnlargeAble(true)
        }
        rtcPlayerLayout.setListener(createChildClickListener())
        rtcPlayerLayout.tag = i
        if (person.isMute)
            rtcPlayerLayout.setMuteImage(R.drawable.ic_mute_gray)
        else rtcPlayerLayout.setMuteImage(R.drawable.ic_mute_orange)
        rtcPlayerLayout.setUserName(person.name)
        remoteViewList.add(rtcPlayerLayout)
    }

    /**
     * With more than one member, the height is halved and the width is 16:9 from it: height 1000
     * gives 500, then 500/9 = 55 (integer division), times 16 = 880. Both orientation branches
     * compute the same thing. The first two windows fill llLine01 and the rest fill llLine02,
     * which forms a 2x2 grid.
     */
    private fun addWindow(i: Int, totalSize: Int) {
        var mWidth = width
        var mHeight = height
        if (lastWidth < lastHeight) {
            if (totalSize > 1) {
                mHeight = height/2
                mWidth = (mHeight/9)*16
            }
        }else {
            if (totalSize > 1) {
                mHeight = height/2
                mWidth = (mHeight/9)*16
            }
        }
        LogUtils2.d(
            "准备创建窗口:" + i + "/" + totalSize + "mWidth：" + mWidth + "mHeight："
                    + mHeight + "measuredWidth：" + measuredWidth + "measuredHeight：" + measuredHeight)
        val rtcPlayerLayout = RTCPlayerLayout(mContext,true)
        rtcPlayerLayout.setListener(createChildClickListener())
        rtcPlayerLayout.tag = i
        // Stays hidden until updateWindow assigns a member to this index.
        rtcPlayerLayout.visibility = View.GONE
        pu.setLinearWeightParams(rtcPlayerLayout, mWidth, mHeight,0f)
        //默认按宽高设置大小使得窗口变为即将展现的大小（虽然可能准备加入父容器时又会因为重新布局而改变）
        if (llLine01.childCount < 2) {
            llLine01.addView(rtcPlayerLayout)
        } else {
            llLine02.addView(rtcPlayerLayout)
        }
        remoteViewList.add(rtcPlayerLayout)
    }
    /****
     * 执行下移动画
     ***/
    private fun slideOutSelfPreview() {
        // ofFloat with one value animates from the current translation to a 194-based offset: down
        // in portrait, right in landscape. This pushes the self panel mostly off screen while its
        // toggle moves with it.
        val animatorSet = AnimatorSet()
        val mAnim: ObjectAnimator
        if (portrait) {
            val height = pu.scaleWidth(194f)
            LogUtils2.d("准备下：$height")
            mAnim = ObjectAnimator.ofFloat(rlSelfRoot, "translationY", height.toFloat())
        } else {
            val width = pu.scaleWidth(194f)
            LogUtils2.d("准备右移：$width")
            mAnim = ObjectAnimator.ofFloat(rlSelfRoot, "translationX", width.toFloat())
        }
        mAnim.duration = 300
        mAnim.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.play(mAnim) //同时执行的动画
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                selfPreview.setVisibility(View.VISIBLE)
            }

            // Hides the preview only after the motion finishes, and sets tag 0 so the next click
            // slides the panel back in.
            override fun onAnimationEnd(animation: Animator) {
                ivSwitch!!.setImageResource(R.drawable.ic_botton_left)
                selfPreview.setVisibility(View.GONE)
                ivSwitch.tag = 0
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animatorSet.start()
    }
    /**
     * 新增4个窗口
     */
    private fun addInitialWindows() {
        for (i in 0..3) {
            addWindow(i, 4)
        }
    }


    /**
     * 侧滑切换自己的显示与隐藏
     */
    private fun bindSwitchClick() {
        val finalView = this
        ivSwitch!!.setOnClickListener { onSwitchClicked(finalView, it) }
    }

    /**
     * Any tag other than Int 1 triggers the slide-in animation.
     */
    private fun onSwitchClicked(finalView: RTCPlayKitLayout, view: View) {
        val tag = view.tag
        LogUtils2.d("点击啦tagtag："+tag)
        if (tag == 1) finalView.slideOutSelfPreview() else finalView.slideInSelfPreview()
    }

    /**
     * 创建图片的展示点击事件(展示大小屏幕'静音事件'点击事件)
     */
    private fun createChildClickListener() : RTCPlayerLayout.OnControlListener {
        // Each window gets a new instance; position is the window's tag, which is also its index
        // in mList.
        return object : RTCPlayerLayout.OnControlListener {


            /**
             * ivMute.tag holds the mute state as a Boolean. For the local user, false stops local
             * audio, shows the gray icon and flips the tag to true, and the reverse happens
             * otherwise. For a remote member the icon and tag are left unchanged, and the opposite
             * of the current tag is sent as the requested state.
             */
            override fun onMuteClick(position: Int, ivMute: BaseImageView) {
                LogUtils2.d("运行到了这里："+position)
                val userId=mList[position].id
                val self=mList[position].isSelf
                val model = MuteMessageModel()
                model.roomId = rtcPlayManage!!.roomId
                LogUtils2.d("准备静音房间Id:" + rtcPlayManage!!.roomId)
                // Message type 202 is also passed to buildMessage below, so the packet type and
                // the model agree.
                model.optionType = 202
                model.receiverId = ""
                if(ivMute.tag==false) {
                    if (self){
                        rtcPlayManage?.stopLocalAudio()
                        ivMute.setImageResource(R.drawable.ic_mute_gray)
                        ivMute.tag=true
                        model.mute=true
                    }

                }else {
                    if (self) {
                        ivMute.setImageResource(R.drawable.ic_mute_orange)
                        rtcPlayManage?.startLocalAudio()
                        ivMute.tag=false
                        model.mute=false
                    }

                }
                if(!self){
                    rtcPlayManage?.sendMuteMessage(userId,!(ivMute.tag as Boolean))
                }else{
                    // Finds the local user's entry by id and records the new mute state both in
                    // the manager and in mList.
                    for(i in 0 .. mList.size-1){
                        if(ClickUtils.isSameText(mList[i].id, UserSession.getInstance().userId)){
                            val doubleShotMuted = ivMute.tag as Boolean
                            rtcPlayManage?.setMainUserMute(i, doubleShotMuted)
                            mList[i].mute = doubleShotMuted
                        }
                    }
                    rtcPlayManage?.setStudentMute(UserSession.getInstance().userId, ivMute.tag as Boolean)
                    // Broadcasts the local mute change to the room as a JSON model wrapped in a
                    // type-202 packet with an empty receiverId.
                    val json = RtcMessageHelper.gson.toJson(model)
                    val receiverId = model.receiverId
                    val formatPacketData =
                        RtcMessageHelper.buildMessage(json, 202, receiverId,rtcPlayManage!!.roomId)
                    rtcPlayManage?.sendMessage(formatPacketData)

                }
                LogUtils2.d("点击了静音:" + position)
            }

            /**
             * Rebuilds the layout first, so the outer listener receives the mode after the switch.
             */
            override fun onEnlargeClick(position: Int,isToBig:Boolean) {
                LogUtils2.d("position:" + position+"isTobig："+isToBig)
                //先清掉所有元素的大小屏的属性
                toggleBigAndSmall(position,isToBig)
                onChildClickListener?.onEnlargeClick(position,isBigAndSmall())
            }

            override fun onSmallClick(position: Int) {
                LogUtils2.d("点击了小化:" + position)
                onChildClickListener?.onSmallClick(position)
            }

            override fun onCloseClick(position: Int) {

            }
        }
    }
    /**
     * Animates from the 194-based offset back to zero, keeping the preview visible throughout, and
     * restores tag 1 and the right-pointing icon.
     */
    private fun slideInSelfPreview() {
        val animatorSet = AnimatorSet()
        var mAnim: ObjectAnimator
        if (portrait) {
            val height = pu.scaleWidth(194f)
            LogUtils2.d("showAnim准备下：$height")
            mAnim = ObjectAnimator.ofFloat(rlSelfRoot, "translationY", height.toFloat(), 0f)
        } else {
            val width = pu.scaleWidth(194f)
            LogUtils2.d("showAnim：$width")
            mAnim = ObjectAnimator.ofFloat(rlSelfRoot, "translationX", width.toFloat(), 0f)
        }
        mAnim.duration = 300
        mAnim.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.play(mAnim) //同时执行的动画
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                selfPreview.setVisibility(View.VISIBLE)
            }

            override fun onAnimationEnd(animation: Animator) {
                ivSwitch!!.setImageResource(R.drawable.ic_botton_right)
                selfPreview.setVisibility(View.VISIBLE)
                ivSwitch.tag = 1
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })
        animatorSet.start()
    }
    /**
     * Reuses the hidden window at index i made by addWindow, so i must be below
     * remoteViewList.size. It computes the same size as addWindow. The local user's window cannot
     * be minimised. Windows are enlargeable only when there are exactly two members.
     */
    private fun updateWindow(person: ClassPerson, i: Int, totalSize: Int) {
        var mWidth = width
        var mHeight = height
        if (lastWidth < lastHeight) {
            if (totalSize > 1) {
                mHeight = height/2
                mWidth = (mHeight/9)*16
            }
        }else {
            if (totalSize > 1) {
                mHeight =  height/2
                mWidth = (mHeight/9)*16
            }
        }
        LogUtils2.d(
            "准备更新窗口:" + i + "/" + totalSize + "mWidth：" + mWidth + "mHeight："
                    + mHeight + "measuredWidth：" + measuredWidth + "measuredHeight：" + measuredHeight)
        //默认按宽高设置大小使得窗口变为即将展现的大小（虽然可能准备加入父容器时又会因为重新布局而改变）
        val rtcPlayerLayout = remoteViewList[i]
        rtcPlayerLayout.visibility = View.VISIBLE
          if (!person.isSelf) {
              if(person.isMainAnchor){
                  rtcPlayerLayout.setShowBg(true)
              }else{
                  rtcPlayerLayout.setShowBg(false)
              }
            rtcPlayerLayout.setSmallAble(true)
          }else {
              rtcPlayerLayout.setSmallAble(false)
              if(person.isImage){
                  val retList=person.retList
                  LogUtils2.d("更新窗口:$i"+"是自己并且应该展示图片:"+retList?.size)
                  if (retList?.isNotEmpty() == true) {
                      rtcPlayerLayout.setPicList(retList)
                      rtcPlayerLayout.show(rtcPlayManage?.pageIndex!!,true,false)
                  }
              }
          }

        if (totalSize==2) {
            rtcPlayerLayout.setEnlargeAble(true)
        }else{
            rtcPlayerLayout.setEnlargeAble(false)
        }
        rtcPlayerLayout.setListener(createChildClickListener())
        rtcPlayerLayout.tag = i
        if (person.isMute)
            rtcPlayerLayout.setMuteImage(R.drawable.ic_mute_gray)
        else rtcPlayerLayout.setMuteImage(R.drawable.ic_mute_orange)
        rtcPlayerLayout.setUserName(person.name)
        pu.setLinearWeightParams(rtcPlayerLayout, mWidth, mHeight,0f)
        // post defers refreshLayout until the main thread has handled the pending layout, so the
        // window refreshes with the new params applied.
        rtcPlayerLayout.post { resetWindowLayout(rtcPlayerLayout) }
    }
    private fun resetWindowLayout(renderObject: RTCPlayerLayout) {
        renderObject.refreshLayout()
    }

    /**
     * 获取第一个窗口作为主播窗口，没有窗口时返回null
     */
    fun getAnchorLayout(): RTCPlayerLayout? {
        LogUtils2.d("当前视图数量为:" + remoteViewList.size)
        // Returns whatever window sits first: grid position 0, or in big/small mode the window
        // bound to member 0.
        return if (remoteViewList.size > 0) remoteViewList[0] else null
    }
    fun getStudentLocalPreviewView():RTCPlayerLayout{
        return selfPreview
    }
    fun getStudentLocalRootView():BaseRelativeLayout{
        return rlSelfRoot
    }
    fun isBigAndSmall(): Boolean {
        return bigAndSmall
    }
    fun setBigAndSmall(bigAndSmall: Boolean) {
        this.bigAndSmall = bigAndSmall
    }

    /**
     * Replaces mList and updates only the mute icons. Each index in the list is used on
     * remoteViewList, so the list must not be longer than that.
     */
    fun updateMembers(list:List<ClassPerson>){
        mList = list
        for (i in 0 .. mList.size-1) {
            if (mList[i].isMute)
                remoteViewList[i].setMuteImage(R.drawable.ic_mute_gray)
            else remoteViewList[i].setMuteImage(R.drawable.ic_mute_orange)

        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val w = measuredWidth
        val h = measuredHeight
        LogUtils2.d("重新布局了当前布局宽度:w" + w + "高度h:" + h)
        // A square size counts as landscape, and the windows are laid out again only when the size
        // actually changes.
        portrait=!(w>=h)
        if (w != lastWidth || lastHeight != h) {
            lastWidth = w
            lastHeight = h
            relayoutWindows()
        }
    }

    fun onOrientationChanged(orientation: Int) {
        currentOrientation = orientation
        // Orientation values 0 and 8 count as landscape; any other value counts as portrait.
        portrait = !(orientation == 0 || orientation == 8)
        updateOrientation()
    }

    /**
     * 执行切换大小屏的操作
     * @param index
     */
    fun toggleBigAndSmall(index: Int,isToBig:Boolean) {
        // Releases all current windows and clears isBig on every member before marking the chosen
        // one. When isToBig is false, no member is big, so everyone binds to the small window.
        removeAllWindows()
        val size=mList.size-1
        if(size>=0) {
            for (i in 0..size) {
                mList[i].isBig=false
            }
        }
        // index must be a valid mList position.
        mList[index].isBig = isToBig
        // From grid mode it builds one big window filling the overlay and one fixed 270x152-based
        // small window offset by 20. Each member binds to one of the two, so with more than two
        // members the last non-big member's name, tag and mute icon stay on the small window, and
        // remoteViewList holds it once per member. From big/small mode it returns to the grid
        // through rebuildWindows.
        if(bigAndSmall==false) {
            val big = RTCPlayerLayout(mContext,true)
            pu.setRelativeRulesOnly(
                big,
                pu.matchParent,
                pu.matchParent,
                params
            )
            big.setEnlargeTag(true)
            rlBigAndSmall.addView(big)
            val small=RTCPlayerLayout(mContext,true)
            pu.setRelativeRules(small, pu.getWidthPx(270f), pu.getHeightPx(152f), pu.getWidthPx(20f), pu.getHeightPx(20f),
                pu.undefinedValue, pu.undefinedValue, params)
            small.setEnlargeTag(false)
            rlBigAndSmall.addView(small)
            val size1=mList.size-1
            if(size1>=0){
                for(i in 0.. size1){
                    if(mList[i].isBig){
                        bindPersonToWindow(mList[i],i,big)
                    }else{
                        bindPersonToWindow(mList[i],i,small)
                    }
                }
            }
            LogUtils2.d("点击了放大缩小:" + index)
            bigAndSmall = true
        }else{
            LogUtils2.d("大小屏切换成二等分的屏")
            rebuildWindows(mList)
            bigAndSmall = false
        }

    }

    fun setListener(listener:RTCPlayerLayout.OnControlListener){
        onChildClickListener=listener
    }
    fun setManage(manage:RTCPlayManage){
        this.rtcPlayManage = manage
    }

    //重建窗口
    fun rebuildWindows(roomData: List<ClassPerson>) {
        // Stops whatever stream each window is playing before the windows are released. The local
        // user's stream is stopped through the manager, and others through the singleton's
        // trtcCloud. The play id is then cleared so the same stream is not stopped again.
        val listSize = remoteViewList.size - 1
        if (listSize >= 0) {
            for (i in 0..listSize) {
                var streamId = remoteViewList[i].getPlayUserId()
                if (!TextUtils.isEmpty(streamId)) {
                    if (rtcPlayManage!!.isSelf2(streamId)) {
                        rtcPlayManage!!.stopLocalPreviewLocal()
                        remoteViewList[i].setPlayUserId("")
                        LogUtils2.d("upDateWindow:停止本地推流")
                    }else {
                        val trtcCloud = RTCPlayManage.getInstance().trtcCloud
                        if (trtcCloud != null) {
                            trtcCloud.stopRemoteView(streamId)
                        }
                        remoteViewList[i].setPlayUserId("")
                        LogUtils2.d("upDateWindow:停止远端推流")
                    }
                }
                remoteViewList[i].setVisibility(View.GONE)
            }
        }

        //移除并释放所有窗口，再重新创建4个窗口
        removeAllWindows()
        // Recreates exactly four hidden grid windows, so roomData can fill at most four; a longer
        // list would index past remoteViewList in updateWindow.
        for (i in 0..3) {
            addWindow(i, 4)
        }
        mList = roomData
        //依据传入的数据填充对应窗口
        val npersonSioze = roomData.size - 1
        if (npersonSioze >= 0) {
            for (i in 0..npersonSioze) {
                // Passes the full member count, so each window is sized for the grid when there
                // are two or more members and enlargeable only when there are exactly two.
                updateWindow(roomData[i], i, roomData.size)
            }
        }
    }
}
