/*
 * Shows one user's profile card (avatar, name with gender icon, phone line and a school or
 * birthday line) under a title bar, choosing a student or teacher flow from the intent's grade.
 * initLoadingData reads the extras and sets isStudent, createRootView makes the root, initViews
 * builds the title, scroll view and card through buildTeacherInfo and buildHeader, and initData
 * starts the network load. When isStudent is false, a chain runs queryUser, refreshStudentView,
 * resolveSchoolId, getMyRole, getSchoolDetail and getMechanismDetail, and each request starts only
 * after the one before succeeds. When it is true, queryUserId is followed by refreshTeacherView.
 * The callbacks write to the lateinit views, so initViews must have run before any response
 * arrives.
 */
package com.melnodex.modulestu

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.widget.NestedScrollView

import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.image.ImageLoader2
import com.valtarex.net.ApiClient
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.CommonTitleLayout
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.models.TeachUserInfoModel
import com.melnodex.modulestu.utils.GsonParser
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.ToastUtils
import com.quanebex.baselibray.views.ConnerShaderView
import com.zalrabex.bl.view.custom_view.NIvTvIvLayout

@Route(path = "/stu/SUserNoClassDataAct")
class SUserNoClassDataActivity : BaseActivity() {

    lateinit var rootFl: RelativeLayout
    /**
     * Vertical column inside the NestedScrollView; buildTeacherInfo adds the whole card to it.
     */
    lateinit var contentLL: BaseLinearLayout
    lateinit var userRl: BaseRelativeLayout
    lateinit var tchInfoRl: BaseRelativeLayout
    /**
     * White rounded card that holds the header row, the phone and school lines and the hidden
     * setIdTv.
     */
    lateinit var tchInfoLL: BaseLinearLayout


    /**
     * Filled from the "grade" extra; it is used only to decide isStudent through UserSession.
     */
    private var grade = ""
    /**
     * Picks the title text in initViews and which loader initData starts; it is only ever set to
     * true, in initLoadingData.
     */
    private var isStudent: Boolean = false   //是否为学生
    /**
     * Stays null until a loader gets code 0; the refresh methods skip their work and
     * resolveSchoolId stops with a toast while it is null.
     */
    var userInfo: TeachUserInfoModel? = null
    /**
     * Set from the string "RoleName" field of the getMyRole response.
     */
    var roleName: String? = null
    /**
     * No extra fills it here; resolveSchoolId falls back to userInfo.SchoolId, and loadRoleInfo
     * and loadSchoolDetail return at once while it is empty.
     */
    private var schoolId: String? = null
    /**
     * Takes the string "RoleId" field of the getMyRole response; loadMechanism gets its id from
     * the school detail instead.
     */
    var mechanismId: String? = null
    /**
     * From the "userID" extra; it is sent with every request.
     */
    private var userId: String = ""
    /**
     * From the "roleName" extra; buildHeader shows it under the name when it is not empty.
     */
    private var roleNameExtra: String = ""


    /**
     * Name text with a gender icon on its right; both are set by the refresh methods.
     */
    lateinit var nameITI: NIvTvIvLayout
    lateinit var headIv: BaseImageView
    lateinit var chatIv: BaseImageView
    lateinit var msgTv: BaseTextView
    lateinit var phoneTv: BaseTextView
    lateinit var schoolTv: BaseTextView
    /**
     * Bordered centred label that is built but set to GONE, so it takes no space in the card.
     */
    lateinit var setIdTv: BaseTextView

    /**
     * Reads data.mechanism_info.nickname from the nested LinkedTreeMap, and any missing or
     * non-string level leaves the name empty. schoolTv is written even after a non-zero code:
     * nickname "A" with school "B" gives "A-B", a missing nickname gives "-B", and a null
     * schoolName gives "A-null" because Kotlin templates print null as "null".
     */
    private fun loadMechanism(mechanism_id: String, schoolName: String?) {
        val map = mapOf("mechanism_id" to mechanism_id, "user_id" to userId)
        EducationApi.getMechanismDetail(map, {
            var mechanismName = ""
            if (it.code == 0) {
                if (it.data != null && it.data is LinkedTreeMap<*, *>) {
                    val map = it.data as LinkedTreeMap<String, Any>
                    val mechanism_info = map["mechanism_info"]
                    if (mechanism_info != null && mechanism_info is LinkedTreeMap<*, *>) {
                        val infoMap = mechanism_info as LinkedTreeMap<String, Any>
                        val nickname = infoMap["nickname"]
                        if (nickname != null && nickname is String) {
                            mechanismName = nickname
                        }
                    }

                }
            } else {
                // There is no return here, so the line below still runs with an empty mechanism
                // name.
                ToastUtils.show(it.message)
            }
            schoolTv.text = "${mechanismName}-${schoolName}"
        }) { i, msg ->
            ToastUtils.show(msg)
            // A failed request clears the school line instead of leaving partial text.
            schoolTv.text = ""
        }
    }

    /**
     * Runs only after loadRoleInfo succeeds. When school_info or its mechanism_id is missing, no
     * further request is made and schoolTv keeps the empty text it was built with.
     */
    private fun loadSchoolDetail() {
        if (schoolId.isNullOrEmpty()) return
        val map = LinkedHashMap<String, String>()
        map["school_id"] = schoolId!!
        EducationApi.getSchoolDetail(map, {
            if (it.code == 0) {
                if (it.data != null) {
                    val data = it!!.data!!
                    val my_school = data.school_info
                    if (my_school != null) {
                        if (!my_school.mechanism_id.isNullOrEmpty()) {
                            loadMechanism(my_school.mechanism_id!!, my_school.name)
                        }
                    }
                }
            } else {
                ToastUtils.show(it.message)
            }
        }) { i, msg ->
            ToastUtils.show(msg)
        }
    }

    /**
     * Needs a non-empty schoolId, which resolveSchoolId supplies. RoleId and RoleName are kept
     * only when they are strings, and the chain goes on to the school detail whether or not they
     * were present.
     */
    private fun loadRoleInfo() {
        if (schoolId.isNullOrEmpty()) return
        val map = HashMap<String, String>()
        map["userId"] = "${userId}"
        map["schoolId"] = schoolId!!
        EducationApi.getMyRole(map, {
            if (it.code == 0) {
                val res = it.data as LinkedTreeMap<String, Any>
                val data = it.data as LinkedTreeMap<String, Any>
                val roleId = data["RoleId"]
                if (roleId != null && roleId is String) {
                    mechanismId = roleId
                }
                val roleName = data["RoleName"]  //身份名称
                if (roleName != null && roleName is String) {
                    this.roleName = roleName
                }
                // The school request starts only on code 0; a non-zero code or a request failure
                // ends the chain with a toast.
                loadSchoolDetail()
            } else {
                ToastUtils.show("${it.message}")
            }
        }) { i, msg ->
            Logger.d("getClassList:" + i + "  " + msg)
            ToastUtils.show(msg.toString())
        }
    }

    /**
     * Looks the user up by id ("paramsType" = "id") behind a progress dialog. Once any response
     * arrives, the progress is cancelled and both the view refresh and the school chain run, even
     * on a non-zero code. A transport failure only cancels, logs and toasts, so the chain never
     * starts.
     */
    fun loadTeacherInfo() {
        val params = HashMap<String, Any>()
        params["paramsType"] = "id"
        params["str"] = "${userId}"

        showProgress(false)
        ApiClient.queryUser(
            params, {
                if (it.code == 0) {
                    val data = it.data as LinkedTreeMap<String, Any>
                    val res = it.data as LinkedTreeMap<String, Any>

                    // Turns the untyped map into a TeachUserInfoModel by writing it back to JSON
                    // with Gson and parsing that with GsonParser.
                    userInfo =
                        GsonParser(TeachUserInfoModel::class.java).parse(Gson().toJson(res)) as TeachUserInfoModel
                } else {
                    ToastUtils.show("${it.message}")
                }
                cancelProgress()
                // This non-student path uses refreshStudentView, which labels the phone as an
                // account and leaves schoolTv to the school chain.
                refreshStudentView()
                resolveSchoolId()
            }, { i, msg ->
            cancelProgress()
            Logger.d("getClassList:" + i + "  " + msg)
            ToastUtils.show(msg.toString())
        }
        )
    }

    /**
     * Needs userInfo from loadTeacherInfo. If both schoolId and the user's SchoolId are empty,
     * loadRoleInfo returns at once and the school line stays blank.
     */
    fun resolveSchoolId() {
        if (userInfo == null) {
            ToastUtils.show("获取信息失败")
            return
        }
        if (schoolId.isNullOrEmpty()) {
            Logger.d("当前缺少精确的校区ID 已用主校区来查询")
            //缺少校区信息时 该用用户的主校区来查
            schoolId = ParamsUtil.instance.nullToEmpty(userInfo!!.SchoolId)
        }
        loadRoleInfo()
    }

    /**
     * Looks the user up by userId behind a progress dialog. It refreshes the views after any
     * response but starts no school chain, so schoolTv is filled only with the birthday.
     */
    fun loadStudentInfo() {
        val params = HashMap<String, Any>()
        params["userId"] = "${userId}"

        showProgress(false)
        ApiClient.queryUserId(
            params, {
                if (it.code == 0) {
                    val data = it.data as LinkedTreeMap<String, Any>
                    val res = it.data as LinkedTreeMap<String, Any>
                    userInfo =
                        GsonParser(TeachUserInfoModel::class.java).parse(Gson().toJson(res)) as TeachUserInfoModel
                } else {
                    ToastUtils.show("${it.message}")
                }
                cancelProgress()
                // The student path calls refreshTeacherView, which shows the phone and writes the
                // birthday into schoolTv.
                refreshTeacherView()
            }, { i, msg ->
            cancelProgress()
            Logger.d("getClassList:" + i + "  " + msg)
            ToastUtils.show(msg.toString())
        }
        )
    }

    /**
     * Sex is a string parsed with toIntOrNull: "1" shows gender_nan, "2" shows gender_nv, and
     * anything else, such as "" or "x", gives null and a transparent icon. The avatar goes through
     * loadOrPlaceholder.
     */
    fun refreshStudentView() {
        if(userInfo!=null) {
            nameITI.textView.text = userInfo!!.Name
            //性别
            if (userInfo!!.Sex.toIntOrNull() == 1) {
                nameITI.rightImage.setImageResource(R.drawable.gender_nan)
            } else if (userInfo!!.Sex.toIntOrNull() == 2) {
                nameITI.rightImage.setImageResource(R.drawable.gender_nv)
            } else {
                nameITI.rightImage.setImageResource(R.color.color_transparent)
            }

            ImageLoader2.instanceLazy.loadOrPlaceholder(
                activityContext,
                headIv,
                userInfo!!.HeaderImage
            )

            // This method leaves schoolTv alone, so the mechanism-school text from the chain is
            // not overwritten.
            phoneTv.text = "账号："+userInfo!!.Phone
        }
    }

    /**
     * Same name, gender and avatar logic as refreshStudentView; it differs only in the phone label
     * and in reusing schoolTv for the birthday.
     */
    fun refreshTeacherView() {
        if(userInfo!=null) {
            nameITI.textView.text = userInfo!!.Name
            //性别
            if (userInfo!!.Sex.toIntOrNull() == 1) {
                nameITI.rightImage.setImageResource(R.drawable.gender_nan)
            } else if (userInfo!!.Sex.toIntOrNull() == 2) {
                nameITI.rightImage.setImageResource(R.drawable.gender_nv)
            } else {
                nameITI.rightImage.setImageResource(R.color.color_transparent)
            }

            ImageLoader2.instanceLazy.loadOrPlaceholder(
                activityContext,
                headIv,
                userInfo!!.HeaderImage
            )

            phoneTv.text = "电话："+userInfo!!.Phone
            schoolTv.text = "生日："+userInfo!!.Birthday
        }
    }

    override fun createRootView(): View {
        // rootFl must exist before initViews, which adds the title and the scroll view to it.
        rootFl = RelativeLayout(activityContext)
        // The root fills the whole window, and the title and scroll view are laid out inside it.
        val lp = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        rootFl.setBackgroundColor(resources.getColor(R.color.color_868fbf))
        rootFl.layoutParams = lp
        return rootFl
    }

    /**
     * 0 is not a valid layout resource id. The views are made in createRootView and initViews.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * isStudent must already be set by initLoadingData, because the loader is chosen here.
     */
    override fun initData() {
        //是学生布置学生的界面 其他的都布置教师的界面
        if (isStudent) {
            loadStudentInfo()
        }
        else{
            loadTeacherInfo()
        }
    }

    /**
     * Builds the title bar at a scaled height of 88, then a scroll view pinned below it, then the
     * content column, then hands the shared params map on to buildTeacherInfo.
     */
    override fun initViews() {
        val pu = ParamsUtil.instance
        val params = HashMap<Int, Int>()
        val typeT = pu.getTypeRelative()
        val cH = CommonTitleLayout(activityContext)
        // The id comes from hashCode so that the scroll view's BELOW rule has an anchor.
        cH.id = cH.hashCode()
        pu.applyDefaultLayoutParams(
            typeT, cH, pu.getMatchParent(), pu.scaleHeight(88f).toInt(),
            pu.getUndefinedValue(), Dimens.topInset
        )
        rootFl.addView(cH)
        if (isStudent) {
            cH.titleTv.text = resources.getString(R.string.s_stu_data_str)
        } else {
            cH.titleTv.text = resources.getString(R.string.s_tch_info_title)
        }
        cH.titleTv.setTextColor(resources.getColor(R.color.color_white))
        cH.backIv.setImageResource(R.drawable.fanhui_bai)

        // The scroll view takes all the space below the title, so a tall card scrolls while the
        // title stays fixed.
        val nsv = NestedScrollView(activityContext)
        // params is shared with buildTeacherInfo and buildHeader; ParamsUtil's rule setters empty
        // it after each use, so a view gets only the rules put in just before it.
        params[RelativeLayout.BELOW] = cH.id
        pu.setScaledRelativeRules(
            nsv, pu.getMatchParent(), pu.getMatchParent(),
            pu.getUndefinedValue(), pu.getUndefinedValue(),
            pu.getUndefinedValue(), pu.getUndefinedValue(), params
        )
        nsv.setBackgroundColor(ThemeColors.colorWhite)
        rootFl.addView(nsv)

        contentLL = BaseLinearLayout(activityContext)
        contentLL.orientation = LinearLayout.VERTICAL
        contentLL.gravity = Gravity.CENTER_HORIZONTAL
        pu.setFrameLayoutParams(
            contentLL,
            pu.getMatchParent(),
            pu.getWrapConent(),
            pu.getUndefinedValue(),
            pu.getUndefinedValue(),
            pu.getUndefinedValue(),
            pu.getUndefinedValue()
        )
        contentLL.isFocusable = true
        contentLL.isFocusableInTouchMode = true
        nsv.addView(contentLL)
        // The same params map is passed on, so the later rule-setting calls share it.
        buildTeacherInfo(pu, params)
    }

    /**
     * Missing extras go through nullToEmpty. roleNameExtra must be set before buildHeader reads
     * it, or the role line stays empty.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        val pu = ParamsUtil.instance
        grade = pu.nullToEmpty(intent.getStringExtra("grade"))
        userId = pu.nullToEmpty(intent.getStringExtra("userID"))
        roleNameExtra = pu.nullToEmpty(intent.getStringExtra("roleName"))
        // Any grade that UserSession does not treat as a student gets the teacher layout and the
        // teacher loading chain.
        if (UserSession.instance.isStudent(grade)) {
            isStudent = true
        }

    }

    /**
     * A band in the root colour sits at the top of lay, with tchInfoRl on top of it. The card gets
     * 5px margins inside tchInfoRl, whose side margins are the scaled 30 minus 5px, so the card's
     * outer edge ends up exactly the scaled 30 from each side: (30 - 5) + 5. A shadow view aligned
     * to the card is added last.
     */
    fun buildTeacherInfo(pu: ParamsUtil, params: HashMap<Int, Int>) {
        val lay = BaseRelativeLayout(activityContext)
        pu.setLinearLayoutParams(
            lay,
            pu.getMatchParent(),
            pu.getWrapConent(),
            pu.getUndefinedValue(),
            pu.getUndefinedValue(),
            pu.getUndefinedValue(),
            pu.getUndefinedValue()
        )
        contentLL.addView(lay)
        var bottomView: View = View(activityContext)
        // Coloured band behind the top of the card, so the card appears to rise out of the root
        // background.
        pu.applyMixedScaledLayout(
            pu.getTypeRelative(), bottomView, pu.getMatchParent(), 200,
            pu.getUndefinedValue(), pu.getUndefinedValue()
        )
        bottomView.setBackgroundColor(resources.getColor(R.color.color_868fbf))
        lay.addView(bottomView)

        tchInfoRl = BaseRelativeLayout(activityContext)
        pu.setRelativeLayoutParams(
            tchInfoRl, pu.getMatchParent(), pu.getWrapConent(),
            pu.getScaledMarginLeft30() - pu.getPX5(), pu.getHeightPx(10f),
            pu.getScaledMarginLeft30() - pu.getPX5(), pu.getUndefinedValue()
        )
        lay.addView(tchInfoRl)

        //白色部分
        tchInfoLL = BaseLinearLayout(activityContext)
        tchInfoLL.setVertical()
        pu.setRelativeRules(
            tchInfoLL,
            pu.getMatchParent(),
            pu.getWrapConent(),
            pu.getPX5(),
            pu.getPX5(),
            pu.getPX5(),
            pu.getPX5(),
            params
        )
        tchInfoLL.setPadding(
            pu.getScaledMarginLeft30(),
            pu.getScaledMarginLeft30(),
            pu.getScaledMarginLeft30(),
            pu.getScaledMarginLeft30()
        )
        pu.setRoundBackground(tchInfoLL, ThemeColors.colorWhite, pu.getScaledWidth8().toFloat(), false)
        tchInfoRl.addView(tchInfoLL)

        // The header row is added first, so it sits above the phone and school lines in the card.
        buildHeader(activityContext, tchInfoLL, pu, params)

        phoneTv = BaseTextView(activityContext)
        pu.setLinearLayoutParams(
            phoneTv, pu.getMatchParent(), pu.getWrapConent(),
            pu.getUndefinedValue(), pu.getHeightPx(40f),
            pu.getUndefinedValue(), pu.getUndefinedValue()
        )
        // Single grey line; it is empty until a refresh method or the school chain fills it.
        pu.setScaledTextStyle(phoneTv, resources.getColor(com.valtarex.R.color.color_9b9ba5), 28f. toFloat())
        phoneTv.text = ""
        phoneTv.setSingleLine()
        tchInfoLL.addView(phoneTv)

        schoolTv = BaseTextView(activityContext)
        pu.setLinearLayoutParams(
            schoolTv, pu.getMatchParent(), pu.getWrapConent(),
            pu.getUndefinedValue(), pu.getHeightPx(20f),
            pu.getUndefinedValue(), pu.getUndefinedValue()
        )
        pu.setScaledTextStyle(schoolTv, resources.getColor(com.valtarex.R.color.color_9b9ba5), 28f. toFloat())
        schoolTv.text = ""
        schoolTv.setSingleLine()
        tchInfoLL.addView(schoolTv)

        setIdTv = BaseTextView(activityContext)
        pu.setLinearLayoutParams(
            setIdTv, pu.getMatchParent(), pu.getHeightPx(88f),
            pu.getUndefinedValue(), pu.getHeightPx(40f),
            pu.getUndefinedValue(), pu.getUndefinedValue()
        )
        pu.setScaledTextStyle(
            setIdTv,
            resources.getColor(com.valtarex.R.color.color_868fbf),
            34f.toFloat()
        )
        setIdTv.text = resources.getString(R.string.s_tch_info_ordi)
        setIdTv.setCenter()
        setIdTv.setSingleLine()
        pu.setStrokeBackground(
            setIdTv,
            Color.TRANSPARENT,
            ThemeColors.colorSlateLight,
            pu.getScaledWidth8().toFloat(),
            pu.getPX1().toFloat(),
            false
        )
        tchInfoLL.addView(setIdTv)
        // GONE is set after the view is added, so it never takes space in the column.
        setIdTv.visibility = View.GONE
        //阴影
        val conn = ConnerShaderView(
            activityContext,
            pu.scaleHeight(8f),
            pu.scaleHeight(5f),
            Color.parseColor("#39000000"),
            0,
            0, 0f, 0f
        )

        // The shadow is aligned to the card's top and bottom edges, and the negative values below
        // push it past them by PX5.
        params[RelativeLayout.ALIGN_TOP] = tchInfoLL.id
        params[RelativeLayout.ALIGN_BOTTOM] = tchInfoLL.id
        pu.setRelativeRules(
            conn, pu.getMatchParent(), pu.getMatchParent(),
            pu.getUndefinedValue(), -pu.getPX5(),
            pu.getUndefinedValue(), -pu.getPX5(), params
        )
        tchInfoRl.addView(conn)
    }


    /**
     * Lays out a row of scaled height 140. A square avatar sits on the left, and a 1px view with
     * no background sits at the vertical centre as an anchor. A chat icon sits at the right above
     * it, the name and gender icon sit above it, and msgTv sits below it, both between the avatar
     * and the chat icon.
     */
    fun buildHeader(context: Context, pLyaout: BaseLinearLayout, pu: ParamsUtil, params: HashMap<Int, Int>) {
        userRl = BaseRelativeLayout(context)
        pu.setLinearLayoutParams(
            userRl, pu.getMatchParent(), pu.getHeightPx(140f),
            pu.getUndefinedValue(), pu.getUndefinedValue(),
            pu.getUndefinedValue(), pu.getUndefinedValue()
        )

        pLyaout.addView(userRl)

        headIv = BaseImageView(context)
        // Ids come from hashCode so that the RIGHT_OF, LEFT_OF, ABOVE and BELOW rules below can
        // point at these views.
        headIv.id = headIv.hashCode()
        pu.setRelativeRulesOnly(
            headIv,
            pu.scaleHeight(140f).toInt(),
            pu.scaleHeight(140f).toInt(),
            params
        )
        headIv.scaleType = ImageView.ScaleType.FIT_CENTER
        headIv.setImageResource(com.valtarex.R.drawable.zhanwei_yuan_duo)
        userRl.addView(headIv)
        //分割线
        var lineIv = View(context)
        lineIv.id = lineIv.hashCode()
        // Centring the divider splits the row in half, so the name sits in the upper half and the
        // message in the lower half.
        params.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        pu.setRelativeRulesOnly(lineIv, pu.getMatchParent(), 1, params)
        userRl.addView(lineIv)

        chatIv = BaseImageView(context)
        params.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        params.put(RelativeLayout.ABOVE, lineIv.id)
        pu.setRelativeRules(
            chatIv,
            pu.getHeightPx(58f),
            pu.getHeightPx(50f),
            pu.getUndefinedValue(),
            pu.getUndefinedValue(),
            pu.getUndefinedValue(),
            pu.getHeightPx(10f),
            params
        )
        chatIv.scaleType = ImageView.ScaleType.FIT_CENTER
        chatIv.setImageResource(R.drawable.dd_stu_siliao)
        userRl.addView(chatIv)
        // INVISIBLE keeps its measured space, so the views laid out LEFT_OF it still leave room at
        // the right edge.
        chatIv.visibility = View.INVISIBLE
        nameITI = NIvTvIvLayout(context)
        params[RelativeLayout.RIGHT_OF] = headIv.id
        params[RelativeLayout.LEFT_OF] = chatIv.id
        params[RelativeLayout.ABOVE] = lineIv.id
        pu.setRelativeRules(
            nameITI,
            pu.getMatchParent(),
            pu.getWrapConent(),
            pu.getWidthPx(20f),
            pu.getUndefinedValue(),
            pu.getUndefinedValue(),
            pu.getHeightPx(10f),
            params
        )
        userRl.addView(nameITI)

        // The text starts empty; refreshStudentView or refreshTeacherView sets the user's name.
        nameITI.addText(ThemeColors.colorBlue, 0, pu.getHeightPx(20f), pu.getScaledHeight34(), "")
        // This default icon is replaced by the gender image or the transparent colour once a user
        // loads.
        nameITI.addRightImage(pu.getHeightPx(34f), pu.getHeightPx(34f), R.drawable.dd_base_dd_msg_nv_quan)


        msgTv = BaseTextView(context)
        params[RelativeLayout.RIGHT_OF] = headIv.id
        params[RelativeLayout.BELOW] = lineIv.id
        params[RelativeLayout.LEFT_OF] = chatIv.id
        pu.setRelativeRules(
            msgTv,
            pu.getMatchParent(),
            pu.getWrapConent(),
            pu.getWidthPx(20f),
            pu.getHeightPx(10f),
            pu.getUndefinedValue(),
            pu.getUndefinedValue(),
            params
        )
        pu.setScaledTextStyle(msgTv, resources.getColor(com.valtarex.R.color.color_9b9ba5), 28f)
        msgTv.text = ""
        msgTv.setSingleLine()
        msgTv.setCenterVertical()
        userRl.addView(msgTv)
        // Only the role from the intent is shown here; the RoleName that loadRoleInfo fetches is
        // not written to this view.
        if (roleNameExtra.isNotEmpty()) {
            msgTv.text = "身份: ${roleNameExtra}"
        }

    }

}
