/*
 * Shows a full-screen overlay for adding viewers: a white, rounded column centered near the top
 * holds a title row (back icon, title, confirm) above a student list fed by StudentManageAdapter.
 * Tapping outside the column or on the back icon hides the overlay. The confirm button invites
 * every student whose item is marked selected through the RTCPlayManage singleton, then hides the
 * overlay. show and hide only toggle visibility and leave the adapter's data untouched.
 */
package com.zalrabex.model_smallclass.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorlelor.utils.log.LogUtils2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.zalrabex.model_smallclass.R
import com.zalrabex.model_smallclass.adapter.StudentManageAdapter
import com.zalrabex.model_smallclass.manage.RTCPlayManage

import java.util.ArrayList
import java.util.HashMap

/**
 * Its children are built once in init and kept as fields so that listeners and callers can reach
 * them.
 */
class RTCUserManageLayout(val mContext: Context) : RelativeLayout(mContext) {
    //布局大小和边距参数
    val pu = ParamsUtil.getLazyInstance()
    val params = HashMap<Int, Int>()
    val cvu = CreateViewUtil.getInstance()

    //布局根布局
    var llRoot: BaseLinearLayout

    //关闭按钮
    var ivFinish: BaseImageView

    //确定按钮
    var tvConfirm: AppCompatTextView

    //学生列表适配器
    var studentManageAdapter: StudentManageAdapter

    init {
        llRoot = BaseLinearLayout(mContext)
        llRoot.setVertical()
        llRoot.gravity = Gravity.CENTER_HORIZONTAL
        // Makes the column consume its own taps, so only taps outside it reach the overlay's click
        // listener, which hides everything.
        llRoot.isClickable = true
        pu.setRoundBackground(llRoot, Color.WHITE, pu.scaleWidth(12F), false)
        params[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        // 626 scaled pixels wide, matching the parent's height, centered horizontally.
        pu.setRelativeRules(
            llRoot,
            pu.getWidthPx(626F),
            pu.getMatchParent(),
            pu.getUndefinedValue(),
            pu.getHeightPx(60F),
            pu.getUndefinedValue(),
            pu.getHeightPx(80F),
            params
        )
        addView(llRoot)

        val rlTitle: BaseRelativeLayout = BaseRelativeLayout(mContext)
        pu.setLinearLayoutParams(
            rlTitle, pu.getMatchParent(), pu.getWrapContent(),
            pu.getUndefinedValue(), pu.getHeightPx(20F),
            pu.getUndefinedValue(), pu.getUndefinedValue()
        )
        rlTitle.setPadding(0, pu.getHeightPx(10F), 0, pu.getHeightPx(10F));
        llRoot.addView(rlTitle)

        ivFinish = BaseImageView(mContext)
        ivFinish.setBackgroundResource(R.drawable.fanhui_c)
        params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        pu.setRelativeRules(
            ivFinish, pu.getWidthPx(56F), pu.getWidthPx(56F), pu.getWidthPx(32F),
            pu.getUndefinedValue(), pu.getUndefinedValue(), pu.getUndefinedValue(), params
        )
        rlTitle.addView(ivFinish)

        var tvTitle = cvu.createSingleLineText(
            mContext, 0xFF505050.toInt(), pu.scaleWidth(34F), TextUtils.TruncateAt.END
        )
        tvTitle.setText("添加观看人")
        params.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        // CENTER_IN_PARENT keeps the title centered in the row whatever the widths of the back
        // icon and the confirm text.
        pu.setRelativeRulesOnly(tvTitle, pu.getWrapContent(), pu.getWrapContent(), params)
        rlTitle.addView(tvTitle)

        tvConfirm = cvu.createSingleLineText(
            mContext, 0xFF868FBF.toInt(), pu.scaleWidth(34F), null
        )
        tvConfirm.setText("确定")
        params.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        params.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        pu.setRelativeRules(
            tvConfirm, pu.getWrapContent(), pu.getWrapContent(), pu.getUndefinedValue(),
            pu.getUndefinedValue(), pu.getWidthPx(32F), pu.getUndefinedValue(), params
        )
        rlTitle.addView(tvConfirm)

        val recycleView = RecyclerView(mContext)
        val lm0 = LinearLayoutManager(mContext)
        recycleView.layoutManager = lm0
        studentManageAdapter = StudentManageAdapter(mContext)
        // The adapter is created empty here; its data and each item's selectedState are what the
        // confirm button reads later.
        recycleView.adapter = studentManageAdapter
        pu.setLinearWeightParams(recycleView, pu.getMatchParent(), pu.getWrapContent(), 0f)
        llRoot.addView(recycleView)

        initListeners()
    }

    private fun initListeners() {
        ivFinish.setOnClickListener {
            hide()
        }

        // Collects the id of every item whose selectedState is 2; for example, items in states 0,
        // 2 and 2 invite two students. Such items must carry a non-null id, as the !! throws
        // otherwise.
        tvConfirm.setOnClickListener {
            val userList = studentManageAdapter.data
            studentManageAdapter.userLists
            var studenList = ArrayList<String>()
            for (i in 0 until userList.size) {
                val selectedState = userList[i].selectedState
                if (selectedState == 2) {
                    val id = userList.get(i).id
                    studenList.add(id!!)
                    LogUtils2.d("新选中的同学:" + id)
                }
            }
            // No invite is sent when nothing is selected, but the overlay hides in either case.
            if (studenList.size > 0) {
                RTCPlayManage.getInstance().inviteStudents(studenList)
            }

            hide()
        }

        // Covers taps anywhere on the overlay outside llRoot, closing it without inviting anyone.
        setOnClickListener {
            hide()
        }
    }

    fun hide() {
        visibility = GONE
    }

    fun show() {
        visibility = VISIBLE
    }

}
