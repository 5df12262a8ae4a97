/*
 * Shows a full-screen user profile card over the host Activity: the view attaches itself to the
 * window's decor view at construction and stays hidden until show() is called. Callers chain
 * bind(), optionally setChatClickListener(), then buildLayout() and show(). buildLayout() builds
 * the card and, when peer is set, starts a user lookup whose result bindUserData() writes into the
 * avatar, gender badge and text lines. For teachers with a classId, a second request,
 * getClassInfo(), fills the last line. dismiss() removes the view from the decor view.
 */
package com.valtarex.views.view_dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.valtarex.ColorPalette
import com.valtarex.R
import com.valtarex.UserInfoUtil
import com.valtarex.api.RequestClient
import com.valtarex.api.UserApiClient
import com.valtarex.baseview.BaseNetModel
import com.valtarex.load_img.LoadImageUtils
import com.valtarex.model.UserInfoModel
import com.valtarex.utils.GsonParser
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtil
import com.zalrabex.bl.view.custom_view.NIvTvIvLayout
import kotlin.math.sin

class NMelnoDexUserDialog(context: Context) :
    RelativeLayout(context) {

    lateinit var headIv: BaseImageView
    lateinit var sexIv: BaseImageView
    lateinit var nameTv: BaseTextView
    lateinit var fstInfoTv: BaseTextView
    lateinit var secInfoTv: BaseTextView
    lateinit var chatBtn: NIvTvIvLayout
    lateinit var contentLL: BaseLinearLayout
    /**
     * Read once, in buildLayout(), to choose whether the chat button is visible; changing it
     * afterwards has no effect on an already built card.
     */
    var needBtn = false

    /**
     * Filled only by a successful loadUserInfo() response; bindUserData() does nothing while it is
     * null.
     */
    private var userData: UserInfoModel.DataBean? = null
    var isNoCanBack = false       //是否点击可以取消
        internal set
    private var chatListener: ChatClickListener? = null

    internal var params: HashMap<Int, Int> = HashMap<Int, Int>()
    /**
     * Set as this view's tag so isAttached can find it again inside rootFl.
     */
    private val viewTag: Int = this.hashCode()
    private val paramsUtil: ParamsUtil = ParamsUtil.getInstance()
    internal var rootFl: FrameLayout

    var peer = ""
    var classId = ""

    /**
     * The context must be an Activity, or the cast below throws. The view is added to the decor
     * view right away but left GONE, so it is already attached before buildLayout() or show()
     * runs.
     */
    init {
        setBackgroundColor(0xF0F8F8F8.toInt())
        val window = (context as Activity).window
        rootFl = window.decorView as FrameLayout

        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        tag = viewTag
        rootFl.addView(this)
        visibility = View.GONE
        // Tapping the dimmed area outside the card closes it unless isNoCanBack has been set.
        setOnClickListener {
            if (!isNoCanBack) {
                dismiss()
            }
        }
        peer = ""
        classId = ""
    }


    /**
     * Must run before buildLayout(), which reads needBtn and peer while building; bindUserData()
     * reads classId later, when the user response arrives.
     */
    fun bind(peer: String, needBtn: Boolean, classId: String): NMelnoDexUserDialog {
        this.peer = peer
        this.needBtn = needBtn
        this.classId = classId
        return this
    }

    /**
     * The chat click handler reads chatListener at click time, so this may be called before or
     * after buildLayout().
     */
    fun setChatClickListener(chatListener: ChatClickListener): NMelnoDexUserDialog {
        this.chatListener = chatListener
        return this
    }

    /**
     * Creates every child view and assigns all lateinit fields; bindUserData() and getClassInfo()
     * touch these fields and so need this call first.
     */
    fun buildLayout(): NMelnoDexUserDialog {
        val paramsUtil = ParamsUtil.getInstance()
        val params = HashMap<Int, Int>()
        //内容布局主要的
        contentLL = BaseLinearLayout(context)
        contentLL.setVertical()
        // The same map, still holding this rule, is also passed for
        // headIv and sexIv.
        params.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        paramsUtil.applyRelativeSizeRules(
            contentLL,
            paramsUtil.scaleHeight(590f).toInt(),
            paramsUtil.wrapContent,
            params
        )
        addView(contentLL)

        //显示内容的布局
        val contentShowLL = BaseLinearLayout(context)
        contentShowLL.setVertical()
        paramsUtil.applyLinearLayout(
            contentShowLL, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil
                .scaleHeightInt(10f), paramsUtil.scaleHeightInt(10f),
            paramsUtil.scaleHeightInt(10f), paramsUtil.noMargin
        )
        contentShowLL.setPadding(
            paramsUtil.scaleHeight(37f).toInt(), paramsUtil.scaleHeight(
                60f
            ).toInt(), paramsUtil.scaleHeight(37f).toInt(), paramsUtil
                .scaleHeight(60f).toInt()
        )
        val cornerRadius = paramsUtil.scaleHeight(12f)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Elevation is in pixels and only exists from Lollipop on; older versions draw the
            // card without a shadow.
            contentShowLL.elevation = 9f
        }
        val contentBg = GradientDrawable()
        contentBg.setColor(Color.WHITE)
        contentBg.cornerRadius = cornerRadius
        contentShowLL.background = contentBg
        contentLL.addView(contentShowLL)

        //头像和状态
        val headFl = BaseRelativeLayout(context)
        paramsUtil.applyLinearLayoutGravity(
            headFl, paramsUtil.scaleHeightInt(
                140f
            ), paramsUtil.scaleHeightInt(140f), paramsUtil.noMargin,
            paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin,
            Gravity.CENTER_HORIZONTAL
        )
        contentShowLL.addView(headFl)

        headIv = BaseImageView(context)
        paramsUtil.applyRelativeSizeRules(headIv, paramsUtil.matchParent, paramsUtil.matchParent, params)
        headIv.setImageResource(R.drawable.zhanwei_yuan_duo)
        headFl.addView(headIv)

        //性别图标放在头像圆周右下45°处
        val xiaopangshu = paramsUtil.scaleHeightInt(70f).toDouble()
        // The gender badge's centre is placed on the avatar circle at 45°, at r + r·sin(π/4) on
        // both axes, since sin and cos are equal there. With a radius of 70 px this gives x ≈
        // 119.5.
        val x: Double = xiaopangshu * sin(Math.PI / 4) + xiaopangshu
        val y: Double = xiaopangshu * sin(Math.PI / 4) + xiaopangshu
        val sexSize = paramsUtil.scaleHeightInt(34f)
        // Half the badge size is subtracted so the badge is centred on that point: with x ≈ 119.5
        // and sexSize 34, the integer half 17 gives jump = 102.
        val jump: Int =
            (x - sexSize / 2).toInt()
        val jumpy: Int =
            (y - sexSize / 2).toInt()
        sexIv = BaseImageView(context)
        paramsUtil.applyRelativeLayoutRules(
            sexIv, sexSize,
            sexSize, jump,
            jumpy, paramsUtil.noMargin, paramsUtil.noMargin, params
        )
        // Starts transparent and INVISIBLE, so it still takes up its space, until bindUserData()
        // learns the gender.
        sexIv.setImageResource(R.color.color_transparent)
        sexIv.scaleType = ImageView.ScaleType.FIT_CENTER
        paramsUtil.setBackgroundStyle(sexIv, ColorPalette.colorWhite, 0f, true)
        val sexpadding = paramsUtil.scaleHeightInt(5f)
        sexIv.setPadding(sexpadding, sexpadding, sexpadding, sexpadding)
        headFl.addView(sexIv)
        sexIv.visibility = View.INVISIBLE

        nameTv = BaseTextView(context)
        paramsUtil.applyLinearLayout(
            nameTv, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil
                .noMargin, paramsUtil.scaleHeightInt(20f),
            paramsUtil.noMargin, paramsUtil.noMargin
        )
        nameTv.setGravityCenter()
        paramsUtil.setTextStyle(nameTv, ColorPalette.colorBlueGray, paramsUtil.getDimen34())
        nameTv.setSingleLine()
        contentShowLL.addView(nameTv)

        fstInfoTv = BaseTextView(context)
        paramsUtil.applyLinearLayout(
            fstInfoTv, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil
                .noMargin, paramsUtil.scaleHeightInt(40f),
            paramsUtil.noMargin, paramsUtil.noMargin
        )
        fstInfoTv.setGravityCenter()
        paramsUtil.setTextStyle(fstInfoTv, ColorPalette.colorGrayBlue, paramsUtil.getDimen28())
        fstInfoTv.setSingleLine()
        contentShowLL.addView(fstInfoTv)

        secInfoTv = BaseTextView(context)
        paramsUtil.applyLinearLayout(
            secInfoTv, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil
                .noMargin, paramsUtil.scaleHeightInt(20f),
            paramsUtil.noMargin, paramsUtil.noMargin
        )
        secInfoTv.setGravityCenter()
        paramsUtil.setTextStyle(secInfoTv, ColorPalette.colorGrayBlue, paramsUtil.getDimen28())
        secInfoTv.setSingleLine()
        contentShowLL.addView(secInfoTv)

        //聊天按钮
        chatBtn = NIvTvIvLayout(context)
        val itemHeight = paramsUtil.scaleHeightInt(88f)
        paramsUtil.applyLinearLayout(
            chatBtn, paramsUtil.matchParent,
            itemHeight,
            paramsUtil.noMargin,
            paramsUtil.scaleHeightInt(40f),
            paramsUtil.noMargin,
            paramsUtil.noMargin
        )
        paramsUtil.setBackgroundStyle(
            chatBtn,
            ColorPalette.colorCyan, paramsUtil.getDimen8(), false
        )
        contentShowLL.addView(chatBtn)
        chatBtn.gravity = Gravity.CENTER_VERTICAL or Gravity.CENTER_HORIZONTAL
        //左边 聊天的icon
        chatBtn.addLeftImage(
            paramsUtil.scaleHeightInt(38f),
            paramsUtil.scaleHeightInt(38f), R.drawable.dd_base_siliao
        )
        chatBtn.addText(
            ColorPalette.colorWhite,
            paramsUtil.scaleHeightInt(20f), 0, paramsUtil.getDimen34(),
            resources.getString(R.string.chat_btn_txt)
        )
        // Decided once from needBtn as it is when buildLayout() runs.
        if (needBtn) {
            chatBtn.visibility = View.VISIBLE
        } else {
            chatBtn.visibility = View.GONE
        }

        //关闭按钮
        val closeBtn = BaseImageView(context)
        paramsUtil.applyLinearLayoutGravity(
            closeBtn,
            paramsUtil.scaleHeightInt(56f),
            paramsUtil.scaleHeightInt(56f),
            paramsUtil.noMargin,
            paramsUtil.scaleHeightInt(40f),
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            Gravity.CENTER_HORIZONTAL
        )
        closeBtn.setImageResource(R.drawable.dd_base_dd_msg_guanbi)
        closeBtn.scaleType = ImageView.ScaleType.FIT_CENTER
        contentLL.addView(closeBtn)
        closeBtn.setNoDoubleClick(View.OnClickListener { dismiss() })
        //聊天点击
        chatBtn.setOnClickListener{
            if (!CommonUtils.isClickTooFrequent(500)) {
                chatListener?.onChatClick(chatBtn, 1, peer)
            }
        }
        // With an empty peer no request is sent and the card keeps its placeholder avatar and
        // empty text.
        if (peer.isNotEmpty()) {
            loadUserInfo()
        }
        return this
    }

    /**
     * Asks for the user by peer. Gson delivers the data field as a LinkedTreeMap, so it is turned
     * back into JSON and parsed into a DataBean before binding. A non-zero code shows the server
     * message as a toast. A transport failure is only logged.
     */
    private fun loadUserInfo() {
        val rootMap: MutableMap<String, Any> = HashMap<String, Any>()
        rootMap.put("userId", peer)
        UserApiClient.getInstance().getQueryUserId(rootMap, RequestClient.SuccessCallback {
            val netModel = it as BaseNetModel<*>
            if (netModel.code == 0) {
                val map: Map<String, Any> = netModel.data as LinkedTreeMap<String, Any>
                userData = GsonParser(UserInfoModel.DataBean::class.java).fromJson(Gson().toJson(map)) as UserInfoModel.DataBean?
                bindUserData()
            } else {
                // Prefixing "" turns a null message into the text "null" rather than throwing.
                ToastUtil.showToast("" + netModel.message)
            }
        }, RequestClient.FailCallback { code, _ ->
            Logger.logError("用户获取 获取一个个人信息 失败 $peer" + "内容" + code)
        })
    }

    /**
     * Gender type 1 shows the gender_nan icon and 2 the gender_nv icon; any other value hides the
     * badge again. A "teacher" identity shows the phone first, then the class's or the user's own
     * organisation and school. Others show age, then phone. Null fields inside the templates print
     * as "null".
     */
    fun bindUserData() {
        if (userData != null) {
            nameTv.text = userData?.name
            if (UserInfoUtil.getInstance().getGenderType(userData!!.sex) == 1) {
                sexIv.setImageResource(R.drawable.gender_nan)
                sexIv.visibility = View.VISIBLE
            } else if (UserInfoUtil.getInstance().getGenderType(userData!!.sex) == 2) {
                sexIv.setImageResource(R.drawable.gender_nv)
                sexIv.visibility = View.VISIBLE
            } else {
                sexIv.setImageResource(R.color.color_transparent)
                sexIv.visibility = View.INVISIBLE
            }
            LoadImageUtils.getInstance()
                .loadPlaceholderImage(context, headIv, userData?.headerImage)
            if (CommonUtils.isEqualOrBothEmpty(userData?.identity, "teacher")) {
                fstInfoTv.text = "电话：" + userData?.phone
                // A non-empty classId means the organisation and school line comes from the class
                // record, filled in asynchronously by getClassInfo(); until then secInfoTv stays
                // empty.
                if (classId.isNotEmpty()) {
                    getClassInfo()
                } else {
                    secInfoTv.text = "${userData?.mechanismNickName}-${userData?.schoolName}"
                }
            } else {
                fstInfoTv.text = "${userData?.age} 岁"
                secInfoTv.text = "电话：" + userData?.phone
            }
        }

    }

    /**
     * Needs classId and a built layout. Only a response with code 0 and map-shaped data changes
     * secInfoTv; other codes are ignored without a message.
     */
    fun getClassInfo() {
        val rootMap: MutableMap<String, Any> = HashMap<String, Any>()
        rootMap["class_id"] = classId
        rootMap.put("IsHideTable", 1)
        UserApiClient.getInstance().getClassDetail(
            rootMap,
            RequestClient.SuccessCallback {
                val netModel = it as BaseNetModel<*>
                try {
                    if (netModel.code == 0) {
                        val dataMap = netModel.data as? LinkedTreeMap<String, Any>
                        if (null != dataMap) {
                            // A missing key becomes an empty string, so with both keys missing the
                            // line reads "-". A value that is present but not a string throws,
                            // which the catch below swallows, leaving the line unchanged.
                            val groupname: String =
                                dataMap!!["MechanismNickName"] as String? ?: ""
                            val schoolName: String = dataMap!!["SchoolName"] as String? ?: ""
                            secInfoTv.text = "$groupname-$schoolName"
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, RequestClient.FailCallback { code, _ ->
                Logger.logError("用户获取 获取一个个人信息 失败 $peer" + "内容" + code)
            })
    }

    /**
     * Looks up the tag given in init; it turns false once dismiss() has removed the view.
     */
    val isAttached: Boolean get() = rootFl.findViewWithTag<View?>(viewTag) != null

    /**
     * Only makes the view visible; it does not re-add it, so after dismiss() the view is no longer
     * in the window and nothing shows.
     */
    fun show() {
        visibility = View.VISIBLE

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the decor view is laid out full screen with stable insets, so the
            // dim background can also sit under the status bar.
            rootFl.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            // The card grows from scale 0 to 1 in both axes together over 500 ms. Without
            // buildLayout() there is no card to animate, and below Lollipop the card appears
            // without animation.
            if (this::contentLL.isInitialized) {
                val animatorSet = AnimatorSet()
                val scaleXAnim = ObjectAnimator.ofFloat(contentLL, "ScaleX", 0f, 1f)
                val scaleYAnim = ObjectAnimator.ofFloat(contentLL, "ScaleY", 0f, 1f)
                animatorSet.play(scaleXAnim).with(scaleYAnim)
                animatorSet.duration = 500
                animatorSet.start()
            }
        }
    }

    /**
     * Detaches the view from the decor view entirely rather than hiding it, so isAttached becomes
     * false and a new instance is needed to show the card again.
     */
    fun dismiss() {
        rootFl.removeView(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        }
    }

    /**
     * Implemented by the caller to open a chat; the Int argument is always 1 from this view's
     * single call site.
     */
    interface ChatClickListener {
        fun onChatClick(view: View?, i: Int, peer: String)
    }

}
