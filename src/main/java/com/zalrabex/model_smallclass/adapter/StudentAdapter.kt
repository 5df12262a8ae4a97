/*
 * Shows one video tile per ClassPerson and forwards tile events to a single
 * OnStudentActionListener. Each tile is an RTCPlayerLayout with an overlay and status text drawn
 * on top, and the overlay is shown only while the person is offline. setData replaces the whole
 * list and redraws every row. onBindViewHolder reads the shared RTCPlayManage instance for the
 * TRTCCloud used on long-press. A tile's mute control sends a mute message through that same
 * manager.
 */
package com.zalrabex.model_smallclass.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dorlelor.utils.log.LogUtils2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseRelativeLayout
import com.tencent.trtc.TRTCCloud
import com.zalrabex.bl.base.AppContext
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.model_smallclass.R
import com.zalrabex.model_smallclass.bean.ClassPerson
import com.zalrabex.model_smallclass.manage.RTCPlayManage
import com.zalrabex.model_smallclass.view.RTCPlayerLayout

class StudentAdapter(val context: Context) : RecyclerView.Adapter<StudentAdapter.VH>() {

    /**
     * Owned copy of the rows, so later changes to the list passed to setData do not show until
     * setData is called again.
     */
    private val data = mutableListOf<ClassPerson>()
    private var listener: OnStudentActionListener? = null

    /**
     * Builds the whole tile in code. The player is added first and the overlay second, so in the
     * RelativeLayout the overlay is drawn above the video. The status text sits inside the
     * overlay, so hiding the overlay also hides it.
     */
    inner class VH(itemView: BaseRelativeLayout) : RecyclerView.ViewHolder(itemView) {
        val playerLayout: RTCPlayerLayout
        val container: BaseRelativeLayout
        val statusText: AppCompatTextView

        init {
            val params = ParamsUtil.lazyInstance
            val partRules = HashMap<Int, Int>()
            val viewUtil = CreateViewUtil.getInstance()

            val mHeight = ScreenUtils.getScreenHeight(AppContext.getContext())/6
            ScreenUtils.getScreenWidth(AppContext.getContext())
            LogUtils2.d("StudentAdaptermHeight:$mHeight"+"mWidth:${mHeight/9*16}")
            val rootWidth = params.getWidthPx(119f)
            LogUtils2.d("rootHeight:$rootWidth")
            params.applyDefaultLayoutParams(
                params.typePlain,
                itemView,
                params.getHeightPx(211f),
                rootWidth,
                params.undefinedValue,
                params.undefinedValue
            )

            playerLayout = RTCPlayerLayout(context, true)
            params.setRelativeRulesOnly(
                playerLayout,
                params.getHeightPx(211f),
                rootWidth,
                partRules
            )
            playerLayout.setBackgroundColor(0xFF000000.toInt())
            itemView.addView(playerLayout)

            // The overlay uses matchParent on both sides, so it fully covers the player when it is
            // visible.
            container = BaseRelativeLayout(context)
            params.setRelativeRulesOnly(
                container,
                params.matchParent,
                params.matchParent,
                partRules
            )
            container.setBackgroundResource(R.drawable.ic_right_photo_weidao)
            itemView.addView(container)

            statusText = viewUtil.createSingleLineText(
                context,
                Color.WHITE,
                params.scaleWidth(24f),
                TextUtils.TruncateAt.END
            )
            // ALIGN_PARENT_BOTTOM goes into the shared rule map only after the player and the
            // overlay have been given their rules. Together with the first margin and the last
            // margin, it places the status text in the lower-left corner of the overlay.
            partRules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            params.setRelativeRules(
                statusText,
                params.wrapContent,
                params.wrapContent,
                params.getWidthPx(20f),
                params.undefinedValue,
                params.undefinedValue,
                params.getHeightPx(14f),
                partRules
            )
            container.addView(statusText)
        }
    }

    /**
     * Each call redraws every row through notifyDataSetChanged, not just the changed ones.
     */
    fun setData(mList: List<ClassPerson>) {
        data.clear()
        data.addAll(mList)
        notifyDataSetChanged()
    }

    fun setOnStudentActionListener(listener: OnStudentActionListener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(BaseRelativeLayout(context))
    }

    override fun getItemCount(): Int = data?.size ?: 0

    override fun onBindViewHolder(holder: VH, position: Int) {
        // The check skips positions that fall outside the current list.
        if (position <= data.size - 1) {
            val classPerson = data[position]

            // onPlayerBound fires on every bind of a person with a non-empty id, including rebinds
            // of recycled tiles. onLastItemBound also fires when that person is at the last index;
            // with 5 rows, that is position 4.
            if (listener != null && !TextUtils.isEmpty(classPerson.id)) {
                listener?.onPlayerBound(holder.playerLayout)
                if (position == data.size - 1) {
                    listener?.onLastItemBound(position)
                }
            }

            val playerLayout = holder.playerLayout
            val playView = playerLayout.playView
            val manage = RTCPlayManage.getInstance()
            val cloud: TRTCCloud? = manage.trtcCloud
            manage.streamType
            LogUtils2.d("刷新右侧学生列表：$position==onLine:${classPerson.onLine}")
            // Online people get the overlay hidden so the video shows through. Offline people get
            // the overlay shown with status text built from their name.
            if (classPerson.onLine) {
                holder.container.setVisibility(View.GONE)
            } else {
                holder.container.setVisibility(View.VISIBLE)
                holder.statusText.setText("${classPerson.name}未到")
            }

            playerLayout.setMute(classPerson.isMute)
            playerLayout.setUserName(classPerson.name)
            holder.container.setOnClickListener(View.OnClickListener { onNoopClick(it) })
            // The tag is overwritten with the current position on each bind, because tiles are
            // recycled.
            playerLayout.setTag(position)
            playerLayout.setListener(createPlayerListener())

            // Both handlers capture position and classPerson at bind time. A later rebind replaces
            // them, so they always match the row last bound into this holder.
            holder.itemView.setOnClickListener(View.OnClickListener {
                handleItemClick(position, classPerson, playerLayout, it)
            })

            holder.itemView.setOnLongClickListener(View.OnLongClickListener {
                handleItemLongClick(cloud, classPerson, position, it)
            })
        }
    }

    private fun onNoopClick(@Suppress("UNUSED_PARAMETER") v: View) {
        // Intentionally empty: keeps taps on the overlay from reaching the item
    }

    /**
     * A fresh listener is made on every bind. Only the mute callback does any work.
     */
    private fun createPlayerListener(): RTCPlayerLayout.OnControlListener {
        return object : RTCPlayerLayout.OnControlListener {
            override fun onEnlargeClick(position: Int, enlarge: Boolean) {}

            override fun onMuteClick(position: Int, ivMute: BaseImageView) {
                val userId = data[position].id
                // The mute icon's tag holds its current Boolean state, and the message asks for
                // the opposite. A tag of true sends false.
                val mute = !(ivMute.getTag() as Boolean)
                RTCPlayManage.getInstance().sendMuteMessage(userId!!, mute)
            }

            override fun onSmallClick(position: Int) {}

            override fun onCloseClick(position: Int) {}
        }
    }

    private fun handleItemClick(position: Int, classPerson: ClassPerson, playerLayout: RTCPlayerLayout, view: View) {
        if (listener != null) {
            LogUtils2.d("先停止列表展示再回调")
            listener?.onItemClick(position, classPerson, playerLayout)
        }
    }

    /**
     * The remote view for this id is stopped before the listener takes over, and only when a
     * listener is set. The method returns true either way, so the long-press is always consumed
     * and no click follows.
     */
    private fun handleItemLongClick(
        cloud: TRTCCloud?,
        classPerson: ClassPerson,
        position: Int,
        view: View
    ): Boolean {
        if (listener != null) {
            cloud?.stopRemoteView(classPerson.id)
            LogUtils2.d("先停止列表展示再回调")
            listener?.onItemLongClick(position, view, classPerson, data.size)
        }
        return true
    }

    /**
     * The adapter calls every method here except onMuteToggled.
     */
    interface OnStudentActionListener {
        fun onItemClick(position: Int, classPerson: ClassPerson, playerLayout: RTCPlayerLayout)
        fun onItemLongClick(position: Int, view: View, classPerson: ClassPerson, size: Int)
        fun onPlayerBound(playerLayout: RTCPlayerLayout)
        fun onLastItemBound(position: Int)
        fun onMuteToggled(playerLayout: RTCPlayerLayout, person: ClassPerson, muted: Boolean)
    }
}
