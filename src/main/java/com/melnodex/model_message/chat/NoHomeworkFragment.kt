/*
 * Shows, in a five-column grid, the students of one class who have not handed in a homework, and
 * sends each of them a reminder chat message. The fragment builds its whole view tree in code.
 * initParams reads the homework from the arguments, initViews builds the list, button, tip and
 * empty view, and setUsersAndClass later fills the grid and switches between the list and empty
 * states. Pressing the button calls sendRemindMessages, which sends on a background thread and
 * returns to the UI thread to dismiss the progress dialog and show a success toast.
 */
package com.melnodex.model_message.chat

import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import com.valtarex.ColorPalette
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseScanFragment
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.ErrorLayout
import com.valtarex.views.KGridLayoutManager
import com.melnodex.model_message.R
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.adapters.MsgUserNoHWFragAdp
import com.melnodex.model_message.group_event.MsgGroupManager
import com.melnodex.model_message.constants.MsgTypes
import com.melnodex.model_message.models.ClassHWStatusListModel
import com.zalrabex.billing.utils.ScreenUtils
import com.melnodex.model_message.models.MsgChatHWModel
import com.melnodex.model_message.models.MsgHWListModel
import com.google.gson.Gson
import com.tencent.imsdk.TIMConversationType
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.ToastUtil

class NoHomeworkFragment : BaseScanFragment() {

    lateinit var rootLayout: RelativeLayout
    lateinit var adapter: MsgUserNoHWFragAdp
    lateinit var recyclerView: RecyclerView
    lateinit var layoutManager: KGridLayoutManager
    lateinit var errorLayout: ErrorLayout
    lateinit var actionTextView: BaseTextView
    lateinit var tipTextView: BaseTextView

    var loading = false

    /**
     * Starts as an empty DataBean, so the send path can read its fields even when no homework was
     * passed in the arguments.
     */
    var homeworkInfo: MsgHWListModel.DataBean = MsgHWListModel.DataBean()
    var className: String = ""
    var classMax: Int = 0

    /**
     * One map shared by every layout call in this fragment and never cleared. Each later call
     * receives every rule put before it, and a new put for the same rule replaces the earlier
     * value.
     */
    private val constraintIds = HashMap<Int, Int>()

    /**
     * Returning 0 means no XML layout is used; the root view comes from createPlaceholderView
     * instead.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun createPlaceholderView(): View? {
        // The root is kept in a field because initViews adds every child to it, and the send
        // thread posts to it to get back onto the UI thread.
        rootLayout = RelativeLayout(hostActivity)
        val rootParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootLayout.layoutParams = rootParams
        rootLayout.setBackgroundColor(resources.getColor(R.color.color_f8))
        return rootLayout
    }

    override fun loadData() {
    }

    override fun initParams() {
        val bundle = arguments
        // If the extra is missing or is not a MsgHWListModel.DataBean, the default homeworkInfo is
        // left unchanged.
        val designerModel = bundle?.getSerializable("postCreatClass")
        if (designerModel != null && designerModel is MsgHWListModel.DataBean) {
            this.homeworkInfo = designerModel
        }
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        val params = ParamsUtil.getInstance()
        // Splits the width left over after five 100-unit cells into twelfths, used as the grid's
        // left and right margin. For example, a 1080 px screen with 150 px cells leaves 1080 - 750
        // = 330, and 330 / 12 = 27 px.
        val spacing = (ScreenUtils.getScreenWidth(hostActivity) - params.scaleWidthInt(100f) * 5) / 12

        val listLayout = BaseLinearLayout(hostActivity)
        params.applyRelativeLayoutRules(
            listLayout, params.matchParent, params.wrapContent,
            params.noMargin, params.noMargin, params.noMargin, params.noMargin, constraintIds
        )
        listLayout.setVertical()
        listLayout.setBackgroundColor(ColorPalette.colorWhite)
        rootLayout.addView(listLayout)

        recyclerView = RecyclerView(hostActivity)
        // Gives the list a non-zero view id taken from its hash code.
        recyclerView.id = recyclerView.hashCode()
        params.applyLinearLayout(
            recyclerView, params.matchParent, params.wrapContent, spacing,
            params.noMargin, spacing, params.noMargin
        )
        layoutManager = KGridLayoutManager(context, 5)
        recyclerView.layoutManager = layoutManager
        adapter = MsgUserNoHWFragAdp(hostActivity)
        recyclerView.adapter = adapter
        listLayout.addView(recyclerView)

        actionTextView = BaseTextView(hostActivity)
        constraintIds.put(RelativeLayout.BELOW, listLayout.id)
        params.applyRelativeLayoutRules(
            actionTextView, params.matchParent, params.scaleHeightInt(88f),
            params.dimen30, params.scaleHeightInt(60f), params.dimen30, params.noMargin, constraintIds
        )
        params.setTextStyle(actionTextView, ColorPalette.colorWhite, params.getDimen34())
        actionTextView.gravity = Gravity.CENTER
        actionTextView.text = resources.getString(R.string.msg_hw_no_btn)
        params.setBackgroundCornerStyle(
            actionTextView, resources.getColor(R.color.color_868fbf), 0, params.getDimen8(),
            params.getDimen8(), params.getDimen8(), params.getDimen8(), 0f, false
        )
        rootLayout.addView(actionTextView)

        tipTextView = BaseTextView(hostActivity)
        constraintIds.put(RelativeLayout.BELOW, actionTextView.id)
        params.applyRelativeLayoutRules(
            tipTextView, params.matchParent, params.scaleHeightInt(88f),
            params.dimen30, params.scaleHeightInt(60f), params.dimen30, params.noMargin, constraintIds
        )
        params.setTextStyle(tipTextView, ColorPalette.colorPale, params.dimen28)
        tipTextView.gravity = Gravity.CENTER
        tipTextView.text = resources.getString(R.string.msg_hw_no_btn_tip)
        rootLayout.addView(tipTextView)

        errorLayout = ErrorLayout(hostActivity, 400, 400)
        // Added after the tip was put in the map, so the empty view is also laid out below the
        // tip.
        params.applyRelativeLayoutRules(
            errorLayout, params.matchParent, params.scaleHeight(580f).toInt(),
            params.noMargin, params.noMargin, params.noMargin, params.noMargin, constraintIds
        )

        rootLayout.addView(errorLayout)
        errorLayout.setMessage(
            "暂无任何未交作业的学员", ColorPalette.colorLightSilver, params
                .dimen28
        )
        errorLayout.hide()

        actionTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Pressing the button does nothing while the adapter holds no students.
                if (adapter.itemCount > 0) {
                    sendRemindMessages()
                }
            }
        })

        // The fragment starts in the empty state, with the button and tip hidden, until
        // setUsersAndClass supplies students.
        updateEmptyState(null)
    }

    //发送提醒
    fun sendRemindMessages() {

        // Marks a send in progress and shows the progress dialog on the calling UI thread before
        // the work moves to a background thread.
        loading = true
        (context as BaseActivity).showProgress(false)
        Thread(object : Runnable {
            override fun run() {
                var failed = false
                try {
                    // Builds one payload from the homework and from the class name and maximum
                    // given to setUsersAndClass. The same JSON string is sent to every student.
                    val msgChatHwModel = MsgChatHWModel()
                    msgChatHwModel.classId = homeworkInfo.classId
                    msgChatHwModel.className = className
                    msgChatHwModel.courseName = homeworkInfo.courseName
                    // A null pack number is sent as 0.
                    msgChatHwModel.classCurrent = homeworkInfo.packNumber ?: 0
                    msgChatHwModel.classMax = classMax
                    msgChatHwModel.homeworkContent = homeworkInfo.homeworkContent
                    msgChatHwModel.studyContent = homeworkInfo.studyContent

                    val gson = Gson()
                    val chatThisHW = gson.toJson(msgChatHwModel)

                    // Takes the list reference once, so replacing userList while the thread runs
                    // does not change who is messaged.
                    val msgHWListItemUserModels = userList
                    val size = msgHWListItemUserModels.size
                    var index = 0
                    while (index < size) {
                        val theOne = msgHWListItemUserModels[index]
                        // Students with a null or empty id are skipped. Everyone else gets a
                        // one-to-one (C2C) message.
                        if (!theOne.studentsId.isNullOrEmpty()) {
                            MsgGroupManager.getInstance().sendText(
                                MsgTypes.getMessageType(), chatThisHW, theOne.studentsId,
                                TIMConversationType.C2C.value()
                            )
                        }

                        index += 1
                    }

                } catch (e: Exception) {
                    // An exception ends the loop, so students after the failing one get no
                    // message, and the success toast is not shown.
                    failed = true
                    e.printStackTrace()
                }

                // This runs whether or not sending threw, so the dialog is always dismissed; the
                // success view is shown only when sending did not throw.
                loading = false
                // Posting to the root view moves the dialog dismissal and toast back onto the UI
                // thread.
                rootLayout.post(object : Runnable {
                    override fun run() {
                        (context as BaseActivity).cancelProgress()
                        if (!failed) {
                            showSendSuccess()
                        }
                    }
                })
            }
        }).start()

    }

    fun showSendSuccess() {
        val params = ParamsUtil.getInstance()
        // Adds a centre-in-parent rule to the shared map. Any BELOW rule still in the map stays
        // there and goes to the card as well.
        constraintIds.put(RelativeLayout.CENTER_IN_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)

        // Builds a 240-unit square white card with rounded corners, holding an icon above a text
        // line. It is shown as the content of a short toast.
        val seccessView = BaseLinearLayout(hostActivity)
        seccessView.orientation = LinearLayout.VERTICAL
        seccessView.gravity = Gravity.CENTER
        params.applyRelativeLayoutRules(
            seccessView, params.scaleHeightInt(240f), params.scaleHeightInt(240f),
            params.noMargin, params.noMargin, params.noMargin, params.noMargin, constraintIds
        )
        val cornerRadius = params.scaleHeight(20f)
        params.setBackgroundCornerStyle(
            seccessView, Color.parseColor("#ffffff"), 0, cornerRadius,
            cornerRadius, cornerRadius, cornerRadius, 0f, false
        )

        val imageView = BaseImageView(hostActivity)
        params.applyLinearLayout(
            imageView, params.scaleHeightInt(60f), params.scaleHeightInt(60f), params
                .noMargin, params.noMargin, params.noMargin, params.noMargin
        )
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        imageView.setImageResource(R.drawable.dd_msg_fasongchenggong)
        seccessView.addView(imageView)

        val textView = BaseTextView(hostActivity)

        params.applyLinearLayout(
            textView, params.wrapContent, params.scaleHeightInt(60f),
            params.noMargin, params.scaleHeightInt(30f), params.noMargin, params.noMargin
        )
        params.setTextStyle(textView, Color.parseColor("#505050"), params.getDimen34())
        textView.text = "发送成功"
        seccessView.addView(textView)

        ToastUtil.show(Toast.LENGTH_SHORT, seccessView)
    }

    /**
     * Only writes a log line. Nothing is shown on screen.
     */
    fun showLoadToast() {
        Logger.logInfo("开始加载作业")
    }

    var userList = ArrayList<ClassHWStatusListModel.DataBean>()

    /**
     * The class name and maximum are always stored. The list is stored and shown only once
     * initViews has created the adapter, so a call made earlier keeps no students.
     */
    fun setUsersAndClass(userList: ArrayList<ClassHWStatusListModel.DataBean>, classN: String, classMax: Int) {
        this.className = classN
        this.classMax = classMax

        if (this::adapter.isInitialized) {
            // Updates the empty state from the new list before the list replaces userList and is
            // handed to the adapter.
            updateEmptyState(userList)
            this.userList = userList
            adapter.setData(userList)
        }
    }

    fun updateEmptyState(userList: ArrayList<ClassHWStatusListModel.DataBean>?) {
        // A null or empty list shows the empty view's icon and hides both the button and the tip.
        // A list with any students hides the empty view and shows both.
        if (userList == null || userList.isEmpty()) {
            errorLayout.showIcon()
            actionTextView.visibility = View.GONE
            tipTextView.visibility = View.GONE
        } else {
            errorLayout.hide()
            actionTextView.visibility = View.VISIBLE
            tipTextView.visibility = View.VISIBLE
        }
    }



    /**
     * Only delegates to the base class. The views held in lateinit fields are not released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
