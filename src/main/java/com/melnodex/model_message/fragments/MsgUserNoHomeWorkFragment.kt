/*
 * Builds a screen entirely in code that shows a class's homework status list, filtered by IsHand =
 * 2, in a five-column grid, and lets the user send those students a homework message. initArgs
 * copies the class, course and homework fields from the arguments. loadHomeworkStatus queries the
 * list with the class and homework ids, keeps the result in studentList, fills the adapter and
 * shows or hides the empty view. The remind button turns the same fields into one JSON message and
 * sends it to each listed student on a background thread, with the sending flag blocking
 * overlapping runs.
 */
package com.melnodex.model_message.fragments

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseFragment
import com.valtarex.loading.LoadingLayout
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.NoDataView
import com.melnodex.model_message.R
import com.melnodex.model_message.adapters.MsgUserNoHWFragAdp
import com.melnodex.model_message.constants.MsgTypes
import com.melnodex.model_message.group_event.MsgGroupManager
import com.melnodex.model_message.json.MsgRequestService
import com.melnodex.model_message.models.ClassHWStatusListModel
import com.melnodex.model_message.models.MsgChatHWModel
import com.google.gson.Gson
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils

class MsgUserNoHomeWorkFragment : BaseFragment() {
    private lateinit var adapter: MsgUserNoHWFragAdp
    private lateinit var recyclerView: RecyclerView
    private lateinit var btnRemind: AppCompatTextView
    private lateinit var noDataView: NoDataView
    private lateinit var loadingLayout: LoadingLayout
    /**
     * Assigned only when a request returns code 0, and read by both the button handler and the
     * send thread.
     */
    private var studentList: List<ClassHWStatusListModel.DataBean>? = null

    /**
     * classMax comes from "ClassHour" and classCurrent from "PkNum", and each is copied into two
     * fields of the reminder model.
     */
    private var classMax: Int = 0
    private var classCurrent: Int = 0
    private var classId = ""
    private var className = ""
    private var homeworkId = ""
    private var courseType = ""
    private var category = ""
    private var packId = ""
    private var packName = ""
    private var homeworkContent = ""
    private var studyContent = ""
    private var courseName = ""

    /**
     * The tree is NestedScrollView, then a RelativeLayout that holds a vertical column (grid,
     * button, tip) with the empty view and the loading overlay as full-size siblings above it.
     * Later children of a RelativeLayout draw over earlier ones, so the overlay covers everything
     * else.
     */
    override fun createContentView(): View {
        val lazy = ParamsUtil.getLazyInstance()
        val create = CreateViewUtil.getInstance()

        // -------- ROOT（NestedScrollView）--------
        val root = NestedScrollView(hostActivity())
        lazy.applyDefaultLayoutParams(
            lazy.typePlain, root,
            lazy.MATCH_PARENT, lazy.MATCH_PARENT, lazy.UNDEFINED, lazy.UNDEFINED
        )
        root.setBackgroundColor(ThemeColors.getColorBgLight())

        // -------- RelativeLayout --------
        val relative = create.createRelativeLayout(hostActivity())
        lazy.applyDefaultLayoutParams(
            lazy.typeFrame, relative,
            lazy.MATCH_PARENT, lazy.MATCH_PARENT, lazy.UNDEFINED, lazy.UNDEFINED
        )
        root.addView(relative)

        // -------- layoutTop（VERTICAL + gravity=center_horizontal）--------
        val layoutTop = android.widget.LinearLayout(hostActivity())
        layoutTop.orientation = android.widget.LinearLayout.VERTICAL
        layoutTop.gravity = Gravity.CENTER_HORIZONTAL

        lazy.applyDefaultLayoutParams(
            lazy.TYPE_RELATIVE, layoutTop,
            lazy.MATCH_PARENT, lazy.WRAP_CONTENT, lazy.UNDEFINED, lazy.UNDEFINED
        )
        relative.addView(layoutTop)

        // -------- recyclerView（RecyclerView + GridLayoutManager(5) + 颜色 + padding）--------
        recyclerView = RecyclerView(hostActivity())
        recyclerView.setBackgroundColor(Color.WHITE)

        lazy.applyDefaultLayoutParams(
            lazy.TYPE_LINEAR, recyclerView,
            lazy.MATCH_PARENT, lazy.WRAP_CONTENT, lazy.UNDEFINED, lazy.UNDEFINED
        )

        recyclerView.setPadding(
            lazy.getWidthPx(6f), lazy.getHeightPx(10f), lazy.getWidthPx(6f), lazy.getHeightPx(10f)
        )
        // On API 17 and above the padding is set again in start/end form, and because left and
        // right are both 6 the result matches in either layout direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            recyclerView.setPaddingRelative(
                lazy.getWidthPx(6f), lazy.getHeightPx(10f), lazy.getWidthPx(6f), lazy.getHeightPx(10f)
            )
        }
        // With nested scrolling off and the grid refusing to scroll, the WRAP_CONTENT RecyclerView
        // lays out every row and the outer NestedScrollView does all the scrolling. For example,
        // 12 students at 5 columns give 3 rows, all measured at once.
        recyclerView.isNestedScrollingEnabled = false

        // 5 列网格，禁止自身滚动
        recyclerView.setLayoutManager(object : GridLayoutManager(hostActivity(), 5) {
            override fun canScrollHorizontally(): Boolean = false
            override fun canScrollVertically(): Boolean = false
        })

        adapter = MsgUserNoHWFragAdp(hostActivity())
        recyclerView.setAdapter(adapter)

        layoutTop.addView(recyclerView)

        // -------- btnRemind --------
        btnRemind = create.createSingleLineText(
            hostActivity(),
            Color.WHITE,
            lazy.scaleHeight(34f),
            null
        ).apply {
            gravity = Gravity.CENTER
            setTextColor(
                CommonUtils.createPressedColorList(Color.WHITE, ThemeColors.getColorMask())
            )
            background = CommonUtils.createPressedDrawable(
                ThemeColors.getColorSlateLight(),
                ThemeColors.getColorSlate(),
                lazy.pzoomRadius()
            )
            text = hostActivity().getString(R.string.msg_hw_no_btn)
        }
        lazy.applyLayoutParams(
            lazy.TYPE_LINEAR, btnRemind,
            lazy.MATCH_PARENT, lazy.getHeightPx(88f),
            lazy.getWidthPx(40f), lazy.getHeightPx(60f), lazy.getWidthPx(40f), lazy.UNDEFINED
        )
        layoutTop.addView(btnRemind)

        // -------- textView（tip）--------
        val textView = create.createTextView(
            hostActivity(),
            ThemeColors.getColorGrayMid(),
            lazy.scaleHeight(28f)
        ).apply {
            gravity = Gravity.CENTER
            text = hostActivity().getString(R.string.msg_hw_no_btn_tip)
        }
        lazy.applyLayoutParams(
            lazy.TYPE_LINEAR, textView,
            lazy.MATCH_PARENT, lazy.WRAP_CONTENT,
            lazy.getWidthPx(40f), lazy.getHeightPx(40f), lazy.getWidthPx(40f), lazy.getHeightPx(40f)
        )
        layoutTop.addView(textView)

        // -------- noDataView（显示/隐藏）--------
        noDataView = NoDataView(hostActivity()).apply {
            setNoDataOneText(hostActivity().getString(R.string.msg_no_hw_stu1))
        }
        lazy.applyDefaultLayoutParams(
            lazy.TYPE_RELATIVE, noDataView,
            lazy.MATCH_PARENT, lazy.MATCH_PARENT, lazy.UNDEFINED, lazy.UNDEFINED
        )
        relative.addView(noDataView)
        // Starts hidden, and only the load callbacks show it, on an empty list, an error code or a
        // failed request.
        noDataView.setVisibility(View.GONE)

        // -------- loadingLayout --------
        loadingLayout = LoadingLayout(hostActivity())
        lazy.applyDefaultLayoutParams(
            lazy.TYPE_RELATIVE, loadingLayout,
            lazy.MATCH_PARENT, lazy.MATCH_PARENT, lazy.UNDEFINED, lazy.UNDEFINED
        )
        relative.addView(loadingLayout)

        // Centers the loading animation image horizontally inside the overlay, using the animation
        // width for its size.
        lazy.setRelativeRules(
            loadingLayout.ivAnim, loadingLayout.ivAnimW, loadingLayout.ivAnimW,
            lazy.UNDEFINED, lazy.getHeightPx(200.0f), lazy.UNDEFINED, lazy.UNDEFINED,
            hashMapOf(RelativeLayout.CENTER_HORIZONTAL to RelativeLayout.TRUE)
        )
        loadingLayout.visibility = View.GONE

        return root
    }

    /**
     * Returns 0 because the view comes from createContentView, not from an inflated layout.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * A missing string key falls back to "" and a missing int to 0. If arguments is null, every
     * field keeps its declared default.
     */
    override fun initArgs() {
        if (arguments != null) {
            classId = arguments!!.getString("ClassId") ?: ""
            className = arguments!!.getString("ClassName") ?: ""
            homeworkId = arguments!!.getString("HomeworkId") ?: ""
            courseType = arguments!!.getString("CourseType") ?: ""
            category = arguments!!.getString("Category") ?: ""
            packId = arguments!!.getString("PkId") ?: ""
            packName = arguments!!.getString("PkName") ?: ""
            classMax = arguments!!.getInt("ClassHour", 0)
            classCurrent = arguments!!.getInt("PkNum", 0)
            homeworkContent = arguments!!.getString("HomeworkContent") ?: ""
            studyContent = arguments!!.getString("StudyContent") ?: ""
            courseName = arguments!!.getString("CourseSubName") ?: ""
        }
    }

    /**
     * The handler looks only at studentList, so a tap before any successful load, or after an
     * empty result, shows the toast instead of sending.
     */
    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        btnRemind.setOnClickListener {
            if (studentList != null && !studentList!!.isEmpty())
                startSendRemind()
            else
                ToastUtils.showToast(hostActivity().getString(R.string.msg_no_hw_stu1))
        }
    }

    override fun loadData() {
        loadHomeworkStatus()
    }


    /**
     * Parameters go in a LinkedHashMap, so ClassId, HomeworkId and IsHand are passed in that
     * insertion order. Every path stops the animation first. Code 0 stores the data, while a
     * non-zero code or the error callback clears the grid, shows the empty view and toasts the
     * message.
     */
    private fun loadHomeworkStatus() {
        loadingLayout.startAnim()
        val map = LinkedHashMap<String, Any>()
        map["ClassId"] = classId
        map["HomeworkId"] = homeworkId
        map["IsHand"] = 2
        MsgRequestService.getClassHWStatusList(map,
            { ret ->
                loadingLayout.stopAnim()
                // A code-0 reply with null or empty data is still passed to the adapter, and the
                // empty view is then made visible.
                if (ret.code == 0) {
                    studentList = ret.data
                    if (studentList != null && !studentList!!.isEmpty())
                        noDataView.setVisibility(View.GONE)
                    else
                        noDataView.setVisibility(View.VISIBLE)
                    adapter.setData(ret.data)
                } else {
                    adapter.setData(null)
                    noDataView.setVisibility(View.VISIBLE)
                    ToastUtils.showToast(ret.message)
                }
            }, { error, msg ->
                loadingLayout.stopAnim()
                adapter.setData(null)
                noDataView.setVisibility(View.VISIBLE)
                ToastUtils.showToast(msg)
            })
    }

    /**
     * Set before the thread starts and cleared on the worker thread before the UI callback is
     * posted, so a second tap during a send returns at once.
     */
    private var sending: Boolean = false
    private fun startSendRemind() {
        if (sending)
            return
        sending = true
        loadingLayout.startAnim()
        // The sends run on a plain Thread, so every view update afterwards goes through
        // runOnUiThread.
        Thread {
            var failed = false
            try {
                val model = MsgChatHWModel()
                model.classId = classId
                model.className = className
                model.classCurrent = classCurrent
                model.classMax = classMax
                model.homeworkContent = homeworkContent
                model.studyContent = studyContent
                model.homeworkId = homeworkId
                model.packId = packId
                model.packName = packName
                model.packNumber = classCurrent
                model.classHour = classMax
                model.category = category
                model.courseType = courseType
                model.courseName = courseName

                // The JSON is built once, and the same string goes to every student; only the
                // recipient id changes between calls.
                val strContent = Gson().toJson(model)
                for (item in studentList!!) {
                    // Students with a null or empty studentsId are skipped. For example, a list of
                    // 5 with one null id gives 4 sendText calls.
                    val userId = item.studentsId ?: ""
                    if (!userId.isEmpty()) {
                        MsgGroupManager.getInstance()
                            .sendText(MsgTypes.getMessageType(), strContent, userId, 1)
                    }
                }
            } catch (e: Exception) {
                // An exception ends the loop, so students after the failing one are not sent the
                // message. The failure is only printed, and the success toast is skipped.
                failed = true
                e.printStackTrace()
            }

            sending = false
            hostActivity().runOnUiThread {
                loadingLayout.stopAnim()
                // The success toast with its icon appears only when the whole loop finished
                // without an exception.
                if (!failed)
                    ToastUtils.showToastWithIcon(hostActivity().getString(R.string.msg_send_ok), R.drawable.dd_msg_fasongchenggong)
            }
        }.start()
    }

    /**
     * Reloads the list each time the fragment becomes visible, on top of the load that loadData
     * starts.
     */
    override fun onVisible() {
        super.onVisible()
        loadHomeworkStatus()
    }
}
