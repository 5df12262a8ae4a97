/*
 * Builds a score-picker panel entirely in code: a white card with a cancel / title / next bar, a
 * fixed tip, and a horizontal score list, with a loading overlay added over the whole panel.
 * Nothing appears in the list until `loadData` runs. It clears any selection, starts the loading
 * animation and requests the user's score store, then fills the adapter and shows or hides the
 * empty message, or toasts the error. Button clicks reach the outside only through
 * `SelectListener`, and only after `setListener` has been called. Cancel maps to `onClose`, and
 * next maps to `onSelect` with the chosen score's id, image URL and speed.
 */
package com.talletia.zgtclive.note

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.UserSession
import com.valtarex.loading.LoadingLayout
import com.valtarex.notes.PosterApi
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import com.talletia.zgtclive.R
import com.talletia.zgtclive.note.adp.LiveSelectStaffAdp
import java.util.HashMap

/**
 * 选择乐谱弹窗
 */
class LiveRhythmStaffLayout @JvmOverloads constructor(
    val mContext: Context
) : RelativeLayout(mContext) {
    /**
     * Stays null until `setListener` is called; until then both button clicks do nothing beyond
     * the fast-click check.
     */
    private var listener: SelectListener? = null
    private lateinit var cancelView: AppCompatTextView
    private lateinit var titleView: AppCompatTextView
    private lateinit var nextView: AppCompatTextView
    private lateinit var emptyView: AppCompatTextView
    private lateinit var loadingLayout: LoadingLayout
    /**
     * Assigned near the end of `init`, before `setClick` runs, because the next-button handler
     * reads its selection.
     */
    private lateinit var adapter: LiveSelectStaffAdp

    init {
        val p = ParamsUtil.getLazyInstance()
        val v = CreateViewUtil.getInstance()

        val tagsHashMap = HashMap<String, Any>()
        val rootLayout = LinearLayout(mContext)
        rootLayout.orientation = LinearLayout.VERTICAL
        p.applyLayoutParams(
            p.getTypeRelative(),
            rootLayout,
            p.getMatchParent(),
            p.getWidthPx(640f),
            p.getHeightPx(104f),
            p.getWidthPx(55f),
            p.getHeightPx(104f),
            p.getUndefinedValue()
        )
        rootLayout.background = CommonUtils.createPressedDrawable(Color.WHITE, Color.WHITE, p.scaleWidth(12f))
        addView(rootLayout)

        val topParent = LinearLayout(mContext)
        topParent.orientation = LinearLayout.HORIZONTAL
        topParent.gravity = Gravity.CENTER_VERTICAL
        p.applyLayoutParams(
            p.getTypeLinear(),
            topParent,
            p.getMatchParent(),
            p.getWidthPx(92f),
            p.getHeightPx(30f),
            p.getWidthPx(11f),
            p.getHeightPx(60f),
            p.getUndefinedValue()
        )
        rootLayout.addView(topParent)

        cancelView = v.createSingleLineText(mContext, 0xFF868FBF.toInt(), p.scaleWidth(26f), null)
        p.applyDefaultLayoutParams(
            p.getTypeLinear(),
            cancelView,
            p.getHeightPx(112f),
            p.getMatchParent(),
            p.getUndefinedValue(),
            p.getUndefinedValue()
        )
        cancelView.gravity = Gravity.CENTER
        cancelView.text = mContext.getString(R.string.cancel)
        topParent.addView(cancelView)

        titleView = v.createSingleLineText(mContext, 0xFF505050.toInt(), p.scaleWidth(30f), null)
        // Zero width with weight 1f lets the title take whatever width is left between the cancel
        // and next buttons.
        p.setLinearWeightLayoutParams(
            titleView,
            0,
            p.getMatchParent(),
            p.getHeightPx(40f),
            p.getUndefinedValue(),
            p.getHeightPx(2f),
            p.getUndefinedValue(),
            1f
        )
        titleView.gravity = Gravity.CENTER
        titleView.text = "选择一个乐谱发给学生练习"
        topParent.addView(titleView)

        nextView = v.createSingleLineText(mContext, 0xFFFFFFFF.toInt(), p.scaleWidth(26f), null)
        p.applyDefaultLayoutParams(
            p.getTypeLinear(),
            nextView,
            p.getHeightPx(120f),
            p.getWidthPx(54f),
            p.getUndefinedValue(),
            p.getUndefinedValue()
        )
        nextView.gravity = Gravity.CENTER
        nextView.text = mContext.getString(R.string.base_next)
        nextView.background = CommonUtils.createPressedDrawable(0xFF868FBF.toInt(), 0xFF868FAA.toInt(), p.scaleWidth(4.0f))
        topParent.addView(nextView)

        val tipView = v.createSingleLineText(mContext, 0xFF505050.toInt(), p.scaleWidth(30f), null)
        p.applyLayoutParams(
            p.getTypeLinear(),
            tipView,
            p.getMatchParent(),
            p.getWidthPx(99f),
            p.getHeightPx(60f),
            p.getUndefinedValue(),
            p.getHeightPx(60f),
            p.getUndefinedValue()
        )
        tipView.gravity = Gravity.START
        tipView.text = "学生收到乐谱后，可以播放乐谱跟着练习，如果学生连接了智能哑鼓垫，可以进行智能比对打分，如需要看到学生演奏的画面，可以提前要求学生举手连麦"
        rootLayout.addView(tipView)

        // The list and the empty message share this `RelativeLayout` so the message can sit
        // directly on top of the list.
        val selectParent = RelativeLayout(mContext)
        p.applyDefaultLayoutParams(
            p.getTypeLinear(),
            selectParent,
            p.getMatchParent(),
            p.getMatchParent(),
            p.getUndefinedValue(),
            p.getUndefinedValue()
        )
        rootLayout.addView(selectParent)

        val selectRv = RecyclerView(mContext)
        p.applyDefaultLayoutParams(
            p.getTypeRelative(),
            selectRv,
            p.getMatchParent(),
            p.getMatchParent(),
            p.getUndefinedValue(),
            p.getUndefinedValue()
        )
        selectParent.addView(selectRv)

        // Both this view and the list below use match-parent in the same `RelativeLayout`, so when
        // visible the message fully covers the list.
        emptyView = v.createSingleLineText(mContext, 0xFF505050.toInt(), p.scaleWidth(30f), null)
        emptyView.gravity = Gravity.CENTER
        p.applyDefaultLayoutParams(
            p.getTypeRelative(),
            emptyView,
            p.getMatchParent(),
            p.getMatchParent(),
            p.getUndefinedValue(),
            p.getUndefinedValue()
        )
        emptyView.text = "暂无乐谱，可以从【我的-节奏训练】中制作乐谱"
        emptyView.setBackgroundColor(Color.WHITE)
        // A white background plus clickable stops touches from reaching the list underneath while
        // the message is shown.
        emptyView.isClickable = true
        selectParent.addView(emptyView)
        emptyView.visibility = View.GONE

        // Added to this outer layout rather than `rootLayout`, so it sits above the whole card
        // instead of inside the column.
        loadingLayout = LoadingLayout(mContext)
        p.applyDefaultLayoutParams(
            p.getTypeRelative(),
            loadingLayout,
            p.getMatchParent(),
            p.getMatchParent(),
            p.getUndefinedValue(),
            p.getUndefinedValue()
        )
        addView(loadingLayout)
        // Starts hidden; `loadData` calls `startAnim` and `stopAnim` around the request.
        loadingLayout.visibility = View.GONE

        val divPadPx: Int = p.getHeightPx(30f)
        // Horizontal and not reversed, so scores run left to right in one scrolling row.
        selectRv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        adapter = LiveSelectStaffAdp(mContext)
        selectRv.adapter = adapter
        selectRv.addItemDecoration(RvItemDividerVH(0, true, false, divPadPx, true))

        //设置点击监听
        setClick()
    }

    /**
     * Must run after every view and the adapter exist, since the handlers dereference `lateinit`
     * fields; `init` calls it last.
     */
    private fun setClick() {
        cancelView.setOnClickListener {
            // A click is dropped when `isFastClickA(500)` returns true.
            if (!CommonUtils.isFastClickA(500)) {
                listener?.onClose()
            }
        }

        nextView.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                // A `selectedPosition` of -1 means nothing is chosen, which is also the state
                // `loadData` resets to; the user gets a toast and no callback.
                if (adapter.selectedPosition == -1) {
                    ToastUtils.show("请选择乐谱~")
                    return@setOnClickListener
                }
                // `selectedItem` can still be null, so each field falls back: an empty id, an
                // empty image URL, or a speed of 60.
                val bean = adapter.selectedItem
                val rhythmId = bean?._id ?: ""
                val imageUrl = bean?.musicImgUrl ?: ""
                val speed = bean?.speed ?: 60
                listener?.onSelect(rhythmId, imageUrl, speed)
            }
        }
    }

    //加载数据
    fun loadData() {
        // Reset before reloading so a position picked in an earlier list cannot be submitted
        // against the new items.
        adapter.selectedPosition = -1
        loadingLayout.startAnim()
        val submit: MutableMap<String, Any> = mutableMapOf()
        // The request is scoped to the current session's user id with `Status` set to 1.
        submit["UserId"] = UserSession.getInstance().userId
        submit["Status"] = 1
        PosterApi.requestMusicStore(
            submit,
            { data ->
                // 请求成功
                loadingLayout.stopAnim()
                // Only code 0 updates the list; any other code just toasts the server message and
                // leaves the previous items and empty state untouched.
                if (data.code == 0) {
                    val itemList = data.data
                    adapter.setItems(itemList)
                    // A null list and an empty list are treated the same: the adapter gets the
                    // value as is and the empty message is shown.
                    val isEmpty = (itemList == null || itemList.isEmpty())
                    emptyView.visibility = if (isEmpty) View.VISIBLE else View.GONE
                } else {
                    ToastUtils.show(data.message)
                }
            },
            { code, msg ->
                //请求错误
                loadingLayout.stopAnim()
                // On a transport or request error the code is ignored; loading stops and only the
                // message is shown.
                ToastUtils.show(msg)
            })
    }

    //设置监听器
    fun setListener(listener: SelectListener) {
        this.listener = listener
    }

    interface SelectListener {
        fun onSelect(rhythmId: String, imageUrl: String, speed: Int)
        fun onClose()
    }
}
