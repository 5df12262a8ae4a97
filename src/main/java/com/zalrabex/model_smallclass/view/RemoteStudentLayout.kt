/*
 * Builds, in code, a panel that slides along the right edge in landscape or the bottom edge in
 * portrait, plus an enlarged preview player that animates out of a long-pressed student tile. The
 * panel holds a TV tile with login and push controls and a horizontal five-row grid of student
 * players. Adapter events are forwarded to the outside listener; a long press opens the preview
 * and its shrink button closes it. The toggle image's tag (1 or 0) chooses whether a click
 * collapses or expands the panel, and onLayout re-detects orientation and re-places the list when
 * the size changes. Layout calls share one mutable rule map, and the parent must be an
 * RTCRootLayout.
 */
package com.zalrabex.model_smallclass.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.hardware.Camera
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorlelor.utils.log.LogUtils2
import com.valtarex.ThemeColors
import com.valtarex.managers.QrScanHandler
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_message.models.MsgTxtModel
import com.telrano.module_im.chat.IMManager
import com.zalrabex.bl.base.AppContext
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.model_smallclass.R
import com.zalrabex.model_smallclass.adapter.GridSpacingItemDecoration
import com.zalrabex.model_smallclass.adapter.StudentAdapter
import com.zalrabex.model_smallclass.bean.ClassPerson
import com.zalrabex.model_smallclass.bean.ScreenPosition
import com.zalrabex.model_smallclass.manage.RTCPlayManage
import com.zalrabex.model_smallclass.manage.RtlGridLayoutManager

/**
 * The context passed in must be an AppCompatActivity, because the first init block casts it to
 * build the QR scan handler.
 */
class RemoteStudentLayout(context: Context) : BaseRelativeLayout(context) {

    /**
     * Receives true when the expand animation ends and false when the collapse animation ends.
     */
    interface OnUiChangeListener {
        fun onUiChange(show: Boolean)
    }

    var onUiChangeListener: OnUiChangeListener? = null
    /**
     * Receives every adapter event forwarded from setupListeners. It also gets onMuteToggled with
     * true when the preview finishes opening and false when it finishes closing.
     */
    var onItemClickListener: StudentAdapter.OnStudentActionListener? = null
    /**
     * The tile view last long-pressed. closePreview animates the preview back to its location and
     * dereferences it with !!, so it must be set before the preview can close.
     */
    var enlargeView: View? = null
    /**
     * The person shown in the preview. It is set on long press and cleared at the end of
     * closePreview; the preview mute button dereferences it with !!.
     */
    var enlargeData: ClassPerson? = null

    /**
     * Gates startPush in scheduleConnect. It is set only through applyLoginState.
     */
    var isTvLogin = false
    /**
     * Push-to-TV state, copied into ivPush.tag each time it changes so the click handler can read
     * it back as a Boolean.
     */
    var isTvPush = false

    /**
     * Recomputed on every onLayout from the measured size (width < height). It picks the slide
     * axis and the llRoot placement.
     */
    private var portrait: Boolean = true

    var scanManager: QrScanHandler

    /**
     * Size of the preview at the start of opening and after closing; it is derived in the second
     * init block from the screen width.
     */
    var initWidth = 0
    var initHeight = 0
    /**
     * Size of the fully enlarged preview, centered in this layout.
     */
    var mTargetHeight = 0
    var mTargetWidth = 0

    /**
     * Applied to the preview animation sets only when it is positive; otherwise the AnimationSet
     * keeps its own default duration.
     */
    private var animDuration: Long = 500

    /**
     * Kotlin runs init blocks and property initializers in the order they are written. This block
     * runs before pu, params and the views are initialized, so it must not touch them.
     */
    init {
        scanManager = QrScanHandler(context as AppCompatActivity)
    }

    /**
     * Slides the panel back into view. Portrait moves translationY from scaleWidth(194) to 0.
     * Landscape moves translationX from the list width minus getWidthPx(13) to 0, so a list 400 px
     * wide with a 26 px inset starts 374 px off position. A zero width means the list is not
     * measured yet, so the 211 default is used.
     */
    private fun expandStudentList() {
        val animatorSet = AnimatorSet()
        val bottomAnimator: ObjectAnimator = if (portrait) {
            val hidPos = pu.scaleWidth(194f)
            LogUtils2.d("showAnim准备下：$hidPos")
            ObjectAnimator.ofFloat(rlRightStudents, "translationY", hidPos.toFloat(), 0f)
        } else {
            val defaultTW = pu.getWidthPx(211.0f)
            val usingTW = if (rcvStudent.width > 0) rcvStudent.width else defaultTW
            val hidPos = usingTW - pu.getWidthPx(13.0f)
            LogUtils2.d("showAnim：$hidPos")

            ObjectAnimator.ofFloat(rlRightStudents, "translationX", hidPos.toFloat(), 0f)
        }
        bottomAnimator.duration = 300
        bottomAnimator.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.play(bottomAnimator)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                // Making llRoot visible at the start lets the list be seen while it slides in,
                // since a collapse leaves it INVISIBLE.
                llRoot.setVisibility(View.VISIBLE)
            }

            override fun onAnimationEnd(animator: Animator) {
                ivSwitch.setImageResource(R.drawable.ic_botton_right)
                llRoot.setVisibility(View.VISIBLE)
                // Re-applies the orientation rules to llRoot, in case the orientation changed
                // while the panel was collapsed.
                updateLayout()
                // Tag 1 marks the panel as expanded; the ivSwitch click handler reads it to pick
                // the next action.
                ivSwitch.tag = 1
                onUiChangeListener?.onUiChange(true)
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

        })
        animatorSet.start()
    }

    /**
     * Mirror of expandStudentList. Passing only the end value makes the animator start from the
     * panel's current translation, so it moves to the same hidden offset that expand starts from.
     */
    private fun collapseStudentList() {
        val animatorSet = AnimatorSet()
        val bottomAnimator: ObjectAnimator = if (portrait) {
            val hidPos = pu.scaleWidth(194f)
            LogUtils2.d("准备下：$hidPos")
            ObjectAnimator.ofFloat(rlRightStudents, "translationY", hidPos.toFloat())
        } else {
            val defaultTW = pu.getWidthPx(211.0f)
            val usingTW = if (rcvStudent.width > 0) rcvStudent.width else defaultTW
            val hidPos = usingTW - pu.getWidthPx(13.0f)
            LogUtils2.d("准备右移：$hidPos")
            ObjectAnimator.ofFloat(rlRightStudents, "translationX", hidPos.toFloat())
        }
        bottomAnimator.duration = 300
        bottomAnimator.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.play(bottomAnimator)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                llRoot.setVisibility(View.VISIBLE)
            }

            override fun onAnimationEnd(animator: Animator) {
                ivSwitch.setImageResource(R.drawable.ic_botton_left)
                // INVISIBLE rather than GONE keeps llRoot's measured size, so the translation
                // offset stays valid for the next expand.
                llRoot.setVisibility(View.INVISIBLE)
                ivSwitch.tag = 0
                Logger.d("右侧学生列表被收起了需要停止所有画面")
                onUiChangeListener?.onUiChange(false)
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

        })

        animatorSet.start()
    }

    /**
     * Shrinks the preview from 1.0 to 0.8 around its top-left corner while moving it toward
     * enlargeView. Both positions come from locateView in window coordinates. enlargeView and
     * enlargeData must be non-null or the !! calls throw.
     */
    private fun closePreview(view: View) {
        val scaleAnimation = ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f)

        val positoinS = locateView(view)
        Logger.d("动画出发位置xxxxxx:" + positoinS.x + "yyyyy：" + positoinS.y)

        val formerPos = locateView(enlargeView!!)
        Logger.d("动画到达位置xxxxxx:" + formerPos.x + "yyyyy：" + formerPos.y)


        // Offset of enlargeView relative to the given view; the preview shrinks to 0.8 while
        // moving by this amount.
        val offXl = formerPos.x - positoinS.x
        val offYl = formerPos.y - positoinS.y

        val translateAnimation =
            TranslateAnimation(0f, offXl.toFloat(), 0f, offYl.toFloat())

        // Passing true makes the scale and translate share one interpolator, and the listener on
        // the set fires once for both.
        val aSet = AnimationSet(true)
        if (animDuration > 0) {
            aSet.duration = animDuration
        }
        aSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                Logger.d("关闭预览-动画开始了")
                preView.setVisibility(View.VISIBLE)
                // Fixes the preview at the enlarged, centered size for the duration of the closing
                // animation.
                params[CENTER_IN_PARENT] = TRUE
                pu.setRelativeRulesOnly(preView, mTargetWidth, mTargetHeight, params)
            }

            override fun onAnimationEnd(animation: Animation) {
                Logger.d("关闭预览-动画完成了")
                // After the animation the preview returns to tile size and is hidden. The listener
                // is told with the old enlargeData before it is cleared, so this order must stay.
                pu.setRelativeRulesOnly(preView, initWidth, initHeight, params)
                preView.setVisibility(View.INVISIBLE)
                onItemClickListener?.onMuteToggled(preView, enlargeData!!, false)
                enlargeData = null
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        aSet.addAnimation(scaleAnimation)
        aSet.addAnimation(translateAnimation)
        preView.startAnimation(aSet)
    }

    /**
     * Starts the preview at the tapped tile's offset from the preview's own position, then moves
     * it to offset 0 while scaling from 1.0 to 2.5. For example, a tile at (900, 300) and a
     * preview at (600, 200) give a start offset of (300, 100).
     */
    private fun openPreview(view: View, person: ClassPerson) {
        val scaleAnimation = ScaleAnimation(1.0f, 2.5f, 1.0f, 2.5f)

        val positoinS = locateView(view)

        val formerPos = locateView(preView)

        val nudgeXLeft = positoinS.x - formerPos.x
        val nudgeYBottom = positoinS.y - formerPos.y

        val translateAnimation =
            TranslateAnimation(nudgeXLeft.toFloat(), 0f, nudgeYBottom.toFloat(), 0f)

        val aSet = AnimationSet(true)
        if (animDuration > 0) {
            aSet.duration = animDuration
        }
        aSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                Logger.d("打开预览-动画开始了")
                pu.setRelativeRulesOnly(
                    preView,
                    initWidth,
                    initHeight,
                    params
                )
                // The preview is set to tile size and INVISIBLE when the animation starts; it only
                // becomes visible and takes the enlarged size in onAnimationEnd.
                preView.setVisibility(View.INVISIBLE)
            }

            override fun onAnimationEnd(animation: Animation) {
                preView.setVisibility(View.VISIBLE)
                params[CENTER_IN_PARENT] = TRUE
                pu.setRelativeRulesOnly(preView, mTargetWidth, mTargetHeight, params)
                preView.setMute(person.isMute())
                // Posting refreshLayout defers it to a later turn of the message loop, after the
                // new size rules from the line above have been queued.
                preView.post{
                    preView.refreshLayout()
                }
                Logger.d("打开预览-动画完成了:" + person.isMute())

                // Hands the preview and person to the outside listener with true, so the caller
                // can attach the stream to the enlarged player.
                onItemClickListener?.onMuteToggled(preView, person, true)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

        })
        aSet.addAnimation(scaleAnimation)
        aSet.addAnimation(translateAnimation)
        preView.startAnimation(aSet)
    }


    /**
     * Holds every player the adapter reports through onPlayerBound, in bind order. It is emptied
     * only by clearRemoteViews.
     */
    val remoteViewList: MutableList<RTCPlayerLayout> = ArrayList()
    val pu = ParamsUtil.getLazyInstance()
    var rlRightStudents: BaseRelativeLayout
    var llRoot: BaseLinearLayout
    var rcvStudent: RecyclerView
    var studentAdapter: StudentAdapter
    var ivSwitch: BaseImageView

    /**
     * One rule map shared by every layout call in this class. Each call puts its rule entries just
     * before calling the ParamsUtil method, so the put and the call must stay together.
     */
    val params = HashMap<Int, Int>()
    val cvu = CreateViewUtil.getInstance()

    // 预览图
    var preView: RTCPlayerLayout

    lateinit var rlTVLayout: BaseRelativeLayout

    lateinit var rlTvNoConnect: BaseRelativeLayout
    lateinit var tvNoConnectHint: AppCompatTextView
    lateinit var tvLoginState: AppCompatTextView
    var mContext: Context = context
    lateinit var ivPush: ImageView
    lateinit var tvPlayer: RTCPlayerLayout

    /**
     * Both getters cast parent on every access. They throw if this view is not attached under an
     * RTCRootLayout.
     */
    private val manage: RTCPlayManage?
        get() = (parent as RTCRootLayout).rtcPlayManage

    private val parentView: RTCRootLayout
        get() = parent as RTCRootLayout

    /**
     * Builds the view tree: rlRightStudents aligned right, llRoot inside it, then the TV tile, the
     * student grid and the switch button. The preview player is added last, as a direct child of
     * this layout.
     */
    init {
        mContext = context
        rlRightStudents = BaseRelativeLayout(mContext)

        params[ALIGN_PARENT_RIGHT] = TRUE
        pu.setRelativeRulesOnly(
            rlRightStudents,
            pu.getWrapContent(),
            pu.getMatchParent(),
            params
        )
        addView(rlRightStudents)

        llRoot = BaseLinearLayout(mContext)
        llRoot.setBackgroundColor(Int.MIN_VALUE)
        llRoot.setVertical()
        llRoot.setGravity(Gravity.RIGHT)
        params[ALIGN_PARENT_RIGHT] = TRUE
        pu.setRelativeRulesOnly(
            llRoot,
            pu.getWrapContent(),
            pu.getMatchParent(),
            params
        )
        rlRightStudents.addView(llRoot)

        // 初始化TV层
        initTvLayout()

        rcvStudent = RecyclerView(mContext)
        pu.setLinearWeightParams(
            rcvStudent, pu.getWrapContent(), pu.getWrapContent(), 0f
        )
        // A horizontal grid with 5 spans, so students fill 5 rows and the list grows sideways.
        val rtlGridLayoutManager: LinearLayoutManager =
            RtlGridLayoutManager(
                mContext,
                5,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        rtlGridLayoutManager.setReverseLayout(false)
        rcvStudent.setLayoutManager(rtlGridLayoutManager)

        rcvStudent.addItemDecoration(
            GridSpacingItemDecoration(
                pu.getHeightPx(2.5f),
                pu.getWidthPx(3.0f)
            )
        )
        studentAdapter = StudentAdapter(mContext)
        rcvStudent.setAdapter(studentAdapter)
        llRoot.addView(rcvStudent)

        ivSwitch = BaseImageView(mContext)
        // The panel starts expanded, so the tag is 1 and the icon matches what expandStudentList
        // sets.
        ivSwitch.tag = 1
        ivSwitch.setImageResource(R.drawable.ic_botton_right)
        params[CENTER_VERTICAL] = TRUE
        params[LEFT_OF] = llRoot.getId()
        val scale40 = pu.getHeightPx(40.0f)
        ivSwitch.setPadding(scale40, scale40, 0, scale40)
        pu.setRelativeRules(
            ivSwitch,
            pu.getWidthPx(26.0f) + scale40,
            pu.getHeightPx(69.0f) + scale40 * 2,
            pu.getUndefinedValue(),
            pu.getUndefinedValue(),
            pu.getWidthPx(-13.0f),
            pu.getUndefinedValue(),
            params
        )
        rlRightStudents.addView(ivSwitch)


        // Integer division truncates before multiplying: a 1080 px screen gives 216 wide and 216 /
        // 9 * 16 = 384 high, but 1000 px gives 200 and 22 * 16 = 352.
        initWidth = ScreenUtils.screenWidth(AppContext.getContext()) / 5
        initHeight = initWidth / 9 * 16
        mTargetHeight = pu.getHeightPx(675f)
        mTargetWidth = pu.getWidthPx(1200f)

        // The preview starts hidden at the enlarged size, centered vertically against the right
        // edge; openPreview later re-centers it.
        preView = RTCPlayerLayout(mContext, true)
        preView.setBackgroundColor(Color.BLACK)
        preView.setSMuteAble(true)
        preView.setVisibility(View.INVISIBLE)
        params[CENTER_VERTICAL] = TRUE
        params[ALIGN_PARENT_RIGHT] = TRUE
        pu.setRelativeRulesOnly(preView, mTargetWidth, mTargetHeight, params)
        addView(preView)

        // Must run after every view above exists, because the listeners reference ivSwitch,
        // rlTvNoConnect, ivPush and preView.
        setupListeners()

        // Portrait stays assumed until the first onLayout measures the real size.
        portrait = true
    }

    private fun initTvLayout() {
        rlTVLayout = BaseRelativeLayout(mContext)
        rlTVLayout.setBackgroundResource(R.drawable.ic_tvplayer_bg)
        pu.setLinearWeightParams(
            rlTVLayout, pu.getHeightPx(211.0f),
            pu.getWidthPx(119.0f), 0f
        )
        llRoot.addView(rlTVLayout)

        tvPlayer = RTCPlayerLayout(mContext, true)
        tvPlayer.setSMuteAble(true)
        tvPlayer.setTag(-999)
        pu.setRelativeRulesOnly(
            tvPlayer,
            pu.getMatchParent(),
            pu.getMatchParent(),
            params
        )
        rlTVLayout.addView(tvPlayer)

        rlTvNoConnect = BaseRelativeLayout(mContext)
        pu.setRelativeRulesOnly(
            rlTvNoConnect,
            pu.getMatchParent(),
            pu.getMatchParent(),
            params
        )
        rlTVLayout.addView(rlTvNoConnect)

        tvNoConnectHint = cvu.createTextView(
            mContext,
            ThemeColors.getColorWhite(),
            pu.scaleWidth(24f), null
        )
        tvNoConnectHint.gravity = Gravity.CENTER
        tvNoConnectHint.setText("点击扫描\n登录一体机")
        params[CENTER_HORIZONTAL] = TRUE
        pu.setRelativeRules(
            tvNoConnectHint,
            pu.getWrapContent(),
            pu.getWrapContent(),
            pu.getUndefinedValue(),
            pu.getHeightPx(18f),
            pu.getUndefinedValue(),
            pu.getUndefinedValue(),
            params
        )
        rlTvNoConnect.addView(tvNoConnectHint)

        tvLoginState = cvu.createTextView(
            mContext,
            ThemeColors.getColorWhite(),
            pu.scaleWidth(24f), null
        )
        tvLoginState.setGravity(Gravity.CENTER)
        tvLoginState.setBackgroundColor(-0x67000000)
        params[ALIGN_PARENT_BOTTOM] = TRUE
        tvLoginState.setText("一体机未登录")
        pu.setRelativeRulesOnly(
            tvLoginState,
            pu.getMatchParent(),
            pu.getHeightPx(34.0f),
            params
        )
        rlTVLayout.addView(tvLoginState)

        ivPush = BaseImageView(context)
        // The tag starts as the Boolean push state; the ivPush click handler casts it back with as
        // Boolean.
        ivPush.tag = isTvPush

        layoutPushStart()
        ivPush.setScaleType(ImageView.ScaleType.FIT_CENTER)
        ivPush.setImageResource(R.drawable.zgtc_d_tuiliu_kaishi)
        ivPush.visibility = GONE
        rlTVLayout.addView(ivPush)
    }

    /**
     * Places the push button centered horizontally in the TV tile. This is the position used while
     * not pushing.
     */
    private fun layoutPushStart() {
        params[CENTER_HORIZONTAL] = TRUE
        pu.setRelativeRules(
            ivPush,
            pu.getHeightPx(50.0f),
            pu.getHeightPx(50.0f),
            pu.getUndefinedValue(),
            pu.getHeightPx(20.0f),
            pu.getUndefinedValue(),
            pu.getUndefinedValue(),
            params
        )
    }

    /**
     * Moves the push button to the bottom-right corner of the TV tile. This is the position used
     * while pushing.
     */
    private fun layoutPushEnd() {
        params[ALIGN_PARENT_RIGHT] = TRUE
        params[ALIGN_PARENT_BOTTOM] = TRUE
        pu.setRelativeRules(
            ivPush,
            pu.getHeightPx(50.0f),
            pu.getHeightPx(50.0f),
            pu.getUndefinedValue(),
            pu.getUndefinedValue(),
            pu.getUndefinedValue(),
            pu.getUndefinedValue(),
            params
        )
    }

    private fun setupListeners() {
        // Forwards item click, last-item and player-bound events to onItemClickListener. A long
        // press is handled here by opening the preview, and mute toggles from the adapter are
        // ignored.
        studentAdapter.setOnStudentActionListener(object : StudentAdapter.OnStudentActionListener {
            override fun onItemClick(position: Int, itemData: ClassPerson, view: RTCPlayerLayout) {
                onItemClickListener?.onItemClick(position, itemData, view)
            }

            override fun onLastItemBound(position: Int) {
                onItemClickListener?.onLastItemBound(position)
            }

            override fun onPlayerBound(item: RTCPlayerLayout) {
                Logger.d("右侧新创建了一个")
                onItemClickListener?.onPlayerBound(item)
                remoteViewList.add(item)
            }


            override fun onItemLongClick(
                position: Int,
                view: View,
                item: ClassPerson,
                itemId: Int
            ) {
                enlargeView = view
                enlargeData = item
                // The preview carries the pressed item's adapter position as its tag.
                preView.setTag(position)
                openPreview(view, item)
            }

            override fun onMuteToggled(
                view: RTCPlayerLayout,
                itemData: ClassPerson,
                isMute: Boolean
            ) {

            }
        })

        with(preView) {
            setSmallAble(true)
            setListener(object : RTCPlayerLayout.OnControlListener {
                override fun onEnlargeClick(index: Int, mute: Boolean) {
                }

                override fun onSmallClick(index: Int) {
                    closePreview(preView)
                }

                override fun onCloseClick(index: Int) {
                }

                // The mute image's tag holds the current Boolean mute state. The opposite state is
                // sent for enlargeData's id, so this throws if no one is enlarged.
                override fun onMuteClick(index: Int, ivMute: BaseImageView) {
                    Logger.d("点击了静音按钮:$index")
                    val tag: Boolean = ivMute.tag as Boolean

                    RTCPlayManage.getInstance().sendMuteMessage(enlargeData?.id!!, !tag)
                }

            })

        }
        // Tag 1 (expanded) collapses and anything else expands; the animations set the tag to its
        // new value when they end.
        ivSwitch.setOnClickListener(OnClickListener { v: View ->
            if (v.tag == 1) {
                collapseStudentList()
            } else {
                expandStudentList()
            }
        })
        // After 500 ms every stream is paused, then the back camera is probed. If the probe fails,
        // the scan permission request is retried 500 ms later without probing again.
        rlTvNoConnect.setOnClickListener(OnClickListener { v: View? ->
            rlTvNoConnect.postDelayed(
                { // 检测是否支持摄像头如果不支持需要先把占用的摄像头释放才能扫描
                    val parent = this@RemoteStudentLayout.parentView
                    parent.rtcPlayManage?.pauseAll()
                    if (isCameraAvailable()) {
                        scanManager.requestScanPermission()
                    } else {
                        Logger.d("isCameraCanUse摄像头还在占用中延时500毫秒再试试")
                        parent.postDelayed(
                            {
                                scanManager.requestScanPermission()
                            },
                            500
                        )
                    }
                }, 500
            )
        })
        // A true tag means a push is running, so a click stops it; otherwise a click tries to
        // start one.
        ivPush.setOnClickListener { v: View ->
            val tag: Boolean = v.tag as Boolean
            if (tag) {
                this@RemoteStudentLayout.scheduleConnect(false)
            } else {
                this@RemoteStudentLayout.scheduleConnect(true)
            }
        }
    }

    /**
     * Runs 200 ms later. Starting needs isTvLogin, or only a toast is shown; stopping calls
     * stopPush, which itself does nothing when not pushing.
     */
    private fun scheduleConnect(start: Boolean) {
        postDelayed({
            if (start) {
                if (isTvLogin) {
                    val parent = parentView
                    parent.rtcPlayManage
                    startPush()
                } else {
                    ToastUtils.show("先登录一体机")
                }
            } else {
                stopPush()
            }
        }, 200)
    }

    /**
     * Sends the room id to the TV as a JSON MsgTxtModel with textType "trtc" under message type
     * 3000, then switches the button to its stop icon and corner position. It throws if manage or
     * its roomId is null, and it does not check whether a push is already running.
     */
    fun startPush() {
        val model = MsgTxtModel()
        model.text = manage?.roomId!!
        model.textType = "trtc"
        val jsonMessage = IMManager.getInstance().gson.toJson(model)
        IMManager.getInstance().sendMessageToTv(3000, jsonMessage, null)
        isTvPush = true
        ivPush.setImageResource(R.drawable.zgtc_d_tuiliu_jieshu)
        ivPush.tag = isTvPush
        layoutPushEnd()
    }

    /**
     * Sends message type 3004 with an empty body and returns the button to its start icon and
     * centered position. It returns at once if no push is running.
     */
    fun stopPush() {
        if (!isTvPush) {
            return
        }
        IMManager.getInstance().sendMessageToTv(3004, "", null)
        isTvPush = false
        ivPush.setImageResource(R.drawable.zgtc_d_tuiliu_kaishi)
        ivPush.tag = isTvPush
        layoutPushStart()
    }

    fun setStudents(mList: List<ClassPerson>) {
        studentAdapter.setData(mList)
    }

    /**
     * Reads both screen and window coordinates but returns only the window ones; the screen ones
     * are only logged. The open and close offsets are differences of positions in the same window
     * space.
     */
    fun locateView(view: View): ScreenPosition {
        val location1 = IntArray(2)
        view.getLocationOnScreen(location1)
        val location2 = IntArray(2)
        view.getLocationInWindow(location2)

        Logger.log("location0:" + location1[0] + "location1:" + location1[1])
        Logger.log("locationb0:" + location2[0] + "locationb1:" + location2[1])

        return ScreenPosition(location2[0], location2[1])
    }

    /**
     * Portrait is refreshed on every layout pass, but llRoot's rules are re-applied only when the
     * measured size differs from the last one handled, which avoids redoing the layout each pass.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val twidth = measuredWidth
        val tHeight = measuredHeight

        LogUtils2.d("重新布局了当前布局宽度:w$twidth" + "高度h:" + tHeight)
        portrait = twidth < tHeight

        if (twidth != lastWidth || lastHeight != tHeight) {
            lastWidth = twidth
            lastHeight = tHeight
            updateLayout()
        }
    }

    /**
     * Both start at 0, so the first layout with a real size always runs updateLayout.
     */
    private var lastWidth = 0
    private var lastHeight = 0
    /**
     * Portrait places llRoot along the bottom at full width and wrap height. Landscape places it
     * along the right edge at wrap width and full height.
     */
    private fun updateLayout() {
        Logger.d("进入到了changeLayout:$portrait")
        if (portrait) {
            params[ALIGN_PARENT_BOTTOM] = TRUE
            pu.setRelativeRulesOnly(
                llRoot,
                pu.getMatchParent(),
                pu.getWrapContent(),
                params
            )
        } else {
            params[ALIGN_PARENT_RIGHT] = TRUE
            pu.setRelativeRulesOnly(
                llRoot,
                pu.getWrapContent(),
                pu.getMatchParent(),
                params
            )
        }
    }

    /**
     * 检测摄像头是否被占用
     * 检查设备的摄像头，如果摄像头没有在被占用状态中，即可被使用
     * @return true 当前可用，false 摄像头被占用
     */
    fun isCameraAvailable(): Boolean {
        // Tries to open the back camera and read and write back its parameters; any exception
        // leaves camera null and the result false. On success the camera is released at once, so
        // the scanner can open it afterwards.
        var camera: Camera? = null
        var isCanUse: Boolean
        try {
            // 获取后置摄像头
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK)
            val parameters: Camera.Parameters = camera.parameters
            camera.parameters = parameters
        } catch (e: Exception) {
        }
        if (camera != null) {
            camera.release()
            isCanUse = true // 摄像头可用
            Logger.d("isCameraCanUse摄像头被占用手动释放")
        } else {
            isCanUse = false // 摄像头被占用，不可用
        }
        return isCanUse
    }

    fun setOnUIChangeListener(listener: OnUiChangeListener) {
        onUiChangeListener = listener
    }

    fun setListener(listener: StudentAdapter.OnStudentActionListener) {
        onItemClickListener = listener
    }

    /**
     * Only empties the tracked list; nothing is called on the players themselves.
     */
    fun clearRemoteViews() {
        for (i in remoteViewList.indices) {
        }

        remoteViewList.clear()
    }

    /**
     * Logged in shows the push button and hides the scan-to-login overlay; logged out does the
     * reverse. The state label text changes to match.
     */
    fun applyLoginState(isTvLogin: Boolean) {
        this.isTvLogin = isTvLogin

        if (isTvLogin) {
            ivPush.visibility = VISIBLE
            tvLoginState.text = "一体机已登录"
            tvNoConnectHint.visibility = GONE
            rlTvNoConnect.visibility = GONE
        } else {
            ivPush.visibility = GONE
            tvLoginState.text = "一体机未登录"
            tvNoConnectHint.visibility = VISIBLE
            rlTvNoConnect.visibility = VISIBLE
        }
    }

    /**
     * Syncs the push state from outside without sending any message. While pushing, the state
     * label and hint are hidden and the button moves to the corner; otherwise the label returns
     * and the button is re-centered.
     */
    fun applyPushState(isPushing: Boolean) {
        isTvPush = isPushing
        if (isPushing) {
            tvNoConnectHint.visibility = GONE
            tvLoginState.visibility = GONE
            ivPush.setImageResource(R.drawable.zgtc_d_tuiliu_jieshu)
            layoutPushEnd()
        } else {
            tvLoginState.visibility = VISIBLE
            ivPush.setImageResource(R.drawable.zgtc_d_tuiliu_kaishi)
            layoutPushStart()
        }
        ivPush.tag = isTvPush
    }

    fun getTvPlayLayout() {
    }

}
